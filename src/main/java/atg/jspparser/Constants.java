/*
 * Loads the parser's error messages from the atg.jspparser.Resources bundle once, while the class
 * is initialized, into constants that other parser classes use as MessageFormat patterns. Because
 * the lookups run in static initializers, a missing bundle or key makes class initialization fail.
 */
package atg.jspparser;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class holds constants that are used by the atg.jspparser classes.
 */
class Constants
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/jspparser/Constants.java#2 $$Change: 878943 $";

  /**
   * This must stay above the static block below, because static initializers run in textual order;
   * otherwise getStringResource would read a null bundle.
   */
  static ResourceBundle sResources = 
    ResourceBundle.getBundle("atg.jspparser.Resources");

  /**
   * Error message strings.
   */
  public static final String END_TAG_EXPECTED;
  public static final String UNEXPECTED_DIRECTIVE_END_TAG;
  public static final String UNEXPECTED_DIRECTIVE_PERCENT;
  public static final String DIRECTIVE_END_TAG_EXPECTED;
  public static final String DIRECTIVE_VALUE_REQUIRED;
  public static final String TAG_END_EXPECTED;
  public static final String ATTRIBUTE_VALUE_REQUIRED;
  public static final String BAD_RUNTIME_EXPRESSION;
  public static final String UNEXPECTED_EOF;
  public static final String CIRCULAR_INCLUDE;
  public static final String INCLUDE_WITHOUT_FILE_ATTR;
  public static final String TAGLIB_WITHOUT_PREFIX_ATTR;
  public static final String TAGLIB_WITHOUT_URI_ATTR;
  public static final String TAGLIB_PREFIX_WAS_TEMPLATE;


  static {
    // Each key matches its field name; a missing key throws MissingResourceException out of this
    // block, so the class fails to load.
    END_TAG_EXPECTED = getStringResource("END_TAG_EXPECTED");
    UNEXPECTED_DIRECTIVE_END_TAG = getStringResource("UNEXPECTED_DIRECTIVE_END_TAG");
    UNEXPECTED_DIRECTIVE_PERCENT = getStringResource("UNEXPECTED_DIRECTIVE_PERCENT");
    DIRECTIVE_END_TAG_EXPECTED = getStringResource("DIRECTIVE_END_TAG_EXPECTED");
    DIRECTIVE_VALUE_REQUIRED = getStringResource("DIRECTIVE_VALUE_REQUIRED");
    TAG_END_EXPECTED = getStringResource("TAG_END_EXPECTED");
    ATTRIBUTE_VALUE_REQUIRED = getStringResource("ATTRIBUTE_VALUE_REQUIRED");
    BAD_RUNTIME_EXPRESSION = getStringResource("BAD_RUNTIME_EXPRESSION");
    UNEXPECTED_EOF = getStringResource("UNEXPECTED_EOF");
    CIRCULAR_INCLUDE = getStringResource("CIRCULAR_INCLUDE");
    INCLUDE_WITHOUT_FILE_ATTR = getStringResource("INCLUDE_WITHOUT_FILE_ATTR");
    TAGLIB_WITHOUT_PREFIX_ATTR = getStringResource("TAGLIB_WITHOUT_PREFIX_ATTR");
    TAGLIB_WITHOUT_URI_ATTR = getStringResource("TAGLIB_WITHOUT_URI_ATTR");
    TAGLIB_PREFIX_WAS_TEMPLATE = getStringResource("TAGLIB_PREFIX_WAS_TEMPLATE");
  }


  /**
   * Get resource from Resources file.
   */
  public static String getStringResource (String pResourceName)
     throws MissingResourceException
  {
    try {

      String ret = sResources.getString(pResourceName);
      
      if (ret == null) {
        String str = "ERROR: Unable to load resource " + pResourceName;
        System.err.println(str);
        throw new MissingResourceException(str,
                                           "atg.jspparser.Constants",
                                           pResourceName);
      }
      
      return ret;

    }
    catch (MissingResourceException exc) {
      // The same exception is rethrown after logging, so a missing key still fails the caller.
      System.err.println("ERROR: Unable to load resource " +
                         pResourceName + ": " + exc);
      throw exc;
    }
  }



  /**
   * Get resource from Resources file.
   */
  public static int getIntResource (String pResourceName)
     throws MissingResourceException
  {
    String sval = getStringResource(pResourceName);

    // Integer.valueOf throws NumberFormatException, which is not caught here, for text that is not
    // a plain decimal integer, such as "12 " with a trailing space.
    return Integer.valueOf(sval).intValue();
  }

}
