/*
 * Supplies JavaBeans introspection metadata for atg.adapter.html.DataStore: a bean descriptor,
 * method descriptors, property descriptors and event-set descriptors. Each is built on first
 * request and cached in static fields that every instance shares. Each public getter checks its
 * static cache, runs the matching generate method when the cache is null, and returns it; the
 * matching setter overwrites that same cache. Every generate method first calls
 * getDataStoreBeanInfo, which loads the resource bundle holding the short descriptions and lazily
 * creates one shared instance that is handed to the superclass merge helpers. Each descriptor is
 * built in its own try block, so a member that fails is logged to standard error and left out
 * while the rest are still published.
 */
package atg.adapter.html;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Instances carry no state of their own: every field is static, so all instances, including the
 * one kept in mBeanInfo, read and write the same four descriptor caches and the same bundle.
 */
public class DataStoreBeanInfo extends GeneratedBeanInfo {
    /**
     * Not read by any code in this class; it is public and non-final, so other code may read or
     * reassign it.
     */
    public static String beanInfoGeneratorVersion = "$Id$";
    /**
     * Single shared instance created by getDataStoreBeanInfo on first use; the generate methods
     * pass it, rather than this, to setBeanDescriptor and the superclass merge helpers. Because
     * the caches are static, writes made through it land in the same fields as writes made through
     * this.
     */
    static DataStoreBeanInfo mBeanInfo;
    /**
     * Cached results of the generate methods, where null means not yet built. Each public getter
     * rebuilds its own cache whenever it finds null, so assigning null through a setter forces a
     * fresh build on the next get.
     */
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;
    /**
     * Holds the short-description strings; the generate methods call getString on this field
     * directly with no null check, so it must already be loaded, which getDataStoreBeanInfo
     * guarantees by calling _initResourceBundle before anything else.
     */
    static ResourceBundle mResourceBundle;

    /**
     * Does no descriptor work; all building is deferred until a public getter first finds its
     * cache empty.
     */
    public DataStoreBeanInfo() {
        super();
    }

    /**
     * Loads the bundle at most once under the class lock, so concurrent first calls do not each
     * load it; later calls just return the cached bundle. If the bundle cannot be found,
     * ResourceBundle.getBundle throws MissingResourceException, which nothing in this class
     * catches, so it propagates out of whichever public getter started generation.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null) {
            // The single-argument getBundle resolves against the default locale at the moment of
            // this first load; because the result is cached, a later change of default locale does
            // not reload it.
            mResourceBundle = ResourceBundle.getBundle("atg.adapter.html.HtmlBeanInfoResources");
        }
	return mResourceBundle;
    }

    /**
     * Loads the bundle first, because the generate methods read mResourceBundle right after this
     * returns, then creates the shared instance on the first call and returns that same object on
     * later calls. Unlike _initResourceBundle, this check-and-create step holds no lock.
     */
    private DataStoreBeanInfo getDataStoreBeanInfo() {
        _initResourceBundle();
	if (mBeanInfo == null) {
	    mBeanInfo = new DataStoreBeanInfo();
	}
	return mBeanInfo;
    }

    /**
     * Builds the descriptor for DataStore itself, marked neither expert nor hidden, with its short
     * description taken from the bundle key DataStore.shortDescription.
     */
    private void generateBeanDescriptorData() {
        // Called for its side effects as much as its result: it ensures the bundle is loaded
        // before the short-description lookup below.
        DataStoreBeanInfo beanInfo = getDataStoreBeanInfo();

        // Create the bean descriptor. 
        beanDescriptor = new BeanDescriptor(atg.adapter.html.DataStore.class);
        // The static field is assigned before the short-description lookup, and that lookup is
        // outside any try block. A missing key therefore throws MissingResourceException out of
        // getBeanDescriptor, yet beanDescriptor stays non-null, so later calls return this
        // descriptor without a description and never retry.
        beanDescriptor.setExpert(false);
        beanDescriptor.setHidden(false);
        // Look for a short description. 
        beanDescriptor.setShortDescription(mResourceBundle.getString("DataStore.shortDescription"));
        // Goes through the shared instance's setter; since the field is static, this stores the
        // same object into the same field just assigned above.
        beanInfo.setBeanDescriptor(beanDescriptor);
        // The helper's return value is not used here, so whatever it contributes reaches the bean
        // descriptor only through the shared instance it receives.
        mergeSuperclassAttributeBeanInfos(atg.adapter.html.DataStore.class, beanInfo);
    }

