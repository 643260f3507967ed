/*
 * Describes the servlet class DispatcherPipelineServletImpl to JavaBeans introspection, covering
 * its bean descriptor, event sets, methods and properties. Each public getter builds its
 * descriptors on first use and caches them in static fields, so every instance of this class
 * returns the same arrays. Each builder first fetches the shared instance, which also loads the
 * resource bundle that supplies descriptions and the icon. It then fills a local map and hands it
 * with the bean class to an inherited merge helper, whose result becomes the cached array. A
 * descriptor that fails to build is printed to standard error and left out, and the remaining ones
 * are still built.
 */
package atg.servlet.pipeline;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;

/**
 * Holds its state in static fields, so separate instances share the same descriptors and the same
 * resource bundle.
 */
public class DispatcherPipelineServletImplBeanInfo extends GeneratedBeanInfo {
    /**
     *  Version of BeanInfo Generator that generated this file
     */
    public static String beanInfoGeneratorVersion = "$Id$";

    /**
     *  Storage for the BeanInfo
     */
    static DispatcherPipelineServletImplBeanInfo mBeanInfo;

    /**
     *  Storage for the Bean Descriptor
     */
    static BeanDescriptor beanDescriptor;
    /**
     *  Storage for EventSetDescriptors
     */
    static EventSetDescriptor[] eventSetDescriptors;
    
    /**
     *  Storage for MethodDescriptors
     */
    static MethodDescriptor[] methodDescriptors;
    
    /**
     *  Storage for PropertyDescriptors
     */
    static PropertyDescriptor[] propertyDescriptors;

    /**
     *  ResourceBundle
     */
    static ResourceBundle mResourceBundle;
    /**
     * Synchronized so that threads asking at the same time load the bundle only once; later calls
     * return the cached bundle.
     */
    private static synchronized ResourceBundle _initResourceBundle () {
        if (mResourceBundle == null) {
            // ResourceBundle.getBundle throws MissingResourceException if no bundle with this base
            // name can be found, and nothing here catches it.
            mResourceBundle = ResourceBundle.getBundle("atg.servlet.pipeline.PipelineBeanInfoResources");
        }

        return mResourceBundle;
    }

    /**
     *  Get the default BeanInfo for this Dynamo Bean
     */
    private DispatcherPipelineServletImplBeanInfo getDispatcherPipelineServletImplBeanInfo() {
         // Must run before any builder reads mResourceBundle, which is null until this loads it;
         // without it the first getString call would throw a NullPointerException.
         _initResourceBundle();
        // Lazily creates one shared instance, which may differ from the instance whose getter was
        // called; the builders pass it to the merge helpers.
        if (mBeanInfo == null) {
            mBeanInfo = new DispatcherPipelineServletImplBeanInfo();
        }
        return mBeanInfo;
    }

    /**
     *  Populate the Bean Descriptor for this Dynamo Bean
     */
    private void generateBeanDescriptorData() {
        // Fetches the shared instance, which also ensures the resource bundle is loaded before the
        // lookups below.
        DispatcherPipelineServletImplBeanInfo dispatcherPipelineServletImplBeanInfo = getDispatcherPipelineServletImplBeanInfo();
        // Bean Descriptor
        beanDescriptor = new BeanDescriptor(atg.servlet.pipeline.DispatcherPipelineServletImpl.class);
        beanDescriptor.setExpert(false);
        beanDescriptor.setHidden(false);
        // Unlike the method and property builders, this lookup has no try block, so a missing key
        // throws MissingResourceException out of getBeanDescriptor and leaves the cached
        // descriptor only partly filled.
        beanDescriptor.setShortDescription(mResourceBundle.getString("DispatcherPipelineServletImpl.shortDescription"));
        // Named attributes on the descriptor put the bean in the "Services" function category and
        // the "Pipeline" feature category.
        beanDescriptor.setValue("functionalComponentCategory", "Services");
        beanDescriptor.setValue("featureComponentCategory", "Pipeline");
        beanDescriptor.setValue("icon", mResourceBundle.getString ("DispatcherPipelineServletImpl.icon"));
        // Because beanDescriptor is static, this stores the same object that was just assigned; it
        // is set before the merge call, which receives the instance.
        dispatcherPipelineServletImplBeanInfo.setBeanDescriptor(beanDescriptor);
        // Merge superclass attributes into the Bean Descriptor
        mergeSuperclassAttributeBeanInfos(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, dispatcherPipelineServletImplBeanInfo);
    }

