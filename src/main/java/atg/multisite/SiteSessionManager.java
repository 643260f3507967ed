package atg.multisite;

import atg.servlet.DynamoHttpServletRequest;

/**
 * Keeps the per-site state of HTTP sessions: for a request running in a
 * site it makes or finds the SiteSession of that site and sets it on the
 * site context.
 */
public interface SiteSessionManager
{
  /**
   * Holds the "$Id$" keyword, which version control tools that expand keywords fill in.
   */
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Sets up the site session of the request's site on pSiteContext.
   * @exception SiteContextException if the site session cannot be set up
   */
  public void handleSiteRequest(SiteContext pSiteContext, DynamoHttpServletRequest pRequest)
    throws SiteContextException;
}
