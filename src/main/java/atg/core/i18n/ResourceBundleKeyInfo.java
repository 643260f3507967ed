package atg.core.i18n;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>ResourceBundleKeyInfo caches information about a ResourceBundle's keys, so that we can
 * quickly tell if a key exists in a bundle or not.  Instances are kept in the weak hash map
 * sResourceBundleToKeyInfo, so their entries go away when the bundle is reclaimed.</p>
 **/
public class ResourceBundleKeyInfo
{
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/core/i18n/ResourceBundleKeyInfo.java#2 $$Change: 878943 $";

  /**
   * Keys are held weakly, but each value keeps a reference to its bundle, only through a
   * WeakReference, so entries can still be reclaimed.
   */
  static final Map<ResourceBundle,ResourceBundleKeyInfo> sResourceBundleToKeyInfo = 
    new WeakHashMap<ResourceBundle,ResourceBundleKeyInfo>();

  private WeakReference<ResourceBundle> mResourceBundleRef;
  public ResourceBundle getResourceBundle() { 
    if (mResourceBundleRef == null)
      return null;
    return mResourceBundleRef.get();
  }

  private Map<String,Boolean> mKeyToExists = new ConcurrentHashMap<String,Boolean>();

  public ResourceBundleKeyInfo(ResourceBundle pResourceBundle)
  {
    mResourceBundleRef = new WeakReference<ResourceBundle>(pResourceBundle);
  }

  /**
   * Returns the ResourceBundleKeyInfo for the specified ResourceBundle.
   * If it doesn't yet exist, it is created.
   * @param pBundle the ResourceBundle for which you want the bundle key info
   * @return the existing or created ResourceBundleKeyInfo for the specified
   * resource bundle.
   */
  public static ResourceBundleKeyInfo getResourceBundleKeyInfo(ResourceBundle pBundle) 
  {
    ResourceBundleKeyInfo info;
    // Lock on the map because WeakHashMap is not thread-safe; this makes get-or-create atomic.
    synchronized(sResourceBundleToKeyInfo) {
      info = sResourceBundleToKeyInfo.get(pBundle);
      if (info == null) {
        info = new ResourceBundleKeyInfo(pBundle);
        sResourceBundleToKeyInfo.put(pBundle, info);
      }
    }
    return info;
  }


  /**
   * Returns whether the key has a specified value in this ResourceBundle
   * @param pKey the key that you want to test for existence
   * @return whether that key has a defined value in this ResourceBundle
   */
  public boolean keyExists(String pKey) 
  {
    // Results, including negative ones, are cached per key for the life of this info object.
    Boolean boolExists = mKeyToExists.get(pKey);
    ResourceBundle bundle = getResourceBundle();

    // A reclaimed bundle reports every key as missing.
    if (bundle == null)
      return false;

    if (boolExists == null) {
      try {
        // A null value counts as not existing, the same as a missing key.
        if (null != bundle.getObject(pKey))
          boolExists = Boolean.TRUE;
        else
          boolExists = Boolean.FALSE;
      }
      catch (MissingResourceException e) {
        boolExists = Boolean.FALSE;
      }

      // Cache
      mKeyToExists.put(pKey, boolExists);
    }

    return boolExists;
  }

  /**
   * Get the value of a key, or null.
   * @param pKey the key to access
   * @return the value of the key in this ResourceBundle or null,
   * if not found
   */
  public Object getObjectOrNull(String pKey) 
  {
    ResourceBundle bundle = getResourceBundle();
    if (bundle == null)
      return null;
    if (! keyExists(pKey))
      return null;
    // This lookup runs separately from the existence check; the bundle was pinned above, so it
    // cannot be reclaimed in between.
    return bundle.getObject(pKey);
  }


} // end of class
