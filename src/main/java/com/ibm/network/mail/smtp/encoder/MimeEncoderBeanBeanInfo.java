/*
 * Describes the MIME encoder bean to JavaBeans introspection and builder tools by building its
 * method, event-set, property and bean descriptors through reflection. Each descriptor builder
 * first asks the bean class, or a listener interface, for a public method with the exact parameter
 * types. If that fails it falls back to findMethod, which matches by name and parameter count
 * only. It then attaches parameter display names and descriptions. Class objects come from
 * classForName and are cached in static fields that all builders share. Every caught throwable
 * goes to handleException, whose body is empty, so a failed builder simply returns null.
 */
package com.ibm.network.mail.smtp.encoder;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * Extends SimpleBeanInfo so that any descriptor kind not overridden here falls back to the default
 * answer, which lets the Introspector analyse the bean class itself.
 */
public class MimeEncoderBeanBeanInfo
    extends SimpleBeanInfo {
    /**
     * Cached Class objects, each filled on first use by the null-check-then-assign expressions
     * below. Once set, a field is reused by every later builder on any instance, because the
     * fields are static.
     */
    static Class encodeListenerClass;
    static Class propertyChangeListenerClass;
    static Class inputStreamClass;
    static Class outputStreamClass;
    static Class stringClass;
    static Class encodeEventClass;
    static Class mimeMessageClass;
    static Class messageEventClass;
    static Class mimeEncoderBeanClass;
    static Class propertyChangeEventClass;

    /**
     * Describes addEncodeListener(EncodeListener). The descriptor gets one parameter, shown to
     * tools as "el". The same lookup, fallback and wrap steps are repeated in each
     * MethodDescriptor builder below.
     */
    public MethodDescriptor addEncodeListener_comibmnetworkmailsmtpeventEncodeListenerMethodDescriptor() {
        MethodDescriptor mDesc = null;
        try {
            java.lang.reflect.Method method = null;

            try {
                Class[] parms = {
                    encodeListenerClass != null ? encodeListenerClass :
                    (encodeListenerClass = classForName("com.ibm.network.mail.smtp.event.EncodeListener"))
                };

                // getMethod matches only a public method, inherited ones included, whose parameter
                // types equal parms exactly; otherwise it throws NoSuchMethodException and the
                // catch below takes over.
                method = getBeanClass().getMethod("addEncodeListener", parms);
            }
            catch (Throwable th) {
                handleException(th);
                // The fallback takes the first public method named addEncodeListener with one
                // parameter, whatever its type. It returns null if none exists, and the descriptor
                // construction that follows then fails into the handlers.
                method = findMethod(getBeanClass(), "addEncodeListener", 1);
            }

            try {
                // The array length must equal the method's parameter count, and its order must
                // follow the declared parameters.
                ParameterDescriptor[] pds = new ParameterDescriptor[1];
                pds[0] = new ParameterDescriptor();
                // setName holds the programmatic name; setDisplayName is the label a tool shows,
                // here "el".
                pds[0].setName("arg1");
                pds[0].setDisplayName("el");
                mDesc = new MethodDescriptor(method, pds);
            }
            catch (Throwable th) {
                handleException(th);
                // Retried without parameter descriptors, so the descriptor still exists but
                // carries no parameter names. If this constructor also throws, the outer catch
                // leaves mDesc null.
                mDesc = new MethodDescriptor(method);
            }
            // Reached only if one of the two constructors succeeded; otherwise control is already
            // in the outer catch.
            mDesc.setShortDescription("addEncodeListener(com.ibm.network.mail.smtp.event.EncodeListener)");
        }
        catch (Throwable th) {
            handleException(th);
        }
        return mDesc;
    }

    /**
     * Describes addPropertyChangeListener(PropertyChangeListener), with one parameter shown as
     * "listener".
     */
    public MethodDescriptor addPropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor() {
        MethodDescriptor mDesc = null;
        try {
            java.lang.reflect.Method method = null;

            try {
                Class[] parms = {
                    propertyChangeListenerClass != null ? propertyChangeListenerClass :
                    (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener"))
                };

                method = getBeanClass().getMethod("addPropertyChangeListener", parms);
            }
            catch (Throwable th) {
                handleException(th);
                method = findMethod(getBeanClass(), "addPropertyChangeListener", 1);
            }

            try {
                ParameterDescriptor[] pds = new ParameterDescriptor[1];
                pds[0] = new ParameterDescriptor();
                pds[0].setName("arg1");
                pds[0].setDisplayName("listener");
                mDesc = new MethodDescriptor(method, pds);
            }
            catch (Throwable th) {
                handleException(th);
                mDesc = new MethodDescriptor(method);
            }
            mDesc.setShortDescription("addPropertyChangeListener(java.beans.PropertyChangeListener)");
        }
        catch (Throwable th) {
            handleException(th);
        }
        return mDesc;
    }

    /**
     * Describes encodeData(InputStream, OutputStream, String). Its three parameters are shown as
     * "in", "out" and "encoding", in that order.
     */
    public MethodDescriptor encodeData_javaioInputStream_javaioOutputStream_javalangStringMethodDescriptor() {
        MethodDescriptor mDesc = null;
        try {
            java.lang.reflect.Method method = null;

            try {
                // The order of the three classes must match the declared signature; swapping two
                // would make getMethod throw and push the lookup onto the fallback.
                Class[] parms = {
                    inputStreamClass != null ? inputStreamClass : (inputStreamClass = classForName("java.io.InputStream")),
                    outputStreamClass != null ? outputStreamClass : (outputStreamClass = classForName("java.io.OutputStream")),
                    stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))
                };

                method = getBeanClass().getMethod("encodeData", parms);
            }
            catch (Throwable th) {
                handleException(th);
                // The fallback matches any public three-argument method named encodeData; if there
                // are overloads, which one is returned depends on the order of getMethods, which
                // Java does not specify.
                method = findMethod(getBeanClass(), "encodeData", 3);
            }

            try {
                ParameterDescriptor[] pds = new ParameterDescriptor[3];
                pds[0] = new ParameterDescriptor();
                pds[0].setName("arg1");
                pds[0].setDisplayName("in");

                pds[1] = new ParameterDescriptor();
                pds[1].setName("arg2");
                pds[1].setDisplayName("out");

                pds[2] = new ParameterDescriptor();
                pds[2].setName("arg3");
                pds[2].setDisplayName("encoding");
                mDesc = new MethodDescriptor(method, pds);
            }
            catch (Throwable th) {
                handleException(th);
                mDesc = new MethodDescriptor(method);
            }
            mDesc.setDisplayName("encodeData(java.io.InputStream, java.io.OutputStream, java.lang.String)");
            mDesc.setShortDescription("MIME encode a stream of data using either '7bit' or 'base64' algorithm.");
            // Marks the method as expert, so tools that honour the flag list it only in their
            // expert view.
            mDesc.setExpert(true);
        }
        catch (Throwable th) {
            handleException(th);
        }
        return mDesc;
    }

    /**
     * Describes the listener-side method encodePerformed(EncodeEvent). It is looked up on the
     * EncodeListener interface rather than the bean class, because event-set descriptors need the
     * methods that listeners receive.
     */
    public MethodDescriptor encodeencodePerformed_comibmnetworkmailsmtpeventEncodeEventMethodEventDescriptor() {
        MethodDescriptor meDesc = null;
        try {
            java.lang.reflect.Method method = null;

            try {
                Class[] parms = {
                    encodeEventClass != null ? encodeEventClass : (encodeEventClass = classForName("com.ibm.network.mail.smtp.event.EncodeEvent"))
                };

                // Both the parameter class and the interface are loaded through the shared caches;
                // a missing class raises NoClassDefFoundError, which this catch also takes.
                method = (encodeListenerClass != null ? encodeListenerClass :
                          (encodeListenerClass = classForName("com.ibm.network.mail.smtp.event.EncodeListener"))).getMethod("encodePerformed",
                    parms);
            }
            catch (Throwable th) {
                handleException(th);
                // The fallback loads the interface again through the cache. If that load throws,
                // the error escapes this inner catch and reaches the outer one, leaving meDesc
                // null.
                method = findMethod(encodeListenerClass != null ? encodeListenerClass :
                                    (encodeListenerClass = classForName(
                    "com.ibm.network.mail.smtp.event.EncodeListener")),
                                    "encodePerformed", 1);
            }

            try {
                ParameterDescriptor[] pds = new ParameterDescriptor[1];
                pds[0] = new ParameterDescriptor();
                pds[0].setName("arg1");
                pds[0].setDisplayName("e");
                meDesc = new MethodDescriptor(method, pds);
            }
            catch (Throwable th) {
                handleException(th);
                meDesc = new MethodDescriptor(method);
            }
            meDesc.setDisplayName("encodePerformed(com.ibm.network.mail.smtp.event.EncodeEvent)");
            meDesc.setShortDescription("MIME encoding is completed.");
        }
        catch (Throwable th) {
            handleException(th);
        }
        return meDesc;
    }

    /**
     * Builds the "encode" event set by pairing the encodePerformed listener method with the bean's
     * addEncodeListener and removeEncodeListener methods. If that construction fails, it falls
     * back to the name-based EventSetDescriptor constructor, which finds the methods itself.
     */
    public EventSetDescriptor encodeEventSetDescriptor() {
        EventSetDescriptor esd = null;
        try {
            try {
                // Uses the listener-method builder above; if that builder returned null, the array
                // holds a null element and the descriptor constructor may reject it, which sends
                // control to the fallback.
                MethodDescriptor[] mds = {
                    encodeencodePerformed_comibmnetworkmailsmtpeventEncodeEventMethodEventDescriptor()
                };
                java.lang.reflect.Method add_method = null;

                try {
                    Class[] parms = {
                        encodeListenerClass != null ? encodeListenerClass :
                        (encodeListenerClass = classForName("com.ibm.network.mail.smtp.event.EncodeListener"))
                    };

                    add_method = getBeanClass().getMethod("addEncodeListener", parms);
                }
                catch (Throwable th) {
                    handleException(th);
                    // The fallback matches by name and one parameter only. If it returns null, the
                    // explicit constructor below may throw and the name-based branch is tried.
                    add_method = findMethod(getBeanClass(), "addEncodeListener", 1);
                }

                java.lang.reflect.Method remove_method = null;

                try {
                    Class[] parms = {
                        encodeListenerClass != null ? encodeListenerClass :
                        (encodeListenerClass = classForName("com.ibm.network.mail.smtp.event.EncodeListener"))
                    };

                    remove_method = getBeanClass().getMethod("removeEncodeListener", parms);
                }
                catch (Throwable th) {
                    handleException(th);
                    remove_method = findMethod(getBeanClass(), "removeEncodeListener", 1);
                }
                // This constructor takes ready-made Method objects, so the introspector does not
                // have to look anything up again.
                esd = new EventSetDescriptor("encode",
                                             encodeListenerClass != null ? encodeListenerClass :
                                             (encodeListenerClass = classForName(
                    "com.ibm.network.mail.smtp.event.EncodeListener")),
                                             mds, add_method, remove_method);
            }
            catch (Throwable th) {
                handleException(th);
                String[] listenerMethodNames = {
                    "encodePerformed"
                };

                // The name-based constructor resolves the listener method and the add/remove
                // methods by name on the given classes. It throws IntrospectionException if any of
                // them is missing, which the outer catch turns into a null result.
                esd = new EventSetDescriptor(getBeanClass(), "encode",
                                             encodeListenerClass != null ? encodeListenerClass :
                                             (encodeListenerClass = classForName(
                    "com.ibm.network.mail.smtp.event.EncodeListener")),
                                             listenerMethodNames, "addEncodeListener", "removeEncodeListener");
            }
            // Applied to whichever branch produced esd; if both failed, esd is null and this line
            // throws into the outer catch instead.
            esd.setDisplayName("EncodeEvent");
            esd.setShortDescription("EncodeEvent is thrown when MIME encoding is over.");
        }
        catch (Throwable th) {
            handleException(th);
        }
        return esd;
    }

    /**
     * Describes encodeMessage(MimeMessage), with one parameter shown as "message".
     */
    public MethodDescriptor encodeMessage_comibmnetworkmailbaseMimeMessageMethodDescriptor() {
        MethodDescriptor mSigDesc = null;
        try {
            java.lang.reflect.Method method = null;

            try {
                Class[] parms = {
                    mimeMessageClass != null ? mimeMessageClass : (mimeMessageClass = classForName("com.ibm.network.mail.base.MimeMessage"))
                };

                method = getBeanClass().getMethod("encodeMessage", parms);
            }
            catch (Throwable th) {
                handleException(th);
                // This fallback and the one in the MessageEvent overload below search for the same
                // name with one parameter. Either of them may therefore return either
                // encodeMessage overload, depending on the order of getMethods.
                method = findMethod(getBeanClass(), "encodeMessage", 1);
            }

            try {
                ParameterDescriptor[] pds = new ParameterDescriptor[1];
                pds[0] = new ParameterDescriptor();
                pds[0].setName("arg1");
                pds[0].setDisplayName("message");
                mSigDesc = new MethodDescriptor(method, pds);
            }
            catch (Throwable th) {
                handleException(th);
                mSigDesc = new MethodDescriptor(method);
            }
            mSigDesc.setShortDescription("encodeMessage(com.ibm.network.mail.base.MimeMessage)");
        }
        catch (Throwable th) {
            handleException(th);
        }
        return mSigDesc;
    }

    /**
     * Describes the second encodeMessage overload, which takes a MessageEvent, with one parameter
     * shown as "evt".
     */
    public MethodDescriptor encodeMessage_comibmnetworkmailsmtpeventMessageEventMethodDescriptor() {
        MethodDescriptor mDesc = null;
        try {
            java.lang.reflect.Method method = null;

            try {
                Class[] parms = {
                    messageEventClass != null ? messageEventClass :
                    (messageEventClass = classForName("com.ibm.network.mail.smtp.event.MessageEvent"))
                };

                method = getBeanClass().getMethod("encodeMessage", parms);
            }
            catch (Throwable th) {
                handleException(th);
                method = findMethod(getBeanClass(), "encodeMessage", 1);
            }

            try {
                ParameterDescriptor[] pds = new ParameterDescriptor[1];
                pds[0] = new ParameterDescriptor();
                pds[0].setName("arg1");
                pds[0].setDisplayName("evt");
                mDesc = new MethodDescriptor(method, pds);
            }
            catch (Throwable th) {
                handleException(th);
                mDesc = new MethodDescriptor(method);
            }
            mDesc.setShortDescription("encodeMessage(com.ibm.network.mail.smtp.event.MessageEvent)");
        }
        catch (Throwable th) {
            handleException(th);
        }
        return mDesc;
    }

    /**
     * Linear scan over the class's public methods, inherited ones included, that returns the first
     * method whose name and parameter count both match. For example, findMethod(getBeanClass(),
     * "getMessage", 0) yields the public no-argument getMessage. It returns null when nothing
     * matches or when anything throws, which includes a null cls.
     */
    public static java.lang.reflect.Method findMethod(Class cls, String methodName, int numParams) {
        try {
            java.lang.reflect.Method[] methods = cls.getMethods();

            for (int i = 0; i < methods.length; i++) {
                // The length test comes before the name comparison; the result is the same either
                // way, since both must hold.
                if ((methods[i].getParameterTypes().length == numParams) && (methods[i].getName().equals(methodName))) {
                    return methods[i];
                }
            }
            return null;
        }
        catch (Throwable th) {
            return null;
        }
    }

    /**
     * Loads the bean class on first call and then returns the cached object. A missing class
     * raises NoClassDefFoundError from classForName, because nothing here catches it.
     */
    public static Class getBeanClass() {
        return mimeEncoderBeanClass != null ? mimeEncoderBeanClass : (mimeEncoderBeanClass = classForName(
            "com.ibm.network.mail.smtp.encoder.MimeEncoderBean"));
    }

    /**
     * Gives the name as a constant without loading the class.
     */
    public static String getBeanClassName() {
        return "com.ibm.network.mail.smtp.encoder.MimeEncoderBean";
    }

    /**
     * Describes the bean itself with a display name and the class name as its short description.
     * The empty catch returns null if the class cannot be loaded, skipping handleException.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = null;
        try {
            bd = new BeanDescriptor(mimeEncoderBeanClass != null ? mimeEncoderBeanClass :
                                    (mimeEncoderBeanClass = classForName(
                "com.ibm.network.mail.smtp.encoder.MimeEncoderBean")));
            bd.setDisplayName("SMTP Mime Encoder Bean");
            bd.setShortDescription("com.ibm.network.mail.smtp.encoder.MimeEncoderBean");
        }
        catch (Throwable th) {}
        return bd;
    }

    /**
     * Collects the "encode" and "propertyChange" event sets in that order; either element is null
     * if its builder failed.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        try {
            EventSetDescriptor[] esds = {
                encodeEventSetDescriptor(),
                propertyChangeEventSetDescriptor()
            };

            return esds;
        }
        catch (Throwable th) {
            handleException(th);
            return null;
        }
    }

    /**
     * Maps each of the four standard BeanInfo icon kinds to an image resource. loadImage from
     * SimpleBeanInfo reads the resource relative to this class, and the leading slash makes the
     * path absolute within the class path. An unknown kind, or a resource that cannot be loaded,
     * gives null.
     */
    public java.awt.Image getIcon(int iconKind) {
        java.awt.Image img = null;
        // At most one of these independent tests can match, since the four icon-kind constants are
        // distinct.
        if (iconKind == BeanInfo.ICON_COLOR_16x16) {
            img = loadImage("/com/ibm/network/mail/smtp/encoder/EncoderIconColor16.gif");
        }
        if (iconKind == BeanInfo.ICON_MONO_16x16) {
            img = loadImage("/com/ibm/network/mail/smtp/encoder/EncoderIconMono16.gif");
        }
        if (iconKind == BeanInfo.ICON_COLOR_32x32) {
            img = loadImage("/com/ibm/network/mail/smtp/encoder/EncoderIconColor32.gif");
        }
        if (iconKind == BeanInfo.ICON_MONO_32x32) {
            img = loadImage("/com/ibm/network/mail/smtp/encoder/EncoderIconMono32.gif");
        }
        return img;
    }

    /**
     * Describes the no-argument getMessage method; the empty parms and pds arrays encode the
     * zero-parameter signature.
     */
    public MethodDescriptor getMessageMethodDescriptor() {
        MethodDescriptor mDesc = null;
        try {
            java.lang.reflect.Method method = null;

            try {
                Class[] parms = {
                };

                method = getBeanClass().getMethod("getMessage", parms);
            }
            catch (Throwable th) {
                handleException(th);
                // With a count of zero the fallback can only find the no-argument getMessage,
                // whatever its return type.
                method = findMethod(getBeanClass(), "getMessage", 0);
            }

            try {
                ParameterDescriptor[] pds = {
                };
                mDesc = new MethodDescriptor(method, pds);
            }
            catch (Throwable th) {
                handleException(th);
                mDesc = new MethodDescriptor(method);
            }
            mDesc.setShortDescription("Returns the encoded message.");
        }
        catch (Throwable th) {
            handleException(th);
        }
        return mDesc;
    }

    /**
     * Returns the nine method descriptors that tools will list; any element is null if its builder
     * failed.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        try {
            MethodDescriptor[] mds = {
                addEncodeListener_comibmnetworkmailsmtpeventEncodeListenerMethodDescriptor(),
                addPropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor(),
                encodeData_javaioInputStream_javaioOutputStream_javalangStringMethodDescriptor(),
                encodeMessage_comibmnetworkmailbaseMimeMessageMethodDescriptor(),
                encodeMessage_comibmnetworkmailsmtpeventMessageEventMethodDescriptor(),
                getMessageMethodDescriptor(),
                getMimeEncoderBeanMethodDescriptor(),
                removeEncodeListener_comibmnetworkmailsmtpeventEncodeListenerMethodDescriptor(),
                removePropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor()
            };

            return mds;
        }
        catch (Throwable th) {
            handleException(th);
            return null;
        }
    }

    /**
     * Describes the no-argument getMimeEncoderBean method. Unlike the other method descriptors
     * here, it sets no short description.
     */
    public MethodDescriptor getMimeEncoderBeanMethodDescriptor() {
        MethodDescriptor mDesc = null;
        try {
            java.lang.reflect.Method method = null;

            try {
                Class[] parms = {
                };

                method = getBeanClass().getMethod("getMimeEncoderBean", parms);
            }
            catch (Throwable th) {
                handleException(th);
                method = findMethod(getBeanClass(), "getMimeEncoderBean", 0);
            }

            try {
                ParameterDescriptor[] pds = {
                };
                mDesc = new MethodDescriptor(method, pds);
            }
            catch (Throwable th) {
                handleException(th);
                mDesc = new MethodDescriptor(method);
            }
        }
        catch (Throwable th) {
            handleException(th);
        }
        return mDesc;
    }

    /**
     * Returns the "message" and "mimeEncoderBean" property descriptors in that order; either may
     * be null.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor[] pds = {
                messagePropertyDescriptor(),
                mimeEncoderBeanPropertyDescriptor()
            };

            return pds;
        }
        catch (Throwable th) {
            handleException(th);
            return null;
        }
    }

    /**
     * Empty by design of the calls above: every failure passed here is discarded without logging,
     * so the only sign of a problem is a null descriptor or a missing detail.
     */
    private void handleException(Throwable th) {
    }

    /**
     * Declares "message" as a read-only property backed by getMessage. The null write method means
     * tools offer no setter.
     */
    public PropertyDescriptor messagePropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            try {
                Method getter = null;
                try {
                    Class[] parms = {
                    };
                    getter = getBeanClass().getMethod("getMessage", parms);
                }
                catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getMessage", 0);
                }
                // Throws IntrospectionException if getter is null or does not fit a property read
                // method, and control then moves to the convention-based constructor below.
                pd = new PropertyDescriptor("message", getter, null);
            }
            catch (Throwable th) {
                handleException(th);
                // This constructor looks for getMessage or isMessage and for setMessage by naming
                // convention. It throws IntrospectionException if the methods are not found,
                // leaving pd null through the outer catch.
                pd = new PropertyDescriptor("message", getBeanClass());
            }
            // Marks the property as bound, which tells tools to expect a PropertyChangeEvent when
            // its value changes.
            pd.setBound(true);
        }
        catch (Throwable th) {
            handleException(th);
        }
        return pd;
    }

    /**
     * Declares "mimeEncoderBean" as a read-only, bound property backed by getMimeEncoderBean, with
     * the same lookup and fallback chain as "message".
     */
    public PropertyDescriptor mimeEncoderBeanPropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            try {
                Method getter = null;
                try {
                    Class[] parms = {
                    };
                    getter = getBeanClass().getMethod("getMimeEncoderBean", parms);
                }
                catch (Throwable th) {
                    handleException(th);
                    getter = findMethod(getBeanClass(), "getMimeEncoderBean", 0);
                }
                pd = new PropertyDescriptor("mimeEncoderBean", getter, null);
            }
            catch (Throwable th) {
                handleException(th);
                // As with "message", this convention-based fallback needs both a getter and a
                // setMimeEncoderBean method, or it throws into the outer catch.
                pd = new PropertyDescriptor("mimeEncoderBean", getBeanClass());
            }
            pd.setBound(true);
        }
        catch (Throwable th) {
            handleException(th);
        }
        return pd;
    }

    /**
     * Builds the "propertyChange" event set from the PropertyChangeListener.propertyChange method
     * and the bean's add/remove listener methods, with the same explicit-then-name-based fallback
     * as the encode set. It sets no display name or description.
     */
    public EventSetDescriptor propertyChangeEventSetDescriptor() {
        EventSetDescriptor esd = null;
        try {
            try {
                MethodDescriptor[] mds = {
                    propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor()
                };
                java.lang.reflect.Method add_method = null;

                try {
                    Class[] parms = {
                        propertyChangeListenerClass != null ? propertyChangeListenerClass :
                        (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener"))
                    };

                    add_method = getBeanClass().getMethod("addPropertyChangeListener", parms);
                }
                catch (Throwable th) {
                    handleException(th);
                    add_method = findMethod(getBeanClass(), "addPropertyChangeListener", 1);
                }

                java.lang.reflect.Method remove_method = null;

                try {
                    Class[] parms = {
                        propertyChangeListenerClass != null ? propertyChangeListenerClass :
                        (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener"))
                    };

                    remove_method = getBeanClass().getMethod("removePropertyChangeListener",
                        parms);
                }
                catch (Throwable th) {
                    handleException(th);
                    remove_method = findMethod(getBeanClass(), "removePropertyChangeListener", 1);
                }
                // The explicit constructor takes the ready-made Method objects; a null add or
                // remove method, or a null entry in mds, can make it throw and send control to the
                // name-based branch.
                esd = new EventSetDescriptor("propertyChange",
                                             propertyChangeListenerClass != null ? propertyChangeListenerClass :
                                             (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")),
                                             mds, add_method, remove_method);
            }
            catch (Throwable th) {
                handleException(th);
                String[] listenerMethodNames = {
                    "propertyChange"
                };

                esd = new EventSetDescriptor(getBeanClass(), "propertyChange",
                                             propertyChangeListenerClass != null ? propertyChangeListenerClass :
                                             (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")),
                                             listenerMethodNames,
                                             "addPropertyChangeListener",
                                             "removePropertyChangeListener");
            }
        }
        catch (Throwable th) {
            handleException(th);
        }
        return esd;
    }

    /**
     * Describes PropertyChangeListener.propertyChange(PropertyChangeEvent), looked up on the
     * listener interface for use in the property-change event set. The display name and the short
     * description are set to the same signature text.
     */
    public MethodDescriptor propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor() {
        MethodDescriptor meDesc = null;
        try {
            java.lang.reflect.Method method = null;

            try {
                Class[] parms = {
                    propertyChangeEventClass != null ? propertyChangeEventClass :
                    (propertyChangeEventClass = classForName("java.beans.PropertyChangeEvent"))
                };

                method = (propertyChangeListenerClass != null ? propertyChangeListenerClass :
                          (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener"))).getMethod("propertyChange",
                    parms);
            }
            catch (Throwable th) {
                handleException(th);
                method = findMethod(propertyChangeListenerClass != null ? propertyChangeListenerClass :
                                    (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener")),
                                    "propertyChange", 1);
            }

            try {
                ParameterDescriptor[] pds = new ParameterDescriptor[1];
                pds[0] = new ParameterDescriptor();
                pds[0].setName("arg1");
                pds[0].setDisplayName("evt");
                meDesc = new MethodDescriptor(method, pds);
            }
            catch (Throwable th) {
                handleException(th);
                meDesc = new MethodDescriptor(method);
            }
            meDesc.setDisplayName("propertyChange(java.beans.PropertyChangeEvent)");
            meDesc.setShortDescription("propertyChange(java.beans.PropertyChangeEvent)");
        }
        catch (Throwable th) {
            handleException(th);
        }
        return meDesc;
    }

    /**
     * Describes removeEncodeListener(EncodeListener), mirroring the add builder, with one
     * parameter shown as "el".
     */
    public MethodDescriptor removeEncodeListener_comibmnetworkmailsmtpeventEncodeListenerMethodDescriptor() {
        MethodDescriptor mDesc = null;
        try {
            java.lang.reflect.Method method = null;

            try {
                Class[] parms = {
                    encodeListenerClass != null ? encodeListenerClass :
                    (encodeListenerClass = classForName("com.ibm.network.mail.smtp.event.EncodeListener"))
                };

                method = getBeanClass().getMethod("removeEncodeListener", parms);
            }
            catch (Throwable th) {
                handleException(th);
                // The fallback matches only on name and one parameter, so a different one-argument
                // removeEncodeListener would be picked up as well.
                method = findMethod(getBeanClass(), "removeEncodeListener", 1);
            }

            try {
                ParameterDescriptor[] pds = new ParameterDescriptor[1];
                pds[0] = new ParameterDescriptor();
                pds[0].setName("arg1");
                pds[0].setDisplayName("el");
                mDesc = new MethodDescriptor(method, pds);
            }
            catch (Throwable th) {
                handleException(th);
                mDesc = new MethodDescriptor(method);
            }
            mDesc.setShortDescription("removeEncodeListener(com.ibm.network.mail.smtp.event.EncodeListener)");
        }
        catch (Throwable th) {
            handleException(th);
        }
        return mDesc;
    }

    /**
     * Describes removePropertyChangeListener(PropertyChangeListener), mirroring the add builder,
     * with one parameter shown as "listener".
     */
    public MethodDescriptor removePropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor() {
        MethodDescriptor mDesc = null;
        try {
            java.lang.reflect.Method method = null;

            try {
                Class[] parms = {
                    propertyChangeListenerClass != null ? propertyChangeListenerClass :
                    (propertyChangeListenerClass = classForName("java.beans.PropertyChangeListener"))
                };

                method = getBeanClass().getMethod("removePropertyChangeListener", parms);
            }
            catch (Throwable th) {
                handleException(th);
                method = findMethod(getBeanClass(), "removePropertyChangeListener", 1);
            }

            try {
                ParameterDescriptor[] pds = new ParameterDescriptor[1];
                pds[0] = new ParameterDescriptor();
                pds[0].setName("arg1");
                pds[0].setDisplayName("listener");
                mDesc = new MethodDescriptor(method, pds);
            }
            catch (Throwable th) {
                handleException(th);
                mDesc = new MethodDescriptor(method);
            }
            mDesc.setShortDescription("removePropertyChangeListener(java.beans.PropertyChangeListener)");
        }
        catch (Throwable th) {
            handleException(th);
        }
        return mDesc;
    }

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError. This lets
     * the lazy caching expressions call it inline without their own try block, and callers' catch
     * (Throwable) blocks still catch the error.
     */
    static Class classForName(String name)
    {
        try {
            // Class.forName uses the class loader of this class and initialises the loaded class
            // on first load.
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
