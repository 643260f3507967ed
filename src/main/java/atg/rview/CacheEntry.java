package atg.rview;

/**
 * One entry of a relational view {@link Cache}.  Besides its key and
 * value, an entry is a link of the cache manager's least recently used
 * list, which runs through the entries of all caches from the most
 * recently used sentinel ({@link #getNext} direction) to the least
 * recently used sentinel ({@link #getPrev} direction).
 */
class CacheEntry {

  Cache mCache;
  CacheKey mKey;
  Object mValue;
  int mSize;
  long mCreationTime;

  /** The neighbour towards the most recently used end */
  CacheEntry mPrev;

  /** The neighbour towards the least recently used end */
  CacheEntry mNext;

  /**
   * Set once the entry leaves its cache, so a holder of a stale reference can tell.
   */
  boolean mRemoved;
  /**
   * Must be cleared after each cycle check, or the next check would see old marks.
   */
  boolean mVisited;

  /** Creates a sentinel entry, which belongs to no cache */
  public CacheEntry() {
    // A sentinel has no cache, key or value and a size of 0.
    mCreationTime = System.currentTimeMillis();
  }

  /** Creates an entry of the given cache */
  public CacheEntry(Cache pCache, CacheKey pKey, Object pValue, int pSize) {
    mCache = pCache;
    mKey = pKey;
    mValue = pValue;
    mSize = pSize;
    mCreationTime = System.currentTimeMillis();
  }

  public Cache getCache() { return mCache; }
  public CacheKey getKey() { return mKey; }
  public Object getValue() { return mValue; }

  /** Returns the calculated storage size of the entry */
  public int getSize() { return mSize; }

  /** Returns the time (ms) the entry was made */
  public long getCreationTime() { return mCreationTime; }

  /** Returns the neighbour towards the most recently used end */
  public CacheEntry getPrev() { return mPrev; }

  /** Returns the neighbour towards the least recently used end */
  public CacheEntry getNext() { return mNext; }

  /** Returns true once the entry has been taken out of its cache */
  public boolean isRemoved() { return mRemoved; }
  public void setRemoved(boolean pRemoved) { mRemoved = pRemoved; }

  /** Marks entries seen while checking the list for cycles */
  public boolean isVisited() { return mVisited; }
  public void setVisited(boolean pVisited) { mVisited = pVisited; }

  //-------------------------------------
  /**
   * Links this entry into the list right after pEntry, that is, on its
   * least recently used side.
   */
  public void insertAfterLRUEntry(CacheEntry pEntry) {
    // The old neighbour is read from pEntry before pEntry.mNext is overwritten. This entry must be
    // unlinked first, or its old neighbours keep pointing at it.
    mPrev = pEntry;
    mNext = pEntry.mNext;
    if (mNext != null)
      mNext.mPrev = this;
    pEntry.mNext = this;
  }

  /**
   * Unlinks this entry from the list, joining its neighbours.
   */
  public void removeLRUEntry() {
    // The null checks make this safe for an end entry or an unlinked one; clearing both links
    // makes a second call do nothing.
    if (mPrev != null)
      mPrev.mNext = mNext;
    if (mNext != null)
      mNext.mPrev = mPrev;
    mPrev = null;
    mNext = null;
  }

  public String toString() {
    return "CacheEntry[" + (mCache == null ? "sentinel" : mCache.getName()) + " " + mKey + "]";
  }
}
