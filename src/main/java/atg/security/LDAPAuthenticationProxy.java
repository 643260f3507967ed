/*
 * Authenticates a login by handing the name and password check to an LDAP repository account
 * manager, then gives the caller's user the persona this authority resolves for that login name.
 * The account manager must be set before login is called.
 */
package atg.security;

import atg.userdirectory.UserDirectoryLoginUserAuthority;

public class LDAPAuthenticationProxy 
  extends UserDirectoryLoginUserAuthority {

  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/LDAPAuthenticationProxy.java#2 $$Change: 878943 $";

  //-------------------------------------
  //
  // Member variables
  //
  //-------------------------------------
  LDAPRepositoryAccountManager mAccountManager;

  //-------------------------------------
  //-------------------------------------
  //
  // Properties
  //
  //-------------------------------------
  //-------------------------------------
  public void setAccountManager(LDAPRepositoryAccountManager pAccountManager) {
    mAccountManager = pAccountManager;
  }

  public LDAPRepositoryAccountManager getAccountManager() {
    return mAccountManager;
  }
  
  //-------------------------------------
  //
  // Methods
  //
  //-------------------------------------

  public boolean login(User pUser, String pLoginName, String pPassword,
                       Object pHashKey) {

    if(isLoggingDebug())
      logDebug("Proxying login as " + pLoginName);

    // The delegate login runs against a throwaway User, so the persona added below is the only
    // change made to the caller's user.
    User obUser = new User();
    
    // When the delegate rejects the credentials, the method returns false and pUser is left
    // untouched.
    if(!mAccountManager.login(obUser,pLoginName,
                              pPassword,pHashKey))
      return false;

    pUser.addPersona(getPersona(pLoginName));
    return true;
  }
}
