package atg.servlet;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * Communicates this servlet's session id to the 
 * parent application
 * This class is used to call the parent servlet via a RequestDispatcher,
 * in order to pass the session tracking mechanism from a child application
 * to the parent applicaiton,
 *
 */

public class ParentSessionIdFetcher {

  /**
   * Holds the source-control id string for this class.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/ParentSessionIdFetcher.java#2 $$Change: 878943 $";

  /**
   * This method uses a named request dispatcher from
   * <code>ServletContext.getNamedDispatcher</code>
   * to communicate the current session to a 'parent' servlet, in order to 
   * start a session for the parent servlet context as well.
   * <P>
   * This method reads the sessionId of the parent servlet from a request
   * attribute and returns its value.
   */
  public String fetch(HttpServletRequest pRequest,
                      HttpServletResponse pResponse,
                      String pServletName,
                      ServletContext pParentContext,
                      String pParentContextName)
    throws ServletException, IOException
  {

  RequestDispatcher dispatcher;

  dispatcher = pParentContext.getNamedDispatcher(pServletName);

  if (dispatcher != null) {
      // The parent servlet's output is included in this response, and it is expected to store its
      // session id as a request attribute.
      dispatcher.include(pRequest, pResponse);
  } else {
      // If the dispatcher is missing, this only logs to standard output. The id lookup below then
      // probably finds nothing.
      System.out.println("*** dsp:page: could not find servlet named " + pServletName + 
                         " in web application: " + pParentContextName);
  }

  // Read after the include, because the parent sets the attribute during the include.
  String parentId = ServletUtil.getParentSessionIdFromAttribute(pRequest, null);
  
  // Write the session tracking cookie when the request asks for it.
  String addCookie = (String)pRequest.getAttribute("SET_ATG_COOKIE");
  if (addCookie != null) {
    // parentId may be null here when the include did not set it.
    NameContextManager.
      writeSessionTrackingCookie (pResponse, parentId);
  }
  
  return parentId;

  }
}
