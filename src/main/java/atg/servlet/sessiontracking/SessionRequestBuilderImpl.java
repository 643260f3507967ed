package atg.servlet.sessiontracking;

import atg.servlet.HttpSessionRequest;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The request that a SessionManager hands on: its session is the one the
 * manager found for it (by cookie or URL), or one the manager makes when
 * the request asks for a session.
 */
public class SessionRequestBuilderImpl extends HttpServletRequestWrapper
  implements SessionRequestBuilder, HttpSessionRequest
{
  public static String CLASS_VERSION =
    "$Id$";

  SessionManager mManager;
  HttpServletResponse mResponse;
  SessionData mSessionData;
  String mRequestedSessionId;
  boolean mFromCookie;
  boolean mFromURL;

  public SessionRequestBuilderImpl(SessionManager pManager, HttpServletRequest pRequest,
                               HttpServletResponse pResponse)
  {
    super(pRequest);
    mManager = pManager;
    mResponse = pResponse;
  }

  public void setSessionData(SessionData pSession) { mSessionData = pSession; }
  public SessionData getSessionData() { return mSessionData; }
  public void setRequestedSessionId(String pId) { mRequestedSessionId = pId; }
  public String getRequestedSessionId() { return mRequestedSessionId; }
  public void setFromCookie(boolean pFromCookie) { mFromCookie = pFromCookie; }
  public boolean isFromCookie() { return mFromCookie; }
  public void setFromURL(boolean pFromURL) { mFromURL = pFromURL; }
  public boolean isFromURL() { return mFromURL; }

  public boolean isRequestedSessionIdFromCookie() { return mFromCookie; }
  public boolean isRequestedSessionIdFromURL() { return mFromURL; }
  public boolean isRequestedSessionIdFromUrl() { return mFromURL; }
  public boolean isRequestedSessionIdValid() {
    // This is true only when the session is still valid and is the one the request named. A
    // session made later for this request counts only if its id equals the requested id.
    return mSessionData != null && mSessionData.isValid() && mSessionData.getId().equals(mRequestedSessionId);
  }

  public HttpSession getSession() {
    return getSession(true);
  }

  /**
   * Returns the request's session; makes one if pCreate is set and there
   * is no valid one.
   */
  public HttpSession getSession(boolean pCreate) {
    // A session that was found but has since been invalidated is replaced, not returned. With
    // pCreate false, an invalid session gives null rather than a dead session object.
    if ((mSessionData == null || !mSessionData.isValid()) && pCreate)
      mSessionData = mManager.newSessionFor((HttpServletRequest)getRequest(), mResponse);
    return mSessionData != null && mSessionData.isValid() ? mSessionData : null;
  }

  /** Adds the session id to a URL if the session travels in URLs. */
  public String encodeURL(String pURL) {
    // No id is added when the session does not use URL rewriting, when the cookie already carried
    // the id on this request, or when the manager declines this URL.
    if (mSessionData == null || !mSessionData.isValid() || !mSessionData.isUsingUrlRewriting() ||
        mFromCookie || !mManager.shouldEncodeURL(pURL, this))
      return pURL;
    int q = pURL.indexOf('?');
    int hash = pURL.indexOf('#');
    // The id goes in as a path parameter before the query or fragment. For example, "a.jsp?x=1"
    // becomes "a.jsp;<name>=<id>?x=1", and "a.jsp#top" becomes "a.jsp;<name>=<id>#top".
    int cut = q >= 0 ? q : hash >= 0 ? hash : pURL.length();
    return pURL.substring(0, cut) + ";" + mManager.getSessionURLName() + "=" + mSessionData.getId() +
      pURL.substring(cut);
  }

  public String encodeRedirectURL(String pURL) {
    return encodeURL(pURL);
  }
}
