package atg.servlet.minimal;

import atg.applauncher.AppUtils;
import atg.nucleus.logging.ApplicationLogging;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.MimeTyper;
import atg.servlet.pagecompile.ReusableClassLoader;
import atg.servlet.pagecompile.taglib.TaglibManager;
import atg.servlet.pagecompile.taglib.TaglibManagerFactory;
import atg.vfs.VirtualFileSystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.jsp.JspException;

/**
 * The web application of a servlet container, as the page compiler sees
 * it: its servlet context, and the class loader the container gave it
 * (which loads WEB-INF/classes and WEB-INF/lib). Tag libraries that are
 * files of the web application (such as /WEB-INF/my.tld, or a jar of
 * WEB-INF/lib with its META-INF/taglib.tld) are loaded through that class
 * loader; other tag libraries are left to the shared pools. The web host's
 * PageFilter makes one when the web application starts.
 */
public class ServletContextWebApplication implements WebApplicationInterface
{
  public static String CLASS_VERSION =
    "$Id$";

  ServletContext mServletContext;
  ClassLoader mClassLoader;
  ApplicationLogging mLog;
  ReusableClassLoader mPageClassLoader;
  boolean mPrecompiling;
  /**
   * Keyed by the location exactly as given. Only getTaglibManager touches it, and that method is
   * synchronized. A failed load leaves no entry, so the next request for that location tries
   * again.
   */
  Map<String, TaglibManager> mTaglibManagers = new HashMap<String, TaglibManager>();

  /**
   * Makes the web application of the servlet context, whose classes the
   * given class loader loads.
   */
  public ServletContextWebApplication(ServletContext pServletContext, ClassLoader pClassLoader) {
    mServletContext = pServletContext;
    mClassLoader = pClassLoader;
  }

  public void setLog(ApplicationLogging pLog) { mLog = pLog; }
  public ApplicationLogging getLog() { return mLog; }

  public File getLocation() {
    // getRealPath gives null when the web application's root cannot be mapped to a file on disk.
    // In that case this web application has no location.
    String path = mServletContext.getRealPath("/");
    return path == null ? null : new File(path);
  }

  public MinimalServletContainer getMinimalServletContainer() { return null; }

  /** No build directory of its own: the page processor uses its working directory */
  public File getJspBuildWorkingDir() { return null; }
  public String getJspBuildWorkingDirPath() { return null; }
  public VirtualFileSystem getJspBuildWorkingDirFileSystem() { return null; }
  public String getJspBuildPath() { return null; }

  public ServletContext getServletContext() { return mServletContext; }
  public MimeTyper getMimeTyper() { return null; }

  public ReusableClassLoader getPageClassLoader() { return mPageClassLoader; }
  public void setPageClassLoader(ReusableClassLoader pClassLoader) { mPageClassLoader = pClassLoader; }

  public TaglibManager getTaglibManager(String pTaglibLoc) throws ServletException {
    // The ".jar" test is case-sensitive, so "/WEB-INF/lib/x.JAR" is read as a TLD file.
    return getTaglibManager(pTaglibLoc, pTaglibLoc != null && pTaglibLoc.endsWith(".jar"));
  }

  /**
   * Returns the manager of a tag library of this web application, loading
   * it on first use; null if pTaglibLoc is no file of the web application.
   */
  public synchronized TaglibManager getTaglibManager(String pTaglibLoc, boolean pIsJar)
    throws ServletException
  {
    TaglibManager manager = mTaglibManagers.get(pTaglibLoc);
    // A cached manager is returned first. Locations that do not start with "/" are not files of
    // the web application; they return null here and are left to the shared pools.
    if (manager != null || pTaglibLoc == null || !pTaglibLoc.startsWith("/"))
      return manager;
    try {
      // getResource gives null when the web application has no such file. Nothing is cached then.
      URL url = mServletContext.getResource(pTaglibLoc);
      if (url == null)
        return null;
      // A jar that is not a plain file is read as a stream. A file URL is opened as a JarFile, so
      // the entry can be looked up directly.
      if (pIsJar && !"file".equals(url.getProtocol())) {
        try (JarInputStream in = new JarInputStream(url.openStream())) {
          ZipEntry entry;
          // The loop stops at the first META-INF/taglib.tld. The stream is then positioned at that
          // entry's data, so the factory reads only that entry.
          while ((entry = in.getNextEntry()) != null && !"META-INF/taglib.tld".equals(entry.getName()))
            ;
          // A jar without META-INF/taglib.tld is not a tag library. It returns null and is not
          // cached.
          if (entry == null)
            return null;
          manager = TaglibManagerFactory.createTaglibManager(in, mClassLoader, pTaglibLoc, pTaglibLoc, -1, mLog);
        }
      }
      else if (pIsJar) {
        // toURI throws URISyntaxException for a URL with characters it cannot parse. That
        // exception is reported below as a ServletException.
        try (JarFile jar = new JarFile(new File(url.toURI()))) {
          ZipEntry entry = jar.getEntry("META-INF/taglib.tld");
          if (entry == null)
            return null;
          try (InputStream in = jar.getInputStream(entry)) {
            manager = TaglibManagerFactory.createTaglibManager(in, mClassLoader, pTaglibLoc, pTaglibLoc, -1, mLog);
          }
        }
      }
      else {
        try (InputStream in = url.openStream()) {
          manager = TaglibManagerFactory.createTaglibManager(in, mClassLoader, pTaglibLoc, pTaglibLoc, -1, mLog);
        }
      }
    }
    catch (IOException | java.net.URISyntaxException | JspException | InstantiationException | IllegalAccessException exc) {
      // Every load failure becomes a ServletException carrying its cause, and nothing is cached.
      throw new ServletException("Cannot load the tag library " + pTaglibLoc + ": " + exc.getMessage(), exc);
    }
    mTaglibManagers.put(pTaglibLoc, manager);
    return manager;
  }

