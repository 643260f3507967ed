/*
 * Runs the repository XML services against a GSA repository on PostgreSQL, started by Nucleus from
 * the shipped config with a test layer added. It checks both the XML the services return and the
 * stored rows, read back over JDBC. start() recreates the tables and starts Nucleus before each
 * test, and stop() shuts it down and drops the tables, so every test begins with empty tables.
 * Documents are built by doc() and rows are read by rows().
 */
package atg.repository.xml;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.repository.RepositoryException;
import atg.repository.RepositoryServices;
import atg.service.ServiceTestSupport;
import atg.service.resourcepool.ResourcePoolException;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The repository XML services and RepositoryServices of the shipped config, on a SQL repository. */
public class XMLServicesTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static final String PG = ServiceTestSupport.PG_URL;
  static final String NS = "http://www.atg.com/ns/XDocs/";
  /**
   * Two item descriptors: person with a name, and doc with a title, integer pages, kind, an author
   * reference to person and a set of tags kept in a multi table.
   */
  static final String DEF = "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM " +
    "\"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n<gsa-template>\n" +
    " <item-descriptor name=\"person\">\n" +
    "  <table name=\"xst_person\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"name\" column-names=\"name\"/>\n  </table>\n </item-descriptor>\n" +
    " <item-descriptor name=\"doc\">\n" +
    "  <table name=\"xst_doc\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"title\" column-names=\"title\"/>\n" +
    "   <property name=\"pages\" column-names=\"pages\" data-type=\"int\"/>\n" +
    "   <property name=\"kind\" column-names=\"kind\"/>\n" +
    "   <property name=\"author\" column-names=\"author_id\" item-type=\"person\"/>\n  </table>\n" +
    "  <table name=\"xst_tag\" type=\"multi\" id-column-names=\"doc_id\">\n" +
    "   <property name=\"tags\" column-names=\"tag\" data-type=\"set\" component-data-type=\"string\"/>\n" +
    "  </table>\n </item-descriptor>\n</gsa-template>\n";

  /**
   * Stays null when start() fails before Nucleus is up, hence the check in stop().
   */
  Nucleus mNucleus;

  @Before
  public void start() throws Exception {
    // kind is only 20 characters wide, which the rollback-at-commit test relies on. The foreign
    // keys require a doc's author and a tag's doc to exist as rows.
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE xst_tag", "-DROP TABLE xst_doc", "-DROP TABLE xst_person",
      "CREATE TABLE xst_person (id VARCHAR(40) PRIMARY KEY, name VARCHAR(80))",
      "CREATE TABLE xst_doc (id VARCHAR(40) PRIMARY KEY, title VARCHAR(80), pages INTEGER, kind VARCHAR(20)," +
        " author_id VARCHAR(40) REFERENCES xst_person(id))",
      "CREATE TABLE xst_tag (doc_id VARCHAR(40) REFERENCES xst_doc(id), tag VARCHAR(40))");
    // The layer adds the definition, the Docs repository and its registration in
    // ContentRepositories. It also adds the docMapping file, which leaves properties out unless
    // listed, renames title to heading and includes the author as a person.
    File layer = ServiceTestSupport.dir(tmp.newFolder("layer"),
      "test/docs.xml", DEF,
      "test/Docs.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=XDocs\ndefinitionFiles=/test/docs.xml\n" +
        "dataSource=/atg/dynamo/service/jdbc/DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "atg/registry/ContentRepositories.properties", "initialRepositories+=/test/Docs\n",
      "atg/repository/xml/mappings/docMapping.xml", "<!DOCTYPE item-descriptor SYSTEM " +
        "\"dynamosystemresource:/atg/dtds/databinding/mapping_1.0.dtd\"><item-descriptor repository-path=\"/test/Docs\" name=\"doc\"" +
        " default-include=\"false\"><property name=\"title\" target-name=\"heading\"/><property name=\"author\">" +
        "<item-descriptor repository-path=\"/test/Docs\" name=\"person\"/></property></item-descriptor>");
    // The shipped config directory comes first on the config path, followed by the layer.
    mNucleus = ServiceTestSupport.start(tmp.getRoot(),
      new File(new File("config").getAbsolutePath() + File.pathSeparator + layer.getPath()));
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE xst_tag", "-DROP TABLE xst_doc", "-DROP TABLE xst_person");
  }

  /**
   * A null id leaves out the ID attribute, for updates that match items on other properties; pBody
   * goes in as is, so it must already be escaped XML.
   */
  static String doc(String pId, String pBody) {
    return "<doc:doc xmlns:doc=\"" + NS + "doc\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" +
      (pId == null ? "" : " ID=\"" + pId + "\"") + ">" + pBody + "</doc:doc>";
  }

  static List<String> rows(String pSql) throws Exception {
    List<String> l = new ArrayList<>();
    try (Connection c = DriverManager.getConnection(PG, "postgres", "");
         ResultSet r = c.createStatement().executeQuery(pSql)) {
      while (r.next()) {
        StringBuilder b = new StringBuilder();
        // Columns are joined with "|", and a SQL NULL is appended as "null", so d1 with no kind
        // reads d1|Fish & chips|12|null|p1.
        for (int i = 1; i <= r.getMetaData().getColumnCount(); i++) b.append(i > 1 ? "|" : "").append(r.getString(i));
        l.add(b.toString());
      }
    }
    return l;
  }

  @Test
  public void itemsAreAddedReadUpdatedAndRemovedFromXML() throws Exception {
    RepositoryServices services = (RepositoryServices) mNucleus.resolveName("/atg/repository/RepositoryServices");
    // One document sets every property: an escaped ampersand, a nil kind, two tags, and an inline
    // person p1 that is created along with d1.
    String added = services.addRepositoryItem(doc("d1",
      "<doc.title>Fish &amp; chips</doc.title><doc.pages>12</doc.pages><doc.kind xsi:nil=\"true\"/>" +
      "<doc.tags><string>food</string><string>uk</string></doc.tags>" +
      "<doc.author><person:person xmlns:person=\"" + NS + "person\" ID=\"p1\"><person.name>Ann</person.name>" +
      "</person:person></doc.author>"));
    assertEquals(List.of("d1|Fish & chips|12|null|p1"), rows("SELECT * FROM xst_doc"));
    assertEquals(List.of("p1|Ann"), rows("SELECT * FROM xst_person"));
    assertEquals(List.of("food", "uk"), rows("SELECT tag FROM xst_tag ORDER BY tag"));
    // The returned XML escapes the ampersand again.
    assertTrue(added, added.contains(" ID=\"d1\"><doc.title>Fish &amp; chips</doc.title><doc.pages>12</doc.pages>"));

    String read = services.getRepositoryItem("/test/Docs", "doc", "d1");
    assertTrue(read, read.startsWith("<doc:doc xmlns:doc=\"" + NS + "doc\""));
    assertTrue(read, read.contains("<doc.kind xsi:nil=\"true\"/>"));
    assertFalse(read, read.contains("doc.author"));   // an item that is no part of the doc is left out

    // The update names only pages and tags, so title and author stay as they were, while the tag
    // set is replaced, not merged.
    services.updateRepositoryItem(doc("d1", "<doc.pages>13</doc.pages><doc.tags><string>fish</string></doc.tags>"));
    assertEquals(List.of("d1|Fish & chips|13|null|p1"), rows("SELECT * FROM xst_doc"));
    assertEquals(List.of("fish"), rows("SELECT tag FROM xst_tag"));

    // Only d1 exists and its pages are now 13, so exactly one item matches.
    assertEquals(1, services.performRQLQuery("/test/Docs", "doc", "pages > 12").length);
    RemoveService remove = (RemoveService) mNucleus.resolveName("/atg/repository/xml/RemoveService");
    // Removal matches on the ID attribute and returns the ids it removed.
    assertArrayEquals(new String[] { "d1" }, remove.removeItems(doc("d1", ""), new String[] { "ID" }, true));
    assertEquals(List.of(), rows("SELECT * FROM xst_doc"));
  }

  @Test
  public void documentsAreReadByTheRulesOfTheServices() throws Exception {
    AddService add = (AddService) mNucleus.resolveName("/atg/repository/xml/AddService");
    UpdateService update = (UpdateService) mNucleus.resolveName("/atg/repository/xml/UpdateService");
    add.addItem(doc("d1", "<doc.title>A</doc.title><doc.kind>x</doc.kind>"));
    add.addItem(doc("d2", "<doc.title>B</doc.title><doc.kind>x</doc.kind>"));
    try {
      add.addItem(doc("d3", "<doc.colour>red</doc.colour>"));
      fail("unknown property");
    } catch (AddException e) {
      assertTrue(e.toString(), e.toString().contains("no property colour"));
    }
    try {
      add.addItem(doc("d3", "<doc.pages>many</doc.pages>"));
      fail("not a number");
    } catch (AddException e) {
      assertTrue(e.toString(), e.toString().contains("\"many\""));
    }
    assertEquals(List.of("d1", "d2"), rows("SELECT id FROM xst_doc ORDER BY id"));   // the failed adds rolled back

    try {
      // Matching on kind alone finds both d1 and d2 with kind x, more items than the update
      // accepts.
      update.updateItem(doc(null, "<doc.kind>x</doc.kind><doc.title>C</doc.title>"), new String[] { "kind" });
      fail("two items match");
    } catch (MaxNumberItemsException e) {
    }
    // a missing tag sets null when asked; an empty one sets the empty string
    update.updateItem(doc(null, "<doc.title>B</doc.title><doc.kind></doc.kind>"), false, false, true, true, true,
                      new String[] { "title" }, null);
    // The title B selects d2; pages stays null and kind becomes the empty string, shown as the
    // empty last column.
    assertEquals(List.of("d2|B|null|"), rows("SELECT id, title, pages, kind FROM xst_doc WHERE id = 'd2'"));
    // no item matches: the document adds one
    update.updateItem(doc(null, "<doc.title>E</doc.title>"), false, false, false, true, true, new String[] { "ID" }, "d5");
    // The added item takes the id d5 passed as the last argument.
    assertEquals(List.of("d5|E"), rows("SELECT id, title FROM xst_doc WHERE id = 'd5'"));

    RepositoryServices services = (RepositoryServices) mNucleus.resolveName("/atg/repository/RepositoryServices");
    try {
      services.getRepositoryItem("/test/Nowhere", "doc", "d1");
      fail();
    } catch (RepositoryException e) {
      // The exception message names the unknown repository path.
      assertTrue(e.getMessage(), e.getMessage().contains("/test/Nowhere"));
    }
  }

  @Test
  public void aFailedCheckInFailsTheAddEvenWithErrorLoggingOff() throws Exception {
    AddService add = (AddService) mNucleus.resolveName("/atg/repository/xml/AddService");
    ModifyHandlerResourcePool pool = add.getAddHandlerPool();
    // The wrapper returns each object to the real pool before failing, so only the reported
    // check-in failure differs from normal use.
    add.setAddHandlerPool(new ModifyHandlerResourcePool() {
      public atg.service.resourcepool.ResourceObject checkOut(String pTag) throws ResourcePoolException {
        return pool.checkOut(pTag);
      }
      public void checkIn(atg.service.resourcepool.ResourceObject pObject) throws ResourcePoolException {
        pool.checkIn(pObject);
        throw new ResourcePoolException("check-in failed");
      }
    });
    // With error logging off, the failure must still reach the caller as an AddException, and the
    // add must leave no row.
    add.setLoggingError(false);
    try {
      add.addItem(doc("d1", "<doc.title>A</doc.title>"));
      fail("the add was rolled back");
    } catch (AddException e) {
    }
    assertEquals(List.of(), rows("SELECT id FROM xst_doc"));
  }

  @Test
  public void aWriteRolledBackAtItsCommitIsThrown() throws Exception {
    RepositoryServices services = (RepositoryServices) mNucleus.resolveName("/atg/repository/RepositoryServices");
    services.addRepositoryItem(doc("d1", "<doc.kind>x</doc.kind>"));
    try {
      // The value is longer than the 20-character kind column, so the commit rolls back, and the
      // exception must reach the caller.
      services.setPropertyValue("/test/Docs", "doc", "d1", "kind", "longer than the twenty characters of the column");
      fail("the commit rolled back");
    } catch (RepositoryException e) {
    }
    // The rolled-back write leaves the stored kind at x.
    assertEquals(List.of("x"), rows("SELECT kind FROM xst_doc"));
  }

  @Test
  public void aNilLastPropertyOfAnInlineItemLeavesTheItemAsTheValue() throws Exception {
    AddService add = (AddService) mNucleus.resolveName("/atg/repository/xml/AddService");
    // The inline person's only property is nil, yet the person must still be created and set as
    // the author.
    add.addItem(doc("d1", "<doc.title>Nil</doc.title><doc.author><person:person xmlns:person=\"" + NS +
                "person\" ID=\"p1\"><person.name xsi:nil=\"true\"/></person:person></doc.author>"));
    assertEquals(List.of("p1|null"), rows("SELECT * FROM xst_person"));
    assertEquals(List.of("d1|p1"), rows("SELECT id, author_id FROM xst_doc"));
  }

  @Test
  public void aMappingFileChoosesAndRenamesTheProperties() throws Exception {
    AddService add = (AddService) mNucleus.resolveName("/atg/repository/xml/AddService");
    GetService get = (GetService) mNucleus.resolveName("/atg/repository/xml/GetService");
    add.addItem(doc("d1", "<doc.title>Maps</doc.title><doc.pages>3</doc.pages><doc.author><person:person xmlns:person=\"" +
                NS + "person\" ID=\"p1\"><person.name>Bo</person.name></person:person></doc.author>"));
    String xml = get.getItemAsXML(((atg.repository.Repository) mNucleus.resolveName("/test/Docs")).getItem("d1", "doc"), "docMapping");
    // The namespace now carries the mapping name, which is how the document is later read back
    // through the same mapping.
    assertTrue(xml, xml.startsWith("<doc:doc xmlns:doc=\"http://www.atg.com/ns/docMapping/XDocs/doc\""));
    assertTrue(xml, xml.contains("<heading>Maps</heading>") && xml.contains("<person.name>Bo</person.name>"));
    // pages is left out because the mapping includes only the properties it lists.
    assertFalse(xml, xml.contains("pages"));
    // the document reads back through the mapping its namespace names
    add.addItem(xml.replace("ID=\"d1\"", "ID=\"d2\"").replace("Maps", "Maps 2"));
    // Added back as d2, the document sets title and author but not pages, which stays null.
    assertEquals(List.of("d2|Maps 2|null|p1"), rows("SELECT id, title, pages, author_id FROM xst_doc WHERE id = 'd2'"));
  }
}
