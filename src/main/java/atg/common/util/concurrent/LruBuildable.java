package atg.common.util.concurrent;

import atg.core.util.callback.Callback;
import atg.core.util.callback.Callback2;
import atg.core.util.function.BiFunction;
import atg.core.util.function.BiPredicate;
import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;

/**
 * The settings shared by the builders of the LRU maps ({@link LruMap},
 * {@link LruExpiringMap}, {@link LruFetchingMap},
 * {@link LruFetchingExpiringMap}): each builds its map on a
 * ConcurrentLinkedHashMap whose builder it exposes.
 *
 * @param <K> the key type
 * @param <V> the value type
 * @param <MV> the type the inner map stores for a value (V itself, or a wrapper of it)
 * @param <B> the builder type, returned by the setters for chaining
 */
public interface LruBuildable<K, V, MV, B> {
    /** Returns the builder of the inner ConcurrentLinkedHashMap. */
    ConcurrentLinkedHashMap.Builder<K, MV> getConcurrentLinkedHashMapBuilder();

    /** Sets the callback called with the key of each hit. */
    B hitCallback(Callback<K> pHitCallback);

    /** Sets the callback called with the key of each miss. */
    B missCallback(Callback<K> pMissCallback);

    /** Sets the listener called with the key and value of each entry evicted. */
    B evictionListener(Callback2<K, V> pEvictionListener);

    /** Sets the predicate that decides whether a value may be cached. */
    B shouldCachePredicate(BiPredicate<K, V> pShouldCachePredicate);

    /** Sets the function giving the weight of an entry (1 if not set). */
    B entryWeigher(BiFunction<? super K, ? super V, Integer> pEntryWeigher);

    /** Sets the capacity, in weight units. */
    B maximumWeightedCapacity(long pCapacity);
}
