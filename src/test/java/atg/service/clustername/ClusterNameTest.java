package atg.service.clustername;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ClusterName saves a generated cluster name in a MariaDB table and reads it back on the next start. */
public class ClusterNameTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void generatedNameIsSavedAndReused() throws Exception {
    String ddl = new String(java.nio.file.Files.readAllBytes(new File(
      getClass().getResource("/atg/service/clustername/clustername_ddl.sql").toURI()).toPath()));
    // The table is dropped first so no name from an earlier run is read back. Line comments and
    // semicolons are stripped, which expects the DDL to hold a single statement.
    ServiceTestSupport.sql(ServiceTestSupport.MARIADB_URL, "root",
      "-DROP TABLE das_cluster_name", ddl.replaceAll("--[^\n]*", "").replace(";", ""));
    File config = ServiceTestSupport.dir(tmp.newFolder("config"), ServiceTestSupport.base(
      "test/jdbc/FakeXA.properties", "$class=atg.service.jdbc.FakeXADataSource\n" +
        "driver=org.mariadb.jdbc.Driver\nURL=" + ServiceTestSupport.MARIADB_URL + "\nuser=root\n",
      "test/jdbc/DataSource.properties", "$class=atg.service.jdbc.MonitoredDataSource\ndataSource=FakeXA\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/ClusterName.properties", "$class=atg.service.clustername.ClusterName\ndataSource=jdbc/DataSource\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\nscheduler=/atg/dynamo/service/Scheduler\n" +
        "useClusterTable=true\n"));
    String name;
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      ClusterName cn = (ClusterName) n.resolveName("/test/ClusterName");
      name = cn.getClusterName();
      assertTrue(name, name.startsWith("generatedCluster-"));
      // A generated name does not count as configured.
      assertFalse(cn.getClusterNameConfigured());
    }
    finally {
      n.stopService();
    }
    // A second Nucleus on the same configuration must read the saved name from the table, not
    // generate a new one.
    n = ServiceTestSupport.start(tmp.getRoot(), config);
    try {
      assertEquals(name, ((ClusterName) n.resolveName("/test/ClusterName")).getClusterName());
    }
    finally {
      n.stopService();
      // Dropped afterwards so the next run starts with no saved name.
      ServiceTestSupport.sql(ServiceTestSupport.MARIADB_URL, "root", "-DROP TABLE das_cluster_name");
    }
  }
}
