package atg.multisite;

import atg.servlet.DynamoHttpServletRequest;

/**
 * Interface for the pipeline rule filters.
 */
public interface SiteContextRuleFilter {

  /** Class version string. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/multisite/SiteContextRuleFilter.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * This method will take a request and use it to inspect
   * either the request or the current SiteSession to find out the current SiteId of the
   * request.  If no site could be found it will return null.
   * @param pRequest The client request in the pipeline.
   * @param pSessionManager the SiteSessionManager which can be used to determine
   * more about the SiteSession, and by extension the siteId of the request
   * @return The site Id for the request or null if the site cannot be determined.
   */
  public String filter(DynamoHttpServletRequest pRequest, 
                       SiteSessionManager pSessionManager);
  
}
