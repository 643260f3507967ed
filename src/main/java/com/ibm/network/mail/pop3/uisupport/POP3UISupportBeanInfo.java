/*
 * Supplies the JavaBeans introspection metadata for the POP3 UI support bean, which builder tools
 * read through the SimpleBeanInfo overrides below: a bean descriptor, five event sets, twenty-six
 * properties, a descriptor for every public method, and four icons. Each Class it needs is loaded
 * by name through loadClass and cached in a static field on first use, so later calls reuse it.
 * Every descriptor array is built fresh on each call. Any IntrospectionException, which is thrown
 * when a named add, remove, getter or setter method cannot be found on the bean class, is rethrown
 * as an Error.
 */
package com.ibm.network.mail.pop3.uisupport;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * POP3UISupport Bean Information class. Describes events, properties and methods of the POP3 UI Bean.
 */
public
class POP3UISupportBeanInfo extends SimpleBeanInfo
{
    private static final boolean DEBUG = false;
    /**
     * Runs during static initialization while uiSupportClass still holds its default null, so
     * loadClass always runs here and stores the result in uiSupportClass too; because
     * uiSupportClass has no initializer of its own, that value is kept and both fields refer to
     * the same Class.
     */
    private static final Class beanClass  =
     (POP3UISupportBeanInfo.uiSupportClass != null) ? POP3UISupportBeanInfo.uiSupportClass
     : (POP3UISupportBeanInfo.uiSupportClass = loadClass ("com.ibm.network.mail.pop3.uisupport.POP3UISupport"));
    /**
     * Cache fields for Class lookups, filled on first use by the conditional expressions in the
     * methods below; package-private and static, so the cache is shared by every instance.
     */
    static Class uiSupportClass;
    static Class fetchServerArgumentsListenerClass;
    static Class fetchUserArgumentsListenerClass;
    static Class bodyPartFoundListenerClass;
    static Class propertyChangeListenerClass;
    static Class pop3ErrorListenerClass;
    static Class objectClass;


    /**
     * Returns a BeanDescriptor for the POP3UISupport bean.
     *
     * @return     Descriptor of the POP3UISupport bean.
     */
    public BeanDescriptor
    getBeanDescriptor ()
    {
        // No customizer class is passed, so the descriptor names the bean class only.
        BeanDescriptor bd =
         new BeanDescriptor (uiSupportClass != null ? uiSupportClass :
                             (uiSupportClass =
                              loadClass ("com.ibm.network.mail.pop3.uisupport.POP3UISupport")));
        bd.setDisplayName ("POP3UISupport");
        return bd;
    }


