package atg.nucleus;

import atg.core.io.FileUtils;
import atg.core.util.MapWrappingDictionary;
import atg.core.util.ResourceUtils;
import atg.naming.BindingNotifier;
import atg.naming.NameContext;
import atg.naming.NameContextBindingEventSource;
import atg.naming.NameContextBindingListener;
import atg.naming.NameContextCreator;
import atg.naming.NameContextElement;
import atg.naming.NameContextPreBindingEventSource;
import atg.naming.NameContextPreBindingListener;
import atg.nucleus.naming.ComponentName;
import atg.nucleus.servlet.DictionaryServletConfig;
import atg.service.dynamo.LangLicense;
import atg.servlet.MimeTyper;
import atg.servlet.minimal.MinimalContainerUtil;
import atg.servlet.minimal.WebApplicationInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Dictionary;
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
 * A generic RMI name context that can hold services,
 * components, and sub-contexts.
 */
public class GenericRMIContext
  extends GenericRMIService
  implements NameContext, NameContextBindingEventSource,
    NameContextPreBindingEventSource, ServletContext, NameContextCreator,
    ConfigurationLockRegistry
{
  //-------------------------------------
  static final long serialVersionUID = -8989927972666342194L;
  /**
   * Class version string
   */
  public static final String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/nucleus/GenericRMIContext.java#2 $$Change: 878943 $";
  static final String MY_RESOURCE_NAME = "atg.nucleus.NucleusResources";
  private static ResourceBundle sResourceBundle = ResourceBundle
      .getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

  //-------------------------------------
  private static final boolean kStackTraceWhenComponentHasTwoParentNameContexts =
      false;

  private static final boolean kEnforceUnmodifiableDisposableMaps = false;

  //-------------------------------------
  // member variables
  //-------------------------------------
  volatile Dictionary<String, Object> mElements;
  volatile Dictionary<ComponentName, Object> mPendingElements;
  HashMap<Object,Object> mInnerMap;
  File mDocumentRoot = null;
  MimeTyper mMimeTyper = null;
  final ConfigurationLock mConfigurationLock = new ConfigurationLock();
  private final ElementLockController mElementLockController;
  private final BindingNotifier mNotifier = new BindingNotifier(this);
  final GenericContext.ConcurrencyModel mConcurrency;
  
  //------------------------------------
  // constructors
  //------------------------------------

  public GenericRMIContext(GenericContext.ConcurrencyModel pModel) throws RemoteException
  { 
    mConcurrency = pModel;
    switch( pModel )
    {
      case DISPOSABLE:
        // DISPOSABLE keeps a private mutable map and publishes read-only copies through mElements,
        // so readers never see a map that is being changed. Writers must update mInnerMap and
        // never write through mElements.
        mInnerMap = new HashMap<Object,Object>();
        mElements = new MapWrappingDictionary<String,Object>( mInnerMap );
        break;
      case CONCURRENT:
        mElements = new MapWrappingDictionary<String,Object>( new ConcurrentHashMap<String,Object>() );
        break;
      case SYNCHRONIZED:
        mElements = new Hashtable<String, Object>( 4 );
        break;
      default:
        // This is reached only if a new ConcurrencyModel constant is added without a branch here.
        // It fails immediately instead of leaving mElements null.
        throw new IllegalStateException( "" + pModel );
    }
    // Element locks are created in concurrent mode for every model except SYNCHRONIZED, matching
    // isOptimizedForConcurrency.
    mElementLockController = new ElementLockController(pModel != GenericContext.ConcurrencyModel.SYNCHRONIZED);
  }
  
  /**
   * Convenience constructor.  true --> DISPOSABLE; false --> SYNCHRONIZED
   */
  public GenericRMIContext(boolean pOptimizeForConcurrency) throws RemoteException
  { 
    // true selects DISPOSABLE, not CONCURRENT. The CONCURRENT model can be chosen only through the
    // enum constructor.
    this( pOptimizeForConcurrency ? GenericContext.ConcurrencyModel.DISPOSABLE : GenericContext.ConcurrencyModel.SYNCHRONIZED );
  }
  
  public GenericRMIContext() throws RemoteException
  {
    this( false );
  }
  
  Dictionary getElements()
  {
    return mElements;
  }
  
  /**
   * Returns TRUE iff the concurrency model is not SYNCHRONIZED.
   */
  public boolean isOptimizedForConcurrency()
  { return mConcurrency != GenericContext.ConcurrencyModel.SYNCHRONIZED; }
  
  //=========================================================================
  // interface NameContextCreator
  //=========================================================================
  public NameContext createChildNameContext()
  {
    try 
    {
      // The child uses the boolean constructor, so a CONCURRENT parent produces a DISPOSABLE
      // child.
      return new GenericRMIContext( isOptimizedForConcurrency() );
    } 
    catch (RemoteException e) 
    {
      // RemoteException is checked, and the NameContextCreator signature does not allow it, so it
      // is wrapped in an unchecked exception.
      throw new RuntimeException(e);
    }
  }

  //=========================================================================
  // interface NameContextPreBindingEventSource
  //=========================================================================
  public void addNameContextPreBindingListener
    (NameContextPreBindingListener pListener)
  {
    mNotifier.addNameContextPreBindingListener(pListener);
  }

  public void removeNameContextPreBindingListener
    (NameContextPreBindingListener pListener)
  {
    mNotifier.removeNameContextPreBindingListener(pListener);
  }

  public NameContextPreBindingListener[] getNameContextPreBindingListeners()
  {
    return mNotifier.getNameContextPreBindingListeners();
  }

  //=========================================================================
  // interface NameContextBindingEventSource
  //=========================================================================
  public void addNameContextBindingListener(NameContextBindingListener pListener)
  {
    mNotifier.addNameContextBindingListener(pListener);
  }

  public void removeNameContextBindingListener
    (NameContextBindingListener pListener)
  {
    mNotifier.removeNameContextBindingListener(pListener);
  }

  public NameContextBindingListener[] getNameContextBindingListeners()
  {
    return mNotifier.getNameContextBindingListeners();
  }
  
  //=========================================================================
  // all other methods
  //=========================================================================

  //-----------------------------------------------------
  /**
   * Calls stopService on all children that implement ServiceListener.
   **/
  
  public void doStopService() throws ServiceException
  {
    ArrayList<Object> v;
    Enumeration<Object> e;

    // The children are copied while the lock is held, and stopService is called outside it. This
    // keeps child shutdown from running under this context's monitor, and the list cannot change
    // while it is being walked.
    synchronized (this)
    {
      v = new ArrayList<Object>(getElements().size());
      for ( e = listElements(); e.hasMoreElements(); )
        v.add(e.nextElement());
    }

    for ( Object obj : v )
    {
      if ( obj instanceof ServiceListener )
      {
        try
        {
          ((ServiceListener)obj).stopService();
        }
        catch (Throwable exc)
        {
          if (isLoggingError())
            logError("Error occurred trying to stop a child service", exc);
        }
      }
    }
  }

  //=========================================================================
  // interface NameContext
  //=========================================================================
  
  public Object getElement(String pName)
  {
    return getElements().get(pName);
  }

  //-----------------------------------------------------

  public void putElement(String pName, Object pElement)
  { 
    // The order is pre-notify, store, then notify, so pre-binding listeners see the old binding
    // still in place. The value looked up here can differ from the one actually replaced if
    // another thread writes in between. Post-notification uses the value returned by the store.
    Object val = getElements().get(pName);
    preNotifyRemovedObject(pName, val);
    preNotifyAddedObject(pName, pElement);
    val = internalPutElement( pName, pElement );
    // When nothing was previously bound, val is null and the removal notification receives null.
    notifyRemovedObject(pName, val);
    notifyAddedObject(pName, pElement);
  }
  
  synchronized Object internalPutElement( Object pName, Object pObject )
  {
    Object result;
    // For SYNCHRONIZED and CONCURRENT the backing map can be changed in place. The mutation runs
    // under this object's monitor, so put and remove are serialized with each other.
    if( mConcurrency != GenericContext.ConcurrencyModel.DISPOSABLE )
      if( pObject == null )
        result = getElements().remove(pName);
      else
        result = getElements().put(pName, pObject);
    else
    {
      // A null element means unbind. Neither Hashtable nor ConcurrentHashMap accepts null values,
      // so putting null here would throw instead of removing the entry.
      if( pObject == null )
        result = mInnerMap.remove(pName);
      else
        result = mInnerMap.put(pName, pObject);
      // readers keep their own snapshot; publish a fresh copy
      mElements = new MapWrappingDictionary<String,Object>( (Map) mInnerMap.clone() );
    }
    return result;
  }
  
  synchronized Object internalRemoveElement( Object pName )
  {
    Object result;
    if( mConcurrency != GenericContext.ConcurrencyModel.DISPOSABLE )
      result = getElements().remove(pName);
    else 
    {
      result = mInnerMap.remove(pName);
      // This publishes a new snapshot just as internalPutElement does. If this step were skipped,
      // mElements would still show the removed element.
      mElements = new MapWrappingDictionary<String,Object>( (Map) mInnerMap.clone() );
    }
    return result;
  }
  
  protected void complainIfComponentAlreadyHasParentNameContext(
    String pName, Object pElement)
  {
    // Issue an error if the component has previously been inserted into
    // another NameContext and not removed.
    if (pElement instanceof NameContextElement)
    {
      NameContextElement nce = (NameContextElement) pElement;
      if (nce.getNameContext() != null)
      {
        if (isLoggingError())
        {
          logError(
            new Exception(
              "Instance of " + pElement.getClass()
              + ", absolute name "
              + Nucleus.getGlobalNucleus().getAbsoluteName(nce)
              + " being re-inserted into " 
              + getAbsoluteName() + " as " + pName));
        }
      }
    }
  }

  public void notifyAddedObject(String pName, Object pElement)
  {
    mNotifier.notifyAddedObject(pName, pElement);
  }

  public void notifyRemovedObject(String pName, Object pElement)
  {
    mNotifier.notifyRemovedObject(pName, pElement);
  }

  public void preNotifyRemovedObject(String pName, Object pElement)
  {
    mNotifier.preNotifyRemovedObject(pName, pElement);
  }

  public void preNotifyAddedObject(String pName, Object pElement)
  {
    mNotifier.preNotifyAddedObject(pName, pElement);
  }

  //-----------------------------------------------------

  public void removeElement(String pName)
  {
    Object val = null;
    preNotifyRemovedObject(pName, getElements().get(pName));
    val = internalRemoveElement( pName );
    notifyRemovedObject(pName, val);
  }

  //-----------------------------------------------------

  public boolean isElementBound(String pName)
  { 
    return getElements().get(pName) != null;
  }

  //-----------------------------------------------------

  public Enumeration<String> listElementNames()
  { 
    return getElements().keys();
  }

  //-----------------------------------------------------

  public Enumeration<Object> listElements()
  {
    return getElements().elements();
  }

  //-----------------------------------------------------

  public Object listElement(String pName)
  {
    // This reads mElements directly, not through getElements(), so it still returns the current
    // snapshot if getElements() is overridden.
    return mElements.get(pName);
  }

  //=========================================================================
  // interface ServletContext
  //=========================================================================

  /**
   * Resolves the named component and returns it if it is a Servlet,
   * otherwise null.
   **/

  public Servlet getServlet(String pName)
  {
    Object obj = getNucleus().resolveName(pName, this, true);
    return obj instanceof Servlet ? (Servlet) obj : null;
  }

  //-----------------------------------------------------

  /**
   * Starts the service; a child service that is a Servlet is also
   * initialized with a servlet config built from its properties.
   **/

  public synchronized void startService(ServiceEvent pEvent)
    throws ServiceException
  {
    super.startService(pEvent);
    
    Object obj = pEvent.getService();
    // Starting this context itself is excluded, so only child Servlets are initialized here. A
    // child without a PropertyConfiguration receives a config built from null properties.
    if ((obj != this) && (obj instanceof Servlet))
    {
      Servlet s = (Servlet)obj;

      Properties p = null;
      Configuration config = pEvent.getServiceConfiguration();
      if (config instanceof PropertyConfiguration)
        p = ((PropertyConfiguration)config).getProperties();

      ServletConfig sconfig = new DictionaryServletConfig(this, p);
      try
      {
        s.init(sconfig);
      }
      catch (ServletException e)
      {
        if (isLoggingError())
        {
          logError(
            ResourceUtils.getMsgResource("genericContextUnableToStartServlet", MY_RESOURCE_NAME,
                                         sResourceBundle),
            e);
        }
      }
    }
  }

  //--------------------------------------------------------------------------

  public String getServletContextName()
  {
    throw new RuntimeException("UNIMPLEMENTED SERVLET 2.3 METHOD.");
  }

  public String getContextPath()
  {
    throw new RuntimeException("UNIMPLEMENTED SERVLET 2.5 METHOD.");
  }

  //--------------------------------------------------------------------------

  public Enumeration<String> getServletNames()
  {
    return listElementNames();
  }

  //--------------------------------------------------------------------------

  public Enumeration<Servlet> getServlets()
  {
    Vector<Servlet> servlets = new Vector<Servlet>();

    // Return all the components which are Servlets.
    Enumeration<Object> be = listElements();
    while (be.hasMoreElements())
    {
      Object obj = be.nextElement();
      if (obj instanceof Servlet)
      {
        servlets.addElement((Servlet)obj);
      }
    }

    return servlets.elements();
  }

  //--------------------------------------------------------------------------

  public void log(String pMessage)
  {
    logInfo(pMessage);
  }

  //------------------------------------------------------------------------

  /**
   * @deprecated
   **/

  public void log(Exception e, String pMessage)
  {
    logInfo(pMessage, e);
  }

  //------------------------------------------------------------------------

  /**
   * Resolves the given path against our document root. If the path is
   * null, '/' or empty, the document root itself is returned. Without a
   * document root the request is delegated to the parent ServletContext.
   * @param pPath is the name of the path to resolve
   * @return the real path, or null if it cannot be determined
   **/

  public String getRealPath(String pPath)
  {
    File docRootFile = getDocumentRoot();

    if ( docRootFile != null )
    {
      // First get the components from the document root
      String docRoot = docRootFile.getPath();

      // if pPath is null, a '/' or empty then there is no additional path info
      if (pPath == null || pPath.equals("/") || pPath.length() == 0)
        return docRoot;

      // Get rid of leading '/' character
      if (pPath.charAt(0) == '/')
        pPath = pPath.substring(1);

      // If the file separator is not '/' then fix the path.
      if (File.separatorChar != '/')
        pPath = pPath.replace('/', File.separatorChar);

      // Now concatenate the document root and the file path
      return FileUtils.concatPaths(docRoot, pPath);
    }

    NameContext ctx = getNameContext();
    if (ctx instanceof ServletContext)
      return ((ServletContext)ctx).getRealPath(pPath);

    return null;
  }

  //------------------------------------------------------------------------

  /**
   * Return the mime type of the indicated file.
   * @param pFile is the name of the file whose mime type is to be returned
   **/

  public String getMimeType(String pFile)
  {
    if (mMimeTyper != null)
      return mMimeTyper.getMimeType(pFile);

    NameContext ctx = getNameContext();
    if (ctx instanceof ServletContext)
      return ((ServletContext)ctx).getMimeType(pFile);
    
    return null;
  }

  //-----------------------------------------------------

  /**
   * Return some kind of string concerning the server we're running in.
   **/

  public String getServerInfo()
  {
    NameContext ctx = getNameContext();
    if (ctx instanceof ServletContext)
      return ((ServletContext)ctx).getServerInfo();
    
    return null;
  }

  // Reflection on properties of this context.

  public Object getAttribute(String pName)
  {
    return getElement(pName);
  }

  /**
   * Returns the document root used for this component.
   **/

  public File getDocumentRoot()
  {
    // The parent's document root is cached the first time it is found. A later change to the
    // parent is not seen once this value has been set. When no root is found, the lookup is
    // repeated on every call.
    if (mDocumentRoot == null)
    {
      NameContext ctx = getNameContext();
      if (ctx instanceof GenericContext)
        mDocumentRoot = ((GenericContext)ctx).getDocumentRoot();
      else if (ctx instanceof GenericRMIContext)
        mDocumentRoot = ((GenericRMIContext)ctx).getDocumentRoot();
    }
    return mDocumentRoot;
  }

  //-------------------------------------

  /**
   * Change the document root used for this component.
   **/

  public void setDocumentRoot(File pDocumentRoot)
  {
    mDocumentRoot = pDocumentRoot;
  }

  //-------------------------------------

  /**
   * Return the mime typer.
   **/

  public MimeTyper getMimeTyper()
  {
    return mMimeTyper;
  }

  //-------------------------------------

  /**
   * Set the mime typer.
   **/

  public void setMimeTyper(MimeTyper pMimeTyper)
  {
    mMimeTyper = pMimeTyper;
  }
  
  /**
   * Returns the pending elements, creating the dictionary on first use.
   */
  Dictionary<ComponentName, Object> getPendingElements()
  {
    // This is double-checked lazy creation. Reading the volatile field once into a local avoids a
    // second volatile read on the fast path. The re-check under the lock stops two threads from
    // each creating a dictionary.
    Dictionary<ComponentName, Object> result = mPendingElements;
    if (result == null)
      synchronized(this)
      { 
        result = mPendingElements;
        if (result == null)
          result = mPendingElements = new Hashtable<ComponentName, Object>(4);
      }
    return result;
  }
  
  //-----------------------------------------------------

  /**

   * Returns a pending element, or null if no such element is pending. DO NOT
   * USE THIS METHOD. It is for passivation interfaces and not for general use.
   
   **/

  public Object getPendingElement(ComponentName pName)
  {
    // This read takes no lock. A null field means no element has ever been made pending, so null
    // is returned without creating the dictionary.
    Dictionary<ComponentName, Object> pendingElements = mPendingElements;
    if (pendingElements == null)
      return null;
    return pendingElements.get(pName);
  }

  //-----------------------------------------------------

  /**

   * Puts a pending element. Notification of the addition/removal of the
   * object from the ComponentContext is not performed. It does not matter
   * if an object with the given name already exists as a bound element or
   * not. This is to permit restoration of pending elements to the
   * ComponentContext.
   * <p>
   * DO NOT USE THIS METHOD. It is for passivation interfaces and not for
   * general use.
   * <p>
   * Passing null as the pElement to this method will remove that element
   * from the pending elements collection.
   
   **/

  public void putPendingElement(ComponentName pName, Object pElement)
  {
    synchronized(this)
    {
      Dictionary<ComponentName, Object> pendingElements = mPendingElements;
      // A null pElement only removes an entry and never creates the dictionary, so clearing a name
      // that was never pending allocates nothing.
      if (pendingElements != null && pElement == null)
        pendingElements.remove(pName);
      else if (pElement != null)
      {
        if (pendingElements == null)
          pendingElements = getPendingElements();
        pendingElements.put(pName, pElement);
      }
    }
  }

  //-----------------------------------------------------

  /**

   * 
   * Removes a pending element. Notification of the removal of the
   * pending element from the ComponentContext is not performed. In other
   * words, this method should only be called when the pending element should
   * not be restored.
   <p>
   * DO NOT USE THIS METHOD. It is for passivation interfaces and not for
   * general use.
   
   **/

  public void removePendingElement(ComponentName pName)
  {
    synchronized(this)
    {
      Dictionary<ComponentName, Object> pendingElements = mPendingElements;
      if (pendingElements != null)
        pendingElements.remove(pName);
    }
  }

  /**
   * Returns the configuration lock of this context.
   */
  public ConfigurationLock getConfigurationLock()
  {
     return mConfigurationLock;
  }

  /**
   * Returns the configuration lock for the named element.
   */
  public ConfigurationLock getElementLock(ComponentName pComponentName )
  {
     // A null component name is passed through as a null element name.
     return mElementLockController.getElementLock( pComponentName != null ? pComponentName.getName() : null );
  }

  /**
   * Clears the configuration lock for the named element.
   */
  public void clearElementLock(ComponentName pComponentName) 
  {
     mElementLockController.clearElementLock( pComponentName != null ? pComponentName.getName() : null );
  }

  /**
   * Returns the ServletContext for the given path, as resolved by
   * MinimalContainerUtil.
   */
  public ServletContext getContext( String uripath )
  {
    return MinimalContainerUtil.getContext( uripath );
  }

  public int getMajorVersion()
  {
    return 2;
  }

  public int getMinorVersion()
  {
    return 2;
  }

  public URL getResource(String pPath) throws MalformedURLException
  {
    String path = getRealPath(pPath);
    if ( path == null )
      throw new MalformedURLException();
    // The file URL always uses '/', so on Windows C:\docs\x becomes C:/docs/x.
    String locationURLPath = path.replace( File.separatorChar, '/' );
    return new URL("file", null, locationURLPath);
  }

  //-----------------------------------------------------

  public InputStream getResourceAsStream(String pPath)
  {
    String path = getRealPath(pPath);
    // getRealPath may return null, in which case there is no resource to return.
    if ( path == null )
      return null;
    File file = new File( path );
    try
    {
      if ( !file.exists() || !file.canRead() )
        return null;
      else
        return new FileInputStream( file );
    } catch (FileNotFoundException e)
    {
      return null;
    }
  }

  //-----------------------------------------------------

  public Set getResourcePaths(String pPath)
  {
    String path = getRealPath(pPath);
    if ( path == null )
      return null;
    File file = new File( path );
    if ( !file.isDirectory() )
      return null;

    String[] names = file.list();
    if ( names == null )
      return null;

    Set result = new HashSet();

    // Returned entries keep the caller's path as their prefix. For /img with files a.png and sub,
    // the result is /img/a.png and /img/sub/.
    String strPrefix = pPath;
    if( !strPrefix.endsWith( "/" ) )
      strPrefix += "/";
  
    for( String nameCur : names )
    {
      File fileCur = new File( file, nameCur );
      if( fileCur.isDirectory() )
        nameCur += "/";
      result.add( strPrefix + nameCur );
    }

    return result;
  }

  //-----------------------------------------------------

  public RequestDispatcher getRequestDispatcher(String pUrlPath)
  {
    return MinimalContainerUtil.createRequestDispatcher( (WebApplicationInterface) null, pUrlPath );
  }

  //-----------------------------------------------------

  public RequestDispatcher getNamedDispatcher(String pName)
  {
    return null;
  }

  //-----------------------------------------------------

  public Enumeration<String> getAttributeNames()
  {
    return listElementNames();
  }

  //-----------------------------------------------------

  public void setAttribute(String pName, Object pObject)
  {
    putElement( pName, pObject );
  }

  //-----------------------------------------------------

  public void removeAttribute(String pName)
  {
    removeElement( pName );
  }

  //-----------------------------------------------------

  public String getInitParameter(String pName)
  {
    return null;
  }

  //-----------------------------------------------------

  public Enumeration<String> getInitParameterNames()
  {
    return null;
  }

  //-----------------------------------------------------

  public void log(String pMessage, Throwable pThrowable)
  {
    logInfo(pMessage, pThrowable);
  }

}
