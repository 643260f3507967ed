package atg.multisite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import atg.nucleus.Nucleus;
import atg.servlet.JettyStart;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** MISC-3: the site context pipeline servlet in the web app's request pipeline on Jetty. */
public class SiteContextPipelineServletTest {
  static Server sServer;
  static int sPort;
  static String sOldHome, sOldConfigPath;
  static InputStream sOldIn;

  @BeforeClass
  public static void startHost() throws Exception {
    File webapp = Files.createTempDirectory("webapp").toFile();
    new File(webapp, "WEB-INF").mkdirs();
    Files.copy(new File("src/main/webapp/WEB-INF/web.xml").toPath(), new File(webapp, "WEB-INF/web.xml").toPath());
    Files.write(new File(webapp, "hello.html").toPath(), "hello".getBytes("UTF-8"));
    File layer = atg.service.ServiceTestSupport.dir(Files.createTempDirectory("layer").toFile(),
      "atg/dynamo/servlet/dafpipeline/DynamoHandler.properties",
        "insertableServlets+=/atg/multisite/SiteContextPipelineServlet,/test/Probe\n",
      "atg/multisite/SiteContextManager.properties", "siteManager=/test/Sites\n",
      "atg/multisite/SiteContextPipelineServlet.properties",
        "siteManager=/test/Sites\nsiteSessionManagerPath=/test/Sites\nruleFilters=/test/Sites\n",
      "test/Sites.properties", "$class=" + TestSites.class.getName() + "\n",
      // runs the post-request processor that pops the site context (absent from the project's config)
      "atg/dynamo/service/ServletJobRegistry.properties", "$class=atg.servlet.JobRegistry\n",
      "test/Probe.properties", "$class=" + TestSites.Probe.class.getName() +
        "\ninsertAfterServlet=/atg/multisite/SiteContextPipelineServlet\n");
    try (ServerSocket s = new ServerSocket(0)) {
      sPort = s.getLocalPort();
    }
    sOldHome = System.getProperty("atg.dynamo.home");
    sOldConfigPath = System.getProperty("atg.configpath");
    sOldIn = System.in;
    System.setProperty("atg.dynamo.home", Files.createTempDirectory("home").toString());
    System.setProperty("atg.configpath", new File("config").getAbsolutePath() + File.pathSeparator + layer);
    System.setIn(new ByteArrayInputStream("yes\n".getBytes("UTF-8")));
    sServer = JettyStart.start(sPort, webapp.getPath(), "/");
  }

  @AfterClass
  public static void stopHost() throws Exception {
    if (sServer != null) sServer.stop();
    System.setIn(sOldIn);
    for (String[] p : new String[][] { { "atg.dynamo.home", sOldHome }, { "atg.configpath", sOldConfigPath } }) {
      if (p[1] == null) System.clearProperty(p[0]);
      else System.setProperty(p[0], p[1]);
    }
  }

  static HttpURLConnection get(String pPath) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + sPort + pPath).openConnection();
    c.getResponseCode();
    return c;
  }

  @Test
  public void requestRunsInItsSiteContext() throws Exception {
    TestSites sites = (TestSites) Nucleus.getGlobalNucleus().resolveName("/test/Sites");
    sites.mHandled.clear();
    HttpURLConnection c = get("/hello.html?site=a");
    assertEquals(200, c.getResponseCode());
    assertEquals("a", c.getHeaderField("X-Site"));
    assertEquals(Arrays.asList("a"), sites.mHandled);
  }

  @Test
  public void inactiveUnknownAndMissingSites() throws Exception {
    HttpURLConnection c = get("/hello.html?site=b");
    assertEquals(404, c.getResponseCode());      // inactive, no handler: the default error code
    assertNull(c.getHeaderField("X-Site"));      // the rest of the pipeline did not run
    c = get("/hello.html?site=nosuch");
    assertEquals(200, c.getResponseCode());      // no such site: the request passes without one
    assertEquals("null", c.getHeaderField("X-Site"));
    assertEquals("null", get("/hello.html").getHeaderField("X-Site"));
  }
}
