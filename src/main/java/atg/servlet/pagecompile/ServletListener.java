package atg.servlet.pagecompile;

import atg.servlet.DynamoHttpServletRequest;

import javax.servlet.Servlet;

/**
 * Told by the PageCompileServlet when a page or a servlet embedded in a
 * page starts and ends.
 */
public interface ServletListener
{
  /**
   * Interface fields are implicitly public, static and final, so every implementing class shares
   * this one constant.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Called before pServlet serves pRequest */
  public void servletBegin(DynamoHttpServletRequest pRequest, Servlet pServlet);

  /** Called after pServlet has served pRequest, also when it failed */
  public void servletEnd(DynamoHttpServletRequest pRequest, Servlet pServlet);
}