    /**
     * Returns an array of EventSetDescriptors describing the events fired by the
     * POP3UISupport bean. They are: fetchServerArguments, fetchUserArguments,
     * bodyPartFound, pop3Error and propertyChange.
     *
     * @return     An array of EventSetDescriptors describing the kinds of events fired
     *             by the POP3 UI Bean.
     */
    public EventSetDescriptor[]
    getEventSetDescriptors ()
    {
        // Each EventSetDescriptor constructor checks the bean class for the add and remove methods
        // and the listener methods, throwing IntrospectionException if any is missing.
        try
        {
            // Listener method names of the pop3Error event set; every name must exist on the
            // POP3ErrorListener interface or construction of descriptor04 fails.
            String[] errorMethodNames =
            {
             "networkError", "messageDoesNotExist", "messageRetrievalInProgress",
             "invalidPop3HostName", "invalidPop3Port", "invalidSocksHostName", "invalidSocksPort",
             "invalidPopLoginId", "invalidContentTypesSupported", "unsupportedMessageType"
            };
            // Listener method names of the bodyPartFound event set, one per kind of body part
            // reported; each must exist on BodyPartFoundListener.
            String[] bodyPartAddMethodNames =
            {
             "textPlainBodyPart", "textHtmlBodyPart", "imageGifBodyPart", "imageJpegBodyPart",
             "audioBasicBodyPart", "videoMpegBodyPart", "unknownBodyPart", "attachmentBodyPart"
            };
            // The short constructor form derives the registration methods from the event set name,
            // so the bean must have addFetchServerArgumentsListener and
            // removeFetchServerArgumentsListener, and the listener must have the single method
            // fetchServerArgumentsCalled.
            EventSetDescriptor descriptor01 =
             new EventSetDescriptor (beanClass, "fetchServerArguments",
                                     (fetchServerArgumentsListenerClass != null ?
                                      fetchServerArgumentsListenerClass :
                                      (fetchServerArgumentsListenerClass =
                                       loadClass ("com.ibm.network.mail.pop3.event.FetchServerArgumentsListener"))),
                                     "fetchServerArgumentsCalled");
            EventSetDescriptor descriptor02 =
             new EventSetDescriptor (beanClass, "fetchUserArguments",
                                     (fetchUserArgumentsListenerClass != null ?
                                      fetchUserArgumentsListenerClass :
                                      (fetchUserArgumentsListenerClass =
                                       loadClass ("com.ibm.network.mail.pop3.event.FetchUserArgumentsListener"))),
                                     "fetchUserArgumentsCalled");
            // The long form is used because this listener has several methods; the add and remove
            // method names are given explicitly instead of being derived.
            EventSetDescriptor descriptor03 =
             new EventSetDescriptor (beanClass, "bodyPartFound",
                                     (bodyPartFoundListenerClass != null ?
                                      bodyPartFoundListenerClass :
                                      (bodyPartFoundListenerClass =
                                       loadClass ("com.ibm.network.mail.pop3.event.BodyPartFoundListener"))),
                                     bodyPartAddMethodNames, "addBodyPartFoundListener",
                                     "removeBodyPartFoundListener");
            EventSetDescriptor descriptor04 =
             new EventSetDescriptor (beanClass, "pop3Error",
                                     (pop3ErrorListenerClass != null ?
                                      pop3ErrorListenerClass :
                                      (pop3ErrorListenerClass =
                                       loadClass ("com.ibm.network.mail.pop3.event.POP3ErrorListener"))),
                                     errorMethodNames, "addPOP3ErrorListener",
                                     "removePOP3ErrorListener");
            // Standard property change event set; by the short form's naming rule the bean must
            // provide addPropertyChangeListener and removePropertyChangeListener.
            EventSetDescriptor descriptor05 =
             new EventSetDescriptor (beanClass, "propertyChange",
                                     (propertyChangeListenerClass != null ?
                                      propertyChangeListenerClass :
                                      (propertyChangeListenerClass =
                                       loadClass ("java.beans.PropertyChangeListener"))),
                                     "propertyChange");
            // Order here is the order tools list the event sets in.
            EventSetDescriptor rv[] =
            {
             descriptor01, descriptor02, descriptor03, descriptor04, descriptor05
            };
            return rv;
        }
        catch (IntrospectionException e)
        {
            // Turns the checked exception into an Error so the overridden signature needs no
            // throws clause; only the message text of the cause is kept.
            throw new Error (e.toString ());
        }
    }


    /**
     * Returns an icon (color or monochrome) for the POP3UISupport bean.
     *
     * @param  iconKind  Either one of:  ICON_COLOR_16x16, ICON_MONO_16x16, ICON_COLOR_32x32,
     *                   or ICON_MONO_32x32.
     *
     * @return     Icon for the POP3UISupport bean.
     */
    public Image
    getIcon (int iconKind)
    {
        // The ICON_ constants are static fields of BeanInfo reached through this; loadImage reads
        // the GIF as a resource relative to this class and gives null if it cannot be loaded.
        if (iconKind == this.ICON_COLOR_16x16)
        {
            return loadImage ("UISupportIconColor16.gif");
        }
        if (iconKind == this.ICON_COLOR_32x32)
        {
            return loadImage ("UISupportIconColor32.gif");
        }
        if (iconKind == this.ICON_MONO_16x16)
        {
            return loadImage ("UISupportIconMono16.gif");
        }
        if (iconKind == this.ICON_MONO_32x32)
        {
            return loadImage ("UISupportIconMono32.gif");
        }
        // Any other iconKind value gets null, which tells the tool no icon is available.
        return null;
    }


    /**
     * Returns array of MethodDescriptors describing the methods implemented by the POP3UISupport
     * bean.
     *
     * @return     Descriptor of the POP3UISupport methods.
     */
    public MethodDescriptor[]
    getMethodDescriptors ()
    {
        // Identify core Object methods to make them "Expert" level.
        Method objectMethods[] =
         (objectClass != null ? objectClass :
          (objectClass = loadClass ("java.lang.Object"))).getMethods ();
        // getMethods returns every public method, including those inherited from Object and
        // superclasses, so the array also holds the Object methods.
        Method beanMethods[] = beanClass.getMethods ();
        // One descriptor per public method, in the order getMethods returns them.
        MethodDescriptor descriptors[] = new MethodDescriptor[beanMethods.length];
        for (int i = 0; i < beanMethods.length; i++)
        {
            descriptors[i] = new MethodDescriptor (beanMethods[i]);
            // Matches by name only, so every overload sharing a name with an Object method is
            // marked expert; for example, a bean method named equals, hashCode, wait or notify is
            // hidden from a normal view.
            for (int j = 0; j < objectMethods.length; j++)
            {
                if (beanMethods[i].getName ().equals (objectMethods[j].getName ()))
                {
                    descriptors[i].setExpert (true);
                    break;
                }
            }
            // Prefix tests, so "addPOP3ErrorListener" and "removeBodyPartFoundListener" are marked
            // expert, as is any method whose name begins with one of the longer prefixes, such as
            // setPop3Port itself. A method can be marked expert by both this test and the Object
            // name test with the same result.
            if (beanMethods[i].getName ().startsWith ("add") ||
                beanMethods[i].getName ().startsWith ("remove") ||
                beanMethods[i].getName ().startsWith ("setPop3Port") ||
                beanMethods[i].getName ().startsWith ("setSocksPort") ||
                beanMethods[i].getName ().startsWith ("setLeaveMessagesOnServer") ||
                beanMethods[i].getName ().startsWith ("getPriority"))
            {
                descriptors[i].setExpert (true);
            }
        }
        // Every element is non-null, since each loop pass fills index i.
        return descriptors;
    }


