package atg.userdirectory;

import java.util.Collection;

/**
 * A role that can be assigned to users and organizations.
 */
public interface Role extends DirectoryPrincipal
{
  /** The folder holding this role, or null for a relative role */
  public RoleFolder getParentFolder();

  /** Returns true if the role can be assigned to organizational entities */
  public boolean isAssignable();

  /** Returns true if the role is assigned directly to the entity */
  public boolean isAssignedTo(OrganizationalEntity pEntity);

  /** The entities the role is assigned to */
  public Collection getAssignees();

  /** The users the role is assigned to */
  public Collection getAssigneeUsers();

  /** The organizations the role is assigned to */
  public Collection getAssigneeOrganizations();

  /** The assignee users in [start, end) sorted by login; order 0 ascending, 1 descending */
  public Collection getAssigneeUsersSortOnLogin(int pStartIndex, int pEndIndex, int pSortOrder);

  /** The assignee users in [start, end) sorted by first name */
  public Collection getAssigneeUsersSortOnFirstName(int pStartIndex, int pEndIndex, int pSortOrder);

  /** The assignee users in [start, end) sorted by last name */
  public Collection getAssigneeUsersSortOnLastName(int pStartIndex, int pEndIndex, int pSortOrder);

  /** The assignee users in [start, end) sorted by e-mail address */
  public Collection getAssigneeUsersSortOnEmailAddress(int pStartIndex, int pEndIndex, int pSortOrder);

  /** The assignee organizations in [start, end) sorted by name */
  public Collection getAssigneeOrganizationsSortOnName(int pStartIndex, int pEndIndex, int pSortOrder);

  /** Removes the role from the directory */
  public void remove()
    throws DirectoryModificationException;
}
