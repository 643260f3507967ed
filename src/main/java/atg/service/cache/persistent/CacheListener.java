package atg.service.cache.persistent;

/**
 * Told of the changes of a persistent cache.
 */
public interface CacheListener
{
  /**
   * Each method receives the cache that changed, so one listener can serve several caches.
   */
  public void notifyElementAdded(Cache pCache, CacheElement pElement);
  public void notifyElementUpdated(Cache pCache, CacheElement pElement);
  /** An entry was removed or expired */
  public void notifyElementRemoved(Cache pCache, CacheElement pElement);
  /**
   * The entry was pushed out by size limits.
   */
  public void notifyElementEvicted(Cache pCache, CacheElement pElement);
  public void notifyRemoveAll(Cache pCache);
  /** The cache is going away */
  public void dispose(Cache pCache);
}
