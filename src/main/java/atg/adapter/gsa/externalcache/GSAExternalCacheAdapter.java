package atg.adapter.gsa.externalcache;

import atg.adapter.gsa.GSAItemData;

import java.util.List;
import java.util.Map;

/**
 * This interface serves as the communication link between an ATG
 * GSAItemDescriptor and an external cache region.
 */
public interface GSAExternalCacheAdapter 
{
  //---------------------------------------------------------------------------
  // Class version string
  //---------------------------------------------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/externalcache/GSAExternalCacheAdapter.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  /**
   * Gets the GSAItemData associated with the given id. If no GSAItemData is
   * found, then null is returned. This is useful for comparing to see which
   * ids have cache misses.
   * 
   * @param id repository item id
   * 
   * @return the GSAItemData associated with the given id, or null if no
   *   entry exists for this id in the cache
   */
  public GSAItemData getItemData(String id);

  //---------------------------------------------------------------------------
  /**
   * Gets a map of GSAItemData associated with the given ids. If no GSAItemData
   * is found for the corresponding ids, then null is returned.
   * 
   * @param ids repository item ids
   * 
   * @return a map of GSAItemData associated with the given ids.
   */
  public Map<String, GSAItemData> getItemDatas(List<String> ids);

  //---------------------------------------------------------------------------
  /**
   * Puts the current condition of the item data to cache, based on its id, and
   * returns the prior GSAItemDatas - if any - that was in cache.
   *
   * @param id   repository item id
   * @param properties  GSAItemData associated with the item ID
   *
   * @return the prior GSAItemDatas - if any - that was in cache
   */
  public List<GSAItemData> putItemData(String id, GSAItemData properties);

  //---------------------------------------------------------------------------
  /**
   * Gets the current entry count in the cache.
   */
  public int getEntryCount();

  //---------------------------------------------------------------------------
  /**
   * Gets internal dump information.
   */
  public String dump();

  //---------------------------------------------------------------------------
  /**
   * Invalidate the entire cache.
   */
  public void invalidate();

  //---------------------------------------------------------------------------
  /**
   * Removes (deletes) the specified item data in the cache.
   * 
   * @param id id of the item that should be deleted.
   */
  public void removeItemData(String id);

  //---------------------------------------------------------------------------
  /**
   * Resets the cache statistics.
   */
  public void resetStatistics();

  //---------------------------------------------------------------------------
  /**
   * Clean up and free resources associated with this cache region.
   */
  public void shutdown();
}
