package atg.servlet.minimal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;

/**
 * Finds the servlet contexts of the web applications of this VM, for
 * code that is not inside a web application (remote Nucleus contexts).
 * Web applications register their context when the request pipeline
 * filter starts (atg.filter.dspjsp.PageFilter).
 */
public class MinimalContainerUtil
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The registered contexts, by context path ("" for the root) */
  static final Map<String, ServletContext> sContexts = new ConcurrentHashMap<String, ServletContext>();

  /**
   * Registers the servlet context of a web application under its
   * context path.
   */
  public static void registerServletContext(String pContextPath, ServletContext pContext) {
    // A null context path is stored as the root, "". Registering a path again replaces the former
    // context.
    sContexts.put(pContextPath == null ? "" : pContextPath, pContext);
  }

  /**
   * Removes the servlet context registered under the context path, and
   * its web application.
   */
  public static void unregisterServletContext(String pContextPath) {
    sContexts.remove(pContextPath == null ? "" : pContextPath);
    // Both maps use the same keys, so removing a context also drops its web application.
    sWebApplications.remove(pContextPath == null ? "" : pContextPath);
  }

  /** The web applications of the registered contexts, by context path */
  static final Map<String, WebApplicationInterface> sWebApplications =
    new ConcurrentHashMap<String, WebApplicationInterface>();

  /** Registers a web application under its context path. */
  public static void registerWebApplication(WebApplicationInterface pWebApplication) {
    // A web application with a null context path is registered as the root.
    sWebApplications.put(contextPathOf(pWebApplication), pWebApplication);
  }

  /** Returns the web application registered under the context path, or null. */
  public static WebApplicationInterface getWebApplication(String pContextPath) {
    return sWebApplications.get(pContextPath == null ? "" : pContextPath);
  }

  /**
   * Returns the context of the web application that serves the URI (the
   * longest registered context path that starts it), or null.
   */
  public static ServletContext getContext(String pUriPath) {
    String path = contextPathFor(pUriPath);
    return path == null ? null : sContexts.get(path);
  }

  static String contextPathFor(String pUriPath) {
    if (pUriPath == null)
      return null;
    String best = null;
    for (String path : sContexts.keySet()) {
      // A path matches only at a segment boundary: "/shop" serves "/shop" and "/shop/a.jsp" but
      // not "/shopping". The root "" matches every URI, so it wins only when no longer path
      // matches.
      boolean matches = path.length() == 0 || pUriPath.equals(path) || pUriPath.startsWith(path + "/");
      if (matches && (best == null || path.length() > best.length()))
        best = path;
    }
    return best;
  }

  static String contextPathOf(WebApplicationInterface pWebApplication) {
    String path = pWebApplication.getContextPath();
    return path == null ? "" : path;
  }

  /**
   * Returns a dispatcher for the URL path: within the given web
   * application if there is one, else within the web application that
   * serves the path. Null if no registered application serves it.
   */
  public static RequestDispatcher createRequestDispatcher(WebApplicationInterface pWebApplication,
                                                          String pUrlPath)
  {
    String path;
    // The given application is used only while its context is still registered. Otherwise the URL
    // path picks the application.
    if (pWebApplication != null && sContexts.containsKey(contextPathOf(pWebApplication))) {
      path = contextPathOf(pWebApplication);
      // A path outside the given application's context is passed to that context's dispatcher
      // unchanged.
      if (!(path.length() == 0 || pUrlPath.equals(path) || pUrlPath.startsWith(path + "/")))
        return sContexts.get(path).getRequestDispatcher(pUrlPath);
    }
    else {
      path = contextPathFor(pUrlPath);
    }
    if (path == null)
      return null;
    ServletContext context = sContexts.get(path);
    // The context path is stripped. With context "/shop", "/shop/cart.jsp" gives "/cart.jsp" and
    // "/shop" alone gives "/". Under the root the path is kept as it is.
    String inContext = pUrlPath.substring(path.length());
    return context.getRequestDispatcher(inContext.length() == 0 ? "/" : inContext);
  }
}
