package atg.security;

//--------------------------------------------------------------------------
/**
 * The base of the exceptions of the security package: thrown when a
 * security check or a security object cannot do what was asked.
 **/
public
class SecurityException extends Exception {
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Without a message, getMessage returns null.
   */
  public SecurityException() {
  }

  /**
   * Initializes this exception with a message detailing why it was thrown.
   **/
  public SecurityException(String pDetailMessage) {
    super(pDetailMessage);
  }

  /**
   * Initializes this exception with a message and the exception that caused it.
   **/
  public SecurityException(String pDetailMessage, Throwable pCause) {
    // The cause is kept for getCause, so its stack trace is printed after this one.
    super(pDetailMessage, pCause);
  }
}
