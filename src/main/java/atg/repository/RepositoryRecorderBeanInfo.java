/*
 * Supplies JavaBeans introspection metadata for atg.repository.RepositoryRecorder: a bean
 * descriptor plus event-set, method and property descriptors. Each public getter checks a static
 * cache field. When that field is null, the getter runs a private generate method that builds
 * descriptors for RepositoryRecorder's own members, passes them to a superclass-merge helper
 * inherited from GeneratedBeanInfo, and stores the result in the field. Every generate method
 * first calls getRepositoryRecorderBeanInfo, which loads the shared resource bundle, so the
 * short-description lookups that follow can read mResourceBundle directly. Because the caches are
 * static, all instances share one set of descriptors, and the public setters replace them for
 * every caller.
 */
package atg.repository;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Generated BeanInfo class for atg.repository.RepositoryRecorder.
 *
 */
public class RepositoryRecorderBeanInfo extends GeneratedBeanInfo {

    public static String beanInfoGeneratorVersion = "$Id$";
    
    /**
     * Shared copy of the BeanInfo class for the bean that corresponds to this beaninfo. getRepositoryRecorderBeanInfo() is the accessor method.
     */
    static RepositoryRecorderBeanInfo mBeanInfo;

    /**
     * BeanDescriptor cache field
     */
    static BeanDescriptor beanDescriptor;

    /**
     * Cache field for all of the EventSetDescriptors for atg.repository.RepositoryRecorder and superclasses
     */
    static EventSetDescriptor[] eventSetDescriptors;

    /**
     * Cache field for all of the MethodDescriptors for atg.repository.RepositoryRecorder and superclasses
     */
    static MethodDescriptor[] methodDescriptors;

    /**
     * Cache field for all of the PropertyDescriptors for atg.repository.RepositoryRecorder and superclasses
     */
    static PropertyDescriptor[] propertyDescriptors;

    /**
     * Shared copy of the resourcebundle object
     */
    static ResourceBundle mResourceBundle;

    /**
     * Loads the description bundle on the first call and returns the same object afterwards. The
     * check sits inside a class-level lock, so concurrent first callers never each call getBundle.
     * If the bundle can't be found, getBundle's MissingResourceException propagates out of the
     * calling generate method rather than being caught here.
     */
    private static synchronized ResourceBundle _initResourceBundle() {
        if (mResourceBundle == null) mResourceBundle = ResourceBundle.getBundle("atg.repository.RepositoryBeanInfoResources");
        return mResourceBundle;
    }

    /**
     * Accessor method for the BeanInfo class
     */
    private RepositoryRecorderBeanInfo getRepositoryRecorderBeanInfo() {
        // This call must come before any descriptor is built, because the generate methods call
        // mResourceBundle.getString directly and mResourceBundle stays null until the bundle is
        // loaded here. Without it, each getString would throw NullPointerException. That entry's
        // catch block would absorb the exception, and every descriptor with a short description
        // would be dropped, with only an error printed.
        _initResourceBundle();
        // Creates the shared instance lazily, and later calls return that same object. The object
        // is the target the merge helpers receive as _beanInfo.
        if (mBeanInfo == null)
            mBeanInfo = new RepositoryRecorderBeanInfo();
        return mBeanInfo;
    }

    /**
     * Generate the BeanDescriptor data
     */
    private void generateBeanDescriptorData() {
        RepositoryRecorderBeanInfo _beanInfo = getRepositoryRecorderBeanInfo();
        // Builds the bean descriptor from the bean class alone, with no customizer class.
        RepositoryRecorderBeanInfo.beanDescriptor = new BeanDescriptor(atg.repository.RepositoryRecorder.class);
        // setBeanDescriptor stores into the same static field just assigned, so this call and the
        // assignment above leave one and the same value in the cache.
        _beanInfo.setBeanDescriptor(beanDescriptor);
        // Runs after the descriptor is stored, so the merge helper receives the shared instance
        // with its bean descriptor already set. What it takes from superclasses is decided by
        // GeneratedBeanInfo.
        mergeSuperclassAttributeBeanInfos(atg.repository.RepositoryRecorder.class, _beanInfo);
    }

