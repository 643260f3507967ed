package atg.core.util;

/**
 * <pre>
 * This class does nothing.
 * </pre>
 */

public class Dummy {

  //--------------------------------------------------
  // Constants
  //--------------------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/Dummy.java#2 $$Change: 878943 $";

}
