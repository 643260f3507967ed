package atg.rview;

import atg.service.dynamo.LangLicense;

import java.io.PrintStream;
import java.sql.SQLException;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 *
 * @beaninfo
 *        description: A cache manager controls the list of current caches.
 */

class CacheManager {
    //---------------------------------------------------------------------------
    // Constants
    //---------------------------------------------------------------------------
    /**
     * Class version string
     */

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/rview/CacheManager.java#2 $$Change: 878943 $";

    // This resource bundle contains all the user messages that we use.

    static ResourceBundle sResources = ResourceBundle.getBundle(
        "atg.rview.RelationalViewResources",
        LangLicense.getLicensedDefault());

    // This is a special object that is used to indicate that there is no match for a
    // given query.
    
    public static final Object nullObject = new Object();

    //---------------------------------------------------------------------------
    // Properties
    //---------------------------------------------------------------------------
    // Property: CacheSize
    int mCacheSize = 1000000;

    /**
     * This property indicates the target storage size of the cache.  If the
     * calculated storage used exceeds this size then the cache will begin
     * flushing elements in order to bring the size down to under the target.
     * Note: the storage used is only as accurate as the SizeCalculators used 
     * by the associated components.
     */

    public int getCacheSize() {
        return mCacheSize;
    }
    public void setCacheSize(int pCacheSize) {
        mCacheSize = pCacheSize;
    }

    // This property defines the maximum number of milliseconds that we will
    // consider results in our cache valid for.  Once a cache entry has been in
    // the cache for this many milliseconds, any attempt to access the entry
    // will cause it to be removed from the cache.  If this property is set to
    // -1, then entries will live until they are flushed or invalidated.
    long mMaximumEntryLifetime = -1;
    public long getMaximumEntryLifetime() {
        return mMaximumEntryLifetime;
    }

    /**
     * This property indicates the maximum amount of time that a cache entry
     * should remain in the cache after it is loaded.  Once this amount of time
     * has elapsed for a given entry, if it is accessed it will be removed from
     * the cache and reloaded.  This allows manual tuning of the expiration of
     * items from the cache.
     */

    public void setMaximumEntryLifetime(long pMaximumEntryLifetime) {
        mMaximumEntryLifetime = pMaximumEntryLifetime;
    }

    //---------------------------------------------------------------------------
    // Attributes
    //---------------------------------------------------------------------------
    // The Relational View Manager that contains this cache manager.
    RelationalViewManagerImpl mManager;
    
    CacheTemplates mTemplates;
    public CacheTemplates getTemplates() { return mTemplates; }
    
    // Statistics
    public int mCacheMissCount;
    /**
     * The number of times that a cache miss has occurred on any of the caches.
     */
    public int getCacheMissCount() { return mCacheMissCount; }
    /** Increments the number of cache misses that have occurred */
    public void incrementCacheMissCount() { synchronized (mStatisticsSynchronizer) { mCacheMissCount++; } }
    
    public int mCacheHitCount;
    /**
     * The number of times that a cache hit has occurred on any of the caches.
     */
    public int getCacheHitCount() { return mCacheHitCount; }
    /** Increments the number of cache hits that have occurred */
    public void incrementCacheHitCount() { synchronized (mStatisticsSynchronizer) { mCacheHitCount++; } }
    
    public int mCacheInvalidationCount;
    /**
     * The number of times that a cache invalidation has occurred on any of the
     * caches.
     */
    public int getCacheInvalidationCount() { return mCacheInvalidationCount; }
    /** Increments the number of cache invalidations that have occurred */
    public void incrementCacheInvalidationCount() { synchronized (mStatisticsSynchronizer) { mCacheInvalidationCount++; } }
    
    public int mEntryInvalidationCount;
    /**
     * The number of times that a cache entry invalidation has occurred on any
     * of the caches.
     */
    public int getEntryInvalidationCount() { return mEntryInvalidationCount; }
    /** Increments the number of cache entry invalidations that have occurred */
    public void incrementEntryInvalidationCount() { synchronized (mStatisticsSynchronizer) { mEntryInvalidationCount++; } }
    
    
    
