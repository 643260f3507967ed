/*
 * Wraps a bounded, weight-limited ConcurrentLinkedHashMap as a concurrent map. On get it fires a
 * hit or miss callback, on put a predicate can turn the put into a removal, and it exposes the
 * capacity and key sets ordered for eviction. A builder gathers the settings. The constructor
 * builds the library map, hands it to the delegating superclass and copies the callbacks and
 * predicate, and an instance initializer keeps a typed reference to that same map. Static helpers
 * and two adapter classes turn the package's callback and function types into the library's
 * eviction listener and entry weigher, passing each stored value through an extractor first.
 */
package atg.common.util.concurrent;

import atg.core.util.Buildable;
import atg.core.util.PeekableMap;
import atg.core.util.callback.Callback;
import atg.core.util.callback.Callback2;
import atg.core.util.concurrent.DelegatingConcurrentMap;
import atg.core.util.function.BiFunction;
import atg.core.util.function.BiPredicate;
import atg.core.util.function.Function;
import atg.core.util.function.Functions;

import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;
import com.googlecode.concurrentlinkedhashmap.EntryWeigher;
import com.googlecode.concurrentlinkedhashmap.EvictionListener;

import java.util.Set;

public class LruMap<K, V> extends DelegatingConcurrentMap<K, V> implements PeekableMap<K, V>, LruSettings<K> {

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/common/util/concurrent/LruMap.java#2 $$Change: 878943 $"; //$NON-NLS-1$

    /**
     * Typed reference to the superclass's delegate. The initializer below runs after the super
     * constructor call, so the delegate already exists, and the unchecked cast holds because the
     * constructor only ever passes a ConcurrentLinkedHashMap.
     */
    final ConcurrentLinkedHashMap<K, V> mInnerCLHM;
    {
        @SuppressWarnings("unchecked")
        ConcurrentLinkedHashMap<K, V> inner = (ConcurrentLinkedHashMap<K, V>) getConcurrentDelegate();
        mInnerCLHM = inner;
    }

    /**
     * Receives the key whenever get returns a non-null value; null means no callback.
     */
    private final Callback<K> mHitCallback;

    public Callback<K> getHitCallback() {
        return mHitCallback;
    }

    /**
     * Receives the key whenever get returns null.
     */
    private final Callback<K> mMissCallback;

    public Callback<K> getMissCallback() {
        return mMissCallback;
    }

    /**
     * Decides in put whether a value is stored; null stores every value.
     */
    private final BiPredicate<K, V> mShouldCachePredicate;

    public BiPredicate<K, V> getShouldCachePredicate() {
        return mShouldCachePredicate;
    }

    /**
     * Builds a new library map from the builder's current state and copies its callback
     * references, so later changes to the builder do not reach this instance.
     */
    protected LruMap(AbstractBuilder<K, V, ?> pBuilder) {
        super(pBuilder.mConcurrentLinkedHashMapBuilder.build());
        mHitCallback = pBuilder.mHitCallback;
        mMissCallback = pBuilder.mMissCallback;
        mShouldCachePredicate = pBuilder.mShouldCachePredicate;
    }

    /** {@inheritDoc} */
    @Override
    public V peek(Object pKey) {
        // Reads without recording an access, so the entry keeps its place in the eviction order
        // and neither callback fires.
        return mInnerCLHM.getQuietly(pKey);
    }

