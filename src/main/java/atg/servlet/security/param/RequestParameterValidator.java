package atg.servlet.security.param;

import atg.servlet.DynamoHttpServletRequest;

/**
 * A kind of ParameterValidator that will, in advance, be asked if it can in general validate a 
 * given DynamoHttpServletRequest.  This can save time when checking a request, in case it's something
 * that's definitely not handleable.
 */
public interface RequestParameterValidator extends ParameterValidator
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/security/param/RequestParameterValidator.java#2 $$Change: 878943 $";

  /**
   * Returns true if the service can validate a particular request. 
   * You can implement this in the light of any RegEx against the URL, or content string,
   * anything at all.
   * 
   * It <em>must be</em> performant as possible, since it's called at the beginning of processing a request.
   * 
   * @param pRequest
   * @return
   */
  public boolean canValidateRequest(DynamoHttpServletRequest pRequest);
}
