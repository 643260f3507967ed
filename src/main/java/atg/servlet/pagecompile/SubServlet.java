/*
 * Generates no markup itself: it wraps another servlet so that compiled page code can invoke it
 * with default parameters in scope. The wrapped servlet is fixed either by reference or by
 * resolving a name through the request, and `service` then delegates to `serviceServlet`.
 * `serviceByName` instead resolves a servlet for a single call without storing it, and brackets
 * that call with `PageCompileServlet` notifications and a performance-monitor operation. When a
 * parent is set, configuration and context come from that parent instead of this component.
 */
package atg.servlet.pagecompile;

import atg.nucleus.Nucleus;
import atg.service.perfmonitor.PerfStackMismatchException;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;
import atg.servlet.ParameterServlet;

import java.io.IOException;
import java.util.Dictionary;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

public class SubServlet extends DynamoServlet {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/SubServlet.java#2 $$Change: 878943 $";

  //---------------------------------------
  // Constants
  //---------------------------------------

  /** type for performance monitoring */
  protected static final String INVOKE_SERVLET = "Invoke Servlet";

  //-------------------------------------
  // properties

  // servlet
  //-------------------------------------
  Servlet mServlet;

  //-------------------------------------
  // property: servlet
  //-------------------------------------
  public synchronized void setServlet (Servlet pServlet)
  {
    mServlet = pServlet;
    // `mParameterServlet` is cached beside `mServlet` so `service` avoids an instanceof test per
    // call; it is null when the servlet supplies no default parameters, and `serviceServlet` then
    // pushes only this component's own defaults.
    mParameterServlet = (mServlet instanceof ParameterServlet)
      ? (ParameterServlet)mServlet
      : null;
  }

  /**
   * Resolves the named droplet through the request and makes it the
   * underlying servlet.  pLineNum is only used in error messages.
   */
  public synchronized void setServletByName (DynamoHttpServletRequest pReq,
                                             String pName,
                                             int pLineNum)
    throws ServletException
  {
    // The name is resolved through the request, so request- and session-scoped components can be
    // found as well as global ones.
    Object obj = pReq.resolveName (pName);

    if (obj == null)
      throw new ServletException ("Can't find droplet named: " + pName
                                  + " at line: " + pLineNum);

    if (!(obj instanceof Servlet))
      throw new ServletException ("Droplet named: " + pName
                                  + " at line: " + pLineNum
                                  + " is not a Servlet");

    mServlet = (Servlet)obj;
    // Keeps the same pairing of `mServlet` and `mParameterServlet` that `setServlet` maintains.
    mParameterServlet = mServlet instanceof ParameterServlet
                        ? (ParameterServlet)mServlet : null;
  }



  /**
   * Returns the underlying servlet.
   */
  public Servlet getServlet()
  {
    return mServlet;
  }

  //-------------------------------------
  // other members
  //-------------------------------------

  ParameterServlet mParameterServlet;
  int mServletScope = -1;
  String mLastServletName = null;


  //---------------------------------------------------------------------------
  // method: service
  //---------------------------------------------------------------------------
  /**
   * Invokes the underlying servlet.
   **/
  
  public void service (DynamoHttpServletRequest req,
                       DynamoHttpServletResponse res)
    throws ServletException, IOException
  {
    // Reads `mServlet` and `mParameterServlet` without synchronizing, so a concurrent setter can
    // change them between calls.
    serviceServlet (req, res, mServlet, mParameterServlet);
  }

  /**
   * Prefers a `PageCompileServlet` stored on the request as an attribute, and only falls back to
   * resolving the fixed global component path when no such attribute is present.
   */
  private PageCompileServlet getPageCompileServlet(DynamoHttpServletRequest req) {
    PageCompileServlet pageCompile =
      (PageCompileServlet) req.getAttribute("atg.servlet.pagecompile.PageCompileServlet");

    // No hit, so resolve from global Nucleus.
    if(pageCompile == null) {
      pageCompile =
        (PageCompileServlet) Nucleus.getGlobalNucleus().
          resolveName("/atg/dynamo/servlet/pagecompile/PageCompileServlet");
    }

    return pageCompile;
  }

