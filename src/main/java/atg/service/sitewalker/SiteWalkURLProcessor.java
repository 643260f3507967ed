package atg.service.sitewalker;

import java.net.URL;

/**
 * This is an general RPC for retrieving a URL.  Implementations
 * can implement this to do a getRequest (for example), so we
 * can test using a getRequest.
**/

public interface SiteWalkURLProcessor {
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/service/sitewalker/SiteWalkURLProcessor.java#2 $$Change: 878943 $";

  /**
   * Process the URL and set found data on the pStatus object.   
   *
   * @param pURL - The URL to process
   * @param pStatus - The status code to which to set status messages.
   * @return int - a status code for the request.
   */

  int processURL (URL pURL, SiteWalkURLStatus pStatus);
}
