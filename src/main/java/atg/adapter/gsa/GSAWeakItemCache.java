package atg.adapter.gsa;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The items of one item descriptor that left the local cache (culled or
 * invalidated) but may still be held by the application. They are kept by
 * weak reference, so that while an item is still in use a later look-up
 * hands back that same instance instead of reading a second copy. Entries
 * whose item was collected are culled as they are met; the counters say
 * how often and how many.
 */
public class GSAWeakItemCache
{
  GSAItemDescriptor mItemDescriptor;
  Map<String, WeakReference<GSAItem>> mItems = new HashMap<String, WeakReference<GSAItem>>();
  int mAccessSubCount;
  int mHitSubCount;
  int mMissSubCount;
  int mWeakAllNullCulls;
  int mWeakMaxNullItemsCulled;
  int mWeakTotalNullItemsCulled;

  /** The weak cache of pItemDescriptor */
  public GSAWeakItemCache(GSAItemDescriptor pItemDescriptor)
  {
    mItemDescriptor = pItemDescriptor;
  }

  public GSAItemDescriptor getItemDescriptor() { return mItemDescriptor; }

  /** Items stored here keep their property values (they are the same instances) */
  public boolean getStorePropertyValues() { return true; }

  /** Keeps pItem by weak reference */
  public void storeItem(GSAItem pItem)
  {
    // Since getStorePropertyValues is true, this always keeps the item.
    storeItem(pItem, !getStorePropertyValues());
  }

  /**
   * Keeps pItem by weak reference; an item whose property values are to
   * be removed (pRemoveProperties) is not kept at all, since an item handed
   * back must hold its values.
   */
  public synchronized void storeItem(GSAItem pItem, boolean pRemoveProperties)
  {
    if (pRemoveProperties) {
      mItems.remove(pItem.getRepositoryId());
      return;
    }
    mItems.put(pItem.getRepositoryId(), new WeakReference<GSAItem>(pItem));
    // Collected entries are also culled each time the map reaches a multiple of 100 entries (100,
    // 200, ...). This keeps the map from growing without bound between look-ups of dead ids.
    if (mItems.size() % 100 == 0) cullNulls();
  }

  /** Returns the item of pId if it is still held, or null */
  public synchronized GSAItem getItem(String pId, boolean pRecacheItem)
  {
    // Every call counts one access and exactly one hit or miss.
    mAccessSubCount++;
    GSAItem item = getItemFromWeakCacheWithExistenceCheck(pId);
    if (item == null) mMissSubCount++;
    else mHitSubCount++;
    return item;
  }

  /**
   * Returns the item of pId if it is still held (it may be a removed
   * item: the caller checks), dropping the entry of a collected item.
   */
  synchronized GSAItem getItemFromWeakCacheWithExistenceCheck(String pId)
  {
    WeakReference<GSAItem> ref = mItems.get(pId);
    if (ref == null) return null;
    GSAItem item = ref.get();
    // The entry of a collected item is dropped here, so the id counts as a miss and the next
    // look-up finds no entry.
    if (item == null) mItems.remove(pId);
    return item;
  }

  /** Drops the entry of pId */
  synchronized void removeItemFromWeakCache(String pId)
  {
    mItems.remove(pId);
  }

  /** Drops every entry; nothing is handed on */
  public synchronized void invalidateInternal(GSAWeakItemCache pWeakItemCache)
  {
    // pWeakItemCache is not used.
    mItems.clear();
  }

  /** Drops the entries whose items were collected */
  synchronized void cullNulls()
  {
    int culled = 0;
    for (Iterator<WeakReference<GSAItem>> it = mItems.values().iterator(); it.hasNext();) {
      if (it.next().get() == null) {
        it.remove();
        culled++;
      }
    }
    if (culled == 0) return;
    // An all-null cull is counted only when every entry was collected. Max and total count the
    // entries culled in one run and over all runs.
    if (mItems.isEmpty()) mWeakAllNullCulls++;
    mWeakTotalNullItemsCulled += culled;
    mWeakMaxNullItemsCulled = Math.max(mWeakMaxNullItemsCulled, culled);
  }

  /** Returns the number of entries whose items are still held */
  public synchronized int getEntrySubCount()
  {
    // Culled first so the count leaves out collected items.
    cullNulls();
    return mItems.size();
  }
  public int getAccessSubCount() { return mAccessSubCount; }
  public int getHitSubCount() { return mHitSubCount; }
  public void resetHitSubCount() { mHitSubCount = 0; }
  public int getMissSubCount() { return mMissSubCount; }
  public int getWeakAllNullCulls() { return mWeakAllNullCulls; }
  public void resetWeakAllNullCulls() { mWeakAllNullCulls = 0; }
  public int getWeakMaxNullItemsCulled() { return mWeakMaxNullItemsCulled; }
  public void resetWeakMaxNullItemsCulled() { mWeakMaxNullItemsCulled = 0; }
  public int getWeakTotalNullItemsCulled() { return mWeakTotalNullItemsCulled; }
  public void resetWeakTotalNullItemsCulled() { mWeakTotalNullItemsCulled = 0; }

  /** Sets all counters back to 0 */
  public synchronized void resetStatistics()
  {
    mAccessSubCount = mHitSubCount = mMissSubCount = 0;
    mWeakAllNullCulls = mWeakMaxNullItemsCulled = mWeakTotalNullItemsCulled = 0;
  }

  /** Returns the counters and the held ids as text */
  public synchronized String dump()
  {
    return "weak cache of " + mItemDescriptor.getItemDescriptorName() + ": " + mItems.size() + " entries, hits "
      + mHitSubCount + ", misses " + mMissSubCount + ", null culls " + mWeakTotalNullItemsCulled + "\n  ids " + mItems.keySet();
  }
}
