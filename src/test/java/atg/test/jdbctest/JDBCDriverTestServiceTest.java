package atg.test.jdbctest;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Assume;
import org.junit.Test;

/**
 * The JDBC load test, from Nucleus over a config tree, creates its
 * table and runs insert, update, select and delete threads on PostgreSQL
 * past the size of the statement queues.
 */
public class JDBCDriverTestServiceTest {
  @Test
  public void transactionLimitTestStopsEachGroup() throws Exception {
    Connection admin;
    try {
      // If PostgreSQL can't be reached, the test is skipped instead of failing.
      admin = DriverManager.getConnection(ServiceTestSupport.PG_URL, "postgres", "");
    } catch (Exception e) {
      Assume.assumeNoException(e);
      // assumeNoException always throws; the return is only there so admin is definitely assigned
      // after the catch.
      return;
    }
    // The process id keeps runs on the same database from sharing, or dropping, each other's
    // table.
    String table = "jdbctest_" + ProcessHandle.current().pid();
    File config = ServiceTestSupport.dir(Files.createTempDirectory("config").toFile(), ServiceTestSupport.base(
      "test/Pool.properties", "$class=atg.service.resourcepool.JDBCConnectionPool\ndriver=org.postgresql.Driver\n" +
        "URL=" + ServiceTestSupport.PG_URL + "\nuser=postgres\nmin=0\nmax=8\n",
      "test/Generator.properties", "$class=atg.test.jdbctest.JDBCStatementGeneratorImpl\ntableName=" + table + "\n",
      "test/Tracker.properties", "$class=atg.test.jdbctest.JDBCTransTracker\ntestType=103\n" +
        "insertTransLimit=30\nupdateTransLimit=20\nselectTransLimit=20\ndeleteTransLimit=20\n",
      "test/JDBCTest.properties", "$class=atg.test.jdbctest.JDBCDriverTestService\nconnectionPool=Pool\n" +
        "statementGenerator=Generator\ntransTracker=Tracker\nnumDeleteThreads=1\n"));
    Nucleus nucleus = ServiceTestSupport.start(Files.createTempDirectory("home").toFile(), config);
    try {
      JDBCDriverTestService service = (JDBCDriverTestService)nucleus.resolveName("/test/JDBCTest");
      JDBCTransTracker tracker = service.getTransTracker();
      service.startTest();
      // Polls for up to 300 × 100 ms = 30 s for every thread group to reach its limit.
      for (int i = 0; i < 300 && service.isTestRunning(); i++)
        Thread.sleep(100);
      assertFalse(service.isTestRunning());
      // each group went on past the 10 statements of its queue
      assertTrue(tracker.getInsertTransCounter() > 30);
      assertTrue(tracker.getSelectTransCounter() > 20);
      assertTrue(tracker.getDeleteTransCounter() > 20);
      assertTrue(tracker.getStoptime() >= tracker.getStartTime());

      Thread.sleep(200); // let the last transactions end
      try (Statement st = admin.createStatement();
           ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM " + table)) {
        rs.next();
        assertTrue(rs.getInt(1) > 0);
      }
    } finally {
      // Nucleus stops before the table is dropped, so no test thread is still using it.
      nucleus.stopService();
      try (Statement st = admin.createStatement()) {
        st.execute("DROP TABLE IF EXISTS " + table);
      }
      admin.close();
    }
  }
}
