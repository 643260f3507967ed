/*
 * Builds and caches the JavaBeans introspection metadata for JTSQLTableLogger: one bean descriptor
 * plus event set, method and property descriptors. Each public getter checks a static field and,
 * when it is null, runs a generate method. That method describes members one at a time, using
 * method lookups inherited from GeneratedBeanInfo, and then passes its map to a superclass merge
 * step whose result becomes the cached array. Every generate method first calls
 * getJTSQLTableLoggerBeanInfo. That call loads the shared resource bundle before any description
 * string is read, and it creates the shared instance the merges run against. The cache is static,
 * so all instances share one set of descriptors, and the public setters replace it for all of
 * them.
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
 * atg.service.datacollection.JTSQLTableLogger bean info
 */
public class JTSQLTableLoggerBeanInfo extends GeneratedBeanInfo
{
/**
 * $Id$
 */
public static String beanInfoGeneratorVersion =
"$Id$"; //$NON-NLS-1$

/**
 * Shared instance that every generate method passes to the merge helpers and to setBeanDescriptor.
 * It is created on the first generate call and then reused, so the merges always work against this
 * one object, whichever instance the Introspector asked.
 */
static JTSQLTableLoggerBeanInfo mBeanInfo;
/**
 * Cached bean descriptor, null until getBeanDescriptor first runs generateBeanDescriptorData.
 * Because setBeanDescriptor writes this field directly, setting it to null makes the next get
 * rebuild it.
 */
static BeanDescriptor beanDescriptor;
/**
 * Cached event sets; null means not yet built. The explicit null equals the default value and
 * marks the state the lazy getter tests for.
 */
static EventSetDescriptor[] eventSetDescriptors = null;
/**
 * Cached method descriptors, assigned the array returned by the superclass merge at the end of
 * generateMethodDescriptorData. Being static, one array serves every instance of this class.
 */
static MethodDescriptor[] methodDescriptors;
/**
 * Cached property descriptors, assigned from the property merge. Null until the first
 * getPropertyDescriptors call, or after setPropertyDescriptors(null).
 */
static PropertyDescriptor[] propertyDescriptors = null;

/**
 * Resource bundle in which bean strings are to be found.
 */
static ResourceBundle mResourceBundle = null;

/***************************************************************************
 * Initializes and returns the ResourceBundle.
 **************************************************************************/
private synchronized static ResourceBundle _initResourceBundle () {
    // Loads the bundle only once; later calls return the cached one. The method is synchronized on
    // the class, so two threads cannot both run getBundle for the same first load.
    if (mResourceBundle == null) {
        // Looked up by fully qualified base name for the default locale. If no such bundle exists,
        // getBundle throws MissingResourceException. Nothing here catches it, so it propagates out
        // through the generate method and the public getter that called it.
        mResourceBundle = ResourceBundle.getBundle("atg.service.datacollection.DatacollectionBeanInfoResources");
    }
    // Callers such as getJTSQLTableLoggerBeanInfo ignore this return value and rely only on the
    // field being set.
    return (mResourceBundle);
}

/***************************************************************************
 * Initializes and returns the JTSQLTableLoggerBeanInfo.
 * If necessary a new JTSQLTableLoggerBeanInfo is first created.
 **************************************************************************/
private JTSQLTableLoggerBeanInfo getJTSQLTableLoggerBeanInfo () {
    // Called for its side effect: the generate methods read mResourceBundle directly. Without this
    // call the field could still be null. Each getString would then throw NullPointerException,
    // the per-block catch would log it, and every descriptor that reads a description would be
    // dropped.
    _initResourceBundle();
    // First call from any generate method creates the instance, and every later call returns that
    // same object.
    if (mBeanInfo == null)	{
        // A new instance rather than this, so the descriptors set and merged below attach to one
        // shared object across all instances.
        mBeanInfo = new JTSQLTableLoggerBeanInfo();
    }
    return (mBeanInfo);
}

/***************************************************************************
 * Initializes beanDescriptor with this bean's BeanDescriptor.
 **************************************************************************/
private void generateBeanDescriptorData()	{
    // Also ensures the resource bundle is loaded, although the bean descriptor itself reads no
    // strings from it.
    JTSQLTableLoggerBeanInfo beanInfo = getJTSQLTableLoggerBeanInfo();
    // beanDescriptor
    beanDescriptor = new BeanDescriptor(atg.service.datacollection.JTSQLTableLogger.class);
    // setBeanDescriptor writes the same static field assigned just above, so after this line the
    // field and the shared instance refer to one descriptor object.
    beanInfo.setBeanDescriptor(beanDescriptor);
    // Runs after the descriptor is stored, so anything the inherited helper reads back through
    // beanInfo already finds a non-null bean descriptor.
    mergeSuperclassAttributeBeanInfos(
        atg.service.datacollection.JTSQLTableLogger.class, beanInfo);
}

/***************************************************************************
 * Initializes eventSetDescriptors with this bean's EventSetDescriptors.
 **************************************************************************/
private void generateEventSetDescriptorData()	{
    // Ensures the bundle and the shared instance exist before the merge is asked to use beanInfo.
    JTSQLTableLoggerBeanInfo beanInfo = getJTSQLTableLoggerBeanInfo();
    // Left empty because this class describes no event sets of its own. The cached array is
    // therefore whatever the superclass merge returns for an empty map.
    ConcurrentHashMap eventSetHash = new ConcurrentHashMap();

    // Merge overridden EventSetDescriptors from superclass.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(
        atg.service.datacollection.JTSQLTableLogger.class, beanInfo, eventSetHash);
}

