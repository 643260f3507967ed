package atg.servlet;

/**
 * An interface used by various handlers to determine whether they should do
 * something for a given request.
 * 
 */

public interface DynamoHttpServletRequestFilter {
  /** Class version string **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/DynamoHttpServletRequestFilter.java#2 $$Change: 878943 $";
  
  /**
   * Returns true if the request should be handled by this handler and false if it should not.
   * @param pRequest The servlet request being dispatched
   */
  public boolean accept(DynamoHttpServletRequest pRequest);
}
