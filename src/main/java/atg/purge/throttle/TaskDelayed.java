package atg.purge.throttle;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * This task delayed class is a helper class for being able to know
 * when a task (or transaction) is available to run.
 */
public class TaskDelayed implements Delayed {
  
  //----------------------------------------
  // constants
  //----------------------------------------
  
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/purge/throttle/TaskDelayed.java#2 $$Change: 878943 $";

  /**
   * Absolute System.nanoTime deadline; boxed as Long so compareTo can delegate to it.
   */
  Long mTrigger;
  
  public TaskDelayed (long pSeconds) {
    // Example: a value of 20 puts the trigger 20,000,000,000 ns after creation; 0 makes the task
    // available at once.
    mTrigger = System.nanoTime () + TimeUnit.NANOSECONDS.convert (pSeconds, TimeUnit.SECONDS);
  }

  public long getDelay (TimeUnit pUnit) {
    // Turns negative once the deadline has passed, which DelayQueue treats as expired.
    long n = mTrigger - System.nanoTime();
    return pUnit.convert (n, TimeUnit.NANOSECONDS);
  }

  public int compareTo (Delayed pDelayed) {
    // Casts without checking, so it only works against other TaskDelayed instances.
    return mTrigger.compareTo (((TaskDelayed) pDelayed).mTrigger);
  }
  
}
