/*
 * Describes the CompositeRepository component to JavaBeans introspection: its bean descriptor,
 * event sets, exposed methods and properties, with display text from the
 * atg.adapter.composite.CompositeBeanInfoResources bundle. Each of the four public getters fills a
 * static cache on its first call by running the matching generate method. The method, property and
 * event generators collect descriptors into a local map, pass it with CompositeRepository.class to
 * a superclass merge helper and store the merged array. The bean descriptor generator builds a
 * single descriptor instead. All instances share these static caches, the resource bundle and one
 * lazily created CompositeRepositoryBeanInfo, and every generator calls
 * getCompositeRepositoryBeanInfo first so the bundle is loaded before it is read.
 */
package atg.adapter.composite;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BeanInfo for CompositeRepository whose descriptor state lives entirely in static fields, so
 * every instance reports the same descriptors and a setter called on any instance changes what all
 * instances return.
 */
public class CompositeRepositoryBeanInfo extends GeneratedBeanInfo {
  public static String beanInfoGeneratorVersion="$Id$";
  /**
   * Shared instance handed to the superclass merge helpers. It is created on the first call to
   * getCompositeRepositoryBeanInfo and reused after that, so it is not necessarily the instance
   * whose getter triggered generation.
   */
  static CompositeRepositoryBeanInfo mBeanInfo;
  /**
   * Cached results of the four generators. Null means not yet generated, and each public getter
   * tests for null to decide whether to build the array. Passing null to the matching setter
   * therefore forces a rebuild on the next get.
   */
  static java.beans.BeanDescriptor beanDescriptor;
  static java.beans.EventSetDescriptor[] eventSetDescriptors;
  static java.beans.MethodDescriptor[] methodDescriptors;
  static java.beans.PropertyDescriptor[] propertyDescriptors;
  /**
   * Display-text bundle. The generators read it directly through this field, so it must be loaded
   * first by _initResourceBundle, which they reach through getCompositeRepositoryBeanInfo. If a
   * generator read it before that, the field would still be null and the read would throw
   * NullPointerException.
   */
  static java.util.ResourceBundle mResourceBundle;
  /**
   * Loads the bundle at most once under the class lock. ResourceBundle.getBundle throws
   * MissingResourceException if no bundle of that base name is found, and the field then stays
   * null so a later call tries again.
   */
  private static synchronized java.util.ResourceBundle _initResourceBundle(){
    if (mResourceBundle == null) {
      mResourceBundle = java.util.ResourceBundle.getBundle("atg.adapter.composite.CompositeBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
   * Makes sure the bundle is loaded, then returns the shared instance, creating it on first use.
   * Each generator calls this before touching mResourceBundle, which is why the bundle load sits
   * here and not only in the getters.
   */
  private CompositeRepositoryBeanInfo getCompositeRepositoryBeanInfo(){
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new CompositeRepositoryBeanInfo();
    }
    return mBeanInfo;
  }

  /**
   * Builds the class-level descriptor: it is neither expert nor hidden, and its short description
   * and icon come from the bundle. It also tags the component with the category values the tool
   * reads, then merges in superclass attributes.
   */
  private void generateBeanDescriptorData(){
    // Called first for its side effect of loading the bundle read two lines below, as well as for
    // the shared instance used in the merge.
    CompositeRepositoryBeanInfo compositebeaninfo = getCompositeRepositoryBeanInfo();
    BeanDescriptor beandescriptor = new BeanDescriptor(atg.adapter.composite.CompositeRepository.class);
    // The static cache is set before the descriptor is configured. If a later bundle lookup throws
    // (there is no catch here), getBeanDescriptor sees a non-null, partly configured descriptor on
    // later calls and does not regenerate it.
    beanDescriptor = beandescriptor;
    beandescriptor.setExpert(false);
    beandescriptor.setHidden(false);
    // ResourceBundle.getString throws MissingResourceException when the key is absent. Here that
    // escapes to the caller of getBeanDescriptor, unlike the per-entry catches used for methods
    // and properties.
    String description = mResourceBundle.getString("CompositeRepository.shortDescription");
    beandescriptor.setShortDescription(description);
    // Free-form attributes stored on the descriptor under string keys. The consuming tool looks
    // them up by these exact names, so renaming a key detaches the value.
    beandescriptor.setValue("functionalComponentCategory", "Repositories");
    beandescriptor.setValue("featureComponentCategory", "");
    String icon = mResourceBundle.getString("CompositeRepository.icon");
    beandescriptor.setValue("icon", icon);

    // This writes the same static field already set above, so the cache holds this descriptor
    // whether it is read through the shared instance or through this one.
    compositebeaninfo.setBeanDescriptor(beandescriptor);
    // Hands the class and the shared instance to the superclass helper so that superclass bean
    // attributes are combined with the descriptor just set.
    mergeSuperclassAttributeBeanInfos(atg.adapter.composite.CompositeRepository.class, compositebeaninfo);
  }

  /**
   * CompositeRepository declares no events of its own here, so the map passed to the merge is
   * empty and the result depends only on what the superclass helper contributes.
   */
  private void generateEventSetDescriptorData(){
    CompositeRepositoryBeanInfo compositebeaninfo = getCompositeRepositoryBeanInfo();
    // Raw-typed map, the same shape the method and property generators use, which the merge helper
    // accepts as this class's own entries.
    ConcurrentHashMap concurrenthashmap = new ConcurrentHashMap();

    EventSetDescriptor mergedEventSetDescriptors[] = mergeSuperclassEventSetBeanInfos(atg.adapter.composite.CompositeRepository.class,
            compositebeaninfo, concurrenthashmap);
    // Caching the merged array means the merge runs only while the field is null.
    eventSetDescriptors = mergedEventSetDescriptors;
  }

  /**
   * Registers one descriptor for each listed CompositeRepository method, then merges in the
   * superclass's method descriptors. Each entry sits in its own try block that catches Throwable.
   * A method that cannot be resolved, or a missing bundle key, is printed to stderr and leaves out
   * only that entry. The other entries and the merge still run.
   */
  private void generateMethodDescriptorData(){
    CompositeRepositoryBeanInfo compositebeaninfo = getCompositeRepositoryBeanInfo();
    // Keyed by methodSignature of the resolved Method. Overloads with different parameter lists,
    // such as the two getItem and two getItemDescriptor entries, land under different keys, while
    // a repeated signature would replace the earlier entry.
    ConcurrentHashMap concurrenthashmap = new ConcurrentHashMap();
    try{
      // A no-argument method is named with null parameter types. The return-type argument is also
      // null in every method entry, whereas the property entries below pass the expected return
      // type name.
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getTransientItemToUpdatedContributingItemMapMap", null, null));
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(false);
      // The description is looked up after the descriptor is built but before it is put in the
      // map. A missing key throws here and drops the whole entry, not just its description.
      String description = mResourceBundle.getString("CompositeRepository.getTransientItemToUpdatedContributingItemMapMap.shortDescription");
      methoddescriptor.setShortDescription(description);
      // The key comes from getMethod(), the reflected method the descriptor wraps, so the
      // signature matches whatever methodReferenceFor resolved.
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.getTransientItemToUpdatedContributingItemMapMap:");
        e.printStackTrace();
    }
    try{
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getTransientItemToNewContributingItemMapMap", null, null));
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(false);
      String description = mResourceBundle.getString("CompositeRepository.getTransientItemToNewContributingItemMapMap.shortDescription");
      methoddescriptor.setShortDescription(description);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.getTransientItemToNewContributingItemMapMap:");
        e.printStackTrace();
    }
    try{
      // A parameter descriptor carries the declared parameter name and its bundle text. It is
      // paired with the method by position in the array below, so its order must match the
      // parameter type list.
      ParameterDescriptor parameterdescriptor = new ParameterDescriptor();
      parameterdescriptor.setName("pTransientContributingItemToTransientPrimaryItemMap");
      String description = mResourceBundle.getString("CompositeRepository.setTransientContributingItemToTransientPrimaryItemMap.param0.shortDescription");
      parameterdescriptor.setShortDescription(description);
      // Parameter types are given as fully qualified type-name strings. This one must be exactly
      // java.util.HashMap to match the setter's declared type, or resolution fails and the catch
      // skips the entry.
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "setTransientContributingItemToTransientPrimaryItemMap", new String[]{
           "java.util.HashMap"
      }, null), new ParameterDescriptor[]{
        parameterdescriptor
      });
      methoddescriptor.setExpert(false);
      // Setters in this list are flagged hidden while their matching getters are visible. The
      // properties built below still expose these values through the read and write pair.
      methoddescriptor.setHidden(true);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.setTransientContributingItemToTransientPrimaryItemMap:");
        e.printStackTrace();
    }
    try{
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getTransientContributingItemToTransientPrimaryItemMap", null, null));
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(false);
      String description = mResourceBundle.getString("CompositeRepository.getTransientContributingItemToTransientPrimaryItemMap.shortDescription");
      methoddescriptor.setShortDescription(description);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.getTransientContributingItemToTransientPrimaryItemMap:");
        e.printStackTrace();
    }
    try{
      ParameterDescriptor parameterdescriptor = new ParameterDescriptor();
      parameterdescriptor.setName("pCumulativeDebug");
      String description = mResourceBundle.getString("CompositeRepository.setCumulativeDebug.param0.shortDescription");
      parameterdescriptor.setShortDescription(description);
      // Primitive parameter types are written by their keyword, here boolean and elsewhere int,
      // rather than a wrapper class name.
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "setCumulativeDebug", new String[]{
           "boolean"
      }, null), new ParameterDescriptor[]{
        parameterdescriptor
      });
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(true);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.setCumulativeDebug:");
        e.printStackTrace();
    }
    try{
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "isCumulativeDebug", null, null));
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(false);
      String description = mResourceBundle.getString("CompositeRepository.isCumulativeDebug.shortDescription");
      methoddescriptor.setShortDescription(description);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.isCumulativeDebug:");
        e.printStackTrace();
    }
    try{
      ParameterDescriptor parameterdescriptor = new ParameterDescriptor();
      parameterdescriptor.setName("pQueryBatchSize");
      String description = mResourceBundle.getString("CompositeRepository.setQueryBatchSize.param0.shortDescription");
      parameterdescriptor.setShortDescription(description);
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "setQueryBatchSize", new String[]{
           "int"
      }, null), new ParameterDescriptor[]{
        parameterdescriptor
      });
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(true);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.setQueryBatchSize:");
        e.printStackTrace();
    }
    try{
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getQueryBatchSize", null, null));
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(false);
      String description = mResourceBundle.getString("CompositeRepository.getQueryBatchSize.shortDescription");
      methoddescriptor.setShortDescription(description);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.getQueryBatchSize:");
        e.printStackTrace();
    }
    try{
      ParameterDescriptor parameterdescriptor = new ParameterDescriptor();
      parameterdescriptor.setName("pConfigurationFile");
      String description = mResourceBundle.getString("CompositeRepository.setConfigurationFile.param0.shortDescription");
      parameterdescriptor.setShortDescription(description);
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "setConfigurationFile", new String[]{
           "atg.xml.XMLFile"
      }, null), new ParameterDescriptor[]{
        parameterdescriptor
      });
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(true);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.setConfigurationFile:");
        e.printStackTrace();
    }
    try{
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getConfigurationFile", null, null));
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(false);
      String description = mResourceBundle.getString("CompositeRepository.getConfigurationFile.shortDescription");
      methoddescriptor.setShortDescription(description);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.getConfigurationFile:");
        e.printStackTrace();
    }
    // Neither getItem entry reads the bundle, so a missing description key cannot make these
    // entries fail. Only method resolution can.
    try{
      ParameterDescriptor parameterdescriptor = new ParameterDescriptor();
      parameterdescriptor.setName("pId");
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getItem", new String[]{
           "java.lang.String"
      }, null), new ParameterDescriptor[]{
        parameterdescriptor
      });
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(true);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.getItem:");
        e.printStackTrace();
    }
    // Two parameter descriptors are matched to the two String parameters in order: the first is
    // pId and the second pDescriptor. This overload gets its own map key separate from the
    // one-argument getItem.
    try{
      ParameterDescriptor parameterdescriptor = new ParameterDescriptor();
      parameterdescriptor.setName("pId");
      ParameterDescriptor parameterdescriptor1 = new ParameterDescriptor();
      parameterdescriptor1.setName("pDescriptor");
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getItem", new String[]{
           "java.lang.String", "java.lang.String"
      }, null), new ParameterDescriptor[]{
        parameterdescriptor, parameterdescriptor1
      });
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(true);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.getItem:");
        e.printStackTrace();
    }
    try{
      ParameterDescriptor parameterdescriptor = new ParameterDescriptor();
      parameterdescriptor.setName("pDefaultItemDescriptor");
      String description = mResourceBundle.getString("CompositeRepository.setDefaultItemDescriptor.param0.shortDescription");
      parameterdescriptor.setShortDescription(description);
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "setDefaultItemDescriptor", new String[]{
           "atg.adapter.composite.CompositeItemDescriptor"
      }, null), new ParameterDescriptor[]{
        parameterdescriptor
      });
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(true);
      // The variable is reused for a second lookup. This entry gives a short description both to
      // its parameter and to the method itself, and either missing key drops the entry.
      description = mResourceBundle.getString("CompositeRepository.setDefaultItemDescriptor.shortDescription");
      methoddescriptor.setShortDescription(description);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.setDefaultItemDescriptor:");
        e.printStackTrace();
    }
    // Registered hidden and with no description, matching the hidden defaultItemDescriptor
    // property built later.
    try{
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getDefaultItemDescriptor", null, null));
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(true);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.getDefaultItemDescriptor:");
        e.printStackTrace();
    }
    try{
      ParameterDescriptor parameterdescriptor = new ParameterDescriptor();
      parameterdescriptor.setName("pName");
      // This key embeds the parameter name in parentheses, unlike the param0 keys of the other
      // entries, and the bundle must contain this exact string.
      String description = mResourceBundle.getString("CompositeRepository.getItemDescriptor(pName).param0.shortDescription");
      parameterdescriptor.setShortDescription(description);
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getItemDescriptor", new String[]{
           "java.lang.String"
      }, null), new ParameterDescriptor[]{
        parameterdescriptor
      });
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(true);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.getItemDescriptor:");
        e.printStackTrace();
    }
    // Second getItemDescriptor overload, taking a RepositoryItemDescriptor. It shares the method
    // name but has a different signature key from the String version.
    try{
      ParameterDescriptor parameterdescriptor = new ParameterDescriptor();
      parameterdescriptor.setName("pDesc");
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getItemDescriptor", new String[]{
           "atg.repository.RepositoryItemDescriptor"
      }, null), new ParameterDescriptor[]{
        parameterdescriptor
      });
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(true);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.getItemDescriptor:");
        e.printStackTrace();
    }
    // Lifecycle and internal helper methods from here on are described only so they can be flagged
    // hidden. None of them reads bundle text.
    try{
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "doStartService", null, null));
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(true);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.doStartService:");
        e.printStackTrace();
    }
    try{
      ParameterDescriptor parameterdescriptor = new ParameterDescriptor();
      parameterdescriptor.setName("pPrimaryItems");
      ParameterDescriptor parameterdescriptor1 = new ParameterDescriptor();
      parameterdescriptor1.setName("pCompositeDescriptor");
      // Array parameter types are written with a [] suffix on the element type name,
      // java.lang.Object[] here and atg.repository.RepositoryItem[] in the next entry.
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "createCompositeItems", new String[]{
           "java.lang.Object[]", "atg.adapter.composite.CompositeItemDescriptor"
      }, null), new ParameterDescriptor[]{
        parameterdescriptor, parameterdescriptor1
      });
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(true);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.createCompositeItems:");
        e.printStackTrace();
    }
    try{
      ParameterDescriptor parameterdescriptor = new ParameterDescriptor();
      parameterdescriptor.setName("pRawItems");
      ParameterDescriptor parameterdescriptor1 = new ParameterDescriptor();
      parameterdescriptor1.setName("pCompositeDescriptor");
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "findPrimaryItems", new String[]{
           "atg.repository.RepositoryItem[]", "atg.adapter.composite.CompositeItemDescriptor"
      }, null), new ParameterDescriptor[]{
        parameterdescriptor, parameterdescriptor1
      });
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(true);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.findPrimaryItems:");
        e.printStackTrace();
    }
    try{
      ParameterDescriptor parameterdescriptor = new ParameterDescriptor();
      parameterdescriptor.setName("pMsg");
      String description = mResourceBundle.getString("CompositeRepository.debug.param0.shortDescription");
      parameterdescriptor.setShortDescription(description);
      ParameterDescriptor parameterdescriptor1 = new ParameterDescriptor();
      parameterdescriptor1.setName("pLevel");
      description = mResourceBundle.getString("CompositeRepository.debug.param1.shortDescription");
      parameterdescriptor1.setShortDescription(description);
      // Two described parameters, message then level, are given in the same order as the String
      // and int types.
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "debug", new String[]{
           "java.lang.String", "int"
      }, null), new ParameterDescriptor[]{
        parameterdescriptor, parameterdescriptor1
      });
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(true);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.debug:");
        e.printStackTrace();
    }
    try{
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getWrappedRepositories", null, null));
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(false);
      // Marks the method with a portable=false attribute and gives it no bundle description. The
      // wrappedRepositories property below carries the same marker.
      methoddescriptor.setValue("portable","false");
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.getWrappedRepositories:");
        e.printStackTrace();
    }
    try{
      ParameterDescriptor parameterdescriptor = new ParameterDescriptor();
      parameterdescriptor.setName("pCompositeDescriptor");
      ParameterDescriptor parameterdescriptor1 = new ParameterDescriptor();
      parameterdescriptor1.setName("pItem");
      // The parameter order is the item descriptor first, then the item. Swapping the type strings
      // would point at a different signature that does not resolve.
      MethodDescriptor methoddescriptor = new MethodDescriptor(methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "findComponentItemDescriptorForItem", new String[]{
           "atg.adapter.composite.CompositeItemDescriptor", "atg.repository.RepositoryItem"
      }, null), new ParameterDescriptor[]{
        parameterdescriptor, parameterdescriptor1
      });
      methoddescriptor.setExpert(false);
      methoddescriptor.setHidden(true);
      concurrenthashmap.put(methodSignature(methoddescriptor.getMethod()),methoddescriptor);
    }catch(Throwable e){
        System.err.println("Error adding method descriptor atg.adapter.composite.CompositeRepository.findComponentItemDescriptorForItem:");
        e.printStackTrace();
    }

    // The local map holds this class's own entries. The helper receives it together with the class
    // and the shared instance and returns the array that is cached.
    java.beans.MethodDescriptor mergedMethodDescriptors[] = mergeSuperclassMethodBeanInfos(atg.adapter.composite.CompositeRepository.class,
            compositebeaninfo, concurrenthashmap);
    methodDescriptors = mergedMethodDescriptors;
  }

  /**
   * Builds one descriptor for each listed bean property, keyed by property name, then merges in
   * superclass properties. As with methods, each entry catches Throwable independently, so a
   * failed lookup loses only that property.
   */
  private void generatePropertyDescriptorData() {
    CompositeRepositoryBeanInfo compositebeaninfo = getCompositeRepositoryBeanInfo();
    ConcurrentHashMap concurrenthashmap = new ConcurrentHashMap();
    try {
      // Pairs a read method and a write method under the property name. Unlike the method entries,
      // the read method is named with its expected return type and the write method with void.
      PropertyDescriptor propertydescriptor = new PropertyDescriptor("configurationFile", methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getConfigurationFile", null, "atg.xml.XMLFile"), methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "setConfigurationFile", new String[]{
           "atg.xml.XMLFile"
      }, "void"));
      propertydescriptor.setBound(false);
      propertydescriptor.setConstrained(false);
      // A null editor class leaves editor selection to the default lookup for the property type.
      propertydescriptor.setPropertyEditorClass(null);
      propertydescriptor.setExpert(false);
      propertydescriptor.setHidden(false);
      String description = mResourceBundle.getString("CompositeRepository.configurationFile.shortDescription");
      propertydescriptor.setShortDescription(description);
      // Keyed by property name, so a later entry with the same name would replace this one in the
      // map before the merge.
      concurrenthashmap.put(propertydescriptor.getName(),propertydescriptor);
    }catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.adapter.composite.CompositeRepository.configurationFile:");
      e.printStackTrace();
    }
    try {
      // A boolean property is read through an is-prefixed getter, so the read method is named
      // isCumulativeDebug rather than a get form.
      PropertyDescriptor propertydescriptor = new PropertyDescriptor("cumulativeDebug", methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "isCumulativeDebug", null, "boolean"), methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "setCumulativeDebug", new String[]{
           "boolean"
      }, "void"));
      propertydescriptor.setBound(false);
      propertydescriptor.setConstrained(false);
      propertydescriptor.setPropertyEditorClass(null);
      propertydescriptor.setExpert(false);
      propertydescriptor.setHidden(false);
      String description = mResourceBundle.getString("CompositeRepository.cumulativeDebug.shortDescription");
      propertydescriptor.setShortDescription(description);
      concurrenthashmap.put(propertydescriptor.getName(),propertydescriptor);
    }catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.adapter.composite.CompositeRepository.cumulativeDebug:");
      e.printStackTrace();
    }
    try {
      PropertyDescriptor propertydescriptor = new PropertyDescriptor("transientContributingItemToTransientPrimaryItemMap", methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getTransientContributingItemToTransientPrimaryItemMap", null, "java.util.HashMap"), methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "setTransientContributingItemToTransientPrimaryItemMap", new String[]{
           "java.util.HashMap"
      }, "void"));
      propertydescriptor.setBound(false);
      propertydescriptor.setConstrained(false);
      propertydescriptor.setPropertyEditorClass(null);
      propertydescriptor.setExpert(false);
      propertydescriptor.setHidden(false);
      String description = mResourceBundle.getString("CompositeRepository.transientContributingItemToTransientPrimaryItemMap.shortDescription");
      propertydescriptor.setShortDescription(description);
      concurrenthashmap.put(propertydescriptor.getName(),propertydescriptor);
    }catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.adapter.composite.CompositeRepository.transientContributingItemToTransientPrimaryItemMap:");
      e.printStackTrace();
    }
    try {
      PropertyDescriptor propertydescriptor = new PropertyDescriptor("queryBatchSize", methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getQueryBatchSize", null, "int"), methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "setQueryBatchSize", new String[]{
           "int"
      }, "void"));
      propertydescriptor.setBound(false);
      propertydescriptor.setConstrained(false);
      propertydescriptor.setPropertyEditorClass(null);
      propertydescriptor.setExpert(false);
      propertydescriptor.setHidden(false);
      String description = mResourceBundle.getString("CompositeRepository.queryBatchSize.shortDescription");
      propertydescriptor.setShortDescription(description);
      concurrenthashmap.put(propertydescriptor.getName(),propertydescriptor);
    }catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.adapter.composite.CompositeRepository.queryBatchSize:");
      e.printStackTrace();
    }
    try {
      // A null write method makes this property read-only. Only
      // getTransientItemToUpdatedContributingItemMapMap backs it, matching the method list, which
      // has no setter for it.
      PropertyDescriptor propertydescriptor = new PropertyDescriptor("transientItemToUpdatedContributingItemMapMap", methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getTransientItemToUpdatedContributingItemMapMap", null, "java.util.HashMap"), null);
      propertydescriptor.setBound(false);
      propertydescriptor.setConstrained(false);
      propertydescriptor.setPropertyEditorClass(null);
      propertydescriptor.setExpert(false);
      propertydescriptor.setHidden(false);
      String description = mResourceBundle.getString("CompositeRepository.transientItemToUpdatedContributingItemMapMap.shortDescription");
      propertydescriptor.setShortDescription(description);
      concurrenthashmap.put(propertydescriptor.getName(),propertydescriptor);
    }catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.adapter.composite.CompositeRepository.transientItemToUpdatedContributingItemMapMap:");
      e.printStackTrace();
    }
    try {
      PropertyDescriptor propertydescriptor = new PropertyDescriptor("defaultItemDescriptor", methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getDefaultItemDescriptor", null, "atg.adapter.composite.CompositeItemDescriptor"), methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "setDefaultItemDescriptor", new String[]{
           "atg.adapter.composite.CompositeItemDescriptor"
      }, "void"));
      propertydescriptor.setBound(false);
      propertydescriptor.setConstrained(false);
      propertydescriptor.setPropertyEditorClass(null);
      propertydescriptor.setExpert(false);
      // The only property flagged hidden, in line with both of its accessor method entries being
      // hidden above.
      propertydescriptor.setHidden(true);
      String description = mResourceBundle.getString("CompositeRepository.defaultItemDescriptor.shortDescription");
      propertydescriptor.setShortDescription(description);
      concurrenthashmap.put(propertydescriptor.getName(),propertydescriptor);
    }catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.adapter.composite.CompositeRepository.defaultItemDescriptor:");
      e.printStackTrace();
    }
    try {
      // Another read-only property backed by a single HashMap getter, with no write method passed.
      PropertyDescriptor propertydescriptor = new PropertyDescriptor("transientItemToNewContributingItemMapMap", methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getTransientItemToNewContributingItemMapMap", null, "java.util.HashMap"), null);
      propertydescriptor.setBound(false);
      propertydescriptor.setConstrained(false);
      propertydescriptor.setPropertyEditorClass(null);
      propertydescriptor.setExpert(false);
      propertydescriptor.setHidden(false);
      String description = mResourceBundle.getString("CompositeRepository.transientItemToNewContributingItemMapMap.shortDescription");
      propertydescriptor.setShortDescription(description);
      concurrenthashmap.put(propertydescriptor.getName(),propertydescriptor);
    }catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.adapter.composite.CompositeRepository.transientItemToNewContributingItemMapMap:");
      e.printStackTrace();
    }
    try {
      // Read-only property of type java.util.Set. It has no bundle description, so its entry
      // cannot fail on a missing key.
      PropertyDescriptor propertydescriptor = new PropertyDescriptor("wrappedRepositories", methodReferenceFor(atg.adapter.composite.CompositeRepository.class, "getWrappedRepositories", null, "java.util.Set"), null);
      propertydescriptor.setBound(false);
      propertydescriptor.setConstrained(false);
      propertydescriptor.setPropertyEditorClass(null);
      propertydescriptor.setExpert(false);
      propertydescriptor.setHidden(false);
      // Carries the same portable=false marker as the getWrappedRepositories method descriptor.
      propertydescriptor.setValue("portable","false");
      concurrenthashmap.put(propertydescriptor.getName(),propertydescriptor);
    }catch(Throwable e) {
      System.err.println("Error adding property descriptor atg.adapter.composite.CompositeRepository.wrappedRepositories:");
      e.printStackTrace();
    }
    // The merged result, not the local map, becomes the cached array. Superclass properties
    // therefore appear alongside these unless the helper resolves name clashes differently.
    java.beans.PropertyDescriptor mergedPropertyDescriptors[] = mergeSuperclassPropertyBeanInfos(atg.adapter.composite.CompositeRepository.class, compositebeaninfo, concurrenthashmap);

    propertyDescriptors = mergedPropertyDescriptors;
  }

  /**
   * Gets the bean's <code>BeanDescriptor</code>, generating it on first use.
   *
   * @return BeanDescriptor describing this bean.
   */
  public BeanDescriptor getBeanDescriptor(){
    // Null means never generated or reset through setBeanDescriptor(null). Because the generator
    // stores the field before it finishes configuring the descriptor, a generation that threw
    // partway still leaves it non-null.
    if (beanDescriptor == null){
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  public void setBeanDescriptor(BeanDescriptor newBeanDescriptor) {
    // Writes the shared static field through an instance reference. This also replaces the
    // descriptor every other instance returns, and null makes the next getBeanDescriptor
    // regenerate it.
    this.beanDescriptor=newBeanDescriptor;
  }
  /**
   * Gets the bean's <code>EventSetDescriptors</code>, generating them on first use.
   *
   * @return  An array of EventSetDescriptors describing the kinds of
   * events fired by this bean.
   */
  public EventSetDescriptor[] getEventSetDescriptors(){
    // Generated on first call. Since the merge input is empty, the returned array is whatever the
    // superclass helper produces.
    if (eventSetDescriptors == null){
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  public void setEventSetDescriptors(EventSetDescriptor[] newEventSetDescriptors) {
    // Replaces the shared cache for all instances. Null triggers regeneration on the next get.
    this.eventSetDescriptors=newEventSetDescriptors;
  }
  /**
   * Gets the bean's <code>MethodDescriptors</code>, generating them on first use.
   *
   * @return  An array of MethodDescriptors describing the methods
   * implemented by this bean.
   */
  public MethodDescriptor[] getMethodDescriptors(){
    // The first call runs every method-entry block and the merge. Entries that failed were only
    // logged, so they stay absent until the cache is reset to null and regenerated.
    if (methodDescriptors == null){
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  public void setMethodDescriptors(MethodDescriptor[] newMethodDescriptors) {
    // Replaces the shared method cache for all instances. Null forces a rebuild on the next get.
    this.methodDescriptors=newMethodDescriptors;
  }
  /**
   * Gets the bean's <code>PropertyDescriptor</code>s, generating them on first use.
   *
   * @return An array of PropertyDescriptors describing the
   * properties supported by this bean.
   */
  public PropertyDescriptor[] getPropertyDescriptors(){
    // The first call builds all property entries and merges superclass ones. Later calls return
    // the same cached array without rebuilding it.
    if (propertyDescriptors == null){
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  public void setPropertyDescriptors(PropertyDescriptor[] newPropertyDescriptors) {
    // Replaces the shared property cache for all instances. Null makes the next
    // getPropertyDescriptors regenerate it.
    this.propertyDescriptors=newPropertyDescriptors;
  }

}
