package atg.rview;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One cache of a relational view manager, made from a {@link CacheTemplate}:
 * the results of one kind of select (all rows, one row, a range, a count,
 * existence) of one relational view or subview, or of one function, keyed
 * by the arguments of the view.  The {@link CacheManager} adds and removes
 * entries and keeps them in its least recently used list; this class holds
 * the entries by key and the cache's statistics.
 *
 * <p>For the one-row and range caches the keys end in the index (and count)
 * asked for; invalidations give the key without those, so these caches
 * also index their entries by the leading part of the key (see
 * {@link #getFromTruncatedKey}).
 */
class Cache implements CacheInfoEntry {

  CacheTemplate mTemplate;

  /** CacheKey -> CacheEntry */
  Map<CacheKey, CacheEntry> mEntries = new HashMap<CacheKey, CacheEntry>();

  /** Leading part of the key -> entries with that leading part, or null */
  Map<CacheKey, Set<CacheEntry>> mTruncatedEntries;

  /** Storage used by the entries */
  int mCacheUsed;

  int mHitCount;
  int mMissCount;
  int mCacheInvalidationCount;
  int mEntryInvalidationCount;

  //-------------------------------------
  public Cache(CacheTemplate pTemplate) {
    mTemplate = pTemplate;
    // Only caches whose templates have secondary keys index by leading key; for the rest
    // mTruncatedEntries stays null and the group updates are skipped.
    if (getHasTruncatedKeys())
      mTruncatedEntries = new HashMap<CacheKey, Set<CacheEntry>>();
  }

  /** Returns the template the cache was made from */
  public CacheTemplate getTemplate() {
    return mTemplate;
  }

  public String getName() {
    return mTemplate.getName();
  }

  //-------------------------------------
  // Entries

  /** Returns the entry of the given key, or null */
  public synchronized CacheEntry get(CacheKey pKey) {
    return mEntries.get(pKey);
  }

  /** Adds an entry, replacing any entry of the same key */
  public synchronized void put(CacheEntry pEntry) {
    // The replaced entry must leave its group before the new one is added; otherwise
    // getFromTruncatedKey would still return the stale entry.
    CacheEntry old = mEntries.put(pEntry.getKey(), pEntry);
    if (mTruncatedEntries != null) {
      CacheKey truncated = truncate(pEntry.getKey());
      // A null key, or one whose getKey() is null, gives no leading key, so such entries are held
      // only in mEntries.
      if (truncated != null) {
        if (old != null)
          removeTruncated(truncated, old);
        Set<CacheEntry> group = mTruncatedEntries.get(truncated);
        if (group == null) {
          group = new HashSet<CacheEntry>();
          mTruncatedEntries.put(truncated, group);
        }
        group.add(pEntry);
      }
    }
  }

  /** Removes the entry of the given key, if any */
  public synchronized void remove(CacheKey pKey) {
    CacheEntry old = mEntries.remove(pKey);
    if (old != null && mTruncatedEntries != null) {
      CacheKey truncated = truncate(pKey);
      // Uses the same truncation as put, so the entry is removed from the same group it was added
      // to.
      if (truncated != null)
        removeTruncated(truncated, old);
    }
  }

  /** Returns all entries, in no particular order */
  public synchronized CacheEntry[] getEntries() {
    return mEntries.values().toArray(new CacheEntry[mEntries.size()]);
  }

  public synchronized int getEntryCount() {
    return mEntries.size();
  }

  /**
   * Returns true if the keys of this cache end in an index or range that
   * invalidation keys leave out.
   */
  public boolean getHasTruncatedKeys() {
    return mTemplate.getSecondaryKeyCount() > 0;
  }

  /**
   * Returns the entries whose keys begin with the given key (the key
   * without its trailing index or range), or null if there are none.
   */
  public synchronized CacheEntry[] getFromTruncatedKey(CacheKey pKey) {
    // Returns null, never an empty array, when there is nothing to return, so callers must check
    // for null.
    if (mTruncatedEntries == null)
      return null;
    Set<CacheEntry> group = mTruncatedEntries.get(pKey);
    if (group == null)
      return null;
    // Returns a copy, so callers can go through the entries without holding the cache's lock.
    return group.toArray(new CacheEntry[group.size()]);
  }

  CacheKey truncate(CacheKey pKey) {
    if (pKey == null || pKey.getKey() == null)
      return null;
    // Drops the trailing secondary keys: with two, a range key made of the view arguments plus a
    // start index and a count becomes just the view arguments.
    return pKey.getTruncatedKey(mTemplate.getSecondaryKeyCount());
  }

  void removeTruncated(CacheKey pTruncated, CacheEntry pEntry) {
    Set<CacheEntry> group = mTruncatedEntries.get(pTruncated);
    if (group != null) {
      group.remove(pEntry);
      // Empty groups are dropped so that getGroupCount counts only leading keys that still have
      // entries.
      if (group.isEmpty())
        mTruncatedEntries.remove(pTruncated);
    }
  }

  //-------------------------------------
  // Sizes

  /** Returns the calculated size of an entry of this cache */
  public int calculateEntrySize(CacheKey pKey, Object pValue) throws SQLException {
    return mTemplate.calculateEntrySize(pKey, pValue);
  }

  /** Adds to (or, with a negative value, subtracts from) the storage used */
  public synchronized void adjustCacheUsed(int pDelta) {
    // There are no bounds checks: callers must subtract exactly the size they added, or the total
    // drifts.
    mCacheUsed += pDelta;
  }

  public synchronized int getBytesUsed() {
    return mCacheUsed;
  }

  //-------------------------------------
  // Statistics

  public synchronized void incrementCacheHitCount() { mHitCount++; }
  public synchronized void incrementCacheMissCount() { mMissCount++; }
  public synchronized void incrementCacheInvalidationCount() { mCacheInvalidationCount++; }
  public synchronized void incrementEntryInvalidationCount() { mEntryInvalidationCount++; }

  public synchronized int getHitCount() { return mHitCount; }
  public synchronized int getMissCount() { return mMissCount; }
  public synchronized int getAccessCount() { return mHitCount + mMissCount; }
  public synchronized int getCacheInvalidationCount() { return mCacheInvalidationCount; }
  public synchronized int getEntryInvalidationCount() { return mEntryInvalidationCount; }

  public synchronized int getGroupCount() {
    // Without truncated keys every entry is its own group.
    return (mTruncatedEntries == null) ? mEntries.size() : mTruncatedEntries.size();
  }

  public synchronized int getGroupEntryCount() {
    int groups = getGroupCount();
    // Integer division rounds down: 7 entries in 3 groups gives 2. Checking for zero groups avoids
    // a division by zero.
    return (groups == 0) ? 0 : mEntries.size() / groups;
  }

  public String[] getDependentTables() {
    return mTemplate.getDependentTables();
  }

  public String[] getKeyProperties() {
    return mTemplate.getKeyProperties();
  }

  public String toString() {
    return "Cache[" + getName() + "]";
  }
}
