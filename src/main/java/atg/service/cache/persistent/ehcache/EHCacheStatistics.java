package atg.service.cache.persistent.ehcache;

import atg.service.cache.persistent.Statistics;

/**
 * The Statistics of an EHCache, read from the Ehcache statistics.
 */
public class EHCacheStatistics
  implements Statistics
{
  /**
   * Every getter reads straight through to this object, and clearStatistics resets the counters
   * there.
   */
  net.sf.ehcache.Statistics mStatistics;

  public EHCacheStatistics(net.sf.ehcache.Statistics pStatistics)
  {
    mStatistics = pStatistics;
  }

  public long getCacheHits() { return mStatistics.getCacheHits(); }
  public long getCacheMisses() { return mStatistics.getCacheMisses(); }
  public long getObjectCount() { return mStatistics.getObjectCount(); }
  public long getEvictionCount() { return mStatistics.getEvictionCount(); }
  /**
   * Average time of a get, in milliseconds, as shown on the admin page.
   */
  public float getAverageGetTime() { return mStatistics.getAverageGetTime(); }
  public void clearStatistics() { mStatistics.clearStatistics(); }

  public String toString() { return mStatistics.toString(); }
}
