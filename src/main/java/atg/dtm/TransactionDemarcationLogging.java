package atg.dtm;

import atg.nucleus.GenericService;

import javax.transaction.Transaction;

/**
 * A component that controls the logging of TransactionDemarcation. When
 * debugTracesForRollbacks is on, each rollback asked of a
 * TransactionDemarcation logs a stack trace, so that the code that asked
 * for it can be found. The setting is shared by all demarcations.
 */
public class TransactionDemarcationLogging
  extends GenericService
{
  /** The setting shared by all TransactionDemarcations */
  static volatile boolean sDebugTracesForRollbacks;

  /** The instance whose logging the traces go to */
  static volatile TransactionDemarcationLogging sInstance;

  //-------------------------------------
  public TransactionDemarcationLogging()
  {
    // The most recently constructed instance receives all traces, because both this field and the
    // setting are static.
    sInstance = this;
  }

  //-------------------------------------
  /**
   * Sets whether a rollback asked of a TransactionDemarcation logs a stack trace.
   */
  public void setDebugTracesForRollbacks(boolean pDebugTracesForRollbacks)
  {
    sDebugTracesForRollbacks = pDebugTracesForRollbacks;
  }

  public boolean getDebugTracesForRollbacks()
  {
    return sDebugTracesForRollbacks;
  }

  //-------------------------------------
  /**
   * Logs the stack trace of a rollback of the given transaction.
   */
  static void logRollbackTrace(Transaction pTransaction)
  {
    // The Throwable is only created to capture the stack of the code asking for the rollback; it
    // is never thrown.
    Throwable trace = new Throwable("Rollback of " + pTransaction +
                                    " in thread " + Thread.currentThread());
    TransactionDemarcationLogging logger = sInstance;
    // Before any instance exists, the trace is printed to standard error instead.
    if (logger != null)
      logger.logDebug("TransactionDemarcation rollback", trace);
    else
      trace.printStackTrace();
  }
}
