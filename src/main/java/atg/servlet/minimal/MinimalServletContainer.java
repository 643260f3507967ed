package atg.servlet.minimal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The web applications of the minimal servlet container, by context
 * path; a request goes to the application with the longest context path
 * that starts its URI.
 */
public class MinimalServletContainer
{
  public static String CLASS_VERSION =
    "$Id$";

  final Map<String, WebApplicationInterface> mApplications = new ConcurrentHashMap<String, WebApplicationInterface>();

  /** Adds a web application under its context path. */
  public void addWebApplication(WebApplicationInterface pApplication) {
    mApplications.put(pApplication.getContextPath() == null ? "" : pApplication.getContextPath(), pApplication);
  }

  /** Removes the web application of the context path. */
  public void removeWebApplication(String pContextPath) {
    mApplications.remove(pContextPath == null ? "" : pContextPath);
  }

  /** Returns the web applications. */
  public List<WebApplicationInterface> getWebApplications() {
    return new ArrayList<WebApplicationInterface>(mApplications.values());
  }

  /**
   * Returns the web application that serves the URI, or null.
   */
  public WebApplicationInterface getWebApplicationForURI(String pURI) {
    String best = null;
    for (String path : mApplications.keySet()) {
      if ((path.length() == 0 || pURI.equals(path) || pURI.startsWith(path + "/")) &&
          (best == null || path.length() > best.length()))
        best = path;
    }
    return best == null ? null : mApplications.get(best);
  }
}
