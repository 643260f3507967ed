/*
 * Describes the MimeDecoderBean class to JavaBeans introspection. A builder tool that calls
 * Introspector.getBeanInfo gets this SimpleBeanInfo subclass and asks it for the bean descriptor,
 * icons, the single property, two event sets and the method descriptors. Every descriptor builder
 * follows one pattern. It resolves the target Method by exact signature, falls back to findMethod
 * matching only name and parameter count, then wraps the method with named ParameterDescriptors,
 * or a bare MethodDescriptor if that throws, and sets tool labels. The Class objects these lookups
 * need are loaded on first use by loadClass and kept in static fields shared by every builder.
 * Each failure goes to handleException, which does nothing, so a descriptor that cannot be built
 * comes back as null and the aggregate getters pass those nulls on inside their arrays.
 */
package com.ibm.network.mail.pop3.decoder;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * A bean info for the decoder.
 * 
 * @see SimpleBeanInfo
 **/
public class MimeDecoderBeanBeanInfo extends SimpleBeanInfo {
    /**
     * Class variables.
     **/
    static Class decodeListenerClass;
    /**
     * Like decodeListenerClass, each of these fields starts null and is filled the first time a
     * builder evaluates its cache-or-load expression, "field != null ? field : (field =
     * loadClass(name))". After that, every builder reuses the same Class object.
     */
    static Class propertyChangeListenerClass;
    static Class decodableClass;
    static Class mimeMessageClass;
    static Class decodeMessageEventClass;
    static Class messageEventClass;
    /**
     * Filled from the JVM type name "[I", which Class.forName resolves to int[]. It is shared by
     * the decodeBodyParts(MimeMessage, int[]) and setIndicesOfBodyParts builders.
     */
    static Class intArrayClass;
    static Class inputStreamClass;
    static Class outputStreamClass;
    static Class stringClass;
    static Class decodeEventClass;
    /**
     * Cache for the described bean class, filled by both getBeanClass and getBeanDescriptor;
     * whichever of them runs first does the load.
     */
    static Class mimeDecoderBeanClass;
    /**
     * Filled from "[Ljava.lang.String;", the JVM name that Class.forName resolves to String[];
     * only the main descriptor needs it.
     */
    static Class stringArrayClass;
    static Class propertyChangeEventClass;

