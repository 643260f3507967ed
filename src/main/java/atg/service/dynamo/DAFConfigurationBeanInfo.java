/*
 * Supplies JavaBeans introspection metadata for DAFConfiguration: five String read/write
 * properties and the ten getter and setter methods behind them, each with a short description read
 * from a resource bundle. Each public getter returns a static cached descriptor or array. When it
 * finds that cache null, it runs the matching generate method, which builds local descriptors,
 * merges them with superclass metadata through helpers inherited from GeneratedBeanInfo, and
 * stores the result in the static field. The caches, the bundle and the helper instance are all
 * static, so every instance shares them and the setters replace them for everyone.
 */
package atg.service.dynamo;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Overrides the four descriptor accessors so that each result is built on first use and then
 * reused while its static cache stays non-null.
 */
public class DAFConfigurationBeanInfo extends GeneratedBeanInfo {
  public static String beanInfoGeneratorVersion = "$Id$";
  
  /**
   * Shared instance passed to the superclass merge helpers. getDAFConfigurationBeanInfo creates it
   * with new, so it is a separate object from whichever instance triggered generation.
   */
  static DAFConfigurationBeanInfo mBeanInfo;
  
  /**
   * Null until first requested; setBeanDescriptor(null) makes the next getBeanDescriptor call
   * rebuild it.
   */
  static BeanDescriptor beanDescriptor;

  /**
   * Assigns the static field directly and then again through bi.setBeanDescriptor. Both writes
   * land in the same static field, so bi already carries the descriptor when it is handed to the
   * attribute merge.
   */
  private void generateBeanDescriptorData() {
    DAFConfigurationBeanInfo bi = getDAFConfigurationBeanInfo();
    
    beanDescriptor = new BeanDescriptor( atg.service.dynamo.DAFConfiguration.class );
    bi.setBeanDescriptor( beanDescriptor );
    
    mergeSuperclassAttributeBeanInfos( atg.service.dynamo.DAFConfiguration.class, bi );
  }


  /**
   * Null until first requested; setEventSetDescriptors(null) makes the next getEventSetDescriptors
   * call rebuild it.
   */
  static EventSetDescriptor[] eventSetDescriptors;

  private void generateEventSetDescriptorData() {
    DAFConfigurationBeanInfo bi = getDAFConfigurationBeanInfo();
    // No events are declared locally, so this map stays empty and the resulting array comes
    // entirely from the superclass event merge.
    ConcurrentHashMap elaboratedEvent = new ConcurrentHashMap();
    
    
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos( atg.service.dynamo.DAFConfiguration.class, bi, elaboratedEvent );
  }

  /**
   * Null until first requested; holds the merged result of generateMethodDescriptorData.
   */
  static MethodDescriptor[] methodDescriptors;

