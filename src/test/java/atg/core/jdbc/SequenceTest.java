package atg.core.jdbc;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

/** A Sequence hands out numbers in blocks from a table, and ResultSetGetter reads
 * typed columns, on PostgreSQL. */
public class SequenceTest {

  @Test
  public void nextOnPostgres() throws Exception {
    // Needs a PostgreSQL server on the local port 5432.
    Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
    try {
      c.setAutoCommit(false);
      Sequence seq = new Sequence("core_sequence_test", 3);
      // the update-then-select form, which PostgreSQL runs; the default form is Transact-SQL
      seq.setIsOracle(true);
      // Dropping first means a table left by an earlier run cannot make create fail. Autocommit is
      // off, so each step commits.
      seq.drop(c);
      c.commit();
      seq.create(c);
      c.commit();
      // The first block starts at 0.
      for (int i = 0; i < 5; i++)
        assertEquals(i, seq.next(c));
      // With blocks of 3, seq used 0-2 and 3-5, so a new Sequence reserves 6-8 and the stored
      // value becomes 9.
      Sequence other = new Sequence("core_sequence_test", 3);
      other.setIsOracle(true);
      assertEquals(6, other.next(c));
      java.sql.ResultSet rs = c.createStatement().executeQuery("select sequence, 'x' from core_sequence_test");
      assertTrue(rs.next());
      assertEquals(Long.valueOf(9), ResultSetGetter.getGetter(Long.class).getObject(rs, 1));
      assertEquals("x", ResultSetGetter.getGetter(String.class).getObject(rs, 2));
      try {
        // Column 3 does not exist, and the driver's message says so.
        ResultSetGetter.getGetter(Long.class).getObject(rs, 3);
        fail();
      } catch (java.sql.SQLException expected) {
        assertTrue(expected.getMessage(), expected.getMessage().startsWith("Column index 3 is out of range"));
      }
      rs.close();
      seq.drop(c);
      c.commit();
    } finally {
      c.close();
    }
  }
}
