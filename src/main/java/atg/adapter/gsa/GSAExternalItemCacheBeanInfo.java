/*
 * Supplies java.beans descriptors for GSAExternalItemCache: a bean descriptor, event sets, methods
 * and properties. Each is built lazily the first time its public getter finds the matching static
 * field null. Each generate method first gets the shared instance through
 * getGSAExternalItemCacheBeanInfo, which also loads the resource bundle that holds the short
 * descriptions. It then fills a map with the descriptors it builds itself and passes that map, the
 * bean class and the shared instance to an inherited merge call, whose result is stored back into
 * the static field. All descriptor state is static, so every instance reads and writes the same
 * arrays, and the public setters can replace or clear them.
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
 * Extends GeneratedBeanInfo, from which methodReferenceFor, methodSignature and the
 * mergeSuperclass methods are inherited. Every descriptor built here describes
 * GSAExternalItemCache.class, never this class itself.
 */
public class GSAExternalItemCacheBeanInfo extends GeneratedBeanInfo {
    public static String beanInfoGeneratorVersion = "$Id$";
    /**
     * Cached descriptors, shared by all instances because they are static. Null means not yet
     * generated, and each public getter treats null as the signal to rebuild that one kind of
     * descriptor.
     */
    static BeanDescriptor beanDescriptor = null;
    static EventSetDescriptor[] eventSetDescriptors = null;
    /**
     * Single shared instance passed to the merge calls and to setBeanDescriptor. It is created on
     * first use by getGSAExternalItemCacheBeanInfo, not by the constructor.
     */
    static GSAExternalItemCacheBeanInfo mBeanInfo = null;
    static MethodDescriptor[] methodDescriptors = null;
    static PropertyDescriptor[] propertyDescriptors = null;
    /**
     * Loaded once by _initResourceBundle. The generate methods call getString on this field
     * directly, so it must be loaded before any descriptor with a short description is built.
     */
    static ResourceBundle mResourceBundle = null;

    /**
     * Synchronized on the class, so concurrent first callers load the bundle only once; later
     * calls return the cached bundle. ResourceBundle.getBundle throws MissingResourceException
     * when no bundle with this base name is found. Nothing here catches it, so it propagates to
     * the caller.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null)
            mResourceBundle =
                    ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
        return mResourceBundle;
    }

    /**
     * Returns the shared instance and creates it on the first call. It loads the bundle before
     * anything else, and every generate method calls it as its first step. That order is what
     * guarantees mResourceBundle is non-null when the short descriptions are read further down.
     */
    private GSAExternalItemCacheBeanInfo getGSAExternalItemCacheBeanInfo() {
        _initResourceBundle();
        if (mBeanInfo == null)
            mBeanInfo = new GSAExternalItemCacheBeanInfo();
        return mBeanInfo;
    }

    /**
     * Public no-argument constructor, so java.beans introspection can create this class
     * reflectively. It does no work; all descriptor building happens lazily in the getters.
     */
    public GSAExternalItemCacheBeanInfo() {
    }

    /**
     * Builds the bean descriptor, the one descriptor here that is assigned before the merge call
     * rather than taken from its result.
     */
    private void generateBeanDescriptorData() {
        GSAExternalItemCacheBeanInfo beanInfo = getGSAExternalItemCacheBeanInfo();
        // Built for GSAExternalItemCache, the bean being described, and stored in the static field
        // straight away.
        beanDescriptor = new BeanDescriptor(atg.adapter.gsa.GSAExternalItemCache.class);
        // setBeanDescriptor writes the same static field that was just assigned, so this repeats
        // that assignment through the shared instance.
        beanInfo.setBeanDescriptor(beanDescriptor);
        // Any return value of this call is not assigned. getBeanDescriptor returns whatever
        // beanDescriptor holds once this call finishes.
        mergeSuperclassAttributeBeanInfos(atg.adapter.gsa.GSAExternalItemCache.class,
                beanInfo);
    }

    /**
     * Adds no event sets of its own. The map passed on stays empty, so the array stored in
     * eventSetDescriptors comes entirely from the merge call.
     */
    private void generateEventSetDescriptorData() {
        GSAExternalItemCacheBeanInfo beanInfo = getGSAExternalItemCacheBeanInfo();
        ConcurrentHashMap eventSetDescriptorsMap =
                new ConcurrentHashMap();
        // Only the returned array is cached. If the merge returned null, the next
        // getEventSetDescriptors call would run this method again.
        eventSetDescriptors =
                mergeSuperclassEventSetBeanInfos(atg.adapter.gsa.GSAExternalItemCache.class,
                        beanInfo, eventSetDescriptorsMap);
    }

