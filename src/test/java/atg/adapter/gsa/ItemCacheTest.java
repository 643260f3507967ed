package atg.adapter.gsa;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.service.lockmanager.ServerLockManager;

import javax.transaction.TransactionManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each cache mode of a SQL repository behaves as its name says. */
public class ItemCacheTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Every descriptor maps the same gsacache_note table, so descriptors with different cache modes
   * read the same rows.
   */
  static String desc(String pName, String pAttributes) {
    return " <item-descriptor name=\"" + pName + "\" " + pAttributes + ">\n  <table name=\"gsacache_note\" type=\"primary\" " +
      "id-column-names=\"id\">\n   <property name=\"text\" column-names=\"text\"/>\n  </table>\n </item-descriptor>\n";
  }

  Nucleus mA, mB;
  ServerLockManager mServer;

  @After
  public void stop() throws Exception {
    if (mA != null) mA.stopService();
    if (mB != null) mB.stopService();
    if (mServer != null) mServer.stop();
    GSATestSupport.sql("-DROP TABLE gsacache_note");
  }

  static void set(String pText) throws Exception {
    // The update changes every row. The text goes into the SQL as is, so it must hold no quote.
    GSATestSupport.sql("UPDATE gsacache_note SET text = '" + pText + "'");
  }

  static Object text(GSARepository pRepository, String pDescriptor) throws Exception {
    return pRepository.getItem("n1", pDescriptor).getPropertyValue("text");
  }

  @Test
  public void simpleDisabledAndWeakCachesKeepWhatTheirNamesSay() throws Exception {
    GSATestSupport.sql("-DROP TABLE gsacache_note", "CREATE TABLE gsacache_note (id VARCHAR(40) PRIMARY KEY, text VARCHAR(100))",
      "INSERT INTO gsacache_note VALUES ('n1', 'a')", "INSERT INTO gsacache_note VALUES ('n2', 'b')");
    // simple keeps the default mode, disabled has no cache, and weak holds at most one item.
    mA = GSATestSupport.start(tmp.newFolder("a"), desc("simple", "") + desc("disabled", "cache-mode=\"disabled\"")
      + desc("weak", "item-cache-size=\"1\""), "");
    GSARepository r = (GSARepository) mA.resolveName("/test/Repo");
    assertEquals("a", text(r, "simple"));
    assertEquals("a", text(r, "disabled"));
    set("c");
    assertEquals("a", text(r, "simple"));                 // kept in the cache
    // Outside a transaction, a disabled cache reads the row again on every getItem.
    assertEquals("c", text(r, "disabled"));               // read anew outside a transaction
    r.getGSAItemDescriptor("simple").invalidateItemCache(false);
    assertEquals("c", text(r, "simple"));                 // the invalidation is seen
    TransactionManager tm = r.getTransactionManager();
    tm.begin();
    RepositoryItem inTx = r.getItem("n1", "disabled");
    set("d");
    // Within a transaction, a disabled cache still returns the same instance, despite the row
    // having changed.
    assertSame(inTx, r.getItem("n1", "disabled"));        // read once per transaction
    tm.commit();
    assertEquals("d", text(r, "disabled"));

    ItemCache weak = r.getGSAItemDescriptor("weak").getItemCache();
    RepositoryItem held = r.getItem("n1", "weak");
    // With a size of 1, loading n2 pushes n1 out of the cache.
    r.getItem("n2", "weak");                              // culls n1 from the cache of size 1
    assertEquals(1, weak.getLocalEntryCount());
    // held keeps n1 reachable, so the weak cache returns it and counts one weak hit.
    assertSame(held, r.getItem("n1", "weak"));            // still in use: the same instance, from the weak cache
    assertEquals(1, weak.getWeakHitCount());
    MutableRepositoryItem upd = r.getItemForUpdate("n1", "simple");
    upd.setPropertyValue("text", "e");
    r.updateItem(upd);
    // An update through simple drops the item that weak cached from the same table.
    assertEquals("e", text(r, "weak"));                   // it shares the table of simple: its item was dropped
  }

  @Test
  public void lockedItemIsDroppedWhenAnotherServerLocksItToWrite() throws Exception {
    GSATestSupport.sql("-DROP TABLE gsacache_note", "CREATE TABLE gsacache_note (id VARCHAR(40) PRIMARY KEY, text VARCHAR(100))",
      "INSERT INTO gsacache_note VALUES ('n1', 'a')");
    // The lock server's port is read back with getPort for the client configuration.
    mServer = new ServerLockManager(0);
    mServer.start();
    String lm = "test/LockManager.properties";
    String lmConf = "$class=atg.service.lockmanager.ClientLockManager\nuseLockServer=true\nlockServerAddress=127.0.0.1\n"
      + "lockServerPort=" + mServer.getPort() + "\nlockTimeout=5000\n";
    // Two Nucleus instances in separate folders act as two servers sharing one lock server.
    mA = GSATestSupport.start(tmp.newFolder("a"), desc("note", "cache-mode=\"locked\""), "lockManager=LockManager\n", lm, lmConf);
    mB = GSATestSupport.start(tmp.newFolder("b"), desc("note", "cache-mode=\"locked\""), "lockManager=LockManager\n", lm, lmConf);
    GSARepository a = (GSARepository) mA.resolveName("/test/Repo"), b = (GSARepository) mB.resolveName("/test/Repo");
    assertEquals("a", text(a, "note"));
    set("behind");
    // While a owns the read lock, its cached item is trusted over the changed row.
    assertEquals("a", text(a, "note"));                   // a owns the lock: its cached item stands
    MutableRepositoryItem item = b.getItemForUpdate("n1", "note");
    item.setPropertyValue("text", "new");
    b.updateItem(item);
    // b's write lock took ownership from a, so a reloads the row.
    assertEquals("new", text(a, "note"));                 // a gave its ownership up and dropped the item
  }
}
