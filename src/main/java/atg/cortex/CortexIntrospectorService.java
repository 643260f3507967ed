/*
 * Answers getCortex and registerCortex by handing them to a CortexIntrospectorImpl that the
 * service owns, and adds an admin page built from that object's cache. Lookup, caching and locking
 * all happen in the delegate, so this class keeps no state besides it. The page lists each cached
 * class beside the Cortex found or registered for it.
 */
package atg.cortex;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceAdminServlet;

import java.io.IOException;
import java.util.Dictionary;
import java.util.Enumeration;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A service wrapper for the CortexIntrospectorImpl class. Produces an
 * admin page that shows the content of the cache. 
 *
 * @see atg.cortex.Cortex
 * @see atg.cortex.CortexIntrospectorImpl
 */

public class CortexIntrospectorService
  extends GenericService
  implements CortexIntrospector {

  // Class version string
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/cortex/CortexIntrospectorService.java#2 $$Change: 878943 $";


  /**
   * Created with the service and never swapped, so lookups, registrations and the admin page all
   * work on one cache.
   */
  CortexIntrospectorImpl mIntrospector = new CortexIntrospectorImpl();

  public Cortex getCortex(Class pClass) {
    return mIntrospector.getCortex(pClass);
  }

  public void registerCortex(Class pClass, Cortex pCortex) {
    mIntrospector.registerCortex(pClass, pCortex);
  }

  protected Servlet createAdminServlet() {
    // A local class can reach the enclosing service through CortexIntrospectorService.this, which
    // it needs both for the nucleus and for the cache.
    class AdminServlet
      extends ServiceAdminServlet {

      public final static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/cortex/CortexIntrospectorService.java#2 $$Change: 878943 $";

      public AdminServlet(Object pService) {
        super(pService, CortexIntrospectorService.this.getNucleus());
      }

      protected void printAdmin(HttpServletRequest pRequest,
                                HttpServletResponse pResponse,
                                ServletOutputStream pOut)
        throws ServletException, IOException {
        pOut.println("<h2>Cached Cortex Objects</h2>");
        pOut.println("<table border>");
        pOut.println("<tr><th>Class</th><th>Cortex</th></tr>");
        // The cache is read live, so the table shows whatever has been found or registered up to
        // this request; keys are Class objects and values are Cortex objects, as they were stored
        // by the delegate.
        Dictionary d = CortexIntrospectorService.this.mIntrospector.getCache();
        Enumeration e = d.keys();
        while (e.hasMoreElements()) {
          Class cl = (Class) e.nextElement();
          Cortex c = (Cortex) d.get(cl);
          pOut.print("<tr><td>");
          pOut.print(formatObject(cl, pRequest));
          pOut.print("</td><td>");
          pOut.print(formatObject(c, pRequest));
          pOut.println("</td></tr>");
        }
        pOut.println("</table>");
      }
    };

    // The enclosing service is passed as the object the admin servlet describes.
    return new AdminServlet(this);
  }

}
