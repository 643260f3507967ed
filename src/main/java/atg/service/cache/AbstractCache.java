package atg.service.cache;

import atg.nucleus.GenericService;

import java.util.Iterator;

/**
 * The base of the cache components: the limits (number of entries, total
 * size, size of one entry, idle lifetime of an entry; -1 means no limit, 0
 * turns caching off), the CacheAdapter that loads missing values, the
 * removal listener and the statistics a subclass keeps.
 */
public abstract class AbstractCache<K, V>
  extends GenericService
  implements Cache<K, V>
{
  /**
   * Defaults: 500 entries, and no limit on total size, entry size or lifetime.
   */
  int mMaximumCacheEntries = 500;
  int mMaximumCacheSize = -1;
  int mMaximumEntrySize = -1;
  long mMaximumEntryLifetime = -1;
  CacheAdapter mAdapter;
  CacheRemovalListener mCacheRemovalListener;

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** Sets the largest number of entries (-1: no limit, 0: no caching) */
  public synchronized void setMaximumCacheEntries(int pMaximumCacheEntries) { mMaximumCacheEntries = pMaximumCacheEntries; }
  public int getMaximumCacheEntries() { return mMaximumCacheEntries; }

  /** Sets the largest total size of the entries as the adapter measures them (-1: no limit) */
  public void setMaximumCacheSize(int pMaximumCacheSize) { mMaximumCacheSize = pMaximumCacheSize; }
  public int getMaximumCacheSize() { return mMaximumCacheSize; }

  /** Sets the largest size of an entry that is cached (-1: no limit) */
  public void setMaximumEntrySize(int pMaximumEntrySize) { mMaximumEntrySize = pMaximumEntrySize; }
  public int getMaximumEntrySize() { return mMaximumEntrySize; }

  /** Sets how long (ms) an entry may stay unused in the cache (-1: no limit) */
  public synchronized void setMaximumEntryLifetime(long pMaximumEntryLifetime) { mMaximumEntryLifetime = pMaximumEntryLifetime; }
  public long getMaximumEntryLifetime() { return mMaximumEntryLifetime; }

  /** Sets the adapter that loads and measures the values */
  public synchronized void setCacheAdapter(CacheAdapter pAdapter) { mAdapter = pAdapter; }
  public CacheAdapter getCacheAdapter() { return mAdapter; }

  /** Sets a listener told of each entry that leaves the cache */
  public void setCacheRemovalListener(CacheRemovalListener pListener) { mCacheRemovalListener = pListener; }
  public CacheRemovalListener getCacheRemovalListener() { return mCacheRemovalListener; }

  //-------------------------------------
  // Statistics
  //-------------------------------------

  /** Returns the total size of the entries, or -1 if it is not measured */
  public abstract int getUsedMemory();

  /**
   * Returns the number of entries now cached.
   */
  public abstract int getNumCacheEntries();

  /** Returns how many entries were evicted or expired */
  public abstract int getTimeoutCount();

  /** Returns how many gets found their value cached */
  public abstract int getHitCount();

  /** Returns how many gets there were */
  public abstract int getAccessCount();

  /** Returns false if the limits turn caching off */
  public abstract boolean isCaching();

  //-------------------------------------
  // Expiry hooks
  //-------------------------------------

  /**
   * Called for an entry whose lifetime is over: returning true keeps it.
   * By default expired entries are dropped.
   */
  protected boolean isExpiredValueStillGood(K pKey, V pValue)
  {
    // Overriding this to return true keeps expired entries, for example while a reload would be
    // costly.
    return false;
  }

  /**
   * Subclasses override this to expire entries for their own reasons;
   * returning true drops the entry.
   */
  protected boolean hasOtherwiseExpired(K pKey, V pValue)
  {
    // Checked in addition to the lifetime, so a subclass can drop entries whose source changed.
    return false;
  }

  //-------------------------------------
  // Access
  //-------------------------------------

  /** Returns the cached keys, most (pLatestFirst) or least recently used first */
  public abstract Iterator<K> getValidKeysOrdered(boolean pLatestFirst);

  public String toString()
  {
    // Uses the Nucleus absolute name, which identifies the component in logs.
    return getClass().getName() + "[" + getAbsoluteName() + "]";
  }
}
