package atg.adapter.integrations;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.rql.RqlStatement;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An integration repository over a SQL repository on PostgreSQL, its items got, queried,
 * added, updated and removed through commands of a back office (the BackOfficeCommand stand-in).
 */
public class IntegrationRepositoryTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String PG = ServiceTestSupport.PG_URL;
  /**
   * This is the local SQL copy of the books. Its "code" column holds the external id.
   */
  static final String LOCAL =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n" +
    "<gsa-template><item-descriptor name=\"book\">\n <table name=\"inttest_book\" type=\"primary\" id-column-names=\"id\">\n" +
    "  <property name=\"title\" column-names=\"title\"/><property name=\"price\" column-names=\"price\" data-type=\"int\"/>\n" +
    "  <property name=\"code\" column-names=\"code\"/></table>\n</item-descriptor></gsa-template>\n";
  /**
   * code is the external id. With use-local-on-failure="false", a failed remote get throws instead
   * of falling back to the local copy. An update that times out leaves the item in state UNKNOWN.
   */
  static final String DEFINITION =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE integration-repository-template SYSTEM " +
    "\"dynamosystemresource:/atg/dtds/integrations/integration-repository_1.0.dtd\">\n<integration-repository-template>\n <item-descriptor name=\"book\" external-id-property=\"code\" mapping-file=\"/test/bookMapping.xml\">\n" +
    "  <query command=\"/test/bo/Query\"/>\n  <get-item command=\"/test/bo/Get\" use-local-on-failure=\"false\"/>\n" +
    "  <add-item command=\"/test/bo/Add\"/>\n  <update-item command=\"/test/bo/Update\" timeout-response=\"UNKNOWN\"/>\n" +
    "  <remove-item command=\"/test/bo/Remove\"/>\n </item-descriptor>\n</integration-repository-template>\n";
  /**
   * title goes to the back office as "name", and code is never sent.
   */
  static final String MAPPING =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE item-descriptor SYSTEM \"dynamosystemresource:/atg/dtds/databinding/mapping_1.0.dtd\">\n" +
    "<item-descriptor name=\"book\"><property name=\"title\" target-name=\"name\"/><property name=\"code\" include=\"false\"/></item-descriptor>";

  Nucleus mNucleus;
  IntegrationRepository mBooks;
  /**
   * The records are cleared before and after each test, so one test's back office data cannot
   * reach another.
   */
  Map<String, Map> mBackOffice = BackOfficeCommand.getRecords("inttest");

  static void drop() throws Exception {
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE inttest_book", "-DROP TABLE int_data");
  }

  @Before
  public void start() throws Exception {
    drop();
    mBackOffice.clear();
    String ddl = new String(Files.readAllBytes(Paths.get("src/main/resources/atg/adapter/integrations/integrationData.sql")), "UTF-8");
    // Comment lines and every semicolon are stripped before the script is passed as one statement.
    ServiceTestSupport.sql(PG, "postgres", ddl.replaceAll("(?m)^--.*$", "").trim().replace(";", ""),
      "CREATE TABLE inttest_book (id VARCHAR(40) PRIMARY KEY, title VARCHAR(100), price INTEGER, code VARCHAR(40))");
    File config = tmp.newFolder("config");
    // The shipped integration components are copied in, so the component paths the repository
    // names resolve under the temporary configuration.
    for (File f : new File("config/atg/integrations/repository").listFiles()) {
      Path to = config.toPath().resolve("atg/integrations/repository/" + f.getName());
      Files.createDirectories(to.getParent());
      Files.copy(f.toPath(), to);
    }
    // Each command component gets this body with its own operation appended.
    String bo = "$class=atg.adapter.integrations.BackOfficeCommand\nsystem=inttest\noperation=";
    // ds holds two files as path and content pairs, so ds[0] through ds[3] covers both.
    String[] ds = ServiceTestSupport.pgDataSource("atg/dynamo/service/jdbc/");
    ServiceTestSupport.dir(config, ServiceTestSupport.base(ds[0], ds[1], ds[2], ds[3],
      "test/local.xml", LOCAL, "test/books.xml", DEFINITION, "test/bookMapping.xml", MAPPING,
      "test/LocalBooks.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=LocalBooks\n" +
        "definitionFiles=/test/local.xml\ndataSource=/atg/dynamo/service/jdbc/DataSource\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/Books.properties", "$class=atg.adapter.integrations.IntegrationRepository\nrepositoryName=Books\n" +
        "localRepository=LocalBooks\ndefinitionFile=/test/books.xml\n" +
        "defaultViewClass=atg.adapter.integrations.IntegrationRepositoryView\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n" +
        "persistentCacheManager=/atg/integrations/repository/PersistentCacheManager\n" +
        "integrationRepositoryTools=/atg/integrations/repository/IntegrationRepositoryTools\n" +
        "mappingManager=/atg/integrations/repository/MappingManager\nmappingTools=/atg/integrations/repository/MappingTools\n",
      "test/bo/Get.properties", bo + "get-item\n", "test/bo/Query.properties", bo + "query\n",
      "test/bo/Add.properties", bo + "add-item\n", "test/bo/Remove.properties", bo + "remove-item\n",
      "test/bo/Update.properties", bo + "update-item\ntimeout=200\n"));
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), config);
    mBooks = (IntegrationRepository) mNucleus.resolveName("/test/Books");
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    mBackOffice.clear();
    drop();
  }

  /**
   * The arguments alternate key and value. An odd count throws ArrayIndexOutOfBoundsException.
   */
  static Map record(Object... pPairs) {
    Map m = new LinkedHashMap();
    for (int i = 0; i < pPairs.length; i += 2) m.put(pPairs[i], pPairs[i + 1]);
    return m;
  }

  RepositoryItem local(String pId) throws Exception {
    return mBooks.getLocalRepository().getItem(pId, "book");
  }

  @Test
  public void itemsAreGotQueriedAddedUpdatedAndRemovedThroughCommands() throws Exception {
    mBackOffice.put("B1", record("id", "B1", "name", "Tables", "price", 10));
    mBackOffice.put("B2", record("id", "B2", "name", "Trees", "price", 3));

    RepositoryItem b1 = mBooks.getItem("B1", "book");
    assertEquals("Tables", b1.getPropertyValue("title"));
    assertEquals("B1", local("B1").getPropertyValue("code"));          // kept locally, with its external id
    mBackOffice.get("B1").put("name", "Tables, revised");
    // The local copy is still within its timeout, so the back office change is not fetched.
    assertEquals("Tables", mBooks.getItem("B1", "book").getPropertyValue("title"));   // still valid locally

    RepositoryItem[] cheap = RqlStatement.parseRqlStatement("price < 5").executeQuery(mBooks.getView("book"), null);
    assertEquals(1, cheap.length);
    assertEquals("Trees", cheap[0].getPropertyValue("title"));
    assertSame(mBooks, cheap[0].getRepository());

    MutableRepositoryItem b3 = mBooks.createItem("B3", "book");
    b3.setPropertyValue("title", "Graphs");
    b3.setPropertyValue("code", "B3");
    mBooks.addItem(b3);
    // price was never set, so it is sent as null.
    assertEquals(record("id", "B3", "name", "Graphs", "price", null), mBackOffice.get("B3"));   // code is not mapped
    assertEquals("Graphs", local("B3").getPropertyValue("title"));

    MutableRepositoryItem upd = mBooks.getItemForUpdate("B3", "book");
    upd.setPropertyValue("price", 7);
    mBooks.updateItem(upd);
    assertEquals(7, mBackOffice.get("B3").get("price"));
    assertEquals(7, local("B3").getPropertyValue("price"));

    mBooks.removeItem("B3", "book");
    assertNull(mBackOffice.get("B3"));
    assertNull(local("B3"));
  }

  @Test
  public void failedAndTimedOutCommandsFollowTheDefinition() throws Exception {
    try {
      mBooks.getItem("B9", "book");                     // no remote item, no local one to fall back on
      fail("got an item the back office lacks");
    }
    catch (RepositoryException e) {
    }
    mBackOffice.put("B1", record("id", "B1", "name", "Tables", "price", 10));
    MutableRepositoryItem b1 = mBooks.getItemForUpdate("B1", "book");
    // The record is removed after the item is fetched, so the update command finds nothing to
    // change.
    mBackOffice.remove("B1");
    b1.setPropertyValue("price", 12);
    try {
      mBooks.updateItem(b1);                            // the back office refuses: nothing changes locally
      fail("updated an item the back office lacks");
    }
    catch (RepositoryException e) {
    }
    // The price is still 10, not 12, so the refused update left the local copy untouched.
    assertEquals(10, local("B1").getPropertyValue("price"));

    mBackOffice.put("B1", record("id", "B1", "name", "Tables", "price", 10));
    ((BackOfficeCommand) mNucleus.resolveName("/test/bo/Update")).setDelay(400);
    b1 = mBooks.getItemForUpdate("B1", "book");
    b1.setPropertyValue("price", 12);
    mBooks.updateItem(b1);                              // timed out: the item's state becomes UNKNOWN
    assertEquals("UNKNOWN", mBooks.getPersistentCacheManager().getStringState(
      mBooks.getPersistentCacheManager().getState(b1), mBooks));
    b1.setPropertyValue("price", 13);
    try {
      mBooks.updateItem(b1);                            // UNKNOWN is a read-only state
      fail("updated an item in state UNKNOWN");
    }
    catch (RepositoryException e) {
    }
  }

  @Test
  public void importedItemsStayValidLocallyAfterARestart() throws Exception {
    mBackOffice.put("B1", record("id", "B1", "name", "Tables", "price", 10));
    mBooks.getItem("B1", "book");
    mBackOffice.get("B1").put("name", "Tables, revised");
    // int_data is not dropped between the stop and the start, so the import time survives the
    // restart.
    mNucleus.stopService();                             // the import time is read back from int_data
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), new File(tmp.getRoot(), "config"));
    mBooks = (IntegrationRepository) mNucleus.resolveName("/test/Books");
    assertEquals("Tables", mBooks.getItem("B1", "book").getPropertyValue("title"));   // imported just now, within the timeout
  }
}
