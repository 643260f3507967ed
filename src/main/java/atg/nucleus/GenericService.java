package atg.nucleus;

import atg.aop.AOPObject;
import atg.naming.AbsoluteNameable;
import atg.naming.NameContext;
import atg.naming.NameContextBindingEvent;
import atg.naming.NameContextBindingListener;
import atg.naming.NameContextElement;
import atg.naming.NameContextParentable;
import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.logging.ApplicationLoggingSender;
import atg.nucleus.logging.DebugLogEvent;
import atg.nucleus.logging.ErrorLogEvent;
import atg.nucleus.logging.InfoLogEvent;
import atg.nucleus.logging.LogEvent;
import atg.nucleus.logging.LogListener;
import atg.nucleus.logging.TraceLogEvent;
import atg.nucleus.logging.VariableArgumentApplicationLoggingImpl;
import atg.nucleus.logging.WarningLogEvent;
import atg.nucleus.naming.ComponentName;
import atg.nucleus.naming.ComponentNameResolver;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * This is a basic implementation of the service interfaces. You will generally
 * want to extend this class to implement your service. You should override the
 * doStartService() and doStopService() methods to implement starting and
 * stopping logic for your service. The default implementations do nothing.
 * </p>
 * <p>
 * Use sendLogEvent(LogEvent) to send logging events.
 * </p>
 * <p>
 * The administration servlet that will be returned by getAdminServlet() is
 * created by call createAdminServlet(). The default implementation creates an
 * instance of ServiceAdminServlet that has an empty printAdmin() method.
 * </p>
 * @beaninfo description: This is a basic service that is the default parent for
 *           other services.
 */
