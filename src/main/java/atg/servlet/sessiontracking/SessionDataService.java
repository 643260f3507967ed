package atg.servlet.sessiontracking;

import atg.naming.NameContext;
import atg.naming.NameContextBindingEvent;
import atg.naming.NameContextBindingEventSource;
import atg.naming.NameContextBindingListener;
import atg.nucleus.AdminableService;
import atg.nucleus.Configuration;
import atg.nucleus.Nucleus;
import atg.nucleus.Service;
import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;
import atg.nucleus.ServiceListener;
import atg.servlet.ServletUtil;
import atg.servlet.SessionConfirmationNumberManager;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionContext;

/**
 * An implementation of SessionData that implements a namecontext, binding to
 * the parent load balancing context.
 * The SessionData object itself also implements Service so SessionData objects
 * can get started and stopped when the parent context is bound and unbound.
 */
public class  SessionDataService
  extends ParentSessionData
  implements NameContext, NameContextBindingEventSource, Service, AdminableService {
  
  /**
   * Session that is also a Nucleus service and a NameContext, so session values can be browsed and
   * started or stopped with the parent context.
   */
  static final long serialVersionUID = -1890024327968933884L;
  public static final String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessiontracking/SessionDataService.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member variables
  //-------------------------------------

  /**
   * Service is optional so these can be null
   */
  Nucleus mNucleus;
  Configuration mConfiguration;
  boolean mRunning;

  /**
   * When this object is bound in a NameContext, we have access to the
   * name and NameContext it is bound under.
   */
  NameContext mNameContext;
  String mName;

  /**
   * Default admin servlet for services
   */
  Servlet mAdminServlet;

  /**
   * If a binding listener is added, then all binding events will be
   * passed on to that listener.
   */
  Vector mBindingListeners;
  /**
   * Created with the instance, so it is never null even before the service starts.
   */
  SessionConfirmationNumberManager mSessionConfirmationNumberManager
    = new SessionConfirmationNumberManager(this);
  
  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Constructor that takes all the SessionData construction parameters.
   */
  public SessionDataService (SessionDataContainer pContainer, HttpSessionContext pContext, String pSessionId, boolean pSwapped, boolean pChildInvalidatesParent) {
    super(pContainer, pContext, pSessionId, pSwapped, pChildInvalidatesParent);
  }

  /**
   * Convenience method for subclasses to override
   */
  public void doStartService()
    throws ServiceException
  {}

  /**
   * Convenience method for subclasses to override
   */
  public void doStopService()
    throws ServiceException
  {
    //
    // Move the Session ID & Confirmation Number to the cache 
    // as a reference when this SessionDataService
    // is no longer in the container.
    //
    if (mSessionId != null)
      mSessionConfirmationNumberManager.moveToCache(mSessionId);

    //-------------------------------------
    // Stop any child elements that are
    // ServiceListeners when this service
    // is stopped
    //-------------------------------------
    Vector v= new Vector();
    // Elements are copied first so stopping a child that changes the session cannot disturb the
    // live enumeration.
    for (Enumeration e= listElements(); e.hasMoreElements();)
      v.addElement(e.nextElement());
    int len= v.size();
    for (int i= 0; i < len; i++) {
      Object obj= v.elementAt(i);
      if (obj instanceof ServiceListener)
	((ServiceListener)obj).stopService();
    }
  }    

  //-------------------------------------
  // Service interface methods
  //-------------------------------------

  public synchronized void startService(ServiceEvent pEvent)
    throws ServiceException
  {
    // Ignores events for other services; mRunning makes repeat start calls a no-op.
    if (pEvent.getService() == this) {
      if (!mRunning) {
	mNucleus = pEvent.getNucleus();
	mConfiguration = pEvent.getServiceConfiguration();
	mRunning= true;
	
	//
	// Outside a Dynamo J2EE server, the SessionConfirmationNumber
	// is generated when the session starts.
	//
	if (!ServletUtil.isDynamoJ2EEServer())
	  getSessionConfirmationNumber(true);

	doStartService();
      }
    }
  }
  
  public synchronized void stopService()
    throws ServiceException
  {
    // Clearing mRunning before doStopService keeps a re-entrant stop from running the stop work
    // twice.
    if (mRunning) {
      mRunning= false;
      doStopService();
    }
  }

  public Nucleus getNucleus() {
    return mNucleus;
  }

  public Configuration getServiceConfiguration() {
    return mConfiguration;
  }

  public boolean isRunning() {
    return mRunning;
  }

  //-------------------------------------
  // NameContext and NameContextBindingEventSource methods
  //-------------------------------------

  Vector getBindingListeners() {
    // Lazily creates the listener vector under the lock; the vector is returned outside it,
    // relying on Vector's own synchronisation.
    synchronized (this) {
      if (mBindingListeners == null) {
	mBindingListeners = new Vector();
      }
    }
    return mBindingListeners;
  }
  
  synchronized boolean hasBindingListeners() {
    // The null check comes first so asking does not create an empty vector.
    return (mBindingListeners != null) && (getBindingListeners().size() > 0);
  }
  
  synchronized void sendBoundEvent(NameContextBindingEvent pEvent) {
    if (hasBindingListeners()) {
      Vector v = getBindingListeners();
      int len = v.size();
      // Listeners are called while holding this object's lock, so a listener that blocks on
      // another thread needing this session can deadlock.
      for (int i = 0; i < len; i ++) {
	((NameContextBindingListener) v.elementAt(i)).nameContextElementBound(pEvent);
      }
    }
  }

  synchronized void sendUnboundEvent(NameContextBindingEvent pEvent) {
    if (hasBindingListeners()) {
      Vector v = getBindingListeners();
      int len = v.size();
      for (int i = 0; i < len; i ++) {
	((NameContextBindingListener) v.elementAt(i)).nameContextElementUnbound(pEvent);
      }
    }
  }

  public synchronized void addNameContextBindingListener(NameContextBindingListener pListener) {
    getBindingListeners().addElement(pListener);
  }
      
  public synchronized void removeNameContextBindingListener(NameContextBindingListener pListener) {
    if (hasBindingListeners()) {
      getBindingListeners().removeElement(pListener);
    }
  }

  public synchronized void nameContextElementBound(NameContextBindingEvent pEvent) {
    // Events for other elements are ignored; only this object's own binding is recorded.
    if (pEvent.getElement() == this) {
      mNameContext = pEvent.getNameContext();
      mName = pEvent.getName();
    }
  }

  public synchronized void nameContextElementUnbound(NameContextBindingEvent pEvent) {
    if (pEvent.getElement() == this) {
      mNameContext = null;
      mName = null;
    }
  }

  //
  // Naming methods
  //
  public NameContext getNameContext() {
    return mNameContext;
  }


  public String getName() {
    return mName;
  }

  
  public Object getElement(String pName) {
    return getValue(pName);
  }
  
  public void putElement(String pName, Object pElement) {
    putValue(pName, pElement);

    // The event is built only when someone will receive it. A listener element is told directly
    // and then through the registered listeners too.
    if ((pElement instanceof NameContextBindingListener) ||
	hasBindingListeners()) {
      NameContextBindingEvent ev = new NameContextBindingEvent(pName, pElement, this);
      if (pElement instanceof NameContextBindingListener)
	((NameContextBindingListener) pElement).nameContextElementBound(ev);
      sendBoundEvent(ev);
    }
  }

  public void removeElement(String pName) {
    // Value is read before removal so the unbound event can still carry it; a missing name yields
    // a null value.
    Object val = getElement(pName);
    removeValue(pName);
    if ((val instanceof NameContextBindingListener) ||
	hasBindingListeners()) {
      NameContextBindingEvent ev = new NameContextBindingEvent(pName, val, this);
      if (val instanceof NameContextBindingListener)
	((NameContextBindingListener) val).nameContextElementUnbound(ev);
      sendUnboundEvent(ev);
    }
  }

  /**
   * A name mapped to null counts as unbound.
   */
  public boolean isElementBound(String pName) {
    return getElement(pName) != null;
  }
  
  public Enumeration listElementNames() {
    return listSessionValueNames();
  }


  
  public Enumeration listElements() {
    // Values are looked up lazily, so a name removed mid-walk yields null rather than an error.
    return new Enumeration() {
      Enumeration e = listElementNames();
      
      public boolean hasMoreElements() {
	return e.hasMoreElements();
      }
      
      public Object nextElement() {
	return getElement((String) e.nextElement());
      }
    };
  }


  //-------------------------------------
  // Public methods
  //-------------------------------------
  /**
   * When bound to the parent session context, record the binding
   * and start this service.
   */
  public void sessionBound(HttpSessionContext pContext) {
    // Binding is recorded before startService so the started service already knows its name and
    // context. pContext must be a NameContext, a Service and, for error reporting, a
    // SessionManager.
    super.sessionBound(pContext);
    NameContextBindingEvent ev = new NameContextBindingEvent(getId(), this, (NameContext) pContext);
    nameContextElementBound(ev);
    ServiceEvent se = new ServiceEvent(pContext, this, ((Service)pContext).getNucleus(), null);
    try
    {
      startService(se);
    }
    catch(ServiceException exc)
    {
      ((SessionManager) pContext).reportSessionDataError (this, exc);
    }
  }

  /**
   * Stop the service when the parent session context is unbound,
   * then clear the recorded binding.
   */
  public void sessionUnbound(HttpSessionContext pContext) {
    // Stops first and clears the binding last, so doStopService still sees its name and context.
    super.sessionUnbound(pContext);
    try
    {
      stopService();
    }
    catch(ServiceException exc)
    {
      ((SessionManager) pContext).reportSessionDataError (this, exc);
    }
    
    NameContextBindingEvent ev = new NameContextBindingEvent(getId(), this, (NameContext) pContext);
    nameContextElementUnbound(ev);
  }

  /**
   * If a value bound in this session is a NameContextBindingListener,
   * notify it of its name and the NameContext in which it is bound.
   */
  protected void notifyBoundValue(Object pValue, String pName) {
    super.notifyBoundValue(pValue, pName);
    if (pValue instanceof NameContextBindingListener) {
      NameContextBindingEvent ev = new NameContextBindingEvent(pName, pValue, this);
      ((NameContextBindingListener) pValue).nameContextElementBound(ev);
    }
  }

  /**
   * If a value removed from this session is a NameContextBindingListener,
   * notify it of its name and the NameContext it was bound in.
   */
  protected HttpSessionBindingEvent notifyUnboundValue(Object pValue, String pName) {
    HttpSessionBindingEvent event = super.notifyUnboundValue(pValue, pName);
    if (pValue instanceof NameContextBindingListener) {
      NameContextBindingEvent ev = new NameContextBindingEvent(pName, pValue, this);
      ((NameContextBindingListener) pValue).nameContextElementUnbound(ev);
    }
    return event;
  }

  /**
   * Retrieve the administration servlet. This will be used as the servlet
   * to display information about the service managed by this SessionDataService.
   *
   * @return the administration servlet for the service
   */
  public synchronized Servlet getAdminServlet() {
    // Built once on first request and then reused.
    if (mAdminServlet == null) {
      mAdminServlet = createAdminServlet();
    }
    
    return mAdminServlet;
  }

  /**
   * Creates an administration servlet for this SessionData object.
   */
  protected Servlet createAdminServlet() {
    SessionDataAdminServlet serv = new SessionDataAdminServlet(this, 
								getNucleus());
    serv.setSessionData(this);
    return serv;
  }

  /**
   * Get the SessionConfirmationNumber managed by this object.
   *
   * @param pUseRequestedSessionIdIfNeeded whether the requested session id
   *   may be used if needed
   *
   * @return The SessionConfirmationNumber managed by this SessionData
   *   object
   */
  public long getSessionConfirmationNumber (boolean pUseRequestedSessionIdIfNeeded)
  {
    return mSessionConfirmationNumberManager.getSessionConfirmationNumber 
      (pUseRequestedSessionIdIfNeeded, mSessionId);
  }

  /**
   * Report that a specific session has been unbound.<br>
   * This is used to help keep the SessionConfirmationNumbers and SessionIds
   * associated.
   *
   * @param pSession is the SessionData that has been unbound.
   */
  public void sessionUnbound (SessionData pSession)
  {
    // The id is captured before the parent call, which may change mSessionId; the null check then
    // uses the captured value.
    String strSessionId = mSessionId;

    //
    // Report to parent class
    //
    super.sessionUnbound (pSession);

    //
    // Move the Session ID & Confirmation Number to the cache 
    // as a reference when this SessionDataService
    // is no longer in the container.
    //
    if (strSessionId != null)
      mSessionConfirmationNumberManager.moveToCache(mSessionId);
  }
}
