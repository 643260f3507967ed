package atg.security;

/**
 * Keeps passwords under aliases, so that a configuration can name an alias
 * instead of holding the password itself.
 */
public interface AliasedPasswordBroker
{
  /**
   * Returns the password stored under the alias, or null if there is none.
   */
  public String getPassword(String pAlias) throws PasswordBrokerException;

  /**
   * Stores a password under the alias.
   *
   * @return true if the password was stored
   */
  public boolean setPassword(String pAlias, String pPassword) throws PasswordBrokerException;
}
