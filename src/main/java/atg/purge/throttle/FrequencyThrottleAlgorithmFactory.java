package atg.purge.throttle;

/**
 * This frequency throttle factory simply returns a throttle that
 * allows a number of tasks per time interval. 
 * For example, a rate of 1000 transactions per 20 seconds.
 * 
 */
public class FrequencyThrottleAlgorithmFactory implements ThrottleAlgorithmFactory {
  
  //----------------------------------------
  // constants
  //----------------------------------------
  
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/purge/throttle/FrequencyThrottleAlgorithmFactory.java#2 $$Change: 878943 $";

  /**
   * Both values are copied into each throttle when it is created, so setting them later does not
   * affect throttles already handed out.
   */
  int mNumberTasks;
  long mSeconds;
  
  
  public int getNumberTasks () {
    return mNumberTasks;
  }

  public void setNumberTasks (int pNumberTasks) {
    mNumberTasks = pNumberTasks;
  }


  public long getSeconds () {
    return mSeconds;
  }

  public void setSeconds (long pSeconds) {
    mSeconds = pSeconds;
  }


  /**
   *  Returns a new frequency throttle with the configured settings.
   */
  public ThrottleAlgorithm getThrottleAlgorithmInstance () {
    return new FrequencyThrottleAlgorithm (mNumberTasks, mSeconds);
  }
  
  
}
