package atg.repository.query;

import java.util.List;

/**
 * A cache of query results, with the statistics an admin page shows.
 */
public interface QueryCacheable
{
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns the cached result for pKey, or null if none or expired */
  public Object get(Object pKey);

  /** Caches pResult for pKey; pDependencies are the QueryDependency objects it rests on */
  public void put(Object pKey, Object pResult, List pDependencies);

  /** Drops every entry */
  public void invalidate();

  /** Drops the entries resting on a dependency equal to pDependency; returns how many */
  public int invalidate(QueryDependency pDependency);

  /** Drops the entries resting on a dependency the change pEvent affects; returns how many */
  public int invalidate(atg.repository.PropertiesChangedEvent pEvent);

  /**
   * The configured limits, then counts that only grow until resetStats.
   */
  public int getQueryCacheSize();
  public long getQueryExpireTimeout();
  public int getEntryCount();
  /**
   * In QueryCache each get adds one access and exactly one hit or miss, so access = hit + miss
   * since the last reset.
   */
  public long getAccessCount();
  public long getHitCount();
  public long getMissCount();
  /**
   * Counts whole-cache clears; entries dropped one by one are counted by
   * getEntryInvalidationCount.
   */
  public long getCacheInvalidationCount();
  public long getEntryInvalidationCount();

  /** Sets the counts back to 0; the entries stay */
  public void resetStats();
}
