package atg.service.bytecache;

import atg.nucleus.GenericService;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;

import java.util.HashMap;
import java.util.Map;

/**
 * A cache of blocks of bytes by key, holding at most totalSize bytes: the
 * least recently used entries leave first, an entry older than expiration
 * ms is dropped (when asked for, and when a scheduler runs the component),
 * and an entry larger than totalSize is not kept.
 */
public class LRUByteCache
  extends GenericService
  implements Schedulable
{
  /**
   * Every entry in the map is also in the list after mHead, and mUsedSize is the sum of their
   * sizes.
   */
  Map<String, LRUByteCacheEntry> mEntries = new HashMap<String, LRUByteCacheEntry>();
  /** The head of the list, most recently used first */
  LRUByteCacheEntry mHead = new LRUByteCacheEntry();
  int mUsedSize;
  int mCacheHitCount;
  int mCacheMissCount;
  int mOversizeRequestCount;

  /**
   * Defaults to 1 MB (1 << 20 = 1048576 bytes).
   */
  int mTotalSize = 1 << 20;
  /** Sets the most bytes the cache holds */
  public synchronized void setTotalSize(int pTotalSize)
  {
    mTotalSize = pTotalSize;
    // Lowering the limit evicts least recently used entries right away until the used size fits.
    evict(0);
  }
  public int getTotalSize() { return mTotalSize; }

  /**
   * A negative value turns expiry off.
   */
  long mExpiration = -1;
  /** Sets how long (ms) an entry stays valid (-1: no limit) */
  public void setExpiration(long pExpiration) { mExpiration = pExpiration; }
  public long getExpiration() { return mExpiration; }

  public synchronized int getUsedSize() { return mUsedSize; }
  public synchronized int getAvailableSize() { return mTotalSize - mUsedSize; }
  public synchronized int getEntriesCount() { return mEntries.size(); }
  public int getCacheHitCount() { return mCacheHitCount; }
  public int getCacheMissCount() { return mCacheMissCount; }
  public int getOversizeRequestCount() { return mOversizeRequestCount; }

  public synchronized float getCacheHitRatio()
  {
    int all = mCacheHitCount + mCacheMissCount;
    return (all == 0) ? 0f : mCacheHitCount / (float) all;
  }

  //-------------------------------------
  /** Returns the entry of a key, or null if it is not cached (or expired) */
  public synchronized ByteCacheEntry getEntry(String pKey)
  {
    LRUByteCacheEntry entry = mEntries.get(pKey);
    // An expired entry is dropped here and counted as a miss.
    if (entry != null && isExpired(entry, System.currentTimeMillis())) {
      removeEntry(entry);
      entry = null;
    }
    if (entry == null) {
      mCacheMissCount++;
      return null;
    }
    mCacheHitCount++;
    // Moving the entry to the front makes it the last to be evicted.
    entry.insertAfter(mHead);
    return entry;
  }

  boolean isExpired(LRUByteCacheEntry pEntry, long pNow)
  {
    // Expiry counts from creation, and reads do not extend it. With expiration 1000 and creation
    // at t=0, the entry is valid at t=1000 and expired at t=1001.
    return mExpiration >= 0 && pNow - pEntry.mCreateTime > mExpiration;
  }

  /**
   * Caches an entry (an LRUByteCacheEntry) under the key, replacing what was
   * there; an entry larger than the cache is not kept.
   */
  public synchronized void putEntry(String pKey, ByteCacheEntry pEntry)
  {
    LRUByteCacheEntry old = mEntries.get(pKey);
    // The old entry is removed before the size check, so an oversize replacement leaves the key
    // uncached.
    if (old != null) removeEntry(old);
    LRUByteCacheEntry entry = (pEntry instanceof LRUByteCacheEntry) ?
      (LRUByteCacheEntry) pEntry : new LRUByteCacheEntry(pKey, pEntry.getData());
    entry.mKey = pKey;
    // An entry larger than the whole cache is refused and counted, and nothing is evicted for it.
    if (entry.getSize() > mTotalSize) {
      mOversizeRequestCount++;
      return;
    }
    // Evicting before adding keeps mUsedSize at or below totalSize.
    evict(entry.getSize());
    mEntries.put(pKey, entry);
    mUsedSize += entry.getSize();
    entry.insertAfter(mHead);
  }

  /** Drops the expired entries */
  public synchronized void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob)
  {
    long now = System.currentTimeMillis();
    // Iterates over a copy because removeEntry changes the map.
    for (LRUByteCacheEntry e : mEntries.values().toArray(new LRUByteCacheEntry[0]))
      if (isExpired(e, now)) removeEntry(e);
  }

  /** Removes the entry of a key */
  public synchronized void remove(String pKey)
  {
    LRUByteCacheEntry entry = mEntries.get(pKey);
    if (entry != null) removeEntry(entry);
  }

  /** Empties the cache */
  public synchronized void flush()
  {
    mEntries.clear();
    mHead.mNext = null;
    mUsedSize = 0;
  }

  /**
   * The caller holds the lock; this keeps the map, the list and the used size in step.
   */
  void removeEntry(LRUByteCacheEntry pEntry)
  {
    mEntries.remove(pEntry.mKey);
    mUsedSize -= pEntry.getSize();
    pEntry.remove();
  }

  /** Drops least recently used entries until pNeeded more bytes fit */
  void evict(int pNeeded)
  {
    // Each pass walks to the tail, the least recently used entry, and stops once the list is
    // empty.
    while (mUsedSize + pNeeded > mTotalSize && mHead.mNext != null) {
      LRUByteCacheEntry last = mHead;
      while (last.mNext != null) last = last.mNext;
      removeEntry(last);
    }
  }
}
