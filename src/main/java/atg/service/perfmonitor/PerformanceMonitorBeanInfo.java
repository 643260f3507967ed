package atg.service.perfmonitor;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

//--------------------------------------------------------------
//
//  Class PerformanceMonitorBeanInfo
// 
//--------------------------------------------------------------
public class PerformanceMonitorBeanInfo extends GeneratedBeanInfo
{
  //----------------------------
  /** Class version string */
  public static String  beanInfoGeneratorVersion = 
    "$Id$";//$NON-NLS-1$

  //----------------------------
  /** Class bean info */
  static PerformanceMonitorBeanInfo  mBeanInfo;
  
  //----------------------------
  /** BeanDescriptor */
  static BeanDescriptor  beanDescriptor;
  
  //----------------------------
  /** Event set descriptors */
  static EventSetDescriptor[]  eventSetDescriptors;
  
  //----------------------------
  /** Method descriptors */
  static MethodDescriptor[]  methodDescriptors;
  
  //----------------------------
  /** Property descriptors */
  static PropertyDescriptor[]  propertyDescriptors;
  
  //----------------------------
  /** Resource bundle */
  static ResourceBundle  mResourceBundle;
    
  //----------------------------
  /**
   * Initialize resource bundle.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    // Runs under the class lock, so threads that call this at the same time load the bundle only
    // once. Every generate method reads mResourceBundle directly afterwards, so this must run
    // before any getString call.
    if (mResourceBundle == null)
      mResourceBundle =
        ResourceBundle.getBundle("atg.service.perfmonitor.PerfmonitorBeanInfoResources");//$NON-NLS-1$
    // After the first successful load this returns the cached bundle. If getBundle throws, the
    // field stays null and the next call tries again.
    return mResourceBundle;
  }

  //----------------------------
  /**
   * Get a class-initialized bean info instance.
   */
  private PerformanceMonitorBeanInfo getPerformanceMonitorBeanInfo()
  {
    // The bundle is loaded here rather than in each generate method. Each generate method calls
    // this before it reads mResourceBundle, and that call order must be kept.
    _initResourceBundle();
    // This check is not under a lock. Two threads racing here can each build an instance, and the
    // last assignment wins. Because every descriptor is kept in a static field, either instance
    // returns the same data.
    if (mBeanInfo == null)
      mBeanInfo = new PerformanceMonitorBeanInfo();
    // All descriptor data lives in static fields, so the shared instance and any other instance of
    // this class see the same descriptors.
    return mBeanInfo;
  }
  
  //----------------------------
  /**
   * Generate bean descriptor data.
   */
  private void generateBeanDescriptorData()
  {
    // Initialize self bean information
    PerformanceMonitorBeanInfo performanceMonitorBeanInfo =  getPerformanceMonitorBeanInfo();
    // Create bd.
    beanDescriptor =  new BeanDescriptor(PerformanceMonitor.class);
    // A bean that is not expert and not hidden is shown in the normal view of a bean editor.
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // Unlike the per-descriptor blocks below, this method has no try/catch. A missing bundle key
    // throws MissingResourceException out of getBeanDescriptor, and beanDescriptor stays assigned
    // but only partly filled in.
    beanDescriptor.setShortDescription(mResourceBundle.getString(
      "PerformanceMonitor.shortDescription"));//$NON-NLS-1$
    // These two category values and the icon are stored as named attributes on the descriptor.
    // Code that reads them looks them up by these exact key strings, so renaming a key hides the
    // value from that code.
    beanDescriptor.setValue("functionalComponentCategory", //$NON-NLS-1$
                          "Services");//$NON-NLS-1$
    beanDescriptor.setValue("featureComponentCategory", //$NON-NLS-1$
                          "Monitoring");//$NON-NLS-1$
    beanDescriptor.setValue("icon", //$NON-NLS-1$
      mResourceBundle.getString("PerformanceMonitor.icon"));//$NON-NLS-1$
    // The descriptor is set on the shared instance before the merge, so the superclass attributes
    // are merged into a descriptor that already exists. setBeanDescriptor writes the same static
    // field that was assigned just above.
    performanceMonitorBeanInfo.setBeanDescriptor(beanDescriptor);
    
    // Merge bean description of any inherited bean infos into ours
    mergeSuperclassAttributeBeanInfos(PerformanceMonitor.class,  performanceMonitorBeanInfo);
  }

