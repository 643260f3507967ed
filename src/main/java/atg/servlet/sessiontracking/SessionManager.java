package atg.servlet.sessiontracking;

import atg.nucleus.GenericContext;
import atg.servlet.HttpSessionRequest;
import atg.servlet.minimal.WebApplicationInterface;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

/**
 * The server's own session tracking, for requests that no servlet
 * container tracks: it makes sessions (SessionData), finds the session of
 * a request by the session cookie or by the session id in the URL
 * (";jsessionid=..."), counts the sessions and ends the ones that have
 * been idle too long (performInvalidation). Sessions are bound into this
 * context under their ids.
 *
 * @beaninfo
 *   description: Tracks sessions by cookie or URL
 */
public class SessionManager extends GenericContext
  implements HttpSessionContext, SessionDataContainer
{
  public static String CLASS_VERSION =
    "$Id$";

  /** What comes before the session id in a URL */
  public static final String URL_SESSIONID_SPECIFIER = ";jsessionid=";

  /**
   * Sessions by id; the map is concurrent so lookups need no lock, while the counters below are
   * changed only under synchronized(this).
   */
  final Map<String, SessionData> mSessions = new ConcurrentHashMap<String, SessionData>();
  SessionIdGenerator mSessionIdGenerator;
  String mSessionCookieName = "JSESSIONID";
  String mSessionCookiePath = "/";
  String mSessionCookieDomain;
  String mSessionCookieComment;
  int mSessionCookieMaxAge = -1;
  boolean mSessionCookieSecure;
  String mSessionURLName = "jsessionid";
  boolean mUsingCookies = true;
  boolean mUsingURL = true;
  boolean mSessionTrackingActive = true;
  boolean mResendCookie;
  boolean mRemoveSessionCookieOnInvalidate = true;
  boolean mURLProtocolSwitchRewritingActive;
  boolean mObserveWebAppTimeouts = true;
  String[] mNoURLBrowserTypes;
  String mSiteHttpServerName;
  /**
   * Default 30 minutes: 30 * 60 * 1000 = 1,800,000 ms.
   */
  long mGlobalMaxInactiveIntervalMillis = 30 * 60 * 1000L;
  long mSessionInvalidationTime;
  int mCreatedSessionCount;
  int mCreatedExtendedSessionCount;
  int mInvalidatedSessionCount;
  int mSwappedSessionCount;
  int mSessionAccessCount;

  public SessionManager() {
    super(false);
  }

  //-------------------------------------
  // properties

  public void setSessionIdGenerator(SessionIdGenerator pGenerator) { mSessionIdGenerator = pGenerator; }
  public SessionIdGenerator getSessionIdGenerator() { return mSessionIdGenerator; }
  public void setSessionCookieName(String pName) { mSessionCookieName = pName; }
  public String getSessionCookieName() { return mSessionCookieName; }
  /** Returns the cookie name for the request (the same for every request here). */
  public String getSessionCookieName(HttpServletRequest pRequest) { return mSessionCookieName; }
  public void setSessionCookiePath(String pPath) { mSessionCookiePath = pPath; }
  public String getSessionCookiePath() { return mSessionCookiePath; }
  public void setSessionCookieDomain(String pDomain) { mSessionCookieDomain = pDomain; }
  public String getSessionCookieDomain() { return mSessionCookieDomain; }
  public void setSessionCookieComment(String pComment) { mSessionCookieComment = pComment; }
  public String getSessionCookieComment() { return mSessionCookieComment; }
  public void setSessionCookieMaxAge(int pMaxAge) { mSessionCookieMaxAge = pMaxAge; }
  public int getSessionCookieMaxAge() { return mSessionCookieMaxAge; }
  public void setSessionCookieSecure(boolean pSecure) { mSessionCookieSecure = pSecure; }
  public boolean getSessionCookieSecure() { return mSessionCookieSecure; }
  public void setSessionURLName(String pName) { mSessionURLName = pName; }
  public String getSessionURLName() { return mSessionURLName; }
  public void setUsingCookies(boolean pUsing) { mUsingCookies = pUsing; }
  public boolean isUsingCookies() { return mUsingCookies; }
  public void setUsingURL(boolean pUsing) { mUsingURL = pUsing; }
  public boolean isUsingURL() { return mUsingURL; }
  public void setSessionTrackingActive(boolean pActive) { mSessionTrackingActive = pActive; }
  public boolean isSessionTrackingActive() { return mSessionTrackingActive; }
  public void setResendCookie(boolean pResend) { mResendCookie = pResend; }
  public boolean isResendCookie() { return mResendCookie; }
  public void setRemoveSessionCookieOnInvalidate(boolean pRemove) { mRemoveSessionCookieOnInvalidate = pRemove; }
  public boolean getRemoveSessionCookieOnInvalidate() { return mRemoveSessionCookieOnInvalidate; }
  public void setURLProtocolSwitchRewritingActive(boolean pActive) { mURLProtocolSwitchRewritingActive = pActive; }
  public boolean isURLProtocolSwitchRewritingActive() { return mURLProtocolSwitchRewritingActive; }
  public void setObserveWebAppTimeouts(boolean pObserve) { mObserveWebAppTimeouts = pObserve; }
  public boolean isObserveWebAppTimeouts() { return mObserveWebAppTimeouts; }
  /** Browser types that get no session id in URLs */
  public void setNoURLBrowserTypes(String[] pTypes) { mNoURLBrowserTypes = pTypes; }
  public String[] getNoURLBrowserTypes() { return mNoURLBrowserTypes; }
  public void setSiteHttpServerName(String pName) { mSiteHttpServerName = pName; }
  public String getSiteHttpServerName() { return mSiteHttpServerName; }
  /**
   * Multiplying by the long 1000L keeps large values from overflowing int; the getter truncates,
   * so 1,500 ms would read back as 1 second.
   */
  public void setGlobalMaxInactiveIntervalSeconds(int pSeconds) { mGlobalMaxInactiveIntervalMillis = pSeconds * 1000L; }
  public int getGlobalMaxInactiveIntervalSeconds() { return (int)(mGlobalMaxInactiveIntervalMillis / 1000); }
  public long getGlobalMaxInactiveIntervalMillis() { return mGlobalMaxInactiveIntervalMillis; }
  /** How long the last invalidation check took, in milliseconds */
  public long getSessionInvalidationTime() { return mSessionInvalidationTime; }
  public void setSessionInvalidationTime(long pTime) { mSessionInvalidationTime = pTime; }
  public void setSessionIdAddress(InetAddress pAddress) {
    if (mSessionIdGenerator != null)
      mSessionIdGenerator.setSessionIdAddress(pAddress);
  }
  public void setSessionIdPort(int pPort) {
    if (mSessionIdGenerator != null)
      mSessionIdGenerator.setSessionIdPort(pPort);
  }
  public InetAddress getSessionIdAddress() {
    return mSessionIdGenerator == null ? null : mSessionIdGenerator.getSessionIdAddress();
  }
  public int getSessionIdPort() {
    return mSessionIdGenerator == null ? 0 : mSessionIdGenerator.getSessionIdPort();
  }
  public InetAddress getLocalHost() {
    return mSessionIdGenerator == null ? null : mSessionIdGenerator.getLocalHost();
  }
  /**
   * The counters are read under the same lock that guards their ++, which is not atomic.
   */
  public synchronized int getCreatedSessionCount() { return mCreatedSessionCount; }
  public synchronized int getCreatedExtendedSessionCount() { return mCreatedExtendedSessionCount; }
  public synchronized int getInvalidatedSessionCount() { return mInvalidatedSessionCount; }
  public synchronized int getSwappedSessionCount() { return mSwappedSessionCount; }
  public synchronized int getSessionAccessCount() { return mSessionAccessCount; }
  public int getValidSessionCount() { return mSessions.size(); }
  public int getResidentSessionCount() { return mSessions.size(); }

  //-------------------------------------
  // HttpSessionContext

  public HttpSession getSession(String pSessionId) {
    return pSessionId == null ? null : mSessions.get(pSessionId);
  }
  public Enumeration getIds() {
    // Copies the ids, so the enumeration is a snapshot unaffected by sessions made or ended
    // afterwards.
    return new Vector<String>(mSessions.keySet()).elements();
  }
  /** Returns the session whose id is the string form of pId. */
  public HttpSession getSession(Object pId) {
    return pId == null ? null : getSession(pId.toString());
  }

  /**
   * Returns the session of the web application within the parent
   * session, making it if pCreate is set.
   */
  public HttpSession getSession(ParentSessionData pParent, WebApplicationInterface pApplication, boolean pCreate) {
    String name = pApplication.getWebApplicationName();
    HttpSession child = pParent.getChildSession(name);
    // A child is replaced only when it is missing or an invalid SessionData and pCreate is set; a
    // child of another HttpSession type is never replaced.
    if ((child == null || (child instanceof SessionData && !((SessionData)child).isValid())) && pCreate) {
      // The child carries the parent's id.
      SessionData data = new SessionData(pParent, this, pParent.getId(), false);
      data.setWebApplicationName(name);
      Integer timeout = pApplication.getSessionConfigTimeout();
      if (timeout != null && mObserveWebAppTimeouts)
        data.setMaxInactiveInterval(timeout.intValue() * 60);
      data.setDistributable(pApplication.isDistributable());
      pParent.setChildSession(name, data);
      synchronized (this) {
        mCreatedExtendedSessionCount++;
      }
      child = data;
    }
    return child;
  }

  /**
   * Ends the sessions that the web application has within the parent
   * sessions (the application is going away).
   */
  public void removeWebAppSessions(WebApplicationInterface pApplication) {
    String name = pApplication.getWebApplicationName();
    // Walks a copy of the sessions, so changes to the map during the loop do not disturb it.
    for (SessionData session : new ArrayList<SessionData>(mSessions.values())) {
      if (session instanceof ParentSessionData) {
        HttpSession child = ((ParentSessionData)session).getChildSession(name);
        if (child instanceof SessionData)
          ((SessionData)child).invalidate(false);
      }
    }
  }

  /**
   * Returns true if a link to the URL should carry the session id: the
   * session travels in URLs, and the URL stays on this host or shares
   * the session.
   */
  public boolean shouldEncodeURL(String pURL, HttpServletRequest pRequest) {
    // A URL that already has ";jsessionid=" is left alone so the id is not added twice.
    if (!mUsingURL || pURL == null || pURL.indexOf(URL_SESSIONID_SPECIFIER) >= 0)
      return false;
    // A switch of scheme (say http to https) carries the id only when protocol switch rewriting is
    // on.
    if (isProtocolSwitch(pURL, pRequest) && !mURLProtocolSwitchRewritingActive)
      return false;
    // Another host gets the id only if isSharedSessionOutlink accepts the URL.
    return isSameHost(pURL, pRequest) || isSharedSessionOutlink(pURL);
  }

  /** The same rule for redirects. */
  public boolean shouldEncodeRedirectURL(String pURL, HttpServletRequest pRequest) {
    return shouldEncodeURL(pURL, pRequest);
  }

  /** Returns the valid sessions. */
  public Enumeration listValidSessions() {
    return new Vector<SessionData>(mSessions.values()).elements();
  }
  /** Returns the sessions held in memory (here, all valid ones). */
  public Enumeration listResidentSessions() {
    return listValidSessions();
  }

  //-------------------------------------
  // making and finding sessions

  /**
   * Returns a new session id.
   */
  public String generateSessionId() {
    byte[] id;
    if (mSessionIdGenerator != null) {
      id = mSessionIdGenerator.generateSessionId();
    }
    else {
      // Without a generator the id is 16 random bytes, so 32 hex characters.
      id = new byte[16];
      new java.security.SecureRandom().nextBytes(id);
    }
    StringBuilder buf = new StringBuilder(id.length * 2);
    for (byte b : id)
      buf.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
    return buf.toString().toUpperCase(Locale.ENGLISH);
  }

  /**
   * Makes the object of a new session; subclasses make their own kind.
   */
  protected SessionData createSessionData(String pSessionId) {
    // Top-level sessions are parent sessions that can hold one child session per web application.
    return new ParentSessionData(this, this, pSessionId, false, false);
  }

  /** Makes a new session with a new id. */
  public SessionData createNewSession() {
    return createNewSession(generateSessionId());
  }

  /**
   * Makes a new session with the given id and binds it.
   */
  public SessionData createNewSession(String pSessionId) {
    SessionData session = createSessionData(pSessionId);
    // Converts milliseconds to seconds: 1,800,000 gives 1800.
    session.setMaxInactiveInterval((int)(mGlobalMaxInactiveIntervalMillis / 1000));
    // The session is in the map before it is bound; put replaces any session already under this
    // id.
    mSessions.put(pSessionId, session);
    synchronized (this) {
      mCreatedSessionCount++;
    }
    sessionBound(session);
    if (isLoggingDebug())
      logDebug("created session " + pSessionId);
    return session;
  }

  /**
   * Returns the valid session with the id, recording an access; null if
   * there is none.
   */
  public SessionData accessSessionData(String pSessionId) {
    SessionData session = pSessionId == null ? null : mSessions.get(pSessionId);
    // An id that names no session, or an invalid one, yields null without recording an access.
    if (session == null || !session.isValid())
      return null;
    session.access();
    // Once a session is found by its id it no longer counts as new.
    session.setNotNew();
    return session;
  }

  /**
   * Returns the session id the request carries in its cookie, or null.
   */
  public String extractCookieSessionId(HttpServletRequest pRequest, HttpServletResponse pResponse,
                                       SessionRequestBuilder pBuilder)
  {
    Cookie[] cookies = pRequest.getCookies();
    if (cookies != null) {
      for (Cookie c : cookies) {
        // The first cookie with the session cookie name wins; later ones with the same name are
        // ignored.
        if (mSessionCookieName.equals(c.getName())) {
          if (pBuilder != null)
            pBuilder.setFromCookie(true);
          return c.getValue();
        }
      }
    }
    return null;
  }

  /**
   * Returns the session id the request carries in its URL, or null.
   */
  public String extractURLSessionId(HttpServletRequest pRequest, SessionRequestBuilder pBuilder) {
    String uri = pRequest.getRequestURI();
    // Built from sessionURLName; getRequestURI holds no query string, so the id runs to the next
    // ';' or the end, e.g. "/a;jsessionid=AB12;x=1" gives "AB12".
    String spec = ";" + mSessionURLName + "=";
    int i = uri == null ? -1 : uri.indexOf(spec);
    if (i < 0)
      return null;
    int end = uri.indexOf(';', i + spec.length());
    if (pBuilder != null)
      pBuilder.setFromURL(true);
    return uri.substring(i + spec.length(), end < 0 ? uri.length() : end);
  }

  /**
   * Finds (or, if pCreate, makes) the session of the request and returns
   * a request whose getSession gives it, or the request as it was if it
   * has no session.
   */
  public HttpServletRequest serviceSessionRequest(HttpServletRequest pRequest,
                                                  HttpServletResponse pResponse, boolean pCreate)
  {
    SessionRequestBuilderImpl builder = new SessionRequestBuilderImpl(this, pRequest, pResponse);
    analyzeSessionRequest(pRequest, pResponse, builder, pCreate);
    // The request is returned unwrapped only when it has no session and none is to be made.
    return builder.getSession(false) == null && !pCreate ? pRequest : builder;
  }

  /**
   * Looks for the request's session id in the cookie, then in the URL,
   * and gives the builder the session it names.
   */
  public void analyzeSessionRequest(HttpServletRequest pRequest, HttpServletResponse pResponse,
                                    SessionRequestBuilder pBuilder, boolean pCreate)
  {
    // With tracking off the builder gets nothing, not even the requested id.
    if (!mSessionTrackingActive)
      return;
    // The cookie takes precedence; the URL is read only when no cookie id was found.
    String id = mUsingCookies ? extractCookieSessionId(pRequest, pResponse, pBuilder) : null;
    if (id == null && mUsingURL)
      id = extractURLSessionId(pRequest, pBuilder);
    // The requested id is recorded even when it names no live session.
    pBuilder.setRequestedSessionId(id);
    SessionData session = accessSessionData(id);
    if (session != null) {
      synchronized (this) {
        mSessionAccessCount++;
      }
      // A session id arriving in a cookie shows the browser takes cookies.
      if (pBuilder.isFromCookie()) {
        session.setUsingCookies(true);
        session.setCookieSupported(true);
        session.setCookieSupportDetermined(true);
      }
      else if (pBuilder.isFromURL()) {
        session.setUsingUrlRewriting(true);
      }
      // Resends the cookie on every access to a found session.
      if (mResendCookie && mUsingCookies)
        sendSessionIdAsCookie(session.getId(), pResponse);
    }
    // A null session is passed on when none was found.
    pBuilder.setSessionData(session);
  }

  /**
   * Called by the request when it needs a new session.
   */
  SessionData newSessionFor(HttpServletRequest pRequest, HttpServletResponse pResponse) {
    SessionData session = createNewSession();
    if (mUsingCookies)
      sendSessionIdAsCookie(session.getId(), pResponse);
    // A new session may use URL rewriting until a later request shows cookies work.
    session.setUsingUrlRewriting(mUsingURL);
    return session;
  }

  /**
   * Writes the session cookie.
   */
  public void sendSessionIdAsCookie(String pSessionId, HttpServletResponse pResponse) {
    Cookie cookie = new Cookie(mSessionCookieName, pSessionId);
    if (mSessionCookiePath != null)
      cookie.setPath(mSessionCookiePath);
    if (mSessionCookieDomain != null)
      cookie.setDomain(mSessionCookieDomain);
    if (mSessionCookieComment != null)
      cookie.setComment(mSessionCookieComment);
    // The default -1 makes a cookie the browser drops when it closes; 0 would delete it.
    cookie.setMaxAge(mSessionCookieMaxAge);
    cookie.setSecure(mSessionCookieSecure);
    pResponse.addCookie(cookie);
  }

  /**
   * Ends the session of the request.
   */
  public void invalidateSession(HttpSessionRequest pRequest) {
    HttpSession session = pRequest.getSession(false);
    if (session != null)
      session.invalidate();
  }

  /**
   * Returns true if a link to the URL may carry this server's session
   * id; none may here, subclasses name the URLs that share sessions.
   */
  public boolean isSharedSessionOutlink(String pURL) {
    return false;
  }

  /** Returns true if the URL has no scheme and host. */
  public boolean isRelativeURL(String pURL) {
    int colon = pURL.indexOf(':');
    int slash = pURL.indexOf('/');
    return !pURL.startsWith("//") && (colon < 0 || (slash >= 0 && slash < colon));
  }

  /** Returns true if the URL names the host of the request. */
  public boolean isSameHost(String pURL, HttpServletRequest pRequest) {
    if (isRelativeURL(pURL))
      return true;
    int start = pURL.indexOf("//") + 2;
    int end = start;
    while (end < pURL.length() && "/:?#".indexOf(pURL.charAt(end)) < 0)
      end++;
    return pURL.substring(start, end).equalsIgnoreCase(pRequest.getServerName());
  }

  /** Returns true if the URL goes to another scheme than the request's. */
  public boolean isProtocolSwitch(String pURL, HttpServletRequest pRequest) {
    if (isRelativeURL(pURL))
      return false;
    return !pURL.regionMatches(true, 0, pRequest.getScheme() + ":", 0, pRequest.getScheme().length() + 1);
  }

  /** Removes ";name=value" URL arguments from a URL. */
  public String removeURLArgument(String pURL) {
    int semi = pURL.indexOf(';');
    if (semi < 0)
      return pURL;
    int q = pURL.indexOf('?', semi);
    // Cuts from the first ';' to the '?': "/a;jsessionid=X?q=1" gives "/a?q=1", and "/a;x#f" gives
    // "/a".
    return pURL.substring(0, semi) + (q < 0 ? "" : pURL.substring(q));
  }

  //-------------------------------------
  // invalidation

  /**
   * Ends the sessions that have been idle too long.
   */
  public void performInvalidation() {
    // The same start time judges idleness for every session and times the pass.
    long start = System.currentTimeMillis();
    // Iterates over a copy, so sessions leaving the map during the pass do not disturb the loop.
    List<SessionData> sessions = new ArrayList<SessionData>(mSessions.values());
    for (SessionData session : sessions) {
      try {
        if (session.invalidate(start) && isLoggingDebug())
          logDebug("session " + session.getId() + " timed out");
      }
      catch (RuntimeException exc) {
        reportSessionDataError(session, exc);
      }
    }
    mSessionInvalidationTime = System.currentTimeMillis() - start;
  }

  //-------------------------------------
  // SessionDataContainer

  public void notifySessionSwappedOut(SessionData pSession) {
    synchronized (this) {
      mSwappedSessionCount++;
    }
  }
  public void notifySessionSwappedIn(SessionData pSession) {
    synchronized (this) {
      mSwappedSessionCount--;
    }
    pSession.notifyActivationListeners();
  }
  public void notifySessionInvalidated(SessionData pSession) {
    // remove(id, session) acts only while the id still maps to this very session, so a newer
    // session with the same id is kept and the count and unbinding happen once.
    if (mSessions.remove(pSession.getId(), pSession)) {
      synchronized (this) {
        mInvalidatedSessionCount++;
      }
      sessionUnbound(pSession);
    }
  }
  public void notifySessionAccessed(SessionData pSession) {
  }
  public void notifyAllSessionsUnbound() {
    // Walks a copy because ending sessions changes the map.
    for (SessionData session : new ArrayList<SessionData>(mSessions.values()))
      session.invalidate(false);
  }
  public void sessionBound(SessionData pSession) {
    putElement(pSession.getId(), pSession);
    pSession.sessionBound(this);
  }
  public void sessionUnbound(SessionData pSession) {
    pSession.sessionUnbound(this);
    // The context entry is removed only if it is still this session, not a later one bound under
    // the same id.
    if (getElement(pSession.getId()) == pSession)
      removeElement(pSession.getId());
  }
  public void reportSessionDataError(SessionData pSessionData, Throwable pThrowable) {
    if (isLoggingError())
      logError("error in session " + pSessionData.getId(), pThrowable);
  }
  public void reportSessionDataError(SessionData pSessionData, String pMessage) {
    if (isLoggingError())
      logError("error in session " + pSessionData.getId() + ": " + pMessage);
  }

  /** Ends every session when the manager stops. */
  public void doStopService() throws atg.nucleus.ServiceException {
    // Sessions are ended before the context itself stops.
    notifyAllSessionsUnbound();
    super.doStopService();
  }
}
