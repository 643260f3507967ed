package atg.core.net;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reading, removing and adding the query parameters of URLs.
 */
public class URLParamUtils
{
  public static String CLASS_VERSION = "$Id$";

  /** Returns the index of the end of the query ('#' or the end of the URL). */
  static int queryEnd(String pURL)
  {
    // The first '#' ends the query, so a '?' or '&' inside the fragment is never read as a
    // parameter.
    int hash = pURL.indexOf('#');
    return hash < 0 ? pURL.length() : hash;
  }

  /**
   * Returns the query parameters of the URL, unescaped, in order: each
   * name with all its values.
   */
  public static Map<String, String[]> parseParams(String pURL)
  {
    Map<String, List<String>> lists = new LinkedHashMap<String, List<String>>();
    int q = pURL.indexOf('?');
    int end = queryEnd(pURL);
    // A '?' that comes only after the '#' belongs to the fragment, so "a#b?c" has no parameters.
    if (q >= 0 && q < end) {
      for (String pair : pURL.substring(q + 1, end).split("&")) {
        // Empty pairs, as from "a=1&&b=2" or a bare "?", are skipped.
        if (pair.length() == 0)
          continue;
        int eq = pair.indexOf('=');
        // A pair without '=' is a name with the value ""; repeated names gather their values in
        // URL order.
        String name = URLUtils.unescapeUrlString(eq < 0 ? pair : pair.substring(0, eq));
        String value = eq < 0 ? "" : URLUtils.unescapeUrlString(pair.substring(eq + 1));
        List<String> values = lists.get(name);
        if (values == null)
          lists.put(name, values = new ArrayList<String>());
        values.add(value);
      }
    }
    Map<String, String[]> params = new LinkedHashMap<String, String[]>();
    for (Map.Entry<String, List<String>> e : lists.entrySet())
      params.put(e.getKey(), e.getValue().toArray(new String[e.getValue().size()]));
    return params;
  }

  /**
   * Returns the URL without the query parameters of the given names. The
   * other parameters keep their order and text; a query left empty is
   * dropped with its '?'.
   * @param pUnescapeNames whether the names in the URL are unescaped
   *  before they are compared with pNames
   */
  public static String removeParams(String pURL, Set<String> pNames, boolean pUnescapeNames)
  {
    int q = pURL.indexOf('?');
    int end = queryEnd(pURL);
    if (q < 0 || q > end)
      return pURL;
    StringBuilder kept = new StringBuilder();
    for (String pair : pURL.substring(q + 1, end).split("&")) {
      if (pair.length() == 0)
        continue;
      int eq = pair.indexOf('=');
      String name = eq < 0 ? pair : pair.substring(0, eq);
      if (pUnescapeNames)
        name = URLUtils.unescapeUrlString(name);
      if (pNames.contains(name))
        continue;
      if (kept.length() > 0)
        kept.append('&');
      // Kept pairs are copied in their original escaped text.
      kept.append(pair);
    }
    // The fragment is carried over: "/p?a=1&b=2#f" without "a" gives "/p?b=2#f", and without both
    // gives "/p#f".
    return pURL.substring(0, q) + (kept.length() > 0 ? "?" + kept : "") + pURL.substring(end);
  }

  /**
   * Appends query parameters to a URL: pKeyValuePairs alternate names
   * and values. A value that is an array or a Collection gives one
   * parameter per element; null values are skipped. The first parameter
   * is preceded by '?' unless the URL already has a query.
   * @param pEscape whether names and values are URL-escaped
   */
  public static void appendKeyValuePairsByType(StringBuilder pURL, boolean pEscape,
                                               Object... pKeyValuePairs)
  {
    // A trailing name with no value after it is ignored.
    for (int i = 0; i + 1 < pKeyValuePairs.length; i += 2) {
      String name = String.valueOf(pKeyValuePairs[i]);
      Object value = pKeyValuePairs[i + 1];
      List<Object> values = new ArrayList<Object>();
      if (value instanceof Collection)
        values.addAll((Collection) value);
      else if (value != null && value.getClass().isArray()) {
        for (int j = 0; j < Array.getLength(value); j++)
          values.add(Array.get(value, j));
      }
      else
        values.add(value);
      for (Object v : values) {
        if (v == null)
          continue;
        // Any '?' already in the builder, including one added earlier in this call, makes the
        // separator '&'.
        pURL.append(pURL.indexOf("?") < 0 ? '?' : '&');
        pURL.append(pEscape ? URLUtils.escapeUrlString(name) : name).append('=');
        pURL.append(pEscape ? URLUtils.escapeUrlString(v.toString()) : v.toString());
      }
    }
  }
}
