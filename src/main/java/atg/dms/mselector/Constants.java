/*
 * Loads the localized message patterns for evaluation warnings from a resource bundle when the
 * class is initialized, and exposes each pattern as a constant string for MessageFormat. The
 * bundle is chosen with the locale from LangLicense.getLicensedDefault. Each constant is fetched
 * through getStringResource, so a missing key fails class initialization.
 */
package atg.dms.mselector;

import atg.service.dynamo.LangLicense;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class to hold the constants we use, as well as to hold and retrieve
 * resource messages.
 * 
 */
class Constants
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/mselector/Constants.java#2 $$Change: 878943 $";

  //------------------------------------
  static ResourceBundle sResources =
    ResourceBundle.getBundle("atg.dms.mselector.Resources",
                             LangLicense.getLicensedDefault());

  /**
   * These initializers run in source order after sResources is assigned; placing any of them above
   * it would call getStringResource with a null bundle.
   */
  public final static String NOT_EXPRESSION_MISMATCH =
    getStringResource("NOT_EXPRESSION_MISMATCH");

  public final static String UNARY_EXPRESSION_MISMATCH =
    getStringResource("UNARY_EXPRESSION_MISMATCH");

  public final static String IN_EXPRESSION_MISMATCH =
    getStringResource("IN_EXPRESSION_MISMATCH");

  public final static String LIKE_EXPRESSION_MISMATCH =
    getStringResource("LIKE_EXPRESSION_MISMATCH");

  public final static String ARITHMETIC_EXPRESSION_MISMATCH =
    getStringResource("ARITHMETIC_EXPRESSION_MISMATCH");

  public final static String LOGICAL_EXPRESSION_MISMATCH =
    getStringResource("LOGICAL_EXPRESSION_MISMATCH");

  public final static String RELATIONAL_EXPRESSION_MISMATCH =
    getStringResource("RELATIONAL_EXPRESSION_MISMATCH");

  public final static String EQUALITY_EXPRESSION_MISMATCH =
    getStringResource("EQUALITY_EXPRESSION_MISMATCH");

  public final static String BAD_LIKE_ESCAPE =
    getStringResource("BAD_LIKE_ESCAPE");

  public final static String BAD_LIKE_ESCAPE_CHAR =
    getStringResource("BAD_LIKE_ESCAPE_CHAR");

  public final static String NON_BOOLEAN_EXPRESSION =
    getStringResource("NON_BOOLEAN_EXPRESSION");

  public static String getStringResource(String pResourceName)
    throws MissingResourceException
  {
    String ret = null;
    try {
      // ResourceBundle.getString throws MissingResourceException for an absent key. On either
      // failure path the error is printed to System.err and the exception is rethrown to the
      // caller.
      ret = sResources.getString(pResourceName);
      if (ret == null) {
        String str = "ERROR: Unable to load resource " + pResourceName;
        System.err.println(str);
        throw new MissingResourceException(str, Constants.class.getName(),
                                           pResourceName);
      }
      return ret;
    } catch (MissingResourceException exc) {
      System.err.println("ERROR: Unable to load resource " + pResourceName
        + ": " + exc);
      throw exc;
    }
  }

  public static int getIntResource(String pResourceName)
    throws MissingResourceException
  {
    String sval = getStringResource(pResourceName);
    // Integer.valueOf parses decimal text, so '42' gives 42, and non-numeric text throws
    // NumberFormatException.
    return Integer.valueOf(sval).intValue();
  }

}
