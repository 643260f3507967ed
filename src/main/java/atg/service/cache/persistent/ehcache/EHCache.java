/*
 * Adapts a native EHCache cache to the AbstractCache contract, so callers work with this package's
 * cache, element, state and statistics types. Every operation goes through getEhcache(), so the
 * native cache must be supplied by the two-argument constructor or setEhcache before any other
 * call. Reads and flush convert library exceptions into this package's CacheException;
 * element-level calls wrap native elements in EHCacheElement. The inner NotificationAdapter
 * forwards native cache events to the listeners kept by AbstractCache. It is registered with the
 * native notification service when a listener is added and unregistered when the last one is
 * removed, both under a lock on the listener list.
 */
package atg.service.cache.persistent.ehcache;

import atg.nucleus.logging.VariableArgumentApplicationLogging;
import atg.service.cache.persistent.AbstractCache;
import atg.service.cache.persistent.CacheElement;
import atg.service.cache.persistent.CacheException;
import atg.service.cache.persistent.CacheListener;
import atg.service.cache.persistent.CacheService;
import atg.service.cache.persistent.CacheState;
import atg.service.cache.persistent.Statistics;

import java.io.Serializable;
import java.util.Iterator;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;
import net.sf.ehcache.Status;
import net.sf.ehcache.event.CacheEventListener;

/**
 * Both the native cache and the adapter are transient, so a deserialized instance holds neither
 * until setEhcache is called; only the deletion flag survives serialization.
 */
public class EHCache extends AbstractCache implements Serializable {

    // -------------------------------------
    /** Class version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/cache/persistent/ehcache/EHCache.java#2 $$Change: 878943 $";

    // -------------------------------------
    // member variables

    /** The underlying native EHCache instance */
    private transient Cache mCache;

    /** Cache listener adapter */
    private transient NotificationAdapter mCacheListener;

    /** flag indicating this cache is to be deleted during a maintenance cycle */
    private boolean mAwaitingDeletion;

    //
    // Constructors
    //

    /**
     * Constructor
     */
    public EHCache() {
        // Leaves the native cache and adapter null; setEhcache must follow before use.
        super();
    }

