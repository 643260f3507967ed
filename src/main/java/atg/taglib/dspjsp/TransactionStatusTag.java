package atg.taglib.dspjsp;

/**
 * Publishes a TransactionResult whose status property tells the state of
 * the thread's transaction (a javax.transaction.Status value). Success is
 * true when a UserTransaction was found to ask.
 */
public class TransactionStatusTag extends TransactionTag
{
  protected TransactionResult createAndInitResult()
  {
    TransactionResult result = new TransactionResult();
    // No transaction step is carried out here. Success only means a UserTransaction was found to
    // ask.
    result.setSuccess(result.getUserTransaction() != null);
    return result;
  }
}
