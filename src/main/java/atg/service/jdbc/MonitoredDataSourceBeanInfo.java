/*
 * Supplies JavaBeans introspection metadata for MonitoredDataSource: a bean descriptor, one event
 * set, method descriptors and property descriptors, with expert and hidden flags and short
 * descriptions read from a resource bundle. Each public getter returns a static cache, and when
 * that cache is null it first fills it through the matching private generate method. Every
 * generate method starts with getMonitoredDataSourceBeanInfo, which loads the bundle and creates
 * one shared instance. The event, method and property generators then build descriptors in
 * separate guarded blocks into a ConcurrentHashMap, and the result of a GeneratedBeanInfo merge
 * method becomes the cache. The caches are static, so all instances share them, and a setter given
 * null forces a rebuild.
 */
package atg.service.jdbc;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class MonitoredDataSourceBeanInfo
  extends GeneratedBeanInfo
{

  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * One instance shared by the generate methods and passed to every merge call and to
   * setBeanDescriptor. getMonitoredDataSourceBeanInfo builds it, and it may be a different object
   * from the one the introspector calls. Each descriptor field is static, so both objects see the
   * same arrays.
   */
  static MonitoredDataSourceBeanInfo mBeanInfo;
  /**
   * Cache for getBeanDescriptor; null means it is not built yet. The field is static, so a value
   * set through any instance, or through setBeanDescriptor, is seen by all of them.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Cache for getEventSetDescriptors, filled with whatever mergeSuperclassEventSetBeanInfos
   * returns; null triggers a rebuild on the next read.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Cache for getMethodDescriptors, holding the merged result of generateMethodDescriptorData;
   * null triggers a rebuild on the next read.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Cache for getPropertyDescriptors, holding the merged result of generatePropertyDescriptorData;
   * null triggers a rebuild on the next read.
   */
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Source of every short description, parameter description and the icon value. The generate
   * methods read this field directly, so it must be loaded first. Each of them ensures this by
   * calling getMonitoredDataSourceBeanInfo before any lookup.
   */
  static ResourceBundle mResourceBundle;
  
  /**
   * Loads the bundle at most once. The method is static synchronized, so it locks the class object
   * and two first callers cannot both load it. ResourceBundle.getBundle with one argument uses the
   * default locale in effect at the first call. Because the result is kept, a later change of
   * default locale does not switch the language. If no bundle with that base name exists,
   * getBundle throws MissingResourceException to the caller and the field stays null for the next
   * try.
   */
  private static synchronized ResourceBundle
  _initResourceBundle()
  {
    // Checked under the class lock, so the null test and the assignment below happen as one step.
    if (mResourceBundle == null) {
      mResourceBundle = 
        ResourceBundle.getBundle("atg.service.jdbc.JdbcBeanInfoResources");
    }
    // Returned for convenience, but the callers shown here ignore the value and read the field
    // instead.
    return mResourceBundle;
  }
  
  /**
   * Returns the shared instance and creates it on first use. It calls _initResourceBundle before
   * anything else, so mResourceBundle is non-null once this method returns. The generate methods
   * depend on this order because they read the field directly. Only the bundle load is locked; the
   * null test on mBeanInfo below runs without a lock.
   */
  private MonitoredDataSourceBeanInfo
  getMonitoredDataSourceBeanInfo()
  {
    // The return value is ignored; the call is made only for its side effect of filling
    // mResourceBundle.
    _initResourceBundle();
    // Created lazily and only here: the first generate method to run creates it, and later ones
    // reuse it.
    if (mBeanInfo == null) {
      mBeanInfo = new MonitoredDataSourceBeanInfo();
    }
    return mBeanInfo;
  }
  
  /**
   * Fills the bean descriptor for MonitoredDataSource and registers it with the shared instance.
   * Unlike the other generate methods, this one has no try block. A missing bundle key therefore
   * throws MissingResourceException straight out of getBeanDescriptor to its caller.
   */
  private void
  generateBeanDescriptorData()
  {
    MonitoredDataSourceBeanInfo _mMonitoredDataSourceBeanInfo;
    
    // Must run before the getString calls below, because this call is what guarantees that
    // mResourceBundle has been loaded.
    _mMonitoredDataSourceBeanInfo = getMonitoredDataSourceBeanInfo();
    
    // Stored in the static cache before it is configured, so getBeanDescriptor treats it as
    // present from this line on, even if a later step throws.
    beanDescriptor = new BeanDescriptor(atg.service.jdbc.MonitoredDataSource.class);
    // Expert false and hidden false place the bean itself in normal, non-expert views of tools
    // that honour these flags.
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // The key is the class's simple name, a dot and the feature name, here
    // MonitoredDataSource.shortDescription. The same pattern is used for every other description
    // in this class, with a method or property name inserted, plus param0 for a parameter.
    beanDescriptor.setShortDescription(mResourceBundle.
        getString("MonitoredDataSource.shortDescription"));
    // Named attributes go into the descriptor's key-value table and are read back with getValue
    // under the same key. Both values here are literal strings, not looked up in the bundle.
    beanDescriptor.setValue("functionalComponentCategory", "Resource Pools");
    beanDescriptor.setValue("featureComponentCategory", "");
    
    // Unlike the category attributes, the icon value comes from the bundle, so
    // MonitoredDataSource.icon must exist there. It is stored as a named string attribute, not as
    // an image.
    beanDescriptor.setValue("icon", mResourceBundle.
        getString("MonitoredDataSource.icon"));
      
    // Because beanDescriptor is static, this call stores the same object into the field it already
    // occupies.
    _mMonitoredDataSourceBeanInfo.setBeanDescriptor(beanDescriptor);
    // Passes the class and the shared instance to the superclass merge. Nothing is assigned from
    // this call, unlike the event, method and property merges, whose results become the caches.
    mergeSuperclassAttributeBeanInfos(atg.service.jdbc.MonitoredDataSource.class, 
                                      _mMonitoredDataSourceBeanInfo);
    
  }
  
  /**
   * Builds the single event set the bean reports, dataSourceShutdown, then merges it with
   * superclass event sets. If building it fails, the failure is printed and skipped, and the merge
   * still runs with an empty map.
   */
  private void
  generateEventSetDescriptorData()
  {
    // Declared without an initializer and assigned only inside the try, so it is never read after
    // a failed construction.
    MonitoredDataSourceBeanInfo _mMonitoredDataSourceBeanInfo;
    EventSetDescriptor eventSetDescriptor;
    
    _mMonitoredDataSourceBeanInfo = getMonitoredDataSourceBeanInfo();
    
    // Keyed by event set name, so a same-named entry would replace an earlier one. Raw types are
    // used, so keys and values are not checked at compile time.
    ConcurrentHashMap eventSetDescriptorsMap = new ConcurrentHashMap();
    try {
      // The java.beans constructor resolves the add and remove method names on MonitoredDataSource
      // and throws IntrospectionException if either is absent. The empty name array means the
      // descriptor lists no listener methods of DataSourceShutdownListener.
      eventSetDescriptor = new EventSetDescriptor(atg.service.jdbc.MonitoredDataSource.class, "dataSourceShutdown", atg.service.jdbc.DataSourceShutdownListener.class, new String[] {  }, "addDataSourceShutdownListener", "removeDataSourceShutdownListener");
      eventSetDescriptor.setExpert(false);
      // Hidden marks the event set as not meant for display. The add and remove methods are
      // likewise registered as hidden method descriptors further down.
      eventSetDescriptor.setHidden(true);
      // getName returns the event set name given to the constructor, so the key is
      // dataSourceShutdown.
      eventSetDescriptorsMap.put(eventSetDescriptor.getName(), eventSetDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding event descriptor atg.service.jdbc.MonitoredDataSource.dataSourceShutdown:");
      t.printStackTrace();
    }
    
    // Whatever mergeSuperclassEventSetBeanInfos builds from the map and the superclass information
    // becomes the cache that getEventSetDescriptors returns.
    eventSetDescriptors = 
      mergeSuperclassEventSetBeanInfos(atg.service.jdbc.MonitoredDataSource.class, 
                                       _mMonitoredDataSourceBeanInfo, 
                                       eventSetDescriptorsMap);
  }
  
  /**
   * Registers one MethodDescriptor per MonitoredDataSource method, each in its own try block. A
   * block looks the method up by name and parameter type names and may attach
   * ParameterDescriptors. It then sets the expert and hidden flags, reads a short description for
   * visible entries, and stores the result keyed by signature. Each block catches its own
   * failures, so a failing lookup or missing bundle key drops only that method; the rest are still
   * registered and merged.
   */
  private void
  generateMethodDescriptorData()
  {
    // These locals are reused by every block below. Each block reassigns them before use, so a
    // value left by a failed block never reaches a later one.
    MonitoredDataSourceBeanInfo _mMonitoredDataSourceBeanInfo;
    MethodDescriptor methodDescriptor;
    ParameterDescriptor[] parameterDescriptors;
    ParameterDescriptor parameterDescriptor;
    
    _mMonitoredDataSourceBeanInfo = getMonitoredDataSourceBeanInfo();
    
    // Keyed by GeneratedBeanInfo.methodSignature of the reflected method, so two entries with the
    // same signature would collapse into one, and the later entry would win.
    ConcurrentHashMap methodDescriptorsMap = new ConcurrentHashMap();
    try {
      // The array length equals the method's parameter count, here one; the getConnection block
      // below uses two. Slots must be filled in the declared parameter order.
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      // Only a label for tools: it need not equal the real Java parameter name, and the method
      // lookup does not use it.
      parameterDescriptor.setName("pDataSourceJNDIName");
      // A parameter description uses the method key plus param0 for the first argument, here
      // MonitoredDataSource.setDataSourceJNDIName.param0.shortDescription. A missing key throws
      // before the method is even looked up, and the catch below then drops the whole method
      // entry.
      parameterDescriptor.setShortDescription(mResourceBundle.
            getString("MonitoredDataSource.setDataSourceJNDIName.param0.shortDescription"));
      // Filled only after the description lookup has succeeded; the array is then passed to
      // MethodDescriptor as is.
      parameterDescriptors[0] = parameterDescriptor;
      // methodReferenceFor receives the class, the method name and fully qualified parameter type
      // names, and yields the reflected Method passed to MethodDescriptor. Its last argument is
      // null in every method block, while the property blocks pass a return type name there.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setDataSourceJNDIName", new String[] { "java.lang.String" }, null), parameterDescriptors);
      // Every method entry here sets expert to false; only the hidden flag varies, true for
      // internal setters and operations and false for configurable and counter methods.
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // Visible entries get a method-level description under
      // MonitoredDataSource.<method>.shortDescription. Hidden entries skip it and so need no
      // bundle key.
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.setDataSourceJNDIName.shortDescription"));
      // getMethod returns the Method resolved above, so the key reflects the actual lookup result
      // rather than the name string.
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      // The message names the class and the method whose block failed; the stack trace that
      // follows gives the cause, such as a missing method or a missing bundle key.
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setDataSourceJNDIName:");
      t.printStackTrace();
    }
    
    try {
      // null is passed as the parameter type list where the target takes no arguments, as for
      // every getter, is-method and no-argument operation here. This constructor form attaches no
      // ParameterDescriptors.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getDataSourceJNDIName", null, null));
      // Getter entries get no ParameterDescriptor array, since there is nothing to label.
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getDataSourceJNDIName.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getDataSourceJNDIName:");
      t.printStackTrace();
    }
    
    try {
      // Each block creates a new array and descriptor, so no parameter descriptor object is shared
      // between two methods.
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pDataSourceJNDIEnvironment");
      parameterDescriptor.setShortDescription(mResourceBundle.
            getString("MonitoredDataSource.setDataSourceJNDIEnvironment.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;
      // Parameter types are given as fully qualified names such as java.util.Properties. This is
      // the same form the matching property block uses for the writer.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setDataSourceJNDIEnvironment", new String[] { "java.util.Properties" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.setDataSourceJNDIEnvironment.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setDataSourceJNDIEnvironment:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getDataSourceJNDIEnvironment", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getDataSourceJNDIEnvironment.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getDataSourceJNDIEnvironment:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pXADataSource");
      // The parameter label is pXADataSource, but the description key follows the method name,
      // setDataSource.param0, not the label.
      parameterDescriptor.setShortDescription(mResourceBundle.
            getString("MonitoredDataSource.setDataSource.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;
      // The parameter type is javax.sql.XADataSource, the same type the dataSource property uses
      // for its reader and writer.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setDataSource", new String[] { "javax.sql.XADataSource" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.setDataSource.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setDataSource:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getDataSource", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getDataSource.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getDataSource:");
      t.printStackTrace();
    }
    
    // setTransactionManager is the first hidden entry in this method; its parameter label pValue
    // carries no description.
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pValue");
      parameterDescriptors[0] = parameterDescriptor;
      // Setters marked hidden carry no short descriptions, for the method or its parameter. These
      // blocks read nothing from the bundle and can fail only in the lookup or the descriptor
      // construction.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setTransactionManager", new String[] { "javax.transaction.TransactionManager" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      // Hiding this setter method does not hide the transactionManager property, which is built
      // later with its own hidden flag set to false. Method and property descriptors are separate
      // lists.
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setTransactionManager:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getTransactionManager", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getTransactionManager.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getTransactionManager:");
      t.printStackTrace();
    }
    
    try {
      // The four isLogging getters follow: each is visible, described and tagged with the extra
      // attribute, and the setter after each is hidden.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isLoggingSQLInfo", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.isLoggingSQLInfo.shortDescription"));
      // An extra named attribute whose value is the string true, not a Boolean. The standard
      // expert flag set above stays false, so the two are independent. The four isLogging getters
      // and the four loggingSQL properties all carry it.
      methodDescriptor.setValue("PCCexpert", "true");
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.isLoggingSQLInfo:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pLogging");
      parameterDescriptors[0] = parameterDescriptor;
      // The primitive name boolean is used here, while the maxFieldSize, maxRows and queryTimeout
      // setters use the wrapper name java.lang.Integer. In reflection, a primitive and its wrapper
      // are distinct parameter types.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setLoggingSQLInfo", new String[] { "boolean" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      // The logging setters are hidden, but the matching is-methods are visible with descriptions,
      // and the loggingSQL properties still expose both directions.
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setLoggingSQLInfo:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isLoggingSQLWarning", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.isLoggingSQLWarning.shortDescription"));
      methodDescriptor.setValue("PCCexpert", "true");
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.isLoggingSQLWarning:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      // Several setters share the label pLogging; a label belongs to its own descriptor only and
      // need not be unique.
      parameterDescriptor.setName("pLogging");
      parameterDescriptors[0] = parameterDescriptor;
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setLoggingSQLWarning", new String[] { "boolean" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setLoggingSQLWarning:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isLoggingSQLError", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.isLoggingSQLError.shortDescription"));
      methodDescriptor.setValue("PCCexpert", "true");
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.isLoggingSQLError:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pLogging");
      parameterDescriptors[0] = parameterDescriptor;
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setLoggingSQLError", new String[] { "boolean" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setLoggingSQLError:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isLoggingSQLDebug", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.isLoggingSQLDebug.shortDescription"));
      methodDescriptor.setValue("PCCexpert", "true");
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.isLoggingSQLDebug:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pLogging");
      parameterDescriptors[0] = parameterDescriptor;
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setLoggingSQLDebug", new String[] { "boolean" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setLoggingSQLDebug:");
      t.printStackTrace();
    }
    
    // getMaxFieldSize, getMaxRows and getQueryTimeout are visible getters whose setters are hidden
    // method entries. The property blocks still pair each getter with its setter as a read-write
    // property.
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getMaxFieldSize", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getMaxFieldSize.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getMaxFieldSize:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pMaxFieldSize");
      parameterDescriptors[0] = parameterDescriptor;
      // java.lang.Integer, not int: the maxFieldSize property block names java.lang.Integer as the
      // getter's return type too, and PropertyDescriptor requires the reader and writer types to
      // agree.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setMaxFieldSize", new String[] { "java.lang.Integer" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setMaxFieldSize:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getMaxRows", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getMaxRows.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getMaxRows:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pMaxRows");
      parameterDescriptors[0] = parameterDescriptor;
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setMaxRows", new String[] { "java.lang.Integer" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setMaxRows:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getQueryTimeout", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getQueryTimeout.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getQueryTimeout:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pQueryTimeout");
      parameterDescriptors[0] = parameterDescriptor;
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setQueryTimeout", new String[] { "java.lang.Integer" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setQueryTimeout:");
      t.printStackTrace();
    }
    
    // setInitializingSQL is visible, with descriptions for both the method and its array
    // parameter.
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pInitializingSQL");
      parameterDescriptor.setShortDescription(mResourceBundle.
            getString("MonitoredDataSource.setInitializingSQL.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;
      // An array parameter is named with brackets, java.lang.String[], the same form used again
      // for the initializingSQL property reader and writer.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setInitializingSQL", new String[] { "java.lang.String[]" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.setInitializingSQL.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setInitializingSQL:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getInitializingSQL", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getInitializingSQL.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getInitializingSQL:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pEnlistBeforeGet");
      parameterDescriptor.setShortDescription(mResourceBundle.
            getString("MonitoredDataSource.setEnlistBeforeGet.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;
      // Unlike the logging setters, this boolean setter is visible and described, both at method
      // level and for its parameter.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setEnlistBeforeGet", new String[] { "boolean" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.setEnlistBeforeGet.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setEnlistBeforeGet:");
      t.printStackTrace();
    }
    
    // The is-method for enlistBeforeGet is visible too. Each visible setter and getter block from
    // here through getLogWriter reads one or two bundle keys.
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isEnlistBeforeGet", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.isEnlistBeforeGet.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.isEnlistBeforeGet:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pLogDebugStacktrace");
      parameterDescriptor.setShortDescription(mResourceBundle.
            getString("MonitoredDataSource.setLogDebugStacktrace.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setLogDebugStacktrace", new String[] { "boolean" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.setLogDebugStacktrace.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setLogDebugStacktrace:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isLogDebugStacktrace", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.isLogDebugStacktrace.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.isLogDebugStacktrace:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pDebugActiveQuery");
      parameterDescriptor.setShortDescription(mResourceBundle.
            getString("MonitoredDataSource.setDebugActiveQuery.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setDebugActiveQuery", new String[] { "boolean" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.setDebugActiveQuery.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setDebugActiveQuery:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isDebugActiveQuery", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.isDebugActiveQuery.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.isDebugActiveQuery:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pLoginTimeout");
      parameterDescriptor.setShortDescription(mResourceBundle.
            getString("MonitoredDataSource.setLoginTimeout.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;
      // The primitive int here matches the int return type given for getLoginTimeout in the
      // loginTimeout property block.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setLoginTimeout", new String[] { "int" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.setLoginTimeout.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setLoginTimeout:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getLoginTimeout", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getLoginTimeout.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getLoginTimeout:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pLogWriter");
      parameterDescriptors[0] = parameterDescriptor;
      // This visible setter has a method description, but its parameter gets only a name, so the
      // block needs just one bundle key.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setLogWriter", new String[] { "java.io.PrintWriter" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.setLogWriter.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setLogWriter:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getLogWriter", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getLogWriter.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getLogWriter:");
      t.printStackTrace();
    }
    
    // From here to the end of this method, every entry is hidden except the getters of the counts.
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pDataSourceInfoCache");
      parameterDescriptors[0] = parameterDescriptor;
      // Types from this class's own package are still written fully qualified, package included.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setDataSourceInfoCache", new String[] { "atg.service.jdbc.DataSourceInfoCache" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setDataSourceInfoCache:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getDataSourceInfoCache", null, null));
      // The getter is hidden as well, matching the hidden dataSourceInfoCache property built
      // later.
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getDataSourceInfoCache:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pDisableDataSourceInfo");
      parameterDescriptors[0] = parameterDescriptor;
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setDisableDataSourceInfo", new String[] { "boolean" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.setDisableDataSourceInfo:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isDisableDataSourceInfo", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.isDisableDataSourceInfo:");
      t.printStackTrace();
    }
    
    // Exposed only as a hidden getter. The property block pairs it with no writer, which makes
    // dataSourceConnectionInfo read-only.
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getDataSourceConnectionInfo", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getDataSourceConnectionInfo:");
      t.printStackTrace();
    }
    
    // doStartService and doStopService are registered as hidden, with no description, so tools
    // that honour the hidden flag leave them out.
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "doStartService", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.doStartService:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "doStopService", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.doStopService:");
      t.printStackTrace();
    }
    
    // Takes no parameters and is hidden; like several resource pool operations below, it reads no
    // bundle keys.
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "createResource", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.createResource:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pResource");
      parameterDescriptor.setShortDescription(mResourceBundle.
            getString("MonitoredDataSource.destroyResource.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;
      // Hidden, yet its parameter still reads a bundle description, so a missing key here drops
      // the entry just as it would for a visible method. The connection event, listener, unwrap
      // and isWrapperFor blocks below do the same.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "destroyResource", new String[] { "java.lang.Object" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.destroyResource:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pRobj");
      parameterDescriptors[0] = parameterDescriptor;
      // The parameter type is ResourceObject from the resourcepool package; checkIn below takes
      // the same type.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "verifyResourceValidity", new String[] { "atg.service.resourcepool.ResourceObject" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.verifyResourceValidity:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pCheckOutTag");
      parameterDescriptors[0] = parameterDescriptor;
      // checkOut takes a String tag, and checkIn below takes a ResourceObject; both are hidden.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "checkOut", new String[] { "java.lang.String" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.checkOut:");
      t.printStackTrace();
    }
    
    // checkIn uses the same ResourceObject parameter type as verifyResourceValidity, and both give
    // only a parameter label.
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pResource");
      parameterDescriptors[0] = parameterDescriptor;
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "checkIn", new String[] { "atg.service.resourcepool.ResourceObject" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.checkIn:");
      t.printStackTrace();
    }
    
    try {
      // Two parameters need two descriptors: slot 0 labels the first String and slot 1 the second.
      // Both types are String, so swapping the labels would still find the method but would
      // mislabel the arguments.
      parameterDescriptors = new ParameterDescriptor[2];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pUsername");
      parameterDescriptors[0] = parameterDescriptor;
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pPassword");
      parameterDescriptors[1] = parameterDescriptor;
      // Only the getConnection taking two Strings is registered here; the type list decides which
      // overload is looked up.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getConnection", new String[] { "java.lang.String", "java.lang.String" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getConnection:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pEvent");
      parameterDescriptor.setShortDescription(mResourceBundle.
            getString("MonitoredDataSource.connectionClosed.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;
      // connectionClosed takes a javax.sql.ConnectionEvent and reads its own param0 description
      // key.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "connectionClosed", new String[] { "javax.sql.ConnectionEvent" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.connectionClosed:");
      t.printStackTrace();
    }
    
    // Uses the same ConnectionEvent parameter type as connectionClosed above; only the method name
    // and bundle keys differ.
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pEvent");
      parameterDescriptor.setShortDescription(mResourceBundle.
            getString("MonitoredDataSource.connectionErrorOccurred.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "connectionErrorOccurred", new String[] { "javax.sql.ConnectionEvent" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.connectionErrorOccurred:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pListener");
      parameterDescriptor.setShortDescription(mResourceBundle.
            getString("MonitoredDataSource.addDataSourceShutdownListener.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;
      // This is the add method that the dataSourceShutdown event set names. Registering it as a
      // hidden method is separate from the event descriptor and does not change it.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "addDataSourceShutdownListener", new String[] { "atg.service.jdbc.DataSourceShutdownListener" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.addDataSourceShutdownListener:");
      t.printStackTrace();
    }
    
    // The remove counterpart of addDataSourceShutdownListener, also named in the event set
    // descriptor.
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pListener");
      parameterDescriptor.setShortDescription(mResourceBundle.
            getString("MonitoredDataSource.removeDataSourceShutdownListener.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "removeDataSourceShutdownListener", new String[] { "atg.service.jdbc.DataSourceShutdownListener" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.removeDataSourceShutdownListener:");
      t.printStackTrace();
    }
    
    // Each increment method is hidden and undescribed, while its paired count getter is visible.
    // No property gets one of them as a writer, so the counts stay read-only to tools.
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "incrementErrorCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.incrementErrorCount:");
      t.printStackTrace();
    }
    
    // A visible, described getter; the errorCount property block uses this same method as its
    // reader.
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getErrorCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getErrorCount.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getErrorCount:");
      t.printStackTrace();
    }
    
    // The commit, rollback, create statement, prepare statement, prepare call, execute query,
    // execute update, execute, get more results and result set row counts each repeat this pair: a
    // hidden increment method, then a visible described getter.
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "incrementCommitCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.incrementCommitCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getCommitCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getCommitCount.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getCommitCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "incrementRollbackCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.incrementRollbackCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getRollbackCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getRollbackCount.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getRollbackCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "incrementCreateStatementCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.incrementCreateStatementCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getCreateStatementCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getCreateStatementCount.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getCreateStatementCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "incrementPrepareStatementCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.incrementPrepareStatementCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getPrepareStatementCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getPrepareStatementCount.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getPrepareStatementCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "incrementPrepareCallCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.incrementPrepareCallCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getPrepareCallCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getPrepareCallCount.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getPrepareCallCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "incrementExecuteQueryCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.incrementExecuteQueryCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getExecuteQueryCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getExecuteQueryCount.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getExecuteQueryCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "incrementExecuteUpdateCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.incrementExecuteUpdateCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getExecuteUpdateCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getExecuteUpdateCount.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getExecuteUpdateCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "incrementExecuteCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.incrementExecuteCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getExecuteCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getExecuteCount.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getExecuteCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "incrementGetMoreResultsCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.incrementGetMoreResultsCount:");
      t.printStackTrace();
    }
    
    // The getter getGetMoreResultsCount keeps its doubled get, and its description key uses the
    // full method name.
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getGetMoreResultsCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getGetMoreResultsCount.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getGetMoreResultsCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "incrementResultSetRowCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.incrementResultSetRowCount:");
      t.printStackTrace();
    }
    
    try {
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getResultSetRowCount", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getResultSetRowCount.shortDescription"));
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getResultSetRowCount:");
      t.printStackTrace();
    }
    
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pInterface");
      parameterDescriptor.setShortDescription(mResourceBundle.
            getString("MonitoredDataSource.unwrap.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;
      // The parameter type is the raw java.lang.Class name; generics are not part of the lookup
      // string.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "unwrap", new String[] { "java.lang.Class" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.unwrap:");
      t.printStackTrace();
    }
    
    // isWrapperFor mirrors unwrap, with the same raw Class parameter type and its own param0
    // description key.
    try {
      parameterDescriptors = new ParameterDescriptor[1];
      parameterDescriptor = new ParameterDescriptor();
      parameterDescriptor.setName("pInterface");
      parameterDescriptor.setShortDescription(mResourceBundle.
            getString("MonitoredDataSource.isWrapperFor.param0.shortDescription"));
      parameterDescriptors[0] = parameterDescriptor;
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isWrapperFor", new String[] { "java.lang.Class" }, null), parameterDescriptors);
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.isWrapperFor:");
      t.printStackTrace();
    }
    
    try {
      // Hidden, matching the hidden read-only parentLogger property built later.
      methodDescriptor = new MethodDescriptor(GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getParentLogger", null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      methodDescriptorsMap.put(GeneratedBeanInfo.methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.jdbc.MonitoredDataSource.getParentLogger:");
      t.printStackTrace();
    }
    
    // Merges this class's map with the superclass method information. The result becomes the cache
    // returned by getMethodDescriptors, even when some blocks above failed.
    methodDescriptors = 
      mergeSuperclassMethodBeanInfos(atg.service.jdbc.MonitoredDataSource.class, 
                                     _mMonitoredDataSourceBeanInfo, 
                                     methodDescriptorsMap);
  }
  
  /**
   * Builds one PropertyDescriptor per bean property from an explicit reader and an optional
   * writer, each in its own try block, and merges them with superclass properties. A null writer
   * makes a property read-only, as for every count property. Block order has no effect, because
   * entries go into a hash map keyed by name.
   */
  private void
  generatePropertyDescriptorData()
  {
    MonitoredDataSourceBeanInfo _mMonitoredDataSourceBeanInfo;
    PropertyDescriptor propertyDescriptor;
    
    // Called first, as in the other generators, so mResourceBundle is loaded before the getString
    // calls.
    _mMonitoredDataSourceBeanInfo = getMonitoredDataSourceBeanInfo();
    
    // Keyed by property name. ConcurrentHashMap keeps no insertion order, so the map does not
    // preserve the order of the blocks below.
    ConcurrentHashMap propertyDescriptorsMap = new ConcurrentHashMap();
    try {
      // The property name is given explicitly, not derived. Here methodReferenceFor also receives
      // the return type: java.lang.Integer for the reader and void for the writer. The java.beans
      // constructor then checks that the reader takes no arguments, the writer takes one, and
      // their types agree. Otherwise it throws IntrospectionException, which the catch below
      // reports.
      propertyDescriptor = new PropertyDescriptor("maxRows", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getMaxRows", null, "java.lang.Integer"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setMaxRows", new String[] { "java.lang.Integer" }, "void"));
      // Neither bound nor constrained, so tools will not expect property change or veto events;
      // every property in this class uses the same settings.
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      // null leaves the descriptor with no explicit property editor class.
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.maxRows.shortDescription"));
      // getName returns maxRows here; a later block with the same name would replace this entry.
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.maxRows:");
      t.printStackTrace();
    }
    
    try {
      // The writer is null, so dataSourceConnectionInfo is read-only. It is hidden and has no
      // description, so no bundle key is needed.
      propertyDescriptor = new PropertyDescriptor("dataSourceConnectionInfo", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getDataSourceConnectionInfo", null, "java.lang.String"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      // The descriptor is stored only after every setting has succeeded, so a failed block leaves
      // no half-built entry in the map.
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.dataSourceConnectionInfo:");
      t.printStackTrace();
    }
    
    try {
      // Counts are read-only: the reader returns int and no writer is given. The hidden
      // incrementRollbackCount method is not tied to this property.
      propertyDescriptor = new PropertyDescriptor("rollbackCount", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getRollbackCount", null, "int"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.rollbackCount.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.rollbackCount:");
      t.printStackTrace();
    }
    
    try {
      // Boolean properties use an is-method reader returning boolean and a setter taking boolean,
      // the pattern java.beans expects for boolean properties.
      propertyDescriptor = new PropertyDescriptor("loggingSQLError", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isLoggingSQLError", null, "boolean"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setLoggingSQLError", new String[] { "boolean" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.loggingSQLError.shortDescription"));
      // The same string attribute as on the isLogging method descriptors; the property keeps
      // setExpert(false) beside it.
      propertyDescriptor.setValue("PCCexpert", "true");
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.loggingSQLError:");
      t.printStackTrace();
    }
    
    // executeQueryCount is read-only like each count. Its description key is
    // MonitoredDataSource.executeQueryCount.shortDescription, separate from the getter's key.
    try {
      propertyDescriptor = new PropertyDescriptor("executeQueryCount", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getExecuteQueryCount", null, "int"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.executeQueryCount.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.executeQueryCount:");
      t.printStackTrace();
    }
    
    // A visible read-write boolean, without the extra attribute that the loggingSQL properties
    // carry.
    try {
      propertyDescriptor = new PropertyDescriptor("logDebugStacktrace", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isLogDebugStacktrace", null, "boolean"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setLogDebugStacktrace", new String[] { "boolean" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.logDebugStacktrace.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.logDebugStacktrace:");
      t.printStackTrace();
    }
    
    try {
      // The property name follows the bean naming rule applied to the getter. Stripping get from
      // getGetMoreResultsCount leaves GetMoreResultsCount. Only the first of its first two letters
      // is uppercase, so that letter is lowercased, giving getMoreResultsCount. The property's
      // key, MonitoredDataSource.getMoreResultsCount.shortDescription, therefore differs from the
      // getter's key, MonitoredDataSource.getGetMoreResultsCount.shortDescription.
      propertyDescriptor = new PropertyDescriptor("getMoreResultsCount", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getGetMoreResultsCount", null, "int"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.getMoreResultsCount.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.getMoreResultsCount:");
      t.printStackTrace();
    }
    
    // The second of the four properties carrying the string attribute; its reader is
    // isLoggingSQLInfo and its writer setLoggingSQLInfo.
    try {
      propertyDescriptor = new PropertyDescriptor("loggingSQLInfo", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isLoggingSQLInfo", null, "boolean"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setLoggingSQLInfo", new String[] { "boolean" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.loggingSQLInfo.shortDescription"));
      propertyDescriptor.setValue("PCCexpert", "true");
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.loggingSQLInfo:");
      t.printStackTrace();
    }
    
    try {
      // An array-typed property: both the reader's return type and the writer's parameter are
      // named java.lang.String[].
      propertyDescriptor = new PropertyDescriptor("initializingSQL", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getInitializingSQL", null, "java.lang.String[]"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setInitializingSQL", new String[] { "java.lang.String[]" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.initializingSQL.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.initializingSQL:");
      t.printStackTrace();
    }
    
    try {
      // The reader and writer both use java.util.Properties.
      propertyDescriptor = new PropertyDescriptor("dataSourceJNDIEnvironment", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getDataSourceJNDIEnvironment", null, "java.util.Properties"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setDataSourceJNDIEnvironment", new String[] { "java.util.Properties" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.dataSourceJNDIEnvironment.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.dataSourceJNDIEnvironment:");
      t.printStackTrace();
    }
    
    try {
      propertyDescriptor = new PropertyDescriptor("prepareStatementCount", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getPrepareStatementCount", null, "int"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.prepareStatementCount.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.prepareStatementCount:");
      t.printStackTrace();
    }
    
    try {
      propertyDescriptor = new PropertyDescriptor("loggingSQLWarning", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isLoggingSQLWarning", null, "boolean"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setLoggingSQLWarning", new String[] { "boolean" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.loggingSQLWarning.shortDescription"));
      propertyDescriptor.setValue("PCCexpert", "true");
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.loggingSQLWarning:");
      t.printStackTrace();
    }
    
    try {
      // A visible property whose writer, setTransactionManager, is a hidden method descriptor; the
      // two flags are set independently.
      propertyDescriptor = new PropertyDescriptor("transactionManager", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getTransactionManager", null, "javax.transaction.TransactionManager"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setTransactionManager", new String[] { "javax.transaction.TransactionManager" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.transactionManager.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.transactionManager:");
      t.printStackTrace();
    }
    
    try {
      // Named like the other properties. Removing get from getDataSourceJNDIName leaves
      // DataSourceJNDIName, whose first two letters, D and a, are not both uppercase. The first
      // letter is therefore lowercased, giving dataSourceJNDIName. A name whose first two letters
      // are both uppercase, such as JNDIName, would stay unchanged.
      propertyDescriptor = new PropertyDescriptor("dataSourceJNDIName", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getDataSourceJNDIName", null, "java.lang.String"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setDataSourceJNDIName", new String[] { "java.lang.String" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.dataSourceJNDIName.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.dataSourceJNDIName:");
      t.printStackTrace();
    }
    
    try {
      // Primitive int on both sides, unlike the Integer-typed maxRows, maxFieldSize and
      // queryTimeout properties.
      propertyDescriptor = new PropertyDescriptor("loginTimeout", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getLoginTimeout", null, "int"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setLoginTimeout", new String[] { "int" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.loginTimeout.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.loginTimeout:");
      t.printStackTrace();
    }
    
    try {
      // A hidden read-write property without a description; its is-method and setter are hidden
      // method descriptors too.
      propertyDescriptor = new PropertyDescriptor("disableDataSourceInfo", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isDisableDataSourceInfo", null, "boolean"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setDisableDataSourceInfo", new String[] { "boolean" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.disableDataSourceInfo:");
      t.printStackTrace();
    }
    
    try {
      // The reader and writer both use java.lang.Integer; declaring int on one side would break
      // the type agreement that the constructor checks.
      propertyDescriptor = new PropertyDescriptor("maxFieldSize", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getMaxFieldSize", null, "java.lang.Integer"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setMaxFieldSize", new String[] { "java.lang.Integer" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.maxFieldSize.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.maxFieldSize:");
      t.printStackTrace();
    }
    
    // A read-only int count; its reader is getCreateStatementCount.
    try {
      propertyDescriptor = new PropertyDescriptor("createStatementCount", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getCreateStatementCount", null, "int"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.createStatementCount.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.createStatementCount:");
      t.printStackTrace();
    }
    
    try {
      propertyDescriptor = new PropertyDescriptor("commitCount", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getCommitCount", null, "int"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.commitCount.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.commitCount:");
      t.printStackTrace();
    }
    
    // The reader and writer both use java.io.PrintWriter.
    try {
      propertyDescriptor = new PropertyDescriptor("logWriter", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getLogWriter", null, "java.io.PrintWriter"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setLogWriter", new String[] { "java.io.PrintWriter" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.logWriter.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.logWriter:");
      t.printStackTrace();
    }
    
    try {
      propertyDescriptor = new PropertyDescriptor("executeUpdateCount", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getExecuteUpdateCount", null, "int"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.executeUpdateCount.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.executeUpdateCount:");
      t.printStackTrace();
    }
    
    try {
      propertyDescriptor = new PropertyDescriptor("resultSetRowCount", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getResultSetRowCount", null, "int"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.resultSetRowCount.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.resultSetRowCount:");
      t.printStackTrace();
    }
    
    try {
      // Read-only and hidden, typed java.util.logging.Logger; its getter is a hidden method
      // descriptor above.
      propertyDescriptor = new PropertyDescriptor("parentLogger", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getParentLogger", null, "java.util.logging.Logger"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.parentLogger:");
      t.printStackTrace();
    }
    
    try {
      propertyDescriptor = new PropertyDescriptor("executeCount", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getExecuteCount", null, "int"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.executeCount.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.executeCount:");
      t.printStackTrace();
    }
    
    // A visible read-write boolean; both of its methods are visible method entries too.
    try {
      propertyDescriptor = new PropertyDescriptor("enlistBeforeGet", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isEnlistBeforeGet", null, "boolean"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setEnlistBeforeGet", new String[] { "boolean" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.enlistBeforeGet.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.enlistBeforeGet:");
      t.printStackTrace();
    }
    
    try {
      // Read-write but hidden, both as a property and in its methods; no bundle text is read.
      propertyDescriptor = new PropertyDescriptor("dataSourceInfoCache", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getDataSourceInfoCache", null, "atg.service.jdbc.DataSourceInfoCache"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setDataSourceInfoCache", new String[] { "atg.service.jdbc.DataSourceInfoCache" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.dataSourceInfoCache:");
      t.printStackTrace();
    }
    
    // The third Integer-typed read-write property, alongside maxRows and maxFieldSize.
    try {
      propertyDescriptor = new PropertyDescriptor("queryTimeout", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getQueryTimeout", null, "java.lang.Integer"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setQueryTimeout", new String[] { "java.lang.Integer" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.queryTimeout.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.queryTimeout:");
      t.printStackTrace();
    }
    
    try {
      // The reader and writer use javax.sql.XADataSource; the name dataSource follows from
      // getDataSource and setDataSource.
      propertyDescriptor = new PropertyDescriptor("dataSource", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getDataSource", null, "javax.sql.XADataSource"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setDataSource", new String[] { "javax.sql.XADataSource" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.dataSource.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.dataSource:");
      t.printStackTrace();
    }
    
    try {
      propertyDescriptor = new PropertyDescriptor("prepareCallCount", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getPrepareCallCount", null, "int"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.prepareCallCount.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.prepareCallCount:");
      t.printStackTrace();
    }
    
    // A visible read-write boolean, paired with the visible isDebugActiveQuery and
    // setDebugActiveQuery method entries.
    try {
      propertyDescriptor = new PropertyDescriptor("debugActiveQuery", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isDebugActiveQuery", null, "boolean"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setDebugActiveQuery", new String[] { "boolean" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.debugActiveQuery.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.debugActiveQuery:");
      t.printStackTrace();
    }
    
    // The last of the four properties with the string attribute; its setter method is hidden while
    // the property itself is visible.
    try {
      propertyDescriptor = new PropertyDescriptor("loggingSQLDebug", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "isLoggingSQLDebug", null, "boolean"), GeneratedBeanInfo.methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "setLoggingSQLDebug", new String[] { "boolean" }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.loggingSQLDebug.shortDescription"));
      propertyDescriptor.setValue("PCCexpert", "true");
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.loggingSQLDebug:");
      t.printStackTrace();
    }
    
    try {
      // The last of the read-only int counts; like the others, its description key uses the
      // property name, errorCount.
      propertyDescriptor = new PropertyDescriptor("errorCount", GeneratedBeanInfo.
        methodReferenceFor(atg.service.jdbc.MonitoredDataSource.class, "getErrorCount", null, "int"), null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      propertyDescriptor.setShortDescription(mResourceBundle.
          getString("MonitoredDataSource.errorCount.shortDescription"));
      propertyDescriptorsMap.put(propertyDescriptor.getName(), propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.jdbc.MonitoredDataSource.errorCount:");
      t.printStackTrace();
    }
    
    // Merges the collected properties with the superclass's, and the result is cached for
    // getPropertyDescriptors. If every block failed, the map is empty and the merge still runs.
    propertyDescriptors = 
      mergeSuperclassPropertyBeanInfos(atg.service.jdbc.MonitoredDataSource.class, 
                                       _mMonitoredDataSourceBeanInfo, 
                                       propertyDescriptorsMap);
  }
  /**
   * Returns the bean descriptor.
   * 
   * @return the plain bean descriptor for the target bean.
   */
  public BeanDescriptor
  getBeanDescriptor()
  {
    
    // Builds the descriptor on the first read; this null test is not synchronized. A missing
    // bundle key makes this call throw, since that generator has no catch.
    if (beanDescriptor == null) {
      generateBeanDescriptorData();    
    }  

    return beanDescriptor;
  }
  
  /**
   * Sets the bean descriptor.
   * 
   * @param pValue - The value to set.
   */
  public void
  setBeanDescriptor(BeanDescriptor pValue)
  {
    
    // Writes the static cache, so the value applies to every instance; passing null makes the next
    // getBeanDescriptor call rebuild it from the bundle.
    beanDescriptor = pValue;
  }  
  /**
   * Returns event set descriptors.
   * - dataSourceShutdown
   * 
   * @return event descriptors for any events fired by the target bean.
   */
  public EventSetDescriptor[]
  getEventSetDescriptors()
  {
    
    // Builds the event set array once, when the cache is null, then returns the same array object
    // on each call, so all callers share it.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();    
    }  

    return eventSetDescriptors;
  }  
  /**
   * Sets event set descriptors of the bean.
   * 
   * @param pValue - The array of EventSetDescriptors to set.
   */
  public void
  setEventSetDescriptors(EventSetDescriptor[] pValue)
  {
    
    // Replaces the shared event set cache for all instances; null makes
    // generateEventSetDescriptorData run on the next read.
    eventSetDescriptors = pValue;
  }
  /**
   * Returns the method descriptors of the bean.
   * 
   * @return the method descriptors for all methods supported by the target bean.
   */
  public MethodDescriptor[]
  getMethodDescriptors()
  {
    
    // Runs the long method generator only on the first read, or after the cache has been set to
    // null; later reads return the same shared array.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();    
    }  

    return methodDescriptors;
  }
  /**
   * Sets the array of method descriptors.
   * 
   * @param pValue - The array of MethodDescriptors to set.
   */
  public void
  setMethodDescriptors(MethodDescriptor[] pValue)
  {
    
    // A static write that affects every instance. Setting null and then calling
    // getMethodDescriptors rebuilds the array, and any block that still fails prints its message
    // again.
    methodDescriptors = pValue;
  }
  /**
   * Returns the bean's property descriptors.
   * - loggingSQLDebug
   * - loginTimeout
   * - logWriter
   * - loggingSQLInfo
   * - disableDataSourceInfo
   * - dataSource
   * - maxFieldSize
   * - initializingSQL
   * - maxRows
   * - queryTimeout
   * - logDebugStacktrace
   * - dataSourceJNDIName
   * - transactionManager
   * - loggingSQLError
   * - enlistBeforeGet
   * - dataSourceConnectionInfo
   * - rollbackCount
   * - dataSourceInfoCache
   * - executeUpdateCount
   * - loggingSQLWarning
   * - parentLogger
   * - errorCount
   * - debugActiveQuery
   * - executeCount
   * - getMoreResultsCount
   * - dataSourceJNDIEnvironment
   * - resultSetRowCount
   * - prepareCallCount
   * - commitCount
   * - createStatementCount
   * - executeQueryCount
   * - prepareStatementCount 
   * 
   * @return the array of PropertyDescriptors for the target bean.
   */
  public PropertyDescriptor[]
  getPropertyDescriptors()
  {
    
    // Lazy, like the other getters. The order of the returned array is set by
    // mergeSuperclassPropertyBeanInfos, which receives a hash map, not by the listing above.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();    
    }  

    return propertyDescriptors;
  }  
  /**
   * Sets property descriptors array of the bean.
   * 
   * @param pValue - The array of PropertyDescriptors to set.
   */
  public void
  setPropertyDescriptors(PropertyDescriptor[] pValue)
  {
    
    // A shared static write; null forces a rebuild on the next getPropertyDescriptors call.
    propertyDescriptors = pValue;
  }  
}
