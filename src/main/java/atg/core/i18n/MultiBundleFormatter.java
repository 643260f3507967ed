package atg.core.i18n;

import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * <p>
 * MultiBundleFormatter encapsulates an array of property resource bundles
 * that will be searched for a key using I18NService.  Bundles should be listed
 * from most general to most specific.
 *
 * <p>
 * For example:
 * <pre>
 *
 *   bundlePaths=/yourapp/Resources,\
 *               /eshop/Resources,\
 *               /commerce/Resources,\
 *               /atg/Resources
 * </pre>
 **/
public class MultiBundleFormatter extends GenericService
{

  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/i18n/MultiBundleFormatter.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Property: BundlePaths
  //-------------------------------------

  // Member variable
  String[] mBundlePaths;

  // Setter
  public void setBundlePaths(String[] pBundlePaths) {
    mBundlePaths = pBundlePaths;
  }

  // Getter
  public String[] getBundlePaths() {
    return mBundlePaths;
  }

  //-------------------------------------

  public MultiBundleFormatter() {
  }

  //-------------------------------------
  // Public methods
  //-------------------------------------

  /**
   * Searches the bundles for a key and returns the first matching value.  Locale
   * is the value from Locale.getDefault().  Search order is from most specific bundle
   * (end of array) to most general bundle (beginning of array).  Returns the key
   * itself if no bundle contains it.
   * @param pKey key to search for
   **/
  public String format(String pKey)
  {
    String[] bundlePaths = getBundlePaths();
    // A null or empty path list returns the key unchanged, the same result as a key found in no
    // bundle.
    if (bundlePaths == null || bundlePaths.length == 0)
      return pKey;

    // Walks from the last path to the first, so later entries override earlier ones; a
    // MissingResourceException moves on to the previous bundle.
    for (int ii = bundlePaths.length-1; ii >= 0; ii--) {
      try {
        return SimpleI18NService.getInstance(bundlePaths[ii]).format(pKey, Locale.getDefault());
      }
      catch (MissingResourceException e) {
        // not in this bundle; try the next, more general one
      }
    }

    // Reached only when every bundle threw MissingResourceException; the key is returned as its
    // own message.
    return pKey;
  }

  /**
   * Searches for the specified key in the array of resource bundles.
   * Search order is from most specific bundle (end of array) to
   * most general bundle (beginning of array).
   * @param pKey the key to search for
   * @param pRequest the current request.  Its locale will determine which locale
   * to use.
   **/
  public String format(String pKey, DynamoHttpServletRequest pRequest)
  {
    String[] bundlePaths = getBundlePaths();
    if (bundlePaths == null || bundlePaths.length == 0)
      return pKey;

    for (int ii = bundlePaths.length-1; ii >= 0; ii--) {
      try {
        // The user locale is read again on each try, once per bundle searched.
        return SimpleI18NService.getInstance(bundlePaths[ii]).format(pKey, ServletUtil.getUserLocale(pRequest));
      }
      catch (MissingResourceException e) {
        // not in this bundle; try the next, more general one
      }
    }

    return pKey;
  }

  /**
   * Searches the resource bundles for a message with the specified key, in the locale.
   * Search order is from most specific bundle (end of array) to
   * most general bundle (beginning of array).
   * @param pKey key to search for
   * @param pLocale the locale in which to look up the message
   **/
  public String format(String pKey, Locale pLocale)
  {
    String[] bundlePaths = getBundlePaths();
    if (bundlePaths == null || bundlePaths.length == 0)
      return pKey;

    for (int ii = bundlePaths.length-1; ii >= 0; ii--) {
      try {
        return SimpleI18NService.getInstance(bundlePaths[ii]).format(pKey, pLocale);
      }
      catch (MissingResourceException e) {
        // not in this bundle; try the next, more general one
      }
    }

    return pKey;
  }

  /**
   * Searches the bundles for a key.  If found, the value for Locale.getDefault() is
   * retrieved and then formatted with pParam.
   * @param pKey key to search for
   * @param pParam the message argument
   **/
  public String format(String pKey, Object pParam)
  {
    String[] bundlePaths = getBundlePaths();
    if (bundlePaths == null || bundlePaths.length == 0)
      return pKey;

    for (int ii = bundlePaths.length-1; ii >= 0; ii--) {
      try {
        // pParam is passed as a single message argument; the key is returned unformatted when no
        // bundle has it.
        return SimpleI18NService.getInstance(bundlePaths[ii]).format(pKey, pParam, Locale.getDefault());
      }
      catch (MissingResourceException e) {
        // not in this bundle; try the next, more general one
      }
    }

    return pKey;
  }

  /**
   * Searches for the specified key in the array of resource bundles.
   * The message returned will be formatted using pParam.
   * Search order is from most specific bundle (end of array) to most general bundle (beginning
   * of array).
   * @param pKey the key to search for
   * @param pParam the message argument
   * @param pRequest the current request.  Its locale will determine which locale
   * to use.
   **/
  public String format(String pKey, Object pParam, DynamoHttpServletRequest pRequest)
  {
    String[] bundlePaths = getBundlePaths();
    if (bundlePaths == null || bundlePaths.length == 0)
      return pKey;

    for (int ii = bundlePaths.length-1; ii >= 0; ii--) {
      try {
        return SimpleI18NService.getInstance(bundlePaths[ii]).format(pKey, pParam, ServletUtil.getUserLocale(pRequest));
      }
      catch (MissingResourceException e) {
        // not in this bundle; try the next, more general one
      }
    }

    return pKey;
  }

  /**
   * Searches the bundles for a key.  If found, the value for Locale.getDefault() is
   * retrieved and then formatted with the pParams array.
   * @param pKey key to search for
   * @param pParams the message arguments
   **/
  public String format(String pKey, Object[] pParams)
  {
    String[] bundlePaths = getBundlePaths();
    if (bundlePaths == null || bundlePaths.length == 0)
      return pKey;

    for (int ii = bundlePaths.length-1; ii >= 0; ii--) {
      try {
        // Same search order as the other overloads; on a miss the key comes back without pParams
        // applied.
        return SimpleI18NService.getInstance(bundlePaths[ii]).format(pKey, pParams, Locale.getDefault());
      }
      catch (MissingResourceException e) {
        // not in this bundle; try the next, more general one
      }
    }

    return pKey;
  }

  /**
   * Searches for the specified key in the array of resource bundles.
   * The message returned will be formatted using the pParams array.
   * Search order is from most specific bundle (end of array) to most general bundle (beginning
   * of array).
   * @param pKey the key to search for
   * @param pParams the message arguments
   * @param pRequest the current request.  Its locale will determine which locale
   * to use.
   **/
  public String format(String pKey, Object[] pParams, DynamoHttpServletRequest pRequest)
  {
    String[] bundlePaths = getBundlePaths();
    if (bundlePaths == null || bundlePaths.length == 0)
      return pKey;

    for (int ii = bundlePaths.length-1; ii >= 0; ii--) {
      try {
        return SimpleI18NService.getInstance(bundlePaths[ii]).format(pKey, pParams, ServletUtil.getUserLocale(pRequest));
      }
      catch (MissingResourceException e) {
        // not in this bundle; try the next, more general one
      }
    }

    return pKey;
  }

}
