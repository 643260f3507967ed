package atg.adapter.gsa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The items of one item descriptor held in this server's memory, by id,
 * in least recently used order. It holds at most <code>itemCacheSize</code>
 * items; putting one more culls the least recently used ones, which are
 * handed back to the caller (the item cache keeps them in its weak cache).
 * A size of 0 holds nothing. It counts accesses, hits and misses, and how
 * many culls dropped how many items.
 */
public class GSALocalItemCache
{
  /**
   * The item descriptor whose item cache holds the weak cache that culled items go to.
   */
  GSAItemDescriptor mItemDescriptor;
  int mItemCacheSize;
  /** The items, least recently used first */
  LinkedHashMap<String, GSAItem> mItems = new LinkedHashMap<String, GSAItem>();
  /**
   * Counts every getItem call; hits plus misses always equal it until one of them is reset on its
   * own.
   */
  int mAccessSubCount;
  int mHitSubCount;
  int mMissSubCount;
  /**
   * Counts only culls that dropped at least one item.
   */
  int mMainLRUCulls;
  /**
   * The most items dropped by a single cull.
   */
  int mMainLRUMaxItemsCulled;
  int mMainLRUTotalItemsCulled;

  /** The local cache of pItemDescriptor, of the repository's default size */
  public GSALocalItemCache(GSAItemDescriptor pItemDescriptor)
  {
    this(pItemDescriptor, pItemDescriptor.getGSARepository().getItemCacheSize());
  }

  /** The local cache of pItemDescriptor holding up to pItemCacheSize items */
  public GSALocalItemCache(GSAItemDescriptor pItemDescriptor, int pItemCacheSize)
  {
    mItemDescriptor = pItemDescriptor;
    mItemCacheSize = pItemCacheSize;
  }

  /** A cache of the same item descriptor and size as pOther, holding pItems */
  public GSALocalItemCache(GSALocalItemCache pOther, HashMap<String, GSAItem> pItems)
  {
    // The items culled here are discarded rather than sent to the weak cache. The HashMap's order
    // decides which items survive when pItems holds more than the size.
    this(pOther.mItemDescriptor, pOther.mItemCacheSize);
    if (pItems != null)
      for (Map.Entry<String, GSAItem> e : pItems.entrySet())
        putItemInternal(e.getKey(), e.getValue());
  }

  public GSAItemDescriptor getItemDescriptor() { return mItemDescriptor; }

  /** Sets the largest number of items held; shrinking culls the oldest into the weak cache */
  public void setItemCacheSize(int pItemCacheSize)
  {
    List<GSAItem> culled;
    // The lock covers only the change and the cull; the weak cache is called after the lock is
    // released.
    synchronized (this) {
      mItemCacheSize = pItemCacheSize;
      culled = cull();
    }
    toWeakCache(culled);
  }
  public int getItemCacheSize() { return mItemCacheSize; }

  /** Returns the cached item of pId (made most recently used), or null */
  public GSAItem getItem(String pId)
  {
    return getItem(pId, true);
  }

  /**
   * Returns the cached item of pId, or null; with pRecacheItem a hit
   * becomes the most recently used item.
   */
  public synchronized GSAItem getItem(String pId, boolean pRecacheItem)
  {
    mAccessSubCount++;
    GSAItem item = mItems.get(pId);
    if (item == null) {
      mMissSubCount++;
      return null;
    }
    mHitSubCount++;
    if (pRecacheItem) {
      // Removing and putting back moves the id to the end of the insertion order, the most
      // recently used place.
      mItems.remove(pId);
      mItems.put(pId, item);
    }
    return item;
  }

  /**
   * Puts pItem as the most recently used item and returns the items culled
   * to make room (pItem itself when the size is 0), or null.
   */
  synchronized List<GSAItem> putItemInternal(String pId, GSAItem pItem)
  {
    // A size of 0 or less keeps nothing, and the item is handed back as its own cull. Its in-cache
    // flag and the cull counters are left as they are.
    if (mItemCacheSize <= 0) {
      List<GSAItem> self = new ArrayList<GSAItem>(1);
      self.add(pItem);
      return self;
    }
    GSAItem old = mItems.remove(pId);
    // An item put again under its own id keeps its flag. A different item it replaces is marked
    // out of the cache.
    if (old != null && old != pItem) old.setInCache(false);
    mItems.put(pId, pItem);
    pItem.setInCache(true);
    return cull();
  }

