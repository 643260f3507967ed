package atg.service.cache.persistent;

/**
 * A service that keeps named persistent caches.
 */
public interface CacheService
{
  /**
   * The names of all caches of the service.
   */
  public String[] getCacheNames();

  /** Returns the cache of the name if it exists and is alive, else null */
  public Cache getCache(String pCacheName);

  /** Returns the cache of the name, making it with the default configuration if needed */
  public Cache getOrCreateCache(String pCacheName);

  /**
   * Returns the cache of the name, making it if needed with the configuration
   * of the template cache (null for the default).
   */
  public Cache getOrCreateCache(String pCacheName, String pTemplateCacheName, String pDisplayName);

  /** Removes a cache; returns false if there was none */
  public boolean removeCache(String pCacheName);
}
