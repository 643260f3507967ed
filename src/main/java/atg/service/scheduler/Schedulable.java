package atg.service.scheduler;

/**
 * An object whose task the Scheduler runs at the times of a Schedule.
 */
public interface Schedulable
{
  /**
   * Called by the Scheduler each time the job is due.
   *
   * @param pScheduler the Scheduler running the job
   * @param pJob the job that is due
   */
  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob);
}