    // Dictionary of name->Cache
    Dictionary mCaches;

    /** The list of available caches */
    Cache[] mCacheList;
    public Cache[] getCacheList() { return mCacheList; }

    // Dictionary of table name->Vector of Cache objects that depend on that table
    Dictionary mTableToCacheMap;

    // Double linked list variables
    CacheEntry mLRU;
    CacheEntry mMRU;

    /** This property is the current amount of storage used by all caches */
    int mCacheUsed = 0;
    public int getCacheUsed() { return mCacheUsed; }
    
    /** Used to synchronize updates to the cache statistics counters */
    Object mStatisticsSynchronizer = new Object();

    //---------------------------------------------------------------------------
    // Operations
    //---------------------------------------------------------------------------
    /**
     * Constructor
     */

    public CacheManager(RelationalViewManagerImpl pManager, CacheTemplates pTemplates) {
        // Loop over the templates, creating caches for each one
        mManager = pManager;
        mTemplates = pTemplates;
        mCaches = new Hashtable();

        // The two sentinel entries bracket the LRU list so every real entry always has non-null
        // neighbours; the list is empty exactly when mLRU.getPrev() is mMRU.
        mLRU = new CacheEntry();
        mMRU = new CacheEntry();
        mLRU.insertAfterLRUEntry(mMRU);

        // Caches are created in template order, so mCacheList indexes match the template indexes;
        // with duplicate names, the later cache replaces the earlier one in mCaches only.
        mCacheList = new Cache[mTemplates.getCacheCount()];
        for (int i = 0; i < mTemplates.getCacheCount(); i++) {
            CacheTemplate template = mTemplates.getCacheTemplate(i);
            Cache cache = new Cache(template);
            mCacheList[i] = cache;
            mCaches.put(cache.getName(), cache);
        }

        // Now we need to build up a mapping of all the tables that the caches
        // are dependent on.  This allows us to invalidate based on table names.
        mTableToCacheMap = new Hashtable();
        for (int i = 0; i < mCacheList.length; i++) {
            Cache cache = mCacheList[i];
            String [] tables = cache.getTemplate().getDependentTables();
            if (tables != null) {
                for (int j = 0; j < tables.length; j++) {
                    String table = tables[j];
                    // Builds a table-to-caches index; contains() keeps a cache listed once even if
                    // a template names the same table twice.
                    Vector v = (Vector) mTableToCacheMap.get(table);
                    if (v == null) {
                        v = new Vector();
                        mTableToCacheMap.put(table, v);
                    }
                    if (! v.contains(cache)) {
                        v.addElement(cache);
                    }
                }
            }
        }
    }

    /**
     * This method will retrieve a given cache entry from a specific cache.
     */

    public Object getCacheEntry(Cache pCache, CacheKey pKey) {
        CacheEntry entry = pCache.get(pKey);
        if (entry == null) {
            pCache.incrementCacheMissCount();
            incrementCacheMissCount();
            return null;
        }
        // A negative lifetime disables expiry. With a lifetime of 0 every hit is at least 0 ms
        // old, so every lookup becomes a miss and removes the entry.
        if (getMaximumEntryLifetime() >= 0) {
            long age = System.currentTimeMillis() - entry.getCreationTime();
            if (age >= getMaximumEntryLifetime()) {
                removeCacheEntry(entry);
                pCache.incrementCacheMissCount();
                incrementCacheMissCount();
                return null;
            }
        }
        pCache.incrementCacheHitCount();
        incrementCacheHitCount();
        // The value is read before relinking, so a concurrent removal after this point still
        // returns the already fetched value.
        Object ret = entry.getValue();

        // We need to link this entry up as the most recently used.

        synchronized (this) {
            // The entry may have been evicted or invalidated between the unlocked lookup and this
            // lock; relinking a removed entry would put it back in the LRU list while it is gone
            // from its cache.
            if (! entry.isRemoved()) {
                entry.removeLRUEntry();
                entry.insertAfterLRUEntry(mMRU);
            }
        }
        return ret;
    }

