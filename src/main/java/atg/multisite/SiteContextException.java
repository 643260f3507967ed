package atg.multisite;

/** Thrown when a site context cannot be made or made current. */
public class SiteContextException extends Exception {

  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * @param pMessage The message that describes this Exception.
   */
  public SiteContextException (String pMessage) {
    // This exception is checked, so callers must catch it or declare it.
    super (pMessage);
  }

  /**
   * @param pMessage The message that describes this Exception.
   * @param pThrowable An underlying cause of the Exception.
   */
  public SiteContextException (String pMessage, Throwable pThrowable) {
    // The cause is kept, so getCause and stack traces still show the underlying failure.
    super (pMessage, pThrowable);
  }
}