  //---------------------------------------------------------------------------
  // method: serviceByName
  //---------------------------------------------------------------------------
  public void serviceByName( DynamoHttpServletRequest pReq, DynamoHttpServletResponse pRes,
                             String pName, int pLineNum )
       throws ServletException, IOException
  {
    Servlet servlet;
    Object obj = pReq.resolveName(pName);

    if (obj == null)
      throw new ServletException("Can't find droplet named: " + pName + " at line: " + pLineNum);

    // A failed cast is turned into a `ServletException` carrying the droplet name and page line,
    // matching the message `setServletByName` produces.
    try 
      { servlet = (Servlet) obj; }
    catch (ClassCastException e)
      { throw new ServletException ("Droplet named: " + pName
                                    + " at line: " + pLineNum
                                    + " is not a Servlet"); }

    PageCompileServlet pageCompile = getPageCompileServlet(pReq);
    
    try
    {
      // `notifyServletBegin` is paired with `notifyServletEnd` in the finally block, so the end
      // notice is sent even when the servlet throws.
      pageCompile.notifyServletBegin(pReq, servlet);
      // performance monitoring
      PerformanceMonitor.startOperation(INVOKE_SERVLET, pName);
      // A null `ParameterServlet` is passed, so a droplet invoked by name never has its own
      // default parameters pushed; only this component's `mParameters` apply.
      serviceServlet(pReq, pRes, servlet, (ParameterServlet)null);
    }
    finally
    {
      try
      {
        PerformanceMonitor.endOperation(INVOKE_SERVLET, pName);
      }
      catch (PerfStackMismatchException exc)
      {
        // A stack mismatch is only logged, so it cannot replace an exception thrown by the servlet
        // or prevent `notifyServletEnd` from running.
        logDebug(exc);
      }
      pageCompile.notifyServletEnd (pReq, servlet);

    }
  }

  //---------------------------------------------------------------------------
  // method: serviceServlet
  //---------------------------------------------------------------------------
  /**
   * Invokes the passed servlet.
   **/
  /* package */ void serviceServlet (DynamoHttpServletRequest req,
                                     DynamoHttpServletResponse res,
                                     Servlet pServlet,
                                     ParameterServlet pParameterServlet)
    throws ServletException, IOException
  {
    // With a null servlet, nothing is pushed, invoked or written.
    if (pServlet != null) {
      boolean pushedMine = false;
      boolean pushedServlet = false;

      // Get the parameters from the servlet (if any).
      if (pParameterServlet != null) {
          Dictionary defaults = pParameterServlet.getParameters();
          if (defaults != null) {
            req.pushDefaultParameters (defaults);
            pushedServlet = true;
          }
      }

      // Get the parameters from our component (if any).
      if (mParameters != null) {
        // This component's defaults are pushed after the servlet's defaults, so they sit above
        // them on the request's parameter stack.
        req.pushDefaultParameters (mParameters);
        pushedMine = true;
      }
      
      try { pServlet.service (req, res); }
      finally {
        // Pop off our local parameters (if we've pushed any).
        if (pushedMine)
          req.popDefaultParameters ();
        // Pops happen in the reverse order of the pushes, inside finally, so the stack is balanced
        // even when `service` throws.
        if (pushedServlet)
          req.popDefaultParameters ();
      }
    }
  }

  Servlet mParent;

  public void setParent (DynamoServlet pParent)
  {
    mParent = pParent;
  }

  public void setParent (Servlet pParent)
  {
    mParent = pParent;
  }

  public ServletContext getServletContext()
  {
    // With a parent set, the context comes from the parent's config rather than this servlet's
    // own.
    if (mParent != null)
      return mParent.getServletConfig().getServletContext();
    return super.getServletConfig().getServletContext();
  }  

  public ServletConfig getServletConfig()
  {
    if (mParent != null)
      return mParent.getServletConfig();
    return super.getServletConfig();
  }  

  //---------------------------------------------------------------------------
  /**
   * Return a simple description of the service servlet.
   **/
  
  public String getServletInfo()
  {
    return "Implements a servlet invocation in a compiled page";
  }
}
