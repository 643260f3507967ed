package atg.security;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.transaction.TransactionManager;

/**
 * An account manager keeping its accounts as items of a repository: user accounts are items of
 * the login descriptor, group accounts items of the group descriptor, privilege accounts (if a
 * privilege descriptor is set) items of that one. Every account item has its name in the
 * account name property and the groups it belongs to in the groups property; the other
 * attributes of an account are the item's other properties.
 * <p>
 * A password set on a user account is stored hashed; if a previous-N password manager is set,
 * the hashed password is also recorded in the previous passwords property.
 */
public class RepositoryAccountManager
  extends GenericAccountManager
{
  private Repository mRepository;
  private TransactionManager mTransactionManager;
  private String mLoginDescriptorName = "user";
  private String mGroupDescriptorName = "group";
  /**
   * Null means there are no privilege accounts: types() then leaves TYPE_PRIVILEGE out.
   */
  private String mPrivilegeDescriptorName;
  private String mAccountNameProperty = "name";
  /**
   * Null means an account's type follows from its descriptor name.
   */
  private String mAccountTypeProperty;
  private String mGroupsProperty = "groups";
  private String mPreviousNPasswordArrayPropertyName = "previousPasswords";
  private PreviousNPasswordManager mPreviousNPasswordManager;

  /** The repository holding the accounts */
  public void setRepository(Repository pRepository) { mRepository = pRepository; }
  public Repository getRepository() { return mRepository; }

  /** The transaction manager the account changes run in */
  public void setTransactionManager(TransactionManager pTransactionManager) { mTransactionManager = pTransactionManager; }
  public TransactionManager getTransactionManager() { return mTransactionManager; }

  /** The item descriptor of user (login) accounts */
  public void setLoginDescriptorName(String pName) { mLoginDescriptorName = pName; }
  public String getLoginDescriptorName() { return mLoginDescriptorName; }

  /** The item descriptor of group accounts */
  public void setGroupDescriptorName(String pName) { mGroupDescriptorName = pName; }
  public String getGroupDescriptorName() { return mGroupDescriptorName; }

  /** The item descriptor of privilege accounts; none if null */
  public void setPrivilegeDescriptorName(String pName) { mPrivilegeDescriptorName = pName; }
  public String getPrivilegeDescriptorName() { return mPrivilegeDescriptorName; }

  /** The property holding the account name, in every account descriptor */
  public void setAccountNameProperty(String pName) { mAccountNameProperty = pName; }
  public String getAccountNameProperty() { return mAccountNameProperty; }

  /**
   * The property holding the account type code (AccountTypes) of an item; if null or absent,
   * the type follows from the item's descriptor.
   */
  public void setAccountTypeProperty(String pName) { mAccountTypeProperty = pName; }
  public String getAccountTypeProperty() { return mAccountTypeProperty; }

  /** The set-valued property holding the group items an account belongs to */
  public void setGroupsProperty(String pName) { mGroupsProperty = pName; }
  public String getGroupsProperty() { return mGroupsProperty; }

  /** The array property holding the previous hashed passwords of a user account */
  public void setPreviousNPasswordArrayPropertyName(String pName) { mPreviousNPasswordArrayPropertyName = pName; }
  public String getPreviousNPasswordArrayPropertyName() { return mPreviousNPasswordArrayPropertyName; }

  /** Records changed passwords; none if null */
  public void setPreviousNPasswordManager(PreviousNPasswordManager pManager) { mPreviousNPasswordManager = pManager; }
  public PreviousNPasswordManager getPreviousNPasswordManager() { return mPreviousNPasswordManager; }

  //-------------------------------------

  /** The descriptor holding accounts of the type, or null */
  String descriptorFor(int pType) {
    switch (pType) {
      case TYPE_USER: return mLoginDescriptorName;
      case TYPE_GROUP: return mGroupDescriptorName;
      case TYPE_PRIVILEGE: return mPrivilegeDescriptorName;
      default: return null;
    }
  }

  /** The account types with a descriptor */
  int[] types() {
    // This order is the lookup priority everywhere: user, then group, then privilege.
    return (mPrivilegeDescriptorName == null) ? new int[] { TYPE_USER, TYPE_GROUP }
                                              : new int[] { TYPE_USER, TYPE_GROUP, TYPE_PRIVILEGE };
  }

  /**
   * Returns the item of the named account in the given descriptor, or null.
   */
  public RepositoryItem getAccountItem(String pAccountName, String pDescriptorName) {
    // A null name or descriptor returns null without running a query.
    if (pAccountName == null || pDescriptorName == null)
      return null;
    try {
      RepositoryView view = mRepository.getView(pDescriptorName);
      QueryBuilder qb = view.getQueryBuilder();
      Query q = qb.createComparisonQuery(qb.createPropertyQueryExpression(mAccountNameProperty),
                                         qb.createConstantQueryExpression(pAccountName), QueryBuilder.EQUALS);
      RepositoryItem[] items = view.executeQuery(q);
      // When several items share a name, the first one returned is used.
      return (items == null || items.length == 0) ? null : items[0];
    }
    catch (RepositoryException e) {
      if (isLoggingError())
        logError(e);
      return null;
    }
  }

  /** Returns the item of the named account of any type, or null */
  RepositoryItem findAccountItem(String pAccountName) {
    // The first match in type order wins. createAccount refuses a name that exists under any type,
    // so names it creates resolve to one item.
    int[] types = types();
    for (int i = 0; i < types.length; i++) {
      RepositoryItem item = getAccountItem(pAccountName, descriptorFor(types[i]));
      if (item != null)
        return item;
    }
    return null;
  }

  /** Returns the item of an account by id, as the repository holds it now */
  RepositoryItem getItem(String pId, int pType) throws RepositoryException {
    return mRepository.getItem(pId, descriptorFor(pType));
  }

  /** Makes the account object of an item */
  protected RepositoryAccount newAccount(RepositoryItem pItem) throws InvalidAttributeException {
    return new RepositoryAccount(this, pItem);
  }

  /**
   * Returns the names of the groups the named account belongs to.
   */
  public Iterator listGroupsFor(String pAccountName) {
    List names = new ArrayList();
    RepositoryItem item = findAccountItem(pAccountName);
    // An unknown account, or a null or non-collection groups value, gives an empty iterator.
    Object groups = (item == null) ? null : item.getPropertyValue(mGroupsProperty);
    if (groups instanceof Collection) {
      for (Iterator i = ((Collection) groups).iterator(); i.hasNext();) {
        RepositoryItem group = (RepositoryItem) i.next();
        names.add(group.getPropertyValue(mAccountNameProperty));
      }
    }
    return names.iterator();
  }

  /**
   * Returns the names of the accounts that belong to the named group.
   */
  public Iterator listMembersOf(String pGroupName) {
    List names = new ArrayList();
    RepositoryItem group = findAccountItem(pGroupName);
    if (group == null)
      return names.iterator();
    int[] types = types();
    for (int t = 0; t < types.length; t++) {
      // Every account type is searched, so a group's members may be users, groups or privileges.
      RepositoryItem[] members = itemsIncluding(descriptorFor(types[t]), group);
      for (int i = 0; members != null && i < members.length; i++)
        names.add(members[i].getPropertyValue(mAccountNameProperty));
    }
    return names.iterator();
  }

  /** The items of a descriptor whose groups include the group item, or null */
  RepositoryItem[] itemsIncluding(String pDescriptorName, RepositoryItem pGroup) {
    try {
      // Descriptors without a groups property cannot hold members; they are skipped rather than
      // queried on an undeclared property.
      if (mRepository.getItemDescriptor(pDescriptorName).getPropertyDescriptor(mGroupsProperty) == null)
        return null;
      RepositoryView view = mRepository.getView(pDescriptorName);
      QueryBuilder qb = view.getQueryBuilder();
      return view.executeQuery(qb.createIncludesQuery(qb.createPropertyQueryExpression(mGroupsProperty),
                                                      qb.createConstantQueryExpression(pGroup)));
    }
    catch (RepositoryException e) {
      if (isLoggingError())
        logError(e);
      return null;
    }
  }

  /**
   * Sets properties of an account item and writes them, in a transaction.
   */
  void updateItem(RepositoryItem pItem, Map pValues) throws RepositoryException {
    // The repository must be a MutableRepository, or this cast throws ClassCastException.
    MutableRepository rep = (MutableRepository) mRepository;
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      // REQUIRED joins the caller's transaction if there is one; otherwise it starts one that
      // end() finishes.
      td.begin(mTransactionManager, TransactionDemarcation.REQUIRED);
      // A writable copy is fetched by id, so the item passed in may be a read-only view.
      MutableRepositoryItem m = rep.getItemForUpdate(pItem.getRepositoryId(),
                                                     pItem.getItemDescriptor().getItemDescriptorName());
      for (Iterator i = pValues.entrySet().iterator(); i.hasNext();) {
        Map.Entry e = (Map.Entry) i.next();
        m.setPropertyValue((String) e.getKey(), e.getValue());
        // The recorded value is the one just set, which callers have already hashed. It must be a
        // String for this cast.
        if (mPreviousNPasswordManager != null && e.getKey().equals(getPasswordAttribute()))
          mPreviousNPasswordManager.updatePreviousPasswordsProperty(m, (String) e.getValue());
      }
      rep.updateItem(m);
    }
    catch (atg.beans.PropertyNotFoundException e) {
      throw new RepositoryException(e);
    }
    catch (TransactionDemarcationException e) {
      throw new RepositoryException(e);
    }
    finally {
      try {
        // end() runs even after a failure, closing any transaction begun here.
        td.end();
      }
      catch (TransactionDemarcationException e) {
        throw new RepositoryException(e);
      }
    }
  }

  //-------------------------------------
  // storage

  /** Every account, user accounts first */
  @Override
  protected Iterator getAccountIterator() {
    List accounts = new ArrayList();
    int[] types = types();
    try {
      for (int t = 0; t < types.length; t++) {
        RepositoryView view = mRepository.getView(descriptorFor(types[t]));
        // A failure on any descriptor stops the listing, but accounts gathered up to then are
        // still returned.
        RepositoryItem[] items = view.executeQuery(view.getQueryBuilder().createUnconstrainedQuery());
        for (int i = 0; items != null && i < items.length; i++)
          accounts.add(newAccount(items[i]));
      }
    }
    catch (RepositoryException e) {
      if (isLoggingError())
        logError(e);
    }
    catch (InvalidAttributeException e) {
      if (isLoggingError())
        logError(e);
    }
    return accounts.iterator();
  }

  @Override
  public Account getAccount(String pAccountName) {
    RepositoryItem item = findAccountItem(pAccountName);
    if (item == null)
      return null;
    try {
      return newAccount(item);
    }
    catch (InvalidAttributeException e) {
      if (isLoggingError())
        logError(e);
      return null;
    }
  }

  /**
   * Creates the account item; the password attribute is stored hashed if there is a password
   * hasher.
   */
  @Override
  public Account createAccount(String pAccountName, int pType, Map pAttributes)
    throws AccountExistsException, InvalidAttributeException, PermissionDeniedException
  {
    // A null or empty name is refused before any lookup.
    if (pAccountName == null || pAccountName.length() == 0)
      throw new InvalidAttributeException("accountName");
    String descriptor = descriptorFor(pType);
    if (descriptor == null)
      throw new InvalidAttributeException("accountType");
    // Uniqueness is checked across all types, not just pType.
    if (findAccountItem(pAccountName) != null)
      throw new AccountExistsException(pAccountName);
    // This copy keeps the hashing below from changing the caller's map.
    Map attrs = (pAttributes == null) ? new HashMap() : new HashMap(pAttributes);
    Object password = attrs.get(getPasswordAttribute());
    if (password != null && getPasswordHasher() != null) {
      // The hasher's class name is stored next to the hash when a hasher attribute is configured,
      // for example {password: h, hasherAttr: class name}.
      attrs.put(getPasswordAttribute(), getPasswordHasher().encryptPassword(password.toString()));
      if (getPasswordHasherAttribute() != null)
        attrs.put(getPasswordHasherAttribute(), getPasswordHasher().getClass().getName());
    }
    MutableRepository rep = (MutableRepository) mRepository;
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(mTransactionManager, TransactionDemarcation.REQUIRED);
      MutableRepositoryItem item = rep.createItem(descriptor);
      item.setPropertyValue(mAccountNameProperty, pAccountName);
      // The type code is written only when the descriptor declares the type property; otherwise
      // the descriptor alone gives the type.
      if (mAccountTypeProperty != null && item.getItemDescriptor().getPropertyDescriptor(mAccountTypeProperty) != null)
        item.setPropertyValue(mAccountTypeProperty, Integer.valueOf(pType));
      for (Iterator i = attrs.entrySet().iterator(); i.hasNext();) {
        Map.Entry e = (Map.Entry) i.next();
        String name = String.valueOf(e.getKey());
        // An undeclared attribute aborts creation before addItem.
        if (item.getItemDescriptor().getPropertyDescriptor(name) == null)
          throw new InvalidAttributeException(name);
        item.setPropertyValue(name, e.getValue());
      }
      return newAccount(rep.addItem(item));
    }
    catch (RepositoryException e) {
      throw new InvalidAttributeException(e.toString());
    }
    catch (TransactionDemarcationException e) {
      throw new InvalidAttributeException(e.toString());
    }
    finally {
      try {
        td.end();
      }
      catch (TransactionDemarcationException e) {
        throw new InvalidAttributeException(e.toString());
      }
    }
  }

  /** Removes the account item, and the account from the groups of the other accounts */
  @Override
  public void removeAccount(String pAccountName)
    throws NoSuchAccountException
  {
    RepositoryItem item = findAccountItem(pAccountName);
    if (item == null)
      throw new NoSuchAccountException(pAccountName);
    try {
      int[] types = types();
      for (int t = 0; t < types.length; t++) {
        // Every account listing this one in its groups is rewritten first, so no remaining item
        // points at the removed one.
        RepositoryItem[] members = itemsIncluding(descriptorFor(types[t]), item);
        for (int i = 0; members != null && i < members.length; i++) {
          // The includes query only matches items whose groups value is a collection holding this
          // item.
          Set groups = new LinkedHashSet((Collection) members[i].getPropertyValue(mGroupsProperty));
          groups.remove(item);
          Map values = new HashMap();
          values.put(mGroupsProperty, groups);
          updateItem(members[i], values);
        }
      }
      ((MutableRepository) mRepository).removeItem(item.getRepositoryId(),
                                                   item.getItemDescriptor().getItemDescriptorName());
    }
    catch (RepositoryException e) {
      // A repository failure is reported with the account name and the cause's text.
      throw new NoSuchAccountException(pAccountName + ": " + e);
    }
  }
}
