/*
 * Supplies JavaBeans introspection metadata for atg.nucleus.GenericRMIService: a bean descriptor,
 * a "log" event set, a list of method descriptors and a list of property descriptors. Each public
 * getter builds its array on the first call through a matching generate method and caches it in a
 * static field, so every instance shares one copy. Each generate method first loads the resource
 * bundle that holds the short descriptions. It then fills a local map with one descriptor per try
 * block and hands the map to an inherited mergeSuperclass helper, whose returned array becomes the
 * cache. A descriptor whose construction or text lookup throws is reported on standard error and
 * left out.
 */
package atg.nucleus;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

public class GenericRMIServiceBeanInfo
extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance that the generate methods pass to the merge helpers and set descriptors on.
   * Because every descriptor cache below is static, a setter called on this instance changes what
   * every instance of the class returns.
   */
  static GenericRMIServiceBeanInfo mBeanInfo;
  /**
   * One static cache per descriptor kind, shared by all instances. Null means not built yet, and
   * each public getter rebuilds its array whenever it finds null in its field.
   */
  static BeanDescriptor beanDescriptor = null;
  static EventSetDescriptor[] eventSetDescriptors = null;
  static MethodDescriptor[] methodDescriptors = null;
  static PropertyDescriptor[] propertyDescriptors = null;
  /**
   * Loaded once by _initResourceBundle and read directly by every getString call in the generate
   * methods. Those calls therefore need getGenericRMIServiceBeanInfo to have run first, which each
   * generate method does on its first line.
   */
  static ResourceBundle mResourceBundle = null;

  /**
   * Synchronized on the class, so two threads making the first call load the bundle only once, and
   * later calls return the cached bundle. If getBundle finds no bundle with this base name, it
   * throws MissingResourceException and the field stays null, so the next call tries again.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null) {
        mResourceBundle = ResourceBundle.getBundle("atg.nucleus.NucleusBeanInfoResources");

    }
    return mResourceBundle;
  }

  /**
   * Loads the resource bundle as a side effect before returning the shared instance. Every
   * generate method calls this before any getString, which is what guarantees mResourceBundle is
   * non-null by the time descriptions are looked up.
   */
  private GenericRMIServiceBeanInfo getGenericRMIServiceBeanInfo() {
    _initResourceBundle();
    // The shared instance is created on the first call from any instance and then reused. Since
    // the caches are static, it sees the same descriptor fields as the instance that triggered the
    // build.
    if (mBeanInfo == null) mBeanInfo = new GenericRMIServiceBeanInfo();
    return mBeanInfo;
  }

  /**
   * Builds the bean descriptor for GenericRMIService, stores it in the static cache and then runs
   * the inherited attribute merge with the class and the shared instance. The descriptor is
   * assigned before mergeSuperclassAttributeBeanInfos runs, so anything that helper reads from the
   * shared instance's bean descriptor is this new object rather than null.
   */
  private void generateBeanDescriptorData() {
    GenericRMIServiceBeanInfo beanInfo = getGenericRMIServiceBeanInfo();
    // The single-argument BeanDescriptor constructor records the bean class with no customizer
    // class.
    beanDescriptor = new BeanDescriptor(atg.nucleus.GenericRMIService.class);
    // Writes the same static field a second time through the shared instance's setter; both
    // assignments hold the same object.
    beanInfo.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(atg.nucleus.GenericRMIService.class, beanInfo);
  }

  /**
   * Builds the descriptor for the one event set declared here, "log", and merges it with whatever
   * the inherited helper contributes for GenericRMIService.
   */
  private void generateEventSetDescriptorData() {
    GenericRMIServiceBeanInfo beanInfo = getGenericRMIServiceBeanInfo();
    // Raw-typed map keyed by event set name, so a second descriptor with the same name would
    // replace the first rather than add to it.
    java.util.concurrent.ConcurrentHashMap ourEventSetDescriptors = new java.util.concurrent.ConcurrentHashMap();
    EventSetDescriptor d;
    try {
      // Passes LogListener as the listener type and an empty array of listener method names. The
      // standard constructor looks up addLogListener and removeLogListener on GenericRMIService by
      // name and throws IntrospectionException if either cannot be found, which the catch below
      // reports.
      d = new EventSetDescriptor(atg.nucleus.GenericRMIService.class, "log", atg.nucleus.logging.LogListener.class, new String[] {}, "addLogListener", "removeLogListener");
      d.setExpert(false);
      d.setHidden(false);
      // getString throws MissingResourceException when the key is absent. Because the put comes
      // after this call, a missing key drops the whole event set rather than leaving it without a
      // description.
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.log.shortDescription"));
      // The key is the descriptor's name, "log", as given to the constructor.
      ourEventSetDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding event descriptor atg.nucleus.GenericRMIService.log:");
      e.printStackTrace();
    }
    // The merged array replaces the static cache. Until this assignment eventSetDescriptors stays
    // null, so an exception escaping the merge leaves the next getEventSetDescriptors call to
    // start the whole build again.
    EventSetDescriptor[] es = mergeSuperclassEventSetBeanInfos(atg.nucleus.GenericRMIService.class, beanInfo, ourEventSetDescriptors);
    eventSetDescriptors = es;
  }

  /**
   * Builds one MethodDescriptor per listed public method of GenericRMIService, each in its own try
   * block, so a method that cannot be resolved or a missing bundle key costs only that entry.
   * Shown methods, except getRef, get a bundle short description. Hidden ones get none: every
   * setter except setNucleus, doStartService, doStopService, removeLogListener, the resolveName
   * overloads, the name-binding callbacks and all trace logging. Every entry sets expert to false.
   */
  private void generateMethodDescriptorData() {
    GenericRMIServiceBeanInfo beanInfo = getGenericRMIServiceBeanInfo();
    // Keyed by methodSignature of the resolved Method instead of d.getName(). Keying by the plain
    // name would let overloads, such as the four resolveName entries or the three logInfo entries,
    // replace one another in the map.
    java.util.concurrent.ConcurrentHashMap ourMethodDescriptors = new java.util.concurrent.ConcurrentHashMap();
    // Reused by every entry. An entry that throws after assigning d is still never stored, because
    // each put is the last statement in its try block.
    MethodDescriptor d;

    try {
      // The parameter descriptor array is sized to match the type list given to
      // methodReferenceFor, here the single String parameter.
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pAdminServletOutputStreamEncoding; 
      p_pAdminServletOutputStreamEncoding = new ParameterDescriptor();
      p_pAdminServletOutputStreamEncoding.setName("pAdminServletOutputStreamEncoding");
      // If this parameter's bundle key is missing, getString throws before the MethodDescriptor is
      // built, so the setter gets no entry at all, not just a missing parameter description.
      p_pAdminServletOutputStreamEncoding.setShortDescription(mResourceBundle.getString("GenericRMIService.setAdminServletOutputStreamEncoding.param0.shortDescription"));
      params[0] = p_pAdminServletOutputStreamEncoding;
      // methodReferenceFor receives the class, the method name, the parameter type names as
      // strings and a null fourth argument. Its result goes straight into MethodDescriptor, so it
      // is a java.lang.reflect.Method.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "setAdminServletOutputStreamEncoding", new String[] { "java.lang.String", }, null), params); 
      d.setExpert(false);
      // Hidden flags the setter as meant for tool use rather than for people; the
      // adminServletOutputStreamEncoding property built later is hidden as well.
      d.setHidden(true);
      // d.getMethod() returns the Method passed to the constructor, so the key is derived from the
      // resolved method rather than from the name string above.
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.setAdminServletOutputStreamEncoding:");
      e.printStackTrace();
    }

    try {
      // No-argument methods pass null instead of a parameter-type array and use the
      // MethodDescriptor constructor that takes no ParameterDescriptor array.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "getAdminServletOutputStreamEncoding", null, null)); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.getAdminServletOutputStreamEncoding:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pAdminServletUseServletOutputStream; 
      p_pAdminServletUseServletOutputStream = new ParameterDescriptor();
      p_pAdminServletUseServletOutputStream.setName("pAdminServletUseServletOutputStream");
      p_pAdminServletUseServletOutputStream.setShortDescription(mResourceBundle.getString("GenericRMIService.setAdminServletUseServletOutputStream.param0.shortDescription"));
      params[0] = p_pAdminServletUseServletOutputStream;
      // Primitive parameters are named by the bare keyword, "boolean", while reference types use
      // fully qualified class names such as "java.lang.String".
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "setAdminServletUseServletOutputStream", new String[] { "boolean", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.setAdminServletUseServletOutputStream:");
      e.printStackTrace();
    }

    try {
      // Boolean getters use the "is" prefix; the adminServletUseServletOutputStream property later
      // pairs this method with the setter above.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "isAdminServletUseServletOutputStream", null, null)); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.isAdminServletUseServletOutputStream:");
      e.printStackTrace();
    }

    try {
      // getRef is shown but has no short description. Instead it carries the named attribute
      // "portable" with value "false" through FeatureDescriptor.setValue, and the ref property
      // below repeats that attribute.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "getRef", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setValue("portable", "false");
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.getRef:");
      e.printStackTrace();
    }

    try {
      // From here on, many shown getters keep the standard expert flag false but attach the custom
      // attribute "PCCexpert" = "true". Nothing in this class reads that attribute back; it
      // travels with the descriptor to whatever consumes it.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "getRoot", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.getRoot.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.getRoot:");
      e.printStackTrace();
    }

    try {
      // doStartService and doStopService are hidden, while startService and stopService further
      // down are shown with descriptions.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "doStartService", null, null)); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.doStartService:");
      e.printStackTrace();
    }

    try {
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "doStopService", null, null)); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.doStopService:");
      e.printStackTrace();
    }

    try {
      // getServiceInfo is shown, but the setServiceInfo method descriptor below is hidden, even
      // though the serviceInfo property built later is visible and read-write.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "getServiceInfo", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.getServiceInfo.shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.getServiceInfo:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pServiceInfo; 
      // Only a name is set on this parameter; unlike the admin servlet setters above, no bundle
      // key is read for it, so it cannot fail on a missing key.
      p_pServiceInfo = new ParameterDescriptor();
      p_pServiceInfo.setName("pServiceInfo");
      params[0] = p_pServiceInfo;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "setServiceInfo", new String[] { "java.lang.String", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.setServiceInfo:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pListener; 
      p_pListener = new ParameterDescriptor();
      p_pListener.setName("pListener");
      params[0] = p_pListener;
      // addLogListener and removeLogListener are the same methods the "log" event set looks up.
      // Here the add method is shown with a description, while the remove method below is hidden.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "addLogListener", new String[] { "atg.nucleus.logging.LogListener", }, null), params); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.addLogListener.shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.addLogListener:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pListener; 
      p_pListener = new ParameterDescriptor();
      p_pListener.setName("pListener");
      params[0] = p_pListener;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "removeLogListener", new String[] { "atg.nucleus.logging.LogListener", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.removeLogListener:");
      e.printStackTrace();
    }

    try {
      // getLogListeners and getLogListenerCount back the read-only logListeners and
      // logListenerCount properties built later, and both carry the PCCexpert attribute.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "getLogListeners", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.getLogListeners.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.getLogListeners:");
      e.printStackTrace();
    }

    try {
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "getLogListenerCount", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.getLogListenerCount.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.getLogListenerCount:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pLogEvent; 
      p_pLogEvent = new ParameterDescriptor();
      p_pLogEvent.setName("pLogEvent");
      params[0] = p_pLogEvent;
      // sendLogEvent takes a LogEvent; its parameter has a name but no bundle description, while
      // the method itself has one.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "sendLogEvent", new String[] { "atg.nucleus.logging.LogEvent", }, null), params); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.sendLogEvent.shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.sendLogEvent:");
      e.printStackTrace();
    }

    // The first of four resolveName overloads, which differ by ComponentName versus String for the
    // name and by whether a boolean pCreate follows. Both two-parameter overloads read the same
    // two bundle keys, so one missing key drops both of them. The same applies to the
    // one-parameter pair.
    try {
      ParameterDescriptor params[] = new ParameterDescriptor[2];
      ParameterDescriptor p_pName; 
      p_pName = new ParameterDescriptor();
      p_pName.setName("pName");
      // Parameter descriptors follow the order of the type list: params[0] is the name and
      // params[1] is the create flag.
      p_pName.setShortDescription(mResourceBundle.getString("GenericRMIService.resolveName(pName,pCreate).param0.shortDescription"));
      params[0] = p_pName;
      ParameterDescriptor p_pCreate; 
      p_pCreate = new ParameterDescriptor();
      p_pCreate.setName("pCreate");
      p_pCreate.setShortDescription(mResourceBundle.getString("GenericRMIService.resolveName(pName,pCreate).param1.shortDescription"));
      params[1] = p_pCreate;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "resolveName", new String[] { "atg.nucleus.naming.ComponentName", "boolean", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      // The printed line names only resolveName, not which overload failed. The same is true of
      // the overloaded logInfo, logWarning, logError, logDebug and logTrace entries, so the stack
      // trace that follows is the only clue to which one failed.
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.resolveName:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[2];
      ParameterDescriptor p_pName; 
      p_pName = new ParameterDescriptor();
      p_pName.setName("pName");
      p_pName.setShortDescription(mResourceBundle.getString("GenericRMIService.resolveName(pName,pCreate).param0.shortDescription"));
      params[0] = p_pName;
      ParameterDescriptor p_pCreate; 
      p_pCreate = new ParameterDescriptor();
      p_pCreate.setName("pCreate");
      p_pCreate.setShortDescription(mResourceBundle.getString("GenericRMIService.resolveName(pName,pCreate).param1.shortDescription"));
      params[1] = p_pCreate;
      // Same bundle keys as the ComponentName variant above but a java.lang.String first
      // parameter, which gives a different Method and so a separate map entry.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "resolveName", new String[] { "java.lang.String", "boolean", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.resolveName:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pName; 
      p_pName = new ParameterDescriptor();
      p_pName.setName("pName");
      p_pName.setShortDescription(mResourceBundle.getString("GenericRMIService.resolveName(pName).param0.shortDescription"));
      params[0] = p_pName;
      // The one-parameter resolveName pair reads the key built on "resolveName(pName)" rather than
      // the two-parameter key.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "resolveName", new String[] { "atg.nucleus.naming.ComponentName", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.resolveName:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pName; 
      p_pName = new ParameterDescriptor();
      p_pName.setName("pName");
      p_pName.setShortDescription(mResourceBundle.getString("GenericRMIService.resolveName(pName).param0.shortDescription"));
      params[0] = p_pName;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "resolveName", new String[] { "java.lang.String", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.resolveName:");
      e.printStackTrace();
    }

    try {
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "getAbsoluteName", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.getAbsoluteName.shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.getAbsoluteName:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pEvent; 
      p_pEvent = new ParameterDescriptor();
      p_pEvent.setName("pEvent");
      params[0] = p_pEvent;
      // The name-binding callbacks take an atg.naming.NameContextBindingEvent and are hidden;
      // their parameters carry names only.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "nameContextElementBound", new String[] { "atg.naming.NameContextBindingEvent", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.nameContextElementBound:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pEvent; 
      p_pEvent = new ParameterDescriptor();
      p_pEvent.setName("pEvent");
      params[0] = p_pEvent;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "nameContextElementUnbound", new String[] { "atg.naming.NameContextBindingEvent", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.nameContextElementUnbound:");
      e.printStackTrace();
    }

    try {
      // getNameContext and getRoot both return an atg.naming.NameContext according to the property
      // descriptors below, and both are shown with PCCexpert.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "getNameContext", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.getNameContext.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.getNameContext:");
      e.printStackTrace();
    }

    try {
      // getName backs the read-only name property; absoluteName is a separate read-only property
      // with its own getter.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "getName", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.getName.shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.getName:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pEvent; 
      p_pEvent = new ParameterDescriptor();
      p_pEvent.setName("pEvent");
      p_pEvent.setShortDescription(mResourceBundle.getString("GenericRMIService.startService.param0.shortDescription"));
      params[0] = p_pEvent;
      // startService takes an atg.nucleus.ServiceEvent, and both its parameter and the method
      // itself read short descriptions from the bundle, so either missing key drops the entry.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "startService", new String[] { "atg.nucleus.ServiceEvent", }, null), params); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.startService.shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.startService:");
      e.printStackTrace();
    }

    try {
      // stopService takes no argument, unlike startService, so it uses the constructor without
      // parameter descriptors.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "stopService", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.stopService.shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.stopService:");
      e.printStackTrace();
    }

    try {
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "getNucleus", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.getNucleus.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.getNucleus:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pNucleus; 
      p_pNucleus = new ParameterDescriptor();
      p_pNucleus.setName("pNucleus");
      params[0] = p_pNucleus;
      // setNucleus is the only setter in this list that is shown rather than hidden, and it
      // carries a description and PCCexpert like its getter.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "setNucleus", new String[] { "atg.nucleus.Nucleus", }, null), params); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.setNucleus.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.setNucleus:");
      e.printStackTrace();
    }

    try {
      // getServiceConfiguration is shown with a description but without PCCexpert, as are getName
      // and getAbsoluteName.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "getServiceConfiguration", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.getServiceConfiguration.shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.getServiceConfiguration:");
      e.printStackTrace();
    }

    try {
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "isRunning", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.isRunning.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.isRunning:");
      e.printStackTrace();
    }

    try {
      // Each logging level follows one pattern: isLoggingX is shown with a description and
      // PCCexpert, and setLoggingX is hidden with an undescribed parameter. Trace is the
      // exception, with both its getter and setter hidden.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "isLoggingInfo", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.isLoggingInfo.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.isLoggingInfo:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pLogging; 
      p_pLogging = new ParameterDescriptor();
      p_pLogging.setName("pLogging");
      params[0] = p_pLogging;
      // Every logging-level setter names its parameter pLogging, but each setter is still its own
      // entry because the method name differs.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "setLoggingInfo", new String[] { "boolean", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.setLoggingInfo:");
      e.printStackTrace();
    }

    try {
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "isLoggingWarning", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.isLoggingWarning.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.isLoggingWarning:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pLogging; 
      p_pLogging = new ParameterDescriptor();
      p_pLogging.setName("pLogging");
      params[0] = p_pLogging;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "setLoggingWarning", new String[] { "boolean", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.setLoggingWarning:");
      e.printStackTrace();
    }

    try {
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "isLoggingError", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.isLoggingError.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.isLoggingError:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pLogging; 
      p_pLogging = new ParameterDescriptor();
      p_pLogging.setName("pLogging");
      params[0] = p_pLogging;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "setLoggingError", new String[] { "boolean", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.setLoggingError:");
      e.printStackTrace();
    }

    try {
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "isLoggingDebug", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.isLoggingDebug.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.isLoggingDebug:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pLogging; 
      p_pLogging = new ParameterDescriptor();
      p_pLogging.setName("pLogging");
      params[0] = p_pLogging;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "setLoggingDebug", new String[] { "boolean", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.setLoggingDebug:");
      e.printStackTrace();
    }

    try {
      // isLoggingTrace is hidden and has no description, matching the hidden loggingTrace property
      // below.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "isLoggingTrace", null, null)); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.isLoggingTrace:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pLogging; 
      p_pLogging = new ParameterDescriptor();
      p_pLogging.setName("pLogging");
      params[0] = p_pLogging;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "setLoggingTrace", new String[] { "boolean", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.setLoggingTrace:");
      e.printStackTrace();
    }

    // logInfo has three overloads: (String), (Throwable) and (String, Throwable). Each reads its
    // own key, which includes the parameter names, such as "logInfo(pMessage,pThrowable)". Unlike
    // the resolveName pairs, a missing key therefore drops only one overload.
    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pMessage; 
      p_pMessage = new ParameterDescriptor();
      p_pMessage.setName("pMessage");
      params[0] = p_pMessage;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "logInfo", new String[] { "java.lang.String", }, null), params); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.logInfo(pMessage).shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.logInfo:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pThrowable; 
      p_pThrowable = new ParameterDescriptor();
      p_pThrowable.setName("pThrowable");
      params[0] = p_pThrowable;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "logInfo", new String[] { "java.lang.Throwable", }, null), params); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.logInfo(pThrowable).shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.logInfo:");
      e.printStackTrace();
    }

    try {
      // Two-element array in type-list order: params[0] describes the message and params[1] the
      // Throwable.
      ParameterDescriptor params[] = new ParameterDescriptor[2];
      ParameterDescriptor p_pMessage; 
      p_pMessage = new ParameterDescriptor();
      p_pMessage.setName("pMessage");
      params[0] = p_pMessage;
      ParameterDescriptor p_pThrowable; 
      p_pThrowable = new ParameterDescriptor();
      p_pThrowable.setName("pThrowable");
      params[1] = p_pThrowable;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "logInfo", new String[] { "java.lang.String", "java.lang.Throwable", }, null), params); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.logInfo(pMessage,pThrowable).shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.logInfo:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pMessage; 
      p_pMessage = new ParameterDescriptor();
      p_pMessage.setName("pMessage");
      params[0] = p_pMessage;
      // logWarning repeats the logInfo pattern with its own three keys; the parameters have names
      // only and no descriptions.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "logWarning", new String[] { "java.lang.String", }, null), params); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.logWarning(pMessage).shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.logWarning:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pThrowable; 
      p_pThrowable = new ParameterDescriptor();
      p_pThrowable.setName("pThrowable");
      params[0] = p_pThrowable;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "logWarning", new String[] { "java.lang.Throwable", }, null), params); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.logWarning(pThrowable).shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.logWarning:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[2];
      ParameterDescriptor p_pMessage; 
      p_pMessage = new ParameterDescriptor();
      p_pMessage.setName("pMessage");
      params[0] = p_pMessage;
      ParameterDescriptor p_pThrowable; 
      p_pThrowable = new ParameterDescriptor();
      p_pThrowable.setName("pThrowable");
      params[1] = p_pThrowable;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "logWarning", new String[] { "java.lang.String", "java.lang.Throwable", }, null), params); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.logWarning(pMessage,pThrowable).shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.logWarning:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pMessage; 
      p_pMessage = new ParameterDescriptor();
      p_pMessage.setName("pMessage");
      params[0] = p_pMessage;
      // logError follows the same three-overload pattern, each shown with its own bundle key.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "logError", new String[] { "java.lang.String", }, null), params); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.logError(pMessage).shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.logError:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pThrowable; 
      p_pThrowable = new ParameterDescriptor();
      p_pThrowable.setName("pThrowable");
      params[0] = p_pThrowable;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "logError", new String[] { "java.lang.Throwable", }, null), params); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.logError(pThrowable).shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.logError:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[2];
      ParameterDescriptor p_pMessage; 
      p_pMessage = new ParameterDescriptor();
      p_pMessage.setName("pMessage");
      params[0] = p_pMessage;
      ParameterDescriptor p_pThrowable; 
      p_pThrowable = new ParameterDescriptor();
      p_pThrowable.setName("pThrowable");
      params[1] = p_pThrowable;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "logError", new String[] { "java.lang.String", "java.lang.Throwable", }, null), params); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.logError(pMessage,pThrowable).shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.logError:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pMessage; 
      p_pMessage = new ParameterDescriptor();
      p_pMessage.setName("pMessage");
      params[0] = p_pMessage;
      // logDebug follows the same three-overload pattern and stays visible, unlike trace logging
      // below.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "logDebug", new String[] { "java.lang.String", }, null), params); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.logDebug(pMessage).shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.logDebug:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pThrowable; 
      p_pThrowable = new ParameterDescriptor();
      p_pThrowable.setName("pThrowable");
      params[0] = p_pThrowable;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "logDebug", new String[] { "java.lang.Throwable", }, null), params); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.logDebug(pThrowable).shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.logDebug:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[2];
      ParameterDescriptor p_pMessage; 
      p_pMessage = new ParameterDescriptor();
      p_pMessage.setName("pMessage");
      params[0] = p_pMessage;
      ParameterDescriptor p_pThrowable; 
      p_pThrowable = new ParameterDescriptor();
      p_pThrowable.setName("pThrowable");
      params[1] = p_pThrowable;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "logDebug", new String[] { "java.lang.String", "java.lang.Throwable", }, null), params); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.logDebug(pMessage,pThrowable).shortDescription"));
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.logDebug:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pMessage; 
      p_pMessage = new ParameterDescriptor();
      p_pMessage.setName("pMessage");
      params[0] = p_pMessage;
      // All three logTrace overloads are hidden and read no bundle keys, so they can fail only
      // when the method cannot be resolved.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "logTrace", new String[] { "java.lang.String", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.logTrace:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[1];
      ParameterDescriptor p_pThrowable; 
      p_pThrowable = new ParameterDescriptor();
      p_pThrowable.setName("pThrowable");
      params[0] = p_pThrowable;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "logTrace", new String[] { "java.lang.Throwable", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.logTrace:");
      e.printStackTrace();
    }

    try {
      ParameterDescriptor params[] = new ParameterDescriptor[2];
      ParameterDescriptor p_pMessage; 
      p_pMessage = new ParameterDescriptor();
      p_pMessage.setName("pMessage");
      params[0] = p_pMessage;
      ParameterDescriptor p_pThrowable; 
      p_pThrowable = new ParameterDescriptor();
      p_pThrowable.setName("pThrowable");
      params[1] = p_pThrowable;
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "logTrace", new String[] { "java.lang.String", "java.lang.Throwable", }, null), params); 
      d.setExpert(false);
      d.setHidden(true);
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.logTrace:");
      e.printStackTrace();
    }

    try {
      // getAdminServlet is the last method entry; the matching adminServlet property is read-only
      // because no setter is passed for it.
      d = new MethodDescriptor (methodReferenceFor(atg.nucleus.GenericRMIService.class, "getAdminServlet", null, null)); 
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.getAdminServlet.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourMethodDescriptors.put(methodSignature(d.getMethod()), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericRMIService.getAdminServlet:");
      e.printStackTrace();
    }

    // The merged array replaces the static cache only after the helper returns; until then
    // methodDescriptors stays null and the getter would rebuild.
    MethodDescriptor[]md = mergeSuperclassMethodBeanInfos(atg.nucleus.GenericRMIService.class, beanInfo, ourMethodDescriptors);
    methodDescriptors = md;
  }

  /**
   * Builds one PropertyDescriptor per property, keyed by property name, each in its own try block.
   * For each one, bound and constrained are false and no property editor class is set. Read-only
   * properties pass null as the write method, which the standard three-argument constructor
   * accepts: adminServlet, running, absoluteName, ref, root, logListeners, logListenerCount,
   * nameContext, serviceConfiguration and name.
   */
  private void generatePropertyDescriptorData() {
    GenericRMIServiceBeanInfo beanInfo = getGenericRMIServiceBeanInfo();
    java.util.concurrent.ConcurrentHashMap ourPropertyDescriptors = new java.util.concurrent.ConcurrentHashMap();
    PropertyDescriptor d;
    try {
      // Here the fourth argument to methodReferenceFor names the return type, such as
      // "javax.servlet.Servlet" for a getter and "void" for a setter. An IntrospectionException
      // from the constructor is caught below and drops only this property.
      d = new PropertyDescriptor (
        "adminServlet",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "getAdminServlet", null, "javax.servlet.Servlet"),
        null
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.adminServlet.shortDescription"));
      d.setValue("PCCexpert", "true");
      // Keyed by the property name from the constructor, so a later descriptor with the same name
      // would replace this one.
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.adminServlet:");
      e.printStackTrace();
    }
    try {
      // Read-write property with a String getter and setter. It is hidden, like both of its method
      // descriptors, and reads no bundle key.
      d = new PropertyDescriptor (
        "adminServletOutputStreamEncoding",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "getAdminServletOutputStreamEncoding", null, "java.lang.String"),
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "setAdminServletOutputStreamEncoding", new String[] { "java.lang.String" }, "void")
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.adminServletOutputStreamEncoding:");
      e.printStackTrace();
    }
    try {
      // The boolean getter uses the "is" prefix and no setter is given, so running is read-only.
      d = new PropertyDescriptor (
        "running",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "isRunning", null, "boolean"),
        null
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.running.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.running:");
      e.printStackTrace();
    }
    try {
      d = new PropertyDescriptor (
        "absoluteName",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "getAbsoluteName", null, "java.lang.String"),
        null
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.absoluteName.shortDescription"));
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.absoluteName:");
      e.printStackTrace();
    }
    try {
      // The RemoteRef-typed ref property repeats getRef's "portable" = "false" attribute and has
      // no short description.
      d = new PropertyDescriptor (
        "ref",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "getRef", null, "java.rmi.server.RemoteRef"),
        null
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setValue("portable", "false");
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.ref:");
      e.printStackTrace();
    }
    try {
      // serviceInfo is read-write and visible, although its setter's method descriptor above is
      // hidden.
      d = new PropertyDescriptor (
        "serviceInfo",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "getServiceInfo", null, "java.lang.String"),
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "setServiceInfo", new String[] { "java.lang.String" }, "void")
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.serviceInfo.shortDescription"));
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.serviceInfo:");
      e.printStackTrace();
    }
    try {
      // loggingDebug pairs the shown isLoggingDebug with the hidden setLoggingDebug; the property
      // itself is visible with PCCexpert. The same pattern holds for loggingError, loggingInfo and
      // loggingWarning below.
      d = new PropertyDescriptor (
        "loggingDebug",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "isLoggingDebug", null, "boolean"),
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "setLoggingDebug", new String[] { "boolean" }, "void")
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.loggingDebug.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.loggingDebug:");
      e.printStackTrace();
    }
    try {
      // Hidden boolean property with an "is" getter and a boolean setter; it reads no bundle key,
      // so only a method that cannot be resolved can drop it.
      d = new PropertyDescriptor (
        "adminServletUseServletOutputStream",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "isAdminServletUseServletOutputStream", null, "boolean"),
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "setAdminServletUseServletOutputStream", new String[] { "boolean" }, "void")
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.adminServletUseServletOutputStream:");
      e.printStackTrace();
    }
    try {
      d = new PropertyDescriptor (
        "loggingError",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "isLoggingError", null, "boolean"),
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "setLoggingError", new String[] { "boolean" }, "void")
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.loggingError.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.loggingError:");
      e.printStackTrace();
    }
    try {
      // loggingTrace is the only logging-level property that is hidden, matching its hidden getter
      // and setter method descriptors.
      d = new PropertyDescriptor (
        "loggingTrace",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "isLoggingTrace", null, "boolean"),
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "setLoggingTrace", new String[] { "boolean" }, "void")
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(true);
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.loggingTrace:");
      e.printStackTrace();
    }
    try {
      d = new PropertyDescriptor (
        "loggingInfo",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "isLoggingInfo", null, "boolean"),
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "setLoggingInfo", new String[] { "boolean" }, "void")
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.loggingInfo.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.loggingInfo:");
      e.printStackTrace();
    }
    try {
      // nucleus is read-write, shown and marked PCCexpert, and both its getter and setter method
      // descriptors are shown as well.
      d = new PropertyDescriptor (
        "nucleus",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "getNucleus", null, "atg.nucleus.Nucleus"),
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "setNucleus", new String[] { "atg.nucleus.Nucleus" }, "void")
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.nucleus.shortDescription"));
      d.setValue("PCCexpert", "true");
      d.setValue("PCCexpert", "true");
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.nucleus:");
      e.printStackTrace();
    }
    try {
      // root is typed as atg.naming.NameContext and is read-only, like nameContext below.
      d = new PropertyDescriptor (
        "root",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "getRoot", null, "atg.naming.NameContext"),
        null
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.root.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.root:");
      e.printStackTrace();
    }
    try {
      // Array return types are named with a "[]" suffix on the element class name.
      d = new PropertyDescriptor (
        "logListeners",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "getLogListeners", null, "atg.nucleus.logging.LogListener[]"),
        null
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.logListeners.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.logListeners:");
      e.printStackTrace();
    }
    try {
      // Primitive return types are named by keyword here, "int", as "boolean" is for the logging
      // flags.
      d = new PropertyDescriptor (
        "logListenerCount",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "getLogListenerCount", null, "int"),
        null
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.logListenerCount.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.logListenerCount:");
      e.printStackTrace();
    }
    try {
      d = new PropertyDescriptor (
        "nameContext",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "getNameContext", null, "atg.naming.NameContext"),
        null
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.nameContext.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.nameContext:");
      e.printStackTrace();
    }
    try {
      // serviceConfiguration is typed atg.nucleus.Configuration, read-only and shown without
      // PCCexpert.
      d = new PropertyDescriptor (
        "serviceConfiguration",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "getServiceConfiguration", null, "atg.nucleus.Configuration"),
        null
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.serviceConfiguration.shortDescription"));
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.serviceConfiguration:");
      e.printStackTrace();
    }
    try {
      d = new PropertyDescriptor (
        "loggingWarning",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "isLoggingWarning", null, "boolean"),
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "setLoggingWarning", new String[] { "boolean" }, "void")
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.loggingWarning.shortDescription"));
      d.setValue("PCCexpert", "true");
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.loggingWarning:");
      e.printStackTrace();
    }
    try {
      // name is read-only, shown without PCCexpert, and reads its own bundle key separate from
      // getName's method description.
      d = new PropertyDescriptor (
        "name",
        methodReferenceFor( atg.nucleus.GenericRMIService.class, "getName", null, "java.lang.String"),
        null
      );
      d.setBound(false);
      d.setConstrained(false);
      d.setPropertyEditorClass(null);
      d.setExpert(false);
      d.setHidden(false);
      d.setShortDescription(mResourceBundle.getString("GenericRMIService.name.shortDescription"));
      ourPropertyDescriptors.put(d.getName(), d);
    }
    catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericRMIService.name:");
      e.printStackTrace();
    }
    // The merged array becomes the cache; a property dropped by a failed try block above is absent
    // from the local map passed here.
    PropertyDescriptor[]pd = mergeSuperclassPropertyBeanInfos(atg.nucleus.GenericRMIService.class, beanInfo, ourPropertyDescriptors);
    propertyDescriptors = pd;
  }


  /**
   * Builds on the first call and afterwards returns the cached object. A previous
   * setBeanDescriptor(null) makes this call rebuild it.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null) generateBeanDescriptorData();
    return beanDescriptor;
  }

  /**
   * Replaces the static cache that every instance shares; generateBeanDescriptorData also routes
   * through this setter on the shared instance.
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    beanDescriptor = pBeanDescriptor;
  }

  /**
   * Returns the cached array itself, not a copy, so a caller that writes into it changes what
   * later callers see.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null) generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  /**
   * Passing null here makes the next getEventSetDescriptors call rebuild the array from scratch,
   * including another merge.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    eventSetDescriptors = pEventSetDescriptors;
  }

  /**
   * Like the other getters, this returns the static array directly and builds it only when the
   * field is null.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null) generateMethodDescriptorData();
    return methodDescriptors;
  }

  /**
   * Any array stored here is returned as-is by getMethodDescriptors until it is replaced or reset
   * to null.
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    methodDescriptors = pMethodDescriptors;
  }

  /**
   * When the cache is null, the properties are rebuilt in full, including the bundle lookups and
   * the merge with mergeSuperclassPropertyBeanInfos.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  /**
   * Replaces the property cache for every instance; null triggers regeneration on the next
   * getPropertyDescriptors call.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    propertyDescriptors = pPropertyDescriptors;
  }
}
