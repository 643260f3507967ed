/*
 * Builds the JavaBeans metadata that describes GenericService: its bean descriptor, one "log"
 * event set, its methods and its properties, each with flags and short descriptions looked up in a
 * resource bundle. Each public getter checks a static cache and, on first use, calls a generate
 * method. That method gets the shared instance from getGenericServiceBeanInfo, which loads the
 * bundle first. It then builds descriptors one at a time inside separate try blocks and passes the
 * result through an inherited mergeSuperclass call. A descriptor that fails to build is reported
 * on standard error and left out, while the rest still get built. The setters replace the cached
 * values, and a null value makes the next getter build that part again.
 */
package atg.nucleus;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The helpers methodReferenceFor, methodSignature and the mergeSuperclass methods are not declared
 * here or imported statically, so they are inherited through GeneratedBeanInfo. This class only
 * chooses which GenericService features to describe and how to flag each one.
 */
public class GenericServiceBeanInfo extends GeneratedBeanInfo
  {
  public static String beanInfoGeneratorVersion = "$Id$";


  /**
   * Shared instance created by getGenericServiceBeanInfo. Every generate method passes it, not
   * this, to the merge helpers, so metadata ends up tied to this one object whichever instance the
   * caller asked.
   */
  static GenericServiceBeanInfo mBeanInfo;
  /**
   * The four descriptor caches below are static, so every instance of this class reads and writes
   * the same values. Null means not built yet, and each getter builds only its own cache, so
   * asking for properties never builds method descriptors.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Loaded once by _initResourceBundle. The generate methods read this field directly rather than
   * through the loader. They rely on getGenericServiceBeanInfo having run first, which is why each
   * of them calls it before any getString.
   */
  static ResourceBundle mResourceBundle;


  /**
   * Static synchronized, so it locks the class object and two threads making the first call cannot
   * both run getBundle. Later calls return the cached bundle. If getBundle throws
   * MissingResourceException, the field stays null, and the next call tries again.
   */
  private synchronized static ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null) {
      // getBundle with only a base name uses the JVM default locale at the time of the first call.
      // Because the bundle is cached, every short description stays in that locale even if the
      // default changes later.
      mResourceBundle = ResourceBundle.getBundle("atg.nucleus.NucleusBeanInfoResources");
    }
    return mResourceBundle;
  }
  /**
   * Returns the shared instance and creates it on first use. It also guarantees mResourceBundle is
   * set, which every generate method depends on before its first getString.
   */
  private GenericServiceBeanInfo getGenericServiceBeanInfo()
  {
    GenericServiceBeanInfo bi;
    // The return value is ignored. The call is made only so that the static mResourceBundle is
    // non-null by the time the caller reads it.
    _initResourceBundle();
    if (mBeanInfo != null) {
      return mBeanInfo;
    }
    // Every field declared in this class is static. The new object therefore differs from the
    // current one only in whatever state GeneratedBeanInfo keeps per instance.
    bi = new GenericServiceBeanInfo();
    mBeanInfo = bi;
    return bi;
  }
  /**
   * Builds the descriptor for the GenericService class itself. Unlike the other generate methods
   * it has no try block, so a missing bundle key propagates out of getBeanDescriptor. Because
   * beanDescriptor is assigned before the lookups, a later getBeanDescriptor call then finds it
   * non-null and returns the partly filled descriptor without building it again.
   */
  private void generateBeanDescriptorData()
  {
    GenericServiceBeanInfo bi;
    // Must come before the getString calls below, since this is what loads mResourceBundle.
    bi = getGenericServiceBeanInfo();
    // The descriptor is created for GenericService.class, not for this BeanInfo class. Its bean
    // class is the component that tools will show.
    beanDescriptor = new BeanDescriptor(atg.nucleus.GenericService.class);
    // Neither expert nor hidden, so tools that honor these flags list the bean in their normal
    // view.
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    beanDescriptor.setShortDescription(mResourceBundle.getString
      ("GenericService.shortDescription"));
    // Named attributes stored with setValue; they are read only by code that asks for these exact
    // keys. The category value is a literal here, while the icon value below comes from the
    // bundle.
    beanDescriptor.setValue("functionalComponentCategory", "Services");
    beanDescriptor.setValue("featureComponentCategory", "");
    // The icon attribute holds the string found under "GenericService.icon". No image is loaded at
    // this point.
    beanDescriptor.setValue("icon", mResourceBundle.getString
      ("GenericService.icon"));
    // setBeanDescriptor writes the same static field that was just assigned. When bi is not this,
    // both objects still see the same descriptor.
    bi.setBeanDescriptor(beanDescriptor);
    // Called as a statement after bi has its descriptor, so whatever the merge changes must reach
    // the caller through bi or the shared statics.
    mergeSuperclassAttributeBeanInfos
      (atg.nucleus.GenericService.class, bi);
  }
  /**
   * Describes the single event set "log" for LogListener registration. Descriptors are collected
   * in a map keyed by event set name, and the map is handed to the merge helper, whose returned
   * array becomes the cache.
   */
  private void generateEventSetDescriptorData()
  {
    GenericServiceBeanInfo bi;
    ConcurrentHashMap<String,EventSetDescriptor> descMap;
    EventSetDescriptor desc;
    bi = getGenericServiceBeanInfo();
    // A new map on each call, so a rebuild after a setter call with null starts empty.
    // ConcurrentHashMap rejects null keys and values with NullPointerException, which the
    // surrounding catch would also absorb.
    descMap = new ConcurrentHashMap<String,EventSetDescriptor>();
    try { 
      // This java.beans constructor looks up addLogListener and removeLogListener on
      // GenericService by name and throws IntrospectionException if either cannot be found. The
      // empty array of listener method names means no LogListener callback methods are described.
      desc = new EventSetDescriptor(atg.nucleus.GenericService.class, "log",
        atg.nucleus.logging.LogListener.class, new String[] {  }, "addLogListener",
        "removeLogListener");
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.log.shortDescription"));
      // put is the last statement in the block, so any failure earlier in it, including a missing
      // bundle key, leaves the map without a "log" entry.
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding event descriptor atg.nucleus.GenericService.log:");
      thr.printStackTrace();
    } 
    // The cache is assigned only after the merge returns. If the merge throws, eventSetDescriptors
    // stays null and the next getEventSetDescriptors call builds everything again.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos
      (atg.nucleus.GenericService.class, bi, descMap);
  }
  /**
   * Builds one MethodDescriptor per GenericService method, each in its own try block with the same
   * shape: resolve the Method, wrap it, set flags and description, and put it into the map. A
   * block that throws is skipped, and the others still run.
   */
  private void generateMethodDescriptorData()
  {
    GenericServiceBeanInfo bi;
    ConcurrentHashMap<String,MethodDescriptor> descMap;
    MethodDescriptor desc;
    ParameterDescriptor param;
    ParameterDescriptor param2;
    bi = getGenericServiceBeanInfo();
    // Unlike the event and property maps, this map is keyed by methodSignature of the resolved
    // Method. MethodDescriptor.getName returns the bare method name, which overloads share.
    descMap = new ConcurrentHashMap<String,MethodDescriptor>();
    try { 
      // param and param2 are reused by later blocks. Every block that uses them assigns fresh
      // ParameterDescriptor objects first, so no descriptor carries over from an earlier block.
      param = new ParameterDescriptor();
      param.setName("pAdminServletOutputStreamEncoding");
      // If the bundle lacks this key, getString throws MissingResourceException. The catch then
      // drops the whole method descriptor, not just its parameter text.
      param.setShortDescription(mResourceBundle.getString
        ("GenericService.setAdminServletOutputStreamEncoding.param0.shortDescription"));
      // methodReferenceFor gets the class, the method name, the parameter types as class-name
      // strings and a fourth argument that is null in every method block here. The
      // ParameterDescriptor array is matched to the method's parameters by position.
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "setAdminServletOutputStreamEncoding",
        new String[] { "java.lang.String" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      // Hidden, and given no short description. The getter in the next block is hidden the same
      // way, so this pair never shows in a tool's method list.
      desc.setHidden(true);
      // Keying by signature means a later block for the same method name but different parameter
      // types adds an entry instead of replacing this one.
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.setAdminServletOutputStreamEncoding:");
      thr.printStackTrace();
    } 
    // For a method with no arguments, null stands for the parameter types, and the one-argument
    // MethodDescriptor constructor is used, so no ParameterDescriptors are attached.
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "getAdminServletOutputStreamEncoding",
        null, null));
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.getAdminServletOutputStreamEncoding:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pAdminServletUseServletOutputStream");
      param.setShortDescription(mResourceBundle.getString
        ("GenericService.setAdminServletUseServletOutputStream.param0.shortDescription"));
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "setAdminServletUseServletOutputStream",
        new String[] { "boolean" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.setAdminServletUseServletOutputStream:");
      thr.printStackTrace();
    } 
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "isAdminServletUseServletOutputStream",
        null, null));
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.isAdminServletUseServletOutputStream:");
      thr.printStackTrace();
    } 
    // Visible with a description, and it also gets the "PCCexpert" attribute set to "true". That
    // attribute is separate from the standard expert flag, which stays false.
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "getRoot", null,
        null));
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.getRoot.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.getRoot:");
      thr.printStackTrace();
    } 
    // doStartService and doStopService, in the next block, are both hidden and get no description.
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "doStartService",
        null, null));
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.doStartService:");
      thr.printStackTrace();
    } 
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "doStopService",
        null, null));
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.doStopService:");
      thr.printStackTrace();
    } 
    // getServiceInfo is visible, while setServiceInfo in the next block is hidden. The serviceInfo
    // property built later is still visible, because a property descriptor carries its own hidden
    // flag.
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "getServiceInfo",
        null, null));
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.getServiceInfo.shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.getServiceInfo:");
      thr.printStackTrace();
    } 
    // The parameter gets only a name. No bundle key is read for it, so this block cannot fail on a
    // missing description.
    try { 
      param = new ParameterDescriptor();
      param.setName("pServiceInfo");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "setServiceInfo",
        new String[] { "java.lang.String" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.setServiceInfo:");
      thr.printStackTrace();
    } 
    // addLogListener is visible with a description, and removeLogListener in the next block is
    // hidden. These are the same two methods named when the "log" event set is built.
    try { 
      param = new ParameterDescriptor();
      param.setName("pListener");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "addLogListener",
        new String[] { "atg.nucleus.logging.LogListener" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.addLogListener.shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.addLogListener:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pListener");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "removeLogListener",
        new String[] { "atg.nucleus.logging.LogListener" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.removeLogListener:");
      thr.printStackTrace();
    } 
    // getLogListeners and the count getter after it are both visible and carry the "PCCexpert"
    // attribute.
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "getLogListeners", null,
        null));
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.getLogListeners.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.getLogListeners:");
      thr.printStackTrace();
    } 
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "getLogListenerCount",
        null, null));
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.getLogListenerCount.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.getLogListenerCount:");
      thr.printStackTrace();
    } 
    // sendLogEvent is visible and takes a LogEvent described by a parameter named pLogEvent that
    // has no text.
    try { 
      param = new ParameterDescriptor();
      param.setName("pLogEvent");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "sendLogEvent",
        new String[] { "atg.nucleus.logging.LogEvent" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.sendLogEvent.shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.sendLogEvent:");
      thr.printStackTrace();
    } 
    // First of four resolveName overloads: (ComponentName, boolean), (String, boolean),
    // (ComponentName) and (String). All four have the MethodDescriptor name "resolveName". A name
    // key would keep only the last one written, the String version, so the signature key is what
    // keeps all four.
    try { 
      param = new ParameterDescriptor();
      param.setName("pName");
      param.setShortDescription(mResourceBundle.getString
        ("GenericService.resolveName(pName,pCreate).param0.shortDescription"));
      param2 = new ParameterDescriptor();
      param2.setName("pCreate");
      param2.setShortDescription(mResourceBundle.getString
        ("GenericService.resolveName(pName,pCreate).param1.shortDescription"));
      // The type names ComponentName then boolean line up with {param, param2}. Swapping either
      // list would attach pName's text to the boolean parameter.
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "resolveName",
        new String[] { "atg.nucleus.naming.ComponentName", "boolean" }, null), new ParameterDescriptor[]{param, param2});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.resolveName:");
      thr.printStackTrace();
    } 
    // The String variant reads the same two bundle keys as the ComponentName variant above, so
    // both overloads show identical parameter text.
    try { 
      param = new ParameterDescriptor();
      param.setName("pName");
      param.setShortDescription(mResourceBundle.getString
        ("GenericService.resolveName(pName,pCreate).param0.shortDescription"));
      param2 = new ParameterDescriptor();
      param2.setName("pCreate");
      param2.setShortDescription(mResourceBundle.getString
        ("GenericService.resolveName(pName,pCreate).param1.shortDescription"));
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "resolveName",
        new String[] { "java.lang.String", "boolean" }, null), new ParameterDescriptor[]{param, param2});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.resolveName:");
      thr.printStackTrace();
    } 
    // The one-argument overloads share the "resolveName(pName)" key. Like the two-argument ones,
    // they are hidden and have no method-level description.
    try { 
      param = new ParameterDescriptor();
      param.setName("pName");
      param.setShortDescription(mResourceBundle.getString
        ("GenericService.resolveName(pName).param0.shortDescription"));
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "resolveName",
        new String[] { "atg.nucleus.naming.ComponentName" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.resolveName:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pName");
      param.setShortDescription(mResourceBundle.getString
        ("GenericService.resolveName(pName).param0.shortDescription"));
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "resolveName",
        new String[] { "java.lang.String" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.resolveName:");
      thr.printStackTrace();
    } 
    // getAbsoluteName is visible with a description but, unlike most visible getters here, has no
    // "PCCexpert" attribute.
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "getAbsoluteName",
        null, null));
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.getAbsoluteName.shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.getAbsoluteName:");
      thr.printStackTrace();
    } 
    // nameContextElementBound and nameContextElementUnbound each take a NameContextBindingEvent
    // and are both hidden without text.
    try { 
      param = new ParameterDescriptor();
      param.setName("pEvent");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "nameContextElementBound",
        new String[] { "atg.naming.NameContextBindingEvent" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.nameContextElementBound:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pEvent");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "nameContextElementUnbound",
        new String[] { "atg.naming.NameContextBindingEvent" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.nameContextElementUnbound:");
      thr.printStackTrace();
    } 
    // getNameContext is visible and marked "PCCexpert", like getRoot; both return the type
    // NameContext in the property list below.
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "getNameContext",
        null, null));
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.getNameContext.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.getNameContext:");
      thr.printStackTrace();
    } 
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "getName", null,
        null));
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.getName.shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.getName:");
      thr.printStackTrace();
    } 
    // Among the blocks that describe a parameter, this is the one that also sets the method's own
    // short description, so it reads two bundle keys. A missing key in either drops the
    // descriptor.
    try { 
      param = new ParameterDescriptor();
      param.setName("pEvent");
      param.setShortDescription(mResourceBundle.getString
        ("GenericService.startService.param0.shortDescription"));
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "startService",
        new String[] { "atg.nucleus.ServiceEvent" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.startService.shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.startService:");
      thr.printStackTrace();
    } 
    // stopService takes no arguments, while startService takes a ServiceEvent. A signature
    // mismatch in methodReferenceFor would throw and skip only this entry.
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "stopService", null,
        null));
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.stopService.shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.stopService:");
      thr.printStackTrace();
    } 
    // getNucleus and setNucleus are both visible and marked "PCCexpert". Every other setter in
    // this method is hidden.
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "getNucleus", null,
        null));
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.getNucleus.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.getNucleus:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pNucleus");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "setNucleus",
        new String[] { "atg.nucleus.Nucleus" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.setNucleus.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.setNucleus:");
      thr.printStackTrace();
    } 
    // getServiceConfiguration is visible with a description and no "PCCexpert" attribute.
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "getServiceConfiguration",
        null, null));
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.getServiceConfiguration.shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.getServiceConfiguration:");
      thr.printStackTrace();
    } 
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "isRunning", null,
        null));
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.isRunning.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.isRunning:");
      thr.printStackTrace();
    } 
    // For the Info, Warning, Error and Debug levels, the isLogging getter is visible with a
    // description and "PCCexpert", and the matching setLogging setter is hidden. The four
    // properties built later from these pairs are visible.
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "isLoggingInfo", null,
        null));
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.isLoggingInfo.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.isLoggingInfo:");
      thr.printStackTrace();
    } 
    // The setter parameter is named pLogging and given no text. The same parameter name is used
    // for every level's setter.
    try { 
      param = new ParameterDescriptor();
      param.setName("pLogging");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "setLoggingInfo",
        new String[] { "boolean" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.setLoggingInfo:");
      thr.printStackTrace();
    } 
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "isLoggingWarning",
        null, null));
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.isLoggingWarning.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.isLoggingWarning:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pLogging");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "setLoggingWarning",
        new String[] { "boolean" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.setLoggingWarning:");
      thr.printStackTrace();
    } 
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "isLoggingError", null,
        null));
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.isLoggingError.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.isLoggingError:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pLogging");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "setLoggingError",
        new String[] { "boolean" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.setLoggingError:");
      thr.printStackTrace();
    } 
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "isLoggingDebug", null,
        null));
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.isLoggingDebug.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.isLoggingDebug:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pLogging");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "setLoggingDebug",
        new String[] { "boolean" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.setLoggingDebug:");
      thr.printStackTrace();
    } 
    // The Trace level differs: isLoggingTrace and setLoggingTrace are both hidden and undescribed,
    // as are the logTrace overloads and the loggingTrace property.
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "isLoggingTrace", null,
        null));
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.isLoggingTrace:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pLogging");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "setLoggingTrace",
        new String[] { "boolean" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.setLoggingTrace:");
      thr.printStackTrace();
    } 
    // Each level from Info to Debug has three overloads: (String), (Throwable) and (String,
    // Throwable). Each overload has its own bundle key, with the parameter names in parentheses,
    // for example "logInfo(pThrowable)".
    try { 
      param = new ParameterDescriptor();
      param.setName("pMessage");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "logInfo",
        new String[] { "java.lang.String" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.logInfo(pMessage).shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.logInfo:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pThrowable");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "logInfo",
        new String[] { "java.lang.Throwable" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.logInfo(pThrowable).shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.logInfo:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pMessage");
      param2 = new ParameterDescriptor();
      param2.setName("pThrowable");
      // The parameter types are given in the order String then Throwable, matching {param,
      // param2}. That gives pMessage then pThrowable.
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "logInfo",
        new String[] { "java.lang.String", "java.lang.Throwable" }, null), new ParameterDescriptor[]{param, param2});
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.logInfo(pMessage,pThrowable).shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.logInfo:");
      thr.printStackTrace();
    } 
    // The logWarning overloads follow the same three-block shape and key naming as logInfo above,
    // with "logWarning" in each bundle key.
    try { 
      param = new ParameterDescriptor();
      param.setName("pMessage");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "logWarning",
        new String[] { "java.lang.String" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.logWarning(pMessage).shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.logWarning:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pThrowable");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "logWarning",
        new String[] { "java.lang.Throwable" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.logWarning(pThrowable).shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.logWarning:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pMessage");
      param2 = new ParameterDescriptor();
      param2.setName("pThrowable");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "logWarning",
        new String[] { "java.lang.String", "java.lang.Throwable" }, null), new ParameterDescriptor[]{param, param2});
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.logWarning(pMessage,pThrowable).shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.logWarning:");
      thr.printStackTrace();
    } 
    // The logError overloads repeat the pattern. Each block resolves its own overload, so a
    // missing Throwable variant would drop only that one entry.
    try { 
      param = new ParameterDescriptor();
      param.setName("pMessage");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "logError",
        new String[] { "java.lang.String" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.logError(pMessage).shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.logError:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pThrowable");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "logError",
        new String[] { "java.lang.Throwable" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.logError(pThrowable).shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.logError:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pMessage");
      param2 = new ParameterDescriptor();
      param2.setName("pThrowable");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "logError",
        new String[] { "java.lang.String", "java.lang.Throwable" }, null), new ParameterDescriptor[]{param, param2});
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.logError(pMessage,pThrowable).shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.logError:");
      thr.printStackTrace();
    } 
    // The logDebug overloads use the same pattern, visible with their own bundle descriptions.
    try { 
      param = new ParameterDescriptor();
      param.setName("pMessage");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "logDebug",
        new String[] { "java.lang.String" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.logDebug(pMessage).shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.logDebug:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pThrowable");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "logDebug",
        new String[] { "java.lang.Throwable" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.logDebug(pThrowable).shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.logDebug:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pMessage");
      param2 = new ParameterDescriptor();
      param2.setName("pThrowable");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "logDebug",
        new String[] { "java.lang.String", "java.lang.Throwable" }, null), new ParameterDescriptor[]{param, param2});
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.logDebug(pMessage,pThrowable).shortDescription"));
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.logDebug:");
      thr.printStackTrace();
    } 
    // The logTrace overloads are hidden and have no method description, so no bundle key is read
    // for them.
    try { 
      param = new ParameterDescriptor();
      param.setName("pMessage");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "logTrace",
        new String[] { "java.lang.String" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.logTrace:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pThrowable");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "logTrace",
        new String[] { "java.lang.Throwable" }, null), new ParameterDescriptor[]{param});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.logTrace:");
      thr.printStackTrace();
    } 
    try { 
      param = new ParameterDescriptor();
      param.setName("pMessage");
      param2 = new ParameterDescriptor();
      param2.setName("pThrowable");
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "logTrace",
        new String[] { "java.lang.String", "java.lang.Throwable" }, null), new ParameterDescriptor[]{param, param2});
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.logTrace:");
      thr.printStackTrace();
    } 
    // getAdminServlet is visible and marked "PCCexpert". It is also the only accessor for the
    // read-only adminServlet property below.
    try { 
      desc = new MethodDescriptor(methodReferenceFor
        (atg.nucleus.GenericService.class, "getAdminServlet", null,
        null));
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.getAdminServlet.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(methodSignature(desc.getMethod()), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding method descriptor atg.nucleus.GenericService.getAdminServlet:");
      thr.printStackTrace();
    } 
    // Assigned only after the merge returns, so a merge failure leaves methodDescriptors null and
    // the next getMethodDescriptors call rebuilds the whole list.
    methodDescriptors = mergeSuperclassMethodBeanInfos
      (atg.nucleus.GenericService.class, bi, descMap);
  }
  /**
   * Builds one PropertyDescriptor per property from its getter and optional setter Methods, each
   * in its own try block. Results are keyed by property name and passed to the merge helper.
   */
  private void generatePropertyDescriptorData()
  {
    GenericServiceBeanInfo bi;
    ConcurrentHashMap<String,PropertyDescriptor> descMap;
    PropertyDescriptor desc;
    bi = getGenericServiceBeanInfo();
    // Keyed by desc.getName(), the property name given to the constructor. Two blocks using the
    // same name would leave only the later one. The names used here all differ.
    descMap = new ConcurrentHashMap<String,PropertyDescriptor>();
    try { 
      // Here methodReferenceFor gets the expected return type name as its fourth argument,
      // "javax.servlet.Servlet" for this getter. A null write method to the java.beans constructor
      // makes the property read-only.
      desc = new PropertyDescriptor("adminServlet", methodReferenceFor
        (atg.nucleus.GenericService.class, "getAdminServlet",
        null, "javax.servlet.Servlet"), null);
      // Not bound and not constrained, so tools are told the property fires no change or veto
      // events.
      desc.setBound(false);
      desc.setConstrained(false);
      // A null editor class leaves the choice of property editor to the tool. Every block in this
      // method sets it the same way.
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.adminServlet.shortDescription"));
      desc.setValue("PCCexpert", "true");
      // Same rule as the method map: put comes last, so a missing bundle key or a failed method
      // lookup leaves this property out entirely.
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.adminServlet:");
      thr.printStackTrace();
    } 
    // A read-write property: the setter is looked up with a String parameter and "void" as its
    // fourth argument. The java.beans constructor throws IntrospectionException if the getter and
    // setter types disagree.
    try { 
      desc = new PropertyDescriptor("adminServletOutputStreamEncoding", methodReferenceFor
        (atg.nucleus.GenericService.class, "getAdminServletOutputStreamEncoding",
        null, "java.lang.String"), methodReferenceFor
        (atg.nucleus.GenericService.class, "setAdminServletOutputStreamEncoding",
        new String[] { "java.lang.String" }, "void"));
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.adminServletOutputStreamEncoding:");
      thr.printStackTrace();
    } 
    // A read-only boolean, since the getter is isRunning and the setter argument is null.
    try { 
      desc = new PropertyDescriptor("running", methodReferenceFor
        (atg.nucleus.GenericService.class, "isRunning", null,
        "boolean"), null);
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.running.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.running:");
      thr.printStackTrace();
    } 
    try { 
      desc = new PropertyDescriptor("absoluteName", methodReferenceFor
        (atg.nucleus.GenericService.class, "getAbsoluteName",
        null, "java.lang.String"), null);
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.absoluteName.shortDescription"));
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.absoluteName:");
      thr.printStackTrace();
    } 
    // Visible with a description, even though the setServiceInfo method descriptor is hidden. The
    // two descriptors do not share flags.
    try { 
      desc = new PropertyDescriptor("serviceInfo", methodReferenceFor
        (atg.nucleus.GenericService.class, "getServiceInfo",
        null, "java.lang.String"), methodReferenceFor
        (atg.nucleus.GenericService.class, "setServiceInfo",
        new String[] { "java.lang.String" }, "void"));
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.serviceInfo.shortDescription"));
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.serviceInfo:");
      thr.printStackTrace();
    } 
    // loggingDebug pairs isLoggingDebug with setLoggingDebug(boolean). The Error, Info and Warning
    // properties below repeat this shape and visibility.
    try { 
      desc = new PropertyDescriptor("loggingDebug", methodReferenceFor
        (atg.nucleus.GenericService.class, "isLoggingDebug", null,
        "boolean"), methodReferenceFor
        (atg.nucleus.GenericService.class, "setLoggingDebug",
        new String[] { "boolean" }, "void"));
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.loggingDebug.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.loggingDebug:");
      thr.printStackTrace();
    } 
    // A hidden read-write boolean with no description, matching the hidden methods that back it.
    try { 
      desc = new PropertyDescriptor("adminServletUseServletOutputStream", methodReferenceFor
        (atg.nucleus.GenericService.class, "isAdminServletUseServletOutputStream",
        null, "boolean"), methodReferenceFor
        (atg.nucleus.GenericService.class, "setAdminServletUseServletOutputStream",
        new String[] { "boolean" }, "void"));
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.adminServletUseServletOutputStream:");
      thr.printStackTrace();
    } 
    try { 
      desc = new PropertyDescriptor("loggingError", methodReferenceFor
        (atg.nucleus.GenericService.class, "isLoggingError", null,
        "boolean"), methodReferenceFor
        (atg.nucleus.GenericService.class, "setLoggingError",
        new String[] { "boolean" }, "void"));
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.loggingError.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.loggingError:");
      thr.printStackTrace();
    } 
    try { 
      desc = new PropertyDescriptor("loggingInfo", methodReferenceFor
        (atg.nucleus.GenericService.class, "isLoggingInfo", null,
        "boolean"), methodReferenceFor
        (atg.nucleus.GenericService.class, "setLoggingInfo",
        new String[] { "boolean" }, "void"));
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.loggingInfo.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.loggingInfo:");
      thr.printStackTrace();
    } 
    // The only logging-level property marked hidden, in line with the hidden Trace methods. It
    // gets no description and no "PCCexpert" attribute.
    try { 
      desc = new PropertyDescriptor("loggingTrace", methodReferenceFor
        (atg.nucleus.GenericService.class, "isLoggingTrace", null,
        "boolean"), methodReferenceFor
        (atg.nucleus.GenericService.class, "setLoggingTrace",
        new String[] { "boolean" }, "void"));
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(true);
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.loggingTrace:");
      thr.printStackTrace();
    } 
    // The only read-write property here whose setter method descriptor is also visible. It is
    // marked "PCCexpert".
    try { 
      desc = new PropertyDescriptor("nucleus", methodReferenceFor
        (atg.nucleus.GenericService.class, "getNucleus", null,
        "atg.nucleus.Nucleus"), methodReferenceFor
        (atg.nucleus.GenericService.class, "setNucleus",
        new String[] { "atg.nucleus.Nucleus" }, "void"));
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.nucleus.shortDescription"));
      desc.setValue("PCCexpert", "true");
      desc.setValue("PCCexpert", "true");
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.nucleus:");
      thr.printStackTrace();
    } 
    // Read-only, typed by the name "atg.naming.NameContext". The nameContext property below uses
    // the same type name.
    try { 
      desc = new PropertyDescriptor("root", methodReferenceFor
        (atg.nucleus.GenericService.class, "getRoot", null,
        "atg.naming.NameContext"), null);
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.root.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.root:");
      thr.printStackTrace();
    } 
    // The array return type is passed with brackets in the name,
    // "atg.nucleus.logging.LogListener[]". The property is read-only.
    try { 
      desc = new PropertyDescriptor("logListeners", methodReferenceFor
        (atg.nucleus.GenericService.class, "getLogListeners",
        null, "atg.nucleus.logging.LogListener[]"), null);
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.logListeners.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.logListeners:");
      thr.printStackTrace();
    } 
    try { 
      // Primitive return types are given by their keyword, here "int", just as "boolean" and
      // "void" are used elsewhere.
      desc = new PropertyDescriptor("logListenerCount", methodReferenceFor
        (atg.nucleus.GenericService.class, "getLogListenerCount",
        null, "int"), null);
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.logListenerCount.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.logListenerCount:");
      thr.printStackTrace();
    } 
    try { 
      desc = new PropertyDescriptor("nameContext", methodReferenceFor
        (atg.nucleus.GenericService.class, "getNameContext",
        null, "atg.naming.NameContext"), null);
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.nameContext.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.nameContext:");
      thr.printStackTrace();
    } 
    try { 
      // Read-only, with return type Configuration. It is described but has no "PCCexpert"
      // attribute.
      desc = new PropertyDescriptor("serviceConfiguration", methodReferenceFor
        (atg.nucleus.GenericService.class, "getServiceConfiguration",
        null, "atg.nucleus.Configuration"), null);
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.serviceConfiguration.shortDescription"));
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.serviceConfiguration:");
      thr.printStackTrace();
    } 
    try { 
      desc = new PropertyDescriptor("loggingWarning", methodReferenceFor
        (atg.nucleus.GenericService.class, "isLoggingWarning",
        null, "boolean"), methodReferenceFor
        (atg.nucleus.GenericService.class, "setLoggingWarning",
        new String[] { "boolean" }, "void"));
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.loggingWarning.shortDescription"));
      desc.setValue("PCCexpert", "true");
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.loggingWarning:");
      thr.printStackTrace();
    } 
    // The read-only name property. getName is resolved again here, separately from its method
    // descriptor block, so a failure in one does not affect the other.
    try { 
      desc = new PropertyDescriptor("name", methodReferenceFor
        (atg.nucleus.GenericService.class, "getName", null,
        "java.lang.String"), null);
      desc.setBound(false);
      desc.setConstrained(false);
      desc.setPropertyEditorClass(null);
      desc.setExpert(false);
      desc.setHidden(false);
      desc.setShortDescription(mResourceBundle.getString
        ("GenericService.name.shortDescription"));
      descMap.put(desc.getName(), desc);
    }
    catch (Throwable thr) {
      System.err.println("Error adding property descriptor atg.nucleus.GenericService.name:");
      thr.printStackTrace();
    } 
    // Assigned only after the merge returns, so a failure there leaves propertyDescriptors null
    // and the next call builds it again.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos
      (atg.nucleus.GenericService.class, bi, descMap);
  }
  /**
   * On first call, or after setBeanDescriptor(null), builds and caches the descriptor. Later calls
   * return the same object to every caller, so changes a caller makes to it are seen by all.
   */
  @Override
  public BeanDescriptor getBeanDescriptor()
  {
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
  }
  /**
   * Replaces the static descriptor for every instance. A null value makes the next
   * getBeanDescriptor call rebuild it from the bundle.
   */
  @Override
  public void setBeanDescriptor (BeanDescriptor val)
  {
    beanDescriptor = val;
  }
  /**
   * Returns the cached array itself, not a copy, so a caller that changes an element changes it
   * for all later callers.
   */
  @Override
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();
    return eventSetDescriptors;
  }
  /**
   * Overwrites the shared static array. Passing null makes the next getter rebuild the "log" event
   * set.
   */
  @Override
  public void setEventSetDescriptors (EventSetDescriptor[] val)
  {
    eventSetDescriptors = val;
  }
  /**
   * Same lazy pattern as the other getters. The first call resolves every listed GenericService
   * method by reflection before returning.
   */
  @Override
  public MethodDescriptor[] getMethodDescriptors()
  {
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return methodDescriptors;
  }
  /**
   * Replaces the shared method list for all instances. Null triggers a full rebuild on the next
   * getMethodDescriptors call.
   */
  @Override
  public void setMethodDescriptors (MethodDescriptor[] val)
  {
    methodDescriptors = val;
  }
  /**
   * Returns the cached property array directly. It is built on first call or after it has been set
   * to null.
   */
  @Override
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return propertyDescriptors;
  }
  /**
   * Overwrites the shared property list. A null value sends the next getPropertyDescriptors call
   * back through generatePropertyDescriptorData.
   */
  @Override
  public void setPropertyDescriptors (PropertyDescriptor[] val)
  {
    propertyDescriptors = val;
  }

 }
