package atg.core.util;

import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Map;

/**
 * A Dictionary view of a Map: every call goes to the map.
 */
public class MapWrappingDictionary<K, V> extends Dictionary<K, V>
{
  public static String CLASS_VERSION = "$Id$";

  final Map<K, V> mMap;

  /** Takes any Map; its keys and values are taken to be K and V. */
  @SuppressWarnings("unchecked")
  public MapWrappingDictionary(Map pMap)
  {
    // The cast is unchecked; a key or value of some other type shows up only where a caller uses
    // it as K or V.
    mMap = (Map<K, V>) pMap;
  }

  public int size() { return mMap.size(); }
  public boolean isEmpty() { return mMap.isEmpty(); }
  /**
   * Enumerates the map's key set directly, so changing the map during enumeration follows the
   * map's iterator rules.
   */
  public Enumeration<K> keys() { return Collections.enumeration(mMap.keySet()); }
  public Enumeration<V> elements() { return Collections.enumeration(mMap.values()); }
  public V get(Object pKey) { return mMap.get(pKey); }
  /**
   * Unlike Hashtable, this passes null keys and values on to the map, which decides whether to
   * accept them.
   */
  public V put(K pKey, V pValue) { return mMap.put(pKey, pValue); }
  public V remove(Object pKey) { return mMap.remove(pKey); }
}
