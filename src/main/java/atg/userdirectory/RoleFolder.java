package atg.userdirectory;

import java.util.Collection;

/**
 * A folder of global roles and child folders. Paths name folders from the root folder down,
 * separated by '/'.
 */
public interface RoleFolder
{
  /** The folder name */
  public String getName();

  /** Renames the folder */
  public void setName(String pName)
    throws DirectoryModificationException;

  /** The path of the folder from the root folder */
  public String getPathName();

  /** The parent folder, or null for the root folder */
  public RoleFolder getParentFolder();

  /** Moves the folder under another parent */
  public void setParentFolder(RoleFolder pParent)
    throws DirectoryModificationException;

  /** The roles in this folder */
  public Collection getRoles();

  /** The roles in [start, end) sorted by name; order 0 ascending, 1 descending */
  public Collection getRolesSortOnName(int pStartIndex, int pEndIndex, int pSortOrder);

  /** The child folders */
  public Collection getRoleFolders();

  /** The role at the path relative to this folder, or null */
  public Role getRole(String pRolePath);

  /** Creates a global role at the path relative to this folder */
  public Role createGlobalRole(String pRolePath)
    throws DirectoryModificationException;

  /** The folder at the path relative to this folder, or null */
  public RoleFolder getRoleFolder(String pFolderPath);

  /** Creates a folder at the path relative to this folder */
  public RoleFolder createRoleFolder(String pFolderPath)
    throws DirectoryModificationException;

  /** Removes the folder from the directory */
  public void remove()
    throws DirectoryModificationException;
}
