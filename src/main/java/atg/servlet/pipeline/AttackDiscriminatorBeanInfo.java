/*
 * Describes the AttackDiscriminator bean to JavaBeans introspection: its bean descriptor, its
 * event sets, up to 30 method descriptors and 12 property descriptors of its own. Each public
 * getter checks a static cache, and on a miss it calls a private generate method. That method
 * first obtains the shared prototype, which also loads the PipelineBeanInfoResources bundle, then
 * fills a map with descriptors and passes the class, the prototype and the map to a merge helper
 * inherited from GeneratedBeanInfo. The helper's result becomes the cached array. Each descriptor
 * is built in its own try block, so one failure prints a stack trace and drops only that entry.
 */
package atg.servlet.pipeline;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Provides the introspection metadata for AttackDiscriminator by overriding the four BeanInfo
 * getters. All state lives in static fields, so every instance of this class returns the same
 * cached objects, and a setter called on one instance changes what all of them return.
 */
public class AttackDiscriminatorBeanInfo
  extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * Shared prototype passed to every merge helper call and to setBeanDescriptor. It is created on
   * the first call to getAttackDiscriminatorBeanInfo, and nothing shown here resets it to null.
   */
  static AttackDiscriminatorBeanInfo mBeanInfo;
  /**
   * Static caches behind the four getters. Null means not built yet. Each can be set back to null
   * through its setter, which forces a rebuild on the next get.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Loaded once by _initResourceBundle. The generate methods call getString on this field directly
   * rather than through _initResourceBundle, so it must already be non-null before any descriptor
   * is described.
   */
  static ResourceBundle mResourceBundle;
  
  /**
   * Synchronized, so concurrent first calls load the bundle only once, and later calls return the
   * cached one. If getBundle finds no bundle for this base name it throws
   * MissingResourceException, the field stays null, and the next call tries again.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null)
      mResourceBundle = ResourceBundle.getBundle("atg.servlet.pipeline.PipelineBeanInfoResources");
    return mResourceBundle;
  }
  
  /**
   * Returns the shared prototype and creates it on first use. The bundle is loaded first on every
   * call, which is why each generate method calls this before reading mResourceBundle. Once both
   * fields are set, repeated calls only return the cached instance.
   */
  private AttackDiscriminatorBeanInfo getAttackDiscriminatorBeanInfo()
  {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new AttackDiscriminatorBeanInfo();
    }
    return mBeanInfo;
  }
  
  /**
   * Builds a bean descriptor that is neither expert nor hidden and carries a localized short
   * description. Unlike the other generate methods this one has no try block. A missing resource
   * key therefore propagates a MissingResourceException out of getBeanDescriptor, and
   * beanDescriptor keeps its unfinished value.
   */
  private void generateBeanDescriptorData()
  {
    // Called before the bundle is read because it loads mResourceBundle as a side effect. Swapping
    // this line with the getString call below would risk a NullPointerException on a first call.
    AttackDiscriminatorBeanInfo proto = getAttackDiscriminatorBeanInfo();
    beanDescriptor = new BeanDescriptor(AttackDiscriminator.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // The key is the bean class's simple name followed by shortDescription. The method and
    // property blocks below use the same pattern with a member name in between.
    beanDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.shortDescription"));
    
    // setBeanDescriptor writes the same static field assigned above, so the value does not change.
    // The call comes before the merge so the prototype already reports this descriptor when the
    // helper receives it.
    proto.setBeanDescriptor(beanDescriptor);
    // Receives the bean class and the prototype. Nothing from this call is assigned here.
    mergeSuperclassAttributeBeanInfos(AttackDiscriminator.class, proto);
  }
  

  /**
   * Adds no event sets of its own. The map handed to the merge helper stays empty, so
   * eventSetDescriptors holds whatever mergeSuperclassEventSetBeanInfos returns for
   * AttackDiscriminator.
   */
  private void generateEventSetDescriptorData()
  {
    AttackDiscriminatorBeanInfo proto = getAttackDiscriminatorBeanInfo();
    
    // Nothing is put into this map before the merge below.
    ConcurrentHashMap eventSetMap = new ConcurrentHashMap();
    

    // The result is cached as is, so a null return leaves the cache empty and the next
    // getEventSetDescriptors call runs this method again.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(AttackDiscriminator.class, proto, eventSetMap);
  }
  

  /**
   * Builds one MethodDescriptor per described method of AttackDiscriminator, keyed by signature,
   * then merges them with the superclass data. Getters are visible and carry a localized
   * description. Setters and the lifecycle, service, scheduled-task and main methods are hidden
   * and get no description. Each entry catches Throwable on its own, so a missing method or
   * resource key prints a message and stack trace to System.err and leaves out only that entry.
   */
  private void generateMethodDescriptorData()
  {
    AttackDiscriminatorBeanInfo proto = getAttackDiscriminatorBeanInfo();
    
    // Keys come from methodSignature applied to the resolved Method. If two blocks resolved to the
    // same signature, put would keep only the later descriptor. ConcurrentHashMap iteration order
    // is unrelated to insertion order, so the order of the blocks below has no effect on the order
    // the merge helper sees.
    ConcurrentHashMap methodMap = new ConcurrentHashMap();
    
    try
    {
      // Both the parameter type list and the return type name are passed as null, as they are for
      // every no-argument lookup in this method. The property blocks further down pass a return
      // type name for the same getters.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "getAttackBlockTime", null, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // If the bundle has no entry for this key, getString throws MissingResourceException. The
      // catch below then drops this getter's descriptor even though the method itself was found.
      methodDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.getAttackBlockTime.shortDescription"));
      
      // The descriptor is put only after it is fully configured, so an exception anywhere earlier
      // in the block leaves the map without this entry rather than with a half-built one.
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      // The error is logged and not rethrown, so building continues with the next block and the
      // method still reaches the merge with whatever entries succeeded.
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.getAttackBlockTime:");
      t.printStackTrace();
    }
    
    try
    {
      // Parameter descriptors are matched by position. Index 0 names the first type in the array
      // passed to methodReferenceFor, here the single int.
      ParameterDescriptor[] paramDescs = { new ParameterDescriptor() };
      paramDescs[0].setName("pSeconds");
      // Parameter types are given as name strings, with a primitive written as its keyword, as
      // with int here.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "setAttackBlockTime", new String[] { "int" }, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds, paramDescs);
      methodDescriptor.setExpert(false);
      // Setters are marked hidden and get no short description, so the bundle needs no key for
      // them. The matching getters above are visible and do need one.
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.setAttackBlockTime:");
      t.printStackTrace();
    }
    
    try
    {
      // Lookup uses the literal method name. If AttackDiscriminator has no such no-argument
      // method, the resulting exception lands in the catch and only this entry is lost.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "getIgnoreIPAddresses", null, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.getIgnoreIPAddresses.shortDescription"));
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.getIgnoreIPAddresses:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor[] paramDescs = { new ParameterDescriptor() };
      paramDescs[0].setName("pIgnoreIPAddresses");
      // An array parameter is named by its element class followed by brackets. The same string is
      // used as the return type of the ignoreIPAddresses getter in the property block.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "setIgnoreIPAddresses", new String[] { "java.lang.String[]" }, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds, paramDescs);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.setIgnoreIPAddresses:");
      t.printStackTrace();
    }
    
    try
    {
      Method mds = methodReferenceFor(AttackDiscriminator.class, "getBlockIPService", null, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.getBlockIPService.shortDescription"));
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.getBlockIPService:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor[] paramDescs = { new ParameterDescriptor() };
      paramDescs[0].setName("pService");
      // A parameter type outside the JDK is named by its fully qualified class name. A wrong
      // package here makes the lookup fail and drops only this setter.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "setBlockIPService", new String[] { "atg.service.BlockIPService" }, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds, paramDescs);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.setBlockIPService:");
      t.printStackTrace();
    }
    
    try
    {
      Method mds = methodReferenceFor(AttackDiscriminator.class, "getCleanupInterval", null, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.getCleanupInterval.shortDescription"));
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.getCleanupInterval:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor[] paramDescs = { new ParameterDescriptor() };
      paramDescs[0].setName("pSecs");
      // The parameter name pSecs is descriptive metadata only. The lookup itself uses the type
      // name list, so renaming the parameter cannot change which method is found.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "setCleanupInterval", new String[] { "int" }, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds, paramDescs);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.setCleanupInterval:");
      t.printStackTrace();
    }
    
    try
    {
      // A boolean getter uses the is prefix, and the name is passed literally. The method in
      // AttackDiscriminator must carry exactly this name, or this entry is dropped with a printed
      // error.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "isEnabled", null, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.isEnabled.shortDescription"));
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.isEnabled:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor[] paramDescs = { new ParameterDescriptor() };
      paramDescs[0].setName("pEnabled");
      // The boolean parameter type is written as its keyword, in the same way as int in the other
      // setters.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "setEnabled", new String[] { "boolean" }, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds, paramDescs);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.setEnabled:");
      t.printStackTrace();
    }
    
    try
    {
      Method mds = methodReferenceFor(AttackDiscriminator.class, "getInvalidSessionThreshold", null, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.getInvalidSessionThreshold.shortDescription"));
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.getInvalidSessionThreshold:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor[] paramDescs = { new ParameterDescriptor() };
      paramDescs[0].setName("pThreshold");
      // This setter and setMissingSessionThreshold below both name their parameter pThreshold. The
      // keys stay distinct because they come from the method signatures, not from parameter names.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "setInvalidSessionThreshold", new String[] { "int" }, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds, paramDescs);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.setInvalidSessionThreshold:");
      t.printStackTrace();
    }
    
    try
    {
      Method mds = methodReferenceFor(AttackDiscriminator.class, "getInvalidSessionWindow", null, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.getInvalidSessionWindow.shortDescription"));
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.getInvalidSessionWindow:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor[] paramDescs = { new ParameterDescriptor() };
      paramDescs[0].setName("pSecs");
      // The same parameter name as setCleanupInterval. The two entries cannot collide because the
      // map key is built from the method, not from the ParameterDescriptor.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "setInvalidSessionWindow", new String[] { "int" }, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds, paramDescs);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.setInvalidSessionWindow:");
      t.printStackTrace();
    }
    
    try
    {
      Method mds = methodReferenceFor(AttackDiscriminator.class, "getMissingSessionThreshold", null, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.getMissingSessionThreshold.shortDescription"));
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.getMissingSessionThreshold:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor[] paramDescs = { new ParameterDescriptor() };
      paramDescs[0].setName("pThreshold");
      Method mds = methodReferenceFor(AttackDiscriminator.class, "setMissingSessionThreshold", new String[] { "int" }, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds, paramDescs);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.setMissingSessionThreshold:");
      t.printStackTrace();
    }
    
    try
    {
      Method mds = methodReferenceFor(AttackDiscriminator.class, "getMissingSessionWindow", null, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.getMissingSessionWindow.shortDescription"));
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.getMissingSessionWindow:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor[] paramDescs = { new ParameterDescriptor() };
      // The parameter name differs from the pSecs used by setInvalidSessionWindow. It is only a
      // label attached to the descriptor.
      paramDescs[0].setName("pWindowSecs");
      Method mds = methodReferenceFor(AttackDiscriminator.class, "setMissingSessionWindow", new String[] { "int" }, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds, paramDescs);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.setMissingSessionWindow:");
      t.printStackTrace();
    }
    
    try
    {
      Method mds = methodReferenceFor(AttackDiscriminator.class, "getSessionSaverServlet", null, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.getSessionSaverServlet.shortDescription"));
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.getSessionSaverServlet:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor[] paramDescs = { new ParameterDescriptor() };
      paramDescs[0].setName("pServlet");
      // The parameter type names a class in another package. The lookup succeeds only if that
      // class is the declared parameter type of setSessionSaverServlet.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "setSessionSaverServlet", new String[] { "atg.servlet.sessionsaver.SessionSaverServlet" }, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds, paramDescs);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.setSessionSaverServlet:");
      t.printStackTrace();
    }
    
    try
    {
      Method mds = methodReferenceFor(AttackDiscriminator.class, "getScheduler", null, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.getScheduler.shortDescription"));
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.getScheduler:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor[] paramDescs = { new ParameterDescriptor() };
      paramDescs[0].setName("pScheduler");
      // setScheduler and performScheduledTask below both name a Scheduler parameter pScheduler.
      // Each gets its own ParameterDescriptor array, so setting a name on one does not touch the
      // other.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "setScheduler", new String[] { "atg.service.scheduler.Scheduler" }, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds, paramDescs);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.setScheduler:");
      t.printStackTrace();
    }
    
    try
    {
      Method mds = methodReferenceFor(AttackDiscriminator.class, "getCleanupSchedule", null, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.getCleanupSchedule.shortDescription"));
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.getCleanupSchedule:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor[] paramDescs = { new ParameterDescriptor() };
      paramDescs[0].setName("pSchedule");
      // The parameter type is Schedule, a different type from the Scheduler used by setScheduler
      // above. Confusing the two names would make the lookup fail.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "setCleanupSchedule", new String[] { "atg.service.scheduler.Schedule" }, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds, paramDescs);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.setCleanupSchedule:");
      t.printStackTrace();
    }
    
    try
    {
      // clean takes no arguments and, like every lifecycle method below, is hidden and given no
      // short description, so it needs no bundle key.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "clean", null, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds);
      methodDescriptor.setExpert(false);
      // Hidden, although it is a no-argument method like the visible getters above. Visibility
      // here is chosen per method, not derived from the signature.
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.clean:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor[] paramDescs = { new ParameterDescriptor() };
      paramDescs[0].setName("pConfig");
      // Only the overload that takes a javax.servlet.ServletConfig is described. Any other init
      // overload gets no descriptor from this block.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "init", new String[] { "javax.servlet.ServletConfig" }, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds, paramDescs);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.init:");
      t.printStackTrace();
    }
    
    try
    {
      // A no-argument lookup like clean. It is hidden and gets no description.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "destroy", null, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.destroy:");
      t.printStackTrace();
    }
    
    try
    {
      // Two parameter descriptors, named in the same order as the two type names below: request at
      // index 0, response at index 1.
      ParameterDescriptor[] paramDescs = { new ParameterDescriptor(), new ParameterDescriptor() };
      paramDescs[0].setName("pRequest");
      paramDescs[1].setName("pResponse");
      // Both parameter types are the Dynamo request and response classes. A service method
      // declared with different parameter types would not match this lookup.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "service", new String[] { "atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse" }, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds, paramDescs);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.service:");
      t.printStackTrace();
    }
    
    try
    {
      // Index 0 names the Scheduler argument and index 1 the ScheduledJob argument, following the
      // type name order in the lookup below.
      ParameterDescriptor[] paramDescs = { new ParameterDescriptor(), new ParameterDescriptor() };
      paramDescs[0].setName("pScheduler");
      paramDescs[1].setName("pJob");
      Method mds = methodReferenceFor(AttackDiscriminator.class, "performScheduledTask", new String[] { "atg.service.scheduler.Scheduler", "atg.service.scheduler.ScheduledJob" }, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds, paramDescs);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.performScheduledTask:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor[] paramDescs = { new ParameterDescriptor() };
      paramDescs[0].setName("args");
      // main is described as a hidden method that takes a String array, and it uses the same array
      // type name as setIgnoreIPAddresses.
      Method mds = methodReferenceFor(AttackDiscriminator.class, "main", new String[] { "java.lang.String[]" }, null);
      MethodDescriptor methodDescriptor = new MethodDescriptor(mds, paramDescs);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      methodMap.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.AttackDiscriminator.main:");
      t.printStackTrace();
    }
    
    // The inherited helper turns the collected map into the cached array. The result is stored
    // even when some blocks failed, so a dropped entry stays missing until methodDescriptors is
    // reset to null.
    methodDescriptors = mergeSuperclassMethodBeanInfos(AttackDiscriminator.class, proto, methodMap);
  }
  

  /**
   * Builds the 12 property descriptors, each pairing a getter with its setter. Every descriptor is
   * neither bound, constrained, expert nor hidden, and each has a localized description. Unlike
   * the method lookups, the read lookup passes the expected return type name and the write lookup
   * passes void, so the pair must match the declared types exactly. Any failure prints to
   * System.err and drops only that property.
   */
  private void generatePropertyDescriptorData()
  {
    AttackDiscriminatorBeanInfo proto = getAttackDiscriminatorBeanInfo();
    
    // Keyed by property name. Because iteration order is not insertion order, the order of the
    // blocks below does not decide the order in which the merge helper sees the properties.
    ConcurrentHashMap propertyMap = new ConcurrentHashMap();
    
    try
    {
      // The read method is resolved with no parameters and a SessionSaverServlet return type, and
      // the write method with one parameter of that type and a void return.
      Method readMethod = methodReferenceFor(AttackDiscriminator.class, "getSessionSaverServlet", null, "atg.servlet.sessionsaver.SessionSaverServlet");
      Method writeMethod = methodReferenceFor(AttackDiscriminator.class, "setSessionSaverServlet", new String[] { "atg.servlet.sessionsaver.SessionSaverServlet" }, "void");
      // The PropertyDescriptor constructor checks the pair. It throws IntrospectionException if
      // the getter takes arguments or returns void, or if its type differs from the setter's
      // parameter type. The catch below then drops the property.
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("sessionSaverServlet", readMethod, writeMethod);
      // Not bound and not constrained: the descriptor states that setting this property fires no
      // PropertyChangeEvent and accepts no veto.
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      // A null editor class leaves the editor choice to the standard lookup by property type
      // instead of naming one.
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      // Property description keys use the property name, such as sessionSaverServlet, not the
      // getter name. They are therefore separate bundle entries from the method description keys
      // above.
      propertyDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.sessionSaverServlet.shortDescription"));
      
      propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.AttackDiscriminator.sessionSaverServlet:");
      t.printStackTrace();
    }
    
    try
    {
      // An int property: both lookups pass int, once as the return type and once as the single
      // parameter type.
      Method readMethod = methodReferenceFor(AttackDiscriminator.class, "getInvalidSessionWindow", null, "int");
      Method writeMethod = methodReferenceFor(AttackDiscriminator.class, "setInvalidSessionWindow", new String[] { "int" }, "void");
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("invalidSessionWindow", readMethod, writeMethod);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.invalidSessionWindow.shortDescription"));
      
      propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.AttackDiscriminator.invalidSessionWindow:");
      t.printStackTrace();
    }
    
    try
    {
      // Described as a plain property of type String[], because a PropertyDescriptor is built here
      // rather than an IndexedPropertyDescriptor, so no per-element accessors are involved.
      Method readMethod = methodReferenceFor(AttackDiscriminator.class, "getIgnoreIPAddresses", null, "java.lang.String[]");
      Method writeMethod = methodReferenceFor(AttackDiscriminator.class, "setIgnoreIPAddresses", new String[] { "java.lang.String[]" }, "void");
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("ignoreIPAddresses", readMethod, writeMethod);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.ignoreIPAddresses.shortDescription"));
      
      propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.AttackDiscriminator.ignoreIPAddresses:");
      t.printStackTrace();
    }
    
    try
    {
      // The getter's return type and the setter's parameter type are both BlockIPService. A
      // mismatch between them would make the constructor below throw.
      Method readMethod = methodReferenceFor(AttackDiscriminator.class, "getBlockIPService", null, "atg.service.BlockIPService");
      Method writeMethod = methodReferenceFor(AttackDiscriminator.class, "setBlockIPService", new String[] { "atg.service.BlockIPService" }, "void");
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("blockIPService", readMethod, writeMethod);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.blockIPService.shortDescription"));
      
      propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.AttackDiscriminator.blockIPService:");
      t.printStackTrace();
    }
    
    try
    {
      // Uses the same lookups as the scheduler method descriptors above, with the return type and
      // void added.
      Method readMethod = methodReferenceFor(AttackDiscriminator.class, "getScheduler", null, "atg.service.scheduler.Scheduler");
      Method writeMethod = methodReferenceFor(AttackDiscriminator.class, "setScheduler", new String[] { "atg.service.scheduler.Scheduler" }, "void");
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("scheduler", readMethod, writeMethod);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.scheduler.shortDescription"));
      
      propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.AttackDiscriminator.scheduler:");
      t.printStackTrace();
    }
    
    try
    {
      // cleanupInterval and cleanupSchedule below are separate properties with separate accessor
      // pairs and separate bundle keys.
      Method readMethod = methodReferenceFor(AttackDiscriminator.class, "getCleanupInterval", null, "int");
      Method writeMethod = methodReferenceFor(AttackDiscriminator.class, "setCleanupInterval", new String[] { "int" }, "void");
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("cleanupInterval", readMethod, writeMethod);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.cleanupInterval.shortDescription"));
      
      propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.AttackDiscriminator.cleanupInterval:");
      t.printStackTrace();
    }
    
    try
    {
      // The read method carries the is prefix. The property name enabled is passed explicitly to
      // the constructor below, so it is not derived from the getter name.
      Method readMethod = methodReferenceFor(AttackDiscriminator.class, "isEnabled", null, "boolean");
      Method writeMethod = methodReferenceFor(AttackDiscriminator.class, "setEnabled", new String[] { "boolean" }, "void");
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("enabled", readMethod, writeMethod);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.enabled.shortDescription"));
      
      propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.AttackDiscriminator.enabled:");
      t.printStackTrace();
    }
    
    try
    {
      // The int getter and setter for attackBlockTime. If either lookup fails, the property is
      // dropped, while its method descriptors above remain independent.
      Method readMethod = methodReferenceFor(AttackDiscriminator.class, "getAttackBlockTime", null, "int");
      Method writeMethod = methodReferenceFor(AttackDiscriminator.class, "setAttackBlockTime", new String[] { "int" }, "void");
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("attackBlockTime", readMethod, writeMethod);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.attackBlockTime.shortDescription"));
      
      propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.AttackDiscriminator.attackBlockTime:");
      t.printStackTrace();
    }
    
    try
    {
      // The type name here is Schedule, matching the setCleanupSchedule method descriptor above.
      Method readMethod = methodReferenceFor(AttackDiscriminator.class, "getCleanupSchedule", null, "atg.service.scheduler.Schedule");
      Method writeMethod = methodReferenceFor(AttackDiscriminator.class, "setCleanupSchedule", new String[] { "atg.service.scheduler.Schedule" }, "void");
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("cleanupSchedule", readMethod, writeMethod);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.cleanupSchedule.shortDescription"));
      
      propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.AttackDiscriminator.cleanupSchedule:");
      t.printStackTrace();
    }
    
    try
    {
      // An int threshold property. It is checked in the same way as the invalid-session threshold
      // at the end of this method.
      Method readMethod = methodReferenceFor(AttackDiscriminator.class, "getMissingSessionThreshold", null, "int");
      Method writeMethod = methodReferenceFor(AttackDiscriminator.class, "setMissingSessionThreshold", new String[] { "int" }, "void");
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("missingSessionThreshold", readMethod, writeMethod);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.missingSessionThreshold.shortDescription"));
      
      propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.AttackDiscriminator.missingSessionThreshold:");
      t.printStackTrace();
    }
    
    try
    {
      // An int window property. The setter's parameter name used in the method block plays no part
      // in this lookup.
      Method readMethod = methodReferenceFor(AttackDiscriminator.class, "getMissingSessionWindow", null, "int");
      Method writeMethod = methodReferenceFor(AttackDiscriminator.class, "setMissingSessionWindow", new String[] { "int" }, "void");
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("missingSessionWindow", readMethod, writeMethod);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.missingSessionWindow.shortDescription"));
      
      propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.AttackDiscriminator.missingSessionWindow:");
      t.printStackTrace();
    }
    
    try
    {
      // The last property built. Its descriptor goes into the same map before the merge below.
      Method readMethod = methodReferenceFor(AttackDiscriminator.class, "getInvalidSessionThreshold", null, "int");
      Method writeMethod = methodReferenceFor(AttackDiscriminator.class, "setInvalidSessionThreshold", new String[] { "int" }, "void");
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("invalidSessionThreshold", readMethod, writeMethod);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("AttackDiscriminator.invalidSessionThreshold.shortDescription"));
      
      propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.AttackDiscriminator.invalidSessionThreshold:");
      t.printStackTrace();
    }
    
    // Stores the merged array. Properties dropped above stay missing until propertyDescriptors is
    // reset to null and rebuilt.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(AttackDiscriminator.class, proto, propertyMap);
  }
  

  /**
   * On the first call this builds and caches the descriptor, and later calls return the same
   * object from the static field. If the build throws, the cache is not filled by the merge step
   * and the exception reaches the caller.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  
  /**
   * Writes the static field, so every instance sees the new value. Passing null makes the next
   * getBeanDescriptor call run generateBeanDescriptorData again.
   */
  public void setBeanDescriptor(BeanDescriptor beanDescriptor)
  {
    AttackDiscriminatorBeanInfo.beanDescriptor = beanDescriptor;
  }
  
  /**
   * Builds on the first call, then returns the cached array. Because a null from the merge is
   * cached as null, every call after such a result rebuilds.
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  
  /**
   * Replaces the shared cache for every instance. Null forces a rebuild on the next
   * getEventSetDescriptors call.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors)
  {
    AttackDiscriminatorBeanInfo.eventSetDescriptors = eventSetDescriptors;
  }
  
  /**
   * On a miss it runs the 30 lookups of generateMethodDescriptorData, so the first call costs far
   * more than later ones, which return the cached array directly.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  
  /**
   * Overwrites the shared method cache. Setting it to null discards any earlier result, including
   * one with dropped entries, and the next get rebuilds from scratch.
   */
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors)
  {
    AttackDiscriminatorBeanInfo.methodDescriptors = methodDescriptors;
  }
  
  /**
   * Builds the property descriptors on the first call and returns the same cached array
   * afterwards.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  
  /**
   * Overwrites the shared property cache. For example, after setPropertyDescriptors(null) the next
   * getPropertyDescriptors call runs generatePropertyDescriptorData again and caches its fresh
   * result.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors)
  {
    AttackDiscriminatorBeanInfo.propertyDescriptors = propertyDescriptors;
  }
}
