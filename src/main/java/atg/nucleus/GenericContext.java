package atg.nucleus;

import atg.core.io.FileUtils;
import atg.core.util.ResourceUtils;
import atg.naming.BindingNotifier;
import atg.naming.NameContext;
import atg.naming.NameContextBindingEventSource;
import atg.naming.NameContextBindingListener;
import atg.naming.NameContextCreator;
import atg.naming.NameContextPreBindingEventSource;
import atg.naming.NameContextPreBindingListener;
import atg.nucleus.naming.ComponentName;
import atg.nucleus.servlet.DictionaryServletConfig;
import atg.service.dynamo.LangLicense;
import atg.servlet.MimeTyper;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

/**
 * A GenericService that is also a NameContext: it holds child components
 * by name, tells them (and registered listeners) when they are bound and
 * unbound, stops them when it is stopped, and serves as the ServletContext
 * of child Servlets. Nucleus itself is the root GenericContext.
 */
public class GenericContext
  extends GenericService
  implements NameContext, NameContextBindingEventSource,
    NameContextPreBindingEventSource, ServletContext, NameContextCreator,
    ConfigurationLockRegistry
{
  static final String MY_RESOURCE_NAME = "atg.nucleus.NucleusResources";

  /**
   * Loaded once per class, in the licensed default locale.
   */
  private static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  /**
   * How the elements of a context are stored. DISPOSABLE keeps a private
   * map and publishes read-only copies, so reads never lock; CONCURRENT uses
   * a concurrent map; SYNCHRONIZED uses a synchronized table.
   */
  public enum ConcurrencyModel {
    DISPOSABLE, CONCURRENT, SYNCHRONIZED
  }

  /** The elements as readers see them */
  volatile Map<Object, Object> mElements;

  /** The private map of the DISPOSABLE model */
  HashMap<Object, Object> mInnerMap;

  /** Elements being created, by name */
  volatile Map<ComponentName, Object> mPendingElements;

  /**
   * Null means the parent's document root is used; see getDocumentRoot.
   */
  File mDocumentRoot = null;
  MimeTyper mMimeTyper = null;
  /**
   * A single lock for the whole context. Per-name locks come from mElementLockController.
   */
  final ConfigurationLock mConfigurationLock = new ConfigurationLock();
  private final ElementLockController mElementLockController;
  private final BindingNotifier mNotifier = new BindingNotifier(this);
  final ConcurrencyModel mConcurrency;

  //------------------------------------
  // constructors
  //------------------------------------

  /** Constructs a context using the given concurrency model. */
  public GenericContext(ConcurrencyModel pModel) {
    mConcurrency = pModel;
    // For DISPOSABLE, mInnerMap is only touched inside synchronized methods. Readers get a
    // read-only snapshot that each write replaces whole, so reads never lock.
    switch (pModel) {
      case DISPOSABLE:
        mInnerMap = new HashMap<Object, Object>();
        // Readers start on an empty read-only map until the first write swaps in a copy.
        mElements = Collections.unmodifiableMap(new HashMap<Object, Object>());
        break;
      case CONCURRENT:
        mElements = new ConcurrentHashMap<Object, Object>();
        break;
      default:
        mElements = Collections.synchronizedMap(new HashMap<Object, Object>(4));
        break;
    }
    // Only SYNCHRONIZED keeps element locks in a synchronized HashMap. DISPOSABLE and CONCURRENT
    // use a ConcurrentHashMap.
    mElementLockController = new ElementLockController(pModel != ConcurrencyModel.SYNCHRONIZED);
  }

  /**
   * Constructs a context; true selects the DISPOSABLE model, false the
   * SYNCHRONIZED one.
   */
  public GenericContext(boolean pOptimizeForConcurrency) {
    // CONCURRENT can only be chosen through the enum constructor.
    this(pOptimizeForConcurrency ? ConcurrencyModel.DISPOSABLE : ConcurrencyModel.SYNCHRONIZED);
  }

  /** Constructs a SYNCHRONIZED context. */
  public GenericContext() {
    this(false);
  }

  /** Returns the element map as readers see it. */
  Map getElements() {
    return mElements;
  }

  /** Returns true unless the context uses the SYNCHRONIZED model. */
  public boolean isOptimizedForConcurrency() {
    return mConcurrency != ConcurrencyModel.SYNCHRONIZED;
  }

  //=========================================================================
  // interface NameContextCreator

  public NameContext createChildNameContext() {
    // A child inherits only whether its parent is optimized, so a CONCURRENT parent makes
    // DISPOSABLE children.
    return new GenericContext(isOptimizedForConcurrency());
  }

  //=========================================================================
  // binding listeners

  public void addNameContextPreBindingListener(NameContextPreBindingListener pListener) {
    mNotifier.addNameContextPreBindingListener(pListener);
  }

  public void removeNameContextPreBindingListener(NameContextPreBindingListener pListener) {
    mNotifier.removeNameContextPreBindingListener(pListener);
  }

  public NameContextPreBindingListener[] getNameContextPreBindingListeners() {
    return mNotifier.getNameContextPreBindingListeners();
  }

  public void addNameContextBindingListener(NameContextBindingListener pListener) {
    mNotifier.addNameContextBindingListener(pListener);
  }

  public void removeNameContextBindingListener(NameContextBindingListener pListener) {
    mNotifier.removeNameContextBindingListener(pListener);
  }

  public NameContextBindingListener[] getNameContextBindingListeners() {
    return mNotifier.getNameContextBindingListeners();
  }

  //=========================================================================
  // service

  /** Stops the children that are ServiceListeners (outside the context's lock). */
  public void doStopService() throws ServiceException {
    ArrayList<Object> v;
    // The values are copied under the context lock and the children are stopped outside it, so a
    // child touching this context while stopping does not run under the lock. Elements bound after
    // the copy are not stopped.
    synchronized (this) {
      v = new ArrayList<Object>(getElements().values());
    }
    for (Object obj : v) {
      // obj != this keeps a context bound under one of its own names from stopping itself again.
      if (obj instanceof ServiceListener && obj != this) {
        try {
          ((ServiceListener) obj).stopService();
        }
        catch (Throwable exc) {
          // A failing child is logged and the remaining children are still stopped.
          if (isLoggingError())
            logError("Error occurred trying to stop a child service", exc);
        }
      }
    }
  }

  /**
   * Starts this context; when the event is for a child Servlet (sent by the
   * resolver that created it here), initializes the Servlet with a config
   * made of its properties.
   */
  public synchronized void startService(ServiceEvent pEvent) throws ServiceException {
    // The context starts first. A Servlet child's ServletException is logged, not thrown, so the
    // context stays started.
    super.startService(pEvent);
    Object obj = pEvent.getService();
    if ((obj != this) && (obj instanceof Servlet)) {
      Servlet s = (Servlet) obj;
      Properties p = null;
      Configuration config = pEvent.getServiceConfiguration();
      // Only a PropertyConfiguration gives init parameters. Otherwise the servlet config is built
      // from null.
      if (config instanceof PropertyConfiguration)
        p = ((PropertyConfiguration) config).getProperties();
      ServletConfig sconfig = new DictionaryServletConfig(this, p);
      try {
        s.init(sconfig);
      }
      catch (ServletException e) {
        if (isLoggingError())
          logError(ResourceUtils.getMsgResource("genericContextUnableToStartServlet", MY_RESOURCE_NAME,
                                                sResourceBundle), e);
      }
    }
  }

  //=========================================================================
  // interface NameContext

  public Object getElement(String pName) {
    // Read without the context lock. The DISPOSABLE snapshot and ConcurrentHashMap allow this, and
    // the synchronized map locks itself.
    return getElements().get(pName);
  }

  /**
   * Binds the element: pre-binding listeners are told first, then the
   * element is stored, then the old element (if any) and the new one are
   * told. A null element unbinds the name.
   */
  public void putElement(String pName, Object pElement) {
    // Pre-binding listeners run before the store, so they can act before the name changes.
    Object val = getElements().get(pName);
    preNotifyRemovedObject(pName, val);
    preNotifyAddedObject(pName, pElement);
    // val is replaced by what the store returned, so the removal notice names the element actually
    // replaced.
    val = internalPutElement(pName, pElement);
    notifyRemovedObject(pName, val);
    notifyAddedObject(pName, pElement);
  }

  /**
   * All models write under the context lock. In the DISPOSABLE model this keeps two writers from
   * each copying and swapping, which would lose one write.
   */
  synchronized Object internalPutElement(Object pName, Object pObject) {
    Object result;
    if (mConcurrency != ConcurrencyModel.DISPOSABLE) {
      // A null element unbinds the name. ConcurrentHashMap would reject a null value anyway.
      if (pObject == null)
        result = mElements.remove(pName);
      else
        result = mElements.put(pName, pObject);
    }
    else {
      if (pObject == null)
        result = mInnerMap.remove(pName);
      else
        result = mInnerMap.put(pName, pObject);
      // Each write copies the whole map, e.g. 100 entries per bind in a context of 100 elements,
      // so readers never block.
      mElements = Collections.unmodifiableMap(new HashMap<Object, Object>(mInnerMap));
    }
    return result;
  }

  synchronized Object internalRemoveElement(Object pName) {
    Object result;
    if (mConcurrency != ConcurrencyModel.DISPOSABLE)
      result = mElements.remove(pName);
    else {
      result = mInnerMap.remove(pName);
      // Same copy-and-swap as internalPutElement.
      mElements = Collections.unmodifiableMap(new HashMap<Object, Object>(mInnerMap));
    }
    return result;
  }

  public void notifyAddedObject(String pName, Object pElement) {
    mNotifier.notifyAddedObject(pName, pElement);
  }

  public void notifyRemovedObject(String pName, Object pElement) {
    mNotifier.notifyRemovedObject(pName, pElement);
  }

  public void preNotifyRemovedObject(String pName, Object pElement) {
    mNotifier.preNotifyRemovedObject(pName, pElement);
  }

  public void preNotifyAddedObject(String pName, Object pElement) {
    mNotifier.preNotifyAddedObject(pName, pElement);
  }

  public void removeElement(String pName) {
    preNotifyRemovedObject(pName, getElements().get(pName));
    Object val = internalRemoveElement(pName);
    notifyRemovedObject(pName, val);
  }

  public boolean isElementBound(String pName) {
    // A name is never stored with a null value, because null unbinds, so null here means unbound.
    return getElements().get(pName) != null;
  }

  public Enumeration listElementNames() {
    // Copied into a Vector, so later binds do not change the enumeration.
    return new Vector<Object>(getElements().keySet()).elements();
  }

  public Enumeration listElements() {
    return new Vector<Object>(getElements().values()).elements();
  }

  /** Returns the element bound to the name, or null. */
  public Object listElement(String pName) {
    return mElements.get(pName);
  }

  //=========================================================================
  // interface ConfigurationLockRegistry

  Map<ComponentName, Object> getPendingElements() {
    // The field is volatile, so a map published by one thread is seen whole by others. The second
    // read under the lock stops two threads from each making a map.
    Map<ComponentName, Object> result = mPendingElements;
    if (result == null)
      synchronized (this) {
        result = mPendingElements;
        if (result == null)
          result = mPendingElements = new Hashtable<ComponentName, Object>(4);
      }
    return result;
  }

  public Object getPendingElement(ComponentName pName) {
    // Read once into a local, so the null test and the get use the same map.
    Map<ComponentName, Object> pendingElements = mPendingElements;
    if (pendingElements == null)
      return null;
    return pendingElements.get(pName);
  }

  public void putPendingElement(ComponentName pName, Object pElement) {
    // Uses the same lock as lazy creation. A null element removes the name and never creates the
    // map.
    synchronized (this) {
      if (pElement == null) {
        if (mPendingElements != null)
          mPendingElements.remove(pName);
      }
      else
        getPendingElements().put(pName, pElement);
    }
  }

  public void removePendingElement(ComponentName pName) {
    synchronized (this) {
      if (mPendingElements != null)
        mPendingElements.remove(pName);
    }
  }

  public ConfigurationLock getConfigurationLock() {
    return mConfigurationLock;
  }

  public ConfigurationLock getElementLock(ComponentName pComponentName) {
    // All null component names share one lock.
    return mElementLockController.getElementLock(pComponentName != null ? pComponentName.getName() : null);
  }

  public void clearElementLock(ComponentName pComponentName) {
    mElementLockController.clearElementLock(pComponentName != null ? pComponentName.getName() : null);
  }

  //=========================================================================
  // interface ServletContext

  public Servlet getServlet(String pName) {
    Object obj = getNucleus().resolveName(pName, this, true);
    // A name that resolves to something other than a Servlet gives null.
    return obj instanceof Servlet ? (Servlet) obj : null;
  }

  public String getServletContextName() {
    return getAbsoluteName();
  }

  public String getContextPath() {
    ServletContext parent = getParentServletContext();
    return parent == null ? "" : parent.getContextPath();
  }

  public Enumeration getServletNames() {
    Vector<String> names = new Vector<String>();
    for (Map.Entry<Object, Object> entry : new HashMap<Object, Object>(getElements()).entrySet())
      if (entry.getValue() instanceof Servlet)
        names.add(entry.getKey().toString());
    return names.elements();
  }

  public Enumeration getServlets() {
    Vector<Servlet> servlets = new Vector<Servlet>();
    for (Object obj : new ArrayList<Object>(getElements().values()))
      if (obj instanceof Servlet)
        servlets.addElement((Servlet) obj);
    return servlets.elements();
  }

  public void log(String pMessage) {
    // All servlet log calls go to the info level, including those with an exception.
    logInfo(pMessage);
  }

  public void log(Exception e, String pMessage) {
    logInfo(pMessage, e);
  }

  public void log(String pMessage, Throwable pThrowable) {
    logInfo(pMessage, pThrowable);
  }

  /** Returns the parent context if it is a ServletContext. */
  ServletContext getParentServletContext() {
    NameContext ctx = getNameContext();
    return (ctx instanceof ServletContext) ? (ServletContext) ctx : null;
  }

  /**
   * Maps a path to a file under the document root (this context's, or
   * its parent's).
   */
  public String getRealPath(String pPath) {
    File docRootFile = getDocumentRoot();
    if (docRootFile != null) {
      String docRoot = docRootFile.getPath();
      // null, "" and "/" all map to the root itself.
      if (pPath == null || pPath.equals("/") || pPath.length() == 0)
        return docRoot;
      // The leading '/' is dropped so the path is joined under the root. E.g. "/a/b.html" becomes
      // "a/b.html", with '\' separators where that is the file separator.
      if (pPath.charAt(0) == '/')
        pPath = pPath.substring(1);
      if (File.separatorChar != '/')
        pPath = pPath.replace('/', File.separatorChar);
      return FileUtils.concatPaths(docRoot, pPath);
    }
    // With no root found, a parent that is a ServletContext decides. At the top the result is
    // null.
    ServletContext parent = getParentServletContext();
    return parent == null ? null : parent.getRealPath(pPath);
  }

  public String getMimeType(String pFile) {
    if (mMimeTyper != null)
      return mMimeTyper.getMimeType(pFile);
    ServletContext parent = getParentServletContext();
    return parent == null ? null : parent.getMimeType(pFile);
  }

  public String getServerInfo() {
    ServletContext parent = getParentServletContext();
    return parent == null ? null : parent.getServerInfo();
  }

  public Object getAttribute(String pName) {
    // Servlet attributes are the context's elements. Setting one binds a component and fires
    // binding events, and setting null unbinds it.
    return getElement(pName);
  }

  public Enumeration getAttributeNames() {
    return listElementNames();
  }

  public void setAttribute(String pName, Object pObject) {
    putElement(pName, pObject);
  }

  public void removeAttribute(String pName) {
    removeElement(pName);
  }

  /** Returns the document root; when unset, the parent's, remembered once found. */
  public File getDocumentRoot() {
    // The parent's root is remembered once found, so later changes to the parent's root are not
    // seen. A null result is not remembered, so the lookup repeats.
    if (mDocumentRoot == null) {
      NameContext ctx = getNameContext();
      if (ctx instanceof GenericContext)
        mDocumentRoot = ((GenericContext) ctx).getDocumentRoot();
    }
    return mDocumentRoot;
  }

  public void setDocumentRoot(File pDocumentRoot) {
    mDocumentRoot = pDocumentRoot;
  }

  public MimeTyper getMimeTyper() {
    return mMimeTyper;
  }

  public void setMimeTyper(MimeTyper pMimeTyper) {
    mMimeTyper = pMimeTyper;
  }

  public ServletContext getContext(String pUriPath) {
    ServletContext parent = getParentServletContext();
    return parent == null ? null : parent.getContext(pUriPath);
  }

  public int getMajorVersion() {
    // Servlet API 2.2 is reported.
    return 2;
  }

  public int getMinorVersion() {
    return 2;
  }

  public URL getResource(String pPath) throws MalformedURLException {
    String path = getRealPath(pPath);
    if (path == null)
      throw new MalformedURLException(pPath);
    // Built as a file URL with '/' separators. With no real path this throws MalformedURLException
    // rather than returning null.
    return new URL("file", null, path.replace(File.separatorChar, '/'));
  }

  public InputStream getResourceAsStream(String pPath) {
    String path = getRealPath(pPath);
    if (path == null)
      return null;
    File file = new File(path);
    try {
      // A missing or unreadable file gives null. The caller owns the stream and must close it.
      if (!file.exists() || !file.canRead())
        return null;
      return new FileInputStream(file);
    }
    catch (FileNotFoundException e) {
      return null;
    }
  }

  public Set getResourcePaths(String pPath) {
    String path = getRealPath(pPath);
    if (path == null)
      return null;
    File file = new File(path);
    // A path that is not a directory, or cannot be listed, gives null.
    String[] names = file.isDirectory() ? file.list() : null;
    if (names == null)
      return null;
    Set<String> result = new HashSet<String>();
    // Each entry is the requested path plus the name, with a trailing '/' for directories. E.g.
    // "/img" holding a.gif and sub gives "/img/a.gif" and "/img/sub/".
    String prefix = pPath.endsWith("/") ? pPath : pPath + "/";
    for (String name : names)
      result.add(prefix + name + (new File(file, name).isDirectory() ? "/" : ""));
    return result;
  }

  public RequestDispatcher getRequestDispatcher(String pUrlPath) {
    ServletContext parent = getParentServletContext();
    return parent == null ? null : parent.getRequestDispatcher(pUrlPath);
  }

  public RequestDispatcher getNamedDispatcher(String pName) {
    // Named dispatchers are not offered.
    return null;
  }

  public String getInitParameter(String pName) {
    // A context has no init parameters, so every name gives null and the names are empty.
    return null;
  }

  public Enumeration getInitParameterNames() {
    return new Vector<String>().elements();
  }
}
