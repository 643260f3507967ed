package atg.rview;

import static atg.service.ServiceTestSupport.PG_URL;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atg.nucleus.Nucleus;
import atg.service.ServiceTestSupport;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The relational view manager as a Nucleus component on PostgreSQL: rows
 * mapped to beans through a join, subviews, functions, the caches and
 * their invalidation.
 */
public class RelationalViewManagerTest {

  /** The bean rows of the people views become */
  public static class Person {
    /**
     * The int fields start at 0, so a column that is never mapped reads back as 0.
     */
    int mId, mAge;
    String mName, mCity;
    RelationalView mAddresses;
    public int getId() { return mId; }
    public void setId(int pId) { mId = pId; }
    public int getAge() { return mAge; }
    public void setAge(int pAge) { mAge = pAge; }
    public String getName() { return mName; }
    public void setName(String pName) { mName = pName; }
    public String getCity() { return mCity; }
    public void setCity(String pCity) { mCity = pCity; }
    public RelationalView getAddresses() { return mAddresses; }
    public void setAddresses(RelationalView pAddresses) { mAddresses = pAddresses; }
  }

  /**
   * persons cascades deletes to addresses through byPerson. The ages processor maps columns by
   * position. people joins both tables.
   */
  static final String DEFS =
    "relationalview persons {\n" +
    "  rowmap = {\n" +
    "    table p = rv_person;\n" +
    "    class atg.rview.RelationalViewManagerTest$Person {\n" +
    "      unique id = INTEGER p.id;\n" +
    "      name = VARCHAR p.name;\n" +
    "      age = INTEGER p.age;\n" +
    "      addresses = relationalview addresses.byPerson (id) cascade (delete);\n" +
    "    }\n" +
    "  }\n" +
    "  subview byName (String name) { constraints = { name = name; } }\n" +
    "  subview olderThan (Integer age) { where = \":this.age > :age\"; orderby = \":this.age DESC\"; }\n" +
    "  query function countOlder (Integer age) {\n" +
    "    sql = \"SELECT count(*) FROM :this.tables() WHERE :this.age > :age\";\n" +
    "    return [0] Integer;\n" +
    "  }\n" +
    "}\n" +
    "relationalview addresses {\n" +
    "  rowmap = {\n" +
    "    table a = rv_address;\n" +
    "    generate class { personId = INTEGER a.person_id; city = VARCHAR a.city; }\n" +
    "  }\n" +
    "  subview byPerson (Integer personId) { constraints = { personId = personId; } }\n" +
    "}\n" +
    "resultsetprocessor ages {\n" +
    "  class atg.rview.RelationalViewManagerTest$Person { skipcolumn; age = INTEGER; name = VARCHAR; }\n" +
    "}\n" +
    "relationalview people {\n" +
    "  rowmap = {\n" +
    "    table p = rv_person;\n" +
    "    table a = rv_address;\n" +
    "    join p.id = a.person_id jointype = leftouter;\n" +
    "    class atg.rview.RelationalViewManagerTest$Person {\n" +
    "      unique id = INTEGER p.id;\n" +
    "      name = VARCHAR p.name allow(select);\n" +
    "      city = VARCHAR a.city allow(select);\n" +
    "    }\n" +
    "  }\n" +
    "}\n";

  File mDir;
  Nucleus mNucleus;
  RelationalViewManagerImpl mManager;

