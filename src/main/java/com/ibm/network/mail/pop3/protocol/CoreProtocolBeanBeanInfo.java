/*
 * Supplies explicit JavaBeans descriptors for the POP3 core protocol bean so builder tools get
 * names, parameter labels, editors and short descriptions instead of only what plain reflection
 * would find. Each public builder resolves one reflective Method, either on the bean class or on a
 * listener interface, and wraps it in a Method, Property or EventSet descriptor.
 * getMethodDescriptors, getPropertyDescriptors and getEventSetDescriptors gather those builders'
 * results into the arrays the Introspector reads. Every lookup tries an exact signature with
 * getMethod first and falls back to findMethod, which matches only name and parameter count.
 * Referenced classes are loaded once by name and cached in static fields shared by all builders.
 * Caught failures go to handleException, which discards them, so a builder that cannot finish
 * returns null.
 */
package com.ibm.network.mail.pop3.protocol;

import java.awt.Image;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * Extends SimpleBeanInfo, whose defaults return null so the Introspector uses reflection for
 * anything not overridden; here the bean descriptor, icons, methods, properties and event sets are
 * all overridden. Instances hold no state of their own: every builder creates new descriptor
 * objects on each call, and only the static Class cache lives on between calls.
 */
public class CoreProtocolBeanBeanInfo extends SimpleBeanInfo {

