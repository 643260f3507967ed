package atg.service.scheduler;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.perfmonitor.PerformanceMonitor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.transaction.TransactionManager;

/**
 * The scheduler service. Components give it ScheduledJobs; a thread of the
 * scheduler waits until the next job is due and runs it, in the scheduler
 * thread, in a new thread, or in a thread the job keeps, as the job's
 * thread method says. When transactions are enabled and a
 * TransactionManager is set, each transactional job runs in a transaction
 * demarcated with the transAttribute mode.
 */
public class Scheduler
  extends GenericService
{
  /** All jobs by id, in the order they were added */
  Map<Integer, ScheduledJob> mJobs = new LinkedHashMap<Integer, ScheduledJob>();
  /**
   * Ids start at 1, so -1 never names a job.
   */
  int mNextJobId = 1;
  Thread mSchedulerThread;
  /**
   * Volatile, though it is also read and written under the Scheduler's lock.
   */
  volatile boolean mRunning;
  int mJobOccurrenceCount;

  //-------------------------------------
  // Properties
  //-------------------------------------

  TransactionManager mTransactionManager;
  public void setTransactionManager(TransactionManager pTransactionManager) { mTransactionManager = pTransactionManager; }
  public TransactionManager getTransactionManager() { return mTransactionManager; }

  boolean mTransactionsEnabled = true;
  /** Sets whether transactional jobs run in a transaction (when a TransactionManager is set) */
  public void setTransactionsEnabled(boolean pTransactionsEnabled) { mTransactionsEnabled = pTransactionsEnabled; }
  public boolean getTransactionsEnabled() { return mTransactionsEnabled; }

  String mTransAttribute = "required";
  /**
   * Kept in step with mTransAttribute. setTransAttribute parses first, so an unknown name changes
   * neither field.
   */
  int mTransAttributeCode = TransactionDemarcation.REQUIRED;

  /**
   * Sets the transaction mode jobs run in: notSupported, supports,
   * required, requiresNew, mandatory or never.
   */
  public void setTransAttribute(String pTransAttribute)
  {
    mTransAttributeCode = parseTransAttribute(pTransAttribute);
    mTransAttribute = pTransAttribute;
  }
  public String getTransAttribute() { return mTransAttribute; }

  /** Returns the TransactionDemarcation mode of transAttribute */
  public int getTransAttributeCode() { return mTransAttributeCode; }

  /**
   * Returns the TransactionDemarcation mode named by pTransAttribute.
   *
   * @exception IllegalArgumentException for an unknown name
   */
  public int parseTransAttribute(String pTransAttribute)
  {
    // The order must follow the TransactionDemarcation modes, which this code takes to be
    // consecutive from NOT_SUPPORTED.
    String[] names = { "notSupported", "supports", "required", "requiresNew", "mandatory", "never" };
    for (int i = 0; i < names.length; i++) {
      if (names[i].equalsIgnoreCase(pTransAttribute))
        return TransactionDemarcation.NOT_SUPPORTED + i;
    }
    throw new IllegalArgumentException("Unknown transAttribute " + pTransAttribute);
  }

  boolean mPerformanceMonitorEnabled;
  /** Sets whether each job run is timed by the PerformanceMonitor */
  public void setPerformanceMonitorEnabled(boolean pEnabled) { mPerformanceMonitorEnabled = pEnabled; }
  public boolean isPerformanceMonitorEnabled() { return mPerformanceMonitorEnabled; }

  String mPerformanceMonitorOpName = "Scheduler";
  public void setPerformanceMonitorOpName(String pName) { mPerformanceMonitorOpName = pName; }
  public String getPerformanceMonitorOpName() { return mPerformanceMonitorOpName; }

  /**
   * runScheduler sets these only when a job starts more than a second after it was due.
   */
  long mLastDelayStartTime;
  long mLastDelayEndTime;
  long mLastDelayAmount;

  /** The time the last late job was due */
  public long getLastDelayStartTime() { return mLastDelayStartTime; }
  public void setLastDelayStartTime(long pTime) { mLastDelayStartTime = pTime; }
  /** The time the last late job was started */
  public long getLastDelayEndTime() { return mLastDelayEndTime; }
  public void setLastDelayEndTime(long pTime) { mLastDelayEndTime = pTime; }
  /** How late (in milliseconds) the last late job was started */
  public long getLastDelayAmount() { return mLastDelayAmount; }
  public void setLastDelayAmount(long pAmount) { mLastDelayAmount = pAmount; }

  /** Returns the number of jobs */
  public synchronized int getJobCount() { return mJobs.size(); }

  /** Returns how many job runs the scheduler has started */
  public synchronized int getJobOccurrenceCount() { return mJobOccurrenceCount; }

  /** Returns the number of jobs that are still to run */
  public synchronized int getScheduledJobCount() { return getJobCount() - getUnscheduledJobCount(); }

  /** Returns the number of jobs whose schedule gives no more times */
  public synchronized int getUnscheduledJobCount() { return getUnscheduledJobs().length; }

  /** Returns the jobs whose schedule gives no more times */
  public synchronized ScheduledJob[] getUnscheduledJobs()
  {
    List<ScheduledJob> list = new ArrayList<ScheduledJob>();
    for (ScheduledJob job : mJobs.values())
      if (job.mNextJobTime == Schedule.NO_MORE_TIMES) list.add(job);
    return list.toArray(new ScheduledJob[list.size()]);
  }

  /** Returns the time the next job is due, or -1 */
  public synchronized long getNextTime()
  {
    long next = Schedule.NO_MORE_TIMES;
    for (ScheduledJob job : mJobs.values()) {
      if (job.mNextJobTime != Schedule.NO_MORE_TIMES &&
          (next == Schedule.NO_MORE_TIMES || job.mNextJobTime < next))
        next = job.mNextJobTime;
    }
    return next;
  }

  /** Returns the time the next job is due, as text */
  public String getNextTimeFormatted()
  {
    long next = getNextTime();
    if (next == Schedule.NO_MORE_TIMES) return "none";
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(next));
  }

  //-------------------------------------
  // Jobs
  //-------------------------------------

  /**
   * Adds a job and returns its id.
   */
  public synchronized int addScheduledJob(ScheduledJob pJob)
  {
    // The first due time is asked for with a last time of 0, which schedules treat as first
    // scheduling.
    int id = mNextJobId++;
    pJob.mJobId = id;
    pJob.mNextJobTime = pJob.getSchedule().getNextJobTime(0, System.currentTimeMillis());
    mJobs.put(Integer.valueOf(id), pJob);
    if (isLoggingDebug())
      logDebug("Added " + pJob + ", next at " + pJob.mNextJobTime);
    // Wakes the scheduler thread to recompute its wait, since the new job may be due before the
    // one it is waiting for.
    notifyAll();
    return id;
  }

  /**
   * Removes the job with the given id; an unknown id is ignored. A run that
   * is going on is not stopped.
   */
  public synchronized void removeScheduledJob(int pJobId)
  {
    ScheduledJob job = mJobs.remove(Integer.valueOf(pJobId));
    if (job != null) {
      // Marked done for anyone still holding the job. Its reused thread ends after any run it has
      // going, which is not stopped.
      job.mNextJobTime = Schedule.NO_MORE_TIMES;
      if (job.mThread != null) job.mThread.finish();
      if (isLoggingDebug()) logDebug("Removed " + job);
      notifyAll();
    }
  }

  /** Returns the job with the given id, or null */
  public synchronized ScheduledJob findScheduledJob(int pJobId)
  {
    return mJobs.get(Integer.valueOf(pJobId));
  }

  //-------------------------------------
  // GenericService
  //-------------------------------------

  public synchronized void doStartService() throws ServiceException
  {
    // Starting again while running makes no second thread.
    if (mRunning) return;
    mRunning = true;
    mSchedulerThread = new Thread("Scheduler " + getAbsoluteName()) {
        public void run() { runScheduler(); }
      };
    // Not a daemon: a started Nucleus keeps running its scheduled jobs until it is stopped
    mSchedulerThread.start();
  }

  public void doStopService() throws ServiceException
  {
    Thread t;
    // The thread handle is taken under the lock, but the join happens outside it. The scheduler
    // thread needs the lock to see mRunning is false and return.
    synchronized (this) {
      mRunning = false;
      for (ScheduledJob job : mJobs.values()) {
        // Reused job threads end after their current run. Clearing mThread lets a restart make new
        // ones.
        if (job.mThread != null) job.mThread.finish();
        job.mThread = null;
      }
      notifyAll();
      t = mSchedulerThread;
      mSchedulerThread = null;
    }
    // Skips the join when called on the scheduler thread itself, such as from a SCHEDULER_THREAD
    // job, which would otherwise wait on itself.
    if (t != null && t != Thread.currentThread()) {
      try {
        // Waits five seconds at most. A job running in the scheduler thread may still be going
        // afterwards.
        t.join(5000);
      }
      catch (InterruptedException exc) {
        Thread.currentThread().interrupt();
      }
    }
  }

  //-------------------------------------
  // The scheduler thread
  //-------------------------------------

  void runScheduler()
  {
    while (true) {
      ScheduledJob due = null;
      long dueTime = 0;
      synchronized (this) {
        if (!mRunning) return;
        long now = System.currentTimeMillis();
        long next = Schedule.NO_MORE_TIMES;
        for (ScheduledJob job : mJobs.values()) {
          if (job.mNextJobTime == Schedule.NO_MORE_TIMES) continue;
          // Picks the earliest due job. On a tie the job added first wins, because mJobs keeps
          // insertion order.
          if (next == Schedule.NO_MORE_TIMES || job.mNextJobTime < next) {
            next = job.mNextJobTime;
            due = job;
          }
        }
        if (due == null || next > now) {
          due = null;
          try {
            // wait releases the lock, so jobs can be added or removed meanwhile, and their
            // notifyAll ends the wait early. On waking, the loop looks again from scratch.
            if (next == Schedule.NO_MORE_TIMES) wait();
            else wait(next - now);
          }
          catch (InterruptedException exc) {
            // An interrupt ends the scheduler thread.
            return;
          }
          continue;
        }
        dueTime = due.mNextJobTime;
        // Only starts more than a second late are recorded as delays.
        if (now - dueTime > 1000) {
          mLastDelayStartTime = dueTime;
          mLastDelayEndTime = now;
          mLastDelayAmount = now - dueTime;
        }
        // The next time is set before the run starts. A schedule with catch up therefore counts
        // from the due time, not from when the run ends.
        due.mNextJobTime = due.getSchedule().getNextJobTime(dueTime, now);
        mJobOccurrenceCount++;
      }
      // Called outside the lock, so other threads can add and remove jobs while a run starts or
      // goes on. A SCHEDULER_THREAD job still holds up every later job.
      startJob(due);
    }
  }

  /** Starts one run of the job in the thread its thread method asks for */
  void startJob(final ScheduledJob pJob)
  {
    switch (pJob.getThreadMethod()) {
      case ScheduledJob.SCHEDULER_THREAD:
        runJob(pJob);
        break;
      case ScheduledJob.SEPARATE_THREAD:
        Thread t = new Thread("Scheduler job " + pJob.getJobName()) {
            public void run() { runJob(pJob); }
          };
        // Daemon job threads do not keep the JVM alive.
        t.setDaemon(true);
        t.start();
        break;
      default:
        synchronized (this) {
          // Made under the Scheduler's lock, which doStopService also takes when it clears
          // mThread.
          if (pJob.mThread == null) {
            pJob.mThread = new JobThread(pJob);
            pJob.mThread.start();
          }
          // A run that falls due while the previous one is going, or still waiting to begin, is
          // dropped, not queued.
          if (!pJob.mThread.request() && isLoggingWarning())
            logWarning("Job " + pJob.getJobName() + " is still running; this run is skipped");
        }
        break;
    }
  }

  /** Runs the job once, in a transaction and timed as configured */
  void runJob(ScheduledJob pJob)
  {
    boolean monitor = isPerformanceMonitorEnabled();
    String opName = getPerformanceMonitorOpName();
    if (monitor) PerformanceMonitor.startOperation(opName, pJob.getJobName());
    TransactionDemarcation td = null;
    // Stays true unless the task returns normally, so any throwable rolls the transaction back.
    boolean rollback = true;
    try {
      TransactionManager tm = getTransactionManager();
      if (getTransactionsEnabled() && tm != null && pJob.isTransactional()) {
        td = new TransactionDemarcation();
        td.begin(tm, getTransAttributeCode());
      }
      pJob.getSchedulable().performScheduledTask(this, pJob);
      rollback = false;
    }
    catch (Throwable exc) {
      if (isLoggingError())
        logError("Error running scheduled job " + pJob, exc);
    }
    finally {
      if (td != null) {
        try {
          td.end(rollback);
        }
        catch (TransactionDemarcationException exc) {
          if (isLoggingError()) logError(exc);
        }
      }
      // In finally, so each startOperation is paired with an endOperation.
      if (monitor) PerformanceMonitor.endOperation(opName, pJob.getJobName());
    }
  }

  //-------------------------------------
  /**
   * The thread a REUSED_THREAD job keeps for its runs.
   */
  class JobThread extends Thread
  {
    ScheduledJob mJob;
    boolean mRequested;
    boolean mBusy;
    boolean mFinished;

    JobThread(ScheduledJob pJob)
    {
      super("Scheduler job " + pJob.getJobName());
      mJob = pJob;
      // A daemon, so a job's idle thread does not keep the JVM alive.
      setDaemon(true);
    }

    /** Asks for a run; returns false if one is already going on */
    synchronized boolean request()
    {
      // mRequested covers a run that has been asked for but has not yet begun.
      if (mBusy || mRequested) return false;
      mRequested = true;
      notifyAll();
      return true;
    }

    synchronized void finish()
    {
      mFinished = true;
      notifyAll();
    }

    public void run()
    {
      while (true) {
        synchronized (this) {
          while (!mRequested && !mFinished) {
            try {
              wait();
            }
            catch (InterruptedException exc) {
              return;
            }
          }
          // Finishing wins over a pending request, so a removed job does not run again.
          if (mFinished) return;
          // The request becomes busy in one step under the lock, so request() rejects new runs for
          // the whole run.
          mRequested = false;
          mBusy = true;
        }
        try {
          runJob(mJob);
        }
        finally {
          synchronized (this) {
            // Cleared in finally, so a run that throws still lets later requests in.
            mBusy = false;
          }
        }
      }
    }
  }
}
