package atg.adapter.gsa;

import atg.repository.RepositoryException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This subclass of ItemCache actually implements the methods, specifically
 * for the LOCAL cache mode of operation, where only a local cache is used for
 * a GSA repository.
 */

public class ItemCacheLocal extends ItemCache
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ItemCacheLocal.java#2 $$Change: 878943 $";  

  private GSALocalItemCache mLocalItemCache;

  public void setLocalItemCache(GSALocalItemCache pLocalItemCache)
    { mLocalItemCache=pLocalItemCache;  }

  public GSALocalItemCache getLocalItemCache() { return mLocalItemCache; }

  /**
   * A local-only item cache has no external cache, so this always fails.
   */
  public  void        setExternalItemCache(GSAExternalItemCache pExternalItemCache)
    throws RepositoryException
  {
    throw new RepositoryException("ExternalDataCache cannot be set on a local-only item cache");
  }

  ItemCacheLocal(GSAItemDescriptor pItemDescriptor)
  {
    super(pItemDescriptor);
    mLocalItemCache=new GSALocalItemCache(pItemDescriptor);
  }

  ItemCacheLocal(GSAItemDescriptor pItemDescriptor, int pItemCacheSize)
  {
    super(pItemDescriptor);
    mLocalItemCache=new GSALocalItemCache(pItemDescriptor, pItemCacheSize);
  }
  
  ItemCacheLocal(GSALocalItemCache pOtherLocalCache, HashMap<String,GSAItem> pItems)
  {
    // The new cache takes its item descriptor from the other local cache and is built from that
    // cache plus the given items.
    super(pOtherLocalCache.mItemDescriptor);
    mLocalItemCache=new GSALocalItemCache(pOtherLocalCache, pItems);
  }

  /**
   * Used for setting the cache size.
   */
  void setItemCacheSize(int pItemCacheSize)
  {
    mLocalItemCache.setItemCacheSize(pItemCacheSize);
  }


 /**
   * This is used for getting the cache size.
   */
  public int getItemCacheSize()
  {
    return mLocalItemCache.getItemCacheSize();
  }

  /**
   * This is used for getting the number of items stored in the cache.
   */
  public int getEntryCount()
  {
    return getLocalItemCache().getEntrySubCount();
  }

  /**
   * This is used for getting an item from the cache, when in LOCAL mode.  <BR>
   *
   * The item is retrieved from the local cache.  If an item is not found in
   * the local cache, then it is looked for in the weak cache.  <BR>
   *
   * @param pId This is the id of the subitem.
   * @param params This is an instance of InternalAccessParams, which
   *   determines access behavior, and returns internally obtained data
   *   regarding the item and where it was obtained from.
   * @return the cached item, or null if none was found.
   */
  synchronized protected GSAItem getItemHook(String pId, InternalAccessParams params)
  {
    // The local cache is checked first and marks the hit, so a hit never touches the weak cache.
    GSAItem item=mLocalItemCache.getItem(pId, params.mRecacheItem);
    if(item!=null)
    {
      params.mFoundInLocalCache=true;
    }
    else
    {
      // On a local miss the weak cache is tried; a null result leaves every flag in params
      // unchanged.
      item=mWeakItemCache.getItemFromWeakCacheWithExistenceCheck(pId);
      if(item!=null)
      {
        // An item found in the weak cache but marked removed is still returned, with
        // mItemExistsInDB set false so the caller treats it as gone.
        if(item.isRemovedInternal())
          params.mItemExistsInDB=false;
        else
        {
          params.mFoundInWeakCache=true;
          // With recaching on, the item is moved rather than copied: it leaves the weak cache
          // before entering the local one, so it is never held by both.
          if(params.mRecacheItem)
          {
            mWeakItemCache.removeItemFromWeakCache(pId);
            // Putting into a bounded local cache can push other items out; they are handed back
            // through params for the caller to deal with.
            params.mDisplacedItems=mLocalItemCache.putItemInternal(pId, item);
          }
        }
      }
    }
    return item;
  }

  /**
   * This is used for getting items from the cache, when in LOCAL mode.
   * Each item is looked up as in getItemHook.
   *
   * @param pIds These are the ids of the items.
   * @param pAccessParamsArray These are the InternalAccessParams, one per id.
   * @return the cached items, with null entries for items not found.
   */
  protected GSAItem[] getItemsHook(String[] pIds, InternalAccessParams[] pAccessParamsArray)
  {
    // The result has one slot per id, in the same order, and a slot stays null when its item was
    // not found.
    GSAItem[] items = new GSAItem[pIds.length];

    for (int i=0; i<pIds.length; i++)
    {
      // pAccessParamsArray must be at least as long as pIds. Each lookup takes the lock on its
      // own, so the batch as a whole is not atomic.
      items[i] = getItemHook(pIds[i], pAccessParamsArray[i]);
    }

    return items;
  }

  /**
   * This is used for putting an item into the cache, when in LOCAL mode.
   * It only performs the caching in the cache subclasses.
   *
   * In LOCAL mode, the item is put into the local cache.  This method should
   * only be called from the repository item cache code.
   *
   * @param pId This is the id of the item.
   * @param pItem This is the item to cache.
   * @param pItemPreviouslyInCache This indicates whether the caller previously
   *   knows that the item was previously in the cache.
   * @return the displaced items, if any
   */
  public List<GSAItem>  putItemHook(String    pId,
                                    GSAItem   pItem,
                                    Boolean   pItemPreviouslyInCache)
  {
    // pItemPreviouslyInCache is ignored here because only the external cache uses it, and this
    // mode has none.
    return getLocalItemCache().putItemInternal(pId, pItem);
  }

  /**
   * This is used for invalidating all items in the local cache.
   *
   * @param pUseWeakCache This specifies whether the weak cache should
   *   be updated.
   * @return a list containing all items displaced from the local cache.
   */
  public List<GSAItem>  invalidateHook(boolean pUseWeakCache)
  { 
    // Passing null in place of the weak cache means invalidated items are dropped instead of being
    // kept weakly.
    return getLocalItemCache().invalidateInternal(pUseWeakCache?getWeakItemCache():null);
  }

  /**
   * Removes the item from the cache.
   */
  public void removeItemHook(GSAItem pItem, boolean pPutInWeakCache)
  {
    getLocalItemCache().removeItemInternal(pItem, pPutInWeakCache);
  }


  /**
   * Returns the items of the local item cache.
   */
  public Map<String, GSAItem> getAllItems()
  {
    return  mLocalItemCache.getAllItems();
  }

  /**
   * Returns the ids of the items in the local item cache.
   */
  public List<String> getItemIds()
  {
    Map<String, GSAItem> allItems = getAllItems();
    // A null map gives null, not an empty list, so callers must check for both.
    if (allItems == null)
      return null;
    else
    {
      // The ids are copied into a new list, so later changes to the cache do not alter the
      // returned list.
      return new ArrayList<String>(allItems.keySet());
    }
  }

}
