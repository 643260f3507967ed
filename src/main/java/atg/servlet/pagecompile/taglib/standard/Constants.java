/*
 * Loads localized message patterns from a resource bundle when the class initializes and exposes
 * them as static final strings. The tag classes fill them with MessageFormat. Static fields
 * initialize in the order they are written, so sResources must stay above every getStringResource
 * call, or those calls would see a null bundle. A key missing from the bundle makes
 * getStringResource throw during static initialization. That fails class initialization, and every
 * tag that touches Constants then fails too.
 */
package atg.servlet.pagecompile.taglib.standard;

import atg.service.dynamo.LangLicense;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

//-----------------------------------------------------------------------------
// Class Constants
//-----------------------------------------------------------------------------
/**
 * This class contains constants used by the tag classes.
 */


class Constants {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/standard/Constants.java#2 $$Change: 878943 $";

  /**
   * The bundle locale comes from LangLicense.getLicensedDefault(). Each string constant below
   * reuses its own field name as its bundle key.
   */
  static ResourceBundle
    sResources = ResourceBundle.getBundle ("atg.servlet.pagecompile.taglib.standard.Resources",
                                           LangLicense.getLicensedDefault ());

  //-------------------------------------
  // constants
  //-------------------------------------

  public static final String NS_PLUGIN_URL =
    "http://java.sun.com/products/plugin/";
  public static final String IE_PLUGIN_URL =
    "http://java.sun.com/products/plugin/1.2.2/jinstall-1_2_2-win.cab#Version=1,2,2,0";
  public static final String DEFAULT_IE_CLASS_ID =
    "clsid:8AD9C840-044E-11D1-B3E9-00805F499D93";

  //-------------------------------------

  public static final String
    BAD_SCOPE                           = getStringResource ("BAD_SCOPE");

  public static final String
    USEBEAN_NO_CLASS_OR_BEANNAME        = getStringResource ("USEBEAN_NO_CLASS_OR_BEANNAME");
  public static final String
    USEBEAN_NULL_CLASS_NAME             = getStringResource ("USEBEAN_NULL_CLASS_NAME");
  public static final String
    USEBEAN_CLASS_NOT_FOUND             = getStringResource ("USEBEAN_CLASS_NOT_FOUND");
  public static final String
    USEBEAN_CLASS_IS_INTERFACE          = getStringResource ("USEBEAN_CLASS_IS_INTERFACE");
  public static final String
    USEBEAN_CLASS_IS_ABSTRACT           = getStringResource ("USEBEAN_CLASS_IS_ABSTRACT");
  public static final String
    USEBEAN_CLASS_INSTANTIATION_EXCEPTION = getStringResource ("USEBEAN_CLASS_INSTANTIATION_EXCEPTION");
  public static final String
    USEBEAN_CLASS_ILLEGAL_ACCESS_EXCEPTION = getStringResource ("USEBEAN_CLASS_ILLEGAL_ACCESS_EXCEPTION");
  public static final String
    USEBEAN_NULL_BEAN_NAME              = getStringResource ("USEBEAN_NULL_BEAN_NAME");
  public static final String
    USEBEAN_CANT_INSTANTIATE_BEAN       = getStringResource ("USEBEAN_CANT_INSTANTIATE_BEAN");

  /**
   * Property-setting messages formatted by BeanProperty; NOT_WRITABLE and CANT_SET_NULL take the
   * property name, bean name and scope name as placeholders zero to two.
   */
  public static final String
    SETPROPERTY_NO_SUCH_BEAN            = getStringResource ("SETPROPERTY_NO_SUCH_BEAN");
  public static final String
    SETPROPERTY_NOT_WRITABLE            = getStringResource ("SETPROPERTY_NOT_WRITABLE");
  public static final String
    SETPROPERTY_CANT_SET_NULL           = getStringResource ("SETPROPERTY_CANT_SET_NULL");
  /**
   * Placeholders here are the value text, target type name, property name, bean name and scope
   * name; INVALID_CHARACTER uses the same five.
   */
  public static final String
    SETPROPERTY_NUMBER_FORMAT_EXCEPTION = getStringResource ("SETPROPERTY_NUMBER_FORMAT_EXCEPTION");
  public static final String
    SETPROPERTY_INVALID_CHARACTER       = getStringResource ("SETPROPERTY_INVALID_CHARACTER");
  /**
   * Placeholders are the value, its class name, target type name, property name, bean name and
   * scope name.
   */
  public static final String
    SETPROPERTY_CANT_CONVERT            = getStringResource ("SETPROPERTY_CANT_CONVERT");
  public static final String
    SETPROPERTY_ILLEGAL_ACCESS          = getStringResource ("SETPROPERTY_ILLEGAL_ACCESS");
  /**
   * ILLEGAL_ACCESS and this pattern start with the converted value, then the property, bean and
   * scope names and the exception; this one adds the setter's own exception last.
   */
  public static final String
    SETPROPERTY_INVOCATION_TARGET_EXCEPTION= getStringResource ("SETPROPERTY_INVOCATION_TARGET_EXCEPTION");

