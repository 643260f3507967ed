package atg.service.webappregistry;

import atg.core.io.FileUtils;
import atg.core.util.ResourceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.zip.CRC32;

import javax.servlet.ServletContext;

/**
 *
 * This class represents an implementation of the WebAppRegistry for 
 * J2EE Servlet Context, the way an application server instance would use it.
 * To register a web app using this implementation, you have to call static 
 * methods: 
 * @see #register(ServletContext)  
 * @see #unregister(ServletContext)
 *
 * This class maintains a list of all deployed web apps by keeping their
 * ServletContext references in mWebApps.
 * To facilitate this list we rely on unique naming convention of all web 
 * contexts:
 * <br>
 * WebApp name for all WebApps is equal to either its servlet context name
 * or its real path.
 * 
 */
public class ServletContextWebAppRegistry 
  extends WebAppRegistry
{

  //-------------------------------------
  // class version string
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/webappregistry/ServletContextWebAppRegistry.java#2 $$Change: 878943 $";


  //-------------------------------------
  // message resources
  protected static final ResourceBundle sResources = 
    ResourceUtils.getBundle("atg.service.webappregistry.Resources");

  //-------------------------------------
  // DSP Taglib resources, which we try to check on startup
  static final String [] DSP_TAGLIB_RESOURCES = new String [] {
    "atg/nucleus/servlet/NucleusServlet.class",
    "atg/filter/dspjsp/PageFilter.class",
    "META-INF/dspjspTaglib1_1.tld",
    "META-INF/dspjspELTaglib1_0.tld",
    "atg/webservice/WSDLFinderServlet",
    "atg/webservice/WSDLImportFilter.class"
  };

  //-------------------------------------
  // all registered web apps, shared with any instances and sub-clasees
  private static Map<String, WebApp> mWebApps = new TreeMap<String, WebApp>();

  //-------------------------------------
  /**
  * Current set of registered webapps mapped by the web app name.
  */
  @Override
  public Map<String,WebApp> getWebApps() {
    // The view is read-only, so registrations must go through addWebApp or removeWebApp; the map
    // is static, so every instance and subclass sees the same entries, sorted by name.
    return Collections.unmodifiableMap(mWebApps);
  }

  //-------------------------------------
  // WebApp listener list, shared with any instances and sub-clasees
  private static List<ServletContextWebAppRegistryListener> 
    sServletContextWepAppRegistryListeners = 
      Collections.synchronizedList(new ArrayList<ServletContextWebAppRegistryListener>());
  /**
   * List of listeners to be informed of (successful) registration of new WebApps.
   */
  public List<ServletContextWebAppRegistryListener> getServletContextWepAppRegistryListeners()
  { return sServletContextWepAppRegistryListeners; }

  //-------------------------------------
  /**
  * Helper map of ServletContex to assigned ClassLoader instance.
  */
  private static Map<ServletContext, WeakReference<ClassLoader>> mServletContextToClassLoader = new HashMap<ServletContext, WeakReference<ClassLoader>>();
  /**
   * Map from ServletContext of a web-app to the ClassLoader from 
   * the context at the web-apps registration.
   */
  public Map<ServletContext, WeakReference<ClassLoader>> getServletContextToClassLoader() { return Collections.unmodifiableMap(mServletContextToClassLoader); }

  //-------------------------------------
  /**
   * The listener checking at each addition of a ServletContext
   * if the Taglib Finger Print matches the expected one.
   */
  ServletContextWebAppRegistryListenerImpl mFingerpringCheckingListener = new ServletContextWebAppRegistryListenerImpl();

  //-------------------------------------
  /**
   * The finger print to check all other started webapps against.
   */
  TaglibFingerPrint mTaglibFingerPrint;
  /**
   * The finger print to check all other started webapps against.
   */
  public TaglibFingerPrint getTaglibFingerPrint() { return mTaglibFingerPrint; }

  //-------------------------------------
  /** 
  * Returns the name of the web app associated with ServletContext or
  * the real path, if name is not available.
  */
  static String getName(ServletContext pServletContext)
  {
    // The name is the display name from web.xml; only when that is absent does the trimmed real
    // path of the root become the key, so two unnamed apps at the same path replace each other.
    String name = pServletContext.getServletContextName();
    if (name == null)
      name = getRealPath(pServletContext, WebApp.ROOT);
    return name;
  }

  //-------------------------------------
  /**
  * Gets adjusted real path from servlet context
  * @param sc app context in question
  * @param pUrl URL path relative to the root
  * @return the trimmed real path or null if the container cannot translate the path
  * @see WebAppUtil#trimFileName(String, char)
  */
  public static String getRealPath(ServletContext sc, String pUrl)
  {
    // Containers return null here when the app is not exploded on disk, for example when it is
    // served from an archive.
    String name = sc.getRealPath(pUrl);
    if (name != null)
      name = WebAppUtil.trimFileName(name, File.separatorChar);
    
    return name;
  }


  //-------------------------------------
  /**
   * Removes a webapp from internal bookkeeping.
   * All internal maps are sync'ed.
   * Removes the webapp from the given map and drops its class loader entry.
   * @param pWebApps the map of currently registered web apps and their names
   * @param pName the web-app name to remove
   * @return the removed web-app from <code>pWebApps</code> for <code>pName</code>or <code>null</code>
   **/
  static synchronized WebApp removeWebApp(Map pWebApps, String pName)
  {
    // Dropping the class loader entry together with the web app keeps the two static maps
    // consistent; a later fingerprint check would otherwise use the loader of a context that is
    // gone.
    WebApp webAppRemoved = (WebApp)pWebApps.remove(pName);
    if (webAppRemoved != null)
    {
      mServletContextToClassLoader.remove(webAppRemoved.getServletContext());
    }
    return webAppRemoved;
  }

  //-------------------------------------
  /**
  * Adds a new web app to the list of currently registered web apps.
  * All internal maps are sync'ed.
  */
  public static synchronized void addWebApp(WebApp pWebApp) 
  {
    if (pWebApp != null)
    {
      // A second add under the same name replaces the earlier entry.
      mWebApps.put(pWebApp.getName(), pWebApp);
      // The context class loader of the calling thread is recorded, so register must run on a
      // thread of the web app being registered; it is held weakly so a stopped app's loader can
      // still be collected.
      mServletContextToClassLoader.put(pWebApp.getServletContext(), new WeakReference<ClassLoader>(Thread.currentThread().getContextClassLoader()));
      // Listeners run inside this synchronized method and on the registering thread, so a slow
      // fingerprint check delays the registration, and a listener that throws stops the remaining
      // listeners.
      for (ServletContextWebAppRegistryListener lstnCur : sServletContextWepAppRegistryListeners)
      {
        lstnCur.addedWebApp(pWebApp);
      }
    }
  }

  //-------------------------------------
  private static boolean mShowTime = true;

  //-------------------------------------
  /**
   * Creates a WebApp from the server info, real path, init parameters
   * and attributes of the servlet context.
  */
  static WebApp createWebApp(String pName, ServletContext pServletContext) 
  {
    WebApp webApp = new WebApp (pName);
    webApp.setServletContext(pServletContext);
    webApp.setProperty("serverInfo",pServletContext.getServerInfo()); 
    String value = getRealPath(pServletContext, WebApp.ROOT);
    
    if (null != value) 
      webApp.setProperty(WebApp.REAL_PATH, value);
    
    Enumeration e = pServletContext.getInitParameterNames();
    while (e.hasMoreElements())
    {
      String initParamName = (String)e.nextElement();
      // The dynamo-context-root parameter is copied to context-root as well, and it is still
      // stored under its own name below.
      if (initParamName.equals(WebApp.DYNAMO_CONTEXT_ROOT))
        webApp.setProperty(WebApp.CONTEXT_ROOT, pServletContext.getInitParameter(initParamName));
      webApp.setProperty(initParamName, pServletContext.getInitParameter(initParamName));
    }
    
    e = pServletContext.getAttributeNames();
    while (e.hasMoreElements())
    {
      String attrName = (String)e.nextElement();
      Object attrValue = pServletContext.getAttribute(attrName);
      // Properties is a Hashtable and rejects null keys and values, so null attributes are skipped
      // rather than aborting the whole registration.
      if (attrName != null && attrValue != null)
        webApp.setProperty(attrName, attrValue);
    }
    
    return webApp;
  }

  //-------------------------------------
  /**
  * Invokes a register event. It unregisters the previous servlet
  * context with the same name and registers a new one.
  */
  public static synchronized void register(ServletContext pServletContext)
  {
    long startTime = 0;
    if (mShowTime)
      startTime = System.currentTimeMillis();

    try
    {
      String name = getName (pServletContext);
      // if name is null, report it
      if (null == name) 
      {
        // Returning early leaves the registry unchanged; nothing is thrown to the container.
        System.err.println("ServletContextWebAppRegistry.register, getName returned null");
        if (pServletContext != null) 
          System.err.println ("Here is the ServletContext: " + pServletContext.toString());
        else System.err.println("The ServletContext is null");
        return;
      }

      // Hidden apps are never entered into the registry and raise no event.
      if (isHiddenWebApp(name))
        return;
        
      // first remove the web app if it exists in the list of all registered apps
      WebApp webApp = removeWebApp(mWebApps, name);

      // The removed entry is discarded; a restarted app gets a fresh WebApp, so properties from
      // its previous registration do not carry over.
      webApp = createWebApp(name, pServletContext);
      webApp.setProperty(WebApp.APP_STATE, WebApp.APP_STATE_STARTED);
      webApp.setProperty(WebApp.EVENT_DATE, Calendar.getInstance().getTime());

      if (mShowTime)
      {
        long endTime = System.currentTimeMillis();
        // The comment records the elapsed time in seconds; for example 250 ms gives
        // "ServletContext config(0.25),".
        webApp.setComment("ServletContext config(" + Double.toString((endTime - startTime)/1000.0) + "),");
      }
      else 
        webApp.setComment("ServletContext config,");
      addWebApp(webApp);
      // A new, throwaway registry instance is the event source because this method is static.
      sendEvent(new ServletContextWebAppRegistry(), webApp);
    }
    catch (Exception e)
    {
      // Any failure is only printed, so a registration error never stops the web app from
      // starting.
      System.err.println("ServletContextWebAppRegistry.register, caught exception " + e);
    }
  }

  //-------------------------------------
  /**
  * Unregisters a WebApp (after stopping it). The web app stays
  * in the registry with the state <code>stopped</code>.
  */
  public static void unregister(ServletContext pServletContext)
  {
    try 
    {
      String name = getName (pServletContext);
      // Unlike register, a null name is not checked here; a null name would surface as an
      // exception and be printed by the catch below.
      if (isHiddenWebApp (name))
        return;
    
      // remove the previous entry, if any
      WebApp webApp = removeWebApp(mWebApps, name);

      // An app stopped without ever being registered is still recorded, built from its context, so
      // its stopped state is visible.
      if (webApp == null) 
        webApp = createWebApp(name, pServletContext);

      webApp.setProperty(WebApp.EVENT_DATE, Calendar.getInstance().getTime());
      webApp.setProperty(WebApp.APP_STATE, WebApp.APP_STATE_STOPPED);
      // addWebApp records the caller's class loader again and notifies listeners, so a stop also
      // triggers a fingerprint check.
      addWebApp(webApp);
      sendEvent(new ServletContextWebAppRegistry(), webApp);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  //-------------------------------------
  /**
  * Creates and returns a stream linked to the file. 
  * Returns null on error
  */
  InputStream getFileAsStream(String pPath, String pFileName) 
  {
    InputStream is;
    try
    {
      is = new FileInputStream(pPath + pFileName);
    }
    catch (Exception e)
    {
      if (isLoggingError())
        logError("ServletContextWebAppRegistry.getFileAsStream, caught exception " + e);
      
      is = null;
    }
    return is;
  }

  //-------------------------------------
  InputStream getResourceAsStream(ServletContext pServletContext, String pResource)
  {
    InputStream is;
    try
    {
      is = pServletContext.getResourceAsStream(pResource);
    }
    
    catch (Exception e)
    {
      if (isLoggingError())
        logError("ServletContextWebAppRegistry.getResourceAsStream, caught exception " + e);
      is = null;
    }
    
    // the container may also throw an Error here
    catch (Throwable e)
    {
      if (isLoggingError())
        logError("ServletContextWebAppRegistry.getResourceAsStream, caught Throwable " + e);
      is = null;
    }
    
    return is;
  }

  //-------------------------------------
  /**
   * This base version starts a Thread that perfoms the start-up check of the DSP taglibs.
  */
  @Override
  public void doStartService()
  {
    // The check runs on its own thread so that service startup does not wait on reading the taglib
    // resources.
    new Thread(new Runnable() {
      @Override
      public void run() 
      {
        doStartupChecks();
      }
    }).start();
  }
  
  //-------------------------------------
  /**
   * This part is run in an additional Thread.
  */
  protected void doStartupChecks()
  {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    if (cl != null)
    {
      try 
      {
        // The baseline is taken from the loader that started this service, with no web app
        // attached.
        mTaglibFingerPrint = createTaglibFingerPrint(null, cl);
      }
      catch (IOException e)
      {
        // With no baseline, the first web app that yields a fingerprint is adopted as the expected
        // one.
        vlogDebug("Failed to create baseline DSP taglib fingerprint for WebApp starting Nucleus", e);
      }
    }
    
    // The listener is added only after the baseline attempt, so apps registered before that point
    // are checked only through checkWebAppFingerPrints.
    getServletContextWepAppRegistryListeners().add(mFingerpringCheckingListener);
  }

  //-------------------------------------
  /**
   * Check the finger print of all already registered webapps against the expected fingerprint;
   * Sets the mTaglibFingerPrint vaiable if empty
   */
  public void checkWebAppFingerPrints()
  {
    vlogDebug("checkWebAppFingerPrints, canonical fingerprint is: {0}", mTaglibFingerPrint);
    for (WebApp webAppCur : getWebApps().values())
    {
      checkFingerPrintOfWebApp(webAppCur);
    }
  }

  //-------------------------------------
  /**
   * Removes the fingerprint listener
  */
  @Override
  public void doStopService()
  {
    getServletContextWepAppRegistryListeners().remove(mFingerpringCheckingListener);
  }

  //-------------------------------------
  /**
   * Check the finger print of the WebApp <code>pWebApp</code> against the taglib finger print.
   * If needed, computes the taglib finger print and logs discrepancies.
   * Sets the taglib finger print, if the computed is non-empty but no expected one exists
   * @param pWebApp the web app just added
   */
  protected void checkFingerPrintOfWebApp(WebApp pWebApp)
  {
    vlogDebug("Checking fingerprint of WebApp {0.name}", pWebApp);
    // The map is read here without the class lock that guards its writes in addWebApp and
    // removeWebApp.
    WeakReference<ClassLoader> refFound = mServletContextToClassLoader.get(pWebApp.getServletContext());
    ClassLoader clWebApp = (refFound != null) ? refFound.get() : null;
    if (clWebApp == null)
    {
      vlogWarning(sResources, "WARN_FAILED_TO_FIND_CLASSLOADER_FOR_WEBAPP", pWebApp);
    }
    else 
    {
      TaglibFingerPrint tfpCurrent = null;
      try 
      {
        tfpCurrent = createTaglibFingerPrint(pWebApp, clWebApp);
      }
      catch (IOException e)
      {
        vlogError(sResources, "ERR_FAILED_TO_CHECK_DSP_TAGLIB", clWebApp);
      }

      if (tfpCurrent == null)
      {
        // none of the resources to fingerprint were found
        vlogDebug("Failed to find resources to fingerprint in {0.name}", pWebApp);
      }
      else 
      {
        if (mTaglibFingerPrint == null)
        {
          // The first fingerprint seen becomes the reference; later apps are compared against it.
          vlogWarning("WARN_DSP_TAGLIB_ADOPTING_EXPECTED_VERSION", pWebApp);
          mTaglibFingerPrint = tfpCurrent;
        }
        else if (matchesExpected(tfpCurrent, pWebApp))
        {
          vlogDebug("Finger print for web app {0.name} seems to be correct.", pWebApp);
        }
        else 
        {
          vlogError(sResources, "ERR_DSP_TAGLIB_NOT_EXPECTED_VERSION", pWebApp, tfpCurrent.mURL);
          vlogDebug("Current non-matching fingerprint for web-app {2.name}: {1}, Canonical fingerprint: {0}. ", mTaglibFingerPrint, tfpCurrent, pWebApp);
        }
      }
    }
  }

  //-------------------------------------
  /**
   * Checks if the fingerprint <code>pOther</code>, collected from 
   * the web-app <code>pWebApp</code> matches the expected finger print
   * @param pOther current fingerprint a possibly deviant web-app
   * @param pWebApp the web-app
   * @return if the fingerprints match
   */
  protected boolean matchesExpected(TaglibFingerPrint pOther, WebApp pWebApp)
  {
    // With no baseline, every app counts as matching.
    if (mTaglibFingerPrint == null)
      return true;

    boolean bResult = true;
    // Only resources present in the web app are compared; a resource the baseline has but the app
    // lacks does not cause a mismatch.
    for (Map.Entry<String,Long> entryCur : pOther.mResourcePathToChecksum.entrySet())
    {
      String strResourcePath = entryCur.getKey();
      Long checksumCur = entryCur.getValue();
      Long checksumExpected = mTaglibFingerPrint.mResourcePathToChecksum.get(strResourcePath);
      URL urlExpected = mTaglibFingerPrint.mResourcePathToUrl.get(strResourcePath);
      if (checksumExpected == null)
      {
        // A resource missing from the baseline only produces a warning and does not fail the
        // match.
        vlogWarning(sResources, "WARN_DSP_TAGLIB_ADOPTING_EXPECTED_VERSION", strResourcePath);
      }
      else if (!checksumExpected.equals(checksumCur))
      { 
        vlogDebug("Checksum of resource \"{0}\" at location \"{2}\" from web-app \"{1.name}\" differs.", strResourcePath, pWebApp, urlExpected);
        bResult = false;
      }
    }
    return bResult;
  }

  //-------------------------------------
  /**
   * Class representing a finger print of the TagLib files,
   * Nucleus Servlet, the Page Filter and the WSDL classes
   */
  public static class TaglibFingerPrint
  {
    URL mURL;
    Map<String, Long> mResourcePathToChecksum = new HashMap<String, Long>();
    Map<String, URL> mResourcePathToUrl = new HashMap<String, URL>();
    public URL getUrl() { return mURL; }
    public Map<String, URL> getResourcePathToUrl() { return mResourcePathToUrl; } 
    public Map<String, Long> getResourcePathToChecksum() { return mResourcePathToChecksum; } 
    @Override
    public String toString()
    {
      StringBuilder strbuf = new StringBuilder(super.toString());
      strbuf.append("[");
      strbuf.append("checksums=").append(mResourcePathToChecksum);
      strbuf.append(", resourceUrls=").append(mResourcePathToUrl);
      strbuf.append(", url=").append(mURL);
      strbuf.append("]");
      return strbuf.toString();
    }
  }

  //-------------------------------------
  /**
   * Create the TaglibFingerPrint object to represent the
   * finger print of this application.
   * @return the fingerprint instance or null if none of the resources to fingerprint exists
   */
  protected TaglibFingerPrint createTaglibFingerPrint(WebApp pWebApp, ClassLoader pClassLoader) throws IOException
  {
    String strNucleusServletPath = "atg/nucleus/servlet/NucleusServlet.class";
    CRC32 checksum = new CRC32();
    // The servlet class may not be visible to this loader; then getResource gives null and the
    // fingerprint carries no URL.
    URL url = pClassLoader.getResource(strNucleusServletPath);
    String strUrl = (url != null) ? url.toString() : "";
    if (strUrl.endsWith(strNucleusServletPath))
    {
      // Cutting the resource path leaves the root of the jar or directory that holds it; for
      // "file:/x/lib/" plus the class path, the result is "file:/x/lib/".
      strUrl = strUrl.substring(0, strUrl.length() - strNucleusServletPath.length());
      try
      {
        url = new URL(strUrl);
      }
      catch (MalformedURLException e)
      { // keep the URL of the servlet class itself
      }
    }

    Map<String, Long> mapResourcePathToChecksum = new HashMap<String, Long>();
    Map<String, URL> mapResourcePathToUrl = new HashMap<String, URL>();

    for (String strResourcePath : DSP_TAGLIB_RESOURCES)
    {
      InputStream istrm = null;
      boolean bFinished = false;
      // One CRC32 is reused across resources, so it must be reset before each one.
      checksum.reset();
      try
      {
        istrm = pClassLoader.getResourceAsStream(strResourcePath);
        if (istrm != null)
        {
          FileUtils.updateChecksumFromStream(checksum, istrm);
          mapResourcePathToChecksum.put(strResourcePath, checksum.getValue());
          mapResourcePathToUrl.put(strResourcePath, pClassLoader.getResource(strResourcePath));
        }
        // This flag marks whether the read itself succeeded. A close failure is rethrown only on
        // success, so it never hides the exception that aborted the read.
        bFinished = true;
      }
      finally
      {
        if (istrm != null)
        {
          try 
          {
            istrm.close();
          }
          catch (IOException e)
          {
            if (bFinished)
              throw e;
          }
        }
      }
    }

    TaglibFingerPrint result = null;
    // Returning null, rather than an empty fingerprint, tells callers that none of the resources
    // exist under this loader.
    if (!mapResourcePathToChecksum.isEmpty())
    {
      result = new TaglibFingerPrint();
      result.mURL = url;
      result.mResourcePathToChecksum = mapResourcePathToChecksum;
      result.mResourcePathToUrl = mapResourcePathToUrl;
      vlogDebug("Created fingerprint {0} for webapp {1.name}", result, pWebApp);
    }
    return result;
  }

  //-----------------------------------------------------------------------------
  /**
   * Simple listener to a ServletContextWebAppRegistry
   * to know when a new ServletContext is added.
   */
  public interface ServletContextWebAppRegistryListener
  {
    /**
     * Invoked when a WebApp has been added to the host registry.
    */
    void addedWebApp(WebApp pWebApp);
  }
  //-----------------------------------------------------------------------------
  /**
   * A simple implementation of ServletContextWebAppRegistryListener to
   * validate the added Web App against the baseline one.
   *
   */
  class ServletContextWebAppRegistryListenerImpl
    implements ServletContextWebAppRegistryListener
  {
    //---------------------------------------
    /**
     * Perform Taglib check against previously loaded WebApps.
    */
    public void addedWebApp(WebApp pWebApp)
    {
      // This runs on the thread that registered the web app and while the registry's class lock is
      // held.
      checkFingerPrintOfWebApp(pWebApp);
    }
  }
}
