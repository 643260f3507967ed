package atg.servlet;

import atg.servlet.minimal.WebApplicationInterface;

import javax.servlet.http.HttpSession;

/**
 * This extension of the HttpSessionRequest allows for possible chaining of sessions within a
 * request.
 */
public interface DynamoHttpSessionRequest
  extends HttpSessionRequest
{
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/DynamoHttpSessionRequest.java#2 $$Change: 878943 $";  
  
  //------------------------------
  // More session support
  //------------------------------

  /**
   * Gets the Child session that is for the specified application.
   * If a child session is requested but no session is associated with the child, then
   * one can be created.  This only works if the parent session was created and therefore
   * is for the current application.  Otherwise, the returned value will be null.
   * @param pCreate if a child session is requested and does not exist, then create it
   * @param pApplication is the indicated application that contains the requested session
   * @return the HttpSession that is the child of the parent session
   **/

  public HttpSession getChildSession(WebApplicationInterface pApplication,
                                     boolean pCreate);

}
