package atg.rview;

/**
 * Statistics of one cache of a relational view manager.
 */
public interface CacheInfoEntry {

  /** Returns the name of the cache */
  public String getName();

  /** Returns the number of entries in the cache */
  public int getEntryCount();

  /**
   * Returns the number of entry groups: for caches whose keys end in an
   * index or range (which invalidations leave out), the number of distinct
   * leading keys; otherwise the number of entries.
   */
  public int getGroupCount();

  /** Returns the average number of entries in a group (0 if none) */
  public int getGroupEntryCount();

  /** Returns the calculated storage used by the cache, in bytes */
  public int getBytesUsed();

  /** Returns the number of lookups in the cache (hits plus misses) */
  public int getAccessCount();

  /** Returns the number of lookups that found an entry */
  public int getHitCount();

  /** Returns the number of lookups that found no entry */
  public int getMissCount();

  /** Returns the number of times the cache was emptied */
  public int getCacheInvalidationCount();

  /** Returns the number of entry invalidations in the cache */
  public int getEntryInvalidationCount();

  /** Returns the tables whose changes invalidate the cache */
  public String[] getDependentTables();

  /** Returns the properties forming the keys of the cache, or null */
  public String[] getKeyProperties();
}
