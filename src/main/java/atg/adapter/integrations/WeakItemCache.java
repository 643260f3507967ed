package atg.adapter.integrations;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Cache of weak references to items.
 */
public class WeakItemCache {
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/adapter/integrations/WeakItemCache.java#2 $$Change: 878943 $";
    /**
     * The number of items to check for memory cleanup.
     */
    private static final int WEAK_HASH_CULL_NUMBER = 500;
  
    //-------------------------------------
    // members

    HashMap mWeakItems;
    ReferenceQueue mReferenceQueue;

    //-------------------------------------
    /**
     * Default constructor.
     */
    public WeakItemCache() {
        // 89 is only the initial capacity, and the map grows as needed.
        mWeakItems = new HashMap(89);
    mReferenceQueue = new ReferenceQueue();
    }

    //-------------------------------------

    /**
     * Gets the estimated number of entries in the cache.
     */
    public synchronized int getEntryCount() {
        // The reference queue is drained first so that already collected entries are not counted.
        // The figure is still an estimate, because collection can clear more at any moment.
        clearWeakReferenceItems();
        return mWeakItems.size();
    }

    //-------------------------------------
    // property: AccessCount
    int mAccessCount = 0;

    /**
     * Set the AccessCount property.
     * @param pAccessCount an int value of AccessCount
     */
    public void setAccessCount(int pAccessCount) {
        mAccessCount = pAccessCount;
    }

    /**
     * The count of how many times this cache has been accessed.
     * @return an int value of AccessCount
     */
    public int getAccessCount() {
        return mAccessCount;
    }

    //-------------------------------------
    // property: HitCount
    int mHitCount = 0;

    /**
     * Set the HitCount property.
     * @param pHitCount an int value of HitCount
     */
    public void setHitCount(int pHitCount) {
        mHitCount = pHitCount;
    }

    /**
     * The number of times this cache has hit.
     * @return an int value of HitCount
     */
    public int getHitCount() {
        return mHitCount;
    }

    //-------------------------------------
    // property: MissCount
    int mMissCount = 0;

    /**
     * Set the MissCount property.
     * @param pMissCount an int value of MissCount
     */
    public void setMissCount(int pMissCount) {
        mMissCount = pMissCount;
    }

    /**
     * The number of cache misses.
     * @return an int value of MissCount
     */
    public int getMissCount() {
        return mMissCount;
    }


    //-------------------------------------
    // property: WeakLRUCulls

    int mWeakLRUCulls;

    /**
     * Set the WeakLRUCulls property.  This represents the number of times
     * we've cleaned the weak LRU list.
     * @param pWeakLRUCulls an int value of WeakLRUCulls
     */
    public void setWeakLRUCulls(int pWeakLRUCulls) {
        mWeakLRUCulls = pWeakLRUCulls;
    }

    /**
     * The number of times we've cleaned the weak LRU list.
     * @return an int value of WeakLRUCulls
     */
    public int getWeakLRUCulls() {
        return mWeakLRUCulls;
    }

    //-------------------------------------
    // property: WeakLRUTotalItemsCulled
    int mWeakLRUTotalItemsCulled;

    /**
     * Set the WeakLRUTotalItemsCulled property.
     * @param pWeakLRUTotalItemsCulled an int value of WeakLRUTotalItemsCulled
     */
    public void setWeakLRUTotalItemsCulled(int pWeakLRUTotalItemsCulled) {
        mWeakLRUTotalItemsCulled = pWeakLRUTotalItemsCulled;
    }

    /**
     * The total number of items culled in all weak LRU cleanups.
     * @return an int value of WeakLRUTotalItemsCulled
     */
    public int getWeakLRUTotalItemsCulled() {
        return mWeakLRUTotalItemsCulled;
    }

    //-------------------------------------
    // property: WeakLRUMaxItemsCulled
    int mWeakLRUMaxItemsCulled;


    /**
     * Set the WeakLRUMaxItemsCulled property.  This represents the maximum
     * number of items cleaned with a single cleaning of the weak LRU list.
     * @param pWeakLRUMaxItemsCulled an int value of WeakLRUMaxItemsCulled
     */
    public void setWeakLRUMaxItemsCulled(int pWeakLRUMaxItemsCulled) {
        mWeakLRUMaxItemsCulled = pWeakLRUMaxItemsCulled;
    }

    /**
     * The maximum number of items culled in any one operation of clearing 
     * the weak reference items.
     * @return an int value of WeakLRUMaxItemsCulled
     */
    public int getWeakLRUMaxItemsCulled() {
        return mWeakLRUMaxItemsCulled;
    }
  

    //-------------------------------------