    /***************************************************************************
     * instance methods.
     **************************************************************************/
    public MethodDescriptor addDecodeListener_comibmnetworkmailpop3eventDecodeListenerMethodDescriptor() {
        // Builds the descriptor for the bean's addDecodeListener(DecodeListener) in three guarded
        // stages: find the Method, build the descriptor, set the tool tip. md stays null until a
        // MethodDescriptor constructor succeeds, so if every stage fails the caller gets null, and
        // getMethodDescriptors puts that null into its array.
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                // The listener Class is loaded only while the cache field is still null. If the
                // class is absent, loadClass throws NoClassDefFoundError, and the catch below
                // treats it like any other failed lookup.
                Class param [] = { decodeListenerClass != null ? decodeListenerClass
                        : (decodeListenerClass = loadClass("com.ibm.network.mail.pop3.event.DecodeListener")) };
                // getMethod matches exact parameter types and sees only public methods, inherited
                // ones included; a signature mismatch raises NoSuchMethodException and sends
                // control to the fallback.
                method = getBeanClass().getMethod("addDecodeListener", param);
            } catch (Throwable t) {
                handleException(t);
                // The fallback matches only the name and one parameter, whatever its type. If
                // nothing matches, findMethod returns null, both MethodDescriptor constructors
                // below then fail on the null Method, and the outer catch leaves md null.
                method = findMethod(getBeanClass(), "addDecodeListener", 1);
            }
            try {
                // ParameterDescriptor names here are positional, "arg1", "arg2" and so on; only
                // the display name carries the readable label that tools show.
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("el");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                // This bare descriptor still names and wraps the Method but has no parameter
                // labels; it is built only when the labelled form threw.
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setShortDescription("addDecodeListener(com.ibm.network.mail.pop3.event.DecodeListener)");
        } catch (Throwable t) {
            // handleException is empty, so a failure anywhere above is silent and the method
            // returns md as it stands, which is null unless a constructor had already succeeded.
            handleException(t);
        }
        return md;
    }

    /**
     * Same three-stage pattern for addPropertyChangeListener(PropertyChangeListener). The
     * PropertyChangeListener Class cache is shared with the remove descriptor, the property-change
     * event set and the propertyChange listener-method descriptor, so whichever of them runs first
     * loads it.
     */
    public MethodDescriptor addPropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                // java.beans.PropertyChangeListener is a JDK interface, so this load is expected
                // to succeed; a fallback happens only when the bean lacks this exact public
                // signature.
                Class param [] = { propertyChangeListenerClass != null ? propertyChangeListenerClass
                        : (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) };
                method = getBeanClass().getMethod("addPropertyChangeListener", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "addPropertyChangeListener", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("listener");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setShortDescription("addPropertyChangeListener(java.beans.PropertyChangeListener)");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes decodeBodyPart(Decodable). On the fallback path, several one-argument overloads
     * named decodeBodyPart are described in this class (Decodable, DecodeMessageEvent,
     * MessageEvent). findMethod by name and count returns whichever of them getMethods lists
     * first, so the resolved Method is not fixed.
     */
    public MethodDescriptor decodeBodyPart_comibmnetworkmailbaseDecodableMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = { decodableClass != null ? decodableClass
                        : (decodableClass = loadClass("com.ibm.network.mail.base.Decodable")) };
                method = getBeanClass().getMethod("decodeBodyPart", param);
            } catch (Throwable t) {
                handleException(t);
                // With count 1, the two-argument decodeBodyPart(MimeMessage, int) is excluded but
                // every one-argument overload still qualifies.
                method = findMethod(getBeanClass(), "decodeBodyPart", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("bodyPart");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setShortDescription("decodeBodyPart(com.ibm.network.mail.base.Decodable)");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes the two-argument decodeBodyPart(MimeMessage, int). int.class is a primitive
     * literal and needs no loading, so only the MimeMessage Class can make the exact lookup fail.
     */
    public MethodDescriptor decodeBodyPart_comibmnetworkmailbaseMimeMessage_intMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = { mimeMessageClass != null ? mimeMessageClass
                        : (mimeMessageClass = loadClass("com.ibm.network.mail.base.MimeMessage")), int.class };
                method = getBeanClass().getMethod("decodeBodyPart", param);
            } catch (Throwable t) {
                handleException(t);
                // A count of 2 restricts the fallback to two-parameter methods named
                // decodeBodyPart, so none of the one-argument overloads can be picked here.
                method = findMethod(getBeanClass(), "decodeBodyPart", 2);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("msg");
                ParameterDescriptor parameter2 = new ParameterDescriptor();
                parameter2.setName("arg2");
                parameter2.setDisplayName("indexOfBodyPart");
                ParameterDescriptor parameters [] = { parameter1, parameter2 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setDisplayName("decodeAttachment(com.ibm.network.mail.base.MimeMessage, int)");
            // Both labels read decodeAttachment, while the wrapped Method is still named
            // decodeBodyPart. Tools show the labels, but invoking through the descriptor calls
            // decodeBodyPart.
            md.setShortDescription("decodeAttachment(com.ibm.network.mail.base.MimeMessage, int)");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Loads com.ibm.network.mail.base.Decodable, the same parameter class as the base-package
     * Decodable builder above. Both therefore resolve the same Method; only the short description
     * text differs.
     */
    public MethodDescriptor decodeBodyPart_comibmnetworkmailpop3decoderDecodableMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                // Reuses the decodableClass cache filled by either Decodable builder, so the
                // second one to run does no loading.
                Class param [] = { decodableClass != null ? decodableClass
                        : (decodableClass = loadClass("com.ibm.network.mail.base.Decodable")) };
                method = getBeanClass().getMethod("decodeBodyPart", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "decodeBodyPart", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("bodyPart");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setShortDescription("decodeBodyPart(com.ibm.network.mail.pop3.decoder.Decodable)");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes decodeBodyPart(DecodeMessageEvent). The parameter type has its own cache field, so
     * this lookup is independent of the MessageEvent variant below.
     */
    public MethodDescriptor decodeBodyPart_comibmnetworkmailpop3eventDecodeMessageEventMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                // If DecodeMessageEvent cannot be loaded, the fallback by count may still return
                // one of the other one-argument decodeBodyPart overloads.
                Class param [] = { decodeMessageEventClass != null ? decodeMessageEventClass
                        : (decodeMessageEventClass = loadClass("com.ibm.network.mail.pop3.event.DecodeMessageEvent")) };
                method = getBeanClass().getMethod("decodeBodyPart", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "decodeBodyPart", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("mEvt");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setDisplayName("decodeAttachment(com.ibm.network.mail.pop3.event.MessageEvent)");
            // The tooltip and display name are set together after construction; if md is null
            // here, the NullPointerException is absorbed by the outer catch.
            md.setShortDescription("decodeAttachment(com.ibm.network.mail.pop3.event.MessageEvent)");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes decodeBodyPart(MessageEvent). The messageEventClass cache is shared with the
     * decodeBodyParts and decodeMessage event variants.
     */
    public MethodDescriptor decodeBodyPart_comibmnetworkmailpop3eventMessageEventMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = { messageEventClass != null ? messageEventClass
                        : (messageEventClass = loadClass("com.ibm.network.mail.pop3.event.MessageEvent")) };
                method = getBeanClass().getMethod("decodeBodyPart", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "decodeBodyPart", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("mEvt");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setDisplayName("decodeAttachment(com.ibm.network.mail.pop3.event.MessageEvent)");
            md.setShortDescription("decodeAttachment(com.ibm.network.mail.pop3.event.MessageEvent)");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes decodeBodyParts(MimeMessage, int[]). The array parameter Class comes from
     * loadClass("[I") and is cached in intArrayClass.
     */
    public MethodDescriptor decodeBodyParts_comibmnetworkmailbaseMimeMessage_int__MethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                // Both array elements use their own cache-or-load expression. If either load
                // throws, the whole initializer aborts before getMethod runs, and the fallback by
                // name and count takes over.
                Class param [] = { mimeMessageClass != null ? mimeMessageClass
                        : (mimeMessageClass = loadClass("com.ibm.network.mail.base.MimeMessage")), intArrayClass != null ? intArrayClass
                        : (intArrayClass = loadClass("[I")) };
                method = getBeanClass().getMethod("decodeBodyParts", param);
            } catch (Throwable t) {
                handleException(t);
                // This fallback searches the name decodeBodyParts, plural, so it never returns one
                // of the decodeBodyPart overloads.
                method = findMethod(getBeanClass(), "decodeBodyParts", 2);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("msg");
                ParameterDescriptor parameter2 = new ParameterDescriptor();
                parameter2.setName("arg2");
                parameter2.setDisplayName("indicesOfBodyParts");
                ParameterDescriptor parameters [] = { parameter1, parameter2 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setDisplayName("decodeRenderableParts(com.ibm.network.mail.base.MimeMessage, int[])");
            // Both labels read decodeRenderableParts, while the reflected method keeps the name
            // decodeBodyParts.
            md.setShortDescription("decodeRenderableParts(com.ibm.network.mail.base.MimeMessage, int[])");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes the one-argument decodeBodyParts(MessageEvent). The two-argument variant above is
     * excluded from its fallback by the parameter count.
     */
    public MethodDescriptor decodeBodyParts_comibmnetworkmailpop3eventMessageEventMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = { messageEventClass != null ? messageEventClass
                        : (messageEventClass = loadClass("com.ibm.network.mail.pop3.event.MessageEvent")) };
                method = getBeanClass().getMethod("decodeBodyParts", param);
            } catch (Throwable t) {
                handleException(t);
                // A count of 1 means only one-parameter methods named decodeBodyParts can be
                // returned.
                method = findMethod(getBeanClass(), "decodeBodyParts", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("mEvt");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setDisplayName("decodeRenderableParts(com.ibm.network.mail.pop3.event.MessageEvent)");
            md.setShortDescription("decodeRenderableParts(com.ibm.network.mail.pop3.event.MessageEvent)");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes decodeData(InputStream, OutputStream, String), whose parameter labels are in, out
     * and encoding.
     */
    public MethodDescriptor decodeData_javaioInputStream_javaioOutputStream_javalangStringMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                // All three parameter types are core JDK classes loaded through the same caching
                // helper; each goes into its own static field for reuse.
                Class param [] = { inputStreamClass != null ? inputStreamClass
                        : (inputStreamClass = loadClass("java.io.InputStream")), outputStreamClass != null ? outputStreamClass
                        : (outputStreamClass = loadClass("java.io.OutputStream")), stringClass != null ? stringClass
                        : (stringClass = loadClass("java.lang.String")) };
                method = getBeanClass().getMethod("decodeData", param);
            } catch (Throwable t) {
                handleException(t);
                // A count of 3 picks the first three-parameter method named decodeData if the
                // exact signature is absent.
                method = findMethod(getBeanClass(), "decodeData", 3);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("in");
                ParameterDescriptor parameter2 = new ParameterDescriptor();
                parameter2.setName("arg2");
                parameter2.setDisplayName("out");
                ParameterDescriptor parameter3 = new ParameterDescriptor();
                parameter3.setName("arg3");
                parameter3.setDisplayName("encoding");
                ParameterDescriptor parameters [] = { parameter1, parameter2, parameter3 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setShortDescription("decodeData(java.io.InputStream, java.io.OutputStream, java.lang.String)");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Unlike the bean-method builders, this one describes a listener method:
     * decodeBodyPartPerformed(DecodeEvent) is looked up on the DecodeListener interface, not on
     * the bean class.
     */
    public MethodDescriptor decodedecodeBodyPartPerformed_comibmnetworkmailpop3eventDecodeEventMethodEventDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = { decodeEventClass != null ? decodeEventClass
                        : (decodeEventClass = loadClass("com.ibm.network.mail.pop3.event.DecodeEvent")) };
                // The receiver of getMethod is the listener interface, obtained through the same
                // cache-or-load expression that the add and remove builders use.
                method = (decodeListenerClass != null ? decodeListenerClass
                        : (decodeListenerClass = loadClass("com.ibm.network.mail.pop3.event.DecodeListener")))
                        .getMethod("decodeBodyPartPerformed", param);
            } catch (Throwable t) {
                handleException(t);
                // The fallback also evaluates the cache-or-load expression. If DecodeListener
                // cannot be loaded, the throw happens inside this catch block, escapes to the
                // outer catch, and md stays null.
                method = findMethod(decodeListenerClass != null ? decodeListenerClass
                        : (decodeListenerClass = loadClass("com.ibm.network.mail.pop3.event.DecodeListener")),
                        "decodeBodyPartPerformed", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("decEvt");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setDisplayName("decodeAttachmentPerformed(com.ibm.network.mail.pop3.event.DecodeEvent)");
            // The short description here is descriptive prose rather than a signature string, and
            // is shown as the tool tip for this listener method.
            md.setShortDescription("Inform the UI Bean that the given MIME attachment has been decoded.");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Listener-method descriptor for decodeBodyPartsPerformed(DecodeEvent) on DecodeListener,
     * built the same way as the decodeBodyPartPerformed descriptor. Its parameter label is dEvt
     * and its display name is decodeRenderablePartsPerformed.
     */
    public MethodDescriptor decodedecodeBodyPartsPerformed_comibmnetworkmailpop3eventDecodeEventMethodEventDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = { decodeEventClass != null ? decodeEventClass
                        : (decodeEventClass = loadClass("com.ibm.network.mail.pop3.event.DecodeEvent")) };
                method = (decodeListenerClass != null ? decodeListenerClass
                        : (decodeListenerClass = loadClass("com.ibm.network.mail.pop3.event.DecodeListener")))
                        .getMethod("decodeBodyPartsPerformed", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(decodeListenerClass != null ? decodeListenerClass
                        : (decodeListenerClass = loadClass("com.ibm.network.mail.pop3.event.DecodeListener")),
                        "decodeBodyPartsPerformed", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("dEvt");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setDisplayName("decodeRenderablePartsPerformed(com.ibm.network.mail.pop3.event.DecodeEvent)");
            md.setShortDescription("Inform the UI Bean that the given set of MIME renderable parts have been decoded.");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Listener-method descriptor for decodeMessagePerformed(DecodeEvent). The decodeEventClass
     * cache is shared with the three other DecodeListener method builders.
     */
    public MethodDescriptor decodedecodeMessagePerformed_comibmnetworkmailpop3eventDecodeEventMethodEventDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = { decodeEventClass != null ? decodeEventClass
                        : (decodeEventClass = loadClass("com.ibm.network.mail.pop3.event.DecodeEvent")) };
                method = (decodeListenerClass != null ? decodeListenerClass
                        : (decodeListenerClass = loadClass("com.ibm.network.mail.pop3.event.DecodeListener")))
                        .getMethod("decodeMessagePerformed", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(decodeListenerClass != null ? decodeListenerClass
                        : (decodeListenerClass = loadClass("com.ibm.network.mail.pop3.event.DecodeListener")),
                        "decodeMessagePerformed", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("decEvt");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setDisplayName("decodeMessagePerformed(com.ibm.network.mail.pop3.event.DecodeEvent)");
            md.setShortDescription("Inform the UI Bean that the given MIME message has been decoded.");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Listener-method descriptor for decodePerformed(DecodeEvent), the one listener method that
     * decodeEventSetDescriptor puts into the "decode" event set.
     */
    public MethodDescriptor decodedecodePerformed_comibmnetworkmailpop3eventDecodeEventMethodEventDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = { decodeEventClass != null ? decodeEventClass
                        : (decodeEventClass = loadClass("com.ibm.network.mail.pop3.event.DecodeEvent")) };
                method = (decodeListenerClass != null ? decodeListenerClass
                        : (decodeListenerClass = loadClass("com.ibm.network.mail.pop3.event.DecodeListener")))
                        .getMethod("decodePerformed", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(decodeListenerClass != null ? decodeListenerClass
                        : (decodeListenerClass = loadClass("com.ibm.network.mail.pop3.event.DecodeListener")),
                        "decodePerformed", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("evt");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setDisplayName("decodePerformed(com.ibm.network.mail.pop3.event.DecodeEvent)");
            md.setShortDescription("decodePerformed(com.ibm.network.mail.pop3.event.DecodeEvent)");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Builds the "decode" event set. Tools use it to know that listeners of type DecodeListener
     * are attached through addDecodeListener and detached through removeDecodeListener.
     */
    public EventSetDescriptor decodeEventSetDescriptor() {
        EventSetDescriptor esd = null;
        try {
            try {
                // The set lists one listener method, decodePerformed; its descriptor is built
                // first so it can be passed to the Method-based EventSetDescriptor constructor
                // below.
                MethodDescriptor mds [] = { decodedecodePerformed_comibmnetworkmailpop3eventDecodeEventMethodEventDescriptor() };
                Object addMethodInfo = null;
                Method addMethod = null;
                try {
                    Class param [] = { decodeListenerClass != null ? decodeListenerClass
                            : (decodeListenerClass = loadClass("com.ibm.network.mail.pop3.event.DecodeListener")) };
                    // The add and remove methods are each resolved exactly and, failing that, by
                    // name with one parameter, just as in the standalone add and remove builders.
                    addMethod = getBeanClass().getMethod("addDecodeListener", param);
                } catch (Throwable t) {
                    handleException(t);
                    addMethod = findMethod(getBeanClass(), "addDecodeListener", 1);
                }
                Object removeMethodInfo = null;
                Method removeMethod = null;
                try {
                    Class param [] = { decodeListenerClass != null ? decodeListenerClass
                            : (decodeListenerClass = loadClass("com.ibm.network.mail.pop3.event.DecodeListener")) };
                    removeMethod = getBeanClass().getMethod("removeDecodeListener", param);
                } catch (Throwable t) {
                    handleException(t);
                    removeMethod = findMethod(getBeanClass(), "removeDecodeListener", 1);
                }
                // This constructor takes ready-made Method objects and descriptors. If it throws,
                // the catch below builds the set by names instead.
                esd = new EventSetDescriptor("decode", decodeListenerClass != null ? decodeListenerClass
                        : (decodeListenerClass = loadClass("com.ibm.network.mail.pop3.event.DecodeListener")), mds,
                        addMethod, removeMethod);
            } catch (Throwable t) {
                handleException(t);
                String eventNames [] = { "decodePerformed" };
                // This reflective constructor looks up addDecodeListener, removeDecodeListener and
                // decodePerformed by name on the bean and listener classes. If any is missing it
                // throws IntrospectionException, which reaches the outer catch and leaves esd
                // null.
                esd = new EventSetDescriptor(getBeanClass(), "decode", decodeListenerClass != null ? decodeListenerClass
                        : (decodeListenerClass = loadClass("com.ibm.network.mail.pop3.event.DecodeListener")),
                        eventNames, "addDecodeListener", "removeDecodeListener");
            }
            // The labels are set on whichever construction path succeeded. If both failed, esd is
            // null, the NullPointerException is absorbed by the outer catch, and the method
            // returns null.
            esd.setDisplayName("DecodeEvent");
            esd.setShortDescription("DecodeEvent");
        } catch (Throwable t) {
            handleException(t);
        }
        return esd;
    }

    /**
     * Describes decodeMessage(MimeMessage). The fallback with count 1 could also return the
     * MessageEvent overload described next.
     */
    public MethodDescriptor decodeMessage_comibmnetworkmailbaseMimeMessageMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = { mimeMessageClass != null ? mimeMessageClass
                        : (mimeMessageClass = loadClass("com.ibm.network.mail.base.MimeMessage")) };
                method = getBeanClass().getMethod("decodeMessage", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "decodeMessage", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("msg");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setShortDescription("decodeMessage(com.ibm.network.mail.base.MimeMessage)");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes decodeMessage(MessageEvent), with parameter label evt and the messageEventClass
     * cache shared with the event-based decodeBodyPart and decodeBodyParts builders.
     */
    public MethodDescriptor decodeMessage_comibmnetworkmailpop3eventMessageEventMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = { messageEventClass != null ? messageEventClass
                        : (messageEventClass = loadClass("com.ibm.network.mail.pop3.event.MessageEvent")) };
                method = getBeanClass().getMethod("decodeMessage", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "decodeMessage", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("evt");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setShortDescription("decodeMessage(com.ibm.network.mail.pop3.event.MessageEvent)");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Fallback lookup that ignores parameter types: it returns the first public method, inherited
     * ones included, whose parameter count and name both match. For example, findMethod(beanClass,
     * "decodeMessage", 1) skips every method without exactly one parameter, then returns the first
     * one-parameter method named decodeMessage in getMethods order. That order is not defined, so
     * with overloads the result is not fixed. It is static and takes any class, which lets
     * listener-method builders search DecodeListener and PropertyChangeListener too.
     */
    public static Method findMethod(Class currentClass, String methodName, int numParams) {
        try {
            // getMethods includes public methods inherited from superclasses and interfaces, so a
            // matching inherited method counts as found.
            Method methods [] = currentClass.getMethods();
            for (int i = 0; i < methods.length; i++) {
                Method method = methods [i];
                Class param [] = method.getParameterTypes();
                // The cheap integer comparison runs first, so most methods are rejected before any
                // name comparison.
                if (param.length != numParams)
                    continue;
                String name = method.getName();
                // Names compare case-sensitively through String.equals.
                if (name.equals(methodName))
                    return method;
            }
            // Null means no match; callers pass it on to descriptor constructors, which then fail
            // and leave their result null.
            return null;
        } catch (Throwable t) {
            // Any throwable during the scan, including a NullPointerException from a null
            // currentClass, is also reported as null.
            return null;
        }
    }

    // Class identification
    /**
     * This method returns the java.lang.Class for the Bean this class is
     * providing information about.
     **/
    public static Class getBeanClass() {
        // Every builder calls this inside its try, so if the bean class cannot be loaded, the
        // NoClassDefFoundError from loadClass is caught there and treated as a failed lookup.
        if (mimeDecoderBeanClass != null)
            // bean class already known
            return mimeDecoderBeanClass;
        // The assignment expression caches the Class and returns it in one step; getBeanDescriptor
        // fills the same field through its own cache-or-load expression.
        return mimeDecoderBeanClass = loadClass("com.ibm.network.mail.pop3.decoder.MimeDecoderBean");
    }

    // Component identification
    /**
     * This method returns the fully-qualified name of the Bean class this class
     * is providing information about.
     **/
    public static String getBeanClassName() {
        // Returns the constant name without loading the class, so it works even where getBeanClass
        // would throw.
        return "com.ibm.network.mail.pop3.decoder.MimeDecoderBean";
    }

    /**
     * Builds the descriptor that names the bean class and gives it the label "POP3 Mime Decoder
     * Bean". It returns null if the bean class cannot be loaded.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = null;
        try {
            // Uses the mimeDecoderBeanClass cache directly instead of getBeanClass; either way the
            // field ends up holding the loaded Class.
            bd = new BeanDescriptor(mimeDecoderBeanClass != null ? mimeDecoderBeanClass
                    : (mimeDecoderBeanClass = loadClass("com.ibm.network.mail.pop3.decoder.MimeDecoderBean")));
            // Tool tips
            bd.setDisplayName("POP3 Mime Decoder Bean");
            // Both the display name and the tool tip carry the same text.
            bd.setShortDescription("POP3 Mime Decoder Bean");
        } catch (Throwable t) {
        }
        // The catch above is empty and does not even call handleException, so a load failure
        // yields null silently.
        return bd;
    }

    /**
     * Returns two event sets, "decode" and "propertyChange". Each builder catches its own
     * failures, so an entry may be null while the array itself is still returned.
     */
    public EventSetDescriptor [] getEventSetDescriptors() {
        try {
            // The array order fixes the order tools list the event sets in; changing it changes
            // only presentation.
            EventSetDescriptor eventSets [] = { decodeEventSetDescriptor(), propertyChangeEventSetDescriptor() };
            return eventSets;
        } catch (Throwable t) {
            // Since both builders absorb their own throwables, this catch is reached only on
            // failures outside them.
            handleException(t);
            return null;
        }
    }

    /**
     * Picks one of four bundled GIF resources by the requested icon kind. The four BeanInfo
     * constants are distinct, so at most one branch assigns. Any other type returns null, which
     * tools treat as no icon.
     */
    public Image getIcon(int type) {
        Image icon = null;
        // loadImage from SimpleBeanInfo resolves the leading-slash path as an absolute resource
        // through this class, and yields null if the resource cannot be found.
        if (type == BeanInfo.ICON_COLOR_16x16)
            icon = loadImage("/com/ibm/network/mail/pop3/decoder/DecoderIconColor16.gif");
        if (type == BeanInfo.ICON_MONO_16x16)
            icon = loadImage("/com/ibm/network/mail/pop3/decoder/DecoderIconMono16.gif");
        if (type == BeanInfo.ICON_COLOR_32x32)
            icon = loadImage("/com/ibm/network/mail/pop3/decoder/DecoderIconColor32.gif");
        if (type == BeanInfo.ICON_MONO_32x32)
            icon = loadImage("/com/ibm/network/mail/pop3/decoder/DecoderIconMono32.gif");
        // If a matching resource is missing, the result is null just as for an unknown type.
        return icon;
    }

    /**
     * Describes the no-argument getIndexOfBodyPart(). The empty parameter array means getMethod
     * looks for a zero-parameter overload, and the fallback uses count 0 to match.
     */
    public MethodDescriptor getIndexOfBodyPartMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                // An empty Class array asks getMethod for the method that takes no parameters.
                Class param [] = {};
                method = getBeanClass().getMethod("getIndexOfBodyPart", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "getIndexOfBodyPart", 0);
            }
            try {
                ParameterDescriptor parameters [] = {};
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes the no-argument getIndicesOfBodyParts(). It sets no tool tip, so tools fall back
     * to the default labels derived from the method.
     */
    public MethodDescriptor getIndicesOfBodyPartsMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = {};
                method = getBeanClass().getMethod("getIndicesOfBodyParts", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "getIndicesOfBodyParts", 0);
            }
            try {
                ParameterDescriptor parameters [] = {};
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes the no-argument getMessage(), with no tool labels set; a failed lookup still
     * yields null through the same empty handler.
     */
    public MethodDescriptor getMessageMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = {};
                method = getBeanClass().getMethod("getMessage", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "getMessage", 0);
            }
            try {
                ParameterDescriptor parameters [] = {};
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Collects the method descriptors that tools list for the bean: nine entries, one per builder
     * call below, in this order. Any builder that failed contributes null to the array instead of
     * aborting the whole list.
     */
    public MethodDescriptor [] getMethodDescriptors() {
        try {
            // Each call rebuilds its descriptor from scratch, repeating the reflective lookups;
            // only the Class objects are cached between calls.
            MethodDescriptor mds [] = { addDecodeListener_comibmnetworkmailpop3eventDecodeListenerMethodDescriptor(),
                    addPropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor(),
                    decodeBodyPart_comibmnetworkmailbaseDecodableMethodDescriptor(),
                    decodeBodyPart_comibmnetworkmailpop3eventDecodeMessageEventMethodDescriptor(),
                    decodeData_javaioInputStream_javaioOutputStream_javalangStringMethodDescriptor(),
                    decodeMessage_comibmnetworkmailbaseMimeMessageMethodDescriptor(),
                    getMimeDecoderBeanMethodDescriptor(),
                    removeDecodeListener_comibmnetworkmailpop3eventDecodeListenerMethodDescriptor(),
                    removePropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor() };
            return mds;
        } catch (Throwable t) {
            // The builders catch their own throwables, so this path is reached only if something
            // outside them fails; tools then get null instead of the array.
            handleException(t);
            return null;
        }
    }

    /**
     * Describes getMimeDecoderBean(), which takes no arguments. The same method is also the read
     * method of the mimeDecoderBean property.
     */
    public MethodDescriptor getMimeDecoderBeanMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = {};
                method = getBeanClass().getMethod("getMimeDecoderBean", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "getMimeDecoderBean", 0);
            }
            try {
                ParameterDescriptor parameters [] = {};
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Publishes a single property, mimeDecoderBean. The entry is null if its builder failed.
     */
    public PropertyDescriptor [] getPropertyDescriptors() {
        try {
            // The array has one element; adding a property means adding a builder and listing it
            // here.
            PropertyDescriptor properties [] = { mimeDecoderBeanPropertyDescriptor() };
            return properties;
        } catch (Throwable t) {
            handleException(t);
            return null;
        }
    }

    /**
     * The one sink for every introspection failure in this class. It returns normally, which lets
     * each caller continue with its fallback or return null. Making it throw would turn those
     * silent nulls into exceptions escaping the aggregate getters' own handlers.
     */
    private void handleException(Throwable t) {
        // Introspection problems are ignored.
    }

    /**
     * Describes the static main(String[]). Class.getMethod and MethodDescriptor handle static
     * methods the same way as instance methods.
     */
    public MethodDescriptor main_javalangString__MethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                // The String[] Class is obtained by name via loadClass and cached like the other
                // parameter classes.
                Class param [] = { stringArrayClass != null ? stringArrayClass
                        : (stringArrayClass = loadClass("[Ljava.lang.String;")) };
                method = getBeanClass().getMethod("main", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "main", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("args");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setShortDescription("main(java.lang.String[])");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Builds the mimeDecoderBean property, read-only and bound. Because it is bound, tools expect
     * the bean to fire PropertyChangeEvent when the value changes, matching the propertyChange
     * event set this class publishes.
     */
    public PropertyDescriptor mimeDecoderBeanPropertyDescriptor() {
        PropertyDescriptor pd = null;
        try {
            try {
                Object methodInfo = null;
                Method method = null;
                try {
                    Class param [] = {};
                    method = getBeanClass().getMethod("getMimeDecoderBean", param);
                } catch (Throwable t) {
                    handleException(t);
                    method = findMethod(getBeanClass(), "getMimeDecoderBean", 0);
                }
                // Passing null as the write method makes the property read-only; only
                // getMimeDecoderBean is attached.
                pd = new PropertyDescriptor("mimeDecoderBean", method, null);
            } catch (Throwable t) {
                handleException(t);
                // The two-argument PropertyDescriptor constructor looks for a getter and also a
                // setMimeDecoderBean setter, throwing IntrospectionException if either is missing.
                // pd then stays null, and setBound below throws into the outer catch, so the
                // method returns null.
                pd = new PropertyDescriptor("mimeDecoderBean", getBeanClass());
            }
            // Applies to whichever construction succeeded; with a null pd, the
            // NullPointerException is absorbed and null is returned.
            pd.setBound(true);
        } catch (Throwable t) {
            handleException(t);
        }
        return pd;
    }

    /**
     * Builds the "propertyChange" event set through addPropertyChangeListener and
     * removePropertyChangeListener with the single listener method propertyChange. Unlike the
     * decode set, it sets no display name or tool tip.
     */
    public EventSetDescriptor propertyChangeEventSetDescriptor() {
        EventSetDescriptor esd = null;
        try {
            try {
                // The listener-method descriptor comes from the builder that looks up
                // propertyChange on the PropertyChangeListener interface.
                MethodDescriptor mds [] = { propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor() };
                Object addMethodInfo = null;
                Method addMethod = null;
                try {
                    Class param [] = { propertyChangeListenerClass != null ? propertyChangeListenerClass
                            : (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) };
                    addMethod = getBeanClass().getMethod("addPropertyChangeListener", param);
                } catch (Throwable t) {
                    handleException(t);
                    addMethod = findMethod(getBeanClass(), "addPropertyChangeListener", 1);
                }
                Object removeMethodInfo = null;
                Method removeMethod = null;
                try {
                    Class param [] = { propertyChangeListenerClass != null ? propertyChangeListenerClass
                            : (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) };
                    removeMethod = getBeanClass().getMethod("removePropertyChangeListener", param);
                } catch (Throwable t) {
                    handleException(t);
                    removeMethod = findMethod(getBeanClass(), "removePropertyChangeListener", 1);
                }
                // Uses the ready Method objects; if this constructor throws, the name-based
                // constructor below runs instead.
                esd = new EventSetDescriptor("propertyChange", propertyChangeListenerClass != null ? propertyChangeListenerClass
                        : (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")), mds,
                        addMethod, removeMethod);
            } catch (Throwable t) {
                handleException(t);
                String eventNames [] = { "propertyChange" };
                // This constructor finds propertyChange, addPropertyChangeListener and
                // removePropertyChangeListener by name itself; if any is missing it throws, and
                // esd stays null.
                esd = new EventSetDescriptor(getBeanClass(), "propertyChange", propertyChangeListenerClass != null ? propertyChangeListenerClass
                        : (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")), eventNames,
                        "addPropertyChangeListener", "removePropertyChangeListener");
            }
        } catch (Throwable t) {
            handleException(t);
        }
        // Null here means both construction paths failed.
        return esd;
    }

    /**
     * Describes propertyChange(PropertyChangeEvent) on the JDK PropertyChangeListener interface.
     * Both classes come from java.beans, so the exact lookup is expected to succeed and the
     * fallback rarely runs.
     */
    public MethodDescriptor propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = { propertyChangeEventClass != null ? propertyChangeEventClass
                        : (propertyChangeEventClass = loadClass("java.beans.PropertyChangeEvent")) };
                // The method is looked up on the listener interface, not the bean, because
                // event-set listener methods belong to the listener type.
                method = (propertyChangeListenerClass != null ? propertyChangeListenerClass
                        : (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")))
                        .getMethod("propertyChange", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(propertyChangeListenerClass != null ? propertyChangeListenerClass
                        : (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")),
                        "propertyChange", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("evt");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setDisplayName("propertyChange(java.beans.PropertyChangeEvent)");
            md.setShortDescription("propertyChange(java.beans.PropertyChangeEvent)");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes removeDecodeListener(DecodeListener). It uses the same label el as the add
     * descriptor, and its lookup is repeated separately inside decodeEventSetDescriptor.
     */
    public MethodDescriptor removeDecodeListener_comibmnetworkmailpop3eventDecodeListenerMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = { decodeListenerClass != null ? decodeListenerClass
                        : (decodeListenerClass = loadClass("com.ibm.network.mail.pop3.event.DecodeListener")) };
                method = getBeanClass().getMethod("removeDecodeListener", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "removeDecodeListener", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("el");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setShortDescription("removeDecodeListener(com.ibm.network.mail.pop3.event.DecodeListener)");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes removePropertyChangeListener(PropertyChangeListener), the counterpart of the add
     * descriptor, with the same label listener.
     */
    public MethodDescriptor removePropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = { propertyChangeListenerClass != null ? propertyChangeListenerClass
                        : (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")) };
                method = getBeanClass().getMethod("removePropertyChangeListener", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "removePropertyChangeListener", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("listener");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setShortDescription("removePropertyChangeListener(java.beans.PropertyChangeListener)");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes setIndexOfBodyPart(int), with the parameter label index and no tool labels.
     */
    public MethodDescriptor setIndexOfBodyPart_intMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                // int.class is built in, so the only way this lookup fails is the bean lacking the
                // exact signature.
                Class param [] = { int.class };
                method = getBeanClass().getMethod("setIndexOfBodyPart", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "setIndexOfBodyPart", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("index");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes setIndicesOfBodyParts(int[]), with the parameter label indices.
     */
    public MethodDescriptor setIndicesOfBodyParts_int__MethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                // Shares the int[] cache with the decodeBodyParts(MimeMessage, int[]) builder.
                Class param [] = { intArrayClass != null ? intArrayClass : (intArrayClass = loadClass("[I")) };
                method = getBeanClass().getMethod("setIndicesOfBodyParts", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "setIndicesOfBodyParts", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("indices");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    /**
     * Describes setMessage(MimeMessage), with the label msg and its tool tip set to the signature
     * text.
     */
    public MethodDescriptor setMessage_comibmnetworkmailbaseMimeMessageMethodDescriptor() {
        MethodDescriptor md = null;
        try {
            Object methodInfo = null;
            Method method = null;
            try {
                Class param [] = { mimeMessageClass != null ? mimeMessageClass
                        : (mimeMessageClass = loadClass("com.ibm.network.mail.base.MimeMessage")) };
                method = getBeanClass().getMethod("setMessage", param);
            } catch (Throwable t) {
                handleException(t);
                method = findMethod(getBeanClass(), "setMessage", 1);
            }
            try {
                ParameterDescriptor parameter1 = new ParameterDescriptor();
                parameter1.setName("arg1");
                parameter1.setDisplayName("msg");
                ParameterDescriptor parameters [] = { parameter1 };
                md = new MethodDescriptor(method, parameters);
            } catch (Throwable t) {
                handleException(t);
                md = new MethodDescriptor(method);
            }
            // Tool tips
            md.setShortDescription("setMessage(com.ibm.network.mail.base.MimeMessage)");
        } catch (Throwable t) {
            handleException(t);
        }
        return md;
    }

    // Object class accessor
    static Class loadClass(String name) {
        try {
            // Class.forName loads and initializes the named class through the class loader of this
            // BeanInfo class, so the bean and its event types must be visible to that loader.
            return java.lang.Class.forName(name);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes the unchecked NoClassDefFoundError. That
            // lets the cache-or-load expressions sit inside array initializers and conditionals,
            // while each caller's catch of Throwable still absorbs it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
