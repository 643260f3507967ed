package atg.userdirectory.repository;

import atg.repository.RepositoryItem;

/**
 * Cache adapter turning user ids into UserImpl objects of a repository user directory.
 */
public class UserCacheAdapter
  extends DirectoryCacheAdapter
{
  /**
   * Returns the user for the id, or null if the User view has no item with that id.
   */
  public Object getCacheElement(Object pKey)
    throws Exception
  {
    String id = (String) pKey;
    if (id == null)
      return null;
    if (isLoggingDebug())
      logDebug("finding user cache element for id : " + id);
    // The user view name is passed as the item descriptor name, so an id of an item of another
    // type yields no item and a null element.
    RepositoryItem item = getUserDirectory().getRepository().getItem(id, getUserDirectory().getUserViewName());
    if (item == null)
      return null;
    return new UserImpl(item, getUserDirectory());
  }
}
