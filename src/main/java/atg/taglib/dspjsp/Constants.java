/*
 * Loads the message bundle atg.taglib.dspjsp.Resources once, at class initialization, and exposes
 * each message as a constant string prefixed with its own key. getStringResource does the lookup,
 * and it logs and rethrows MissingResourceException. A missing key or bundle therefore makes class
 * initialization fail rather than leave a null constant. getIntResource parses a numeric resource
 * from the same prefixed form.
 */
package atg.taglib.dspjsp;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Package-private, so only this package reads these messages.
 */
class Constants {
  public static String CLASS_VERSION =
     "$Id: //product/DAS/version/11.1/templates/DAS/taglib/dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/Constants.java#2 $$Change: 878943 $";
  
  /**
   * Must stay above the constants: static initializers run in textual order, and each constant
   * calls getStringResource, which would find a null bundle if this came later. getBundle picks
   * the bundle for the default locale.
   */
  static ResourceBundle sResources =
    ResourceBundle.getBundle("atg.taglib.dspjsp.Resources");

  /**
   * Each value reads as 'VALUEOF_BAD_ATTRIBUTES: ' followed by the bundle text, so messages carry
   * their key.
   */
  public final static String VALUEOF_BAD_ATTRIBUTES =
    getStringResource ("VALUEOF_BAD_ATTRIBUTES");
  public final static String CANT_FIND_DROPLET_EVENT_SERVLET =
    getStringResource ("CANT_FIND_DROPLET_EVENT_SERVLET");
  public final static String INPUT_TAG_NOT_ENCLOSED =
    getStringResource ("INPUT_TAG_NOT_ENCLOSED");
  public final static String POSTFIELD_TAG_NOT_ENCLOSED =
    getStringResource ("POSTFIELD_TAG_NOT_ENCLOSED");
  public final static String OPTION_TAG_NOT_ENCLOSED =
    getStringResource ("OPTION_TAG_NOT_ENCLOSED");
  public final static String OPTION_TAG_BAD_VALUEATTRIBUTES =
    getStringResource ("OPTION_TAG_BAD_VALUEATTRIBUTES");
  public final static String PARAM_TAG_NOT_ENCLOSED =
    getStringResource ("PARAM_TAG_NOT_ENCLOSED");
  public final static String PARAM_TAG_BAD_ATTRIBUTES =
    getStringResource ("PARAM_TAG_BAD_ATTRIBUTES");
  public final static String PARAM_TAG_CANT_USE_CONVERTERS_WITH_VALUE_EXPRS =
    getStringResource ("PARAM_TAG_CANT_USE_CONVERTERS_WITH_VALUE_EXPRS");
  public final static String OPARAM_TAG_NOT_ENCLOSED =
    getStringResource ("OPARAM_TAG_NOT_ENCLOSED");
  public final static String CANT_FIND_DROPLET =
    getStringResource ("CANT_FIND_DROPLET");
  public final static String DROPLET_NOT_SERVLET =
    getStringResource ("DROPLET_NOT_SERVLET");
  public final static String A_TAG_BAD_ATTRIBUTES =
    getStringResource ("A_TAG_BAD_ATTRIBUTES");
  public final static String A_TAG_HREF_AND_PAGE_SPECIFIED =
    getStringResource ("A_TAG_HREF_AND_PAGE_SPECIFIED");
  public final static String A_TAG_HREF_NOT_SPECIFIED =
    getStringResource ("A_TAG_HREF_NOT_SPECIFIED");
  public final static String GETVALUEOF_BAD_ATTRIBUTES =
    getStringResource ("GETVALUEOF_BAD_ATTRIBUTES");
  public final static String TOMAP_BAD_ATTRIBUTES =
    getStringResource ("TOMAP_BAD_ATTRIBUTES");
  public final static String SETVALUE_TAG_BAD_BEANPARAM =
    getStringResource ("SETVALUE_TAG_BAD_BEANPARAM");
  public final static String SETVALUE_TAG_BAD_VALUEATTRIBUTES =
    getStringResource ("SETVALUE_TAG_BAD_VALUEATTRIBUTES");
  public final static String INPUT_TAG_BAD_VALUEATTRIBUTES =
    getStringResource ("INPUT_TAG_BAD_VALUEATTRIBUTES");
  public final static String INCLUDE_PAGE_NOT_FOUND =
    getStringResource ("INCLUDE_PAGE_NOT_FOUND");
  public final static String INPUT_SRC_AND_PAGE_SPECIFIED =
    getStringResource ("INPUT_SRC_AND_PAGE_SPECIFIED");
  public final static String BAD_TRANSACTION_DROPLET_TRANS_ATTRIBUTE =
    getStringResource ("BAD_TRANSACTION_DROPLET_TRANS_ATTRIBUTE");
  public final static String IMG_SRC_AND_PAGE_SPECIFIED =
    getStringResource ("IMG_SRC_AND_PAGE_SPECIFIED");
  public final static String IMG_SRC_NOT_SPECIFIED =
    getStringResource ("IMG_SRC_NOT_SPECIFIED");
  public final static String FRAME_SRC_AND_PAGE_SPECIFIED =
    getStringResource ("FRAME_SRC_AND_PAGE_SPECIFIED");
  public final static String IFRAME_SRC_AND_PAGE_SPECIFIED =
    getStringResource ("IFRAME_SRC_AND_PAGE_SPECIFIED");
  public final static String LINK_SRC_AND_PAGE_SPECIFIED =
    getStringResource ("LINK_SRC_AND_PAGE_SPECIFIED");
  public final static String INCLUDE_SRC_AND_PAGE_SPECIFIED =
    getStringResource ("INCLUDE_SRC_AND_PAGE_SPECIFIED");
  public final static String INCLUDE_PAGE_NOT_SPECIFIED =
    getStringResource ("INCLUDE_PAGE_NOT_SPECIFIED");
  public final static String SUBSTITUTER_RETURNED_NULL_PAGE =
    getStringResource ("SUBSTITUTER_RETURNED_NULL_PAGE");
  public final static String NULL_PAGE_FRAGMENT_SUBSTITUTER_ATTRIBUTE =
    getStringResource ("NULL_PAGE_FRAGMENT_SUBSTITUTER_ATTRIBUTE");
  public final static String NULL_REPOSITORY =
    getStringResource ("NULL_REPOSITORY");
  public final static String REPOSITORY_ITEM_NOT_FOUND =
    getStringResource ("REPOSITORY_ITEM_NOT_FOUND");
  public final static String HREF_REQUIRED_WITH_OTHER_CONTEXT =
    getStringResource ("HREF_REQUIRED_WITH_OTHER_CONTEXT");
  public final static String SRC_REQUIRED_WITH_OTHER_CONTEXT =
    getStringResource ("SRC_REQUIRED_WITH_OTHER_CONTEXT");
  public final static String OTHER_CONTEXT_NOT_FOUND =
    getStringResource ("OTHER_CONTEXT_NOT_FOUND");
  public final static String PROPERTY_TAG_ONLY_WITHIN_ANCHOR = 
    getStringResource ("PROPERTY_TAG_ONLY_WITHIN_ANCHOR");
  /**
   * As with every constant here, a missing key makes class initialization throw
   * ExceptionInInitializerError, and later uses of the class then fail, so every key named here
   * must exist in the bundle.
   */
  public final static String ANCHOR_CANNOT_MIX_BEAN_WITH_NESTED_PROPERTIES = 
    getStringResource ("ANCHOR_CANNOT_MIX_BEAN_WITH_NESTED_PROPERTIES");

