package atg.servlet.pagefilter;

import atg.core.cache.LRUCache;
import atg.core.cache.LRULLElement;
import atg.core.exception.ItemNotFoundException;

/**
 * This class implements a cache for offset tables.  
 */
public class OffsetTableCache extends LRUCache {
  //--------------------------------------
  /** Class version string */ 

  public static String CLASS_VERSION = 
  "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagefilter/OffsetTableCache.java#2 $$Change: 878943 $";

  /***************************************************************************
   * Constructs an empty offset table cache with default parameters
   */
  public OffsetTableCache() {}

  /***************************************************************************
   * Constructs an empty offset table cache with the specified size
   * @param pSize the maximum size the cache can grow
   */
  public OffsetTableCache(int pSize) {
    // The size passed here is the most entries the cache keeps before dropping the least recently
    // used.
    super(pSize);
  }

  /***************************************************************************
   * Returns the value for the specified key in the cache
   * @param pKey the key to retrieve the value for
   * @return the value corresponding with the key, or null if it is not cached
   */
  public synchronized Object get(Object pKey) {
    // get is synchronized like put, so a lookup never runs alongside an insert; a null return
    // counts as a miss and a hit moves the element to the front of the LRU list.
    LRULLElement cacheElement = (LRULLElement) mLRUTable.get(pKey);
    if (cacheElement == null) {
      mMisses++;
      return null;
    }
    mLRUList.moveToFront(cacheElement);
    mHits++;
    return cacheElement.getValue();
  }
  
  /***************************************************************************
   * Adds the specified object to the cache mapped to the given key.
   * @param pKey the key to add to the cache with
   * @param pValue the object value to add to the cache
   * @return the inserted cache element
   */
  public synchronized LRULLElement put(Object pKey, Object pValue) {
    // Synchronized so concurrent inserts from different requests do not corrupt the table and list
    // together.
    return addToCache(pKey,pValue);
  }

  /***************************************************************************
   * Because this class is an "in memory only" cache, a miss cannot be
   * resolved and always throws ItemNotFoundException.
   * @param pKey the key that was not found in the cache
   */    
  public Object miss(Object pKey) throws ItemNotFoundException {
    // No backing store exists, so any miss that reaches here fails; callers use get, which returns
    // null instead.
    throw new ItemNotFoundException(); 
  }
  
}
