package atg.adapter.gsa;

import atg.adapter.gsa.externalcache.GSAExternalCacheAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The items of one item descriptor kept in an external cache shared by
 * several servers (through the adapter the repository's
 * <code>externalCacheManager</code> makes for the item descriptor). An
 * item is kept as a GSAItemData snapshot of its stored property values,
 * item references as their ids; a look-up builds an item from it. Ids in
 * <code>putExcludes</code> (items being written) are not put, so that a
 * read of an old state cannot refill the shared cache. Inside a cache
 * batch (CacheBatchContext, e.g. one page request) the data read are
 * remembered for the batch, so that the batch reads each item once.
 */
public class GSAExternalItemCache
  implements CacheBatchListener
{
  GSAItemDescriptor mItemDescriptor;
  int mItemCacheSize;
  GSAExternalCacheAdapter mExternalCacheAdapter;
  /**
   * Synchronized because excludes are added and removed without this object's lock.
   */
  Set<String> mPutExcludes = Collections.synchronizedSet(new HashSet<String>());
  int mAccessSubCount;
  int mHitSubCount;
  int mMissSubCount;
  /**
   * Both defaults are replaced by the repository's settings in the constructor.
   */
  int mBatchinfoCacheSize = 100;
  long mBatchinfoCacheTimeout = CacheBatchContext.CACHE_BATCH_TIMEOUT;
  /** The item data read in each recent batch, by batch key */
  LinkedHashMap<Object, Object[]> mBatches = new LinkedHashMap<Object, Object[]>() {
    protected boolean removeEldestEntry(Map.Entry<Object, Object[]> pEldest) {
      // Insertion order, so the oldest started batch is dropped first: with size 100, starting
      // batch 101 drops batch 1. A size of 0 turns batching off (getBatchingEnabled).
      return size() > mBatchinfoCacheSize;
    }
  };

  /** The external cache of pItemDescriptor */
  public GSAExternalItemCache(GSAItemDescriptor pItemDescriptor)
  {
    this(pItemDescriptor, pItemDescriptor.getGSARepository().getItemCacheSize());
  }

  /** The external cache of pItemDescriptor, of size pItemCacheSize as the admin pages show it */
  public GSAExternalItemCache(GSAItemDescriptor pItemDescriptor, int pItemCacheSize)
  {
    mItemDescriptor = pItemDescriptor;
    mItemCacheSize = pItemCacheSize;
    mBatchinfoCacheSize = pItemDescriptor.getGSARepository().getExternalCacheBatchInfoSize();
    mBatchinfoCacheTimeout = pItemDescriptor.getGSARepository().getExternalCacheBatchInfoTimeout();
    // The listener list is static and shared, so it is changed only under its own lock.
    synchronized (CacheBatchContext.sCacheBatchListeners) {
      CacheBatchContext.sCacheBatchListeners.add(this);
    }
  }

  public GSAItemDescriptor getItemDescriptor() { return mItemDescriptor; }

  public void setItemCacheSize(int pItemCacheSize) { mItemCacheSize = pItemCacheSize; }
  public int getItemCacheSize() { return mItemCacheSize; }

  /**
   * Returns the adapter of the external cache, made by the repository's
   * external cache manager the first time; null if it has none.
   */
  public synchronized GSAExternalCacheAdapter getExternalCacheAdapter()
  {
    GSARepository r = mItemDescriptor.getGSARepository();
    // Made at most once under this object's lock; while the repository has no manager the adapter
    // stays null and is asked for again on each call.
    if (mExternalCacheAdapter == null && r.getExternalCacheManager() != null)
      mExternalCacheAdapter = r.getExternalCacheManager().getExternalCacheAdapter(r, mItemDescriptor);
    return mExternalCacheAdapter;
  }

  //-------------------------------------
  // Batches

  public boolean getBatchingEnabled()
  {
    // Batching needs the repository switch and room for at least one batch.
    return mItemDescriptor.getGSARepository().getEnableExternalCacheBatching() && mBatchinfoCacheSize > 0;
  }
  public int getBatchinfoCacheSize() { return mBatchinfoCacheSize; }
  public long getBatchinfoCacheTimeout() { return mBatchinfoCacheTimeout; }

  /** Starts remembering the data read in the batch pKey (when batching is enabled) */
  public synchronized void startCacheBatch(Object pKey)
  {
    if (!getBatchingEnabled()) return;
    // Entry layout { start time, data by id }; batch() reads these positions by cast.
    mBatches.put(pKey, new Object[] { Long.valueOf(System.currentTimeMillis()), new HashMap<String, GSAItemData>() });
  }

  /** Returns the data remembered for the current batch, or null outside one */
  synchronized Map<String, GSAItemData> batch()
  {
    Object key = CacheBatchContext.getBatchKey();
    Object[] b = (key == null) ? null : mBatches.get(key);
    if (b == null) return null;
    // A batch older than the timeout is dropped and reads go straight to the external cache, so a
    // long-lived batch key cannot keep serving old snapshots.
    if (System.currentTimeMillis() - ((Long) b[0]).longValue() > mBatchinfoCacheTimeout) {
      mBatches.remove(key);
      return null;
    }
    return (Map<String, GSAItemData>) b[1];
  }

  //-------------------------------------
  // Reading

  /** Returns the data of item pId in the external cache (or the current batch), or null */
  public GSAItemData getItemData(String pId)
  {
    Map<String, GSAItemData> batch = batch();
    GSAItemData data = (batch == null) ? null : batch.get(pId);
    // Only data found are remembered in the batch; a miss asks the adapter again on every read.
    if (data == null && getExternalCacheAdapter() != null) {
      data = getExternalCacheAdapter().getItemData(pId);
      if (data != null && batch != null) batch.put(pId, data);
    }
    return data;
  }

  /** Returns the data of the items of pIds found in the external cache, by id */
  public Map<String, GSAItemData> getItemDatas(List<String> pIds)
  {
    Map<String, GSAItemData> answer = new HashMap<String, GSAItemData>();
    for (int i = 0; i < pIds.size(); i++) {
      GSAItemData d = getItemData(pIds.get(i));
      if (d != null) answer.put(pIds.get(i), d);
    }
    return answer;
  }

  public GSAItem getItem(String pId)
  {
    return getItem(pId, true);
  }

  /** Returns an item made from the data of pId in the external cache, or null */
  public synchronized GSAItem getItem(String pId, boolean pRecacheItem)
  {
    mAccessSubCount++;
    GSAItemData data = getItemData(pId);
    // Data marked removed count as a miss, not as an item.
    GSAItem item = (data == null || data.isRemoved()) ? null : mItemDescriptor.createItemFromData(pId, data);
    if (item == null) mMissSubCount++;
    else {
      mHitSubCount++;
      item.setInExternalCache(true);
    }
    return item;
  }

  /** Returns the items of pIds made from the external cache (null where there is none) */
  public List<GSAItem> getItems(List<String> pIds)
  {
    List<GSAItem> items = new ArrayList<GSAItem>(pIds.size());
    for (int i = 0; i < pIds.size(); i++) items.add(getItem(pIds.get(i)));
    return items;
  }

  //-------------------------------------
  // Writing

  /**
   * Puts the data of pItem into the external cache, unless its id is in
   * putExcludes, the thread asked not to (ExternalCacheContext) or the
   * item holds values that cannot be shared.
   */
  void putItemInternal(String pId, GSAItem pItem, Boolean pItemPreviouslyInCache)
  {
    GSAExternalCacheAdapter adapter = getExternalCacheAdapter();
    // Excluded ids and threads that opted out never reach the adapter, so a read of an old state
    // cannot overwrite the shared entry.
    if (adapter == null || mPutExcludes.contains(pId) || !ExternalCacheContext.getSaveToExternalCache()) return;
    GSAItemData data = mItemDescriptor.createItemData(pItem);
    // Null data means the item holds values that cannot be shared; it is neither put nor marked.
    if (data == null) return;
    adapter.putItemData(pId, data);
    // The item is marked only after the put has been made.
    pItem.setInExternalCache(true);
  }

  /** Drops the data of pItem from the external cache */
  void removeItemInternal(GSAItem pItem)
  {
    removeItemByIdInternal(pItem.getRepositoryId());
    pItem.setInExternalCache(false);
  }

  /** Drops the data of item pId from the external cache and the current batch */
  public void removeItemByIdInternal(String pId)
  {
    // The batch entry goes first, so the rest of this batch cannot serve the dropped data.
    Map<String, GSAItemData> batch = batch();
    if (batch != null) batch.remove(pId);
    if (getExternalCacheAdapter() != null) getExternalCacheAdapter().removeItemData(pId);
  }

  /** Drops every item of the item descriptor from the external cache */
  public void invalidateInternal(GSAWeakItemCache pWeakItemCache)
  {
    synchronized (this) {
      // mBatches is a plain LinkedHashMap, so it is cleared under the same lock that guards its
      // other uses.
      mBatches.clear();
    }
    if (getExternalCacheAdapter() != null) getExternalCacheAdapter().invalidate();
  }

  /** Keeps item pId out of the external cache until the excludes are reset */
  public void addToPutExcludes(String pId) { mPutExcludes.add(pId); }
  public void addToPutExcludes(Set pIds) { mPutExcludes.addAll(pIds); }
  /** Lets item pId into the external cache again */
  void removeFromPutExcludes(String pId) { mPutExcludes.remove(pId); }
  /**
   * A copy, so callers can iterate without holding the set's lock.
   */
  public Set getPutExcludes() { return new HashSet<String>(mPutExcludes); }
  public void resetPutExcludeList() { mPutExcludes.clear(); }

  //-------------------------------------
  // Counters

  /** Returns the number of entries of the external cache */
  public int getEntrySubCount()
  {
    return (getExternalCacheAdapter() == null) ? 0 : getExternalCacheAdapter().getEntryCount();
  }
  public int getAccessSubCount() { return mAccessSubCount; }
  public int getHitSubCount() { return mHitSubCount; }
  public void resetHitSubCount() { mHitSubCount = 0; }
  public int getMissSubCount() { return mMissSubCount; }
  public void resetMissSubCount() { mMissSubCount = 0; }

  /** Sets the counters here and those of the adapter back to 0 */
  public void resetStatistics()
  {
    mAccessSubCount = mHitSubCount = mMissSubCount = 0;
    if (getExternalCacheAdapter() != null) getExternalCacheAdapter().resetStatistics();
  }

  /** Returns the counters and the adapter's dump as text */
  public String dump()
  {
    return "external cache of " + mItemDescriptor.getItemDescriptorName() + ": accesses " + mAccessSubCount + ", hits "
      + mHitSubCount + ", misses " + mMissSubCount + ", excluded " + mPutExcludes + "\n"
      + ((getExternalCacheAdapter() == null) ? "no external cache manager" : getExternalCacheAdapter().dump());
  }
}
