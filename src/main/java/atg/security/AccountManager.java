package atg.security;

import java.util.Iterator;
import java.util.Map;

/**
 * Keeps accounts (users, groups, privileges). An account manager is also the user authority
 * whose personae stand for its accounts.
 */
public interface AccountManager extends UserAuthority, AccountTypes {
  /** The names of all accounts whose type is in the bit mask <code>pType</code>. */
  public Iterator listAccounts(int pType) throws TooManyAccountsException;

  /**
   * The names of the accounts of the given types whose name matches <code>pPattern</code>,
   * where <code>*</code> matches any run of characters and <code>?</code> one character.
   */
  public Iterator listMatchingAccounts(String pPattern, int pType) throws TooManyAccountsException;

  /** The named account, or null. */
  public Account getAccount(String pAccountName);

  /** Creates an account. */
  public Account createAccount(String pAccountName, int pType, Map pAttributes)
    throws AccountExistsException, InvalidAttributeException, PermissionDeniedException;

  /** Removes an account and its group memberships. */
  public void removeAccount(String pAccountName)
    throws NoSuchAccountException, PermissionDeniedException;

  /** The attribute holding the description of a group or privilege. */
  public String getDescriptionAttribute();

  /** The attribute holding the first name of a user. */
  public String getFirstNameAttribute();

  /** The attribute holding the last name of a user. */
  public String getLastNameAttribute();

  /** The attribute holding the (hashed) password of a user. */
  public String getPasswordAttribute();

  /** The attribute naming the hasher a password was hashed with. */
  public String getPasswordHasherAttribute();

  /** The hasher passwords are stored with, or null for plain passwords. */
  public PasswordHasher getPasswordHasher();
}
