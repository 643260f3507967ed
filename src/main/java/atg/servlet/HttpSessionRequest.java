package atg.servlet;

import javax.servlet.http.HttpSession;

/**
 * The part of a request that deals with its session: it hands out the
 * session and adds the session id to URLs where the browser does not
 * return the session cookie.
 */
public interface HttpSessionRequest
{
  /**
   * Fields of an interface are implicitly static and final, so this one cannot be reassigned.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns the session, creating it if needed. */
  public HttpSession getSession();

  /** Returns the session; if pCreate is false, null when there is none. */
  public HttpSession getSession(boolean pCreate);

  /** Adds the session id to a URL where needed. */
  public String encodeURL(String pURL);

  /** Adds the session id to a redirect URL where needed. */
  public String encodeRedirectURL(String pURL);
}
