/*
 * Supplies JavaBeans introspection data for RepositoryImpl: a bean descriptor, event sets, 38
 * method descriptors and 14 property descriptors, each set built only when first asked for. Each
 * public getter checks its static cache field and, when that field is null, runs the matching
 * generate method. That method loads the shared resource bundle, builds descriptors into a local
 * ConcurrentHashMap and hands the table to an inherited mergeSuperclass helper, whose result
 * becomes the cached value. All caches, the bundle and the shared instance are static, so every
 * instance returns the same arrays once built, and a failure inside one descriptor block only
 * drops that one entry.
 */
package atg.repository;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>BeanInfo class for <code>atg.repository.RepositoryImpl</code>.
 */

public class RepositoryImplBeanInfo extends GeneratedBeanInfo {
  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * Shared instance that every generate method configures and passes to the merge helpers. It is
   * created lazily by getRepositoryImplBeanInfo and never reset in this class, so later generate
   * calls reuse the same object.
   */
  static RepositoryImplBeanInfo mBeanInfo;
  /**
   * Cached bean descriptor; null means "not built yet" to getBeanDescriptor. Because the field is
   * static, building it once through any instance fills it for all instances.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Cached event set, method and property descriptor arrays, each null until its getter first runs
   * the matching generate method. Any of the three setters below can put null back here, and the
   * next getter call then rebuilds that array from scratch.
   */
  static EventSetDescriptor [] eventSetDescriptors;
  static MethodDescriptor [] methodDescriptors;
  static PropertyDescriptor [] propertyDescriptors;
  /**
   * Bundle that supplies every short description below. The keys are prefixed with RepositoryImpl.
   * even though the bundle itself is named for Repository, so the keys must match exactly as
   * written here.
   */
  static ResourceBundle mResourceBundle;
  /**
   * Synchronized on the class, so concurrent first callers load the bundle only once. After that,
   * the non-null check returns the cached bundle. If getBundle cannot find it, it throws
   * MissingResourceException and the field stays null, so the next call tries again.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null)
      mResourceBundle = ResourceBundle.getBundle("atg.repository.RepositoryBeanInfoResources");
    return mResourceBundle;
  }
  /**
   * Returns the shared instance and loads the bundle first. Every generate method calls this
   * before reading mResourceBundle directly, so without this order each getString call would hit a
   * null bundle. The resulting NullPointerException would be caught per block and would silently
   * drop every described entry.
   */
  private RepositoryImplBeanInfo getRepositoryImplBeanInfo() {
    // Make sure resource bundle has been loaded.
    _initResourceBundle();
    // The instance is created once. Its setters write the same static fields that any other
    // instance would write, so which instance receives the set calls does not change what the
    // getters return.
    if (mBeanInfo == null)
      mBeanInfo = new RepositoryImplBeanInfo();
    return mBeanInfo;
  }
  /**
   * Builds the bean descriptor from the RepositoryImpl class alone and adds no display name or
   * text of its own. It still loads the bundle through getRepositoryImplBeanInfo. A missing bundle
   * therefore propagates out of getBeanDescriptor here, because this call is not inside a try
   * block.
   */
  private void generateBeanDescriptorData() {
    RepositoryImplBeanInfo repositoryImplBeanInfo = getRepositoryImplBeanInfo();

    // Generating bean descriptor for atg.repository.RepositoryImpl
    beanDescriptor = new BeanDescriptor(atg.repository.RepositoryImpl.class);
    // setBeanDescriptor writes the static field that was just assigned, so the cache and the
    // shared instance hold the same descriptor before the merge helper runs.
    repositoryImplBeanInfo.setBeanDescriptor(beanDescriptor);
    // The inherited helper receives the class and the shared instance after the descriptor is in
    // place, so anything it reads through that instance sees the new descriptor. What it merges is
    // decided by the helper, not by this class.
    mergeSuperclassAttributeBeanInfos(
      atg.repository.RepositoryImpl.class,
      repositoryImplBeanInfo);
  }
  /**
   * RepositoryImpl declares no event sets of its own here. The table handed to the helper is
   * empty, so the cached array is exactly what mergeSuperclassEventSetBeanInfos returns for an
   * empty table.
   */
  private void generateEventSetDescriptorData() {
    RepositoryImplBeanInfo repositoryImplBeanInfo = getRepositoryImplBeanInfo();

    // Generating event set descriptors for atg.repository.RepositoryImpl
    ConcurrentHashMap tableOfEventSetDescriptors =
      new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(
      atg.repository.RepositoryImpl.class,
      repositoryImplBeanInfo,
      tableOfEventSetDescriptors);
  }
  /**
   * Builds up to 38 method descriptors, one try block each, keyed by methodSignature of the
   * reflected Method. It then caches whatever the merge helper returns for the table. The call to
   * getRepositoryImplBeanInfo sits outside every try, so a bundle that cannot be loaded escapes to
   * the caller of getMethodDescriptors instead of being printed.
   */
  private void generateMethodDescriptorData() {
    RepositoryImplBeanInfo repositoryImplBeanInfo = getRepositoryImplBeanInfo();

    // Generating method descriptors for atg.repository.RepositoryImpl
    ConcurrentHashMap tableOfMethodDescriptors =
      new ConcurrentHashMap();
    // Every block follows the same steps. It names the ParameterDescriptors in argument order,
    // resolves the method from its name and parameter type names, sets the expert and hidden flags
    // and any text, and then puts the descriptor into the table. Any Throwable is printed to
    // standard error and nothing is rethrown, so only that one entry is missing.
    try {
    // A fresh ParameterDescriptor has no name. Setting pRepositoryName gives tools a readable
    // label for the single String argument.
    ParameterDescriptor paramRepositoryName = new ParameterDescriptor();
    paramRepositoryName.setName("pRepositoryName");
    // The parameter text is fetched before the method is looked up. A missing param0 key therefore
    // skips the whole setRepositoryName descriptor, not just its parameter text.
    paramRepositoryName.setShortDescription(mResourceBundle.getString("RepositoryImpl.setRepositoryName.param0.shortDescription"));
    // methodReferenceFor receives the owning class, the method name and the parameter type names
    // as strings. The fourth argument, the return type name, is null in every method block here,
    // while the property blocks further down pass one.
    MethodDescriptor setRepositoryName = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setRepositoryName",
        new String[] {"java.lang.String"},
        null),
      new ParameterDescriptor [] {paramRepositoryName});
    // Expert false and hidden false keep setRepositoryName in the ordinary visible list. Across
    // this table, every visible method gets a shortDescription and no hidden method does, which
    // decides which bundle keys this method reads.
    setRepositoryName.setExpert(false);
    setRepositoryName.setHidden(false);
    setRepositoryName.setShortDescription(mResourceBundle.getString("RepositoryImpl.setRepositoryName.shortDescription"));
    // Entries are keyed by the signature of the resolved Method. If two methods produced the same
    // key, put would replace the earlier entry, so the overloaded pairs below (getItems, getView,
    // getItemDescriptor and invalidateCaches) stay separate only while their signatures differ.
    tableOfMethodDescriptors.put(methodSignature(setRepositoryName.getMethod()),
                                 setRepositoryName);
  } catch (Throwable t) {
    // The message names the method, and the table simply lacks that entry afterwards. The loop of
    // blocks continues with getRepositoryName.
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.setRepositoryName:");
    t.printStackTrace();
  }
  try {
    // A null parameter type list selects the no-argument getRepositoryName.
    MethodDescriptor getRepositoryName = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getRepositoryName",
        null,
        null));
    getRepositoryName.setExpert(false);
    getRepositoryName.setHidden(false);
    // Example: if this key is absent, getString throws MissingResourceException after the
    // descriptor is built but before the put. getRepositoryName is then left out of the table,
    // while the remaining blocks still run.
    getRepositoryName.setShortDescription(mResourceBundle.getString("RepositoryImpl.getRepositoryName.shortDescription"));
    tableOfMethodDescriptors.put(methodSignature(getRepositoryName.getMethod()),
                                 getRepositoryName);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getRepositoryName:");
    t.printStackTrace();
  }
  try {
    // Read-only accessor for the display name. It is visible and described, and it has no setter
    // descriptor in this table.
    MethodDescriptor getRepositoryDisplayName = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getRepositoryDisplayName",
        null,
        null));
    getRepositoryDisplayName.setExpert(false);
    getRepositoryDisplayName.setHidden(false);
    getRepositoryDisplayName.setShortDescription(mResourceBundle.getString("RepositoryImpl.getRepositoryDisplayName.shortDescription"));
    tableOfMethodDescriptors.put(methodSignature(getRepositoryDisplayName.getMethod()),
                                 getRepositoryDisplayName);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getRepositoryDisplayName:");
    t.printStackTrace();
  }
  try {
    // The setter for the display name resource is visible and described, while its getter below is
    // hidden. Visibility is set separately for each method descriptor, not once per property.
    ParameterDescriptor paramRepositoryDisplayNameResource = new ParameterDescriptor();
    paramRepositoryDisplayNameResource.setName("pRepositoryDisplayNameResource");
    paramRepositoryDisplayNameResource.setShortDescription(mResourceBundle.getString("RepositoryImpl.setRepositoryDisplayNameResource.param0.shortDescription"));
    MethodDescriptor setRepositoryDisplayNameResource = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setRepositoryDisplayNameResource",
        new String[] {"java.lang.String"},
        null),
      new ParameterDescriptor [] {paramRepositoryDisplayNameResource});
    setRepositoryDisplayNameResource.setExpert(false);
    setRepositoryDisplayNameResource.setHidden(false);
    setRepositoryDisplayNameResource.setShortDescription(mResourceBundle.getString("RepositoryImpl.setRepositoryDisplayNameResource.shortDescription"));
    tableOfMethodDescriptors.put(methodSignature(setRepositoryDisplayNameResource.getMethod()),
                                 setRepositoryDisplayNameResource);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.setRepositoryDisplayNameResource:");
    t.printStackTrace();
  }
  try {
    // Hidden and given no text, so this block reads no bundle key and can fail only in the method
    // lookup or the signature step.
    MethodDescriptor getRepositoryDisplayNameResource = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getRepositoryDisplayNameResource",
        null,
        null));
    getRepositoryDisplayNameResource.setExpert(false);
    getRepositoryDisplayNameResource.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(getRepositoryDisplayNameResource.getMethod()),
                                 getRepositoryDisplayNameResource);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getRepositoryDisplayNameResource:");
    t.printStackTrace();
  }
  try {
    // Same shape as the other visible setters: a param0 key and a method key, both read. A missing
    // key drops the descriptor.
    ParameterDescriptor paramComponentResourceBundleName = new ParameterDescriptor();
    paramComponentResourceBundleName.setName("pComponentResourceBundleName");
    paramComponentResourceBundleName.setShortDescription(mResourceBundle.getString("RepositoryImpl.setComponentResourceBundleName.param0.shortDescription"));
    MethodDescriptor setComponentResourceBundleName = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setComponentResourceBundleName",
        new String[] {"java.lang.String"},
        null),
      new ParameterDescriptor [] {paramComponentResourceBundleName});
    setComponentResourceBundleName.setExpert(false);
    setComponentResourceBundleName.setHidden(false);
    setComponentResourceBundleName.setShortDescription(mResourceBundle.getString("RepositoryImpl.setComponentResourceBundleName.shortDescription"));
    tableOfMethodDescriptors.put(methodSignature(setComponentResourceBundleName.getMethod()),
                                 setComponentResourceBundleName);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.setComponentResourceBundleName:");
    t.printStackTrace();
  }
  try {
    // Hidden getter with no text, paired with the visible setter above.
    MethodDescriptor getComponentResourceBundleName = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getComponentResourceBundleName",
        null,
        null));
    getComponentResourceBundleName.setExpert(false);
    getComponentResourceBundleName.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(getComponentResourceBundleName.getMethod()),
                                 getComponentResourceBundleName);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getComponentResourceBundleName:");
    t.printStackTrace();
  }
  try {
    // The parameter type name is the primitive boolean written as its keyword. The parameter gets
    // text, but the method is hidden and gets none.
    ParameterDescriptor paramDisableRepositoryGroupsCache = new ParameterDescriptor();
    paramDisableRepositoryGroupsCache.setName("pDisableRepositoryGroupsCache");
    paramDisableRepositoryGroupsCache.setShortDescription(mResourceBundle.getString("RepositoryImpl.setDisableRepositoryGroupsCache.param0.shortDescription"));
    MethodDescriptor setDisableRepositoryGroupsCache = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setDisableRepositoryGroupsCache",
        new String[] {"boolean"},
        null),
      new ParameterDescriptor [] {paramDisableRepositoryGroupsCache});
    setDisableRepositoryGroupsCache.setExpert(false);
    setDisableRepositoryGroupsCache.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(setDisableRepositoryGroupsCache.getMethod()),
                                 setDisableRepositoryGroupsCache);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.setDisableRepositoryGroupsCache:");
    t.printStackTrace();
  }
  try {
    // Boolean getter named with the is prefix. The name passed to methodReferenceFor has to be
    // this exact spelling for the lookup to find it.
    MethodDescriptor isDisableRepositoryGroupsCache = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "isDisableRepositoryGroupsCache",
        null,
        null));
    isDisableRepositoryGroupsCache.setExpert(false);
    isDisableRepositoryGroupsCache.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(isDisableRepositoryGroupsCache.getMethod()),
                                 isDisableRepositoryGroupsCache);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.isDisableRepositoryGroupsCache:");
    t.printStackTrace();
  }
  try {
    // Parameter pId is named but has no text, so this hidden block reads no bundle key.
    ParameterDescriptor paramId = new ParameterDescriptor();
    paramId.setName("pId");
    MethodDescriptor getItem = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getItem",
        new String[] {"java.lang.String"},
        null),
      new ParameterDescriptor [] {paramId});
    getItem.setExpert(false);
    getItem.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(getItem.getMethod()),
                                 getItem);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getItem:");
    t.printStackTrace();
  }
  try {
    // One-argument getItems, whose parameter type is written with array brackets as
    // java.lang.String[].
    ParameterDescriptor paramIds = new ParameterDescriptor();
    paramIds.setName("pIds");
    MethodDescriptor getItems = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getItems",
        new String[] {"java.lang.String[]"},
        null),
      new ParameterDescriptor [] {paramIds});
    getItems.setExpert(false);
    getItems.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(getItems.getMethod()),
                                 getItems);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getItems:");
    t.printStackTrace();
  }
  try {
    // Second getItems overload. It has two type names and two ParameterDescriptors in the same
    // order, because position i in the array describes argument i. Reusing the variable names of
    // the previous block works because each try block is its own scope.
    ParameterDescriptor paramIds = new ParameterDescriptor();
    paramIds.setName("pIds");
    ParameterDescriptor paramDescriptorName = new ParameterDescriptor();
    paramDescriptorName.setName("pDescriptorName");
    MethodDescriptor getItems = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getItems",
        new String[] {"java.lang.String[]",
                      "java.lang.String"},
        null),
      new ParameterDescriptor [] {paramIds,
                                  paramDescriptorName});
    getItems.setExpert(false);
    getItems.setHidden(true);
    // The method name is the same as in the previous block. Only the parameter lists differ, so
    // the key from methodSignature must distinguish the two or this put would replace the
    // one-argument entry.
    tableOfMethodDescriptors.put(methodSignature(getItems.getMethod()),
                                 getItems);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getItems:");
    t.printStackTrace();
  }
  try {
    // Visible setter for the default view name. Both its param0 key and its method key are read
    // from the bundle.
    ParameterDescriptor paramDefaultViewName = new ParameterDescriptor();
    paramDefaultViewName.setName("pDefaultViewName");
    paramDefaultViewName.setShortDescription(mResourceBundle.getString("RepositoryImpl.setDefaultViewName.param0.shortDescription"));
    MethodDescriptor setDefaultViewName = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setDefaultViewName",
        new String[] {"java.lang.String"},
        null),
      new ParameterDescriptor [] {paramDefaultViewName});
    setDefaultViewName.setExpert(false);
    setDefaultViewName.setHidden(false);
    setDefaultViewName.setShortDescription(mResourceBundle.getString("RepositoryImpl.setDefaultViewName.shortDescription"));
    tableOfMethodDescriptors.put(methodSignature(setDefaultViewName.getMethod()),
                                 setDefaultViewName);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.setDefaultViewName:");
    t.printStackTrace();
  }
  try {
    // Visible no-argument getter. It also serves as the read method of the defaultViewName
    // property built later.
    MethodDescriptor getDefaultViewName = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getDefaultViewName",
        null,
        null));
    getDefaultViewName.setExpert(false);
    getDefaultViewName.setHidden(false);
    getDefaultViewName.setShortDescription(mResourceBundle.getString("RepositoryImpl.getDefaultViewName.shortDescription"));
    tableOfMethodDescriptors.put(methodSignature(getDefaultViewName.getMethod()),
                                 getDefaultViewName);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getDefaultViewName:");
    t.printStackTrace();
  }
  try {
    // Visible getter with no setter here. The viewNames property below is read-only for this
    // reason.
    MethodDescriptor getViewNames = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getViewNames",
        null,
        null));
    getViewNames.setExpert(false);
    getViewNames.setHidden(false);
    getViewNames.setShortDescription(mResourceBundle.getString("RepositoryImpl.getViewNames.shortDescription"));
    tableOfMethodDescriptors.put(methodSignature(getViewNames.getMethod()),
                                 getViewNames);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getViewNames:");
    t.printStackTrace();
  }
  try {
    ParameterDescriptor paramName = new ParameterDescriptor();
    paramName.setName("pName");
    // This key includes the parameter name in parentheses, as getView(pName), unlike the setter
    // keys. The bundle must use exactly this spelling, or the whole getView(String) entry is
    // dropped even though the method is hidden.
    paramName.setShortDescription(mResourceBundle.getString("RepositoryImpl.getView(pName).param0.shortDescription"));
    MethodDescriptor getView = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getView",
        new String[] {"java.lang.String"},
        null),
      new ParameterDescriptor [] {paramName});
    getView.setExpert(false);
    getView.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(getView.getMethod()),
                                 getView);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getView:");
    t.printStackTrace();
  }
  try {
    ParameterDescriptor paramDesc = new ParameterDescriptor();
    paramDesc.setName("pDesc");
    // Overload of getView that takes a RepositoryItemDescriptor, passed as a fully qualified class
    // name string. It has no text, so it reads no key.
    MethodDescriptor getView = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getView",
        new String[] {"atg.repository.RepositoryItemDescriptor"},
        null),
      new ParameterDescriptor [] {paramDesc});
    getView.setExpert(false);
    getView.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(getView.getMethod()),
                                 getView);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getView:");
    t.printStackTrace();
  }
  try {
    ParameterDescriptor paramView = new ParameterDescriptor();
    paramView.setName("pView");
    // Hidden method taking a RepositoryView. The parameter is named but has no description.
    MethodDescriptor addView = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "addView",
        new String[] {"atg.repository.RepositoryView"},
        null),
      new ParameterDescriptor [] {paramView});
    addView.setExpert(false);
    addView.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(addView.getMethod()),
                                 addView);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.addView:");
    t.printStackTrace();
  }
  try {
    // Visible no-argument getter. It also becomes the read method of the read-only
    // itemDescriptorNames property.
    MethodDescriptor getItemDescriptorNames = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getItemDescriptorNames",
        null,
        null));
    getItemDescriptorNames.setExpert(false);
    getItemDescriptorNames.setHidden(false);
    getItemDescriptorNames.setShortDescription(mResourceBundle.getString("RepositoryImpl.getItemDescriptorNames.shortDescription"));
    tableOfMethodDescriptors.put(methodSignature(getItemDescriptorNames.getMethod()),
                                 getItemDescriptorNames);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getItemDescriptorNames:");
    t.printStackTrace();
  }
  try {
    ParameterDescriptor paramName = new ParameterDescriptor();
    paramName.setName("pName");
    // Same parenthesised key pattern as getView(pName). This hidden String overload still depends
    // on that key being present.
    paramName.setShortDescription(mResourceBundle.getString("RepositoryImpl.getItemDescriptor(pName).param0.shortDescription"));
    MethodDescriptor getItemDescriptor = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getItemDescriptor",
        new String[] {"java.lang.String"},
        null),
      new ParameterDescriptor [] {paramName});
    getItemDescriptor.setExpert(false);
    getItemDescriptor.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(getItemDescriptor.getMethod()),
                                 getItemDescriptor);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getItemDescriptor:");
    t.printStackTrace();
  }
  try {
    ParameterDescriptor paramDesc = new ParameterDescriptor();
    paramDesc.setName("pDesc");
    // Overload taking a RepositoryItemDescriptor. It is hidden and has no text.
    MethodDescriptor getItemDescriptor = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getItemDescriptor",
        new String[] {"atg.repository.RepositoryItemDescriptor"},
        null),
      new ParameterDescriptor [] {paramDesc});
    getItemDescriptor.setExpert(false);
    getItemDescriptor.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(getItemDescriptor.getMethod()),
                                 getItemDescriptor);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getItemDescriptor:");
    t.printStackTrace();
  }
  try {
    ParameterDescriptor paramItemDescriptor = new ParameterDescriptor();
    paramItemDescriptor.setName("pItemDescriptor");
    // Hidden method with a single named RepositoryItemDescriptor parameter.
    MethodDescriptor addItemDescriptor = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "addItemDescriptor",
        new String[] {"atg.repository.RepositoryItemDescriptor"},
        null),
      new ParameterDescriptor [] {paramItemDescriptor});
    addItemDescriptor.setExpert(false);
    addItemDescriptor.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(addItemDescriptor.getMethod()),
                                 addItemDescriptor);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.addItemDescriptor:");
    t.printStackTrace();
  }
  try {
    // Hidden getter, while the setter below is visible with text.
    MethodDescriptor getGroupContainer = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getGroupContainer",
        null,
        null));
    getGroupContainer.setExpert(false);
    getGroupContainer.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(getGroupContainer.getMethod()),
                                 getGroupContainer);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getGroupContainer:");
    t.printStackTrace();
  }
  try {
    ParameterDescriptor paramGroupContainer = new ParameterDescriptor();
    paramGroupContainer.setName("pGroupContainer");
    // The parameter type lives in the nucleus subpackage and is written out in full. The parameter
    // itself has no description.
    MethodDescriptor setGroupContainer = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setGroupContainer",
        new String[] {"atg.repository.nucleus.RepositoryGroupContainer"},
        null),
      new ParameterDescriptor [] {paramGroupContainer});
    setGroupContainer.setExpert(false);
    setGroupContainer.setHidden(false);
    // Only the method-level text is read here, because this setter's parameter was given none.
    setGroupContainer.setShortDescription(mResourceBundle.getString("RepositoryImpl.setGroupContainer.shortDescription"));
    tableOfMethodDescriptors.put(methodSignature(setGroupContainer.getMethod()),
                                 setGroupContainer);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.setGroupContainer:");
    t.printStackTrace();
  }
  try {
    // Hidden getter for the exposed repository. The property built later still lists it as the
    // read method.
    MethodDescriptor getExposedRepository = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getExposedRepository",
        null,
        null));
    getExposedRepository.setExpert(false);
    getExposedRepository.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(getExposedRepository.getMethod()),
                                 getExposedRepository);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getExposedRepository:");
    t.printStackTrace();
  }
  try {
    ParameterDescriptor paramExposedRepository = new ParameterDescriptor();
    paramExposedRepository.setName("pExposedRepository");
    // Visible setter. It reads one bundle key, for the method only.
    MethodDescriptor setExposedRepository = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setExposedRepository",
        new String[] {"atg.repository.Repository"},
        null),
      new ParameterDescriptor [] {paramExposedRepository});
    setExposedRepository.setExpert(false);
    setExposedRepository.setHidden(false);
    setExposedRepository.setShortDescription(mResourceBundle.getString("RepositoryImpl.setExposedRepository.shortDescription"));
    tableOfMethodDescriptors.put(methodSignature(setExposedRepository.getMethod()),
                                 setExposedRepository);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.setExposedRepository:");
    t.printStackTrace();
  }
  try {
    ParameterDescriptor paramTransactionManager = new ParameterDescriptor();
    paramTransactionManager.setName("pTransactionManager");
    // The parameter text is read even though the method below is marked hidden. A missing param0
    // key therefore drops this hidden entry as well.
    paramTransactionManager.setShortDescription(mResourceBundle.getString("RepositoryImpl.setTransactionManager.param0.shortDescription"));
    MethodDescriptor setTransactionManager = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setTransactionManager",
        new String[] {"javax.transaction.TransactionManager"},
        null),
      new ParameterDescriptor [] {paramTransactionManager});
    setTransactionManager.setExpert(false);
    setTransactionManager.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(setTransactionManager.getMethod()),
                                 setTransactionManager);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.setTransactionManager:");
    t.printStackTrace();
  }
  try {
    // Visible getter with text. It is the read method of the visible transactionManager property.
    MethodDescriptor getTransactionManager = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getTransactionManager",
        null,
        null));
    getTransactionManager.setExpert(false);
    getTransactionManager.setHidden(false);
    getTransactionManager.setShortDescription(mResourceBundle.getString("RepositoryImpl.getTransactionManager.shortDescription"));
    tableOfMethodDescriptors.put(methodSignature(getTransactionManager.getMethod()),
                                 getTransactionManager);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getTransactionManager:");
    t.printStackTrace();
  }
  try {
    // Hidden getter with no text. The groupProperties property below is hidden too.
    MethodDescriptor getGroupProperties = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getGroupProperties",
        null,
        null));
    getGroupProperties.setExpert(false);
    getGroupProperties.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(getGroupProperties.getMethod()),
                                 getGroupProperties);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getGroupProperties:");
    t.printStackTrace();
  }
  try {
    ParameterDescriptor paramGroupProperties = new ParameterDescriptor();
    paramGroupProperties.setName("pGroupProperties");
    // Hidden setter whose parameter type comes from the groups subpackage.
    MethodDescriptor setGroupProperties = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setGroupProperties",
        new String[] {"atg.repository.groups.GroupProperties"},
        null),
      new ParameterDescriptor [] {paramGroupProperties});
    setGroupProperties.setExpert(false);
    setGroupProperties.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(setGroupProperties.getMethod()),
                                 setGroupProperties);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.setGroupProperties:");
    t.printStackTrace();
  }
  try {
    // No-argument invalidateCaches. The boolean overload that follows must produce a different
    // signature key to coexist with it.
    MethodDescriptor invalidateCaches = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "invalidateCaches",
        null,
        null));
    invalidateCaches.setExpert(false);
    invalidateCaches.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(invalidateCaches.getMethod()),
                                 invalidateCaches);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.invalidateCaches:");
    t.printStackTrace();
  }
  try {
    ParameterDescriptor paramGlobal = new ParameterDescriptor();
    paramGlobal.setName("pGlobal");
    // Boolean overload of invalidateCaches, with its single parameter named pGlobal.
    MethodDescriptor invalidateCaches = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "invalidateCaches",
        new String[] {"boolean"},
        null),
      new ParameterDescriptor [] {paramGlobal});
    invalidateCaches.setExpert(false);
    invalidateCaches.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(invalidateCaches.getMethod()),
                                 invalidateCaches);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.invalidateCaches:");
    t.printStackTrace();
  }
  try {
    ParameterDescriptor paramSrc = new ParameterDescriptor();
    paramSrc.setName("pSrc");
    // The parameter type is RepositoryImpl itself, so the lookup resolves a method that takes
    // another instance of the same class.
    MethodDescriptor copyFromOtherRepository = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "copyFromOtherRepository",
        new String[] {"atg.repository.RepositoryImpl"},
        null),
      new ParameterDescriptor [] {paramSrc});
    copyFromOtherRepository.setExpert(false);
    copyFromOtherRepository.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(copyFromOtherRepository.getMethod()),
                                 copyFromOtherRepository);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.copyFromOtherRepository:");
    t.printStackTrace();
  }
  try {
    ParameterDescriptor paramDebugLevel = new ParameterDescriptor();
    paramDebugLevel.setName("pDebugLevel");
    // Hidden setter whose parameter is the primitive int. It still reads a param0 text key, so
    // that key must exist for the entry to survive.
    paramDebugLevel.setShortDescription(mResourceBundle.getString("RepositoryImpl.setDebugLevel.param0.shortDescription"));
    MethodDescriptor setDebugLevel = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setDebugLevel",
        new String[] {"int"},
        null),
      new ParameterDescriptor [] {paramDebugLevel});
    setDebugLevel.setExpert(false);
    setDebugLevel.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(setDebugLevel.getMethod()),
                                 setDebugLevel);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.setDebugLevel:");
    t.printStackTrace();
  }
  try {
    // Visible getter with text. It pairs with the hidden setter above to form the visible
    // debugLevel property.
    MethodDescriptor getDebugLevel = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getDebugLevel",
        null,
        null));
    getDebugLevel.setExpert(false);
    getDebugLevel.setHidden(false);
    getDebugLevel.setShortDescription(mResourceBundle.getString("RepositoryImpl.getDebugLevel.shortDescription"));
    tableOfMethodDescriptors.put(methodSignature(getDebugLevel.getMethod()),
                                 getDebugLevel);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.getDebugLevel:");
    t.printStackTrace();
  }
  try {
    // Hidden boolean setter with no text, so no bundle key is read.
    ParameterDescriptor paramUseConcurrentCaching = new ParameterDescriptor();
    paramUseConcurrentCaching.setName("pUseConcurrentCaching");
    MethodDescriptor setUseConcurrentCaching = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setUseConcurrentCaching",
        new String[] {"boolean"},
        null),
      new ParameterDescriptor [] {paramUseConcurrentCaching});
    setUseConcurrentCaching.setExpert(false);
    setUseConcurrentCaching.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(setUseConcurrentCaching.getMethod()),
                                 setUseConcurrentCaching);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.setUseConcurrentCaching:");
    t.printStackTrace();
  }
  try {
    // Hidden is-prefixed getter, the read method of the hidden useConcurrentCaching property.
    MethodDescriptor isUseConcurrentCaching = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "isUseConcurrentCaching",
        null,
        null));
    isUseConcurrentCaching.setExpert(false);
    isUseConcurrentCaching.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(isUseConcurrentCaching.getMethod()),
                                 isUseConcurrentCaching);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.isUseConcurrentCaching:");
    t.printStackTrace();
  }
  try {
    // Two parameters, each with its own key, param0 for the message and param1 for the level. Both
    // keys are fetched before the lookup, so either one missing drops debug.
    ParameterDescriptor paramMsg = new ParameterDescriptor();
    paramMsg.setName("pMsg");
    paramMsg.setShortDescription(mResourceBundle.getString("RepositoryImpl.debug.param0.shortDescription"));
    ParameterDescriptor paramLevel = new ParameterDescriptor();
    paramLevel.setName("pLevel");
    paramLevel.setShortDescription(mResourceBundle.getString("RepositoryImpl.debug.param1.shortDescription"));
    // The type names String and int line up with paramMsg and paramLevel in the same order.
    // Swapping one list without the other would attach the names to the wrong arguments.
    MethodDescriptor debug = new MethodDescriptor(
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "debug",
        new String[] {"java.lang.String",
                      "int"},
        null),
      new ParameterDescriptor [] {paramMsg,
                                  paramLevel});
    debug.setExpert(false);
    debug.setHidden(true);
    tableOfMethodDescriptors.put(methodSignature(debug.getMethod()),
                                 debug);
  } catch (Throwable t) {
    System.err.println("Error adding method descriptor atg.repository.RepositoryImpl.debug:");
    t.printStackTrace();
  }
    // Runs once after all 38 blocks, even if some of them failed. The merged array becomes the
    // cache, so an entry dropped by a failure stays missing until methodDescriptors is set back to
    // null.
    methodDescriptors = mergeSuperclassMethodBeanInfos(
      atg.repository.RepositoryImpl.class,
      repositoryImplBeanInfo,
      tableOfMethodDescriptors);
  }
  /**
   * Builds up to 14 property descriptors keyed by property name and then caches the merge helper's
   * result. Unlike the method blocks, each methodReferenceFor call here also passes a return type
   * name: the property type for the getter and void for the setter.
   */
  private void generatePropertyDescriptorData() {
    RepositoryImplBeanInfo repositoryImplBeanInfo = getRepositoryImplBeanInfo();

    // Generating property descriptors for atg.repository.RepositoryImpl
    ConcurrentHashMap tableOfPropertyDescriptors =
      new ConcurrentHashMap();
    try {
    // The write method is null, which makes viewNames read-only to java.beans tools. The getter is
    // looked up with return type String[].
    PropertyDescriptor viewNames = new PropertyDescriptor(
      "viewNames",
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getViewNames",
        null,
        "java.lang.String[]"),
      null);
    // Not bound and not constrained, so the descriptor tells tools to expect neither
    // PropertyChangeEvent nor veto events for this property. Every property in this method is set
    // the same way.
    viewNames.setBound(false);
    viewNames.setConstrained(false);
    // No editor class is attached to the descriptor, so a tool must choose an editor for String[]
    // on its own.
    viewNames.setPropertyEditorClass(null);
    viewNames.setExpert(false);
    viewNames.setHidden(false);
    viewNames.setShortDescription(mResourceBundle.getString("RepositoryImpl.viewNames.shortDescription"));
    // Keyed by getName, the first constructor argument. Two blocks with the same name would
    // overwrite each other, and the 14 names here are all distinct.
    tableOfPropertyDescriptors.put(viewNames.getName(),
                                   viewNames);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.repository.RepositoryImpl.viewNames:");
    t.printStackTrace();
  }
  try {
    // Second read-only property. Its getter is the same method as the visible
    // getItemDescriptorNames method descriptor.
    PropertyDescriptor itemDescriptorNames = new PropertyDescriptor(
      "itemDescriptorNames",
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getItemDescriptorNames",
        null,
        "java.lang.String[]"),
      null);
    itemDescriptorNames.setBound(false);
    itemDescriptorNames.setConstrained(false);
    itemDescriptorNames.setPropertyEditorClass(null);
    itemDescriptorNames.setExpert(false);
    itemDescriptorNames.setHidden(false);
    itemDescriptorNames.setShortDescription(mResourceBundle.getString("RepositoryImpl.itemDescriptorNames.shortDescription"));
    tableOfPropertyDescriptors.put(itemDescriptorNames.getName(),
                                   itemDescriptorNames);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.repository.RepositoryImpl.itemDescriptorNames:");
    t.printStackTrace();
  }
  try {
    // Read-write property. PropertyDescriptor requires the getter's return type and the setter's
    // parameter type to agree, and a mismatch throws IntrospectionException, which the catch below
    // prints before skipping the property.
    PropertyDescriptor defaultViewName = new PropertyDescriptor(
      "defaultViewName",
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getDefaultViewName",
        null,
        "java.lang.String"),
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setDefaultViewName",
        new String[] {"java.lang.String"},
        "void"));
    defaultViewName.setBound(false);
    defaultViewName.setConstrained(false);
    defaultViewName.setPropertyEditorClass(null);
    defaultViewName.setExpert(false);
    defaultViewName.setHidden(false);
    defaultViewName.setShortDescription(mResourceBundle.getString("RepositoryImpl.defaultViewName.shortDescription"));
    tableOfPropertyDescriptors.put(defaultViewName.getName(),
                                   defaultViewName);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.repository.RepositoryImpl.defaultViewName:");
    t.printStackTrace();
  }
  try {
    // The property is visible with text even though the setTransactionManager method descriptor
    // was hidden. Property and method visibility are independent.
    PropertyDescriptor transactionManager = new PropertyDescriptor(
      "transactionManager",
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getTransactionManager",
        null,
        "javax.transaction.TransactionManager"),
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setTransactionManager",
        new String[] {"javax.transaction.TransactionManager"},
        "void"));
    transactionManager.setBound(false);
    transactionManager.setConstrained(false);
    transactionManager.setPropertyEditorClass(null);
    transactionManager.setExpert(false);
    transactionManager.setHidden(false);
    transactionManager.setShortDescription(mResourceBundle.getString("RepositoryImpl.transactionManager.shortDescription"));
    tableOfPropertyDescriptors.put(transactionManager.getName(),
                                   transactionManager);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.repository.RepositoryImpl.transactionManager:");
    t.printStackTrace();
  }
  try {
    // Primitive int on both sides: the getter returns int and the setter takes int and returns
    // void.
    PropertyDescriptor debugLevel = new PropertyDescriptor(
      "debugLevel",
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getDebugLevel",
        null,
        "int"),
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setDebugLevel",
        new String[] {"int"},
        "void"));
    debugLevel.setBound(false);
    debugLevel.setConstrained(false);
    debugLevel.setPropertyEditorClass(null);
    debugLevel.setExpert(false);
    debugLevel.setHidden(false);
    debugLevel.setShortDescription(mResourceBundle.getString("RepositoryImpl.debugLevel.shortDescription"));
    tableOfPropertyDescriptors.put(debugLevel.getName(),
                                   debugLevel);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.repository.RepositoryImpl.debugLevel:");
    t.printStackTrace();
  }
  try {
    // Read-write property whose type is the Repository interface. Both of its accessors appear as
    // method descriptors with different visibility.
    PropertyDescriptor exposedRepository = new PropertyDescriptor(
      "exposedRepository",
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getExposedRepository",
        null,
        "atg.repository.Repository"),
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setExposedRepository",
        new String[] {"atg.repository.Repository"},
        "void"));
    exposedRepository.setBound(false);
    exposedRepository.setConstrained(false);
    exposedRepository.setPropertyEditorClass(null);
    exposedRepository.setExpert(false);
    exposedRepository.setHidden(false);
    exposedRepository.setShortDescription(mResourceBundle.getString("RepositoryImpl.exposedRepository.shortDescription"));
    tableOfPropertyDescriptors.put(exposedRepository.getName(),
                                   exposedRepository);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.repository.RepositoryImpl.exposedRepository:");
    t.printStackTrace();
  }
  try {
    // A visible property built on a getter whose method descriptor was hidden.
    PropertyDescriptor componentResourceBundleName = new PropertyDescriptor(
      "componentResourceBundleName",
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getComponentResourceBundleName",
        null,
        "java.lang.String"),
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setComponentResourceBundleName",
        new String[] {"java.lang.String"},
        "void"));
    componentResourceBundleName.setBound(false);
    componentResourceBundleName.setConstrained(false);
    componentResourceBundleName.setPropertyEditorClass(null);
    componentResourceBundleName.setExpert(false);
    componentResourceBundleName.setHidden(false);
    componentResourceBundleName.setShortDescription(mResourceBundle.getString("RepositoryImpl.componentResourceBundleName.shortDescription"));
    tableOfPropertyDescriptors.put(componentResourceBundleName.getName(),
                                   componentResourceBundleName);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.repository.RepositoryImpl.componentResourceBundleName:");
    t.printStackTrace();
  }
  try {
    // Boolean property read through isUseConcurrentCaching. It is hidden and given no text,
    // matching its two method entries.
    PropertyDescriptor useConcurrentCaching = new PropertyDescriptor(
      "useConcurrentCaching",
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "isUseConcurrentCaching",
        null,
        "boolean"),
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setUseConcurrentCaching",
        new String[] {"boolean"},
        "void"));
    useConcurrentCaching.setBound(false);
    useConcurrentCaching.setConstrained(false);
    useConcurrentCaching.setPropertyEditorClass(null);
    useConcurrentCaching.setExpert(false);
    useConcurrentCaching.setHidden(true);
    tableOfPropertyDescriptors.put(useConcurrentCaching.getName(),
                                   useConcurrentCaching);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.repository.RepositoryImpl.useConcurrentCaching:");
    t.printStackTrace();
  }
  try {
    // The type name must be identical in the getter and setter lookups, RepositoryGroupContainer,
    // for the type agreement check to pass.
    PropertyDescriptor groupContainer = new PropertyDescriptor(
      "groupContainer",
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getGroupContainer",
        null,
        "atg.repository.nucleus.RepositoryGroupContainer"),
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setGroupContainer",
        new String[] {"atg.repository.nucleus.RepositoryGroupContainer"},
        "void"));
    groupContainer.setBound(false);
    groupContainer.setConstrained(false);
    groupContainer.setPropertyEditorClass(null);
    groupContainer.setExpert(false);
    groupContainer.setHidden(false);
    groupContainer.setShortDescription(mResourceBundle.getString("RepositoryImpl.groupContainer.shortDescription"));
    tableOfPropertyDescriptors.put(groupContainer.getName(),
                                   groupContainer);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.repository.RepositoryImpl.groupContainer:");
    t.printStackTrace();
  }
  try {
    // Read-only, since the write method is null. The setter for the display name resource feeds a
    // different property, repositoryDisplayNameResource.
    PropertyDescriptor repositoryDisplayName = new PropertyDescriptor(
      "repositoryDisplayName",
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getRepositoryDisplayName",
        null,
        "java.lang.String"),
      null);
    repositoryDisplayName.setBound(false);
    repositoryDisplayName.setConstrained(false);
    repositoryDisplayName.setPropertyEditorClass(null);
    repositoryDisplayName.setExpert(false);
    repositoryDisplayName.setHidden(false);
    repositoryDisplayName.setShortDescription(mResourceBundle.getString("RepositoryImpl.repositoryDisplayName.shortDescription"));
    tableOfPropertyDescriptors.put(repositoryDisplayName.getName(),
                                   repositoryDisplayName);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.repository.RepositoryImpl.repositoryDisplayName:");
    t.printStackTrace();
  }
  try {
    // Read-write String property. Both accessors and the property itself are visible with text.
    PropertyDescriptor repositoryName = new PropertyDescriptor(
      "repositoryName",
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getRepositoryName",
        null,
        "java.lang.String"),
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setRepositoryName",
        new String[] {"java.lang.String"},
        "void"));
    repositoryName.setBound(false);
    repositoryName.setConstrained(false);
    repositoryName.setPropertyEditorClass(null);
    repositoryName.setExpert(false);
    repositoryName.setHidden(false);
    repositoryName.setShortDescription(mResourceBundle.getString("RepositoryImpl.repositoryName.shortDescription"));
    tableOfPropertyDescriptors.put(repositoryName.getName(),
                                   repositoryName);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.repository.RepositoryImpl.repositoryName:");
    t.printStackTrace();
  }
  try {
    // Hidden boolean property with no text. Its getter uses the is prefix.
    PropertyDescriptor disableRepositoryGroupsCache = new PropertyDescriptor(
      "disableRepositoryGroupsCache",
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "isDisableRepositoryGroupsCache",
        null,
        "boolean"),
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setDisableRepositoryGroupsCache",
        new String[] {"boolean"},
        "void"));
    disableRepositoryGroupsCache.setBound(false);
    disableRepositoryGroupsCache.setConstrained(false);
    disableRepositoryGroupsCache.setPropertyEditorClass(null);
    disableRepositoryGroupsCache.setExpert(false);
    disableRepositoryGroupsCache.setHidden(true);
    tableOfPropertyDescriptors.put(disableRepositoryGroupsCache.getName(),
                                   disableRepositoryGroupsCache);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.repository.RepositoryImpl.disableRepositoryGroupsCache:");
    t.printStackTrace();
  }
  try {
    // Visible with text although its getter's method descriptor is hidden.
    PropertyDescriptor repositoryDisplayNameResource = new PropertyDescriptor(
      "repositoryDisplayNameResource",
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getRepositoryDisplayNameResource",
        null,
        "java.lang.String"),
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setRepositoryDisplayNameResource",
        new String[] {"java.lang.String"},
        "void"));
    repositoryDisplayNameResource.setBound(false);
    repositoryDisplayNameResource.setConstrained(false);
    repositoryDisplayNameResource.setPropertyEditorClass(null);
    repositoryDisplayNameResource.setExpert(false);
    repositoryDisplayNameResource.setHidden(false);
    repositoryDisplayNameResource.setShortDescription(mResourceBundle.getString("RepositoryImpl.repositoryDisplayNameResource.shortDescription"));
    tableOfPropertyDescriptors.put(repositoryDisplayNameResource.getName(),
                                   repositoryDisplayNameResource);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.repository.RepositoryImpl.repositoryDisplayNameResource:");
    t.printStackTrace();
  }
  try {
    // Hidden property with no text, like both of its method descriptors.
    PropertyDescriptor groupProperties = new PropertyDescriptor(
      "groupProperties",
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "getGroupProperties",
        null,
        "atg.repository.groups.GroupProperties"),
      methodReferenceFor(
        atg.repository.RepositoryImpl.class,
        "setGroupProperties",
        new String[] {"atg.repository.groups.GroupProperties"},
        "void"));
    groupProperties.setBound(false);
    groupProperties.setConstrained(false);
    groupProperties.setPropertyEditorClass(null);
    groupProperties.setExpert(false);
    groupProperties.setHidden(true);
    tableOfPropertyDescriptors.put(groupProperties.getName(),
                                   groupProperties);
  } catch (Throwable t) {
    System.err.println("Error adding property descriptor atg.repository.RepositoryImpl.groupProperties:");
    t.printStackTrace();
  }
    // Runs after all 14 blocks, whatever their outcome. Properties skipped by a caught failure are
    // absent from the cached array until propertyDescriptors is reset to null.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(
      atg.repository.RepositoryImpl.class,
      repositoryImplBeanInfo,
      tableOfPropertyDescriptors);
  }
  /**
   * The first call builds the descriptor, and later calls return the same cached object for this
   * and every other instance.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
  }
  /**
   * Replaces the shared cached value for all instances. Passing null makes the next
   * getBeanDescriptor call rebuild it.
   */
  public void setBeanDescriptor(BeanDescriptor value) {
    beanDescriptor = value;
  }
  /**
   * Lazy like the other getters. Once built, the array is returned directly without consulting the
   * bundle again.
   */
  public EventSetDescriptor [] getEventSetDescriptors() {
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();
    return eventSetDescriptors;
  }
  /**
   * Overwrites the shared event set cache. Null forces regeneration on the next getter call.
   */
  public void setEventSetDescriptors(EventSetDescriptor [] value) {
    eventSetDescriptors = value;
  }
  /**
   * Example: the first call finds methodDescriptors null, runs all 38 blocks and caches the merged
   * array. A second call skips generation and returns that same array object.
   */
  public MethodDescriptor [] getMethodDescriptors() {
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return methodDescriptors;
  }
  /**
   * Overwrites the shared method cache for every instance. Null triggers a full rebuild, including
   * re-reading every bundle key.
   */
  public void setMethodDescriptors(MethodDescriptor [] value) {
    methodDescriptors = value;
  }
  /**
   * The first call builds the properties through generatePropertyDescriptorData, and later calls
   * return the cached array unchanged.
   */
  public PropertyDescriptor [] getPropertyDescriptors() {
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return propertyDescriptors;
  }
  /**
   * Overwrites the shared property cache. Null makes the next getPropertyDescriptors call run the
   * 14 property blocks again.
   */
  public void setPropertyDescriptors(PropertyDescriptor [] value) {
    propertyDescriptors = value;
  }
}
