package atg.common.util.concurrent;

import atg.core.util.Buildable;
import atg.core.util.callback.Callback2;
import atg.core.util.concurrent.FetchingMap;
import atg.core.util.function.BiFunction;
import atg.core.util.function.Function;
import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;

import java.util.Set;
import java.util.concurrent.Future;

/**
 * A {@link FetchingMap} whose entries are evicted least recently used
 * first, once the weighted capacity is reached: its backing map is a
 * ConcurrentLinkedHashMap of Futures, built from the builder's settings.
 * Entries are weighed and reported to the eviction listener by their
 * fetched values; a fetch still running counts as a null value.
 */
public class LruFetchingMap<K, V> extends FetchingMap<K, V> implements LruSettings<K> {
    /** The backing map */
    final ConcurrentLinkedHashMap<K, Future<V>> mInnerCLHM;

    /**
     * Only the builder's build() sets pBuilder.mInnerCLHM, so this constructor relies on being
     * called from build().
     */
    protected LruFetchingMap(AbstractBuilder<K, V, ?> pBuilder) {
        super(pBuilder);
        mInnerCLHM = pBuilder.mInnerCLHM;
    }

    /**
     * Extracts the value of a completed Future; null for one still running or
     * one whose fetch failed.
     */
    static <V> Function<Future<V>, V> futureValueExtractor() {
        return new Function<Future<V>, V>() {
            public V apply(Future<V> pFuture) {
                // A running fetch is never waited on, so weighing or evicting cannot block; a
                // cancelled Future would throw from get().
                if (pFuture == null || !pFuture.isDone() || pFuture.isCancelled())
                    return null;
                try {
                    return pFuture.get();
                }
                catch (Exception exc) {
                    return null;
                }
            }
        };
    }

    /** {@inheritDoc} */
    public long getWeightedSize() {
        return mInnerCLHM.weightedSize();
    }

    /** {@inheritDoc} */
    public void setCapacity(long pCapacity) {
        mInnerCLHM.setCapacity(pCapacity);
    }

    /** {@inheritDoc} */
    public long getCapacity() {
        return mInnerCLHM.capacity();
    }

    /** {@inheritDoc} */
    public Set<K> getAscendingKeySet() {
        return mInnerCLHM.ascendingKeySet();
    }

    /** {@inheritDoc} */
    public Set<K> getAscendingKeySetWithLimit(int pLimit) {
        return mInnerCLHM.ascendingKeySetWithLimit(pLimit);
    }

    /** {@inheritDoc} */
    public Set<K> getDescendingKeySet() {
        return mInnerCLHM.descendingKeySet();
    }

    /** {@inheritDoc} */
    public Set<K> getDescendingKeySetWithLimit(int pLimit) {
        return mInnerCLHM.descendingKeySetWithLimit(pLimit);
    }

    /**
     * Builder of LruFetchingMaps: the FetchingMap settings plus the LRU
     * ones. The backing map is built by build().
     */
    public static class AbstractBuilder<K, V, B extends AbstractBuilder<K, V, B>>
            extends FetchingMap.AbstractBuilder<K, V, B>
            implements LruBuildable<K, V, Future<V>, B> {
        ConcurrentLinkedHashMap.Builder<K, Future<V>> mConcurrentLinkedHashMapBuilder =
            new ConcurrentLinkedHashMap.Builder<K, Future<V>>();

        /** The backing map, made by build() */
        ConcurrentLinkedHashMap<K, Future<V>> mInnerCLHM;

        @Override
        public ConcurrentLinkedHashMap.Builder<K, Future<V>> getConcurrentLinkedHashMapBuilder() {
            return mConcurrentLinkedHashMapBuilder;
        }

        @Override
        public B evictionListener(Callback2<K, V> pEvictionListener) {
            // Unlike the expiring builders, the listener is not passed to the FetchingMap builder;
            // it is put only on the inner map builder. A null one leaves an earlier one there.
            if (pEvictionListener != null)
                LruMap.setEvictionListener(mConcurrentLinkedHashMapBuilder, pEvictionListener,
                                           LruFetchingMap.<V>futureValueExtractor());
            return (B) this;
        }

        @Override
        public B entryWeigher(BiFunction<? super K, ? super V, Integer> pEntryWeigher) {
            // A null weigher leaves the one set earlier, or the default weight of 1, in place. An
            // entry is weighed with a null value while its fetch runs.
            if (pEntryWeigher != null)
                LruMap.setEntryWeigher(mConcurrentLinkedHashMapBuilder, pEntryWeigher,
                                       LruFetchingMap.<V>futureValueExtractor());
            return (B) this;
        }

        @Override
        public B maximumWeightedCapacity(long pCapacity) {
            // In weight units: a capacity of 100 with entries weighing 10 each holds about 10
            // entries.
            mConcurrentLinkedHashMapBuilder.maximumWeightedCapacity(pCapacity);
            return (B) this;
        }

        @Override
        public LruFetchingMap<K, V> build() {
            // The inner map is built before it becomes the backing map and before the constructor
            // reads it; later inner builder settings do not reach this map.
            mInnerCLHM = mConcurrentLinkedHashMapBuilder.build();
            backingMap(mInnerCLHM);
            return new LruFetchingMap<K, V>(this);
        }
    }

    /**
     * Fixes B to Builder itself, so chained setters return a Builder.
     */
    public static class Builder<K, V> extends AbstractBuilder<K, V, Builder<K, V>>
            implements Buildable<LruFetchingMap<K, V>> {
    }
}
