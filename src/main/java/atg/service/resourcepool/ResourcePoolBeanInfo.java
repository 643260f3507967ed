/*
 * Describes the ResourcePool class to the JavaBeans introspection API through bean, event-set,
 * method and property descriptors. Each is built lazily on first request and then cached in static
 * fields shared by every instance. Each public getter checks its static field and, when it is
 * null, runs a generate method. That method first calls getResourcePoolBeanInfo to load the
 * resource bundle and the shared instance, then looks up ResourcePool members by name. It attaches
 * bundle text and expert or hidden flags, collects the descriptors in a map and caches what the
 * inherited merge helper returns.
 */
package atg.service.resourcepool;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/**
 * Keeps no instance state: every field is static, so whichever instance the introspector creates
 * reads and fills the same cache. The public setters at the end overwrite that cache for all
 * instances at once, not just for the one they are called on.
 */
public class ResourcePoolBeanInfo extends GeneratedBeanInfo {

    /**
     * Public and non-final, but not read anywhere in this class; it holds a fixed string and plays
     * no part in building any descriptor.
     */
    public static String beanInfoGeneratorVersion = "$Id$";

    /**
     * Shared instance created by getResourcePoolBeanInfo on first use. The generate methods pass
     * it, not necessarily this, to the merge helpers and setters. That is harmless because every
     * cached value lives in a static field, so it does not matter which instance writes it.
     */
    static ResourcePoolBeanInfo mBeanInfo;
    /**
     * Cache read by getBeanDescriptor; null means not built yet. Setting it back to null through
     * setBeanDescriptor makes the next getBeanDescriptor call rebuild it from scratch.
     */
    static BeanDescriptor beanDescriptor;
    /**
     * Cache read by getEventSetDescriptors. Its contents come only from the merge helper, because
     * this class declares no event sets of its own.
     */
    static EventSetDescriptor[] eventSetDescriptors;
    /**
     * Cache read by getMethodDescriptors. It is assigned once, on the last line of
     * generateMethodDescriptorData, after every ResourcePool method entry has been tried.
     */
    static MethodDescriptor[] methodDescriptors;
    /**
     * Cache read by getPropertyDescriptors. It is assigned once, on the last line of
     * generatePropertyDescriptorData, after every property entry has been tried.
     */
    static PropertyDescriptor[] propertyDescriptors;

    /**
     * Source of every short description below. The generate methods read this field directly
     * rather than calling _initResourceBundle, so it must already be loaded by the
     * getResourcePoolBeanInfo call that opens each generate method. Otherwise getString would hit
     * a null field and each entry would fall into its catch.
     */
    static ResourceBundle mResourceBundle;
    /**
     * Loads the bundle on first call and returns it. Synchronizing on the class together with the
     * null check means only the first caller assigns the field. If the bundle cannot be found,
     * ResourceBundle.getBundle throws MissingResourceException, the field stays null and the next
     * call tries again.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (ResourcePoolBeanInfo.mResourceBundle==null) {
            // The base name is used exactly as written, including its letter case, and the
            // single-argument getBundle resolves it for the default locale.
            ResourcePoolBeanInfo.mResourceBundle = ResourceBundle.getBundle("atg.service.resourcepool.ResourcepoolBeanInfoResources");
        }
        return ResourcePoolBeanInfo.mResourceBundle;
    }

    /**
     * Returns the shared instance, creating it on first call, after making sure the bundle is
     * loaded. Calling it is the step that makes mResourceBundle usable, which is why each generate
     * method begins with it even though they only need the returned instance for the merge and
     * setter calls.
     */
    private ResourcePoolBeanInfo getResourcePoolBeanInfo() {
        // The return value is ignored; the call is made for its side effect of filling
        // mResourceBundle. In each generate method the call to this method sits outside any try
        // block, so a missing bundle propagates out of the generate method and out of the public
        // getter that started it.
        _initResourceBundle();
        // First call creates the instance with the default constructor; each later call returns
        // that same object.
        if (ResourcePoolBeanInfo.mBeanInfo==null) {
            ResourcePoolBeanInfo.mBeanInfo = new ResourcePoolBeanInfo();
        }
        return ResourcePoolBeanInfo.mBeanInfo;
    }

