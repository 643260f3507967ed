package atg.dtm;

import java.text.MessageFormat;

import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * Marks off an area of code that runs in a given transaction mode, like
 * the transaction attributes of EJB methods. <code>begin</code> looks at
 * the transaction of the calling thread and, by mode, joins it, suspends
 * it, begins a new one or refuses; <code>end</code> commits (or rolls back)
 * a transaction that <code>begin</code> created and resumes one it
 * suspended:
 *
 * <pre>
 *   TransactionDemarcation td = new TransactionDemarcation();
 *   try {
 *     td.begin(tm, TransactionDemarcation.REQUIRED);
 *     ...
 *   } finally {
 *     td.end(rollback);
 *   }
 * </pre>
 *
 * An instance can be used again after end.
 */
public class TransactionDemarcation
{
  //-------------------------------------
  // Modes
  //-------------------------------------

  /** Runs outside any transaction: a current one is suspended */
  public static final int NOT_SUPPORTED = 1;
  /** Runs in the current transaction if there is one, else in none */
  public static final int SUPPORTS = 2;
  /** Runs in the current transaction, or in a new one if there is none */
  public static final int REQUIRED = 3;
  /** Runs in a new transaction: a current one is suspended */
  public static final int REQUIRES_NEW = 4;
  /** Runs in the current transaction; there must be one */
  public static final int MANDATORY = 5;
  /** Runs in no transaction; there must be none */
  public static final int NEVER = 6;

  /** The mode begin(TransactionManager) uses */
  public static final int DEFAULT_MODE = REQUIRED;

  //-------------------------------------
  // State
  //-------------------------------------

  TransactionManager mTransactionManager;
  int mMode;
  /** The transaction of the thread when begin was called */
  Transaction mSuspendedTransaction;
  /** true if begin suspended mSuspendedTransaction */
  boolean mSuspended;
  /** The transaction begin created, if any */
  Transaction mCreatedTransaction;
  /** The transaction the demarcated area runs in, if any */
  Transaction mTransaction;
  /** The thread that called begin */
  Thread mThread;
  boolean mBegun;

  //-------------------------------------
  public TransactionDemarcation()
  {
  }

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** Returns the TransactionManager given to begin */
  public TransactionManager getTransactionManager() { return mTransactionManager; }

  /** Returns the mode given to begin */
  public int getMode() { return mMode; }

  /** Returns the transaction the demarcated area runs in, null if none */
  public Transaction getTransaction() { return mTransaction; }

  /** Returns the transaction begin suspended, null if none */
  public Transaction getSuspendedTransaction() { return mSuspended ? mSuspendedTransaction : null; }

  /** Returns true if begin created a new transaction */
  public boolean isTransactionCreated() { return mCreatedTransaction != null; }

  //-------------------------------------
  // Begin
  //-------------------------------------

  /**
   * Begins the area in the REQUIRED mode.
   */
  public void begin(TransactionManager pTransactionManager)
    throws TransactionDemarcationException
  {
    begin(pTransactionManager, DEFAULT_MODE);
  }

  /**
   * Begins the area in the given mode.
   *
   * @exception TransactionDemarcationException if the demarcation is
   * already begun, the mode is unknown, the mode's rule about the current
   * transaction is broken, or the TransactionManager fails
   */
  public void begin(TransactionManager pTransactionManager, int pMode)
    throws TransactionDemarcationException
  {
    if (pTransactionManager == null)
      throw new TransactionDemarcationException(Constants.MISSING_TRANSACTION_MANAGER_IN_BEGIN);
    if (mBegun)
      throw new TransactionDemarcationException(Constants.TRANSACTION_DEMARCATION_ALREADY_BEGUN);
    // This range check relies on the modes being the consecutive values 1 (NOT_SUPPORTED) to 6
    // (NEVER).
    if (pMode < NOT_SUPPORTED || pMode > NEVER)
      throw new TransactionDemarcationException
        (MessageFormat.format(Constants.INVALID_TRANS_ATTRIBUTE, "" + pMode));

    mTransactionManager = pTransactionManager;
    mMode = pMode;
    mSuspended = false;
    mCreatedTransaction = null;
    mTransaction = null;
    // The thread is recorded so that end can report being called from a different thread.
    mThread = Thread.currentThread();

    try {
      Transaction current = pTransactionManager.getTransaction();
      // A transaction that is already completed or being completed counts as none
      if (current != null && !isUsable(current.getStatus()))
        current = null;
      // This is kept even when nothing is suspended. getSuspendedTransaction only returns it while
      // mSuspended is true.
      mSuspendedTransaction = current;

      switch (pMode) {
        case NOT_SUPPORTED:
          if (current != null) suspend();
          break;
        case SUPPORTS:
          mTransaction = current;
          break;
        case REQUIRED:
          if (current != null) mTransaction = current;
          else createTransaction();
          break;
        case REQUIRES_NEW:
          // The current transaction is suspended before beginning a new one, because a JTA begin
          // on a thread that already has a transaction throws NotSupportedException.
          if (current != null) suspend();
          createTransaction();
          break;
        case MANDATORY:
          if (current == null)
            throw new TransactionDemarcationException(Constants.TRANSACTION_DEMARCATION_MANDATORY_VIOLATION);
          mTransaction = current;
          break;
        case NEVER:
          if (current != null)
            throw new TransactionDemarcationException
              (MessageFormat.format(Constants.TRANSACTION_DEMARCATION_NEVER_VIOLATION, "" + current));
          break;
      }
    }
    catch (TransactionDemarcationException exc) {
      // Mode violations also pass through here. Nothing was created or suspended in that case, so
      // this step just resets the state.
      resumeAfterFailedBegin();
      throw exc;
    }
    catch (Exception exc) {
      resumeAfterFailedBegin();
      throw new TransactionDemarcationException
        (MessageFormat.format(Constants.EXCEPTION_IN_TRANSACTION_DEMARCATION_BEGIN, exc.toString()), exc);
    }
    // This is set only when begin succeeds. After a failed begin, end is a no-op and begin may be
    // called again.
    mBegun = true;
  }

