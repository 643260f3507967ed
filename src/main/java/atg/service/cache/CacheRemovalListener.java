package atg.service.cache;

/**
 * Told when an entry leaves a cache (removed, replaced or evicted).
 */
public interface CacheRemovalListener
{
  /**
   * @param pKey the key of the entry
   * @param pOldValue the value that left the cache
   * @param pNewValue the value that replaced it, or null
   */
  public void notifyCachedObjectRemoved(Object pKey, Object pOldValue, Object pNewValue);
}
