package atg.adapter.gsa;

import static org.junit.Assert.*;

import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.repository.QueryBuilder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.SortDirective;
import atg.repository.SortDirectives;
import atg.repository.rql.RqlStatement;
import atg.service.ServiceTestSupport;

import java.io.File;
import java.util.Arrays;
import javax.transaction.TransactionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A SQL repository on PostgreSQL, configured by a definition file in a config tree. */
public class GSARepositoryTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * A book spans three tables: its primary row, an auxiliary gsatest_book_info row keyed by
   * book_id, and gsatest_book_tag rows ordered by seq for the tags list.
   */
  static final String DEF =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n" +
    "<gsa-template>\n" +
    " <item-descriptor name=\"author\" id-space-name=\"gsatest_author\">\n" +
    "  <table name=\"gsatest_author\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"name\" column-names=\"name\" data-type=\"string\" required=\"true\"/>\n" +
    "  </table>\n </item-descriptor>\n" +
    " <item-descriptor name=\"book\" id-space-name=\"gsatest_book\" item-cache-size=\"10\">\n" +
    "  <table name=\"gsatest_book\" type=\"primary\" id-column-names=\"id\">\n" +
    "   <property name=\"title\" column-names=\"title\" required=\"true\"/>\n" +
    "   <property name=\"pages\" column-names=\"pages\" data-type=\"int\"/>\n" +
    "   <property name=\"status\" column-names=\"status\" data-type=\"enumerated\" default=\"draft\">\n" +
    "    <option value=\"draft\" code=\"0\"/><option value=\"published\" code=\"1\"/></property>\n" +
    "   <property name=\"author\" column-names=\"author_id\" item-type=\"author\"/>\n" +
    "  </table>\n" +
    "  <table name=\"gsatest_book_info\" id-column-names=\"book_id\">\n" +
    "   <property name=\"blurb\" column-names=\"blurb\"/>\n  </table>\n" +
    "  <table name=\"gsatest_book_tag\" type=\"multi\" id-column-names=\"book_id\" multi-column-name=\"seq\">\n" +
    "   <property name=\"tags\" column-names=\"tag\" data-type=\"list\" component-data-type=\"string\"/>\n  </table>\n" +
    " </item-descriptor>\n</gsa-template>\n";

  static final String PG = ServiceTestSupport.PG_URL;
  Nucleus mNucleus;
  GSARepository mRepository;

  @Before
  public void start() throws Exception {
    // The id generator table is created only if absent, and it is never dropped. Child tables are
    // dropped before their parents because of the foreign keys.
    ServiceTestSupport.sql(PG, "postgres",
      "-CREATE TABLE das_id_generator (id_space_name VARCHAR(60) NOT NULL PRIMARY KEY, seed BIGINT NOT NULL," +
        " batch_size INTEGER NOT NULL, prefix VARCHAR(10), suffix VARCHAR(10))",
      "-DROP TABLE gsatest_book_tag", "-DROP TABLE gsatest_book_info", "-DROP TABLE gsatest_book", "-DROP TABLE gsatest_author",
      "CREATE TABLE gsatest_author (id VARCHAR(40) PRIMARY KEY, name VARCHAR(100) NOT NULL)",
      "CREATE TABLE gsatest_book (id VARCHAR(40) PRIMARY KEY, title VARCHAR(200) NOT NULL, pages INTEGER," +
        " status INTEGER, author_id VARCHAR(40) REFERENCES gsatest_author(id))",
      "CREATE TABLE gsatest_book_info (book_id VARCHAR(40) PRIMARY KEY REFERENCES gsatest_book(id), blurb VARCHAR(400))",
      "CREATE TABLE gsatest_book_tag (book_id VARCHAR(40) NOT NULL REFERENCES gsatest_book(id), seq INTEGER NOT NULL," +
        " tag VARCHAR(40), PRIMARY KEY (book_id, seq))");
    String[] files = ServiceTestSupport.base(
      "test/books.xml", DEF,
      "test/IdGenerator.properties", "$class=atg.service.idgen.SQLIdGenerator\ndataSource=DataSource\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/Books.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Books\ndefinitionFiles=/test/books.xml\n" +
        "dataSource=DataSource\nidGenerator=IdGenerator\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n");
    String[] ds = ServiceTestSupport.pgDataSource("test/");
    // The data source files are appended after the repository files into one list for the config
    // tree.
    String[] all = Arrays.copyOf(files, files.length + ds.length);
    System.arraycopy(ds, 0, all, files.length, ds.length);
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), ServiceTestSupport.dir(tmp.newFolder("config"), all));
    mRepository = (GSARepository) mNucleus.resolveName("/test/Books");
  }

  @After
  public void stop() throws Exception {
    if (mNucleus != null) mNucleus.stopService();
    // Deleting the gsatest_ id spaces makes the next run hand out ids from a fresh seed.
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE gsatest_book_tag", "-DROP TABLE gsatest_book_info",
      "-DROP TABLE gsatest_book", "-DROP TABLE gsatest_author",
      "DELETE FROM das_id_generator WHERE id_space_name LIKE 'gsatest_%'");
  }

  @Test
  public void itemsAreStoredReadQueriedUpdatedAndRemoved() throws Exception {
    // The author must be stored first, because gsatest_book.author_id references gsatest_author.
    MutableRepositoryItem author = mRepository.createItem("author");
    author.setPropertyValue("name", "Ann");
    mRepository.addItem(author);
    MutableRepositoryItem book = mRepository.createItem("book");
    book.setPropertyValue("title", "Tables");
    book.setPropertyValue("pages", 120);
    book.setPropertyValue("author", author);
    // The blurb goes to gsatest_book_info and the tags to gsatest_book_tag, one row per tag.
    book.setPropertyValue("blurb", "all about rows");
    book.setPropertyValue("tags", Arrays.asList("sql", "db"));
    // The id of this book comes from the gsatest_book id space. The next book is given "b2"
    // explicitly.
    String id = mRepository.addItem(book).getRepositoryId();
    MutableRepositoryItem other = mRepository.createItem("b2", "book");
    other.setPropertyValue("title", "Trees");
    other.setPropertyValue("pages", 80);
    mRepository.addItem(other);

    // After the caches are dropped, the reads below come from the tables, not from the items just
    // added.
    mRepository.invalidateCaches();
    RepositoryItem read = mRepository.getItem(id, "book");
    assertEquals("Tables", read.getPropertyValue("title"));
    assertEquals(120, read.getPropertyValue("pages"));
    // Status was never set, so the default option "draft" comes back.
    assertEquals("draft", read.getPropertyValue("status"));
    assertEquals("Ann", ((RepositoryItem) read.getPropertyValue("author")).getPropertyValue("name"));
    assertEquals("all about rows", read.getPropertyValue("blurb"));
    assertEquals(Arrays.asList("sql", "db"), read.getPropertyValue("tags"));
    // A direct SQL update bypasses the repository, so the cached item still shows 120.
    ServiceTestSupport.sql(PG, "postgres", "UPDATE gsatest_book SET pages = 121 WHERE title = 'Tables'");
    assertEquals(120, mRepository.getItem(id, "book").getPropertyValue("pages"));   // from the item cache

    MutableRepositoryItem upd = mRepository.getItemForUpdate(id, "book");
    upd.setPropertyValue("status", "published");
    upd.setPropertyValue("tags", Arrays.asList("db"));
    // Setting blurb to null clears the auxiliary value; it reads back as null.
    upd.setPropertyValue("blurb", null);
    mRepository.updateItem(upd);
    mRepository.invalidateCaches();
    read = mRepository.getItem(id, "book");
    assertEquals("published", read.getPropertyValue("status"));
    // The 121 written directly survives, so updateItem did not write pages back as 120.
    assertEquals(121, read.getPropertyValue("pages"));
    assertEquals(Arrays.asList("db"), read.getPropertyValue("tags"));
    assertNull(read.getPropertyValue("blurb"));

    RepositoryView view = mRepository.getView("book");
    QueryBuilder qb = view.getQueryBuilder();
    // Trees matches pages below 100 (80), and Tables matches the tag "db". Title descending puts
    // Trees first.
    RepositoryItem[] found = view.executeQuery(qb.createOrQuery(new atg.repository.Query[] {
      qb.createComparisonQuery(qb.createPropertyQueryExpression("pages"), qb.createConstantQueryExpression(100),
                               QueryBuilder.LESS_THAN),
      qb.createIncludesQuery(qb.createPropertyQueryExpression("tags"), qb.createConstantQueryExpression("db")) }),
      new SortDirectives(new SortDirective("title", SortDirective.DIR_DESCENDING)));
    assertEquals(Arrays.asList("Trees", "Tables"),
                 Arrays.asList(found[0].getPropertyValue("title"), found[1].getPropertyValue("title")));
    // The pattern is case-insensitive (true), so "tab" matches the start of "Tables" only.
    assertEquals(1, view.executeCountQuery(qb.createPatternMatchQuery(qb.createPropertyQueryExpression("title"),
      qb.createConstantQueryExpression("tab"), QueryBuilder.STARTS_WITH, true)));
    // RQL parameters are bound by position: status by its option value, author by the item itself.
    assertEquals(1, RqlStatement.parseRqlStatement("status = ?0 AND author = ?1")
      .executeCountQuery(view, new Object[] { "published", author }));

    mRepository.removeItem(id, "book");
    mRepository.removeItem("b2", "book");
    assertNull(mRepository.getItem(id, "book"));
    // An unconstrained query over no rows returns null, not an empty array.
    assertNull(view.executeQuery(qb.createUnconstrainedQuery()));
  }

  @Test
  public void rollbackLeavesNoChangeInTableOrCache() throws Exception {
    MutableRepositoryItem book = mRepository.createItem("b1", "book");
    book.setPropertyValue("title", "Old");
    mRepository.addItem(book);
    TransactionManager tm = mRepository.getTransactionManager();
    tm.begin();
    MutableRepositoryItem upd = mRepository.getItemForUpdate("b1", "book");
    upd.setPropertyValue("title", "New");
    mRepository.updateItem(upd);
    // Inside the transaction, the uncommitted title is what getItem returns.
    assertEquals("New", mRepository.getItem("b1", "book").getPropertyValue("title"));   // seen inside the transaction
    // The iterator returns null once it is exhausted.
    ItemIterator items = new ItemIterator(mRepository.getGSAItemDescriptor("book"), 1);
    items.init();                                        // the export iterator reads in the same transaction
    assertEquals("New", items.next().getPropertyValue("title"));
    assertNull(items.next());
    tm.rollback();
    // The rollback leaves the cache with the old title too, not only the table.
    assertEquals("Old", mRepository.getItem("b1", "book").getPropertyValue("title"));
    tm.begin();
    // A change to an item from getItemForUpdate is kept without updateItem. A second
    // getItemForUpdate in the same transaction returns that change.
    mRepository.getItemForUpdate("b1", "book").setPropertyValue("title", "Committed");   // no updateItem:
    assertEquals("Committed", mRepository.getItemForUpdate("b1", "book").getPropertyValue("title"));
    tm.commit();                                                                        // written at commit
    // Dropping the caches proves that the commit wrote the title to the table.
    mRepository.invalidateCaches();
    assertEquals("Committed", mRepository.getItem("b1", "book").getPropertyValue("title"));
    mRepository.removeItem("b1", "book");
  }

  @Test
  public void rulesOfItemsAreEnforced() throws Exception {
    MutableRepositoryItem book = mRepository.createItem("b1", "book");
    try {
      // The failed add leaves the item usable: it is added once its title is set.
      mRepository.addItem(book);                                 // title is required
      fail();
    }
    catch (RepositoryException e) {}
    book.setPropertyValue("title", "T");
    mRepository.addItem(book);
    MutableRepositoryItem dup = mRepository.createItem("b1", "book");
    dup.setPropertyValue("title", "T2");
    try {
      mRepository.addItem(dup);                                  // same id
      fail();
    }
    catch (RepositoryException e) {}
    ((MutableRepositoryItem) mRepository.getItem("b1", "book")).setPropertyValue("title", "x");  // a shared item writes through
    assertEquals("x", mRepository.getItem("b1", "book").getPropertyValue("title"));
    try {
      // An option outside draft and published is refused at the set, not at a later update.
      book.setPropertyValue("status", "lost");                   // not an option
      fail();
    }
    catch (IllegalArgumentException e) {}
    mRepository.removeItem("b1", "book");
    try {
      // Removing an id that is already gone fails instead of doing nothing.
      mRepository.removeItem("b1", "book");
      fail();
    }
    catch (RepositoryException e) {}
  }
}
