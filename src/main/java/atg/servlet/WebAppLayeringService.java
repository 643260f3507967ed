package atg.servlet;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletContext;

/**
 * Lays web applications over each other: a page that the web application
 * of a context root does not hold is looked for in the applications of
 * its layers, in order. Component /atg/dynamo/service/WebAppLayeringService,
 * configured as contextRootToLayers ("/store" = "/storeBase,/common").
 *
 * @beaninfo
 *   description: Looks for missing pages in layered web applications
 */
public class WebAppLayeringService extends ContextRootSwappingService
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * A LinkedHashMap keeps the configured order of the context roots.
   */
  Map<String, String[]> mContextRootToLayers = new LinkedHashMap<String, String[]>();

  /**
   * Sets the layers: each key is a context root, each value the list of
   * context roots laid under it, comma separated.
   */
  public void setContextRootToLayers(Map pMap) {
    // The new map is filled completely before it replaces the old one; a null map clears all
    // layers.
    Map<String, String[]> layers = new LinkedHashMap<String, String[]>();
    if (pMap != null) {
      for (Object key : pMap.keySet()) {
        Object value = pMap.get(key);
        // A String[] value is used as given and trimmed in place; a string "/storeBase, /common"
        // becomes {"/storeBase", "/common"}.
        String[] roots = value instanceof String[] ? (String[])value : String.valueOf(value).split(",");
        for (int i = 0; i < roots.length; i++)
          roots[i] = roots[i].trim();
        layers.put(key.toString(), roots);
      }
    }
    mContextRootToLayers = layers;
  }
  public Map<String, String[]> getContextRootToLayers() { return mContextRootToLayers; }

  /** Returns true if the context's root has layers. */
  public boolean hasLayerMappings(ServletContext pContext) {
    return pContext != null && mContextRootToLayers.containsKey(rootOf(pContext));
  }

  static String rootOf(ServletContext pContext) {
    String path = pContext.getContextPath();
    // The root context's empty path is turned into "/", so the root web application is configured
    // under "/".
    return path == null || path.length() == 0 ? "/" : path;
  }

  /**
   * Returns the first layer of the context that holds the servlet path,
   * or null.
   */
  public ServletContextInfo getContextRootForServletPath(ServletContext pContext, String pServletPath) {
    return getContextRootForServletPath(pContext, pServletPath, true);
  }

  /**
   * Returns the first layer of the context that holds the servlet path;
   * if pCheckForValidPath is false, the first layer that can be reached,
   * whether it holds the path or not. Null if there is none.
   */
  public ServletContextInfo getContextRootForServletPath(ServletContext pContext, String pServletPath,
                                                         boolean pCheckForValidPath)
  {
    // A null context or path means no layer.
    if (pContext == null || pServletPath == null)
      return null;
    String root = rootOf(pContext);
    String[] layers = mContextRootToLayers.get(root);
    if (layers == null)
      return null;
    // Layers are tried in configured order, and the first one that matches wins.
    for (String layer : layers) {
      ServletContextInfo info = createServletContextInfo(pContext, root, layer, pServletPath);
      // A layer that cannot be reached (null info) is skipped; with pCheckForValidPath false, the
      // first reachable layer is returned even without the resource.
      if (info != null && (!pCheckForValidPath || hasResource(info.getServletContext(), pServletPath))) {
        if (isLoggingDebug())
          logDebug("serving " + pServletPath + " of " + root + " from layer " + layer);
        return info;
      }
    }
    return null;
  }
}
