/*
 * Builds SchemaExceptions whose message is an error-code string, formatted with MessageFormat when
 * arguments are given, and whose error code is that same string. Every exception overload funnels
 * into the three-argument form. It also reads string resources from a bundle that is looked up
 * once and then cached.
 */
package atg.schema.sql;

import atg.core.util.ResourceUtils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

final class Util
{

  //-------------------------------------
  /**
   * Do nothing.  This is a final class with all static methods;
   * construction disallowed.
   **/
  private Util() { } // Util()

  //---------------------------------------------------------
  static SchemaException
  exception(String pErrorCode)
  {
    // Two nulls select the Object[]/Throwable overload, so the message is the code unformatted,
    // with no cause.
    return exception(pErrorCode, null, null);
  } // exception()

  //---------------------------------------------------------
  static SchemaException
  exception(String pErrorCode, Object pMessageArg1)
  {
    Object[] args = {pMessageArg1};
    return exception(pErrorCode, args);
  } // exception()

  //---------------------------------------------------------
  static SchemaException
  exception(String pErrorCode, Object pMessageArg1, Object pMessageArg2)
  {
    Object[] args = {pMessageArg1, pMessageArg2};
    return exception(pErrorCode, args);
  } // exception()

  //---------------------------------------------------------
  static SchemaException
  exception(String pErrorCode, Object[] pMessageArgs)
  {
    return exception(pErrorCode, pMessageArgs, null);
  } // exception()

  //---------------------------------------------------------
  static SchemaException
  exception(String pErrorCode, Object[] pMessageArgs, 
            Throwable pSourceException)
  {
    // The code doubles as the message pattern, so every placeholder in it needs a matching
    // argument.
    String message = format(pErrorCode, pMessageArgs);
    SchemaException se = new SchemaException(message, pSourceException);
    se.setErrorCode(pErrorCode);
    return se;
  } // exception()

  //---------------------------------------------------------
  static String
  format(String pMessage, Object[] pArgs)
  {
    // Without arguments the pattern is returned untouched, braces included; with arguments, a
    // pattern "{0} bad" and argument "s.t" give "s.t bad".
    if (pArgs == null || pArgs.length == 0)
      return pMessage;
    else
      return MessageFormat.format(pMessage, pArgs);
  } // format()


  /**
   * Null until the first getBundle call loads it.
   */
  static private ResourceBundle sResourceBundle = null;
  
  public static final String RESOURCE_BUNDLE_NAME = 
      "atg.schema.sql.Resources";

  //-----------------------------------------------------------------------------
  /**
   * Returns the string resource value held under the given key,
   * after looking up and caching the resource bundle.
   **/
  static String
  getStringResource(String pResourceKey)
  {
    try {
      return ResourceUtils.getMsgResource(pResourceKey, 
                                          RESOURCE_BUNDLE_NAME, 
                                          getBundle());
    }
    catch (MissingResourceException mre)
    {
      // The key is printed and the exception rethrown, so a bad key still fails the caller, such
      // as RC's initialization.
      System.err.println("resource error for key: " + pResourceKey);
      mre.printStackTrace();
      throw mre;
    }
  } // getStringResource()

  static ResourceBundle
  getBundle()
  {
    // The bundle is looked up only once; later calls reuse it.
    if (sResourceBundle == null)
      sResourceBundle = ResourceUtils.getBundle(RESOURCE_BUNDLE_NAME);
    return sResourceBundle;
  } // getBundle()


  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/schema/sql/Util.java#2 $$Change: 878943 $";

} // Util
