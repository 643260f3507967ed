/*
 * Supplies JavaBeans introspection metadata for FormattingFileLogger: a bean descriptor, method
 * descriptors and property descriptors. Each set is built lazily on the first call to its public
 * getter and cached in static fields shared by every instance. Each generate method first obtains
 * the shared instance through getFormattingFileLoggerBeanInfo, which also loads the resource
 * bundle that all short descriptions are read from. Method and property descriptors are built one
 * accessor at a time in separate try blocks and collected into a map. That map is handed, with the
 * bean class, to an inherited merge call whose result becomes the cached array. The public setters
 * overwrite those caches directly, and storing null makes the next getter rebuild.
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

//-----------------------------------------------------------------------------
// Class FormattingFileLoggerBeanInfo
//-----------------------------------------------------------------------------

public class FormattingFileLoggerBeanInfo extends GeneratedBeanInfo {
  
  //---------------------------------------------------------------------------
  // Class variables

  /**
   * Version identification string.
   */
  static public String beanInfoGeneratorVersion = "$Id$";
    
  /**
   * BeanInfo instance
   */
  static FormattingFileLoggerBeanInfo mBeanInfo; 

  /**
   * Bean descriptor
   */
  static BeanDescriptor beanDescriptor;

  /**
   * Cached event set descriptors. The field is null until getEventSetDescriptors first builds
   * them, and it is static, so every instance of this class sees the same array.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  
  /**
   * Cached method descriptors, built by generateMethodDescriptorData on first request and shared
   * across instances like the other descriptor caches.
   */
  static MethodDescriptor[] methodDescriptors;

  /**
   * Cached property descriptors. A null value here is what makes getPropertyDescriptors run
   * generatePropertyDescriptorData.
   */
  static PropertyDescriptor[] propertyDescriptors;

  /**
   * Resource bundle
   */
  static ResourceBundle mResourceBundle; 

  /**
   * Method for initializing resource bundle.
   * @return The resource bundle. 
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    // The bundle is loaded only once, and the method is static synchronized, so concurrent first
    // callers are serialized on the class object. getBundle throws MissingResourceException if no
    // bundle with that base name exists, and the field then stays null.
    if(mResourceBundle==null)
      mResourceBundle = java.util.ResourceBundle.getBundle("atg.service.datacollection.DatacollectionBeanInfoResources");
    // Returns the cached bundle. Callers in this class ignore the return value and read
    // mResourceBundle directly afterward.
    return mResourceBundle;
  }
 

   /**
   * Get the BeanInfo instance. 
   *
   * @return The BeanInfo instance
   **/
  private FormattingFileLoggerBeanInfo getFormattingFileLoggerBeanInfo() {
    // This call must come first. Every generate method reaches the bundle only through this
    // method, so without it mResourceBundle could still be null when getString is called below.
    _initResourceBundle(); 
    // The shared instance is created on the first call, and later calls return that same object.
    if (mBeanInfo == null) {
      mBeanInfo = new FormattingFileLoggerBeanInfo();

    }
    // The generate methods pass this instance to setBeanDescriptor and to the merge calls. Because
    // the descriptor caches are static, results written through it are the ones every getter
    // returns.
    return mBeanInfo;
  }


  //---------------------------------------------------------------------------
  // BeanDescriptor initialization.
  private void generateBeanDescriptorData() {

    // Fetched before anything else so the bundle is loaded before the getString calls below and
    // the merge call receives the shared instance.
    FormattingFileLoggerBeanInfo formattingfilelogger = getFormattingFileLoggerBeanInfo();

    // The class literal binds this descriptor to FormattingFileLogger. The field is assigned here,
    // before the attributes are set, so a later failure in this method leaves it non-null.
    beanDescriptor = new BeanDescriptor(atg.service.datacollection.FormattingFileLogger.class);


    // Both flags are false for the bean itself, so it is neither marked expert nor hidden.
    beanDescriptor.setExpert(false);

    beanDescriptor.setHidden(false);
    // The key is the bean's simple class name plus ".shortDescription". This method has no try
    // block, so a missing key throws MissingResourceException out of getBeanDescriptor. The
    // already-assigned descriptor then stays cached without the remaining attributes, and later
    // calls return it as is.
    beanDescriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.shortDescription"));

    // Named attributes go into the FeatureDescriptor value map and are read back with getValue
    // using the same key.
    beanDescriptor.setValue("functionalComponentCategory", "Logging");

    // An empty string is stored rather than leaving the key out, so
    // getValue("featureComponentCategory") returns "" instead of null.
    beanDescriptor.setValue("featureComponentCategory", "");
    // The icon attribute holds the bundle string exactly as looked up; no image is loaded here.
    beanDescriptor.setValue("icon", mResourceBundle.getString("FormattingFileLogger.icon"));

    // This writes the same static field that was just assigned, because the shared instance and
    // this one share beanDescriptor. The call goes through the public setter.
    formattingfilelogger.setBeanDescriptor(beanDescriptor);



    // The inherited merge step runs last, once the descriptor and its attributes are in place.
    // Unlike the other merge calls, its return value is not kept.
    mergeSuperclassAttributeBeanInfos(atg.service.datacollection.FormattingFileLogger.class, formattingfilelogger);
      
  }

  //---------------------------------------------------------------------------
  // EventSetDescriptor initialization.
  private void generateEventSetDescriptorData() {

    // The shared instance is fetched here only for the merge call below; no bundle strings are
    // read in this method.
    FormattingFileLoggerBeanInfo formattingfilelogger = getFormattingFileLoggerBeanInfo();

    // The map stays empty because no event set is declared here. The array stored below is
    // therefore whatever the merge call returns for an empty map.
    ConcurrentHashMap eventsetdescHash = new ConcurrentHashMap();
  
    // The result is stored even if it is null. In that case the next getEventSetDescriptors call
    // runs this method again.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.service.datacollection.FormattingFileLogger.class, formattingfilelogger, eventsetdescHash);
    

  }

  //---------------------------------------------------------------------------
  // MethodDescriptor initialization.
  private void generateMethodDescriptorData() {

    // Fetching the shared instance first also guarantees the bundle is loaded before any getString
    // call in the blocks below.
    FormattingFileLoggerBeanInfo formattingfilelogger = getFormattingFileLoggerBeanInfo();

    // Collects one descriptor per accessor, keyed by methodSignature of the resolved Method. A
    // second put with an equal key would replace the first.
    ConcurrentHashMap methoddescHash = new ConcurrentHashMap();


		//--- Method:  setScheduler
        try {

      // Method param descriptors=pScheduler
      ParameterDescriptor pScheduler_ParamDesc = new ParameterDescriptor(); 
      // Only the name is set on each ParameterDescriptor. The array order must match the parameter
      // type names passed to methodReferenceFor.
      pScheduler_ParamDesc.setName("pScheduler");
        
      ParameterDescriptor setScheduler_params[] = {pScheduler_ParamDesc };
        
      // The setter is located by name plus an array of fully qualified parameter type names. Any
      // failure while resolving or wrapping it is caught below, and only this one descriptor is
      // skipped.
      MethodDescriptor setScheduler_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setScheduler", new String[]{"atg.service.scheduler.Scheduler"},null), setScheduler_params);

      // Setters are marked neither expert nor hidden, and each gets a short description from the
      // bundle.
      setScheduler_descriptor.setExpert(false);

      setScheduler_descriptor.setHidden(false);
      // The key follows the pattern class name, method name, ".shortDescription". A missing key
      // throws inside this try, so the descriptor is never put into the map.
      setScheduler_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.setScheduler.shortDescription"));
      // The map key is the signature of the resolved Method, not the descriptor's display name.
      methoddescHash.put(methodSignature(setScheduler_descriptor.getMethod()), setScheduler_descriptor);
      }
        
       catch (Throwable t) {
      // Failures are reported on standard error and swallowed. The method goes on with the
      // remaining accessors, so one unresolved method shortens the result instead of aborting
      // introspection.
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.setScheduler:");
      t.printStackTrace();
      }
       



		//--- Method:  getScheduler
        try {

        
      // No-argument methods pass null for the parameter types and use the constructor without
      // ParameterDescriptors.
      MethodDescriptor getScheduler_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "getScheduler", null,null));

      getScheduler_descriptor.setExpert(false);

      // Getters are hidden from the method list, and none of the hidden methods gets a short
      // description. The values they return stay visible as properties through the property
      // descriptors built later.
      getScheduler_descriptor.setHidden(true);
        
      methoddescHash.put(methodSignature(getScheduler_descriptor.getMethod()), getScheduler_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.getScheduler:");
      t.printStackTrace();
      }
       


		//--- Method:  setSchedule
        try {

      // Method param descriptors=pSchedule
      ParameterDescriptor pSchedule_ParamDesc = new ParameterDescriptor(); 
      // Parameter descriptor for the single argument of setSchedule; its name is all that is
      // recorded.
      pSchedule_ParamDesc.setName("pSchedule");
        
      ParameterDescriptor setSchedule_params[] = {pSchedule_ParamDesc };
        
      // The parameter type is Schedule, not Scheduler as in setScheduler. The two type names
      // differ by one letter and resolve to different setters.
      MethodDescriptor setSchedule_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setSchedule", new String[]{"atg.service.scheduler.Schedule"},null), setSchedule_params);

      setSchedule_descriptor.setExpert(false);

      setSchedule_descriptor.setHidden(false);
      setSchedule_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.setSchedule.shortDescription"));
      methoddescHash.put(methodSignature(setSchedule_descriptor.getMethod()), setSchedule_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.setSchedule:");
      t.printStackTrace();
      }
       



		//--- Method:  getSchedule
        try {

        
      // Read accessor for the schedule property; it is hidden here like every getter in this
      // method.
      MethodDescriptor getSchedule_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "getSchedule", null,null));

      getSchedule_descriptor.setExpert(false);

      getSchedule_descriptor.setHidden(true);
        
      methoddescHash.put(methodSignature(getSchedule_descriptor.getMethod()), getSchedule_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.getSchedule:");
      t.printStackTrace();
      }
       


		//--- Method:  setJobName
        try {

      // Method param descriptors=pJobName
      ParameterDescriptor pJobName_ParamDesc = new ParameterDescriptor(); 
      pJobName_ParamDesc.setName("pJobName");
        
      ParameterDescriptor setJobName_params[] = {pJobName_ParamDesc };
        
      // setJobName takes a java.lang.String. Type names are plain strings, so a mistyped name
      // surfaces only at runtime, in the catch below.
      MethodDescriptor setJobName_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setJobName", new String[]{"java.lang.String"},null), setJobName_params);

      setJobName_descriptor.setExpert(false);

      setJobName_descriptor.setHidden(false);
      setJobName_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.setJobName.shortDescription"));
      methoddescHash.put(methodSignature(setJobName_descriptor.getMethod()), setJobName_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.setJobName:");
      t.printStackTrace();
      }
       



		//--- Method:  getJobName
        try {

        
      // Hidden getter paired with setJobName; the jobName property descriptor resolves it again
      // independently.
      MethodDescriptor getJobName_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "getJobName", null,null));

      getJobName_descriptor.setExpert(false);

      getJobName_descriptor.setHidden(true);
        
      methoddescHash.put(methodSignature(getJobName_descriptor.getMethod()), getJobName_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.getJobName:");
      t.printStackTrace();
      }
       


		//--- Method:  setJobDescription
        try {

      // Method param descriptors=pJobDescription
      ParameterDescriptor pJobDescription_ParamDesc = new ParameterDescriptor(); 
      pJobDescription_ParamDesc.setName("pJobDescription");
        
      ParameterDescriptor setJobDescription_params[] = {pJobDescription_ParamDesc };
        
      // setJobDescription is resolved by its single String parameter. The descriptor built here is
      // separate from the jobDescription property descriptor.
      MethodDescriptor setJobDescription_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setJobDescription", new String[]{"java.lang.String"},null), setJobDescription_params);

      setJobDescription_descriptor.setExpert(false);

      setJobDescription_descriptor.setHidden(false);
      setJobDescription_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.setJobDescription.shortDescription"));
      methoddescHash.put(methodSignature(setJobDescription_descriptor.getMethod()), setJobDescription_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.setJobDescription:");
      t.printStackTrace();
      }
       



		//--- Method:  getJobDescription
        try {

        
      MethodDescriptor getJobDescription_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "getJobDescription", null,null));

      getJobDescription_descriptor.setExpert(false);

      getJobDescription_descriptor.setHidden(true);
        
      methoddescHash.put(methodSignature(getJobDescription_descriptor.getMethod()), getJobDescription_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.getJobDescription:");
      t.printStackTrace();
      }
       


		//--- Method:  setLogFileName
        try {

      // Method param descriptors=pLogFileName
      ParameterDescriptor pLogFileName_ParamDesc = new ParameterDescriptor(); 
      pLogFileName_ParamDesc.setName("pLogFileName");
        
      ParameterDescriptor setLogFileName_params[] = {pLogFileName_ParamDesc };
        
      // setLogFileName is resolved by its single String parameter, the same shape as the job name
      // and description setters.
      MethodDescriptor setLogFileName_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setLogFileName", new String[]{"java.lang.String"},null), setLogFileName_params);

      setLogFileName_descriptor.setExpert(false);

      setLogFileName_descriptor.setHidden(false);
      setLogFileName_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.setLogFileName.shortDescription"));
      methoddescHash.put(methodSignature(setLogFileName_descriptor.getMethod()), setLogFileName_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.setLogFileName:");
      t.printStackTrace();
      }
       



		//--- Method:  getLogFileName
        try {

        
      MethodDescriptor getLogFileName_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "getLogFileName", null,null));

      getLogFileName_descriptor.setExpert(false);

      getLogFileName_descriptor.setHidden(true);
        
      methoddescHash.put(methodSignature(getLogFileName_descriptor.getMethod()), getLogFileName_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.getLogFileName:");
      t.printStackTrace();
      }
       

		//--- Method:  setLogFileDir
        try {

      // Method param descriptors=pLogFileDir
      ParameterDescriptor pLogFileDir_ParamDesc = new ParameterDescriptor(); 
      pLogFileDir_ParamDesc.setName("pLogFileDir");
        
      ParameterDescriptor setLogFileDir_params[] = {pLogFileDir_ParamDesc };
        
      // setLogFileDir is the only setter here that takes a java.io.File. This matches the type
      // given for the logFileDir property below.
      MethodDescriptor setLogFileDir_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setLogFileDir", new String[]{"java.io.File"},null), setLogFileDir_params);

      setLogFileDir_descriptor.setExpert(false);

      setLogFileDir_descriptor.setHidden(false);
      setLogFileDir_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.setLogFileDir.shortDescription"));
      methoddescHash.put(methodSignature(setLogFileDir_descriptor.getMethod()), setLogFileDir_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.setLogFileDir:");
      t.printStackTrace();
      }
       



		//--- Method:  getLogFileDir
        try {

        
      MethodDescriptor getLogFileDir_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "getLogFileDir", null,null));

      getLogFileDir_descriptor.setExpert(false);

      getLogFileDir_descriptor.setHidden(true);
        
      methoddescHash.put(methodSignature(getLogFileDir_descriptor.getMethod()), getLogFileDir_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.getLogFileDir:");
      t.printStackTrace();
      }
       

		//--- Method:  setLogFileExtension
        try {

      // Method param descriptors=pLogFileExtension
      ParameterDescriptor pLogFileExtension_ParamDesc = new ParameterDescriptor(); 
      pLogFileExtension_ParamDesc.setName("pLogFileExtension");
        
      ParameterDescriptor setLogFileExtension_params[] = {pLogFileExtension_ParamDesc };
        
      // setLogFileExtension is resolved by a single String parameter, like the other string-valued
      // setters.
      MethodDescriptor setLogFileExtension_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setLogFileExtension", new String[]{"java.lang.String"},null), setLogFileExtension_params);

      setLogFileExtension_descriptor.setExpert(false);

      setLogFileExtension_descriptor.setHidden(false);
      setLogFileExtension_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.setLogFileExtension.shortDescription"));
      methoddescHash.put(methodSignature(setLogFileExtension_descriptor.getMethod()), setLogFileExtension_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.setLogFileExtension:");
      t.printStackTrace();
      }
       



		//--- Method:  getLogFileExtension
        try {

        
      MethodDescriptor getLogFileExtension_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "getLogFileExtension", null,null));

      getLogFileExtension_descriptor.setExpert(false);

      getLogFileExtension_descriptor.setHidden(true);
        
      methoddescHash.put(methodSignature(getLogFileExtension_descriptor.getMethod()), getLogFileExtension_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.getLogFileExtension:");
      t.printStackTrace();
      }
       


		//--- Method:  setTimestampLogFileName
        try {

      // Method param descriptors=pTimestampLogFileName
      ParameterDescriptor pTimestampLogFileName_ParamDesc = new ParameterDescriptor(); 
      pTimestampLogFileName_ParamDesc.setName("pTimestampLogFileName");
        
      ParameterDescriptor setTimestampLogFileName_params[] = {pTimestampLogFileName_ParamDesc };
        
      // A primitive parameter is named "boolean" rather than by a wrapper class name.
      MethodDescriptor setTimestampLogFileName_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setTimestampLogFileName", new String[]{"boolean"},null), setTimestampLogFileName_params);

      setTimestampLogFileName_descriptor.setExpert(false);

      setTimestampLogFileName_descriptor.setHidden(false);
      setTimestampLogFileName_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.setTimestampLogFileName.shortDescription"));
      methoddescHash.put(methodSignature(setTimestampLogFileName_descriptor.getMethod()), setTimestampLogFileName_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.setTimestampLogFileName:");
      t.printStackTrace();
      }
       



		//--- Method:  isTimestampLogFileName
        try {

        
      // A boolean property uses an is-prefixed getter, and the property descriptor below names
      // this same method as its read method.
      MethodDescriptor isTimestampLogFileName_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "isTimestampLogFileName", null,null));

      isTimestampLogFileName_descriptor.setExpert(false);

      isTimestampLogFileName_descriptor.setHidden(true);
        
      methoddescHash.put(methodSignature(isTimestampLogFileName_descriptor.getMethod()), isTimestampLogFileName_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.isTimestampLogFileName:");
      t.printStackTrace();
      }
       


		//--- Method:  setTimestampDateFormat
        try {

      // Method param descriptors=pTimestampDateFormat
      ParameterDescriptor pTimestampDateFormat_ParamDesc = new ParameterDescriptor(); 
      pTimestampDateFormat_ParamDesc.setName("pTimestampDateFormat");
        
      ParameterDescriptor setTimestampDateFormat_params[] = {pTimestampDateFormat_ParamDesc };
        
      // setTimestampDateFormat takes the format as a String. Nothing here checks that the pattern
      // is valid.
      MethodDescriptor setTimestampDateFormat_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setTimestampDateFormat", new String[]{"java.lang.String"},null), setTimestampDateFormat_params);

      setTimestampDateFormat_descriptor.setExpert(false);

      setTimestampDateFormat_descriptor.setHidden(false);
      setTimestampDateFormat_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.setTimestampDateFormat.shortDescription"));
      methoddescHash.put(methodSignature(setTimestampDateFormat_descriptor.getMethod()), setTimestampDateFormat_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.setTimestampDateFormat:");
      t.printStackTrace();
      }
       



		//--- Method:  getTimestampDateFormat
        try {

        
      MethodDescriptor getTimestampDateFormat_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "getTimestampDateFormat", null,null));

      getTimestampDateFormat_descriptor.setExpert(false);

      getTimestampDateFormat_descriptor.setHidden(true);
        
      methoddescHash.put(methodSignature(getTimestampDateFormat_descriptor.getMethod()), getTimestampDateFormat_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.getTimestampDateFormat:");
      t.printStackTrace();
      }
       


		//--- Method:  doStartService
        try {

        
      // Lifecycle method exposed as hidden, with no short description.
      MethodDescriptor doStartService_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "doStartService", null,null));

      doStartService_descriptor.setExpert(false);

      doStartService_descriptor.setHidden(true);
        
      methoddescHash.put(methodSignature(doStartService_descriptor.getMethod()), doStartService_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.doStartService:");
      t.printStackTrace();
      }
       


		//--- Method:  doStopService
        try {

        
      // Stop counterpart of doStartService, also hidden and without a short description.
      MethodDescriptor doStopService_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "doStopService", null,null));

      doStopService_descriptor.setExpert(false);

      doStopService_descriptor.setHidden(true);
        
      methoddescHash.put(methodSignature(doStopService_descriptor.getMethod()), doStopService_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.doStopService:");
      t.printStackTrace();
      }
       


		//--- Method:  performScheduledTask
        try {

      // Method param descriptors=pScheduler,pJob
      ParameterDescriptor pScheduler_ParamDesc = new ParameterDescriptor(); 
      // Each try block is its own scope, so the pScheduler_ParamDesc name used for setScheduler
      // can be declared again here.
      pScheduler_ParamDesc.setName("pScheduler");
        
      ParameterDescriptor pJob_ParamDesc = new ParameterDescriptor(); 
      pJob_ParamDesc.setName("pJob");
        
      // The order is scheduler first, then job. It must match the two type names passed below,
      // because each parameter descriptor is matched to a parameter by its position.
      ParameterDescriptor performScheduledTask_params[] = {pScheduler_ParamDesc,pJob_ParamDesc };
        
      // Two parameter types are listed, Scheduler and ScheduledJob, so only the two-argument form
      // of performScheduledTask is resolved.
      MethodDescriptor performScheduledTask_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "performScheduledTask", new String[]{"atg.service.scheduler.Scheduler","atg.service.scheduler.ScheduledJob"},null), performScheduledTask_params);

      performScheduledTask_descriptor.setExpert(false);

      // Hidden and given no short description, unlike the visible operations rotate, open and
      // close.
      performScheduledTask_descriptor.setHidden(true);
        
      methoddescHash.put(methodSignature(performScheduledTask_descriptor.getMethod()), performScheduledTask_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.performScheduledTask:");
      t.printStackTrace();
      }
       



		//--- Method:  rotate
        try {

        
      // rotate takes no arguments and is one of the three non-accessor methods left visible with a
      // bundle description.
      MethodDescriptor rotate_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "rotate", null,null));

      rotate_descriptor.setExpert(false);

      rotate_descriptor.setHidden(false);
      rotate_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.rotate.shortDescription"));
      methoddescHash.put(methodSignature(rotate_descriptor.getMethod()), rotate_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.rotate:");
      t.printStackTrace();
      }
       


		//--- Method:  open
        try {

        
      // open is visible and described, so a failing description lookup would drop it from the map
      // along with its descriptor.
      MethodDescriptor open_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "open", null,null));

      open_descriptor.setExpert(false);

      open_descriptor.setHidden(false);
      open_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.open.shortDescription"));
      methoddescHash.put(methodSignature(open_descriptor.getMethod()), open_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.open:");
      t.printStackTrace();
      }
       


		//--- Method:  close
        try {

        
      // close is the last method described here. Its key ends the set of bundle lookups this
      // method needs.
      MethodDescriptor close_descriptor = new MethodDescriptor(methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "close", null,null));

      close_descriptor.setExpert(false);

      close_descriptor.setHidden(false);
      close_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.close.shortDescription"));
      methoddescHash.put(methodSignature(close_descriptor.getMethod()), close_descriptor);
      }
        
       catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.service.datacollection.FormattingFileLogger.close:");
      t.printStackTrace();
      }
       


    // Only descriptors that survived their try blocks reach the merge. The returned array becomes
    // the cache that getMethodDescriptors hands out.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.service.datacollection.FormattingFileLogger.class, formattingfilelogger, methoddescHash);

  }

  //---------------------------------------------------------------------------
  // PropertyDescriptor initialization.
  private void generatePropertyDescriptorData() {

    // Fetched first so the bundle is loaded before the short descriptions are read.
    FormattingFileLoggerBeanInfo formattingfilelogger = getFormattingFileLoggerBeanInfo();

    // Property descriptors are keyed by property name, so two blocks with the same name would
    // leave only the later one.
    ConcurrentHashMap propdescHash = new ConcurrentHashMap();


		// Property descriptors.
    // ---- logFileName begin ----
    try {
     
      // The java.beans constructor checks that the read method takes no arguments and that its
      // return type matches the write method's parameter. Both here are String. A mismatch throws
      // IntrospectionException, which is caught below.
      PropertyDescriptor logFileName_descriptor = new PropertyDescriptor("logFileName", methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "getLogFileName", null,"java.lang.String"), methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setLogFileName", new String[]{"java.lang.String"},"void"));
      
        // Not bound and not constrained, so no property-change or veto event contract is
        // advertised for this property.
        logFileName_descriptor.setBound(false); 
        logFileName_descriptor.setConstrained(false); 

       

       // No custom editor class is named, so the descriptor leaves editor choice to the default
       // lookup by property type.
       logFileName_descriptor.setPropertyEditorClass(null); 
       logFileName_descriptor.setExpert(false);

       logFileName_descriptor.setHidden(false);
       logFileName_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.logFileName.shortDescription"));
      // Keyed by the name given to the constructor, here "logFileName".
      propdescHash.put(logFileName_descriptor.getName(), logFileName_descriptor);
    }
     catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingFileLogger.logFileName:");
      t.printStackTrace();
    } 
     // ---- logFileName end ----

    // ---- jobDescription begin ----
    try {
     
      // The jobDescription property pairs a String getter and setter that are both resolved by
      // name again here, apart from the method descriptors.
      PropertyDescriptor jobDescription_descriptor = new PropertyDescriptor("jobDescription", methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "getJobDescription", null,"java.lang.String"), methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setJobDescription", new String[]{"java.lang.String"},"void"));
      
        jobDescription_descriptor.setBound(false); 
        jobDescription_descriptor.setConstrained(false); 

       

       jobDescription_descriptor.setPropertyEditorClass(null); 
       jobDescription_descriptor.setExpert(false);

       jobDescription_descriptor.setHidden(false);
       jobDescription_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.jobDescription.shortDescription"));
      propdescHash.put(jobDescription_descriptor.getName(), jobDescription_descriptor);
    }
     catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingFileLogger.jobDescription:");
      t.printStackTrace();
    } 
     // ---- jobDescription end ----

    // ---- scheduler begin ----
    try {
     
      // The scheduler property uses the Scheduler type on both accessors. Using Schedule on either
      // side would fail the constructor's type check.
      PropertyDescriptor scheduler_descriptor = new PropertyDescriptor("scheduler", methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "getScheduler", null,"atg.service.scheduler.Scheduler"), methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setScheduler", new String[]{"atg.service.scheduler.Scheduler"},"void"));
      
        scheduler_descriptor.setBound(false); 
        scheduler_descriptor.setConstrained(false); 

       

       scheduler_descriptor.setPropertyEditorClass(null); 
       scheduler_descriptor.setExpert(false);

       scheduler_descriptor.setHidden(false);
       scheduler_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.scheduler.shortDescription"));
      propdescHash.put(scheduler_descriptor.getName(), scheduler_descriptor);
    }
     catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingFileLogger.scheduler:");
      t.printStackTrace();
    } 
     // ---- scheduler end ----

    // ---- logFileExtension begin ----
    try {
     
      // The logFileExtension property is a String read/write pair built the same way as
      // logFileName.
      PropertyDescriptor logFileExtension_descriptor = new PropertyDescriptor("logFileExtension", methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "getLogFileExtension", null,"java.lang.String"), methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setLogFileExtension", new String[]{"java.lang.String"},"void"));
      
        logFileExtension_descriptor.setBound(false); 
        logFileExtension_descriptor.setConstrained(false); 

       

       logFileExtension_descriptor.setPropertyEditorClass(null); 
       logFileExtension_descriptor.setExpert(false);

       logFileExtension_descriptor.setHidden(false);
       logFileExtension_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.logFileExtension.shortDescription"));
      propdescHash.put(logFileExtension_descriptor.getName(), logFileExtension_descriptor);
    }
     catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingFileLogger.logFileExtension:");
      t.printStackTrace();
    } 
     // ---- logFileExtension end ----

    // ---- schedule begin ----
    try {
     
      // The schedule property uses the Schedule type on both sides, distinct from the scheduler
      // property above.
      PropertyDescriptor schedule_descriptor = new PropertyDescriptor("schedule", methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "getSchedule", null,"atg.service.scheduler.Schedule"), methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setSchedule", new String[]{"atg.service.scheduler.Schedule"},"void"));
      
        schedule_descriptor.setBound(false); 
        schedule_descriptor.setConstrained(false); 

       

       schedule_descriptor.setPropertyEditorClass(null); 
       schedule_descriptor.setExpert(false);

       schedule_descriptor.setHidden(false);
       schedule_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.schedule.shortDescription"));
      propdescHash.put(schedule_descriptor.getName(), schedule_descriptor);
    }
     catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingFileLogger.schedule:");
      t.printStackTrace();
    } 
     // ---- schedule end ----

    // ---- jobName begin ----
    try {
     
      // jobName is a String property whose getter and setter are also listed as method
      // descriptors.
      PropertyDescriptor jobName_descriptor = new PropertyDescriptor("jobName", methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "getJobName", null,"java.lang.String"), methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setJobName", new String[]{"java.lang.String"},"void"));
      
        jobName_descriptor.setBound(false); 
        jobName_descriptor.setConstrained(false); 

       

       jobName_descriptor.setPropertyEditorClass(null); 
       jobName_descriptor.setExpert(false);

       jobName_descriptor.setHidden(false);
       jobName_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.jobName.shortDescription"));
      propdescHash.put(jobName_descriptor.getName(), jobName_descriptor);
    }
     catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingFileLogger.jobName:");
      t.printStackTrace();
    } 
     // ---- jobName end ----

    // ---- logFileDir begin ----
    try {
     
      // logFileDir is the only File-typed property, and the getter's declared return type and the
      // setter's parameter type must both be java.io.File.
      PropertyDescriptor logFileDir_descriptor = new PropertyDescriptor("logFileDir", methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "getLogFileDir", null,"java.io.File"), methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setLogFileDir", new String[]{"java.io.File"},"void"));
      
        logFileDir_descriptor.setBound(false); 
        logFileDir_descriptor.setConstrained(false); 

       

       logFileDir_descriptor.setPropertyEditorClass(null); 
       logFileDir_descriptor.setExpert(false);

       logFileDir_descriptor.setHidden(false);
       logFileDir_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.logFileDir.shortDescription"));
      propdescHash.put(logFileDir_descriptor.getName(), logFileDir_descriptor);
    }
     catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingFileLogger.logFileDir:");
      t.printStackTrace();
    } 
     // ---- logFileDir end ----

    // ---- timestampLogFileName begin ----
    try {
     
      // The read method is isTimestampLogFileName with return type "boolean". The constructor
      // accepts an is-prefixed read method only for a boolean property.
      PropertyDescriptor timestampLogFileName_descriptor = new PropertyDescriptor("timestampLogFileName", methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "isTimestampLogFileName", null,"boolean"), methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setTimestampLogFileName", new String[]{"boolean"},"void"));
      
        timestampLogFileName_descriptor.setBound(false); 
        timestampLogFileName_descriptor.setConstrained(false); 

       

       timestampLogFileName_descriptor.setPropertyEditorClass(null); 
       timestampLogFileName_descriptor.setExpert(false);

       timestampLogFileName_descriptor.setHidden(false);
       timestampLogFileName_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.timestampLogFileName.shortDescription"));
      propdescHash.put(timestampLogFileName_descriptor.getName(), timestampLogFileName_descriptor);
    }
     catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingFileLogger.timestampLogFileName:");
      t.printStackTrace();
    } 
     // ---- timestampLogFileName end ----

    // ---- timestampDateFormat begin ----
    try {
     
      // timestampDateFormat is stored as a String property. No format check happens at the
      // descriptor level.
      PropertyDescriptor timestampDateFormat_descriptor = new PropertyDescriptor("timestampDateFormat", methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "getTimestampDateFormat", null,"java.lang.String"), methodReferenceFor(atg.service.datacollection.FormattingFileLogger.class, "setTimestampDateFormat", new String[]{"java.lang.String"},"void"));
      
        timestampDateFormat_descriptor.setBound(false); 
        timestampDateFormat_descriptor.setConstrained(false); 

       

       timestampDateFormat_descriptor.setPropertyEditorClass(null); 
       timestampDateFormat_descriptor.setExpert(false);

       timestampDateFormat_descriptor.setHidden(false);
       timestampDateFormat_descriptor.setShortDescription(mResourceBundle.getString("FormattingFileLogger.timestampDateFormat.shortDescription"));
      propdescHash.put(timestampDateFormat_descriptor.getName(), timestampDateFormat_descriptor);
    }
     catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.service.datacollection.FormattingFileLogger.timestampDateFormat:");
      t.printStackTrace();
    } 
     // ---- timestampDateFormat end ----


    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.service.datacollection.FormattingFileLogger.class, formattingfilelogger, propdescHash);

  }

  //---------------------------------------------------------------------------

  public BeanDescriptor getBeanDescriptor() {
    // Built on the first call only. Because the cache is static, later calls from any instance
    // return the same descriptor.
    if (beanDescriptor == null)
      generateBeanDescriptorData(); 
     return beanDescriptor;
  }
  
  /**
   * Replaces the descriptor shared by all instances, and generateBeanDescriptorData also stores
   * through this setter. Passing null makes the next getBeanDescriptor rebuild it.
   */
  public void setBeanDescriptor(BeanDescriptor _newD) {
    beanDescriptor = _newD;
  }
  
  /**
   * Returns the cached array, generating it first if it is null. If the merge returned null, each
   * call regenerates and returns null.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData(); 
     return eventSetDescriptors; 
  }
  
  /**
   * Overwrites the shared event set cache for every instance of this class.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] _newEsd) {
    eventSetDescriptors = _newEsd;
  }

  /**
   * Lazily builds the method descriptors. Entries whose try block failed are absent from what this
   * returns.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null)
      generateMethodDescriptorData(); 
     return methodDescriptors; 
  }
  
  /**
   * Setting the shared method cache bypasses generation. Setting null forces a rebuild on the next
   * getMethodDescriptors call.
   */
  public void setMethodDescriptors(MethodDescriptor[] _newMd) {
    methodDescriptors = _newMd;
  }
  
  /**
   * Lazily builds the property descriptors on the first call, or after a null has been stored.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null)
      generatePropertyDescriptorData(); 
     return propertyDescriptors; 
  }
  
  /**
   * Overwrites the shared property cache. Whatever array is stored is returned unchanged by later
   * calls to getPropertyDescriptors.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] _newPd) {
    propertyDescriptors = _newPd;
  }


}
