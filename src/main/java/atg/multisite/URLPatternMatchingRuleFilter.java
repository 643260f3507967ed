package atg.multisite;

import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * Finds the site of a request by its URL. Each active site names its URLs
 * in its <code>productionURL</code> and <code>additionalProductionURLs</code>
 * properties: either a path (<code>/store</code>) or a host and a path
 * (<code>www.example.com/store</code>). A URL belongs to a site when it is
 * one of these URLs or lies below one; of several matching sites the
 * longest URL wins.
 */
public class URLPatternMatchingRuleFilter
  extends GenericService
  implements SiteContextRuleFilter
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  // properties

  SiteManager mSiteManager;
  /** Sets the manager of the sites whose URLs are matched */
  public void setSiteManager(SiteManager pSiteManager) { mSiteManager = pSiteManager; }
  public SiteManager getSiteManager() { return mSiteManager; }

  String mProductionURLPropertyName = "productionURL";
  /** Sets the site property holding the main URL of a site */
  public void setProductionURLPropertyName(String pName) { mProductionURLPropertyName = pName; }
  public String getProductionURLPropertyName() { return mProductionURLPropertyName; }

  String mAdditionalProductionURLsPropertyName = "additionalProductionURLs";
  /** Sets the site property holding the other URLs of a site */
  public void setAdditionalProductionURLsPropertyName(String pName) { mAdditionalProductionURLsPropertyName = pName; }
  public String getAdditionalProductionURLsPropertyName() { return mAdditionalProductionURLsPropertyName; }

  //-------------------------------------
  /**
   * Returns the site id for the request URL.
   */
  public String filter(DynamoHttpServletRequest pRequest, SiteSessionManager pSessionManager)
  {
    return getSiteIdForURL(getPatternMatchingURLForRequest(pRequest));
  }

  /**
   * Returns the URL of the request in the form site URLs are matched
   * against: the host name, with its port unless that is the scheme's
   * default, followed by the request URI.
   */
  public String getPatternMatchingURLForRequest(HttpServletRequest pRequest)
  {
    String host = pRequest.getServerName();
    int port = pRequest.getServerPort();
    if (host != null && port != ("https".equals(pRequest.getScheme()) ? 443 : 80))
      host += ":" + port;
    String uri = pRequest.getRequestURI();
    // A request without a URI counts as the root path.
    if (uri == null)
      uri = "/";
    return (host == null) ? uri : host + uri;
  }

  /**
   * Returns the id of the active site pURL belongs to, or null.
   * @param pURL a URL as made by getPatternMatchingURLForRequest (or a
   *   path alone)
   */
  public String getSiteIdForURL(String pURL)
  {
    if (pURL == null || mSiteManager == null)
      return null;
    int slash = pURL.indexOf('/');
    String path = (slash == -1) ? "/" : pURL.substring(slash);
    Site[] sites = mSiteManager.getActiveSites();
    String bestId = null;
    // Starts at -1 so that a site matching only through "/" (length 1) still beats no match.
    // Because the test is strict, a tie keeps the earlier site in getActiveSites order.
    int bestLength = -1;
    for (int i = 0; sites != null && i < sites.length; i++) {
      Site site = sites[i];
      Object main = site.getPropertyValue(mProductionURLPropertyName);
      Object more = site.getPropertyValue(mAdditionalProductionURLsPropertyName);
      // A site scores its longest matching URL from either property. It scores -1 if none matches.
      int length = Math.max(matchLength(main, pURL, path), matchLength(more, pURL, path));
      if (length > bestLength) {
        bestLength = length;
        bestId = site.getId();
      }
    }
    if (isLoggingDebug())
      logDebug("URL " + pURL + " belongs to site " + bestId);
    return bestId;
  }

  /** The length of the longest site URL in pSiteURLs that pURL matches, or -1 */
  int matchLength(Object pSiteURLs, String pURL, String pPath)
  {
    if (pSiteURLs == null)
      return -1;
    // Collections and arrays are walked recursively, so nested lists of URLs are matched too.
    if (pSiteURLs instanceof Collection) {
      int best = -1;
      for (Iterator i = ((Collection) pSiteURLs).iterator(); i.hasNext(); )
        best = Math.max(best, matchLength(i.next(), pURL, pPath));
      return best;
    }
    if (pSiteURLs instanceof Object[]) {
      int best = -1;
      Object[] urls = (Object[]) pSiteURLs;
      for (int i = 0; i < urls.length; i++)
        best = Math.max(best, matchLength(urls[i], pURL, pPath));
      return best;
    }
    String siteURL = pSiteURLs.toString().trim();
    int scheme = siteURL.indexOf("://");
    if (scheme != -1)
      siteURL = siteURL.substring(scheme + 3);
    // A trailing slash is dropped, except from "/" itself, so "/store/" matches like "/store".
    if (siteURL.endsWith("/") && siteURL.length() > 1)
      siteURL = siteURL.substring(0, siteURL.length() - 1);
    if (siteURL.length() == 0)
      return -1;
    // A site URL starting with "/" is matched against the path alone. Any other site URL is
    // matched against host and path.
    String target = siteURL.startsWith("/") ? pPath : pURL;
    // Adding "/" keeps "/store" from matching "/storefront". "/" matches every URL with length 1,
    // the weakest match.
    if (target.equals(siteURL) || target.startsWith(siteURL + "/") || siteURL.equals("/"))
      return siteURL.length();
    return -1;
  }
}
