package atg.common.util.concurrent;

import atg.core.util.Buildable;
import atg.core.util.ExpirableValue;
import atg.core.util.ExpiringMap;
import atg.core.util.callback.Callback2;
import atg.core.util.function.BiFunction;
import atg.core.util.function.Function;
import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;

import java.util.Set;

/**
 * An {@link ExpiringMap} whose entries are also evicted least recently
 * used first, once the weighted capacity is reached: its backing map is a
 * ConcurrentLinkedHashMap of ExpirableValues, built from the builder's
 * settings. Entries are weighed and reported to the eviction listener by
 * the values they wrap.
 */
public class LruExpiringMap<K, V> extends ExpiringMap<K, V> implements LruSettings<K> {
    /** The backing map */
    final ConcurrentLinkedHashMap<K, ExpirableValue<K, V>> mInnerCLHM;

    /**
     * Only the builder's build() sets pBuilder.mInnerCLHM, so this constructor relies on being
     * called from build().
     */
    protected LruExpiringMap(AbstractBuilder<K, V, ?> pBuilder) {
        super(pBuilder);
        mInnerCLHM = pBuilder.mInnerCLHM;
    }

    /** Extracts the wrapped value of an ExpirableValue, for weighers and listeners. */
    static <K, V> Function<ExpirableValue<K, V>, V> valueExtractor() {
        // Weighers and listeners see the value inside the ExpirableValue; a null wrapper gives
        // null.
        return new Function<ExpirableValue<K, V>, V>() {
            public V apply(ExpirableValue<K, V> pValue) {
                return (pValue == null) ? null : pValue.getValue();
            }
        };
    }

    /** {@inheritDoc} */
    public long getWeightedSize() {
        // Counts weight, not entries: three entries weighing 5 each give 15.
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
     * Builder of LruExpiringMaps: the ExpiringMap settings plus the LRU ones.
     * The backing map is built by build() and cannot be given.
     */
    public static class AbstractBuilder<K, V, B extends AbstractBuilder<K, V, B>>
            extends ExpiringMap.AbstractBuilder<K, V, B>
            implements LruBuildable<K, V, ExpirableValue<K, V>, B> {
        ConcurrentLinkedHashMap.Builder<K, ExpirableValue<K, V>> mConcurrentLinkedHashMapBuilder =
            new ConcurrentLinkedHashMap.Builder<K, ExpirableValue<K, V>>();

        /** The backing map, made by build() */
        ConcurrentLinkedHashMap<K, ExpirableValue<K, V>> mInnerCLHM;

        @Override
        public ConcurrentLinkedHashMap.Builder<K, ExpirableValue<K, V>> getConcurrentLinkedHashMapBuilder() {
            return mConcurrentLinkedHashMapBuilder;
        }

        /**
         * The listener hears both expirations and capacity evictions.
         */
        @Override
        public B evictionListener(Callback2<K, V> pEvictionListener) {
            // The listener goes to the ExpiringMap settings and to the inner map builder. A null
            // listener is not put on the inner builder, so one set there earlier stays.
            super.evictionListener(pEvictionListener);
            if (pEvictionListener != null)
                LruMap.setEvictionListener(mConcurrentLinkedHashMapBuilder, pEvictionListener,
                                           LruExpiringMap.<K, V>valueExtractor());
            return (B) this;
        }

        @Override
        public B entryWeigher(BiFunction<? super K, ? super V, Integer> pEntryWeigher) {
            // A null weigher leaves the one set earlier, or the default weight of 1, in place.
            if (pEntryWeigher != null)
                LruMap.setEntryWeigher(mConcurrentLinkedHashMapBuilder, pEntryWeigher,
                                       LruExpiringMap.<K, V>valueExtractor());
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
        public LruExpiringMap<K, V> build() {
            // The inner map is built before it is handed over as the backing map and before the
            // constructor reads it; inner builder settings made after build() do not reach this
            // map.
            mInnerCLHM = mConcurrentLinkedHashMapBuilder.build();
            backingMap(mInnerCLHM);
            return new LruExpiringMap<K, V>(this);
        }
    }

    /**
     * Fixes B to Builder itself, so chained setters return a Builder.
     */
    public static class Builder<K, V> extends AbstractBuilder<K, V, Builder<K, V>>
            implements Buildable<LruExpiringMap<K, V>> {
    }
}
