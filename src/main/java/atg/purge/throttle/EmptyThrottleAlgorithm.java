package atg.purge.throttle;

/**
 * This null throttle does no throttling; returning
 * immediately.
 */
public class EmptyThrottleAlgorithm implements ThrottleAlgorithm {
  
  //----------------------------------------
  // constants
  //----------------------------------------
  
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/purge/throttle/EmptyThrottleAlgorithm.java#2 $$Change: 878943 $";

  /**
   *  Returns immediately.
   */
  public void waitForTask () {
    // empty throttle returns without waiting
  }
  
  
  
}
