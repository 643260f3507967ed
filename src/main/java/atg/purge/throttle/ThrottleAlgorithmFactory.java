package atg.purge.throttle;

/**
 * This interface provides a factory to provide instances
 * of ThrottleAlgorithm.
 */
public interface ThrottleAlgorithmFactory {
  
  //----------------------------------------
  // constants
  //----------------------------------------
  
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/purge/throttle/ThrottleAlgorithmFactory.java#2 $$Change: 878943 $";

  
  
  /**
   *  Return an instance of the throttle algorithm
   */
  public ThrottleAlgorithm getThrottleAlgorithmInstance ();
  
}
