package atg.adapter.gsa;

/**
 * Listener that gets notified when a cache batch is about to start.
 */

public interface CacheBatchListener {

    /**
     * The class version string
     */
    public static final String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/CacheBatchListener.java#2 $$Change: 878943 $";

	/**
	 * This method is used to notify that a cache batch is about to start
	 * @param pKey the cache batch key that was passed into the start cache
	 * batch method.
	 */
	public void startCacheBatch(Object pKey);




}
