package atg.adapter.gsa.externalcache;

import static org.junit.Assert.*;

import atg.adapter.gsa.GSARepository;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.service.ServiceTestSupport;

import com.tangosol.net.CacheFactory;

import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Two servers share item data through the external (Coherence stand-in) cache, each with a local cache too;
    a write drops it everywhere. */
public class GSACoherenceManagerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String DEF = "<?xml version=\"1.0\"?>\n" +
    "<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n<gsa-template>\n" +
    " <item-descriptor name=\"note\" cache-mode=\"distributedExternal\" cache-locality=\"mixed\">\n" +
    "  <table name=\"gsaext_note\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"text\" column-names=\"text\"/>\n  </table>\n </item-descriptor>\n</gsa-template>\n";

  Nucleus mA, mB;

  /**
   * cacheNamePrefixMap has both a wildcard entry, "*_*=all", and an exact entry,
   * "Notes_note=gsaext". The exact entry yields the cache name gsaext_Notes_note.
   */
  GSARepository server(String pName) throws Exception {
    String[] files = ServiceTestSupport.base(
      "test/notes.xml", DEF,
      "test/Coherence.properties", "$class=atg.adapter.gsa.externalcache.GSACoherenceManager\n" +
        "cacheNamePrefixMap=*_*=all,Notes_note=gsaext\n",
      "test/Notes.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Notes\ndefinitionFiles=/test/notes.xml\n" +
        "dataSource=DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\nexternalCacheManager=Coherence\n");
    String[] ds = ServiceTestSupport.pgDataSource("test/");
    String[] all = Arrays.copyOf(files, files.length + ds.length);
    System.arraycopy(ds, 0, all, files.length, ds.length);
    Nucleus n = ServiceTestSupport.start(tmp.newFolder(pName), ServiceTestSupport.dir(tmp.newFolder(pName + "-config"), all));
    if (mA == null) mA = n; else mB = n;
    return (GSARepository) n.resolveName("/test/Notes");
  }

  @After
  public void stop() throws Exception {
    if (mA != null) mA.stopService();
    if (mB != null) mB.stopService();
    // The shared cache outlives both Nucleus. Clearing it keeps n1 from being found there by a
    // later test.
    CacheFactory.getCache("gsaext_Notes_note").clear();
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP TABLE gsaext_note");
  }

  @Test
  public void itemDataIsSharedAndAWriteDropsItFromEveryServer() throws Exception {
    // The table is built in the test itself, and stop() drops it.
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP TABLE gsaext_note",
      "CREATE TABLE gsaext_note (id VARCHAR(40) PRIMARY KEY, text VARCHAR(100))", "INSERT INTO gsaext_note VALUES ('n1', 'old')");
    GSARepository a = server("a"), b = server("b");
    assertEquals("old", b.getItem("n1", "note").getPropertyValue("text"));
    assertEquals(1, CacheFactory.getCache("gsaext_Notes_note").size());   // the exact prefix map entry wins
    // cache-locality "mixed" keeps a local entry beside the shared one.
    assertEquals(1, b.getGSAItemDescriptor("note").getItemCache().getLocalEntryCount());
    // After this update the row differs from the caches, so reading "old" on a shows the value
    // came from the external cache and not from the database.
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "UPDATE gsaext_note SET text = 'behind' WHERE id = 'n1'");
    assertEquals("old", a.getItem("n1", "note").getPropertyValue("text"));   // from the external cache

    MutableRepositoryItem item = a.getItemForUpdate("n1", "note");
    item.setPropertyValue("text", "new");
    a.updateItem(item);
    // This is checked right after updateItem, with no wait, so b's local entry is already gone.
    assertEquals(0, b.getGSAItemDescriptor("note").getItemCache().getLocalEntryCount());   // dropped here too
    assertEquals("new", b.getItem("n1", "note").getPropertyValue("text"));
    assertEquals("new", ((atg.adapter.gsa.GSAItemData) CacheFactory.getCache("gsaext_Notes_note").get("n1"))
                 .getCurrentProperties().get("text"));                   // the shared cache holds the new state
  }
}