    /**
     * This method will store the given cache entry into the indicated cache
    */

    public void putCacheEntry(Cache pCache, CacheKey pKey, Object pValue)
        throws SQLException {
            
        if (pValue == null) {
            // A null result is stored as the nullObject marker so that "no match" is cached and
            // can be told apart from a miss, which returns null.
            pValue = nullObject;
        }

        // Create the new entry to be put into the cache.
        int size = pCache.calculateEntrySize(pKey, pValue);
        CacheEntry newEntry = new CacheEntry(pCache, pKey, pValue, size);

        // Now put it in the cache and link it to the most recently used entry.
        synchronized (this) {
            // The lookup, removal and insert share one lock so two puts of the same key cannot
            // both link an entry, which would leave a stale entry in the LRU list and double-count
            // its size.
            CacheEntry oldEntry = pCache.get(pKey);
            if (oldEntry != null) {
                // Removing the old entry first subtracts its size from mCacheUsed before the new
                // size is added.
                removeCacheEntry(oldEntry);
            }
            pCache.put(newEntry);
            newEntry.insertAfterLRUEntry(mMRU);
    
            int newSize = newEntry.getSize();
            mCacheUsed += newSize;
            pCache.adjustCacheUsed(newSize);

            // When memory is enforced asynchronously, eviction is left to enforceMemory() and
            // usage may exceed cacheSize in the meantime.
            if (! mManager.getEnforceMemoryAsynchronously()) {
                int i = 0;
                long startCacheUsed = mCacheUsed;
                // Eviction takes from mLRU.getPrev(), the least recently used real entry, and
                // stops once usage drops below cacheSize or only the sentinels remain. For
                // example, with cacheSize 1000000 and usage 1000050, entries are removed until
                // usage falls under 1000000.
                while (mCacheUsed >= getCacheSize() && mLRU.getPrev() != mMRU) {
                    // A positive enforceMemoryMaximumRemove caps evictions per put, so one insert
                    // cannot stall while holding the manager lock; zero or less means no cap.
                    if (mManager.getEnforceMemoryMaximumRemove() > 0 && i >= mManager.getEnforceMemoryMaximumRemove()) {
                        if (mManager.isLoggingWarning()) {
                            mManager.logWarning("exceeded enforceMemoryMaximumRemove (" + mManager.getEnforceMemoryMaximumRemove() + ") trying to reduce the cache size from " + startCacheUsed + " to " + getCacheSize() + " - reduced to " + mCacheUsed + " instead");
                        }
                        // Go ahead and perform integrity check of cache.
                        checkInternalIntegrity(null);
                        break;
                    }
                    CacheEntry entry = mLRU.getPrev();
                    removeCacheEntry(entry);
                    i++;
                }
            }
        }
    }

    /** Returns the cache matching the name requested */

    public Cache getCache(String pCacheName) {
        return (Cache) mCaches.get(pCacheName);
    }

    /**
     * This method will remove an entry from it's cache.  
    **/
    
    synchronized void removeCacheEntry(CacheEntry pEntry) {
        // If this entry has already been removed, then we don't do anything
        if (! pEntry.isRemoved()) {
            Cache cache = pEntry.getCache();
            cache.remove(pEntry.getKey());
            pEntry.removeLRUEntry();

            int size = pEntry.getSize();
            mCacheUsed -= size;
            cache.adjustCacheUsed(- size);
            // The flag is set last, after the cache map, the LRU links and both usage counters
            // have been updated.
            pEntry.setRemoved(true);
        }
    }

    /**
     * This routine performs a set of invalidations.
     */

