package atg.service.cache.persistent.ehcache;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;
import atg.service.cache.persistent.Cache;
import atg.service.cache.persistent.Statistics;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The admin page of an EHCacheService: a table of its caches with their
 * statistics; a "flush" parameter names a cache to empty.
 */
public class EHCacheServiceAdminServlet
  extends ServiceAdminServlet
{
  EHCacheService mCacheService;

  public EHCacheServiceAdminServlet(EHCacheService pService, Nucleus pNucleus)
  {
    super(pService, pNucleus);
    mCacheService = pService;
  }

  protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse,
                            ServletOutputStream pOut)
    throws ServletException, IOException
  {
    // The flush runs before the table is printed, so the flushed cache's row already shows its
    // emptied state. An unknown name is ignored.
    String flush = pRequest.getParameter("flush");
    if (flush != null) {
      Cache c = mCacheService.getCache(flush);
      if (c != null) c.removeAll();
    }
    pOut.println("<h2>Caches</h2><table border=1><tr><th>Name</th><th>Entries</th><th>Hits</th>" +
                 "<th>Misses</th><th>Evictions</th><th>Avg get (ms)</th><th></th></tr>");
    for (String name : mCacheService.getCacheNames()) {
      Cache c = mCacheService.getCache(name);
      // A listed name can have no cache by the time it is looked up; such a row is skipped.
      if (c == null) continue;
      Statistics s = c.getStatistics();
      // & is replaced first so the & of an inserted &lt; is not escaped again.
      String n = name.replace("&", "&amp;").replace("<", "&lt;");
      // The name is URL-encoded as UTF-8 so spaces, & or = stay inside the single flush parameter.
      pOut.println("<tr><td>" + n + "</td><td>" + s.getObjectCount() + "</td><td>" + s.getCacheHits() +
                   "</td><td>" + s.getCacheMisses() + "</td><td>" + s.getEvictionCount() + "</td><td>" +
                   s.getAverageGetTime() + "</td><td><a href=\"?flush=" +
                   java.net.URLEncoder.encode(name, "UTF-8") + "\">flush</a></td></tr>");
    }
    pOut.println("</table>");
  }
}
