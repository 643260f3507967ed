package atg.adapter.gsa.distributed.hybrid;

import static org.junit.Assert.*;

import atg.adapter.gsa.GSARepository;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.service.ServiceTestSupport;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Two servers whose repositories keep their caches in step through a lock/cache server. */
public class GSACacheClientManagerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String DEF = "<?xml version=\"1.0\"?>\n" +
    "<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n<gsa-template>\n" +
    " <item-descriptor name=\"note\" cache-mode=\"distributedHybrid\">\n" +
    "  <table name=\"gsahyb_note\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"text\" column-names=\"text\"/>\n  </table>\n </item-descriptor>\n</gsa-template>\n";

  /**
   * Started on port 0 before each test. Its actual port goes into each client's lockServerAddress
   * and lockServerPort.
   */
  GSACacheServer mServer;
  Nucleus mA, mB;

  /**
   * The first call fills mA and the second fills mB, so stop() shuts down whichever started. Each
   * name needs its own folders.
   */
  GSARepository server(String pName) throws Exception {
    String[] files = ServiceTestSupport.base(
      "test/notes.xml", DEF,
      "test/CacheClient.properties", "$class=atg.adapter.gsa.distributed.hybrid.GSACacheClientManager\nenabled=true\n" +
        "lockServerAddress=127.0.0.1\nlockServerPort=" + mServer.getPort() + "\nconnectTimeout=2000\n",
      "test/Notes.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Notes\ndefinitionFiles=/test/notes.xml\n" +
        "dataSource=DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\ncacheClientManager=CacheClient\n");
    String[] ds = ServiceTestSupport.pgDataSource("test/");
    String[] all = Arrays.copyOf(files, files.length + ds.length);
    System.arraycopy(ds, 0, all, files.length, ds.length);
    Nucleus n = ServiceTestSupport.start(tmp.newFolder(pName), ServiceTestSupport.dir(tmp.newFolder(pName + "-config"), all));
    if (mA == null) mA = n; else mB = n;
    return (GSARepository) n.resolveName("/test/Notes");
  }

  @Before
  public void start() throws Exception {
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP TABLE gsahyb_note",
      "CREATE TABLE gsahyb_note (id VARCHAR(40) PRIMARY KEY, text VARCHAR(100))",
      "INSERT INTO gsahyb_note VALUES ('n1', 'old')");
    mServer = new GSACacheServer(0);
  }

  @After
  public void stop() throws Exception {
    if (mA != null) mA.stopService();
    if (mB != null) mB.stopService();
    // The clients stop before the cache server closes.
    mServer.close();
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP TABLE gsahyb_note");
  }

  /**
   * Polls every 20 ms for up to 5 s, because the drop arrives from another connection. It returns
   * the count rather than failing, so the caller asserts 0.
   */
  static int waitForEmptyCache(GSARepository pRepository) throws InterruptedException {
    long end = System.currentTimeMillis() + 5000;
    while (pRepository.getGSAItemDescriptor("note").getItemCache().getEntryCount() > 0 && System.currentTimeMillis() < end)
      Thread.sleep(20);
    return pRepository.getGSAItemDescriptor("note").getItemCache().getEntryCount();
  }

  @Test
  public void anUpdateOnOneServerDropsTheItemOnTheOtherThroughTheCacheServer() throws Exception {
    // b reads n1 first so that the item is cached on b before a changes it.
    GSARepository a = server("a"), b = server("b");
    assertEquals("old", b.getItem("n1", "note").getPropertyValue("text"));
    MutableRepositoryItem item = a.getItemForUpdate("n1", "note");
    item.setPropertyValue("text", "new");
    a.updateItem(item);
    assertEquals(0, waitForEmptyCache(b));
    assertEquals("new", b.getItem("n1", "note").getPropertyValue("text"));
    // Both clients have registered with the cache server.
    assertEquals(2, mServer.getIdentities().size());
  }

  @Test
  public void losingTheCacheServerEmptiesTheHybridCaches() throws Exception {
    GSARepository a = server("a");
    a.getItem("n1", "note");
    mServer.close();
    assertEquals(0, waitForEmptyCache(a));
    a.getItem("n1", "note");                // not cached again while there is no server to drop it
    // This changes the row behind the repository's back. Reading "new" proves n1 was not served
    // from a cache.
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "UPDATE gsahyb_note SET text = 'new'");
    assertEquals("new", a.getItem("n1", "note").getPropertyValue("text"));
  }
}
