package atg.service.scheduler;

/**
 * Tells the Scheduler when a ScheduledJob runs next.
 */
public interface Schedule
{
  /** Returned by getNextJobTime when the job is not to run again */
  public static final long NO_MORE_TIMES = -1;

  /**
   * Returns the next time (in milliseconds) the job is to run, or
   * NO_MORE_TIMES.
   *
   * @param pLastJobTime the time the job was last due, or 0 if it
   * has not been scheduled before
   * @param pCurrentTime the current time
   */
  public long getNextJobTime(long pLastJobTime, long pCurrentTime);

  /**
   * Returns true if the schedule gives more than one time.
   */
  public boolean isRepeating();
}
