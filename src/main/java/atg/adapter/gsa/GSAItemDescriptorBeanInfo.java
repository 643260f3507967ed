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
 * Bean info for GSAItemDescriptor.
 */
public class GSAItemDescriptorBeanInfo
extends GeneratedBeanInfo {
    /**
     * Fixed source-control keyword string that is exposed publicly and is never read inside this
     * class.
     */
    public static String beanInfoGeneratorVersion = "$Id$";

    /** The bean info singleton. */
    static GSAItemDescriptorBeanInfo mBeanInfo;

    /** The bean descriptor for the bean described by this class. */
    static BeanDescriptor beanDescriptor;

    /** An array of event set descriptors for the beans described by this class. */
    static EventSetDescriptor[] eventSetDescriptors;

    /** An array of method descriptors for the beans described by this class. */
    static MethodDescriptor[] methodDescriptors;

    /** An array of property descriptors for the beans described by this class. */
    static PropertyDescriptor[] propertyDescriptors;

    /** A Resource Bundle managed by us */
    static ResourceBundle mResourceBundle;

    /**
     * Creates and initializes resource bundle if necessary, then returns it.
     */
     private synchronized static ResourceBundle _initResourceBundle() {
         // This null check is the only guard against reloading, so the field must never be cleared
         // once it has been set.
         if (mResourceBundle == null) {
             mResourceBundle = ResourceBundle.getBundle
                             ("atg.adapter.gsa.GsaBeanInfoResources");
         }
         return mResourceBundle;
     }

    /**
     * Returns the shared instance and creates it on first use. It also forces the resource bundle
     * to load, and every generate method depends on that side effect before it calls
     * mResourceBundle.getString. This method is not synchronized, so two threads racing here can
     * each create an instance, and the last assignment wins.
     */
    private GSAItemDescriptorBeanInfo getGSAItemDescriptorBeanInfo(){
        // Must run before any descriptor is built. Without it, mResourceBundle can still be null,
        // and every getString call below would throw inside its try block and silently drop that
        // descriptor.
        _initResourceBundle();
        if( mBeanInfo == null ){
            mBeanInfo = new GSAItemDescriptorBeanInfo();
            return mBeanInfo;
        }

        return mBeanInfo;
    }

    /**
     * Builds the bean descriptor for GSAItemDescriptor and then folds in any attributes from the
     * superclass bean info.
     */
    private void generateBeanDescriptorData() {
        // Called for its side effects: it loads the resource bundle and ensures the singleton
        // exists before the descriptor is attached to it.
        GSAItemDescriptorBeanInfo gsaItemDescriptorBeanInfo = getGSAItemDescriptorBeanInfo ();
        beanDescriptor = new BeanDescriptor (atg.adapter.gsa.GSAItemDescriptor.class);
        // The descriptor is attached to the shared singleton, not to this, so every caller sees
        // the same bean descriptor.
        gsaItemDescriptorBeanInfo.setBeanDescriptor(beanDescriptor);

        // Merge any superclass' BeanInfo
        mergeSuperclassAttributeBeanInfos(atg.adapter.gsa.GSAItemDescriptor.class, gsaItemDescriptorBeanInfo);
    }

    /**
     * Declares the propertiesChanged event set, then merges it with the superclass event sets. The
     * local map is keyed by event name. An entry with the same name can therefore exist only once
     * here, and the merge decides how it combines with inherited entries.
     */
    private void generateEventSetDescriptorData() {
        GSAItemDescriptorBeanInfo gsaItemDescriptorBeanInfo = getGSAItemDescriptorBeanInfo ();
        // A fresh map on every call, so nothing from an earlier run leaks in. Null keys or values
        // are not allowed, so a null name would throw and be caught below.
        ConcurrentHashMap cachedEventSetDescriptors = new ConcurrentHashMap();
        EventSetDescriptor EventSet_propertiesChanged = null;
        try {
            // The listener-method-name array is empty. The add and remove methods are named
            // explicitly, so reflection must find addPropertiesChangedListener and
            // removePropertiesChangedListener taking PropertiesChangedListener, or the constructor
            // throws IntrospectionException.
            EventSet_propertiesChanged = 
               new EventSetDescriptor(atg.adapter.gsa.GSAItemDescriptor.class, "propertiesChanged", atg.repository.PropertiesChangedListener.class, new String[] {
                  },
                  "addPropertiesChangedListener", "removePropertiesChangedListener");
            EventSet_propertiesChanged.setExpert(false);
            // Hidden, so tools that honour the flag do not list this event set to users.
            EventSet_propertiesChanged.setHidden(true);
            // Added only after construction and flag setting have succeeded, so a failed
            // descriptor never reaches the map.
            cachedEventSetDescriptors.put(EventSet_propertiesChanged.getName(), EventSet_propertiesChanged);
        } catch (Throwable t) {
            // Any failure, including errors, is printed and swallowed. The event set is then
            // simply left out of the merge, and bean info generation goes on.
            System.err.println("Error adding event descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.propertiesChanged" + ":");
            t.printStackTrace();
        }

        // The merged result replaces the static field. If the try block failed, only inherited
        // event sets remain.
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.adapter.gsa.GSAItemDescriptor.class, gsaItemDescriptorBeanInfo, cachedEventSetDescriptors);
    }

    /**
     * Builds one MethodDescriptor per exposed GSAItemDescriptor method. Every method follows the
     * same pattern: resolve the Method reflectively, attach parameter descriptors, set the expert
     * and hidden flags, optionally set a localized description, and put it in the map keyed by
     * methodSignature. Each method has its own try block, so a missing method, a changed signature
     * or a missing bundle key drops only that one entry and prints a stack trace. It never aborts
     * the whole table.
     */
    private void generateMethodDescriptorData() {
        // Must stay first. It loads mResourceBundle, which the many getString calls below read
        // without a null check.
        GSAItemDescriptorBeanInfo gsaItemDescriptorBeanInfo = getGSAItemDescriptorBeanInfo ();
        // Keyed by methodSignature of the resolved Method. Overloads such as isInstance, getItems
        // or format stay separate only if those signatures differ. If two puts used the same key,
        // the later one would replace the earlier.
        ConcurrentHashMap cachedMethodDescriptors = new ConcurrentHashMap();
        MethodDescriptor Method_setId = null;
        try {
            // The array length must equal the parameter count of the resolved method: here one,
            // for the single int argument.
            ParameterDescriptor [] paramDescriptors_setId = new ParameterDescriptor[1];

            paramDescriptors_setId[0] = new ParameterDescriptor();
            // Bundle keys follow GSAItemDescriptor.<method>.param<n>.shortDescription. A missing
            // key makes getString throw MissingResourceException, which drops the whole
            // descriptor, not just its description.
            paramDescriptors_setId[0].setName("pId");paramDescriptors_setId[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setId.param0.shortDescription"));
            Method_setId = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setId", new String[] {  "int" }, null), paramDescriptors_setId);
            Method_setId.setExpert(false);
            Method_setId.setHidden(false);
            // Only descriptors left visible receive a method-level short description. Hidden ones
            // below skip the bundle lookup.
            Method_setId.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setId.shortDescription"));
            // Runs last in the block, so the map never holds a partially configured descriptor.
            cachedMethodDescriptors.put(methodSignature(Method_setId.getMethod()), Method_setId);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setId" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getId = null;
        try {
            Method_getId = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getId", null, null));
            Method_getId.setExpert(false);
            Method_getId.setHidden(false);
            Method_getId.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getId.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getId.getMethod()), Method_getId);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getId" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setIdSpaceNames = null;
        try {
            ParameterDescriptor [] paramDescriptors_setIdSpaceNames = new ParameterDescriptor[1];

            paramDescriptors_setIdSpaceNames[0] = new ParameterDescriptor();
            paramDescriptors_setIdSpaceNames[0].setName("pIdSpaceNames");paramDescriptors_setIdSpaceNames[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setIdSpaceNames.param0.shortDescription"));
            Method_setIdSpaceNames = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setIdSpaceNames", new String[] {  "java.lang.String[]" }, null), paramDescriptors_setIdSpaceNames);
            Method_setIdSpaceNames.setExpert(false);
            // Setter hidden while its getter stays visible. Each flag is set per method and is not
            // derived from the pair.
            Method_setIdSpaceNames.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setIdSpaceNames.getMethod()), Method_setIdSpaceNames);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setIdSpaceNames" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getIdSpaceNames = null;
        try {
            Method_getIdSpaceNames = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getIdSpaceNames", null, null));
            Method_getIdSpaceNames.setExpert(false);
            Method_getIdSpaceNames.setHidden(false);
            Method_getIdSpaceNames.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getIdSpaceNames.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getIdSpaceNames.getMethod()), Method_getIdSpaceNames);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getIdSpaceNames" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setItemCacheSize = null;
        try {
            ParameterDescriptor [] paramDescriptors_setItemCacheSize = new ParameterDescriptor[1];

            paramDescriptors_setItemCacheSize[0] = new ParameterDescriptor();
            paramDescriptors_setItemCacheSize[0].setName("pItemCacheSize");paramDescriptors_setItemCacheSize[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setItemCacheSize.param0.shortDescription"));
            Method_setItemCacheSize = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setItemCacheSize", new String[] {  "int" }, null), paramDescriptors_setItemCacheSize);
            Method_setItemCacheSize.setExpert(false);
            Method_setItemCacheSize.setHidden(false);
            Method_setItemCacheSize.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setItemCacheSize.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setItemCacheSize.getMethod()), Method_setItemCacheSize);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setItemCacheSize" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getItemCacheSize = null;
        try {
            Method_getItemCacheSize = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getItemCacheSize", null, null));
            Method_getItemCacheSize.setExpert(false);
            // Getter hidden while its setter, setItemCacheSize, stays visible. The two flags are
            // independent.
            Method_getItemCacheSize.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getItemCacheSize.getMethod()), Method_getItemCacheSize);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getItemCacheSize" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setItemCacheTimeout = null;
        try {
            ParameterDescriptor [] paramDescriptors_setItemCacheTimeout = new ParameterDescriptor[1];

            paramDescriptors_setItemCacheTimeout[0] = new ParameterDescriptor();
            paramDescriptors_setItemCacheTimeout[0].setName("pItemCacheTimeout");paramDescriptors_setItemCacheTimeout[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setItemCacheTimeout.param0.shortDescription"));
            Method_setItemCacheTimeout = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setItemCacheTimeout", new String[] {  "long" }, null), paramDescriptors_setItemCacheTimeout);
            Method_setItemCacheTimeout.setExpert(false);
            Method_setItemCacheTimeout.setHidden(false);
            Method_setItemCacheTimeout.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setItemCacheTimeout.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setItemCacheTimeout.getMethod()), Method_setItemCacheTimeout);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setItemCacheTimeout" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getItemCacheTimeout = null;
        try {
            Method_getItemCacheTimeout = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getItemCacheTimeout", null, null));
            Method_getItemCacheTimeout.setExpert(false);
            Method_getItemCacheTimeout.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getItemCacheTimeout.getMethod()), Method_getItemCacheTimeout);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getItemCacheTimeout" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setItemExpireTimeout = null;
        try {
            ParameterDescriptor [] paramDescriptors_setItemExpireTimeout = new ParameterDescriptor[1];

            paramDescriptors_setItemExpireTimeout[0] = new ParameterDescriptor();
            paramDescriptors_setItemExpireTimeout[0].setName("pItemExpireTimeout");paramDescriptors_setItemExpireTimeout[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setItemExpireTimeout.param0.shortDescription"));
            Method_setItemExpireTimeout = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setItemExpireTimeout", new String[] {  "long" }, null), paramDescriptors_setItemExpireTimeout);
            Method_setItemExpireTimeout.setExpert(false);
            Method_setItemExpireTimeout.setHidden(false);
            Method_setItemExpireTimeout.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setItemExpireTimeout.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setItemExpireTimeout.getMethod()), Method_setItemExpireTimeout);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setItemExpireTimeout" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getItemExpireTimeout = null;
        try {
            Method_getItemExpireTimeout = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getItemExpireTimeout", null, null));
            Method_getItemExpireTimeout.setExpert(false);
            Method_getItemExpireTimeout.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getItemExpireTimeout.getMethod()), Method_getItemExpireTimeout);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getItemExpireTimeout" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setCacheSwitchLoadQueries = null;
        try {
            ParameterDescriptor [] paramDescriptors_setCacheSwitchLoadQueries = new ParameterDescriptor[1];

            paramDescriptors_setCacheSwitchLoadQueries[0] = new ParameterDescriptor();
            paramDescriptors_setCacheSwitchLoadQueries[0].setName("pCacheSwitchLoadQueries");paramDescriptors_setCacheSwitchLoadQueries[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setCacheSwitchLoadQueries.param0.shortDescription"));
            Method_setCacheSwitchLoadQueries = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setCacheSwitchLoadQueries", new String[] {  "boolean" }, null), paramDescriptors_setCacheSwitchLoadQueries);
            Method_setCacheSwitchLoadQueries.setExpert(false);
            Method_setCacheSwitchLoadQueries.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setCacheSwitchLoadQueries.getMethod()), Method_setCacheSwitchLoadQueries);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setCacheSwitchLoadQueries" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getCacheSwitchLoadQueries = null;
        try {
            Method_getCacheSwitchLoadQueries = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getCacheSwitchLoadQueries", null, null));
            Method_getCacheSwitchLoadQueries.setExpert(false);
            Method_getCacheSwitchLoadQueries.setHidden(false);
            Method_getCacheSwitchLoadQueries.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getCacheSwitchLoadQueries.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getCacheSwitchLoadQueries.getMethod()), Method_getCacheSwitchLoadQueries);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getCacheSwitchLoadQueries" + ":");
            t.printStackTrace();
        }
        // Both a get and an is accessor are registered for cacheSwitchLoadQueries, as two separate
        // entries with different names.
        MethodDescriptor Method_isCacheSwitchLoadQueries = null;
        try {
            Method_isCacheSwitchLoadQueries = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isCacheSwitchLoadQueries", null, null));
            Method_isCacheSwitchLoadQueries.setExpert(false);
            Method_isCacheSwitchLoadQueries.setHidden(false);
            Method_isCacheSwitchLoadQueries.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.isCacheSwitchLoadQueries.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_isCacheSwitchLoadQueries.getMethod()), Method_isCacheSwitchLoadQueries);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isCacheSwitchLoadQueries" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getLockTimeout = null;
        try {
            Method_getLockTimeout = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getLockTimeout", null, null));
            Method_getLockTimeout.setExpert(false);
            Method_getLockTimeout.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getLockTimeout.getMethod()), Method_getLockTimeout);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getLockTimeout" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setDefaultUncachedItemQueries = null;
        try {
            ParameterDescriptor [] paramDescriptors_setDefaultUncachedItemQueries = new ParameterDescriptor[1];

            paramDescriptors_setDefaultUncachedItemQueries[0] = new ParameterDescriptor();
            paramDescriptors_setDefaultUncachedItemQueries[0].setName("pDefaultUncachedItemQueries");paramDescriptors_setDefaultUncachedItemQueries[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setDefaultUncachedItemQueries.param0.shortDescription"));
            Method_setDefaultUncachedItemQueries = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setDefaultUncachedItemQueries", new String[] {  "boolean" }, null), paramDescriptors_setDefaultUncachedItemQueries);
            Method_setDefaultUncachedItemQueries.setExpert(false);
            Method_setDefaultUncachedItemQueries.setHidden(false);
            Method_setDefaultUncachedItemQueries.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setDefaultUncachedItemQueries.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setDefaultUncachedItemQueries.getMethod()), Method_setDefaultUncachedItemQueries);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setDefaultUncachedItemQueries" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getDefaultUncachedItemQueries = null;
        try {
            Method_getDefaultUncachedItemQueries = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getDefaultUncachedItemQueries", null, null));
            Method_getDefaultUncachedItemQueries.setExpert(false);
            Method_getDefaultUncachedItemQueries.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getDefaultUncachedItemQueries.getMethod()), Method_getDefaultUncachedItemQueries);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getDefaultUncachedItemQueries" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getContextMembershipProperty = null;
        try {
            Method_getContextMembershipProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getContextMembershipProperty", null, null));
            Method_getContextMembershipProperty.setExpert(false);
            Method_getContextMembershipProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getContextMembershipProperty.getMethod()), Method_getContextMembershipProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getContextMembershipProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setUseCacheForDelete = null;
        try {
            ParameterDescriptor [] paramDescriptors_setUseCacheForDelete = new ParameterDescriptor[1];

            paramDescriptors_setUseCacheForDelete[0] = new ParameterDescriptor();
            paramDescriptors_setUseCacheForDelete[0].setName("pUseCacheForDelete");paramDescriptors_setUseCacheForDelete[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setUseCacheForDelete.param0.shortDescription"));
            Method_setUseCacheForDelete = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setUseCacheForDelete", new String[] {  "boolean" }, null), paramDescriptors_setUseCacheForDelete);
            Method_setUseCacheForDelete.setExpert(false);
            Method_setUseCacheForDelete.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setUseCacheForDelete.getMethod()), Method_setUseCacheForDelete);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setUseCacheForDelete" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getUseCacheForDelete = null;
        try {
            Method_getUseCacheForDelete = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getUseCacheForDelete", null, null));
            Method_getUseCacheForDelete.setExpert(false);
            Method_getUseCacheForDelete.setHidden(false);
            Method_getUseCacheForDelete.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getUseCacheForDelete.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getUseCacheForDelete.getMethod()), Method_getUseCacheForDelete);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getUseCacheForDelete" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isUseCacheForDelete = null;
        try {
            Method_isUseCacheForDelete = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isUseCacheForDelete", null, null));
            Method_isUseCacheForDelete.setExpert(false);
            Method_isUseCacheForDelete.setHidden(false);
            Method_isUseCacheForDelete.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.isUseCacheForDelete.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_isUseCacheForDelete.getMethod()), Method_isUseCacheForDelete);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isUseCacheForDelete" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setWritable = null;
        try {
            ParameterDescriptor [] paramDescriptors_setWritable = new ParameterDescriptor[1];

            paramDescriptors_setWritable[0] = new ParameterDescriptor();
            paramDescriptors_setWritable[0].setName("pWritable");paramDescriptors_setWritable[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setWritable.param0.shortDescription"));
            Method_setWritable = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setWritable", new String[] {  "boolean" }, null), paramDescriptors_setWritable);
            Method_setWritable.setExpert(false);
            Method_setWritable.setHidden(false);
            Method_setWritable.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setWritable.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setWritable.getMethod()), Method_setWritable);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setWritable" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isWritable = null;
        try {
            Method_isWritable = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isWritable", null, null));
            Method_isWritable.setExpert(false);
            Method_isWritable.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isWritable.getMethod()), Method_isWritable);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isWritable" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setLoadItemBatchSize = null;
        try {
            ParameterDescriptor [] paramDescriptors_setLoadItemBatchSize = new ParameterDescriptor[1];

            paramDescriptors_setLoadItemBatchSize[0] = new ParameterDescriptor();
            paramDescriptors_setLoadItemBatchSize[0].setName("pLoadItemBatchSize");paramDescriptors_setLoadItemBatchSize[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setLoadItemBatchSize.param0.shortDescription"));
            Method_setLoadItemBatchSize = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setLoadItemBatchSize", new String[] {  "int" }, null), paramDescriptors_setLoadItemBatchSize);
            Method_setLoadItemBatchSize.setExpert(false);
            Method_setLoadItemBatchSize.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setLoadItemBatchSize.getMethod()), Method_setLoadItemBatchSize);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setLoadItemBatchSize" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getLoadItemBatchSize = null;
        try {
            Method_getLoadItemBatchSize = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getLoadItemBatchSize", null, null));
            Method_getLoadItemBatchSize.setExpert(false);
            Method_getLoadItemBatchSize.setHidden(false);
            Method_getLoadItemBatchSize.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getLoadItemBatchSize.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getLoadItemBatchSize.getMethod()), Method_getLoadItemBatchSize);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getLoadItemBatchSize" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setLoadingStrategy = null;
        try {
            ParameterDescriptor [] paramDescriptors_setLoadingStrategy = new ParameterDescriptor[1];

            paramDescriptors_setLoadingStrategy[0] = new ParameterDescriptor();
            paramDescriptors_setLoadingStrategy[0].setName("pLoadingStrategy");paramDescriptors_setLoadingStrategy[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setLoadingStrategy.param0.shortDescription"));
            Method_setLoadingStrategy = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setLoadingStrategy", new String[] {  "java.lang.String" }, null), paramDescriptors_setLoadingStrategy);
            Method_setLoadingStrategy.setExpert(false);
            Method_setLoadingStrategy.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setLoadingStrategy.getMethod()), Method_setLoadingStrategy);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setLoadingStrategy" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getLoadingStrategy = null;
        try {
            Method_getLoadingStrategy = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getLoadingStrategy", null, null));
            Method_getLoadingStrategy.setExpert(false);
            Method_getLoadingStrategy.setHidden(false);
            Method_getLoadingStrategy.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getLoadingStrategy.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getLoadingStrategy.getMethod()), Method_getLoadingStrategy);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getLoadingStrategy" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setRqlFilterString = null;
        try {
            ParameterDescriptor [] paramDescriptors_setRqlFilterString = new ParameterDescriptor[1];

            paramDescriptors_setRqlFilterString[0] = new ParameterDescriptor();
            paramDescriptors_setRqlFilterString[0].setName("pRqlFilterString");paramDescriptors_setRqlFilterString[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setRqlFilterString.param0.shortDescription"));
            Method_setRqlFilterString = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setRqlFilterString", new String[] {  "java.lang.String" }, null), paramDescriptors_setRqlFilterString);
            Method_setRqlFilterString.setExpert(false);
            Method_setRqlFilterString.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setRqlFilterString.getMethod()), Method_setRqlFilterString);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setRqlFilterString" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getRqlFilterString = null;
        try {
            Method_getRqlFilterString = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getRqlFilterString", null, null));
            Method_getRqlFilterString.setExpert(false);
            Method_getRqlFilterString.setHidden(false);
            Method_getRqlFilterString.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getRqlFilterString.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getRqlFilterString.getMethod()), Method_getRqlFilterString);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getRqlFilterString" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setRqlFilterParameters = null;
        try {
            ParameterDescriptor [] paramDescriptors_setRqlFilterParameters = new ParameterDescriptor[1];

            paramDescriptors_setRqlFilterParameters[0] = new ParameterDescriptor();
            paramDescriptors_setRqlFilterParameters[0].setName("pRqlFilterParameters");paramDescriptors_setRqlFilterParameters[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setRqlFilterParameters.param0.shortDescription"));
            Method_setRqlFilterParameters = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setRqlFilterParameters", new String[] {  "java.lang.Object[]" }, null), paramDescriptors_setRqlFilterParameters);
            Method_setRqlFilterParameters.setExpert(false);
            Method_setRqlFilterParameters.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setRqlFilterParameters.getMethod()), Method_setRqlFilterParameters);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setRqlFilterParameters" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getRqlFilterParameters = null;
        try {
            Method_getRqlFilterParameters = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getRqlFilterParameters", null, null));
            Method_getRqlFilterParameters.setExpert(false);
            Method_getRqlFilterParameters.setHidden(false);
            Method_getRqlFilterParameters.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getRqlFilterParameters.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getRqlFilterParameters.getMethod()), Method_getRqlFilterParameters);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getRqlFilterParameters" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setFilterQuery = null;
        try {
            ParameterDescriptor [] paramDescriptors_setFilterQuery = new ParameterDescriptor[1];

            paramDescriptors_setFilterQuery[0] = new ParameterDescriptor();
            paramDescriptors_setFilterQuery[0].setName("pFilterQuery");paramDescriptors_setFilterQuery[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setFilterQuery.param0.shortDescription"));
            Method_setFilterQuery = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setFilterQuery", new String[] {  "atg.adapter.gsa.query.Clause" }, null), paramDescriptors_setFilterQuery);
            Method_setFilterQuery.setExpert(false);
            Method_setFilterQuery.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setFilterQuery.getMethod()), Method_setFilterQuery);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setFilterQuery" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getFilterQuery = null;
        try {
            Method_getFilterQuery = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getFilterQuery", null, null));
            Method_getFilterQuery.setExpert(false);
            Method_getFilterQuery.setHidden(false);
            Method_getFilterQuery.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getFilterQuery.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getFilterQuery.getMethod()), Method_getFilterQuery);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getFilterQuery" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_evaluateRqlFilterParams = null;
        try {
            Method_evaluateRqlFilterParams = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "evaluateRqlFilterParams", null, null));
            Method_evaluateRqlFilterParams.setExpert(false);
            Method_evaluateRqlFilterParams.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_evaluateRqlFilterParams.getMethod()), Method_evaluateRqlFilterParams);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.evaluateRqlFilterParams" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_applyContextFilters = null;
        try {
            ParameterDescriptor [] paramDescriptors_applyContextFilters = new ParameterDescriptor[1];

            paramDescriptors_applyContextFilters[0] = new ParameterDescriptor();
            // This parameter gets a name but no bundle description, so no lookup can fail here.
            paramDescriptors_applyContextFilters[0].setName("pQueryClause");
            Method_applyContextFilters = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "applyContextFilters", new String[] {  "atg.adapter.gsa.query.Clause" }, null), paramDescriptors_applyContextFilters);
            Method_applyContextFilters.setExpert(false);
            Method_applyContextFilters.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_applyContextFilters.getMethod()), Method_applyContextFilters);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.applyContextFilters" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setCascadeDeleteOrder = null;
        try {
            ParameterDescriptor [] paramDescriptors_setCascadeDeleteOrder = new ParameterDescriptor[1];

            paramDescriptors_setCascadeDeleteOrder[0] = new ParameterDescriptor();
            paramDescriptors_setCascadeDeleteOrder[0].setName("pCascadeDeleteOrder");paramDescriptors_setCascadeDeleteOrder[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setCascadeDeleteOrder.param0.shortDescription"));
            Method_setCascadeDeleteOrder = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setCascadeDeleteOrder", new String[] {  "int" }, null), paramDescriptors_setCascadeDeleteOrder);
            Method_setCascadeDeleteOrder.setExpert(false);
            Method_setCascadeDeleteOrder.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setCascadeDeleteOrder.getMethod()), Method_setCascadeDeleteOrder);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setCascadeDeleteOrder" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getCascadeDeleteOrder = null;
        try {
            Method_getCascadeDeleteOrder = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getCascadeDeleteOrder", null, null));
            Method_getCascadeDeleteOrder.setExpert(false);
            Method_getCascadeDeleteOrder.setHidden(false);
            Method_getCascadeDeleteOrder.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getCascadeDeleteOrder.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getCascadeDeleteOrder.getMethod()), Method_getCascadeDeleteOrder);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getCascadeDeleteOrder" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setParentDescriptor = null;
        try {
            ParameterDescriptor [] paramDescriptors_setParentDescriptor = new ParameterDescriptor[1];

            paramDescriptors_setParentDescriptor[0] = new ParameterDescriptor();
            paramDescriptors_setParentDescriptor[0].setName("pParentDescriptor");paramDescriptors_setParentDescriptor[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setParentDescriptor.param0.shortDescription"));
            Method_setParentDescriptor = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setParentDescriptor", new String[] {  "atg.adapter.gsa.GSAItemDescriptor" }, null), paramDescriptors_setParentDescriptor);
            Method_setParentDescriptor.setExpert(false);
            Method_setParentDescriptor.setHidden(false);
            Method_setParentDescriptor.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setParentDescriptor.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setParentDescriptor.getMethod()), Method_setParentDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setParentDescriptor" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getParentDescriptor = null;
        try {
            Method_getParentDescriptor = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getParentDescriptor", null, null));
            Method_getParentDescriptor.setExpert(false);
            Method_getParentDescriptor.setHidden(false);
            Method_getParentDescriptor.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getParentDescriptor.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getParentDescriptor.getMethod()), Method_getParentDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getParentDescriptor" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getParentItemDescriptor = null;
        try {
            Method_getParentItemDescriptor = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getParentItemDescriptor", null, null));
            Method_getParentItemDescriptor.setExpert(false);
            Method_getParentItemDescriptor.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getParentItemDescriptor.getMethod()), Method_getParentItemDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getParentItemDescriptor" + ":");
            t.printStackTrace();
        }
        // The _1 and _2 suffixes only keep the local names of overloads apart. Resolution uses the
        // parameter-type list that is passed.
        MethodDescriptor Method_isInstance_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_isInstance_1 = new ParameterDescriptor[1];

            paramDescriptors_isInstance_1[0] = new ParameterDescriptor();
            paramDescriptors_isInstance_1[0].setName("pObj");
            Method_isInstance_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isInstance", new String[] {  "java.lang.Object" }, null), paramDescriptors_isInstance_1);
            Method_isInstance_1.setExpert(false);
            Method_isInstance_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isInstance_1.getMethod()), Method_isInstance_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isInstance" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isInstance_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_isInstance_2 = new ParameterDescriptor[1];

            paramDescriptors_isInstance_2[0] = new ParameterDescriptor();
            paramDescriptors_isInstance_2[0].setName("pDescriptor");
            Method_isInstance_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isInstance", new String[] {  "atg.repository.RepositoryItemDescriptor" }, null), paramDescriptors_isInstance_2);
            Method_isInstance_2.setExpert(false);
            Method_isInstance_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isInstance_2.getMethod()), Method_isInstance_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isInstance" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getPropertyDescriptors = null;
        try {
            Method_getPropertyDescriptors = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getPropertyDescriptors", null, null));
            Method_getPropertyDescriptors.setExpert(false);
            Method_getPropertyDescriptors.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getPropertyDescriptors.getMethod()), Method_getPropertyDescriptors);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getPropertyDescriptors" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getPropertyNames = null;
        try {
            Method_getPropertyNames = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getPropertyNames", null, null));
            Method_getPropertyNames.setExpert(false);
            Method_getPropertyNames.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getPropertyNames.getMethod()), Method_getPropertyNames);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getPropertyNames" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getRepositoryPropertyDescriptor = null;
        try {
            ParameterDescriptor [] paramDescriptors_getRepositoryPropertyDescriptor = new ParameterDescriptor[1];

            paramDescriptors_getRepositoryPropertyDescriptor[0] = new ParameterDescriptor();
            paramDescriptors_getRepositoryPropertyDescriptor[0].setName("pPropertyName");
            Method_getRepositoryPropertyDescriptor = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getRepositoryPropertyDescriptor", new String[] {  "java.lang.String" }, null), paramDescriptors_getRepositoryPropertyDescriptor);
            Method_getRepositoryPropertyDescriptor.setExpert(false);
            Method_getRepositoryPropertyDescriptor.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getRepositoryPropertyDescriptor.getMethod()), Method_getRepositoryPropertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getRepositoryPropertyDescriptor" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_addPropertyDescriptor = null;
        try {
            ParameterDescriptor [] paramDescriptors_addPropertyDescriptor = new ParameterDescriptor[1];

            paramDescriptors_addPropertyDescriptor[0] = new ParameterDescriptor();
            paramDescriptors_addPropertyDescriptor[0].setName("pPropertyDescriptor");
            Method_addPropertyDescriptor = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "addPropertyDescriptor", new String[] {  "atg.repository.RepositoryPropertyDescriptor" }, null), paramDescriptors_addPropertyDescriptor);
            Method_addPropertyDescriptor.setExpert(false);
            Method_addPropertyDescriptor.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_addPropertyDescriptor.getMethod()), Method_addPropertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.addPropertyDescriptor" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_removePropertyDescriptor = null;
        try {
            ParameterDescriptor [] paramDescriptors_removePropertyDescriptor = new ParameterDescriptor[1];

            paramDescriptors_removePropertyDescriptor[0] = new ParameterDescriptor();
            paramDescriptors_removePropertyDescriptor[0].setName("pPropertyName");
            Method_removePropertyDescriptor = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "removePropertyDescriptor", new String[] {  "java.lang.String" }, null), paramDescriptors_removePropertyDescriptor);
            Method_removePropertyDescriptor.setExpert(false);
            Method_removePropertyDescriptor.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_removePropertyDescriptor.getMethod()), Method_removePropertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.removePropertyDescriptor" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setSuperTypeDescriptor = null;
        try {
            ParameterDescriptor [] paramDescriptors_setSuperTypeDescriptor = new ParameterDescriptor[1];

            paramDescriptors_setSuperTypeDescriptor[0] = new ParameterDescriptor();
            paramDescriptors_setSuperTypeDescriptor[0].setName("pSuperTypeDescriptor");paramDescriptors_setSuperTypeDescriptor[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setSuperTypeDescriptor.param0.shortDescription"));
            Method_setSuperTypeDescriptor = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setSuperTypeDescriptor", new String[] {  "atg.adapter.gsa.GSAItemDescriptor" }, null), paramDescriptors_setSuperTypeDescriptor);
            Method_setSuperTypeDescriptor.setExpert(false);
            Method_setSuperTypeDescriptor.setHidden(false);
            Method_setSuperTypeDescriptor.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setSuperTypeDescriptor.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setSuperTypeDescriptor.getMethod()), Method_setSuperTypeDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setSuperTypeDescriptor" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getSuperTypeDescriptor = null;
        try {
            Method_getSuperTypeDescriptor = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getSuperTypeDescriptor", null, null));
            Method_getSuperTypeDescriptor.setExpert(false);
            Method_getSuperTypeDescriptor.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getSuperTypeDescriptor.getMethod()), Method_getSuperTypeDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getSuperTypeDescriptor" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getBaseDescriptor = null;
        try {
            Method_getBaseDescriptor = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getBaseDescriptor", null, null));
            Method_getBaseDescriptor.setExpert(false);
            Method_getBaseDescriptor.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getBaseDescriptor.getMethod()), Method_getBaseDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getBaseDescriptor" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getRootDescriptor = null;
        try {
            Method_getRootDescriptor = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getRootDescriptor", null, null));
            Method_getRootDescriptor.setExpert(false);
            Method_getRootDescriptor.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getRootDescriptor.getMethod()), Method_getRootDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getRootDescriptor" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getSubTypeDescriptors = null;
        try {
            Method_getSubTypeDescriptors = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getSubTypeDescriptors", null, null));
            Method_getSubTypeDescriptors.setExpert(false);
            Method_getSubTypeDescriptors.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getSubTypeDescriptors.getMethod()), Method_getSubTypeDescriptors);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getSubTypeDescriptors" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setTypeDescriptorMap = null;
        try {
            ParameterDescriptor [] paramDescriptors_setTypeDescriptorMap = new ParameterDescriptor[1];

            paramDescriptors_setTypeDescriptorMap[0] = new ParameterDescriptor();
            paramDescriptors_setTypeDescriptorMap[0].setName("pTypeDescriptorMap");paramDescriptors_setTypeDescriptorMap[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setTypeDescriptorMap.param0.shortDescription"));
            Method_setTypeDescriptorMap = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setTypeDescriptorMap", new String[] {  "java.util.Map" }, null), paramDescriptors_setTypeDescriptorMap);
            Method_setTypeDescriptorMap.setExpert(false);
            Method_setTypeDescriptorMap.setHidden(false);
            Method_setTypeDescriptorMap.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setTypeDescriptorMap.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setTypeDescriptorMap.getMethod()), Method_setTypeDescriptorMap);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setTypeDescriptorMap" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getTypeDescriptorMap = null;
        try {
            Method_getTypeDescriptorMap = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getTypeDescriptorMap", null, null));
            Method_getTypeDescriptorMap.setExpert(false);
            Method_getTypeDescriptorMap.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getTypeDescriptorMap.getMethod()), Method_getTypeDescriptorMap);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getTypeDescriptorMap" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_addTypeDescriptorEntry = null;
        try {
            // Two parameters, so the array holds two descriptors in declaration order: key first,
            // then value.
            ParameterDescriptor [] paramDescriptors_addTypeDescriptorEntry = new ParameterDescriptor[2];

            paramDescriptors_addTypeDescriptorEntry[0] = new ParameterDescriptor();
            paramDescriptors_addTypeDescriptorEntry[0].setName("pKey");
            paramDescriptors_addTypeDescriptorEntry[1] = new ParameterDescriptor();
            paramDescriptors_addTypeDescriptorEntry[1].setName("pValue");
            Method_addTypeDescriptorEntry = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "addTypeDescriptorEntry", new String[] {  "java.lang.Object", "atg.adapter.gsa.GSAItemDescriptor" }, null), paramDescriptors_addTypeDescriptorEntry);
            Method_addTypeDescriptorEntry.setExpert(false);
            Method_addTypeDescriptorEntry.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_addTypeDescriptorEntry.getMethod()), Method_addTypeDescriptorEntry);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.addTypeDescriptorEntry" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setSubTypeValue = null;
        try {
            ParameterDescriptor [] paramDescriptors_setSubTypeValue = new ParameterDescriptor[1];

            paramDescriptors_setSubTypeValue[0] = new ParameterDescriptor();
            paramDescriptors_setSubTypeValue[0].setName("pSubTypeValue");paramDescriptors_setSubTypeValue[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setSubTypeValue.param0.shortDescription"));
            Method_setSubTypeValue = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setSubTypeValue", new String[] {  "java.lang.Object" }, null), paramDescriptors_setSubTypeValue);
            Method_setSubTypeValue.setExpert(false);
            Method_setSubTypeValue.setHidden(false);
            Method_setSubTypeValue.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setSubTypeValue.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setSubTypeValue.getMethod()), Method_setSubTypeValue);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setSubTypeValue" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getSubTypeValue = null;
        try {
            Method_getSubTypeValue = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getSubTypeValue", null, null));
            Method_getSubTypeValue.setExpert(false);
            Method_getSubTypeValue.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getSubTypeValue.getMethod()), Method_getSubTypeValue);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getSubTypeValue" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setSubTypeValueString = null;
        try {
            ParameterDescriptor [] paramDescriptors_setSubTypeValueString = new ParameterDescriptor[1];

            paramDescriptors_setSubTypeValueString[0] = new ParameterDescriptor();
            paramDescriptors_setSubTypeValueString[0].setName("pSubTypeValueString");paramDescriptors_setSubTypeValueString[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setSubTypeValueString.param0.shortDescription"));
            Method_setSubTypeValueString = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setSubTypeValueString", new String[] {  "java.lang.String" }, null), paramDescriptors_setSubTypeValueString);
            Method_setSubTypeValueString.setExpert(false);
            Method_setSubTypeValueString.setHidden(false);
            Method_setSubTypeValueString.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setSubTypeValueString.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setSubTypeValueString.getMethod()), Method_setSubTypeValueString);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setSubTypeValueString" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getSubTypeValueString = null;
        try {
            Method_getSubTypeValueString = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getSubTypeValueString", null, null));
            Method_getSubTypeValueString.setExpert(false);
            Method_getSubTypeValueString.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getSubTypeValueString.getMethod()), Method_getSubTypeValueString);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getSubTypeValueString" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getSubTypeValues = null;
        try {
            Method_getSubTypeValues = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getSubTypeValues", null, null));
            Method_getSubTypeValues.setExpert(false);
            Method_getSubTypeValues.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getSubTypeValues.getMethod()), Method_getSubTypeValues);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getSubTypeValues" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getTables = null;
        try {
            Method_getTables = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getTables", null, null));
            Method_getTables.setExpert(false);
            Method_getTables.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getTables.getMethod()), Method_getTables);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getTables" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_addTable = null;
        try {
            ParameterDescriptor [] paramDescriptors_addTable = new ParameterDescriptor[1];

            paramDescriptors_addTable[0] = new ParameterDescriptor();
            paramDescriptors_addTable[0].setName("pTable");
            Method_addTable = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "addTable", new String[] {  "atg.adapter.gsa.Table" }, null), paramDescriptors_addTable);
            Method_addTable.setExpert(false);
            Method_addTable.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_addTable.getMethod()), Method_addTable);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.addTable" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setPrimaryTable = null;
        try {
            ParameterDescriptor [] paramDescriptors_setPrimaryTable = new ParameterDescriptor[1];

            paramDescriptors_setPrimaryTable[0] = new ParameterDescriptor();
            paramDescriptors_setPrimaryTable[0].setName("pPrimaryTable");paramDescriptors_setPrimaryTable[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setPrimaryTable.param0.shortDescription"));
            Method_setPrimaryTable = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setPrimaryTable", new String[] {  "atg.adapter.gsa.Table" }, null), paramDescriptors_setPrimaryTable);
            Method_setPrimaryTable.setExpert(false);
            Method_setPrimaryTable.setHidden(false);
            Method_setPrimaryTable.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setPrimaryTable.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setPrimaryTable.getMethod()), Method_setPrimaryTable);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setPrimaryTable" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getPrimaryTable = null;
        try {
            Method_getPrimaryTable = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getPrimaryTable", null, null));
            Method_getPrimaryTable.setExpert(false);
            Method_getPrimaryTable.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getPrimaryTable.getMethod()), Method_getPrimaryTable);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getPrimaryTable" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getIdProperty = null;
        try {
            Method_getIdProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getIdProperty", null, null));
            Method_getIdProperty.setExpert(false);
            Method_getIdProperty.setHidden(false);
            Method_getIdProperty.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getIdProperty.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getIdProperty.getMethod()), Method_getIdProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getIdProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getIdGetters = null;
        try {
            Method_getIdGetters = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getIdGetters", null, null));
            Method_getIdGetters.setExpert(false);
            Method_getIdGetters.setHidden(false);
            Method_getIdGetters.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getIdGetters.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getIdGetters.getMethod()), Method_getIdGetters);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getIdGetters" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getIdTypes = null;
        try {
            Method_getIdTypes = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getIdTypes", null, null));
            Method_getIdTypes.setExpert(false);
            Method_getIdTypes.setHidden(false);
            Method_getIdTypes.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getIdTypes.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getIdTypes.getMethod()), Method_getIdTypes);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getIdTypes" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getItemDescriptor = null;
        try {
            ParameterDescriptor [] paramDescriptors_getItemDescriptor = new ParameterDescriptor[1];

            paramDescriptors_getItemDescriptor[0] = new ParameterDescriptor();
            paramDescriptors_getItemDescriptor[0].setName("pName");paramDescriptors_getItemDescriptor[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getItemDescriptor.param0.shortDescription"));
            Method_getItemDescriptor = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getItemDescriptor", new String[] {  "java.lang.String" }, null), paramDescriptors_getItemDescriptor);
            Method_getItemDescriptor.setExpert(false);
            Method_getItemDescriptor.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getItemDescriptor.getMethod()), Method_getItemDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getItemDescriptor" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getItemDescriptorNames = null;
        try {
            Method_getItemDescriptorNames = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getItemDescriptorNames", null, null));
            Method_getItemDescriptorNames.setExpert(false);
            Method_getItemDescriptorNames.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getItemDescriptorNames.getMethod()), Method_getItemDescriptorNames);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getItemDescriptorNames" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setSubTypeProperty = null;
        try {
            ParameterDescriptor [] paramDescriptors_setSubTypeProperty = new ParameterDescriptor[1];

            paramDescriptors_setSubTypeProperty[0] = new ParameterDescriptor();
            paramDescriptors_setSubTypeProperty[0].setName("pSubTypeProperty");paramDescriptors_setSubTypeProperty[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setSubTypeProperty.param0.shortDescription"));
            Method_setSubTypeProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setSubTypeProperty", new String[] {  "atg.adapter.gsa.GSAPropertyDescriptor" }, null), paramDescriptors_setSubTypeProperty);
            Method_setSubTypeProperty.setExpert(false);
            Method_setSubTypeProperty.setHidden(false);
            Method_setSubTypeProperty.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setSubTypeProperty.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setSubTypeProperty.getMethod()), Method_setSubTypeProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setSubTypeProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getSubTypeProperty = null;
        try {
            Method_getSubTypeProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getSubTypeProperty", null, null));
            Method_getSubTypeProperty.setExpert(false);
            Method_getSubTypeProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getSubTypeProperty.getMethod()), Method_getSubTypeProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getSubTypeProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getDefaultItemDescriptor = null;
        try {
            Method_getDefaultItemDescriptor = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getDefaultItemDescriptor", null, null));
            Method_getDefaultItemDescriptor.setExpert(false);
            Method_getDefaultItemDescriptor.setHidden(false);
            Method_getDefaultItemDescriptor.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getDefaultItemDescriptor.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getDefaultItemDescriptor.getMethod()), Method_getDefaultItemDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getDefaultItemDescriptor" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isDefaultItemDescriptor = null;
        try {
            Method_isDefaultItemDescriptor = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isDefaultItemDescriptor", null, null));
            Method_isDefaultItemDescriptor.setExpert(false);
            Method_isDefaultItemDescriptor.setHidden(false);
            Method_isDefaultItemDescriptor.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.isDefaultItemDescriptor.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_isDefaultItemDescriptor.getMethod()), Method_isDefaultItemDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isDefaultItemDescriptor" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setDefaultTextSearchProperties = null;
        try {
            ParameterDescriptor [] paramDescriptors_setDefaultTextSearchProperties = new ParameterDescriptor[1];

            paramDescriptors_setDefaultTextSearchProperties[0] = new ParameterDescriptor();
            paramDescriptors_setDefaultTextSearchProperties[0].setName("pDefaultTextSearchProperties");paramDescriptors_setDefaultTextSearchProperties[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setDefaultTextSearchProperties.param0.shortDescription"));
            Method_setDefaultTextSearchProperties = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setDefaultTextSearchProperties", new String[] {  "atg.adapter.gsa.GSAPropertyDescriptor[]" }, null), paramDescriptors_setDefaultTextSearchProperties);
            Method_setDefaultTextSearchProperties.setExpert(false);
            Method_setDefaultTextSearchProperties.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setDefaultTextSearchProperties.getMethod()), Method_setDefaultTextSearchProperties);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setDefaultTextSearchProperties" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getDefaultTextSearchProperties = null;
        try {
            Method_getDefaultTextSearchProperties = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getDefaultTextSearchProperties", null, null));
            Method_getDefaultTextSearchProperties.setExpert(false);
            Method_getDefaultTextSearchProperties.setHidden(false);
            Method_getDefaultTextSearchProperties.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getDefaultTextSearchProperties.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getDefaultTextSearchProperties.getMethod()), Method_getDefaultTextSearchProperties);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getDefaultTextSearchProperties" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getItemDisplayNameProperty = null;
        try {
            Method_getItemDisplayNameProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getItemDisplayNameProperty", null, null));
            Method_getItemDisplayNameProperty.setExpert(false);
            Method_getItemDisplayNameProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getItemDisplayNameProperty.getMethod()), Method_getItemDisplayNameProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getItemDisplayNameProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setCacheLocality = null;
        try {
            ParameterDescriptor [] paramDescriptors_setCacheLocality = new ParameterDescriptor[1];

            paramDescriptors_setCacheLocality[0] = new ParameterDescriptor();
            paramDescriptors_setCacheLocality[0].setName("pCacheLocality");
            Method_setCacheLocality = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setCacheLocality", new String[] {  "java.lang.String" }, null), paramDescriptors_setCacheLocality);
            Method_setCacheLocality.setExpert(false);
            Method_setCacheLocality.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setCacheLocality.getMethod()), Method_setCacheLocality);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setCacheLocality" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getCacheLocality = null;
        try {
            Method_getCacheLocality = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getCacheLocality", null, null));
            Method_getCacheLocality.setExpert(false);
            Method_getCacheLocality.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getCacheLocality.getMethod()), Method_getCacheLocality);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getCacheLocality" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setCacheMode = null;
        try {
            ParameterDescriptor [] paramDescriptors_setCacheMode = new ParameterDescriptor[1];

            paramDescriptors_setCacheMode[0] = new ParameterDescriptor();
            paramDescriptors_setCacheMode[0].setName("pCacheMode");
            Method_setCacheMode = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setCacheMode", new String[] {  "java.lang.String" }, null), paramDescriptors_setCacheMode);
            Method_setCacheMode.setExpert(false);
            Method_setCacheMode.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setCacheMode.getMethod()), Method_setCacheMode);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setCacheMode" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getCacheMode = null;
        try {
            Method_getCacheMode = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getCacheMode", null, null));
            Method_getCacheMode.setExpert(false);
            Method_getCacheMode.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getCacheMode.getMethod()), Method_getCacheMode);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getCacheMode" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isDisabledCacheMode = null;
        try {
            Method_isDisabledCacheMode = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isDisabledCacheMode", null, null));
            Method_isDisabledCacheMode.setExpert(false);
            Method_isDisabledCacheMode.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isDisabledCacheMode.getMethod()), Method_isDisabledCacheMode);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isDisabledCacheMode" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isSimpleCacheMode = null;
        try {
            Method_isSimpleCacheMode = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isSimpleCacheMode", null, null));
            Method_isSimpleCacheMode.setExpert(false);
            Method_isSimpleCacheMode.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isSimpleCacheMode.getMethod()), Method_isSimpleCacheMode);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isSimpleCacheMode" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isDistributedCacheMode = null;
        try {
            Method_isDistributedCacheMode = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isDistributedCacheMode", null, null));
            Method_isDistributedCacheMode.setExpert(false);
            Method_isDistributedCacheMode.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isDistributedCacheMode.getMethod()), Method_isDistributedCacheMode);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isDistributedCacheMode" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isDistributedJMSCacheMode = null;
        try {
            Method_isDistributedJMSCacheMode = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isDistributedJMSCacheMode", null, null));
            Method_isDistributedJMSCacheMode.setExpert(false);
            Method_isDistributedJMSCacheMode.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isDistributedJMSCacheMode.getMethod()), Method_isDistributedJMSCacheMode);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isDistributedJMSCacheMode" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isDistributedHybridCacheMode = null;
        try {
            Method_isDistributedHybridCacheMode = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isDistributedHybridCacheMode", null, null));
            Method_isDistributedHybridCacheMode.setExpert(false);
            Method_isDistributedHybridCacheMode.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isDistributedHybridCacheMode.getMethod()), Method_isDistributedHybridCacheMode);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isDistributedHybridCacheMode" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isSuperTypeDistributedCacheMode = null;
        try {
            Method_isSuperTypeDistributedCacheMode = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isSuperTypeDistributedCacheMode", null, null));
            Method_isSuperTypeDistributedCacheMode.setExpert(false);
            Method_isSuperTypeDistributedCacheMode.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isSuperTypeDistributedCacheMode.getMethod()), Method_isSuperTypeDistributedCacheMode);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isSuperTypeDistributedCacheMode" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isLockedCacheMode = null;
        try {
            Method_isLockedCacheMode = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isLockedCacheMode", null, null));
            Method_isLockedCacheMode.setExpert(false);
            Method_isLockedCacheMode.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isLockedCacheMode.getMethod()), Method_isLockedCacheMode);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isLockedCacheMode" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isDistributedExternalCacheMode = null;
        try {
            Method_isDistributedExternalCacheMode = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isDistributedExternalCacheMode", null, null));
            Method_isDistributedExternalCacheMode.setExpert(false);
            Method_isDistributedExternalCacheMode.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isDistributedExternalCacheMode.getMethod()), Method_isDistributedExternalCacheMode);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isDistributedExternalCacheMode" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setIsolationLevel = null;
        try {
            ParameterDescriptor [] paramDescriptors_setIsolationLevel = new ParameterDescriptor[1];

            paramDescriptors_setIsolationLevel[0] = new ParameterDescriptor();
            paramDescriptors_setIsolationLevel[0].setName("pIsolationLevel");paramDescriptors_setIsolationLevel[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setIsolationLevel.param0.shortDescription"));
            Method_setIsolationLevel = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setIsolationLevel", new String[] {  "int" }, null), paramDescriptors_setIsolationLevel);
            Method_setIsolationLevel.setExpert(false);
            Method_setIsolationLevel.setHidden(false);
            Method_setIsolationLevel.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setIsolationLevel.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setIsolationLevel.getMethod()), Method_setIsolationLevel);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setIsolationLevel" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getIsolationLevel = null;
        try {
            Method_getIsolationLevel = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getIsolationLevel", null, null));
            Method_getIsolationLevel.setExpert(false);
            Method_getIsolationLevel.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getIsolationLevel.getMethod()), Method_getIsolationLevel);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getIsolationLevel" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getErrorCode = null;
        try {
            Method_getErrorCode = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getErrorCode", null, null));
            Method_getErrorCode.setExpert(false);
            Method_getErrorCode.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getErrorCode.getMethod()), Method_getErrorCode);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getErrorCode" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getLockManager = null;
        try {
            Method_getLockManager = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getLockManager", null, null));
            Method_getLockManager.setExpert(false);
            Method_getLockManager.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getLockManager.getMethod()), Method_getLockManager);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getLockManager" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getSubscriberXML = null;
        try {
            Method_getSubscriberXML = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getSubscriberXML", null, null));
            Method_getSubscriberXML.setExpert(false);
            Method_getSubscriberXML.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getSubscriberXML.getMethod()), Method_getSubscriberXML);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getSubscriberXML" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_subscribe = null;
        try {
            Method_subscribe = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "subscribe", null, null));
            Method_subscribe.setExpert(false);
            Method_subscribe.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_subscribe.getMethod()), Method_subscribe);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.subscribe" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_unsubscribe = null;
        try {
            Method_unsubscribe = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "unsubscribe", null, null));
            Method_unsubscribe.setExpert(false);
            Method_unsubscribe.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_unsubscribe.getMethod()), Method_unsubscribe);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.unsubscribe" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getGSATransaction_1 = null;
        try {
            Method_getGSATransaction_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getGSATransaction", null, null));
            Method_getGSATransaction_1.setExpert(false);
            Method_getGSATransaction_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getGSATransaction_1.getMethod()), Method_getGSATransaction_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getGSATransaction" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getGSATransaction_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_getGSATransaction_2 = new ParameterDescriptor[1];

            paramDescriptors_getGSATransaction_2[0] = new ParameterDescriptor();
            paramDescriptors_getGSATransaction_2[0].setName("pCreate");
            Method_getGSATransaction_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getGSATransaction", new String[] {  "boolean" }, null), paramDescriptors_getGSATransaction_2);
            Method_getGSATransaction_2.setExpert(false);
            Method_getGSATransaction_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getGSATransaction_2.getMethod()), Method_getGSATransaction_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getGSATransaction" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getConnection = null;
        try {
            ParameterDescriptor [] paramDescriptors_getConnection = new ParameterDescriptor[1];

            paramDescriptors_getConnection[0] = new ParameterDescriptor();
            paramDescriptors_getConnection[0].setName("pTr");
            Method_getConnection = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getConnection", new String[] {  "atg.adapter.gsa.GSATransaction" }, null), paramDescriptors_getConnection);
            Method_getConnection.setExpert(false);
            Method_getConnection.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getConnection.getMethod()), Method_getConnection);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getConnection" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_close_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_close_1 = new ParameterDescriptor[2];

            paramDescriptors_close_1[0] = new ParameterDescriptor();
            paramDescriptors_close_1[0].setName("pTr");
            paramDescriptors_close_1[1] = new ParameterDescriptor();
            // For overloaded methods the bundle key spells out the parameter names in parentheses,
            // so each overload has its own description key.
            paramDescriptors_close_1[1].setName("pConnection");paramDescriptors_close_1[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.close(pTr,pConnection).param1.shortDescription"));
            Method_close_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "close", new String[] {  "atg.adapter.gsa.GSATransaction", "java.sql.Connection" }, null), paramDescriptors_close_1);
            Method_close_1.setExpert(false);
            Method_close_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_close_1.getMethod()), Method_close_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.close" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_close_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_close_2 = new ParameterDescriptor[1];

            paramDescriptors_close_2[0] = new ParameterDescriptor();
            paramDescriptors_close_2[0].setName("pStatement");
            Method_close_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "close", new String[] {  "java.sql.Statement" }, null), paramDescriptors_close_2);
            Method_close_2.setExpert(false);
            Method_close_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_close_2.getMethod()), Method_close_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.close" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_rollback = null;
        try {
            Method_rollback = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "rollback", null, null));
            Method_rollback.setExpert(false);
            Method_rollback.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_rollback.getMethod()), Method_rollback);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.rollback" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setIdSeparator = null;
        try {
            ParameterDescriptor [] paramDescriptors_setIdSeparator = new ParameterDescriptor[1];

            paramDescriptors_setIdSeparator[0] = new ParameterDescriptor();
            paramDescriptors_setIdSeparator[0].setName("pValue");paramDescriptors_setIdSeparator[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setIdSeparator.param0.shortDescription"));
            Method_setIdSeparator = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setIdSeparator", new String[] {  "char" }, null), paramDescriptors_setIdSeparator);
            Method_setIdSeparator.setExpert(false);
            Method_setIdSeparator.setHidden(false);
            Method_setIdSeparator.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setIdSeparator.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setIdSeparator.getMethod()), Method_setIdSeparator);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setIdSeparator" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getIdSeparator = null;
        try {
            Method_getIdSeparator = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getIdSeparator", null, null));
            Method_getIdSeparator.setExpert(false);
            Method_getIdSeparator.setHidden(false);
            Method_getIdSeparator.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getIdSeparator.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getIdSeparator.getMethod()), Method_getIdSeparator);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getIdSeparator" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_stringToRawId = null;
        try {
            ParameterDescriptor [] paramDescriptors_stringToRawId = new ParameterDescriptor[1];

            paramDescriptors_stringToRawId[0] = new ParameterDescriptor();
            paramDescriptors_stringToRawId[0].setName("pStringId");paramDescriptors_stringToRawId[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.stringToRawId.param0.shortDescription"));
            Method_stringToRawId = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "stringToRawId", new String[] {  "java.lang.String" }, null), paramDescriptors_stringToRawId);
            Method_stringToRawId.setExpert(false);
            Method_stringToRawId.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_stringToRawId.getMethod()), Method_stringToRawId);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.stringToRawId" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_checkForPersistentItem = null;
        try {
            ParameterDescriptor [] paramDescriptors_checkForPersistentItem = new ParameterDescriptor[1];

            paramDescriptors_checkForPersistentItem[0] = new ParameterDescriptor();
            paramDescriptors_checkForPersistentItem[0].setName("pId");paramDescriptors_checkForPersistentItem[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.checkForPersistentItem.param0.shortDescription"));
            Method_checkForPersistentItem = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "checkForPersistentItem", new String[] {  "atg.adapter.gsa.GSAId" }, null), paramDescriptors_checkForPersistentItem);
            Method_checkForPersistentItem.setExpert(false);
            Method_checkForPersistentItem.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_checkForPersistentItem.getMethod()), Method_checkForPersistentItem);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.checkForPersistentItem" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getItem_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_getItem_1 = new ParameterDescriptor[2];

            paramDescriptors_getItem_1[0] = new ParameterDescriptor();
            paramDescriptors_getItem_1[0].setName("pId");paramDescriptors_getItem_1[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getItem.param0.shortDescription"));
            paramDescriptors_getItem_1[1] = new ParameterDescriptor();
            paramDescriptors_getItem_1[1].setName("pReadWrite");paramDescriptors_getItem_1[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getItem.param1.shortDescription"));
            Method_getItem_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getItem", new String[] {  "atg.adapter.gsa.GSAId", "boolean" }, null), paramDescriptors_getItem_1);
            Method_getItem_1.setExpert(false);
            Method_getItem_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getItem_1.getMethod()), Method_getItem_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getItem" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getItems_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_getItems_1 = new ParameterDescriptor[2];

            paramDescriptors_getItems_1[0] = new ParameterDescriptor();
            paramDescriptors_getItems_1[0].setName("pIds");
            paramDescriptors_getItems_1[1] = new ParameterDescriptor();
            paramDescriptors_getItems_1[1].setName("pReadWrite");
            Method_getItems_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getItems", new String[] {  "java.util.Collection", "boolean" }, null), paramDescriptors_getItems_1);
            Method_getItems_1.setExpert(false);
            Method_getItems_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getItems_1.getMethod()), Method_getItems_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getItems" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getItems_2 = null;
        try {
            // Three parameters: ids, read-write flag, and transient-item flag, in that order. The
            // order must match the type list given on the next statement.
            ParameterDescriptor [] paramDescriptors_getItems_2 = new ParameterDescriptor[3];

            paramDescriptors_getItems_2[0] = new ParameterDescriptor();
            paramDescriptors_getItems_2[0].setName("pIds");
            paramDescriptors_getItems_2[1] = new ParameterDescriptor();
            paramDescriptors_getItems_2[1].setName("pReadWrite");
            paramDescriptors_getItems_2[2] = new ParameterDescriptor();
            paramDescriptors_getItems_2[2].setName("pGetTransientItems");
            Method_getItems_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getItems", new String[] {  "java.util.Collection", "boolean", "boolean" }, null), paramDescriptors_getItems_2);
            Method_getItems_2.setExpert(false);
            Method_getItems_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getItems_2.getMethod()), Method_getItems_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getItems" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setPropertiesOnItem = null;
        try {
            ParameterDescriptor [] paramDescriptors_setPropertiesOnItem = new ParameterDescriptor[2];

            paramDescriptors_setPropertiesOnItem[0] = new ParameterDescriptor();
            paramDescriptors_setPropertiesOnItem[0].setName("pItem");paramDescriptors_setPropertiesOnItem[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setPropertiesOnItem.param0.shortDescription"));
            paramDescriptors_setPropertiesOnItem[1] = new ParameterDescriptor();
            paramDescriptors_setPropertiesOnItem[1].setName("pPropertyToValueMap");paramDescriptors_setPropertiesOnItem[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setPropertiesOnItem.param1.shortDescription"));
            Method_setPropertiesOnItem = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setPropertiesOnItem", new String[] {  "atg.adapter.gsa.GSAItem", "java.util.Map" }, null), paramDescriptors_setPropertiesOnItem);
            Method_setPropertiesOnItem.setExpert(false);
            Method_setPropertiesOnItem.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setPropertiesOnItem.getMethod()), Method_setPropertiesOnItem);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setPropertiesOnItem" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setDefaultProperties = null;
        try {
            ParameterDescriptor [] paramDescriptors_setDefaultProperties = new ParameterDescriptor[1];

            paramDescriptors_setDefaultProperties[0] = new ParameterDescriptor();
            paramDescriptors_setDefaultProperties[0].setName("pDefaultProperties");paramDescriptors_setDefaultProperties[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setDefaultProperties.param0.shortDescription"));
            Method_setDefaultProperties = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setDefaultProperties", new String[] {  "atg.adapter.gsa.GSAPropertyDescriptor[]" }, null), paramDescriptors_setDefaultProperties);
            Method_setDefaultProperties.setExpert(false);
            Method_setDefaultProperties.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setDefaultProperties.getMethod()), Method_setDefaultProperties);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setDefaultProperties" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getDefaultProperties = null;
        try {
            Method_getDefaultProperties = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getDefaultProperties", null, null));
            Method_getDefaultProperties.setExpert(false);
            Method_getDefaultProperties.setHidden(false);
            Method_getDefaultProperties.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getDefaultProperties.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getDefaultProperties.getMethod()), Method_getDefaultProperties);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getDefaultProperties" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_computeDefaultProperties = null;
        try {
            Method_computeDefaultProperties = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "computeDefaultProperties", null, null));
            Method_computeDefaultProperties.setExpert(false);
            Method_computeDefaultProperties.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_computeDefaultProperties.getMethod()), Method_computeDefaultProperties);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.computeDefaultProperties" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_createLazyLoadedItems = null;
        try {
            ParameterDescriptor [] paramDescriptors_createLazyLoadedItems = new ParameterDescriptor[2];

            paramDescriptors_createLazyLoadedItems[0] = new ParameterDescriptor();
            paramDescriptors_createLazyLoadedItems[0].setName("pIds");
            paramDescriptors_createLazyLoadedItems[1] = new ParameterDescriptor();
            paramDescriptors_createLazyLoadedItems[1].setName("pTransaction");
            Method_createLazyLoadedItems = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "createLazyLoadedItems", new String[] {  "java.util.Collection", "javax.transaction.Transaction" }, null), paramDescriptors_createLazyLoadedItems);
            Method_createLazyLoadedItems.setExpert(false);
            Method_createLazyLoadedItems.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_createLazyLoadedItems.getMethod()), Method_createLazyLoadedItems);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.createLazyLoadedItems" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isItemLazyLoading_1 = null;
        try {
            Method_isItemLazyLoading_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isItemLazyLoading", null, null));
            Method_isItemLazyLoading_1.setExpert(false);
            Method_isItemLazyLoading_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isItemLazyLoading_1.getMethod()), Method_isItemLazyLoading_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isItemLazyLoading" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isItemLazyLoading_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_isItemLazyLoading_2 = new ParameterDescriptor[1];

            paramDescriptors_isItemLazyLoading_2[0] = new ParameterDescriptor();
            paramDescriptors_isItemLazyLoading_2[0].setName("pClearNext");
            Method_isItemLazyLoading_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isItemLazyLoading", new String[] {  "boolean" }, null), paramDescriptors_isItemLazyLoading_2);
            Method_isItemLazyLoading_2.setExpert(false);
            Method_isItemLazyLoading_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isItemLazyLoading_2.getMethod()), Method_isItemLazyLoading_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isItemLazyLoading" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isPropertyLazyLoading = null;
        try {
            ParameterDescriptor [] paramDescriptors_isPropertyLazyLoading = new ParameterDescriptor[1];

            paramDescriptors_isPropertyLazyLoading[0] = new ParameterDescriptor();
            paramDescriptors_isPropertyLazyLoading[0].setName("pPropertyName");
            Method_isPropertyLazyLoading = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isPropertyLazyLoading", new String[] {  "java.lang.String" }, null), paramDescriptors_isPropertyLazyLoading);
            Method_isPropertyLazyLoading.setExpert(false);
            Method_isPropertyLazyLoading.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isPropertyLazyLoading.getMethod()), Method_isPropertyLazyLoading);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isPropertyLazyLoading" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_putCurrentProperty = null;
        try {
            ParameterDescriptor [] paramDescriptors_putCurrentProperty = new ParameterDescriptor[3];

            paramDescriptors_putCurrentProperty[0] = new ParameterDescriptor();
            paramDescriptors_putCurrentProperty[0].setName("pItem");paramDescriptors_putCurrentProperty[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.putCurrentProperty.param0.shortDescription"));
            paramDescriptors_putCurrentProperty[1] = new ParameterDescriptor();
            paramDescriptors_putCurrentProperty[1].setName("pProperty");paramDescriptors_putCurrentProperty[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.putCurrentProperty.param1.shortDescription"));
            paramDescriptors_putCurrentProperty[2] = new ParameterDescriptor();
            paramDescriptors_putCurrentProperty[2].setName("pValue");paramDescriptors_putCurrentProperty[2].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.putCurrentProperty.param2.shortDescription"));
            Method_putCurrentProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "putCurrentProperty", new String[] {  "atg.adapter.gsa.GSAItem", "atg.repository.RepositoryPropertyDescriptor", "java.lang.Object" }, null), paramDescriptors_putCurrentProperty);
            Method_putCurrentProperty.setExpert(false);
            Method_putCurrentProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_putCurrentProperty.getMethod()), Method_putCurrentProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.putCurrentProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_invalidateItemCache_1 = null;
        try {
            Method_invalidateItemCache_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "invalidateItemCache", null, null));
            Method_invalidateItemCache_1.setExpert(false);
            Method_invalidateItemCache_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_invalidateItemCache_1.getMethod()), Method_invalidateItemCache_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.invalidateItemCache" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_invalidateLocalItemCache = null;
        try {
            Method_invalidateLocalItemCache = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "invalidateLocalItemCache", null, null));
            Method_invalidateLocalItemCache.setExpert(false);
            Method_invalidateLocalItemCache.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_invalidateLocalItemCache.getMethod()), Method_invalidateLocalItemCache);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.invalidateLocalItemCache" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_invalidateCaches_1 = null;
        try {
            Method_invalidateCaches_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "invalidateCaches", null, null));
            Method_invalidateCaches_1.setExpert(false);
            Method_invalidateCaches_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_invalidateCaches_1.getMethod()), Method_invalidateCaches_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.invalidateCaches" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_invalidateExternalItemCache = null;
        try {
            Method_invalidateExternalItemCache = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "invalidateExternalItemCache", null, null));
            Method_invalidateExternalItemCache.setExpert(false);
            Method_invalidateExternalItemCache.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_invalidateExternalItemCache.getMethod()), Method_invalidateExternalItemCache);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.invalidateExternalItemCache" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_invalidateLocalCaches = null;
        try {
            Method_invalidateLocalCaches = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "invalidateLocalCaches", null, null));
            Method_invalidateLocalCaches.setExpert(false);
            Method_invalidateLocalCaches.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_invalidateLocalCaches.getMethod()), Method_invalidateLocalCaches);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.invalidateLocalCaches" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_invalidateCaches_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_invalidateCaches_2 = new ParameterDescriptor[1];

            paramDescriptors_invalidateCaches_2[0] = new ParameterDescriptor();
            paramDescriptors_invalidateCaches_2[0].setName("pGlobal");
            Method_invalidateCaches_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "invalidateCaches", new String[] {  "boolean" }, null), paramDescriptors_invalidateCaches_2);
            Method_invalidateCaches_2.setExpert(false);
            Method_invalidateCaches_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_invalidateCaches_2.getMethod()), Method_invalidateCaches_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.invalidateCaches" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_invalidateItemCache_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_invalidateItemCache_2 = new ParameterDescriptor[1];

            paramDescriptors_invalidateItemCache_2[0] = new ParameterDescriptor();
            paramDescriptors_invalidateItemCache_2[0].setName("pGlobal");
            Method_invalidateItemCache_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "invalidateItemCache", new String[] {  "boolean" }, null), paramDescriptors_invalidateItemCache_2);
            Method_invalidateItemCache_2.setExpert(false);
            Method_invalidateItemCache_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_invalidateItemCache_2.getMethod()), Method_invalidateItemCache_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.invalidateItemCache" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_disableItemCache = null;
        try {
            Method_disableItemCache = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "disableItemCache", null, null));
            Method_disableItemCache.setExpert(false);
            Method_disableItemCache.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_disableItemCache.getMethod()), Method_disableItemCache);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.disableItemCache" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_disableQueryCache = null;
        try {
            Method_disableQueryCache = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "disableQueryCache", null, null));
            Method_disableQueryCache.setExpert(false);
            Method_disableQueryCache.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_disableQueryCache.getMethod()), Method_disableQueryCache);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.disableQueryCache" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_prepareItemCacheFilter = null;
        try {
            ParameterDescriptor [] paramDescriptors_prepareItemCacheFilter = new ParameterDescriptor[1];

            paramDescriptors_prepareItemCacheFilter[0] = new ParameterDescriptor();
            paramDescriptors_prepareItemCacheFilter[0].setName("pItemSet");
            Method_prepareItemCacheFilter = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "prepareItemCacheFilter", new String[] {  "java.util.Set" }, null), paramDescriptors_prepareItemCacheFilter);
            Method_prepareItemCacheFilter.setExpert(false);
            Method_prepareItemCacheFilter.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_prepareItemCacheFilter.getMethod()), Method_prepareItemCacheFilter);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.prepareItemCacheFilter" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_applyItemCacheFilterReady = null;
        try {
            Method_applyItemCacheFilterReady = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "applyItemCacheFilterReady", null, null));
            Method_applyItemCacheFilterReady.setExpert(false);
            Method_applyItemCacheFilterReady.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_applyItemCacheFilterReady.getMethod()), Method_applyItemCacheFilterReady);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.applyItemCacheFilterReady" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_applyItemCacheFilter_1 = null;
        try {
            Method_applyItemCacheFilter_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "applyItemCacheFilter", null, null));
            Method_applyItemCacheFilter_1.setExpert(false);
            Method_applyItemCacheFilter_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_applyItemCacheFilter_1.getMethod()), Method_applyItemCacheFilter_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.applyItemCacheFilter" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_resetItemCacheFilter = null;
        try {
            ParameterDescriptor [] paramDescriptors_resetItemCacheFilter = new ParameterDescriptor[1];

            paramDescriptors_resetItemCacheFilter[0] = new ParameterDescriptor();
            paramDescriptors_resetItemCacheFilter[0].setName("pInvalidateCachesOnNextApply");
            Method_resetItemCacheFilter = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "resetItemCacheFilter", new String[] {  "boolean" }, null), paramDescriptors_resetItemCacheFilter);
            Method_resetItemCacheFilter.setExpert(false);
            Method_resetItemCacheFilter.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_resetItemCacheFilter.getMethod()), Method_resetItemCacheFilter);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.resetItemCacheFilter" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_resetOnDeckItemCacheFilter = null;
        try {
            ParameterDescriptor [] paramDescriptors_resetOnDeckItemCacheFilter = new ParameterDescriptor[1];

            paramDescriptors_resetOnDeckItemCacheFilter[0] = new ParameterDescriptor();
            paramDescriptors_resetOnDeckItemCacheFilter[0].setName("pInvalidateCachesOnNextApply");
            Method_resetOnDeckItemCacheFilter = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "resetOnDeckItemCacheFilter", new String[] {  "boolean" }, null), paramDescriptors_resetOnDeckItemCacheFilter);
            Method_resetOnDeckItemCacheFilter.setExpert(false);
            Method_resetOnDeckItemCacheFilter.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_resetOnDeckItemCacheFilter.getMethod()), Method_resetOnDeckItemCacheFilter);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.resetOnDeckItemCacheFilter" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_revertItemCacheFiler = null;
        try {
            Method_revertItemCacheFiler = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "revertItemCacheFiler", null, null));
            Method_revertItemCacheFiler.setExpert(false);
            Method_revertItemCacheFiler.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_revertItemCacheFiler.getMethod()), Method_revertItemCacheFiler);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.revertItemCacheFiler" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_dumpItemCacheFilter = null;
        try {
            Method_dumpItemCacheFilter = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "dumpItemCacheFilter", null, null));
            Method_dumpItemCacheFilter.setExpert(false);
            Method_dumpItemCacheFilter.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_dumpItemCacheFilter.getMethod()), Method_dumpItemCacheFilter);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.dumpItemCacheFilter" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_markItemAsRemoved_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_markItemAsRemoved_1 = new ParameterDescriptor[1];

            paramDescriptors_markItemAsRemoved_1[0] = new ParameterDescriptor();
            paramDescriptors_markItemAsRemoved_1[0].setName("pId");paramDescriptors_markItemAsRemoved_1[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.markItemAsRemoved(pId).param0.shortDescription"));
            Method_markItemAsRemoved_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "markItemAsRemoved", new String[] {  "atg.adapter.gsa.GSAId" }, null), paramDescriptors_markItemAsRemoved_1);
            Method_markItemAsRemoved_1.setExpert(false);
            Method_markItemAsRemoved_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_markItemAsRemoved_1.getMethod()), Method_markItemAsRemoved_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.markItemAsRemoved" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_markItemAsRemoved_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_markItemAsRemoved_2 = new ParameterDescriptor[2];

            paramDescriptors_markItemAsRemoved_2[0] = new ParameterDescriptor();
            paramDescriptors_markItemAsRemoved_2[0].setName("pId");paramDescriptors_markItemAsRemoved_2[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.markItemAsRemoved(pId,pSendDelete).param0.shortDescription"));
            paramDescriptors_markItemAsRemoved_2[1] = new ParameterDescriptor();
            paramDescriptors_markItemAsRemoved_2[1].setName("pSendDelete");paramDescriptors_markItemAsRemoved_2[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.markItemAsRemoved(pId,pSendDelete).param1.shortDescription"));
            Method_markItemAsRemoved_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "markItemAsRemoved", new String[] {  "atg.adapter.gsa.GSAId", "boolean" }, null), paramDescriptors_markItemAsRemoved_2);
            Method_markItemAsRemoved_2.setExpert(false);
            Method_markItemAsRemoved_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_markItemAsRemoved_2.getMethod()), Method_markItemAsRemoved_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.markItemAsRemoved" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_removeItemFromCache_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_removeItemFromCache_1 = new ParameterDescriptor[1];

            paramDescriptors_removeItemFromCache_1[0] = new ParameterDescriptor();
            paramDescriptors_removeItemFromCache_1[0].setName("pId");paramDescriptors_removeItemFromCache_1[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.removeItemFromCache(pId).param0.shortDescription"));
            Method_removeItemFromCache_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "removeItemFromCache", new String[] {  "java.lang.String" }, null), paramDescriptors_removeItemFromCache_1);
            Method_removeItemFromCache_1.setExpert(false);
            Method_removeItemFromCache_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_removeItemFromCache_1.getMethod()), Method_removeItemFromCache_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.removeItemFromCache" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_removeItemFromCache_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_removeItemFromCache_2 = new ParameterDescriptor[2];

            paramDescriptors_removeItemFromCache_2[0] = new ParameterDescriptor();
            paramDescriptors_removeItemFromCache_2[0].setName("pId");paramDescriptors_removeItemFromCache_2[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.removeItemFromCache(pId,pGlobal).param0.shortDescription"));
            paramDescriptors_removeItemFromCache_2[1] = new ParameterDescriptor();
            paramDescriptors_removeItemFromCache_2[1].setName("pGlobal");paramDescriptors_removeItemFromCache_2[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.removeItemFromCache(pId,pGlobal).param1.shortDescription"));
            Method_removeItemFromCache_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "removeItemFromCache", new String[] {  "java.lang.String", "boolean" }, null), paramDescriptors_removeItemFromCache_2);
            Method_removeItemFromCache_2.setExpert(false);
            Method_removeItemFromCache_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_removeItemFromCache_2.getMethod()), Method_removeItemFromCache_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.removeItemFromCache" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_removeItemFromCache_3 = null;
        try {
            ParameterDescriptor [] paramDescriptors_removeItemFromCache_3 = new ParameterDescriptor[3];

            paramDescriptors_removeItemFromCache_3[0] = new ParameterDescriptor();
            paramDescriptors_removeItemFromCache_3[0].setName("pId");paramDescriptors_removeItemFromCache_3[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.removeItemFromCache(pId,pGlobal,pRemoveTransientProperties).param0.shortDescription"));
            paramDescriptors_removeItemFromCache_3[1] = new ParameterDescriptor();
            paramDescriptors_removeItemFromCache_3[1].setName("pGlobal");paramDescriptors_removeItemFromCache_3[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.removeItemFromCache(pId,pGlobal,pRemoveTransientProperties).param1.shortDescription"));
            paramDescriptors_removeItemFromCache_3[2] = new ParameterDescriptor();
            paramDescriptors_removeItemFromCache_3[2].setName("pRemoveTransientProperties");paramDescriptors_removeItemFromCache_3[2].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.removeItemFromCache(pId,pGlobal,pRemoveTransientProperties).param2.shortDescription"));
            Method_removeItemFromCache_3 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "removeItemFromCache", new String[] {  "java.lang.String", "boolean", "boolean" }, null), paramDescriptors_removeItemFromCache_3);
            Method_removeItemFromCache_3.setExpert(false);
            Method_removeItemFromCache_3.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_removeItemFromCache_3.getMethod()), Method_removeItemFromCache_3);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.removeItemFromCache" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_invalidateCachedItem = null;
        try {
            ParameterDescriptor [] paramDescriptors_invalidateCachedItem = new ParameterDescriptor[1];

            paramDescriptors_invalidateCachedItem[0] = new ParameterDescriptor();
            paramDescriptors_invalidateCachedItem[0].setName("pId");paramDescriptors_invalidateCachedItem[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.invalidateCachedItem.param0.shortDescription"));
            Method_invalidateCachedItem = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "invalidateCachedItem", new String[] {  "java.lang.String" }, null), paramDescriptors_invalidateCachedItem);
            Method_invalidateCachedItem.setExpert(false);
            Method_invalidateCachedItem.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_invalidateCachedItem.getMethod()), Method_invalidateCachedItem);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.invalidateCachedItem" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getDependencies_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_getDependencies_1 = new ParameterDescriptor[1];

            paramDescriptors_getDependencies_1[0] = new ParameterDescriptor();
            paramDescriptors_getDependencies_1[0].setName("pQuery");paramDescriptors_getDependencies_1[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getDependencies.param0.shortDescription"));
            Method_getDependencies_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getDependencies", new String[] {  "atg.repository.Query" }, null), paramDescriptors_getDependencies_1);
            Method_getDependencies_1.setExpert(false);
            Method_getDependencies_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getDependencies_1.getMethod()), Method_getDependencies_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getDependencies" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getIdQueryDependency = null;
        try {
            ParameterDescriptor [] paramDescriptors_getIdQueryDependency = new ParameterDescriptor[2];

            paramDescriptors_getIdQueryDependency[0] = new ParameterDescriptor();
            paramDescriptors_getIdQueryDependency[0].setName("pQuery");paramDescriptors_getIdQueryDependency[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getIdQueryDependency.param0.shortDescription"));
            paramDescriptors_getIdQueryDependency[1] = new ParameterDescriptor();
            paramDescriptors_getIdQueryDependency[1].setName("pContext");paramDescriptors_getIdQueryDependency[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getIdQueryDependency.param1.shortDescription"));
            Method_getIdQueryDependency = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getIdQueryDependency", new String[] {  "atg.repository.Query", "atg.adapter.gsa.GSAItemDescriptor" }, null), paramDescriptors_getIdQueryDependency);
            Method_getIdQueryDependency.setExpert(false);
            Method_getIdQueryDependency.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getIdQueryDependency.getMethod()), Method_getIdQueryDependency);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getIdQueryDependency" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getNewId = null;
        try {
            Method_getNewId = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getNewId", null, null));
            Method_getNewId.setExpert(false);
            Method_getNewId.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getNewId.getMethod()), Method_getNewId);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getNewId" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_addItemOnCommit = null;
        try {
            ParameterDescriptor [] paramDescriptors_addItemOnCommit = new ParameterDescriptor[1];

            paramDescriptors_addItemOnCommit[0] = new ParameterDescriptor();
            paramDescriptors_addItemOnCommit[0].setName("pItem");
            Method_addItemOnCommit = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "addItemOnCommit", new String[] {  "atg.adapter.gsa.GSAItem" }, null), paramDescriptors_addItemOnCommit);
            Method_addItemOnCommit.setExpert(false);
            Method_addItemOnCommit.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_addItemOnCommit.getMethod()), Method_addItemOnCommit);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.addItemOnCommit" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_updateItem = null;
        try {
            ParameterDescriptor [] paramDescriptors_updateItem = new ParameterDescriptor[1];

            paramDescriptors_updateItem[0] = new ParameterDescriptor();
            paramDescriptors_updateItem[0].setName("pItem");paramDescriptors_updateItem[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.updateItem.param0.shortDescription"));
            Method_updateItem = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "updateItem", new String[] {  "atg.adapter.gsa.GSAItem" }, null), paramDescriptors_updateItem);
            Method_updateItem.setExpert(false);
            Method_updateItem.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_updateItem.getMethod()), Method_updateItem);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.updateItem" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_removeItem = null;
        try {
            ParameterDescriptor [] paramDescriptors_removeItem = new ParameterDescriptor[2];

            paramDescriptors_removeItem[0] = new ParameterDescriptor();
            paramDescriptors_removeItem[0].setName("pId");paramDescriptors_removeItem[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.removeItem.param0.shortDescription"));
            paramDescriptors_removeItem[1] = new ParameterDescriptor();
            paramDescriptors_removeItem[1].setName("pRemoveReferences");paramDescriptors_removeItem[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.removeItem.param1.shortDescription"));
            Method_removeItem = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "removeItem", new String[] {  "atg.adapter.gsa.GSAId", "boolean" }, null), paramDescriptors_removeItem);
            Method_removeItem.setExpert(false);
            Method_removeItem.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_removeItem.getMethod()), Method_removeItem);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.removeItem" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_invalidateItem = null;
        try {
            ParameterDescriptor [] paramDescriptors_invalidateItem = new ParameterDescriptor[2];

            paramDescriptors_invalidateItem[0] = new ParameterDescriptor();
            paramDescriptors_invalidateItem[0].setName("pId");paramDescriptors_invalidateItem[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.invalidateItem.param0.shortDescription"));
            paramDescriptors_invalidateItem[1] = new ParameterDescriptor();
            paramDescriptors_invalidateItem[1].setName("pRemove");paramDescriptors_invalidateItem[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.invalidateItem.param1.shortDescription"));
            Method_invalidateItem = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "invalidateItem", new String[] {  "java.lang.String", "boolean" }, null), paramDescriptors_invalidateItem);
            Method_invalidateItem.setExpert(false);
            Method_invalidateItem.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_invalidateItem.getMethod()), Method_invalidateItem);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.invalidateItem" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_sendGSAEvent = null;
        try {
            ParameterDescriptor [] paramDescriptors_sendGSAEvent = new ParameterDescriptor[1];

            paramDescriptors_sendGSAEvent[0] = new ParameterDescriptor();
            paramDescriptors_sendGSAEvent[0].setName("pEvent");
            Method_sendGSAEvent = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "sendGSAEvent", new String[] {  "atg.adapter.gsa.event.GSAEvent" }, null), paramDescriptors_sendGSAEvent);
            Method_sendGSAEvent.setExpert(false);
            Method_sendGSAEvent.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_sendGSAEvent.getMethod()), Method_sendGSAEvent);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.sendGSAEvent" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_executeQuery_1 = null;
        try {
            // Six parameters. The last one, pOptions, has no bundle description, unlike the first
            // five.
            ParameterDescriptor [] paramDescriptors_executeQuery_1 = new ParameterDescriptor[6];

            paramDescriptors_executeQuery_1[0] = new ParameterDescriptor();
            paramDescriptors_executeQuery_1[0].setName("pQuery");paramDescriptors_executeQuery_1[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives,pParameterValues,pOptions).param0.shortDescription"));
            paramDescriptors_executeQuery_1[1] = new ParameterDescriptor();
            paramDescriptors_executeQuery_1[1].setName("pStartingIndex");paramDescriptors_executeQuery_1[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives,pParameterValues,pOptions).param1.shortDescription"));
            paramDescriptors_executeQuery_1[2] = new ParameterDescriptor();
            paramDescriptors_executeQuery_1[2].setName("pEndingIndex");paramDescriptors_executeQuery_1[2].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives,pParameterValues,pOptions).param2.shortDescription"));
            paramDescriptors_executeQuery_1[3] = new ParameterDescriptor();
            paramDescriptors_executeQuery_1[3].setName("pSortDirectives");paramDescriptors_executeQuery_1[3].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives,pParameterValues,pOptions).param3.shortDescription"));
            paramDescriptors_executeQuery_1[4] = new ParameterDescriptor();
            paramDescriptors_executeQuery_1[4].setName("pParameterValues");paramDescriptors_executeQuery_1[4].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives,pParameterValues,pOptions).param4.shortDescription"));
            paramDescriptors_executeQuery_1[5] = new ParameterDescriptor();
            paramDescriptors_executeQuery_1[5].setName("pOptions");
            Method_executeQuery_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "executeQuery", new String[] {  "atg.repository.Query", "int", "int", "atg.repository.SortDirectives", "java.lang.Object[]", "atg.repository.QueryOptions" }, null), paramDescriptors_executeQuery_1);
            Method_executeQuery_1.setExpert(false);
            Method_executeQuery_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_executeQuery_1.getMethod()), Method_executeQuery_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.executeQuery" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_loadPrecachedProperties_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_loadPrecachedProperties_1 = new ParameterDescriptor[2];

            paramDescriptors_loadPrecachedProperties_1[0] = new ParameterDescriptor();
            paramDescriptors_loadPrecachedProperties_1[0].setName("pItems");paramDescriptors_loadPrecachedProperties_1[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.loadPrecachedProperties.param0.shortDescription"));
            paramDescriptors_loadPrecachedProperties_1[1] = new ParameterDescriptor();
            paramDescriptors_loadPrecachedProperties_1[1].setName("pOptions");paramDescriptors_loadPrecachedProperties_1[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.loadPrecachedProperties.param1.shortDescription"));
            Method_loadPrecachedProperties_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "loadPrecachedProperties", new String[] {  "atg.adapter.gsa.GSAItem[]", "atg.repository.QueryOptions" }, null), paramDescriptors_loadPrecachedProperties_1);
            Method_loadPrecachedProperties_1.setExpert(false);
            Method_loadPrecachedProperties_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_loadPrecachedProperties_1.getMethod()), Method_loadPrecachedProperties_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.loadPrecachedProperties" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_executeQuery_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_executeQuery_2 = new ParameterDescriptor[4];

            paramDescriptors_executeQuery_2[0] = new ParameterDescriptor();
            paramDescriptors_executeQuery_2[0].setName("pQuery");paramDescriptors_executeQuery_2[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives).param0.shortDescription"));
            paramDescriptors_executeQuery_2[1] = new ParameterDescriptor();
            paramDescriptors_executeQuery_2[1].setName("pStartingIndex");paramDescriptors_executeQuery_2[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives).param1.shortDescription"));
            paramDescriptors_executeQuery_2[2] = new ParameterDescriptor();
            paramDescriptors_executeQuery_2[2].setName("pEndingIndex");paramDescriptors_executeQuery_2[2].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives).param2.shortDescription"));
            paramDescriptors_executeQuery_2[3] = new ParameterDescriptor();
            paramDescriptors_executeQuery_2[3].setName("pSortDirectives");paramDescriptors_executeQuery_2[3].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeQuery(pQuery,pStartingIndex,pEndingIndex,pSortDirectives).param3.shortDescription"));
            Method_executeQuery_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "executeQuery", new String[] {  "atg.repository.Query", "int", "int", "atg.repository.SortDirectives" }, null), paramDescriptors_executeQuery_2);
            Method_executeQuery_2.setExpert(false);
            Method_executeQuery_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_executeQuery_2.getMethod()), Method_executeQuery_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.executeQuery" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_executeDirectSqlQuery = null;
        try {
            ParameterDescriptor [] paramDescriptors_executeDirectSqlQuery = new ParameterDescriptor[6];

            paramDescriptors_executeDirectSqlQuery[0] = new ParameterDescriptor();
            paramDescriptors_executeDirectSqlQuery[0].setName("pQuery");paramDescriptors_executeDirectSqlQuery[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeDirectSqlQuery.param0.shortDescription"));
            paramDescriptors_executeDirectSqlQuery[1] = new ParameterDescriptor();
            paramDescriptors_executeDirectSqlQuery[1].setName("pStartingIndex");paramDescriptors_executeDirectSqlQuery[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeDirectSqlQuery.param1.shortDescription"));
            paramDescriptors_executeDirectSqlQuery[2] = new ParameterDescriptor();
            paramDescriptors_executeDirectSqlQuery[2].setName("pEndingIndex");paramDescriptors_executeDirectSqlQuery[2].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeDirectSqlQuery.param2.shortDescription"));
            paramDescriptors_executeDirectSqlQuery[3] = new ParameterDescriptor();
            paramDescriptors_executeDirectSqlQuery[3].setName("pSortDirectives");paramDescriptors_executeDirectSqlQuery[3].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeDirectSqlQuery.param3.shortDescription"));
            paramDescriptors_executeDirectSqlQuery[4] = new ParameterDescriptor();
            paramDescriptors_executeDirectSqlQuery[4].setName("pParameterValues");paramDescriptors_executeDirectSqlQuery[4].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeDirectSqlQuery.param4.shortDescription"));
            paramDescriptors_executeDirectSqlQuery[5] = new ParameterDescriptor();
            paramDescriptors_executeDirectSqlQuery[5].setName("pOptions");
            Method_executeDirectSqlQuery = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "executeDirectSqlQuery", new String[] {  "atg.adapter.gsa.query.DirectSqlQuery", "int", "int", "atg.repository.SortDirectives", "java.lang.Object[]", "atg.repository.QueryOptions" }, null), paramDescriptors_executeDirectSqlQuery);
            Method_executeDirectSqlQuery.setExpert(false);
            Method_executeDirectSqlQuery.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_executeDirectSqlQuery.getMethod()), Method_executeDirectSqlQuery);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.executeDirectSqlQuery" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_executeQuery_3 = null;
        try {
            // Eight parameters. The descriptors must line up index for index with the eight type
            // names passed to methodReferenceFor.
            ParameterDescriptor [] paramDescriptors_executeQuery_3 = new ParameterDescriptor[8];

            paramDescriptors_executeQuery_3[0] = new ParameterDescriptor();
            paramDescriptors_executeQuery_3[0].setName("pClause");paramDescriptors_executeQuery_3[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeQuery(pClause,pSortDirectives,pStartIndex,pEndIndex,pConnection,pParameterValues,pTr,pOptions).param0.shortDescription"));
            paramDescriptors_executeQuery_3[1] = new ParameterDescriptor();
            paramDescriptors_executeQuery_3[1].setName("pSortDirectives");paramDescriptors_executeQuery_3[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeQuery(pClause,pSortDirectives,pStartIndex,pEndIndex,pConnection,pParameterValues,pTr,pOptions).param1.shortDescription"));
            paramDescriptors_executeQuery_3[2] = new ParameterDescriptor();
            paramDescriptors_executeQuery_3[2].setName("pStartIndex");paramDescriptors_executeQuery_3[2].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeQuery(pClause,pSortDirectives,pStartIndex,pEndIndex,pConnection,pParameterValues,pTr,pOptions).param2.shortDescription"));
            paramDescriptors_executeQuery_3[3] = new ParameterDescriptor();
            paramDescriptors_executeQuery_3[3].setName("pEndIndex");paramDescriptors_executeQuery_3[3].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeQuery(pClause,pSortDirectives,pStartIndex,pEndIndex,pConnection,pParameterValues,pTr,pOptions).param3.shortDescription"));
            paramDescriptors_executeQuery_3[4] = new ParameterDescriptor();
            paramDescriptors_executeQuery_3[4].setName("pConnection");paramDescriptors_executeQuery_3[4].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeQuery(pClause,pSortDirectives,pStartIndex,pEndIndex,pConnection,pParameterValues,pTr,pOptions).param4.shortDescription"));
            paramDescriptors_executeQuery_3[5] = new ParameterDescriptor();
            paramDescriptors_executeQuery_3[5].setName("pParameterValues");paramDescriptors_executeQuery_3[5].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeQuery(pClause,pSortDirectives,pStartIndex,pEndIndex,pConnection,pParameterValues,pTr,pOptions).param5.shortDescription"));
            paramDescriptors_executeQuery_3[6] = new ParameterDescriptor();
            paramDescriptors_executeQuery_3[6].setName("pTr");
            paramDescriptors_executeQuery_3[7] = new ParameterDescriptor();
            paramDescriptors_executeQuery_3[7].setName("pOptions");
            Method_executeQuery_3 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "executeQuery", new String[] {  "atg.adapter.gsa.query.Clause", "atg.repository.SortDirectives", "int", "int", "java.sql.Connection", "java.lang.Object[]", "atg.adapter.gsa.GSATransaction", "atg.repository.QueryOptions" }, null), paramDescriptors_executeQuery_3);
            Method_executeQuery_3.setExpert(false);
            Method_executeQuery_3.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_executeQuery_3.getMethod()), Method_executeQuery_3);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.executeQuery" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_executeSingleQuery_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_executeSingleQuery_1 = new ParameterDescriptor[8];

            paramDescriptors_executeSingleQuery_1[0] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_1[0].setName("pClause");
            paramDescriptors_executeSingleQuery_1[1] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_1[1].setName("pSortDirectives");paramDescriptors_executeSingleQuery_1[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeSingleQuery(pClause,pSortDirectives,pStartIndex,pEndIndex,pConnection,pParameterValues,pTr,pOptions).param1.shortDescription"));
            paramDescriptors_executeSingleQuery_1[2] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_1[2].setName("pStartIndex");
            paramDescriptors_executeSingleQuery_1[3] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_1[3].setName("pEndIndex");
            paramDescriptors_executeSingleQuery_1[4] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_1[4].setName("pConnection");paramDescriptors_executeSingleQuery_1[4].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeSingleQuery(pClause,pSortDirectives,pStartIndex,pEndIndex,pConnection,pParameterValues,pTr,pOptions).param4.shortDescription"));
            paramDescriptors_executeSingleQuery_1[5] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_1[5].setName("pParameterValues");paramDescriptors_executeSingleQuery_1[5].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeSingleQuery(pClause,pSortDirectives,pStartIndex,pEndIndex,pConnection,pParameterValues,pTr,pOptions).param5.shortDescription"));
            paramDescriptors_executeSingleQuery_1[6] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_1[6].setName("pTr");
            paramDescriptors_executeSingleQuery_1[7] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_1[7].setName("pOptions");
            Method_executeSingleQuery_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "executeSingleQuery", new String[] {  "atg.adapter.gsa.query.Clause", "atg.repository.SortDirectives", "int", "int", "java.sql.Connection", "java.lang.Object[]", "atg.adapter.gsa.GSATransaction", "atg.repository.QueryOptions" }, null), paramDescriptors_executeSingleQuery_1);
            Method_executeSingleQuery_1.setExpert(false);
            Method_executeSingleQuery_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_executeSingleQuery_1.getMethod()), Method_executeSingleQuery_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.executeSingleQuery" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_executeSingleQuery_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_executeSingleQuery_2 = new ParameterDescriptor[5];

            paramDescriptors_executeSingleQuery_2[0] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_2[0].setName("pClause");
            paramDescriptors_executeSingleQuery_2[1] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_2[1].setName("pSortDirectives");paramDescriptors_executeSingleQuery_2[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeSingleQuery(pClause,pSortDirectives,pStartIndex,pEndIndex,pConnection).param1.shortDescription"));
            paramDescriptors_executeSingleQuery_2[2] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_2[2].setName("pStartIndex");
            paramDescriptors_executeSingleQuery_2[3] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_2[3].setName("pEndIndex");
            paramDescriptors_executeSingleQuery_2[4] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_2[4].setName("pConnection");paramDescriptors_executeSingleQuery_2[4].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeSingleQuery(pClause,pSortDirectives,pStartIndex,pEndIndex,pConnection).param4.shortDescription"));
            Method_executeSingleQuery_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "executeSingleQuery", new String[] {  "atg.adapter.gsa.query.Clause", "atg.repository.SortDirectives", "int", "int", "java.sql.Connection" }, null), paramDescriptors_executeSingleQuery_2);
            Method_executeSingleQuery_2.setExpert(false);
            Method_executeSingleQuery_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_executeSingleQuery_2.getMethod()), Method_executeSingleQuery_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.executeSingleQuery" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_executeSingleQuery_3 = null;
        try {
            ParameterDescriptor [] paramDescriptors_executeSingleQuery_3 = new ParameterDescriptor[4];

            paramDescriptors_executeSingleQuery_3[0] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_3[0].setName("pClause");
            paramDescriptors_executeSingleQuery_3[1] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_3[1].setName("pSortDirectives");paramDescriptors_executeSingleQuery_3[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeSingleQuery(pClause,pSortDirectives,pStartIndex,pEndIndex).param1.shortDescription"));
            paramDescriptors_executeSingleQuery_3[2] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_3[2].setName("pStartIndex");
            paramDescriptors_executeSingleQuery_3[3] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_3[3].setName("pEndIndex");
            Method_executeSingleQuery_3 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "executeSingleQuery", new String[] {  "atg.adapter.gsa.query.Clause", "atg.repository.SortDirectives", "int", "int" }, null), paramDescriptors_executeSingleQuery_3);
            Method_executeSingleQuery_3.setExpert(false);
            Method_executeSingleQuery_3.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_executeSingleQuery_3.getMethod()), Method_executeSingleQuery_3);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.executeSingleQuery" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_executeSingleQuery_4 = null;
        try {
            ParameterDescriptor [] paramDescriptors_executeSingleQuery_4 = new ParameterDescriptor[5];

            paramDescriptors_executeSingleQuery_4[0] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_4[0].setName("pClause");
            paramDescriptors_executeSingleQuery_4[1] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_4[1].setName("pSortDirectives");paramDescriptors_executeSingleQuery_4[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeSingleQuery(pClause,pSortDirectives,pStartIndex,pEndIndex,pOptions).param1.shortDescription"));
            paramDescriptors_executeSingleQuery_4[2] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_4[2].setName("pStartIndex");
            paramDescriptors_executeSingleQuery_4[3] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_4[3].setName("pEndIndex");
            paramDescriptors_executeSingleQuery_4[4] = new ParameterDescriptor();
            paramDescriptors_executeSingleQuery_4[4].setName("pOptions");
            Method_executeSingleQuery_4 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "executeSingleQuery", new String[] {  "atg.adapter.gsa.query.Clause", "atg.repository.SortDirectives", "int", "int", "atg.repository.QueryOptions" }, null), paramDescriptors_executeSingleQuery_4);
            Method_executeSingleQuery_4.setExpert(false);
            Method_executeSingleQuery_4.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_executeSingleQuery_4.getMethod()), Method_executeSingleQuery_4);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.executeSingleQuery" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_executeCountQuery_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_executeCountQuery_1 = new ParameterDescriptor[1];

            paramDescriptors_executeCountQuery_1[0] = new ParameterDescriptor();
            paramDescriptors_executeCountQuery_1[0].setName("pQuery");paramDescriptors_executeCountQuery_1[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeCountQuery(pQuery).param0.shortDescription"));
            Method_executeCountQuery_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "executeCountQuery", new String[] {  "atg.repository.Query" }, null), paramDescriptors_executeCountQuery_1);
            Method_executeCountQuery_1.setExpert(false);
            Method_executeCountQuery_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_executeCountQuery_1.getMethod()), Method_executeCountQuery_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.executeCountQuery" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_executeCountQuery_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_executeCountQuery_2 = new ParameterDescriptor[2];

            paramDescriptors_executeCountQuery_2[0] = new ParameterDescriptor();
            paramDescriptors_executeCountQuery_2[0].setName("pQuery");paramDescriptors_executeCountQuery_2[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeCountQuery(pQuery,pParameterValues).param0.shortDescription"));
            paramDescriptors_executeCountQuery_2[1] = new ParameterDescriptor();
            paramDescriptors_executeCountQuery_2[1].setName("pParameterValues");paramDescriptors_executeCountQuery_2[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.executeCountQuery(pQuery,pParameterValues).param1.shortDescription"));
            Method_executeCountQuery_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "executeCountQuery", new String[] {  "atg.repository.Query", "java.lang.Object[]" }, null), paramDescriptors_executeCountQuery_2);
            Method_executeCountQuery_2.setExpert(false);
            Method_executeCountQuery_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_executeCountQuery_2.getMethod()), Method_executeCountQuery_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.executeCountQuery" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_clearReferencesToItem = null;
        try {
            ParameterDescriptor [] paramDescriptors_clearReferencesToItem = new ParameterDescriptor[2];

            paramDescriptors_clearReferencesToItem[0] = new ParameterDescriptor();
            paramDescriptors_clearReferencesToItem[0].setName("pId");
            paramDescriptors_clearReferencesToItem[1] = new ParameterDescriptor();
            paramDescriptors_clearReferencesToItem[1].setName("pDescs");
            Method_clearReferencesToItem = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "clearReferencesToItem", new String[] {  "atg.adapter.gsa.GSAId", "atg.repository.RepositoryPropertyDescriptor[]" }, null), paramDescriptors_clearReferencesToItem);
            Method_clearReferencesToItem.setExpert(false);
            Method_clearReferencesToItem.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_clearReferencesToItem.getMethod()), Method_clearReferencesToItem);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.clearReferencesToItem" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_removeReferencedItems = null;
        try {
            ParameterDescriptor [] paramDescriptors_removeReferencedItems = new ParameterDescriptor[2];

            paramDescriptors_removeReferencedItems[0] = new ParameterDescriptor();
            paramDescriptors_removeReferencedItems[0].setName("pId");
            paramDescriptors_removeReferencedItems[1] = new ParameterDescriptor();
            paramDescriptors_removeReferencedItems[1].setName("pDescs");
            Method_removeReferencedItems = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "removeReferencedItems", new String[] {  "atg.adapter.gsa.GSAId", "atg.repository.RepositoryPropertyDescriptor[]" }, null), paramDescriptors_removeReferencedItems);
            Method_removeReferencedItems.setExpert(false);
            Method_removeReferencedItems.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_removeReferencedItems.getMethod()), Method_removeReferencedItems);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.removeReferencedItems" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_areInstances_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_areInstances_1 = new ParameterDescriptor[1];

            paramDescriptors_areInstances_1[0] = new ParameterDescriptor();
            paramDescriptors_areInstances_1[0].setName("pBeanInfo");
            Method_areInstances_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "areInstances", new String[] {  "atg.beans.DynamicBeanInfo" }, null), paramDescriptors_areInstances_1);
            Method_areInstances_1.setExpert(false);
            Method_areInstances_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_areInstances_1.getMethod()), Method_areInstances_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.areInstances" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_areInstances_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_areInstances_2 = new ParameterDescriptor[1];

            paramDescriptors_areInstances_2[0] = new ParameterDescriptor();
            paramDescriptors_areInstances_2[0].setName("pOtherDesc");
            Method_areInstances_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "areInstances", new String[] {  "atg.adapter.gsa.GSAItemDescriptor" }, null), paramDescriptors_areInstances_2);
            Method_areInstances_2.setExpert(false);
            Method_areInstances_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_areInstances_2.getMethod()), Method_areInstances_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.areInstances" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getGSARepository = null;
        try {
            Method_getGSARepository = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getGSARepository", null, null));
            Method_getGSARepository.setExpert(false);
            Method_getGSARepository.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getGSARepository.getMethod()), Method_getGSARepository);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getGSARepository" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getGSARepositoryView = null;
        try {
            Method_getGSARepositoryView = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getGSARepositoryView", null, null));
            Method_getGSARepositoryView.setExpert(false);
            Method_getGSARepositoryView.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getGSARepositoryView.getMethod()), Method_getGSARepositoryView);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getGSARepositoryView" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getBuilder = null;
        try {
            Method_getBuilder = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getBuilder", null, null));
            Method_getBuilder.setExpert(false);
            Method_getBuilder.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getBuilder.getMethod()), Method_getBuilder);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getBuilder" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getGSAPropertyDescriptor = null;
        try {
            ParameterDescriptor [] paramDescriptors_getGSAPropertyDescriptor = new ParameterDescriptor[1];

            paramDescriptors_getGSAPropertyDescriptor[0] = new ParameterDescriptor();
            paramDescriptors_getGSAPropertyDescriptor[0].setName("pName");paramDescriptors_getGSAPropertyDescriptor[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getGSAPropertyDescriptor.param0.shortDescription"));
            Method_getGSAPropertyDescriptor = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getGSAPropertyDescriptor", new String[] {  "java.lang.String" }, null), paramDescriptors_getGSAPropertyDescriptor);
            Method_getGSAPropertyDescriptor.setExpert(false);
            Method_getGSAPropertyDescriptor.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getGSAPropertyDescriptor.getMethod()), Method_getGSAPropertyDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getGSAPropertyDescriptor" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getItemByPath = null;
        try {
            ParameterDescriptor [] paramDescriptors_getItemByPath = new ParameterDescriptor[1];

            paramDescriptors_getItemByPath[0] = new ParameterDescriptor();
            paramDescriptors_getItemByPath[0].setName("pPath");
            Method_getItemByPath = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getItemByPath", new String[] {  "java.lang.String" }, null), paramDescriptors_getItemByPath);
            Method_getItemByPath.setExpert(false);
            Method_getItemByPath.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getItemByPath.getMethod()), Method_getItemByPath);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getItemByPath" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getContentPathQuery = null;
        try {
            ParameterDescriptor [] paramDescriptors_getContentPathQuery = new ParameterDescriptor[1];

            paramDescriptors_getContentPathQuery[0] = new ParameterDescriptor();
            paramDescriptors_getContentPathQuery[0].setName("pPath");
            Method_getContentPathQuery = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getContentPathQuery", new String[] {  "java.lang.String" }, null), paramDescriptors_getContentPathQuery);
            Method_getContentPathQuery.setExpert(false);
            Method_getContentPathQuery.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getContentPathQuery.getMethod()), Method_getContentPathQuery);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getContentPathQuery" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setContentPathProperty = null;
        try {
            ParameterDescriptor [] paramDescriptors_setContentPathProperty = new ParameterDescriptor[1];

            paramDescriptors_setContentPathProperty[0] = new ParameterDescriptor();
            paramDescriptors_setContentPathProperty[0].setName("pContentPathProperty");paramDescriptors_setContentPathProperty[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setContentPathProperty.param0.shortDescription"));
            Method_setContentPathProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setContentPathProperty", new String[] {  "atg.repository.RepositoryPropertyDescriptor" }, null), paramDescriptors_setContentPathProperty);
            Method_setContentPathProperty.setExpert(false);
            Method_setContentPathProperty.setHidden(false);
            Method_setContentPathProperty.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setContentPathProperty.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setContentPathProperty.getMethod()), Method_setContentPathProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setContentPathProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getContentPathProperty = null;
        try {
            Method_getContentPathProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getContentPathProperty", null, null));
            Method_getContentPathProperty.setExpert(false);
            Method_getContentPathProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getContentPathProperty.getMethod()), Method_getContentPathProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getContentPathProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setContentNameProperty = null;
        try {
            ParameterDescriptor [] paramDescriptors_setContentNameProperty = new ParameterDescriptor[1];

            paramDescriptors_setContentNameProperty[0] = new ParameterDescriptor();
            paramDescriptors_setContentNameProperty[0].setName("pContentNameProperty");paramDescriptors_setContentNameProperty[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setContentNameProperty.param0.shortDescription"));
            Method_setContentNameProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setContentNameProperty", new String[] {  "atg.repository.RepositoryPropertyDescriptor" }, null), paramDescriptors_setContentNameProperty);
            Method_setContentNameProperty.setExpert(false);
            Method_setContentNameProperty.setHidden(false);
            Method_setContentNameProperty.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setContentNameProperty.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setContentNameProperty.getMethod()), Method_setContentNameProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setContentNameProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getContentNameProperty = null;
        try {
            Method_getContentNameProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getContentNameProperty", null, null));
            Method_getContentNameProperty.setExpert(false);
            Method_getContentNameProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getContentNameProperty.getMethod()), Method_getContentNameProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getContentNameProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setUseIdForPath = null;
        try {
            ParameterDescriptor [] paramDescriptors_setUseIdForPath = new ParameterDescriptor[1];

            paramDescriptors_setUseIdForPath[0] = new ParameterDescriptor();
            paramDescriptors_setUseIdForPath[0].setName("pUseIdForPath");paramDescriptors_setUseIdForPath[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setUseIdForPath.param0.shortDescription"));
            Method_setUseIdForPath = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setUseIdForPath", new String[] {  "boolean" }, null), paramDescriptors_setUseIdForPath);
            Method_setUseIdForPath.setExpert(false);
            Method_setUseIdForPath.setHidden(false);
            Method_setUseIdForPath.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setUseIdForPath.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setUseIdForPath.getMethod()), Method_setUseIdForPath);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setUseIdForPath" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getUseIdForPath = null;
        try {
            Method_getUseIdForPath = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getUseIdForPath", null, null));
            Method_getUseIdForPath.setExpert(false);
            Method_getUseIdForPath.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getUseIdForPath.getMethod()), Method_getUseIdForPath);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getUseIdForPath" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isIdEqualsPath = null;
        try {
            Method_isIdEqualsPath = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isIdEqualsPath", null, null));
            Method_isIdEqualsPath.setExpert(false);
            Method_isIdEqualsPath.setHidden(false);
            Method_isIdEqualsPath.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.isIdEqualsPath.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_isIdEqualsPath.getMethod()), Method_isIdEqualsPath);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isIdEqualsPath" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setFolderIdProperty = null;
        try {
            ParameterDescriptor [] paramDescriptors_setFolderIdProperty = new ParameterDescriptor[1];

            paramDescriptors_setFolderIdProperty[0] = new ParameterDescriptor();
            paramDescriptors_setFolderIdProperty[0].setName("pFolderIdProperty");paramDescriptors_setFolderIdProperty[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setFolderIdProperty.param0.shortDescription"));
            Method_setFolderIdProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setFolderIdProperty", new String[] {  "atg.repository.RepositoryPropertyDescriptor" }, null), paramDescriptors_setFolderIdProperty);
            Method_setFolderIdProperty.setExpert(false);
            Method_setFolderIdProperty.setHidden(false);
            Method_setFolderIdProperty.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setFolderIdProperty.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setFolderIdProperty.getMethod()), Method_setFolderIdProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setFolderIdProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getFolderIdProperty = null;
        try {
            Method_getFolderIdProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getFolderIdProperty", null, null));
            Method_getFolderIdProperty.setExpert(false);
            Method_getFolderIdProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getFolderIdProperty.getMethod()), Method_getFolderIdProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getFolderIdProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setLastModifiedProperty = null;
        try {
            ParameterDescriptor [] paramDescriptors_setLastModifiedProperty = new ParameterDescriptor[1];

            paramDescriptors_setLastModifiedProperty[0] = new ParameterDescriptor();
            paramDescriptors_setLastModifiedProperty[0].setName("pLastModifiedProperty");paramDescriptors_setLastModifiedProperty[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setLastModifiedProperty.param0.shortDescription"));
            Method_setLastModifiedProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setLastModifiedProperty", new String[] {  "atg.repository.RepositoryPropertyDescriptor" }, null), paramDescriptors_setLastModifiedProperty);
            Method_setLastModifiedProperty.setExpert(false);
            Method_setLastModifiedProperty.setHidden(false);
            Method_setLastModifiedProperty.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setLastModifiedProperty.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setLastModifiedProperty.getMethod()), Method_setLastModifiedProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setLastModifiedProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getLastModifiedProperty = null;
        try {
            Method_getLastModifiedProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getLastModifiedProperty", null, null));
            Method_getLastModifiedProperty.setExpert(false);
            Method_getLastModifiedProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getLastModifiedProperty.getMethod()), Method_getLastModifiedProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getLastModifiedProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setLastModifiedUpdateProperty = null;
        try {
            ParameterDescriptor [] paramDescriptors_setLastModifiedUpdateProperty = new ParameterDescriptor[1];

            paramDescriptors_setLastModifiedUpdateProperty[0] = new ParameterDescriptor();
            paramDescriptors_setLastModifiedUpdateProperty[0].setName("pLastModifiedProperty");paramDescriptors_setLastModifiedUpdateProperty[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setLastModifiedUpdateProperty.param0.shortDescription"));
            Method_setLastModifiedUpdateProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setLastModifiedUpdateProperty", new String[] {  "atg.adapter.gsa.GSAPropertyDescriptor" }, null), paramDescriptors_setLastModifiedUpdateProperty);
            Method_setLastModifiedUpdateProperty.setExpert(false);
            Method_setLastModifiedUpdateProperty.setHidden(false);
            Method_setLastModifiedUpdateProperty.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setLastModifiedUpdateProperty.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setLastModifiedUpdateProperty.getMethod()), Method_setLastModifiedUpdateProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setLastModifiedUpdateProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getLastModifiedUpdateProperty = null;
        try {
            Method_getLastModifiedUpdateProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getLastModifiedUpdateProperty", null, null));
            Method_getLastModifiedUpdateProperty.setExpert(false);
            Method_getLastModifiedUpdateProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getLastModifiedUpdateProperty.getMethod()), Method_getLastModifiedUpdateProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getLastModifiedUpdateProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setContentLengthProperty = null;
        try {
            ParameterDescriptor [] paramDescriptors_setContentLengthProperty = new ParameterDescriptor[1];

            paramDescriptors_setContentLengthProperty[0] = new ParameterDescriptor();
            paramDescriptors_setContentLengthProperty[0].setName("pContentLengthProperty");paramDescriptors_setContentLengthProperty[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setContentLengthProperty.param0.shortDescription"));
            Method_setContentLengthProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setContentLengthProperty", new String[] {  "atg.repository.RepositoryPropertyDescriptor" }, null), paramDescriptors_setContentLengthProperty);
            Method_setContentLengthProperty.setExpert(false);
            Method_setContentLengthProperty.setHidden(false);
            Method_setContentLengthProperty.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setContentLengthProperty.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setContentLengthProperty.getMethod()), Method_setContentLengthProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setContentLengthProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getContentLengthProperty = null;
        try {
            Method_getContentLengthProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getContentLengthProperty", null, null));
            Method_getContentLengthProperty.setExpert(false);
            Method_getContentLengthProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getContentLengthProperty.getMethod()), Method_getContentLengthProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getContentLengthProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setContentChecksumProperty = null;
        try {
            ParameterDescriptor [] paramDescriptors_setContentChecksumProperty = new ParameterDescriptor[1];

            paramDescriptors_setContentChecksumProperty[0] = new ParameterDescriptor();
            paramDescriptors_setContentChecksumProperty[0].setName("pContentChecksumProperty");paramDescriptors_setContentChecksumProperty[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setContentChecksumProperty.param0.shortDescription"));
            Method_setContentChecksumProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setContentChecksumProperty", new String[] {  "atg.repository.RepositoryPropertyDescriptor" }, null), paramDescriptors_setContentChecksumProperty);
            Method_setContentChecksumProperty.setExpert(false);
            Method_setContentChecksumProperty.setHidden(false);
            Method_setContentChecksumProperty.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setContentChecksumProperty.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setContentChecksumProperty.getMethod()), Method_setContentChecksumProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setContentChecksumProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getContentChecksumProperty = null;
        try {
            Method_getContentChecksumProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getContentChecksumProperty", null, null));
            Method_getContentChecksumProperty.setExpert(false);
            Method_getContentChecksumProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getContentChecksumProperty.getMethod()), Method_getContentChecksumProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getContentChecksumProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setContentProperty = null;
        try {
            ParameterDescriptor [] paramDescriptors_setContentProperty = new ParameterDescriptor[1];

            paramDescriptors_setContentProperty[0] = new ParameterDescriptor();
            paramDescriptors_setContentProperty[0].setName("pContentProperty");paramDescriptors_setContentProperty[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setContentProperty.param0.shortDescription"));
            Method_setContentProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setContentProperty", new String[] {  "atg.repository.RepositoryPropertyDescriptor" }, null), paramDescriptors_setContentProperty);
            Method_setContentProperty.setExpert(false);
            Method_setContentProperty.setHidden(false);
            Method_setContentProperty.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setContentProperty.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setContentProperty.getMethod()), Method_setContentProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setContentProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getContentProperty = null;
        try {
            Method_getContentProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getContentProperty", null, null));
            Method_getContentProperty.setExpert(false);
            Method_getContentProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getContentProperty.getMethod()), Method_getContentProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getContentProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setContent = null;
        try {
            ParameterDescriptor [] paramDescriptors_setContent = new ParameterDescriptor[1];

            paramDescriptors_setContent[0] = new ParameterDescriptor();
            paramDescriptors_setContent[0].setName("pContent");paramDescriptors_setContent[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setContent.param0.shortDescription"));
            Method_setContent = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setContent", new String[] {  "boolean" }, null), paramDescriptors_setContent);
            Method_setContent.setExpert(false);
            Method_setContent.setHidden(false);
            Method_setContent.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setContent.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setContent.getMethod()), Method_setContent);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setContent" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isContent = null;
        try {
            Method_isContent = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isContent", null, null));
            Method_isContent.setExpert(false);
            Method_isContent.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isContent.getMethod()), Method_isContent);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isContent" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isFolder = null;
        try {
            Method_isFolder = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isFolder", null, null));
            Method_isFolder.setExpert(false);
            Method_isFolder.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isFolder.getMethod()), Method_isFolder);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isFolder" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setVersionProperty = null;
        try {
            ParameterDescriptor [] paramDescriptors_setVersionProperty = new ParameterDescriptor[1];

            paramDescriptors_setVersionProperty[0] = new ParameterDescriptor();
            paramDescriptors_setVersionProperty[0].setName("pVersionProperty");paramDescriptors_setVersionProperty[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setVersionProperty.param0.shortDescription"));
            Method_setVersionProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setVersionProperty", new String[] {  "atg.repository.RepositoryPropertyDescriptor" }, null), paramDescriptors_setVersionProperty);
            Method_setVersionProperty.setExpert(false);
            Method_setVersionProperty.setHidden(false);
            Method_setVersionProperty.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setVersionProperty.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setVersionProperty.getMethod()), Method_setVersionProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setVersionProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getVersionProperty = null;
        try {
            Method_getVersionProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getVersionProperty", null, null));
            Method_getVersionProperty.setExpert(false);
            Method_getVersionProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getVersionProperty.getMethod()), Method_getVersionProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getVersionProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getCascadeInsertProperties = null;
        try {
            Method_getCascadeInsertProperties = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getCascadeInsertProperties", null, null));
            Method_getCascadeInsertProperties.setExpert(false);
            Method_getCascadeInsertProperties.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getCascadeInsertProperties.getMethod()), Method_getCascadeInsertProperties);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getCascadeInsertProperties" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_addCascadeInsertProperty = null;
        try {
            ParameterDescriptor [] paramDescriptors_addCascadeInsertProperty = new ParameterDescriptor[1];

            paramDescriptors_addCascadeInsertProperty[0] = new ParameterDescriptor();
            paramDescriptors_addCascadeInsertProperty[0].setName("pDesc");
            Method_addCascadeInsertProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "addCascadeInsertProperty", new String[] {  "atg.repository.RepositoryPropertyDescriptor" }, null), paramDescriptors_addCascadeInsertProperty);
            Method_addCascadeInsertProperty.setExpert(false);
            Method_addCascadeInsertProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_addCascadeInsertProperty.getMethod()), Method_addCascadeInsertProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.addCascadeInsertProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getCascadeUpdateProperties = null;
        try {
            Method_getCascadeUpdateProperties = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getCascadeUpdateProperties", null, null));
            Method_getCascadeUpdateProperties.setExpert(false);
            Method_getCascadeUpdateProperties.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getCascadeUpdateProperties.getMethod()), Method_getCascadeUpdateProperties);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getCascadeUpdateProperties" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_addCascadeUpdateProperty = null;
        try {
            ParameterDescriptor [] paramDescriptors_addCascadeUpdateProperty = new ParameterDescriptor[1];

            paramDescriptors_addCascadeUpdateProperty[0] = new ParameterDescriptor();
            paramDescriptors_addCascadeUpdateProperty[0].setName("pDesc");
            Method_addCascadeUpdateProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "addCascadeUpdateProperty", new String[] {  "atg.repository.RepositoryPropertyDescriptor" }, null), paramDescriptors_addCascadeUpdateProperty);
            Method_addCascadeUpdateProperty.setExpert(false);
            Method_addCascadeUpdateProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_addCascadeUpdateProperty.getMethod()), Method_addCascadeUpdateProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.addCascadeUpdateProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getCascadeDeleteProperties = null;
        try {
            Method_getCascadeDeleteProperties = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getCascadeDeleteProperties", null, null));
            Method_getCascadeDeleteProperties.setExpert(false);
            Method_getCascadeDeleteProperties.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getCascadeDeleteProperties.getMethod()), Method_getCascadeDeleteProperties);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getCascadeDeleteProperties" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_addCascadeDeleteProperty = null;
        try {
            ParameterDescriptor [] paramDescriptors_addCascadeDeleteProperty = new ParameterDescriptor[1];

            paramDescriptors_addCascadeDeleteProperty[0] = new ParameterDescriptor();
            paramDescriptors_addCascadeDeleteProperty[0].setName("pDesc");
            Method_addCascadeDeleteProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "addCascadeDeleteProperty", new String[] {  "atg.repository.RepositoryPropertyDescriptor" }, null), paramDescriptors_addCascadeDeleteProperty);
            Method_addCascadeDeleteProperty.setExpert(false);
            Method_addCascadeDeleteProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_addCascadeDeleteProperty.getMethod()), Method_addCascadeDeleteProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.addCascadeDeleteProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getManyToOneProperties = null;
        try {
            Method_getManyToOneProperties = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getManyToOneProperties", null, null));
            Method_getManyToOneProperties.setExpert(false);
            Method_getManyToOneProperties.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getManyToOneProperties.getMethod()), Method_getManyToOneProperties);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getManyToOneProperties" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_addManyToOneProperty = null;
        try {
            ParameterDescriptor [] paramDescriptors_addManyToOneProperty = new ParameterDescriptor[1];

            paramDescriptors_addManyToOneProperty[0] = new ParameterDescriptor();
            paramDescriptors_addManyToOneProperty[0].setName("pDesc");
            Method_addManyToOneProperty = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "addManyToOneProperty", new String[] {  "atg.repository.RepositoryPropertyDescriptor" }, null), paramDescriptors_addManyToOneProperty);
            Method_addManyToOneProperty.setExpert(false);
            Method_addManyToOneProperty.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_addManyToOneProperty.getMethod()), Method_addManyToOneProperty);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.addManyToOneProperty" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_generateSQL_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_generateSQL_1 = new ParameterDescriptor[2];

            paramDescriptors_generateSQL_1[0] = new ParameterDescriptor();
            paramDescriptors_generateSQL_1[0].setName("pSQLContext");
            paramDescriptors_generateSQL_1[1] = new ParameterDescriptor();
            paramDescriptors_generateSQL_1[1].setName("pDTI");
            Method_generateSQL_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "generateSQL", new String[] {  "atg.adapter.gsa.OutputSQLContext", "atg.adapter.gsa.DatabaseTableInfo" }, null), paramDescriptors_generateSQL_1);
            Method_generateSQL_1.setExpert(false);
            Method_generateSQL_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_generateSQL_1.getMethod()), Method_generateSQL_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.generateSQL" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_generateSQL_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_generateSQL_2 = new ParameterDescriptor[2];

            paramDescriptors_generateSQL_2[0] = new ParameterDescriptor();
            paramDescriptors_generateSQL_2[0].setName("pSQLContext");
            paramDescriptors_generateSQL_2[1] = new ParameterDescriptor();
            paramDescriptors_generateSQL_2[1].setName("pDatabaseName");
            Method_generateSQL_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "generateSQL", new String[] {  "atg.adapter.gsa.OutputSQLContext", "java.lang.String" }, null), paramDescriptors_generateSQL_2);
            Method_generateSQL_2.setExpert(false);
            Method_generateSQL_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_generateSQL_2.getMethod()), Method_generateSQL_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.generateSQL" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_generateDropSQL = null;
        try {
            ParameterDescriptor [] paramDescriptors_generateDropSQL = new ParameterDescriptor[2];

            paramDescriptors_generateDropSQL[0] = new ParameterDescriptor();
            paramDescriptors_generateDropSQL[0].setName("pSQLContext");
            paramDescriptors_generateDropSQL[1] = new ParameterDescriptor();
            paramDescriptors_generateDropSQL[1].setName("pDTI");
            Method_generateDropSQL = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "generateDropSQL", new String[] {  "atg.adapter.gsa.OutputSQLContext", "atg.adapter.gsa.DatabaseTableInfo" }, null), paramDescriptors_generateDropSQL);
            Method_generateDropSQL.setExpert(false);
            Method_generateDropSQL.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_generateDropSQL.getMethod()), Method_generateDropSQL);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.generateDropSQL" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setStoreTransientItemsOnCommit = null;
        try {
            ParameterDescriptor [] paramDescriptors_setStoreTransientItemsOnCommit = new ParameterDescriptor[1];

            paramDescriptors_setStoreTransientItemsOnCommit[0] = new ParameterDescriptor();
            paramDescriptors_setStoreTransientItemsOnCommit[0].setName("storeOnCommitFlag");
            Method_setStoreTransientItemsOnCommit = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setStoreTransientItemsOnCommit", new String[] {  "boolean" }, null), paramDescriptors_setStoreTransientItemsOnCommit);
            Method_setStoreTransientItemsOnCommit.setExpert(false);
            Method_setStoreTransientItemsOnCommit.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setStoreTransientItemsOnCommit.getMethod()), Method_setStoreTransientItemsOnCommit);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setStoreTransientItemsOnCommit" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getStoreTransientItemsOnCommit = null;
        try {
            Method_getStoreTransientItemsOnCommit = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getStoreTransientItemsOnCommit", null, null));
            Method_getStoreTransientItemsOnCommit.setExpert(false);
            Method_getStoreTransientItemsOnCommit.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getStoreTransientItemsOnCommit.getMethod()), Method_getStoreTransientItemsOnCommit);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getStoreTransientItemsOnCommit" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getTransientItems = null;
        try {
            Method_getTransientItems = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getTransientItems", null, null));
            Method_getTransientItems.setExpert(false);
            Method_getTransientItems.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getTransientItems.getMethod()), Method_getTransientItems);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getTransientItems" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setCacheNullItems = null;
        try {
            ParameterDescriptor [] paramDescriptors_setCacheNullItems = new ParameterDescriptor[1];

            paramDescriptors_setCacheNullItems[0] = new ParameterDescriptor();
            paramDescriptors_setCacheNullItems[0].setName("pCacheNullItems");paramDescriptors_setCacheNullItems[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setCacheNullItems.param0.shortDescription"));
            Method_setCacheNullItems = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setCacheNullItems", new String[] {  "boolean" }, null), paramDescriptors_setCacheNullItems);
            Method_setCacheNullItems.setExpert(false);
            Method_setCacheNullItems.setHidden(false);
            Method_setCacheNullItems.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setCacheNullItems.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_setCacheNullItems.getMethod()), Method_setCacheNullItems);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setCacheNullItems" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getCacheNullItems = null;
        try {
            Method_getCacheNullItems = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getCacheNullItems", null, null));
            Method_getCacheNullItems.setExpert(false);
            Method_getCacheNullItems.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getCacheNullItems.getMethod()), Method_getCacheNullItems);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getCacheNullItems" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_compareTo_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_compareTo_1 = new ParameterDescriptor[1];

            paramDescriptors_compareTo_1[0] = new ParameterDescriptor();
            paramDescriptors_compareTo_1[0].setName("pOther");paramDescriptors_compareTo_1[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.compareTo(pOther).param0.shortDescription"));
            Method_compareTo_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "compareTo", new String[] {  "java.lang.Object" }, null), paramDescriptors_compareTo_1);
            Method_compareTo_1.setExpert(false);
            Method_compareTo_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_compareTo_1.getMethod()), Method_compareTo_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.compareTo" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_compareTo_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_compareTo_2 = new ParameterDescriptor[1];

            paramDescriptors_compareTo_2[0] = new ParameterDescriptor();
            // Reuses the same bundle key as the Object overload above, so both compareTo
            // descriptors carry the same parameter description.
            paramDescriptors_compareTo_2[0].setName("pOther");paramDescriptors_compareTo_2[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.compareTo(pOther).param0.shortDescription"));
            Method_compareTo_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "compareTo", new String[] {  "atg.adapter.gsa.GSAItemDescriptor" }, null), paramDescriptors_compareTo_2);
            Method_compareTo_2.setExpert(false);
            Method_compareTo_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_compareTo_2.getMethod()), Method_compareTo_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.compareTo" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_addPropertiesChangedListener = null;
        try {
            ParameterDescriptor [] paramDescriptors_addPropertiesChangedListener = new ParameterDescriptor[1];

            paramDescriptors_addPropertiesChangedListener[0] = new ParameterDescriptor();
            paramDescriptors_addPropertiesChangedListener[0].setName("pListener");
            // Matches the add method named in the propertiesChanged event set. It is registered
            // here as an ordinary hidden method as well.
            Method_addPropertiesChangedListener = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "addPropertiesChangedListener", new String[] {  "atg.repository.PropertiesChangedListener" }, null), paramDescriptors_addPropertiesChangedListener);
            Method_addPropertiesChangedListener.setExpert(false);
            Method_addPropertiesChangedListener.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_addPropertiesChangedListener.getMethod()), Method_addPropertiesChangedListener);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.addPropertiesChangedListener" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_removePropertiesChangedListener = null;
        try {
            ParameterDescriptor [] paramDescriptors_removePropertiesChangedListener = new ParameterDescriptor[1];

            paramDescriptors_removePropertiesChangedListener[0] = new ParameterDescriptor();
            paramDescriptors_removePropertiesChangedListener[0].setName("pListener");
            Method_removePropertiesChangedListener = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "removePropertiesChangedListener", new String[] {  "atg.repository.PropertiesChangedListener" }, null), paramDescriptors_removePropertiesChangedListener);
            Method_removePropertiesChangedListener.setExpert(false);
            Method_removePropertiesChangedListener.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_removePropertiesChangedListener.getMethod()), Method_removePropertiesChangedListener);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.removePropertiesChangedListener" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_sendPropertiesChangedEvent_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_sendPropertiesChangedEvent_1 = new ParameterDescriptor[3];

            paramDescriptors_sendPropertiesChangedEvent_1[0] = new ParameterDescriptor();
            paramDescriptors_sendPropertiesChangedEvent_1[0].setName("pItem");
            paramDescriptors_sendPropertiesChangedEvent_1[1] = new ParameterDescriptor();
            paramDescriptors_sendPropertiesChangedEvent_1[1].setName("pType");
            paramDescriptors_sendPropertiesChangedEvent_1[2] = new ParameterDescriptor();
            paramDescriptors_sendPropertiesChangedEvent_1[2].setName("pProperties");
            Method_sendPropertiesChangedEvent_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "sendPropertiesChangedEvent", new String[] {  "atg.repository.RepositoryChangedItem", "int", "java.util.Map" }, null), paramDescriptors_sendPropertiesChangedEvent_1);
            Method_sendPropertiesChangedEvent_1.setExpert(false);
            Method_sendPropertiesChangedEvent_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_sendPropertiesChangedEvent_1.getMethod()), Method_sendPropertiesChangedEvent_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.sendPropertiesChangedEvent" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_sendPropertiesChangedEvent_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_sendPropertiesChangedEvent_2 = new ParameterDescriptor[3];

            paramDescriptors_sendPropertiesChangedEvent_2[0] = new ParameterDescriptor();
            paramDescriptors_sendPropertiesChangedEvent_2[0].setName("pId");
            paramDescriptors_sendPropertiesChangedEvent_2[1] = new ParameterDescriptor();
            paramDescriptors_sendPropertiesChangedEvent_2[1].setName("pType");
            paramDescriptors_sendPropertiesChangedEvent_2[2] = new ParameterDescriptor();
            paramDescriptors_sendPropertiesChangedEvent_2[2].setName("pProperties");
            Method_sendPropertiesChangedEvent_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "sendPropertiesChangedEvent", new String[] {  "java.lang.String", "int", "java.util.Map" }, null), paramDescriptors_sendPropertiesChangedEvent_2);
            Method_sendPropertiesChangedEvent_2.setExpert(false);
            Method_sendPropertiesChangedEvent_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_sendPropertiesChangedEvent_2.getMethod()), Method_sendPropertiesChangedEvent_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.sendPropertiesChangedEvent" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_sendQueryDependencyPropertiesChangedEvent_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_sendQueryDependencyPropertiesChangedEvent_1 = new ParameterDescriptor[3];

            paramDescriptors_sendQueryDependencyPropertiesChangedEvent_1[0] = new ParameterDescriptor();
            paramDescriptors_sendQueryDependencyPropertiesChangedEvent_1[0].setName("pItem");
            paramDescriptors_sendQueryDependencyPropertiesChangedEvent_1[1] = new ParameterDescriptor();
            paramDescriptors_sendQueryDependencyPropertiesChangedEvent_1[1].setName("pType");
            paramDescriptors_sendQueryDependencyPropertiesChangedEvent_1[2] = new ParameterDescriptor();
            paramDescriptors_sendQueryDependencyPropertiesChangedEvent_1[2].setName("pProperties");
            Method_sendQueryDependencyPropertiesChangedEvent_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "sendQueryDependencyPropertiesChangedEvent", new String[] {  "atg.repository.RepositoryChangedItem", "int", "java.util.Map" }, null), paramDescriptors_sendQueryDependencyPropertiesChangedEvent_1);
            Method_sendQueryDependencyPropertiesChangedEvent_1.setExpert(false);
            Method_sendQueryDependencyPropertiesChangedEvent_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_sendQueryDependencyPropertiesChangedEvent_1.getMethod()), Method_sendQueryDependencyPropertiesChangedEvent_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.sendQueryDependencyPropertiesChangedEvent" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_sendQueryDependencyPropertiesChangedEvent_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_sendQueryDependencyPropertiesChangedEvent_2 = new ParameterDescriptor[3];

            paramDescriptors_sendQueryDependencyPropertiesChangedEvent_2[0] = new ParameterDescriptor();
            paramDescriptors_sendQueryDependencyPropertiesChangedEvent_2[0].setName("pId");
            paramDescriptors_sendQueryDependencyPropertiesChangedEvent_2[1] = new ParameterDescriptor();
            paramDescriptors_sendQueryDependencyPropertiesChangedEvent_2[1].setName("pType");
            paramDescriptors_sendQueryDependencyPropertiesChangedEvent_2[2] = new ParameterDescriptor();
            paramDescriptors_sendQueryDependencyPropertiesChangedEvent_2[2].setName("pProperties");
            Method_sendQueryDependencyPropertiesChangedEvent_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "sendQueryDependencyPropertiesChangedEvent", new String[] {  "java.lang.String", "int", "java.util.Map" }, null), paramDescriptors_sendQueryDependencyPropertiesChangedEvent_2);
            Method_sendQueryDependencyPropertiesChangedEvent_2.setExpert(false);
            Method_sendQueryDependencyPropertiesChangedEvent_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_sendQueryDependencyPropertiesChangedEvent_2.getMethod()), Method_sendQueryDependencyPropertiesChangedEvent_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.sendQueryDependencyPropertiesChangedEvent" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_addTableInvalidationListeners = null;
        try {
            Method_addTableInvalidationListeners = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "addTableInvalidationListeners", null, null));
            Method_addTableInvalidationListeners.setExpert(false);
            Method_addTableInvalidationListeners.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_addTableInvalidationListeners.getMethod()), Method_addTableInvalidationListeners);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.addTableInvalidationListeners" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_removeTableInvalidationListeners = null;
        try {
            Method_removeTableInvalidationListeners = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "removeTableInvalidationListeners", null, null));
            Method_removeTableInvalidationListeners.setExpert(false);
            Method_removeTableInvalidationListeners.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_removeTableInvalidationListeners.getMethod()), Method_removeTableInvalidationListeners);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.removeTableInvalidationListeners" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isLoggingError = null;
        try {
            Method_isLoggingError = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isLoggingError", null, null));
            Method_isLoggingError.setExpert(false);
            Method_isLoggingError.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isLoggingError.getMethod()), Method_isLoggingError);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isLoggingError" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_logError_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_logError_1 = new ParameterDescriptor[1];

            paramDescriptors_logError_1[0] = new ParameterDescriptor();
            paramDescriptors_logError_1[0].setName("pMsg");paramDescriptors_logError_1[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.logError(pMsg).param0.shortDescription"));
            Method_logError_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "logError", new String[] {  "java.lang.String" }, null), paramDescriptors_logError_1);
            Method_logError_1.setExpert(false);
            Method_logError_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_logError_1.getMethod()), Method_logError_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.logError" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_logError_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_logError_2 = new ParameterDescriptor[2];

            paramDescriptors_logError_2[0] = new ParameterDescriptor();
            paramDescriptors_logError_2[0].setName("pMsg");paramDescriptors_logError_2[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.logError(pMsg,pThrowable).param0.shortDescription"));
            paramDescriptors_logError_2[1] = new ParameterDescriptor();
            paramDescriptors_logError_2[1].setName("pThrowable");paramDescriptors_logError_2[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.logError(pMsg,pThrowable).param1.shortDescription"));
            Method_logError_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "logError", new String[] {  "java.lang.String", "java.lang.Throwable" }, null), paramDescriptors_logError_2);
            Method_logError_2.setExpert(false);
            Method_logError_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_logError_2.getMethod()), Method_logError_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.logError" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_logError_3 = null;
        try {
            ParameterDescriptor [] paramDescriptors_logError_3 = new ParameterDescriptor[1];

            paramDescriptors_logError_3[0] = new ParameterDescriptor();
            paramDescriptors_logError_3[0].setName("pThrowable");paramDescriptors_logError_3[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.logError(pThrowable).param0.shortDescription"));
            Method_logError_3 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "logError", new String[] {  "java.lang.Throwable" }, null), paramDescriptors_logError_3);
            Method_logError_3.setExpert(false);
            Method_logError_3.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_logError_3.getMethod()), Method_logError_3);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.logError" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isLoggingWarning = null;
        try {
            Method_isLoggingWarning = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isLoggingWarning", null, null));
            Method_isLoggingWarning.setExpert(false);
            Method_isLoggingWarning.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isLoggingWarning.getMethod()), Method_isLoggingWarning);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isLoggingWarning" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_logWarning_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_logWarning_1 = new ParameterDescriptor[1];

            paramDescriptors_logWarning_1[0] = new ParameterDescriptor();
            paramDescriptors_logWarning_1[0].setName("pMsg");paramDescriptors_logWarning_1[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.logWarning(pMsg).param0.shortDescription"));
            Method_logWarning_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "logWarning", new String[] {  "java.lang.String" }, null), paramDescriptors_logWarning_1);
            Method_logWarning_1.setExpert(false);
            Method_logWarning_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_logWarning_1.getMethod()), Method_logWarning_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.logWarning" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_logWarning_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_logWarning_2 = new ParameterDescriptor[2];

            paramDescriptors_logWarning_2[0] = new ParameterDescriptor();
            paramDescriptors_logWarning_2[0].setName("pMsg");paramDescriptors_logWarning_2[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.logWarning(pMsg,pThrowable).param0.shortDescription"));
            paramDescriptors_logWarning_2[1] = new ParameterDescriptor();
            paramDescriptors_logWarning_2[1].setName("pThrowable");paramDescriptors_logWarning_2[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.logWarning(pMsg,pThrowable).param1.shortDescription"));
            Method_logWarning_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "logWarning", new String[] {  "java.lang.String", "java.lang.Throwable" }, null), paramDescriptors_logWarning_2);
            Method_logWarning_2.setExpert(false);
            Method_logWarning_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_logWarning_2.getMethod()), Method_logWarning_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.logWarning" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_logWarning_3 = null;
        try {
            ParameterDescriptor [] paramDescriptors_logWarning_3 = new ParameterDescriptor[1];

            paramDescriptors_logWarning_3[0] = new ParameterDescriptor();
            paramDescriptors_logWarning_3[0].setName("pThrowable");paramDescriptors_logWarning_3[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.logWarning(pThrowable).param0.shortDescription"));
            Method_logWarning_3 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "logWarning", new String[] {  "java.lang.Throwable" }, null), paramDescriptors_logWarning_3);
            Method_logWarning_3.setExpert(false);
            Method_logWarning_3.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_logWarning_3.getMethod()), Method_logWarning_3);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.logWarning" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setLoggingDebug = null;
        try {
            ParameterDescriptor [] paramDescriptors_setLoggingDebug = new ParameterDescriptor[1];

            paramDescriptors_setLoggingDebug[0] = new ParameterDescriptor();
            paramDescriptors_setLoggingDebug[0].setName("pLoggingDebug");
            Method_setLoggingDebug = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setLoggingDebug", new String[] {  "boolean" }, null), paramDescriptors_setLoggingDebug);
            Method_setLoggingDebug.setExpert(false);
            Method_setLoggingDebug.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setLoggingDebug.getMethod()), Method_setLoggingDebug);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setLoggingDebug" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isLoggingDebug = null;
        try {
            Method_isLoggingDebug = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isLoggingDebug", null, null));
            Method_isLoggingDebug.setExpert(false);
            Method_isLoggingDebug.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isLoggingDebug.getMethod()), Method_isLoggingDebug);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isLoggingDebug" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_logDebug_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_logDebug_1 = new ParameterDescriptor[1];

            paramDescriptors_logDebug_1[0] = new ParameterDescriptor();
            paramDescriptors_logDebug_1[0].setName("pMsg");paramDescriptors_logDebug_1[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.logDebug(pMsg).param0.shortDescription"));
            Method_logDebug_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "logDebug", new String[] {  "java.lang.String" }, null), paramDescriptors_logDebug_1);
            Method_logDebug_1.setExpert(false);
            Method_logDebug_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_logDebug_1.getMethod()), Method_logDebug_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.logDebug" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_logDebug_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_logDebug_2 = new ParameterDescriptor[1];

            paramDescriptors_logDebug_2[0] = new ParameterDescriptor();
            paramDescriptors_logDebug_2[0].setName("pThrowable");paramDescriptors_logDebug_2[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.logDebug(pThrowable).param0.shortDescription"));
            Method_logDebug_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "logDebug", new String[] {  "java.lang.Throwable" }, null), paramDescriptors_logDebug_2);
            Method_logDebug_2.setExpert(false);
            Method_logDebug_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_logDebug_2.getMethod()), Method_logDebug_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.logDebug" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_debug_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_debug_1 = new ParameterDescriptor[2];

            paramDescriptors_debug_1[0] = new ParameterDescriptor();
            paramDescriptors_debug_1[0].setName("pMsg");
            paramDescriptors_debug_1[1] = new ParameterDescriptor();
            paramDescriptors_debug_1[1].setName("pLevel");
            Method_debug_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "debug", new String[] {  "java.lang.String", "int" }, null), paramDescriptors_debug_1);
            Method_debug_1.setExpert(false);
            Method_debug_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_debug_1.getMethod()), Method_debug_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.debug" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_format_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_format_1 = new ParameterDescriptor[2];

            paramDescriptors_format_1[0] = new ParameterDescriptor();
            paramDescriptors_format_1[0].setName("pMsgKey");paramDescriptors_format_1[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.format(pMsgKey,pArgs).param0.shortDescription"));
            paramDescriptors_format_1[1] = new ParameterDescriptor();
            paramDescriptors_format_1[1].setName("pArgs");paramDescriptors_format_1[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.format(pMsgKey,pArgs).param1.shortDescription"));
            Method_format_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "format", new String[] {  "java.lang.String", "java.lang.Object[]" }, null), paramDescriptors_format_1);
            Method_format_1.setExpert(false);
            Method_format_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_format_1.getMethod()), Method_format_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.format" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_format_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_format_2 = new ParameterDescriptor[1];

            paramDescriptors_format_2[0] = new ParameterDescriptor();
            paramDescriptors_format_2[0].setName("pMsgKey");
            Method_format_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "format", new String[] {  "java.lang.String" }, null), paramDescriptors_format_2);
            Method_format_2.setExpert(false);
            Method_format_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_format_2.getMethod()), Method_format_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.format" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_format_3 = null;
        try {
            ParameterDescriptor [] paramDescriptors_format_3 = new ParameterDescriptor[2];

            paramDescriptors_format_3[0] = new ParameterDescriptor();
            paramDescriptors_format_3[0].setName("pMsgKey");
            paramDescriptors_format_3[1] = new ParameterDescriptor();
            paramDescriptors_format_3[1].setName("pArg");
            Method_format_3 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "format", new String[] {  "java.lang.String", "java.lang.Object" }, null), paramDescriptors_format_3);
            Method_format_3.setExpert(false);
            Method_format_3.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_format_3.getMethod()), Method_format_3);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.format" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_format_4 = null;
        try {
            ParameterDescriptor [] paramDescriptors_format_4 = new ParameterDescriptor[3];

            paramDescriptors_format_4[0] = new ParameterDescriptor();
            paramDescriptors_format_4[0].setName("pMsgKey");
            paramDescriptors_format_4[1] = new ParameterDescriptor();
            paramDescriptors_format_4[1].setName("pArg1");
            paramDescriptors_format_4[2] = new ParameterDescriptor();
            paramDescriptors_format_4[2].setName("pArg2");
            Method_format_4 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "format", new String[] {  "java.lang.String", "java.lang.Object", "java.lang.Object" }, null), paramDescriptors_format_4);
            Method_format_4.setExpert(false);
            Method_format_4.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_format_4.getMethod()), Method_format_4);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.format" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_toString = null;
        try {
            Method_toString = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "toString", null, null));
            Method_toString.setExpert(false);
            Method_toString.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_toString.getMethod()), Method_toString);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.toString" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setSplitQueries = null;
        try {
            ParameterDescriptor [] paramDescriptors_setSplitQueries = new ParameterDescriptor[1];

            paramDescriptors_setSplitQueries[0] = new ParameterDescriptor();
            paramDescriptors_setSplitQueries[0].setName("pSplitQueries");paramDescriptors_setSplitQueries[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setSplitQueries.param0.shortDescription"));
            Method_setSplitQueries = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setSplitQueries", new String[] {  "boolean" }, null), paramDescriptors_setSplitQueries);
            Method_setSplitQueries.setExpert(false);
            Method_setSplitQueries.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setSplitQueries.getMethod()), Method_setSplitQueries);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setSplitQueries" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getSplitQueries = null;
        try {
            Method_getSplitQueries = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getSplitQueries", null, null));
            Method_getSplitQueries.setExpert(false);
            Method_getSplitQueries.setHidden(false);
            Method_getSplitQueries.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getSplitQueries.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getSplitQueries.getMethod()), Method_getSplitQueries);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getSplitQueries" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setVersionDescriptorWrapper = null;
        try {
            ParameterDescriptor [] paramDescriptors_setVersionDescriptorWrapper = new ParameterDescriptor[1];

            paramDescriptors_setVersionDescriptorWrapper[0] = new ParameterDescriptor();
            paramDescriptors_setVersionDescriptorWrapper[0].setName("pWrapper");paramDescriptors_setVersionDescriptorWrapper[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setVersionDescriptorWrapper.param0.shortDescription"));
            Method_setVersionDescriptorWrapper = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setVersionDescriptorWrapper", new String[] {  "atg.adapter.version.VersionItemDescriptor" }, null), paramDescriptors_setVersionDescriptorWrapper);
            Method_setVersionDescriptorWrapper.setExpert(false);
            Method_setVersionDescriptorWrapper.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setVersionDescriptorWrapper.getMethod()), Method_setVersionDescriptorWrapper);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setVersionDescriptorWrapper" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getVersionDescriptorWrapper = null;
        try {
            Method_getVersionDescriptorWrapper = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getVersionDescriptorWrapper", null, null));
            Method_getVersionDescriptorWrapper.setExpert(false);
            Method_getVersionDescriptorWrapper.setHidden(false);
            Method_getVersionDescriptorWrapper.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getVersionDescriptorWrapper.shortDescription"));
            cachedMethodDescriptors.put(methodSignature(Method_getVersionDescriptorWrapper.getMethod()), Method_getVersionDescriptorWrapper);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getVersionDescriptorWrapper" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_updateItemDescriptor = null;
        try {
            Method_updateItemDescriptor = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "updateItemDescriptor", null, null));
            Method_updateItemDescriptor.setExpert(false);
            Method_updateItemDescriptor.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_updateItemDescriptor.getMethod()), Method_updateItemDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.updateItemDescriptor" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getTypeDescriptorMapKey = null;
        try {
            ParameterDescriptor [] paramDescriptors_getTypeDescriptorMapKey = new ParameterDescriptor[1];

            paramDescriptors_getTypeDescriptorMapKey[0] = new ParameterDescriptor();
            paramDescriptors_getTypeDescriptorMapKey[0].setName("pRawType");paramDescriptors_getTypeDescriptorMapKey[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.getTypeDescriptorMapKey.param0.shortDescription"));
            Method_getTypeDescriptorMapKey = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getTypeDescriptorMapKey", new String[] {  "java.lang.Object" }, null), paramDescriptors_getTypeDescriptorMapKey);
            Method_getTypeDescriptorMapKey.setExpert(false);
            Method_getTypeDescriptorMapKey.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getTypeDescriptorMapKey.getMethod()), Method_getTypeDescriptorMapKey);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getTypeDescriptorMapKey" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_containsDerivedSortProperties = null;
        try {
            ParameterDescriptor [] paramDescriptors_containsDerivedSortProperties = new ParameterDescriptor[1];

            paramDescriptors_containsDerivedSortProperties[0] = new ParameterDescriptor();
            paramDescriptors_containsDerivedSortProperties[0].setName("pDirectives");paramDescriptors_containsDerivedSortProperties[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.containsDerivedSortProperties.param0.shortDescription"));
            Method_containsDerivedSortProperties = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "containsDerivedSortProperties", new String[] {  "atg.repository.SortDirectives" }, null), paramDescriptors_containsDerivedSortProperties);
            Method_containsDerivedSortProperties.setExpert(false);
            Method_containsDerivedSortProperties.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_containsDerivedSortProperties.getMethod()), Method_containsDerivedSortProperties);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.containsDerivedSortProperties" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_containsCaseInsensitiveSort = null;
        try {
            ParameterDescriptor [] paramDescriptors_containsCaseInsensitiveSort = new ParameterDescriptor[1];

            paramDescriptors_containsCaseInsensitiveSort[0] = new ParameterDescriptor();
            paramDescriptors_containsCaseInsensitiveSort[0].setName("pDirectives");paramDescriptors_containsCaseInsensitiveSort[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.containsCaseInsensitiveSort.param0.shortDescription"));
            Method_containsCaseInsensitiveSort = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "containsCaseInsensitiveSort", new String[] {  "atg.repository.SortDirectives" }, null), paramDescriptors_containsCaseInsensitiveSort);
            Method_containsCaseInsensitiveSort.setExpert(false);
            Method_containsCaseInsensitiveSort.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_containsCaseInsensitiveSort.getMethod()), Method_containsCaseInsensitiveSort);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.containsCaseInsensitiveSort" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_dumpCaches = null;
        try {
            Method_dumpCaches = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "dumpCaches", null, null));
            Method_dumpCaches.setExpert(false);
            Method_dumpCaches.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_dumpCaches.getMethod()), Method_dumpCaches);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.dumpCaches" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getCachedItemIds = null;
        try {
            Method_getCachedItemIds = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getCachedItemIds", null, null));
            Method_getCachedItemIds.setExpert(false);
            Method_getCachedItemIds.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getCachedItemIds.getMethod()), Method_getCachedItemIds);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getCachedItemIds" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_dependsOn = null;
        try {
            ParameterDescriptor [] paramDescriptors_dependsOn = new ParameterDescriptor[3];

            paramDescriptors_dependsOn[0] = new ParameterDescriptor();
            paramDescriptors_dependsOn[0].setName("pDesc");
            paramDescriptors_dependsOn[1] = new ParameterDescriptor();
            paramDescriptors_dependsOn[1].setName("pRequired");
            paramDescriptors_dependsOn[2] = new ParameterDescriptor();
            paramDescriptors_dependsOn[2].setName("pPrimaryTableOnly");paramDescriptors_dependsOn[2].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.dependsOn.param2.shortDescription"));
            Method_dependsOn = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "dependsOn", new String[] {  "atg.adapter.gsa.GSAItemDescriptor", "boolean", "boolean" }, null), paramDescriptors_dependsOn);
            Method_dependsOn.setExpert(false);
            Method_dependsOn.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_dependsOn.getMethod()), Method_dependsOn);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.dependsOn" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_generateGSAId_1 = null;
        try {
            ParameterDescriptor [] paramDescriptors_generateGSAId_1 = new ParameterDescriptor[1];

            paramDescriptors_generateGSAId_1[0] = new ParameterDescriptor();
            paramDescriptors_generateGSAId_1[0].setName("pValue");paramDescriptors_generateGSAId_1[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.generateGSAId(pValue).param0.shortDescription"));
            Method_generateGSAId_1 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "generateGSAId", new String[] {  "atg.repository.CompositeKey" }, null), paramDescriptors_generateGSAId_1);
            Method_generateGSAId_1.setExpert(false);
            Method_generateGSAId_1.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_generateGSAId_1.getMethod()), Method_generateGSAId_1);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.generateGSAId" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_generateGSAId_2 = null;
        try {
            ParameterDescriptor [] paramDescriptors_generateGSAId_2 = new ParameterDescriptor[1];

            paramDescriptors_generateGSAId_2[0] = new ParameterDescriptor();
            paramDescriptors_generateGSAId_2[0].setName("pValue");
            Method_generateGSAId_2 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "generateGSAId", new String[] {  "java.lang.Object" }, null), paramDescriptors_generateGSAId_2);
            Method_generateGSAId_2.setExpert(false);
            Method_generateGSAId_2.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_generateGSAId_2.getMethod()), Method_generateGSAId_2);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.generateGSAId" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_generateGSAId_3 = null;
        try {
            ParameterDescriptor [] paramDescriptors_generateGSAId_3 = new ParameterDescriptor[2];

            paramDescriptors_generateGSAId_3[0] = new ParameterDescriptor();
            paramDescriptors_generateGSAId_3[0].setName("pValues");
            paramDescriptors_generateGSAId_3[1] = new ParameterDescriptor();
            paramDescriptors_generateGSAId_3[1].setName("pRemoveNulls");paramDescriptors_generateGSAId_3[1].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.generateGSAId(pValues,pRemoveNulls).param1.shortDescription"));
            Method_generateGSAId_3 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "generateGSAId", new String[] {  "java.lang.Object[]", "boolean" }, null), paramDescriptors_generateGSAId_3);
            Method_generateGSAId_3.setExpert(false);
            Method_generateGSAId_3.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_generateGSAId_3.getMethod()), Method_generateGSAId_3);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.generateGSAId" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_generateGSAId_4 = null;
        try {
            ParameterDescriptor [] paramDescriptors_generateGSAId_4 = new ParameterDescriptor[1];

            paramDescriptors_generateGSAId_4[0] = new ParameterDescriptor();
            paramDescriptors_generateGSAId_4[0].setName("pValues");
            Method_generateGSAId_4 = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "generateGSAId", new String[] {  "java.lang.Object[]" }, null), paramDescriptors_generateGSAId_4);
            Method_generateGSAId_4.setExpert(false);
            Method_generateGSAId_4.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_generateGSAId_4.getMethod()), Method_generateGSAId_4);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.generateGSAId" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isAllPropertyValuesNull = null;
        try {
            ParameterDescriptor [] paramDescriptors_isAllPropertyValuesNull = new ParameterDescriptor[1];

            paramDescriptors_isAllPropertyValuesNull[0] = new ParameterDescriptor();
            paramDescriptors_isAllPropertyValuesNull[0].setName("values");
            Method_isAllPropertyValuesNull = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isAllPropertyValuesNull", new String[] {  "java.util.Map" }, null), paramDescriptors_isAllPropertyValuesNull);
            Method_isAllPropertyValuesNull.setExpert(false);
            Method_isAllPropertyValuesNull.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isAllPropertyValuesNull.getMethod()), Method_isAllPropertyValuesNull);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isAllPropertyValuesNull" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setItemDescriptorType = null;
        try {
            ParameterDescriptor [] paramDescriptors_setItemDescriptorType = new ParameterDescriptor[2];

            paramDescriptors_setItemDescriptorType[0] = new ParameterDescriptor();
            paramDescriptors_setItemDescriptorType[0].setName("pGSAId");
            paramDescriptors_setItemDescriptorType[1] = new ParameterDescriptor();
            paramDescriptors_setItemDescriptorType[1].setName("pType");
            Method_setItemDescriptorType = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setItemDescriptorType", new String[] {  "atg.adapter.gsa.GSAId", "java.lang.Object" }, null), paramDescriptors_setItemDescriptorType);
            Method_setItemDescriptorType.setExpert(false);
            Method_setItemDescriptorType.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setItemDescriptorType.getMethod()), Method_setItemDescriptorType);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setItemDescriptorType" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_hasCompositeKey = null;
        try {
            Method_hasCompositeKey = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "hasCompositeKey", null, null));
            Method_hasCompositeKey.setExpert(false);
            Method_hasCompositeKey.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_hasCompositeKey.getMethod()), Method_hasCompositeKey);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.hasCompositeKey" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_encodeCompositeKey = null;
        try {
            ParameterDescriptor [] paramDescriptors_encodeCompositeKey = new ParameterDescriptor[1];

            paramDescriptors_encodeCompositeKey[0] = new ParameterDescriptor();
            paramDescriptors_encodeCompositeKey[0].setName("pIdValues");paramDescriptors_encodeCompositeKey[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.encodeCompositeKey.param0.shortDescription"));
            Method_encodeCompositeKey = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "encodeCompositeKey", new String[] {  "java.lang.String[]" }, null), paramDescriptors_encodeCompositeKey);
            Method_encodeCompositeKey.setExpert(false);
            Method_encodeCompositeKey.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_encodeCompositeKey.getMethod()), Method_encodeCompositeKey);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.encodeCompositeKey" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_allowRemoveNullsUpdate = null;
        try {
            ParameterDescriptor [] paramDescriptors_allowRemoveNullsUpdate = new ParameterDescriptor[1];

            paramDescriptors_allowRemoveNullsUpdate[0] = new ParameterDescriptor();
            paramDescriptors_allowRemoveNullsUpdate[0].setName("pItem");
            Method_allowRemoveNullsUpdate = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "allowRemoveNullsUpdate", new String[] {  "atg.repository.RepositoryItemImpl" }, null), paramDescriptors_allowRemoveNullsUpdate);
            Method_allowRemoveNullsUpdate.setExpert(false);
            Method_allowRemoveNullsUpdate.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_allowRemoveNullsUpdate.getMethod()), Method_allowRemoveNullsUpdate);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.allowRemoveNullsUpdate" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setHasCacheReferencesById = null;
        try {
            ParameterDescriptor [] paramDescriptors_setHasCacheReferencesById = new ParameterDescriptor[1];

            paramDescriptors_setHasCacheReferencesById[0] = new ParameterDescriptor();
            paramDescriptors_setHasCacheReferencesById[0].setName("pVal");
            Method_setHasCacheReferencesById = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setHasCacheReferencesById", new String[] {  "boolean" }, null), paramDescriptors_setHasCacheReferencesById);
            Method_setHasCacheReferencesById.setExpert(false);
            Method_setHasCacheReferencesById.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setHasCacheReferencesById.getMethod()), Method_setHasCacheReferencesById);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setHasCacheReferencesById" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getHasCacheReferencesById = null;
        try {
            Method_getHasCacheReferencesById = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getHasCacheReferencesById", null, null));
            Method_getHasCacheReferencesById.setExpert(false);
            Method_getHasCacheReferencesById.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getHasCacheReferencesById.getMethod()), Method_getHasCacheReferencesById);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getHasCacheReferencesById" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_setUpdateTransactionWarningForNotMethodCalled = null;
        try {
            ParameterDescriptor [] paramDescriptors_setUpdateTransactionWarningForNotMethodCalled = new ParameterDescriptor[1];

            paramDescriptors_setUpdateTransactionWarningForNotMethodCalled[0] = new ParameterDescriptor();
            paramDescriptors_setUpdateTransactionWarningForNotMethodCalled[0].setName("pUpdateTransactionWarningForNotMethodCalled");paramDescriptors_setUpdateTransactionWarningForNotMethodCalled[0].setShortDescription(mResourceBundle.getString("GSAItemDescriptor.setUpdateTransactionWarningForNotMethodCalled.param0.shortDescription"));
            Method_setUpdateTransactionWarningForNotMethodCalled = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "setUpdateTransactionWarningForNotMethodCalled", new String[] {  "boolean" }, null), paramDescriptors_setUpdateTransactionWarningForNotMethodCalled);
            Method_setUpdateTransactionWarningForNotMethodCalled.setExpert(false);
            Method_setUpdateTransactionWarningForNotMethodCalled.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_setUpdateTransactionWarningForNotMethodCalled.getMethod()), Method_setUpdateTransactionWarningForNotMethodCalled);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.setUpdateTransactionWarningForNotMethodCalled" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_isUpdateTransactionWarningForNotMethodCalled = null;
        try {
            Method_isUpdateTransactionWarningForNotMethodCalled = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "isUpdateTransactionWarningForNotMethodCalled", null, null));
            Method_isUpdateTransactionWarningForNotMethodCalled.setExpert(false);
            Method_isUpdateTransactionWarningForNotMethodCalled.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_isUpdateTransactionWarningForNotMethodCalled.getMethod()), Method_isUpdateTransactionWarningForNotMethodCalled);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.isUpdateTransactionWarningForNotMethodCalled" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_addReciprocalPropertyRelation = null;
        try {
            ParameterDescriptor [] paramDescriptors_addReciprocalPropertyRelation = new ParameterDescriptor[2];

            paramDescriptors_addReciprocalPropertyRelation[0] = new ParameterDescriptor();
            paramDescriptors_addReciprocalPropertyRelation[0].setName("pOwnedProperty");
            paramDescriptors_addReciprocalPropertyRelation[1] = new ParameterDescriptor();
            paramDescriptors_addReciprocalPropertyRelation[1].setName("pReciprocalProperty");
            Method_addReciprocalPropertyRelation = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "addReciprocalPropertyRelation", new String[] {  "atg.adapter.gsa.GSAPropertyDescriptor", "atg.adapter.gsa.GSAPropertyDescriptor" }, null), paramDescriptors_addReciprocalPropertyRelation);
            Method_addReciprocalPropertyRelation.setExpert(false);
            Method_addReciprocalPropertyRelation.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_addReciprocalPropertyRelation.getMethod()), Method_addReciprocalPropertyRelation);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.addReciprocalPropertyRelation" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getReciprocalProperties = null;
        try {
            ParameterDescriptor [] paramDescriptors_getReciprocalProperties = new ParameterDescriptor[1];

            paramDescriptors_getReciprocalProperties[0] = new ParameterDescriptor();
            paramDescriptors_getReciprocalProperties[0].setName("pOwnedProperty");
            Method_getReciprocalProperties = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getReciprocalProperties", new String[] {  "atg.adapter.gsa.GSAPropertyDescriptor" }, null), paramDescriptors_getReciprocalProperties);
            Method_getReciprocalProperties.setExpert(false);
            Method_getReciprocalProperties.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getReciprocalProperties.getMethod()), Method_getReciprocalProperties);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getReciprocalProperties" + ":");
            t.printStackTrace();
        }
        MethodDescriptor Method_getReciprocalPropertyForItemDescriptor = null;
        try {
            ParameterDescriptor [] paramDescriptors_getReciprocalPropertyForItemDescriptor = new ParameterDescriptor[2];

            paramDescriptors_getReciprocalPropertyForItemDescriptor[0] = new ParameterDescriptor();
            paramDescriptors_getReciprocalPropertyForItemDescriptor[0].setName("pOwnedProperty");
            paramDescriptors_getReciprocalPropertyForItemDescriptor[1] = new ParameterDescriptor();
            paramDescriptors_getReciprocalPropertyForItemDescriptor[1].setName("pReciprocalItemDescriptor");
            Method_getReciprocalPropertyForItemDescriptor = new MethodDescriptor(
                methodReferenceFor(atg.adapter.gsa.GSAItemDescriptor.class, "getReciprocalPropertyForItemDescriptor", new String[] {  "atg.adapter.gsa.GSAPropertyDescriptor", "atg.adapter.gsa.GSAItemDescriptor" }, null), paramDescriptors_getReciprocalPropertyForItemDescriptor);
            Method_getReciprocalPropertyForItemDescriptor.setExpert(false);
            Method_getReciprocalPropertyForItemDescriptor.setHidden(true);
            cachedMethodDescriptors.put(methodSignature(Method_getReciprocalPropertyForItemDescriptor.getMethod()), Method_getReciprocalPropertyForItemDescriptor);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor " +
                 "atg.adapter.gsa.GSAItemDescriptor.getReciprocalPropertyForItemDescriptor" + ":");
            t.printStackTrace();
        }
        // Merges the collected descriptors with those inherited from the superclass and replaces
        // the static array. Every method whose block failed is missing from the result.
        methodDescriptors = mergeSuperclassMethodBeanInfos(atg.adapter.gsa.GSAItemDescriptor.class, gsaItemDescriptorBeanInfo, cachedMethodDescriptors);
    }

    /**
     * Builds one PropertyDescriptor per exposed GSAItemDescriptor property and hands them to
     * mergeSuperclassPropertyBeanInfos. The result becomes the shared propertyDescriptors array.
     * Every property is wrapped in its own try/catch of Throwable. A property whose accessor
     * cannot be resolved or whose resource key is absent is printed to stderr and left out, and
     * the rest are still registered. The resulting array can therefore be shorter than the list
     * below without any exception reaching the caller. No thread-safety is provided here.
     */
    private void generatePropertyDescriptorData() {
        // Obtained before any descriptor is built and used only as an argument to the merge at the
        // end.
        GSAItemDescriptorBeanInfo beanInfo = getGSAItemDescriptorBeanInfo();
        // Keyed by property name, so a second put with the same name would silently replace the
        // earlier descriptor. ConcurrentHashMap rejects null keys and values. Both are safe here
        // because pd is always freshly constructed and its name is the non-null literal passed in.
        ConcurrentHashMap pds = new ConcurrentHashMap();
        try {
            // Read-only property: the write method is null. The PropertyDescriptor constructor
            // throws IntrospectionException if both methods are null, or if the getter and setter
            // types disagree. The catch below then skips the property.
            PropertyDescriptor pd = new PropertyDescriptor("manyToOneProperties", methodReferenceFor(GSAItemDescriptor.class, "getManyToOneProperties", null, "atg.repository.RepositoryPropertyDescriptor[]"), null);
            // Every descriptor here is unbound and unconstrained. Tools should not expect
            // PropertyChangeEvent or veto notifications for these properties.
            pd.setBound(false);
            pd.setConstrained(false);
            // A null editor class leaves editor choice to the standard java.beans lookup by
            // property type.
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            // Hidden properties get no shortDescription. They do not touch the resource bundle, so
            // a missing bundle entry cannot drop them.
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            // The message names the fully qualified property so the failing entry can be found in
            // stderr output.
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.manyToOneProperties:");
            t.printStackTrace();
        }
        try {
            // Boolean read-only property whose getter uses the "is" prefix. java.beans accepts
            // "is" getters only for boolean.
            PropertyDescriptor pd = new PropertyDescriptor("superTypeDistributedCacheMode", methodReferenceFor(GSAItemDescriptor.class, "isSuperTypeDistributedCacheMode", null, "boolean"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.superTypeDistributedCacheMode:");
            t.printStackTrace();
        }
        try {
            // The getter returns GSAItemDescriptor itself, so the property refers to another
            // descriptor of the same type.
            PropertyDescriptor pd = new PropertyDescriptor("rootDescriptor", methodReferenceFor(GSAItemDescriptor.class, "getRootDescriptor", null, "atg.adapter.gsa.GSAItemDescriptor"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.rootDescriptor:");
            t.printStackTrace();
        }
        try {
            // Typed as the raw java.util.List. The descriptor records only the raw class, not any
            // element type.
            PropertyDescriptor pd = new PropertyDescriptor("cachedItemIds", methodReferenceFor(GSAItemDescriptor.class, "getCachedItemIds", null, "java.util.List"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.cachedItemIds:");
            t.printStackTrace();
        }
        try {
            // Read-only long property. It has no setter here, so bean tools cannot change it
            // through this descriptor.
            PropertyDescriptor pd = new PropertyDescriptor("lockTimeout", methodReferenceFor(GSAItemDescriptor.class, "getLockTimeout", null, "long"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.lockTimeout:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("cascadeInsertProperties", methodReferenceFor(GSAItemDescriptor.class, "getCascadeInsertProperties", null, "atg.repository.RepositoryPropertyDescriptor[]"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.cascadeInsertProperties:");
            t.printStackTrace();
        }
        try {
            // Read/write property. The setter is given as a one-element parameter type array
            // matching the getter's boolean return. A mismatch between the two types makes the
            // constructor throw, and the property is skipped.
            PropertyDescriptor pd = new PropertyDescriptor("loggingDebug", methodReferenceFor(GSAItemDescriptor.class, "isLoggingDebug", null, "boolean"), methodReferenceFor(GSAItemDescriptor.class, "setLoggingDebug", new String[] { "boolean" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.loggingDebug:");
            t.printStackTrace();
        }
        try {
            // First property in this list that is visible (not hidden). From here on, any visible
            // entry also needs the matching "GSAItemDescriptor.<name>.shortDescription" key in
            // mResourceBundle.
            PropertyDescriptor pd = new PropertyDescriptor("writable", methodReferenceFor(GSAItemDescriptor.class, "isWritable", null, "boolean"), methodReferenceFor(GSAItemDescriptor.class, "setWritable", new String[] { "boolean" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            // The key follows the pattern "GSAItemDescriptor." + property name +
            // ".shortDescription". Renaming a property without renaming its bundle key drops that
            // property from the result.
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.writable.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.writable:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("distributedExternalCacheMode", methodReferenceFor(GSAItemDescriptor.class, "isDistributedExternalCacheMode", null, "boolean"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.distributedExternalCacheMode:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("simpleCacheMode", methodReferenceFor(GSAItemDescriptor.class, "isSimpleCacheMode", null, "boolean"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.simpleCacheMode:");
            t.printStackTrace();
        }
        try {
            // The array types are given by their class names. Getter return and setter parameter
            // must both be GSAPropertyDescriptor[], or the descriptor cannot be built.
            PropertyDescriptor pd = new PropertyDescriptor("defaultProperties", methodReferenceFor(GSAItemDescriptor.class, "getDefaultProperties", null, "atg.adapter.gsa.GSAPropertyDescriptor[]"), methodReferenceFor(GSAItemDescriptor.class, "setDefaultProperties", new String[] { "atg.adapter.gsa.GSAPropertyDescriptor[]" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.defaultProperties.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.defaultProperties:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("cascadeDeleteProperties", methodReferenceFor(GSAItemDescriptor.class, "getCascadeDeleteProperties", null, "atg.repository.RepositoryPropertyDescriptor[]"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.cascadeDeleteProperties:");
            t.printStackTrace();
        }
        try {
            // This getter uses the "get" prefix for a boolean. java.beans accepts that form as
            // well as "is".
            PropertyDescriptor pd = new PropertyDescriptor("cacheSwitchLoadQueries", methodReferenceFor(GSAItemDescriptor.class, "getCacheSwitchLoadQueries", null, "boolean"), methodReferenceFor(GSAItemDescriptor.class, "setCacheSwitchLoadQueries", new String[] { "boolean" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.cacheSwitchLoadQueries.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.cacheSwitchLoadQueries:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("baseDescriptor", methodReferenceFor(GSAItemDescriptor.class, "getBaseDescriptor", null, "atg.adapter.gsa.GSAItemDescriptor"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.baseDescriptor:");
            t.printStackTrace();
        }
        try {
            // Read/write but hidden. Tools can still set it through the setter, but it is not
            // shown in ordinary property lists.
            PropertyDescriptor pd = new PropertyDescriptor("hasCacheReferencesById", methodReferenceFor(GSAItemDescriptor.class, "getHasCacheReferencesById", null, "boolean"), methodReferenceFor(GSAItemDescriptor.class, "setHasCacheReferencesById", new String[] { "boolean" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.hasCacheReferencesById:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("contextMembershipProperty", methodReferenceFor(GSAItemDescriptor.class, "getContextMembershipProperty", null, "atg.repository.RepositoryPropertyDescriptor"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.contextMembershipProperty:");
            t.printStackTrace();
        }
        try {
            // Visible yet read-only. Its shortDescription is still looked up, so a missing key
            // drops it even though it has no setter.
            PropertyDescriptor pd = new PropertyDescriptor("idEqualsPath", methodReferenceFor(GSAItemDescriptor.class, "isIdEqualsPath", null, "boolean"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.idEqualsPath.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.idEqualsPath:");
            t.printStackTrace();
        }
        try {
            // Read-only. The value is a GSAPropertyDescriptor, so this bean property exposes a
            // property description object rather than a plain value.
            PropertyDescriptor pd = new PropertyDescriptor("idProperty", methodReferenceFor(GSAItemDescriptor.class, "getIdProperty", null, "atg.adapter.gsa.GSAPropertyDescriptor"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.idProperty.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.idProperty:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("itemLazyLoading", methodReferenceFor(GSAItemDescriptor.class, "isItemLazyLoading", null, "boolean"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.itemLazyLoading:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("defaultUncachedItemQueries", methodReferenceFor(GSAItemDescriptor.class, "getDefaultUncachedItemQueries", null, "boolean"), methodReferenceFor(GSAItemDescriptor.class, "setDefaultUncachedItemQueries", new String[] { "boolean" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.defaultUncachedItemQueries.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.defaultUncachedItemQueries:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("defaultTextSearchProperties", methodReferenceFor(GSAItemDescriptor.class, "getDefaultTextSearchProperties", null, "atg.adapter.gsa.GSAPropertyDescriptor[]"), methodReferenceFor(GSAItemDescriptor.class, "setDefaultTextSearchProperties", new String[] { "atg.adapter.gsa.GSAPropertyDescriptor[]" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.defaultTextSearchProperties.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.defaultTextSearchProperties:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("cacheNullItems", methodReferenceFor(GSAItemDescriptor.class, "getCacheNullItems", null, "boolean"), methodReferenceFor(GSAItemDescriptor.class, "setCacheNullItems", new String[] { "boolean" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.cacheNullItems.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.cacheNullItems:");
            t.printStackTrace();
        }
        try {
            // Returns a String array of names and is hidden and read-only.
            PropertyDescriptor pd = new PropertyDescriptor("itemDescriptorNames", methodReferenceFor(GSAItemDescriptor.class, "getItemDescriptorNames", null, "java.lang.String[]"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.itemDescriptorNames:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("content", methodReferenceFor(GSAItemDescriptor.class, "isContent", null, "boolean"), methodReferenceFor(GSAItemDescriptor.class, "setContent", new String[] { "boolean" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.content.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.content:");
            t.printStackTrace();
        }
        try {
            // Visible boolean read-only property read through a "get" getter.
            PropertyDescriptor pd = new PropertyDescriptor("defaultItemDescriptor", methodReferenceFor(GSAItemDescriptor.class, "getDefaultItemDescriptor", null, "boolean"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.defaultItemDescriptor.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.defaultItemDescriptor:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("contentPathProperty", methodReferenceFor(GSAItemDescriptor.class, "getContentPathProperty", null, "atg.repository.RepositoryPropertyDescriptor"), methodReferenceFor(GSAItemDescriptor.class, "setContentPathProperty", new String[] { "atg.repository.RepositoryPropertyDescriptor" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.contentPathProperty.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.contentPathProperty:");
            t.printStackTrace();
        }
        try {
            // Typed as Object[]. The setter takes the same array type, so any element types pass
            // the descriptor check.
            PropertyDescriptor pd = new PropertyDescriptor("rqlFilterParameters", methodReferenceFor(GSAItemDescriptor.class, "getRqlFilterParameters", null, "java.lang.Object[]"), methodReferenceFor(GSAItemDescriptor.class, "setRqlFilterParameters", new String[] { "java.lang.Object[]" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.rqlFilterParameters.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.rqlFilterParameters:");
            t.printStackTrace();
        }
        try {
            // The setter parameter and getter return are the same VersionItemDescriptor type, as
            // PropertyDescriptor requires.
            PropertyDescriptor pd = new PropertyDescriptor("versionDescriptorWrapper", methodReferenceFor(GSAItemDescriptor.class, "getVersionDescriptorWrapper", null, "atg.adapter.version.VersionItemDescriptor"), methodReferenceFor(GSAItemDescriptor.class, "setVersionDescriptorWrapper", new String[] { "atg.adapter.version.VersionItemDescriptor" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.versionDescriptorWrapper.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.versionDescriptorWrapper:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("distributedJMSCacheMode", methodReferenceFor(GSAItemDescriptor.class, "isDistributedJMSCacheMode", null, "boolean"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.distributedJMSCacheMode:");
            t.printStackTrace();
        }
        try {
            // char-typed property. The setter signature uses the primitive "char" name, not
            // java.lang.Character.
            PropertyDescriptor pd = new PropertyDescriptor("idSeparator", methodReferenceFor(GSAItemDescriptor.class, "getIdSeparator", null, "char"), methodReferenceFor(GSAItemDescriptor.class, "setIdSeparator", new String[] { "char" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.idSeparator.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.idSeparator:");
            t.printStackTrace();
        }
        try {
            // The name is given explicitly with a leading capital. It is registered as
            // "GSARepositoryView", not the decapitalized form Introspector would derive. Lookups
            // by name must use this exact spelling.
            PropertyDescriptor pd = new PropertyDescriptor("GSARepositoryView", methodReferenceFor(GSAItemDescriptor.class, "getGSARepositoryView", null, "atg.adapter.gsa.GSAView"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.GSARepositoryView:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("contentProperty", methodReferenceFor(GSAItemDescriptor.class, "getContentProperty", null, "atg.repository.RepositoryPropertyDescriptor"), methodReferenceFor(GSAItemDescriptor.class, "setContentProperty", new String[] { "atg.repository.RepositoryPropertyDescriptor" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.contentProperty.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.contentProperty:");
            t.printStackTrace();
        }
        try {
            // int-typed id with both accessors. The name "id" is the map key, so no other entry
            // here may also use "id" without replacing this one.
            PropertyDescriptor pd = new PropertyDescriptor("id", methodReferenceFor(GSAItemDescriptor.class, "getId", null, "int"), methodReferenceFor(GSAItemDescriptor.class, "setId", new String[] { "int" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.id.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.id:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("folderIdProperty", methodReferenceFor(GSAItemDescriptor.class, "getFolderIdProperty", null, "atg.repository.RepositoryPropertyDescriptor"), methodReferenceFor(GSAItemDescriptor.class, "setFolderIdProperty", new String[] { "atg.repository.RepositoryPropertyDescriptor" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.folderIdProperty.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.folderIdProperty:");
            t.printStackTrace();
        }
        try {
            // int size value exposed read/write. No range check is applied by this descriptor; any
            // int the setter accepts can be written through it.
            PropertyDescriptor pd = new PropertyDescriptor("itemCacheSize", methodReferenceFor(GSAItemDescriptor.class, "getItemCacheSize", null, "int"), methodReferenceFor(GSAItemDescriptor.class, "setItemCacheSize", new String[] { "int" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.itemCacheSize.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.itemCacheSize:");
            t.printStackTrace();
        }
        try {
            // Hidden read-only String.
            PropertyDescriptor pd = new PropertyDescriptor("errorCode", methodReferenceFor(GSAItemDescriptor.class, "getErrorCode", null, "java.lang.String"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.errorCode:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("disabledCacheMode", methodReferenceFor(GSAItemDescriptor.class, "isDisabledCacheMode", null, "boolean"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.disabledCacheMode:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("contentLengthProperty", methodReferenceFor(GSAItemDescriptor.class, "getContentLengthProperty", null, "atg.repository.RepositoryPropertyDescriptor"), methodReferenceFor(GSAItemDescriptor.class, "setContentLengthProperty", new String[] { "atg.repository.RepositoryPropertyDescriptor" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.contentLengthProperty.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.contentLengthProperty:");
            t.printStackTrace();
        }
        try {
            // Read/write but hidden, and so has no shortDescription lookup.
            PropertyDescriptor pd = new PropertyDescriptor("cacheLocality", methodReferenceFor(GSAItemDescriptor.class, "getCacheLocality", null, "java.lang.String"), methodReferenceFor(GSAItemDescriptor.class, "setCacheLocality", new String[] { "java.lang.String" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.cacheLocality:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("loggingWarning", methodReferenceFor(GSAItemDescriptor.class, "isLoggingWarning", null, "boolean"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.loggingWarning:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("loadingStrategy", methodReferenceFor(GSAItemDescriptor.class, "getLoadingStrategy", null, "java.lang.String"), methodReferenceFor(GSAItemDescriptor.class, "setLoadingStrategy", new String[] { "java.lang.String" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.loadingStrategy.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.loadingStrategy:");
            t.printStackTrace();
        }
        try {
            // Typed as java.lang.Object in both accessors. This property has a companion String
            // form, subTypeValueString, registered separately below.
            PropertyDescriptor pd = new PropertyDescriptor("subTypeValue", methodReferenceFor(GSAItemDescriptor.class, "getSubTypeValue", null, "java.lang.Object"), methodReferenceFor(GSAItemDescriptor.class, "setSubTypeValue", new String[] { "java.lang.Object" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.subTypeValue.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.subTypeValue:");
            t.printStackTrace();
        }
        try {
            // long-valued read/write property. The setter type "long" must match the getter's
            // primitive long.
            PropertyDescriptor pd = new PropertyDescriptor("itemExpireTimeout", methodReferenceFor(GSAItemDescriptor.class, "getItemExpireTimeout", null, "long"), methodReferenceFor(GSAItemDescriptor.class, "setItemExpireTimeout", new String[] { "long" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.itemExpireTimeout.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.itemExpireTimeout:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("subscriberXML", methodReferenceFor(GSAItemDescriptor.class, "getSubscriberXML", null, "java.lang.String"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.subscriberXML:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("versionProperty", methodReferenceFor(GSAItemDescriptor.class, "getVersionProperty", null, "atg.repository.RepositoryPropertyDescriptor"), methodReferenceFor(GSAItemDescriptor.class, "setVersionProperty", new String[] { "atg.repository.RepositoryPropertyDescriptor" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.versionProperty.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.versionProperty:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("itemDisplayNameProperty", methodReferenceFor(GSAItemDescriptor.class, "getItemDisplayNameProperty", null, "java.lang.String"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.itemDisplayNameProperty:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("splitQueries", methodReferenceFor(GSAItemDescriptor.class, "getSplitQueries", null, "boolean"), methodReferenceFor(GSAItemDescriptor.class, "setSplitQueries", new String[] { "boolean" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.splitQueries.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.splitQueries:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("distributedCacheMode", methodReferenceFor(GSAItemDescriptor.class, "isDistributedCacheMode", null, "boolean"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.distributedCacheMode:");
            t.printStackTrace();
        }
        try {
            // Exposes the target's own getPropertyDescriptors, whose type is
            // DynamicPropertyDescriptor[]. This is separate from the java.beans array this
            // BeanInfo returns.
            PropertyDescriptor pd = new PropertyDescriptor("propertyDescriptors", methodReferenceFor(GSAItemDescriptor.class, "getPropertyDescriptors", null, "atg.beans.DynamicPropertyDescriptor[]"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.propertyDescriptors:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("contentChecksumProperty", methodReferenceFor(GSAItemDescriptor.class, "getContentChecksumProperty", null, "atg.repository.RepositoryPropertyDescriptor"), methodReferenceFor(GSAItemDescriptor.class, "setContentChecksumProperty", new String[] { "atg.repository.RepositoryPropertyDescriptor" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.contentChecksumProperty.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.contentChecksumProperty:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("lockManager", methodReferenceFor(GSAItemDescriptor.class, "getLockManager", null, "atg.service.lockmanager.ClientLockManager"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.lockManager:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("builder", methodReferenceFor(GSAItemDescriptor.class, "getBuilder", null, "atg.adapter.gsa.query.Builder"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.builder:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("transientItems", methodReferenceFor(GSAItemDescriptor.class, "getTransientItems", null, "java.util.Map"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.transientItems:");
            t.printStackTrace();
        }
        try {
            // Capitalized explicit name, like GSARepositoryView. It must be looked up as
            // "GSARepository".
            PropertyDescriptor pd = new PropertyDescriptor("GSARepository", methodReferenceFor(GSAItemDescriptor.class, "getGSARepository", null, "atg.adapter.gsa.GSARepository"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.GSARepository:");
            t.printStackTrace();
        }
        try {
            // Read/write link to another GSAItemDescriptor. It is distinct from the read-only
            // parentItemDescriptor entry, which is typed as RepositoryItemDescriptor.
            PropertyDescriptor pd = new PropertyDescriptor("parentDescriptor", methodReferenceFor(GSAItemDescriptor.class, "getParentDescriptor", null, "atg.adapter.gsa.GSAItemDescriptor"), methodReferenceFor(GSAItemDescriptor.class, "setParentDescriptor", new String[] { "atg.adapter.gsa.GSAItemDescriptor" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.parentDescriptor.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.parentDescriptor:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("loggingError", methodReferenceFor(GSAItemDescriptor.class, "isLoggingError", null, "boolean"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.loggingError:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("subTypeDescriptors", methodReferenceFor(GSAItemDescriptor.class, "getSubTypeDescriptors", null, "atg.adapter.gsa.GSAItemDescriptor[]"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.subTypeDescriptors:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("cascadeUpdateProperties", methodReferenceFor(GSAItemDescriptor.class, "getCascadeUpdateProperties", null, "atg.repository.RepositoryPropertyDescriptor[]"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.cascadeUpdateProperties:");
            t.printStackTrace();
        }
        try {
            // Another explicitly capitalized name, "GSATransaction". It is read-only and hidden.
            PropertyDescriptor pd = new PropertyDescriptor("GSATransaction", methodReferenceFor(GSAItemDescriptor.class, "getGSATransaction", null, "atg.adapter.gsa.GSATransaction"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.GSATransaction:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("folder", methodReferenceFor(GSAItemDescriptor.class, "isFolder", null, "boolean"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.folder:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("useCacheForDelete", methodReferenceFor(GSAItemDescriptor.class, "getUseCacheForDelete", null, "boolean"), methodReferenceFor(GSAItemDescriptor.class, "setUseCacheForDelete", new String[] { "boolean" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.useCacheForDelete.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.useCacheForDelete:");
            t.printStackTrace();
        }
        try {
            // Class[] return type. It is visible and read-only, so it needs a bundle key even
            // though tools cannot set it.
            PropertyDescriptor pd = new PropertyDescriptor("idTypes", methodReferenceFor(GSAItemDescriptor.class, "getIdTypes", null, "java.lang.Class[]"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.idTypes.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.idTypes:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("lastModifiedUpdateProperty", methodReferenceFor(GSAItemDescriptor.class, "getLastModifiedUpdateProperty", null, "atg.adapter.gsa.GSAPropertyDescriptor"), methodReferenceFor(GSAItemDescriptor.class, "setLastModifiedUpdateProperty", new String[] { "atg.adapter.gsa.GSAPropertyDescriptor" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.lastModifiedUpdateProperty.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.lastModifiedUpdateProperty:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("useIdForPath", methodReferenceFor(GSAItemDescriptor.class, "getUseIdForPath", null, "boolean"), methodReferenceFor(GSAItemDescriptor.class, "setUseIdForPath", new String[] { "boolean" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.useIdForPath.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.useIdForPath:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("contentNameProperty", methodReferenceFor(GSAItemDescriptor.class, "getContentNameProperty", null, "atg.repository.RepositoryPropertyDescriptor"), methodReferenceFor(GSAItemDescriptor.class, "setContentNameProperty", new String[] { "atg.repository.RepositoryPropertyDescriptor" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.contentNameProperty.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.contentNameProperty:");
            t.printStackTrace();
        }
        try {
            // Typed as RepositoryItemDescriptor rather than GSAItemDescriptor, unlike
            // parentDescriptor above.
            PropertyDescriptor pd = new PropertyDescriptor("parentItemDescriptor", methodReferenceFor(GSAItemDescriptor.class, "getParentItemDescriptor", null, "atg.repository.RepositoryItemDescriptor"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.parentItemDescriptor:");
            t.printStackTrace();
        }
        try {
            // int ordering value exposed read/write. Any int reaches the setter unchecked by this
            // descriptor.
            PropertyDescriptor pd = new PropertyDescriptor("cascadeDeleteOrder", methodReferenceFor(GSAItemDescriptor.class, "getCascadeDeleteOrder", null, "int"), methodReferenceFor(GSAItemDescriptor.class, "setCascadeDeleteOrder", new String[] { "int" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.cascadeDeleteOrder.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.cascadeDeleteOrder:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("primaryTable", methodReferenceFor(GSAItemDescriptor.class, "getPrimaryTable", null, "atg.adapter.gsa.Table"), methodReferenceFor(GSAItemDescriptor.class, "setPrimaryTable", new String[] { "atg.adapter.gsa.Table" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.primaryTable.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.primaryTable:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("rqlFilterString", methodReferenceFor(GSAItemDescriptor.class, "getRqlFilterString", null, "java.lang.String"), methodReferenceFor(GSAItemDescriptor.class, "setRqlFilterString", new String[] { "java.lang.String" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.rqlFilterString.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.rqlFilterString:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("propertyNames", methodReferenceFor(GSAItemDescriptor.class, "getPropertyNames", null, "java.lang.String[]"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.propertyNames:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("lockedCacheMode", methodReferenceFor(GSAItemDescriptor.class, "isLockedCacheMode", null, "boolean"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.lockedCacheMode:");
            t.printStackTrace();
        }
        try {
            // String counterpart of subTypeValue. Both are registered under different names, so
            // neither replaces the other in the map.
            PropertyDescriptor pd = new PropertyDescriptor("subTypeValueString", methodReferenceFor(GSAItemDescriptor.class, "getSubTypeValueString", null, "java.lang.String"), methodReferenceFor(GSAItemDescriptor.class, "setSubTypeValueString", new String[] { "java.lang.String" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.subTypeValueString.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.subTypeValueString:");
            t.printStackTrace();
        }
        try {
            // Read/write and hidden. It is one of the few settable properties kept out of ordinary
            // listings.
            PropertyDescriptor pd = new PropertyDescriptor("storeTransientItemsOnCommit", methodReferenceFor(GSAItemDescriptor.class, "getStoreTransientItemsOnCommit", null, "boolean"), methodReferenceFor(GSAItemDescriptor.class, "setStoreTransientItemsOnCommit", new String[] { "boolean" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.storeTransientItemsOnCommit:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("idSpaceNames", methodReferenceFor(GSAItemDescriptor.class, "getIdSpaceNames", null, "java.lang.String[]"), methodReferenceFor(GSAItemDescriptor.class, "setIdSpaceNames", new String[] { "java.lang.String[]" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.idSpaceNames.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.idSpaceNames:");
            t.printStackTrace();
        }
        try {
            // Read-only and hidden. Bean tools that read every property will call getNewId when
            // they read this one.
            PropertyDescriptor pd = new PropertyDescriptor("newId", methodReferenceFor(GSAItemDescriptor.class, "getNewId", null, "atg.adapter.gsa.GSAId"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.newId:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("loadItemBatchSize", methodReferenceFor(GSAItemDescriptor.class, "getLoadItemBatchSize", null, "int"), methodReferenceFor(GSAItemDescriptor.class, "setLoadItemBatchSize", new String[] { "int" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.loadItemBatchSize.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.loadItemBatchSize:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("filterQuery", methodReferenceFor(GSAItemDescriptor.class, "getFilterQuery", null, "atg.adapter.gsa.query.Clause"), methodReferenceFor(GSAItemDescriptor.class, "setFilterQuery", new String[] { "atg.adapter.gsa.query.Clause" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.filterQuery.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.filterQuery:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("subTypeProperty", methodReferenceFor(GSAItemDescriptor.class, "getSubTypeProperty", null, "atg.adapter.gsa.GSAPropertyDescriptor"), methodReferenceFor(GSAItemDescriptor.class, "setSubTypeProperty", new String[] { "atg.adapter.gsa.GSAPropertyDescriptor" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.subTypeProperty.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.subTypeProperty:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("lastModifiedProperty", methodReferenceFor(GSAItemDescriptor.class, "getLastModifiedProperty", null, "atg.repository.RepositoryPropertyDescriptor"), methodReferenceFor(GSAItemDescriptor.class, "setLastModifiedProperty", new String[] { "atg.repository.RepositoryPropertyDescriptor" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.lastModifiedProperty.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.lastModifiedProperty:");
            t.printStackTrace();
        }
        try {
            // The array element type is ResultSetGetter. It is visible and read-only.
            PropertyDescriptor pd = new PropertyDescriptor("idGetters", methodReferenceFor(GSAItemDescriptor.class, "getIdGetters", null, "atg.core.jdbc.ResultSetGetter[]"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.idGetters.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.idGetters:");
            t.printStackTrace();
        }
        try {
            // int-valued read/write property. The descriptor places no limit on which int values
            // may be set.
            PropertyDescriptor pd = new PropertyDescriptor("isolationLevel", methodReferenceFor(GSAItemDescriptor.class, "getIsolationLevel", null, "int"), methodReferenceFor(GSAItemDescriptor.class, "setIsolationLevel", new String[] { "int" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.isolationLevel.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.isolationLevel:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("superTypeDescriptor", methodReferenceFor(GSAItemDescriptor.class, "getSuperTypeDescriptor", null, "atg.adapter.gsa.GSAItemDescriptor"), methodReferenceFor(GSAItemDescriptor.class, "setSuperTypeDescriptor", new String[] { "atg.adapter.gsa.GSAItemDescriptor" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.superTypeDescriptor.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.superTypeDescriptor:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("itemCacheTimeout", methodReferenceFor(GSAItemDescriptor.class, "getItemCacheTimeout", null, "long"), methodReferenceFor(GSAItemDescriptor.class, "setItemCacheTimeout", new String[] { "long" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.itemCacheTimeout.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.itemCacheTimeout:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("subTypeValues", methodReferenceFor(GSAItemDescriptor.class, "getSubTypeValues", null, "java.util.Set"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.subTypeValues:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("distributedHybridCacheMode", methodReferenceFor(GSAItemDescriptor.class, "isDistributedHybridCacheMode", null, "boolean"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.distributedHybridCacheMode:");
            t.printStackTrace();
        }
        try {
            // Raw java.util.Map in both accessors.
            PropertyDescriptor pd = new PropertyDescriptor("typeDescriptorMap", methodReferenceFor(GSAItemDescriptor.class, "getTypeDescriptorMap", null, "java.util.Map"), methodReferenceFor(GSAItemDescriptor.class, "setTypeDescriptorMap", new String[] { "java.util.Map" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("GSAItemDescriptor.typeDescriptorMap.shortDescription"));
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.typeDescriptorMap:");
            t.printStackTrace();
        }
        try {
            // Hidden read/write String. The boolean *CacheMode entries above are separate
            // read-only properties registered under their own names.
            PropertyDescriptor pd = new PropertyDescriptor("cacheMode", methodReferenceFor(GSAItemDescriptor.class, "getCacheMode", null, "java.lang.String"), methodReferenceFor(GSAItemDescriptor.class, "setCacheMode", new String[] { "java.lang.String" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.cacheMode:");
            t.printStackTrace();
        }
        try {
            // The longest name here. The name, the "is" getter and the "set" setter must all stay
            // spelled consistently, or the constructor fails and the property is dropped.
            PropertyDescriptor pd = new PropertyDescriptor("updateTransactionWarningForNotMethodCalled", methodReferenceFor(GSAItemDescriptor.class, "isUpdateTransactionWarningForNotMethodCalled", null, "boolean"), methodReferenceFor(GSAItemDescriptor.class, "setUpdateTransactionWarningForNotMethodCalled", new String[] { "boolean" }, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.updateTransactionWarningForNotMethodCalled:");
            t.printStackTrace();
        }
        try {
            // Last entry. Whatever the map holds at this point, including fewer entries after
            // failures, is what goes into the merge.
            PropertyDescriptor pd = new PropertyDescriptor("tables", methodReferenceFor(GSAItemDescriptor.class, "getTables", null, "atg.adapter.gsa.Table[]"), null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            pds.put(pd.getName(), pd);
        }  catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.GSAItemDescriptor.tables:");
            t.printStackTrace();
        }
        // Only this assignment publishes the merged array. Until it runs, propertyDescriptors
        // stays null, and concurrent callers of getPropertyDescriptors may each start their own
        // build.
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.adapter.gsa.GSAItemDescriptor.class, beanInfo, pds);
    }

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // Lazy build on first use. There is no synchronization, so concurrent first calls may both
        // build the descriptor.
        if (beanDescriptor == null) {
            generateBeanDescriptorData();
        }
        return beanDescriptor;
    }

    @Override
    public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
        GSAItemDescriptorBeanInfo.beanDescriptor = beanDescriptor;
    }

    @Override
    public EventSetDescriptor[] getEventSetDescriptors() {
        // Built lazily on first request. A null assigned through the setter triggers a fresh build
        // on the next call.
        if (eventSetDescriptors == null) {
            generateEventSetDescriptorData();
        }
        return eventSetDescriptors;
    }

    @Override
    public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
        GSAItemDescriptorBeanInfo.eventSetDescriptors = eventSetDescriptors;
    }

    @Override
    public MethodDescriptor[] getMethodDescriptors() {
        // Built lazily, the same way as the other descriptor sets.
        if (methodDescriptors == null) {
            generateMethodDescriptorData();
        }
        return methodDescriptors;
    }

    @Override
    public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
        GSAItemDescriptorBeanInfo.methodDescriptors = methodDescriptors;
    }

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        // The first call runs the full per-property build above. Later calls return the cached
        // shared array until the setter replaces it.
        if (propertyDescriptors == null) {
            generatePropertyDescriptorData();
        }
        // The array returned is the shared static one. Any change a caller makes to its elements
        // is seen by every other caller.
        return propertyDescriptors;
    }

    @Override
    public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
        GSAItemDescriptorBeanInfo.propertyDescriptors = propertyDescriptors;
    }
}
