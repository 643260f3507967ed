/*
 * Describes ThreadNamingPipelineServlet to JavaBeans introspection. Each public getter returns a
 * descriptor cached in a static field, so all instances share it, and builds it on first use
 * through the matching generate method. Those methods fetch the shared instance and the resource
 * bundle, add the servlet's own entries (only a hidden service method), and pass them with the
 * servlet class to the inherited merge calls, whose results are stored. Setters overwrite the
 * cached values, so a later getter returns the set value without rebuilding.
 */
package atg.servlet.pipeline;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class ThreadNamingPipelineServletBeanInfo extends GeneratedBeanInfo {
    public static String beanInfoGeneratorVersion = "$Id$";

    static ThreadNamingPipelineServletBeanInfo mBeanInfo;
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;
    static ResourceBundle mResourceBundle;

    /**
     * Synchronized, so the null check and the load run as one step and every later caller gets the
     * same bundle; getBundle throws MissingResourceException if the bundle cannot be found.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null) {
          mResourceBundle = ResourceBundle.getBundle("atg.servlet.pipeline.PipelineBeanInfoResources");
        }
        return mResourceBundle;
    }

    /**
     * Loads the bundle first so the generate methods can read mResourceBundle directly; the
     * returned object is the static instance, built on the first call, not necessarily this one.
     */
    private ThreadNamingPipelineServletBeanInfo getThreadNamingPipelineServletBeanInfo() {
        _initResourceBundle();
        if (mBeanInfo == null) mBeanInfo = new ThreadNamingPipelineServletBeanInfo();
        return mBeanInfo;
    }

    private void generateBeanDescriptorData() {
        ThreadNamingPipelineServletBeanInfo TmpThreadNamingPipelineServletBeanInfo = getThreadNamingPipelineServletBeanInfo();

        beanDescriptor = new BeanDescriptor(atg.servlet.pipeline.ThreadNamingPipelineServlet.class);
        beanDescriptor.setExpert( false );
        beanDescriptor.setHidden( false );
        beanDescriptor.setShortDescription( mResourceBundle.getString("ThreadNamingPipelineServlet.shortDescription") );
        // no beanDescriptor extra fields for Attribute Table
        beanDescriptor.setValue("functionalComponentCategory", "Services");
        beanDescriptor.setValue("featureComponentCategory", "Pipeline");
        // Storing through the shared instance writes the same static field assigned above, so the
        // merge that follows works with the finished descriptor.
        beanDescriptor.setValue("icon", mResourceBundle.getString("ThreadNamingPipelineServlet.icon"));TmpThreadNamingPipelineServletBeanInfo.setBeanDescriptor( beanDescriptor );
        mergeSuperclassAttributeBeanInfos( atg.servlet.pipeline.ThreadNamingPipelineServlet.class, TmpThreadNamingPipelineServletBeanInfo );

    }

    private void generateEventSetDescriptorData() {
        ThreadNamingPipelineServletBeanInfo TmpThreadNamingPipelineServletBeanInfo = getThreadNamingPipelineServletBeanInfo();

        // Empty because the servlet declares no event sets of its own; the merged result becomes
        // the cached array.
        ConcurrentHashMap dups = new ConcurrentHashMap();

        eventSetDescriptors = mergeSuperclassEventSetBeanInfos( atg.servlet.pipeline.ThreadNamingPipelineServlet.class, TmpThreadNamingPipelineServletBeanInfo, dups);

    }

    private void generateMethodDescriptorData() {
        ThreadNamingPipelineServletBeanInfo TmpThreadNamingPipelineServletBeanInfo = getThreadNamingPipelineServletBeanInfo();

        ConcurrentHashMap dups = new ConcurrentHashMap();

        try {

            // Names for the two service parameters, in the same order as the type names passed to
            // methodReferenceFor below.
            ParameterDescriptor pdarr[] = new ParameterDescriptor[2];
            ParameterDescriptor pd;

            pd = new ParameterDescriptor();
            pd.setName( "pRequest" );
            pdarr[0] = pd;

            pd = new ParameterDescriptor();
            pd.setName( "pResponse" );
            pdarr[1] = pd;

            MethodDescriptor md;
            md = new MethodDescriptor( methodReferenceFor(atg.servlet.pipeline.ThreadNamingPipelineServlet.class, "service", new String[] {"atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse"}, null), pdarr );
            md.setExpert( false );
            // Marked hidden, and then keyed by its method signature in dups before the merge.
            md.setHidden( true );
            // no Attribute Table
            dups.put( methodSignature(md.getMethod()), md );

        } catch (Throwable md_t) {
            // Any failure while building the descriptor is only printed; the merge below still
            // runs, with dups possibly empty.
            System.err.println("Error adding method descriptor atg.servlet.pipeline.ThreadNamingPipelineServlet.service:");
            md_t.printStackTrace();
        } // end of catch

        methodDescriptors = mergeSuperclassMethodBeanInfos( atg.servlet.pipeline.ThreadNamingPipelineServlet.class, TmpThreadNamingPipelineServletBeanInfo, dups );

    }

    private void generatePropertyDescriptorData() {
        ThreadNamingPipelineServletBeanInfo TmpThreadNamingPipelineServletBeanInfo = getThreadNamingPipelineServletBeanInfo();

        ConcurrentHashMap dups = new ConcurrentHashMap();

        // No properties of the servlet's own are added, so the list comes wholly from the merge.
        propertyDescriptors = mergeSuperclassPropertyBeanInfos( atg.servlet.pipeline.ThreadNamingPipelineServlet.class, TmpThreadNamingPipelineServletBeanInfo, dups );

    }

    public BeanDescriptor getBeanDescriptor() {
        // Built once; a later null, for example from setBeanDescriptor(null), causes a rebuild on
        // the next call.
        if (beanDescriptor == null ) generateBeanDescriptorData();
        return beanDescriptor;
    }

    public void setBeanDescriptor(BeanDescriptor toBeSet) {
        beanDescriptor = toBeSet;
    }

    public EventSetDescriptor [] getEventSetDescriptors() {
        if (eventSetDescriptors == null ) generateEventSetDescriptorData();
        return eventSetDescriptors;
    }

    public void setEventSetDescriptors(EventSetDescriptor [] toBeSet) {
        eventSetDescriptors = toBeSet;
    }

    public MethodDescriptor [] getMethodDescriptors() {
        if (methodDescriptors == null ) generateMethodDescriptorData();
        return methodDescriptors;
    }

    public void setMethodDescriptors(MethodDescriptor [] toBeSet) {
        methodDescriptors = toBeSet;
    }

    public PropertyDescriptor [] getPropertyDescriptors() {
        if (propertyDescriptors == null ) generatePropertyDescriptorData();
        return propertyDescriptors;
    }

    public void setPropertyDescriptors(PropertyDescriptor [] toBeSet) {
        propertyDescriptors = toBeSet;
    }

} // end of class
