/*
 * Describes the JDBCConnectionPool bean to java.beans tools through a bean descriptor, one event
 * set, a table of method descriptors and a table of property descriptors, with expert and hidden
 * flags and short descriptions read from a shared resource bundle. Each public getter checks a
 * static cache and, when it is null, calls a private generate method, so every instance of this
 * class shares one set of descriptors. Each generate method first fetches the singleton, which
 * also loads the bundle. It then builds entries one at a time, each inside its own try block, so
 * one failing entry does not stop the rest. Event, method and property entries are collected in a
 * map that a superclass merge step turns into the cached array.
 */
package atg.service.resourcepool;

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
 * @beaninfo: description: BeanInfo for <code>JDBCConnectionPool</code>
 **/
public class JDBCConnectionPoolBeanInfo extends GeneratedBeanInfo {

  //---------------------------------------------------------------------------
  // Version Strings
  //---------------------------------------------------------------------------

  /**
   * Revision string for this beaninfo class
   * @beaninfo: description: Revision string for this beaninfo class
   **/
  public static String beanInfoGeneratorVersion = "$Id$";

  //---------------------------------------------------------------------------
  // Member Variables
  //---------------------------------------------------------------------------

  /**
   * Singleton instance which is lazy instantiated
   * @beaninfo: description: Singleton instance which is lazy instantiated
   **/
  static JDBCConnectionPoolBeanInfo mBeanInfo;

  /**
   * Static reference to the BeanDescriptor for this class
   * @beaninfo: description: Static reference to the BeanDescriptor for this class
   **/
  static BeanDescriptor beanDescriptor;

  /**
   * static reference to all the EventSetDescriptors for this class
   * @beaninfo: description: static reference to all the EventSetDescriptors for this class
   **/
  static EventSetDescriptor[] eventSetDescriptors;

  /**
   * static reference to all the MethodDescriptors for this class
   * @beaninfo: description: static reference to all the MethodDescriptors for this class
   **/
  static MethodDescriptor[] methodDescriptors;

  /**
   * static reference to all the PropertyDescriptors for this class
   * @beaninfo: description: static reference to all the PropertyDescriptors for this class
   **/
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Shared resource bundle for descriptions
   * @beaninfo: description: Shared resource bundle for descriptions
   **/
  static ResourceBundle mResourceBundle;

  //-------------------------------------
  /**
   * Used to initialize our static resource bundle
   */
  private static synchronized ResourceBundle _initResourceBundle(){
    // The method is static synchronized, so this check runs under the class lock and concurrent
    // first callers load the bundle once. If getBundle throws MissingResourceException, the field
    // stays null and the next call tries again.
    if(mResourceBundle == null){
      mResourceBundle = ResourceBundle.
        getBundle("atg.service.resourcepool.ResourcepoolBeanInfoResources"); 
    }
    // Returned as well as cached, but the callers in this class ignore the return value and read
    // the static field directly.
    return mResourceBundle;
  }

  //-------------------------------------
  /**
   * Simple accessor which instantiates the singular instance of our
   * beaninfo class.
   */
  private JDBCConnectionPoolBeanInfo getJDBCConnectionPoolBeanInfo(){
    // initialize our resource bundle, if necessary
    _initResourceBundle();
    // Created on first use. Later calls return the same object even when made on a different
    // instance, so the generate methods always configure through one shared instance.
    if (mBeanInfo == null){
      mBeanInfo = new JDBCConnectionPoolBeanInfo();
    }
    return mBeanInfo;
  }

