package atg.servlet.pipeline;

import atg.nucleus.ServiceException;

import javax.servlet.Servlet;

/**
 * A pipeline servlet that takes the place of another when it starts: it
 * goes in after insertAfterServlet, in place of the servlet that followed
 * it (the displaced servlet), and passes requests on to the servlet that
 * followed the displaced one.
 *
 * @beaninfo
 *   description: A pipeline servlet that replaces another
 */
public class ReplacementServletImpl extends InsertableServletImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  Servlet mDisplacedServlet;
  boolean mInPipeline;

  /** The servlet this one took the place of */
  public Servlet getDisplacedServlet() { return mDisplacedServlet; }
  /** True once this servlet is in the pipeline */
  public boolean isInPipeline() { return mInPipeline; }

  /**
   * Takes the place of the servlet after insertAfterServlet.
   */
  public void doStartService() throws ServiceException {
    PipelineableServlet after = getInsertAfterServlet();
    // Starting again while in the pipeline, or with no servlet to follow, changes nothing.
    if (after == null || mInPipeline)
      return;
    Servlet displaced = after.getNextServlet();
    // This servlet already follows insertAfterServlet, so there is nothing to displace.
    if (displaced == this)
      return;
    mDisplacedServlet = displaced;
    // This servlet's next servlet is set before it is linked in, so no request reaches it without
    // one. A displaced servlet that is not pipelineable leaves it with none.
    setNextServlet(displaced instanceof PipelineableServlet ?
                   ((PipelineableServlet)displaced).getNextServlet() : null);
    after.setNextServlet(this);
    mInPipeline = true;
    if (isLoggingDebug())
      logDebug("replaced " + (displaced == null ? null : displaced.getServletInfo()));
  }

  /**
   * Puts the displaced servlet back in the pipeline, or this one in its
   * place again.
   */
  public synchronized void toggle() {
    PipelineableServlet after = getInsertAfterServlet();
    if (after == null || mDisplacedServlet == null)
      return;
    // Only the link from insertAfterServlet changes. The displaced servlet still points at its old
    // next servlet, so either way the rest of the chain is kept.
    after.setNextServlet(mInPipeline ? mDisplacedServlet : this);
    mInPipeline = !mInPipeline;
  }
}
