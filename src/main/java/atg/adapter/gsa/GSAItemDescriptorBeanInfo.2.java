package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Supplies the JavaBeans descriptors for GSAItemDescriptor. All four descriptor sets are held in
 * static fields, so every instance of this class shares one copy. Each set is built lazily the
 * first time its getter finds the field still null. The getters do no locking. If two threads both
 * see null, both build the set, and whichever assigns last wins. The sets they build come from the
 * same fixed data.
 */
public class GSAItemDescriptorBeanInfo extends GeneratedBeanInfo {

    /**
     * Shared by all instances. setBeanDescriptor replaces it for all of them. Setting it back to
     * null makes the next getBeanDescriptor call rebuild it.
     */
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    /**
     * Holds the merged result of generatePropertyDescriptorData. It stays null until
     * getPropertyDescriptors is first called or the setter assigns it.
     */
    static PropertyDescriptor[] propertyDescriptors;
    /**
     * Source of the shortDescription text for every property that is not hidden. Each lookup sits
     * inside that property's own try block. A missing key throws MissingResourceException, and a
     * null bundle throws NullPointerException. Either way only that one property is dropped.
     */
    static ResourceBundle mResourceBundle;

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
