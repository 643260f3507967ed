/*
 * Supplies JavaBeans introspection data for TypedEventDataListener: a bean descriptor, event sets,
 * method descriptors and property descriptors. Each is built on the first call to its public
 * getter and then cached in a static field shared by every instance. Each generate method first
 * fetches the lazily created singleton, which also loads the resource bundle that the later
 * short-description lookups read. It then fills a map with one descriptor per method or property
 * and hands that map to an inherited merge helper, whose result becomes the cached array. Every
 * descriptor is built in its own try block, so a reflection or bundle failure prints a message and
 * drops only that one entry. Only the logEvents and disabledTypes properties and their setters are
 * left visible with localized descriptions; everything else is marked hidden.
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
 * The getters can be called on any instance, but what they build is stored in static fields and
 * assembled against the mBeanInfo singleton rather than against this. So every instance reports
 * the same arrays, and a setter call on one instance changes what all the others return.
 */
public class TypedEventDataListenerBeanInfo extends GeneratedBeanInfo {
    public static String beanInfoGeneratorVersion =
      "$Id$";

    /**
     * Single shared instance passed to setBeanDescriptor and to every merge helper. It is created
     * on first use by getTypedEventDataListenerBeanInfo, and no code in this class replaces it
     * afterwards.
     */
    static TypedEventDataListenerBeanInfo mBeanInfo = null;
    /**
     * Cached descriptor data; null means not built yet. Each public getter rebuilds its value
     * while the field is null, including after a setter has stored null into it.
     */
    static BeanDescriptor beanDescriptor;
    static EventSetDescriptor[] eventSetDescriptors;
    static MethodDescriptor[] methodDescriptors;
    static PropertyDescriptor[] propertyDescriptors;
    /**
     * Loaded once by _initResourceBundle and then read directly by the generate methods. It must
     * be set before any getString call below, otherwise those calls would be made on a null field.
     */
    static ResourceBundle mResourceBundle;

    /**
     * Synchronized on the class, so concurrent first callers cannot both run the load; once the
     * field is set, later calls just return it. ResourceBundle.getBundle throws
     * MissingResourceException when no bundle of that base name can be found. Callers invoke this
     * outside their try blocks, so that exception leaves the generate method and the public getter
     * that started it.
     */
    static private synchronized ResourceBundle _initResourceBundle() {
        if(mResourceBundle == null)
            mResourceBundle  = ResourceBundle.getBundle 
              ("atg.service.datacollection.DatacollectionBeanInfoResources");
        return mResourceBundle;
    }

    /**
     * Loads the bundle before returning the singleton, which is why every generate method calls
     * this as its first step. Moving any getString call ahead of it would read mResourceBundle
     * while it may still be null. The singleton is created only when mBeanInfo is null, so every
     * later call returns the same object.
     */
    private TypedEventDataListenerBeanInfo getTypedEventDataListenerBeanInfo() {
        _initResourceBundle();

        if (mBeanInfo == null)
            mBeanInfo = new TypedEventDataListenerBeanInfo ();

        return mBeanInfo;
    }

    /**
     * Builds the descriptor for the TypedEventDataListener class itself. setBeanDescriptor on the
     * singleton writes the same static field that was just assigned, so the two stores agree. The
     * merge call then runs with that descriptor already in place.
     */
    private void generateBeanDescriptorData() {
        TypedEventDataListenerBeanInfo bi = getTypedEventDataListenerBeanInfo ();

        beanDescriptor = new BeanDescriptor (TypedEventDataListener.class);
        bi.setBeanDescriptor (beanDescriptor);

        // mergeSuperclassAttributeBeanInfos is inherited from GeneratedBeanInfo and receives the
        // bean class and the singleton, not this instance.
        mergeSuperclassAttributeBeanInfos(TypedEventDataListener.class, bi);
    }


    /**
     * Contributes no event sets of its own. The map passed to the merge stays empty, so the cached
     * array is whatever mergeSuperclassEventSetBeanInfos returns for the class and the singleton.
     */
    private void generateEventSetDescriptorData() {
        TypedEventDataListenerBeanInfo bi = getTypedEventDataListenerBeanInfo ();

        ConcurrentHashMap m = new ConcurrentHashMap();
        

        eventSetDescriptors = mergeSuperclassEventSetBeanInfos(TypedEventDataListener.class, bi, m);
    }


