/*
 * Describes OracleDBCopier to JavaBeans introspection: its own methods and properties, their
 * hidden and expert flags, and short descriptions taken from a resource bundle. Each public getter
 * checks a static cache and, when that cache is null, runs the matching generate method. That
 * method fills a fresh ConcurrentHashMap with descriptors and hands it to a mergeSuperclass
 * helper, whose result becomes the cached array. The caches and the bundle are static, so every
 * instance returns the same arrays once built, and the setters replace those shared values.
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

public class OracleDBCopierBeanInfo
  extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * Shared instance, created lazily by getOracleDBCopierBeanInfo and passed to the merge helpers
   * in place of this.
   */
  static OracleDBCopierBeanInfo mBeanInfo;
  /**
   * The static caches below stay null until first requested. A null value at any time makes the
   * next getter call rebuild that set of descriptors.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Loaded once by _initResourceBundle. The generate methods call getString on it directly, so it
   * must be loaded before they build any descriptor.
   */
  static ResourceBundle mResourceBundle;
  
  /**
   * Synchronized on the class, so concurrent first calls load the bundle only once; later calls
   * return the cached bundle.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null) {
      // The base name is fixed, so every description key used below must exist in that bundle.
      mResourceBundle = ResourceBundle.getBundle("atg.adapter.gsa.GsaBeanInfoResources");
    }
    return mResourceBundle;
  }
  
  /**
   * Loads the resource bundle as a side effect before returning the shared instance. This is why
   * each generate method calls it first: the mResourceBundle.getString calls that follow would
   * otherwise hit a null bundle.
   */
  private OracleDBCopierBeanInfo getOracleDBCopierBeanInfo()
  {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new OracleDBCopierBeanInfo();
    }
    return mBeanInfo;
  }
  
  private void generateBeanDescriptorData()
  {
    OracleDBCopierBeanInfo oracleDBCopierBeanInfo = getOracleDBCopierBeanInfo();
    
    beanDescriptor = new BeanDescriptor(OracleDBCopier.class);
    
    // The descriptor is assigned to the static cache first, then passed through the shared
    // instance's setter, which writes the same static field.
    oracleDBCopierBeanInfo.setBeanDescriptor(beanDescriptor);
    

    mergeSuperclassAttributeBeanInfos(OracleDBCopier.class, oracleDBCopierBeanInfo);
  }
  
  private void generateEventSetDescriptorData()
  {
    OracleDBCopierBeanInfo oracleDBCopierBeanInfo = getOracleDBCopierBeanInfo();
    

    // No event sets are added for OracleDBCopier itself, so the merge receives an empty map.
    ConcurrentHashMap map = new ConcurrentHashMap();
    


    // The array returned by the merge becomes the static cache that getEventSetDescriptors
    // returns.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(OracleDBCopier.class, oracleDBCopierBeanInfo, map);
  }
  
  /**
   * Builds one MethodDescriptor for each listed OracleDBCopier method. Each is keyed by its
   * signature, so a later entry with the same signature would replace an earlier one.
   */
  private void generateMethodDescriptorData()
  {
    OracleDBCopierBeanInfo oracleDBCopierBeanInfo = getOracleDBCopierBeanInfo();
    

    // A fresh map on every run, so a rebuild after the cache is cleared starts empty.
    ConcurrentHashMap map = new ConcurrentHashMap();
    
    // Each descriptor is built in its own try block. A missing method or a missing bundle key is
    // printed to standard error and only that descriptor is left out, while the others are still
    // added.
    try
    {
      ParameterDescriptor _setDumpFileNameParam0 = new ParameterDescriptor();
      _setDumpFileNameParam0.setName("pDumpFileName");
      _setDumpFileNameParam0.setShortDescription(mResourceBundle.getString("OracleDBCopier.setDumpFileName.param0.shortDescription"));
      
      // methodReferenceFor receives parameter type names as strings and a null return type here,
      // whereas the property descriptors below also pass the return type.
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(OracleDBCopier.class, "setDumpFileName", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { _setDumpFileNameParam0 });
      
      methodDescriptor.setExpert(false);
      // Setters are marked hidden here, while their get counterparts below are left visible.
      methodDescriptor.setHidden(true);
      
      // The key is computed from the resolved java.lang.reflect.Method, so it follows the actual
      // declaration rather than the name string passed above.
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.OracleDBCopier.setDumpFileName:");
      t.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(OracleDBCopier.class, "getDumpFileName", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      
      // The visible getters take a short description from the bundle. The hidden methods in this
      // list set none on the method itself, though setter parameters get one.
      methodDescriptor.setShortDescription(mResourceBundle.getString("OracleDBCopier.getDumpFileName.shortDescription"));
      
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.OracleDBCopier.getDumpFileName:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor _setUseDirectPathForExportParam0 = new ParameterDescriptor();
      _setUseDirectPathForExportParam0.setName("pUseDirectPathForExport");
      _setUseDirectPathForExportParam0.setShortDescription(mResourceBundle.getString("OracleDBCopier.setUseDirectPathForExport.param0.shortDescription"));
      
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(OracleDBCopier.class, "setUseDirectPathForExport", new String[] { "boolean" }, null), new ParameterDescriptor[] { _setUseDirectPathForExportParam0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.OracleDBCopier.setUseDirectPathForExport:");
      t.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(OracleDBCopier.class, "getUseDirectPathForExport", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      
      methodDescriptor.setShortDescription(mResourceBundle.getString("OracleDBCopier.getUseDirectPathForExport.shortDescription"));
      
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.OracleDBCopier.getUseDirectPathForExport:");
      t.printStackTrace();
    }
    
    try
    {
      // For useDirectPathForExport the is form is hidden, while the get form above is visible.
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(OracleDBCopier.class, "isUseDirectPathForExport", null, null));
      

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.OracleDBCopier.isUseDirectPathForExport:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor _setUseTruncateTableParam0 = new ParameterDescriptor();
      _setUseTruncateTableParam0.setName("pUseTruncateTable");
      _setUseTruncateTableParam0.setShortDescription(mResourceBundle.getString("OracleDBCopier.setUseTruncateTable.param0.shortDescription"));
      
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(OracleDBCopier.class, "setUseTruncateTable", new String[] { "boolean" }, null), new ParameterDescriptor[] { _setUseTruncateTableParam0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.OracleDBCopier.setUseTruncateTable:");
      t.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(OracleDBCopier.class, "getUseTruncateTable", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      
      methodDescriptor.setShortDescription(mResourceBundle.getString("OracleDBCopier.getUseTruncateTable.shortDescription"));
      
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.OracleDBCopier.getUseTruncateTable:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor _setUseCascadeConstraintsParam0 = new ParameterDescriptor();
      _setUseCascadeConstraintsParam0.setName("pUseCascadeConstraints");
      _setUseCascadeConstraintsParam0.setShortDescription(mResourceBundle.getString("OracleDBCopier.setUseCascadeConstraints.param0.shortDescription"));
      
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(OracleDBCopier.class, "setUseCascadeConstraints", new String[] { "boolean" }, null), new ParameterDescriptor[] { _setUseCascadeConstraintsParam0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.OracleDBCopier.setUseCascadeConstraints:");
      t.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(OracleDBCopier.class, "getUseCascadeConstraints", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      
      methodDescriptor.setShortDescription(mResourceBundle.getString("OracleDBCopier.getUseCascadeConstraints.shortDescription"));
      
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.OracleDBCopier.getUseCascadeConstraints:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor _setCreateIndexesLastParam0 = new ParameterDescriptor();
      _setCreateIndexesLastParam0.setName("pCreateIndexesLast");
      _setCreateIndexesLastParam0.setShortDescription(mResourceBundle.getString("OracleDBCopier.setCreateIndexesLast.param0.shortDescription"));
      
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(OracleDBCopier.class, "setCreateIndexesLast", new String[] { "boolean" }, null), new ParameterDescriptor[] { _setCreateIndexesLastParam0 });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      

      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.OracleDBCopier.setCreateIndexesLast:");
      t.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(OracleDBCopier.class, "getCreateIndexesLast", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      
      methodDescriptor.setShortDescription(mResourceBundle.getString("OracleDBCopier.getCreateIndexesLast.shortDescription"));
      



      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.OracleDBCopier.getCreateIndexesLast:");
      t.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(OracleDBCopier.class, "isCreateIndexesLast", null, null));
      
      methodDescriptor.setExpert(false);
      // Unlike isUseDirectPathForExport, isCreateIndexesLast is left visible and gets its own
      // description, so both readers of createIndexesLast appear as visible methods.
      methodDescriptor.setHidden(false);
      
      methodDescriptor.setShortDescription(mResourceBundle.getString("OracleDBCopier.isCreateIndexesLast.shortDescription"));
      
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.OracleDBCopier.isCreateIndexesLast:");
      t.printStackTrace();
    }
    
    try
    {
      // doStartService is described too, but marked hidden.
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(OracleDBCopier.class, "doStartService", null, null));
      

      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      map.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.adapter.gsa.OracleDBCopier.doStartService:");
      t.printStackTrace();
    }
    

    // getMethodDescriptors caches and returns the merged array, not the map.
    methodDescriptors = mergeSuperclassMethodBeanInfos(OracleDBCopier.class, oracleDBCopierBeanInfo, map);
  }
  
  /**
   * Builds a PropertyDescriptor for each of the five properties, keyed by property name. A failure
   * in one is logged and skipped, as in the method list.
   */
  private void generatePropertyDescriptorData()
  {
    OracleDBCopierBeanInfo oracleDBCopierBeanInfo = getOracleDBCopierBeanInfo();
    

    ConcurrentHashMap map = new ConcurrentHashMap();
    

    try
    {
      // Each property is tied to its get reader and set writer by explicit method references, so
      // the is forms of useDirectPathForExport and createIndexesLast are never used as readers.
      PropertyDescriptor descriptor = new PropertyDescriptor("dumpFileName", methodReferenceFor(OracleDBCopier.class, "getDumpFileName", null, "java.lang.String"), methodReferenceFor(OracleDBCopier.class, "setDumpFileName", new String[] { "java.lang.String" }, "void"));
      
      // No property is bound or constrained, which matches the OracleDBCopier setters: they only
      // assign a field and fire no change events.
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      
      descriptor.setShortDescription(mResourceBundle.getString("OracleDBCopier.dumpFileName.shortDescription"));
      



      map.put(descriptor.getName(), descriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.OracleDBCopier.dumpFileName:");
      t.printStackTrace();
    }
    try
    {
      PropertyDescriptor descriptor = new PropertyDescriptor("createIndexesLast", methodReferenceFor(OracleDBCopier.class, "getCreateIndexesLast", null, "boolean"), methodReferenceFor(OracleDBCopier.class, "setCreateIndexesLast", new String[] { "boolean" }, "void"));
      
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      // All five properties are visible and non-expert, even though their setters are hidden in
      // the method list.
      descriptor.setHidden(false);
      
      descriptor.setShortDescription(mResourceBundle.getString("OracleDBCopier.createIndexesLast.shortDescription"));
      



      map.put(descriptor.getName(), descriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.OracleDBCopier.createIndexesLast:");
      t.printStackTrace();
    }
    try
    {
      PropertyDescriptor descriptor = new PropertyDescriptor("useCascadeConstraints", methodReferenceFor(OracleDBCopier.class, "getUseCascadeConstraints", null, "boolean"), methodReferenceFor(OracleDBCopier.class, "setUseCascadeConstraints", new String[] { "boolean" }, "void"));
      
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      
      descriptor.setShortDescription(mResourceBundle.getString("OracleDBCopier.useCascadeConstraints.shortDescription"));
      



      map.put(descriptor.getName(), descriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.OracleDBCopier.useCascadeConstraints:");
      t.printStackTrace();
    }
    try
    {
      PropertyDescriptor descriptor = new PropertyDescriptor("useDirectPathForExport", methodReferenceFor(OracleDBCopier.class, "getUseDirectPathForExport", null, "boolean"), methodReferenceFor(OracleDBCopier.class, "setUseDirectPathForExport", new String[] { "boolean" }, "void"));
      
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      
      descriptor.setShortDescription(mResourceBundle.getString("OracleDBCopier.useDirectPathForExport.shortDescription"));
      



      map.put(descriptor.getName(), descriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.OracleDBCopier.useDirectPathForExport:");
      t.printStackTrace();
    }
    try
    {
      PropertyDescriptor descriptor = new PropertyDescriptor("useTruncateTable", methodReferenceFor(OracleDBCopier.class, "getUseTruncateTable", null, "boolean"), methodReferenceFor(OracleDBCopier.class, "setUseTruncateTable", new String[] { "boolean" }, "void"));
      
      descriptor.setBound(false);
      descriptor.setConstrained(false);
      descriptor.setPropertyEditorClass(null);
      descriptor.setExpert(false);
      descriptor.setHidden(false);
      
      descriptor.setShortDescription(mResourceBundle.getString("OracleDBCopier.useTruncateTable.shortDescription"));
      



      map.put(descriptor.getName(), descriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.adapter.gsa.OracleDBCopier.useTruncateTable:");
      t.printStackTrace();
    }
    

    // As with methods, the merged array becomes the static cache that getPropertyDescriptors
    // returns.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(OracleDBCopier.class, oracleDBCopierBeanInfo, map);
  }
  
  @Override
  public BeanDescriptor getBeanDescriptor()
  {
    // Built on the first call, or on the first call after setBeanDescriptor(null).
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  
  @Override
  public void setBeanDescriptor(BeanDescriptor beanDescriptor)
  {
    // Writes the static field, so the new value is seen through every instance of this class.
    OracleDBCopierBeanInfo.beanDescriptor = beanDescriptor;
  }
  
  @Override
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors)
  {
    OracleDBCopierBeanInfo.eventSetDescriptors = eventSetDescriptors;
  }
  
  @Override
  public MethodDescriptor[] getMethodDescriptors()
  {
    // Rebuilt only while the cache is null, so an array set through setMethodDescriptors is
    // returned as is.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  
  @Override
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors)
  {
    OracleDBCopierBeanInfo.methodDescriptors = methodDescriptors;
  }
  
  @Override
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors)
  {
    // After this, getPropertyDescriptors returns the given array without regenerating, unless it
    // is null.
    OracleDBCopierBeanInfo.propertyDescriptors = propertyDescriptors;
  }
}
