package atg.service.perfmonitor;

/**
 * The statistics of one operation (and parameter) timed by the
 * PerformanceMonitor: the number of executions and the total, smallest,
 * largest and average execution time and memory used.
 */
public class PerformanceData
  implements Resetable
{
  long mTotalNumberOfExecutions;
  long mTotalExecutionTime;
  /**
   * Minimum and maximum are -1 until the first value is added, and the getters return -1 until
   * then.
   */
  long mMinimumExecutionTime = -1;
  long mMaximumExecutionTime = -1;
  long mMemTotalNumberOfExecutions;
  double mTotalMemoryRequired;
  double mMinimumMemoryRequired = -1;
  double mMaximumMemoryRequired = -1;

  public PerformanceData() {}

  //-------------------------------------
  /** Adds one execution that took pTime milliseconds */
  public synchronized void increaseTotalExecutionTime(long pTime)
  {
    mTotalNumberOfExecutions++;
    mTotalExecutionTime += pTime;
    // The first execution always sets the minimum. For times 5 then 3, the minimum is 3 and the
    // maximum is 5.
    if (mMinimumExecutionTime < 0 || pTime < mMinimumExecutionTime) mMinimumExecutionTime = pTime;
    if (pTime > mMaximumExecutionTime) mMaximumExecutionTime = pTime;
  }

  /** Adds one execution that used pMemory kilobytes */
  public synchronized void increaseTotalMemoryRequired(double pMemory)
  {
    // Memory has its own count, because in TIME mode executions add time but no memory.
    mMemTotalNumberOfExecutions++;
    mTotalMemoryRequired += pMemory;
    if (mMinimumMemoryRequired < 0 || pMemory < mMinimumMemoryRequired) mMinimumMemoryRequired = pMemory;
    if (pMemory > mMaximumMemoryRequired) mMaximumMemoryRequired = pMemory;
  }

  public long getTotalNumberOfExecutions() { return mTotalNumberOfExecutions; }
  public long getTotalExecutionTime() { return mTotalExecutionTime; }
  public long getMinimumExecutionTime() { return mMinimumExecutionTime; }
  public long getMaximumExecutionTime() { return mMaximumExecutionTime; }
  public long getAverageExecutionTime()
  {
    // Integer division truncates: 3 executions totalling 10 ms average 3 ms. With no executions
    // the average is 0 rather than a division by zero.
    return (mTotalNumberOfExecutions == 0) ? 0 : mTotalExecutionTime / mTotalNumberOfExecutions;
  }

  public long getMemTotalNumberOfExecutions() { return mMemTotalNumberOfExecutions; }
  public double getTotalMemoryRequired() { return mTotalMemoryRequired; }
  public double getMinimumMemoryRequired() { return mMinimumMemoryRequired; }
  public double getMaximumMemoryRequired() { return mMaximumMemoryRequired; }
  public double getAverageMemoryRequired()
  {
    // With no memory executions the average is 0.
    return (mMemTotalNumberOfExecutions == 0) ? 0 : mTotalMemoryRequired / mMemTotalNumberOfExecutions;
  }

  /** Clears all the statistics */
  public synchronized void reset()
  {
    mTotalNumberOfExecutions = 0;
    mTotalExecutionTime = 0;
    mMinimumExecutionTime = -1;
    mMaximumExecutionTime = -1;
    // A full reset clears the memory statistics as well.
    resetMemoryData();
  }

  /** Clears the memory statistics */
  public synchronized void resetMemoryData()
  {
    mMemTotalNumberOfExecutions = 0;
    mTotalMemoryRequired = 0;
    mMinimumMemoryRequired = -1;
    mMaximumMemoryRequired = -1;
  }

  /** Adds the statistics of pOther to these */
  synchronized void add(PerformanceData pOther)
  {
    // Data with no executions is skipped, so its -1 minimum cannot become the total's minimum.
    if (pOther.mTotalNumberOfExecutions > 0) {
      mTotalNumberOfExecutions += pOther.mTotalNumberOfExecutions;
      mTotalExecutionTime += pOther.mTotalExecutionTime;
      if (mMinimumExecutionTime < 0 || pOther.mMinimumExecutionTime < mMinimumExecutionTime)
        mMinimumExecutionTime = pOther.mMinimumExecutionTime;
      // The -1 of an empty total loses to any recorded maximum time.
      mMaximumExecutionTime = Math.max(mMaximumExecutionTime, pOther.mMaximumExecutionTime);
    }
    if (pOther.mMemTotalNumberOfExecutions > 0) {
      mMemTotalNumberOfExecutions += pOther.mMemTotalNumberOfExecutions;
      mTotalMemoryRequired += pOther.mTotalMemoryRequired;
      if (mMinimumMemoryRequired < 0 || pOther.mMinimumMemoryRequired < mMinimumMemoryRequired)
        mMinimumMemoryRequired = pOther.mMinimumMemoryRequired;
      mMaximumMemoryRequired = Math.max(mMaximumMemoryRequired, pOther.mMaximumMemoryRequired);
    }
  }

  public String toString()
  {
    return "executions=" + mTotalNumberOfExecutions + " avg=" + getAverageExecutionTime() +
      "ms min=" + mMinimumExecutionTime + "ms max=" + mMaximumExecutionTime + "ms total=" + mTotalExecutionTime + "ms";
  }
}
