package atg.dtm;

/**
 * Thrown by TransactionDemarcation and UserTransactionDemarcation when a
 * transaction cannot be begun, joined, suspended, resumed or ended as the
 * demarcation mode asks.
 */
public class TransactionDemarcationException
  extends Exception
{
  //-------------------------------------
  /**
   * Creates an exception with a message.
   */
  public TransactionDemarcationException(String pMessage)
  {
    super(pMessage);
  }

  //-------------------------------------
  /**
   * Creates an exception with a message and the exception that caused it.
   */
  public TransactionDemarcationException(String pMessage, Throwable pSourceException)
  {
    super(pMessage, pSourceException);
  }

  //-------------------------------------
  /**
   * Creates an exception for the exception that caused it.
   */
  public TransactionDemarcationException(Throwable pSourceException)
  {
    // The message is the cause's toString, and it is null when the cause is null.
    super(pSourceException == null ? null : pSourceException.toString(), pSourceException);
  }

  //-------------------------------------
  /**
   * Returns the exception that caused this one, or null.
   */
  public Throwable getSourceException()
  {
    // This is the same as getCause; it is kept under the older name.
    return getCause();
  }
}