    /**
     * Generate the EventSetDescriptor data
     */
    private void generateEventSetDescriptorData() {
        RepositoryRecorderBeanInfo _beanInfo = getRepositoryRecorderBeanInfo();
        // The map starts empty and nothing is ever added, so RepositoryRecorder declares no event
        // sets of its own. The cached array is whatever the superclass merge returns for an empty
        // map.
        ConcurrentHashMap _eventSetDescriptorMap = new ConcurrentHashMap();
        RepositoryRecorderBeanInfo.eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.repository.RepositoryRecorder.class, _beanInfo, _eventSetDescriptorMap);
    }

    /**
     * Generate the MethodDescriptor data
     */
    private void generateMethodDescriptorData() {
        RepositoryRecorderBeanInfo _beanInfo = getRepositoryRecorderBeanInfo();
        // Collects this class's method descriptors keyed by signature string. ConcurrentHashMap
        // rejects a null key or value with NullPointerException, which the surrounding catch block
        // would absorb.
        ConcurrentHashMap _methodDescriptorMap = new ConcurrentHashMap();
        // Each method gets its own try block. A failure while building one entry, such as a lookup
        // that fails, a missing bundle key or a rejected map entry, is printed and skipped, and
        // the remaining descriptors are still registered.
        try {
            ParameterDescriptor _pd50000_Encoding = new ParameterDescriptor();
            _pd50000_Encoding.setName("pEncoding");
            // methodReferenceFor receives the class, the method name and the parameter type names
            // as strings. The ParameterDescriptor array lines up positionally with those
            // parameters: one entry here for the single String argument.
            MethodDescriptor md50000_setEncoding = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"setEncoding",new String[] {"java.lang.String"},null), new ParameterDescriptor[] {_pd50000_Encoding});
            md50000_setEncoding.setExpert(false);
            // Hidden marks the method as not meant for general display in tools. In this map, only
            // setLogFileName and setLogFilePath are left visible.
            md50000_setEncoding.setHidden(true);
            // Keying by the method's signature rather than its bare name keeps overloads apart. A
            // later descriptor with an identical signature would replace the earlier one.
            _methodDescriptorMap.put(methodSignature(md50000_setEncoding.getMethod()),md50000_setEncoding);
        } catch (Throwable pThrowable) {
            // The failing method is named on standard error, followed by the stack trace. Nothing
            // is rethrown, so a caller notices the failure only through the missing descriptor.
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.setEncoding:");
            pThrowable.printStackTrace();
        }
        try {
            // No-argument methods pass null instead of a parameter-type array, and use the
            // MethodDescriptor constructor that takes no parameter descriptors.
            MethodDescriptor md50001_getEncoding = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"getEncoding",null,null));
            md50001_getEncoding.setExpert(false);
            md50001_getEncoding.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50001_getEncoding.getMethod()),md50001_getEncoding);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.getEncoding:");
            pThrowable.printStackTrace();
        }
        try {
            ParameterDescriptor _pd50002_Repository = new ParameterDescriptor();
            _pd50002_Repository.setName("pRepository");
            MethodDescriptor md50002_setRepository = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"setRepository",new String[] {"atg.repository.Repository"},null), new ParameterDescriptor[] {_pd50002_Repository});
            md50002_setRepository.setExpert(false);
            md50002_setRepository.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50002_setRepository.getMethod()),md50002_setRepository);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.setRepository:");
            pThrowable.printStackTrace();
        }
        try {
            MethodDescriptor md50003_getRepository = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"getRepository",null,null));
            md50003_getRepository.setExpert(false);
            md50003_getRepository.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50003_getRepository.getMethod()),md50003_getRepository);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.getRepository:");
            pThrowable.printStackTrace();
        }
        try {
            MethodDescriptor md50004_isRecording = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"isRecording",null,null));
            md50004_isRecording.setExpert(false);
            md50004_isRecording.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50004_isRecording.getMethod()),md50004_isRecording);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.isRecording:");
            pThrowable.printStackTrace();
        }
        try {
            ParameterDescriptor _pd50005_LogFileName = new ParameterDescriptor();
            _pd50005_LogFileName.setName("pLogFileName");
            // The parameter's description is fetched before the method descriptor is created. A
            // missing bundle key therefore throws MissingResourceException here and drops the
            // whole setLogFileName entry, not just its description.
            _pd50005_LogFileName.setShortDescription(mResourceBundle.getString("RepositoryRecorder.setLogFileName.param0.shortDescription"));
            MethodDescriptor md50005_setLogFileName = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"setLogFileName",new String[] {"java.lang.String"},null), new ParameterDescriptor[] {_pd50005_LogFileName});
            md50005_setLogFileName.setExpert(false);
            // Together with setLogFilePath, this is one of only two visible method descriptors.
            // They are also the only two given a method-level short description.
            md50005_setLogFileName.setHidden(false);
            md50005_setLogFileName.setShortDescription(mResourceBundle.getString("RepositoryRecorder.setLogFileName.shortDescription"));
            _methodDescriptorMap.put(methodSignature(md50005_setLogFileName.getMethod()),md50005_setLogFileName);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.setLogFileName:");
            pThrowable.printStackTrace();
        }
        try {
            MethodDescriptor md50006_getLogFileName = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"getLogFileName",null,null));
            md50006_getLogFileName.setExpert(false);
            md50006_getLogFileName.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50006_getLogFileName.getMethod()),md50006_getLogFileName);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.getLogFileName:");
            pThrowable.printStackTrace();
        }
        try {
            ParameterDescriptor _pd50007_LogFilePath = new ParameterDescriptor();
            _pd50007_LogFilePath.setName("pLogFilePath");
            _pd50007_LogFilePath.setShortDescription(mResourceBundle.getString("RepositoryRecorder.setLogFilePath.param0.shortDescription"));
            // The parameter type is given as java.io.File. A String would not resolve this setter,
            // even though the related setLogFileName takes a String.
            MethodDescriptor md50007_setLogFilePath = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"setLogFilePath",new String[] {"java.io.File"},null), new ParameterDescriptor[] {_pd50007_LogFilePath});
            md50007_setLogFilePath.setExpert(false);
            md50007_setLogFilePath.setHidden(false);
            md50007_setLogFilePath.setShortDescription(mResourceBundle.getString("RepositoryRecorder.setLogFilePath.shortDescription"));
            _methodDescriptorMap.put(methodSignature(md50007_setLogFilePath.getMethod()),md50007_setLogFilePath);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.setLogFilePath:");
            pThrowable.printStackTrace();
        }
        try {
            MethodDescriptor md50008_getLogFilePath = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"getLogFilePath",null,null));
            md50008_getLogFilePath.setExpert(false);
            md50008_getLogFilePath.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50008_getLogFilePath.getMethod()),md50008_getLogFilePath);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.getLogFilePath:");
            pThrowable.printStackTrace();
        }
        try {
            MethodDescriptor md50009_doStopService = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"doStopService",null,null));
            md50009_doStopService.setExpert(false);
            md50009_doStopService.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50009_doStopService.getMethod()),md50009_doStopService);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.doStopService:");
            pThrowable.printStackTrace();
        }
        try {
            MethodDescriptor md50010_startRecording = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"startRecording",null,null));
            md50010_startRecording.setExpert(false);
            md50010_startRecording.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50010_startRecording.getMethod()),md50010_startRecording);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.startRecording:");
            pThrowable.printStackTrace();
        }
        try {
            MethodDescriptor md50011_stopRecording = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"stopRecording",null,null));
            md50011_stopRecording.setExpert(false);
            md50011_stopRecording.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50011_stopRecording.getMethod()),md50011_stopRecording);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.stopRecording:");
            pThrowable.printStackTrace();
        }
        try {
            MethodDescriptor md50012_addListeners = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"addListeners",null,null));
            md50012_addListeners.setExpert(false);
            md50012_addListeners.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50012_addListeners.getMethod()),md50012_addListeners);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.addListeners:");
            pThrowable.printStackTrace();
        }
        try {
            MethodDescriptor md50013_removeListeners = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"removeListeners",null,null));
            md50013_removeListeners.setExpert(false);
            md50013_removeListeners.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50013_removeListeners.getMethod()),md50013_removeListeners);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.removeListeners:");
            pThrowable.printStackTrace();
        }
        try {
            ParameterDescriptor _pd50014_Event = new ParameterDescriptor();
            _pd50014_Event.setName("pEvent");
            // The propertiesChanged and queryExecuted callbacks each take one event parameter,
            // named pEvent, and both stay hidden.
            MethodDescriptor md50014_propertiesChanged = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"propertiesChanged",new String[] {"atg.repository.PropertiesChangedEvent"},null), new ParameterDescriptor[] {_pd50014_Event});
            md50014_propertiesChanged.setExpert(false);
            md50014_propertiesChanged.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50014_propertiesChanged.getMethod()),md50014_propertiesChanged);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.propertiesChanged:");
            pThrowable.printStackTrace();
        }
        try {
            ParameterDescriptor _pd50015_Event = new ParameterDescriptor();
            _pd50015_Event.setName("pEvent");
            MethodDescriptor md50015_queryExecuted = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"queryExecuted",new String[] {"atg.repository.QueryEvent"},null), new ParameterDescriptor[] {_pd50015_Event});
            md50015_queryExecuted.setExpert(false);
            md50015_queryExecuted.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50015_queryExecuted.getMethod()),md50015_queryExecuted);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.queryExecuted:");
            pThrowable.printStackTrace();
        }
        try {
            ParameterDescriptor _pd50016_Info = new ParameterDescriptor();
            _pd50016_Info.setName("pInfo");
            // logAndRemove stays hidden, yet both of its parameter descriptions come from the
            // bundle. If either key is missing, the entry is dropped even though tools would not
            // show it.
            _pd50016_Info.setShortDescription(mResourceBundle.getString("RepositoryRecorder.logAndRemove.param0.shortDescription"));
            ParameterDescriptor _pd50017_Status = new ParameterDescriptor();
            _pd50017_Status.setName("pStatus");
            _pd50017_Status.setShortDescription(mResourceBundle.getString("RepositoryRecorder.logAndRemove.param1.shortDescription"));
            // The type names, atg.repository.LogTransactionInfo and the primitive written as
            // "int", select the two-argument method. The two parameter descriptors follow the same
            // order.
            MethodDescriptor md50016_logAndRemove = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"logAndRemove",new String[] {"atg.repository.LogTransactionInfo","int"},null), new ParameterDescriptor[] {_pd50016_Info,_pd50017_Status});
            md50016_logAndRemove.setExpert(false);
            md50016_logAndRemove.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50016_logAndRemove.getMethod()),md50016_logAndRemove);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.logAndRemove:");
            pThrowable.printStackTrace();
        }
        try {
            ParameterDescriptor _pd50018_LogInfo = new ParameterDescriptor();
            _pd50018_LogInfo.setName("pLogInfo");
            ParameterDescriptor _pd50019_Status = new ParameterDescriptor();
            _pd50019_Status.setName("pStatus");
            // Takes the same parameter types as logAndRemove, but its parameter descriptors carry
            // names only, so building this entry needs no bundle lookup.
            MethodDescriptor md50018_logEvents = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"logEvents",new String[] {"atg.repository.LogTransactionInfo","int"},null), new ParameterDescriptor[] {_pd50018_LogInfo,_pd50019_Status});
            md50018_logEvents.setExpert(false);
            md50018_logEvents.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50018_logEvents.getMethod()),md50018_logEvents);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.logEvents:");
            pThrowable.printStackTrace();
        }
        try {
            ParameterDescriptor _pd50020_Event = new ParameterDescriptor();
            _pd50020_Event.setName("pEvent");
            MethodDescriptor md50020_logLoneEvent = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"logLoneEvent",new String[] {"java.util.EventObject"},null), new ParameterDescriptor[] {_pd50020_Event});
            md50020_logLoneEvent.setExpert(false);
            md50020_logLoneEvent.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50020_logLoneEvent.getMethod()),md50020_logLoneEvent);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.logLoneEvent:");
            pThrowable.printStackTrace();
        }
        try {
            ParameterDescriptor _pd50021_Event = new ParameterDescriptor();
            _pd50021_Event.setName("pEvent");
            MethodDescriptor md50021_logEvent = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"logEvent",new String[] {"java.util.EventObject"},null), new ParameterDescriptor[] {_pd50021_Event});
            md50021_logEvent.setExpert(false);
            md50021_logEvent.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50021_logEvent.getMethod()),md50021_logEvent);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.logEvent:");
            pThrowable.printStackTrace();
        }
        try {
            MethodDescriptor md50022_logTransactionStart = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"logTransactionStart",null,null));
            md50022_logTransactionStart.setExpert(false);
            md50022_logTransactionStart.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50022_logTransactionStart.getMethod()),md50022_logTransactionStart);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.logTransactionStart:");
            pThrowable.printStackTrace();
        }
        try {
            MethodDescriptor md50023_logTransactionEnd = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"logTransactionEnd",null,null));
            md50023_logTransactionEnd.setExpert(false);
            md50023_logTransactionEnd.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50023_logTransactionEnd.getMethod()),md50023_logTransactionEnd);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.logTransactionEnd:");
            pThrowable.printStackTrace();
        }
        try {
            MethodDescriptor md50024_logRollback = new MethodDescriptor(methodReferenceFor(atg.repository.RepositoryRecorder.class,"logRollback",null,null));
            md50024_logRollback.setExpert(false);
            md50024_logRollback.setHidden(true);
            _methodDescriptorMap.put(methodSignature(md50024_logRollback.getMethod()),md50024_logRollback);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding method descriptor atg.repository.RepositoryRecorder.logRollback:");
            pThrowable.printStackTrace();
        }
        // Runs after every try block, so the cached array is assigned from the merge result even
        // when some entries failed. Failed entries are simply absent from the map passed in.
        RepositoryRecorderBeanInfo.methodDescriptors = mergeSuperclassMethodBeanInfos(atg.repository.RepositoryRecorder.class, _beanInfo, _methodDescriptorMap);
    }

    /**
     * Generate the PropertyDescriptor data
     */
    private void generatePropertyDescriptorData() {
        RepositoryRecorderBeanInfo _beanInfo = getRepositoryRecorderBeanInfo();
        // Property descriptors are keyed by property name, so each name appears at most once in
        // the map.
        ConcurrentHashMap _propertyDescriptorMap = new ConcurrentHashMap();
        try {
            // Both accessor lookups here also pass a return type name, "java.io.File" for the
            // getter and "void" for the setter; the method descriptors above pass null instead.
            // The PropertyDescriptor constructor throws IntrospectionException if the read and
            // write methods don't fit together, and the catch below then skips this property.
            PropertyDescriptor pd100000_LogFilePath = new PropertyDescriptor("logFilePath", methodReferenceFor(atg.repository.RepositoryRecorder.class,"getLogFilePath",null,"java.io.File"), methodReferenceFor(atg.repository.RepositoryRecorder.class,"setLogFilePath",new String[] {"java.io.File"},"void"));
            // Neither bound nor constrained, so the descriptor promises no property-change or
            // vetoable-change events for this property.
            pd100000_LogFilePath.setBound(false);
            pd100000_LogFilePath.setConstrained(false);
            // A null editor class leaves no custom property editor on the descriptor.
            pd100000_LogFilePath.setPropertyEditorClass(null);
            pd100000_LogFilePath.setExpert(false);
            // One of only two visible properties, together with logFileName. Both carry a short
            // description from the bundle.
            pd100000_LogFilePath.setHidden(false);
            pd100000_LogFilePath.setShortDescription(mResourceBundle.getString("RepositoryRecorder.logFilePath.shortDescription"));
            _propertyDescriptorMap.put(pd100000_LogFilePath.getName(),pd100000_LogFilePath);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding property descriptor atg.repository.RepositoryRecorder.logFilePath:");
            pThrowable.printStackTrace();
        }
        try {
            // Read-only: the write method is null, so tools can read recording but not set it. It
            // is also hidden, and without a description it needs no bundle lookup.
            PropertyDescriptor pd100001_Recording = new PropertyDescriptor("recording", methodReferenceFor(atg.repository.RepositoryRecorder.class,"isRecording",null,"boolean"), null);
            pd100001_Recording.setBound(false);
            pd100001_Recording.setConstrained(false);
            pd100001_Recording.setPropertyEditorClass(null);
            pd100001_Recording.setExpert(false);
            pd100001_Recording.setHidden(true);
            _propertyDescriptorMap.put(pd100001_Recording.getName(),pd100001_Recording);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding property descriptor atg.repository.RepositoryRecorder.recording:");
            pThrowable.printStackTrace();
        }
        try {
            // Read and write accessors are both resolved, but the property is hidden, matching the
            // hidden getRepository and setRepository method descriptors above.
            PropertyDescriptor pd100002_Repository = new PropertyDescriptor("repository", methodReferenceFor(atg.repository.RepositoryRecorder.class,"getRepository",null,"atg.repository.Repository"), methodReferenceFor(atg.repository.RepositoryRecorder.class,"setRepository",new String[] {"atg.repository.Repository"},"void"));
            pd100002_Repository.setBound(false);
            pd100002_Repository.setConstrained(false);
            pd100002_Repository.setPropertyEditorClass(null);
            pd100002_Repository.setExpert(false);
            pd100002_Repository.setHidden(true);
            _propertyDescriptorMap.put(pd100002_Repository.getName(),pd100002_Repository);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding property descriptor atg.repository.RepositoryRecorder.repository:");
            pThrowable.printStackTrace();
        }
        try {
            // Resolves the String getter and the setter with a void return type. This visible
            // property's description comes from the bundle, so a missing key drops the property.
            PropertyDescriptor pd100003_LogFileName = new PropertyDescriptor("logFileName", methodReferenceFor(atg.repository.RepositoryRecorder.class,"getLogFileName",null,"java.lang.String"), methodReferenceFor(atg.repository.RepositoryRecorder.class,"setLogFileName",new String[] {"java.lang.String"},"void"));
            pd100003_LogFileName.setBound(false);
            pd100003_LogFileName.setConstrained(false);
            pd100003_LogFileName.setPropertyEditorClass(null);
            pd100003_LogFileName.setExpert(false);
            pd100003_LogFileName.setHidden(false);
            pd100003_LogFileName.setShortDescription(mResourceBundle.getString("RepositoryRecorder.logFileName.shortDescription"));
            _propertyDescriptorMap.put(pd100003_LogFileName.getName(),pd100003_LogFileName);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding property descriptor atg.repository.RepositoryRecorder.logFileName:");
            pThrowable.printStackTrace();
        }
        try {
            // Hidden and given no short description, so building this entry does not depend on the
            // bundle.
            PropertyDescriptor pd100004_Encoding = new PropertyDescriptor("encoding", methodReferenceFor(atg.repository.RepositoryRecorder.class,"getEncoding",null,"java.lang.String"), methodReferenceFor(atg.repository.RepositoryRecorder.class,"setEncoding",new String[] {"java.lang.String"},"void"));
            pd100004_Encoding.setBound(false);
            pd100004_Encoding.setConstrained(false);
            pd100004_Encoding.setPropertyEditorClass(null);
            pd100004_Encoding.setExpert(false);
            pd100004_Encoding.setHidden(true);
            _propertyDescriptorMap.put(pd100004_Encoding.getName(),pd100004_Encoding);
        } catch (Throwable pThrowable) {
            System.err.println("Error adding property descriptor atg.repository.RepositoryRecorder.encoding:");
            pThrowable.printStackTrace();
        }
        // As with methods, the merge runs over whichever entries survived. The map passed in holds
        // at most five properties from RepositoryRecorder itself.
        RepositoryRecorderBeanInfo.propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.repository.RepositoryRecorder.class, _beanInfo, _propertyDescriptorMap);
    }

    /**
     * This method returns the BeanDescriptor data
     */
    public BeanDescriptor getBeanDescriptor() {
        // Builds the descriptor only when the cache is null, that is on first use or after
        // setBeanDescriptor(null). A non-null value placed by the setter is returned as is.
        if (beanDescriptor == null)
            generateBeanDescriptorData();
        return beanDescriptor;
    }

    /**
     * Sets the BeanDescriptor field
     */
    public void setBeanDescriptor(BeanDescriptor pNewValue) {
        // Writes the static cache, so every instance sees the new value. Passing null makes the
        // next getBeanDescriptor rebuild it.
        RepositoryRecorderBeanInfo.beanDescriptor = pNewValue;
    }

    /**
     * This method returns the EventSetDescriptor data
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        // Returns whatever the merge produced, since this class contributes an empty map of event
        // sets.
        if (eventSetDescriptors == null)
            generateEventSetDescriptorData();
        return eventSetDescriptors;
    }

    /**
     * Sets the EventSetDescriptor field
     */
    public void setEventSetDescriptors(EventSetDescriptor[] pNewValue) {
        // Replaces the shared event-set array for all instances. Null causes regeneration on the
        // next getEventSetDescriptors call.
        RepositoryRecorderBeanInfo.eventSetDescriptors = pNewValue;
    }

    /**
     * This method returns the MethodDescriptor data
     */
    public MethodDescriptor[] getMethodDescriptors() {
        // Returns the cached array itself rather than a copy, so every caller receives the same
        // array object.
        if (methodDescriptors == null)
            generateMethodDescriptorData();
        return methodDescriptors;
    }

    /**
     * Sets the MethodDescriptor field
     */
    public void setMethodDescriptors(MethodDescriptor[] pNewValue) {
        // Overrides the generated method list for all instances. Null makes the next
        // getMethodDescriptors call run generateMethodDescriptorData again.
        RepositoryRecorderBeanInfo.methodDescriptors = pNewValue;
    }

    /**
     * This method returns the PropertyDescriptor data
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Generates once, then serves the shared array. Generation also loads the resource bundle
        // if it isn't loaded yet.
        if (propertyDescriptors == null)
            generatePropertyDescriptorData();
        return propertyDescriptors;
    }

    /**
     * Sets the PropertyDescriptor field
     */
    public void setPropertyDescriptors(PropertyDescriptor[] pNewValue) {
        // Writes the same static cache the getter reads. Setting null forces
        // generatePropertyDescriptorData to run again on the next get.
        RepositoryRecorderBeanInfo.propertyDescriptors = pNewValue;
    }
}
