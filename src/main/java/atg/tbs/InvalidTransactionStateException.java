package atg.tbs;

/**
 * Thrown when a transaction is used in a state that does not allow the
 * operation, such as updating a block of a transaction that is already
 * prepared, or committing a transaction that was rolled back.
 */
public class InvalidTransactionStateException
  extends TBSException
{
  /**
   * The message is passed unchanged to TBSException, with no cause.
   */
  public InvalidTransactionStateException(String pMessage) {
    super(pMessage);
  }
}
