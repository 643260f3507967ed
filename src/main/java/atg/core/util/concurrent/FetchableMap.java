package atg.core.util.concurrent;

import atg.core.util.PeekableMap;
import atg.core.util.function.Function;

import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * A map that fetches the value of a key it does not hold, through its
 * fetcher, when the key is asked for.
 */
public interface FetchableMap<K, V> extends PeekableMap<K, V>
{
  /** Returns the function that fetches one key's value. */
  public Function<K, V> getFetcher();

  /** Returns the function that fetches several keys' values, or null. */
  public Function<List<K>, List<V>> getMultiFetcher();

  /** Sets whether the entry is stored again once its fetch completes. */
  public void setUpdateEntryOnFetch(boolean pUpdateEntryOnFetch);

  /** Sets whether a fetch is cancelled when a get times out waiting for it. */
  public void setCancelOnTimeout(boolean pCancelOnTimeout);

  /**
   * Returns the value of the key, fetching it if needed, waiting at
   * most pTimeout milliseconds (-1: no limit).
   */
  public V get(Object pKey, long pTimeout) throws TimeoutException;

  /** As get(Object, long), without counting as an access. */
  public V peek(Object pKey, long pTimeout) throws TimeoutException;

  /** Returns the values of the keys, in order, fetching the missing ones. */
  public List<V> get(List<K> pKeys);

  /** As get(List), waiting at most pTimeout milliseconds. */
  public List<V> get(List<K> pKeys, long pTimeout) throws TimeoutException;
}
