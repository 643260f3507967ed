package atg.security;

import atg.nucleus.GenericService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * An account manager that keeps its accounts in memory. It is the user authority for its
 * accounts (a persona per account, named like it) and logs users in: a login gives the user
 * the persona of the account and of every group or privilege the account belongs to,
 * directly or through other groups.
 *
 * <p>A manager that holds no accounts at start creates those listed in <code>initialUsers</code>
 * (login=password), <code>initialGroups</code> and <code>initialMemberships</code> (account=group).
 * Subclasses store accounts elsewhere by overriding {@link #newAccount}.
 */
public class GenericAccountManager
  extends GenericService
  implements AccountManager, LoginUserAuthority
{
  /** Accounts by name, in name order. */
  private final Map mAccounts = new TreeMap();

  private String mUserAuthorityName;
  private String mDescriptionAttribute = "description";
  private String mFirstNameAttribute = "firstName";
  private String mLastNameAttribute = "lastName";
  private String mPasswordAttribute = "password";
  private String mPasswordHasherAttribute;
  private PasswordHasher mPasswordHasher;
  private int mMaxAccountsListed;
  private Properties mInitialUsers;
  private String[] mInitialGroups;
  private Properties mInitialMemberships;
  private GenericAccountInitializer mAccountInitializer;

  //-------------------------------------
  // properties

  public void setUserAuthorityName(String pName) { mUserAuthorityName = pName; }
  @Override
  public String getUserAuthorityName() {
    return (mUserAuthorityName != null) ? mUserAuthorityName : getAbsoluteName();
  }

  public void setDescriptionAttribute(String pName) { mDescriptionAttribute = pName; }
  @Override
  public String getDescriptionAttribute() { return mDescriptionAttribute; }

  public void setFirstNameAttribute(String pName) { mFirstNameAttribute = pName; }
  @Override
  public String getFirstNameAttribute() { return mFirstNameAttribute; }

  public void setLastNameAttribute(String pName) { mLastNameAttribute = pName; }
  @Override
  public String getLastNameAttribute() { return mLastNameAttribute; }

  public void setPasswordAttribute(String pName) { mPasswordAttribute = pName; }
  @Override
  public String getPasswordAttribute() { return mPasswordAttribute; }

  public void setPasswordHasherAttribute(String pName) { mPasswordHasherAttribute = pName; }
  @Override
  public String getPasswordHasherAttribute() { return mPasswordHasherAttribute; }

  public void setPasswordHasher(PasswordHasher pHasher) { mPasswordHasher = pHasher; }
  @Override
  public PasswordHasher getPasswordHasher() { return mPasswordHasher; }

  /** The most account names one listing returns; 0 for no limit. */
  public void setMaxAccountsListed(int pMax) { mMaxAccountsListed = pMax; }
  public int getMaxAccountsListed() { return mMaxAccountsListed; }

  /** Users created at start if missing: login=password. */
  public void setInitialUsers(Properties pUsers) { mInitialUsers = pUsers; }
  public Properties getInitialUsers() { return mInitialUsers; }

  /** Groups created at start if missing. */
  public void setInitialGroups(String[] pGroups) { mInitialGroups = pGroups; }
  public String[] getInitialGroups() { return mInitialGroups; }

  /** Memberships made at start: account=group. */
  public void setInitialMemberships(Properties pMemberships) { mInitialMemberships = pMemberships; }
  public Properties getInitialMemberships() { return mInitialMemberships; }

  /** Fills this manager with default accounts at start. */
  public void setAccountInitializer(GenericAccountInitializer pInitializer) { mAccountInitializer = pInitializer; }
  public GenericAccountInitializer getAccountInitializer() { return mAccountInitializer; }

  //-------------------------------------
  // GenericService

  /**
   * Creates the initial accounts and memberships if there are no accounts yet (so accounts
   * removed later stay removed), then runs the account initializer if there is one.
   */
  @Override
  public void doStartService() {
    // Any existing account skips all the initial users, groups and memberships, but the account
    // initializer still runs.
    if (getAccountIterator().hasNext()) {
      if (mAccountInitializer != null)
        mAccountInitializer.initializeAccounts(this);
      return;
    }
    try {
      // Groups, then users, then memberships, so a membership can name an account created just
      // before it.
      if (mInitialGroups != null)
        for (int i = 0; i < mInitialGroups.length; i++)
          if (getAccount(mInitialGroups[i]) == null)
            createAccount(mInitialGroups[i], TYPE_GROUP, null);
      if (mInitialUsers != null) {
        for (Iterator i = mInitialUsers.stringPropertyNames().iterator(); i.hasNext();) {
          String login = (String)i.next();
          if (getAccount(login) == null) {
            Map attrs = new HashMap();
            // The password is passed in plain form; createAccount hashes it when there is a
            // password hasher.
            attrs.put(mPasswordAttribute, mInitialUsers.getProperty(login));
            createAccount(login, TYPE_USER, attrs);
          }
        }
      }
      if (mInitialMemberships != null) {
        for (Iterator i = mInitialMemberships.stringPropertyNames().iterator(); i.hasNext();) {
          String name = (String)i.next();
          Account a = getAccount(name);
          // A membership that names a missing account stops the memberships that follow. The error
          // is logged below, and accounts already created stay.
          if (a == null)
            throw new NoSuchAccountException(name);
          // Properties holds one value per key, so each account gets exactly one initial group.
          // The value is trimmed of surrounding spaces.
          a.addGroup(mInitialMemberships.getProperty(name).trim());
        }
      }
    } catch (SecurityException ex) {
      if (isLoggingError())
        logError(ex);
    }
    // Runs even when the initial setup above failed part way.
    if (mAccountInitializer != null)
      mAccountInitializer.initializeAccounts(this);
  }

  //-------------------------------------
  // storage, for subclasses

  /** Makes (but does not add) an account object. */
  protected Account newAccount(String pAccountName, int pType, Map pAttributes) {
    Account a = new GenericAccount(this, pAccountName, pType);
    if (pAttributes != null) {
      try {
        a.setAttributes(pAttributes);
      } catch (InvalidAttributeException ex) {
        // a GenericAccount takes any attribute
      }
    }
    return a;
  }

  /** Adds an account made by {@link #newAccount}. */
  protected void addAccount(Account pAccount) {
    // Replaces any account of the same name. createAccount checks for one under the same lock
    // first.
    synchronized (mAccounts) {
      mAccounts.put(pAccount.getAccountName(), pAccount);
    }
  }

  /** Drops every account. */
  protected void clear() {
    synchronized (mAccounts) {
      mAccounts.clear();
    }
  }

  /** The accounts themselves, in name order. */
  protected Iterator getAccountIterator() {
    synchronized (mAccounts) {
      // The copy is made under the lock, so callers iterate without holding it, and later changes
      // to the map cannot disturb their iteration.
      return new ArrayList(mAccounts.values()).iterator();
    }
  }

  //-------------------------------------
  // AccountManager

  @Override
  public Iterator listAccounts(int pType) throws TooManyAccountsException {
    return listMatchingAccounts(null, pType);
  }

  @Override
  public Iterator listMatchingAccounts(String pPattern, int pType) throws TooManyAccountsException {
    Pattern p = (pPattern == null) ? null : globPattern(pPattern);
    List names = new ArrayList();
    for (Iterator i = getAccountIterator(); i.hasNext();) {
      Account a = (Account)i.next();
      // pType is used as a bit mask, so a combined type such as TYPE_ALL matches any account that
      // shares a bit with it.
      if ((a.getAccountType() & pType) == 0)
        continue;
      if (p != null && !p.matcher(a.getAccountName()).matches())
        continue;
      names.add(a.getAccountName());
      // Exactly mMaxAccountsListed names are allowed. With a limit of 2, the third match throws,
      // and no partial list is returned.
      if (mMaxAccountsListed > 0 && names.size() > mMaxAccountsListed)
        throw new TooManyAccountsException(String.valueOf(mMaxAccountsListed));
    }
    return names.iterator();
  }

  /** A regular expression for a pattern where * is any run of characters and ? one. */
  static Pattern globPattern(String pPattern) {
    StringBuilder sb = new StringBuilder();
    int start = 0;
    for (int i = 0; i < pPattern.length(); i++) {
      char c = pPattern.charAt(i);
      if (c == '*' || c == '?') {
        if (i > start)
          sb.append(Pattern.quote(pPattern.substring(start, i)));
        sb.append(c == '*' ? ".*" : ".");
        start = i + 1;
      }
    }
    if (start < pPattern.length())
      sb.append(Pattern.quote(pPattern.substring(start)));
    return Pattern.compile(sb.toString());
  }

  @Override
  public Account getAccount(String pAccountName) {
    synchronized (mAccounts) {
      return (Account)mAccounts.get(pAccountName);
    }
  }

  /**
   * Creates an account: the object is made and added first, then its attributes are set, so a
   * manager that saves on change saves the new account with them. The password attribute is
   * stored hashed if there is a password hasher.
   */
  @Override
  public Account createAccount(String pAccountName, int pType, Map pAttributes)
    throws AccountExistsException, InvalidAttributeException, PermissionDeniedException
  {
    if (pAccountName == null || pAccountName.length() == 0)
      throw new InvalidAttributeException("accountName");
    if (pType != TYPE_USER && pType != TYPE_GROUP && pType != TYPE_PRIVILEGE)
      throw new InvalidAttributeException("accountType");
    // Copied so that hashing the password never changes the caller's map.
    Map attrs = (pAttributes == null) ? new HashMap() : new HashMap(pAttributes);
    Object password = attrs.get(mPasswordAttribute);
    if (password != null && mPasswordHasher != null) {
      attrs.put(mPasswordAttribute, mPasswordHasher.encryptPassword(password.toString()));
      if (mPasswordHasherAttribute != null)
        attrs.put(mPasswordHasherAttribute, mPasswordHasher.getClass().getName());
    }
    Account a;
    synchronized (mAccounts) {
      // The check and the add share one lock, so of two concurrent creations of the same name, the
      // second gets AccountExistsException.
      if (mAccounts.containsKey(pAccountName))
        throw new AccountExistsException(pAccountName);
      a = newAccount(pAccountName, pType, null);
      addAccount(a);
    }
    // Until this call, the account is visible without attributes, and a login against it fails for
    // lack of a stored password.
    a.setAttributes(attrs);
    return a;
  }

  /** Removes an account, and its name from the groups of the other accounts. */
  @Override
  public void removeAccount(String pAccountName)
    throws NoSuchAccountException
  {
    synchronized (mAccounts) {
      if (mAccounts.remove(pAccountName) == null)
        throw new NoSuchAccountException(pAccountName);
      for (Iterator i = mAccounts.values().iterator(); i.hasNext();) {
        Object a = i.next();
        // Only GenericAccount objects drop the removed name from their groups here.
        if (a instanceof GenericAccount)
          ((GenericAccount)a).forgetGroup(pAccountName);
      }
    }
  }

  //-------------------------------------
  // UserAuthority

  /** The persona of an account, given its name (or the account); null if there is none. */
  @Override
  public Persona getPersona(Object pId) {
    // A Persona from any authority is looked up here by its name alone.
    String name = (pId instanceof Account) ? ((Account)pId).getAccountName()
                : (pId instanceof Persona) ? ((Persona)pId).getName()
                : (pId == null) ? null : pId.toString();
    if (name == null || getAccount(name) == null)
      return null;
    return new GenericPersona(name, this);
  }

  //-------------------------------------
  // LoginUserAuthority

  /**
   * Logs a user in: the account must be a user account and the password must match its
   * password attribute (through the password hasher if there is one). On success the user gets
   * the personae of the account and all its groups.
   */
  @Override
  public boolean login(User pUser, String pLogin, String pPassword, Object pKey) {
    Account account = (pLogin == null) ? null : getAccount(pLogin);
    // Only user accounts log in; groups and privileges never do.
    if (account == null || account.getAccountType() != TYPE_USER || pPassword == null)
      return false;
    String stored = account.getAttribute(mPasswordAttribute);
    // An account with no stored password refuses every password, including an empty one.
    if (stored == null)
      return false;
    boolean ok;
    if (mPasswordHasher != null)
      ok = mPasswordHasher.getLoginPasswordHasher().checkPassword(pPassword, stored, pKey);
    else
      ok = stored.equals(pPassword);
    if (!ok)
      return false;
    // With no user, the password is only checked.
    if (pUser != null)
      addPersonae(pUser, account, pLogin);
    return true;
  }

  /** Gives the user the persona of the account's login and those of all its groups. */
  void addPersonae(User pUser, Account pAccount, String pLogin) {
    // A set, so a group reached through several paths gives its persona once.
    Set names = new HashSet();
    collectGroups(pAccount, names);
    pUser.addPersona(getPersona(pLogin));
    for (Iterator i = names.iterator(); i.hasNext();)
      pUser.addPersona(getPersona(i.next()));
  }

  /** Adds to <code>pNames</code> every group the account belongs to, directly or not. */
  void collectGroups(Account pAccount, Set pNames) {
    for (Iterator i = pAccount.listGroups(); i.hasNext();) {
      String name = (String)i.next();
      // add returns false for a name already seen, which ends the recursion when groups contain
      // each other. A name with no account is kept, but nothing is collected beneath it.
      if (pNames.add(name)) {
        Account group = getAccount(name);
        if (group != null)
          collectGroups(group, pNames);
      }
    }
  }
}