    /**
     * Builds one MethodDescriptor per listed method, keys each one by methodSignature of its
     * reflected Method, then merges the map with superclass data into methodDescriptors. Every
     * block follows the same steps: an optional named ParameterDescriptor, a lookup by method name
     * and parameter type names, expert off, hidden set, an optional short description, then the
     * store. Because each block catches Throwable on its own, a failing block prints the method
     * name and a stack trace and the next block still runs.
     */
    private void generateMethodDescriptorData() {
        TypedEventDataListenerBeanInfo bi = getTypedEventDataListenerBeanInfo ();

        MethodDescriptor md = null;
        // Keyed by method signature, so putting a second descriptor with an equal signature would
        // replace the first instead of adding an entry.
        ConcurrentHashMap m = new ConcurrentHashMap();
        
        // Reused across blocks. Each block that needs a parameter assigns a fresh
        // ParameterDescriptor before using it, so no name or description carries over from one
        // method to the next.
        ParameterDescriptor pd = null;
        

        // setLogEvents is one of only two methods left visible, and these two are the only ones
        // with a method-level short description. The parameter description is fetched before the
        // method is looked up. If the key
        // TypedEventDataListener.setLogEvents.param0.shortDescription is missing, getString throws
        // MissingResourceException, the catch prints the error, and no setLogEvents entry reaches
        // the map at all.
        try {
            pd = new ParameterDescriptor();
            pd.setName ( "pLogEvents" );
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.setLogEvents.param0.shortDescription" ) );
                
            // The third argument lists the parameter type names as strings, here the primitive
            // name boolean. The fourth argument is null for every method descriptor; only the
            // property accessors further down pass a return type name there.
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "setLogEvents", new String [] {"boolean"}, null), new ParameterDescriptor [] { pd } );
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.setLogEvents.shortDescription" ) );

