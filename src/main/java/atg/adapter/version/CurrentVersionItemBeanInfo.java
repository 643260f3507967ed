/*
 * Supplies java.beans introspection data for CurrentVersionItem. It builds a bean descriptor,
 * event set descriptors, method descriptors and property descriptors the first time each is
 * requested, and caches each in a static field shared by every instance. Each public getter checks
 * its field and, when it is null, runs the matching generate method. That method first fetches the
 * shared instance, which loads the description bundle, then fills a map one guarded block at a
 * time and passes it to an inherited merge whose result it stores. The setters write those same
 * static fields, so a value stored through any instance is what every instance returns.
 */
package atg.adapter.version;

/**
 * Generated stub for the java.beans.BeanInfo for the component atg.adapter.version.CurrentVersionItem
*/
public class CurrentVersionItemBeanInfo extends atg.beaninfo.GeneratedBeanInfo {

  // ------------------------------------
  /** Resource bundle holding the descriptions of the bean's features **/
  static java.util.ResourceBundle mResourceBundle = null;

  // ------------------------------------
  /**
   * handle init of bundle
  */
  private static synchronized java.util.ResourceBundle _initResourceBundle() {

    // The null check means the bundle is looked up only on the first call, and later calls reuse
    // it. The method is static synchronized, so concurrent first calls take turns on the class
    // lock and only one lookup runs. If the bundle cannot be found, getBundle throws
    // MissingResourceException and mResourceBundle stays null, so the next call tries the lookup
    // again.
    if (mResourceBundle == null)
      mResourceBundle = java.util.ResourceBundle.getBundle("atg.adapter.version.VersionBeanInfoResources");

    // Hands back the cached bundle. The callers in this class ignore this return value and read
    // mResourceBundle directly, relying on it having been set by this call.
    return mResourceBundle;
  }

  /**
   * Shared instance returned by getCurrentVersionItemBeanInfo. It is created on demand and then
   * reused by every generate method, whichever instance ran them.
   */
  static CurrentVersionItemBeanInfo mBeanInfo = null;

  /**
   * Returns the shared instance, creating it when absent. Every generate method calls this first,
   * both to get the object that receives setBeanDescriptor or is passed to the merge calls, and
   * for the side effect of loading the bundle.
   */
  private CurrentVersionItemBeanInfo getCurrentVersionItemBeanInfo () {

    // This must run before any generate method calls mResourceBundle.getString, because that field
    // is null until this loads it. The call sits outside every try block. A
    // MissingResourceException for a missing bundle therefore escapes to the public getter, rather
    // than being logged and skipped like a single bad descriptor.
    _initResourceBundle();

    // Creating the instance does not generate anything itself. Its descriptors are still produced
    // lazily through the static fields, which it shares with the instance that created it.
    if (mBeanInfo == null)
      mBeanInfo = new CurrentVersionItemBeanInfo();

    return mBeanInfo;

  }

  // ------------------------------------
  /**
   *  The beanDescriptor property type 
  */
  static java.beans.BeanDescriptor beanDescriptor;

  // ------------------------------------
  /**
   * generates bean descriptor data
  */
  private void generateBeanDescriptorData(){

    // Fetched first so the bundle is loaded and so there is a target for the setter and merge
    // calls below.
    CurrentVersionItemBeanInfo beanInfo = getCurrentVersionItemBeanInfo();

    // Describes CurrentVersionItem as the bean class, with no customizer class given.
    beanDescriptor = new java.beans.BeanDescriptor(atg.adapter.version.CurrentVersionItem.class);
    // setBeanDescriptor is overridden below to write the static field. So this leaves
    // beanDescriptor holding the object created on the previous line, now visible to every
    // instance.
    beanInfo.setBeanDescriptor(beanDescriptor);
    // The merge runs after the descriptor is stored, so it can see it on beanInfo. Nothing here
    // keeps a result from this call, so any effect it has must reach the bean info through its
    // arguments.
    mergeSuperclassAttributeBeanInfos(atg.adapter.version.CurrentVersionItem.class, beanInfo);

  }

  // ------------------------------------
  /**
   *  The eventSetDescriptors property types 
  */
  static java.beans.EventSetDescriptor[] eventSetDescriptors;

