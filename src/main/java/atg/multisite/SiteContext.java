package atg.multisite;

import java.util.Collection;
import java.util.Set;

/**
 * The site a request runs in, with the site's session state and
 * attributes of the request for that site.
 */
public interface SiteContext
{
  /**
   * In an interface this field is implicitly final and static.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Setting null makes this an empty context, in which getSite returns null.
   */
  public void setSite(Site pSite);
  /** Returns the current site, or null in an empty context */
  public Site getSite();

  public void setAdditionalSites(Collection<Site> pAdditionalSites);
  /** Returns sites that are in context besides the current one */
  public Collection<Site> getAdditionalSites();

  public void setSiteSession(SiteSession pSiteSession);
  public SiteSession getSiteSession();

  public Set<String> getAttributeNames();
  public void setAttribute(String pName, Object pValue);
  public Object getAttribute(String pName);

  public void setSiteContextManager(SiteContextManager pSiteContextManager);
  /** Returns the manager that made this context */
  public SiteContextManager getSiteContextManager();

  /** Returns true if the context has no site */
  public boolean isEmptySiteContext();
}