  /**
   * Return the value of a String resource.
   * @param pResourceName the name of the resource
   * @return the value of the resource
   * @exception MissingResourceException - if resource can't be obtained
   */
  public static String getStringResource (String pResourceName) 
    throws MissingResourceException
  {
    // ResourceBundle.getString reports an absent key by throwing MissingResourceException, which
    // the catch logs to System.err and rethrows. The exception built in the null branch passes
    // through that same catch and is logged a second time.
    try {
      String ret = sResources.getString(pResourceName);
      if (ret == null) {
        String str = "ERROR: Unable to load resource " + pResourceName;
	System.err.println(str);
        throw new MissingResourceException(
			  str, "atg.taglib.dspjsp.Constants",
			  pResourceName);
      }
      // For key 'NULL_REPOSITORY' with text 'X' the result is 'NULL_REPOSITORY: X'; getIntResource
      // relies on this exact ': ' separator.
      return pResourceName + ": " + ret;
    } catch (MissingResourceException exc) {
      System.err.println("ERROR: Unable to load resource " + 
			 pResourceName + ":" + " " + exc);
      // Rethrowing the same exception keeps the class name and key recorded when it was created.
      throw exc;
    }
  }
  
  /**
   * Return the integer value of a resource string.
   * @param pResourceName the name of the resource
   * @return the integer value of the resource
   * @exception MissingResourceException - if resource can't be obtained
   */
  public static int getIntResource (String pResourceName)
    throws MissingResourceException
  {
    // Example: key 'MAX' with text '5' yields 'MAX: 5', and the substring from 3 + 2 gives '5',
    // which parses to 5; non-numeric text throws NumberFormatException.
    String sval = getStringResource (pResourceName);
    // getStringResource prefixes the key as "NAME: value", so the prefix is skipped before
    // parsing.
    return Integer.valueOf (sval.substring (pResourceName.length () + 2)).intValue ();
  }  

  /**
   * Public, static and not final, so other code can reassign this shared default at run time.
   */
  public static Boolean DEFAULT_IS_XML = Boolean.FALSE;

}