  /**
   * Registers one descriptor for each accessor of the five properties, ten in all, each in its own
   * block that catches Throwable. A missing method or bundle key prints a message and stack trace
   * to standard error and drops only that entry, while the rest are still merged. A failure in
   * getDAFConfigurationBeanInfo, such as the bundle not being found, happens outside those blocks
   * and propagates to getMethodDescriptors.
   */
  private void generateMethodDescriptorData() {
    DAFConfigurationBeanInfo bi = getDAFConfigurationBeanInfo();
    ConcurrentHashMap hiddenMethod = new ConcurrentHashMap();
    
    // Each setter gets a one-element ParameterDescriptor array naming its single String argument.
    // The getters below are looked up with null parameter types and get no parameter descriptors.
    try {
      ParameterDescriptor param;
      ParameterDescriptor[] params = new ParameterDescriptor[1];
      MethodDescriptor methodDescriptor;

      param = new ParameterDescriptor();
      param.setName( "pAdminServerPrefix" );
      params[0] = param;

      // Method names and parameter types are passed as strings, so the compiler does not check
      // them against DAFConfiguration and a mismatch only shows up at run time.
      methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "setAdminServerPrefix", new String[] { "java.lang.String"}, null ), params );      
      methodDescriptor.setExpert( false ) ;
      methodDescriptor.setHidden( false ) ;
      // getString throws MissingResourceException when the key is absent. The catch below handles
      // it, and the put on the next line is skipped, so the descriptor is dropped.
      methodDescriptor.setShortDescription( mResourceBundle.getString( "DAFConfiguration.setAdminServerPrefix.shortDescription" ) );
      // Keyed by method signature, so a repeated signature replaces the earlier entry. Every
      // descriptor stored in this map is marked neither hidden nor expert, whatever the map's name
      // suggests.
      hiddenMethod.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    }
    catch ( Throwable t ) {
        System.err.println( "Error adding method descriptor atg.service.dynamo.DAFConfiguration.setAdminServerPrefix:" );
        t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor;

      // The getter lookup passes null for parameter types, matching its no-argument signature, and
      // uses the one-argument MethodDescriptor constructor.
      methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "getAdminServerPrefix", null, null ) );      
      methodDescriptor.setExpert( false ) ;
      methodDescriptor.setHidden( false ) ;
      methodDescriptor.setShortDescription( mResourceBundle.getString( "DAFConfiguration.getAdminServerPrefix.shortDescription" ) );
      hiddenMethod.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    }
    catch ( Throwable t ) {
        System.err.println( "Error adding method descriptor atg.service.dynamo.DAFConfiguration.getAdminServerPrefix:" );
        t.printStackTrace();
    }
    try {
      ParameterDescriptor param;
      ParameterDescriptor[] params = new ParameterDescriptor[1];
      MethodDescriptor methodDescriptor;

      param = new ParameterDescriptor();
      param.setName( "pDynamoEarContextRoot" );
      params[0] = param;

      methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "setDynamoEarContextRoot", new String[] { "java.lang.String"}, null ), params );      
      methodDescriptor.setExpert( false ) ;
      methodDescriptor.setHidden( false ) ;
      methodDescriptor.setShortDescription( mResourceBundle.getString( "DAFConfiguration.setDynamoEarContextRoot.shortDescription" ) );
      hiddenMethod.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    }
    catch ( Throwable t ) {
        System.err.println( "Error adding method descriptor atg.service.dynamo.DAFConfiguration.setDynamoEarContextRoot:" );
        t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor;

      methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "getDynamoEarContextRoot", null, null ) );      
      methodDescriptor.setExpert( false ) ;
      methodDescriptor.setHidden( false ) ;
      methodDescriptor.setShortDescription( mResourceBundle.getString( "DAFConfiguration.getDynamoEarContextRoot.shortDescription" ) );
      hiddenMethod.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    }
    catch ( Throwable t ) {
        System.err.println( "Error adding method descriptor atg.service.dynamo.DAFConfiguration.getDynamoEarContextRoot:" );
        t.printStackTrace();
    }
    try {
      ParameterDescriptor param;
      ParameterDescriptor[] params = new ParameterDescriptor[1];
      MethodDescriptor methodDescriptor;

      param = new ParameterDescriptor();
      param.setName( "pRmiSystemPathPrefix" );
      params[0] = param;

      methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "setRmiSystemPathPrefix", new String[] { "java.lang.String"}, null ), params );      
      methodDescriptor.setExpert( false ) ;
      methodDescriptor.setHidden( false ) ;
      methodDescriptor.setShortDescription( mResourceBundle.getString( "DAFConfiguration.setRmiSystemPathPrefix.shortDescription" ) );
      hiddenMethod.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    }
    catch ( Throwable t ) {
        System.err.println( "Error adding method descriptor atg.service.dynamo.DAFConfiguration.setRmiSystemPathPrefix:" );
        t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor;

      methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "getRmiSystemPathPrefix", null, null ) );      
      methodDescriptor.setExpert( false ) ;
      methodDescriptor.setHidden( false ) ;
      methodDescriptor.setShortDescription( mResourceBundle.getString( "DAFConfiguration.getRmiSystemPathPrefix.shortDescription" ) );
      hiddenMethod.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    }
    catch ( Throwable t ) {
        System.err.println( "Error adding method descriptor atg.service.dynamo.DAFConfiguration.getRmiSystemPathPrefix:" );
        t.printStackTrace();
    }
    try {
      ParameterDescriptor param;
      ParameterDescriptor[] params = new ParameterDescriptor[1];
      MethodDescriptor methodDescriptor;

      param = new ParameterDescriptor();
      param.setName( "pUpdateAgentModulePathPrefix" );
      params[0] = param;

      methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "setUpdateAgentModulePathPrefix", new String[] { "java.lang.String"}, null ), params );      
      methodDescriptor.setExpert( false ) ;
      methodDescriptor.setHidden( false ) ;
      methodDescriptor.setShortDescription( mResourceBundle.getString( "DAFConfiguration.setUpdateAgentModulePathPrefix.shortDescription" ) );
      hiddenMethod.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    }
    catch ( Throwable t ) {
        System.err.println( "Error adding method descriptor atg.service.dynamo.DAFConfiguration.setUpdateAgentModulePathPrefix:" );
        t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor;

      methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "getUpdateAgentModulePathPrefix", null, null ) );      
      methodDescriptor.setExpert( false ) ;
      methodDescriptor.setHidden( false ) ;
      methodDescriptor.setShortDescription( mResourceBundle.getString( "DAFConfiguration.getUpdateAgentModulePathPrefix.shortDescription" ) );
      hiddenMethod.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    }
    catch ( Throwable t ) {
        System.err.println( "Error adding method descriptor atg.service.dynamo.DAFConfiguration.getUpdateAgentModulePathPrefix:" );
        t.printStackTrace();
    }
    try {
      ParameterDescriptor param;
      ParameterDescriptor[] params = new ParameterDescriptor[1];
      MethodDescriptor methodDescriptor;

      param = new ParameterDescriptor();
      param.setName( "pUpdateAgentDynamoModuleResourcePathPrefix" );
      params[0] = param;

      methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "setUpdateAgentDynamoModuleResourcePathPrefix", new String[] { "java.lang.String"}, null ), params );      
      methodDescriptor.setExpert( false ) ;
      methodDescriptor.setHidden( false ) ;
      methodDescriptor.setShortDescription( mResourceBundle.getString( "DAFConfiguration.setUpdateAgentDynamoModuleResourcePathPrefix.shortDescription" ) );
      hiddenMethod.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    }
    catch ( Throwable t ) {
        System.err.println( "Error adding method descriptor atg.service.dynamo.DAFConfiguration.setUpdateAgentDynamoModuleResourcePathPrefix:" );
        t.printStackTrace();
    }
    try {
      MethodDescriptor methodDescriptor;

      methodDescriptor = new MethodDescriptor( methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "getUpdateAgentDynamoModuleResourcePathPrefix", null, null ) );      
      methodDescriptor.setExpert( false ) ;
      methodDescriptor.setHidden( false ) ;
      methodDescriptor.setShortDescription( mResourceBundle.getString( "DAFConfiguration.getUpdateAgentDynamoModuleResourcePathPrefix.shortDescription" ) );
      hiddenMethod.put( methodSignature( methodDescriptor.getMethod() ), methodDescriptor );
    }
    catch ( Throwable t ) {
        System.err.println( "Error adding method descriptor atg.service.dynamo.DAFConfiguration.getUpdateAgentDynamoModuleResourcePathPrefix:" );
        t.printStackTrace();
    }

    // Merges the local map with what the superclass helper derives for DAFConfiguration and caches
    // the returned array. If that array were null, the next getMethodDescriptors call would run
    // this method again.
    methodDescriptors = mergeSuperclassMethodBeanInfos( atg.service.dynamo.DAFConfiguration.class, bi, hiddenMethod );
  }

  /**
   * Null until first requested; holds the merged result of generatePropertyDescriptorData.
   */
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Builds five read/write String properties. Each PropertyDescriptor pairs a getter, looked up
   * with no parameters and a java.lang.String return type, with a setter, looked up with one
   * String parameter and a void return type. As with the methods, each property has its own
   * Throwable-catching block, so one bad accessor or bundle key drops only that property.
   */
  private void generatePropertyDescriptorData() {
    DAFConfigurationBeanInfo bi = getDAFConfigurationBeanInfo();
    ConcurrentHashMap hiddenProperty = new ConcurrentHashMap();
    
    try {
      PropertyDescriptor pd;
      
      pd = new PropertyDescriptor( "dynamoEarContextRoot",
              methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "getDynamoEarContextRoot", null, "java.lang.String" ),
              methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "setDynamoEarContextRoot", new String[] { "java.lang.String" }, "void" ) );
      // Every property is declared unbound and unconstrained with no editor class of its own, so
      // introspecting tools expect no change or veto events from these setters.
      pd.setBound( false );      
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert( false );      
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString( "DAFConfiguration.dynamoEarContextRoot.shortDescription" ) );
      // Keyed by property name, so a name repeated in a later block would overwrite this entry
      // before the merge.
      hiddenProperty.put( pd.getName(), pd );
    }
    catch ( Throwable t ) {
      System.err.println( "Error adding property descriptor atg.service.dynamo.DAFConfiguration.dynamoEarContextRoot:" );
      t.printStackTrace();
    }    
    try {
      PropertyDescriptor pd;
      
      pd = new PropertyDescriptor( "updateAgentModulePathPrefix",
              methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "getUpdateAgentModulePathPrefix", null, "java.lang.String" ),
              methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "setUpdateAgentModulePathPrefix", new String[] { "java.lang.String" }, "void" ) );
      pd.setBound( false );      
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert( false );      
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString( "DAFConfiguration.updateAgentModulePathPrefix.shortDescription" ) );
      hiddenProperty.put( pd.getName(), pd );
    }
    catch ( Throwable t ) {
      System.err.println( "Error adding property descriptor atg.service.dynamo.DAFConfiguration.updateAgentModulePathPrefix:" );
      t.printStackTrace();
    }    
    try {
      PropertyDescriptor pd;
      
      pd = new PropertyDescriptor( "updateAgentDynamoModuleResourcePathPrefix",
              methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "getUpdateAgentDynamoModuleResourcePathPrefix", null, "java.lang.String" ),
              methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "setUpdateAgentDynamoModuleResourcePathPrefix", new String[] { "java.lang.String" }, "void" ) );
      pd.setBound( false );      
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert( false );      
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString( "DAFConfiguration.updateAgentDynamoModuleResourcePathPrefix.shortDescription" ) );
      hiddenProperty.put( pd.getName(), pd );
    }
    catch ( Throwable t ) {
      System.err.println( "Error adding property descriptor atg.service.dynamo.DAFConfiguration.updateAgentDynamoModuleResourcePathPrefix:" );
      t.printStackTrace();
    }    
    try {
      PropertyDescriptor pd;
      
      pd = new PropertyDescriptor( "rmiSystemPathPrefix",
              methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "getRmiSystemPathPrefix", null, "java.lang.String" ),
              methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "setRmiSystemPathPrefix", new String[] { "java.lang.String" }, "void" ) );
      pd.setBound( false );      
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert( false );      
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString( "DAFConfiguration.rmiSystemPathPrefix.shortDescription" ) );
      hiddenProperty.put( pd.getName(), pd );
    }
    catch ( Throwable t ) {
      System.err.println( "Error adding property descriptor atg.service.dynamo.DAFConfiguration.rmiSystemPathPrefix:" );
      t.printStackTrace();
    }    
    try {
      PropertyDescriptor pd;
      
      pd = new PropertyDescriptor( "adminServerPrefix",
              methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "getAdminServerPrefix", null, "java.lang.String" ),
              methodReferenceFor( atg.service.dynamo.DAFConfiguration.class, "setAdminServerPrefix", new String[] { "java.lang.String" }, "void" ) );
      pd.setBound( false );      
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert( false );      
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString( "DAFConfiguration.adminServerPrefix.shortDescription" ) );
      hiddenProperty.put( pd.getName(), pd );
    }
    catch ( Throwable t ) {
      System.err.println( "Error adding property descriptor atg.service.dynamo.DAFConfiguration.adminServerPrefix:" );
      t.printStackTrace();
    }    
    // Only properties built without error reach the merge; the result becomes the static cache
    // shared by all instances.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos( atg.service.dynamo.DAFConfiguration.class, bi, hiddenProperty );
  }

 