  public ClassLoader getClassLoader() { return mClassLoader; }

  /** The files and directories of the class loader beyond the JVM's class path */
  public String getClasspath() {
    StringBuilder buf = new StringBuilder();
    // Only a URLClassLoader adds entries, and only its file URLs; any other loader gives "". The
    // separator goes between entries only: two file URLs give "/w/classes:/w/lib/a.jar" on Unix.
    if (mClassLoader instanceof URLClassLoader) {
      for (URL url : ((URLClassLoader)mClassLoader).getURLs()) {
        if ("file".equals(url.getProtocol()))
          buf.append(buf.length() == 0 ? "" : File.pathSeparator).append(AppUtils.getURLFile(url).getPath());
      }
    }
    return buf.toString();
  }

  public void setPrecompiling(boolean pPrecompiling) { mPrecompiling = pPrecompiling; }
  public boolean isPrecompiling() { return mPrecompiling; }
  public boolean isDistributable() { return false; }
  public String getWarfileName() { return null; }
  public Integer getSessionConfigTimeout() { return null; }

  public String getWebApplicationName() {
    String name = mServletContext.getServletContextName();
    // Without a display name, the context path is used, which is "" for the root context.
    return name != null ? name : getContextPath();
  }

  public String getContextPath() { return mServletContext.getContextPath(); }
  public String getJ2EEApplicationName() { return getWebApplicationName(); }
  public boolean isStrictJSPMode() { return false; }
  public String getChildSessionKey() { return getContextPath(); }

  //-------------------------------------
  // dispatching: the servlet container does it

  public void dispatchServlet(MinimalServletWrapper pServlet, DynamoHttpServletRequest pRequest,
                              DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    pServlet.getServlet().service(pRequest, pResponse);
  }

  public void dispatchServlet(MinimalServletInstanceWrapper pServlet, DynamoHttpServletRequest pRequest,
                              DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    pServlet.getServlet().service(pRequest, pResponse);
  }

  public void dispatchRequest(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    dispatchRequest(pRequest, pResponse, true);
  }

  /** Forwards the request to its path within the servlet context */
  public void dispatchRequest(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse,
                              boolean pParseQueryString)
    throws ServletException, IOException
  {
    String path = pRequest.getPathInfo();
    // A request without path info is forwarded to "/".
    RequestDispatcher dispatcher = mServletContext.getRequestDispatcher(path == null ? "/" : path);
    // Without a dispatcher, the request gets 404, with the path (possibly null) as the message.
    if (dispatcher == null)
      dispatchError(HttpServletResponse.SC_NOT_FOUND, path, pRequest, pResponse);
    else
      dispatcher.forward(pRequest, pResponse);
  }

  public void handleUnavailableException(UnavailableException pException, DynamoHttpServletRequest pRequest,
                                         DynamoHttpServletResponse pResponse)
    throws IOException
  {
    pResponse.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, pException.getMessage());
  }

  // the container sends the application and session events to its own listeners
  public void handleServletContextLifecycleEvent(ServletContext pServletContext, short pEventType) { }
  public void handleServletContextAttributeEvent(String pKey, Object pValue, short pEventType) { }
  public void handleHttpSessionLifecycleEvent(HttpSession pSession, short pEventType) { }
  public void handleHttpSessionAttributeEvent(HttpSessionBindingEvent pEvent, short pEventType) { }

  public void dispatchError(String pErrorMessage, DynamoHttpServletRequest pRequest,
                            DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    // Errors that carry only a message are sent as 500.
    dispatchError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, pErrorMessage, pRequest, pResponse);
  }

  public void dispatchError(int pErrorType, String pErrorMessage, DynamoHttpServletRequest pRequest,
                            DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    pResponse.sendError(pErrorType, pErrorMessage);
  }
}
