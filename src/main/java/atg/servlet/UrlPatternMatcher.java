/*
 * Sorts a servlet-style URL pattern into exact, prefix or extension form once, in the constructor,
 * and keeps the string that URIs are compared against. match then applies the test for the stored
 * type. On hosts whose os.name starts with "Windows", comparisons ignore case; an upper-cased copy
 * of the match string is computed once for that purpose.
 */
package atg.servlet;

//-------------------------------------------------------------------
/**
 * This is used to match of a url path.
 */
public  class UrlPatternMatcher
{
  //---------------------------------------------------------------------

  /** Class Version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/UrlPatternMatcher.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------

  public static final short EXACT_MATCH     = 0;
  public static final short PREFIX_MATCH    = 1;
  public static final short EXTENSION_MATCH = 2;
  
  //-------------------------------------
  // The pattern we are matching on

  short  mType;
  String mPattern;
  String mMatchString;
  String mUpperCaseMatchString;
  /**
   * Decided once when the class loads and shared by every matcher.
   */
  static boolean IS_NT = false;
  static {
     if (System.getProperty("os.name").startsWith("Windows")) IS_NT = true;
     else IS_NT = false;
  }


  //---------------------------------------------------------------------

  public UrlPatternMatcher (String pUrlPattern)
  {
    // If it is of the form *.foo we will do an endsWith(".foo")

    if (pUrlPattern.startsWith("*.")) {
      mPattern     = pUrlPattern;
      // Because the pattern starts with "*.", the star is at index 0: "*.jsp" gives ".jsp", which
      // match tests with endsWith.
      mMatchString = pUrlPattern.substring (pUrlPattern.indexOf("*") + 1);
      mType        = EXTENSION_MATCH;
    }

    // If it is of the form /foo/* we do a startsWith("/foo")

    else if (pUrlPattern.startsWith("/") && pUrlPattern.endsWith("/*")) {
      mPattern     = pUrlPattern;
      mMatchString = pUrlPattern.substring (0, pUrlPattern.length()-2);
      mType        = PREFIX_MATCH;
    }

    // Finally, we do an exact match.

    else {
      if (!pUrlPattern.startsWith("/")) pUrlPattern = "/" + pUrlPattern;
      mPattern     = pUrlPattern;
      mMatchString = pUrlPattern;
      mType        = EXACT_MATCH;
    }
    
    // The upper-cased copy is filled in only on Windows and stays null elsewhere; match reads it
    // only in that case.
    if (IS_NT) mUpperCaseMatchString = mMatchString.toUpperCase(); 
  }

  //---------------------------------------------------------------------

  public boolean match (String pUri)
  {
    switch (mType) {

      //-------------------------------------
      // Do and exact match

    case EXACT_MATCH: 
       // A null URI returns false here, while the prefix and extension cases throw
       // NullPointerException on null.
       if( IS_NT ) return mMatchString.equalsIgnoreCase(pUri);
   	   else return mMatchString.equals(pUri);

      //-------------------------------------
      // Check prefix

    case PREFIX_MATCH:
      // The URI is upper-cased on every call and compared against the copy prepared in the
      // constructor.
      if (IS_NT) return pUri.toUpperCase().startsWith(mUpperCaseMatchString);
      else return pUri.startsWith (mMatchString);

      //-------------------------------------
      // Check extension

    case EXTENSION_MATCH:
      if (IS_NT) return pUri.toUpperCase().endsWith (mUpperCaseMatchString);
    	else return pUri.endsWith (mMatchString);
    	

      //-------------------------------------

    default:
      // Returns false for any type code other than the three constants.
      return false;
    }
  }

  //---------------------------------------------------------------------

  public short getType()
  {
    return mType;
  }

  //---------------------------------------------------------------------

  public String getMatchString()
  {
    return mMatchString;
  }

  //---------------------------------------------------------------------

} // UrlPatternMatcher
