/*
 * Supplies JavaBeans introspection data for FormattingSummaryFileLogger: a bean descriptor, event
 * sets, method descriptors and property descriptors. Each set is built on the first call to its
 * getter and cached in a static field that every instance shares. Each generate method fills a
 * local map with descriptors for the logger's own members. It then hands that map, the logger
 * class and one shared bean-info instance to an inherited merge helper, and caches the array that
 * helper returns. Every method and property descriptor is built in its own try block, so a member
 * that fails is reported on standard error and left out while the rest are kept.
 */
package atg.service.datacollection;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All descriptor fields are static, so a setter called on any instance replaces the cached data
 * that every instance returns. The getters treat a null field as not yet generated.
 */
public class FormattingSummaryFileLoggerBeanInfo
  extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * The single instance that is passed to the merge helpers and whose setBeanDescriptor is called.
   * getFormattingSummaryFileLoggerBeanInfo creates it on first use and reuses it after that.
   */
  static FormattingSummaryFileLoggerBeanInfo mBeanInfo;
  /**
   * The cached results stay null until the matching getter first runs its generate method. They
   * become null again if a setter is passed null, and the next get call then rebuilds them.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor[] eventSetDescriptors;
  static MethodDescriptor[] methodDescriptors;
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Loaded once by _initResourceBundle and read only for the short descriptions of open and close.
   */
  static ResourceBundle mResourceBundle;
  
  /**
   * Static synchronized, so the null check and the load run under the class lock and concurrent
   * first calls load the bundle only once. A MissingResourceException from getBundle is not caught
   * here and propagates out through the generate method and its getter.
   */
  private static synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null) {
      // getBundle with no locale argument uses the JVM default locale, so the open and close
      // descriptions follow that locale.
      mResourceBundle = ResourceBundle.getBundle("atg.service.datacollection.DatacollectionBeanInfoResources");
    }
    return mResourceBundle;
  }
  
  /**
   * Loads the resource bundle first, then returns the shared instance, creating it if needed.
   * Every generate method calls this before anything else, which guarantees mResourceBundle is set
   * by the time the open and close descriptors read from it.
   */
  private FormattingSummaryFileLoggerBeanInfo getFormattingSummaryFileLoggerBeanInfo()
  {
    _initResourceBundle();
    if (mBeanInfo == null) {
      mBeanInfo = new FormattingSummaryFileLoggerBeanInfo();
    }
    return mBeanInfo;
  }
  
  /**
   * Builds a BeanDescriptor that names FormattingSummaryFileLogger as the bean class.
   * setBeanDescriptor on the shared instance writes the same static field that was just assigned,
   * so the descriptor is already in place when the merge helper receives the class and instance.
   */
  private void generateBeanDescriptorData()
  {
    FormattingSummaryFileLoggerBeanInfo beanInfo = getFormattingSummaryFileLoggerBeanInfo();
    Class beanClass = FormattingSummaryFileLogger.class;
    beanDescriptor = new BeanDescriptor(beanClass);
    beanInfo.setBeanDescriptor(beanDescriptor);
    
    mergeSuperclassAttributeBeanInfos(beanClass, beanInfo);
  }
  
  /**
   * Adds no event sets of its own. The map handed to the merge helper stays empty, so the cached
   * array holds only what that helper returns for the class.
   */
  private void generateEventSetDescriptorData()
  {
    FormattingSummaryFileLoggerBeanInfo beanInfo = getFormattingSummaryFileLoggerBeanInfo();
    
    ConcurrentHashMap descriptors = new ConcurrentHashMap();
    
    Class beanClass = FormattingSummaryFileLogger.class;
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(beanClass, beanInfo, descriptors);
  }
  
  /**
   * Registers 24 method descriptors, keyed by the signature of each resolved Method, so a later
   * put with an equal signature would replace the earlier entry. 21 of them are hidden: the
   * accessor pairs, doStartService, doStopService and performScheduledTask. Only rotate, open and
   * close stay visible, and open and close also get a localized short description.
   */
  private void generateMethodDescriptorData()
  {
    FormattingSummaryFileLoggerBeanInfo beanInfo = getFormattingSummaryFileLoggerBeanInfo();
    
    // ConcurrentHashMap rejects null keys and values. Every put happens inside a try block, so a
    // null signature or descriptor would be caught and reported like any other failure.
    ConcurrentHashMap descriptors = new ConcurrentHashMap();
    
    // Each descriptor has its own try block catching Throwable. If resolving the method or
    // building the descriptor throws, the member's name and stack trace go to standard error and
    // generation moves on without that entry.
    try
    {
      // A MethodDescriptor matches its ParameterDescriptor array to the method's parameters by
      // position. Only a display name is set here, and the array length of one agrees with the
      // single type name given for setScheduler.
      ParameterDescriptor[] parameters = new ParameterDescriptor[1];
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pScheduler");
      parameters[0] = parameter;
      
      // Parameter types reach methodReferenceFor as fully qualified class-name strings and must
      // match the declared types on FormattingSummaryFileLogger. The trailing argument is null
      // here, while the property descriptors below pass an explicit return type.
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "setScheduler", new String[] { "atg.service.scheduler.Scheduler" }, null), parameters);
      
      methodDescriptor.setExpert(false);
      // Hidden is only a FeatureDescriptor flag read by introspecting tools; it does not affect
      // calling the method.
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.setScheduler:");
      e.printStackTrace();
    }
    try
    {
      // No-argument accessors pass null in place of the parameter type array and use the
      // one-argument MethodDescriptor constructor, so they carry no ParameterDescriptors.
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "getScheduler", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.getScheduler:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] parameters = new ParameterDescriptor[1];
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pSchedule");
      parameters[0] = parameter;
      
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "setSchedule", new String[] { "atg.service.scheduler.Schedule" }, null), parameters);
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.setSchedule:");
      e.printStackTrace();
    }
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "getSchedule", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.getSchedule:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] parameters = new ParameterDescriptor[1];
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pJobName");
      parameters[0] = parameter;
      
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "setJobName", new String[] { "java.lang.String" }, null), parameters);
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.setJobName:");
      e.printStackTrace();
    }
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "getJobName", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.getJobName:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] parameters = new ParameterDescriptor[1];
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pJobDescription");
      parameters[0] = parameter;
      
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "setJobDescription", new String[] { "java.lang.String" }, null), parameters);
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.setJobDescription:");
      e.printStackTrace();
    }
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "getJobDescription", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.getJobDescription:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] parameters = new ParameterDescriptor[1];
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pLogFileName");
      parameters[0] = parameter;
      
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "setLogFileName", new String[] { "java.lang.String" }, null), parameters);
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.setLogFileName:");
      e.printStackTrace();
    }
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "getLogFileName", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.getLogFileName:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] parameters = new ParameterDescriptor[1];
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pLogFileDir");
      parameters[0] = parameter;
      
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "setLogFileDir", new String[] { "java.io.File" }, null), parameters);
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.setLogFileDir:");
      e.printStackTrace();
    }
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "getLogFileDir", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.getLogFileDir:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] parameters = new ParameterDescriptor[1];
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pLogFileExtension");
      parameters[0] = parameter;
      
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "setLogFileExtension", new String[] { "java.lang.String" }, null), parameters);
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.setLogFileExtension:");
      e.printStackTrace();
    }
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "getLogFileExtension", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.getLogFileExtension:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] parameters = new ParameterDescriptor[1];
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pTimestampLogFileName");
      parameters[0] = parameter;
      
      // The primitive parameter type is spelled as the keyword boolean rather than a class name,
      // and the matching getter below uses the is prefix instead of get.
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "setTimestampLogFileName", new String[] { "boolean" }, null), parameters);
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.setTimestampLogFileName:");
      e.printStackTrace();
    }
    try
    {
      // isTimestampLogFileName is the read method paired with setTimestampLogFileName in the
      // property descriptors as well.
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "isTimestampLogFileName", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.isTimestampLogFileName:");
      e.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] parameters = new ParameterDescriptor[1];
      ParameterDescriptor parameter = new ParameterDescriptor();
      parameter.setName("pTimestampDateFormat");
      parameters[0] = parameter;
      
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "setTimestampDateFormat", new String[] { "java.lang.String" }, null), parameters);
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.setTimestampDateFormat:");
      e.printStackTrace();
    }
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "getTimestampDateFormat", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.getTimestampDateFormat:");
      e.printStackTrace();
    }
    try
    {
      // doStartService and doStopService take no arguments and are marked hidden like the
      // accessors.
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "doStartService", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.doStartService:");
      e.printStackTrace();
    }
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "doStopService", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.doStopService:");
      e.printStackTrace();
    }
    try
    {
      // Two descriptors in the same order as the type array below: index 0 names the Scheduler
      // parameter and index 1 the ScheduledJob parameter. Reordering only one of the two arrays
      // would attach each name to the wrong parameter.
      ParameterDescriptor[] parameters = new ParameterDescriptor[2];
      ParameterDescriptor schedulerParameter = new ParameterDescriptor();
      schedulerParameter.setName("pScheduler");
      parameters[0] = schedulerParameter;
      ParameterDescriptor jobParameter = new ParameterDescriptor();
      jobParameter.setName("pJob");
      parameters[1] = jobParameter;
      
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "performScheduledTask", new String[] { "atg.service.scheduler.Scheduler", "atg.service.scheduler.ScheduledJob" }, null), parameters);
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(true);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.performScheduledTask:");
      e.printStackTrace();
    }
    try
    {
      // rotate is visible like open and close but gets no short description.
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "rotate", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.rotate:");
      e.printStackTrace();
    }
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "open", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // Reads mResourceBundle directly, relying on the load done by
      // getFormattingSummaryFileLoggerBeanInfo at the start of this method. If the key is absent,
      // getString throws MissingResourceException, which the catch below reports. The whole open
      // descriptor is then dropped, not just its description.
      methodDescriptor.setShortDescription(mResourceBundle.getString("FormattingSummaryFileLogger.open.shortDescription"));
      
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.open:");
      e.printStackTrace();
    }
    try
    {
      MethodDescriptor methodDescriptor = new MethodDescriptor(methodReferenceFor(FormattingSummaryFileLogger.class, "close", null, null));
      
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // As with open, a missing key drops the close descriptor entirely.
      methodDescriptor.setShortDescription(mResourceBundle.getString("FormattingSummaryFileLogger.close.shortDescription"));
      
      descriptors.put(methodSignature(methodDescriptor.getMethod()), methodDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingSummaryFileLogger.close:");
      e.printStackTrace();
    }
    // The local map of up to 24 entries goes to the merge helper together with the class and the
    // shared instance. The returned array is cached, so later getMethodDescriptors calls return it
    // without rebuilding.
    Class beanClass = FormattingSummaryFileLogger.class;
    methodDescriptors = mergeSuperclassMethodBeanInfos(beanClass, beanInfo, descriptors);
  }
  
  /**
   * Builds nine property descriptors, every one unbound, unconstrained, hidden and without a
   * custom editor. Each getter and setter is resolved with its expected return type, for example
   * getLogFileName with java.lang.String and setLogFileName with void.
   */
  private void generatePropertyDescriptorData()
  {
    FormattingSummaryFileLoggerBeanInfo beanInfo = getFormattingSummaryFileLoggerBeanInfo();
    
    // getName returns the name given to the PropertyDescriptor constructor, so the keys are the
    // nine distinct literal property names and no entry replaces another.
    ConcurrentHashMap descriptors = new ConcurrentHashMap();
    try
    {
      // The constructor taking a name and two Method objects throws IntrospectionException if the
      // read and write methods disagree on the property type. The catch below reports that, and
      // the property is left out of the map.
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("logFileName", methodReferenceFor(FormattingSummaryFileLogger.class, "getLogFileName", null, "java.lang.String"), methodReferenceFor(FormattingSummaryFileLogger.class, "setLogFileName", new String[] { "java.lang.String" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      descriptors.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingSummaryFileLogger.logFileName:");
      e.printStackTrace();
    }
    try
    {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("jobDescription", methodReferenceFor(FormattingSummaryFileLogger.class, "getJobDescription", null, "java.lang.String"), methodReferenceFor(FormattingSummaryFileLogger.class, "setJobDescription", new String[] { "java.lang.String" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      descriptors.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingSummaryFileLogger.jobDescription:");
      e.printStackTrace();
    }
    try
    {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("scheduler", methodReferenceFor(FormattingSummaryFileLogger.class, "getScheduler", null, "atg.service.scheduler.Scheduler"), methodReferenceFor(FormattingSummaryFileLogger.class, "setScheduler", new String[] { "atg.service.scheduler.Scheduler" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      descriptors.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingSummaryFileLogger.scheduler:");
      e.printStackTrace();
    }
    try
    {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("logFileExtension", methodReferenceFor(FormattingSummaryFileLogger.class, "getLogFileExtension", null, "java.lang.String"), methodReferenceFor(FormattingSummaryFileLogger.class, "setLogFileExtension", new String[] { "java.lang.String" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      descriptors.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingSummaryFileLogger.logFileExtension:");
      e.printStackTrace();
    }
    try
    {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("schedule", methodReferenceFor(FormattingSummaryFileLogger.class, "getSchedule", null, "atg.service.scheduler.Schedule"), methodReferenceFor(FormattingSummaryFileLogger.class, "setSchedule", new String[] { "atg.service.scheduler.Schedule" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      descriptors.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingSummaryFileLogger.schedule:");
      e.printStackTrace();
    }
    try
    {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("jobName", methodReferenceFor(FormattingSummaryFileLogger.class, "getJobName", null, "java.lang.String"), methodReferenceFor(FormattingSummaryFileLogger.class, "setJobName", new String[] { "java.lang.String" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      descriptors.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingSummaryFileLogger.jobName:");
      e.printStackTrace();
    }
    try
    {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("logFileDir", methodReferenceFor(FormattingSummaryFileLogger.class, "getLogFileDir", null, "java.io.File"), methodReferenceFor(FormattingSummaryFileLogger.class, "setLogFileDir", new String[] { "java.io.File" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      descriptors.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingSummaryFileLogger.logFileDir:");
      e.printStackTrace();
    }
    try
    {
      // The read method returns boolean and the setter takes boolean, so the two agree on the
      // property type the constructor checks.
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("timestampLogFileName", methodReferenceFor(FormattingSummaryFileLogger.class, "isTimestampLogFileName", null, "boolean"), methodReferenceFor(FormattingSummaryFileLogger.class, "setTimestampLogFileName", new String[] { "boolean" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      descriptors.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingSummaryFileLogger.timestampLogFileName:");
      e.printStackTrace();
    }
    try
    {
      PropertyDescriptor propertyDescriptor = new PropertyDescriptor("timestampDateFormat", methodReferenceFor(FormattingSummaryFileLogger.class, "getTimestampDateFormat", null, "java.lang.String"), methodReferenceFor(FormattingSummaryFileLogger.class, "setTimestampDateFormat", new String[] { "java.lang.String" }, "void"));
      
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(true);
      descriptors.put(propertyDescriptor.getName(), propertyDescriptor);
    }
    catch (Throwable e)
    {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingSummaryFileLogger.timestampDateFormat:");
      e.printStackTrace();
    }
    // Merged and cached like the method descriptors. The map passed in holds nine entries, or
    // fewer if any constructor threw.
    Class beanClass = FormattingSummaryFileLogger.class;
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(beanClass, beanInfo, descriptors);
  }
  
  /**
   * Builds the descriptor on the first call and returns the cached static one after that. For
   * example, on a fresh class the first call finds beanDescriptor null, runs
   * generateBeanDescriptorData and returns the new descriptor; a second call skips generation and
   * returns the same object.
   */
  @Override
  public BeanDescriptor getBeanDescriptor()
  {
    if (beanDescriptor == null) {
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }
  
  /**
   * Also called by generateBeanDescriptorData on the shared instance. Because the field is static,
   * any call replaces the descriptor for every instance, and passing null makes the next
   * getBeanDescriptor regenerate it.
   */
  @Override
  public void setBeanDescriptor(BeanDescriptor descriptor)
  {
    beanDescriptor = descriptor;
  }
  
  /**
   * Same lazy pattern; no event sets are added locally, so the result is whatever the merge helper
   * produced.
   */
  @Override
  public EventSetDescriptor[] getEventSetDescriptors()
  {
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }
  
  /**
   * Replaces the cached array for every instance; a null argument triggers regeneration on the
   * next get call.
   */
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] descriptors)
  {
    eventSetDescriptors = descriptors;
  }
  
  /**
   * Only a null field triggers generation, so an empty but non-null array from the merge helper is
   * cached and returned as is.
   */
  @Override
  public MethodDescriptor[] getMethodDescriptors()
  {
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }
  
  /**
   * Overwrites the shared cached array, so the 24 generated descriptors are lost until a null is
   * set and the getter runs again.
   */
  @Override
  public void setMethodDescriptors(MethodDescriptor[] descriptors)
  {
    methodDescriptors = descriptors;
  }
  
  /**
   * Builds the nine property descriptors once, then returns the cached merged array.
   */
  @Override
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }
  
  /**
   * Replaces the property descriptors returned by every instance; null makes the next get call
   * rebuild them.
   */
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] descriptors)
  {
    propertyDescriptors = descriptors;
  }
}
