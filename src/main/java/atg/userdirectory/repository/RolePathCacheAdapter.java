package atg.userdirectory.repository;

import atg.userdirectory.Role;
import atg.userdirectory.RoleFolder;

import java.util.Collection;
import java.util.Iterator;

/**
 * Cache adapter turning role paths into global roles. A role path is the path of its folder
 * from the root role folder followed by the role name: "/admin/portal-admin", or
 * "/portal-admin" for a role in the root folder.
 */
public class RolePathCacheAdapter
  extends DirectoryCacheAdapter
{
  /**
   * Returns the role at the path, or null if the folder or the role is not there.
   */
  public Object getCacheElement(Object pKey)
    throws Exception
  {
    String path = (String) pKey;
    if (path == null)
      return null;
    // Trailing slashes are dropped but a lone "/" is kept, so "/admin/portal-admin/" reads as
    // "/admin/portal-admin".
    while (path.endsWith("/") && path.length() > 1)
      path = path.substring(0, path.length() - 1);
    int slash = path.lastIndexOf('/');
    // A slash at index 0 ("/portal-admin") or no slash at all means the role sits in the root
    // folder.
    String folderPath = slash <= 0 ? null : path.substring(0, slash);
    String roleName = path.substring(slash + 1);
    RoleFolder folder = (folderPath == null) ? getUserDirectory().getRootRoleFolder()
                                             : getUserDirectory().getRoleFolderByPath(folderPath);
    // A path of "/" leaves an empty role name, which names no role.
    if (folder == null || roleName.length() == 0)
      return null;
    // The folder's own getRole goes back through the directory's role path cache, so the
    // folder's roles are scanned here.
    Collection roles = folder.getRoles();
    if (roles == null)
      return null;
    Iterator it = roles.iterator();
    while (it.hasNext()) {
      Role role = (Role) it.next();
      if (roleName.equals(role.getName()))
        return role;
    }
    return null;
  }
}
