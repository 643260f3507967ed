/*
 * Supplies JavaBeans introspection data for InitialService: a bean descriptor, event set
 * descriptors, method descriptors and property descriptors. Each public getter builds its array on
 * first use, when the matching static field is still null, by calling a generate method. Each
 * generate method gathers this class's own descriptors into a map and passes the map to a
 * GeneratedBeanInfo merge helper, whose result becomes the static array. Short descriptions come
 * from one resource bundle that is loaded once. All of this state is static, so every instance
 * shares one set of descriptors, and the setters overwrite that shared set.
 */
package atg.nucleus;

public class InitialServiceBeanInfo extends atg.beaninfo.GeneratedBeanInfo {

  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance handed to setBeanDescriptor and to the merge helpers;
   * getInitialServiceBeanInfo creates it on first use and reuses it afterwards.
   */
  static InitialServiceBeanInfo mBeanInfo;

  static java.beans.BeanDescriptor beanDescriptor;

  static java.beans.EventSetDescriptor eventSetDescriptors[];

  static java.beans.MethodDescriptor methodDescriptors[];

  static java.beans.PropertyDescriptor propertyDescriptors[];
  
  /**
   * The generate methods read this field directly, so it must be loaded before they call
   * getString; their first call to getInitialServiceBeanInfo does that.
   */
  static java.util.ResourceBundle mResourceBundle;

  /**
   * Initialize a class-specific resource bundle.
   */
  private static synchronized java.util.ResourceBundle _initResourceBundle() {
    // The static synchronized method lets concurrent first callers load the bundle only once. A
    // bundle that cannot be found makes getBundle throw MissingResourceException.
    if (mResourceBundle == null) {
      mResourceBundle = java.util.ResourceBundle.getBundle("atg.nucleus.NucleusBeanInfoResources");
    }
    return mResourceBundle;
  }

