package atg.servlet;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 *
 * RequestProcessors can call Request.addPostProcessor(this) 
 * and then
 * a method will be called after the request, and all data is 
 * flushed.
 * This is a useful way to perform post request cleanup, or
 * (in the case of data submission) insuring that we did or did not 
 * receive all of the data in multi-part form data
 */

public interface PostRequestProcessor {

  /**
   * Holds the source-control id string for this interface.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/PostRequestProcessor.java#2 $$Change: 878943 $";


  /**
   * Called by RequestServlet after the response, or data has been 
   * flushed out.  The input variables may be null.
   */
  void afterRequest(DynamoHttpServletRequest pRequest, 
		    DynamoHttpServletResponse pResponse)
          throws ServletException, IOException;

}
