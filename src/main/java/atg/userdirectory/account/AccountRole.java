package atg.userdirectory.account;

import atg.security.Account;
import atg.security.NoSuchAccountException;
import atg.security.PermissionDeniedException;
import atg.userdirectory.DirectoryModificationException;
import atg.userdirectory.Organization;
import atg.userdirectory.OrganizationalEntity;
import atg.userdirectory.Role;
import atg.userdirectory.RoleFolder;
import atg.userdirectory.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A role of the account user directory: a group account. The role is assigned to the accounts
 * that belong to the group; all roles sit in the root role folder.
 */
class AccountRole
  extends AccountDirectoryPrincipal
  implements Role
{
  AccountRole (AccountUserDirectory pDirectory, Account pAccount)
  {
    super (pDirectory, pAccount);
  }

  public RoleFolder getParentFolder ()
  {
    return mDirectory.getRootRoleFolder ();
  }

  public boolean isAssignable ()
  {
    return true;
  }

  /** The users and organizations whose accounts belong to the group directly */
  public Collection getAssignees ()
  {
    List ret = new ArrayList ();
    // Names with no account, or whose principal is not an organizational entity, are skipped.
    Iterator names = mAccount.listMembers ();
    while (names != null && names.hasNext ()) {
      AccountDirectoryPrincipal principal = mDirectory.getPrincipal (names.next ());
      if (principal instanceof OrganizationalEntity)
        ret.add (principal);
    }
    return ret;
  }

  public Collection getAssigneeUsers ()
  {
    return filterUsers (getAssignees ());
  }

  public Collection getAssigneeOrganizations ()
  {
    return filterOrganizations (getAssignees ());
  }

  public boolean isAssignedTo (OrganizationalEntity pEntity)
  {
    // Rebuilds the whole member list on each call.
    return pEntity != null && getAssignees ().contains (pEntity);
  }

  public Collection getAssigneeUsersSortOnLogin (int pStartIndex, int pEndIndex, int pSortOrder)
  {
    return cut (sort (filterUsers (getAssignees ()), "login", pSortOrder), pStartIndex, pEndIndex);
  }

  public Collection getAssigneeUsersSortOnFirstName (int pStartIndex, int pEndIndex, int pSortOrder)
  {
    return cut (sort (filterUsers (getAssignees ()), "firstName", pSortOrder), pStartIndex, pEndIndex);
  }

  public Collection getAssigneeUsersSortOnLastName (int pStartIndex, int pEndIndex, int pSortOrder)
  {
    return cut (sort (filterUsers (getAssignees ()), "lastName", pSortOrder), pStartIndex, pEndIndex);
  }

  public Collection getAssigneeUsersSortOnEmailAddress (int pStartIndex, int pEndIndex, int pSortOrder)
  {
    return cut (sort (filterUsers (getAssignees ()), "emailAddress", pSortOrder), pStartIndex, pEndIndex);
  }

  public Collection getAssigneeOrganizationsSortOnName (int pStartIndex, int pEndIndex, int pSortOrder)
  {
    return cut (sort (filterOrganizations (getAssignees ()), "name", pSortOrder), pStartIndex, pEndIndex);
  }

  /** Sorts on a bean property; order 2 is descending, anything else ascending */
  static List sort (List pPrincipals, final String pProperty, int pSortOrder)
  {
    // Only 2 reverses the order; every other value, including 0 and 1, sorts ascending.
    final int sign = (pSortOrder == 2) ? -1 : 1;
    // Compares string forms, so a missing value sorts as "null" and numbers sort as text ("10"
    // before "9"). The given list is sorted in place.
    java.util.Collections.sort (pPrincipals, (a, b) -> sign * String.valueOf (value (a, pProperty))
                                                 .compareTo (String.valueOf (value (b, pProperty))));
    return pPrincipals;
  }

  static Object value (Object pBean, String pProperty)
  {
    try {
      return atg.beans.DynamicBeans.getPropertyValue (pBean, pProperty);
    }
    catch (Exception e) {
      // Any lookup failure counts as a null value, so one bad bean cannot abort the sort.
      return null;
    }
  }

  /** The entries in [start, end); end -1 means to the last one */
  static List cut (List pList, int pStartIndex, int pEndIndex)
  {
    // For example, size 5, start 3 and end -1 give entries 3 and 4. A start past the end gives an
    // empty list and a negative start becomes 0, so this never throws.
    int end = (pEndIndex < 0 || pEndIndex > pList.size ()) ? pList.size () : pEndIndex;
    int start = Math.max (0, Math.min (pStartIndex, end));
    // Copied, so the result does not share storage with the sorted list.
    return new ArrayList (pList.subList (start, end));
  }

  /** Removes the group account */
  public void remove ()
    throws DirectoryModificationException
  {
    // Both checked failures are rewrapped with the cause kept.
    try {
      mDirectory.getAccountManager ().removeAccount (mAccount.getAccountName ());
    }
    catch (NoSuchAccountException e) {
      throw new DirectoryModificationException (e);
    }
    catch (PermissionDeniedException e) {
      throw new DirectoryModificationException (e);
    }
  }
}
