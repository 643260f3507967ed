package atg.userdirectory.repository;

import atg.repository.Query;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemGroup;
import atg.repository.RepositoryView;
import atg.userdirectory.DirectoryModificationException;
import atg.userdirectory.DirectoryPrincipal;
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
import java.util.Comparator;
import java.util.List;

/**
 * A role standing for a repository item group (a rule-defined set of user or organization
 * items). Membership follows the group's rule, so the role cannot be assigned; its members are
 * the users and organizations the group holds. The role sits in the directory's group role
 * folder and is keyed by the group name.
 */
public class RepositoryItemGroupRole implements Role
{
  RepositoryItemGroup mGroup;
  RepositoryUserDirectoryImpl mDirectory;

  /**
   * Creates the role for a group of the directory's repository.
   */
  public RepositoryItemGroupRole(RepositoryItemGroup pGroup, RepositoryUserDirectoryImpl pDirectory) {
    mGroup = pGroup;
    mDirectory = pDirectory;
  }

  /** The group this role stands for */
  public RepositoryItemGroup getRepositoryItemGroup() {
    return mGroup;
  }

  public String getName() {
    return mGroup.getGroupName();
  }

  public Object getPrimaryKey() {
    return mGroup.getGroupName();
  }

  public String getDescription() {
    return "group : " + mGroup.getGroupName();
  }

  public UserDirectory getUserDirectory() {
    return mDirectory;
  }

  public RoleFolder getParentFolder() {
    return mDirectory.getRepositoryItemGroupRoleFolder();
  }

  /** Group membership follows the group's rule; the role cannot be assigned */
  public boolean isAssignable() {
    return false;
  }

  public boolean isAssignedTo(OrganizationalEntity pEntity) {
    return hasMember(pEntity);
  }

  /**
   * The users and organizations whose items are members of the group.
   */
  List members(String pViewName, boolean pUsers) {
    List ret = new ArrayList();
    try {
      RepositoryView view = mDirectory.getRepository().getView(pViewName);
      // The unconstrained query loads every item of the view and tests each against the group's
      // rule, so the cost grows with the view, not with the group.
      Query all = view.getQueryBuilder().createUnconstrainedQuery();
      RepositoryItem[] items = view.executeQuery(all);
      for (int i = 0; items != null && i < items.length; i++) {
        if (!mGroup.isGroupMember(items[i]))
          continue;
        // Users and organizations are read through the directory by primary key, so the members
        // are the directory's own objects.
        Object principal = pUsers
          ? mDirectory.findUserByPrimaryKey(mDirectory.findPrimaryKey(items[i], 0))
          : mDirectory.findOrganizationByPrimaryKey(mDirectory.findPrimaryKey(items[i], 1));
        if (principal != null)
          ret.add(principal);
      }
    }
    catch (Exception e) {
      // A failure is logged and whatever was collected up to that point is returned. Callers
      // cannot tell a partial list from a full one.
      if (mDirectory.isLoggingError())
        mDirectory.logError(e);
    }
    return ret;
  }

  public Collection getAssigneeUsers() {
    return members(mDirectory.getUserViewName(), true);
  }

  public Collection getAssigneeOrganizations() {
    return members(mDirectory.getOrganizationViewName(), false);
  }

  public Collection getAssignees() {
    // Users come first, then organizations.
    List ret = new ArrayList(getAssigneeUsers());
    ret.addAll(getAssigneeOrganizations());
    return ret;
  }

  public Collection getMembers() {
    return getAssignees();
  }

  public boolean hasMember(Principal pMember) {
    // A principal with no repository item is never a member.
    RepositoryItem item = mDirectory.getItem(pMember);
    return item != null && mGroup.isGroupMember(item);
  }

