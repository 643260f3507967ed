package atg.service.codegenerator;

/**
 * Thrown when a wrapper class cannot be generated.
 */
public class WrapperClassGeneratorException extends Exception {

  /**
   * Fixed id so the serialized form of this exception stays the same when the class is recompiled.
   */
  private static final long serialVersionUID = 1L;

  /** @param pMessage the message */
  public WrapperClassGeneratorException(String pMessage) {
    super(pMessage);
  }

  /** @param pCause the underlying exception */
  public WrapperClassGeneratorException(Throwable pCause) {
    // The message becomes the cause's toString.
    super(pCause);
  }

  /**
   * @param pMessage the message
   * @param pCause the underlying exception
   */
  public WrapperClassGeneratorException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
