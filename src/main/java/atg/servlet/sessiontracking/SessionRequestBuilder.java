package atg.servlet.sessiontracking;

import javax.servlet.http.HttpSession;

/**
 * What a SessionManager learns about a request's session while it
 * analyzes the request: where the session id came from, the id asked for
 * and the session found.
 */
public interface SessionRequestBuilder
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * These are set by the SessionManager while it analyzes the request, and read back by whoever
   * handles the request afterwards.
   */
  public void setSessionData(SessionData pSession);
  public SessionData getSessionData();
  /**
   * The requested id can differ from the id of the session found, or name no session at all.
   */
  public void setRequestedSessionId(String pId);
  public String getRequestedSessionId();
  public void setFromCookie(boolean pFromCookie);
  public boolean isFromCookie();
  public void setFromURL(boolean pFromURL);
  public boolean isFromURL();

  /** Returns the session; makes one if pCreate is set and there is none. */
  public HttpSession getSession(boolean pCreate);
}
