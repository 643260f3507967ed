package atg.servlet;

import atg.core.util.UnsynchronizedHashtable;

import java.io.IOException;
import java.util.Dictionary;

import javax.servlet.GenericServlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is the class from which all Dynamo page servlets inherit.
 *<p>
 */

public abstract class DynamoPageServlet
  extends GenericServlet
  implements ParameterServlet
{
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/DynamoPageServlet.java#2 $$Change: 878943 $";

  /**
   * Created lazily by setParameter; it stays null until the first parameter is set, and
   * getParameters then returns null, not an empty dictionary.
   */
  protected Dictionary mParameters = null;

  //--- parameters ---
  /**
   * Set a parameter.
   * This may create the parameter dictionary.
   * @param pName the name of the subparameter
   * @param pValue the value of the subparameter
   */
  @Override
  public void setParameter(String pName, Object pValue) {
    // The dictionary is not synchronized, so concurrent setParameter calls on one servlet instance
    // need outside coordination; a Hashtable-style put rejects null names or values.
    if (mParameters == null)
      mParameters = new UnsynchronizedHashtable ();
    mParameters.put(pName, pValue);
  }
  
  /**
   * Retrieve parameter dictionary.
   * @return the parameters, or null if none have been set
   **/

  @Override
  public Dictionary getParameters () {
    return mParameters;
  }

  /**
   * Get a parameter.
   * @param pName the name of the subparameter
   * @return the value of the subparameter
   */
  @Override
  public Object getParameter (String pName) {
    if (mParameters == null)
      return null;
    return mParameters.get(pName);
  }

  /**
   * This gets the servlet context.
   * @return The servlet context.
   */
  public ServletContext
  getServletContext ()
  {
    // This requires init to have stored a ServletConfig; before that, getServletConfig returns
    // null.
    return (getServletConfig ().getServletContext ());
  }

  //---------------------------------------
  /**
   * This passes Dynamo requests on to the Dynamo service method.
   * Requests of other types are silently ignored.
   *
   * @param req the request the servlet is handling
   *
   * @param res the response the servlet returns
   *
   * @exception IOException if an input or output error occurs
   *      while the servlet is handling the HTTP request
   *
   * @exception ServletException if the HTTP request cannot
   *      be handled
   *
   * @see javax.servlet.Servlet#service
   */

  public void 
  service(ServletRequest req, ServletResponse res)
    throws ServletException, IOException
  {
      DynamoHttpServletRequest dreq;
      DynamoHttpServletResponse dres;
      try {
        // Both casts share one try block, so a Dynamo request paired with a plain response is also
        // ignored.
        dreq = (DynamoHttpServletRequest)req;
        dres = (DynamoHttpServletResponse)res;
      } catch(ClassCastException e) {
        // Non-Dynamo requests are dropped with no error sent, leaving an empty response to the
        // client.
        return;
      }
      // This resolves to the Dynamo overload at compile time, since dreq and dres have the Dynamo
      // static types.
      service(dreq, dres);
  }


  public void 
  service(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
      DynamoHttpServletRequest dreq;
      DynamoHttpServletResponse dres;
      try {
        dreq = (DynamoHttpServletRequest)req;
        dres = (DynamoHttpServletResponse)res;
      } catch(ClassCastException e) {
        return;
      }
      service(dreq, dres);
  }


  /**
   * Handles the request as an HTTP GET, POST, PUT or DELETE request;
   * other methods get a bad request error.
   */
  public void 
  service(DynamoHttpServletRequest req, DynamoHttpServletResponse res)
    throws ServletException, IOException
  {
    // Matching is exact and case-sensitive, so "get" is rejected; HEAD, OPTIONS and TRACE also get
    // a 400 rather than a 405.
    String method = req.getMethod();

    if (method.equals("GET")) {
        doGet (req, res);
    } else if (method.equals("POST")) {
        doPost (req, res);
    } else if (method.equals("PUT")) {
        doPut (req, res);
    } else if (method.equals("DELETE")) {
        doDelete (req, res);
    } else {
        // The client-supplied method name is echoed into the error message unchanged.
        res.sendError(HttpServletResponse.SC_BAD_REQUEST, 
            "Method '" + method + 
            "' is not supported by this URL");
    }
  }

  /**
   * Do the GET method in a servlet.
   * To be overriden by subclasses.
   * @param pRequest The servlet request object.
   * @param pResponse The servlet response object.
   */
  protected void doGet(DynamoHttpServletRequest pRequest,
                       DynamoHttpServletResponse pResponse) 
    throws ServletException, IOException {
    // send an error to pResponse
    pResponse.sendError(HttpServletResponse.SC_BAD_REQUEST, "GET is not supported by this URL");
  }

  /**
   * Do the PUT method in a servlet.
   * To be overriden by subclasses.
   * @param pRequest The servlet request object.
   * @param pResponse The servlet response object.
   */
  protected void doPut(DynamoHttpServletRequest pRequest,
                       DynamoHttpServletResponse pResponse) 
    throws ServletException, IOException {
    // send an error to pResponse
    pResponse.sendError(HttpServletResponse.SC_BAD_REQUEST, "PUT is not supported by this URL");
  }

  /**
   * Do the DELETE method in a servlet.
   * To be overridden by subclasses.
   * @param pRequest The servlet request object.
   * @param pResponse The servlet response object.
   */
  protected void doDelete(DynamoHttpServletRequest pRequest,
                          DynamoHttpServletResponse pResponse) 
    throws ServletException, IOException {
    // send an error to pResponse
    pResponse.sendError(HttpServletResponse.SC_BAD_REQUEST, "DELETE is not supported by this URL");
  }

  /**
   * Do the POST method in a servlet.
   * To be overriden by subclasses.
   * @param pRequest The servlet request object.
   * @param pResponse The servlet response object.
   */
  protected void doPost(DynamoHttpServletRequest pRequest,
	                DynamoHttpServletResponse pResponse) 
    throws ServletException, IOException {
    // send an error to pResponse
    pResponse.sendError(HttpServletResponse.SC_BAD_REQUEST, "POST is not supported by this URL");
  }
}
