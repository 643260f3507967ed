package atg.adapter.gsa;

import atg.repository.RepositoryException;

import java.util.List;
import java.util.Map;

/**
 * The cache of the items of one item descriptor. It is made of a local
 * cache (the items in this server's memory, least recently used ones
 * culled beyond <code>itemCacheSize</code>), a weak cache (the items that
 * left the local cache, kept while the application still holds them, so
 * that the same instance is handed out again) and, for an external or
 * mixed cache locality, an external cache shared by servers. The
 * subclasses decide which of these are used: ItemCacheLocal (local and
 * weak) and ItemCacheMixed (local, weak and external, or external alone
 * when its local cache is null). It counts accesses, hits (local, weak),
 * misses and invalidations for the admin pages.
 */
public abstract class ItemCache
  implements ItemCacheInterface
{
  GSAItemDescriptor mItemDescriptor;
  GSAWeakItemCache mWeakItemCache;
  int mAccessCount;
  int mHitCount;
  int mMissCount;
  int mWeakHitCount;
  int mCacheInvalidationCount;
  int mEntryInvalidationCount;

  /**
   * Per-thread flag. A value stays set for that thread's later calls until it is set again, and a
   * thread that never set it reads false.
   */
  static ThreadLocal<Boolean> sInvalidatingExternalCacheOnly = new ThreadLocal<Boolean>();

  /** The cache of the items of pItemDescriptor */
  ItemCache(GSAItemDescriptor pItemDescriptor)
  {
    mItemDescriptor = pItemDescriptor;
    mWeakItemCache = new GSAWeakItemCache(pItemDescriptor);
  }

  public GSAItemDescriptor getItemDescriptor() { return mItemDescriptor; }

  //-------------------------------------
  // The caches

  public GSALocalItemCache getLocalItemCache() { return null; }
  public void setLocalItemCache(GSALocalItemCache pLocalItemCache) throws RepositoryException
  {
    throw new RepositoryException("no local cache in " + this);
  }
  public GSAExternalItemCache getExternalItemCache() { return null; }
  public void setExternalItemCache(GSAExternalItemCache pExternalDataCache) throws RepositoryException
  {
    throw new RepositoryException("no external cache in " + this);
  }
  public GSAWeakItemCache getWeakItemCache() { return mWeakItemCache; }
  public void setWeakItemCache(GSAWeakItemCache pWeakItemCache) { mWeakItemCache = pWeakItemCache; }

  /** Returns true if items found in the external cache are also put into the local one */
  boolean getAddExternalItemsToLocalCache() { return false; }

  /** Sets the largest number of items of the local cache */
  abstract void setItemCacheSize(int pItemCacheSize);
  public abstract int getItemCacheSize();
  public abstract int getEntryCount();
  public abstract Map getAllItems();
  /** Returns the ids of the items of the local cache */
  public abstract List<String> getItemIds();

  /**
   * Returns whether the current thread invalidates the external cache
   * only, leaving the local caches as they are.
   */
  public static boolean getInvalidatingExternalCacheOnly()
  {
    return Boolean.TRUE.equals(sInvalidatingExternalCacheOnly.get());
  }
  public static void setInvalidatingExternalCacheOnly(boolean pInvalidatingExternalCacheOnly)
  {
    sInvalidatingExternalCacheOnly.set(Boolean.valueOf(pInvalidatingExternalCacheOnly));
  }

  //-------------------------------------
  // Reading

  /** Returns the cached item of pId, or null */
  public GSAItem getItem(String pId)
  {
    return getItem(pId, true);
  }

  public GSAItem getItem(String pId, boolean pRecacheItem)
  {
    return getItem(pId, pRecacheItem, null);
  }

  /**
   * Returns the cached item of pId from the local, weak or external cache,
   * or null (also for a removed item still held by the weak cache);
   * pItemInCache is the caller's knowledge of whether it is cached.
   */
  public GSAItem getItem(String pId, boolean pRecacheItem, Boolean pItemInCache)
  {
    InternalAccessParams params = new InternalAccessParams(pRecacheItem);
    GSAItem item = getItemHook(pId, params);
    // An expired item is dropped from every cache, the weak one too, so it counts as a miss and is
    // read again.
    if (item != null && expired(item)) {
      removeItem(item, false);
      item = null;
    }
    count(item, params);
    // A removed item found in the weak cache is counted but handed back as null.
    return (params.mItemExistsInDB) ? item : null;
  }

  /** Returns the cached items of pIds (null where an item is not cached) */
  public GSAItem[] getItems(String[] pIds, boolean pRecacheItems)
  {
    InternalAccessParams[] params = new InternalAccessParams[pIds.length];
    for (int i = 0; i < params.length; i++) params[i] = new InternalAccessParams(pRecacheItems);
    GSAItem[] items = getItemsHook(pIds, params);
    for (int i = 0; i < items.length; i++) {
      if (items[i] != null && expired(items[i])) {
        removeItem(items[i], false);
        items[i] = null;
      }
      count(items[i], params[i]);
      // Nulled after counting, as in getItem.
      if (!params[i].mItemExistsInDB) items[i] = null;
    }
    return items;
  }

  /**
   * Returns true if pItem stayed cached longer than the item descriptor's
   * itemExpireTimeout since it was read, or itemCacheTimeout since it was
   * last used; else records this use.
   */
  boolean expired(GSAItem pItem)
  {
    long now = System.currentTimeMillis();
    long expire = mItemDescriptor.getItemExpireTimeout(), idle = mItemDescriptor.getItemCacheTimeout();
    // Example: with itemExpireTimeout 60000, an item read 70 s ago is expired however recently it
    // was used. A timeout of 0 or less turns its test off. The access time is refreshed only for
    // an item that is not expired.
    if ((expire > 0 && now - pItem.mLoadTime > expire) || (idle > 0 && now - pItem.mAccessTime > idle)) return true;
    pItem.mAccessTime = now;
    return false;
  }

  synchronized void count(GSAItem pItem, InternalAccessParams pParams)
  {
    mAccessCount++;
    if (pItem == null) mMissCount++;
    else if (pParams.mFoundInWeakCache) mWeakHitCount++;
    else mHitCount++;
    // Items pushed out of the local cache when an external hit was added to it move to the weak
    // cache, so instances still in use are handed out again.
    if (pParams.mDisplacedItems != null)
      for (int i = 0; i < pParams.mDisplacedItems.size(); i++) putItemInWeakCache(pParams.mDisplacedItems.get(i));
  }

  /**
   * Looks pId up in the local cache, then the weak cache, then the
   * external cache (putting an item found there into the local cache when
   * getAddExternalItemsToLocalCache).
   */
  protected synchronized GSAItem getItemHook(String pId, InternalAccessParams pParams)
  {
    GSALocalItemCache local = getLocalItemCache();
    GSAItem item = (local == null) ? null : local.getItem(pId, pParams.mRecacheItem);
    if (item != null) {
      pParams.mFoundInLocalCache = true;
      return item;
    }
    item = mWeakItemCache.getItemFromWeakCacheWithExistenceCheck(pId);
    if (item != null) {
      // A removed instance is returned only so that the caller can treat it as nonexistent; the
      // external cache is not consulted.
      if (item.isRemovedInternal()) pParams.mItemExistsInDB = false;
      else pParams.mFoundInWeakCache = true;
      return item;
    }
    GSAExternalItemCache external = getExternalItemCache();
    item = (external == null) ? null : external.getItem(pId, pParams.mRecacheItem);
    if (item != null) {
      pParams.mFoundInExternalCache = true;
      // The displaced items are moved to the weak cache later, in count.
      if (local != null && getAddExternalItemsToLocalCache())
        pParams.mDisplacedItems = local.putItemInternal(pId, item);
    }
    return item;
  }

  /** Looks each id up as getItemHook does */
  protected GSAItem[] getItemsHook(String[] pIds, InternalAccessParams[] pAccessParamsArray)
  {
    GSAItem[] items = new GSAItem[pIds.length];
    for (int i = 0; i < pIds.length; i++) items[i] = getItemHook(pIds[i], pAccessParamsArray[i]);
    return items;
  }

  //-------------------------------------
  // Writing

  /** Caches pItem as it is (the weak cache forgets an older instance) */
  public void putItem(String pId, GSAItem pItem)
  {
    List<GSAItem> displaced;
    synchronized (this) {
      // The weak entry of an older instance is dropped first, so that instance is never handed out
      // once this one is cached.
      mWeakItemCache.removeItemFromWeakCache(pId);
      displaced = putItemHook(pId, pItem, null);
    }
    // Culled items move to the weak cache after the lock is released.
    toWeakCache(displaced, null);
  }

  /** Caches pItem (the item of the repository) */
  public void putItem(GSAItem pItem)
  {
    putItem(pItem.getRepositoryId(), pItem);
  }

  public GSAItem putOrGetItem(String pId, GSAItem pItem)
  {
    return putOrGetItemInternal(pId, pItem, null, null);
  }

  public GSAItem putOrGetItem(String pId, GSAItem pItem, Boolean pItemInCache)
  {
    return putOrGetItemInternal(pId, pItem, null, pItemInCache);
  }

  public GSAItem putOrGetItem(String pId, GSAItem pItem, List pGiveUpLockOwnershipList)
  {
    return putOrGetItemInternal(pId, pItem, pGiveUpLockOwnershipList, null);
  }

  public GSAItem putOrGetItem(String pId, GSAItem pItem, List pGiveUpLockOwnershipList, Boolean pItemInCache)
  {
    return putOrGetItemInternal(pId, pItem, pGiveUpLockOwnershipList, pItemInCache);
  }

  public GSAItem putOrGetItemInternal(String pId, GSAItem pItem, Boolean pItemInCache)
  {
    return putOrGetItemInternal(pId, pItem, null, pItemInCache);
  }

  /**
   * Returns the item of pId already in the local or weak cache; else
   * caches pItem and returns it. The items culled to make room go to the
   * weak cache and are added to pGiveUpLockOwnershipList when it is given.
   */
  public GSAItem putOrGetItemInternal(String pId, GSAItem pItem, List pGiveUpLockOwnershipList, Boolean pItemInCache)
  {
    List<GSAItem> displaced;
    synchronized (this) {
      GSALocalItemCache local = getLocalItemCache();
      GSAItem cached = (local == null) ? null : local.getItem(pId, true);
      if (cached == null) cached = mWeakItemCache.getItemFromWeakCacheWithExistenceCheck(pId);
      // A live cached instance wins, so every caller shares one instance per id. A removed
      // instance, or pItem itself, is replaced by pItem. The local look-up also moves a hit to the
      // most recently used end.
      if (cached != null && cached != pItem && !cached.isRemovedInternal()) return cached;
      mWeakItemCache.removeItemFromWeakCache(pId);
      displaced = putItemHook(pId, pItem, pItemInCache);
    }
    toWeakCache(displaced, pGiveUpLockOwnershipList);
    return pItem;
  }

  void toWeakCache(List<GSAItem> pDisplaced, List pGiveUpLockOwnershipList)
  {
    for (int i = 0; pDisplaced != null && i < pDisplaced.size(); i++) {
      GSAItem d = pDisplaced.get(i);
      putItemInWeakCache(d);
      if (pGiveUpLockOwnershipList != null) pGiveUpLockOwnershipList.add(d);
    }
  }

  /**
   * Puts pItem into the caches of the subclass; returns the items culled
   * from the local cache to make room, or null.
   */
  public abstract List<GSAItem> putItemHook(String pId, GSAItem pItem, Boolean pItemPreviouslyInCache);

  /** Drops pItem from the caches of the subclass */
  public abstract void removeItemHook(GSAItem pItem, boolean pPutInWeakCache);

  /** Drops every item from the local cache; returns the items dropped */
  public abstract List<GSAItem> invalidateHook(boolean pUseWeakCache);

  public void putItemInWeakCache(GSAItem pItem)
  {
    mWeakItemCache.storeItem(pItem);
  }

  /** Drops pItem from every cache (from the weak one too unless pPutInWeakCache) */
  public void removeItem(GSAItem pItem, boolean pPutInWeakCache)
  {
    removeItemHook(pItem, pPutInWeakCache);
    // With pPutInWeakCache the item's weak entry is left to the subclass; otherwise it is dropped
    // too.
    if (!pPutInWeakCache) mWeakItemCache.removeItemFromWeakCache(pItem.getRepositoryId());
    synchronized (this) {
      mEntryInvalidationCount++;
    }
  }

  /**
   * Drops the item of id pId from every cache, the external one too even
   * when no item of it is held here.
   */
  public void removeItem(Object pId)
  {
    // pId must not be null; any object is matched by its string form.
    String id = pId.toString();
    GSALocalItemCache local = getLocalItemCache();
    GSAItem item = (local == null) ? null : local.getItem(id, false);
    if (item == null) item = mWeakItemCache.getItemFromWeakCacheWithExistenceCheck(id);
    if (item != null) removeItem(item, false);
    else if (getExternalItemCache() != null) getExternalItemCache().removeItemByIdInternal(id);
  }

  /** Drops every item, from the weak cache too */
  public void invalidate()
  {
    invalidate(false);
  }

  /**
   * Drops every item of the local and external caches; with
   * pUseWeakCache the local ones stay reachable while in use, else the
   * weak cache is emptied as well.
   */
  public void invalidate(boolean pUseWeakCache)
  {
    // Local items go first, then the weak cache unless pUseWeakCache, then the external cache.
    invalidateHook(pUseWeakCache);
    if (!pUseWeakCache) clearWeakReferenceItems();
    // While this thread has the flag set, the external cache is left as it is.
    if (getExternalItemCache() != null && !getInvalidatingExternalCacheOnly()) invalidateExternalCache();
    synchronized (this) {
      mCacheInvalidationCount++;
    }
  }

  /** Drops every item of the external cache, leaving the local caches */
  public void invalidateExternalCache()
  {
    if (getExternalItemCache() != null) getExternalItemCache().invalidateInternal(null);
  }

  public void clearWeakReferenceItems()
  {
    mWeakItemCache.invalidateInternal(null);
  }

  //-------------------------------------
  // Counters

  public int getLocalEntryCount() { return (getLocalItemCache() == null) ? 0 : getLocalItemCache().getEntrySubCount(); }
  public int getExternalEntryCount() { return (getExternalItemCache() == null) ? 0 : getExternalItemCache().getEntrySubCount(); }
  public int getExternalItemCacheSize() { return (getExternalItemCache() == null) ? 0 : getExternalItemCache().getItemCacheSize(); }
  public int getWeakEntryCount() { return mWeakItemCache.getEntrySubCount(); }
  public int getAccessCount() { return mAccessCount; }
  public int getHitCount() { return mHitCount; }
  public int getMissCount() { return mMissCount; }
  public int getWeakHitCount() { return mWeakHitCount; }
  public int getCacheInvalidationCount() { return mCacheInvalidationCount; }
  public int getEntryInvalidationCount() { return mEntryInvalidationCount; }
  public void resetAccessCount() { mAccessCount = 0; }
  public void resetHitCount() { mHitCount = 0; }
  public void resetMissCount() { mMissCount = 0; }
  public void resetWeakHitCount() { mWeakHitCount = 0; }
  public void resetCacheInvalidationCount() { mCacheInvalidationCount = 0; }
  public void resetEntryInvalidationCount() { mEntryInvalidationCount = 0; }

  /** Sets all counters, and those of the caches it is made of, back to 0 */
  public synchronized void resetStats()
  {
    // The counters of the local, external and weak caches are reset as well.
    mAccessCount = mHitCount = mMissCount = mWeakHitCount = mCacheInvalidationCount = mEntryInvalidationCount = 0;
    if (getLocalItemCache() != null) getLocalItemCache().resetStatistics();
    if (getExternalItemCache() != null) getExternalItemCache().resetStatistics();
    mWeakItemCache.resetStatistics();
  }

  /** Returns the counters and the dumps of the caches as text */
  public String dump()
  {
    StringBuffer sb = new StringBuffer(toString()).append('\n');
    if (getLocalItemCache() != null) sb.append(getLocalItemCache().dump()).append('\n');
    sb.append(mWeakItemCache.dump()).append('\n');
    if (getExternalItemCache() != null) sb.append(getExternalItemCache().dump()).append('\n');
    return sb.toString();
  }

  public String toString()
  {
    return getClass().getSimpleName() + "(" + mItemDescriptor.getItemDescriptorName() + ": " + getEntryCount() + "/"
      + getItemCacheSize() + ", hits " + mHitCount + ", weak hits " + mWeakHitCount + ", misses " + mMissCount + ")";
  }
}
