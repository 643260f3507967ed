package atg.multisite;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;

/**
 * Answers a request for a site that is not active, e.g. by redirecting
 * to another site or writing a notice page.
 */
public interface InactiveSiteHandler
{
  /**
   * Handles a request for an inactive site.
   * @param pSite the inactive site
   * @param pRequest the request
   * @param pResponse the response
   * @return true if the response was written; false lets the caller send
   *   its default error code
   * @exception IOException if writing the response fails
   */
  public boolean handleInactiveSite(Site pSite,
                                    DynamoHttpServletRequest pRequest,
                                    DynamoHttpServletResponse pResponse)
    throws IOException;
}