  /**
   * Takes the class name and the introspection exception text.
   */
  public static final String
    BEANINFOS_INTROSPECTION_EXCEPTION= getStringResource ("BEANINFOS_INTROSPECTION_EXCEPTION");

  public static final String
    SETPROPERTY_PARAM_OR_VALUE          = getStringResource ("SETPROPERTY_PARAM_OR_VALUE");
  public static final String
    SETPROPERTY_NO_SUCH_PROPERTY        = getStringResource ("SETPROPERTY_NO_SUCH_PROPERTY");

  /**
   * Filled by GetPropertyTag with the bean name and scope name; NO_SUCH_PROPERTY puts the property
   * name before those two.
   */
  public static final String
    GETPROPERTY_NO_SUCH_BEAN            = getStringResource ("GETPROPERTY_NO_SUCH_BEAN");
  public static final String
    GETPROPERTY_NO_SUCH_PROPERTY        = getStringResource ("GETPROPERTY_NO_SUCH_PROPERTY");
  public static final String
    GETPROPERTY_NOT_READABLE            = getStringResource ("GETPROPERTY_NOT_READABLE");
  public static final String
    GETPROPERTY_ILLEGAL_ACCESS          = getStringResource ("GETPROPERTY_ILLEGAL_ACCESS");
  public static final String
    GETPROPERTY_INVOCATION_TARGET_EXCEPTION= getStringResource ("GETPROPERTY_INVOCATION_TARGET_EXCEPTION");
  /**
   * Takes the value text, property name, bean name, scope name and the exception from the page
   * writer.
   */
  public static final String
    GETPROPERTY_IOEXCEPTION             = getStringResource ("GETPROPERTY_IOEXCEPTION");

  public static final String
    UNENCLOSED_PARAM                    = getStringResource ("UNENCLOSED_PARAM");

  public static final String
    INCLUDE_FLUSH_FALSE                 = getStringResource ("INCLUDE_FLUSH_FALSE");
  public static final String
    INCLUDE_PAGE_NOT_FOUND              = getStringResource ("INCLUDE_PAGE_NOT_FOUND");
  public static final String
    INCLUDE_EXCEPTION                   = getStringResource ("INCLUDE_EXCEPTION");

  /**
   * The forward messages take the page as written in the tag; FORWARD_EXCEPTION adds the exception
   * text after it.
   */
  public static final String
    FORWARD_PAGE_NOT_FOUND              = getStringResource ("FORWARD_PAGE_NOT_FOUND");
  public static final String
    FORWARD_EXCEPTION                   = getStringResource ("FORWARD_EXCEPTION");

  /**
   * Formatted with an empty argument list, so the pattern needs no placeholders.
   */
  public static final String
    UNENCLOSED_FALLBACK                 = getStringResource ("UNENCLOSED_FALLBACK");

  public static final String
    UNENCLOSED_PARAMS                   = getStringResource ("UNENCLOSED_PARAMS");

  //-------------------------------------
  // utility
  //-------------------------------------

  public static String getStringResource (String pResourceName) 
    throws MissingResourceException
    {
      try
        {
          // ResourceBundle.getString throws MissingResourceException for an unknown key, and the
          // catch below logs that before rethrowing.
          String ret = sResources.getString (pResourceName);

          if (ret == null)
            {
              String str = "ERROR: Unable to load resource " + pResourceName;
              System.err.println (str);
              throw new MissingResourceException (str, "atg.servlet.pagecompile.taglib.standard.Constants",
                                                  pResourceName);
            }
          return ret;
        } // try
      catch (MissingResourceException exc)
        {
          // Logs to standard error before rethrowing, because during static initialization the
          // exception alone may only surface as an initializer error.
          System.err.println ("ERROR: Unable to load resource " + pResourceName +
                              ": " + exc);

          throw exc;
        } // catch
    } // getStringResource

  //-------------------------------------

  public static int getIntResource (String pResourceName) 
    throws MissingResourceException
    {
      // Integer.valueOf throws NumberFormatException for non-integer text, and this method does
      // not catch it.
      String sval = getStringResource (pResourceName);

      return Integer.valueOf (sval).intValue ();
    } // getIntResource

  //-------------------------------------

} // Constants
