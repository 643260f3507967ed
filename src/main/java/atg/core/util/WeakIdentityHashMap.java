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
 * A map whose keys are compared by identity (==) and held weakly: an
 * entry goes away once its key is no longer reachable elsewhere. Null
 * keys are not allowed. Not synchronized.
 */
public class WeakIdentityHashMap<K, V> extends AbstractMap<K, V>
{
  public static String CLASS_VERSION = "$Id$";

  /** References to collected keys are queued here */
  final ReferenceQueue<Object> mQueue = new ReferenceQueue<Object>();
  /** The entries, keyed by weak identity references */
  final HashMap<IdentityRef, V> mMap = new HashMap<IdentityRef, V>();

  /** A weak reference equal to another one for the same live key */
  static class IdentityRef extends WeakReference<Object>
  {
    final int mHash;

    IdentityRef(Object pKey, ReferenceQueue<Object> pQueue)
    {
      super(pKey, pQueue);
      // Fixed at creation, so the hash stays the same after the key is collected and expunge can
      // still find the entry.
      mHash = System.identityHashCode(pKey);
    }

    public int hashCode()
    {
      return mHash;
    }

    public boolean equals(Object pOther)
    {
      if (pOther == this)
        return true;
      if (!(pOther instanceof IdentityRef))
        return false;
      Object key = get();
      // A cleared reference equals only itself, so expunge removes exactly the queued entry, and a
      // live key never matches a dead one.
      return key != null && key == ((IdentityRef) pOther).get();
    }
  }

  /** Drops the entries whose keys were collected. */
  void expunge()
  {
    Object ref;
    while ((ref = mQueue.poll()) != null)
      mMap.remove(ref);
  }

  IdentityRef lookupRef(Object pKey)
  {
    // No queue: lookup references are never enqueued, so expunge only sees references stored as
    // map keys.
    return new IdentityRef(pKey, null);
  }

  public int size()
  {
    expunge();
    return mMap.size();
  }

  public boolean containsKey(Object pKey)
  {
    expunge();
    return pKey != null && mMap.containsKey(lookupRef(pKey));
  }

  public V get(Object pKey)
  {
    expunge();
    return pKey == null ? null : mMap.get(lookupRef(pKey));
  }

  public V put(K pKey, V pValue)
  {
    if (pKey == null)
      throw new NullPointerException("null key");
    expunge();
    IdentityRef ref = lookupRef(pKey);
    if (mMap.containsKey(ref))
      return mMap.put(ref, pValue);
    mMap.put(new IdentityRef(pKey, mQueue), pValue);
    return null;
  }

  public V remove(Object pKey)
  {
    expunge();
    return pKey == null ? null : mMap.remove(lookupRef(pKey));
  }

  public void clear()
  {
    mMap.clear();
    // Pending references belong to entries just removed, so they are dropped unread.
    while (mQueue.poll() != null)
      ;
  }

  public Set<Map.Entry<K, V>> entrySet()
  {
    expunge();
    return new AbstractSet<Map.Entry<K, V>>() {
        public int size() {
          // May still count entries whose keys were collected since the expunge above; the
          // iterator skips those.
          return mMap.size();
        }
        public Iterator<Map.Entry<K, V>> iterator() {
          final Iterator<Map.Entry<IdentityRef, V>> iter = mMap.entrySet().iterator();
          return new Iterator<Map.Entry<K, V>>() {
              Map.Entry<K, V> mNext;
              public boolean hasNext() {
                while (mNext == null && iter.hasNext()) {
                  final Map.Entry<IdentityRef, V> e = iter.next();
                  @SuppressWarnings("unchecked")
                  final K key = (K) e.getKey().get();
                  if (key != null)
                    mNext = new AbstractMap.SimpleEntry<K, V>(key, e.getValue()) {
                        public V setValue(V pValue) {
                          super.setValue(pValue);
                          // Writes through to the map's own entry.
                          return e.setValue(pValue);
                        }
                      };
                }
                return mNext != null;
              }
              public Map.Entry<K, V> next() {
                if (!hasNext())
                  throw new NoSuchElementException();
                Map.Entry<K, V> e = mNext;
                mNext = null;
                return e;
              }
              public void remove() {
                iter.remove();
              }
            };
        }
      };
  }
}
