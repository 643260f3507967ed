/*
 * Builds an account from an LDAP repository item, using the item's repository id, an account name
 * read from a name property, and a type that is either passed in or derived from the item's
 * descriptor. Unreadable or mistyped attributes become an InvalidAttributeException naming the
 * offending property, and group listing is delegated to the owning manager.
 */
package atg.security;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.util.Iterator;

public class LDAPRepositoryAccount extends RepositoryAccount {
  //-------------------------------------
  /** Class version string */
   public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/security/LDAPRepositoryAccount.java#2 $$Change: 878943 $";

  //-------------------------------------
  //
  // Constructor(s)
  //
  //-------------------------------------

  //-------------------------------------

  /**
   * Creates an account from the given repository item.
   **/
  LDAPRepositoryAccount(RepositoryAccountManager pManager, RepositoryItem pItem)
    throws InvalidAttributeException
  {
    mManager = pManager;
    mItemId = pItem.getRepositoryId();

    try {
      // A name property holding a non-String value fails the cast and is reported under the
      // manager's account-name property.
      mAccountName = (String)pItem.getPropertyValue(mManager.getAccountNameProperty());
    }
    catch (ClassCastException e) {
      throw new InvalidAttributeException(mManager.getAccountNameProperty());
    }

    try {
      // For example, an item whose descriptor name equals the manager's group descriptor name gets
      // type 2, and a failure reading the descriptor is reported under the type property.
      Integer typeValue = getAccountType(pItem);
      mType = typeValue.intValue();
    }
    catch (ClassCastException ce) {
      throw new InvalidAttributeException(mManager.getAccountTypeProperty());
    }
    catch (RepositoryException re) {
      throw new InvalidAttributeException(mManager.getAccountTypeProperty());
    }
  }

  //-------------------------------------

  /**
   * Creates an account from the given repository item, reading the account
   * name from the given property.
   **/
  LDAPRepositoryAccount(RepositoryAccountManager pManager, RepositoryItem pItem, String pAccountNameProperty)
    throws InvalidAttributeException
  {
    mManager = pManager;
    mItemId = pItem.getRepositoryId();

    try {
      // The name is read from pAccountNameProperty instead of the manager's property, and a bad
      // value is reported under that same name.
      mAccountName = (String)pItem.getPropertyValue(pAccountNameProperty);
    }
    catch (ClassCastException e) {
      throw new InvalidAttributeException(pAccountNameProperty);
    }

    try {
      Integer typeValue = getAccountType(pItem);
      mType = typeValue.intValue();
    }
    catch (ClassCastException ce) {
      throw new InvalidAttributeException(mManager.getAccountTypeProperty());
    }
    catch (RepositoryException re) {
      throw new InvalidAttributeException(mManager.getAccountTypeProperty());
    }
  }
  public LDAPRepositoryAccount(RepositoryAccountManager pManager, RepositoryItem pItem, int pType)
  throws InvalidAttributeException {
    mManager = pManager;
    mItemId = pItem.getRepositoryId();

    try {
      mAccountName = (String)pItem.getPropertyValue(mManager.getAccountNameProperty());
    }
    catch (ClassCastException e) {
      throw new InvalidAttributeException(mManager.getAccountNameProperty());
    }

    // The type is used as given and no descriptor lookup happens, so this constructor can only
    // fail on the name.
    mType = pType;
  }

  // 1 for a login (user) descriptor, 2 for a group descriptor, -1 otherwise
  private Integer getAccountType(RepositoryItem pItem)
  throws RepositoryException {
    String type = pItem.getItemDescriptor().getItemDescriptorName();

    // The login descriptor is checked first, so if the manager uses one descriptor name for both
    // login and group, the account gets type 1.
    if (type.equals(mManager.getLoginDescriptorName()))
      return new Integer(1);

    if (type.equals(mManager.getGroupDescriptorName()))
      return new Integer(2);

    return new Integer(-1);
  }

  /**
   * Lists the groups associated with this user.
   *
   * @return an Iterator over the groups of this account
   **/
  public Iterator listGroups() {
    // Groups are looked up by account name, not by repository id.
    return mManager.listGroupsFor(getAccountName());
  }
}
