package atg.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.EnumSet;

import org.eclipse.jetty.server.DispatcherType;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A filter of the GenericFilterService family on Jetty, configured
 * by its init-params (the matching case runs in WebHostTest): others pass
 * down the chain; ConditionalDelegatingFilter runs the filter its
 * init-param names, or passes requests on if that class is absent.
 */
public class AddCacheHeadersFilterTest
{
  static Server sServer;
  static int sPort;

  @BeforeClass
  public static void start() throws Exception {
    File root = Files.createTempDirectory("static").toFile();
    Files.write(new File(root, "b.txt").toPath(), "plain".getBytes("UTF-8"));
    Files.write(new File(root, "c.js").toPath(), "var x;".getBytes("UTF-8"));
    // Port 0 lets the system pick a free port, read back once the server has started.
    sServer = new Server(0);
    ServletContextHandler context = new ServletContextHandler();
    context.setContextPath("/");
    context.setResourceBase(root.getPath());
    FilterHolder filter = new FilterHolder(AddCacheHeadersFilter.class);
    // No test file matches .*\.css, so this filter sets no header; requests only show that they
    // pass down the chain.
    filter.setInitParameter("patterns", ".*\\.css");
    filter.setInitParameter("timeSpan", "3600");
    context.addFilter(filter, "/*", EnumSet.of(DispatcherType.REQUEST));
    // the delegating filter makes its target from the targetFilter init-param
    FilterHolder delegating = new FilterHolder(ConditionalDelegatingFilter.class);
    // The target gets the delegating filter's init-params, so its timeSpan is 60 rather than 3600.
    delegating.setInitParameter("targetFilter", AddCacheHeadersFilter.class.getName());
    delegating.setInitParameter("patterns", ".*\\.js");
    delegating.setInitParameter("timeSpan", "60");
    context.addFilter(delegating, "*.js", EnumSet.of(DispatcherType.REQUEST));
    // an unknown target class: requests pass straight through
    FilterHolder absent = new FilterHolder(ConditionalDelegatingFilter.class);
    // This holder maps *.txt, which is why b.txt still comes back 200 with no Cache-Control.
    absent.setInitParameter("targetFilter", "atg.filter.NoSuchFilter");
    context.addFilter(absent, "*.txt", EnumSet.of(DispatcherType.REQUEST));
    context.addServlet(DefaultServlet.class, "/");
    sServer.setHandler(context);
    sServer.start();
    sPort = sServer.getConnectors()[0].getLocalPort();
  }

  @AfterClass
  public static void stop() throws Exception {
    sServer.stop();
  }

  static String read(HttpURLConnection pConnection) throws Exception {
    try (InputStream in = pConnection.getInputStream()) {
      return new String(in.readAllBytes(), "UTF-8");
    }
  }

  @Test
  public void otherFilesPassDownTheChain() throws Exception {
    HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:" + sPort + "/b.txt").openConnection();
    assertEquals(200, c.getResponseCode());
    assertEquals("plain", read(c));
    assertNull(c.getHeaderField("Cache-Control"));
  }

  @Test
  public void fileChangedSinceTheClientsCopyIsSentAgain() throws Exception {
    HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:" + sPort + "/c.js").openConnection();
    // 1000 ms after the epoch is before the file was written, so the whole file comes back.
    c.setIfModifiedSince(1000);
    assertEquals(200, c.getResponseCode());
    HttpURLConnection again = (HttpURLConnection)new URL("http://127.0.0.1:" + sPort + "/c.js").openConnection();
    // The Last-Modified of the first response; the file has not changed since, so 304 follows.
    again.setIfModifiedSince(c.getLastModified());
    assertEquals(304, again.getResponseCode());
    // a file that is not there is not found, whatever copy the client has
    HttpURLConnection gone = (HttpURLConnection)new URL("http://127.0.0.1:" + sPort + "/gone.js").openConnection();
    gone.setIfModifiedSince(c.getLastModified());
    assertEquals(404, gone.getResponseCode());
  }

  @Test
  public void delegatingFilterRunsItsTarget() throws Exception {
    HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:" + sPort + "/c.js").openConnection();
    assertEquals(200, c.getResponseCode());
    assertEquals("var x;", read(c));
    // The header comes from the target the delegating filter built, with its timeSpan of 60.
    assertTrue(c.getHeaderField("Cache-Control"), c.getHeaderField("Cache-Control").contains("60"));
  }
}
