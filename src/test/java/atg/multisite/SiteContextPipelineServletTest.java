package atg.multisite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.service.ServiceTestSupport;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.JettyStart;
import atg.servlet.pipeline.InsertableServletImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import javax.servlet.ServletException;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shipped site repository (its DDL on PostgreSQL) and site
 * components in the web app's request pipeline on Jetty: the site context
 * pipeline servlet picks a site by URL; the profile realm admin lists a
 * realm with its site.
 */
public class SiteContextPipelineServletTest {
  static Server sServer;
  static int sPort;
  static String sOldHome, sOldConfigPath;
  static InputStream sOldIn;
  /**
   * Dropped before the shipped DDL runs and again after the class, so each run starts without
   * these tables.
   */
  static final String[] DROP = { "-DROP TABLE site_configuration", "-DROP TABLE site_profile_realm" };

  /** Writes the current site id into a response header. */
  public static class Probe extends InsertableServletImpl {
    public void service(DynamoHttpServletRequest pReq, DynamoHttpServletResponse pRes) throws IOException, ServletException {
      // String.valueOf turns a missing site into the text "null", which the tests compare against.
      pRes.setHeader("X-Site", String.valueOf(SiteContextManager.getCurrentSiteId()));
      passRequest(pReq, pRes);
    }
  }

  @BeforeClass
  public static void startHost() throws Exception {
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", DROP);
    String ddl = new String(Files.readAllBytes(new File("config/atg/multisite/site_ddl.sql").toPath()), "UTF-8");
    // Line comments are stripped first, so a semicolon inside a comment cannot split a statement.
    // The split happens only at a semicolon followed by CREATE or by the end of the text, so
    // "CREATE A (...); CREATE B (...);" gives two statements.
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", ddl.replaceAll("--[^\n]*\n", "").split(";\\s*(?=CREATE|$)"));
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres",
      "INSERT INTO site_configuration VALUES ('a', 'Site A', '/a', TRUE, 'r1'), ('b', 'Site B', '/b', FALSE, NULL)",
      "INSERT INTO site_profile_realm VALUES ('r1', 'Realm one', NULL)");
    // hello.html exists at the root and under /a, so those requests succeed whichever site is
    // picked.
    File webapp = Files.createTempDirectory("webapp").toFile();
    new File(webapp, "WEB-INF").mkdirs();
    new File(webapp, "a").mkdirs();
    Files.copy(new File("src/main/webapp/WEB-INF/web.xml").toPath(), new File(webapp, "WEB-INF/web.xml").toPath());
    Files.write(new File(webapp, "a/hello.html").toPath(), "hello".getBytes("UTF-8"));
    Files.write(new File(webapp, "hello.html").toPath(), "hello".getBytes("UTF-8"));
    // Probe is inserted after the site context servlet, so its header shows the site already
    // chosen for the request.
    File layer = ServiceTestSupport.dir(Files.createTempDirectory("layer").toFile(),
      "atg/dynamo/servlet/dafpipeline/DynamoHandler.properties",
        "insertableServlets+=/atg/multisite/SiteContextPipelineServlet,/test/Probe\n",
      // runs the post-request processor that pops the site context (absent from the project's config)
      "atg/dynamo/service/ServletJobRegistry.properties", "$class=atg.servlet.JobRegistry\n",
      "test/Probe.properties", "$class=" + Probe.class.getName() +
        "\ninsertAfterServlet=/atg/multisite/SiteContextPipelineServlet\n");
    // Binding port 0 finds a free port. It is needed before Jetty starts because site c's URL
    // embeds it.
    try (ServerSocket s = new ServerSocket(0)) {
      sPort = s.getLocalPort();
    }
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres",
      "INSERT INTO site_configuration VALUES ('c', 'Site C', '127.0.0.1:" + sPort + "/c', TRUE, NULL)");
    // The old values are kept so stopHost can put them back.
    sOldHome = System.getProperty("atg.dynamo.home");
    sOldConfigPath = System.getProperty("atg.configpath");
    sOldIn = System.in;
    System.setProperty("atg.dynamo.home", Files.createTempDirectory("home").toString());
    // The project's config comes first and the test layer second, so the layer's settings apply on
    // top.
    System.setProperty("atg.configpath", new File("config").getAbsolutePath() + File.pathSeparator + layer);
    // Answers "yes" at the licence prompt.
    System.setIn(new ByteArrayInputStream("yes\n".getBytes("UTF-8")));
    sServer = JettyStart.start(sPort, webapp.getPath(), "/");
  }

  @AfterClass
  public static void stopHost() throws Exception {
    if (sServer != null) sServer.stop();
    System.setIn(sOldIn);
    // A property that was unset beforehand is cleared, since System.setProperty rejects a null
    // value.
    for (String[] p : new String[][] { { "atg.dynamo.home", sOldHome }, { "atg.configpath", sOldConfigPath } }) {
      if (p[1] == null) System.clearProperty(p[0]);
      else System.setProperty(p[0], p[1]);
    }
    ServiceTestSupport.sql(ServiceTestSupport.PG_URL, "postgres", DROP);
  }

  static HttpURLConnection get(String pPath) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + sPort + pPath).openConnection();
    // Reading the status sends the request, so headers can be read afterwards.
    c.getResponseCode();
    return c;
  }

  @Test
  public void siteIsPickedByURL() throws Exception {
    HttpURLConnection c = get("/a/hello.html");
    assertEquals(200, c.getResponseCode());
    assertEquals("a", c.getHeaderField("X-Site"));
    assertEquals("null", get("/b/hello.html").getHeaderField("X-Site"));   // an inactive site is not picked
    assertEquals("null", get("/hello.html").getHeaderField("X-Site"));
  }

  @Test
  public void siteIsPickedByAURLWithAPort() throws Exception {
    assertEquals("c", get("/c/hello.html").getHeaderField("X-Site"));
  }

  @Test
  public void realmAdminListsTheRealmsWithTheirSites() throws Exception {
    HttpURLConnection c = get("/dyn/admin/nucleus/atg/multisite/ProfileRealmManager/");
    String page = new String(c.getInputStream().readAllBytes(), "UTF-8");
    // the realm, its description, its one site and no profiles
    assertTrue(page, page.replaceAll("\\s", "").contains(
      "id=r1\">r1</a></td><td>Realmone</td><td>null</td><tdalign=\"right\">1</td><tdalign=\"right\">0</td>"));
  }
}
