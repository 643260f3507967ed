package atg.service.jdbc;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The shipped default data source reports its database through the DataSourceInfoCache. */
public class DataSourceInfoCacheTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void shippedDataSourceReportsUserAndUrlOfPostgres() throws Exception {
    // This uses the shipped config directory unchanged.
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), new File("config"));
    try {
      MonitoredDataSource ds = (MonitoredDataSource) n.resolveName("/atg/dynamo/service/jdbc/DataSource");
      DataSourceInfoCache cache = ds.getDataSourceInfoCache();
      // The data source must share the registered cache component, not hold its own copy.
      assertSame(n.resolveName("/atg/dynamo/service/jdbc/DataSourceInfoCache"), cache);
      assertEquals("postgres@" + ServiceTestSupport.PG_URL, ds.getDataSourceConnectionInfo());
      assertEquals(0, ds.getNumCheckedOutResources());              // the connection read went back
      assertSame(cache.getUrlAndUserForDataSource(ds), cache.getUrlAndUserForDataSource(ds));  // kept
      // With info disabled, the connection info comes back null.
      ds.setDisableDataSourceInfo(true);
      assertNull(ds.getDataSourceConnectionInfo());
    }
    finally {
      n.stopService();
    }
  }
}
