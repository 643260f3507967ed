package atg.service.cache;

import static org.junit.Assert.*;

import org.junit.Test;

/** ConcurrentCache loads missing values through its CacheAdapter and evicts beyond its limit. */
public class ConcurrentCacheTest {

  /** Loads "v" + key and counts the loads. */
  static class Adapter implements CacheAdapter {
    int mLoads;
    public Object getCacheElement(Object pKey) { mLoads++; return "v" + pKey; }
    public Object[] getCacheElements(Object[] pKeys) {
      Object[] r = new Object[pKeys.length];
      for (int i = 0; i < r.length; i++) r[i] = getCacheElement(pKeys[i]);
      return r;
    }
    /**
     * Every key and element counts as size 1, so only the entry limit bounds the cache.
     */
    public int getCacheKeySize(Object pKey) { return 1; }
    public int getCacheElementSize(Object pElement, Object pKey) { return 1; }
    public void removeCacheElement(Object pElement, Object pKey) {}
  }

  @Test
  public void loadsOnceAndEvicts() throws Exception {
    ConcurrentCache<Object, Object> cache = new ConcurrentCache<Object, Object>();
    Adapter adapter = new Adapter();
    cache.setCacheAdapter(adapter);
    cache.setMaximumCacheEntries(2);
    cache.doStartService();
    assertEquals("v1", cache.get(1));
    // The second get is a hit and must not call the adapter again.
    assertEquals("v1", cache.get(1));
    assertEquals(1, adapter.mLoads);
    assertEquals(1, cache.getHitCount());
    assertNull(cache.get(2, false));                    // not loaded when not creating
    cache.get(2);
    cache.get(3);
    assertTrue(cache.getNumCacheEntries() <= 2);
    // Either key 2 or key 3 may have been evicted; remove is true for the one still held.
    assertTrue(cache.remove(3) || cache.remove(2));
    cache.flush();
    assertEquals(0, cache.getNumCacheEntries());
  }

  @Test
  public void zeroEntriesTurnsCachingOff() throws Exception {
    ConcurrentCache<Object, Object> cache = new ConcurrentCache<Object, Object>();
    Adapter adapter = new Adapter();
    cache.setCacheAdapter(adapter);
    cache.setMaximumCacheEntries(0);
    cache.doStartService();
    assertFalse(cache.isCaching());
    // With caching off every get goes to the adapter, so two gets make two loads.
    cache.get(1);
    cache.get(1);
    assertEquals(2, adapter.mLoads);
  }

  @Test
  public void multiKeyGetReadsTheCurrentMapAfterTheAdapterIsRemoved() throws Exception {
    ConcurrentCache<Object, Object> cache = new ConcurrentCache<Object, Object>();
    cache.setCacheAdapter(new Adapter());
    cache.setMaximumCacheEntries(10);
    cache.doStartService();
    assertEquals("v1", cache.get(1));
    // With no adapter, the multi-key get must still return the value put afterwards, not the first
    // load.
    cache.setCacheAdapter(null);
    cache.put(1, "new");
    assertEquals("new", cache.get(new Object[] { 1 })[0]);
  }
}
