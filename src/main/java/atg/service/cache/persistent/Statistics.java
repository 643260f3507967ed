package atg.service.cache.persistent;

/**
 * The statistics of a persistent cache.
 */
public interface Statistics
{
  /**
   * Counted by get; the quiet variants do not change these counters.
   */
  public long getCacheHits();
  public long getCacheMisses();
  /** Returns the number of entries */
  public long getObjectCount();
  /**
   * Entries pushed out by size limits.
   */
  public long getEvictionCount();
  /** Returns the average time of a get, in ms */
  public float getAverageGetTime();
  /** Resets the counters */
  public void clearStatistics();
}
