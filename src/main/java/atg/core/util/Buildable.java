package atg.core.util;

/**
 * Interface for generically building objects.
 *
 */

public interface Buildable<T>
{
  //----------------------------------------------------
  /**
   * Version string
   */
  
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/Buildable.java#2 $$Change: 878943 $";

  //----------------------------------------------------
  /**
   * Build the required object.
   */
  
  public T build();

} // Buildable
