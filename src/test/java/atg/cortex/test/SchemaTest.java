package atg.cortex.test;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/**
 * The Schema main on the local databases: the create SQL for
 * PostgreSQL's types, and a create/test/drop cycle on MariaDB.
 */
public class SchemaTest {
  static final String[] PG =
    { "org.postgresql.Driver", "jdbc:postgresql://127.0.0.1:5432/test", "postgres" };
  static final String[] MARIA =
    { "org.mariadb.jdbc.Driver", "jdbc:mariadb://127.0.0.1:3306/test", "root" };

  /**
   * Runs Schema.main with operation pOp and the driver, URL and user in pDb, and returns what it
   * printed. System.out is restored even when main throws.
   */
  String run(String pOp, String[] pDb) throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      Schema.main(new String[] { pOp, pDb[0], pDb[1], pDb[2] });
    } finally {
      System.setOut(old);
    }
    return buf.toString();
  }

  @Test
  public void printsCreateSqlOnPostgres() throws Exception {
    // -p only prints the create SQL; PostgreSQL names the integer type int4.
    String sql = run("-p", PG);
    assertTrue(sql, sql.startsWith("CREATE TABLE Person (\n  name "));
    assertTrue(sql, sql.contains("  age int4,\n"));
    assertTrue(sql, sql.contains(");\nCREATE TABLE Birthstone ("));
  }

  @Test
  public void createTestDropOnMariaDB() throws Exception {
    // Dropping first clears tables left by an earlier run, so the -c output ends with just the
    // create lines.
    run("-d", MARIA);
    assertTrue(run("-c", MARIA).endsWith("Table Person created\nTable Birthstone created\n"));
    assertTrue(run("-t", MARIA).contains("Table Person exists\nTable Birthstone exists\n"));
    // Tables are dropped in the reverse of their creation order: Birthstone before Person.
    assertTrue(run("-d", MARIA).endsWith("Table Birthstone dropped\nTable Person dropped\n"));
    assertTrue(run("-t", MARIA).contains("Table Person does not exist"));
  }
}
