package atg.security;

import atg.security.proxy.UserSessionProxy;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * This is a remote proxy to an user authority implementation.  It is returned
 * from the remote UserSessionProxy class injected into a user's session by
 * the login server (when one exists)
 */

public class RemoteUserAuthorityImpl
  implements RemoteUserAuthority {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/security/RemoteUserAuthorityImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Private members
  //-------------------------------------

  private UserAuthority mUserAuthority;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Basic constructor
   **/

  private RemoteUserAuthorityImpl (UserAuthority pUserAuthority) throws RemoteException {
    mUserAuthority = pUserAuthority;
  }

  //-------------------------------------
  /**
   * Creates a dynamic proxy for a remote user authority.
   **/

  public static RemoteUserAuthority createProxy (UserAuthority pUserAuthority) throws RemoteException {
    return (RemoteUserAuthority)UserSessionProxy.createProxy (new RemoteUserAuthorityImpl (pUserAuthority));
  }

  //-------------------------------------
  // Remote methods
  //-------------------------------------

  /**
   * @see UserAuthority#getUserAuthorityName()
   **/

  @Override
public String getUserAuthorityName () {
    return mUserAuthority.getUserAuthorityName ();
  }

  //-------------------------------------

  /**
   * @see UserAuthority#getPersona(Object)
   **/

  @Override
public Persona getPersona (Object pId) {
    return mUserAuthority.getPersona (pId);
  }

  //-------------------------------------

  /**
   * @see UserAuthority#getPersonae(Object[])
   **/

  @Override
public Persona[] getPersonae (Object[] pIds) {
    // The result has the same length and order as pIds. A slot is null where no persona is found,
    // and a null pIds throws.
    Persona[] personae = new Persona [pIds.length];
    for (int i = 0; i < pIds.length; i++) 
      personae[i] = getPersona (pIds[i]);
    return personae;
  }

  //-------------------------------------

  /**
   * @see UserAuthority#getPersonae(int)
   **/

  @Override
public Persona[] getPersonae (int pPersonaType) {
    // Listing by type needs an AccountManager. For any other authority this returns null.
    if (!(mUserAuthority instanceof AccountManager))
      return null;
    AccountManager manager = (AccountManager)mUserAuthority;
    try {
      Iterator accountIter = manager.listAccounts (pPersonaType);
      if (accountIter == null)
        return null;
      ArrayList personaList = new ArrayList ();
      while (accountIter.hasNext()) {
        // Account names serve as persona ids. Names without a persona are skipped, so the result
        // can be shorter than the account list.
        String accountName = (String)accountIter.next();
        Persona persona = mUserAuthority.getPersona (accountName);
        if (persona != null)
          personaList.add (persona);
      }
      Persona[] personae = new Persona [personaList.size()];
      return (Persona[])personaList.toArray (personae);
    } catch (TooManyAccountsException e) {
      // Too many matching accounts gives null rather than a partial list.
      return null;
    }
  }

}
