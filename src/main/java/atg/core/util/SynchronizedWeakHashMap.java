package atg.core.util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * A synchronized map with weak keys (an entry goes away once its key is
 * no longer reachable elsewhere), usable where a HashMap is declared.
 * Every call goes to a synchronized WeakHashMap; the HashMap storage
 * inherited is not used.
 */
public class SynchronizedWeakHashMap<K, V> extends HashMap<K, V>
{
  public static String CLASS_VERSION = "$Id$";

  static final long serialVersionUID = 1L;

  /**
   * All state lives here; the inherited HashMap fields stay empty, so a HashMap method not
   * overridden below sees an empty map.
   */
  final Map<K, V> mMap = Collections.synchronizedMap(new WeakHashMap<K, V>());

  public int size() { return mMap.size(); }
  public boolean isEmpty() { return mMap.isEmpty(); }
  public V get(Object pKey) { return mMap.get(pKey); }
  public boolean containsKey(Object pKey) { return mMap.containsKey(pKey); }
  public boolean containsValue(Object pValue) { return mMap.containsValue(pValue); }
  public V put(K pKey, V pValue) { return mMap.put(pKey, pValue); }
  public void putAll(Map<? extends K, ? extends V> pMap) { mMap.putAll(pMap); }
  public V remove(Object pKey) { return mMap.remove(pKey); }
  public void clear() { mMap.clear(); }
  /** Iterating a view must be synchronized on the view, as with Collections.synchronizedMap. */
  public Set<K> keySet() { return mMap.keySet(); }
  public Collection<V> values() { return mMap.values(); }
  public Set<Map.Entry<K, V>> entrySet() { return mMap.entrySet(); }
  /**
   * Compares contents with any Map, as the wrapped map does.
   */
  public boolean equals(Object pOther) { return mMap.equals(pOther); }
  public int hashCode() { return mMap.hashCode(); }
  public String toString() { return mMap.toString(); }
  public V getOrDefault(Object pKey, V pDefault) { return mMap.getOrDefault(pKey, pDefault); }
  public V putIfAbsent(K pKey, V pValue) { return mMap.putIfAbsent(pKey, pValue); }
  public boolean remove(Object pKey, Object pValue) { return mMap.remove(pKey, pValue); }
  public boolean replace(K pKey, V pOld, V pNew) { return mMap.replace(pKey, pOld, pNew); }
  public V replace(K pKey, V pValue) { return mMap.replace(pKey, pValue); }
  /**
   * The synchronized wrapper holds its lock while running pFn, so the check and the update happen
   * as one step.
   */
  public V computeIfAbsent(K pKey, Function<? super K, ? extends V> pFn) { return mMap.computeIfAbsent(pKey, pFn); }
  public V computeIfPresent(K pKey, BiFunction<? super K, ? super V, ? extends V> pFn) { return mMap.computeIfPresent(pKey, pFn); }
  public V compute(K pKey, BiFunction<? super K, ? super V, ? extends V> pFn) { return mMap.compute(pKey, pFn); }
  public V merge(K pKey, V pValue, BiFunction<? super V, ? super V, ? extends V> pFn) { return mMap.merge(pKey, pValue, pFn); }
  /**
   * Runs under the wrapper's lock, unlike iterating the views.
   */
  public void forEach(BiConsumer<? super K, ? super V> pAction) { mMap.forEach(pAction); }
  public void replaceAll(BiFunction<? super K, ? super V, ? extends V> pFn) { mMap.replaceAll(pFn); }
}
