package atg.adapter.gsa;

import static org.junit.Assert.*;

import atg.adapter.gsa.xml.TemplateParser;
import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The XML loader main, the loader as a component and the template parser on PostgreSQL. */
public class XMLRepositoryLoaderMainTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String PG = ServiceTestSupport.PG_URL;
  static final String HEAD = "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM " +
    "\"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n<gsa-template>\n";
  /**
   * Ids come from the ldrtest_book id space in das_id_generator. drop() deletes that row, so each
   * test starts the id space afresh.
   */
  static final String DEF = HEAD +
    " <item-descriptor name=\"book\" id-space-name=\"ldrtest_book\">\n" +
    "  <table name=\"ldrtest_book\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"title\" column-names=\"title\" required=\"true\"/>\n" +
    "   <property name=\"pages\" column-names=\"pages\" data-type=\"int\"/>\n" +
    "   <property name=\"published\" column-names=\"published\" data-type=\"date\"/>\n" +
    "  </table>\n </item-descriptor>\n";
  static final String SCHEMA = "<Schema><Element id=\"book\" type=\"container\"><contains ref=\"title\"/>" +
    "<contains ref=\"pages\"/><contains ref=\"published\"/></Element></Schema>";
  Properties mSaved;

  @Before
  public void tables() throws Exception {
    // main needs atg.dynamo.root set. The clone is restored in drop(), so the property does not
    // leak into other tests.
    mSaved = (Properties) System.getProperties().clone();
    // das_id_generator stays between tests; only its ldrtest_book row is deleted afterwards.
    ServiceTestSupport.sql(PG, "postgres",
      "-CREATE TABLE das_id_generator (id_space_name VARCHAR(60) NOT NULL PRIMARY KEY, seed BIGINT NOT NULL," +
        " batch_size INTEGER NOT NULL, prefix VARCHAR(10), suffix VARCHAR(10))",
      "-DROP TABLE ldrtest_book",
      "CREATE TABLE ldrtest_book (id VARCHAR(40) PRIMARY KEY, title VARCHAR(200) NOT NULL, pages INTEGER, published DATE)");
  }

  @After
  public void drop() throws Exception {
    System.setProperties(mSaved);
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE ldrtest_book",
      "DELETE FROM das_id_generator WHERE id_space_name = 'ldrtest_book'");
  }

  /**
   * Returns the base files, then the PostgreSQL data source under atg/dynamo/service/jdbc/, then
   * pMore as extra name/content pairs. The IdGenerator here is what hands out ids for items added
   * without one.
   */
  static String[] config(String... pMore) {
    String[] base = ServiceTestSupport.base(
      "tm.properties", "$class=atg.nucleus.GenericReference\ncomponentPath=/atg/dynamo/transaction/TransactionManager\n",
      "atg/dynamo/service/IdGenerator.properties", "$class=atg.service.idgen.SQLIdGenerator\n" +
        "dataSource=jdbc/DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n");
    String[] ds = ServiceTestSupport.pgDataSource("atg/dynamo/service/jdbc/");
    List<String> all = new ArrayList<>(List.of(base));
    all.addAll(List.of(ds));
    all.addAll(List.of(pMore));
    return all.toArray(new String[0]);
  }

  /**
   * Rows come back ordered by title for a stable comparison, and only title/pages/published are
   * compared, since generated ids vary. A NULL column prints as "null".
   */
  static List<String> rows() throws Exception {
    List<String> l = new ArrayList<>();
    try (Connection c = DriverManager.getConnection(PG, "postgres", "");
         ResultSet r = c.createStatement().executeQuery("SELECT id, title, pages, published FROM ldrtest_book ORDER BY title")) {
      while (r.next()) l.add(r.getString(2) + "/" + r.getString(3) + "/" + r.getString(4));
    }
    return l;
  }

  @Test
  public void mainLoadsTemplateItemsAndDocument() throws Exception {
    File root = tmp.newFolder("root");
    ServiceTestSupport.dir(new File(root, "home/localconfig"), config());
    File dir = ServiceTestSupport.dir(tmp.newFolder("data"),
      "books.xml", DEF + " <add-item item-descriptor=\"book\" id=\"seed\"><set-property name=\"title\">Seed" +
        "</set-property></add-item>\n</gsa-template>\n",
      "content.xml", "<books><book title=\"Tables\"><pages>120</pages><published>3/4/21</published></book>" +
        "<book title=\"Trees\"><pages>80</pages></book></books>",
      "schema.xml", SCHEMA);
    // The config written under root/home/localconfig is found through this property.
    System.setProperty("atg.dynamo.root", root.getPath());
    InputStream in = System.in;
    // Supplies the "yes" answer main reads from standard input. The real stream is restored in the
    // finally block.
    System.setIn(new ByteArrayInputStream("yes\n".getBytes()));
    try {
      XMLRepositoryLoaderTest.main(new String[] { new File(dir, "books.xml").getPath(),
        new File(dir, "content.xml").toURI().toString(), new File(dir, "schema.xml").toURI().toString() });
    }
    finally {
      System.setIn(in);
    }
    assertNull(Nucleus.getGlobalNucleus());                       // the parser stopped the Nucleus it started
    // Seed, from the template's add-item, has no pages or date. "3/4/21" reads as month/day/year,
    // giving 2021-03-04. Trees has no published element.
    assertEquals(List.of("Seed/null/null", "Tables/120/2021-03-04", "Trees/80/null"), rows());
  }

  @Test
  public void templateTagsRunInOneTransactionPerFile() throws Exception {
    Nucleus n = ServiceTestSupport.start(tmp.getRoot(), ServiceTestSupport.dir(tmp.newFolder("config"), config()));
    try {
      // update-item id "a" reaches the item that add-item tagged "a"; the 7 pages in rows() show
      // it. Item b is added and removed in the same file.
      File dir = ServiceTestSupport.dir(tmp.newFolder("data"), "books.xml", DEF + "</gsa-template>\n",
        "add.xml", HEAD + "<add-item item-descriptor=\"book\" tag=\"a\"><set-property name=\"title\">A</set-property>" +
          "<set-property name=\"published\">2021-05-06</set-property></add-item>\n" +
          "<update-item item-descriptor=\"book\" id=\"a\"><set-property name=\"pages\" value=\"7\"/></update-item>\n" +
          "<add-item item-descriptor=\"book\" id=\"b\"><set-property name=\"title\">B</set-property></add-item>\n" +
          "<remove-item item-descriptor=\"book\" id=\"b\"/></gsa-template>",
        "bad.xml", HEAD + "<add-item item-descriptor=\"book\" id=\"c\"><set-property name=\"title\">C</set-property>" +
          "</add-item>\n<update-item item-descriptor=\"book\" id=\"c\"><set-property name=\"pages\">many</set-property>" +
          "</update-item></gsa-template>");
      String books = new File(dir, "books.xml").getPath();
      StringWriter out = new StringWriter();
      // Exit codes: 0 for a clean import, 2 for bad.xml's conversion failure, 1 for an unknown
      // -invoke method. The writer is shared, so each assertion sees the output accumulated so
      // far.
      assertEquals(0, TemplateParser.runParser(new String[] { books, "-import", new File(dir, "add.xml").getPath() },
                                               new PrintWriter(out)));
      assertTrue(out.toString(), out.toString().contains("Removed item book b"));
      assertEquals(2, TemplateParser.runParser(new String[] { books, "-import", new File(dir, "bad.xml").getPath() },
                                               new PrintWriter(out)));
      assertTrue(out.toString().contains("Cannot convert \"many\" to a value of property pages"));
      assertEquals(1, TemplateParser.runParser(new String[] { "-invoke", "noMethod", books }, new PrintWriter(out)));
      // Only A remains. b was removed, and c is absent because the failed update in bad.xml took
      // its add down with it in the same file transaction.
      assertEquals(List.of("A/7/2021-05-06"), rows());
      assertSame(n, Nucleus.getGlobalNucleus());                     // a running Nucleus is used, not stopped
    }
    finally {
      n.stopService();
    }
  }
}
