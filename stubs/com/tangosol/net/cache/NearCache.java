// STAND-IN for the Coherence API (outside code that cannot be had here): only the
// members the tree calls, working in one JVM (caches are shared by name within it).
package com.tangosol.net.cache;

import com.tangosol.net.NamedCache;
import com.tangosol.util.Filter;
import com.tangosol.util.MapEvent;
import com.tangosol.util.MapListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A named cache kept in a concurrent map, counting hits and misses */
public class NearCache extends java.util.AbstractMap implements NamedCache
{
  final String mName;
  final ConcurrentHashMap mMap = new ConcurrentHashMap();
  final List<Object[]> mListeners = new ArrayList<Object[]>();
  long mHits, mMisses;

  public NearCache(String pName) { mName = pName; }

  public String getCacheName() { return mName; }

  public Object get(Object pKey)
  {
    Object v = mMap.get(pKey);
    synchronized (this) { if (v == null) mMisses++; else mHits++; }
    return v;
  }

  public Object put(Object pKey, Object pValue)
  {
    Object old = mMap.put(pKey, pValue);
    fire(old == null ? MapEvent.ENTRY_INSERTED : MapEvent.ENTRY_UPDATED, pKey);
    return old;
  }

  public Object remove(Object pKey)
  {
    Object old = mMap.remove(pKey);
    if (old != null) fire(MapEvent.ENTRY_DELETED, pKey);
    return old;
  }

  public void clear()
  {
    for (Object k : new ArrayList(mMap.keySet())) remove(k);
  }

  public int size() { return mMap.size(); }

  public java.util.Set entrySet() { return java.util.Collections.unmodifiableMap(mMap).entrySet(); }

  public Map getAll(Collection pKeys)
  {
    Map m = new HashMap();
    for (Object k : pKeys) {
      Object v = get(k);
      if (v != null) m.put(k, v);
    }
    return m;
  }

  /**
   * pLite is ignored; events here never carry old or new values, unlike Coherence's non-lite
   * events.
   */
  public synchronized void addMapListener(MapListener pListener, Filter pFilter, boolean pLite)
  {
    mListeners.add(new Object[] { pListener, pFilter });
  }

  public synchronized void removeMapListener(MapListener pListener, Filter pFilter)
  {
    for (int i = mListeners.size() - 1; i >= 0; i--)
      if (mListeners.get(i)[0] == pListener && mListeners.get(i)[1] == pFilter) mListeners.remove(i);
  }

  void fire(int pId, Object pKey)
  {
    List<Object[]> ls;
    synchronized (this) { ls = new ArrayList<Object[]>(mListeners); }
    MapEvent e = new MapEvent(this, pId, pKey);
    for (Object[] l : ls) {
      if (l[1] != null && !((Filter) l[1]).evaluate(e)) continue;
      MapListener m = (MapListener) l[0];
      if (pId == MapEvent.ENTRY_INSERTED) m.entryInserted(e);
      else if (pId == MapEvent.ENTRY_UPDATED) m.entryUpdated(e);
      else m.entryDeleted(e);
    }
  }

  /** Returns the hit and miss counts */
  public CacheStatistics getCacheStatistics()
  {
    return new CacheStatistics() {
      public long getCacheHits() { synchronized (NearCache.this) { return mHits; } }
      public long getCacheMisses() { synchronized (NearCache.this) { return mMisses; } }
      public void resetHitStatistics() { synchronized (NearCache.this) { mHits = mMisses = 0; } }
    };
  }
}
