/*
 * Supplies JavaBeans introspection metadata for GenericContext2. It provides a bean descriptor
 * carrying two named display attributes and method descriptors that mark the element-access and
 * child-context methods hidden. Its event-set and property descriptors come only from the
 * inherited merge calls, since no entries of their own are added. Each public getter builds its
 * result on the first call through a matching generate method and caches it in a static field, so
 * every instance returns the same arrays. Every generate method first calls
 * getGenericContext2BeanInfo, which loads the resource bundle and creates the shared instance that
 * is passed to the inherited mergeSuperclass calls.
 */
package atg.nucleus;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class GenericContext2BeanInfo extends GeneratedBeanInfo {
    public static String beanInfoGeneratorVersion = "$Id$";
    /**
     * Shared instance created on first demand; the generate methods hand it, not the receiving
     * instance, to the merge calls.
     */
    static GenericContext2BeanInfo mBeanInfo;
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;
    /**
     * Loaded once by _initResourceBundle and kept for the life of the class.
     */
    static ResourceBundle mResourceBundle;

    /**
     * Synchronized, so concurrent first calls cannot both see null and load the bundle twice;
     * later calls return the cached bundle.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null)
            mResourceBundle = ResourceBundle.getBundle("atg.nucleus.NucleusBeanInfoResources");
        return mResourceBundle;

    }

    /**
     * The bundle is loaded as a side effect before the shared instance is returned; the bundle
     * itself is discarded here and stays reachable through mResourceBundle.
     */
    private GenericContext2BeanInfo getGenericContext2BeanInfo() {
        _initResourceBundle();
        if (mBeanInfo == null)
            mBeanInfo = new GenericContext2BeanInfo();
        return mBeanInfo;
    }

    private void generateBeanDescriptorData()  {
        GenericContext2BeanInfo bInstance = getGenericContext2BeanInfo();
        // The descriptor describes GenericContext2.class, the bean class, not this BeanInfo class.
        beanDescriptor = new BeanDescriptor(atg.nucleus.GenericContext2.class);
        beanDescriptor.setExpert(false);
        beanDescriptor.setHidden(false);
        // Stored as named descriptor values through setValue, so they are not standard bean
        // attributes and only code that reads these exact keys sees them.
        beanDescriptor.setValue("assetManagerDisplayName", "Folder");
        beanDescriptor.setValue("assetManagerIcon", "/atg/ui/common/images/folder.gif");

        // The descriptor is placed on the shared instance before the merge call receives it, so
        // the merge sees this class's own attributes.
        bInstance.setBeanDescriptor(beanDescriptor);
        mergeSuperclassAttributeBeanInfos(atg.nucleus.GenericContext2.class, bInstance);
    }

    private void generateEventSetDescriptorData()  {
        GenericContext2BeanInfo bInstance = getGenericContext2BeanInfo();
        // Left empty because this class declares no event sets, so the result comes entirely from
        // the merge call.
        ConcurrentHashMap descriptorTable = new ConcurrentHashMap();

        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.nucleus.GenericContext2.class, bInstance, descriptorTable);
    }

    private void generateMethodDescriptorData()  {
        GenericContext2BeanInfo bInstance = getGenericContext2BeanInfo();
        // Filled with one entry per method, each keyed by methodSignature of the resolved Method.
        ConcurrentHashMap descriptorTable = new ConcurrentHashMap();
        // Each descriptor has its own try block, so a method that cannot be resolved is reported
        // on stderr and skipped while the rest still register. Catching Throwable also covers
        // Errors from class loading.
        try {

            // Parameter descriptors match the type-name array by position and only give each
            // parameter a name.
            ParameterDescriptor pdArg1 = new ParameterDescriptor();
            pdArg1.setName("pName");
            // Parameter types are passed as class-name strings and resolved by methodReferenceFor
            // against GenericContext2.
            MethodDescriptor mdInstance = new MethodDescriptor(methodReferenceFor(atg.nucleus.GenericContext2.class, "getElement", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{pdArg1});

            mdInstance.setExpert(false);
            // Hidden, so introspection-driven tools leave this method out of ordinary listings
            // even though it stays public.
            mdInstance.setHidden(true);

            // A later put with an equal key would replace this entry.
            descriptorTable.put(methodSignature(mdInstance.getMethod()), mdInstance);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.nucleus.GenericContext2.getElement:");
            t.printStackTrace();
        }

        try {

            ParameterDescriptor pdArg1 = new ParameterDescriptor();
            pdArg1.setName("pName");

            ParameterDescriptor pdArg2 = new ParameterDescriptor();
            pdArg2.setName("pElement");
            MethodDescriptor mdInstance = new MethodDescriptor(methodReferenceFor(atg.nucleus.GenericContext2.class, "putElement", new String[]{"java.lang.String", "java.lang.Object"}, null), new ParameterDescriptor[]{pdArg1, pdArg2});

            mdInstance.setExpert(false);
            mdInstance.setHidden(true);

            descriptorTable.put(methodSignature(mdInstance.getMethod()), mdInstance);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.nucleus.GenericContext2.putElement:");
            t.printStackTrace();
        }

        try {

            ParameterDescriptor pdArg1 = new ParameterDescriptor();
            pdArg1.setName("pName");
            MethodDescriptor mdInstance = new MethodDescriptor(methodReferenceFor(atg.nucleus.GenericContext2.class, "removeElement", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{pdArg1});

            mdInstance.setExpert(false);
            mdInstance.setHidden(true);

            descriptorTable.put(methodSignature(mdInstance.getMethod()), mdInstance);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.nucleus.GenericContext2.removeElement:");
            t.printStackTrace();
        }

        try {

            ParameterDescriptor pdArg1 = new ParameterDescriptor();
            pdArg1.setName("pName");
            MethodDescriptor mdInstance = new MethodDescriptor(methodReferenceFor(atg.nucleus.GenericContext2.class, "isElementBound", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{pdArg1});

            mdInstance.setExpert(false);
            mdInstance.setHidden(true);

            descriptorTable.put(methodSignature(mdInstance.getMethod()), mdInstance);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.nucleus.GenericContext2.isElementBound:");
            t.printStackTrace();
        }

        try {

            // No-argument method: a null type array, and the one-argument MethodDescriptor
            // constructor, so no parameter descriptors are attached.
            MethodDescriptor mdInstance = new MethodDescriptor(methodReferenceFor(atg.nucleus.GenericContext2.class, "listElementNames", null, null));

            mdInstance.setExpert(false);
            mdInstance.setHidden(true);

            descriptorTable.put(methodSignature(mdInstance.getMethod()), mdInstance);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.nucleus.GenericContext2.listElementNames:");
            t.printStackTrace();
        }

        try {

            ParameterDescriptor pdArg1 = new ParameterDescriptor();
            pdArg1.setName("pName");
            // Overload that takes a ComponentName instead of a String; it uses the same parameter
            // name as the String version.
            MethodDescriptor mdInstance = new MethodDescriptor(methodReferenceFor(atg.nucleus.GenericContext2.class, "getElement", new String[]{"atg.nucleus.naming.ComponentName"}, null), new ParameterDescriptor[]{pdArg1});

            mdInstance.setExpert(false);
            mdInstance.setHidden(true);

            descriptorTable.put(methodSignature(mdInstance.getMethod()), mdInstance);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.nucleus.GenericContext2.getElement:");
            t.printStackTrace();
        }

        try {

            ParameterDescriptor pdArg1 = new ParameterDescriptor();
            pdArg1.setName("pName");

            ParameterDescriptor pdArg2 = new ParameterDescriptor();
            pdArg2.setName("pElement");
            // Same two-parameter shape as the String putElement, with the name given as a
            // ComponentName.
            MethodDescriptor mdInstance = new MethodDescriptor(methodReferenceFor(atg.nucleus.GenericContext2.class, "putElement", new String[]{"atg.nucleus.naming.ComponentName", "java.lang.Object"}, null), new ParameterDescriptor[]{pdArg1, pdArg2});

            mdInstance.setExpert(false);
            mdInstance.setHidden(true);

            descriptorTable.put(methodSignature(mdInstance.getMethod()), mdInstance);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.nucleus.GenericContext2.putElement:");
            t.printStackTrace();
        }

        try {

            ParameterDescriptor pdArg1 = new ParameterDescriptor();
            pdArg1.setName("pName");
            MethodDescriptor mdInstance = new MethodDescriptor(methodReferenceFor(atg.nucleus.GenericContext2.class, "removeElement", new String[]{"atg.nucleus.naming.ComponentName"}, null), new ParameterDescriptor[]{pdArg1});

            mdInstance.setExpert(false);
            mdInstance.setHidden(true);

            descriptorTable.put(methodSignature(mdInstance.getMethod()), mdInstance);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.nucleus.GenericContext2.removeElement:");
            t.printStackTrace();
        }

        try {

            ParameterDescriptor pdArg1 = new ParameterDescriptor();
            pdArg1.setName("pName");
            MethodDescriptor mdInstance = new MethodDescriptor(methodReferenceFor(atg.nucleus.GenericContext2.class, "isElementBound", new String[]{"atg.nucleus.naming.ComponentName"}, null), new ParameterDescriptor[]{pdArg1});

            mdInstance.setExpert(false);
            mdInstance.setHidden(true);

            descriptorTable.put(methodSignature(mdInstance.getMethod()), mdInstance);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.nucleus.GenericContext2.isElementBound:");
            t.printStackTrace();
        }

        try {

            // Also registered without parameters and hidden, like listElementNames.
            MethodDescriptor mdInstance = new MethodDescriptor(methodReferenceFor(atg.nucleus.GenericContext2.class, "createChildNameContext", null, null));

            mdInstance.setExpert(false);
            mdInstance.setHidden(true);

            descriptorTable.put(methodSignature(mdInstance.getMethod()), mdInstance);
        } catch (Throwable t) {
            System.err.println("Error adding method descriptor atg.nucleus.GenericContext2.createChildNameContext:");
            t.printStackTrace();
        }

        // Runs after every put, so the merge sees the complete local table, including any entries
        // that survived failed lookups above.
        methodDescriptors = mergeSuperclassMethodBeanInfos(atg.nucleus.GenericContext2.class, bInstance, descriptorTable);
    }

    private void generatePropertyDescriptorData()  {
        GenericContext2BeanInfo bInstance = getGenericContext2BeanInfo();
        // Empty table: no properties are declared here, so every property descriptor comes from
        // the merge call.
        ConcurrentHashMap descriptorTable = new ConcurrentHashMap();

        propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.nucleus.GenericContext2.class, bInstance, descriptorTable);
    }

    /**
     * Generated on the first call only; later calls return the cached static descriptor.
     */
    public BeanDescriptor getBeanDescriptor()  {
        if (beanDescriptor == null)
            generateBeanDescriptorData();
        return beanDescriptor;

    }

    /**
     * Writes the static field, so the value is shared by all instances; passing null makes the
     * next getBeanDescriptor rebuild it.
     */
    public void setBeanDescriptor(BeanDescriptor b) {
        beanDescriptor = b;
    }


    /**
     * An empty or merged array stays cached once the field is non-null; only a null result
     * triggers another generation on the next call.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        if (eventSetDescriptors == null)
            generateEventSetDescriptorData();
        return eventSetDescriptors;

    }

    public void setEventSetDescriptors(EventSetDescriptor[] e) {
        eventSetDescriptors = e;
    }


    /**
     * The first call resolves every listed method by reflection; later calls reuse the cached
     * array.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        if (methodDescriptors == null)
            generateMethodDescriptorData();
        return methodDescriptors;

    }

    public void setMethodDescriptors(MethodDescriptor[] m) {
        methodDescriptors = m;
    }


    /**
     * Property descriptors are built lazily in the same way as the other getters.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (propertyDescriptors == null)
            generatePropertyDescriptorData();
        return propertyDescriptors;

    }

    /**
     * Replacing the array affects every instance, since the field is static.
     */
    public void setPropertyDescriptors(PropertyDescriptor[] p) {
        propertyDescriptors = p ;
    }

}
