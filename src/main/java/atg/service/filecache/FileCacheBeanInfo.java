/*
 * Describes the FileCache class to JavaBeans introspection by building bean, event set, method and
 * property descriptors on demand and caching them in static fields shared by every instance. Each
 * public getter checks its static field and, when it is null, runs the matching generate method.
 * Each generate method first obtains the shared instance through getFileCacheBeanInfo, which also
 * loads the resource bundle that supplies the localized short descriptions. It then builds its
 * descriptors and hands them, with FileCache.class, to an inherited merge helper whose result is
 * stored back in the static field. The public setters write those same static fields, so a value
 * set through any instance is what every later getter returns, and setting null makes the next
 * getter rebuild.
 */
package atg.service.filecache;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class FileCacheBeanInfo extends GeneratedBeanInfo {

  public static String beanInfoGeneratorVersion = 
    "$Id$";

  /**
   * Shared instance passed to the inherited merge helpers and used as the target of
   * setBeanDescriptor. It is created on first use by getFileCacheBeanInfo and reused after that.
   */
  static FileCacheBeanInfo mBeanInfo;
  
  /**
   * Cached descriptor data; null means not yet built, which is the only condition the getters test
   * before generating.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Loaded once by _initResourceBundle; every getString call in the generators reads this field
   * directly, so the bundle must be loaded before any description is looked up.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized on the class, so concurrent first callers load the bundle only once and later
   * callers get the cached one. If the named bundle cannot be found, getBundle throws
   * MissingResourceException, and since no generator wraps this call in a try, the exception
   * propagates out of the public getter that triggered it.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null)
      mResourceBundle = ResourceBundle.getBundle("atg.service.filecache.FilecacheBeanInfoResources");
    return mResourceBundle;
  }

  /**
   * Loads the resource bundle before anything else, which is what makes the direct mResourceBundle
   * reads in the generators valid; then creates the shared instance on the first call and returns
   * the same one afterwards.
   */
  private FileCacheBeanInfo getFileCacheBeanInfo() {
    _initResourceBundle();
    if(mBeanInfo == null){
      mBeanInfo = new FileCacheBeanInfo();
    }
    return mBeanInfo;
  }

  /**
   * Fills the bean-level descriptor for FileCache. setBeanDescriptor writes the same static field
   * assigned here, so both assignments end up holding one object; the superclass merge runs only
   * after that descriptor has been stored on the shared instance.
   */
  private void generateBeanDescriptorData() {
    FileCacheBeanInfo beanInfo = getFileCacheBeanInfo();
    beanDescriptor = new BeanDescriptor(FileCache.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // This lookup is outside any try block, so a missing key makes getBeanDescriptor throw
    // MissingResourceException instead of logging and continuing as the method and property blocks
    // do.
    beanDescriptor.setShortDescription(mResourceBundle.getString("FileCache.shortDescription"));
    // Named attribute values are stored on the descriptor and can be read back with getValue using
    // the same keys.
    beanDescriptor.setValue("functionalComponentCategory", "Caching");
    beanDescriptor.setValue("featureComponentCategory", "");
    beanInfo.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(FileCache.class, beanInfo);
  }

  /**
   * No event sets are declared for FileCache itself, so the map stays empty and the result comes
   * entirely from the superclass merge.
   */
  private void generateEventSetDescriptorData() {
    FileCacheBeanInfo beanInfo = getFileCacheBeanInfo();
    ConcurrentHashMap eventSets = new ConcurrentHashMap();

    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(FileCache.class, beanInfo, eventSets);
  }

  /**
   * Builds one MethodDescriptor per exposed FileCache method, keyed by the signature of the Method
   * it resolves to. If two blocks ever produced the same key, the later put would replace the
   * earlier descriptor.
   */
  private void generateMethodDescriptorData() {
    FileCacheBeanInfo beanInfo = getFileCacheBeanInfo();
    ConcurrentHashMap methods = new ConcurrentHashMap();

    MethodDescriptor methodDescriptor;
    String desc;
    ParameterDescriptor[] paramDescriptors;
    ParameterDescriptor paramDesc;

    // Each method is built in its own try that catches Throwable, so a lookup that fails, a
    // missing bundle key or a reflection error only prints a message and a stack trace to stderr
    // and leaves that one descriptor out; the remaining blocks still run.
    try {
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pFileName");

      // For the getFile overloads the localized text is attached to each parameter rather than to
      // the method, using a key made from the overload's parameter list and the parameter's
      // position.
      desc = mResourceBundle.getString("FileCache.getFile(pFileName).param0.shortDescription");
      paramDesc.setShortDescription(desc);
      paramDescriptors = new ParameterDescriptor[] { paramDesc };
      
      // The parameter type names must match the declared signature of FileCache.getFile exactly
      // for the reference to resolve. Method lookups here pass null as the last argument, while
      // the property lookups below pass a return type name.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(FileCache.class,
                                                                 "getFile",
                                                                 new String[] { "java.lang.String" },
                                                                 null),
                                              paramDescriptors);
      methodDescriptor.setExpert(false);
      // All three getFile overloads are marked hidden, so tools that honor the flag leave them
      // out, whereas the size and statistics methods below are visible.
      methodDescriptor.setHidden(true);
      methods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.service.filecache.FileCache.getFile:");
      t.printStackTrace();
    }

    try {
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pFileName");
      desc = mResourceBundle.getString("FileCache.getFile(pFileName,pEncoding).param0.shortDescription");
      paramDesc.setShortDescription(desc);
      
      ParameterDescriptor paramDesc2 = new ParameterDescriptor();
      paramDesc2.setName("pEncoding");
      desc = mResourceBundle.getString("FileCache.getFile(pFileName,pEncoding).param1.shortDescription");
      paramDesc2.setShortDescription(desc);
      
      // Array order must follow the declared parameter order, pFileName then pEncoding, because
      // descriptors are matched to parameters by position.
      paramDescriptors = new ParameterDescriptor[] { paramDesc, paramDesc2 };
      
      methodDescriptor = new MethodDescriptor(methodReferenceFor(FileCache.class,
                                                                 "getFile",
                                                                 new String[] { "java.lang.String","java.lang.String" },
                                                                 null),
                                              paramDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.service.filecache.FileCache.getFile:");
      t.printStackTrace();
    }

    try {
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pFileName");
      desc = mResourceBundle.getString("FileCache.getFile(pFileName,pEncoding,pLastModified,checkTime).param0.shortDescription");
      paramDesc.setShortDescription(desc);
      
      ParameterDescriptor paramDesc2 = new ParameterDescriptor();
      paramDesc2.setName("pEncoding");
      desc = mResourceBundle.getString("FileCache.getFile(pFileName,pEncoding,pLastModified,checkTime).param1.shortDescription");
      paramDesc2.setShortDescription(desc);
      
      ParameterDescriptor paramDesc3 = new ParameterDescriptor();
      paramDesc3.setName("pLastModified");
      desc = mResourceBundle.getString("FileCache.getFile(pFileName,pEncoding,pLastModified,checkTime).param2.shortDescription");
      paramDesc3.setShortDescription(desc);
      
      // Only the name is set for checkTime; no bundle key is read for this fourth parameter, so it
      // has no short description.
      ParameterDescriptor paramDesc4 = new ParameterDescriptor();
      paramDesc4.setName("checkTime");
      paramDescriptors = new ParameterDescriptor[] { paramDesc, paramDesc2, paramDesc3, paramDesc4 };
      
      // The primitive types long and boolean are given by their plain names, matching how the int
      // and float parameters are named below.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(FileCache.class,
                                                                 "getFile",
                                                                 new String[] { "java.lang.String","java.lang.String","long","boolean" },
                                                                 null),
                                              paramDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.service.filecache.FileCache.getFile:");
      t.printStackTrace();
    }

    // Unlike the getFile overloads, the visible methods carry a method-level short description,
    // and their parameter descriptors get only a name.
    try {
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pTotalSize");
      paramDescriptors = new ParameterDescriptor[] { paramDesc };
      
      methodDescriptor = new MethodDescriptor(methodReferenceFor(FileCache.class,
                                                                 "setTotalSize",
                                                                 new String[] { "int" },
                                                                 null),
                                              paramDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.setTotalSize.shortDescription");
      methodDescriptor.setShortDescription(desc);
      methods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.service.filecache.FileCache.setTotalSize:");
      t.printStackTrace();
    }

    try {
      // No-argument methods pass null for the parameter types and use the single-argument
      // MethodDescriptor constructor, so no parameter descriptors are attached.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(FileCache.class, "getTotalSize", null, null));
      methodDescriptor.setExpert(false);
      // The getter is hidden as a method, but the totalSize property built further down still
      // exposes it as its read method.
      methodDescriptor.setHidden(true);
      methods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.service.filecache.FileCache.getTotalSize:");
      t.printStackTrace();
    }

    try {
      paramDesc = new ParameterDescriptor();
      paramDesc.setName("pOversizeThreshold");
      paramDescriptors = new ParameterDescriptor[] { paramDesc };
      
      methodDescriptor = new MethodDescriptor(methodReferenceFor(FileCache.class,
                                                                 "setOversizeThreshold",
                                                                 new String[] { "float" },
                                                                 null),
                                              paramDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.setOversizeThreshold.shortDescription");
      methodDescriptor.setShortDescription(desc);
      methods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.service.filecache.FileCache.setOversizeThreshold:");
      t.printStackTrace();
    }

    try {
      // Hidden like getTotalSize; the oversizeThreshold property below pairs this getter with
      // setOversizeThreshold.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(FileCache.class, "getOversizeThreshold", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.service.filecache.FileCache.getOversizeThreshold:");
      t.printStackTrace();
    }

    try {
      // The statistics getters from here to getNotFoundRequestCount are all visible, each with its
      // own localized description.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(FileCache.class, "getUsedSize", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.getUsedSize.shortDescription");
      methodDescriptor.setShortDescription(desc);
      methods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.service.filecache.FileCache.getUsedSize:");
      t.printStackTrace();
    }

    try {
      methodDescriptor = new MethodDescriptor(methodReferenceFor(FileCache.class, "getAvailableSize", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.getAvailableSize.shortDescription");
      methodDescriptor.setShortDescription(desc);
      methods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.service.filecache.FileCache.getAvailableSize:");
      t.printStackTrace();
    }

    try {
      methodDescriptor = new MethodDescriptor(methodReferenceFor(FileCache.class, "getEntriesCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.getEntriesCount.shortDescription");
      methodDescriptor.setShortDescription(desc);
      methods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.service.filecache.FileCache.getEntriesCount:");
      t.printStackTrace();
    }

    try {
      methodDescriptor = new MethodDescriptor(methodReferenceFor(FileCache.class, "getCacheHitCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.getCacheHitCount.shortDescription");
      methodDescriptor.setShortDescription(desc);
      methods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.service.filecache.FileCache.getCacheHitCount:");
      t.printStackTrace();
    }

    try {
      methodDescriptor = new MethodDescriptor(methodReferenceFor(FileCache.class, "getCacheMissCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.getCacheMissCount.shortDescription");
      methodDescriptor.setShortDescription(desc);
      methods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.service.filecache.FileCache.getCacheMissCount:");
      t.printStackTrace();
    }

    try {
      methodDescriptor = new MethodDescriptor(methodReferenceFor(FileCache.class, "getCacheHitRatio", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.getCacheHitRatio.shortDescription");
      methodDescriptor.setShortDescription(desc);
      methods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.service.filecache.FileCache.getCacheHitRatio:");
      t.printStackTrace();
    }

    try {
      methodDescriptor = new MethodDescriptor(methodReferenceFor(FileCache.class, "getOversizeRequestCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.getOversizeRequestCount.shortDescription");
      methodDescriptor.setShortDescription(desc);
      methods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.service.filecache.FileCache.getOversizeRequestCount:");
      t.printStackTrace();
    }

    try {
      methodDescriptor = new MethodDescriptor(methodReferenceFor(FileCache.class, "getNotFoundRequestCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.getNotFoundRequestCount.shortDescription");
      methodDescriptor.setShortDescription(desc);
      methods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.service.filecache.FileCache.getNotFoundRequestCount:");
      t.printStackTrace();
    }

    try {
      // Hidden, and built without a bundle lookup, so the only way this block can fail is when the
      // method reference cannot be resolved.
      methodDescriptor = new MethodDescriptor(methodReferenceFor(FileCache.class, "doStartService", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch(Throwable t) {
      System.err.println("Error adding method descriptor atg.service.filecache.FileCache.doStartService:");
      t.printStackTrace();
    }

    // Whatever the blocks above managed to build is merged with superclass method data; a block
    // that failed simply contributes nothing.
    methodDescriptors = mergeSuperclassMethodBeanInfos(FileCache.class,
                                                       beanInfo, methods);
  }

  /**
   * Builds property descriptors keyed by property name. Read-only properties pass null as the
   * write method; only oversizeThreshold and totalSize supply both a getter and a setter.
   */
  private void generatePropertyDescriptorData() {
    FileCacheBeanInfo beanInfo = getFileCacheBeanInfo();
    ConcurrentHashMap props = new ConcurrentHashMap();

    PropertyDescriptor descriptor;
    String desc;

    try {
      // The java.beans constructor taking a name and two Methods throws IntrospectionException
      // when the getter and setter types disagree; the surrounding catch logs it and drops this
      // property.
      descriptor = new PropertyDescriptor("notFoundRequestCount", methodReferenceFor(FileCache.class, "getNotFoundRequestCount", null, "int"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      // A null editor class leaves the choice of property editor to the standard lookup by
      // property type.
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.notFoundRequestCount.shortDescription");
      descriptor.setShortDescription(desc);
      props.put(descriptor.getName(), descriptor);
    } catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.service.filecache.FileCache.notFoundRequestCount:");
      t.printStackTrace();
    }

    try {
      descriptor = new PropertyDescriptor("entriesCount", methodReferenceFor(FileCache.class, "getEntriesCount", null, "int"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.entriesCount.shortDescription");
      descriptor.setShortDescription(desc);
      props.put(descriptor.getName(), descriptor);
    } catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.service.filecache.FileCache.entriesCount:");
      t.printStackTrace();
    }

    try {
      descriptor = new PropertyDescriptor("cacheHitCount", methodReferenceFor(FileCache.class, "getCacheHitCount", null, "int"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.cacheHitCount.shortDescription");
      descriptor.setShortDescription(desc);
      props.put(descriptor.getName(), descriptor);
    } catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.service.filecache.FileCache.cacheHitCount:");
      t.printStackTrace();
    }

    try {
      descriptor = new PropertyDescriptor("availableSize", methodReferenceFor(FileCache.class, "getAvailableSize", null, "int"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.availableSize.shortDescription");
      descriptor.setShortDescription(desc);
      props.put(descriptor.getName(), descriptor);
    } catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.service.filecache.FileCache.availableSize:");
      t.printStackTrace();
    }

    try {
      // The hit ratio is declared with a float return type, unlike the int counters around it, so
      // the type name given here must match the getter's actual return type.
      descriptor = new PropertyDescriptor("cacheHitRatio", methodReferenceFor(FileCache.class, "getCacheHitRatio", null, "float"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.cacheHitRatio.shortDescription");
      descriptor.setShortDescription(desc);
      props.put(descriptor.getName(), descriptor);
    } catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.service.filecache.FileCache.cacheHitRatio:");
      t.printStackTrace();
    }

    try {
      descriptor = new PropertyDescriptor("cacheMissCount", methodReferenceFor(FileCache.class, "getCacheMissCount", null, "int"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.cacheMissCount.shortDescription");
      descriptor.setShortDescription(desc);
      props.put(descriptor.getName(), descriptor);
    } catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.service.filecache.FileCache.cacheMissCount:");
      t.printStackTrace();
    }

    try {
      descriptor = new PropertyDescriptor("oversizeRequestCount", methodReferenceFor(FileCache.class, "getOversizeRequestCount", null, "int"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.oversizeRequestCount.shortDescription");
      descriptor.setShortDescription(desc);
      props.put(descriptor.getName(), descriptor);
    } catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.service.filecache.FileCache.oversizeRequestCount:");
      t.printStackTrace();
    }

    try {
      // Both accessors are supplied, so the property is writable: the getter returns float and the
      // setter takes a float and returns void, and the two types must agree for the constructor to
      // succeed.
      descriptor = new PropertyDescriptor("oversizeThreshold", methodReferenceFor(FileCache.class, "getOversizeThreshold", null, "float"), methodReferenceFor(FileCache.class, "setOversizeThreshold", new String[] { "float" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.oversizeThreshold.shortDescription");
      descriptor.setShortDescription(desc);
      props.put(descriptor.getName(), descriptor);
    } catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.service.filecache.FileCache.oversizeThreshold:");
      t.printStackTrace();
    }

    try {
      // Read-write int property; the same setter is also listed as a visible method in
      // generateMethodDescriptorData.
      descriptor = new PropertyDescriptor("totalSize", methodReferenceFor(FileCache.class, "getTotalSize", null, "int"), methodReferenceFor(FileCache.class, "setTotalSize", new String[] { "int" }, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.totalSize.shortDescription");
      descriptor.setShortDescription(desc);
      props.put(descriptor.getName(), descriptor);
    } catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.service.filecache.FileCache.totalSize:");
      t.printStackTrace();
    }

    try {
      descriptor = new PropertyDescriptor("usedSize", methodReferenceFor(FileCache.class, "getUsedSize", null, "int"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      desc = mResourceBundle.getString("FileCache.usedSize.shortDescription");
      descriptor.setShortDescription(desc);
      props.put(descriptor.getName(), descriptor);
    } catch(Throwable t) {
      System.err.println("Error adding property descriptor atg.service.filecache.FileCache.usedSize:");
      t.printStackTrace();
    }

    // Only properties whose blocks succeeded are in the map passed to the merge.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(FileCache.class,
                                                           beanInfo, props);
  }

  /**
   * Builds on the first call only; once the field is non-null every later call returns the cached
   * descriptor without touching the bundle again.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
  }

  /**
   * Writes the static field, so the change is seen through every instance, and passing null makes
   * the next getBeanDescriptor call run the generator again.
   */
  public void setBeanDescriptor(BeanDescriptor bd) {
    FileCacheBeanInfo.beanDescriptor = bd;
  }

  /**
   * Returns the merged event sets; with no FileCache-specific entries, this reflects only
   * superclass data.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();
    return eventSetDescriptors;
  }
  
  /**
   * Replaces the shared array for all instances; null triggers regeneration on the next get.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] esd) {
    FileCacheBeanInfo.eventSetDescriptors = esd;
  }

  /**
   * The first call resolves every listed FileCache method reflectively; later calls return the
   * cached array.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return methodDescriptors;
  }

  /**
   * Static write shared by all instances; a null value causes the next getMethodDescriptors call
   * to rebuild.
   */
  public void setMethodDescriptors(MethodDescriptor[] md) {
    FileCacheBeanInfo.methodDescriptors = md;
  }
  
  /**
   * Generates on the first call, or again after the field has been set to null.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  /**
   * Shared static assignment; the array passed here is what every later getPropertyDescriptors
   * call returns until it is replaced.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] propDesc) {
    FileCacheBeanInfo.propertyDescriptors = propDesc;
  }
}
