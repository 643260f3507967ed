package atg.adapter.gsa;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cache of the items of one item descriptor, keyed by id. It holds at
 * most <code>itemCacheSize</code> items and drops the least recently
 * used one when full; a size of 0 turns caching off. It counts hits,
 * misses and invalidations for the admin pages.
 */
public class ItemCache
{
  GSAItemDescriptor mItemDescriptor;
  int mItemCacheSize;
  LinkedHashMap mItems;
  int mAccessCount;
  int mHitCount;
  int mMissCount;
  int mCacheInvalidationCount;
  int mEntryInvalidationCount;

  /** The cache of the items of pItemDescriptor, holding up to pSize items */
  public ItemCache(GSAItemDescriptor pItemDescriptor, int pSize)
  {
    mItemDescriptor = pItemDescriptor;
    mItemCacheSize = pSize;
    mItems = new LinkedHashMap(16, 0.75f, true) {
      protected boolean removeEldestEntry(Map.Entry pEldest) {
        return size() > mItemCacheSize;
      }
    };
  }

  public GSAItemDescriptor getItemDescriptor() { return mItemDescriptor; }

  /** Sets the largest number of items held; shrinking drops the oldest */
  public synchronized void setItemCacheSize(int pSize)
  {
    mItemCacheSize = pSize;
    List ids = new ArrayList(mItems.keySet());
    for (int i = 0; mItems.size() > pSize && i < ids.size(); i++)
      mItems.remove(ids.get(i));
  }
  public int getItemCacheSize() { return mItemCacheSize; }

  /** Returns the cached item of id pId, or null */
  public synchronized GSAItem getItem(Object pId)
  {
    mAccessCount++;
    GSAItem item = (GSAItem) mItems.get(pId.toString());
    if (item == null) mMissCount++;
    else mHitCount++;
    return item;
  }

  /** Caches pItem, unless caching is off */
  public synchronized void putItem(GSAItem pItem)
  {
    if (mItemCacheSize > 0)
      mItems.put(pItem.getRepositoryId(), pItem);
  }

  /** Drops the item of id pId */
  public synchronized void removeItem(Object pId)
  {
    if (mItems.remove(pId.toString()) != null)
      mEntryInvalidationCount++;
  }

  /** Drops every item */
  public synchronized void invalidate()
  {
    mItems.clear();
    mCacheInvalidationCount++;
  }

  /** Returns the ids of the cached items */
  public synchronized String[] getItemIds()
  {
    return (String[]) mItems.keySet().toArray(new String[mItems.size()]);
  }

  public synchronized int getEntryCount() { return mItems.size(); }
  public int getAccessCount() { return mAccessCount; }
  public int getHitCount() { return mHitCount; }
  public int getMissCount() { return mMissCount; }
  public int getCacheInvalidationCount() { return mCacheInvalidationCount; }
  public int getEntryInvalidationCount() { return mEntryInvalidationCount; }

  /** Sets all counters back to 0 */
  public synchronized void resetStats()
  {
    mAccessCount = mHitCount = mMissCount = mCacheInvalidationCount = mEntryInvalidationCount = 0;
  }

  public String toString()
  {
    return "ItemCache(" + mItemDescriptor.getItemDescriptorName() + ": " + getEntryCount() + "/" + mItemCacheSize
      + ", hits " + mHitCount + ", misses " + mMissCount + ")";
  }
}
