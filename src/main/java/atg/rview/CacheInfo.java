package atg.rview;

/**
 * Statistics of the caches of a relational view manager, as a whole and
 * (through {@link #getCacheInfoEntries}) cache by cache.
 */
public interface CacheInfo {

  /** Returns the target storage size of all caches, in bytes */
  public int getCapacity();

  /** Returns the calculated storage used by all caches, in bytes */
  public int getBytesUsed();

  /** Returns the number of lookups in all caches (hits plus misses) */
  public int getAccessCount();

  /** Returns the number of lookups that found an entry */
  public int getHitCount();

  /** Returns the number of lookups that found no entry */
  public int getMissCount();

  /** Returns the number of times a whole cache was emptied */
  public int getCacheInvalidationCount();

  /** Returns the number of entry invalidations */
  public int getEntryInvalidationCount();

  /** Returns the statistics of each cache */
  public CacheInfoEntry[] getCacheInfoEntries();
}
