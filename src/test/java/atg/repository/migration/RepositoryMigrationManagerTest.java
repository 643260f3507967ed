package atg.repository.migration;

import static org.junit.Assert.*;

import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.GSATestSupport;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryItem;
import atg.servlet.GenericHttpServletRequest;
import atg.servlet.GenericHttpServletResponse;

import java.util.HashMap;
import java.util.Map;
import javax.servlet.http.HttpServlet;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The repository migration manager, run from its admin page, copies the queried items and the items they refer to. */
public class RepositoryMigrationManagerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  Nucleus mNucleus;

  /**
   * The prefix names the tables, so source and destination each get their own pair; book.author
   * refers to an author item.
   */
  static String def(String pPrefix) {
    return " <item-descriptor name=\"author\">\n  <table name=\"" + pPrefix + "_author\" type=\"primary\" id-column-names=\"id\">\n" +
      "   <property name=\"name\" column-names=\"name\"/>\n  </table>\n </item-descriptor>\n" +
      " <item-descriptor name=\"book\">\n  <table name=\"" + pPrefix + "_book\" type=\"primary\" id-column-names=\"id\">\n" +
      "   <property name=\"title\" column-names=\"title\"/>\n" +
      "   <property name=\"author\" column-names=\"author_id\" item-type=\"author\"/>\n  </table>\n </item-descriptor>\n";
  }

  /**
   * Both tables are dropped before either is created, so every run starts empty.
   */
  static String[] tables(String pPrefix) {
    return new String[] { "-DROP TABLE " + pPrefix + "_book", "-DROP TABLE " + pPrefix + "_author",
      "CREATE TABLE " + pPrefix + "_author (id VARCHAR(40) PRIMARY KEY, name VARCHAR(100))",
      "CREATE TABLE " + pPrefix + "_book (id VARCHAR(40) PRIMARY KEY, title VARCHAR(100), author_id VARCHAR(40))" };
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    GSATestSupport.sql("-DROP TABLE gsamigs_book", "-DROP TABLE gsamigs_author", "-DROP TABLE gsamigd_book", "-DROP TABLE gsamigd_author");
  }

  /**
   * Drives the manager's admin servlet the way a browser would: the path info names the component
   * and the action parameter picks build or execute. Returns the page HTML.
   */
  static String page(RepositoryMigrationManager pManager, String pAction) throws Exception {
    GenericHttpServletRequest req = new GenericHttpServletRequest();
    req.setPathInfo("/test/Migration/");
    req.addParameter(RepositoryMigrationManagerAdminServlet.ACTION_PARAM, pAction);
    GenericHttpServletResponse res = new GenericHttpServletResponse();
    ((HttpServlet) pManager.getAdminServlet()).service(req, res);
    return res.getContentAsString();
  }

  @Test
  public void queriedItemsAndTheirAuthorsAreMigrated() throws Exception {
    GSATestSupport.sql(tables("gsamigs"));
    GSATestSupport.sql(tables("gsamigd"));
    // The source repository is /test/Repo over the gsamigs tables; Dest uses its own definition
    // over the gsamigd tables.
    mNucleus = GSATestSupport.start(tmp.newFolder(), def("gsamigs"), "",
      "test/dest.xml", GSATestSupport.HEAD + def("gsamigd") + "</gsa-template>\n",
      "test/Dest.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Dest\ndefinitionFiles=/test/dest.xml\n" +
        "dataSource=DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/Migration.properties", "$class=atg.repository.migration.RepositoryMigrationManager\nsourceRepository=Repo\n" +
        "destinationRepository=Dest\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n" +
        "candidateItemQueryMap=book=title STARTS WITH \"T\"\nitemDescriptorMapping=book=book,author=author\n" +
        "includedItemReferences=book=author\n");
    GSARepository src = (GSARepository) mNucleus.resolveName("/test/Repo");
    MutableRepositoryItem ann = src.createItem("a1", "author");
    ann.setPropertyValue("name", "Ann");
    src.addItem(ann);
    for (String[] b : new String[][] { { "b1", "Tables" }, { "b2", "Trees" }, { "b3", "Rows" } }) {
      MutableRepositoryItem book = src.createItem(b[0], "book");
      book.setPropertyValue("title", b[1]);
      book.setPropertyValue("author", ann);
      src.addItem(book);
    }
    RepositoryMigrationManager manager = (RepositoryMigrationManager) mNucleus.resolveName("/test/Migration");
    String built = page(manager, "build");
    // Only b1 "Tables" and b2 "Trees" start with T; both refer to a1, which is planned once: 2
    // books + 1 author = 3 commands.
    assertTrue(built, built.contains("3 commands in the plan") && built.contains("book: b1 b2"));
    assertTrue(page(manager, "execute").contains("3 commands executed"));

    GSARepository dst = (GSARepository) mNucleus.resolveName("/test/Dest");
    RepositoryItem trees = dst.getItem("b2", "book");
    assertEquals("Trees", trees.getPropertyValue("title"));
    // The migrated book refers to the destination's copy of the author, not to the source item.
    assertSame(dst.getItem("a1", "author"), trees.getPropertyValue("author"));
    // b3 "Rows" fails the candidate query and is not copied.
    assertNull(dst.getItem("b3", "book"));

    Map<String, String> mapping = new HashMap<String, String>();
    mapping.put("book", "book");
    // Without an author mapping the referred item has nowhere to go, so the build plans nothing
    // and names the descriptor.
    manager.setItemDescriptorMapping(mapping);                  // the referred author is not mapped
    built = page(manager, "build");
    assertTrue(built, built.contains("0 commands in the plan") && built.contains("refers to item descriptor author"));
  }

  @Test
  public void itemsAreMigratedToDescriptorsOfOtherNames() throws Exception {
    GSATestSupport.sql(tables("gsamigs"));
    GSATestSupport.sql(tables("gsamigd"));
    // Only the descriptors are renamed; the book's property keeps the name "author" because its
    // tag is followed by column-names, not by ">".
    String dest = def("gsamigd").replace("name=\"author\">", "name=\"writer\">")
      .replace("item-type=\"author\"", "item-type=\"writer\"").replace("name=\"book\">", "name=\"volume\">");
    mNucleus = GSATestSupport.start(tmp.newFolder(), def("gsamigs"), "",
      "test/dest.xml", GSATestSupport.HEAD + dest + "</gsa-template>\n",
      "test/Dest.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Dest\ndefinitionFiles=/test/dest.xml\n" +
        "dataSource=DataSource\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/Migration.properties", "$class=atg.repository.migration.RepositoryMigrationManager\nsourceRepository=Repo\n" +
        "destinationRepository=Dest\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n" +
        "candidateItemQueryMap=book=title STARTS WITH \"T\"\nitemDescriptorMapping=book=volume,author=writer\n" +
        "includedItemReferences=book=author\n");
    GSARepository src = (GSARepository) mNucleus.resolveName("/test/Repo");
    MutableRepositoryItem ann = src.createItem("a1", "author");
    ann.setPropertyValue("name", "Ann");
    src.addItem(ann);
    MutableRepositoryItem book = src.createItem("b1", "book");
    book.setPropertyValue("title", "Tables");
    book.setPropertyValue("author", ann);
    src.addItem(book);
    RepositoryMigrationManager manager = (RepositoryMigrationManager) mNucleus.resolveName("/test/Migration");
    String built = page(manager, "build");
    // One book (b1) plus its author gives 2 commands.
    assertTrue(built, built.contains("2 commands in the plan"));
    assertTrue(page(manager, "execute").contains("2 commands executed"));

    GSARepository dst = (GSARepository) mNucleus.resolveName("/test/Dest");
    RepositoryItem tables = dst.getItem("b1", "volume");
    assertEquals("Tables", tables.getPropertyValue("title"));
    // The property is still read as "author", now holding a writer item.
    assertSame(dst.getItem("a1", "writer"), tables.getPropertyValue("author"));
  }
}
