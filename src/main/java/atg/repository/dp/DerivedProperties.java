package atg.repository.dp;

import atg.repository.RepositoryException;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages and debug output of derived properties. The messages are the
 * keys of the bundle atg.repository.dp.DerivedPropertyResources; debug
 * output is on when the system property atg.repository.dp.debug is true.
 */
public class DerivedProperties
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The name of the message bundle */
  public static final String RESOURCE_BUNDLE = "atg.repository.dp.DerivedPropertyResources";

  /**
   * Read once, when the class loads; setting the system property later has no effect.
   */
  static final boolean sDebug = Boolean.getBoolean("atg.repository.dp.debug");

  /** Returns true if debug output is on */
  public static boolean isDebug() {
    return sDebug;
  }

  /** Writes pMsg as debug output when it is on */
  public static void debug(String pMsg) {
    if (sDebug)
      System.out.println("**** debug\tDerivedProperties\t" + pMsg);
  }

  /** Returns the message of pKey with no arguments */
  public static String format(String pKey) {
    return format(pKey, new Object[0]);
  }

  /** Returns the message of pKey, formatted with pArgs; the key itself if there is no such message */
  public static String format(String pKey, Object[] pArgs) {
    String pattern;
    try {
      // The bundle is looked up on every call, for the default locale.
      pattern = ResourceBundle.getBundle(RESOURCE_BUNDLE).getString(pKey);
    }
    catch (MissingResourceException exc) {
      // With no message, the key and arguments are shown instead. For example, key ERR_X with args
      // {"a", "b"} gives "ERR_X: a, b".
      StringBuilder sb = new StringBuilder(pKey);
      for (int i = 0; pArgs != null && i < pArgs.length; i++)
        sb.append(i == 0 ? ": " : ", ").append(pArgs[i]);
      return sb.toString();
    }
    // The pattern follows MessageFormat rules, so a single quote in it escapes text rather than
    // printing.
    return MessageFormat.format(pattern, pArgs);
  }

  /** Returns a RepositoryException with the message of pKey formatted with pArgs */
  public static RepositoryException err(String pKey, Object... pArgs) {
    return new RepositoryException(format(pKey, pArgs));
  }
}
