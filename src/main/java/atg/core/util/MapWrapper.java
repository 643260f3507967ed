package atg.core.util;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A Map view of another map whose keys and values are stored in another
 * ("wrapped") form. Keys are converted with a {@link WrapperUnwrapper}
 * and values with a {@link WrapperUnwrapper.ValueWithKeyWrapperUnwrapper}
 * (or a plain WrapperUnwrapper); as in those interfaces, "wrap" turns a
 * stored object into the form this map hands out and "unwrap" turns a
 * given object into the stored form. A null converter leaves objects
 * as they are. Subclasses may override _wrapKey/_unwrapKey and
 * _wrapValue/_unwrapValue instead.
 *
 * @param <K> the key type of this map
 * @param <V> the value type of this map
 * @param <WK> the key type of the wrapped map
 * @param <WV> the value type of the wrapped map
 */
public class MapWrapper<K, V, WK, WV> extends AbstractMap<K, V>
{
  public static String CLASS_VERSION = "$Id$";

  /** The map holding the stored forms */
  final Map<WK, WV> mWrapped;
  /** Key converter, or null */
  final WrapperUnwrapper<K, WK> mKeyWrapperUnwrapper;
  /** Value converter that sees the key, or null */
  final WrapperUnwrapper.ValueWithKeyWrapperUnwrapper<V, WV> mValueWithKeyWrapperUnwrapper;
  /** Value converter, or null */
  final WrapperUnwrapper<V, WV> mValueWrapperUnwrapper;

  public MapWrapper(Map<WK, WV> pWrapped, WrapperUnwrapper<K, WK> pKeyWrapperUnwrapper,
                    WrapperUnwrapper.ValueWithKeyWrapperUnwrapper<V, WV> pValueWrapperUnwrapper)
  {
    mWrapped = pWrapped;
    mKeyWrapperUnwrapper = pKeyWrapperUnwrapper;
    mValueWithKeyWrapperUnwrapper = pValueWrapperUnwrapper;
    mValueWrapperUnwrapper = null;
  }

  public MapWrapper(Map<WK, WV> pWrapped, WrapperUnwrapper<K, WK> pKeyWrapperUnwrapper,
                    WrapperUnwrapper<V, WV> pValueWrapperUnwrapper)
  {
    mWrapped = pWrapped;
    mKeyWrapperUnwrapper = pKeyWrapperUnwrapper;
    mValueWithKeyWrapperUnwrapper = null;
    mValueWrapperUnwrapper = pValueWrapperUnwrapper;
  }

  /** Returns the map holding the stored forms. */
  public Map<WK, WV> getWrapped()
  {
    return mWrapped;
  }

  /** Returns the value converter that sees the key, or null. */
  public WrapperUnwrapper.ValueWithKeyWrapperUnwrapper<V, WV> getValueWithKeyWrapperUnwrapper()
  {
    return mValueWithKeyWrapperUnwrapper;
  }

  //-------------------------------------
  // Conversions

  /** Turns a stored key into this map's form. */
  @SuppressWarnings("unchecked")
  protected K _wrapKey(Object pKey)
  {
    // With no key converter, the stored key is handed out unchanged through an unchecked cast.
    return mKeyWrapperUnwrapper == null ? (K) pKey : mKeyWrapperUnwrapper.wrap((WK) pKey);
  }

  /** Turns a key of this map into its stored form. */
  @SuppressWarnings("unchecked")
  protected WK _unwrapKey(Object pKey)
  {
    return mKeyWrapperUnwrapper == null ? (WK) pKey : mKeyWrapperUnwrapper.unwrap(pKey);
  }

  /** Turns a stored value of the (stored) key into this map's form. */
  @SuppressWarnings("unchecked")
  protected V _wrapValue(Object pKey, WV pValue)
  {
    // A key-aware converter comes first; each constructor sets at most one of the two value
    // converters.
    if (mValueWithKeyWrapperUnwrapper != null)
      return mValueWithKeyWrapperUnwrapper.wrap(pKey, pValue);
    return mValueWrapperUnwrapper == null ? (V) pValue : mValueWrapperUnwrapper.wrap(pValue);
  }

