package atg.adapter.gsa.sqlimport;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;

import java.util.concurrent.BlockingQueue;

import javax.transaction.TransactionManager;

/**
 * This class runs in a thread, and gets item from the in-memory
 * queue and invokes database operation like insert, update
 *
 *
 */
public class SQLExecutorThread extends Thread {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/sqlimport/SQLExecutorThread.java#2 $$Change: 878943 $";

  /**
   * Sentinel end of queue indicator
   */
  public IndependentImportUnit mQueueEndIndicator = null;

  /**
   * Reference to queue
   */
  private final BlockingQueue<IndependentImportUnit> mQueue;

  /**
   * Reference to transaction mgr
   */
  private final TransactionManager mTransactionManager;

  /**
   * Batch counter to commit transactions after batchsize
   * specified by user
   */
  private int mOperationCount;

  /**
   * how many operations will be committed to database in a batch?
   */
  private int mTransactionBatchSize = 10;

  /**
   * Reference to status of the import
   */
  private final ImportStatus mImportStatus;

  /**
   * Transaction for this instance
   */
  TransactionDemarcation mTransaction = null;

  /**
   * Constructor
   *
   * @param pName
   * @param pThreadGroup
   * @param pQueue
   * @param pTransactionBatchSize
   * @param pTransactionManager
   * @param pImportStatus
   * @param pQueueEndIndicator
   */
  public SQLExecutorThread (
      String pName,
      ImportThreadGroup pThreadGroup,
      BlockingQueue<IndependentImportUnit> pQueue,
      int pTransactionBatchSize,
      TransactionManager pTransactionManager,
      ImportStatus pImportStatus,
      IndependentImportUnit pQueueEndIndicator) throws ImportException {

    super(pThreadGroup, pName);
    mQueue = pQueue;
    mTransactionManager = pTransactionManager;
    mTransactionBatchSize = pTransactionBatchSize;
    mImportStatus = pImportStatus;
    mQueueEndIndicator = pQueueEndIndicator;
    mOperationCount = 0;
  }

  /**
   * This method returns import status
   * @return ImportStatus
   */
  public ImportStatus getImportStatus() {
    return mImportStatus;
  }

  /**
   * This runs in a thread and takes items from queue and invokes database
   * operations to commit them
   */
  @Override
  public void run() {
    // Create a transaction
    mTransaction = new TransactionDemarcation();


    try {
      // The transaction is begun before the first take, so every execute runs inside an open
      // transaction.
      mTransaction.begin(mTransactionManager);
      mOperationCount = 0; // Reset operation counter
      Object obj; // Next element in queue

      // Loop while the import is running and until the end indicator arrives
      while (getImportStatus().getState() == ImportState.RUNNING) {
        // This returns null on an interrupt; the loop then rechecks the import state before taking
        // again.
        obj=Utils.takeFromQueue(getImportStatus(),mQueue);
        
        // Check end indicator
        if (obj == mQueueEndIndicator) {
          // The indicator is compared by identity and put back, so other threads sharing this
          // queue also see it and stop.
          Utils.putIntoQueue(getImportStatus(),mQueue, mQueueEndIndicator);
          break;
        }
        // Spurious interrupt & queue empty
        if (obj == null) {
          continue;
        }

        // execute returns how many operations it counts, which can exceed 1 and push the count
        // past the batch size.
        mOperationCount += ((IndependentImportUnit)obj).execute();
        // Did we reach our transaction batch size?
        batchTransactions();
      } // while there are objects

    } catch (IllegalStateException|ImportException|TransactionDemarcationException|InterruptedException t) {
      // Errors are recorded in the import status instead of thrown, and the thread ends.
      getImportStatus().addError(t);
    } finally {
      // Clean up transaction: roll back if the import failed or was canceled
      try {
        // Work since the last batch commit is rolled back when the import failed or was canceled.
        // Otherwise it is committed and added to the committed count.
        if (getImportStatus().getState() == ImportState.FAILED || getImportStatus().getState() == ImportState.CANCELED) {
          mTransaction.end(true);
        } else {
          mTransaction.end(false);
          mImportStatus.addToCommittedCount(mOperationCount);
        }
      } catch (TransactionDemarcationException t) {
        getImportStatus().addError(t);

      }
    }
  }

  /**
   * Batch update counters to optimize performance
   * @throws TransactionDemarcationException
   */
  private final boolean batchTransactions()
  throws TransactionDemarcationException {

    // Has transaction reached batch size?
    if (mOperationCount >= mTransactionBatchSize &&
        mTransactionBatchSize > 0) {
      // Commit transaction

      mTransaction.end();
      mImportStatus.addToCommittedCount(mOperationCount);
      dbg("Thread: '"+Thread.currentThread().getThreadGroup().getName()+Thread.currentThread().getName()+"' committed "+mOperationCount+" items");
      reportPercentComplete();
      // Start new transaction
      mTransaction.begin(mTransactionManager);
      // The counter restarts only after the new transaction has begun, so the finally block adds
      // only uncommitted operations.
      mOperationCount = 0;

      return true;
    }
    return false;
  }

  /**
   * called to update progress
   */
  private void reportPercentComplete() {
    ImportLogger logger = mImportStatus.getLogger();
    if (logger != null) {
      logger.reportPercentComplete();
    }
  }

  /**
   * Debug helper
   * @param pString
   */
  private void dbg(String pString) {
    ImportLogger logger = mImportStatus.getLogger();
    if (logger != null) {
      logger.dbg(pString,2);
    } else {
      // Without a logger, debug output goes to standard output.
      System.out.println(pString);
    }
  }

  /**
   * @return the mTransactionBatchSize
   */
  private int getTransactionBatchSize() {
    return mTransactionBatchSize;
  }


}
