package atg.taglib.dspjsp;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TryCatchFinally;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * Runs its body in a transaction: if the thread has none at the start tag,
 * one is begun, and it is committed after the body, or rolled back if the
 * body threw or marked it rollback-only. A transaction already running is
 * used as it is and left alone. The TransactionResult, published under var
 * at the start tag, says at the end whether the commit succeeded, and
 * its status is that of the transaction after the tag.
 */
public class DemarcateTransactionTag extends TransactionTag implements TryCatchFinally
{
  TransactionResult mResult;
  boolean mBegan;

  /** The transaction is begun at the start tag, so nothing is left for the end. */
  protected TransactionResult createAndInitResult()
  {
    // This returns the result made at the start tag.
    return mResult;
  }

  public int doStartTag() throws JspException
  {
    mResult = new TransactionResult();
    mBegan = false;
    UserTransaction ut = mResult.getUserTransaction();
    if (ut != null) {
      try {
        // A transaction begins only when the thread has none. A running one is joined and never
        // ended here.
        if (ut.getStatus() == Status.STATUS_NO_TRANSACTION) {
          ut.begin();
          mBegan = true;
        }
        // Success is true also when an existing transaction is joined.
        mResult.setSuccess(true);
      }
      catch (Exception e) {
        mResult.setSuccess(false);
        mResult.setException(e);
      }
    }
    // The status is recorded before the body runs. doFinally records it again.
    mResult.updateStatus();
    if (getVar() != null)
      pageContext.setAttribute(getVar(), mResult, getIntScope());
    return EVAL_BODY_INCLUDE;
  }

  public int doEndTag() throws JspException
  {
    return EVAL_PAGE;
  }

  /** The body threw: a transaction begun here may only roll back. */
  public void doCatch(Throwable pThrowable) throws Throwable
  {
    if (mResult != null) {
      mResult.setSuccess(false);
      mResult.setException(pThrowable);
      // Only a transaction begun here is marked rollback-only. An outer one is left alone.
      if (mBegan)
        mResult.getUserTransaction().setRollbackOnly();
    }
    // Rethrown so the container still sees the body's exception.
    throw pThrowable;
  }

  /** Ends a transaction begun here: commit, or roll back if marked so. */
  public void doFinally()
  {
    if (mResult == null || !mBegan)
      return;
    UserTransaction ut = mResult.getUserTransaction();
    // Cleared before commit or rollback, so a repeated doFinally does not end the transaction
    // twice.
    mBegan = false;
    try {
      if (ut.getStatus() == Status.STATUS_MARKED_ROLLBACK) {
        ut.rollback();
        // A rollback counts as failure even though no exception is recorded.
        mResult.setSuccess(false);
      }
      else
        ut.commit();
    }
    catch (Exception e) {
      mResult.setSuccess(false);
      mResult.setException(e);
    }
    mResult.updateStatus();
  }

  public void release()
  {
    super.release();
    mResult = null;
    mBegan = false;
  }
}
