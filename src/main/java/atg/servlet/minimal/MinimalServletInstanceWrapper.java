package atg.servlet.minimal;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

/**
 * A MinimalServletWrapper for a servlet that was made already (a
 * Nucleus component, a compiled page): it is initialized on first use.
 */
public class MinimalServletInstanceWrapper extends MinimalServletWrapper
{
  public static String CLASS_VERSION =
    "$Id$";

  Servlet mInstance;
  boolean mInitialized;

  public MinimalServletInstanceWrapper(String pServletName, Servlet pServlet, ServletContext pContext) {
    // No class loader is given, since the servlet already exists and its class name only fills the
    // config.
    super(pServletName, pServlet.getClass().getName(), pContext, null);
    mInstance = pServlet;
  }

  public synchronized Servlet getServlet() throws ServletException {
    // If init throws, mInitialized stays false and the next call runs init again. Setting mServlet
    // lets destroy reach the instance.
    if (!mInitialized) {
      mInstance.init(this);
      mInitialized = true;
      mServlet = mInstance;
    }
    return mInstance;
  }
}
