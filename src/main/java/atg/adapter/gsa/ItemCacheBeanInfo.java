/*
 * Supplies JavaBeans introspection data for ItemCache: a bean descriptor, event sets, method
 * descriptors and property descriptors. Each is built lazily on first request and kept in a static
 * field that every instance of this class shares. Each public getter checks its static field and,
 * when it is null, runs the matching generate method. That generate method first calls
 * getItemCacheBeanInfo so that the resource bundle is loaded and a shared instance exists. The
 * method and property generators build one descriptor per try block, collect them in a
 * ConcurrentHashMap, and pass that map with ItemCache.class and the shared instance to an
 * inherited merge helper, whose result becomes the cached array. A failure in one block is printed
 * to standard error and drops only that descriptor; the public setters write the static fields
 * directly, so a value set through any instance is what every later getter returns.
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
 * All descriptor state lives in static fields. The object that receives getter calls and the
 * object kept in mBeanInfo can be two different instances, yet both read and write the same cached
 * arrays. A change made through one instance is therefore visible through all of them.
 */
public class ItemCacheBeanInfo extends GeneratedBeanInfo {
    public static String beanInfoGeneratorVersion = "$Id$";

    /**
     * Shared instance created on first use by getItemCacheBeanInfo and handed to setBeanDescriptor
     * and to every merge helper. Nothing in this class assigns it back to null, so once created it
     * is reused by every later generate call.
     */
    static ItemCacheBeanInfo mBeanInfo;

    /**
     * Cached bean descriptor, where null means not built yet. getBeanDescriptor builds it on
     * demand. setBeanDescriptor can replace it, or set it back to null so that the next
     * getBeanDescriptor call rebuilds it.
     */
    static BeanDescriptor beanDescriptor;

    /**
     * Cached event sets. The generator puts nothing into its own map, so this array holds only
     * what the merge helper returns for an empty map of ItemCache event sets.
     */
    static EventSetDescriptor[] eventSetDescriptors;

    /**
     * Cached method descriptors produced by generateMethodDescriptorData. This stays null until
     * the first getMethodDescriptors call, and the array is rebuilt whenever it is found null at
     * call time.
     */
    static MethodDescriptor[] methodDescriptors;

    /**
     * Cached property descriptors produced by generatePropertyDescriptorData, keyed during
     * construction by property name and flattened by the merge helper into this array.
     */
    static PropertyDescriptor[] propertyDescriptors;

    /**
     * Set once by _initResourceBundle. The generate methods read this field directly when they
     * call getString, so it has to be loaded before any descriptor that carries a short
     * description is built.
     */
    static ResourceBundle mResourceBundle;

