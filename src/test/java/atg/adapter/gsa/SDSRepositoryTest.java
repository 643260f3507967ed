package atg.adapter.gsa;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.repository.RepositoryItem;
import atg.service.ServiceTestSupport;
import atg.service.jdbc.SwitchingDataSource;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The shipped SDSRepository keeps the state of a SwitchingDataSource in its "sds" item. */
public class SDSRepositoryTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void switchingDataSourceStoresItsStateInTheShippedRepository() throws Exception {
    // The path is relative, so the test must run from the project root, where the shipped config
    // lives.
    String ddl = new String(Files.readAllBytes(new File("config/atg/dynamo/service/jdbc/sds_ddl.sql").toPath()), "UTF-8");
    // Multiline mode strips every whole line that starts with "--" before the DDL is sent as one
    // string.
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP TABLE das_sds", ddl.replaceAll("(?m)^--.*$", ""));
    // A and B both name the same DataSource, so one database serves either choice. serverName s1
    // is the value dynamoServer must read back.
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"),
      "atg/dynamo/service/ServerName.properties", "$class=atg.service.ServerName\nserverName=s1\n",
      "test/SDS.properties", "$class=atg.service.jdbc.SwitchingDataSource\n" +
        "dataSources=A=/atg/dynamo/service/jdbc/DataSource,B=/atg/dynamo/service/jdbc/DataSource\n" +
        "initialDataSourceName=A\nrepository=/atg/dynamo/service/jdbc/SDSRepository\n");
    // The shipped config comes first in the path, and the test layer follows it.
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
    try {
      SwitchingDataSource sds = (SwitchingDataSource) n.resolveName("/test/SDS");
      GSARepository repository = (GSARepository) n.resolveName("/atg/dynamo/service/jdbc/SDSRepository");
      // Forces the "SDS" item to be read from das_sds, not from the cache.
      repository.invalidateCaches();
      RepositoryItem item = repository.getItem("SDS", "sds");
      assertEquals("A", item.getPropertyValue("currentDataSourceName"));
      assertEquals("s1", item.getPropertyValue("dynamoServer"));
      assertTrue(item.getPropertyValue("lastModified") instanceof java.sql.Timestamp);
      assertNotNull(sds.getConnection());
    }
    finally {
      n.stopService();
      ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "DROP TABLE das_sds");
    }
  }
}
