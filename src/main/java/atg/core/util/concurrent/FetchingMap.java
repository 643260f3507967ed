package atg.core.util.concurrent;

import atg.core.util.Buildable;
import atg.core.util.MapWrapper;
import atg.core.util.PeekableMap;
import atg.core.util.WrapperUnwrapper;
import atg.core.util.callback.Callback;
import atg.core.util.function.BiFunction;
import atg.core.util.function.BiPredicate;
import atg.core.util.function.Function;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 
 * Implementation of {@link ConcurrentMap} that wraps another instance of {@link ConcurrentMap} and automatically
 * populates it with elements retrieved from a {@link Function}.
 * <p>
 * Only the first call to get a key will go to the fetcher. Any subsequent calls will wait for the result. The backing
 * map is a {@link ConcurrentMap} whose values are {@link Future}s.
 */
@SuppressWarnings("serial")
public class FetchingMap
  <K, V>
  extends MapWrapper<K, V, K, Future<V>>
  implements PeekableMap<K, V>, FetchingExceptionHandler<K, V>, FetchableMap<K, V> {

  /**
   * Class Version
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/concurrent/FetchingMap.java#2 $$Change: 878943 $";

  @Override
  public Function<K, V> getFetcher() {
    return mFetcher;
  }

  /**
   * Use to specify if keys for elements should be removed if they have a null fetched value present (or returned by the multi fetcher as null).
   * 
   * @default false
   */
  public void setRemoveKeysForNullFetchedValues(boolean pRemoveKeysForNullFetchedValues) {
    mRemoveKeysForNullFetchedValues = pRemoveKeysForNullFetchedValues;
  }

  public boolean isRemoveKeysForNullFetchedValues() {
    return mRemoveKeysForNullFetchedValues;
  }

  /**
   * @default false
   */
  @Override
  public void setUpdateEntryOnFetch(boolean pUpdateEntryOnFetch) {
    mUpdateEntryOnFetch = pUpdateEntryOnFetch;
  }

  public boolean isUpdateEntryOnFetch() {
    return mUpdateEntryOnFetch;
  }

  public void setMultiFetcher(Function<List<K>, List<V>> pMultiFetcher) {
    mMultiFetcher = pMultiFetcher;
  }

  @Override
  public Function<List<K>, List<V>> getMultiFetcher() {
    return mMultiFetcher;
  }

  public void setPeeker(BiFunction<K, ConcurrentMap<K, Future<V>>, Future<V>> pPeeker) {
    mPeeker = pPeeker;
  }

  public BiFunction<K, ConcurrentMap<K, Future<V>>, Future<V>> getPeeker() {
    return mPeeker;
  }

  /** 
   * Callback that is invoked when a key is present in cache**/
  public Callback<K> getHitCallback() {
    return mHitCallback;
  }

  /** 
   * Callback that is invoked when a key is absent in cache**/
  public Callback<K> getMissCallback() {
    return mMissCallback;
  }

  /**
   * Can be used to determine if a value should be cached
   */
  public BiPredicate<K, V> getShouldCachePredicate() {
    return mShouldCachePredicate;

  }

  @Override
  public void setCancelOnTimeout(boolean pCancelOnTimeout) {
    mCancelOnTimeout = pCancelOnTimeout;
  }

  public boolean isCancelOnTimeout() {
    return mCancelOnTimeout;
  }

  /**
   * Construct a new instance
   */
  public FetchingMap(ConcurrentMap<K, Future<V>> pWrapped, Function<K, V> pFetcher) {
    // Goes through the Builder so that every constructor ends in the same field setup. This path
    // skips build(), so a null map is not rejected here.
    this(new Builder<K, V>().backingMap(pWrapped).fetcher(pFetcher));
  }

  /**
   * Construct from a given builder
   */
  protected FetchingMap(AbstractBuilder<K, V, ?> pBuilder) {
    super(pBuilder.mBackingMap, null, new FetchingWrapperUnwrapper<K, V>(pBuilder.mFetcher));
    mConcurrentMap = pBuilder.mBackingMap;
    mFetcher = pBuilder.mFetcher;
    mUpdateEntryOnFetch = pBuilder.mUpdateEntryOnFetch;
    mMultiFetcher = pBuilder.mMultiFetcher;
    mHitCallback = pBuilder.mHitCallback;
    mMissCallback = pBuilder.mMissCallback;
    mPeeker = pBuilder.mPeeker;
    mShouldCachePredicate = pBuilder.mShouldCachePredicate;
    mRemoveKeysForNullFetchedValues = pBuilder.mRemoveKeysForNullFetchedValues;
    ((FetchingWrapperUnwrapper<K, V>) getValueWithKeyWrapperUnwrapper()).setExceptionHandler(this);
    // Built unconditionally, but getMapToReplace only hands it out when a should-cache predicate
    // is set.
    mPredicatedMapToReplace = new PredicatedMapToReplace(mConcurrentMap); 
  }

  /**
   * Construct a new instance
   */
  public FetchingMap(Function<K, V> pFetcher) {
    this(new Builder<K, V>().backingMap(new ConcurrentHashMap<K, Future<V>>()).fetcher(pFetcher));
  }

  /**
   * @see java.util.Map#get(java.lang.Object)
   */
  @Override
  public V get(Object pKey) {
    try {
      // A -1 timeout makes the wait unbounded, so the TimeoutException branch is unreachable here.
      return get(pKey, -1, true);
    } catch (TimeoutException e) {
      // Isn't possible
      return null;
    }
  }

  /**
   * @see atg.core.util.GettableMap#get(java.lang.Object, long)
   */
  @Override
  public V get(Object pKey, long pTimeout) throws TimeoutException {
    return get(pKey, pTimeout, true);
  }

  /**
   * @see atg.core.util.PeekableMap#peek(java.lang.Object)
   */
  @Override
  public V peek(Object pKey) {
    try {
      return get(pKey, -1, false);
    } catch (TimeoutException e) { 
      // Won't happen
      return null;
    }
  }

  /**
   * @see atg.core.util.PeekableMap#peek(java.lang.Object, long)
   */
  @Override
  public V peek(Object pKey, long pTimeout) throws TimeoutException {
    return get(pKey, pTimeout, false);
  }
  
  /**
   * Values rejected by the should-cache predicate are removed instead of stored.
   */
  @Override
  public V put(K pKey, V pValue) {
    // Because the predicate is read from a final field, put only filters when a predicate was
    // supplied at build time. A rejected put returns the previous value that was removed, not
    // null.
    BiPredicate<K, V> shouldCache = getShouldCachePredicate();
    
      if(shouldCache!=null){
        if(!shouldCache.test(pKey, pValue)){
          return super.remove(pKey);
        }
      }
    return super.put(pKey,pValue);
  }
  
  /**
   * @return the ConcurrentMap that should be used in the TaskReplacable.
   * Determine which map is needed based on config parameters.
   */
  protected ConcurrentMap<K, Future<V>> getMapToReplace(){
    // With a predicate, replacements go through the filtering map so rejected fetch results are
    // evicted instead of being pinned as StaticFutures.
    if(getShouldCachePredicate()!=null){
      return mPredicatedMapToReplace;
    }   
    return mConcurrentMap;
  }

  @Override
  final protected K _unwrapKey(Object pKey) {
    return (K) pKey;
  }

  @Override
  final protected K _wrapKey(Object pKey) {
    return (K) pKey;
  }

  /** Looks up the stored future without fetching, using the peeker if one is set **/
  protected Future<V> internalPeek(Object pKey) {
    BiFunction<K, ConcurrentMap<K, Future<V>>, Future<V>> peeker = mPeeker;

    if (peeker != null) {
      @SuppressWarnings("unchecked") K key = (K) pKey;

      return peeker.apply(key, mConcurrentMap);
    } else {
      return mConcurrentMap.get(pKey);
    }
  }

  /**
   * Perform a get with a specific timeout. Which can throw a {@link TimeoutException} if the call to the get does not
   * complete in the given amount of time, invoking fetch if the object in the backing map does not exist.
   * 
   * @param pKey the key to get
   * @param pTimeout the amount of time in milliseconds to wait for the object, a timeout of -1 will cause the get to
   *          wait forever (see {@link Future#get()}
   * @param pCreate if true, fetch the value when it is absent and report hits and misses; if false, only peek
   */
  public V get(Object pKey, long pTimeout, boolean pCreate) throws TimeoutException {
    Future<V> future;

    if (!pCreate) {
      future = internalPeek(pKey);
    } else {
      future = mConcurrentMap.get(pKey);
    }

    @SuppressWarnings("unchecked") K key = (K) pKey;

    boolean bAdded;
    // A peek (pCreate false) or a map without a fetcher never inserts anything, so an absent key
    // returns null at once without waiting.
    if (future == null && pCreate && getFetcher() != null) {
      FetchingValue<K, V> futureNew = createFetchingValue(key);

      // putIfAbsent decides the race: only the thread whose FetchingValue lands in the map runs
      // the fetcher, and every other caller gets the winner's future back and waits on it. Calling
      // the fetcher before this point would let concurrent misses fetch the same key more than
      // once.
      future = mConcurrentMap.putIfAbsent(key, futureNew);

      if (future != null) {
        bAdded = false;

        if (pCreate) {
          hit(key);
        }
      } else {
        bAdded = true;

        if (pCreate) {
          miss(key);
        }

        future = futureNew;
        // The fetch runs synchronously on the calling thread that won the insert. Other threads
        // block in future.get() until this run finishes, so a slow fetcher delays every waiter for
        // the key.
        futureNew.run();
      }
    } else {
      bAdded = false;
      if (future == null) {
        if (pCreate) {
          // No fetcher to create the value, so it's a miss
          miss(key);
        }
        return null;
      }
      if (pCreate) {
        hit(key);
      }
    }

    try {
      V result;

      // A timeout of -1 waits without limit. Any other value, including 0 or negative numbers, is
      // passed to the timed get in milliseconds.
      if (pTimeout == -1L) {
        result = future.get();
      } else {
        result = future.get(pTimeout, TimeUnit.MILLISECONDS);
      }

      // Only the thread that inserted the entry removes it for a null result, and only if the same
      // future, or the completed future that replaced it, is still mapped, so a value stored in the
      // meantime by another thread is left alone.
      if ((result == null) && (bAdded) && isRemoveKeysForNullFetchedValues()) {
        mConcurrentMap.remove(pKey, future);
        mConcurrentMap.remove(pKey, ((FetchingValue<K, V>) future).mTask);
      }

      return result;
    } catch (CancellationException e) {
      // The two-argument remove drops the entry only while it still holds this future, so a later
      // successful fetch stored under the same key is not discarded.
      mConcurrentMap.remove(pKey, future);
      throw new RuntimeException(e);
    } catch (InterruptedException e) {
      // Don't think we can really deal with this, just wrap and move on
      throw new RuntimeException(e);
    } catch (TimeoutException e) {
      // With cancel-on-timeout, the entry is dropped and the shared fetch is cancelled, which also
      // fails every other thread waiting on the same future. Without it, the fetch keeps running
      // and a later get can still pick up its result.
      if (isCancelOnTimeout()) {
        mConcurrentMap.remove(pKey, future);
        future.cancel(true);
      }
      throw e;
    } catch (ExecutionException e) {
      // The handler may supply a substitute value. Only when it rethrows is the failed future
      // evicted, so the next get retries the fetch instead of seeing the same failure again.
      try {
        return handleExecutionException((K) pKey, e);
      } catch (ExecutionException ee) {
        mConcurrentMap.remove(pKey, future);
        throw wrapOrUnwrapToRuntimeException(ee);
      }
    }
  }

  protected void hit(K pKey) {
    Callback<K> callback = getHitCallback();

    if (callback != null) {
      callback.handleCallback(pKey);
    }
  }

  protected void miss(K pKey) {
    Callback<K> callback = getMissCallback();

    if (callback != null) {
      callback.handleCallback(pKey);
    }
  }

  @Override
  public boolean containsValue(Object pValue) {
    // Blocks on every entry in turn, including fetches that are still in flight. An entry whose
    // failure the handler cannot resolve is removed during the scan.
    for (Map.Entry<K, Future<V>> entryCur : mConcurrentMap.entrySet()) {
      try {
        Object valCur = entryCur.getValue().get();

        if ((pValue == null) ? (valCur == null) : ((pValue.equals(valCur)))) {
          return true;
        }
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      } catch (ExecutionException e) {
        try {
          // A null pValue here would throw NullPointerException when the handler returns a value
          // for a failed entry.
          if (pValue.equals(handleExecutionException(entryCur.getKey(), e))) {
            return true;
          }
        } catch (ExecutionException ee) {
          // Unable to fix, remove and keep going
          mConcurrentMap.remove(entryCur.getKey(), entryCur.getValue());
        }
      }
    }

    return false;
  }

  /**
   * Handle an {@link ExecutionException} thrown by a get.
   * 
   * @param pKey the key the exception happened for
   * @param pException the execution exception
   * @return a value to use
   * @throws ExecutionException an exception to re-throw, defaults to just rethrowing what happened, but can also act as
   *           a marker that the value should be evicted if thrown, otherwise subclasses can fetch but log/track
   *           exceptions in a different manner
   */
  @Override
  public V handleExecutionException(K pKey, ExecutionException pException) throws ExecutionException {
    // By default every failure is rethrown, which makes the callers evict the entry. Subclasses
    // can return a fallback value instead.
    throw pException;
  }

  /**
   * Handle a {@link RuntimeException} thrown by the a get.
   * 
   * @param pKey the key the exception happened for
   * @param pException the runtime exception
   * @return a value to use
   */
  @SuppressWarnings("deprecation")
  @Override
  public V handleRuntimeException(K pKey, RuntimeException pException) {
    throw pException;
  }

  /**
   * Returns a list of values for the given keys.
   */
  @Override
  public List<V> get(List<K> pKeys) {
    try {
      return new MultiGetter<K, V, Future<V>>().get(pKeys,
                                                    new MultiFetchAdapterImpl(),
                                                    -1);
    } catch (TimeoutException e) {
      // This shouldn't happen
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns a list of values for the given keys, waiting at most the given timeout.
   */
  @Override
  public List<V> get(List<K> pKeys, long pTimeout) throws TimeoutException {
    return new MultiGetter<K, V, Future<V>>().get(pKeys,
                                                  new MultiFetchAdapterImpl(),
                                                  pTimeout);
  }

  protected FetchingValue<K, V> createFetchingValue(K pKey) {
    return new FetchingValue<K, V>(pKey, mFetcher, getMapToReplace(), isUpdateEntryOnFetch(), this);
  }

  protected FetchingValue<K, V> createFetchingValue(K pKey, Future<V> pFuture) {
    return new FetchingValue<K, V>(pKey, getMapToReplace(), isUpdateEntryOnFetch(), pFuture, this);
  }

  @SuppressWarnings("deprecation")
  private static RuntimeException wrapOrUnwrapToRuntimeException(Exception pException) {
    if (pException instanceof RuntimeException) {
      return (RuntimeException) pException;
    } else if (pException.getCause() instanceof RuntimeException) {
      return (RuntimeException) pException.getCause();
    } else {
      return new RuntimeException(pException);
    }
  }
  
  /**
   * Used by {@link FetchingValue} to replace values with another.
   *
   * @param <K> the key type
   * @param <V> the value type
   */
  public static interface TaskReplaceable<K, V, MV> {
    void setTask(K pKey, Future<V> pTask, ConcurrentMap<K, MV> pMapToUpdate, boolean pUpdateOnGet);

    void removeTask(K pKey, ConcurrentMap<K, MV> pMapToUpdate);
  }

  /**
   * Value that is initially a function to retrieve the value. After get is completed it is updated to be a
   * {@link StaticFuture} of the value too avoid remembering the retrieval logic and retrying. In addition, it is
   * switched with the value in the stored map.
   *
   * @param <K> the key type
   * @param <V> the value type
   */
  public static class FetchingValue<K, V>
    implements Future<V>, TaskReplaceable<K, V, Future<V>> {
    volatile Future<V> mTask;

    @SuppressWarnings("hiding") FetchingValue(K pKey, Function<K, V> pFetcher, ConcurrentMap<K, Future<V>> pMapToUpdate, boolean pReplaceOnGet, FetchingExceptionHandler<K, V> pExceptionHandler) {
      mTask = new FutureTask<V>(new ReplacingFunctionCallable<>(pKey, pFetcher, this, pMapToUpdate, pReplaceOnGet, pExceptionHandler));
    }


    @SuppressWarnings({ "hiding" })
    FetchingValue(K pKey, ConcurrentMap<K, Future<V>> pMapToUpdate, boolean pReplaceOnGet, Future<V> pFuture, FetchingExceptionHandler<K, V> pExceptionHandler) {
      mTask = new ElementReplacingFunctionCallable<>(pKey, this, pMapToUpdate, pReplaceOnGet, pExceptionHandler, pFuture);
    }

    @Override
    public void setTask(K pKey, Future<V> pTask, ConcurrentMap<K, Future<V>> pMapToUpdate, boolean pUpdateOnGet) {
      mTask = pTask;

      // Update so fetch is not retried
      if (pUpdateOnGet) {
        // This replace succeeds only while the map still holds this FetchingValue, so it will not
        // overwrite an entry that was removed or replaced after the fetch began.
        pMapToUpdate.replace(pKey, this, pTask);
      }
    }

    @Override
    public void removeTask(K pKey, ConcurrentMap<K, Future<V>> pMapToUpdate) {
      pMapToUpdate.remove(pKey, this);
    }

    @Override
    public boolean cancel(boolean pMayInterrupt) {
      return mTask.cancel(pMayInterrupt);
    }

    @Override
    public boolean isCancelled() {
      return mTask.isCancelled();
    }

    @Override
    public boolean isDone() {
      return mTask.isDone();
    }

    @Override
    public V get()
      throws InterruptedException, ExecutionException {
      return mTask.get();
    }

    @Override
    public V get(long pTime, TimeUnit pTimeUnit)
      throws InterruptedException, ExecutionException, TimeoutException {
      return mTask.get(pTime, pTimeUnit);
    }

    /**
     * Valid only for instances built with the fetcher constructor. For the future-adopting
     * constructor, mTask is not a FutureTask and this cast throws ClassCastException.
     */
    public void run() {
      ((FutureTask<V>) mTask).run();
    }
  }

  /**
   * Used as a {@link Future} that always has a value, prevents the callers from re-executing the fetch.
   * 
   * @param <V> the value type
   */
  public static class StaticFuture<V>
    implements Future<V> {
    final V mValue;

    public StaticFuture(V pValue) {
      mValue = pValue;
    }

    @Override
    public final V get() {
      return mValue;
    }

    @Override
    public final V get(long pTime, TimeUnit pTimeUnit) {
      return mValue;
    }

    @Override
    public final boolean isDone() {
      return true;
    }

    @Override
    public final boolean isCancelled() {
      return false;
    }

    @Override
    public final boolean cancel(boolean pMayInterrupt) {
      return false;
    }
  }

  /**
   * Used by the {@link FetchingValue} for call the {@link Function}, and then updating the object stored.
   */
  static class ReplacingFunctionCallable<K, V, MV>
    implements Callable<V> {
    final K mKey; 
    final Function<K, V> mFetcher; 
    final TaskReplaceable<K, V, MV> mTaskReplaceable;
    final ConcurrentMap<K, MV> mMapToUpdate;
    final boolean mReplaceOnGet;
    final FetchingExceptionHandler<K, V> mExceptionHandler;

    public ReplacingFunctionCallable(K pKey,
      Function<K, V> pFetcher,
      TaskReplaceable<K, V, MV> pTaskReplaceable,
      ConcurrentMap<K, MV> pMapToUpdate, boolean pReplaceOnGet, FetchingExceptionHandler<K, V> pExceptionHandler) {
      mKey = pKey;
      mFetcher = pFetcher;
      mTaskReplaceable = pTaskReplaceable;
      mMapToUpdate = pMapToUpdate;
      mReplaceOnGet = pReplaceOnGet;
      mExceptionHandler = pExceptionHandler;
    }

    @SuppressWarnings("synthetic-access") @Override
    public V call() {  
      try {
        V result = mFetcher.apply(mKey);
        // The result is published before it is returned, so a waiter that reads the map after
        // completion finds the StaticFuture rather than this FetchingValue. A null result is
        // cached like any other.
        mTaskReplaceable.setTask(mKey, new StaticFuture<V>(result), mMapToUpdate,  mReplaceOnGet);
        return result;
      } catch (RuntimeException e) {
        try {
          V result = mExceptionHandler.handleRuntimeException(mKey, e);
          mTaskReplaceable.setTask(mKey, new StaticFuture<V>(result), mMapToUpdate,  mReplaceOnGet);
          return result;
        } catch (RuntimeException ee) {
          // When the handler also fails, the entry is removed so the key can be fetched again, and
          // the exception then fails the FutureTask for all waiters.
          mTaskReplaceable.removeTask(mKey, mMapToUpdate);
          throw ee;
        }
      }
    }
  }

  static class ElementReplacingFunctionCallable<K, V, MV>
    extends ReplacingFunctionCallable<K, V, MV>
    implements Future<V> {
    Future<V> mFuture;

    public ElementReplacingFunctionCallable(K pKey,
      TaskReplaceable<K, V, MV> pTaskReplaceable,
      ConcurrentMap<K, MV> pMapToUpdate,  boolean pReplaceOnGet, FetchingExceptionHandler<K, V> pExceptionHandler, Future<V> pFuture) {
      // Has no fetcher of its own; the value comes from the adopted future mFuture.
      super(pKey, null, pTaskReplaceable, pMapToUpdate, pReplaceOnGet, pExceptionHandler);
      mFuture = pFuture;
    }

    @SuppressWarnings("synthetic-access") @Override
    public V call() { 
      try {
        V result = mFuture.get();
        mTaskReplaceable.setTask(mKey, new StaticFuture<V>(result), mMapToUpdate,  mReplaceOnGet);
        return result;
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      } catch (ExecutionException e) {
        try {
          // A value returned by the handler here is not published with setTask, so the map entry
          // stays as it is.
          return mExceptionHandler.handleExecutionException(mKey, e);
        } catch (ExecutionException ee) {
          mTaskReplaceable.removeTask(mKey, mMapToUpdate);
          throw FetchingMap.wrapOrUnwrapToRuntimeException(e);
        }
      }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
      return mFuture.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
      return mFuture.isCancelled();
    }

    @Override
    public boolean isDone() {
      return mFuture.isDone();
    }

    @Override
    public V get()
      throws InterruptedException, ExecutionException {
      return mFuture.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
      return mFuture.get(timeout, unit);
    }
  }

  static class FetchingWrapperUnwrapper<K, V>
    implements WrapperUnwrapper.ValueWithKeyWrapperUnwrapper<V, Future<V>> {
    final Function<K, V> mFetcher;
    FetchingExceptionHandler<K, V> mExceptionHandler;

    FetchingWrapperUnwrapper(Function<K, V> pFetcher) {
      mFetcher = pFetcher;
    }

    /**
     * Return the function to use to retrieve values for keys
     * 
     * @return the function
     */
    public Function<K, V> getFetcher() {
      return mFetcher;
    }

    /**
     * Used to handle when an ExecutionException is thrown
     */
    public void setExceptionHandler(FetchingExceptionHandler<K, V> pHandler) {
      mExceptionHandler = pHandler;
    }

    /**
     * @see atg.core.util.WrapperUnwrapper#wrap(java.lang.Object)
     */
    @Override
    public V wrap(Object pKey, Future<V> pValue) {
      // An absent entry maps to null, so a null get result cannot tell a missing key from a cached
      // null.
      if (pValue == null) {
        return null;
      }

      try {
        return pValue.get();
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      } catch (ExecutionException e) {
        if (mExceptionHandler != null) {

          try {
            @SuppressWarnings("unchecked") K key = (K) pKey;

            return mExceptionHandler.handleExecutionException(key, e);
          } catch (ExecutionException ee) {
            throw wrapOrUnwrapToRuntimeException(ee);
          }
        }

        throw wrapOrUnwrapToRuntimeException(e);
      }
    }

    /**
     * @see atg.core.util.WrapperUnwrapper#unwrap(java.lang.Object)
     */
    @Override
    public Future<V> unwrap(Object pKey, Object pValue) {
      // Values written through the map view are stored as already-completed futures, so a get
      // never fetches for them. A null value is stored as a null future.
      return (pValue != null) ? new StaticFuture<V>((V) pValue) : null;
    }
  }

  /**
   * Implementation of {@link MultiGetter.MultiFetchAdapter} that acts on this {@link FetchingMap} and its values.
   */
  class MultiFetchAdapterImpl implements MultiGetter.MultiFetchAdapter<K, V, Future<V>> {

    @Override
    public Function<List<K>, List<V>> getMultiFetcher() {
      return FetchingMap.this.getMultiFetcher();
    }

    @Override
    public PeekableMap<K, V> getFetchingMap() {
      return FetchingMap.this;
    }

    @Override
    public ConcurrentMap<K, Future<V>> getBackingMap() {
      return FetchingMap.this.mConcurrentMap;
    }

    @Override
    public Future<V> createFutureMapElement(K pKey, Future<V> pFuture) {
      return FetchingMap.this.createFetchingValue(pKey, pFuture);
    }

    /**
     * A failure the handler cannot resolve is thrown to the multi-get caller without evicting the
     * entry, unlike the single-key get.
     */
    @Override
    public V getValueFromExisting(K pKey, Future<V> pElement) {
      try {
        return pElement.get();
      } catch (CancellationException e) {
        throw new RuntimeException(e);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      } catch (ExecutionException e) {
        try {
          return FetchingMap.this.handleExecutionException(pKey, e);
        } catch (ExecutionException ee) {
          throw wrapOrUnwrapToRuntimeException(ee);
        }
      }
    }

    @Override
    public void hit(K pKey) {
      FetchingMap.this.hit(pKey);
    }

    @Override
    public void miss(K pKey) {
      FetchingMap.this.miss(pKey);
    }

    @Override
    public boolean isCancelOnTimeout() {
      return FetchingMap.this.isCancelOnTimeout();
    }
  }

  /**
   * Get a function that extracts the value from a {@link Future}.
   * 
   * @param <V> the value type
   * @return a function that extracts the value from the future
   */
  public static <V> Function<Future<V>, V> getValueExtractor() {
    return new Function<Future<V>, V>() {
      @Override
      public V apply(Future<V> pFuture) {
        try {
          return pFuture.get();
        } catch (CancellationException e) {
          throw new RuntimeException(e);
        } catch (InterruptedException e) {
          throw new RuntimeException(e);
        } catch (ExecutionException e) {
          throw wrapOrUnwrapToRuntimeException(e);
        }
      }
    };
  }
  final ConcurrentMap<K, Future<V>> mConcurrentMap;
  final Function<K, V> mFetcher;
  final DelegatingConcurrentMap<K, Future<V>> mPredicatedMapToReplace;
  private boolean   mRemoveKeysForNullFetchedValues;
  private boolean   mUpdateEntryOnFetch;
  private Function<List<K>, List<V>> mMultiFetcher;
  private BiFunction<K, ConcurrentMap<K, Future<V>>, Future<V>> mPeeker;
  private final Callback<K> mHitCallback;
  private final Callback<K> mMissCallback;
  private final BiPredicate<K, V> mShouldCachePredicate;
  private boolean mCancelOnTimeout;

  /**
   * Map used when replacing fetched values that drops values rejected by the should-cache predicate.
   */
  public class PredicatedMapToReplace extends DelegatingConcurrentMap<K, Future<V>>{

    public PredicatedMapToReplace(ConcurrentMap<K, Future<V>> pConcurrentMap) {
      super(pConcurrentMap);
    }
    
    @Override
    public boolean replace(K pKey,
      Future<V> pOldValue,
      Future<V> pNewValue) {
      // to save a line we'll modify pNewValue and then let super.replace do the work of replacing the old value
      try{
        // The predicate is tested on the resolved value. pNewValue is expected to be a completed
        // StaticFuture, so this get does not block.
        if(pNewValue!=null){
          if(!mShouldCachePredicate.test(pKey, pNewValue.get())){
            //If we shouldn't cache the value, don't put it in.
            //Clean up the mapping by removing the old value.
            getConcurrentDelegate().remove(pKey,pOldValue);
            return false;
          }
        }       
      }catch (CancellationException e) {
        //On cancellation, remove the new value from the cache.
        getConcurrentDelegate().remove(pKey,pNewValue);
        throw new RuntimeException(e);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      } catch (ExecutionException e) {
        try {
          // A handler-supplied value goes through to super.replace without being tested against
          // the should-cache predicate.
          @SuppressWarnings("deprecation") V value = handleExecutionException(pKey, e);
          pNewValue = new StaticFuture<V>(value);

        } catch (ExecutionException ee) {
          // On an unhandled failure, remove the new value from the cache.
          getConcurrentDelegate().remove(pKey,pNewValue);
          throw wrapOrUnwrapToRuntimeException(e);
        }
      }
      return super.replace(pKey, pOldValue, pNewValue);
    }
  }  
  
  /**
   * Builder to create familiar of {@link FetchingMap}
   * 
   * @param <K> the key type
   * @param <V> the value type
   * @param <B> the builder type
   */
  public static class AbstractBuilder<K, V, B extends AbstractBuilder<K, V, B>>
    implements FetchingBuildable<K, V, B, ConcurrentMap<K, Future<V>>, Future<V>> {
    protected Function<K, V>   mFetcher;
    protected ConcurrentMap<K, Future<V>>   mBackingMap;
    protected boolean          mUpdateEntryOnFetch;
    protected Function<List<K>, List<V>> mMultiFetcher;
    protected BiFunction<K, ConcurrentMap<K, Future<V>>, Future<V>> mPeeker;
    protected Callback<K> mHitCallback;
    protected Callback<K> mMissCallback;
    protected BiPredicate<K, V> mShouldCachePredicate;
    protected boolean          mRemoveKeysForNullFetchedValues;

    /**
     * Set the fetcher to use.
     */
    @Override
    public B fetcher(Function<K, V> pFetcher) {
      mFetcher = pFetcher;
      return (B) this;
    }

    /**
     * Set the map to back the {@link FetchingMap}
     */
    @Override
    public B backingMap(ConcurrentMap<K, Future<V>> pBackingMap) {
      mBackingMap = pBackingMap;
      return (B) this;
    }

    /**
     * Set the flag to condition updating the entry on fetch
     */
    @Override
    public B updateEntryOnFetch(boolean pUpdateEntryOnFetch) {
      mUpdateEntryOnFetch = pUpdateEntryOnFetch;
      return (B) this;
    }

    /**
     * Set the multi fetcher
     */
    @Override
    public B multiFetcher(Function<List<K>, List<V>> pMultiFetcher) {
      mMultiFetcher = pMultiFetcher;
      return (B) this;
    }

    /**
     * Set the peeker
     */
    @Override
    public B peeker(BiFunction<K, ConcurrentMap<K, Future<V>>, Future<V>> pPeeker) {
      mPeeker = pPeeker;
      return (B) this;
    }

    /**
     * Set the callback triggered on a cache hit
     */
    @Override
    public B hitCallback(Callback<K> pHitCallback) {
      mHitCallback = pHitCallback;
      return (B) this;
    }

    /**
     * Set the callback triggered on a cache miss
     */
    @Override
    public B missCallback(Callback<K> pMissCallback) {
      mMissCallback = pMissCallback;
      return (B) this;
    }

    /**
     * Set the predicate used to determine if fetched values should be cached
     */
    @Override
    public B shouldCachePredicate(BiPredicate<K, V> pShouldCachePredicate) {
      mShouldCachePredicate = pShouldCachePredicate;
      return (B) this;
    }

    @Override
    public B removeKeysForNullFetchedValues(boolean pRemoveKeysForNullFetchedValues) {
      mRemoveKeysForNullFetchedValues = pRemoveKeysForNullFetchedValues;
      return (B) this;
    }

    /**
     * Build the instance
     */
    public FetchingMap<K, V> build() {
      // A null fetcher is allowed: the map then only serves stored values and reports misses as
      // null. A null backing map is rejected here.
      if (null == mBackingMap) {
        throw new IllegalArgumentException("backingMap is null");
      }

      return new FetchingMap<K, V>(this);
    }
  }

  /**
   * Simple implementation of the builder for {@link FetchingMap}
   * 
   * @param <K> the key type
   * @param <V> the value type
   */
  public static class Builder<K, V>
    extends AbstractBuilder<K, V, Builder<K, V>> implements Buildable<FetchingMap<K, V>> {
  }

  /**
   * Buildable interface for {@link FetchingMap}
   * 
   * @param <K> the key type
   * @param <V> the value type
   * @param <B> the builder type
   */
  public interface FetchingBuildable<K, V, B, M extends Map<K, MV>, MV> {
    /**
     * Set the fetcher to use.
     */
    B fetcher(Function<K, V> pFetcher);

    /**
     * Set the map to back the FetchingMap
     */
    B backingMap(M pBackingMap);

    /**
     * Set the flag to condition updating the entry on fetch
     */
    B updateEntryOnFetch(boolean pUpdateEntryOnFetch);

    /**
     * Set the multi fetcher
     */
    B multiFetcher(Function<List<K>, List<V>> pMultiFetcher);

    /**
     * Set the peeker
     */
    B peeker(BiFunction<K, M, MV> pPeeker);

    /**
     * Set the callback to be triggered on cache hit
     */
    B hitCallback(Callback<K> pHitCallback);

    /**
     * Set the callback to be triggered on cache miss
     */
    B missCallback(Callback<K> pMissCallback);

    /**
     * Set the predicate used to determine if fetched values should be cached
     */
    B shouldCachePredicate(BiPredicate<K, V> pShouldCachePredicate);

    /**
     * Set the flag used to condition keys being removed for values that are null
     */
    B removeKeysForNullFetchedValues(boolean pRemoveKeysForNullFetchedValues);
  }
}