    /**
     * Returns an array of PropertyDescriptors describing the properties supported by
     * the POP3UISupport bean. They are: pop3HostName, socksHostName, pop3Port, socksified,
     * socksPort, popLoginId, password, leaveMessagesOnServer, contentTypesSupported,
     * coreProtocolBean, mimeDecoderBean, currentMessage, currentBodyPart, currentContentType,
     * currentContentDisposition, currentForwarded, currentFileName, date, from, to, cc, subject,
     * status, priority, replyTo and organization.
     *
     * @return     Property Descriptors describing the POP3UISupport bean properties.
     */
    public PropertyDescriptor[]
    getPropertyDescriptors ()
    {
        // The four-argument PropertyDescriptor constructor looks up each named getter or setter on
        // beanClass and throws IntrospectionException if it is absent; a null name means that
        // accessor does not exist.
        try
        {
            PropertyDescriptor pd01 = null;
            PropertyDescriptor pd02 = null;
            PropertyDescriptor pd03 = null;
            PropertyDescriptor pd04 = null;
            PropertyDescriptor pd05 = null;
            PropertyDescriptor pd06 = null;
            PropertyDescriptor pd07 = null;
            PropertyDescriptor pd08 = null;
            PropertyDescriptor pd09 = null;
            PropertyDescriptor pd10 = null;
            PropertyDescriptor pd11 = null;
            PropertyDescriptor pd12 = null;
            PropertyDescriptor pd13 = null;
            PropertyDescriptor pd14 = null;
            PropertyDescriptor pd15 = null;
            PropertyDescriptor pd16 = null;
            PropertyDescriptor pd17 = null;
            PropertyDescriptor pd18 = null;
            PropertyDescriptor pd19 = null;
            PropertyDescriptor pd20 = null;
            PropertyDescriptor pd21 = null;
            PropertyDescriptor pd22 = null;
            PropertyDescriptor pd23 = null;
            PropertyDescriptor pd24 = null;
            PropertyDescriptor pd25 = null;
            PropertyDescriptor pd26 = null;
            // Properties with a null getter, like this one, are write-only: a tool can set them
            // but cannot read back their value.
            pd01 = new PropertyDescriptor ("pop3HostName", beanClass, null, "setPop3HostName");
            pd01.setDisplayName ("pop3HostName");
            pd02 = new PropertyDescriptor ("socksHostName", beanClass, null, "setSocksHostName");
            pd02.setDisplayName ("socksHostName");
            pd03 = new PropertyDescriptor ("pop3Port", beanClass, null, "setPop3Port");
            pd03.setDisplayName ("pop3Port");
            // Expert properties are shown only in an advanced view; the matching setter is also
            // marked expert in getMethodDescriptors.
            pd03.setExpert (true);
            pd04 = new PropertyDescriptor ("socksified", beanClass, null, "setSocksified");
            pd04.setDisplayName ("socksified");
            pd05 = new PropertyDescriptor ("socksPort", beanClass, null, "setSocksPort");
            pd05.setDisplayName ("socksPort");
            pd05.setExpert (true);
            pd06 = new PropertyDescriptor ("popLoginId", beanClass, null, "setPopLoginId");
            pd06.setDisplayName ("popLoginId");
            pd07 = new PropertyDescriptor ("password", beanClass, null, "setPassword");
            pd07.setDisplayName ("password");
            pd08 = new PropertyDescriptor ("leaveMessagesOnServer", beanClass, null, "setLeaveMessagesOnServer");
            pd08.setDisplayName ("leaveMessagesOnServer");
            pd08.setExpert (true);
            // contentTypesSupported is the only property here given both a getter and a setter, so
            // it is the only read-write one.
            pd09 = new PropertyDescriptor ("contentTypesSupported", beanClass, "getContentTypesSupported",
                                           "setContentTypesSupported");
            pd09.setDisplayName ("contentTypesSupported");
            // Bound means the bean reports changes to this value through the propertyChange event
            // set declared in getEventSetDescriptors.
            pd09.setBound (true);
            pd10 = new PropertyDescriptor ("coreProtocolBean", beanClass, null, "setCoreProtocolBean");
            pd10.setDisplayName ("coreProtocolBean");
            pd11 = new PropertyDescriptor ("mimeDecoderBean", beanClass, null, "setMimeDecoderBean");
            pd11.setDisplayName ("mimeDecoderBean");
            // From here on the properties are read-only and bound: they expose state of the
            // current message and body part, and a tool learns of new values through property
            // change events.
            pd12 = new PropertyDescriptor ("currentMessage", beanClass, "getCurrentMessage", null);
            pd12.setDisplayName ("currentMessage");
            pd12.setBound (true);
            pd13 = new PropertyDescriptor ("currentBodyPart", beanClass, "getCurrentBodyPart", null);
            pd13.setDisplayName ("currentBodyPart");
            pd13.setBound (true);
            pd14 = new PropertyDescriptor ("currentContentType", beanClass, "getCurrentContentType", null);
            pd14.setDisplayName ("currentContentType");
            pd14.setBound (true);
            pd15 = new PropertyDescriptor ("currentContentDisposition", beanClass,
                                           "getCurrentContentDisposition", null);
            pd15.setDisplayName ("currentContentDisposition");
            pd15.setBound (true);
            // A boolean read-only property, so the getter uses the is prefix.
            pd16 = new PropertyDescriptor ("currentForwarded", beanClass, "isCurrentForwarded", null);
            pd16.setDisplayName ("currentForwarded");
            pd16.setBound (true);
            pd17 = new PropertyDescriptor ("currentFileName", beanClass, "getCurrentFileName", null);
            pd17.setDisplayName ("currentFileName");
            pd17.setBound (true);
            pd18 = new PropertyDescriptor ("date", beanClass, "getDate", null);
            pd18.setDisplayName ("date");
            pd18.setBound (true);
            pd19 = new PropertyDescriptor ("from", beanClass, "getFrom", null);
            pd19.setDisplayName ("from");
            pd19.setBound (true);
            pd20 = new PropertyDescriptor ("to", beanClass, "getTo", null);
            pd20.setDisplayName ("to");
            pd20.setBound (true);
            pd21 = new PropertyDescriptor ("cc", beanClass, "getCc", null);
            pd21.setDisplayName ("cc");
            pd21.setBound (true);
            pd22 = new PropertyDescriptor ("subject", beanClass, "getSubject", null);
            pd22.setDisplayName ("subject");
            pd22.setBound (true);
            pd23 = new PropertyDescriptor ("status", beanClass, "getStatus", null);
            pd23.setDisplayName ("status");
            pd23.setBound (true);
            pd24 = new PropertyDescriptor ("priority", beanClass, "getPriority", null);
            pd24.setDisplayName ("priority");
            pd24.setBound (true);
            // Read-only, bound and expert; its getter getPriority is also flagged expert in
            // getMethodDescriptors.
            pd24.setExpert (true);
            pd25 = new PropertyDescriptor ("replyTo", beanClass, "getReplyTo", null);
            pd25.setDisplayName ("replyTo");
            pd25.setBound (true);
            pd26 = new PropertyDescriptor ("organization", beanClass, "getOrganization", null);
            pd26.setDisplayName ("organization");
            pd26.setBound (true);
            // Holds all twenty-six descriptors, in the same order as listed in the method's
            // documentation.
            PropertyDescriptor rv[] =
            {
             pd01, pd02, pd03, pd04, pd05, pd06,
             pd07, pd08, pd09, pd10, pd11, pd12, pd13, pd14, pd15,
             pd16, pd17, pd18, pd19, pd20, pd21,
             pd22, pd23, pd24, pd25, pd26
            };
            return rv;
        }
        catch (IntrospectionException e)
        {
            // Same conversion as in getEventSetDescriptors; the exception's message usually names
            // the method that could not be found.
            throw new Error (e.toString ());
        }
    }


    /**
     * Loads the named class needed by the methods in this class.
     */
    static Class
    loadClass (String className)
    {
        try
        {
            // Uses the class loader of this class, so the named class must be visible to it.
            return Class.forName (className);
        }
        catch (ClassNotFoundException e)
        {
            // ClassNotFoundException is checked, while NoClassDefFoundError is unchecked, which
            // lets this method be called from the static field initializer and from inside
            // expressions without a try block; a missing class therefore fails with an Error.
            throw  new NoClassDefFoundError (e.getMessage ());
        }
    }
}
