package atg.repository.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.service.ServiceTestSupport;
import atg.servlet.JettyStart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Repository droplets over a SQL repository on PostgreSQL, run by a
 * page served through the request pipeline of the web host; the page reads
 * the properties of an item by dotted parameter names.
 */
public class RepositoryDropletsWebTest
{
  static final String PG = ServiceTestSupport.PG_URL;
  /**
   * shade is stored as code 0 for light and 1 for dark; colour.family refers to a family item.
   */
  static final String DEF =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n" +
    "<gsa-template>\n" +
    " <item-descriptor name=\"family\">\n" +
    "  <table name=\"rdtest_family\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"name\" column-names=\"name\"/>\n  </table>\n </item-descriptor>\n" +
    " <item-descriptor name=\"colour\">\n" +
    "  <table name=\"rdtest_colour\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"name\" column-names=\"name\"/>\n" +
    "   <property name=\"shade\" column-names=\"shade\" data-type=\"enumerated\">\n" +
    "    <option value=\"light\" code=\"0\"/><option value=\"dark\" code=\"1\"/></property>\n" +
    "   <property name=\"family\" column-names=\"family_id\" item-type=\"family\"/>\n" +
    "  </table>\n </item-descriptor>\n</gsa-template>\n";

  /** Runs the droplet named by the "droplet" query parameter with the other query parameters. */
  static final String PAGE =
    "<%@ page import=\"atg.servlet.*,atg.repository.*\" %><%!\n" +
    "static String show(Object o) throws Exception {\n" +
    "  if (o instanceof RepositoryItem) return ((RepositoryItem)o).getRepositoryId() + \"=\" + ((RepositoryItem)o).getPropertyValue(\"name\");\n" +
    "  if (o instanceof Object[]) o = java.util.Arrays.asList((Object[])o);\n" +
    "  if (o instanceof java.util.List) { StringBuilder b = new StringBuilder();\n" +
    "    for (Object e : (java.util.List)o) b.append(show(e)).append(';'); return b.toString(); }\n" +
    "  return String.valueOf(o);\n}\n" +
    "static class Show extends DynamoServlet {\n" +
    "  String mName; Show(String pName) { mName = pName; }\n" +
    "  public void service(DynamoHttpServletRequest pReq, DynamoHttpServletResponse pRes) throws java.io.IOException {\n" +
    "    Object item = pReq.getObjectParameter(\"element\");\n" +
    "    // the element's properties by dotted parameter names\n" +
    "    String element = item == null ? \"null\" : pReq.getObjectParameter(\"element.repositoryId\") + \"=\" + pReq.getObjectParameter(\"element.name\");\n" +
    "    try { pRes.getWriter().print(\"[\" + mName + \":\" + element + \"|\"\n" +
    "      + show(pReq.getObjectParameter(\"values\")) + \"|\" + pReq.getObjectParameter(\"error\") + \"]\"); }\n" +
    "    catch (Exception e) { throw new java.io.IOException(e); } } }\n%><%\n" +
    "DynamoHttpServletRequest d = ServletUtil.getDynamoRequest(request);\n" +
    "out.flush();\n" +
    "d.pushFrame();\n" +
    "for (java.util.Enumeration<String> e = request.getParameterNames(); e.hasMoreElements();) {\n" +
    "  String n = e.nextElement(); d.setParameter(n, request.getParameter(n)); }\n" +
    "for (String o : new String[] { \"output\", \"empty\", \"wrongSite\" }) d.setParameter(o, new Show(o));\n" +
    "((DynamoServlet)d.resolveName(request.getParameter(\"droplet\"))).service(d, d.getResponse());\n" +
    "d.getResponse().getWriter().flush();\n" +
    "d.popFrame();\n" +
    "if (request.getParameter(\"show\") != null) out.print(d.resolveName(request.getParameter(\"show\")));\n%>";

  static Server sServer;
  static int sPort;
  static File sTmp;
  static String sOldHome, sOldConfigPath;

