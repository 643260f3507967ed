package atg.servlet;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps a locale to the charset that a response in that locale is written
 * in. The mapping is given as "locale=charset" entries; a locale not
 * named falls back to its language, then to the default charset.
 */
public class LocaleToCharsetMapper
{
  public static String CLASS_VERSION =
    "$Id$";

  Map<String, String> mMap = new HashMap<String, String>();
  String mDefaultCharset = "ISO-8859-1";

  /**
   * Sets the mapping, as entries "locale=charset", e.g. "ja=Shift_JIS".
   */
  public void setMapping(String[] pMapping) {
    mMap.clear();
    if (pMapping != null) {
      for (String entry : pMapping) {
        int eq = entry.indexOf('=');
        // Entries with no '=', or with '=' first, are skipped; a later entry of the same locale
        // wins.
        if (eq > 0)
          mMap.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
      }
    }
  }
  public String[] getMapping() {
    String[] result = new String[mMap.size()];
    int i = 0;
    for (Map.Entry<String, String> e : mMap.entrySet())
      result[i++] = e.getKey() + '=' + e.getValue();
    return result;
  }

  public void setDefaultCharset(String pCharset) { mDefaultCharset = pCharset; }
  public String getDefaultCharset() { return mDefaultCharset; }

  /**
   * Returns the charset for the locale.
   */
  public String getCharset(Locale pLocale) {
    // A null locale gives the default charset.
    if (pLocale == null)
      return mDefaultCharset;
    // The full locale string is tried first, e.g. "ja_JP", then its language "ja". So
    // "ja=Shift_JIS" also covers ja_JP.
    String cs = mMap.get(pLocale.toString());
    if (cs == null)
      cs = mMap.get(pLocale.getLanguage());
    return cs == null ? mDefaultCharset : cs;
  }
}
