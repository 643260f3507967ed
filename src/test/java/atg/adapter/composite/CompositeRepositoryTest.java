package atg.adapter.composite;

import static org.junit.Assert.*;

import atg.adapter.composite.configuration.CompositeRepositoryConfigurationTagProcessor;
import atg.nucleus.Nucleus;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.rql.RqlStatement;
import atg.service.ServiceTestSupport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXException;

/** A composite repository over two SQL repositories on PostgreSQL, in a config tree. */
public class CompositeRepositoryTest {
  /**
   * Each test gets its own temporary root for the Nucleus home and config tree, so no component or
   * file of one test is seen by another.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * All tests share this one PostgreSQL database; the tables are recreated before and dropped
   * after every test, so these tests cannot run in parallel against it.
   */
  static final String PG = ServiceTestSupport.PG_URL;
  static final String GSA = "<?xml version=\"1.0\"?>\n<!DOCTYPE gsa-template SYSTEM \"dynamosystemresource:/atg/dtds/gsa/gsa_1.0.dtd\">\n";
  /**
   * The id space comptest_user means that ids of newly created persons come from das_id_generator.
   */
  static final String USERS = GSA +
    "<gsa-template><item-descriptor name=\"user\" id-space-name=\"comptest_user\">\n" +
    " <table name=\"comptest_user\" type=\"primary\" id-column-names=\"id\">\n" +
    "  <property name=\"login\" column-names=\"login\"/><property name=\"email\" column-names=\"email\"/>\n" +
    " </table></item-descriptor></gsa-template>\n";
  /**
   * pref has no id space because its ids are the user ids (link-via-id), so pref row u1 belongs to
   * user u1; addr has its own ids and is tied to a user only through owner_login.
   */
  static final String PREFS = GSA +
    "<gsa-template><item-descriptor name=\"pref\">\n" +
    " <table name=\"comptest_pref\" type=\"primary\" id-column-names=\"id\"><property name=\"color\" column-names=\"color\"/></table>\n" +
    "</item-descriptor><item-descriptor name=\"addr\" id-space-name=\"comptest_addr\">\n" +
    " <table name=\"comptest_addr\" type=\"primary\" id-column-names=\"id\">\n" +
    "  <property name=\"ownerLogin\" column-names=\"owner_login\"/><property name=\"city\" column-names=\"city\"/>\n" +
    " </table></item-descriptor></gsa-template>\n";
  /**
   * The person view takes all user and pref properties but only city from addr. That is why
   * ownerLogin is no composite property (see rulesAndErrorPaths).
   */
  static final String COMPOSITE =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE composite-repository-template SYSTEM " +
    "\"dynamosystemresource:/atg/dtds/composite-repository/composite-repository_1.0.dtd\">\n" +
    "<composite-repository-template>\n" +
    " <item-descriptor name=\"person\" default=\"true\">\n" +
    "  <primary-item-descriptor name=\"u\" repository-nucleus-name=\"/test/Users\" repository-item-descriptor-name=\"user\"" +
    " all-properties-propagate=\"true\"/>\n" +
    "  <contributing-item-descriptor name=\"p\" repository-nucleus-name=\"/test/Prefs\" repository-item-descriptor-name=\"pref\"" +
    " all-properties-propagate=\"true\">\n" +
    "   <primary-item-descriptor-link><link-via-id/></primary-item-descriptor-link></contributing-item-descriptor>\n" +
    "  <contributing-item-descriptor name=\"a\" repository-nucleus-name=\"/test/Prefs\" repository-item-descriptor-name=\"addr\">\n" +
    "   <property name=\"city\" mapped-property-name=\"city\"/>\n" +
    "   <primary-item-descriptor-link><link-via-property primary=\"login\" contributing=\"ownerLogin\"/></primary-item-descriptor-link>\n" +
    "  </contributing-item-descriptor>\n </item-descriptor>\n</composite-repository-template>\n";

  Nucleus mNucleus;

