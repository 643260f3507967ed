package atg.security;

/**
 * Thrown when an account named in a call does not exist.
 */
public class NoSuchAccountException extends SecurityException {
  /**
   * The account name becomes the message, so a handler can report which account was missing.
   */
  public NoSuchAccountException(String pAccountName) {
    super(pAccountName);
  }
}
