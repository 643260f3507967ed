package atg.servlet.sessiontracking;

import atg.naming.NameContext;
import atg.servlet.DynamoHttpServletRequest;

import javax.servlet.http.HttpSession;

/**
 * The session manager that ServletUtil.getSessionManager() hands out: it
 * makes and finds the name contexts of sessions.
 */
public interface DynamoSessionManager
{
  /**
   * Being an interface field, this is seen by every implementing class that does not declare its
   * own CLASS_VERSION.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns the name context of the session, making it if needed. */
  public NameContext getSessionContext(HttpSession pSession);

  /** Returns the number of session contexts made. */
  public int getSessionCount();

  /** Restores the saved state of the request's session after a failover. */
  public void restoreSessionData(DynamoHttpServletRequest pRequest);
}
