/*
 * Caches values in an LRU backing map that can also expire entries and fetch missing values
 * through a CacheAdapter, and counts hits, misses and evictions. getMapType picks one of four map
 * kinds from whether expiry applies and whether an adapter is set. createBackingMap builds that
 * map with callbacks wired back into this object, and recreateBackingMap swaps it in, copying
 * existing entries and refreshing the mFetchableMap, mExpiringMap and mLruSettings views of it.
 * Limit setters push new values into the live map, recompute mCaching and rebuild the map when its
 * kind must change. doStartService detects a subclass override of hasOtherwiseExpired and then
 * always rebuilds the map so the result takes effect.
 */
package atg.service.cache;

import atg.common.util.concurrent.LruBuildable;
import atg.common.util.concurrent.LruExpiringMap;
import atg.common.util.concurrent.LruFetchingExpiringMap;
import atg.common.util.concurrent.LruFetchingMap;
import atg.common.util.concurrent.LruMap;
import atg.common.util.concurrent.LruSettings;
import atg.core.reflect.MethodUtils;
import atg.core.util.Buildable;
import atg.core.util.ExpirableValue;
import atg.core.util.ExpiringMap;
import atg.core.util.PeekableMap;
import atg.core.util.callback.Callback;
import atg.core.util.callback.Callback2;
import atg.core.util.concurrent.ConcurrentIntegerCounter;
import atg.core.util.concurrent.FetchableMap;
import atg.core.util.concurrent.FetchingMap;
import atg.core.util.function.BiFunction;
import atg.core.util.function.BiPredicate;
import atg.core.util.function.Function;
import atg.core.util.function.Predicate;
import atg.nucleus.ServiceException;

import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * This class wraps and provides {@link AbstractCache} functionality for any
 * map-based backing store.
 * 
 */
public class ConcurrentCache<K, V> extends AbstractCache<K, V> {
    // -------------------------------------
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/cache/ConcurrentCache.java#4 $$Change: 889924 $";

    // -------------------------------------
    ////////////////////////////////////////
    // Fields
    ////////////////////////////////////////
    // -------------------------------------

    PeekableMap<K, V> mPeekableMap;

    /**
     * The backing map seen as a FetchableMap, or null when the current map kind does not fetch;
     * reassigned on every rebuild.
     */
    FetchableMap<K, V> mFetchableMap;

    /**
     * The backing map seen as an ExpiringMap, or null when it does not expire; used to push new
     * age and idle limits and to shut the map down at stop.
     */
    ExpiringMap<K, V> mExpiringMap;

    /**
     * The backing map seen as LruSettings; recreateBackingMap requires this interface and uses it
     * for capacity, weighted size and ordered key iteration.
     */
    LruSettings<K> mLruSettings;

    /**
     * Cached result of calculateIsCaching, refreshed by updateIsCaching; when false, get and put
     * bypass the backing map entirely.
     */
    boolean mCaching;

    /**
     * Set only in doStartService: true when the runtime class declares a
     * hasOtherwiseExpired(Object, Object) that does not come from AbstractCache; it makes the
     * cache time-expiring and installs mOtherwiseExpiredPredicate.
     */
    boolean mOtherwiseExpiredOverridden;

    // -------------------------------------
    ////////////////////////////////////////
    // Member Classes
    ////////////////////////////////////////
    // -------------------------------------

    enum MapType {
        /**
         * recreateBackingMapIfNeeded pairs each kind with one concrete class: FETCHING_EXPIRING
         * with LruFetchingExpiringMap, FETCHING with LruFetchingMap, EXPIRING with LruExpiringMap
         * and SIMPLE with LruMap.
         */
        FETCHING_EXPIRING, FETCHING, EXPIRING, SIMPLE
    }

    /**
     * Registered on every backing map so that each entry the map evicts goes through evicted(),
     * which notifies the adapter and removal listener and counts a timeout.
     */
    final Callback2<K, V> mEvictionListener = new Callback2<K, V>() {
        public void handleCallback(K pKey, V pValue) {
            evicted(pKey, pValue);
        }
    };

    /**
     * Registered on every backing map, which reports its own lookups, so get(key, true) does no
     * counting of its own while caching.
     */
    final Callback<K> mHitCallback = new Callback<K>() {
        public void handleCallback(K pKey) {
            hit();
        }
    };

    /**
     * Counterpart of mHitCallback for lookups the map reports as misses.
     */
    final Callback<K> mMissCallback = new Callback<K>() {
        public void handleCallback(K pKey) {
            miss();
        }
    };

