package atg.multisite;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.pipeline.InsertableServletImpl;
import atg.servlet.DynamoHttpServletResponse;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.ServletException;

/** Test sites "a" (active) and "b" (inactive); picks the site named by the "site" parameter. */
public class TestSites implements SiteManager, SiteSessionManager, SiteContextRuleFilter {
  public final List<String> mHandled = new ArrayList<String>();

  static Site site(final String pId) {
    return (Site) Proxy.newProxyInstance(Site.class.getClassLoader(), new Class[] { Site.class },
      (p, m, a) -> m.getName().equals("getId") || m.getName().equals("toString") ? pId : null);
  }
  final Site mA = site("a"), mB = site("b");

  public Site getSite(String pSiteId) { return "a".equals(pSiteId) ? mA : "b".equals(pSiteId) ? mB : null; }
  public Site[] getActiveSites() { return new Site[] { mA }; }
  public boolean isSiteActive(Site pSite) { return pSite == mA; }
  public void handleSiteRequest(SiteContext pContext, DynamoHttpServletRequest pRequest) { mHandled.add(pContext.getSite().getId()); }
  public String filter(DynamoHttpServletRequest pRequest, SiteSessionManager pManager) { return pRequest.getParameter("site"); }

  /** Writes the current site id and realm into response headers. */
  public static class Probe extends InsertableServletImpl {
    public void service(DynamoHttpServletRequest pReq, DynamoHttpServletResponse pRes) throws IOException, ServletException {
      pRes.setHeader("X-Site", String.valueOf(SiteContextManager.getCurrentSiteId()));
      passRequest(pReq, pRes);
    }
  }
}
