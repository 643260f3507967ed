package atg.servlet;

/**
 *
 * Given a file path, return the real path.  Used in non-map file
 * searches.
 *
 */

public interface PathTranslator {

  /**
   * Holds the source-control id string for this interface.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/PathTranslator.java#2 $$Change: 878943 $";


  /**
   * Get the real path for a relative path
   */
  public String getRealPath(DynamoHttpServletRequest pRequest, String pPath);
  
}
