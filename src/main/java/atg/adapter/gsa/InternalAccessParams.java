package atg.adapter.gsa;

import java.util.List;

/**
 * How one look-up in an item cache behaves, and what it found: whether a
 * hit is moved to the most recently used end (recacheItem), in which of
 * the caches the item was found, whether the item still exists (an item
 * found removed in the weak cache does not), and the items pushed out of
 * a full local cache when a found item was put back into it.
 */
class InternalAccessParams
{
  boolean mRecacheItem = true;
  boolean mFoundInLocalCache;
  boolean mFoundInWeakCache;
  boolean mFoundInExternalCache;
  /**
   * Starts true and is set false only when the weak cache holds a removed item; ItemCache then
   * returns null for it.
   */
  boolean mItemExistsInDB = true;
  /**
   * Stays null unless a found item was put into the local cache.
   */
  List<GSAItem> mDisplacedItems;

  InternalAccessParams(boolean pRecacheItem)
  {
    mRecacheItem = pRecacheItem;
  }
}
