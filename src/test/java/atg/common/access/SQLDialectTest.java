package atg.common.access;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.Test;

/** DDL and SQL text in the dialects of atg.common.access. */
public class SQLDialectTest {

  /**
   * The referenced table has a schema, so the foreign key must render as shop.customer(id).
   */
  static AccessTable orders() {
    AccessTable customers = new AccessTable("shop", "customer");
    AccessColumn id = customers.addPrimaryKey(new AccessColumn("id", AccessConstants.kIntType));
    AccessTable orders = new AccessTable("orders");
    orders.addPrimaryKey(new AccessColumn("order_id", AccessConstants.kIntType));
    orders.add(new AccessColumn("customer", AccessConstants.kIntType).notNull().references(id));
    orders.add(new AccessColumn("note", AccessConstants.kVarcharType, 40).unique());
    orders.add(new AccessColumn("total", AccessConstants.kDecimalType, 10, 2));
    orders.add(new AccessColumn("placed", AccessConstants.kTimestampType));
    return orders;
  }

  @Test
  public void createStatementsFollowTheDialect() throws Exception {
    // In the Oracle dialect, a name and its type are separated by four spaces, int is NUMBER(10)
    // and timestamp is DATE. Nullable columns say NULL explicitly, and PRIMARY KEY comes before
    // NOT NULL.
    assertEquals("CREATE TABLE orders (\n"
                 + "    order_id    NUMBER(10) PRIMARY KEY NOT NULL,\n"
                 + "    customer    NUMBER(10) NOT NULL REFERENCES shop.customer(id),\n"
                 + "    note    VARCHAR(40) UNIQUE NULL,\n"
                 + "    total    DECIMAL(10,2) NULL,\n"
                 + "    placed    DATE NULL\n)",
                 orders().createStatement(new SQLOracleDialect()));
    // Informix swaps the order to NOT NULL PRIMARY KEY and maps timestamp to DATETIME YEAR TO
    // SECOND. The last column has no trailing comma.
    String informix = orders().createStatement(new SQLInformixDialect());
    assertTrue(informix, informix.contains("order_id    INTEGER NOT NULL PRIMARY KEY,"));
    assertTrue(informix, informix.contains("placed    DATETIME YEAR TO SECOND\n"));
  }

  @Test
  public void rowsAndStatementsUseColumnIndexes() throws Exception {
    AccessTable t = orders();
    AccessRow row = new AccessRow(t);
    row.put(t.column("note"), "it's");
    row.put(t.column("total"), 5);
    // Indexes count from 0 in add order: order_id 0, customer 1, note 2, total 3.
    assertEquals(3, t.column("total").index());
    assertEquals(5, row.getIntValue(3));
    assertEquals("orders.note", t.column("note").fullName());

    SQLSyntax sql = new SQLSyntax(new SQLOracleDialect());
    sql.add("note", row.get(t.column("note")));
    // The deprecated Date constructor takes year - 1900 and a 0-based month, so 101, 7 means
    // August 2001. Local time is used on both sides.
    sql.add("placed", new Date(101, 7, 23, 23, 9, 30));
    // The single quote in the value is doubled inside the SQL literal.
    assertEquals("insert into orders (note, placed) values ('it''s', "
                 + "TO_DATE('08/23/2001 23:09:30', 'MM/DD/YYYY HH24:MI:SS')) ",
                 sql.insertStatement(t.fullName()));
    // With no parameters the procedure call still gets empty parentheses.
    assertEquals("begin refresh_totals () ; end;",
                 new SQLOracleDialect().getExecuteProcedureString("refresh_totals", new java.util.Vector()));
  }

  @Test(expected = AccessException.class)
  public void tableWithoutColumnsIsRejected() throws Exception {
    // A table with no columns cannot produce DDL.
    new AccessTable("empty").createStatement(new SQLDialect());
  }
}
