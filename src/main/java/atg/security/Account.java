package atg.security;

import java.util.Iterator;
import java.util.Map;

/**
 * An account kept by an {@link AccountManager}: a user, group or privilege with a name,
 * string attributes and the groups it belongs to.
 */
public interface Account extends AccountTypes {
  /** The manager that keeps this account. */
  public AccountManager getAccountManager();

  /** The unique name of the account. */
  public String getAccountName();

  /** One of the <code>TYPE_</code> constants of {@link AccountTypes}. */
  public int getAccountType();

  /** The value of one attribute, or null. */
  public String getAttribute(String pAttributeName);

  /** A copy of all attributes, name to value. */
  public Map getAttributes();

  /** Sets one attribute; a null value removes it. */
  public void setAttribute(String pAttributeName, String pNewValue)
    throws InvalidAttributeException;

  /** Replaces all attributes with the given ones. */
  public void setAttributes(Map pNewAttributes)
    throws InvalidAttributeException;

  /** The names of the groups this account belongs to directly. */
  public Iterator listGroups();

  /** Makes this account a member of the named group. */
  public void addGroup(String pNewGroupName)
    throws NoSuchAccountException, PermissionDeniedException;

  /** Replaces the groups of this account. */
  public void setGroups(String[] pNewGroups)
    throws NoSuchAccountException, PermissionDeniedException;

  /** Takes this account out of the named group. */
  public void removeGroup(String pGroupName)
    throws NoSuchAccountException, PermissionDeniedException;

  /** The names of the accounts that belong directly to this account. */
  public Iterator listMembers();
}