            // Runs only after every call above has succeeded, so a partly configured descriptor
            // never reaches the map.
            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.setLogEvents:" );
            x.printStackTrace();
        }

        // Methods without parameters pass null for the type names and get no ParameterDescriptor
        // array, so no parameter names or descriptions are recorded for them. isLogEvents is
        // hidden even though its setter is visible; the logEvents property built below still uses
        // both accessors.
        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "isLogEvents", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.isLogEvents:" );
            x.printStackTrace();
        }

        // The array parameter is given as java.lang.String[], the same source-style name used for
        // the disabledTypes property accessors later. This is the second visible method and the
        // second one with a method-level description.
        try {
            pd = new ParameterDescriptor();
            pd.setName ( "pDisabledTypes" );
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.setDisabledTypes.param0.shortDescription" ) );
                
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "setDisabledTypes", new String [] {"java.lang.String[]"}, null), new ParameterDescriptor [] { pd } );
            md.setExpert(false);
            md.setHidden(false);
            md.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.setDisabledTypes.shortDescription" ) );

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.setDisabledTypes:" );
            x.printStackTrace();
        }

        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "getDisabledTypes", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.getDisabledTypes:" );
            x.printStackTrace();
        }

        // There is no matching setter entry for getDisabledTypesCollection in this list, and its
        // property below is built read-only.
        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "getDisabledTypesCollection", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.getDisabledTypesCollection:" );
            x.printStackTrace();
        }

        // From setBlocking onward, every method is hidden and has no method-level description. The
        // setters still look up a parameter description in the bundle, so a missing param0 key
        // still drops the whole entry, even for a hidden method.
        try {
            pd = new ParameterDescriptor();
            pd.setName ( "pBlocking" );
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.setBlocking.param0.shortDescription" ) );
                
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "setBlocking", new String [] {"boolean"}, null), new ParameterDescriptor [] { pd } );
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.setBlocking:" );
            x.printStackTrace();
        }

        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "isBlocking", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.isBlocking:" );
            x.printStackTrace();
        }

        try {
            pd = new ParameterDescriptor();
            pd.setName ( "pBufferSize" );
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.setBufferSize.param0.shortDescription" ) );
                
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "setBufferSize", new String [] {"int"}, null), new ParameterDescriptor [] { pd } );
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.setBufferSize:" );
            x.printStackTrace();
        }

        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "getBufferSize", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.getBufferSize:" );
            x.printStackTrace();
        }

        // getDataItemCount has no setter in this list; the dataItemCount property below is
        // read-only to match.
        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "getDataItemCount", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.getDataItemCount:" );
            x.printStackTrace();
        }

        try {
            pd = new ParameterDescriptor();
            pd.setName ( "pDataItemThreshold" );
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.setDataItemThreshold.param0.shortDescription" ) );
                
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "setDataItemThreshold", new String [] {"int"}, null), new ParameterDescriptor [] { pd } );
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.setDataItemThreshold:" );
            x.printStackTrace();
        }

        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "getDataItemThreshold", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.getDataItemThreshold:" );
            x.printStackTrace();
        }

        // Parameter types outside java.lang are given by fully qualified name, here
        // atg.service.datacollection.DataListener. If the lookup for that type throws anything,
        // the Throwable catch reports it and skips only this method.
        try {
            pd = new ParameterDescriptor();
            pd.setName ( "pDefaultListener" );
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.setDefaultListener.param0.shortDescription" ) );
                
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "setDefaultListener", new String [] {"atg.service.datacollection.DataListener"}, null), new ParameterDescriptor [] { pd } );
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.setDefaultListener:" );
            x.printStackTrace();
        }

        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "getDefaultListener", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.getDefaultListener:" );
            x.printStackTrace();
        }

        try {
            pd = new ParameterDescriptor();
            pd.setName ( "pEventTypeToListenerMap" );
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.setEventTypeToListenerMap.param0.shortDescription" ) );
                
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "setEventTypeToListenerMap", new String [] {"atg.nucleus.ServiceMap"}, null), new ParameterDescriptor [] { pd } );
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.setEventTypeToListenerMap:" );
            x.printStackTrace();
        }

        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "getEventTypeToListenerMap", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.getEventTypeToListenerMap:" );
            x.printStackTrace();
        }

        try {
            pd = new ParameterDescriptor();
            pd.setName ( "pJobDescription" );
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.setJobDescription.param0.shortDescription" ) );
                
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "setJobDescription", new String [] {"java.lang.String"}, null), new ParameterDescriptor [] { pd } );
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.setJobDescription:" );
            x.printStackTrace();
        }

        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "getJobDescription", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.getJobDescription:" );
            x.printStackTrace();
        }

        try {
            pd = new ParameterDescriptor();
            pd.setName ( "pJobName" );
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.setJobName.param0.shortDescription" ) );
                
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "setJobName", new String [] {"java.lang.String"}, null), new ParameterDescriptor [] { pd } );
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.setJobName:" );
            x.printStackTrace();
        }

        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "getJobName", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.getJobName:" );
            x.printStackTrace();
        }

        // setSchedule and setScheduler take different types, atg.service.scheduler.Schedule and
        // atg.service.scheduler.Scheduler, and use different parameter names, so their entries
        // differ in signature as well as in name.
        try {
            pd = new ParameterDescriptor();
            pd.setName ( "pSchedule" );
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.setSchedule.param0.shortDescription" ) );
                
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "setSchedule", new String [] {"atg.service.scheduler.Schedule"}, null), new ParameterDescriptor [] { pd } );
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.setSchedule:" );
            x.printStackTrace();
        }

        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "getSchedule", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.getSchedule:" );
            x.printStackTrace();
        }

        try {
            pd = new ParameterDescriptor();
            pd.setName ( "pScheduler" );
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.setScheduler.param0.shortDescription" ) );
                
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "setScheduler", new String [] {"atg.service.scheduler.Scheduler"}, null), new ParameterDescriptor [] { pd } );
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.setScheduler:" );
            x.printStackTrace();
        }

        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "getScheduler", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.getScheduler:" );
            x.printStackTrace();
        }

        // Like the other object-typed setters, the javax.transaction.TransactionManager parameter
        // is named by its full class name and described from the bundle under the
        // setTransactionManager param0 key.
        try {
            pd = new ParameterDescriptor();
            pd.setName ( "pTransactionManager" );
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.setTransactionManager.param0.shortDescription" ) );
                
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "setTransactionManager", new String [] {"javax.transaction.TransactionManager"}, null), new ParameterDescriptor [] { pd } );
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.setTransactionManager:" );
            x.printStackTrace();
        }

        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "getTransactionManager", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.getTransactionManager:" );
            x.printStackTrace();
        }

        try {
            pd = new ParameterDescriptor();
            pd.setName ( "pTransactionSize" );
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.setTransactionSize.param0.shortDescription" ) );
                
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "setTransactionSize", new String [] {"int"}, null), new ParameterDescriptor [] { pd } );
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.setTransactionSize:" );
            x.printStackTrace();
        }

        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "getTransactionSize", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.getTransactionSize:" );
            x.printStackTrace();
        }

        // addDataItem takes a single java.lang.Object parameter named pDataItem. Its description
        // comes from the bundle key with the addDataItem prefix rather than a set or get prefix.
        try {
            pd = new ParameterDescriptor();
            pd.setName ( "pDataItem" );
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.addDataItem.param0.shortDescription" ) );
                
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "addDataItem", new String [] {"java.lang.Object"}, null), new ParameterDescriptor [] { pd } );
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.addDataItem:" );
            x.printStackTrace();
        }

        // doStartService, doStopService and flush take no arguments. Like every method from
        // setBlocking on, they are registered hidden without descriptions, so they carry no bundle
        // lookups and can fail only in the method lookup itself.
        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "doStartService", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.doStartService:" );
            x.printStackTrace();
        }

        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "doStopService", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.doStopService:" );
            x.printStackTrace();
        }

        try {
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "flush", null, null));
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.flush:" );
            x.printStackTrace();
        }

        // logEvent takes an atg.service.datacollection.TypedEvent. Its parameter description is
        // looked up before the method, so, as with the setters, a missing key drops the entry.
        try {
            pd = new ParameterDescriptor();
            pd.setName ( "pEvent" );
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.logEvent.param0.shortDescription" ) );
                
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "logEvent", new String [] {"atg.service.datacollection.TypedEvent"}, null), new ParameterDescriptor [] { pd } );
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.logEvent:" );
            x.printStackTrace();
        }

        // performScheduledTask is the only entry with two parameters. The ParameterDescriptor
        // array must list pd and pd1 in the same order as the type names: Scheduler first, then
        // ScheduledJob. Neither parameter gets a description, so this block makes no bundle
        // lookups.
        try {
            pd = new ParameterDescriptor();
            pd.setName ( "pScheduler" );
            ParameterDescriptor pd1 = new ParameterDescriptor();
            pd1.setName ( "pJob" );
                
            md = new MethodDescriptor
              (methodReferenceFor (TypedEventDataListener.class, "performScheduledTask", new String [] {"atg.service.scheduler.Scheduler","atg.service.scheduler.ScheduledJob"}, null), new ParameterDescriptor [] { pd, pd1 } );
            md.setExpert(false);
            md.setHidden(true);

            m.put
              (methodSignature(md.getMethod()), md);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding method descriptor atg.service.datacollection.TypedEventDataListener.performScheduledTask:" );
            x.printStackTrace();
        }

        // The merge receives the class, the singleton and the filled map, and its result becomes
        // the cached array. Entries skipped by a caught failure are simply absent from what this
        // class contributes.
        methodDescriptors = mergeSuperclassMethodBeanInfos(TypedEventDataListener.class, bi, m);
    }


    /**
     * Builds one PropertyDescriptor per property from its reflected read and write methods, keyed
     * by property name, then merges with superclass data. The java.beans PropertyDescriptor
     * constructor checks the accessors and throws IntrospectionException when, for example, the
     * read and write types disagree. The per-block catch turns that into a printed message and a
     * missing property.
     */
    private void generatePropertyDescriptorData() {
        TypedEventDataListenerBeanInfo bi = getTypedEventDataListenerBeanInfo ();

        PropertyDescriptor pd = null;
        ConcurrentHashMap m = new ConcurrentHashMap();
        

        // Passing null as the write method makes dataItemCount read-only. Here methodReferenceFor
        // gets the expected return type name, int, as its fourth argument, where the method
        // descriptors above passed null.
        try {
            pd = new PropertyDescriptor
              ( "dataItemCount",
                methodReferenceFor (TypedEventDataListener.class, "getDataItemCount", null, "int"),
                null);
            // Neither bound nor constrained: the descriptor declares that changes to this property
            // are not reported through PropertyChangeEvent or vetoable-change listeners.
            pd.setBound(false);
            pd.setConstrained(false);

            // With a null editor class, PropertyDescriptor.createPropertyEditor returns null for
            // this property.
            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);

            // Keyed by the name passed to the constructor, so the fifteen property names in this
            // method must stay distinct; otherwise a later block would overwrite an earlier one.
            m.put
              (pd.getName(), pd);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding property descriptor atg.service.datacollection.TypedEventDataListener.dataItemCount:" );
            x.printStackTrace();
        }

        // Read-write int property. The getter is looked up with return type int and the setter
        // with an int parameter and void return, and the constructor requires the two types to
        // agree.
        try {
            pd = new PropertyDescriptor
              ( "dataItemThreshold",
                methodReferenceFor (TypedEventDataListener.class, "getDataItemThreshold", null, "int"),
                methodReferenceFor (TypedEventDataListener.class, "setDataItemThreshold", new String [] {"int"}, "void" ));
            pd.setBound(false);
            pd.setConstrained(false);

            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);

            m.put
              (pd.getName(), pd);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding property descriptor atg.service.datacollection.TypedEventDataListener.dataItemThreshold:" );
            x.printStackTrace();
        }

        try {
            pd = new PropertyDescriptor
              ( "transactionManager",
                methodReferenceFor (TypedEventDataListener.class, "getTransactionManager", null, "javax.transaction.TransactionManager"),
                methodReferenceFor (TypedEventDataListener.class, "setTransactionManager", new String [] {"javax.transaction.TransactionManager"}, "void" ));
            pd.setBound(false);
            pd.setConstrained(false);

            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);

            m.put
              (pd.getName(), pd);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding property descriptor atg.service.datacollection.TypedEventDataListener.transactionManager:" );
            x.printStackTrace();
        }

        try {
            pd = new PropertyDescriptor
              ( "bufferSize",
                methodReferenceFor (TypedEventDataListener.class, "getBufferSize", null, "int"),
                methodReferenceFor (TypedEventDataListener.class, "setBufferSize", new String [] {"int"}, "void" ));
            pd.setBound(false);
            pd.setConstrained(false);

            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);

            m.put
              (pd.getName(), pd);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding property descriptor atg.service.datacollection.TypedEventDataListener.bufferSize:" );
            x.printStackTrace();
        }

        // Read-only, with the return type name java.util.Collection. It is a separate property
        // from disabledTypes, which is a String[] with both accessors.
        try {
            pd = new PropertyDescriptor
              ( "disabledTypesCollection",
                methodReferenceFor (TypedEventDataListener.class, "getDisabledTypesCollection", null, "java.util.Collection"),
                null);
            pd.setBound(false);
            pd.setConstrained(false);

            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);

            m.put
              (pd.getName(), pd);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding property descriptor atg.service.datacollection.TypedEventDataListener.disabledTypesCollection:" );
            x.printStackTrace();
        }

        try {
            pd = new PropertyDescriptor
              ( "scheduler",
                methodReferenceFor (TypedEventDataListener.class, "getScheduler", null, "atg.service.scheduler.Scheduler"),
                methodReferenceFor (TypedEventDataListener.class, "setScheduler", new String [] {"atg.service.scheduler.Scheduler"}, "void" ));
            pd.setBound(false);
            pd.setConstrained(false);

            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);

            m.put
              (pd.getName(), pd);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding property descriptor atg.service.datacollection.TypedEventDataListener.scheduler:" );
            x.printStackTrace();
        }

        try {
            pd = new PropertyDescriptor
              ( "jobDescription",
                methodReferenceFor (TypedEventDataListener.class, "getJobDescription", null, "java.lang.String"),
                methodReferenceFor (TypedEventDataListener.class, "setJobDescription", new String [] {"java.lang.String"}, "void" ));
            pd.setBound(false);
            pd.setConstrained(false);

            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);

            m.put
              (pd.getName(), pd);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding property descriptor atg.service.datacollection.TypedEventDataListener.jobDescription:" );
            x.printStackTrace();
        }

        try {
            pd = new PropertyDescriptor
              ( "transactionSize",
                methodReferenceFor (TypedEventDataListener.class, "getTransactionSize", null, "int"),
                methodReferenceFor (TypedEventDataListener.class, "setTransactionSize", new String [] {"int"}, "void" ));
            pd.setBound(false);
            pd.setConstrained(false);

            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);

            m.put
              (pd.getName(), pd);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding property descriptor atg.service.datacollection.TypedEventDataListener.transactionSize:" );
            x.printStackTrace();
        }

        try {
            pd = new PropertyDescriptor
              ( "defaultListener",
                methodReferenceFor (TypedEventDataListener.class, "getDefaultListener", null, "atg.service.datacollection.DataListener"),
                methodReferenceFor (TypedEventDataListener.class, "setDefaultListener", new String [] {"atg.service.datacollection.DataListener"}, "void" ));
            pd.setBound(false);
            pd.setConstrained(false);

            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);

            m.put
              (pd.getName(), pd);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding property descriptor atg.service.datacollection.TypedEventDataListener.defaultListener:" );
            x.printStackTrace();
        }

        try {
            pd = new PropertyDescriptor
              ( "schedule",
                methodReferenceFor (TypedEventDataListener.class, "getSchedule", null, "atg.service.scheduler.Schedule"),
                methodReferenceFor (TypedEventDataListener.class, "setSchedule", new String [] {"atg.service.scheduler.Schedule"}, "void" ));
            pd.setBound(false);
            pd.setConstrained(false);

            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);

            m.put
              (pd.getName(), pd);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding property descriptor atg.service.datacollection.TypedEventDataListener.schedule:" );
            x.printStackTrace();
        }

        try {
            pd = new PropertyDescriptor
              ( "jobName",
                methodReferenceFor (TypedEventDataListener.class, "getJobName", null, "java.lang.String"),
                methodReferenceFor (TypedEventDataListener.class, "setJobName", new String [] {"java.lang.String"}, "void" ));
            pd.setBound(false);
            pd.setConstrained(false);

            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);

            m.put
              (pd.getName(), pd);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding property descriptor atg.service.datacollection.TypedEventDataListener.jobName:" );
            x.printStackTrace();
        }

        try {
            pd = new PropertyDescriptor
              ( "eventTypeToListenerMap",
                methodReferenceFor (TypedEventDataListener.class, "getEventTypeToListenerMap", null, "atg.nucleus.ServiceMap"),
                methodReferenceFor (TypedEventDataListener.class, "setEventTypeToListenerMap", new String [] {"atg.nucleus.ServiceMap"}, "void" ));
            pd.setBound(false);
            pd.setConstrained(false);

            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);

            m.put
              (pd.getName(), pd);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding property descriptor atg.service.datacollection.TypedEventDataListener.eventTypeToListenerMap:" );
            x.printStackTrace();
        }

        // For this boolean property the read method is isBlocking rather than a get method. The
        // descriptor takes whatever read method is passed, so the is prefix needs no handling
        // here.
        try {
            pd = new PropertyDescriptor
              ( "blocking",
                methodReferenceFor (TypedEventDataListener.class, "isBlocking", null, "boolean"),
                methodReferenceFor (TypedEventDataListener.class, "setBlocking", new String [] {"boolean"}, "void" ));
            pd.setBound(false);
            pd.setConstrained(false);

            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(true);

            m.put
              (pd.getName(), pd);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding property descriptor atg.service.datacollection.TypedEventDataListener.blocking:" );
            x.printStackTrace();
        }

        // disabledTypes and logEvents are the only visible properties and the only ones with a
        // short description. The description is read from the bundle after the descriptor is
        // built, so a missing key throws, the catch skips the put, and the already built
        // descriptor is discarded.
        try {
            pd = new PropertyDescriptor
              ( "disabledTypes",
                methodReferenceFor (TypedEventDataListener.class, "getDisabledTypes", null, "java.lang.String[]"),
                methodReferenceFor (TypedEventDataListener.class, "setDisabledTypes", new String [] {"java.lang.String[]"}, "void" ));
            pd.setBound(false);
            pd.setConstrained(false);

            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.disabledTypes.shortDescription" ) );

            m.put
              (pd.getName(), pd);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding property descriptor atg.service.datacollection.TypedEventDataListener.disabledTypes:" );
            x.printStackTrace();
        }

        // Mirrors disabledTypes: visible, with its text taken from
        // TypedEventDataListener.logEvents.shortDescription, and dropped entirely if that key
        // cannot be found.
        try {
            pd = new PropertyDescriptor
              ( "logEvents",
                methodReferenceFor (TypedEventDataListener.class, "isLogEvents", null, "boolean"),
                methodReferenceFor (TypedEventDataListener.class, "setLogEvents", new String [] {"boolean"}, "void" ));
            pd.setBound(false);
            pd.setConstrained(false);

            pd.setPropertyEditorClass(null);
            pd.setExpert(false);
            pd.setHidden(false);
            pd.setShortDescription ( mResourceBundle.getString ( "TypedEventDataListener.logEvents.shortDescription" ) );

            m.put
              (pd.getName(), pd);
        }
        catch (Throwable x) {
            System.err.println ( "Error adding property descriptor atg.service.datacollection.TypedEventDataListener.logEvents:" );
            x.printStackTrace();
        }

        // Cached in the static array and returned by getPropertyDescriptors until a setter
        // replaces it.
        propertyDescriptors = mergeSuperclassPropertyBeanInfos(TypedEventDataListener.class, bi, m);
    }

    /**
     * Lazy: while beanDescriptor is null, generateBeanDescriptorData fills it and this returns the
     * result. Later calls return the same object without rebuilding it.
     */
    public BeanDescriptor getBeanDescriptor() {
        if (beanDescriptor == null)
            generateBeanDescriptorData();
        return beanDescriptor;
    }

    /**
     * Writes the static field, so every instance sees the new value. Storing null makes the next
     * getBeanDescriptor call rebuild the descriptor.
     */
    public void setBeanDescriptor (BeanDescriptor bd) {
        beanDescriptor = bd;
    }

    /**
     * Same lazy pattern as the other getters. Because the event-set map is empty, the cached array
     * is entirely the merge helper's result.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        if (eventSetDescriptors == null)
            generateEventSetDescriptorData();
        return eventSetDescriptors;
    }

    /**
     * Replaces the shared event-set cache for all instances; null forces a rebuild on the next
     * getEventSetDescriptors call.
     */
    public void setEventSetDescriptors (EventSetDescriptor[] esda) {
        eventSetDescriptors = esda;
    }

    /**
     * On the first call methodDescriptors is null, so generateMethodDescriptorData loads the
     * bundle, builds up to 34 entries and merges them. A second call finds the field set and
     * returns that same array object. Any change a caller makes to its elements is therefore seen
     * by every later caller.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        if (methodDescriptors == null)
            generateMethodDescriptorData();
        return methodDescriptors;
    }

    /**
     * Overwrites the shared method cache. Passing null means the next getMethodDescriptors call
     * regenerates all entries.
     */
    public void setMethodDescriptors (MethodDescriptor[] mda) {
        methodDescriptors = mda;
    }

    /**
     * Builds up to 15 property entries plus merged superclass data on the first call. After that
     * it returns the cached array until setPropertyDescriptors stores null.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (propertyDescriptors == null)
            generatePropertyDescriptorData();
        return propertyDescriptors;
    }

    /**
     * Overwrites the shared property cache for every instance; a null argument makes the next
     * getPropertyDescriptors call rebuild it.
     */
    public void setPropertyDescriptors (PropertyDescriptor[] pda) {
        propertyDescriptors = pda;
    }

}
