/*
 * Describes SessionIdGenerator to java.beans introspection: each public getter builds its bean,
 * event set, method or property descriptors on its first call, stores them in a static field and
 * returns that same object on later calls from any instance. The build methods fetch a shared
 * instance of this class and make sure the resource bundle is loaded so short descriptions can be
 * read. They then fill a map with descriptors for members declared on SessionIdGenerator and hand
 * the map to a superclass merge routine, whose result becomes the stored array. Only the getters
 * for address, local host and port, and those three properties, stay visible with descriptions;
 * every other declared method and property is marked hidden.
 */
package atg.servlet.sessiontracking;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class SessionIdGeneratorBeanInfo extends GeneratedBeanInfo {
  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * Descriptor caches are static, so every instance shares them; a null value means not yet built,
   * and the public getters use that as the trigger to build.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Loaded once by _initResourceBundle and read directly by the method and property builders for
   * their short descriptions.
   */
  static ResourceBundle mResourceBundle;
  /**
   * Shared instance passed to setBeanDescriptor and to the merge routines; created on first use by
   * getSessionIdGeneratorBeanInfo.
   */
  static SessionIdGeneratorBeanInfo mBeanInfo;

  /**
   * Synchronized so that concurrent first callers load the bundle only once; later calls return
   * the cached bundle without another lookup.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle(
        "atg.servlet.sessiontracking.SessiontrackingBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Loads the bundle before returning the shared instance, because the builders call
   * mResourceBundle.getString directly; without this step each visible descriptor would throw a
   * NullPointerException inside its try block and be left out.
   */
  private SessionIdGeneratorBeanInfo getSessionIdGeneratorBeanInfo() {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new SessionIdGeneratorBeanInfo();
    }
    return mBeanInfo;
  }

  private void generateBeanDescriptorData() {
    SessionIdGeneratorBeanInfo beanInfo =
      getSessionIdGeneratorBeanInfo();
    // setBeanDescriptor on the shared instance writes the same static field assigned here, so the
    // descriptor is already stored before mergeSuperclassAttributeBeanInfos is called with the
    // class and that instance.
    beanDescriptor = new BeanDescriptor(SessionIdGenerator.class);
    beanInfo.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(SessionIdGenerator.class, beanInfo);
  }

  private void generateEventSetDescriptorData() {
    SessionIdGeneratorBeanInfo beanInfo =
      getSessionIdGeneratorBeanInfo();
    // The map stays empty because SessionIdGenerator declares no listener registration methods of
    // its own, so the stored array holds only what the superclass merge returns.
    ConcurrentHashMap descriptorCache =
      new ConcurrentHashMap();
    eventSetDescriptors =
      mergeSuperclassEventSetBeanInfos(SessionIdGenerator.class, beanInfo,
                                           descriptorCache);
  }

  private void generateMethodDescriptorData() {
    SessionIdGeneratorBeanInfo beanInfo =
      getSessionIdGeneratorBeanInfo();
    // Keyed by the methodSignature of each resolved Method, so a later entry with the same
    // signature would replace an earlier one.
    ConcurrentHashMap descriptorCache =
      new ConcurrentHashMap();

    // Descriptors for methods declared in this class itself.

    // #0 - public java.net.InetAddress getSessionIdAddress();
    try {
      // Each descriptor is built in its own try block that catches Throwable, so a method that
      // cannot be resolved, or a missing bundle key, only prints a message and stack trace to
      // standard error and drops that one entry while the rest are still built.
      MethodDescriptor md = new MethodDescriptor(
        methodReferenceFor(SessionIdGenerator.class,
         "getSessionIdAddress",
         null,
         null));
      md.setExpert(false);
      md.setHidden(false);
      // Keys follow the pattern SessionIdGenerator.<method>.shortDescription; a missing key throws
      // MissingResourceException here, and the catch then drops this descriptor even though the
      // method itself resolved.
      md.setShortDescription(mResourceBundle.getString("SessionIdGenerator.getSessionIdAddress.shortDescription"));
      descriptorCache.put(methodSignature(md.getMethod()), md);
    } catch (Throwable th) {
      System.err.println("Error adding method descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.getSessionIdAddress:");
      th.printStackTrace();
    }

    // #1 - public void setSessionIdAddress(java.net.InetAddress pSessionIdAddress);
    try {
      // The ParameterDescriptor carries only the parameter name; the parameter type is given
      // separately as a string in the list passed to methodReferenceFor.
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pSessionIdAddress");
      MethodDescriptor md = new MethodDescriptor(
        methodReferenceFor(SessionIdGenerator.class,
         "setSessionIdAddress",
         new String[]{"java.net.InetAddress"},
         null),
        new ParameterDescriptor[]{pd0});
      md.setExpert(false);
      // Setters are hidden and get no short description, so of the 13 method descriptors, #0 to
      // #12, only #0, #2 and #3 stay visible.
      md.setHidden(true);
      descriptorCache.put(methodSignature(md.getMethod()), md);
    } catch (Throwable th) {
      System.err.println("Error adding method descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.setSessionIdAddress:");
      th.printStackTrace();
    }

    // #2 - public java.net.InetAddress getLocalHost();
    try {
      MethodDescriptor md = new MethodDescriptor(
        methodReferenceFor(SessionIdGenerator.class,
         "getLocalHost",
         null,
         null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("SessionIdGenerator.getLocalHost.shortDescription"));
      descriptorCache.put(methodSignature(md.getMethod()), md);
    } catch (Throwable th) {
      System.err.println("Error adding method descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.getLocalHost:");
      th.printStackTrace();
    }

    // #3 - public int getSessionIdPort();
    try {
      MethodDescriptor md = new MethodDescriptor(
        methodReferenceFor(SessionIdGenerator.class,
         "getSessionIdPort",
         null,
         null));
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString("SessionIdGenerator.getSessionIdPort.shortDescription"));
      descriptorCache.put(methodSignature(md.getMethod()), md);
    } catch (Throwable th) {
      System.err.println("Error adding method descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.getSessionIdPort:");
      th.printStackTrace();
    }

    // #4 - public void setSessionIdPort(int pSessionIdPort);
    try {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pSessionIdPort");
      MethodDescriptor md = new MethodDescriptor(
        methodReferenceFor(SessionIdGenerator.class,
         "setSessionIdPort",
         new String[]{"int"},
         null),
        new ParameterDescriptor[]{pd0});
      md.setExpert(false);
      md.setHidden(true);
      descriptorCache.put(methodSignature(md.getMethod()), md);
    } catch (Throwable th) {
      System.err.println("Error adding method descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.setSessionIdPort:");
      th.printStackTrace();
    }

    // #5 - public void setUseDrpId(boolean pUseDrpId);
    try {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pUseDrpId");
      MethodDescriptor md = new MethodDescriptor(
        methodReferenceFor(SessionIdGenerator.class,
         "setUseDrpId",
         new String[]{"boolean"},
         null),
        new ParameterDescriptor[]{pd0});
      md.setExpert(false);
      md.setHidden(true);
      descriptorCache.put(methodSignature(md.getMethod()), md);
    } catch (Throwable th) {
      System.err.println("Error adding method descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.setUseDrpId:");
      th.printStackTrace();
    }

    // #6 - public boolean isUseDrpId();
    try {
      MethodDescriptor md = new MethodDescriptor(
        methodReferenceFor(SessionIdGenerator.class,
         "isUseDrpId",
         null,
         null));
      md.setExpert(false);
      // Entries #5 to #12 are all hidden with no description, covering the DRP settings, the
      // unique id generator, generateSessionId and doStartService.
      md.setHidden(true);
      descriptorCache.put(methodSignature(md.getMethod()), md);
    } catch (Throwable th) {
      System.err.println("Error adding method descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.isUseDrpId:");
      th.printStackTrace();
    }

    // #7 - public void setDrpId(byte[] pDrpId);
    try {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pDrpId");
      MethodDescriptor md = new MethodDescriptor(
        methodReferenceFor(SessionIdGenerator.class,
         "setDrpId",
         new String[]{"byte[]"},
         null),
        new ParameterDescriptor[]{pd0});
      md.setExpert(false);
      md.setHidden(true);
      descriptorCache.put(methodSignature(md.getMethod()), md);
    } catch (Throwable th) {
      System.err.println("Error adding method descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.setDrpId:");
      th.printStackTrace();
    }

    // #8 - public byte[] getDrpId();
    try {
      MethodDescriptor md = new MethodDescriptor(
        methodReferenceFor(SessionIdGenerator.class,
         "getDrpId",
         null,
         null));
      md.setExpert(false);
      md.setHidden(true);
      descriptorCache.put(methodSignature(md.getMethod()), md);
    } catch (Throwable th) {
      System.err.println("Error adding method descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.getDrpId:");
      th.printStackTrace();
    }

    // #9 - public void setUniqueIdGenerator(atg.servlet.sessiontracking.UniqueIdGenerator pUniqueIdGenerator);
    try {
      ParameterDescriptor pd0 = new ParameterDescriptor();
      pd0.setName("pUniqueIdGenerator");
      MethodDescriptor md = new MethodDescriptor(
        methodReferenceFor(SessionIdGenerator.class,
         "setUniqueIdGenerator",
         new String[]{"atg.servlet.sessiontracking.UniqueIdGenerator"},
         null),
        new ParameterDescriptor[]{pd0});
      md.setExpert(false);
      md.setHidden(true);
      descriptorCache.put(methodSignature(md.getMethod()), md);
    } catch (Throwable th) {
      System.err.println("Error adding method descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.setUniqueIdGenerator:");
      th.printStackTrace();
    }

    // #10 - public atg.servlet.sessiontracking.UniqueIdGenerator getUniqueIdGenerator();
    try {
      MethodDescriptor md = new MethodDescriptor(
        methodReferenceFor(SessionIdGenerator.class,
         "getUniqueIdGenerator",
         null,
         null));
      md.setExpert(false);
      md.setHidden(true);
      descriptorCache.put(methodSignature(md.getMethod()), md);
    } catch (Throwable th) {
      System.err.println("Error adding method descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.getUniqueIdGenerator:");
      th.printStackTrace();
    }

    // #11 - public byte[] generateSessionId();
    try {
      MethodDescriptor md = new MethodDescriptor(
        methodReferenceFor(SessionIdGenerator.class,
         "generateSessionId",
         null,
         null));
      md.setExpert(false);
      md.setHidden(true);
      descriptorCache.put(methodSignature(md.getMethod()), md);
    } catch (Throwable th) {
      System.err.println("Error adding method descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.generateSessionId:");
      th.printStackTrace();
    }

    // #12 - public void doStartService();
    try {
      MethodDescriptor md = new MethodDescriptor(
        methodReferenceFor(SessionIdGenerator.class,
         "doStartService",
         null,
         null));
      md.setExpert(false);
      md.setHidden(true);
      descriptorCache.put(methodSignature(md.getMethod()), md);
    } catch (Throwable th) {
      System.err.println("Error adding method descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.doStartService:");
      th.printStackTrace();
    }

    // The local map, with at most 13 entries, is passed with the class and shared instance to the
    // superclass merge, and the result is what getMethodDescriptors returns from then on.
    methodDescriptors =
      mergeSuperclassMethodBeanInfos(SessionIdGenerator.class, beanInfo,
                                         descriptorCache);
  }

  private void generatePropertyDescriptorData() {
    SessionIdGeneratorBeanInfo beanInfo =
      getSessionIdGeneratorBeanInfo();
    // Keyed by property name, so each of the six properties declared here fills one slot.
    ConcurrentHashMap descriptorCache =
      new ConcurrentHashMap();

    // Descriptors for properties declared in this class itself.

    // #0 - public java.net.InetAddress getSessionIdAddress(); 
    // #0 - public void setSessionIdAddress(java.net.InetAddress pSessionIdAddress); 
    try {
      // The read reference names its return type, and the write reference names its parameter type
      // and void, pairing getSessionIdAddress with setSessionIdAddress under the property name
      // sessionIdAddress.
      PropertyDescriptor pd =
        new PropertyDescriptor("sessionIdAddress",
          methodReferenceFor(SessionIdGenerator.class,
           "getSessionIdAddress",
           null,
           "java.net.InetAddress"),
          methodReferenceFor(SessionIdGenerator.class,
           "setSessionIdAddress",
           new String[]{"java.net.InetAddress"},
           "void"));
      // Neither bound nor constrained, which matches SessionIdGenerator: its setters assign their
      // field without firing property change or vetoable events. A null editor class leaves editor
      // lookup to the java.beans defaults.
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("SessionIdGenerator.sessionIdAddress.shortDescription"));
      descriptorCache.put(pd.getName(), pd);
    } catch (Throwable th) {
      System.err.println("Error adding property descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.sessionIdAddress:");
      th.printStackTrace();
    }

    // #1 - public atg.servlet.sessiontracking.UniqueIdGenerator getUniqueIdGenerator(); 
    // #1 - public void setUniqueIdGenerator(atg.servlet.sessiontracking.UniqueIdGenerator pUniqueIdGenerator); 
    try {
      PropertyDescriptor pd =
        new PropertyDescriptor("uniqueIdGenerator",
          methodReferenceFor(SessionIdGenerator.class,
           "getUniqueIdGenerator",
           null,
           "atg.servlet.sessiontracking.UniqueIdGenerator"),
          methodReferenceFor(SessionIdGenerator.class,
           "setUniqueIdGenerator",
           new String[]{"atg.servlet.sessiontracking.UniqueIdGenerator"},
           "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      // uniqueIdGenerator, drpId and useDrpId are hidden and carry no description, while
      // sessionIdAddress, sessionIdPort and localHost stay visible with descriptions from the
      // bundle.
      pd.setHidden(true);
      descriptorCache.put(pd.getName(), pd);
    } catch (Throwable th) {
      System.err.println("Error adding property descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.uniqueIdGenerator:");
      th.printStackTrace();
    }

    // #2 - public int getSessionIdPort(); 
    // #2 - public void setSessionIdPort(int pSessionIdPort); 
    try {
      PropertyDescriptor pd =
        new PropertyDescriptor("sessionIdPort",
          methodReferenceFor(SessionIdGenerator.class,
           "getSessionIdPort",
           null,
           "int"),
          methodReferenceFor(SessionIdGenerator.class,
           "setSessionIdPort",
           new String[]{"int"},
           "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("SessionIdGenerator.sessionIdPort.shortDescription"));
      descriptorCache.put(pd.getName(), pd);
    } catch (Throwable th) {
      System.err.println("Error adding property descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.sessionIdPort:");
      th.printStackTrace();
    }

    // #3 - public java.net.InetAddress getLocalHost(); 
    // #3 - (No setMethod)
    try {
      // A null write method makes localHost read-only; SessionIdGenerator exposes it only through
      // getLocalHost, which looks up the host address on first access and keeps it.
      PropertyDescriptor pd =
        new PropertyDescriptor("localHost",
          methodReferenceFor(SessionIdGenerator.class,
           "getLocalHost",
           null,
           "java.net.InetAddress"),
          null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString("SessionIdGenerator.localHost.shortDescription"));
      descriptorCache.put(pd.getName(), pd);
    } catch (Throwable th) {
      System.err.println("Error adding property descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.localHost:");
      th.printStackTrace();
    }

    // #4 - public byte[] getDrpId(); 
    // #4 - public void setDrpId(byte[] pDrpId); 
    try {
      PropertyDescriptor pd =
        new PropertyDescriptor("drpId",
          methodReferenceFor(SessionIdGenerator.class,
           "getDrpId",
           null,
           "byte[]"),
          methodReferenceFor(SessionIdGenerator.class,
           "setDrpId",
           new String[]{"byte[]"},
           "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      descriptorCache.put(pd.getName(), pd);
    } catch (Throwable th) {
      System.err.println("Error adding property descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.drpId:");
      th.printStackTrace();
    }

    // #5 - public boolean isUseDrpId(); 
    // #5 - public void setUseDrpId(boolean pUseDrpId); 
    try {
      PropertyDescriptor pd =
        new PropertyDescriptor("useDrpId",
          methodReferenceFor(SessionIdGenerator.class,
           "isUseDrpId",
           null,
           "boolean"),
          methodReferenceFor(SessionIdGenerator.class,
           "setUseDrpId",
           new String[]{"boolean"},
           "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      descriptorCache.put(pd.getName(), pd);
    } catch (Throwable th) {
      System.err.println("Error adding property descriptor " +
        "atg.servlet.sessiontracking.SessionIdGenerator.useDrpId:");
      th.printStackTrace();
    }

    // As with the methods, if any descriptor failed above, the merge simply receives a map without
    // that property.
    propertyDescriptors =
      mergeSuperclassPropertyBeanInfos(SessionIdGenerator.class, beanInfo,
                                           descriptorCache);
  }

  /**
   * Builds on the first call only; because the field is static, the descriptor built through any
   * instance is returned by every instance afterwards.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   * Replaces the shared static descriptor for all instances; passing null makes the next
   * getBeanDescriptor call build it again.
   */
  public void setBeanDescriptor(BeanDescriptor v) {
    beanDescriptor = v;
  }

  /**
   * Returns the cached array itself rather than a new one, so a caller that changes its elements
   * changes what later callers receive.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   * Overwrites the shared array for all instances; null forces the next getEventSetDescriptors
   * call to rebuild it.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] v) {
    eventSetDescriptors = v;
  }

  /**
   * The first call resolves the 13 declared method descriptors and merges them; later calls skip
   * all reflection and bundle lookups.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * Replaces the shared method descriptors; null clears the cache so that the next getter call
   * rebuilds them.
   */
  public void setMethodDescriptors(MethodDescriptor[] v) {
    methodDescriptors = v;
  }

  /**
   * A rebuild through this getter also needs the resource bundle, which
   * getSessionIdGeneratorBeanInfo loads before any description is read.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * As with the other setters, null clears the cache and forces a rebuild on the next
   * getPropertyDescriptors call.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] v) {
    propertyDescriptors = v;
  }

  
}
