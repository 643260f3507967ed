package atg.taglib.dspjsp;

import javax.transaction.UserTransaction;

/**
 * Marks the thread's transaction so that it can only roll back. The
 * TransactionResult says whether that worked.
 */
public class SetTransactionRollbackOnlyTag extends TransactionTag
{
  protected TransactionResult createAndInitResult()
  {
    TransactionResult result = new TransactionResult();
    UserTransaction ut = result.getUserTransaction();
    // Without a UserTransaction the result stays as it was created, with no success or exception
    // set.
    if (ut != null) {
      try {
        ut.setRollbackOnly();
        result.setSuccess(true);
      }
      catch (Exception e) {
        result.setSuccess(false);
        result.setException(e);
      }
    }
    return result;
  }
}