  @Before
  public void tables() throws Exception {
    // Statements marked with a leading "-" are those that fail on a fresh or reused database: the
    // id generator table may already exist, and the test tables may not. The seed data gives u1 a
    // pref row and u2 none, and each user one addr row through its login.
    ServiceTestSupport.sql(PG, "postgres",
      "-CREATE TABLE das_id_generator (id_space_name VARCHAR(60) NOT NULL PRIMARY KEY, seed BIGINT NOT NULL," +
        " batch_size INTEGER NOT NULL, prefix VARCHAR(10), suffix VARCHAR(10))",
      "-DROP TABLE comptest_user", "-DROP TABLE comptest_pref", "-DROP TABLE comptest_addr",
      "CREATE TABLE comptest_user (id VARCHAR(40) PRIMARY KEY, login VARCHAR(40), email VARCHAR(100))",
      "CREATE TABLE comptest_pref (id VARCHAR(40) PRIMARY KEY, color VARCHAR(40))",
      "CREATE TABLE comptest_addr (id VARCHAR(40) PRIMARY KEY, owner_login VARCHAR(40), city VARCHAR(40))",
      "INSERT INTO comptest_user VALUES ('u1', 'ann', 'ann@example.com'), ('u2', 'bob', 'bob@example.com')",
      "INSERT INTO comptest_pref VALUES ('u1', 'red')",
      "INSERT INTO comptest_addr VALUES ('a1', 'ann', 'Oslo'), ('a2', 'bob', 'Rome')");
  }

  @After
  public void stop() throws Exception {
    // mNucleus is null when start was never reached, as in the tests that only parse or call main.
    // The id generator rows are deleted so that the next test starts its comptest id spaces from a
    // fresh seed.
    if (mNucleus != null) mNucleus.stopService();
    ServiceTestSupport.sql(PG, "postgres", "-DROP TABLE comptest_user", "-DROP TABLE comptest_pref",
                           "-DROP TABLE comptest_addr", "-DELETE FROM das_id_generator WHERE id_space_name LIKE 'comptest%'");
  }

  /**
   * pComposite lets a test vary the composite template while both GSA repositories and their
   * tables stay the same.
   */
  MutableCompositeRepository start(String pComposite) throws Exception {
    // The relative names DataSource and IdGenerator resolve next to the repositories, in /test.
    String gsa = "dataSource=DataSource\nidGenerator=IdGenerator\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n";
    List<String> files = new ArrayList<>(Arrays.asList(ServiceTestSupport.base(
      "test/users.xml", USERS, "test/prefs.xml", PREFS, "test/composite.xml", pComposite,
      "test/IdGenerator.properties", "$class=atg.service.idgen.SQLIdGenerator\ndataSource=DataSource\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n",
      "test/Users.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Users\ndefinitionFiles=/test/users.xml\n" + gsa,
      "test/Prefs.properties", "$class=atg.adapter.gsa.GSARepository\nrepositoryName=Prefs\ndefinitionFiles=/test/prefs.xml\n" + gsa,
      "test/Composite.properties", "$class=atg.adapter.composite.MutableCompositeRepository\nrepositoryName=People\n" +
        "configurationFile=/test/composite.xml\ntransactionManager=/atg/dynamo/transaction/TransactionManager\n")));
    files.addAll(Arrays.asList(ServiceTestSupport.pgDataSource("test/")));
    mNucleus = ServiceTestSupport.start(tmp.getRoot(), ServiceTestSupport.dir(tmp.newFolder("config"), files.toArray(new String[0])));
    return (MutableCompositeRepository) mNucleus.resolveName("/test/Composite");
  }

  /**
   * Returns the first column of the first row, or null when there is no row or the value is SQL
   * NULL; the asserts on removed rows rely on that null.
   */
  static String select(String pSql) throws Exception {
    try (Connection c = DriverManager.getConnection(PG, "postgres", "");
         ResultSet rs = c.createStatement().executeQuery(pSql)) {
      return rs.next() ? rs.getString(1) : null;
    }
  }

