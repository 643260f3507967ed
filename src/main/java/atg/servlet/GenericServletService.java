package atg.servlet;

import atg.nucleus.GenericService;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * The base of web.xml servlets that are services: the servlet gets the
 * logging and the properties of a service. Each init-param of the
 * servlet sets the bean property of its name, then
 * startService(ServletConfig) runs. A subclass serves requests in
 * handleService.
 */
public class GenericServletService extends GenericService implements Servlet
{
  public static String CLASS_VERSION =
    "$Id$";

  ServletConfig mServletConfig;

  public ServletConfig getServletConfig() { return mServletConfig; }

  /** Returns the servlet context, or null before init. */
  public ServletContext getServletContext() {
    // Null before init, since the context comes from the config.
    return mServletConfig == null ? null : mServletConfig.getServletContext();
  }

  public String getServletInfo() {
    return getClass().getName();
  }

  /**
   * Sets the properties named by the init-params, then starts the servlet.
   */
  public void init(ServletConfig pConfig) throws ServletException {
    mServletConfig = pConfig;
    // Every init-param is set as a property before startService runs, so startService sees them
    // all.
    for (Enumeration e = pConfig.getInitParameterNames(); e.hasMoreElements(); ) {
      String name = (String)e.nextElement();
      GenericFilterService.setPropertyFromText(this, name, pConfig.getInitParameter(name));
    }
    startService(pConfig);
  }

  /**
   * Called once the properties are set; the base does nothing.
   */
  public void startService(ServletConfig pConfig) throws ServletException {
  }

  public void service(ServletRequest pRequest, ServletResponse pResponse)
    throws ServletException, IOException
  {
    // Every request goes to handleService, whatever its HTTP method.
    handleService(pRequest, pResponse);
  }

  /**
   * Serves the request; the base writes nothing.
   */
  public void handleService(ServletRequest pRequest, ServletResponse pResponse)
    throws IOException, ServletException
  {
  }

  public void destroy() {
  }
}
