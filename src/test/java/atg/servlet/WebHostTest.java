/*
 * Starts one Jetty server for the whole class over temporary copies of the web application and the
 * config tree, then checks the served site through plain HTTP requests to 127.0.0.1. startHost
 * must run first because it sets the system properties and standard input that the starting
 * Nucleus reads; stopHost puts them back afterwards. Tests share the server and its session-scoped
 * component, so each test that needs a session sends back the cookie from the response that
 * created it. get builds each request and body reads each reply.
 */
package atg.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.SessionManager;
import org.eclipse.jetty.server.session.AbstractSessionManager;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The project's web application on Jetty. Nucleus starts
 * over the project's config tree (with one session-scoped test component
 * and a CGI directory added), a page request runs through the request
 * pipeline to the container's file servlet, a CGI program runs through
 * MIME dispatch, the web.xml cache filter sets its headers,
 * /dyn/admin/nucleus/ shows the components, and a session-scoped
 * component keeps its state per session.
 */
public class WebHostTest
{
  static Server sServer;
  static int sPort;
  /**
   * Saved so stopHost can put the JVM's standard input and the two properties back as they were
   * before the class ran.
   */
  static InputStream sOldIn;
  static String sOldHome;
  static String sOldConfigPath;

  @BeforeClass
  public static void startHost() throws Exception {
    File webapp = Files.createTempDirectory("webapp").toFile();
    // The webapp copy gets three extra files: a static page, a stylesheet for the cache filter
    // test, and a JSP that invalidates the caller's session.
    copy(new File("src/main/webapp"), webapp);
    Files.write(new File(webapp, "hello.html").toPath(), "<html><body>hello</body></html>".getBytes("UTF-8"));
    Files.write(new File(webapp, "a.css").toPath(), "body{}".getBytes("UTF-8"));
    Files.write(new File(webapp, "bye.jsp").toPath(), "<% session.invalidate(); %>bye".getBytes("UTF-8"));
    // Port 0 asks the system for a free port. The socket is closed at once so Jetty can bind the
    // same number, which the tests reach through sPort.
    try (ServerSocket s = new ServerSocket(0)) {
      sPort = s.getLocalPort();
    }
    // the licence prompt of Nucleus reads its answer from standard input; the
    // answer is recorded under atg.dynamo.home, a directory of the test
    sOldHome = System.getProperty("atg.dynamo.home");
    sOldConfigPath = System.getProperty("atg.configpath");
    System.setProperty("atg.dynamo.home", Files.createTempDirectory("home").toString());
    sOldIn = System.in;
    System.setIn(new ByteArrayInputStream("yes\n".getBytes("UTF-8")));
    File config = Files.createTempDirectory("config").toFile();
    copy(new File("config"), config);
    // SessionThing is a session-scoped BrowserType whose name starts as "none", the value pages
    // show for a session that never set it. WebApps is a registry whose webApps property the
    // registration test reads.
    new File(config, "atg/test").mkdirs();
    Files.write(new File(config, "atg/test/SessionThing.properties").toPath(),
                "$class=atg.servlet.BrowserType\n$scope=session\nname=none\n".getBytes("UTF-8"));
    Files.write(new File(config, "atg/test/WebApps.properties").toPath(),
                "$class=atg.service.webappregistry.ServletContextWebAppRegistry\n".getBytes("UTF-8"));
    // Appended, not written, so the copied manager settings stay. Listing SessionThing.name makes
    // that property part of the session backup that lostSessionIsRestoredFromItsBackup relies on.
    Files.write(new File(config, "atg/dynamo/servlet/sessiontracking/GenericSessionManager.properties").toPath(),
                "sessionBackupPropertyList=/atg/test/SessionThing.name\n".getBytes("UTF-8"), StandardOpenOption.APPEND);
    File cgi = Files.createTempDirectory("cgi").toFile();
    File script = new File(cgi, "hi.cgi");
    // The script prints a content-type header, a blank line, and "cgi " with the query string.
    // When CONTENT_LENGTH is set it copies that many bytes of its input, which is how a POST body
    // comes back out.
    Files.write(script.toPath(), ("#!/bin/sh\necho 'Content-type: text/plain'\necho\necho \"cgi $QUERY_STRING\"\n" +
                                  "[ -n \"$CONTENT_LENGTH\" ] && head -c $CONTENT_LENGTH\n").getBytes("UTF-8"));
    // Without the execute bit the script could not be run as a program.
    script.setExecutable(true);
    // Maps the /cgi-bin URL prefix to the temporary script directory.
    Files.write(new File(config, "atg/dynamo/servlet/dafpipeline/CgiServlet.properties").toPath(),
                ("cgiDirectoryMap=/cgi-bin=" + cgi.getAbsolutePath() + "\n").getBytes("UTF-8"), StandardOpenOption.APPEND);
    // Set last, once the config tree is complete, just before the server and with it Nucleus
    // start.
    System.setProperty("atg.configpath", config.getAbsolutePath());
    sServer = JettyStart.start(sPort, webapp.getPath(), "/");
  }

