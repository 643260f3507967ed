/*
 * Makes an Apache SOAP RPC router servlet act as a Nucleus component as well. Nucleus binding
 * events record its name and context, and startService records its Nucleus and configuration. The
 * inner ServletConfig supplies that name context as the servlet context, and init hands it to
 * ServerHTTPUtils to obtain the ServiceManager. Log calls become log events that are passed to
 * every registered LogListener. Binding, start and stop, the absolute-name cache and admin-servlet
 * creation share mRunningLock, so these steps do not interleave.
 */
package atg.server.soap;

import org.apache.soap.server.ServiceManager;
import org.apache.soap.server.http.RPCRouterServlet;
import org.apache.soap.server.http.ServerHTTPUtils;
import atg.core.util.EmptyEnumeration;
import atg.naming.NameContext;
import atg.naming.NameContextBindingEvent;
import atg.naming.NameContextBindingListener;
import atg.naming.NameContextElement;
import atg.nucleus.AdminableService;
import atg.nucleus.Configuration;
import atg.nucleus.GenericContext;
import atg.nucleus.Nucleus;
import atg.nucleus.Service;
import atg.nucleus.ServiceAdminServlet;
import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;
import atg.nucleus.ServiceListener;
import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.logging.DebugLogEvent;
import atg.nucleus.logging.ErrorLogEvent;
import atg.nucleus.logging.InfoLogEvent;
import atg.nucleus.logging.LogEvent;
import atg.nucleus.logging.LogListener;
import atg.nucleus.logging.WarningLogEvent;
import atg.nucleus.naming.ComponentName;
import atg.nucleus.naming.ComponentNameResolver;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * RPCRouterServlet that also acts as a Nucleus service with naming,
 * logging and admin support.
 **/
