package atg.security;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A remote interface for dealing with user authorities.
 */

public interface RemoteUserAuthority extends Remote, AccountTypes {

  //-------------------------------------

  /** Class version string **/
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/security/RemoteUserAuthority.java#2 $$Change: 878943 $";

  //-------------------------------------

  /**
   * @see UserAuthority#getUserAuthorityName()
   **/

  public String getUserAuthorityName() 
    throws RemoteException;

  //-------------------------------------

  /**
   * @see UserAuthority#getPersona(Object)
   **/

  public Persona getPersona (Object pId) 
    throws RemoteException;

  //-------------------------------------

  /**
   * @see UserAuthority#getPersonae(Object[])
   **/

  public Persona[] getPersonae (Object[] pIds) 
    throws RemoteException;

  //-------------------------------------

  /**
   * @see UserAuthority#getPersonae(int)
   **/

  public Persona[] getPersonae (int pPersonaType)
    throws RemoteException;

}
