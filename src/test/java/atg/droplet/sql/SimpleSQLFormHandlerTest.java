package atg.droplet.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.droplet.DropletEventServlet;
import atg.droplet.DropletException;
import atg.droplet.FormTag;
import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A SimpleSQLFormHandler of Nucleus on a PostgreSQL table, submitted
 * through the DropletEventServlet: insert, lookup, update, delete; bad
 * values and missing required columns become form exceptions.
 */
public class SimpleSQLFormHandlerTest
{
  static Nucleus sNucleus;
  static File sTmp;
  static DropletEventServlet sEvents;
  static SimpleSQLFormHandler sHandler;

  @BeforeClass
  public static void start() throws Exception {
    // The not null name and the primary key on id are what yield missingRequiredValue and the
    // duplicate-key dbError below.
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-drop table droplet_sql_people",
      "create table droplet_sql_people (id integer primary key, name varchar(40) not null, age integer)");
    File tmp = sTmp = Files.createTempDirectory("sqlform").toFile();
    // The four strings are two path/content pairs for the DataSource component under atg/test/.
    String[] ds = ServiceTestSupport.pgDataSource("atg/test/");
    File config = ServiceTestSupport.dir(new File(tmp, "config"), ServiceTestSupport.base(
      ds[0], ds[1], ds[2], ds[3],
      "atg/test/People.properties", "$class=atg.droplet.sql.SimpleSQLFormHandler\ndataSource=DataSource\n" +
        "tableName=droplet_sql_people\nkeyColumns=id\ncolumns=id,name,age\n",
      "atg/test/Extra.properties", "$class=atg.droplet.sql.SQLTableConfig\ntableName=droplet_sql_extra\n" +
        "createSQL=create table droplet_sql_extra (id varchar(10))\ncreateSQLByDatabase=postgresql=create table droplet_sql_extra (id integer)\n",
      "atg/test/Broken.properties", "$class=atg.droplet.sql.SQLTableConfig\ntableName=droplet_sql_broken\ncreateSQL=create tabel x\n",
      "atg/test/Tables.properties", "$class=atg.droplet.sql.SQLTableManager\ndataSource=DataSource\ntables=Extra\n",
      "atg/dynamo/servlet/pagecompile/DropletEventServlet.properties", "$class=atg.droplet.DropletEventServlet\n"));
    File home = new File(tmp, "home");
    home.mkdirs();
    sNucleus = ServiceTestSupport.start(home, config);
    sEvents = (DropletEventServlet)sNucleus.resolveName("/atg/dynamo/servlet/pagecompile/DropletEventServlet");
    sHandler = (SimpleSQLFormHandler)sNucleus.resolveName("/atg/test/People");
    FormTag form = sEvents.addForm("people");
    form.setRequiresSessionConfirmation(false);
    // Fields are value.<column>, entries of the handler's value map.
    for (String f : new String[] { "id", "name", "age" })
      form.addTag(null, "/atg/test/People.value." + f, "text", null, 0, null, null, null);
    for (String op : new String[] { "insert", "lookup", "update", "delete" })
      form.addTag(null, "/atg/test/People." + op, "submit", null, -10, null, null, null);
  }

  @AfterClass
  public static void stop() throws Exception {
    if (sNucleus != null)
      sNucleus.stopService();
    atg.core.io.FileUtils.deleteDir(sTmp.getPath());
    // droplet_sql_extra is dropped as well, in case the table test stopped between create and
    // drop.
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-drop table droplet_sql_people",
                           "-drop table droplet_sql_extra");
  }

  @Test
  public void tableManagerCreatesAndDropsItsTables() throws Exception {
    SQLTableManager m = (SQLTableManager)sNucleus.resolveName("/atg/test/Tables");
    DynamoHttpServletRequest req = new DynamoHttpServletRequest();
    req.setResponse(new DynamoHttpServletResponse());
    assertTrue(m.getCreateSQL(), m.getCreateSQL().contains("id integer"));
    m.handleCreateTables(req, req.getResponse());
    assertTrue(m.getAllTablesExist());
    m.handleDropTables(req, req.getResponse());
    assertTrue(m.getNoTablesExist());
    // a statement the database refuses is a form error
    m.setTables(new SQLTableConfig[] { (SQLTableConfig)sNucleus.resolveName("/atg/test/Broken") });
    m.handleCreateTables(req, req.getResponse());
    assertEquals("dbError", ((DropletException)m.getFormExceptions().get(0)).getErrorCode());
  }

  /** Submits the form with the fields given as name=value pairs and the button pressed */
  static void submit(String pButton, String... pFields) throws Exception {
    // Each pFields entry must contain '=', or the append throws IndexOutOfBoundsException.
    // submit("lookup", "id=1") gives
    // "_DARGS=people&/atg/test/People.lookup=go&_D:/atg/test/People.value.id=+&/atg/test/People.value.id=1".
    StringBuilder q = new StringBuilder("_DARGS=people&/atg/test/People." + pButton + "=go");
    for (String f : pFields)
      q.append("&_D:/atg/test/People.value.").append(f, 0, f.indexOf('=')).append("=+&/atg/test/People.value.").append(f);
    DynamoHttpServletRequest req = new DynamoHttpServletRequest();
    req.setNucleus(sNucleus);
    req.setQueryString(q.toString());
    DynamoHttpServletResponse res = new DynamoHttpServletResponse();
    req.setResponse(res);
    sEvents.sendEvents(req, res);
  }

  /**
   * Returns null when the last submission raised nothing, otherwise the code of the first
   * exception.
   */
  static String error() {
    return sHandler.getFormExceptions().isEmpty() ? null
      : ((DropletException)sHandler.getFormExceptions().get(0)).getErrorCode();
  }

  @Test
  public void rowIsInsertedLookedUpUpdatedAndDeleted() throws Exception {
    // The two tests use different ids (1 versus 2 to 4), so they cannot collide in either order.
    submit("insert", "id=1", "name=Ann", "age=41");
    assertEquals(null, error());
    submit("lookup", "id=1");
    assertEquals("Ann", sHandler.getValue().get("name"));
    // age comes back as an Integer, read from the integer column.
    assertEquals(41, sHandler.getValue().get("age"));
    assertTrue(sHandler.getValid());
    submit("update", "id=1", "name=Anna", "age=42");
    submit("lookup", "id=1");
    assertEquals("Anna", sHandler.getValue().get("name"));
    submit("delete", "id=1");
    submit("lookup", "id=1");
    assertEquals("noSuchRow", error());
  }

  @Test
  public void badValuesAndMissingColumnsAreFormErrors() throws Exception {
    submit("insert", "id=2", "name=Bo", "age=old");
    assertEquals("invalidValue", error());
    // name is left out, and the table declares it not null.
    submit("insert", "id=3", "age=5");
    assertEquals("missingRequiredValue", error());
    submit("lookup", "id=3");
    assertEquals("noSuchRow", error());
    submit("insert", "id=4", "name=Cy");
    // The same key twice: the second insert is refused by the database.
    submit("insert", "id=4", "name=Cy");
    assertEquals("dbError", error());
  }
}
