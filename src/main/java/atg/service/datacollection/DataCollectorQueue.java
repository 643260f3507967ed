package atg.service.datacollection;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import java.util.ArrayList;
import java.util.List;
import javax.transaction.Status;
import javax.transaction.TransactionManager;

/**
 * The base of data listeners that keep data items in a queue and hand them
 * on in batches: when dataItemThreshold items wait, on the schedule, and at
 * stop.  Each batch of transactionSize items is handled in one transaction
 * of the transactionManager, if there is one.  The queue holds at most
 * bufferSize items (0 for no limit); a full queue makes the caller flush if
 * blocking, else the new item is dropped.
 */
public abstract class DataCollectorQueue
  extends GenericService
  implements DataListener, Schedulable
{
  int mBufferSize;
  boolean mBlocking = true;
  int mDataItemThreshold = 100;
  int mTransactionSize = 100;
  TransactionManager mTransactionManager;
  Scheduler mScheduler;
  Schedule mSchedule;
  String mJobName = "data collector flush";
  String mJobDescription = "Hands the queued data items on";

  /**
   * Replaced, not cleared, on each flush; it is read and swapped only while holding this object's
   * lock.
   */
  List mQueue = new ArrayList();
  int mJobId = -1;
  /**
   * Serializes flushes, so batches are handed on one flush at a time and in queue order.
   */
  Object mFlushLock = new Object();

  public void setBufferSize(int pBufferSize) { mBufferSize = pBufferSize; }
  public int getBufferSize() { return mBufferSize; }
  public void setBlocking(boolean pBlocking) { mBlocking = pBlocking; }
  public boolean isBlocking() { return mBlocking; }
  public void setDataItemThreshold(int pDataItemThreshold) { mDataItemThreshold = pDataItemThreshold; }
  public int getDataItemThreshold() { return mDataItemThreshold; }
  public synchronized int getDataItemCount() { return mQueue.size(); }
  public void setTransactionSize(int pTransactionSize) { mTransactionSize = pTransactionSize; }
  public int getTransactionSize() { return mTransactionSize; }
  public void setTransactionManager(TransactionManager pTransactionManager) { mTransactionManager = pTransactionManager; }
  public TransactionManager getTransactionManager() { return mTransactionManager; }
  public void setScheduler(Scheduler pScheduler) { mScheduler = pScheduler; }
  public Scheduler getScheduler() { return mScheduler; }
  public void setSchedule(Schedule pSchedule) { mSchedule = pSchedule; }
  public Schedule getSchedule() { return mSchedule; }
  public void setJobName(String pJobName) { mJobName = pJobName; }
  public String getJobName() { return mJobName; }
  public void setJobDescription(String pJobDescription) { mJobDescription = pJobDescription; }
  public String getJobDescription() { return mJobDescription; }

  //-------------------------------------
  public void addDataItem(Object pDataItem)
  {
    boolean flush;
    synchronized (this) {
      // Only a non-blocking full queue drops items; a blocking one accepts the item and flushes
      // below.
      if (mBufferSize > 0 && mQueue.size() >= mBufferSize && !mBlocking) {
        if (isLoggingWarning())
          logWarning("Data queue full (" + mBufferSize + "); dropping " + pDataItem);
        return;
      }
      mQueue.add(pDataItem);
      // For example, with bufferSize 50 and the default threshold of 100, the 50th item starts a
      // flush.
      flush = mQueue.size() >= mDataItemThreshold || (mBufferSize > 0 && mQueue.size() >= mBufferSize);
    }
    // The flush runs outside the lock, so other threads can keep adding while batches are written.
    if (flush)
      flush();
  }

  /** Hands all queued items on, a transaction per transactionSize items */
  public void flush()
  {
    synchronized (mFlushLock) {
      List items;
      synchronized (this) {
        if (mQueue.isEmpty())
          return;
        // The list is swapped, not copied, so items added during the write go into the fresh
        // queue.
        items = mQueue;
        mQueue = new ArrayList();
      }
      // A transactionSize of 0 or less hands everything on in one batch; with 100 and 250 items
      // the batches are 100, 100 and 50.
      int size = (mTransactionSize > 0) ? mTransactionSize : items.size();
      for (int i = 0; i < items.size(); i += size)
        flushInTransaction(items.subList(i, Math.min(items.size(), i + size)));
    }
  }

  void flushInTransaction(List pItems)
  {
    boolean began = false;
    boolean ok = false;
    try {
      // A transaction is begun only when the thread has none; inside a caller's transaction the
      // batch joins it and is not committed here.
      if (mTransactionManager != null && mTransactionManager.getStatus() == Status.STATUS_NO_TRANSACTION) {
        mTransactionManager.begin();
        began = true;
      }
      // ok stays false when writeDataItems throws, so the finally block then rolls back.
      ok = writeDataItems(pItems);
    }
    catch (Exception exc) {
      if (isLoggingError())
        logError("Cannot hand on " + pItems.size() + " data items", exc);
    }
    finally {
      if (began) {
        try {
          if (ok)
            mTransactionManager.commit();
          else
            mTransactionManager.rollback();
        }
        catch (Exception exc) {
          if (isLoggingError())
            logError(exc);
        }
      }
    }
  }

  /**
   * Hands on a batch of items.
   * @return false if the batch failed and its transaction must roll back
   */
  protected abstract boolean writeDataItems(List pItems) throws Exception;

  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob)
  {
    flush();
  }

  public void doStartService()
    throws ServiceException
  {
    if (mScheduler != null && mSchedule != null)
      mJobId = mScheduler.addScheduledJob(new ScheduledJob(mJobName, mJobDescription, getAbsoluteName(),
                                                           mSchedule, this, ScheduledJob.SCHEDULER_THREAD));
  }

  public void doStopService()
    throws ServiceException
  {
    // The job is removed before the final flush, so items queued since the last scheduled run are
    // handed on at stop.
    if (mJobId >= 0 && mScheduler != null)
      mScheduler.removeScheduledJob(mJobId);
    mJobId = -1;
    flush();
  }
}
