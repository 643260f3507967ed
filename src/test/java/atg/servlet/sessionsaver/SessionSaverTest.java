package atg.servlet.sessionsaver;

import static org.junit.Assert.assertTrue;

import atg.server.dictionary.DictionaryServer;
import atg.service.ServiceTestSupport;
import atg.servlet.JettyStart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.junit.Test;

/**
 * The web host saves a session component's property to a dictionary
 * server (the peer) after a request; after the web host restarts, a request
 * with the old session's cookie gets the saved value in its new session.
 */
public class SessionSaverTest
{
  @Test
  public void sessionSurvivesARestartOfTheWebHost() throws Exception {
    DictionaryServer dictionary = new DictionaryServer();
    // Port 0 picks a free port; getLocalPort then feeds it into the saver's config.
    dictionary.setPort(0);
    dictionary.setHandlerCount(2);
    dictionary.startServer();
    File webapp = Files.createTempDirectory("webapp").toFile();
    new File(webapp, "WEB-INF").mkdirs();
    Files.copy(new File("src/main/webapp/WEB-INF/web.xml").toPath(), new File(webapp, "WEB-INF/web.xml").toPath());
    // The Cart component is a session-scoped bean whose name property is the only one in the
    // saver's property list.
    File layer = ServiceTestSupport.dir(Files.createTempDirectory("layer").toFile(),
      "atg/test/Cart.properties", "$class=atg.servlet.BrowserType\n$scope=session\nname=empty\n",
      "atg/dynamo/service/AppServerConfig.properties", "appServer=dynamo\n",
      "atg/dynamo/servlet/sessionsaver/SessionSaverServlet.properties",
        "enabled=true\ndictionaryServerAddress=127.0.0.1\ndictionaryServerPort=" + dictionary.getLocalPort() +
        "\npropertyList=/atg/test/Cart.name\n");
    int port;
    // A free port is found by opening and closing a socket; both server starts use it so the old
    // cookie still applies.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    String oldHome = System.getProperty("atg.dynamo.home"), oldConfigPath = System.getProperty("atg.configpath");
    InputStream oldIn = System.in;
    System.setProperty("atg.dynamo.home", Files.createTempDirectory("home").toString());
    // The test layer comes after the shipped config, so its properties take precedence.
    System.setProperty("atg.configpath", new File("config").getAbsolutePath() + File.pathSeparator + layer);
    Server server = null;
    try {
      // Standard input is given a "yes" line during server start and restored in finally.
      System.setIn(new ByteArrayInputStream("yes\n".getBytes("UTF-8")));
      server = JettyStart.start(port, webapp.getPath(), "/");
      String cart = "http://127.0.0.1:" + port + "/dyn/admin/nucleus/atg/test/Cart/";
      HttpURLConnection set = (HttpURLConnection)new URL(cart + "?propertyName=name&newValue=book").openConnection();
      assertTrue(new String(set.getInputStream().readAllBytes(), "UTF-8").contains("book"));
      // Only the name=value part of the cookie is sent back.
      String cookie = set.getHeaderField("Set-Cookie").split(";")[0];
      // Stopping the server drops its in-memory session; only the copy saved to the dictionary
      // server can bring "book" back.
      server.stop();
      server = JettyStart.start(port, webapp.getPath(), "/");
      HttpURLConnection again = (HttpURLConnection)new URL(cart).openConnection();
      again.setRequestProperty("Cookie", cookie);
      String page = new String(again.getInputStream().readAllBytes(), "UTF-8");
      assertTrue(page, page.contains("book"));
    }
    finally {
      if (server != null) server.stop();
      dictionary.stopServer();
      System.setIn(oldIn);
      // Properties that were unset before the test are cleared, not set to null.
      for (String[] p : new String[][] { { "atg.dynamo.home", oldHome }, { "atg.configpath", oldConfigPath } }) {
        if (p[1] == null) System.clearProperty(p[0]);
        else System.setProperty(p[0], p[1]);
      }
    }
  }
}
