package atg.multisite;

/**
 * The state one HTTP session keeps for a site: the attributes of the
 * session that belong to that site.
 */
public interface SiteSession
{
  /**
   * Holds the "$Id$" keyword, which version control tools that expand keywords fill in.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /** Returns the site this session state belongs to */
  public Site getSite();

  /** Returns a site-scoped session attribute */
  public Object getAttribute(String pName);

  /** Sets a site-scoped session attribute */
  public void setAttribute(String pName, Object pValue);
}
