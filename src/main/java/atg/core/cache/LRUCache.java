package atg.core.cache;

import atg.core.exception.ItemNotFoundException;

import java.util.Hashtable;

/**
 * A cache that keeps at most maximumSize entries and drops the least
 * recently used one to make room. get() returns a cached value or asks
 * miss() to produce (and so fetch) it; subclasses say what a miss does.
 */
public abstract class LRUCache
{
  public static String CLASS_VERSION = "$Id$";

  /** The default maximum size */
  public static final int DEFAULT_SIZE = 100;

  /** Key to element */
  protected Hashtable mLRUTable = new Hashtable();
  /** The elements, most recently used first */
  protected LRUList mLRUList = new LRUList();
  protected int mMaximumSize;
  protected long mHits;
  protected long mMisses;

  public LRUCache()
  {
    this(DEFAULT_SIZE);
  }

  public LRUCache(int pSize)
  {
    mMaximumSize = pSize;
  }

  public int getMaximumSize() { return mMaximumSize; }
  public void setMaximumSize(int pSize) { mMaximumSize = pSize; }
  public long getHits() { return mHits; }
  public long getMisses() { return mMisses; }
  public int getSize() { return mLRUTable.size(); }

  /**
   * Returns the value of the key: the cached one, or the one miss()
   * gives, which is then cached.
   * @exception ItemNotFoundException if there is none
   */
  public synchronized Object get(Object pKey) throws ItemNotFoundException
  {
    // A hit moves the element to the front, making it the last to be dropped.
    LRULLElement e = (LRULLElement) mLRUTable.get(pKey);
    if (e != null) {
      mHits++;
      mLRUList.moveToFront(e);
      return e.getValue();
    }
    mMisses++;
    // miss() runs under the cache lock, so a slow miss holds up every other get. If it throws,
    // nothing is cached but the miss is still counted.
    Object value = miss(pKey);
    addToCache(pKey, value);
    return value;
  }

  /** Produces the value of a key that is not cached. */
  public abstract Object miss(Object pKey) throws ItemNotFoundException;

  /**
   * Caches the value under the key as the most recently used entry,
   * replacing an earlier one of the key and dropping the least recently
   * used entries beyond the maximum size.
   */
  protected synchronized LRULLElement addToCache(Object pKey, Object pValue)
  {
    // The old element is unlinked first, so the table and the list hold one element per key.
    LRULLElement old = (LRULLElement) mLRUTable.remove(pKey);
    if (old != null)
      mLRUList.remove(old);
    LRULLElement e = new LRULLElement(pKey, pValue);
    mLRUList.addToFront(e);
    mLRUTable.put(pKey, e);
    // Drops from the least recently used end. With maximum size 2, adding a third key drops the
    // one used longest ago; with size 0 the entry just added is dropped too, though it is still
    // returned.
    while (mLRUTable.size() > mMaximumSize && mLRUList.mLast != null) {
      LRULLElement last = mLRUList.mLast;
      mLRUList.remove(last);
      mLRUTable.remove(last.getKey());
    }
    return e;
  }

  /** Removes every entry. */
  public synchronized void flush()
  {
    mLRUTable.clear();
    // A new list replaces the old one instead of unlinking each element.
    mLRUList = new LRUList();
  }

  /** The doubly linked list of the elements, most recently used first. */
  protected static class LRUList
  {
    LRULLElement mFirst;
    LRULLElement mLast;

    synchronized void addToFront(LRULLElement pElement)
    {
      pElement.mPrevious = null;
      pElement.mNext = mFirst;
      if (mFirst != null)
        mFirst.mPrevious = pElement;
      mFirst = pElement;
      if (mLast == null)
        mLast = pElement;
    }

    synchronized void remove(LRULLElement pElement)
    {
      // An element with no previous link that is not first is not in the list, so it is left as it
      // is.
      if (pElement.mPrevious != null)
        pElement.mPrevious.mNext = pElement.mNext;
      else if (mFirst == pElement)
        mFirst = pElement.mNext;
      else
        return;
      if (pElement.mNext != null)
        pElement.mNext.mPrevious = pElement.mPrevious;
      else
        mLast = pElement.mPrevious;
      // Clearing the links makes a second remove of the same element do nothing.
      pElement.mPrevious = pElement.mNext = null;
    }

    /** Makes the element the most recently used. */
    public synchronized void moveToFront(LRULLElement pElement)
    {
      // Already the most recently used.
      if (mFirst == pElement)
        return;
      remove(pElement);
      addToFront(pElement);
    }
  }
}