  /**
   * Describes the no-argument abort method and shows the pattern every method builder below
   * follows. Stage one resolves the Method, first with getMethod and an empty parameter array,
   * then through findMethod by name and a count of zero. Stage two wraps it with a zero-length
   * ParameterDescriptor array, retrying with the one-argument MethodDescriptor constructor if that
   * fails. Anything thrown past both stages, including from setShortDescription, lands in the
   * outer catch, and md is returned as it stands, which can be null.
   */
  public MethodDescriptor abortMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[0];
        // getBeanClass loads and caches the bean class on first use. If that load fails, its
        // NoClassDefFoundError is caught just below, and the second getBeanClass call inside the
        // fallback throws again, this time out to the outer catch.
        aMethod = getBeanClass().getMethod("abort", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        // findMethod returns null when nothing matches. That null is then handed to the
        // MethodDescriptor constructors below, and whatever they throw ends in the outer catch.
        aMethod = findMethod(getBeanClass(), "abort", 0);
      }
      try {
        ParameterDescriptor aParameters[] = new ParameterDescriptor[0];
        // The two-argument constructor is used even with no parameters, so the descriptor carries
        // an explicit empty parameter list rather than none at all.
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("Abort currently ongoing operation of receiving mails.");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes addMessageListener taking one MessageListener. The parameter type is read from the
   * messageListenerClass cache. If the interface cannot be loaded, the resulting error sends the
   * lookup to findMethod, which needs only the name and a count of one. The single
   * ParameterDescriptor gets the programmatic name arg1 and the display name ml. The display name
   * and the short description are both set to the full signature text.
   */
  public MethodDescriptor addMessageListener_comibmnetworkmailpop3eventMessageListenerMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        // The conditional both reads and fills the static cache. The first evaluation assigns the
        // loaded class to messageListenerClass, so every later builder reuses the same Class
        // object without another Class.forName call.
        aMethodParms[0] = messageListenerClass != null ? messageListenerClass
                : (messageListenerClass = loadClass(
                        "com.ibm.network.mail.pop3.event.MessageListener"));
        aMethod = getBeanClass().getMethod("addMessageListener", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "addMessageListener", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        // Parameter names follow the arg1, arg2 numbering used throughout; display names carry the
        // readable labels that tools show.
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("ml");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setDisplayName("addMessageListener(com.ibm.network.mail.pop3.event.MessageListener)");
      md.setShortDescription("addMessageListener(com.ibm.network.mail.pop3.event.MessageListener)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Same shape as the message-listener descriptor, but for java.beans.PropertyChangeListener,
   * cached in propertyChangeListenerClass. Only the short description is set, so the display name
   * stays at the default, the method name. The parameter is shown to tools as listener.
   */
  public MethodDescriptor addPropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = propertyChangeListenerClass != null ? propertyChangeListenerClass
                : (propertyChangeListenerClass = loadClass(
                        "java.beans.PropertyChangeListener"));
        aMethod = getBeanClass().getMethod("addPropertyChangeListener", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "addPropertyChangeListener", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("listener");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("addPropertyChangeListener(java.beans.PropertyChangeListener)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes addStatusListener with one StatusListener argument, resolved through the
   * statusListenerClass cache. The parameter is labelled sl, and both the display name and the
   * short description carry the full signature, as in the message-listener variant.
   */
  public MethodDescriptor addStatusListener_comibmnetworkmailpop3eventStatusListenerMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = statusListenerClass != null ? statusListenerClass
                : (statusListenerClass = loadClass(
                        "com.ibm.network.mail.pop3.event.StatusListener"));
        aMethod = getBeanClass().getMethod("addStatusListener", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "addStatusListener", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("sl");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setDisplayName("addStatusListener(com.ibm.network.mail.pop3.event.StatusListener)");
      md.setShortDescription("addStatusListener(com.ibm.network.mail.pop3.event.StatusListener)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Builds a read-only bound property named coreProtocolBean. Only the getter is resolved and the
   * setter stays null, which PropertyDescriptor accepts as a read-only property. If that
   * constructor throws, the constructor taking the bean class is tried instead. That one finds
   * accessors by the get/set naming convention and needs both a reader and a writer, so if it also
   * throws, the outer catch returns null and setBound is never reached.
   */
  public PropertyDescriptor coreProtocolBeanPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method getter = null;
        try {
          Class[] getterParms = new Class[0];
          getter = getBeanClass().getMethod("getCoreProtocolBean", getterParms);
        } catch (Throwable th) {
          handleException(th);
          getter = findMethod(getBeanClass(), "getCoreProtocolBean", 0);
        }
        Method setter = null;
        // The explicit constructor takes the property name exactly as given, so its case must
        // match what tools and listeners expect; nothing here derives it from the getter name.
        pd = new PropertyDescriptor("coreProtocolBean", getter, setter);
      } catch (Throwable th2) {
        handleException(th2);
        pd = new PropertyDescriptor("coreProtocolBean", getBeanClass());
      }
      // Marking the property bound tells tools that changes are reported through
      // PropertyChangeEvent, tying it to the propertyChange event set built further down.
      pd.setBound(true);
    } catch (Throwable th3) {
      handleException(th3);
    }
    return pd;
  }

  /**
   * Fallback lookup used when getMethod cannot match an exact signature. It walks
   * cls.getMethods(), which lists public methods including inherited ones, and returns the first
   * whose parameter count equals parmCount and whose name equals methodName; parameter types are
   * ignored. getMethods has no defined order, so when overloads share a count the winner is not
   * fixed. For setSocksified with a count of 1, for example, both the boolean and the ConfigEvent
   * versions qualify. Returns null when nothing matches.
   */
  public static Method findMethod(Class cls, String methodName, int parmCount) {
    try {
      Method methods[] = cls.getMethods();
      for (int i = 0; i < methods.length; i++) {
        Method method = methods[i];
        // The count test runs before the name comparison. A method with the right name but another
        // arity is skipped here: asking for setPOP3Server with 1 passes over the two-argument
        // String, int overload.
        if (method.getParameterTypes().length != parmCount) {
          continue;
        }
        if (method.getName().equals(methodName)) {
          return method;
        }
      }

    } catch (Throwable th) {
      // Any throwable during the scan, such as a null cls or a SecurityException from getMethods,
      // produces the same null as "not found", so callers cannot tell the two apart.
      return null;
    }
    return null;
  }

  /**
   * Returns the bean's Class, loading it on the first call by the name from getBeanClassName and
   * caching it in coreProtocolBeanClass. Because loadClass turns ClassNotFoundException into
   * NoClassDefFoundError, a missing bean class surfaces as an Error, which the builders'
   * catch(Throwable) blocks absorb. Nothing is cached after a failure, so every later call tries
   * the load again.
   */
  public static Class getBeanClass() {
    return coreProtocolBeanClass != null ? coreProtocolBeanClass
            : (coreProtocolBeanClass = loadClass(
                    getBeanClassName()));
  }

  /**
   * The single source of the bean's fully qualified name for getBeanClass. getBeanDescriptor
   * repeats the same literal, so a rename has to change both places.
   */
  public static String getBeanClassName() {
    return "com.ibm.network.mail.pop3.protocol.CoreProtocolBean";
  }

  /**
   * Creates the descriptor for the bean class itself, with the same text as display name and short
   * description. It shares the coreProtocolBeanClass cache with getBeanClass but names the class
   * directly. Unlike the other builders, its catch does not call handleException. A load failure
   * just yields null, and the Introspector then builds a default bean descriptor itself.
   */
  public java.beans.BeanDescriptor getBeanDescriptor() {
    java.beans.BeanDescriptor bd = null;
    try {
      bd = new java.beans.BeanDescriptor(coreProtocolBeanClass != null ? coreProtocolBeanClass : (coreProtocolBeanClass = loadClass("com.ibm.network.mail.pop3.protocol.CoreProtocolBean")));
      bd.setDisplayName("POP3 Core Protocol Bean");
      bd.setShortDescription("POP3 Core Protocol Bean");
    } catch (Throwable th) {
    }
    return bd;
  }

  /**
   * Describes the zero-argument getCoreProtocolBean. No display name or short description is set,
   * so tools show the plain method name. The same getter also backs the coreProtocolBean property.
   */
  public MethodDescriptor getCoreProtocolBeanMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[0];
        aMethod = getBeanClass().getMethod("getCoreProtocolBean", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "getCoreProtocolBean", 0);
      }
      try {
        ParameterDescriptor aParameters[] = new ParameterDescriptor[0];
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Returns the three event sets, message, propertyChange and status, in that order, in a new
   * array on each call. Every builder catches its own throwables, so an element is null, rather
   * than missing, when its descriptor could not be built.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    try {
      EventSetDescriptor aEventSet[] = {
        messageEventSetDescriptor(), propertyChangeEventSetDescriptor(),
        statusEventSetDescriptor()
      };
      return aEventSet;
    } catch (Throwable th) {
      handleException(th);
    }
    return null;
  }

  /**
   * Picks one of four GIF resources by the BeanInfo icon-kind constant. The tests are separate
   * ifs, but the four constants have distinct values, so at most one branch runs; for
   * ICON_MONO_32x32 only the last one loads. Any other type value returns null. loadImage resolves
   * the absolute path against the classpath and returns null when the resource is absent, so
   * callers get null in that case too.
   */
  public Image getIcon(int type) {
    Image image = null;
    if (type == java.beans.BeanInfo.ICON_COLOR_16x16) {
      image = loadImage("/com/ibm/network/mail/pop3/protocol/ProtocolIconColor16.gif");
    }
    if (type == java.beans.BeanInfo.ICON_MONO_16x16) {
      image = loadImage("/com/ibm/network/mail/pop3/protocol/ProtocolIconMono16.gif");
    }
    if (type == java.beans.BeanInfo.ICON_COLOR_32x32) {
      image = loadImage("/com/ibm/network/mail/pop3/protocol/ProtocolIconColor32.gif");
    }
    if (type == java.beans.BeanInfo.ICON_MONO_32x32) {
      image = loadImage("/com/ibm/network/mail/pop3/protocol/ProtocolIconMono32.gif");
    }
    return image;
  }

  /**
   * Zero-argument descriptor for getLoginId, using the exact-then-fallback lookup. The short
   * description is the only text added; the display name defaults to the method name.
   */
  public MethodDescriptor getLoginIdMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[0];
        aMethod = getBeanClass().getMethod("getLoginId", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "getLoginId", 0);
      }
      try {
        ParameterDescriptor aParameters[] = new ParameterDescriptor[0];
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("Return the current users POP3 login id.");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes getMessage with no parameters and no extra text. The return type is not checked
   * here; the same getter is exposed as the read-only message property.
   */
  public MethodDescriptor getMessageMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[0];
        aMethod = getBeanClass().getMethod("getMessage", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "getMessage", 0);
      }
      try {
        ParameterDescriptor aParameters[] = new ParameterDescriptor[0];
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Collects the method descriptors offered to tools. Each entry is built fresh by its own
   * builder, and a builder that fails leaves null in its slot instead of shortening the array.
   * Only builders named in this initializer reach tools, so a new descriptor method must also be
   * listed here to take effect. The order of entries is the order tools receive.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    try {
      MethodDescriptor aMethodSet[] = {
        abortMethodDescriptor(),
        addMessageListener_comibmnetworkmailpop3eventMessageListenerMethodDescriptor(),
        addPropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor(),
        addStatusListener_comibmnetworkmailpop3eventStatusListenerMethodDescriptor(),
        getCoreProtocolBeanMethodDescriptor(), getLoginIdMethodDescriptor(),
        getMessageMethodDescriptor(), getPOP3ServerHostMethodDescriptor(),
        getPOP3ServerPortMethodDescriptor(), getSaveMessagesToFileMethodDescriptor(),
        getSocksServerHostMethodDescriptor(), getSocksServerPortMethodDescriptor(),
        getStatusMethodDescriptor(), isLeaveMessagesOnServerMethodDescriptor(),
        isReadyMethodDescriptor(), isRememberPasswordMethodDescriptor(),
        isSaveIncomingMessagesMethodDescriptor(), isSocksifiedMethodDescriptor(),
        receiveMessageMethodDescriptor(),
        removeMessageListener_comibmnetworkmailpop3eventMessageListenerMethodDescriptor(),
        removePropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor(),
        removeStatusListener_comibmnetworkmailpop3eventStatusListenerMethodDescriptor(),
        setConfigOptions_comibmnetworkmailpop3eventConfigEventMethodDescriptor(),
        setLeaveMessagesOnServer_booleanMethodDescriptor(),
        setLoginId_javalangStringMethodDescriptor(),
        setPOP3Server_javalangString_intMethodDescriptor(),
        setPOP3ServerHost_javalangStringMethodDescriptor(),
        setPOP3ServerPort_intMethodDescriptor(), setRememberPassword_booleanMethodDescriptor(),
        setSaveIncomingMessages_booleanMethodDescriptor(),
        setSaveMessagesToFile_javalangStringMethodDescriptor(),
        setSocksified_booleanMethodDescriptor(),
        setSocksServer_javalangString_intMethodDescriptor(),
        setSocksServerHost_javalangStringMethodDescriptor(),
        setSocksServerPort_intMethodDescriptor(), setUserOptions_javalangString_javalangString_boolean_booleanMethodDescriptor(),
        setUserPassword_javalangStringMethodDescriptor()
      };
      return aMethodSet;
    } catch (Throwable th) {
      handleException(th);
    }
    return null;
  }

  /**
   * Describes the zero-argument getPOP3ServerHost; its getter is shared with the POP3ServerHost
   * property, whose descriptor resolves it again on its own.
   */
  public MethodDescriptor getPOP3ServerHostMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[0];
        aMethod = getBeanClass().getMethod("getPOP3ServerHost", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "getPOP3ServerHost", 0);
      }
      try {
        ParameterDescriptor aParameters[] = new ParameterDescriptor[0];
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("Returns the POP3 server's host name.");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes getPOP3ServerPort with no parameters. The int return type plays no part in the
   * lookup, which matches by name and an empty parameter list only.
   */
  public MethodDescriptor getPOP3ServerPortMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[0];
        aMethod = getBeanClass().getMethod("getPOP3ServerPort", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "getPOP3ServerPort", 0);
      }
      try {
        ParameterDescriptor aParameters[] = new ParameterDescriptor[0];
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("Returns the POP3 server's port number");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Gathers fifteen property descriptors. Four of them, coreProtocolBean, message, ready and
   * status, are read-only and marked bound; userPassword has a setter but no getter; the rest pair
   * a getter with a setter and name an editor class. A builder that fails contributes null at its
   * position.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor aPropertySet[] = {
        coreProtocolBeanPropertyDescriptor(), leaveMessagesOnServerPropertyDescriptor(),
        loginIdPropertyDescriptor(), messagePropertyDescriptor(),
        POP3ServerHostPropertyDescriptor(), POP3ServerPortPropertyDescriptor(),
        readyPropertyDescriptor(), rememberPasswordPropertyDescriptor(),
        saveIncomingMessagesPropertyDescriptor(), saveMessagesToFilePropertyDescriptor(),
        socksifiedPropertyDescriptor(), socksServerHostPropertyDescriptor(),
        socksServerPortPropertyDescriptor(), statusPropertyDescriptor(),
        userPasswordPropertyDescriptor()
      };
      return aPropertySet;
    } catch (Throwable th) {
      handleException(th);
    }
    return null;
  }

