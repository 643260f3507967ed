package atg.droplet.sql;

import static org.junit.Assert.*;

import atg.droplet.DropletEventServlet;
import atg.droplet.DropletException;
import atg.nucleus.Nucleus;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.service.ServiceTestSupport;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The DB copy form copies tables between two PostgreSQL databases through the bcp/isql stand-ins. */
public class DBCopyFormHandlerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * This database is created from the PG_URL connection in the test and dropped again in stop.
   */
  static final String DST = "jdbc:postgresql://127.0.0.1:5432/hgsacopy";
  Nucleus mNucleus;

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    // This runs after every test, even a failed one, so the next run starts without the copy
    // database.
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP TABLE gsacopy_t", "-DROP DATABASE hgsacopy");
  }

  @Test
  public void theFormCopiesTheTablesFromOneDatabaseToTheOther() throws Exception {
    // Dropping first clears what an aborted earlier run left behind, which would make CREATE fail.
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", "-DROP TABLE gsacopy_t", "-DROP DATABASE hgsacopy",
      "CREATE DATABASE hgsacopy", "CREATE TABLE gsacopy_t (id INTEGER PRIMARY KEY, name VARCHAR(20))",
      "INSERT INTO gsacopy_t VALUES (1, 'one')", "INSERT INTO gsacopy_t VALUES (2, 'two')");
    // Row 9 exists only in the destination; after the copy it must be gone.
    ServiceTestSupport.sql(DST, "postgres", "CREATE TABLE gsacopy_t (id INTEGER PRIMARY KEY, name VARCHAR(20))",
      "INSERT INTO gsacopy_t VALUES (9, 'old')");
    // The copier is given absolute paths to the bcp and isql commands under stubs/bin in the
    // working directory.
    String bin = new File("stubs/bin").getAbsolutePath();
    mNucleus = ServiceTestSupport.start(tmp.newFolder("home"), ServiceTestSupport.dir(tmp.newFolder("config"),
      ServiceTestSupport.base(
        "test/Copier.properties", "$class=atg.adapter.gsa.BcpDBCopier\ntables=gsacopy_t\nexportCommand=" + bin + "/bcp\n" +
          "importCommand=" + bin + "/bcp\nsqlCommand=" + bin + "/isql\n",
        "test/CopyForm.properties", "$class=atg.droplet.sql.DBCopyFormHandler\nDBCopier=Copier\n",
        "atg/dynamo/servlet/pagecompile/DropletEventServlet.properties", "$class=atg.droplet.DropletEventServlet\n")));
    DropletEventServlet events = (DropletEventServlet) mNucleus.resolveName("/atg/dynamo/servlet/pagecompile/DropletEventServlet");
    DBCopyFormHandler form = (DBCopyFormHandler) mNucleus.resolveName("/test/CopyForm");
    // "copy" is the _DARGS value submit sends.
    atg.droplet.FormTag tag = events.addForm("copy");
    tag.setRequiresSessionConfirmation(false);
    for (String f : new String[] { "sourceServer", "sourceUser", "destinationServer", "destinationUser" })
      tag.addTag(null, "/test/CopyForm." + f, "text", null, 0, null, null, null);
    tag.addTag(null, "/test/CopyForm.copy", "submit", null, -10, null, null, null);

    // The first field has no path because submit's query already ends with "/test/CopyForm.".
    submit(events, "sourceServer=test&/test/CopyForm.sourceUser=postgres&/test/CopyForm.destinationServer=hgsacopy"
      + "&/test/CopyForm.destinationUser=postgres");
    assertTrue(form.getFormExceptions().toString(), form.getFormExceptions().isEmpty());
    assertEquals(DBCopyFormHandler.STATUS_SUCCEEDED, form.getStatus());
    try (java.sql.Connection c = java.sql.DriverManager.getConnection(DST, "postgres", "");
         java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT id, name FROM gsacopy_t ORDER BY id")) {
      assertTrue(rs.next() && rs.getInt(1) == 1 && "one".equals(rs.getString(2)));
      assertTrue(rs.next() && rs.getInt(1) == 2);
      assertFalse(rs.next());                                   // the old row is gone
    }

    // A destination database that does not exist makes the copy fail.
    submit(events, "sourceServer=test&/test/CopyForm.sourceUser=postgres&/test/CopyForm.destinationServer=nosuchdb"
      + "&/test/CopyForm.destinationUser=postgres");
    // Index 0 is an error from this second submit, since the first one left none.
    assertEquals("copyFailed", ((DropletException) form.getFormExceptions().get(0)).getErrorCode());
    assertEquals(DBCopyFormHandler.STATUS_FAILED, form.getStatus());
  }

  /**
   * The request is built in memory and handed straight to sendEvents, without HTTP; "copy=go"
   * presses the button.
   */
  static void submit(DropletEventServlet pEvents, String pFields) throws Exception {
    DynamoHttpServletRequest req = new DynamoHttpServletRequest();
    req.setQueryString("_DARGS=copy&/test/CopyForm.copy=go&_D:/test/CopyForm.sourceServer=+&_D:/test/CopyForm.sourceUser=+"
      + "&_D:/test/CopyForm.destinationServer=+&_D:/test/CopyForm.destinationUser=+&/test/CopyForm." + pFields);
    DynamoHttpServletResponse res = new DynamoHttpServletResponse();
    req.setResponse(res);
    pEvents.sendEvents(req, res);
  }
}
