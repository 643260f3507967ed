package atg.service.scheduler;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

/**
 * A GenericService whose task runs on a schedule. Set the scheduler and
 * schedule properties; the job is added to the scheduler when the service
 * starts and removed when it stops. Subclasses implement
 * performScheduledTask.
 */
public abstract class SchedulableService
  extends GenericService
  implements Schedulable
{
  Scheduler mScheduler;
  /** Sets the Scheduler that runs the job */
  public void setScheduler(Scheduler pScheduler) { mScheduler = pScheduler; }
  public Scheduler getScheduler() { return mScheduler; }

  Schedule mSchedule;
  /** Sets when the job runs */
  public void setSchedule(Schedule pSchedule) { mSchedule = pSchedule; }
  public Schedule getSchedule() { return mSchedule; }

  /**
   * By default the job keeps one thread, and a run is skipped while the previous one is still
   * going.
   */
  int mThreadMethod = ScheduledJob.REUSED_THREAD;
  /** Sets the thread method of the job (see ScheduledJob) */
  public void setThreadMethod(int pThreadMethod) { mThreadMethod = pThreadMethod; }
  public int getThreadMethod() { return mThreadMethod; }

  String mJobName;
  /** Sets the name of the job; by default the component name */
  public void setJobName(String pJobName) { mJobName = pJobName; }
  /**
   * Falls back to the component's absolute name.
   */
  public String getJobName() { return (mJobName != null) ? mJobName : getAbsoluteName(); }

  String mJobDescription;
  public void setJobDescription(String pJobDescription) { mJobDescription = pJobDescription; }
  public String getJobDescription() { return (mJobDescription != null) ? mJobDescription : "Scheduled task of " + getAbsoluteName(); }

  /**
   * True by default. With false, the job never runs in a transaction of the Scheduler.
   */
  boolean mTransactional = true;
  /** Sets whether the job may run in a transaction of the Scheduler */
  public void setTransactional(boolean pTransactional) { mTransactional = pTransactional; }
  public boolean isTransactional() { return mTransactional; }

  int mJobId = -1;
  /** Returns the id of the job in the Scheduler, or -1 */
  public int getJobId() { return mJobId; }

  //-------------------------------------
  public void doStartService() throws ServiceException
  {
    startScheduledJob();
  }

  public void doStopService() throws ServiceException
  {
    stopScheduledJob();
  }

  /**
   * Adds the job to the Scheduler, if a Scheduler and a Schedule are set and
   * the job is not added already.
   */
  protected void startScheduledJob()
  {
    // A second start adds no second job.
    if (mJobId != -1) return;
    if (getScheduler() == null || getSchedule() == null) {
      if (isLoggingWarning())
        logWarning("No scheduler or schedule set for " + getAbsoluteName() + "; the task will not run");
      return;
    }
    ScheduledJob job = new ScheduledJob(getJobName(), getJobDescription(), getAbsoluteName(),
                                        getSchedule(), this, getThreadMethod(), isTransactional());
    // The id is kept so stopScheduledJob can remove this job. -1 means no job has been added.
    mJobId = getScheduler().addScheduledJob(job);
  }

  /**
   * Removes the job from the Scheduler.
   */
  protected void stopScheduledJob()
  {
    if (mJobId != -1 && getScheduler() != null)
      getScheduler().removeScheduledJob(mJobId);
    // Reset even when no scheduler is set, so a later start adds the job again.
    mJobId = -1;
  }
}
