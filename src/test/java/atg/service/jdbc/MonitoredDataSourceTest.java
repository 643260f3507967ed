package atg.service.jdbc;

import static org.junit.Assert.*;

import atg.dtm.TransactionDemarcation;
import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.transaction.TransactionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The pooled, monitored data source over a FakeXADataSource on PostgreSQL. */
public class MonitoredDataSourceTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static int count(Connection pConnection) throws SQLException {
    try (ResultSet rs = pConnection.createStatement().executeQuery("SELECT COUNT(*) FROM svc_pool_test")) {
      rs.next();
      return rs.getInt(1);
    }
  }

  @Test
  public void transactionsCommitAndRollBackThroughThePool() throws Exception {
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres",
      "-DROP TABLE svc_pool_test", "CREATE TABLE svc_pool_test (id INTEGER)");
    String[] pool = ServiceTestSupport.pgDataSource("atg/dynamo/service/jdbc/");
    java.io.File config = ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(pool[0], pool[1], pool[2], pool[3],
      "atg/dynamo/service/jdbc/Watcher.properties", "$class=atg.service.jdbc.WatcherDataSource\ndataSource=DataSource\n"));
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      MonitoredDataSource ds = (MonitoredDataSource) n.resolveName("/atg/dynamo/service/jdbc/DataSource");
      TransactionManager tm = (TransactionManager) n.resolveName("/atg/dynamo/transaction/TransactionManager");
      TransactionDemarcation td = new TransactionDemarcation();
      td.begin(tm);
      try (Connection c = ds.getConnection()) {
        c.createStatement().executeUpdate("INSERT INTO svc_pool_test VALUES (1)");
        try (Connection c2 = ds.getConnection()) {
          assertEquals(1, count(c2));                   // the same connection in the transaction
        }
        try {
          // A connection enlisted in a transaction must refuse its own commit.
          c.commit();
          fail();
        }
        catch (SQLException e) {}                       // the transaction manager commits
      }
      // end(true) rolls the transaction back, which the next count confirms.
      td.end(true);
      td.begin(tm);
      try (Connection c = ds.getConnection()) {
        assertEquals(0, count(c));                      // rolled back
        c.createStatement().executeUpdate("INSERT INTO svc_pool_test VALUES (2)");
      }
      // end() commits, so the second insert stays.
      td.end();
      try (Connection c = ds.getConnection()) {         // no transaction: auto-commit
        assertEquals(1, count(c));
      }
      assertEquals(0, ds.getNumCheckedOutResources());
      // The pool should need no more than two physical connections for all of this.
      assertTrue(ds.getNumTotalResources() <= 2);
      // Two inserts, one commit (the second transaction) and one rollback (the first).
      assertEquals(2, ds.getExecuteUpdateCount());
      assertEquals(1, ds.getCommitCount());
      assertEquals(1, ds.getRollbackCount());
      WatcherDataSource w = (WatcherDataSource) n.resolveName("/atg/dynamo/service/jdbc/Watcher");
      try (Connection c = w.getConnection()) {           // a watched connection of the pool
        assertEquals(1, count(c));
        // The open count rises while the connection is held and drops back to 0 after close.
        assertEquals(1, w.getCurrentNumConnectionsOpen());
      }
      assertEquals(0, w.getCurrentNumConnectionsOpen());
    }
    finally {
      n.stopService();
      ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP TABLE svc_pool_test");
    }
  }

  @Test
  public void xaOnlyDataSourceKeepsOneConnectionPerTransaction() throws Exception {
    ServiceTestSupport.sql(ServiceTestSupport.MARIADB_URL, "root",
      "-DROP TABLE svc_pool_test", "CREATE TABLE svc_pool_test (id INTEGER)");
    // Built without Nucleus, so every dependency is set by hand and the service is started
    // directly.
    FakeXADataSource fake = new FakeXADataSource();
    fake.setDriver("org.mariadb.jdbc.Driver");
    fake.setURL(ServiceTestSupport.MARIADB_URL);
    fake.setUser("root");
    XAOnlyDataSource ds = new XAOnlyDataSource();
    ds.setDataSource(fake);
    TransactionManager tm = new atg.dtm.TransactionManagerImpl();
    ds.setTransactionManager(tm);
    ds.setAssociativeFakeXA(true);
    ds.doStartService();
    try {
      tm.begin();
      try (Connection c = ds.getConnection()) {
        c.createStatement().executeUpdate("INSERT INTO svc_pool_test VALUES (1)");
      }
      try (Connection c = ds.getConnection()) {
        assertEquals(1, count(c));                      // sees the uncommitted row: same connection
      }
      tm.commit();
      // After commit, a separate plain connection sees the row.
      try (Connection c = DriverManager.getConnection(ServiceTestSupport.MARIADB_URL, "root", "")) {
        assertEquals(1, count(c));
      }
    }
    finally {
      // The table is dropped in finally, so the next run can create it again.
      ServiceTestSupport.sql(ServiceTestSupport.MARIADB_URL, "root", "-DROP TABLE svc_pool_test");
    }
  }

  @Test
  public void unmonitoredWatcherConnectionIsClosedAfterClose() throws Exception {
    org.postgresql.ds.PGSimpleDataSource pg = new org.postgresql.ds.PGSimpleDataSource();
    pg.setURL(ServiceTestSupport.PG_URL);
    pg.setUser("postgres");
    WatcherDataSource w = new WatcherDataSource();
    w.setDataSource(pg);
    // When unmonitored, closing the wrapper must close the connection itself.
    w.setMonitored(false);
    w.doStartService();
    Connection c = w.getConnection();
    assertFalse(c.isClosed());
    c.close();
    assertTrue(c.isClosed());
    assertEquals(0, w.getCurrentNumConnectionsOpen());
  }

  @Test
  public void loginDecoderMainEncodes() {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      SimpleLoginDecoder.main(new String[] { "postgres" });
    }
    finally {
      System.setOut(out);
    }
    // "cG9zdGdyZXM=" is the Base64 of "postgres", and decode reverses it.
    assertEquals("\"postgres\" encoded in Base64 is cG9zdGdyZXM=", buf.toString().trim());
    assertEquals("postgres", new SimpleLoginDecoder().decode("cG9zdGdyZXM="));
  }
}
