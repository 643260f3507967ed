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
import atg.nucleus.logging.LogEvent;
import atg.nucleus.logging.LogListener;
import atg.nucleus.logging.VariableArgumentApplicationLoggingRMIImpl;
import atg.nucleus.naming.ComponentName;
import atg.nucleus.naming.ComponentNameResolver;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base class for Nucleus services that are exported as RMI objects. It
 * provides logging through registered log listeners, service start/stop
 * handling, component name resolution and an admin servlet. Subclasses can
 * override {@link #doStartService()} and {@link #doStopService()} to run
 * their own startup and shutdown code.
 *
 * <table class="bullet">
 *   <caption>Configuration Properties of This Class:</caption>
 *    <tbody>
 *      <tr>
 *        <td>loggingInfo:</td>
 *        <td>
 *          Boolean that enables or disables info-level logging of service
 *          LogEvents; variable = mLoggingInfo; property = loggingInfo
 *          (default is true)
 *        </td>
 *      </tr>
 *      <tr>
 *        <td>loggingWarning:</td>
 *        <td>
 *          Boolean that enables or disables warning-level logging of service
 *          LogEvents; variable = mLoggingWarning; property = loggingWarning
 *          (default is true)
 *        </td>
 *      </tr>
 *      <tr>
 *        <td>loggingError:</td>
 *        <td>
 *          Boolean that enables or disables error-level logging of service
 *          LogEvents; variable = mLoggingError; property = loggingError
 *          (default is true)
 *        </td>
 *      </tr>
 *      <tr>
 *        <td>loggingDebug:</td>
 *        <td>
 *          Boolean that enables or disables debug-level logging of service
 *          LogEvents; variable = mLoggingDebug; property = loggingDebug
 *          (default is false)
 *        </td>
 *      </tr>
 *      <tr>
 *        <td>loggingTrace:</td>
 *        <td>
 *          Boolean that enables or disables trace-level logging of service
 *          LogEvents; variable = mLoggingTrace; property = loggingTrace
 *          (default is false)
 *        </td>
 *      </tr>
 *      <tr>
 *        <td>adminServletUseServletOutputStream:</td>
 *        <td>
 *          Whether the admin servlet writes its content through a
 *          ServletOutputStream (default is false)
 *        </td>
 *      </tr>
 *      <tr>
 *        <td>adminServletOutputStreamEncoding:</td>
 *        <td>
 *          Encoding used for the admin servlet output
 *          (default is UTF-8)
 *        </td>
 *      </tr>
 *    </tbody>
 * </table>
 */
@SuppressWarnings("deprecation")
public class GenericRMIService extends VariableArgumentApplicationLoggingRMIImpl
  implements NameContextBindingListener, ComponentNameResolver, NameContextElement,
             ServiceListener, Service, ApplicationLoggingSender,
             AdminableService, NameContextParentable, AbsoluteNameable, Configured
{
  static final long serialVersionUID = -2463593863833823308L;

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/GenericRMIService.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Constants
  //-------------------------------------

  /**
   * Service info key
   */
  public static final String SERVICE_INFO_KEY = "SERVICE_INFO";

  static final atg.nucleus.logging.LogListener[] EMPTY_LOG_LISTENERY_ARRAY = new atg.nucleus.logging.LogListener[0];

  //-------------------------------------
  // Properties
  //-------------------------------------

  //-------------------------------------
  /**
   * The name context this service is bound in
   */
  NameContext mNameContext;

  /**
   * The name of this service
   */
  String mName;

  //-------------------------------------
  /**
   * The nucleus we're running in
   */
  Nucleus mNucleus;

  /**
   * The service configuration of this service
   */
  Configuration mServiceConfiguration;

  /**
   * Flag indicating whether this service started
   */
  boolean mRunning;

  //-------------------------------------
  /**
   * List of nucleus log listeners
   */
  java.util.List<LogListener> mLogListeners = new java.util.concurrent.CopyOnWriteArrayList<LogListener>();

  //-------------------------------------
  /**
   * Flag to enabled/disable informational logging to this logging
   */
  boolean mLoggingInfo = true;

  /**
   * Flag to enabled/disable warning logging to this logging
   */
  boolean mLoggingWarning = true;

  /**
   * Flag to enabled/disable error logging to this logging
   */
  boolean mLoggingError = true;

  /**
   * Flag to enabled/disable debug logging to this logging
   */
  boolean mLoggingDebug = false;

  /**
   * Flag to enabled/disable trace logging to this logging
   */
  boolean mLoggingTrace = false;

  //-------------------------------------
  /**
   * Admin servlet, created on first use
   */
  javax.servlet.Servlet mAdminServlet;

  //-------------------------------------
  /**
   * Absolute name of this service
   */
  String mAbsoluteName;

  /**
   * Description of this service
   */
  String mServiceInfo;

  /**
   * Lock guarding startup, stopping, name binding and lazy initialization
   */
  Object mRunningLock = new Object();

  /**
   * Sets the encoding used for the admin servlet output.
   */
  public void setAdminServletOutputStreamEncoding(String pAdminServletOutputStreamEncoding) {
        mAdminServletOutputStreamEncoding = pAdminServletOutputStreamEncoding;
    }
    
    
    public String getAdminServletOutputStreamEncoding() {
        return mAdminServletOutputStreamEncoding;
    }
  private String mAdminServletOutputStreamEncoding = "UTF-8";
 

  
  /**  
   * Sets whether the admin servlet writes its content through a
   * ServletOutputStream instead of a PrintWriter.
   */
  public void setAdminServletUseServletOutputStream(boolean pAdminServletUseServletOutputStream) {
        mAdminServletUseServletOutputStream = pAdminServletUseServletOutputStream;
    }
    
    
    public boolean isAdminServletUseServletOutputStream() {
        return mAdminServletUseServletOutputStream;
    }

    private boolean mAdminServletUseServletOutputStream = false;  

    //-------------------------------------
    // Constructors
    //-------------------------------------

    //-------------------------------------
    /**
     * Construct generic service objects.
     *
     * @exception java.rmi.RemoteException Thrown if the object cannot be created or exported
     *
     */
    public GenericRMIService() throws java.rmi.RemoteException
    {
    } // end of GenericRMIService()


    //-------------------------------------
    // Methods
    //-------------------------------------

      //-------------------------------------
    /**
     * Get the RemoteRef to this service
     */
    public java.rmi.server.RemoteRef getRef()
    {
      return super.getRef();
    }

    //-------------------------------------
    /**
     * Return the nucleus root name context
     *
     */
    public NameContext getRoot()
    {
      // When this service is itself a NameContext, the walk starts here, so it can return this
      // object as the root. Otherwise it starts at the binding context. Returns null while the
      // service is unbound.
      NameContext c;
      if (this instanceof NameContext)
        c = (NameContext) this;
      else
        c = getNameContext();

      if (c == null)
        return null;

      // Climbs parent links until a context with no parent is reached. This assumes the chain has
      // no cycle.
      while (c.getNameContext() != null)
        c = c.getNameContext();

      return c;
    }


    //-------------------------------------
    /**
     * Service started hook.
     *
     */
    public void doStartService()
      throws ServiceException
    {
    } // End of doStartService()

    /**
     * Service stopped hook.
     *
     */
    public void doStopService()
      throws ServiceException
    {
    } // End of doStopService()


    //-------------------------------------
    /**
     * Return the service info
     *
     */
    public String getServiceInfo()
    {
      return mServiceInfo;
    }

    /**
     * Set the service info so that it is no longer just the Configuration
     * description.
     *
     */
    public void setServiceInfo(String pServiceInfo)
    {
      mServiceInfo = pServiceInfo;
    }


    //-------------------------------------
    /**
     * Adds a new log listener
     *
     */
    public void addLogListener(LogListener pListener)
    {
      mLogListeners.add(pListener);
    }


    //-------------------------------------
    /**
     * Removes a log listener
     *
     */
    public void removeLogListener(LogListener pListener)
    {
      mLogListeners.remove(pListener);
    }


    //-------------------------------------
    /**
     * Return all the current log listeners
     *
     */
    public LogListener[] getLogListeners()
    {
      // The zero-length array is only a type template, and toArray allocates the correctly sized
      // result. One shared constant serves every call because an empty array is never written to.
      return mLogListeners.toArray(EMPTY_LOG_LISTENERY_ARRAY);
    }


    //-------------------------------------
    /**
     * Return the number of log listeners currently registered
     *
     */
    public int getLogListenerCount()
    {
      return mLogListeners.size();
    }


    //-------------------------------------
    /**
     * Sends a log event
     *
     */
    public void sendLogEvent(LogEvent pLogEvent)
    {
      // Iterating a CopyOnWriteArrayList uses a snapshot. Listeners added or removed while an
      // event is dispatched do not affect this pass, and no ConcurrentModificationException is
      // thrown. A listener that throws stops delivery to the listeners after it.
      for (LogListener listener : mLogListeners)
        listener.logEvent(pLogEvent);
    } // end of sendLogEvent()


    //-------------------------------------
    /**
     * Resolves a component name
     *
     */
    public Object resolveName(ComponentName pName,
                              boolean pCreate)
    {
      // Names resolve relative to the context this service is bound in. An unbound service that is
      // itself a context resolves relative to itself. getNucleus() is null until startService or
      // setNucleus sets it, so resolving before then throws NullPointerException.
      NameContext c = getNameContext();
      if (c == null && this instanceof NameContext)
        c = (NameContext) this;

      return getNucleus().resolveName(pName, c, pCreate);
    }


    //-------------------------------------
    /**
     * Finds a component name.  A ComponentName will be created from pName and passed
     * to resolveName(ComponentName, boolean).
     *
     */
    public Object resolveName(String pName, boolean pCreate)
    {
      ComponentName name = ComponentName.getComponentName(pName);
      return resolveName(name, pCreate);
    }


    //-------------------------------------
    /**
     * Resolves a component name.
     *
     */
    public Object resolveName(ComponentName pName)
    {
      return resolveName(pName, true);
    }


    //-------------------------------------
    /**
     * Finds a component name.  A ComponentName will be created from pName and passed
     * to resolveName(ComponentName, boolean).
     *
     */
    public Object resolveName(String pName)
    {
      ComponentName name = ComponentName.getComponentName(pName);
      return resolveName(name, true);
    }


    //-------------------------------------
    /**
     * Return the absolute name of this service
     *
     */
    public String getAbsoluteName()
    {
      // Double-checked lazy initialization. The name stays null and is retried on every call until
      // a nucleus is set. The field is not volatile, so another thread may read null outside the
      // lock and then enter it, but it never sees a partial String.
      if (mAbsoluteName == null)
        synchronized (mRunningLock)
        {
          if (mAbsoluteName == null && mNucleus != null)
          {
            mAbsoluteName = mNucleus.getAbsoluteName(this);
          }
        }

      return mAbsoluteName;
    }


    //-------------------------------------
    /**
     * Called by NameContext when we are bound into its context.
     *
     */
    public void nameContextElementBound(NameContextBindingEvent pEvent)
    {
      // Also matches when the bound element is an AOP proxy whose invocation target is this
      // service. Binding the proxy must still record the name and context here.
      if (pEvent.getElement() == this ||
          getProxyTarget(pEvent.getElement()) == this)
      {
        synchronized (mRunningLock)
        {
          mNameContext = pEvent.getNameContext();
          mName = pEvent.getName();
        }
      }
    }


    //-------------------------------------
    /**
     * Called by NameContext when we are unbound from it.
     *
     */
    public void nameContextElementUnbound(NameContextBindingEvent pEvent)
    {
      // Unbinding is matched the same way as binding, including through an AOP proxy, so a proxied
      // service also forgets its name.
      if (pEvent.getElement() == this ||
          getProxyTarget(pEvent.getElement()) == this)
      {
        synchronized (mRunningLock)
        {
          mNameContext = null;
          mName = null;
        }
      }
    }


    //-------------------------------------
    /**
     * Return the name context we're bound in
     *
     */
    public NameContext getNameContext()
    {
      return mNameContext;
    }


    //-------------------------------------
    /**
     * Return the name of this component
     *
     */
    public String getName()
    {
      return mName;
    }


    //-------------------------------------
    /**
     * Indicates the service has been started.  Check to make sure it is us
     * being started, then call doStartService().
     *
     */
    public void startService(ServiceEvent pEvent)
      throws ServiceException
    {
      // The whole start sequence runs under mRunningLock. Stop, name binding and lazy
      // initialization use the same lock, so they cannot interleave with it, and doStartService
      // runs with the lock held.
      synchronized (mRunningLock)
      {
        Object service = pEvent.getService();
        Object target = null;

        target = getProxyTarget(service);
        // Events for other services, including proxies of other targets, are ignored. The
        // !mRunning check makes a repeated start event a no-op.
        if ((service == this || target == this) &&
            !mRunning)
        {
          mNucleus = pEvent.getNucleus();
          mServiceConfiguration = pEvent.getServiceConfiguration();

          // A configuration's description replaces any serviceInfo set earlier. With no
          // configuration, the earlier value is kept.
          if (mServiceConfiguration != null)
            mServiceInfo = mServiceConfiguration.getDescription();

          // mRunning is set before doStartService. If the hook throws, the service still counts as
          // running, and a later stopService will still call doStopService.
          mRunning = true;
          // Computes the absolute name now, while mNucleus is known, so log events from
          // doStartService carry the name.
          getAbsoluteName();
          doStartService();
        }
      }
    }

    /**
     * Returns null for objects that are not AOP proxies. A null result never equals this, so the
     * checks that use it fall back to identity.
     */
    private Object getProxyTarget(Object pService) {
    	if (pService instanceof AOPObject) {
    		return ((AOPObject) pService).getInvocationHandler().getTarget();
    	} else {
    		return null;
    	}
    }

    //-------------------------------------
    /**
     * Indicates the service has been stopped.  If running, call
     * doStopService() and drop all log listeners.
     *
     */
    public void stopService()
      throws ServiceException
    {
      synchronized (mRunningLock)
      {
        if (mRunning)
        {
          // The flag is cleared before the hook, so a throwing doStopService leaves the service
          // stopped and skips the listener clear. A second stop is a no-op.
          mRunning = false;
          doStopService();
          // Drops every listener, so events logged after stop reach no one until listeners are
          // added again.
          mLogListeners.clear();
        }
      }
    }


    //-------------------------------------
    /**
     * Returns the nucleus we're running in
     *
     */
    public Nucleus getNucleus()
    {
      return mNucleus;
    }

    public void setNucleus(Nucleus pNucleus) {
    	mNucleus = pNucleus;
    }


    //-------------------------------------
    /**
     * Returns the service configuration
     *
     */
    public Configuration getServiceConfiguration()
    {
      return mServiceConfiguration;
    }


    //-------------------------------------
    /**
     * Returns true if the service is running
     *
     */
    public boolean isRunning()
    {
      return mRunning;
    }


    //-------------------------------------
    /**
     * Returns whether info logging is enabled
     *
     */
    public boolean isLoggingInfo()
    {
      return mLoggingInfo;
    }


    //-------------------------------------
    /**
     * Sets whether info logging is enabled
     *
     */
    public void setLoggingInfo(boolean pLogging)
    {
      mLoggingInfo = pLogging;
    }


    //-------------------------------------
    /**
     * Returns whether warning logging is enabled
     *
     */
    public boolean isLoggingWarning()
    {
      return mLoggingWarning;
    }


    //-------------------------------------
    /**
     * Sets whether warning logging is enabled
     *
     */
    public void setLoggingWarning(boolean pLogging)
    {
      mLoggingWarning = pLogging;
    }


    //-------------------------------------
    /**
     * Returns whether error logging is enabled
     *
     */
    public boolean isLoggingError()
    {
      return mLoggingError;
    }


    //-------------------------------------
    /**
     * Sets whether error logging is enabled
     *
     */
    public void setLoggingError(boolean pLogging)
    {
      mLoggingError = pLogging;
    }


    //-------------------------------------
    /**
     * Returns whether debug logging is enabled
     *
     */
    public boolean isLoggingDebug()
    {
      return mLoggingDebug;
    }


    //-------------------------------------
    /**
     * Sets whether debug logging is enabled
     *
     */
    public void setLoggingDebug(boolean pLogging)
    {
      mLoggingDebug = pLogging;
    }


    //-------------------------------------
    /**
     * Returns whether trace logging is enabled
     *
     */
    public boolean isLoggingTrace()
    {
      return mLoggingTrace;
    }


    //-------------------------------------
    /**
     * Sets whether trace logging is enabled
     *
     */
    public void setLoggingTrace(boolean pLogging)
    {
      mLoggingTrace = pLogging;
    }


    //-------------------------------------
    /**
     * Log an info level log message
     *
     */
    public void logInfo(String pMessage)
    {
      logInfo(pMessage, null);
    }


    //-------------------------------------
    /**
     * Log an info level log message
     *
     */
    public void logInfo(Throwable pThrowable)
    {
      logInfo(null, pThrowable);
    }


    //-------------------------------------
    /**
     * Log an info level log message
     *
     */
    public void logInfo(String pMessage, Throwable pThrowable)
    {
        // Unlike the isLogging flags, this method does not check mLoggingInfo. Callers test
        // isLoggingInfo() themselves when they need to.
        sendLogEvent(new atg.nucleus.logging.InfoLogEvent(pMessage, getAbsoluteName(), pThrowable));
    }


    //-------------------------------------
    /**
     * Log a warning level log message
     *
     */
    public void logWarning(String pMessage)
    {
      logWarning(pMessage, null);
    }


    //-------------------------------------
    /**
     * Log a warning level log message
     *
     */
    public void logWarning(Throwable pThrowable)
    {
      logWarning(null, pThrowable);
    }


    //-------------------------------------
    /**
     * Log a warning level log message
     *
     */
    public void logWarning(String pMessage, Throwable pThrowable)
    {
      sendLogEvent(new atg.nucleus.logging.WarningLogEvent(pMessage, getAbsoluteName(), pThrowable));
    }


    //-------------------------------------
    /**
     * Log an error level log message
     *
     */
    public void logError(String pMessage)
    {
      logError(pMessage, null);
    }


    //-------------------------------------
    /**
     * Log an error level log message
     *
     */
    public void logError(Throwable pThrowable)
    {
      logError(null, pThrowable);
    }


    //-------------------------------------
    /**
     * Log an error level log message
     *
     */
    public void logError(String pMessage, Throwable pThrowable)
    {
      sendLogEvent(new atg.nucleus.logging.ErrorLogEvent(pMessage, getAbsoluteName(), pThrowable));
    }


    //-------------------------------------
    /**
     * Log a debug level log message
     *
     */
    public void logDebug(String pMessage)
    {
      logDebug(pMessage, null);
    }


    //-------------------------------------
    /**
     * Log a debug level log message
     *
     */
    public void logDebug(Throwable pThrowable)
    {
      logDebug(null, pThrowable);
    }


    //-------------------------------------
    /**
     * Log a debug level log message
     *
     */
    public void logDebug(String pMessage, Throwable pThrowable)
    {
      sendLogEvent(new atg.nucleus.logging.DebugLogEvent(pMessage, getAbsoluteName(), pThrowable));
    }


    //-------------------------------------
    /**
     * Log a trace level log message
     *
     */
    public void logTrace(String pMessage)
    {
      logTrace(pMessage, null);
    }


    //-------------------------------------
    /**
     * Log a trace level log message
     *
     */
    public void logTrace(Throwable pThrowable)
    {
      logTrace(null, pThrowable);
    }


    //-------------------------------------
    /**
     * Log a trace level log message
     *
     */
    public void logTrace(String pMessage, Throwable pThrowable)
    {
      sendLogEvent(new atg.nucleus.logging.TraceLogEvent(pMessage, getAbsoluteName(), pThrowable));
    }

    @Override
    public javax.servlet.Servlet getAdminServlet()
    {
      // The lock is taken only to create the servlet, not to re-check. Two threads that both see
      // null may each create a servlet, and the last one written wins.
      if (mAdminServlet == null)
      {
        synchronized (mRunningLock)
        {
          mAdminServlet = createAdminServlet();
        }
      }

      return mAdminServlet;
    }

    protected javax.servlet.Servlet createAdminServlet()
    {
      class AdminServlet extends ServiceAdminServlet
      {
        public AdminServlet(Object pService)
        {
          // Reads the nucleus when the servlet is built, so a servlet created before startService
          // receives a null nucleus.
          super(pService, GenericRMIService.this.getNucleus());
        }

        //-------------------------------------
        /**
         * Handle service specific admin. stuff
         *
         */
        @Override
        protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse, ServletOutputStream pOut)
          throws ServletException, IOException
        {
        }
      } //end of class

      // The servlet is given whatever is currently bound under this service's name, which may be a
      // replacement object rather than this instance.
      return new AdminServlet(reResolveThis());
    }

  //-----------------------------
  /**
   * Re-resolve ourself into the enclosing name context to ensure we have not
   * been replaced through reconfiguration.
   */
  protected Object reResolveThis ()
  {
    Object objResult = this;

    // Without both a context and a name there is nothing to look up, and this instance is
    // returned. A lookup that returns null also falls back to this.
    if (mNameContext != null && mName != null)
    {
      Object objReResolved = mNameContext.getElement(mName);

      if (objReResolved != null)
      {
        objResult = objReResolved;
      }
    }
    return objResult;
  }

  @Override
  protected ApplicationLogging getLoggingForVlogging()
  {
    // Logging calls made through the variable-argument helpers are sent to this service's own log
    // methods and listeners.
    return this;
  }

}
