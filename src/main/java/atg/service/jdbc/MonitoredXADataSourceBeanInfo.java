/*
 * Describes the MonitoredXADataSource bean to JavaBeans introspection and builder tools: its bean
 * descriptor, event sets, methods and properties, most with short descriptions read from a
 * resource bundle. Nothing is built up front. Each public getter checks its static cache and, when
 * that cache is null, runs the matching generate method, which assembles descriptors, merges them
 * with the superclass's through the inherited merge helpers and stores the result. All caches, the
 * shared info instance and the bundle are static, so every instance of this class reads and
 * returns the same objects. The bundle must be loaded before any generate method reads it, and
 * getMonitoredXADataSourceBeanInfo makes sure of that because every generate method calls it
 * first.
 */
package atg.service.jdbc;

/**
 * BeanInfo class: atg.service.jdbc.MonitoredXADataSource.
 **/

public class MonitoredXADataSourceBeanInfo
  extends atg.beaninfo.GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = 
    "$Id$";
  /**
   * Single shared instance handed to the merge helpers as the target BeanInfo; created on first
   * use by getMonitoredXADataSourceBeanInfo and kept for the life of the class.
   */
  static MonitoredXADataSourceBeanInfo mBeanInfo = null;
  /**
   * Cached results, all static. Null means not yet generated, and each getter rebuilds its own
   * cache whenever it finds null, so setting one back to null forces a rebuild on the next read.
   */
  static java.beans.BeanDescriptor beanDescriptor = null;
  static java.beans.EventSetDescriptor[] eventSetDescriptors = null;
  static java.beans.MethodDescriptor[] methodDescriptors = null;
  static java.beans.PropertyDescriptor[] propertyDescriptors = null;
  
  // Bundle holding the descriptor descriptions.
  static java.util.ResourceBundle mResourceBundle = null;
  /**
   * Loads the bundle on the first call and returns the same object afterwards. It is synchronized
   * so threads arriving together do not each call getBundle and overwrite the static field. A
   * missing bundle makes getBundle throw MissingResourceException, which nothing here catches, so
   * it escapes from whichever public getter triggered generation.
   */
  private static synchronized java.util.ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null) {
      mResourceBundle = java.util.ResourceBundle.getBundle(
        "atg.service.jdbc.JdbcBeanInfoResources");
    }
    return mResourceBundle;
  }
  
  /**
   * Loads the bundle, then returns the shared instance, creating it on the first call. Every
   * generate method calls this before anything else, which is why those methods may read
   * mResourceBundle directly afterwards without checking it for null.
   */
  private MonitoredXADataSourceBeanInfo getMonitoredXADataSourceBeanInfo()
  {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new MonitoredXADataSourceBeanInfo();
    }
    return mBeanInfo;
  }

  /**
   * Builds a plain BeanDescriptor for the bean class and stores it. The inherited helper then
   * merges attributes from the superclass side into the shared instance.
   */
  private void generateBeanDescriptorData()
  {
    MonitoredXADataSourceBeanInfo info = getMonitoredXADataSourceBeanInfo();
    
    beanDescriptor = 
      new java.beans.BeanDescriptor(
        atg.service.jdbc.MonitoredXADataSource.class);
    
    // Since beanDescriptor is static, this stores the same object into the field just assigned,
    // through the public setter on the shared instance, so the merge that follows finds the
    // descriptor already in place.
    info.setBeanDescriptor(beanDescriptor);
    mergeSuperclassAttributeBeanInfos(
      atg.service.jdbc.MonitoredXADataSource.class,
      info);
  }  
  
  /**
   * The bean declares no event sets of its own, so an empty map is passed and the cached array is
   * whatever mergeSuperclassEventSetBeanInfos returns.
   */
  private void generateEventSetDescriptorData()
  {
    MonitoredXADataSourceBeanInfo info = getMonitoredXADataSourceBeanInfo();
    
    java.util.concurrent.ConcurrentHashMap eventSets = 
      new java.util.concurrent.ConcurrentHashMap();
    
    eventSetDescriptors = 
      mergeSuperclassEventSetBeanInfos(
        atg.service.jdbc.MonitoredXADataSource.class, 
        info, 
        eventSets);
  }  
  
  /**
   * Builds one MethodDescriptor per exposed method, keyed by the string methodSignature derives
   * from the resolved Method, then merges the map with the superclass's method descriptors. Each
   * descriptor has its own try block catching Throwable. A method that cannot be resolved, or a
   * bundle key that is missing, only prints a message and stack trace to standard error and drops
   * that one entry. The remaining entries are still added and the merge still runs.
   */
  private void generateMethodDescriptorData()
  {
    MonitoredXADataSourceBeanInfo info = getMonitoredXADataSourceBeanInfo();
    
    java.util.concurrent.ConcurrentHashMap methods = 
      new java.util.concurrent.ConcurrentHashMap();

    // Reused by every block below. Each block assigns it before its put, so a block that fails
    // early never reaches a put with the previous block's value.
    java.beans.MethodDescriptor md = null;

    
 // method descriptor setDataSourceJNDIName
    try {
      // Parameter descriptors carry only display metadata. Which method is described is fixed by
      // the type-name array passed to methodReferenceFor, not by these names.
      java.beans.ParameterDescriptor p0 = new java.beans.ParameterDescriptor();
      
      p0.setName("pDataSourceJNDIName");
      p0.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.setDataSourceJNDIName.param0.shortDescription"));
            
      // methodReferenceFor receives the bean class, the method name, the parameter type names as
      // strings and, for method descriptors, null in the last slot; the property descriptors below
      // pass a return type name there instead. The ParameterDescriptor array is given in the same
      // order as the parameter types.
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "setDataSourceJNDIName", 
          new String[] {"java.lang.String"},
          null),
        new java.beans.ParameterDescriptor[] {
          p0}
      );

      md.setExpert(false);
      md.setHidden(false);
      // A key the bundle lacks throws MissingResourceException, which the catch below handles, so
      // a missing description drops the whole descriptor rather than leaving it without a
      // description.
      md.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.setDataSourceJNDIName.shortDescription"));

      
      // ConcurrentHashMap rejects null keys and values. A null from methodSignature would throw
      // NullPointerException here, and the same catch would handle it.
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.setDataSourceJNDIName:");
      t.printStackTrace();
    }

    
 // method descriptor getDataSourceJNDIName
    try {
      // No parameter types are passed for the getter and no ParameterDescriptor array, so the
      // one-argument MethodDescriptor constructor is used.
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "getDataSourceJNDIName", 
          null,
          null)
      );

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.getDataSourceJNDIName.shortDescription"));

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.getDataSourceJNDIName:");
      t.printStackTrace();
    }

    
 // method descriptor setDataSourceJNDIEnvironment
    try {
      java.beans.ParameterDescriptor p0 = new java.beans.ParameterDescriptor();
      
      p0.setName("pDataSourceJNDIEnvironment");
      p0.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.setDataSourceJNDIEnvironment.param0.shortDescription"));
            
      // Properties is named by its full class name, as every non-primitive type in these arrays
      // is.
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "setDataSourceJNDIEnvironment", 
          new String[] {
            "java.util.Properties"},
          null),
        new java.beans.ParameterDescriptor[] {
          p0}
      );

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.setDataSourceJNDIEnvironment.shortDescription"));

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.setDataSourceJNDIEnvironment:");
      t.printStackTrace();
    }

    
 // method descriptor getDataSourceJNDIEnvironment
    try {
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "getDataSourceJNDIEnvironment", 
          null,
          null)
      );

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.getDataSourceJNDIEnvironment.shortDescription"));

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.getDataSourceJNDIEnvironment:");
      t.printStackTrace();
    }

    
 // method descriptor setDataSource
    try {
      java.beans.ParameterDescriptor p0 = new java.beans.ParameterDescriptor();
      
      // The parameter type is the XADataSource interface, matching the read and write types of the
      // dataSource property built further down.
      p0.setName("pXADataSource");
      p0.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.setDataSource.param0.shortDescription"));
            
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "setDataSource", 
          new String[] {
            "javax.sql.XADataSource"},
          null),
        new java.beans.ParameterDescriptor[] {
          p0}
      );

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.setDataSource.shortDescription"));

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.setDataSource:");
      t.printStackTrace();
    }

    
 // method descriptor getDataSource
    try {
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "getDataSource", 
          null,
          null)
      );

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.getDataSource.shortDescription"));

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.getDataSource:");
      t.printStackTrace();
    }

    
 // method descriptor setTransactionManager
    try {
      // No short descriptions are read in this block, and the setter is hidden. The
      // transactionManager property built below stays visible, so the value is still offered
      // through the property.
      java.beans.ParameterDescriptor p0 = new java.beans.ParameterDescriptor();
      
      p0.setName("pValue");
            
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "setTransactionManager", 
          new String[] {
            "javax.transaction.TransactionManager"},
          null),
        new java.beans.ParameterDescriptor[] {
          p0}
      );

      md.setExpert(false);
      md.setHidden(true);

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.setTransactionManager:");
      t.printStackTrace();
    }

    
 // method descriptor getTransactionManager
    try {
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "getTransactionManager", 
          null,
          null)
      );

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.getTransactionManager.shortDescription"));

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.getTransactionManager:");
      t.printStackTrace();
    }

    
 // method descriptor setLoginTimeout
    try {
      java.beans.ParameterDescriptor p0 = new java.beans.ParameterDescriptor();
      
      // int is passed as a primitive type name, the same spelling the loginTimeout property uses
      // for its getter's return type.
      p0.setName("pLoginTimeout");
      p0.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.setLoginTimeout.param0.shortDescription"));
            
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "setLoginTimeout", 
          new String[] {
            "int"},
          null),
        new java.beans.ParameterDescriptor[] {
          p0}
      );

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.setLoginTimeout.shortDescription"));

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.setLoginTimeout:");
      t.printStackTrace();
    }

    
 // method descriptor getLoginTimeout
    try {
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "getLoginTimeout", 
          null,
          null)
      );

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.getLoginTimeout.shortDescription"));

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.getLoginTimeout:");
      t.printStackTrace();
    }

    
 // method descriptor setLogWriter
    try {
      java.beans.ParameterDescriptor p0 = new java.beans.ParameterDescriptor();
      
      // Only the method, not this parameter, gets a description from the bundle.
      p0.setName("pLogWriter");
            
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "setLogWriter", 
          new String[] {
            "java.io.PrintWriter"},
          null),
        new java.beans.ParameterDescriptor[] {
          p0}
      );

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.setLogWriter.shortDescription"));

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.setLogWriter:");
      t.printStackTrace();
    }

    
 // method descriptor getLogWriter
    try {
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "getLogWriter", 
          null,
          null)
      );

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.getLogWriter.shortDescription"));

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.getLogWriter:");
      t.printStackTrace();
    }

    
 // method descriptor getParentLogger
    try {
      // Hidden and without a description. The matching parentLogger property below is hidden and
      // read-only as well.
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "getParentLogger", 
          null,
          null)
      );

      md.setExpert(false);
      md.setHidden(true);

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.getParentLogger:");
      t.printStackTrace();
    }

    
 // method descriptor doStartService
    try {
      // Marked hidden, the java.beans flag for features meant for tool use and not for display to
      // people.
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "doStartService", 
          null,
          null)
      );

      md.setExpert(false);
      md.setHidden(true);

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.doStartService:");
      t.printStackTrace();
    }

    
 // method descriptor getXAConnection
    try {
      // First of two getXAConnection overloads. Both go into the same map, so they stay separate
      // only while their signature keys differ; a matching key would let the later put replace
      // this entry.
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "getXAConnection", 
          null,
          null)
      );

      md.setExpert(false);
      md.setHidden(true);

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.getXAConnection:");
      t.printStackTrace();
    }

    
 // method descriptor getXAConnection
    try {
      // Username and password parameters get names but no bundle descriptions, so this block
      // cannot fail on a missing key, only on resolving the method.
      java.beans.ParameterDescriptor p0 = new java.beans.ParameterDescriptor();
      
      p0.setName("pUsername");
            
      java.beans.ParameterDescriptor p1 = new java.beans.ParameterDescriptor();
      
      p1.setName("pPassword");
            
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "getXAConnection", 
          new String[] {
            "java.lang.String",
            "java.lang.String"},
          null),
        new java.beans.ParameterDescriptor[] {
          p0, 
          p1}
      );

      md.setExpert(false);
      md.setHidden(true);

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.getXAConnection:");
      t.printStackTrace();
    }

    
 // method descriptor connectionClosed
    try {
      // connectionClosed and connectionErrorOccurred take a ConnectionEvent and are hidden, yet
      // their parameters still read descriptions from the bundle, so a missing parameter key drops
      // the descriptor.
      java.beans.ParameterDescriptor p0 = new java.beans.ParameterDescriptor();
      
      p0.setName("pEvent");
      p0.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.connectionClosed.param0.shortDescription"));
            
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "connectionClosed", 
          new String[] {
            "javax.sql.ConnectionEvent"},
          null),
        new java.beans.ParameterDescriptor[] {
          p0}
      );

      md.setExpert(false);
      md.setHidden(true);

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.connectionClosed:");
      t.printStackTrace();
    }

    
 // method descriptor connectionErrorOccurred
    try {
      java.beans.ParameterDescriptor p0 = new java.beans.ParameterDescriptor();
      
      p0.setName("pEvent");
      p0.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.connectionErrorOccurred.param0.shortDescription"));
            
      md = new java.beans.MethodDescriptor(
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class,
          "connectionErrorOccurred", 
          new String[] {
            "javax.sql.ConnectionEvent"},
          null),
        new java.beans.ParameterDescriptor[] {
          p0}
      );

      md.setExpert(false);
      md.setHidden(true);

      
      methods.put(methodSignature(md.getMethod()), md);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding method descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.connectionErrorOccurred:");
      t.printStackTrace();
    }

    
 // merge descriptors with those from superclass
    methodDescriptors =
      mergeSuperclassMethodBeanInfos(
        atg.service.jdbc.MonitoredXADataSource.class, 
        info, 
        methods);
  }  
  
  /**
   * Builds the property descriptors keyed by property name, using the same per-entry try and catch
   * as the method descriptors, then merges them with the superclass's properties. Read-write
   * properties get both accessors. XAConnection and parentLogger get a null write method, which
   * makes them read-only, and both are hidden.
   */
  private void generatePropertyDescriptorData()
  {
    MonitoredXADataSourceBeanInfo info = getMonitoredXADataSourceBeanInfo();
    
    java.util.concurrent.ConcurrentHashMap props = 
      new java.util.concurrent.ConcurrentHashMap();

    // Reused by every block; it is assigned before each put, like md above.
    java.beans.PropertyDescriptor pd = null;

    
 // property descriptor dataSourceJNDIName
    try {
      // For properties, methodReferenceFor also gets the expected return type name: the property
      // type for the getter and void for the setter. PropertyDescriptor throws
      // IntrospectionException when the getter and setter disagree on the property type, and the
      // catch turns that into a skipped property.
      pd = new java.beans.PropertyDescriptor(
        "dataSourceJNDIName", 
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class, 
          "getDataSourceJNDIName",
          null, 
          "java.lang.String"),
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class, 
          "setDataSourceJNDIName",
          new String[] {
            "java.lang.String"}, 
        "void")
      );

      // Neither bound nor constrained, so tools should not expect property-change or veto events
      // from these setters.
      pd.setBound(false);
      pd.setConstrained(false);
      
      // With a null editor class, tools look up an editor by the property's type, for example
      // through PropertyEditorManager.
      pd.setPropertyEditorClass(null);
      
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.dataSourceJNDIName.shortDescription"));

      
      // Keyed by name, so a second descriptor with the same name would replace the first; each
      // name here occurs once.
      props.put(pd.getName(), pd);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding property descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.dataSourceJNDIName:");
      t.printStackTrace();
    }

    
 // property descriptor transactionManager
    try {
      // Getter return type and setter parameter are both TransactionManager, which the constructor
      // requires for the descriptor to be accepted.
      pd = new java.beans.PropertyDescriptor(
        "transactionManager", 
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class, 
          "getTransactionManager",
          null, 
          "javax.transaction.TransactionManager"),
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class, 
          "setTransactionManager",
          new String[] {
            "javax.transaction.TransactionManager"}, 
        "void")
      );

      pd.setBound(false);
      pd.setConstrained(false);
      
      pd.setPropertyEditorClass(null);
      
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.transactionManager.shortDescription"));

      
      props.put(pd.getName(), pd);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding property descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.transactionManager:");
      t.printStackTrace();
    }

    
 // property descriptor logWriter
    try {
      pd = new java.beans.PropertyDescriptor(
        "logWriter", 
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class, 
          "getLogWriter",
          null, 
          "java.io.PrintWriter"),
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class, 
          "setLogWriter",
          new String[] {
            "java.io.PrintWriter"}, 
        "void")
      );

      pd.setBound(false);
      pd.setConstrained(false);
      
      pd.setPropertyEditorClass(null);
      
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.logWriter.shortDescription"));

      
      props.put(pd.getName(), pd);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding property descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.logWriter:");
      t.printStackTrace();
    }

    
 // property descriptor dataSourceJNDIEnvironment
    try {
      pd = new java.beans.PropertyDescriptor(
        "dataSourceJNDIEnvironment", 
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class, 
          "getDataSourceJNDIEnvironment",
          null, 
          "java.util.Properties"),
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class, 
          "setDataSourceJNDIEnvironment",
          new String[] {
            "java.util.Properties"}, 
        "void")
      );

      pd.setBound(false);
      pd.setConstrained(false);
      
      pd.setPropertyEditorClass(null);
      
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.dataSourceJNDIEnvironment.shortDescription"));

      
      props.put(pd.getName(), pd);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding property descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.dataSourceJNDIEnvironment:");
      t.printStackTrace();
    }

    
 // property descriptor XAConnection
    try {
      // A null write method makes XAConnection read-only. Only the no-argument getXAConnection is
      // named, so the two-String overload belongs to no property.
      pd = new java.beans.PropertyDescriptor(
        "XAConnection", 
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class, 
          "getXAConnection",
          null, 
          "javax.sql.XAConnection"),
        null
      );

      pd.setBound(false);
      pd.setConstrained(false);
      
      pd.setPropertyEditorClass(null);
      
      pd.setExpert(false);
      pd.setHidden(true);

      
      props.put(pd.getName(), pd);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding property descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.XAConnection:");
      t.printStackTrace();
    }

    
 // property descriptor parentLogger
    try {
      // getParentLogger is resolved with a java.util.logging.Logger return type. If the method
      // cannot be resolved, the catch prints the error and only this property is skipped.
      pd = new java.beans.PropertyDescriptor(
        "parentLogger", 
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class, 
          "getParentLogger",
          null, 
          "java.util.logging.Logger"),
        null
      );

      pd.setBound(false);
      pd.setConstrained(false);
      
      pd.setPropertyEditorClass(null);
      
      pd.setExpert(false);
      pd.setHidden(true);

      
      props.put(pd.getName(), pd);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding property descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.parentLogger:");
      t.printStackTrace();
    }

    
 // property descriptor loginTimeout
    try {
      // Primitive int for both accessors; like the other visible properties, its description comes
      // from the bundle.
      pd = new java.beans.PropertyDescriptor(
        "loginTimeout", 
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class, 
          "getLoginTimeout",
          null, 
          "int"),
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class, 
          "setLoginTimeout",
          new String[] {
            "int"}, 
        "void")
      );

      pd.setBound(false);
      pd.setConstrained(false);
      
      pd.setPropertyEditorClass(null);
      
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.loginTimeout.shortDescription"));

      
      props.put(pd.getName(), pd);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding property descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.loginTimeout:");
      t.printStackTrace();
    }

    
 // property descriptor dataSource
    try {
      // Both accessors use the XADataSource interface type, the same types the setDataSource and
      // getDataSource method descriptors name above.
      pd = new java.beans.PropertyDescriptor(
        "dataSource", 
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class, 
          "getDataSource",
          null, 
          "javax.sql.XADataSource"),
        methodReferenceFor(
          atg.service.jdbc.MonitoredXADataSource.class, 
          "setDataSource",
          new String[] {
            "javax.sql.XADataSource"}, 
        "void")
      );

      pd.setBound(false);
      pd.setConstrained(false);
      
      pd.setPropertyEditorClass(null);
      
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString(
        "MonitoredXADataSource.dataSource.shortDescription"));

      
      props.put(pd.getName(), pd);
    } catch (java.lang.Throwable t) {
      System.err.println("Error adding property descriptor "
        + "atg.service.jdbc.MonitoredXADataSource.dataSource:");
      t.printStackTrace();
    }

    
 // merge descriptors with those from superclass
    propertyDescriptors =
      mergeSuperclassPropertyBeanInfos(
        atg.service.jdbc.MonitoredXADataSource.class, 
        info, 
        props);
  }  
  
  /**
   * Retrieve the bean's descriptor. 
   * @return A BeanDescriptor.
   **/
  public java.beans.BeanDescriptor getBeanDescriptor()
  {
    // Generates the descriptor on the first call, or after a null was set, and returns the shared
    // static descriptor on every later call.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  
  /**
   * Writes the static field, so the value replaces the descriptor for every instance;
   * generateBeanDescriptorData goes through this setter too.
   */
  public void setBeanDescriptor(java.beans.BeanDescriptor value)
  {
    beanDescriptor = value;
  }

  /**
   * Get all EventSetDescriptors.
   **/
  public java.beans.EventSetDescriptor[] getEventSetDescriptors()
  {
    // The first call builds the array from the superclass merge alone; later calls return the same
    // array object.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  
  /**
   * Replaces the shared array outright with no merge. Null makes the next getEventSetDescriptors
   * rebuild it.
   */
  public void setEventSetDescriptors(java.beans.EventSetDescriptor[] value)
  {
    eventSetDescriptors = value;
  }

  /**
   * Retrieve all method descriptors.
   **/
  public java.beans.MethodDescriptor[] getMethodDescriptors()
  {
    // The first call resolves every listed method and reads the bundle. Later calls return the
    // same cached array object, so changes made to its elements are seen by every caller.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  
  /**
   * Replaces the shared array outright with no merge against the superclass. Null makes the next
   * getMethodDescriptors rebuild it from scratch.
   */
  public void setMethodDescriptors(java.beans.MethodDescriptor[] value)
  {
    methodDescriptors = value;
  }

  /**
   * Retrieve all property descriptors
   **/
  public java.beans.PropertyDescriptor[] getPropertyDescriptors()
  {
    // The first call builds and merges the descriptors; entries whose accessors or bundle keys
    // failed are simply absent from the result.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  
  /**
   * Replaces the shared array for every instance with no merge. Null forces getPropertyDescriptors
   * to rebuild on its next call.
   */
  public void setPropertyDescriptors(java.beans.PropertyDescriptor[] value)
  {
    propertyDescriptors = value;
  }

  
} // end of MonitoredXADataSourceBeanInfo class
