package atg.core.util.concurrent;

import atg.core.util.BeanUtils;
import atg.core.util.Buildable;
import atg.core.util.ExpirableValue;
import atg.core.util.ExpiringMap;
import atg.core.util.PeekableMap;
import atg.core.util.callback.Callback2;
import atg.core.util.function.BiPredicate;
import atg.core.util.function.Function;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * {@link atg.core.util.concurrent.FetchingExpiringMap} is a Map that automatically
 * fetches missing entries. MT-safe.
 *
 */
@SuppressWarnings("unchecked")
public class FetchingExpiringMap<K, V> extends ExpiringMap<K, V>
  implements PeekableMap<K, V>, FetchingExceptionHandler<K, V>,
  FetchableMap<K, V> {
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/core/util/concurrent/FetchingExpiringMap.java#2 $$Change: 878943 $";
  
  //-------------------------------------
  // Instance Variables
  //-------------------------------------

  /**
   * fetch strategy
   */
  public final Function<K, V> getFetcher() {
    return mFetcher;
  }

  final Function<K, V> mFetcher;

  /**
   * fetch strategy
   */
  public Function<List<K>, List<V>>  getMultiFetcher() {
    return mMultiFetcher;
  }

  private final Function<List<K>, List<V>> mMultiFetcher;

  /**
   * The wrapped map, as a ConcurrentMap
   */
  final ConcurrentMap<K, ExpirableValue<K, V>> mConcurrentMap =
      (ConcurrentMap<K, ExpirableValue<K, V>>) getWrapped();

  // used for replace when a should-cache predicate is set
  final DelegatingConcurrentMap<K, ExpirableValue<K, V>> mPredicatedMapToReplace;

  protected ConcurrentMap<K, ExpirableValue<K, V>> getMapToReplace() {
    ConcurrentMap<K, ExpirableValue<K, V>> mapToReplace = (this.getShouldCachePredicate() != null)
        ? mPredicatedMapToReplace
        : mConcurrentMap;
    return mapToReplace;
  }

  /**
   * Whether a fetch also replaces the entry in the cache, rather than only updating its value
   */
  private boolean mUpdateEntryOnFetch;

  @Override
  public void setUpdateEntryOnFetch(boolean updateEntryOnFetch) {
    mUpdateEntryOnFetch = updateEntryOnFetch;
  }
  
  public boolean isUpdateEntryOnFetch() {
    return mUpdateEntryOnFetch;
  }

  private boolean mRemoveKeysForNullFetchedValues;

  public void setRemoveKeysForNullFetchedValues(boolean pRemoveKeysForNullFetchedValues) {
    mRemoveKeysForNullFetchedValues = pRemoveKeysForNullFetchedValues;
  }

  public boolean isRemoveKeysForNullFetchedValues() {
    return mRemoveKeysForNullFetchedValues;
  }

  
  /**
   * Should fetches that timeout be cancelled so that actual fetch will not be attempted?
   */
  private boolean mCancelOnTimeout;
  
  @Override
  public void setCancelOnTimeout(boolean pCancel) {
    mCancelOnTimeout = pCancel;
  }

  public boolean isCancelOnTimeout() {
    return mCancelOnTimeout;
  }


  public boolean removeWithoutWaitingForValue(Object key) {
    notNull(key);
    ExpirableValue<K, V> old = getWrapped().remove(key);
    if (old == null)
      return false;
    if (hasExpired(null, old, false)) {
      handleExpirationAfterRemoval(old);
      return false;
    }
    return old != null;
  }

  public FetchingExpiringMap(ConcurrentMap<K, ExpirableValue<K, V>> pInnerMap,
                             Function<K, V> pFetcher,
                             Callback2<K, V> pEvictionListener) {
    this(new FetchingExpiringMap.Builder<K, V>().fetcher(pFetcher).backingMap(pInnerMap).evictionListener(pEvictionListener));
  }

  protected FetchingExpiringMap(AbstractBuilder<K, V, ?> pBuilder) {
    super(pBuilder);
    mUpdateEntryOnFetch = pBuilder.mUpdateEntryOnFetch;
    mFetcher = pBuilder.mFetcher;
    mMultiFetcher = pBuilder.mMultiFetcher;
    mPredicatedMapToReplace = new PredicatedMapToReplace(mConcurrentMap);
    mRemoveKeysForNullFetchedValues = pBuilder.mRemoveKeysForNullFetchedValues;
  }

  public static class AbstractBuilder<K, V, B extends AbstractBuilder<K, V, B>> extends ExpiringMap.AbstractBuilder<K, V, B> implements
      FetchingMap.FetchingBuildable<K, V, B, Map<K, ExpirableValue<K, V>>, ExpirableValue<K, V>> {
    protected Function<List<K>, List<V>> mMultiFetcher;


    Function<K, V> mFetcher;
    protected boolean mUpdateEntryOnFetch;
    protected boolean mRemoveKeysForNullFetchedValues;

    protected AbstractBuilder() {
    }

    @Override
    public B multiFetcher(Function<List<K>, List<V>> pMultiFetcher) {
      mMultiFetcher = pMultiFetcher;
      return (B)this;
    }

    @Override
    public B fetcher(Function<K, V> pFetcher) {
      mFetcher = pFetcher;
      return (B)this;
    }

    @Override
    public B updateEntryOnFetch(boolean updateEntryOnFetch) {
      mUpdateEntryOnFetch = updateEntryOnFetch;
      return (B)this;
    }

    @Override
    public FetchingExpiringMap<K, V> build() {
      if (mBackingMap == null) throw new IllegalArgumentException("backingMap is null");

      return new FetchingExpiringMap<K, V>(this);
    }

    @Override
    public B removeKeysForNullFetchedValues(boolean removeKeysForNullFetchedValues) {
      mRemoveKeysForNullFetchedValues = removeKeysForNullFetchedValues;
      return (B)this;
    }

  }

  public static class Builder<K, V> extends AbstractBuilder<K, V, Builder<K, V>> implements Buildable<FetchingExpiringMap<K, V>> {

  }

  /**
   * Override to add additional exception handling.
   */
  @Override
  public V handleExecutionException(K pKey, ExecutionException pException) throws ExecutionException {
    throw pException;
  }

  /**
   * Override to wrap or transform these.
   */
  @Override
  public V handleRuntimeException(K pKey, RuntimeException pException) {
    throw pException;
  }
  //-------------------------------------
  /**
   * Create a new FetchingExpiringMap with an underlying ConcurrentHashMap
   * @param pFetcher fetching strategy
   * @param pExpirationListener not used; no listener is registered
   */
  public FetchingExpiringMap(Function<K, V> pFetcher, Callback2<K, V> pExpirationListener) {
    this(new ConcurrentHashMap<K, ExpirableValue<K, V>>(), pFetcher, null);
  }

  @Override
  public V get(Object pKey, long pTimeout) throws TimeoutException {
    return get(pKey, true, pTimeout);
  }

  @Override
  public V peek(Object pKey, long pTimeout) throws TimeoutException {
    return get(pKey, false, pTimeout);
  }


  //-------------------------------------
  /**
   * get with ability to not-update access hits and misses; passing -1 as pTimeout waits without a timeout.
   *
   * Differs from normal Map#get/get(Object,boolean,boolean) because expired entries are replaced.
   */
  protected V get(Object pKey, boolean pUpdateAccess, long pTimeout) throws TimeoutException {
    // The key is rebound below to the key held by the new fetching entry, but removals after the
    // fetch still use pKey.
    K key = (K) pKey;

    V val;
    ExpirableValue<K, V> ev = null;

    ExpirableValue<K, V> expiredVal = null;
    // A peek never counts a hit or miss and never starts a fetch; it only returns a present,
    // unexpired value or waits on a fetch already running.
    if (!pUpdateAccess) {
      // don't count on side-effect
      ev = internalPeek(key);
    } else {
      ev = mConcurrentMap.get(key);
    }

    if (ev != null) {
      // An expired entry is kept in expiredVal so the fetch below can swap it out with
      // replace(key, old, new), which only succeeds if no other thread changed it first.
      if (hasExpired(key, ev, pUpdateAccess)) {  // if expired
        expiredVal = ev;
        ev = null;
      }
    }

    // Read the fetcher once
    Function<K, V> fetcher = getFetcher();

    // Nothing is fetched if a live entry exists, if this is a peek, or if no fetcher is set. A
    // live entry that is itself a Future falls through to be awaited below.
    if ((ev != null) || !pUpdateAccess || (fetcher == null)) {
      // just return null if no value, or use discovered value

      // count hit/miss before retrying (i.e. a retry is still a miss, but won't pollute the accounting)
      if (pUpdateAccess) {
        if (ev == null) {
          miss(key);
        } else {
          hit(key);
        }
      }

      if (ev == null) {  // if still empty, just return null
        // With no fetch to start, an expired entry is still reported to expiration handling before
        // null is returned.
        if (expiredVal != null)
          handleExpiration(expiredVal);
        return null;
      } else if (!(ev instanceof Future)) {
        return ev.getValue();
      }
      // a fetch is in progress, wait for it below
    }

    boolean bAdded = false;

    if (ev == null) {
      FetchingExpirableValue<K, V> futureNew = null;
      int cTry = 0;
      // Loop until this thread installs its own fetching entry or finds a live one installed by
      // another thread. Each pass builds a fresh entry because the last one may never have been
      // put in the map.
      while ((ev == null) && !bAdded) {
        futureNew = createFetchingExpirableValue(key, expiredVal);

        key = futureNew.getKey();

        if (expiredVal == null) {
          // A non-null result is the entry another thread put in first. It becomes the candidate
          // to replace or reuse on the next pass.
          expiredVal = mConcurrentMap.putIfAbsent(key, futureNew);
          if (expiredVal == null) {
            bAdded = true;
          }
        } else {
          // replace the expired entry only if it is still the one we saw
          if (mConcurrentMap.replace(key, expiredVal, futureNew)) {
            bAdded = true;
          }
        }

        // The insert lost a race, so check the winner: if it is live, use it, otherwise try again
        // to replace it.
        if (expiredVal != null && !bAdded) {
          // see if the value has already expired (from an earlier run, or put in after we started)
          if (!hasExpired(key, expiredVal, pUpdateAccess)) {
            // simply use the new value, the refresh is not required
            ev = expiredVal;
            expiredVal = null;
          } else {
            // retrieve that new one and check it
            expiredVal = internalPeek(key);

            // already or just expired...
            if (expiredVal != null && !hasExpired(key, expiredVal, pUpdateAccess)) {
              // simply use the new value, the refresh is no longer required
              ev = expiredVal;
              expiredVal = null;
            }
          }
        }
      }

      // don't count on side-effect
      if (expiredVal != null)
        handleExpirationAfterRemoval(expiredVal);

      // The entry came from another thread, so this thread does not own it, and a null result must
      // not make it remove the key.
      if (ev != null) {
        if (pUpdateAccess)
          hit(key);
        // await the future
        bAdded = false;
      } else {
        if (pUpdateAccess)
          miss(key); // count miss when entry will be created and loaded below

        // run the fetch in this thread
        ev = futureNew;
        // The fetch runs synchronously in the calling thread. Other callers that find this entry
        // block on its Future until it finishes.
        futureNew.run();
        bAdded = true;
      }
    }

    // A timeout of -1 skips the timed wait. get() then blocks until the fetch completes.
    if (ev instanceof Future) {
      Future<V> f = (Future<V>)(Future) ev;
      try {
        val = (pTimeout == -1) ? f.get() : f.get(pTimeout, TimeUnit.MILLISECONDS);
      } catch (CancellationException ee) {
        // canceled, so remove and throw wrapped exception
        // Don't just use remove(key), only remove the entry if it is still this one
        mConcurrentMap.remove(pKey, ev);
        // Only CancellationException is rethrown as is. Checked causes are wrapped so callers see
        // unchecked exceptions only.
        throw wrapOrUnwrapToRuntimeException(ee);
      } catch (InterruptedException ee) {
        throw new RuntimeException(ee);
      } catch (TimeoutException ee) {
        if (isCancelOnTimeout()) {
          // don't wait further, cancel the load
          // Don't just use remove(key), only remove the entry if it is still this one
          mConcurrentMap.remove(pKey, ev);
          // The entry is removed before the task is cancelled, so later callers start a new fetch
          // instead of meeting a cancelled one.
          f.cancel(true);
        }
        throw ee;
      } catch (ExecutionException ee) {
        try {
          // A subclass may turn the failure into a value, and that value is returned without being
          // cached. If it rethrows, the failed entry is dropped so the next get retries.
          return handleExecutionException((K) pKey, ee);
        } catch (ExecutionException eee) {
          // remove and throw wrapped exception
          // Don't just use remove(key), only remove the entry if it is still this one
          mConcurrentMap.remove(pKey, ev);
          throw wrapOrUnwrapToRuntimeException(eee);
        }
      }
    } else {
      val = ev.getValue();
    }

    // Only the thread that installed and ran the fetch removes a null result. Threads that only
    // waited leave the entry alone.
    if ((val == null) && bAdded && isRemoveKeysForNullFetchedValues()) {
      mConcurrentMap.remove(pKey, ev);
    }

    return val;
  }


  protected FetchingExpirableValue<K, V> createFetchingExpirableValue(K pKey, ExpirableValue<K, V> pExpiredEntry) {
    FetchingExpirableValue<K, V> futureNew = new FetchingExpirableValue(pKey, this);
    return futureNew;
  }

  protected FetchingExpirableValue<K, V> createFetchingExpirableValue(K pKey, Future<V> pFuture) {
    FetchingExpirableValue<K, V> futureNew = new FetchingExpirableValue(pKey, pFuture, this);
    return futureNew;
  }

  /**
   * Waits for the value without a timeout.
   */
  @Override
  protected V get(Object pKey, boolean pUpdateAccess, boolean pInvokeHitMiss) {
    try {
      // -1 means no timeout, so the TimeoutException caught here cannot be thrown in practice.
      return get(pKey, pUpdateAccess, -1);
    } catch (TimeoutException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public List<V> get(List<K> pKeys) {
    try {
      return new MultiGetter<K,V,ExpirableValue<K,V>>().get(pKeys, new MultiFetchAdapterImpl(), -1);
    } catch (TimeoutException e) {
      throw new RuntimeException(e); // should never happen
    }
  }

  @Override
  public List<V> get(List<K> pKeys, long pTimeout) throws TimeoutException {
    return new MultiGetter<K,V,ExpirableValue<K,V>>().get(pKeys, new MultiFetchAdapterImpl(), pTimeout);
  }

  /**
   * Map entry whose value is being fetched by a Future.
   */
  public static class FetchingExpirableValue<K, V> extends ExpirableValue<K, V>
    implements FetchingMap.TaskReplaceable<K, V, ExpirableValue<K, V>>, Future<V> {
    volatile Future<V> mFutureValue;

    /**
     * Equal on key, and on value when both entries are done.
     */
    @Override
    public boolean equals(Object pObject) {
      if (this == pObject)
        return true;
      if (!(pObject instanceof ExpirableValue))
        return false;
      ExpirableValue evOther = (ExpirableValue)pObject;
      if (!BeanUtils.nullSafeEquals(this.getKey(), evOther.getKey())) {
        return false;
      }
      // A fetch still running counts as equal to any entry with the same key. Values are compared
      // only when both sides are finished, so replace(key, this, this) can match before the value
      // exists.
      final boolean bBothDone = this.isDone() && ((!(evOther instanceof Future)) || ((Future)evOther).isDone());
      if (bBothDone && !BeanUtils.nullSafeEquals(this.getValue(), evOther.getValue())) {
        return false;
      }
      return true;
    }

    public FetchingExpirableValue(K pKey, FetchingExpiringMap<K, V> pFetchingExpiringMap) {
      super(pKey, null, System.currentTimeMillis());
      // The callable puts the fetched value back into the map through getMapToReplace(), which
      // goes through the should-cache predicate whenever one is set.
      mFutureValue = new FutureTask<V>(
        new FetchingMap.ReplacingFunctionCallable(pKey, pFetchingExpiringMap.getFetcher(),
                                        this, pFetchingExpiringMap.getMapToReplace(),
          pFetchingExpiringMap.isUpdateEntryOnFetch(), pFetchingExpiringMap));
    }

    public FetchingExpirableValue(K pKey, Future<V> pFuture,
                                  FetchingExpiringMap<K, V> pFetchingExpiringMap) {
      super(pKey, null, System.currentTimeMillis());
      mFutureValue = new FetchingMap.ElementReplacingFunctionCallable<>(pKey,
                                        this, pFetchingExpiringMap.getMapToReplace(),
          pFetchingExpiringMap.isUpdateEntryOnFetch(), pFetchingExpiringMap, pFuture);
    }

    public void run() {
      ((FutureTask<V>)mFutureValue).run();;
    }

    @Override
    public V getValue() {
      V result = super.getValue();
      // A value already stored is returned without waiting. A null stored value still waits on the
      // future.
      if (result != null) return result;

      // await the fetcher
      Future<V> futureValue = mFutureValue;
      try {
        result = futureValue.get();
        return result;
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      } catch (ExecutionException e) {
        //might handle execution exceptions so that we expire this (FetchingExpirableValue) indicating a miss instead
        throw wrapOrUnwrapToRuntimeException(e);
      }
    }

    //----- Future Implementation:
    /**
     * Cancels the fetching Future, if there is one.
     * @return true if cancel call was accepted.
     */
    public boolean cancel(boolean pMayInterrupt) {
      Future<V> future = mFutureValue;
      if (future != null) {
        return future.cancel(pMayInterrupt);
      }
      return false;
    }

    public boolean isCancelled() {
      Future<V> future = mFutureValue;
      if (future != null) {
        return future.isCancelled();
      }
      return false;
    }

    public boolean isDone() {
      Future<V> future = mFutureValue;
      if (future != null) {
        return future.isDone();
      }
      return true;
    }

    public V get() throws InterruptedException, ExecutionException {
      Future<V> future = mFutureValue;
      if (future == null) return super.getValue();
      return future.get();
    }

    public V get(long pTime, TimeUnit pTimeUnit) throws InterruptedException, ExecutionException, TimeoutException {
      Future<V> future = mFutureValue;
      if (future != null) {
        return future.get(pTime, pTimeUnit);
      }
      return super.getValue();
    }

    @Override
    public void setTask(K pKey, Future<V> pTask, ConcurrentMap<K, ExpirableValue<K, V>> pMapToUpdate,
        boolean pUpdateOnFetch) {
      mFutureValue = pTask;
      if (pUpdateOnFetch) {
        // Self-replace swaps the entry only if this instance is still mapped, so a concurrent
        // remove or replace is never overwritten.
        pMapToUpdate.replace(pKey, this, this);
      }
    }

    @Override
    public void removeTask(K pKey, ConcurrentMap<K, ExpirableValue<K, V>> pMapToUpdate) {
      pMapToUpdate.remove(pKey, this);
    }

  }

  class MultiFetchAdapterImpl implements MultiGetter.MultiFetchAdapter<K, V, ExpirableValue<K,V>> {

    @Override
    public Function<List<K>, List<V>> getMultiFetcher() {
      return FetchingExpiringMap.this.getMultiFetcher();
    }

    @Override
    public PeekableMap<K, V> getFetchingMap() {
      return FetchingExpiringMap.this;
    }

    @Override
    public ConcurrentMap<K, ExpirableValue<K, V>> getBackingMap() {
      return FetchingExpiringMap.this.mConcurrentMap;
    }

    @Override
    public Future<V> createFutureMapElement(K pKey, Future<V> pFuture) {
      return FetchingExpiringMap.this.createFetchingExpirableValue(pKey, pFuture);
    }

    @Override
    public V getValueFromExisting(K pKey, ExpirableValue<K, V> pElement) {
      // Expired entries read as null, so the multi-get fetches them again.
      if (FetchingExpiringMap.this.hasExpired(null, pElement, false)) {
        return null;
      }
      return pElement.getValue();
    }

    @Override
    public void hit(K pKey) {
      FetchingExpiringMap.this.hit(pKey);
    }

    @Override
    public void miss(K pKey) {
      FetchingExpiringMap.this.miss(pKey);
    }

    @Override
    public boolean isCancelOnTimeout() {
      return FetchingExpiringMap.this.isCancelOnTimeout();
    }

  }
  /**
   * Custom DelegatingConcurrentMap to check should cache, and remove the entry if the check fails
   */
  public class PredicatedMapToReplace extends DelegatingConcurrentMap<K, ExpirableValue<K, V>> {
    public PredicatedMapToReplace(ConcurrentMap<K, ExpirableValue<K, V>> pMap) {
      super(pMap);
    }

    @Override
    public boolean replace(K pKey, ExpirableValue<K, V> pOldValue, ExpirableValue<K, V> pNewValue) {

      // The predicate is checked only on a self-replace, which is the path fetches use to publish
      // their result. Rejected or failing values take the entry out of the map.
      if ((pNewValue != null) && (pNewValue == pOldValue)) {

        // Should we cache this?
        try {
          BiPredicate<K,V> shouldCache = getShouldCachePredicate();
          if (shouldCache != null && !shouldCache.test(pKey, pNewValue.getValue())) {
            // remove the future that was added, cas on reference to avoid cleanup of this task for other work started.
            getConcurrentDelegate().remove(pKey, pNewValue);
            return false;
          }
        } catch (RuntimeException e) {
          getConcurrentDelegate().remove(pKey, pNewValue);
          throw e;
        }
      }

      return super.replace(pKey, pOldValue, pNewValue);
    }

  }

  private static RuntimeException wrapOrUnwrapToRuntimeException(Exception pException) {
    // Order matters: an unchecked exception passes through unchanged, then an unchecked cause is
    // unwrapped, and anything else is wrapped.
    if (pException instanceof RuntimeException)
      return (RuntimeException) pException;
    if (pException.getCause() instanceof RuntimeException) {
      return (RuntimeException) pException.getCause();
    }
    return new RuntimeException(pException);
  }

}
