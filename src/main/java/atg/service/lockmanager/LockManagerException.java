package atg.service.lockmanager;

/**
 * Thrown when a lock cannot be released or converted as asked.
 */
public class LockManagerException
  extends Exception
{
  public LockManagerException() {}

  /**
   * This message is what LockReleaser logs when a release fails.
   */
  public LockManagerException(String pMessage)
  {
    super(pMessage);
  }
}