  /**
  * Get all of the BeanInfo data for this class.
  */
  private InitialServiceBeanInfo getInitialServiceBeanInfo() {
    // These calls will ensure we're fully initialized.
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new InitialServiceBeanInfo();
    }
    return mBeanInfo;
  }


  private void generateBeanDescriptorData() {
    // Called first because it also loads mResourceBundle, which the getString calls below need.
    InitialServiceBeanInfo thisFromGBI = getInitialServiceBeanInfo();
    beanDescriptor = new java.beans.BeanDescriptor(atg.nucleus.InitialService.class);
    
    beanDescriptor.setExpert(false);

    beanDescriptor.setHidden(false);

    beanDescriptor.setShortDescription(mResourceBundle.getString("InitialService.shortDescription"));

    // The component categories are stored as named attribute values on the descriptor, where tools
    // read them back by key.
    beanDescriptor.setValue("functionalComponentCategory", "Services");
    
    beanDescriptor.setValue("featureComponentCategory", "");
    
    beanDescriptor.setValue("icon", mResourceBundle.getString("InitialService.icon"));

    
    // Registers the descriptor on the shared instance before the merge, so the helper works on
    // this class's descriptor together with InitialService's superclass data.
    thisFromGBI.setBeanDescriptor(beanDescriptor);
    atg.beaninfo.GeneratedBeanInfo.mergeSuperclassAttributeBeanInfos(atg.nucleus.InitialService.class, thisFromGBI);
  }


  private void generateEventSetDescriptorData() {
    InitialServiceBeanInfo thisFromGBI = getInitialServiceBeanInfo();
    // InitialService declares no event sets of its own, so this map stays empty and the resulting
    // array holds only what the merge helper returns.
    java.util.concurrent.ConcurrentHashMap eventSetMap = new java.util.concurrent.ConcurrentHashMap();

    InitialServiceBeanInfo.eventSetDescriptors = atg.beaninfo.GeneratedBeanInfo.mergeSuperclassEventSetBeanInfos(atg.nucleus.InitialService.class, thisFromGBI, eventSetMap);
  }


  private void generateMethodDescriptorData() {
    InitialServiceBeanInfo thisFromGBI = getInitialServiceBeanInfo();
    java.util.concurrent.ConcurrentHashMap methodMap = new java.util.concurrent.ConcurrentHashMap();

    // Each descriptor is built in its own try block, so a lookup failure for one method is printed
    // to standard error and skipped, while the other descriptors still reach the map.
    try
    {
      java.beans.MethodDescriptor md = new java.beans.MethodDescriptor(methodReferenceFor(atg.nucleus.InitialService.class, "getInitialServices", null, null));

     md.setExpert(false);

     md.setHidden(false);

     md.setShortDescription(mResourceBundle.getString("InitialService.getInitialServices.shortDescription"));

      // Keyed by the signature of the resolved Method, so each method has exactly one entry in the
      // map.
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable thr) {
      // this shouldn't happen unless we've really screwed up.
      System.err.println("Error adding method descriptor atg.nucleus.InitialService.getInitialServices:");
      thr.printStackTrace();
    }

    try
    {
      // The setter takes one argument, so the descriptor set has one entry, named after the
      // setter's parameter.
      java.beans.ParameterDescriptor parameterDescriptorSet[] = new java.beans.ParameterDescriptor[1];
      java.beans.ParameterDescriptor pd0 = new java.beans.ParameterDescriptor();
      pd0.setName("pInitialServices");
      parameterDescriptorSet[0] = pd0;

      java.beans.MethodDescriptor md = new java.beans.MethodDescriptor(methodReferenceFor(atg.nucleus.InitialService.class, "setInitialServices", new String[] { "java.lang.Object[]" }, null), parameterDescriptorSet);

     md.setExpert(false);

     // The setter is hidden as a plain method, while the initialServices property below is not
     // hidden, so tools offer it through the property.
     md.setHidden(true);
      methodMap.put(methodSignature(md.getMethod()), md);
    }
    catch (Throwable thr) {
      // this shouldn't happen unless we've really screwed up.
      System.err.println("Error adding method descriptor atg.nucleus.InitialService.setInitialServices:");
      thr.printStackTrace();
    }




    InitialServiceBeanInfo.methodDescriptors = atg.beaninfo.GeneratedBeanInfo.mergeSuperclassMethodBeanInfos(atg.nucleus.InitialService.class, thisFromGBI, methodMap);
  }


  private void generatePropertyDescriptorData() {
    InitialServiceBeanInfo thisFromGBI = getInitialServiceBeanInfo();
    java.util.concurrent.ConcurrentHashMap propertyMap = new java.util.concurrent.ConcurrentHashMap();

    try
    {
    java.beans.PropertyDescriptor pd = new java.beans.PropertyDescriptor("initialServices", 
                                                                         methodReferenceFor(atg.nucleus.InitialService.class, "getInitialServices", null, "java.lang.Object[]"), 
                                                                         methodReferenceFor(atg.nucleus.InitialService.class, "setInitialServices", new String[] { "java.lang.Object[]" }, "void"));

    pd.setBound(false);

    pd.setConstrained(false);

    pd.setPropertyEditorClass(null);

    pd.setExpert(false);
    
    pd.setHidden(false);
    
    pd.setShortDescription(mResourceBundle.getString("InitialService.initialServices.shortDescription"));
    
      // Keyed by the property name, so there is one entry per property.
      propertyMap.put(pd.getName(), pd);
    }
    catch (Throwable thr) {
      // this shouldn't happen unless we've really screwed up.
      System.err.println("Error adding property descriptor atg.nucleus.InitialService.initialServices:");
      thr.printStackTrace();
    }





    InitialServiceBeanInfo.propertyDescriptors = atg.beaninfo.GeneratedBeanInfo.mergeSuperclassPropertyBeanInfos(atg.nucleus.InitialService.class, thisFromGBI, propertyMap);
  }


    public java.beans.BeanDescriptor getBeanDescriptor() {
      // The null check makes the build lazy: the first call generates the descriptor and later
      // calls return the cached one. If setBeanDescriptor stores null, the next call generates it
      // again.
      if (beanDescriptor == null)
        generateBeanDescriptorData();
      return beanDescriptor;
    }

    /**
     * Writes the static field, so the replacement applies to every instance of this class.
     */
    public void setBeanDescriptor(java.beans.BeanDescriptor beanDescriptor) {
      InitialServiceBeanInfo.beanDescriptor = beanDescriptor;
    }


    public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
      if (eventSetDescriptors == null) 
        generateEventSetDescriptorData();
     return eventSetDescriptors;
   }
   
   public void setEventSetDescriptors(java.beans.EventSetDescriptor[] eventSetDescriptors) {
     InitialServiceBeanInfo.eventSetDescriptors = eventSetDescriptors;
   }


    public java.beans.MethodDescriptor[] getMethodDescriptors() {
      if (methodDescriptors == null) 
        generateMethodDescriptorData();
     return methodDescriptors;
   }
   
   public void setMethodDescriptors(java.beans.MethodDescriptor[] methodDescriptors) {
     InitialServiceBeanInfo.methodDescriptors = methodDescriptors;
   }


    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
      if (propertyDescriptors == null) 
        generatePropertyDescriptorData();
     return propertyDescriptors;
   }
   
   public void setPropertyDescriptors(java.beans.PropertyDescriptor[] propertyDescriptors) {
     InitialServiceBeanInfo.propertyDescriptors = propertyDescriptors;
   }
  
  
}
