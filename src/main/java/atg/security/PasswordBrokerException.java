package atg.security;

/**
 * Thrown when a password broker cannot read or store a password.
 */
public class PasswordBrokerException extends Exception
{
  public PasswordBrokerException(String pMessage) {
    super(pMessage);
  }

  /**
   * The message becomes the cause's toString, so the cause text is still reported.
   */
  public PasswordBrokerException(Throwable pCause) {
    super(pCause);
  }
}
