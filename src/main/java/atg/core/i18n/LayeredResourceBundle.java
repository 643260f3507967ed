package atg.core.i18n;

import atg.core.util.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Loads resource bundles made of every properties file of the bundle's name
 * on the class path, so that modules can each add keys to a bundle of
 * the same name (layers). A key is looked up in the most specific
 * locale first (name_ll_CC, name_ll, name); among files of the same
 * locale, the one found first on the class path wins. When no
 * properties file exists, the ordinary (for example class-based)
 * bundle is returned.
 */
public class LayeredResourceBundle
{
  public static String CLASS_VERSION = "$Id$";

  /** Loaded bundles, by name and locale */
  static final Map<String, ResourceBundle> sBundles =
    Collections.synchronizedMap(new HashMap<String, ResourceBundle>());


  /** Returns the bundle for the default locale. */
  public static ResourceBundle getBundle(String pName)
  {
    return getBundle(pName, Locale.getDefault());
  }

  /**
   * Returns the bundle for the locale.
   * @exception MissingResourceException if there is no such bundle
   */
  public static ResourceBundle getBundle(String pName, Locale pLocale)
  {
    if (pLocale == null)
      pLocale = Locale.getDefault();
    // The key is the name plus the locale's text. A null locale was already replaced, so it shares
    // the default locale's entry. Cached bundles are never reloaded.
    String cacheKey = pName + "/" + pLocale;
    // The lookup and the put are separate steps, so two threads may both load a bundle; the later
    // put replaces the earlier.
    ResourceBundle bundle = sBundles.get(cacheKey);
    if (bundle != null)
      return bundle;
    List<Properties> layers = new ArrayList<Properties>();
    String base = pName.replace('.', '/');
    List<String> suffixes = new ArrayList<String>();
    // Example: fr_CA looks for name_fr_CA, then name_fr, then name. The locale's variant is
    // ignored.
    if (pLocale.getCountry().length() > 0)
      suffixes.add("_" + pLocale.getLanguage() + "_" + pLocale.getCountry());
    if (pLocale.getLanguage().length() > 0)
      suffixes.add("_" + pLocale.getLanguage());
    suffixes.add("");
    // The context loader comes first, so layers visible to the calling thread's application are
    // found.
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (loader == null)
      loader = LayeredResourceBundle.class.getClassLoader();
    try {
      // Layers are added in suffix order, then class-path order; Layers.handleGetObject relies on
      // that order for precedence.
      for (String suffix : suffixes) {
        Enumeration<URL> urls = loader.getResources(base + suffix + ".properties");
        while (urls.hasMoreElements()) {
          Properties props = new Properties();
          InputStream in = urls.nextElement().openStream();
          try {
            props.load(in);
          }
          finally {
            in.close();
          }
          layers.add(props);
        }
      }
    }
    catch (IOException exc) {
      // One unreadable file fails the whole bundle. Nothing is cached, so a later call tries
      // again.
      throw new MissingResourceException("Cannot read bundle " + pName + ": " + exc,
                                         pName, "");
    }
    // With no properties file at all, the ordinary lookup is used, which may find a class-based
    // bundle.
    bundle = layers.isEmpty() ? ResourceUtils.getBundle(pName, pLocale)
      : new Layers(layers);
    sBundles.put(cacheKey, bundle);
    return bundle;
  }

  /** A bundle made of layers of properties. */
  static class Layers extends ResourceBundle
  {
    /** The layers, most important first */
    final List<Properties> mLayers;

    Layers(List<Properties> pLayers)
    {
      mLayers = pLayers;
    }

    protected Object handleGetObject(String pKey)
    {
      for (Properties p : mLayers) {
        String value = p.getProperty(pKey);
        if (value != null)
          return value;
      }
      return null;
    }

    public Enumeration<String> getKeys()
    {
      // Each key is listed once, in the order of the first layer that has it.
      java.util.Set<String> keys = new java.util.LinkedHashSet<String>();
      for (Properties p : mLayers)
        keys.addAll(p.stringPropertyNames());
      return Collections.enumeration(keys);
    }
  }
}