    public void performInvalidations(CacheInvalidators pInvalidators) {
        // Loop over all of the invalidators and process each one, then
        // broadcast the list.
        for (int i = 0; i < pInvalidators.getInvalidatorCount(); i++) {
            CacheInvalidator invalidator = pInvalidators.getInvalidator(i);
            Cache cache = invalidator.getCache();
            if (invalidator.isEntireCache()) {
                // The entire cache needs to be flushed.
                invalidateCache(cache);
            }
            else {
                // Only some items need to be flushed.
                for (int j = 0; j < invalidator.getKeyCount(); j++) {
                    CacheKey key = invalidator.getKey(j);
                    invalidateCacheEntry(cache, key);
                }
            }
        }
        // Broadcast happens after local invalidation, and even when there are no invalidators, in
        // which case an empty command array is sent if the relay has clients.
        broadcastInvalidations(pInvalidators);
    }

    /**
     * This method is used to broadcast a list of cache invalidations
     */

    void broadcastInvalidations(CacheInvalidators pInvalidators) {
        InvalidationRelay relay = mManager.getInvalidationRelay();
        if (relay != null && relay.getHasClients()) {
            // A relayRegisterName, when set, overrides the manager's absolute name as the identity
            // used in broadcasts.
            String relayName = mManager.getRelayRegisterName() == null ? mManager.getAbsoluteName() : mManager.getRelayRegisterName();
            // A single invalidator is sent with the single-command call rather than as a
            // one-element array.
            if (pInvalidators.getInvalidatorCount() == 1) {
                CacheInvalidator invalidator = pInvalidators.getInvalidator(0);
                CacheInvalidationCommand command = invalidator.toCacheInvalidationCommand();
                relay.broadcastInvalidationCommand(relayName, command);
            }
            else {
                CacheInvalidationCommand[] commands = new CacheInvalidationCommand[pInvalidators.getInvalidatorCount()];
                for (int i = 0; i < pInvalidators.getInvalidatorCount(); i++) {
                    CacheInvalidator invalidator = pInvalidators.getInvalidator(i);
                    commands[i] = invalidator.toCacheInvalidationCommand();
                }
                relay.broadcastInvalidationCommands(relayName, commands);
            }
        }
    }

    /**
     * This method will remove every entry from the given cache.
     */

    void invalidateCache(Cache pCache) {
        pCache.incrementCacheInvalidationCount();
        incrementCacheInvalidationCount();
        if (pCache.getEntryCount() > 0) {
            // Iterating over a returned array, rather than the live cache, lets removeCacheEntry
            // change the cache during the loop.
            CacheEntry[] entries = pCache.getEntries();
            for (int i = 0; i < entries.length ; i++) {
                CacheEntry entry = entries[i];
                removeCacheEntry(entry);
            }
        }
        if (mManager.isLoggingDebug()) {
            mManager.logDebug("invalidating cache " + pCache.getName());
        }
    }

    void invalidateCacheEntry(Cache pCache, CacheKey pKey) {
        pCache.incrementEntryInvalidationCount();
        incrementEntryInvalidationCount();
        
        // With truncated keys one invalidation key can match several entries, so every match is
        // removed; otherwise only an exact match is removed.
        if (pCache.getHasTruncatedKeys()) {
            CacheEntry[] entries = pCache.getFromTruncatedKey(pKey);
            if (entries != null) {
                for (int i = 0; i < entries.length; i++) {
                    removeCacheEntry(entries[i]);
                }
            }
        }
        else {
            CacheEntry entry = pCache.get(pKey);
            if (entry != null) {
                removeCacheEntry(entry);
            }
        }
        if (mManager.isLoggingDebug()) {
            mManager.logDebug("invalidating cache " + pCache.getName() + "  key: " + pKey);
        }
    }

    /**
     * This method insures that the cache is within the current maximum storage
     * allowed.
     */

