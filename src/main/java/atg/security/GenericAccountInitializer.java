package atg.security;

import atg.core.util.EmptyIterator;
import atg.nucleus.GenericService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fills an account manager with default accounts taken from another one (the
 * <code>fromManager</code>): accounts missing from the target are created with the type and
 * attributes of the source account, then given the same groups. Groups and privileges are
 * created before users. An account manager runs its initializer when it starts.
 */
public class GenericAccountInitializer extends GenericService {
  private AccountManager mFromManager;

  /** The manager default accounts are read from. */
  public void setFromManager(AccountManager pManager) { mFromManager = pManager; }
  public AccountManager getFromManager() { return mFromManager; }

  /** Creates the missing default accounts in <code>toManager</code>, then their memberships. */
  public synchronized void initializeAccounts(AccountManager toManager) {
    // Privileges and groups are created before users, and memberships are copied only after all
    // three types, so every account a membership names already exists in the target.
    createAccounts(toManager, AccountTypes.TYPE_PRIVILEGE);
    createAccounts(toManager, AccountTypes.TYPE_GROUP);
    createAccounts(toManager, AccountTypes.TYPE_USER);
    copyGroups(toManager);
  }

  /** Creates the default accounts of one type that <code>toManager</code> lacks. */
  public void createAccounts(AccountManager toManager, int accountType) {
    for (Iterator i = listDefaultAccounts(accountType); i.hasNext();) {
      String name = (String)i.next();
      // An account the target already has keeps its own type and attributes, but copyGroups still
      // adds any groups it is missing.
      if (toManager.getAccount(name) != null)
        continue;
      Account from = (mFromManager == null) ? null : mFromManager.getAccount(name);
      Map attributes = (from == null) ? null : from.getAttributes();
      try {
        // A failure for one account is logged below and the loop goes on with the next name.
        Account to = toManager.createAccount(name, accountType, null);
        // the attributes are copied as stored, so a hashed password stays hashed once
        if (attributes != null)
          to.setAttributes(attributes);
      } catch (SecurityException ex) {
        if (isLoggingError())
          logError("Cannot create default account " + name, ex);
      }
    }
  }

  /** The names of the default accounts of a type; never null. */
  public Iterator listDefaultAccounts(int pType) {
    AccountManager fromManager = getFromManager();
    // With no source manager, or when the source refuses a listing as too large, nothing is
    // created or copied for that type.
    if (fromManager == null)
      return EmptyIterator.EMPTY_ITERATOR;
    try {
      return fromManager.listAccounts(pType);
    } catch (TooManyAccountsException e) {
      if (isLoggingError())
        logError(e);
    }
    return EmptyIterator.EMPTY_ITERATOR;
  }

  /** Gives each default account in the target the groups it has in the source. */
  void copyGroups(AccountManager toManager) {
    for (Iterator i = listDefaultAccounts(AccountTypes.TYPE_ALL); i.hasNext();) {
      String name = (String)i.next();
      // mFromManager is not null here, because listDefaultAccounts returns an empty iterator when
      // it is.
      Account from = mFromManager.getAccount(name);
      Account to = toManager.getAccount(name);
      if (from == null || to == null)
        continue;
      // Groups are only added, never removed, so groups the target already has beyond the source's
      // stay.
      List groups = new ArrayList();
      for (Iterator g = to.listGroups(); g.hasNext();)
        groups.add(g.next());
      for (Iterator g = from.listGroups(); g.hasNext();) {
        Object group = g.next();
        if (groups.contains(group))
          continue;
        try {
          to.addGroup((String)group);
        } catch (SecurityException ex) {
          if (isLoggingError())
            logError("Cannot add " + name + " to " + group, ex);
        }
      }
    }
  }
}
