package atg.security;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.Set;

/**
 * A remote interface for dealing with user accounts.
 */

public interface RemoteAccount extends Remote, AccountTypes {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/security/RemoteAccount.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * @see Account#getAccountName()
   **/

  public String getAccountName() 
    throws RemoteException;

  //-------------------------------------
  /**
   * @see Account#getAccountType()
   **/

  public int getAccountType() 
    throws RemoteException;

  //-------------------------------------
  /**
   * @see Account#getAttribute(String)
   * In this remote version the password attribute is never returned. Any request
   * for the password attribute will return ********
   **/

  public String getAttribute(String pAttributeName) 
    throws RemoteException;

  //-------------------------------------
  /**
   * @see Account#getAttributes()
   * In this remote version the password attribute is never returned. The password
   * attribute will be mapped to ********.
   **/

  public Map getAttributes() 
    throws RemoteException;

  //-------------------------------------
  /**
   * @see Account#setAttribute(String,String)
   **/

  public void setAttribute(String pAttributeName, String pNewValue) 
    throws RemoteException, InvalidAttributeException;

  //-------------------------------------
  /**
   * @see Account#setAttributes(Map)
   **/

  public void setAttributes(Map pNewAttributes) 
    throws RemoteException, InvalidAttributeException;

  //-------------------------------------
  /**
   * @see Account#getGroups()
   **/

  public Set getGroups() 
    throws RemoteException;

  //-------------------------------------
  /**
   * @see Account#addGroup(String)
   **/

  public void addGroup(String pNewGroupName) 
    throws RemoteException, NoSuchAccountException, PermissionDeniedException;

  //-------------------------------------
  /**
   * @see Account#setGroups(String[])
   **/

  public void setGroups(String[] pNewGroups) 
    throws RemoteException, NoSuchAccountException, PermissionDeniedException;

  //-------------------------------------
  /**
   * @see Account#removeGroup(String)
   **/

  public void removeGroup(String pGroupName) 
    throws RemoteException, NoSuchAccountException, 
           PermissionDeniedException;

  //-------------------------------------
  /**
   * @see Group#getMembers()
   **/

  public Set getMembers() 
    throws RemoteException;

  //-------------------------------------
  /**
   * @see I18nAccount#getDisplayNamesForAttributes()
   **/

  public Map getDisplayNamesForAttributes() 
    throws RemoteException;
}
