package atg.core.util.concurrent;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

/**
 * A ConcurrentMap that hands every call on to another ConcurrentMap;
 * subclasses override the calls they want to change.
 */
public class DelegatingConcurrentMap<K, V> implements ConcurrentMap<K, V>
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * Fixed at construction and never checked: a null delegate fails with a NullPointerException on
   * the first call.
   */
  final ConcurrentMap<K, V> mDelegate;

  public DelegatingConcurrentMap(ConcurrentMap<K, V> pDelegate)
  {
    mDelegate = pDelegate;
  }

  /** Returns the map calls are handed on to. */
  public ConcurrentMap<K, V> getConcurrentDelegate()
  {
    return mDelegate;
  }

  public int size() { return mDelegate.size(); }
  public boolean isEmpty() { return mDelegate.isEmpty(); }
  public boolean containsKey(Object pKey) { return mDelegate.containsKey(pKey); }
  public boolean containsValue(Object pValue) { return mDelegate.containsValue(pValue); }
  public V get(Object pKey) { return mDelegate.get(pKey); }
  public V put(K pKey, V pValue) { return mDelegate.put(pKey, pValue); }
  public V remove(Object pKey) { return mDelegate.remove(pKey); }
  public void putAll(Map<? extends K, ? extends V> pMap) { mDelegate.putAll(pMap); }
  public void clear() { mDelegate.clear(); }
  /**
   * The key, value and entry views are the delegate's own, so changes made through them bypass any
   * overrides a subclass adds here.
   */
  public Set<K> keySet() { return mDelegate.keySet(); }
  public Collection<V> values() { return mDelegate.values(); }
  public Set<Map.Entry<K, V>> entrySet() { return mDelegate.entrySet(); }
  public V putIfAbsent(K pKey, V pValue) { return mDelegate.putIfAbsent(pKey, pValue); }
  public boolean remove(Object pKey, Object pValue) { return mDelegate.remove(pKey, pValue); }
  public boolean replace(K pKey, V pOldValue, V pNewValue) { return mDelegate.replace(pKey, pOldValue, pNewValue); }
  public V replace(K pKey, V pValue) { return mDelegate.replace(pKey, pValue); }
  /**
   * Equal to itself, otherwise whatever the delegate says, so a wrapper equals a plain map holding
   * the same entries.
   */
  public boolean equals(Object pOther) { return pOther == this || mDelegate.equals(pOther); }
  public int hashCode() { return mDelegate.hashCode(); }
  public String toString() { return mDelegate.toString(); }
}
