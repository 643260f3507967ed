package atg.nucleus;

/**
 * Thrown when a file of the config path cannot be found or read.
 */
public class ConfigPathFileException extends Exception {
  static final long serialVersionUID = 1L;

  public ConfigPathFileException(String pMessage) {
    super(pMessage);
  }

  /**
   * Keeps the IOException of a failed read as the cause.
   */
  public ConfigPathFileException(String pMessage, Throwable pRootCause) {
    super(pMessage, pRootCause);
  }
}
