package atg.rview;

/**
 * Thrown when a relational view definition is in error, or when a
 * relational view or its manager cannot carry out an operation.
 */
public class RelationalViewException extends Exception {

  //-------------------------------------
  /**
   * Constructs a new RelationalViewException with the given message.
   */
  public RelationalViewException(String pMessage) {
    super(pMessage);
  }

  //-------------------------------------
  /**
   * Constructs a new RelationalViewException with the given message
   * and the exception that caused it.
   */
  public RelationalViewException(String pMessage, Throwable pSourceException) {
    super(pMessage, pSourceException);
  }

  //-------------------------------------
  /**
   * Returns the exception that caused this one, or null.
   */
  public Throwable getSourceException() {
    // The exception passed to the two-argument constructor; null when the one-argument constructor
    // was used.
    return getCause();
  }
}
