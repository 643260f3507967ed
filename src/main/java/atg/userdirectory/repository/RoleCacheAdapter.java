package atg.userdirectory.repository;

import atg.repository.RepositoryItem;

/**
 * Cache adapter turning role ids into RoleImpl objects of a repository user directory.
 */
public class RoleCacheAdapter
  extends DirectoryCacheAdapter
{
  /**
   * Returns the role for the id, or null if the Role view has no item with that id.
   */
  public Object getCacheElement(Object pKey)
    throws Exception
  {
    String id = (String) pKey;
    if (id == null)
      return null;
    if (isLoggingDebug())
      logDebug("finding role cache element for id : " + id);
    // The role view name is passed as the item descriptor name, so an id of an item of another
    // type yields no item and a null element.
    RepositoryItem item = getUserDirectory().getRepository().getItem(id, getUserDirectory().getRoleViewName());
    if (item == null)
      return null;
    return new RoleImpl(item, getUserDirectory());
  }
}
