/*
 * Describes the StatService bean to JavaBeans introspection by building its bean, event set,
 * method and property descriptors on first request and caching them in static fields that every
 * instance shares. Each public getter checks its static cache and, when the cache is null, runs
 * the matching generate method. Each generate method first calls getStatServiceBeanInfo, which
 * loads the resource bundle of localized short descriptions before any getString call reads it.
 * The method and property generators collect this class's own descriptors into a
 * ConcurrentHashMap, one try block per feature, so a failing entry is printed and skipped. Each
 * map then goes to an inherited mergeSuperclass call, whose result becomes the cache. The public
 * setters overwrite those shared caches directly.
 */
package atg.adapter.gsa;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Generated BeanInfo class for StatService
 */

public class StatServiceBeanInfo extends GeneratedBeanInfo {

    /**
     * This static constant may be inspected to determine what version of StatServiceBeanInfo
     * was generated.
     **/
    public static String beanInfoGeneratorVersion = "$Id$";

    /**
     * A static holder for the singleton instance of StatServiceBeanInfo
     **/
    static StatServiceBeanInfo mBeanInfo;

    /** Cached BeanDescriptor data **/
    static BeanDescriptor beanDescriptor;

    /** Cached EventSetDescriptor data **/
    static EventSetDescriptor[] eventSetDescriptors;

    /** Cached MethodDescriptor data **/
    static MethodDescriptor[] methodDescriptors;

    /** Cached PropertyDescriptor data **/
    static PropertyDescriptor[] propertyDescriptors;

    /** the ResourceBundle for this class's localized elements **/
    static ResourceBundle mResourceBundle;

    /** 
     * This method loads the ResourceBundle on first use.
     *
     * @return the ResourceBundle used by this bean
     **/
    private static synchronized ResourceBundle _initResourceBundle() {
        // The method is static synchronized, so concurrent first calls lock on the class and only
        // one of them reaches getBundle. If no bundle with that base name exists, getBundle throws
        // MissingResourceException. Every call to this method sits outside the generate methods'
        // try blocks, so that exception escapes from the public getter.
        if (mResourceBundle == null)
            mResourceBundle = ResourceBundle.getBundle ("atg.adapter.gsa.GsaBeanInfoResources");
        // Later calls return the cached bundle without looking it up again. getBundle without a
        // locale argument uses the default locale, so the locale in force at first use decides
        // which bundle all later descriptions come from.
        return mResourceBundle;
    }

    /**
     * This method creates the singleton instance of this class.
     * @return the BeanInfo for this class
     **/
    private StatServiceBeanInfo getStatServiceBeanInfo() {
        // The bundle must load first, because every generate method calls this before reading
        // mResourceBundle. Skipping it would leave the static field null and make each getString
        // call below throw, which would drop every described entry.
        _initResourceBundle();
        // The instance handed to the mergeSuperclass calls is created lazily and held statically.
        // It can therefore be a different object from this one: it is the first
        // StatServiceBeanInfo built here, not necessarily the instance whose getter was called.
        if (mBeanInfo == null)
            mBeanInfo = new StatServiceBeanInfo();
        return mBeanInfo;
    }


    /**
     * This method creates the bean descriptor
     * for the StatService bean.
     **/
    private void generateBeanDescriptorData() {
    // Fetching the singleton also loads the bundle, even though the bean descriptor uses no
    // localized text.
    StatServiceBeanInfo sInfo = getStatServiceBeanInfo();

        // Names StatService itself as the bean class, with no customizer. Assigning the static
        // field here lets getBeanDescriptor return this object once the method finishes, whichever
        // instance asks.
        beanDescriptor = new BeanDescriptor (atg.adapter.gsa.StatService.class);
    // setBeanDescriptor writes the same static field, so this stores the object just assigned and
    // the singleton and this instance see one descriptor.
    sInfo.setBeanDescriptor (beanDescriptor);

        // Runs after the descriptor is in place, so the merge works on a sInfo that already holds
        // StatService's descriptor. No result is taken from this call, and the cached
        // beanDescriptor remains the object created above.
        mergeSuperclassAttributeBeanInfos (atg.adapter.gsa.StatService.class, sInfo);
    }