    /**
     * Given to expiring maps only when an adapter is set; lets isExpiredValueStillGood decide
     * whether an expired entry may still be returned.
     */
    final Predicate<ExpirableValue<K, V>> mExpiredValueStillGoodPredicate = new Predicate<ExpirableValue<K, V>>() {
        public boolean test(ExpirableValue<K, V> pExpirable) {
            return isExpiredValueStillGood(pExpirable.getKey(),
                    pExpirable.getValue());
        }
    };

    /**
     * Installed as the expiration predicate only when mOtherwiseExpiredOverridden is true, so the
     * subclass's hasOtherwiseExpired can expire entries beyond the age and idle limits.
     */
    final Predicate<ExpirableValue<K, V>> mOtherwiseExpiredPredicate = new Predicate<ExpirableValue<K, V>>() {
        public boolean test(ExpirableValue<K, V> pExpirable) {
            return hasOtherwiseExpired(pExpirable.getKey(), pExpirable.getValue());
        }
    };

    /**
     * Passed to every map builder so the map asks shouldCache before it stores a key and value.
     */
    final BiPredicate<K, V> mShouldCachePredicate = new BiPredicate<K, V>() {
        @Override
        public boolean test(K pKey, V pValue) {
            return shouldCache(pKey, pValue);
        }
    };
    
    // -------------------------------------
    ////////////////////////////////////////
    // Base Cache Configuration
    ////////////////////////////////////////
    // -------------------------------------

    /**
     * <p>
     * Returns true if the maximum cache size or the maximum entry size is
     * positive. Else, false.
     */
    public boolean isUsingSizing() {
        // Used as the updateEntryOnFetch setting of fetching maps; for example, cache size -1 and
        // entry size 1000 gives true.
        return getMaximumCacheSize() > 0
                || getMaximumEntrySize() > 0;
    }

    public boolean isOtherwiseExpiredOverridden() {
        return mOtherwiseExpiredOverridden;
    }

    /**
     * <p>
     * Specifies the number of atomic integers each
     * {@link ConcurrentIntegerCounter} uses for concurrency.
     */
    public void setNumberAtomicIntegers(int pNumberAtomicIntegers) {
        // All three counters get the same setting, so the getter reads it from the hit counter
        // alone.
        mHitCount.setNumberAtomicIntegers(pNumberAtomicIntegers);
        mMissCount.setNumberAtomicIntegers(pNumberAtomicIntegers);
        mTimeoutCount.setNumberAtomicIntegers(pNumberAtomicIntegers);
    }

    public int getNumberAtomicIntegers() {
        return mHitCount.getNumberAtomicIntegers();
    }

    /**
     * -1 means no age limit; 0 makes calculateIsCaching return false, and any value other than -1
     * makes isTimeExpiring true.
     */
    private long mMaximumEntryAge = -1;

    /**
     * 
     * <p>
     * Controls the maximum age, in milliseconds, for an entry in the cache
     * since its creation before it expires. As opposed to maximumEntryLifetime,
     * this age is <i>absolute</i>. It does not matter how often the cache entry
     * is accessed, the age is relative to the creation of the cache entry.
     */

    public synchronized void setMaximumEntryAge(long pMaximumEntryAge) {
        mMaximumEntryAge = pMaximumEntryAge;
        // An existing expiring map takes the new age directly; when no expiring map exists the
        // rebuild below supplies one if expiry is now needed.
        if (mExpiringMap != null) {
            mExpiringMap.setMaxAgeMilliseconds(pMaximumEntryAge);
        }

        // Changing the age from -1 to a limit turns isTimeExpiring true, so a SIMPLE or FETCHING
        // map becomes EXPIRING or FETCHING_EXPIRING and is rebuilt with its entries copied.
        updateIsCaching();
        recreateBackingMapIfNeeded();
    }

    /**
     * 
     * @see #setMaximumEntryAge(long)
     */
    public long getMaximumEntryAge() {
        return mMaximumEntryAge;
    }

    /**
     * <p>
     * Specify the maximum number of entries the cache can have, or -1 for
     * unlimited. Maximum cache size and maximum cache entries cannot both be
     * set to a limited value.
     * 
     * @see AbstractCache#setMaximumCacheSize(int)
     * @see #setMaximumCacheSize(int)
     * 
     * @exception RuntimeException
     *                if the service is running and this method is passed a
     *                value other than -1 while
     *                {@link #getMaximumCacheSize() maximum cache size} is
     *                also set to a value other than -1.
     */
    @Override
    public synchronized void setMaximumCacheEntries(int pMaximumCacheEntries) {
        // Enforced only while running; before start both may be limited, and configureSizing then
        // rejects the pair with a ServiceException when the map is built.
        if (isRunning() && (pMaximumCacheEntries != -1)
                && (getMaximumCacheSize() != -1)) {
            throw new RuntimeException(
                    "Cannot set both maximumCacheSize and maximumCacheEntries"
                            + " to a limited value (at least one must be set to -1 / unlimited).");
        }

        super.setMaximumCacheEntries(pMaximumCacheEntries);
        // The live LRU map takes the new entry count as its capacity without a rebuild.
        if (mLruSettings != null) {
            mLruSettings.setCapacity(pMaximumCacheEntries);
        }
        // A value of 0 turns caching off, after which get and put bypass the map.
        updateIsCaching();
    }
    
