package atg.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple wrapping map that holds its values as weak
 * references. If the values are released elsewhere, the
 * map will dump them as soon as it can.
 **/
public class WeakValueHashMap<K,V>
extends WeakValueMap<K,V>
{
  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/core/util/WeakValueHashMap.java#2 $$Change: 878943 $";

  //--------------------------------------------------------------------
  //
  // Constructors
  //
  //--------------------------------------------------------------------

  //--------------------------------------------------------------------

  /**
   * Constructs a new, empty map with the specified initial capacity and
   * load factor.
   */

  public WeakValueHashMap(int initialCapacity, float loadFactor)
  {
    // Each value is held in a ValueRef that carries its key, so prune can find and remove the
    // entry once the value is collected.
    super(new HashMap<K, ValueRef<K,V>>(initialCapacity, loadFactor));
  } // end WeakValueHashMap(int initialCapacity, float loadFactor)

  //--------------------------------------------------------------------

  /**
   * Constructs a new, empty map with the specified initial
   * capacity and default load factor, which is <tt>0.75</tt>.
   * @param initialCapacity
   */

  public WeakValueHashMap(int initialCapacity)
  {
    super(new HashMap<K, ValueRef<K,V>>(initialCapacity));
  } // end WeakValueHashMap(int initialCapacity)

  //--------------------------------------------------------------------

  /**
   * Constructs a new, empty map with the default initial
   * capacity and the default load factor, which is <tt>0.75</tt>.
   */

  public WeakValueHashMap()
  {
    super(new HashMap<K, ValueRef<K,V>>());
  } // end WeakValueHashMap()

  //--------------------------------------------------------------------

  /**
   * Constructor that loads in a map.
   *
   * @param t
   */
  public WeakValueHashMap(Map<? extends K, ? extends V> t) 
  {
    super(new HashMap<K, ValueRef<K,V>>());
    // Loaded after the superclass sees an empty backing map, because it rejects a non-empty one.
    putAll(t);
  } // end WeakValueHashMap(Map t)
} // end of WeakValueHashMap