    /**
     * Builds one MethodDescriptor for each of the 26 listed methods, each in its own try block. A
     * method that cannot be found, or a missing resource key, loses only that entry: the error
     * goes to standard error and the remaining descriptors are still built. Only four entries are
     * visible, and those are the ones that read a short description from the bundle.
     */
    private void generateMethodDescriptorData() {
        // Called first so the bundle is loaded before mResourceBundle.getString is used below.
        GSAExternalItemCacheBeanInfo beanInfo = getGSAExternalItemCacheBeanInfo();
        // Keyed by method signature. ConcurrentHashMap rejects null keys and values, so a null
        // signature would throw NullPointerException inside the try and be reported like any other
        // failure.
        ConcurrentHashMap methodDescriptorsMap =
                new ConcurrentHashMap();
        // Add method getExternalCacheAdapter
        try {
            // A null parameter-type array is passed for no-argument methods. The return-type
            // argument is null in every method descriptor here, whereas the property descriptors
            // below supply one.
            MethodDescriptor d =
                new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "getExternalCacheAdapter", null,
                                                        null));
            // Not expert and not hidden, so tools list this method in the ordinary visible set.
            // Such entries read a short description, as the next lines do.
            d.setExpert(false);
            d.setHidden(false);
            // getString throws MissingResourceException if the key is absent. The catch below then
            // drops this descriptor entirely, even though the method itself was found.
            d.setShortDescription(mResourceBundle.getString("GSAExternalItemCache.getExternalCacheAdapter.shortDescription"));
            // A later put with the same signature key would replace this entry, so each entry here
            // must resolve to a distinct method.
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.getExternalCacheAdapter:");
            t.printStackTrace();
        }
        // Add method getItemDescriptor
        try {
            MethodDescriptor d =
                new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "getItemDescriptor", null, null));
            d.setExpert(false);
            d.setHidden(false);
            d.setShortDescription(mResourceBundle.getString("GSAExternalItemCache.getItemDescriptor.shortDescription"));
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.getItemDescriptor:");
            t.printStackTrace();
        }
        // Add method getItemCacheSize
        try {
            MethodDescriptor d =
                new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "getItemCacheSize", null, null));
            d.setExpert(false);
            // Hidden, with no short description looked up. The itemCacheSize property built below
            // is visible all the same, because method and property entries are flagged separately.
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.getItemCacheSize:");
            t.printStackTrace();
        }
        // Add method getBatchingEnabled
        try {
            MethodDescriptor d =
                new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "getBatchingEnabled", null,
                                                        null));
            d.setExpert(false);
            // The batching and batchinfo getters are all hidden. Their values appear to tools only
            // through the hidden read-only properties below.
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.getBatchingEnabled:");
            t.printStackTrace();
        }
        // Add method getBatchinfoCacheSize
        try {
            MethodDescriptor d =
                new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "getBatchinfoCacheSize", null,
                                                        null));
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.getBatchinfoCacheSize:");
            t.printStackTrace();
        }
        // Add method getBatchinfoCacheTimeout
        try {
            MethodDescriptor d =
                new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "getBatchinfoCacheTimeout",
                                                        null, null));
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.getBatchinfoCacheTimeout:");
            t.printStackTrace();
        }
        // Add method getEntrySubCount
        try {
            MethodDescriptor d =
                new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "getEntrySubCount", null,
                                                        null));
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.getEntrySubCount:");
            t.printStackTrace();
        }
        // Add method getAccessSubCount
        try {
            MethodDescriptor d =
                new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "getAccessSubCount", null,
                                                        null));
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.getAccessSubCount:");
            t.printStackTrace();
        }
        // Add method getHitSubCount
        try {
            MethodDescriptor d =
                new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "getHitSubCount", null, null));
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.getHitSubCount:");
            t.printStackTrace();
        }
        // Add method resetHitSubCount
        try {
            MethodDescriptor d =
                new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "resetHitSubCount", null,
                                                        null));
            d.setExpert(false);
            // resetHitSubCount is visible and described, while its getHitSubCount counterpart
            // above is hidden. resetMissSubCount below follows the same pattern.
            d.setHidden(false);
            d.setShortDescription(mResourceBundle.getString("GSAExternalItemCache.resetHitSubCount.shortDescription"));
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.resetHitSubCount:");
            t.printStackTrace();
        }
        // Add method getMissSubCount
        try {
            MethodDescriptor d =
                new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "getMissSubCount", null, null));
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.getMissSubCount:");
            t.printStackTrace();
        }
        // Add method resetMissSubCount
        try {
            MethodDescriptor d =
                new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "resetMissSubCount", null,
                                                        null));
            d.setExpert(false);
            d.setHidden(false);
            d.setShortDescription(mResourceBundle.getString("GSAExternalItemCache.resetMissSubCount.shortDescription"));
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.resetMissSubCount:");
            t.printStackTrace();
        }
        // Add method getPutExcludes
        try {
            MethodDescriptor d =
                new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "getPutExcludes", null,
                                                        null));
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.getPutExcludes:");
            t.printStackTrace();
        }
        // Add method addToPutExcludes
        try {
            MethodDescriptor d;
            // paramTypes and params run in parallel: index i of each describes parameter i of the
            // method. methodReferenceFor receives only the type names, so these strings decide
            // which overload is found.
            String[] paramTypes = new String[1];
            ParameterDescriptor pd;
            ParameterDescriptor params[];
            params = new ParameterDescriptor[1];
            paramTypes[0] = "java.lang.String";
            pd = new ParameterDescriptor();
           // The parameter name only labels the descriptor. It is not passed to
           // methodReferenceFor, so it plays no part in finding the method.
           pd.setName("pId");
            params[0] = pd;
            // The two-argument MethodDescriptor constructor attaches the parameter descriptors to
            // the reflected method.
            d = 
                 new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "addToPutExcludes", paramTypes,
                                                        null),params);
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.addToPutExcludes:");
            t.printStackTrace();
        }
        // Add method addToPutExcludes
        try {
            MethodDescriptor d;
            String[] paramTypes = new String[1];
            ParameterDescriptor pd;
            ParameterDescriptor params[];
            params = new ParameterDescriptor[1];
            // Same method name as the entry above, but with a java.util.Set parameter, so it
            // resolves to the other overload. Both overloads stay in the map only if
            // methodSignature gives them different keys.
            paramTypes[0] = "java.util.Set";
            pd = new ParameterDescriptor();
           pd.setName("pIds");
            params[0] = pd;
            d = 
                 new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "addToPutExcludes", paramTypes,
                                                        null),params);
            d.setExpert(false);
            d.setHidden(true);
            // If the signature matched the one-argument String overload, this put would replace
            // that entry instead of adding a new one.
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.addToPutExcludes:");
            t.printStackTrace();
        }
        // Add method resetPutExcludeList
        try {
            MethodDescriptor d =
                new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "resetPutExcludeList", null,
                                                        null));
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.resetPutExcludeList:");
            t.printStackTrace();
        }
        // Add method getItem
        try {
            MethodDescriptor d;
            String[] paramTypes = new String[1];
            ParameterDescriptor pd;
            ParameterDescriptor params[];
            params = new ParameterDescriptor[1];
            paramTypes[0] = "java.lang.String";
            pd = new ParameterDescriptor();
            // The one-argument getItem. The two-argument getItem below shares its name and its
            // first parameter type.
            pd.setName("pId");
            params[0] = pd;
            d = 
                 new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "getItem", paramTypes, null),params);
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.getItem:");
            t.printStackTrace();
        }
        // Add method getItem
        try {
            MethodDescriptor d;
            // Two parameters. For example, paramTypes becomes [java.lang.String, boolean] and
            // params holds pId and then pRecacheItem, in that order.
            String[] paramTypes = new String[2];
            ParameterDescriptor pd;
            ParameterDescriptor params[];
            params = new ParameterDescriptor[2];
            paramTypes[0] = "java.lang.String";
            pd = new ParameterDescriptor();
           pd.setName("pId");
            params[0] = pd;
            // The second type is written as the primitive keyword, as int and long are written
            // elsewhere in this class.
            paramTypes[1] = "boolean";
            pd = new ParameterDescriptor();
            pd.setName("pRecacheItem");
            params[1] = pd;
            // Both arrays are fully filled before the lookup, so every parameter descriptor lines
            // up with a type name.
            d = 
                 new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "getItem", paramTypes, null),params);
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.getItem:");
            t.printStackTrace();
        }
        // Add method getItems
        try {
            MethodDescriptor d;
            String[] paramTypes = new String[1];
            ParameterDescriptor pd;
            ParameterDescriptor params[];
            params = new ParameterDescriptor[1];
            // getItems and getItemDatas below both take a java.util.List of ids, unlike the
            // String-based getItem and getItemData.
            paramTypes[0] = "java.util.List";
            pd = new ParameterDescriptor();
           pd.setName("pIds");
            params[0] = pd;
            d =
                 new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "getItems", paramTypes, null),params);
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.getItems:");
            t.printStackTrace();
        }
        // Add method getItemData
        try {
            MethodDescriptor d;
            String[] paramTypes = new String[1];
            ParameterDescriptor pd;
            ParameterDescriptor params[];
            params = new ParameterDescriptor[1];
            paramTypes[0] = "java.lang.String";
            pd = new ParameterDescriptor();
           pd.setName("pId");
            params[0] = pd;
            d = 
                 new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "getItemData", paramTypes, null),params);
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.getItemData:");
            t.printStackTrace();
        }
        // Add method getItemDatas
        try {
            MethodDescriptor d;
            String[] paramTypes = new String[1];
            ParameterDescriptor pd;
            ParameterDescriptor params[];
            params = new ParameterDescriptor[1];
            paramTypes[0] = "java.util.List";
            pd = new ParameterDescriptor();
           pd.setName("pIds");
            params[0] = pd;
            d =
                 new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "getItemDatas", paramTypes,
                                                        null),params);
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.getItemDatas:");
            t.printStackTrace();
        }
        // Add method startCacheBatch
        try {
            MethodDescriptor d;
            String[] paramTypes = new String[1];
            ParameterDescriptor pd;
            ParameterDescriptor params[];
            params = new ParameterDescriptor[1];
            // The key is looked up as java.lang.Object, so this entry matches a startCacheBatch
            // declared with an Object parameter.
            paramTypes[0] = "java.lang.Object";
            pd = new ParameterDescriptor();
           pd.setName("pKey");
            params[0] = pd;
            d = 
                 new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "startCacheBatch", paramTypes,
                                                        null),params);
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.startCacheBatch:");
            t.printStackTrace();
        }
        // Add method invalidateInternal
        try {
            MethodDescriptor d;
            String[] paramTypes = new String[1];
            ParameterDescriptor pd;
            ParameterDescriptor params[];
            params = new ParameterDescriptor[1];
            // The parameter type is a class in this package, written with its fully qualified name
            // like the library types.
            paramTypes[0] = "atg.adapter.gsa.GSAWeakItemCache";
            pd = new ParameterDescriptor();
            pd.setName("pWeakItemCache");
            params[0] = pd;
            d = 
                 new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "invalidateInternal", paramTypes,
                                                        null),params);
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.invalidateInternal:");
            t.printStackTrace();
        }
        // Add method removeItemByIdInternal
        try {
            MethodDescriptor d;
            String[] paramTypes = new String[1];
            ParameterDescriptor pd;
            ParameterDescriptor params[];
            params = new ParameterDescriptor[1];
            paramTypes[0] = "java.lang.String";
            pd = new ParameterDescriptor();
            pd.setName("pId");
            // The only parameter in this class that gets a short description. Its method is still
            // hidden, and a missing key here drops the whole removeItemByIdInternal descriptor.
            pd.setShortDescription(mResourceBundle.getString("GSAExternalItemCache.removeItemByIdInternal.param0.shortDescription"));
            params[0] = pd;
            d = 
                 new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "removeItemByIdInternal",
                                                        paramTypes, null),params);
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.removeItemByIdInternal:");
            t.printStackTrace();
        }
        // Add method resetStatistics
        try {
            MethodDescriptor d =
                new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "resetStatistics", null,
                                                        null));
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.resetStatistics:");
            t.printStackTrace();
        }
        // Add method dump
        try {
            // Last method entry, hidden like every entry except the four visible ones above.
            MethodDescriptor d =
                new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                        "dump", null, null));
            d.setExpert(false);
            d.setHidden(true);
            methodDescriptorsMap.put(methodSignature(d.getMethod()), d);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.GSAExternalItemCache.dump:");
            t.printStackTrace();
        }
        // The map, the bean class and the shared instance go to mergeSuperclassMethodBeanInfos,
        // and only the returned array is cached. Until this assignment, methodDescriptors stays
        // null.
        methodDescriptors =
                mergeSuperclassMethodBeanInfos(atg.adapter.gsa.GSAExternalItemCache.class,
                        beanInfo, methodDescriptorsMap);
    }

    /**
     * Builds eleven PropertyDescriptors, keyed by property name. Each is built from an explicit
     * getter, and only itemCacheSize also has a setter. A null write method makes a property
     * read-only, so the other ten can be read but not set through this bean info.
     */
    private void generatePropertyDescriptorData() {
        GSAExternalItemCacheBeanInfo beanInfo = getGSAExternalItemCacheBeanInfo();
        // Keyed by d.getName(), the name passed as the first constructor argument.
        ConcurrentHashMap propertyDescriptorsMap =
                new ConcurrentHashMap();
        // Add property batchingEnabled
        try {
            // The PropertyDescriptor(String, Method, Method) constructor throws
            // IntrospectionException if the getter and setter types disagree; the catch reports
            // that like any other failure. Here the return type name, boolean, is given to
            // methodReferenceFor.
            PropertyDescriptor d =
                new PropertyDescriptor("batchingEnabled",
                                       methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                          "getBatchingEnabled", null,
                                                          "boolean"), null);
            // Not bound and not constrained, which tells tools that no property change or veto
            // events are fired for this property.
            d.setBound(false);
            d.setConstrained(false);
            // A null editor class leaves the choice of editor to the default lookup tools perform.
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            // A second descriptor with the same name would replace this one in the map.
            propertyDescriptorsMap.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAExternalItemCache.batchingEnabled:");
            t.printStackTrace();
        }
        // Add property itemCacheSize
        try {
            // The only read-write property. The getter returns int, and setItemCacheSize takes an
            // int and returns void, so both methods agree on the property type.
            PropertyDescriptor d =
                new PropertyDescriptor("itemCacheSize",
                                       methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                          "getItemCacheSize", null,
                                                          "int"),
                                       methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                          "setItemCacheSize", new String[] {
                                                          "int" }, "void"));
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            // Visible and described, even though the getItemCacheSize method descriptor above is
            // hidden.
            d.setHidden(false);
            d.setShortDescription(mResourceBundle.getString("GSAExternalItemCache.itemCacheSize.shortDescription"));
            propertyDescriptorsMap.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAExternalItemCache.itemCacheSize:");
            t.printStackTrace();
        }
        // Add property batchinfoCacheTimeout
        try {
            // A long getter with a null write method, so this property is hidden and read-only.
            PropertyDescriptor d =
                new PropertyDescriptor("batchinfoCacheTimeout",
                                       methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                          "getBatchinfoCacheTimeout", null,
                                                          "long"), null);
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            propertyDescriptorsMap.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAExternalItemCache.batchinfoCacheTimeout:");
            t.printStackTrace();
        }
        // Add property putExcludes
        try {
            // java.util.Set names the getter's return type. The write method is null, so
            // putExcludes is read-only through this descriptor.
            PropertyDescriptor d =
                new PropertyDescriptor("putExcludes",
                                       methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                          "getPutExcludes", null,
                                                          "java.util.Set"), null);
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            propertyDescriptorsMap.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAExternalItemCache.putExcludes:");
            t.printStackTrace();
        }
        // Add property externalCacheAdapter
        try {
            // The return type comes from the externalcache subpackage and is written by its fully
            // qualified name. The property is visible and described.
            PropertyDescriptor d =
                new PropertyDescriptor("externalCacheAdapter",
                                       methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                          "getExternalCacheAdapter",
                                                          null,
                                                          "atg.adapter.gsa.externalcache.GSAExternalCacheAdapter"),
                                       null);
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(false);
            d.setShortDescription(mResourceBundle.getString("GSAExternalItemCache.externalCacheAdapter.shortDescription"));
            propertyDescriptorsMap.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAExternalItemCache.externalCacheAdapter:");
            t.printStackTrace();
        }
        // Add property itemDescriptor
        try {
            // One of the three visible properties. Its description key follows the same
            // ClassName.property.shortDescription pattern as the others.
            PropertyDescriptor d =
                new PropertyDescriptor("itemDescriptor",
                                       methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                          "getItemDescriptor", null,
                                                          "atg.adapter.gsa.GSAItemDescriptor"),
                                       null);
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(false);
            d.setShortDescription(mResourceBundle.getString("GSAExternalItemCache.itemDescriptor.shortDescription"));
            propertyDescriptorsMap.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAExternalItemCache.itemDescriptor:");
            t.printStackTrace();
        }
        // Add property accessSubCount
        try {
            // accessSubCount, entrySubCount, missSubCount and hitSubCount are all hidden read-only
            // int properties, matching their hidden getter method descriptors.
            PropertyDescriptor d =
                new PropertyDescriptor("accessSubCount",
                                       methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                          "getAccessSubCount", null,
                                                          "int"), null);
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            propertyDescriptorsMap.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAExternalItemCache.accessSubCount:");
            t.printStackTrace();
        }
        // Add property entrySubCount
        try {
            PropertyDescriptor d =
                new PropertyDescriptor("entrySubCount",
                                       methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                          "getEntrySubCount", null,
                                                          "int"), null);
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            propertyDescriptorsMap.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAExternalItemCache.entrySubCount:");
            t.printStackTrace();
        }
        // Add property batchinfoCacheSize
        try {
            // Hidden and read-only like batchinfoCacheTimeout; only the return type differs, int
            // here instead of long.
            PropertyDescriptor d =
                new PropertyDescriptor("batchinfoCacheSize",
                                       methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                          "getBatchinfoCacheSize",
                                                          null, "int"), null);
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            propertyDescriptorsMap.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAExternalItemCache.batchinfoCacheSize:");
            t.printStackTrace();
        }
        // Add property missSubCount
        try {
            PropertyDescriptor d =
                new PropertyDescriptor("missSubCount",
                                       methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                          "getMissSubCount", null,
                                                          "int"), null);
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            propertyDescriptorsMap.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAExternalItemCache.missSubCount:");
            t.printStackTrace();
        }
        // Add property hitSubCount
        try {
            // Last property entry. A failure here drops only hitSubCount from the map.
            PropertyDescriptor d =
                new PropertyDescriptor("hitSubCount",
                                       methodReferenceFor(atg.adapter.gsa.GSAExternalItemCache.class,
                                                          "getHitSubCount", null,
                                                          "int"), null);
            d.setBound(false);
            d.setConstrained(false);
            d.setPropertyEditorClass(null);
            d.setExpert(false);
            d.setHidden(true);
            propertyDescriptorsMap.put(d.getName(), d);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAExternalItemCache.hitSubCount:");
            t.printStackTrace();
        }
        // Only the merged array returned here is cached. Properties that failed above are simply
        // absent from it; they do not appear as null entries.
        propertyDescriptors =
                mergeSuperclassPropertyBeanInfos(atg.adapter.gsa.GSAExternalItemCache.class,
                        beanInfo, propertyDescriptorsMap);
    }

    /**
     * @return Bean descriptor information for the atg.adapter.gsa.GSAExternalItemCache class.
     **/
    public BeanDescriptor getBeanDescriptor() {
        // Builds on the first call, or after setBeanDescriptor(null); otherwise returns the cached
        // static descriptor without reading the bundle.
        if (beanDescriptor == null)
            generateBeanDescriptorData();
        return beanDescriptor;
    }

    /**
     * @return Event set descriptor information for the atg.adapter.gsa.GSAExternalItemCache class.
     **/
    public EventSetDescriptor[] getEventSetDescriptors() {
        // Rebuilds only while the static array is null. A non-null array, even an empty one, is
        // returned as it is.
        if (eventSetDescriptors == null)
            generateEventSetDescriptorData();
        return eventSetDescriptors;
    }

    /**
     * @return Method descriptor information for the atg.adapter.gsa.GSAExternalItemCache class.
     **/
    public MethodDescriptor[] getMethodDescriptors() {
        // Generates all method descriptors at once on the first call. After that the same static
        // array is returned to every caller and every instance.
        if (methodDescriptors == null)
            generateMethodDescriptorData();
        return methodDescriptors;
    }

    /**
     * @return Property descriptor information for the atg.adapter.gsa.GSAExternalItemCache class.
     **/
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Same lazy rule as the other getters. Entries that failed during generation stay missing
        // until the field is set back to null and rebuilt.
        if (propertyDescriptors == null)
            generatePropertyDescriptorData();
        return propertyDescriptors;
    }

    /**
     * Assigns the static field, so the value is seen by every instance. Passing null makes the
     * next getBeanDescriptor call regenerate it.
     */
    public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
        beanDescriptor = pBeanDescriptor;
    }

    /**
     * Overwrites the shared event set array. The next getter call returns this value as it is,
     * unless it is null.
     */
    public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
        eventSetDescriptors = pEventSetDescriptors;
    }

    /**
     * Replaces the cached method descriptors for every instance. Null forces the full method list
     * to be rebuilt on the next get.
     */
    public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
        methodDescriptors = pMethodDescriptors;
    }

    /**
     * Replaces the cached property descriptors. A null argument makes getPropertyDescriptors build
     * them again, including the bundle lookups.
     */
    public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
        propertyDescriptors = pPropertyDescriptors;
    }

}
