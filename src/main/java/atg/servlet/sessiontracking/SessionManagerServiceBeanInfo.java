/*
 * Supplies JavaBeans introspection metadata for SessionManagerService: its class descriptor, three
 * listener event sets, method descriptors (overloads included) and property descriptors, each
 * flagged hidden or expert and, where shown to users, given a localized short description from a
 * resource bundle. Each public getXxxDescriptors method builds its array on first request through
 * a private generator and caches it in a static field shared by every instance. Every generator
 * first calls getSessionManagerServiceBeanInfo, which loads the bundle and the shared instance
 * before any getString runs. The event, method and property generators wrap each member in its own
 * try block, collect the results in a map, and store whatever the matching GeneratedBeanInfo merge
 * method returns. The public setters overwrite the same static caches, so assigning null makes the
 * next getter rebuild.
 */
package atg.servlet.sessiontracking;

import atg.beaninfo.GeneratedBeanInfo;
import atg.naming.NameContextBindingListener;
import atg.naming.NameContextPreBindingListener;
import atg.nucleus.logging.LogListener;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static fields hold all state, so every instance of this class shares the same cached descriptors
 * and bundle. An instance only decides when generation runs: the first call to a getter whose
 * cache is null.
 */
public class SessionManagerServiceBeanInfo extends GeneratedBeanInfo {
  /**
   * Public and non-final, so any code can read or reassign this string; nothing else in this class
   * reads it.
   */
  public static String beanInfoGeneratorVersion = "$Id$";
  /**
   * Shared instance created lazily by getSessionManagerServiceBeanInfo. The generators pass this
   * object, not the receiver of the getter call, to setBeanDescriptor and to the superclass merge
   * methods.
   */
  static SessionManagerServiceBeanInfo mBeanInfo;
  /**
   * Cache for getBeanDescriptor; null means not yet built, and because it is static, one value
   * serves every instance.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Cache for getEventSetDescriptors, holding exactly the array returned by
   * mergeSuperclassEventSetBeanInfos; a null result leaves the next call to regenerate.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Cache for getMethodDescriptors, filled at the end of generateMethodDescriptorData from
   * mergeSuperclassMethodBeanInfos.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Cache for getPropertyDescriptors, filled at the end of generatePropertyDescriptorData from
   * mergeSuperclassPropertyBeanInfos.
   */
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Localized text for short descriptions. The generators read this field directly rather than
   * through _initResourceBundle, so it must already be loaded before their first getString call;
   * getSessionManagerServiceBeanInfo guarantees that.
   */
  static ResourceBundle mResourceBundle;
  
  /**
   * Loads the bundle once and returns the cached one afterwards. Being static synchronized,
   * concurrent first callers serialize on the class object, so after one successful load getBundle
   * is not called again. ResourceBundle.getBundle throws MissingResourceException when no bundle
   * exists for the base name; the field then stays null and the next call tries again.
   */
  private static synchronized ResourceBundle _initResourceBundle() {
    if (SessionManagerServiceBeanInfo.mResourceBundle != null)
      return mResourceBundle;

    // The one-argument getBundle uses the default locale and falls back through locale variants to
    // the base bundle, so a missing translation yields the base text rather than an error.
    mResourceBundle = 
      ResourceBundle.getBundle("atg.servlet.sessiontracking.SessiontrackingBeanInfoResources");

    return mResourceBundle;
  }
  
  /**
   * Returns the shared instance, creating it on first use, after making sure mResourceBundle is
   * loaded. This method holds no lock: two threads arriving together can each construct an
   * instance, and the later assignment wins, though each generator run keeps using the copy it
   * received in its local variable.
   */
  private SessionManagerServiceBeanInfo getSessionManagerServiceBeanInfo() {
  	// Runs before the null check so the bundle loads even when the instance already exists; every
  	// generator calls mResourceBundle.getString soon after this, and those calls would fail on a
  	// null field without it.
  	_initResourceBundle();
    if (mBeanInfo == null)
      mBeanInfo = new SessionManagerServiceBeanInfo();
    return mBeanInfo;
  }
  
  /**
   * Builds the class-level descriptor with its category attributes and a localized short
   * description, then merges superclass attribute data. Unlike the other generators it has no
   * try/catch, so a MissingResourceException from the description lookup propagates to the caller
   * of getBeanDescriptor.
   */
  private void generateBeanDescriptorData() {
    // Fetched first for its side effect of loading mResourceBundle, which the short-description
    // line below needs, and for the instance passed to the setter and merge.
    SessionManagerServiceBeanInfo sessionManagerServiceBeanInfo = getSessionManagerServiceBeanInfo();
  
    // BeanDescriptor(Class) records no customizer and takes its name from the class, so getName
    // reports SessionManagerService.
    SessionManagerServiceBeanInfo.beanDescriptor =
      new BeanDescriptor( SessionManagerService.class );
    // Neither expert nor hidden, so builder tools list the component for all users.
    SessionManagerServiceBeanInfo.beanDescriptor.setExpert ( false );
    SessionManagerServiceBeanInfo.beanDescriptor.setHidden( false );
    // Key pattern here, SessionManagerService.shortDescription, matches the class-level entry;
    // member entries below use SessionManagerService.<member>.shortDescription.
    SessionManagerServiceBeanInfo.beanDescriptor.setShortDescription( mResourceBundle.getString ( "SessionManagerService.shortDescription" ) );
    // setValue attaches named attributes that tools read back with getValue(name); these two
    // category keys group the component for tools that inspect them.
    SessionManagerServiceBeanInfo.beanDescriptor.setValue( "functionalComponentCategory", "Request Management" );
    SessionManagerServiceBeanInfo.beanDescriptor.setValue( "featureComponentCategory", "" );
    // Goes through the public setter, which writes the same static field assigned above, so the
    // cached value is the descriptor just built.
    sessionManagerServiceBeanInfo.setBeanDescriptor(SessionManagerServiceBeanInfo.beanDescriptor);
    // Runs last, once the descriptor, its flags and its attributes are complete; it receives the
    // class being described and the shared instance.
    mergeSuperclassAttributeBeanInfos ( SessionManagerService.class, sessionManagerServiceBeanInfo);
  }

