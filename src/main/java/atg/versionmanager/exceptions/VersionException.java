package atg.versionmanager.exceptions;

/**
 * Thrown when a version manager operation fails.
 */
public class VersionException extends Exception {

  public VersionException(String pMessage) {
    super(pMessage);
  }

  /**
   * Per Throwable, the message becomes the cause's toString, or null for a null cause.
   */
  public VersionException(Throwable pCause) {
    super(pCause);
  }

  public VersionException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