    /**
     * Loads the bundle only while the field is still null. Because the method is static and
     * synchronized, two threads cannot run getBundle here at the same time. If getBundle throws
     * MissingResourceException, the field stays null and the exception reaches the caller, so the
     * next call tries the load again.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null) {
            mResourceBundle = ResourceBundle.getBundle(
                    "atg.adapter.gsa.GsaBeanInfoResources");
        }
        return mResourceBundle;
    }

    private ItemCacheBeanInfo getItemCacheBeanInfo() {
        // Runs first so that mResourceBundle is non-null before any generate method calls
        // getString on it. This call sits outside every try block, so a bundle that cannot be
        // found aborts the whole generate method instead of dropping a single descriptor.
        _initResourceBundle();
        // Lazy creation: the first call builds a fresh instance and every later call returns that
        // same object. The new instance sits beside the one running this code, but it reads and
        // writes the same static descriptor fields.
        if (mBeanInfo == null) {
            mBeanInfo = new ItemCacheBeanInfo();
        }
        return mBeanInfo;
    }

    private void generateBeanDescriptorData() {
        // Fetching the shared instance here also loads the resource bundle, even though this
        // method reads no bundle text itself.
        ItemCacheBeanInfo beanInfo = getItemCacheBeanInfo();

        // The static is assigned directly, and the next line writes the same object into the same
        // static through setBeanDescriptor. Both steps leave one value in place.
        beanDescriptor = new BeanDescriptor(ItemCache.class);
        beanInfo.setBeanDescriptor(beanDescriptor);
        // Runs after the descriptor is stored, so the static already holds the new BeanDescriptor
        // for ItemCache when the merge helper works with the shared instance.
        mergeSuperclassAttributeBeanInfos(ItemCache.class, beanInfo);
    }

    private void generateEventSetDescriptorData() {
        ItemCacheBeanInfo beanInfo = getItemCacheBeanInfo();
        // Stays empty because no event set is declared for ItemCache here, so every entry in the
        // result comes from the merge helper.
        ConcurrentHashMap eventSetsMap = new ConcurrentHashMap();

        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(ItemCache.class, beanInfo, eventSetsMap);
    }

    /**
     * Every block below follows one pattern. It resolves a Method through methodReferenceFor from
     * a class, a name and an optional list of parameter type names, and wraps it in a
     * MethodDescriptor, with ParameterDescriptors when there are arguments. It then sets the
     * expert and hidden flags and stores the descriptor in methodsMap. Blocks are independent: one
     * failing has no effect on the next.
     */
    private void generateMethodDescriptorData() {
        ItemCacheBeanInfo beanInfo = getItemCacheBeanInfo();
        // Keyed by whatever methodSignature returns for each resolved Method, so two blocks that
        // produce the same key leave only the later descriptor. The overloads of getItem,
        // putOrGetItem, putOrGetItemInternal and invalidate differ only in their parameter lists,
        // so each overload is kept only if those lists yield distinct keys.
        ConcurrentHashMap methodsMap = new ConcurrentHashMap();

        // Each try block covers exactly one descriptor. Anything thrown inside is caught below,
        // printed, and causes only this entry to be left out of methodsMap. Examples are a method
        // that methodReferenceFor cannot resolve and a bundle key that getString cannot find.
        try {
            // A null parameter type list selects the no-argument getItemDescriptor. The fourth
            // argument is null in every method block, while the property blocks further down pass
            // a return type name in that position.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getItemDescriptor", null, null));

            methodDesc.setExpert(false);
            // This is the only method block that leaves hidden false. Tools that honour the hidden
            // flag list getItemDescriptor but none of the other methods registered below. The
            // expert flag is false in every block.
            methodDesc.setHidden(false);

            // The key follows the form ItemCache.<method>.shortDescription. getString throws
            // MissingResourceException when the key is absent, and that happens before the put. In
            // that case the catch below drops getItemDescriptor entirely rather than registering
            // it without text.
            methodDesc.setShortDescription(mResourceBundle.getString("ItemCache.getItemDescriptor.shortDescription"));
            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            // Reports the failed entry by its fully qualified method name and falls through to the
            // next block, so no exception leaves generateMethodDescriptorData from here.
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getItemDescriptor:");

            t.printStackTrace();
        }


        try {
            // Getter half of the weakItemCache read/write pair that the property generator
            // registers again later. Here it is hidden and reads no bundle text, so a missing
            // resource cannot drop it.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getWeakItemCache", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getWeakItemCache:");

            t.printStackTrace();
        }


        try {
            // The array has one slot to match the single GSAWeakItemCache parameter named in the
            // type list below. Slot 0 corresponds to that first parameter.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[1];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            // Only a name is set, and no bundle key is read for pWeakItemCache, so this block does
            // not depend on the resource bundle.
            methodParam.setName("pWeakItemCache");
            methodParams[0] = methodParam;

            // The parameter type is written as a fully qualified class name. Any exception raised
            // while resolving setWeakItemCache with that type lands in the catch, and the setter
            // is then left out.
            MethodDescriptor methodDesc = new MethodDescriptor(
                    methodReferenceFor(ItemCache.class, "setWeakItemCache", new String[] {
                            "atg.adapter.gsa.GSAWeakItemCache" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.setWeakItemCache:");

            t.printStackTrace();
        }


        try {
            // Same shape as the setWeakItemCache block, with GSALocalItemCache as the only
            // parameter type. This setter and getLocalItemCache also form the localItemCache
            // property built later.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[1];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pLocalItemCache");
            methodParams[0] = methodParam;

            MethodDescriptor methodDesc = new MethodDescriptor(
                    methodReferenceFor(ItemCache.class, "setLocalItemCache", new String[] {
                            "atg.adapter.gsa.GSALocalItemCache" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.setLocalItemCache:");

            t.printStackTrace();
        }


        try {
            // No-argument getter for the local cache. It is registered hidden here and reused as
            // the read method of the localItemCache property.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getLocalItemCache", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getLocalItemCache:");

            t.printStackTrace();
        }


        try {
            // One-parameter setter for the external cache. The name set below is what the
            // ParameterDescriptor reports for that argument, and no bundle description is
            // attached.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[1];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pExternalDataCache");
            methodParams[0] = methodParam;

            MethodDescriptor methodDesc = new MethodDescriptor(
                    methodReferenceFor(ItemCache.class, "setExternalItemCache", new String[] {
                            "atg.adapter.gsa.GSAExternalItemCache" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.setExternalItemCache:");

            t.printStackTrace();
        }


        try {
            // Getter counterpart of setExternalItemCache. It also serves as the read method of the
            // externalItemCache property, whose block names GSAExternalItemCache as its return
            // type.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getExternalItemCache", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getExternalItemCache:");

            t.printStackTrace();
        }


        try {
            // Registered here as a hidden method, while the itemCacheSize property built later
            // uses the same getter together with setItemCacheSize and stays visible. The method
            // descriptor and the property descriptor are built independently of each other.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getItemCacheSize", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getItemCacheSize:");

            t.printStackTrace();
        }


        try {
            // Hidden no-argument getter. The externalItemCacheSize property reuses it as a
            // read-only int property, with no setter passed.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getExternalItemCacheSize", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getExternalItemCacheSize:");

            t.printStackTrace();
        }


        try {
            // Hidden no-argument getter. Its property twin, entryCount, names int as the return
            // type and has no write method.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getEntryCount", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getEntryCount:");

            t.printStackTrace();
        }


        try {
            // Hidden no-argument getter that the read-only weakEntryCount property also uses.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getWeakEntryCount", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getWeakEntryCount:");

            t.printStackTrace();
        }


        try {
            // Hidden no-argument getter that the read-only localEntryCount property also uses.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getLocalEntryCount", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getLocalEntryCount:");

            t.printStackTrace();
        }


        try {
            // Hidden no-argument getter that the read-only externalEntryCount property also uses.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getExternalEntryCount", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getExternalEntryCount:");

            t.printStackTrace();
        }


        try {
            // Hidden getter, paired with resetAccessCount in the next block. Only the getter
            // reappears as a property, accessCount.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getAccessCount", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getAccessCount:");

            t.printStackTrace();
        }


        try {
            // resetAccessCount has no property counterpart and is reachable through introspection
            // only via this method descriptor. The same holds for every reset method registered in
            // this method.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "resetAccessCount", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.resetAccessCount:");

            t.printStackTrace();
        }


        try {
            // Hidden getter whose value the read-only hitCount property also exposes. The reset
            // partner follows in the next block.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getHitCount", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getHitCount:");

            t.printStackTrace();
        }


        try {
            // Reset partner of getHitCount. It takes no arguments, so the null type list resolves
            // the no-argument version.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "resetHitCount", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.resetHitCount:");

            t.printStackTrace();
        }


        try {
            // Hidden getter, reused as the read method of the read-only missCount property.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getMissCount", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getMissCount:");

            t.printStackTrace();
        }


        try {
            // Reset partner of getMissCount. It is registered only as a method.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "resetMissCount", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.resetMissCount:");

            t.printStackTrace();
        }


        try {
            // Hidden getter, reused by the read-only weakHitCount property.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getWeakHitCount", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getWeakHitCount:");

            t.printStackTrace();
        }


        try {
            // Reset partner of getWeakHitCount. It is registered only as a method.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "resetWeakHitCount", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.resetWeakHitCount:");

            t.printStackTrace();
        }


        try {
            // Hidden getter, reused by the read-only cacheInvalidationCount property.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getCacheInvalidationCount", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getCacheInvalidationCount:");

            t.printStackTrace();
        }


        try {
            // Reset partner of getCacheInvalidationCount. It is registered only as a method.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "resetCacheInvalidationCount", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.resetCacheInvalidationCount:");

            t.printStackTrace();
        }


        try {
            // Hidden getter, reused by the read-only entryInvalidationCount property.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getEntryInvalidationCount", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getEntryInvalidationCount:");

            t.printStackTrace();
        }


        try {
            // Reset partner of getEntryInvalidationCount. It is registered only as a method.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "resetEntryInvalidationCount", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.resetEntryInvalidationCount:");

            t.printStackTrace();
        }


        try {
            // Two slots, filled in the order of the type list, String[] then boolean. pIds in slot
            // 0 reads ItemCache.getItems.param0.shortDescription, while pRecacheItems in slot 1
            // gets a name only.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[2];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pIds");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.getItems.param0.shortDescription"));
            methodParams[0] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pRecacheItems");
            methodParams[1] = methodParam;

            // The array parameter is given as java.lang.String[], followed by the primitive
            // boolean. The resolved Method must accept exactly that pair for this descriptor to be
            // added.
            MethodDescriptor methodDesc = new MethodDescriptor(
                    methodReferenceFor(ItemCache.class, "getItems", new String[] {
                            "java.lang.String[]", "boolean" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getItems:");

            t.printStackTrace();
        }


        try {
            // Bundle keys for overloaded methods embed the parameter names. For example, the
            // second argument here reads
            // ItemCache.getItem(pId,pRecacheItem).param1.shortDescription, so the two getItem
            // overloads pull separate texts. paramN counts from zero and matches the array slot.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[2];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pId");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.getItem(pId,pRecacheItem).param0.shortDescription"));
            methodParams[0] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pRecacheItem");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.getItem(pId,pRecacheItem).param1.shortDescription"));
            methodParams[1] = methodParam;

            MethodDescriptor methodDesc = new MethodDescriptor(
                    methodReferenceFor(ItemCache.class, "getItem", new String[] {
                            "java.lang.String", "boolean" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getItem:");

            t.printStackTrace();
        }


        try {
            // Three-argument overload of getItem. The third type is the boxed java.lang.Boolean,
            // not boolean, and its text comes from the key ending in param2, which maps to slot 2.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[3];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pId");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.getItem(pId,pRecacheItem,pItemInCache).param0.shortDescription"));
            methodParams[0] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pRecacheItem");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.getItem(pId,pRecacheItem,pItemInCache).param1.shortDescription"));
            methodParams[1] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pItemInCache");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.getItem(pId,pRecacheItem,pItemInCache).param2.shortDescription"));
            methodParams[2] = methodParam;

            // Two getItem blocks store into the same map. Both survive only because their type
            // lists, (String, boolean) and (String, boolean, Boolean), differ.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getItem", new String[] {
                            "java.lang.String", "boolean", "java.lang.Boolean" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getItem:");

            t.printStackTrace();
        }


        try {
            // Both parameters of putItem carry bundle text, under ItemCache.putItem.param0 and
            // ItemCache.putItem.param1. If either key is missing, putItem is dropped.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[2];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pId");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putItem.param0.shortDescription"));
            methodParams[0] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pItem");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putItem.param1.shortDescription"));
            methodParams[1] = methodParam;

            MethodDescriptor methodDesc = new MethodDescriptor(
                    methodReferenceFor(ItemCache.class, "putItem", new String[] {
                            "java.lang.String", "atg.adapter.gsa.GSAItem" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.putItem:");

            t.printStackTrace();
        }


        try {
            // Three parameters, all described from the bundle under ItemCache.putItemHook.param0
            // to param2. Any one missing key drops the whole descriptor.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[3];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pId");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putItemHook.param0.shortDescription"));
            methodParams[0] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pItem");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putItemHook.param1.shortDescription"));
            methodParams[1] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pItemInCache");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putItemHook.param2.shortDescription"));
            methodParams[2] = methodParam;

            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "putItemHook", new String[] {
                            "java.lang.String", "atg.adapter.gsa.GSAItem", "java.lang.Boolean" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.putItemHook:");

            t.printStackTrace();
        }


        try {
            // First of four putOrGetItem overloads, taking (String, GSAItem, List). Only pId and
            // pItem read bundle text, and their keys spell out all three parameter names to keep
            // them apart from the other overloads.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[3];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pId");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putOrGetItem(pId,pItem,pGiveUpLockOwnershipList).param0.shortDescription"));
            methodParams[0] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pItem");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putOrGetItem(pId,pItem,pGiveUpLockOwnershipList).param1.shortDescription"));
            methodParams[1] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pGiveUpLockOwnershipList");
            methodParams[2] = methodParam;

            MethodDescriptor methodDesc = new MethodDescriptor(
                    methodReferenceFor(ItemCache.class, "putOrGetItem", new String[] {
                            "java.lang.String", "atg.adapter.gsa.GSAItem", "java.util.List" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.putOrGetItem:");

            t.printStackTrace();
        }


        try {
            // Four-argument overload with List then Boolean at the end. Slots 2 and 3 carry names
            // only, and slots 0 and 1 read keys built from the full four-name parameter list.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[4];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pId");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putOrGetItem(pId,pItem,pGiveUpLockOwnershipList,pItemInCache).param0.shortDescription"));
            methodParams[0] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pItem");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putOrGetItem(pId,pItem,pGiveUpLockOwnershipList,pItemInCache).param1.shortDescription"));
            methodParams[1] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pGiveUpLockOwnershipList");
            methodParams[2] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pItemInCache");
            methodParams[3] = methodParam;

            MethodDescriptor methodDesc = new MethodDescriptor(
                    methodReferenceFor(ItemCache.class, "putOrGetItem", new String[] {
                            "java.lang.String", "atg.adapter.gsa.GSAItem", "java.util.List",
                            "java.lang.Boolean" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.putOrGetItem:");

            t.printStackTrace();
        }


        try {
            // Two-argument overload. Its keys use the shortest form,
            // ItemCache.putOrGetItem(pId,pItem).paramN.shortDescription, and both parameters are
            // described.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[2];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pId");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putOrGetItem(pId,pItem).param0.shortDescription"));
            methodParams[0] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pItem");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putOrGetItem(pId,pItem).param1.shortDescription"));
            methodParams[1] = methodParam;

            MethodDescriptor methodDesc = new MethodDescriptor(
                    methodReferenceFor(ItemCache.class, "putOrGetItem", new String[] {
                            "java.lang.String", "atg.adapter.gsa.GSAItem" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.putOrGetItem:");

            t.printStackTrace();
        }


        try {
            // Same number of parameters as the List overload above, but with java.lang.Boolean
            // third. The two three-argument putOrGetItem descriptors are told apart only by that
            // type.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[3];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pId");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putOrGetItem(pId,pItem,pItemInCache).param0.shortDescription"));
            methodParams[0] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pItem");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putOrGetItem(pId,pItem,pItemInCache).param1.shortDescription"));
            methodParams[1] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pItemInCache");
            methodParams[2] = methodParam;

            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "putOrGetItem", new String[] {
                            "java.lang.String", "atg.adapter.gsa.GSAItem", "java.lang.Boolean" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.putOrGetItem:");

            t.printStackTrace();
        }


        try {
            // Three-argument putOrGetItemInternal taking (String, GSAItem, Boolean). pItemInCache
            // in slot 2 is named only, while slots 0 and 1 read bundle text.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[3];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pId");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putOrGetItemInternal(pId,pItem,pItemInCache).param0.shortDescription"));
            methodParams[0] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pItem");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putOrGetItemInternal(pId,pItem,pItemInCache).param1.shortDescription"));
            methodParams[1] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pItemInCache");
            methodParams[2] = methodParam;

            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "putOrGetItemInternal", new String[] {
                            "java.lang.String", "atg.adapter.gsa.GSAItem", "java.lang.Boolean" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.putOrGetItemInternal:");

            t.printStackTrace();
        }


        try {
            // Four-argument putOrGetItemInternal with the List before the Boolean, mirroring the
            // four-argument putOrGetItem. Slots 2 and 3 are named only.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[4];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pId");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putOrGetItemInternal(pId,pItem,pGiveUpLockOwnershipList,pItemInCache).param0.shortDescription"));
            methodParams[0] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pItem");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putOrGetItemInternal(pId,pItem,pGiveUpLockOwnershipList,pItemInCache).param1.shortDescription"));
            methodParams[1] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pGiveUpLockOwnershipList");
            methodParams[2] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pItemInCache");
            methodParams[3] = methodParam;

            MethodDescriptor methodDesc = new MethodDescriptor(
                    methodReferenceFor(ItemCache.class, "putOrGetItemInternal", new String[] {
                            "java.lang.String", "atg.adapter.gsa.GSAItem", "java.util.List",
                            "java.lang.Boolean" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.putOrGetItemInternal:");

            t.printStackTrace();
        }


        try {
            // The single boolean parameter gets bundle text. This setter and
            // getInvalidatingExternalCacheOnly also form the invalidatingExternalCacheOnly
            // read/write property later.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[1];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pInvalidatingExternalCacheOnly");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.setInvalidatingExternalCacheOnly.param0.shortDescription"));
            methodParams[0] = methodParam;

            MethodDescriptor methodDesc = new MethodDescriptor(
                    methodReferenceFor(ItemCache.class, "setInvalidatingExternalCacheOnly", new String[] {
                            "boolean" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.setInvalidatingExternalCacheOnly:");

            t.printStackTrace();
        }


        try {
            // No-argument boolean getter registered as a hidden method. Its name begins with get
            // rather than is, and that is the Method the property block passes explicitly.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getInvalidatingExternalCacheOnly", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getInvalidatingExternalCacheOnly:");

            t.printStackTrace();
        }


        try {
            // Hidden no-argument method with no parameters and no description, so only method
            // resolution can make this block fail.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "invalidateExternalCache", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.invalidateExternalCache:");

            t.printStackTrace();
        }


        try {
            // No-argument invalidate. The one-boolean overload follows, and the two blocks differ
            // only in their type lists.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "invalidate", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.invalidate:");

            t.printStackTrace();
        }


        try {
            // Overload of invalidate that takes one boolean, named pUseWeakCache. Its key in
            // methodsMap must differ from the no-argument form for both descriptors to be kept.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[1];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pUseWeakCache");
            methodParams[0] = methodParam;

            MethodDescriptor methodDesc = new MethodDescriptor(
                    methodReferenceFor(ItemCache.class, "invalidate", new String[] {
                            "boolean" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.invalidate:");

            t.printStackTrace();
        }


        try {
            // pItem in slot 0 reads ItemCache.removeItem.param0.shortDescription, and
            // pPutInWeakCache in slot 1 is named only. The parameter types are GSAItem then
            // boolean.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[2];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pItem");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.removeItem.param0.shortDescription"));
            methodParams[0] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pPutInWeakCache");
            methodParams[1] = methodParam;

            MethodDescriptor methodDesc = new MethodDescriptor(
                    methodReferenceFor(ItemCache.class, "removeItem", new String[] {
                            "atg.adapter.gsa.GSAItem", "boolean" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.removeItem:");

            t.printStackTrace();
        }


        try {
            // Same (GSAItem, boolean) shape as removeItem. The descriptor text comes from the
            // removeItemHook keys, and the second parameter is again named only.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[2];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pItem");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.removeItemHook.param0.shortDescription"));
            methodParams[0] = methodParam;

            methodParam = new ParameterDescriptor();
            methodParam.setName("pPutInWeakCache");
            methodParams[1] = methodParam;

            MethodDescriptor methodDesc = new MethodDescriptor(
                    methodReferenceFor(ItemCache.class, "removeItemHook", new String[] {
                            "atg.adapter.gsa.GSAItem", "boolean" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.removeItemHook:");

            t.printStackTrace();
        }


        try {
            // Hidden no-argument method, registered without description text.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "clearWeakReferenceItems", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.clearWeakReferenceItems:");

            t.printStackTrace();
        }


        try {
            // Single GSAItem parameter, described from
            // ItemCache.putItemInWeakCache.param0.shortDescription.
            ParameterDescriptor[] methodParams = new ParameterDescriptor[1];
            ParameterDescriptor methodParam = new ParameterDescriptor();

            methodParam.setName("pItem");
            methodParam.setShortDescription(mResourceBundle.getString("ItemCache.putItemInWeakCache.param0.shortDescription"));
            methodParams[0] = methodParam;

            MethodDescriptor methodDesc = new MethodDescriptor(
                    methodReferenceFor(ItemCache.class, "putItemInWeakCache", new String[] {
                            "atg.adapter.gsa.GSAItem" }, null), methodParams);

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.putItemInWeakCache:");

            t.printStackTrace();
        }


        try {
            // Also the read method of the read-only allItems property, whose block names
            // java.util.Map as the getter's return type.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getAllItems", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getAllItems:");

            t.printStackTrace();
        }


        try {
            // Also the read method of the read-only itemIds property, whose block names
            // java.util.List as the return type.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "getItemIds", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.getItemIds:");

            t.printStackTrace();
        }


        try {
            // Hidden no-argument method. No property refers to it.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "resetStats", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

     methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.resetStats:");

            t.printStackTrace();
        }


        try {
            // Last method block: hidden, no arguments and no text.
            MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(ItemCache.class, 
                    "dump", null, null));

            methodDesc.setExpert(false);
            methodDesc.setHidden(true);

            methodsMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ItemCache.dump:");

            t.printStackTrace();
        }

        // Runs after every block, so the map passed to the merge helper holds exactly the
        // descriptors whose blocks finished without throwing. The helper's result replaces the
        // static cache.
        methodDescriptors = mergeSuperclassMethodBeanInfos(ItemCache.class, beanInfo, methodsMap);
    }

    /**
     * Builds one PropertyDescriptor per try block from a property name, a read Method and a write
     * Method, each resolved through methodReferenceFor with an explicit return type name. A null
     * write method makes the property read-only. The map is keyed by property name, so a repeated
     * name would keep only the last descriptor stored.
     */
    private void generatePropertyDescriptorData() {
        ItemCacheBeanInfo beanInfo = getItemCacheBeanInfo();
        ConcurrentHashMap propertiesMap = new ConcurrentHashMap();

        try {
            // editorClass is null in every block, so setPropertyEditorClass registers no specific
            // editor and tools fall back to their usual editor lookup for the property's type.
            Class editorClass = null;
            // The fourth argument names the getter's return type, int. The null third constructor
            // argument leaves accessCount without a setter.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("accessCount", methodReferenceFor(
                    ItemCache.class, "getAccessCount", null, "int"), null);

            // Neither bound nor constrained, so the descriptor promises no PropertyChange or
            // VetoableChange events for this property. Every property block below repeats these
            // two flags.
            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            // Keyed by getName(), which returns the name passed to the constructor, here
            // accessCount.
            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            // A failure anywhere above prints here and leaves accessCount out of the map. That
            // includes an IntrospectionException from the PropertyDescriptor constructor.
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.accessCount:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // Read-only int property built on getCacheInvalidationCount. Its reset method is not
            // used as a write method.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("cacheInvalidationCount",
                    methodReferenceFor(ItemCache.class, "getCacheInvalidationCount", null, "int"),
                    null);

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.cacheInvalidationCount:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // Read-only int property over getEntryCount.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("entryCount", methodReferenceFor(
                    ItemCache.class, "getEntryCount", null, "int"), null);

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.entryCount:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // One of the two visible properties, and the only int property with a write method.
            // The getter returns int and setItemCacheSize takes int and returns void.
            // PropertyDescriptor requires the read and write types to agree, or the constructor
            // throws IntrospectionException and the catch drops the property.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("itemCacheSize", 
                    methodReferenceFor(ItemCache.class, "getItemCacheSize", null, "int"),
                    methodReferenceFor(ItemCache.class, "setItemCacheSize", new String[] {
                            "int" }, "void"));

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            // Left visible, while every other property except itemDescriptor is hidden.
            propertyDesc.setHidden(false);

            // If ItemCache.itemCacheSize.shortDescription is missing, getString throws before the
            // put, and the visible property is dropped rather than added without text.
            propertyDesc.setShortDescription(mResourceBundle.getString("ItemCache.itemCacheSize.shortDescription"));
            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.itemCacheSize:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // Read-only int property. resetWeakHitCount is registered only as a method and is not
            // wired in as a setter.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("weakHitCount",
                    methodReferenceFor(ItemCache.class, "getWeakHitCount", null, "int"), null);

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.weakHitCount:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // Read-only property whose getter returns java.util.List.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("itemIds", methodReferenceFor(
                    ItemCache.class, "getItemIds", null, "java.util.List"), null);

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.itemIds:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // The other visible property. Its read method returns GSAItemDescriptor, it has no
            // setter, and it carries bundle text under ItemCache.itemDescriptor.shortDescription.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("itemDescriptor",
                    methodReferenceFor(ItemCache.class, "getItemDescriptor", null,
                            "atg.adapter.gsa.GSAItemDescriptor"), null);

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(false);

            propertyDesc.setShortDescription(mResourceBundle.getString("ItemCache.itemDescriptor.shortDescription"));
            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.itemDescriptor:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // Read/write property whose getter and setter both use GSALocalItemCache. Both Methods
            // must resolve, or the whole property is dropped.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("localItemCache",
                    methodReferenceFor(ItemCache.class, "getLocalItemCache", null,
                            "atg.adapter.gsa.GSALocalItemCache"),
                    methodReferenceFor(ItemCache.class, "setLocalItemCache", new String[] {
                            "atg.adapter.gsa.GSALocalItemCache" }, "void"));

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.localItemCache:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // The boolean getter is named getInvalidatingExternalCacheOnly rather than using an is
            // prefix. Because the Method is passed explicitly, the constructor uses it as given.
            // The setter takes boolean and returns void.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("invalidatingExternalCacheOnly",
                    methodReferenceFor(ItemCache.class, "getInvalidatingExternalCacheOnly", null,
                            "boolean"),
                    methodReferenceFor(ItemCache.class, "setInvalidatingExternalCacheOnly", new String[] {
                            "boolean" }, "void"));

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.invalidatingExternalCacheOnly:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // Read-only property whose getter returns java.util.Map.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("allItems", methodReferenceFor(
                    ItemCache.class, "getAllItems", null, "java.util.Map"), null);

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.allItems:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // Read-only int property over getExternalEntryCount.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("externalEntryCount",
                    methodReferenceFor(ItemCache.class, "getExternalEntryCount", null, "int"),
                    null);

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.externalEntryCount:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // Read-only int property over getWeakEntryCount.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("weakEntryCount",
                    methodReferenceFor(ItemCache.class, "getWeakEntryCount", null, "int"), null);

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.weakEntryCount:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // Read-only, unlike itemCacheSize, since no setter is passed. The two size properties
            // therefore differ in writability.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("externalItemCacheSize",
                    methodReferenceFor(ItemCache.class, "getExternalItemCacheSize", null, "int"),
                    null);

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.externalItemCacheSize:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // Read-only int property over getMissCount.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("missCount", methodReferenceFor(
                    ItemCache.class, "getMissCount", null, "int"), null);

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.missCount:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // Read/write property whose getter and setter both use GSAExternalItemCache.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("externalItemCache",
                    methodReferenceFor(ItemCache.class, "getExternalItemCache", null,
                            "atg.adapter.gsa.GSAExternalItemCache"),
                    methodReferenceFor(ItemCache.class, "setExternalItemCache", new String[] {
                            "atg.adapter.gsa.GSAExternalItemCache" }, "void"));

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.externalItemCache:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // Read-only int property over getLocalEntryCount.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("localEntryCount",
                    methodReferenceFor(ItemCache.class, "getLocalEntryCount", null, "int"), null);

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.localEntryCount:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // Read/write property whose getter and setter both use GSAWeakItemCache. It mirrors
            // the localItemCache and externalItemCache blocks.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("weakItemCache",
                    methodReferenceFor(ItemCache.class, "getWeakItemCache", null,
                            "atg.adapter.gsa.GSAWeakItemCache"),
                    methodReferenceFor(ItemCache.class, "setWeakItemCache", new String[] {
                            "atg.adapter.gsa.GSAWeakItemCache" }, "void"));

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.weakItemCache:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // Read-only int property over getEntryInvalidationCount.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("entryInvalidationCount",
                    methodReferenceFor(ItemCache.class, "getEntryInvalidationCount", null, "int"),
                    null);

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.entryInvalidationCount:");

            t.printStackTrace();
        }


        try {
            Class editorClass = null;
            // Last property block: a read-only int over getHitCount.
            PropertyDescriptor propertyDesc = new PropertyDescriptor("hitCount", methodReferenceFor(
                    ItemCache.class, "getHitCount", null, "int"), null);

            propertyDesc.setBound(false);
            propertyDesc.setConstrained(false);
            propertyDesc.setPropertyEditorClass(editorClass);
            propertyDesc.setExpert(false);
            propertyDesc.setHidden(true);

            propertiesMap.put(propertyDesc.getName(), propertyDesc);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ItemCache.hitCount:");

            t.printStackTrace();
        }

        // Runs once every property block has run. Only descriptors that were put successfully
        // reach the merge helper, and its result becomes the cached array.
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(ItemCache.class, beanInfo, propertiesMap);
    }

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // Builds on the first call and again after setBeanDescriptor(null). A non-null value set
        // earlier through setBeanDescriptor is returned as is, without generating anything.
        if (beanDescriptor == null) {
            generateBeanDescriptorData();
        }
        return beanDescriptor;
    }

    @Override
    public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
        // Writes the static rather than an instance field, so every ItemCacheBeanInfo instance
        // sees the new descriptor, including the shared one.
        ItemCacheBeanInfo.beanDescriptor = beanDescriptor;
    }

    @Override
    public EventSetDescriptor[] getEventSetDescriptors() {
        // Generates only while the cache is null. A non-null array installed through
        // setEventSetDescriptors is returned without running the merge helper.
        if (eventSetDescriptors == null) {
            generateEventSetDescriptorData();
        }
        return eventSetDescriptors;
    }

    @Override
    public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
        // Static write, visible through every instance. Passing null makes the next
        // getEventSetDescriptors call regenerate the array.
        ItemCacheBeanInfo.eventSetDescriptors = eventSetDescriptors;
    }

    @Override
    public MethodDescriptor[] getMethodDescriptors() {
        // The first call runs every method block and the merge. Later calls return the same cached
        // array until setMethodDescriptors replaces it or sets it to null.
        if (methodDescriptors == null) {
            generateMethodDescriptorData();
        }
        return methodDescriptors;
    }

    @Override
    public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
        // Static write, visible through every instance. A null here forces the method descriptors
        // to be rebuilt on the next get.
        ItemCacheBeanInfo.methodDescriptors = methodDescriptors;
    }

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        // The first call builds all property descriptors. Later calls return the cached array
        // until setPropertyDescriptors changes it.
        if (propertyDescriptors == null) {
            generatePropertyDescriptorData();
        }
        return propertyDescriptors;
    }

    @Override
    public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
        // Static write, visible through every instance. Setting null causes the next
        // getPropertyDescriptors call to regenerate from the property blocks.
        ItemCacheBeanInfo.propertyDescriptors = propertyDescriptors;
    }
}
