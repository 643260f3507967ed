package atg.security;

import atg.security.proxy.UserSessionProxy;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This is a remote proxy to an account implementation.  It is returned
 * from the remote UserSessionProxy class injected into a user's session by
 * the login server (when one exists)
 *
 * NOTE: This proxy never returns password attribute values; they are
 *       replaced by ********.
 **/

public class RemoteAccountImpl
  implements RemoteAccount {
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/security/RemoteAccountImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Private members
  //-------------------------------------

  private static final String FILTERED_PASSWORD = "********";

  /**
   * Every remote call delegates to this account.
   */
  private Account mAccount;

  //-------------------------------------
  // Constructors
  //-------------------------------------

  /**
   * Basic constructor created by factory only
   * @throws RemoteException 
   **/

  private RemoteAccountImpl (Account pAccount) throws RemoteException {
    // The constructor is private, so callers only get instances wrapped by createProxy.
    mAccount = pAccount;
  }

  //-------------------------------------
  /**
   * Creates a dynamic proxy for a remote account.
   **/

  public static RemoteAccount createProxy (Account pAccount) throws RemoteException {
    // The returned object is the UserSessionProxy proxy, not this class itself.
    return (RemoteAccount)UserSessionProxy.createProxy (new RemoteAccountImpl (pAccount));
  }

  //-------------------------------------
  // Remote methods
  //-------------------------------------

  /**
   * @see Account#getAccountName()
   **/

  @Override
public String getAccountName () {
    return mAccount.getAccountName ();
  }

  //-------------------------------------
  /**
   * @see Account#getAccountType()
   **/

  @Override
public int getAccountType () {
    return mAccount.getAccountType ();
  }

  //-------------------------------------
  /**
   * @see Account#getAttribute(String)
   **/

  @Override
public String getAttribute (String pAttributeName) {
    String passwordAttribute = mAccount.getAccountManager().getPasswordAttribute();
    // When no password attribute is configured, nothing is filtered. When one is, pAttributeName
    // must not be null.
    if ((passwordAttribute!=null)&&(pAttributeName.equals(passwordAttribute))){
      return FILTERED_PASSWORD;
    }
    return mAccount.getAttribute (pAttributeName);
  }

  //-------------------------------------
  /**
   * @see Account#getAttributes()
   **/

  @Override
public Map getAttributes () {
    Map attribMap = mAccount.getAttributes();
    if (attribMap == null)
      return null;
    // With no password attribute configured, the account's own map is returned unchanged.
    String passwordAttribute = mAccount.getAccountManager().getPasswordAttribute();
    if (passwordAttribute == null)
      return attribMap;

    // If we need to filter out the password, copy the map and change the
    //   password attribute value before returning
    HashMap filteredMap = new HashMap (7);
    // Entries go into a new map, so the map obtained from the account is not written to here.
    Iterator iter = attribMap.keySet().iterator();
    while (iter.hasNext()) {
      String attribName = (String)iter.next();
      if (attribName.equals (passwordAttribute))
        filteredMap.put (attribName, FILTERED_PASSWORD);
      else
        filteredMap.put (attribName, attribMap.get(attribName));
    }
    return filteredMap;
  }

  //-------------------------------------
  /**
   * @see Account#setAttribute(String,String)
   **/

  @Override
public void setAttribute (String pAttributeName, String pNewValue) 
    throws InvalidAttributeException {
    try {
      // Any exception from the account is printed and passed on to the caller.
      mAccount.setAttribute (pAttributeName, pNewValue);
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  //-------------------------------------
  /**
   * @see Account#setAttributes(Map)
   **/

  @Override
public void setAttributes (Map pNewAttributes) 
    throws InvalidAttributeException {
    try {
      mAccount.setAttributes (pNewAttributes);
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  //-------------------------------------
  /**
   * @see Account#getGroups()
   **/

  @Override
public Set getGroups () {
    // Group names are gathered into a set, so duplicates collapse and the order is not kept.
    Iterator groupIter = mAccount.listGroups();
    Set groups = new HashSet (7);
    while (groupIter.hasNext()) {
      String groupName = (String)groupIter.next();
      groups.add (groupName);
    }
    return groups;
  }

  //-------------------------------------
  /**
   * @see Account#addGroup(String)
   **/

  @Override
public void addGroup (String pNewGroupName) 
    throws NoSuchAccountException, PermissionDeniedException {
    mAccount.addGroup (pNewGroupName);
  }

  //-------------------------------------
  /**
   * @see Account#setGroups(String[])
   **/

  @Override
public void setGroups (String[] pNewGroups) 
    throws NoSuchAccountException, PermissionDeniedException {
    mAccount.setGroups (pNewGroups);
  }

  //-------------------------------------
  /**
   * @see Account#removeGroup(String)
   **/

  @Override
public void removeGroup (String pGroupName) 
    throws NoSuchAccountException, PermissionDeniedException {
    mAccount.removeGroup (pGroupName);
  }

  //-------------------------------------
  /**
   * @see Group#getMembers()
   **/

  @Override
public Set getMembers () {
    Iterator memberIter = mAccount.listMembers();
    Set members = new HashSet (7);
    while (memberIter.hasNext()) {
      String memberName = (String)memberIter.next();
      members.add (memberName);
    }
    return members;
  }

  //-------------------------------------
  /**
   * @see I18nAccount#getDisplayNamesForAttributes()
   **/

  @Override
public Map getDisplayNamesForAttributes () {
    // An account that is not an I18nAccount gives null rather than an empty map.
    if (mAccount instanceof I18nAccount) {
      I18nAccount ia = (I18nAccount)mAccount;

      Map displayNames = new HashMap(7);
      Map attributes = mAccount.getAttributes();
      if (attributes == null) 
        return null;
      
      Iterator attribIter = attributes.keySet().iterator();
      while (attribIter.hasNext()) {
        String attribName = (String)attribIter.next();
        String displayName = ia.getDisplayNameForAttribute(attribName);
        // Attributes without a display name are left out of the result.
        if (displayName != null) {
          displayNames.put(attribName, displayName);
        }
      }
      return displayNames;
    }
    else {
      return null;
    }
  }
}
