package atg.security;

import atg.rmi.RemoteIterator;
import atg.rmi.RemoteIteratorImpl;
import atg.security.proxy.UserSessionProxy;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;

/**
 * This is a remote proxy to an account manager implementation.  It is returned
 * from the remote UserSessionProxy class injected into a user's session by
 * the login server (when one exists)
 **/
public class RemoteAccountManagerImpl
  implements RemoteAccountManager {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/security/RemoteAccountManagerImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Private members
  //-------------------------------------

  private AccountManager mManager;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Basic constructor
   * @throws RemoteException 
   **/

  private RemoteAccountManagerImpl (AccountManager pManager) throws RemoteException {
    // Every call delegates to this manager.
    mManager = pManager;
  }

  //-------------------------------------
  /**
   * Creates a dynamic proxy for a remote account manager.
   **/

  public static RemoteAccountManager createProxy (AccountManager pManager) throws RemoteException {
    // Callers receive the UserSessionProxy proxy, not this instance.
    return (RemoteAccountManager)UserSessionProxy.createProxy (new RemoteAccountManagerImpl (pManager));
  }

  //-------------------------------------
  // AccountManager implementation
  //-------------------------------------

  /**
   * @see AccountManager#listAccounts(int)
   **/

  @Override
public RemoteIterator listAccounts (int pType) 
    throws TooManyAccountsException, RemoteException {
    Iterator iter = mManager.listAccounts (pType);
    // A null iterator from the manager is passed on as null rather than as an empty remote
    // iterator.
    if (iter == null) 
      return null;
    // The local iterator is wrapped so a remote client can step through it.
    return new RemoteIteratorImpl (iter);
  }

  //-------------------------------------
  /**
   * @see AccountManager#listMatchingAccounts(String,int)
   **/

  @Override
public RemoteIterator listMatchingAccounts (String pExpression, int pType) 
    throws TooManyAccountsException, RemoteException {
    Iterator iter = mManager.listMatchingAccounts (pExpression, pType);
    if (iter == null) 
      return null;
    return new RemoteIteratorImpl (iter);
  }

  //-------------------------------------
  /**
   * @see AccountManager#getAccount(String)
   **/

  @Override
public RemoteAccount getAccount (String pAccountName) throws RemoteException {
    Account account = mManager.getAccount (pAccountName);
    if (account == null) 
      return null;
    // Accounts are wrapped in RemoteAccountImpl proxies, so password values reach clients as
    // ********.
    return RemoteAccountImpl.createProxy (account);
  }

  //-------------------------------------
  /**
   * @see AccountManager#createAccount(String,int,Map)
   **/

  @Override
public RemoteAccount createAccount (String pAccountName, 
				int pType, 
				Map pAttributes) 
    throws AccountExistsException, InvalidAttributeException, PermissionDeniedException,
           RemoteException {
    Account account = mManager.createAccount (pAccountName, pType, pAttributes);
    // A null result from the manager is returned as null rather than being wrapped.
    if (account == null) 
      return null;
    return RemoteAccountImpl.createProxy (account);
  }

  //-------------------------------------
  /**
   * @see AccountManager#removeAccount(String)
   **/

  @Override
public void removeAccount (String pAccountName)
    throws NoSuchAccountException, PermissionDeniedException {
    mManager.removeAccount (pAccountName);
  }

  //-------------------------------------
  // New remote interface
  //-------------------------------------

  /**
   * Gets the string that should be used for the 'description' attribute name.
   **/
  @Override
public String getDescriptionAttribute () {
    return mManager.getDescriptionAttribute ();
  }

  //-------------------------------------
  /**
   * Gets the string that should be used for the 'firstName' attribute name.
   **/
  @Override
public String getFirstNameAttribute () {
    return mManager.getFirstNameAttribute ();
  }

  //-------------------------------------
  /**
   * Gets the string that should be used for the 'lastName' attribute name.
   **/
  @Override
public String getLastNameAttribute () {
    return mManager.getLastNameAttribute ();
  }

  //-------------------------------------
  /**
   * Gets the string that should be used for the 'password' attribute name.
   **/
  @Override
public String getPasswordAttribute () {
    return mManager.getPasswordAttribute ();
  }

  //-------------------------------------
  /**
   * Gets the string that should be used for the 'passwordHasher' attribute name.
   **/
  @Override
public String getPasswordHasherAttribute () {
    return mManager.getPasswordHasherAttribute ();
  }

  //-------------------------------------
  /**
   * Gets the PasswordHasher for this account manager.  If it does not
   * have a PasswordHasher, then returns null.
   **/

  @Override
public PasswordHasher getPasswordHasher ()
  {
    // The hasher object is returned as it is, without a proxy wrapper.
    return mManager.getPasswordHasher ();
  }



}
