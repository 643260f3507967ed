package atg.userdirectory.repository;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.cache.CacheAdapter;

import java.text.MessageFormat;

/**
 * Base of the cache adapters of a repository user directory: each turns a key (an id or a path)
 * into a directory object. Keys are small strings, so sizes are not counted, and nothing needs
 * to be released when an element leaves the cache.
 */
public abstract class DirectoryCacheAdapter
  extends GenericService
  implements CacheAdapter
{
  /** property UserDirectory */
  RepositoryUserDirectoryImpl mUserDirectory;

  /**
   * Sets the repository user directory the elements come from. Required.
   */
  public void setUserDirectory(RepositoryUserDirectoryImpl pUserDirectory) {
    mUserDirectory = pUserDirectory;
  }

  /**
   * Returns the repository user directory the elements come from.
   */
  public RepositoryUserDirectoryImpl getUserDirectory() {
    return mUserDirectory;
  }

  /**
   * Gets the cache elements for the given keys, aligned with the keys (null where a key has
   * none); null for no keys.
   */
  public Object[] getCacheElements(Object[] pKeys)
    throws Exception
  {
    // No keys gives null rather than an empty array. Otherwise the result has one slot per key, in
    // key order.
    if (pKeys == null || pKeys.length == 0)
      return null;
    Object[] ret = new Object[pKeys.length];
    for (int i = 0; i < pKeys.length; i++)
      ret[i] = getCacheElement(pKeys[i]);
    return ret;
  }

  /** Key sizes are not counted */
  public int getCacheKeySize(Object pKey) {
    // Zero for every key and element, so the cache cannot bound itself by size.
    return 0;
  }

  /** Element sizes are not counted */
  public int getCacheElementSize(Object pElement, Object pKey) {
    return 0;
  }

  /** Nothing to release */
  public void removeCacheElement(Object pElement, Object pKey) {
  }

  /**
   * Checks that the user directory is set.
   */
  public void doStartService()
    throws ServiceException
  {
    // Every subclass dereferences the directory on each lookup, so the service refuses to start
    // without it. The property name fills the PROPERTY_NOT_SET pattern.
    if (mUserDirectory == null)
      throw new ServiceException(MessageFormat.format(RepositoryUserDirectoryConstants.PROPERTY_NOT_SET,
                                                      "UserDirectory"));
  }
}
