package atg.service.webappregistry;

import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * This class represents an implementation of the WebAppRegistry for 
 * static configurations of WebApps.  Configuration of WebApps occurs
 * in the Nucleus properties files:
 * <PRE>
 * preConfiguredWebApps=[array_of_webapps]
 * contextRootMap=""
 * </PRE>
 */
public class StaticWebAppRegistry 
  extends WebAppRegistry
{
  //-------------------------------------
  /**
   * class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/webappregistry/StaticWebAppRegistry.java#2 $$Change: 878943 $";


  //-------------------------------------
  /**
   * Map of web app display names to their context roots.
   */
  Properties mContextRootMap;
  
  //---------------------------------------
  // property: ContextRootMap
  /**
   * Sets the map of web app display names to static context roots.
   * The web apps registered from a previous map are removed first, then
   * a started WebApp is registered for each entry of the new map.
   *
   * @param pProperties the contextRootMap
   */
  public void setContextRootMap(Properties pProperties) 
  {
    WebApp webApp = null;
    if (mContextRootMap != null)
    {
      Enumeration e = mContextRootMap.propertyNames();
      while (e.hasMoreElements())
      {
        String displayName = (String)e.nextElement();
        // The entry is looked up before removal so the event can carry the app being removed.
        webApp = (WebApp) getWebApps().get(displayName);
        removeWebApp(displayName);
        sendEvent(this,webApp);
      }
    }

    // A null argument causes the enumeration below to throw, after the old entries are already
    // gone.
    mContextRootMap = pProperties;

    Enumeration e = mContextRootMap.propertyNames();
    while (e.hasMoreElements())
    {
      String displayName = (String)e.nextElement();
      String contextRoot = mContextRootMap.getProperty(displayName);
      // Each entry maps a display name to a context root. The root is stored both as context-root
      // and as dynamo-context-root.
      webApp = new WebApp(displayName, contextRoot);
      webApp.setProperty(WebApp.DYNAMO_CONTEXT_ROOT, contextRoot);
      webApp.setComment("Static,");
      webApp.setProperty(WebApp.APP_STATE, WebApp.APP_STATE_STARTED);
      // getWebApps returns the live static map, so writes here change the shared registry
      // directly.
      getWebApps().put(displayName, webApp);
      sendEvent(this,webApp);
    }
  }


  //---------------------------------------
  // property: ContextRootMap
  /**
   * @see #setContextRootMap
   * @return the contextRootMap
   */
  public Properties getContextRootMap() 
  {
    return(mContextRootMap);
  }

  //-------------------------------------
  /** 
   * Gets array of currently configured WebApps
   **/
  WebApp[] mPreConfiguredWebApps;
  public WebApp[] getPreConfiguredWebApps()
  {
    return(mPreConfiguredWebApps);
  }

//---------------------------------------
//property: PreConfiguredWebApps

   /**
    * Set an array of WebApps to be configured.
    * @beaninfo
    * description: WebApps that were configured for this app server.
    * @beaninfo
    */
  public void setPreConfiguredWebApps(WebApp[] pWebApps)
  {
    mPreConfiguredWebApps = pWebApps;
    // The array's own elements are stored, not copies, and their comments are overwritten with
    // "Static,".
    for (int i = 0; i < mPreConfiguredWebApps.length; i++)
    {
      mPreConfiguredWebApps[i].setComment("Static,");
      getWebApps().put(mPreConfiguredWebApps[i].getName(), mPreConfiguredWebApps[i]);
      sendEvent(this,mPreConfiguredWebApps[i]);
    }
      
  }

  //-------------------------------------
  /**
   * Current set of of registered webapps mapped by the web app name.
   **/
  private static Map mWebApps = new TreeMap();
  /**
   * This static map is separate from the one in ServletContextWebAppRegistry, and it is handed out
   * mutable.
   */
  public Map getWebApps()
  {
    return(mWebApps);
  }
}
