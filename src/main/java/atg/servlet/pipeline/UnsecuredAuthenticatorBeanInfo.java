/*
 * Supplies JavaBeans descriptors for UnsecuredAuthenticator. Bean, event set, method and property
 * descriptors live in static fields, so every instance sees the same ones; each getter fills its
 * field on first use by calling a generate method, and each setter replaces it. The generate
 * methods load the pipeline resource bundle, build this class's own entries, of which there is
 * one, a hidden descriptor for authenticate, and hand them with the class to inherited merge
 * calls.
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

public class UnsecuredAuthenticatorBeanInfo extends GeneratedBeanInfo {
    public static String beanInfoGeneratorVersion = "$Id$";

    static UnsecuredAuthenticatorBeanInfo mBeanInfo;
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;
    static ResourceBundle mResourceBundle;

    /**
     * Loads the bundle at most once; the method is synchronized on the class so two first callers
     * cannot both see null and load it twice.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null) {
          mResourceBundle = ResourceBundle.getBundle("atg.servlet.pipeline.PipelineBeanInfoResources");
        }
        return mResourceBundle;
    }

    /**
     * Ensures the bundle is ready before descriptor text is read, then returns the one static
     * instance, creating it on the first call.
     */
    private UnsecuredAuthenticatorBeanInfo getUnsecuredAuthenticatorBeanInfo() {
        _initResourceBundle();
        if (mBeanInfo == null) mBeanInfo = new UnsecuredAuthenticatorBeanInfo();
        return mBeanInfo;
    }

    private void generateBeanDescriptorData() {
        UnsecuredAuthenticatorBeanInfo TmpUnsecuredAuthenticatorBeanInfo = getUnsecuredAuthenticatorBeanInfo();

        beanDescriptor = new BeanDescriptor(atg.servlet.pipeline.UnsecuredAuthenticator.class);
        beanDescriptor.setExpert( false );
        beanDescriptor.setHidden( false );
        // Short description and icon come from keys named after the class; a missing key throws
        // MissingResourceException out of getBeanDescriptor.
        beanDescriptor.setShortDescription( mResourceBundle.getString("UnsecuredAuthenticator.shortDescription") );
        // no beanDescriptor extra fields for Attribute Table
        beanDescriptor.setValue("functionalComponentCategory", "Services");
        beanDescriptor.setValue("featureComponentCategory", "Pipeline");
        // setBeanDescriptor on the shared instance assigns the same static field, so the value
        // merged next is this descriptor.
        beanDescriptor.setValue("icon", mResourceBundle.getString("UnsecuredAuthenticator.icon"));TmpUnsecuredAuthenticatorBeanInfo.setBeanDescriptor( beanDescriptor );
        mergeSuperclassAttributeBeanInfos( atg.servlet.pipeline.UnsecuredAuthenticator.class, TmpUnsecuredAuthenticatorBeanInfo );

    }

    private void generateEventSetDescriptorData() {
        UnsecuredAuthenticatorBeanInfo TmpUnsecuredAuthenticatorBeanInfo = getUnsecuredAuthenticatorBeanInfo();

        ConcurrentHashMap dups = new ConcurrentHashMap();

        // No event sets of its own, so the map stays empty and the cached array is whatever the
        // merge returns.
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos( atg.servlet.pipeline.UnsecuredAuthenticator.class, TmpUnsecuredAuthenticatorBeanInfo, dups);

    }

    private void generateMethodDescriptorData() {
        UnsecuredAuthenticatorBeanInfo TmpUnsecuredAuthenticatorBeanInfo = getUnsecuredAuthenticatorBeanInfo();

        ConcurrentHashMap dups = new ConcurrentHashMap();

        try {

            // Parameter names for authenticate(String, String); the array order must match the
            // type names given to methodReferenceFor.
            ParameterDescriptor pdarr[] = new ParameterDescriptor[2];
            ParameterDescriptor pd;

            pd = new ParameterDescriptor();
            pd.setName( "pUserId" );
            pdarr[0] = pd;

            pd = new ParameterDescriptor();
            pd.setName( "pPassword" );
            pdarr[1] = pd;

            MethodDescriptor md;
            md = new MethodDescriptor( methodReferenceFor(atg.servlet.pipeline.UnsecuredAuthenticator.class, "authenticate", new String[] {"java.lang.String", "java.lang.String"}, null), pdarr );
            md.setExpert( false );
            // Hidden, then stored in dups under its method signature before the merge.
            md.setHidden( true );
            // no Attribute Table
            dups.put( methodSignature(md.getMethod()), md );

        } catch (Throwable md_t) {
            // A failure here is printed to standard error and not rethrown; the merge below still
            // runs, possibly without an entry for authenticate.
            System.err.println("Error adding method descriptor atg.servlet.pipeline.UnsecuredAuthenticator.authenticate:");
            md_t.printStackTrace();
        } // end of catch

        // The merged array is cached, so later calls to getMethodDescriptors return it without
        // rebuilding.
        methodDescriptors = mergeSuperclassMethodBeanInfos( atg.servlet.pipeline.UnsecuredAuthenticator.class, TmpUnsecuredAuthenticatorBeanInfo, dups );

    }

    private void generatePropertyDescriptorData() {
        UnsecuredAuthenticatorBeanInfo TmpUnsecuredAuthenticatorBeanInfo = getUnsecuredAuthenticatorBeanInfo();

        ConcurrentHashMap dups = new ConcurrentHashMap();

        propertyDescriptors = mergeSuperclassPropertyBeanInfos( atg.servlet.pipeline.UnsecuredAuthenticator.class, TmpUnsecuredAuthenticatorBeanInfo, dups );

    }

    public BeanDescriptor getBeanDescriptor() {
        // Rebuilt only while the static field is null.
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
