package atg.core.i18n;

import atg.core.util.IteratorEnumeration;
import atg.core.util.ResourceUtils;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * A ResourceBundle holding a flattened copy of the keys and values of other bundles, built once at
 * construction.
 */
public class MultiResourceBundle extends ResourceBundle
{

  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/i18n/MultiResourceBundle.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Members
  //-------------------------------------

  Map<String,Object> mKeyToValue = new HashMap<String,Object>();
  protected Map<String,Object> getKeyToValue() { return mKeyToValue; }


  //-------------------------------------

  /**
   * Create a new MultiResourceBundle containing all of the elements of all of the
   * ResourceBundles in pResourceBundles.  Later bundles override keys of earlier ones.
   * @param pResourceBundles an array of ResourceBundle objects to aggregate.
   **/
  public MultiResourceBundle(ResourceBundle[] pResourceBundles)
  {
    addBundles(pResourceBundles);
  }

  //-------------------------------------

  public MultiResourceBundle(String[] pBaseNames, Locale pLocale)
  {
    // Bundles are loaded in pBaseNames order, so a key in a later base name overrides the same key
    // in an earlier one.
    ResourceBundle[] bundles = new ResourceBundle[pBaseNames.length];
    for (int i = 0; i < pBaseNames.length; i++) {
      bundles[i] = ResourceUtils.getBundle( pBaseNames[i], pLocale );
    }
   addBundles(bundles);
  }

  //-------------------------------------

  protected void addBundles(ResourceBundle[] pResourceBundles)
  {
    // Values are copied eagerly; later changes to the source bundles are not seen. getKeys on a
    // bundle also includes its parents' keys, so those get copied too.
    for (ResourceBundle bundleCur : pResourceBundles ) {
      Enumeration<String> enumKeys = bundleCur.getKeys();
      while ( enumKeys.hasMoreElements() ) {
        String strKey = enumKeys.nextElement();
        getKeyToValue().put(strKey, bundleCur.getObject(strKey));
      }
    }
  }

  //-------------------------------------
  // Method overrides
  //-------------------------------------

  protected Object handleGetObject(String pKey)
  {
    // Returns null for unknown keys, letting ResourceBundle fall back to the parent or throw
    // MissingResourceException.
    return getKeyToValue().get(pKey);
  }

  //-------------------------------------
  /**
   * Return an Enumeration of all Keys in the ResourceBundles used to build
   * this MultiResourceBundle.
   */
  public Enumeration<String> getKeys()
  {
    return new IteratorEnumeration<String>(mKeyToValue.keySet().iterator());
  }

}