    public void enforceMemory() {
        int i = 0;
        long startCacheUsed = mCacheUsed;
        // The lock is taken per removal rather than for the whole loop, so readers and writers can
        // interleave between evictions.
        while (mManager.getEnforceMemoryMaximumRemove() <= 0 || i < mManager.getEnforceMemoryMaximumRemove()) {
            synchronized (this) {
                if (mCacheUsed < getCacheSize() || mLRU.getPrev() == mMRU) {
                    break;
                }
                CacheEntry entry = mLRU.getPrev();
                removeCacheEntry(entry);
            }
            i++;
        }
        // Reaching the cap is reported as a warning and triggers an integrity check, since
        // repeated failure to shrink may point to a corrupt LRU list.
        if (mManager.getEnforceMemoryMaximumRemove() > 0 && i >= mManager.getEnforceMemoryMaximumRemove()) {
            if (mManager.isLoggingWarning()) {
                mManager.logWarning("exceeded enforceMemoryMaximumRemove (" + mManager.getEnforceMemoryMaximumRemove() + ") trying to reduce the cache size from " + startCacheUsed + " to " + getCacheSize() + " - reduced to " + mCacheUsed + " instead");
            }
            // Go ahead and perform integrity check of cache.
            this.checkInternalIntegrity(null);
        }
    }

    /**
     * Invalidates all the caches controlled by this manager
     */

    public void invalidateAllCaches() {
        for (int i = 0; i < mCacheList.length; i++) {
            Cache cache = mCacheList[i];
            invalidateCache(cache);
        }
    }

    /**
     * Invalidates any cache that is dependent upon the named table.
     */

    public void invalidateCachesByTableName(String pTableName) {
        Vector v = (Vector) mTableToCacheMap.get(pTableName);

        if (v != null) {
            for (int i = 0; i < v.size(); i++) {
                Cache cache = (Cache) v.elementAt(i);
                invalidateCache(cache);
            }
        }
    }

    /**
     * Invalidates the named cache.
     */

    public void invalidateCache(String pCacheName) {
        Cache cache = this.getCache(pCacheName);
        if (cache != null) {
            invalidateCache(cache);
        }
    }

    /**
     * Invalidates the named cache entry, if possible
     */

    public void invalidateCacheEntry(String pCacheName, Object[] pKey) {
        Cache cache = this.getCache(pCacheName);
        if (cache != null) {
            // Make sure there are no null items present, in which case we
            // invalidate the entire cache.
            for (int i = 0; pKey != null && i < pKey.length; i++) {
                // A null key component cannot form a usable key, so the whole cache is flushed
                // instead; a null pKey itself skips the check and builds a key from null.
                if (pKey[i] == null) {
                    invalidateCache(cache);
                    return;
                }
            }
            CacheKey key = new CacheKey(pKey);
            invalidateCacheEntry(cache, key);
        }
    }

    /**
     * Invalidates the named cache entries, if possible
     */

    public void invalidateCacheEntries(String pCacheName, Object[][] pKeys) {
        Cache cache = this.getCache(pCacheName);
        if (cache != null) {
            // Make sure there are no null items present, in which case we
            // invalidate the entire cache.
            for (int i = 0; i < pKeys.length; i++) {
                Object[] keyA = pKeys[i];
                for (int j = 0; keyA != null && j < keyA.length; j++) {
                    if (keyA[j] == null) {
                        // One null component in any key flushes the whole cache and drops the
                        // remaining keys, since they are covered by the flush.
                        invalidateCache(cache);
                        return;
                    }
                }
                CacheKey key = new CacheKey(keyA);
                invalidateCacheEntry(cache, key);
            }
        }
    }
    
