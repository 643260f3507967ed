package atg.security;

/**
 * Unchecked carrier of a SecurityException, for calls whose signature allows no checked security
 * exception (for example reading a property value of a secured item).
 */
public class RuntimeSecurityException extends RuntimeException {
  private final SecurityException mSecurityException;

  /**
   * @param pException the security exception being carried
   */
  public RuntimeSecurityException(SecurityException pException) {
    // A null exception gives a null message and cause. Otherwise the message is the carried
    // exception's, and the exception is kept as the cause for stack traces.
    super(pException == null ? null : pException.getMessage(), pException);
    mSecurityException = pException;
  }

  /**
   * Returns the carried security exception.
   */
  public SecurityException getSecurityException() {
    return mSecurityException;
  }
}