  @Test
  public void joinsUpdatesAndQueriesAcrossRepositories() throws Exception {
    MutableCompositeRepository people = start(COMPOSITE);
    // u1 has both a pref and an addr row, so this item reads from all three tables.
    RepositoryItem ann = people.getItem("u1", "person");
    assertEquals(Arrays.asList("ann", "ann@example.com", "red", "Oslo"), Arrays.asList(ann.getPropertyValue("login"),
      ann.getPropertyValue("email"), ann.getPropertyValue("color"), ann.getPropertyValue("city")));

    MutableRepositoryItem bob = people.getItemForUpdate("u2", "person");
    // This null assert holds only because no null-contributing-item-policy is set;
    // rulesAndErrorPaths sets "error" and gets an exception instead.
    assertNull(bob.getPropertyValue("color"));   // no pref row yet: the default value
    bob.setPropertyValue("color", "blue");        // lazily creates the contributing item with id u2
    bob.setPropertyValue("email", "bob@example.org");
    bob.setPropertyValue("city", "Milan");
    // One updateItem writes all three tables. The addr row is checked by owner_login because its
    // id (a2) is not the user id.
    people.updateItem(bob);
    assertEquals("blue", select("SELECT color FROM comptest_pref WHERE id = 'u2'"));
    assertEquals("bob@example.org", select("SELECT email FROM comptest_user WHERE id = 'u2'"));
    assertEquals("Milan", select("SELECT city FROM comptest_addr WHERE owner_login = 'bob'"));
    // a contributing item linked by a property: its items are found, then their primary items
    assertEquals("u2", RqlStatement.parseRqlStatement("city = ?0").executeQuery(people.getView("person"),
      new Object[] { "Milan" })[0].getRepositoryId());

    RepositoryView view = people.getView("person");
    RepositoryItem[] blue = RqlStatement.parseRqlStatement("color = ?0").executeQuery(view, new Object[] { "blue" });
    assertEquals(1, blue.length);
    assertEquals("u2", blue[0].getRepositoryId());
    assertEquals("Milan", blue[0].getPropertyValue("city"));
    RepositoryItem[] both = RqlStatement.parseRqlStatement("login = ?0 AND city = ?1").executeQuery(view, new Object[] { "ann", "Oslo" });
    assertEquals(Arrays.asList("u1"), Arrays.asList(both[0].getRepositoryId()));
    // When nothing matches, executeQuery returns null, not an empty array; a RANGE past the end
    // gives an empty array instead (see the last assert).
    assertNull(RqlStatement.parseRqlStatement("login = ?0 AND city = ?1").executeQuery(view, new Object[] { "ann", "Rome" }));
    // u1 matches by color and u2 by login, so the OR yields two items.
    assertEquals(2, RqlStatement.parseRqlStatement("color = ?0 OR login = ?1").executeQuery(view, new Object[] { "red", "bob" }).length);
    // sorted by a contributing property, windowed after the join
    RepositoryItem[] byCity = RqlStatement.parseRqlStatement("ALL ORDER BY city SORT DESC RANGE 0+1").executeQuery(view, null);
    assertEquals(Arrays.asList("u1"), Arrays.asList(byCity[0].getRepositoryId()));
    assertEquals(1, byCity.length);
    // a pattern match has no composite form: the view tests every primary item itself
    assertEquals("u2", RqlStatement.parseRqlStatement("city STARTS WITH ?0").executeQuery(view, new Object[] { "Mi" })[0].getRepositoryId());
    // a page past the last item is empty
    assertEquals(0, RqlStatement.parseRqlStatement("city STARTS WITH ?0 RANGE 5+2").executeQuery(view, new Object[] { "Mi" }).length);
  }

  @Test
  public void aPrimaryItemWithoutALinkValueMatchesNoContributingItem() throws Exception {
    // u3 has a NULL login, so its addr link value is null. It passes email != x but must not match
    // city = Oslo through that null.
    ServiceTestSupport.sql(PG, "postgres", "INSERT INTO comptest_user VALUES ('u3', NULL, 'cid@example.com')");
    MutableCompositeRepository people = start(COMPOSITE);
    RepositoryItem[] found = RqlStatement.parseRqlStatement("email != ?0 AND city = ?1")
      .executeQuery(people.getView("person"), new Object[] { "x", "Oslo" });
    assertEquals(1, found.length);
    assertEquals("u1", found[0].getRepositoryId());
  }

