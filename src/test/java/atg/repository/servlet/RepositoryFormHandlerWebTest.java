package atg.repository.servlet;

import static org.junit.Assert.*;

import atg.service.ServiceTestSupport;
import atg.servlet.JettyStart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A repository form handler creates, updates and deletes an item of
 * a SQL repository from the posts of a dsp: form, served by the web host.
 */
public class RepositoryFormHandlerWebTest
{
  static final String PG = ServiceTestSupport.PG_URL;
  static final String DEF =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n" +
    "<gsa-template>\n <item-descriptor name=\"shelf\">\n" +
    "  <table name=\"rfh_shelf\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"name\" column-names=\"name\"/>\n  </table>\n </item-descriptor>\n" +
    " <item-descriptor name=\"book\">\n  <table name=\"rfh_book\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"title\" column-names=\"title\" required=\"true\"/>\n" +
    "   <property name=\"pages\" column-names=\"pages\" data-type=\"int\"/>\n" +
    "   <property name=\"shelf\" column-names=\"shelf_id\" item-type=\"shelf\"/>\n  </table>\n" +
    "  <table name=\"rfh_tag\" type=\"multi\" id-column-names=\"book_id\">\n" +
    "   <property name=\"tags\" column-names=\"tag\" data-type=\"set\" component-data-type=\"string\"/>\n" +
    "  </table>\n </item-descriptor>\n</gsa-template>\n";

  static final String PAGE =
    "<%@ taglib uri=\"/META-INF/dspjspTaglib1_1.tld\" prefix=\"dsp\" %><dsp:page>" +
    "<dsp:importbean bean=\"/test/BookForm\"/>[<dsp:valueof bean=\"BookForm.value.title\"/>]" +
    "{<dsp:valueof bean=\"BookForm.formExceptions\"/>}" +
    "<dsp:form action=\"book.jsp\" method=\"post\">" +
    "<dsp:input bean=\"BookForm.repositoryId\" type=\"text\"/>" +
    "<dsp:input bean=\"BookForm.value.title\" type=\"text\"/>" +
    "<dsp:input bean=\"BookForm.value.pages\" type=\"text\"/>" +
    "<dsp:input bean=\"BookForm.value.shelf.repositoryId\" type=\"text\"/>" +
    "<dsp:input bean=\"BookForm.value.tags\" type=\"text\"/>" +
    "<dsp:input bean=\"BookForm.create\" type=\"submit\" value=\"Create\"/>" +
    "<dsp:input bean=\"BookForm.update\" type=\"submit\" value=\"Update\"/>" +
    "<dsp:input bean=\"BookForm.delete\" type=\"submit\" value=\"Delete\"/>" +
    "</dsp:form></dsp:page>";

  static Server sServer;
  static int sPort;
  static File sTmp;
  static String sOldHome, sOldConfigPath;
  static java.net.CookieHandler sOldCookies;

