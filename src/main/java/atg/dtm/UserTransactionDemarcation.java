package atg.dtm;

import atg.servlet.ServletUtil;

import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * Marks off an area of code that must run in a transaction, through the
 * UserTransaction of the application (ServletUtil.getUserTransaction).
 * begin joins the current transaction or begins one; end commits a
 * transaction that begin began, or rolls it back if it is marked
 * rollback-only or a rollback is asked.
 */
public class UserTransactionDemarcation
{
  UserTransaction mUserTransaction;
  boolean mTransactionCreated;
  boolean mBegun;

  //-------------------------------------
  public UserTransactionDemarcation()
  {
  }

  /**
   * Returns the UserTransaction used, found by begin.
   */
  public UserTransaction getUserTransaction()
  {
    // Looked up on first use and kept for this instance.
    if (mUserTransaction == null)
      mUserTransaction = ServletUtil.getUserTransaction();
    return mUserTransaction;
  }

  /** Returns true if begin began a new transaction */
  public boolean isTransactionCreated()
  {
    return mTransactionCreated;
  }

  //-------------------------------------
  /**
   * Joins the current transaction, or begins one if there is none.
   */
  public void begin()
    throws TransactionDemarcationException
  {
    // An instance marks off one area at a time; end must come before begin again.
    if (mBegun)
      throw new TransactionDemarcationException(Constants.TRANSACTION_DEMARCATION_ALREADY_BEGUN);
    UserTransaction ut = getUserTransaction();
    if (ut == null)
      throw new TransactionDemarcationException(Constants.NO_TRANSACTION_MANAGER_FOR_USER_TRANSACTION);
    try {
      int status = ut.getStatus();
      // An active or rollback-only transaction is joined. Any other status, such as no
      // transaction, begins a new one.
      mTransactionCreated = !(status == Status.STATUS_ACTIVE || status == Status.STATUS_MARKED_ROLLBACK);
      if (mTransactionCreated) ut.begin();
    }
    catch (Exception exc) {
      // mBegun stays false on failure, so a later end() does nothing.
      mTransactionCreated = false;
      throw new TransactionDemarcationException(exc);
    }
    mBegun = true;
  }

  //-------------------------------------
  /**
   * Ends the area without asking for a rollback.
   */
  public void end()
    throws TransactionDemarcationException
  {
    end(false);
  }

  /**
   * Ends the area: a transaction begin began is committed, or rolled back if
   * pRollback or it is marked rollback-only; a joined transaction is marked
   * rollback-only if pRollback.
   */
  public void end(boolean pRollback)
    throws TransactionDemarcationException
  {
    // Without a successful begin this does nothing, so end can sit in a finally block.
    if (!mBegun) return;
    // Cleared before the work, so a failing commit or rollback is not attempted again by a second
    // end.
    mBegun = false;
    UserTransaction ut = getUserTransaction();
    try {
      int status = ut.getStatus();
      // A joined transaction is never committed or rolled back here; with pRollback it is only
      // marked rollback-only.
      if (mTransactionCreated) {
        if (pRollback || status == Status.STATUS_MARKED_ROLLBACK)
          ut.rollback();
        else if (status == Status.STATUS_ACTIVE)
          ut.commit();
      }
      else if (pRollback && status == Status.STATUS_ACTIVE)
        ut.setRollbackOnly();
    }
    catch (Exception exc) {
      throw new TransactionDemarcationException(exc);
    }
    finally {
      // Reset even on failure, so isTransactionCreated is false after every end.
      mTransactionCreated = false;
    }
  }
}
