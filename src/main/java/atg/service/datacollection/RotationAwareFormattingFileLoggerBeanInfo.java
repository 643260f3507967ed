/*
 * Supplies JavaBeans metadata for atg.service.datacollection.RotationAwareFormattingFileLogger: a
 * bean descriptor, method descriptors, property descriptors and event-set descriptors that bean
 * tools read instead of relying on plain reflection. Each public getter builds its data on first
 * call and caches it in a static field, so every instance of this class shares one result, and
 * each setter replaces that result for all instances. Every generate method first goes through the
 * shared-instance accessor, which also loads the resource bundle holding the short descriptions.
 * It then builds one descriptor per member in its own try block, collects them in a map, and
 * stores the array returned by an inherited merge helper. A failure in one block is printed to
 * stderr and drops only that entry.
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
 * Each block below points at a member of the logger class by its name and fully qualified
 * parameter type names. If a logger method is renamed or retyped and the matching block is not
 * edited, the method-descriptor lookup throws or yields null. Either way it ends in that block's
 * catch, so the member drops out of the arrays while introspection as a whole still completes.
 */
public class RotationAwareFormattingFileLoggerBeanInfo extends GeneratedBeanInfo {
    //-------------------------------------
    /** Version of the BeanInfo generation code */
    public static String beanInfoGeneratorVersion = "$Id$";
    
    //-------------------------------------
    //-------------------------------------
    // member variables
    //-------------------------------------
    /** An instance of this class. */
    static RotationAwareFormattingFileLoggerBeanInfo mBeanInfo;    
    /** BeanDescriptor for this Bean. */
    static BeanDescriptor beanDescriptor;
    /** EventSetDescriptor array for bean events. */
    static EventSetDescriptor[] eventSetDescriptors;
    /** MethodDescriptor array for bean methods. */
    static MethodDescriptor[] methodDescriptors;
    /** PropertyDescriptor array for bean properties. */
    static PropertyDescriptor[] propertyDescriptors;
    /** Our resources. */
    static ResourceBundle mResourceBundle;
    
    //-------------------------------------
    //-------------------------------------
    // member methods
    //-------------------------------------
    /**
     * Initialize the mResourceBundle member.
     * @return the mResourceBundle member.
     */
    private static synchronized ResourceBundle _initResourceBundle()
    {
        // The null check together with the synchronized modifier means the bundle is fetched at
        // most once, even when several threads make their first call at the same time. getBundle
        // with only a base name resolves against the default locale, so descriptions stay fixed to
        // the locale in force at the first load. If the bundle cannot be found,
        // MissingResourceException reaches whichever getter triggered generation.
        if (mResourceBundle == null)
            mResourceBundle = ResourceBundle.getBundle("atg.service.datacollection.DatacollectionBeanInfoResources");
        // The generate methods ignore this return value and read mResourceBundle directly. The
        // field assignment above is the part they depend on.
        return mResourceBundle;
    }
    
    /**
     * Return the BeanInfo for this class.
     * @return the BeanInfo for this class.
     */
    private RotationAwareFormattingFileLoggerBeanInfo getRotationAwareFormattingFileLoggerBeanInfo()
    {
        // The bundle is loaded here, before the instance check, and every generate method calls
        // this accessor first. That is why those methods can call getString on mResourceBundle
        // without a null check of their own.
        _initResourceBundle();
        // One shared instance is created on first use and kept in the static mBeanInfo. Every
        // later call, from any instance, returns that same object, so descriptors are registered
        // on it rather than on whichever instance called.
        if (mBeanInfo == null) {
            mBeanInfo = new RotationAwareFormattingFileLoggerBeanInfo();
        }
        // The returned object can differ from the caller's own this. A generate method run on a
        // second instance still hands its results to the instance created here.
        return mBeanInfo;
    }

    /** Generate bean descriptor data. */
    private void generateBeanDescriptorData() {
        // Called first for its side effect as well: it ensures the bundle is loaded before the
        // getString calls further down.
        RotationAwareFormattingFileLoggerBeanInfo beanInfo = getRotationAwareFormattingFileLoggerBeanInfo();
        // Describes the logger class, not this BeanInfo class. BeanDescriptor takes its name from
        // the simple class name, so tools see RotationAwareFormattingFileLogger.
        beanDescriptor = new BeanDescriptor(atg.service.datacollection.RotationAwareFormattingFileLogger.class);
        // bean descriptor default values.
        beanDescriptor.setExpert(false);
        // Neither expert nor hidden, so the component appears in ordinary tool listings rather
        // than only in an expert view.
        beanDescriptor.setHidden(false);

        // bean descriptor bean values.
        beanDescriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.shortDescription"));
        // setValue stores named attributes in the descriptor's attribute table under these exact
        // key strings. Any code that reads them later must use the same strings, so renaming a key
        // breaks the reader, not this build step.
        beanDescriptor.setValue("functionalComponentCategory", "Logging");
        beanDescriptor.setValue("featureComponentCategory", "");
        // The icon and the short description come from the bundle outside any try block. A missing
        // key here throws MissingResourceException out of getBeanDescriptor, and by then
        // beanDescriptor has already been assigned.
        beanDescriptor.setValue("icon", mResourceBundle.getString("RotationAwareFormattingFileLogger.icon"));

        // BeanDescriptor is a standard feature descriptor.
        beanInfo.setBeanDescriptor(beanDescriptor);
        // setBeanDescriptor above is the override further down, which writes the static field, so
        // that call re-stores the object already assigned. The merge runs last, with the logger
        // class and the shared instance, and nothing here uses any value it returns.
        mergeSuperclassAttributeBeanInfos(
            atg.service.datacollection.RotationAwareFormattingFileLogger.class, 
            beanInfo);
    }

    // generate event set descriptors.
    private void generateEventSetDescriptorData() {
        // Fetched for the shared instance and, as a side effect, a loaded bundle, even though this
        // method reads no bundle keys.
        RotationAwareFormattingFileLoggerBeanInfo beanInfo = getRotationAwareFormattingFileLoggerBeanInfo();
        // No event sets are declared here, so the map stays empty. The stored eventSetDescriptors
        // array is therefore entirely what mergeSuperclassEventSetBeanInfos returns for the logger
        // class.
        ConcurrentHashMap eventSetDescriptorsMap = new ConcurrentHashMap();
        
        // Now merge superclass eventsets
        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(
            atg.service.datacollection.RotationAwareFormattingFileLogger.class, 
            beanInfo,
            eventSetDescriptorsMap);
    }

    // generate method descriptors.
    private void generateMethodDescriptorData() {
        // Same entry step as the other generate methods: the shared instance is what the final
        // merge receives, and the bundle must be loaded before the getString calls in the blocks
        // below.
        RotationAwareFormattingFileLoggerBeanInfo beanInfo = getRotationAwareFormattingFileLoggerBeanInfo();
        // Keyed by methodSignature of each resolved Method, so overloads of one name keep separate
        // entries, while a second put with an equal key replaces the first. ConcurrentHashMap
        // keeps no insertion order, and it rejects null keys and values with NullPointerException,
        // which the surrounding catch would absorb.
        ConcurrentHashMap methodDescriptorsMap = new ConcurrentHashMap();
        // setScheduler method descriptor.
        try {
            // method descriptor for setScheduler.

            // creates the parameter descriptor for setScheduler.
            ParameterDescriptor pSchedulerParamDescriptor = new ParameterDescriptor();
            // This name is for tools only. What binds the descriptor to the real method is the
            // type list in the lookup below, and the positions in the descriptor array must follow
            // the method's parameter order.
            pSchedulerParamDescriptor.setName("pScheduler");
            // One-element array for the single Scheduler argument; MethodDescriptor receives it as
            // the parameter list tools display.
            ParameterDescriptor[] setSchedulerDescriptors= new ParameterDescriptor[]{ pSchedulerParamDescriptor };
            // Resolves setScheduler(atg.service.scheduler.Scheduler) on the logger class from its
            // name and type names. The trailing null fills the return-type slot: every method
            // block passes null there, while the property blocks pass a type name.
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setScheduler",  
                                  new String[] { "atg.service.scheduler.Scheduler", },
                                   null), 
                setSchedulerDescriptors);
                                        
            // setScheduler method descriptor default values.
            descriptor.setExpert(false);
            // Setters meant for configuration are visible and get a bundle description. Keys
            // follow RotationAwareFormattingFileLogger.<method>.shortDescription, which here gives
            // RotationAwareFormattingFileLogger.setScheduler.shortDescription.
            descriptor.setHidden(false);

