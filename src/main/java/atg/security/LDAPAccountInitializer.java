/*
 * Leaves account initialization and creation as no-ops, and only lists default accounts, which it
 * reads straight from the source account manager.
 */
package atg.security;

import atg.core.util.EmptyIterator;

import java.util.Iterator;


public class LDAPAccountInitializer extends GenericAccountInitializer {
  //-------------------------------------
  /** Class version string */
   public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/LDAPAccountInitializer.java#2 $$Change: 878943 $";


  //-------------------------------------
  
  // intentionally does nothing
  public synchronized void initializeAccounts(AccountManager toManager) {
  }

  // intentionally does nothing
  public void createAccounts(AccountManager toManager, int accountType) {
  }
  
  public Iterator listDefaultAccounts(int pType) {
    // get the "from" account manager
    AccountManager fromManager = getFromManager();
    // With no source manager configured there is nothing to list, so callers get an empty iterator
    // rather than null.
    if (fromManager == null)
      return EmptyIterator.EMPTY_ITERATOR;

    // list the accounts desired
    try {
      return fromManager.listAccounts(pType);
    }
    catch (TooManyAccountsException e) {
      // A TooManyAccountsException is logged when error logging is on, then swallowed, so the
      // method falls through to an empty iterator.
      if (isLoggingError())
        logError(e);
    }

    return EmptyIterator.EMPTY_ITERATOR;
  }
}
