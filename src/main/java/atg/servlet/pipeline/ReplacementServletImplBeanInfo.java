/*
 * Supplies JavaBeans introspection data for ReplacementServletImpl: a bean descriptor with a short
 * description, an icon and two category values, plus method, property and event-set descriptors.
 * Each kind is built lazily the first time its getter runs. The descriptor arrays, the shared
 * instance and the resource bundle are all static, so a value computed through any instance is the
 * one every instance returns. Each generate method first obtains the shared instance, which also
 * loads the bundle, then builds its own descriptors and passes the class, that instance and what
 * it built to a mergeSuperclass call; for events, methods and properties the array that call
 * returns is what gets cached.
 */
package atg.servlet.pipeline;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class ReplacementServletImplBeanInfo extends GeneratedBeanInfo
{
    /**
      *  This is the version string for this class.
      */
    public static String beanInfoGeneratorVersion = "$Id$";
    /**
     * Shared instance handed to the merge calls; created on first use by
     * getReplacementServletImplBeanInfo and reused after that.
     */
    static ReplacementServletImplBeanInfo mBeanInfo;
    static BeanDescriptor beanDescriptor;
    /**
     * Each descriptor field stays null until its getter first runs; null is what triggers
     * generation, so assigning null through a setter makes the next getter call rebuild it.
     */
    static EventSetDescriptor eventSetDescriptors [];
    static MethodDescriptor methodDescriptors [];
    static PropertyDescriptor propertyDescriptors [];
    /**
     * Loaded at most once by _initResourceBundle; generateBeanDescriptorData reads it directly and
     * relies on it already being set.
     */
    static ResourceBundle mResourceBundle;

    /**
     * Synchronized so concurrent first calls share one check and one load; because the bundle name
     * is fixed, a missing bundle makes getBundle throw MissingResourceException to the caller.
     */
    private static synchronized ResourceBundle _initResourceBundle ()
    {
        if (mResourceBundle == null) {
            mResourceBundle = ResourceBundle.getBundle ("atg.servlet.pipeline.PipelineBeanInfoResources");
        }
        return mResourceBundle;
    }

    private ReplacementServletImplBeanInfo getReplacementServletImplBeanInfo ()
    {
        // Runs before the instance check, so the bundle is loaded even when the shared instance
        // already exists; the getString calls in generateBeanDescriptorData depend on this.
        _initResourceBundle ();
        if ( mBeanInfo == null ) {
            mBeanInfo = new ReplacementServletImplBeanInfo ();
        }
        return mBeanInfo;
    }

    private void generateBeanDescriptorData ()
    {
        // Must come first: this call is what makes mResourceBundle non-null for the getString
        // lookups below.
        ReplacementServletImplBeanInfo rsbi = getReplacementServletImplBeanInfo ();

        beanDescriptor = new BeanDescriptor (atg.servlet.pipeline.ReplacementServletImpl.class);
        beanDescriptor.setExpert (false);
        beanDescriptor.setHidden (false);
        // A key absent from the bundle makes getString throw MissingResourceException, which
        // nothing in this method catches.
        beanDescriptor.setShortDescription (mResourceBundle.getString ("ReplacementServletImpl.shortDescription"));
        beanDescriptor.setValue ("functionalComponentCategory", "Services");
        beanDescriptor.setValue ("featureComponentCategory", "Pipeline");
        beanDescriptor.setValue ("icon", mResourceBundle.getString ("ReplacementServletImpl.icon"));
        // setBeanDescriptor writes the same static field just assigned, so the descriptor is in
        // place before superclass attributes are merged into the shared instance.
        rsbi.setBeanDescriptor (beanDescriptor);
        mergeSuperclassAttributeBeanInfos (atg.servlet.pipeline.ReplacementServletImpl.class, rsbi);
    }

    private void generateEventSetDescriptorData ()
    {
        ReplacementServletImplBeanInfo rsbi = getReplacementServletImplBeanInfo ();
        // Left empty: no events are declared for this class, so the resulting array comes only
        // from the merge call.
        ConcurrentHashMap declaredTable = new ConcurrentHashMap ();
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos (atg.servlet.pipeline.ReplacementServletImpl.class, rsbi, declaredTable);
    }

    private void generateMethodDescriptorData ()
    {
        ReplacementServletImplBeanInfo rsbi = getReplacementServletImplBeanInfo ();
        ConcurrentHashMap collectedMethods = new ConcurrentHashMap ();
        // Both stay null for every lookup below, so each method is looked up with no parameter
        // types or names.
        String parameterTypes[] = null;
        String parameterNames = null;

        // method descriptor for getDisplacedServlet
        try {
            // Each descriptor is built in its own try block, so a method that cannot be found only
            // prints an error and stack trace to stderr, and the remaining descriptors are still
            // collected.
            MethodDescriptor descriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pipeline.ReplacementServletImpl.class, "getDisplacedServlet", parameterTypes, parameterNames));
            descriptor.setExpert (false);
            // Each of the four methods is marked hidden and not expert.
            descriptor.setHidden (true);
            // Keyed by method signature, so a second descriptor with the same signature would
            // replace the first.
            collectedMethods.put (methodSignature (descriptor.getMethod ()), descriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.pipeline.ReplacementServletImpl.getDisplacedServlet:");
            t.printStackTrace ();
        }

        // method descriptor for isInPipeline
        try {
            MethodDescriptor descriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pipeline.ReplacementServletImpl.class, "isInPipeline", parameterTypes, parameterNames));
            descriptor.setExpert (false);
            descriptor.setHidden (true);
            collectedMethods.put (methodSignature (descriptor.getMethod ()), descriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.pipeline.ReplacementServletImpl.isInPipeline:");
            t.printStackTrace ();
        }

        // method descriptor for doStartService
        try {
            MethodDescriptor descriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pipeline.ReplacementServletImpl.class, "doStartService", parameterTypes, parameterNames));
            descriptor.setExpert (false);
            descriptor.setHidden (true);
            collectedMethods.put (methodSignature (descriptor.getMethod ()), descriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.pipeline.ReplacementServletImpl.doStartService:");
            t.printStackTrace ();
        }

        // method descriptor for toggle
        try {
            MethodDescriptor descriptor = new MethodDescriptor (methodReferenceFor (atg.servlet.pipeline.ReplacementServletImpl.class, "toggle", parameterTypes, parameterNames));
            descriptor.setExpert (false);
            descriptor.setHidden (true);
            collectedMethods.put (methodSignature (descriptor.getMethod ()), descriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.servlet.pipeline.ReplacementServletImpl.toggle:");
            t.printStackTrace ();
        }

        // The merge result, not collectedMethods itself, is cached; if every lookup failed, the
        // map passed in is empty.
        methodDescriptors = mergeSuperclassMethodBeanInfos (atg.servlet.pipeline.ReplacementServletImpl.class, rsbi, collectedMethods);
    }

    private void generatePropertyDescriptorData ()
    {
        ReplacementServletImplBeanInfo rsbi = getReplacementServletImplBeanInfo ();
        ConcurrentHashMap collectedProperties = new ConcurrentHashMap ();
        PropertyDescriptor descriptor;

        // Property description for displacedServlet
        try {
            // Only a read method is given and the write method is null, so displacedServlet is
            // exposed as read-only, with the getter's return type named as javax.servlet.Servlet.
            descriptor = new PropertyDescriptor("displacedServlet", methodReferenceFor (atg.servlet.pipeline.ReplacementServletImpl.class, "getDisplacedServlet", null, "javax.servlet.Servlet"), null);
            descriptor.setBound (false);
            descriptor.setConstrained (false);
            descriptor.setPropertyEditorClass (null);
            descriptor.setExpert (false);
            descriptor.setHidden (true);
            // Keyed by property name; the per-property try block keeps one failed lookup from
            // dropping the other property.
            collectedProperties.put (descriptor.getName (), descriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.servlet.pipeline.ReplacementServletImpl.displacedServlet:");
            t.printStackTrace ();
        }

        // Property description for inPipeline
        try {
            // Same read-only pattern, with the return type given as the primitive boolean for the
            // is-prefixed getter.
            descriptor = new PropertyDescriptor("inPipeline", methodReferenceFor (atg.servlet.pipeline.ReplacementServletImpl.class, "isInPipeline", null, "boolean"), null);
            descriptor.setBound (false);
            descriptor.setConstrained (false);
            descriptor.setPropertyEditorClass (null);
            descriptor.setExpert (false);
            descriptor.setHidden (true);
            collectedProperties.put (descriptor.getName (), descriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.servlet.pipeline.ReplacementServletImpl.inPipeline:");
            t.printStackTrace ();
        }

        propertyDescriptors = mergeSuperclassPropertyBeanInfos (atg.servlet.pipeline.ReplacementServletImpl.class, rsbi, collectedProperties);
    }

    /**
     * Generation runs only while the cached value is null; after that every instance returns the
     * same descriptor object.
     */
    public  BeanDescriptor getBeanDescriptor ()
    {
        if ( beanDescriptor == null ) {
            generateBeanDescriptorData ();
        }
        return beanDescriptor;
    }

    /**
     * Replaces the static value for every instance; generateBeanDescriptorData also calls this on
     * the shared instance.
     */
    public void setBeanDescriptor (BeanDescriptor beandescriptor)
    {
        beanDescriptor = beandescriptor;
    }

    public  EventSetDescriptor[] getEventSetDescriptors ()
    {
        if ( eventSetDescriptors == null ) {
            generateEventSetDescriptorData ();
        }
        return eventSetDescriptors;
    }

    public void setEventSetDescriptors (EventSetDescriptor[] beaneventsetdescriptors)
    {
        eventSetDescriptors = beaneventsetdescriptors;
    }

    /**
     * Returns the merged array built by generateMethodDescriptorData, which holds the four hidden
     * methods plus whatever the merge call adds.
     */
    public  MethodDescriptor[] getMethodDescriptors ()
    {
        if ( methodDescriptors == null ) {
            generateMethodDescriptorData ();
        }
        return methodDescriptors;
    }

    public void setMethodDescriptors (MethodDescriptor[] beanmethoddescriptors)
    {
        methodDescriptors = beanmethoddescriptors;
    }

    public  PropertyDescriptor[] getPropertyDescriptors ()
    {
        if ( propertyDescriptors == null ) {
            generatePropertyDescriptorData ();
        }
        return propertyDescriptors;
    }

    /**
     * Replaces the cached array for all instances; passing null makes the next
     * getPropertyDescriptors call regenerate it.
     */
    public void setPropertyDescriptors (PropertyDescriptor[] beanpropertydescriptors)
    {
        propertyDescriptors = beanpropertydescriptors;
    }

}
