package atg.servlet.security.param;

import atg.servlet.DynamoHttpServletRequest;

import java.util.regex.Pattern;

/**
 * A ParameterValidatorImpl that only validates requests whose URI, including the query string,
 * matches a configured regex.
 */
public class RegexRequestParameterValidator extends ParameterValidatorImpl
  implements RequestParameterValidator
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/security/param/RegexRequestParameterValidator.java#2 $$Change: 878943 $";
  
  private String mURIRegex;
  Pattern mURIRegexPattern;
  
  /**
   * Sets a RegEx pattern for matching a URI. A null value means
   * nothing will match, and your instance won't do anything.
   * 
   * Pattern matching is done with {@link java.util.regex.Matcher#matches()},
   * meaning the whole URI including the query string must match.
   * 
   * @param pURIRegex
   */
  public void setURIRegex(String pURIRegex) 
  {
    mURIRegex = pURIRegex;
    // Compiled at set time without flags, so matching is case-sensitive and a bad regex throws
    // here. null disables this validator.
    mURIRegexPattern = (pURIRegex == null) ? null : Pattern.compile(pURIRegex);
  }
  
  public String getURIRegex()
  {
    return mURIRegex;
  }
  
  public Pattern getURIRegexPattern()
  {
    return mURIRegexPattern;
  }
  
  @Override
  public boolean canValidateRequest(DynamoHttpServletRequest pRequest)
  {
    Pattern patternURI = getURIRegexPattern();
    if (patternURI == null) return false;
    // Includes the query string, and matches() needs the whole string to match, so a path-only
    // regex fails when a query is present unless it allows a trailing part.
    String strURI = pRequest.getRequestURIWithQueryString();
    if (patternURI.matcher(strURI).matches()) return true;
    return false;
  }
  
 
}
