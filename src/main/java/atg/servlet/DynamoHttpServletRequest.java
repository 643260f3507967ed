package atg.servlet;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.naming.NameResolver;
import atg.nucleus.MultiRootNameResolverFactory;
import atg.nucleus.Nucleus;
import atg.nucleus.RequestScopeManager;
import atg.nucleus.naming.ComponentName;
import atg.nucleus.naming.ParameterName;
import atg.servlet.minimal.WebApplicationInterface;
import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.logging.ApplicationLoggingImpl;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The request object that the servlets of the request pipeline and the
 * droplets see. It wraps the container's request and adds:
 * <ul>
 * <li>a parameter stack: frames of parameters that droplets and includes
 *     push and pop, looked up before the query and form parameters;
 * <li>name resolution of Nucleus components through the request
 *     (request, session and global scope);
 * <li>URL encoding that follows the session tracking and parameter
 *     delimiter settings of the request;
 * <li>logging through the ApplicationLogging of the pipeline.
 * </ul>
 */
public class DynamoHttpServletRequest
  extends MutableHttpServletRequest
  implements NameResolver, ApplicationLogging
{
  //-------------------------------------
  // class version string
  public static String CLASS_VERSION =
    "$Id$";

  /** Stands for a parameter that was set to null in a frame, so that
   * the lookup stops there and does not fall through to lower frames */
  static final Object NULL_PARAMETER = new Object() {
    // An empty string, so code that prints a raw frame value shows nothing for a hidden parameter.
    public String toString() { return ""; }
  };

  /** Context path mode: leave URLs as they are */
  public static final int ENCODE_NONE = 0;
  /** Context path mode: prefix absolute URIs with the context path if they lack it */
  public static final int ENCODE_CONTEXT_PATH = 1;
  /** Context path mode: prefix absolute URIs with the context path always */
  public static final int ENCODE_CONTEXT_PATH_ALWAYS = 2;

  /**
   * Returns the object that stands for a parameter set to null.
   */
  public static Object getNullParameterObject() {
    // Code that reads frame maps directly (getMapForCurrentFrame) compares against this to tell a
    // hidden parameter from an absent one.
    return NULL_PARAMETER;
  }

  //-------------------------------------
  // member variables

  /** The response of this request */
  DynamoHttpServletResponse mResponse;
  /** The Nucleus the names resolve in */
  Nucleus mNucleus;
  /** The logger of this request */
  ApplicationLogging mLog;
  /** The parameter frames; the last one is the current frame */
  List<Map<String, Object>> mFrames = new ArrayList<Map<String, Object>>();
  /** The stack of default parameter dictionaries */
  List<Dictionary> mDefaultParameters = new ArrayList<Dictionary>();
  /** Parameters added to the query of this request */
  Map<String, List<String>> mAddedQueryParameters;
  /** Parameters parsed from a query string set on this request */
  Map<String, List<String>> mQueryStringParameters;
  /** Directory that relative URLs resolve against */
  String mBaseDirectory;
  /** Delimiter written between URL parameters */
  String mParameterDelimiter;
  /** If true, "&amp;amp;" separates parameters of URLs we write */
  Boolean mUseXmlParamDelimiter;
  String mMimeType;
  MimeTyper mMimeTyper;
  BrowserTyper mBrowserTyper;
  RequestLocale mRequestLocale;
  int mEncodeContextPathMode = ENCODE_CONTEXT_PATH;
  boolean mEncodeServletPath;
  boolean mDynamoPipeline;
  boolean mAfterGetsClaimed;
  boolean mDelayedRequest;
  Object mExitTrackingHandler;
  boolean mFormEventsSent;
  /**
   * Zero means "not made yet"; newConfirmationNumber never returns 0.
   */
  long mSessionConfirmationNumber;
  RequestScopeManager mRequestScopeManager;
  MultiRootNameResolverFactory mNameResolverFactory;
  WebApplicationInterface mWebApplication;

  //-------------------------------------
  /**
   * Creates a request with no wrapped request; the request line values
   * may then be set on it.
   */
  public DynamoHttpServletRequest() {
  }

  /**
   * Sets the wrapped request and clears the state of the previous one.
   */
  public void setRequest(HttpServletRequest pRequest) {
    // Only this per-request state is cleared. The response, typers, flags, log and confirmation
    // number stay on a reused object.
    super.setRequest(pRequest);
    mFrames.clear();
    mDefaultParameters.clear();
    mAddedQueryParameters = null;
    mQueryStringParameters = null;
    mBaseDirectory = null;
    mMimeType = null;
  }

  /**
   * Puts another container request in place of the wrapped one and
   * returns the one it replaces. The parameter stack and the values set
   * on this request are kept.
   */
  public HttpServletRequest swapRequest(HttpServletRequest pRequest) {
    // The cached MIME type and the parsed query string are kept, so they still reflect the request
    // that was swapped out.
    HttpServletRequest old = mRequest;
    mRequest = pRequest;
    return old;
  }

  //-------------------------------------
  // property: response
  public void setResponse(DynamoHttpServletResponse pResponse) { mResponse = pResponse; }
  public DynamoHttpServletResponse getResponse() { return mResponse; }

  //-------------------------------------
  // property: nucleus
  public void setNucleus(Nucleus pNucleus) { mNucleus = pNucleus; }
  /** Returns the Nucleus of this request, or the global one. */
  public Nucleus getNucleus() {
    // The fallback is looked up on each call and never stored.
    return mNucleus != null ? mNucleus : Nucleus.getGlobalNucleus();
  }

  //-------------------------------------
  // property: log
  public void setLog(ApplicationLogging pLog) { mLog = pLog; }
  public ApplicationLogging getLog() {
    // Made on first use, so logging works before setLog. After setLog(null), the next call makes a
    // new default log.
    if (mLog == null)
      mLog = new ApplicationLoggingImpl("DynamoHttpServletRequest");
    return mLog;
  }

  //-------------------------------------
  // simple properties
  public void setBaseDirectory(String pDir) { mBaseDirectory = pDir; }
  public String getBaseDirectory() { return mBaseDirectory; }
  public void setEncodeContextPathMode(int pMode) { mEncodeContextPathMode = pMode; }
  public int getEncodeContextPathMode() { return mEncodeContextPathMode; }
  public void setEncodeServletPath(boolean pEncode) { mEncodeServletPath = pEncode; }
  public boolean getEncodeServletPath() { return mEncodeServletPath; }
  public void setDynamoPipeline(boolean pDynamo) { mDynamoPipeline = pDynamo; }
  /** Returns true if this request came in through the head pipeline servlet. */
  public boolean isDynamoPipeline() { return mDynamoPipeline; }
  public void setAfterGetsClaimed(boolean pClaimed) { mAfterGetsClaimed = pClaimed; }
  public boolean isAfterGetsClaimed() { return mAfterGetsClaimed; }
  public void setDelayedRequest(boolean pDelayed) { mDelayedRequest = pDelayed; }
  public boolean isDelayedRequest() { return mDelayedRequest; }
  public void setExitTrackingHandler(Object pHandler) { mExitTrackingHandler = pHandler; }
  public Object getExitTrackingHandler() { return mExitTrackingHandler; }
  public void setFormEventsSent(boolean pSent) { mFormEventsSent = pSent; }
  public boolean getFormEventsSent() { return mFormEventsSent; }
  public void setMimeTyper(MimeTyper pTyper) { mMimeTyper = pTyper; }
  public MimeTyper getMimeTyper() { return mMimeTyper; }
  public void setBrowserTyper(BrowserTyper pTyper) { mBrowserTyper = pTyper; }
  public BrowserTyper getBrowserTyper() { return mBrowserTyper; }
  public void setRequestLocale(RequestLocale pLocale) { mRequestLocale = pLocale; }
  public RequestLocale getRequestLocale() { return mRequestLocale; }
  public void setRequestScopeManager(RequestScopeManager pManager) { mRequestScopeManager = pManager; }
  public RequestScopeManager getRequestScopeManager() { return mRequestScopeManager; }
  /** The web application of the minimal container that serves the request; null under a servlet container */
  public void setWebApplication(WebApplicationInterface pApplication) { mWebApplication = pApplication; }
  public WebApplicationInterface getWebApplication() { return mWebApplication; }
  /** The factory of the resolvers that find scoped components for this request */
  public void setNameResolverFactory(MultiRootNameResolverFactory pFactory) { mNameResolverFactory = pFactory; }
  public MultiRootNameResolverFactory getNameResolverFactory() { return mNameResolverFactory; }

  /**
   * Sets the delimiter written between the parameters of URLs.
   */
  public void setParameterDelimiter(String pDelimiter) { mParameterDelimiter = pDelimiter; }

  /** The delimiter setting that gives the request's own delimiter back (see getParameterDelimiter) */
  public static final String DEFAULT_PARAMETER_DELIMITER = null;

  /** The parameter that carries the URL a tracked exit leads to */
  public static final String EXIT_TRACKING_PARAMETER_NAME = "_dynExitURL";

  /** Returns the parameter that carries the URL a tracked exit leads to */
  public String getExitTrackingParameterName() { return EXIT_TRACKING_PARAMETER_NAME; }

  /** True if a link to pURL leaves the site while exits are tracked (an exit tracking handler is set) */
  public boolean shouldExitTrack(String pURL) {
    // Relative URLs count as local, so they are never exit-tracked.
    return mExitTrackingHandler != null && pURL != null && !isLocalURL(pURL);
  }

  String mDocRootServicePrefix = "";

  /** Sets the prefix of the component paths of the document root (the pages' own components) */
  public void setDocRootServicePrefix(String pPrefix) { mDocRootServicePrefix = (pPrefix == null) ? "" : pPrefix; }
  public String getDocRootServicePrefix() { return mDocRootServicePrefix; }

  /**
   * Returns the delimiter written between parameters of URLs: the one
   * set, else "&amp;amp;" when XML delimiters are used, else "&amp;".
   */
  public String getParameterDelimiter() {
    // A delimiter that has been set wins even when XML delimiters are on. With none set and XML
    // on, "&amp;" is returned.
    if (mParameterDelimiter != null)
      return mParameterDelimiter;
    return isUseXmlParamDelimiter() ? "&amp;" : "&";
  }
  public void setUseXmlParamDelimiter(Boolean pUse) { mUseXmlParamDelimiter = pUse; }
  public boolean isUseXmlParamDelimiter() {
    // An unset (null) flag counts as false.
    return mUseXmlParamDelimiter != null && mUseXmlParamDelimiter.booleanValue();
  }

  /**
   * Returns a dispatcher for pPath (a path from the root of pContext) in
   * another web application, or null if pContext is null.
   */
  public javax.servlet.RequestDispatcher getRequestDispatcher(javax.servlet.ServletContext pContext,
                                                              String pPath) {
    return pContext == null ? null : pContext.getRequestDispatcher(pPath);
  }

  /**
   * Returns the MIME type of the requested file: the one set, else the
   * one the MIME typer gives for the path.
   */
  public String getMimeType() {
    // Computed once and cached until setMimeType or setRequest. The path info is preferred over
    // the request URI.
    if (mMimeType == null && mMimeTyper != null) {
      String path = getPathInfo();
      if (path == null)
        path = getRequestURI();
      if (path != null)
        mMimeType = mMimeTyper.getMimeType(path);
    }
    return mMimeType;
  }
  public void setMimeType(String pMimeType) { mMimeType = pMimeType; }

  /** The BrowserTyper component a request uses when it was given none */
  public static final String BROWSER_TYPER_NAME = "/atg/dynamo/servlet/pipeline/BrowserTyper";

  /**
   * Returns true if the browser of this request is of the named type, as
   * the BrowserTyper of the request (by default the Nucleus component
   * BROWSER_TYPER_NAME) says.
   */
  public boolean isBrowserType(String pType) {
    // Resolved from Nucleus on first need and then kept. A component of another type leaves the
    // typer unset, so resolution is tried again on each call and the answer is false.
    if (mBrowserTyper == null && getNucleus() != null) {
      Object typer = getNucleus().resolveName(BROWSER_TYPER_NAME);
      if (typer instanceof BrowserTyper)
        mBrowserTyper = (BrowserTyper)typer;
    }
    return mBrowserTyper != null && mBrowserTyper.isBrowserType(pType, this);
  }

  /**
   * Returns the request URI followed by the query string, if any.
   */
  public String getRequestURIWithQueryString() {
    String uri = getRequestURI();
    String query = getQueryString();
    // An empty query counts as none, so no bare "?" is appended.
    if (query == null || query.length() == 0)
      return uri;
    return uri + '?' + query;
  }

  //-------------------------------------
  // session

  /**
   * Returns the session request of this request, the object that hands
   * out the session and encodes URLs for it; null if pCreate is false and
   * the request has no session.
   */
  public HttpSessionRequest getSessionRequest(boolean pCreate) {
    // getSession(false) finds out without creating a session.
    if (!pCreate && getSession(false) == null)
      return null;
    // The container's own session request is used when the wrapped request is one.
    if (mRequest instanceof HttpSessionRequest)
      return (HttpSessionRequest)mRequest;
    // Otherwise a new adapter is made on each call. Without a response, its encode methods return
    // the URL unchanged.
    return new HttpSessionRequest() {
      public HttpSession getSession() { return DynamoHttpServletRequest.this.getSession(true); }
      public HttpSession getSession(boolean pCreate2) { return DynamoHttpServletRequest.this.getSession(pCreate2); }
      public String encodeURL(String pURL) {
        return mResponse == null ? pURL : mResponse.encodeURL(pURL);
      }
      public String encodeRedirectURL(String pURL) {
        return mResponse == null ? pURL : mResponse.encodeRedirectURL(pURL);
      }
    };
  }
  public HttpSessionRequest getSessionRequest() {
    return getSessionRequest(true);
  }

  /**
   * Returns the session confirmation number of the session, made on
   * first use; forms and anchors send it back to prove where they came
   * from.
   */
  public long getSessionConfirmationNumber() {
    HttpSession session = getSession(false);
    if (session == null) {
      if (mSessionConfirmationNumber == 0)
        mSessionConfirmationNumber = newConfirmationNumber();
      return mSessionConfirmationNumber;
    }
    // The attribute must hold a Long, or the cast throws ClassCastException.
    Long number = (Long)session.getAttribute(SESSION_CONFIRMATION_NUMBER_ATTRIBUTE);
    if (number == null) {
      number = Long.valueOf(mSessionConfirmationNumber != 0 ? mSessionConfirmationNumber : newConfirmationNumber());
      session.setAttribute(SESSION_CONFIRMATION_NUMBER_ATTRIBUTE, number);
    }
    return number.longValue();
  }

  /** The session attribute that holds the session confirmation number */
  public static final String SESSION_CONFIRMATION_NUMBER_ATTRIBUTE =
    "atg.servlet.sessionConfirmationNumber";

  /**
   * A cryptographic generator, because the number serves as a proof of where a form or link came
   * from.
   */
  static final java.security.SecureRandom sRandom = new java.security.SecureRandom();

  static long newConfirmationNumber() {
    long n;
    do {
      // Masking the sign bit keeps numbers in 1..Long.MAX_VALUE once 0 is skipped; 0 is reserved
      // for "not made yet".
      n = sRandom.nextLong() & Long.MAX_VALUE;
    } while (n == 0);
    return n;
  }

  //-------------------------------------
  // name resolution

  /**
   * Resolves a component name for this request, creating the component
   * if it does not exist.
   */
  public Object resolveName(String pName) {
    return resolveName(pName, true);
  }

  /**
   * Resolves a component name for this request. With a name resolver
   * factory, request and session scoped components are looked up (and
   * created) in this request's and its session's scope; without one, the
   * name is resolved by the Nucleus.
   */
  public Object resolveName(String pName, boolean pCreate) {
    if (pName == null)
      return null;
    // With a factory, every name, global ones included, goes through a resolver made for this
    // call.
    if (mNameResolverFactory != null)
      return mNameResolverFactory.createNameResolver(this, pCreate).resolveName(pName);
    Nucleus nucleus = getNucleus();
    if (nucleus == null)
      return null;
    // Without a factory, there is no request or session scope; Nucleus resolves the name alone.
    return nucleus.resolveName(pName, pCreate);
  }

  /**
   * Resolves a component name for this request, creating the component
   * if it does not exist.
   */
  public Object resolveName(ComponentName pName) {
    return resolveName(pName.getName(), true);
  }

  /**
   * Resolves a name in the global scope only.
   */
  public Object resolveGlobalName(String pName) {
    Nucleus nucleus = getNucleus();
    if (nucleus == null || pName == null)
      return null;
    return nucleus.resolveName(pName, nucleus, true);
  }

  //-------------------------------------
  // parameter stack

  /**
   * Pushes a new, empty frame of parameters.
   */
  public void pushFrame() {
    // LinkedHashMap keeps the order in which a frame's parameters were set.
    mFrames.add(new LinkedHashMap<String, Object>());
  }

  /**
   * Pops the current frame of parameters.
   */
  public void popFrame() {
    // Popping an empty stack is ignored rather than throwing.
    if (!mFrames.isEmpty())
      mFrames.remove(mFrames.size() - 1);
  }

  /**
   * Pushes a frame holding the entries of the dictionary.
   */
  public void pushParameters(Dictionary pParameters) {
    // The frame is pushed even for a null dictionary, so the matching popParameters stays
    // balanced.
    pushFrame();
    if (pParameters != null) {
      Map<String, Object> frame = getMapForCurrentFrame();
      for (Enumeration e = pParameters.keys(); e.hasMoreElements(); ) {
        Object key = e.nextElement();
        Object value = pParameters.get(key);
        // Keys are stored by their string form. A null value becomes the marker, so it hides the
        // same name in lower frames.
        frame.put(key.toString(), value == null ? NULL_PARAMETER : value);
      }
    }
  }

  /**
   * Pops the frame pushed by pushParameters.
   */
  public void popParameters() {
    popFrame();
  }

  /**
   * Pushes a dictionary of parameters looked up after every frame.
   */
  public void pushDefaultParameters(Dictionary pParameters) {
    // A null dictionary may be pushed; lookups skip it, and it keeps pushes and pops paired.
    mDefaultParameters.add(pParameters);
  }

  /**
   * Pops the last dictionary of default parameters and returns it.
   */
  public Dictionary popDefaultParameters() {
    if (mDefaultParameters.isEmpty())
      return null;
    return mDefaultParameters.remove(mDefaultParameters.size() - 1);
  }

  /**
   * Returns the map of the current frame, making a first frame if there
   * is none yet.
   */
  public Map<String, Object> getMapForCurrentFrame() {
    // Creates a frame on demand; a later popFrame removes it like any other.
    if (mFrames.isEmpty())
      pushFrame();
    return mFrames.get(mFrames.size() - 1);
  }

  /**
   * Sets a parameter in the current frame. A null value hides the
   * parameter of lower frames and of the query.
   */
  public void setParameter(String pName, Object pValue) {
    // Storing the marker instead of removing the entry makes getObjectParameter stop at this
    // frame.
    getMapForCurrentFrame().put(pName, pValue == null ? NULL_PARAMETER : pValue);
  }

  /**
   * Sets a parameter in the current frame to the string the converter
   * makes of the value (the value itself when there is no converter).
   * @exception ServletException if the converter can't convert the value
   */
  public void setParameter(String pName, Object pValue, atg.droplet.TagConverter pConverter,
                           java.util.Properties pConverterArgs)
    throws ServletException
  {
    // A null value is not converted; it becomes the hiding marker.
    if (pConverter != null && pValue != null)
      pValue = pConverter.convertObjectToString(this, pValue, pConverterArgs);
    setParameter(pName, pValue);
  }

  /**
   * Removes a parameter from the current frame; returns its value.
   */
  public Object removeParameter(String pName) {
    // Unlike getMapForCurrentFrame, this never creates a frame. Removing an entry uncovers the
    // same name in lower frames.
    if (mFrames.isEmpty())
      return null;
    Object value = getMapForCurrentFrame().remove(pName);
    // A hidden parameter reads as null, the same as an absent one.
    return value == NULL_PARAMETER ? null : value;
  }

  /**
   * Returns the parameter of the current frame only, or null.
   */
  public Object getLocalParameter(String pName) {
    if (mFrames.isEmpty())
      return null;
    Object value = getMapForCurrentFrame().get(pName);
    return value == NULL_PARAMETER ? null : value;
  }

  /**
   * Returns the value of the parameter: the value of the topmost frame
   * that holds it, else of the default parameters, else of the query and
   * form parameters (a String, or a String[] if the name came several
   * times), else, for "param.property", the property of the parameter.
   */
  public Object getObjectParameter(String pName) {
    // Searched from the topmost frame down. containsKey, not get, lets the marker end the search.
    for (int i = mFrames.size() - 1; i >= 0; i--) {
      Map<String, Object> frame = mFrames.get(i);
      if (frame.containsKey(pName)) {
        Object value = frame.get(pName);
        return value == NULL_PARAMETER ? null : value;
      }
    }
    // The last pushed dictionary is searched first. Dictionary.get gives null for a missing key,
    // so a name falls through here. A stored marker still stops the search.
    for (int i = mDefaultParameters.size() - 1; i >= 0; i--) {
      Dictionary d = mDefaultParameters.get(i);
      if (d != null) {
        Object value = d.get(pName);
        if (value != null)
          return value == NULL_PARAMETER ? null : value;
      }
    }
    // One value comes back as a String, several as a String[]: "?a=1&a=2" gives {"1", "2"}.
    String[] values = getQueryParameterValues(pName);
    if (values == null || values.length == 0)
      return getSubParameter(pName);
    return values.length == 1 ? values[0] : values;
  }

  /**
   * Returns the value of a dotted name "param.property.property" that is
   * no parameter itself: the property path of the parameter's value, or
   * null.
   */
  Object getSubParameter(String pName) {
    // A name without a dot, or starting with one, gives null. For "item.price.amount", parameter
    // "item" is read with the path "price.amount".
    int dot = pName.indexOf('.');
    Object value = dot <= 0 ? null : getObjectParameter(pName.substring(0, dot));
    if (value == null)
      return null;
    try {
      return DynamicBeans.getSubPropertyValue(value, pName.substring(dot + 1));
    }
    catch (PropertyNotFoundException exc) {
      // A missing property gives null rather than an exception.
      return null;
    }
  }

  /**
   * Returns the parameter as a String: the first of several values, or
   * the string form of an object parameter.
   */
  public String getParameter(String pName) {
    Object value = getObjectParameter(pName);
    if (value == null)
      return null;
    if (value instanceof String)
      return (String)value;
    if (value instanceof String[])
      return ((String[])value).length == 0 ? null : ((String[])value)[0];
    return value.toString();
  }

  /**
   * Returns all values of the parameter.
   */
  public String[] getParameterValues(String pName) {
    Object value = getObjectParameter(pName);
    if (value == null)
      return null;
    if (value instanceof String[])
      return (String[])value;
    // Any other object becomes a one-element array of its string form.
    return new String[] { value instanceof String ? (String)value : value.toString() };
  }

  /**
   * Returns the names of the query and form parameters.
   */
  public Enumeration getParameterNames() {
    // Only query and form names are listed; frame and default parameters are not. addNames skips
    // names already listed.
    Vector<String> names = new Vector<String>();
    for (Enumeration e = super.getParameterNames(); e.hasMoreElements(); )
      names.add((String)e.nextElement());
    addNames(names, mQueryStringParameters);
    addNames(names, mAddedQueryParameters);
    return names.elements();
  }

  /**
   * Returns the query and form parameters as a map of String[].
   */
  public Map getParameterMap() {
    Map<String, String[]> map = new LinkedHashMap<String, String[]>();
    for (Enumeration e = getParameterNames(); e.hasMoreElements(); ) {
      String name = (String)e.nextElement();
      // Values come from the query and form only, so a frame parameter with the same name does not
      // show here.
      map.put(name, getQueryParameterValues(name));
    }
    return Collections.unmodifiableMap(map);
  }

  static void addNames(List<String> pNames, Map<String, List<String>> pParams) {
    if (pParams != null) {
      for (String n : pParams.keySet())
        if (!pNames.contains(n))
          pNames.add(n);
    }
  }

  /**
   * Returns the values of a query or form parameter, with the ones
   * added to this request.
   */
  public String[] getQueryParameterValues(String pName) {
    List<String> values = new ArrayList<String>();
    // Once a query string is set, its parsed parameters replace the wrapped request's entirely.
    // Added parameters are appended in either case.
    if (mQueryStringParameters != null) {
      List<String> v = mQueryStringParameters.get(pName);
      if (v != null)
        values.addAll(v);
    }
    else if (mRequest != null) {
      String[] v = mRequest.getParameterValues(pName);
      if (v != null)
        Collections.addAll(values, v);
    }
    if (mAddedQueryParameters != null) {
      List<String> v = mAddedQueryParameters.get(pName);
      if (v != null)
        values.addAll(v);
    }
    // Null, not an empty array, when there are no values.
    return values.isEmpty() ? null : values.toArray(new String[values.size()]);
  }

  /**
   * Sets the query string; its parameters then take the place of the
   * query parameters of the wrapped request.
   */
  public void setQueryString(String pQuery) {
    super.setQueryString(pQuery);
    // Decoded with the request's encoding, or UTF-8 when it has none (see parseQueryString).
    mQueryStringParameters = parseQueryString(pQuery, getCharacterEncoding());
    // For POST, the container's parameters include its old query as well as the body. Any name the
    // new query lacks is copied in; a name in both keeps only the new query's values.
    if (mRequest != null && "POST".equals(mRequest.getMethod())) {
      // form parameters of a POST body stay
      for (Enumeration e = mRequest.getParameterNames(); e.hasMoreElements(); ) {
        String name = (String)e.nextElement();
        if (!mQueryStringParameters.containsKey(name)) {
          List<String> v = new ArrayList<String>();
          // Copied into a new list, so later additions never touch the container's array.
          Collections.addAll(v, mRequest.getParameterValues(name));
          mQueryStringParameters.put(name, v);
        }
      }
    }
  }

  /**
   * Parses "a=1&amp;b=2" into a map of value lists.
   */
  public static Map<String, List<String>> parseQueryString(String pQuery, String pEncoding) {
    Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
    if (pQuery == null)
      return map;
    String enc = pEncoding == null ? "UTF-8" : pEncoding;
    // Empty pairs are skipped, and a pair without "=" gets "". For example, "a=1&&b&a=3" gives a:
    // ["1", "3"] and b: [""].
    for (String pair : pQuery.split("&")) {
      if (pair.length() == 0)
        continue;
      int eq = pair.indexOf('=');
      String name = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      try {
        // URLDecoder turns "+" into a space. A bad "%" escape throws, which leaves the raw text.
        // If only the value fails, the name stays decoded and the value stays raw.
        name = URLDecoder.decode(name, enc);
        value = URLDecoder.decode(value, enc);
      }
      catch (UnsupportedEncodingException | IllegalArgumentException exc) {
        // keep the raw text
      }
      List<String> values = map.get(name);
      if (values == null)
        map.put(name, values = new ArrayList<String>());
      values.add(value);
    }
    return map;
  }

  /**
   * Adds a value to the query parameters of this request, as if it had
   * come in the query string.
   */
  public void addQueryParameter(String pName, String pValue) {
    // Values keep their insertion order, and repeated values pile up.
    if (mAddedQueryParameters == null)
      mAddedQueryParameters = new LinkedHashMap<String, List<String>>();
    List<String> values = mAddedQueryParameters.get(pName);
    if (values == null)
      mAddedQueryParameters.put(pName, values = new ArrayList<String>());
    values.add(pValue);
  }

  /**
   * Adds a parameter both to the query parameters and to the query
   * string of this request, so that URLs built from it carry it.
   */
  public void addURLParameter(String pName, String pValue) {
    addQueryParameter(pName, pValue);
    // Appended to the plain query string, always UTF-8 encoded: "q" and "a b" add "q=a+b".
    String query = super.getQueryString();
    String pair = encode(pName) + '=' + encode(pValue);
    super.setQueryString(query == null || query.length() == 0 ? pair : query + '&' + pair);
  }

  static String encode(String pText) {
    try {
      // Null encodes as "". Java always supports UTF-8, so the catch is not reached in practice.
      return URLEncoder.encode(pText == null ? "" : pText, "UTF-8");
    }
    catch (UnsupportedEncodingException exc) {
      return pText;
    }
  }

  //-------------------------------------
  // rendering parameters

  /**
   * Renders the named parameter: a Servlet value is serviced, any other
   * value is printed. Returns false if there is no such parameter.
   */
  public boolean serviceParameter(String pName, ServletRequest pRequest,
                                  ServletResponse pResponse)
    throws ServletException, IOException
  {
    return renderParameter(getObjectParameter(pName), pRequest, pResponse);
  }

  /**
   * Renders the named parameter of the current frame only.
   */
  public boolean serviceLocalParameter(String pName, ServletRequest pRequest,
                                       ServletResponse pResponse)
    throws ServletException, IOException
  {
    return renderParameter(getLocalParameter(pName), pRequest, pResponse);
  }

  /**
   * Renders the named parameter as serviceParameter does, a value that is
   * not a Servlet being written through the tag converter, if one is given.
   */
  public boolean serviceParameter(String pName, ServletRequest pRequest, ServletResponse pResponse,
                                  atg.droplet.TagConverter pConverter, java.util.Properties pConverterArgs)
    throws ServletException, IOException
  {
    Object value = getObjectParameter(pName);
    // Servlets and nulls skip the converter. A converter that returns null renders "" and still
    // counts as rendered.
    if (pConverter == null || value == null || value instanceof Servlet)
      return renderParameter(value, pRequest, pResponse);
    String text = pConverter.convertObjectToString(this, value, pConverterArgs);
    return renderParameter(text == null ? "" : text, pRequest, pResponse);
  }

  boolean renderParameter(Object pValue, ServletRequest pRequest,
                          ServletResponse pResponse)
    throws ServletException, IOException
  {
    // False means the parameter is absent or hidden.
    if (pValue == null)
      return false;
    if (pValue instanceof Servlet) {
      ((Servlet)pValue).service(pRequest, pResponse);
    }
    else {
      PrintWriter out = pResponse.getWriter();
      // An array prints comma-joined, so {"a", "b"} prints "a,b". Each render is flushed.
      out.print(pValue instanceof String[] ? String.join(",", (String[])pValue) : pValue.toString());
      out.flush();
    }
    return true;
  }

  //-------------------------------------
  // the same, by ParameterName

  public String getParameter(ParameterName pName) { return getParameter(pName.getName()); }
  public Object getObjectParameter(ParameterName pName) { return getObjectParameter(pName.getName()); }
  public Object getLocalParameter(ParameterName pName) { return getLocalParameter(pName.getName()); }
  public void setParameter(ParameterName pName, Object pValue) { setParameter(pName.getName(), pValue); }
  public Object removeParameter(ParameterName pName) { return removeParameter(pName.getName()); }
  public boolean serviceParameter(ParameterName pName, ServletRequest pRequest,
                                  ServletResponse pResponse)
    throws ServletException, IOException
  {
    return serviceParameter(pName.getName(), pRequest, pResponse);
  }
  public boolean serviceLocalParameter(ParameterName pName, ServletRequest pRequest,
                                       ServletResponse pResponse)
    throws ServletException, IOException
  {
    return serviceLocalParameter(pName.getName(), pRequest, pResponse);
  }

  //-------------------------------------
  // URL encoding

  /**
   * Encodes a URL: the session id is added where the session needs it.
   */
  public String encodeURL(String pURL) {
    // Checks for a local URL, adds the session id only when needed and escapes delimiters. No
    // context path is added.
    return encodeURL(pURL, true, true, false, true);
  }

  /**
   * Encodes a URL.
   * @param pURL the URL
   * @param pCheckLocalURL if true, a URL to another host is left alone
   * @param pEncodeSessionId if true, the session id is added where needed
   * @param pForceSessionId if true, the session id is added even when the
   * browser sends the session cookie
   * @param pEscapeDelimiter if true, parameter delimiters of the URL are
   * written as this request's delimiter
   */
  public String encodeURL(String pURL, boolean pCheckLocalURL, boolean pEncodeSessionId,
                          boolean pForceSessionId, boolean pEscapeDelimiter)
  {
    return encodeURL(pURL, pCheckLocalURL, pEncodeSessionId, pForceSessionId,
                     pEscapeDelimiter, true, ENCODE_NONE, false);
  }

  /**
   * Encodes a URL of a page: with pInterpretAbsURIs, an absolute URI is
   * taken from the root of the web application, and gets its context path.
   */
  public String encodeURL(String pURL, boolean pCheckLocalURL, boolean pEncodeSessionId,
                          boolean pForceSessionId, boolean pInterpretAbsURIs, boolean pUseRemap)
  {
    return encodeURL(pURL, pCheckLocalURL, pEncodeSessionId, pForceSessionId, true, true,
                     pInterpretAbsURIs ? ENCODE_CONTEXT_PATH : ENCODE_NONE, pUseRemap);
  }

  /**
   * Encodes a URL; pAddDelimiterParameters tells if the parameters that
   * this request adds to every URL are kept.
   */
  public String encodeURL(String pURL, boolean pCheckLocalURL, boolean pEncodeSessionId,
                          boolean pForceSessionId, boolean pEscapeDelimiter,
                          boolean pAddDelimiterParameters, boolean pUseRemap)
  {
    return encodeURL(pURL, pCheckLocalURL, pEncodeSessionId, pForceSessionId,
                     pEscapeDelimiter, pAddDelimiterParameters, ENCODE_NONE, pUseRemap);
  }

  /**
   * Encodes a URL, with a context path mode (ENCODE_NONE,
   * ENCODE_CONTEXT_PATH or ENCODE_CONTEXT_PATH_ALWAYS).
   */
  public String encodeURL(String pURL, boolean pCheckLocalURL, boolean pEncodeSessionId,
                          boolean pForceSessionId, boolean pEscapeDelimiter,
                          boolean pAddDelimiterParameters, int pContextPathMode)
  {
    return encodeURL(pURL, pCheckLocalURL, pEncodeSessionId, pForceSessionId,
                     pEscapeDelimiter, pAddDelimiterParameters, pContextPathMode, false);
  }

  /**
   * Encodes a URL; all other forms come here. pUseRemap has no effect
   * where no context root remapping is configured.
   */
  public String encodeURL(String pURL, boolean pCheckLocalURL, boolean pEncodeSessionId,
                          boolean pForceSessionId, boolean pEscapeDelimiter,
                          boolean pAddDelimiterParameters, int pContextPathMode,
                          boolean pUseRemap)
  {
    if (pURL == null)
      return null;
    // A URL to another host comes back unchanged: no context path, no added parameters, no session
    // id.
    if (pCheckLocalURL && !isLocalURL(pURL))
      return pURL;
    String url = pURL;
    // Only absolute paths get a context path, and a root context ("") never does. With "/shop",
    // "/cart" becomes "/shop/cart"; "/shop/cart" stays, except under ENCODE_CONTEXT_PATH_ALWAYS,
    // where it becomes "/shop/shop/cart".
    if (url.startsWith("/") && pContextPathMode != ENCODE_NONE) {
      String context = getContextPath();
      if (context != null && context.length() > 0 &&
          (pContextPathMode == ENCODE_CONTEXT_PATH_ALWAYS ||
           !(url.equals(context) || url.startsWith(context + "/"))))
        url = context + url;
    }
    // The added parameters are appended once and then cleared. Only the first URL encoded after
    // addQueryParameter carries them, and getQueryParameterValues no longer returns them.
    if (pAddDelimiterParameters && mAddedQueryParameters != null && !mAddedQueryParameters.isEmpty()) {
      // the parameters added for this URL (addQueryParameter) go into it, once
      StringBuilder added = new StringBuilder(url);
      // Starts the query with "?" when the URL has none yet.
      char sep = (url.indexOf('?') >= 0) ? '&' : '?';
      for (Map.Entry<String, List<String>> entry : mAddedQueryParameters.entrySet()) {
        for (String value : entry.getValue()) {
          added.append(sep).append(encode(entry.getKey())).append('=').append(encode(value));
          sep = '&';
        }
      }
      url = added.toString();
      mAddedQueryParameters = null;
    }
    // Existing "&amp;" is turned back into "&" first, so an escaped URL is not escaped twice:
    // "a?x=1&amp;y=2&z=3" becomes "a?x=1&amp;y=2&amp;z=3". The path before "?" is untouched.
    if (pEscapeDelimiter && isUseXmlParamDelimiter()) {
      int q = url.indexOf('?');
      if (q >= 0)
        url = url.substring(0, q) + url.substring(q).replace("&amp;", "&").replace("&", "&amp;");
    }
    if (pEncodeSessionId) {
      // Here the wrapped request decides on its own, and pForceSessionId plays no part.
      if (mRequest instanceof HttpSessionRequest) {
        // the server's own session tracking adds the id
        url = ((HttpSessionRequest)mRequest).encodeURL(url);
      }
      else if (mResponse != null && mResponse.getResponse() != null) {
        HttpSession session = getSession(false);
        // The id is added only to an existing session, and only when it did not arrive in a
        // cookie, unless it is forced.
        if (session != null && (pForceSessionId || !isRequestedSessionIdFromCookie()))
          url = mResponse.getResponse().encodeURL(url);
      }
    }
    return url;
  }

  /**
   * Returns true if the URL is relative or names the server of this request.
   */
  boolean isLocalURL(String pURL) {
    // A colon before any slash marks a scheme. "/a:b" is local; "mailto:x" is not, since no "//"
    // follows the colon.
    int colon = pURL.indexOf(':');
    int slash = pURL.indexOf('/');
    if (pURL.startsWith("//"))
      return hostOf(pURL.substring(2)).equalsIgnoreCase(String.valueOf(getServerName()));
    if (colon < 0 || (slash >= 0 && slash < colon))
      return true;
    String rest = pURL.substring(colon + 1);
    if (!rest.startsWith("//"))
      return false;
    return hostOf(rest.substring(2)).equalsIgnoreCase(String.valueOf(getServerName()));
  }

  static String hostOf(String pAuthority) {
    // The host ends at the first '/', ':', '?' or '#'; "h.com:80/x" gives "h.com".
    int end = pAuthority.length();
    for (int i = 0; i < pAuthority.length(); i++) {
      char c = pAuthority.charAt(i);
      if (c == '/' || c == ':' || c == '?' || c == '#') {
        end = i;
        break;
      }
    }
    return pAuthority.substring(0, end);
  }

  //-------------------------------------
  // request end

  /**
   * Ends the request: clears the parameter stack.
   */
  public void endRequest() {
    // Only the parameter stacks are cleared; the rest of the state stays until setRequest.
    mFrames.clear();
    mDefaultParameters.clear();
  }

  //-------------------------------------
  // ApplicationLogging, handed to the log of the request

  public boolean isLoggingInfo() { return getLog().isLoggingInfo(); }
  /**
   * These setters change the log object passed to setLog, so the change reaches everything else
   * holding that object.
   */
  public void setLoggingInfo(boolean pLogging) { getLog().setLoggingInfo(pLogging); }
  public boolean isLoggingWarning() { return getLog().isLoggingWarning(); }
  public void setLoggingWarning(boolean pLogging) { getLog().setLoggingWarning(pLogging); }
  public boolean isLoggingError() { return getLog().isLoggingError(); }
  public void setLoggingError(boolean pLogging) { getLog().setLoggingError(pLogging); }
  public boolean isLoggingDebug() { return getLog().isLoggingDebug(); }
  public void setLoggingDebug(boolean pLogging) { getLog().setLoggingDebug(pLogging); }
  public void logInfo(String pMessage) { getLog().logInfo(pMessage); }
  public void logInfo(Throwable pThrowable) { getLog().logInfo(pThrowable); }
  public void logInfo(String pMessage, Throwable pThrowable) { getLog().logInfo(pMessage, pThrowable); }
  public void logWarning(String pMessage) { getLog().logWarning(pMessage); }
  public void logWarning(Throwable pThrowable) { getLog().logWarning(pThrowable); }
  public void logWarning(String pMessage, Throwable pThrowable) { getLog().logWarning(pMessage, pThrowable); }
  public void logError(String pMessage) { getLog().logError(pMessage); }
  public void logError(Throwable pThrowable) { getLog().logError(pThrowable); }
  public void logError(String pMessage, Throwable pThrowable) { getLog().logError(pMessage, pThrowable); }
  public void logDebug(String pMessage) { getLog().logDebug(pMessage); }
  public void logDebug(Throwable pThrowable) { getLog().logDebug(pThrowable); }
  public void logDebug(String pMessage, Throwable pThrowable) { getLog().logDebug(pMessage, pThrowable); }

  public String toString() {
    return "DynamoHttpServletRequest(" + getMethod() + " " + getRequestURIWithQueryString() + ")";
  }
}
