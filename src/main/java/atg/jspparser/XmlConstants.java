/*
 * Loads the message strings used for JSPs in XML form from the resource bundle
 * "atg.jspparser.XmlResources", and holds the JSP namespace URI, root element name and version.
 * The bundle and every message constant are set when the class initializes, each through
 * getStringResource, so a key missing from the bundle is logged to standard error and makes class
 * initialization fail.
 */
package atg.jspparser;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** This class contains constants and error strings used when handling
 * JSPs in XML form.
 **/
class XmlConstants
{
  /** The $Header: //product/DAS/version/11.1/Java/atg/jspparser/XmlConstants.java#2 $ string as a CVS revision. */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/jspparser/XmlConstants.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Property: Error Strings
  //-------------------------------------

  static ResourceBundle sResources = ResourceBundle.getBundle("atg.jspparser.XmlResources");

  /**
   * Looks the key up in the bundle loaded at class initialization; a missing key is logged to
   * standard error with its name before the MissingResourceException reaches the caller.
   */
  public static String getStringResource(String pResourceName)
    throws MissingResourceException
  {
    try {
      String ret = sResources.getString(pResourceName);
      if (ret == null) {
        String str = "ERROR: Unable to load resource " + pResourceName;
        System.err.println(str);
        throw new MissingResourceException
          (str,
           "atg.jspparser.XmlConstants",
           pResourceName);
      }
      return ret;
    }
    catch (MissingResourceException exc) {
      System.err.println("ERROR: Unable to load resource " + pResourceName +
                         ": " + exc);
      // The same exception is rethrown, so callers still see the missing key and the bundle class
      // it carries.
      throw exc;
    }
  }

  //-------------------------------------
  // Error Strings
  //-------------------------------------

  public static final String XMLPARSER_WARNING =
    getStringResource("XMLPARSER_WARNING");
  /**
   * Static initializers run in declaration order, so sResources must stay declared above these
   * constants or it would still be null when they are fetched.
   */
  public static final String XMLPARSER_ERROR =
    getStringResource("XMLPARSER_ERROR");
  public static final String XMLPARSER_FATALERROR =
    getStringResource("XMLPARSER_FATALERROR");

  public static final String ROOTTAG_NOT_JSPROOT =
    getStringResource("ROOTTAG_NOT_JSPROOT");
  public static final String UNEXPECTED_NESTING =
    getStringResource("UNEXPECTED_NESTING");
  public static final String NO_ATTRBUTES_ALLOWED =
    getStringResource("NO_ATTRBUTES_ALLOWED");
  public static final String UNEXPECTED_CHARS =
    getStringResource("UNEXPECTED_CHARS");

  public static final String JSP_NAMESPACE_WRONG_URI =
    getStringResource("JSP_NAMESPACE_WRONG_URI");
  public static final String MISFORMED_RUNTIME_ATT =
    getStringResource("MISFORMED_RUNTIME_ATT");
  public static final String MISSING_VERSION_ATT =
    getStringResource("MISSING_VERSION_ATT");
  public static final String INVALID_VERSION_ATT =
    getStringResource("INVALID_VERSION_ATT");

  //-------------------------------------
  // Public Constants
  //-------------------------------------

  public static final String JSP_NAMESPACE_DEFAULT_URI =
    "http://java.sun.com/JSP/Page";
  public static final String JSP_ROOT_ELEMENT =        "root";
  public static final String JSP_VERSION =             "1.2";
}
