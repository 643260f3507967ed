/*
 * Admin page for a BeanFilterService. When the service's display flag is on, it prints a heading
 * and, if any filters are registered, an HTML table with one row per map entry showing the key and
 * the filter's class name. The service passed to the constructor must be a BeanFilterService,
 * because it is cast straight away.
 */
package atg.service.filter.bean;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Receives HTTP requests for a bean filter service and renders the
 * registered bean filters as HTML.
 */
public class BeanFilterServiceAdminServlet 
  extends ServiceAdminServlet 
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/filter/bean/BeanFilterServiceAdminServlet.java#2 $$Change: 878943 $";
  
  public static final long serialVersionUID = BeanFilterServiceAdminServlet.CLASS_VERSION.hashCode();

  private BeanFilterService mBeanFilterService;
  
  /** Constructor
   * @param pService the bean filter service being managed
   * @param pNucleus the Nucleus
   */
  public BeanFilterServiceAdminServlet (Object pService, Nucleus pNucleus) {
    super (pService, pNucleus);
    // Any other service type fails here with a ClassCastException.
    mBeanFilterService = (BeanFilterService)pService;
  }

  public BeanFilterService getBeanFilterService () {
    return mBeanFilterService;
  }
  
  /** Generate HTML indicating registered classes and associated bean filters */
  @Override
protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse,
              ServletOutputStream pOut) 
    throws ServletException, IOException  
  { 
    // With the flag off, nothing is written, not even the heading.
    if (! getBeanFilterService ().isDisplayBeanFiltersInAdminServlet())
      return;
    
    Map<String, BeanFilter> configMap = getBeanFilterService ().getRegisteredBeanFilters ();

    pOut.println("<h1>Bean Filters</h1>");
    // A null or empty map prints only the heading and no table.
    if (configMap != null && configMap.size() > 0) {
      pOut.println("<table border><tr><th>Class:FilterId</th><th>Bean Filter Class</th></tr>");
      
      for (Map.Entry<String, BeanFilter> configMapEntry : configMap.entrySet ()) {
        BeanFilter beanFilter = configMapEntry.getValue ();
        // The map key fills the Class:FilterId column; the second column shows the filter's
        // runtime class name.
        pOut.println("<tr><td>" + configMapEntry.getKey() + "</td><td>" +
                    beanFilter.getClass().getName() +
                     "</td></tr>");
      }
      pOut.println("</table>");
    }
  }
}