  /**
   * Copies files and directories recursively, overwriting files already at the target.
   */
  static void copy(File pFrom, File pTo) throws IOException {
    if (pFrom.isDirectory()) {
      pTo.mkdirs();
      for (String name : pFrom.list())
        copy(new File(pFrom, name), new File(pTo, name));
    }
    else {
      Files.copy(pFrom.toPath(), pTo.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
  }

  @AfterClass
  public static void stopHost() throws Exception {
    // Guarded because startHost may fail before the server exists.
    if (sServer != null)
      sServer.stop();
    System.setIn(sOldIn);
    restore("atg.dynamo.home", sOldHome);
    restore("atg.configpath", sOldConfigPath);
  }

  /**
   * Clears a property that was unset before, since System.setProperty refuses a null value.
   */
  static void restore(String pName, String pValue) {
    if (pValue == null)
      System.clearProperty(pName);
    else
      System.setProperty(pName, pValue);
  }

  static HttpURLConnection get(String pPath) throws Exception {
    HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:" + sPort + pPath).openConnection();
    // Redirects are not followed, so a test sees the first response and its headers, such as
    // Set-Cookie.
    c.setInstanceFollowRedirects(false);
    return c;
  }

  static String body(HttpURLConnection pConnection) throws Exception {
    // Responses of 400 and above carry their body on the error stream, which may be null; the loop
    // then yields an empty string.
    InputStream in = pConnection.getResponseCode() < 400 ? pConnection.getInputStream() : pConnection.getErrorStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    int n;
    while (in != null && (n = in.read(buf)) > 0)
      out.write(buf, 0, n);
    return out.toString("UTF-8");
  }

  @Test
  public void pageRequestRunsThroughThePipeline() throws Exception {
    HttpURLConnection c = get("/hello.html");
    assertEquals(200, c.getResponseCode());
    assertTrue(body(c).contains("hello"));
    // set by the head pipeline servlet (DynamoHandler.XFrameOptionsHeader)
    assertEquals("SAMEORIGIN", c.getHeaderField("X-Frame-Options"));
  }

  @Test
  public void adminShowsThePipeline() throws Exception {
    // The admin index links to the component browser at nucleus/.
    assertTrue(body(get("/dyn/admin/")).contains("href=\"nucleus/\""));
    HttpURLConnection c = get("/dyn/admin/nucleus/atg/dynamo/servlet/dafpipeline/DynamoHandler/");
    assertEquals(200, c.getResponseCode());
    String page = body(c);
    // The DynamoHandler page lists the pipeline down to its tail servlet.
    assertTrue(page, page.contains("/atg/dynamo/servlet/dafpipeline/TailPipelineServlet"));
  }

  @Test
  public void sessionScopedComponentKeepsStatePerSession() throws Exception {
    // Setting name to "alpha" through the admin page also creates a session, whose cookie the next
    // request passes back.
    HttpURLConnection set = get("/dyn/admin/nucleus/atg/test/SessionThing/?propertyName=name&newValue=alpha");
    assertEquals(200, set.getResponseCode());
    body(set);
    String cookie = set.getHeaderField("Set-Cookie");
    assertTrue(cookie, cookie != null && cookie.startsWith("JSESSIONID="));
    HttpURLConnection same = get("/dyn/admin/nucleus/atg/test/SessionThing/");
    // Only the name=value part before the first ';' is sent back; the rest are cookie attributes.
    same.setRequestProperty("Cookie", cookie.substring(0, cookie.indexOf(';')));
    assertTrue(body(same).contains("alpha"));
    // A request with no cookie gets a new session, where the component still has its starting
    // value.
    String other = body(get("/dyn/admin/nucleus/atg/test/SessionThing/"));
    assertTrue(other.contains("none"));
    assertTrue(!other.contains("alpha"));
  }

  @Test
  public void adminPageWritesTextInItsCharset() throws Exception {
    // The query carries the percent-encoded UTF-8 bytes of the two characters the assertion looks
    // for. body decodes the reply as UTF-8, so the check passes only if the page is written in
    // that charset.
    String page = body(get("/dyn/admin/nucleus/atg/test/SessionThing/?propertyName=name&newValue=%C3%A9%E2%82%AC"));
    assertTrue(page, page.contains("\u00e9\u20ac"));
  }

  @Test
  public void sessionComponentPageLinksByNameAndSetsStringArray() throws Exception {
    // The comma-separated value is set as a two-element string array, shown as one list item each.
    String page = body(get("/dyn/admin/nucleus/atg/test/SessionThing/?propertyName=patterns&newValue=x,y"));
    assertTrue(page, page.contains("<li><span style='white-space:pre'>x</span><li><span style='white-space:pre'>y</span>"));
    assertTrue(page, page.contains("href=\"/dyn/admin/nucleus/atg/test/SessionThing/\">SessionThing</a>"));
  }

  @Test
  public void lostSessionIsRestoredFromItsBackup() throws Exception {
    HttpURLConnection set = get("/dyn/admin/nucleus/atg/test/SessionThing/?propertyName=name&newValue=beta");
    body(set);
    String cookie = set.getHeaderField("Set-Cookie");
    cookie = cookie.substring(0, cookie.indexOf(';'));
    // the container loses the session (as on a failover), without invalidating it
    SessionManager sessions = ((WebAppContext)sServer.getHandler()).getSessionHandler().getSessionManager();
    ((AbstractSessionManager)sessions).removeSession(sessions.getHttpSession(cookie.substring(cookie.indexOf('=') + 1)), false);
    HttpURLConnection again = get("/dyn/admin/nucleus/atg/test/SessionThing/");
    again.setRequestProperty("Cookie", cookie);
    // The old cookie names a session the container no longer has; the page shows "beta" only if
    // the state was restored from the backup.
    assertTrue(body(again).contains("beta"));
    // the restored state stays with the new session
    String renewed = again.getHeaderField("Set-Cookie");
    HttpURLConnection next = get("/dyn/admin/nucleus/atg/test/SessionThing/");
    next.setRequestProperty("Cookie", renewed.substring(0, renewed.indexOf(';')));
    assertTrue(body(next).contains("beta"));
  }

  @Test
  public void invalidatedSessionIsNotRestored() throws Exception {
    HttpURLConnection set = get("/dyn/admin/nucleus/atg/test/SessionThing/?propertyName=name&newValue=gamma");
    body(set);
    String cookie = set.getHeaderField("Set-Cookie");
    cookie = cookie.substring(0, cookie.indexOf(';'));
    // bye.jsp invalidates the session the cookie names and prints "bye".
    HttpURLConnection bye = get("/bye.jsp");
    bye.setRequestProperty("Cookie", cookie);
    assertEquals("bye", body(bye));
    HttpURLConnection again = get("/dyn/admin/nucleus/atg/test/SessionThing/");
    again.setRequestProperty("Cookie", cookie);
    String page = body(again);
    // An invalidated session leaves no backup to restore, so the old cookie gets the starting
    // value again.
    assertTrue(page, page.contains("none") && !page.contains("gamma"));
  }

  @Test
  public void pipelineServletsAnswer() throws Exception {
    // the URL argument comes off the path before the file is looked up
    assertEquals(200, get("/hello.html;x=1").getResponseCode());
    // the MIME type of .cgi sends the request to the CGI servlet
    HttpURLConnection c = get("/cgi-bin/hi.cgi?a=b");
    // A GET has no CONTENT_LENGTH, so only the echo lines run, and the body is "cgi a=b" plus
    // echo's newline.
    assertEquals("cgi a=b\n", body(c));
    String cookie = c.getHeaderField("Set-Cookie");
    // The session id lies between '=' and the first ';' of the cookie; SessionHistoryServlet lists
    // it once the CGI request has a session.
    String id = cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';'));
    String history = body(get("/dyn/admin/nucleus/atg/dynamo/servlet/dafpipeline/SessionHistoryServlet/?propertyName=history"));
    assertTrue(history, history.contains(id));
    // the session's entry goes when the session ends
    HttpURLConnection bye = get("/bye.jsp");
    bye.setRequestProperty("Cookie", cookie.substring(0, cookie.indexOf(';')));
    assertEquals("bye", body(bye));
    history = body(get("/dyn/admin/nucleus/atg/dynamo/servlet/dafpipeline/SessionHistoryServlet/?propertyName=history"));
    // Ending the session through bye.jsp removes its id from the history.
    assertFalse(history, history.contains(id));
    // a form post reaches the program with its body
    HttpURLConnection post = get("/cgi-bin/hi.cgi");
    // Writing a body makes this a POST. The timeout keeps the test from waiting forever if the
    // script never finishes reading its input.
    post.setDoOutput(true);
    post.setReadTimeout(10000);
    post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    post.getOutputStream().write("x=1&y=2".getBytes("UTF-8"));
    // With no query string the echo gives "cgi " and a newline, then head copies the seven body
    // bytes.
    assertEquals("cgi \nx=1&y=2", body(post));
  }