  /** Drops the least recently used items beyond the size; returns them, or null */
  List<GSAItem> cull()
  {
    // Returning null here leaves the cull counters untouched.
    if (mItems.size() <= mItemCacheSize) return null;
    List<GSAItem> culled = new ArrayList<GSAItem>();
    Iterator<GSAItem> it = mItems.values().iterator();
    // The oldest items go first: with a size of 3 and 5 items, the two least recently used are
    // dropped. A negative size empties the map.
    while (mItems.size() > Math.max(0, mItemCacheSize) && it.hasNext()) {
      GSAItem item = it.next();
      // Removing through the iterator keeps the iteration over the map valid.
      it.remove();
      item.setInCache(false);
      culled.add(item);
    }
    mMainLRUCulls++;
    mMainLRUTotalItemsCulled += culled.size();
    mMainLRUMaxItemsCulled = Math.max(mMainLRUMaxItemsCulled, culled.size());
    return culled;
  }

  void toWeakCache(List<GSAItem> pItems)
  {
    GSAWeakItemCache weak = mItemDescriptor.getItemCache().getWeakItemCache();
    // A null list, or an item cache without a weak cache, stores nothing.
    for (int i = 0; pItems != null && weak != null && i < pItems.size(); i++)
      weak.storeItem(pItems.get(i));
  }

  /** Drops pItem; with pPutInWeakCache it stays reachable through the weak cache */
  void removeItemInternal(GSAItem pItem, boolean pPutInWeakCache)
  {
    synchronized (this) {
      // Only this very instance is removed; a different item now cached under the same id stays.
      if (mItems.get(pItem.getRepositoryId()) != pItem) return;
      mItems.remove(pItem.getRepositoryId());
    }
    pItem.setInCache(false);
    if (pPutInWeakCache) {
      List<GSAItem> l = new ArrayList<GSAItem>(1);
      l.add(pItem);
      toWeakCache(l);
    }
  }

  /**
   * Drops every item, storing them in pWeakItemCache when it is given;
   * returns the items dropped.
   */
  public List<GSAItem> invalidateInternal(GSAWeakItemCache pWeakItemCache)
  {
    List<GSAItem> items;
    synchronized (this) {
      // The items are copied before clearing so they can be marked and stored after the lock is
      // released.
      items = new ArrayList<GSAItem>(mItems.values());
      mItems.clear();
    }
    for (int i = 0; i < items.size(); i++) {
      items.get(i).setInCache(false);
      if (pWeakItemCache != null) pWeakItemCache.storeItem(items.get(i));
    }
    return items;
  }

  /** Returns a copy of the items by id */
  public synchronized Map<String, GSAItem> getAllItems() { return new HashMap<String, GSAItem>(mItems); }
  /** Returns the items, least recently used first */
  public synchronized List<GSAItem> getItems() { return new ArrayList<GSAItem>(mItems.values()); }
  /** Returns the ids of the items, least recently used first */
  public synchronized List<String> getItemIds() { return new ArrayList<String>(mItems.keySet()); }
  /** Returns the ids in least recently used order, the next to be culled first */
  public List<String> getLRU() { return getItemIds(); }

  public synchronized int getEntrySubCount() { return mItems.size(); }
  public int getAccessSubCount() { return mAccessSubCount; }
  public int getHitSubCount() { return mHitSubCount; }
  public void resetHitSubCount() { mHitSubCount = 0; }
  public int getMissSubCount() { return mMissSubCount; }
  public void resetMissSubCount() { mMissSubCount = 0; }
  public int getMainLRUCulls() { return mMainLRUCulls; }
  public void setMainLRUCulls(int pCount) { mMainLRUCulls = pCount; }
  public int getMainLRUMaxItemsCulled() { return mMainLRUMaxItemsCulled; }
  public void setMainLRUMaxItemsCulled(int pCount) { mMainLRUMaxItemsCulled = pCount; }
  public int getMainLRUTotalItemsCulled() { return mMainLRUTotalItemsCulled; }
  public void setMainLRUTotalItemsCulled(int pCount) { mMainLRUTotalItemsCulled = pCount; }

  /** Sets all counters back to 0 */
  public synchronized void resetStatistics()
  {
    mAccessSubCount = mHitSubCount = mMissSubCount = 0;
    mMainLRUCulls = mMainLRUMaxItemsCulled = mMainLRUTotalItemsCulled = 0;
  }

  /** Returns the counters and the cached ids as text */
  public synchronized String dump()
  {
    return "local cache of " + mItemDescriptor.getItemDescriptorName() + ": " + mItems.size() + "/" + mItemCacheSize
      + " items, accesses " + mAccessSubCount + ", hits " + mHitSubCount + ", misses " + mMissSubCount
      + ", culls " + mMainLRUCulls + " (" + mMainLRUTotalItemsCulled + " items)\n  ids " + mItems.keySet();
  }
}