    /** {@inheritDoc} */
    @Override
    public V get(Object pKey) {
        // Any null result counts as a miss.
        V result = super.get(pKey);
        if (result != null) {
            if (mHitCallback != null) {
                // The cast is unchecked, so a key of another type reaches the callback unchanged
                // instead of failing here.
                @SuppressWarnings("unchecked")
                K upCastKey = (K) pKey;
                mHitCallback.handleCallback(upCastKey);
            }
        } else {
            if (mMissCallback != null) {
                @SuppressWarnings("unchecked")
                K upCastKey = (K) pKey;
                mMissCallback.handleCallback(upCastKey);
            }

        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public V put(K pKey, V pValue) {
        // When the predicate answers false, nothing is stored and the put returns the removed
        // previous value. For example, a predicate that rejects oversized values, given an
        // oversized value for a key that holds a small one, removes the small one and returns it.
        if ((mShouldCachePredicate != null) && !mShouldCachePredicate.test(pKey, pValue)) {
            // values that should not be cached also drop any existing entry for the key
            return getConcurrentDelegate().remove(pKey);
        }
        // Accepted values go straight to the library map, which evicts entries once the total
        // weight passes the capacity.
        return mInnerCLHM.put(pKey, pValue);
    }

    /** {@inheritDoc} */
    public long getWeightedSize() {
        return mInnerCLHM.weightedSize();
    }

    /** {@inheritDoc} */
    public void setCapacity(long pCapacity) {
        // Applies to the live map; lowering it lets the library evict entries to fit.
        mInnerCLHM.setCapacity(pCapacity);
    }

    /** {@inheritDoc} */
    public long getCapacity() {
        return mInnerCLHM.capacity();
    }

    /** {@inheritDoc} */
    public Set<K> getAscendingKeySet() {
        // Keys run from the entry next in line for eviction to the one most likely kept. The
        // descending variants reverse this, and the limited ones stop after pLimit keys.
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
     * The specified listener is wrapped in an adapter that extracts the value before calling it.
     */
    public static <K, V, MV> void setEvictionListener(ConcurrentLinkedHashMap.Builder<K, MV> pBuilder,
                                                      Callback2<K, V> pEvictionListener,
                                                      Function<MV, V> pValueExtractor) {
        // MV is the type stored in the library map and V the type the callback receives; the
        // extractor converts each evicted value.
        pBuilder.listener(new EvictionToCallback2Adapter<K, V, MV>(pEvictionListener, pValueExtractor));
    }

    /**
     * The specified weigher is wrapped in an adapter that extracts the value before weighing it.
     */
    public static <K, V, MV> void setEntryWeigher(ConcurrentLinkedHashMap.Builder<K, MV> pBuilder,
                                                  BiFunction<? super K, ? super V, Integer> pEntryWeigher,
                                                  Function<MV, V> pValueExtractor) {
        pBuilder.weigher(new EntryWeigherToFunction2Adapter<K, V, MV>(pEntryWeigher, pValueExtractor));
    }

    public static class EvictionToCallback2Adapter<K, V, MV> implements EvictionListener<K, MV> {
        final Callback2<K, V> mCallback;
        final Function<MV, V> mValueExtractor;

        EvictionToCallback2Adapter(Callback2<K, V> pCallback, Function<MV, V> pValueExtractor) {
            mCallback = pCallback;
            mValueExtractor = pValueExtractor;
        }

        /** {@inheritDoc} */
        @Override
        public void onEviction(K pKey, MV pValue) {
            // Without a callback the eviction is ignored and the extractor is not called; with
            // one, the extractor must be non-null.
            if (mCallback != null) {
                mCallback.handleCallback(pKey, mValueExtractor.apply(pValue));
            }
        }

        /** {@inheritDoc} */
        @Override
        public String toString() {
            StringBuilder strbuf = new StringBuilder(super.toString());
            strbuf.append('('); //$NON-NLS-1$
            strbuf.append("callback=").append(mCallback); //$NON-NLS-1$
            strbuf.append("valueExtractor=").append(mValueExtractor); //$NON-NLS-1$
            strbuf.append(')'); //$NON-NLS-1$
            return strbuf.toString();
        }
    }

    public static class EntryWeigherToFunction2Adapter<K, V, MV> implements EntryWeigher<K, MV> {
        final BiFunction<? super K, ? super V, Integer> mWeighingFunction;
        final Function<MV, V> mValueExtractor;

        EntryWeigherToFunction2Adapter(BiFunction<? super K, ? super V, Integer> pWeighingFunction,
                                       Function<MV, V> pValueExtractor) {
            mWeighingFunction = pWeighingFunction;
            mValueExtractor = pValueExtractor;
        }

        /** {@inheritDoc} */
        @Override
        public int weightOf(K pKey, MV pValue) {
            // With no function every entry weighs 1, so the capacity then counts entries.
            // Otherwise results below 1 are raised to 1, so 0 or -5 gives 1 while 40 stays 40.
            if (mWeighingFunction == null) {
                return 1;
            }
            // evaluate weight
            int result = mWeighingFunction.apply(pKey, mValueExtractor.apply(pValue)).intValue();
            // account for an excessively low value.
            return (result < 1) ? 1 : result;
        }

        /** {@inheritDoc} */
        @Override
        public String toString() {
            StringBuilder strbuf = new StringBuilder(super.toString());
            strbuf.append('('); //$NON-NLS-1$
            strbuf.append("weigher=").append(mWeighingFunction); //$NON-NLS-1$
            strbuf.append("valueExtractor=").append(mValueExtractor); //$NON-NLS-1$
            strbuf.append(')'); //$NON-NLS-1$
            return strbuf.toString();
        }
    }

    /**
     * Self-typed builder: B is the concrete subclass, so each setter returns (B) this and chaining
     * keeps that type. The unchecked cast holds for Builder, which names itself as B.
     */
    protected static class AbstractBuilder<K, V, B extends AbstractBuilder<K, V, B>> implements
            LruBuildable<K, V, V, B> {

        /**
         * Library settings (capacity, listener, weigher) collected here are turned into a new map
         * on every build call.
         */
        ConcurrentLinkedHashMap.Builder<K, V> mConcurrentLinkedHashMapBuilder = new ConcurrentLinkedHashMap.Builder<K, V>();

        @Override
        public ConcurrentLinkedHashMap.Builder<K, V> getConcurrentLinkedHashMapBuilder() {
            return mConcurrentLinkedHashMapBuilder;
        }

        protected Callback2<K, V> mEvictionListener;

        /**
         * Installs the listener only when it is non-null, with an identity extractor since stored
         * and reported values are both V. Passing null later leaves an earlier listener installed.
         */
        public B evictionListener(Callback2<K, V> pEvictionListener) {
            mEvictionListener = pEvictionListener;
            if (pEvictionListener != null) {
                Function<V, V> valueIdentityFunction = Functions.identity();
                LruMap.setEvictionListener(mConcurrentLinkedHashMapBuilder, pEvictionListener, valueIdentityFunction);
            }
            @SuppressWarnings("unchecked")
            B castResult = (B) this;
            return castResult;
        }

        /**
         * Same pattern: a null weigher keeps whatever weigher the library builder already has.
         */
        public B entryWeigher(BiFunction<? super K, ? super V, Integer> pEntryWeigher) {
            if (pEntryWeigher != null) {
                Function<V, V> valueIdentityFunction = Functions.identity();
                LruMap.setEntryWeigher(mConcurrentLinkedHashMapBuilder, pEntryWeigher, valueIdentityFunction);
            }
            @SuppressWarnings("unchecked")
            B castResult = (B) this;
            return castResult;
        }

        protected Callback<K> mHitCallback;

        /**
         * Callbacks and the predicate are read only when build runs.
         */
        public B hitCallback(Callback<K> pHitCallback) {
            mHitCallback = pHitCallback;
            @SuppressWarnings("unchecked")
            B castResult = (B) this;
            return castResult;
        }

        protected Callback<K> mMissCallback;

        public B missCallback(Callback<K> pMissCallback) {
            mMissCallback = pMissCallback;
            @SuppressWarnings("unchecked")
            B castResult = (B) this;
            return castResult;
        }

        protected BiPredicate<K, V> mShouldCachePredicate;

        public B shouldCachePredicate(BiPredicate<K, V> pShouldCachePredicate) {
            mShouldCachePredicate = pShouldCachePredicate;
            @SuppressWarnings("unchecked")
            B castResult = (B) this;
            return castResult;
        }

        public B maximumWeightedCapacity(long pCapacity) {
            mConcurrentLinkedHashMapBuilder.maximumWeightedCapacity(pCapacity);
            @SuppressWarnings("unchecked")
            B castResult = (B) this;
            return castResult;
        }

        /**
         * Returns a plain LruMap whatever B is.
         */
        public LruMap<K, V> build() {
            return new LruMap<K, V>(this);
        }
    }

    public static class Builder<K, V> extends AbstractBuilder<K, V, Builder<K, V>> implements Buildable<LruMap<K, V>> {
    }
}
