/*
 * Describes the HTMLMetaDataStore bean to JavaBeans introspection through its bean descriptor,
 * event sets, methods and properties. Each entry carries expert and hidden flags, and a few also
 * carry a short description read from a resource bundle. Each public getter builds its descriptor
 * set on the first call, while the matching static field is null, and later calls return the
 * cached result. The builders all fetch one shared instance through getHTMLMetaDataStoreBeanInfo,
 * which loads the bundle first so that later getString calls find it non-null. Locally built
 * descriptors are gathered in a map and passed, with the class and the shared instance, to an
 * inherited merge call whose result becomes the cached array.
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
 * Uses the helpers inherited from GeneratedBeanInfo (methodReferenceFor, methodSignature and the
 * mergeSuperclass calls) to resolve methods and combine results, and overrides the four getter and
 * setter pairs for bean, event set, method and property descriptors.
 */
public class HTMLMetaDataStoreBeanInfo
        extends GeneratedBeanInfo {
    // Member variables

    public static String beanInfoGeneratorVersion = "$Id$";

    /**
     * Shared instance, created on first need and handed to every builder; because the descriptor
     * fields are static, writes made through it or through any other instance land in the same
     * place.
     */
    static HTMLMetaDataStoreBeanInfo mBeanInfo;
    /**
     * These four static caches are shared by every instance; null means not built yet, so the
     * matching getter runs its builder, and storing null through a setter forces a rebuild on the
     * next get.
     */
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;
    /**
     * Bundle holding the short description texts, filled by _initResourceBundle and read directly
     * by the builders without a null check of their own.
     */
    static ResourceBundle mResourceBundle;


    /**
     * Loads the bundle on the first call and returns the cached one afterwards; being
     * synchronized, concurrent first callers perform only one lookup. If the bundle cannot be
     * found, ResourceBundle.getBundle throws MissingResourceException and the field stays null, so
     * the next call tries again.
     */
    private static synchronized ResourceBundle _initResourceBundle()
    {
        if (mResourceBundle == null) {
            mResourceBundle = ResourceBundle.getBundle("atg.adapter.html.HtmlBeanInfoResources");
        }

        return mResourceBundle;
    }

    /**
     * Every builder calls this before touching mResourceBundle, because the bundle load happens
     * here as a side effect; the instance it returns is the static mBeanInfo, which need not be
     * the object the builder runs on.
     */
    private HTMLMetaDataStoreBeanInfo getHTMLMetaDataStoreBeanInfo()
    {
        _initResourceBundle();

        // A new instance is made only while mBeanInfo is null; its descriptor fields are the same
        // statics, so creating it does not reset any cache.
        if (mBeanInfo == null) {
            mBeanInfo = new HTMLMetaDataStoreBeanInfo();
        }

        return mBeanInfo;
    }

    /**
     * Builds a visible, non-expert descriptor for HTMLMetaDataStore. The getString call sits
     * outside any try, so a missing shortDescription key throws MissingResourceException out of
     * getBeanDescriptor; the static field already holds the new descriptor by then, so later calls
     * return it without a description.
     */
    private void generateBeanDescriptorData() {
        HTMLMetaDataStoreBeanInfo info = getHTMLMetaDataStoreBeanInfo();
        beanDescriptor = new BeanDescriptor(HTMLMetaDataStore.class);

        beanDescriptor.setExpert(false);
        beanDescriptor.setHidden(false);
        beanDescriptor.setShortDescription(mResourceBundle.getString("HTMLMetaDataStore.shortDescription"));
        // setBeanDescriptor writes the same static field that was just assigned, so the stored
        // value stays the same object.
        info.setBeanDescriptor(beanDescriptor);

        // Runs only after the descriptor is stored, so the inherited merge sees this class's own
        // descriptor on the shared instance.
        mergeSuperclassAttributeBeanInfos(HTMLMetaDataStore.class, info);
    }

    /**
     * Declares no event sets of its own: the map is passed empty, so the cached array is whatever
     * the inherited merge returns for HTMLMetaDataStore.
     */
    private void generateEventSetDescriptorData()
    {
        HTMLMetaDataStoreBeanInfo info = getHTMLMetaDataStoreBeanInfo();

        EventSetDescriptor esds[] = null;

        ConcurrentHashMap seen = new ConcurrentHashMap();

        esds = mergeSuperclassEventSetBeanInfos(HTMLMetaDataStore.class, info, seen);

        // Set EventSetDescriptors in the BeanInfo
        eventSetDescriptors = esds;
    } // generateEventSetDescriptorData

    /**
     * Registers seventeen method descriptors of HTMLMetaDataStore, each in its own try block, so a
     * method that cannot be resolved is reported on standard error and skipped while the rest are
     * still built. Each descriptor is stored under its method signature, and the whole map then
     * goes to the inherited merge.
     */
    private void generateMethodDescriptorData()
    {
        HTMLMetaDataStoreBeanInfo info = getHTMLMetaDataStoreBeanInfo();

        MethodDescriptor mds[] = null;
        // Reused in every block only as a handle for naming the ParameterDescriptor just created;
        // no block relies on the value left by an earlier one.
        ParameterDescriptor pDescriptor = null;

        ConcurrentHashMap seen = new ConcurrentHashMap();

        try {
            // The parameter names set here pair by position with the type names passed to
            // methodReferenceFor, so both lists must keep the same length and order.
            ParameterDescriptor pds[] = new ParameterDescriptor[1];
            pds[0] = pDescriptor = new ParameterDescriptor();
            pDescriptor.setName("pValue");

            // methodReferenceFor receives the class, the method name, the parameter type names and
            // a null return type name, whereas the property builder below passes an explicit
            // return type.
            MethodDescriptor methDesc0 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "setEncodingTyper",
                            new String[]{"atg.servlet.pagecompile.PageEncodingTyper"},
                            null), pds);
            // Setters are flagged expert but visible, and most getters below are hidden;
            // getDatePropertyEditorClassName is the one getter left visible, and
            // setASCIIOptimization is the one setter not marked expert.
            methDesc0.setExpert(true);
            methDesc0.setHidden(false);

            // ConcurrentHashMap.put replaces an earlier entry with the same key, so two
            // descriptors resolving to one signature would leave only the later one in the map.
            seen.put(methodSignature(methDesc0.getMethod()), methDesc0);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "setEncodingTyper:");
            T.printStackTrace();
        }

        try {
            // A getter takes no parameters, so null is passed for the type list and the
            // MethodDescriptor is built without parameter descriptors.
            MethodDescriptor methDesc1 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "getEncodingTyper", null, null));
            methDesc1.setExpert(false);
            methDesc1.setHidden(true);

            seen.put(methodSignature(methDesc1.getMethod()), methDesc1);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "getEncodingTyper:");
            T.printStackTrace();
        }

        try {
            ParameterDescriptor pds[] = new ParameterDescriptor[1];
            pds[0] = pDescriptor = new ParameterDescriptor();
            pDescriptor.setName("pHTMLMetaTagParser");

            MethodDescriptor methDesc2 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "setHTMLMetaTagParser",
                            new String[]{"atg.adapter.html.HTMLMetaTagParser"},
                            null), pds);
            methDesc2.setExpert(true);
            methDesc2.setHidden(false);

            seen.put(methodSignature(methDesc2.getMethod()), methDesc2);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "setHTMLMetaTagParser:");
            T.printStackTrace();
        }

        try {
            MethodDescriptor methDesc3 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "getHTMLMetaTagParser", null, null));
            methDesc3.setExpert(false);
            methDesc3.setHidden(true);

            seen.put(methodSignature(methDesc3.getMethod()), methDesc3);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "getHTMLMetaTagParser:");
            T.printStackTrace();
        }

        try {
            ParameterDescriptor pds[] = new ParameterDescriptor[1];
            pds[0] = pDescriptor = new ParameterDescriptor();
            pDescriptor.setName("pParseHTMLContent");

            // Primitive parameter types are named by their keyword, as in "boolean" here, rather
            // than by a wrapper class name.
            MethodDescriptor methDesc4 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "setParseHTMLContent",
                            new String[]{"boolean"},
                            null), pds);
            methDesc4.setExpert(true);
            methDesc4.setHidden(false);

            seen.put(methodSignature(methDesc4.getMethod()), methDesc4);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "setParseHTMLContent:");
            T.printStackTrace();
        }

        try {
            MethodDescriptor methDesc5 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "isParseHTMLContent", null, null));
            methDesc5.setExpert(false);
            methDesc5.setHidden(true);

            seen.put(methodSignature(methDesc5.getMethod()), methDesc5);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "isParseHTMLContent:");
            T.printStackTrace();
        }

        try {
            ParameterDescriptor pds[] = new ParameterDescriptor[1];
            pds[0] = pDescriptor = new ParameterDescriptor();
            pDescriptor.setName("pASCIIOptimization");

            MethodDescriptor methDesc6 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "setASCIIOptimization",
                            new String[]{"boolean"},
                            null), pds);
            methDesc6.setExpert(false);
            methDesc6.setHidden(false);
            // This is the only method descriptor given a short description. A missing key throws
            // MissingResourceException before the put, so the catch drops setASCIIOptimization
            // from the map while the other methods are kept.
            methDesc6.setShortDescription(mResourceBundle.getString("HTMLMetaDataStore" +
                    ".setASCIIOptimization" +
                    ".shortDescription"));

            seen.put(methodSignature(methDesc6.getMethod()), methDesc6);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "setASCIIOptimization:");
            T.printStackTrace();
        }

        try {
            MethodDescriptor methDesc7 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "isASCIIOptimization", null, null));
            methDesc7.setExpert(false);
            methDesc7.setHidden(true);

            seen.put(methodSignature(methDesc7.getMethod()), methDesc7);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "isASCIIOptimization:");
            T.printStackTrace();
        }

        try {
            ParameterDescriptor pds[] = new ParameterDescriptor[1];
            pds[0] = pDescriptor = new ParameterDescriptor();
            pDescriptor.setName("pDatePropertyEditorClassName");

            MethodDescriptor methDesc8 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "setDatePropertyEditorClassName",
                            new String[]{"java.lang.String"},
                            null), pds);
            methDesc8.setExpert(true);
            methDesc8.setHidden(false);

            seen.put(methodSignature(methDesc8.getMethod()), methDesc8);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "setDatePropertyEditorClassName:");
            T.printStackTrace();
        }

        try {
            MethodDescriptor methDesc9 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "getDatePropertyEditorClassName",
                            null, null));
            // Unlike the other getters, this one is expert and visible, the same flags as its
            // setter above.
            methDesc9.setExpert(true);
            methDesc9.setHidden(false);

            seen.put(methodSignature(methDesc9.getMethod()), methDesc9);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "getDatePropertyEditorClassName:");
            T.printStackTrace();
        }

        try {
            // Has no matching setter in this list; the property builder likewise describes
            // datePropertyEditorClass as read-only.
            MethodDescriptor methDesc10 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "getDatePropertyEditorClass",
                            null, null));
            methDesc10.setExpert(false);
            methDesc10.setHidden(true);

            seen.put(methodSignature(methDesc10.getMethod()), methDesc10);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "getDatePropertyEditorClass:");
            T.printStackTrace();
        }

        try {
            MethodDescriptor methDesc11 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "doStartService", null, null));
            methDesc11.setExpert(false);
            methDesc11.setHidden(true);

            seen.put(methodSignature(methDesc11.getMethod()), methDesc11);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "doStartService:");
            T.printStackTrace();
        }

        try {
            // Four names for the four parameter types below, in the same order: the file, the
            // item, its item descriptor and the dynamic property descriptor array.
            ParameterDescriptor pds[] = new ParameterDescriptor[4];
            pds[0] = pDescriptor = new ParameterDescriptor();
            pDescriptor.setName("pFile");
            pds[1] = pDescriptor = new ParameterDescriptor();
            pDescriptor.setName("pItem");
            pds[2] = pDescriptor = new ParameterDescriptor();
            pDescriptor.setName("pItemDescriptor");
            pds[3] = pDescriptor = new ParameterDescriptor();
            pDescriptor.setName("pDynamicProperties");

            // The array parameter is named in source form with trailing brackets,
            // "atg.beans.DynamicPropertyDescriptor[]", inside the type list.
            MethodDescriptor methDesc12 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "writeMetaData",
                            new String[]{"java.io.File",
                                    "atg.adapter.html.SimpleRepositoryItem",
                                    "atg.repository.RepositoryItemDescriptor",
                                    "atg.beans.DynamicPropertyDescriptor[]"},
                            null), pds);
            methDesc12.setExpert(false);
            methDesc12.setHidden(true);

            seen.put(methodSignature(methDesc12.getMethod()), methDesc12);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "writeMetaData:");
            T.printStackTrace();
        }

        // The four logging setters share the parameter name pLogging and are all hidden; no
        // logging getter is registered, which matches the write-only logging properties built
        // further down.
        try {
            ParameterDescriptor pds[] = new ParameterDescriptor[1];
            pds[0] = pDescriptor = new ParameterDescriptor();
            pDescriptor.setName("pLogging");

            MethodDescriptor methDesc13 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "setLoggingInfo",
                            new String[]{"boolean"},
                            null), pds);
            methDesc13.setExpert(false);
            methDesc13.setHidden(true);

            seen.put(methodSignature(methDesc13.getMethod()), methDesc13);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "setLoggingInfo:");
            T.printStackTrace();
        }

        try {
            ParameterDescriptor pds[] = new ParameterDescriptor[1];
            pds[0] = pDescriptor = new ParameterDescriptor();
            pDescriptor.setName("pLogging");

            MethodDescriptor methDesc14 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "setLoggingWarning",
                            new String[]{"boolean"},
                            null), pds);
            methDesc14.setExpert(false);
            methDesc14.setHidden(true);

            seen.put(methodSignature(methDesc14.getMethod()), methDesc14);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "setLoggingWarning:");
            T.printStackTrace();
        }

        try {
            ParameterDescriptor pds[] = new ParameterDescriptor[1];
            pds[0] = pDescriptor = new ParameterDescriptor();
            pDescriptor.setName("pLogging");

            MethodDescriptor methDesc15 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "setLoggingError",
                            new String[]{"boolean"},
                            null), pds);
            methDesc15.setExpert(false);
            methDesc15.setHidden(true);

            seen.put(methodSignature(methDesc15.getMethod()), methDesc15);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "setLoggingError:");
            T.printStackTrace();
        }

        try {
            ParameterDescriptor pds[] = new ParameterDescriptor[1];
            pds[0] = pDescriptor = new ParameterDescriptor();
            pDescriptor.setName("pLogging");

            MethodDescriptor methDesc16 = new MethodDescriptor(
                    methodReferenceFor(HTMLMetaDataStore.class, "setLoggingDebug",
                            new String[]{"boolean"},
                            null), pds);
            methDesc16.setExpert(false);
            methDesc16.setHidden(true);

            seen.put(methodSignature(methDesc16.getMethod()), methDesc16);
        } catch (Throwable T) {
            System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaDataStore." +
                    "setLoggingDebug:");
            T.printStackTrace();
        }

        // The merge result becomes the cached array; if it were null, the next
        // getMethodDescriptors call would run this entire builder again.
        mds = mergeSuperclassMethodBeanInfos(HTMLMetaDataStore.class, info, seen);

        // Set MethodDescriptors in the BeanInfo
        methodDescriptors = mds;
    } // generateMethodDescriptorData

    /**
     * Builds ten property descriptors keyed by property name, using the PropertyDescriptor
     * constructor that takes explicit read and write methods. A null read method gives a
     * write-only property and a null write method a read-only one; each block drops only its own
     * property on failure.
     */
    private void generatePropertyDescriptorData()
    {
        HTMLMetaDataStoreBeanInfo info = getHTMLMetaDataStoreBeanInfo();

        PropertyDescriptor pds[] = null;

        ConcurrentHashMap seen = new ConcurrentHashMap();

        try {
            // Read-only: a getter reference with return type java.lang.Class and a null write
            // method.
            PropertyDescriptor propDesc0 = new PropertyDescriptor("datePropertyEditorClass",
                    methodReferenceFor(HTMLMetaDataStore.class, "getDatePropertyEditorClass", null,
                            "java.lang.Class"),
                    null);
            propDesc0.setBound(false);
            propDesc0.setConstrained(false);
            // A null editor class attaches no custom editor to the property, so an editor, if any,
            // is found by its type.
            propDesc0.setPropertyEditorClass(null);
            propDesc0.setExpert(false);
            propDesc0.setHidden(true);

            seen.put(propDesc0.getName(), propDesc0);
        } catch (Throwable T) {
            System.err.println(
                    "Error adding property descriptor atg.adapter.html.HTMLMetaDataStore.datePropertyEditorClass:");
            T.printStackTrace();
        }

        try {
            // Write-only: the reader is null and only the void setter setLoggingError is
            // referenced. loggingDebug, loggingInfo and loggingWarning below follow the same shape
            // and are hidden as well.
            PropertyDescriptor propDesc1 = new PropertyDescriptor("loggingError",
                    null,
                    methodReferenceFor(HTMLMetaDataStore.class, "setLoggingError",
                            new String[]{"boolean"},
                            "void"));
            propDesc1.setBound(false);
            propDesc1.setConstrained(false);
            propDesc1.setPropertyEditorClass(null);
            propDesc1.setExpert(false);
            propDesc1.setHidden(true);

            seen.put(propDesc1.getName(), propDesc1);
        } catch (Throwable T) {
            System.err.println(
                    "Error adding property descriptor atg.adapter.html.HTMLMetaDataStore.loggingError:");
            T.printStackTrace();
        }

        try {
            // A boolean property is read through an is-prefixed getter, so the reader reference
            // names isParseHTMLContent with return type boolean.
            PropertyDescriptor propDesc2 = new PropertyDescriptor("parseHTMLContent",
                    methodReferenceFor(HTMLMetaDataStore.class, "isParseHTMLContent", null,
                            "boolean"),
                    methodReferenceFor(HTMLMetaDataStore.class, "setParseHTMLContent",
                            new String[]{"boolean"},
                            "void"));
            propDesc2.setBound(false);
            propDesc2.setConstrained(false);
            propDesc2.setPropertyEditorClass(null);
            propDesc2.setExpert(true);
            propDesc2.setHidden(false);

            seen.put(propDesc2.getName(), propDesc2);
        } catch (Throwable T) {
            System.err.println(
                    "Error adding property descriptor atg.adapter.html.HTMLMetaDataStore.parseHTMLContent:");
            T.printStackTrace();
        }

        try {
            // The name keeps both leading capitals because Introspector.decapitalize leaves a name
            // whose first two letters are uppercase unchanged, so it matches the name
            // introspection derives from isASCIIOptimization and setASCIIOptimization.
            PropertyDescriptor propDesc3 = new PropertyDescriptor("ASCIIOptimization",
                    methodReferenceFor(HTMLMetaDataStore.class, "isASCIIOptimization", null,
                            "boolean"),
                    methodReferenceFor(HTMLMetaDataStore.class, "setASCIIOptimization",
                            new String[]{"boolean"},
                            "void"));
            propDesc3.setBound(false);
            propDesc3.setConstrained(false);
            propDesc3.setPropertyEditorClass(null);
            propDesc3.setExpert(false);
            propDesc3.setHidden(false);
            // A missing bundle key throws here, before the put, so the catch drops
            // ASCIIOptimization from the map while the other properties survive.
            propDesc3.setShortDescription(mResourceBundle.getString
                    ("HTMLMetaDataStore.ASCIIOptimization.shortDescription"));

            seen.put(propDesc3.getName(), propDesc3);
        } catch (Throwable T) {
            System.err.println(
                    "Error adding property descriptor atg.adapter.html.HTMLMetaDataStore.ASCIIOptimization:");
            T.printStackTrace();
        }

        try {
            PropertyDescriptor propDesc4 = new PropertyDescriptor("loggingDebug",
                    null,
                    methodReferenceFor(HTMLMetaDataStore.class, "setLoggingDebug",
                            new String[]{"boolean"},
                            "void"));
            propDesc4.setBound(false);
            propDesc4.setConstrained(false);
            propDesc4.setPropertyEditorClass(null);
            propDesc4.setExpert(false);
            propDesc4.setHidden(true);

            seen.put(propDesc4.getName(), propDesc4);
        } catch (Throwable T) {
            System.err.println(
                    "Error adding property descriptor atg.adapter.html.HTMLMetaDataStore.loggingDebug:");
            T.printStackTrace();
        }

        try {
            // Like ASCIIOptimization, this name starts with two capitals and so stays unchanged,
            // matching getHTMLMetaTagParser and setHTMLMetaTagParser.
            PropertyDescriptor propDesc5 = new PropertyDescriptor("HTMLMetaTagParser",
                    methodReferenceFor(HTMLMetaDataStore.class, "getHTMLMetaTagParser", null,
                            "atg.adapter.html.HTMLMetaTagParser"),
                    methodReferenceFor(HTMLMetaDataStore.class, "setHTMLMetaTagParser",
                            new String[]{"atg.adapter.html.HTMLMetaTagParser"},
                            "void"));
            propDesc5.setBound(false);
            propDesc5.setConstrained(false);
            propDesc5.setPropertyEditorClass(null);
            propDesc5.setExpert(true);
            propDesc5.setHidden(false);

            seen.put(propDesc5.getName(), propDesc5);
        } catch (Throwable T) {
            System.err.println(
                    "Error adding property descriptor atg.adapter.html.HTMLMetaDataStore.HTMLMetaTagParser:");
            T.printStackTrace();
        }

        try {
            PropertyDescriptor propDesc6 = new PropertyDescriptor("loggingInfo",
                    null,
                    methodReferenceFor(HTMLMetaDataStore.class, "setLoggingInfo",
                            new String[]{"boolean"},
                            "void"));
            propDesc6.setBound(false);
            propDesc6.setConstrained(false);
            propDesc6.setPropertyEditorClass(null);
            propDesc6.setExpert(false);
            propDesc6.setHidden(true);

            seen.put(propDesc6.getName(), propDesc6);
        } catch (Throwable T) {
            System.err.println(
                    "Error adding property descriptor atg.adapter.html.HTMLMetaDataStore.loggingInfo:");
            T.printStackTrace();
        }

        try {
            // The split literal concatenates to "java.lang.String", so the setter reference
            // resolves with the same parameter type as its getter's return type.
            PropertyDescriptor propDesc7 = new PropertyDescriptor("datePropertyEditorClassName",
                    methodReferenceFor(HTMLMetaDataStore.class, "getDatePropertyEditorClassName",
                            null,
                            "java.lang.String"),
                    methodReferenceFor(HTMLMetaDataStore.class, "setDatePropertyEditorClassName",
                            new String[]{"java.lang" +
                                    ".String"},
                            "void"));
            propDesc7.setBound(false);
            propDesc7.setConstrained(false);
            propDesc7.setPropertyEditorClass(null);
            propDesc7.setExpert(true);
            propDesc7.setHidden(false);

            seen.put(propDesc7.getName(), propDesc7);
        } catch (Throwable T) {
            System.err.println(
                    "Error adding property descriptor atg.adapter.html.HTMLMetaDataStore.datePropertyEditorClassName:");
            T.printStackTrace();
        }

        try {
            // Expert and visible with both accessors present; the split type name concatenates to
            // atg.servlet.pagecompile.PageEncodingTyper, matching the getter's return type.
            PropertyDescriptor propDesc8 = new PropertyDescriptor("encodingTyper",
                    methodReferenceFor(HTMLMetaDataStore.class, "getEncodingTyper", null,
                            "atg.servlet.pagecompile.PageEncodingTyper"),
                    methodReferenceFor(HTMLMetaDataStore.class, "setEncodingTyper",
                            new String[]{"atg.servlet.pagecompile" +
                                    ".PageEncodingTyper"},
                            "void"));
            propDesc8.setBound(false);
            propDesc8.setConstrained(false);
            propDesc8.setPropertyEditorClass(null);
            propDesc8.setExpert(true);
            propDesc8.setHidden(false);

            seen.put(propDesc8.getName(), propDesc8);
        } catch (Throwable T) {
            System.err.println(
                    "Error adding property descriptor atg.adapter.html.HTMLMetaDataStore.encodingTyper:");
            T.printStackTrace();
        }

        try {
            PropertyDescriptor propDesc9 = new PropertyDescriptor("loggingWarning",
                    null,
                    methodReferenceFor(HTMLMetaDataStore.class, "setLoggingWarning",
                            new String[]{"boolean"},
                            "void"));
            propDesc9.setBound(false);
            propDesc9.setConstrained(false);
            propDesc9.setPropertyEditorClass(null);
            propDesc9.setExpert(false);
            propDesc9.setHidden(true);

            seen.put(propDesc9.getName(), propDesc9);
        } catch (Throwable T) {
            System.err.println(
                    "Error adding property descriptor atg.adapter.html.HTMLMetaDataStore.loggingWarning:");
            T.printStackTrace();
        }


        // The result of the inherited merge over the ten local entries becomes the cached property
        // array.
        pds = mergeSuperclassPropertyBeanInfos(HTMLMetaDataStore.class, info, seen);

        // Set PropertyDescriptors in the BeanInfo
        propertyDescriptors = pds;
    } // generatePropertyDescriptorData


    /**
     * Builds the descriptor on the first call and returns the cached one afterwards; since the
     * field is static, every instance returns the same object.
     */
    public BeanDescriptor getBeanDescriptor() {
        if (beanDescriptor == null) {
            generateBeanDescriptorData();
        }

        return beanDescriptor;
    }

    /**
     * Replaces the shared descriptor for every instance; passing null makes the next
     * getBeanDescriptor rebuild it from the bundle.
     */
    public void setBeanDescriptor(BeanDescriptor pBD) {
        beanDescriptor = pBD;
    }


    public EventSetDescriptor[] getEventSetDescriptors()
    {
        // If the merge returned null, each call reruns the builder, so the null check does not
        // guarantee the builder runs only once.
        if (eventSetDescriptors == null) {
            generateEventSetDescriptorData();
        }

        return eventSetDescriptors;
    } // getEventSetDescriptors

    public void setEventSetDescriptors(EventSetDescriptor[] pESDs)
    {
        // Overwrites the shared event set cache for every instance; null triggers regeneration on
        // the next get.
        eventSetDescriptors = pESDs;
    } // setEventSetDescriptors

    public MethodDescriptor[] getMethodDescriptors()
    {
        // The first call resolves all seventeen method references through reflection helpers;
        // later calls return the cached array.
        if (methodDescriptors == null) {
            generateMethodDescriptorData();
        }

        return methodDescriptors;
    } // getMethodDescriptors

    public void setMethodDescriptors(MethodDescriptor[] pMDs)
    {
        // Overwrites the shared method cache; whatever array is stored here is returned as is,
        // with no merge applied.
        methodDescriptors = pMDs;
    } // setMethodDescriptors

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // The first call builds the property array; later calls return the same static array to
        // every instance.
        if (propertyDescriptors == null) {
            generatePropertyDescriptorData();
        }

        return propertyDescriptors;
    } // getPropertyDescriptors

    public void setPropertyDescriptors(PropertyDescriptor[] pPDs)
    {
        // Overwrites the shared property cache for every instance; null makes the next
        // getPropertyDescriptors call rebuild it.
        propertyDescriptors = pPDs;
    } // setPropertyDescriptors
}
