package atg.nucleus;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A cache whose values are held by soft references, so the garbage
 * collector may drop them; entries whose values were collected are removed
 * on the next access.
 */
public class SoftSelfCleaningCache {
  final Map<Object, Entry> mMap;
  final ReferenceQueue<Object> mQueue = new ReferenceQueue<Object>();

  /**
   * The entry keeps its key so that a cleared reference taken from the queue can find its map
   * slot.
   */
  static class Entry extends SoftReference<Object> {
    final Object mKey;

    Entry(Object pKey, Object pValue, ReferenceQueue<Object> pQueue) {
      super(pValue, pQueue);
      mKey = pKey;
    }
  }

  /** Constructs a cache with the given initial capacity. */
  public SoftSelfCleaningCache(int pInitialCapacity) {
    mMap = new HashMap<Object, Entry>(pInitialCapacity);
  }

  /** Returns the cached value, or null if absent or collected. */
  public synchronized Object get(Object pKey) {
    cleanup();
    Entry e = mMap.get(pKey);
    // This can return null for a key that is present, once the collector has cleared its value.
    return e == null ? null : e.get();
  }

  /** Caches a value. */
  public synchronized void put(Object pKey, Object pValue) {
    cleanup();
    mMap.put(pKey, new Entry(pKey, pValue, mQueue));
  }

  void cleanup() {
    Entry e;
    while ((e = (Entry) mQueue.poll()) != null) {
      // A later put under the same key replaced this entry. The newer entry must stay.
      if (mMap.get(e.mKey) == e)
        mMap.remove(e.mKey);
    }
  }
}
