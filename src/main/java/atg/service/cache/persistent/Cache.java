package atg.service.cache.persistent;

import java.util.Iterator;

/**
 * A named cache of a CacheService, which may keep its entries on disk
 * across restarts. The quiet variants do not update the statistics or tell
 * the listeners.
 */
public interface Cache
{
  /**
   * Identifies the cache within its CacheService.
   */
  public String getName();

  /** A name for people, shown instead of the name if set */
  public String getDisplayName();
  public void setDisplayName(String pDisplayName);
  /**
   * Only an ALIVE cache is returned by CacheService.getCache.
   */
  public CacheState getState();

  public void put(Object pKey, Object pValue) throws CacheException;
  public void put(CacheElement pCacheElement) throws CacheException;
  /**
   * Like put, but without updating the statistics or telling the listeners.
   */
  public void putQuiet(Object pKey, Object pValue) throws CacheException;
  public void putQuiet(CacheElement pCacheElement) throws CacheException;

  /** Returns the value of the key, or null */
  public Object get(Object pKey);
  /**
   * Like get, but without updating the statistics.
   */
  public Object getQuiet(Object pKey) throws CacheException;
  public CacheElement getCacheElement(Object pKey);
  public CacheElement getQuietCacheElement(Object pKey);
  /** Makes an entry that can be put in the cache */
  public CacheElement createCacheElement(Object pKey, Object pValue);

  /**
   * CacheException is unchecked, so these throws clauses are for documentation only.
   */
  public Iterator getKeyIterator() throws CacheException;

  /**
   * Returns false if the key was not cached.
   */
  public boolean remove(Object pKey);
  public void removeAll() throws CacheException;

  /**
   * Empties the cache unless invalidation is disabled for it.
   *
   * @param pNonBlocking whether the removal runs in another thread
   * @return false if invalidation is disabled
   */
  public boolean invalidate(boolean pNonBlocking);

  /** Writes the entries kept on disk */
  public void flush() throws CacheException;
  /**
   * After shutdown the state is SHUT_DOWN.
   */
  public void shutdown();

  /** Marks the cache for removal at the next maintenance cycle */
  public void deleteOnMaintenanceCycle();

  /**
   * A disabled cache is meant to store nothing until it is enabled again.
   */
  public boolean isDisabled();
  public void setDisabled(boolean pDisabled);
  public boolean isEternal();
  public boolean isOverflowToDisk();
  public boolean isDiskPersistent();
  /**
   * Lifetimes are in seconds; getMaxElementsInMemory and getMaxElementsOnDisk are limits, the
   * store sizes are current counts.
   */
  public long getTimeToLiveSeconds();
  public long getTimeToIdleSeconds();
  public long getMemoryStoreSize();
  public long getMaxElementsInMemory();
  public long getDiskStoreSize();
  public long getMaxElementsOnDisk();

  public Statistics getStatistics();

  public boolean addCacheListener(CacheListener pListener);
  public boolean removeCacheListener(CacheListener pListener);
}
