package atg.service.lockmanager;

/**
 * Thrown when a lock is not acquired within the time given.
 */
public class TimeExceededException
  extends LockManagerException
{
  /**
   * It is a LockManagerException, so callers catching that also catch timeouts.
   */
  public TimeExceededException(String pMessage)
  {
    super(pMessage);
  }
}