/* Standard Reflection/Introspection override methods
 * We return our goodies if need be and generate otherwise
 */

  public BeanDescriptor getBeanDescriptor() {    
    // All four getters use the same lazy check: generation runs only while the static cache is
    // null, and later calls return the same cached object.
    if ( beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    
    return ( beanDescriptor );
  }

  /**
   * Writes the static field, so every instance sees the change. Passing null makes the next
   * getBeanDescriptor call regenerate.
   */
  public void setBeanDescriptor( BeanDescriptor aBeanDescriptor ) {
    beanDescriptor = aBeanDescriptor;
  }
  
  public EventSetDescriptor[] getEventSetDescriptors() {    
    if ( eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    
    return ( eventSetDescriptors );
  }

  /**
   * Like setBeanDescriptor, this and the two setters below replace the shared cache for all
   * instances, and null triggers regeneration on the next get.
   */
  public void setEventSetDescriptors( EventSetDescriptor[] anEventSetDescriptor ) {
    eventSetDescriptors = anEventSetDescriptor;
  }
  
  public MethodDescriptor[] getMethodDescriptors() {    
    if ( methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    
    return ( methodDescriptors );
  }

  public void setMethodDescriptors( MethodDescriptor[] aMethodDescriptor ) {
    methodDescriptors = aMethodDescriptor;
  }
  
  public PropertyDescriptor[] getPropertyDescriptors() {    
    if ( propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    
    return ( propertyDescriptors );
  }

  public void setPropertyDescriptors( PropertyDescriptor[] aPropertyDescriptor ) {
    propertyDescriptors = aPropertyDescriptor;
  }
  
  /**
   * Read by every generate method through getString, so it must be loaded before any descriptor is
   * built. getDAFConfigurationBeanInfo ensures this by calling the initializer first.
   */
  static ResourceBundle mResourceBundle; 
  
  /**
   * The null check runs under the class lock, so concurrent first calls load the bundle only once.
   * If the named bundle cannot be found, ResourceBundle.getBundle throws MissingResourceException,
   * which propagates to the caller.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if ( mResourceBundle == null ) {
      mResourceBundle = ResourceBundle.getBundle( "atg.service.dynamo.DynamoBeanInfoResources" );
    }
    
    return ( mResourceBundle );
  }  
  
  /**
   * Each generate method calls this first; it returns the shared instance that the merge helpers
   * receive.
   */
  private DAFConfigurationBeanInfo getDAFConfigurationBeanInfo() {
    // Runs before anything else so that mResourceBundle is non-null before any short description
    // is read from it.
    _initResourceBundle();
    
    if ( mBeanInfo == null ) {
      mBeanInfo = new DAFConfigurationBeanInfo();
    }    
    
    return ( mBeanInfo );
  }
  
  



}
