package atg.versionmanager.exceptions;

/**
 * Thrown unchecked when a version manager operation fails.
 */
public class VersionRuntimeException extends RuntimeException {

  public VersionRuntimeException(String pMessage) {
    super(pMessage);
  }

  /**
   * Per Throwable, the message is the cause's toString, or null when the cause is null.
   */
  public VersionRuntimeException(Throwable pCause) {
    super(pCause);
  }

  public VersionRuntimeException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
