/*
 * Describes the methods and properties of OrganizationPathCacheAdapter to the JavaBeans
 * introspector, building every descriptor lazily on first request and caching it in static fields
 * shared by all instances. Each public getter checks its static array and, when it is still null,
 * calls the matching generate method. Every generate method first calls
 * getOrganizationPathCacheAdapterBeanInfo, which loads the resource bundle and creates the shared
 * instance. It then collects its own descriptors in a map and hands that map, with the adapter
 * class, to an inherited mergeSuperclass helper whose result becomes the cached array. Descriptor
 * text comes from the resource bundle, so that bundle must be loaded before any descriptor is
 * built.
 */
package atg.userdirectory.repository;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

//-----------------------------------------------------------------------------
// class
//-----------------------------------------------------------------------------

/**
 * Generated BeanInfo class for atg.userdirectory.repository.OrganizationPathCacheAdapter.
 * 
 */
public class OrganizationPathCacheAdapterBeanInfo extends GeneratedBeanInfo {

  //---------------------------------------------
  // member variables
  //---------------------------------------------

  public static String beanInfoGeneratorVersion="$Id$";

  /**
   * Shared instance passed to the merge helpers and to setBeanDescriptor; it is created on first
   * use by getOrganizationPathCacheAdapterBeanInfo, not by the constructor.
   */
  static OrganizationPathCacheAdapterBeanInfo mBeanInfo = null;
  /**
   * Static descriptor caches: null means not yet built, and any non-null value is returned as is
   * by the matching getter, so these are shared by every instance of the class.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Localized descriptions for all descriptors in this class; the generate methods read it
   * directly, so it must be set through _initResourceBundle before any getString call.
   */
  static ResourceBundle mResourceBundle = null;
    
  //---------------------------------------------
  // private methods
  //---------------------------------------------

