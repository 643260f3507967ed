package atg.servlet.pipeline;

import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The base of the servlets of the request pipeline. A subclass overrides
 * service(DynamoHttpServletRequest, DynamoHttpServletResponse) and calls
 * passRequest to hand the request to the next servlet; the base service
 * just passes the request on.
 *
 * @beaninfo
 *   description: A servlet of the request pipeline
 */
public class PipelineableServletImpl extends GenericService implements PipelineableServlet
{
  public static String CLASS_VERSION =
    "$Id$";

  Servlet mNextServlet;
  ServletConfig mServletConfig;
  String mServletInfo;
  boolean mUsePathInfo;

  //-------------------------------------
  // properties

  /**
   * @beaninfo description: The servlet the request is passed to
   */
  public void setNextServlet(Servlet pServlet) { mNextServlet = pServlet; }
  public Servlet getNextServlet() { return mNextServlet; }

  /**
   * If true, the servlet works on the path info of the request rather
   * than on its request URI.
   */
  public void setUsePathInfo(boolean pUse) { mUsePathInfo = pUse; }
  public boolean isUsePathInfo() { return mUsePathInfo; }

  public void setServletInfo(String pInfo) { mServletInfo = pInfo; }
  public String getServletInfo() {
    // Falls back to the absolute name, then to the class name, so this never returns null.
    if (mServletInfo != null)
      return mServletInfo;
    String name = getAbsoluteName();
    return name == null ? getClass().getName() : name;
  }

  /**
   * Makes the admin page of the servlet, which shows the pipeline from
   * this servlet on.
   */
  protected Servlet createAdminServlet() {
    return new PipelineableServletAdminServlet(this, getNucleus());
  }

  //-------------------------------------
  // request statistics

  int mHandledRequestCount;
  long mHandledRequestTime;

  /**
   * Returns the time a request starts, to be given to
   * notifyHandledRequest when it is done.
   */
  public long getRequestStartTime() {
    // This is wall-clock time, so a clock change between start and notify can add a negative or
    // inflated time.
    return System.currentTimeMillis();
  }

  /** Counts a request handled since pStartTime. */
  public synchronized void notifyHandledRequest(long pStartTime) {
    // Both fields are updated under one lock, so the average reads a matching count and total.
    mHandledRequestCount++;
    mHandledRequestTime += System.currentTimeMillis() - pStartTime;
  }

  /** Returns the number of requests handled. */
  public synchronized int getHandledRequestCount() {
    return mHandledRequestCount;
  }

  /** Returns the total time of the handled requests, in milliseconds. */
  public synchronized long getTotalRequestHandlingTime() {
    return mHandledRequestTime;
  }

  /** Returns the average time of a handled request, in milliseconds. */
  public synchronized long getAverageRequestHandlingTime() {
    // The zero count guard avoids division by zero. The division truncates, so 1000 ms over 3
    // requests gives 333.
    return mHandledRequestCount == 0 ? 0 : mHandledRequestTime / mHandledRequestCount;
  }

  //-------------------------------------
  // Servlet

  public void init(ServletConfig pConfig) throws ServletException {
    mServletConfig = pConfig;
  }
  public ServletConfig getServletConfig() { return mServletConfig; }
  public void destroy() {
  }

  /**
   * Serves an HTTP request; other requests are refused.
   */
  public void service(ServletRequest pRequest, ServletResponse pResponse)
    throws ServletException, IOException
  {
    // Both the request and the response must be HTTP. A mixed pair is refused rather than cast.
    if (!(pRequest instanceof HttpServletRequest) || !(pResponse instanceof HttpServletResponse))
      throw new ServletException(getServletInfo() + " serves HTTP requests only");
    service((HttpServletRequest)pRequest, (HttpServletResponse)pResponse);
  }

  /**
   * Serves the request, which must be a DynamoHttpServletRequest (the
   * head of the pipeline makes one).
   */
  public void service(HttpServletRequest pRequest, HttpServletResponse pResponse)
    throws ServletException, IOException
  {
    // Throws ServletException when the request cannot be traced to a Dynamo request.
    DynamoHttpServletRequest req = PipelineUtil.getDynamoRequest(pRequest);
    DynamoHttpServletResponse res = PipelineUtil.getDynamoResponse(req, pResponse);
    service(req, res);
  }

  /**
   * Does the work of this servlet; the base passes the request on.
   */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    passRequest(pRequest, pResponse);
  }

  /**
   * Passes the request to the next servlet, if there is one.
   */
  public void passRequest(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    Servlet next = mNextServlet;
    if (next == null) {
      if (isLoggingDebug())
        logDebug("no next servlet; the request ends here");
      return;
    }
    // A PipelineableServletImpl gets the Dynamo-typed service directly, which skips the HTTP
    // checks and unwrapping of the generic overloads. Other servlets get Servlet.service.
    if (next instanceof PipelineableServletImpl)
      ((PipelineableServletImpl)next).service(pRequest, pResponse);
    else
      next.service(pRequest, pResponse);
  }

  /**
   * Passes a request that may not be a Dynamo request to the next servlet.
   */
  public void passRequest(ServletRequest pRequest, ServletResponse pResponse)
    throws IOException, ServletException
  {
    // Unless both the request and the response are Dynamo ones, the pair goes straight to the next
    // servlet's generic service. With no next servlet the request ends silently, with no debug
    // log.
    if (pRequest instanceof DynamoHttpServletRequest && pResponse instanceof DynamoHttpServletResponse)
      passRequest((DynamoHttpServletRequest)pRequest, (DynamoHttpServletResponse)pResponse);
    else if (mNextServlet != null)
      mNextServlet.service(pRequest, pResponse);
  }
}