    /**
     * Checks the integrity of the internal cache data.  Returns false if any
     * internal corruption has been detected.
     */
    public synchronized boolean checkInternalIntegrity(PrintStream pOut) {
        boolean success = true;
        
        logIntegrityMessage("Starting internal integrity check on CacheManager", pOut);
        
        long startTime = System.currentTimeMillis();
        try {
            // First go through forward through the list and count how many items
            // are there.  Keep track of the size and count of entries.
            Vector lruToMruEntries = new Vector();
            int lruToMruCount = 0;
            long lruToMruSize = 0;
            int lruToMruRemovedCount = 0;
            int lruToMruFirstRemoved = 0;
            // Walking getPrev() from mLRU reaches the entries in least to most recently used
            // order; the visited flag catches cycles that would otherwise loop forever.
            for (CacheEntry entry = mLRU.getPrev(); entry != mMRU; entry = entry.getPrev()) {
                if (entry == null) {
                    logIntegrityMessage("Searching LRU to MRU: null entry found after " + lruToMruCount + "entries", pOut);
                    success = false;
                    break;
                }
                if (entry.isVisited()) {
                    logIntegrityMessage("Searching LRU to MRU: cycle found after " + lruToMruCount + "entries", pOut);
                    success = false;
                    break;
                }
                if (entry.isRemoved()) {
                    if (lruToMruRemovedCount == 0) {
                        lruToMruFirstRemoved = lruToMruCount;
                    }
                    lruToMruRemovedCount++;
                    // A removed entry still linked in the list counts as corruption, but the walk
                    // continues so every such entry is counted.
                    success = false;
                }
                lruToMruEntries.addElement(entry);
                entry.setVisited(true);
                lruToMruCount++;
                lruToMruSize += entry.getSize();
            }
            
            // Reset the visited flag
            for (int i = 0; i < lruToMruEntries.size(); i++) {
                ((CacheEntry) lruToMruEntries.elementAt(i)).setVisited(false);
            }
            
            logIntegrityMessage("Searching LRU to MRU: found " + lruToMruCount + " entries, total size " + lruToMruSize, pOut);
            if (lruToMruRemovedCount > 0) {
                logIntegrityMessage("Searching LRU to MRU: found " + lruToMruRemovedCount + " removed entries, the first found at entry " + lruToMruFirstRemoved, pOut);
            }
            
            // Now step through the list in the other direction and record how
            // many entries there are.  The visited flags allow cycle detection.
            int mruToLruCount = 0;
            long mruToLruSize = 0;
            Vector mruToLruEntries = new Vector();
            int mruToLruRemovedCount = 0;
            int mruToLruFirstRemoved = 0;
            for (CacheEntry entry = mMRU.getNext(); entry != mLRU; entry = entry.getNext()) {
                if (entry == null) {
                    logIntegrityMessage("Searching MRU to LRU: null entry found after " + mruToLruCount + "entries", pOut);
                    success = false;
                    break;
                }
                if (entry.isVisited()) {
                    logIntegrityMessage("Searching MRU to LRU: cycle found after " + mruToLruCount + "entries", pOut);
                    success = false;
                    break;
                }
                if (entry.isRemoved()) {
                    if (mruToLruRemovedCount == 0) {
                        mruToLruFirstRemoved = mruToLruCount;
                    }
                    mruToLruRemovedCount++;
                    success = false;
                }
                mruToLruEntries.addElement(entry);
                entry.setVisited(true);
                mruToLruCount++;
                mruToLruSize += entry.getSize();
            }
            
            // Reset the visited flag
            for (int i = 0; i < mruToLruEntries.size(); i++) {
                ((CacheEntry) mruToLruEntries.elementAt(i)).setVisited(false);
            }
            
            logIntegrityMessage("Searching MRU to LRU: found " + mruToLruCount + " entries, total size " + mruToLruSize, pOut);
            if (mruToLruRemovedCount > 0) {
                logIntegrityMessage("Searching MRU to LRU: found " + mruToLruRemovedCount + " removed entries, the first found at entry " + mruToLruFirstRemoved, pOut);
            }
            
            return success;
        }
        finally {
            // Runs even if a walk throws, so the result line is always logged; success may then
            // still read true.
            logIntegrityMessage("Completed integrity check in " + (System.currentTimeMillis() - startTime) + "msec, result is " + (success ? "SUCCESS" : "FAILURE"), pOut);
        }
    }
    
    void logIntegrityMessage(String pMessage, PrintStream pOut) {
        if (mManager.isLoggingWarning()) {
            mManager.logWarning(pMessage);
        }
        if (pOut != null) {
            pOut.println(pMessage);
        }
    }
}