  /**
   * Describes the listener registrations SessionManagerService exposes. Each uses the
   * EventSetDescriptor constructor that looks up the named add and remove methods on
   * SessionManagerService and throws IntrospectionException if either is missing; the catch then
   * prints and skips only that set. The empty listener-method array means no individual listener
   * methods are described, just the registration pair. All three sets are hidden and not expert.
   */
  private void generateEventSetDescriptorData() { 
    // Set up some convenience variables. We'll reuse this same descriptor
    // variable throughout this method, simply assigning a new descriptor to it
    // in each spot that we need to add a new one.
    SessionManagerServiceBeanInfo sessionManagerServiceBeanInfo = getSessionManagerServiceBeanInfo();
    EventSetDescriptor esd;
    // Raw ConcurrentHashMap keyed by event set name. It keeps neither insertion nor sorted order,
    // a second put under the same name replaces the first, and a null key or value throws
    // NullPointerException, which the surrounding catch would report.
    ConcurrentHashMap sortedEventEntries = new ConcurrentHashMap();
    // For every event set, add an entry to this map. For example,
    // this.log is a set of events. It corresponds to a public void
    // addLogListener/removeLogListener method pair in the
    // SessionManagerService class.
    try {
      // log event set: LogListener instances registered through addLogListener and
      // removeLogListener, the same pair that generateMethodDescriptorData describes as hidden
      // methods.
      esd = new EventSetDescriptor( SessionManagerService.class,
        "log",
          LogListener.class, // Type of listener to use
          new String[] { }, // Event methods within the listener
        "addLogListener",
        "removeLogListener" );
    
      esd.setExpert ( false );  // we make this decision for each situation
      // Builder tools that honor isHidden will not offer this set for wiring, though it is still
      // returned by getEventSetDescriptors.
      esd.setHidden( true );
      // getName returns the set name passed to the constructor, here log, so the key is that
      // string.
      sortedEventEntries.put( esd.getName(), esd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding event descriptor atg.servlet.sessiontracking.SessionManagerService.log:");
      t.printStackTrace();
    }
    try {
      // nameContextBinding set: NameContextBindingListener registrations, whose current listeners
      // are also exposed through the hidden read-only nameContextBindingListeners property below.
      esd = new EventSetDescriptor( SessionManagerService.class,
        "nameContextBinding",
          NameContextBindingListener.class, // Type of listener to use
          new String[] { }, // Event methods within the listener
        "addNameContextBindingListener",
        "removeNameContextBindingListener" );
    
      esd.setExpert ( false );  // we make this decision for each situation
      esd.setHidden( true );
      sortedEventEntries.put( esd.getName(), esd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding event descriptor atg.servlet.sessiontracking.SessionManagerService.nameContextBinding:");
      t.printStackTrace();
    }
    try {
      // nameContextPreBinding set: NameContextPreBindingListener registrations; unlike the binding
      // set, no property exposes the registered listeners.
      esd = new EventSetDescriptor( SessionManagerService.class,
        "nameContextPreBinding",
          NameContextPreBindingListener.class, // Type of listener to use
          new String[] { }, // Event methods within the listener
        "addNameContextPreBindingListener",
        "removeNameContextPreBindingListener" );
    
      esd.setExpert ( false );  // we make this decision for each situation
      esd.setHidden( true );
      sortedEventEntries.put( esd.getName(), esd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding event descriptor atg.servlet.sessiontracking.SessionManagerService.nameContextPreBinding:");
      t.printStackTrace();
    }
    // The map is discarded after the merge; only the returned array is cached, and a failure in
    // one try block above simply leaves that set out of it.
    SessionManagerServiceBeanInfo.eventSetDescriptors = mergeSuperclassEventSetBeanInfos(SessionManagerService.class, sessionManagerServiceBeanInfo, sortedEventEntries);
  }

  /**
   * Builds one MethodDescriptor per listed SessionManagerService method, including overloads, with
   * named parameters and, for most visible entries, a localized short description.
   * methodReferenceFor resolves each Method from its name and parameter type names; those strings
   * are the only link to the real signatures, so a renamed or retyped method makes its entry throw
   * into that block's catch and drop out. Most entries are hidden; visible ones are mainly
   * accessors and setters that tools show, such as getScheduler, setMaxSessionCount and the
   * logging flag readers.
   */
  private void generateMethodDescriptorData() { 
    // similar to event descriptors above, we'll reuse most of these variables
    SessionManagerServiceBeanInfo sessionManagerServiceBeanInfo = getSessionManagerServiceBeanInfo();
    // Reused for every parameter of every method; each block copies the current value into its own
    // local before creating the next one.
    ParameterDescriptor pd;
    MethodDescriptor md;
    // Keyed by methodSignature of the resolved Method, not by name, because overloads are
    // described: logInfo, logWarning, logError and logDebug each appear with (String), (Throwable)
    // and (String, Throwable), and serviceSessionRequest and extractCookieSessionId each appear
    // twice. Under a name key the later put would replace the earlier overload.
    ConcurrentHashMap sortedMethodEntries = new ConcurrentHashMap();
    // For every method, add an entry to this map, keyed by its signature.
    try {
      
      // Parameter descriptors are built in declaration order; their positions in the array below
      // must line up with the three parameters (HttpServletRequest, HttpServletResponse, boolean).
      pd = new ParameterDescriptor();
      pd.setName ( "pRequest" );
      // Bundle keys for this overloaded method spell out the parameter list, so the three- and
      // four-argument forms read separate texts. getString throws MissingResourceException for an
      // absent key, and that drops this whole method entry through the catch.
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.serviceSessionRequest(pRequest,pResponse,pCreate).param0.shortDescription" ) );
      // Captured in a dedicated local because pd is reassigned on the next line; without it all
      // three array slots would point at the last descriptor.
      ParameterDescriptor serviceSessionRequest__3_param0_pd = pd;
      pd = new ParameterDescriptor();
      pd.setName ( "pResponse" );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.serviceSessionRequest(pRequest,pResponse,pCreate).param1.shortDescription" ) );
      ParameterDescriptor serviceSessionRequest__3_param1_pd = pd;
      pd = new ParameterDescriptor();
      pd.setName ( "pCreate" );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.serviceSessionRequest(pRequest,pResponse,pCreate).param2.shortDescription" ) );
      ParameterDescriptor serviceSessionRequest__3_param2_pd = pd;
      // This form takes the standard servlet request and response types; the four-argument form
      // below takes the Dynamo types, so the two resolve to distinct overloads and distinct map
      // keys.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "serviceSessionRequest",
              new String[]
              {
                "javax.servlet.http.HttpServletRequest",
                "javax.servlet.http.HttpServletResponse",
                "boolean"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              serviceSessionRequest__3_param0_pd,
              serviceSessionRequest__3_param1_pd,
              serviceSessionRequest__3_param2_pd 
            }
        );
      md.setExpert (false);
      // Hidden and not expert: tools that honor the flag keep it out of their method lists, yet it
      // is still part of the array getMethodDescriptors returns.
      md.setHidden (true);
      // md.getMethod() returns the Method resolved above, so the key comes from the declared
      // signature rather than from the type strings typed here.
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      // Both serviceSessionRequest blocks print this same message, so only the stack trace tells
      // which overload failed.
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.serviceSessionRequest:");
      t.printStackTrace();
    }

    try {
      
      // Four-parameter serviceSessionRequest: Dynamo request and response, a session request
      // builder, and the create flag, in that order.
      pd = new ParameterDescriptor();
      pd.setName ( "pRequest" );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.serviceSessionRequest(pRequest,pResponse,pSessionRequest,pCreate).param0.shortDescription" ) );
      ParameterDescriptor serviceSessionRequest__4_param0_pd = pd;
      pd = new ParameterDescriptor();
      pd.setName ( "pResponse" );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.serviceSessionRequest(pRequest,pResponse,pSessionRequest,pCreate).param1.shortDescription" ) );
      ParameterDescriptor serviceSessionRequest__4_param1_pd = pd;
      pd = new ParameterDescriptor();
      // pSessionRequest gets a name but no short description;
      // FeatureDescriptor.getShortDescription then falls back to the display name, which falls
      // back to the name, so tools show pSessionRequest.
      pd.setName ( "pSessionRequest" );
      ParameterDescriptor serviceSessionRequest__4_param2_pd = pd;
      pd = new ParameterDescriptor();
      pd.setName ( "pCreate" );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.serviceSessionRequest(pRequest,pResponse,pSessionRequest,pCreate).param3.shortDescription" ) );
      ParameterDescriptor serviceSessionRequest__4_param3_pd = pd;
      // The third type string names SessionRequestBuilderImpl, while analyzeSessionRequest below
      // names SessionRequestBuilder; each must match the type that method declares or resolution
      // fails.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "serviceSessionRequest",
              new String[]
              {
                "atg.servlet.DynamoHttpServletRequest",
                "atg.servlet.DynamoHttpServletResponse",
                "atg.servlet.sessiontracking.SessionRequestBuilderImpl",
                "boolean"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              serviceSessionRequest__4_param0_pd,
              serviceSessionRequest__4_param1_pd,
              serviceSessionRequest__4_param2_pd,
              serviceSessionRequest__4_param3_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.serviceSessionRequest:");
      t.printStackTrace();
    }

    try {
      
      // analyzeSessionRequest: all four parameters carry descriptions, and the keys omit a
      // parameter list because only one analyzeSessionRequest form is described here.
      pd = new ParameterDescriptor();
      pd.setName ( "pRequest" );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.analyzeSessionRequest.param0.shortDescription" ) );
      ParameterDescriptor analyzeSessionRequest__4_param0_pd = pd;
      pd = new ParameterDescriptor();
      pd.setName ( "pResponse" );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.analyzeSessionRequest.param1.shortDescription" ) );
      ParameterDescriptor analyzeSessionRequest__4_param1_pd = pd;
      pd = new ParameterDescriptor();
      pd.setName ( "pSessionRequest" );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.analyzeSessionRequest.param2.shortDescription" ) );
      ParameterDescriptor analyzeSessionRequest__4_param2_pd = pd;
      pd = new ParameterDescriptor();
      pd.setName ( "pCreate" );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.analyzeSessionRequest.param3.shortDescription" ) );
      ParameterDescriptor analyzeSessionRequest__4_param3_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "analyzeSessionRequest",
              new String[]
              {
                "atg.servlet.DynamoHttpServletRequest",
                "atg.servlet.DynamoHttpServletResponse",
                "atg.servlet.sessiontracking.SessionRequestBuilder",
                "boolean"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              analyzeSessionRequest__4_param0_pd,
              analyzeSessionRequest__4_param1_pd,
              analyzeSessionRequest__4_param2_pd,
              analyzeSessionRequest__4_param3_pd 
            }
        );
      // Like the serviceSessionRequest entries, hidden despite having parameter descriptions; the
      // descriptions still reach tools that read hidden entries.
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.analyzeSessionRequest:");
      t.printStackTrace();
    }

    try {
      
      // extractURLSessionId(DynamoHttpServletRequest): no bundle lookups, so a missing resource
      // key cannot drop this entry; only method resolution or descriptor construction can.
      pd = new ParameterDescriptor();
      pd.setName ( "pRequest" );
      ParameterDescriptor extractURLSessionId__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "extractURLSessionId",
              new String[]
              {
                "atg.servlet.DynamoHttpServletRequest"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              extractURLSessionId__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.extractURLSessionId:");
      t.printStackTrace();
    }

    try {
      
      // First of two extractCookieSessionId overloads, taking only the Dynamo request; the
      // signature key keeps it apart from the three-argument form below.
      pd = new ParameterDescriptor();
      pd.setName ( "pRequest" );
      ParameterDescriptor extractCookieSessionId__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "extractCookieSessionId",
              new String[]
              {
                "atg.servlet.DynamoHttpServletRequest"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              extractCookieSessionId__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.extractCookieSessionId:");
      t.printStackTrace();
    }

    try {
      
      // Second extractCookieSessionId overload, taking the servlet request and response plus a
      // SessionRequestBuilder; the catch message is identical to the one-argument form's.
      pd = new ParameterDescriptor();
      pd.setName ( "pRequest" );
      ParameterDescriptor extractCookieSessionId__3_param0_pd = pd;
      pd = new ParameterDescriptor();
      pd.setName ( "pResponse" );
      ParameterDescriptor extractCookieSessionId__3_param1_pd = pd;
      pd = new ParameterDescriptor();
      pd.setName ( "pSessionRequest" );
      ParameterDescriptor extractCookieSessionId__3_param2_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "extractCookieSessionId",
              new String[]
              {
                "javax.servlet.http.HttpServletRequest",
                "javax.servlet.http.HttpServletResponse",
                "atg.servlet.sessiontracking.SessionRequestBuilder"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              extractCookieSessionId__3_param0_pd,
              extractCookieSessionId__3_param1_pd,
              extractCookieSessionId__3_param2_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.extractCookieSessionId:");
      t.printStackTrace();
    }

    try {
      
      // sendSessionIdAsCookie takes the session id first and the response second, unlike the
      // request/response-first order elsewhere; the descriptor array follows the declared order.
      pd = new ParameterDescriptor();
      pd.setName ( "pSessionId" );
      ParameterDescriptor sendSessionIdAsCookie__2_param0_pd = pd;
      pd = new ParameterDescriptor();
      pd.setName ( "pResponse" );
      ParameterDescriptor sendSessionIdAsCookie__2_param1_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "sendSessionIdAsCookie",
              new String[]
              {
                "java.lang.String",
                "javax.servlet.http.HttpServletResponse"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              sendSessionIdAsCookie__2_param0_pd,
              sendSessionIdAsCookie__2_param1_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.sendSessionIdAsCookie:");
      t.printStackTrace();
    }

    try {
      
      // No-argument methods pass null for the parameter types and use the one-argument
      // MethodDescriptor constructor, so they carry no parameter descriptors.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getScheduler",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      // getScheduler is visible with a description while setScheduler below is hidden; the
      // scheduler property later pairs both as read and write methods regardless of these method
      // flags.
      md.setHidden (false);
      md.setShortDescription( mResourceBundle.getString ( "SessionManagerService.getScheduler.shortDescription" ) );
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getScheduler:");
      t.printStackTrace();
    }

    try {
      
      // setScheduler takes an atg.service.scheduler.Scheduler, the same type string the scheduler
      // property uses for its read type.
      pd = new ParameterDescriptor();
      pd.setName ( "pScheduler" );
      ParameterDescriptor setScheduler__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "setScheduler",
              new String[]
              {
                "atg.service.scheduler.Scheduler"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              setScheduler__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.setScheduler:");
      t.printStackTrace();
    }

    try {
      
      // getInvalidationCheckSchedule is visible with its own description key; its setter below is
      // hidden.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getInvalidationCheckSchedule",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription( mResourceBundle.getString ( "SessionManagerService.getInvalidationCheckSchedule.shortDescription" ) );
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getInvalidationCheckSchedule:");
      t.printStackTrace();
    }

    try {
      
      // setInvalidationCheckSchedule takes a Schedule, a different type from the Scheduler taken
      // by setScheduler; the type string must say Schedule.
      pd = new ParameterDescriptor();
      pd.setName ( "pInvalidationCheckSchedule" );
      ParameterDescriptor setInvalidationCheckSchedule__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "setInvalidationCheckSchedule",
              new String[]
              {
                "atg.service.scheduler.Schedule"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              setInvalidationCheckSchedule__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.setInvalidationCheckSchedule:");
      t.printStackTrace();
    }

    try {
      
      // setSessionFilters takes an array, written with the [] suffix in the type string.
      pd = new ParameterDescriptor();
      pd.setName ( "pSessionFilters" );
      ParameterDescriptor setSessionFilters__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "setSessionFilters",
              new String[]
              {
                "atg.servlet.sessiontracking.SessionFilter[]"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              setSessionFilters__1_param0_pd 
            }
        );
      // The only method entry marked expert, and it is not hidden, so tools that separate expert
      // features show it only in their advanced view; its getter below is hidden and not expert.
      md.setExpert (true);
      md.setHidden (false);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.setSessionFilters:");
      t.printStackTrace();
    }

    try {
      
      // getSessionFilters is hidden even though the sessionFilters property built later is
      // visible; method flags and property flags are set independently.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getSessionFilters",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getSessionFilters:");
      t.printStackTrace();
    }

    try {
      
      // setNoSessionMimeTypes takes a String array and is visible with a description, while
      // getNoSessionMimeTypes below is hidden, the reverse of the scheduler pair.
      pd = new ParameterDescriptor();
      pd.setName ( "pNoSessionMimeTypes" );
      ParameterDescriptor setNoSessionMimeTypes__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "setNoSessionMimeTypes",
              new String[]
              {
                "java.lang.String[]"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              setNoSessionMimeTypes__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription( mResourceBundle.getString ( "SessionManagerService.setNoSessionMimeTypes.shortDescription" ) );
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.setNoSessionMimeTypes:");
      t.printStackTrace();
    }

    try {
      
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getNoSessionMimeTypes",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getNoSessionMimeTypes:");
      t.printStackTrace();
    }

    try {
      
      // lowerMaxSessionCount(int) shares its parameter name with setMaxSessionCount but belongs to
      // no property descriptor; it appears only here, hidden.
      pd = new ParameterDescriptor();
      pd.setName ( "pMaxSessionCount" );
      ParameterDescriptor lowerMaxSessionCount__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "lowerMaxSessionCount",
              new String[]
              {
                "int"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              lowerMaxSessionCount__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.lowerMaxSessionCount:");
      t.printStackTrace();
    }

    try {
      
      // setMaxSessionCount is the visible member of the max session count pair; the getter follows
      // hidden.
      pd = new ParameterDescriptor();
      pd.setName ( "pMaxSessionCount" );
      ParameterDescriptor setMaxSessionCount__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "setMaxSessionCount",
              new String[]
              {
                "int"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              setMaxSessionCount__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription( mResourceBundle.getString ( "SessionManagerService.setMaxSessionCount.shortDescription" ) );
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.setMaxSessionCount:");
      t.printStackTrace();
    }

    try {
      
      // The maxSessionCount property later pairs this hidden getter with the visible setter above,
      // typed int on both sides.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getMaxSessionCount",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getMaxSessionCount:");
      t.printStackTrace();
    }

    try {
      
      // A boolean accessor named with get rather than is; the childInvalidatesParent property
      // names it explicitly, so the prefix does not affect that pairing.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getChildInvalidatesParent",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription( mResourceBundle.getString ( "SessionManagerService.getChildInvalidatesParent.shortDescription" ) );
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getChildInvalidatesParent:");
      t.printStackTrace();
    }

    try {
      
      // Both childInvalidatesParent methods are visible with descriptions, unlike most
      // getter/setter pairs here, where one side is hidden.
      pd = new ParameterDescriptor();
      pd.setName ( "pChildInvalidatesParent" );
      ParameterDescriptor setChildInvalidatesParent__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "setChildInvalidatesParent",
              new String[]
              {
                "boolean"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              setChildInvalidatesParent__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription( mResourceBundle.getString ( "SessionManagerService.setChildInvalidatesParent.shortDescription" ) );
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.setChildInvalidatesParent:");
      t.printStackTrace();
    }

    try {
      
      // getAbsoluteName has no setter in this class's descriptors; the absoluteName property below
      // is read-only.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getAbsoluteName",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getAbsoluteName:");
      t.printStackTrace();
    }

    try {
      
      // startService(ServiceEvent) carries a parameter description although the method itself is
      // hidden.
      pd = new ParameterDescriptor();
      pd.setName ( "pEvent" );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.startService.param0.shortDescription" ) );
      ParameterDescriptor startService__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "startService",
              new String[]
              {
                "atg.nucleus.ServiceEvent"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              startService__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.startService:");
      t.printStackTrace();
    }

    try {
      
      // stopService takes no arguments, unlike startService above, which takes the ServiceEvent.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "stopService",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.stopService:");
      t.printStackTrace();
    }

    try {
      
      // getNucleus, getServiceConfiguration and isRunning below all back hidden read-only
      // properties built in generatePropertyDescriptorData.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getNucleus",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getNucleus:");
      t.printStackTrace();
    }

    try {
      
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getServiceConfiguration",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getServiceConfiguration:");
      t.printStackTrace();
    }

    try {
      
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "isRunning",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.isRunning:");
      t.printStackTrace();
    }

    try {
      
      // setAcceptingNewSessions and getAcceptingNewSessions are both hidden, and so is the
      // acceptingNewSessions property that pairs them.
      pd = new ParameterDescriptor();
      pd.setName ( "pAcceptingNewSessions" );
      ParameterDescriptor setAcceptingNewSessions__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "setAcceptingNewSessions",
              new String[]
              {
                "boolean"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              setAcceptingNewSessions__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.setAcceptingNewSessions:");
      t.printStackTrace();
    }

    try {
      
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getAcceptingNewSessions",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getAcceptingNewSessions:");
      t.printStackTrace();
    }

    try {
      
      // doStartService and doStopService below are no-argument hidden entries with no property
      // counterpart.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "doStartService",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.doStartService:");
      t.printStackTrace();
    }

    try {
      
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "doStopService",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.doStopService:");
      t.printStackTrace();
    }

    try {
      
      // nameContextElementBound and nameContextElementUnbound each take a NameContextBindingEvent;
      // both are hidden.
      pd = new ParameterDescriptor();
      pd.setName ( "pEvent" );
      ParameterDescriptor nameContextElementBound__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "nameContextElementBound",
              new String[]
              {
                "atg.naming.NameContextBindingEvent"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              nameContextElementBound__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.nameContextElementBound:");
      t.printStackTrace();
    }

    try {
      
      pd = new ParameterDescriptor();
      pd.setName ( "pEvent" );
      ParameterDescriptor nameContextElementUnbound__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "nameContextElementUnbound",
              new String[]
              {
                "atg.naming.NameContextBindingEvent"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              nameContextElementUnbound__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.nameContextElementUnbound:");
      t.printStackTrace();
    }

    try {
      
      // These add/remove methods are the same ones the nameContextPreBinding event set located by
      // name; here they are described again as plain hidden methods.
      pd = new ParameterDescriptor();
      pd.setName ( "pListener" );
      ParameterDescriptor addNameContextPreBindingListener__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "addNameContextPreBindingListener",
              new String[]
              {
                "atg.naming.NameContextPreBindingListener"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              addNameContextPreBindingListener__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.addNameContextPreBindingListener:");
      t.printStackTrace();
    }

    try {
      
      pd = new ParameterDescriptor();
      pd.setName ( "pListener" );
      ParameterDescriptor removeNameContextPreBindingListener__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "removeNameContextPreBindingListener",
              new String[]
              {
                "atg.naming.NameContextPreBindingListener"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              removeNameContextPreBindingListener__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.removeNameContextPreBindingListener:");
      t.printStackTrace();
    }

    try {
      
      // getNameContextBindingListeners is the read method for the nameContextBindingListeners
      // property, whose read type is the listener array.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getNameContextBindingListeners",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getNameContextBindingListeners:");
      t.printStackTrace();
    }

    try {
      
      // addNameContextBindingListener and removeNameContextBindingListener are the registration
      // pair used by the nameContextBinding event set.
      pd = new ParameterDescriptor();
      pd.setName ( "pListener" );
      ParameterDescriptor addNameContextBindingListener__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "addNameContextBindingListener",
              new String[]
              {
                "atg.naming.NameContextBindingListener"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              addNameContextBindingListener__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.addNameContextBindingListener:");
      t.printStackTrace();
    }

    try {
      
      pd = new ParameterDescriptor();
      pd.setName ( "pListener" );
      ParameterDescriptor removeNameContextBindingListener__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "removeNameContextBindingListener",
              new String[]
              {
                "atg.naming.NameContextBindingListener"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              removeNameContextBindingListener__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.removeNameContextBindingListener:");
      t.printStackTrace();
    }

    try {
      
      // sessionBound and sessionUnbound each take a SessionData; both are hidden and have no
      // property counterpart.
      pd = new ParameterDescriptor();
      pd.setName ( "pSession" );
      ParameterDescriptor sessionBound__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "sessionBound",
              new String[]
              {
                "atg.servlet.sessiontracking.SessionData"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              sessionBound__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.sessionBound:");
      t.printStackTrace();
    }

    try {
      
      pd = new ParameterDescriptor();
      pd.setName ( "pSession" );
      ParameterDescriptor sessionUnbound__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "sessionUnbound",
              new String[]
              {
                "atg.servlet.sessiontracking.SessionData"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              sessionUnbound__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.sessionUnbound:");
      t.printStackTrace();
    }

    try {
      
      // getNameContext is visible with a description and backs the read-only, visible nameContext
      // property.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getNameContext",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription( mResourceBundle.getString ( "SessionManagerService.getNameContext.shortDescription" ) );
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getNameContext:");
      t.printStackTrace();
    }

    try {
      
      // getName is visible with a description and backs the read-only name property, whose
      // description uses a separate key.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getName",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription( mResourceBundle.getString ( "SessionManagerService.getName.shortDescription" ) );
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getName:");
      t.printStackTrace();
    }

    try {
      
      // getElement, putElement, removeElement, isElementBound, listElementNames and listElements
      // below are all hidden; the String name is always the first parameter where one exists.
      pd = new ParameterDescriptor();
      pd.setName ( "pName" );
      ParameterDescriptor getElement__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getElement",
              new String[]
              {
                "java.lang.String"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              getElement__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getElement:");
      t.printStackTrace();
    }

    try {
      
      // putElement's two descriptors follow its (String, Object) order: name, then element.
      pd = new ParameterDescriptor();
      pd.setName ( "pName" );
      ParameterDescriptor putElement__2_param0_pd = pd;
      pd = new ParameterDescriptor();
      pd.setName ( "pElement" );
      ParameterDescriptor putElement__2_param1_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "putElement",
              new String[]
              {
                "java.lang.String",
                "java.lang.Object"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              putElement__2_param0_pd,
              putElement__2_param1_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.putElement:");
      t.printStackTrace();
    }

    try {
      
      pd = new ParameterDescriptor();
      pd.setName ( "pName" );
      ParameterDescriptor removeElement__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "removeElement",
              new String[]
              {
                "java.lang.String"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              removeElement__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.removeElement:");
      t.printStackTrace();
    }

    try {
      
      pd = new ParameterDescriptor();
      pd.setName ( "pName" );
      ParameterDescriptor isElementBound__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "isElementBound",
              new String[]
              {
                "java.lang.String"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              isElementBound__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.isElementBound:");
      t.printStackTrace();
    }

    try {
      
      // listElementNames and listElements take no arguments and so are built without parameter
      // descriptors.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "listElementNames",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.listElementNames:");
      t.printStackTrace();
    }

    try {
      
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "listElements",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.listElements:");
      t.printStackTrace();
    }

    try {
      
      // performScheduledTask(Scheduler, ScheduledJob) has descriptions for both parameters while
      // the method stays hidden.
      pd = new ParameterDescriptor();
      pd.setName ( "pScheduler" );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.performScheduledTask.param0.shortDescription" ) );
      ParameterDescriptor performScheduledTask__2_param0_pd = pd;
      pd = new ParameterDescriptor();
      pd.setName ( "pJob" );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.performScheduledTask.param1.shortDescription" ) );
      ParameterDescriptor performScheduledTask__2_param1_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "performScheduledTask",
              new String[]
              {
                "atg.service.scheduler.Scheduler",
                "atg.service.scheduler.ScheduledJob"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              performScheduledTask__2_param0_pd,
              performScheduledTask__2_param1_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.performScheduledTask:");
      t.printStackTrace();
    }

    try {
      
      // getAdminServlet backs the read-only adminServlet property, whose read type string is
      // javax.servlet.Servlet.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getAdminServlet",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getAdminServlet:");
      t.printStackTrace();
    }

    try {
      
      // setVerifyRemoteAddr takes an int and is visible; the verifyRemoteAddr property later uses
      // the int type on both sides.
      pd = new ParameterDescriptor();
      pd.setName ( "pVerifyRemoteAddr" );
      ParameterDescriptor setVerifyRemoteAddr__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "setVerifyRemoteAddr",
              new String[]
              {
                "int"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              setVerifyRemoteAddr__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription( mResourceBundle.getString ( "SessionManagerService.setVerifyRemoteAddr.shortDescription" ) );
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.setVerifyRemoteAddr:");
      t.printStackTrace();
    }

    try {
      
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getVerifyRemoteAddr",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getVerifyRemoteAddr:");
      t.printStackTrace();
    }

    try {
      
      // setNameContextManagerDebug and isNameContextManagerDebug are both hidden, and the property
      // that pairs them is hidden too.
      pd = new ParameterDescriptor();
      pd.setName ( "pNameContextManagerDebug" );
      ParameterDescriptor setNameContextManagerDebug__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "setNameContextManagerDebug",
              new String[]
              {
                "boolean"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              setNameContextManagerDebug__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.setNameContextManagerDebug:");
      t.printStackTrace();
    }

    try {
      
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "isNameContextManagerDebug",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.isNameContextManagerDebug:");
      t.printStackTrace();
    }

    try {
      
      // addLogListener and removeLogListener are the pair the log event set located; here they are
      // also listed as hidden methods.
      pd = new ParameterDescriptor();
      pd.setName ( "pListener" );
      ParameterDescriptor addLogListener__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "addLogListener",
              new String[]
              {
                "atg.nucleus.logging.LogListener"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              addLogListener__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.addLogListener:");
      t.printStackTrace();
    }

    try {
      
      pd = new ParameterDescriptor();
      pd.setName ( "pListener" );
      ParameterDescriptor removeLogListener__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "removeLogListener",
              new String[]
              {
                "atg.nucleus.logging.LogListener"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              removeLogListener__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.removeLogListener:");
      t.printStackTrace();
    }

    try {
      
      // getLogListenerCount backs the read-only logListenerCount property, typed int.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getLogListenerCount",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getLogListenerCount:");
      t.printStackTrace();
    }

    try {
      
      // sendLogEvent takes an atg.nucleus.logging.LogEvent; it is hidden and has no property.
      pd = new ParameterDescriptor();
      pd.setName ( "pLogEvent" );
      ParameterDescriptor sendLogEvent__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "sendLogEvent",
              new String[]
              {
                "atg.nucleus.logging.LogEvent"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              sendLogEvent__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.sendLogEvent:");
      t.printStackTrace();
    }

    try {
      
      // The four isLogging readers are visible with descriptions while the four setLogging writers
      // are hidden; the logging properties pair each reader with its writer.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "isLoggingInfo",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription( mResourceBundle.getString ( "SessionManagerService.isLoggingInfo.shortDescription" ) );
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.isLoggingInfo:");
      t.printStackTrace();
    }

    try {
      
      // All four logging setters name their parameter pLogging and take a boolean.
      pd = new ParameterDescriptor();
      pd.setName ( "pLogging" );
      ParameterDescriptor setLoggingInfo__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "setLoggingInfo",
              new String[]
              {
                "boolean"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              setLoggingInfo__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.setLoggingInfo:");
      t.printStackTrace();
    }

    try {
      
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "isLoggingWarning",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription( mResourceBundle.getString ( "SessionManagerService.isLoggingWarning.shortDescription" ) );
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.isLoggingWarning:");
      t.printStackTrace();
    }

    try {
      
      pd = new ParameterDescriptor();
      pd.setName ( "pLogging" );
      ParameterDescriptor setLoggingWarning__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "setLoggingWarning",
              new String[]
              {
                "boolean"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              setLoggingWarning__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.setLoggingWarning:");
      t.printStackTrace();
    }

    try {
      
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "isLoggingError",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription( mResourceBundle.getString ( "SessionManagerService.isLoggingError.shortDescription" ) );
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.isLoggingError:");
      t.printStackTrace();
    }

    try {
      
      pd = new ParameterDescriptor();
      pd.setName ( "pLogging" );
      ParameterDescriptor setLoggingError__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "setLoggingError",
              new String[]
              {
                "boolean"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              setLoggingError__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.setLoggingError:");
      t.printStackTrace();
    }

    try {
      
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "isLoggingDebug",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (false);
      md.setShortDescription( mResourceBundle.getString ( "SessionManagerService.isLoggingDebug.shortDescription" ) );
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.isLoggingDebug:");
      t.printStackTrace();
    }

    try {
      
      pd = new ParameterDescriptor();
      pd.setName ( "pLogging" );
      ParameterDescriptor setLoggingDebug__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "setLoggingDebug",
              new String[]
              {
                "boolean"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              setLoggingDebug__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.setLoggingDebug:");
      t.printStackTrace();
    }

    try {
      
      // logInfo(String): the first of three logInfo overloads, each built in its own try block and
      // kept apart by the signature key.
      pd = new ParameterDescriptor();
      pd.setName ( "pMessage" );
      ParameterDescriptor logInfo__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "logInfo",
              new String[]
              {
                "java.lang.String"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              logInfo__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.logInfo:");
      t.printStackTrace();
    }

    try {
      
      // The Throwable-only overload has a single descriptor, named pThrowable, at position 0 of
      // its array.
      pd = new ParameterDescriptor();
      pd.setName ( "pThrowable" );
      ParameterDescriptor logInfo__1_param1_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "logInfo",
              new String[]
              {
                "java.lang.Throwable"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              logInfo__1_param1_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.logInfo:");
      t.printStackTrace();
    }

    try {
      
      // logInfo(String, Throwable): message first, throwable second, matching the declared order.
      pd = new ParameterDescriptor();
      pd.setName ( "pMessage" );
      ParameterDescriptor logInfo__2_param0_pd = pd;
      pd = new ParameterDescriptor();
      pd.setName ( "pThrowable" );
      ParameterDescriptor logInfo__2_param1_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "logInfo",
              new String[]
              {
                "java.lang.String",
                "java.lang.Throwable"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              logInfo__2_param0_pd,
              logInfo__2_param1_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.logInfo:");
      t.printStackTrace();
    }

    try {
      
      // logWarning follows the same three-overload pattern as logInfo, with identical parameter
      // names.
      pd = new ParameterDescriptor();
      pd.setName ( "pMessage" );
      ParameterDescriptor logWarning__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "logWarning",
              new String[]
              {
                "java.lang.String"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              logWarning__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.logWarning:");
      t.printStackTrace();
    }

    try {
      
      pd = new ParameterDescriptor();
      pd.setName ( "pThrowable" );
      ParameterDescriptor logWarning__1_param1_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "logWarning",
              new String[]
              {
                "java.lang.Throwable"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              logWarning__1_param1_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.logWarning:");
      t.printStackTrace();
    }

    try {
      
      pd = new ParameterDescriptor();
      pd.setName ( "pMessage" );
      ParameterDescriptor logWarning__2_param0_pd = pd;
      pd = new ParameterDescriptor();
      pd.setName ( "pThrowable" );
      ParameterDescriptor logWarning__2_param1_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "logWarning",
              new String[]
              {
                "java.lang.String",
                "java.lang.Throwable"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              logWarning__2_param0_pd,
              logWarning__2_param1_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.logWarning:");
      t.printStackTrace();
    }

    try {
      
      // logError: the same three overloads; all are hidden and none has a description.
      pd = new ParameterDescriptor();
      pd.setName ( "pMessage" );
      ParameterDescriptor logError__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "logError",
              new String[]
              {
                "java.lang.String"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              logError__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.logError:");
      t.printStackTrace();
    }

    try {
      
      pd = new ParameterDescriptor();
      pd.setName ( "pThrowable" );
      ParameterDescriptor logError__1_param1_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "logError",
              new String[]
              {
                "java.lang.Throwable"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              logError__1_param1_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.logError:");
      t.printStackTrace();
    }

    try {
      
      pd = new ParameterDescriptor();
      pd.setName ( "pMessage" );
      ParameterDescriptor logError__2_param0_pd = pd;
      pd = new ParameterDescriptor();
      pd.setName ( "pThrowable" );
      ParameterDescriptor logError__2_param1_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "logError",
              new String[]
              {
                "java.lang.String",
                "java.lang.Throwable"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              logError__2_param0_pd,
              logError__2_param1_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.logError:");
      t.printStackTrace();
    }

    try {
      
      // logDebug: the last overload set; its three catch blocks print the same message, so only
      // the stack trace identifies the failing form.
      pd = new ParameterDescriptor();
      pd.setName ( "pMessage" );
      ParameterDescriptor logDebug__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "logDebug",
              new String[]
              {
                "java.lang.String"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              logDebug__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.logDebug:");
      t.printStackTrace();
    }

    try {
      
      pd = new ParameterDescriptor();
      pd.setName ( "pThrowable" );
      ParameterDescriptor logDebug__1_param1_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "logDebug",
              new String[]
              {
                "java.lang.Throwable"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              logDebug__1_param1_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.logDebug:");
      t.printStackTrace();
    }

    try {
      
      pd = new ParameterDescriptor();
      pd.setName ( "pMessage" );
      ParameterDescriptor logDebug__2_param0_pd = pd;
      pd = new ParameterDescriptor();
      pd.setName ( "pThrowable" );
      ParameterDescriptor logDebug__2_param1_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "logDebug",
              new String[]
              {
                "java.lang.String",
                "java.lang.Throwable"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              logDebug__2_param0_pd,
              logDebug__2_param1_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.logDebug:");
      t.printStackTrace();
    }

    try {
      
      // getManagedScopeName and isInheritsEffectiveScope back hidden read-only properties below.
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getManagedScopeName",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getManagedScopeName:");
      t.printStackTrace();
    }

    try {
      
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "isInheritsEffectiveScope",
              null, // no args
              null  // Return type
            )
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.isInheritsEffectiveScope:");
      t.printStackTrace();
    }

    try {
      
      // getRootContextForRequest takes a DynamoHttpServletRequest; it is hidden and has no
      // property.
      pd = new ParameterDescriptor();
      pd.setName ( "pRequest" );
      ParameterDescriptor getRootContextForRequest__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "getRootContextForRequest",
              new String[]
              {
                "atg.servlet.DynamoHttpServletRequest"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              getRootContextForRequest__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.getRootContextForRequest:");
      t.printStackTrace();
    }

    try {
      
      // canReferenceOtherScope takes an atg.nucleus.ScopeManager; it is the last method described.
      pd = new ParameterDescriptor();
      pd.setName ( "pScopeManager" );
      ParameterDescriptor canReferenceOtherScope__1_param0_pd = pd;
      md = new MethodDescriptor
        (
          methodReferenceFor
            (
              SessionManagerService.class,
              "canReferenceOtherScope",
              new String[]
              {
                "atg.nucleus.ScopeManager"
              },
              null  // Return type
            ),
            new ParameterDescriptor[] { 
              canReferenceOtherScope__1_param0_pd 
            }
        );
      md.setExpert (false);
      md.setHidden (true);
      sortedMethodEntries.put( methodSignature(md.getMethod()), md);
      
    } catch (Throwable t) {
      System.err
        .println("Error adding method descriptor atg.servlet.sessiontracking.SessionManagerService.canReferenceOtherScope:");
      t.printStackTrace();
    }

    // Only the merged array is cached; any method whose block failed above is absent from it, and
    // the map is not kept.
    SessionManagerServiceBeanInfo.methodDescriptors = mergeSuperclassMethodBeanInfos(SessionManagerService.class, sessionManagerServiceBeanInfo, sortedMethodEntries);
  }

  /**
   * Builds PropertyDescriptors with the (name, read Method, write Method) constructor.
   * methodReferenceFor receives the exact return type name here, for example boolean or an array
   * type, and void for writers. The constructor checks that the read method takes no arguments and
   * that read and write agree on type, throwing IntrospectionException otherwise, which the catch
   * reports. A null write method makes the property read-only.
   */
  private void generatePropertyDescriptorData() {
    // Set up some convenience variables. We'll reuse this same descriptor
    // variable throughout this method, simply assigning a new descriptor to it
    // in each spot that we need to add a new one.
    SessionManagerServiceBeanInfo sessionManagerServiceBeanInfo = getSessionManagerServiceBeanInfo();
    PropertyDescriptor pd;
    // Keyed by property name; a repeated name would replace the earlier descriptor, so each
    // property name appears once.
    ConcurrentHashMap sortedPropertyEntries = new ConcurrentHashMap();
    // For every property, add an entry to this map, keyed by its name.
    try {
      // adminServlet: read-only because the write argument is null; the read type string is
      // javax.servlet.Servlet.
      pd = new PropertyDescriptor( "adminServlet",
        methodReferenceFor( SessionManagerService.class, "getAdminServlet", null, "javax.servlet.Servlet" ),
        null );
      // Not bound, so no PropertyChangeEvent is advertised for changes, and not constrained, so no
      // vetoable change is advertised.
      pd.setBound( false );
      pd.setConstrained( false );
      // A null editor class leaves editor selection to PropertyEditorManager, which looks one up
      // by the property type.
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( true );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.adminServlet:");
      t.printStackTrace();
    }
    try {
      // nameContextManagerDebug pairs an is-prefixed boolean reader with its setter; both method
      // entries and this property are hidden.
      pd = new PropertyDescriptor( "nameContextManagerDebug",
        methodReferenceFor( SessionManagerService.class, "isNameContextManagerDebug", null, "boolean" ),
        methodReferenceFor( SessionManagerService.class, "setNameContextManagerDebug", new String[] { "boolean" }, "void" ) );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( true );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.nameContextManagerDebug:");
      t.printStackTrace();
    }
    try {
      // sessionFilters: the only expert property, both sides typed as a SessionFilter array.
      pd = new PropertyDescriptor( "sessionFilters",
        methodReferenceFor( SessionManagerService.class, "getSessionFilters", null, "atg.servlet.sessiontracking.SessionFilter[]" ),
        methodReferenceFor( SessionManagerService.class, "setSessionFilters", new String[] { "atg.servlet.sessiontracking.SessionFilter[]" }, "void" ) );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert( true );
      // Visible although the getSessionFilters method entry is hidden; tools reading properties
      // see it in their advanced view.
      pd.setHidden( false );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.sessionFilters:");
      t.printStackTrace();
    }
    try {
      // running: read-only via isRunning, hidden.
      pd = new PropertyDescriptor( "running",
        methodReferenceFor( SessionManagerService.class, "isRunning", null, "boolean" ),
        null );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( true );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.running:");
      t.printStackTrace();
    }
    try {
      // verifyRemoteAddr: int on both sides and visible.
      pd = new PropertyDescriptor( "verifyRemoteAddr",
        methodReferenceFor( SessionManagerService.class, "getVerifyRemoteAddr", null, "int" ),
        methodReferenceFor( SessionManagerService.class, "setVerifyRemoteAddr", new String[] { "int" }, "void" ) );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( false );
      // Uses the property-level key SessionManagerService.verifyRemoteAddr.shortDescription,
      // separate from the key the setVerifyRemoteAddr method entry reads.
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.verifyRemoteAddr.shortDescription" ) );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.verifyRemoteAddr:");
      t.printStackTrace();
    }
    try {
      // absoluteName: read-only String, hidden.
      pd = new PropertyDescriptor( "absoluteName",
        methodReferenceFor( SessionManagerService.class, "getAbsoluteName", null, "java.lang.String" ),
        null );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( true );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.absoluteName:");
      t.printStackTrace();
    }
    try {
      // scheduler: pairs the visible getter with the hidden setter; the property itself is visible
      // with its own description.
      pd = new PropertyDescriptor( "scheduler",
        methodReferenceFor( SessionManagerService.class, "getScheduler", null, "atg.service.scheduler.Scheduler" ),
        methodReferenceFor( SessionManagerService.class, "setScheduler", new String[] { "atg.service.scheduler.Scheduler" }, "void" ) );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.scheduler.shortDescription" ) );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.scheduler:");
      t.printStackTrace();
    }
    try {
      // inheritsEffectiveScope: read-only boolean through isInheritsEffectiveScope, hidden.
      pd = new PropertyDescriptor( "inheritsEffectiveScope",
        methodReferenceFor( SessionManagerService.class, "isInheritsEffectiveScope", null, "boolean" ),
        null );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( true );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.inheritsEffectiveScope:");
      t.printStackTrace();
    }
    try {
      // loggingDebug: visible read/write boolean; the other three logging properties below follow
      // the same form.
      pd = new PropertyDescriptor( "loggingDebug",
        methodReferenceFor( SessionManagerService.class, "isLoggingDebug", null, "boolean" ),
        methodReferenceFor( SessionManagerService.class, "setLoggingDebug", new String[] { "boolean" }, "void" ) );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.loggingDebug.shortDescription" ) );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.loggingDebug:");
      t.printStackTrace();
    }
    try {
      // nameContextBindingListeners: read-only, typed as a NameContextBindingListener array, and
      // hidden.
      pd = new PropertyDescriptor( "nameContextBindingListeners",
        methodReferenceFor( SessionManagerService.class, "getNameContextBindingListeners", null, "atg.naming.NameContextBindingListener[]" ),
        null );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( true );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.nameContextBindingListeners:");
      t.printStackTrace();
    }
    try {
      // maxSessionCount: int on both sides, visible with a description.
      pd = new PropertyDescriptor( "maxSessionCount",
        methodReferenceFor( SessionManagerService.class, "getMaxSessionCount", null, "int" ),
        methodReferenceFor( SessionManagerService.class, "setMaxSessionCount", new String[] { "int" }, "void" ) );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.maxSessionCount.shortDescription" ) );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.maxSessionCount:");
      t.printStackTrace();
    }
    try {
      // loggingError: pairs isLoggingError with setLoggingError.
      pd = new PropertyDescriptor( "loggingError",
        methodReferenceFor( SessionManagerService.class, "isLoggingError", null, "boolean" ),
        methodReferenceFor( SessionManagerService.class, "setLoggingError", new String[] { "boolean" }, "void" ) );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.loggingError.shortDescription" ) );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.loggingError:");
      t.printStackTrace();
    }
    try {
      // loggingInfo: pairs isLoggingInfo with setLoggingInfo.
      pd = new PropertyDescriptor( "loggingInfo",
        methodReferenceFor( SessionManagerService.class, "isLoggingInfo", null, "boolean" ),
        methodReferenceFor( SessionManagerService.class, "setLoggingInfo", new String[] { "boolean" }, "void" ) );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.loggingInfo.shortDescription" ) );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.loggingInfo:");
      t.printStackTrace();
    }
    try {
      // noSessionMimeTypes: a String array on both sides, visible.
      pd = new PropertyDescriptor( "noSessionMimeTypes",
        methodReferenceFor( SessionManagerService.class, "getNoSessionMimeTypes", null, "java.lang.String[]" ),
        methodReferenceFor( SessionManagerService.class, "setNoSessionMimeTypes", new String[] { "java.lang.String[]" }, "void" ) );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.noSessionMimeTypes.shortDescription" ) );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.noSessionMimeTypes:");
      t.printStackTrace();
    }
    try {
      // invalidationCheckSchedule: typed Schedule on both sides, visible with a description.
      pd = new PropertyDescriptor( "invalidationCheckSchedule",
        methodReferenceFor( SessionManagerService.class, "getInvalidationCheckSchedule", null, "atg.service.scheduler.Schedule" ),
        methodReferenceFor( SessionManagerService.class, "setInvalidationCheckSchedule", new String[] { "atg.service.scheduler.Schedule" }, "void" ) );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.invalidationCheckSchedule.shortDescription" ) );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.invalidationCheckSchedule:");
      t.printStackTrace();
    }
    try {
      // nucleus: read-only, typed atg.nucleus.Nucleus, hidden.
      pd = new PropertyDescriptor( "nucleus",
        methodReferenceFor( SessionManagerService.class, "getNucleus", null, "atg.nucleus.Nucleus" ),
        null );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( true );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.nucleus:");
      t.printStackTrace();
    }
    try {
      // logListenerCount: read-only int, hidden.
      pd = new PropertyDescriptor( "logListenerCount",
        methodReferenceFor( SessionManagerService.class, "getLogListenerCount", null, "int" ),
        null );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( true );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.logListenerCount:");
      t.printStackTrace();
    }
    try {
      // childInvalidatesParent: read method is get-prefixed though the type is boolean; naming it
      // explicitly lets the constructor accept it.
      pd = new PropertyDescriptor( "childInvalidatesParent",
        methodReferenceFor( SessionManagerService.class, "getChildInvalidatesParent", null, "boolean" ),
        methodReferenceFor( SessionManagerService.class, "setChildInvalidatesParent", new String[] { "boolean" }, "void" ) );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.childInvalidatesParent.shortDescription" ) );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.childInvalidatesParent:");
      t.printStackTrace();
    }
    try {
      // nameContext: read-only yet visible with a description, typed atg.naming.NameContext.
      pd = new PropertyDescriptor( "nameContext",
        methodReferenceFor( SessionManagerService.class, "getNameContext", null, "atg.naming.NameContext" ),
        null );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.nameContext.shortDescription" ) );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.nameContext:");
      t.printStackTrace();
    }
    try {
      // acceptingNewSessions: read/write boolean with a get-prefixed reader, hidden like both of
      // its method entries.
      pd = new PropertyDescriptor( "acceptingNewSessions",
        methodReferenceFor( SessionManagerService.class, "getAcceptingNewSessions", null, "boolean" ),
        methodReferenceFor( SessionManagerService.class, "setAcceptingNewSessions", new String[] { "boolean" }, "void" ) );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( true );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.acceptingNewSessions:");
      t.printStackTrace();
    }
    try {
      // serviceConfiguration: read-only, typed atg.nucleus.Configuration, hidden.
      pd = new PropertyDescriptor( "serviceConfiguration",
        methodReferenceFor( SessionManagerService.class, "getServiceConfiguration", null, "atg.nucleus.Configuration" ),
        null );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( true );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.serviceConfiguration:");
      t.printStackTrace();
    }
    try {
      // managedScopeName: read-only String, hidden.
      pd = new PropertyDescriptor( "managedScopeName",
        methodReferenceFor( SessionManagerService.class, "getManagedScopeName", null, "java.lang.String" ),
        null );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( true );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.managedScopeName:");
      t.printStackTrace();
    }
    try {
      // loggingWarning: pairs isLoggingWarning with setLoggingWarning.
      pd = new PropertyDescriptor( "loggingWarning",
        methodReferenceFor( SessionManagerService.class, "isLoggingWarning", null, "boolean" ),
        methodReferenceFor( SessionManagerService.class, "setLoggingWarning", new String[] { "boolean" }, "void" ) );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.loggingWarning.shortDescription" ) );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.loggingWarning:");
      t.printStackTrace();
    }
    try {
      // name: read-only String through getName, visible with a description.
      pd = new PropertyDescriptor( "name",
        methodReferenceFor( SessionManagerService.class, "getName", null, "java.lang.String" ),
        null );
      pd.setBound( false );
      pd.setConstrained( false );
      pd.setPropertyEditorClass( null );
      pd.setExpert ( false );  // we make this decision for each situation
      pd.setHidden( false );
      pd.setShortDescription( mResourceBundle.getString ( "SessionManagerService.name.shortDescription" ) );
      sortedPropertyEntries.put( pd.getName(), pd ); // overloading not allowed
    } catch (Throwable t) {
      System.err
        .println("Error adding property descriptor atg.servlet.sessiontracking.SessionManagerService.name:");
      t.printStackTrace();
    }
    // The merged array becomes the static cache; properties whose blocks failed above are absent
    // from it.
    SessionManagerServiceBeanInfo.propertyDescriptors = mergeSuperclassPropertyBeanInfos(SessionManagerService.class, sessionManagerServiceBeanInfo, sortedPropertyEntries);
  }

  /**
   * Builds on first use and returns the shared static descriptor. No lock is held, so concurrent
   * first calls may each run the generator; every run ends by writing the same static field.
   */
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
  }

  /**
   * Writes the static cache shared by all instances; passing null makes the next getBeanDescriptor
   * rebuild.
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    beanDescriptor = pBeanDescriptor;
  }

  /**
   * Generates only while the cache is null; a null from the merge leaves it null, so the next call
   * runs the generator again.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();
    return eventSetDescriptors;
  }

  /**
   * Replaces the cached event sets for every instance; null forces regeneration on the next get.
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    eventSetDescriptors = pEventSetDescriptors;
  }

  /**
   * Same lazy pattern as the other getters; method generation resolves every listed method, so
   * this first call does the most reflective work.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return methodDescriptors;
  }

  /**
   * Replaces the cached method descriptors for every instance; null forces regeneration.
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    methodDescriptors = pMethodDescriptors;
  }

  /**
   * Lazily builds the property descriptors; the array returned is the cached one itself.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return propertyDescriptors;
  }
  
  /**
   * Replaces the cached property descriptors for every instance; for example,
   * setPropertyDescriptors(null) followed by getPropertyDescriptors() runs
   * generatePropertyDescriptorData again.
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    propertyDescriptors = pPropertyDescriptors;
  }
}
