package atg.multisite;

import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The site sessions of one HTTP session (a session-scoped component): the
 * first request of the session for a site makes the session's SiteSession
 * of that site, which later requests for the site get in their site
 * context.
 */
public class SiteSessionManagerImpl
  extends GenericService
  implements SiteSessionManager
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The site sessions of this session, by site id */
  final Map<String, SiteSession> mSiteSessions = new ConcurrentHashMap<String, SiteSession>();

  /** Returns the site session of the site, or null if the session has not visited it */
  public SiteSession getSiteSession(String pSiteId) {
    return mSiteSessions.get(pSiteId);
  }

  public void handleSiteRequest(SiteContext pSiteContext, DynamoHttpServletRequest pRequest)
    throws SiteContextException
  {
    Site site = pSiteContext.getSite();
    // A request outside any site gets no site session, and the context is left as it was.
    if (site == null)
      return;
    // computeIfAbsent is atomic on a ConcurrentHashMap, so concurrent first requests for one site
    // share a single Session.
    SiteSession session = mSiteSessions.computeIfAbsent(site.getId(), id -> new Session(site));
    pSiteContext.setSiteSession(session);
  }

  /** The state a session keeps for one site */
  static class Session implements SiteSession {
    final Site mSite;
    final Map<String, Object> mAttributes = new ConcurrentHashMap<String, Object>();
    Session(Site pSite) { mSite = pSite; }
    public Site getSite() { return mSite; }
    public Object getAttribute(String pName) { return mAttributes.get(pName); }
    public void setAttribute(String pName, Object pValue) {
      // ConcurrentHashMap takes no null values, so setting an attribute to null removes it.
      if (pValue == null)
        mAttributes.remove(pName);
      else
        mAttributes.put(pName, pValue);
    }
  }
}