public class GenericService extends VariableArgumentApplicationLoggingImpl implements
    NameContextBindingListener, ComponentNameResolver, NameContextElement,
    ServiceListener, Service, ApplicationLoggingSender, AdminableService,
    NameContextParentable, AbsoluteNameable, Configured {
  // ---------------------------------------
  // Class version string

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/nucleus/GenericService.java#2 $$Change: 878943 $";

  // ---------------------------------------
  // Constants

  /**
   * Key for the service info written out describing the service.
   */
  public static final String SERVICE_INFO_KEY = "SERVICE_INFO"; //$NON-NLS-1$

  /** Empty log listener array. */
  static final LogListener[] EMPTY_LOG_LISTENERY_ARRAY = new LogListener[0];

  // ---------------------------------------
  // Instance variables

  // Naming

  /** Our name context. */
  NameContext mNameContext;

  /** Our name in the naming context. */
  String mName;

  // Relationship to Nucleus

  /** The nucleus we are running in. */
  Nucleus mNucleus;

  /** Our service configuration. */
  Configuration mServiceConfiguration;

  /** Are we currently running? */
  boolean mRunning;

  // Logging

  /** Our list of log listeners. */
  final List<LogListener> mLogListeners = new CopyOnWriteArrayList<LogListener>();

  /** Are we logging info? */
  boolean mLoggingInfo = true;

  /** Are we logging warnings? */
  boolean mLoggingWarning = true;

  /** Are we logging error? */
  boolean mLoggingError = true;

  /** Are we logging debug? */
  boolean mLoggingDebug = false;

  /** Are we logging trace? */
  boolean mLoggingTrace = false;

  // AdminableService

  /** Our administrator servlet. */
  Servlet mAdminServlet;

  // AbsoluteNameable

  /** Our absolute name. */
  String mAbsoluteName;

  // Misc

  /** A string describing this service. */
  String mServiceInfo;

  /** Lock for threading in this class. */
  final Object mRunningLock = new Object();

  // ---------------------------------------
  // Properties
  //-------------------------------------
  // property: AdminServletOutputStreamEncoding
  //-------------------------------------
  private String mAdminServletOutputStreamEncoding = "UTF-8"; //$NON-NLS-1$

  /**
   * Sets the character encoding that is used when the adminServlet used a Servlet to write back its content. See
   * setAdminServletUseServletOutputStream <br>
   * <br>
   * The default value is UTF-8.
   * @param pAdminServletOutputStreamEncoding
   */
  public void setAdminServletOutputStreamEncoding(String pAdminServletOutputStreamEncoding) {
    mAdminServletOutputStreamEncoding = pAdminServletOutputStreamEncoding;
  }

  /**
   * Gets the character encoding that is used when the adminServlet used a Servlet to write back its content. See
   * setAdminServletUseServletOutputStream <br>
   * <br>
   * The default value is UTF-8.
   */
  public String getAdminServletOutputStreamEncoding() {
    return mAdminServletOutputStreamEncoding;
  }

  //-------------------------------------
  // property: AdminServletUseServletOutputStream
  //-------------------------------------
  private boolean mAdminServletUseServletOutputStream;

  /**
   * Sets a flag that defines if printAdmin write to the servletOutputStream of ServiceAdminServlet. <br>
   * <br>
   * The default value is false.
   * @param pAdminServletUseServletOutputStream
   */
  public void setAdminServletUseServletOutputStream(boolean pAdminServletUseServletOutputStream) {
    mAdminServletUseServletOutputStream = pAdminServletUseServletOutputStream;
  }

  /**
   * Gets a flag that defines if printAdmin write to the servletOutputStream of ServiceAdminServlet. <br>
   * <br>
   * The default value is false.
   */
  public boolean isAdminServletUseServletOutputStream() {
    return mAdminServletUseServletOutputStream;
  }

  // ---------------------------------------
  /**
   * Returns the root name context of this nucleus.
   */
  public NameContext getRoot() {
    NameContext c;

    // A service that is itself a name context starts the walk from itself, so a root context with
    // no parent returns itself rather than null.
    if (this instanceof NameContext) {
      c = (NameContext) this;
    } else {
      c = getNameContext();
    }
    // Null when this service is not a name context and has not been bound into one yet.
    if (c == null) {
      return null;
    }
    // Walks parent links upward; the context whose own parent is null is the root.
    while (c.getNameContext() != null) {
      c = c.getNameContext();
    }
    return c;
  }

  // ---------------------------------------
  /**
   * Override this to do service starting.
   */
  public void doStartService() throws ServiceException {}

  /**
   * Override this to do service stopping.
   */
  public void doStopService() throws ServiceException {}

  // ---------------------------------------
  // Main Service methods

  /**
   * Returns a string describing this service.
   */
  public String getServiceInfo() {
    return mServiceInfo;
  }

  /**
   * Sets a string describing this service.
   * @beaninfo bound: true preferred: true description: A string describing this
   *           service
   */
  public void setServiceInfo(String pServiceInfo) {
    mServiceInfo = pServiceInfo;
  }

  // ---------------------------------------
  /**
   * Adds a log event listener.
   * @see #removeLogListener(LogListener)
   */
  @Override
  public void addLogListener(LogListener pListener) {
    mLogListeners.add(pListener);
  }

  /**
   * Removes a log event listener.
   * @see #addLogListener(LogListener)
   */
  @Override
  public void removeLogListener(LogListener pListener) {
    mLogListeners.remove(pListener);
  }

  /**
   * Returns the array of log listeners.
   * @beaninfo transient: true
   * @see #getLogListenerCount()
   */
  @Override
  public LogListener[] getLogListeners() {
    // Passing a zero-length array lets toArray size the result itself, so an empty listener list
    // yields an empty array, never null.
    return mLogListeners.toArray(EMPTY_LOG_LISTENERY_ARRAY);
  }

  /**
   * Returns the number of elements in the log listener array.
   * @beaninfo transient: true
   * @see #getLogListeners()
   */
  @Override
  public int getLogListenerCount() {
    return mLogListeners.size();
  }

  // ---------------------------------------
  /**
   * Sends a log event. This implementation sends the event to the log
   * listeners.
   * @see #logInfo(String)
   * @see #logWarning(String)
   * @see #logError(String)
   * @see #logDebug(String)
   */
  public void sendLogEvent(LogEvent pLogEvent) {
    // Iterates a copy-on-write snapshot, so a listener added or removed during dispatch does not
    // disturb this loop and no lock is needed. An exception thrown by one listener stops delivery
    // to the rest.
    for (LogListener listener : mLogListeners) {
      listener.logEvent(pLogEvent);
    }
  }

  // ---------------------------------------
  // ComponentNameResolver methods

  /**
   * Resolves name through the nucleus, relative to the name context this
   * service is under, or to this service itself if it is a name context and
   * is not under one.
   */
  public Object resolveName(ComponentName pName, boolean pCreate) {
    // Prefers the enclosing context; falls back to this service only when it is an unbound name
    // context. Otherwise a null context is passed to the nucleus.
    NameContext c = getNameContext();

    if (c == null && this instanceof NameContext) {
      c = (NameContext) this;
    }
    // Throws NullPointerException if called before a nucleus is set, either by startService or
    // setNucleus.
    return getNucleus().resolveName(pName, c, pCreate);
  }

  /**
   * Resolves name in the context of this service. The name is first in the
   * string format of a component name.
   */
  public Object resolveName(String pName, boolean pCreate) {
    // The string form is parsed first, then resolution follows the same path as the ComponentName
    // overloads.
    ComponentName name = ComponentName.getComponentName(pName);
    return resolveName(name, pCreate);
  }

  // ---------------------------------------
  /**
   * Resolves name in the context of this service, creating it if needed.
   */
  @Override
  public Object resolveName(ComponentName pName) {
    return resolveName(pName, true);
  }

  /**
   * Resolves name in the context of this service, creating it if needed.
   * The name is first in the string format of a component name.
   */
  @Override
  public Object resolveName(String pName) {
    ComponentName name = ComponentName.getComponentName(pName);
    return resolveName(name, true);
  }

  // ---------------------------------------
  // AbsoluteNameable methods

  /**
   * Gets the absolute name from the nucleus.
   * @beaninfo transient: true
   */
  @Override
  public String getAbsoluteName() {
    // Double-checked lazy init: the unlocked read avoids the lock once the name is cached. The
    // field is not volatile, so the locked re-check is what keeps concurrent callers from
    // computing it twice.
    String absoluteName = mAbsoluteName;

    // If we don't already have one, we need to ask nucleus to compute the
    // absolute name.
    if (absoluteName == null) {
      // Grab the running lock
      synchronized (mRunningLock) {

        // Check mAbsoluteName again
        absoluteName = mAbsoluteName;
        // Stays null, and is retried on the next call, while no nucleus is set; so log events sent
        // before startService carry a null name.
        if (absoluteName == null) {

          // If we have a nucleus, try to get the absolute
          // name from the nucleus.
          if (mNucleus != null) {
            mAbsoluteName = absoluteName = mNucleus.getAbsoluteName(this);
          }
        }
      }
    }
    return absoluteName;
  }

  // ---------------------------------------
  // NameContextBindingListener

  /** Called when bound to a name context. */
  @Override
  public void nameContextElementBound(NameContextBindingEvent pEvent) {
    // The event element may be an AOP proxy wrapping this service, so binding is matched either
    // directly or through the proxy's target.
    if (pEvent.getElement() == this || getProxyTarget(pEvent.getElement()) == this) {
      synchronized (mRunningLock) {
        mNameContext = pEvent.getNameContext();
        mName = pEvent.getName();
      }
    }
  }

  /** Called when unbound from a name context. */
  @Override
  public void nameContextElementUnbound(NameContextBindingEvent pEvent) {
    // Same direct-or-proxy match as on bind, so unbinding a proxy clears this service's name and
    // context.
    if (pEvent.getElement() == this || getProxyTarget(pEvent.getElement()) == this) {
      synchronized (mRunningLock) {
        mNameContext = null;
        mName = null;
      }
    }
  }

  /** Returns the name context we are in. */
  @Override
  public NameContext getNameContext() {
    return mNameContext;
  }

  /** Returns our name in the name context. */
  @Override
  public String getName() {
    return mName;
  }

  // ---------------------------------------
  // Service and ServiceListener methods

  /**
   * ServiceListener interface start method. This method is called by the nucleus when the
   * service is about to be started. This sets mNucleus and mServiceConfiguration and then calls doStartService(). If the
   * service is already running, then the call is ignored.
   * @see #doStartService()
   * @see Service
   */
  @Override
  public void startService(ServiceEvent pEvent) throws ServiceException {
    // Holding the running lock across doStartService makes start and stop mutually exclusive, and
    // keeps a second start from running while the first is in progress.
    synchronized (mRunningLock) {
      Object service = pEvent.getService();
      Object target = null;
      target = getProxyTarget(service);

      // Ignores events for other services and repeated starts; a stopped service can be started
      // again because stopService resets mRunning.
      if ((service == this || target == this) && !mRunning) {
        mNucleus = pEvent.getNucleus();
        mServiceConfiguration = pEvent.getServiceConfiguration();

        // Use the service configuration description as the service info
        // if there is a configuration.
        if (mServiceConfiguration != null) {
          // Replaces any serviceInfo set earlier through the setter, even with a null description.
          mServiceInfo = mServiceConfiguration.getDescription();
        }

        // Mark the service as running
        mRunning = true;

        // Initialize absolute name
        getAbsoluteName();

        // Start service
        doStartService();
      }
    } // synchronized
  }

  private Object getProxyTarget(Object pService) {
    // Returns null for a non-proxy; callers compare the result against this, so null simply fails
    // that match.
    if (pService instanceof AOPObject) {
      return ((AOPObject) pService).getInvocationHandler().getTarget();
    }
    return null;
  }

  // ---------------------------------------
  /**
   * ServiceListener interface stop method. This method is called by the nucleus when the
   * service is about to be stopped. This method calls doStopService() and then drops all log listeners. If the
   * service is not running, then the call is ignored.
   * @see #doStopService()
   * @see Service
   */
  @Override
  public void stopService() throws ServiceException {
    // Grab the running lock
    synchronized (mRunningLock) {

      // If we're running, do shut down.
      if (mRunning) {
        // Cleared before doStopService, so a throwing stop still leaves the service marked stopped
        // and a retry is a no-op; the listener clear below is then skipped.
        mRunning = false;
        // Call doStopService() to stop the service
        doStopService();

        // Drop all log listeners
        mLogListeners.clear();
      }
    } // synchronized
  }

  // ---------------------------------------
  /**
   * Returns the nucleus we are associated with.
   * @beaninfo transient: true
   */
  @Override
  public Nucleus getNucleus() {
    return mNucleus;
  }

  /**
   * Sets the nucleus.
   * @beaninfo transient: true
   */
  public void setNucleus(Nucleus pNucleus) {
    mNucleus = pNucleus;
  }

  /**
   * Returns our service configuration. This is null before the service is
   * started.
   * @beaninfo transient: true
   */
  @Override
  public Configuration getServiceConfiguration() {
    return mServiceConfiguration;
  }

  /**
   * Returns true if we are running, false if we are not.
   * @beaninfo transient: true
   */
  @Override
  public boolean isRunning() {
    return mRunning;
  }

  // ---------------------------------------
  // Simplified logging methods

  /**
   * Returns true if we are to log info events.
   * @beaninfo transient: true
   */
  @Override
  public boolean isLoggingInfo() {
    return mLoggingInfo;
  }

  /**
   * Sets the info event logging level. If set to true, then info events will be
   * logged. Default true.
   * @beaninfo preferred: true
   */
  @Override
  public void setLoggingInfo(boolean pLogging) {
    mLoggingInfo = pLogging;
  }

  /**
   * Returns true if we are to log warning events.
   * @beaninfo transient: true
   */
  @Override
  public boolean isLoggingWarning() {
    return mLoggingWarning;
  }

  /**
   * Sets the warning event logging level. If set to true, then warning events
   * will be logged. Default true.
   * @beaninfo preferred: true
   */
  @Override
  public void setLoggingWarning(boolean pLogging) {
    mLoggingWarning = pLogging;
  }

  /**
   * Returns true if we are to log error events.
   * @beaninfo transient: true
   */
  @Override
  public boolean isLoggingError() {
    return mLoggingError;
  }

  /**
   * Sets the error event logging level. If set to true, then error events will
   * be logged. Default true.
   * @beaninfo preferred: true
   */
  @Override
  public void setLoggingError(boolean pLogging) {
    mLoggingError = pLogging;
  }

  /**
   * Returns true if we are to log debug events.
   * @beaninfo transient: true
   */
  @Override
  public boolean isLoggingDebug() {
    return mLoggingDebug;
  }

  /**
   * Sets the debug event logging level. If set to true, then debug events will
   * be logged. Default false.
   * @beaninfo preferred: true
   */
  @Override
  public void setLoggingDebug(boolean pLogging) {
    mLoggingDebug = pLogging;
  }

  /**
   * Returns true if we are to log trace events.
   * @beaninfo transient: true
   */
  @Override
  public boolean isLoggingTrace() {
    return mLoggingTrace;
  }

  /**
   * Sets the trace event logging level. If set to true, then trace events will
   * be logged. Default false.
   * @beaninfo preferred: true
   */
  @Override
  public void setLoggingTrace(boolean pLogging) {
    mLoggingTrace = pLogging;
  }

  // ---------------------------------------

  /**
   * Logs a info message.
   * @see #sendLogEvent(LogEvent)
   * @param pMessage the message to log
   */
  @Override
  public void logInfo(String pMessage) {
    logInfo(pMessage, null);
  }

  /**
   * Logs a info exception. In this case, there is no message, just the
   * exception.
   * @see #sendLogEvent(LogEvent)
   * @param pThrowable The exception being logged.
   */
  @Override
  public void logInfo(Throwable pThrowable) {
    logInfo(null, pThrowable);
  }

  /**
   * Logs a info message and exception
   * @see #sendLogEvent(LogEvent)
   * @param pMessage the message to log
   * @param pThrowable the exception being logged (or null if no exception is
   *          being logged).
   */
  @Override
  public void logInfo(String pMessage, Throwable pThrowable) {
    sendLogEvent(new InfoLogEvent(pMessage, getAbsoluteName(), pThrowable));
  }

  // ---------------------------------------

  /**
   * Logs a warning message.
   * @see #sendLogEvent(LogEvent)
   * @param pMessage the message to log
   */
  @Override
  public void logWarning(String pMessage) {
    logWarning(pMessage, null);
  }

  /**
   * Logs a warning exception. In this case, there is no message, just the
   * exception.
   * @see #sendLogEvent(LogEvent)
   * @param pThrowable The exception being logged.
   */
  @Override
  public void logWarning(Throwable pThrowable) {
    logWarning(null, pThrowable);
  }

  /**
   * Logs a warning message and exception
   * @see #sendLogEvent(LogEvent)
   * @param pMessage the message to log
   * @param pThrowable the exception being logged (or null if no exception is
   *          being logged).
   */
  @Override
  public void logWarning(String pMessage, Throwable pThrowable) {
    sendLogEvent(new WarningLogEvent(pMessage, getAbsoluteName(), pThrowable));
  }

  // ---------------------------------------

  /**
   * Logs a error message.
   * @see #sendLogEvent(LogEvent)
   * @param pMessage the message to log
   */
  @Override
  public void logError(String pMessage) {
    logError(pMessage, null);
  }

  /**
   * Logs a error exception. In this case, there is no message, just the
   * exception.
   * @see #sendLogEvent(LogEvent)
   * @param pThrowable The exception being logged.
   */
  @Override
  public void logError(Throwable pThrowable) {
    logError(null, pThrowable);
  }

  /**
   * Logs a error message and exception
   * @see #sendLogEvent(LogEvent)
   * @param pMessage the message to log
   * @param pThrowable the exception being logged (or null if no exception is
   *          being logged).
   */
  @Override
  public void logError(String pMessage, Throwable pThrowable) {
    sendLogEvent(new ErrorLogEvent(pMessage, getAbsoluteName(), pThrowable));
  }

  // ---------------------------------------

  /**
   * Logs a debug message.
   * @see #sendLogEvent(LogEvent)
   * @param pMessage the message to log
   */
  @Override
  public void logDebug(String pMessage) {
    logDebug(pMessage, null);
  }

  /**
   * Logs a debug exception. In this case, there is no message, just the
   * exception.
   * @see #sendLogEvent(LogEvent)
   * @param pThrowable The exception being logged.
   */
  @Override
  public void logDebug(Throwable pThrowable) {
    logDebug(null, pThrowable);
  }

  /**
   * Logs a debug message and exception
   * @see #sendLogEvent(LogEvent)
   * @param pMessage the message to log
   * @param pThrowable the exception being logged (or null if no exception is
   *          being logged).
   */
  @Override
  public void logDebug(String pMessage, Throwable pThrowable) {
    sendLogEvent(new DebugLogEvent(pMessage, getAbsoluteName(), pThrowable));
  }

  // ---------------------------------------

  /**
   * Logs a trace message.
   * @see #sendLogEvent(LogEvent)
   * @param pMessage the message to log
   */
  @Override
  public void logTrace(String pMessage) {
    logTrace(pMessage, null);
  }

  /**
   * Logs a trace exception. In this case, there is no message, just the
   * exception.
   * @see #sendLogEvent(LogEvent)
   * @param pThrowable The exception being logged.
   */
  @Override
  public void logTrace(Throwable pThrowable) {
    logTrace(null, pThrowable);
  }

  /**
   * Logs a trace message and exception
   * @see #sendLogEvent(LogEvent)
   * @param pMessage the message to log
   * @param pThrowable the exception being logged (or null if no exception is
   *          being logged).
   */
  @Override
  public void logTrace(String pMessage, Throwable pThrowable) {
    sendLogEvent(new TraceLogEvent(pMessage, getAbsoluteName(), pThrowable));
  }

  // ---------------------------------------

  /**
   * Gets the admin servlet for this service. This creates the servlet if it
   * does not already exist.
   */
  @Override
  public Servlet getAdminServlet() {
    // The null check sits outside the lock with no re-check inside, so concurrent first calls may
    // each create a servlet and the last one written wins.
    if (mAdminServlet == null) {
      synchronized (mRunningLock) {
        mAdminServlet = createAdminServlet();
      }
    }
    return mAdminServlet;
  }

  // ---------------------------------------
  /**
   * Helper method that creates the admin servlet.
   */
  protected Servlet createAdminServlet() {
    class AdminServlet extends ServiceAdminServlet {

      public AdminServlet(Object pService) {
        // Reads the nucleus when the servlet is constructed, so a servlet created before start
        // gets a null nucleus.
        super(pService, GenericService.this.getNucleus());
      }

      @Override
      protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
          throws ServletException, IOException {}

    }
    // Passes the registered element, which may be a proxy, so admin pages act through the same
    // object others resolve.
    return new AdminServlet(reResolveThis());
  }

  // ---------------------------------------

  /**
   * If the object instantiating the admin servlet was wrapped with a proxy
   * object, then this will try to find the object that the proxy wrapped by
   * looking our its name in its name context (parent). Returns the object it
   * finds or <code>this</code> if it doesn't find anything.
   * @returns <code>this</code> or something else returned from name context
   */
  protected Object reResolveThis() {
    Object objResult = this;

    // Needs both context and name; an unbound service, or a name with no element bound, falls back
    // to this.
    if ((mNameContext != null) && (mName != null)) {

      // If we were registered under a name context, then
      // re-get the element from it.
      Object objReResolved = mNameContext.getElement(mName);
      if (objReResolved != null) {
        objResult = objReResolved;
      }
    }
    return objResult;
  }

  /**
   * Return the ApplicationLogging object used for the vlogging* methods defined
   * by VariableArgumentApplicationLoggingImpl
   * @return this service
   */
  @Override
  protected ApplicationLogging getLoggingForVlogging() {
    // vlog* methods route through this service, so they honour its logging flags and listeners.
    return this;
  }
}
