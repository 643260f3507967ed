package atg.service.cache.persistent.ehcache;

import static org.junit.Assert.assertEquals;

import atg.service.cache.persistent.Cache;
import atg.service.cache.persistent.CacheElement;
import atg.service.cache.persistent.CacheListener;

import java.util.ArrayList;
import java.util.List;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.config.CacheConfiguration;
import net.sf.ehcache.config.Configuration;

import org.junit.Test;

/** A cache wrapper that is given its native cache later, as after deserialization. */
public class EHCacheTest {

  @Test
  public void listenersHearOfPutsWhenTheCacheIsSetLater() throws Exception {
    // The manager needs a default cache configuration before caches are added to it.
    Configuration cfg = new Configuration();
    cfg.setDefaultCacheConfiguration(new CacheConfiguration("default", 100));
    CacheManager cm = new CacheManager(cfg);
    try {
      net.sf.ehcache.Cache nativeCache = new net.sf.ehcache.Cache(new CacheConfiguration("orders", 100));
      cm.addCache(nativeCache);
      EHCache cache = new EHCache();
      // The native cache is set after construction; listeners added afterwards must still hear of
      // puts.
      cache.setEhcache(nativeCache);
      final List<Object> added = new ArrayList<Object>();
      cache.addCacheListener(new CacheListener() {
        public void notifyElementAdded(Cache pCache, CacheElement pElement) { added.add(pElement.getKey()); }
        public void notifyElementUpdated(Cache pCache, CacheElement pElement) {}
        public void notifyElementRemoved(Cache pCache, CacheElement pElement) {}
        public void notifyElementEvicted(Cache pCache, CacheElement pElement) {}
        public void notifyRemoveAll(Cache pCache) {}
        public void dispose(Cache pCache) {}
      });
      cache.put("a", "1");
      // One put of a new key gives exactly one added notice.
      assertEquals("[a]", added.toString());
    }
    finally {
      cm.shutdown();
    }
  }
}