  @BeforeClass
  public static void startHost() throws Exception {
    // The default cookie handler is process-wide, so it is saved here and restored in stopHost.
    sOldCookies = java.net.CookieHandler.getDefault();
    java.net.CookieHandler.setDefault(new java.net.CookieManager());   // one session for the form and its posts
    // rfh_tag references rfh_book and rfh_book references rfh_shelf, so the drops go tag, book,
    // shelf and the creates go the other way. Shelf s1 must exist before a book can point at it.
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE rfh_tag", "-DROP TABLE rfh_book", "-DROP TABLE rfh_shelf",
      "CREATE TABLE rfh_shelf (id VARCHAR(40) PRIMARY KEY, name VARCHAR(40))",
      "CREATE TABLE rfh_book (id VARCHAR(40) PRIMARY KEY, title VARCHAR(80), pages INTEGER," +
        " shelf_id VARCHAR(40) REFERENCES rfh_shelf(id))",
      "CREATE TABLE rfh_tag (book_id VARCHAR(40) REFERENCES rfh_book(id), tag VARCHAR(40))",
      "INSERT INTO rfh_shelf VALUES ('s1', 'top')");
    sTmp = Files.createTempDirectory("rfhweb").toFile();
    File webapp = new File(sTmp, "webapp");
    // The webapp is copied so that book.jsp and the page build output under WEB-INF/pagebuild land
    // in the temporary folder.
    copy(new File("src/main/webapp"), webapp);
    Files.write(new File(webapp, "book.jsp").toPath(), PAGE.getBytes("UTF-8"));
    File config = new File(sTmp, "config");
    // The config is copied because lines are appended to its property files below.
    copy(new File("config"), config);
    File pages = ServiceTestSupport.dir(new File(sTmp, "pages"), "index.html", "<title>Home</title>",
                                        "docs/guide.html", "<title>Guide</title>");
    // The HTML store, its page descriptor and the Pages repository with its Guides group serve
    // only the admin page test.
    ServiceTestSupport.dir(config,
      "test/Store.properties", "$class=atg.repository.html.HTMLMetaDataStore\nmonitoredFiles=.\n" +
        "relativePathParent=" + pages.getPath().replace('\\', '/') + "\n",
      "test/Page.properties", "$class=atg.repository.html.SimpleRepositoryItemDescriptor\nitemDescriptorName=page\n" +
        "contentIndex=Store\npropertyDescriptors=Title\n",
      "test/Title.properties", "$class=atg.repository.RepositoryPropertyDescriptor\nname=title\n" +
        "propertyType=java.lang.String\nreadable=true\nqueryable=true\n",
      "test/Pages.properties", "$class=atg.repository.html.SimpleRepository\nitemDescriptor=Page\n" +
        "groupRegistry=/atg/registry/RepositoryGroups\n",
      "atg/registry/RepositoryGroups/Pages/Guides.properties", "$class=atg.repository.RepositoryItemGroupImpl\n" +
        "repository=/test/Pages\nrepositoryViewName=page\nrule=title = \"Guide\"\n");
    // BookForm is global, so the item it creates or loads stays in the form across requests. With
    // requireIdOnCreate, create must be given a repositoryId. A failed update goes to ?error.
    ServiceTestSupport.dir(config, "test/books.xml", DEF,
      "test/Books.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Books\n" +
        "definitionFiles=/test/books.xml\ndataSource=/atg/dynamo/service/jdbc/DataSource\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/BookForm.properties", "$class=atg.repository.servlet.RepositoryFormHandler\n$scope=global\n" +
        "repository=Books\nitemDescriptorName=book\nrequireIdOnCreate=true\ncreateSuccessURL=/book.jsp?created\n" +
        "updateSuccessURL=/book.jsp?updated\nupdateErrorURL=/book.jsp?error\ndeleteSuccessURL=/book.jsp?deleted\n");
    // Each appended text starts with a newline, so it begins on its own line even if the copied
    // file has no final newline.
    Files.write(new File(config, "atg/dynamo/servlet/dafpipeline/MimeTypeDispatcher.properties").toPath(),
                ("\ndispatcherServiceMap=dynamo-internal/cgi=CgiServlet," +
                 "dynamo-internal/jsp=/atg/dynamo/servlet/pagecompile/PageCompileServlet\n").getBytes("UTF-8"),
                StandardOpenOption.APPEND);
    Files.write(new File(config, "atg/dynamo/servlet/pagecompile/PageProcessor.properties").toPath(),
                ("\nworkingDir=" + new File(webapp, "WEB-INF/pagebuild").getAbsolutePath() + "\n").getBytes("UTF-8"),
                StandardOpenOption.APPEND);
    // "+=" adds the servlet to the list from the copied file rather than replacing that list.
    Files.write(new File(config, "atg/dynamo/servlet/dafpipeline/DynamoHandler.properties").toPath(),
                "\ninsertableServlets+=/atg/dynamo/servlet/pagecompile/DropletEventServlet\n".getBytes("UTF-8"),
                StandardOpenOption.APPEND);
    // Binding port 0 makes the system choose a free port. The socket is closed so Jetty can bind
    // that port.
    try (ServerSocket s = new ServerSocket(0)) {
      sPort = s.getLocalPort();
    }
    // The previous values are kept so stopHost can restore them, or clear them if they were unset.
    sOldHome = System.getProperty("atg.dynamo.home");
    sOldConfigPath = System.getProperty("atg.configpath");
    new File(sTmp, "home").mkdirs();
    System.setProperty("atg.dynamo.home", new File(sTmp, "home").getPath());
    System.setProperty("atg.configpath", config.getAbsolutePath());
    InputStream in = System.in;
    // "yes\n" answers the licence prompt shown while the host starts. The real stdin is put back
    // even if the start fails.
    System.setIn(new ByteArrayInputStream("yes\n".getBytes("UTF-8")));
    try {
      sServer = JettyStart.start(sPort, webapp.getPath(), "/");
    }
    finally {
      System.setIn(in);
    }
  }

  /**
   * Copies a tree of files. Files.walk lists each directory before its contents, so the target
   * directory exists before files are copied into it. Existing files are replaced.
   */
  static void copy(File pFrom, File pTo) throws Exception {
    try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(pFrom.toPath())) {
      for (java.nio.file.Path p : (Iterable<java.nio.file.Path>)paths::iterator) {
        java.nio.file.Path to = pTo.toPath().resolve(pFrom.toPath().relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(to);
        else Files.copy(p, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  @AfterClass
  public static void stopHost() throws Exception {
    // sServer is null when startHost failed before Jetty started.
    if (sServer != null)
      sServer.stop();
    java.net.CookieHandler.setDefault(sOldCookies);
    if (sOldHome == null) System.clearProperty("atg.dynamo.home"); else System.setProperty("atg.dynamo.home", sOldHome);
    if (sOldConfigPath == null) System.clearProperty("atg.configpath"); else System.setProperty("atg.configpath", sOldConfigPath);
    atg.core.io.FileUtils.deleteDir(sTmp.getPath());
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE rfh_tag", "-DROP TABLE rfh_book", "-DROP TABLE rfh_shelf");
  }

  static String get() throws Exception {
    try (InputStream in = new URL("http://127.0.0.1:" + sPort + "/book.jsp").openStream()) {
      return new String(in.readAllBytes(), "UTF-8");
    }
  }

  /**
   * Renders the form and posts its fields with the given values (name
   * suffix after "BookForm.", value) and the submit button pButton.
   */
  static String post(String pButton, String... pValues) throws Exception {
    String page = get();
    StringBuilder body = new StringBuilder();
    // Only inputs whose name attribute comes before a value attribute match. Any other input is
    // left out of the post.
    Matcher m = Pattern.compile("<input[^>]*name=\"([^\"]+)\"[^>]*value=\"([^\"]*)\"").matcher(page);
    while (m.find()) {
      String name = m.group(1), value = m.group(2);
      // Inputs outside BookForm, such as the form's hidden fields, are sent back exactly as
      // rendered.
      if (name.startsWith("/test/BookForm.")) {
        String field = name.substring("/test/BookForm.".length());
        // Only the chosen submit button is sent, so the handler runs that one action.
        if (!field.equals(pButton) && (field.equals("create") || field.equals("update") || field.equals("delete")))
          continue;
        // pValues holds name/value pairs. If a name is given twice, the later value wins. An odd
        // length throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pValues.length; i += 2)
          if (pValues[i].equals(field)) value = pValues[i + 1];
      }
      body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8")).append('=')
        .append(URLEncoder.encode(value, "UTF-8"));
    }
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + sPort + "/book.jsp").openConnection();
    // Redirects are not followed, so the Location header shows which success or error URL the
    // handler chose.
    c.setInstanceFollowRedirects(false);
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    try (OutputStream out = c.getOutputStream()) {
      out.write(body.toString().getBytes("UTF-8"));
    }
    // Any status other than 302 fails the test with the page text. The text is cut from "<form" to
    // the end of that line.
    if (c.getResponseCode() != 302)
      try (InputStream in = c.getInputStream()) {
        fail(new String(in.readAllBytes(), "UTF-8").replaceAll("<form.*", ""));
      }
    return c.getHeaderField("Location").replaceAll(".*book.jsp(;jsessionid=[^?]*)?", "");
  }

  static List<String> rows(String pSql) throws Exception {
    List<String> l = new ArrayList<>();
    try (Connection c = DriverManager.getConnection(PG, "postgres", "");
         ResultSet r = c.createStatement().executeQuery(pSql)) {
      while (r.next()) l.add(r.getString(1) + "|" + r.getString(2) + "|" + r.getString(3) + "|" + r.getString(4));
    }
    return l;
  }

  @Test
  public void aFormCreatesUpdatesAndDeletesAnItem() throws Exception {
    assertEquals("?created", post("create", "repositoryId", "b1", "value.title", "Dune", "value.pages", "412",
                                  "value.shelf.repositoryId", "s1", "value.tags", "sf"));
    assertEquals(List.of("b1|Dune|412|s1"), rows("SELECT * FROM rfh_book"));
    assertEquals(List.of("sf|null|null|null"), rows("SELECT tag, null, null, null FROM rfh_tag"));
    assertTrue(get(), get().contains("[Dune]"));   // the form shows the item's values

    // The other fields keep the values the page renders (id b1, title Dune, shelf s1). Only pages
    // changes, to 500.
    assertEquals("?updated", post("update", "value.pages", "500"));
    assertEquals(List.of("b1|Dune|500|s1"), rows("SELECT * FROM rfh_book"));
    // "many" cannot be converted to the int property, so the handler goes to the error URL and the
    // row keeps 500.
    assertEquals("?error", post("update", "value.pages", "many"));
    // title is required="true" in DEF, so an empty title is rejected.
    assertEquals("?error", post("update", "value.title", ""));
    assertEquals(List.of("b1|Dune|500|s1"), rows("SELECT * FROM rfh_book"));

    // The id posted for the delete is the b1 that the page renders.
    assertEquals("?deleted", post("delete"));
    assertEquals(List.of(), rows("SELECT * FROM rfh_book"));
  }

  @Test
  public void theContentRepositoryAdminPageListsItemsFoldersAndValues() throws Exception {
    // The admin pages for /test/Pages are served by the same host and port as the form.
    String folders = admin("/dyn/admin/nucleus/test/Pages/?action=seefolders");
    assertTrue(folders, folders.contains("<DT>docs/") && folders.contains("<DD>Guide"));
    String items = admin("/dyn/admin/nucleus/test/Pages/?action=seeitems");
    assertTrue(items, items.contains("<li>/docs/guide.html:") && items.contains("<li>/index.html:"));
    String values = admin("/dyn/admin/nucleus/test/Pages/?action=seeprop");
    assertTrue(values, values.contains("Guide</span></td><td>/docs/guide.html</td>"));
    // the group of the registry is a property of the pages, listing its members
    assertTrue(values, values.contains("Guides") && values.contains("<tr><td>group members</td><td>/docs/guide.html</td></tr>"));
  }

  static String admin(String pPath) throws Exception {
    try (InputStream in = new URL("http://127.0.0.1:" + sPort + pPath).openStream()) {
      return new String(in.readAllBytes(), "UTF-8");
    }
  }
}
