package atg.core.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * <pre>
 * An interface for enumerations that can return double values directly
 * (without wrapping them in Double objects).
 * </pre>
 *
 **/
public interface DoubleEnumeration extends Enumeration { 

  //--------------------------------------------------
  // Constants
  //--------------------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/DoubleEnumeration.java#2 $$Change: 878943 $";

  //--------------------------------------------------
  // Accessors
  //--------------------------------------------------

  //--------------------------------------------------
  /**
   * Returns the next value in the enumeration, without wrapping it in
   * a Double object.
   */
  public double next() throws NoSuchElementException;


}
