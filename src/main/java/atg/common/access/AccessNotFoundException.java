package atg.common.access;

/**
 * An AccessException for items that were not found.
 *
 */
public class AccessNotFoundException
  extends AccessException
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/common/access/AccessNotFoundException.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * Empty Constructor
   */
  public AccessNotFoundException()
  {
    // Subclass of AccessException, so callers catching that also catch not-found cases.
    super( );
  }

  //-------------------------------------
  /**
   * Constructor
   */
  public AccessNotFoundException(String s)
  {
    super( s );
  }

} // end of AccessNotFoundException class
