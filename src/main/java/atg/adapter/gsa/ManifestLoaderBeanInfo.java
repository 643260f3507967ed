/*
 * Supplies JavaBeans introspection metadata for ManifestLoader: a bean descriptor, event sets,
 * method descriptors and property descriptors. Each public getter checks a static cache field and,
 * when it is null, runs the matching generate method. That method builds descriptors from
 * reflected ManifestLoader methods, attaches short descriptions read from a shared resource
 * bundle, and passes its map to a GeneratedBeanInfo merge helper whose return value fills the
 * cache. Every generate method first calls getManifestLoaderBeanInfo, which loads the bundle, so
 * the getString calls that follow run against a loaded bundle. Each descriptor is built in its own
 * try block, so a failure is printed to standard error and only that descriptor is left out.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/**
 * Because every cache field is static, all instances share one set of descriptors. The first
 * getter call on any instance fills a field for all of them, and a setter on any instance replaces
 * it for all of them.
 */
public class ManifestLoaderBeanInfo extends GeneratedBeanInfo {
    /**
     * Shared instance that the generate methods configure and hand to the merge helpers. Only
     * getManifestLoaderBeanInfo creates it, on first use.
     */
    static ManifestLoaderBeanInfo mBeanInfo;
    /**
     * Cached results returned by the four public getters. Null means the data has not been built
     * yet; a field stays set until one of the setters replaces it.
     */
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;
    /**
     * Bundle of localized descriptions. The generate methods read this field directly, so it must
     * be loaded by _initResourceBundle before their first getString call.
     */
    static ResourceBundle mResourceBundle;

    public static String beanInfoGeneratorVersion = "$Id$";

    /**
     * Static synchronized, so the check and the assignment run under the class lock and concurrent
     * first callers load the bundle once. If the base name cannot be resolved, getBundle throws
     * MissingResourceException and the field stays null, letting a later call try again.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null)
            mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
        return mResourceBundle;
    }

    /**
     * Loads the bundle as a side effect before returning the shared instance. Every generate
     * method calls this first, which is what makes mResourceBundle usable there. The instance
     * creation itself is not synchronized, unlike the bundle loading.
     */
    private ManifestLoaderBeanInfo getManifestLoaderBeanInfo() {
        _initResourceBundle();
        if (mBeanInfo == null)
            mBeanInfo = new ManifestLoaderBeanInfo();
        return mBeanInfo;
    }

    private void generateBeanDescriptorData() {
        // bbi is the shared instance, which may be a different object from this; configuration
        // goes through it.
        ManifestLoaderBeanInfo bbi = getManifestLoaderBeanInfo();
        beanDescriptor = new BeanDescriptor(atg.adapter.gsa.ManifestLoader.class);
        // beanDescriptor is static, so this call writes the same field that was just assigned. It
        // keeps the value stored through the public setter path.
        bbi.setBeanDescriptor(beanDescriptor);
        // Lets the base class combine attributes from ManifestLoader's superclasses into the
        // shared instance after its own descriptor is in place.
        mergeSuperclassAttributeBeanInfos(atg.adapter.gsa.ManifestLoader.class, bbi);
    }