  //----------------------------
  /**
   * Generate event set descriptor data
   */
  private void generateEventSetDescriptorData()
  {
    // Initialize self bean information
    PerformanceMonitorBeanInfo performanceMonitorBeanInfo =  getPerformanceMonitorBeanInfo();
    
    // Create esd hash table.
    ConcurrentHashMap lEventSetDescriptorMap = new ConcurrentHashMap();
    // Merge event set description of any inherited bean infos into ours
    eventSetDescriptors = 
      mergeSuperclassEventSetBeanInfos(PerformanceMonitor.class,  performanceMonitorBeanInfo, lEventSetDescriptorMap);
  }
  
  //--------------------------------------------------------------
  /**
   * Generate method descriptor data.
   */
  private void generateMethodDescriptorData()
  {
    // Initialize self bean information
    PerformanceMonitorBeanInfo performanceMonitorBeanInfo =  getPerformanceMonitorBeanInfo();
    // Create md hash table.
    ConcurrentHashMap lMethodDescriptorMap = new ConcurrentHashMap();
    
    // Each method descriptor is built in its own try block. If one method cannot be resolved, for
    // example because it was renamed or its parameter types changed, only that entry is logged and
    // skipped, and the rest of the table is still built.
    try
    {
      // With null for the parameter types, methodReferenceFor looks up the method that takes no
      // arguments.
      MethodDescriptor descriptor;
      // Method signature for resetPerformanceData.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "resetPerformanceData", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      // Hidden methods stay in the table but are not offered in a bean editor.
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.resetPerformanceData:");//$NON-NLS-1$
      // The failure is only printed. The matching entry is missing from the merged result, and no
      // exception reaches the caller.
      descEx.printStackTrace();
    }
    
    try
    {
      // The parameter name given here is what tools display. It does not have to match the name
      // used in the compiled method.
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pMode");//$NON-NLS-1$
      MethodDescriptor descriptor;
      // Method signature for setMode.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "setMode", new String[] {"int"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor});
      descriptor.setExpert(false);
      // The setter is visible while its paired getter below is hidden, so the editor offers only
      // the setter form of this method.
      descriptor.setHidden(false);
      // If this key is absent from the bundle, getString throws. The catch block below logs it and
      // the setMode entry is dropped.
      descriptor.setShortDescription(mResourceBundle.getString("PerformanceMonitor.setMode.shortDescription"));//$NON-NLS-1$

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.setMode:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      MethodDescriptor descriptor;
      // Method signature for getMode.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "getMode", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      // The getter is hidden here because it is already shown through the "mode" property
      // descriptor.
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.getMode:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pVerbose");//$NON-NLS-1$
      MethodDescriptor descriptor;
      // Method signature for setVerbose.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "setVerbose", new String[] {"boolean"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor});
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("PerformanceMonitor.setVerbose.shortDescription"));//$NON-NLS-1$

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.setVerbose:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      MethodDescriptor descriptor;
      // Method signature for getVerbose.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "getVerbose", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.getVerbose:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pIncludeNestedOperations");//$NON-NLS-1$
      MethodDescriptor descriptor;
      // Method signature for setIncludeNestedOperations.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "setIncludeNestedOperations", new String[] {"boolean"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor});
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("PerformanceMonitor.setIncludeNestedOperations.shortDescription"));//$NON-NLS-1$

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.setIncludeNestedOperations:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      MethodDescriptor descriptor;
      // Method signature for getIncludeNestedOperations.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "getIncludeNestedOperations", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.getIncludeNestedOperations:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pExcludeServers");//$NON-NLS-1$
      MethodDescriptor descriptor;
      // Method signature for setExcludeServers.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "setExcludeServers", new String[] {"java.lang.String[]"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor});
      // Expert entries are shown only when a bean editor is in expert mode. The exclusion setters
      // and pool-size setters are marked this way, while the mode, verbose and nested-operation
      // setters are not.
      descriptor.setExpert(true);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("PerformanceMonitor.setExcludeServers.shortDescription"));//$NON-NLS-1$

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.setExcludeServers:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      MethodDescriptor descriptor;
      // Method signature for getExcludeServers.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "getExcludeServers", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.getExcludeServers:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      // Only the getter for excludedThreads is registered as a method. The property descriptor
      // further down still refers to both the getter and the setter.
      MethodDescriptor descriptor;
      // Method signature for getExcludedThreads.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "getExcludedThreads", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.getExcludedThreads:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pInitialStackDataPoolSize");//$NON-NLS-1$
      MethodDescriptor descriptor;
      // Method signature for setInitialStackDataPoolSize.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "setInitialStackDataPoolSize", new String[] {"int"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor});
      // Pool-size setters are expert. Their getters below are hidden rather than expert.
      descriptor.setExpert(true);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("PerformanceMonitor.setInitialStackDataPoolSize.shortDescription"));//$NON-NLS-1$

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.setInitialStackDataPoolSize:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      MethodDescriptor descriptor;
      // Method signature for getInitialStackDataPoolSize.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "getInitialStackDataPoolSize", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.getInitialStackDataPoolSize:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pInitialPerformanceDataPoolSize");//$NON-NLS-1$
      MethodDescriptor descriptor;
      // Method signature for setInitialPerformanceDataPoolSize.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "setInitialPerformanceDataPoolSize", new String[] {"int"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor});
      descriptor.setExpert(true);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("PerformanceMonitor.setInitialPerformanceDataPoolSize.shortDescription"));//$NON-NLS-1$

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.setInitialPerformanceDataPoolSize:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      MethodDescriptor descriptor;
      // Method signature for getInitialPerformanceDataPoolSize.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "getInitialPerformanceDataPoolSize", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.getInitialPerformanceDataPoolSize:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pInitialStackPoolSize");//$NON-NLS-1$
      MethodDescriptor descriptor;
      // Method signature for setInitialStackPoolSize.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "setInitialStackPoolSize", new String[] {"int"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor});
      descriptor.setExpert(true);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("PerformanceMonitor.setInitialStackPoolSize.shortDescription"));//$NON-NLS-1$

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.setInitialStackPoolSize:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      MethodDescriptor descriptor;
      // Method signature for getInitialStackPoolSize.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "getInitialStackPoolSize", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.getInitialStackPoolSize:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      // This getter has no paired setter. It is visible and has its own description, matching the
      // read-only threadStackHash property.
      MethodDescriptor descriptor;
      // Method signature for getThreadStackHash.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "getThreadStackHash", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("PerformanceMonitor.getThreadStackHash.shortDescription"));//$NON-NLS-1$

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.getThreadStackHash:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      // Like getThreadStackHash, this is a visible read-only getter with a description, matching
      // the performanceHash property.
      MethodDescriptor descriptor;
      // Method signature for getPerformanceHash.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "getPerformanceHash", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      descriptor.setShortDescription(mResourceBundle.getString("PerformanceMonitor.getPerformanceHash.shortDescription"));//$NON-NLS-1$

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.getPerformanceHash:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      // Both MBean info path accessors are hidden as methods and as a property, and they have no
      // description keys in the bundle.
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pDataMBeanInfoPath");//$NON-NLS-1$
      MethodDescriptor descriptor;
      // Method signature for setDataMBeanInfoPath.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "setDataMBeanInfoPath", new String[] {"java.lang.String"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor});
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.setDataMBeanInfoPath:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      MethodDescriptor descriptor;
      // Method signature for getDataMBeanInfoPath.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "getDataMBeanInfoPath", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.getDataMBeanInfoPath:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pHashtableMBeanInfoPath");//$NON-NLS-1$
      MethodDescriptor descriptor;
      // Method signature for setHashtableMBeanInfoPath.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "setHashtableMBeanInfoPath", new String[] {"java.lang.String"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor});
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.setHashtableMBeanInfoPath:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      MethodDescriptor descriptor;
      // Method signature for getHashtableMBeanInfoPath.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "getHashtableMBeanInfoPath", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.getHashtableMBeanInfoPath:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      // This getter returns a PerformanceMonitor. It backs a hidden read-only property of the same
      // name.
      MethodDescriptor descriptor;
      // Method signature for getPerformanceMonitor.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "getPerformanceMonitor", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.getPerformanceMonitor:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // This is the one-argument startOperation overload. The two-argument form below uses different
    // bundle keys that include both parameter names, so each overload can have its own wording.
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pOpName");//$NON-NLS-1$
      // The bundle key includes the parameter list in parentheses so that overloads do not share a
      // key. A key that does not match exactly drops this entry through the catch block.
      lParameterDescriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.startOperation(pOpName).param0.shortDescription"));//$NON-NLS-1$
      MethodDescriptor descriptor;
      // Method signature for startOperation.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "startOperation", new String[] {"java.lang.String"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor});
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.startOperation:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // This is the two-argument startOperation overload. It is kept apart from the one-argument
    // form by its signature key.
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pOpName");//$NON-NLS-1$
      lParameterDescriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.startOperation(pOpName,pParameter).param0.shortDescription"));//$NON-NLS-1$
      
      ParameterDescriptor  param1 =  new ParameterDescriptor();
      param1.setName("pParameter");//$NON-NLS-1$
      param1.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.startOperation(pOpName,pParameter).param1.shortDescription"));//$NON-NLS-1$

      MethodDescriptor descriptor;
      // Method signature for startOperation.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "startOperation", new String[] {"java.lang.String", "java.lang.String"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor, param1});
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.startOperation:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      // This is the no-argument endOperation overload. Four endOperation overloads are registered,
      // and each gets its own signature key.
      MethodDescriptor descriptor;
      // Method signature for endOperation.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "endOperation", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.endOperation:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // This is the one-argument endOperation overload.
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pOpName");//$NON-NLS-1$
      lParameterDescriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.endOperation(pOpName).param0.shortDescription"));//$NON-NLS-1$
      MethodDescriptor descriptor;
      // Method signature for endOperation.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "endOperation", new String[] {"java.lang.String"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor});
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.endOperation:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // This is the two-argument endOperation overload.
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pOpName");//$NON-NLS-1$
      lParameterDescriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.endOperation(pOpName,pParameter).param0.shortDescription"));//$NON-NLS-1$
      
      ParameterDescriptor  param1 =  new ParameterDescriptor();
      param1.setName("pParameter");//$NON-NLS-1$
      param1.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.endOperation(pOpName,pParameter).param1.shortDescription"));//$NON-NLS-1$

      MethodDescriptor descriptor;
      // Method signature for endOperation.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "endOperation", new String[] {"java.lang.String", "java.lang.String"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor, param1});
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.endOperation:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // This is the three-argument endOperation overload.
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pOpName");//$NON-NLS-1$
      lParameterDescriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.endOperation(pOpName,pParameter,pLogger).param0.shortDescription"));//$NON-NLS-1$
      ParameterDescriptor  param1 =  new ParameterDescriptor();
      param1.setName("pParameter");//$NON-NLS-1$
      param1.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.endOperation(pOpName,pParameter,pLogger).param1.shortDescription"));//$NON-NLS-1$
      // The logger parameter gets a name but no description. Only the first two parameters have
      // bundle keys.
      ParameterDescriptor  param2 =  new ParameterDescriptor();
      param2.setName("pLogger");//$NON-NLS-1$
      MethodDescriptor descriptor;
      // Method signature for endOperation.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "endOperation", new String[] {"java.lang.String", "java.lang.String", "atg.nucleus.logging.ApplicationLogging"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor, param1, param2});
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.endOperation:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // This is the one-argument cancelOperation overload.
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pOpName");//$NON-NLS-1$
      lParameterDescriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.cancelOperation(pOpName).param0.shortDescription"));//$NON-NLS-1$
      MethodDescriptor descriptor;
      // Method signature for cancelOperation.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "cancelOperation", new String[] {"java.lang.String"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor});
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.cancelOperation:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // This is the two-argument cancelOperation overload.
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pOpName");//$NON-NLS-1$
      lParameterDescriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.cancelOperation(pOpName,pParameter).param0.shortDescription"));//$NON-NLS-1$
      
      ParameterDescriptor  param1 =  new ParameterDescriptor();
      param1.setName("pParameter");//$NON-NLS-1$
      param1.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.cancelOperation(pOpName,pParameter).param1.shortDescription"));//$NON-NLS-1$

      MethodDescriptor descriptor;
      // Method signature for cancelOperation.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "cancelOperation", new String[] {"java.lang.String", "java.lang.String"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor, param1});
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.cancelOperation:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      MethodDescriptor descriptor;
      // Method signature for isEnabled.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "isEnabled", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.isEnabled:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // The service start and stop hooks are hidden so that tools do not offer them as operations to
    // call.
    try
    {
      MethodDescriptor descriptor;
      // Method signature for doStartService.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "doStartService", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.doStartService:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      MethodDescriptor descriptor;
      // Method signature for doStopService.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "doStopService", null, null));//$NON-NLS-1$
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.doStopService:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // The request and response parameter types name servlet API classes. If those classes are
    // missing, only this entry fails, and it is logged.
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("req");//$NON-NLS-1$
      lParameterDescriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.handleReset.param0.shortDescription"));//$NON-NLS-1$
      
      ParameterDescriptor  param1 =  new ParameterDescriptor();
      param1.setName("res");//$NON-NLS-1$
      param1.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.handleReset.param1.shortDescription"));//$NON-NLS-1$

      MethodDescriptor descriptor;
      // Method signature for handleReset.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "handleReset", new String[] {"javax.servlet.http.HttpServletRequest", "javax.servlet.http.HttpServletResponse"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor, param1});
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.handleReset:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // The element accessors getElement, isElementBound and putElement are all hidden, and their
    // parameters have no description keys.
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pName");//$NON-NLS-1$
      MethodDescriptor descriptor;
      // Method signature for getElement.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "getElement", new String[] {"java.lang.String"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor});
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.getElement:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pName");//$NON-NLS-1$
      MethodDescriptor descriptor;
      // Method signature for isElementBound.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "isElementBound", new String[] {"java.lang.String"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor});
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.isElementBound:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor lParameterDescriptor= new ParameterDescriptor();
      lParameterDescriptor.setName("pName");//$NON-NLS-1$
      
      ParameterDescriptor  param1 =  new ParameterDescriptor();
      param1.setName("pObject");//$NON-NLS-1$

      MethodDescriptor descriptor;
      // Method signature for putElement.
      descriptor =  new MethodDescriptor(methodReferenceFor(PerformanceMonitor.class,
        "putElement", new String[] {"java.lang.String", "java.lang.Object"}, null),//$NON-NLS-1$ //$NON-NLS-2$
        new ParameterDescriptor[] {lParameterDescriptor, param1});
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Add to method descriptor table.
      lMethodDescriptorMap.put(methodSignature(descriptor.getMethod()), descriptor);
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding method descriptor atg.service.perfmonitor.PerformanceMonitor.putElement:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    

    // Merge method description of any inherited bean infos into ours
    methodDescriptors = 
      mergeSuperclassMethodBeanInfos(PerformanceMonitor.class, performanceMonitorBeanInfo, 
	  		 					 lMethodDescriptorMap);
  }
  
  //----------------------------
  /**
   * Generate property descriptor data
   */
  private void generatePropertyDescriptorData()
  {
    // Initialize self bean information
    PerformanceMonitorBeanInfo performanceMonitorBeanInfo =  getPerformanceMonitorBeanInfo();
    
    // Create pd hash table.
    ConcurrentHashMap lPropertyDescriptorMap = new ConcurrentHashMap();
    
    // Property descriptors are built in separate try blocks for the same reason as the method
    // descriptors: one failed lookup drops only that property.
    try
    {
      // hashtableMBeanInfoPath property.
      PropertyDescriptor descriptor =  new PropertyDescriptor("hashtableMBeanInfoPath",//$NON-NLS-1$
        methodReferenceFor(PerformanceMonitor.class, 
          "getHashtableMBeanInfoPath", null, "java.lang.String"),//$NON-NLS-1$ //$NON-NLS-2$
        methodReferenceFor(PerformanceMonitor.class, 
          "setHashtableMBeanInfoPath", new String[] {"java.lang.String"}, "void"));//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      // None of these properties are bound or constrained, so tools do not expect change or veto
      // events from them.
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      // A null editor class leaves the choice of editor to the default lookup for the property
      // type.
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Put into property descriptor table.
      lPropertyDescriptorMap.put(descriptor.getName(), descriptor);    
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceMonitor.hashtableMBeanInfoPath:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // A null write method makes this property read-only.
    try
    {
      // performanceHash property.
      PropertyDescriptor descriptor =  new PropertyDescriptor("performanceHash",//$NON-NLS-1$
        methodReferenceFor(PerformanceMonitor.class, 
          "getPerformanceHash", null, "java.util.Hashtable"),//$NON-NLS-1$ //$NON-NLS-2$
        null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);

      // This description is set after the flag calls. Only properties that are not hidden read a
      // description from the bundle.
      descriptor.setShortDescription(mResourceBundle.getString("PerformanceMonitor.performanceHash.shortDescription"));//$NON-NLS-1$
      // Put into property descriptor table.
      lPropertyDescriptorMap.put(descriptor.getName(), descriptor);    
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceMonitor.performanceHash:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // Pool-size properties are writable and expert, which matches their setter method descriptors.
    try
    {
      // initialPerformanceDataPoolSize property.
      PropertyDescriptor descriptor =  new PropertyDescriptor("initialPerformanceDataPoolSize",//$NON-NLS-1$
        methodReferenceFor(PerformanceMonitor.class, 
          "getInitialPerformanceDataPoolSize", null, "int"),//$NON-NLS-1$ //$NON-NLS-2$
        methodReferenceFor(PerformanceMonitor.class, 
          "setInitialPerformanceDataPoolSize", new String[] {"int"}, "void"));//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(true);
      descriptor.setHidden(false);

      descriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.initialPerformanceDataPoolSize.shortDescription"));//$NON-NLS-1$
      // Put into property descriptor table.
      lPropertyDescriptorMap.put(descriptor.getName(), descriptor);    
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceMonitor.initialPerformanceDataPoolSize:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      // initialStackPoolSize property.
      PropertyDescriptor descriptor =  new PropertyDescriptor("initialStackPoolSize",//$NON-NLS-1$
        methodReferenceFor(PerformanceMonitor.class, 
          "getInitialStackPoolSize", null, "int"),//$NON-NLS-1$ //$NON-NLS-2$
        methodReferenceFor(PerformanceMonitor.class, 
          "setInitialStackPoolSize", new String[] {"int"}, "void"));//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(true);
      descriptor.setHidden(false);

      descriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.initialStackPoolSize.shortDescription"));//$NON-NLS-1$
      // Put into property descriptor table.
      lPropertyDescriptorMap.put(descriptor.getName(), descriptor);    
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceMonitor.initialStackPoolSize:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // This is a hidden read-only property that returns a PerformanceMonitor.
    try
    {
      // performanceMonitor property.
      PropertyDescriptor descriptor =  new PropertyDescriptor("performanceMonitor",//$NON-NLS-1$
        methodReferenceFor(PerformanceMonitor.class, 
          "getPerformanceMonitor", null, "atg.service.perfmonitor.PerformanceMonitor"),//$NON-NLS-1$ //$NON-NLS-2$
        null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Put into property descriptor table.
      lPropertyDescriptorMap.put(descriptor.getName(), descriptor);    
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceMonitor.performanceMonitor:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // This is an array-typed property. The array type is written with the "[]" suffix for both the
    // getter's return type and the setter's parameter.
    try
    {
      // excludeServers property.
      PropertyDescriptor descriptor =  new PropertyDescriptor("excludeServers",//$NON-NLS-1$
        methodReferenceFor(PerformanceMonitor.class, 
          "getExcludeServers", null, "java.lang.String[]"),//$NON-NLS-1$ //$NON-NLS-2$
        methodReferenceFor(PerformanceMonitor.class, 
          "setExcludeServers", new String[] {"java.lang.String[]"}, "void"));//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(true);
      descriptor.setHidden(false);

      descriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.excludeServers.shortDescription"));//$NON-NLS-1$
      // Put into property descriptor table.
      lPropertyDescriptorMap.put(descriptor.getName(), descriptor);    
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceMonitor.excludeServers:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      // dataMBeanInfoPath property.
      PropertyDescriptor descriptor =  new PropertyDescriptor("dataMBeanInfoPath",//$NON-NLS-1$
        methodReferenceFor(PerformanceMonitor.class, 
          "getDataMBeanInfoPath", null, "java.lang.String"),//$NON-NLS-1$ //$NON-NLS-2$
        methodReferenceFor(PerformanceMonitor.class, 
          "setDataMBeanInfoPath", new String[] {"java.lang.String"}, "void"));//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Put into property descriptor table.
      lPropertyDescriptorMap.put(descriptor.getName(), descriptor);    
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceMonitor.dataMBeanInfoPath:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // The verbose getter is named getVerbose, not isVerbose, so it is given explicitly here
    // instead of relying on the default boolean naming pattern.
    try
    {
      // verbose property.
      PropertyDescriptor descriptor =  new PropertyDescriptor("verbose",//$NON-NLS-1$
        methodReferenceFor(PerformanceMonitor.class, 
          "getVerbose", null, "boolean"),//$NON-NLS-1$ //$NON-NLS-2$
        methodReferenceFor(PerformanceMonitor.class, 
          "setVerbose", new String[] {"boolean"}, "void"));//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);

      descriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.verbose.shortDescription"));//$NON-NLS-1$
      // Put into property descriptor table.
      lPropertyDescriptorMap.put(descriptor.getName(), descriptor);    
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceMonitor.verbose:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      // includeNestedOperations property.
      PropertyDescriptor descriptor =  new PropertyDescriptor("includeNestedOperations",//$NON-NLS-1$
        methodReferenceFor(PerformanceMonitor.class, 
          "getIncludeNestedOperations", null, "boolean"),//$NON-NLS-1$ //$NON-NLS-2$
        methodReferenceFor(PerformanceMonitor.class, 
          "setIncludeNestedOperations", new String[] {"boolean"}, "void"));//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);

      descriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.includeNestedOperations.shortDescription"));//$NON-NLS-1$
      // Put into property descriptor table.
      lPropertyDescriptorMap.put(descriptor.getName(), descriptor);    
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceMonitor.includeNestedOperations:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      // threadStackHash property.
      PropertyDescriptor descriptor =  new PropertyDescriptor("threadStackHash",//$NON-NLS-1$
        methodReferenceFor(PerformanceMonitor.class, 
          "getThreadStackHash", null, "java.util.Hashtable"),//$NON-NLS-1$ //$NON-NLS-2$
        null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);

      descriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.threadStackHash.shortDescription"));//$NON-NLS-1$
      // Put into property descriptor table.
      lPropertyDescriptorMap.put(descriptor.getName(), descriptor);    
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceMonitor.threadStackHash:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // Here mode is a visible, writable, non-expert property. Its getter is hidden as a method, so
    // the property is the main way the value is shown.
    try
    {
      // mode property.
      PropertyDescriptor descriptor =  new PropertyDescriptor("mode",//$NON-NLS-1$
        methodReferenceFor(PerformanceMonitor.class, 
          "getMode", null, "int"),//$NON-NLS-1$ //$NON-NLS-2$
        methodReferenceFor(PerformanceMonitor.class, 
          "setMode", new String[] {"int"}, "void"));//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);

      descriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.mode.shortDescription"));//$NON-NLS-1$
      // Put into property descriptor table.
      lPropertyDescriptorMap.put(descriptor.getName(), descriptor);    
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceMonitor.mode:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // This property is read-only and hidden. It uses the isEnabled getter, which follows the
    // boolean naming pattern.
    try
    {
      // enabled property.
      PropertyDescriptor descriptor =  new PropertyDescriptor("enabled",//$NON-NLS-1$
        methodReferenceFor(PerformanceMonitor.class, 
          "isEnabled", null, "boolean"),//$NON-NLS-1$ //$NON-NLS-2$
        null);
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(true);

      // Put into property descriptor table.
      lPropertyDescriptorMap.put(descriptor.getName(), descriptor);    
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceMonitor.enabled:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    try
    {
      // initialStackDataPoolSize property.
      PropertyDescriptor descriptor =  new PropertyDescriptor("initialStackDataPoolSize",//$NON-NLS-1$
        methodReferenceFor(PerformanceMonitor.class, 
          "getInitialStackDataPoolSize", null, "int"),//$NON-NLS-1$ //$NON-NLS-2$
        methodReferenceFor(PerformanceMonitor.class, 
          "setInitialStackDataPoolSize", new String[] {"int"}, "void"));//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(true);
      descriptor.setHidden(false);

      descriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.initialStackDataPoolSize.shortDescription"));//$NON-NLS-1$
      // Put into property descriptor table.
      lPropertyDescriptorMap.put(descriptor.getName(), descriptor);    
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceMonitor.initialStackDataPoolSize:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    
    // This descriptor names both getExcludedThreads and setExcludedThreads. If either cannot be
    // resolved, the whole property is logged and left out.
    try
    {
      // excludedThreads property.
      PropertyDescriptor descriptor =  new PropertyDescriptor("excludedThreads",//$NON-NLS-1$
        methodReferenceFor(PerformanceMonitor.class, 
          "getExcludedThreads", null, "java.lang.Thread[]"),//$NON-NLS-1$ //$NON-NLS-2$
        methodReferenceFor(PerformanceMonitor.class, 
          "setExcludedThreads", new String[] {"java.lang.Thread[]"}, "void"));//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(true);
      descriptor.setHidden(false);

      descriptor.setShortDescription(
        mResourceBundle.getString("PerformanceMonitor.excludedThreads.shortDescription"));//$NON-NLS-1$
      // Put into property descriptor table.
      lPropertyDescriptorMap.put(descriptor.getName(), descriptor);    
    }
    catch (Throwable descEx)
    {
      // Report the error to the console.
      System.err.println("Error adding property descriptor atg.service.perfmonitor.PerformanceMonitor.excludedThreads:");//$NON-NLS-1$
      descEx.printStackTrace();
    }
    

    // Merge property description of any inherited bean infos into ours
    propertyDescriptors = 
      mergeSuperclassPropertyBeanInfos(PerformanceMonitor.class, performanceMonitorBeanInfo, 
  		 						  lPropertyDescriptorMap);
  }
  
  //----------------------------
  /**
   * Get bean descriptor.
   */
  public BeanDescriptor getBeanDescriptor()
  {
  	// Descriptors are built lazily on the first call. This check is not synchronized, so
  	// concurrent first calls may each build the data, and the last assignment wins.
  	if (beanDescriptor == null)
  		generateBeanDescriptorData();
    // This can still return a descriptor from a setBeanDescriptor call, because the setter writes
    // the same static field.
    return beanDescriptor;
  }

  //----------------------------
  /**
   * Set bean descriptor.
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor)
  {
    // This writes the static field, so the change affects every instance. Passing null makes the
    // next getBeanDescriptor call rebuild the descriptor.
    beanDescriptor =  pBeanDescriptor;
  }
  
  //----------------------------
  /**
   * Get event set descriptors.
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
  	// The event set descriptors come only from the superclass merge. No event sets are declared
  	// for this class itself.
  	if (eventSetDescriptors == null)
  		generateEventSetDescriptorData();

    return eventSetDescriptors;
  }
  
  //----------------------------
  /**
   * Set event set descriptors.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors)
  {
  	// Passing null makes the next get rebuild the array through the superclass merge.
  	eventSetDescriptors =  pEventSetDescriptors;
  }
  
  //----------------------------
  /**
   * Get method descriptors.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
  	// The table of about thirty method entries is built only once unless the field is later reset
  	// to null.
  	if (methodDescriptors == null)
  		generateMethodDescriptorData();

    return methodDescriptors;
  }
  
  //----------------------------
  /**
   * Set method descriptors.
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors)
  {
  	// This replaces the shared array for all instances. Passing null makes the next get rebuild
  	// it.
  	methodDescriptors =  pMethodDescriptors;
  }
    
  //----------------------------
  /**
   * Get property descriptors.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
  	// The array holds this class's properties together with those merged from superclass bean
  	// infos.
  	if (propertyDescriptors == null)
  		generatePropertyDescriptorData();

  	return propertyDescriptors;
  }

  //----------------------------
  /**
   * Set property descriptors.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors)
  {
  	// This replaces the shared array for all instances. Passing null makes the next get rebuild
  	// it.
  	propertyDescriptors =  pPropertyDescriptors;
  }
}
