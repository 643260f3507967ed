package atg.multisite;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The site context the SiteContextManager makes for a site: the site,
 * any additional sites, the site session and named attributes.
 */
public class SiteContextImpl
  implements SiteContext
{
  Site mSite;
  Collection<Site> mAdditionalSites;
  SiteSession mSiteSession;
  SiteContextManager mSiteContextManager;
  /**
   * Access to this map goes through synchronized methods, so attributes can be shared between
   * threads.
   */
  Map<String, Object> mAttributes = new HashMap<String, Object>();

  /**
   * Makes the context of a site.
   * @param pSite the site, or null for an empty context
   * @param pSiteContextManager the manager that made it
   */
  public SiteContextImpl(Site pSite, SiteContextManager pSiteContextManager)
  {
    mSite = pSite;
    mSiteContextManager = pSiteContextManager;
  }

  public void setSite(Site pSite) { mSite = pSite; }
  public Site getSite() { return mSite; }

  public void setAdditionalSites(Collection<Site> pAdditionalSites) { mAdditionalSites = pAdditionalSites; }
  public Collection<Site> getAdditionalSites()
  {
    // When no collection is set, an empty list is returned. Otherwise the stored collection itself
    // is returned, not a copy.
    return (mAdditionalSites == null) ? Collections.<Site>emptyList() : mAdditionalSites;
  }

  public void setSiteSession(SiteSession pSiteSession) { mSiteSession = pSiteSession; }
  public SiteSession getSiteSession() { return mSiteSession; }

  public synchronized Set<String> getAttributeNames()
  {
    // The returned view stays backed by the map, so later setAttribute calls show in it. The lock
    // covers only this call.
    return Collections.unmodifiableSet(mAttributes.keySet());
  }

  /** Sets an attribute; a null value removes it */
  public synchronized void setAttribute(String pName, Object pValue)
  {
    // A null value is never stored, so a null from getAttribute always means the attribute is
    // unset.
    if (pValue == null)
      mAttributes.remove(pName);
    else
      mAttributes.put(pName, pValue);
  }

  public synchronized Object getAttribute(String pName) { return mAttributes.get(pName); }

  public void setSiteContextManager(SiteContextManager pSiteContextManager) { mSiteContextManager = pSiteContextManager; }
  public SiteContextManager getSiteContextManager() { return mSiteContextManager; }

  /** True if the context has no site */
  public boolean isEmptySiteContext() { return mSite == null; }

  public String toString()
  {
    // An empty context prints as "SiteContext[empty]".
    return "SiteContext[" + ((mSite == null) ? "empty" : mSite.getId()) + "]";
  }
}
