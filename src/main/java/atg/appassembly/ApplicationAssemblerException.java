package atg.appassembly;

/**
 * An error that stops the assembly of an ear; it may carry the exception that caused it.
 */
public class ApplicationAssemblerException extends Exception {

  public ApplicationAssemblerException(String pMessage) {
    super(pMessage);
  }

  public ApplicationAssemblerException(String pMessage, Throwable pSourceException) {
    super(pMessage, pSourceException);
  }

  public ApplicationAssemblerException(Throwable pSourceException) {
    super(pSourceException);
  }

  /** Returns the exception that caused this one, or null. */
  public Throwable getSourceException() {
    // Same as getCause, so a cause given to either constructor that takes one comes back here.
    return getCause();
  }
}
