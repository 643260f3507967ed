package atg.service.scheduler;

/**
 * A Schedule that runs a job once, a given time after it is scheduled.
 * Its text form is <code>in 10 seconds</code>.
 */
public class RelativeSchedule
  implements Schedule
{
  /**
   * Zero by default, so the no-argument form runs at once.
   */
  long mDelay;

  //-------------------------------------
  public RelativeSchedule()
  {
  }

  /**
   * @param pDelay the time in milliseconds from scheduling to the run
   */
  public RelativeSchedule(long pDelay)
  {
    mDelay = pDelay;
  }

  public long getDelay() { return mDelay; }
  public void setDelay(long pDelay) { mDelay = pDelay; }

  public long getNextJobTime(long pLastJobTime, long pCurrentTime)
  {
    // Only the first call, with a last time of 0, gives a time, so the job runs once.
    return (pLastJobTime == 0) ? pCurrentTime + mDelay : NO_MORE_TIMES;
  }

  public boolean isRepeating() { return false; }

  public String toString()
  {
    return "in " + ScheduleEditor.formatDuration(mDelay);
  }
}
