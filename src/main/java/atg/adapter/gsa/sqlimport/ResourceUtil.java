/*
 * Reads text from one fixed resource bundle and formats it with MessageFormat. getStringResource
 * loads the default bundle on first use and keeps it in a static field for all later calls.
 * getMessage loads a fresh bundle for each call, in the current request's locale when there is
 * one. The format overloads pack their arguments into an array for one shared method, which
 * returns the message unchanged when there are no arguments.
 */
package atg.adapter.gsa.sqlimport;

import atg.core.util.ResourceUtils;
import atg.servlet.ServletUtil;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <p>
 * This Class used to load textual values stored in a properties file.
 * </p>
 *
 *
 */
public class ResourceUtil {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/sqlimport/ResourceUtil.java#3 $$Change: 882941 $";

public static final String sBundleName = "atg.adapter.gsa.sqlimport.Resources";
/**
 * Used only by getStringResource. getMessage loads its own bundle for each call.
 */
static ResourceBundle sBundle = null;

public static String getStringResource(String pResourceName)
  throws MissingResourceException {
  try {
    if (sBundle == null) {
      sBundle = ResourceUtils.getBundle(sBundleName);
    }
    return ResourceUtils.getMsgResource(pResourceName, sBundleName, sBundle);
  } catch (MissingResourceException exc) {
    System.err.println("ERROR: Unable to load resource " +
                       sBundleName + "->" + pResourceName + ": " + exc);
    throw exc;
  }
}

/**
 * Used to load the given message using getMsgResource() based
 * on the current user's locale.
 *
 */
static String getMessage(String pResourceKey, Object[] pResourceParameters)
{
  String messagePattern;
  Locale locale = Locale.getDefault();

  // Outside a servlet request the JVM default locale is kept. Inside one, the user's locale from
  // the request is used.
  if (ServletUtil.getCurrentRequest() != null) {
    locale = ServletUtil.getUserLocale(ServletUtil.getCurrentRequest());
  }

  ResourceBundle bundle = ResourceUtils.getBundle(sBundleName, locale);
  messagePattern = ResourceUtils.getMsgResource(pResourceKey, sBundleName, bundle);

  // Placeholders are filled by index. For example, the pattern "Row {0} of {1}" with parameters 5
  // and 10 gives "Row 5 of 10".
  return MessageFormat.format(messagePattern, pResourceParameters);
}

/**
* Used to format the given message using supplied arguments.
*/
  public static String format(String pMessage, Object[] pMessageArgs)
  {
    // With null arguments, MessageFormat is skipped and quotes and braces stay literal. With
    // arguments, a single quote starts quoted text, so "it's {0}" formats as "its {0}".
    if (pMessageArgs == null)
    {
      return pMessage;
    }
    return MessageFormat.format(pMessage, pMessageArgs);
  }


  public static String format(String pMsg)
  {
    // The cast selects the array overload and passes null, so the message comes back untouched.
    return format(pMsg, (Object[]) null);
  }

  public static String format(String pMsg,
                              Object pArg)
  {
    // A null argument still produces a one-element array, so MessageFormat runs and {0} becomes
    // "null".
    Object[] args = new Object[] { pArg };
    return format(pMsg, args);
  }

  public static String format(String pMsg,
                              Object pArg1,
                              Object pArg2)
  {
    Object[] args = new Object[] { pArg1, pArg2 };
    return format(pMsg, args);
  }

  public static String format(String pMsg,
                              Object pArg1,
                              Object pArg2,
                              Object pArg3)
  {
    Object[] args = new Object[] { pArg1, pArg2, pArg3 };
    return format(pMsg, args);
  }

  public static String format(String pMsg,
                              Object pArg1,
                              Object pArg2,
                              Object pArg3,
                              Object pArg4)
  {
    Object[] args = new Object[] { pArg1, pArg2, pArg3, pArg4 };
    return format(pMsg, args);
  }

  /**
   * Each fixed-arity overload fills placeholders {0} up to {n-1} in argument order.
   */
  public static String format(String pMsg,
                              Object pArg1,
                              Object pArg2,
                              Object pArg3,
                              Object pArg4,
                              Object pArg5)
  {
    Object[] args = new Object[] { pArg1, pArg2, pArg3, pArg4, pArg5 };
    return format(pMsg, args);
  }



}
