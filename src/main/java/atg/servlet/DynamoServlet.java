package atg.servlet;

import atg.nucleus.GenericService;

import java.io.IOException;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A Nucleus component that is a servlet: the base of droplets and of the
 * servlets of the request pipeline. A subclass implements
 * service(DynamoHttpServletRequest, DynamoHttpServletResponse); a request
 * that is not a DynamoHttpServletRequest is wrapped in one first.
 *
 * @beaninfo
 *   description: A Nucleus component that is a servlet
 */
public class DynamoServlet extends GenericService implements Servlet, ParameterServlet
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The servlet configuration given to init */
  ServletConfig mServletConfig;
  String mServletInfo;
  /** The default parameters of the servlet */
  protected Dictionary mParameters;
  /** Requests handled, and the time spent on them, as told to notifyHandledRequest */
  long mHandledRequestCount;
  long mHandledRequestTime;

  //-------------------------------------
  // Servlet

  public void init(ServletConfig pConfig) throws ServletException {
    mServletConfig = pConfig;
  }

  public ServletConfig getServletConfig() {
    return mServletConfig;
  }

  /**
   * Returns the servlet context of the configuration, or null.
   */
  public ServletContext getServletContext() {
    return mServletConfig == null ? null : mServletConfig.getServletContext();
  }

  public void setServletInfo(String pInfo) {
    mServletInfo = pInfo;
  }

  public String getServletInfo() {
    // Falls back to the component's absolute name, then to the class name.
    if (mServletInfo != null)
      return mServletInfo;
    String name = getAbsoluteName();
    return name == null ? getClass().getName() : name;
  }

  //-------------------------------------
  // ParameterServlet

  /** Sets a default parameter; a null value removes it. */
  public synchronized void setParameter(String pName, Object pValue) {
    if (mParameters == null)
      mParameters = new Hashtable();
    // A null value removes the entry, because a Hashtable rejects null values.
    if (pValue == null)
      mParameters.remove(pName);
    else
      mParameters.put(pName, pValue);
  }

  /** Sets all the default parameters. */
  public void setParameters(Dictionary pParameters) {
    // Any Dictionary is taken as it is; later setParameter calls write into it.
    mParameters = pParameters;
  }

  /** Returns the default parameters, or null if there are none. */
  public Dictionary getParameters() {
    return mParameters;
  }

  /** Returns a default parameter, or null. */
  public Object getParameter(String pName) {
    return mParameters == null ? null : mParameters.get(pName);
  }

  //-------------------------------------
  // request statistics

  /**
   * Returns the time a request starts, to be given to
   * notifyHandledRequest when it is done.
   */
  public long getRequestStartTime() {
    return System.currentTimeMillis();
  }

  /**
   * Counts a request handled since pStartTime.
   */
  public synchronized void notifyHandledRequest(long pStartTime) {
    mHandledRequestCount++;
    mHandledRequestTime += System.currentTimeMillis() - pStartTime;
  }

  /** Returns the number of requests handled. */
  public synchronized long getHandledRequestCount() {
    return mHandledRequestCount;
  }

  /** Returns the average time of a handled request, in milliseconds. */
  public synchronized long getAverageRequestHandlingTime() {
    // No requests gives 0 instead of dividing by zero. Integer division truncates: 10 ms over 3
    // requests gives 3.
    return mHandledRequestCount == 0 ? 0 : mHandledRequestTime / mHandledRequestCount;
  }

  public void destroy() {
  }

  /**
   * Hands an HTTP request to service(DynamoHttpServletRequest,
   * DynamoHttpServletResponse), wrapping it if it is not a Dynamo request.
   */
  public void service(ServletRequest pRequest, ServletResponse pResponse)
    throws ServletException, IOException
  {
    if (!(pRequest instanceof HttpServletRequest) || !(pResponse instanceof HttpServletResponse))
      throw new ServletException("DynamoServlet " + getServletInfo() + " serves HTTP requests only");
    DynamoHttpServletRequest req;
    DynamoHttpServletResponse res;
    if (pRequest instanceof DynamoHttpServletRequest) {
      req = (DynamoHttpServletRequest)pRequest;
    }
    else {
      // A wrapped request uses this servlet's Nucleus and logs through this servlet.
      req = new DynamoHttpServletRequest();
      req.setRequest((HttpServletRequest)pRequest);
      req.setNucleus(getNucleus());
      req.setLog(this);
    }
    if (pResponse instanceof DynamoHttpServletResponse) {
      res = (DynamoHttpServletResponse)pResponse;
    }
    else if (req.getResponse() != null && req.getResponse().getResponse() == pResponse) {
      res = req.getResponse();
    }
    else {
      res = new DynamoHttpServletResponse((HttpServletResponse)pResponse);
      res.setRequest(req);
      // The request keeps a response it already has; only a request without one is paired with the
      // new wrapper.
      if (req.getResponse() == null)
        req.setResponse(res);
    }
    service(req, res);
  }

  /**
   * Serves the request. The base writes nothing; subclasses override it.
   */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
  }
}