    /**
     * Creates a wrapper around the given native cache.
     *
     * @param pCacheService the owning cache service
     * @param pCache the native EH cache
     */
    public EHCache(CacheService pCacheService, Cache pCache) {
        super(pCacheService);
        mCache = pCache;
        // One adapter per wrapper, so register and unregister calls always refer to the same
        // listener instance.
        mCacheListener = new NotificationAdapter();
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.Cache#getState()
     */
    public CacheState getState() {
        // Check order sets precedence: a native shutdown wins over the deletion flag, and the flag
        // wins over alive or uninitialised. Example: flag set and native status alive gives
        // AWAITING_DELETION; flag set and native status shutdown gives SHUT_DOWN.
        Status status = getEhcache().getStatus();
        if (Status.STATUS_SHUTDOWN == status) {
            return CacheState.SHUT_DOWN;
        }
        if (mAwaitingDeletion) {
            return CacheState.AWAITING_DELETION;
        }
        if (Status.STATUS_ALIVE == status) {
            return CacheState.ALIVE;
        }
        if (Status.STATUS_UNINITIALISED == status) {
            return CacheState.UNINITIALISED;
        }
        ((VariableArgumentApplicationLogging)getCacheService()).vlogError("Unknown cache state: \"{0}\" for cache \"{1.name}\"", status, this);
        return CacheState.SHUT_DOWN;
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.Cache#put(java.lang.Object, java.lang.Object)
     */
    public void put(Object pKey, Object pValue) throws IllegalArgumentException, IllegalStateException, CacheException {
        // Wraps the pair in a new native Element; this put notifies registered native listeners,
        // unlike putQuiet.
        getEhcache().put(new Element(pKey, pValue));
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.Cache#put(atg.service.cache.persistent.CacheElement)
     */
    public void put(CacheElement pCacheElement) throws IllegalArgumentException, IllegalStateException, CacheException {
        // The cast needs an element whose native form is an EHCache Element, such as one made by
        // createCacheElement.
        getEhcache().put((Element)pCacheElement.getNativeCacheElement());
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.Cache#putQuiet(java.lang.Object, java.lang.Object)
     */
    public void putQuiet(Object pKey, Object pValue) throws IllegalArgumentException, IllegalStateException, CacheException {
        // Quiet put skips listener notification, so the adapter's callbacks do not fire for this
        // write.
        getEhcache().putQuiet(new Element(pKey, pValue));
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.Cache#putQuiet(atg.service.cache.persistent.CacheElement)
     */
    public void putQuiet(CacheElement pCacheElement) throws IllegalArgumentException, IllegalStateException, CacheException {
        getEhcache().putQuiet((Element) pCacheElement.getNativeCacheElement());
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.Cache#get(java.lang.Object)
     */
    public Object get(Object pKey) {
        try {
            // A null element means the key is absent or expired; a key stored with a null value
            // also yields null, so the two cases look the same to callers.
            Element el = getEhcache().get(pKey);
            return (el == null) ? null : el.getObjectValue();
        } catch (net.sf.ehcache.CacheException ce) {
            // Rethrows as this package's CacheException, passing the library exception's message
            // and its cause rather than the library exception itself.
            throw new CacheException(ce.getMessage(), ce.getCause());
        }
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.Cache#getQuiet(java.lang.Object)
     */
    public Object getQuiet(Object pKey) throws IllegalStateException, CacheException {
        try {
            // Quiet get does not update access time, hit count or cache statistics.
            Element el = getEhcache().getQuiet(pKey);
            return (el == null) ? null : el.getObjectValue();
        } catch (net.sf.ehcache.CacheException ce) {
            throw new CacheException(ce.getMessage(), ce.getCause());
        }
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.Cache#getKeyIterator()
     */
    public Iterator getKeyIterator() throws IllegalStateException, CacheException {
        // Iterates the key list the native cache returns at call time, not a live view kept by
        // this wrapper.
        return getEhcache().getKeys().iterator();
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.Cache#getCacheElement(java.lang.Object)
     */
    public CacheElement getCacheElement(Object pKey) {
        // Unlike get, a library CacheException from this lookup propagates unwrapped.
        Element ee = getEhcache().get(pKey);
        if (ee != null) {
            return new EHCacheElement(ee);
        } else {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.Cache#getQuietCacheElement(java.lang.Object)
     */
    public CacheElement getQuietCacheElement(Object pKey) {
        Element ee = getEhcache().getQuiet(pKey);
        if (ee != null) {
            return new EHCacheElement(ee);
        } else {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.Cache#remove(java.lang.Object)
     */
    public boolean remove(Object pKey) throws IllegalStateException {
        // True only when the native cache held an element for the key and removed it.
        return getEhcache().remove(pKey);
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.Cache#removeAll()
     */
    public void removeAll() throws IllegalStateException, CacheException {
        getEhcache().removeAll();
    }

    /**
     * @see atg.service.cache.persistent.Cache#invalidate(boolean)
     */
    public boolean invalidate(boolean pNonBlocking) {
        // The return value reports whether clearing was attempted. Example: with invalidation
        // disabled nothing is removed and false is returned.
        boolean disableInvalidation = isDisableInvalidation();
        if (!disableInvalidation) {
            if (pNonBlocking) {
                // The non-blocking path is inherited from AbstractCache.
                nonBlockingRemoveAll();
            } else {
                removeAll();
            }
        }
        return !disableInvalidation;
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.Cache#shutdown()
     */
    public void shutdown() throws IllegalStateException {
        // Disposing the native cache makes its status shutdown, so getState then reports
        // SHUT_DOWN.
        getEhcache().dispose();
    }

    //---------------------------------------
    // configuration
    //---------------------------------------

    /**
     * @return the timeToLiveSeconds
     */
    public long getTimeToLiveSeconds() {
        // This getter and the configuration getters below read the native configuration on each
        // call; no values are copied into this wrapper.
        return getEhcache().getCacheConfiguration().getTimeToLiveSeconds();
    }

    /**
     * @return the timeToIdleSeconds
     */
    public long getTimeToIdleSeconds() {
        return getEhcache().getCacheConfiguration().getTimeToIdleSeconds();
    }

    /**
     * @return the eternal
     */
    public boolean isEternal() {
        return getEhcache().getCacheConfiguration().isEternal();
    }

    public boolean isOverflowToDisk() {
        return getEhcache().getCacheConfiguration().isOverflowToDisk();
    }

    public boolean isDiskPersistent() {
        return getEhcache().getCacheConfiguration().isDiskPersistent();
    }

    /**
     * @return the cacheStatistics
     */
    public Statistics getStatistics() {
        // Builds a new statistics wrapper on every call around the native statistics object.
        return new EHCacheStatistics(getEhcache().getStatistics());
    }

    /**
     * @return the disabled
     */
    public boolean isDisabled() {
        return getEhcache().isDisabled();
    }

    /**
     * @param pDisabled the disabled to set
     */
    public void setDisabled(boolean pDisabled) {
        // Delegates straight to the native cache's disabled flag; nothing is kept here.
        getEhcache().setDisabled(pDisabled);
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.Cache#createCacheElement(java.lang.Object, java.lang.Object)
     */
    public CacheElement createCacheElement(Object pKey, Object pValue) {
        // The element is not stored yet; pass it to put or putQuiet to add it.
        return new EHCacheElement(pKey, pValue);
    }

    /**
     * @return the memoryStoreSize
     */
    public long getMemoryStoreSize() {
        return getEhcache().getMemoryStoreSize();
    }

    /**
     * @return the memoryStoreEvictionPolicyDescription
     */
    public String getMemoryStoreEvictionPolicyDescription() {
        return getEhcache().getMemoryStoreEvictionPolicy().getName();
    }

    /**
     * @return the maxElementsInMemory
     */
    public long getMaxElementsInMemory() {
        return getEhcache().getCacheConfiguration().getMaxElementsInMemory();
    }

    /**
     * @return the diskStoreSize
     */
    public long getDiskStoreSize() throws IllegalStateException {
        return getEhcache().getDiskStoreSize();
    }

    /**
     * @return the maxElementsOnDisk
     */
    public long getMaxElementsOnDisk() {
        return getEhcache().getCacheConfiguration().getMaxElementsOnDisk();
    }

    /**
     * @return the diskExpiryThreadIntervalSeconds
     */
    public long getDiskExpiryThreadIntervalSeconds() {
        return getEhcache().getCacheConfiguration().getDiskExpiryThreadIntervalSeconds();
    }

    /**
     * @return the diskSpoolBufferSizeMB
     */
    public int getDiskSpoolBufferSizeMB() {
        return getEhcache().getCacheConfiguration().getDiskSpoolBufferSizeMB();
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.Cache#flush()
     */
    public void flush() throws IllegalStateException, CacheException {
        try {
            // Writes the native cache's contents to its stores; library failures are converted as
            // in get.
            getEhcache().flush();
        } catch (net.sf.ehcache.CacheException ce) {
            throw new CacheException(ce.getMessage(), ce.getCause());
        }
    }

    /**
     * @return the name
     */
    public String getName() {
        return getEhcache().getName();
    }

    //---------------------------------------
    // statistics
    //---------------------------------------

    /**
     * @param pAccuracy the statistics accuracy of the native cache
     */
    public void setStatisticsAccuracy(int pAccuracy) {
        // The integer accuracy code is passed unchanged to the native cache.
        getEhcache().setStatisticsAccuracy(pAccuracy);
    }

    /**
     * @return the statistics accuracy of the native cache
     */
    public int getStatisticsAccuracy() {
        return getEhcache().getStatisticsAccuracy();
    }

    //******************************************
    // Cache Listener Listener methods
    //************************ ******************

    class NotificationAdapter implements CacheEventListener {

        /* (non-Javadoc)
         * @see net.sf.ehcache.event.CacheEventListener#notifyElementRemoved(net.sf.ehcache.Ehcache, net.sf.ehcache.Element)
         */
        public void notifyElementRemoved(Ehcache pCache, Element pElement) {
            // Each callback except remove-all skips building a wrapper element when no listeners
            // are registered.
            if (getCacheListeners().size() > 0) {
                EHCache.this.notifyElementRemoved(new EHCacheElement(pElement));
            }
        }

        /* (non-Javadoc)
         * @see net.sf.ehcache.event.CacheEventListener#notifyElementPut(net.sf.ehcache.Ehcache, net.sf.ehcache.Element)
         */
        public void notifyElementPut(Ehcache pCache, Element pElement) {
            if (getCacheListeners().size() > 0) {
                notifyElementAdded(new EHCacheElement(pElement));
            }
        }

        /* (non-Javadoc)
         * @see net.sf.ehcache.event.CacheEventListener#notifyElementUpdated(net.sf.ehcache.Ehcache, net.sf.ehcache.Element)
         */
        public void notifyElementUpdated(Ehcache pCache, Element pElement) {
            if (getCacheListeners().size() > 0) {
                EHCache.this.notifyElementUpdated(new EHCacheElement(pElement));
            }
        }

        /* (non-Javadoc)
         * @see net.sf.ehcache.event.CacheEventListener#notifyElementExpired(net.sf.ehcache.Ehcache, net.sf.ehcache.Element)
         */
        public void notifyElementExpired(Ehcache pCache, Element pElement) {
            if (getCacheListeners().size() > 0) {
                // Expiry is reported to listeners as a removal, so they cannot tell the two apart.
                EHCache.this.notifyElementRemoved(new EHCacheElement(pElement));
            }
        }

        /* (non-Javadoc)
         * @see net.sf.ehcache.event.CacheEventListener#notifyElementEvicted(net.sf.ehcache.Ehcache, net.sf.ehcache.Element)
         */
        public void notifyElementEvicted(Ehcache pCache, Element pElement) {
            if (getCacheListeners().size() > 0) {
                EHCache.this.notifyElementEvicted(new EHCacheElement(pElement));
            }
        }

        /* (non-Javadoc)
         * @see net.sf.ehcache.event.CacheEventListener#notifyRemoveAll(net.sf.ehcache.Ehcache)
         */
        public void notifyRemoveAll(Ehcache pCache) {
            // Forwarded without checking the listener count.
            EHCache.this.notifyRemoveAll();
        }

        /* (non-Javadoc)
         * @see net.sf.ehcache.event.CacheEventListener#dispose()
         */
        public void dispose() {
            // Native disposal of the listener is passed on as a listener-dispose notification from
            // AbstractCache.
            notifyListenerDispose();
        }

        /* (non-Javadoc)
         * @see java.lang.Object#clone()
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            // Cloning is refused outright.
            throw new CloneNotSupportedException("This adapter is not cloneable");
        }
    }

    //---------------------------------------
    // lifecycle
    //---------------------------------------

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.AbstractCache#deleteOnMaintenanceCycle()
     */
    @Override
    public void deleteOnMaintenanceCycle() {
        // Only sets the flag; the native cache stays usable, and getState reports
        // AWAITING_DELETION unless it is already shut down.
        mAwaitingDeletion = true;
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.AbstractCache#addCacheListener(atg.service.cache.persistent.CacheListener)
     */
    @Override
    public boolean addCacheListener(CacheListener pListener) {
        // Locking on the listener list keeps native registration in step with list changes made by
        // concurrent add and remove calls. The adapter is registered on every add, even when it is
        // already registered.
        synchronized (getCacheListeners()) {
            getEhcache().getCacheEventNotificationService().registerListener(mCacheListener);
            return super.addCacheListener(pListener);
        }
    }

    /* (non-Javadoc)
     * @see atg.service.cache.persistent.AbstractCache#removeCacheListener(atg.service.cache.persistent.CacheListener)
     */
    @Override
    public boolean removeCacheListener(CacheListener pListener) {
        boolean res;
        synchronized (getCacheListeners()) {
            res = super.removeCacheListener(pListener);
            // The adapter is unregistered only when the list becomes empty. Example: with two
            // listeners, removing one keeps the adapter registered.
            if (getCacheListeners().size() == 0) {
                getEhcache().getCacheEventNotificationService().unregisterListener(mCacheListener);
            }
        }
        return res;
    }

    //
    // properties
    //

    /**
     * @return the native EH cache instance.
     */
    public Cache getEhcache() {
        return mCache;
    }

    /**
     * @param pCache the native EH cache to set
     */
    public void setEhcache(Cache pCache) {
        mCache = pCache;
        // Recreates the adapter only when it is missing, after the no-argument constructor or
        // deserialization; an existing adapter is kept, so later register and unregister calls use
        // the same instance.
        if (mCacheListener == null) {
            mCacheListener = new NotificationAdapter();
        }
    }

}
