package atg.service.response.output;

/**
 * Thrown when an OutputCustomizer cannot turn an object into its output
 * format, or cannot write that output to a response.
 */
public class OutputException extends Exception {

  /** Serialization version */
  private static final long serialVersionUID = 1L;

  /**
   * Creates an exception with a message.
   * @param pMessage the message
   */
  public OutputException(String pMessage) {
    super(pMessage);
  }

  /**
   * Creates an exception that wraps its cause.
   * @param pCause the underlying exception
   */
  public OutputException(Throwable pCause) {
    // The message is the cause's toString, as Exception(Throwable) sets it, or null when the cause
    // is null.
    super(pCause);
  }

  /**
   * Creates an exception with a message and a cause.
   * @param pMessage the message
   * @param pCause the underlying exception
   */
  public OutputException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
