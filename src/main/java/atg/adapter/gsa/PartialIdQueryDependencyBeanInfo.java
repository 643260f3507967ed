/*
 * Supplies JavaBeans introspection data for PartialIdQueryDependency: a bean descriptor and
 * method, property and event-set descriptors. Each public getter builds its array lazily on the
 * first call by running the matching generate method. The result is stored in a static field
 * shared by every instance, so later calls return the same array until a setter replaces it. Each
 * generate method first obtains the singleton instance, which also loads the resource bundle that
 * descriptor descriptions are read from. Descriptors are collected into maps and handed, with the
 * bean class and the singleton, to the GeneratedBeanInfo merge helpers.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class PartialIdQueryDependencyBeanInfo extends GeneratedBeanInfo {
  /** This String represents the Id for this BeanInfo file. */
  public static String beanInfoGeneratorVersion = "$Id$";
  /** This represents the singleton instance for this PartialIdQueryDependencyBeanInfo. */
  static PartialIdQueryDependencyBeanInfo mBeanInfo;
  /** The descriptor object for the bean (PartialIdQueryDependency). */
  static BeanDescriptor beanDescriptor;
  /** The descriptor objects for the events associated with the bean. */
  static EventSetDescriptor[] eventSetDescriptors;
  /** The descriptor objects for the methods associated with the bean. */
  static MethodDescriptor[] methodDescriptors;
  /** The descriptor objects for the properties associated with the bean. */
  static PropertyDescriptor[] propertyDescriptors;
  /** The localized strings which will be used for display names and descriptions. */
  static ResourceBundle mResourceBundle;

  /**
   * Sets mResourceBundle to a new instance of the
   * atg.adapter.gsa.GsaBeanInfoResources ResourceBundle
   * @return atg.adapter.gsa.GsaBeanInfoResources
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    // Loads the bundle only once. The field is static, so every instance and every generate method
    // shares it, and the getString calls below need it to be non-null.
    if(mResourceBundle == null){
      mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
    }

    return mResourceBundle;
  }

  /**
   * Returns the singleton instance of this PartialIdQueryDependencyBeanInfo.
   * @return atg.adapter.gsa.PartialIdQueryDependencyBeanInfo
   */
  private PartialIdQueryDependencyBeanInfo getPartialIdQueryDependencyBeanInfo() {
    // Called first so that mResourceBundle is loaded before any generate method reads descriptions
    // from it.
    _initResourceBundle();
    // The singleton is created on first use and reused after that. It is the object passed to
    // setBeanDescriptor and to each merge helper.
    if (mBeanInfo == null) {
      mBeanInfo = new PartialIdQueryDependencyBeanInfo();
    }
    return mBeanInfo;
  }

  /** Generates the BeanDescriptor data for PartialIdQueryDependency. */
  private void generateBeanDescriptorData() {
	  PartialIdQueryDependencyBeanInfo partialIdQueryDependencyBeanInfo = getPartialIdQueryDependencyBeanInfo();

    // Assigns the static field directly, then again through the singleton's setter, which writes
    // the same static field.
    beanDescriptor = new BeanDescriptor (PartialIdQueryDependency.class);
    partialIdQueryDependencyBeanInfo.setBeanDescriptor(beanDescriptor);

    // The bean class and the singleton go to the helper; its return value is not used here.
    mergeSuperclassAttributeBeanInfos(PartialIdQueryDependency.class, partialIdQueryDependencyBeanInfo);
  
  }

  /** Generates the EventSetDescriptor data for PartialIdQueryDependency. */
  private void generateEventSetDescriptorData() {
    PartialIdQueryDependencyBeanInfo partialIdQueryDependencyBeanInfo = getPartialIdQueryDependencyBeanInfo();
    // No event descriptors are put into this map, so the stored array is whatever
    // mergeSuperclassEventSetBeanInfos returns for an empty map.
    ConcurrentHashMap eventMap = new ConcurrentHashMap();
    
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(PartialIdQueryDependency.class,
	 						 									 partialIdQueryDependencyBeanInfo, 
    																				 eventMap);
 
  
  }
  
  
  /** Generates the MethodDescriptor data for PartialIdQueryDependency. */
  private void generateMethodDescriptorData() {
	  PartialIdQueryDependencyBeanInfo partialIdQueryDependencyBeanInfo = getPartialIdQueryDependencyBeanInfo();
      // Keys are the strings that methodSignature builds from each resolved method, so an entry is
      // identified by its signature rather than its bare name.
      ConcurrentHashMap methodMap = new ConcurrentHashMap();

    // -------------------- MethodDescriptors --------------------
    MethodDescriptor methodDescriptor;
    ParameterDescriptor parameter;
    // Each descriptor is built in its own try block. If the method can't be resolved or a bundle
    // key is missing, the error is printed to System.err and the remaining descriptors are still
    // added, so the merged array only lacks that entry.
    try {
      parameter = new ParameterDescriptor();
      parameter.setName("pEvent");
      methodDescriptor = new MethodDescriptor
        (methodReferenceFor(PartialIdQueryDependency.class,
                            "idsMatch",
                            new String[] {"atg.repository.PropertiesChangedEvent"},
                            null),
         new ParameterDescriptor[] {parameter});
      methodDescriptor.setExpert (false);
      // idsMatch is marked hidden, as are getValues, getPartialIdDescriptor, equals and hashCode
      // below. Only the two setters are visible and given short descriptions.
      methodDescriptor.setHidden (true);
      // The map entry is added only after every setter call has succeeded, so a failure part-way
      // leaves no half-configured descriptor in the map.
      methodMap.put (methodSignature (methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " +
                         "atg.adapter.gsa.PartialIdQueryDependency.idsMatch:");
      t.printStackTrace();
    }

    try {
      parameter = new ParameterDescriptor();
      parameter.setName("pValues");
      methodDescriptor = new MethodDescriptor
        (methodReferenceFor(PartialIdQueryDependency.class,
                            "setValues",
                            new String[] {"java.lang.Object[]"},
                            null),
         new ParameterDescriptor[] {parameter});
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (false);
      // A missing bundle key throws MissingResourceException, which the catch below turns into a
      // printed error and a skipped descriptor.
      methodDescriptor.setShortDescription
        (mResourceBundle.getString("PartialIdQueryDependency.setValues.shortDescription"));
      methodMap.put (methodSignature (methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " +
                         "atg.adapter.gsa.PartialIdQueryDependency.setValues:");
      t.printStackTrace();
    }

    try {
    // For the no-argument methods, no parameter type names and no ParameterDescriptor array are
    // passed.
    methodDescriptor = new MethodDescriptor
        (methodReferenceFor(PartialIdQueryDependency.class,
                            "getValues",
                            null,
                            null));
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodMap.put (methodSignature (methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " +
                         "atg.adapter.gsa.PartialIdQueryDependency.getValues:");
      t.printStackTrace();
    }

    try {
      parameter = new ParameterDescriptor();
      parameter.setName("pPartialIdDescriptor");
      // Unlike the other parameters, pPartialIdDescriptor also gets a localized short description
      // from the bundle.
      parameter.setShortDescription
        (mResourceBundle.getString("PartialIdQueryDependency.setPartialIdDescriptor.param0.shortDescription"));
      methodDescriptor = new MethodDescriptor
        (methodReferenceFor(PartialIdQueryDependency.class,
                            "setPartialIdDescriptor",
                            new String[] {"atg.adapter.gsa.GSAPropertyDescriptor"},
                            null),
         new ParameterDescriptor[] {parameter});
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (false);
      methodDescriptor.setShortDescription
        (mResourceBundle.getString("PartialIdQueryDependency.setPartialIdDescriptor.shortDescription"));
      methodMap.put (methodSignature (methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " +
                         "atg.adapter.gsa.PartialIdQueryDependency.setPartialIdDescriptor:");
      t.printStackTrace();
    }

    try {
    methodDescriptor = new MethodDescriptor
        (methodReferenceFor(PartialIdQueryDependency.class,
                            "getPartialIdDescriptor",
                            null,
                            null));
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodMap.put (methodSignature (methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " +
                         "atg.adapter.gsa.PartialIdQueryDependency.getPartialIdDescriptor:");
      t.printStackTrace();
    }

    try {
      parameter = new ParameterDescriptor();
      parameter.setName("pObject");
      methodDescriptor = new MethodDescriptor
        (methodReferenceFor(PartialIdQueryDependency.class,
                            "equals",
                            new String[] {"java.lang.Object"},
                            null),
               new ParameterDescriptor[] {parameter});
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodMap.put (methodSignature (methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " +
                         "atg.adapter.gsa.PartialIdQueryDependency.equals:");
      t.printStackTrace();
    }

    try {
    methodDescriptor = new MethodDescriptor
        (methodReferenceFor(PartialIdQueryDependency.class,
                            "hashCode",
                            null,
                            null));
      methodDescriptor.setExpert (false);
      methodDescriptor.setHidden (true);
      methodMap.put (methodSignature (methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor " +
                         "atg.adapter.gsa.PartialIdQueryDependency.hashCode:");
      t.printStackTrace();
    }

    // The map of the methods registered above is merged with the bean class and singleton, and the
    // result becomes the shared static methodDescriptors array.
    methodDescriptors = mergeSuperclassMethodBeanInfos(
                          PartialIdQueryDependency.class,
                          partialIdQueryDependencyBeanInfo,
                          methodMap);

  
  }
  
  
  /** Generates the PropertyDescriptor data for PartialIdQueryDependency. */
  private void generatePropertyDescriptorData() {
	  PartialIdQueryDependencyBeanInfo partialIdQueryDependencyBeanInfo = getPartialIdQueryDependencyBeanInfo();
      // Keys are property names, so a second descriptor with the same name would replace the
      // first.
      ConcurrentHashMap propertyMap = new ConcurrentHashMap();
    
    // -------------------- PropertyDescriptors --------------------
    PropertyDescriptor propertyDescriptor;
    
    try {
      
      // Pairs getValues and setValues into the read-write property "values". Here the last
      // argument of each methodReferenceFor call gives the return type name, whereas the method
      // descriptors above pass null.
      propertyDescriptor = new PropertyDescriptor("values",
        methodReferenceFor(PartialIdQueryDependency.class,
                            "getValues",
                            null,
                            "java.lang.Object[]"),
     methodReferenceFor(PartialIdQueryDependency.class,
                            "setValues",
                            new String[] {"java.lang.Object[]"},
                            "void"));

      // The property is neither bound nor constrained, so no change events or vetoes are declared
      // for it, and no custom property editor is set.
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription
        (mResourceBundle.getString("PartialIdQueryDependency.values.shortDescription"));
      propertyMap.put (propertyDescriptor.getName(), propertyDescriptor);
      
    
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor " +
                         "atg.adapter.gsa.PartialIdQueryDependency.values:");
      t.printStackTrace();
    }
    
    
    try {
      
      // Same pattern for partialIdDescriptor, typed as GSAPropertyDescriptor.
      propertyDescriptor = new PropertyDescriptor("partialIdDescriptor",
        methodReferenceFor(PartialIdQueryDependency.class,
                                          	 "getPartialIdDescriptor",
                            null,
                          	 "atg.adapter.gsa.GSAPropertyDescriptor"),
     methodReferenceFor(PartialIdQueryDependency.class,
                            "setPartialIdDescriptor",
                          	 new String[] {"atg.adapter.gsa.GSAPropertyDescriptor"},
                          	 "void"));

      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription
        (mResourceBundle.getString("PartialIdQueryDependency.partialIdDescriptor.shortDescription"));
      propertyMap.put (propertyDescriptor.getName(), propertyDescriptor);
      
    
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor " +
                         "atg.adapter.gsa.PartialIdQueryDependency.partialIdDescriptor:");
      t.printStackTrace();
    }
    
    // Only the descriptors created without error are in propertyMap when it is merged.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(
                              PartialIdQueryDependency.class,
                              partialIdQueryDependencyBeanInfo,
                              propertyMap);

  }

  /**
   * Returns the BeanDescriptor for PartialIdQueryDependency.
   * @return java.beans.BeanDescriptor
   */
  public BeanDescriptor getBeanDescriptor() {
    // A null field triggers generation. Because the field is static, the first call on any
    // instance fills it for all of them.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   * Sets the BeanDescriptor for PartialIdQueryDependency.
   * @param pBeanDescriptor java.beans.BeanDescriptor
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    // Overwrites the shared static field. Setting null makes the next getBeanDescriptor call
    // regenerate it.
    beanDescriptor = pBeanDescriptor;
  }

  /**
   * Returns the array of EventSetDescriptors for PartialIdQueryDependency.
   * @return Array of type java.beans.EventSetDescriptor
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    // Lazy in the same way as getBeanDescriptor. No event descriptors are added by this class, so
    // the array is whatever the merge helper returned.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   * Sets the array of EventSetDescriptors for PartialIdQueryDependency.
   * @param pEventSetDescriptors Array of type java.beans.EventSetDescriptor
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    // Replaces the array shared by every instance; passing null forces regeneration on the next
    // get.
    eventSetDescriptors = pEventSetDescriptors;
  }

  /**
   * Returns the array of MethodDescriptors for PartialIdQueryDependency.
   * @return Array of type java.beans.MethodDescriptor
   */
  public MethodDescriptor[] getMethodDescriptors() {
    // The first call runs generateMethodDescriptorData, which tries to resolve seven methods of
    // PartialIdQueryDependency; later calls reuse the stored array.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  
  
  /**
   * Sets the array of MethodDescriptors for PartialIdQueryDependency.
   * @param pMethodDescriptors Array of type java.beans.MethodDescriptor
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    // The field is static, so this affects every instance.
    methodDescriptors = pMethodDescriptors;
  }
  
  
  /**
   * Returns the array of PropertyDescriptors for PartialIdQueryDependency.
   * @return Array of type java.beans.PropertyDescriptor
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // The first call builds descriptors for the values and partialIdDescriptor properties before
    // merging them.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  
  
  /**
   * Sets the array of PropertyDescriptors for PartialIdQueryDependency.
   * @param pPropertyDescriptors Array of type java.beans.PropertyDescriptor
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    // Replaces the shared static array; null causes regeneration on the next get.
    propertyDescriptors = pPropertyDescriptors;
  }
 
}
