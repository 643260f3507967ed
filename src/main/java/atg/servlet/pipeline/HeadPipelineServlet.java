package atg.servlet.pipeline;

import atg.nucleus.MultiRootNameResolverFactory;
import atg.nucleus.RequestScopeManager;
import atg.nucleus.ServiceException;
import atg.nucleus.Validateable;
import atg.nucleus.WindowScopeManager;
import atg.servlet.AttributeFactory;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.MimeTyper;
import atg.servlet.ParameterHandler;
import atg.servlet.RequestLocale;
import atg.servlet.ServletUtil;
import atg.servlet.minimal.MinimalContainerUtil;
import atg.servlet.sessiontracking.GenericSessionManager;
import atg.service.dynamo.VersionService;
import atg.tracking.UsageMetricFilter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Dictionary;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The first servlet of the request pipeline. It wraps the container's
 * request and response in a DynamoHttpServletRequest and response, makes
 * them the current request and response of the thread, gives the request
 * its Nucleus, MIME type, locale and scopes, and passes it down the
 * pipeline. When the pipeline returns, the request ends: its request
 * scope is removed and the former current request is put back.
 * <p>
 * The container request gets the Dynamo request as attribute
 * "atg.servlet.request", so that code behind the tail of the pipeline
 * (pages, filters) finds it.
 *
 * @beaninfo
 *   description: The head of the request pipeline
 */