    /**
     * DataStore contributes no event sets of its own, so the map handed to the merge helper is
     * empty and the cached array is exactly what that helper returns.
     */
    private void generateEventSetDescriptorData() {
        DataStoreBeanInfo beanInfo = getDataStoreBeanInfo();
        // Created fresh on each run, so nothing from an earlier generation carries over into the
        // merge; the method and property generators follow the same pattern.
        ConcurrentHashMap descriptors = new ConcurrentHashMap();

        // Merge eventset descriptors from superclasses 
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.adapter.html.DataStore.class, beanInfo, descriptors);
    }

    /**
     * Collects DataStore's method descriptors into a map keyed by methodSignature of each
     * reflected Method, then stores what the superclass merge helper returns. Each method has its
     * own try block: if the lookup, a constructor or a bundle lookup throws, the message and stack
     * trace go to standard error, that method is omitted, and building continues. Most getters,
     * and every method from doStartService on, are hidden, while most setters stay visible.
     */
    private void generateMethodDescriptorData() {
        DataStoreBeanInfo beanInfo = getDataStoreBeanInfo();
        // ConcurrentHashMap rejects null keys and values with NullPointerException; inside a block
        // below that exception is caught like any other and drops just that entry. A second put
        // under an equal key replaces the earlier descriptor.
        ConcurrentHashMap descriptors = new ConcurrentHashMap();

        try {
            // Method lookups pass null as the last argument, whereas the property lookups further
            // down pass the expected return type; the third argument is null for these no-argument
            // methods and otherwise lists parameter types as fully qualified names.
            MethodDescriptor descriptor1 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "getIndexedContent", null, null));
            // getIndexedContent is the only getter left visible, flagged expert instead of hidden.
            descriptor1.setExpert(true);
            descriptor1.setHidden(false);
            descriptors.put(methodSignature(descriptor1.getMethod()), descriptor1);
	}
        catch (Throwable t) {
            // Catching Throwable also traps Errors, so even an Error raised while resolving this
            // method drops only this descriptor instead of aborting the whole generation.
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.getIndexedContent:");
            t.printStackTrace();
	}
        try {
            // Names each parameter for tools that read the descriptor; the ParameterDescriptor
            // array passed to MethodDescriptor lists names in the same order as the parameter type
            // names given to the lookup.
            ParameterDescriptor parameter1 = new ParameterDescriptor();
            parameter1.setName("pOrderedComparator");
            // The parameter type is given as a fully qualified name string; any failure while
            // finding the method lands in the catch below and leaves setOrderedComparator out of
            // the result.
            MethodDescriptor descriptor3 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "setOrderedComparator", new String[] {"com.objectspace.jgl.BinaryPredicate"}, null), new ParameterDescriptor[] { parameter1 });
            descriptor3.setExpert(true);
            descriptor3.setHidden(false);
            descriptors.put(methodSignature(descriptor3.getMethod()), descriptor3);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.setOrderedComparator:");
            t.printStackTrace();
	}
        try {
            MethodDescriptor descriptor4 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "getOrderedComparator", null, null));
            descriptor4.setExpert(false);
            descriptor4.setHidden(true);
            descriptors.put(methodSignature(descriptor4.getMethod()), descriptor4);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.getOrderedComparator:");
            t.printStackTrace();
	}
        try {
            ParameterDescriptor parameter1 = new ParameterDescriptor();
            parameter1.setName("pMonitoredFiles");
            // Array parameter types are written in source form, as java.lang.String[], in both the
            // method lookups and the property lookups.
            MethodDescriptor descriptor5 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "setMonitoredFiles", new String[] {"java.lang.String[]"}, null), new ParameterDescriptor[] { parameter1 });
            descriptor5.setExpert(false);
            descriptor5.setHidden(false);
            // Look for a short description. 
            descriptor5.setShortDescription(mResourceBundle.getString("DataStore.setMonitoredFiles.shortDescription"));
            // The bundle lookup above sits inside the try, so a missing key throws
            // MissingResourceException into the catch and drops the entire setMonitoredFiles
            // descriptor, not just its description.
            descriptors.put(methodSignature(descriptor5.getMethod()), descriptor5);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.setMonitoredFiles:");
            t.printStackTrace();
	}
        try {
            MethodDescriptor descriptor6 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "getMonitoredFiles", null, null));
            descriptor6.setExpert(false);
            descriptor6.setHidden(true);
            descriptors.put(methodSignature(descriptor6.getMethod()), descriptor6);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.getMonitoredFiles:");
            t.printStackTrace();
	}
        try {
            ParameterDescriptor parameter1 = new ParameterDescriptor();
            parameter1.setName("pRelativePathParent");
            MethodDescriptor descriptor7 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "setRelativePathParent", new String[] {"java.io.File"}, null), new ParameterDescriptor[] { parameter1 });
            descriptor7.setExpert(false);
            descriptor7.setHidden(false);
            // Look for a short description. 
            descriptor7.setShortDescription(mResourceBundle.getString("DataStore.setRelativePathParent.shortDescription"));
            descriptors.put(methodSignature(descriptor7.getMethod()), descriptor7);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.setRelativePathParent:");
            t.printStackTrace();
	}
        try {
            MethodDescriptor descriptor8 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "getRelativePathParent", null, null));
            descriptor8.setExpert(false);
            descriptor8.setHidden(true);
            descriptors.put(methodSignature(descriptor8.getMethod()), descriptor8);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.getRelativePathParent:");
            t.printStackTrace();
	}
        try {
            ParameterDescriptor parameter1 = new ParameterDescriptor();
            parameter1.setName("pDataDirectory");
            MethodDescriptor descriptor9 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "setDataDirectory", new String[] {"java.io.File"}, null), new ParameterDescriptor[] { parameter1 });
            // Expert setters such as this one get no short description; among the methods, only
            // the three visible non-expert setters (setMonitoredFiles, setRelativePathParent,
            // setFilenameFilter) and the two parameters of initialize read one from the bundle.
            descriptor9.setExpert(true);
            descriptor9.setHidden(false);
            descriptors.put(methodSignature(descriptor9.getMethod()), descriptor9);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.setDataDirectory:");
            t.printStackTrace();
	}
        try {
            MethodDescriptor descriptor10 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "getDataDirectory", null, null));
            descriptor10.setExpert(false);
            descriptor10.setHidden(true);
            descriptors.put(methodSignature(descriptor10.getMethod()), descriptor10);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.getDataDirectory:");
            t.printStackTrace();
	}
        try {
            ParameterDescriptor parameter1 = new ParameterDescriptor();
            parameter1.setName("pDataFilename");
            MethodDescriptor descriptor11 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "setDataFilename", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { parameter1 });
            descriptor11.setExpert(true);
            descriptor11.setHidden(false);
            descriptors.put(methodSignature(descriptor11.getMethod()), descriptor11);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.setDataFilename:");
            t.printStackTrace();
	}
        try {
            MethodDescriptor descriptor12 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "getDataFilename", null, null));
            descriptor12.setExpert(false);
            descriptor12.setHidden(true);
            descriptors.put(methodSignature(descriptor12.getMethod()), descriptor12);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.getDataFilename:");
            t.printStackTrace();
	}
        try {
            ParameterDescriptor parameter1 = new ParameterDescriptor();
            parameter1.setName("pFilenameFilter");
            MethodDescriptor descriptor13 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "setFilenameFilter", new String[] {"java.io.FilenameFilter"}, null), new ParameterDescriptor[] { parameter1 });
            descriptor13.setExpert(false);
            descriptor13.setHidden(false);
            // Look for a short description. 
            descriptor13.setShortDescription(mResourceBundle.getString("DataStore.setFilenameFilter.shortDescription"));
            descriptors.put(methodSignature(descriptor13.getMethod()), descriptor13);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.setFilenameFilter:");
            t.printStackTrace();
	}
        try {
            MethodDescriptor descriptor14 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "getFilenameFilter", null, null));
            descriptor14.setExpert(false);
            descriptor14.setHidden(true);
            descriptors.put(methodSignature(descriptor14.getMethod()), descriptor14);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.getFilenameFilter:");
            t.printStackTrace();
	}
        try {
            ParameterDescriptor parameter1 = new ParameterDescriptor();
            parameter1.setName("pLoadDataOnStartUp");
            // Primitive parameter types are named by their keyword, here boolean, in the same
            // string form used for class names.
            MethodDescriptor descriptor15 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "setLoadDataOnStartUp", new String[] {"boolean"}, null), new ParameterDescriptor[] { parameter1 });
            descriptor15.setExpert(true);
            descriptor15.setHidden(false);
            descriptors.put(methodSignature(descriptor15.getMethod()), descriptor15);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.setLoadDataOnStartUp:");
            t.printStackTrace();
	}
        try {
            MethodDescriptor descriptor16 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "isLoadDataOnStartUp", null, null));
            descriptor16.setExpert(false);
            descriptor16.setHidden(true);
            descriptors.put(methodSignature(descriptor16.getMethod()), descriptor16);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.isLoadDataOnStartUp:");
            t.printStackTrace();
	}
        try {
            ParameterDescriptor parameter1 = new ParameterDescriptor();
            parameter1.setName("pIndexFileProperties");
            // setIndexFileProperties is the only setter marked hidden, consistent with the hidden
            // indexFileProperties property further down.
            MethodDescriptor descriptor17 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "setIndexFileProperties", new String[] {"boolean"}, null), new ParameterDescriptor[] { parameter1 });
            descriptor17.setExpert(false);
            descriptor17.setHidden(true);
            descriptors.put(methodSignature(descriptor17.getMethod()), descriptor17);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.setIndexFileProperties:");
            t.printStackTrace();
	}
        try {
            MethodDescriptor descriptor18 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "isIndexFileProperties", null, null));
            descriptor18.setExpert(false);
            descriptor18.setHidden(true);
            descriptors.put(methodSignature(descriptor18.getMethod()), descriptor18);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.isIndexFileProperties:");
            t.printStackTrace();
	}
        try {
            ParameterDescriptor parameter1 = new ParameterDescriptor();
            parameter1.setName("pIntrinsicFileProperties");
            MethodDescriptor descriptor19 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "setIntrinsicFileProperties", new String[] {"java.lang.String[]"}, null), new ParameterDescriptor[] { parameter1 });
            descriptor19.setExpert(true);
            descriptor19.setHidden(false);
            descriptors.put(methodSignature(descriptor19.getMethod()), descriptor19);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.setIntrinsicFileProperties:");
            t.printStackTrace();
	}
        try {
            MethodDescriptor descriptor20 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "getIntrinsicFileProperties", null, null));
            descriptor20.setExpert(false);
            descriptor20.setHidden(true);
            descriptors.put(methodSignature(descriptor20.getMethod()), descriptor20);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.getIntrinsicFileProperties:");
            t.printStackTrace();
	}
        try {
            ParameterDescriptor parameter1 = new ParameterDescriptor();
            parameter1.setName("pShowIndexingInfo");
            MethodDescriptor descriptor21 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "setShowIndexingInfo", new String[] {"boolean"}, null), new ParameterDescriptor[] { parameter1 });
            descriptor21.setExpert(true);
            descriptor21.setHidden(false);
            descriptors.put(methodSignature(descriptor21.getMethod()), descriptor21);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.setShowIndexingInfo:");
            t.printStackTrace();
	}
        try {
            MethodDescriptor descriptor22 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "isShowIndexingInfo", null, null));
            descriptor22.setExpert(false);
            descriptor22.setHidden(true);
            descriptors.put(methodSignature(descriptor22.getMethod()), descriptor22);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.isShowIndexingInfo:");
            t.printStackTrace();
	}
        try {
            // From here to the end, every descriptor is hidden and non-expert; apart from
            // getDataFilePath, none of these methods has a matching property descriptor below.
            MethodDescriptor descriptor23 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "doStartService", null, null));
            descriptor23.setExpert(false);
            descriptor23.setHidden(true);
            descriptors.put(methodSignature(descriptor23.getMethod()), descriptor23);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.doStartService:");
            t.printStackTrace();
	}
        try {
            MethodDescriptor descriptor24 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "clear", null, null));
            descriptor24.setExpert(false);
            descriptor24.setHidden(true);
            descriptors.put(methodSignature(descriptor24.getMethod()), descriptor24);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.clear:");
            t.printStackTrace();
	}
        try {
            // The bundle keys for initialize's parameters end in param0 and param1, numbered by
            // position, so parameter1 and parameter2 must stay in the same order as the two type
            // names in the lookup.
            ParameterDescriptor parameter1 = new ParameterDescriptor();
            parameter1.setName("pItemDescriptor");
            // Look for a short description. 
            parameter1.setShortDescription(mResourceBundle.getString("DataStore.initialize.param0.shortDescription"));
            ParameterDescriptor parameter2 = new ParameterDescriptor();
            parameter2.setName("pCheckLastModified");
            // Look for a short description. 
            parameter2.setShortDescription(mResourceBundle.getString("DataStore.initialize.param1.shortDescription"));
            // The two type names, atg.repository.RepositoryItemDescriptor then boolean, select the
            // two-argument initialize; a descriptor is built only if that exact parameter list is
            // found.
            MethodDescriptor descriptor25 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "initialize", new String[] {"atg.repository.RepositoryItemDescriptor","boolean"}, null), new ParameterDescriptor[] { parameter1,parameter2 });
            descriptor25.setExpert(false);
            descriptor25.setHidden(true);
            descriptors.put(methodSignature(descriptor25.getMethod()), descriptor25);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.initialize:");
            t.printStackTrace();
	}
        try {
            MethodDescriptor descriptor26 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "getDataFilePath", null, null));
            descriptor26.setExpert(false);
            descriptor26.setHidden(true);
            descriptors.put(methodSignature(descriptor26.getMethod()), descriptor26);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.getDataFilePath:");
            t.printStackTrace();
	}
        try {
            MethodDescriptor descriptor27 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "updatePersistentData", null, null));
            descriptor27.setExpert(false);
            descriptor27.setHidden(true);
            descriptors.put(methodSignature(descriptor27.getMethod()), descriptor27);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.updatePersistentData:");
            t.printStackTrace();
	}
        try {
            MethodDescriptor descriptor28 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "readPersistentData", null, null));
            descriptor28.setExpert(false);
            descriptor28.setHidden(true);
            descriptors.put(methodSignature(descriptor28.getMethod()), descriptor28);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.readPersistentData:");
            t.printStackTrace();
	}
        try {
            ParameterDescriptor parameter1 = new ParameterDescriptor();
            parameter1.setName("pPath");
            // Lookups go by the exact name string, so renaming a method on DataStore without
            // updating its string here makes the lookup fail; the catch then logs the error and
            // the descriptor is silently missing from the result.
            MethodDescriptor descriptor29 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "generateAncesterFolderIds", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { parameter1 });
            descriptor29.setExpert(false);
            descriptor29.setHidden(true);
            descriptors.put(methodSignature(descriptor29.getMethod()), descriptor29);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.generateAncesterFolderIds:");
            t.printStackTrace();
	}
        try {
            ParameterDescriptor parameter1 = new ParameterDescriptor();
            parameter1.setName("pPath");
            MethodDescriptor descriptor30 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "generateAncesterFolderPaths", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { parameter1 });
            descriptor30.setExpert(false);
            descriptor30.setHidden(true);
            descriptors.put(methodSignature(descriptor30.getMethod()), descriptor30);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.generateAncesterFolderPaths:");
            t.printStackTrace();
	}
        try {
            ParameterDescriptor parameter1 = new ParameterDescriptor();
            parameter1.setName("pId");
            MethodDescriptor descriptor31 = new MethodDescriptor(methodReferenceFor(atg.adapter.html.DataStore.class, "generateFileFromId", new String[] {"java.lang.String"}, null), new ParameterDescriptor[] { parameter1 });
            descriptor31.setExpert(false);
            descriptor31.setHidden(true);
            descriptors.put(methodSignature(descriptor31.getMethod()), descriptor31);
	}
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.html.DataStore.generateFileFromId:");
            t.printStackTrace();
	}

        // Merge method descriptors from superclasses 
        methodDescriptors = mergeSuperclassMethodBeanInfos(atg.adapter.html.DataStore.class, beanInfo, descriptors);
    }

    /**
     * Builds DataStore's property descriptors into a map keyed by property name, then stores what
     * the superclass merge helper returns. Each PropertyDescriptor is made from explicitly
     * looked-up read and write methods; the JDK constructor throws IntrospectionException when
     * their types disagree, and that, like any lookup failure, is caught so only that property is
     * dropped.
     */
    private void generatePropertyDescriptorData() {
        DataStoreBeanInfo beanInfo = getDataStoreBeanInfo();
        // Keyed by property name, so two descriptors with the same name would leave only the later
        // one in the map.
        ConcurrentHashMap descriptors = new ConcurrentHashMap();

        try {
            // The property name is passed explicitly and the reader for boolean properties is the
            // is-prefixed method, so reader and writer are tied together by these strings rather
            // than by naming-convention discovery.
            PropertyDescriptor descriptor1 = new PropertyDescriptor("showIndexingInfo", methodReferenceFor(atg.adapter.html.DataStore.class, "isShowIndexingInfo", null, "boolean"), methodReferenceFor(atg.adapter.html.DataStore.class, "setShowIndexingInfo", new String[] {"boolean"}, "void"));
            // Every property here is unbound, unconstrained and has no custom editor class; only
            // the expert flag, the hidden flag and the optional short description vary between
            // them.
            descriptor1.setBound(false);
            descriptor1.setConstrained(false);
            descriptor1.setPropertyEditorClass(null);
            descriptor1.setExpert(true);
            descriptor1.setHidden(false);
            descriptors.put(descriptor1.getName(), descriptor1);
	}
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.html.DataStore.showIndexingInfo:");
            t.printStackTrace();
	}
        try {
            PropertyDescriptor descriptor2 = new PropertyDescriptor("relativePathParent", methodReferenceFor(atg.adapter.html.DataStore.class, "getRelativePathParent", null, "java.io.File"), methodReferenceFor(atg.adapter.html.DataStore.class, "setRelativePathParent", new String[] {"java.io.File"}, "void"));
            descriptor2.setBound(false);
            descriptor2.setConstrained(false);
            descriptor2.setPropertyEditorClass(null);
            descriptor2.setExpert(false);
            descriptor2.setHidden(false);
            // Look for a short description. 
            descriptor2.setShortDescription(mResourceBundle.getString("DataStore.relativePathParent.shortDescription"));
            // relativePathParent, monitoredFiles and filenameFilter are the only properties given
            // a short description, matching the three visible non-expert setters above; a missing
            // bundle key drops the property through the catch.
            descriptors.put(descriptor2.getName(), descriptor2);
	}
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.html.DataStore.relativePathParent:");
            t.printStackTrace();
	}
        try {
            PropertyDescriptor descriptor3 = new PropertyDescriptor("monitoredFiles", methodReferenceFor(atg.adapter.html.DataStore.class, "getMonitoredFiles", null, "java.lang.String[]"), methodReferenceFor(atg.adapter.html.DataStore.class, "setMonitoredFiles", new String[] {"java.lang.String[]"}, "void"));
            descriptor3.setBound(false);
            descriptor3.setConstrained(false);
            descriptor3.setPropertyEditorClass(null);
            descriptor3.setExpert(false);
            descriptor3.setHidden(false);
            // Look for a short description. 
            descriptor3.setShortDescription(mResourceBundle.getString("DataStore.monitoredFiles.shortDescription"));
            descriptors.put(descriptor3.getName(), descriptor3);
	}
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.html.DataStore.monitoredFiles:");
            t.printStackTrace();
	}
        try {
            PropertyDescriptor descriptor4 = new PropertyDescriptor("dataDirectory", methodReferenceFor(atg.adapter.html.DataStore.class, "getDataDirectory", null, "java.io.File"), methodReferenceFor(atg.adapter.html.DataStore.class, "setDataDirectory", new String[] {"java.io.File"}, "void"));
            descriptor4.setBound(false);
            descriptor4.setConstrained(false);
            descriptor4.setPropertyEditorClass(null);
            descriptor4.setExpert(true);
            descriptor4.setHidden(false);
            descriptors.put(descriptor4.getName(), descriptor4);
	}
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.html.DataStore.dataDirectory:");
            t.printStackTrace();
	}
        try {
            PropertyDescriptor descriptor5 = new PropertyDescriptor("orderedComparator", methodReferenceFor(atg.adapter.html.DataStore.class, "getOrderedComparator", null, "com.objectspace.jgl.BinaryPredicate"), methodReferenceFor(atg.adapter.html.DataStore.class, "setOrderedComparator", new String[] {"com.objectspace.jgl.BinaryPredicate"}, "void"));
            descriptor5.setBound(false);
            descriptor5.setConstrained(false);
            descriptor5.setPropertyEditorClass(null);
            descriptor5.setExpert(true);
            descriptor5.setHidden(false);
            descriptors.put(descriptor5.getName(), descriptor5);
	}
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.html.DataStore.orderedComparator:");
            t.printStackTrace();
	}
        try {
            PropertyDescriptor descriptor6 = new PropertyDescriptor("intrinsicFileProperties", methodReferenceFor(atg.adapter.html.DataStore.class, "getIntrinsicFileProperties", null, "java.lang.String[]"), methodReferenceFor(atg.adapter.html.DataStore.class, "setIntrinsicFileProperties", new String[] {"java.lang.String[]"}, "void"));
            descriptor6.setBound(false);
            descriptor6.setConstrained(false);
            descriptor6.setPropertyEditorClass(null);
            descriptor6.setExpert(true);
            descriptor6.setHidden(false);
            descriptors.put(descriptor6.getName(), descriptor6);
	}
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.html.DataStore.intrinsicFileProperties:");
            t.printStackTrace();
	}
        try {
            PropertyDescriptor descriptor7 = new PropertyDescriptor("loadDataOnStartUp", methodReferenceFor(atg.adapter.html.DataStore.class, "isLoadDataOnStartUp", null, "boolean"), methodReferenceFor(atg.adapter.html.DataStore.class, "setLoadDataOnStartUp", new String[] {"boolean"}, "void"));
            descriptor7.setBound(false);
            descriptor7.setConstrained(false);
            descriptor7.setPropertyEditorClass(null);
            descriptor7.setExpert(true);
            descriptor7.setHidden(false);
            descriptors.put(descriptor7.getName(), descriptor7);
	}
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.html.DataStore.loadDataOnStartUp:");
            t.printStackTrace();
	}
        try {
            PropertyDescriptor descriptor8 = new PropertyDescriptor("dataFilename", methodReferenceFor(atg.adapter.html.DataStore.class, "getDataFilename", null, "java.lang.String"), methodReferenceFor(atg.adapter.html.DataStore.class, "setDataFilename", new String[] {"java.lang.String"}, "void"));
            descriptor8.setBound(false);
            descriptor8.setConstrained(false);
            descriptor8.setPropertyEditorClass(null);
            descriptor8.setExpert(true);
            descriptor8.setHidden(false);
            descriptors.put(descriptor8.getName(), descriptor8);
	}
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.html.DataStore.dataFilename:");
            t.printStackTrace();
	}
        try {
            // A null write method makes indexedContent read-only; the JDK constructor accepts null
            // for either method and takes the property type from the one supplied.
            PropertyDescriptor descriptor9 = new PropertyDescriptor("indexedContent", methodReferenceFor(atg.adapter.html.DataStore.class, "getIndexedContent", null, "atg.adapter.html.IndexedContent"), null);
            descriptor9.setBound(false);
            descriptor9.setConstrained(false);
            descriptor9.setPropertyEditorClass(null);
            descriptor9.setExpert(true);
            descriptor9.setHidden(false);
            descriptors.put(descriptor9.getName(), descriptor9);
	}
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.html.DataStore.indexedContent:");
            t.printStackTrace();
	}
        try {
            // dataFilePath is likewise read-only and, unlike indexedContent, hidden, consistent
            // with the hidden getDataFilePath method descriptor.
            PropertyDescriptor descriptor10 = new PropertyDescriptor("dataFilePath", methodReferenceFor(atg.adapter.html.DataStore.class, "getDataFilePath", null, "java.io.File"), null);
            descriptor10.setBound(false);
            descriptor10.setConstrained(false);
            descriptor10.setPropertyEditorClass(null);
            descriptor10.setExpert(false);
            descriptor10.setHidden(true);
            descriptors.put(descriptor10.getName(), descriptor10);
	}
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.html.DataStore.dataFilePath:");
            t.printStackTrace();
	}
        try {
            PropertyDescriptor descriptor11 = new PropertyDescriptor("filenameFilter", methodReferenceFor(atg.adapter.html.DataStore.class, "getFilenameFilter", null, "java.io.FilenameFilter"), methodReferenceFor(atg.adapter.html.DataStore.class, "setFilenameFilter", new String[] {"java.io.FilenameFilter"}, "void"));
            descriptor11.setBound(false);
            descriptor11.setConstrained(false);
            descriptor11.setPropertyEditorClass(null);
            descriptor11.setExpert(false);
            descriptor11.setHidden(false);
            // Look for a short description. 
            descriptor11.setShortDescription(mResourceBundle.getString("DataStore.filenameFilter.shortDescription"));
            descriptors.put(descriptor11.getName(), descriptor11);
	}
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.html.DataStore.filenameFilter:");
            t.printStackTrace();
	}
        try {
            // One of two hidden properties, and the only hidden one that also has a write method.
            PropertyDescriptor descriptor12 = new PropertyDescriptor("indexFileProperties", methodReferenceFor(atg.adapter.html.DataStore.class, "isIndexFileProperties", null, "boolean"), methodReferenceFor(atg.adapter.html.DataStore.class, "setIndexFileProperties", new String[] {"boolean"}, "void"));
            descriptor12.setBound(false);
            descriptor12.setConstrained(false);
            descriptor12.setPropertyEditorClass(null);
            descriptor12.setExpert(false);
            descriptor12.setHidden(true);
            descriptors.put(descriptor12.getName(), descriptor12);
	}
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.html.DataStore.indexFileProperties:");
            t.printStackTrace();
	}

        // Merge property descriptors from superclasses 
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.adapter.html.DataStore.class, beanInfo, descriptors);
    }

    /**
     * Returns information about the bean described by this beaninfo.
     *
     * @return bean descriptor
     **/
    public BeanDescriptor getBeanDescriptor() {
        // The first call runs generateBeanDescriptorData; later calls return the cached object
        // without touching the bundle or DataStore again.
        if (beanDescriptor == null) {
            generateBeanDescriptorData();
	}
        return beanDescriptor;
    }

    /**
     * Updates the bean descriptor cache.
     *
     * @param pBeanDescriptor bean descriptor
     **/
    public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
        // Replaces the static cache for every instance; passing null makes the next
        // getBeanDescriptor call rebuild from DataStore, while a non-null value is returned as
        // given.
        beanDescriptor = pBeanDescriptor;
    }

    /**
     * Returns information about the bean described by this beaninfo.
     *
     * @return eventset descriptors
     **/
    public EventSetDescriptor[] getEventSetDescriptors() {
        // Built from an empty local map plus the superclass merge; if that helper ever returned
        // null the cache would stay null and the build would rerun on every call.
        if (eventSetDescriptors == null) {
            generateEventSetDescriptorData();
	}
        return eventSetDescriptors;
    }

    /**
     * Updates the eventset descriptor cache.
     *
     * @param pEventSetDescriptors array of eventset descriptors
     **/
    public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
        // Shared by every instance; assigning null makes the next getEventSetDescriptors call
        // regenerate.
        eventSetDescriptors = pEventSetDescriptors;
    }

    /**
     * Returns information about the bean described by this beaninfo.
     *
     * @return method descriptors
     **/
    public MethodDescriptor[] getMethodDescriptors() {
        // The first call performs the lookup for every DataStore method listed in
        // generateMethodDescriptorData; methods that failed are simply absent from the array, and
        // their errors are printed only during that first build, not on later calls.
        if (methodDescriptors == null) {
            generateMethodDescriptorData();
	}
        return methodDescriptors;
    }

    /**
     * Updates the method descriptor cache.
     *
     * @param pMethodDescriptors array of method descriptors
     **/
    public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
        // Overwrites the shared method cache; a null argument resets it so the whole lookup and
        // merge rerun on the next get.
        methodDescriptors = pMethodDescriptors;
    }

    /**
     * Returns information about the bean described by this beaninfo.
     *
     * @return property descriptors
     **/
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Same lazy pattern; the array returned is the merge helper's result, so its order and any
        // entries beyond DataStore's own depend on that helper.
        if (propertyDescriptors == null) {
            generatePropertyDescriptorData();
	}
        return propertyDescriptors;
    }

    /**
     * Updates the property descriptor cache.
     *
     * @param pPropertyDescriptors array of property descriptors
     **/
    public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
        // Shared by every instance, like the other setters; null clears the cache and forces a
        // rebuild on the next get.
        propertyDescriptors = pPropertyDescriptors;
    }

}
