package atg.service.scheduler;

/**
 * A job given to a Scheduler: a Schedulable whose performScheduledTask is
 * called at the times of a Schedule, in a given kind of thread.
 */
public class ScheduledJob
{
  //-------------------------------------
  // Thread methods
  //-------------------------------------

  /** The job runs in the scheduler's own thread, holding up other jobs while it runs */
  public static final int SCHEDULER_THREAD = 1;
  /** Each run of the job gets a new thread */
  public static final int SEPARATE_THREAD = 2;
  /**
   * The job has one thread of its own, used for every run; a run that falls
   * due while the previous one is still going is skipped
   */
  public static final int REUSED_THREAD = 3;

  String mJobName;
  String mJobDescription;
  String mSourceName;
  Schedule mSchedule;
  Schedulable mSchedulable;
  int mThreadMethod;
  /**
   * Every constructor overwrites this default.
   */
  boolean mTransactional = true;

  // Set by the Scheduler
  int mJobId = -1;
  /**
   * NO_MORE_TIMES until the Scheduler adds the job. The Scheduler updates it under its lock each
   * time it starts a run.
   */
  long mNextJobTime = Schedule.NO_MORE_TIMES;
  /**
   * Made by the Scheduler on the first run of a REUSED_THREAD job. It stays null for the other
   * thread methods.
   */
  Scheduler.JobThread mThread;

  //-------------------------------------
  /**
   * @param pJobName the name of the job
   * @param pJobDescription a description of the job
   * @param pSourceName the name of the component that made the job
   * @param pSchedule when the job runs
   * @param pSchedulable what the job runs
   * @param pThreadMethod SCHEDULER_THREAD, SEPARATE_THREAD or REUSED_THREAD
   * @param pTransactional false if the job never runs in a transaction of
   * the Scheduler, even when the Scheduler has transactions enabled
   */
  public ScheduledJob(String pJobName, String pJobDescription, String pSourceName,
                      Schedule pSchedule, Schedulable pSchedulable,
                      int pThreadMethod, boolean pTransactional)
  {
    // Only the values 1 to 3 are thread methods.
    if (pThreadMethod < SCHEDULER_THREAD || pThreadMethod > REUSED_THREAD)
      throw new IllegalArgumentException("Unknown thread method " + pThreadMethod);
    mJobName = pJobName;
    mJobDescription = pJobDescription;
    mSourceName = pSourceName;
    mSchedule = pSchedule;
    mSchedulable = pSchedulable;
    mThreadMethod = pThreadMethod;
    mTransactional = pTransactional;
  }

  /** A job that may run in a transaction of the Scheduler */
  public ScheduledJob(String pJobName, String pJobDescription, String pSourceName,
                      Schedule pSchedule, Schedulable pSchedulable, int pThreadMethod)
  {
    this(pJobName, pJobDescription, pSourceName, pSchedule, pSchedulable, pThreadMethod, true);
  }

  /**
   * A job that runs in a new thread each time if pUseSeparateThread, else
   * in the scheduler's thread.
   */
  public ScheduledJob(String pJobName, String pJobDescription, String pSourceName,
                      Schedule pSchedule, Schedulable pSchedulable, boolean pUseSeparateThread)
  {
    // This form never picks REUSED_THREAD.
    this(pJobName, pJobDescription, pSourceName, pSchedule, pSchedulable,
         pUseSeparateThread ? SEPARATE_THREAD : SCHEDULER_THREAD, true);
  }

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** Returns the id the Scheduler gave the job, or -1 */
  public int getJobId() { return mJobId; }

  public String getJobName() { return mJobName; }
  public String getJobDescription() { return mJobDescription; }
  public Schedule getSchedule() { return mSchedule; }
  public Schedulable getSchedulable() { return mSchedulable; }
  public int getThreadMethod() { return mThreadMethod; }
  public boolean isTransactional() { return mTransactional; }

  public String toString()
  {
    return "ScheduledJob[" + mJobId + " " + mJobName + " from " + mSourceName + ", " + mSchedule + "]";
  }
}
