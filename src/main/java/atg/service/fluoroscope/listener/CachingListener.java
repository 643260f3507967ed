package atg.service.fluoroscope.listener;

import atg.core.util.EmptyEnumeration;
import atg.naming.NameContext;
import atg.nucleus.ServiceException;
import atg.service.fluoroscope.SensorEvent;
import atg.service.fluoroscope.SensorListener;
import atg.service.fluoroscope.SensorManager;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.Servlet;

/**
 * Listener that caches event contexts.  EventContexts
 * are cached on two bases:
 * <ol>
 * <li>Globally: when a sensor event is received outside a request
 * the SensorEvent is added to the EventContext for its context id.</li>
 * <li>Globally: when a sensor event is received within a request
 * it is added to a context unique to the request.</li>
 * <li>Globally: when the EventContext is viewed it is added
 * to an in memory LRU cache</li>.
 * <li>Session: If the CachingListener is not session scoped ie sensorEvents
 * individual requests should containt just the events relating to that
 * request, when a sensor event is received and there is a current request
 * the sensor event will be added to a session scoped EventContext. The
 * same criteria is applied to sensor event ids as above for the
 * global governing context</li>
 * </ol>
 * <P>
 * Session governing context are stored in the request
 * attributes under the ATTR_SESSION_EVENT_CONTEXT, global ones
 * under ATTR_GLOBAL_EVENT_CONTEXT
 *
 * @beaninfo description: A listener that caches
 * EventContexts.
 */
