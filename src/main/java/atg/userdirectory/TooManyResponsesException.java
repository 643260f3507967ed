package atg.userdirectory;

/**
 * Thrown by user directory operations.
 */
public class TooManyResponsesException extends Exception
{
  /**
   * There is no no-argument constructor, so every throw carries a message or a cause.
   */
  public TooManyResponsesException(String pMessage) {
    super(pMessage);
  }

  public TooManyResponsesException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }

  public TooManyResponsesException(Throwable pCause) {
    super(pCause);
  }
}
