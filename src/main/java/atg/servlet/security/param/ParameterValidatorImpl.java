package atg.servlet.security.param;

import atg.core.net.URLUtils;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This ParameterValidatorImpl service allows you to configure what strings form a potential injection 
 * attack that should be blocked, providing standard values for all the usual problem strings and HTML
 * tags. You can override these to allow tags or strings through that you are fine with being injected
 *  into your forms. 
 *  <p>
 *  This implementation isn't tied to a specific parameter space and can be used anywhere you'd like to
 *  detect potentially malicious input, including by wrapper servlets and dispatchers and other filters.
 */
public class ParameterValidatorImpl extends GenericService
  implements ParameterValidator
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/security/param/ParameterValidatorImpl.java#2 $$Change: 878943 $";
  
  //-------------------------------------
  // Default values for all the property arrays
  //-------------------------------------
  
  static String[] DEFAULT_BAD_ATTRIBUTE_NAMES = 
    new String[] { "onabort", "onactivate", "onafterprint", 
        "onafterupdate", "onafterupdate",  "onbeforeactivate", "onbeforecopy", 
        "onbeforecut", "onbeforedeactivate", "onbeforeeditfocus", "onbeforepaste", 
        "onbeforeprint", "onbeforeunload", "onbeforeupdate", "onbeforeupdate", 
        "onblur", "onbounce", "oncellchange", "oncellchange", "onchange", "onclick", 
        "oncontextmenu", "oncontrolselect", "oncopy", "oncut", "ondataavailable", 
        "ondatasetchanged", "ondatasetcomplete", "ondblclick", "ondeactivate", "ondrag", 
        "ondragend", "ondragenter", "ondragleave", "ondragover", "ondragstart", "ondrop", 
        "onerror", "onerrorupdate", "onfilterchange", "onfinish", "onfocus", "onfocusin", 
        "onfocusout", "onhashchange", "onhelp", "oninput", "onkeydown", "onkeypress", 
        "onkeyup", "onload", "onlosecapture", "onmessage", "onmousedown", "onmouseenter", 
        "onmouseleave", "onmousemove", "onmouseout", "onmouseover", "onmouseup", "onmousewheel", 
        "onmove", "onmoveend", "onmovestart", "onoffline", "ononline", "onpaste", 
        "onpropertychange", "onreadystatechange", "onreset", "onreset", "onresize", 
        "onresizeend", "onresizestart", "onrowenter", "onrowexit", "onrowsdelete", 
        "onrowsinserted", "onscroll", "onsearch", "onselect", "onselectionchange", "onselectstart", 
        "onstart", "onstop", "onsubmit", "onunload", "onunload", "src"
         };
  
  static String[] DEFAULT_BAD_TAG_NAMES = new String[] { "img", "script", "iframe", "frame", "applet", "embed", "object", "meta" };
  
  /**
   * If set to true, the default bad strings and tags will always be merged in with those provided by any 
   * explicit call to {@link #setIllegalTagNames(String[])} or {@link #setIllegalAttributeNames(String[])}. 
   * If set to false, defaults will not be added.
   * 
   * The default value is <code>true</code>
   * 
   */
  private boolean mAlwaysAddDefaults = true;
  
  /**
   * Read only when an illegal-names setter runs, so changing it afterwards does not re-merge or
   * drop the defaults in the sets that are already built.
   */
  public void setAlwaysAddDefaults(boolean pAlwaysAddDefaults)
  {
    mAlwaysAddDefaults = pAlwaysAddDefaults;
  }
  
  public boolean isAlwaysAddDefaults()
  {
    return mAlwaysAddDefaults;
  }
  
  
  /**
   * Do we test double-encoded versions of parameter values?
   * 
   * If true, Check the encoded value and ({@link URLUtils#unescapeUrlString(String)}-unescaped version of all parameter values.
   * If false, check just the encoded version of all values.
   * Default is <code>true</code>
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
   * Any tag name from this list that's found in a parameter is considered a suspicious match,
   * for example if the tag name "script" is in the value <code>&lt;script .....' /&gt;</code>
   */
  private Set<String> mIllegalTagNames = new LinkedHashSet<String>(Arrays.asList(DEFAULT_BAD_TAG_NAMES));
  

  /**
   * If you provide any of these strings and <code>isAlwaysAddDefaults</code> is true, it will _add_ the specified 
   * tags to the list of defaults. If <code>isAlwaysAddDefaults</code> is false, it will _replace_ 
   * the existing tag names list.  In either case if any name is prefixed by '-', the rest of the name
   * will be <em>removed</em> from the list if present.
   * 
   * The default set of illegal tags is:
   * img,
   * script,
   * iframe,
   * frame,
   * applet,
   * embed,
   * object,
   * meta
   * 
   * @param pIllegalTagNames
   */
  public void setIllegalTagNames(String[] pIllegalTagNames)
  {
    // Order matters: clear, then add the defaults, then apply the given names in array order. A
    // "-" entry can therefore remove a default, and a later plain entry can add it back. Example:
    // defaults on and {"-img", "svg"} gives the defaults without img, plus svg.
    mIllegalTagNames.clear();
    if (isAlwaysAddDefaults()) mIllegalTagNames.addAll(Arrays.asList(DEFAULT_BAD_TAG_NAMES));
    
    if (pIllegalTagNames != null) {
      for (String strCur: pIllegalTagNames) {
        // Lowercased and trimmed before the "-" test, so " -Script " removes "script". Stored
        // names are always lowercase, which the lookup in isSuspiciousParamValue relies on.
        strCur = strCur.toLowerCase().trim();
        if (strCur.startsWith("-"))
          mIllegalTagNames.remove(strCur.substring(1));
        else
          mIllegalTagNames.add(strCur);
      }
    }
  }
  
  public String[] getIllegalTagNames()
  {
    // Returns a new array; changing it does not change the live set.
    return mIllegalTagNames.toArray(new String[0]);
  }
  

  /**
   * Returns the live set used for matching, not a copy.
   */
  protected Set<String> getIllegalTagNamesSet() 
  {
    return mIllegalTagNames;
  } 

  
  /**
   * If this is true (default) if there's a match of a tag, we only treat 
   * the tag as a problem if it's also in the illegal tag names.  In other words, instead of "will reject all tags", 
   * treat this (along with the {@link #setOnlyDisallowIllegalAttributeNames(boolean)} corollary for attributes) as
   * "reject <em>only</em> these tags".
   * <br>
   * <em>This does not do any clever matching of custom tags</em>, it just simply doesn't consider them to 
   * be an illegal tag when making the match. 
   * 
   * If you set it to false every tag found in any parameter value is considered illegal, regardless of
   * the illegal tags list.
   */
  private boolean mOnlyDisallowIllegalTagNames = true;
  
  public void setOnlyDisallowIllegalTagNames(boolean pOnlyDisallowIllegalTagNames)
  {
    mOnlyDisallowIllegalTagNames = pOnlyDisallowIllegalTagNames;
  }
  
  public boolean isOnlyDisallowIllegalTagNames()
  {
    return mOnlyDisallowIllegalTagNames;
  }
  
 
  /**
   * Any attribute name from this list that's found in a parameter is considered to possibly be a suspicious match,
   * for example if the attribute name "onclick" is in the value <code>&lt;a onclick='.....' /&gt;</code>.
   * 
   * <br>
   * The default names are
   * <br>
   * onabort,
   * onactivate,
   * onafterprint,
   * onafterupdate,
   * onafterupdate,
   * onbeforeactivate,
   * onbeforecopy,
   * onbeforecut,
   * onbeforedeactivate,
   * onbeforeeditfocus,
   * onbeforepaste,
   * onbeforeprint,
   * onbeforeunload,
   * onbeforeupdate,
   * onbeforeupdate,
   * onblur,
   * onbounce,
   * oncellchange,
   * oncellchange,
   * onchange,
   * onclick,
   * oncontextmenu,
   * oncontrolselect,
   * oncopy,
   * oncut,
   * ondataavailable,
   * ondatasetchanged,
   * ondatasetcomplete,
   * ondblclick,
   * ondeactivate,
   * ondrag,
   * ondragend,
   * ondragenter,
   * ondragleave,
   * ondragover,
   * ondragstart,
   * ondrop,
   * onerror,
   * onerrorupdate,
   * onfilterchange,
   * onfinish,
   * onfocus,
   * onfocusin,
   * onfocusout,
   * onhashchange,
   * onhelp,
   * oninput,
   * onkeydown,
   * onkeypress,
   * onkeyup,
   * onload,
   * onlosecapture,
   * onmessage,
   * onmousedown,
   * onmouseenter,
   * onmouseleave,
   * onmousemove,
   * onmouseout,
   * onmouseover,
   * onmouseup,
   * onmousewheel, 
   * onmove,
   * onmoveend,
   * onmovestart,
   * onoffline,
   * ononline,
   * onpaste,
   * onpropertychange,
   * onreadystatechange,
   * onreset,
   * onreset,
   * onresize,
   * onresizeend,
   * onresizestart,
   * onrowenter,
   * onrowexit,
   * onrowsdelete,
   * onrowsinserted,
   * onscroll,
   * onsearch,
   * onselect,
   * onselectionchange,
   * onselectstart,
   * onstart,
   * onstop,
   * onsubmit,
   * onunload,
   * onunload,
   * src
   * 
   *  <p>
   * In most cases you should only restrict these and allow people to enter text, disallowing HTML.
   * 
   * </p>
   * The values are matched lowercase only.
   *
   */
  private Set<String> mIllegalAttributeNames = new LinkedHashSet<String>(Arrays.asList(DEFAULT_BAD_ATTRIBUTE_NAMES));

  /**
   * See setIllegalTagNames - this functions in exactly the same way and mode of operation but matches
   * an HTML attribute instead.
   * 
   * The default set of illegal attributes is:
   * onabort,
   * onactivate,
   * onafterprint,
   * onafterupdate,
   * onafterupdate,
   * onbeforeactivate,
   * onbeforecopy,
   * onbeforecut,
   * onbeforedeactivate,
   * onbeforeeditfocus,
   * onbeforepaste,
   * onbeforeprint,
   * onbeforeunload,
   * onbeforeupdate,
   * onbeforeupdate,
   * onblur,
   * onbounce,
   * oncellchange,
   * oncellchange,
   * onchange,
   * onclick,
   * oncontextmenu,
   * oncontrolselect,
   * oncopy,
   * oncut,
   * ondataavailable,
   * ondatasetchanged,
   * ondatasetcomplete,
   * ondblclick,
   * ondeactivate,
   * ondrag,
   * ondragend,
   * ondragenter,
   * ondragleave,
   * ondragover,
   * ondragstart,
   * ondrop,
   * onerror,
   * onerrorupdate,
   * onfilterchange,
   * onfinish,
   * onfocus,
   * onfocusin,
   * onfocusout,
   * onhashchange,
   * onhelp,
   * oninput,
   * onkeydown,
   * onkeypress,
   * onkeyup,
   * onload,
   * onlosecapture,
   * onmessage,
   * onmousedown,
   * onmouseenter,
   * onmouseleave,
   * onmousemove,
   * onmouseout,
   * onmouseover,
   * onmouseup,
   * onmousewheel,
   * onmove,
   * onmoveend,
   * onmovestart,
   * onoffline,
   * ononline,
   * onpaste,
   * onpropertychange,
   * onreadystatechange,
   * onreset,
   * onreset,
   * onresize,
   * onresizeend,
   * onresizestart,
   * onrowenter,
   * onrowexit,
   * onrowsdelete,
   * onrowsinserted,
   * onscroll,
   * onsearch,
   * onselect,
   * onselectionchange,
   * onselectstart,
   * onstart,
   * onstop,
   * onsubmit,
   * onunload,
   * onunload,
   * src
   * 
   * @param pIllegalAttributeNames
   */
   
  public void setIllegalAttributeNames(String[] pIllegalAttributeNames)
  {
    mIllegalAttributeNames.clear();
    
    // Same order as setIllegalTagNames: reset, add the defaults if enabled, then apply additions
    // and "-" removals in array order.
    if (isAlwaysAddDefaults()) mIllegalAttributeNames.addAll(Arrays.asList(DEFAULT_BAD_ATTRIBUTE_NAMES));
    
    if (pIllegalAttributeNames != null) {
      for (String strCur: pIllegalAttributeNames) {
        strCur = strCur.trim().toLowerCase();
        if (strCur.startsWith("-"))
          mIllegalAttributeNames.remove(strCur.substring(1));
        else
          mIllegalAttributeNames.add(strCur);
      }
    }
  }
  
  public String[] getIllegalAttributeNames()
  {
    return mIllegalAttributeNames.toArray(new String[0]);
  }
  

  protected Set<String> getIllegalAttributeNamesSet() 
  {
    return mIllegalAttributeNames;
  } 
  
  /**
   * This is the regex used to find a potential tag in a given parameter value. It allows whitespace
   * between the opening angle bracket (or "&lt;/") and the tag name.
   * The matched tag will be in regex group 1.
   * <br>
   * Default:
   * <code>(?:&lt;|&lt;/)\s*([a-z]+)</code>
   * <br>
   * Example Strings:<br>
   * <code>&lt;script&gt;</code><br>
   * <code>So you want a list for script when writing foo&lt;object&gt;?</code><br>
   * 
   * The tag pattern is part of the combined pattern, and is only applied on its own once the
   * combined pattern has matched the value.
   */
  private String mTagPatternString = "(?:<|</)\\s*([a-z]+)";
  public void setTagPatternString(String pTagPatternString) 
  {
    mTagPatternString = pTagPatternString;
    // Compiled case-insensitive, so group 1 may be mixed case; callers lowercase it before the set
    // lookup. Before the service starts, doStartService builds the combined pattern.
    mTagPattern = Pattern.compile(mTagPatternString, Pattern.CASE_INSENSITIVE);
    if (isRunning()) rebuildCombinedPattern();
  }
  
  public String getTagPatternString()
  {
    return mTagPatternString;
  }
  
  
  /**
   * The pattern to use for tag matching values. The regex group(1) is the
   * tag name and filtered against {@link #isOnlyDisallowIllegalTagNames()} / {@link #getIllegalTagNamesSet()}.
   */
  private Pattern mTagPattern = Pattern.compile(getTagPatternString(), Pattern.CASE_INSENSITIVE);
  public Pattern getTagPattern()
  {
    return mTagPattern;
  }
    
  /**
   * This is the regex used for looking for attributes in a potentially suspicious parameter value. Must catch
   * attribute names in regex group 1.  The attribute pattern is part of the combined pattern, and is only
   * applied on its own once the combined pattern has matched the value.
   * <br>
   * Default is <code>(?:[^a-z]|^)([a-z]+)\s*=</code>
   */
  private String mAttributePatternString = "(?:[^a-z]|^)([a-z]+)\\s*=";
  public void setAttributePatternString(String pAttributePatternString) 
  {
    mAttributePatternString = pAttributePatternString;
    // The standalone attribute pattern is recompiled here. The combined pattern reads the
    // string when rebuildCombinedPattern runs.
    mAttributePattern = Pattern.compile(pAttributePatternString, Pattern.CASE_INSENSITIVE);
    if (isRunning()) rebuildCombinedPattern();
  }
  
  public String getAttributePatternString()
  {
    return mAttributePatternString;
  }

  /**
   * The actual pattern used by {@link #areParamValuesSuspicious(String, String[])}, will be set by {@link #setAttributePatternString(String)}.
   */
  private Pattern mAttributePattern = Pattern.compile(getAttributePatternString(), Pattern.CASE_INSENSITIVE);
  public Pattern getAttributePattern()
  {
    return mAttributePattern;
  }
  
  //-------------------------------------
  // Illegal strings and regexes
  //-------------------------------------
  
  /**
   * Strings that are illegal if matched at all. Pattern.quote() is applied first, so it
   * will only match the literal text not the regex that is equivalent to the string.
   */
  private String[] mIllegalStrings = new String[0];
  public void setIllegalStrings(String[] pIllegalStrings)
  {
    // null is accepted; calculateIllegalStringsAndRegexesString skips a null array. Each entry is
    // quoted, so "a.b" matches only the literal text.
    mIllegalStrings = pIllegalStrings;
    if (isRunning()) rebuildCombinedPattern();
  }
  
  public String[] getIllegalStrings()
  {
    return mIllegalStrings;
  }

  /**
   * Regular expressions that can match a parameter value to a possibly-suspicious parameter. Any
   * regexes provided here are compiled using {@link Pattern#CASE_INSENSITIVE} for matching.
   * <p>
   * If you set your own it will replace this one <em>entirely</em>. 
   * <br>
   * The complete set is:<br>
   * <ul>
   * <li><code>javascript\s*:</code> for javascript: URLs<br>
   * <li><code>(^|[^a-zA-Z])x\s*:</code> for an <code>x:</code> prefix <br>
   * <li><code>vbscript\s*:</code> for vbscript: URLs<br>
   * <li><code>/\s*></code> for matching cases with whitespace between a slash and a closing angle bracket
   * <li><code>^\s*></code> for the case of a string that starts with a closing angle-bracket indicating an opening tag might have been snipped, e.g. <code>foo">foo</option></code>
   * </ul>
   * 
   * Once again, just so it's extra clear, if you provide a different set, these will not be automatically included. So set it exactly
   * with what should override the defaults.
   */
  private String[] mIllegalRegexes = new String[] { "javascript\\s*:", 
                                                   "(^|[^a-zA-Z])x\\s*:",
                                                   "vbscript\\s*:",
                                                   "/\\s*>",
                                                   "^\\s*>"
                                                 };
  public void setIllegalRegexes(String[] pIllegalRegexes)
  {
    // Entries are raw regex text joined into the combined pattern, so invalid syntax throws
    // PatternSyntaxException when the pattern is rebuilt.
    mIllegalRegexes = pIllegalRegexes;
    if (isRunning()) rebuildCombinedPattern();
  }
  
  public String[] getIllegalRegexes()
  {
    return mIllegalRegexes;
  }

  /**
   * null when there are neither illegal strings nor illegal regexes; isSuspiciousParamValue checks
   * for that.
   */
  Pattern mIllegalPattern;
  public Pattern getIllegalPattern()
  {
    return mIllegalPattern;
  }
  
  
  //-------------------------------------
  // Combined pattern
  //-------------------------------------

  private boolean mOnlyDisallowIllegalAttributeNames = true;
  
  /**
   * See {@link #setOnlyDisallowIllegalTagNames(boolean)} above - applies to attributes as well
   * @param pOnlyDisallowIllegalAttributeNames
   */
  public void setOnlyDisallowIllegalAttributeNames(
      boolean pOnlyDisallowIllegalAttributeNames)
  {
    mOnlyDisallowIllegalAttributeNames = pOnlyDisallowIllegalAttributeNames;
  }
  
  public boolean isOnlyDisallowIllegalAttributeNames()
  {
    return mOnlyDisallowIllegalAttributeNames;
  }
  
  /**
   * Set this to test a value against the current configuration to see if it would be considered
   * suspicious. The result is logged via logDebug.
   *   <p>
   *   The getter will return a useful string explaining what this is for, not the actual value you set.
   * 
   * @param pTestString
   */
  public void setTestString(String pTestString)
  {
    // Uses mCombinedPattern, so it needs the service started or rebuildCombinedPattern already
    // called.
    logDebug("is \"" + pTestString + "\" suspicious: " + 
        areParamValuesSuspicious("testString", new String[] { pTestString } )); 
  }
  
  public String getTestString()
  {
    return "Set this property to test a value as suspicious, results will be logged via logDebug.";
  }
  
  Pattern mCombinedPattern;
  
  public Pattern getCombinedPattern()
  {
    return mCombinedPattern;
  }
  
  
  /**
   * Re-builds a single regex pattern composed of the tag, attribute and illegal string/regex patterns,
   * and the illegal pattern itself. This is done during doStartService() and whenever one of the
   * contributing properties changes while the service is running.
   */
  public void rebuildCombinedPattern() 
  {
    // With the defaults this yields (?:(?:tag)|(?:attr)|((?:javascript\s*:)|...)). The group
    // numbers here differ from the standalone patterns, so the standalone patterns are used to
    // pull out group 1.
    StringBuilder strbuf = new StringBuilder();
    strbuf.append("(?:(?:"); // this starts the tag match
    strbuf.append(getTagPatternString());
    strbuf.append(")");
    
    strbuf.append("|(?:");
    strbuf.append(getAttributePatternString());
    strbuf.append(")");
    // The illegal pattern and the combined string come from the same properties, so the two stay
    // consistent within one rebuild.
    mIllegalPattern = calculateIllegalStringsAndRegexesPattern();;
    String strIllegalRegex = calculateIllegalStringsAndRegexesString();
    if (strIllegalRegex != null) {
      strbuf.append("|");
      strbuf.append(calculateIllegalStringsAndRegexesString()); // just attach them in a big OR chain, easy.
    }
    strbuf.append(")"); // this ends everything.
    mCombinedPattern = Pattern.compile(strbuf.toString(), Pattern.CASE_INSENSITIVE);
  }
  
  
  /**
   * Calculate a single pattern that will match _any_ string that has either one of the 
   * strings from {@link #getIllegalRegexes()} or strings quoted with {@link Pattern#quote(String)}.
   * 
   * See {@link #calculateIllegalStringsAndRegexesString()} for details. If that returns null, this returns null.
   * 
   * Note that this alone does not provide enough information and is only used internally to help with determining if the
   * illegal value is a tag, attribute, or entire string.
   * @return
   */
  protected Pattern calculateIllegalStringsAndRegexesPattern()
  {
    String strIllegalRegex = calculateIllegalStringsAndRegexesString();
    if (strIllegalRegex == null) return null;
    return Pattern.compile(strIllegalRegex, Pattern.CASE_INSENSITIVE);
  }
  
  
  /**
   * Derives the regex string OR-ing together all quoted illegal strings and all illegal regexes, wrapped
   * in a group. Used by {@link #rebuildCombinedPattern()} and {@link #calculateIllegalStringsAndRegexesPattern()}.
   * null if there's neither illegal strings nor regexes.
   */
  protected String calculateIllegalStringsAndRegexesString()
  {
    // bFirst places "|" only between alternatives. Strings come before regexes. Example: strings
    // {"a.b"} and regexes {"x+"} give "((?:\Qa.b\E)|(?:x+))".
    StringBuilder strbuf = new StringBuilder();
    boolean bFirst = true;
    if (getIllegalStrings() != null)
      for (String strCur: getIllegalStrings()) {
        if (bFirst) bFirst = false;
        else strbuf.append("|");
        strbuf.append("(?:").append(Pattern.quote(strCur)).append(")");
      }
    if (getIllegalRegexes() != null)
      for (String strCur: getIllegalRegexes()) {
        if (bFirst) bFirst = false;
        else strbuf.append("|");
        strbuf.append("(?:").append(strCur).append(")");
      }
    
    // Both arrays null or empty: returns null, and the combined pattern then keeps only the tag
    // and attribute alternatives.
    if (strbuf.length() == 0) return null;
    return "(" + strbuf.toString() + ")";
    
  }

  @Override
  public void doStartService() throws ServiceException
  {
    super.doStartService();
    // Runs after super so properties set from configuration before start are in the pattern. The
    // setters rebuild only while running.
    rebuildCombinedPattern();; // in case of any changes
  }
  
  /**
   * Matches the value against the combined pattern of illegal tags, attributes and strings, and
   * on a match checks the tags, attributes and illegal strings individually, taking
   * {@link #isOnlyDisallowIllegalTagNames()} and {@link #isOnlyDisallowIllegalAttributeNames()} into account.
   * 
   * @param pParamName
   * @param pValue
   * @return
   */
  protected boolean isSuspiciousParamValue(String pParamName, String pValue)
  {
    // The combined pattern is a one-scan prefilter; most values fail here and return false. A
    // match is not yet a verdict. Example: "<b>" matches the tag alternative, but with the default
    // settings "b" is not illegal, so the result is false.
    Matcher matcherCombined = mCombinedPattern.matcher(pValue);
    if (matcherCombined.find()) {
      if (isLoggingDebug()) logDebug("Found suspicious group from combination pattern: " + matcherCombined.group(0));
      // figure out the illegal value in Java... 
      // check tags first, then attributes, then the illegal strings and regexes,
      // and log the first illegal value found.
      
      Matcher matcherTag = getTagPattern().matcher(pValue);
      // Tags are checked before attributes and then strings, so only the first kind found is
      // logged and reported.
      while (matcherTag.find()) {
        String strTag = matcherTag.group(1);
        // With the only-illegal flag off, any tag found counts. With it on, only names in the
        // lowercase set count.
        if (!isOnlyDisallowIllegalTagNames() || getIllegalTagNamesSet().contains(strTag.toLowerCase())) {
          vlogWarning("Found possible illegal HTML tag \"{0}\" in param \"{1}\".", strTag, pParamName);
          return true;
        }          
      }
      
      Matcher matcherAttr = getAttributePattern().matcher(pValue);
      while (matcherAttr.find()) {
        String strAttr = matcherAttr.group(1);
        // Example: "a=1" matches the attribute pattern, but "a" is not in the set, so this check
        // passes it. "onclick=" fails it.
        if (!isOnlyDisallowIllegalAttributeNames() || getIllegalAttributeNamesSet().contains(strAttr.toLowerCase())) {
          vlogWarning("Found possible illegal HTML attribute \"{0}\" in param {1}", strAttr, pParamName);
          return true;
        }          
      }
      
      // Skipped when no illegal strings or regexes are configured.
      if (getIllegalPattern() != null) {
        Matcher matcherIllegal = getIllegalPattern().matcher(pValue);
        if (matcherIllegal.find()) {
          String strString = matcherIllegal.group(0);
          vlogWarning("Found illegal param string \"{0}\" in param {1}", strString, pParamName);
          return true;
        }
      }
    }
    return false;    
  }
  
  @Override
  public boolean areParamValuesSuspicious(String pParamName, String[] pValues)
  {
    // Stops at the first suspicious value. An empty array returns false.
    for (String strValue: pValues) {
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
   * A main you can use to test the default configuration: it reads a sequence of lines from standard input, 
   * each one being a string to try as a full string value. Each line gets a different parameter name, param0,
   * param1, etc. Calls areParamValuesSuspicious with that value, <em>then</em>
   * it calls areParamValuesSuspicious again 10000 times with the value repeated 5 times over, 
   * and prints the time taken and whether the value was suspicious.
   */
  public static void main(String[] pArgs) throws IOException
  {
    BufferedReader breader = new BufferedReader(new InputStreamReader(System.in));
    String strLine = null; 
    // main never starts the service, so the combined pattern has to be built by hand.
    ParameterValidatorImpl instance = new ParameterValidatorImpl();
    instance.rebuildCombinedPattern(); // for the setup
    System.out.println("Combo pattern  = " + instance.mCombinedPattern);
    int i = 0;
    while (null != (strLine = breader.readLine())) {
      String strParamName = "param" + i++;
      String[] lineArray =  new String[] { strLine };
      boolean bSuspicious = instance.areParamValuesSuspicious(strParamName, lineArray);
      // Warnings are turned off so logging does not skew the timing; they are turned back on
      // afterwards.
      instance.setLoggingWarning(false); // for the performance test
      int iterCount = 10000;
      int mult = 5;
      String[] copies = new String[mult];
      for (int k = 0; k < mult; k++) copies[k] = strLine;
      long lTimeStart = System.currentTimeMillis();
      for (int j = 0; j < iterCount; j++)
        instance.areParamValuesSuspicious(strParamName, copies);
      instance.setLoggingWarning(true);
      System.out.println("" + iterCount + " iterations with mult of " + mult + " took: " + (System.currentTimeMillis() - lTimeStart));
      System.out.println("Was suspicious: " + bSuspicious);
    }


  }
  
  
  
}