    /**
     * This method creates the event set descriptors
     * for the StatService bean.
     **/
    private void generateEventSetDescriptorData() {
    // StatService declares no event sets of its own here, so the map handed to the merge stays
    // empty and the cached array is entirely what the superclass merge returns.
    StatServiceBeanInfo sInfo = getStatServiceBeanInfo();
    // A fresh map is made on every call. Only the merged array outlives the method.
    final ConcurrentHashMap eventSetBeans = new ConcurrentHashMap();

    // If the merge returns null, eventSetDescriptors stays null and the next
    // getEventSetDescriptors call runs this method again.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos (atg.adapter.gsa.StatService.class, sInfo, eventSetBeans);
    }

    /**
     * This method creates the method descriptors
     * for the StatService bean.
     **/
    private void generateMethodDescriptorData() {
    // Builds one MethodDescriptor for each of the 23 StatService methods listed below. Each is
    // keyed by methodSignature of its reflected Method, so a signature appears at most once and a
    // repeated key would replace the earlier entry.
    StatServiceBeanInfo sInfo = getStatServiceBeanInfo();
    // ConcurrentHashMap rejects null keys and null values with NullPointerException. Such a
    // failure lands in the enclosing catch and drops only that one entry.
    final ConcurrentHashMap methodBeans = new ConcurrentHashMap();

    // Reused across blocks. The put in each block comes after that block reassigns the variable,
    // so if a block throws before reassigning, the put is skipped and the previous block's
    // descriptor is not stored twice.
    MethodDescriptor thisDescriptor = null;

    // Each feature has its own try block, so a Throwable from one entry (an unresolvable method, a
    // missing bundle key, a null map key) is printed with its stack trace while the rest still
    // register. For example, if the bundle lacked
    // StatService.setRepository.param0.shortDescription, getString would throw before the
    // descriptor is built, and the merge would receive 22 entries instead of 23.
    try {
        // atg.adapter.gsa.StatService.setRepository( atg.adapter.gsa.GSARepository pRepository)
        ParameterDescriptor params0[] = new ParameterDescriptor[1];
        // The parameter descriptor carries only a display name and a localized description. The
        // method itself is found through the type-name array passed to methodReferenceFor below.
        params0[0] = new ParameterDescriptor();
        params0[0].setName ("pRepository");
        // Setter text is attached to the parameter, and setters get no method-level short
        // description.
        params0[0].setShortDescription (mResourceBundle.getString ("StatService.setRepository.param0.shortDescription"));


        // methodReferenceFor receives the class, the method name and the parameter type names as
        // strings, with null in the return-type slot. The property blocks further down pass a
        // return type name there instead.
        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "setRepository",
                new String[]
                  {
                    "atg.adapter.gsa.GSARepository"
                  }, 
                null
              ),
            params0
          );


        // Non-expert and hidden: tools that honour FeatureDescriptor flags omit this setter from
        // method lists, while the matching getter registered next stays visible.
        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (true);


