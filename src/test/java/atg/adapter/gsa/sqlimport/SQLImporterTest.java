/*
 * Each test creates the gsaimp tables itself and starts a Nucleus with an inline GSA repository at
 * /test/Repo plus an SQLImporter. It writes an import file to a temporary file, imports it, and
 * checks the result through the repository. The first test covers adds, updates, removes,
 * defaults, a set property, a reference to an item added later in the same file, empty properties,
 * a duplicate id and a failing insert. The other two tests check that an update raises a version
 * property and that an item of a subtype keeps its subtype.
 */
package atg.adapter.gsa.sqlimport;

import static org.junit.Assert.*;

import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.GSATestSupport;
import atg.nucleus.Nucleus;
import atg.repository.RepositoryItem;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The bulk SQL import adds, updates and removes the items of an import file. */
public class SQLImporterTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;

  /**
   * Stops the Nucleus first, then drops both tables, so each test starts from tables it creates
   * itself.
   */
  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    GSATestSupport.sql("-DROP TABLE gsaimp_tag", "-DROP TABLE gsaimp_doc");
  }

  /**
   * Wraps pBody in an XML declaration and a gsa-template root, then writes it as UTF-8 to a fresh
   * temporary file.
   */
  File file(String pBody) throws Exception {
    File f = tmp.newFile();
    Files.write(f.toPath(), ("<?xml version=\"1.0\"?>\n<gsa-template>\n" + pBody + "</gsa-template>\n").getBytes("UTF-8"));
    return f;
  }

  @Test
  public void importWritesTheItemsOfTheFile() throws Exception {
    // Seeds "old" for the update and "gone" for the removal.
    GSATestSupport.sql("-DROP TABLE gsaimp_tag", "-DROP TABLE gsaimp_doc",
      "CREATE TABLE gsaimp_doc (id VARCHAR(40) PRIMARY KEY, title VARCHAR(40), kind VARCHAR(10), parent_id VARCHAR(40))",
      "CREATE TABLE gsaimp_tag (doc_id VARCHAR(40), tag VARCHAR(40), PRIMARY KEY (doc_id, tag))",
      "INSERT INTO gsaimp_doc VALUES ('old', 'Old', 'memo', NULL), ('gone', 'Gone', 'memo', NULL)");
    // Uses the project's own SQLImporter.properties with overrides appended: two add/update
    // threads, and a transaction batch size of two, which is smaller than the four entries in the
    // first file.
    mNucleus = GSATestSupport.start(tmp.newFolder(), " <item-descriptor name=\"doc\">\n" +
      "  <table name=\"gsaimp_doc\" type=\"primary\" id-column-names=\"id\">\n   <property name=\"title\" column-names=\"title\"/>\n" +
      "   <property name=\"kind\" column-names=\"kind\" default=\"note\"/>\n" +
      "   <property name=\"parent\" column-names=\"parent_id\" item-type=\"doc\"/>\n  </table>\n" +
      "  <table name=\"gsaimp_tag\" type=\"multi\" id-column-names=\"doc_id\">\n" +
      "   <property name=\"tags\" column-names=\"tag\" data-type=\"set\" component-data-type=\"string\"/>\n  </table>\n" +
      " </item-descriptor>\n", "", "atg/adapter/gsa/sqlimport/SQLImporter.properties",
      new String(Files.readAllBytes(Paths.get("config/atg/adapter/gsa/sqlimport/SQLImporter.properties")), "UTF-8")
        + "defaultRepositoryPath=/test/Repo\naddUpdateThreadCount=2\ntransactionBatchSize=2\n");
    GSARepository repo = (GSARepository) mNucleus.resolveName("/test/Repo");
    // Reading "old" first puts it in the cache, so the later check shows the import's update
    // reached a cached item and not only the table.
    assertEquals("Old", repo.getItem("old", "doc").getPropertyValue("title"));       // cached before the import
    SQLImporter importer = (SQLImporter) mNucleus.resolveName("/atg/adapter/gsa/sqlimport/SQLImporter");

    // d1 names d2 as its parent before d2 appears in the file. The tags are given as element text
    // "a,b" rather than as a value attribute.
    ImportStatus status = importer.importFile(file(
      "<add-item item-descriptor=\"doc\" id=\"d1\"><set-property name=\"title\" value=\"One\"/>\n" +
      " <set-property name=\"parent\" value=\"d2\"/><set-property name=\"tags\">a,b</set-property></add-item>\n" +
      "<add-item item-descriptor=\"doc\" id=\"d2\"><set-property name=\"title\" value=\"Two\"/></add-item>\n" +
      "<update-item item-descriptor=\"doc\" id=\"old\"><set-property name=\"title\" value=\"New\"/></update-item>\n" +
      "<remove-item item-descriptor=\"doc\" id=\"gone\"/>\n"));
    // The errors are used as the failure message, so a failed import shows why it failed.
    assertEquals(String.valueOf(status.getErrors()), ImportState.COMPLETE, status.getState());
    RepositoryItem d1 = repo.getItem("d1", "doc");
    assertEquals("One", d1.getPropertyValue("title"));
    // The file never sets kind, so the value comes from the default in the definition.
    assertEquals("note", d1.getPropertyValue("kind"));                                 // the default
    assertEquals(Set.of("a", "b"), d1.getPropertyValue("tags"));
    // The parent id d2 resolves to the item added after d1 in the same file.
    assertEquals("Two", ((RepositoryItem) d1.getPropertyValue("parent")).getPropertyValue("title"));
    assertEquals("New", repo.getItem("old", "doc").getPropertyValue("title"));
    assertNull(repo.getItem("gone", "doc"));
    // a property with neither a value nor text is set to null, and the items after it are still read
    importer.importFile(file("<add-item item-descriptor=\"doc\" id=\"d3\"><set-property name=\"title\"/></add-item>\n" +
      "<add-item item-descriptor=\"doc\" id=\"d4\"><set-property name=\"title\" value=\"Four\"/></add-item>\n"));
    assertNull(repo.getItem("d3", "doc").getPropertyValue("title"));
    assertEquals("Four", repo.getItem("d4", "doc").getPropertyValue("title"));

    try {
      // The same id in an add and an update in one file fails the whole import with an exception,
      // not with a status.
      importer.importFile(file("<add-item item-descriptor=\"doc\" id=\"x\"/><update-item item-descriptor=\"doc\" id=\"x\"/>"));
      fail("imported an item twice");
    }
    catch (ImportException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("Duplicate item ID"));
    }
    // d1 was added by the first import, so this insert hits the primary key; the failure comes
    // back as a FAILED status instead of an exception.
    status = importer.importFile(file("<add-item item-descriptor=\"doc\" id=\"d1\"/>"));   // exists: the insert fails
    assertEquals(ImportState.FAILED, status.getState());
  }

  @Test
  public void anUpdateRaisesTheStoredVersion() throws Exception {
    // The stored row starts at version 1.
    GSATestSupport.sql("-DROP TABLE gsaimp_tag", "-DROP TABLE gsaimp_doc",
      "CREATE TABLE gsaimp_doc (id VARCHAR(40) PRIMARY KEY, title VARCHAR(40), version INTEGER)",
      "INSERT INTO gsaimp_doc VALUES ('v', 'V', 1)");
    // Here the importer's properties are written in full instead of read from the config folder;
    // they name only the transaction manager and the default repository path.
    mNucleus = GSATestSupport.start(tmp.newFolder(), " <item-descriptor name=\"doc\">\n" +
      "  <table name=\"gsaimp_doc\" type=\"primary\" id-column-names=\"id\">\n   <property name=\"title\" column-names=\"title\"/>\n" +
      "   <property name=\"version\" column-names=\"version\" data-type=\"int\"/>\n  </table>\n </item-descriptor>\n",
      "", "atg/adapter/gsa/sqlimport/SQLImporter.properties", "$class=atg.adapter.gsa.sqlimport.SQLImporter\n" +
      "transactionManager=/atg/dynamo/transaction/TransactionManager\ndefaultRepositoryPath=/test/Repo\n");
    GSARepository repo = (GSARepository) mNucleus.resolveName("/test/Repo");
    // The definition declares no version property, so version is made the descriptor's version
    // property at run time, before any import.
    repo.getGSAItemDescriptor("doc").setVersionProperty(repo.getGSAItemDescriptor("doc").getGSAPropertyDescriptor("version"));
    SQLImporter importer = (SQLImporter) mNucleus.resolveName("/atg/adapter/gsa/sqlimport/SQLImporter");
    importer.importFile(file("<update-item item-descriptor=\"doc\" id=\"v\"><set-property name=\"title\" value=\"W\"/></update-item>"));
    // One update takes the stored version from 1 to 2.
    assertEquals(2, repo.getItem("v", "doc").getPropertyValue("version"));
  }

  @Test
  public void anItemOfASubtypeIsImportedAsOneOfItsType() throws Exception {
    GSATestSupport.sql("-DROP TABLE gsaimp_tag", "-DROP TABLE gsaimp_doc",
      "CREATE TABLE gsaimp_doc (id VARCHAR(40) PRIMARY KEY, title VARCHAR(40), kind VARCHAR(10), parent_id VARCHAR(40))",
      "CREATE TABLE gsaimp_tag (doc_id VARCHAR(40), tag VARCHAR(40))");
    // doc takes its subtype from the kind column; memo extends it and adds the tags set, stored in
    // gsaimp_tag.
    mNucleus = GSATestSupport.start(tmp.newFolder(), " <item-descriptor name=\"doc\" sub-type-property=\"kind\" sub-type-value=\"doc\">\n" +
      "  <table name=\"gsaimp_doc\" type=\"primary\" id-column-names=\"id\">\n   <property name=\"title\" column-names=\"title\"/>\n" +
      "   <property name=\"kind\" column-names=\"kind\" default=\"doc\"/>\n  </table>\n </item-descriptor>\n" +
      " <item-descriptor name=\"memo\" super-type=\"doc\" sub-type-value=\"memo\">\n  <table name=\"gsaimp_tag\" type=\"multi\"" +
      " id-column-names=\"doc_id\">\n   <property name=\"tags\" column-names=\"tag\" data-type=\"set\" component-data-type=\"string\"/>\n  </table>\n </item-descriptor>\n",
      "", "atg/adapter/gsa/sqlimport/SQLImporter.properties", "$class=atg.adapter.gsa.sqlimport.SQLImporter\n" +
      "transactionManager=/atg/dynamo/transaction/TransactionManager\ndefaultRepositoryPath=/test/Repo\n");
    SQLImporter importer = (SQLImporter) mNucleus.resolveName("/atg/adapter/gsa/sqlimport/SQLImporter");
    // The title is written to doc's table and the tags to memo's multi table.
    importer.importFile(file("<add-item item-descriptor=\"memo\" id=\"m1\"><set-property name=\"title\" value=\"M\"/>" +
      "<set-property name=\"tags\">a</set-property></add-item>"));
    // The item is fetched through the doc descriptor but still comes back as a memo, because the
    // import stored memo's sub-type value in kind.
    assertEquals("memo", ((GSARepository) mNucleus.resolveName("/test/Repo")).getItem("m1", "doc").getItemDescriptor().getItemDescriptorName());
  }
}