/***************************************************************************
 * Initializes methodDescriptors with this bean's MethodDescriptors.
 ***************************************************************************/
private void generateMethodDescriptorData() {
    // Loads the bundle as well: several blocks below call mResourceBundle.getString without
    // checking for null.
    JTSQLTableLoggerBeanInfo beanInfo = getJTSQLTableLoggerBeanInfo();
    // Keyed by the string methodSignature builds from each reflected Method, so a later put with
    // an equal key replaces an earlier descriptor. ConcurrentHashMap rejects null keys and values
    // with NullPointerException; the surrounding catch would log that and skip the entry.
    ConcurrentHashMap methodSigHash = new ConcurrentHashMap();
    // Methods - convert to MethodDescriptors.
    //setLocalTransactionModeInitialization(boolean)
    try {
        // Single slot because the target setter takes one boolean. The array order follows the
        // type array passed to methodReferenceFor.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        // The parameter name is metadata only. The method is found by the name and type strings
        // given to methodReferenceFor, so renaming this string changes no lookup.
        param0.setName("pLocalTransactionModeInitialization");
        // A missing key makes getString throw MissingResourceException. That aborts the whole
        // block before the put, so the method descriptor is dropped, not just its description.
        param0.setShortDescription(
        mResourceBundle.getString("JTSQLTableLogger.setLocalTransactionModeInitialization.param0.shortDescription"));
        // Type strings must name the declared parameter types exactly; primitives such as boolean
        // are written unqualified. The trailing null fills the return-type slot, which the
        // property blocks below fill with a type name instead.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setLocalTransactionModeInitialization", //$NON-NLS-1$
                new String[]
                {
                    "boolean" //$NON-NLS-1$
                }, null), params);
        // Not marked expert; the hidden flag set next is what keeps tools that honor it from
        // listing this setter.
        mdesc.setExpert(false);
        // Hidden, while the two matching readers below are visible, so tools show only the read
        // side of this setting.
        mdesc.setHidden(true);
        // Reached only when every call above succeeded. Any Throwable jumps to the catch and
        // leaves no entry for this signature.
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        // The failure goes to standard error with the method name, and the next block still runs.
        // One unresolvable method therefore costs only its own descriptor.
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setLocalTransactionModeInitialization:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getLocalTransactionModeInitialization()
    try {
        // A null type array selects the parameterless method. No ParameterDescriptor array is
        // built, so the single-argument MethodDescriptor constructor is used.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getLocalTransactionModeInitialization", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        // One of only two method descriptors left visible in this class; both are readers of the
        // local transaction mode setting.
        mdesc.setHidden(false);
        // As with parameter descriptions, a missing key throws before the put, and this visible
        // reader would then vanish from the map.
        mdesc.setShortDescription(
        mResourceBundle.getString("JTSQLTableLogger.getLocalTransactionModeInitialization.shortDescription"));
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getLocalTransactionModeInitialization:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //isLocalTransactionModeInitialization()
    try {
        // Both the get and is readers exist for this setting. Each gets its own entry under its
        // own signature, while the property descriptor below uses only the get form as its reader.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "isLocalTransactionModeInitialization", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        // Visible like the get form above, so both readers of this setting stay listed.
        mdesc.setHidden(false);
        mdesc.setShortDescription(
        mResourceBundle.getString("JTSQLTableLogger.isLocalTransactionModeInitialization.shortDescription"));
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.isLocalTransactionModeInitialization:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setSQLColumnSizes(int[])
    try {
        // One parameter, typed as an int array in the lookup below.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        // No short description is attached here; only seven parameters in this class read one from
        // the bundle.
        param0.setName("pSQLColumnSizes");
        // int[] uses source-style array notation and must name the same array type the setter
        // declares, or the lookup will not match it.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setSQLColumnSizes", //$NON-NLS-1$
                new String[]
                {
                    "int[]" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setSQLColumnSizes:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getSQLColumnSizes()
    try {
        // Reader for the column sizes. Its return type is not passed to the lookup; only the name
        // and the empty parameter list select it.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getSQLColumnSizes", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getSQLColumnSizes:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setScheduler(Scheduler)
    try {
        // Single parameter typed with the scheduler interface named below.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pScheduler");
        // Object types are given fully qualified. Scheduler here and Schedule in a later block are
        // distinct types, so swapping the strings would look up a different signature.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setScheduler", //$NON-NLS-1$
                new String[]
                {
                    "atg.service.scheduler.Scheduler" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setScheduler:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getScheduler()
    try {
        // No-argument reader for the scheduler, hidden like nearly every other descriptor in this
        // class.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getScheduler", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getScheduler:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setSchedule(Schedule)
    try {
        // Single parameter for the schedule object, which is separate from the scheduler described
        // above.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pSchedule");
        // Fully qualified Schedule type; an unqualified name would not match the declared
        // parameter.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setSchedule", //$NON-NLS-1$
                new String[]
                {
                    "atg.service.scheduler.Schedule" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setSchedule:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getSchedule()
    try {
        // Reader for the schedule. Its hidden flag matches the hidden schedule property built
        // later.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getSchedule", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getSchedule:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setJobName(String)
    try {
        // Single String parameter for the job name.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pJobName");
        // Even java.lang.String is written fully qualified, like every other object type in these
        // lookups.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setJobName", //$NON-NLS-1$
                new String[]
                {
                    "java.lang.String" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setJobName:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getJobName()
    try {
        // Reader paired with setJobName. The jobName property below refers to both methods again
        // by name.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getJobName", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getJobName:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setJobDescription(String)
    try {
        // Same parameter type as setJobName, so only the method name tells the two lookups and
        // their signature keys apart.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pJobDescription");
        // Looks up the job description setter with one String argument.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setJobDescription", //$NON-NLS-1$
                new String[]
                {
                    "java.lang.String" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setJobDescription:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getJobDescription()
    try {
        // Reader for the job description, listed hidden.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getJobDescription", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getJobDescription:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setDataSource(DataSource)
    try {
        // Single parameter of the JDBC DataSource interface type.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pDataSource");
        // javax.sql.DataSource must be written fully qualified to match the declared parameter.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setDataSource", //$NON-NLS-1$
                new String[]
                {
                    "javax.sql.DataSource" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setDataSource:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getDataSource()
    try {
        // No-argument reader for the data source.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getDataSource", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getDataSource:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getDataItemCount()
    try {
        // No matching setter is described anywhere in this class, and the dataItemCount property
        // below is built read-only with a null writer.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getDataItemCount", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getDataItemCount:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setDataItemThreshold(int)
    try {
        // One int parameter for the threshold.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pDataItemThreshold");
        // Primitive int is written unqualified, as with boolean and long elsewhere.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setDataItemThreshold", //$NON-NLS-1$
                new String[]
                {
                    "int" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setDataItemThreshold:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getDataItemThreshold()
    try {
        // Reader paired with setDataItemThreshold, used again as the dataItemThreshold property
        // reader.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getDataItemThreshold", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getDataItemThreshold:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getInsertSQL()
    try {
        // Reader with no setter counterpart in this class; the insertSQL property below is
        // read-only.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getInsertSQL", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getInsertSQL:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setTableName(String)
    try {
        // One String parameter for the table name.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pTableName");
        // Looks up the table name setter by exact name and a single String type.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setTableName", //$NON-NLS-1$
                new String[]
                {
                    "java.lang.String" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setTableName:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getTableName()
    try {
        // Reader used later as the tableName property reader.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getTableName", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getTableName:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setSQLColumnMappings(SQLColumnMapping[])
    try {
        // One parameter whose type is an array of a class in the same package.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pSQLColumnMappings");
        // The element class is fully qualified and followed by []; writing the bare class name
        // without brackets would name a different parameter type.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setSQLColumnMappings", //$NON-NLS-1$
                new String[]
                {
                    "atg.service.datacollection.SQLColumnMapping[]" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setSQLColumnMappings:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getSQLColumnMappings()
    try {
        // Reader for the column mappings, which the SQLColumnMappings property below pairs with
        // the setter above.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getSQLColumnMappings", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getSQLColumnMappings:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setBufferSize(int)
    try {
        // One int parameter, one of the few given a bundle description.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pBufferSize");
        // If this key is missing, the setBufferSize descriptor is dropped along with its
        // description.
        param0.setShortDescription(
        mResourceBundle.getString("JTSQLTableLogger.setBufferSize.param0.shortDescription"));
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setBufferSize", //$NON-NLS-1$
                new String[]
                {
                    "int" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setBufferSize:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getBufferSize()
    try {
        // Reader for the buffer size; unlike its setter it carries no description.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getBufferSize", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getBufferSize:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setTransactionManager(TransactionManager)
    try {
        // Single parameter of the JTA TransactionManager type.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pTransactionManager");
        // Fully qualified javax.transaction type name in the lookup.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setTransactionManager", //$NON-NLS-1$
                new String[]
                {
                    "javax.transaction.TransactionManager" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setTransactionManager:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getTransactionManager()
    try {
        // No-argument reader for the transaction manager.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getTransactionManager", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getTransactionManager:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setTransactionSize(int)
    try {
        // One int parameter with a bundle description.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pTransactionSize");
        // Another description lookup that can drop the whole descriptor if its key is absent.
        param0.setShortDescription(
        mResourceBundle.getString("JTSQLTableLogger.setTransactionSize.param0.shortDescription"));
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setTransactionSize", //$NON-NLS-1$
                new String[]
                {
                    "int" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setTransactionSize:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getTransactionSize()
    try {
        // Reader for the transaction size.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getTransactionSize", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getTransactionSize:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setBlocking(boolean)
    try {
        // One boolean parameter with a bundle description.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pBlocking");
        // A missing key here would drop the setBlocking descriptor entirely.
        param0.setShortDescription(
        mResourceBundle.getString("JTSQLTableLogger.setBlocking.param0.shortDescription"));
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setBlocking", //$NON-NLS-1$
                new String[]
                {
                    "boolean" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setBlocking:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //isBlocking()
    try {
        // Boolean reader written in the is form; the blocking property below uses it as its
        // reader.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "isBlocking", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.isBlocking:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setConnectRetryInterval(long)
    try {
        // One long parameter with a bundle description.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pConnectRetryInterval");
        // Description for the retry interval parameter. A missing key aborts this block before the
        // put.
        param0.setShortDescription(
        mResourceBundle.getString("JTSQLTableLogger.setConnectRetryInterval.param0.shortDescription"));
        // Primitive long is written unqualified to match the declared parameter.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setConnectRetryInterval", //$NON-NLS-1$
                new String[]
                {
                    "long" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setConnectRetryInterval:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getConnectRetryInterval()
    try {
        // Reader for the retry interval, hidden and without a description.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getConnectRetryInterval", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getConnectRetryInterval:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setMinimumErrorReportInterval(long)
    try {
        // One long parameter with a bundle description.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pMinimumErrorReportInterval");
        // Same rule as the other descriptions: a failed getString drops the whole method
        // descriptor.
        param0.setShortDescription(
        mResourceBundle.getString("JTSQLTableLogger.setMinimumErrorReportInterval.param0.shortDescription"));
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setMinimumErrorReportInterval", //$NON-NLS-1$
                new String[]
                {
                    "long" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setMinimumErrorReportInterval:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getMinimumErrorReportInterval()
    try {
        // Reader for the minimum error report interval.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getMinimumErrorReportInterval", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getMinimumErrorReportInterval:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setEnableTruncation(boolean)
    try {
        // One boolean parameter with no description.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pEnableTruncation");
        // Looks up the truncation setter by name with a single boolean type.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setEnableTruncation", //$NON-NLS-1$
                new String[]
                {
                    "boolean" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setEnableTruncation:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //isEnableTruncation()
    try {
        // Boolean reader in the is form, used later as the enableTruncation property reader.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "isEnableTruncation", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.isEnableTruncation:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setEnableSQLbatch(boolean)
    try {
        // One boolean parameter. The lowercase b in the method name is kept exactly, since the
        // lookup matches names exactly.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pEnableSQLbatch");
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setEnableSQLbatch", //$NON-NLS-1$
                new String[]
                {
                    "boolean" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setEnableSQLbatch:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //isEnableSQLbatch()
    try {
        // Reader paired with the setter above; its name must keep the same spelling.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "isEnableSQLbatch", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.isEnableSQLbatch:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setMetaDataCatalogName(String)
    try {
        // One String parameter for the catalog name.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pMetaDataCatalogName");
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setMetaDataCatalogName", //$NON-NLS-1$
                new String[]
                {
                    "java.lang.String" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setMetaDataCatalogName:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getMetaDataCatalogName()
    try {
        // Reader for the catalog name.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getMetaDataCatalogName", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getMetaDataCatalogName:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setMetaDataSchemaPattern(String)
    try {
        // One String parameter for the schema pattern.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pMetaDataSchemaPattern");
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setMetaDataSchemaPattern", //$NON-NLS-1$
                new String[]
                {
                    "java.lang.String" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setMetaDataSchemaPattern:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getMetaDataSchemaPattern()
    try {
        // Reader for the schema pattern.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getMetaDataSchemaPattern", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getMetaDataSchemaPattern:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setTablePrefix(String)
    try {
        // One String parameter for the table prefix.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pTablePrefix");
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setTablePrefix", //$NON-NLS-1$
                new String[]
                {
                    "java.lang.String" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setTablePrefix:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //getTablePrefix()
    try {
        // Reader for the table prefix.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "getTablePrefix", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.getTablePrefix:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setSetAutoCommit(boolean)
    try {
        // One boolean parameter. The doubled Set is the method's real name, and the property built
        // from this pair is named setAutoCommit.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pSetAutoCommit");
        // Looks up setSetAutoCommit exactly as spelled, with a boolean argument.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setSetAutoCommit", //$NON-NLS-1$
                new String[]
                {
                    "boolean" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setSetAutoCommit:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //isSetAutoCommit()
    try {
        // The is form of the same doubled name serves as the setAutoCommit property reader.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "isSetAutoCommit", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.isSetAutoCommit:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //setAutoCommitInitialization(boolean)
    try {
        // One boolean parameter for the auto-commit initialization setting.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pAutoCommitInitialization");
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "setAutoCommitInitialization", //$NON-NLS-1$
                new String[]
                {
                    "boolean" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.setAutoCommitInitialization:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //isAutoCommitInitialization()
    try {
        // Boolean reader in the is form, paired with the setter above.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "isAutoCommitInitialization", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.isAutoCommitInitialization:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //logEvent(LogEvent)
    try {
        // A non-accessor method taking one log event. It gets a method descriptor but appears in
        // no property below.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pLogEvent");
        // The parameter type is fully qualified in the atg.nucleus.logging package.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "logEvent", //$NON-NLS-1$
                new String[]
                {
                    "atg.nucleus.logging.LogEvent" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.logEvent:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //addDataItem(Object)
    try {
        // Single parameter declared as java.lang.Object, so the lookup must use that exact type
        // name.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pDataItem");
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "addDataItem", //$NON-NLS-1$
                new String[]
                {
                    "java.lang.Object" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.addDataItem:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //sanitizeSQLColumnMappings()
    try {
        // No-argument method with no property counterpart, described only so it appears in the
        // method list.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "sanitizeSQLColumnMappings", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.sanitizeSQLColumnMappings:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //doStartService()
    try {
        // No-argument service start method, hidden like the other lifecycle methods.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "doStartService", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.doStartService:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //doStopService()
    try {
        // No-argument service stop method, matching the start method above.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "doStopService", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.doStopService:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //dataSourceShutdown(DataSourceShutdownEvent)
    try {
        // One event parameter, named pEvent here and given a bundle description.
        ParameterDescriptor[] params =
            new ParameterDescriptor[1];
        ParameterDescriptor param0 = new ParameterDescriptor();
        params[0] = param0;
        param0.setName("pEvent");
        // A missing key drops the dataSourceShutdown descriptor entirely, not only its parameter
        // text.
        param0.setShortDescription(
        mResourceBundle.getString("JTSQLTableLogger.dataSourceShutdown.param0.shortDescription"));
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "dataSourceShutdown", //$NON-NLS-1$
                new String[]
                {
                    "atg.service.jdbc.DataSourceShutdownEvent" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.dataSourceShutdown:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //performScheduledTask(Scheduler, ScheduledJob)
    try {
        // Two parameters. Their descriptors are built first and then placed into the array in
        // declared order.
        ParameterDescriptor param0 = new ParameterDescriptor();
        param0.setName("pScheduler");
        ParameterDescriptor param1 = new ParameterDescriptor();
        param1.setName("pJob");
        // Array order must follow the type array below: pScheduler describes the first parameter
        // and pJob the second.
        ParameterDescriptor[] params = new ParameterDescriptor[]
        {
            param0,
            param1
        };
        // Both types are fully qualified, in the same order as the parameter descriptors above.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "performScheduledTask", //$NON-NLS-1$
                new String[]
                {
                    "atg.service.scheduler.Scheduler", //$NON-NLS-1$
                    "atg.service.scheduler.ScheduledJob" //$NON-NLS-1$
                }, null), params);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.performScheduledTask:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //flush()
    try {
        // No-argument method, described and hidden like the rest.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "flush", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.flush:"); //$NON-NLS-1$
        e.printStackTrace();
    }
    //toString()
    try {
        // toString is listed by its no-argument name. Its entry is keyed by the signature of the
        // Method the lookup returns.
        MethodDescriptor mdesc =
            new MethodDescriptor(methodReferenceFor(
                atg.service.datacollection.JTSQLTableLogger.class,
                "toString", //$NON-NLS-1$
                null, null));
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        methodSigHash.put(methodSignature(mdesc.getMethod()), mdesc);
    } catch (Throwable e) {
        System.err.println("Error adding method descriptor " + //$NON-NLS-1$
            "atg.service.datacollection.JTSQLTableLogger.toString:"); //$NON-NLS-1$
        e.printStackTrace();
    }

    // Merge overridden MethodDescriptors from superclass.
    methodDescriptors = mergeSuperclassMethodBeanInfos(
        atg.service.datacollection.JTSQLTableLogger.class, beanInfo, methodSigHash);
}

/***************************************************************************
 * Initializes propertyDescriptors with this bean's PropertyDescriptors.
 **************************************************************************/
private void generatePropertyDescriptorData() {
    // Loads the bundle before the one property description read below.
    JTSQLTableLoggerBeanInfo beanInfo = getJTSQLTableLoggerBeanInfo();
    // Keyed by property name, so a second descriptor with the same name would replace the first.
    ConcurrentHashMap propertyHash = new ConcurrentHashMap();
    // Properties
    // minimumErrorReportInterval
    try {
        // The reader is found with no arguments and return type long, the writer with one long
        // argument and return type void. If either lookup or the constructor throws, the whole
        // property is skipped.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("minimumErrorReportInterval",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getMinimumErrorReportInterval", //$NON-NLS-1$
                    null, "long"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setMinimumErrorReportInterval", //$NON-NLS-1$
                    new String[]
                    {
                        "long" //$NON-NLS-1$
                    }, "void"));
        // No bound or constrained flags: the descriptor declares no property-change or veto events
        // for this property.
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        // A null editor class leaves editor choice to the default lookup for the property type.
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        // Hidden; every property except localTransactionModeInitialization is marked this way.
        mdesc.setHidden(true);
        // Keyed by the name passed to the constructor above.
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        // Logged like the method failures; the remaining properties are still built.
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.minimumErrorReportInterval:");
        e.printStackTrace();
    }
    // tableName
    try {
        // Both accessors are passed as String-typed lookups; the name tableName must match what
        // tools expect for this getter and setter pair.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("tableName",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getTableName", //$NON-NLS-1$
                    null, "java.lang.String"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setTableName", //$NON-NLS-1$
                    new String[]
                    {
                        "java.lang.String" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.tableName:");
        e.printStackTrace();
    }
    // jobDescription
    try {
        // Same shape as tableName: a String reader and a void String writer.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("jobDescription",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getJobDescription", //$NON-NLS-1$
                    null, "java.lang.String"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setJobDescription", //$NON-NLS-1$
                    new String[]
                    {
                        "java.lang.String" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.jobDescription:");
        e.printStackTrace();
    }
    // scheduler
    try {
        // Property typed by the scheduler interface, found through the same accessors described
        // above.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("scheduler",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getScheduler", //$NON-NLS-1$
                    null, "atg.service.scheduler.Scheduler"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setScheduler", //$NON-NLS-1$
                    new String[]
                    {
                        "atg.service.scheduler.Scheduler" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.scheduler:");
        e.printStackTrace();
    }
    // bufferSize
    try {
        // int property; the reader's return type and the writer's parameter type both say int,
        // which the constructor needs to agree.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("bufferSize",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getBufferSize", //$NON-NLS-1$
                    null, "int"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setBufferSize", //$NON-NLS-1$
                    new String[]
                    {
                        "int" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.bufferSize:");
        e.printStackTrace();
    }
    // transactionManager
    try {
        // Property typed by the JTA TransactionManager interface.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("transactionManager",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getTransactionManager", //$NON-NLS-1$
                    null, "javax.transaction.TransactionManager"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setTransactionManager", //$NON-NLS-1$
                    new String[]
                    {
                        "javax.transaction.TransactionManager" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.transactionManager:");
        e.printStackTrace();
    }
    // dataItemCount
    try {
        // A null writer makes dataItemCount read-only; PropertyDescriptor accepts a null write
        // method.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("dataItemCount",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getDataItemCount", //$NON-NLS-1$
                    null, "int"), //$NON-NLS-1$
                null);
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.dataItemCount:");
        e.printStackTrace();
    }
    // metaDataSchemaPattern
    try {
        // String property for the schema pattern, found through its getter and setter.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("metaDataSchemaPattern",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getMetaDataSchemaPattern", //$NON-NLS-1$
                    null, "java.lang.String"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setMetaDataSchemaPattern", //$NON-NLS-1$
                    new String[]
                    {
                        "java.lang.String" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.metaDataSchemaPattern:");
        e.printStackTrace();
    }
    // insertSQL
    try {
        // Read-only like dataItemCount: only a reader is given.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("insertSQL",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getInsertSQL", //$NON-NLS-1$
                    null, "java.lang.String"), //$NON-NLS-1$
                null);
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.insertSQL:");
        e.printStackTrace();
    }
    // jobName
    try {
        // String property for the job name.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("jobName",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getJobName", //$NON-NLS-1$
                    null, "java.lang.String"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setJobName", //$NON-NLS-1$
                    new String[]
                    {
                        "java.lang.String" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.jobName:");
        e.printStackTrace();
    }
    // metaDataCatalogName
    try {
        // String property for the catalog name.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("metaDataCatalogName",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getMetaDataCatalogName", //$NON-NLS-1$
                    null, "java.lang.String"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setMetaDataCatalogName", //$NON-NLS-1$
                    new String[]
                    {
                        "java.lang.String" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.metaDataCatalogName:");
        e.printStackTrace();
    }
    // enableSQLbatch
    try {
        // Boolean property whose reader uses the is form.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("enableSQLbatch",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "isEnableSQLbatch", //$NON-NLS-1$
                    null, "boolean"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setEnableSQLbatch", //$NON-NLS-1$
                    new String[]
                    {
                        "boolean" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.enableSQLbatch:");
        e.printStackTrace();
    }
    // autoCommitInitialization
    try {
        // Boolean property built from isAutoCommitInitialization and setAutoCommitInitialization.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("autoCommitInitialization",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "isAutoCommitInitialization", //$NON-NLS-1$
                    null, "boolean"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setAutoCommitInitialization", //$NON-NLS-1$
                    new String[]
                    {
                        "boolean" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.autoCommitInitialization:");
        e.printStackTrace();
    }
    // tablePrefix
    try {
        // String property for the table prefix.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("tablePrefix",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getTablePrefix", //$NON-NLS-1$
                    null, "java.lang.String"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setTablePrefix", //$NON-NLS-1$
                    new String[]
                    {
                        "java.lang.String" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.tablePrefix:");
        e.printStackTrace();
    }
    // connectRetryInterval
    try {
        // long property for the connect retry interval.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("connectRetryInterval",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getConnectRetryInterval", //$NON-NLS-1$
                    null, "long"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setConnectRetryInterval", //$NON-NLS-1$
                    new String[]
                    {
                        "long" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.connectRetryInterval:");
        e.printStackTrace();
    }
    // enableTruncation
    try {
        // Boolean property with an is-form reader.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("enableTruncation",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "isEnableTruncation", //$NON-NLS-1$
                    null, "boolean"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setEnableTruncation", //$NON-NLS-1$
                    new String[]
                    {
                        "boolean" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.enableTruncation:");
        e.printStackTrace();
    }
    // localTransactionModeInitialization
    try {
        // The reader is the get form, even though an is form exists and is described above.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("localTransactionModeInitialization",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getLocalTransactionModeInitialization", //$NON-NLS-1$
                    null, "boolean"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setLocalTransactionModeInitialization", //$NON-NLS-1$
                    new String[]
                    {
                        "boolean" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        // The only property left visible in this class.
        mdesc.setHidden(false);
        // The sole property description. A missing key drops this property, leaving no visible
        // property at all.
        mdesc.setShortDescription(
        mResourceBundle.getString("JTSQLTableLogger.localTransactionModeInitialization.shortDescription"));
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.localTransactionModeInitialization:");
        e.printStackTrace();
    }
    // schedule
    try {
        // Property typed by Schedule, distinct from the scheduler property above.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("schedule",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getSchedule", //$NON-NLS-1$
                    null, "atg.service.scheduler.Schedule"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setSchedule", //$NON-NLS-1$
                    new String[]
                    {
                        "atg.service.scheduler.Schedule" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.schedule:");
        e.printStackTrace();
    }
    // dataSource
    try {
        // Property typed by javax.sql.DataSource.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("dataSource",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getDataSource", //$NON-NLS-1$
                    null, "javax.sql.DataSource"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setDataSource", //$NON-NLS-1$
                    new String[]
                    {
                        "javax.sql.DataSource" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.dataSource:");
        e.printStackTrace();
    }
    // transactionSize
    try {
        // int property for the transaction size.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("transactionSize",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getTransactionSize", //$NON-NLS-1$
                    null, "int"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setTransactionSize", //$NON-NLS-1$
                    new String[]
                    {
                        "int" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.transactionSize:");
        e.printStackTrace();
    }
    // dataItemThreshold
    try {
        // int property for the data item threshold.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("dataItemThreshold",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getDataItemThreshold", //$NON-NLS-1$
                    null, "int"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setDataItemThreshold", //$NON-NLS-1$
                    new String[]
                    {
                        "int" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.dataItemThreshold:");
        e.printStackTrace();
    }
    // setAutoCommit
    try {
        // The property name is setAutoCommit, taken from the doubled accessor names
        // isSetAutoCommit and setSetAutoCommit.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("setAutoCommit",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "isSetAutoCommit", //$NON-NLS-1$
                    null, "boolean"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setSetAutoCommit", //$NON-NLS-1$
                    new String[]
                    {
                        "boolean" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.setAutoCommit:");
        e.printStackTrace();
    }
    // SQLColumnMappings
    try {
        // The name is given with a leading capital. Introspector.decapitalize leaves names
        // starting with two capitals unchanged, so this matches the name automatic introspection
        // would derive.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("SQLColumnMappings",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getSQLColumnMappings", //$NON-NLS-1$
                    null, "atg.service.datacollection.SQLColumnMapping[]"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setSQLColumnMappings", //$NON-NLS-1$
                    new String[]
                    {
                        "atg.service.datacollection.SQLColumnMapping[]" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.SQLColumnMappings:");
        e.printStackTrace();
    }
    // blocking
    try {
        PropertyDescriptor mdesc =
            new PropertyDescriptor("blocking",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "isBlocking", //$NON-NLS-1$
                    null, "boolean"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setBlocking", //$NON-NLS-1$
                    new String[]
                    {
                        "boolean" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.blocking:");
        e.printStackTrace();
    }
    // SQLColumnSizes
    try {
        // Property typed int[], with both lookups using the same array notation as the method
        // descriptors.
        PropertyDescriptor mdesc =
            new PropertyDescriptor("SQLColumnSizes",
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "getSQLColumnSizes", //$NON-NLS-1$
                    null, "int[]"), //$NON-NLS-1$
                methodReferenceFor(
                    atg.service.datacollection.JTSQLTableLogger.class,
                    "setSQLColumnSizes", //$NON-NLS-1$
                    new String[]
                    {
                        "int[]" //$NON-NLS-1$
                    }, "void"));
        mdesc.setBound(false);
        mdesc.setConstrained(false);
        mdesc.setPropertyEditorClass(null);
        mdesc.setExpert(false);
        mdesc.setHidden(true);
        propertyHash.put(mdesc.getName(), mdesc);
    } catch (Throwable e) {
        System.err.println(
        "Error adding property descriptor atg.service.datacollection.JTSQLTableLogger.SQLColumnSizes:");
        e.printStackTrace();
    }
    // Merge overridden PropertyDescriptors from superclass.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(
        atg.service.datacollection.JTSQLTableLogger.class, beanInfo, propertyHash);
}

/***************************************************************************
 * If necessary, generates and retrieves the current BeanDescriptor.
 **************************************************************************/
public BeanDescriptor getBeanDescriptor() {
	// Builds on the first call and returns the cached static value afterwards; the Introspector
	// reaches this through the BeanInfo interface.
	if (beanDescriptor == null) {
		generateBeanDescriptorData();
	}
	return beanDescriptor;
}
/**
 * Replaces the static descriptor for every instance. Passing null makes the next getBeanDescriptor
 * regenerate it.
 */
public void setBeanDescriptor (BeanDescriptor newDescriptor) {
	beanDescriptor = newDescriptor;
}

/***************************************************************************
 * If necessary, generates and retrieves this bean's EventSetDescriptors.
 **************************************************************************/
public EventSetDescriptor[] getEventSetDescriptors () {
	// An empty event-set result from the merge is non-null, so the build runs only once.
	if (eventSetDescriptors == null) {
		generateEventSetDescriptorData();
	}
	return (eventSetDescriptors);
}
/**
 * Overwrites the shared event sets; null forces a rebuild on the next get.
 */
public void setEventSetDescriptors (EventSetDescriptor[] newDescriptors) {
	eventSetDescriptors = newDescriptors;
}

/***************************************************************************
 * If necessary, generates and retrieves this bean's MethodDescriptors.
 **************************************************************************/
public MethodDescriptor[] getMethodDescriptors () {
	// The first call runs the full method build, including every lookup and any bundle reads;
	// later calls return the cached array.
	if (methodDescriptors == null) {
		generateMethodDescriptorData();
	}
	return (methodDescriptors);
}
/**
 * Overwrites the shared method descriptors for all instances; null forces the next get to rebuild
 * them.
 */
public void setMethodDescriptors (MethodDescriptor[] newDescriptors) {
	methodDescriptors = newDescriptors;
}

/***************************************************************************
 * If necessary, generates and retrieves this bean's PropertyDescriptors.
 **************************************************************************/
public PropertyDescriptor[] getPropertyDescriptors () {
	// Lazy build, the same as the other getters: the full property generation runs only while the
	// cached field is null.
	if (propertyDescriptors == null) {
		generatePropertyDescriptorData();
	}
	return (propertyDescriptors);
}
/**
 * Overwrites the shared property descriptors; null makes the next getPropertyDescriptors
 * regenerate them.
 */
public void setPropertyDescriptors (PropertyDescriptor[] newDescriptors) {
	propertyDescriptors = newDescriptors;
}

}
