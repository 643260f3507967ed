package atg.service.configuration.db;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServerName;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** SVC2-2: a component property kept in the shipped component configuration tables reaches the component. */
public class ComponentConfigurationManagerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void propertyConfiguredInTheDatabaseReachesTheComponent() throws Exception {
    String ddl = new String(Files.readAllBytes(
      new File("config/atg/dynamo/service/configuration/componentConfiguration_ddl.sql").toPath()), "UTF-8");
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP TABLE das_comp_config", "-DROP TABLE das_prop_config",
      ddl.replaceAll("(?m)^--.*$", ""),
      "INSERT INTO das_comp_config (id, path, template_name, server_type, last_modified)" +
        " VALUES ('c1', '/test/Named', 'component', 'all', now())",
      "INSERT INTO das_prop_config (id, comp_config_id, name, operator, property_value, last_modified)" +
        " VALUES ('p1', 'c1', 'serverName', '=', 'fromTheDatabase', now())");
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"),
      "Nucleus.properties", "configPath+=vfs=/atg/dynamo/service/configuration/ComponentConfigurationFileSystem\n",
      "Initial.properties", "initialServices+=/atg/dynamo/service/configuration/ComponentConfigurationManager\n",
      "test/Named.properties", "$class=atg.service.ServerName\nserverName=fromTheFiles\n");
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
    try {
      assertEquals("fromTheDatabase", ((ServerName) n.resolveName("/test/Named")).getServerName());
    }
    finally {
      n.stopService();
      ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "DROP TABLE das_comp_config", "DROP TABLE das_prop_config");
    }
  }
}