            // setScheduler method descriptor bean values. 
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.setScheduler.shortDescription"));
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            // Catching Throwable means a failed lookup, a missing bundle key or any other error
            // leaves out only this descriptor. The following blocks still run and the merge still
            // happens, so this stderr output is the only sign of the gap.
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setScheduler:");
            // The error is printed rather than rethrown, so callers of getMethodDescriptors never
            // see it.
            th.printStackTrace();
        }
        // getScheduler method descriptor.
        try {
            // method descriptor for getScheduler.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getScheduler",  
                                  null, 
                                  null));
                                        
            // getScheduler method descriptor default values.
            descriptor.setExpert(false);
            // Every getter in this method is hidden. The scheduler value still reaches tools
            // through the visible scheduler property, which pairs this getter with setScheduler on
            // its own.
            descriptor.setHidden(true);

            // getScheduler method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            // The message names the exact member, which is the way to match an absent descriptor
            // to its cause in the console output.
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getScheduler:");
            th.printStackTrace();
        }
        // setSchedule method descriptor.
        try {
            // method descriptor for setSchedule.

            // creates the parameter descriptor for setSchedule.
            ParameterDescriptor pScheduleParamDescriptor = new ParameterDescriptor();
            // The type used below is Schedule, not the Scheduler of the first block; the lookup
            // depends on that exact name.
            pScheduleParamDescriptor.setName("pSchedule");
            ParameterDescriptor[] setScheduleDescriptors= new ParameterDescriptor[]{ pScheduleParamDescriptor };
            // If this type list does not match the real setSchedule signature, the lookup fails
            // and the catch drops the entry.
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setSchedule",  
                                  new String[] { "atg.service.scheduler.Schedule", },
                                   null), 
                setScheduleDescriptors);
                                        
            // setSchedule method descriptor default values.
            descriptor.setExpert(false);
            // Visible, so it also carries the setSchedule description key read just below.
            // getString sits inside the same try, so a missing key drops the whole descriptor.
            descriptor.setHidden(false);

            // setSchedule method descriptor bean values. 
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.setSchedule.shortDescription"));
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            // Each block is isolated: a failure here does not affect setScheduler, getScheduler or
            // getSchedule.
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setSchedule:");
            th.printStackTrace();
        }
        // getSchedule method descriptor.
        try {
            // method descriptor for getSchedule.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getSchedule",  
                                  null, 
                                  null));
                                        
            // getSchedule method descriptor default values.
            descriptor.setExpert(false);
            // Hidden like every getter here; the visible schedule property is where tools show
            // this value.
            descriptor.setHidden(true);

            // getSchedule method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            // Losing this hidden getter only removes it from the method list. The schedule
            // property block resolves getSchedule again with its own lookup.
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getSchedule:");
            th.printStackTrace();
        }
        // setJobName method descriptor.
        try {
            // method descriptor for setJobName.

            // creates the parameter descriptor for setJobName.
            ParameterDescriptor pJobNameParamDescriptor = new ParameterDescriptor();
            // String argument; the parameter name has no bearing on which overload the lookup
            // resolves.
            pJobNameParamDescriptor.setName("pJobName");
            ParameterDescriptor[] setJobNameDescriptors= new ParameterDescriptor[]{ pJobNameParamDescriptor };
            // The lookup asks for java.lang.String, so an overload of setJobName taking any other
            // type would not be matched here.
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setJobName",  
                                  new String[] { "java.lang.String", },
                                   null), 
                setJobNameDescriptors);
                                        
            // setJobName method descriptor default values.
            descriptor.setExpert(false);
            // Visible setter; its description key is
            // RotationAwareFormattingFileLogger.setJobName.shortDescription, and that key must
            // exist or the descriptor is lost.
            descriptor.setHidden(false);

            // setJobName method descriptor bean values. 
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.setJobName.shortDescription"));
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            // Reported and skipped; the jobName property block further down still runs its own
            // getJobName and setJobName lookups.
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setJobName:");
            th.printStackTrace();
        }
        // getJobName method descriptor.
        try {
            // method descriptor for getJobName.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getJobName",  
                                  null, 
                                  null));
                                        
            // getJobName method descriptor default values.
            descriptor.setExpert(false);
            // Hidden; the visible jobName property is the tool-facing entry for this value.
            descriptor.setHidden(true);

            // getJobName method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getJobName:");
            th.printStackTrace();
        }
        // setJobDescription method descriptor.
        try {
            // method descriptor for setJobDescription.

            // creates the parameter descriptor for setJobDescription.
            ParameterDescriptor pJobDescriptionParamDescriptor = new ParameterDescriptor();
            // Same single String parameter pattern as setJobName; only the member name and bundle
            // key differ.
            pJobDescriptionParamDescriptor.setName("pJobDescription");
            ParameterDescriptor[] setJobDescriptionDescriptors= new ParameterDescriptor[]{ pJobDescriptionParamDescriptor };
            // Resolves setJobDescription(String). The descriptor is added only if the bundle key
            // below also resolves, because getString runs inside the same try.
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setJobDescription",  
                                  new String[] { "java.lang.String", },
                                   null), 
                setJobDescriptionDescriptors);
                                        
            // setJobDescription method descriptor default values.
            descriptor.setExpert(false);
            // Visible and described, consistent with the visible jobDescription property.
            descriptor.setHidden(false);

            // setJobDescription method descriptor bean values. 
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.setJobDescription.shortDescription"));
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            // A stack trace here means the method is absent from the method list, although the
            // jobDescription property may still be present.
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setJobDescription:");
            th.printStackTrace();
        }
        // getJobDescription method descriptor.
        try {
            // method descriptor for getJobDescription.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getJobDescription",  
                                  null, 
                                  null));
                                        
            // getJobDescription method descriptor default values.
            descriptor.setExpert(false);
            // Hidden getter; jobDescription reaches tools through its property descriptor instead.
            descriptor.setHidden(true);

            // getJobDescription method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            // Failure of this getter block affects only the method list, not the property list.
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getJobDescription:");
            th.printStackTrace();
        }
        // setLogFileName method descriptor.
        try {
            // method descriptor for setLogFileName.

            // creates the parameter descriptor for setLogFileName.
            ParameterDescriptor pLogFileNameParamDescriptor = new ParameterDescriptor();
            // String parameter for the log file name; resolution uses the type list in the call
            // below, not this label.
            pLogFileNameParamDescriptor.setName("pLogFileName");
            ParameterDescriptor[] setLogFileNameDescriptors= new ParameterDescriptor[]{ pLogFileNameParamDescriptor };
            // Looks up setLogFileName(java.lang.String) on the logger class, with null in the
            // return-type slot as in every method block.
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setLogFileName",  
                                  new String[] { "java.lang.String", },
                                   null), 
                setLogFileNameDescriptors);
                                        
            // setLogFileName method descriptor default values.
            descriptor.setExpert(false);
            // Visible, with a description under
            // RotationAwareFormattingFileLogger.setLogFileName.shortDescription.
            descriptor.setHidden(false);

            // setLogFileName method descriptor bean values. 
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.setLogFileName.shortDescription"));
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            // A missing description key for setLogFileName lands here as MissingResourceException
            // and removes only this descriptor.
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setLogFileName:");
            th.printStackTrace();
        }
        // getLogFileName method descriptor.
        try {
            // method descriptor for getLogFileName.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getLogFileName",  
                                  null, 
                                  null));
                                        
            // getLogFileName method descriptor default values.
            descriptor.setExpert(false);
            // Hidden; the logFileName property exposes this getter to tools together with
            // setLogFileName.
            descriptor.setHidden(true);

            // getLogFileName method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getLogFileName:");
            th.printStackTrace();
        }
        // setLogFileExtension method descriptor.
        try {
            // method descriptor for setLogFileExtension.

            // creates the parameter descriptor for setLogFileExtension.
            ParameterDescriptor pLogFileExtensionParamDescriptor = new ParameterDescriptor();
            // String parameter for the extension setter.
            pLogFileExtensionParamDescriptor.setName("pLogFileExtension");
            ParameterDescriptor[] setLogFileExtensionDescriptors= new ParameterDescriptor[]{ pLogFileExtensionParamDescriptor };
            // Resolves setLogFileExtension(String); a wrong type name here would make the
            // descriptor vanish through the catch.
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setLogFileExtension",  
                                  new String[] { "java.lang.String", },
                                   null), 
                setLogFileExtensionDescriptors);
                                        
            // setLogFileExtension method descriptor default values.
            descriptor.setExpert(false);
            // Visible setter; like the other visible ones, it reads its description from the
            // bundle right after.
            descriptor.setHidden(false);

            // setLogFileExtension method descriptor bean values. 
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.setLogFileExtension.shortDescription"));
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            // Reported on stderr only; getMethodDescriptors still returns normally.
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setLogFileExtension:");
            th.printStackTrace();
        }
        // getLogFileExtension method descriptor.
        try {
            // method descriptor for getLogFileExtension.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getLogFileExtension",  
                                  null, 
                                  null));
                                        
            // getLogFileExtension method descriptor default values.
            descriptor.setExpert(false);
            // Hidden getter, paired with setLogFileExtension in the visible logFileExtension
            // property.
            descriptor.setHidden(true);

            // getLogFileExtension method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getLogFileExtension:");
            th.printStackTrace();
        }
        // setTimestampLogFileName method descriptor.
        try {
            // method descriptor for setTimestampLogFileName.

            // creates the parameter descriptor for setTimestampLogFileName.
            ParameterDescriptor pTimestampLogFileNameParamDescriptor = new ParameterDescriptor();
            // The only parameter is a primitive boolean.
            pTimestampLogFileNameParamDescriptor.setName("pTimestampLogFileName");
            ParameterDescriptor[] setTimestampLogFileNameDescriptors= new ParameterDescriptor[]{ pTimestampLogFileNameParamDescriptor };
            // Primitive types are named by their keyword, here boolean, rather than a wrapper
            // class name; writing java.lang.Boolean would target a different signature.
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setTimestampLogFileName",  
                                  new String[] { "boolean", },
                                   null), 
                setTimestampLogFileNameDescriptors);
                                        
            // setTimestampLogFileName method descriptor default values.
            descriptor.setExpert(false);
            // Visible with a bundle description, like the timestampLogFileName property.
            descriptor.setHidden(false);

            // setTimestampLogFileName method descriptor bean values. 
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.setTimestampLogFileName.shortDescription"));
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setTimestampLogFileName:");
            th.printStackTrace();
        }
        // isTimestampLogFileName method descriptor.
        try {
            // method descriptor for isTimestampLogFileName.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "isTimestampLogFileName",  
                                  null, 
                                  null));
                                        
            // isTimestampLogFileName method descriptor default values.
            descriptor.setExpert(false);
            // Boolean getters use the is prefix; the lookup names isTimestampLogFileName exactly,
            // so a getTimestampLogFileName would not be found here.
            descriptor.setHidden(true);

            // isTimestampLogFileName method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.isTimestampLogFileName:");
            th.printStackTrace();
        }
        // setTimestampDateFormat method descriptor.
        try {
            // method descriptor for setTimestampDateFormat.

            // creates the parameter descriptor for setTimestampDateFormat.
            ParameterDescriptor pTimestampDateFormatParamDescriptor = new ParameterDescriptor();
            // String parameter holding the timestamp format value.
            pTimestampDateFormatParamDescriptor.setName("pTimestampDateFormat");
            ParameterDescriptor[] setTimestampDateFormatDescriptors= new ParameterDescriptor[]{ pTimestampDateFormatParamDescriptor };
            // Resolves setTimestampDateFormat(String).
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setTimestampDateFormat",  
                                  new String[] { "java.lang.String", },
                                   null), 
                setTimestampDateFormatDescriptors);
                                        
            // setTimestampDateFormat method descriptor default values.
            descriptor.setExpert(false);
            // Visible and described, matching the visible timestampDateFormat property.
            descriptor.setHidden(false);

            // setTimestampDateFormat method descriptor bean values. 
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.setTimestampDateFormat.shortDescription"));
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setTimestampDateFormat:");
            th.printStackTrace();
        }
        // getTimestampDateFormat method descriptor.
        try {
            // method descriptor for getTimestampDateFormat.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getTimestampDateFormat",  
                                  null, 
                                  null));
                                        
            // getTimestampDateFormat method descriptor default values.
            descriptor.setExpert(false);
            // Hidden getter; timestampDateFormat reaches tools as a property.
            descriptor.setHidden(true);

            // getTimestampDateFormat method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getTimestampDateFormat:");
            th.printStackTrace();
        }
        // setDataItemThreshold method descriptor.
        try {
            // method descriptor for setDataItemThreshold.

            // creates the parameter descriptor for setDataItemThreshold.
            ParameterDescriptor pDataItemThresholdParamDescriptor = new ParameterDescriptor();
            // The parameter is a primitive int.
            pDataItemThresholdParamDescriptor.setName("pDataItemThreshold");
            ParameterDescriptor[] setDataItemThresholdDescriptors= new ParameterDescriptor[]{ pDataItemThresholdParamDescriptor };
            // The type list uses int, so only setDataItemThreshold(int) matches; a variant taking
            // Integer would not.
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setDataItemThreshold",  
                                  new String[] { "int", },
                                   null), 
                setDataItemThresholdDescriptors);
                                        
            // setDataItemThreshold method descriptor default values.
            descriptor.setExpert(false);
            // Visible setter with its own description key.
            descriptor.setHidden(false);

            // setDataItemThreshold method descriptor bean values. 
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.setDataItemThreshold.shortDescription"));
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setDataItemThreshold:");
            th.printStackTrace();
        }
        // getDataItemThreshold method descriptor.
        try {
            // method descriptor for getDataItemThreshold.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getDataItemThreshold",  
                                  null, 
                                  null));
                                        
            // getDataItemThreshold method descriptor default values.
            descriptor.setExpert(false);
            // Hidden; dataItemThreshold is shown to tools through its property descriptor.
            descriptor.setHidden(true);

            // getDataItemThreshold method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getDataItemThreshold:");
            th.printStackTrace();
        }
        // getBatchItemCount method descriptor.
        try {
            // method descriptor for getBatchItemCount.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getBatchItemCount",  
                                  null, 
                                  null));
                                        
            // getBatchItemCount method descriptor default values.
            descriptor.setExpert(false);
            // Hidden getter with no setter block anywhere here; batchItemCount is read-only as a
            // property too.
            descriptor.setHidden(true);

            // getBatchItemCount method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getBatchItemCount:");
            th.printStackTrace();
        }
        // getUnsuccessCount method descriptor.
        try {
            // method descriptor for getUnsuccessCount.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getUnsuccessCount",  
                                  null, 
                                  null));
                                        
            // getUnsuccessCount method descriptor default values.
            descriptor.setExpert(false);
            // Hidden getter with no setter; the unsuccessCount property is built with a null write
            // method to match.
            descriptor.setHidden(true);

            // getUnsuccessCount method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getUnsuccessCount:");
            th.printStackTrace();
        }
        // isScheduleEnabled method descriptor.
        try {
            // method descriptor for isScheduleEnabled.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "isScheduleEnabled",  
                                  null, 
                                  null));
                                        
            // isScheduleEnabled method descriptor default values.
            descriptor.setExpert(false);
            // Hidden, as is its setter just below and the scheduleEnabled property, so this flag
            // never appears in the normal tool view.
            descriptor.setHidden(true);

            // isScheduleEnabled method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.isScheduleEnabled:");
            th.printStackTrace();
        }
        // setScheduleEnabled method descriptor.
        try {
            // method descriptor for setScheduleEnabled.

            // creates the parameter descriptor for setScheduleEnabled.
            ParameterDescriptor pScheduleEnabledParamDescriptor = new ParameterDescriptor();
            // Boolean parameter for the hidden schedule flag setter.
            pScheduleEnabledParamDescriptor.setName("pScheduleEnabled");
            ParameterDescriptor[] setScheduleEnabledDescriptors= new ParameterDescriptor[]{ pScheduleEnabledParamDescriptor };
            // Resolves setScheduleEnabled(boolean).
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setScheduleEnabled",  
                                  new String[] { "boolean", },
                                   null), 
                setScheduleEnabledDescriptors);
                                        
            // setScheduleEnabled method descriptor default values.
            descriptor.setExpert(false);
            // One of the hidden setters: it gets no bundle description, unlike the visible ones.
            descriptor.setHidden(true);

            // setScheduleEnabled method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setScheduleEnabled:");
            th.printStackTrace();
        }
        // setEnabled method descriptor.
        try {
            // method descriptor for setEnabled.

            // creates the parameter descriptor for setEnabled.
            ParameterDescriptor pEnabledParamDescriptor = new ParameterDescriptor();
            // One of the few parameters with its own description; the others carry only a name.
            pEnabledParamDescriptor.setName("pEnabled");
            // Parameter keys add .param<N>, with N the zero-based argument position:
            // RotationAwareFormattingFileLogger.setEnabled.param0.shortDescription here. A missing
            // key drops the whole setEnabled descriptor because it shares this try.
            pEnabledParamDescriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.setEnabled.param0.shortDescription"));

            // The array order must match the method's parameter order; with one argument, the
            // single entry sits at position 0.
            ParameterDescriptor[] setEnabledDescriptors= new ParameterDescriptor[]{ pEnabledParamDescriptor };
            // Resolves setEnabled(boolean) on the logger class.
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setEnabled",  
                                  new String[] { "boolean", },
                                   null), 
                setEnabledDescriptors);
                                        
            // setEnabled method descriptor default values.
            descriptor.setExpert(false);
            // Visible, with a method-level description read after the parameter one, so this block
            // needs two bundle keys to succeed.
            descriptor.setHidden(false);

            // setEnabled method descriptor bean values. 
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.setEnabled.shortDescription"));
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setEnabled:");
            th.printStackTrace();
        }
        // isEnabled method descriptor.
        try {
            // method descriptor for isEnabled.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "isEnabled",  
                                  null, 
                                  null));
                                        
            // isEnabled method descriptor default values.
            descriptor.setExpert(false);
            // Hidden; the visible enabled property pairs this getter with setEnabled.
            descriptor.setHidden(true);

            // isEnabled method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.isEnabled:");
            th.printStackTrace();
        }
        // isSendLogRotationMessageEnabled method descriptor.
        try {
            // method descriptor for isSendLogRotationMessageEnabled.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "isSendLogRotationMessageEnabled",  
                                  null, 
                                  null));
                                        
            // isSendLogRotationMessageEnabled method descriptor default values.
            descriptor.setExpert(false);
            // Hidden, like its setter and the sendLogRotationMessageEnabled property.
            descriptor.setHidden(true);

            // isSendLogRotationMessageEnabled method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.isSendLogRotationMessageEnabled:");
            th.printStackTrace();
        }
        // setSendLogRotationMessageEnabled method descriptor.
        try {
            // method descriptor for setSendLogRotationMessageEnabled.

            // creates the parameter descriptor for setSendLogRotationMessageEnabled.
            ParameterDescriptor pSendLogRotationMessageEnabledParamDescriptor = new ParameterDescriptor();
            // Boolean parameter for the hidden rotation message flag.
            pSendLogRotationMessageEnabledParamDescriptor.setName("pSendLogRotationMessageEnabled");
            ParameterDescriptor[] setSendLogRotationMessageEnabledDescriptors= new ParameterDescriptor[]{ pSendLogRotationMessageEnabledParamDescriptor };
            // Resolves setSendLogRotationMessageEnabled(boolean).
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setSendLogRotationMessageEnabled",  
                                  new String[] { "boolean", },
                                   null), 
                setSendLogRotationMessageEnabledDescriptors);
                                        
            // setSendLogRotationMessageEnabled method descriptor default values.
            descriptor.setExpert(false);
            // Hidden setter, so no description key is read for it.
            descriptor.setHidden(true);

            // setSendLogRotationMessageEnabled method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setSendLogRotationMessageEnabled:");
            th.printStackTrace();
        }
        // setServerId method descriptor.
        try {
            // method descriptor for setServerId.

            // creates the parameter descriptor for setServerId.
            ParameterDescriptor pServerIdParamDescriptor = new ParameterDescriptor();
            // String parameter for the server id.
            pServerIdParamDescriptor.setName("pServerId");
            ParameterDescriptor[] setServerIdDescriptors= new ParameterDescriptor[]{ pServerIdParamDescriptor };
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setServerId",  
                                  new String[] { "java.lang.String", },
                                   null), 
                setServerIdDescriptors);
                                        
            // setServerId method descriptor default values.
            descriptor.setExpert(false);
            // Hidden setter; serverId is hidden as a property as well.
            descriptor.setHidden(true);

            // setServerId method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setServerId:");
            th.printStackTrace();
        }
        // getServerId method descriptor.
        try {
            // method descriptor for getServerId.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getServerId",  
                                  null, 
                                  null));
                                        
            // getServerId method descriptor default values.
            descriptor.setExpert(false);
            // Hidden getter for the same hidden value.
            descriptor.setHidden(true);

            // getServerId method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getServerId:");
            th.printStackTrace();
        }
        // setPortName method descriptor.
        try {
            // method descriptor for setPortName.

            // creates the parameter descriptor for setPortName.
            ParameterDescriptor pPortNameParamDescriptor = new ParameterDescriptor();
            // String parameter for the port name.
            pPortNameParamDescriptor.setName("pPortName");
            ParameterDescriptor[] setPortNameDescriptors= new ParameterDescriptor[]{ pPortNameParamDescriptor };
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setPortName",  
                                  new String[] { "java.lang.String", },
                                   null), 
                setPortNameDescriptors);
                                        
            // setPortName method descriptor default values.
            descriptor.setExpert(false);
            // Hidden setter, consistent with the hidden portName property.
            descriptor.setHidden(true);

            // setPortName method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setPortName:");
            th.printStackTrace();
        }
        // getPortName method descriptor.
        try {
            // method descriptor for getPortName.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getPortName",  
                                  null, 
                                  null));
                                        
            // getPortName method descriptor default values.
            descriptor.setExpert(false);
            // Hidden getter; the portName property resolves it again on its own.
            descriptor.setHidden(true);

            // getPortName method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getPortName:");
            th.printStackTrace();
        }
        // setLogRotationMessageType method descriptor.
        try {
            // method descriptor for setLogRotationMessageType.

            // creates the parameter descriptor for setLogRotationMessageType.
            ParameterDescriptor pLogRotationMessageTypeParamDescriptor = new ParameterDescriptor();
            // String parameter for the message type.
            pLogRotationMessageTypeParamDescriptor.setName("pLogRotationMessageType");
            ParameterDescriptor[] setLogRotationMessageTypeDescriptors= new ParameterDescriptor[]{ pLogRotationMessageTypeParamDescriptor };
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setLogRotationMessageType",  
                                  new String[] { "java.lang.String", },
                                   null), 
                setLogRotationMessageTypeDescriptors);
                                        
            // setLogRotationMessageType method descriptor default values.
            descriptor.setExpert(false);
            // Hidden setter with no description key.
            descriptor.setHidden(true);

            // setLogRotationMessageType method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setLogRotationMessageType:");
            th.printStackTrace();
        }
        // getLogRotationMessageType method descriptor.
        try {
            // method descriptor for getLogRotationMessageType.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getLogRotationMessageType",  
                                  null, 
                                  null));
                                        
            // getLogRotationMessageType method descriptor default values.
            descriptor.setExpert(false);
            // Hidden getter paired with the setter above in the hidden logRotationMessageType
            // property.
            descriptor.setHidden(true);

            // getLogRotationMessageType method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getLogRotationMessageType:");
            th.printStackTrace();
        }
        // setIdGenerator method descriptor.
        try {
            // method descriptor for setIdGenerator.

            // creates the parameter descriptor for setIdGenerator.
            ParameterDescriptor pIdGeneratorParamDescriptor = new ParameterDescriptor();
            // Parameter typed as atg.service.idgen.IdGenerator.
            pIdGeneratorParamDescriptor.setName("pIdGenerator");
            ParameterDescriptor[] setIdGeneratorDescriptors= new ParameterDescriptor[]{ pIdGeneratorParamDescriptor };
            // The type list names atg.service.idgen.IdGenerator in full; the lookup matches by
            // that name.
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setIdGenerator",  
                                  new String[] { "atg.service.idgen.IdGenerator", },
                                   null), 
                setIdGeneratorDescriptors);
                                        
            // setIdGenerator method descriptor default values.
            descriptor.setExpert(false);
            // Hidden setter; idGenerator is also hidden as a property.
            descriptor.setHidden(true);

            // setIdGenerator method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setIdGenerator:");
            th.printStackTrace();
        }
        // getIdGenerator method descriptor.
        try {
            // method descriptor for getIdGenerator.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getIdGenerator",  
                                  null, 
                                  null));
                                        
            // getIdGenerator method descriptor default values.
            descriptor.setExpert(false);
            // Hidden getter for the same component reference.
            descriptor.setHidden(true);

            // getIdGenerator method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getIdGenerator:");
            th.printStackTrace();
        }
        // setUIDLogFileName method descriptor.
        try {
            // method descriptor for setUIDLogFileName.

            // creates the parameter descriptor for setUIDLogFileName.
            ParameterDescriptor pUIDLogFileNameParamDescriptor = new ParameterDescriptor();
            // Boolean parameter.
            pUIDLogFileNameParamDescriptor.setName("pUIDLogFileName");
            ParameterDescriptor[] setUIDLogFileNameDescriptors= new ParameterDescriptor[]{ pUIDLogFileNameParamDescriptor };
            // Resolves setUIDLogFileName(boolean), keeping the method name's capital letters
            // exactly.
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setUIDLogFileName",  
                                  new String[] { "boolean", },
                                   null), 
                setUIDLogFileNameDescriptors);
                                        
            // setUIDLogFileName method descriptor default values.
            descriptor.setExpert(false);
            // Visible, with a key built from the method name as written:
            // RotationAwareFormattingFileLogger.setUIDLogFileName.shortDescription.
            descriptor.setHidden(false);

            // setUIDLogFileName method descriptor bean values. 
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.setUIDLogFileName.shortDescription"));
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setUIDLogFileName:");
            th.printStackTrace();
        }
        // isUIDLogFileName method descriptor.
        try {
            // method descriptor for isUIDLogFileName.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "isUIDLogFileName",  
                                  null, 
                                  null));
                                        
            // isUIDLogFileName method descriptor default values.
            descriptor.setExpert(false);
            // Hidden getter using the is prefix; the UIDLogFileName property exposes it to tools.
            descriptor.setHidden(true);

            // isUIDLogFileName method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.isUIDLogFileName:");
            th.printStackTrace();
        }
        // setMessageSource method descriptor.
        try {
            // method descriptor for setMessageSource.

            // creates the parameter descriptor for setMessageSource.
            ParameterDescriptor pMessageSourceParamDescriptor = new ParameterDescriptor();
            // Parameter typed as atg.service.datacollection.LogRotationMessageSource.
            pMessageSourceParamDescriptor.setName("pMessageSource");
            ParameterDescriptor[] setMessageSourceDescriptors= new ParameterDescriptor[]{ pMessageSourceParamDescriptor };
            // Resolves setMessageSource with the message source type from this package.
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setMessageSource",  
                                  new String[] { "atg.service.datacollection.LogRotationMessageSource", },
                                   null), 
                setMessageSourceDescriptors);
                                        
            // setMessageSource method descriptor default values.
            descriptor.setExpert(false);
            // Visible setter with a description, matching the visible messageSource property.
            descriptor.setHidden(false);

            // setMessageSource method descriptor bean values. 
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.setMessageSource.shortDescription"));
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setMessageSource:");
            th.printStackTrace();
        }
        // getMessageSource method descriptor.
        try {
            // method descriptor for getMessageSource.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getMessageSource",  
                                  null, 
                                  null));
                                        
            // getMessageSource method descriptor default values.
            descriptor.setExpert(false);
            // Hidden getter; messageSource appears to tools as a property.
            descriptor.setHidden(true);

            // getMessageSource method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getMessageSource:");
            th.printStackTrace();
        }
        // setFileSystem method descriptor.
        try {
            // method descriptor for setFileSystem.

            // creates the parameter descriptor for setFileSystem.
            ParameterDescriptor pFileSystemParamDescriptor = new ParameterDescriptor();
            // Parameter typed as atg.vfs.VirtualFileSystem.
            pFileSystemParamDescriptor.setName("pFileSystem");
            ParameterDescriptor[] setFileSystemDescriptors= new ParameterDescriptor[]{ pFileSystemParamDescriptor };
            // Resolves setFileSystem(atg.vfs.VirtualFileSystem).
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setFileSystem",  
                                  new String[] { "atg.vfs.VirtualFileSystem", },
                                   null), 
                setFileSystemDescriptors);
                                        
            // setFileSystem method descriptor default values.
            descriptor.setExpert(false);
            // Hidden setter; fileSystem is hidden as a property as well.
            descriptor.setHidden(true);

            // setFileSystem method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setFileSystem:");
            th.printStackTrace();
        }
        // getFileSystem method descriptor.
        try {
            // method descriptor for getFileSystem.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getFileSystem",  
                                  null, 
                                  null));
                                        
            // getFileSystem method descriptor default values.
            descriptor.setExpert(false);
            // Hidden getter for the same value.
            descriptor.setHidden(true);

            // getFileSystem method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getFileSystem:");
            th.printStackTrace();
        }
        // setDefaultRoot method descriptor.
        try {
            // method descriptor for setDefaultRoot.

            // creates the parameter descriptor for setDefaultRoot.
            ParameterDescriptor pDefaultRootParamDescriptor = new ParameterDescriptor();
            // Parameter typed as java.io.File.
            pDefaultRootParamDescriptor.setName("pDefaultRoot");
            ParameterDescriptor[] setDefaultRootDescriptors= new ParameterDescriptor[]{ pDefaultRootParamDescriptor };
            // Resolves setDefaultRoot(java.io.File).
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setDefaultRoot",  
                                  new String[] { "java.io.File", },
                                   null), 
                setDefaultRootDescriptors);
                                        
            // setDefaultRoot method descriptor default values.
            descriptor.setExpert(false);
            // Visible and described, matching the visible defaultRoot property.
            descriptor.setHidden(false);

            // setDefaultRoot method descriptor bean values. 
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.setDefaultRoot.shortDescription"));
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setDefaultRoot:");
            th.printStackTrace();
        }
        // getDefaultRoot method descriptor.
        try {
            // method descriptor for getDefaultRoot.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getDefaultRoot",  
                                  null, 
                                  null));
                                        
            // getDefaultRoot method descriptor default values.
            descriptor.setExpert(false);
            // Hidden getter; defaultRoot is shown through its property descriptor.
            descriptor.setHidden(true);

            // getDefaultRoot method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getDefaultRoot:");
            th.printStackTrace();
        }
        // getEncodeParamPropertyNames method descriptor.
        try {
            // method descriptor for getEncodeParamPropertyNames.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getEncodeParamPropertyNames",  
                                  null, 
                                  null));
                                        
            // getEncodeParamPropertyNames method descriptor default values.
            descriptor.setExpert(false);
            // Hidden getter returning an array; its property descriptor is hidden too.
            descriptor.setHidden(true);

            // getEncodeParamPropertyNames method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getEncodeParamPropertyNames:");
            th.printStackTrace();
        }
        // setEncodeParamPropertyNames method descriptor.
        try {
            // method descriptor for setEncodeParamPropertyNames.

            // creates the parameter descriptor for setEncodeParamPropertyNames.
            ParameterDescriptor pEncodeParamPropertyNamesParamDescriptor = new ParameterDescriptor();
            // The parameter is a String array.
            pEncodeParamPropertyNamesParamDescriptor.setName("pEncodeParamPropertyNames");
            ParameterDescriptor[] setEncodeParamPropertyNamesDescriptors= new ParameterDescriptor[]{ pEncodeParamPropertyNamesParamDescriptor };
            // Array types are written in source form with brackets, java.lang.String[], rather
            // than the JVM descriptor form; the lookup receives that string as given.
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setEncodeParamPropertyNames",  
                                  new String[] { "java.lang.String[]", },
                                   null), 
                setEncodeParamPropertyNamesDescriptors);
                                        
            // setEncodeParamPropertyNames method descriptor default values.
            descriptor.setExpert(false);
            // Hidden setter, so no description key is read.
            descriptor.setHidden(true);

            // setEncodeParamPropertyNames method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setEncodeParamPropertyNames:");
            th.printStackTrace();
        }
        // setCharset method descriptor.
        try {
            // method descriptor for setCharset.

            // creates the parameter descriptor for setCharset.
            ParameterDescriptor pCharsetParamDescriptor = new ParameterDescriptor();
            // String parameter for the character set name.
            pCharsetParamDescriptor.setName("pCharset");
            ParameterDescriptor[] setCharsetDescriptors= new ParameterDescriptor[]{ pCharsetParamDescriptor };
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setCharset",  
                                  new String[] { "java.lang.String", },
                                   null), 
                setCharsetDescriptors);
                                        
            // setCharset method descriptor default values.
            descriptor.setExpert(false);
            // Hidden setter; charset is hidden as a property as well.
            descriptor.setHidden(true);

            // setCharset method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setCharset:");
            th.printStackTrace();
        }
        // getCharset method descriptor.
        try {
            // method descriptor for getCharset.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getCharset",  
                                  null, 
                                  null));
                                        
            // getCharset method descriptor default values.
            descriptor.setExpert(false);
            // Hidden getter for the same value.
            descriptor.setHidden(true);

            // getCharset method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getCharset:");
            th.printStackTrace();
        }
        // setShowDetailedErrorMessage method descriptor.
        try {
            // method descriptor for setShowDetailedErrorMessage.

            // creates the parameter descriptor for setShowDetailedErrorMessage.
            ParameterDescriptor pShowDetailedErrorMessageParamDescriptor = new ParameterDescriptor();
            // Boolean parameter.
            pShowDetailedErrorMessageParamDescriptor.setName("pShowDetailedErrorMessage");
            ParameterDescriptor[] setShowDetailedErrorMessageDescriptors= new ParameterDescriptor[]{ pShowDetailedErrorMessageParamDescriptor };
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "setShowDetailedErrorMessage",  
                                  new String[] { "boolean", },
                                   null), 
                setShowDetailedErrorMessageDescriptors);
                                        
            // setShowDetailedErrorMessage method descriptor default values.
            descriptor.setExpert(false);
            // Visible setter with a description, matching the visible showDetailedErrorMessage
            // property.
            descriptor.setHidden(false);

            // setShowDetailedErrorMessage method descriptor bean values. 
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.setShowDetailedErrorMessage.shortDescription"));
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.setShowDetailedErrorMessage:");
            th.printStackTrace();
        }
        // isShowDetailedErrorMessage method descriptor.
        try {
            // method descriptor for isShowDetailedErrorMessage.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "isShowDetailedErrorMessage",  
                                  null, 
                                  null));
                                        
            // isShowDetailedErrorMessage method descriptor default values.
            descriptor.setExpert(false);
            // Hidden is-prefixed getter, exposed through the showDetailedErrorMessage property.
            descriptor.setHidden(true);

            // isShowDetailedErrorMessage method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.isShowDetailedErrorMessage:");
            th.printStackTrace();
        }
        // doStartService method descriptor.
        try {
            // method descriptor for doStartService.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "doStartService",  
                                  null, 
                                  null));
                                        
            // doStartService method descriptor default values.
            descriptor.setExpert(false);
            // No-argument lifecycle method, registered but hidden from tools.
            descriptor.setHidden(true);

            // doStartService method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.doStartService:");
            th.printStackTrace();
        }
        // doStopService method descriptor.
        try {
            // method descriptor for doStopService.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "doStopService",  
                                  null, 
                                  null));
                                        
            // doStopService method descriptor default values.
            descriptor.setExpert(false);
            // Hidden like doStartService; both are resolved with a null parameter list.
            descriptor.setHidden(true);

            // doStopService method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.doStopService:");
            th.printStackTrace();
        }
        // addDataItem method descriptor.
        try {
            // method descriptor for addDataItem.

            // creates the parameter descriptor for addDataItem.
            ParameterDescriptor pDataItemParamDescriptor = new ParameterDescriptor();
            // The name pDataItem is also used by appendField's second parameter; the two are
            // separate ParameterDescriptor objects, so labelling one does not affect the other.
            pDataItemParamDescriptor.setName("pDataItem");
            // Position 0 gives the key
            // RotationAwareFormattingFileLogger.addDataItem.param0.shortDescription.
            pDataItemParamDescriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.addDataItem.param0.shortDescription"));

            // Single-entry array in parameter order.
            ParameterDescriptor[] addDataItemDescriptors= new ParameterDescriptor[]{ pDataItemParamDescriptor };
            // Resolves addDataItem(java.lang.Object); the parameter type is Object, so a narrower
            // overload would not be matched.
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "addDataItem",  
                                  new String[] { "java.lang.Object", },
                                   null), 
                addDataItemDescriptors);
                                        
            // addDataItem method descriptor default values.
            descriptor.setExpert(false);
            // Hidden, although its parameter carries a description; being hidden only changes how
            // tools list the method.
            descriptor.setHidden(true);

            // addDataItem method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.addDataItem:");
            th.printStackTrace();
        }
        // performScheduledTask method descriptor.
        try {
            // method descriptor for performScheduledTask.

            // creates the parameter descriptor for performScheduledTask.
            ParameterDescriptor pSchedulerParamDescriptor = new ParameterDescriptor();
            // First of two parameters; its name matches setScheduler's, but this is a fresh
            // descriptor for a different method.
            pSchedulerParamDescriptor.setName("pScheduler");
            // Second parameter, for the ScheduledJob argument.
            ParameterDescriptor pJobParamDescriptor = new ParameterDescriptor();
            pJobParamDescriptor.setName("pJob");
            // The order Scheduler then job must match both the type list below and the method's
            // real parameter order, or tools would label the arguments wrongly.
            ParameterDescriptor[] performScheduledTaskDescriptors= new ParameterDescriptor[]{ pSchedulerParamDescriptor, pJobParamDescriptor };
            // Two-entry type list: Scheduler first, then ScheduledJob, both fully qualified.
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "performScheduledTask",  
                                  new String[] { "atg.service.scheduler.Scheduler", "atg.service.scheduler.ScheduledJob", },
                                   null), 
                performScheduledTaskDescriptors);
                                        
            // performScheduledTask method descriptor default values.
            descriptor.setExpert(false);
            // Hidden; this is not offered as a tool action.
            descriptor.setHidden(true);

            // performScheduledTask method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.performScheduledTask:");
            th.printStackTrace();
        }
        // rotate method descriptor.
        try {
            // method descriptor for rotate.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "rotate",  
                                  null, 
                                  null));
                                        
            // rotate method descriptor default values.
            descriptor.setExpert(false);
            // One of only two non-setter methods left visible, together with close, so tools can
            // offer it as an action with its bundle description.
            descriptor.setHidden(false);

            // rotate method descriptor bean values. 
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.rotate.shortDescription"));
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.rotate:");
            th.printStackTrace();
        }
        // close method descriptor.
        try {
            // method descriptor for close.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "close",  
                                  null, 
                                  null));
                                        
            // close method descriptor default values.
            descriptor.setExpert(false);
            // Visible no-argument action, with its description read just below.
            descriptor.setHidden(false);

            // close method descriptor bean values. 
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.close.shortDescription"));
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.close:");
            th.printStackTrace();
        }
        // getLogFile method descriptor.
        try {
            // method descriptor for getLogFile.
                                        
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "getLogFile",  
                                  null, 
                                  null));
                                        
            // getLogFile method descriptor default values.
            descriptor.setExpert(false);
            // Hidden getter. No setLogFile block exists here, and the logFile property is
            // read-only.
            descriptor.setHidden(true);

            // getLogFile method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.getLogFile:");
            th.printStackTrace();
        }
        // appendField method descriptor.
        try {
            // method descriptor for appendField.

            // creates the parameter descriptor for appendField.
            ParameterDescriptor pFormatFieldParamDescriptor = new ParameterDescriptor();
            // First of three parameters, each with its own description.
            pFormatFieldParamDescriptor.setName("pFormatField");
            // Keys run param0, param1, param2 in argument order, so this one is
            // RotationAwareFormattingFileLogger.appendField.param0.shortDescription.
            pFormatFieldParamDescriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.appendField.param0.shortDescription"));

            ParameterDescriptor pDataItemParamDescriptor = new ParameterDescriptor();
            pDataItemParamDescriptor.setName("pDataItem");
            // Position 1 gives the param1 key. A missing key at any position drops the whole
            // appendField descriptor.
            pDataItemParamDescriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.appendField.param1.shortDescription"));

            ParameterDescriptor pBufferParamDescriptor = new ParameterDescriptor();
            pBufferParamDescriptor.setName("pBuffer");
            // Position 2, the StringBuffer argument.
            pBufferParamDescriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.appendField.param2.shortDescription"));

            // The order must stay FormatField, Object, StringBuffer to line up with the type list
            // below.
            ParameterDescriptor[] appendFieldDescriptors= new ParameterDescriptor[]{ pFormatFieldParamDescriptor, pDataItemParamDescriptor, pBufferParamDescriptor };
            // Resolves appendField(FormatField, Object, StringBuffer). The buffer type is
            // StringBuffer, so a StringBuilder variant would not match.
            MethodDescriptor descriptor = new MethodDescriptor(
                methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                  "appendField",  
                                  new String[] { "atg.service.datacollection.FormatField", "java.lang.Object", "java.lang.StringBuffer", },
                                   null), 
                appendFieldDescriptors);
                                        
            // appendField method descriptor default values.
            descriptor.setExpert(false);
            // Hidden despite the per-parameter descriptions; those descriptions remain on the
            // descriptor for tools that show hidden members.
            descriptor.setHidden(true);

            // appendField method descriptor bean values. 
            // method descriptors are standard feature descriptors.
            methodDescriptorsMap.put(methodSignature(descriptor.getMethod()), descriptor);
        } catch (Throwable th) {
            System.err.println("Error adding method descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.appendField:");
            th.printStackTrace();
        }
        // Runs once after all blocks, including any that failed. The array returned by
        // mergeSuperclassMethodBeanInfos becomes the cached methodDescriptors; if it is null, the
        // next getMethodDescriptors call regenerates everything.
        methodDescriptors = mergeSuperclassMethodBeanInfos(
            atg.service.datacollection.RotationAwareFormattingFileLogger.class, 
            beanInfo,
            methodDescriptorsMap);
    }

    /*
    *  generate property descriptors.
    */
    private void generatePropertyDescriptorData() {
        // Shared instance plus a loaded bundle, needed before the property description lookups
        // below.
        RotationAwareFormattingFileLoggerBeanInfo beanInfo = getRotationAwareFormattingFileLoggerBeanInfo();
        // Keyed by property name through descriptor.getName(), so a second block using the same
        // name would replace the first.
        ConcurrentHashMap propertyDescriptorsMap = new ConcurrentHashMap();
            
        // generate property descriptor for portName
        try {
            // Pairs getPortName, declared here as returning java.lang.String, with
            // setPortName(String) returning void. PropertyDescriptor checks that the getter and
            // setter types agree and throws IntrospectionException if they do not; the catch
            // absorbs it and portName is left out.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "portName", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getPortName", 
                                      null,
                                      "java.lang.String"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setPortName", 
                                      new String[] { "java.lang.String", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            // Not constrained, so no vetoable change handling is declared for this value.
            descriptor.setConstrained(false);
            // No custom editor class, so tools fall back to whatever PropertyEditorManager finds
            // for String.
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Hidden, matching the hidden getPortName and setPortName method descriptors; hidden
            // properties here never read a description key.
            descriptor.setHidden(true);

            // property descriptor are standard feature descriptors.
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            // Only portName is lost on failure; the map still reaches the final merge with every
            // other property.
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.portName:");
            th.printStackTrace();
        }            
        // generate property descriptor for unsuccessCount
        try {
            // The write method is null, so unsuccessCount is read-only: tools can show the int but
            // cannot set it. A non-null setter would need a matching int parameter.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "unsuccessCount", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getUnsuccessCount", 
                                      null,
                                      "int"),
                    null);

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Hidden counter with no bundle description.
            descriptor.setHidden(true);

            // property descriptor are standard feature descriptors.
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.unsuccessCount:");
            th.printStackTrace();
        }            
        // generate property descriptor for charset
        try {
            // Both halves use String, so the type check in PropertyDescriptor passes only if the
            // logger's getCharset and setCharset agree on String.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "charset", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getCharset", 
                                      null,
                                      "java.lang.String"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setCharset", 
                                      new String[] { "java.lang.String", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Hidden, like both charset method descriptors.
            descriptor.setHidden(true);

            // property descriptor are standard feature descriptors.
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.charset:");
            th.printStackTrace();
        }            
        // generate property descriptor for logRotationMessageType
        try {
            // getter and setter for logRotationMessageType, both typed String.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "logRotationMessageType", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getLogRotationMessageType", 
                                      null,
                                      "java.lang.String"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setLogRotationMessageType", 
                                      new String[] { "java.lang.String", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Hidden, so this block reads no bundle key and can fail only on the lookups.
            descriptor.setHidden(true);

            // property descriptor are standard feature descriptors.
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.logRotationMessageType:");
            th.printStackTrace();
        }            
        // generate property descriptor for jobDescription
        try {
            // String property built from getJobDescription and setJobDescription.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "jobDescription", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getJobDescription", 
                                      null,
                                      "java.lang.String"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setJobDescription", 
                                      new String[] { "java.lang.String", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Visible properties carry a description keyed by the property name, not the setter
            // name: RotationAwareFormattingFileLogger.jobDescription.shortDescription.
            descriptor.setHidden(false);

            // property descriptor are standard feature descriptors.
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.jobDescription.shortDescription"));
            // The put comes after getString, so a missing key skips the put and jobDescription is
            // absent from the map.
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.jobDescription:");
            th.printStackTrace();
        }            
        // generate property descriptor for idGenerator
        try {
            // Both methods are typed atg.service.idgen.IdGenerator; a type mismatch between them
            // would throw IntrospectionException into the catch.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "idGenerator", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getIdGenerator", 
                                      null,
                                      "atg.service.idgen.IdGenerator"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setIdGenerator", 
                                      new String[] { "atg.service.idgen.IdGenerator", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Hidden component reference.
            descriptor.setHidden(true);

            // property descriptor are standard feature descriptors.
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.idGenerator:");
            th.printStackTrace();
        }            
        // generate property descriptor for scheduler
        try {
            // Scheduler-typed property pairing getScheduler with setScheduler.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "scheduler", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getScheduler", 
                                      null,
                                      "atg.service.scheduler.Scheduler"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setScheduler", 
                                      new String[] { "atg.service.scheduler.Scheduler", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Visible, with a property-level description separate from the one on setScheduler.
            descriptor.setHidden(false);

            // property descriptor are standard feature descriptors.
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.scheduler.shortDescription"));
            // Added only after its description resolves.
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.scheduler:");
            th.printStackTrace();
        }            
        // generate property descriptor for sendLogRotationMessageEnabled
        try {
            // Boolean property whose getter uses the is prefix, as JavaBeans allows for boolean;
            // the getter's return type is given as boolean to match the setter.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "sendLogRotationMessageEnabled", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "isSendLogRotationMessageEnabled", 
                                      null,
                                      "boolean"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setSendLogRotationMessageEnabled", 
                                      new String[] { "boolean", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Hidden, like both of its method descriptors.
            descriptor.setHidden(true);

            // property descriptor are standard feature descriptors.
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.sendLogRotationMessageEnabled:");
            th.printStackTrace();
        }            
        // generate property descriptor for logFileExtension
        try {
            // String property with getter and setter for the extension.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "logFileExtension", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getLogFileExtension", 
                                      null,
                                      "java.lang.String"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setLogFileExtension", 
                                      new String[] { "java.lang.String", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Visible, keyed RotationAwareFormattingFileLogger.logFileExtension.shortDescription.
            descriptor.setHidden(false);

            // property descriptor are standard feature descriptors.
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.logFileExtension.shortDescription"));
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.logFileExtension:");
            th.printStackTrace();
        }            
        // generate property descriptor for UIDLogFileName
        try {
            // The name keeps its leading capitals. Under JavaBeans decapitalization,
            // isUIDLogFileName yields UIDLogFileName because its first two letters are upper case,
            // so this explicit name matches what introspection itself would derive.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "UIDLogFileName", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "isUIDLogFileName", 
                                      null,
                                      "boolean"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setUIDLogFileName", 
                                      new String[] { "boolean", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Visible; its key uses the same capitalised form,
            // RotationAwareFormattingFileLogger.UIDLogFileName.shortDescription.
            descriptor.setHidden(false);

            // property descriptor are standard feature descriptors.
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.UIDLogFileName.shortDescription"));
            // The map key is also UIDLogFileName, so code that looks up this property must not
            // lower-case the first letter.
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.UIDLogFileName:");
            th.printStackTrace();
        }            
        // generate property descriptor for timestampDateFormat
        try {
            // String property for the timestamp format.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "timestampDateFormat", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getTimestampDateFormat", 
                                      null,
                                      "java.lang.String"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setTimestampDateFormat", 
                                      new String[] { "java.lang.String", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Visible, with a property-level description.
            descriptor.setHidden(false);

            // property descriptor are standard feature descriptors.
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.timestampDateFormat.shortDescription"));
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.timestampDateFormat:");
            th.printStackTrace();
        }            
        // generate property descriptor for batchItemCount
        try {
            // Read-only int: the null write method means tools can display batchItemCount but not
            // edit it.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "batchItemCount", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getBatchItemCount", 
                                      null,
                                      "int"),
                    null);

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Hidden, and no description key is read.
            descriptor.setHidden(true);

            // property descriptor are standard feature descriptors.
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.batchItemCount:");
            th.printStackTrace();
        }            
        // generate property descriptor for enabled
        try {
            // The setter's type array has no trailing comma; it is still a one-element array
            // naming boolean, the same as the other blocks.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "enabled", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "isEnabled", 
                                      null,
                                      "boolean"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setEnabled", 
                                      new String[] { "boolean" },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Visible; setEnabled's parameter also has its own description in the method list.
            descriptor.setHidden(false);

            // property descriptor are standard feature descriptors.
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.enabled.shortDescription"));
            // Stored under the name enabled.
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.enabled:");
            th.printStackTrace();
        }            
        // generate property descriptor for jobName
        try {
            // String property pairing getJobName and setJobName.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "jobName", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getJobName", 
                                      null,
                                      "java.lang.String"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setJobName", 
                                      new String[] { "java.lang.String", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Visible, keyed by the property name jobName.
            descriptor.setHidden(false);

            // property descriptor are standard feature descriptors.
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.jobName.shortDescription"));
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.jobName:");
            th.printStackTrace();
        }            
        // generate property descriptor for serverId
        try {
            // String property for the server id.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "serverId", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getServerId", 
                                      null,
                                      "java.lang.String"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setServerId", 
                                      new String[] { "java.lang.String", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Hidden property, matching its hidden getter and setter.
            descriptor.setHidden(true);

            // property descriptor are standard feature descriptors.
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.serverId:");
            th.printStackTrace();
        }            
        // generate property descriptor for logFileName
        try {
            // String property for the log file name.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "logFileName", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getLogFileName", 
                                      null,
                                      "java.lang.String"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setLogFileName", 
                                      new String[] { "java.lang.String", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Visible, with the key
            // RotationAwareFormattingFileLogger.logFileName.shortDescription.
            descriptor.setHidden(false);

            // property descriptor are standard feature descriptors.
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.logFileName.shortDescription"));
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.logFileName:");
            th.printStackTrace();
        }            
        // generate property descriptor for timestampLogFileName
        try {
            // Boolean property with an is-prefixed getter.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "timestampLogFileName", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "isTimestampLogFileName", 
                                      null,
                                      "boolean"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setTimestampLogFileName", 
                                      new String[] { "boolean", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Visible and described.
            descriptor.setHidden(false);

            // property descriptor are standard feature descriptors.
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.timestampLogFileName.shortDescription"));
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.timestampLogFileName:");
            th.printStackTrace();
        }            
        // generate property descriptor for fileSystem
        try {
            // Typed atg.vfs.VirtualFileSystem on both the getter and the setter.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "fileSystem", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getFileSystem", 
                                      null,
                                      "atg.vfs.VirtualFileSystem"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setFileSystem", 
                                      new String[] { "atg.vfs.VirtualFileSystem", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Hidden property.
            descriptor.setHidden(true);

            // property descriptor are standard feature descriptors.
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.fileSystem:");
            th.printStackTrace();
        }            
        // generate property descriptor for scheduleEnabled
        try {
            // Boolean with an is-prefixed getter.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "scheduleEnabled", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "isScheduleEnabled", 
                                      null,
                                      "boolean"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setScheduleEnabled", 
                                      new String[] { "boolean", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Hidden, like its method descriptors, so tools in normal mode never show the schedule
            // flag.
            descriptor.setHidden(true);

            // property descriptor are standard feature descriptors.
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.scheduleEnabled:");
            th.printStackTrace();
        }            
        // generate property descriptor for logFile
        try {
            // Read-only, typed atg.vfs.VirtualFile. No setter is resolved, which matches the
            // absence of any setLogFile method block.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "logFile", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getLogFile", 
                                      null,
                                      "atg.vfs.VirtualFile"),
                    null);

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Hidden read-only value.
            descriptor.setHidden(true);

            // property descriptor are standard feature descriptors.
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.logFile:");
            th.printStackTrace();
        }            
        // generate property descriptor for defaultRoot
        try {
            // java.io.File property pairing getDefaultRoot and setDefaultRoot.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "defaultRoot", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getDefaultRoot", 
                                      null,
                                      "java.io.File"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setDefaultRoot", 
                                      new String[] { "java.io.File", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Visible and described.
            descriptor.setHidden(false);

            // property descriptor are standard feature descriptors.
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.defaultRoot.shortDescription"));
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.defaultRoot:");
            th.printStackTrace();
        }            
        // generate property descriptor for schedule
        try {
            // Schedule-typed property. Its type differs from the scheduler property's Scheduler
            // type, so swapping the type names would fail the type check.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "schedule", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getSchedule", 
                                      null,
                                      "atg.service.scheduler.Schedule"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setSchedule", 
                                      new String[] { "atg.service.scheduler.Schedule", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Visible, with a property description separate from the setSchedule one.
            descriptor.setHidden(false);

            // property descriptor are standard feature descriptors.
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.schedule.shortDescription"));
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.schedule:");
            th.printStackTrace();
        }            
        // generate property descriptor for dataItemThreshold
        try {
            // Primitive int on both sides; given as int, not Integer, to match the real
            // signatures.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "dataItemThreshold", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getDataItemThreshold", 
                                      null,
                                      "int"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setDataItemThreshold", 
                                      new String[] { "int", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Visible, keyed RotationAwareFormattingFileLogger.dataItemThreshold.shortDescription.
            descriptor.setHidden(false);

            // property descriptor are standard feature descriptors.
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.dataItemThreshold.shortDescription"));
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.dataItemThreshold:");
            th.printStackTrace();
        }            
        // generate property descriptor for encodeParamPropertyNames
        try {
            // A whole-array property built as a plain PropertyDescriptor rather than an
            // IndexedPropertyDescriptor, so tools treat the String array as one value.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "encodeParamPropertyNames", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getEncodeParamPropertyNames", 
                                      null,
                                      "java.lang.String[]"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setEncodeParamPropertyNames", 
                                      new String[] { "java.lang.String[]", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Hidden property.
            descriptor.setHidden(true);

            // property descriptor are standard feature descriptors.
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.encodeParamPropertyNames:");
            th.printStackTrace();
        }            
        // generate property descriptor for showDetailedErrorMessage
        try {
            // Boolean with an is-prefixed getter.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "showDetailedErrorMessage", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "isShowDetailedErrorMessage", 
                                      null,
                                      "boolean"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setShowDetailedErrorMessage", 
                                      new String[] { "boolean", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Visible and described.
            descriptor.setHidden(false);

            // property descriptor are standard feature descriptors.
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.showDetailedErrorMessage.shortDescription"));
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.showDetailedErrorMessage:");
            th.printStackTrace();
        }            
        // generate property descriptor for messageSource
        try {
            // Typed atg.service.datacollection.LogRotationMessageSource on both the getter and the
            // setter.
            PropertyDescriptor descriptor = new PropertyDescriptor(
                    "messageSource", 
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "getMessageSource", 
                                      null,
                                      "atg.service.datacollection.LogRotationMessageSource"),
                    methodReferenceFor(atg.service.datacollection.RotationAwareFormattingFileLogger.class,
                                      "setMessageSource", 
                                      new String[] { "atg.service.datacollection.LogRotationMessageSource", },
                                      "void"));

            // add property descriptor default values.
            descriptor.setBound(false);
            descriptor.setConstrained(false);
            descriptor.setPropertyEditorClass(null);
            descriptor.setExpert(false);
            // Visible, with a property-level description.
            descriptor.setHidden(false);

            // property descriptor are standard feature descriptors.
            descriptor.setShortDescription(mResourceBundle.getString("RotationAwareFormattingFileLogger.messageSource.shortDescription"));
            propertyDescriptorsMap.put(descriptor.getName(), descriptor);

        } catch (Throwable th) {
            System.err.println("Error adding property descriptor atg.service.datacollection.RotationAwareFormattingFileLogger.messageSource:");
            th.printStackTrace();
        }            
        // The map is complete here, minus any block that failed. mergeSuperclassPropertyBeanInfos
        // receives it with the logger class and shared instance, and its returned array becomes
        // the cached propertyDescriptors.
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(
            atg.service.datacollection.RotationAwareFormattingFileLogger.class, 
            beanInfo, 
            propertyDescriptorsMap);
    }

    //-------------------------------------
    // Methods
    //-------------------------------------
    /**
     * Get the bean descriptor.
     * @return the bean descriptor.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // Built lazily on the first call from any instance and cached in the static field. After
        // setBeanDescriptor(null), the next call rebuilds it.
        if (beanDescriptor == null) {
            // Generation stores its result in the static field itself, both directly and through
            // the setBeanDescriptor override, so nothing is assigned here.
            this.generateBeanDescriptorData();
        }
        // Returns the shared object, so changes a caller makes to it are visible to every other
        // caller.
        return beanDescriptor;
    }
    /**
     * Set the bean descriptor.
     * @param pBeanDescriptor the new bean descriptor.
     */
    @Override
    public void setBeanDescriptor ( BeanDescriptor pBeanDescriptor ) {
        // Writes the static field, so the new value replaces the descriptor for every instance of
        // this BeanInfo, not just this one.
        beanDescriptor = pBeanDescriptor;
    }

    /**
     * Get the Event set descriptors.
     * @return the EventSetDescriptor array.
     */
    @Override
    public EventSetDescriptor[] getEventSetDescriptors() {
    
        // If the merge returns null, the field stays null and every later call repeats the
        // generation.
        if (eventSetDescriptors == null) {
            this.generateEventSetDescriptorData();
        }
        // Shared array: every caller gets the same reference.
        return eventSetDescriptors;

    }

    /**
     * Set the list of EventSetDescriptors.
     * @param pEventSetDescriptors the EventSetDescriptor array.
     */
    @Override
    public void setEventSetDescriptors ( EventSetDescriptor[] pEventSetDescriptors ) {
        // Static write, shared by all instances. Passing null forces regeneration on the next get.
        eventSetDescriptors = pEventSetDescriptors;
    }

    /**
    * Get the list of MethodDescriptors.
    * @return the MethodDescriptor array.
    */
    @Override
    public MethodDescriptor[] getMethodDescriptors() {
        // Generated on first use. Each later call returns the cached array until a setter replaces
        // it.
        if (methodDescriptors == null)
            this.generateMethodDescriptorData();
        // Same array reference for every caller.
        return methodDescriptors;
    }

    /**
    * Set the list of MethodDescriptors.
    * @param pMethodDescriptors the MethodDescriptor array.
    */
    @Override
    public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
        // Replaces the cached method list for every instance. Setting null makes the next get
        // rebuild it from the blocks above.
        methodDescriptors = pMethodDescriptors;
    }

    /**
     * Get the list of PropertyDescriptors.
     * @return the PropertyDescriptor array.
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Generated on first use through the property blocks and the final merge.
        if (propertyDescriptors == null)
            this.generatePropertyDescriptorData();
        // Shared array reference.
        return propertyDescriptors;
    }

    /**
     * Set the list of PropertyDescriptors.
     * @param pPropertyDescriptors the PropertyDescriptor array.
     */
    @Override
    public void setPropertyDescriptors ( PropertyDescriptor[] pPropertyDescriptors ) {
        // Static write that replaces the property list for every instance. Null triggers
        // regeneration on the next get.
        propertyDescriptors = pPropertyDescriptors;
    }
}
