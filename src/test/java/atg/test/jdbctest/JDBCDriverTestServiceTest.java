package atg.test.jdbctest;

import static org.junit.Assert.*;

import atg.nucleus.ServiceEvent;
import atg.service.resourcepool.JDBCConnectionPool;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Assume;
import org.junit.Test;

/** MISC-5: the JDBC load test runs insert, update, select and delete threads on PostgreSQL. */
public class JDBCDriverTestServiceTest {
  static final String URL = "jdbc:postgresql://127.0.0.1:5432/test";

  @Test
  public void transactionLimitTestStopsEachGroup() throws Exception {
    Connection admin;
    try {
      admin = DriverManager.getConnection(URL, "postgres", "");
    } catch (Exception e) {
      Assume.assumeNoException(e);
      return;
    }
    JDBCStatementGeneratorImpl gen = new JDBCStatementGeneratorImpl();
    gen.setTableName("jdbctest_" + ProcessHandle.current().pid());
    try (Statement st = admin.createStatement()) {
      st.execute(gen.getTableCreateStatement());
    }
    try {
      // the statement queues are handed out once, so they must outlast the limits
      gen.setInsertQueueSize(200);
      gen.setUpdateQueueSize(200);
      gen.setSelectQueueSize(200);
      gen.setDeleteQueueSize(200);
      gen.generateValues();
      gen.fillQueues();

      JDBCConnectionPool pool = new JDBCConnectionPool();
      pool.setDriver("org.postgresql.Driver");
      pool.setURL(URL);
      pool.setUser("postgres");
      pool.setMin(0);
      pool.setMax(8);
      pool.startService(new ServiceEvent(this, pool, null, null));

      JDBCTransTracker tracker = new JDBCTransTracker();
      tracker.setTestType(JDBCTransTracker.TRANS_LIMIT_TEST);
      tracker.setInsertTransLimit(10);
      tracker.setUpdateTransLimit(5);
      tracker.setSelectTransLimit(5);
      tracker.setDeleteTransLimit(5);

      JDBCDriverTestService service = new JDBCDriverTestService();
      service.setConnectionPool(pool);
      service.setStatementGenerator(gen);
      service.setTransTracker(tracker);
      service.setNumDeleteThreads(1);
      service.setReuseConnections(false); // each transaction opens its own connection
      service.startService(new ServiceEvent(this, service, null, null));
      service.startTest();
      for (int i = 0; i < 300 && service.isTestRunning(); i++)
        Thread.sleep(100);
      assertFalse(service.isTestRunning());
      assertTrue(tracker.getInsertTransCounter() > 10);
      assertTrue(tracker.getSelectTransCounter() > 5);
      assertTrue(tracker.getStoptime() >= tracker.getStartTime());

      Thread.sleep(200); // let the last transactions end
      try (Statement st = admin.createStatement();
           ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM " + gen.getTableName())) {
        rs.next();
        assertTrue(rs.getInt(1) > 0);
      }
    } finally {
      try (Statement st = admin.createStatement()) {
        st.execute("DROP TABLE " + gen.getTableName());
      }
      admin.close();
    }
  }
}