  @Test
  public void webXmlFilterAddsCacheHeaders() throws Exception {
    HttpURLConnection c = get("/a.css");
    assertEquals("body{}", body(c));
    // The cache header comes from the filter declared in the copied web.xml.
    assertEquals("max-age=86400", c.getHeaderField("Cache-Control"));
  }

  @Test
  public void jdbcBrowserFindsTheDefaultDataSource() throws Exception {
    String page = body(get("/dyn/admin/nucleus/atg/dynamo/servlet/jdbcbrowser/ConnectionPoolPointer/"));
    // Expects the default data source's PostgreSQL URL on the connection pool pointer's page.
    assertTrue(page, page.contains("jdbc:postgresql://127.0.0.1:5432/test"));
    assertTrue(page, page.contains("/atg/dynamo/service/jdbc/DataSource"));
  }

  /** The page of a SQL repository links to each item descriptor, whose page shows its tables and item cache */
  @Test
  public void sqlRepositoryPageShowsItemDescriptorsTablesAndCaches() throws Exception {
    String repo = "/dyn/admin/nucleus/atg/dynamo/service/jdbc/SDSRepository/";
    String page = body(get(repo));
    assertTrue(page, page.contains("href=\"" + repo + "?gsaItemDescriptor=sds\">sds</a>"));
    page = body(get(repo + "?gsaItemDescriptor=sds"));
    assertTrue(page, page.contains("<h3>Item descriptor sds</h3>") && page.contains("<h3>Table das_sds</h3>")
               && page.contains("<td>primaryTable</td><td>true</td>") && page.contains("<h3>Item cache of sds</h3>"));
    // split with limit -1 keeps trailing empty strings, so the number of pieces minus one counts
    // every match, even one at the very end. Two matches give three pieces: one for the
    // descriptor's property and one for its cache.
    assertEquals(page, 2, page.split("<td>itemCacheSize</td><td>100</td>", -1).length - 1);   // descriptor and cache
  }

  @Test
  public void webAppIsRegisteredWhenItStarts() throws Exception {
    String page = body(get("/dyn/admin/nucleus/atg/test/WebApps/?propertyName=webApps"));
    // The registry lists the web application under its name once it has started.
    assertTrue(page, page.contains("{Nucleus web application=[Nucleus web application:"));
    assertTrue(page, page.contains("appState=started"));
  }

  @Test
  public void missingComponentIsReported() throws Exception {
    HttpURLConnection c = get("/dyn/admin/nucleus/atg/no/SuchComponent/");
    // A path with no component gives a page saying "not found".
    assertTrue(body(c).contains("not found"));
  }
}
