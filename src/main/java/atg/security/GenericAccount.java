package atg.security;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An account held in memory by a {@link GenericAccountManager}. Group names are checked
 * against the manager: a group must exist and be a group or privilege account, and an account
 * may not end up (directly or through other groups) in itself.
 */
public class GenericAccount implements Account {
  private AccountManager mAccountManager;
  private String mAccountName;
  private int mAccountType;
  /** Attribute name to value. */
  private Map mAttributes = new HashMap();
  /** Names of the groups this account belongs to directly. */
  private List mGroups = new ArrayList();

  public GenericAccount(AccountManager pAccountManager, String pAccountName, int pType) {
    mAccountManager = pAccountManager;
    mAccountName = pAccountName;
    mAccountType = pType;
  }

  @Override
  public AccountManager getAccountManager() {
    return mAccountManager;
  }

  @Override
  public String getAccountName() {
    return mAccountName;
  }

  @Override
  public int getAccountType() {
    return mAccountType;
  }

  @Override
  public synchronized String getAttribute(String pAttributeName) {
    return (String)mAttributes.get(pAttributeName);
  }

  @Override
  public synchronized Map getAttributes() {
    // Returns a copy, so callers cannot change the stored attributes through it.
    return new HashMap(mAttributes);
  }

  /**
   * Sets one attribute. A value for the manager's password attribute is stored in the form
   * the manager's password hasher gives it.
   */
  @Override
  public synchronized void setAttribute(String pAttributeName, String pNewValue) {
    if (pNewValue == null) {
      mAttributes.remove(pAttributeName);
      return;
    }
    // Only the password attribute is hashed, and only when the manager has a hasher. Other values
    // are stored as given.
    if (pAttributeName.equals(mAccountManager.getPasswordAttribute())
        && mAccountManager.getPasswordHasher() != null)
      pNewValue = mAccountManager.getPasswordHasher().encryptPassword(pNewValue);
    mAttributes.put(pAttributeName, pNewValue);
  }

  /** Replaces all attributes with the given values as they are (stored passwords stay stored). */
  @Override
  public synchronized void setAttributes(Map pNewAttributes) {
    // Old attributes are cleared first. Null values are dropped, and other keys and values go
    // through String.valueOf. Passwords are not hashed here.
    mAttributes.clear();
    if (pNewAttributes != null) {
      for (Iterator i = pNewAttributes.entrySet().iterator(); i.hasNext();) {
        Map.Entry e = (Map.Entry)i.next();
        if (e.getValue() != null)
          mAttributes.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
      }
    }
  }

  @Override
  public synchronized Iterator listGroups() {
    return new ArrayList(mGroups).iterator();
  }

  @Override
  public void addGroup(String pNewGroupName)
    throws NoSuchAccountException, PermissionDeniedException
  {
    // The check runs before this account's lock is taken, so the manager lookups happen without
    // holding it.
    checkGroup(pNewGroupName);
    synchronized (this) {
      if (!mGroups.contains(pNewGroupName))
        mGroups.add(pNewGroupName);
    }
  }

  @Override
  public void setGroups(String[] pNewGroups)
    throws NoSuchAccountException, PermissionDeniedException
  {
    // Every name is checked before anything changes, so one bad name leaves the groups as they
    // were.
    if (pNewGroups != null)
      for (int i = 0; i < pNewGroups.length; i++)
        checkGroup(pNewGroups[i]);
    synchronized (this) {
      mGroups.clear();
      if (pNewGroups != null)
        for (int i = 0; i < pNewGroups.length; i++)
          if (!mGroups.contains(pNewGroups[i]))
            mGroups.add(pNewGroups[i]);
    }
  }

  @Override
  public synchronized void removeGroup(String pGroupName)
    throws NoSuchAccountException, PermissionDeniedException
  {
    // A name that is not a direct group is reported as NoSuchAccountException.
    if (!mGroups.remove(pGroupName))
      throw new NoSuchAccountException(pGroupName);
  }

  /** Drops a group name without checks (used when the group itself goes away). */
  synchronized void forgetGroup(String pGroupName) {
    mGroups.remove(pGroupName);
  }

  @Override
  public Iterator listMembers() {
    // Scans every account of the manager for one naming this account as a group. The cost grows
    // with the number of accounts.
    List members = new ArrayList();
    try {
      for (Iterator i = mAccountManager.listAccounts(TYPE_ALL); i.hasNext();) {
        String name = (String)i.next();
        Account a = mAccountManager.getAccount(name);
        if (a == null)
          continue;
        for (Iterator g = a.listGroups(); g.hasNext();) {
          if (mAccountName.equals(g.next())) {
            members.add(name);
            break;
          }
        }
      }
    } catch (TooManyAccountsException ex) {
      // the members found so far are returned
    }
    return members.iterator();
  }

  /**
   * Checks that a group may be added: it must exist, be a group or privilege, and not contain
   * this account already (which would make a loop).
   */
  void checkGroup(String pGroupName)
    throws NoSuchAccountException, PermissionDeniedException
  {
    Account group = (pGroupName == null) ? null : mAccountManager.getAccount(pGroupName);
    // A null or unknown name, or a user account, is refused as NoSuchAccountException.
    if (group == null || group.getAccountType() == TYPE_USER)
      throw new NoSuchAccountException(pGroupName);
    // Refused if the group already belongs, directly or through its groups, to this account.
    // Adding it would make a loop, such as A in G and G in A.
    if (pGroupName.equals(mAccountName) || isInGroup(group, mAccountName, 0))
      throw new PermissionDeniedException(mAccountName + " -> " + pGroupName);
  }

  /** Whether <code>pAccount</code> belongs, directly or not, to the group <code>pGroupName</code>. */
  private boolean isInGroup(Account pAccount, String pGroupName, int pDepth) {
    // Chains deeper than 100 levels count as membership, so such an add is refused.
    if (pDepth > 100)
      return true;
    for (Iterator i = pAccount.listGroups(); i.hasNext();) {
      String name = (String)i.next();
      if (name.equals(pGroupName))
        return true;
      Account a = mAccountManager.getAccount(name);
      if (a != null && isInGroup(a, pGroupName, pDepth + 1))
        return true;
    }
    return false;
  }

  @Override
  public String toString() {
    return mAccountName;
  }
}
