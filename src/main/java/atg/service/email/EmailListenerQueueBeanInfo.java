/*
 * Describes the bean class EmailListenerQueue to JavaBeans introspection: its bean descriptor, its
 * single "email" event set, its method descriptors and its two read-only properties, each with
 * text looked up in a resource bundle. Each public getter checks a static cache field and, when
 * that field is null, calls the matching generate method. That method first loads the bundle and
 * the shared instance, then fills a map of descriptors and hands the map with
 * EmailListenerQueue.class to an inherited merge helper, and finally stores the result back in the
 * static field. All four caches are static, so every instance of this class and every setter call
 * share them. The bundle must be loaded before any getString call, and every generate method
 * ensures this by calling getEmailListenerQueueBeanInfo first.
 */
package atg.service.email;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dynamo Application Bean Info for class atg.service.email.EmailListenerQueue
 */
public class EmailListenerQueueBeanInfo extends GeneratedBeanInfo
{

//-------------------------------------
// member variables
//-------------------------------------

    /** 
     * A String describing the version control version that generated this class file.
     **/
    public static String beanInfoGeneratorVersion = "$Id$";

    /** 
     * Locale-specific resource bundle to provide localizable text for this BeanInfo.
     **/
    static ResourceBundle mResourceBundle = null;

    /** 
     * Bean info for the bean class specified by this BeanInfo.
     **/
    static EmailListenerQueueBeanInfo mBeanInfo;

    /** 
     * BeanDescriptor for the bean class specified by this BeanInfo.
     **/
    static BeanDescriptor beanDescriptor;

    /** 
     * An array of event set descriptors for the bean class specified by this BeanInfo.
     **/
    static EventSetDescriptor[] eventSetDescriptors;

    /** 
     * An array of method descriptors for the bean class specified by this BeanInfo.
     **/
    static MethodDescriptor[] methodDescriptors;

    /** 
     * An array of property descriptors for the bean class specified by this BeanInfo.
     **/
    static PropertyDescriptor[] propertyDescriptors;

//-------------------------------------
// accessors
//-------------------------------------

    /**************************************************************************
     * Initializes the resource bundle if it isn't already.
     *
     * @return the ResourceBundle for this BeanInfo.
     */

    static private synchronized ResourceBundle _initResourceBundle () {
        // The method is synchronized and checks for null, so several threads arriving at once load
        // the bundle only once; nothing in this class ever resets the field afterward.
        if (mResourceBundle == null) {
            // getBundle with only a base name resolves against Locale.getDefault(). If no bundle
            // exists for this base name it throws MissingResourceException, and since the generate
            // methods reach this call outside their try blocks, that exception leaves whichever
            // public getter triggered it.
            mResourceBundle = ResourceBundle.getBundle("atg.service.email.EmailBeanInfoResources");
        }
        // Later calls return the bundle cached by the first call, so descriptions keep the locale
        // that was the default at that first load even if the default changes afterward.
        return mResourceBundle;
    }


    /**************************************************************************
     * Get an instance of the BeanInfo for this class.
     *
     * @return a BeanInfo instance.
     */

    private EmailListenerQueueBeanInfo getEmailListenerQueueBeanInfo () {
        // The bundle is loaded first because every generate method reads mResourceBundle directly
        // right after calling this. A null field there would make each getString throw
        // NullPointerException, which the try blocks would log, dropping each descriptor in turn.
        _initResourceBundle();
        // One shared instance is created and reused. Because the descriptor caches are static, it
        // makes no difference whether a getter runs on this instance or on another, since both
        // read and write the same fields.
        if( mBeanInfo == null ) {
            mBeanInfo = new EmailListenerQueueBeanInfo();
        }
        // The returned instance is what the merge helpers receive, and for the bean descriptor it
        // is also the object whose setter stores the result.
        return mBeanInfo;
    }


    /**************************************************************************
     * Generates the BeanDescriptor for this class.
     */

