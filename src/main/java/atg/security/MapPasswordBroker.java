package atg.security;

import atg.nucleus.GenericService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A password broker that keeps passwords in a map of alias to password, set through the
 * <code>passwordsTable</code> property.
 */
public class MapPasswordBroker
  extends GenericService
  implements AliasedPasswordBroker
{
  /** Alias to password. */
  private Map mPasswordsTable = new LinkedHashMap();

  /** Replaces the table with a copy of the given map (none if null). */
  public synchronized void setPasswordsTable(Map pTable) {
    // Copying keeps later changes to the caller's map out of the table, and LinkedHashMap keeps
    // the caller's iteration order.
    mPasswordsTable = (pTable == null) ? new LinkedHashMap() : new LinkedHashMap(pTable);
  }

  /** A copy of the table. */
  public synchronized Map getPasswordsTable() {
    // Callers get a copy, so they can change the table only through the synchronized setters.
    return new LinkedHashMap(mPasswordsTable);
  }

  @Override
  public synchronized String getPassword(String pAlias) throws PasswordBrokerException {
    if (pAlias == null)
      throw new PasswordBrokerException("null alias");
    Object password = mPasswordsTable.get(pAlias);
    // A map set through setPasswordsTable may hold non-string values; their toString is returned.
    // An unknown alias gives null, not an exception.
    return (password == null) ? null : password.toString();
  }

  /** Stores (or, with a null password, removes) the password of an alias. */
  @Override
  public synchronized boolean setPassword(String pAlias, String pPassword) throws PasswordBrokerException {
    if (pAlias == null || pAlias.length() == 0)
      throw new PasswordBrokerException("null alias");
    if (pPassword == null)
      mPasswordsTable.remove(pAlias);
    else
      mPasswordsTable.put(pAlias, pPassword);
    // Always true: a store into the map cannot fail.
    return true;
  }
}
