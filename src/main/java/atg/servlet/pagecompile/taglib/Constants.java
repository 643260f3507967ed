/*
 * Loads localized message strings for the taglib package from a resource bundle and exposes each
 * one as a constant. The bundle is read once, at class initialization, using the licensed default
 * locale, and every constant is then filled through getStringResource in declaration order. A
 * missing key makes that lookup throw, so class initialization fails and the first use of
 * Constants raises ExceptionInInitializerError.
 */
package atg.servlet.pagecompile.taglib;

import atg.service.dynamo.LangLicense;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Miscellaneous constants for the taglib package.
 */

class Constants {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/Constants.java#2 $$Change: 878943 $";

  /**
   * Must stay above the constants below: static initializers run in textual order, so a constant
   * declared earlier would see a null bundle.
   */
  static ResourceBundle sResources = 
    ResourceBundle.getBundle ("atg.servlet.pagecompile.taglib.Resources",
                              LangLicense.getLicensedDefault());

  /**
   * Each constant holds the bundle's text for the key of the same name; a key absent from the
   * bundle stops class loading.
   */
  public static final String BAD_BODY_CONTENT =
    getStringResource ("BAD_BODY_CONTENT");
  public static final String TAG_CLASS_NOT_DEFINED =
    getStringResource ("TAG_CLASS_NOT_DEFINED");
  public static final String TAG_CLASS_NOT_FOUND =
    getStringResource ("TAG_CLASS_NOT_FOUND");
  public static final String TAG_CLASS_NOT_TAG =
    getStringResource ("TAG_CLASS_NOT_TAG");
  public static final String TAG_CLASS_NEEDS_CONSTRUCTOR =
    getStringResource ("TAG_CLASS_NEEDS_CONSTRUCTOR");
  public static final String TEI_CLASS_NOT_FOUND =
    getStringResource ("TEI_CLASS_NOT_FOUND");
  public static final String TEI_CLASS_NOT_TEI =
    getStringResource ("TEI_CLASS_NOT_TEI");
  public static final String TEI_CLASS_NEEDS_CONSTRUCTOR =
    getStringResource ("TEI_CLASS_NEEDS_CONSTRUCTOR");
  public static final String BAD_BOOLEAN_TAG =
    getStringResource ("BAD_BOOLEAN_TAG");
  public static final String NO_ATTRIBUTE_WRITE_METHOD =
    getStringResource ("NO_ATTRIBUTE_WRITE_METHOD");
  public static final String CANT_INTROSPECT_TAG_CLASS =
    getStringResource ("CANT_INTROSPECT_TAG_CLASS");
  public static final String CANT_READ_TLD =
    getStringResource ("CANT_READ_TLD");
  public static final String CANT_PARSE_TLD =
    getStringResource ("CANT_PARSE_TLD");
  public static final String VALIDATOR_CLASS_NOT_FOUND =
    getStringResource ("VALIDATOR_CLASS_NOT_FOUND");
  public static final String VALIDATOR_CLASS_NOT_INSTANTIATED =
    getStringResource ("VALIDATOR_CLASS_NOT_INSTANTIATED");
  public static final String TAGLIBVALIDATOR_CLASS_NOT_TAGLIBVALIDATOR =
    getStringResource ("TAGLIBVALIDATOR_CLASS_NOT_TAGLIBVALIDATOR");
  public static final String TAGLIB_INVALID_URI =
    getStringResource ("TAGLIB_INVALID_URI");
  public static final String TAGLIB_URI_LOAD_FAILED =
    getStringResource ("TAGLIB_URI_LOAD_FAILED");
  public static final String TAGLIB_URI_RESOLVE_FAILED =
    getStringResource ("TAGLIB_URI_RESOLVE_FAILED");
  public static final String TAGLIB_CLOSE_FAILED =
    getStringResource ("TAGLIB_CLOSE_FAILED");
  public static final String ATTRIBUTETYPE_CLASS_NOT_FOUND =
    getStringResource ("ATTRIBUTETYPE_CLASS_NOT_FOUND");
  public static final String ATTRIBUTETYPE_NOT_ASSIGNABLE_TO_PROPERTY =
    getStringResource ("ATTRIBUTETYPE_NOT_ASSIGNABLE_TO_PROPERTY");

  /**
   * Get a resource string, ensuring that the resource is defined.
   */
  public static String getStringResource(String pResourceName) 
    throws MissingResourceException
  {
    try {
      // ResourceBundle.getString signals an absent key by throwing MissingResourceException, which
      // the catch below logs to standard error and rethrows unchanged.
      String ret = sResources.getString(pResourceName);
      if (ret == null) {
        String str = "ERROR: Unable to load resource " + pResourceName;
        System.err.println(str);
        // This exception is itself caught by the handler below, so the problem is printed to
        // standard error a second time before it reaches the caller.
        throw new MissingResourceException(str, "atg.servlet.pagecompile.taglib.Constants", pResourceName);
      }
      return ret;
    } catch (MissingResourceException exc) {
      System.err.println("ERROR: Unable to load resource " + pResourceName + ": " + exc);
      throw exc;
    }
  }

  /**
   * Get an int resource string, ensuring that the resource is defined
   * and can be parsed.
   */
  public static int getIntResource (String pResourceName) 
    throws MissingResourceException
  {
    String sval = getStringResource(pResourceName);
    // The string is parsed as a decimal int and unboxed, so a value such as "42" yields 42; text
    // that is not a number throws NumberFormatException, which is not converted to
    // MissingResourceException.
    return Integer.valueOf(sval);
  }

}
