package atg.core.net;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** HTTP client tools and the URL hammer against a local server. */
public class HttpToolsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  HttpServer mServer;
  String mHost;

  @Before
  public void startServer() throws Exception {
    // Port 0 lets the system pick a free port, and backlog 0 takes the default.
    mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    mServer.createContext("/", x -> {
      // Only /page.html answers 200. Any other path gets 404 with the body "none".
      boolean found = x.getRequestURI().getPath().equals("/page.html");
      byte[] body = (found ? "<p>page</p>" : "none").getBytes();
      x.getResponseHeaders().add("Content-Type", "text/html");
      x.sendResponseHeaders(found ? 200 : 404, body.length);
      try (OutputStream out = x.getResponseBody()) { out.write(body); }
    });
    mServer.start();
    // The chosen host:port, used to build request URLs.
    mHost = "127.0.0.1:" + mServer.getAddress().getPort();
  }

  @After
  public void stopServer() {
    mServer.stop(0);
  }

  @Test
  public void pumpCopiesPage() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    HTTPPump.pump(out, "http://" + mHost + "/page.html", 5000);
    assertEquals("<p>page</p>", out.toString());
  }

  @Test
  public void postConnectionFindsHeaderByItsName() throws Exception {
    HTTPPostConnection c = new HTTPPostConnection(new java.net.URL("http://" + mHost + "/page.html"));
    c.setPostData("a=1");
    // The header must be found by its name in the response.
    assertEquals("text/html", c.getHeaderField("Content-Type"));
  }

  @Test
  public void hammerRunsScript() throws Exception {
    File script = tmp.newFile("script.txt");
    // The script has a comment line, one existing page and one missing page.
    Files.write(script.toPath(), "# pages, as RecordingServlet records them\nGET /page.html\n/gone.html 0\n".getBytes());
    URLHammerConfig config = new URLHammerConfig();
    config.script = true;
    config.scriptPath = script.getPath();
    config.serverName = mHost;
    config.numThreads = 2;
    config.numRequests = 3;
    URLHammer hammer = new URLHammer(config);
    hammer.run();
    URLHammerStats stats = hammer.mStats;
    // 2 threads x 3 requests x 2 script lines = 12 requests. The missing page gives 6 errors, and
    // the bytes are 6 x 11 + 6 x 4 = 90.
    assertEquals(12, stats.getNumRequests());
    assertEquals(6, stats.getNumErrors());
    assertEquals(6 * "<p>page</p>".length() + 6 * "none".length(), stats.getTotalBytes());
  }

  @Test
  public void urlPathRules() {
    // "." and ".." are resolved in the path only, and the query is left untouched.
    assertEquals("/a/c/d.html?x=../y", URLUtils.removeRelativePaths("/a/./b/../c/d.html?x=../y"));
    // The relative name is resolved against the directory of /dir/q.jsp.
    assertEquals("/dir/p.jsp", URLUtils.resolvePureRelativePath("p.jsp", URLUtils.URIDirectory("/dir/q.jsp")));
    // A path without a scheme counts as relative, even with a leading slash.
    assertTrue(URLUtils.isRelative("/x"));
    assertFalse(URLUtils.isRelative("http://h/x"));
    // An IPv6 literal is bracketed for use in a URL.
    assertEquals("[::1]", URLUtils.getAddressForUrl("::1"));
    assertEquals("]:", URLUtils.getAddressPortNumberSeparator("[::1]:80"));
    // Parameters after a '#' are not query parameters.
    assertTrue(URLParamUtils.parseParams("/app.html#/search?q=1").isEmpty());
    try {
      // A ".." that climbs above the root throws.
      URLUtils.removeRelativePaths("/a/../../b");
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}