    /**
     * Gets the key for the item.
     */
    private String getKey(RepositoryItem pItem) {
        try {
            // The key has the form descriptor name, colon, repository id. On a RepositoryException
            // it is null, and such items are not cached.
            return pItem.getItemDescriptor().getItemDescriptorName() + ":" + pItem.getRepositoryId();
        } catch (RepositoryException r) {}

        return null;
    }
  
    //-------------------------------------

    /**
     * Gets an item from the list.
     */
    public IntegrationRepositoryItem getItem(RepositoryItem pItem) {
        IntegrationRepositoryItem item = null;
        String key = getKey(pItem);
        if (key == null)
            return null;

        // getItem -- is extremely high access, so it needs to be nice
        // and fast, but it also writes, so it needs a mutex.
        synchronized (this) {
            mAccessCount++;

            WeakReference ref = (WeakReference) mWeakItems.get(key);
            if (ref != null) {
                item = (IntegrationRepositoryItem) ref.get();

                // The referent was collected but its reference has not been polled yet, so the
                // stale entry is dropped now.
                if (item == null) {
                    mWeakItems.remove(key);
                } else
                    mHitCount++;
            }
        }

        // This will need a synch block
        if (item == null)
            mMissCount++;

        return item;
    }

    /**
     * Puts an item into the list.
     */
    public synchronized void putItem(IntegrationRepositoryItem pItem) {
        String key = getKey(pItem);
        if (key == null)
            return;
        // putItem -- is fairly sparse since there's only as many
        // items in here at there are first access of the items.
        synchronized (this) {
            // Registering with the queue lets clearWeakReferenceItems find this entry after its
            // item has been collected.
            mWeakItems.put(key, new RepositoryItemWeakReference(pItem, mReferenceQueue, key));

            // Culling runs whenever the size modulo 500 equals 499, for example at 499 or 999
            // entries.
            if (mWeakItems.size() % WEAK_HASH_CULL_NUMBER == (WEAK_HASH_CULL_NUMBER - 1))
                clearWeakReferenceItems();

        }
    }

    /**
     * Removes the entries whose items have been garbage collected.
     */
    protected synchronized void clearWeakReferenceItems() {
        int culled = 0;

        RepositoryItemWeakReference ref;
        // poll does not block. The loop ends as soon as the queue is empty.
        while ((ref = (RepositoryItemWeakReference) mReferenceQueue.poll()) != null) {
            culled++;
            mWeakItems.remove(ref.getKey(), ref);
        }

        if (culled > 0) {
            mWeakLRUCulls++;
            mWeakLRUTotalItemsCulled += culled;

            // Keeps the largest number of entries removed by a single cleanup.
            if (culled > mWeakLRUMaxItemsCulled)
                mWeakLRUMaxItemsCulled = culled;
        }
    }



    /***********************************************************************
     * WEAK ITEM CACHE OBJECT CLASS
     ***********************************************************************/

    /**
     * This is really just a cute class that lets us hold a weak reference to the
     * data so that if the Java system needs to purge the data in order to not
     * run out of memory, it can.  The repository item is either in the cache from
     * another transaction and can be accessed from there, or it should be marked
     * as "stale" and its data reaccessed later.
     * @beta
     */
    private static class RepositoryItemWeakReference extends WeakReference {
        public static final String CLASS_VERSION =
                "$Id: //product/DAS/version/11.1/Java/atg/adapter/integrations/WeakItemCache.java#2 $$Change: 878943 $";

        //-------------------------------------
        /**
         * Protects the repository ID from being garbage collected so that we *can* do an
         * trim of the high access data when the repository item is reclaimed by
         * the garbage collector.
         */
        private String mId;
        /**
         * The key is stored here because get() returns null once the item is collected, and the
         * map entry can then only be removed by this key.
         */
        private String mKey;

        //-------------------------------------
        /**
         * Constructs an ItemWeakReference holder and sets the id so that we can
         * cull data that's no longer usable.
         */
        RepositoryItemWeakReference(final RepositoryItem pItem) {
            // This constructor registers no queue, so references built with it are never culled by
            // clearWeakReferenceItems.
            super(pItem);
            mId = pItem.getRepositoryId();
        }

        //-------------------------------------
        /**
         * Constructs an ItemWeakReference holder and sets the id so that we can
         * cull data that's no longer usable.
         */
        RepositoryItemWeakReference(final RepositoryItem pItem, final ReferenceQueue pReferenceQueue, final String pKey) {
            super(pItem,pReferenceQueue);
            mId = pItem.getRepositoryId();
            mKey = pKey;
        }

        //-------------------------------------
        /**
         * Returns the repository ID connected to this weak reference.
         */
        String getRepositoryId() {
            return mId;
        }

        //-------------------------------------
        /**
         * Returns the key for this weak reference.
         */
        String getKey() {
            return mKey;
        }

    }

}
