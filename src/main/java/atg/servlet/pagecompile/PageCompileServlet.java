package atg.servlet.pagecompile;

import atg.core.util.StringUtils;
import atg.nucleus.Nucleus;
import atg.droplet.TagConverter;
import atg.service.filecache.FileCache;
import atg.service.filecache.FileData;
import atg.servlet.CgiServlet;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoPageServlet;
import atg.servlet.MimeTyper;
import atg.servlet.ServletUtil;
import atg.servlet.pipeline.PipelineableServletImpl;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * The pipeline servlet of pages. It holds the settings the page runtime
 * reads while pages run (the MIME typer that tells which included files
 * are pages, the CGI servlet for exec commands, the query parameter
 * delimiter of each MIME type, error reporting) and tells its
 * ServletListeners when a page or an embedded servlet begins and ends.
 * <p>
 * ServletUtil finds it in a request under the attribute
 * <code>atg.servlet.pagecompile.PageCompileServlet</code>, or as the
 * component /atg/dynamo/servlet/pagecompile/PageCompileServlet.
 * <p>
 * It serves the pages the pipeline dispatches to it (by MIME type): it has
 * its page processor compile the requested page into a servlet class when
 * the page is new or changed, and runs one instance of that class per
 * compiled version for the request. A page that fails to compile is
 * answered with status 500 and, if sendErrorsToBrowser is set, the
 * compiler's messages with their page lines. A request for a file that
 * does not exist is passed on down the pipeline, or answered with 404
 * when there is no next servlet.
 */
