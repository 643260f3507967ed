package atg.core.util.concurrent;

import atg.core.util.PeekableMap;
import atg.core.util.function.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Class for offloading multi-get
 */
class MultiGetter<K, V, MV> {
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/core/util/concurrent/MultiGetter.java#2 $$Change: 878943 $";

  public static interface MultiFetchAdapter<K, V, MV> {

    Function<List<K>, List<V>> getMultiFetcher();

    PeekableMap<K, V> getFetchingMap();

    ConcurrentMap<K, MV> getBackingMap();

    Future<V> createFutureMapElement(K pKey, Future<V> pMultiFuture);

    V getValueFromExisting(K pKey, MV pElement);

    void hit(K pKey);

    void miss(K pKey);

    boolean isCancelOnTimeout();
  }

  public List<V> get(List<K> pKeys, MultiFetchAdapter<K, V, MV> pMultiFetchAdapter, long pTimeout)
    throws TimeoutException {
    int lenTotal = pKeys.size();

    List<V> results = new ArrayList<V>(lenTotal);

    final Function<List<K>, List<V>> multiFetcher = pMultiFetchAdapter.getMultiFetcher();
    PeekableMap<K, V> outerMap = pMultiFetchAdapter.getFetchingMap();
    ConcurrentMap<K, MV> innerMap = pMultiFetchAdapter.getBackingMap();

    // Without a multi-fetcher every key is loaded one at a time through the map's own get.
    if (multiFetcher == null) {
      // default to the map's get, it will call hit/miss itself and handle caching semantics.
      for (K key : pKeys) {
        results.add(outerMap.get(key));
      }
      return results;
    }

    // just init to nulls to expected size so we can set into specific values
    for (int i = 0; i < lenTotal; i++) {
      results.add(null);
    }

    final List<K> keysToFetch = new ArrayList<K>(lenTotal);
    // track index original index to set at correct position in result list
    final int[] keysToFetchToOriginalIndex = new int[lenTotal];
    // fetched task in which we will update in place
    FutureTask<List<V>> multiTask = new FutureTask(new Callable() {
      // keysToFetch is read only when the task runs, after the loop below has filled it, so every
      // ElementFuture index points into the finished list.
      public List<V> call() throws Exception {
        return multiFetcher.apply(keysToFetch);
      }
    });

    // keep around the ElementFutures, for potential cancellation purposes
    final List<Future<V>> newFutures = new ArrayList<Future<V>>();

    // check map start new fetches for each entry not already in fetch
    for (int i = 0; i < lenTotal; i++) {
      K key = pKeys.get(i);

      MV existing = innerMap.get(key);
      if (existing != null) {
        // this approach handles actual value or expired cases
        results.set(i, pMultiFetchAdapter.getValueFromExisting(key, existing));
      }

      // A null here means the key was absent, expired, or cached as null. All three cases are
      // fetched.
      if (results.get(i) == null) {
        Future<V> newFuture = pMultiFetchAdapter.createFutureMapElement(
            key, new ElementFuture(keysToFetch.size(), key, multiTask));

        MV castNewFuture = (MV)newFuture; // the adapter creates elements of the backing map's value type

        existing = innerMap.putIfAbsent(key, castNewFuture);

        if (existing != null) {
          // key already in the process of being fetched by another caller. Wait for it.
          results.set(i, pMultiFetchAdapter.getValueFromExisting(key, existing));
          pMultiFetchAdapter.hit(key);
          continue;
        }

        // Example: keys [a,b,c] with only b cached gives keysToFetch [a,c] and index map [0,2].
        keysToFetchToOriginalIndex[keysToFetch.size()] = i;
        keysToFetch.add(key);
        newFutures.add(newFuture);
        pMultiFetchAdapter.miss(key);
      }
    }

    if (!keysToFetch.isEmpty()) {
      final int lenToFetch = keysToFetch.size();

      // do the fetch for all keysToFetch
      multiTask.run();

      List<V> fetched = null;
      try {
        if (pTimeout == -1) {
          // join
          fetched = multiTask.get();
        } else {
          fetched = multiTask.get(pTimeout, TimeUnit.MILLISECONDS);
        }
      // on failure, remove the new entries so that a later get can fetch them again
      } catch (InterruptedException e) {
        for (int i = 0; i < keysToFetch.size(); i++) {
          innerMap.remove(keysToFetch.get(i), newFutures.get(i));
        }
        throw new RuntimeException(e);
      } catch (TimeoutException e) {
        if (pMultiFetchAdapter.isCancelOnTimeout()) {
          // don't wait further, remove the new entries and cancel the load

          for (int i = 0; i < keysToFetch.size(); i++) {
            innerMap.remove(keysToFetch.get(i), newFutures.get(i));
          }

          multiTask.cancel(true);
        }
        throw e;
      } catch (ExecutionException e) {
        // On a failed fetch, each installed entry is removed by reference, so only this call's own
        // futures are cleared.
        for (int i = 0; i < keysToFetch.size(); i++) {
          innerMap.remove(keysToFetch.get(i), newFutures.get(i));
        }
        throw new RuntimeException(e);
      }


      // If fetched is null, the entries are removed and no exception is thrown here. The fill loop
      // below then fails with a NullPointerException.
      if (fetched == null || lenToFetch != fetched.size()) {
        for (int i = 0; i < keysToFetch.size(); i++) {
          innerMap.remove(keysToFetch.get(i), newFutures.get(i));
        }
        if (fetched != null)
          throw new RuntimeException(
            "Multifetcher " + multiFetcher + " failed to return the expected number of values for keys: " + keysToFetch
            + "("+ fetched.size() + " != " + lenToFetch + ")");
      }

      // update each future and set entries to actual value for newly fetched.
      for (int i = 0; i < lenToFetch; i++) {
        results.set(keysToFetchToOriginalIndex[i], fetched.get(i));
        try {
          // Waits on each element's future so the entry has published or dropped its value before
          // this method returns.
          newFutures.get(i).get();
        } catch (InterruptedException e) {
          // ignored, the result was already taken from fetched
        } catch (ExecutionException e) {
          // ignored, the result was already taken from fetched
        }
      }
    }

    return results;
  }

  /**
   * Future for a single element of a multi-get.
   */
  static class ElementFuture<K, V> implements Future<V> {
    final int mIndex;
    final K mKey;
    final Future<List<V>> mFutures;

    public ElementFuture(int pIndex, K pKey, Future<List<V>> pFutures) {
      mIndex = pIndex;
      mKey = pKey;
      mFutures = pFutures;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
      List<V> results = mFutures.get();
      // mIndex is the position in the shared batch list, not in the caller's key list.
      return results.get(mIndex);
    }

    @Override
    public boolean cancel(boolean pMayInterrupt) {
      // Cancelling one element cancels the whole batch for every key in it.
      return mFutures.cancel(pMayInterrupt);
    }

    @Override
    public boolean isCancelled() {
      return mFutures.isCancelled();
    }

    @Override
    public boolean isDone() {
      return mFutures.isDone();
    }

    @Override
    public V get(long pTime, TimeUnit pTimeUnit) throws InterruptedException, ExecutionException, TimeoutException {
      List<V> results = mFutures.get(pTime, pTimeUnit);
      return results.get(mIndex);
    }

    public void run() {
      // the shared multi-fetch task does the work
      throw new UnsupportedOperationException();
    }
  }

}
