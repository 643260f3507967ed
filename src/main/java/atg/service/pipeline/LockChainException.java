package atg.service.pipeline;

/**
 * Thrown when a chain is changed without being locked by the thread, or cannot be locked in time.
 */
public class LockChainException
  extends Exception
{
  /**
   * The message is the only detail carried; there is no cause.
   */
  public LockChainException(String pMessage)
  {
    super(pMessage);
  }
}
