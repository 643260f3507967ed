package atg.userdirectory.repository;

import atg.repository.RepositoryItemGroup;

/**
 * Cache adapter turning repository item groups into the roles standing for them.
 */
public class RepositoryItemGroupRoleCacheAdapter
  extends DirectoryCacheAdapter
{
  /**
   * Returns the role for the group, or null for a key that is not a group.
   */
  public Object getCacheElement(Object pKey)
    throws Exception
  {
    // The key is the group object itself, not its name. Any other key gives null.
    if (!(pKey instanceof RepositoryItemGroup))
      return null;
    // Each lookup builds a new role wrapping the group.
    return new RepositoryItemGroupRole((RepositoryItemGroup) pKey, getUserDirectory());
  }
}
