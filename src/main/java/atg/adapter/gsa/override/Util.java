package atg.adapter.gsa.override;

import atg.core.util.ResourceUtils;
import atg.repository.RepositoryException;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

//-------------------------------------

/**
 * This static class is used to centralize the loading of the string message
 * resources, and to quickly construct exceptions.
 *
 */

public class Util {

  //-------------------------------------
  // Class version string

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/override/Util.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Static members

  public static final String sBundleName = "atg.adapter.gsa.override.ContextOverrideResources";

  /**
   * This is loaded lazily by getStringResource. The first-use check is not synchronized, so
   * concurrent first calls may each load the bundle, and the last one stored is kept.
   */
  static ResourceBundle sBundle = null;

  //-------------------------------------
  /**
   * Constructs a new RepositoryException whose message
   * is the given code.
   *
   * @exception IllegalArgumentException if pCode is null
   **/

  static RepositoryException error(String pCode) {
    // Passing null selects the Throwable overload, and then the Object[] overload with null
    // arguments. The code string is therefore returned as the message without any MessageFormat
    // processing.
    return error(pCode, null);
  }

  //-------------------------------------
  /**
   * Constructs a new RepositoryException whose message is
   * the given code formatted with the given substitution
   * argument.
   *
   * @exception IllegalArgumentException if pCode is null
   **/

  static RepositoryException error(String pCode, Object pArg) {
    return error(pCode, pArg, null);
  }

  //-------------------------------------
  /**
   * Constructs a new RepositoryException whose message is
   * the given code formatted with the given substitution
   * arguments.
   *
   * @exception IllegalArgumentException if pCode is null
   **/

  static RepositoryException error(String pCode, Object pArg1, Object pArg2) {
    return error(pCode, pArg1, pArg2, null);
  }

  //-------------------------------------
  /**
   * Constructs a new RepositoryException whose message is
   * the given code formatted with the given substitution
   * arguments.
   *
   * @exception IllegalArgumentException if pCode is null
   **/

  static RepositoryException error(String pCode, Object pArg1, Object pArg2, Object pArg3) {
    return error(pCode, pArg1, pArg2, pArg3, null);
  }

  //-------------------------------------
  /**
   * Constructs a new RepositoryException from the given source
   * whose message is the given code.
   *
   * @exception IllegalArgumentException if pCode is null
   **/

  static RepositoryException error(String pCode, Throwable pSource) {
    // The null substitution argument resolves to the Object[] overload, so no MessageFormat
    // processing is applied to pCode.
    return error(pCode, null, pSource);
  }

  //-------------------------------------
  /**
   * Constructs a new RepositoryException from the given source
   * whose message is the given code formatted with the
   * given substitution argument.
   *
   * @exception IllegalArgumentException if pCode is null
   **/

  static RepositoryException error(String pCode, Object pArg, Throwable pSource) {
    // A one-element array is always formatted, even when pArg is null. MessageFormat then prints
    // "null" for {0}, and single quotes in pCode are treated as escape characters.
    Object[] args = {pArg};
    return error(pCode, args, pSource);
  }

  //-------------------------------------
  /**
   * Constructs a new RepositoryException from the given source
   * whose message is the given code formatted with the
   * given substitution arguments.
   *
   * @exception IllegalArgumentException if pCode is null
   **/

  static RepositoryException error(String pCode, Object pArg1, Object pArg2, Throwable pSource) {
    Object[] args = {pArg1, pArg2};
    return error(pCode, args, pSource);
  }

  //-------------------------------------
  /**
   * Constructs a new RepositoryException from the given source
   * whose message is the given code formatted with the
   * given substitution arguments.
   *
   * @exception IllegalArgumentException if pCode is null
   **/

  static RepositoryException error(String pCode, Object pArg1, Object pArg2, Object pArg3, Throwable pSource) {
    Object[] args = {pArg1, pArg2, pArg3};
    return error(pCode, args, pSource);
  }

  //-------------------------------------
  /**
   * Constructs a new RepositoryException from the given source
   * whose message is the given code formatted with the
   * given substitution arguments.
   *
   * @exception IllegalArgumentException if pCode is null
   **/

  static RepositoryException error(String pCode, Object[] pResourceArgs, Throwable pThrowable) {
    // The code string itself is used as the MessageFormat pattern. It is not looked up in the
    // resource bundle here.
    if (pCode == null) {
      throw new IllegalArgumentException();
    }
    String msg = format(pCode, pResourceArgs);
    return new RepositoryException(msg, pThrowable);
  }

  //-------------------------------------
  /**
   * Returns the named message from the resource bundle, loading
   * the bundle on first use.
   **/

  static String getStringResource(String pResourceName) throws MissingResourceException {
    // A missing bundle or key is reported to standard error and then rethrown, so the caller still
    // sees the MissingResourceException.
    try {
      if (sBundle == null) {
        sBundle = ResourceUtils.getBundle(sBundleName);
      }

      return ResourceUtils.getMsgResource(pResourceName,
                                          sBundleName,
                                          sBundle);
    } catch(MissingResourceException exc) {
      System.err.println("ERROR: Unable to load resource " + sBundleName +
                         "->" + pResourceName + ": " + exc);
      throw(exc);
    }
  }

  //-------------------------------------
  /**
   * Formats the given pMessage with the given message args.
   **/

  static String format(String pMessage, Object[] pMessageArgs) {
    // Without arguments, the message is returned as it is, so braces and quotes stay literal. With
    // arguments, {0}-style placeholders are replaced, for example format("Item {0}", "x") gives
    // "Item x".
    if (pMessageArgs == null) {
      return pMessage;
    }
    return MessageFormat.format(pMessage, pMessageArgs);
  }

  //-------------------------------------

  static String format(String pMsg) {
    return format(pMsg, null);
  }

  //-------------------------------------

  static String format(String pMsg, Object pArg) {
    Object[] args = {pArg};
    return format(pMsg, args);
  }

  //-------------------------------------

  static String format(String pMsg, Object pArg1, Object pArg2) {
    Object[] args = {pArg1, pArg2};
    return format(pMsg, args);
  }

  //-------------------------------------

  static String format(String pMsg, Object pArg1, Object pArg2, Object pArg3) {
    Object[] args = {pArg1, pArg2, pArg3};
    return format(pMsg, args);
  }
}
