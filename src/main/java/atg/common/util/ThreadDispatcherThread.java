package atg.common.util;

import atg.core.exception.TimeoutException;
import atg.core.util.Queue;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;

import javax.transaction.TransactionManager;

/**
 *
 * This class is used internally by ThreadDispatchers.  It is each of the worker
 * threads that are spawned to execute jobs submitted through the associated
 * ThreadDispatcher.
 *
 */

public class ThreadDispatcherThread
  extends Thread
{
  //-------------------------------------
  /**
   * The version id for this class
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/common/util/ThreadDispatcherThread.java#2 $$Change: 878943 $";


  /**
   * DispatchesPerTransaction is the number of jobs dispatched before the current
   * transaction is committed and a new transaction is started.
   */
  private int mDispatchesPerTransaction = 20;

  
  public void setDispatchesPerTransaction (int pDispatchesPerTransaction) {
    mDispatchesPerTransaction = pDispatchesPerTransaction;
  }
  
  public int getDispatchesPerTransaction () {
    return mDispatchesPerTransaction;
  }

  /**
   * Constructor
   *
   * @beaninfo description: Constructor
   */

  public ThreadDispatcherThread(ThreadDispatcher pDispatcher) { mDispatcher = pDispatcher; }

  //-------------------------------------
  /**
   * Constructor
   *
   * @beaninfo description: Constructor
   */

  public ThreadDispatcherThread(ThreadDispatcher pDispatcher, String pName) { super(pName); mDispatcher = pDispatcher; }

  //-------------------------------------
  /**
   * This is where the actual dispatching work is done.  Gets jobs off the queue of
   * jobs to be done and executes them.  Also puts jobs onto a queue of jobs
   * that are done, if that queue exists.  Exits when the dispatcher stops
   * running or no job arrives before the wait times out.
   *
   * @beaninfo description: Executes jobs that are available.
   */

  public void run() {
    super.run();
    
    TransactionManager tm = mDispatcher.getTransactionManager();
    TransactionDemarcation td = null;
    int dispatchesDone = 0;
    boolean bTransactionBegun = false;
    
    if (tm != null)
      td = new TransactionDemarcation();

    try
    {
      Queue qRequest = mDispatcher.getRequestQueue();
      Queue qResult  = mDispatcher.getResultQueue();

      if (mDispatcher.isLoggingDebug()) {
        mDispatcher.vlogDebugTrace("In thread run...");
      }

      // Blocks up to 30 seconds for the first job; if none arrives a TimeoutException ends the
      // thread through the catch below without starting a transaction.
      ThreadDispatcherJob job = (ThreadDispatcherJob) qRequest.get(30000L);
      
      if (tm != null) {
        try {
          // One transaction wraps a batch of jobs rather than each job. If begin fails the error
          // is logged and jobs still run, with bTransactionBegun left false so no end is
          // attempted.
          td.begin(tm, TransactionDemarcation.REQUIRED);
          bTransactionBegun = true;
        } catch (TransactionDemarcationException e) {
          if (mDispatcher.isLoggingError()) {
            mDispatcher.logError (e);
          }
        }
      }

      if (mDispatcher.isLoggingDebug())
        mDispatcher.vlogDebugTrace("Got a job: " + job);
      
      while(mDispatcher.isRunning() && job != null)
      {
        if (mDispatcher.isLoggingDebug())
          mDispatcher.vlogDebugTrace ("invoked job" + job);
          
        job.invoke();

        if (qResult != null)
        {
          // Only put results on the result queue if that queue exists.

          if (mDispatcher.isLoggingDebug())
            mDispatcher.vlogDebugTrace ("putting job result for " + job);

          qResult.put(job);
        }
        
        dispatchesDone++;
        
        // if we're using transactions, commit and start a new transaction
        // every DispatchesPerTransaction jobs
        if (tm != null) {
          // With the default of 20, the transaction is ended after jobs 20, 40, 60 and so on and a
          // fresh one begun. A value of zero makes this modulo throw ArithmeticException, which
          // ends the thread.
          if (0 == ( dispatchesDone % getDispatchesPerTransaction()) ) {
            try {
              // Guards against ending a transaction whose begin failed earlier; the next begin is
              // still tried so one failure does not stop transactions for the rest of the thread's
              // life.
              if (bTransactionBegun) {
                td.end (false);
                bTransactionBegun = false;
              }
              
              td = new TransactionDemarcation();
              td.begin (tm, TransactionDemarcation.REQUIRED);
              bTransactionBegun = true;
              
            } catch (TransactionDemarcationException e) {
              if (mDispatcher.isLoggingError()) {
                mDispatcher.logError (e);
              }
            }
          }
        }
        
        // A ThreadDeath captured by the job is rethrown so the thread stops instead of taking the
        // next job.
        if(job.getThrowable() instanceof ThreadDeath)
          throw (ThreadDeath)job.getThrowable();
        // Checked again so a stopped dispatcher does not make this thread wait up to 30 seconds
        // for one more job.
        if (mDispatcher.isRunning())
          job = (ThreadDispatcherJob)qRequest.get(30000L);
      }
    }
    catch (TimeoutException e)
    {
      if (mDispatcher.isLoggingDebug())
        mDispatcher.vlogDebugTrace("Exiting thread " + getName() + " because of timeout.");
    }
    catch (Throwable e)
    {
      // Any other throwable, including one rethrown above, deregisters the thread and ends the
      // open transaction before propagating.
      mDispatcher.removeThread(Thread.currentThread());
      if (bTransactionBegun) {
        try {
          td.end (false);
        } catch (TransactionDemarcationException e1) {
          if (mDispatcher.isLoggingError()) {
            mDispatcher.logError (e1);
          }                 
        }
      }
      throw e;
    }

    // Normal exit path, reached after a timeout or when the dispatcher stops running; the last
    // batch, possibly shorter than DispatchesPerTransaction, is ended here.
    mDispatcher.removeThread(Thread.currentThread());
    if (bTransactionBegun) {
      try {
        // commit the last transaction
        td.end (false);
      } catch (TransactionDemarcationException e) {
        if (mDispatcher.isLoggingError()) {
          mDispatcher.logError (e);
        }   
      }
    }
  }

  //************************************************************************
  // Really private stuff
  //************************************************************************

  private ThreadDispatcher mDispatcher;
}
