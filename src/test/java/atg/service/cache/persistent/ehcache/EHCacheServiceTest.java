package atg.service.cache.persistent.ehcache;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;
import atg.service.cache.persistent.Cache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The EHCache service component makes its initial caches, configured per name or template. */
public class EHCacheServiceTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void makesConfiguredCaches() throws Exception {
    // "items:orders" makes a cache named items configured like orders; cacheConfig sets only
    // orders' settings, so items takes them through the template.
    ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "test/Caches.properties", "$class=atg.service.cache.persistent.ehcache.EHCacheService\n" +
        "cacheDirectory=" + tmp.newFolder("data").getPath().replace('\\', '/') + "\n" +
        "initialCacheNames=orders,items:orders\n" +
        "cacheConfig=orders.maxElementsInMemory=2,orders.eternal=false,orders.timeToLiveSeconds=60\n"));
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), new java.io.File(tmp.getRoot(), "config"));
    try {
      EHCacheService s = (EHCacheService) n.resolveName("/test/Caches");
      Cache items = s.getCache("items");
      assertEquals(2, items.getMaxElementsInMemory());        // from the "orders" template
      assertEquals(60, items.getTimeToLiveSeconds());
      assertFalse(items.isEternal());
      items.put("a", "1");
      assertEquals("1", items.get("a"));
      assertTrue(items.remove("a"));
      assertNull(items.get("a"));
      Cache other = s.getOrCreateCache("other");             // service defaults
      assertEquals(1000, other.getMaxElementsInMemory());
      assertTrue(other.isEternal());
      // orders, items and the cache made on demand, other.
      assertEquals(3, s.getCacheNames().length);
      // Stopping the service drops every cache it made.
      s.doStopService();
      assertEquals(0, s.getCacheNames().length);
    }
    finally {
      n.stopService();
    }
  }

  @Test
  public void stopsWithACacheAwaitingDeletionAndStartsAgain() throws Exception {
    ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "test/Caches.properties", "$class=atg.service.cache.persistent.ehcache.EHCacheService\n" +
        "cacheDirectory=" + tmp.newFolder("data").getPath().replace('\\', '/') + "\n" +
        "initialCacheNames=orders,items\n"));
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), new java.io.File(tmp.getRoot(), "config"));
    try {
      EHCacheService s = (EHCacheService) n.resolveName("/test/Caches");
      // A cache marked for deletion must not stop the service from stopping or starting again;
      // both initial caches come back.
      s.getCache("orders").deleteOnMaintenanceCycle();
      s.doStopService();
      assertEquals(0, s.getCacheNames().length);
      s.doStartService();
      assertNotNull(s.getCache("orders"));
      assertNotNull(s.getCache("items"));
    }
    finally {
      n.stopService();
    }
  }
}
