/*
 * Checks that component configuration kept in the database tables reaches Nucleus components. Each
 * test builds the tables from the shipped DDL on a live database, seeds a configuration for
 * /test/Named, and starts Nucleus over config/ plus a temporary layer that adds the configuration
 * file system to the config path. Nucleus must be stopped before the tables are dropped in
 * finally, and start recreates them for every test. One test targets MariaDB through its own data
 * source; the other two use PostgreSQL.
 */
package atg.service.configuration.db;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.service.ServerName;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** SVC2-2: a component property kept in the shipped component configuration tables reaches the component. */
public class ComponentConfigurationManagerTest {
  /**
   * Holds both the Nucleus home and the extra configuration layer, and is removed after each test.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void propertyConfiguredInTheDatabaseReachesTheComponent() throws Exception {
    Nucleus n = start(ServiceTestSupport.PG_URL, "postgres");
    try {
      // The layer file says fromTheFiles, while the rows say fromTheDatabase (by name) and
      // byBeanPropertyName (by property_name). Only the row keyed by the name column is expected
      // to win.
      assertEquals("fromTheDatabase", ((ServerName) n.resolveName("/test/Named")).getServerName());
    }
    finally {
      n.stopService();
      ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "DROP TABLE das_comp_config", "DROP TABLE das_prop_config");
    }
  }

  /** A configuration created with no values map, as create allows, takes its values from the template. */
  @Test
  public void configurationIsCreatedWithoutValues() throws Exception {
    Nucleus n = start(ServiceTestSupport.PG_URL, "postgres");
    try {
      ComponentConfigurationManager m =
        (ComponentConfigurationManager) n.resolveName("/atg/dynamo/service/configuration/ComponentConfigurationManager");
      // The identifier combines the path, the template name and the server type, all matching what
      // the manager should create.
      ComponentConfigurationIdentifier id = new ComponentConfigurationIdentifier("/test/Other", "component", "all");
      // Passes null for all three trailing arguments, including the values map.
      m.create(id, null, null, null);
      assertEquals("/test/Other", m.getComponentConfiguration(id).getPath());
    }
    finally {
      n.stopService();
      ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "DROP TABLE das_comp_config", "DROP TABLE das_prop_config");
    }
  }

  /** On MariaDB, a change made through the manager in the second of its last check is built at the next check. */
  @Test
  public void changeInTheSecondOfTheLastCheckIsBuiltOnMariaDB() throws Exception {
    // Replaces the repository's data source with a MonitoredDataSource over a FakeXA data source
    // that uses the MariaDB driver and the root user.
    Nucleus n = start(ServiceTestSupport.MARIADB_URL, "root",
      "atg/dynamo/service/configuration/ComponentConfigurationRepository.properties", "dataSource=/test/DataSource\n",
      "test/FakeXA.properties", "$class=atg.service.jdbc.FakeXADataSource\ndriver=org.mariadb.jdbc.Driver\nURL=" +
        ServiceTestSupport.MARIADB_URL + "\nuser=root\n",
      "test/DataSource.properties", "$class=atg.service.jdbc.MonitoredDataSource\ndataSource=FakeXA\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n");
    try {
      ComponentConfigurationManager m =
        (ComponentConfigurationManager) n.resolveName("/atg/dynamo/service/configuration/ComponentConfigurationManager");
      ComponentConfigurationIdentifier id = new ComponentConfigurationIdentifier("/test/Named", "component", "all");
      // Sleeps up to the next whole second. For example, at 12.345 s it sleeps 655 ms to 13.000 s,
      // so both updates and both checks very likely fall within the same second.
      Thread.sleep(1000 - System.currentTimeMillis() % 1000);
      m.update(id, null, Collections.singletonMap("serverName", "first"));
      m.performScheduledTask();
      // This second update shares its second with the previous check, yet the following check must
      // still apply it.
      m.update(id, null, Collections.singletonMap("serverName", "second"));
      m.performScheduledTask();
      assertEquals("second", ((ServerName) n.resolveName("/test/Named")).getServerName());
    }
    finally {
      n.stopService();
      ServiceTestSupport.sql(ServiceTestSupport.MARIADB_URL, "root", "DROP TABLE das_comp_config", "DROP TABLE das_prop_config");
    }
  }

  /** Creates the tables of the DDL on the database with /test/Named configured in them, and starts Nucleus over config/ and a layer. */
  private Nucleus start(String pUrl, String pUser, String... pLayer) throws Exception {
    // The DDL is read relative to the working directory, which must be the project root.
    String ddl = new String(Files.readAllBytes(
      new File("config/atg/dynamo/service/configuration/componentConfiguration_ddl.sql").toPath()), "UTF-8");
    // Removes tables left by an earlier run before creating them again.
    ServiceTestSupport.sql(pUrl, pUser, "-DROP TABLE das_comp_config", "-DROP TABLE das_prop_config");
    // First strips every line that starts with two dashes, then splits on semicolons and runs each
    // non-blank piece. For example, "-- x\nCREATE TABLE a(i int);\n" yields one CREATE statement
    // and a trailing newline, which is skipped.
    for (String st : ddl.replaceAll("(?m)^--.*$", "").split(";"))
      if (st.trim().length() > 0) ServiceTestSupport.sql(pUrl, pUser, st);
    ServiceTestSupport.sql(pUrl, pUser,
      "INSERT INTO das_comp_config (id, path, template_name, server_type, last_modified)" +
        " VALUES ('c1', '/test/Named', 'component', 'all', now())",
      "INSERT INTO das_prop_config (id, comp_config_id, name, operator, property_value, last_modified)" +
        " VALUES ('p1', 'c1', 'serverName', '=', 'fromTheDatabase', now())",
      // named by its bean property alone, with no template name; the template named one comes after it
      "INSERT INTO das_prop_config (id, comp_config_id, property_name, operator, property_value, last_modified)" +
        " VALUES ('p2', 'c1', 'serverName', '=', 'byBeanPropertyName', now())");
    // Files passed as pLayer go into the layer first, so the fixed files written next replace any
    // file of the same name.
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"), pLayer);
    // Puts the database-backed file system on the config path, starts the manager at boot, and
    // gives /test/Named its file value.
    ServiceTestSupport.dir(layer,
      "Nucleus.properties", "configPath+=vfs=/atg/dynamo/service/configuration/ComponentConfigurationFileSystem\n",
      "Initial.properties", "initialServices+=/atg/dynamo/service/configuration/ComponentConfigurationManager\n",
      "test/Named.properties", "$class=atg.service.ServerName\nserverName=fromTheFiles\n");
    // The config path lists the absolute config directory, then the layer, separated by the
    // platform path separator.
    return ServiceTestSupport.start(tmp.getRoot(), new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
  }
}
