package atg.service.dynamo;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.util.Properties;

import javax.sql.DataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** DBConnectionPoolConfig writes a new connection pool into the local configuration, where Nucleus finds it. */
public class DBConnectionPoolConfigTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void writesPoolsThatNucleusRuns() throws Exception {
    File base = ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "test/PoolConfig.properties", "$class=atg.service.dynamo.DBConnectionPoolConfig\n",
      "atg/dynamo/service/jdbc/TestPool.properties", "transactionManager=/atg/dynamo/transaction/TransactionManager\n"));
    File config = tmp.newFolder("localconfig");                // the layer changes are written to
    // localconfig comes last, so the files written there override the base layer when Nucleus
    // resolves the pool.
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), new File(base.getPath() + File.pathSeparator + config.getPath()));
    // The home properties are set before applying changes and cleared in finally so they do not
    // leak.
    System.setProperty("atg.dynamo.home", tmp.getRoot().getPath());
    System.setProperty("atg.dynamo.server.home", tmp.getRoot().getPath());
    try {
      DBConnectionPoolConfig c = (DBConnectionPoolConfig) n.resolveName("/test/PoolConfig");
      c.setServerName("default");
      c.setPoolName("TestPool");                               // no such pool yet: nothing loaded
      c.setDriver("org.postgresql.Driver");
      c.setURL(ServiceTestSupport.PG_URL);
      c.setUser("postgres");
      c.setMin(1);
      c.setMax(2);
      // The handler runs here without a request or response.
      c.handleApplyChanges(null, null);
      assertNull(c.getErrorMessage());
      File pool = new File(config, "atg/dynamo/service/jdbc/TestPool.properties");
      Properties p = new Properties();
      try (FileInputStream in = new FileInputStream(pool)) { p.load(in); }
      assertEquals("atg.service.jdbc.MonitoredDataSource", p.getProperty("$class"));
      assertEquals("2", p.getProperty("max"));
      // A FakeXA companion file is written alongside the pool.
      assertTrue(new File(config, "atg/dynamo/service/jdbc/TestPoolFakeXA.properties").isFile());
      // Resolved only after writing, so Nucleus builds the pool from the new localconfig files.
      DataSource ds = (DataSource) n.resolveName("/atg/dynamo/service/jdbc/TestPool");
      try (Connection con = ds.getConnection()) {
        assertTrue(con.createStatement().executeQuery("SELECT 1").next());
      }
      c.setMax(7);
      // Setting the pool name reloads from the files, so the unapplied 7 is replaced by the stored
      // 2.
      c.setPoolName("TestPool");                               // read back from the files
      assertEquals(2, c.getMax());
      assertEquals(ServiceTestSupport.PG_URL, c.getURL());
    }
    finally {
      System.clearProperty("atg.dynamo.home");
      System.clearProperty("atg.dynamo.server.home");
      n.stopService();
    }
  }
}
