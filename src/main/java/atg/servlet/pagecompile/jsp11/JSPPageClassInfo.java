package atg.servlet.pagecompile.jsp11;

import atg.servlet.pagecompile.PageClassInfo;

import java.util.Dictionary;
import java.util.Vector;

/**
 * Class to hold the attributes of an jsp File.
 **/
public class JSPPageClassInfo extends PageClassInfo {
  //-------------------------------------
  // Class version string

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/jsp11/JSPPageClassInfo.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member Variables
  //-------------------------------------

  // JSP compilation variables
  public String mJSPVersion;
  // Singleton attributes
  public Vector mMultipleValueAttrs;
  /**
   * Page directive attribute values kept as the raw strings from the page.
   */
  public String mSession;
  public String mBuffer;
  public String mAutoFlush;
  public String mIsThreadSafe;
  public String mInfo;
  public String mIsErrorPage;
  public String mErrorPage;
  /**
   * Maps taglib prefixes to their taglib specs.
   */
  public Dictionary mTagLibDictionary;
  /**
   * Kept as a string, like the other directive attributes.
   */
  public String mInterpretAbsURIs;
}
