package atg.dtm;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * A TransactionManager component that hands every call on to another
 * TransactionManager, counting begins, commits, rollbacks, suspends and
 * resumes, and optionally logging the stack traces of rollbacks and
 * keeping track of the transactions still open. Transactions it hands out
 * are wrapped in TransactionWrappers, so that completing them through the
 * Transaction interface is counted too.
 */
public class TransactionManagerWrapper
  extends GenericService
  implements TransactionListenable
{
  //-------------------------------------
  // Properties
  //-------------------------------------

  TransactionManager mTransactionManager;

  /** Sets the TransactionManager calls are handed on to */
  public void setTransactionManager(TransactionManager pTransactionManager)
  {
    mTransactionManager = pTransactionManager;
  }

  /** Returns the TransactionManager calls are handed on to */
  public TransactionManager getTransactionManager()
  {
    return mTransactionManager;
  }

  boolean mUseStaticTransactionManager;

  /**
   * If true, the TransactionManager of this wrapper is also made the one
   * of StaticTransactionManagerWrapper when the service starts.
   */
  public void setUseStaticTransactionManager(boolean pUseStaticTransactionManager)
  {
    mUseStaticTransactionManager = pUseStaticTransactionManager;
  }

  public boolean getUseStaticTransactionManager()
  {
    return mUseStaticTransactionManager;
  }

  boolean mDebugTracesForRollbacks;

  /** Sets whether rollbacks and setRollbackOnly calls log a stack trace */
  public void setDebugTracesForRollbacks(boolean pDebugTracesForRollbacks)
  {
    mDebugTracesForRollbacks = pDebugTracesForRollbacks;
  }

  public boolean getDebugTracesForRollbacks()
  {
    // The per-thread switch overrides the global setting for the calling thread only.
    return mDebugTracesForRollbacks && !isDisableDebugTracesForRollbacksForThread();
  }

  ThreadLocal<Boolean> mDisableDebugTracesForRollbacksForThread = new ThreadLocal<Boolean>();

  /** Turns the rollback traces off (or on again) for the calling thread only */
  public void setDisableDebugTracesForRollbacksForThread(boolean pDisable)
  {
    // Any non-null value means disabled, so re-enabling stores null rather than FALSE.
    mDisableDebugTracesForRollbacksForThread.set(pDisable ? Boolean.TRUE : null);
  }

  public boolean isDisableDebugTracesForRollbacksForThread()
  {
    return mDisableDebugTracesForRollbacksForThread.get() != null;
  }

  boolean mDebugTransactions;

  /**
   * Sets whether the wrapper keeps each open transaction with the stack
   * trace of its begin, for printDebuggedTransactions.
   */
  public void setDebugTransactions(boolean pDebugTransactions)
  {
    mDebugTransactions = pDebugTransactions;
    // Turning this off drops the begin traces already kept, so printDebuggedTransactions will have
    // nothing left to show.
    if (!pDebugTransactions) mDebuggedTransactions.clear();
  }

  public boolean getDebugTransactions()
  {
    return mDebugTransactions;
  }

  /** Open transactions, each with the stack trace of its begin */
  Map<Transaction, Throwable> mDebuggedTransactions = new ConcurrentHashMap<Transaction, Throwable>();

  long mCreationTime = System.currentTimeMillis();

  /** Returns the time this wrapper was created */
  public long getCreationTime() { return mCreationTime; }

  //-------------------------------------
  // Counters
  //-------------------------------------

  volatile int mTransactionBeginCount;
  volatile int mTransactionCommitCount;
  volatile int mTransactionRollbackCount;
  volatile int mTransactionSuspendCount;
  volatile int mTransactionResumeCount;

  public int getTransactionBeginCount() { return mTransactionBeginCount; }
  public int getTransactionCommitCount() { return mTransactionCommitCount; }
  public int getTransactionRollbackCount() { return mTransactionRollbackCount; }
  public int getTransactionSuspendCount() { return mTransactionSuspendCount; }
  public int getTransactionResumeCount() { return mTransactionResumeCount; }

  /** Returns the number of transactions begun and not yet completed */
  public int getTransactionCount()
  {
    // The number of open transactions is derived from the counters. For example, 10 begins, 6
    // commits and 3 rollbacks give 1 open. Suspended transactions still count as open.
    return mTransactionBeginCount - mTransactionCommitCount - mTransactionRollbackCount;
  }

  /**
   * The methods are synchronized so that concurrent ++ on the volatile fields does not lose
   * counts. Reads are not synchronized.
   */
  public synchronized void incrementTransactionBeginCount() { mTransactionBeginCount++; }
  public synchronized void incrementTransactionCommitCount() { mTransactionCommitCount++; }
  public synchronized void incrementTransactionRollbackCount() { mTransactionRollbackCount++; }
  public synchronized void incrementTransactionSuspendCount() { mTransactionSuspendCount++; }
  public synchronized void incrementTransactionResumeCount() { mTransactionResumeCount++; }

  //-------------------------------------
  // Listeners (handed on to the wrapped manager if it can take them)
  //-------------------------------------

  TransactionListenable getListenable()
  {
    TransactionManager tm = getTransactionManager();
    // Listener calls only reach the wrapped manager if it is TransactionListenable. Otherwise set,
    // add and remove are ignored and get returns null.
    return (tm instanceof TransactionListenable) ? (TransactionListenable) tm : null;
  }

  public void setTransactionManagerListeners(TransactionManagerListener[] pListeners)
  {
    if (getListenable() != null) getListenable().setTransactionManagerListeners(pListeners);
  }

  public TransactionManagerListener[] getTransactionManagerListeners()
  {
    return getListenable() == null ? null : getListenable().getTransactionManagerListeners();
  }

  public void addTransactionManagerListener(TransactionManagerListener pListener)
  {
    if (getListenable() != null) getListenable().addTransactionManagerListener(pListener);
  }

  public void removeTransactionManagerListener(TransactionManagerListener pListener)
  {
    if (getListenable() != null) getListenable().removeTransactionManagerListener(pListener);
  }

  //-------------------------------------
  // GenericService
  //-------------------------------------

  public void doStartService() throws ServiceException
  {
    if (getTransactionManager() == null)
      throw new ServiceException(Constants.MISSING_TRANSACTION_MANAGER);
    // This runs after the null check, so the static manager is never set to null here.
    if (getUseStaticTransactionManager())
      StaticTransactionManagerWrapper.setStaticTransactionManager(getTransactionManager());
  }

  //-------------------------------------
  // TransactionManager
  //-------------------------------------

  public void begin() throws NotSupportedException, SystemException
  {
    getTransactionManager().begin();
    // The counter is incremented only after the delegate's begin returns, so a failed begin is not
    // counted.
    incrementTransactionBeginCount();
    Transaction t = getTransaction();
    if (getDebugTransactions() && t != null)
      mDebuggedTransactions.put(t, new Throwable("Begin of " + t + " in thread " + Thread.currentThread()));
    if (isLoggingDebug())
      logDebug("Began " + t + " for thread " + Thread.currentThread());
  }

  public void commit()
    throws RollbackException, HeuristicMixedException, HeuristicRollbackException,
           SecurityException, IllegalStateException, SystemException
  {
    if (getDebugTransactions()) {
      Transaction t = getTransaction();
      // The entry is removed before committing, while the thread still has a transaction to look
      // up. The same applies in rollback.
      if (t != null) mDebuggedTransactions.remove(t);
    }
    getTransactionManager().commit();
    incrementTransactionCommitCount();
    if (isLoggingDebug())
      logDebug("Committed transaction for thread " + Thread.currentThread());
  }

  public void rollback() throws IllegalStateException, SecurityException, SystemException
  {
    if (getDebugTransactions()) {
      Transaction t = getTransaction();
      if (t != null) mDebuggedTransactions.remove(t);
    }
    if (getDebugTracesForRollbacks()) {
      logDebug("Stack trace for rollback in thread: " + Thread.currentThread(), new Throwable());
      if (getDebugTransactions()) printDebuggedTransactions();
    }
    getTransactionManager().rollback();
    incrementTransactionRollbackCount();
    if (isLoggingDebug())
      logDebug("Rolled back transaction for thread " + Thread.currentThread());
  }

  /**
   * setRollbackOnly is traced but not counted as a rollback.
   */
  public void setRollbackOnly() throws IllegalStateException, SystemException
  {
    if (getDebugTracesForRollbacks()) {
      logDebug("Stack trace for setRollbackOnly in thread: " + Thread.currentThread(), new Throwable());
      if (getDebugTransactions()) printDebuggedTransactions();
    }
    getTransactionManager().setRollbackOnly();
  }

  public int getStatus() throws SystemException
  {
    return getTransactionManager().getStatus();
  }

  /**
   * Returns the transaction of the calling thread, wrapped, or null.
   */
  public Transaction getTransaction() throws SystemException
  {
    Transaction t = getTransactionManager().getTransaction();
    // A new wrapper is made on each call, so completing the transaction through the Transaction
    // interface is counted by this wrapper.
    return (t == null) ? null : new TransactionWrapper(this, t);
  }

  public void setTransactionTimeout(int pSeconds) throws SystemException
  {
    getTransactionManager().setTransactionTimeout(pSeconds);
  }

  public Transaction suspend() throws SystemException
  {
    Transaction t = getTransactionManager().suspend();
    // A suspend that finds no transaction is neither counted nor wrapped.
    if (t == null) return null;
    incrementTransactionSuspendCount();
    TransactionWrapper w = new TransactionWrapper(this, t);
    if (isLoggingDebug())
      logDebug("Suspended " + w + " from thread " + Thread.currentThread());
    return w;
  }

  public void resume(Transaction pTransaction)
    throws InvalidTransactionException, IllegalStateException, SystemException
  {
    // The delegate is given the unwrapped transaction, since the wrappers belong to this class.
    // The resume is counted only if the delegate does not throw.
    getTransactionManager().resume(TransactionDemarcation.unwrap(pTransaction));
    incrementTransactionResumeCount();
    if (isLoggingDebug())
      logDebug("Resumed " + pTransaction + " to thread " + Thread.currentThread());
  }

  //-------------------------------------
  /**
   * Logs each transaction still open with the stack trace of its begin
   * (only kept while debugTransactions is on).
   */
  public void printDebuggedTransactions()
  {
    // The ConcurrentHashMap iterator tolerates other threads beginning and completing transactions
    // during the loop without throwing ConcurrentModificationException.
    Iterator<Map.Entry<Transaction, Throwable>> it = mDebuggedTransactions.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<Transaction, Throwable> e = it.next();
      logDebug("Open transaction " + e.getKey(), e.getValue());
    }
  }
}
