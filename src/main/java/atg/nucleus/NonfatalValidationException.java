package atg.nucleus;

/**
 * A validation failure that only warrants a warning: the service stays in
 * use.
 */
public class NonfatalValidationException extends ValidationException {
  /**
   * Adds nothing to ValidationException; the type alone marks the failure as a warning.
   */
  public NonfatalValidationException(String pMessage) {
    super(pMessage);
  }

  public NonfatalValidationException(String pMessage, Throwable pRootCause) {
    super(pMessage, pRootCause);
  }
}