    /**
     * <p>
     *   See {@link #getMaximumEntrySize()}.
     * </p>
     */
    @Override
    public void setMaximumEntrySize(int pMaximumEntrySize) {
        super.setMaximumEntrySize(pMaximumEntrySize);
        
        // Keeps the fetching map's updateEntryOnFetch flag equal to isUsingSizing, the same rule
        // createBackingMap applies when it builds the map.
        if(mFetchableMap != null) {
            mFetchableMap.setUpdateEntryOnFetch(getMaximumCacheSize() > 0 || getMaximumEntrySize() > 0);
        }
        
        // An entry size of 0 turns caching off; shouldCache also rejects every value in that case.
        updateIsCaching();
        
    }

    /**
     * 
     * {@inheritDoc}
     * <p>
     * Also updates the idle time of an existing expiring backing map and
     * recreates the backing map if its type needs to change.
     * 
     * @see AbstractCache#setMaximumEntryLifetime(long)
     */
    @Override
    public synchronized void setMaximumEntryLifetime(long pMaximumEntryLifetime) {
        super.setMaximumEntryLifetime(pMaximumEntryLifetime);

        // An existing expiring map takes the new idle limit directly; otherwise the rebuild below
        // switches map kind when expiry is newly needed.
        if (mExpiringMap != null) {
            mExpiringMap.setMaxIdleMilliseconds(pMaximumEntryLifetime);
        }

        updateIsCaching();
        recreateBackingMapIfNeeded();
    }

    
    @Override
    public void setMaximumCacheSize(int pMaximumCacheSize) {
        // This guard fires for any non-negative size while the entry limit is positive, so with
        // 500 entries set, setting the size to 0 or 1024 throws while running.
        if (isRunning() && (pMaximumCacheSize >= 0)
                && (getMaximumCacheEntries() > 0)) {
            throw new RuntimeException(
                    "Cannot set both maximumCacheSize and maximumCacheEntries"
                            + " to a limited value (at least one must be set to -1 / unlimited).");
        }
        super.setMaximumCacheSize(pMaximumCacheSize);
        if (mLruSettings != null) {
            // In size mode the capacity is a weighted capacity measured by WeigherToCacheAdapter.
            mLruSettings.setCapacity(pMaximumCacheSize);
        }
        if(mFetchableMap != null) {
            // Same flag rule as in setMaximumEntrySize, since a size limit also makes
            // isUsingSizing true.
            mFetchableMap.setUpdateEntryOnFetch(getMaximumCacheSize() > 0 || getMaximumEntrySize() > 0);
        }
        updateIsCaching();
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public int getUsedMemory() {
        // The weighted size counts adapter-reported sizes only in size mode; in entry mode or
        // before a map exists the result is -1.
        if (getMaximumCacheSize() > 0 && mLruSettings != null) {
            return (int) mLruSettings.getWeightedSize();
        }
        return -1;
    }

    
    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public int getNumCacheEntries() {
        // Reads the backing map, which is created by the first limit or adapter setter or at
        // start.
        return mPeekableMap.size();
    }

    // -------------------------------------
    ////////////////////////////////////////
    // Statistics
    ////////////////////////////////////////
    // -------------------------------------

    // -------------------------------------
    // Time Out Counting
    // -------------------------------------

    private final ConcurrentIntegerCounter mTimeoutCount = new ConcurrentIntegerCounter();

    /**
     * {@inheritDoc}
     */
    @Override
    public int getTimeoutCount() {
        // Counts calls to evicted(), one per entry the backing map evicts.
        return mTimeoutCount.get();
    }

    
    /**
     * Called only from evicted(), after the removal notifications.
     */
    protected void timeout() {
        mTimeoutCount.increment();
    }

    // -------------------------------------
    // Hit Counting
    // -------------------------------------

    private final ConcurrentIntegerCounter mHitCount = new ConcurrentIntegerCounter();

    @Override
    public int getHitCount() {
        // Incremented through mHitCallback and by get(key, false) when peek finds a value.
        return mHitCount.get();
    }

    /**
     * Final so the count always matches the map callbacks that invoke it.
     */
    protected final void hit() {
        mHitCount.increment();
    }

    @Override
    public int getAccessCount() {
        // Sums the two counters read one after the other; for example, 7 hits and 3 misses give
        // 10.
        return getHitCount() + getMissCount();
    }

    // -------------------------------------
    // Miss Counting
    // -------------------------------------

    private final ConcurrentIntegerCounter mMissCount = new ConcurrentIntegerCounter();

    public int getMissCount() {
        return mMissCount.get();
    }

    /**
     * Also called once per key when the cache is not caching, since every such request goes to the
     * adapter.
     */
    protected final void miss() {
        mMissCount.increment();
    }

    // -------------------------------------
    ////////////////////////////////////////
    // Public Methods
    ////////////////////////////////////////
    // -------------------------------------

    void updateIsCaching() {
        // mCaching must be updated before the rebuild check so the new setting is in place for
        // later gets and puts.
        mCaching = calculateIsCaching();
        recreateBackingMapIfNeeded();
    }

    protected boolean calculateIsCaching() {
        // Any limit of exactly 0 disables caching, while -1 or a positive value keeps it; for
        // example, a lifetime of 0 with all else -1 gives false.
        return (mMaximumEntryLifetime != 0L) && (mMaximumEntrySize != 0)
                && (mMaximumEntryAge != 0L) && (mMaximumCacheSize != 0)
                && (mMaximumCacheEntries != 0);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCaching() {
        return mCaching;
    }

    public boolean isTimeExpiring() {
        // -1 is the only "no limit" value, so an age or lifetime of 0 also counts as expiring
        // here.
        return mOtherwiseExpiredOverridden ||
                (getMaximumEntryAge() != -1) || (getMaximumEntryLifetime() != -1);
    }


    //-------------------------------------
    /** 
     * {@inheritDoc}
     *
     *<p>If the {@link CacheAdapter} changes, the backing map is recreated so
     * that it uses the newly provided adapter.
     */
    //-------------------------------------
    @Override
    public synchronized void setCacheAdapter(CacheAdapter pAdapter) {
        // The old adapter is captured before the superclass stores the new one, so the two can be
        // compared.
        CacheAdapter old = getCacheAdapter();
        super.setCacheAdapter(pAdapter);

        // Compared by identity; a new adapter changes the fetchers and weigher and may change the
        // map kind, so the map is always rebuilt with its entries copied.
        if (old != pAdapter) {
            recreateBackingMap();
        }
    }

    //-------------------------------------
    /**
     * {@inheritDoc}
     */
    //-------------------------------------
    @Override
    public boolean remove(Object pKey) {
        // Removal through this method reports a null new value to the removal listener.
        return remove(pKey, null);
    }

    protected boolean remove(Object pKey, Object pNewValue) {
        // Notification happens only when the map held a non-null value for the key; otherwise
        // nothing is reported and false is returned.
        V oldValue = mPeekableMap.remove(pKey);

        if (oldValue != null) {
            onRemove((K) pKey, oldValue, (V) pNewValue);
        }
        return oldValue != null;
    }

    //-------------------------------------
    /**
     * {@inheritDoc}
     */
    //------------------------------------- 
    @Override
    public boolean contains(Object pKey) {
       return mPeekableMap.containsKey(pKey);
    }

    //-------------------------------------
    /** 
     * {@inheritDoc}
     */
    //-------------------------------------
    @Override
    public V get(Object pKey) {
        // Checked exceptions from the adapter are wrapped in a RuntimeException; runtime
        // exceptions pass through unchanged.
        try {        
            return get(pKey, true);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    //-------------------------------------
    /** 
     * {@inheritDoc}
     */
    //-------------------------------------
    @Override
    public V get(Object pKey, boolean pCreate) throws Exception {
        // With pCreate true and caching on, the map's own get counts the hit or miss and, for
        // fetching kinds, loads a missing value through the adapter.
        if (pCreate) {
            // When not caching, every request is a miss that goes straight to the adapter, or
            // returns null without one.
            if (!isCaching()) {
                CacheAdapter adapter = getCacheAdapter();
                miss();
                if (adapter != null) {
                    return (V) adapter.getCacheElement(pKey);
                } else {
                    return null;
                }
            } else {
                return mPeekableMap.get(pKey);
            }
        } else {
            // peek never fetches, so with pCreate false this method counts the hit or miss itself.
            V result = mPeekableMap.peek(pKey);
            if(result == null) {
                miss();
            } else {
                hit();
            }
            return result;
        }
    }

    //-------------------------------------
    /** 
     * {@inheritDoc}
     */
    //-------------------------------------
    @Override
    public Object[] get(Object[] pKeys) throws Exception {
        // A mutable list copy of the keys for the fetching map's batch get.
        List<K> listKeys = new ArrayList<K>(Arrays.asList((K[]) pKeys));

        if (!isCaching()) {
            // An empty or null key array yields an empty result without calling the adapter.
            if ((pKeys == null) || (pKeys.length == 0)) {
                return new Object[0];
            }
            CacheAdapter adapter = getCacheAdapter();
            // Without an adapter the result is an array of nulls as long as the key array.
            Object[] adapterResults = adapter != null ? adapter
                    .getCacheElements(pKeys) : new Object[pKeys.length];
            // Each key counts as one miss, so 4 keys add 4 to the miss count.
            for (int i = 0; i < pKeys.length; i++) {
                miss();
            }
            return adapterResults;

        } else {
            // A fetching map loads all missing keys through the multi-fetcher; a null list from it
            // is returned as null.
            if (mFetchableMap != null) {
                List<V> result = mFetchableMap.get(listKeys);
                if (result == null) {
                    return null;
                } else {
                    return result.toArray(new Object[0]);
                }
            } else {
                // Without a fetching map, each key is looked up on its own and absent keys give
                // null.
                Object[] results = new Object[pKeys.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = mPeekableMap.get(pKeys[i]);
                }
                return results;
            }
        }

    }

    //-------------------------------------
    /** 
     * {@inheritDoc}
     */
    //-------------------------------------
    @Override
    public Iterator<K> getValidKeysOrdered(boolean pLatestFirst) {
        // Relies on mLruSettings, which is set only after a backing map has been built.
        if (pLatestFirst) {
            return mLruSettings.getAscendingKeySet().iterator();
        } else {
            return mLruSettings.getDescendingKeySet().iterator();
        }
    }

    //-------------------------------------
    /** 
     * {@inheritDoc}
     */
    //-------------------------------------
    @Override
    public Iterator<K> getAllKeys() {
        // A live view of the backing map's keys, so the iteration reflects later changes as the
        // map allows.
        return mPeekableMap.keySet().iterator();
    }

    //-------------------------------------
    /** 
     * {@inheritDoc}
     */
    //-------------------------------------
    @Override
    public Iterator<V> getAllElements() {
        return mPeekableMap.values().iterator();
    }


    //-------------------------------------
    // Notifications    
    //-------------------------------------
    
    protected void onRemove(K pKey, V pOldValue, V pNewValue) {
        // The adapter is told first so it can release the old element, then the removal listener
        // receives the old and new values; either may be absent.
        CacheAdapter  cacheAdapter =getCacheAdapter();
        if (cacheAdapter != null) {
            cacheAdapter.removeCacheElement(pOldValue, pKey);
        }

        CacheRemovalListener removalListener = getCacheRemovalListener();
        if (removalListener != null) {
            removalListener.notifyCachedObjectRemoved(pKey, pOldValue, pNewValue);
        }
    }
    
    /**
     * An eviction is reported as a removal with no replacement, and every call here adds one to
     * the timeout count.
     */
    protected void evicted(K pKey, V pValue) {
        onRemove(pKey, pValue, null);
        timeout();
    }   
    

    //-------------------------------------
    /** 
     * {@inheritDoc}
     */
    //-------------------------------------
    @Override
    public void put(Object pKey, Object pValue) {
        // When not caching, put stores nothing; while caching, the map may still refuse the entry
        // through mShouldCachePredicate.
        if (!isCaching()) {
            return;
        }
        mPeekableMap.put((K) pKey, (V) pValue);
    }


    //-------------------------------------
    /** 
     * {@inheritDoc}
     */
    //-------------------------------------
    @Override
    public void flush() {
        // Clears through the map directly; this method itself calls no onRemove for the cleared
        // entries.
        mPeekableMap.clear();
    }


    //-------------------------------------
    ////////////////////////////////////////
    // Protected Methods    
    ////////////////////////////////////////
    //-------------------------------------
    /**
     * <p>
     * This method tells whether the element should be cached or not. The default
     * implementation will not cache it if the cache is not caching, if the
     * maximum entry size is 0, or if the cache adapter is defined and the
     * element size exceeds the maximum entry size.
     */
    protected boolean shouldCache(K pKey, V pValue) {
        // For example, with a maximum entry size of 1000 and an adapter reporting 1200 for the
        // value, the result is false; without an adapter any value passes once the size is not 0.
        if (!isCaching()) {
            return false;
        }

        int maxSize = getMaximumEntrySize();
        if (maxSize == -1) {
            return true;
        }

        if (maxSize == 0) {
            return false;
        }

        if (getCacheAdapter() != null) {
            int size = getCacheAdapter().getCacheElementSize(pValue, pKey);
            if (size > maxSize) {
                return false;
            }
        }

        return true;
    }

    /**
     * For example, age -1, lifetime 60000 and an adapter set give FETCHING_EXPIRING; all limits -1
     * and no adapter give SIMPLE.
     */
    public MapType getMapType() {
        if (isTimeExpiring()) { // Need Expiration
            if (getCacheAdapter() != null) {
                return MapType.FETCHING_EXPIRING;
            } else {
                return MapType.EXPIRING;
            }
        } else { // Does not need expiration
            if (getCacheAdapter() != null) {
                return MapType.FETCHING;
            } else {
                return MapType.SIMPLE;
            }

        }
    }

    /**
     * Builds a new map for the current map kind and fills it from pSourceMap, so a rebuild keeps
     * the cached entries.
     */
    PeekableMap<K, V> createBackingMap(Map<K, V> pSourceMap)
            throws ServiceException {

        // Both fetchers are created only when an adapter is set, and only fetching builders
        // receive them.
        FetchingFunctionToCacheAdapter fetcher = (getCacheAdapter() != null) ? new FetchingFunctionToCacheAdapter(
                getCacheAdapter()) : null;
        MultiFetchingFunctionToCacheAdapter multiFetcher = (getCacheAdapter() != null) ? new MultiFetchingFunctionToCacheAdapter(
                getCacheAdapter()) : null;

        // These four variables are views of one builder object; a view is null when that builder
        // lacks the feature.
        Buildable<?> mapBuilder;
        LruBuildable<K, V, ?, ?> lruBuilder;
        ExpiringMap.AbstractBuilder<K, V, ?> expiringBuilder;
        FetchingMap.FetchingBuildable<K, V, ?, ?, ?> fetchingBuilder;

        MapType mapType = getMapType();

        // Each branch picks the builder class matching the map kind that
        // recreateBackingMapIfNeeded expects.
        if (MapType.EXPIRING.equals(mapType)) {
            LruExpiringMap.Builder<K, V> lemBuilder = new LruExpiringMap.Builder<K, V>();
            mapBuilder = lemBuilder;
            lruBuilder = lemBuilder;
            expiringBuilder = lemBuilder;
            fetchingBuilder = null;
        } else if (MapType.FETCHING_EXPIRING.equals(mapType)) {
            LruFetchingExpiringMap.Builder<K, V> lfemBuilder = new LruFetchingExpiringMap.Builder<K, V>();
            lruBuilder = lfemBuilder;
            mapBuilder = lfemBuilder;
            fetchingBuilder = lfemBuilder;
            expiringBuilder = lfemBuilder;
        } else if (MapType.FETCHING.equals(mapType)) {
            LruFetchingMap.Builder<K, V> lfmBuilder = new LruFetchingMap.Builder<K, V>();
            lruBuilder = lfmBuilder;
            mapBuilder = lfmBuilder;
            fetchingBuilder = lfmBuilder;
            expiringBuilder = null;
        } else { // simple map
            LruMap.Builder<K, V> lmBuilder = new LruMap.Builder<K, V>();
            mapBuilder = lmBuilder;
            lruBuilder = lmBuilder;
            fetchingBuilder = null;
            expiringBuilder = null;
        }

        // Sizing is configured first so configureSizing can reject conflicting limits before any
        // callbacks are attached.
        configureSizing(lruBuilder);
        lruBuilder.hitCallback(mHitCallback);
        lruBuilder.missCallback(mMissCallback);
        lruBuilder.evictionListener(mEvictionListener);
        lruBuilder.shouldCachePredicate(mShouldCachePredicate);
        
        // Fetching builders get both the single and the multiple fetcher, and update entries on
        // fetch only when sizing is used.
        if (fetchingBuilder != null) {
            fetchingBuilder.fetcher(fetcher);
            fetchingBuilder.multiFetcher(multiFetcher);
            fetchingBuilder.updateEntryOnFetch(isUsingSizing());
            // A null from the adapter is a miss, not a value: it is not kept, so an element
            // created after the miss is found by the next get.
            fetchingBuilder.removeKeysForNullFetchedValues(true);
        }

        if (expiringBuilder != null) {
            // The raw limits, including -1, are passed through to the expiring builder.
            expiringBuilder.maxIdleMilliseconds(getMaximumEntryLifetime());
            expiringBuilder.maxAgeMilliseconds(getMaximumEntryAge());

            // The still-good predicate consults the subclass only when an adapter exists to supply
            // values.
            if (getCacheAdapter() != null) {
                expiringBuilder
                        .expiredValueStillGoodPredicate(mExpiredValueStillGoodPredicate);
            }

            if (mOtherwiseExpiredOverridden) {
                expiringBuilder
                        .expirationPredicate(mOtherwiseExpiredPredicate);
            }
        }

        // Every builder used above is expected to build a PeekableMap; recreateBackingMap then
        // checks the LruSettings interface.
        PeekableMap<K, V> result = (PeekableMap<K, V>) mapBuilder.build();
        if (isLoggingDebug()) {
            logDebug("Created backing map of class " + result.getClass()
                    + " based on map type " + mapType);
        }

        // Entries from the old map are copied into the new one; with no prior map there is nothing
        // to copy.
        if (pSourceMap != null) {
            result.putAll(pSourceMap);
        }

        return result;
    }

    public synchronized void recreateBackingMapIfNeeded() {
        boolean bShouldCreate;
        if (mPeekableMap == null) {
            bShouldCreate = true;
        } else {
            MapType mapType = getMapType();
            // Compares exact classes, so any map whose class differs from the one listed for its
            // kind triggers a rebuild.
            switch (mapType) {
            case FETCHING:
                bShouldCreate = mPeekableMap.getClass() != LruFetchingMap.class;
                break;
            case EXPIRING:
                bShouldCreate = mPeekableMap.getClass() != LruExpiringMap.class;
                break;
            case FETCHING_EXPIRING:
                bShouldCreate = mPeekableMap.getClass() != LruFetchingExpiringMap.class;
                break;
            case SIMPLE:
                bShouldCreate = mPeekableMap.getClass() != LruMap.class;
                break;
            default:
                throw new RuntimeException("Unknown map type " + mapType);
            }
            // Logged only when a rebuild is due and a map already exists.
            if (bShouldCreate && isLoggingInfo()) {
                logInfo("Recreating backing map as " + mapType
                        + " and copying " + mPeekableMap.size()
                        + " items to backing map...");

            }
        }

        if (bShouldCreate) {
            recreateBackingMap();
        }

    }

    /**
     * Rebuilds even when the kind is unchanged; setCacheAdapter and doStartService rely on this.
     */
    public void recreateBackingMap() {
        try {
            // If createBackingMap throws, this assignment never happens and the old map and its
            // views stay in place.
            mPeekableMap = createBackingMap(mPeekableMap);

            // mFetchableMap and mExpiringMap follow the current map. After a switch to a map type
            // without that feature they are null.
            mFetchableMap = (mPeekableMap instanceof FetchableMap) ? (FetchableMap<K, V>) mPeekableMap : null;
            // Both views are recomputed so they never point at a replaced map.
            mExpiringMap = (mPeekableMap instanceof ExpiringMap) ? (ExpiringMap<K, V>) mPeekableMap : null;

            // This check runs after mPeekableMap has been replaced; on failure mLruSettings keeps
            // its previous value.
            if (!(mPeekableMap instanceof LruSettings)) {
                throw new ServiceException("Returned map " + mPeekableMap
                        + "must implement LruSettings");
            }

            mLruSettings = (LruSettings<K>) mPeekableMap;
        } catch (ServiceException e) {
            if (isLoggingError()) {
                logError(e);
            }
        }

    }

    

    //-------------------------------------  
    // Service Methods
    //-------------------------------------
    
    //-------------------------------------
    /**
     * {@inheritDoc}
     * <p>
     * This override checks whether any subclasses have defined an otherwise
     * expired strategy.
     */
    //-------------------------------------

    @Override
    public void doStartService() throws ServiceException {
        // The superclass start runs first, before the override check and the rebuild.
        super.doStartService();

        // Determine if the class provided overrides just the otherwiseExpired
        // method. This indicated a desire to override that method even if
        // max age and max idle are both -1.
        Method methodOtherwiseExpired = MethodUtils.getDeclaredMethod(
                this.getClass(), "hasOtherwiseExpired", false, Object.class,
                Object.class);
        // If the method's declaring class is AbstractCache, no subclass overrides it and the flag
        // stays false.
        mOtherwiseExpiredOverridden = AbstractCache.class != methodOtherwiseExpired
                .getDeclaringClass();
        if (mOtherwiseExpiredOverridden && isLoggingDebug()) {
            logDebug("hasOtherwiseExpired overridden.");
        }

        // The map is rebuilt unconditionally so the override flag is reflected in the map kind and
        // predicates.
        this.recreateBackingMap();
    }


    //-------------------------------------
    /**
     * {@inheritDoc}
     * <p>
     * This override shuts down the expiring backing map, if there is one.
     */
    //-------------------------------------

    @Override
    public void doStopService() throws ServiceException {
        super.doStopService();
        // Only expiring maps are shut down; the other map kinds get no stop call here.
        if(mExpiringMap != null) {
            mExpiringMap.shutdown();
        }
    }

    protected <BV> void configureSizing(LruBuildable<K, V, ?, ?> pLruBuilder)
            throws ServiceException {
        // Both limits set to anything but -1 cannot be configured together.
        if ((getMaximumCacheEntries() != -1) && (getMaximumCacheSize() != -1)) {
            throw new ServiceException("Cannot set both cache entries and cache"
                    + " size to a limited (not -1) value.");
        }

        ConcurrentLinkedHashMap.Builder<K, ?> builder = pLruBuilder.getConcurrentLinkedHashMapBuilder();
        int maxEntries = getMaximumCacheEntries();
        int maxSize = getMaximumCacheSize();
        // For example, entries 500 gives an entry capacity of 500; entries -1 and size 1048576
        // gives a weighted capacity of 1048576; both -1 gives an unbounded map with a warning.
        int effectiveMax = (maxEntries == -1) ? maxSize : maxEntries;
        if (maxEntries > 0) {
            builder.maximumWeightedCapacity(maxEntries);
        } else if (maxSize > 0) {
            // In size mode each entry weighs its adapter-reported key plus element size.
            pLruBuilder.entryWeigher(new WeigherToCacheAdapter(
                    getCacheAdapter()));
            builder.maximumWeightedCapacity(maxSize);
        } else if (effectiveMax != 0) {
            builder.maximumWeightedCapacity(Long.MAX_VALUE);
            if (isLoggingWarning()) {
                logWarning("No maximum cache size set. Cache is unbounded.");
            }
        } else {
            // Reached when the effective limit is 0, such as entries 0 or entries -1 with size 0;
            // calculateIsCaching is then false, so this small map is bypassed.
            builder.maximumWeightedCapacity(10);
        }

    }

    @Override
    public String toString() {
        // Shows the backing map class, or null before any map has been built.
        return super.toString() + "(wrapping map class="
                + ((mPeekableMap == null) ? "null" : mPeekableMap.getClass().toString())
                + ")";
    }
    
    
    // -------------------------------------
    ////////////////////////////////////////
    // Member Classes
    ////////////////////////////////////////
    // -------------------------------------

    class WeigherToCacheAdapter implements BiFunction<K, V, Integer> {
        final CacheAdapter mAdapter;

        WeigherToCacheAdapter(CacheAdapter pCacheAdapter) {
            this.mAdapter = pCacheAdapter;
        }

        /**
         * The weight is key size plus element size from the adapter, floored at 1; for example, 0
         * and 0 give 1, so every entry uses some capacity.
         */
        public Integer apply(K pKey, V pValue) {
            int result = mAdapter.getCacheKeySize(pKey)
                    + mAdapter.getCacheElementSize(pValue, pKey);
            return (result < 1) ? 1 : result;
        }

    }

    class FetchingFunctionToCacheAdapter implements Function<K, V> {
        final CacheAdapter mAdapter;

        FetchingFunctionToCacheAdapter(CacheAdapter pCacheAdapter) {
            this.mAdapter = pCacheAdapter;
        }

        /**
         * Checked exceptions from the adapter are wrapped in a RuntimeException so the single
         * fetch fits the Function interface.
         */
        public V apply(K pKey) {
            try {
                return (mAdapter == null) ? null : (V) mAdapter.getCacheElement(pKey);
            } catch(Exception e) {
                throw new RuntimeException(e);
            }
            
        }
    }

    class MultiFetchingFunctionToCacheAdapter implements Function<List<K>, List<V>> {
        final CacheAdapter mAdapter;

        MultiFetchingFunctionToCacheAdapter(CacheAdapter pCacheAdapter) {
            this.mAdapter = pCacheAdapter;
        }

        /**
         * Converts the key list to an array for the adapter and the returned array back to a list
         * in the same order; a null array yields null.
         */
        public List<V> apply(List<K> pKey) {
            try {
                if (mAdapter == null) {
                    return null;
                }
                Object[] results = mAdapter.getCacheElements(pKey.toArray(new Object[0]));
                if (results == null) {
                    return null;
                }
                ArrayList<V> listResults = new ArrayList<V>(results.length);
                for (Object objCur : results) {
                    listResults.add((V) objCur);
                }
                return listResults;
            } catch(Exception e) {
                throw new RuntimeException(e);
            }

        }
    }

}