  /** Turns a value of this map, for the key, into its stored form. */
  @SuppressWarnings("unchecked")
  protected WV _unwrapValue(Object pKey, Object pValue)
  {
    if (mValueWithKeyWrapperUnwrapper != null)
      return mValueWithKeyWrapperUnwrapper.unwrap(pKey, pValue);
    return mValueWrapperUnwrapper == null ? (WV) pValue : mValueWrapperUnwrapper.unwrap(pValue);
  }

  //-------------------------------------
  // Map

  public int size()
  {
    return mWrapped.size();
  }

  public boolean isEmpty()
  {
    return mWrapped.isEmpty();
  }

  public boolean containsKey(Object pKey)
  {
    // Lookups use the stored form, so unwrap must turn equal keys into equal stored keys.
    return mWrapped.containsKey(_unwrapKey(pKey));
  }

  public V get(Object pKey)
  {
    WV value = mWrapped.get(_unwrapKey(pKey));
    // A null stored value comes back as null without calling the converter, so wrap never sees
    // null.
    return value == null ? null : _wrapValue(pKey, value);
  }

  public V put(K pKey, V pValue)
  {
    // Both converters get the key in this map's form, as the caller passed it, not the stored key.
    WV old = mWrapped.put(_unwrapKey(pKey), _unwrapValue(pKey, pValue));
    // The previous value is returned in this map's form, as Map.put requires; null means there was
    // none.
    return old == null ? null : _wrapValue(pKey, old);
  }

  public V remove(Object pKey)
  {
    WV old = mWrapped.remove(_unwrapKey(pKey));
    return old == null ? null : _wrapValue(pKey, old);
  }

  public void clear()
  {
    mWrapped.clear();
  }

  public Set<K> keySet()
  {
    return new SetWrapper<K, WK>(mWrapped.keySet(), mKeyWrapperUnwrapper);
  }

  public Set<Map.Entry<K, V>> entrySet()
  {
    // A new view is built on each call. Its size and removals go straight to the wrapped map, and
    // entries are converted only as they are iterated.
    return new AbstractSet<Map.Entry<K, V>>() {
        public int size() {
          return mWrapped.size();
        }
        public Iterator<Map.Entry<K, V>> iterator() {
          final Iterator<Map.Entry<WK, WV>> iter = mWrapped.entrySet().iterator();
          return new Iterator<Map.Entry<K, V>>() {
              public boolean hasNext() {
                return iter.hasNext();
              }
              public Map.Entry<K, V> next() {
                // Each next() makes a new WrappedEntry, so entries compare by key and value, not
                // by identity.
                return new WrappedEntry(iter.next());
              }
              public void remove() {
                // Removal goes through the wrapped map's own iterator and follows that iterator's
                // rules.
                iter.remove();
              }
            };
        }
      };
  }

  /** An entry of the wrapped map seen in this map's form; the value is converted when read. */
  class WrappedEntry implements Map.Entry<K, V>
  {
    final Map.Entry<WK, WV> mEntry;

    WrappedEntry(Map.Entry<WK, WV> pEntry)
    {
      mEntry = pEntry;
    }

    public K getKey()
    {
      return _wrapKey(mEntry.getKey());
    }

    public V getValue()
    {
      WV value = mEntry.getValue();
      // The value is converted on every call and is not cached in the entry.
      return value == null ? null : _wrapValue(getKey(), value);
    }

    public V setValue(V pValue)
    {
      K key = getKey();
      // Writes through to the wrapped map's entry, so this works only where that entry supports
      // setValue.
      WV old = mEntry.setValue(_unwrapValue(key, pValue));
      return old == null ? null : _wrapValue(key, old);
    }

    public boolean equals(Object pOther)
    {
      if (!(pOther instanceof Map.Entry))
        return false;
      Map.Entry e = (Map.Entry) pOther;
      // Compares in this map's form, as Map.Entry specifies, so a wrapped entry equals any entry
      // with the same key and value.
      return eq(getKey(), e.getKey()) && eq(getValue(), e.getValue());
    }

    public int hashCode()
    {
      K key = getKey();
      V value = getValue();
      // Uses the Map.Entry hashCode formula, which keeps hashCode consistent with equals.
      return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    public String toString()
    {
      return getKey() + "=" + getValue();
    }
  }

  static boolean eq(Object a, Object b)
  {
    return a == null ? b == null : a.equals(b);
  }
}
