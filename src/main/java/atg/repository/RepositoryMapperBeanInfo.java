/*
 * Builds, on first request, the JavaBeans descriptors that describe RepositoryMapper: a bean
 * descriptor with a localized short description, descriptors for its seven public methods, its two
 * map properties, and its event sets. Each public getter checks a static cache field and, when it
 * is null, runs the matching generate step. That step gets the shared RepositoryMapperBeanInfo
 * instance, fills a local map of descriptors and passes the map to a superclass merge helper,
 * whose array result is cached. The caches and the resource bundle are static, so every instance
 * of this class shares the same descriptors.
 */
package atg.repository;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class RepositoryMapperBeanInfo extends GeneratedBeanInfo {
    static public String beanInfoGeneratorVersion =
        "$Id$";
    /**
     * Shared instance passed to every merge helper; it is created once by
     * getRepositoryMapperBeanInfo and reused afterwards.
     */
    static RepositoryMapperBeanInfo mBeanInfo = null;
    /**
     * Static caches stay null until the matching getter first runs, or until a setter stores null,
     * which makes the next getter rebuild them.
     */
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;

    /**
     * Loaded once by _initResourceBundle and then read directly by generateBeanDescriptorData for
     * the short description text.
     */
    static ResourceBundle mResourceBundle = null;

    /**
     * Synchronized on the class, so concurrent first calls load the bundle only once.
     * ResourceBundle.getBundle throws MissingResourceException if the named bundle cannot be
     * found, and nothing here catches it.
     */
    private synchronized static ResourceBundle _initResourceBundle ()
    {
        if (mResourceBundle == null)
            mResourceBundle =
                ResourceBundle.getBundle ("atg.repository.RepositoryBeanInfoResources");
        return mResourceBundle;
    }

    /**
     * Loads the resource bundle before returning the shared instance, so each generate step can
     * read mResourceBundle right after calling this method without its own null check.
     */
    private RepositoryMapperBeanInfo getRepositoryMapperBeanInfo ()
    {
        _initResourceBundle ();
        if (mBeanInfo == null)
            mBeanInfo = new RepositoryMapperBeanInfo ();
        return mBeanInfo;
    }

    private void generateBeanDescriptorData () {
        RepositoryMapperBeanInfo repositorymapperbeaninfo = getRepositoryMapperBeanInfo ();

        beanDescriptor =
            new BeanDescriptor(RepositoryMapper.class);
        beanDescriptor.setExpert(false);
        beanDescriptor.setHidden(false);
        // Uses the bundle loaded by the call on 273; getString throws MissingResourceException if
        // the key is absent, and unlike the method and property steps this line has no try around
        // it.
        beanDescriptor.setShortDescription (mResourceBundle.getString ("RepositoryMapper.shortDescription"));
        repositorymapperbeaninfo.setBeanDescriptor (beanDescriptor);
        // Runs after 280 has stored the new descriptor on the shared instance, so the merge sees
        // this class's own bean descriptor.
        mergeSuperclassAttributeBeanInfos (RepositoryMapper.class, repositorymapperbeaninfo);
    }

    private void generateEventSetDescriptorData () {
        RepositoryMapperBeanInfo repositorymapperbeaninfo = getRepositoryMapperBeanInfo ();
        // No event sets are declared here, so this map stays empty and the cached array comes only
        // from what the merge yields for RepositoryMapper.
        ConcurrentHashMap eventsetdescriptors = new ConcurrentHashMap ();
	eventSetDescriptors = mergeSuperclassEventSetBeanInfos (RepositoryMapper.class, repositorymapperbeaninfo, eventsetdescriptors);
    }

    private void generateMethodDescriptorData () {
        RepositoryMapperBeanInfo repositorymapperbeaninfo = getRepositoryMapperBeanInfo ();
        // Keyed by methodSignature of each reflected method, so a method can occur only once; a
        // second put with the same signature would replace the first.
        ConcurrentHashMap methoddescriptors = new ConcurrentHashMap ();
        MethodDescriptor methoddescriptor;
        ParameterDescriptor[] parameterdescriptors = null;
        ParameterDescriptor parameterdescriptor;
        
        // Each descriptor is built in its own try, so a failure is printed to standard error and
        // the remaining descriptors are still added; the failed method is then simply missing from
        // the map.
        try {
        // A single parameter descriptor whose name matches the setter's argument,
        // pRepositoryMappings.
        parameterdescriptors = new ParameterDescriptor[1];
        parameterdescriptor = new ParameterDescriptor ();
        parameterdescriptor.setName ("pRepositoryMappings");
        parameterdescriptors[0] = parameterdescriptor;
        methoddescriptor =
            new MethodDescriptor(
                methodReferenceFor(RepositoryMapper.class, "setRepositoryMappings",
                    new String[] {"java.util.Map"}, null),
                parameterdescriptors);
        methoddescriptor.setExpert(false);
        // Every one of the seven method descriptors in this step is marked hidden and non-expert.
        methoddescriptor.setHidden(true);
        methoddescriptors.put (methodSignature (methoddescriptor.getMethod ()), methoddescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.repository.RepositoryMapper.setRepositoryMappings:");
            t.printStackTrace ();
        }
        
        try {
        // getRepositoryMappings takes no arguments, so no parameter descriptors are passed.
        methoddescriptor =
            new MethodDescriptor(
                methodReferenceFor(RepositoryMapper.class, "getRepositoryMappings",
                    null, null));
        methoddescriptor.setExpert(false);
        methoddescriptor.setHidden(true);
        methoddescriptors.put (methodSignature (methoddescriptor.getMethod ()), methoddescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.repository.RepositoryMapper.getRepositoryMappings:");
            t.printStackTrace ();
        }
        
        try {
        methoddescriptor =
            new MethodDescriptor(
                methodReferenceFor(RepositoryMapper.class, "getReverseRepositoryMappings",
                    null, null));
        methoddescriptor.setExpert(false);
        methoddescriptor.setHidden(true);
        methoddescriptors.put (methodSignature (methoddescriptor.getMethod ()), methoddescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.repository.RepositoryMapper.getReverseRepositoryMappings:");
            t.printStackTrace ();
        }
        
        try {
        // getMappedRepositoryPath, getReverseMappedRepositoryPath and getMappedRepository each
        // take one String path, so each block builds one parameter descriptor named
        // pRepositoryPath.
        parameterdescriptors = new ParameterDescriptor[1];
        parameterdescriptor = new ParameterDescriptor ();
        parameterdescriptor.setName ("pRepositoryPath");
        parameterdescriptors[0] = parameterdescriptor;
        methoddescriptor =
            new MethodDescriptor(
                methodReferenceFor(RepositoryMapper.class, "getMappedRepositoryPath",
                    new String[] {"java.lang.String"}, null),
                parameterdescriptors);
        methoddescriptor.setExpert(false);
        methoddescriptor.setHidden(true);
        methoddescriptors.put (methodSignature (methoddescriptor.getMethod ()), methoddescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.repository.RepositoryMapper.getMappedRepositoryPath:");
            t.printStackTrace ();
        }
        
        try {
        parameterdescriptors = new ParameterDescriptor[1];
        parameterdescriptor = new ParameterDescriptor ();
        parameterdescriptor.setName ("pRepositoryPath");
        parameterdescriptors[0] = parameterdescriptor;
        methoddescriptor =
            new MethodDescriptor(
                methodReferenceFor(RepositoryMapper.class, "getReverseMappedRepositoryPath",
                    new String[] {"java.lang.String"}, null),
                parameterdescriptors);
        methoddescriptor.setExpert(false);
        methoddescriptor.setHidden(true);
        methoddescriptors.put (methodSignature (methoddescriptor.getMethod ()), methoddescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.repository.RepositoryMapper.getReverseMappedRepositoryPath:");
            t.printStackTrace ();
        }
        
        try {
        parameterdescriptors = new ParameterDescriptor[1];
        parameterdescriptor = new ParameterDescriptor ();
        parameterdescriptor.setName ("pRepositoryPath");
        parameterdescriptors[0] = parameterdescriptor;
        methoddescriptor =
            new MethodDescriptor(
                methodReferenceFor(RepositoryMapper.class, "getMappedRepository",
                    new String[] {"java.lang.String"}, null),
                parameterdescriptors);
        methoddescriptor.setExpert(false);
        methoddescriptor.setHidden(true);
        methoddescriptors.put (methodSignature (methoddescriptor.getMethod ()), methoddescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.repository.RepositoryMapper.getMappedRepository:");
            t.printStackTrace ();
        }
        
        try {
        // doStartService is the step in which RepositoryMapper checks that every mapping key and
        // value begins with a slash.
        methoddescriptor =
            new MethodDescriptor(
                methodReferenceFor(RepositoryMapper.class, "doStartService",
                    null, null));
        methoddescriptor.setExpert(false);
        methoddescriptor.setHidden(true);
        methoddescriptors.put (methodSignature (methoddescriptor.getMethod ()), methoddescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.repository.RepositoryMapper.doStartService:");
            t.printStackTrace ();
        }
        
        // The merged array becomes the static cache that getMethodDescriptors returns.
        methodDescriptors = mergeSuperclassMethodBeanInfos (RepositoryMapper.class, repositorymapperbeaninfo, methoddescriptors);
    }

    private void generatePropertyDescriptorData () {
        RepositoryMapperBeanInfo repositorymapperbeaninfo = getRepositoryMapperBeanInfo ();
        PropertyDescriptor propertydescriptor;
        // Keyed by property name, so each of the two properties occurs once.
        ConcurrentHashMap propertydescriptors = new ConcurrentHashMap ();

        try {
        // Supplying both a getter and a setter makes repositoryMappings a read-write property.
        propertydescriptor =
            new PropertyDescriptor(
                "repositoryMappings",
                methodReferenceFor(RepositoryMapper.class, "getRepositoryMappings",
                    null, "java.util.Map"),
                methodReferenceFor(RepositoryMapper.class, "setRepositoryMappings",
                    new String[] {"java.util.Map"}, "void"));
        propertydescriptor.setBound(false);
        propertydescriptor.setConstrained(false);
        propertydescriptor.setPropertyEditorClass(null);
        propertydescriptor.setExpert(false);
        propertydescriptor.setHidden(true);
        // As with the methods, a failure while building this descriptor only prints the error, so
        // the property is left out and the next one is still tried.
        propertydescriptors.put (propertydescriptor.getName (), propertydescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.repository.RepositoryMapper.repositoryMappings:");
            t.printStackTrace ();
        }
        
        try {
        // A null write method makes reverseRepositoryMappings read-only, which matches
        // RepositoryMapper, where that map is filled only inside setRepositoryMappings.
        propertydescriptor =
            new PropertyDescriptor(
                "reverseRepositoryMappings",
                methodReferenceFor(RepositoryMapper.class, "getReverseRepositoryMappings",
                    null, "java.util.Map"),
                null);
        propertydescriptor.setBound(false);
        propertydescriptor.setConstrained(false);
        propertydescriptor.setPropertyEditorClass(null);
        propertydescriptor.setExpert(false);
        propertydescriptor.setHidden(true);
        propertydescriptors.put (propertydescriptor.getName (), propertydescriptor);
        } catch (Throwable t) {
            System.err.println ("Error adding property descriptor atg.repository.RepositoryMapper.reverseRepositoryMappings:");
            t.printStackTrace ();
        }
        
        // The merged array becomes the static cache that getPropertyDescriptors returns.
        propertyDescriptors = mergeSuperclassPropertyBeanInfos (RepositoryMapper.class, repositorymapperbeaninfo, propertydescriptors);
    }

    /**
     * Built lazily: the first call generates the descriptor and later calls return the cached one.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        if (beanDescriptor == null) {
            generateBeanDescriptorData ();
        }
        return beanDescriptor;
    }

    /**
     * Replaces the shared static descriptor for every instance; passing null makes the next
     * getBeanDescriptor call rebuild it from the bundle.
     */
    public void setBeanDescriptor(BeanDescriptor beandescriptor) {
        beanDescriptor = beandescriptor;
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        // The first call runs the merge over an empty local map; later calls return the cached
        // array.
        if (eventSetDescriptors == null) {
            generateEventSetDescriptorData ();
        }
        return eventSetDescriptors;
    }

    public void setEventSetDescriptors(EventSetDescriptor[] eventsetdescriptors) {
        // Overwrites the shared array, so all callers see the replacement.
        eventSetDescriptors = eventsetdescriptors;
    }

    public MethodDescriptor[] getMethodDescriptors() {
        // Generated on first use; any method that failed in its try block is absent from the
        // result.
        if (methodDescriptors == null) {
            generateMethodDescriptorData ();
        }
        return methodDescriptors;
    }

    public void setMethodDescriptors(MethodDescriptor[] methoddescriptors) {
        // Replacing the array skips generation until the cache is set back to null.
        methodDescriptors = methoddescriptors;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        // Generated on first use; the array holds at most the two local properties plus whatever
        // the merge adds.
        if (propertyDescriptors == null) {
            generatePropertyDescriptorData ();
        }
        return propertyDescriptors;
    }

    public void setPropertyDescriptors(PropertyDescriptor[] propertydescriptors) {
        // Overwrites the shared property array for all instances.
        propertyDescriptors = propertydescriptors;
    }
}
