/*
 * Describes the ItemCacheMixed bean to JavaBeans introspection by building its bean, event set,
 * method and property descriptors lazily and caching each in a static field shared by all
 * instances. Each public getter checks its static field and, when that field is null, runs the
 * matching generate method. That method first fetches the shared instance, which loads the
 * resource bundle on the way. It then builds the locally declared descriptors into a map and hands
 * them to the superclass merge helper, whose result is stored in the field. The setters overwrite
 * those same static fields, so a value set through any instance is seen by all of them.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class ItemCacheMixedBeanInfo extends GeneratedBeanInfo {

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // static data members
  ////////////////////////////////////////////////////////////////////////////////////////////////////

  public static String beanInfoGeneratorVersion = "$Id$";

  /** The shared instance. */
  static ItemCacheMixedBeanInfo mBeanInfo;

  /** Initialized by generateBeanDescriptorData() and returned by getBeanDescriptor(). */
  static BeanDescriptor beanDescriptor;

  /** Initialized by generateEventSetDescriptorData() and returned by getEventSetDescriptors(). */
  static EventSetDescriptor[] eventSetDescriptors;

  /** Initialized by generateMethodDescriptorData() and returned by getMethodDescriptors(). */
  static MethodDescriptor[] methodDescriptors;

  /** Initialized by generatePropertyDescriptorData() and returned by getPropertyDescriptors(). */
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Holds the bundle whose keys supply parameter and property short descriptions; it is loaded at
   * most once by _initResourceBundle and must already be loaded before the generate methods call
   * getString on it.
   */
  static ResourceBundle mResourceBundle;

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // methods
  ////////////////////////////////////////////////////////////////////////////////////////////////////

  /** Initializes our resource bundle. */
  private static synchronized ResourceBundle _initResourceBundle() {
    // Loads the bundle only on first use; because the method is static synchronized, concurrent
    // callers serialize on the class and only the first one assigns the field. If the bundle
    // cannot be found, ResourceBundle.getBundle throws MissingResourceException from here.
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
    } // end if
    return mResourceBundle;
  } // _initResourceBundle(.)

  /** Returns the shared instance. */
  private ItemCacheMixedBeanInfo getItemCacheMixedBeanInfo() {
    // Loading the bundle here, ahead of the instance check, is what ensures mResourceBundle is
    // non-null when generateMethodDescriptorData and generatePropertyDescriptorData later read
    // descriptions from it.
    _initResourceBundle();
    // The shared instance is created on the first call and reused afterwards; it may be a
    // different object from this, but because every descriptor field is static, that does not
    // change what the getters return.
    if (mBeanInfo == null) {
      mBeanInfo = new ItemCacheMixedBeanInfo();
    }
    return mBeanInfo;
  } // getItemCacheMixedBeanInfo(.)

  /** Initializes the beanDescriptor static data member. */
  private void generateBeanDescriptorData() {
    ItemCacheMixedBeanInfo beanInfo = getItemCacheMixedBeanInfo();
    // The descriptor names ItemCacheMixed, the class being described, not this BeanInfo class.
    beanDescriptor = new BeanDescriptor(atg.adapter.gsa.ItemCacheMixed.class);
    // Stores the descriptor through the shared instance's setter, which writes the same static
    // field just assigned, before superclass attributes are merged into it.
    beanInfo.setBeanDescriptor(beanDescriptor);
    // Merge in attributes from superclasses
    mergeSuperclassAttributeBeanInfos(atg.adapter.gsa.ItemCacheMixed.class, beanInfo);
  } // generateBeanDescriptorData(.)

  /** Initializes the eventSetDescriptors static data member. */
  private void generateEventSetDescriptorData() {
    ItemCacheMixedBeanInfo beanInfo = getItemCacheMixedBeanInfo();
    // No event sets are declared locally, so this map stays empty and the resulting array holds
    // only what the merge helper brings in from superclasses.
    ConcurrentHashMap eventSets = new ConcurrentHashMap();
    // Merge in event sets from superclasses
    eventSetDescriptors =
      mergeSuperclassEventSetBeanInfos(atg.adapter.gsa.ItemCacheMixed.class, beanInfo, eventSets);
  } // generateEventSetDescriptorData(.)

  /** Initializes the methodDescriptors static data member. */
  private void generateMethodDescriptorData() {
    ItemCacheMixedBeanInfo beanInfo = getItemCacheMixedBeanInfo();
    // Keyed by the methodSignature of each reflected method, so a second descriptor with the same
    // signature would replace the first rather than sit beside it.
    ConcurrentHashMap methods = new ConcurrentHashMap();
    // Each descriptor gets its own try block: if a method cannot be resolved or a description key
    // is missing, the error is printed and only that descriptor is left out, while the remaining
    // ones are still built.
    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "getLocalItemCache", null, null));
      md.setExpert(false);
      // Every method descriptor declared in this method is marked hidden and not expert; they stay
      // in the introspection result but carry the hidden flag.
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    } catch (Throwable e1) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCacheMixed.getLocalItemCache:");
      e1.printStackTrace();
    }
    try {
      // The parameter name is set by hand because a ParameterDescriptor built this way carries no
      // name of its own; the String array on the next line gives the parameter type name for
      // setLocalItemCache.
      ParameterDescriptor param$pLocalItemCache = new ParameterDescriptor();
      param$pLocalItemCache.setName("pLocalItemCache");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "setLocalItemCache", new String[] {"atg.adapter.gsa.GSALocalItemCache"}, null),
        new ParameterDescriptor[] {param$pLocalItemCache});
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    } catch (Throwable e1) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCacheMixed.setLocalItemCache:");
      e1.printStackTrace();
    }
    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "getExternalItemCache", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    } catch (Throwable e1) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCacheMixed.getExternalItemCache:");
      e1.printStackTrace();
    }
    try {
      ParameterDescriptor param$pExternalItemCache = new ParameterDescriptor();
      param$pExternalItemCache.setName("pExternalItemCache");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "setExternalItemCache", new String[] {"atg.adapter.gsa.GSAExternalItemCache"}, null),
        new ParameterDescriptor[] {param$pExternalItemCache});
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    } catch (Throwable e1) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCacheMixed.setExternalItemCache:");
      e1.printStackTrace();
    }
    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "getItemCacheSize", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    } catch (Throwable e1) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCacheMixed.getItemCacheSize:");
      e1.printStackTrace();
    }
    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "getEntryCount", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    } catch (Throwable e1) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCacheMixed.getEntryCount:");
      e1.printStackTrace();
    }
    try {
      ParameterDescriptor param$pId = new ParameterDescriptor();
      param$pId.setName("pId");
      // Only pId and pItem get descriptions from the bundle, while pItemPreviouslyInCache has a
      // name only; a missing key makes getString throw, and the catch below then drops the whole
      // putItemHook descriptor.
      param$pId.setShortDescription(mResourceBundle.getString("ItemCacheMixed.putItemHook.param0.shortDescription"));
      ParameterDescriptor param$pItem = new ParameterDescriptor();
      param$pItem.setName("pItem");
      param$pItem.setShortDescription(mResourceBundle.getString("ItemCacheMixed.putItemHook.param1.shortDescription"));
      ParameterDescriptor param$pItemPreviouslyInCache = new ParameterDescriptor();
      param$pItemPreviouslyInCache.setName("pItemPreviouslyInCache");
      // The parameter type names follow the declared order: String, GSAItem and the boxed
      // java.lang.Boolean rather than primitive boolean. The ParameterDescriptor array must list
      // the parameters in that same order.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "putItemHook", new String[] {"java.lang.String","atg.adapter.gsa.GSAItem","java.lang.Boolean"}, null),
        new ParameterDescriptor[] {param$pId,param$pItem,param$pItemPreviouslyInCache});
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    } catch (Throwable e1) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCacheMixed.putItemHook:");
      e1.printStackTrace();
    }
    try {
      ParameterDescriptor param$pUseWeakCache = new ParameterDescriptor();
      param$pUseWeakCache.setName("pUseWeakCache");
      // Here the primitive type is written as the keyword boolean, in contrast to the boxed
      // java.lang.Boolean named for putItemHook.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "invalidateHook", new String[] {"boolean"}, null),
        new ParameterDescriptor[] {param$pUseWeakCache});
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    } catch (Throwable e1) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCacheMixed.invalidateHook:");
      e1.printStackTrace();
    }
    try {
      ParameterDescriptor param$pItem = new ParameterDescriptor();
      param$pItem.setName("pItem");
      // As with putItemHook, only the first parameter takes a bundle description; pPutInWeakCache
      // has just its name.
      param$pItem.setShortDescription(mResourceBundle.getString("ItemCacheMixed.removeItemHook.param0.shortDescription"));
      ParameterDescriptor param$pPutInWeakCache = new ParameterDescriptor();
      param$pPutInWeakCache.setName("pPutInWeakCache");
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "removeItemHook", new String[] {"atg.adapter.gsa.GSAItem","boolean"}, null),
        new ParameterDescriptor[] {param$pItem,param$pPutInWeakCache});
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    } catch (Throwable e1) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCacheMixed.removeItemHook:");
      e1.printStackTrace();
    }
    try {
      // getItemIds and getAllItems also back read-only properties further down; here they are
      // described only as hidden methods.
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "getItemIds", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    } catch (Throwable e1) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCacheMixed.getItemIds:");
      e1.printStackTrace();
    }
    try {
      MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "getAllItems", null, null));
      md.setExpert(false);
      md.setHidden(true);
      methods.put(methodSignature(md.getMethod()), md);
    } catch (Throwable e1) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCacheMixed.getAllItems:");
      e1.printStackTrace();
    }
    // Merge in methods from superclasses
    methodDescriptors =
      mergeSuperclassMethodBeanInfos(atg.adapter.gsa.ItemCacheMixed.class, beanInfo, methods);
  } // generateMethodDescriptorData(.)

  /** Initializes the propertyDescriptors static data member. */
  private void generatePropertyDescriptorData() {
    ItemCacheMixedBeanInfo beanInfo = getItemCacheMixedBeanInfo();
    ConcurrentHashMap properties = new ConcurrentHashMap();
    // Properties are keyed by name, so at most one descriptor per property name reaches the merge.
    try {
      // A null write method makes itemIds read-only; the last argument to methodReferenceFor names
      // the return type, java.util.List here, and it is void for the setters below.
      PropertyDescriptor pd = new PropertyDescriptor("itemIds",
        methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "getItemIds", null, "java.util.List"),
        null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      properties.put(pd.getName(), pd);
    } catch (Throwable e1) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCacheMixed.itemIds:");
      e1.printStackTrace();
    }
    try {
      // itemCacheSize has both an int getter and an int setter, and it is the only property here
      // left unhidden with a bundle description; every other property in this method is hidden.
      PropertyDescriptor pd = new PropertyDescriptor("itemCacheSize",
        methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "getItemCacheSize", null, "int"),
        methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "setItemCacheSize", new String[] {"int"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      // A missing description key throws inside this try, so the whole itemCacheSize descriptor
      // would be dropped, not just its description.
      pd.setShortDescription(mResourceBundle.getString("ItemCacheMixed.itemCacheSize.shortDescription"));
      properties.put(pd.getName(), pd);
    } catch (Throwable e1) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCacheMixed.itemCacheSize:");
      e1.printStackTrace();
    }
    try {
      // localItemCache and externalItemCache are read-write like itemCacheSize but hidden,
      // matching their hidden getter and setter method descriptors above.
      PropertyDescriptor pd = new PropertyDescriptor("localItemCache",
        methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "getLocalItemCache", null, "atg.adapter.gsa.GSALocalItemCache"),
        methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "setLocalItemCache", new String[] {"atg.adapter.gsa.GSALocalItemCache"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      properties.put(pd.getName(), pd);
    } catch (Throwable e1) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCacheMixed.localItemCache:");
      e1.printStackTrace();
    }
    try {
      // entryCount, like itemIds and allItems, passes null for the write method and so is
      // read-only.
      PropertyDescriptor pd = new PropertyDescriptor("entryCount",
        methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "getEntryCount", null, "int"),
        null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      properties.put(pd.getName(), pd);
    } catch (Throwable e1) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCacheMixed.entryCount:");
      e1.printStackTrace();
    }
    try {
      PropertyDescriptor pd = new PropertyDescriptor("externalItemCache",
        methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "getExternalItemCache", null, "atg.adapter.gsa.GSAExternalItemCache"),
        methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "setExternalItemCache", new String[] {"atg.adapter.gsa.GSAExternalItemCache"}, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      properties.put(pd.getName(), pd);
    } catch (Throwable e1) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCacheMixed.externalItemCache:");
      e1.printStackTrace();
    }
    try {
      // allItems exposes getAllItems with return type java.util.Map and has no setter.
      PropertyDescriptor pd = new PropertyDescriptor("allItems",
        methodReferenceFor(atg.adapter.gsa.ItemCacheMixed.class, "getAllItems", null, "java.util.Map"),
        null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);
      properties.put(pd.getName(), pd);
    } catch (Throwable e1) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCacheMixed.allItems:");
      e1.printStackTrace();
    }
    // Merge in properties from superclasses
    propertyDescriptors =
      mergeSuperclassPropertyBeanInfos(atg.adapter.gsa.ItemCacheMixed.class, beanInfo, properties);
  } // generatePropertyDescriptorData(.)

  /** Returns the beanDescriptor static data member. */
  public BeanDescriptor getBeanDescriptor() {
    // Null means the descriptor has not been built yet, so the first call builds it; after
    // setBeanDescriptor(null), the next call builds it again.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  } // getBeanDescriptor(.)

  /** Sets the beanDescriptor static data member. */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    beanDescriptor = pBeanDescriptor;
  } // setBeanDescriptor(.)

  /** Returns the eventSetDescriptors static data member. */
  public EventSetDescriptor[] getEventSetDescriptors() {
    // The same null check applies here; every call after the first returns the same static array
    // reference rather than a fresh copy.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  } // getEventSetDescriptors(.)

  /** Sets the eventSetDescriptors static data member. */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    // Replacing the array here affects every instance, since the field is static; passing null
    // forces regeneration on the next get.
    eventSetDescriptors = pEventSetDescriptors;
  } // setEventSetDescriptors(.)

  /** Returns the methodDescriptors static data member. */
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null) {
      // Generation also needs the resource bundle, which getItemCacheMixedBeanInfo loads before
      // any description is read.
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  } // getMethodDescriptors(.)

  /** Sets the methodDescriptors static data member. */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    methodDescriptors = pMethodDescriptors;
  } // setMethodDescriptors(.)

  /** Returns the propertyDescriptors static data member. */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null) {
      // Any property whose try block failed is simply absent from the merged array returned here.
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  } // getPropertyDescriptors(.)

  /** Sets the propertyDescriptors static data member. */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    propertyDescriptors = pPropertyDescriptors;
  } // setPropertyDescriptors(.)
} // ItemCacheMixedBeanInfo
