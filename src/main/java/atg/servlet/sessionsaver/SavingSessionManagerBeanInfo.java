/*
 * Describes SavingSessionManager to JavaBeans introspection. It provides a bean descriptor, plus
 * method and property descriptors for the enabled, migrationTargets and aliasedURLs accessors,
 * with short descriptions read from a resource bundle. Each public getter builds its descriptors
 * on first call through the matching generate method and caches them in a static field, so every
 * instance shares one set. The generate methods first call getSavingSessionManagerBeanInfo, which
 * loads the bundle they read from. They then pass their local entries, the shared instance and
 * SavingSessionManager.class to an inherited merge helper. Event-set descriptors come only from
 * that merge, with none declared locally.
 */
package atg.servlet.sessionsaver;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class SavingSessionManagerBeanInfo
  extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * Shared instance handed to the merge helpers and to setBeanDescriptor; it is created on first
   * use by getSavingSessionManagerBeanInfo.
   */
  static SavingSessionManagerBeanInfo mBeanInfo = null;
  /**
   * Static caches where null means not built yet, so the matching getter regenerates; the setters
   * below write these same statics, so a value set through any instance is seen by all of them.
   */
  static BeanDescriptor beanDescriptor = null;
  
  static EventSetDescriptor[] eventSetDescriptors = null;
  static MethodDescriptor[] methodDescriptors = null;
  static PropertyDescriptor[] propertyDescriptors = null;
  /**
   * Loaded once by _initResourceBundle; the generate methods read this field directly with no null
   * check, so it must be loaded before any shortDescription lookup.
   */
  static ResourceBundle mResourceBundle = null;
  
  /**
   * Synchronized so concurrent first callers load the bundle only once; getBundle throws
   * MissingResourceException if the bundle cannot be found.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle("atg.servlet.sessionsaver.SessionsaverBeanInfoResources");
    }
    return mResourceBundle;
  }
  
  /**
   * Loads the resource bundle and returns the shared instance, creating it on the first call;
   * every generate method calls this first because they read mResourceBundle right after.
   */
  private SavingSessionManagerBeanInfo getSavingSessionManagerBeanInfo()
  {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new SavingSessionManagerBeanInfo();
    }
    return mBeanInfo;
  }
  
  /**
   * Builds a visible, non-expert bean descriptor with a bundle description and two category
   * values, stores it through the shared instance's setBeanDescriptor (which writes the same
   * static field), then calls mergeSuperclassAttributeBeanInfos for the class.
   */
  private void generateBeanDescriptorData()
  {
    SavingSessionManagerBeanInfo savingSessionManagerBeanInfo = getSavingSessionManagerBeanInfo();
    beanDescriptor = new BeanDescriptor(SavingSessionManager.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // Unlike the method and property entries, this lookup has no try/catch, so a missing key
    // propagates out of getBeanDescriptor.
    beanDescriptor.setShortDescription(mResourceBundle.getString("SavingSessionManager.shortDescription"));
    beanDescriptor.setValue("functionalComponentCategory", "Request Management");
    beanDescriptor.setValue("featureComponentCategory", "");
    savingSessionManagerBeanInfo.setBeanDescriptor(beanDescriptor);
    
    mergeSuperclassAttributeBeanInfos(SavingSessionManager.class, savingSessionManagerBeanInfo);
  }
  
  /**
   * No event sets are declared here; the empty map means the cached array is whatever
   * mergeSuperclassEventSetBeanInfos returns for the class.
   */
  private void generateEventSetDescriptorData()
  {
    SavingSessionManagerBeanInfo savingSessionManagerBeanInfo = getSavingSessionManagerBeanInfo();
    ConcurrentHashMap beanDescriptorMap = new ConcurrentHashMap();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(SavingSessionManager.class, savingSessionManagerBeanInfo, beanDescriptorMap);
  }
  
  /**
   * Builds one MethodDescriptor per accessor, each in its own try block, so a failure such as a
   * missing method or resource key drops only that entry after printing to stderr. Entries are
   * keyed by methodSignature of the resolved Method before the merge.
   */
  private void generateMethodDescriptorData()
  {
    SavingSessionManagerBeanInfo savingSessionManagerBeanInfo = getSavingSessionManagerBeanInfo();
    ConcurrentHashMap beanDescriptorMap = new ConcurrentHashMap();
    String key = null;
    try
    {
      // The parameter descriptor only names the single argument; the type-name array passed to
      // methodReferenceFor selects which method is resolved.
      ParameterDescriptor parameterList = new ParameterDescriptor();
      parameterList.setName("pURL");
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionManager.class, "isSharedSessionOutlink", new String[] { "java.lang.String" }, null), new ParameterDescriptor[] { parameterList });
      
      methodDescriptor.setExpert(false);
      // Hidden and given no short description, unlike the getters below.
      methodDescriptor.setHidden(true);
      
      key = methodSignature(methodDescriptor.getMethod());
      beanDescriptorMap.put(key, methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionManager.isSharedSessionOutlink:");
      t.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionManager.class, "getEnabled", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // Getters stay visible with a bundle description, while each setter is marked hidden.
      methodDescriptor.setShortDescription(mResourceBundle.getString("SavingSessionManager.getEnabled.shortDescription"));
      
      key = methodSignature(methodDescriptor.getMethod());
      beanDescriptorMap.put(key, methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionManager.getEnabled:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor parameterList = new ParameterDescriptor();
      parameterList.setName("pEnabled");
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionManager.class, "setEnabled", new String[] { "boolean" }, null), new ParameterDescriptor[] { parameterList });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      key = methodSignature(methodDescriptor.getMethod());
      beanDescriptorMap.put(key, methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionManager.setEnabled:");
      t.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionManager.class, "getMigrationTargets", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("SavingSessionManager.getMigrationTargets.shortDescription"));
      
      key = methodSignature(methodDescriptor.getMethod());
      beanDescriptorMap.put(key, methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionManager.getMigrationTargets:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor parameterList = new ParameterDescriptor();
      parameterList.setName("pMigrationTargets");
      // The array parameter is named by its source form "java.lang.String[]".
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionManager.class, "setMigrationTargets", new String[] {
        "java.lang.String[]" }, null), new ParameterDescriptor[] { parameterList });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      key = methodSignature(methodDescriptor.getMethod());
      beanDescriptorMap.put(key, methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionManager.setMigrationTargets:");
      t.printStackTrace();
    }
    
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionManager.class, "getAliasedURLs", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("SavingSessionManager.getAliasedURLs.shortDescription"));
      
      key = methodSignature(methodDescriptor.getMethod());
      beanDescriptorMap.put(key, methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionManager.getAliasedURLs:");
      t.printStackTrace();
    }
    
    try
    {
      ParameterDescriptor parameterList = new ParameterDescriptor();
      parameterList.setName("pAliasedURLs");
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(SavingSessionManager.class, "setAliasedURLs", new String[] { "java.lang.String[]" }, null), new ParameterDescriptor[] { parameterList });
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      
      key = methodSignature(methodDescriptor.getMethod());
      beanDescriptorMap.put(key, methodDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor atg.servlet.sessionsaver.SavingSessionManager.setAliasedURLs:");
      t.printStackTrace();
    }
    
    // The map goes to the merge even if some entries were dropped above; the returned array
    // becomes the cached methodDescriptors.
    methodDescriptors = mergeSuperclassMethodBeanInfos(SavingSessionManager.class, savingSessionManagerBeanInfo, beanDescriptorMap);
  }
  
  /**
   * Pairs each getter with its setter into a PropertyDescriptor that is unbound, unconstrained,
   * non-expert, visible and without a custom editor, keyed by property name. As with the methods,
   * each property has its own try block, so one failure drops only that property.
   */
  private void generatePropertyDescriptorData()
  {
    SavingSessionManagerBeanInfo savingSessionManagerBeanInfo = getSavingSessionManagerBeanInfo();
    ConcurrentHashMap beanDescriptorMap = new ConcurrentHashMap();
    try
    {
      // Here methodReferenceFor also receives the return type name: boolean for the getter and
      // void for the setter.
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("enabled", methodReferenceFor(SavingSessionManager.class, "getEnabled", null, "boolean"), methodReferenceFor(SavingSessionManager.class, "setEnabled", new String[] {"boolean" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      // A null editor class leaves the default JavaBeans editor lookup in effect.
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("SavingSessionManager.enabled.shortDescription"));
      
      beanDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SavingSessionManager.enabled:");
      t.printStackTrace();
    }
    
    try
    {
      // Array-valued property: the getter returns and the setter takes java.lang.String[].
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("migrationTargets", methodReferenceFor(SavingSessionManager.class, "getMigrationTargets", null, "java.lang.String[]"), methodReferenceFor(SavingSessionManager.class, "setMigrationTargets", new String[] { "java.lang.String[]" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("SavingSessionManager.migrationTargets.shortDescription"));
      
      beanDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SavingSessionManager.migrationTargets:");
      t.printStackTrace();
    }
    
    try
    {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("aliasedURLs", methodReferenceFor(SavingSessionManager.class, "getAliasedURLs", null, "java.lang.String[]"), methodReferenceFor(SavingSessionManager.class, "setAliasedURLs", new String[] { "java.lang.String[]" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.getString("SavingSessionManager.aliasedURLs.shortDescription"));
      
      beanDescriptorMap.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor atg.servlet.sessionsaver.SavingSessionManager.aliasedURLs:");
      t.printStackTrace();
    }
    
    // The merged result is cached and returned by getPropertyDescriptors until a setter replaces
    // it.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(SavingSessionManager.class, savingSessionManagerBeanInfo, beanDescriptorMap);
  }
  

  /**
   * Public no-argument constructor so introspection can instantiate this class; it does no work
   * because generation is lazy.
   */
  public SavingSessionManagerBeanInfo() {}
  
  /**
   * Builds on the first call; after setBeanDescriptor(null), the next call rebuilds.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  
  public void setBeanDescriptor(BeanDescriptor beanDescriptorVal)
  {
    beanDescriptor = beanDescriptorVal;
  }
  
  /**
   * Same lazy pattern as getBeanDescriptor, backed by the shared static array.
   */
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptorsVal)
  {
    eventSetDescriptors = eventSetDescriptorsVal;
  }
  
  /**
   * First call resolves the accessors reflectively; later calls return the cached array.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptorsVal)
  {
    methodDescriptors = methodDescriptorsVal;
  }
  
  /**
   * Returns the cached array, generating it when the static field is null.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptorsVal)
  {
    propertyDescriptors = propertyDescriptorsVal;
  }
}
