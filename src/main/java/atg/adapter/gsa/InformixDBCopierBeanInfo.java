/*
 * Builds the JavaBeans descriptors for InformixDBCopier: its bean, event-set, method and property
 * descriptors. They are created on first request and cached in static fields that every instance
 * shares. Each public getter checks its cached value and, when it is null, calls a generate
 * method. That method loads the resource bundle through getInformixDBCopierBeanInfo, builds
 * descriptors one guarded block at a time into a map, and hands the map to a superclass merge
 * helper whose result becomes the cached value. The setters overwrite the cache directly, so
 * storing null makes the next getter rebuild.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class InformixDBCopierBeanInfo extends GeneratedBeanInfo {
    /**
     * Public static marker; nothing in this class reads it.
     */
    public static String beanInfoGeneratorVersion = "$Id$";

    /**
     * Shared instance that receives descriptors during generation; it is created lazily by
     * getInformixDBCopierBeanInfo and reused afterwards, so it can be a different object from the
     * one whose getter started generation.
     */
    static InformixDBCopierBeanInfo mBeanInfo = null;
    /**
     * Cached descriptor values are static, so every instance sees the same data; null means not
     * yet generated or cleared through a setter, which the matching getter treats as the signal to
     * rebuild.
     */
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;
    /**
     * Every short description is read from this bundle, so it must be non-null before any generate
     * method reaches its guarded blocks.
     */
    static ResourceBundle mResourceBundle = null;

    /**
     * Synchronized so concurrent first calls load the bundle only once. If getBundle fails, its
     * MissingResourceException propagates out of whichever getter started generation, because this
     * call sits outside the guarded blocks.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null) {
            mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
        }
        return mResourceBundle;
    }

    /**
     * Loads the resource bundle before returning the shared instance; each generate method calls
     * this first, and that is what makes mResourceBundle usable in the blocks that follow.
     */
    private InformixDBCopierBeanInfo getInformixDBCopierBeanInfo() {
        _initResourceBundle();
        if (mBeanInfo == null) {
            mBeanInfo = new InformixDBCopierBeanInfo();
        }
        return mBeanInfo;
    }

    private void generateBeanDescriptorData() {
        InformixDBCopierBeanInfo theBeanInfo = getInformixDBCopierBeanInfo();
        // The descriptor lands in the static field twice: once by this assignment and once through
        // the shared instance's setter, which writes the same field; the merge call then receives
        // the shared instance.
        beanDescriptor = new BeanDescriptor(InformixDBCopier.class);
        theBeanInfo.setBeanDescriptor(beanDescriptor);
        mergeSuperclassAttributeBeanInfos(InformixDBCopier.class, theBeanInfo);
    }

    private void generateEventSetDescriptorData() {
        InformixDBCopierBeanInfo theBeanInfo = getInformixDBCopierBeanInfo();
        // No event sets are declared here, so the merge helper gets an empty map and its result
        // alone becomes the cached array.
        Map foundEvents = new ConcurrentHashMap();

        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(InformixDBCopier.class, theBeanInfo, foundEvents);
    }

    private void generateMethodDescriptorData() {
        InformixDBCopierBeanInfo theBeanInfo = getInformixDBCopierBeanInfo();
        // Keyed by methodSignature of the reflected Method, so two entries with the same signature
        // would keep only the later one; getVerbose and isVerbose differ by name and both stay.
        Map foundMethods = new ConcurrentHashMap();

        {
            // Each descriptor is built inside its own try block that catches Throwable. A missing
            // method or missing resource key prints a stack trace and omits only that entry, while
            // the remaining entries are still added.
            try {
                ParameterDescriptor[] methodParamDescriptors = new ParameterDescriptor[1];
                ParameterDescriptor methodParamDesc = new ParameterDescriptor();
                methodParamDesc.setName("pVerbose");
                methodParamDesc.setShortDescription(mResourceBundle.getString("InformixDBCopier.setVerbose.param0.shortDescription"));
                methodParamDescriptors[0] = methodParamDesc;

                // The parameter type is passed by name as a string and the return type as null,
                // whereas the property blocks below pass an explicit return type as well.
                MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(InformixDBCopier.class, "setVerbose", new String[] {
                            "boolean"
                        }, null), methodParamDescriptors);
                methodDescriptor.setExpert(false);
                // The setter is marked hidden while the matching getter below stays visible; the
                // value can still be written through the verbose property descriptor built later.
                methodDescriptor.setHidden(true);

                foundMethods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
            } catch (Throwable e) {
                System.err.println("Error adding method descriptor atg.adapter.gsa.InformixDBCopier.setVerbose:");
                e.printStackTrace();
            }
        }

        {
            try {
                MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(InformixDBCopier.class, "getVerbose", null, null));
                methodDescriptor.setExpert(false);
                methodDescriptor.setHidden(false);
                methodDescriptor.setShortDescription(mResourceBundle.getString("InformixDBCopier.getVerbose.shortDescription"));

                foundMethods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
            } catch (Throwable e) {
                System.err.println("Error adding method descriptor atg.adapter.gsa.InformixDBCopier.getVerbose:");
                e.printStackTrace();
            }
        }

        {
            try {
                // isVerbose is registered alongside getVerbose, but only getVerbose serves as the
                // read method of the verbose property below.
                MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(InformixDBCopier.class, "isVerbose", null, null));
                methodDescriptor.setExpert(false);
                methodDescriptor.setHidden(false);
                methodDescriptor.setShortDescription(mResourceBundle.getString("InformixDBCopier.isVerbose.shortDescription"));

                foundMethods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
            } catch (Throwable e) {
                System.err.println("Error adding method descriptor atg.adapter.gsa.InformixDBCopier.isVerbose:");
                e.printStackTrace();
            }
        }

        {
            try {
                ParameterDescriptor[] methodParamDescriptors = new ParameterDescriptor[1];
                ParameterDescriptor methodParamDesc = new ParameterDescriptor();
                methodParamDesc.setName("pUnloadDataFileName");
                methodParamDesc.setShortDescription(mResourceBundle.getString("InformixDBCopier.setUnloadDataFileName.param0.shortDescription"));
                methodParamDescriptors[0] = methodParamDesc;

                MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(InformixDBCopier.class, "setUnloadDataFileName", new String[] {
                            "java.lang.String"
                        }, null), methodParamDescriptors);
                methodDescriptor.setExpert(false);
                // Hidden like the other setters, so only the getter is listed as a visible method.
                methodDescriptor.setHidden(true);

                foundMethods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
            } catch (Throwable e) {
                System.err.println("Error adding method descriptor atg.adapter.gsa.InformixDBCopier.setUnloadDataFileName:");
                e.printStackTrace();
            }
        }

        {
            try {
                MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(InformixDBCopier.class, "getUnloadDataFileName", null, null));
                methodDescriptor.setExpert(false);
                methodDescriptor.setHidden(false);
                methodDescriptor.setShortDescription(mResourceBundle.getString("InformixDBCopier.getUnloadDataFileName.shortDescription"));

                foundMethods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
            } catch (Throwable e) {
                System.err.println("Error adding method descriptor atg.adapter.gsa.InformixDBCopier.getUnloadDataFileName:");
                e.printStackTrace();
            }
        }

        {
            try {
                ParameterDescriptor[] methodParamDescriptors = new ParameterDescriptor[1];
                ParameterDescriptor methodParamDesc = new ParameterDescriptor();
                methodParamDesc.setName("pLoadDataFileName");
                methodParamDesc.setShortDescription(mResourceBundle.getString("InformixDBCopier.setLoadDataFileName.param0.shortDescription"));
                methodParamDescriptors[0] = methodParamDesc;

                MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(InformixDBCopier.class, "setLoadDataFileName", new String[] {
                            "java.lang.String"
                        }, null), methodParamDescriptors);
                methodDescriptor.setExpert(false);
                methodDescriptor.setHidden(true);

                foundMethods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
            } catch (Throwable e) {
                System.err.println("Error adding method descriptor atg.adapter.gsa.InformixDBCopier.setLoadDataFileName:");
                e.printStackTrace();
            }
        }

        {
            try {
                MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(InformixDBCopier.class, "getLoadDataFileName", null, null));
                methodDescriptor.setExpert(false);
                methodDescriptor.setHidden(false);
                methodDescriptor.setShortDescription(mResourceBundle.getString("InformixDBCopier.getLoadDataFileName.shortDescription"));

                foundMethods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
            } catch (Throwable e) {
                System.err.println("Error adding method descriptor atg.adapter.gsa.InformixDBCopier.getLoadDataFileName:");
                e.printStackTrace();
            }
        }

        {
            try {
                // Hidden and given no short description, so this entry needs no resource key and
                // fails only if the method cannot be resolved.
                MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(InformixDBCopier.class, "doStartService", null, null));
                methodDescriptor.setExpert(false);
                methodDescriptor.setHidden(true);

                foundMethods.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
            } catch (Throwable e) {
                System.err.println("Error adding method descriptor atg.adapter.gsa.InformixDBCopier.doStartService:");
                e.printStackTrace();
            }
        }

        // The merged array becomes the cache that getMethodDescriptors checks; entries whose
        // blocks failed above are simply absent from it.
        methodDescriptors = mergeSuperclassMethodBeanInfos(InformixDBCopier.class, theBeanInfo, foundMethods);
    }

    private void generatePropertyDescriptorData() {
        InformixDBCopierBeanInfo theBeanInfo = getInformixDBCopierBeanInfo();
        // Keyed by property name, so each of the three properties appears once before the
        // superclass merge.
        Map foundProperties = new ConcurrentHashMap();

        {
            try {
                // The read method is resolved with return type boolean, and the write method with
                // one boolean parameter and a void return; if either cannot be resolved, the catch
                // below drops the whole property.
                PropertyDescriptor propertyDescriptor = new PropertyDescriptor("verbose", methodReferenceFor(InformixDBCopier.class, "getVerbose", null, "boolean"), methodReferenceFor(InformixDBCopier.class, "setVerbose", new String[] {
                            "boolean"
                        }, "void"));
                propertyDescriptor.setBound(false);
                propertyDescriptor.setConstrained(false);
                // A null editor class leaves the editor choice to the standard JavaBeans lookup
                // for the property type.
                propertyDescriptor.setPropertyEditorClass(null);
                propertyDescriptor.setExpert(false);
                propertyDescriptor.setHidden(false);
                // A missing key throws after the descriptor is configured but before it is put
                // into the map, so the property is lost entirely rather than added without text.
                propertyDescriptor.setShortDescription(mResourceBundle.getString("InformixDBCopier.verbose.shortDescription"));
                foundProperties.put(propertyDescriptor.getName(), propertyDescriptor);
            } catch (Throwable e) {
                System.err.println("Error adding property descriptor atg.adapter.gsa.InformixDBCopier.verbose:");
                e.printStackTrace();
            }
        }

        {
            try {
                // Same pattern as verbose, with java.lang.String as both the read return type and
                // the write parameter type.
                PropertyDescriptor propertyDescriptor = new PropertyDescriptor("loadDataFileName", methodReferenceFor(InformixDBCopier.class, "getLoadDataFileName", null, "java.lang.String"), methodReferenceFor(InformixDBCopier.class, "setLoadDataFileName", new String[] {
                            "java.lang.String"
                        }, "void"));
                propertyDescriptor.setBound(false);
                propertyDescriptor.setConstrained(false);
                propertyDescriptor.setPropertyEditorClass(null);
                propertyDescriptor.setExpert(false);
                propertyDescriptor.setHidden(false);
                propertyDescriptor.setShortDescription(mResourceBundle.getString("InformixDBCopier.loadDataFileName.shortDescription"));
                foundProperties.put(propertyDescriptor.getName(), propertyDescriptor);
            } catch (Throwable e) {
                System.err.println("Error adding property descriptor atg.adapter.gsa.InformixDBCopier.loadDataFileName:");
                e.printStackTrace();
            }
        }

        {
            try {
                PropertyDescriptor propertyDescriptor = new PropertyDescriptor("unloadDataFileName", methodReferenceFor(InformixDBCopier.class, "getUnloadDataFileName", null, "java.lang.String"), methodReferenceFor(InformixDBCopier.class, "setUnloadDataFileName", new String[] {
                            "java.lang.String"
                        }, "void"));
                propertyDescriptor.setBound(false);
                propertyDescriptor.setConstrained(false);
                propertyDescriptor.setPropertyEditorClass(null);
                propertyDescriptor.setExpert(false);
                propertyDescriptor.setHidden(false);
                propertyDescriptor.setShortDescription(mResourceBundle.getString("InformixDBCopier.unloadDataFileName.shortDescription"));
                foundProperties.put(propertyDescriptor.getName(), propertyDescriptor);
            } catch (Throwable e) {
                System.err.println("Error adding property descriptor atg.adapter.gsa.InformixDBCopier.unloadDataFileName:");
                e.printStackTrace();
            }
        }

        // The merged array is cached for getPropertyDescriptors; on a later call the null check
        // skips this whole method.
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(InformixDBCopier.class, theBeanInfo, foundProperties);
    }

    @Override
    public BeanDescriptor getBeanDescriptor() {
        // On the first call this builds and caches the descriptor; later calls on any instance
        // return the cached one.
        if (beanDescriptor == null) {
            generateBeanDescriptorData();
        }
        return beanDescriptor;
    }

    @Override
    public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
        // Writes the shared static field, so every instance sees the value; passing null makes the
        // next getBeanDescriptor call rebuild it.
        beanDescriptor = pBeanDescriptor;
    }

    @Override
    public EventSetDescriptor[] getEventSetDescriptors() {
        // Only null triggers generation; an empty array returned by the merge is cached and handed
        // back as is.
        if (eventSetDescriptors == null) {
            generateEventSetDescriptorData();
        }
        return eventSetDescriptors;
    }

    @Override
    public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
        // Replaces the cache for all instances; a null argument forces regeneration on the next
        // getEventSetDescriptors call.
        eventSetDescriptors = pEventSetDescriptors;
    }

    @Override
    public MethodDescriptor[] getMethodDescriptors() {
        // Generation runs the eight guarded method blocks and the merge once, after which the
        // cached array is returned directly.
        if (methodDescriptors == null) {
            generateMethodDescriptorData();
        }
        return methodDescriptors;
    }

    @Override
    public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
        // Overwrites the shared cache without validation; the array passed in is what every later
        // getMethodDescriptors call returns until it is set to null.
        methodDescriptors = pMethodDescriptors;
    }

    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Only null triggers the rebuild of the three property descriptors and the superclass
        // merge.
        if (propertyDescriptors == null) {
            generatePropertyDescriptorData();
        }
        return propertyDescriptors;
    }

    @Override
    public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
        // Overwrites the shared cache; null makes the next getPropertyDescriptors call regenerate
        // from the resource bundle.
        propertyDescriptors = pPropertyDescriptors;
    }

}
