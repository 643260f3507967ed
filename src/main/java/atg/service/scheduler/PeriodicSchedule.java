package atg.service.scheduler;

/**
 * A Schedule that runs a job every period, first after an initial delay.
 * With catchUp, runs missed while the scheduler was busy are all made
 * (each due time in turn); without it, the next run is one period after
 * the current time. Its text form is
 * <code>every 10 seconds [in 5 seconds] [with|without catch up]</code>.
 */
public class PeriodicSchedule
  implements Schedule
{
  long mPeriod;
  long mDelay;
  boolean mCatchUp;

  //-------------------------------------
  /**
   * @param pPeriod the time in milliseconds between runs
   * @param pDelay the time in milliseconds from scheduling to the first run
   * @param pCatchUp whether missed runs are made up
   */
  public PeriodicSchedule(long pPeriod, long pDelay, boolean pCatchUp)
  {
    mPeriod = pPeriod;
    mDelay = pDelay;
    mCatchUp = pCatchUp;
  }

  /** Runs every pPeriod milliseconds, the first one pPeriod after scheduling */
  public PeriodicSchedule(long pPeriod)
  {
    this(pPeriod, pPeriod, false);
  }

  public long getNextJobTime(long pLastJobTime, long pCurrentTime)
  {
    // A last time of 0 means the job is being scheduled for the first time, so the initial delay
    // applies.
    if (pLastJobTime == 0) return pCurrentTime + mDelay;
    // A period of zero or less runs the job only once, after the delay.
    if (mPeriod <= 0) return NO_MORE_TIMES;
    long next = pLastJobTime + mPeriod;
    // Without catch up, passed due times are dropped. With a period of 10 s, a last time of 100 s
    // and a current time of 125 s, the next run is at 135 s, not 110 s.
    if (!mCatchUp && next <= pCurrentTime)
      next = pCurrentTime + mPeriod;
    return next;
  }

  public boolean isRepeating() { return mPeriod > 0; }

  public String toString()
  {
    StringBuilder sb = new StringBuilder("every ").append(ScheduleEditor.formatDuration(mPeriod));
    if (mDelay != mPeriod) sb.append(" in ").append(ScheduleEditor.formatDuration(mDelay));
    sb.append(mCatchUp ? " with catch up" : " without catch up");
    return sb.toString();
  }
}
