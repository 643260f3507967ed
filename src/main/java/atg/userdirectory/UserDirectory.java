package atg.userdirectory;

import java.util.Collection;

/**
 * A directory of users, organizations and roles. Organizations form a tree under a root
 * organization; global roles sit in a tree of role folders under a root folder.
 */
public interface UserDirectory
{
  /** The name of this directory */
  public String getUserDirectoryName();

  /** The user with the given primary key, or null */
  public User findUserByPrimaryKey(Object pPrimaryKey);

  /** The user with the given login name, or null */
  public User findUserByLogin(String pLogin);

  /** The organization with the given primary key, or null */
  public Organization findOrganizationByPrimaryKey(Object pPrimaryKey);

  /** The role with the given primary key, or null */
  public Role findRoleByPrimaryKey(Object pPrimaryKey);

  /** The root organization */
  public Organization getRootOrganization();

  /** The organization at the path of names from the root organization, or null */
  public Organization getOrganizationByPath(String pPath);

  /** The root role folder */
  public RoleFolder getRootRoleFolder();

  /** The role at the path of folder names and role name from the root folder, or null */
  public Role getRoleByPath(String pPath);

  /** The role folder at the path from the root folder, or null */
  public RoleFolder getRoleFolderByPath(String pPath);

  /** All global roles */
  public Collection getRoles();

  /** The global roles in [start, end) sorted by name; order 0 ascending, 1 descending */
  public Collection getRolesSortByName(int pStartIndex, int pEndIndex, int pSortOrder);
}
