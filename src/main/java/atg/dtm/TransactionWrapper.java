package atg.dtm;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.RollbackException;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

/**
 * This class is used internally by TransactionManagerWrapper -- use it
 * only in order to manage transactions. Applications should not create 
 * this class. <p>
 */
class TransactionWrapper
  implements Transaction
{
  //-----------------------------------
  /** 
   *  Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dtm/TransactionWrapper.java#2 $$Change: 878943 $";

  //-----------------------------------
  // PROPERTY: TransactionManager
 
  TransactionManagerWrapper mTransactionManager;

  /**
   * Retrieves the transaction manager corresponding to the TransactionWrapper.
   * @beaninfo
   *   description: The transaction manager corresponding to the TransactionWrapper.
   *
   * @return TransactionManagerWrapper the transaction manager corresponding 
   *   to the TransactionWrapper
   */
  public TransactionManagerWrapper getTransactionManager() { 
    return mTransactionManager; 
  }

  /**
   * Sets the transaction manager used by TransactionWrapper to manage transactions this
   * transaction wrapper created. This wrapper talks to the transaction manager for 
   * any operation involving the transaction, like committing it or rolling back.
   *
   * @param pTransactionManager the transaction manager used by the TransactionWrapper to 
   *   manage transactions
   */
  public void setTransactionManager(TransactionManagerWrapper pTransactionManager) { 
    // The wrapper calls this manager for counters, logging and the debug set on every commit and
    // rollback.
    mTransactionManager = pTransactionManager; 
  }

  //-----------------------------------
  // PROPERTY: WrappedTransaction

  Transaction mWrappedTransaction;

  /**
   * Retrieves the transaction this wrapper is wrapping.
   *
   * @return Transaction the transaction this wrapper is wrapping.
   */
  public Transaction getWrappedTransaction() { 
    return mWrappedTransaction; 
  }

  //-----------------------------------
  /**
   * Creates a new instance of TransactionWrapper.
   */
  public TransactionWrapper() {
  }

  /**
   * Creates a new instance of TransactionWrapper with Transaction pTransaction and 
   * TransactionManagerWrapper pTransactionManager.
   * @param pTransactionManager the transaction manager used by the TransactionWrapper to 
   *   manage transactions.
   * @param pTransaction the transaction this wrapper wraps.
   */
  public TransactionWrapper(TransactionManagerWrapper pTransactionManager,
                            Transaction pTransaction) {
    // The manager supplies the debug flags and counters; the wrapped transaction receives every
    // delegated call.
    mTransactionManager = pTransactionManager;
    mWrappedTransaction = pTransaction;
  }

  /**
   * Commits this transaction. The transaction manager is notified via the 
   * TransactionManagerWrapper.incrementTransactionCommitCount method.
   *
   * @exception RollbackException thrown to indicate that the transaction has been
   *   rolled back rather than committed.
   * @exception HeuristicMixedException thrown to indicate that a heuristic decision 
   *   was made and that some relevant updates have been committed while others have 
   *   been rolled back.
   * @exception HeuristicRollbackException thrown to indicate that a heuristic decision 
   *   was made and that some relevant updates have been rolled back.
   * @exception SecurityException thrown to indicate that the thread is not allowed 
   *   to commit the transaction.
   * @exception SystemException thrown to indicate that the transaction manager 
   *   encountered an unexpected error condition.
   */
  public void commit() 
  throws RollbackException,
         HeuristicMixedException,
         HeuristicRollbackException,
         java.lang.SecurityException,
         SystemException {

    // The entry for the thread's current transaction is removed before the commit is attempted, so
    // it is removed even if the commit throws.
    if (mTransactionManager.getDebugTransactions()) {
      mTransactionManager.mDebuggedTransactions.remove(mTransactionManager.getTransaction());
    }

    // If the commit throws, the commit count is not incremented and no debug message is logged.
    mWrappedTransaction.commit();

    mTransactionManager.incrementTransactionCommitCount();

    if (mTransactionManager.isLoggingDebug()) {
      mTransactionManager.logDebug("Committed "+this
                                  +" for thread "+Thread.currentThread());
    }
  }

  /**
   * Removes the specified resource manager from the transaction wrapped by this
   * transaction wrapper.
   *
   * @param pXAResource the XA resource to delist from the transaction wrapped by this 
   *   transaction wrapper
   * @param pTransactionFlags one of the valid flag values for TMSUCCESS, TMSUSPEND, 
   *   or TMFAIL.
   *
   * @exception IllegalStateException thrown if the transaction in the current thread 
   *   is not active.
   * @exception SystemException thrown to indicate that the transaction manager encountered 
   *   an unexpected error condition.
   */
  public synchronized boolean 
    delistResource(XAResource pXAResource, int pTransactionFlags)
    throws IllegalStateException, SystemException {
    // Synchronized on this wrapper, so delisting does not run at the same time as enlisting or
    // registration through the same wrapper.
    return mWrappedTransaction.delistResource(pXAResource, pTransactionFlags);
  }

  /**
   * Enlists the specified resource manager with this transaction.
   *
   * @param pXAResource the XA resource to add to the transaction wrapped by this transaction 
   *   wrapper.
   *
   * @return true if the resource is enlisted successfully, false otherwise.
   *
   * @exception RollbackException thrown to indicate that the transaction has been marked 
   *   for rollback only.
   * @exception IllegalStateException thrown to indicate that the transaction is in a state 
   *   where enlisting a resource is not allowed.
   * @exception SystemException thrown to indicate that the transaction manager encountered 
   *   an unexpected error condition.
   */
  public synchronized boolean
    enlistResource(XAResource pXAResource)
    throws RollbackException, IllegalStateException,
    SystemException {
    // A debug message is logged only when the wrapped transaction reports that the resource was
    // enlisted.
    boolean result = mWrappedTransaction.enlistResource(pXAResource);

    if (result && mTransactionManager.isLoggingDebug()) {
      mTransactionManager.logDebug("Enlisted resource "+pXAResource+" for "+this);
    }
    return result;
  }

  /**
   * Retrieves the current status of the transaction. 
   *
   * @return int the value of the corresponding Status object returned by 
   *   Transaction.getStatus.
   *
   * @exception SystemException thrown to indicate that the transaction manager encountered 
   *   an unexpected error condition.
   */
  public int getStatus() throws SystemException {
    return mWrappedTransaction.getStatus();
  }

  /**
   * Registers an object for transaction synchronization, so that it will be notified of 
   * transaction completion status. Typically only resource managers and their agents need 
   * to register for synchronization.  Synchronization objects are notified after the 
   * transaction is committed or rolled back. The duplicate registration of the same object 
   * reference is ignored.
   *  
   * @param pSynchronization the synchronization object to register with the transaction.
   *
   * @exception RollbackException thrown to indicate that the transaction has been marked 
   *   for rollback only.
   * @exception IllegalStateException thrown to indicate that the transaction is in a state 
   *   where a sychronization object cannot be registered, for example because the 
   *   transaction has not started.
   * @exception SystemException thrown to indicate that the transaction manager encountered 
   *   an unexpected error condition.
   */
  public synchronized void registerSynchronization(Synchronization
                                                   pSynchronization)
  throws RollbackException,
         IllegalStateException,
         SystemException {
    // If registration throws, the exception propagates and no debug message is logged.
    mWrappedTransaction.registerSynchronization(pSynchronization);

    if (mTransactionManager.isLoggingDebug()) {
      mTransactionManager.logDebug("Registered synchronization "+pSynchronization+" for "+this);
    }
  }

  /**
   * Causes a rollback of this transaction. The transaction manager is notified via the 
   * TransactionManagerWrapper.incrementTransactionRollbackCount method.
   *
   * @exception IllegalStateException thrown to indicate that the transaction is in a state 
   *   where a rollback cannot be attempted because the transaction has not begun.
   * @exception SystemException thrown to indicate that the transaction manager encountered 
   *   an unexpected error condition.
   */
  public void rollback() throws IllegalStateException, SystemException {
    // Removed from the debug set before the rollback is attempted, the same order as in commit.
    if (mTransactionManager.getDebugTransactions()) {
      mTransactionManager.mDebuggedTransactions.remove(mTransactionManager.getTransaction());
    }
    if (mTransactionManager.getDebugTracesForRollbacks()) {
      // The stack trace is logged before the rollback, so it shows the caller that asked for it.
      mTransactionManager.logDebug("Stack trace for rollback in thread: "+
                                  Thread.currentThread(), new Throwable());
      if (mTransactionManager.getDebugTransactions()) {
        mTransactionManager.printDebuggedTransactions();
      }
    }

    mWrappedTransaction.rollback();

    // The count goes up only after the rollback returns without an exception.
    mTransactionManager.incrementTransactionRollbackCount();

    if ( mTransactionManager.isLoggingDebug() )
      mTransactionManager.logDebug("Rolled back "+this
                                  +" for thread "+Thread.currentThread());
  }

  /**
   * Modifies the transaction to the rollback-only state--meaning that the only possible 
   * outcome of the transaction is for it to abort. To commit such a transaction will 
   * result in the system throwing an exception and rolling back the transaction.
   *
   * @exception IllegalStateException thrown to indicate that the transaction is in a state 
   *   where it cannot be marked for rollback only.
   * @exception SystemException thrown to indicate that the transaction manager encountered 
   *   an unexpected error condition.
   */
  public synchronized void setRollbackOnly() throws IllegalStateException, SystemException {
    // The debug output follows the state change. If marking fails, nothing is logged.
    mWrappedTransaction.setRollbackOnly();
    
    if (mTransactionManager.isLoggingDebug()) {
      mTransactionManager.logDebug("Marked for rollback only transaction for thread "+
                                  Thread.currentThread());
    }
    if (mTransactionManager.getDebugTracesForRollbacks()) {
      mTransactionManager.logDebug("Stack trace for setRollbackOnly in thread: "+
                                  Thread.currentThread(), new Throwable());
      if (mTransactionManager.getDebugTransactions()) {
        mTransactionManager.printDebuggedTransactions();
      }
    }
  }

  /**
   * Returns the string representation of this TransactionWrapper, by calling 
   * toString on the wrapped transaction.
   *
   * @return String the string representation of the wrapped transaction 
   *   for this wrapper.
   */
  public String toString() {
    // toString, hashCode and equals all delegate to the wrapped transaction, so a wrapper acts as
    // the same key as the transaction it wraps.
    return mWrappedTransaction.toString();
  }

  /**
   * Returns the hash code for this TransactionWrapper, by calling hashCode 
   * on the wrapped transaction.
   *
   * @return int the hash code for the wrapped transaction for this wrapper.
   */
  public int hashCode() {
    return mWrappedTransaction.hashCode();
  }

  /**
   * Compares the specified object to the wrapped transaction. If the object to which 
   * this TransactionWrapper is being compared is a TransactionWrapper, then we compare 
   * the wrapped transactions. 
   * Otherwise, it compares the object with the wrapped transaction passed in.
   *
   * @param pObject the object to compare to the wrapped transaction.
   * @return true if the wrapped transaction equals the given object (or the
   *   transaction it wraps), false otherwise.
   */
  public boolean equals(Object pObject) {
    // A wrapper argument is unwrapped first, so two wrappers around the same transaction are
    // equal.
    if (pObject instanceof TransactionWrapper) {
      pObject = ((TransactionWrapper)pObject).getWrappedTransaction();
    }

    return mWrappedTransaction.equals(pObject);
  }
}
