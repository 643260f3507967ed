package atg.servlet;

/**
 * Thrown when the name context of a session is asked for before the
 * session tracking of the request has set it up.
 */
public class NameContextNotInitializedException extends Exception
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Checked, so callers of getNameContextId must handle a request that has no session yet.
   */
  public NameContextNotInitializedException(String pMessage) {
    super(pMessage);
  }
}