  private static synchronized ResourceBundle _initResourceBundle() {
    // The method is synchronized, so concurrent first callers load the bundle once; a failed
    // lookup leaves the field null, and getBundle throws MissingResourceException to the caller.
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle
        .getBundle ("atg.userdirectory.repository.RepositoryBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Every generate method calls this first, so the bundle and the shared instance are both ready
   * before any descriptor text or merge runs.
   */
  private OrganizationPathCacheAdapterBeanInfo getOrganizationPathCacheAdapterBeanInfo()  {

    // Called for its side effect only; it fills mResourceBundle, which the later getString calls
    // read without a null check.
    _initResourceBundle();

    // Lazily creates the shared instance on first call and returns the same object on each later
    // call.
    if (mBeanInfo == null)
      mBeanInfo = new OrganizationPathCacheAdapterBeanInfo();

    return mBeanInfo;
  }

  /**
   * Builds the class-level descriptor once; getBeanDescriptor calls it only while beanDescriptor
   * is null.
   */
  private void generateBeanDescriptorData() {
    OrganizationPathCacheAdapterBeanInfo beanInfo =
    getOrganizationPathCacheAdapterBeanInfo();
    // Assigned to the static field first, so the descriptor is already cached when
    // setBeanDescriptor on the shared instance stores it again.
    beanDescriptor = new BeanDescriptor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class);
    beanInfo.setBeanDescriptor(beanDescriptor);
    // Hands the adapter class and the shared instance to the inherited helper, which receives the
    // class-level descriptor just stored.
    mergeSuperclassAttributeBeanInfos(atg.userdirectory.repository.OrganizationPathCacheAdapter.class, beanInfo);
  }
  /**
   * Declares no event sets of its own: the map starts empty, so the cached array is whatever the
   * superclass merge helper returns for the adapter class.
   */
  private void generateEventSetDescriptorData() {
    OrganizationPathCacheAdapterBeanInfo beanInfo =
    getOrganizationPathCacheAdapterBeanInfo();
    // The map is keyed by name but stays empty here; it is kept only so the merge helper has the
    // same inputs as in the method and property cases.
    Map<String,EventSetDescriptor> mergeMap = new ConcurrentHashMap<String,EventSetDescriptor>();
    eventSetDescriptors =  mergeSuperclassEventSetBeanInfos(atg.userdirectory.repository.OrganizationPathCacheAdapter.class, beanInfo, mergeMap);
  }

  /**
   * Builds one descriptor per adapter method, each in its own try block. A lookup or resource
   * failure for one method is printed to standard error and skips only that method, while the rest
   * are still added and merged.
   */
  private void generateMethodDescriptorData() {
    OrganizationPathCacheAdapterBeanInfo beanInfo =
    getOrganizationPathCacheAdapterBeanInfo();
    // Keyed by methodSignature of the resolved Method, so each overload or method name takes its
    // own entry; a second put with the same signature would replace the first.
    Map<String,MethodDescriptor> mergeMap = new ConcurrentHashMap<String,MethodDescriptor>();
    // setUserDirectory takes one RepositoryUserDirectoryImpl; the one-element parameter array
    // matches that one argument by position.
    try {
      ParameterDescriptor[] parameterDescriptors =
        new ParameterDescriptor[1];
      ParameterDescriptor parameterDescriptor;

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pUserDirectory");
      // getString throws MissingResourceException for an absent key, and the catch below turns
      // that into a skipped descriptor rather than a failed introspection.
      parameterDescriptor.setShortDescription(mResourceBundle
                                              .getString("OrganizationPathCacheAdapter.setUserDirectory.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;

      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class,
                    "setUserDirectory",
                    new String[] { "atg.userdirectory.repository.RepositoryUserDirectoryImpl" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription
        (mResourceBundle
         .getString("OrganizationPathCacheAdapter.setUserDirectory.shortDescription"));
      // The key is built from the reflected Method that methodReferenceFor found, so a name or
      // type that does not resolve fails before this put and the entry is never added.
      mergeMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable _t) {
      // Catching Throwable means even an Error while building this descriptor is only logged here;
      // the method keeps building the remaining descriptors.
      System.err.println("Error adding method descriptor " +
                         "atg.userdirectory.repository.OrganizationPathCacheAdapter.setUserDirectory:");
      _t.printStackTrace();
    }
    // The getters pass null parameter types because they take no arguments, and so they need no
    // ParameterDescriptor array.
    try {
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class,
                    "getUserDirectory",
                    null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription
        (mResourceBundle
         .getString("OrganizationPathCacheAdapter.getUserDirectory.shortDescription"));
      mergeMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable _t) {
      System.err.println("Error adding method descriptor " +
                         "atg.userdirectory.repository.OrganizationPathCacheAdapter.getUserDirectory:");
      _t.printStackTrace();
    }
    try {
      ParameterDescriptor[] parameterDescriptors =
        new ParameterDescriptor[1];
      ParameterDescriptor parameterDescriptor;

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pTestCacheKey");
      parameterDescriptor.setShortDescription(mResourceBundle
                                              .getString("OrganizationPathCacheAdapter.setTestCacheKey.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;

      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class,
                    "setTestCacheKey",
                    new String[] { "java.lang.String" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription
        (mResourceBundle
         .getString("OrganizationPathCacheAdapter.setTestCacheKey.shortDescription"));
      mergeMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable _t) {
      System.err.println("Error adding method descriptor " +
                         "atg.userdirectory.repository.OrganizationPathCacheAdapter.setTestCacheKey:");
      _t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class,
                    "getTestCacheKey",
                    null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription
        (mResourceBundle
         .getString("OrganizationPathCacheAdapter.getTestCacheKey.shortDescription"));
      mergeMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable _t) {
      System.err.println("Error adding method descriptor " +
                         "atg.userdirectory.repository.OrganizationPathCacheAdapter.getTestCacheKey:");
      _t.printStackTrace();
    }
    // From here on the cache callback methods are marked hidden. Their parameters carry only
    // names, with no bundle lookups, so a missing resource key cannot make these entries fail.
    try {
      ParameterDescriptor[] parameterDescriptors =
        new ParameterDescriptor[1];
      ParameterDescriptor parameterDescriptor;

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("key");
      // The parameter name "key" is set by hand; ParameterDescriptor has no link to the real
      // parameter, so this text must be kept in step with the method signature.
      parameterDescriptors[0] = parameterDescriptor;

      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class,
                    "getCacheElement",
                    new String[] { "java.lang.Object" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      // Hidden methods stay in the returned array but are flagged for tools to leave out of their
      // normal views, unlike the visible userDirectory and testCacheKey accessors.
      methodDescriptor.setHidden(true);
      mergeMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable _t) {
      System.err.println("Error adding method descriptor " +
                         "atg.userdirectory.repository.OrganizationPathCacheAdapter.getCacheElement:");
      _t.printStackTrace();
    }
    try {
      ParameterDescriptor[] parameterDescriptors =
        new ParameterDescriptor[1];
      ParameterDescriptor parameterDescriptor;

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("keys");
      parameterDescriptors[0] = parameterDescriptor;

      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class,
                    "getCacheElements",
                    new String[] { "java.lang.Object[]" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      mergeMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable _t) {
      System.err.println("Error adding method descriptor " +
                         "atg.userdirectory.repository.OrganizationPathCacheAdapter.getCacheElements:");
      _t.printStackTrace();
    }
    try {
      ParameterDescriptor[] parameterDescriptors =
        new ParameterDescriptor[1];
      ParameterDescriptor parameterDescriptor;

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("key");
      parameterDescriptors[0] = parameterDescriptor;

      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class,
                    "getCacheKeySize",
                    new String[] { "java.lang.Object" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      mergeMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable _t) {
      System.err.println("Error adding method descriptor " +
                         "atg.userdirectory.repository.OrganizationPathCacheAdapter.getCacheKeySize:");
      _t.printStackTrace();
    }
    // Two parameters, element then key, are listed in the same order as the two java.lang.Object
    // types passed below; the array position is the only link between them.
    try {
      ParameterDescriptor[] parameterDescriptors =
        new ParameterDescriptor[2];
      ParameterDescriptor parameterDescriptor;

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("element");
      parameterDescriptors[0] = parameterDescriptor;

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("key");
      parameterDescriptors[1] = parameterDescriptor;

      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class,
                    "getCacheElementSize",
                    new String[] { "java.lang.Object", "java.lang.Object" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      mergeMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable _t) {
      System.err.println("Error adding method descriptor " +
                         "atg.userdirectory.repository.OrganizationPathCacheAdapter.getCacheElementSize:");
      _t.printStackTrace();
    }
    try {
      ParameterDescriptor[] parameterDescriptors =
        new ParameterDescriptor[2];
      ParameterDescriptor parameterDescriptor;

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("element");
      parameterDescriptors[0] = parameterDescriptor;

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("key");
      parameterDescriptors[1] = parameterDescriptor;

      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class,
                    "removeCacheElement",
                    new String[] { "java.lang.Object", "java.lang.Object" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      mergeMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable _t) {
      System.err.println("Error adding method descriptor " +
                         "atg.userdirectory.repository.OrganizationPathCacheAdapter.removeCacheElement:");
      _t.printStackTrace();
    }
    // doStartService, test and main are registered hidden with no description, so only their
    // presence and the hidden flag come from this class.
    try {
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class,
                    "doStartService",
                    null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      mergeMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable _t) {
      System.err.println("Error adding method descriptor " +
                         "atg.userdirectory.repository.OrganizationPathCacheAdapter.doStartService:");
      _t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class,
                    "test",
                    null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      mergeMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable _t) {
      System.err.println("Error adding method descriptor " +
                         "atg.userdirectory.repository.OrganizationPathCacheAdapter.test:");
      _t.printStackTrace();
    }
    // main is resolved with a java.lang.String[] parameter type; methodReferenceFor must find a
    // method with exactly this type or the entry is skipped.
    try {
      ParameterDescriptor[] parameterDescriptors =
        new ParameterDescriptor[1];
      ParameterDescriptor parameterDescriptor;

      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pArgs");
      parameterDescriptors[0] = parameterDescriptor;

      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class,
                    "main",
                    new String[] { "java.lang.String[]" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      mergeMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable _t) {
      System.err.println("Error adding method descriptor " +
                         "atg.userdirectory.repository.OrganizationPathCacheAdapter.main:");
      _t.printStackTrace();
    }
    // Only the descriptors that survived their try blocks are in mergeMap; the helper's result is
    // cached, so later getMethodDescriptors calls return it without building it again.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.userdirectory.repository.OrganizationPathCacheAdapter.class, beanInfo, mergeMap);
  }

  /**
   * Registers the two read-write properties, each from an explicit getter and setter pair. If
   * either accessor cannot be resolved, PropertyDescriptor construction throws and that property
   * is left out.
   */
  private void generatePropertyDescriptorData() {
    OrganizationPathCacheAdapterBeanInfo beanInfo =
    getOrganizationPathCacheAdapterBeanInfo();
    Map<String,PropertyDescriptor> mergeMap = new ConcurrentHashMap<String,PropertyDescriptor>();
    try {
      // The read method is looked up as returning java.lang.String and the write method as taking
      // one String and returning void; the two types must agree for the descriptor to be built.
      PropertyDescriptor propertyDescriptor = 
        new  PropertyDescriptor
        ("testCacheKey",
         methodReferenceFor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class,
                     "getTestCacheKey", null, "java.lang.String"),
         methodReferenceFor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class,
                     "setTestCacheKey",
                     new String[] { "java.lang.String" }, "void"));
      // No property editor class
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setHidden(false);
      // A null editor class leaves editor choice to the default lookup by property type, as the
      // comment above the setExpert call states.
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setShortDescription(mResourceBundle
                                             .getString("OrganizationPathCacheAdapter.testCacheKey.shortDescription"));
      // Properties are keyed by name rather than by signature, so there is at most one entry per
      // property name.
      mergeMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable _t) {
      System.err.println("Error adding property descriptor " +
                         "atg.userdirectory.repository.OrganizationPathCacheAdapter.testCacheKey:");
      _t.printStackTrace();
    }
    try {
      PropertyDescriptor propertyDescriptor = 
        new  PropertyDescriptor
        ("userDirectory",
         methodReferenceFor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class,
                     "getUserDirectory", null, "atg.userdirectory.repository.RepositoryUserDirectoryImpl"),
         methodReferenceFor(atg.userdirectory.repository.OrganizationPathCacheAdapter.class,
                     "setUserDirectory",
                     new String[] { "atg.userdirectory.repository.RepositoryUserDirectoryImpl" }, "void"));
      // No property editor class
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setShortDescription(mResourceBundle
                                             .getString("OrganizationPathCacheAdapter.userDirectory.shortDescription"));
      mergeMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable _t) {
      System.err.println("Error adding property descriptor " +
                         "atg.userdirectory.repository.OrganizationPathCacheAdapter.userDirectory:");
      _t.printStackTrace();
    }
    // The cached property array holds the surviving entries from the map together with whatever
    // the superclass merge helper adds for the adapter class.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.userdirectory.repository.OrganizationPathCacheAdapter.class, beanInfo, mergeMap);
  }

    
  //---------------------------------------------
  // constructors
  //---------------------------------------------

  //-------------------------------------
  /**
   * Constructs a new OrganizationPathCacheAdapterBeanInfo object.
   */
  public OrganizationPathCacheAdapterBeanInfo ()  {
  }

  //---------------------------------------------
  // public methods
  //---------------------------------------------

  //-------------------------------------
  public BeanDescriptor getBeanDescriptor() {
    // Lazy build on first call: the check and assignment are not synchronized, so a race only
    // means the descriptor may be built twice, and the last assignment wins.
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
  }

  /**
   * Writes the static field, so the new value is seen by every instance; passing null makes the
   * next getBeanDescriptor build the descriptor again.
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    beanDescriptor = pBeanDescriptor;
  }

  //-------------------------------------
  public EventSetDescriptor[] getEventSetDescriptors() {
    // With no event sets of its own, this returns only what the superclass merge produced, and
    // that result is cached after the first call.
    if (eventSetDescriptors == null )
      generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    eventSetDescriptors = pEventSetDescriptors;
  }

  //-------------------------------------
  public MethodDescriptor[] getMethodDescriptors() {
    // The first call runs all method lookups and reflection, and later calls reuse the static
    // array; the array itself is returned, so changing its entries changes what every caller sees.
    if (methodDescriptors == null )
      generateMethodDescriptorData();
    return methodDescriptors;
  }

  /**
   * Replaces the shared method cache for all instances; null forces the array to be built again on
   * the next get.
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    methodDescriptors = pMethodDescriptors;
  }

  //-------------------------------------
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Builds the testCacheKey and userDirectory descriptors on first use, then returns the cached
    // merged array.
    if (propertyDescriptors == null )
      generatePropertyDescriptorData();
    return propertyDescriptors;
  }

  /**
   * Overwrites the shared property cache; any caller later reading getPropertyDescriptors gets
   * this array until it is set to null.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    propertyDescriptors = pPropertyDescriptors;
  }


}
