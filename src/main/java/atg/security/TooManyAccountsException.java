package atg.security;

/**
 * Thrown when a listing would return more accounts than the account manager hands out at once.
 */
public class TooManyAccountsException extends SecurityException {
  /**
   * Only a message form: no cause is kept, so the message has to say what went over the limit.
   */
  public TooManyAccountsException(String pDetailMessage) {
    super(pDetailMessage);
  }
}
