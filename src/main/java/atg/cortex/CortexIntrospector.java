package atg.cortex;

/**
 * Interface to a mechanism that can return a Cortex object for the
 * passed-in Java class. Instantiations must figure out how (if they
 * can) find a Cortex object corresponding to the passed-in class
 * and return it to the caller.
 */

public interface CortexIntrospector {

  // Class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/cortex/CortexIntrospector.java#2 $$Change: 878943 $";

  /**
   * Returns a Cortex object for the passed-in class. Returns null
   * if no Cortex object can be created for this class.
   *
   * @param pClass the Class object for which to create a Cortex
   * @return the Cortex object for the class
   **/
  Cortex getCortex(Class pClass);

  
  /**
   * Registers a Cortex object for a particular class. This is needed to
   * cover cases where a particular implementation wants to use a different
   * Cortex than would be returned by getCortex for a given Java class.
   * <P>Implementations that don't support explicit registration of Cortex
   * objects can go ahead and throw an UnsupportedOperationException.
   * @param pClass the class
   * @param pCortex the cortex object for that class
   * @exception UnsupportedOperationException if registration isn't supported
   **/
  void registerCortex(Class pClass, Cortex pCortex);

}
