/*
 * Describes the EnableHttpsProtocol bean to JavaBeans introspection by declaring fifteen method
 * descriptors and seven property descriptors of its own, every one marked hidden and not expert.
 * Each public getter fills its static descriptor field on first use by running the matching
 * generate method. That method collects this class's own descriptors in a map and passes the map
 * to a superclass merge helper, whose result becomes the stored array. All descriptor fields, the
 * shared instance and the resource bundle are static, so every instance reads and writes the same
 * values. A descriptor that cannot be built is reported on standard error and left out, while the
 * rest are still returned.
 */
package atg.service.dynamo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;

/**
 * Getters build their descriptors lazily and cache them in static fields, so the build work
 * happens once per class rather than once per instance.
 */
public class EnableHttpsProtocolBeanInfo extends atg.beaninfo.GeneratedBeanInfo {

    public static String beanInfoGeneratorVersion = "$Id$";

    /**
     * Shared instance handed to the merge helpers and setters by every generate method; created on
     * the first call to getEnableHttpsProtocolBeanInfo and reused after that.
     */
    static EnableHttpsProtocolBeanInfo mBeanInfo;
    
    /**
     * Each of these four fields is null until its getter first runs, and a getter rebuilds its
     * field only while it is still null.
     */
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;

    /** Additional translatable resources for beans */
    static java.util.ResourceBundle mResourceBundle;