public class HeadPipelineServlet extends PipelineableServletImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The container request attribute that holds the Dynamo request */
  public static final String DYNAMO_REQUEST_ATTRIBUTE = "atg.servlet.request";

  /** The request attribute that holds the MIME type of the request */
  public static final String MIME_TYPE_ATTRIBUTE = "atg.servlet.pipeline.MimeType";

  boolean mDynamoPipeline;
  MimeTyper mMimeTyper;
  RequestScopeManager mRequestScopeManager;
  WindowScopeManager mWindowScopeManager;
  MultiRootNameResolverFactory mNameResolverFactory;
  GenericSessionManager mGenericSessionManager;
  String mRequestLocalePath = "/atg/dynamo/servlet/RequestLocale";
  boolean mGenerateRequestLocales;
  /**
   * -1 (or any value up to 0) leaves the container's buffer size as it is.
   */
  int mBufferSize = -1;
  String mXFrameOptionsHeader;
  boolean mAddingAtgVersionHeader;
  String mAtgVersionHeader;
  String[] mInsertableServlets;
  Class mRequestClass = DynamoHttpServletRequest.class;
  Class mResponseClass = DynamoHttpServletResponse.class;
  boolean mSetCurrentRequest = true;
  boolean mFixTrailingSlashes;
  Pattern mStaticPattern;
  String[] mStaticResourceExtensions;
  PipelineableServletImpl mStaticServlet;
  Servlet mPreSessionServlet;
  boolean mFixRequestURI;
  boolean mFixServletPath;
  boolean mRequestURIHasQueryString;
  boolean mReuseRequestFromThread;
  boolean mParsingCertificates;
  boolean mManageThreadPriorities;
  boolean mMetricUsageEnabled;
  UsageMetricFilter[] mUsageMetricFilters;
  MultiRootNameResolverFactory mMultiNucleusNameResolverFactory;
  ParameterHandler mParameterHandler;
  VersionService mVersionService;
  String[] mLicenseChecklist;
  RedirectURLValidatorService mRedirectURLValidator;
  /** Requests served now, by session id */
  final Map<String, DynamoHttpServletRequest> mActiveRequests = new ConcurrentHashMap<String, DynamoHttpServletRequest>();
  /** Requests counted by handleUsageMetric, and since when */
  long mUsageCount;
  /**
   * Counting starts when the servlet is made, until resetUsageMetric is called.
   */
  long mUsageCountSince = System.currentTimeMillis();

  //-------------------------------------
  // properties

  /** True if requests reach this servlet from the page filter of a web app */
  public void setDynamoPipeline(boolean pDynamo) { mDynamoPipeline = pDynamo; }
  public boolean isDynamoPipeline() { return mDynamoPipeline; }
  public void setMimeTyper(MimeTyper pTyper) { mMimeTyper = pTyper; }
  public MimeTyper getMimeTyper() { return mMimeTyper; }
  public void setRequestScopeManager(RequestScopeManager pManager) { mRequestScopeManager = pManager; }
  public RequestScopeManager getRequestScopeManager() { return mRequestScopeManager; }
  /** The manager of the window scope (one of the scopes of the name resolver factory) */
  public void setWindowScopeManager(WindowScopeManager pManager) { mWindowScopeManager = pManager; }
  public WindowScopeManager getWindowScopeManager() { return mWindowScopeManager; }
  /** The factory of the resolvers that find request and session scoped components */
  public void setNameResolverFactory(MultiRootNameResolverFactory pFactory) { mNameResolverFactory = pFactory; }
  public MultiRootNameResolverFactory getNameResolverFactory() { return mNameResolverFactory; }
  public void setGenericSessionManager(GenericSessionManager pManager) { mGenericSessionManager = pManager; }
  public GenericSessionManager getGenericSessionManager() { return mGenericSessionManager; }
  /** The name of the request-scoped RequestLocale component */
  public void setRequestLocalePath(String pPath) { mRequestLocalePath = pPath; }
  public String getRequestLocalePath() { return mRequestLocalePath; }
  public void setGenerateRequestLocales(boolean pGenerate) { mGenerateRequestLocales = pGenerate; }
  public boolean getGenerateRequestLocales() { return mGenerateRequestLocales; }
  public void setBufferSize(int pSize) { mBufferSize = pSize; }
  public int getBufferSize() { return mBufferSize; }
  /** The value of the X-Frame-Options header of every response; none if null */
  public void setXFrameOptionsHeader(String pValue) { mXFrameOptionsHeader = pValue; }
  public String getXFrameOptionsHeader() { return mXFrameOptionsHeader; }
  public void setAddingAtgVersionHeader(boolean pAdd) { mAddingAtgVersionHeader = pAdd; }
  public boolean isAddingAtgVersionHeader() { return mAddingAtgVersionHeader; }
  public void setAtgVersionHeader(String pHeader) { mAtgVersionHeader = pHeader; }
  public String getAtgVersionHeader() { return mAtgVersionHeader; }
  /** Names of InsertableServlets started with this one, so that they link themselves in */
  public void setInsertableServlets(String[] pNames) { mInsertableServlets = pNames; }
  public String[] getInsertableServlets() { return mInsertableServlets; }
  public void setRequestClass(Class pClass) { mRequestClass = pClass; }
  public Class getRequestClass() { return mRequestClass; }
  public void setResponseClass(Class pClass) { mResponseClass = pClass; }
  public Class getResponseClass() { return mResponseClass; }
  public void setSetCurrentRequest(boolean pSet) { mSetCurrentRequest = pSet; }
  public boolean getSetCurrentRequest() { return mSetCurrentRequest; }
  /** If true, a request URI ending in "/" that names no file gets the slash removed from its path info */
  public void setFixTrailingSlashes(boolean pFix) { mFixTrailingSlashes = pFix; }
  public boolean getFixTrailingSlashes() { return mFixTrailingSlashes; }
  public void setStaticPattern(Pattern pPattern) { mStaticPattern = pPattern; }
  public Pattern getStaticPattern() { return mStaticPattern; }
  /** Extensions of static resources, which go to the static servlet */
  public void setStaticResourceExtensions(String[] pExtensions) { mStaticResourceExtensions = pExtensions; }
  public String[] getStaticResourceExtensions() { return mStaticResourceExtensions; }
  public void setStaticServlet(PipelineableServletImpl pServlet) { mStaticServlet = pServlet; }
  public PipelineableServletImpl getStaticServlet() { return mStaticServlet; }
  /** If true, runs of slashes in request URIs are made single */
  public void setFixRequestURI(boolean pFix) { mFixRequestURI = pFix; }
  public boolean getFixRequestURI() { return mFixRequestURI; }
  /** If true, a null servlet path is made "" */
  public void setFixServletPath(boolean pFix) { mFixServletPath = pFix; }
  public boolean getFixServletPath() { return mFixServletPath; }
  /** If true, the container gives request URIs with the query string, which is split off */
  public void setRequestURIHasQueryString(boolean pHas) { mRequestURIHasQueryString = pHas; }
  public boolean getRequestURIHasQueryString() { return mRequestURIHasQueryString; }
  /** If true, a request already current on the thread for the same container request is used again */
  public void setReuseRequestFromThread(boolean pReuse) { mReuseRequestFromThread = pReuse; }
  public boolean isReuseRequestFromThread() { return mReuseRequestFromThread; }
  /**
   * Whether client certificates are parsed. Kept as configuration only:
   * under a servlet container the container supplies them in the request
   * attribute javax.servlet.request.X509Certificate.
   */
  public void setParsingCertificates(boolean pParsing) { mParsingCertificates = pParsing; }
  public boolean isParsingCertificates() { return mParsingCertificates; }
  /** If true, request threads run at their first priority, and one lower between requests */
  public void setManageThreadPriorities(boolean pManage) { mManageThreadPriorities = pManage; }
  public boolean isManageThreadPriorities() { return mManageThreadPriorities; }
  /** If true, requests are counted (handleUsageMetric) */
  public void setMetricUsageEnabled(boolean pEnabled) { mMetricUsageEnabled = pEnabled; }
  public boolean isMetricUsageEnabled() { return mMetricUsageEnabled; }
  /** A request is counted only if each of these filters accepts it */
  public void setUsageMetricFilters(UsageMetricFilter[] pFilters) { mUsageMetricFilters = pFilters; }
  public UsageMetricFilter[] getUsageMetricFilters() { return mUsageMetricFilters; }

  /**
   * Sets one usage metric filter that leaves out the requests for static
   * resources: those whose URI ends in one of the given extensions.
   */
  public void setUsageMetricFilters(String[] pStaticResourceExtensions) {
    final String[] extensions = pStaticResourceExtensions;
    // This replaces any filters set before.
    setUsageMetricFilters(new UsageMetricFilter[] { new UsageMetricFilter() {
      public boolean isCounted(HttpServletRequest pRequest) {
        return !hasExtension(pRequest.getRequestURI(), extensions);
      }
    }});
  }
  /** The name resolver factory used when nameResolverFactory is not set */
  public void setMultiNucleusNameResolverFactory(MultiRootNameResolverFactory pFactory) { mMultiNucleusNameResolverFactory = pFactory; }
  public MultiRootNameResolverFactory getMultiNucleusNameResolverFactory() { return mMultiNucleusNameResolverFactory; }
  /** Parses the parameters of the request (query and form), if set */
  public void setParameterHandler(ParameterHandler pHandler) { mParameterHandler = pHandler; }
  public ParameterHandler getParameterHandler() { return mParameterHandler; }
  /**
   * Names of components that check the licence: they are validated when
   * this servlet starts, and then again by Nucleus from time to time.
   */
  public void setLicenseChecklist(String[] pNames) { mLicenseChecklist = pNames; }
  public String[] getLicenseChecklist() { return mLicenseChecklist; }
  /** Checks the URLs the responses redirect to; none if null */
  public void setRedirectURLValidator(RedirectURLValidatorService pValidator) { mRedirectURLValidator = pValidator; }
  public RedirectURLValidatorService getRedirectURLValidator() { return mRedirectURLValidator; }
  /** Gives the version for the version header */
  public void setVersionService(VersionService pService) { mVersionService = pService; }
  public VersionService getVersionService() { return mVersionService; }

  /**
   * Returns the request the session is being served by now, or null.
   */
  public DynamoHttpServletRequest getRequest(String pSessionId) {
    // A null id is not looked up, because ConcurrentHashMap rejects null keys.
    return pSessionId == null ? null : mActiveRequests.get(pSessionId);
  }

  /** Encodes version information for the version header (base64 of UTF-8). */
  public static String encodeAtgVersionHeader(String pAtgVersionHeaderInfo) {
    // Base64 of UTF-8 keeps non-ASCII text valid in a header. "1.0" gives "MS4w".
    return pAtgVersionHeaderInfo == null ? null :
      Base64.getEncoder().encodeToString(pAtgVersionHeaderInfo.getBytes(StandardCharsets.UTF_8));
  }

  /** Decodes a version header; null if it is not one. */
  public static String decodeAtgVersionHeader(String pEncodedAtgVersionHeaderInfo) {
    try {
      return pEncodedAtgVersionHeaderInfo == null ? null :
        new String(Base64.getDecoder().decode(pEncodedAtgVersionHeaderInfo), StandardCharsets.UTF_8);
    }
    catch (IllegalArgumentException exc) {
      // Malformed base64 gives null rather than an exception.
      return null;
    }
  }

  /**
   * Counts the request, if metricUsageEnabled.
   */
  public void handleUsageMetric(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) {
    if (mMetricUsageEnabled) {
      if (mUsageMetricFilters != null) {
        // Every filter must accept the request for it to be counted. Null filters are skipped.
        for (UsageMetricFilter filter : mUsageMetricFilters)
          if (filter != null && !filter.isCounted(pRequest))
            return;
      }
      // The count is kept under the lock of this servlet, the same lock that getUsageCount and
      // resetUsageMetric take.
      synchronized (this) {
        mUsageCount++;
      }
    }
  }

  /** Returns the requests counted since the last reset. */
  public synchronized long getUsageCount() { return mUsageCount; }

  /**
   * Starts counting again at the given time.
   */
  public synchronized void resetUsageMetric(long pThreshold) {
    mUsageCount = 0;
    mUsageCountSince = pThreshold;
  }

  /**
   * Runs the pre-session servlet, if one is set.
   */
  public void invokePreSessionServlet(HttpServletRequest pRequest, HttpServletResponse pResponse)
    throws ServletException, IOException
  {
    if (mPreSessionServlet != null)
      mPreSessionServlet.service(pRequest, pResponse);
  }

  /** A servlet run before the session of the request is looked at */
  public void setPreSessionServlet(Servlet pServlet) { mPreSessionServlet = pServlet; }
  public Servlet getPreSessionServlet() { return mPreSessionServlet; }

  //-------------------------------------
  /**
   * Resolves the insertable servlets, which insert themselves when they
   * start.
   */
  public void doStartService() throws ServiceException {
    // A missing or non-Validateable check is logged, and the service still starts.
    if (mLicenseChecklist != null) {
      for (String name : mLicenseChecklist) {
        Object check = resolveName(name);
        if (check instanceof Validateable)
          getNucleus().registerValidateableService((Validateable)check);
        else if (isLoggingError())
          logError("licence check " + name + " not found or not validateable");
      }
    }
    if (mInsertableServlets != null) {
      for (String name : mInsertableServlets) {
        // Resolving a name starts the component, which links itself into the pipeline. A missing
        // one is logged only.
        if (resolveName(name) == null && isLoggingError())
          logError("insertable servlet " + name + " not found");
      }
    }
  }

  //-------------------------------------
  /**
   * Makes the Dynamo request and response for a container request.
   */
  public DynamoHttpServletRequest createRequest(HttpServletRequest pRequest, HttpServletResponse pResponse)
    throws ServletException
  {
    DynamoHttpServletRequest req;
    DynamoHttpServletResponse res;
    try {
      // Both classes need a no-argument constructor and must extend the Dynamo classes; otherwise
      // the failure becomes a ServletException.
      req = (DynamoHttpServletRequest)mRequestClass.getDeclaredConstructor().newInstance();
      res = (DynamoHttpServletResponse)mResponseClass.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException | ClassCastException exc) {
      throw new ServletException("cannot make the request or response: " + exc, exc);
    }
    // Request and response are linked both ways, and each wraps its container counterpart.
    req.setRequest(pRequest);
    res.setResponse(pResponse);
    req.setResponse(res);
    res.setRequest(req);
    res.setRedirectURLValidator(mRedirectURLValidator);
    req.setNucleus(getNucleus());
    req.setLog(this);
    req.setDynamoPipeline(mDynamoPipeline);
    req.setMimeTyper(mMimeTyper);
    req.setRequestScopeManager(mRequestScopeManager);
    // nameResolverFactory wins; multiNucleusNameResolverFactory is used only when it is unset.
    req.setNameResolverFactory(mNameResolverFactory != null ? mNameResolverFactory : mMultiNucleusNameResolverFactory);
    req.setWebApplication(MinimalContainerUtil.getWebApplication(pRequest.getContextPath()));
    if (mRequestURIHasQueryString) {
      String uri = pRequest.getRequestURI();
      // "/a?b=1" becomes URI "/a". "b=1" is taken as the query only if the container gave none.
      int q = uri == null ? -1 : uri.indexOf('?');
      if (q >= 0) {
        req.setRequestURI(uri.substring(0, q));
        if (pRequest.getQueryString() == null)
          req.setQueryString(uri.substring(q + 1));
      }
    }
    // "/a//b///c" becomes "/a/b/c".
    if (mFixRequestURI && req.getRequestURI() != null && req.getRequestURI().contains("//"))
      req.setRequestURI(req.getRequestURI().replaceAll("/{2,}", "/"));
    if (mFixServletPath && req.getServletPath() == null)
      req.setServletPath("");
    // behind the page filter a request for a file of the web app has all its
    // path in the servlet path; the pipeline servlets look at the path info
    if (mDynamoPipeline && pRequest.getPathInfo() == null && pRequest.getServletPath() != null) {
      // Servlet path "/x/page.jsp" becomes the path info, and the servlet path becomes "".
      req.setPathInfo(pRequest.getServletPath());
      req.setServletPath("");
    }
    if (mParameterHandler != null) {
      Dictionary params = mParameterHandler.getParameters(pRequest, pRequest.getPathInfo(), this);
      if (params != null)
        req.pushDefaultParameters(params);
    }
    final DynamoHttpServletRequest mimeRequest = req;
    // The MIME type is worked out only when the attribute is first read.
    req.setAttributeFactory(MIME_TYPE_ATTRIBUTE, new AttributeFactory() {
      public Object createAttributeValue() {
        return mimeRequest.getMimeType();
      }
    });
    // Removed again when the request ends.
    pRequest.setAttribute(DYNAMO_REQUEST_ATTRIBUTE, req);
    return req;
  }

  /**
   * Runs a container request through the pipeline.
   */
  public void service(HttpServletRequest pRequest, HttpServletResponse pResponse)
    throws ServletException, IOException
  {
    if (pRequest instanceof DynamoHttpServletRequest) {
      // already inside the pipeline (an include or forward)
      super.service(pRequest, pResponse);
      return;
    }
    if (mReuseRequestFromThread) {
      DynamoHttpServletRequest current = ServletUtil.getCurrentRequest();
      // Reused only for the very same container request object, so that no second Dynamo request
      // wraps it.
      if (current != null && current.getRequest() == pRequest) {
        service(current, current.getResponse());
        return;
      }
    }
    if (mManageThreadPriorities)
      ServletUtil.setStartRequestThreadPriority();
    // The start time is taken before the request is made, so the wrapping is part of the handled
    // time.
    long startTime = getRequestStartTime();
    DynamoHttpServletRequest req = createRequest(pRequest, pResponse);
    // getSession(false) creates no session; a request without one is not tracked in
    // mActiveRequests.
    HttpSession session = pRequest.getSession(false);
    String sessionId = session == null ? null : session.getId();
    if (sessionId != null)
      mActiveRequests.put(sessionId, req);
    DynamoHttpServletResponse res = req.getResponse();
    DynamoHttpServletRequest oldRequest = null;
    DynamoHttpServletResponse oldResponse = null;
    // The former current request and response are saved, so that an enclosing request is current
    // again afterwards.
    if (mSetCurrentRequest) {
      oldRequest = ServletUtil.setCurrentRequest(req);
      oldResponse = ServletUtil.setCurrentResponse(res);
    }
    try {
      service(req, res);
    }
    finally {
      // The nested finally makes sure thread state and tracking are restored even if saving the
      // session or ending the request throws.
      try {
        // Session data is saved before endRequest.
        if (mGenericSessionManager != null && mGenericSessionManager.isBackingUpSessions())
          mGenericSessionManager.saveSessionData(req);
        req.endRequest();
        // The request scope is removed only after endRequest.
        if (mRequestScopeManager != null)
          mRequestScopeManager.removeContext(req);
      }
      finally {
        if (sessionId != null)
          mActiveRequests.remove(sessionId, req);
        if (mParameterHandler != null)
          mParameterHandler.endRequest(pRequest);
        if (mManageThreadPriorities)
          ServletUtil.setEndRequestThreadPriority();
        pRequest.removeAttribute(DYNAMO_REQUEST_ATTRIBUTE);
        if (mSetCurrentRequest) {
          ServletUtil.setCurrentRequest(oldRequest);
          ServletUtil.setCurrentResponse(oldResponse);
        }
        notifyHandledRequest(startTime);
      }
    }
  }

  /**
   * Sets the headers, the buffer and the locale of the request, then
   * passes it to the static servlet (a static resource) or down the
   * pipeline.
   */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    // setBufferSize is not allowed once the response is committed.
    if (mBufferSize > 0 && !pResponse.isCommitted())
      pResponse.setBufferSize(mBufferSize);
    if (mXFrameOptionsHeader != null && mXFrameOptionsHeader.length() > 0)
      pResponse.setHeader("X-Frame-Options", mXFrameOptionsHeader);
    if (mAddingAtgVersionHeader) {
      // A configured atgVersionHeader wins over the version service. No header is sent if neither
      // gives a value.
      String version = mAtgVersionHeader != null ? mAtgVersionHeader :
        mVersionService != null ? mVersionService.getFullVersionString() : null;
      if (version != null)
        pResponse.setHeader("X-Server-Version", encodeAtgVersionHeader(version));
    }
    // Counted before the static check, so static requests count unless a filter leaves them out.
    handleUsageMetric(pRequest, pResponse);
    if (mFixTrailingSlashes) {
      String pathInfo = pRequest.getPathInfo();
      // This applies to any path info ending in "/" except "/" itself: "/a/" becomes "/a".
      if (pathInfo != null && pathInfo.length() > 1 && pathInfo.endsWith("/"))
        pRequest.setPathInfo(pathInfo.substring(0, pathInfo.length() - 1));
    }
    // Static requests skip the pre-session servlet, the request locale and the rest of the
    // pipeline.
    if (mStaticServlet != null && isStaticRequest(pRequest, pResponse)) {
      mStaticServlet.service(pRequest, pResponse);
      return;
    }
    invokePreSessionServlet(pRequest, pResponse);
    if (mGenerateRequestLocales && mRequestLocalePath != null) {
      Object locale = pRequest.resolveName(mRequestLocalePath);
      if (locale instanceof RequestLocale) {
        RequestLocale rl = (RequestLocale)locale;
        // The locale is initialized only once for each request it serves.
        if (rl.getOriginatingRequest() != pRequest) {
          rl.setOriginatingRequest(pRequest);
          rl.initializeRequestLocale(pRequest, rl);
        }
        pRequest.setRequestLocale(rl);
      }
    }
    passRequest(pRequest, pResponse);
  }

  /**
   * Returns true if the request names a static resource: its URI matches
   * the static pattern or ends in one of the static extensions.
   */
  public boolean isStaticRequest(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) {
    String uri = pRequest.getRequestURI();
    if (uri == null)
      return false;
    // matches() needs the whole URI to match the pattern.
    if (mStaticPattern != null && mStaticPattern.matcher(uri).matches())
      return true;
    return hasExtension(uri, mStaticResourceExtensions);
  }

  /** True if the URI ends in one of the extensions (with or without their dot). */
  static boolean hasExtension(String pURI, String[] pExtensions) {
    if (pURI != null && pExtensions != null) {
      for (String ext : pExtensions) {
        // ".css" and "css" act the same: both match "/a/b.css". The dot is required, so "/acss"
        // does not match.
        if (pURI.endsWith(ext.startsWith(".") ? ext : "." + ext))
          return true;
      }
    }
    return false;
  }
}
