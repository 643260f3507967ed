package atg.userdirectory;

/**
 * Thrown when a change to a user directory fails or is not allowed.
 */
public class DirectoryModificationException extends Exception
{
  public DirectoryModificationException() {
    super();
  }

  public DirectoryModificationException(String pMessage) {
    super(pMessage);
  }

  public DirectoryModificationException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }

  /**
   * Wraps a lower-level failure; as with Exception(Throwable), the message comes from the cause.
   */
  public DirectoryModificationException(Throwable pCause) {
    super(pCause);
  }
}
