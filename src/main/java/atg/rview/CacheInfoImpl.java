package atg.rview;

/**
 * The statistics of the caches of a {@link CacheManager}, read live from
 * the manager and its caches.
 */
class CacheInfoImpl implements CacheInfo {

  CacheManager mCacheManager;

  public CacheInfoImpl(CacheManager pCacheManager) {
    mCacheManager = pCacheManager;
  }

  public int getCapacity() { return mCacheManager.getCacheSize(); }
  public int getBytesUsed() { return mCacheManager.getCacheUsed(); }
  /**
   * The two counts are read separately, so lookups made between the reads can make the sum differ
   * from any one moment's total.
   */
  public int getAccessCount() { return getHitCount() + getMissCount(); }
  public int getHitCount() { return mCacheManager.getCacheHitCount(); }
  public int getMissCount() { return mCacheManager.getCacheMissCount(); }
  public int getCacheInvalidationCount() { return mCacheManager.getCacheInvalidationCount(); }
  public int getEntryInvalidationCount() { return mCacheManager.getEntryInvalidationCount(); }

  public CacheInfoEntry[] getCacheInfoEntries() {
    Cache[] caches = mCacheManager.getCacheList();
    CacheInfoEntry[] ret = new CacheInfoEntry[caches.length];
    // Copying, rather than returning the Cache[] through array covariance, gives a true
    // CacheInfoEntry[]; storing another implementation in it does not throw ArrayStoreException.
    System.arraycopy(caches, 0, ret, 0, caches.length);
    return ret;
  }
}
