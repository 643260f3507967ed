package atg.userdirectory.repository;

import atg.repository.RepositoryItem;

/**
 * Cache adapter turning organization ids into OrganizationImpl objects of a repository user directory.
 */
public class OrganizationCacheAdapter
  extends DirectoryCacheAdapter
{
  /**
   * Returns the organization for the id, or null if the Organization view has no item with that id.
   */
  public Object getCacheElement(Object pKey)
    throws Exception
  {
    // A key that is not a String fails here with a ClassCastException.
    String id = (String) pKey;
    if (id == null)
      return null;
    if (isLoggingDebug())
      logDebug("finding organization cache element for id : " + id);
    RepositoryItem item = getUserDirectory().getRepository().getItem(id, getUserDirectory().getOrganizationViewName());
    // An unknown id gives null instead of throwing.
    if (item == null)
      return null;
    // Every lookup that finds an item builds a new OrganizationImpl.
    return new OrganizationImpl(item, getUserDirectory());
  }
}
