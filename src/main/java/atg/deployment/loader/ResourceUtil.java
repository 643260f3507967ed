package atg.deployment.loader;

import atg.core.util.ResourceUtils;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Interface to Resources in the ATG Deployment package.
 */
public class ResourceUtil {
  //-------------------------------------
  /** Class version string **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/deployment/loader/ResourceUtil.java#2 $$Change: 878943 $";

  //-------------------------------------
  //---------- Constants ----------------
  //-------------------------------------
  
  public final static String sBundleName = "atg.deployment.loader.Resources";

  //-------------------------------------
  /** Our resource bundle (java.util.ResourceBundle) **/

  static ResourceBundle sBundle = null;

  //-------------------------------------
  //---------- Static Methods -----------
  //-------------------------------------

  //-------------------------------------
  /**
   * Lookup and return a message from the Resources bundle.
   *
   * @param pResourceName - resource name
   * @exception java.util.MissingResourceException - whenever no resource matching the requested is found
   */
  public static String getStringResource(String pResourceName)
    throws MissingResourceException
  {
    // The bundle is loaded on first use and cached in sBundle. This check-then-assign is not
    // synchronized, so two threads calling at the same time may each load it. Whichever assignment
    // comes last is the one kept.
    try {      
      if (sBundle == null) {
        sBundle = ResourceUtils.getBundle(sBundleName);
      }
      // The bundle name is passed along with the bundle so that ResourceUtils has both available
      // when it looks up the key.
      return ResourceUtils.getMsgResource(pResourceName, sBundleName, sBundle);
    }
    catch (MissingResourceException exc) {
      // The missing resource is written to stderr before rethrowing. When this runs during
      // RConstants initialization, the key name may otherwise be buried under an initializer
      // error.
      System.err.println ("ERROR: Unable to load resource " + sBundleName
                          + "->" + pResourceName + ": " + exc);
      // The same exception is rethrown, so callers still see MissingResourceException with its
      // key.
      throw(exc);
    }
  }

  /**
   * Creates MessageFormat object and applies pMessageArgs to format the message
   * with substituted arguments. If pMessageArgs is null, return pMessage.
   * @param pMessage
   * @param pMessageArgs
   */
  public static String format(String pMessage, Object[] pMessageArgs) {
    // A null array skips MessageFormat entirely. Quoting and braces are left as written, so "it''s
    // {0}" is returned unchanged rather than as "it's {0}".
    if (pMessageArgs == null) {
      return pMessage;
    } else {
      // Placeholders are filled by position. For example, "{0} of {1}" with {3, 5} gives "3 of 5".
      // Placeholders with no matching argument are left as literal text, and extra arguments are
      // ignored.
      return MessageFormat.format(pMessage, pMessageArgs);
    }
  }

  /**
   * Returns pMsg unchanged, since no arguments are given.
   * @param pMsg
   */
  public static String format(String pMsg) {
    return format(pMsg, null);
  }

  /**
   * Creates MessageFormat object and applies pArg to format the message
   * with substituted arguments.
   * @param pMsg
   * @param pArg
   */
  public static String format(String pMsg, Object pArg) {
    // Even a null pArg is wrapped in a one-element array, so the message always goes through
    // MessageFormat. A null argument then prints as "null" instead of returning the raw pattern.
    Object[] args = new Object[]{pArg};
    return format(pMsg,args);
  }

  /**
   * Creates MessageFormat object and applies the arguments to format the message
   * with substituted arguments.
   * @param pMsg
   * @param pArg1
   * @param pArg2
   */
  public static String format(String pMsg, Object pArg1, Object pArg2) {
    Object[] args = new Object[]{pArg1, pArg2};
    return format(pMsg, args);
  }

  /**
   * Creates MessageFormat object and applies the arguments to format the message
   * with substituted arguments.
   * @param pMsg
   * @param pArg1
   * @param pArg2
   * @param pArg3
   */
  public static String format(String pMsg, Object pArg1, Object pArg2,
                                       Object pArg3) {
    Object[] args = new Object[]{pArg1, pArg2, pArg3};
    return format(pMsg, args);
  }

  /**
   * Creates MessageFormat object and applies the arguments to format the message
   * with substituted arguments.
   * @param pMsg
   * @param pArg1
   * @param pArg2
   * @param pArg3
   * @param pArg4
   */
  public static String format(String pMsg, Object pArg1, Object pArg2,
                                  Object pArg3, Object pArg4) {
    Object[] args = new Object[]{pArg1, pArg2, pArg3, pArg4};
    return format(pMsg, args);
  }

  /**
   * Creates MessageFormat object and applies pMessageArgs to format the message
   * with substituted arguments.
   * @see MessageFormat
   * @param pMsg - message string to be formatted
   * @param pArg1 - value for substition in the message string
   * @param pArg2 - value for substition
   * @param pArg3 - value for substitution
   * @param pArg4 - value for substitution
   * @param pArg5 - value for substitution
   * @return formatted string
   */
  public static String format(String pMsg, Object pArg1, Object pArg2,
                                    Object pArg3, Object pArg4, Object pArg5) {
    Object[] args = new Object[]{pArg1, pArg2, pArg3, pArg4, pArg5};
    return format(pMsg, args);
  }
}
