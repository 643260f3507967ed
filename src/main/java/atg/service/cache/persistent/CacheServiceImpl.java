package atg.service.cache.persistent;

import atg.nucleus.GenericService;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The base of cache service components: the directory their caches keep
 * their disk files in, and the CachePeriodicService that removes the caches
 * marked for deletion.
 */
public abstract class CacheServiceImpl
  extends GenericService
  implements CacheService
{
  /**
   * Defaults to "cachedata" under the JVM temporary directory.
   */
  String mCacheDirectory = System.getProperty("java.io.tmpdir") + File.separator + "cachedata";
  /** Sets the directory under which each service keeps its disk files */
  public void setCacheDirectory(String pCacheDirectory) { mCacheDirectory = pCacheDirectory; }
  public String getCacheDirectory() { return mCacheDirectory; }

  /** Returns the directory of this service: the component path under cacheDirectory */
  public String getComponentSpecificCacheDirectory()
  {
    if (mCacheDirectory == null) return null;
    // Without a Nucleus name, the class name is used so the directory is still distinct per type.
    String name = (getAbsoluteName() == null) ? getClass().getName() : getAbsoluteName();
    // For example, cacheDirectory "/tmp/cachedata" and component "/atg/cache/Svc" give
    // "/tmp/cachedata/atg/cache/Svc" on Unix.
    return new File(mCacheDirectory, name.replace('/', File.separatorChar)).getPath();
  }

  CachePeriodicService mCachePeriodicService;
  /** Sets the service that does the maintenance of the caches */
  public void setCachePeriodicService(CachePeriodicService pService) { mCachePeriodicService = pService; }
  public synchronized CachePeriodicService getCachePeriodicService()
  {
    // A service made here has no scheduler or schedule, so it never schedules maintenance itself.
    if (mCachePeriodicService == null) mCachePeriodicService = new CachePeriodicService();
    return mCachePeriodicService;
  }

  /**
   * Copy-on-write, so listeners may add or remove listeners while being notified.
   */
  List<CacheServiceListener> mListeners = new CopyOnWriteArrayList<CacheServiceListener>();

  /** Adds a listener told when the service starts or stops and when caches come and go */
  public void addCacheServiceListener(CacheServiceListener pListener) { mListeners.add(pListener); }
  public void removeCacheServiceListener(CacheServiceListener pListener) { mListeners.remove(pListener); }

  protected void listenersNotifyInitialized()
  {
    for (CacheServiceListener l : mListeners) l.serviceInitialized(this);
  }

  protected void listenersNotifyDisposed()
  {
    for (CacheServiceListener l : mListeners) l.serviceDisposed(this);
  }

  protected void listenersNotifyCacheAdded(String pCacheName)
  {
    for (CacheServiceListener l : mListeners) l.cacheAdded(this, pCacheName);
  }

  protected void listenersNotifyCacheRemoved(String pCacheName)
  {
    for (CacheServiceListener l : mListeners) l.cacheRemoved(this, pCacheName);
  }

  /** Returns the caches of the service by name, whatever their state */
  protected abstract Map<String, Cache> getCaches();

  /** Removes the caches marked for deletion */
  public synchronized void performMaintenance()
  {
    // Iterates over a copy because removeCache changes the map.
    for (Object o : getCaches().values().toArray()) {
      Cache cache = (Cache) o;
      // Only caches marked by deleteOnMaintenanceCycle are removed; other states are left alone.
      if (cache.getState() == CacheState.AWAITING_DELETION) {
        if (isLoggingDebug()) logDebug("Removing cache " + cache.getName());
        removeCache(cache.getName());
      }
    }
  }
}
