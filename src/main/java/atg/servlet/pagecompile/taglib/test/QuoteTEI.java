package atg.servlet.pagecompile.taglib.test;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;

/**
 * This simply verifies that the parameter <code>preserveNewlines</code> must
 * be a true or false value.
 **/

public class QuoteTEI extends TagExtraInfo 
{
  //-------------------------------------
  /**
   * CLASS_VERSION identifies the version of this class.
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/test/QuoteTEI.java#2 $$Change: 878943 $";

  public static final String PRESERVE_NEWLINES  = "preserveNewlines";

  /**
   * Determine the truth of the attr's legitimacy
   * 
   * @param pTagData the TagData associated with the QuoteTag
   * @return false if preserveNewlines is given as something other than
   * true, false or a request-time value
   */

  public boolean isValid (TagData pTagData)
  {
    Object objPreserve = pTagData.getAttribute(PRESERVE_NEWLINES);
    // A missing attribute or request-time value passes; only a literal other than exactly "true"
    // or "false" is rejected, so "TRUE" fails.
    if (     (null != objPreserve) && 
             (!TagData.REQUEST_TIME_VALUE.equals(objPreserve)) &&
             (("true".equals(objPreserve) || "false".equals(objPreserve)) == false)
         )
      return false;
    
    return true;
  }
  
  
}
