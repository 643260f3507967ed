package atg.security;

/**
 * Thrown when an account is created under a name that is already taken.
 */
public class AccountExistsException extends SecurityException {
  public AccountExistsException(String pAccountName) {
    // The message is the account name alone.
    super(pAccountName);
  }
}
