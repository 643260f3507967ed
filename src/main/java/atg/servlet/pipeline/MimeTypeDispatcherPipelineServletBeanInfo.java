/*
 * Supplies JavaBeans introspection data for MimeTypeDispatcherPipelineServlet, reading its
 * description and icon from the PipelineBeanInfoResources bundle. Public getters return static
 * fields and fill each one on first use through a private generate method, so every instance
 * shares one set of descriptors. Each generate method gets the shared instance, which also loads
 * the bundle, then passes a map of the class's own descriptors to an inherited merge helper and
 * caches the result. Only one method descriptor is declared here, for getDispatchingAttribute; the
 * event set and property maps stay empty.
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

public class MimeTypeDispatcherPipelineServletBeanInfo extends GeneratedBeanInfo {
    //-------------------------------------
    /**
     * Bean info generator version string
     **/
    public static String beanInfoGeneratorVersion = "$Id$";

    /**
     * Shared instance handed to the merge helpers; created on the first request for it and kept
     * from then on.
     */
    static MimeTypeDispatcherPipelineServletBeanInfo mBeanInfo;
    /**
     * Static caches; a null entry means the matching getter must still build it.
     */
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;
    static ResourceBundle mResourceBundle;
    
    //-----------------------------------------------------------
    private static synchronized ResourceBundle _initResourceBundle() {
	// The null test sits inside the synchronized method, so the bundle is fetched once even when
	// several threads build descriptors at the same time.
	if (mResourceBundle == null)
	    mResourceBundle = ResourceBundle.getBundle("atg.servlet.pipeline.PipelineBeanInfoResources");
	return mResourceBundle;
    }
    
    //-----------------------------------------------------------
    private MimeTypeDispatcherPipelineServletBeanInfo getMimeTypeDispatcherPipelineServletBeanInfo() {
	// Must run before any generate method reads mResourceBundle, because the bundle is not loaded
	// anywhere else; skipping it would make the getString calls fail with a NullPointerException.
	_initResourceBundle();
	if (mBeanInfo == null)
	    mBeanInfo = new MimeTypeDispatcherPipelineServletBeanInfo();
	return mBeanInfo;
    }

    //-----------------------------------------------------------
    private void generateBeanDescriptorData() {
	MimeTypeDispatcherPipelineServletBeanInfo bi = getMimeTypeDispatcherPipelineServletBeanInfo();
	beanDescriptor = new BeanDescriptor(atg.servlet.pipeline.MimeTypeDispatcherPipelineServlet.class);
	beanDescriptor.setExpert(false);
	beanDescriptor.setHidden(false);
	// A missing key here is not caught, so getBeanDescriptor would throw MissingResourceException.
	beanDescriptor.setShortDescription(mResourceBundle.getString("MimeTypeDispatcherPipelineServlet.shortDescription"));

	beanDescriptor.setValue("functionalComponentCategory",
				"Services");
	beanDescriptor.setValue("featureComponentCategory",
				"Pipeline");
	beanDescriptor.setValue("icon",
				mResourceBundle.getString("MimeTypeDispatcherPipelineServlet.icon"));
	// This instance setter writes the same static field that was assigned above.
	bi.setBeanDescriptor(beanDescriptor);
	mergeSuperclassAttributeBeanInfos(atg.servlet.pipeline.MimeTypeDispatcherPipelineServlet.class, bi);
    }

    //-----------------------------------------------------------
    private void generateEventSetDescriptorData() {
	MimeTypeDispatcherPipelineServletBeanInfo bi = getMimeTypeDispatcherPipelineServletBeanInfo();
	// No events are declared here, so the result comes from the merge alone.
	ConcurrentHashMap eventsets = new ConcurrentHashMap();
	eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.servlet.pipeline.MimeTypeDispatcherPipelineServlet.class, bi, 
						   eventsets);
    }

    //-----------------------------------------------------------
    private void generateMethodDescriptorData() {
	MimeTypeDispatcherPipelineServletBeanInfo bi = getMimeTypeDispatcherPipelineServletBeanInfo();
	ConcurrentHashMap methods = new ConcurrentHashMap();
	// Guarded so that a lookup failure is printed to System.err and this method is left out, while
	// the merge below still runs.
	try {
	    ParameterDescriptor[] pds = new ParameterDescriptor[1];
	    pds[0] = new ParameterDescriptor();
	    // Only the parameter name is set; no display name or description is given for it.
	    pds[0].setName("pRequest");
	    // Looks up getDispatchingAttribute by name together with its single
	    // DynamoHttpServletRequest parameter type.
	    MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.MimeTypeDispatcherPipelineServlet.class, "getDispatchingAttribute", new String[] { "atg.servlet.DynamoHttpServletRequest" }, null), pds);
	    md.setExpert(false);
	    // Marked hidden and given no short description, unlike the bean descriptor.
	    md.setHidden(true);
	    // Keyed by signature, so registering the same method twice would keep only the last
	    // descriptor.
	    methods.put(methodSignature(md.getMethod()), md);
	} catch(Throwable thr) {
	    System.err.println("Error adding method descriptor atg.servlet.pipeline.MimeTypeDispatcherPipelineServlet.getDispatchingAttribute:" );
	    thr.printStackTrace();
	}
	methodDescriptors = mergeSuperclassMethodBeanInfos(atg.servlet.pipeline.MimeTypeDispatcherPipelineServlet.class, bi, methods);
    }

    //-----------------------------------------------------------
    private void generatePropertyDescriptorData() {
	MimeTypeDispatcherPipelineServletBeanInfo bi = getMimeTypeDispatcherPipelineServletBeanInfo();
	// Empty because the class declares no properties of its own, so every property comes from the
	// merge.
	ConcurrentHashMap properties = new ConcurrentHashMap();
	propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.servlet.pipeline.MimeTypeDispatcherPipelineServlet.class, bi, properties);
    }
	
    //-----------------------------------------------------------
    public MimeTypeDispatcherPipelineServletBeanInfo() {
    }

    //-----------------------------------------------------------
    public  BeanDescriptor getBeanDescriptor() {
	// Builds only once; later calls, or a value set through setBeanDescriptor, skip regeneration.
	if (beanDescriptor == null) generateBeanDescriptorData();
	return beanDescriptor;
    }

    //-----------------------------------------------------------
    public  void setBeanDescriptor(BeanDescriptor m_beanDescriptor) {
	// A static write shared by all instances; null forces a rebuild on the next get.
	beanDescriptor = m_beanDescriptor;
    }

    //-----------------------------------------------------------
    public  EventSetDescriptor[] getEventSetDescriptors() {
	if (eventSetDescriptors == null) generateEventSetDescriptorData();
	return eventSetDescriptors;
    }

    //-----------------------------------------------------------
    public  void setEventSetDescriptors(EventSetDescriptor[] m_eventSetDescriptors) {
	eventSetDescriptors = m_eventSetDescriptors;
    }

    //-----------------------------------------------------------
    public  MethodDescriptor[] getMethodDescriptors() {
	if (methodDescriptors == null) generateMethodDescriptorData();
	return methodDescriptors;
    }

    //-----------------------------------------------------------
    public  void setMethodDescriptors(MethodDescriptor[] m_methodDescriptors) {
	methodDescriptors = m_methodDescriptors;
    }

    //-----------------------------------------------------------
    public  PropertyDescriptor[] getPropertyDescriptors() {
	if (propertyDescriptors == null) generatePropertyDescriptorData();
	return propertyDescriptors;
    }

    //-----------------------------------------------------------
    public  void setPropertyDescriptors(PropertyDescriptor[] m_propertyDescriptors) {
	propertyDescriptors = m_propertyDescriptors;
    }
		
}  // /atg/servlet/pipeline/MimeTypeDispatcherPipelineServletBeanInfo
