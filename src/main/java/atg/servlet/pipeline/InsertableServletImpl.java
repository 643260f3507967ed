package atg.servlet.pipeline;

import atg.nucleus.ServiceException;

import javax.servlet.Servlet;

/**
 * A pipeline servlet that puts itself into the pipeline when it starts:
 * right after its insertAfterServlet, ahead of the servlet that followed
 * it.
 *
 * @beaninfo
 *   description: A pipeline servlet that inserts itself into the pipeline
 */
public class InsertableServletImpl extends PipelineableServletImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  PipelineableServlet mInsertAfterServlet;

  /**
   * @beaninfo description: The servlet after which this one is inserted
   */
  public void setInsertAfterServlet(PipelineableServlet pServlet) { mInsertAfterServlet = pServlet; }
  public PipelineableServlet getInsertAfterServlet() { return mInsertAfterServlet; }

  /**
   * Inserts this servlet after insertAfterServlet.
   */
  public void doStartService() throws ServiceException {
    insert();
  }

  /**
   * Links this servlet in after insertAfterServlet, unless it is there
   * already.
   */
  void insert() {
    PipelineableServlet after = mInsertAfterServlet;
    // A second start returns here, so this servlet never becomes its own next servlet and loops
    // the pipeline.
    if (after == null || after.getNextServlet() == this)
      return;
    Servlet next = after.getNextServlet();
    if (next != this)
      setNextServlet(next);
    // This servlet's next link is set before it is linked in after insertAfterServlet, so no
    // request reaches it while it has no next servlet and ends there.
    after.setNextServlet(this);
    if (isLoggingDebug())
      logDebug("inserted after " + after.getServletInfo() + ", before " +
               (next == null ? null : next.getServletInfo()));
  }
}