        // The key is computed from the Method held by the descriptor, so it reflects the method
        // actually found rather than the strings passed above.
        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        // The error is reported but not rethrown, so getMethodDescriptors still returns a merged
        // array, just without this method.
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.setRepository:");
        t.printStackTrace();
    }
    // No-argument methods pass a null array cast to String[] rather than an empty array; the cast
    // gives the null literal that parameter's type.
    try {
        // atg.adapter.gsa.StatService.getRepository()


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getRepository",
                (String[]) null, 
                null
              )
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        // Getters carry their localized text on the method itself. The lookup happens after the
        // descriptor is built, so a missing key here discards that already-built descriptor
        // because the put is never reached.
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.getRepository.shortDescription"));


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.getRepository:");
        t.printStackTrace();
    }
    try {
        // atg.adapter.gsa.StatService.setItemDescriptorNames( java.lang.String[] pItemDescriptorNames)
        ParameterDescriptor params0[] = new ParameterDescriptor[1];
        params0[0] = new ParameterDescriptor();
        params0[0].setName ("pItemDescriptorNames");
        // One-argument setters all use the key pattern
        // StatService.<method>.param0.shortDescription; the getters use
        // StatService.<method>.shortDescription.
        params0[0].setShortDescription (mResourceBundle.getString ("StatService.setItemDescriptorNames.param0.shortDescription"));


        // The array type is written in source form with brackets, java.lang.String[], not in the
        // reflective binary form.
        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "setItemDescriptorNames",
                new String[]
                  {
                    "java.lang.String[]"
                  }, 
                null
              ),
            params0
          );


        thisDescriptor.setExpert (false);
        // Hidden like every setter in this method; the itemDescriptorNames property descriptor
        // further down is visible even so.
        thisDescriptor.setHidden (true);


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.setItemDescriptorNames:");
        t.printStackTrace();
    }
    try {
        // atg.adapter.gsa.StatService.getItemDescriptorNames()


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getItemDescriptorNames",
                (String[]) null, 
                null
              )
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.getItemDescriptorNames.shortDescription"));


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.getItemDescriptorNames:");
        t.printStackTrace();
    }
    try {
        // atg.adapter.gsa.StatService.setLogItemCache( boolean pLogItemCache)
        ParameterDescriptor params0[] = new ParameterDescriptor[1];
        params0[0] = new ParameterDescriptor();
        params0[0].setName ("pLogItemCache");
        params0[0].setShortDescription (mResourceBundle.getString ("StatService.setLogItemCache.param0.shortDescription"));


        // Primitive parameters are named by their keyword, here boolean, the same way the property
        // block for logItemCache names them.
        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "setLogItemCache",
                new String[]
                  {
                    "boolean"
                  }, 
                null
              ),
            params0
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (true);


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.setLogItemCache:");
        t.printStackTrace();
    }
    try {
        // atg.adapter.gsa.StatService.getLogItemCache()


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getLogItemCache",
                (String[]) null, 
                null
              )
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.getLogItemCache.shortDescription"));


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.getLogItemCache:");
        t.printStackTrace();
    }
    // Both isLogItemCache and getLogItemCache are registered and visible. Only the get form is
    // tied to the logItemCache property below.
    try {
        // atg.adapter.gsa.StatService.isLogItemCache()


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "isLogItemCache",
                (String[]) null, 
                null
              )
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.isLogItemCache.shortDescription"));


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.isLogItemCache:");
        t.printStackTrace();
    }
    // The lower-case spelling is matched as written. Java reflection is case-sensitive, so these
    // names resolve only if StatService declares them with exactly this spelling.
    try {
        // atg.adapter.gsa.StatService.setlogQueryCache( boolean plogQueryCache)
        ParameterDescriptor params0[] = new ParameterDescriptor[1];
        params0[0] = new ParameterDescriptor();
        params0[0].setName ("plogQueryCache");
        params0[0].setShortDescription (mResourceBundle.getString ("StatService.setlogQueryCache.param0.shortDescription"));


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "setlogQueryCache",
                new String[]
                  {
                    "boolean"
                  }, 
                null
              ),
            params0
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (true);


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.setlogQueryCache:");
        t.printStackTrace();
    }
    try {
        // atg.adapter.gsa.StatService.getlogQueryCache()


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getlogQueryCache",
                (String[]) null, 
                null
              )
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.getlogQueryCache.shortDescription"));


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.getlogQueryCache:");
        t.printStackTrace();
    }
    // Third accessor for the same flag. Like the other two, it is not linked to the logQueryCache
    // property descriptor, which has no read or write method.
    try {
        // atg.adapter.gsa.StatService.islogQueryCache()


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "islogQueryCache",
                (String[]) null, 
                null
              )
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.islogQueryCache.shortDescription"));


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.islogQueryCache:");
        t.printStackTrace();
    }
    // The type name is fully qualified; the scheduler property block passes the same string for
    // both its read and write methods.
    try {
        // atg.adapter.gsa.StatService.setScheduler( atg.service.scheduler.Scheduler pScheduler)
        ParameterDescriptor params0[] = new ParameterDescriptor[1];
        params0[0] = new ParameterDescriptor();
        params0[0].setName ("pScheduler");
        params0[0].setShortDescription (mResourceBundle.getString ("StatService.setScheduler.param0.shortDescription"));


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "setScheduler",
                new String[]
                  {
                    "atg.service.scheduler.Scheduler"
                  }, 
                null
              ),
            params0
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (true);


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.setScheduler:");
        t.printStackTrace();
    }
    try {
        // atg.adapter.gsa.StatService.getScheduler()


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getScheduler",
                (String[]) null, 
                null
              )
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.getScheduler.shortDescription"));


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.getScheduler:");
        t.printStackTrace();
    }
    // The Schedule parameter uses the same one-argument pattern, with a hidden setter and a
    // localized parameter description.
    try {
        // atg.adapter.gsa.StatService.setSchedule( atg.service.scheduler.Schedule pSchedule)
        ParameterDescriptor params0[] = new ParameterDescriptor[1];
        params0[0] = new ParameterDescriptor();
        params0[0].setName ("pSchedule");
        params0[0].setShortDescription (mResourceBundle.getString ("StatService.setSchedule.param0.shortDescription"));


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "setSchedule",
                new String[]
                  {
                    "atg.service.scheduler.Schedule"
                  }, 
                null
              ),
            params0
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (true);


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.setSchedule:");
        t.printStackTrace();
    }
    try {
        // atg.adapter.gsa.StatService.getSchedule()


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getSchedule",
                (String[]) null, 
                null
              )
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.getSchedule.shortDescription"));


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.getSchedule:");
        t.printStackTrace();
    }
    // getJobId has no setter descriptor in this method, which matches the read-only jobId property
    // declared further down.
    try {
        // atg.adapter.gsa.StatService.getJobId()


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getJobId",
                (String[]) null, 
                null
              )
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.getJobId.shortDescription"));


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.getJobId:");
        t.printStackTrace();
    }
    // The setJobName and setJobDescription blocks follow the same one-argument pattern, each with
    // a java.lang.String parameter.
    try {
        // atg.adapter.gsa.StatService.setJobName( java.lang.String pJobName)
        ParameterDescriptor params0[] = new ParameterDescriptor[1];
        params0[0] = new ParameterDescriptor();
        params0[0].setName ("pJobName");
        params0[0].setShortDescription (mResourceBundle.getString ("StatService.setJobName.param0.shortDescription"));


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "setJobName",
                new String[]
                  {
                    "java.lang.String"
                  }, 
                null
              ),
            params0
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (true);


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.setJobName:");
        t.printStackTrace();
    }
    try {
        // atg.adapter.gsa.StatService.getJobName()


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getJobName",
                (String[]) null, 
                null
              )
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.getJobName.shortDescription"));


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.getJobName:");
        t.printStackTrace();
    }
    try {
        // atg.adapter.gsa.StatService.setJobDescription( java.lang.String pJobDescription)
        ParameterDescriptor params0[] = new ParameterDescriptor[1];
        params0[0] = new ParameterDescriptor();
        params0[0].setName ("pJobDescription");
        params0[0].setShortDescription (mResourceBundle.getString ("StatService.setJobDescription.param0.shortDescription"));


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "setJobDescription",
                new String[]
                  {
                    "java.lang.String"
                  }, 
                null
              ),
            params0
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (true);


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.setJobDescription:");
        t.printStackTrace();
    }
    try {
        // atg.adapter.gsa.StatService.getJobDescription()


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getJobDescription",
                (String[]) null, 
                null
              )
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.getJobDescription.shortDescription"));


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.getJobDescription:");
        t.printStackTrace();
    }
    // Hidden and given no description, so this block reads nothing from the bundle; it can fail
    // only on method lookup or the put.
    try {
        // atg.adapter.gsa.StatService.logStats()


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "logStats",
                (String[]) null, 
                null
              )
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (true);


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.logStats:");
        t.printStackTrace();
    }
    // Two parameters, named but without descriptions. The order of the type names must match the
    // declared order for the lookup to find performScheduledTask(Scheduler, ScheduledJob).
    try {
        // atg.adapter.gsa.StatService.performScheduledTask( atg.service.scheduler.Scheduler pScheduler, atg.service.scheduler.ScheduledJob pJob)
        ParameterDescriptor params0[] = new ParameterDescriptor[2];
        params0[0] = new ParameterDescriptor();
        params0[0].setName ("pScheduler");
        params0[1] = new ParameterDescriptor();
        params0[1].setName ("pJob");


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "performScheduledTask",
                new String[]
                  {
                    "atg.service.scheduler.Scheduler",
                    "atg.service.scheduler.ScheduledJob"
                  }, 
                null
              ),
            params0
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (true);


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.performScheduledTask:");
        t.printStackTrace();
    }
    // The service start and stop methods are both registered hidden and without descriptions, like
    // logStats.
    try {
        // atg.adapter.gsa.StatService.doStartService()


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "doStartService",
                (String[]) null, 
                null
              )
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (true);


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.doStartService:");
        t.printStackTrace();
    }
    try {
        // atg.adapter.gsa.StatService.doStopService()


        thisDescriptor = new MethodDescriptor 
          (
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "doStopService",
                (String[]) null, 
                null
              )
          );


        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (true);


        methodBeans.put
        (
            methodSignature (thisDescriptor.getMethod()),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding method descriptor atg.adapter.gsa.StatService.doStopService:");
        t.printStackTrace();
    }

    // Runs only after all 23 blocks, so the merge receives every entry that survived. A null
    // result would leave the cache null and cause regeneration on the next getMethodDescriptors
    // call.
    methodDescriptors = mergeSuperclassMethodBeanInfos (atg.adapter.gsa.StatService.class, sInfo, methodBeans);
    }

    /**
     * This method creates the property descriptors
     * for the StatService bean.
     **/
    private void generatePropertyDescriptorData() {
    // Builds nine PropertyDescriptors keyed by property name. A second descriptor with the same
    // name would replace the first in the map.
    StatServiceBeanInfo sInfo = getStatServiceBeanInfo();
    final ConcurrentHashMap propertyBeans= new ConcurrentHashMap();

    // Left unassigned here; every block assigns it before reading it, which satisfies Java's
    // definite assignment.
    PropertyDescriptor thisDescriptor;

    // PropertyDescriptor(String, Method, Method) throws IntrospectionException for a null or empty
    // name, or when the read and write methods disagree on type. Here both sides use
    // java.lang.String[], and any such exception is caught below.
    try {
        // itemDescriptorNames String[]
        thisDescriptor = new PropertyDescriptor
        (
            "itemDescriptorNames",
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getItemDescriptorNames",
                (String[]) null, 
                "java.lang.String[]"
              ),
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "setItemDescriptorNames",
                new String[] {
                       "java.lang.String[]"
                  }, 
                "void"
              )
        );
        // Neither bound nor constrained, so the descriptor promises no PropertyChangeEvent and no
        // veto when the property is written.
        thisDescriptor.setBound (false);
        thisDescriptor.setConstrained (false);
        // A null editor class leaves editor choice to the usual lookup by property type, such as
        // PropertyEditorManager.
        thisDescriptor.setPropertyEditorClass (null);

        thisDescriptor.setExpert (false);
        // The property is visible even though its setItemDescriptorNames setter was registered as
        // a hidden method above.
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.itemDescriptorNames.shortDescription"));

        propertyBeans.put
        (
            thisDescriptor.getName(),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding property descriptor atg.adapter.gsa.StatService.itemDescriptorNames:");
        t.printStackTrace();
    }
    // Read-only: the write method is null, and the getter is looked up with return type int.
    try {
        // jobId int
        thisDescriptor = new PropertyDescriptor
        (
            "jobId",
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getJobId",
                (String[]) null, 
                "int"
              ),
            null
        );
        thisDescriptor.setBound (false);
        thisDescriptor.setConstrained (false);
        thisDescriptor.setPropertyEditorClass (null);

        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.jobId.shortDescription"));

        propertyBeans.put
        (
            thisDescriptor.getName(),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding property descriptor atg.adapter.gsa.StatService.jobId:");
        t.printStackTrace();
    }
    // The read and write methods are the same pair registered as method descriptors above, where
    // the getter is visible and the setter hidden.
    try {
        // jobDescription java.lang.String
        thisDescriptor = new PropertyDescriptor
        (
            "jobDescription",
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getJobDescription",
                (String[]) null, 
                "java.lang.String"
              ),
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "setJobDescription",
                new String[] {
                       "java.lang.String"
                  }, 
                "void"
              )
        );
        thisDescriptor.setBound (false);
        thisDescriptor.setConstrained (false);
        thisDescriptor.setPropertyEditorClass (null);

        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.jobDescription.shortDescription"));

        propertyBeans.put
        (
            thisDescriptor.getName(),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding property descriptor atg.adapter.gsa.StatService.jobDescription:");
        t.printStackTrace();
    }
    // The getter's return type and the setter's parameter type are the same Scheduler name, which
    // the constructor's type check requires.
    try {
        // scheduler atg.service.scheduler.Scheduler
        thisDescriptor = new PropertyDescriptor
        (
            "scheduler",
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getScheduler",
                (String[]) null, 
                "atg.service.scheduler.Scheduler"
              ),
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "setScheduler",
                new String[] {
                       "atg.service.scheduler.Scheduler"
                  }, 
                "void"
              )
        );
        thisDescriptor.setBound (false);
        thisDescriptor.setConstrained (false);
        thisDescriptor.setPropertyEditorClass (null);

        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.scheduler.shortDescription"));

        propertyBeans.put
        (
            thisDescriptor.getName(),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding property descriptor atg.adapter.gsa.StatService.scheduler:");
        t.printStackTrace();
    }
    // Same shape for Schedule: a visible property backed by a visible getter and a hidden setter.
    try {
        // schedule atg.service.scheduler.Schedule
        thisDescriptor = new PropertyDescriptor
        (
            "schedule",
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getSchedule",
                (String[]) null, 
                "atg.service.scheduler.Schedule"
              ),
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "setSchedule",
                new String[] {
                       "atg.service.scheduler.Schedule"
                  }, 
                "void"
              )
        );
        thisDescriptor.setBound (false);
        thisDescriptor.setConstrained (false);
        thisDescriptor.setPropertyEditorClass (null);

        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.schedule.shortDescription"));

        propertyBeans.put
        (
            thisDescriptor.getName(),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding property descriptor atg.adapter.gsa.StatService.schedule:");
        t.printStackTrace();
    }
    // The jobName and jobDescription properties both pair a String getter with a String setter
    // that returns void.
    try {
        // jobName java.lang.String
        thisDescriptor = new PropertyDescriptor
        (
            "jobName",
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getJobName",
                (String[]) null, 
                "java.lang.String"
              ),
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "setJobName",
                new String[] {
                       "java.lang.String"
                  }, 
                "void"
              )
        );
        thisDescriptor.setBound (false);
        thisDescriptor.setConstrained (false);
        thisDescriptor.setPropertyEditorClass (null);

        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.jobName.shortDescription"));

        propertyBeans.put
        (
            thisDescriptor.getName(),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding property descriptor atg.adapter.gsa.StatService.jobName:");
        t.printStackTrace();
    }
    // The repository property is typed by GSARepository on both accessors.
    try {
        // repository atg.adapter.gsa.GSARepository
        thisDescriptor = new PropertyDescriptor
        (
            "repository",
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getRepository",
                (String[]) null, 
                "atg.adapter.gsa.GSARepository"
              ),
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "setRepository",
                new String[] {
                       "atg.adapter.gsa.GSARepository"
                  }, 
                "void"
              )
        );
        thisDescriptor.setBound (false);
        thisDescriptor.setConstrained (false);
        thisDescriptor.setPropertyEditorClass (null);

        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.repository.shortDescription"));

        propertyBeans.put
        (
            thisDescriptor.getName(),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding property descriptor atg.adapter.gsa.StatService.repository:");
        t.printStackTrace();
    }
    // logQueryCache is declared with neither a read nor a write method, so its property type is
    // null and tools can list the name but cannot get or set it through this descriptor. The
    // getlogQueryCache and setlogQueryCache accessors appear above only as method descriptors.
    try {
        // logQueryCache 
        thisDescriptor = new PropertyDescriptor
        (
            "logQueryCache",
            null,
            null
        );
        thisDescriptor.setBound (false);
        thisDescriptor.setConstrained (false);
        thisDescriptor.setPropertyEditorClass (null);

        thisDescriptor.setExpert (false);
        // Hidden and given no short description, so this block makes no bundle lookup and cannot
        // fail on a missing key.
        thisDescriptor.setHidden (true);

        propertyBeans.put
        (
            thisDescriptor.getName(),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding property descriptor atg.adapter.gsa.StatService.logQueryCache:");
        t.printStackTrace();
    }
    // The property is read through getLogItemCache, not isLogItemCache, even though both are
    // registered as method descriptors above.
    try {
        // logItemCache boolean
        thisDescriptor = new PropertyDescriptor
        (
            "logItemCache",
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "getLogItemCache",
                (String[]) null, 
                "boolean"
              ),
            methodReferenceFor
              (
                atg.adapter.gsa.StatService.class,
                "setLogItemCache",
                new String[] {
                       "boolean"
                  }, 
                "void"
              )
        );
        thisDescriptor.setBound (false);
        thisDescriptor.setConstrained (false);
        thisDescriptor.setPropertyEditorClass (null);

        thisDescriptor.setExpert (false);
        thisDescriptor.setHidden (false);
        thisDescriptor.setShortDescription (mResourceBundle.getString ("StatService.logItemCache.shortDescription"));

        propertyBeans.put
        (
            thisDescriptor.getName(),
            thisDescriptor
        );
    } catch (Throwable t) {
        System.err.println ("Error adding property descriptor atg.adapter.gsa.StatService.logItemCache:");
        t.printStackTrace();
    }

    // Merges up to nine entries with the superclass's properties. The result replaces the static
    // cache shared by every instance.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos (atg.adapter.gsa.StatService.class, sInfo, propertyBeans);
    }

    /**
     * This method returns the bean descriptor for the StatService bean.
     * @return the bean info descriptor
    **/
    public BeanDescriptor getBeanDescriptor() {
    // The first call builds and caches the descriptor; later calls from any instance return the
    // same object until a setter replaces it.
    if (beanDescriptor == null)
        generateBeanDescriptorData();
    return beanDescriptor;
    }

    /**
     * This method sets the bean descriptor for the StatService bean.
     * @param bd the bean info descriptor
    **/
    public void setBeanDescriptor (BeanDescriptor bd) {
    // Writes the static field, so every instance sees the new value. Passing null makes the next
    // getBeanDescriptor call rebuild the descriptor from StatService.
    beanDescriptor = bd;
    }

    /**
     * This method returns the event set descriptors for the StatService bean.
     * @return the event set descriptors
    **/
    public EventSetDescriptor[] getEventSetDescriptors() {
    // A null cache, including one left by a null merge result, triggers another build on each
    // call.
    if (eventSetDescriptors == null)
        generateEventSetDescriptorData();
    return eventSetDescriptors;
    }

    /**
     * This method sets the event set descriptors for the StatService bean.
     * @param esd the event set descriptors
    **/
    public void setEventSetDescriptors (EventSetDescriptor[] esd) {
    // Replaces the shared array for all instances; null forces a rebuild on the next get.
    eventSetDescriptors = esd;
    }

    /**
     * This method returns the method descriptors for the StatService bean.
     * @return the method descriptors
    **/
    public MethodDescriptor[] getMethodDescriptors() {
    // The first call resolves all 23 StatService methods through reflection; later calls return
    // the cached array.
    if (methodDescriptors == null)
        generateMethodDescriptorData();
    return methodDescriptors;
    }

    /**
     * This method sets the method descriptors for the StatService bean.
     * @param md the method descriptors
    **/
    public void setMethodDescriptors (MethodDescriptor[] md) {
    // Whatever array is passed becomes the shared cache as given. Null brings back the lazy build.
    methodDescriptors = md;
    }

    /**
     * This method returns the property descriptors for the StatService bean.
     * @return the property descriptors
    **/
    public PropertyDescriptor[] getPropertyDescriptors() {
    // The first call builds the nine property entries and merges them; later calls return the
    // cached array.
    if (propertyDescriptors == null)
        generatePropertyDescriptorData();
    return propertyDescriptors;
    }

    /**
     * This method sets the property descriptors for the StatService bean.
     * @param pd the property descriptors
    **/
    public void setPropertyDescriptors (PropertyDescriptor[] pd) {
    // Overwrites the shared cache for every instance; null makes the next getPropertyDescriptors
    // call rebuild it.
    propertyDescriptors = pd;
    }
}