    private void generateEventSetDescriptorData() {
        ManifestLoaderBeanInfo bbi = getManifestLoaderBeanInfo();
        // No event sets are declared for ManifestLoader itself, so an empty map goes to the merge
        // helper. Whatever that helper returns becomes the cached array.
        java.util.concurrent.ConcurrentHashMap events = new java.util.concurrent.ConcurrentHashMap();
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.adapter.gsa.ManifestLoader.class, bbi, events);

    }

    private void generateMethodDescriptorData() {
        ManifestLoaderBeanInfo bbi = getManifestLoaderBeanInfo();
        // Keyed by the signature of each reflected method rather than by its name, because four
        // overloads share the name format and must not overwrite one another.
        java.util.concurrent.ConcurrentHashMap methods =
            new java.util.concurrent.ConcurrentHashMap();
        try {
            // Pattern used for every method below: name each parameter, attach a bundle
            // description where one exists, resolve the method by name and parameter type names,
            // set the flags, and store it in the map. The put comes last, so any exception before
            // it leaves the method out entirely.
            ParameterDescriptor pd0 = new ParameterDescriptor();
            pd0.setName("pManifestFile");
            pd0.setShortDescription(mResourceBundle.getString("ManifestLoader.setManifestFile.param0.shortDescription"));
            // The type names must match the declared parameter types exactly. Here that is a
            // single atg.xml.XMLFile argument.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"setManifestFile", new String[]{"atg.xml.XMLFile"}, null), new ParameterDescriptor[]{pd0});
            md.setExpert(false);
            // Setters are marked hidden, while the matching getters below stay visible and carry a
            // description.
            md.setHidden(true);
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.setManifestFile:");
            t.printStackTrace();
        }
        try {
            // Null parameter types select the no-argument overload.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"getManifestFile", null, null));
            md.setExpert(false);
            md.setHidden(false);
            // The description is set after the descriptor is built, so a missing key here drops a
            // method that did resolve.
            md.setShortDescription(mResourceBundle.getString("ManifestLoader.getManifestFile.shortDescription"));
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.getManifestFile:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd0 = new ParameterDescriptor();
            pd0.setName("pBatchSize");
            pd0.setShortDescription(mResourceBundle.getString("ManifestLoader.setBatchSize.param0.shortDescription"));
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"setBatchSize", new String[]{"int"}, null), new ParameterDescriptor[]{pd0});
            md.setExpert(false);
            md.setHidden(true);
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.setBatchSize:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"getBatchSize", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ManifestLoader.getBatchSize.shortDescription"));
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.getBatchSize:");
            t.printStackTrace();
        }
        try {
            // Hidden and given no description, so a missing bundle key cannot drop it.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"getParseErrors", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.getParseErrors:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd0 = new ParameterDescriptor();
            pd0.setName("pTransactionManager");
            pd0.setShortDescription(mResourceBundle.getString("ManifestLoader.setTransactionManager.param0.shortDescription"));
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"setTransactionManager", new String[]{"javax.transaction.TransactionManager"}, null), new ParameterDescriptor[]{pd0});
            md.setExpert(false);
            md.setHidden(true);
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.setTransactionManager:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"getTransactionManager", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ManifestLoader.getTransactionManager.shortDescription"));
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.getTransactionManager:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd0 = new ParameterDescriptor();
            pd0.setName("pXMLToolsFactory");
            pd0.setShortDescription(mResourceBundle.getString("ManifestLoader.setXMLToolsFactory.param0.shortDescription"));
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"setXMLToolsFactory", new String[]{"atg.xml.tools.XMLToolsFactory"}, null), new ParameterDescriptor[]{pd0});
            md.setExpert(false);
            md.setHidden(true);
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.setXMLToolsFactory:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"getXMLToolsFactory", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ManifestLoader.getXMLToolsFactory.shortDescription"));
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.getXMLToolsFactory:");
            t.printStackTrace();
        }
        try {
            // Visible with a description, though no matching setter is described here. The
            // property section below accordingly treats parser as read-only.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"getParser", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ManifestLoader.getParser.shortDescription"));
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.getParser:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd0 = new ParameterDescriptor();
            pd0.setName("pRepository");
            pd0.setShortDescription(mResourceBundle.getString("ManifestLoader.setRepository.param0.shortDescription"));
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"setRepository", new String[]{"atg.adapter.gsa.GSARepository"}, null), new ParameterDescriptor[]{pd0});
            md.setExpert(false);
            md.setHidden(true);
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.setRepository:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"getRepository", null, null));
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ManifestLoader.getRepository.shortDescription"));
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.getRepository:");
            t.printStackTrace();
        }
        try {
            // No-argument load, hidden from tools.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"load", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.load:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd0 = new ParameterDescriptor();
            pd0.setName("pScheduler");
            pd0.setShortDescription(mResourceBundle.getString("ManifestLoader.performScheduledTask.param0.shortDescription"));
            ParameterDescriptor pd1 = new ParameterDescriptor();
            pd1.setName("pJob");
            pd1.setShortDescription(mResourceBundle.getString("ManifestLoader.performScheduledTask.param1.shortDescription"));
            // The order of the type-name array must match the order of the ParameterDescriptor
            // array. Scheduler comes first and ScheduledJob second.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"performScheduledTask", new String[]{"atg.service.scheduler.Scheduler", "atg.service.scheduler.ScheduledJob"}, null), new ParameterDescriptor[]{pd0, pd1});
            md.setExpert(false);
            md.setHidden(true);
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.performScheduledTask:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd0 = new ParameterDescriptor();
            pd0.setName("pMsgKey");
            // The key embeds the parameter list, format(pMsgKey,pArgs), to tell this overload's
            // descriptions apart from the other format overloads.
            pd0.setShortDescription(mResourceBundle.getString("ManifestLoader.format(pMsgKey,pArgs).param0.shortDescription"));
            ParameterDescriptor pd1 = new ParameterDescriptor();
            pd1.setName("pArgs");
            pd1.setShortDescription(mResourceBundle.getString("ManifestLoader.format(pMsgKey,pArgs).param1.shortDescription"));
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"format", new String[]{"java.lang.String", "java.lang.Object[]"}, null), new ParameterDescriptor[]{pd0, pd1});
            md.setExpert(false);
            md.setHidden(true);
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.format:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd0 = new ParameterDescriptor();
            pd0.setName("pMsgKey");
            // The single-argument format overload. Its parameter has no description, so only
            // method resolution can make this block fail.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"format", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{pd0});
            md.setExpert(false);
            md.setHidden(true);
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.format:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd0 = new ParameterDescriptor();
            pd0.setName("pMsgKey");
            ParameterDescriptor pd1 = new ParameterDescriptor();
            pd1.setName("pArg");
            // Two-argument overload taking one Object. It differs from the Object[] overload above
            // only by the second type name, which is why signature keys are needed.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"format", new String[]{"java.lang.String", "java.lang.Object"}, null), new ParameterDescriptor[]{pd0, pd1});
            md.setExpert(false);
            md.setHidden(true);
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.format:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd0 = new ParameterDescriptor();
            pd0.setName("pMsgKey");
            ParameterDescriptor pd1 = new ParameterDescriptor();
            pd1.setName("pArg1");
            ParameterDescriptor pd2 = new ParameterDescriptor();
            pd2.setName("pArg2");
            // Three-argument overload with two Object parameters. It is also described without
            // bundle text.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"format", new String[]{"java.lang.String", "java.lang.Object", "java.lang.Object"}, null), new ParameterDescriptor[]{pd0, pd1, pd2});
            md.setExpert(false);
            md.setHidden(true);
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.format:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"getResourceBundleName", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.getResourceBundleName:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"doStartService", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.doStartService:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd0 = new ParameterDescriptor();
            pd0.setName("pRepository");
            // Resolved with the type name atg.repository.Repository, not GSARepository as in
            // setRepository. Each block must use the exact declared type of its own method.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"run", new String[]{"atg.repository.Repository"}, null), new ParameterDescriptor[]{pd0});
            md.setExpert(false);
            md.setHidden(true);
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.run:");
            t.printStackTrace();
        }
        try {
            ParameterDescriptor pd0 = new ParameterDescriptor();
            pd0.setName("argv");
            // Array types are written with brackets, as java.lang.String[], in the type-name
            // array.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"main", new String[]{"java.lang.String[]"}, null), new ParameterDescriptor[]{pd0});
            md.setExpert(false);
            md.setHidden(true);
            methods.put(methodSignature(md.getMethod()), md);
        }
        catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.adapter.gsa.ManifestLoader.main:");
            t.printStackTrace();
        }

        // The map of locally built descriptors goes to the base-class merge, and its result
        // becomes the cached array. Descriptors dropped above are therefore absent from what
        // getMethodDescriptors returns.
        methodDescriptors = mergeSuperclassMethodBeanInfos(atg.adapter.gsa.ManifestLoader.class, bbi, methods);
    }

    private void generatePropertyDescriptorData() {
        ManifestLoaderBeanInfo bbi = getManifestLoaderBeanInfo();
        // Properties are keyed by property name. A second descriptor with the same name would
        // replace the first.
        java.util.concurrent.ConcurrentHashMap properties =
            new java.util.concurrent.ConcurrentHashMap();
        try {
            // Pairs a getter, given with its return type name, and a setter returning void.
            // PropertyDescriptor checks that the two types agree and throws IntrospectionException
            // if they do not, which the catch below turns into a skipped property.
            PropertyDescriptor pd = new PropertyDescriptor("transactionManager",
                                                           methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"getTransactionManager", null, "javax.transaction.TransactionManager"),
                                                           methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"setTransactionManager", new String[]{"javax.transaction.TransactionManager"}, "void"));
            // Not bound and not constrained: no change or veto events are declared for this
            // property.
            pd.setBound(false);
            pd.setConstrained(false);
            // A null editor class leaves editor lookup to the default java.beans search by
            // property type.
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ManifestLoader.transactionManager.shortDescription"));
            properties.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ManifestLoader.transactionManager:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("batchSize",
                                                           methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"getBatchSize", null, "int"),
                                                           methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"setBatchSize", new String[]{"int"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ManifestLoader.batchSize.shortDescription"));
            properties.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ManifestLoader.batchSize:");
            t.printStackTrace();
        }
        try {
            // The getter's declared return type and the setter's parameter are both GSARepository.
            // A mismatch between them would make the constructor throw.
            PropertyDescriptor pd = new PropertyDescriptor("repository",
                                                           methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"getRepository", null, "atg.adapter.gsa.GSARepository"),
                                                           methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"setRepository", new String[]{"atg.adapter.gsa.GSARepository"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ManifestLoader.repository.shortDescription"));
            properties.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ManifestLoader.repository:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor("manifestFile",
                                                           methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"getManifestFile", null, "atg.xml.XMLFile"),
                                                           methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"setManifestFile", new String[]{"atg.xml.XMLFile"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ManifestLoader.manifestFile.shortDescription"));
            properties.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ManifestLoader.manifestFile:");
            t.printStackTrace();
        }
        try {
            // A null write method makes parseErrors read-only. It is also hidden and has no
            // description, so only getter resolution can make this block fail.
            PropertyDescriptor pd = new PropertyDescriptor("parseErrors",
                                                           methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"getParseErrors", null, "java.util.List"),
                                                           null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            properties.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ManifestLoader.parseErrors:");
            t.printStackTrace();
        }
        try {
            // Read-only and hidden, like parseErrors, with no bundle lookup.
            PropertyDescriptor pd = new PropertyDescriptor("resourceBundleName",
                                                           methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"getResourceBundleName", null, "java.lang.String"),
                                                           null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            properties.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ManifestLoader.resourceBundleName:");
            t.printStackTrace();
        }
        try {
            // Read-only because no setter is passed, but visible and described. A missing
            // description key drops the whole property.
            PropertyDescriptor pd = new PropertyDescriptor("parser",
                                                           methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"getParser", null, "atg.xml.tools.XMLToDOMParser"),
                                                           null);
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ManifestLoader.parser.shortDescription"));
            properties.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ManifestLoader.parser:");
            t.printStackTrace();
        }
        try {
            // The name starts with capitals and is used verbatim as both the property name and its
            // map key. The bundle key uses the same spelling, so the capitals must stay consistent
            // in all three places.
            PropertyDescriptor pd = new PropertyDescriptor("XMLToolsFactory",
                                                           methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"getXMLToolsFactory", null, "atg.xml.tools.XMLToolsFactory"),
                                                           methodReferenceFor(atg.adapter.gsa.ManifestLoader.class,"setXMLToolsFactory", new String[]{"atg.xml.tools.XMLToolsFactory"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ManifestLoader.XMLToolsFactory.shortDescription"));
            properties.put(pd.getName(), pd);
        }
        catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.adapter.gsa.ManifestLoader.XMLToolsFactory:");
            t.printStackTrace();
        }

        // The merged array from the base class becomes the cached property list returned by
        // getPropertyDescriptors.
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.adapter.gsa.ManifestLoader.class, bbi, properties);
    }



    /**
     * Builds on first use only. Later calls return the cached descriptor until setBeanDescriptor
     * replaces it.
     */
    public BeanDescriptor getBeanDescriptor() {
        if (beanDescriptor == null)
            generateBeanDescriptorData();
        return beanDescriptor;
    }
    /**
     * Writes the static field, so every instance sees the new value. Passing null makes the next
     * getBeanDescriptor call regenerate it.
     */
    public void setBeanDescriptor(BeanDescriptor bd) {
        beanDescriptor = bd;
    }
    /**
     * Same lazy pattern. A null result from the merge leaves the field null, so generation would
     * run again on the next call.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        if (eventSetDescriptors == null)
            generateEventSetDescriptorData();
        return eventSetDescriptors;
    }
    public void setEventSetDescriptors(EventSetDescriptor[] esd) {
        eventSetDescriptors = esd;
    }
    /**
     * Method descriptors are generated once and then reused. Setting the field to null forces
     * generateMethodDescriptorData to run again.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        if (methodDescriptors == null)
            generateMethodDescriptorData();
        return methodDescriptors;
    }
    public void setMethodDescriptors(MethodDescriptor[] md) {
        methodDescriptors = md;
    }
    /**
     * Property descriptors follow the same rule. Each regeneration rebuilds every descriptor and
     * looks up every bundle key again.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (propertyDescriptors == null)
            generatePropertyDescriptorData();
        return propertyDescriptors;
    }
    public void setPropertyDescriptors(PropertyDescriptor[] pd) {
        propertyDescriptors = pd;
    }
}
