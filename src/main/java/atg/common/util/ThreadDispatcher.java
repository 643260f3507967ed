package atg.common.util;

import atg.core.util.Queue;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.TransactionManager;

/**
 * Runs ThreadDispatcherJobs on a pool of worker threads
 * (ThreadDispatcherThreads). {@link #dispatch} puts a job on the request
 * queue and starts a worker if fewer than maxThreads are running; a
 * worker takes jobs until the dispatcher stops or no job comes for 30
 * seconds. When collectResults is set, finished jobs are put on the
 * result queue, from which {@link #getResultQueue} callers take them.
 * With a transactionManager, workers run their jobs in transactions of
 * dispatchesPerTransaction jobs each.
 */
public class ThreadDispatcher
  extends GenericService
{
  //-------------------------------------
  /** The jobs waiting to run */
  Queue mRequestQueue = new Queue();

  /** The finished jobs, if results are collected */
  Queue mResultQueue;

  /** The running worker threads */
  List<Thread> mThreads = new ArrayList<Thread>();

  /** The number of workers started so far, for their names */
  int mThreadCount;

  //-------------------------------------
  // property: maxThreads
  int mMaxThreads = 4;

  /** Sets the largest number of worker threads. */
  public void setMaxThreads(int pMaxThreads) { mMaxThreads = pMaxThreads; }

  /** Returns the largest number of worker threads. */
  public int getMaxThreads() { return mMaxThreads; }

  //-------------------------------------
  // property: dispatchesPerTransaction
  int mDispatchesPerTransaction = 20;

  /** Sets the number of jobs a worker runs in one transaction. */
  public void setDispatchesPerTransaction(int pDispatchesPerTransaction) {
    mDispatchesPerTransaction = pDispatchesPerTransaction;
  }

  /** Returns the number of jobs a worker runs in one transaction. */
  public int getDispatchesPerTransaction() { return mDispatchesPerTransaction; }

  //-------------------------------------
  // property: transactionManager
  TransactionManager mTransactionManager;

  /** Sets the transaction manager the workers use, or null for none. */
  public void setTransactionManager(TransactionManager pTransactionManager) {
    mTransactionManager = pTransactionManager;
  }

  /** Returns the transaction manager the workers use, or null. */
  public TransactionManager getTransactionManager() { return mTransactionManager; }

  //-------------------------------------
  // property: collectResults

  /** Sets whether finished jobs are put on the result queue. */
  public synchronized void setCollectResults(boolean pCollectResults) {
    // Setting true again keeps an existing queue and its results; setting false drops the queue
    // with whatever it holds.
    if (pCollectResults && mResultQueue == null)
      mResultQueue = new Queue();
    else if (!pCollectResults)
      mResultQueue = null;
  }

  /** Returns true if finished jobs are put on the result queue. */
  public boolean isCollectResults() { return mResultQueue != null; }

  //-------------------------------------
  /** Returns the queue of jobs waiting to run. */
  public Queue getRequestQueue() { return mRequestQueue; }

  /** Returns the queue of finished jobs, or null if results are not collected. */
  public Queue getResultQueue() { return mResultQueue; }

  //-------------------------------------
  /**
   * Puts the job on the request queue and starts a worker thread if fewer
   * than maxThreads are running.
   *
   * @exception IllegalStateException if the dispatcher is not running
   */
  public void dispatch(ThreadDispatcherJob pJob)
  {
    // The check comes before the put, so a stopped dispatcher never takes a job onto its queue.
    if (!isRunning())
      throw new IllegalStateException("ThreadDispatcher " + getAbsoluteName() + " is not running");
    // The job is queued before the lock is taken, so a worker already running may take it even
    // before the check below.
    mRequestQueue.put(pJob);
    synchronized (this) {
      // A new worker is started on every dispatch while fewer than maxThreads run, even if a
      // running worker is idle.
      if (mThreads.size() < mMaxThreads) {
        ThreadDispatcherThread thread =
          new ThreadDispatcherThread(this, "ThreadDispatcher-" + (++mThreadCount));
        // Copied when the worker starts; changing dispatchesPerTransaction later affects only
        // workers started after that.
        thread.setDispatchesPerTransaction(mDispatchesPerTransaction);
        // Daemon workers do not keep the JVM alive once other threads end.
        thread.setDaemon(true);
        mThreads.add(thread);
        thread.start();
      }
    }
  }

  //-------------------------------------
  /**
   * Called by a worker thread as it ends.
   */
  public synchronized void removeThread(Thread pThread)
  {
    // Removing the thread frees a place below maxThreads for the next dispatch.
    mThreads.remove(pThread);
  }

  //-------------------------------------
  /**
   * Stops the dispatcher; workers end after their current job.
   */
  public void doStopService()
    throws ServiceException
  {
    synchronized (this) {
      // No thread is interrupted here; clearing the list only stops the running threads from
      // counting against maxThreads.
      mThreads.clear();
    }
  }
}
