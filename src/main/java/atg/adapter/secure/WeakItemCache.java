package atg.adapter.secure;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 *
 *
 * This class handles the caching of Secure RepositoryItem's given
 * the RepositoryItem's Key
 *
 */
public class WeakItemCache {

  //-------------------------------------
  /**
   * Class version string
   **/

  public static String 
    CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/WeakItemCache.java#2 $$Change: 878943 $";


  //---------------------------------------
  /**
   *  The constant 500 defines the number of weak references
   *  that will be put into this cache's mWeakItems
   *  Hash table before the reference queue is checked to see if more
   *  references were put into it. Thus every time the map size
   *  reaches one less than a multiple of 500, all enqueued weak references
   *  are removed from the map.
   *
   */
  private static final int WEAK_HASH_CULL_NUMBER = 500;

  /**
   * Cache of weak references to GenericSecuredRepositoryItem's
   */
  HashMap mWeakItems;

  /**
   * Reference queue used to identify weak references that
   * must be removed from the mWeakItems Cache
   */
  ReferenceQueue mReferenceQueue;
  
  public WeakItemCache() {
    mWeakItems = new HashMap(89);
    mReferenceQueue = new ReferenceQueue();
  }

  /**
   * How many entries are in this repository's weak item cache.
   */
  public synchronized int getEntryCount()
  {
    // Pruning first keeps collected entries out of the count.
    clearWeakReferenceItems();
    return mWeakItems.size();
  }

  /**
   *  Number of times the cache was accessed
   */
  int mAccessCount=0;
  public void setAccessCount(int pAccessCount) {
    mAccessCount = pAccessCount;
  }
  public int getAccessCount() {
    return mAccessCount;
  }

  /**
   * Number of times that the desired item was found
   * in the cache
   */
  int mHitCount=0;
  public void setHitCount(int pHitCount) {
    mHitCount = pHitCount;
  }
  public int getHitCount() {
    return mHitCount;
  }

  /**
   * Number of times that the RepositoryItem was not
   * found in the cache
   */
  int mMissCount=0;
  public void setMissCount(int pMissCount) {
    mMissCount = pMissCount;
  }
  public int getMissCount() {
    return mMissCount;
  }

  /**
   * Number of times the weak reference cache was pruned
   * to eliminate items no longer in use
   *
   */
  int mWeakLRUCulls;
  public void setWeakLRUCulls(int pWeakLRUCulls)
  {
    mWeakLRUCulls = pWeakLRUCulls;
  }

  public int getWeakLRUCulls()
  {
    return mWeakLRUCulls;
  }

  /**
   * Number of total items that were removed from the cache
   * since the weak references for the items were no longer
   * referenced by the application.
   */

  int mWeakLRUTotalItemsCulled;
  public void setWeakLRUTotalItemsCulled(int pWeakLRUTotalItemsCulled)
  {
    mWeakLRUTotalItemsCulled = pWeakLRUTotalItemsCulled;
  }

  public int getWeakLRUTotalItemsCulled()
  {
    return mWeakLRUTotalItemsCulled;
  } 

  /**
   * The largest number of items that were culled
   * from this cache
   */
  int mWeakLRUMaxItemsCulled;
  public void setWeakLRUMaxItemsCulled(int pWeakLRUMaxItemsCulled)
  {
    mWeakLRUMaxItemsCulled = pWeakLRUMaxItemsCulled;
  }

  public int getWeakLRUMaxItemsCulled()
  {
    return mWeakLRUMaxItemsCulled;
  }

  /**
   * The key joins the descriptor name and the id, e.g. "user" and "42" give "user:42". Null is
   * returned on RepositoryException and for an item without an id yet (a new item of a repository
   * that assigns ids when items are added); such items are not cached.
   */
  private String getKey (RepositoryItem pItem)
  {
    try
    {
      if (pItem.getRepositoryId() == null)
        return null;
      return pItem.getItemDescriptor().getItemDescriptorName() + ":" + pItem.getRepositoryId();
    }
    catch (RepositoryException e)
    {
      return null;
    }
  }


