package atg.service.webappregistry;

import atg.nucleus.GenericService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The base of the registries of the web applications of the server. A
 * subclass fills the map of web applications by name; the registry tells
 * its listeners (shared by all registries) whenever a web application is
 * added, changed or removed. Applications whose names are listed in
 * hiddenWebApps are not registered.
 */
public abstract class WebAppRegistry
  extends GenericService
{
  /** Told of the changes of web applications */
  public interface WebAppListener
  {
    /** A web application was registered, changed state, or was removed (then pWebApp may be null) */
    public void webAppChanged(Object pRegistry, WebApp pWebApp);
  }

  /**
   * Static, so one list serves every registry. Being copy-on-write, it lets sendEvent iterate
   * while listeners are added or removed, even by a listener during its own call.
   */
  static final List<WebAppListener> sListeners = new CopyOnWriteArrayList<WebAppListener>();
  /**
   * Static, so setting it through any registry changes it for all of them. Volatile, so readers
   * see the newly set array.
   */
  static volatile String[] sHiddenWebApps;

  /** Returns the web applications by name */
  public abstract Map<String, WebApp> getWebApps();

  /** Sets the names of web applications that are not registered */
  public void setHiddenWebApps(String[] pNames) { sHiddenWebApps = pNames; }
  public String[] getHiddenWebApps() { return sHiddenWebApps; }

  /** Returns true if the named web application is not to be registered */
  public static boolean isHiddenWebApp(String pName)
  {
    // Read once into a local, so a concurrent setHiddenWebApps cannot swap the array in the middle
    // of the loop.
    String[] hidden = sHiddenWebApps;
    // A null list or name hides nothing. Null entries never match, because equals(null) is false.
    if (hidden == null || pName == null) return false;
    for (String h : hidden)
      if (pName.equals(h)) return true;
    return false;
  }

  public static void addWebAppListener(WebAppListener pListener) { sListeners.add(pListener); }
  public static void removeWebAppListener(WebAppListener pListener) { sListeners.remove(pListener); }

  /** Tells the listeners of a change of a web application */
  public static void sendEvent(Object pRegistry, WebApp pWebApp)
  {
    // A listener that throws stops the remaining listeners, and the exception reaches the caller.
    for (WebAppListener l : sListeners) l.webAppChanged(pRegistry, pWebApp);
  }

  /** Removes the named web application; returns it, or null */
  public WebApp removeWebApp(String pName)
  {
    // Only takes the application out of the map; this does not call sendEvent.
    return getWebApps().remove(pName);
  }

  /** Returns the web application by name, or null */
  public WebApp getWebApp(String pName)
  {
    return getWebApps().get(pName);
  }

  /** Returns the web application with the given context root, or null */
  public WebApp getWebAppByContextRoot(String pContextRoot)
  {
    if (pContextRoot == null) return null;
    // Linear scan; if two applications share a context root, the first in the map's iteration
    // order wins.
    for (WebApp app : getWebApps().values())
      if (pContextRoot.equals(app.getContextRoot())) return app;
    return null;
  }
}
