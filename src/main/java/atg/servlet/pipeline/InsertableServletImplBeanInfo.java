/*
 * Supplies JavaBeans introspection data for InsertableServletImpl: a bean descriptor, three method
 * descriptors and an insertAfterServlet property descriptor, with descriptions read from the
 * PipelineBeanInfoResources bundle. Each public getter returns a static field and builds it on
 * first use through its private generate method, so all instances of this class share the same
 * data. Every generate method first obtains the shared instance, which also loads the bundle. It
 * then fills a map with the descriptors declared here and passes that map, with the target class,
 * to an inherited merge helper whose result becomes the cached value. The setters replace the
 * cached values, and setting one to null makes the next getter call rebuild it.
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

public class InsertableServletImplBeanInfo extends GeneratedBeanInfo {
    //-------------------------------------
    /**
     * Bean info generator version string
     **/
    public static String beanInfoGeneratorVersion = "$Id$";

    /**
     * Shared instance passed to the merge helpers and to setBeanDescriptor; created once by
     * getInsertableServletImplBeanInfo and not replaced afterwards.
     */
    static InsertableServletImplBeanInfo mBeanInfo;
    /**
     * Cached introspection results, static so every instance returns the same objects; null means
     * not yet built, which is what each getter tests.
     */
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;
    /**
     * Loaded only by _initResourceBundle; the generate methods read it directly, so it must be
     * non-null before any getString call.
     */
    static ResourceBundle mResourceBundle;
    
    //-----------------------------------------------------------
    private static synchronized ResourceBundle _initResourceBundle() {
	// The null test runs inside a synchronized method, so concurrent first callers fetch the
	// bundle only once; getBundle throws MissingResourceException if the bundle cannot be found.
	if (mResourceBundle == null)
	    mResourceBundle = ResourceBundle.getBundle("atg.servlet.pipeline.PipelineBeanInfoResources");
	return mResourceBundle;
    }
    
    //-----------------------------------------------------------
    private InsertableServletImplBeanInfo getInsertableServletImplBeanInfo() {
	// Called for its side effect: loading the bundle here is what lets each generate method
	// dereference mResourceBundle right after calling this method.
	_initResourceBundle();
	if (mBeanInfo == null)
	    mBeanInfo = new InsertableServletImplBeanInfo();
	return mBeanInfo;
    }

    //-----------------------------------------------------------
    private void generateBeanDescriptorData() {
	InsertableServletImplBeanInfo bi = getInsertableServletImplBeanInfo();
	beanDescriptor = new BeanDescriptor(atg.servlet.pipeline.InsertableServletImpl.class);
	beanDescriptor.setExpert(false);
	beanDescriptor.setHidden(false);
	// This getString is outside any try, so a missing key throws MissingResourceException out of
	// getBeanDescriptor.
	beanDescriptor.setShortDescription(mResourceBundle.getString("InsertableServletImpl.shortDescription"));

	// Named attributes stored on the descriptor; the two categories are fixed strings, while the
	// icon value comes from the bundle.
	beanDescriptor.setValue("functionalComponentCategory",
				"Services");
	beanDescriptor.setValue("featureComponentCategory",
				"Pipeline");
	beanDescriptor.setValue("icon",
				mResourceBundle.getString("InsertableServletImpl.icon"));
	// Because beanDescriptor is static, this call writes the same field that was assigned above;
	// the merge call then receives bi.
	bi.setBeanDescriptor(beanDescriptor);
	mergeSuperclassAttributeBeanInfos(atg.servlet.pipeline.InsertableServletImpl.class, bi);
    }

    //-----------------------------------------------------------
    private void generateEventSetDescriptorData() {
	InsertableServletImplBeanInfo bi = getInsertableServletImplBeanInfo();
	// Left empty because no event sets are declared for this class, so the result comes only from
	// the merge helper.
	ConcurrentHashMap eventsets = new ConcurrentHashMap();
	eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.servlet.pipeline.InsertableServletImpl.class, bi, 
						   eventsets);
    }

    //-----------------------------------------------------------
    private void generateMethodDescriptorData() {
	InsertableServletImplBeanInfo bi = getInsertableServletImplBeanInfo();
	ConcurrentHashMap methods = new ConcurrentHashMap();
	// Each descriptor is built in its own try, so a failure such as a missing method or bundle key
	// is printed to System.err and only that entry is left out; the remaining entries and the
	// merge still run.
	try {
	    // The array holds one entry, matching the single PipelineableServlet parameter of the
	    // setter located below.
	    ParameterDescriptor[] pds = new ParameterDescriptor[1];
	    pds[0] = new ParameterDescriptor();
	    pds[0].setName("pInsertAfterServlet");
	    MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.InsertableServletImpl.class, "setInsertAfterServlet", new String[] { "atg.servlet.pipeline.PipelineableServlet" }, null), pds);
	    md.setExpert(false);
	    md.setHidden(false);
	    md.setShortDescription(mResourceBundle.getString("InsertableServletImpl.setInsertAfterServlet.shortDescription"));
	    // Keyed by method signature, so a second descriptor for the same method would replace the
	    // first.
	    methods.put(methodSignature(md.getMethod()), md);
	} catch(Throwable thr) {
	    System.err.println("Error adding method descriptor atg.servlet.pipeline.InsertableServletImpl.setInsertAfterServlet:" );
	    thr.printStackTrace();
	}
	try {
	    MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.InsertableServletImpl.class, "getInsertAfterServlet", null, null));
	    md.setExpert(false);
	    // Hidden, unlike the setter above, and given no short description; doStartService below is
	    // treated the same way.
	    md.setHidden(true);
	    methods.put(methodSignature(md.getMethod()), md);
	} catch(Throwable thr) {
	    System.err.println("Error adding method descriptor atg.servlet.pipeline.InsertableServletImpl.getInsertAfterServlet:" );
	    thr.printStackTrace();
	}
	try {
	    MethodDescriptor md = new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.InsertableServletImpl.class, "doStartService", null, null));
	    md.setExpert(false);
	    md.setHidden(true);
	    methods.put(methodSignature(md.getMethod()), md);
	} catch(Throwable thr) {
	    System.err.println("Error adding method descriptor atg.servlet.pipeline.InsertableServletImpl.doStartService:" );
	    thr.printStackTrace();
	}
	// Runs even when all three entries failed, in which case the map passed in is empty.
	methodDescriptors = mergeSuperclassMethodBeanInfos(atg.servlet.pipeline.InsertableServletImpl.class, bi, methods);
    }

    //-----------------------------------------------------------
    private void generatePropertyDescriptorData() {
	InsertableServletImplBeanInfo bi = getInsertableServletImplBeanInfo();
	ConcurrentHashMap properties = new ConcurrentHashMap();
	// The getter is located with no parameters and the PipelineableServlet type, and the setter
	// with one such parameter and void; PropertyDescriptor throws IntrospectionException if the
	// pair does not fit, and the catch below reports that.
	try {
	    PropertyDescriptor pd = new PropertyDescriptor(
			"insertAfterServlet",
			methodReferenceFor(atg.servlet.pipeline.InsertableServletImpl.class, "getInsertAfterServlet", null, "atg.servlet.pipeline.PipelineableServlet"),
			methodReferenceFor(atg.servlet.pipeline.InsertableServletImpl.class, "setInsertAfterServlet", new String[] {"atg.servlet.pipeline.PipelineableServlet" }, "void"));
	    // Not bound or constrained, and with no editor class, so a tool looks up the editor by the
	    // property's type.
	    pd.setBound(false);
	    pd.setConstrained(false);
	    pd.setPropertyEditorClass(null);
	    pd.setExpert(false);
	    pd.setHidden(false);
	    pd.setShortDescription(mResourceBundle.getString("InsertableServletImpl.insertAfterServlet.shortDescription"));
	    properties.put(pd.getName(), pd);
	} catch(Throwable thr) {
	    System.err.println("Error adding property descriptor atg.servlet.pipeline.InsertableServletImpl.insertAfterServlet:");
	    thr.printStackTrace();
	}
	// Reached whether or not the property descriptor was added, so the result may hold inherited
	// properties only.
	propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.servlet.pipeline.InsertableServletImpl.class, bi, properties);
    }
	
    //-----------------------------------------------------------
    public InsertableServletImplBeanInfo() {
    }

    //-----------------------------------------------------------
    public  BeanDescriptor getBeanDescriptor() {
	// Builds only when null, so a value installed through setBeanDescriptor is returned as is.
	if (beanDescriptor == null) generateBeanDescriptorData();
	return beanDescriptor;
    }

    //-----------------------------------------------------------
    public  void setBeanDescriptor(BeanDescriptor m_beanDescriptor) {
	// Writes the static field, so the value is seen by every instance; passing null makes the next
	// getBeanDescriptor call regenerate it.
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
		
}  // /atg/servlet/pipeline/InsertableServletImplBeanInfo