public class PageCompileServlet
  extends PipelineableServletImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The request attribute that holds the servlet while it serves a page */
  public static final String REQUEST_ATTRIBUTE = "atg.servlet.pagecompile.PageCompileServlet";

  /** The request attribute of the SSI size format (ServletUtil.fileSize reads it) */
  public static final String SIZE_FORMAT = "atg.servlet.pagecompile.PageCompileServlet.SizeFormat";

  //-------------------------------------
  // property: pageProcessor
  PageProcessor mPageProcessor;

  /** Sets the page processor that compiles the pages */
  public void setPageProcessor(PageProcessor pPageProcessor) { mPageProcessor = pPageProcessor; }
  public PageProcessor getPageProcessor() { return mPageProcessor; }

  //-------------------------------------
  // property: mimeTyper
  MimeTyper mMimeTyper;

  public void setMimeTyper(MimeTyper pMimeTyper) { mMimeTyper = pMimeTyper; }
  /** Returns the MIME typer that tells the type of included files */
  public MimeTyper getMimeTyper() { return mMimeTyper; }

  //-------------------------------------
  // property: mimeTypeMap
  Properties mMimeTypeMap = new Properties();

  /** Sets the MIME types of the pages this servlet serves, by extension */
  public void setMimeTypeMap(Properties pMimeTypeMap) {
    // A null map becomes an empty one, so getMimeTypeMap never returns null.
    mMimeTypeMap = (pMimeTypeMap == null) ? new Properties() : pMimeTypeMap;
  }
  public Properties getMimeTypeMap() { return mMimeTypeMap; }

  //-------------------------------------
  // property: includePagesByMimeType
  boolean mIncludePagesByMimeType;

  /**
   * If true, an included file whose MIME type is text/html or text/plain
   * is served as a page.
   */
  public void setIncludePagesByMimeType(boolean pInclude) { mIncludePagesByMimeType = pInclude; }
  public boolean isIncludePagesByMimeType() { return mIncludePagesByMimeType; }

  //-------------------------------------
  // property: cgiServlet
  CgiServlet mCgiServlet;

  /** Sets the servlet that runs the CGI programs pages exec */
  public void setCgiServlet(CgiServlet pCgiServlet) { mCgiServlet = pCgiServlet; }
  public CgiServlet getCgiServlet() { return mCgiServlet; }

  //-------------------------------------
  // property: mimeToParamDelimiterMap
  Properties mMimeToParamDelimiterMap = new Properties();
  Map mMimeToParamDelimiters = Collections.EMPTY_MAP;

  /**
   * Sets the query parameter delimiter used in URLs of each response MIME
   * type, such as <code>text/vnd.wap.wml=&amp;amp;</code>.
   */
  public void setMimeToParamDelimiterMap(Properties pMap) {
    // The delimiters are copied into an unmodifiable map when the Properties are set. Later
    // changes to the Properties are not seen by getMimeToParamDelimiters until this is called
    // again.
    mMimeToParamDelimiterMap = (pMap == null) ? new Properties() : pMap;
    Map delimiters = new HashMap();
    for (Enumeration e = mMimeToParamDelimiterMap.propertyNames(); e.hasMoreElements(); ) {
      String mimeType = (String) e.nextElement();
      delimiters.put(mimeType, mMimeToParamDelimiterMap.getProperty(mimeType));
    }
    mMimeToParamDelimiters = Collections.unmodifiableMap(delimiters);
  }
  public Properties getMimeToParamDelimiterMap() { return mMimeToParamDelimiterMap; }

  /** Returns the query parameter delimiters by MIME type */
  public Map getMimeToParamDelimiters() { return mMimeToParamDelimiters; }

  //-------------------------------------
  // property: errorURL
  String mErrorURL;

  /** Sets the page shown when a page fails */
  public void setErrorURL(String pErrorURL) { mErrorURL = pErrorURL; }
  public String getErrorURL() { return mErrorURL; }

  //-------------------------------------
  // property: sendErrorsToBrowser
  boolean mSendErrorsToBrowser = true;

  /** If true, page errors are written into the response */
  public void setSendErrorsToBrowser(boolean pSend) { mSendErrorsToBrowser = pSend; }
  public boolean getSendErrorsToBrowser() { return mSendErrorsToBrowser; }

  //-------------------------------------
  // property: setDefaultContentType
  boolean mSetDefaultContentType = true;

  /** If true, a page that sets no content type is sent as text/html */
  public void setSetDefaultContentType(boolean pSet) { mSetDefaultContentType = pSet; }
  public boolean getSetDefaultContentType() { return mSetDefaultContentType; }

  //-------------------------------------
  // property: putCharsetInContentType
  boolean mPutCharsetInContentType = true;

  /** If true, the page's charset is added to its content type */
  public void setPutCharsetInContentType(boolean pSetCharset) { mPutCharsetInContentType = pSetCharset; }
  public boolean getPutCharsetInContentType() { return mPutCharsetInContentType; }

  //-------------------------------------
  // property: servletListeners
  List mServletListeners = new ArrayList();
  /**
   * A snapshot of the listeners that is replaced whole under the lock, so the notify methods
   * iterate it without locking.
   */
  ServletListener[] mListenerArray = new ServletListener[0];

  public synchronized void addServletListener(ServletListener pServletListener) {
    // Null and duplicate listeners are ignored.
    if (pServletListener != null && !mServletListeners.contains(pServletListener)) {
      mServletListeners.add(pServletListener);
      mListenerArray = (ServletListener[]) mServletListeners.toArray(new ServletListener[0]);
    }
  }

  public synchronized void removeServletListener(ServletListener pServletListener) {
    if (mServletListeners.remove(pServletListener))
      mListenerArray = (ServletListener[]) mServletListeners.toArray(new ServletListener[0]);
  }

  public synchronized void setServletListeners(ServletListener[] pServletListeners) {
    mServletListeners = new ArrayList();
    // A null array leaves no listeners. Duplicates in the array are kept only once.
    for (int i = 0; pServletListeners != null && i < pServletListeners.length; i++)
      addServletListener(pServletListeners[i]);
    mListenerArray = (ServletListener[]) mServletListeners.toArray(new ServletListener[0]);
  }

  /**
   * This is the snapshot the notify methods use, so callers must not change its elements.
   */
  public ServletListener[] getServletListeners() { return mListenerArray; }

  //-------------------------------------
  /**
   * Tells the listeners that pServlet is about to serve pRequest.
   */
  public void notifyServletBegin(DynamoHttpServletRequest pRequest, Servlet pServlet)
  {
    // A listener added or removed during a notification does not change this round.
    ServletListener[] listeners = mListenerArray;
    for (int i = 0; i < listeners.length; i++)
      listeners[i].servletBegin(pRequest, pServlet);
  }

  /**
   * Tells the listeners that pServlet has served pRequest.
   */
  public void notifyServletEnd(DynamoHttpServletRequest pRequest, Servlet pServlet)
  {
    ServletListener[] listeners = mListenerArray;
    // Listeners end in reverse order, so the first to begin is the last to end.
    for (int i = listeners.length - 1; i >= 0; i--)
      listeners[i].servletEnd(pRequest, pServlet);
  }

  //-------------------------------------
  // serving pages

  /** The servlet instances of compiled pages, by page class */
  Map mPageServlets = new HashMap();

  /**
   * Compiles (if needed) and runs the requested page.
   */
  @Override
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    // an included page is named by the include attributes, not by the outer request's path
    boolean included = ServletUtil.inInclude(pRequest);
    // The path info names the page; the servlet path is used only when there is none.
    String uri = ServletUtil.getCurrentPathInfo(pRequest, included);
    if (uri == null)
      uri = ServletUtil.getCurrentServletPath(pRequest, included);
    // An included page is not the outer request's translated path.
    String path = included ? null : pRequest.getPathTranslated();
    ServletContext context = getServletContext();
    if (mPageProcessor != null && mPageProcessor.getAlwaysTranslatePath())
      path = null;
    // The URI is mapped through the servlet context when there is no translated path, or when
    // alwaysTranslatePath is set.
    if (path == null && uri != null && context != null)
      path = context.getRealPath(uri);
    // A missing URI or path, a path that is not a regular file, or no page processor all mean this
    // servlet does not serve the page.
    if (uri == null || path == null || !new File(path).isFile() || mPageProcessor == null) {
      // As a dispatch target the servlet has no next servlet; the page is then not found.
      if (getNextServlet() == null)
        pResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
      else
        passRequest(pRequest, pResponse);
      return;
    }

    PageInfo info;
    try {
      info = mPageProcessor.getPageInfo(path, uri, pRequest.getWebApplication(), context,
                                        false, false);
    }
    catch (PageCompileException exc) {
      if (isLoggingError())
        logError("page " + exc.getPageURI() + " (" + path + "): " + exc.getMessage());
      // The failed page is answered and not passed down the pipeline.
      sendCompileError(pResponse, exc);
      return;
    }

    Servlet page = getPageServlet(info.pageClass, context);
    // Saved so that a page included inside another page restores the outer page's value.
    Object previous = pRequest.getAttribute(REQUEST_ATTRIBUTE);
    // Runs before the attribute is set and before the try. If it throws, the request is left
    // unchanged, so nothing needs restoring.
    Object[] previousFileData = setFileData(pRequest, page, info.versionInfo);
    pRequest.setAttribute(REQUEST_ATTRIBUTE, this);
    notifyServletBegin(pRequest, page);
    try {
      // Set before the page runs, only when nothing earlier chose a content type.
      if (mSetDefaultContentType && pResponse.getContentType() == null)
        pResponse.setContentType("text/html");
      // a page compiled from a page tree gets the Dynamo request and response
      if (page instanceof DynamoPageServlet)
        page.service(pRequest, pResponse);
      else
      // the page gets the pipeline's request, with its attributes, and the container's response
      page.service(pRequest, pResponse.getResponse());
    }
    finally {
      // The page's file data is restored first. The listeners' end is then called while the
      // request attribute still refers to this servlet.
      restoreFileData(pRequest, page, previousFileData);
      notifyServletEnd(pRequest, page);
      pRequest.setAttribute(REQUEST_ATTRIBUTE, previous);
    }
  }

  /**
   * Puts the cached content of a page compiled from a page tree, and of
   * the files it includes, in the request attributes the page reads them
   * from. Returns the attributes' previous values, or null for other pages.
   */
  Object[] setFileData(DynamoHttpServletRequest pRequest, Servlet pPage, PageVersionInfo pInfo)
    throws IOException
  {
    if (!(pPage instanceof AttrCompiledServlet))
      return null;
    String name = ((AttrCompiledServlet) pPage).getFileCacheAttributeName();
    // A single-byte encoding is passed to the cache as null.
    String encoding = ServletUtil.checkIsSingleByteEncodingIgnoringCase(pInfo.encoding) ? null : pInfo.encoding;
    FileCache cache = mPageProcessor.fileCache();
    // A null list gives an empty array. Null entries stay null at the same index, so indices match
    // pInfo.subFiles.
    FileData[] subFiles = new FileData[pInfo.subFiles == null ? 0 : pInfo.subFiles.length];
    for (int i = 0; i < subFiles.length; i++)
      subFiles[i] = (pInfo.subFiles[i] == null) ? null : cache.getFile(pInfo.subFiles[i].getPath(), encoding);
    // Read before they are overwritten. restoreFileData reads the entries by these indices: 0, 1
    // and 2.
    Object[] previous = { pRequest.getAttribute(name), pRequest.getAttribute(name + "_SUB"),
                          pRequest.getPathTranslated() };
    pRequest.setAttribute(name, cache.getFile(pInfo.file.getPath(), encoding));
    pRequest.setAttribute(name + "_SUB", subFiles);
    // the page's server side includes find files relative to its own
    pRequest.setPathTranslated(pInfo.file.getPath());
    return previous;
  }

  /** Puts back the request attributes setFileData replaced */
  void restoreFileData(DynamoHttpServletRequest pRequest, Servlet pPage, Object[] pPrevious)
  {
    // Null means the page is not an AttrCompiledServlet and setFileData changed nothing.
    if (pPrevious == null)
      return;
    String name = ((AttrCompiledServlet) pPage).getFileCacheAttributeName();
    pRequest.setAttribute(name, pPrevious[0]);
    pRequest.setAttribute(name + "_SUB", pPrevious[1]);
    pRequest.setPathTranslated((String) pPrevious[2]);
  }

  //-------------------------------------
  // property: escapeHTMLTagConverter
  static final TagConverter sEscapeHTMLTagConverter = new TagConverter() {
      public String getName() { return "escapeHTML"; }
      // Takes no tag attributes.
      public String[] getTagAttributeNames() { return new String[0]; }
      public Object convertStringToObject(DynamoHttpServletRequest pRequest, String pValue, Properties pAttributes) {
        // Input values are kept as given; only output is escaped.
        return pValue;
      }
      public String convertObjectToString(DynamoHttpServletRequest pRequest, Object pValue, Properties pAttributes) {
        // A null value stays null.
        return (pValue == null) ? null : StringUtils.escapeHtmlString(pValue.toString());
      }
    };

  /**
   * Returns the tag converter that pages write values through by default:
   * it writes a value as text with the characters that are markup in HTML
   * escaped.
   */
  public static TagConverter getEscapeHTMLTagConverter()
  {
    return sEscapeHTMLTagConverter;
  }

  /**
   * The container servlet of pages (mapped to *.jsp in web.xml): it hands
   * the pages the container dispatches to, such as included pages, to the
   * component /atg/dynamo/servlet/pagecompile/PageCompileServlet.
   */
  public static class ContainerServlet extends javax.servlet.GenericServlet {
    public void service(javax.servlet.ServletRequest pRequest, javax.servlet.ServletResponse pResponse)
      throws IOException, ServletException
    {
      String name = "/atg/dynamo/servlet/pagecompile/PageCompileServlet";
      Nucleus nucleus = Nucleus.getGlobalNucleus();
      // Resolved on every request. Without the component, the request fails with a
      // ServletException.
      Object servlet = (nucleus == null) ? null : nucleus.resolveName(name);
      if (!(servlet instanceof PageCompileServlet))
        throw new ServletException("page compile servlet " + name + " not found");
      // a page the container forwards to is named by the container's paths
      DynamoHttpServletRequest request = ServletUtil.getDynamoRequest(pRequest);
      // For a forward that is not an include, the page is named by the container's servlet path
      // plus its path info; for example, "/a/b.jsp" with no path info gives "/a/b.jsp". The
      // translated path is cleared so that service maps the name through the servlet context.
      if (request != null && pRequest.getAttribute("javax.servlet.forward.request_uri") != null &&
          !ServletUtil.inInclude(pRequest)) {
        javax.servlet.http.HttpServletRequest container = request.getRequest();
        String pathInfo = container.getPathInfo();
        request.setPathInfo(container.getServletPath() + (pathInfo == null ? "" : pathInfo));
        request.setPathTranslated(null);
      }
      ((PageCompileServlet) servlet).service(pRequest, pResponse);
    }
  }

  /** Returns the servlet context of the web application, or null */
  ServletContext getServletContext()
  {
    // The component's own Nucleus if it has one, otherwise the global one.
    Nucleus nucleus = getNucleus();
    if (nucleus == null)
      nucleus = Nucleus.getGlobalNucleus();
    return (nucleus == null) ? null : nucleus.getServletContext();
  }

  /**
   * Returns the initialized servlet of a page class, making it on first
   * use. The servlet of an older version of the page is destroyed.
   */
  synchronized Servlet getPageServlet(Class pPageClass, final ServletContext pContext)
    throws ServletException
  {
    // Keyed by class name. A recompiled page has the same name but a different Class object, so
    // the identity test tells a new version from the cached one.
    Servlet servlet = (Servlet) mPageServlets.get(pPageClass.getName());
    if (servlet != null && servlet.getClass() == pPageClass)
      return servlet;
    // The older version's servlet is destroyed before its replacement is made.
    if (servlet != null)
      servlet.destroy();
    try {
      // The page class needs a no-argument constructor. If it cannot be made, a ServletException
      // is thrown and nothing is stored.
      servlet = (Servlet) pPageClass.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException exc) {
      throw new ServletException("Cannot make the servlet of page class " + pPageClass.getName(), exc);
    }
    final String name = pPageClass.getName();
    // The servlet name is the class name, and there are no init parameters.
    servlet.init(new ServletConfig() {
        public String getServletName() { return name; }
        public ServletContext getServletContext() { return pContext; }
        public String getInitParameter(String pName) { return null; }
        public Enumeration getInitParameterNames() { return Collections.enumeration(Collections.EMPTY_LIST); }
      });
    mPageServlets.put(name, servlet);
    return servlet;
  }

  /**
   * Answers a page that failed to compile: status 500, with the messages
   * if sendErrorsToBrowser is set.
   */
  void sendCompileError(DynamoHttpServletResponse pResponse, PageCompileException pException)
    throws IOException
  {
    // Without sendErrorsToBrowser, only the status is sent.
    if (!mSendErrorsToBrowser) {
      pResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      return;
    }
    pResponse.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    pResponse.setContentType("text/html");
    PrintWriter out = pResponse.getWriter();
    out.println("<html><head><title>Page compile error</title></head><body>");
    out.println("<h1>Page compile error</h1><pre>");
    // The message is escaped because it can quote page text that contains markup.
    out.println(StringUtils.escapeHtmlString(pException.getMessage()));
    out.println("</pre></body></html>");
    out.flush();
  }

  @Override
  public void doStopService()
  {
    // Every page servlet is destroyed under the lock. The map is cleared so a restarted servlet
    // makes new instances.
    synchronized (this) {
      for (java.util.Iterator it = mPageServlets.values().iterator(); it.hasNext(); )
        ((Servlet) it.next()).destroy();
      mPageServlets.clear();
    }
  }
}
