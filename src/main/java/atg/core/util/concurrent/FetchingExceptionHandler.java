package atg.core.util.concurrent;

import java.util.concurrent.ExecutionException;

/**
 * Decides what a fetching map returns when fetching a key's value
 * failed: a value to use instead, or an exception.
 */
public interface FetchingExceptionHandler<K, V>
{
  /**
   * Called when the fetch of the key threw a checked exception.
   * @return the value to return for the key
   * @exception ExecutionException to fail the get
   */
  public V handleExecutionException(K pKey, ExecutionException pException)
    throws ExecutionException;

  /**
   * Called when the fetch of the key threw a runtime exception.
   * @return the value to return for the key
   */
  public V handleRuntimeException(K pKey, RuntimeException pException);
}
