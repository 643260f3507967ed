package atg.userdirectory.repository;

import atg.beans.DynamicBeans;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryOptions;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.SortDirective;
import atg.repository.SortDirectives;
import atg.userdirectory.DirectoryModificationException;
import atg.userdirectory.DirectoryPrincipal;
import atg.userdirectory.Organization;
import atg.userdirectory.OrganizationalEntity;
import atg.userdirectory.RelativeRole;
import atg.userdirectory.Role;
import atg.userdirectory.RoleFolder;
import atg.userdirectory.User;
import atg.userdirectory.UserDirectory;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.transaction.TransactionManager;

/**
 * A role of a repository user directory, backed by a role item. A global role sits in a role
 * folder; a relative role (an item of the relative role view) names a function within the
 * organization it is relative to. Roles are assigned through the roles property of users and
 * organizations, so the assignees of a role are found by querying that property.
 */
public class RoleImpl implements RelativeRole
{
  /** The role item */
  RepositoryItem mRepositoryItem;

  /** The directory the role belongs to */
  RepositoryUserDirectoryImpl mDirectory;

  /**
   * Creates the role for a role item of the given directory.
   */
  public RoleImpl(RepositoryItem pRoleItem, RepositoryUserDirectoryImpl pUserDirectory)
  {
    mRepositoryItem = pRoleItem;
    mDirectory = pUserDirectory;
  }

  //---------------------------------------

  /** The role item backing this role */
  public RepositoryItem getRepositoryItem() {
    return mRepositoryItem;
  }

  @Override
  public Object getPrimaryKey() {
    return mDirectory.findPrimaryKey(mRepositoryItem, 2);
  }

  @Override
  public UserDirectory getUserDirectory() {
    return mDirectory;
  }

  /**
   * A property missing from the item's type reads as null rather than throwing, so a global role
   * item without function or relative-to properties reads as a global role.
   */
  Object property(String pName) {
    if (pName == null)
      return null;
    try {
      if (mRepositoryItem.getItemDescriptor().getPropertyDescriptor(pName) == null)
        return null;
      return mRepositoryItem.getPropertyValue(pName);
    }
    catch (RepositoryException e) {
      if (mDirectory.isLoggingError())
        mDirectory.logError(e);
      return null;
    }
  }

  RepositoryUserDirectoryProperties names() {
    return mDirectory.getRepositoryUserDirectoryProperties();
  }

  @Override
  public String getName() {
    return (String) property(names().getRoleNamePropertyName());
  }

  @Override
  public String getDescription() {
    return (String) property(names().getRoleDescriptionPropertyName());
  }

  /**
   * The function name of a relative role; null for a global role.
   */
  @Override
  public String getFunctionName() {
    return (String) property(names().getOrganizationalRoleFunctionPropertyName());
  }

  /**
   * The organization a relative role is relative to; null for a global role.
   */
  @Override
  public DirectoryPrincipal getTargetPrincipal() {
    Object target = property(names().getOrganizationalRoleRelativeToPropertyName());
    // A missing or non-item value means the role is not relative to any organization.
    if (!(target instanceof RepositoryItem))
      return null;
    return mDirectory.findOrganizationByPrimaryKey(mDirectory.findPrimaryKey((RepositoryItem) target, 1));
  }

  /**
   * Every role of the directory can be assigned.
   */
  @Override
  public boolean isAssignable() {
    return true;
  }

  /**
   * The global roles a relative role is an instance of: those named like its function.
   * Empty for a global role.
   */
  public Collection getTemplateRoles() {
    String function = getFunctionName();
    if (function == null)
      return Collections.EMPTY_LIST;
    List ret = new ArrayList();
    Iterator roles = mDirectory.getRoles().iterator();
    while (roles.hasNext()) {
      Role role = (Role) roles.next();
      // Only other roles with no function name can be templates, so a relative role never counts
      // another relative role of the same function.
      if (!role.equals(this) && function.equals(role.getName())
          && !(role instanceof RoleImpl && ((RoleImpl) role).getFunctionName() != null))
        ret.add(role);
    }
    return ret;
  }

