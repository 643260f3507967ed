package atg.core.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A simple wrapping concurrent map that holds its values as weak
 * references. If the values are released elsewhere, the
 * map will dump them as soon as it can.
 **/
public class WeakValueConcurrentHashMap<K,V>
extends WeakValueMap<K,V>
{
  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/core/util/WeakValueConcurrentHashMap.java#2 $$Change: 878943 $";

  //--------------------------------------------------------------------
  //
  // Constructors
  //
  //--------------------------------------------------------------------

  //--------------------------------------------------------------------

  /**
   * Constructs a new, empty map with the specified initial size and load
   * factor.
   * @param initialCapacity 
   * @param loadFactor
   */

  public WeakValueConcurrentHashMap(int initialCapacity, float loadFactor)
  {
    // The backing map must be a ConcurrentHashMap because putIfAbsent below casts map to that
    // type.
    super(new ConcurrentHashMap<K, ValueRef<K,V>>(initialCapacity, loadFactor));
  } // end WeakValueConcurrentHashMap(int initialCapacity, float loadFactor)

  //--------------------------------------------------------------------

  /**
   * Constructs a new, empty map with the specified initial size.
   * @param initialCapacity
   */

  public WeakValueConcurrentHashMap(int initialCapacity)
  {
    super(new ConcurrentHashMap<K, ValueRef<K,V>>(initialCapacity));
  } // end WeakValueConcurrentHashMap(int initialCapacity)

  //--------------------------------------------------------------------

  /**
   * Constructs a new, empty atomic map without
   * an initial capacity.
   */

  public WeakValueConcurrentHashMap()
  {
    super(new ConcurrentHashMap<K, ValueRef<K,V>>());
  } // end WeakValueConcurrentHashMap()

  //--------------------------------------------------------------------

  /**
   * Constructor that loads in a map.
   *
   * @param t
   */
  public WeakValueConcurrentHashMap(Map t) 
  {
    super(new ConcurrentHashMap<K, ValueRef<K,V>>());
    // The backing map is created empty just above, which the superclass constructor requires
    // before any entries are loaded.
    putAll(t);
  } // end WeakValueConcurrentHashMap(Map t)

  //------------------------------
  /**
   * If the specified key is not already associated with a value,
   * associate it with the given value. 
   */
  public V putIfAbsent(K key, V value) {
    // Pruning first purges entries whose values were collected, so a dead entry does not block
    // insertion of the new value.
    prune();
    
    // The reference is built before the atomic insert so the check and store happen in one step.
    ValueRef<K,V> refNew = wrapValue(key, value, rqueue);
    ValueRef<K,V> objOld = ((ConcurrentHashMap<K,ValueRef<K,V>>) map).putIfAbsent(key,refNew);

    if (objOld != null) {
      // The unused reference is cleared so it never reaches the queue and prune never looks up its
      // key.
      detachValue(refNew);
      // May return null when the existing value was collected but not yet pruned, even though the
      // key is still occupied.
      return objOld.getValue();
    } // end if
    else {
      return null;
    } // end else
  } // end putIfAbsent(K key, V value)


} // end of WeakValueConcurrentHashMap
