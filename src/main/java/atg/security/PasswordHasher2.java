package atg.security;

/**
 * A password hasher whose stored form may depend on the login as well (for example a salt
 * derived from it).
 */
public interface PasswordHasher2 extends PasswordHasher {
  /** The stored form of the password of <code>pLogin</code>. */
  public String encryptPassword(String pLogin, String pPassword);

  /** Whether <code>pPassword</code> of <code>pLogin</code> matches the stored form. */
  public boolean checkPassword(String pLogin, String pPassword, String pEncrypted, Object pKey);
}
