package atg.repository.query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A query cache of bounded size: the least recently used entry goes when
 * it is full, and an entry older than the expire timeout (ms, 0 for none)
 * is not returned.
 */
public class QueryCache implements QueryCacheable
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Captures the result, its dependencies and the time it was stored; the age is measured from the
   * put, not from the last get.
   */
  static class Entry {
    final Object mResult;
    final List mDependencies;
    final long mTime = System.currentTimeMillis();
    Entry(Object pResult, List pDependencies) {
      mResult = pResult;
      // The list is copied, so later changes to the caller's list do not change what the entry
      // rests on. A null list becomes empty, and every dependency invalidation drops an entry with
      // no dependencies.
      mDependencies = (pDependencies == null) ? new ArrayList() : new ArrayList(pDependencies);
    }
  }

  final int mQueryCacheSize;
  final long mQueryExpireTimeout;
  final LinkedHashMap mEntries;
  long mAccessCount, mHitCount, mMissCount, mCacheInvalidationCount, mEntryInvalidationCount;

  public QueryCache(int pQueryCacheSize, long pQueryExpireTimeout) {
    mQueryCacheSize = pQueryCacheSize;
    mQueryExpireTimeout = pQueryExpireTimeout;
    // Access order (true) makes every get and put move the entry to the young end, so eviction
    // drops the least recently used, not the oldest stored.
    mEntries = new LinkedHashMap(16, 0.75f, true) {
      protected boolean removeEldestEntry(Map.Entry pEldest) {
        // Runs after each put. With size 2, a third distinct key evicts exactly one entry, the
        // least recently touched.
        return size() > mQueryCacheSize;
      }
    };
  }

  public synchronized Object get(Object pKey) {
    mAccessCount++;
    Entry entry = (Entry) mEntries.get(pKey);
    // A timeout of 0 or less never expires. An expired entry is removed on this read and counts as
    // a miss, not a hit.
    if (entry != null && mQueryExpireTimeout > 0 &&
        System.currentTimeMillis() - entry.mTime > mQueryExpireTimeout) {
      mEntries.remove(pKey);
      entry = null;
    }
    if (entry == null) {
      mMissCount++;
      return null;
    }
    mHitCount++;
    return entry.mResult;
  }

  public synchronized void put(Object pKey, Object pResult, List pDependencies) {
    // A size of 0 or less caches nothing; without this check the map would add the entry and evict
    // it in the same put.
    if (mQueryCacheSize > 0)
      mEntries.put(pKey, new Entry(pResult, pDependencies));
  }

  public synchronized void invalidate() {
    mCacheInvalidationCount++;
    mEntries.clear();
  }

  public synchronized int invalidate(QueryDependency pDependency) {
    int removed = 0;
    for (Iterator it = mEntries.values().iterator(); it.hasNext(); ) {
      Entry entry = (Entry) it.next();
      // An entry with no dependencies is dropped by every call, whatever pDependency is.
      if (entry.mDependencies.isEmpty() || entry.mDependencies.contains(pDependency)) {
        it.remove();
        removed++;
      }
    }
    mEntryInvalidationCount += removed;
    return removed;
  }

  public synchronized int invalidate(atg.repository.PropertiesChangedEvent pEvent) {
    int removed = 0;
    for (Iterator it = mEntries.values().iterator(); it.hasNext(); ) {
      Entry entry = (Entry) it.next();
      boolean affected = entry.mDependencies.isEmpty();
      // Stops at the first dependency that pEvent affects.
      for (int i = 0; !affected && i < entry.mDependencies.size(); i++)
        affected = ((QueryDependency) entry.mDependencies.get(i)).isAffectedBy(pEvent);
      if (affected) {
        it.remove();
        removed++;
      }
    }
    mEntryInvalidationCount += removed;
    return removed;
  }

  public int getQueryCacheSize() { return mQueryCacheSize; }
  public long getQueryExpireTimeout() { return mQueryExpireTimeout; }
  public synchronized int getEntryCount() { return mEntries.size(); }
  public synchronized long getAccessCount() { return mAccessCount; }
  public synchronized long getHitCount() { return mHitCount; }
  public synchronized long getMissCount() { return mMissCount; }
  public synchronized long getCacheInvalidationCount() { return mCacheInvalidationCount; }
  public synchronized long getEntryInvalidationCount() { return mEntryInvalidationCount; }

  public synchronized void resetStats() {
    mAccessCount = mHitCount = mMissCount = mCacheInvalidationCount = mEntryInvalidationCount = 0;
  }
}