    /**
     * Builds the bean-level descriptor for ResourcePool, stores it in the static cache and then
     * lets the inherited helper merge superclass attribute data into beanInfo.
     */
    private void generateBeanDescriptorData() {
        ResourcePoolBeanInfo beanInfo = getResourcePoolBeanInfo();
        // The descriptor names ResourcePool itself, not this BeanInfo class, as the bean being
        // described, and gives no customizer class.
        ResourcePoolBeanInfo.beanDescriptor = new BeanDescriptor(atg.service.resourcepool.ResourcePool.class);
        // Goes through the setter, which writes the same static field just assigned, so the value
        // is in place before the merge step below runs.
        beanInfo.setBeanDescriptor(ResourcePoolBeanInfo.beanDescriptor);
        // Runs after the cache is set, so any getBeanDescriptor call on beanInfo made during the
        // merge finds a non-null value and returns it instead of re-entering this method.
        mergeSuperclassAttributeBeanInfos(atg.service.resourcepool.ResourcePool.class, beanInfo);
    }

    /**
     * Produces the event-set descriptors. Nothing is put into the map here, so the helper receives
     * only ResourcePool's class and an empty collection of descriptors declared by this class.
     */
    private void generateEventSetDescriptorData() {
        ResourcePoolBeanInfo beanInfo = getResourcePoolBeanInfo();
        java.util.concurrent.ConcurrentHashMap map = new java.util.concurrent.ConcurrentHashMap();
        // Whatever the helper returns is cached as is. If it returns null, the field stays null
        // and each later getEventSetDescriptors call runs this method again.
        ResourcePoolBeanInfo.eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.service.resourcepool.ResourcePool.class, beanInfo, map);
    }

    /**
     * Builds one MethodDescriptor per ResourcePool method listed below, each in its own try block.
     * A missing method, a missing bundle key or a reflection failure drops only that one entry,
     * prints its name and stack trace to standard error, and lets the rest continue. Entries are
     * keyed by methodSignature of the reflected Method, so two entries with the same signature
     * would leave only the later one.
     */
    private void generateMethodDescriptorData() {
        ResourcePoolBeanInfo beanInfo = getResourcePoolBeanInfo();
        // ConcurrentHashMap rejects null keys and values with NullPointerException, which the
        // surrounding catch would report as a failed entry. It also keeps no insertion order, so
        // the order in which entries are written here is not carried into the map.
        java.util.concurrent.ConcurrentHashMap map = new java.util.concurrent.ConcurrentHashMap();
        // Most setter entries share one shape: a labelled parameter with a description from the
        // bundle, hidden set true, and no method-level description. The same value is exposed
        // through a visible property descriptor built in generatePropertyDescriptorData.
        try {
            MethodDescriptor md;
            {
                // The parameter name is only a label stored on the descriptor; it is taken from
                // this string and is not checked against the compiled parameter name of setMin.
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pMin");
                // If this key is absent, getString throws MissingResourceException before the
                // MethodDescriptor exists, so the whole setMin entry is skipped, not just its
                // description text.
                pd0.setShortDescription(mResourceBundle.getString("ResourcePool.setMin.param0.shortDescription"));
                // methodReferenceFor receives the declaring class, the method name, the parameter
                // type names as strings (here the single "int") and a fourth argument left null
                // throughout this method. Its result goes to MethodDescriptor's Method-taking
                // constructor, and any exception from the lookup lands in the catch below.
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setMin", new String[] {"int"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            // Expert false keeps the entry out of the advanced group. Hidden true marks setMin as
            // not for tool display, while the getMin entry that follows stays visible.
            md.setExpert(false);
            md.setHidden(true);
            // md.getMethod() returns the reflected method passed to the constructor, so the key
            // comes from ResourcePool.setMin(int). The put comes after the flags, so only fully
            // flagged descriptors enter the map.
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            // The message names the member, so the stack trace printed next can be tied to the
            // entry that was dropped. Execution then moves on to the getMin block.
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setMin:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                // No-argument lookup: the parameter type array is null and no ParameterDescriptor
                // array is supplied, so the single-argument MethodDescriptor constructor is used.
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMin", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            // Getters, unlike most setters, carry their own method-level description. The lookup
            // runs after the flags are set but before the put, so a missing key still keeps the
            // entry out of the map.
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getMin.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getMin:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pMax");
                pd0.setShortDescription(mResourceBundle.getString("ResourcePool.setMax.param0.shortDescription"));
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setMax", new String[] {"int"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setMax:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMax", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getMax.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getMax:");
            t.printStackTrace();
        }
        // setMaxFree and getMaxFree follow the same hidden-setter, visible-getter pairing as min
        // and max above; both keys for this pair come from the bundle.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pMaxFree");
                pd0.setShortDescription(mResourceBundle.getString("ResourcePool.setMaxFree.param0.shortDescription"));
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setMaxFree", new String[] {"int"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setMaxFree:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxFree", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getMaxFree.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getMaxFree:");
            t.printStackTrace();
        }
        // For setBlocking the type name is "boolean", which has to match the primitive parameter
        // of ResourcePool.setBlocking. The getter is looked up as getBlocking rather than an
        // is-form, and the blocking property below uses that same name.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pBlocking");
                pd0.setShortDescription(mResourceBundle.getString("ResourcePool.setBlocking.param0.shortDescription"));
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setBlocking", new String[] {"boolean"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setBlocking:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getBlocking", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getBlocking.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getBlocking:");
            t.printStackTrace();
        }
        // The parameter label pBlockTime differs from the property name checkoutBlockTime. Only
        // the method name, the type name and the bundle key affect whether this entry is built;
        // the label does not.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pBlockTime");
                pd0.setShortDescription(mResourceBundle.getString("ResourcePool.setCheckoutBlockTime.param0.shortDescription"));
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setCheckoutBlockTime", new String[] {"long"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setCheckoutBlockTime:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getCheckoutBlockTime", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getCheckoutBlockTime.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getCheckoutBlockTime:");
            t.printStackTrace();
        }
        // setWarnOnNestedCheckouts departs from the setter shape: it stays visible and gets a
        // method-level description as well. That means two bundle keys are read here, and a
        // missing one of either drops the entry.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pWarnOnNestedCheckouts");
                pd0.setShortDescription(mResourceBundle.getString("ResourcePool.setWarnOnNestedCheckouts.param0.shortDescription"));
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setWarnOnNestedCheckouts", new String[] {"boolean"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            // Hidden false here, unlike the neighbouring setters, so tools that list methods show
            // this setter alongside its isWarnOnNestedCheckouts getter.
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.setWarnOnNestedCheckouts.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setWarnOnNestedCheckouts:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "isWarnOnNestedCheckouts", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.isWarnOnNestedCheckouts.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.isWarnOnNestedCheckouts:");
            t.printStackTrace();
        }
        // setMaxThreadsWithResourcesOut is likewise visible and reads both a parameter description
        // and a method description from the bundle.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pMaxThreadsWithResourcesOut");
                pd0.setShortDescription(mResourceBundle.getString("ResourcePool.setMaxThreadsWithResourcesOut.param0.shortDescription"));
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setMaxThreadsWithResourcesOut", new String[] {"int"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.setMaxThreadsWithResourcesOut.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setMaxThreadsWithResourcesOut:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxThreadsWithResourcesOut", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getMaxThreadsWithResourcesOut.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getMaxThreadsWithResourcesOut:");
            t.printStackTrace();
        }
        // setMaxResourcesPerThread returns to the hidden-setter shape, with only a parameter
        // description read from the bundle.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pMaxResourcesPerThread");
                pd0.setShortDescription(mResourceBundle.getString("ResourcePool.setMaxResourcesPerThread.param0.shortDescription"));
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setMaxResourcesPerThread", new String[] {"int"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setMaxResourcesPerThread:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxResourcesPerThread", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getMaxResourcesPerThread.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getMaxResourcesPerThread:");
            t.printStackTrace();
        }
        // setCreationTimeLimit takes a long, so "long" is passed as the type name. Passing "int"
        // would name a different signature and the entry would end in the catch.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pCreateTime");
                pd0.setShortDescription(mResourceBundle.getString("ResourcePool.setCreationTimeLimit.param0.shortDescription"));
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setCreationTimeLimit", new String[] {"long"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setCreationTimeLimit:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getCreationTimeLimit", null, null));
            }
            // getCreationTimeLimit is the first getter flagged expert. The creationTimeLimit
            // property descriptor is flagged expert too, so both views of the value land in the
            // same group.
            md.setExpert(true);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getCreationTimeLimit.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getCreationTimeLimit:");
            t.printStackTrace();
        }
        // No bundle lookup occurs for setMaxPendingCreations, so a bundle without its keys cannot
        // drop this entry. Only the reflective lookup or the signature step can.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pCreateAttempts");
                // The parameter label pCreateAttempts does not follow the method name; it is
                // stored as given.
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setMaxPendingCreations", new String[] {"int"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setMaxPendingCreations:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxPendingCreations", null, null));
            }
            md.setExpert(true);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getMaxPendingCreations.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getMaxPendingCreations:");
            t.printStackTrace();
        }
        // setStartupAttempts is built the same way: a parameter labelled pValue, no bundle lookup
        // and hidden set true.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pValue");
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setStartupAttempts", new String[] {"int"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setStartupAttempts:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getStartupAttempts", null, null));
            }
            md.setExpert(true);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getStartupAttempts.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getStartupAttempts:");
            t.printStackTrace();
        }
        // setStartupFailureSleepTime takes a long. Its getter below is marked expert, matching the
        // startupFailureSleepTime property descriptor.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pSleepTime");
                pd0.setShortDescription(mResourceBundle.getString("ResourcePool.setStartupFailureSleepTime.param0.shortDescription"));
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setStartupFailureSleepTime", new String[] {"long"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setStartupFailureSleepTime:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getStartupFailureSleepTime", null, null));
            }
            md.setExpert(true);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getStartupFailureSleepTime.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getStartupFailureSleepTime:");
            t.printStackTrace();
        }
        // maxIdleAge here and maxResourceAge next are both long-valued pairs with hidden setters
        // and visible, non-expert getters.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pMaxIdleAge");
                pd0.setShortDescription(mResourceBundle.getString("ResourcePool.setMaxIdleAge.param0.shortDescription"));
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setMaxIdleAge", new String[] {"long"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setMaxIdleAge:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxIdleAge", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getMaxIdleAge.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getMaxIdleAge:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pMaxResourceAge");
                pd0.setShortDescription(mResourceBundle.getString("ResourcePool.setMaxResourceAge.param0.shortDescription"));
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setMaxResourceAge", new String[] {"long"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setMaxResourceAge:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxResourceAge", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getMaxResourceAge.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getMaxResourceAge:");
            t.printStackTrace();
        }
        // Reference types are written fully qualified throughout, java.lang.String here and
        // atg.service.resourcepool.ResourceObject further down, while primitives use their bare
        // keywords.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pResourceClassName");
                pd0.setShortDescription(mResourceBundle.getString("ResourcePool.setResourceClassName.param0.shortDescription"));
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setResourceClassName", new String[] {"java.lang.String"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setResourceClassName:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getResourceClassName", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getResourceClassName.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getResourceClassName:");
            t.printStackTrace();
        }
        // From isEnabled through getNumCheckedOutResources the entries are readers with no setter
        // in this class. Their property descriptors below pass null as the write method, which
        // makes them read-only.
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "isEnabled", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.isEnabled.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.isEnabled:");
            t.printStackTrace();
        }
        // getNumFreeResources, getNumTotalResources and getNumCheckedOutResources are visible,
        // non-expert readers, each with a bundle description.
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getNumFreeResources", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getNumFreeResources.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getNumFreeResources:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getNumTotalResources", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getNumTotalResources.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getNumTotalResources:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getNumCheckedOutResources", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getNumCheckedOutResources.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getNumCheckedOutResources:");
            t.printStackTrace();
        }
        // setLastError is hidden and has no parameter description, while getLastError is visible
        // and expert. The lastError property below pairs the two as read-write.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pLastError");
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setLastError", new String[] {"java.lang.String"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setLastError:");
            t.printStackTrace();
        }
        // Expert true on getLastError matches the expert flag on the lastError property
        // descriptor.
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getLastError", null, null));
            }
            md.setExpert(true);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getLastError.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getLastError:");
            t.printStackTrace();
        }
        // getAverageResourceCreationTime is expert and has no setter, so its property descriptor
        // is read-only.
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getAverageResourceCreationTime", null, null));
            }
            md.setExpert(true);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getAverageResourceCreationTime.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getAverageResourceCreationTime:");
            t.printStackTrace();
        }
        // These three readers, getMaxSimultaneousResourcesOut, getMaxConcurrentThreads and
        // getMaxConcurrentResourcesPerThread, each have a matching reset method registered further
        // down as hidden.
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxSimultaneousResourcesOut", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getMaxSimultaneousResourcesOut.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getMaxSimultaneousResourcesOut:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxConcurrentThreads", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getMaxConcurrentThreads.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getMaxConcurrentThreads:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxConcurrentResourcesPerThread", null, null));
            }
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription(mResourceBundle.getString("ResourcePool.getMaxConcurrentResourcesPerThread.shortDescription"));
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getMaxConcurrentResourcesPerThread:");
            t.printStackTrace();
        }
        // From doStartService onward each entry is registered with hidden set true and no
        // method-level description. A few still read parameter descriptions from the bundle.
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "doStartService", null, null));
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.doStartService:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "doStopService", null, null));
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.doStopService:");
            t.printStackTrace();
        }
        // finalize is registered like the other no-argument methods: looked up by name with a null
        // parameter array and hidden.
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "finalize", null, null));
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.finalize:");
            t.printStackTrace();
        }
        // createResource takes no arguments and is hidden; destroyResource below takes the
        // resource to be released.
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "createResource", null, null));
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.createResource:");
            t.printStackTrace();
        }
        // destroyResource is looked up with java.lang.Object, while verifyResourceValidity and
        // checkIn below take ResourceObject. The type name given decides which overload is
        // reflected.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pResource");
                pd0.setShortDescription(mResourceBundle.getString("ResourcePool.destroyResource.param0.shortDescription"));
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "destroyResource", new String[] {"java.lang.Object"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.destroyResource:");
            t.printStackTrace();
        }
        // verifyResourceValidity reads a parameter description from the bundle, so a missing key
        // drops this hidden entry just as it would a visible one.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pResource");
                pd0.setShortDescription(mResourceBundle.getString("ResourcePool.verifyResourceValidity.param0.shortDescription"));
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "verifyResourceValidity", new String[] {"atg.service.resourcepool.ResourceObject"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.verifyResourceValidity:");
            t.printStackTrace();
        }
        // checkOut takes a String tag. Its parameter has a label but no bundle description, unlike
        // checkIn's parameter.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pCheckOutTag");
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "checkOut", new String[] {"java.lang.String"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.checkOut:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pResource");
                pd0.setShortDescription(mResourceBundle.getString("ResourcePool.checkIn.param0.shortDescription"));
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "checkIn", new String[] {"atg.service.resourcepool.ResourceObject"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.checkIn:");
            t.printStackTrace();
        }
        // block takes a long timeout, while unblock below takes no arguments; both are hidden.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pTimeout");
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "block", new String[] {"long"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.block:");
            t.printStackTrace();
        }
        // unblock, invalidateAllResources and pruneFreeResources are no-argument hidden entries
        // with no bundle lookups.
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "unblock", null, null));
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.unblock:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "invalidateAllResources", null, null));
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.invalidateAllResources:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "pruneFreeResources", null, null));
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.pruneFreeResources:");
            t.printStackTrace();
        }
        // The three reset methods that follow correspond to the visible read-only counters
        // registered above; only the counters are exposed as properties.
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "resetMaxSimultaneousResourcesOut", null, null));
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.resetMaxSimultaneousResourcesOut:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "resetMaxConcurrentThreads", null, null));
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.resetMaxConcurrentThreads:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "resetMaxConcurrentResourcesPerThread", null, null));
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.resetMaxConcurrentResourcesPerThread:");
            t.printStackTrace();
        }
        // populateSlot takes an int index and is hidden with no descriptions.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pIndex");
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "populateSlot", new String[] {"int"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.populateSlot:");
            t.printStackTrace();
        }
        // setDebugConnections and getDebugConnections are both hidden, and getDebugConnections is
        // the only get-prefixed entry in this method with hidden set true. The debugConnections
        // property is hidden as well.
        try {
            MethodDescriptor md;
            {
                final ParameterDescriptor pd0 = new ParameterDescriptor();
                pd0.setName("pDebugConnections");
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setDebugConnections", new String[] {"boolean"}, null),
                    new ParameterDescriptor[] { pd0 });
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.setDebugConnections:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md;
            {
                md = new MethodDescriptor(
                    methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getDebugConnections", null, null));
            }
            md.setExpert(false);
            md.setHidden(true);
            map.put(methodSignature(md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.service.resourcepool.ResourcePool.getDebugConnections:");
            t.printStackTrace();
        }
        // The cache is assigned only after every entry has been attempted and the helper has
        // merged in superclass methods. getMethodDescriptors returns this array as is, with any
        // failed entries simply absent.
        ResourcePoolBeanInfo.methodDescriptors = mergeSuperclassMethodBeanInfos(atg.service.resourcepool.ResourcePool.class, beanInfo, map);
    }

    /**
     * Builds one PropertyDescriptor per ResourcePool property, keyed by name, with the same
     * per-entry try and catch isolation as the method descriptors. Read-write properties pair a
     * getter with a setter, and read-only ones pass null as the write method. None is bound or
     * constrained, and none names a property editor class.
     */
    private void generatePropertyDescriptorData() {
        ResourcePoolBeanInfo beanInfo = getResourcePoolBeanInfo();
        // Keyed by pd.getName(), so two entries with the same property name would leave only the
        // later one. Each name written below is distinct.
        java.util.concurrent.ConcurrentHashMap map = new java.util.concurrent.ConcurrentHashMap();
        try {
            PropertyDescriptor pd;
            {
                // Here methodReferenceFor gets the return type name as its fourth argument, "int"
                // for the getter and "void" for the setter. The PropertyDescriptor constructor
                // throws IntrospectionException if the read and write types disagree, and the
                // catch reports it.
                pd = new PropertyDescriptor("maxFree",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxFree", null, "int"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setMaxFree", new String[] {"int"}, "void"));
            }
            // Not bound: no PropertyChangeEvent is declared for changes to this value.
            pd.setBound(false);
            // Not constrained: no vetoable change step is declared before the value is set.
            pd.setConstrained(false);
            // Null leaves the choice of editor to the standard lookup by property type.
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.maxFree.shortDescription"));
            // The put comes last, after the description lookup, so a missing key drops the whole
            // property rather than adding one without text.
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.maxFree:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // startupFailureSleepTime pairs a long getter with a long setter. It is expert,
                // matching its getter in the method list.
                pd = new PropertyDescriptor("startupFailureSleepTime",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getStartupFailureSleepTime", null, "long"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setStartupFailureSleepTime", new String[] {"long"}, "void"));
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            // Expert true groups the property with the other advanced settings in a builder tool.
            pd.setExpert(true);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.startupFailureSleepTime.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.startupFailureSleepTime:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // A null write method makes numTotalResources read-only; the getter still has to
                // return the declared int.
                pd = new PropertyDescriptor("numTotalResources",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getNumTotalResources", null, "int"),
                        null);
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.numTotalResources.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.numTotalResources:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // creationTimeLimit is long on both sides and expert, matching
                // getCreationTimeLimit above.
                pd = new PropertyDescriptor("creationTimeLimit",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getCreationTimeLimit", null, "long"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setCreationTimeLimit", new String[] {"long"}, "void"));
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(true);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.creationTimeLimit.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.creationTimeLimit:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // lastError is read-write, typed java.lang.String on both sides, and expert.
                pd = new PropertyDescriptor("lastError",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getLastError", null, "java.lang.String"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setLastError", new String[] {"java.lang.String"}, "void"));
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(true);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.lastError.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.lastError:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // maxResourcesPerThread is a read-write int property whose setter is hidden in the
                // method list but reachable through this descriptor.
                pd = new PropertyDescriptor("maxResourcesPerThread",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxResourcesPerThread", null, "int"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setMaxResourcesPerThread", new String[] {"int"}, "void"));
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.maxResourcesPerThread.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.maxResourcesPerThread:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // maxPendingCreations is read-write, int-typed and expert. Its setter's parameter
                // has no bundle description, but this property does have one.
                pd = new PropertyDescriptor("maxPendingCreations",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxPendingCreations", null, "int"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setMaxPendingCreations", new String[] {"int"}, "void"));
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(true);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.maxPendingCreations.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.maxPendingCreations:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                pd = new PropertyDescriptor("maxThreadsWithResourcesOut",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxThreadsWithResourcesOut", null, "int"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setMaxThreadsWithResourcesOut", new String[] {"int"}, "void"));
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.maxThreadsWithResourcesOut.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.maxThreadsWithResourcesOut:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // averageResourceCreationTime is read-only, long-typed and expert.
                pd = new PropertyDescriptor("averageResourceCreationTime",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getAverageResourceCreationTime", null, "long"),
                        null);
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(true);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.averageResourceCreationTime.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.averageResourceCreationTime:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // The read method is isWarnOnNestedCheckouts, an is-prefixed boolean getter, given
                // explicitly rather than inferred.
                pd = new PropertyDescriptor("warnOnNestedCheckouts",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "isWarnOnNestedCheckouts", null, "boolean"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setWarnOnNestedCheckouts", new String[] {"boolean"}, "void"));
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.warnOnNestedCheckouts.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.warnOnNestedCheckouts:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // enabled is read-only through isEnabled, with no write method.
                pd = new PropertyDescriptor("enabled",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "isEnabled", null, "boolean"),
                        null);
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.enabled.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.enabled:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                pd = new PropertyDescriptor("numFreeResources",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getNumFreeResources", null, "int"),
                        null);
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.numFreeResources.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.numFreeResources:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // maxConcurrentResourcesPerThread, like maxConcurrentThreads and
                // maxSimultaneousResourcesOut further down, is read-only here. Its reset method is
                // registered only as a hidden method descriptor.
                pd = new PropertyDescriptor("maxConcurrentResourcesPerThread",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxConcurrentResourcesPerThread", null, "int"),
                        null);
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.maxConcurrentResourcesPerThread.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.maxConcurrentResourcesPerThread:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // maxResourceAge and, further down, maxIdleAge are read-write long properties.
                pd = new PropertyDescriptor("maxResourceAge",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxResourceAge", null, "long"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setMaxResourceAge", new String[] {"long"}, "void"));
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.maxResourceAge.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.maxResourceAge:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                pd = new PropertyDescriptor("numCheckedOutResources",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getNumCheckedOutResources", null, "int"),
                        null);
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.numCheckedOutResources.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.numCheckedOutResources:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // resourceClassName pairs a String getter and setter; both type names are passed
                // fully qualified.
                pd = new PropertyDescriptor("resourceClassName",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getResourceClassName", null, "java.lang.String"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setResourceClassName", new String[] {"java.lang.String"}, "void"));
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.resourceClassName.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.resourceClassName:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                pd = new PropertyDescriptor("maxConcurrentThreads",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxConcurrentThreads", null, "int"),
                        null);
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.maxConcurrentThreads.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.maxConcurrentThreads:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // min and max are the int bounds whose setters are hidden in the method list; here
                // they are visible and read-write.
                pd = new PropertyDescriptor("min",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMin", null, "int"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setMin", new String[] {"int"}, "void"));
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            // Example: if the bundle lacks this key, getString throws MissingResourceException and
            // the catch prints the min error. min is then absent from the cached array, while max
            // and the other properties still appear.
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.min.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.min:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                pd = new PropertyDescriptor("maxIdleAge",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxIdleAge", null, "long"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setMaxIdleAge", new String[] {"long"}, "void"));
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.maxIdleAge.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.maxIdleAge:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                pd = new PropertyDescriptor("max",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMax", null, "int"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setMax", new String[] {"int"}, "void"));
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.max.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.max:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // debugConnections uses getDebugConnections, a get-prefixed boolean reader, as its
                // read method.
                pd = new PropertyDescriptor("debugConnections",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getDebugConnections", null, "boolean"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setDebugConnections", new String[] {"boolean"}, "void"));
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            // Hidden, and no short description is read for it, so a bundle without keys for this
            // property cannot drop it.
            pd.setHidden(true);
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.debugConnections:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                pd = new PropertyDescriptor("maxSimultaneousResourcesOut",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getMaxSimultaneousResourcesOut", null, "int"),
                        null);
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.maxSimultaneousResourcesOut.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.maxSimultaneousResourcesOut:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // startupAttempts is int-typed, read-write and expert, matching getStartupAttempts
                // above.
                pd = new PropertyDescriptor("startupAttempts",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getStartupAttempts", null, "int"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setStartupAttempts", new String[] {"int"}, "void"));
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(true);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.startupAttempts.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.startupAttempts:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // checkoutBlockTime is a read-write long property; its name differs from the
                // setter's parameter label pBlockTime.
                pd = new PropertyDescriptor("checkoutBlockTime",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getCheckoutBlockTime", null, "long"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setCheckoutBlockTime", new String[] {"long"}, "void"));
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.checkoutBlockTime.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.checkoutBlockTime:");
            t.printStackTrace();
        }
        try {
            PropertyDescriptor pd;
            {
                // blocking uses getBlocking rather than an is-method as its boolean read method.
                pd = new PropertyDescriptor("blocking",
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "getBlocking", null, "boolean"),
                        methodReferenceFor(atg.service.resourcepool.ResourcePool.class, "setBlocking", new String[] {"boolean"}, "void"));
            }
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription(mResourceBundle.getString("ResourcePool.blocking.shortDescription"));
            map.put(pd.getName(), pd);
        } catch (Throwable t) {
            System.err.println("Error adding property descriptor atg.service.resourcepool.ResourcePool.blocking:");
            t.printStackTrace();
        }
        // Merged with superclass property descriptors and cached as returned. A null result leaves
        // the cache empty, so the next getPropertyDescriptors call rebuilds it.
        ResourcePoolBeanInfo.propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.service.resourcepool.ResourcePool.class, beanInfo, map);
    }

    /**
     * Returns this component's beanDescriptor.
     */

    public BeanDescriptor getBeanDescriptor() {
        // Lazy build: the first call with an empty cache runs generateBeanDescriptorData, and each
        // later call returns the cached descriptor.
        if (ResourcePoolBeanInfo.beanDescriptor == null)
            generateBeanDescriptorData();
        return ResourcePoolBeanInfo.beanDescriptor;
    }

    /**
     * Writes the static cache shared by every instance; passing null makes the next
     * getBeanDescriptor rebuild it.
     */
    public void setBeanDescriptor(BeanDescriptor a_beanDescriptor) {
        beanDescriptor = a_beanDescriptor;
    }

    /**
     * Returns this component's event set descriptors.
     */

    public EventSetDescriptor[] getEventSetDescriptors() {
        // The first call with an empty cache runs generateEventSetDescriptorData; a bundle that
        // cannot be loaded surfaces here as MissingResourceException.
        if (ResourcePoolBeanInfo.eventSetDescriptors == null)
            generateEventSetDescriptorData();
        return ResourcePoolBeanInfo.eventSetDescriptors;
    }

    /**
     * Replaces the shared event-set cache for all instances; null triggers regeneration on the
     * next get.
     */
    public void setEventSetDescriptors(EventSetDescriptor[] a_eventSetDescriptors) {
        eventSetDescriptors = a_eventSetDescriptors;
    }

    /**
     * Returns this component's method descriptors.
     */

    public MethodDescriptor[] getMethodDescriptors() {
        // The first call runs the long generateMethodDescriptorData pass, which prints any
        // per-method failures to standard error and still returns whatever was built.
        if (ResourcePoolBeanInfo.methodDescriptors == null)
            generateMethodDescriptorData();
        return ResourcePoolBeanInfo.methodDescriptors;
    }

    /**
     * Replaces the shared method cache for all instances; an array set here is returned by later
     * gets without any merge step.
     */
    public void setMethodDescriptors(MethodDescriptor[] a_methodDescriptors) {
        methodDescriptors = a_methodDescriptors;
    }

    /**
     * Returns this component's property descriptors.
     */

    public PropertyDescriptor[] getPropertyDescriptors() {
        // The first call runs generatePropertyDescriptorData; failed properties are printed and
        // left out, not reported to the caller.
        if (ResourcePoolBeanInfo.propertyDescriptors == null)
            generatePropertyDescriptorData();
        return ResourcePoolBeanInfo.propertyDescriptors;
    }

    /**
     * Replaces the shared property cache for all instances; null makes the next
     * getPropertyDescriptors rebuild it from ResourcePool.
     */
    public void setPropertyDescriptors(PropertyDescriptor[] a_propertyDescriptors) {
        propertyDescriptors = a_propertyDescriptors;
    }
}
