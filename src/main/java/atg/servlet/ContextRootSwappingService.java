package atg.servlet;

import atg.nucleus.GenericService;

import javax.servlet.ServletContext;

/**
 * The base of the services that send a request (or an include) meant for
 * one context root to another web application: virtual context roots and
 * web application layers. It describes the target as a
 * ServletContextInfo.
 *
 * @beaninfo
 *   description: Base of the context root swapping services
 */
public class ContextRootSwappingService extends GenericService
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Where a path of one context root is served: the context root asked
   * for, the real context root, its servlet context and the servlet path
   * within it.
   */
  public static class ServletContextInfo
  {
    String mOriginalContextRoot;
    String mRealContextRoot;
    ServletContext mServletContext;
    String mServletPath;

    public String getOriginalContextRoot() { return mOriginalContextRoot; }
    public void setOriginalContextRoot(String pRoot) { mOriginalContextRoot = pRoot; }
    public String getRealContextRoot() { return mRealContextRoot; }
    public void setRealContextRoot(String pRoot) { mRealContextRoot = pRoot; }
    public ServletContext getServletContext() { return mServletContext; }
    public void setServletContext(ServletContext pContext) { mServletContext = pContext; }
    public String getServletPath() { return mServletPath; }
    public void setServletPath(String pPath) { mServletPath = pPath; }

    public String toString() {
      // The real root and servlet path are joined directly. For example, "/shop", "/store" and
      // "/index.jsp" give "/shop -> /store/index.jsp".
      return mOriginalContextRoot + " -> " + mRealContextRoot + mServletPath;
    }
  }

  /**
   * The order matters: the first file the context can open wins.
   */
  String[] mWelcomeFiles = { "index.jsp", "index.html", "index.htm" };

  /** The files that serve a directory path, tried in order */
  public void setWelcomeFiles(String[] pFiles) { mWelcomeFiles = pFiles; }
  public String[] getWelcomeFiles() { return mWelcomeFiles; }

  /**
   * Returns the directory path with the first welcome file that the
   * context holds, or null if it holds none.
   */
  protected String findWelcomeFile(ServletContext pContext, String pContextRoot, String pServletPath) {
    // A null list turns the lookup off; an empty list also finds nothing.
    if (mWelcomeFiles == null)
      return null;
    // The slash is added only once, so "/docs" and "/docs/" both try "/docs/index.jsp".
    // pServletPath must not be null.
    String dir = pServletPath.endsWith("/") ? pServletPath : pServletPath + "/";
    for (String file : mWelcomeFiles) {
      // A file counts only if the context can actually open a stream to it.
      if (canGetResourceAsStream(pContext, dir + file))
        return dir + file;
    }
    return null;
  }

  /**
   * Returns true if the context can open the resource at the path.
   */
  protected boolean canGetResourceAsStream(ServletContext pContext, String pPath) {
    if (pContext == null || pPath == null)
      return false;
    // The stream is opened only to prove the resource exists, and is closed at once.
    java.io.InputStream in = pContext.getResourceAsStream(pPath);
    if (in == null)
      return false;
    try {
      in.close();
    }
    catch (java.io.IOException exc) {
      // it could be opened
    }
    return true;
  }

  /**
   * Returns true if the context holds the resource at the path.
   */
  protected boolean hasResource(ServletContext pContext, String pPath) {
    try {
      // A null context or a malformed path answers false instead of throwing.
      return pContext != null && pContext.getResource(pPath) != null;
    }
    catch (java.net.MalformedURLException exc) {
      return false;
    }
  }

  /**
   * Describes the servlet path as served by the web application of the
   * real context root, found through pContext (null if that application
   * cannot be reached).
   */
  protected ServletContextInfo createServletContextInfo(ServletContext pContext, String pOriginalRoot,
                                                        String pRealRoot, String pServletPath)
  {
    // Under the servlet API, getContext may return null when cross-context access is refused or
    // the root is unknown. Null here makes the interceptor leave the request where it is.
    ServletContext other = pContext == null ? null : pContext.getContext(pRealRoot);
    if (other == null)
      return null;
    ServletContextInfo info = new ServletContextInfo();
    info.setOriginalContextRoot(pOriginalRoot);
    info.setRealContextRoot(pRealRoot);
    info.setServletContext(other);
    info.setServletPath(pServletPath);
    return info;
  }
}
