package atg.servlet;

import atg.nucleus.logging.ApplicationLogging;

import java.util.Dictionary;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * A ParameterHandler is invoked by the RequestServlet to process query
 * parameters and post parameters embedded in an HTTP request.
 *
 * @version $Id: //product/DAS/version/11.1/Java/atg/servlet/ParameterHandler.java#2 $$Change: 878943 $
 *
 */
public interface ParameterHandler {

  /**
   * Holds the source-control id string for this interface.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/ParameterHandler.java#2 $$Change: 878943 $";


  /**
   *
   * Retrieve the parameters from a request.  The parameters may be embedded
   * in both the query string and post content.
   *
   * @param pRequest the request from which parameters are to be retrieved.
   * @param pPathInfo the extra path information from the request, can be used
   * to determine if service needs to perform processing (i.e. ignore file
   * extensions via a blacklist).
   * @param pLog the logging interface to which error messages should be written.
   * @return a Dictionary of the parameters.
   */
  public Dictionary getParameters(HttpServletRequest pRequest, String pPathInfo, ApplicationLogging pLog);

  /**
   * Informs the ParameterHandler that the request has been completed.
   * This give the ParameterHandler an opportunity to clean up or release any
   * resources taken during the processing of this request.
   *
   * @param pRequest the request whose processing has completed.
   */
   public void endRequest(HttpServletRequest pRequest);
}