    private void generateBeanDescriptorData() {
        // initialize the bean class' bean info if it hasn't been
        EmailListenerQueueBeanInfo beanInfo = getEmailListenerQueueBeanInfo();

        // This is the bean class.
        beanDescriptor = new BeanDescriptor(atg.service.email.EmailListenerQueue.class);

        // Attributes
        beanDescriptor.setExpert(false);
        // Expert and hidden are both false, so tools that honor these flags show the bean in their
        // normal, non-expert views.
        beanDescriptor.setHidden(false);
        // This method has no try block, so a missing "EmailListenerQueue.shortDescription" key
        // raises MissingResourceException out of getBeanDescriptor. The static field has already
        // been assigned by then, so later calls return that descriptor as it stands rather than
        // building it again.
        beanDescriptor.setShortDescription(mResourceBundle.getString("EmailListenerQueue.shortDescription"));

        // setValue attaches a named attribute that tools read back through getValue; this one
        // files the bean under the "E-Mail" functional category.
        beanDescriptor.setValue("functionalComponentCategory","E-Mail");

        beanDescriptor.setValue("featureComponentCategory", "");

        // now restore the static variable on the bean info class
        beanInfo.setBeanDescriptor(beanDescriptor);

        // This runs only after setBeanDescriptor has stored the descriptor, so the helper receives
        // a bean info that already carries it. Anything the call returns is not kept here.
        mergeSuperclassAttributeBeanInfos(EmailListenerQueue.class, beanInfo);
    }


    /**************************************************************************
     * Generates the EventSetDescriptor array for this class.
     */

    private void generateEventSetDescriptorData () {
        // initialize the bean class' bean info if it hasn't been
        EmailListenerQueueBeanInfo beanInfo = getEmailListenerQueueBeanInfo();

        // Our list of event descriptors
        ConcurrentHashMap eventDescriptorMap = new ConcurrentHashMap();

        // If EmailListenerQueue lacks the named add or remove method, the EventSetDescriptor
        // constructor throws IntrospectionException. The catch logs it and leaves the map empty,
        // so the merge below receives no "email" entry from this class.
        try {
            // Generate event set descriptor for property "email"
            EventSetDescriptor descriptor = new EventSetDescriptor(atg.service.email.EmailListenerQueue.class, "email", atg.service.email.EmailListener.class, new String[0], "addEmailListener", "removeEmailListener");
            // The empty listener-method-name array given to the constructor means this event set
            // lists no listener methods; only addEmailListener and removeEmailListener are tied to
            // it.
            descriptor.setExpert(false);
            descriptor.setHidden(false);
            // The description is read inside the try, so a missing key drops the whole event set
            // and not only its text.
            descriptor.setShortDescription(mResourceBundle.getString("EmailListenerQueue.email.shortDescription"));
            // The map key is the descriptor's name, which is "email" as passed to the constructor.
            eventDescriptorMap.put(descriptor.getName(), descriptor);
        } catch (Throwable t) {
            // Any Throwable lands here, Errors included; execution then continues to the merge
            // with whatever the map holds.
            System.err.println("Error adding event descriptor atg.service.email.EmailListenerQueue.email:");
            t.printStackTrace();
        }

        // now restore the static variable on the bean info class
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(EmailListenerQueue.class, beanInfo, eventDescriptorMap);
    }


    /**************************************************************************
     * Generates the MethodDescriptor array for this class.
     */