  @Test
  public void createAddAndRemoveSpanBothRepositories() throws Exception {
    MutableCompositeRepository people = start(COMPOSITE);
    MutableRepositoryItem cid = people.createItem("person");   // its id comes from the id generator
    cid.setPropertyValue("login", "cid");
    cid.setPropertyValue("color", "green");
    cid.setPropertyValue("city", "Bern");                      // a new item linked by login
    String id = people.addItem(cid).getRepositoryId();
    assertEquals("green", select("SELECT color FROM comptest_pref WHERE id = '" + id + "'"));
    assertEquals("Bern", people.getItem(id, "person").getPropertyValue("city"));
    // The addr row is removed too, although it is found by login and not by id.
    people.removeItem("u1", "person");
    assertNull(select("SELECT id FROM comptest_user WHERE id = 'u1'"));
    assertNull(select("SELECT id FROM comptest_pref WHERE id = 'u1'"));
    assertNull(select("SELECT id FROM comptest_addr WHERE owner_login = 'ann'"));
  }

  @Test
  public void rulesAndErrorPaths() throws Exception {
    // With policy "error", reading a property of u2, which has no pref row, throws instead of
    // giving the default null.
    MutableCompositeRepository people = start(COMPOSITE.replace("<item-descriptor name=\"person\" default=\"true\">",
      "<item-descriptor name=\"person\" default=\"true\" null-contributing-item-policy=\"error\">"));
    try {
      people.getItem("u1", "nobody");
      fail();
    }
    catch (RepositoryException expected) { }
    // An unknown id yields null; an unknown descriptor name throws.
    assertNull(people.getItem("zz", "person"));
    try {
      people.getItem("u2", "person").getPropertyValue("color");
      fail("policy error: a missing contributing item is an error");
    }
    catch (IllegalStateException expected) { }
    MutableRepositoryItem ann = people.getItemForUpdate("u1", "person");
    try {
      ann.setPropertyValue("ownerLogin", "x");
      fail("not a composite property");
    }
    catch (IllegalArgumentException expected) { }
  }

  @Test
  public void configurationWithoutLinkIsRejected() throws Exception {
    try {
      // The tag processor parses without a Nucleus, so this test needs no tables or config tree.
      CompositeRepositoryConfigurationTagProcessor.SINGLETON.parse(new ByteArrayInputStream(
        COMPOSITE.replace("<link-via-id/>", "").getBytes(StandardCharsets.UTF_8)));
      fail("a contributing descriptor needs a link");
    }
    catch (SAXException expected) { }
  }

  @Test
  public void itemDescriptorMainListsItsProperty() throws Exception {
    // main prints to System.out. The stream is restored in finally so that a failure cannot leave
    // it redirected for later tests.
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      CompositeItemDescriptor.main(new String[0]);
    }
    finally {
      System.setOut(out);
    }
    // Carriage returns are stripped so the assert holds with any platform line separator.
    assertEquals("all prop names:\nfooProperty\n", buf.toString().replace("\r", ""));
  }

  @Test
  public void aQueryOnAContributingPropertyFindsItemsOfAPrimaryThatIsNotTheDefaultDescriptor() throws Exception {
    // This user row has the id a1, the same as an addr row, so a link-via-id from addr a1 finds
    // it.
    ServiceTestSupport.sql(PG, "postgres", "INSERT INTO comptest_user VALUES ('a1', 'carl', 'carl@example.com')");
    // The prolog and root element of COMPOSITE are kept, and the descriptor is replaced by
    // "place", with addr as primary and user as contributor by id.
    MutableCompositeRepository r = start(COMPOSITE.substring(0, COMPOSITE.indexOf(" <item-descriptor")) +
      " <item-descriptor name=\"place\" default=\"true\">\n  <primary-item-descriptor name=\"a\" repository-nucleus-name=\"/test/Prefs\"" +
      " repository-item-descriptor-name=\"addr\" all-properties-propagate=\"true\"/>\n  <contributing-item-descriptor name=\"u\"" +
      " repository-nucleus-name=\"/test/Users\" repository-item-descriptor-name=\"user\" all-properties-propagate=\"true\">\n" +
      "   <primary-item-descriptor-link><link-via-id/></primary-item-descriptor-link></contributing-item-descriptor>\n" +
      " </item-descriptor>\n</composite-repository-template>\n");
    RepositoryItem[] found = RqlStatement.parseRqlStatement("email = \"carl@example.com\"").executeQuery(r.getView("place"), null);
    assertEquals("Oslo", found[0].getPropertyValue("city"));   // the addr a1, not a pref of that id
  }
}
