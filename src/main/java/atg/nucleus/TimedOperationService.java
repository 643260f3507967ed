package atg.nucleus;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 *
 * Automatically tracks the total time spent executing and the number of
 * requests that have been executed, as well as timing information for
 * individual requests.  Components interested in gathering timing
 * information about the handling of a request can call
 * {@link #getRequestStartTime} and then call
 * {@link #notifyHandledRequest} to indicate the time spent executing
 * a request.
 *
 * <P>As a concrete subclass of {@link GenericService}, the state of timing 
 * information accessed through this class is preserved within a single
 * DAS session only.
 *  
 **/
public class TimedOperationService extends GenericService
{
  //---------------------------------------------------------------------------
  // constants
  //---------------------------------------------------------------------------
  
  /**
   * The class version string.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/TimedOperationService.java#2 $$Change: 878943 $";


  //---------------------------------------------------------------------------
  // member data members
  //---------------------------------------------------------------------------
  /**
   * A flag indicating whether or not statistics are being kept.  If false, a
   * few tests of this field make this component extremely lightweight.
   */
  boolean mKeepingStatistics = true;
  /**
   * The total count of requests that have been handled.
   */
  AtomicInteger mHandledRequestCount = new AtomicInteger();
  /**
   * The total amount of time spent handling requests.
   */
  AtomicLong mTotalRequestHandlingTime = new AtomicLong();
  
  //---------------------------------------------------------------------------
  /**
   * Sets whether or not the service is keeping statistics on how much
   * time it takes to handle operations, and how many operations have
   * been called.
   * 
   * @param pKeepingStatistics use <code>true</code> to keep statistics.
   */
  public void setKeepingStatistics(boolean pKeepingStatistics)
  {
    // Turning statistics off stops new updates but does not clear the counters; use
    // resetStatistics for that.
    mKeepingStatistics = pKeepingStatistics;
  }

  //---------------------------------------------------------------------------
  /**
   * Returns whether or not the service is keeping statistics on how much
   * time it takes to handle operations, and how many operations have
   * been called.
   * 
   * @return <code>true</code> if statistics are being kept, <code>false</code>
   * if they are not.
   */
  public boolean isKeepingStatistics()
  {
    return mKeepingStatistics;
  }
  
  //---------------------------------------------------------------------------
  /**
   * Resets the statistics kept by this timed operation service.
   */
  public void resetStatistics()
  {
    // The two counters are cleared one after the other, not as one step. A notifyHandledRequest
    // running at the same time can leave the count and the total briefly out of step.
    mHandledRequestCount.set(0);
    mTotalRequestHandlingTime.set(0L);
  }
  
  //---------------------------------------------------------------------------
  /**
   * Returns the time when a request starts execution.  This allows
   * the time for an operation to be accurately computed beyond the
   * bounds of the first operation performed by that operation.
   * 
   * @return the current time in milliseconds or 0 if statistics (and timing)
   * are not being kept.
   */
  public long getRequestStartTime()
  {
    // A 0 start time taken while statistics are off stays 0. If statistics are switched on before
    // notifyHandledRequest, the whole current epoch time in milliseconds is added to the total.
    return mKeepingStatistics ? System.currentTimeMillis() : 0l;
  }
  
  //---------------------------------------------------------------------------
  /**
   * Called by an implementing class when an operation has completed.
   * This method uses the start time received from {@link #getRequestStartTime}
   * to compute how much time was spent in the actual operation.
   * 
   * @param pRequestStartTime the start time as computed
   */
  public void notifyHandledRequest(long pRequestStartTime)
  {
    if (mKeepingStatistics) {
      // Count and time are updated separately, so a reader may see the new count before its time
      // is added.
      mHandledRequestCount.incrementAndGet();
      
      // Elapsed wall-clock time is added. For example, a start of 1000 and a current time of 1250
      // add 250. A clock change between the two readings can make this negative.
      mTotalRequestHandlingTime.addAndGet(System.currentTimeMillis() - pRequestStartTime);
    }
  }
  
  //---------------------------------------------------------------------------
  /**
   * Returns the total number of requests that have been handled by notifications
   * from an implementing class through {@link #notifyHandledRequest}.
   * 
   * @return the number of requests that the service has handled
   */
  public int getHandledRequestCount()
  {
    return mHandledRequestCount.get();
  }
  
  //---------------------------------------------------------------------------
  /**
   * Returns the total amount of time spent handling requests.  This property will
   * always be zero if statistics are not being kept.
   * 
   * @return the total time that this service has spent handling requests
   */
  public long getTotalRequestHandlingTime()
  {
    return mTotalRequestHandlingTime.get();
  }
  
  //-----------------------------------------------------------------------
  /**
   * Returns the average time, in milliseconds, spent handling a request.  If no
   * requests have been handled yet, this field will return zero.
   * 
   * @return 0 if no requests have been handled; otherwise, the average time in
   * milliseconds spent in processing a request.
   */
  public long getAverageRequestHandlingTime()
  {
    // Integer division truncates. For example, a total of 1000 ms over 3 requests gives 333.
    return getHandledRequestCount() == 0 ? 0 : (getTotalRequestHandlingTime() / getHandledRequestCount());
  }
}