  @Before
  public void setUp() throws Exception {
    // Cy gets no address row, so the outer join and the cascade have one person without an
    // address.
    ServiceTestSupport.sql(PG_URL, "postgres",
      "-DROP TABLE rv_address", "-DROP TABLE rv_person",
      "CREATE TABLE rv_person (id INTEGER PRIMARY KEY, name VARCHAR(40), age INTEGER)",
      "CREATE TABLE rv_address (person_id INTEGER, city VARCHAR(40))",
      "INSERT INTO rv_person VALUES (1, 'Ann', 30), (2, 'Bob', 40), (3, 'Cy', 50)",
      "INSERT INTO rv_address VALUES (1, 'Oslo'), (2, 'Rome')");
    mDir = Files.createTempDirectory("rview").toFile();
    File defs = new File(mDir, "people.rview");
    Files.write(defs.toPath(), DEFS.getBytes("ISO-8859-1"));
    // Initial starts /atg/test/People when the Nucleus starts, so the manager is running before
    // the test resolves it.
    File config = ServiceTestSupport.dir(new File(mDir, "config"), ServiceTestSupport.base(
      concat(ServiceTestSupport.pgDataSource("atg/dynamo/service/jdbc/"),
        "atg/test/People.properties",
        "$class=atg.rview.RelationalViewManagerImpl\n" +
        "descriptionFiles=" + defs.getPath().replace("\\", "/") + "\n" +
        "useDataSource=true\n" +
        "dataSource=/atg/dynamo/service/jdbc/DataSource\n" +
        "transactionManager=/atg/dynamo/transaction/TransactionManager\n" +
        "joinStyle=ansi\n",
        "Initial.properties", "$class=atg.nucleus.InitialService\ninitialServices=/atg/test/People\n")));
    mNucleus = ServiceTestSupport.start(mDir, config);
    mManager = (RelationalViewManagerImpl) mNucleus.resolveName("/atg/test/People");
  }

  @After
  public void tearDown() throws Exception {
    // Reads also run in a transaction the manager began; end it to free the tables.
    if (mManager != null)
      mManager.rollback();
    if (mNucleus != null)
      mNucleus.stopService();
    ServiceTestSupport.sql(PG_URL, "postgres", "-DROP TABLE rv_address", "-DROP TABLE rv_person");
    deleteAll(mDir);
  }

  static String[] concat(String[] pFirst, String... pMore) {
    String[] ret = new String[pFirst.length + pMore.length];
    System.arraycopy(pFirst, 0, ret, 0, pFirst.length);
    System.arraycopy(pMore, 0, ret, pFirst.length, pMore.length);
    return ret;
  }

  static void deleteAll(File pFile) {
    // listFiles returns null for a plain file, which ends the recursion. Children are removed
    // before their folder.
    File[] files = pFile.listFiles();
    for (int i = 0; files != null && i < files.length; i++)
      deleteAll(files[i]);
    pFile.delete();
  }

  /**
   * Names are separated by spaces and the trailing space is trimmed, so a single name comes back
   * bare.
   */
  static String names(Object[] pPeople) {
    StringBuilder buf = new StringBuilder();
    for (Object p : pPeople)
      buf.append(((Person) p).getName()).append(pPeople.length > 1 ? " " : "");
    return buf.toString().trim();
  }

  @Test
  public void testViewsMapRowsAndCacheUntilInvalidated() throws Exception {
    assertTrue(mManager.isRunning());
    // The left outer join maps Cy, who has no address, with a null city.
    Object[] people = mManager.getRelationalView("people").select();
    assertEquals(3, people.length);
    Hashtable<String, String> cities = new Hashtable<String, String>();
    for (Object p : people)
      cities.put(((Person) p).getName(), "" + ((Person) p).getCity());
    assertEquals("Oslo", cities.get("Ann"));
    assertEquals("null", cities.get("Cy"));

    RelationalView persons = mManager.getRelationalView("persons");
    // Only Bob (40) and Cy (50) are over 35, and the view orders by age descending.
    assertEquals("Cy Bob", names(persons.getSubview("olderThan", 35).select()));
    // A function returning one row of plain columns gives that row.
    assertArrayEquals(new Object[] { 2 }, (Object[]) persons.executeFunction("countOlder", 35));
    Person ann = (Person) persons.getSubview("byName", "Ann").selectFirst();
    assertEquals(30, ann.getAge());
    // The relationship property is the related subview.
    Object[] annAddresses = ann.getAddresses().select();
    assertEquals(1, annAddresses.length);

    // A second select is served from the cache, until a change through a
    // view is committed.
    Object[] all = persons.select();
    // The hit count is read just before the repeated select, so exactly one more hit is expected.
    int hits = mManager.getCacheInfo().getHitCount();
    assertSame(all, persons.select());
    assertEquals(hits + 1, mManager.getCacheInfo().getHitCount());
    Person dan = new Person();
    dan.setId(4);
    dan.setName("Dan");
    dan.setAge(60);
    assertEquals(1, persons.insert(dan));
    // The insert only invalidates the cached result once it is committed.
    mManager.commit();
    Object[] after = persons.select();
    assertNotSame(all, after);
    assertEquals(4, after.length);
    // Dan, at 60, raises the count of people older than 35 from 2 to 3.
    assertArrayEquals(new Object[] { 3 }, (Object[]) persons.executeFunction("countOlder", 35));

    // A resultset processor maps columns by position, skipping the skipped one.
    try (java.sql.Connection c = mManager.getConnection(); java.sql.Statement st = c.createStatement()) {
      Object[] ages = mManager.getResultSetProcessor("ages").processResultSet(
        st.executeQuery("SELECT id, age, name FROM rv_person WHERE id = 2"));
      // The skipped first column leaves id at 0. The age 40 and the name Bob fill the next two
      // properties in order.
      assertEquals("0 40 Bob", ((Person) ages[0]).getId() + " " + ((Person) ages[0]).getAge() + " " +
                   ((Person) ages[0]).getName());
    }

    // Deleting Ann cascades to her address.
    assertEquals(1, persons.getSubview("byName", "Ann").delete());
    mManager.commit();
    // Ann's Oslo row went with her, leaving only Bob's Rome row.
    assertEquals(1, mManager.getRelationalView("addresses").selectCount());
  }

