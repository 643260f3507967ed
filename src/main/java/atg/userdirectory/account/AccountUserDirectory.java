package atg.userdirectory.account;

import atg.nucleus.GenericService;
import atg.security.Account;
import atg.security.AccountManager;
import atg.security.TooManyAccountsException;
import atg.userdirectory.Organization;
import atg.userdirectory.Role;
import atg.userdirectory.RoleFolder;
import atg.userdirectory.SearchableUserDirectory;
import atg.userdirectory.TooManyResponsesException;
import atg.userdirectory.User;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A user directory view of the accounts of an account manager: user accounts are users, group
 * accounts roles, privilege accounts roles that cannot be assigned. There is no organization
 * hierarchy: every user belongs to the root organization, and every role sits in the root role
 * folder. A principal's primary key is its account name.
 */
public class AccountUserDirectory
  extends GenericService
  implements SearchableUserDirectory
{
  private AccountManager mAccountManager;
  private String mUserDirectoryName = "AccountUserDirectory";
  private RootOrganization mRootOrganization;
  private RootRoleFolder mRootRoleFolder;
  /** Principals by account name, so the same account always gives the same principal */
  private final Map mPrincipals = new HashMap();

  /** The account manager holding the accounts */
  public void setAccountManager(AccountManager pAccountManager) {
    mAccountManager = pAccountManager;
    // Cached principals hold accounts of the former manager, so they are dropped when the manager
    // changes.
    synchronized (mPrincipals) {
      mPrincipals.clear();
    }
  }

  public AccountManager getAccountManager() {
    return mAccountManager;
  }

  public void setUserDirectoryName(String pName) {
    mUserDirectoryName = pName;
  }

  public String getUserDirectoryName() {
    return mUserDirectoryName;
  }

  //-------------------------------------

  /**
   * Returns the principal of the named account (a String, or anything whose string is the
   * name), or null if there is no such account.
   */
  AccountDirectoryPrincipal getPrincipal(Object pAccountName) {
    if (pAccountName == null || mAccountManager == null)
      return null;
    // Any key is reduced to its string, so 42 and "42" find the same account.
    String name = pAccountName.toString();
    Account account = mAccountManager.getAccount(name);
    synchronized (mPrincipals) {
      if (account == null) {
        // A vanished account also drops its cached principal.
        mPrincipals.remove(name);
        return null;
      }
      AccountDirectoryPrincipal principal = (AccountDirectoryPrincipal) mPrincipals.get(name);
      // The principal is rebuilt when the account's type has changed, for example from user to
      // group, so its class matches the type. Otherwise the cached principal is reused with the
      // account it was built from.
      if (principal == null || principal.getAccount().getAccountType() != account.getAccountType()) {
        switch (account.getAccountType()) {
          case Account.TYPE_USER: principal = new AccountUser(this, account); break;
          case Account.TYPE_GROUP: principal = new AccountRole(this, account); break;
          case Account.TYPE_PRIVILEGE: principal = new PrivilegeRole(this, account); break;
          // An unknown account type gets no principal, and nothing is cached for it.
          default: return null;
        }
        mPrincipals.put(name, principal);
      }
      return principal;
    }
  }

  /** The ancestors of every entity: the root organization */
  List getAncestorList() {
    return Collections.singletonList(getRootOrganization());
  }

  /**
   * Synchronized so that concurrent callers share one root; getRootRoleFolder does the same.
   */
  public synchronized Organization getRootOrganization() {
    if (mRootOrganization == null)
      mRootOrganization = new RootOrganization(this);
    return mRootOrganization;
  }

  public synchronized RoleFolder getRootRoleFolder() {
    if (mRootRoleFolder == null)
      mRootRoleFolder = new RootRoleFolder(this);
    return mRootRoleFolder;
  }

  public User findUserByPrimaryKey(Object pPrimaryKey) {
    Object p = getPrincipal(pPrimaryKey);
    return (p instanceof User) ? (User) p : null;
  }

  public User findUserByLogin(String pLogin) {
    // Logins are account names, which are also primary keys.
    return findUserByPrimaryKey(pLogin);
  }

  /** The root organization is the only organization; its key is the empty string */
  public Organization findOrganizationByPrimaryKey(Object pPrimaryKey) {
    Organization root = getRootOrganization();
    return root.getPrimaryKey().equals(pPrimaryKey) ? root : null;
  }

  public Role findRoleByPrimaryKey(Object pPrimaryKey) {
    Object p = getPrincipal(pPrimaryKey);
    return (p instanceof Role) ? (Role) p : null;
  }

  /** "/" (or the empty path) is the root organization; there are no others */
  public Organization getOrganizationByPath(String pPath) {
    if (pPath == null)
      return null;
    // Any run of slashes, such as "//", also names the root.
    return pPath.replace("/", "").length() == 0 ? getRootOrganization() : null;
  }

  /** The role named by the path: all roles sit in the root folder, so "/name" */
  public Role getRoleByPath(String pPath) {
    if (pPath == null)
      return null;
    // "/admins" and "admins" both name the role admins. "/a/b" names nothing, since there are no
    // subfolders.
    String name = pPath.startsWith("/") ? pPath.substring(1) : pPath;
    if (name.length() == 0 || name.indexOf('/') >= 0)
      return null;
    return getGlobalRole(name);
  }

  /** The global role of the named group or privilege account, or null */
  public Role getGlobalRole(String pName) {
    return findRoleByPrimaryKey(pName);
  }

  /** "/" (or the empty path) is the root role folder; there are no others */
  public RoleFolder getRoleFolderByPath(String pPath) {
    if (pPath == null)
      return null;
    return pPath.replace("/", "").length() == 0 ? getRootRoleFolder() : null;
  }

  public Collection getRoles() {
    return getRootRoleFolder().getRoles();
  }

  public Collection getRolesSortByName(int pStartIndex, int pEndIndex, int pSortOrder) {
    return getRootRoleFolder().getRolesSortOnName(pStartIndex, pEndIndex, pSortOrder);
  }

  //-------------------------------------
  // SearchableUserDirectory

  /**
   * The principals of the accounts of the given type whose attribute matches the value (the
   * account name for the attribute "name" or "login").
   */
  Set findByAttribute(String pAttributeName, String pAttributeValue, int pMatchType, int pAccountType)
    throws TooManyResponsesException
  {
    // Insertion ordered, so results follow the manager's listing order.
    Set ret = new LinkedHashSet();
    // A null name or value matches nothing rather than failing.
    if (pAttributeName == null || pAttributeValue == null)
      return ret;
    Iterator names;
    try {
      // The manager's limit is reported as TooManyResponsesException, keeping its message and
      // cause.
      names = mAccountManager.listAccounts(pAccountType);
    }
    catch (TooManyAccountsException e) {
      throw new TooManyResponsesException(e.getMessage(), e);
    }
    while (names.hasNext()) {
      String name = (String) names.next();
      // An account that was listed but is gone by now is skipped.
      Account account = mAccountManager.getAccount(name);
      if (account == null)
        continue;
      // "name" and "login" are matched against the account name, not an attribute.
      String value = ("name".equals(pAttributeName) || "login".equals(pAttributeName))
        ? name : account.getAttribute(pAttributeName);
      if (value == null)
        continue;
      // Any match type other than the two named ones is treated as exact. All matching is
      // case-sensitive.
      boolean match = (pMatchType == MATCH_STARTS_WITH) ? value.startsWith(pAttributeValue)
        : (pMatchType == MATCH_CONTAINS) ? value.indexOf(pAttributeValue) >= 0
        : value.equals(pAttributeValue);
      if (match) {
        // Goes through getPrincipal, so results are the same cached objects that other lookups
        // return.
        AccountDirectoryPrincipal principal = getPrincipal(name);
        if (principal != null)
          ret.add(principal);
      }
    }
    return ret;
  }

  public Set findUsersByAttribute(String pAttributeName, String pAttributeValue, int pMatchType)
    throws TooManyResponsesException
  {
    return findByAttribute(pAttributeName, pAttributeValue, pMatchType, Account.TYPE_USER);
  }

  /** There are no organizations below the root, so no organization matches */
  public Set findOrganizationsByAttribute(String pAttributeName, String pAttributeValue, int pMatchType)
    throws TooManyResponsesException
  {
    return new LinkedHashSet();
  }

  public Set findRolesByAttribute(String pAttributeName, String pAttributeValue, int pMatchType)
    throws TooManyResponsesException
  {
    return findByAttribute(pAttributeName, pAttributeValue, pMatchType,
                           Account.TYPE_GROUP | Account.TYPE_PRIVILEGE);
  }
}
