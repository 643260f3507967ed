package atg.servlet.pipeline;

import javax.servlet.Servlet;

/**
 * A servlet of the request pipeline: it does its part of the work and
 * passes the request on to the next servlet.
 */
public interface PipelineableServlet extends Servlet
{
  public static final String CLASS_VERSION =
    "$Id$";

  /** Sets the servlet the request is passed to. */
  public void setNextServlet(Servlet pServlet);

  /** Returns the servlet the request is passed to. */
  public Servlet getNextServlet();
}
