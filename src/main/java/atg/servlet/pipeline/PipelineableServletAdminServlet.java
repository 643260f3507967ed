package atg.servlet.pipeline;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The admin page of a pipeline servlet: besides the component's
 * properties it shows the rest of the pipeline from this servlet on,
 * each servlet linked to its own admin page.
 */
public class PipelineableServletAdminServlet extends ServiceAdminServlet
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The longest pipeline shown, so that a loop in the pipeline ends */
  static final int MAX_SHOWN = 100;

  public PipelineableServletAdminServlet(PipelineableServlet pService, Nucleus pNucleus) {
    super(pService, pNucleus);
  }

  /**
   * Prints the servlets that follow this one in the pipeline.
   */
  protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse,
                            ServletOutputStream pOut)
    throws ServletException, IOException
  {
    pOut.println("<h2>Pipeline from this servlet</h2>");
    pOut.println("<ol>");
    Object current = getService();
    // Stops at the end of the pipeline (null), at any non-Servlet, or after MAX_SHOWN entries, so
    // a cyclic pipeline still prints at most 100 items.
    for (int i = 0; current instanceof Servlet && i < MAX_SHOWN; i++) {
      String name = mNucleus == null ? null : mNucleus.getAbsoluteNameOf(current);
      pOut.print("<li>");
      // A servlet without a Nucleus name is listed by class name and has no link. Names are
      // escaped because they go into HTML.
      if (name != null)
        pOut.print("<a href=\"" + formatServiceName(name, pRequest) + "\">" + atg.servlet.ServletUtil.escapeHtmlString(name) + "</a>");
      else
        pOut.print(atg.servlet.ServletUtil.escapeHtmlString(current.getClass().getName()));
      pOut.println("</li>");
      // A servlet that is not pipelineable has no next servlet, so it is the last entry listed.
      current = current instanceof PipelineableServlet ? ((PipelineableServlet)current).getNextServlet() : null;
    }
    pOut.println("</ol>");
  }
}
