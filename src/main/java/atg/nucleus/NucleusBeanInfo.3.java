package atg.nucleus;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BeanInfo for Nucleus. Each descriptor family is built lazily on the first get and then kept in a
 * static field, so every instance of this class shares one set of descriptors.
 */
public class NucleusBeanInfo extends GeneratedBeanInfo
{
    //-------------------------------------
    static BeanDescriptor beanDescriptor;
    
    static EventSetDescriptor[] eventSetDescriptors;
    
    static MethodDescriptor[] methodDescriptors;
    
    static PropertyDescriptor[] propertyDescriptors;
    
    /**
     * This bundle supplies the short description text for visible properties. If a key is missing,
     * or the bundle is null when a lookup runs, the resulting exception is caught by that
     * property's own catch, and the property is left out of the result.
     */
    static ResourceBundle mResourceBundle;

    //-------------------------------------
    private void generatePropertyDescriptorData() {

        // This is fetched before any descriptor is built because it is passed to the superclass
        // merge at the end, together with the descriptors collected here.
        NucleusBeanInfo nucleusBeanInfo = getNucleusBeanInfo();

        // - - - - - - - - - - - - - - - - - - - - - - -         
        ConcurrentHashMap propertyDescriptors = new ConcurrentHashMap();
        
        // One variable is reused by every block. Each block assigns it before any other use, so a
        // failure in one block cannot leak a half-built descriptor into the next put.
        PropertyDescriptor prop;
        
        // Every property is built inside its own try block that catches Throwable. A bad accessor
        // or a missing bundle key therefore drops only that one property and prints a trace to
        // stderr. The rest still load, and the caller never sees the error.
        try {
            // This is read-only: the write method is null, so the JavaBeans PropertyDescriptor
            // constructor accepts it with just a getter. The getter uses the "is" prefix, which
            // the boolean type allows. Because the property is hidden, it gets no short
            // description.
            prop = new PropertyDescriptor("singleNucleus", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isSingleNucleus", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                // The bound, constrained, editor and expert flags are set explicitly to the
                // JavaBeans defaults in every block. This keeps each block self-contained when it
                // is copied to make a new one.
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            // Hidden properties skip setShortDescription, so they never depend on the resource
            // bundle.
            prop.setHidden(true);
            // The descriptor is added only after every setter has succeeded, so a property whose
            // description lookup fails is missing from the map rather than present without a
            // description.
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.singleNucleus:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This one is read-write. The getter returns int, the setter takes int, and the two
            // types must match or the constructor throws, which sends this block to its catch.
            prop = new PropertyDescriptor("referenceCount", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getReferenceCount", null, "int"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setReferenceCount", new String[] {"int"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            // The bundle key follows the pattern "Nucleus.<propertyName>.shortDescription".
            // Renaming the property means renaming the key too, or this property disappears from
            // the result.
            prop.setShortDescription(mResourceBundle.getString("Nucleus.referenceCount.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.referenceCount:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-only hidden property typed as java.util.Locale.
            prop = new PropertyDescriptor("defaultLocale", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getDefaultLocale", null, "java.util.Locale"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.defaultLocale:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean that uses a "get" prefix instead of "is". The getter is
            // named explicitly, so the prefix convention does not affect how it is found.
            prop = new PropertyDescriptor("warningAboutImproperScopeAccess", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getWarningAboutImproperScopeAccess", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setWarningAboutImproperScopeAccess", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.warningAboutImproperScopeAccess.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.warningAboutImproperScopeAccess:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This one is write-only: the read method is null and only the File setter is given.
            // The constructor accepts a null getter as long as a setter is present.
            prop = new PropertyDescriptor("documentRoot", //$NON-NLS-1$
                            null,
                            methodReferenceFor(Nucleus.class, "setDocumentRoot", new String[] {"java.io.File"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            // This visible property sets no short description, so it does not need the bundle.
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.documentRoot:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only, exposing the configurator object. It is visible and has a bundle
            // description.
            prop = new PropertyDescriptor("beanConfigurator", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getBeanConfigurator", null, "atg.nucleus.BeanConfigurator"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.beanConfigurator.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.beanConfigurator:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only and visible. Its getter returns the AllowedClasses object. The
            // separate allowedClassNames property further down is the read-write String array.
            prop = new PropertyDescriptor("allowedClasses", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getAllowedClasses", null, "atg.nucleus.AllowedClasses"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.allowedClasses.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.allowedClasses:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write String. The setter's single parameter type string must name the
            // same type the getter returns.
            prop = new PropertyDescriptor("initialServiceName", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getInitialServiceName", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setInitialServiceName", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.initialServiceName.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.initialServiceName:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only and hidden. The getter returns another Nucleus.
            prop = new PropertyDescriptor("systemNucleus", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getSystemNucleus", null, "atg.nucleus.Nucleus"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.systemNucleus:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-write, and both accessors use File arrays. The array type is written
            // with the "[]" suffix in the type strings.
            prop = new PropertyDescriptor("configPath", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigPath", null, "java.io.File[]"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setConfigPath", new String[] {"java.io.File[]"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.configPath.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configPath:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only and visible, with a description.
            prop = new PropertyDescriptor("propertyValueFormatters", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getPropertyValueFormatters", null, "atg.nucleus.PropertyValueFormatters"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.propertyValueFormatters.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.propertyValueFormatters:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-write and hidden, typed as ConfigCreationFilter.
            prop = new PropertyDescriptor("creationFilter", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getCreationFilter", null, "atg.nucleus.ConfigCreationFilter"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setCreationFilter", new String[] {"atg.nucleus.ConfigCreationFilter"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.creationFilter:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only and visible, with a description.
            prop = new PropertyDescriptor("configurationFileSystems", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigurationFileSystems", null, "atg.nucleus.ConfigurationFileSystems"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.configurationFileSystems.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configurationFileSystems:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-only hidden boolean with an "is" getter.
            prop = new PropertyDescriptor("firstTime", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isFirstTime", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.firstTime:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only and hidden, typed as an array of VirtualFileSystem.
            prop = new PropertyDescriptor("configFileSystems", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigFileSystems", null, "atg.vfs.VirtualFileSystem[]"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configFileSystems:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-write and hidden, typed as ClassLoader.
            prop = new PropertyDescriptor("classLoader", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getClassLoader", null, "java.lang.ClassLoader"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setClassLoader", new String[] {"java.lang.ClassLoader"}, "void"));             //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.classLoader:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-write and hidden, typed as String.
            prop = new PropertyDescriptor("preInitialServiceName", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getPreInitialServiceName", null, "java.lang.String"),                              //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setPreInitialServiceName", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.preInitialServiceName:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only and visible, with a description.
            prop = new PropertyDescriptor("configurationFinder", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigurationFinder", null, "atg.nucleus.ConfigurationFinder"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.configurationFinder.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configurationFinder:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-write and hidden.
            prop = new PropertyDescriptor("componentProxyFactory", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getComponentProxyFactory", null, "atg.nucleus.ComponentProxyFactory"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setComponentProxyFactory", new String[] {"atg.nucleus.ComponentProxyFactory"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.componentProxyFactory:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write String. It is visible, with a description.
            prop = new PropertyDescriptor("defaultRegion", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getDefaultRegion", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setDefaultRegion", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.defaultRegion.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.defaultRegion:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only and hidden, typed as ComponentSecurityDomain.
            prop = new PropertyDescriptor("securityDomain", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getSecurityDomain", null, "atg.nucleus.ComponentSecurityDomain"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.securityDomain:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write hidden String. The object it configures is exposed separately
            // through the read-only adminServletConfiguration property.
            prop = new PropertyDescriptor("adminServletConfigurationPath", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getAdminServletConfigurationPath", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setAdminServletConfigurationPath", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.adminServletConfigurationPath:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This one is write-only and hidden. The related read-only flag is exposed as
            // cachingGlobalComponents, which has its own "is" getter.
            prop = new PropertyDescriptor("cacheGlobalComponents", //$NON-NLS-1$
                            null,
                            methodReferenceFor(Nucleus.class, "setCacheGlobalComponents", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.cacheGlobalComponents:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-write and typed as Throwable. It is visible, with a description.
            prop = new PropertyDescriptor("licenseFailureException", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getLicenseFailureException", null, "java.lang.Throwable"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setLicenseFailureException", new String[] {"java.lang.Throwable"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.licenseFailureException.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.licenseFailureException:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-only String. It is visible, with a description.
            prop = new PropertyDescriptor("servletInfo", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getServletInfo", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.servletInfo.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.servletInfo:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean with a "get" getter. It is visible, with a description.
            prop = new PropertyDescriptor("logResourceNames", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getLogResourceNames", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setLogResourceNames", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.logResourceNames.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.logResourceNames:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only and typed as long. It is visible, with a description.
            prop = new PropertyDescriptor("startTime", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getStartTime", null, "long"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.startTime.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.startTime:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean with an "is" getter. It is hidden.
            prop = new PropertyDescriptor("disableConfigurationCache", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isDisableConfigurationCache", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setDisableConfigurationCache", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.disableConfigurationCache:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only and typed as javax.servlet.ServletContext. Resolving that type
            // needs the servlet API on the class path. If it is absent, the Throwable catch drops
            // only this property.
            prop = new PropertyDescriptor("servletContext", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getServletContext", null, "javax.servlet.ServletContext"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.servletContext.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.servletContext:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write String and hidden.
            prop = new PropertyDescriptor("originalConfigPath", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getOriginalConfigPath", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setOriginalConfigPath", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.originalConfigPath:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write String. It is visible, with a description.
            prop = new PropertyDescriptor("relativePathPrefix", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getRelativePathPrefix", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setRelativePathPrefix", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.relativePathPrefix.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.relativePathPrefix:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write String array. It is visible but sets no description.
            prop = new PropertyDescriptor("allowedClassNames", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getAllowedClassNames", null, "java.lang.String[]"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setAllowedClassNames", new String[] {"java.lang.String[]"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.allowedClassNames.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.allowedClassNames:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only and hidden, typed as SoftSelfCleaningCache.
            prop = new PropertyDescriptor("globalComponentCache", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getGlobalComponentCache", null, "atg.nucleus.SoftSelfCleaningCache"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.globalComponentCache:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean and hidden.
            prop = new PropertyDescriptor("registerSessionComponents", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getRegisterSessionComponents", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setRegisterSessionComponents", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.registerSessionComponents:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-only boolean with a "get" getter. It is visible, with a description.
            prop = new PropertyDescriptor("shellRestart", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getShellRestart", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.shellRestart.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.shellRestart:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This one is write-only and hidden. It has a boolean setter and no getter.
            prop = new PropertyDescriptor("registerNucleusShutdownHook", //$NON-NLS-1$
                            null,
                            methodReferenceFor(Nucleus.class, "setRegisterNucleusShutdownHook", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.registerNucleusShutdownHook:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean and hidden.
            prop = new PropertyDescriptor("enableClassReplacement", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getEnableClassReplacement", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setEnableClassReplacement", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.enableClassReplacement:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write String. It is visible, with a description.
            prop = new PropertyDescriptor("nextServlet", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getNextServlet", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setNextServlet", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.nextServlet.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.nextServlet:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only, typed as NameUnresolver from the atg.naming package. It is
            // visible, with a description.
            prop = new PropertyDescriptor("nameUnresolver", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getNameUnresolver", null, "atg.naming.NameUnresolver"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.nameUnresolver.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.nameUnresolver:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This one is write-only and hidden. The setter takes a ComponentListener array.
            prop = new PropertyDescriptor("additionalComponentListeners", //$NON-NLS-1$
                            null,
                            methodReferenceFor(Nucleus.class, "setAdditionalComponentListeners", new String[] {"atg.nucleus.ComponentListener[]"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.additionalComponentListeners:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-only boolean with an "is" getter. It is hidden.
            prop = new PropertyDescriptor("stopping", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isStopping", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.stopping:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-write and typed as ConfigurationPropertyFilter. The property name and
            // the type name differ, so the type strings must stay as written.
            prop = new PropertyDescriptor("configurationPropertyExceptionFilter", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigurationPropertyExceptionFilter", null, "atg.nucleus.ConfigurationPropertyFilter"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setConfigurationPropertyExceptionFilter", new String[] {"atg.nucleus.ConfigurationPropertyFilter"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.configurationPropertyExceptionFilter.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configurationPropertyExceptionFilter:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-only String array. It is visible, with a description.
            prop = new PropertyDescriptor("configPathNames", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigPathNames", null, "java.lang.String[]"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.configPathNames.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configPathNames:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean with an "is" getter. It is hidden.
            prop = new PropertyDescriptor("dumpReferenceChains", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isDumpReferenceChains", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setDumpReferenceChains", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.dumpReferenceChains:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-write and typed as long. It is visible but sets no description.
            prop = new PropertyDescriptor("configurationCheckMilliseconds", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigurationCheckMilliseconds", null, "long"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setConfigurationCheckMilliseconds", new String[] {"long"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configurationCheckMilliseconds:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean. It is visible, with a description.
            prop = new PropertyDescriptor("createSourceTemplates", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getCreateSourceTemplates", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setCreateSourceTemplates", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.createSourceTemplates.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.createSourceTemplates:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-only boolean and hidden. It pairs with the write-only
            // cacheGlobalComponents property above.
            prop = new PropertyDescriptor("cachingGlobalComponents", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isCachingGlobalComponents", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.cachingGlobalComponents:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-write and hidden, typed as a StartupComponentProcessor array.
            prop = new PropertyDescriptor("beforeStartupComponentProcessors", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getBeforeStartupComponentProcessors", null, "atg.nucleus.StartupComponentProcessor[]"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setBeforeStartupComponentProcessors", new String[] {"atg.nucleus.StartupComponentProcessor[]"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.beforeStartupComponentProcessors:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean and hidden.
            prop = new PropertyDescriptor("oldParamBehavior", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getOldParamBehavior", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setOldParamBehavior", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.oldParamBehavior:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // The name starts with two capitals, so it is kept as "GCAfterStartup" and not
            // decapitalized. The bundle key uses the same spelling.
            prop = new PropertyDescriptor("GCAfterStartup", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isGCAfterStartup", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setGCAfterStartup", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.GCAfterStartup.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.GCAfterStartup:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write String array. It is visible but sets no description.
            prop = new PropertyDescriptor("applicationNames", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getApplicationNames", null, "java.lang.String[]"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setApplicationNames", new String[] {"java.lang.String[]"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.applicationNames:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write String. It is visible, with a description.
            prop = new PropertyDescriptor("adminServerPrefix", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getAdminServerPrefix", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setAdminServerPrefix", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.adminServerPrefix.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.adminServerPrefix:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-write and hidden. Its type comes from the atg.nucleus.registry package.
            prop = new PropertyDescriptor("nucleusRegistry", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getNucleusRegistry", null, "atg.nucleus.registry.NucleusRegistry"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setNucleusRegistry", new String[] {"atg.nucleus.registry.NucleusRegistry"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.nucleusRegistry:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-write and hidden, typed as ComponentLockManager.
            prop = new PropertyDescriptor("componentLockManager", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getComponentLockManager", null, "atg.nucleus.ComponentLockManager"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setComponentLockManager", new String[] {"atg.nucleus.ComponentLockManager"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.componentLockManager:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only and hidden. The getter returns a Nucleus.
            prop = new PropertyDescriptor("globalNucleus", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getGlobalNucleus", null, "atg.nucleus.Nucleus"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.globalNucleus:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-write and hidden, typed as a raw java.util.Map.
            prop = new PropertyDescriptor("remappedScopes", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getRemappedScopes", null, "java.util.Map"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setRemappedScopes", new String[] {"java.util.Map"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.remappedScopes:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only and hidden. The matching path string is the
            // adminServletConfigurationPath property.
            prop = new PropertyDescriptor("adminServletConfiguration", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getAdminServletConfiguration", null, "atg.nucleus.AdminServletConfiguration"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.adminServletConfiguration:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean and hidden.
            prop = new PropertyDescriptor("allowReloadableComponents", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getAllowReloadableComponents", null, "boolean"),  //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setAllowReloadableComponents", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.allowReloadableComponents:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-write and typed as byte[]. It is visible but sets no description.
            prop = new PropertyDescriptor("allowedClassNamesSignature", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getAllowedClassNamesSignature", null, "byte[]"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setAllowedClassNamesSignature", new String[] {"byte[]"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.allowedClassNamesSignature:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean. It is visible, with a description.
            prop = new PropertyDescriptor("enableLinks", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getEnableLinks", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setEnableLinks", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.enableLinks.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.enableLinks:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean. It is visible, with a description.
            prop = new PropertyDescriptor("checkForSerFiles", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getCheckForSerFiles", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setCheckForSerFiles", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.checkForSerFiles.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.checkForSerFiles:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean and hidden. The name is used exactly as it appears.
            prop = new PropertyDescriptor("sendD4StyleEvents", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getSendD4StyleEvents", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setSendD4StyleEvents", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.sendD4StyleEvents:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean. It is visible, with a description.
            prop = new PropertyDescriptor("useJavaConfigurationFinder", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getUseJavaConfigurationFinder", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setUseJavaConfigurationFinder", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.useJavaConfigurationFinder.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.useJavaConfigurationFinder:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only and typed as javax.servlet.ServletConfig. Like servletContext, it
            // depends on the servlet API being loadable.
            prop = new PropertyDescriptor("servletConfig", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getServletConfig", null, "javax.servlet.ServletConfig"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.servletConfig.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.servletConfig:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-write and hidden, typed as a raw Map.
            prop = new PropertyDescriptor("classReplacementMap", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getClassReplacementMap", null, "java.util.Map"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setClassReplacementMap", new String[] {"java.util.Map"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.classReplacementMap:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean. It is visible, with a description.
            prop = new PropertyDescriptor("checkFileNameCase", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getCheckFileNameCase", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setCheckFileNameCase", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.checkFileNameCase.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.checkFileNameCase:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write String array. It is visible but sets no description.
            prop = new PropertyDescriptor("applicationURLs", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getApplicationURLs", null, "java.lang.String[]"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setApplicationURLs", new String[] {"java.lang.String[]"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.applicationURLs:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean and hidden.
            prop = new PropertyDescriptor("registerRequestComponents", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getRegisterRequestComponents", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setRegisterRequestComponents", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.registerRequestComponents:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-write and typed as java.util.Properties. It is visible, with a
            // description.
            prop = new PropertyDescriptor("environment", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getEnvironment", null, "java.util.Properties"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setEnvironment", new String[] {"java.util.Properties"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.environment.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.environment:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-write and hidden. Its type comes from the atg.nucleus.dms package.
            prop = new PropertyDescriptor("messageSource", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getMessageSource", null, "atg.nucleus.dms.DASMessageSource"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setMessageSource", new String[] {"atg.nucleus.dms.DASMessageSource"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.messageSource:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only and visible, with a description.
            prop = new PropertyDescriptor("javaConfigurationClassLoaders", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getJavaConfigurationClassLoaders", null, "atg.nucleus.JavaConfigurationClassLoaders"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.javaConfigurationClassLoaders.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.javaConfigurationClassLoaders:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is the only property here that carries an extra named attribute. The
            // "PCCexpert" value is stored on the descriptor through FeatureDescriptor.setValue,
            // separately from the standard expert flag, which stays false.
            prop = new PropertyDescriptor("configurationListeners", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigurationListeners", null, "atg.nucleus.ConfigurationListener[]"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setConfigurationListeners", new String[] {"atg.nucleus.ConfigurationListener[]"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.configurationListeners.shortDescription")); //$NON-NLS-1$
                
            // Set PCC expert flag
            prop.setValue("PCCexpert", "true"); //$NON-NLS-1$ //$NON-NLS-2$
            // Setting the same attribute key again overwrites it with the same value, so the
            // descriptor ends up with one "PCCexpert" entry.
            prop.setValue("PCCexpert", "true"); //$NON-NLS-1$ //$NON-NLS-2$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configurationListeners:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write String. It is visible, with a description.
            prop = new PropertyDescriptor("defaultLanguage", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getDefaultLanguage", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setDefaultLanguage", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.defaultLanguage.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.defaultLanguage:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write String. It is visible, with a description.
            prop = new PropertyDescriptor("configurationCompileCommand", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getConfigurationCompileCommand", null, "java.lang.String"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setConfigurationCompileCommand", new String[] {"java.lang.String"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(false);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.configurationCompileCommand.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configurationCompileCommand:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is read-only and hidden, typed as GlobalScopeManager.
            prop = new PropertyDescriptor("scopeManager", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getScopeManager", null, "atg.nucleus.GlobalScopeManager"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.scopeManager:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-only boolean with an "is" getter. It is hidden.
            prop = new PropertyDescriptor("configFileSystemsCreated", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isConfigFileSystemsCreated", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.configFileSystemsCreated:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This one is hidden but still sets a short description, so unlike the other hidden
            // properties it depends on the bundle key. If the key is missing, the property is
            // dropped.
            prop = new PropertyDescriptor("userAuthority", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "getUserAuthority", null, "atg.security.UserAuthority"), //$NON-NLS-1$//$NON-NLS-2$
                            null);
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            prop.setShortDescription(mResourceBundle.getString("Nucleus.userAuthority.shortDescription")); //$NON-NLS-1$
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.userAuthority:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean with an "is" getter. It is hidden.
            prop = new PropertyDescriptor("removeInitialLogListeners", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isRemoveInitialLogListeners", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setRemoveInitialLogListeners", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.removeInitialLogListeners:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        try {
            // This is a read-write boolean with an "is" getter. It is hidden.
            prop = new PropertyDescriptor("debugComponentLocking", //$NON-NLS-1$
                            methodReferenceFor(Nucleus.class, "isDebugComponentLocking", null, "boolean"), //$NON-NLS-1$//$NON-NLS-2$
                            methodReferenceFor(Nucleus.class, "setDebugComponentLocking", new String[] {"boolean"}, "void")); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
                prop.setBound(false);
            prop.setConstrained(false);
            prop.setPropertyEditorClass(null);
            prop.setExpert(false);
            prop.setHidden(true);
            propertyDescriptors.put(prop.getName(), prop);
        } catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.nucleus.Nucleus.debugComponentLocking:"); //$NON-NLS-1$
            e.printStackTrace();
        }
        // The collected map is combined with the superclass descriptors for Nucleus, and the
        // result is stored in the shared static array. This runs even if every block above failed,
        // in which case the map passed in is empty.
        NucleusBeanInfo.propertyDescriptors = mergeSuperclassPropertyBeanInfos(Nucleus.class, nucleusBeanInfo, propertyDescriptors); 
    }

    //-------------------------------------
    public BeanDescriptor getBeanDescriptor () {
        // A null field means the descriptor has not been built yet. After the first build, later
        // calls return the cached value.
        if (beanDescriptor == null)
            generateBeanDescriptorData(); 
        return beanDescriptor; 
    }

    //-------------------------------------
    public void setBeanDescriptor (BeanDescriptor beanDescriptor) {
        // This writes the shared static field, so it affects every instance. Passing null makes
        // the next get rebuild the descriptor.
        NucleusBeanInfo.beanDescriptor = beanDescriptor; 
    }

    //-------------------------------------
    public EventSetDescriptor[] getEventSetDescriptors () {
        // This is built lazily on the first call, then cached in the static field.
        if (eventSetDescriptors == null)
            generateEventSetDescriptorData(); 
        return eventSetDescriptors; 
    }

    //-------------------------------------
    public void setEventSetDescriptors (EventSetDescriptor[] eventSetDescriptors) {
        // This replaces the shared array for all instances. Null forces a rebuild on the next get.
        NucleusBeanInfo.eventSetDescriptors = eventSetDescriptors; 
    }

    //-------------------------------------
    public MethodDescriptor[] getMethodDescriptors () {
        // This is built lazily on the first call, then cached in the static field.
        if (methodDescriptors == null)
            generateMethodDescriptorData(); 
        return methodDescriptors; 
    }

    //-------------------------------------
    public void setMethodDescriptors (MethodDescriptor[] methodDescriptors) {
        // This replaces the shared array for all instances. Null forces a rebuild on the next get.
        NucleusBeanInfo.methodDescriptors = methodDescriptors; 
    }

    //-------------------------------------
    public PropertyDescriptor[] getPropertyDescriptors () {
        // On the first call this runs the whole build above, including any stderr traces from
        // failed properties. Later calls reuse the merged array.
        if (propertyDescriptors == null)
            generatePropertyDescriptorData(); 
        return propertyDescriptors; 
    }

    //-------------------------------------
    public void setPropertyDescriptors (PropertyDescriptor[] propertyDescriptors) {
        // This replaces the merged array shared by all instances. Setting null makes the next get
        // rebuild it, which also repeats any stderr output.
        NucleusBeanInfo.propertyDescriptors = propertyDescriptors; 
    }

}
