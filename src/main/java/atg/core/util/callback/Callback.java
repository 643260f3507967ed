package atg.core.util.callback;

/**
 * A callback taking one argument.
 */
public interface Callback<T>
{
  /**
   * Receives the one argument; no result is returned to the caller.
   */
  public void handleCallback(T pArg);
}
