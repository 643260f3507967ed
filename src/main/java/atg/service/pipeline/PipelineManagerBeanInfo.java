/*
 * Builds the java.beans descriptions of PipelineManager: its bean descriptor, event sets, methods
 * and properties, each kept in a static field and built the first time its getter finds it null.
 * Each generate method runs the same steps. It loads the resource bundle, takes the shared
 * PipelineManagerBeanInfo instance and fills a ConcurrentHashMap with one descriptor per try
 * block. It then hands the map to a mergeSuperclass helper and caches the array that helper
 * returns. Because the caches are static, all instances share them. A setter that stores null
 * makes the next getter rebuild. A descriptor that throws while it is being built is printed to
 * standard error and left out, while the rest still load.
 */
package atg.service.pipeline;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BeanInfo for PipelineManager. It adds no instance state, so every instance reads and writes the
 * same static descriptor caches declared below.
 */
public class PipelineManagerBeanInfo
  extends GeneratedBeanInfo
{
  
public static String beanInfoGeneratorVersion = "$Id$";
  
  /**
   * The one instance that the generate methods pass to the merge helpers. It is created on demand
   * by getPipelineManagerBeanInfo.
   */
  static PipelineManagerBeanInfo mBeanInfo;
  /**
   * Cache for getBeanDescriptor. A null value means it has not been built yet, or was cleared
   * through setBeanDescriptor(null).
   */
  static java.beans.BeanDescriptor beanDescriptor;
  /**
   * Cache for getEventSetDescriptors. It holds whatever mergeSuperclassEventSetBeanInfos returned
   * for an empty local map.
   */
  static java.beans.EventSetDescriptor[] eventSetDescriptors;
  /**
   * Cache for getMethodDescriptors. It holds the merged result of at most 31 locally built method
   * descriptors.
   */
  static java.beans.MethodDescriptor[] methodDescriptors;
  /**
   * Cache for getPropertyDescriptors. It holds the merged result of at most 8 locally built
   * property descriptors.
   */
  static java.beans.PropertyDescriptor[] propertyDescriptors;
  /**
   * Loads the bundle once and returns it. The method is static synchronized, so concurrent first
   * calls lock on the class and load the bundle only once.
   */
  private static synchronized java.util.ResourceBundle _initResourceBundle()
  {
    // ResourceBundle.getBundle throws MissingResourceException when no bundle of that base name
    // exists for the default locale. Nothing here catches it, so it leaves the calling generate
    // method with the cache still null.
    if (mResourceBundle == null) {
      mResourceBundle = java.util.ResourceBundle.getBundle("atg.service.pipeline.PipelineBeanInfoResources");
    }
    return mResourceBundle;
  }
  
  /**
   * Shared bundle that supplies the short descriptions of three parameters. It stays null until
   * _initResourceBundle runs.
   */
  static java.util.ResourceBundle mResourceBundle;
  
  /**
   * Returns the shared instance that is handed to the merge helpers. It also makes sure the
   * resource bundle is loaded before any descriptor is built.
   */
  private PipelineManagerBeanInfo getPipelineManagerBeanInfo()
  {
    // This must run before any try block calls mResourceBundle.getString. Otherwise the field
    // would still be null, each of those calls would throw a NullPointerException, and the catch
    // blocks would silently drop the descriptors for setReinitializeOnChainExec and
    // performScheduledTask.
    _initResourceBundle();
    // The instance is created on the first call and reused after that. The generate methods work
    // on it rather than on this, which gives the same result because every descriptor field is
    // static.
    if (mBeanInfo == null) {
      mBeanInfo = new PipelineManagerBeanInfo();
    }
    return mBeanInfo;
  }
  
  /**
   * Fills the beanDescriptor cache and lets the superclass attributes be merged into the shared
   * instance.
   */
  private void generateBeanDescriptorData()
  {
    PipelineManagerBeanInfo beanInfo = getPipelineManagerBeanInfo();
    // A fresh descriptor for PipelineManager with no customizer class. Each call replaces any
    // earlier one.
    beanDescriptor = new java.beans.BeanDescriptor(atg.service.pipeline.PipelineManager.class);
    
    // This stores into the same static field again. By the time mergeSuperclassAttributeBeanInfos
    // runs, a getBeanDescriptor call on beanInfo returns this object instead of starting
    // generation again.
    beanInfo.setBeanDescriptor(beanDescriptor);
    
    mergeSuperclassAttributeBeanInfos(atg.service.pipeline.PipelineManager.class, beanInfo);
  }
  
  /**
   * Produces the event set cache from the merge helper alone, since no local event sets are
   * defined.
   */
  private void generateEventSetDescriptorData()
  {
    PipelineManagerBeanInfo beanInfo = getPipelineManagerBeanInfo();
    // This map stays empty, so the returned array holds only what mergeSuperclassEventSetBeanInfos
    // contributes.
    ConcurrentHashMap eventSetmap = new ConcurrentHashMap();
    

    // The field is assigned only after the merge returns. Until then getEventSetDescriptors still
    // sees null.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.service.pipeline.PipelineManager.class, beanInfo, eventSetmap);
  }
  
  /**
   * Builds one MethodDescriptor for each listed PipelineManager method in its own try block. It
   * then merges the map with the superclass descriptors and caches the result. With no failures
   * and distinct keys, the map ends with 31 entries.
   */
  private void generateMethodDescriptorData()
  {
    PipelineManagerBeanInfo beanInfo = getPipelineManagerBeanInfo();
    // Keyed by methodSignature of each descriptor's Method. A later put under an equal key
    // replaces the earlier entry.
    ConcurrentHashMap methodMap = new ConcurrentHashMap();
    
    try
    {
      // methodReferenceFor takes the class, the method name, the parameter type names (null here,
      // where the setters pass a String array) and a return type name. Method descriptors pass
      // null for the return type, while property descriptors name it.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "getDefinitionFile", null, null));
      

      // Expert false and hidden false leave this accessor visible to ordinary bean tools. All 14
      // property accessors and reinitialize use this pair.
      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      // The key is taken from the Method the descriptor actually resolved, not from the name
      // string passed above.
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      // The message names the method whose descriptor was skipped, so the stack trace that follows
      // can be traced back to this block.
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.getDefinitionFile:");
      throwable.printStackTrace();
    }
    
    try
    {
      // Only the parameter name is set here, with no short description. java.beans then reports
      // the name as the display name too.
      ParameterDescriptor methodDesc0Param = new ParameterDescriptor();
      methodDesc0Param.setName("pDefinitionFile");
      
      // The parameter type is given by its fully qualified name, and it must match the setter's
      // real parameter type. The same type name is used again for the definitionFile property.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "setDefinitionFile", new String[] { "atg.xml.XMLFile" }, null), new ParameterDescriptor[] { methodDesc0Param });
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.setDefinitionFile:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc1Param = new ParameterDescriptor();
      methodDesc1Param.setName("pChainLockWaitTimeout");
      
      // Primitive parameters are named by their keyword, here "long". The single
      // ParameterDescriptor lines up with this one-element type array.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "setChainLockWaitTimeout", new String[] { "long" }, null), new ParameterDescriptor[] { methodDesc1Param });
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.setChainLockWaitTimeout:");
      throwable.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "getChainLockWaitTimeout", null, null));
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.getChainLockWaitTimeout:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc2Param = new ParameterDescriptor();
      methodDesc2Param.setName("pTransactionManager");
      
      // The type name must match both the setter's parameter and the return type that the
      // transactionManager property declares for the getter.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "setTransactionManager", new String[] { "javax.transaction.TransactionManager" }, null), new ParameterDescriptor[] { methodDesc2Param });
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.setTransactionManager:");
      throwable.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "getTransactionManager", null, null));
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.getTransactionManager:");
      throwable.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "getScheduler", null, null));
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.getScheduler:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc5Param = new ParameterDescriptor();
      methodDesc5Param.setName("pScheduler");
      
      // Scheduler setter. The pScheduler name is reused later as the first parameter of
      // performScheduledTask.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "setScheduler", new String[] { "atg.service.scheduler.Scheduler" }, null), new ParameterDescriptor[] { methodDesc5Param });
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.setScheduler:");
      throwable.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "getSchedule", null, null));
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.getSchedule:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc7Param = new ParameterDescriptor();
      methodDesc7Param.setName("pSchedule");
      
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "setSchedule", new String[] { "atg.service.scheduler.Schedule" }, null), new ParameterDescriptor[] { methodDesc7Param });
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.setSchedule:");
      throwable.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "getReinitializeOnChainExec", null, null));
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.getReinitializeOnChainExec:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc9Param = new ParameterDescriptor();
      methodDesc9Param.setName("pReinitializeOnChainExec");
      // getString throws MissingResourceException if the key is absent. The catch below then drops
      // only this method descriptor. The reinitializeOnChainExec property descriptor does not read
      // the bundle, so the property would still be listed.
      methodDesc9Param.setShortDescription(mResourceBundle.getString("PipelineManager.setReinitializeOnChainExec.param0.shortDescription"));
      

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "setReinitializeOnChainExec", new String[] { "boolean" }, null), new ParameterDescriptor[] { methodDesc9Param });
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.setReinitializeOnChainExec:");
      throwable.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "getLoggingDebugOnProcessors", null, null));
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.getLoggingDebugOnProcessors:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc11Param = new ParameterDescriptor();
      methodDesc11Param.setName("pLoggingDebug");
      
      // The parameter name given here is pLoggingDebug, which differs from the property name
      // loggingDebugOnProcessors. Descriptor parameter names are free text and do not have to
      // match the property.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "setLoggingDebugOnProcessors", new String[] { "boolean" }, null), new ParameterDescriptor[] { methodDesc11Param });
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(false);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.setLoggingDebugOnProcessors:");
      throwable.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "getChainContexts", null, null));
      

      // getChainContexts is the only method marked both expert and hidden. This mirrors the
      // read-only chainContexts property built further down.
      methodDesc.setExpert(true);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.getChainContexts:");
      throwable.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "doStartService", null, null));
      

      methodDesc.setExpert(false);
      // From doStartService on, most descriptors are hidden but not expert. Counted over the whole
      // method, 16 of the 31 entries are hidden, and reinitialize is the only later one left
      // visible.
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.doStartService:");
      throwable.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "doStopService", null, null));
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.doStopService:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDes13Param0 = new ParameterDescriptor();
      methodDes13Param0.setName("pScheduler");
      // Both short descriptions come from the bundle inside one try block, so a missing key for
      // either parameter drops the whole performScheduledTask descriptor.
      methodDes13Param0.setShortDescription(mResourceBundle.getString("PipelineManager.performScheduledTask.param0.shortDescription"));
      
      ParameterDescriptor methodDes13Param1 = new ParameterDescriptor();
      methodDes13Param1.setName("pJob");
      methodDes13Param1.setShortDescription(mResourceBundle.getString("PipelineManager.performScheduledTask.param1.shortDescription"));
      

      // The order of the ParameterDescriptor array must follow the order of the type names.
      // pScheduler describes the Scheduler argument and pJob describes the ScheduledJob argument.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "performScheduledTask", new String[] { "atg.service.scheduler.Scheduler", "atg.service.scheduler.ScheduledJob" }, null), new ParameterDescriptor[] { methodDes13Param0, methodDes13Param1 });
      


      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.performScheduledTask:");
      throwable.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "reinitialize", null, null));
      

      methodDesc.setExpert(false);
      // Unlike the chain operations that follow, reinitialize stays visible, with hidden false.
      methodDesc.setHidden(false);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.reinitialize:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc15Param0 = new ParameterDescriptor();
      methodDesc15Param0.setName("pChainId");
      
      ParameterDescriptor methodDesc15Param1 = new ParameterDescriptor();
      methodDesc15Param1.setName("pParam");
      

      // Two parameters are matched by position: pChainId to the String and pParam to the Object.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "runProcess", new String[] { "java.lang.String", "java.lang.Object" }, null), new ParameterDescriptor[] { methodDesc15Param0, methodDesc15Param1 });
      


      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.runProcess:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc16Param0 = new ParameterDescriptor();
      methodDesc16Param0.setName("pChainId");
      

      // lockChain and unlockChain are described separately, and each takes a single chain id
      // String.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "lockChain", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { methodDesc16Param0 });
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.lockChain:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc17Param0 = new ParameterDescriptor();
      methodDesc17Param0.setName("pChainId");
      

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "unlockChain", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { methodDesc17Param0 });
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.unlockChain:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc18Param0 = new ParameterDescriptor();
      methodDesc18Param0.setName("pChainId");
      

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "duplicateChain", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { methodDesc18Param0 });
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.duplicateChain:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc19Param0 = new ParameterDescriptor();
      methodDesc19Param0.setName("pChainId");
      
      ParameterDescriptor methodDesc19Param1 = new ParameterDescriptor();
      methodDesc19Param1.setName("pNewChainId");
      

      // Both parameters are Strings, so only the order of the descriptor array tells pChainId from
      // pNewChainId.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "copyChain", new String[] { "java.lang.String", "java.lang.String" }, null), new ParameterDescriptor[] { methodDesc19Param0, methodDesc19Param1 });
      


      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.copyChain:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc21Param0 = new ParameterDescriptor();
      methodDesc21Param0.setName("pChain");
      

      // replaceChain is the only chain operation here that takes a chain object instead of an id,
      // named by its fully qualified class name.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "replaceChain", new String[] { "atg.service.pipeline.PipelineChain" }, null), new ParameterDescriptor[] { methodDesc21Param0 });
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.replaceChain:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc22Param0 = new ParameterDescriptor();
      methodDesc22Param0.setName("pChainId");
      

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "enableChain", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { methodDesc22Param0 });
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.enableChain:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc23Param0 = new ParameterDescriptor();
      methodDesc23Param0.setName("pChainId");
      

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "disableChain", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { methodDesc23Param0 });
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.disableChain:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc24Param0 = new ParameterDescriptor();
      methodDesc24Param0.setName("pChainId");
      

      // The first of two createChain overloads, with one String argument. It needs a
      // methodSignature key different from the three-argument form, or the later put would replace
      // it.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "createChain", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { methodDesc24Param0 });
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.createChain:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc25Param0 = new ParameterDescriptor();
      methodDesc25Param0.setName("pChainId");
      
      ParameterDescriptor methodDesc25Param1 = new ParameterDescriptor();
      methodDesc25Param1.setName("pChainClassName");
      
      ParameterDescriptor methodDesc25Param2 = new ParameterDescriptor();
      methodDesc25Param2.setName("pReturnTypeClassName");
      

      // The second createChain overload, with three String arguments. It is put after the
      // one-argument form, so on an equal key this descriptor is the one that would remain.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "createChain", new String[] { "java.lang.String", "java.lang.String", "java.lang.String" }, null), new ParameterDescriptor[] { methodDesc25Param0, methodDesc25Param1, methodDesc25Param2 });
      



      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      // The message is the same for both overloads, so the stack trace is the only way to tell
      // which createChain block failed.
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.createChain:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc27Param0 = new ParameterDescriptor();
      methodDesc27Param0.setName("pChainId");
      

      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "removeChain", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { methodDesc27Param0 });
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.removeChain:");
      throwable.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor methodDesc28Param0 = new ParameterDescriptor();
      methodDesc28Param0.setName("pChainId");
      

      // The last local method descriptor. Everything put up to here is what the merge below
      // receives.
      MethodDescriptor methodDesc = new MethodDescriptor(methodReferenceFor(atg.service.pipeline.PipelineManager.class, "chainExists", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { methodDesc28Param0 });
      

      methodDesc.setExpert(false);
      methodDesc.setHidden(true);
      methodMap.put(methodSignature(methodDesc.getMethod()), methodDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding method descriptor atg.service.pipeline.PipelineManager.chainExists:");
      throwable.printStackTrace();
    }
    

    // The merged array becomes the cache only after every block has run. A getMethodDescriptors
    // call during the merge would still find the field null.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.service.pipeline.PipelineManager.class, beanInfo, methodMap);
  }
  
  /**
   * Builds a PropertyDescriptor for each of eight PipelineManager properties from explicit getter
   * and setter references. It then merges the map with the superclass descriptors and caches the
   * result.
   */
  private void generatePropertyDescriptorData()
  {
    PipelineManagerBeanInfo beanInfo = getPipelineManagerBeanInfo();
    ConcurrentHashMap propertyMap = new ConcurrentHashMap();
    
    try
    {
      // The PropertyDescriptor(String, Method, Method) constructor throws IntrospectionException
      // when the getter and setter types disagree. That is why the getter's return type name and
      // the setter's parameter type name are both spelled out as "boolean".
      PropertyDescriptor propDesc = new PropertyDescriptor("reinitializeOnChainExec", methodReferenceFor(atg.service.pipeline.PipelineManager.class, "getReinitializeOnChainExec", null, "boolean"), methodReferenceFor(atg.service.pipeline.PipelineManager.class, "setReinitializeOnChainExec", new String[] { "boolean" }, "void"));
      






      // Not bound and not constrained, so tools expect neither PropertyChange nor VetoableChange
      // events from this property.
      propDesc.setBound(false);
      propDesc.setConstrained(false);
      // A null editor class makes java.beans fall back to the default editor found for the
      // property's type.
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      // Keyed by property name. With all eight blocks succeeding, the map holds eight entries
      // before the merge.
      propertyMap.put(propDesc.getName(), propDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding property descriptor atg.service.pipeline.PipelineManager.reinitializeOnChainExec:");
      throwable.printStackTrace();
    }
    
    try
    {
      // Declaring "long" both as the getter's return type and as the setter's parameter keeps the
      // pair consistent for the constructor's type check.
      PropertyDescriptor propDesc = new PropertyDescriptor("chainLockWaitTimeout", methodReferenceFor(atg.service.pipeline.PipelineManager.class, "getChainLockWaitTimeout", null, "long"), methodReferenceFor(atg.service.pipeline.PipelineManager.class, "setChainLockWaitTimeout", new String[] { "long" }, "void"));
      






      propDesc.setBound(false);
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      propertyMap.put(propDesc.getName(), propDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding property descriptor atg.service.pipeline.PipelineManager.chainLockWaitTimeout:");
      throwable.printStackTrace();
    }
    
    try
    {
      PropertyDescriptor propDesc = new PropertyDescriptor("transactionManager", methodReferenceFor(atg.service.pipeline.PipelineManager.class, "getTransactionManager", null, "javax.transaction.TransactionManager"), methodReferenceFor(atg.service.pipeline.PipelineManager.class, "setTransactionManager", new String[] { "javax.transaction.TransactionManager" }, "void"));
      






      propDesc.setBound(false);
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      propertyMap.put(propDesc.getName(), propDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding property descriptor atg.service.pipeline.PipelineManager.transactionManager:");
      throwable.printStackTrace();
    }
    
    try
    {
      // The definitionFile property is backed by the same accessor pair that the first two method
      // descriptors describe.
      PropertyDescriptor propDesc = new PropertyDescriptor("definitionFile", methodReferenceFor(atg.service.pipeline.PipelineManager.class, "getDefinitionFile", null, "atg.xml.XMLFile"), methodReferenceFor(atg.service.pipeline.PipelineManager.class, "setDefinitionFile", new String[] { "atg.xml.XMLFile" }, "void"));
      






      propDesc.setBound(false);
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      propertyMap.put(propDesc.getName(), propDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding property descriptor atg.service.pipeline.PipelineManager.definitionFile:");
      throwable.printStackTrace();
    }
    
    try
    {
      PropertyDescriptor propDesc = new PropertyDescriptor("scheduler", methodReferenceFor(atg.service.pipeline.PipelineManager.class, "getScheduler", null, "atg.service.scheduler.Scheduler"), methodReferenceFor(atg.service.pipeline.PipelineManager.class, "setScheduler", new String[] { "atg.service.scheduler.Scheduler" }, "void"));
      






      propDesc.setBound(false);
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      propertyMap.put(propDesc.getName(), propDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding property descriptor atg.service.pipeline.PipelineManager.scheduler:");
      throwable.printStackTrace();
    }
    
    try
    {
      // The property name is loggingDebugOnProcessors, and it matches the accessor names rather
      // than the setter's parameter name.
      PropertyDescriptor propDesc = new PropertyDescriptor("loggingDebugOnProcessors", methodReferenceFor(atg.service.pipeline.PipelineManager.class, "getLoggingDebugOnProcessors", null, "boolean"), methodReferenceFor(atg.service.pipeline.PipelineManager.class, "setLoggingDebugOnProcessors", new String[] { "boolean" }, "void"));
      






      propDesc.setBound(false);
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      propertyMap.put(propDesc.getName(), propDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding property descriptor atg.service.pipeline.PipelineManager.loggingDebugOnProcessors:");
      throwable.printStackTrace();
    }
    
    try
    {
      PropertyDescriptor propDesc = new PropertyDescriptor("schedule", methodReferenceFor(atg.service.pipeline.PipelineManager.class, "getSchedule", null, "atg.service.scheduler.Schedule"), methodReferenceFor(atg.service.pipeline.PipelineManager.class, "setSchedule", new String[] { "atg.service.scheduler.Schedule" }, "void"));
      






      propDesc.setBound(false);
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      propDesc.setExpert(false);
      propDesc.setHidden(false);
      propertyMap.put(propDesc.getName(), propDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding property descriptor atg.service.pipeline.PipelineManager.schedule:");
      throwable.printStackTrace();
    }
    
    try
    {
      // A null write method makes chainContexts read-only. Its getter is expected to return
      // java.util.Hashtable.
      PropertyDescriptor propDesc = new PropertyDescriptor("chainContexts", methodReferenceFor(atg.service.pipeline.PipelineManager.class, "getChainContexts", null, "java.util.Hashtable"), null);
      






      propDesc.setBound(false);
      propDesc.setConstrained(false);
      propDesc.setPropertyEditorClass(null);
      // Expert and hidden both set to true keep this read-only property out of ordinary tool
      // views. This matches its getter's method descriptor.
      propDesc.setExpert(true);
      propDesc.setHidden(true);
      propertyMap.put(propDesc.getName(), propDesc);
    }
    catch (Throwable throwable)
    {
      System.err.println("Error adding property descriptor atg.service.pipeline.PipelineManager.chainContexts:");
      throwable.printStackTrace();
    }
    

    // As with the methods, the cache is assigned only after the merge returns, and a block that
    // failed above is simply missing from the result.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.service.pipeline.PipelineManager.class, beanInfo, propertyMap);
  }
  
  /**
   * Builds the bean descriptor on the first call and returns the cached one after that. If the
   * build throws, for example because the bundle is missing, the field stays null and the next
   * call tries again.
   */
  public java.beans.BeanDescriptor getBeanDescriptor()
  {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  
  /**
   * Replaces the shared descriptor for every instance. Passing null makes the next
   * getBeanDescriptor rebuild it.
   */
  public void setBeanDescriptor(java.beans.BeanDescriptor pBeanDescriptor)
  {
    beanDescriptor = pBeanDescriptor;
  }
  
  /**
   * Builds the event set array on the first call, or again after it has been set to null, and
   * returns the cached array otherwise.
   */
  public java.beans.EventSetDescriptor[] getEventSetDescriptors()
  {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  
  /**
   * Overwrites the shared event set cache. A null value forces a rebuild on the next get.
   */
  public void setEventSetDescriptors(java.beans.EventSetDescriptor[] pEventSetDescriptors)
  {
    eventSetDescriptors = pEventSetDescriptors;
  }
  
  /**
   * Builds the method descriptors on the first call, or again after setMethodDescriptors(null).
   * Otherwise it returns the same cached array each time.
   */
  public java.beans.MethodDescriptor[] getMethodDescriptors()
  {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  
  /**
   * Overwrites the shared method descriptor cache that every instance reads. A null value forces a
   * rebuild on the next get.
   */
  public void setMethodDescriptors(java.beans.MethodDescriptor[] pMethodDescriptors)
  {
    methodDescriptors = pMethodDescriptors;
  }
  
  /**
   * Builds the property descriptors on the first call, or again after
   * setPropertyDescriptors(null). Otherwise it returns the same cached array each time.
   */
  public java.beans.PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  
  /**
   * Overwrites the shared property descriptor cache. A null value forces a rebuild on the next
   * get.
   */
  public void setPropertyDescriptors(java.beans.PropertyDescriptor[] pPropertyDescriptors)
  {
    propertyDescriptors = pPropertyDescriptors;
  }
}