  /** Sorts on a bean property and cuts [start, end); end -1 means to the last one */
  static Collection sortAndCut(Collection pPrincipals, String pProperty, int pStart, int pEnd, int pOrder) {
    // The work is done on a copy, so the cut list can be changed without touching the caller's
    // collection.
    List list = new ArrayList(pPrincipals);
    final int sign = (pOrder == atg.repository.SortDirective.DIR_DESCENDING) ? -1 : 1;
    // Values are compared as strings, and a null value sorts as the text "null". A String
    // comparison is never Integer.MIN_VALUE, so negating it for descending order cannot overflow.
    Collections.sort(list, (Comparator) (a, b) -> sign * String.valueOf(RoleImpl.value(a, pProperty))
                                       .compareTo(String.valueOf(RoleImpl.value(b, pProperty))));
    // With 5 members, start 1 and end 3 give members 1 and 2. An end of -1 or 9 becomes 5.
    int end = (pEnd < 0 || pEnd > list.size()) ? list.size() : pEnd;
    // A start past the end clamps to the end, which gives an empty list. A negative start becomes
    // 0.
    int start = Math.max(0, Math.min(pStart, end));
    return new ArrayList(list.subList(start, end));
  }

  public Collection getAssigneeUsersSortOnLogin(int pStart, int pEnd, int pOrder) {
    return sortAndCut(getAssigneeUsers(), "login", pStart, pEnd, pOrder);
  }

  public Collection getAssigneeUsersSortOnFirstName(int pStart, int pEnd, int pOrder) {
    return sortAndCut(getAssigneeUsers(), "firstName", pStart, pEnd, pOrder);
  }

  public Collection getAssigneeUsersSortOnLastName(int pStart, int pEnd, int pOrder) {
    return sortAndCut(getAssigneeUsers(), "lastName", pStart, pEnd, pOrder);
  }

  public Collection getAssigneeUsersSortOnEmailAddress(int pStart, int pEnd, int pOrder) {
    return sortAndCut(getAssigneeUsers(), "emailAddress", pStart, pEnd, pOrder);
  }

  public Collection getAssigneeOrganizationsSortOnName(int pStart, int pEnd, int pOrder) {
    return sortAndCut(getAssigneeOrganizations(), "name", pStart, pEnd, pOrder);
  }

  public Collection getUserMembersSortOnLogin(int pStart, int pEnd, int pOrder) {
    return getAssigneeUsersSortOnLogin(pStart, pEnd, pOrder);
  }

  public Collection getUserMembersSortOnFirstName(int pStart, int pEnd, int pOrder) {
    return getAssigneeUsersSortOnFirstName(pStart, pEnd, pOrder);
  }

  public Collection getUserMembersSortOnLastName(int pStart, int pEnd, int pOrder) {
    return getAssigneeUsersSortOnLastName(pStart, pEnd, pOrder);
  }

  public Collection getUserMembersSortOnEmailAddress(int pStart, int pEnd, int pOrder) {
    return getAssigneeUsersSortOnEmailAddress(pStart, pEnd, pOrder);
  }

  public Collection getOrganizationMembersSortOnName(int pStart, int pEnd, int pOrder) {
    return getAssigneeOrganizationsSortOnName(pStart, pEnd, pOrder);
  }

  /**
   * The role stands only for itself. It takes in no other roles.
   */
  public Collection getEffectivePrincipals() {
    return Collections.singletonList(this);
  }

  public Collection getAccessRights() {
    return Collections.EMPTY_LIST;
  }

  public List getRelativeRoles() {
    return Collections.EMPTY_LIST;
  }

  public RelativeRole getRelativeRole(String pFunctionName) {
    return null;
  }

  public RelativeRole createRelativeRole(String pFunctionName)
    throws DirectoryModificationException
  {
    throw new DirectoryModificationException("relative roles cannot be defined on group role " + getName());
  }

  /** The group lives in the group registry, not in the directory */
  public void remove()
    throws DirectoryModificationException
  {
    // Removal always throws, whatever the group holds.
    throw new DirectoryModificationException("group role " + getName() + " is defined by its group and cannot be removed");
  }

  /**
   * This hashes on the name alone, which agrees with equals. Two directories' roles for the same
   * group are equal in hash but not in equals.
   */
  public int hashCode() {
    return getName().hashCode();
  }

  public boolean equals(Object pOther) {
    return pOther instanceof RepositoryItemGroupRole
      && ((RepositoryItemGroupRole) pOther).mDirectory == mDirectory
      && ((RepositoryItemGroupRole) pOther).getName().equals(getName());
  }

  public String toString() {
    return "GroupRole(" + getName() + ")";
  }
}
