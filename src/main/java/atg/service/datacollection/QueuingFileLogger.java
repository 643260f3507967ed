package atg.service.datacollection;

import atg.nucleus.ServiceException;
import atg.nucleus.logging.FileLogger;
import atg.nucleus.logging.LogEvent;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import java.io.PrintStream;
import java.util.LinkedList;

/**
 * A file logger that queues what it is given, log events and data items,
 * and writes it in batches: when dataItemThreshold items wait, on the
 * flushSchedule, and at stop.  The queue holds at most bufferSize items; a
 * full queue makes the caller write a batch itself if blocking, else the
 * new item is dropped.
 */
public class QueuingFileLogger
  extends FileLogger
  implements DataListener, Schedulable
{
  Schedule mFlushSchedule;
  String mFlushJobName = "queuing file logger flush";
  String mFlushJobDescription = "Writes the queued log entries";
  int mDataItemThreshold = 50;
  int mBufferSize = 1000;
  int mBatchSize = 100;
  boolean mBlocking = true;

  LinkedList mQueue = new LinkedList();
  int mFlushJobId = -1;

  public void setFlushSchedule(Schedule pFlushSchedule) { mFlushSchedule = pFlushSchedule; }
  public Schedule getFlushSchedule() { return mFlushSchedule; }
  public void setFlushJobName(String pFlushJobName) { mFlushJobName = pFlushJobName; }
  public String getFlushJobName() { return mFlushJobName; }
  public void setFlushJobDescription(String pDescription) { mFlushJobDescription = pDescription; }
  public String getFlushJobDescription() { return mFlushJobDescription; }
  public synchronized int getDataItemCount() { return mQueue.size(); }
  public void setDataItemThreshold(int pDataItemThreshold) { mDataItemThreshold = pDataItemThreshold; }
  public int getDataItemThreshold() { return mDataItemThreshold; }
  public void setBufferSize(int pBufferSize) { mBufferSize = pBufferSize; }
  public int getBufferSize() { return mBufferSize; }
  /** The most items written by one call of flushBuffer */
  public void setBatchSize(int pBatchSize) { mBatchSize = pBatchSize; }
  public int getBatchSize() { return mBatchSize; }
  public void setBlocking(boolean pBlocking) { mBlocking = pBlocking; }
  public boolean isBlocking() { return mBlocking; }

  //-------------------------------------
  /** Queues the log event instead of writing it at once */
  public void logEvent(LogEvent pLogEvent)
  {
    addDataItem(pLogEvent);
  }

  /** Queues a log event or data item */
  public void addDataItem(Object pDataItem)
  {
    boolean flush;
    synchronized (this) {
      // A bufferSize of 0 or less means no limit. Blocking callers write batches themselves, under
      // the lock, until there is room; otherwise the new item is dropped.
      while (mBufferSize > 0 && mQueue.size() >= mBufferSize) {
        if (!mBlocking) {
          if (isLoggingWarning())
            logWarning("Log queue full (" + mBufferSize + "); dropping " + pDataItem);
          return;
        }
        // flushBuffer is synchronized on the same object; Java locks are re-entrant, so this call
        // cannot deadlock.
        flushBuffer();
      }
      mQueue.add(pDataItem);
      // A threshold of 0 or 1 flushes on every item. The flush runs outside the lock, so other
      // threads can add items between its batches.
      flush = mQueue.size() >= mDataItemThreshold;
    }
    if (flush)
      flushAll();
  }

  /**
   * Writes up to batchSize queued items to the file.
   * @return the number written
   */
  public synchronized int flushBuffer()
  {
    int n = 0;
    PrintStream out = getPrintStream();
    // A batchSize of 0 or less empties the whole queue in one call.
    while (!mQueue.isEmpty() && (mBatchSize <= 0 || n < mBatchSize)) {
      Object item = mQueue.removeFirst();
      // Log events use FileLogger's own formatting; other items are printed through the "." field,
      // one per line.
      if (item instanceof LogEvent)
        super.logEvent((LogEvent) item);
      else if (out != null) {
        StringBuffer buf = new StringBuffer();
        appendField(new FormatField("."), item, buf);
        out.println(buf);
      }
      // Counted even when there is no print stream: the item is removed and lost, and flushAll
      // still ends.
      n++;
    }
    if (out != null)
      out.flush();
    return n;
  }

  /** Writes everything queued */
  void flushAll()
  {
    // Repeats until a call writes nothing; each batch takes and releases the lock.
    while (flushBuffer() > 0)
      ;
  }

  /** Appends the field of the item to the line, "" if it cannot be read */
  public void appendField(FormatField pField, Object pDataItem, StringBuffer pLine)
  {
    try {
      pLine.append(pField.format(pDataItem));
    }
    catch (Exception exc) {
      // A field that cannot be read adds nothing, and the line is still written.
      if (isLoggingDebug())
        logDebug("Cannot read field " + pField + " of " + pDataItem + ": " + exc);
    }
  }

  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob)
  {
    flushAll();
  }

  public void doStartService()
    throws ServiceException
  {
    super.doStartService();
    // The flush job is scheduled only when a flushSchedule is set and the Scheduler resolves at
    // that path.
    Scheduler scheduler = (mFlushSchedule == null) ? null
      : (Scheduler) resolveName("/atg/dynamo/service/Scheduler");
    if (scheduler != null)
      mFlushJobId = scheduler.addScheduledJob(new ScheduledJob(mFlushJobName, mFlushJobDescription,
                                                               getAbsoluteName(), mFlushSchedule, this,
                                                               ScheduledJob.SCHEDULER_THREAD));
  }

  public void doStopService()
    throws ServiceException
  {
    // The job is removed first so no new scheduled flush starts. The final flushAll runs before
    // super's stop, while the file is still open.
    if (mFlushJobId >= 0) {
      Scheduler scheduler = (Scheduler) resolveName("/atg/dynamo/service/Scheduler");
      if (scheduler != null)
        scheduler.removeScheduledJob(mFlushJobId);
      mFlushJobId = -1;
    }
    flushAll();
    super.doStopService();
  }
}
