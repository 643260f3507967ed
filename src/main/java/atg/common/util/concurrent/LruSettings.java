package atg.common.util.concurrent;

import java.util.Set;

/**
 * <p>This interface provides the implementor a set of size related methods.
 *
 */
public interface LruSettings<K> {

    /**
     * Size and ordering operations shared by weighted LRU caches; all sizes are in weight units,
     * which equal entry counts when every entry weighs 1.
     */
    String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/common/util/concurrent/LruSettings.java#2 $"; //$NON-NLS-1$


    /** @return The currently weighted size of the LRU cache. */
    long getWeightedSize();

    /**
     * Set the new capacity for the LRU cache.
     *
     * @param pCapacity
     *        The maximum weighted size of the cache.
     */
    void setCapacity(long pCapacity);

    /** @return The maximum weighted size of the LRU cache. */
    long getCapacity();

    /**
     * Get the set of keys contained in this map, in ascending order.
     *
     * @return the set of keys in ascending order.
     */
    Set<K> getAscendingKeySet();

    /**
     * Get the set of keys contained in this map, in ascending order.
     *
     * @return the set of keys in ascending order, with maximum count
     */
    Set<K> getAscendingKeySetWithLimit(int pLimit);

    /**
     * Get the set of keys contained in this map, in descending order.
     *
     * @return the set of keys in descending order.
     */
    Set<K> getDescendingKeySet();

    /**
     * Get the set of keys contained in this map, in descending order.
     *
     * @return the set of keys in descending order, with maximum count
     */
    Set<K> getDescendingKeySetWithLimit(int pLimit);
}