  /** Returns true for a status in which work can still be done */
  static boolean isUsable(int pStatus)
  {
    return pStatus == Status.STATUS_ACTIVE || pStatus == Status.STATUS_MARKED_ROLLBACK;
  }

  void suspend() throws SystemException
  {
    mTransactionManager.suspend();
    // This is set only after suspend returns, so a suspend that throws is never followed by a
    // resume.
    mSuspended = true;
  }

  void createTransaction() throws Exception
  {
    mTransactionManager.begin();
    // JTA begin returns nothing, so the new transaction is read back from the manager.
    mCreatedTransaction = mTransactionManager.getTransaction();
    mTransaction = mCreatedTransaction;
  }

  /** Puts the thread back as it was after begin failed half way */
  void resumeAfterFailedBegin()
  {
    try {
      // The created transaction is rolled back before resuming, because resume throws
      // IllegalStateException while the thread still holds a transaction. Failures are swallowed
      // so that the original exception is the one thrown.
      if (mCreatedTransaction != null) mTransactionManager.rollback();
    }
    catch (Exception exc) {}
    try {
      if (mSuspended) mTransactionManager.resume(mSuspendedTransaction);
    }
    catch (Exception exc) {}
    clear();
  }

  void clear()
  {
    mSuspended = false;
    mSuspendedTransaction = null;
    mCreatedTransaction = null;
    mTransaction = null;
    mThread = null;
    mBegun = false;
  }

  //-------------------------------------
  // End
  //-------------------------------------

  /**
   * Ends the area without asking for a rollback.
   *
   * @return the status of the transaction the area ran in, or
   * Status.STATUS_NO_TRANSACTION
   */
  public int end()
    throws TransactionDemarcationException
  {
    return end(false);
  }