    private void generateMethodDescriptorData () {
        // initialize the bean class' bean info if it hasn't been
        EmailListenerQueueBeanInfo beanInfo = getEmailListenerQueueBeanInfo();

        // Our list of method descriptors
        ConcurrentHashMap methodDescriptorMap = new ConcurrentHashMap();

        // Each of the thirteen method entries is built in its own try block. An overload that
        // cannot be resolved, or a missing text key, drops only that entry, and the rest still
        // reach the map.
        try {
            // The four slots match the four parameters of this overload. Their order must follow
            // the method's parameter order, so index 0 holds pFrom and index 3 holds pBody.
            ParameterDescriptor sendEmailMessage0ParamDescriptors[] = new ParameterDescriptor[4];
            {
                ParameterDescriptor param = new ParameterDescriptor();
                param.setName("pFrom");
                // The key embeds the method name, the parameter names in order and the zero-based
                // index, for example
                // "EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody).param0.shortDescription"
                // for pFrom. Overloads whose parameter names differ therefore get separate keys.
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody).param0.shortDescription"));
                sendEmailMessage0ParamDescriptors[0] = param;
                param = new ParameterDescriptor();
                param.setName("pRecipient");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody).param1.shortDescription"));
                sendEmailMessage0ParamDescriptors[1] = param;
                param = new ParameterDescriptor();
                param.setName("pSubject");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody).param2.shortDescription"));
                sendEmailMessage0ParamDescriptors[2] = param;
                param = new ParameterDescriptor();
                param.setName("pBody");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody).param3.shortDescription"));
                sendEmailMessage0ParamDescriptors[3] = param;
            }

            // The parameter types are passed as class-name strings, here four "java.lang.String",
            // which picks out this overload among the eight sendEmailMessage variants. The null
            // last argument is the return-type slot that the property builders fill with "int" or
            // an array type.
            MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.service.email.EmailListenerQueue.class,"sendEmailMessage",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String"},null), sendEmailMessage0ParamDescriptors);
            descriptor.setExpert(false);
            // Hidden is true, so this overload stays out of normal tool views. No short
            // description is set on the method itself, only on its parameters.
            descriptor.setHidden(true);
            // The key is methodSignature of the resolved Method rather than the name used by the
            // event and property maps. A name key would make all eight sendEmailMessage overloads
            // share "sendEmailMessage", and each put would replace the previous one.
            methodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable t) {
            // This message is identical for all eight sendEmailMessage overloads, so only the
            // printed stack trace tells which signature failed.
            System.err.println("Error adding method descriptor atg.service.email.EmailListenerQueue.sendEmailMessage:");
            t.printStackTrace();
        }

        try {
            // There are five slots: the four parameters of the first overload, then pExtraHeader
            // as a single String at index 4.
            ParameterDescriptor sendEmailMessage1ParamDescriptors[] = new ParameterDescriptor[5];
            {
                ParameterDescriptor param = new ParameterDescriptor();
                param.setName("pFrom");
                // The singular "pExtraHeader" in these keys keeps them apart from the overload
                // whose fifth parameter is "pExtraHeaders", an array.
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeader).param0.shortDescription"));
                sendEmailMessage1ParamDescriptors[0] = param;
                param = new ParameterDescriptor();
                param.setName("pRecipient");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeader).param1.shortDescription"));
                sendEmailMessage1ParamDescriptors[1] = param;
                param = new ParameterDescriptor();
                param.setName("pSubject");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeader).param2.shortDescription"));
                sendEmailMessage1ParamDescriptors[2] = param;
                param = new ParameterDescriptor();
                param.setName("pBody");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeader).param3.shortDescription"));
                sendEmailMessage1ParamDescriptors[3] = param;
                param = new ParameterDescriptor();
                param.setName("pExtraHeader");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeader).param4.shortDescription"));
                sendEmailMessage1ParamDescriptors[4] = param;
            }

            // Five "java.lang.String" type names select the overload that takes one extra header
            // string.
            MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.service.email.EmailListenerQueue.class,"sendEmailMessage",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String","java.lang.String"},null), sendEmailMessage1ParamDescriptors);
            descriptor.setExpert(false);
            descriptor.setHidden(true);
            methodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.EmailListenerQueue.sendEmailMessage:");
            t.printStackTrace();
        }

        try {
            // This overload has four parameters, like the first one, but its type at index 1
            // differs.
            ParameterDescriptor sendEmailMessage2ParamDescriptors[] = new ParameterDescriptor[4];
            {
                ParameterDescriptor param = new ParameterDescriptor();
                param.setName("pFrom");
                // These keys differ from the first overload's only in "pRecipients" versus
                // "pRecipient", e.g. "(pFrom,pRecipients,pSubject,pBody).param0" against
                // "(pFrom,pRecipient,pSubject,pBody).param0".
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody).param0.shortDescription"));
                sendEmailMessage2ParamDescriptors[0] = param;
                param = new ParameterDescriptor();
                param.setName("pRecipients");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody).param1.shortDescription"));
                sendEmailMessage2ParamDescriptors[1] = param;
                param = new ParameterDescriptor();
                param.setName("pSubject");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody).param2.shortDescription"));
                sendEmailMessage2ParamDescriptors[2] = param;
                param = new ParameterDescriptor();
                param.setName("pBody");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody).param3.shortDescription"));
                sendEmailMessage2ParamDescriptors[3] = param;
            }

            // "java.lang.String[]" at position 1 selects the overload that takes an array of
            // recipients instead of one.
            MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.service.email.EmailListenerQueue.class,"sendEmailMessage",new String[]{"java.lang.String","java.lang.String[]","java.lang.String","java.lang.String"},null), sendEmailMessage2ParamDescriptors);
            descriptor.setExpert(false);
            descriptor.setHidden(true);
            methodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.EmailListenerQueue.sendEmailMessage:");
            t.printStackTrace();
        }

        try {
            // There are five slots; the last, pExtraHeaders, is an array of header strings.
            ParameterDescriptor sendEmailMessage3ParamDescriptors[] = new ParameterDescriptor[5];
            {
                ParameterDescriptor param = new ParameterDescriptor();
                param.setName("pFrom");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders).param0.shortDescription"));
                sendEmailMessage3ParamDescriptors[0] = param;
                param = new ParameterDescriptor();
                param.setName("pRecipient");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders).param1.shortDescription"));
                sendEmailMessage3ParamDescriptors[1] = param;
                param = new ParameterDescriptor();
                param.setName("pSubject");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders).param2.shortDescription"));
                sendEmailMessage3ParamDescriptors[2] = param;
                param = new ParameterDescriptor();
                param.setName("pBody");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders).param3.shortDescription"));
                sendEmailMessage3ParamDescriptors[3] = param;
                param = new ParameterDescriptor();
                param.setName("pExtraHeaders");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders).param4.shortDescription"));
                sendEmailMessage3ParamDescriptors[4] = param;
            }

            // "java.lang.String[]" in the last position separates this overload from the
            // five-String one, which has the same parameter count.
            MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.service.email.EmailListenerQueue.class,"sendEmailMessage",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String","java.lang.String[]"},null), sendEmailMessage3ParamDescriptors);
            descriptor.setExpert(false);
            descriptor.setHidden(true);
            methodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.EmailListenerQueue.sendEmailMessage:");
            t.printStackTrace();
        }

        try {
            // This overload combines a recipient array at index 1 with a single extra header
            // String at index 4.
            ParameterDescriptor sendEmailMessage4ParamDescriptors[] = new ParameterDescriptor[5];
            {
                ParameterDescriptor param = new ParameterDescriptor();
                param.setName("pFrom");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeader).param0.shortDescription"));
                sendEmailMessage4ParamDescriptors[0] = param;
                param = new ParameterDescriptor();
                param.setName("pRecipients");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeader).param1.shortDescription"));
                sendEmailMessage4ParamDescriptors[1] = param;
                param = new ParameterDescriptor();
                param.setName("pSubject");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeader).param2.shortDescription"));
                sendEmailMessage4ParamDescriptors[2] = param;
                param = new ParameterDescriptor();
                param.setName("pBody");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeader).param3.shortDescription"));
                sendEmailMessage4ParamDescriptors[3] = param;
                param = new ParameterDescriptor();
                param.setName("pExtraHeader");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeader).param4.shortDescription"));
                sendEmailMessage4ParamDescriptors[4] = param;
            }

            // The type list String, String[], String, String, String picks out this combination;
            // only the position of the array differs from the overload with a header array.
            MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.service.email.EmailListenerQueue.class,"sendEmailMessage",new String[]{"java.lang.String","java.lang.String[]","java.lang.String","java.lang.String","java.lang.String"},null), sendEmailMessage4ParamDescriptors);
            descriptor.setExpert(false);
            descriptor.setHidden(true);
            methodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.EmailListenerQueue.sendEmailMessage:");
            t.printStackTrace();
        }

        try {
            // This overload takes both arrays: recipients at index 1 and extra headers at index 4.
            ParameterDescriptor sendEmailMessage5ParamDescriptors[] = new ParameterDescriptor[5];
            {
                ParameterDescriptor param = new ParameterDescriptor();
                param.setName("pFrom");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders).param0.shortDescription"));
                sendEmailMessage5ParamDescriptors[0] = param;
                param = new ParameterDescriptor();
                param.setName("pRecipients");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders).param1.shortDescription"));
                sendEmailMessage5ParamDescriptors[1] = param;
                param = new ParameterDescriptor();
                param.setName("pSubject");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders).param2.shortDescription"));
                sendEmailMessage5ParamDescriptors[2] = param;
                param = new ParameterDescriptor();
                param.setName("pBody");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders).param3.shortDescription"));
                sendEmailMessage5ParamDescriptors[3] = param;
                param = new ParameterDescriptor();
                param.setName("pExtraHeaders");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders).param4.shortDescription"));
                sendEmailMessage5ParamDescriptors[4] = param;
            }

            // Arrays at positions 1 and 4 select this overload; its keys use "pRecipients" and
            // "pExtraHeaders".
            MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.service.email.EmailListenerQueue.class,"sendEmailMessage",new String[]{"java.lang.String","java.lang.String[]","java.lang.String","java.lang.String","java.lang.String[]"},null), sendEmailMessage5ParamDescriptors);
            descriptor.setExpert(false);
            descriptor.setHidden(true);
            methodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.EmailListenerQueue.sendEmailMessage:");
            t.printStackTrace();
        }

        try {
            // There are six slots; pTrackingData is added at index 5 after the header array.
            ParameterDescriptor sendEmailMessage6ParamDescriptors[] = new ParameterDescriptor[6];
            {
                ParameterDescriptor param = new ParameterDescriptor();
                param.setName("pFrom");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders,pTrackingData).param0.shortDescription"));
                sendEmailMessage6ParamDescriptors[0] = param;
                param = new ParameterDescriptor();
                param.setName("pRecipient");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders,pTrackingData).param1.shortDescription"));
                sendEmailMessage6ParamDescriptors[1] = param;
                param = new ParameterDescriptor();
                param.setName("pSubject");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders,pTrackingData).param2.shortDescription"));
                sendEmailMessage6ParamDescriptors[2] = param;
                param = new ParameterDescriptor();
                param.setName("pBody");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders,pTrackingData).param3.shortDescription"));
                sendEmailMessage6ParamDescriptors[3] = param;
                param = new ParameterDescriptor();
                param.setName("pExtraHeaders");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders,pTrackingData).param4.shortDescription"));
                sendEmailMessage6ParamDescriptors[4] = param;
                param = new ParameterDescriptor();
                param.setName("pTrackingData");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipient,pSubject,pBody,pExtraHeaders,pTrackingData).param5.shortDescription"));
                sendEmailMessage6ParamDescriptors[5] = param;
            }

            // The sixth type, "java.util.Map", is the only non-String parameter type among the
            // sendEmailMessage overloads.
            MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.service.email.EmailListenerQueue.class,"sendEmailMessage",new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String","java.lang.String[]","java.util.Map"},null), sendEmailMessage6ParamDescriptors);
            descriptor.setExpert(false);
            descriptor.setHidden(true);
            methodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.EmailListenerQueue.sendEmailMessage:");
            t.printStackTrace();
        }

        try {
            // This overload has the same six parameters as the previous one, except that
            // recipients are an array.
            ParameterDescriptor sendEmailMessage7ParamDescriptors[] = new ParameterDescriptor[6];
            {
                ParameterDescriptor param = new ParameterDescriptor();
                param.setName("pFrom");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders,pTrackingData).param0.shortDescription"));
                sendEmailMessage7ParamDescriptors[0] = param;
                param = new ParameterDescriptor();
                param.setName("pRecipients");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders,pTrackingData).param1.shortDescription"));
                sendEmailMessage7ParamDescriptors[1] = param;
                param = new ParameterDescriptor();
                param.setName("pSubject");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders,pTrackingData).param2.shortDescription"));
                sendEmailMessage7ParamDescriptors[2] = param;
                param = new ParameterDescriptor();
                param.setName("pBody");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders,pTrackingData).param3.shortDescription"));
                sendEmailMessage7ParamDescriptors[3] = param;
                param = new ParameterDescriptor();
                param.setName("pExtraHeaders");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders,pTrackingData).param4.shortDescription"));
                sendEmailMessage7ParamDescriptors[4] = param;
                param = new ParameterDescriptor();
                param.setName("pTrackingData");
                param.setShortDescription(mResourceBundle.getString("EmailListenerQueue.sendEmailMessage(pFrom,pRecipients,pSubject,pBody,pExtraHeaders,pTrackingData).param5.shortDescription"));
                sendEmailMessage7ParamDescriptors[5] = param;
            }

            // String[] at positions 1 and 4 plus Map at position 5 select the widest
            // sendEmailMessage overload.
            MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.service.email.EmailListenerQueue.class,"sendEmailMessage",new String[]{"java.lang.String","java.lang.String[]","java.lang.String","java.lang.String","java.lang.String[]","java.util.Map"},null), sendEmailMessage7ParamDescriptors);
            descriptor.setExpert(false);
            descriptor.setHidden(true);
            methodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.EmailListenerQueue.sendEmailMessage:");
            t.printStackTrace();
        }

        // addEmailListener is also the add method named by the "email" event set, so it appears
        // both there and here.
        try {
            ParameterDescriptor addEmailListener0ParamDescriptors[] = new ParameterDescriptor[1];
            {
                ParameterDescriptor param = new ParameterDescriptor();
                // This parameter gets only a name and no short description, unlike the
                // sendEmailMessage parameters.
                param.setName("pListener");
                addEmailListener0ParamDescriptors[0] = param;
            }

            MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.service.email.EmailListenerQueue.class,"addEmailListener",new String[]{"atg.service.email.EmailListener"},null), addEmailListener0ParamDescriptors);
            descriptor.setExpert(false);
            // It is visible and has a description, whereas removeEmailListener below is hidden and
            // has none.
            descriptor.setHidden(false);
            descriptor.setShortDescription(mResourceBundle.getString("EmailListenerQueue.addEmailListener.shortDescription"));
            methodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.EmailListenerQueue.addEmailListener:");
            t.printStackTrace();
        }

        try {
            ParameterDescriptor removeEmailListener0ParamDescriptors[] = new ParameterDescriptor[1];
            {
                ParameterDescriptor param = new ParameterDescriptor();
                param.setName("pListener");
                removeEmailListener0ParamDescriptors[0] = param;
            }

            // removeEmailListener is resolved by its single EmailListener parameter type.
            MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.service.email.EmailListenerQueue.class,"removeEmailListener",new String[]{"atg.service.email.EmailListener"},null), removeEmailListener0ParamDescriptors);
            descriptor.setExpert(false);
            descriptor.setHidden(true);
            methodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.EmailListenerQueue.removeEmailListener:");
            t.printStackTrace();
        }

        try {
            // The single-argument MethodDescriptor constructor attaches no parameter descriptors.
            // The same getter is also the read method of the emailListenerCount property below.
            MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.service.email.EmailListenerQueue.class,"getEmailListenerCount",null,null));
            descriptor.setExpert(false);
            descriptor.setHidden(false);
            descriptor.setShortDescription(mResourceBundle.getString("EmailListenerQueue.getEmailListenerCount.shortDescription"));
            methodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.EmailListenerQueue.getEmailListenerCount:");
            t.printStackTrace();
        }

        try {
            // This getter is also the read method of the emailListeners property below, so it is
            // described twice, once as a method and once as a property.
            MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.service.email.EmailListenerQueue.class,"getEmailListeners",null,null));
            descriptor.setExpert(false);
            descriptor.setHidden(false);
            descriptor.setShortDescription(mResourceBundle.getString("EmailListenerQueue.getEmailListeners.shortDescription"));
            methodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.EmailListenerQueue.getEmailListeners:");
            t.printStackTrace();
        }

        try {
            // The single parameter is named "arg0" and gets no short description.
            ParameterDescriptor sendEmailEvent2ParamDescriptors[] = new ParameterDescriptor[1];
            {
                ParameterDescriptor param = new ParameterDescriptor();
                param.setName("arg0");
                sendEmailEvent2ParamDescriptors[0] = param;
            }

            // sendEmailEvent is resolved by its EmailEvent parameter type and marked hidden below.
            MethodDescriptor descriptor = new MethodDescriptor(methodReferenceFor(atg.service.email.EmailListenerQueue.class,"sendEmailEvent",new String[]{"atg.service.email.EmailEvent"},null), sendEmailEvent2ParamDescriptors);
            descriptor.setExpert(false);
            descriptor.setHidden(true);
            methodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.email.EmailListenerQueue.sendEmailEvent:");
            t.printStackTrace();
        }

        // now restore the static variable on the bean info class
        methodDescriptors = mergeSuperclassMethodBeanInfos(EmailListenerQueue.class, beanInfo, methodDescriptorMap);
    }


    /**************************************************************************
     * Generates the PropertyDescriptor array for this class.
     */

    private void generatePropertyDescriptorData () {
        // initialize the bean class' bean info if it hasn't been
        EmailListenerQueueBeanInfo beanInfo = getEmailListenerQueueBeanInfo();

        // Our list of property descriptors
        ConcurrentHashMap propertyDescriptorMap = new ConcurrentHashMap();

        // The write method is null, which under the PropertyDescriptor(String, Method, Method)
        // constructor makes the property read-only. The read method is resolved with the return
        // type "int".
        try {
            // Generate a property descriptor for property "emailListenerCount"
            PropertyDescriptor descriptor = new PropertyDescriptor("emailListenerCount",
                methodReferenceFor(atg.service.email.EmailListenerQueue.class,"getEmailListenerCount",null,"int"),
                null);
            // The property is neither bound nor constrained, so tools expect no property-change
            // events or vetoes from it.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            // A null editor class leaves editor choice to the usual lookup by property type.
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            descriptor.setHidden(false);
            descriptor.setShortDescription(mResourceBundle.getString("EmailListenerQueue.emailListenerCount.shortDescription"));
            // The map key is the property name "emailListenerCount"; another put with the same
            // name would replace it.
            propertyDescriptorMap.put(descriptor.getName(), descriptor);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.email.EmailListenerQueue.emailListenerCount:");
            t.printStackTrace();
        }

        // This is an array-typed, read-only property whose read method is resolved with return
        // type "atg.service.email.EmailListener[]".
        try {
            // Generate a property descriptor for property "emailListeners"
            PropertyDescriptor descriptor = new PropertyDescriptor("emailListeners",
                methodReferenceFor(atg.service.email.EmailListenerQueue.class,"getEmailListeners",null,"atg.service.email.EmailListener[]"),
                null);
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            descriptor.setHidden(false);
            descriptor.setShortDescription(mResourceBundle.getString("EmailListenerQueue.emailListeners.shortDescription"));
            // The map key is "emailListeners", so both properties sit under distinct keys.
            propertyDescriptorMap.put(descriptor.getName(), descriptor);
        } catch (Throwable t) {
            // On failure only this property is skipped; emailListenerCount still reaches the
            // merge.
            System.err.println("Error adding property descriptor atg.service.email.EmailListenerQueue.emailListeners:");
            t.printStackTrace();
        }

        // now restore the static variable on the bean info class
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(EmailListenerQueue.class, beanInfo, propertyDescriptorMap);
    }