  @Test
  public void testASubviewWithNewConstraintsLeavesItsParentsOwn() throws Exception {
    RelationalView ann = mManager.getRelationalView("persons").getSubview("byName", "Ann");
    Hashtable<String, Object> bob = new Hashtable<String, Object>();
    bob.put("name", "Bob");
    assertEquals("Bob", names(ann.createSubview(bob).select()));
    // the parent still deletes Ann alone
    assertEquals(1, ann.delete());
    mManager.commit();
    try (java.sql.Connection c = java.sql.DriverManager.getConnection(PG_URL, "postgres", "");
         java.sql.ResultSet r = c.createStatement().executeQuery("SELECT name FROM rv_person ORDER BY id")) {
      StringBuilder left = new StringBuilder();
      while (r.next())
        left.append(r.getString(1)).append(' ');
      // Only Ann's row is gone. Reading by id order gives the two people who remain.
      assertEquals("Bob Cy", left.toString().trim());
    }
  }

  @Test
  public void testEntryInvalidationRemovesOnlyThatKeysEntries() throws Exception {
    RelationalView persons = mManager.getRelationalView("persons");
    persons.getSubview("byName", "Ann").selectFirst();
    persons.getSubview("byName", "Bob").selectFirst();
    Cache one = mManager.getCacheManager().getCache("persons.byName.select.one");
    // Each distinct name argument caches its own one-row entry.
    assertEquals(2, one.getEntryCount());
    // The one-row keys end in the row index; an invalidation names the
    // arguments only, and takes every index of them.
    mManager.invalidateCacheEntry("persons.byName.select.one", new Object[] { "Ann" });
    assertEquals(1, one.getEntryCount());
    // A one-row key is the arguments followed by the row index, here 0.
    assertNull(one.get(new CacheKey(new Object[] { "Ann", 0 })));
    assertEquals(1, one.getEntryInvalidationCount());
    // Invalidating by table name clears every cache built on rv_person, including the entry for
    // Bob.
    mManager.invalidateCachesByTableName("rv_person");
    assertEquals(0, one.getEntryCount());
  }

  @Test
  public void testBadDefinitionsAreRefused() throws Exception {
    // Verification names the undefined parameter of the where clause.
    try {
      mManager.initialize(new ByteArrayInputStream(DEFS.replace(":this.age > :age", ":this.age > :agee").getBytes()));
      fail();
    }
    catch (RelationalViewException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("agee"));
    }
    // A subview's SQL naming a property the view lacks is refused while setting up.
    mManager.setVerifyDefinitionFiles(false);
    try {
      mManager.initialize(new ByteArrayInputStream(DEFS.replace(":this.age >", ":this.weight >").getBytes()));
      fail();
    }
    catch (RelationalViewException exc) {
      assertTrue(exc.getMessage(), exc.getMessage().contains("weight"));
    }
  }
}
