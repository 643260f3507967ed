package atg.core.util;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * A map implementation that delegates to a wrapped map that contains wrapped
 * keys and values. The wrapping and unwrapping of objects is delegated to
 * a {@link WrapperUnwrapper} object.
 * 
 * <p>This map class is useful in situations where the objects contained in 
 * the map have to exhibit some particular behavior (for example, to be shareable
 * across transaction boundaries - Token support, for instance).
 **/
public class WrapperHashtable<K,V>
extends Hashtable<K,V>
{
  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/core/util/WrapperHashtable.java#2 $$Change: 878943 $";

  //--------------------------------------------------------------------
  // Constant definitions
  //--------------------------------------------------------------------

  private static final long serialVersionUID = 1471846752512386301L;

  //--------------------------------------------------------------------
  // Properties
  //--------------------------------------------------------------------

  /** The wrapped map. */
  MapWrapper mWrapped;

  //--------------------------------------------------------------------
  // Member variables
  //--------------------------------------------------------------------

  /** The key wrapping strategy. */
  final WrapperUnwrapper mKeyWrapperUnwrapper;

  /** The value wrapping strategy. */
  final WrapperUnwrapper mValueWrapperUnwrapper;

  //--------------------------------------------------------------------
  // Constructors
  //--------------------------------------------------------------------

  //--------------------------------------------------------------------
  /**
   * Creates a wrapper hashtable using the given wrapped map, and wrapping
   * strategies.
   * 
   * @param pWrapped A map containing wrapped keys and values.
   * @param pKeyWrapperUnwrapper The wrapping strategy for the keys.
   * @param pValueWrapperUnwrapper The wrapping strategy for the values.
   */
  public WrapperHashtable(Map<? extends K,? extends V> pWrapped,
                          WrapperUnwrapper pKeyWrapperUnwrapper,
                          WrapperUnwrapper pValueWrapperUnwrapper)
  {
    // All operations delegate to this wrapper, so the Hashtable storage inherited from the
    // superclass stays empty.
    mWrapped = new MapWrapper(pWrapped, pKeyWrapperUnwrapper, pValueWrapperUnwrapper);
    mKeyWrapperUnwrapper = pKeyWrapperUnwrapper;
    mValueWrapperUnwrapper = pValueWrapperUnwrapper;
  } // end WrapperHashtable(Map pWrapped, WrapperUnwrapper pKeyWrapperUnwrapper, WrapperUnwrapper pValueWrapperUnwrapper)

  /** 
   * Returns the wrapped map.
   * @return The wrapped map.
   */
  public Map<? extends K, ? extends V> getWrapped()
  {
    return mWrapped.getWrapped();
  }

  //--------------------------------------------------------------------
  // Special hashtable/map behavior 
  //--------------------------------------------------------------------

  /**
   * Clears the map.
   */
  public synchronized void clear()
  {
    mWrapped.clear();
  }

  /**
   * Returns the clone of this map.
   * This hashtable will be cloned, and the wrapped map will be cloned.
   * The returned object is a wrapper hashtable that wraps the cloned wrapped
   * map.
   * @return The cloned wrapper hashtable.
   */
  @SuppressWarnings("unchecked")
  public synchronized Object clone()
  {
    // super.clone copies only the empty inherited table and shares mWrapped, which is then
    // replaced below.
    WrapperHashtable<K, V> copy = (WrapperHashtable<K, V>)super.clone();
    final Map<K,V> wrappedSource = new HashMap<K, V>();
    // The copy is shallow: keys and values are shared with the original, and the new map is a
    // HashMap whatever type the original wrapped map was.
    wrappedSource.putAll(mWrapped.getWrapped());
    copy.mWrapped = new MapWrapper(wrappedSource, mKeyWrapperUnwrapper, mValueWrapperUnwrapper);
    return copy;
  }

  /**
   * Returns true if the given object is a value contained in the map.
   * @return true if the given object is a value contained in the map.
   */
  public synchronized boolean contains(Object pValue)
  {
    return mWrapped.containsValue(pValue);
  }

  /**
   * Returns true if the given object is a key contained in the map.
   * @return true if the given object is a key contained in the map.
   */
  public synchronized boolean containsKey(Object pKey)
  {
    return mWrapped.containsKey(pKey);
  }
  
  /**
   * Returns true if the given object is a value contained in the map.
   * @return true if the given object is a value contained in the map.
   */
  public boolean containsValue(Object pValue)
  {
    // Unlike contains, this is not synchronized on the table.
    return mWrapped.containsValue(pValue);
  }

  /**
   * Returns an enumeration of the map values.
   * @return the values of the map.
   */
  public synchronized Enumeration<V> elements()
  {
    return new IteratorEnumeration<V>(mWrapped.values().iterator());
  }

  /**
   * Returns the map entries.
   * @return The map entries.
   */
  public Set<Map.Entry<K, V>> entrySet()
  {
    // The view is returned unsynchronized, so iterating it is not guarded by this table's lock.
    return mWrapped.entrySet();
  }

  /**
   * Compares the wrapped map with the given object.
   * @return true if the wrapped map equals the given object.
   */
  public synchronized boolean equals(Object o)
  {
    return mWrapped.equals(o);
  }

  /**
   * Returns the value of the requested key.
   * @return The value of the requested key.
   */
  public synchronized V get(Object key)
  {
    return (V) mWrapped.get(key);
  }

  /**
   * Returns the hash code of the wrapped map.
   * @return The hash code of the wrapped map.
   */
  public synchronized int hashCode()
  {
    return mWrapped.hashCode();
  }

  /**
   * Returns true if the map is empty.
   * @return true if the map is empty.
   */
  public synchronized boolean isEmpty()
  {
    return mWrapped.isEmpty();
  }

  /**
   * Returns the keys of this map.
   * @return The keys of this map.
   */
  public synchronized Enumeration<K> keys()
  {
    return new IteratorEnumeration<K>(mWrapped.keySet().iterator());
  }

  /**
   * Returns the key set of the map.
   * @return The key set of the map.
   */
  public Set<K> keySet()
  {
    // The view is returned unsynchronized, so callers must lock this table themselves while
    // iterating.
    return mWrapped.keySet();
  }

  /**
   * Puts the given key-value pair in the map.
   * @return Previous value for this key (if any).
   */
  public synchronized V put(K key, V value)
  {
    return (V) mWrapped.put(key, value);
  }

  /**
   * Puts the given map in this table.
   */
  public synchronized void putAll(Map<? extends K,? extends V> t)
  {
    mWrapped.putAll(t);
  }

  /**
   * Removes the specified key-value mapping from the map.
   * @return Previous value for this key (if any).
   */
  public synchronized V remove(Object key)
  {
    return (V) mWrapped.remove(key);
  }

  /**
   * Returns the number of entries in this map.
   */
  public synchronized int size()
  {
    return mWrapped.size();
  }

  /**
   * Returns a string representation of this hashetable
   * @return A string representation of this hashetable
   */
  public synchronized String toString()
  {
    return mWrapped.toString();
  }

  /**
   * Returns the values of the map.
   * @return The values of the map.
   */
  public Collection<V> values()
  {
    // The view is returned unsynchronized, so callers must lock this table themselves while
    // iterating.
    return mWrapped.values();
  }

  /**
   * Returns the value of the requested key, or the given default if absent.
   * @return The value of the requested key, or the default value.
   */
  public synchronized V getOrDefault(Object key, V defaultValue)
  {
    V v = get(key);
    return (v != null || containsKey(key)) ? v : defaultValue;
  }

  /**
   * Puts the given value if the key has no current value.
   * @return The current value for this key (if any).
   */
  public synchronized V putIfAbsent(K key, V value)
  {
    V v = get(key);
    if (v == null)
      v = put(key, value);
    return v;
  }

  /**
   * Merges the given value with the current value of the key.
   * @return The new value for this key (if any).
   */
  public synchronized V merge(K key, V value,
                              BiFunction<? super V, ? super V, ? extends V> remappingFunction)
  {
    V oldValue = get(key);
    V newValue = (oldValue == null) ? value : remappingFunction.apply(oldValue, value);
    if (newValue == null)
      remove(key);
    else
      put(key, newValue);
    return newValue;
  }

  /**
   * Computes a new value for the given key.
   * @return The new value for this key (if any).
   */
  public synchronized V compute(K key,
                                BiFunction<? super K, ? super V, ? extends V> remappingFunction)
  {
    V newValue = remappingFunction.apply(key, get(key));
    if (newValue == null)
      remove(key);
    else
      put(key, newValue);
    return newValue;
  }
} // end of WrapperHashtable
