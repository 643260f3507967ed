package atg.security;

/**
 * Gives the salt a login's password was hashed with.
 */
public interface SaltFetcher {
  /** The salt for the login, or null if there is none. */
  public byte[] getSalt(String pLogin);
}