  /**
   * Returns the desired item from the cache if present; null otherwise.
   */

  public GenericSecuredRepositoryItem getItem (RepositoryItem pItem)
  {
    GenericSecuredRepositoryItem item = null;
    String key = getKey(pItem);

    if (key == null)
    {
      ++mMissCount;
      return null;
    }

    synchronized (this)
    {
      ++mAccessCount;
      // Lookups and counter updates happen under the lock, so the map is never read while another
      // thread is changing it.
      WeakReference weakRef = (WeakReference) mWeakItems.get (key);

      if (weakRef != null)
      {
        // The referent may already have been cleared by the garbage collector
        // if nothing else holds a strong reference to it.

        item = (GenericSecuredRepositoryItem) weakRef.get();

        if (item == null)
        {
          // The referent has been collected, so the stale entry is dropped now instead of waiting
          // for the queue.
          mWeakItems.remove (key);
        }
        else
        {
          ++mHitCount;
        }
      }
    } // end synchronized block
    
    if (item == null)
      ++mMissCount;

    return item;
  }

  /**
   * Adds a new item to the cache.
   */
  public synchronized void putItem (GenericSecuredRepositoryItem pItem)
  {
    String key = getKey (pItem);

    if (key == null)
      return;

    synchronized (this)
    {
      // A put with an existing key replaces the previous reference for that key.
      mWeakItems.put(key,
                     new RepositoryItemWeakReference (pItem, mReferenceQueue, key));

      // Don't do LRU culls on every call
      if ( (mWeakItems.size() % WEAK_HASH_CULL_NUMBER) == (WEAK_HASH_CULL_NUMBER - 1))
      {
        clearWeakReferenceItems();      
      }
    }
  }

  /**
   * Removes entries whose weak references have been enqueued.
   */
  protected synchronized void clearWeakReferenceItems()
  {
    RepositoryItemWeakReference weakItem;
    int culled = 0;

    // poll() does not block; the loop ends as soon as the queue is empty.
    while ( (weakItem = (RepositoryItemWeakReference) mReferenceQueue.poll()) != null)
    {
      ++culled;
      mWeakItems.remove (weakItem.getKey(), weakItem);
    }

    if (culled > 0)
    {
      ++mWeakLRUCulls;
      mWeakLRUTotalItemsCulled += culled;

      // Records the largest single prune, alongside the total kept above.
      if (culled > mWeakLRUMaxItemsCulled)
        mWeakLRUMaxItemsCulled = culled;
    }
  }

  //-------------------------------------
  // Inner classes
  //-------------------------------------

  /**
   * Extension of WeakReference that stores the item's repository ID and lookup key.
   **/

  private static class RepositoryItemWeakReference extends WeakReference
  {
    //-------------------------------------
    /**
     * Class version string
     **/

    public static final String
      CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/WeakItemCache.java#2 $$Change: 878943 $";

    //-------------------------------------
    // Member variables
    //-------------------------------------

    private String mId;
    private String mKey;

    //-------------------------------------

    RepositoryItemWeakReference (RepositoryItem pItem)
    {
      // Created without a queue, this reference is never enqueued, so clearWeakReferenceItems
      // never removes its entry.
      super (pItem);

      mId = pItem.getRepositoryId();
    }

    RepositoryItemWeakReference (RepositoryItem     pItem,
                                 ReferenceQueue     pReferenceQueue,
                                 String             pKey)
    {
      // Registering with the queue makes the collector enqueue the reference once it is cleared.
      // The key is stored because the item is gone by then and the key can no longer be rebuilt
      // from it.
      super (pItem, pReferenceQueue);
      mId = pItem.getRepositoryId();
      mKey = pKey;
    }

    String getRepositoryId()
    {
      return mId;
    }


    String getKey()
    {
      return mKey;
    }
  }; // RepositoryItemWeakReference

  
} // end class WeakItemCache
