package atg.service.cache.persistent;

/**
 * An entry of a persistent cache, with its lifetimes and statistics.
 */
public interface CacheElement
{
  /**
   * The key the entry was put under.
   */
  public Object getKey();
  public Object getValue();

  /** Sets how long (s) the entry lives after it was created or updated */
  public CacheElement setTimeToLiveSeconds(int pSeconds);
  public int getTimeToLiveSeconds();

  /** Sets how long (s) the entry lives unused */
  public CacheElement setTimeToIdleSeconds(int pSeconds);
  public int getTimeToIdleSeconds();

  /** Sets whether the entry never expires */
  public CacheElement setEternal(boolean pEternal);
  public boolean isEternal();

  /**
   * Creation, last access and last update times of the entry.
   */
  public long getCreationTime();
  public long getLastAccessTime();
  public long getLastUpdateTime();
  /**
   * How many times the entry was read.
   */
  public long getHitCount();
  /**
   * True once the time to live or time to idle has passed, unless the entry is eternal.
   */
  public boolean isExpired();

  /** Returns the entry object of the cache implementation */
  public Object getNativeCacheElement();

  /** Appends the statistics of the entry as text */
  public StringBuilder statisticsAsString(StringBuilder pStringBuilder);
}
