package atg.purge.throttle;

/**
 * This null throttle factory simply returns a throttle that
 * performs no throttling; returning immediately.
 */
public class EmptyThrottleAlgorithmFactory implements ThrottleAlgorithmFactory {
  
  //----------------------------------------
  // constants
  //----------------------------------------
  
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/purge/throttle/EmptyThrottleAlgorithmFactory.java#2 $$Change: 878943 $";

  /**
   *  Returns a new throttle that never waits.
   */
  public ThrottleAlgorithm getThrottleAlgorithmInstance () {
    // A new instance per call, though it holds no state, matching the factory contract.
    return new EmptyThrottleAlgorithm ();
  }
  
  
}
