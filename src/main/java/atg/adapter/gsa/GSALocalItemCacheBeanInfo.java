/*
 * Supplies java.beans metadata for GSALocalItemCache: a bean descriptor, event sets, method
 * descriptors and property descriptors. Each public getter builds its array lazily on first use
 * through a private generate method. Each generate method first fetches the shared singleton,
 * which also loads the resource bundle, then fills a map and hands it with the target class to a
 * superclass merge helper. All results live in static fields, so every instance of this class sees
 * the same descriptors once any one has built them. Each descriptor is built in its own try/catch,
 * so one failure prints to stderr and drops only that entry.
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

/**
 * BeanInfo class for the atg.adapter.gsa.GSALocalItemCache class.
 **/


public
class GSALocalItemCacheBeanInfo extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Lazily created shared instance returned by getGSALocalItemCacheBeanInfo and passed to every
   * merge call; it is never reset once set.
   */
  static GSALocalItemCacheBeanInfo mBeanInfo;
  
  /**
   * Builds the bean descriptor on the first call, or after it has been set to null, then returns
   * the static value, so later calls from any instance skip generation.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  /**
   * Writes the static field, so the value replaces the descriptor seen by every instance; passing
   * null makes the next getBeanDescriptor call regenerate it.
   */
  public void setBeanDescriptor(BeanDescriptor bd)
  {
    beanDescriptor = bd;
  }

  /**
   * Same lazy pattern as getBeanDescriptor: the event-set array is built once from the superclass
   * merge and then reused.
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  /**
   * Overwrites the shared static array for all instances; null forces the next getter call to
   * rebuild it.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] esda)
  {
    eventSetDescriptors = esda;
  }

  /**
   * Returns the merged method descriptors, building them on first call; the 22 descriptors built
   * below are the only entries this class adds to the merge.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  /**
   * Replaces the static method array seen by every instance; null triggers regeneration on the
   * next getMethodDescriptors call.
   */
  public void setMethodDescriptors(MethodDescriptor[] mda)
  {
    methodDescriptors = mda;
  }

  /**
   * Returns the merged property descriptors, generating them on first use from the 12 properties
   * described below plus whatever the superclass merge contributes.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  /**
   * Static assignment, so the new array is shared by all instances; null makes
   * getPropertyDescriptors rebuild it.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pda)
  {
    propertyDescriptors = pda;
  }

  /**
   * These four statics back the getters above; static storage means the singleton's setter and an
   * instance's own field refer to the same slot.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;


  /**
   * Loaded once by _initResourceBundle; every short description below is looked up here by a key
   * of the form class.member.shortDescription.
   */
  static ResourceBundle mResourceBundle;

  /**
   * Synchronized so that concurrent first callers load the bundle once; ResourceBundle.getBundle
   * throws MissingResourceException if the bundle cannot be found, and nothing in this class
   * catches that outside the per-descriptor try blocks.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null) {
      String bundleName = "atg.adapter.gsa.GsaBeanInfoResources";
      mResourceBundle = ResourceBundle.getBundle(bundleName);
    }
    return mResourceBundle;
  }

  /**
   * Returns the shared instance used as the merge target, first making sure the resource bundle is
   * loaded, because the generate methods read mResourceBundle directly after calling this.
   */
  private
  GSALocalItemCacheBeanInfo getGSALocalItemCacheBeanInfo()
  {
    // Must run before any getString call below; without it mResourceBundle could still be null and
    // every descriptor with a short description would fail with a NullPointerException, which its
    // catch would turn into a dropped entry.
    _initResourceBundle();
    // The null check is not synchronized, unlike the bundle load, so two threads arriving together
    // could each create an instance; the last one assigned is kept.
    if (mBeanInfo == null) {
      mBeanInfo = new GSALocalItemCacheBeanInfo();
    }
    return mBeanInfo;
  }

  /**
   * Creates the descriptor for the target class, stores it through the singleton, then asks the
   * superclass helper to merge inherited attributes into it.
   */
  private void generateBeanDescriptorData()
  {
    // Called first so that the bundle is loaded and a merge target exists before anything else
    // runs.
    GSALocalItemCacheBeanInfo beanInfo = getGSALocalItemCacheBeanInfo();

    // This local shadows the static field of the same name; the value reaches the field only
    // through the setter call on the next line.
    BeanDescriptor beanDescriptor = new BeanDescriptor(atg.adapter.gsa.GSALocalItemCache.class);
    // Because the setter writes the static field, storing through the singleton also makes the
    // value visible to this instance's getter.
    beanInfo.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(atg.adapter.gsa.GSALocalItemCache.class, beanInfo);
  }

  /**
   * There are no event sets of its own, so an empty map goes to the merge and the result comes
   * entirely from what the helper returns for the class.
   */
  private void generateEventSetDescriptorData()
  {
    GSALocalItemCacheBeanInfo beanInfo = getGSALocalItemCacheBeanInfo();

    // The local map shadows the static array of the same name, which is why the next line assigns
    // through this to reach the field.
    ConcurrentHashMap eventSetDescriptors = new ConcurrentHashMap();
    this.eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.adapter.gsa.GSALocalItemCache.class, beanInfo, eventSetDescriptors);
  }

  /**
   * Builds one MethodDescriptor per exposed method of GSALocalItemCache, 22 in all: 6 visible ones
   * carry a short description from the bundle and 16 are hidden. Each sits in its own try block so
   * a missing method or bundle key loses only that entry; the map is then merged with the
   * superclass descriptors.
   */
  private void generateMethodDescriptorData()
  {
    GSALocalItemCacheBeanInfo beanInfo = getGSALocalItemCacheBeanInfo();

    // Keyed by methodSignature of the resolved Method, so a later put with the same key would
    // replace an earlier one; the raw type matches what the merge helper receives.
    ConcurrentHashMap methodDescriptors = new ConcurrentHashMap();
    MethodDescriptor getItemDescriptorMD = null;

    // A null parameter list is what this file passes for methods that take no arguments.
    try {
      getItemDescriptorMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getItemDescriptor", null, null));
      getItemDescriptorMD.setExpert(false);
      getItemDescriptorMD.setHidden(false);
      // getString throws MissingResourceException for an absent key; the catch below then drops
      // this descriptor entirely, so a visible method with no bundle entry ends up with no
      // descriptor rather than one without a description.
      getItemDescriptorMD.setShortDescription(mResourceBundle.getString("GSALocalItemCache.getItemDescriptor.shortDescription"));
      // The key comes from the Method actually resolved, not from the name string, so both getItem
      // overloads further down can be stored under their own signatures.
      methodDescriptors.put(methodSignature(getItemDescriptorMD.getMethod()), getItemDescriptorMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.getItemDescriptor:");
      t.printStackTrace();
    }

    MethodDescriptor getItemCacheSizeMD = null;

    try {
      getItemCacheSizeMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getItemCacheSize", null, null));
      getItemCacheSizeMD.setExpert(false);
      // Hidden descriptors are given no short description, so they make no bundle lookup and
      // cannot fail on a missing key.
      getItemCacheSizeMD.setHidden(true);
      methodDescriptors.put(methodSignature(getItemCacheSizeMD.getMethod()), getItemCacheSizeMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.getItemCacheSize:");
      t.printStackTrace();
    }

    MethodDescriptor getEntrySubCountMD = null;

    try {
      getEntrySubCountMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getEntrySubCount", null, null));
      getEntrySubCountMD.setExpert(false);
      getEntrySubCountMD.setHidden(true);
      methodDescriptors.put(methodSignature(getEntrySubCountMD.getMethod()), getEntrySubCountMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.getEntrySubCount:");
      t.printStackTrace();
    }

    MethodDescriptor getAccessSubCountMD = null;

    try {
      getAccessSubCountMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getAccessSubCount", null, null));
      getAccessSubCountMD.setExpert(false);
      getAccessSubCountMD.setHidden(true);
      methodDescriptors.put(methodSignature(getAccessSubCountMD.getMethod()), getAccessSubCountMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.getAccessSubCount:");
      t.printStackTrace();
    }

    MethodDescriptor getHitSubCountMD = null;

    try {
      getHitSubCountMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getHitSubCount", null, null));
      getHitSubCountMD.setExpert(false);
      getHitSubCountMD.setHidden(true);
      methodDescriptors.put(methodSignature(getHitSubCountMD.getMethod()), getHitSubCountMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.getHitSubCount:");
      t.printStackTrace();
    }

    MethodDescriptor resetHitSubCountMD = null;

    try {
      resetHitSubCountMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "resetHitSubCount", null, null));
      resetHitSubCountMD.setExpert(false);
      // One of the two reset methods marked visible; resetStatistics further down is hidden.
      resetHitSubCountMD.setHidden(false);
      // A missing key here removes the resetHitSubCount descriptor while the hidden getHitSubCount
      // entry above stays.
      resetHitSubCountMD.setShortDescription(mResourceBundle.getString("GSALocalItemCache.resetHitSubCount.shortDescription"));
      methodDescriptors.put(methodSignature(resetHitSubCountMD.getMethod()), resetHitSubCountMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.resetHitSubCount:");
      t.printStackTrace();
    }

    MethodDescriptor getMissSubCountMD = null;

    try {
      getMissSubCountMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getMissSubCount", null, null));
      getMissSubCountMD.setExpert(false);
      getMissSubCountMD.setHidden(true);
      methodDescriptors.put(methodSignature(getMissSubCountMD.getMethod()), getMissSubCountMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.getMissSubCount:");
      t.printStackTrace();
    }

    MethodDescriptor resetMissSubCountMD = null;

    try {
      resetMissSubCountMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "resetMissSubCount", null, null));
      resetMissSubCountMD.setExpert(false);
      resetMissSubCountMD.setHidden(false);
      resetMissSubCountMD.setShortDescription(mResourceBundle.getString("GSALocalItemCache.resetMissSubCount.shortDescription"));
      methodDescriptors.put(methodSignature(resetMissSubCountMD.getMethod()), resetMissSubCountMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.resetMissSubCount:");
      t.printStackTrace();
    }

    MethodDescriptor setMainLRUCullsMD = null;

    try {
      // Setters get a one-element ParameterDescriptor array whose name and description match the
      // single int argument named in the lookup on the MethodDescriptor line.
      ParameterDescriptor setMainLRUCullsPDs[] = new ParameterDescriptor[1];
      ParameterDescriptor setMainLRUCullsPD0 = new ParameterDescriptor();
      setMainLRUCullsPD0.setName("pMainLRUCulls");
      // Even though this setter is hidden, its parameter description is read from the bundle, so a
      // missing param0 key drops the setter's descriptor as well.
      setMainLRUCullsPD0.setShortDescription(mResourceBundle.getString("GSALocalItemCache.setMainLRUCulls.param0.shortDescription"));
      setMainLRUCullsPDs[0] = setMainLRUCullsPD0;
      // The parameter type list {"int"} selects the int overload; the two-argument
      // MethodDescriptor constructor attaches the parameter array built just above.
      setMainLRUCullsMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "setMainLRUCulls", new String[] {"int"}, null), setMainLRUCullsPDs);
      setMainLRUCullsMD.setExpert(false);
      setMainLRUCullsMD.setHidden(true);
      methodDescriptors.put(methodSignature(setMainLRUCullsMD.getMethod()), setMainLRUCullsMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.setMainLRUCulls:");
      t.printStackTrace();
    }

    MethodDescriptor getMainLRUCullsMD = null;

    try {
      getMainLRUCullsMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getMainLRUCulls", null, null));
      getMainLRUCullsMD.setExpert(false);
      // The getter side of mainLRUCulls is visible while its setter above is hidden; the property
      // descriptor later exposes both as a read/write property.
      getMainLRUCullsMD.setHidden(false);
      getMainLRUCullsMD.setShortDescription(mResourceBundle.getString("GSALocalItemCache.getMainLRUCulls.shortDescription"));
      methodDescriptors.put(methodSignature(getMainLRUCullsMD.getMethod()), getMainLRUCullsMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.getMainLRUCulls:");
      t.printStackTrace();
    }

    MethodDescriptor setMainLRUTotalItemsCulledMD = null;

    try {
      ParameterDescriptor setMainLRUTotalItemsCulledPDs[] = new ParameterDescriptor[1];
      ParameterDescriptor setMainLRUTotalItemsCulledPD0 = new ParameterDescriptor();
      setMainLRUTotalItemsCulledPD0.setName("pMainLRUTotalItemsCulled");
      setMainLRUTotalItemsCulledPD0.setShortDescription(mResourceBundle.getString("GSALocalItemCache.setMainLRUTotalItemsCulled.param0.shortDescription"));
      setMainLRUTotalItemsCulledPDs[0] = setMainLRUTotalItemsCulledPD0;
      // Same shape as setMainLRUCulls: one int parameter, a bundle description for it, and a
      // hidden descriptor.
      setMainLRUTotalItemsCulledMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "setMainLRUTotalItemsCulled", new String[] {"int"}, null), setMainLRUTotalItemsCulledPDs);
      setMainLRUTotalItemsCulledMD.setExpert(false);
      setMainLRUTotalItemsCulledMD.setHidden(true);
      methodDescriptors.put(methodSignature(setMainLRUTotalItemsCulledMD.getMethod()), setMainLRUTotalItemsCulledMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.setMainLRUTotalItemsCulled:");
      t.printStackTrace();
    }

    MethodDescriptor getMainLRUTotalItemsCulledMD = null;

    try {
      getMainLRUTotalItemsCulledMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getMainLRUTotalItemsCulled", null, null));
      getMainLRUTotalItemsCulledMD.setExpert(false);
      getMainLRUTotalItemsCulledMD.setHidden(false);
      getMainLRUTotalItemsCulledMD.setShortDescription(mResourceBundle.getString("GSALocalItemCache.getMainLRUTotalItemsCulled.shortDescription"));
      methodDescriptors.put(methodSignature(getMainLRUTotalItemsCulledMD.getMethod()), getMainLRUTotalItemsCulledMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.getMainLRUTotalItemsCulled:");
      t.printStackTrace();
    }

    MethodDescriptor setMainLRUMaxItemsCulledMD = null;

    try {
      ParameterDescriptor setMainLRUMaxItemsCulledPDs[] = new ParameterDescriptor[1];
      ParameterDescriptor setMainLRUMaxItemsCulledPD0 = new ParameterDescriptor();
      setMainLRUMaxItemsCulledPD0.setName("pMainLRUMaxItemsCulled");
      setMainLRUMaxItemsCulledPD0.setShortDescription(mResourceBundle.getString("GSALocalItemCache.setMainLRUMaxItemsCulled.param0.shortDescription"));
      setMainLRUMaxItemsCulledPDs[0] = setMainLRUMaxItemsCulledPD0;
      // Third hidden int setter; its parameter description key follows the pattern setter name
      // then param0.
      setMainLRUMaxItemsCulledMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "setMainLRUMaxItemsCulled", new String[] {"int"}, null), setMainLRUMaxItemsCulledPDs);
      setMainLRUMaxItemsCulledMD.setExpert(false);
      setMainLRUMaxItemsCulledMD.setHidden(true);
      methodDescriptors.put(methodSignature(setMainLRUMaxItemsCulledMD.getMethod()), setMainLRUMaxItemsCulledMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.setMainLRUMaxItemsCulled:");
      t.printStackTrace();
    }

    MethodDescriptor getMainLRUMaxItemsCulledMD = null;

    try {
      getMainLRUMaxItemsCulledMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getMainLRUMaxItemsCulled", null, null));
      getMainLRUMaxItemsCulledMD.setExpert(false);
      getMainLRUMaxItemsCulledMD.setHidden(false);
      getMainLRUMaxItemsCulledMD.setShortDescription(mResourceBundle.getString("GSALocalItemCache.getMainLRUMaxItemsCulled.shortDescription"));
      methodDescriptors.put(methodSignature(getMainLRUMaxItemsCulledMD.getMethod()), getMainLRUMaxItemsCulledMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.getMainLRUMaxItemsCulled:");
      t.printStackTrace();
    }

    // First of two getItem overloads; its parameters carry names only, with no bundle lookups, so
    // these descriptors fail only if the method cannot be resolved.
    MethodDescriptor getItemMD = null;

    try {
      ParameterDescriptor getItemPDs[] = new ParameterDescriptor[1];
      ParameterDescriptor getItemPD0 = new ParameterDescriptor();
      getItemPD0.setName("pId");
      getItemPDs[0] = getItemPD0;
      // The single java.lang.String type selects getItem(String); the other overload is picked by
      // its two-type list below.
      getItemMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getItem", new String[] {"java.lang.String"}, null), getItemPDs);
      getItemMD.setExpert(false);
      getItemMD.setHidden(true);
      methodDescriptors.put(methodSignature(getItemMD.getMethod()), getItemMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.getItem:");
      t.printStackTrace();
    }

    // Distinct local names keep the two overloads apart here, while the error text names both the
    // same, so stderr output alone does not tell which overload failed.
    MethodDescriptor getItem1MD = null;

    try {
      ParameterDescriptor getItem1PDs[] = new ParameterDescriptor[2];
      ParameterDescriptor getItem1PD0 = new ParameterDescriptor();
      getItem1PD0.setName("pId");
      getItem1PDs[0] = getItem1PD0;
      ParameterDescriptor getItem1PD1 = new ParameterDescriptor();
      getItem1PD1.setName("pRecacheItem");
      getItem1PDs[1] = getItem1PD1;
      // The two-element type list {String, boolean} must match pId and pRecacheItem in order,
      // since the ParameterDescriptor array is positional.
      getItem1MD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getItem", new String[] {"java.lang.String", "boolean"}, null), getItem1PDs);
      getItem1MD.setExpert(false);
      getItem1MD.setHidden(true);
      methodDescriptors.put(methodSignature(getItem1MD.getMethod()), getItem1MD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.getItem:");
      t.printStackTrace();
    }

    MethodDescriptor invalidateInternalMD = null;

    try {
      ParameterDescriptor invalidateInternalPDs[] = new ParameterDescriptor[1];
      ParameterDescriptor invalidateInternalPD0 = new ParameterDescriptor();
      invalidateInternalPD0.setName("pWeakItemCache");
      invalidateInternalPDs[0] = invalidateInternalPD0;
      // The parameter type is given as a fully qualified class name string, resolved against
      // GSALocalItemCache the same way the primitive names are.
      invalidateInternalMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "invalidateInternal", new String[] {"atg.adapter.gsa.GSAWeakItemCache"}, null), invalidateInternalPDs);
      invalidateInternalMD.setExpert(false);
      invalidateInternalMD.setHidden(true);
      methodDescriptors.put(methodSignature(invalidateInternalMD.getMethod()), invalidateInternalMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.invalidateInternal:");
      t.printStackTrace();
    }

    MethodDescriptor getLRUMD = null;

    try {
      getLRUMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getLRU", null, null));
      getLRUMD.setExpert(false);
      getLRUMD.setHidden(true);
      methodDescriptors.put(methodSignature(getLRUMD.getMethod()), getLRUMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.getLRU:");
      t.printStackTrace();
    }

    MethodDescriptor getItemIdsMD = null;

    try {
      getItemIdsMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getItemIds", null, null));
      getItemIdsMD.setExpert(false);
      getItemIdsMD.setHidden(true);
      methodDescriptors.put(methodSignature(getItemIdsMD.getMethod()), getItemIdsMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.getItemIds:");
      t.printStackTrace();
    }

    MethodDescriptor getItemsMD = null;

    try {
      getItemsMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getItems", null, null));
      getItemsMD.setExpert(false);
      getItemsMD.setHidden(true);
      methodDescriptors.put(methodSignature(getItemsMD.getMethod()), getItemsMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.getItems:");
      t.printStackTrace();
    }

    MethodDescriptor resetStatisticsMD = null;

    try {
      // Hidden, with no description, like the getLRU, getItemIds, getItems and dump descriptors
      // around it.
      resetStatisticsMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "resetStatistics", null, null));
      resetStatisticsMD.setExpert(false);
      resetStatisticsMD.setHidden(true);
      methodDescriptors.put(methodSignature(resetStatisticsMD.getMethod()), resetStatisticsMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.resetStatistics:");
      t.printStackTrace();
    }

    MethodDescriptor dumpMD = null;

    try {
      dumpMD = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "dump", null, null));
      dumpMD.setExpert(false);
      dumpMD.setHidden(true);
      methodDescriptors.put(methodSignature(dumpMD.getMethod()), dumpMD);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.adapter.gsa.GSALocalItemCache.dump:");
      t.printStackTrace();
    }

    // The map of own descriptors is merged with those inherited by GSALocalItemCache and the
    // returned array is stored in the static field, which ends lazy generation for every instance.
    this.methodDescriptors = mergeSuperclassMethodBeanInfos(atg.adapter.gsa.GSALocalItemCache.class, beanInfo, methodDescriptors);
  }

  /**
   * Builds 12 PropertyDescriptors keyed by property name: 4 read/write and 8 read-only, 5 of them
   * visible with bundle descriptions. The getter and setter names given here must match the class,
   * or that property is dropped and reported on stderr.
   */
  private void generatePropertyDescriptorData()
  {
    GSALocalItemCacheBeanInfo beanInfo = getGSALocalItemCacheBeanInfo();

    // Keyed by property name rather than signature, so two descriptors with the same name would
    // leave only the later one.
    ConcurrentHashMap propertyDescriptors = new ConcurrentHashMap();
    PropertyDescriptor mainLRUCullsPD = null;
    try {
      // The trailing string on each methodReferenceFor call is the expected return type, "int" for
      // the getter and "void" for the setter; the java.beans constructor checks that the read and
      // write methods agree on type and throws IntrospectionException if they do not.
      mainLRUCullsPD = new PropertyDescriptor("mainLRUCulls",
                      methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getMainLRUCulls", null, "int"),
                      methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "setMainLRUCulls", new String[] {"int"}, "void"));
      // Not bound or constrained, so tools using this descriptor expect no property change or veto
      // events from the bean.
      mainLRUCullsPD.setBound(false);
      mainLRUCullsPD.setConstrained(false);
      // A null editor class leaves editor choice to the default lookup for int.
      mainLRUCullsPD.setPropertyEditorClass(null);
      mainLRUCullsPD.setExpert(false);
      mainLRUCullsPD.setHidden(false);
      // As with methods, a missing key throws here and the catch drops the whole property, not
      // just its description.
      mainLRUCullsPD.setShortDescription(mResourceBundle.getString("GSALocalItemCache.mainLRUCulls.shortDescription"));
      // getName returns the name passed to the constructor, so the map key equals the literal
      // "mainLRUCulls".
      propertyDescriptors.put(mainLRUCullsPD.getName(), mainLRUCullsPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSALocalItemCache.mainLRUCulls:");
      t.printStackTrace();
    }

    PropertyDescriptor itemCacheSizePD = null;
    try {
      // Read/write, with a setter named setItemCacheSize; if that setter cannot be found the
      // lookup fails and this property is left out of the map.
      itemCacheSizePD = new PropertyDescriptor("itemCacheSize",
                      methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getItemCacheSize", null, "int"),
                      methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "setItemCacheSize", new String[] {"int"}, "void"));
      itemCacheSizePD.setBound(false);
      itemCacheSizePD.setConstrained(false);
      itemCacheSizePD.setPropertyEditorClass(null);
      itemCacheSizePD.setExpert(false);
      itemCacheSizePD.setHidden(false);
      itemCacheSizePD.setShortDescription(mResourceBundle.getString("GSALocalItemCache.itemCacheSize.shortDescription"));
      propertyDescriptors.put(itemCacheSizePD.getName(), itemCacheSizePD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSALocalItemCache.itemCacheSize:");
      t.printStackTrace();
    }

    PropertyDescriptor itemIdsPD = null;
    try {
      // A null write method makes the property read-only; hidden properties like this one skip the
      // description lookup.
      itemIdsPD = new PropertyDescriptor("itemIds",
                      methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getItemIds", null, "java.util.List"),
                      null);
      itemIdsPD.setBound(false);
      itemIdsPD.setConstrained(false);
      itemIdsPD.setPropertyEditorClass(null);
      itemIdsPD.setExpert(false);
      itemIdsPD.setHidden(true);
      propertyDescriptors.put(itemIdsPD.getName(), itemIdsPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSALocalItemCache.itemIds:");
      t.printStackTrace();
    }

    PropertyDescriptor LRUPD = null;
    try {
      // The name "LRU" is kept as written and becomes the map key as is.
      LRUPD = new PropertyDescriptor("LRU",
                      methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getLRU", null, "java.util.List"),
                      null);
      LRUPD.setBound(false);
      LRUPD.setConstrained(false);
      LRUPD.setPropertyEditorClass(null);
      LRUPD.setExpert(false);
      LRUPD.setHidden(true);
      propertyDescriptors.put(LRUPD.getName(), LRUPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSALocalItemCache.LRU:");
      t.printStackTrace();
    }

    PropertyDescriptor mainLRUTotalItemsCulledPD = null;
    try {
      mainLRUTotalItemsCulledPD = new PropertyDescriptor("mainLRUTotalItemsCulled",
                      methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getMainLRUTotalItemsCulled", null, "int"),
                      methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "setMainLRUTotalItemsCulled", new String[] {"int"}, "void"));
      mainLRUTotalItemsCulledPD.setBound(false);
      mainLRUTotalItemsCulledPD.setConstrained(false);
      mainLRUTotalItemsCulledPD.setPropertyEditorClass(null);
      mainLRUTotalItemsCulledPD.setExpert(false);
      mainLRUTotalItemsCulledPD.setHidden(false);
      mainLRUTotalItemsCulledPD.setShortDescription(mResourceBundle.getString("GSALocalItemCache.mainLRUTotalItemsCulled.shortDescription"));
      propertyDescriptors.put(mainLRUTotalItemsCulledPD.getName(), mainLRUTotalItemsCulledPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSALocalItemCache.mainLRUTotalItemsCulled:");
      t.printStackTrace();
    }

    PropertyDescriptor itemsPD = null;
    try {
      itemsPD = new PropertyDescriptor("items",
                      methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getItems", null, "java.util.List"),
                      null);
      itemsPD.setBound(false);
      itemsPD.setConstrained(false);
      itemsPD.setPropertyEditorClass(null);
      itemsPD.setExpert(false);
      itemsPD.setHidden(true);
      propertyDescriptors.put(itemsPD.getName(), itemsPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSALocalItemCache.items:");
      t.printStackTrace();
    }

    PropertyDescriptor itemDescriptorPD = null;
    try {
      // Read-only yet visible, so unlike the other read-only properties it does need its bundle
      // key to be present.
      itemDescriptorPD = new PropertyDescriptor("itemDescriptor",
                      methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getItemDescriptor", null, "atg.adapter.gsa.GSAItemDescriptor"),
                      null);
      itemDescriptorPD.setBound(false);
      itemDescriptorPD.setConstrained(false);
      itemDescriptorPD.setPropertyEditorClass(null);
      itemDescriptorPD.setExpert(false);
      itemDescriptorPD.setHidden(false);
      itemDescriptorPD.setShortDescription(mResourceBundle.getString("GSALocalItemCache.itemDescriptor.shortDescription"));
      propertyDescriptors.put(itemDescriptorPD.getName(), itemDescriptorPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSALocalItemCache.itemDescriptor:");
      t.printStackTrace();
    }

    PropertyDescriptor accessSubCountPD = null;
    try {
      // The four sub-count properties, access, entry, hit and miss, are all read-only and hidden,
      // matching their hidden getter method descriptors above.
      accessSubCountPD = new PropertyDescriptor("accessSubCount",
                      methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getAccessSubCount", null, "int"),
                      null);
      accessSubCountPD.setBound(false);
      accessSubCountPD.setConstrained(false);
      accessSubCountPD.setPropertyEditorClass(null);
      accessSubCountPD.setExpert(false);
      accessSubCountPD.setHidden(true);
      propertyDescriptors.put(accessSubCountPD.getName(), accessSubCountPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSALocalItemCache.accessSubCount:");
      t.printStackTrace();
    }

    PropertyDescriptor entrySubCountPD = null;
    try {
      entrySubCountPD = new PropertyDescriptor("entrySubCount",
                      methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getEntrySubCount", null, "int"),
                      null);
      entrySubCountPD.setBound(false);
      entrySubCountPD.setConstrained(false);
      entrySubCountPD.setPropertyEditorClass(null);
      entrySubCountPD.setExpert(false);
      entrySubCountPD.setHidden(true);
      propertyDescriptors.put(entrySubCountPD.getName(), entrySubCountPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSALocalItemCache.entrySubCount:");
      t.printStackTrace();
    }

    PropertyDescriptor mainLRUMaxItemsCulledPD = null;
    try {
      // The last of the 4 read/write int properties; its setter is the hidden
      // setMainLRUMaxItemsCulled described earlier.
      mainLRUMaxItemsCulledPD = new PropertyDescriptor("mainLRUMaxItemsCulled",
                      methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getMainLRUMaxItemsCulled", null, "int"),
                      methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "setMainLRUMaxItemsCulled", new String[] {"int"}, "void"));
      mainLRUMaxItemsCulledPD.setBound(false);
      mainLRUMaxItemsCulledPD.setConstrained(false);
      mainLRUMaxItemsCulledPD.setPropertyEditorClass(null);
      mainLRUMaxItemsCulledPD.setExpert(false);
      mainLRUMaxItemsCulledPD.setHidden(false);
      mainLRUMaxItemsCulledPD.setShortDescription(mResourceBundle.getString("GSALocalItemCache.mainLRUMaxItemsCulled.shortDescription"));
      propertyDescriptors.put(mainLRUMaxItemsCulledPD.getName(), mainLRUMaxItemsCulledPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSALocalItemCache.mainLRUMaxItemsCulled:");
      t.printStackTrace();
    }

    PropertyDescriptor hitSubCountPD = null;
    try {
      hitSubCountPD = new PropertyDescriptor("hitSubCount",
                      methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getHitSubCount", null, "int"),
                      null);
      hitSubCountPD.setBound(false);
      hitSubCountPD.setConstrained(false);
      hitSubCountPD.setPropertyEditorClass(null);
      hitSubCountPD.setExpert(false);
      hitSubCountPD.setHidden(true);
      propertyDescriptors.put(hitSubCountPD.getName(), hitSubCountPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSALocalItemCache.hitSubCount:");
      t.printStackTrace();
    }

    PropertyDescriptor missSubCountPD = null;
    try {
      missSubCountPD = new PropertyDescriptor("missSubCount",
                      methodReferenceFor(atg.adapter.gsa.GSALocalItemCache.class, "getMissSubCount", null, "int"),
                      null);
      missSubCountPD.setBound(false);
      missSubCountPD.setConstrained(false);
      missSubCountPD.setPropertyEditorClass(null);
      missSubCountPD.setExpert(false);
      missSubCountPD.setHidden(true);
      propertyDescriptors.put(missSubCountPD.getName(), missSubCountPD);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.adapter.gsa.GSALocalItemCache.missSubCount:");
      t.printStackTrace();
    }

    // Stores the merged result in the static field; any property that failed above is simply
    // absent, and the rest of the array is still published.
    this.propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.adapter.gsa.GSALocalItemCache.class, beanInfo, propertyDescriptors);
  }

}
