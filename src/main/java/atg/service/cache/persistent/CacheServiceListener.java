package atg.service.cache.persistent;

/**
 * Told when a cache service starts or stops, and when it adds or removes a
 * cache.
 */
public interface CacheServiceListener
{
  /**
   * Each method receives the service, so one listener can watch several services.
   */
  public void serviceInitialized(CacheService pService);
  public void serviceDisposed(CacheService pService);
  public void cacheAdded(CacheService pService, String pCacheName);
  public void cacheRemoved(CacheService pService, String pCacheName);
}