    /**
     * Locks on the class so that concurrent first callers load the bundle only once, and later
     * calls return the cached bundle without reloading it.
     */
    private static synchronized java.util.ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null) {
            // ResourceBundle.getBundle throws MissingResourceException when no bundle of this name
            // exists; that exception is not caught here or in any caller in this class, so it
            // reaches whoever asked for a descriptor.
            mResourceBundle = java.util.ResourceBundle
                .getBundle("atg.service.dynamo.DynamoBeanInfoResources");
        }
        return mResourceBundle;
    }

    /**
     * Returns the shared instance, creating it on first use, and loads the resource bundle before
     * any descriptor work starts.
     */
    private EnableHttpsProtocolBeanInfo getEnableHttpsProtocolBeanInfo() {
        // The returned bundle is not needed here; the call is made so that mResourceBundle is
        // filled before descriptors are built.
        _initResourceBundle();
        if (mBeanInfo == null)
            mBeanInfo = new EnableHttpsProtocolBeanInfo();
        return mBeanInfo;
    }

    /**
     * Runs outside any try block, so a failure in the bundle load or the superclass merge leaves
     * beanDescriptor as set so far and propagates to getBeanDescriptor's caller.
     */
    private void generateBeanDescriptorData() {
        EnableHttpsProtocolBeanInfo beanInfo = getEnableHttpsProtocolBeanInfo(); 
        // The static field is assigned directly here and again through setBeanDescriptor on the
        // next line, so both routes leave the same descriptor in place.
        beanDescriptor = new BeanDescriptor(EnableHttpsProtocol.class);
        beanInfo.setBeanDescriptor(beanDescriptor);
        // Merge any superclass attribute bean info
        mergeSuperclassAttributeBeanInfos(EnableHttpsProtocol.class, beanInfo);
    }

    /**
     * No event sets are declared here, so the stored array comes only from what the superclass
     * merge returns for an empty map.
     */
    private void generateEventSetDescriptorData() {
        EnableHttpsProtocolBeanInfo beanInfo = getEnableHttpsProtocolBeanInfo(); 
        // ConcurrentHashMap rejects null keys and values with NullPointerException, so any such
        // put in the generate methods is caught by that entry's catch and the entry is skipped.
        java.util.Map<String, EventSetDescriptor> eventSetDescMap = 
            new java.util.concurrent.ConcurrentHashMap<String, EventSetDescriptor>();
        // Merge in inherited event set descriptors
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(EnableHttpsProtocol.class,
            beanInfo, eventSetDescMap);
    }

    /**
     * Each method gets its own try block, so one failed lookup drops only that entry; for example,
     * if setTrustStore cannot be resolved, the other fourteen are still merged.
     */
    private void generateMethodDescriptorData() {
        EnableHttpsProtocolBeanInfo beanInfo = getEnableHttpsProtocolBeanInfo(); 
	    // Keyed by method signature, so two descriptors resolving to the same signature keep only
	    // the one put last.
	    java.util.Map<String, MethodDescriptor> methodDescMap = 
            new java.util.concurrent.ConcurrentHashMap<String, MethodDescriptor>();
        // Add MethodDescriptor objects for declared methods
        
        try {
            // One ParameterDescriptor per parameter of the method; its name is the only detail
            // supplied.
            ParameterDescriptor[] pds = new ParameterDescriptor[] {
                new ParameterDescriptor()
            };
            pds[0].setName("pEnabled");
            // The third argument lists parameter type names, or null for none. The fourth is null
            // for every method descriptor here, whereas the property section passes a return type
            // name in that position.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(EnableHttpsProtocol.class,
                "setEnabled", new String[] {"boolean"}, null), pds);
            md.setExpert(false);
            // Hidden keeps the method out of ordinary tool views, and the expert flag is left off.
            md.setHidden(true);
            methodDescMap.put(methodSignature(md.getMethod()), md);
          }
          catch (Throwable e) {
            // Catching Throwable means even errors such as a missing class are reported and
            // skipped rather than ending the whole build.
            System.err.println("Error adding method descriptor atg.service.dynamo.EnableHttpsProtocol.setEnabled:");
            e.printStackTrace();
          }
        
        
        try {
            // A no-argument lookup, so no ParameterDescriptor array is passed.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(EnableHttpsProtocol.class,
                "isEnabled", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodDescMap.put(methodSignature(md.getMethod()), md);
          }
          catch (Throwable e) {
            System.err.println("Error adding method descriptor atg.service.dynamo.EnableHttpsProtocol.isEnabled:");
            e.printStackTrace();
          }
        
        
        try {
            ParameterDescriptor[] pds = new ParameterDescriptor[] {
                new ParameterDescriptor()
            };
            pds[0].setName("pTrustStore");
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(EnableHttpsProtocol.class,
                "setTrustStore", new String[] {"java.io.File"}, null), pds);
            md.setExpert(false);
            md.setHidden(true);
            methodDescMap.put(methodSignature(md.getMethod()), md);
          }
          catch (Throwable e) {
            System.err.println("Error adding method descriptor atg.service.dynamo.EnableHttpsProtocol.setTrustStore:");
            e.printStackTrace();
          }
        
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(EnableHttpsProtocol.class,
                "getTrustStore", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodDescMap.put(methodSignature(md.getMethod()), md);
          }
          catch (Throwable e) {
            System.err.println("Error adding method descriptor atg.service.dynamo.EnableHttpsProtocol.getTrustStore:");
            e.printStackTrace();
          }
        
        
        try {
            ParameterDescriptor[] pds = new ParameterDescriptor[] {
                new ParameterDescriptor()
            };
            pds[0].setName("pTrustStorePassword");
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(EnableHttpsProtocol.class,
                "setTrustStorePassword", new String[] {"java.lang.String"}, null), pds);
            md.setExpert(false);
            md.setHidden(true);
            methodDescMap.put(methodSignature(md.getMethod()), md);
          }
          catch (Throwable e) {
            System.err.println("Error adding method descriptor atg.service.dynamo.EnableHttpsProtocol.setTrustStorePassword:");
            e.printStackTrace();
          }
        
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(EnableHttpsProtocol.class,
                "getTrustStorePassword", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodDescMap.put(methodSignature(md.getMethod()), md);
          }
          catch (Throwable e) {
            System.err.println("Error adding method descriptor atg.service.dynamo.EnableHttpsProtocol.getTrustStorePassword:");
            e.printStackTrace();
          }
        
        
        try {
            ParameterDescriptor[] pds = new ParameterDescriptor[] {
                new ParameterDescriptor()
            };
            pds[0].setName("pTrustStoreType");
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(EnableHttpsProtocol.class,
                "setTrustStoreType", new String[] {"java.lang.String"}, null), pds);
            md.setExpert(false);
            md.setHidden(true);
            methodDescMap.put(methodSignature(md.getMethod()), md);
          }
          catch (Throwable e) {
            System.err.println("Error adding method descriptor atg.service.dynamo.EnableHttpsProtocol.setTrustStoreType:");
            e.printStackTrace();
          }
        
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(EnableHttpsProtocol.class,
                "getTrustStoreType", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodDescMap.put(methodSignature(md.getMethod()), md);
          }
          catch (Throwable e) {
            System.err.println("Error adding method descriptor atg.service.dynamo.EnableHttpsProtocol.getTrustStoreType:");
            e.printStackTrace();
          }
        
        
        try {
            ParameterDescriptor[] pds = new ParameterDescriptor[] {
                new ParameterDescriptor()
            };
            pds[0].setName("pKeyStore");
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(EnableHttpsProtocol.class,
                "setKeyStore", new String[] {"java.io.File"}, null), pds);
            md.setExpert(false);
            md.setHidden(true);
            methodDescMap.put(methodSignature(md.getMethod()), md);
          }
          catch (Throwable e) {
            System.err.println("Error adding method descriptor atg.service.dynamo.EnableHttpsProtocol.setKeyStore:");
            e.printStackTrace();
          }
        
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(EnableHttpsProtocol.class,
                "getKeyStore", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodDescMap.put(methodSignature(md.getMethod()), md);
          }
          catch (Throwable e) {
            System.err.println("Error adding method descriptor atg.service.dynamo.EnableHttpsProtocol.getKeyStore:");
            e.printStackTrace();
          }
        
        
        try {
            ParameterDescriptor[] pds = new ParameterDescriptor[] {
                new ParameterDescriptor()
            };
            pds[0].setName("pKeyStorePassword");
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(EnableHttpsProtocol.class,
                "setKeyStorePassword", new String[] {"java.lang.String"}, null), pds);
            md.setExpert(false);
            md.setHidden(true);
            methodDescMap.put(methodSignature(md.getMethod()), md);
          }
          catch (Throwable e) {
            System.err.println("Error adding method descriptor atg.service.dynamo.EnableHttpsProtocol.setKeyStorePassword:");
            e.printStackTrace();
          }
        
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(EnableHttpsProtocol.class,
                "getKeyStorePassword", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodDescMap.put(methodSignature(md.getMethod()), md);
          }
          catch (Throwable e) {
            System.err.println("Error adding method descriptor atg.service.dynamo.EnableHttpsProtocol.getKeyStorePassword:");
            e.printStackTrace();
          }
        
        
        try {
            ParameterDescriptor[] pds = new ParameterDescriptor[] {
                new ParameterDescriptor()
            };
            pds[0].setName("pKeyStoreType");
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(EnableHttpsProtocol.class,
                "setKeyStoreType", new String[] {"java.lang.String"}, null), pds);
            md.setExpert(false);
            md.setHidden(true);
            methodDescMap.put(methodSignature(md.getMethod()), md);
          }
          catch (Throwable e) {
            System.err.println("Error adding method descriptor atg.service.dynamo.EnableHttpsProtocol.setKeyStoreType:");
            e.printStackTrace();
          }
        
        
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(EnableHttpsProtocol.class,
                "getKeyStoreType", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodDescMap.put(methodSignature(md.getMethod()), md);
          }
          catch (Throwable e) {
            System.err.println("Error adding method descriptor atg.service.dynamo.EnableHttpsProtocol.getKeyStoreType:");
            e.printStackTrace();
          }
        
        
        // The only entry that is not a property accessor; it is added with the same hidden,
        // non-expert settings as the accessors.
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor(EnableHttpsProtocol.class,
                "doStartService", null, null));
            md.setExpert(false);
            md.setHidden(true);
            methodDescMap.put(methodSignature(md.getMethod()), md);
          }
          catch (Throwable e) {
            System.err.println("Error adding method descriptor atg.service.dynamo.EnableHttpsProtocol.doStartService:");
            e.printStackTrace();
          }
        
        // Merge any superclass method bean info
        methodDescriptors = mergeSuperclassMethodBeanInfos(EnableHttpsProtocol.class, beanInfo,
                methodDescMap);
    }

    /**
     * Builds a descriptor for each of the seven properties, each from a getter and setter pair
     * resolved by name, parameter types and return type.
     */
    private void generatePropertyDescriptorData() {
        EnableHttpsProtocolBeanInfo beanInfo = getEnableHttpsProtocolBeanInfo(); 
		// Keyed by property name, so a later descriptor with the same name replaces an earlier
		// one.
		java.util.Map<String, PropertyDescriptor> propDescMap = 
            new java.util.concurrent.ConcurrentHashMap<String, PropertyDescriptor>();
        // Add PropertyDescriptor objects for declared properties
        
        try {
            // The PropertyDescriptor constructor throws IntrospectionException if the read and
            // write methods do not form a consistent property, and the catch below then skips that
            // property.
            PropertyDescriptor pd = new PropertyDescriptor("keyStoreType",
                methodReferenceFor(EnableHttpsProtocol.class, "getKeyStoreType", null, "java.lang.String"),
                methodReferenceFor(EnableHttpsProtocol.class, "setKeyStoreType", new String[] {"java.lang.String"}, "void"));
            // The property is neither bound nor constrained, so no change or veto events are
            // advertised for it.
            pd.setBound(false);
            pd.setConstrained(false);
            // A null editor class leaves the choice of editor to the standard PropertyEditor
            // lookup.
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            
            propDescMap.put(pd.getName(), pd);
          }
          catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.service.dynamo.EnableHttpsProtocol.keyStoreType:");
            e.printStackTrace();
          }
        
        
        try {
            PropertyDescriptor pd = new PropertyDescriptor("keyStore",
                methodReferenceFor(EnableHttpsProtocol.class, "getKeyStore", null, "java.io.File"),
                methodReferenceFor(EnableHttpsProtocol.class, "setKeyStore", new String[] {"java.io.File"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            
            propDescMap.put(pd.getName(), pd);
          }
          catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.service.dynamo.EnableHttpsProtocol.keyStore:");
            e.printStackTrace();
          }
        
        
        try {
            // The read method is resolved as isEnabled rather than a get name because the property
            // type is boolean.
            PropertyDescriptor pd = new PropertyDescriptor("enabled",
                methodReferenceFor(EnableHttpsProtocol.class, "isEnabled", null, "boolean"),
                methodReferenceFor(EnableHttpsProtocol.class, "setEnabled", new String[] {"boolean"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            
            propDescMap.put(pd.getName(), pd);
          }
          catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.service.dynamo.EnableHttpsProtocol.enabled:");
            e.printStackTrace();
          }
        
        
        try {
            PropertyDescriptor pd = new PropertyDescriptor("trustStorePassword",
                methodReferenceFor(EnableHttpsProtocol.class, "getTrustStorePassword", null, "java.lang.String"),
                methodReferenceFor(EnableHttpsProtocol.class, "setTrustStorePassword", new String[] {"java.lang.String"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            
            propDescMap.put(pd.getName(), pd);
          }
          catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.service.dynamo.EnableHttpsProtocol.trustStorePassword:");
            e.printStackTrace();
          }
        
        
        try {
            PropertyDescriptor pd = new PropertyDescriptor("trustStore",
                methodReferenceFor(EnableHttpsProtocol.class, "getTrustStore", null, "java.io.File"),
                methodReferenceFor(EnableHttpsProtocol.class, "setTrustStore", new String[] {"java.io.File"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            
            propDescMap.put(pd.getName(), pd);
          }
          catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.service.dynamo.EnableHttpsProtocol.trustStore:");
            e.printStackTrace();
          }
        
        
        try {
            PropertyDescriptor pd = new PropertyDescriptor("trustStoreType",
                methodReferenceFor(EnableHttpsProtocol.class, "getTrustStoreType", null, "java.lang.String"),
                methodReferenceFor(EnableHttpsProtocol.class, "setTrustStoreType", new String[] {"java.lang.String"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            
            propDescMap.put(pd.getName(), pd);
          }
          catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.service.dynamo.EnableHttpsProtocol.trustStoreType:");
            e.printStackTrace();
          }
        
        
        try {
            PropertyDescriptor pd = new PropertyDescriptor("keyStorePassword",
                methodReferenceFor(EnableHttpsProtocol.class, "getKeyStorePassword", null, "java.lang.String"),
                methodReferenceFor(EnableHttpsProtocol.class, "setKeyStorePassword", new String[] {"java.lang.String"}, "void"));
            pd.setBound(false);
            pd.setConstrained(false);
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);
            
            propDescMap.put(pd.getName(), pd);
          }
          catch (Throwable e) {
            System.err.println("Error adding property descriptor atg.service.dynamo.EnableHttpsProtocol.keyStorePassword:");
            e.printStackTrace();
          }
        
        // Merge any superclass property bean info
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(EnableHttpsProtocol.class, beanInfo,
                propDescMap);
    }

    /**
     * Lazy getter: builds the descriptor on the first call, and again only if it is null at that
     * point.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        if (beanDescriptor == null) {
            generateBeanDescriptorData();
        }
        return beanDescriptor;
    }

    /**
     * Writes the static field, so the value applies to every instance, and a non-null value stops
     * the getter from rebuilding.
     */
    @Override
    public void setBeanDescriptor(BeanDescriptor bd) {
        beanDescriptor = bd;
    }
    /**
     * Returns the merged array, rebuilding it only while the static field is null.
     */
    @Override
    public EventSetDescriptor[] getEventSetDescriptors() {
        if (eventSetDescriptors == null) {
            generateEventSetDescriptorData();
        }
        return eventSetDescriptors;
    }

    /**
     * Replaces the shared array; passing null makes the next getter call rebuild it.
     */
    @Override
    public void setEventSetDescriptors(EventSetDescriptor[] esds) {
        eventSetDescriptors = esds;
    }
    /**
     * The first call pays for up to fifteen method lookups plus the merge; later calls return the
     * cached array.
     */
    @Override
    public MethodDescriptor[] getMethodDescriptors() {
        if (methodDescriptors == null) {
            generateMethodDescriptorData();
        }
        return methodDescriptors;
    }

    /**
     * Also called on the shared instance from inside the merge path, so it must keep writing the
     * same static field that getMethodDescriptors reads.
     */
    @Override
    public void setMethodDescriptors(MethodDescriptor[] mds) {
        methodDescriptors = mds;
    }
    /**
     * Builds the property descriptors on first use and returns the cached array after that.
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (propertyDescriptors == null) {
            generatePropertyDescriptorData();
        }
        return propertyDescriptors;
    }

    /**
     * Overwrites the shared array for all instances; a null value triggers a rebuild on the next
     * getPropertyDescriptors call.
     */
    @Override
    public void setPropertyDescriptors(PropertyDescriptor[] pds) {
        propertyDescriptors = pds;
    }
}