public class CachingListener
  extends SensorListenerImpl
  implements SensorListener, NameContext
{
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/listener/CachingListener.java#2 $$Change: 878943 $";

  //-------------------------------------
  public static final String ATTR_GLOBAL_EVENT_CONTEXT
    = "atg.service.fluoroscope.listener.EventContext.attrGlobalEventContext";

  //-------------------------------------
  public static final String ATTR_SESSION_EVENT_CONTEXT
    = "atg.service.fluoroscope.listener.EventContext.attrSessionEventContext";

  //-------------------------------------
  public static final String ATTR_SESSION_CACHING_LISTENER 
    = "atg.service.fluoroscope.listener.EventContext.sessionCachingListener";

  //-------------------------------------
  public static final String ATTR_GLOBAL_CACHING_LISTENER 
    = "atg.service.fluoroscope.listener.EventContext.globalCachingListener";
  
  //-------------------------------------
  /**
   * Bounded memory cache of globally cached
   * SensorEventContexts.
   */
  private Map<String, EventContext> mIdToEventContext = 
    Collections.synchronizedMap
    (new BoundedContextIdToEventContext (false));

  //-------------------------------------
  /**
   * LRU map of the globally viewed EventContexts
   * to avoid accumulation of infrequently viewed
   * contexts.
   */
  private Map<String, EventContext> mViewedIdToEventContext = 
    Collections.synchronizedMap (new BoundedContextIdToEventContext (false));

  //-------------------------------------
  private String mSessionCachingListenerPath = "/atg/dynamo/service/fluoroscope/listener/SessionCachingListener";

  //-------------------------------------
  /**
   * Sets the sessionCachingListenerPath property.
   *
   * 
   * @beaninfo description:
   * The path to sessionScoped Caching Listeners used when
   * isSessionScoped is false;
   *
  **/
  public void setSessionCachingListenerPath (String pSessionCachingListenerPath)
  {
    mSessionCachingListenerPath = pSessionCachingListenerPath;
  }

  //-------------------------------------
  /**
   * Returns the sessionCachingListenerPath property.
   **/
  public String getSessionCachingListenerPath ()
  {
    return mSessionCachingListenerPath;
  }

  //-------------------------------------
  int mMaxSize = 50;

  //-------------------------------------
  /**
   * Sets the maximum number of globally
   * cached EventContexts
   * 
   * @beaninfo description:
   * How many EventContexts to maintain in an internally
   * available cache.
   *
  **/
  public void setMaxSize (int pMaxSize)
  {
    mMaxSize = pMaxSize;
  }

  //-------------------------------------
  /**
   * Returns the maximum number of globally
   * cached EventContexts
   **/
  public int getMaxSize ()
  {
    return mMaxSize;
  }

  //-------------------------------------
  String mHtmlAdminPath = "/dyn/admin";
  
  //-------------------------------------
  /**
   * Sets the path to the htmladmin servlet used
   * to generate urls in sym event urls when 
   * string sym events are requested
   * 
   * @beaninfo description:
   * The path to the htmladmin servlet used
   * to generate urls in sym event urls when 
   * string sym events are requested
   *
  **/
  public void setHtmlAdminPath (String pHtmlAdminPath)
  {
    mHtmlAdminPath = pHtmlAdminPath;
  }
  
  //-------------------------------------
  /**
   * Returns the path to the htmladmin servlet used
   * to generate urls in sym event urls when 
   * string sym events are requested
   **/
  public String getHtmlAdminPath ()
  {
    return mHtmlAdminPath;
  }
  
  //-------------------------------------
  String mNucleusHtmlAdminSubPath = "/nucleus";
  
  //-------------------------------------
  /**
   * Sets the sub-path of the nucleus admin servlet path
   * used to generate urls in sym event urls when 
   * string sym events are requested.
   * 
   * @beaninfo description:
   * The sub-path path to the htmladmin servlet used
   * to generate urls in sym event urls when 
   * string sym events are requested
   *
  **/
  public void setNucleusHtmlAdminSubPath (String pNucleusHtmlAdminSubPath)
  {
    mNucleusHtmlAdminSubPath = pNucleusHtmlAdminSubPath;
  }
  
  //-------------------------------------
  /**
   * Returns the sub-path of the nucleus admin servlet path
   * used to generate urls in sym event urls when 
   * string sym events are requested.
   **/
  public String getNucleusHtmlAdminSubPath ()
  {
    return mNucleusHtmlAdminSubPath;
  }
  
  //-------------------------------------
  int mNonRequestMaximumEventSize = 100;

  //-------------------------------------
  /**
   * How big can the array of sensor events resident in memory at one time
   * for non request scoped EventContexts.
   * 
   * @beaninfo description:
   * How big can the array of sensor events resident in memory at one time
   * for non request scoped EventContexts.
   *
  **/
  public void setNonRequestMaximumEventSize (int pNonRequestMaximumEventSize)
  {
    mNonRequestMaximumEventSize = pNonRequestMaximumEventSize;
  }

  //-------------------------------------
  /**
   * How big can the array of sensor events resident in memory at one time
   * for non request scoped EventContexts.
   **/
  public int getNonRequestMaximumEventSize ()
  {
    return mNonRequestMaximumEventSize;
  }

  //-------------------------------------
  /**
   * Returns the map of globally cached SensorEventContexts
   * LinkedHashMap version of Map.
   */
  public Map<String, EventContext> getCachedSensorEventContextMap () {
    // Copies under the map's own lock, because iterating a synchronizedMap view is not itself
    // synchronized; callers get a snapshot that later puts and evictions do not change.
    synchronized (mIdToEventContext)
    {
      return new LinkedHashMap<String, EventContext>(mIdToEventContext);
    }
  }

  //-------------------------------------
  /**
   * Returns the array of rather that the map of EventCntexts
   * @return the array of rather that the map of EventCntexts
  **/
  public EventContext[] getSensorEventContexts ()
  {
    synchronized (mIdToEventContext)
    {
      // Same snapshot rule as above; the array is in insertion order, so the oldest surviving
      // context comes first.
      return
        (new ArrayList<EventContext>
         (mIdToEventContext.values()))
        .toArray(new EventContext[0]);
    }
  }

  //-------------------------------------
  /**
   * Returns the array of globally viewed EventCntexts
   * @return the array of globally viewed EventCntexts
  **/
  public EventContext[] getViewedSensorEventContexts ()
  {
    // Snapshot of the viewed map, most recently viewed last, since viewing removes and re-puts the
    // entry.
    synchronized (mViewedIdToEventContext)
    {
      return
        (new ArrayList<EventContext>
         (mViewedIdToEventContext.values()))
        .toArray(new EventContext[0]);
    }
  }


  //-------------------------------------
  private boolean mSessionScoped;

  //-------------------------------------
  /**
   * True if the Caching listener is session scoped  ie
   * only session requests should get captured.
   * 
   * @beaninfo description:
   * True if the Caching listener is session scoped  ie
   * only session requests should get captured.
   *
  **/
  public void setSessionScoped (boolean pSessionScoped)
  {
    mSessionScoped = pSessionScoped;
  }

  //-------------------------------------
  /**
   * True if the Caching listener is session scoped  ie
   * only session requests should get captured.
   **/
  public boolean isSessionScoped () 
  {
    return mSessionScoped;
  }

  //-------------------------------------
  /**
   * Returns the a map containing both the globally
   * viewed and globally cached EventContextId's.
   * No ordering of the LinkedHashMap is provided.
   */
  protected Map<String, EventContext> getMergedEventContextMap () {
    // Viewed entries are copied second, so when an id is in both maps the viewed instance wins and
    // keeps the position it was first given from the global map.
    LinkedHashMap <String, EventContext> mapResult = new LinkedHashMap <String, EventContext> ();

    synchronized (mIdToEventContext)
    {
      mapResult.putAll(mIdToEventContext);
    }

    synchronized (mViewedIdToEventContext)
    {
      mapResult.putAll(mViewedIdToEventContext);
    }

    return mapResult;
  }

  //-------------------------------------
  /**
   * Returns a cached Event Context given it's id. Searches
   * first the globally cached contexts then the globally
   * viewed contexts for the EventContext.
   *
   * @param pEventContextId
   * @return EventContext with id equal to pEventContextId
   */
  public EventContext getEventContext (String pEventContextId)
  {
    // The two lookups are separate synchronized calls, so a context can be evicted from one map
    // between them; null means the id is in neither map at the moment of each lookup.
    EventContext scContext =  mIdToEventContext.get(pEventContextId);

    if (scContext == null)
    {
      scContext = mViewedIdToEventContext.get(pEventContextId);
    }

    return scContext;
  }

  //-------------------------------------
  /**
   * Returns a cached Event Context given it's id. Marks the EventContext
   * as globally viewed if found.
   *
   * @param pEventContextId
   * @param pRequest
   * @return EventContext with id equal to pEventContextId
   */
  public EventContext getEventContextForViewing (String pEventContextId,
                                                 DynamoHttpServletRequest pRequest)
  {
    // Only a context found in this listener's own maps is promoted; the session listener's copy is
    // promoted inside its own call.
    EventContext scContext = getEventContext (pEventContextId);

    if (scContext != null)
    {
      // Move to the most recently viewed position.
      synchronized ( mViewedIdToEventContext)
      {
        // The viewed map keeps insertion order rather than access order, so removing before
        // putting is what moves an existing id to the newest end; a bare put would leave it where
        // it was and let it be evicted first.
        mViewedIdToEventContext.remove (pEventContextId);
        mViewedIdToEventContext.put (pEventContextId, scContext);
      }
    }

    // A session-scoped context found for the same id takes precedence over the global one, so the
    // viewer sees only the events of its own session.
    if (! isSessionScoped () 
        && pRequest != null)
    {
      CachingListener clSess = getSessionCachingListener (pRequest);

      if (clSess != null)
      {
        EventContext scSessContext = clSess.getEventContextForViewing (pEventContextId, pRequest);

        if (scSessContext != null)
        {
          scContext = scSessContext;
        }
      }
    }

    return scContext;
  }

  //-------------------------------------
  /**
   * Returns the caching listener against which session cached contexts are logged.
   * If this caching listener is itself session scoped this is returned.....
   **/
  protected CachingListener getSessionCachingListener (DynamoHttpServletRequest pRequest)
  {
    CachingListener clSess = null;

    if (isSessionScoped ())
    {
      clSess = this;
    }
    else if (pRequest != null)
    {
      // The resolved listener is cached on the request, so the name lookup runs at most once per
      // request unless resolution returns null.
      clSess = (CachingListener)pRequest.getAttribute (ATTR_SESSION_CACHING_LISTENER);

      if (clSess == null 
          && getSessionCachingListenerPath () != null)
      {
        // Suspend sensor events while resolving so the lookup
        // of the session caching listener produces no events.
        SensorManager sm = getSensorManager ();
        boolean      bOldValue = false;

        if (sm != null)
        {
          // The previous flag is kept and restored in the finally block, so nested calls put back
          // the outer state instead of switching suspension off too early.
          bOldValue = sm.setSuspendSensorEvents (true);
        }

        try
        {
          clSess = (CachingListener)pRequest.resolveName (getSessionCachingListenerPath ());
        }
        finally
        {
          if (sm != null)
          {
            sm.setSuspendSensorEvents (bOldValue);
          }
        }

        if (clSess != null)
        {
          pRequest.setAttribute (ATTR_SESSION_CACHING_LISTENER, clSess);
        }
      }
    }

    return clSess;
  }
      
  // ------------------------------------ 
  /**
   * Appends a sensor event to
   * EventContext with map with contextId of
   * pSensorEvent.getContextId().
   * 
   * @param pSensorEvent
   */
  public void sensed (SensorEvent pSensorEvent)
  {
    // Disabled listeners record nothing and never forward to the session listener.
    if (! isCurrentlyEnabled ())
    {
      return;
    }

    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest ();
    EventContext scContext;

    if (request == null)
    {
      // Outside a request, events sharing a context id share one context, which is capped at
      // nonRequestMaximumEventSize events.
      scContext =  mIdToEventContext.get(pSensorEvent.getContextId ());

      if (scContext == null)
      {
        // The get and put are separate calls, so two threads can each create a context for a new
        // id; the last put stays in the map.
        scContext = new EventContext (pSensorEvent.getContextId (),
                                      getNonRequestMaximumEventSize ());
        mIdToEventContext.put (pSensorEvent.getContextId (),
                               scContext);
      }
    }
    else 
    {
      // Inside a request every event goes to the one context stored on the request, whatever its
      // context id.
      scContext = getEventContextForRequest(pSensorEvent, request);

      if (! isSessionScoped ())
      {
        CachingListener clSess = getSessionCachingListener (request);
        
        if (clSess != null)
        {
          // Forward the event to the session scoped listener.
          clSess.sensed (pSensorEvent);
        }
      }
    }
    
    scContext.addSensorEvent (pSensorEvent);

    if (pSensorEvent.getCachingListenerDetailsUri () == null)
    {
      // The uri is set only once per event, so the first listener to record it fixes where the
      // admin link points. With the defaults and a context named ctx this gives /dyn/admin/nucleus
      // followed by the absolute name, then /ctx/?propertyName=identityHashToSensorEvent. followed
      // by the event id and #properties.
      pSensorEvent.setCachingListenerDetailsUri (getHtmlAdminPath ()
                                                 + getNucleusHtmlAdminSubPath ()
                                                 + getAbsoluteName ()
                                                 + "/"
                                                 + scContext.getNameForNameContext ()
                                                 + "/?propertyName=identityHashToSensorEvent."
                                                 + pSensorEvent.getId ()
                                                 + "#properties");
    }
  }

  //-------------------------------------
  /**
   * Reconciles the listener on start if enabled.
   */
  public void doStartService ()
    throws ServiceException
  {
    if (isEnabled())
    {
      reconcile ();
    }
  }
  
  //-------------------------------------
  /**
   * Reconciles the request scope context
   * or creates it and sets it into the
   * request
   */
  public EventContext getEventContextForRequest (SensorEvent pSensorEvent,
                                                 DynamoHttpServletRequest pRequest)
  {
    // Separate attribute names let the global and session listeners each keep their own context on
    // the same request.
    String attrContext = isSessionScoped () ?
      ATTR_SESSION_EVENT_CONTEXT
      : ATTR_GLOBAL_EVENT_CONTEXT;
    
    EventContext scContext = 
      (EventContext)pRequest.getAttribute (attrContext);
    
    if (scContext == null)
    {
      // Find a name for this context, it should be unique in the
      // map.
      String strContextName = pSensorEvent.getContextId ();
      // Suffixes start at 2, so a context id x already in the map becomes x-2, then x-3, and so
      // on. The check and the put are not atomic, so concurrent requests can still pick the same
      // name.
      int    count = 2;

      while (null !=
             mIdToEventContext.get (strContextName))
      {
        strContextName = pSensorEvent.getContextId ()
          + "-"
          + count++;
      }
      
      // -1 is passed as the size limit for request contexts, unlike the nonRequestMaximumEventSize
      // cap used outside requests.
      scContext = new EventContext (strContextName,
                                    -1);
      // The context is stored on the request even when the listener is disabled, so later events
      // in the same request reuse it without entering the map.
      pRequest.setAttribute (attrContext, scContext);

      // Register it only if we're enabled...
      if (isEnabled ())
      {
        mIdToEventContext.put (strContextName, scContext);
      }
    }

    if (! isSessionScoped ())
    {
      CachingListener clSess = getSessionCachingListener (pRequest);
        
      if (clSess != null)
      {
        // Make sure the session scoped context exists
        // for this request too.
        clSess.getEventContextForRequest (pSensorEvent, pRequest);
      }
    }

    return scContext;
  }

  //---------------------------------------------------------------------------
  /**
   * Map that drops its eldest entry once it grows beyond maxSize.
   */
  protected class BoundedContextIdToEventContext
    extends LinkedHashMap<String, EventContext> {

    BoundedContextIdToEventContext (boolean pByLeastRecentlyAccessed) {
      // maxSize is read when the map is built, as the initial capacity, and read again on every
      // insert, so a later setMaxSize changes the bound only for inserts after the change.
      super (CachingListener.this.getMaxSize(),
             0.75f,
             pByLeastRecentlyAccessed);
    }

    protected boolean removeEldestEntry (Map.Entry<String, EventContext> eldest) {
      // Evicts at most one entry per insert, so lowering maxSize below the current size shrinks
      // the map by only one entry per later put.
      return size() > CachingListener.this.getMaxSize();
    }
  }
 
  //---------------------------------------------------------------------------
  protected Servlet createAdminServlet ()
  {
    return new CachingListenerAdminServlet (this, getNucleus ());
  }
    
  //---------------------------------------------------------------------------
  // NAME CONTEXT
  //---------------------------------------------------------------------------

  //-------------------------------------
  public Object getElement (String pName)
  {
    // Replace bars with '/'.
    String strName  = pName.replace ('|', '/');
    return getEventContext (strName);
  }

  //-------------------------------------
  public void putElement (String pName, Object pElement)
  {
    throw new UnsupportedOperationException ();
  }

  //-------------------------------------
  public void removeElement (String pName)
  {
    throw new UnsupportedOperationException ();
  }

  //-------------------------------------
  public boolean isElementBound (String pName)
  {
    return  null != getElement (pName);
  }

  //-------------------------------------
  public Enumeration listElementNames ()
  {
    // Contexts can be looked up by name but are never listed through this interface.
    return new EmptyEnumeration ();
  }

  //-------------------------------------
  public Enumeration listElements ()
  {
    return new EmptyEnumeration ();
  }
 
  //-------------------------------------
  public void clearCache ()
  {
    // Clears only this listener's maps; contexts already stored on live requests or on a session
    // listener are not touched.
    mIdToEventContext.clear ();
    mViewedIdToEventContext.clear ();
  }
}