  /**
   * Ends the area. A transaction begin created is committed, or rolled back
   * if pRollback is true or it is marked rollback-only. A joined transaction
   * is marked rollback-only if pRollback is true. A suspended transaction
   * is then resumed. Calling end without begin does nothing.
   *
   * @return the status of the transaction the area ran in, or
   * Status.STATUS_NO_TRANSACTION
   * @exception TransactionDemarcationException if completing, marking or
   * resuming fails, or if the thread's transaction was changed inside the
   * area; the thread is still restored as far as possible
   */
  public int end(boolean pRollback)
    throws TransactionDemarcationException
  {
    // An end without begin, or a second end, does nothing and reports no transaction.
    if (!mBegun) return Status.STATUS_NO_TRANSACTION;

    TransactionManager tm = mTransactionManager;
    Throwable failure = null;
    String message = null;
    int status = Status.STATUS_NO_TRANSACTION;

    try {
      // A thread mismatch only records a message. The transaction is still completed and the
      // thread restored, and the message is thrown last.
      if (mThread != Thread.currentThread())
        message = MessageFormat.format(Constants.TRANSACTION_DEMARCATION_THREAD_VIOLATION,
                                       "" + mThread, "" + Thread.currentThread());

      Transaction current = tm.getTransaction();
      // A dead transaction that is not the area's own is treated as none. The area's own
      // transaction is kept even when it is dead, so that the comparisons below still match it.
      if (current != null && !isUsable(current.getStatus()) && !equalTransactions(current, mTransaction))
        current = null;

      if (mCreatedTransaction != null) {
        if (!equalTransactions(current, mCreatedTransaction)) {
          // Someone replaced the transaction we created; end ours anyway
          message = MessageFormat.format(Constants.TRANSACTION_DEMARCATION_TRANSACTION_REPLACED,
                                         "" + mCreatedTransaction, "" + current);
          // Whatever replaced ours is taken off the thread, so that the commit or rollback below
          // applies to the created transaction.
          if (current != null) tm.suspend();
          tm.resume(mCreatedTransaction);
        }
        status = mCreatedTransaction.getStatus();
        // A transaction marked rollback-only is rolled back even when pRollback is false. For
        // example, a status of MARKED_ROLLBACK leads to a rollback and a return of
        // STATUS_ROLLEDBACK.
        if (pRollback || status == Status.STATUS_MARKED_ROLLBACK) {
          if (pRollback && TransactionDemarcationLogging.sDebugTracesForRollbacks)
            TransactionDemarcationLogging.logRollbackTrace(mCreatedTransaction);
          tm.rollback();
          status = Status.STATUS_ROLLEDBACK;
        }
        else if (isUsable(status)) {
          tm.commit();
          status = Status.STATUS_COMMITTED;
        }
        else {
          // Completed inside the area (e.g. by timeout); just take it off the thread
          tm.suspend();
        }
      }
      else {
        // A joined transaction belongs to an outer scope. Here it is only marked rollback-only,
        // never committed or rolled back.
        if (mTransaction != null) {
          status = mTransaction.getStatus();
          if (pRollback && isUsable(status)) {
            if (TransactionDemarcationLogging.sDebugTracesForRollbacks)
              TransactionDemarcationLogging.logRollbackTrace(mTransaction);
            mTransaction.setRollbackOnly();
            status = Status.STATUS_MARKED_ROLLBACK;
          }
        }
        if (current != null && !equalTransactions(current, mTransaction)) {
          // A transaction was begun inside the area and left open: roll it back
          message = MessageFormat.format(Constants.TRANSACTION_DEMARCATION_TRANSACTION_BEGUN, "" + current);
          // With no area transaction, the stray transaction is the thread's own and can be rolled
          // back through the manager. Otherwise it is taken off the thread and rolled back
          // directly.
          if (mTransaction == null) tm.rollback();
          else {
            tm.suspend();
            current.rollback();
          }
        }
      }
    }
    catch (Exception exc) {
      // The first failure is kept, and the suspended transaction is still resumed below.
      failure = exc;
    }

    try {
      if (mSuspended) {
        Transaction current = tm.getTransaction();
        // Any transaction left on the thread is taken off first, so that resume does not fail with
        // IllegalStateException.
        if (current != null) tm.suspend();
        tm.resume(mSuspendedTransaction);
      }
    }
    catch (Exception exc) {
      // A failure from the completion step takes precedence over a failure during resume.
      if (failure == null) failure = exc;
    }
    finally {
      // The state is cleared even on failure, so the instance can begin again.
      clear();
    }

    // A real failure is reported in preference to a rule-violation message.
    if (failure != null)
      throw new TransactionDemarcationException
        (MessageFormat.format(Constants.EXCEPTION_IN_TRANSACTION_DEMARCATION_END, failure.toString()), failure);
    if (message != null)
      throw new TransactionDemarcationException(message);
    return status;
  }

  //-------------------------------------
  // Utilities
  //-------------------------------------

  /**
   * Returns true if the two transactions are the same transaction, seeing
   * through the wrappers of TransactionManagerWrapper. Two nulls are equal.
   */
  public static boolean equalTransactions(Transaction pTransaction1, Transaction pTransaction2)
  {
    Transaction t1 = unwrap(pTransaction1);
    Transaction t2 = unwrap(pTransaction2);
    // If exactly one side is null (after unwrapping) the result is false. Two nulls are equal.
    if (t1 == null || t2 == null) return t1 == t2;
    return t1 == t2 || t1.equals(t2);
  }

  static Transaction unwrap(Transaction pTransaction)
  {
    // A loop is used, so a wrapper around a wrapper is also seen through.
    while (pTransaction instanceof TransactionWrapper)
      pTransaction = ((TransactionWrapper) pTransaction).getWrappedTransaction();
    return pTransaction;
  }

  public String toString()
  {
    return "TransactionDemarcation[mode=" + mMode + ", transaction=" + mTransaction +
      ", created=" + isTransactionCreated() + ", suspended=" + getSuspendedTransaction() + "]";
  }
}
