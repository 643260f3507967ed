package atg.service.resourcepool;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The admin page of a ResourcePool: the pool's counts and a table of its
 * slots (checked out or free, owning thread, tag, times), with the extra
 * information the pool class adds.
 */
public class ResourcePoolAdminServlet
  extends ServiceAdminServlet
{
  ResourcePool mPool;

  public ResourcePoolAdminServlet(ResourcePool pPool, Nucleus pNucleus)
  {
    super(pPool, pNucleus);
    mPool = pPool;
  }

  protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse,
                            ServletOutputStream pOut)
    throws ServletException, IOException
  {
    pOut.println("<h2>Resource pool</h2>");
    pOut.println("<p>Total resources: " + mPool.getNumTotalResources() +
                 ", checked out: " + mPool.getNumCheckedOutResources() +
                 ", free: " + mPool.getNumFreeResources() +
                 ", min: " + mPool.getMin() + ", max: " + mPool.getMax() + "</p>");
    pOut.println("<table border=1><tr><th>Slot</th><th>State</th><th>Thread</th><th>Tag</th>" +
                 "<th>Created</th><th>Checked out/in</th><th>Check-outs</th><th>Valid</th></tr>");
    // Reads the pool's slot array directly. Slots with no resource yet are null and skipped.
    ResourceObject[] pool = mPool.mPool;
    if (pool != null) {
      for (int i = 0; i < pool.length; i++) {
        ResourceObject r = pool[i];
        if (r == null) continue;
        // Thread and tag are escaped since they can hold '<' or '&'. String.valueOf prints a null
        // thread or tag as "null".
        pOut.println("<tr><td>" + i + "</td><td>" + (r.getIsCheckedOut() ? "checked out" : "free") +
                     "</td><td>" + escape(String.valueOf(r.getOwningThread())) +
                     "</td><td><pre>" + escape(String.valueOf(r.getCheckOutTag())) +
                     "</pre></td><td>" + new java.util.Date(r.getTimeCreated()) +
                     "</td><td>" + new java.util.Date(r.getTimeCheckedOut()) +
                     "</td><td>" + r.getCheckoutCount() + "</td><td>" + r.getIsValid() + "</td></tr>");
      }
    }
    pOut.println("</table>");
    // The pool class adds its own information after the table.
    mPool.addAdminInfo(pRequest, pResponse, pOut);
  }

  static String escape(String pText)
  {
    // '&' must be replaced first, or the '&' of the entities added next would be escaped again.
    // For example, "a<b" becomes "a&lt;b".
    return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
