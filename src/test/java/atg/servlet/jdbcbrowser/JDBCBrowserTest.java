package atg.servlet.jdbcbrowser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.GenericHttpServletRequest;
import atg.servlet.GenericHttpServletResponse;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;

import org.junit.Test;
import org.mariadb.jdbc.MariaDbDataSource;

/**
 * The JDBC browser create and drop table droplets on the local
 * MariaDB database.
 */
public class JDBCBrowserTest
{
  MariaDbDataSource mDataSource;

  String run(JDBCBrowserDroplet pDroplet) throws Exception {
    ConnectionPoolPointer pointer = new ConnectionPoolPointer();
    pointer.setConnectionPool(mDataSource);
    pDroplet.setConnectionPoolPointer(pointer);
    DynamoHttpServletRequest req = new DynamoHttpServletRequest();
    req.setRequest(new GenericHttpServletRequest());
    GenericHttpServletResponse out = new GenericHttpServletResponse();
    DynamoHttpServletResponse res = new DynamoHttpServletResponse(out);
    req.setResponse(res);
    pDroplet.service(req, res);
    // Flushed so output still buffered in the Dynamo response reaches out before it is read.
    res.flushBuffer();
    return out.getContentAsString();
  }

  boolean tableExists(String pName) throws Exception {
    try (Connection c = mDataSource.getConnection();
         ResultSet rs = c.getMetaData().getTables("test", null, pName, null)) {
      return rs.next();
    }
  }

  @Test
  public void createAndDropTable() throws Exception {
    // Needs a local MariaDB server with a database named test that root can reach without a
    // password.
    mDataSource = new MariaDbDataSource("jdbc:mariadb://127.0.0.1:3306/test?user=root");
    try (Connection c = mDataSource.getConnection(); Statement s = c.createStatement()) {
      // Dropped first so creation does not fail on a table left by an earlier run.
      s.execute("DROP TABLE IF EXISTS web7_browser");
    }
    CreateTableDroplet create = new CreateTableDroplet();
    create.setTableName("web7_browser");
    CreateTableColumnRequest id = new CreateTableColumnRequest();
    id.setName("id");
    id.setType(Types.INTEGER);
    id.setPrimaryKey(true);
    // One INTEGER column that is also the primary key.
    create.setColumns(new CreateTableColumnRequest[] { id });
    String page = run(create);
    assertTrue(page, page.contains("Table Created"));
    assertTrue(tableExists("web7_browser"));

    DropTableDroplet drop = new DropTableDroplet();
    drop.setTableName("web7_browser");
    page = run(drop);
    assertTrue(page, page.contains("Table dropped"));
    assertFalse(tableExists("web7_browser"));
  }
}
