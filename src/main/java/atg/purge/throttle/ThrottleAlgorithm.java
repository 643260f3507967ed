package atg.purge.throttle;

/**
 * This throttle algorithm produces throttled flows of multiple task
 * queries coming in.
 */
public interface ThrottleAlgorithm {
  
  //----------------------------------------
  // constants
  //----------------------------------------
  
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/purge/throttle/ThrottleAlgorithm.java#2 $$Change: 878943 $";

  
  /**
   *  Blocks until the calling thread may run its next task.
   */
  public void waitForTask ();
  
}
