package atg.taglib.dspjsp;

import atg.servlet.ServletUtil;

import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * The result the transaction tags publish: whether the transaction step
 * succeeded, the exception if it failed, and the UserTransaction of the
 * application, looked up when the result is made.
 */
public class TransactionResult
{
  UserTransaction mUserTransaction;
  boolean mSuccess;
  Throwable mException;

  /** Makes a result over the application's UserTransaction. */
  public TransactionResult()
  {
    // The UserTransaction is looked up once, when the result is made. It may be null.
    mUserTransaction = ServletUtil.getUserTransaction();
  }

  /** The application's UserTransaction, or null if none was found. */
  public UserTransaction getUserTransaction() { return mUserTransaction; }

  /** True if the transaction step succeeded. */
  public boolean isSuccess() { return mSuccess; }
  public void setSuccess(boolean pSuccess) { mSuccess = pSuccess; }

  /** The exception that made the step fail, or null. */
  public Throwable getException() { return mException; }
  public void setException(Throwable pException) { mException = pException; }

  int mStatus = Status.STATUS_UNKNOWN;

  /**
   * The javax.transaction.Status of the thread's transaction when the tag
   * ran (see updateStatus); STATUS_UNKNOWN if there is no UserTransaction
   * or it could not tell.
   */
  public int getStatus() { return mStatus; }

  /** Records the present status of the thread's transaction. */
  public void updateStatus()
  {
    // The status is reset first, so a repeated call that fails cannot keep an older status.
    mStatus = Status.STATUS_UNKNOWN;
    if (mUserTransaction != null) {
      try {
        // On a SystemException the status stays STATUS_UNKNOWN.
        mStatus = mUserTransaction.getStatus();
      }
      catch (SystemException exc) {
        // stays unknown
      }
    }
  }

  public String toString()
  {
    // The exception part appears only when one was recorded.
    return "TransactionResult[success=" + mSuccess +
      (mException == null ? "" : ", exception=" + mException) + "]";
  }
}
