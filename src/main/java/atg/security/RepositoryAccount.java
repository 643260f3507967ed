package atg.security;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An account of a {@link RepositoryAccountManager}: a view of one account item, read afresh
 * from the repository on each call. Attributes are the item's properties other than the
 * account name and the groups.
 */
public class RepositoryAccount
  implements Account
{
  /** The manager of the account */
  protected RepositoryAccountManager mManager;
  /** The id of the account item */
  protected String mItemId;
  /** The account name */
  protected String mAccountName;
  /** The account type (AccountTypes) */
  protected int mType;

  /** For subclasses that set the fields themselves */
  protected RepositoryAccount() {
  }

  /**
   * Makes the account of an item; its type comes from the account type property if the item
   * has one set, else from the item's descriptor.
   * @exception InvalidAttributeException if the item has no account name or no known type
   */
  public RepositoryAccount(RepositoryAccountManager pManager, RepositoryItem pItem)
    throws InvalidAttributeException
  {
    mManager = pManager;
    mItemId = pItem.getRepositoryId();
    // Anything other than a String, including a missing value, is refused, so mAccountName is
    // never null after construction.
    Object name = pItem.getPropertyValue(pManager.getAccountNameProperty());
    if (!(name instanceof String))
      throw new InvalidAttributeException(pManager.getAccountNameProperty());
    mAccountName = (String) name;
    try {
      String typeProperty = pManager.getAccountTypeProperty();
      // The type property is read only when it is configured and declared by this item's
      // descriptor; otherwise type stays null and the descriptor name decides.
      Object type = (typeProperty != null && pItem.getItemDescriptor().getPropertyDescriptor(typeProperty) != null)
        ? pItem.getPropertyValue(typeProperty) : null;
      if (type instanceof Number)
        mType = ((Number) type).intValue();
      else {
        String descriptor = pItem.getItemDescriptor().getItemDescriptorName();
        // With no privilege descriptor name, the last equals(null) is false and the type falls to
        // -1. A "group" item without a type value becomes TYPE_GROUP.
        mType = descriptor.equals(pManager.getLoginDescriptorName()) ? TYPE_USER
          : descriptor.equals(pManager.getGroupDescriptorName()) ? TYPE_GROUP
          : descriptor.equals(pManager.getPrivilegeDescriptorName()) ? TYPE_PRIVILEGE : -1;
      }
    }
    catch (RepositoryException e) {
      throw new InvalidAttributeException(pManager.getAccountTypeProperty());
    }
    // An unknown code, whether from the type property or the -1 fallback, rejects the item.
    if (mType != TYPE_USER && mType != TYPE_GROUP && mType != TYPE_PRIVILEGE)
      throw new InvalidAttributeException(pManager.getAccountTypeProperty());
  }

  /** The account item as the repository holds it now */
  protected RepositoryItem getItem() {
    // Each call reads by id and type, so changes made elsewhere are seen. A failed read gives
    // null, which callers treat as a missing item.
    try {
      return mManager.getItem(mItemId, mType);
    }
    catch (RepositoryException e) {
      return null;
    }
  }

  public AccountManager getAccountManager() {
    return mManager;
  }

  public String getAccountName() {
    return mAccountName;
  }

  public int getAccountType() {
    return mType;
  }

  public String getAttribute(String pAttributeName) {
    RepositoryItem item = getItem();
    if (item == null || pAttributeName == null)
      return null;
    try {
      // Only declared properties are read, so an unknown name gives null instead of an exception.
      if (item.getItemDescriptor().getPropertyDescriptor(pAttributeName) == null)
        return null;
    }
    catch (RepositoryException e) {
      return null;
    }
    Object value = item.getPropertyValue(pAttributeName);
    return (value == null) ? null : value.toString();
  }

  /** The single-valued properties of the item other than the account name */
  public Map getAttributes() {
    Map attributes = new HashMap();
    RepositoryItem item = getItem();
    if (item == null)
      return attributes;
    try {
      String[] names = item.getItemDescriptor().getPropertyNames();
      for (int i = 0; i < names.length; i++) {
        // The name and groups have their own accessors and are never attributes.
        if (names[i].equals(mManager.getAccountNameProperty()) || names[i].equals(mManager.getGroupsProperty()))
          continue;
        Object value = item.getPropertyValue(names[i]);
        // Only single values become attributes; collections, arrays and linked items are skipped.
        if (value != null && !(value instanceof Collection) && !value.getClass().isArray()
            && !(value instanceof RepositoryItem))
          attributes.put(names[i], value.toString());
      }
    }
    catch (RepositoryException e) {
      if (mManager.isLoggingError())
        mManager.logError(e);
    }
    return attributes;
  }

  /**
   * Sets an attribute (a property of the item); the password is stored hashed.
   * @exception InvalidAttributeException if the item has no such property, or it is the
   *   account name
   */
  public void setAttribute(String pAttributeName, String pNewValue)
    throws InvalidAttributeException
  {
    Map one = new HashMap();
    one.put(pAttributeName, pNewValue);
    // Going through setAttributes gives a single attribute the same checks and hashing.
    setAttributes(one);
  }

  /**
   * Sets attributes (properties of the item) in one update; a password is stored hashed.
   */
  public void setAttributes(Map pNewAttributes)
    throws InvalidAttributeException
  {
    RepositoryItem item = getItem();
    if (item == null)
      throw new InvalidAttributeException(mAccountName);
    Map values = new HashMap();
    try {
      // Every name is checked before updateItem runs, so one bad name throws before anything is
      // written.
      for (Iterator i = pNewAttributes.entrySet().iterator(); i.hasNext();) {
        Map.Entry e = (Map.Entry) i.next();
        String name = String.valueOf(e.getKey());
        RepositoryPropertyDescriptor pd =
          (RepositoryPropertyDescriptor) item.getItemDescriptor().getPropertyDescriptor(name);
        // The name is cached in mAccountName, and groups change only through addGroup, setGroups
        // and removeGroup.
        if (pd == null || name.equals(mManager.getAccountNameProperty()) || name.equals(mManager.getGroupsProperty()))
          throw new InvalidAttributeException(name);
        Object value = e.getValue();
        // The password is hashed before storing, and a null value is passed on unchanged.
        // updateItem then records this hashed value as a previous password.
        if (value != null && name.equals(mManager.getPasswordAttribute()) && mManager.getPasswordHasher() != null)
          value = mManager.getPasswordHasher().encryptPassword(value.toString());
        values.put(name, value);
      }
      mManager.updateItem(item, values);
    }
    catch (RepositoryException e) {
      throw new InvalidAttributeException(e.toString());
    }
  }

  public Iterator listGroups() {
    return mManager.listGroupsFor(mAccountName);
  }

  /** The names of the accounts belonging to this one (for a group or a privilege) */
  public Iterator listMembers() {
    return mManager.listMembersOf(mAccountName);
  }

  /** Sets the groups property to the items of the named groups */
  void writeGroups(Set pGroupItems) throws PermissionDeniedException {
    Map values = new HashMap();
    // Replaces the whole groups property with the given set.
    values.put(mManager.getGroupsProperty(), pGroupItems);
    try {
      mManager.updateItem(getItem(), values);
    }
    catch (RepositoryException e) {
      throw new PermissionDeniedException(e.toString());
    }
  }

  Set currentGroups() {
    Object groups = getItem().getPropertyValue(mManager.getGroupsProperty());
    // A copy, so edits touch nothing until writeGroups. A null or non-collection value gives an
    // empty set.
    return (groups instanceof Collection) ? new LinkedHashSet((Collection) groups) : new LinkedHashSet();
  }

  RepositoryItem groupItem(String pGroupName) throws NoSuchAccountException {
    // The group descriptor is searched first, then the privilege one, so a name found in both
    // resolves to the group.
    RepositoryItem group = mManager.getAccountItem(pGroupName, mManager.getGroupDescriptorName());
    if (group == null && mManager.getPrivilegeDescriptorName() != null)
      group = mManager.getAccountItem(pGroupName, mManager.getPrivilegeDescriptorName());
    if (group == null)
      throw new NoSuchAccountException(pGroupName);
    return group;
  }

  public void addGroup(String pNewGroupName)
    throws NoSuchAccountException, PermissionDeniedException
  {
    Set groups = currentGroups();
    // add returns false for an existing member, and then nothing is written.
    if (groups.add(groupItem(pNewGroupName)))
      writeGroups(groups);
  }

  public void setGroups(String[] pNewGroups)
    throws NoSuchAccountException, PermissionDeniedException
  {
    Set groups = new LinkedHashSet();
    // Every name is resolved before the write, so an unknown group changes nothing. A null array
    // writes an empty set, clearing all groups.
    for (int i = 0; pNewGroups != null && i < pNewGroups.length; i++)
      groups.add(groupItem(pNewGroups[i]));
    writeGroups(groups);
  }

  public void removeGroup(String pGroupName)
    throws NoSuchAccountException, PermissionDeniedException
  {
    Set groups = currentGroups();
    // Not being a member is reported the same way as an unknown group.
    if (!groups.remove(groupItem(pGroupName)))
      throw new NoSuchAccountException(pGroupName);
    writeGroups(groups);
  }

  public String toString() {
    return "RepositoryAccount(" + mAccountName + ")";
  }
}
