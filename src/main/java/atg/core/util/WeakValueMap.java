package atg.core.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A simple wrapping map that allows only the values to be
 * maintained as weak references. If the values are treated as weak
 * references, the map will dump them as soon as it can.
 **/
public class WeakValueMap<K,V> 
  extends AbstractMap<K,V>
  implements Map<K,V>
{
  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/core/util/WeakValueMap.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Locals
  //-------------------------------------

  /** The underlying map */
  protected final Map<K, ValueRef<K,V>> map;

  /**
   * Created lazily by entrySet and reused on later calls.
   */
  transient Set<Map.Entry<K, V>> entrySet;


  /** The queue to add values to */
  protected final ReferenceQueue rqueue = new ReferenceQueue();

  //--------------------------------------------------------------------
  //
  // Constructors
  //
  //--------------------------------------------------------------------

  //--------------------------------------------------------------------

  /**
   * Constructs a new, empty map with the default underlying <code>HashMap</code>.
   */
  public WeakValueMap() {
    // The default backing map has no synchronization, so concurrent use needs a subclass such as
    // WeakValueConcurrentHashMap.
    this(new HashMap<K, ValueRef<K,V>>());
  } // end WeakValueMap()

  //--------------------------------------------------------------------
  
  /** 
   * Constructs a new map with the given underlying map, which must be
   * empty.
   **/
  public WeakValueMap(Map<K, ValueRef<K,V>> map) {
    // Entries already in the map would not be ValueRefs tied to this queue, so they could never be
    // pruned.
    if (!map.isEmpty()) {
      throw new IllegalStateException("Backing map is not empty");
    } // end if
    this.map = map;
  } // end WeakValueMap(Map map)

  //--------------------------------------------------------------------
  //
  // Class Methods
  //
  //--------------------------------------------------------------------

  //--------------------------------------------------------------------

  /** 
   * Returns the number entries in the map.
   * @return
   */
  public int size() {
    // Skipping prune on an empty map avoids draining the queue when there is nothing to remove.
    if (map.isEmpty()) {
      return 0;
    } // end if
    else {
      prune();
      return map.size();
    } // end else
  } // end size()

  //--------------------------------------------------------------------

  /**
   * Clears the entire map.
   */
  public void clear() {
    // Cleared references may still sit in the queue; prune ignores them because their keys are no
    // longer mapped to them.
    map.clear();
  } // end clear()

  //--------------------------------------------------------------------

  /**
   * Returns true if the map if empty.
   * @return
   */
  public boolean isEmpty() {
    if (map.isEmpty()) {
      return true;
    } // end if
    else {
      prune();
      return map.isEmpty();
    } // end else
  } // end isEmpty()

  //--------------------------------------------------------------------
  
  /**
   * Returns true if this map contains an entry
   * with the given key.
   */
  public boolean containsKey(Object key) {
    // Goes through get, so a key whose value was collected reports false even before pruning.
    return get(key) != null;
  } // end containsKey(Object key)

  //--------------------------------------------------------------------

  /**
   * Returns true if this map contains an entry
   * with the given value object.
   */
  public boolean containsValue(Object value) {
    if (map.isEmpty()) {
      return false;
    } // end if
    else {
      prune();
      // CompareRef lets containsValue match live ValueRefs by value equality; a null value can
      // never match because collected values read as null.
      return value == null ? false : map.containsValue(new CompareRef(value));
    } // end else
  } // end containsValue(Object value)

  //--------------------------------------------------------------------
  
  /**
   * Copies all of the mappings from the specified map to this map. 
   * These mappings will replace any mappings that this map had for 
   * any of the keys currently in the specified map.
   */
  public void putAll(Map<? extends K, ? extends V> t) {
    if (!map.isEmpty()) {
      prune();
    } // end if

    for (Map.Entry<? extends K, ? extends V> e : t.entrySet()) {
      K key = e.getKey();
      // Puts the backing map directly, so replaced references are not detached as put would do.
      map.put(key, wrapValue(key, e.getValue(), rqueue));
    } // end for
  } // end putAll(Map<? extends K, ? extends V> t)

  //--------------------------------------------------------------------
  
  /**
   * Returns a set view of the mappings contained in this map.
   */
  public Set<Map.Entry<K,V>> entrySet() {
    if (entrySet == null) {
      entrySet = new EntrySetView();
    } // end if
    return entrySet;
  } // end entrySet()

  //--------------------------------------------------------------------
  
  /**
   * Returns the value for the given key or null if no
   * such mapping exists.
   */
  public V get(Object key) {
    if (map.isEmpty()) {
      return null;
    } else {
      prune();
      // A collected value not yet pruned comes back as null, the same as a missing key.
      return unwrapValue(map.get(key));
    } // end else
    
  } // end get(Object key)

  //--------------------------------------------------------------------
  
  /**
   * Removes the mapping for this key from this map if present.
   */
  public V remove(Object key) {
    if (map.isEmpty()) {
      return null;
    } else {
      prune();
      // Detaching clears the old reference so it is never queued later.
      return detachValue(map.remove(key));
    } // end if
    
  } // end remove(Object key)

  //--------------------------------------------------------------------
  
  /**
   * Associates the given value with the given key, returning the
   * previous value for the key, if any.
   */
  public V put(K key, V value) {
    prune();
    // The previous reference is cleared so its later enqueue cannot cause prune to remove the new
    // entry.
    return detachValue(map.put(key, (ValueRef<K,V>) wrapValue(key, value, rqueue)));
  } // end put(K key, V value)

  //--------------------------------------------------------------------
  
  /**
   * A simple value wrapper that maintains a reference to the key,
   * so that the entry can be pruned once the value is collected.
   */
  protected static class ValueRef<K,V> extends WeakReference<V> {
    //-------------------------------------
    /** Class version string. */

    public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/WeakValueMap.java#2 $$Change: 878943 $";

    /**
     * Kept so prune can find the entry once the referent has been collected.
     */
    final K key;

    ValueRef(K key, V val, ReferenceQueue<V> rqueue) {
      super(val, rqueue);
      this.key = key;
    } // end ValueRef(Object key, Object val, ReferenceQueue rqueue)

    public K getKey() {
      return key;
    } // end getKey()

    public V getValue() {
      return this.get();
    } // end getValue()

    /**
     * Hashes by the referent, so the hash changes to 0 once the value is collected.
     */
    public int hashCode() {
      Object val = getValue();
      return (val == null? 0 : val.hashCode());
    } // end hashCode()

    public boolean equals(Object other) {
      if (other == this) {
        return true;
      } // end if
      else if (other instanceof ValueRef) {
        // eqNonNull makes a collected reference unequal to everything except itself.
        return eqNonNull(getValue(), ((ValueRef)other).getValue());
      } // end if
      else if (other instanceof CompareRef) {
        return eqNonNull(getValue(), ((CompareRef)other).getValue());
      } // end if
      else {
        return false;
      } // end else
    } // end equals(Object other)
  } // end class ValueRef


  //--------------------------------------------------------------------
  
  /**
   * A simple comparison ref, used simply for comparing values.
   */
  private static class CompareRef {
    //-------------------------------------
    /** Class version string. */

    public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/WeakValueMap.java#2 $$Change: 878943 $";

    final Object val;

    CompareRef(Object val) {
      this.val = val;
    } // end CompareRef(Object val)

    public Object getValue() {
      return val;
    } // end getValue()

    public int hashCode() {
      // Only built with non-null values, because containsValue screens out null first.
      return val.hashCode();
    } // end hashCode()

    public boolean equals(Object other) {
      if (other == this) {
        return true;
      } // end if
      else if (other instanceof ValueRef) {
        return eqNonNull(getValue(), ((ValueRef)other).getValue());
      } // end if
      else {
        return false;
      } // end else
    } // end equals(Object other)
  } // end class CompareRef


  //--------------------------------------------------------------------
  
  /**
   * Prunes the underlying map.
   */
  protected void prune() {
    ValueRef ref;
    while ((ref = (ValueRef)rqueue.poll()) != null) {
      Object key = ref.getKey();
      // Removes only when the key still maps to this exact reference; a key that has been put
      // again since keeps its new value.
      if (map.get(key) == ref) {
        map.remove(key);
      } // end if
    } // end while
  } // end prune()

  //--------------------------------------------------------------------
  
  private static boolean eqNonNull(Object o1, Object o2) {
    return (o1 == null? false : o1.equals(o2));
  } // end eqNonNull(Object o1, Object o2)

  //--------------------------------------------------------------------

  private class EntrySetView extends AbstractSet<Map.Entry<K,V>> {
    //-------------------------------------
    /** Class version string. */

    public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/WeakValueMap.java#2 $$Change: 878943 $";

    public int size() {
      if (map.isEmpty()) {
        return 0;
      } // end if
      else {
        prune();
        return map.size();
      } // end else
    } // end size()

    public void clear() {
      map.clear();
    } // end clear()

    public boolean contains(Object o) {
      if (!(o instanceof Map.Entry)) {
        return false;
      } // end if

      Map.Entry<K,V> e = (Map.Entry<K,V>)o;

      // Be careful; null vals can mean value has been GC'd
      Object val = e.getValue();
      // A null value can never match a live entry, since collected values read as null.
      if (val == null) {
        return false;
      } // end if
      else {
        return eqNonNull(unwrapValue(map.get(e.getKey())), val);
      } // end else
    } // end contains(Object o)

    public boolean isEmpty() {
      if (map.isEmpty()) {
        return true;
      } // end if
      else {
        prune();
        return map.isEmpty();
      } // end else
    } // end isEmpty()

    public boolean remove(Object o) {
      if (map.isEmpty()) {
        return false;
      } // end if
      else {
        prune();
        if (!(o instanceof Map.Entry)) {
          return false;
        } // end if
        
        Map.Entry<K,V> e = (Map.Entry<K,V>)o;
        K key = e.getKey();
        V val = e.getValue();
        
        // Be careful; null vals can mean value has been GC'd
        if (val == null) { 
          return false; 
        } // end if
        
        ValueRef<K,V> ref = map.get(key);
        // Removes only when the entry still holds an equal live value.
        if (ref != null && val.equals(ref.getValue())) {
          map.remove(key);
          return true;
        } // end if
        else {
          return false;
        } // end else
      } // end else
    } // end remove(Object o)

    public Iterator<Map.Entry<K,V>> iterator() {
      // The wrapped iterator skips entries whose values are already collected.
      return new EntryIterator(map.entrySet().iterator());
    } // end iterator()

  } // end class EntrySetView


  //--------------------------------------------------------------------

  private class EntryIterator implements Iterator<Map.Entry<K,V>> {
    //-------------------------------------
    /** Class version string. */

    public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/WeakValueMap.java#2 $$Change: 878943 $";

    final Iterator<Map.Entry<K,ValueRef<K,V>>> itr;
    EntryWrapper cursor, lastRet;

    EntryIterator(Iterator<Map.Entry<K,ValueRef<K,V>>> itr) {
      this.itr = itr;
      // Fetching ahead pins the next value in a strong field, so hasNext stays true until next
      // returns it.
      cursor = fetchNext();
    } // end EntryIterator(Iterator<Map.Entry<K,ValueRef<K,V>>> itr)

    public boolean hasNext() {
      return cursor != null;
    } // end hasNext()

    public Map.Entry<K,V> next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      } // end if
      lastRet = cursor;
      cursor = fetchNext();
      return lastRet;
    } // end next()

    /**
     * Does not remove through the backing iterator; it clears and enqueues the reference so the
     * next prune removes the entry.
     */
    public void remove() {
      if (lastRet == null) {
        throw new IllegalStateException();
      } // end if
      // Only one removal per next call, since lastRet is reset to null.
      lastRet.clear();
      lastRet = null;
    } // end remove()

    private EntryWrapper fetchNext() {
      while (itr.hasNext()) {
        Map.Entry<K,ValueRef<K,V>> e = itr.next();
        V val = unwrapValue(e.getValue());
        if (val != null) {
          // The value is held strongly by the wrapper, so it cannot be collected while the entry
          // is in use.
          return new EntryWrapper(e, val);
        } // end if
      } // end while
      return null;
    } // end fetchNext()
  } // end class EntryIterator

  //--------------------------------------------------------------------

  private class EntryWrapper implements Map.Entry<K,V> {
    //-------------------------------------
    /** Class version string. */

    public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/WeakValueMap.java#2 $$Change: 878943 $";

    final Map.Entry<K,ValueRef<K,V>> entry;
    V val;

    EntryWrapper(Map.Entry entry, V val) {
      this.entry = entry;
      this.val = val;
    } // end EntryWrapper(Map.Entry entry, V val)

    public K getKey() {
      return entry.getKey();
    } // end getKey()

    public V getValue() {
      return val;
    } // end getValue()

    public V setValue(V val) {
      V old = this.val;
      // Writes a fresh reference through the backing entry so prune can still match it by key.
      entry.setValue(wrapValue(entry.getKey(), val, rqueue));
      this.val = val;
      return old;
    } // end setValue(V val)

    void clear() {
      // Enqueuing by hand lets prune remove the entry without waiting for the value to be
      // collected.
      ValueRef<K,V> val = entry.getValue();
      val.clear();
      val.enqueue();
    } // end clear()

    public boolean equals(Object o) {
      if (!(o instanceof Map.Entry)) {
        return false;
      } // end if
      Map.Entry<K,V> e = (Map.Entry<K,V>)o;
      // val is never null here because fetchNext only wraps live values.
      return eq(entry.getKey(), e.getKey()) && this.val.equals(e.getValue());
    } // end equals(Object o)

    public int hashCode() {
      K key = entry.getKey();
      return (key == null   ? 0 : key.hashCode()) ^
             val.hashCode();
    } // end hashCode()

    public String toString() {
      return entry.getKey() + "=" + val;
    } // end toString()
  } // end class EntryWrapper


  //--------------------------------------------------------------------
  //
  // Protected Methods
  //
  //--------------------------------------------------------------------

  //--------------------------------------------------------------------

  /**
   * Wraps a value for insertion into the underlying map.
   * This method is called whenever a new value is inserted into the underlying map
   * to allow it to be wrapped. The value must be provided with a
   * backpointer to the key so that the value may be properly pruned.
   *
   */
  protected static ValueRef wrapValue(Object key, Object value, ReferenceQueue rqueue) {
    // Every stored reference is registered with the map's queue, which is what prune drains.
    return new ValueRef(key, value, rqueue);
  } // end wrapValue(Object key, Object value, ReferenceQueue rqueue)

  //--------------------------------------------------------------------

  /**
   * The method to override to allow subclasses to
   * provide their own way to unwrap a value. By default "get"
   * is invoked on the value.
   *
   */
  protected V unwrapValue(ValueRef<K,V> value) {
    // Returns null both for a missing entry and for a collected value.
    return value == null ? null : value.getValue();
  } // end unwrapValue(ValueRef<K,V> value)

  //--------------------------------------------------------------------

  /**
   * The method to override to allow subclasses to
   * provide their own way to detach a value that is no longer
   * in use. This method is invoked when a ValueRef is removed from 
   * from the map. By default, simply clears the reference.
   *
   */
  protected V detachValue(ValueRef<K,V> ref) {
    if (ref == null) {
      return null;
    } 
    // The value is read before clearing, since clear makes get return null.
    V val = ref.getValue();
    ((ValueRef)ref).clear();
    return val;

  } // end detachValue(ValueRef<K,V> ref)

  //--------------------------------------------------------------------

  private static boolean eq(Object o1, Object o2) {
    return (o1 == null ? o2 == null : o1.equals(o2));
  } // end eq(Object o1, Object o2)

} // end of WeakValueMap
