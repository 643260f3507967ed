package atg.core.util.callback;

/**
 * A callback taking two arguments.
 */
public interface Callback2<T, U>
{
  /**
   * Receives both arguments in order; no result goes back to the caller.
   */
  public void handleCallback(T pArg1, U pArg2);
}
