package atg.core.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource bundle helpers. Bundles are looked up with the thread's
 * context class loader first and then with this class's loader.
 * <p>
 * Log messages fetched with <code>getMsgResource</code> are prefixed
 * with their resource key and '_' ("key_text") so that a message can be
 * traced back to its resource, unless the prefix is switched off with
 * <code>setUseBundlePrefix(false)</code> (Nucleus does so unless its
 * <code>logResourceNames</code> property is set). Messages meant for
 * end users (<code>getUserMsgResource</code>) never carry the prefix.
 */
public class ResourceUtils
{
  public static String CLASS_VERSION = "$Id$";

  /** Whether log messages carry their resource key as a prefix */
  static volatile boolean sUseBundlePrefix = true;

  /**
   * Sets whether log messages returned by getMsgResource start with
   * their resource key and '_'.
   */
  public static void setUseBundlePrefix(boolean pUseBundlePrefix)
  {
    // The field is volatile, so a change is seen by every thread without locking.
    sUseBundlePrefix = pUseBundlePrefix;
  }

  //-------------------------------------
  /**
   * Returns the bundle of the given name for the default locale.
   * @exception MissingResourceException if there is no such bundle
   */
  public static ResourceBundle getBundle(String pBundleName)
  {
    return getBundle(pBundleName, Locale.getDefault());
  }

  /**
   * Returns the bundle of the given name for the given locale (the
   * default locale if null).
   * @exception MissingResourceException if there is no such bundle
   */
  public static ResourceBundle getBundle(String pBundleName, Locale pLocale)
  {
    if (pLocale == null)
      pLocale = Locale.getDefault();
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (loader != null) {
      try {
        // A miss in the context loader falls back to this class's loader and does not fail.
        return ResourceBundle.getBundle(pBundleName, pLocale, loader);
      }
      catch (MissingResourceException exc) {
        // fall through to this class's loader
      }
    }
    // If this lookup also misses, the MissingResourceException reaches the caller.
    return ResourceBundle.getBundle(pBundleName, pLocale,
                                    ResourceUtils.class.getClassLoader());
  }

  //-------------------------------------
  /**
   * Returns the message of the given key, formatted with the arguments
   * (java.text.MessageFormat) when there are any, and prefixed with the
   * key unless the prefix is switched off.
   * @param pKey the resource key
   * @param pBundleName the bundle's name, used when pBundle is null
   * @param pBundle the bundle, or null
   * @param pArgs the format arguments
   * @exception MissingResourceException if the key or bundle is missing
   */
  public static String getMsgResource(String pKey, String pBundleName,
                                      ResourceBundle pBundle, Object... pArgs)
  {
    String msg = getUserMsgResource(pKey, pBundleName, pBundle, pArgs);
    // With the prefix, key "greeting" and text "Hello" give "greeting_Hello".
    return sUseBundlePrefix ? pKey + "_" + msg : msg;
  }

  /**
   * Returns the message of the given key, formatted with the arguments
   * when there are any. It never carries the key prefix.
   * @exception MissingResourceException if the key or bundle is missing
   */
  public static String getUserMsgResource(String pKey, String pBundleName,
                                          ResourceBundle pBundle, Object... pArgs)
  {
    ResourceBundle bundle = pBundle;
    // pBundleName is used only when no bundle is given.
    if (bundle == null)
      bundle = getBundle(pBundleName);
    String msg = bundle.getString(pKey);
    // Without arguments the text comes back as written. With arguments, MessageFormat reads ' as a
    // quote, so a literal apostrophe in the text must be doubled.
    if (pArgs != null && pArgs.length > 0)
      msg = MessageFormat.format(msg, pArgs);
    return msg;
  }
}
