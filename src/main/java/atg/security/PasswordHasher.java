package atg.security;

/**
 * Turns passwords into the form they are stored in, and checks a password against a stored form.
 */
public interface PasswordHasher {
  /** The stored form of a password. */
  public String encryptPassword(String pPassword);

  /**
   * Whether <code>pPassword</code> is the password whose stored form is <code>pEncrypted</code>.
   * <code>pKey</code> is the key the login was made with (see {@link #getPasswordHashKey}).
   */
  public boolean checkPassword(String pPassword, String pEncrypted, Object pKey);

  /** A key a client may use to pre-hash a password for login, or null. */
  public Object getPasswordHashKey();

  /** The hasher that checks passwords given at login (usually this one). */
  public PasswordHasher getLoginPasswordHasher();
}
