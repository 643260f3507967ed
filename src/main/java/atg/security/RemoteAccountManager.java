package atg.security;

import atg.rmi.RemoteIterator;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * A remote wrapper around account managers;
 * This is a version of the AccountManager object from which dynamic proxies
 * can be derived since all clients can receive the dynamic proxies and still
 * get access to the remote AccountManager.
 *
 **/
public interface RemoteAccountManager extends Remote {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/security/RemoteAccountManager.java#2 $$Change: 878943 $";

  //-------------------------------------
  // AccountManager interface
  //-------------------------------------

  /**
   * @see AccountManager#listAccounts(int)
   **/
  public RemoteIterator listAccounts (int pType) 
    throws TooManyAccountsException, RemoteException;

  //-------------------------------------
  /**
   * @see AccountManager#listMatchingAccounts(String,int)
   **/
  public RemoteIterator listMatchingAccounts (String pPattern, int pType) 
    throws TooManyAccountsException, RemoteException;

  //-------------------------------------
  /**
   * @see AccountManager#getAccount(String)
   **/
  public RemoteAccount getAccount (String pAccountName) 
    throws RemoteException;

  //-------------------------------------
  /**
   * @see AccountManager#createAccount(String,int,Map)
   **/
  public RemoteAccount createAccount (String pAccountName, 
				int pAccountType, 
				Map pAttributes) 
    throws RemoteException, AccountExistsException, 
           InvalidAttributeException, PermissionDeniedException;
  //-------------------------------------
  /**
   * @see AccountManager#removeAccount(String)
   **/
  public void removeAccount (String pAccountName)
    throws RemoteException, NoSuchAccountException, PermissionDeniedException;

  //-------------------------------------
  // New remote interface
  //-------------------------------------

  /**
   * Gets the string that should be used for the 'description' attribute name.
   **/
  public String getDescriptionAttribute ()
    throws RemoteException;


  /**
   * Gets the string that should be used for the 'firstName' attribute name.
   **/
  public String getFirstNameAttribute () 
    throws RemoteException;

  /**
   * Gets the string that should be used for the 'lastName' attribute name.
   **/
  public String getLastNameAttribute () 
    throws RemoteException;

  /**
   * Gets the string that should be used for the 'password' attribute name.
   **/
  public String getPasswordAttribute () 
    throws RemoteException;

  /**
   * Gets the string that should be used for the 'hashedBy' attribute name.
   **/
  public String getPasswordHasherAttribute () 
    throws RemoteException;

  /**
   * Gets the PasswordHasher for this account manager. If does not
   * have a PasswordHasher, then returns null.
   **/
  public PasswordHasher getPasswordHasher ()
    throws RemoteException;

}
