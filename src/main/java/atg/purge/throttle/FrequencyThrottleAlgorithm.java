package atg.purge.throttle;

import java.util.concurrent.DelayQueue;

/**
 * This throttle allows a number of tasks per time interval. 
 * For example, if a rate of 1000 transactions per 20 seconds is set,
 * then 1000 transactions may execute every 20 seconds. This algorithm does not 
 * produce an even flow of transactions. Each time a thread arrives at 
 * this algorithm, it blocks until one of the slots is available again.
 */
public class FrequencyThrottleAlgorithm implements ThrottleAlgorithm {
  
  //----------------------------------------
  // constants
  //----------------------------------------
  
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/purge/throttle/FrequencyThrottleAlgorithm.java#2 $$Change: 878943 $";

  int mNumberTasks;
  long mSeconds;
  DelayQueue<TaskDelayed> mDelayQueue = new DelayQueue<TaskDelayed> ();
  
  
  public FrequencyThrottleAlgorithm (int pNumberTasks, long pSeconds) {
    mNumberTasks = pNumberTasks;
    mSeconds = pSeconds;
    
    // Pre-fills one slot per allowed task with zero delay, so the first mNumberTasks callers pass
    // at once. Zero tasks would leave the queue empty and block every caller.
    for (int i = 0 ; i < mNumberTasks; i++) {
      TaskDelayed delayedTask = 
          new TaskDelayed (0);
      mDelayQueue.add (delayedTask);
    }
  }
    
  /**
   *  Waits until a slot is available and returns.  At most the configured 
   *  number of tasks may pass within the configured number of seconds; 
   *  further tasks are held until a slot becomes available again.
   */
  public void waitForTask () {
    // take a slot from the queue, then put it back immediately
    // with a delay so it becomes available again after mSeconds
    try {
      // Blocks until some slot's delay has expired. On interrupt the method returns without
      // re-adding a slot, so the pool shrinks by one.
      mDelayQueue.take ();
      // The slot returns after mSeconds; for example 1000 tasks per 20 seconds means each slot is
      // reused at most once every 20 seconds.
      TaskDelayed newDelayedTask = new TaskDelayed (mSeconds);
      mDelayQueue.add (newDelayedTask);
    }
    catch (InterruptedException ie) {
      // we were interrupted
    }
  }
  
  
}
