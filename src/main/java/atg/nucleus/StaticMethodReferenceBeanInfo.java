/*
 * Describes StaticMethodReference to JavaBeans introspection as a bean descriptor, event sets,
 * methods and properties. Each public getter builds its static array on the first call through a
 * matching generate method and then returns the cached array. The generators share one lazily
 * created instance of this class, and fetching it also loads the resource bundle that supplies the
 * short descriptions. The arrays and the setters are static, so every instance of this class reads
 * and replaces the same descriptors. Each member descriptor is built in its own try block, so a
 * failing entry is printed to standard error and left out while the rest are still built.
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

public class StaticMethodReferenceBeanInfo extends GeneratedBeanInfo
{
    public static String beanInfoGeneratorVersion =
        "$Id$"; 
    /**
     * Shared instance handed to the merge helpers; it is created on the first call to
     * getStaticMethodReferenceBeanInfo.
     */
    static StaticMethodReferenceBeanInfo mBeanInfo;
  
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor eventSetDescriptors[];
    static MethodDescriptor methodDescriptors[];
    static PropertyDescriptor propertyDescriptors[];
    /**
     * Read directly by the generate methods, so it must be loaded before any short description is
     * looked up.
     */
    static ResourceBundle mResourceBundle;

    /*******************************************************************************************
     * initialize resource bundle
     ******************************************************************************************/
    private static synchronized ResourceBundle _initResourceBundle () {
        // The null check runs under the class lock, so the bundle is looked up at most once even
        // if several threads arrive together.
        if (mResourceBundle == null) {
            mResourceBundle = ResourceBundle.getBundle("atg.nucleus.NucleusBeanInfoResources");
        }
        return mResourceBundle;
    }

    /**
     * The result is the shared static instance, not necessarily this object, and the call also
     * loads mResourceBundle as a side effect.
     */
    private StaticMethodReferenceBeanInfo getStaticMethodReferenceBeanInfo() {
        _initResourceBundle();
        if (mBeanInfo == null)
            mBeanInfo = new StaticMethodReferenceBeanInfo();
        return mBeanInfo;
    }

    private void generateBeanDescriptorData() {
        StaticMethodReferenceBeanInfo staticMethodReferenceBeanInfo = getStaticMethodReferenceBeanInfo();
    
        // The descriptor is stored in the static field here and stored again through the shared
        // instance's setter, which writes that same static field.
        beanDescriptor = new BeanDescriptor(StaticMethodReference.class);
        staticMethodReferenceBeanInfo.setBeanDescriptor(beanDescriptor);
        mergeSuperclassAttributeBeanInfos(StaticMethodReference.class, staticMethodReferenceBeanInfo); 
    }

    private void generateEventSetDescriptorData() {
        StaticMethodReferenceBeanInfo staticMethodReferenceBeanInfo = getStaticMethodReferenceBeanInfo();

        // Left empty because StaticMethodReference declares no event sets of its own, so the
        // result comes only from the superclass merge.
        ConcurrentHashMap events = new ConcurrentHashMap();
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos (StaticMethodReference.class,  
                                                                staticMethodReferenceBeanInfo, events);
    }

    // Make a list of our non-inherited methods.
    // Then combine this list with any public methods of our superclasses
    // Set the method descriptor array.
    private void generateMethodDescriptorData() {
        // This call must come before the getString calls below, since it is what loads
        // mResourceBundle; without it the first lookup would find a null bundle.
        StaticMethodReferenceBeanInfo staticMethodReferenceBeanInfo = getStaticMethodReferenceBeanInfo();
        ConcurrentHashMap methods = new ConcurrentHashMap ();
    
        try {
            // One descriptor per setter argument, naming the single String parameter of
            // setStaticMethodName.
            ParameterDescriptor paramDescriptors[] = { 
                 new ParameterDescriptor()};
            paramDescriptors[0].setName ("pStaticMethodName");
            paramDescriptors[0].setShortDescription (mResourceBundle.getString ("StaticMethodReference.setStaticMethodName.param0.shortDescription")); 
            // The method is looked up by name and by parameter type names, with no return type
            // given.
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor (StaticMethodReference.class, "setStaticMethodName", new String [] { "java.lang.String" }, null), paramDescriptors);
            md.setExpert (false);
            md.setHidden (false);
            md.setShortDescription (mResourceBundle.getString ("StaticMethodReference.setStaticMethodName.shortDescription"));
             // Keyed by method signature, so a later descriptor with the same signature replaces
             // an earlier one in this map.
             methods.put (methodSignature (md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.nucleus.StaticMethodReference.setStaticMethodName:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor (StaticMethodReference.class, "getStaticMethodName", null, null));
            md.setExpert (false);
            // Unlike the setter, the getter and the two lifecycle methods below are marked hidden.
            md.setHidden (true);
            methods.put (methodSignature (md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.nucleus.StaticMethodReference.getStaticMethodName:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor (StaticMethodReference.class, "doStartService", null, null));
            md.setExpert (false);
            md.setHidden (true);
            methods.put (methodSignature (md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.nucleus.StaticMethodReference.doStartService:");
            t.printStackTrace();
        }
        try {
            MethodDescriptor md = new MethodDescriptor(methodReferenceFor (StaticMethodReference.class, "getReference", null, null));
            md.setExpert (false);
            md.setHidden (true);
            methods.put (methodSignature (md.getMethod()), md);
        } catch (Throwable t) {
            System.err.println ("Error adding method descriptor atg.nucleus.StaticMethodReference.getReference:");
            t.printStackTrace();
        }
         // The methods collected here are merged with those of the superclasses, and the merged
         // result becomes the cached array.
         methodDescriptors = mergeSuperclassMethodBeanInfos (StaticMethodReference.class,  
                                                             staticMethodReferenceBeanInfo, methods);
    }

    // Make a list of our non-inherited properties.
    // Then combine this list with any properties of our superclasses
    // Set the property descriptor array.
    private void generatePropertyDescriptorData() {
        StaticMethodReferenceBeanInfo staticMethodReferenceBeanInfo = getStaticMethodReferenceBeanInfo();
        ConcurrentHashMap properties = new ConcurrentHashMap ();
    

         try {
         // The reference property is read-only: it is backed by getReference, which returns
         // java.lang.Object, and has a null write method.
         PropertyDescriptor pd = new PropertyDescriptor("reference",        
                                                        methodReferenceFor (StaticMethodReference.class, "getReference", null, "java.lang.Object"),
                                                        null);        

         pd.setBound (false);
         pd.setConstrained (false);
         pd.setPropertyEditorClass (null);
         pd.setExpert (false);
         // Hidden because the property is resolved by invoking the configured static method, not
         // set by configuration.
         pd.setHidden (true);
         properties.put (pd.getName(), pd);
        } catch (Throwable t) {
         System.err.println ("Error adding property descriptor atg.nucleus.StaticMethodReference.reference:");
         t.printStackTrace();
       }
         try {
         // The staticMethodName property has both accessors and stays visible, so it is the one
         // property shown with a description.
         PropertyDescriptor pd = new PropertyDescriptor("staticMethodName",        
                                                        methodReferenceFor (StaticMethodReference.class, "getStaticMethodName", null, "java.lang.String"),
                                                        methodReferenceFor (StaticMethodReference.class, "setStaticMethodName", new String [] { "java.lang.String" }, "void"));        

         pd.setBound (false);
         pd.setConstrained (false);
         pd.setPropertyEditorClass (null);
         pd.setExpert (false);
         pd.setHidden (false);
         pd.setShortDescription (mResourceBundle.getString ("StaticMethodReference.staticMethodName.shortDescription")); 
         // Keyed by property name, so a superclass property with the same name can be told apart
         // during the merge.
         properties.put (pd.getName(), pd);
        } catch (Throwable t) {
         System.err.println ("Error adding property descriptor atg.nucleus.StaticMethodReference.staticMethodName:");
         t.printStackTrace();
       }

         // The result of the merge is cached; getPropertyDescriptors regenerates whenever this
         // field is still null.
         propertyDescriptors = mergeSuperclassPropertyBeanInfos (StaticMethodReference.class,  
                                                                 staticMethodReferenceBeanInfo, properties);
    }

    public BeanDescriptor getBeanDescriptor() {
        // Built lazily; once set, later calls return the same static descriptor without
        // rebuilding.
        if (beanDescriptor == null) generateBeanDescriptorData();
        return beanDescriptor;
    }
    
    /**
     * Writes the static field, so the new descriptor is seen by every instance of this class.
     */
    public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
        StaticMethodReferenceBeanInfo.beanDescriptor = beanDescriptor;
    }
    
    /**
     * Triggers generation only while the static array is null.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        if (eventSetDescriptors == null) generateEventSetDescriptorData();
        return eventSetDescriptors;
    }
    
    public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
        StaticMethodReferenceBeanInfo.eventSetDescriptors = eventSetDescriptors;
    }
    
    /**
     * Triggers generation only while the static array is null.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        if (methodDescriptors == null) generateMethodDescriptorData();
        return methodDescriptors;
    }
    
    public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
        StaticMethodReferenceBeanInfo.methodDescriptors = methodDescriptors;
    }
    
    /**
     * Triggers generation only while the static array is null.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (propertyDescriptors == null) generatePropertyDescriptorData();
        return propertyDescriptors;
    }
    
    public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
        StaticMethodReferenceBeanInfo.propertyDescriptors = propertyDescriptors;
    }
    
}
