package atg.servlet;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A kind of browser, told by its User-Agent header: a name and the
 * patterns that a User-Agent of this kind matches. Patterns are either
 * the simple patterns of "patterns" (matched as prefixes) or the Java
 * regular expressions of "regexPatterns" (matched against the whole
 * User-Agent), which are used if given.
 */
public class BrowserType
{
  public static String CLASS_VERSION =
    "$Id$";

  String mName;
  String mDisplayName;
  String mDisplayNameResource;
  String[] mPatterns;
  String[] mRegexPatterns;
  List<Pattern> mCompiledPatterns;

  /** The name of the type, e.g. "MSIE" */
  public void setName(String pName) { mName = pName; }
  public String getName() { return mName; }

  /** The name shown for the type; the name if none is set */
  public void setDisplayName(String pName) { mDisplayName = pName; }
  /**
   * Falls back to the name, so this is null only when the name is null too.
   */
  public String getDisplayName() { return mDisplayName != null ? mDisplayName : mName; }

  /** The resource key of the display name, for translated names */
  public void setDisplayNameResource(String pResource) { mDisplayNameResource = pResource; }
  public String getDisplayNameResource() { return mDisplayNameResource; }

  /** Simple patterns, each matched as a prefix of the User-Agent */
  public void setPatterns(String[] pPatterns) { mPatterns = pPatterns; }
  public String[] getPatterns() { return mPatterns; }

  /** Java regular expressions matched against the whole User-Agent */
  public void setRegexPatterns(String[] pPatterns) {
    mRegexPatterns = pPatterns;
    if (pPatterns == null) {
      // Clearing the raw patterns also clears the compiled list, so getCompiledPatterns gives
      // null.
      mCompiledPatterns = null;
      return;
    }
    // An empty array yields an empty list, not null.
    List<Pattern> compiled = new ArrayList<Pattern>(pPatterns.length);
    // A malformed expression throws PatternSyntaxException out of the setter.
    for (String p : pPatterns)
      compiled.add(Pattern.compile(p));
    // Assigned only once every pattern has compiled, so readers never see a partly filled list.
    mCompiledPatterns = compiled;
  }
  public String[] getRegexPatterns() { return mRegexPatterns; }

  /** The compiled regexPatterns, or null if none are given */
  public List<Pattern> getCompiledPatterns() { return mCompiledPatterns; }

  public String toString() {
    return "BrowserType " + mName;
  }
}