public class DynamoRPCRouterServlet extends RPCRouterServlet
  implements NameContextBindingListener, ComponentNameResolver, NameContextElement,
  ServiceListener, Service, ApplicationLogging, AdminableService
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/server/soap/DynamoRPCRouterServlet.java#2 $$Change: 878943 $";


  //---------------------------------------
  // member variables
  //---------------------------------------
  ServletConfig mServletConfig;
  /**
   * Filled lazily by DynamoRPCRouterServletConfig.getServletContext from this component's Nucleus
   * name context. It stays null while that context is missing or is not a GenericContext.
   */
  GenericContext mServletContext;
  /**
   * Null until init runs; afterwards holds the ServiceManager looked up for mServletContext and
   * mConfigFilename.
   */
  ServiceManager mServiceManager;

  /**
   * Set in init to the absolute path of mConfigFile. It stays null when no file is configured, and
   * that null is what goes to getServiceManagerFromContext.
   */
  String mConfigFilename;

  /**
   * configuration properties
   **/
  File mConfigFile;

  String mConfigManager;

  String mEnvelopeEditorFactoryClass;

  public static final String SERVICE_INFO_KEY = "SERVICE_INFO";

  public ServiceManager getServiceManager() {
    return mServiceManager;
  }
  public void setConfigFile(File pConfigFile) {
    mConfigFile = pConfigFile;
  }
  public File getConfigFile() {
    return mConfigFile;
  }
  public void setConfigManager(String pConfigManager) {
    mConfigManager = pConfigManager;
  }
  public String getConfigManager() {
    return mConfigManager;
  }

  public void setEnvelopeEditorFactoryClass(String pEnvelopeEditorFactoryClass) {
    mEnvelopeEditorFactoryClass = pEnvelopeEditorFactoryClass;
  }
  public String getEnvelopeEditorFactoryClass() {
    return mEnvelopeEditorFactoryClass;
  }

  //-------------------------------------
  /**
   * Initializes the router, then obtains the ServiceManager using the
   * configured SOAP configuration file, if any.
   **/
  public void init() throws javax.servlet.ServletException {
    super.init();

    // With no config file the filename stays null, and the debug message describes the default
    // ConfigManager behaviour instead.
    if (mConfigFile != null) {
      mConfigFilename = mConfigFile.getAbsolutePath();
      if (isLoggingDebug())
        logDebug("using SOAP configuration file, " + mConfigFilename);
    } else if (isLoggingDebug()) {
      logDebug("using default ConfigManager class. DeployedServices.ds file will be written to doc root.");
    }

    // Reads the mServletContext field directly rather than calling getServletContext(), so it
    // passes whatever the inner config has cached by the time super.init() returns.
    mServiceManager = ServerHTTPUtils.getServiceManagerFromContext(mServletContext, mConfigFilename);

  }

  //-------------------------------------
  /**
   * Returns the ServletConfig, creating it on first use.
   **/
  public ServletConfig getServletConfig() {
    // Built on the first call, and later calls return the same instance. Callers therefore get the
    // inner config, whose servlet context comes from the Nucleus name context.
    if (mServletConfig == null) {
      mServletConfig = new DynamoRPCRouterServletConfig(this);
    }
    return mServletConfig;
  }


  //-------------------------------------
  public String toString() {
    // Only the class name is returned, e.g. "atg.server.soap.DynamoRPCRouterServlet", with no
    // instance state.
    StringBuffer buf = new StringBuffer();
    buf.append(this.getClass().getName());
    return buf.toString();
  }


  //-------------------------------------
  //-------------------------------------
  //-------------------------------------
  public class DynamoRPCRouterServletConfig implements ServletConfig {

    /**
     * The outer servlet whose name context is used as the servlet context.
     */
    DynamoRPCRouterServlet mServlet;

    public DynamoRPCRouterServletConfig(DynamoRPCRouterServlet pServlet) {
      mServlet = pServlet;
    }

    //---------------------------------------
    /**
     * Returns null because there are no init parameters.
     **/
    public String getInitParameter(String pName) {
      return null;
    }

    //---------------------------------------
    /**
     * Returns empty Enumeration because there are no init parameters.
     **/
    public Enumeration getInitParameterNames() {
      return EmptyEnumeration.getOneof();
    }

    //---------------------------------------
    /**
     * Find the ServletContext for this servlet.
     **/
    public ServletContext getServletContext() {
      // Assigns the outer servlet's field, so the first successful lookup is cached for init and
      // for later calls. If the name context is not a GenericContext, this returns null and tries
      // again on the next call.
      if (mServletContext == null) {
	Object obj = mServlet.getNameContext();
	if (obj instanceof GenericContext) {
	  mServletContext = (GenericContext) obj;
	}
      }
      return mServletContext;
    }

    //---------------------------------------
    /**
     * Returns the name of this servlet.
     **/
    public String getServletName() {
      // The same fixed name is returned for every instance, whatever name Nucleus binds it under.
      return "DynamoRPCRouterServlet";
    }
    
  }  // end of class: DynamoRPCRouterServletConfig
  

  //---------------------------------------
  boolean mLoggingInfo = true;
  /**
   * Info, warning and error logging default to on and debug to off, so init's debug messages
   * appear only after setLoggingDebug(true).
   */
  boolean mLoggingWarning = true;
  boolean mLoggingError = true;
  boolean mLoggingDebug = false;
  Servlet mAdminServlet;


  //-------------------------------------
  Vector mLogListeners;
  /**
   * mNameContext and mName are set and cleared only by binding events for this element, under
   * mRunningLock.
   */
  NameContext mNameContext;
  String mName;
  String mAbsoluteName;
  String mServiceInfo;
  /**
   * Guards binding state, start and stop transitions, the absolute-name cache and admin-servlet
   * creation.
   */
  Object mRunningLock = new Object();
  Nucleus mNucleus;
  Configuration mServiceConfiguration;
  /**
   * Keeps start and stop from running their hooks twice in a row. It is written under mRunningLock
   * but read without it in isRunning.
   */
  boolean mRunning;
  //-------------------------------------

  //-------------------------------------
  /**
   * Returns the root NameContext.
   */
  public NameContext getRoot() {
    NameContext c;
    // A subclass that is itself a NameContext starts the walk from itself; otherwise the walk
    // starts from the context this component is bound to.
    if (this instanceof NameContext) {
      c = (NameContext) this;
    } else {
      c = getNameContext();
    }
    if (c == null) {
      return null;
    }	

    // Follows parent links to the top. For a chain leaf -> parent -> root it returns root, and it
    // returns null if this component is unbound.
    while (c.getNameContext() != null) {
      c = c.getNameContext();
    }
    return c;
  }

  //-------------------------------------
  public void doStartService() throws ServiceException {
  }
  
  public void doStopService() throws ServiceException {
  }

  //-------------------------------------
  public String getServiceInfo() {
    return mServiceInfo;
  }

  public void setServiceInfo(String pServiceInfo) {
    mServiceInfo = pServiceInfo;
  }

  //-------------------------------------
  public synchronized void addLogListener(LogListener pListener) {
    // The Vector is created on the first add, so an instance with no listeners holds no list.
    if (mLogListeners == null) {
      mLogListeners = new Vector();
    }
    mLogListeners.addElement(pListener);
  }

  public synchronized void removeLogListener(LogListener pListener) {
    if (mLogListeners != null) {
      mLogListeners.removeElement(pListener);
    }
  }

  /**
   * Returns a fresh array copy, so callers cannot alter the registered listeners through it. With
   * no listeners the array has length 0.
   */
  public synchronized LogListener[] getLogListeners() {
    if (mLogListeners == null) {
      return new LogListener[0];
    }
    LogListener[] ret = new LogListener[mLogListeners.size()];
    mLogListeners.copyInto(ret);
    return ret;
  }

  public int getLogListenerCount() {
    return (mLogListeners == null) ? 0 : mLogListeners.size();
  }

  public synchronized void sendLogEvent(LogEvent pLogEvent) {
    if (mLogListeners != null) {
      // Runs under the instance lock, so listeners cannot be added or removed mid-loop. Each
      // listener's logEvent is therefore called while that lock is held.
      int len = mLogListeners.size();
      for (int i = 0; i < len; i++) {
        ((LogListener) mLogListeners.elementAt(i)).logEvent(pLogEvent);
      }
    }
  }

  //-------------------------------------
  // ComponentNameResolver methods
  //-------------------------------------
  /**
   * Resolves the given component name relative to this component.
   */
  public Object resolveName(ComponentName pName, boolean pCreate) {
    NameContext c = getNameContext();
    // An unbound component that is itself a NameContext resolves names relative to itself.
    if (c == null && this instanceof NameContext) {
      c = (NameContext) this;
    }
    // Requires startService to have set mNucleus. Before that, getNucleus returns null and this
    // call throws NullPointerException.
    return getNucleus().resolveName(pName, c, pCreate);
  }

  /**
   * The String overloads convert through ComponentName.getComponentName. The single-argument forms
   * pass pCreate as true, so they may create the component.
   */
  public Object resolveName(String pName, boolean pCreate) {
    ComponentName name = ComponentName.getComponentName(pName);
    return resolveName(name, pCreate);
  }

  public Object resolveName(ComponentName pName) {
    return resolveName(pName, true);
  }

  public Object resolveName(String pName) {
    ComponentName name = ComponentName.getComponentName(pName);
    return resolveName(name, true);
  }

  //-------------------------------------
  public String getAbsoluteName() {
    // Computed once and then cached. Until startService supplies a Nucleus it stays null, so log
    // events sent before start carry a null source name.
    if (mAbsoluteName == null) {
      synchronized (mRunningLock) {
        if (mAbsoluteName == null && mNucleus != null) {
          mAbsoluteName = mNucleus.getAbsoluteName(this);
        }
      }
    }
    return mAbsoluteName;
  }

  //-------------------------------------
  // NameContextBindingListener methods
  //-------------------------------------
  /**
   * Invoked after an element is bound to a NameContext.
   */
  public void nameContextElementBound(NameContextBindingEvent pEvent) {
    // Other elements bound to the same context also trigger this listener, so only events naming
    // this instance change its state.
    if (pEvent.getElement() == this) {
      synchronized (mRunningLock) {
        mNameContext = pEvent.getNameContext();
        mName = pEvent.getName();
      }
    }
  }

  /**
   * Invoked before an element is unbound from a NameContext.
   */
  public void nameContextElementUnbound(NameContextBindingEvent pEvent) {
    if (pEvent.getElement() == this) {
      synchronized (mRunningLock) {
        mNameContext = null;
        mName = null;
      }
    }
  }

  //-------------------------------------
  // NameContextElement methods
  //-------------------------------------
  /**
   * Return the NameContext, this component was bound to.
   */
  public NameContext getNameContext() {
    return mNameContext;
  }

  /**
   * Returns the name under which this component was bound to an NameContext.
   */
  public String getName() {
    return mName;
  }

  //-------------------------------------
  // ServiceListener methods
  //-------------------------------------
  /**
   * Invoked before a service gets started.
   */
  public void startService(ServiceEvent pEvent) throws ServiceException 
  {
    synchronized(mRunningLock) {
      // Events for other services are ignored, and so is a repeat start while already running.
      if (pEvent.getService() == this && !mRunning) {
        mNucleus = pEvent.getNucleus();
        mServiceConfiguration = pEvent.getServiceConfiguration();
        // An explicitly set service info is kept; otherwise the configuration's description fills
        // it.
        if (mServiceInfo == null) {
          if (mServiceConfiguration != null) {
            mServiceInfo = mServiceConfiguration.getDescription();
          }
        }
        // The flag is set before the doStartService hook runs. Both hooks are empty here and are
        // left to subclasses.
        mRunning = true;
	doStartService();
      }
    }
  }

  /**
   * Invoked before the service gets stopped.
   */
  public void stopService() throws ServiceException {
    synchronized (mRunningLock) {
      // A stop while not running does nothing, so doStopService runs at most once per start.
      if (mRunning) {
        mRunning = false;
	doStopService();
      }
    }
  }

  //-------------------------------------
  // Service methods
  //-------------------------------------

  /**
   * Returns the nucleus this component was started by.
   */
  public Nucleus getNucleus() {
    return mNucleus;
  }

  /**
   * Returns the configuration used by the service manager when this service
   * was started.  if the service was not started by a service manager,
   * this method will simply return "null".   
   */
  public Configuration getServiceConfiguration() {
    return mServiceConfiguration;
  }

  /**
   * Returns true if this service is running.
   */
  public boolean isRunning() {
    return mRunning;
  }

  //-------------------------------------
  // ApplicationLogging methods
  //-------------------------------------

  public boolean isLoggingInfo() {
    return mLoggingInfo;
  }

  public void setLoggingInfo(boolean pLogging) {
    mLoggingInfo = pLogging;
  }

  public boolean isLoggingWarning() {
    return mLoggingWarning;
  }

  public void setLoggingWarning(boolean pLogging) {
    mLoggingWarning = pLogging;
  }

  public boolean isLoggingError() {
    return mLoggingError;
  }

  public void setLoggingError(boolean pLogging) {
    mLoggingError = pLogging;
  }

  public boolean isLoggingDebug() {
    return mLoggingDebug;
  }

  public void setLoggingDebug(boolean pLogging) {
    mLoggingDebug = pLogging;
  }

  public void logInfo(String pMessage) {
    logInfo(pMessage, null);
  }

  public void logInfo(Throwable pThrowable) {
    logInfo(null, pThrowable);
  }

  public void logInfo(String pMessage, Throwable pThrowable) {
    // Each log method builds an event tagged with getAbsoluteName() and sends it through
    // sendLogEvent, whatever the isLogging flags say.
    sendLogEvent(new InfoLogEvent(pMessage, getAbsoluteName(), pThrowable));
  }

  public void logWarning(String pMessage) {
    logWarning(pMessage, null);
  }

  public void logWarning(Throwable pThrowable) {
    logWarning(null, pThrowable);
  }

  public void logWarning(String pMessage, Throwable pThrowable) {
    sendLogEvent(new WarningLogEvent(pMessage, getAbsoluteName(), pThrowable));
  }

  public void logError(String pMessage) {
    logError(pMessage, null);
  }

  public void logError(Throwable pThrowable) {
    logError(null, pThrowable);
  }

  public void logError(String pMessage, Throwable pThrowable) {
    sendLogEvent(new ErrorLogEvent(pMessage, getAbsoluteName(), pThrowable));
  }

  public void logDebug(String pMessage) {
    logDebug(pMessage, null);
  }

  public void logDebug(Throwable pThrowable) {
    logDebug(null, pThrowable);
  }

  public void logDebug(String pMessage, Throwable pThrowable) {
    sendLogEvent(new DebugLogEvent(pMessage, getAbsoluteName(), pThrowable));
  }

  //-------------------------------------
  // AdminableService methods
  //-------------------------------------

  public Servlet getAdminServlet() {
    // Created lazily on first request and cached in mAdminServlet for later calls.
    if (mAdminServlet == null) {
      synchronized (mRunningLock) {
        mAdminServlet = createAdminServlet();
      }
    }
    return mAdminServlet;
  }

  protected Servlet createAdminServlet() 
  {
    // printAdmin's body is empty, so this subclass writes no admin output of its own.
    class AdminServlet extends ServiceAdminServlet 
    {
      public AdminServlet(Object pService) {
        // Passes the outer component's Nucleus, which is null if the admin servlet is first
        // requested before startService.
        super(pService, DynamoRPCRouterServlet.this.getNucleus());
      }

      protected void printAdmin(
        HttpServletRequest pRequest, 
        HttpServletResponse pResponse, 
        ServletOutputStream pOut) 
          throws ServletException, IOException 
      {
      }
    }

    return new AdminServlet(this);
  }
  
}  // end of class
