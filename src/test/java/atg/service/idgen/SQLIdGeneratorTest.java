package atg.service.idgen;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** SQL and obfuscated id generators on PostgreSQL, and the IdSpaceParser. */
public class SQLIdGeneratorTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * "order" starts at 100 with prefix "o" and batches of 3. "secure" hands out 5 ids from each
   * batch of 1000.
   */
  static final String SPACES =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE id-spaces SYSTEM \"dynamosystemresource:/atg/service/idgen/idspaces.dtd\">\n" +
    "<id-spaces>\n  <id-space name=\"order\" seed=\"100\" batch-size=\"3\" prefix=\"o\"/>\n" +
    "  <id-space name=\"secure\" seed=\"1\" batch-size=\"1000\" ids-per-batch=\"5\"/>\n</id-spaces>\n";

  @Test
  public void generatorsReserveBatchesInTheTable() throws Exception {
    String ddl = new String(java.nio.file.Files.readAllBytes(new File(
      getClass().getResource("/atg/service/idgen/idgen_ddl.sql").toURI()).toPath()));
    // Line comments are stripped before splitting on ";". The first two statements are taken as
    // the two table definitions.
    String[] tables = ddl.replaceAll("--[^\n]*", "").split(";");
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres",
      "-DROP TABLE das_id_generator", "-DROP TABLE das_secure_id_gen", tables[0], tables[1]);
    File config = ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "idspaces.xml", SPACES,
      "test/IdGenerator.properties", "$class=atg.service.idgen.SQLIdGenerator\ndataSource=/test/jdbc/DataSource\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\ninitialIdSpaces=/idspaces.xml\n",
      "test/SecureIdGenerator.properties", "$class=atg.service.idgen.ObfuscatedSQLIdGenerator\n" +
        "dataSource=/test/jdbc/DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n",
      ServiceTestSupport.pgDataSource("test/jdbc/")[0], ServiceTestSupport.pgDataSource("test/jdbc/")[1],
      ServiceTestSupport.pgDataSource("test/jdbc/")[2], ServiceTestSupport.pgDataSource("test/jdbc/")[3]));
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      SQLIdGenerator gen = (SQLIdGenerator) n.resolveName("/test/IdGenerator");
      // The first id is the seed, 100, with the prefix added.
      assertEquals("o100", gen.generateStringId("order"));
      for (long i = 101; i < 108; i++)                  // across three batches of 3
        assertEquals(i, gen.generateLongId("order"));
      try {
        // An id space that was never defined must throw.
        gen.generateLongId("nosuchspace");
        fail();
      }
      catch (IdGeneratorException e) {}

      ObfuscatedSQLIdGenerator secure = (ObfuscatedSQLIdGenerator) n.resolveName("/test/SecureIdGenerator");
      // addIdSpace returns true when the space is added.
      assertTrue(secure.addIdSpace(new IdSpace("secure", 1, 1000, null, null)));
      Set<Long> ids = new HashSet<Long>();
      for (int i = 0; i < 20; i++) {
        long id = Long.parseLong(secure.generateStringId("secure"), 16);
        assertTrue(ids.add(id));
        assertFalse(ids.contains(id - 1) || ids.contains(id + 1));  // never adjacent in a batch
      }
    }
    finally {
      // Stopping Nucleus in finally also ends its data source pool.
      n.stopService();
    }
  }

  @Test
  public void aSpaceAddedInsideATransactionIsSeenOnMariaDB() throws Exception {
    String my = ServiceTestSupport.MARIADB_URL;
    ServiceTestSupport.sql(my, "root", "-DROP TABLE idgen_mytest", "CREATE TABLE idgen_mytest (id_space_name VARCHAR(60) PRIMARY KEY," +
      " seed BIGINT NOT NULL, batch_size INTEGER NOT NULL, prefix VARCHAR(10), suffix VARCHAR(10))");
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "test/FakeXA.properties", "$class=atg.service.jdbc.FakeXADataSource\ndriver=org.mariadb.jdbc.Driver\nURL=" + my + "\nuser=root\n",
      "test/DataSource.properties", "$class=atg.service.jdbc.MonitoredDataSource\ndataSource=FakeXA\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/IdGenerator.properties", "$class=atg.service.idgen.SQLIdGenerator\ndataSource=DataSource\ntableName=idgen_mytest\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n")));
    javax.transaction.TransactionManager tm = (javax.transaction.TransactionManager) n.resolveName("/atg/dynamo/transaction/TransactionManager");
    // The transaction stays open for the whole test and is rolled back in finally.
    tm.begin();
    try {
      SQLIdGenerator gen = (SQLIdGenerator) n.resolveName("/test/IdGenerator");
      try {
        gen.generateLongId("late");
        fail();
      }
      catch (IdGeneratorException e) {}
      // The space is added while the caller's transaction is still open.
      gen.addIdSpace(new IdSpace("late", 7, 10, null, null));
      assertEquals(7, gen.generateLongId("late"));   // the reload does not read the caller's snapshot of the table
    }
    finally {
      tm.rollback();
      n.stopService();
    }
  }

  @Test
  public void parserReadsSpacesAndReportsErrors() throws Exception {
    File xml = ServiceTestSupport.dir(tmp.newFolder("x"), "spaces.xml", SPACES);
    PrintStream out = System.out;
    System.setOut(new PrintStream(new ByteArrayOutputStream(), true));   // the fallback-parser note
    try {
      IdSpaceParser p = new IdSpaceParser();
      IdSpace[] spaces = p.getSpaces(new java.io.FileInputStream(new File(xml, "spaces.xml")), null);
      assertEquals(2, spaces.length);
      // The second space keeps its ids-per-batch of 5.
      assertEquals(5, spaces[1].getIdsPerBatch());
      assertTrue(p.getParseErrors().isEmpty());
      p.getSpaces(new java.io.ByteArrayInputStream("<id-spaces><bad/></id-spaces>".getBytes()), null);
      assertFalse(p.getParseErrors().isEmpty());        // not valid against the DTD
    }
    finally {
      System.setOut(out);
    }
  }
}