    /**
     *  Populate the EventSet Descriptor for this Dynamo Bean
     */
    private void generateEventSetDescriptorData() {
        // No event sets of this class are added here, so the map stays empty and the cached array
        // comes entirely from the merge helper.
        DispatcherPipelineServletImplBeanInfo dispatcherPipelineServletImplBeanInfo = getDispatcherPipelineServletImplBeanInfo();
        // EventSet Descriptors
        java.util.Map lEventSetDescriptorsMap = new java.util.concurrent.ConcurrentHashMap ();
        // Merge EventSet Descriptors from the superclasses
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, dispatcherPipelineServletImplBeanInfo, lEventSetDescriptorsMap);
    }

    /**
     *  Populate the Method Descriptor for this Dynamo Bean
     */
    private void generateMethodDescriptorData() {
        // Each descriptor below is built in its own try block, so one missing method or resource
        // key drops only that entry.
        DispatcherPipelineServletImplBeanInfo dispatcherPipelineServletImplBeanInfo = getDispatcherPipelineServletImplBeanInfo();
        // Methods
        java.util.Map lMethodDescriptorsMap = new java.util.concurrent.ConcurrentHashMap();
        // Method Descriptor for atg.nucleus.ServiceMap getDispatcherServiceMap()
        try {
        // Passing null as the parameter types looks up the no-argument form of the method; the
        // trailing null gives no return type.
        MethodDescriptor md0 = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, "getDispatcherServiceMap", null, null));
        md0.setExpert(false);
        md0.setHidden(false);
        // Only the visible descriptors look up a short description; the hidden ones below read no
        // bundle key, so their keys need not exist.
        md0.setShortDescription(mResourceBundle.getString("DispatcherPipelineServletImpl.getDispatcherServiceMap.shortDescription"));
        // Keyed by the method's signature, so a second descriptor with the same signature would
        // replace the first in the map.
        lMethodDescriptorsMap.put(methodSignature(md0.getMethod()),md0);
        } catch (Throwable methodExc) {
            // Catching Throwable means even an Error thrown while building this entry is reported
            // and skipped rather than aborting the whole method list.
            System.err.println("Error adding method descriptor atg.servlet.pipeline.DispatcherPipelineServletImpl.getDispatcherServiceMap:");
            methodExc.printStackTrace();
        }
        // Method Descriptor for void setDispatcherServiceMap(atg.nucleus.ServiceMap)
        try {
        // A one-element array whose only entry names the setter's single parameter; the descriptor
        // records only the name.
        ParameterDescriptor[] methodPds2 = new ParameterDescriptor[1];
        ParameterDescriptor methodPd2_0 = new ParameterDescriptor();
        methodPd2_0.setName("pMapping");
        methodPds2[0] = methodPd2_0;
        // Parameter types are given as fully qualified class name strings, in declaration order,
        // to select the overload that takes a ServiceMap.
        MethodDescriptor md2 = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, "setDispatcherServiceMap", new String[] { "atg.nucleus.ServiceMap" }, null), methodPds2);
        md2.setExpert(false);
        // Setters are marked hidden while their matching getters stay visible.
        md2.setHidden(true);
        lMethodDescriptorsMap.put(methodSignature(md2.getMethod()),md2);
        } catch (Throwable methodExc) {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.DispatcherPipelineServletImpl.setDispatcherServiceMap:");
            methodExc.printStackTrace();
        }
        // Method Descriptor for atg.nucleus.ServiceMap getExtraDispatcherServiceMap()
        try {
        MethodDescriptor md3 = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, "getExtraDispatcherServiceMap", null, null));
        md3.setExpert(false);
        md3.setHidden(false);
        md3.setShortDescription(mResourceBundle.getString("DispatcherPipelineServletImpl.getExtraDispatcherServiceMap.shortDescription"));
        lMethodDescriptorsMap.put(methodSignature(md3.getMethod()),md3);
        } catch (Throwable methodExc) {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.DispatcherPipelineServletImpl.getExtraDispatcherServiceMap:");
            methodExc.printStackTrace();
        }
        // Method Descriptor for void setExtraDispatcherServiceMap(atg.nucleus.ServiceMap)
        try {
        ParameterDescriptor[] methodPds4 = new ParameterDescriptor[1];
        ParameterDescriptor methodPd4_0 = new ParameterDescriptor();
        methodPd4_0.setName("pMapping");
        methodPds4[0] = methodPd4_0;
        MethodDescriptor md4 = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, "setExtraDispatcherServiceMap", new String[] { "atg.nucleus.ServiceMap" }, null), methodPds4);
        md4.setExpert(false);
        md4.setHidden(true);
        lMethodDescriptorsMap.put(methodSignature(md4.getMethod()),md4);
        } catch (Throwable methodExc) {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.DispatcherPipelineServletImpl.setExtraDispatcherServiceMap:");
            methodExc.printStackTrace();
        }
        // Method Descriptor for void setResponseWrappingConfiguration(atg.service.configuration.ResponseWrappingConfiguration)
        try {
        ParameterDescriptor[] methodPds5 = new ParameterDescriptor[1];
        ParameterDescriptor methodPd5_0 = new ParameterDescriptor();
        methodPd5_0.setName("pResponseWrappingConfiguration");
        methodPds5[0] = methodPd5_0;
        MethodDescriptor md5 = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, "setResponseWrappingConfiguration", new String[] { "atg.service.configuration.ResponseWrappingConfiguration" }, null), methodPds5);
        md5.setExpert(false);
        md5.setHidden(true);
        lMethodDescriptorsMap.put(methodSignature(md5.getMethod()),md5);
        } catch (Throwable methodExc) {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.DispatcherPipelineServletImpl.setResponseWrappingConfiguration:");
            methodExc.printStackTrace();
        }
        // Method Descriptor for atg.service.configuration.ResponseWrappingConfiguration getResponseWrappingConfiguration()
        try {
        // This getter is hidden, unlike the two ServiceMap getters, and so has no short
        // description.
        MethodDescriptor md6 = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, "getResponseWrappingConfiguration", null, null));
        md6.setExpert(false);
        md6.setHidden(true);
        lMethodDescriptorsMap.put(methodSignature(md6.getMethod()),md6);
        } catch (Throwable methodExc) {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.DispatcherPipelineServletImpl.getResponseWrappingConfiguration:");
            methodExc.printStackTrace();
        }
        // Method Descriptor for java.lang.Object getDispatchingAttribute(atg.servlet.DynamoHttpServletRequest)
        try {
        // Describes the single-request-argument method that returns the dispatching attribute; it
        // is marked hidden.
        ParameterDescriptor[] methodPds7 = new ParameterDescriptor[1];
        ParameterDescriptor methodPd7_0 = new ParameterDescriptor();
        methodPd7_0.setName("pRequest");
        methodPds7[0] = methodPd7_0;
        MethodDescriptor md7 = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, "getDispatchingAttribute", new String[] { "atg.servlet.DynamoHttpServletRequest" }, null), methodPds7);
        md7.setExpert(false);
        md7.setHidden(true);
        lMethodDescriptorsMap.put(methodSignature(md7.getMethod()),md7);
        } catch (Throwable methodExc) {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.DispatcherPipelineServletImpl.getDispatchingAttribute:");
            methodExc.printStackTrace();
        }
        // Method Descriptor for service(atg.servlet.DynamoHttpServletRequest, atg.servlet.DynamoHttpServletResponse)
        try {
        // Two parameter descriptors in declaration order, request first and then response,
        // matching the type list on the next statement.
        ParameterDescriptor[] methodPds8 = new ParameterDescriptor[2];
        ParameterDescriptor methodPd8_0 = new ParameterDescriptor();
        methodPd8_0.setName("pRequest");
        methodPds8[0] = methodPd8_0;
        ParameterDescriptor methodPd8_1 = new ParameterDescriptor();
        methodPd8_1.setName("pResponse");
        methodPds8[1] = methodPd8_1;
        // Selects the service overload taking a DynamoHttpServletRequest and a
        // DynamoHttpServletResponse, in that order.
        MethodDescriptor md8 = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, "service", new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, null), methodPds8);
        md8.setExpert(false);
        md8.setHidden(true);
        lMethodDescriptorsMap.put(methodSignature(md8.getMethod()),md8);
        } catch (Throwable methodExc) {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.DispatcherPipelineServletImpl.service:");
            methodExc.printStackTrace();
        }
        // Merge Methods from the superclasses
        methodDescriptors = mergeSuperclassMethodBeanInfos(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, dispatcherPipelineServletImplBeanInfo, lMethodDescriptorsMap);
    }

    /**
     *  Populate the Property Descriptor for this Dynamo Bean
     */
    private void generatePropertyDescriptorData() {
        // Each property is described by a getter and a setter found by name, with the expected
        // return type given as a string.
        DispatcherPipelineServletImplBeanInfo dispatcherPipelineServletImplBeanInfo = getDispatcherPipelineServletImplBeanInfo();
        // Properties
        java.util.Map lPropertyDescriptorsMap = new java.util.concurrent.ConcurrentHashMap();
        // Property Descriptor for extraDispatcherServiceMap
        try {
        // The getter's return type must agree with the setter's parameter type;
        // java.beans.PropertyDescriptor throws IntrospectionException if they do not, and the
        // catch below then skips this property.
        PropertyDescriptor pd0 = new PropertyDescriptor("extraDispatcherServiceMap",methodReferenceFor(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, "getExtraDispatcherServiceMap", null, "atg.nucleus.ServiceMap"),methodReferenceFor(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, "setExtraDispatcherServiceMap", new String[] { "atg.nucleus.ServiceMap" }, "void"));
        // Declares that no change events are fired and no veto is possible, and setting a null
        // editor class leaves editor lookup to the default.
        pd0.setBound(false);
        pd0.setConstrained(false);
        pd0.setPropertyEditorClass(null);
        pd0.setExpert(false);
        pd0.setHidden(false);
        pd0.setShortDescription(mResourceBundle.getString("DispatcherPipelineServletImpl.extraDispatcherServiceMap.shortDescription"));
        // Keyed by property name, so a second descriptor named extraDispatcherServiceMap would
        // replace this one.
        lPropertyDescriptorsMap.put(pd0.getName(), pd0);
        } catch (Throwable propExc) {
            System.err.println("Error adding property descriptor atg.servlet.pipeline.DispatcherPipelineServletImpl.extraDispatcherServiceMap:");
            propExc.printStackTrace();
        }
        // Property Descriptor for dispatcherServiceMap
        try {
        PropertyDescriptor pd1 = new PropertyDescriptor("dispatcherServiceMap",methodReferenceFor(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, "getDispatcherServiceMap", null, "atg.nucleus.ServiceMap"),methodReferenceFor(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, "setDispatcherServiceMap", new String[] { "atg.nucleus.ServiceMap" }, "void"));
        pd1.setBound(false);
        pd1.setConstrained(false);
        pd1.setPropertyEditorClass(null);
        pd1.setExpert(false);
        pd1.setHidden(false);
        pd1.setShortDescription(mResourceBundle.getString("DispatcherPipelineServletImpl.dispatcherServiceMap.shortDescription"));
        lPropertyDescriptorsMap.put(pd1.getName(), pd1);
        } catch (Throwable propExc) {
            System.err.println("Error adding property descriptor atg.servlet.pipeline.DispatcherPipelineServletImpl.dispatcherServiceMap:");
            propExc.printStackTrace();
        }
        // Property Descriptor for responseWrappingConfiguration
        try {
        // responseWrappingConfiguration is the only property marked hidden, and so it reads no
        // description key.
        PropertyDescriptor pd2 = new PropertyDescriptor("responseWrappingConfiguration",methodReferenceFor(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, "getResponseWrappingConfiguration", null, "atg.service.configuration.ResponseWrappingConfiguration"),methodReferenceFor(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, "setResponseWrappingConfiguration", new String[] { "atg.service.configuration.ResponseWrappingConfiguration" }, "void"));
        pd2.setBound(false);
        pd2.setConstrained(false);
        pd2.setPropertyEditorClass(null);
        pd2.setExpert(false);
        pd2.setHidden(true);
        lPropertyDescriptorsMap.put(pd2.getName(), pd2);
        } catch (Throwable propExc) {
            System.err.println("Error adding property descriptor atg.servlet.pipeline.DispatcherPipelineServletImpl.responseWrappingConfiguration:");
            propExc.printStackTrace();
        }
        // Merge Properties from superclasses
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.servlet.pipeline.DispatcherPipelineServletImpl.class, dispatcherPipelineServletImplBeanInfo, lPropertyDescriptorsMap);
    }

    /**
     *  Get the Bean Descriptor for this Dynamo Bean
     */
    public BeanDescriptor getBeanDescriptor() {
        // Builds on the first call only; after that the static cache is returned, shared by every
        // instance of this class.
        if (beanDescriptor == null)
            generateBeanDescriptorData();

        return beanDescriptor;
    }

    /**
     *  Set the Bean Descriptor for this Dynamo Bean
     */
    public void setBeanDescriptor(BeanDescriptor bd) {
        // Replaces the cached descriptor for all instances; passing null makes the next
        // getBeanDescriptor call build it again.
        beanDescriptor = bd;
    }
    /**
     *  Get the EventSet Descriptor for this Dynamo Bean
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        // The array may be empty if neither this class nor the merge helper adds event sets; it is
        // rebuilt only while the field is null.
        if (eventSetDescriptors == null)
            generateEventSetDescriptorData();
        return eventSetDescriptors;
    }

    /**
     *  Set the EventSet Descriptor for this Dynamo Bean
     */
    public void setEventSetDescriptors(EventSetDescriptor[] esds) {
        // Overrides the cached array for all instances; null forces a rebuild on the next get.
        eventSetDescriptors = esds;
    }

    /**
     *  Get the Method Descriptor for this Dynamo Bean
     */
    public MethodDescriptor[] getMethodDescriptors() {
        // Builds the method list once and then returns the same static array on every later call.
        if (methodDescriptors == null)
            generateMethodDescriptorData();
        return methodDescriptors;
    }

    /**
     *  Set the Method Descriptor for this Dynamo Bean
     */
    public void setMethodDescriptors(MethodDescriptor[] mds) {
        // Overrides the cached method array for all instances; null forces a rebuild on the next
        // get.
        methodDescriptors = mds;
    }

    /**
     *  Get the Property Descriptor for this Dynamo Bean
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Builds the property list once, including any merged from superclasses, and returns the
        // cached array afterward.
        if (propertyDescriptors == null)
            generatePropertyDescriptorData();
        return propertyDescriptors;
    }

    /**
     *  Set the Property Descriptor for this Dynamo Bean
     */
    public void setPropertyDescriptors(PropertyDescriptor[] pds) {
        // Overrides the cached property array for all instances; null makes the next
        // getPropertyDescriptors call build it again.
        propertyDescriptors = pds;
    }

} // end of class
