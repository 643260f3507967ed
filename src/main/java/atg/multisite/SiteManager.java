package atg.multisite;

/**
 * Holds the sites of the application (usually read from a site
 * repository) and tells which of them are active.
 */
public interface SiteManager
{
  /**
   * Holds the "$Id$" keyword, which version control tools that expand keywords fill in.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns the site with the id, or null if there is none */
  public Site getSite(String pSiteId);

  /** Returns the sites that are active */
  public Site[] getActiveSites();

  /** Returns true if the site is active (enabled and open) */
  public boolean isSiteActive(Site pSite);
}
