package atg.cortex;

import static org.junit.Assert.*;

import atg.cortex.test.Person;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Cortex bean/table API (Query, ResultSetProcessor, Property)
 * on the local MariaDB, with the test Person bean.
 */
public class CortexTest {
  Connection mConn;
  /**
   * The mapping of the Person table (name, age, birthmonth) that every test here uses.
   */
  Cortex mCortex = new Person().createCortex();

  @Before
  public void setUp() throws Exception {
    // This needs a MariaDB with a test database on local port 3306. Each test gets a freshly
    // created Person table.
    mConn = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/test", "root", "");
    try (Statement s = mConn.createStatement()) {
      // IF EXISTS lets setUp recover from a run whose tearDown never dropped the table.
      s.executeUpdate("DROP TABLE IF EXISTS Person");
      s.executeUpdate("CREATE TABLE Person (name varchar(40) PRIMARY KEY, age int4, birthmonth varchar(40))");
    }
  }

  @After
  public void tearDown() throws Exception {
    try (Statement s = mConn.createStatement()) {
      s.executeUpdate("DROP TABLE Person");
    }
    mConn.close();
  }

  @Test
  public void insertSelectUpdateDelete() throws Exception {
    // The columns follow the property order, each qualified with the table name.
    assertEquals("SELECT Person.name,Person.age,Person.birthmonth FROM Person",
                 mCortex.getSelectStatement());
    // insert returns the number of rows written: two beans give 2.
    assertEquals(2, mCortex.insert(new Person[] { new Person("ann", 30, "May"),
                                                  new Person("bob", 40, "June") }, mConn));
    // A bean holding only name selects by that key; the other properties are filled from the row.
    Person ann = (Person) mCortex.select(new Person("ann"), mConn);
    assertEquals(30, ann.getAge());
    assertEquals("May", ann.getBirthmonth());

    // a key with no row leaves null in its slot
    Object[] found = mCortex.select(new Object[] { new Person("zed"), new Person("bob") }, mConn);
    assertNull(found[0]);
    assertEquals(40, ((Person) found[1]).getAge());

    ann.setAge(31);
    assertEquals(1, mCortex.update(ann, mConn));
    Hashtable sel = new Hashtable();
    sel.put("birthmonth", "May");
    // The selection here is a table of property names to values rather than a key.
    Object[] mays = mCortex.select(sel, true, mConn);
    assertEquals(1, mays.length);
    assertEquals(31, ((Person) mays[0]).getAge());

    assertEquals(1, mCortex.delete(new Person("bob"), mConn));
    // After bob is deleted, only ann is left.
    assertEquals(1, mCortex.select(mConn).length);
  }

  @Test
  public void nullColumnLeavesPrimitivePropertyUnset() throws Exception {
    Hashtable values = new Hashtable();
    values.put("name", "cy");
    // A Hashtable insert writes only the properties it names, so age and birthmonth stay NULL.
    mCortex.insert(values, mConn);
    Person cy = (Person) mCortex.select(new Person("cy"), mConn);
    // A NULL age leaves the int property at its default of 0.
    assertEquals(0, cy.getAge());
    assertNull(cy.getBirthmonth());
  }

  @Test
  public void unknownOrUnreadablePropertyFails() throws Exception {
    try {
      mCortex.insert(new Person("x"), new String[] { "shoeSize" }, mConn);
      fail();
    } catch (SQLException exc) {
      assertTrue(exc.getMessage().startsWith("Unknown property shoeSize"));
    }
    Cortex c = new Cortex();
    // The height property is mapped to the age column, but Person has no getter for height, so the
    // insert fails when it reads the value.
    c.addColumnProperty(new ColumnProperty(Person.class, "height", "Person", "age"));
    try {
      c.insert(new Person("x"), mConn);
      fail();
    } catch (SQLException exc) {
      assertTrue(exc.getMessage().startsWith("No read method for property height"));
    }
  }

  @Test
  public void typeInfoFillsMappedColumnsOnly() throws Exception {
    // The type info comes from the driver through this connection.
    TypeInfoMap map = new TypeInfoMap(mConn);
    TypeInfo ti = map.getTypeInfo(Types.INTEGER);
    assertEquals("INTEGER", ti.getTYPE_NAME());
    assertEquals(Types.INTEGER, ti.getDATA_TYPE());
    // CREATE_PARAMS is column 6, after three skipped columns
    assertEquals("(M)", map.getTypeInfo(Types.CHAR).getCREATE_PARAMS());
  }
}