  /**
   * The folder whose child items hold this role; null for a relative role.
   */
  @Override
  public RoleFolder getParentFolder() {
    if (getFunctionName() != null)
      return null;
    RepositoryItem[] folders = queryIncludes(mDirectory.getFolderViewName(),
                                             names().getFolderChildItemsPropertyName(), -1, null, 0);
    // If several folders list the role as a child, only the first one returned is used.
    if (folders == null || folders.length == 0)
      return null;
    try {
      return (RoleFolder) mDirectory.getFolderCache().get(mDirectory.findPrimaryKey(folders[0], 3));
    }
    catch (Exception e) {
      if (mDirectory.isLoggingError())
        mDirectory.logError(e);
      return null;
    }
  }

  //---------------------------------------
  // Assignees

  /**
   * Runs "pCollectionProperty includes this role" over a view, in a transaction.
   */
  RepositoryItem[] queryIncludes(String pViewName, String pCollectionProperty, int pCount,
                                 String pSortProperty, int pSortOrder)
  {
    TransactionManager tm = mDirectory.getTransactionManager();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      // REQUIRED joins a transaction already under way, so queries made from remove run inside its
      // transaction.
      td.begin(tm, TransactionDemarcation.REQUIRED);
      RepositoryView view = mDirectory.getRepository().getView(pViewName);
      QueryBuilder builder = view.getQueryBuilder();
      Query query = builder.createIncludesQuery(builder.createPropertyQueryExpression(pCollectionProperty),
                                                builder.createConstantQueryExpression(mRepositoryItem));
      SortDirectives sort = null;
      if (pSortProperty != null) {
        sort = new SortDirectives();
        sort.addDirective(new SortDirective(pSortProperty, pSortOrder));
      }
      // The count is the end index of the result window, so -1 fetches every match.
      QueryOptions options = new QueryOptions(0, pCount, sort, null);
      return view.executeQuery(query, options);
    }
    catch (Exception e) {
      if (mDirectory.isLoggingError())
        mDirectory.logError(e);
      // A failed query gives null, which the callers below treat as no matches.
      return null;
    }
    finally {
      try {
        td.end();
      }
      catch (TransactionDemarcationException e) {}
    }
  }

  List usersOf(RepositoryItem[] pItems) {
    List ret = new ArrayList();
    for (int i = 0; pItems != null && i < pItems.length; i++) {
      // Items with no matching user are dropped, so the list can be shorter than the query result.
      User user = mDirectory.findUserByPrimaryKey(mDirectory.findPrimaryKey(pItems[i], 0));
      if (user != null)
        ret.add(user);
    }
    return ret;
  }

  List organizationsOf(RepositoryItem[] pItems) {
    List ret = new ArrayList();
    for (int i = 0; pItems != null && i < pItems.length; i++) {
      Organization org = mDirectory.findOrganizationByPrimaryKey(mDirectory.findPrimaryKey(pItems[i], 1));
      if (org != null)
        ret.add(org);
    }
    return ret;
  }

  /**
   * The first pCount users the role is assigned to (all of them for -1).
   */
  public Collection getAssigneeUsers(int pCount) {
    return usersOf(queryIncludes(mDirectory.getUserViewName(), names().getUserRolesPropertyName(),
                                 pCount, null, 0));
  }

  /**
   * The first pCount organizations the role is assigned to (all of them for -1).
   */
  public Collection getAssigneeOrganizations(int pCount) {
    return organizationsOf(queryIncludes(mDirectory.getOrganizationViewName(),
                                         names().getOrganizationRolesPropertyName(), pCount, null, 0));
  }

  @Override
  public Collection getAssigneeUsers() {
    return getAssigneeUsers(-1);
  }

  @Override
  public Collection getAssigneeOrganizations() {
    return getAssigneeOrganizations(-1);
  }

  @Override
  public Collection getAssignees() {
    List ret = new ArrayList(getAssigneeUsers());
    ret.addAll(getAssigneeOrganizations());
    return ret;
  }

  @Override
  public boolean isAssignedTo(OrganizationalEntity pEntity) {
    return pEntity != null && pEntity.hasAssignedRole(this);
  }

  /**
   * Assignee users in [start, end) sorted on a user property; end -1 means to the last one.
   */
  Collection getAssigneeUsers(String pSortProperty, int pStartIndex, int pEndIndex, int pSortOrder) {
    // The end index limits the query and the start is cut in memory: start 10, end 20 fetches 20
    // users and returns the last 10.
    List users = usersOf(queryIncludes(mDirectory.getUserViewName(), names().getUserRolesPropertyName(),
                                       pEndIndex, pSortProperty, pSortOrder));
    if (pStartIndex <= 0)
      return users;
    // A start at or past the number fetched gives an empty result.
    if (pStartIndex >= users.size())
      return Collections.EMPTY_LIST;
    return new ArrayList(users.subList(pStartIndex, users.size()));
  }

  @Override
  public Collection getAssigneeUsersSortOnLogin(int pStartIndex, int pEndIndex, int pSortOrder) {
    return getAssigneeUsers(names().getUserLoginPropertyName(), pStartIndex, pEndIndex, pSortOrder);
  }

  @Override
  public Collection getAssigneeUsersSortOnFirstName(int pStartIndex, int pEndIndex, int pSortOrder) {
    return getAssigneeUsers(names().getUserFirstNamePropertyName(), pStartIndex, pEndIndex, pSortOrder);
  }

  @Override
  public Collection getAssigneeUsersSortOnLastName(int pStartIndex, int pEndIndex, int pSortOrder) {
    return getAssigneeUsers(names().getUserLastNamePropertyName(), pStartIndex, pEndIndex, pSortOrder);
  }

  @Override
  public Collection getAssigneeUsersSortOnEmailAddress(int pStartIndex, int pEndIndex, int pSortOrder) {
    return getAssigneeUsers(names().getUserEmailAddressPropertyName(), pStartIndex, pEndIndex, pSortOrder);
  }

  @Override
  public Collection getAssigneeOrganizationsSortOnName(int pStartIndex, int pEndIndex, int pSortOrder) {
    List orgs = organizationsOf(queryIncludes(mDirectory.getOrganizationViewName(),
                                              names().getOrganizationRolesPropertyName(), pEndIndex,
                                              names().getOrganizationNamePropertyName(), pSortOrder));
    if (pStartIndex <= 0)
      return orgs;
    if (pStartIndex >= orgs.size())
      return Collections.EMPTY_LIST;
    return new ArrayList(orgs.subList(pStartIndex, orgs.size()));
  }

  //---------------------------------------
  // Members

  /**
   * The members of a role are its assignees.
   */
  @Override
  public Collection getMembers() {
    return getAssignees();
  }

  /**
   * The first pCount members (all for a count below 1).
   */
  public Collection getMembers(int pCount) {
    List members = new ArrayList(getAssignees());
    // A count below 1 or at least the number of assignees returns them all.
    if (pCount < 1 || pCount >= members.size())
      return members;
    return new ArrayList(members.subList(0, pCount));
  }

  /**
   * The assignees, and the users and organizations below every assignee organization.
   */
  public Collection getAllMembers() {
    // The set keeps first-seen order and expands an organization reached twice only once, so
    // cycles in the organization tree end.
    Set ret = new LinkedHashSet();
    List pending = new ArrayList(getAssignees());
    while (!pending.isEmpty()) {
      // Taking from the front makes the walk breadth-first, so direct assignees come before the
      // members below them.
      Object next = pending.remove(0);
      if (!ret.add(next))
        continue;
      if (next instanceof Organization) {
        Collection children = ((Organization) next).getChildren();
        if (children != null)
          pending.addAll(children);
      }
    }
    return ret;
  }

  @Override
  public boolean hasMember(Principal pMember) {
    // Walks the whole member tree on every call.
    return getAllMembers().contains(pMember);
  }

  List allUserMembers() {
    List users = new ArrayList();
    Iterator it = getAllMembers().iterator();
    while (it.hasNext()) {
      Object member = it.next();
      if (member instanceof User)
        users.add(member);
    }
    return users;
  }

  /**
   * Sorts the principals on a bean property, then cuts [start, end).
   */
  Collection sortAndCut(List pPrincipals, final String pProperty, int pStartIndex, int pEndIndex,
                        int pSortOrder)
  {
    // Only DIR_DESCENDING reverses the order. Any other value sorts ascending.
    final int sign = (pSortOrder == SortDirective.DIR_DESCENDING) ? -1 : 1;
    Collections.sort(pPrincipals, (a, b) -> {
      // A missing or unreadable value compares as the text "null".
      String x = String.valueOf(value(a, pProperty));
      String y = String.valueOf(value(b, pProperty));
      return sign * x.compareTo(y);
    });
    int size = pPrincipals.size();
    // Example: 5 principals, start 3, end 10 gives [3, 5). An end of -1 also runs to the last one,
    // and the start is clamped into [0, end].
    int end = (pEndIndex < 0 || pEndIndex > size) ? size : pEndIndex;
    int start = Math.max(0, Math.min(pStartIndex, end));
    return new ArrayList(pPrincipals.subList(start, end));
  }

  static Object value(Object pBean, String pProperty) {
    try {
      return DynamicBeans.getPropertyValue(pBean, pProperty);
    }
    catch (Exception e) {
      return null;
    }
  }

  @Override
  public Collection getUserMembersSortOnLogin(int pStartIndex, int pEndIndex, int pSortOrder) {
    // These are bean property names read from the principals, not the repository property names
    // the assignee sorts use.
    return sortAndCut(allUserMembers(), "login", pStartIndex, pEndIndex, pSortOrder);
  }

  @Override
  public Collection getUserMembersSortOnFirstName(int pStartIndex, int pEndIndex, int pSortOrder) {
    return sortAndCut(allUserMembers(), "firstName", pStartIndex, pEndIndex, pSortOrder);
  }

  @Override
  public Collection getUserMembersSortOnLastName(int pStartIndex, int pEndIndex, int pSortOrder) {
    return sortAndCut(allUserMembers(), "lastName", pStartIndex, pEndIndex, pSortOrder);
  }

  @Override
  public Collection getUserMembersSortOnEmailAddress(int pStartIndex, int pEndIndex, int pSortOrder) {
    return sortAndCut(allUserMembers(), "emailAddress", pStartIndex, pEndIndex, pSortOrder);
  }

  @Override
  public Collection getOrganizationMembersSortOnName(int pStartIndex, int pEndIndex, int pSortOrder) {
    List orgs = new ArrayList();
    Iterator it = getAllMembers().iterator();
    while (it.hasNext()) {
      Object member = it.next();
      if (member instanceof Organization)
        orgs.add(member);
    }
    return sortAndCut(orgs, "name", pStartIndex, pEndIndex, pSortOrder);
  }

  //---------------------------------------

  /**
   * A role stands only for itself.
   */
  @Override
  public Collection getEffectivePrincipals() {
    return Collections.singletonList(this);
  }

  /**
   * The access rights held in the role item's access rights property, if its type has one.
   */
  @Override
  public Collection getAccessRights() {
    // The user access rights property name is looked up on the role item. A copy is returned, so
    // callers cannot change the item's collection through it.
    Object rights = property(names().getUserAccessRightsPropertyName());
    if (rights instanceof Collection)
      return new ArrayList((Collection) rights);
    return Collections.EMPTY_LIST;
  }

  /**
   * Roles carry no relative roles of their own.
   */
  @Override
  public List getRelativeRoles() {
    return Collections.EMPTY_LIST;
  }

  @Override
  public RelativeRole getRelativeRole(String pFunctionName) {
    return null;
  }

  /**
   * Relative roles are defined on organizations, not on roles.
   */
  @Override
  public RelativeRole createRelativeRole(String pFunctionName)
    throws DirectoryModificationException
  {
    throw new DirectoryModificationException("relative roles cannot be defined on role " + getPrimaryKey());
  }

  /**
   * Removes the role: unassigns it from its assignees, takes it out of its folder or its
   * organization, then removes the role item.
   */
  @Override
  public void remove()
    throws DirectoryModificationException
  {
    // A read-only repository is rejected before any assignee is changed.
    if (!(mDirectory.getRepository() instanceof MutableRepository))
      throw new DirectoryModificationException(RepositoryUserDirectoryConstants.REPOSITORY_NOT_MUTABLE);
    // Unassigning happens before the transaction below is begun, so no roles property still
    // references the item once it is removed.
    Iterator assignees = getAssignees().iterator();
    while (assignees.hasNext())
      ((OrganizationalEntity) assignees.next()).removeRole(this);

    MutableRepository rep = (MutableRepository) mDirectory.getRepository();
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(mDirectory.getTransactionManager(), TransactionDemarcation.REQUIRED);
      // A folder or organization that still lists the removed item would hold a reference to an
      // item that no longer exists.
      RepositoryItem[] folders = queryIncludes(mDirectory.getFolderViewName(),
                                               names().getFolderChildItemsPropertyName(), -1, null, 0);
      for (int i = 0; folders != null && i < folders.length; i++)
        removeFromCollection(rep, folders[i], names().getFolderChildItemsPropertyName());
      RepositoryItem[] orgs = queryIncludes(mDirectory.getOrganizationViewName(),
                                            names().getOrganizationRelativeRolesPropertyName(), -1, null, 0);
      for (int i = 0; orgs != null && i < orgs.length; i++)
        removeFromCollection(rep, orgs[i], names().getOrganizationRelativeRolesPropertyName());
      rep.removeItem(mRepositoryItem.getRepositoryId(),
                     mRepositoryItem.getItemDescriptor().getItemDescriptorName());
      // Evicted so the role cache does not keep handing out a role whose item is gone.
      mDirectory.getRoleCache().remove(getPrimaryKey());
    }
    catch (Exception e) {
      try {
        // This marks whatever transaction is current, which may be the caller's, so the caller's
        // work is rolled back too.
        mDirectory.getTransactionManager().setRollbackOnly();
      }
      catch (Exception re) {}
      throw new DirectoryModificationException("cannot remove role " + getPrimaryKey(), e);
    }
    finally {
      try {
        td.end();
      }
      catch (TransactionDemarcationException e) {}
    }
  }

  void removeFromCollection(MutableRepository pRepository, RepositoryItem pOwner, String pProperty)
    throws RepositoryException
  {
    MutableRepositoryItem owner = pRepository.getItemForUpdate(pOwner.getRepositoryId(),
                                    pOwner.getItemDescriptor().getItemDescriptorName());
    Object value = owner.getPropertyValue(pProperty);
    if (!(value instanceof Collection))
      return;
    // The owner's value is not changed in place. A copy of the same kind, set or list, is written
    // back through setPropertyValue.
    Collection copy = (value instanceof Set) ? new LinkedHashSet((Collection) value)
                                             : new ArrayList((Collection) value);
    // For a list only the first occurrence of the item is removed.
    copy.remove(mRepositoryItem);
    owner.setPropertyValue(pProperty, copy);
    pRepository.updateItem(owner);
  }

  //---------------------------------------

  @Override
  public int hashCode() {
    // Consistent with equals: equal roles share both the primary key and the directory.
    return getPrimaryKey().hashCode() * 37 + mDirectory.hashCode();
  }

  @Override
  public boolean equals(Object pOther) {
    if (!(pOther instanceof RoleImpl))
      return false;
    RoleImpl other = (RoleImpl) pOther;
    // Roles of different directory instances are never equal, even with the same key.
    return other.mDirectory == mDirectory && other.getPrimaryKey().equals(getPrimaryKey());
  }

  @Override
  public String toString() {
    return "Role(" + getPrimaryKey() + ": " + getName() + ")";
  }
}