  // ------------------------------------
  /**
   * generates event set descriptor information
  */
  private void generateEventSetDescriptorData() {
    // CurrentVersionItem declares no event sets of its own here. The stored descriptors come only
    // from what the superclass merge produces.
    CurrentVersionItemBeanInfo beanInfo = getCurrentVersionItemBeanInfo();

    // Left empty, so the merge receives no event entries contributed by this class.
    java.util.concurrent.ConcurrentHashMap eventMap = new java.util.concurrent.ConcurrentHashMap();
    // Stores whatever the merge returns. If that is null, the next getEventSetDescriptors call
    // runs this method again.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.adapter.version.CurrentVersionItem.class, beanInfo, eventMap);
  }

  // ------------------------------------
  /**
   *  The methodDescriptors property type 
  */
  static java.beans.MethodDescriptor[] methodDescriptors;

  // ------------------------------------
  /**
   *  Generates method descriptor information
  */
  private void generateMethodDescriptorData() {
    // Loads the bundle before the first getString call in the blocks below reads mResourceBundle.
    CurrentVersionItemBeanInfo beanInfo = getCurrentVersionItemBeanInfo();

    // Each descriptor is stored under the methodSignature of its reflected method. Overloads such
    // as the two getItemDescriptor, getVersionItem and setPropertyValue entries stay separate only
    // as far as their signatures differ, since put replaces an earlier entry with an equal key.
    // ConcurrentHashMap throws NullPointerException for a null key or value, and the surrounding
    // catch logs that.
    java.util.concurrent.ConcurrentHashMap methodMap = new java.util.concurrent.ConcurrentHashMap();
    // Every descriptor is built in its own try block catching Throwable. A lookup that fails, a
    // missing bundle key or a null map key drops only that one descriptor. Its name and stack
    // trace go to standard error, and the remaining blocks still run.
    try{
      // The null third argument stands for a method with no parameters. The fourth argument is
      // null throughout this section, while the property section passes the getter's return type
      // name there.
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getUpdateReferencesFlag", null, null));
      // Together with setHidden(false) below, this makes getUpdateReferencesFlag the only method
      // descriptor here left visible to tools. Every other method descriptor is marked hidden.
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      // The key must exist in VersionBeanInfoResources. Otherwise getString throws, and this
      // descriptor is left out entirely rather than added without a description.
      descriptor.setShortDescription(mResourceBundle.getString("CurrentVersionItem.getUpdateReferencesFlag.shortDescription"));
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.getUpdateReferencesFlag:");
      t.printStackTrace();
    }

    try{
      // A parameter descriptor carries a name and, where a bundle key exists, a short description.
      // The order of the array passed to MethodDescriptor must match the method's declared
      // parameter order.
      java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
      param0.setName("pUpdateReferencesFlag");
      param0.setShortDescription(mResourceBundle.getString("CurrentVersionItem.setUpdateReferencesFlag.param0.shortDescription"));
      // Parameter types are given as names, with primitive types spelled as keywords such as
      // boolean.
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "setUpdateReferencesFlag", new String[]{"boolean"}, null), new java.beans.ParameterDescriptor[]{param0});
      descriptor.setExpert(false);
      // Hidden, even though the matching getter above is visible. The property section pairs both
      // methods into one visible updateReferencesFlag property.
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.setUpdateReferencesFlag:");
      t.printStackTrace();
    }

    try{
      java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
      param0.setName("pPropertyName");
      java.beans.ParameterDescriptor param1 = new java.beans.ParameterDescriptor();
      param1.setName("pPropertyValue");
      // This overload takes the property by name. A second overload, taking a
      // RepositoryPropertyDescriptor, is registered further down as its own entry.
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "setPropertyValue", new String[]{"java.lang.String", "java.lang.Object"}, null), new java.beans.ParameterDescriptor[]{param0, param1});
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.setPropertyValue:");
      t.printStackTrace();
    }

    try{
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getRepositoryId", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.getRepositoryId:");
      t.printStackTrace();
    }

    try{
      java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
      param0.setName("pPropertyName");
      // Single-parameter lookup by property name, with no bundle description for the parameter.
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getPropertyValue", new String[]{"java.lang.String"}, null), new java.beans.ParameterDescriptor[]{param0});
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.getPropertyValue:");
      t.printStackTrace();
    }

    try{
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getContextMemberships", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.getContextMemberships:");
      t.printStackTrace();
    }

    try{
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getRepository", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.getRepository:");
      t.printStackTrace();
    }

    try{
      // getItemDescriptor is registered twice: this no-argument form here, and the form taking a
      // DevelopmentLine in the next block.
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getItemDescriptor", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.getItemDescriptor:");
      t.printStackTrace();
    }

    try{
      java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
      param0.setName("pLine");
      // A failure here prints the same message as the previous block, so only the stack trace
      // tells the two getItemDescriptor overloads apart.
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getItemDescriptor", new String[]{"atg.versionmanager.DevelopmentLine"}, null), new java.beans.ParameterDescriptor[]{param0});
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.getItemDescriptor:");
      t.printStackTrace();
    }

    try{
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "isTransient", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.isTransient:");
      t.printStackTrace();
    }

    try{
      // toString, equals and hashCode exist on every Java class. Here they are registered
      // explicitly and hidden like the rest.
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "toString", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.toString:");
      t.printStackTrace();
    }

    try{
      java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
      param0.setName("pPropertyDescriptor");
      java.beans.ParameterDescriptor param1 = new java.beans.ParameterDescriptor();
      param1.setName("pPropertyValue");
      // Same name as the earlier setPropertyValue entry but with a RepositoryPropertyDescriptor
      // first parameter. If methodSignature produced the same key for both, this put would replace
      // the earlier entry.
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "setPropertyValue", new String[]{"atg.repository.RepositoryPropertyDescriptor", "java.lang.Object"}, null), new java.beans.ParameterDescriptor[]{param0, param1});
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.setPropertyValue:");
      t.printStackTrace();
    }

    try{
      java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
      param0.setName("pPropertyDescriptor");
      // One of only three parameters in this section that get a bundle description. The others,
      // such as pPropertyName, carry a name alone.
      param0.setShortDescription(mResourceBundle.getString("CurrentVersionItem.getOldPropertyValue.param0.shortDescription"));
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getOldPropertyValue", new String[]{"atg.repository.RepositoryPropertyDescriptor"}, null), new java.beans.ParameterDescriptor[]{param0});
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.getOldPropertyValue:");
      t.printStackTrace();
    }

    try{
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getOldItem", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.getOldItem:");
      t.printStackTrace();
    }

    try{
      java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
      param0.setName("pValue");
      java.beans.ParameterDescriptor param1 = new java.beans.ParameterDescriptor();
      param1.setName("pChangeAwareValue");
      // valueAdded and valueRemoved take the same two parameter types, an Object and a
      // ChangeAwareValue, and differ only in method name.
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "valueAdded", new String[]{"java.lang.Object", "atg.adapter.gsa.ChangeAwareValue"}, null), new java.beans.ParameterDescriptor[]{param0, param1});
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.valueAdded:");
      t.printStackTrace();
    }

    try{
      java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
      param0.setName("pValue");
      java.beans.ParameterDescriptor param1 = new java.beans.ParameterDescriptor();
      param1.setName("pChangeAwareValue");
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "valueRemoved", new String[]{"java.lang.Object", "atg.adapter.gsa.ChangeAwareValue"}, null), new java.beans.ParameterDescriptor[]{param0, param1});
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.valueRemoved:");
      t.printStackTrace();
    }

    try{
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getItemDisplayName", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.getItemDisplayName:");
      t.printStackTrace();
    }

    try{
      java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
      param0.setName("pOther");
      param0.setShortDescription(mResourceBundle.getString("CurrentVersionItem.compareTo.param0.shortDescription"));
      // The compareTo parameter description comes from the bundle. If that key is absent, the
      // whole compareTo descriptor is dropped, not just its description.
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "compareTo", new String[]{"java.lang.Object"}, null), new java.beans.ParameterDescriptor[]{param0});
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.compareTo:");
      t.printStackTrace();
    }

    try{
      java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
      param0.setName("pObject");
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "equals", new String[]{"java.lang.Object"}, null), new java.beans.ParameterDescriptor[]{param0});
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.equals:");
      t.printStackTrace();
    }

    try{
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "hashCode", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.hashCode:");
      t.printStackTrace();
    }

    try{
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getBaseItemDescriptorName", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.getBaseItemDescriptorName:");
      t.printStackTrace();
    }

    try{
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getVersionItem", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.getVersionItem:");
      t.printStackTrace();
    }

    try{
      java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
      param0.setName("pReadWrite");
      java.beans.ParameterDescriptor param1 = new java.beans.ParameterDescriptor();
      param1.setName("pFilterDeleted");
      // The two boolean parameters are named pReadWrite and pFilterDeleted in that order, matching
      // the position of each in the type array.
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getVersionItem", new String[]{"boolean", "boolean"}, null), new java.beans.ParameterDescriptor[]{param0, param1});
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.getVersionItem:");
      t.printStackTrace();
    }

    try{
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "invalidateLocalCache", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.invalidateLocalCache:");
      t.printStackTrace();
    }

    try{
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getVersionId", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.getVersionId:");
      t.printStackTrace();
    }

    try{
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "isRemoved", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.isRemoved:");
      t.printStackTrace();
    }

    try{
      java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
      param0.setName("pOtherCurrentVersionItem");
      // The parameter type is CurrentVersionItem itself.
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "copyFromOtherCurrentVersionItem", new String[]{"atg.adapter.version.CurrentVersionItem"}, null), new java.beans.ParameterDescriptor[]{param0});
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.copyFromOtherCurrentVersionItem:");
      t.printStackTrace();
    }

    try{
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getWrappedLoadBatchItem", null, null));
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.getWrappedLoadBatchItem:");
      t.printStackTrace();
    }

    try{
      java.beans.ParameterDescriptor param0 = new java.beans.ParameterDescriptor();
      param0.setName("pEscapeHtml");
      java.beans.ParameterDescriptor param1 = new java.beans.ParameterDescriptor();
      param1.setName("pLinkGenerator");
      // The nested LinkGenerator type is named in binary form, with a dollar sign between
      // RepositoryItemImpl and LinkGenerator, which is the form reflection uses for nested
      // classes.
      java.beans.MethodDescriptor descriptor = new java.beans.MethodDescriptor(methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "printItem", new String[]{"boolean", "atg.repository.RepositoryItemImpl$LinkGenerator"}, null), new java.beans.ParameterDescriptor[]{param0, param1});
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      methodMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding method descriptor atg.adapter.version.CurrentVersionItem.printItem:");
      t.printStackTrace();
    }

    // The merged array is what getMethodDescriptors returns. There are 29 blocks above. If, say,
    // the printItem block failed, the map would hold at most 28 entries going into the merge, and
    // only printItem would be missing from this class's contribution.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.adapter.version.CurrentVersionItem.class, beanInfo, methodMap);
  }

  // ------------------------------------
  /**
   *  The propertyDescriptors property type 
  */
  static java.beans.PropertyDescriptor[] propertyDescriptors;

  // ------------------------------------
  /**
   *  Generates property descriptor information
  */
  private void generatePropertyDescriptorData() {
    // Run first so mResourceBundle is loaded before the updateReferencesFlag description is read
    // below.
    CurrentVersionItemBeanInfo beanInfo = getCurrentVersionItemBeanInfo();

    // Keyed by descriptor name, so a second descriptor with the same property name would replace
    // the first.
    java.util.concurrent.ConcurrentHashMap propertyMap = new java.util.concurrent.ConcurrentHashMap();
    try{
      // A null write method makes the property read-only. Only updateReferencesFlag and oldItem
      // below are given a setter. The fourth argument here is the return type name of the getter.
      java.beans.PropertyDescriptor descriptor = new java.beans.PropertyDescriptor("baseItemDescriptorName", methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getBaseItemDescriptorName", null, "java.lang.String"), null);
      // Not bound or constrained, so no property change or veto events are declared for it. The
      // null editor class leaves the choice of editor to the standard java.beans lookup.
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      propertyMap.put(descriptor.getName(), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.version.CurrentVersionItem.baseItemDescriptorName:");
      t.printStackTrace();
    }

    try{
      // versionItem is typed as GSAItem and uses the no-argument getVersionItem. The two-boolean
      // overload is registered only as a method, not as a property getter.
      java.beans.PropertyDescriptor descriptor = new java.beans.PropertyDescriptor("versionItem", methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getVersionItem", null, "atg.adapter.gsa.GSAItem"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      propertyMap.put(descriptor.getName(), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.version.CurrentVersionItem.versionItem:");
      t.printStackTrace();
    }

    try{
      java.beans.PropertyDescriptor descriptor = new java.beans.PropertyDescriptor("versionId", methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getVersionId", null, "java.lang.String"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      propertyMap.put(descriptor.getName(), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.version.CurrentVersionItem.versionId:");
      t.printStackTrace();
    }

    try{
      // Read-write property: the getter returns boolean and the setter takes boolean and returns
      // void. PropertyDescriptor throws IntrospectionException when the getter and setter types
      // disagree, which the catch would log before skipping the property.
      java.beans.PropertyDescriptor descriptor = new java.beans.PropertyDescriptor("updateReferencesFlag", methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getUpdateReferencesFlag", null, "boolean"), methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "setUpdateReferencesFlag", new String[]{"boolean"}, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      // The only property left visible. It matches the visible getUpdateReferencesFlag method
      // descriptor, while every other property here is hidden.
      descriptor.setHidden(false);
      // This property description uses its own bundle key, separate from the method description
      // key. A missing key here drops only the property, not the method descriptor.
      descriptor.setShortDescription(mResourceBundle.getString("CurrentVersionItem.updateReferencesFlag.shortDescription"));
      propertyMap.put(descriptor.getName(), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.version.CurrentVersionItem.updateReferencesFlag:");
      t.printStackTrace();
    }

    try{
      // The boolean getter isTransient yields the property name transient. That word is a Java
      // keyword, but it is accepted as a bean property name string.
      java.beans.PropertyDescriptor descriptor = new java.beans.PropertyDescriptor("transient", methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "isTransient", null, "boolean"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      propertyMap.put(descriptor.getName(), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.version.CurrentVersionItem.transient:");
      t.printStackTrace();
    }

    try{
      java.beans.PropertyDescriptor descriptor = new java.beans.PropertyDescriptor("repositoryId", methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getRepositoryId", null, "java.lang.String"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      propertyMap.put(descriptor.getName(), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.version.CurrentVersionItem.repositoryId:");
      t.printStackTrace();
    }

    try{
      java.beans.PropertyDescriptor descriptor = new java.beans.PropertyDescriptor("itemDisplayName", methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getItemDisplayName", null, "java.lang.String"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      propertyMap.put(descriptor.getName(), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.version.CurrentVersionItem.itemDisplayName:");
      t.printStackTrace();
    }

    try{
      // Typed as the Collection interface, with no element type recorded in the descriptor.
      java.beans.PropertyDescriptor descriptor = new java.beans.PropertyDescriptor("contextMemberships", methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getContextMemberships", null, "java.util.Collection"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      propertyMap.put(descriptor.getName(), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.version.CurrentVersionItem.contextMemberships:");
      t.printStackTrace();
    }

    try{
      java.beans.PropertyDescriptor descriptor = new java.beans.PropertyDescriptor("removed", methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "isRemoved", null, "boolean"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      propertyMap.put(descriptor.getName(), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.version.CurrentVersionItem.removed:");
      t.printStackTrace();
    }

    try{
      // Read-only, exposing the LoadBatchItem returned by getWrappedLoadBatchItem.
      java.beans.PropertyDescriptor descriptor = new java.beans.PropertyDescriptor("wrappedLoadBatchItem", methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getWrappedLoadBatchItem", null, "atg.adapter.gsa.LoadBatchItem"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      propertyMap.put(descriptor.getName(), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.version.CurrentVersionItem.wrappedLoadBatchItem:");
      t.printStackTrace();
    }

    try{
      java.beans.PropertyDescriptor descriptor = new java.beans.PropertyDescriptor("repository", methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getRepository", null, "atg.repository.Repository"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      propertyMap.put(descriptor.getName(), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.version.CurrentVersionItem.repository:");
      t.printStackTrace();
    }

    try{
      java.beans.PropertyDescriptor descriptor = new java.beans.PropertyDescriptor("itemDescriptor", methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getItemDescriptor", null, "atg.repository.RepositoryItemDescriptor"), null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      propertyMap.put(descriptor.getName(), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.version.CurrentVersionItem.itemDescriptor:");
      t.printStackTrace();
    }

    try{
      // oldItem has both a getter and a setter yet stays hidden. setOldItem is referenced only
      // here, not among the method descriptors above.
      java.beans.PropertyDescriptor descriptor = new java.beans.PropertyDescriptor("oldItem", methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "getOldItem", null, "atg.adapter.gsa.GSAItem"), methodReferenceFor(atg.adapter.version.CurrentVersionItem.class, "setOldItem", new String[]{"atg.adapter.gsa.GSAItem"}, "void"));
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(true);
      propertyMap.put(descriptor.getName(), descriptor);
    }catch(Throwable t){
      System.err.println("Error adding property descriptor atg.adapter.version.CurrentVersionItem.oldItem:");
      t.printStackTrace();
    }

    // Stores the merge result for getPropertyDescriptors. With all 13 blocks succeeding, the map
    // passed in holds 13 entries.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.adapter.version.CurrentVersionItem.class, beanInfo, propertyMap);
  }

  // ------------------------------------
  /**
   *  Overriden to provide the bean descriptor
  */
  public java.beans.BeanDescriptor getBeanDescriptor () {
    // Builds the descriptor on the first call, and again on any call after setBeanDescriptor(null)
    // has cleared the field.
    if (beanDescriptor == null)
      generateBeanDescriptorData();

    // Returns the static field, so every instance hands out the same descriptor object.
    return beanDescriptor;
  }

  // ------------------------------------
  /**
   *  Overriden to store the bean descriptor in the shared static field
  */
  public void setBeanDescriptor(java.beans.BeanDescriptor pBeanDescriptor) {
    // Writes the static field, so it changes what all instances return. Passing null forces
    // regeneration at the next getBeanDescriptor call.
    beanDescriptor = pBeanDescriptor;
  }

  // ------------------------------------
  /**
   *  Overriden to provide the event set descriptors
  */
  public java.beans.EventSetDescriptor[] getEventSetDescriptors () {
    // Generation runs only while the field is null. Once a non-null array is stored, later calls
    // return it without rebuilding.
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();

    // Shared static array; callers on any instance receive the same array object.
    return eventSetDescriptors;
  }

  // ------------------------------------
  /**
   *  Overriden to store the event set descriptors in the shared static field
  */
  public void setEventSetDescriptors(java.beans.EventSetDescriptor[] pEventSetDescriptors) {
    // Replaces the shared array for every instance. A null value makes the next
    // getEventSetDescriptors call run the superclass merge again.
    eventSetDescriptors = pEventSetDescriptors;
  }

  // ------------------------------------
  /**
   *  Overriden to provide the method descriptors
  */
  public java.beans.MethodDescriptor[] getMethodDescriptors () {
    // For example, after setMethodDescriptors(null) the next call rebuilds all 29 method entries,
    // logging any that fail again, and merges once more.
    if (methodDescriptors == null)
      generateMethodDescriptorData();

    // Returns the shared merged array, including entries contributed by the superclass merge.
    return methodDescriptors;
  }

  // ------------------------------------
  /**
   *  Overriden to store the method descriptors in the shared static field
  */
  public void setMethodDescriptors(java.beans.MethodDescriptor[] pMethodDescriptors) {
    // Overwrites the cached method descriptors for every instance. The array passed in is stored
    // as given, with no merge applied.
    methodDescriptors = pMethodDescriptors;
  }

  // ------------------------------------
  /**
   *  Overriden to provide the property descriptors
  */
  public java.beans.PropertyDescriptor[] getPropertyDescriptors () {
    // Builds the 13 property entries and merges them only while the field is null.
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();

    // Returns the shared array, so a change stored through any instance's setter appears here.
    return propertyDescriptors;
  }

  // ------------------------------------
  /**
   *  Overriden to store the property descriptors in the shared static field
  */
  public void setPropertyDescriptors(java.beans.PropertyDescriptor[] pPropertyDescriptors) {
    // Stores the array as given in the shared field. Passing null makes the next
    // getPropertyDescriptors call rebuild and merge from scratch.
    propertyDescriptors = pPropertyDescriptors;
  }

  // ------------------------------------
  /** Version tag of the bean info generator **/
  public static String beanInfoGeneratorVersion =  "$Id$";

} // End of class
