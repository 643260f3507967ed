package atg.adapter.gsa;

import atg.repository.RepositoryException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This subclass of ItemCache actually implements the methods, specifically
 * for the MIXED cache mode of operation, where both a local cache and an
 * external cache is used for a GSA repository.
 */

public class ItemCacheMixed extends ItemCache 
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ItemCacheMixed.java#2 $$Change: 878943 $";  

  public static final int CACHE_DEBUG_LEVEL=2;


  protected GSALocalItemCache  mLocalItemCache;
  protected GSAExternalItemCache mExternalItemCache;
  
  /**
   * Accessors for the local and external item caches.
   */
  public GSALocalItemCache  getLocalItemCache() 
    { return mLocalItemCache; }
  public void        setLocalItemCache(GSALocalItemCache pLocalItemCache)
    throws RepositoryException
  { mLocalItemCache=pLocalItemCache; }
    
  public GSAExternalItemCache   getExternalItemCache() 
    { return mExternalItemCache; }
  public void         setExternalItemCache(GSAExternalItemCache pExternalItemCache)
    throws RepositoryException
    { mExternalItemCache=pExternalItemCache; }

  /**
   * Always true here, so in this mode items obtained from the external cache are also stored
   * locally.
   */
  boolean getAddExternalItemsToLocalCache()
    { return true; }

  protected ItemCacheMixed(GSAItemDescriptor pItemDescriptor)
  {
    super(pItemDescriptor);
    mLocalItemCache=new GSALocalItemCache(pItemDescriptor);
    mExternalItemCache=new GSAExternalItemCache(pItemDescriptor);
  }

  protected ItemCacheMixed(GSAItemDescriptor pItemDescriptor, int pItemCacheSize)
  {
    super(pItemDescriptor);
    mLocalItemCache=new GSALocalItemCache(pItemDescriptor, pItemCacheSize);
    // The external cache is sized with the same value as the local one, but setItemCacheSize later
    // resizes only the local cache.
    mExternalItemCache=new GSAExternalItemCache(pItemDescriptor, pItemCacheSize);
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
    // The local count wins whenever a local cache exists; the external count is used only when the
    // local cache is null, and 0 when both are null.
    if(getLocalItemCache()!=null)
      return getLocalItemCache().getEntrySubCount();
    if(getExternalItemCache()!=null)
      return getExternalItemCache().getEntrySubCount();
    return 0;
  }

  /**
   * This is used for putting an item into the cache, when in MIXED mode.
   * It only performs the caching in the cache subclasses.
   *
   * The item is put into the local cache and into the external cache.  This
   * method should only be called from the repository item cache code.
   *
   * @param pId This is the id of the item.
   * @param pItem This is the item to cache.
   * @param pItemPreviouslyInCache This indicates whether the caller previously
   *   knows that the item was previously in the cache.
   * @return the items displaced from the local cache, if any
   */
  public List<GSAItem>  putItemHook(String    pId,
                                     GSAItem   pItem,
                                     Boolean   pItemPreviouslyInCache)
  {
    List<GSAItem> localDisplacedItems=null;
    GSALocalItemCache localCache=getLocalItemCache();
    // Each cache may be null and is then skipped; only the local cache's displaced items are
    // returned.
    if(localCache!=null)
      localDisplacedItems=localCache.putItemInternal(pId, pItem);
    GSAExternalItemCache externalItemCache=getExternalItemCache();
    if(externalItemCache!=null)
    {
      // The external cache is given the previously-in-cache hint; the local cache does not use it.
      externalItemCache.putItemInternal(pId, pItem, pItemPreviouslyInCache);
    }
  
    return localDisplacedItems;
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
    List<GSAItem> displacedItems=null;
    if(getLocalItemCache()!=null)
      displacedItems=getLocalItemCache().invalidateInternal(pUseWeakCache?getWeakItemCache():null);
    return displacedItems;
  }

  /**
   * Removes the item from the cache.
   */
  public void removeItemHook(GSAItem pItem, boolean pPutInWeakCache)
  {
    // The external copy is removed first, and the local copy is kept whenever only the external
    // cache is being invalidated.
    if(getExternalItemCache()!=null)
      getExternalItemCache().removeItemInternal(pItem);
    if(getLocalItemCache()!=null && !ItemCache.getInvalidatingExternalCacheOnly())
      getLocalItemCache().removeItemInternal(pItem, pPutInWeakCache);
  }

  /**
   * Returns the ids of the items in the local item cache.
   */
  public List<String> getItemIds()
  {
    if (mLocalItemCache == null)
      return null;

    Map<String, GSAItem> allItems = mLocalItemCache.getAllItems();
    if (allItems == null)
      return null;
    else
    {
      return new ArrayList<String>(allItems.keySet());
    }
  }

  /**
   * Returns the items of the local item cache.
   */
  public Map<String, GSAItem> getAllItems()
  {
    // Unlike getItemIds, this does not check for a null local cache and throws if it was set to
    // null.
    return  mLocalItemCache.getAllItems();
  }


}
