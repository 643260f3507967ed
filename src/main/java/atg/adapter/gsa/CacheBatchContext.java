package atg.adapter.gsa;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides a simple mechanism to hint to the caching mechanism
 * when a batch of operations on the repository is about to start.
 * This default implementation uses ThreadLocal to hold the key of the batch
 * operation in order to send hints to any other interested party.
 * This class also contains a static set of CacheBatchListener
 * implementations to notify of beginning of cache batch operation.
 * The typical use of the class is something similar to:
 * <code>
 * Object cacheBatchKey = new Object();
 * try {
 *   CacheBatchContext.startCacheBatch(cacheBatchKey);
 *   Iterator iter = performLongQuery();
 *   while (iter.hasNext()) {
 *     MutableRepositoryItem item = (MutableRepositoryItem) iter.next();
 *     ...
 *     mRepository.updateItem(item);
 *   }
 *
 * } finally {
 *   CacheBatchContext.endCacheBatch();
 * }
 * </code>
 */

public class CacheBatchContext {

	//-------------------------------------
	// Class Variables
	//-------------------------------------

	/**
	 * The class version string
	 */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/CacheBatchContext.java#2 $$Change: 878943 $";

    /**
     * Cache batch timeout of 30 minutes
     */
    static final long CACHE_BATCH_TIMEOUT = 1000 * 30 * 60;

    //-------------------------------------
    // Listener
    //-------------------------------------

    /**
     * The current static listeners
     */
    static List<CacheBatchListener> sCacheBatchListeners = new ArrayList<CacheBatchListener>();


	//-------------------------------------
	// Member Variables
	//-------------------------------------

	/**
	 * Holds the batch key of the current thread
	 */
	static ThreadLocal<Object> sThreadLocalBatchKey = new ThreadLocal<Object>();

	/**
	 * Starts a cache batch context.  If a batch has already been started on this
	 * thread, it is ended first and the context is restarted with pKey.
	 * @param pKey the cache batch key
	 */
	public static void startCacheBatch(Object pKey) {
		// Only one batch key is held per thread; a new start ends any batch already running.
		Object previousKey = sThreadLocalBatchKey.get();
		if (previousKey != null) {
			endCacheBatch();
		}
		// The key is set before listeners are notified, so getBatchKey returns the new key during
		// their callbacks.
		sThreadLocalBatchKey.set(pKey);

		//
		// Notify listeners
		//

		List<CacheBatchListener> listeners = sCacheBatchListeners;
	    int size = listeners.size();
	    for (int i=0; i<size; i++) {
	    	listeners.get(i).startCacheBatch(pKey);
	    }
	}

	/**
	 * Ends the current batch of this thread
	 */
	public static void endCacheBatch() {
		// remove rather than set(null), so pooled threads keep no stale key; listeners are not
		// told that the batch ended.
		sThreadLocalBatchKey.remove();
	}

	/**
	 * Returns the current batch key
	 * @return the current batch key
	 */
	public static Object getBatchKey() {
		return sThreadLocalBatchKey.get();
	}

    /**
     * Registers the cache batch listener only if it is not already registered.
     * @param pListener the listener to register
     */
    public static void registerCacheBatchListener(CacheBatchListener pListener) {
	    List<CacheBatchListener> listeners = sCacheBatchListeners;

	    // Copy-on-write: readers iterate without locking, but two concurrent registrations can
	    // lose one update since there is no synchronization.
	    if (!listeners.contains(pListener)) {
	    	List<CacheBatchListener> toBe = new ArrayList<CacheBatchListener>(listeners);
	    	toBe.add(pListener);
	    	// The new list is published only after it is complete, so readers never see it half
	    	// built.
	    	sCacheBatchListeners = toBe;
        }
    }

    /**
     * Unregisters a listener
     * @param pListener the listener to unregister
     */
    public static void unregisterCacheBatchListener(CacheBatchListener pListener) {
	    List<CacheBatchListener> listeners = sCacheBatchListeners;

	    if (listeners.contains(pListener)) {
	    	List<CacheBatchListener> toBe = new ArrayList<CacheBatchListener>(listeners);
	    	// remove(Object) drops only the first equal entry; duplicates cannot arise because
	    	// registration checks contains.
	    	toBe.remove(pListener);
	    	sCacheBatchListeners = toBe;
        }
    }

}