  /**
   * Describes getSaveMessagesToFile, the reader half of the saveMessagesToFile property, with a
   * short description and no parameters.
   */
  public MethodDescriptor getSaveMessagesToFileMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[0];
        aMethod = getBeanClass().getMethod("getSaveMessagesToFile", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "getSaveMessagesToFile", 0);
      }
      try {
        ParameterDescriptor aParameters[] = new ParameterDescriptor[0];
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("Returns the name of the file to which messages are being saved.");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Zero-argument descriptor for getSocksServerHost, resolved on the bean class with the usual
   * fallback by name and a count of zero.
   */
  public MethodDescriptor getSocksServerHostMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[0];
        aMethod = getBeanClass().getMethod("getSocksServerHost", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "getSocksServerHost", 0);
      }
      try {
        ParameterDescriptor aParameters[] = new ParameterDescriptor[0];
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("Returns the socks server's host name.");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes getSocksServerPort. As with the other getters, failure to resolve the method leads
   * through the constructor fallbacks to the outer catch and a possible null.
   */
  public MethodDescriptor getSocksServerPortMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[0];
        aMethod = getBeanClass().getMethod("getSocksServerPort", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "getSocksServerPort", 0);
      }
      try {
        ParameterDescriptor aParameters[] = new ParameterDescriptor[0];
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("Returns the port number of the socks server.");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes getStatus, which also backs the read-only bound status property.
   */
  public MethodDescriptor getStatusMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[0];
        aMethod = getBeanClass().getMethod("getStatus", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "getStatus", 0);
      }
      try {
        ParameterDescriptor aParameters[] = new ParameterDescriptor[0];
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("Returns the status of current operation.");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Shared sink for every throwable caught by the descriptor builders. The body is empty, so each
   * failure is discarded and the builder goes on with its fallback or returns what it has. Being
   * an instance method, it is reached only from the instance builders; the static findMethod,
   * editorClass and loadClass handle their own failures.
   */
  private void handleException(Throwable aThrowable) {
  }

  /**
   * Describes isLeaveMessagesOnServer. The is prefix matches the boolean getter convention that
   * the leaveMessagesOnServer property descriptor relies on for the same method.
   */
  public MethodDescriptor isLeaveMessagesOnServerMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[0];
        aMethod = getBeanClass().getMethod("isLeaveMessagesOnServer", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "isLeaveMessagesOnServer", 0);
      }
      try {
        ParameterDescriptor aParameters[] = new ParameterDescriptor[0];
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("Returns true if messages are being left on server after receiving.");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes isReady without any display text, so tools show only the method name.
   */
  public MethodDescriptor isReadyMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[0];
        aMethod = getBeanClass().getMethod("isReady", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "isReady", 0);
      }
      try {
        ParameterDescriptor aParameters[] = new ParameterDescriptor[0];
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes isRememberPassword, the reader half of the rememberPassword property.
   */
  public MethodDescriptor isRememberPasswordMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[0];
        aMethod = getBeanClass().getMethod("isRememberPassword", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "isRememberPassword", 0);
      }
      try {
        ParameterDescriptor aParameters[] = new ParameterDescriptor[0];
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("Returns true if the user's login password is being remebered.");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes isSaveIncomingMessages, the reader of the saveIncomingMessages flag, with no
   * parameters.
   */
  public MethodDescriptor isSaveIncomingMessagesMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[0];
        aMethod = getBeanClass().getMethod("isSaveIncomingMessages", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "isSaveIncomingMessages", 0);
      }
      try {
        ParameterDescriptor aParameters[] = new ParameterDescriptor[0];
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("Returns true if received messages are being saved to a file.");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes isSocksified, the reader half of the socksified property.
   */
  public MethodDescriptor isSocksifiedMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[0];
        aMethod = getBeanClass().getMethod("isSocksified", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "isSocksified", 0);
      }
      try {
        ParameterDescriptor aParameters[] = new ParameterDescriptor[0];
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("Returns true if socks server is currently being used.");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Builds a read-write boolean property from isLeaveMessagesOnServer and
   * setLeaveMessagesOnServer. Getter and setter are looked up separately, each with its own
   * findMethod fallback, so one failed lookup does not stop the other. If the explicit constructor
   * rejects the pair, the naming-convention constructor is tried with the bean class. The outer
   * catch covers the editor and description calls as well.
   */
  public PropertyDescriptor leaveMessagesOnServerPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method getter = null;
        try {
          Class[] getterParms = new Class[0];
          getter = getBeanClass().getMethod("isLeaveMessagesOnServer", getterParms);
        } catch (Throwable th) {
          handleException(th);
          getter = findMethod(getBeanClass(), "isLeaveMessagesOnServer", 0);
        }
        Method setter = null;
        try {
          Class[] setterParms = new Class[1];
          // boolean.class is the primitive type, so a setter declared with a Boolean parameter
          // would miss this exact lookup and be found only by name and count.
          setterParms[0] = boolean.class;
          setter = getBeanClass().getMethod("setLeaveMessagesOnServer", setterParms);
        } catch (Throwable th2) {
          handleException(th2);
          setter = findMethod(getBeanClass(), "setLeaveMessagesOnServer", 1);
        }
        pd = new PropertyDescriptor("leaveMessagesOnServer", getter, setter);
      } catch (Throwable th3) {
        handleException(th3);
        // The naming-convention fallback capitalises the property name and looks for
        // isLeaveMessagesOnServer or getLeaveMessagesOnServer plus setLeaveMessagesOnServer on the
        // bean class.
        pd = new PropertyDescriptor("leaveMessagesOnServer", getBeanClass());
      }
      // The editor class is loaded by name. If it is absent no editor class is set and tools use
      // the default editor for the property type.
      pd.setPropertyEditorClass(editorClass("sun.beans.editors.BoolEditor"));
      pd.setShortDescription("True if messages are to be left on the server after receiving.");
    } catch (Throwable th4) {
      handleException(th4);
    }
    return pd;
  }

  /**
   * Builds the read-write loginId property from getLoginId and setLoginId(String). The String
   * parameter type comes from the stringClass cache. Both accessors fall back to findMethod, with
   * counts of 0 and 1.
   */
  public PropertyDescriptor loginIdPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method getter = null;
        try {
          Class[] getterParms = new Class[0];
          getter = getBeanClass().getMethod("getLoginId", getterParms);
        } catch (Throwable th) {
          handleException(th);
          getter = findMethod(getBeanClass(), "getLoginId", 0);
        }
        Method setter = null;
        try {
          Class[] setterParms = new Class[1];
          setterParms[0] = stringClass != null ? stringClass : (stringClass = loadClass(
                  "java.lang.String"));
          setter = getBeanClass().getMethod("setLoginId", setterParms);
        } catch (Throwable th2) {
          handleException(th2);
          setter = findMethod(getBeanClass(), "setLoginId", 1);
        }
        pd = new PropertyDescriptor("loginId", getter, setter);
      } catch (Throwable th3) {
        handleException(th3);
        pd = new PropertyDescriptor("loginId", getBeanClass());
      }
      // Same rule as the other editors: a missing class leaves the default editor.
      pd.setPropertyEditorClass(editorClass("sun.beans.editors.StringEditor"));
      pd.setShortDescription("User's POP3 server login id");
    } catch (Throwable th4) {
      handleException(th4);
    }
    return pd;
  }

  /**
   * Describes decodeBodyPart(MessageEvent) on the MessageListener interface rather than on the
   * bean, so both the exact lookup and the findMethod fallback search messageListenerClass. The
   * parameter type comes from the messageEventClass cache. If loading either class fails inside
   * the fallback, the error reaches the outer catch and null is returned.
   */
  public MethodDescriptor messagedecodeBodyPart_comibmnetworkmailpop3eventMessageEventMethodEventDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = messageEventClass != null ? messageEventClass
                : (messageEventClass = loadClass(
                        "com.ibm.network.mail.pop3.event.MessageEvent"));
        // Whichever cache expression runs first assigns messageListenerClass, so this lookup and
        // the bean-side addMessageListener lookup share one Class object.
        aMethod = (messageListenerClass != null ? messageListenerClass : (messageListenerClass = loadClass("com.ibm.network.mail.pop3.event.MessageListener"))).getMethod("decodeBodyPart", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(messageListenerClass != null ? messageListenerClass : (messageListenerClass = loadClass("com.ibm.network.mail.pop3.event.MessageListener")), "decodeBodyPart", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("msgEvt");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setDisplayName("decodeBodyPart(com.ibm.network.mail.pop3.event.MessageEvent)");
      md.setShortDescription("decodeBodyPart(com.ibm.network.mail.pop3.event.MessageEvent)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes decodeBodyParts(MessageEvent) on the MessageListener interface, resolved the same
   * way as decodeBodyPart. The parameter is labelled mEvt here instead of msgEvt.
   */
  public MethodDescriptor messagedecodeBodyParts_comibmnetworkmailpop3eventMessageEventMethodEventDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = messageEventClass != null ? messageEventClass
                : (messageEventClass = loadClass(
                        "com.ibm.network.mail.pop3.event.MessageEvent"));
        aMethod = (messageListenerClass != null ? messageListenerClass : (messageListenerClass = loadClass("com.ibm.network.mail.pop3.event.MessageListener"))).getMethod("decodeBodyParts", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(messageListenerClass != null ? messageListenerClass : (messageListenerClass = loadClass("com.ibm.network.mail.pop3.event.MessageListener")), "decodeBodyParts", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("mEvt");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setDisplayName("decodeBodyParts(com.ibm.network.mail.pop3.event.MessageEvent)");
      md.setShortDescription("decodeBodyParts(com.ibm.network.mail.pop3.event.MessageEvent)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes decodeMessage(MessageEvent), another listener-side method looked up on
   * messageListenerClass, with the parameter shown as msgEvt.
   */
  public MethodDescriptor messagedecodeMessage_comibmnetworkmailpop3eventMessageEventMethodEventDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = messageEventClass != null ? messageEventClass
                : (messageEventClass = loadClass(
                        "com.ibm.network.mail.pop3.event.MessageEvent"));
        aMethod = (messageListenerClass != null ? messageListenerClass : (messageListenerClass = loadClass("com.ibm.network.mail.pop3.event.MessageListener"))).getMethod("decodeMessage", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(messageListenerClass != null ? messageListenerClass : (messageListenerClass = loadClass("com.ibm.network.mail.pop3.event.MessageListener")), "decodeMessage", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("msgEvt");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setDisplayName("decodeMessage(com.ibm.network.mail.pop3.event.MessageEvent)");
      md.setShortDescription("decodeMessage(com.ibm.network.mail.pop3.event.MessageEvent)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Builds the message event set in one of two ways. The primary path hands EventSetDescriptor the
   * listener interface, the method descriptors, and the add and remove methods resolved on the
   * bean. If that constructor throws, the fallback passes only names, and EventSetDescriptor finds
   * the listener method and the bean's add and remove methods by reflection itself. Display name
   * and short description go on whichever descriptor was created; if both paths throw, null is
   * returned.
   */
  public EventSetDescriptor messageEventSetDescriptor() {
    EventSetDescriptor ed = null;
    try {
      try {
        // Only messageReceived is listed as a listener method of this event set. If its builder
        // returned null, the array holds a null entry that the constructor receives as is.
        MethodDescriptor methodSet[] = {
          messagemessageReceived_comibmnetworkmailpop3eventMessageEventMethodEventDescriptor()
        };
        Method addMethod = null;
        try {
          Class[] addMethodParms = new Class[1];
          addMethodParms[0] = messageListenerClass != null ? messageListenerClass
                  : (messageListenerClass = loadClass(
                          "com.ibm.network.mail.pop3.event.MessageListener"));
          addMethod = getBeanClass().getMethod("addMessageListener", addMethodParms);
        } catch (Throwable th) {
          handleException(th);
          addMethod = findMethod(getBeanClass(), "addMessageListener", 1);
        }
        Method removeMethod = null;
        try {
          Class[] removeMethodParms = new Class[1];
          removeMethodParms[0] = messageListenerClass != null ? messageListenerClass
                  : (messageListenerClass = loadClass(
                          "com.ibm.network.mail.pop3.event.MessageListener"));
          removeMethod = getBeanClass().getMethod("removeMessageListener", removeMethodParms);
        } catch (Throwable th2) {
          handleException(th2);
          removeMethod = findMethod(getBeanClass(), "removeMessageListener", 1);
        }
        // The event set name message is the first argument, while the listener type is read from
        // the cache again, so this call still works if the add lookup above went through
        // findMethod.
        ed = new EventSetDescriptor("message", messageListenerClass != null ? messageListenerClass
                : (messageListenerClass = loadClass("com.ibm.network.mail.pop3.event.MessageListener")), methodSet, addMethod, removeMethod);
      } catch (Throwable th3) {
        handleException(th3);
        // These strings must match the listener interface's method names exactly, because the
        // fallback constructor resolves each one by reflection.
        String names[] = {
          "messageReceived"
        };
        ed = new EventSetDescriptor(getBeanClass(), "message", messageListenerClass != null ? messageListenerClass : (messageListenerClass = loadClass("com.ibm.network.mail.pop3.event.MessageListener")), names, "addMessageListener", "removeMessageListener");
      }
      ed.setDisplayName("MessageEvent");
      ed.setShortDescription("MessageEvent");
    } catch (Throwable th4) {
      handleException(th4);
    }
    return ed;
  }

  /**
   * Describes messageReceived(MessageEvent) on the MessageListener interface, the single listener
   * method that the message event set lists. It gets a signature display name and the parameter
   * label msgEvt.
   */
  public MethodDescriptor messagemessageReceived_comibmnetworkmailpop3eventMessageEventMethodEventDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = messageEventClass != null ? messageEventClass
                : (messageEventClass = loadClass(
                        "com.ibm.network.mail.pop3.event.MessageEvent"));
        aMethod = (messageListenerClass != null ? messageListenerClass : (messageListenerClass = loadClass("com.ibm.network.mail.pop3.event.MessageListener"))).getMethod("messageReceived", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(messageListenerClass != null ? messageListenerClass : (messageListenerClass = loadClass("com.ibm.network.mail.pop3.event.MessageListener")), "messageReceived", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("msgEvt");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setDisplayName("messageReceived(com.ibm.network.mail.pop3.event.MessageEvent)");
      md.setShortDescription("Inform the UI Bean that message has been received");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Builds the read-only bound message property from getMessage alone; the setter stays null. No
   * short description is set. If the naming-convention fallback also throws, setBound is skipped
   * and null is returned.
   */
  public PropertyDescriptor messagePropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method getter = null;
        try {
          Class[] getterParms = new Class[0];
          getter = getBeanClass().getMethod("getMessage", getterParms);
        } catch (Throwable th) {
          handleException(th);
          getter = findMethod(getBeanClass(), "getMessage", 0);
        }
        Method setter = null;
        pd = new PropertyDescriptor("message", getter, setter);
      } catch (Throwable th2) {
        handleException(th2);
        pd = new PropertyDescriptor("message", getBeanClass());
      }
      pd.setBound(true);
    } catch (Throwable th3) {
      handleException(th3);
    }
    return pd;
  }

  /**
   * Describes receiveMessage(MessageEvent) as declared on the MessageListener interface. A
   * bean-side method with the same name and signature is described separately.
   */
  public MethodDescriptor messagereceiveMessage_comibmnetworkmailpop3eventMessageEventMethodEventDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = messageEventClass != null ? messageEventClass
                : (messageEventClass = loadClass(
                        "com.ibm.network.mail.pop3.event.MessageEvent"));
        aMethod = (messageListenerClass != null ? messageListenerClass : (messageListenerClass = loadClass("com.ibm.network.mail.pop3.event.MessageListener"))).getMethod("receiveMessage", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(messageListenerClass != null ? messageListenerClass : (messageListenerClass = loadClass("com.ibm.network.mail.pop3.event.MessageListener")), "receiveMessage", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("msgEvt");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setDisplayName("receiveMessage(com.ibm.network.mail.pop3.event.MessageEvent)");
      md.setShortDescription("Receive new messages");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Builds the read-write POP3ServerHost property from getPOP3ServerHost and
   * setPOP3ServerHost(String). Because the methods are passed explicitly, the upper-case name
   * needs no derivation on the main path. The fallback derives accessor names by capitalising the
   * first letter, which leaves POP3ServerHost unchanged and so looks for getPOP3ServerHost and
   * setPOP3ServerHost.
   */
  public PropertyDescriptor POP3ServerHostPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method getter = null;
        try {
          Class[] getterParms = new Class[0];
          getter = getBeanClass().getMethod("getPOP3ServerHost", getterParms);
        } catch (Throwable th) {
          handleException(th);
          getter = findMethod(getBeanClass(), "getPOP3ServerHost", 0);
        }
        Method setter = null;
        try {
          Class[] setterParms = new Class[1];
          setterParms[0] = stringClass != null ? stringClass : (stringClass = loadClass(
                  "java.lang.String"));
          setter = getBeanClass().getMethod("setPOP3ServerHost", setterParms);
        } catch (Throwable th2) {
          handleException(th2);
          setter = findMethod(getBeanClass(), "setPOP3ServerHost", 1);
        }
        pd = new PropertyDescriptor("POP3ServerHost", getter, setter);
      } catch (Throwable th3) {
        handleException(th3);
        pd = new PropertyDescriptor("POP3ServerHost", getBeanClass());
      }
      // The editor class is resolved by name through editorClass, so a missing editor leaves null
      // and tools use the default editor for String.
      pd.setPropertyEditorClass(editorClass("sun.beans.editors.StringEditor"));
      pd.setShortDescription("Name of the POP3 host server.");
    } catch (Throwable th4) {
      handleException(th4);
    }
    return pd;
  }

  /**
   * Builds the read-write POP3ServerPort property. The setter is matched on the primitive
   * int.class, so only setPOP3ServerPort(int) passes the exact lookup. The fallback findMethod
   * accepts any single-parameter setPOP3ServerPort.
   */
  public PropertyDescriptor POP3ServerPortPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method getter = null;
        try {
          Class[] getterParms = new Class[0];
          getter = getBeanClass().getMethod("getPOP3ServerPort", getterParms);
        } catch (Throwable th) {
          handleException(th);
          getter = findMethod(getBeanClass(), "getPOP3ServerPort", 0);
        }
        Method setter = null;
        try {
          Class[] setterParms = new Class[1];
          setterParms[0] = int.class;
          setter = getBeanClass().getMethod("setPOP3ServerPort", setterParms);
        } catch (Throwable th2) {
          handleException(th2);
          setter = findMethod(getBeanClass(), "setPOP3ServerPort", 1);
        }
        pd = new PropertyDescriptor("POP3ServerPort", getter, setter);
      } catch (Throwable th3) {
        handleException(th3);
        pd = new PropertyDescriptor("POP3ServerPort", getBeanClass());
      }
      pd.setPropertyEditorClass(editorClass("sun.beans.editors.IntEditor"));
      pd.setShortDescription("Port number of the POP3 server.");
    } catch (Throwable th4) {
      handleException(th4);
    }
    return pd;
  }

  /**
   * Builds the propertyChange event set from PropertyChangeListener with the same two-path
   * construction as the message set: explicit methods first, then a names-only fallback. Unlike
   * the message and status sets, no display name or short description is set, so tools see the
   * name propertyChange.
   */
  public EventSetDescriptor propertyChangeEventSetDescriptor() {
    EventSetDescriptor ed = null;
    try {
      try {
        MethodDescriptor methodSet[] = {
          propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor()
        };
        Method addMethod = null;
        try {
          Class[] addMethodParms = new Class[1];
          addMethodParms[0] = propertyChangeListenerClass != null ? propertyChangeListenerClass
                  : (propertyChangeListenerClass = loadClass(
                          "java.beans.PropertyChangeListener"));
          addMethod = getBeanClass().getMethod("addPropertyChangeListener", addMethodParms);
        } catch (Throwable th) {
          handleException(th);
          addMethod = findMethod(getBeanClass(), "addPropertyChangeListener", 1);
        }
        Method removeMethod = null;
        try {
          Class[] removeMethodParms = new Class[1];
          removeMethodParms[0] = propertyChangeListenerClass != null ? propertyChangeListenerClass
                  : (propertyChangeListenerClass = loadClass(
                          "java.beans.PropertyChangeListener"));
          removeMethod = getBeanClass().getMethod("removePropertyChangeListener", removeMethodParms);
        } catch (Throwable th2) {
          handleException(th2);
          removeMethod = findMethod(getBeanClass(), "removePropertyChangeListener", 1);
        }
        // The listener class argument repeats the cache expression, so this works even if both the
        // add and remove lookups went through findMethod.
        ed = new EventSetDescriptor("propertyChange", propertyChangeListenerClass != null ? propertyChangeListenerClass : (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")), methodSet, addMethod, removeMethod);
      } catch (Throwable th3) {
        handleException(th3);
        String names[] = {
          "propertyChange"
        };
        ed = new EventSetDescriptor(getBeanClass(), "propertyChange", propertyChangeListenerClass != null ? propertyChangeListenerClass : (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")), names, "addPropertyChangeListener", "removePropertyChangeListener");
      }
    } catch (Throwable th4) {
      handleException(th4);
    }
    return ed;
  }

  /**
   * Describes propertyChange(PropertyChangeEvent) on the standard
   * java.beans.PropertyChangeListener interface. Both classes come from the shared cache, and the
   * parameter is shown as evt.
   */
  public MethodDescriptor propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = propertyChangeEventClass != null ? propertyChangeEventClass
                : (propertyChangeEventClass = loadClass(
                        "java.beans.PropertyChangeEvent"));
        aMethod = (propertyChangeListenerClass != null ? propertyChangeListenerClass : (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener"))).getMethod("propertyChange", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(propertyChangeListenerClass != null ? propertyChangeListenerClass : (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")), "propertyChange", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("evt");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setDisplayName("propertyChange(java.beans.PropertyChangeEvent)");
      md.setShortDescription("propertyChange(java.beans.PropertyChangeEvent)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Builds the read-only bound ready property from isReady, with the short description Ready. The
   * setter is left null. A fallback by naming convention would look for setReady too, and if it
   * throws the outer catch returns null.
   */
  public PropertyDescriptor readyPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method getter = null;
        try {
          Class[] getterParms = new Class[0];
          getter = getBeanClass().getMethod("isReady", getterParms);
        } catch (Throwable th) {
          handleException(th);
          getter = findMethod(getBeanClass(), "isReady", 0);
        }
        Method setter = null;
        pd = new PropertyDescriptor("ready", getter, setter);
      } catch (Throwable th2) {
        handleException(th2);
        pd = new PropertyDescriptor("ready", getBeanClass());
      }
      pd.setBound(true);
      pd.setShortDescription("Ready");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return pd;
  }

  /**
   * Describes the bean's receiveMessage overload taking one MessageEvent. The fallback asks for a
   * count of 1, so it cannot pick up the zero-argument receiveMessage described next. Only the
   * short description is set.
   */
  public MethodDescriptor receiveMessage_comibmnetworkmailpop3eventMessageEventMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = messageEventClass != null ? messageEventClass
                : (messageEventClass = loadClass(
                        "com.ibm.network.mail.pop3.event.MessageEvent"));
        aMethod = getBeanClass().getMethod("receiveMessage", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "receiveMessage", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("evt");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("receiveMessage(com.ibm.network.mail.pop3.event.MessageEvent)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes the zero-argument receiveMessage. Its fallback uses a count of 0, which rules out
   * the one-parameter MessageEvent overload of the same name.
   */
  public MethodDescriptor receiveMessageMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[0];
        aMethod = getBeanClass().getMethod("receiveMessage", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "receiveMessage", 0);
      }
      try {
        ParameterDescriptor aParameters[] = new ParameterDescriptor[0];
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("Receive new messages");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Builds the read-write rememberPassword property from isRememberPassword and
   * setRememberPassword(boolean), with the boolean editor named by class.
   */
  public PropertyDescriptor rememberPasswordPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method getter = null;
        try {
          Class[] getterParms = new Class[0];
          getter = getBeanClass().getMethod("isRememberPassword", getterParms);
        } catch (Throwable th) {
          handleException(th);
          getter = findMethod(getBeanClass(), "isRememberPassword", 0);
        }
        Method setter = null;
        try {
          Class[] setterParms = new Class[1];
          setterParms[0] = boolean.class;
          setter = getBeanClass().getMethod("setRememberPassword", setterParms);
        } catch (Throwable th2) {
          handleException(th2);
          setter = findMethod(getBeanClass(), "setRememberPassword", 1);
        }
        pd = new PropertyDescriptor("rememberPassword", getter, setter);
      } catch (Throwable th3) {
        handleException(th3);
        pd = new PropertyDescriptor("rememberPassword", getBeanClass());
      }
      pd.setPropertyEditorClass(editorClass("sun.beans.editors.BoolEditor"));
      pd.setShortDescription("True if user login password is to be remembered.");
    } catch (Throwable th4) {
      handleException(th4);
    }
    return pd;
  }

  /**
   * Describes removeMessageListener(MessageListener), the counterpart of the add descriptor, with
   * the same arg1/ml labels and signature texts.
   */
  public MethodDescriptor removeMessageListener_comibmnetworkmailpop3eventMessageListenerMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = messageListenerClass != null ? messageListenerClass
                : (messageListenerClass = loadClass(
                        "com.ibm.network.mail.pop3.event.MessageListener"));
        aMethod = getBeanClass().getMethod("removeMessageListener", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "removeMessageListener", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("ml");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setDisplayName("removeMessageListener(com.ibm.network.mail.pop3.event.MessageListener)");
      md.setShortDescription("removeMessageListener(com.ibm.network.mail.pop3.event.MessageListener)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes removePropertyChangeListener(PropertyChangeListener). As with its add counterpart,
   * only the short description is set.
   */
  public MethodDescriptor removePropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = propertyChangeListenerClass != null ? propertyChangeListenerClass
                : (propertyChangeListenerClass = loadClass(
                        "java.beans.PropertyChangeListener"));
        aMethod = getBeanClass().getMethod("removePropertyChangeListener", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "removePropertyChangeListener", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("listener");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("removePropertyChangeListener(java.beans.PropertyChangeListener)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes removeStatusListener(StatusListener). Unlike addStatusListener, only the short
   * description is set, so the display name defaults to the method name.
   */
  public MethodDescriptor removeStatusListener_comibmnetworkmailpop3eventStatusListenerMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = statusListenerClass != null ? statusListenerClass
                : (statusListenerClass = loadClass(
                        "com.ibm.network.mail.pop3.event.StatusListener"));
        aMethod = getBeanClass().getMethod("removeStatusListener", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "removeStatusListener", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("sl");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("removeStatusListener(com.ibm.network.mail.pop3.event.StatusListener)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Builds the read-write saveIncomingMessages property from isSaveIncomingMessages and
   * setSaveIncomingMessages(boolean).
   */
  public PropertyDescriptor saveIncomingMessagesPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method getter = null;
        try {
          Class[] getterParms = new Class[0];
          getter = getBeanClass().getMethod("isSaveIncomingMessages", getterParms);
        } catch (Throwable th) {
          handleException(th);
          getter = findMethod(getBeanClass(), "isSaveIncomingMessages", 0);
        }
        Method setter = null;
        try {
          Class[] setterParms = new Class[1];
          setterParms[0] = boolean.class;
          setter = getBeanClass().getMethod("setSaveIncomingMessages", setterParms);
        } catch (Throwable th2) {
          handleException(th2);
          setter = findMethod(getBeanClass(), "setSaveIncomingMessages", 1);
        }
        pd = new PropertyDescriptor("saveIncomingMessages", getter, setter);
      } catch (Throwable th3) {
        handleException(th3);
        pd = new PropertyDescriptor("saveIncomingMessages", getBeanClass());
      }
      pd.setPropertyEditorClass(editorClass("sun.beans.editors.BoolEditor"));
      pd.setShortDescription("True if received messages are to be stored in a file.");
    } catch (Throwable th4) {
      handleException(th4);
    }
    return pd;
  }

  /**
   * Builds the read-write saveMessagesToFile property from getSaveMessagesToFile and
   * setSaveMessagesToFile(String), with a String editor named by class.
   */
  public PropertyDescriptor saveMessagesToFilePropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method getter = null;
        try {
          Class[] getterParms = new Class[0];
          getter = getBeanClass().getMethod("getSaveMessagesToFile", getterParms);
        } catch (Throwable th) {
          handleException(th);
          getter = findMethod(getBeanClass(), "getSaveMessagesToFile", 0);
        }
        Method setter = null;
        try {
          Class[] setterParms = new Class[1];
          setterParms[0] = stringClass != null ? stringClass : (stringClass = loadClass(
                  "java.lang.String"));
          setter = getBeanClass().getMethod("setSaveMessagesToFile", setterParms);
        } catch (Throwable th2) {
          handleException(th2);
          setter = findMethod(getBeanClass(), "setSaveMessagesToFile", 1);
        }
        pd = new PropertyDescriptor("saveMessagesToFile", getter, setter);
      } catch (Throwable th3) {
        handleException(th3);
        pd = new PropertyDescriptor("saveMessagesToFile", getBeanClass());
      }
      pd.setPropertyEditorClass(editorClass("sun.beans.editors.StringEditor"));
      pd.setShortDescription("Name of file to which received messages are to be stored.");
    } catch (Throwable th4) {
      handleException(th4);
    }
    return pd;
  }

  /**
   * Describes setConfigOptions taking one ConfigEvent, whose class comes from the configEventClass
   * cache. The parameter is shown as evt.
   */
  public MethodDescriptor setConfigOptions_comibmnetworkmailpop3eventConfigEventMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = configEventClass != null ? configEventClass
                : (configEventClass = loadClass(
                        "com.ibm.network.mail.pop3.event.ConfigEvent"));
        aMethod = getBeanClass().getMethod("setConfigOptions", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setConfigOptions", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("evt");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("setConfigOptions(com.ibm.network.mail.pop3.event.ConfigEvent)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes setLeaveMessagesOnServer(boolean) with the parameter label b and no display text of
   * its own.
   */
  public MethodDescriptor setLeaveMessagesOnServer_booleanMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = boolean.class;
        aMethod = getBeanClass().getMethod("setLeaveMessagesOnServer", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setLeaveMessagesOnServer", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("b");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes setLoginId(String), labelling its one parameter id.
   */
  public MethodDescriptor setLoginId_javalangStringMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = stringClass != null ? stringClass : (stringClass = loadClass(
                "java.lang.String"));
        aMethod = getBeanClass().getMethod("setLoginId", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setLoginId", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("id");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("setLoginId(java.lang.String)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes the setPOP3Server overload taking one ConfigEvent. The fallback count of 1 keeps it
   * apart from the two-parameter String, int overload.
   */
  public MethodDescriptor setPOP3Server_comibmnetworkmailpop3eventConfigEventMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = configEventClass != null ? configEventClass
                : (configEventClass = loadClass(
                        "com.ibm.network.mail.pop3.event.ConfigEvent"));
        aMethod = getBeanClass().getMethod("setPOP3Server", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setPOP3Server", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("e");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("setPOP3Server(com.ibm.network.mail.pop3.event.ConfigEvent)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes setPOP3Server(String, int). ParameterDescriptors are matched to parameters by
   * position, so hostName must stay first and portNumber second. The fallback count of 2 excludes
   * the one-argument ConfigEvent overload.
   */
  public MethodDescriptor setPOP3Server_javalangString_intMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[2];
        aMethodParms[0] = stringClass != null ? stringClass : (stringClass = loadClass(
                "java.lang.String"));
        aMethodParms[1] = int.class;
        aMethod = getBeanClass().getMethod("setPOP3Server", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setPOP3Server", 2);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor(), new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("hostName");
        aParameters[1].setName("arg2");
        aParameters[1].setDisplayName("portNumber");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("setPOP3Server(java.lang.String, int)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes setPOP3ServerHost(String), showing the parameter as server.
   */
  public MethodDescriptor setPOP3ServerHost_javalangStringMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = stringClass != null ? stringClass : (stringClass = loadClass(
                "java.lang.String"));
        aMethod = getBeanClass().getMethod("setPOP3ServerHost", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setPOP3ServerHost", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("server");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("setPOP3ServerHost(java.lang.String)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes setPOP3ServerPort(int), matched on the primitive int type, with the parameter shown
   * as port.
   */
  public MethodDescriptor setPOP3ServerPort_intMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = int.class;
        aMethod = getBeanClass().getMethod("setPOP3ServerPort", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setPOP3ServerPort", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("port");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes setRememberPassword(boolean) with the parameter label b.
   */
  public MethodDescriptor setRememberPassword_booleanMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = boolean.class;
        aMethod = getBeanClass().getMethod("setRememberPassword", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setRememberPassword", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("b");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes setSaveIncomingMessages(boolean) with the parameter label b and no extra text.
   */
  public MethodDescriptor setSaveIncomingMessages_booleanMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = boolean.class;
        aMethod = getBeanClass().getMethod("setSaveIncomingMessages", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setSaveIncomingMessages", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("b");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes setSaveMessagesToFile(String), showing the parameter as fileName.
   */
  public MethodDescriptor setSaveMessagesToFile_javalangStringMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = stringClass != null ? stringClass : (stringClass = loadClass(
                "java.lang.String"));
        aMethod = getBeanClass().getMethod("setSaveMessagesToFile", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setSaveMessagesToFile", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("fileName");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("setSaveMessagesToFile(java.lang.String)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes setSocksified(boolean). If the exact lookup fails, findMethod with a count of 1 can
   * return either this overload or the ConfigEvent one, depending on the order of getMethods.
   */
  public MethodDescriptor setSocksified_booleanMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = boolean.class;
        aMethod = getBeanClass().getMethod("setSocksified", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setSocksified", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("b");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes the setSocksified overload taking one ConfigEvent. It has the same single-parameter
   * clash with the boolean overload when the fallback runs.
   */
  public MethodDescriptor setSocksified_comibmnetworkmailpop3eventConfigEventMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = configEventClass != null ? configEventClass
                : (configEventClass = loadClass(
                        "com.ibm.network.mail.pop3.event.ConfigEvent"));
        aMethod = getBeanClass().getMethod("setSocksified", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setSocksified", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("evt");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("setSocksified(com.ibm.network.mail.pop3.event.ConfigEvent)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes setSocksServer taking one ConfigEvent. The fallback count of 1 separates it from the
   * String, int overload.
   */
  public MethodDescriptor setSocksServer_comibmnetworkmailpop3eventConfigEventMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = configEventClass != null ? configEventClass
                : (configEventClass = loadClass(
                        "com.ibm.network.mail.pop3.event.ConfigEvent"));
        aMethod = getBeanClass().getMethod("setSocksServer", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setSocksServer", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("e");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("setSocksServer(com.ibm.network.mail.pop3.event.ConfigEvent)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes setSocksServer(String, int), with the host name first and the port second, matching
   * the declared parameter order.
   */
  public MethodDescriptor setSocksServer_javalangString_intMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[2];
        aMethodParms[0] = stringClass != null ? stringClass : (stringClass = loadClass(
                "java.lang.String"));
        aMethodParms[1] = int.class;
        aMethod = getBeanClass().getMethod("setSocksServer", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setSocksServer", 2);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor(), new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("hostName");
        aParameters[1].setName("arg2");
        aParameters[1].setDisplayName("portNumber");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("setSocksServer(java.lang.String, int)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes setSocksServerHost(String), showing the parameter as server.
   */
  public MethodDescriptor setSocksServerHost_javalangStringMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = stringClass != null ? stringClass : (stringClass = loadClass(
                "java.lang.String"));
        aMethod = getBeanClass().getMethod("setSocksServerHost", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setSocksServerHost", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("server");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("setSocksServerHost(java.lang.String)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes setSocksServerPort(int), matched on the primitive int, with the parameter shown as
   * port.
   */
  public MethodDescriptor setSocksServerPort_intMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = int.class;
        aMethod = getBeanClass().getMethod("setSocksServerPort", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setSocksServerPort", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("port");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes setStatus(String, Object). It is the only builder that fills the objectClass cache,
   * and it labels the two parameters status and source.
   */
  public MethodDescriptor setStatus_javalangString_javalangObjectMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[2];
        aMethodParms[0] = stringClass != null ? stringClass : (stringClass = loadClass(
                "java.lang.String"));
        aMethodParms[1] = objectClass != null ? objectClass : (objectClass = loadClass(
                "java.lang.Object"));
        aMethod = getBeanClass().getMethod("setStatus", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setStatus", 2);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor(), new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("status");
        aParameters[1].setName("arg2");
        aParameters[1].setDisplayName("source");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("setStatus(java.lang.String, java.lang.Object)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes the setUserOptions overload taking one ConfigEvent. The count of 1 keeps the
   * fallback away from the four-parameter overloads.
   */
  public MethodDescriptor setUserOptions_comibmnetworkmailpop3eventConfigEventMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = configEventClass != null ? configEventClass
                : (configEventClass = loadClass(
                        "com.ibm.network.mail.pop3.event.ConfigEvent"));
        aMethod = getBeanClass().getMethod("setUserOptions", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setUserOptions", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("e");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("setUserOptions(com.ibm.network.mail.pop3.event.ConfigEvent)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes setUserOptions with two Strings followed by two booleans. The exact lookup separates
   * it from the String, String, int, boolean overload. The fallback count of 4 fits both, so which
   * one findMethod returns depends on the order of getMethods.
   */
  public MethodDescriptor setUserOptions_javalangString_javalangString_boolean_booleanMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[4];
        aMethodParms[0] = stringClass != null ? stringClass : (stringClass = loadClass(
                "java.lang.String"));
        aMethodParms[1] = stringClass != null ? stringClass : (stringClass = loadClass(
                "java.lang.String"));
        aMethodParms[2] = boolean.class;
        aMethodParms[3] = boolean.class;
        aMethod = getBeanClass().getMethod("setUserOptions", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setUserOptions", 4);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor(), new ParameterDescriptor(), new ParameterDescriptor(),
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("popLoginName");
        aParameters[1].setName("arg2");
        aParameters[1].setDisplayName("password");
        aParameters[2].setName("arg3");
        aParameters[2].setDisplayName("deleteOptions");
        aParameters[3].setName("arg4");
        aParameters[3].setDisplayName("rememberPassword");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("setUserOptions(java.lang.String, java.lang.String, int, boolean)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes the setUserOptions overload whose third parameter is int. It shares the
   * four-parameter fallback ambiguity with the boolean variant above, and the parameter labels are
   * identical.
   */
  public MethodDescriptor setUserOptions_javalangString_javalangString_int_booleanMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[4];
        aMethodParms[0] = stringClass != null ? stringClass : (stringClass = loadClass(
                "java.lang.String"));
        aMethodParms[1] = stringClass != null ? stringClass : (stringClass = loadClass(
                "java.lang.String"));
        aMethodParms[2] = int.class;
        aMethodParms[3] = boolean.class;
        aMethod = getBeanClass().getMethod("setUserOptions", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setUserOptions", 4);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor(), new ParameterDescriptor(), new ParameterDescriptor(),
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("popLoginName");
        aParameters[1].setName("arg2");
        aParameters[1].setDisplayName("password");
        aParameters[2].setName("arg3");
        aParameters[2].setDisplayName("deleteOptions");
        aParameters[3].setName("arg4");
        aParameters[3].setDisplayName("rememberPassword");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("setUserOptions(java.lang.String, java.lang.String, int, boolean)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Describes setUserPassword(String), the only accessor of the userPassword property.
   */
  public MethodDescriptor setUserPassword_javalangStringMethodDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = stringClass != null ? stringClass : (stringClass = loadClass(
                "java.lang.String"));
        aMethod = getBeanClass().getMethod("setUserPassword", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(getBeanClass(), "setUserPassword", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("password");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setShortDescription("setUserPassword(java.lang.String)");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Builds the read-write socksified property. The exact lookup on boolean.class picks
   * setSocksified(boolean) over the ConfigEvent overload. The findMethod fallback with a count of
   * 1 could return either overload, and a ConfigEvent setter would make the explicit
   * PropertyDescriptor constructor throw over the type mismatch.
   */
  public PropertyDescriptor socksifiedPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method getter = null;
        try {
          Class[] getterParms = new Class[0];
          getter = getBeanClass().getMethod("isSocksified", getterParms);
        } catch (Throwable th) {
          handleException(th);
          getter = findMethod(getBeanClass(), "isSocksified", 0);
        }
        Method setter = null;
        try {
          Class[] setterParms = new Class[1];
          setterParms[0] = boolean.class;
          setter = getBeanClass().getMethod("setSocksified", setterParms);
        } catch (Throwable th2) {
          handleException(th2);
          setter = findMethod(getBeanClass(), "setSocksified", 1);
        }
        pd = new PropertyDescriptor("socksified", getter, setter);
      } catch (Throwable th3) {
        handleException(th3);
        pd = new PropertyDescriptor("socksified", getBeanClass());
      }
      pd.setPropertyEditorClass(editorClass("sun.beans.editors.BoolEditor"));
      pd.setShortDescription("True if socks server is to be used.");
    } catch (Throwable th4) {
      handleException(th4);
    }
    return pd;
  }

  /**
   * Builds the read-write socksServerHost property from getSocksServerHost and
   * setSocksServerHost(String).
   */
  public PropertyDescriptor socksServerHostPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method getter = null;
        try {
          Class[] getterParms = new Class[0];
          getter = getBeanClass().getMethod("getSocksServerHost", getterParms);
        } catch (Throwable th) {
          handleException(th);
          getter = findMethod(getBeanClass(), "getSocksServerHost", 0);
        }
        Method setter = null;
        try {
          Class[] setterParms = new Class[1];
          setterParms[0] = stringClass != null ? stringClass : (stringClass = loadClass(
                  "java.lang.String"));
          setter = getBeanClass().getMethod("setSocksServerHost", setterParms);
        } catch (Throwable th2) {
          handleException(th2);
          setter = findMethod(getBeanClass(), "setSocksServerHost", 1);
        }
        pd = new PropertyDescriptor("socksServerHost", getter, setter);
      } catch (Throwable th3) {
        handleException(th3);
        pd = new PropertyDescriptor("socksServerHost", getBeanClass());
      }
      pd.setPropertyEditorClass(editorClass("sun.beans.editors.StringEditor"));
      pd.setShortDescription("Name of the socks server.");
    } catch (Throwable th4) {
      handleException(th4);
    }
    return pd;
  }

  /**
   * Builds the read-write socksServerPort property from getSocksServerPort and
   * setSocksServerPort(int), with the int editor named by class.
   */
  public PropertyDescriptor socksServerPortPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method getter = null;
        try {
          Class[] getterParms = new Class[0];
          getter = getBeanClass().getMethod("getSocksServerPort", getterParms);
        } catch (Throwable th) {
          handleException(th);
          getter = findMethod(getBeanClass(), "getSocksServerPort", 0);
        }
        Method setter = null;
        try {
          Class[] setterParms = new Class[1];
          setterParms[0] = int.class;
          setter = getBeanClass().getMethod("setSocksServerPort", setterParms);
        } catch (Throwable th2) {
          handleException(th2);
          setter = findMethod(getBeanClass(), "setSocksServerPort", 1);
        }
        pd = new PropertyDescriptor("socksServerPort", getter, setter);
      } catch (Throwable th3) {
        handleException(th3);
        pd = new PropertyDescriptor("socksServerPort", getBeanClass());
      }
      pd.setPropertyEditorClass(editorClass("sun.beans.editors.IntEditor"));
      pd.setShortDescription("Port number of the socks server");
    } catch (Throwable th4) {
      handleException(th4);
    }
    return pd;
  }

  /**
   * Builds the status event set from StatusListener, with processStatus as its only listener
   * method. The add and remove methods are resolved on the bean, with findMethod fallbacks. If the
   * explicit constructor throws, the names-only constructor finds everything by reflection.
   * Display name and short description go on whichever descriptor exists.
   */
  public EventSetDescriptor statusEventSetDescriptor() {
    EventSetDescriptor ed = null;
    try {
      try {
        MethodDescriptor methodSet[] = {
          statusprocessStatus_comibmnetworkmailpop3eventStatusEventMethodEventDescriptor()
        };
        Method addMethod = null;
        try {
          Class[] addMethodParms = new Class[1];
          addMethodParms[0] = statusListenerClass != null ? statusListenerClass
                  : (statusListenerClass = loadClass(
                          "com.ibm.network.mail.pop3.event.StatusListener"));
          addMethod = getBeanClass().getMethod("addStatusListener", addMethodParms);
        } catch (Throwable th) {
          handleException(th);
          addMethod = findMethod(getBeanClass(), "addStatusListener", 1);
        }
        Method removeMethod = null;
        try {
          Class[] removeMethodParms = new Class[1];
          removeMethodParms[0] = statusListenerClass != null ? statusListenerClass
                  : (statusListenerClass = loadClass(
                          "com.ibm.network.mail.pop3.event.StatusListener"));
          removeMethod = getBeanClass().getMethod("removeStatusListener", removeMethodParms);
        } catch (Throwable th2) {
          handleException(th2);
          removeMethod = findMethod(getBeanClass(), "removeStatusListener", 1);
        }
        ed = new EventSetDescriptor("status", statusListenerClass != null ? statusListenerClass : (statusListenerClass = loadClass("com.ibm.network.mail.pop3.event.StatusListener")), methodSet, addMethod, removeMethod);
      } catch (Throwable th3) {
        handleException(th3);
        String names[] = {
          "processStatus"
        };
        // The fallback reflects on the bean for addStatusListener and removeStatusListener and on
        // StatusListener for processStatus, so all three names must match the declared methods
        // exactly.
        ed = new EventSetDescriptor(getBeanClass(), "status", statusListenerClass != null ? statusListenerClass : (statusListenerClass = loadClass("com.ibm.network.mail.pop3.event.StatusListener")), names, "addStatusListener", "removeStatusListener");
      }
      ed.setDisplayName("StatusEvent");
      ed.setShortDescription("StatusEvent");
    } catch (Throwable th4) {
      handleException(th4);
    }
    return ed;
  }

  /**
   * Describes processStatus(StatusEvent) on the StatusListener interface, looked up through the
   * statusListenerClass and statusEventClass caches, with the parameter labelled status.
   */
  public MethodDescriptor statusprocessStatus_comibmnetworkmailpop3eventStatusEventMethodEventDescriptor() {
    MethodDescriptor md = null;
    try {
      Method aMethod = null;
      try {
        Class[] aMethodParms = new Class[1];
        aMethodParms[0] = statusEventClass != null ? statusEventClass
                : (statusEventClass = loadClass(
                        "com.ibm.network.mail.pop3.event.StatusEvent"));
        aMethod = (statusListenerClass != null ? statusListenerClass : (statusListenerClass = loadClass("com.ibm.network.mail.pop3.event.StatusListener"))).getMethod("processStatus", aMethodParms);
      } catch (Throwable th) {
        handleException(th);
        aMethod = findMethod(statusListenerClass != null ? statusListenerClass : (statusListenerClass = loadClass("com.ibm.network.mail.pop3.event.StatusListener")), "processStatus", 1);
      }
      try {
        ParameterDescriptor aParameters[] = {
          new ParameterDescriptor()
        };
        aParameters[0].setName("arg1");
        aParameters[0].setDisplayName("status");
        md = new MethodDescriptor(aMethod, aParameters);
      } catch (Throwable th2) {
        handleException(th2);
        md = new MethodDescriptor(aMethod);
      }
      md.setDisplayName("processStatus(com.ibm.network.mail.pop3.event.StatusEvent)");
      md.setShortDescription("Request the UI Bean to display current status");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return md;
  }

  /**
   * Builds the read-only bound status property from getStatus, with no short description. A
   * failure on both construction paths returns null before setBound runs.
   */
  public PropertyDescriptor statusPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method getter = null;
        try {
          Class[] getterParms = new Class[0];
          getter = getBeanClass().getMethod("getStatus", getterParms);
        } catch (Throwable th) {
          handleException(th);
          getter = findMethod(getBeanClass(), "getStatus", 0);
        }
        Method setter = null;
        pd = new PropertyDescriptor("status", getter, setter);
      } catch (Throwable th2) {
        handleException(th2);
        pd = new PropertyDescriptor("status", getBeanClass());
      }
      pd.setBound(true);
    } catch (Throwable th3) {
      handleException(th3);
    }
    return pd;
  }

  /**
   * Builds userPassword with only a setter: getter stays null and no lookup is made for one, so
   * tools can write the value but not read it. The naming-convention fallback looks for a getter
   * as well, so if it throws, the outer catch returns null.
   */
  public PropertyDescriptor userPasswordPropertyDescriptor() {
    PropertyDescriptor pd = null;
    try {
      try {
        Method getter = null;
        Method setter = null;
        try {
          Class[] setterParms = new Class[1];
          setterParms[0] = stringClass != null ? stringClass : (stringClass = loadClass(
                  "java.lang.String"));
          setter = getBeanClass().getMethod("setUserPassword", setterParms);
        } catch (Throwable th) {
          handleException(th);
          setter = findMethod(getBeanClass(), "setUserPassword", 1);
        }
        pd = new PropertyDescriptor("userPassword", getter, setter);
      } catch (Throwable th2) {
        handleException(th2);
        pd = new PropertyDescriptor("userPassword", getBeanClass());
      }
      pd.setPropertyEditorClass(editorClass("sun.beans.editors.StringEditor"));
      pd.setShortDescription("POP3 login password of the user.");
    } catch (Throwable th3) {
      handleException(th3);
    }
    return pd;
  }

  /**
   * Lazily filled Class cache shared by every builder. Each field starts null and is assigned the
   * first time an expression of the form field != null ? field : (field = loadClass(name)) runs,
   * so later calls skip Class.forName. A failed load leaves the field null, and the load is tried
   * again next time.
   */
  static Class coreProtocolBeanClass;
  /**
   * ConfigEvent parameter type for the one-argument setConfigOptions, setPOP3Server,
   * setSocksified, setSocksServer and setUserOptions lookups.
   */
  static Class configEventClass;
  /**
   * MessageEvent parameter type for the listener-side message methods and for the bean's
   * one-argument receiveMessage.
   */
  static Class messageEventClass;
  /**
   * MessageListener type, used both as the parameter of the bean's add and remove methods and as
   * the interface searched for listener methods.
   */
  static Class messageListenerClass;
  /**
   * Filled only by the setStatus descriptor, for its Object parameter.
   */
  static Class objectClass;
  static Class propertyChangeEventClass;
  /**
   * PropertyChangeListener type, shared by the bean-side add and remove lookups and the
   * propertyChange event set.
   */
  static Class propertyChangeListenerClass;
  static Class statusEventClass;
  /**
   * StatusListener type, used for the bean's add and remove lookups and as the interface searched
   * for processStatus.
   */
  static Class statusListenerClass;
  /**
   * String parameter type for every setter and multi-parameter lookup that takes text.
   */
  static Class stringClass;

  /**
   * Loads a property editor class by name, or returns null so the default editor is used.
   */
  private static Class editorClass(String className) {
    try {
      return Class.forName(className);
    } catch (Throwable t) {
      // Catching Throwable means that a linkage or access failure on the editor class, not only a
      // missing class, also falls back to the default editor.
      return null;
    }
  }

  /**
   * Loads by name with Class.forName, which uses this class's own loader and initialises the
   * loaded class. The bean, event and listener classes must therefore be visible to the loader of
   * this descriptor class. A ClassNotFoundException is rethrown as NoClassDefFoundError with the
   * same message. Being unchecked, it can be thrown from the cache expressions without a throws
   * clause, and each builder's catch(Throwable) absorbs it.
   */
  static Class loadClass(String aClassName) {
    try {
      return Class.forName(aClassName);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
