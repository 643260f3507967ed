package atg.userdirectory;

import java.util.Collection;

/**
 * An organization in a user directory. Its children are users and child organizations.
 */
public interface Organization extends OrganizationalEntity
{
  /** All children: users and organizations */
  public Collection getChildren();

  /** The child organizations */
  public Collection getChildOrganizations();

  /** The child users */
  public Collection getChildUsers();

  /** Returns true if the entity is a direct child of this organization */
  public boolean hasChild(OrganizationalEntity pChild);

  /**
   * Makes the entity a child of this organization, moving it from its former parent.
   * @return true if the entity was newly added
   */
  public boolean addChild(OrganizationalEntity pChild)
    throws DirectoryModificationException;

  /**
   * Removes the entity from this organization's children.
   * @return true if the entity had been a child
   */
  public boolean removeChild(OrganizationalEntity pChild)
    throws DirectoryModificationException;

  /** The child users in [start, end) sorted by login; order 0 ascending, 1 descending */
  public Collection getChildUsersSortOnLogin(int pStartIndex, int pEndIndex, int pSortOrder);

  /** The child users in [start, end) sorted by first name */
  public Collection getChildUsersSortOnFirstName(int pStartIndex, int pEndIndex, int pSortOrder);

  /** The child users in [start, end) sorted by last name */
  public Collection getChildUsersSortOnLastName(int pStartIndex, int pEndIndex, int pSortOrder);

  /** The child users in [start, end) sorted by e-mail address */
  public Collection getChildUsersSortOnEmailAddress(int pStartIndex, int pEndIndex, int pSortOrder);

  /** The child organizations in [start, end) sorted by name */
  public Collection getChildOrganizationsSortOnName(int pStartIndex, int pEndIndex, int pSortOrder);
}