//-------------------------------------
// BeanInfo methods
//-------------------------------------

    /**************************************************************************
     * Gets the BeanDescriptor.
     * Generates:
     * generateBeanDescriptorData
     *
     * @return a BeanDescriptor object for this bean.
     */

    public BeanDescriptor getBeanDescriptor () {
        // The descriptor is built on first call. After setBeanDescriptor(null), the next call
        // builds it again; otherwise whatever is cached is returned as is.
        if( beanDescriptor == null ) {
            generateBeanDescriptorData();
        }
        return beanDescriptor;
    }


    /**************************************************************************
     * Sets the BeanDescriptor. Care should be taken as this descriptor is
     * cached statically.
     *
     * @param pBeanDescriptor the BeanDescriptor
     */

    public void setBeanDescriptor (BeanDescriptor pBeanDescriptor) {
        // The field is static, so one call changes the value every instance returns.
        // generateBeanDescriptorData also stores its result through this setter.
        beanDescriptor = pBeanDescriptor;
    }


    /**************************************************************************
     * Gets the event set descriptors.
     * Generates:
     * generateEventSetDescriptorData
     *
     * @return an EventSetDescriptor array for this bean
     */

    public EventSetDescriptor[] getEventSetDescriptors () {
        // Once the merge result is stored, entries dropped by failed try blocks are not rebuilt
        // unless the field becomes null again.
        if( eventSetDescriptors == null ) {
            generateEventSetDescriptorData();
        }
        // The cached array itself is returned, so writing into it changes what every later caller
        // receives.
        return eventSetDescriptors;
    }


    /**************************************************************************
     * Sets the event set descriptors. Care should be taken
     * as this array is cached statically.
     *
     * @param pEventSetDescriptors the EventSetDescriptor array
     */

    public void setEventSetDescriptors (EventSetDescriptor[] pEventSetDescriptors) {
        // This value replaces what every later getEventSetDescriptors call returns, across all
        // instances.
        eventSetDescriptors = pEventSetDescriptors;
    }


    /**************************************************************************
     * Gets the method descriptors.
     * Generates:
     * generateMethodDescriptorData
     *
     * @return an MethodDescriptor array for this bean
     */

    public MethodDescriptor[] getMethodDescriptors () {
        // The first call builds all thirteen method entries; later calls skip that work while the
        // field stays non-null.
        if( methodDescriptors == null ) {
            generateMethodDescriptorData();
        }
        // The same array reference goes to every caller, so changes made by one caller are seen by
        // all.
        return methodDescriptors;
    }


    /**************************************************************************
     * Sets the method descriptors. Care should be taken
     * as this array is cached statically.
     *
     * @param pMethodDescriptors the MethodDescriptor array
     */

    public void setMethodDescriptors (MethodDescriptor[] pMethodDescriptors) {
        // Storing null here makes the next getMethodDescriptors call rebuild the array from the
        // EmailListenerQueue class.
        methodDescriptors = pMethodDescriptors;
    }


    /**************************************************************************
     * Gets the property descriptors.
     * Generates:
     * generatePropertyDescriptorData
     *
     * @return an PropertyDescriptor array for this bean
     */

    public PropertyDescriptor[] getPropertyDescriptors () {
        // The first call builds the two read-only properties; a failed entry stays missing while
        // the cache holds.
        if( propertyDescriptors == null ) {
            generatePropertyDescriptorData();
        }
        // The static array itself is returned, shared by every caller and instance.
        return propertyDescriptors;
    }


    /**************************************************************************
     * Sets the property descriptors. Care should be taken
     * as this array is cached statically.
     *
     * @param pPropertyDescriptors the PropertyDescriptor array
     */

    public void setPropertyDescriptors (PropertyDescriptor[] pPropertyDescriptors) {
        // Storing null here makes the next getPropertyDescriptors call build both properties
        // again.
        propertyDescriptors = pPropertyDescriptors;
    }


} // end of class
