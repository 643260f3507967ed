package atg.dtm;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * This class Wraps the Transaction interface.  The TransactionManagerWrapper creates these
 * objects when getTransaction is called on it.
 **/
class
StaticTransactionWrapper
  extends TransactionWrapper
{
  /**
   * Create a new transactionWrapper using the tm and transaction passed in
   **/
  public
  StaticTransactionWrapper (TransactionManagerWrapper pTransactionManager, Transaction pWrappedTransaction)
  {
    super (pTransactionManager, pWrappedTransaction);
  } // StaticTransactionWrapper

  /**
   * commit this transaction.
   **/
  public void
  commit ()
      throws RollbackException, HeuristicMixedException, HeuristicRollbackException,
         SecurityException, SystemException
  {
    // The cast holds as long as only StaticTransactionManagerWrapper creates these wrappers, as
    // its getTransaction and suspend do.
    StaticTransactionManagerWrapper mgr = (StaticTransactionManagerWrapper) getTransactionManager ();
    if (!mgr.getUseManagerMethods ())
    {
      super.commit ();
    }
    else
    {
      // Committing through the manager only works on the transaction bound to the calling thread,
      // so that transaction is checked first.
      Transaction t = mgr.getTransactionManager ().getTransaction ();
      // With no current transaction or a different one, the error is logged and the commit falls
      // back to the wrapped transaction itself; that path returns before the debug log below.
      if (t == null || !mWrappedTransaction.equals (t))
      {
        if (mgr.isLoggingError ())
          mgr.logError ("Error - calling commit on Transaction when it is not the current Transaction");
        super.commit ();
        return;
      } // if we need to call super

      // not calling super, so we have commit to call directly
      mgr.commit ();
    } // if we need to call super

    if (mgr.isLoggingDebug ())
      mgr.logDebug ("Committed " + this + " for thread " + Thread.currentThread());
  } // commit

  /**
   * rollback this transaction.
   **/
  public void
  rollback ()
      throws IllegalStateException, SystemException
  {
    StaticTransactionManagerWrapper mgr = (StaticTransactionManagerWrapper) getTransactionManager ();

    if (!mgr.getUseManagerMethods ())
    {
      super.rollback ();
    }
    else
    {
      // Same check as in commit: the manager's rollback acts only on the transaction bound to this
      // thread.
      Transaction t = mgr.getTransactionManager ().getTransaction ();
      if (t == null || !mWrappedTransaction.equals (t))
      {
        if (mgr.isLoggingError ())
          mgr.logError ("Error - calling rollback on Transaction when it is not the current Transaction");
        // The fallback rolls back the wrapped transaction directly and returns early, skipping the
        // debug message below.
        super.rollback ();
        return;
      } // if we need to call super

      // not calling super, so we have to call rollback directly
      mgr.rollback ();
    } // if we can call the manager

    // log action
    if (mTransactionManager.isLoggingDebug ())
      mTransactionManager.logDebug ("Rolled back " + this + " for thread " + Thread.currentThread());
  } // rollback
} // class: StaticTransactionWrapper
