package atg.servlet.security.param;

import atg.core.net.URLUtils;
import atg.nucleus.ClassLoaderService;
import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;

import java.io.IOException;

import org.owasp.html.Handler;
import org.owasp.html.HtmlChangeListener;
import org.owasp.html.HtmlSanitizer;
import org.owasp.html.HtmlStreamRenderer;
import org.owasp.html.PolicyFactory;
import org.owasp.html.Sanitizers;

/**
 * This RequestParameterValidator implementation uses the OWASP Java HTML Sanitizer to flag any parameters
 * that use any non-allowed tags or attributes. It uses an allow-list approach so anything not on the list is denied. 
 * <br>
 * The policy used combines the BLOCKS, FORMATTING, LINKS and STYLES policies of {@link Sanitizers}.
 *
 * Secondary features are:
 * <ul>
 * <li> Check for double encoded text</li>
 * 
 * <li> Log the tags and attributes discarded while sanitizing the text</li>
 * 
 * <li> Return sanitized parameter values via {@link #sanitizeParameters(String, String[])}</li>
 * </ul>
 */
public class XSSParameterValidator extends GenericService
  implements RequestParameterValidator
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/security/param/XSSParameterValidator.java#2 $$Change: 890014 $";

  /**
   * Allow-list: any element or attribute outside the union of these four policies is discarded,
   * and the discard is what marks a value as suspicious.
   */
  private static final PolicyFactory PREPKGD_POLICIES = 
      Sanitizers.BLOCKS.and(Sanitizers.FORMATTING).and(Sanitizers.LINKS).and(Sanitizers.STYLES);
  
  /**
   * Whether or not to test double-encoded parameter values
   */
  private boolean mCheckForDoubleEncodedValues = true;

  public void setCheckForDoubleEncodedValues(boolean pCheckForDoubleEncodedValues)
  {
    mCheckForDoubleEncodedValues = pCheckForDoubleEncodedValues;
  }

  public boolean isCheckForDoubleEncodedValues()
  {
    return mCheckForDoubleEncodedValues;
  }

  /**
   * Whether the instance is enabled or not, this flag is returned by
   * {@link #canValidateRequest(DynamoHttpServletRequest)}
   */
  private boolean mEnabled = true;

  public boolean isEnabled()
  {
    return mEnabled;
  }

  public void setEnabled(boolean pEnabled)
  {
    mEnabled = pEnabled;
  }
  
  /**
   * Registers in the constructor, so every instance is included, even one not started as a
   * service.
   */
  public XSSParameterValidator() {
    // Required for properly shutting down
    ClassLoaderService.registerForShutdownBeforeClassLoaderService(this);
  }
  
  /**
   * Allow parameter if its not having any possibility of XSS 
   * 
   * @param pKey name of the parameter
   * @param value value of the parameter
   * @return  False if the parameter is suspicious, i.e if parameter can't be allowed. 
   * @throws IOException
   */
  public boolean allowRequestParameters(String pKey, String value) 
      throws IOException {
    String[] values = new String[1];
    values[0] = value;
    // values is never null here; this only tests the single value.
    if (values != null && areParamValuesSuspicious(pKey, values)) {
      logWarning("Suspicious content in post parameter: " + pKey);
      return false; 
    }
       
    return true;
  }
  
  /**
   * Tests each value, and its URL-unescaped form when double-encoded values are checked,
   * by sanitizing it.
   * <br>
   */
  @Override
  public boolean areParamValuesSuspicious(String pParamName, String[] pValues)
  {
    for (String strValue: pValues) {
      // The same double-decode rule as in ParameterValidatorImpl, but a value is judged by the
      // sanitizer instead of the patterns.
      if (isSuspiciousParamValue(pParamName, strValue)) return true;
      // attempt to unescape the value either if it contains at least one + or %, those are a hint that might need to be decoded
      if (isCheckForDoubleEncodedValues() && ((-1 != strValue.indexOf("+")) || (-1 != strValue.indexOf("%")))) {
        String strUnescaped = URLUtils.unescapeUrlString(strValue);
        if (!strUnescaped.equals(strValue)) { // if it's something new from the decoding, test again
          if (isSuspiciousParamValue(pParamName, strUnescaped)) return true;
        }          
      }
    }
    return false;
  }
  
  /**
   * Sanitize the parameter values and return the Sanitized values
   */
  public String[] sanitizeParameters(String pParamName, String[] pValues) {
    // The output has the same length and order as pValues. Values are sanitized even when nothing
    // is discarded, and no suspicious flag is returned.
    String[] sanitizedValues = new String[pValues.length];
    int index = 0;
    for(String strValue : pValues) {
      StringBuilder sanitizedString = new StringBuilder();
      sanitize(strValue, sanitizedString);
      sanitizedValues[index++] = sanitizedString.toString();
    }
    return sanitizedValues;
  }
  
  /**
   * Return true if the parameter is suspicious, false otherwise
   *
   * @param pParamName
   * @param pValue
   * @return
   */
  public boolean isSuspiciousParamValue(String pParamName, String pValue) {
    // Only the discard flag is used; the sanitized text is thrown away.
    StringBuilder sanitizedValue = new StringBuilder();
    return sanitize(pValue, sanitizedValue);
  }
  
  /**
   * 
   * @param pValue - the value of the parameter
   * @param pSanitizedText - the sanitized parameter value
   * @return - true if sanitizing the parameter value has caused tags or attributes to be discarded, false otherwise
   */
  private boolean sanitize(String pValue, StringBuilder pSanitizedText) {

    // A mutable holder, because the anonymous listener cannot assign a local variable. The policy
    // passes it to every listener callback.
    class SanitizerContext {
      boolean mSuspiciousValue;

      public boolean isSuspiciousValue() {
        return mSuspiciousValue;
      }

      public void setSuspiciousValue(boolean pSuspiciousValue) {
        mSuspiciousValue = pSuspiciousValue;
      }
    } 
    HtmlChangeListener<SanitizerContext> htmlChangeListener = new
      HtmlChangeListener<SanitizerContext>(){
        @Override
        public void discardedTag(SanitizerContext context, String elementName) {
          // Any discarded element counts. Example: "<script>x</script>" is suspicious, while
          // "<b>hi</b>" is kept by FORMATTING and is not.
          context.setSuspiciousValue(true);
          vlogError("Discarded element {0}", elementName);
        }
        @Override
        public void discardedAttributes(SanitizerContext context, String tagName, String... attributeNames) {
          context.setSuspiciousValue(true);
          vlogError("Discarded Attributes for tag : {0}", tagName);
          for(String attribute: attributeNames) {
            vlogError("Discarded Attributes  : {0}", attribute);
          }
        }
      };
      
    HtmlStreamRenderer renderer =
        HtmlStreamRenderer.create(
            pSanitizedText,
            new Handler<IOException>() {
              @Override
              public void handle(IOException ex) {
                vlogError("IOException : {0}", ex);
              }
            },
            new Handler<String>() {
              @Override
              public void handle(String x) {
                vlogError("Error occured : {0}", x);
                // Throws out of HtmlSanitizer.sanitize and out of this method, so callers get an
                // AssertionError instead of a result.
                throw new AssertionError(x);
              }
            }
        );
      
    SanitizerContext sanitizerContext = new SanitizerContext();
    // The context must be the same object that is read below; the listener sets its flag during
    // sanitize.
    HtmlSanitizer.Policy policy = PREPKGD_POLICIES.apply(renderer, htmlChangeListener, sanitizerContext);
    HtmlSanitizer.sanitize(pValue, policy);
    return sanitizerContext.isSuspiciousValue();
  }

  @Override
  public boolean canValidateRequest(DynamoHttpServletRequest pRequest) {
    // Only the enabled flag is checked; no URI filtering, so an enabled instance accepts every
    // request.
    return isEnabled();
  }
}
