package atg.core.util;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Merges dictionaries, such as a request's query and form parameters.
 */
public class MapMerger
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * Returns a new dictionary holding the entries of both. For a key in
   * both, the second's value replaces the first's if pReplace is true;
   * otherwise, when both values are arrays, the result is the first's
   * elements followed by the second's, and else the first's value is
   * kept.
   */
  public static Dictionary mergeDictionaries(Dictionary pFirst, Dictionary pSecond, boolean pReplace)
  {
    Hashtable result = new Hashtable();
    for (Enumeration e = pFirst.keys(); e.hasMoreElements();) {
      Object key = e.nextElement();
      // The first dictionary's entries are copied before the second loop, so that loop can see
      // which keys both hold.
      result.put(key, pFirst.get(key));
    }
    for (Enumeration e = pSecond.keys(); e.hasMoreElements();) {
      Object key = e.nextElement();
      Object value = pSecond.get(key);
      Object old = result.get(key);
      // Hashtable holds no null values, so a null here means the key came only from pSecond, and
      // it is always added.
      if (old == null || pReplace)
        result.put(key, value);
      else if (old instanceof Object[] && value instanceof Object[]) {
        Object[] a = (Object[]) old;
        Object[] b = (Object[]) value;
        // The result takes the first array's component type, so String[] merged with String[]
        // gives String[].
        Object[] both = (Object[]) java.lang.reflect.Array.newInstance(
          a.getClass().getComponentType(), a.length + b.length);
        System.arraycopy(a, 0, both, 0, a.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        result.put(key, both);
      }
    }
    return result;
  }
}
