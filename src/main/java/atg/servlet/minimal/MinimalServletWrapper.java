package atg.servlet.minimal;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * A servlet of a web application run by the minimal servlet container:
 * its name, class and init parameters. The servlet is made and
 * initialized on first use, and destroyed with the wrapper.
 */
public class MinimalServletWrapper implements ServletConfig
{
  public static String CLASS_VERSION =
    "$Id$";

  String mServletName;
  String mServletClassName;
  /**
   * A Hashtable, so a null name or value cannot be stored, and getInitParameter(null) throws
   * NullPointerException.
   */
  Map<String, String> mInitParameters = new Hashtable<String, String>();
  ServletContext mServletContext;
  ClassLoader mClassLoader;
  Servlet mServlet;

  public MinimalServletWrapper(String pServletName, String pServletClassName,
                               ServletContext pContext, ClassLoader pClassLoader)
  {
    mServletName = pServletName;
    mServletClassName = pServletClassName;
    mServletContext = pContext;
    mClassLoader = pClassLoader;
  }


  // ServletConfig
  public String getServletName() { return mServletName; }
  public ServletContext getServletContext() { return mServletContext; }
  public String getInitParameter(String pName) { return mInitParameters.get(pName); }
  public Enumeration getInitParameterNames() { return Collections.enumeration(mInitParameters.keySet()); }

  /**
   * Returns the servlet, made and initialized on first use.
   */
  public synchronized Servlet getServlet() throws ServletException {
    // Synchronized, so the servlet is made once. mServlet is set only after init returns, so a
    // failed init leaves no servlet and the next call tries again.
    if (mServlet == null) {
      try {
        // Without a loader of its own, the servlet class is loaded by this class's loader.
        ClassLoader loader = mClassLoader != null ? mClassLoader : getClass().getClassLoader();
        Servlet servlet = (Servlet)Class.forName(mServletClassName, true, loader)
          .getDeclaredConstructor().newInstance();
        servlet.init(this);
        mServlet = servlet;
      }
      catch (ReflectiveOperationException | ClassCastException exc) {
        // A class that is not a Servlet shows up as ClassCastException. A ServletException from
        // init passes through unwrapped.
        throw new ServletException("cannot make servlet " + mServletName + " of class " + mServletClassName, exc);
      }
    }
    return mServlet;
  }

  /** Serves a request with the servlet. */
  public void service(ServletRequest pRequest, ServletResponse pResponse) throws ServletException, IOException {
    // Only making the servlet is locked, so requests run concurrently on the one instance.
    getServlet().service(pRequest, pResponse);
  }

  /** Destroys the servlet if it was made. */
  public synchronized void destroy() {
    if (mServlet != null) {
      mServlet.destroy();
      // Cleared, so a later getServlet makes and initializes a new servlet.
      mServlet = null;
    }
  }
}