  //-------------------------------------
  /**
   * Generates the descriptor data for the Bean object.
   * Sets all possible values on the bean.
   */
  private void generateBeanDescriptorData() {
    // Fetching the singleton also loads mResourceBundle. The getString calls below need it, so on
    // a first run moving this call later would leave them dereferencing a null bundle.
    JDBCConnectionPoolBeanInfo beanInfo = getJDBCConnectionPoolBeanInfo();
    
    // Built for the pool class, not for this BeanInfo class. Storing it in the static field here
    // means a later getBeanDescriptor sees it as non-null and does not regenerate it.
    beanDescriptor = new BeanDescriptor(JDBCConnectionPool.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // This method has no try block, so a bundle key that is not present makes getString throw
    // MissingResourceException out to whoever called getBeanDescriptor.
    beanDescriptor.setShortDescription(mResourceBundle.getString
      ("JDBCConnectionPool.shortDescription"));
    // Values stored with setValue are free-form named attributes that readers fetch with getValue.
    // The feature category is set to an empty string rather than left unset, so getValue returns
    // "" for it, not null.
    beanDescriptor.setValue("functionalComponentCategory", "Resource Pools");
        beanDescriptor.setValue("featureComponentCategory", "");
        beanDescriptor.setValue("icon", mResourceBundle.getString
      ("JDBCConnectionPool.icon"));

    // Goes through the public setter, which writes the same static field assigned above. It is
    // called on the singleton, which may not be this instance, but the outcome is the same either
    // way.
    beanInfo.setBeanDescriptor(beanDescriptor);

    // Runs last, after the descriptor has been configured and stored, and passes the pool class
    // together with the singleton.
    mergeSuperclassAttributeBeanInfos
      (atg.service.resourcepool.JDBCConnectionPool.class,beanInfo);
  }

  //-------------------------------------
  /**
   * Generates the descriptor data for the Bean object.
   * Sets all possible values on the event sets.
   */
  private void generateEventSetDescriptorData() {
    // As with the bean descriptor, this call must come first because it loads the bundle the rest
    // of the method depends on.
    JDBCConnectionPoolBeanInfo beanInfo = getJDBCConnectionPoolBeanInfo();
    
    // Raw map keyed by event set name. ConcurrentHashMap rejects null keys and values and keeps no
    // insertion order, and a second put under the same name replaces the first.
    ConcurrentHashMap eventSetDescriptorsTmp =
      new ConcurrentHashMap();
    EventSetDescriptor esd;
    
    
    //----------
    try{
      // Names the event set, its listener interface and the pool's add and remove registration
      // methods. The empty listener-method-name array gives the descriptor no listener methods. If
      // either registration method cannot be found on the pool class, the constructor throws
      // IntrospectionException, which the catch below logs.
      esd = new EventSetDescriptor
        (atg.service.resourcepool.JDBCConnectionPool.class,
         "connectionPoolShutdown",
         atg.service.resourcepool.ConnectionPoolShutdownListener.class,
         new String[0],
         "addConnectionPoolShutdownListener",
         "removeConnectionPoolShutdownListener");
      esd.setExpert(false);
      // Marked hidden but still put in the map, so it remains in the array the getter returns.
      esd.setHidden(true);

      // The key is the name given to the constructor, connectionPoolShutdown. The put is the last
      // statement in the try, so any earlier failure leaves the map empty.
      eventSetDescriptorsTmp.put(esd.getName(), esd);
      
    } catch (Throwable t){
      // Catches every Throwable, Errors included, prints it with a stack trace to standard error
      // and carries on, so the merge below still runs.
      System.err.println
        ("Error adding event descriptor atg.service.resourcepool.JDBCConnectionPool.connectionPoolShutdown:");
      t.printStackTrace();
    }
    
    // The merged result replaces the static cache. If the single local entry failed, the array
    // holds only what the merge supplies.
    eventSetDescriptors =
      mergeSuperclassEventSetBeanInfos
      (atg.service.resourcepool.JDBCConnectionPool.class, beanInfo,
       eventSetDescriptorsTmp);
  }

  //-------------------------------------
  /**
   * Generates the descriptor data for the Bean object.
   * Sets all possible values on the bean methods.
   */
  private void generateMethodDescriptorData() {
    // Comes first for the same reason as in the other generate methods: the bundle must be loaded
    // before any getString call below.
    JDBCConnectionPoolBeanInfo beanInfo = getJDBCConnectionPoolBeanInfo();
    
    // Keyed by the string methodSignature builds from each reflected Method. Two entries that
    // produce the same key keep only the later one.
    ConcurrentHashMap methodDescriptorsTmp =
      new ConcurrentHashMap();
    // md, currentDesc and parms are shared by all the blocks below. Each block assigns md before
    // its own put, so a failed lookup jumps to the catch and never stores the previous block's
    // descriptor a second time.
    MethodDescriptor md;
    Method currentDesc;
    ParameterDescriptor[] parms;
    
    
    //----------
    try{
      // No-argument methods are looked up here with null for both type arguments. The reflected
      // Method is then handed straight to the descriptor constructor.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "isLoggingSQLInfo",
        null, null);
      // The one-argument constructor is used for methods without parameters, so no
      // ParameterDescriptor array is attached.
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      // The getter for the info logging flag is visible, while its setter further down is
      // registered hidden.
      md.setHidden(false);
      // The descriptor already exists at this point, but the put has not run. An absent bundle key
      // therefore drops this method from the map, and the catch logs why.
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.isLoggingSQLInfo.shortDescription"));
 // Adds the named attribute PCCexpert with the string "true". It is separate from the standard
 // expert flag set just above, which stays false.
 md.setValue("PCCexpert", "true");
      // Putting last means the map only receives descriptors on which every preceding step has
      // succeeded.
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.isLoggingSQLInfo:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // Sized to one to match the setter's single boolean parameter. This ParameterDescriptor
      // carries only a display name and no bundle description.
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor setLoggingSQLInfoParam0 = new ParameterDescriptor();
      // The name is metadata for tools. Nothing here ties it to the parameter name in the pool's
      // compiled code.
      setLoggingSQLInfoParam0.setName("pLogging");
      parms[0] = setLoggingSQLInfoParam0;
      
      // Parameter types are given as type-name strings, with "boolean" naming the primitive. If
      // the pool changes this setter's signature, the string needs to change with it.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "setLoggingSQLInfo",
        new String[] { "boolean" }, null);
      // The two-argument constructor attaches the parameter metadata array to the reflected
      // setter.
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      // Hidden and without a short description, in contrast to the visible, described getter above
      // it.
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setLoggingSQLInfo:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // Same shape as the info getter: visible, described from the bundle and tagged PCCexpert.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "isLoggingSQLWarning", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.isLoggingSQLWarning.shortDescription"));
 md.setValue("PCCexpert", "true");
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.isLoggingSQLWarning:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // Mirrors the info setter: one parameter named pLogging, registered hidden and with no
      // description.
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor setLoggingSQLWarningParam0 = new ParameterDescriptor();
      setLoggingSQLWarningParam0.setName("pLogging");
      parms[0] = setLoggingSQLWarningParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "setLoggingSQLWarning", new String[] { "boolean" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setLoggingSQLWarning:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The error-level getter follows the same visible, described, PCCexpert pattern as the info
      // and warning getters.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "isLoggingSQLError",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.isLoggingSQLError.shortDescription"));
 md.setValue("PCCexpert", "true");
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.isLoggingSQLError:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // Hidden like the other logging setters. Its parameter is again named pLogging.
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor setLoggingSQLErrorParam0 = new ParameterDescriptor();
      setLoggingSQLErrorParam0.setName("pLogging");
      parms[0] = setLoggingSQLErrorParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "setLoggingSQLError",
        new String[] { "boolean" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setLoggingSQLError:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // Debug-level getter. It is the last of the four logging getters that carry the PCCexpert
      // attribute.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "isLoggingSQLDebug",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.isLoggingSQLDebug.shortDescription"));
 md.setValue("PCCexpert", "true");
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.isLoggingSQLDebug:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // Last of the four hidden logging setters, each taking a single boolean.
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor setLoggingSQLDebugParam0 = new ParameterDescriptor();
      setLoggingSQLDebugParam0.setName("pLogging");
      parms[0] = setLoggingSQLDebugParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "setLoggingSQLDebug",
        new String[] { "boolean" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setLoggingSQLDebug:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // Unlike the logging setters, the driver setter is visible, and both the method and its
      // parameter get bundle descriptions. Both keys have to resolve, or the whole entry is
      // dropped.
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor setDriverParam0 = new ParameterDescriptor();
      setDriverParam0.setName("pDriver");
      // The parameter's description comes from its own key, ending in param0, which is separate
      // from the method's key below.
      setDriverParam0.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.setDriver.param0.shortDescription"));
      parms[0] = setDriverParam0;
      
      // Reference types are written fully qualified, here java.lang.String, unlike the primitive
      // "boolean" used for the logging setters.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "setDriver",
        new String[] { "java.lang.String" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.setDriver.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setDriver:");
      t.printStackTrace();
    }
                
    //----------
    try{
      parms = new ParameterDescriptor[1];
      
      
      
      // The URL setter follows the driver pattern: it is visible and needs two bundle keys, one
      // for the parameter and one for the method.
      ParameterDescriptor setURLParam0 = new ParameterDescriptor();
      setURLParam0.setName("pURL");
      setURLParam0.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.setURL.param0.shortDescription"));
      parms[0] = setURLParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "setURL",
        new String[] { "java.lang.String" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.setURL.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setURL:");
      t.printStackTrace();
    }
                
    //----------
    try{
      parms = new ParameterDescriptor[1];
      
      
      
      // The server setter's parameter has a name but no description key, while the method itself
      // still needs one.
      ParameterDescriptor setServerParam0 = new ParameterDescriptor();
      setServerParam0.setName("pServer");
      parms[0] = setServerParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "setServer",
        new String[] { "java.lang.String" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.setServer.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setServer:");
      t.printStackTrace();
    }
                
    //----------
    try{
      parms = new ParameterDescriptor[1];
      
      
      
      // The database setter needs two bundle keys, like the driver and URL setters.
      ParameterDescriptor setDatabaseParam0 = new ParameterDescriptor();
      setDatabaseParam0.setName("pDatabase");
      setDatabaseParam0.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.setDatabase.param0.shortDescription"));
      parms[0] = setDatabaseParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "setDatabase",
        new String[] { "java.lang.String" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.setDatabase.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setDatabase:");
      t.printStackTrace();
    }
                
    //----------
    try{
      parms = new ParameterDescriptor[1];
      
      
      
      // The user setter is visible and needs both a parameter key and a method key.
      ParameterDescriptor setUserParam0 = new ParameterDescriptor();
      setUserParam0.setName("pUser");
      setUserParam0.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.setUser.param0.shortDescription"));
      parms[0] = setUserParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "setUser",
        new String[] { "java.lang.String" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.setUser.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setUser:");
      t.printStackTrace();
    }
                
    //----------
    try{
      parms = new ParameterDescriptor[1];
      
      
      
      // The password setter follows the same two-key, visible pattern. Its getter further down is
      // hidden.
      ParameterDescriptor setPasswordParam0 = new ParameterDescriptor();
      setPasswordParam0.setName("pPassword");
      setPasswordParam0.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.setPassword.param0.shortDescription"));
      parms[0] = setPasswordParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "setPassword",
        new String[] { "java.lang.String" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.setPassword.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setPassword:");
      t.printStackTrace();
    }
                
    //----------
    try{
      parms = new ParameterDescriptor[1];
      
      
      
      // The parameter is named pValue and has no description. The type string names
      // java.util.Properties.
      ParameterDescriptor setAdditionalConnectionPropertiesParam0 = new ParameterDescriptor();
      setAdditionalConnectionPropertiesParam0.setName("pValue");
      parms[0] = setAdditionalConnectionPropertiesParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "setAdditionalConnectionProperties", new String[] { "java.util.Properties" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.setAdditionalConnectionProperties.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setAdditionalConnectionProperties:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The plain connection getters (driver, URL, server, database, user, password) are
      // registered hidden and undescribed, while their setters above are visible. The property
      // descriptors later on expose the same accessors as read/write properties.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getDriver",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getDriver:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The URL getter is hidden and has no description, like the driver getter.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getURL",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getURL:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The server getter follows the same hidden, undescribed pattern.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getServer",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getServer:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The database getter is hidden and has no description.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getDatabase",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getDatabase:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The user getter is hidden and has no description.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getUser",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getUser:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The password getter is hidden here, although the password property below is not hidden.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getPassword",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getPassword:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // Unlike the other connection getters, this one is visible and described, so it needs a
      // bundle key.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "getAdditionalConnectionProperties", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getAdditionalConnectionProperties.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getAdditionalConnectionProperties:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The autoCommit getter is visible and described. Its boolean setter next is hidden.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getAutoCommit",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getAutoCommit.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getAutoCommit:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The parameter is named pAutoCommit and has no description. The primitive type is given as
      // "boolean".
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor setAutoCommitParam0 = new ParameterDescriptor();
      setAutoCommitParam0.setName("pAutoCommit");
      parms[0] = setAutoCommitParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "setAutoCommit",
        new String[] { "boolean" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setAutoCommit:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The readOnly getter is visible and described, using the same get prefix as autoCommit
      // rather than an is prefix.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getReadOnly",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getReadOnly.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getReadOnly:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The readOnly setter is hidden and takes a single boolean named pReadOnly.
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor setReadOnlyParam0 = new ParameterDescriptor();
      setReadOnlyParam0.setName("pReadOnly");
      parms[0] = setReadOnlyParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "setReadOnly",
        new String[] { "boolean" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setReadOnly:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The initializing SQL getter is visible and described.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "getInitializingSQL", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getInitializingSQL.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getInitializingSQL:");
      t.printStackTrace();
    }
                
    //----------
    try{
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor setInitializingSQLParam0 = new ParameterDescriptor();
      setInitializingSQLParam0.setName("pInitializingSQL");
      parms[0] = setInitializingSQLParam0;
      
      // The array parameter type is written "java.lang.String[]", and the property descriptor
      // below uses the same string.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "setInitializingSQL", new String[] { "java.lang.String[]" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setInitializingSQL:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The max field size getter is visible and described.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getMaxFieldSize",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getMaxFieldSize.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getMaxFieldSize:");
      t.printStackTrace();
    }
                
    //----------
    try{
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor setMaxFieldSizeParam0 = new ParameterDescriptor();
      setMaxFieldSizeParam0.setName("pMaxFieldSize");
      parms[0] = setMaxFieldSizeParam0;
      
      // Takes the wrapper java.lang.Integer, not primitive int. The maxFieldSize property below
      // uses the same wrapper type, so the getter and setter types agree there.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "setMaxFieldSize",
        new String[] { "java.lang.Integer" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setMaxFieldSize:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The max rows getter is visible and described.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getMaxRows",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getMaxRows.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getMaxRows:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The max rows setter is hidden and takes a java.lang.Integer named pMaxRows.
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor setMaxRowsParam0 = new ParameterDescriptor();
      setMaxRowsParam0.setName("pMaxRows");
      parms[0] = setMaxRowsParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "setMaxRows",
        new String[] { "java.lang.Integer" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setMaxRows:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The query timeout getter is visible and described.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getQueryTimeout",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getQueryTimeout.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getQueryTimeout:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The query timeout setter is hidden and has an Integer parameter, matching the other two
      // limit setters.
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor setQueryTimeoutParam0 = new ParameterDescriptor();
      setQueryTimeoutParam0.setName("pQueryTimeout");
      parms[0] = setQueryTimeoutParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "setQueryTimeout",
        new String[] { "java.lang.Integer" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setQueryTimeout:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // An is-prefixed getter that is visible and described, but without the PCCexpert attribute
      // the logging getters carry.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "isGeneratingMonitoredConnections", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.isGeneratingMonitoredConnections.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.isGeneratingMonitoredConnections:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The first method descriptor here marked expert. The two pool URL getters that follow are
      // also expert, and all three remain visible.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "getNeedsSeparateUserInfo", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(true);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getNeedsSeparateUserInfo.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getNeedsSeparateUserInfo:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // Expert and visible with a description. No setter is registered for it, and its property
      // below is read-only.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getPoolURL", null,
        null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(true);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getPoolURL.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getPoolURL:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // Expert and visible, like the pool URL getter. Its property is also read-only.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getPoolTransURL",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(true);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getPoolTransURL.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getPoolTransURL:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The setter is hidden and not expert, although its getter is expert. The parameter is named
      // pInfo.
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor setNeedsSeparateUserInfoParam0 = new ParameterDescriptor();
      setNeedsSeparateUserInfoParam0.setName("pInfo");
      parms[0] = setNeedsSeparateUserInfoParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "setNeedsSeparateUserInfo", new String[] { "boolean" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setNeedsSeparateUserInfo:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The setter for the monitored-connections flag is hidden and takes a single boolean.
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor setGeneratingMonitoredConnectionsParam0 = new ParameterDescriptor();
      setGeneratingMonitoredConnectionsParam0.setName("pGeneratingMonitoredConnections");
      parms[0] = setGeneratingMonitoredConnectionsParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "setGeneratingMonitoredConnections", new String[] { "boolean" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.setGeneratingMonitoredConnections:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The service start hook is registered hidden and undescribed.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "doStartService",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.doStartService:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The service stop hook is registered hidden and undescribed.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "doStopService",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.doStopService:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The parameter type string names the same listener interface used by the event set. A
      // change to that interface's name would need both places updated.
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor addConnectionPoolShutdownListenerParam0 = new ParameterDescriptor();
      addConnectionPoolShutdownListenerParam0.setName("newListener");
      parms[0] = addConnectionPoolShutdownListenerParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "addConnectionPoolShutdownListener",
        new String[] { "atg.service.resourcepool.ConnectionPoolShutdownListener" },
        null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.addConnectionPoolShutdownListener:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The parameter of the matching remove method is named oldListener, against newListener for
      // add.
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor removeConnectionPoolShutdownListenerParam0 = new ParameterDescriptor();
      removeConnectionPoolShutdownListenerParam0.setName("oldListener");
      parms[0] = removeConnectionPoolShutdownListenerParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "removeConnectionPoolShutdownListener",
        new String[] { "atg.service.resourcepool.ConnectionPoolShutdownListener" },
        null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.removeConnectionPoolShutdownListener:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The resource creation method is no-argument and registered hidden.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "createResource",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.createResource:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // Hidden, yet its parameter still needs a bundle key, and an absent key drops it just as it
      // would a visible entry. The type string is java.lang.Object.
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor destroyResourceParam0 = new ParameterDescriptor();
      destroyResourceParam0.setName("pResource");
      destroyResourceParam0.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.destroyResource.param0.shortDescription"));
      parms[0] = destroyResourceParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "destroyResource",
        new String[] { "java.lang.Object" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.destroyResource:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // Takes a ResourceObject. The parameter has a description key, but the method does not.
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor verifyResourceValidityParam0 = new ParameterDescriptor();
      verifyResourceValidityParam0.setName("pResource");
      verifyResourceValidityParam0.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.verifyResourceValidity.param0.shortDescription"));
      parms[0] = verifyResourceValidityParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "verifyResourceValidity",
        new String[] { "atg.service.resourcepool.ResourceObject" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.verifyResourceValidity:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The checkOut parameter is a String named pCheckOutTag and has no description.
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor checkOutParam0 = new ParameterDescriptor();
      checkOutParam0.setName("pCheckOutTag");
      parms[0] = checkOutParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "checkOut",
        new String[] { "java.lang.String" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.checkOut:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // checkIn takes a ResourceObject parameter that has a description key. The method is hidden.
      parms = new ParameterDescriptor[1];
      
      
      
      ParameterDescriptor checkInParam0 = new ParameterDescriptor();
      checkInParam0.setName("pResource");
      checkInParam0.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.checkIn.param0.shortDescription"));
      parms[0] = checkInParam0;
      
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "checkIn",
        new String[] { "atg.service.resourcepool.ResourceObject" }, null);
      md = new MethodDescriptor(currentDesc, parms);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.checkIn:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // From here to the end of the table the counters come in pairs: each increment method is
      // hidden and undescribed, and each matching count getter is visible with a bundle
      // description.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "incrementErrorCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.incrementErrorCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The error count getter is visible and described. Its read-only property appears among the
      // property descriptors.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getErrorCount",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getErrorCount.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getErrorCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The commit counter's increment method is hidden.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "incrementCommitCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.incrementCommitCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The commit count getter is visible with a bundle description.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getCommitCount",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getCommitCount.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getCommitCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The rollback counter's increment method is hidden.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "incrementRollbackCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.incrementRollbackCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The rollback count getter is visible and described.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getRollbackCount",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getRollbackCount.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getRollbackCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The create-statement counter's increment method is hidden.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "incrementCreateStatementCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.incrementCreateStatementCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The create-statement count getter is visible and described.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "getCreateStatementCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getCreateStatementCount.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getCreateStatementCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The prepare-statement counter's increment method is hidden.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "incrementPrepareStatementCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.incrementPrepareStatementCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The prepare-statement count getter is visible and described.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "getPrepareStatementCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getPrepareStatementCount.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getPrepareStatementCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The prepare-call counter's increment method is hidden.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "incrementPrepareCallCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.incrementPrepareCallCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The prepare-call count getter is visible and described.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "getPrepareCallCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getPrepareCallCount.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getPrepareCallCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The execute-query counter's increment method is hidden.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "incrementExecuteQueryCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.incrementExecuteQueryCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The execute-query count getter is visible and described.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "getExecuteQueryCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getExecuteQueryCount.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getExecuteQueryCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The execute-update counter's increment method is hidden.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "incrementExecuteUpdateCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.incrementExecuteUpdateCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The execute-update count getter is visible and described.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "getExecuteUpdateCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getExecuteUpdateCount.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getExecuteUpdateCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The general execute counter's increment method is hidden.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "incrementExecuteCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.incrementExecuteCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The general execute count getter is visible and described.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class, "getExecuteCount",
        null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getExecuteCount.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getExecuteCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The more-results counter's increment method is hidden.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "incrementGetMoreResultsCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.incrementGetMoreResultsCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The accessor name doubles the get prefix (getGetMoreResultsCount). It is looked up exactly
      // as written.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "getGetMoreResultsCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getGetMoreResultsCount.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getGetMoreResultsCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The last increment method in the table is hidden, like the others.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "incrementResultSetRowCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(true);
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.incrementResultSetRowCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The result-set row count getter is visible and described, completing the counter pairs.
      currentDesc = methodReferenceFor
        (atg.service.resourcepool.JDBCConnectionPool.class,
        "getResultSetRowCount", null, null);
      md = new MethodDescriptor(currentDesc);
      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getResultSetRowCount.shortDescription"));
      methodDescriptorsTmp.put(methodSignature(md.getMethod()), md);
    } catch (Throwable t){
      System.err.println
        ("Error adding method descriptor atg.service.resourcepool.JDBCConnectionPool.getResultSetRowCount:");
      t.printStackTrace();
    }
                
    // Only entries that reached their put are merged. Any that failed were logged above and are
    // simply absent from the result.
    methodDescriptors =
      mergeSuperclassMethodBeanInfos
      (atg.service.resourcepool.JDBCConnectionPool.class,beanInfo,
       methodDescriptorsTmp);
  }

  //-------------------------------------
  /**
   * Generates the descriptor data for the Bean object.
   * Sets all possible values on the properties.
   */
  private void generatePropertyDescriptorData() {
    // Loads the bundle before any getString below, as in the other generate methods.
    JDBCConnectionPoolBeanInfo beanInfo = getJDBCConnectionPoolBeanInfo();
    
    // Keyed by the property name passed to each PropertyDescriptor constructor.
    ConcurrentHashMap propertyDescriptorsTmp =
      new ConcurrentHashMap();
    PropertyDescriptor pd;
    
    
    //----------
    try{
      // Unlike the method table, these lookups pass an explicit return type name, with "void" for
      // setters. PropertyDescriptor can throw IntrospectionException if the getter's return type
      // and the setter's parameter type disagree. Here both are java.lang.Integer.
      pd = new PropertyDescriptor
        ("maxRows", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "getMaxRows",
          null, "java.lang.Integer"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "setMaxRows",
          new String[] { "java.lang.Integer" }, "void"));
      // Neither bound nor constrained, so the descriptor advertises no property change or veto
      // events. The same settings recur for every property here.
      pd.setBound(false);
      pd.setConstrained(false);
      // A null editor class names no custom editor for this property.
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.maxRows.shortDescription"));
      // Stored under "maxRows". A later put with the same name would replace this entry.
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.maxRows:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A null write method makes rollbackCount read-only, and its getter returns primitive int.
      pd = new PropertyDescriptor
        ("rollbackCount", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getRollbackCount", null, "int"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.rollbackCount.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.rollbackCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A read/write String property. It is visible here, although its getter is hidden in the
      // method table.
      pd = new PropertyDescriptor
        ("password", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "getPassword",
          null, "java.lang.String"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "setPassword",
          new String[] { "java.lang.String" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.password.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.password:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A boolean property read through an is-prefixed getter. Like its getter's method
      // descriptor, it carries PCCexpert.
      pd = new PropertyDescriptor
        ("loggingSQLError", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "isLoggingSQLError", null, "boolean"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "setLoggingSQLError", new String[] { "boolean" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.loggingSQLError.shortDescription"));
 // The same attribute value as on the method descriptor for isLoggingSQLError. The property and
 // the method hold separate copies of it.
 pd.setValue("PCCexpert", "true");
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.loggingSQLError:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A read-only int counter, so no write method is passed.
      pd = new PropertyDescriptor
        ("executeQueryCount", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getExecuteQueryCount", null, "int"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.executeQueryCount.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.executeQueryCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The property name getMoreResultsCount is given explicitly and differs from the accessor
      // getGetMoreResultsCount, so no naming rule is derived from the method name.
      pd = new PropertyDescriptor
        ("getMoreResultsCount", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getGetMoreResultsCount", null, "int"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.getMoreResultsCount.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.getMoreResultsCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The info logging flag as a read/write property tagged PCCexpert.
      pd = new PropertyDescriptor
        ("loggingSQLInfo", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "isLoggingSQLInfo", null, "boolean"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "setLoggingSQLInfo", new String[] { "boolean" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.loggingSQLInfo.shortDescription"));
 pd.setValue("PCCexpert", "true");
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.loggingSQLInfo:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The String array type appears both as the getter's return type and as the setter's
      // parameter type.
      pd = new PropertyDescriptor
        ("initializingSQL", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getInitializingSQL", null, "java.lang.String[]"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "setInitializingSQL", new String[] { "java.lang.String[]" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.initializingSQL.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.initializingSQL:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A read-only int property backed by the prepare-statement count getter.
      pd = new PropertyDescriptor
        ("prepareStatementCount", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getPrepareStatementCount", null, "int"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.prepareStatementCount.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.prepareStatementCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The warning logging flag as a read/write property tagged PCCexpert.
      pd = new PropertyDescriptor
        ("loggingSQLWarning", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "isLoggingSQLWarning", null, "boolean"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "setLoggingSQLWarning", new String[] { "boolean" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.loggingSQLWarning.shortDescription"));
 pd.setValue("PCCexpert", "true");
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.loggingSQLWarning:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A read-only String property and one of the three expert properties here.
      pd = new PropertyDescriptor
        ("poolURL", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "getPoolURL",
          null, "java.lang.String"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(true);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.poolURL.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.poolURL:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The property name is upper-case URL to match getURL and setURL, and the map key is exactly
      // this string.
      pd = new PropertyDescriptor
        ("URL", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "getURL", null,
          "java.lang.String"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "setURL",
          new String[] { "java.lang.String" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.URL.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.URL:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // Integer wrapper on both sides, matching the setter lookup in the method table.
      pd = new PropertyDescriptor
        ("maxFieldSize", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getMaxFieldSize", null, "java.lang.Integer"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "setMaxFieldSize", new String[] { "java.lang.Integer" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.maxFieldSize.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.maxFieldSize:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A read-only int property for the create-statement count.
      pd = new PropertyDescriptor
        ("createStatementCount", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getCreateStatementCount", null, "int"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.createStatementCount.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.createStatementCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A read-only int property for the commit count.
      pd = new PropertyDescriptor
        ("commitCount", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getCommitCount", null, "int"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.commitCount.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.commitCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The driver setting as a read/write String property, visible and described.
      pd = new PropertyDescriptor
        ("driver", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "getDriver",
          null, "java.lang.String"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "setDriver",
          new String[] { "java.lang.String" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.driver.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.driver:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A read-only int property for the execute-update count.
      pd = new PropertyDescriptor
        ("executeUpdateCount", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getExecuteUpdateCount", null, "int"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.executeUpdateCount.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.executeUpdateCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A read-only int property for the result-set row count.
      pd = new PropertyDescriptor
        ("resultSetRowCount", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getResultSetRowCount", null, "int"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.resultSetRowCount.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.resultSetRowCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A Properties-typed read/write property. Both its accessors are visible in the method table
      // too.
      pd = new PropertyDescriptor
        ("additionalConnectionProperties", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getAdditionalConnectionProperties", null, "java.util.Properties"),
          methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "setAdditionalConnectionProperties",
          new String[] { "java.util.Properties" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.additionalConnectionProperties.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.additionalConnectionProperties:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The database setting as a read/write String property.
      pd = new PropertyDescriptor
        ("database", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "getDatabase",
          null, "java.lang.String"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "setDatabase",
          new String[] { "java.lang.String" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.database.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.database:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A boolean property read through a get-prefixed method. Passing the Method objects
      // explicitly means the prefix does not matter.
      pd = new PropertyDescriptor
        ("autoCommit", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getAutoCommit", null, "boolean"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "setAutoCommit", new String[] { "boolean" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.autoCommit.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.autoCommit:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A read-only int property for the general execute count.
      pd = new PropertyDescriptor
        ("executeCount", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getExecuteCount", null, "int"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.executeCount.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.executeCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A read-only expert String property, paired with poolURL.
      pd = new PropertyDescriptor
        ("poolTransURL", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getPoolTransURL", null, "java.lang.String"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(true);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.poolTransURL.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.poolTransURL:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The server setting as a read/write String property.
      pd = new PropertyDescriptor
        ("server", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "getServer",
          null, "java.lang.String"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "setServer",
          new String[] { "java.lang.String" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.server.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.server:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // Expert as a property, although only its getter is expert in the method table and its
      // setter there is hidden.
      pd = new PropertyDescriptor
        ("needsSeparateUserInfo", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getNeedsSeparateUserInfo", null, "boolean"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "setNeedsSeparateUserInfo", new String[] { "boolean" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(true);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.needsSeparateUserInfo.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.needsSeparateUserInfo:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A boolean read/write property with a get-prefixed reader, like autoCommit.
      pd = new PropertyDescriptor
        ("readOnly", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "getReadOnly",
          null, "boolean"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "setReadOnly",
          new String[] { "boolean" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.readOnly.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.readOnly:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The third Integer-typed limit property, alongside maxRows and maxFieldSize.
      pd = new PropertyDescriptor
        ("queryTimeout", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getQueryTimeout", null, "java.lang.Integer"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "setQueryTimeout", new String[] { "java.lang.Integer" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.queryTimeout.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.queryTimeout:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A read-only int property for the prepare-call count.
      pd = new PropertyDescriptor
        ("prepareCallCount", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getPrepareCallCount", null, "int"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.prepareCallCount.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.prepareCallCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A read/write boolean property. Unlike the logging flags, it carries no PCCexpert
      // attribute.
      pd = new PropertyDescriptor
        ("generatingMonitoredConnections", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "isGeneratingMonitoredConnections", null, "boolean"),
          methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "setGeneratingMonitoredConnections",
          new String[] { "boolean" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.generatingMonitoredConnections.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.generatingMonitoredConnections:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The debug logging flag, the last of the four properties tagged PCCexpert.
      pd = new PropertyDescriptor
        ("loggingSQLDebug", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "isLoggingSQLDebug", null, "boolean"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "setLoggingSQLDebug", new String[] { "boolean" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.loggingSQLDebug.shortDescription"));
 pd.setValue("PCCexpert", "true");
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.loggingSQLDebug:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // A read-only int property for the error count.
      pd = new PropertyDescriptor
        ("errorCount", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class,
          "getErrorCount", null, "int"), null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.errorCount.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.errorCount:");
      t.printStackTrace();
    }
                
    //----------
    try{
      // The user setting as a read/write String property.
      pd = new PropertyDescriptor
        ("user", methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "getUser",
          null, "java.lang.String"), methodReferenceFor
          (atg.service.resourcepool.JDBCConnectionPool.class, "setUser",
          new String[] { "java.lang.String" }, "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
        ("JDBCConnectionPool.user.shortDescription"));
      propertyDescriptorsTmp.put(pd.getName(), pd);
    } catch (Throwable t){
      System.err.println
        ("Error adding property descriptor atg.service.resourcepool.JDBCConnectionPool.user:");
      t.printStackTrace();
    }
                
    // The merged array becomes the shared cache that every instance's getter returns from now on.
    propertyDescriptors =
      mergeSuperclassPropertyBeanInfos
      (atg.service.resourcepool.JDBCConnectionPool.class,beanInfo,
       propertyDescriptorsTmp);
  }

  //-------------------------------------
  /**
   * Gets the BeanDescriptor for this class.
   * Leverages lazy evaluation to delegate generation to a single location.
   */
  public BeanDescriptor getBeanDescriptor(){
    // Lazy: the descriptor is built on the first call and then returned from the static field.
    if (beanDescriptor == null){
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  //-------------------------------------
  public void setBeanDescriptor(BeanDescriptor arg){
    // The field is static, so a value assigned through any instance is seen by all of them.
    // Assigning null makes the next getBeanDescriptor rebuild the descriptor.
    beanDescriptor = arg;
  }

  //-------------------------------------
  /**
   * Gets all of the EventSetDescriptors for this class.
   * Leverages lazy evaluation to delegate generation to a single location.
   */
  public EventSetDescriptor[] getEventSetDescriptors(){
    // Generated once; later calls return the same cached array object.
    if (eventSetDescriptors == null){
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  //-------------------------------------
  public void setEventSetDescriptors(EventSetDescriptor[] arg){
    // Replaces the shared cache. Passing null makes the next getter call regenerate the event
    // sets.
    eventSetDescriptors = arg;
  }

  //-------------------------------------
  /**
   * Gets all of the MethodDescriptors for this class.
   * Leverages lazy evaluation to delegate generation to a single location.
   */
  public MethodDescriptor[] getMethodDescriptors(){
    // The first call builds the whole method table, logging any entries that fail. Later calls
    // return the cache.
    if (methodDescriptors == null){
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  //-------------------------------------
  public void setMethodDescriptors(MethodDescriptor[] arg){
    // Passing null makes the next getMethodDescriptors call rebuild the table from scratch.
    methodDescriptors = arg;
  }

  //-------------------------------------
  /**
   * Gets all of the PropertyDescriptors for this class.
   * Leverages lazy evaluation to delegate generation to a single location.
   */
  public PropertyDescriptor[] getPropertyDescriptors(){
    // The first call builds and merges the property table. Later calls reuse the static array.
    if (propertyDescriptors == null){
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  //-------------------------------------
  public void setPropertyDescriptors(PropertyDescriptor[] arg){
    // The field is shared across instances. Passing null makes the next getter call regenerate the
    // property descriptors.
    propertyDescriptors = arg;
  }
}
