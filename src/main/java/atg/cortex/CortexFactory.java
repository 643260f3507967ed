package atg.cortex;

/**
 * Classes can implement this interface to provide their own Cortex object.
 * The introspector instantiates such a class with its no-argument
 * constructor and calls createCortex on it.
 *
 * @see atg.cortex.Cortex
 * @see atg.cortex.CortexIntrospectorImpl
 */

public interface CortexFactory {

  // Class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/cortex/CortexFactory.java#2 $$Change: 878943 $";

  /**
   * Should construct and return a Cortex object for that class.
   * @return a Cortex object representing the class
   **/
  Cortex createCortex();

}