  @BeforeClass
  public static void startHost() throws Exception {
    // Colours reference families, so colour is dropped first and families are inserted first.
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE rdtest_colour", "-DROP TABLE rdtest_family",
      "CREATE TABLE rdtest_family (id VARCHAR(40) PRIMARY KEY, name VARCHAR(40))",
      "CREATE TABLE rdtest_colour (id VARCHAR(40) PRIMARY KEY, name VARCHAR(40), shade INTEGER," +
        " family_id VARCHAR(40) REFERENCES rdtest_family(id))",
      "INSERT INTO rdtest_family VALUES ('f1', 'warm'), ('f2', 'cold')",
      "INSERT INTO rdtest_colour VALUES ('c1', 'red', 0, 'f1'), ('c2', 'blue', 1, 'f2')");
    sTmp = Files.createTempDirectory("rdweb").toFile();
    File webapp = new File(sTmp, "webapp");
    // The webapp and config are copied to a temporary folder so the files appended below never
    // touch the project's own.
    copy(new File("src/main/webapp"), webapp);
    Files.write(new File(webapp, "drop.jsp").toPath(), PAGE.getBytes("UTF-8"));
    File config = new File(sTmp, "config");
    copy(new File("config"), config);
    // The data source files go under test/, where the relative name DataSource in
    // Colours.properties resolves.
    String[] ds = ServiceTestSupport.pgDataSource("test/");
    ServiceTestSupport.dir(config, ds[0], ds[1], ds[2], ds[3],
      "test/colours.xml", DEF,
      "test/Colours.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Colours\n" +
        "definitionFiles=/test/colours.xml\ndataSource=DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/ItemLookup.properties", "$class=atg.repository.servlet.ItemLookupDroplet\nrepository=Colours\n" +
        "itemDescriptor=colour\nuseParams=true\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/PossibleValues.properties", "$class=atg.repository.servlet.PossibleValues\nrepository=Colours\n",
      "test/NavHistory.properties", "$class=atg.repository.servlet.NavHistory\n$scope=session\n",
      "test/NavCollector.properties", "$class=atg.repository.servlet.NavHistoryCollector\nnavHistoryPath=/test/NavHistory\n");
    // The leading newline keeps the appended line separate even if the copied file does not end
    // with one; it maps JSP requests to the page compile servlet.
    Files.write(new File(config, "atg/dynamo/servlet/dafpipeline/MimeTypeDispatcher.properties").toPath(),
                ("\ndispatcherServiceMap=dynamo-internal/cgi=CgiServlet," +
                 "dynamo-internal/jsp=/atg/dynamo/servlet/pagecompile/PageCompileServlet\n").getBytes("UTF-8"),
                StandardOpenOption.APPEND);
    // Compiled pages are built inside the temporary webapp.
    Files.write(new File(config, "atg/dynamo/servlet/pagecompile/PageProcessor.properties").toPath(),
                ("\nworkingDir=" + new File(webapp, "WEB-INF/pagebuild").getAbsolutePath() + "\n").getBytes("UTF-8"),
                StandardOpenOption.APPEND);
    // A free port is found by binding port 0, then released for the server to take.
    try (ServerSocket s = new ServerSocket(0)) {
      sPort = s.getLocalPort();
    }
    // The old values are kept so stopHost can put them back.
    sOldHome = System.getProperty("atg.dynamo.home");
    sOldConfigPath = System.getProperty("atg.configpath");
    new File(sTmp, "home").mkdirs();
    System.setProperty("atg.dynamo.home", new File(sTmp, "home").getPath());
    System.setProperty("atg.configpath", config.getAbsolutePath());
    InputStream in = System.in;
    // Start reads a "yes" line from standard input; the original stream is restored even if start
    // throws.
    System.setIn(new ByteArrayInputStream("yes\n".getBytes("UTF-8")));
    try {
      sServer = JettyStart.start(sPort, webapp.getPath(), "/");
    }
    finally {
      System.setIn(in);
    }
  }

  /**
   * Copies a tree recursively. Files.copy throws if the target exists, so the target must be a
   * fresh folder.
   */
  static void copy(File pFrom, File pTo) throws Exception {
    if (pFrom.isDirectory()) {
      pTo.mkdirs();
      for (String name : pFrom.list())
        copy(new File(pFrom, name), new File(pTo, name));
    }
    else Files.copy(pFrom.toPath(), pTo.toPath());
  }

  /**
   * A null value means the property was unset before, so it is cleared; System.setProperty rejects
   * null.
   */
  static void restore(String pName, String pValue) {
    if (pValue == null) System.clearProperty(pName);
    else System.setProperty(pName, pValue);
  }

  @AfterClass
  public static void stopHost() throws Exception {
    if (sServer != null)
      sServer.stop();
    restore("atg.dynamo.home", sOldHome);
    restore("atg.configpath", sOldConfigPath);
    atg.core.io.FileUtils.deleteDir(sTmp.getPath());
    // colour goes first because it references family.
    ServiceTestSupport.sql(PG, "postgres", "DROP TABLE rdtest_colour", "DROP TABLE rdtest_family");
  }

  /** The body of the page run with the given query (and session cookie, if any). */
  static String sCookie;
  /**
   * The cookie must be set before getHeaderField, which sends the request. Only the name=value
   * part of the first Set-Cookie is kept, so the session-scoped NavHistory lasts across calls.
   */
  static String page(String pQuery) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + sPort + "/drop.jsp?" + pQuery).openConnection();
    if (sCookie != null) c.setRequestProperty("Cookie", sCookie);
    if (c.getHeaderField("Set-Cookie") != null) sCookie = c.getHeaderField("Set-Cookie").split(";")[0];
    // For error codes the body comes from the error stream, so it shows up in the assertion
    // message.
    InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
    String body = new String(in.readAllBytes(), "UTF-8");
    assertEquals(body, 200, c.getResponseCode());
    return body.trim();
  }

  @Test
  public void itemLookupRendersTheItemOrEmpty() throws Exception {
    // The page prints [open parameter:element|values|error]; there is no item c9, so "empty" is
    // rendered.
    assertEquals("[output:c2=blue|null|null]", page("droplet=/test/ItemLookup&id=c2"));
    assertEquals("[empty:null|null|null]", page("droplet=/test/ItemLookup&id=c9"));
    // an item descriptor named by the page, with elementName: the item is bound under that name
    assertEquals("[output:null|null|null]", page("droplet=/test/ItemLookup&id=f1&itemDescriptor=family&elementName=fam"));
    // an unknown item descriptor: the error is set and "empty" is rendered
    assertTrue(page("droplet=/test/ItemLookup&id=c1&itemDescriptor=nothing").startsWith("[empty:null|null|atg.repository.RepositoryException"));
  }

  @Test
  public void possibleValuesListsOptionsAndLinkedItems() throws Exception {
    // Options come back in the order they are declared.
    assertEquals("[output:null|light;dark;|null]",
                 page("droplet=/test/PossibleValues&itemDescriptorName=colour&propertyName=shade"));
    // %2B is "+", so families are sorted by name ascending: cold before warm.
    assertEquals("[output:null|f2=cold;f1=warm;|null]",
                 page("droplet=/test/PossibleValues&itemDescriptorName=colour&propertyName=family&sortProperties=%2Bname"));
    // a property that is neither enumerated nor an item: no values
    assertEquals("[output:null|null|null]",
                 page("droplet=/test/PossibleValues&itemDescriptorName=colour&propertyName=name"));
  }

  @Test
  public void navHistoryFollowsTheSessionsPages() throws Exception {
    String nav = "droplet=/test/NavCollector&show=/test/NavHistory&itemName=";
    page(nav + "home");
    page(nav + "shoes");
    assertEquals("NavHistoryItem : /drop.jsp home\nNavHistoryItem : /drop.jsp shoes\nNavHistoryItem : /drop.jsp red",
                 page(nav + "red"));
    // back to a page already in the history: the later ones are dropped
    assertEquals("NavHistoryItem : /drop.jsp home\nNavHistoryItem : /drop.jsp shoes", page(nav + "shoes&navAction=pop"));
    // an older page count than the history's (the back button): the history starts again
    page(nav + "hats&navCount=1");
    // navCount 0 is older again, so the history restarts with socks alone.
    assertEquals("NavHistoryItem : /drop.jsp socks", page(nav + "socks&navCount=0"));
    // A jump leaves only the page jumped to.
    assertEquals("NavHistoryItem : /drop.jsp top", page(nav + "top&navAction=jump"));
  }
}
