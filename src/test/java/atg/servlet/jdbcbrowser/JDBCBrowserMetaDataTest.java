package atg.servlet.jdbcbrowser;

import static org.junit.Assert.assertTrue;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.GenericHttpServletRequest;
import atg.servlet.GenericHttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * The JDBC browser metadata droplets on the local PostgreSQL database
 *.
 */
public class JDBCBrowserMetaDataTest
{
  /**
   * The table is dropped before and after each test, so a run that failed leaves nothing behind
   * for the next.
   */
  static final String TABLE = "web7_meta";

  PGSimpleDataSource mDataSource;
  ConnectionPoolPointer mPointer;

  @Before
  public void setUp() throws Exception {
    mDataSource = new PGSimpleDataSource();
    // Needs a local PostgreSQL server with a database named test that the postgres user can reach.
    mDataSource.setUrl("jdbc:postgresql://127.0.0.1:5432/test");
    mDataSource.setUser("postgres");
    mPointer = new ConnectionPoolPointer();
    mPointer.setConnectionPool(mDataSource);
    try (Connection c = mDataSource.getConnection(); Statement s = c.createStatement()) {
      // Dropped first so CREATE does not fail on a table left by an earlier run.
      s.execute("DROP TABLE IF EXISTS " + TABLE);
      s.execute("CREATE TABLE " + TABLE + " (item_id INTEGER PRIMARY KEY, item_label VARCHAR(40))");
    }
  }

  @After
  public void tearDown() throws Exception {
    try (Connection c = mDataSource.getConnection(); Statement s = c.createStatement()) {
      s.execute("DROP TABLE IF EXISTS " + TABLE);
    }
  }

  /**
   * Made anew before each test by makeRequest. run gives it a fresh response each time.
   */
  DynamoHttpServletRequest mRequest;

  /**
   * Returns everything the droplet wrote through the response.
   */
  String run(JDBCBrowserDroplet pDroplet) throws Exception {
    pDroplet.setConnectionPoolPointer(mPointer);
    GenericHttpServletResponse out = new GenericHttpServletResponse();
    DynamoHttpServletResponse res = new DynamoHttpServletResponse(out);
    mRequest.setResponse(res);
    pDroplet.service(mRequest, res);
    return out.getContentAsString();
  }

  @Before
  public void makeRequest() {
    mRequest = new DynamoHttpServletRequest();
    mRequest.setRequest(new GenericHttpServletRequest());
  }

  @Test
  public void metaDataPageShowsTheDatabase() throws Exception {
    String page = run(new DatabaseMetaDataDroplet());
    assertTrue(page, page.contains("PostgreSQL"));
  }

  /** The "display" oparam: lists the COLUMN_NAME column of the result set parameter "rs". */
  static class ColumnLister extends GenericServlet {
    static final long serialVersionUID = 1L;
    public void service(ServletRequest pRequest, ServletResponse pResponse)
      throws ServletException, IOException {
      // The parameter name "rs" is the one given as resultSetParameterName.
      ResultSet rs = (ResultSet)((DynamoHttpServletRequest)pRequest).getObjectParameter("rs");
      PrintWriter out = pResponse.getWriter();
      try {
        while (rs.next())
          out.println("column " + rs.getString("COLUMN_NAME"));
      }
      catch (SQLException exc) {
        // service may only throw ServletException or IOException.
        throw new ServletException(exc);
      }
      // Flushed so the lines reach the response before run reads its content.
      out.flush();
    }
  }

  @Test
  public void columnsOperationListsTheTableColumns() throws Exception {
    DatabaseMetaDataRequest request = new DatabaseMetaDataRequest();
    request.setOperation("columns");
    request.setTable(TABLE);
    // The droplet reads the operation and table from this request object and renders the result
    // through "display".
    mRequest.setParameter("metaDataRequest", request);
    mRequest.setParameter("resultSetParameterName", "rs");
    mRequest.setParameter("display", new ColumnLister());
    String page = run(new DatabaseMetaDataTableDroplet());
    assertTrue(page, page.contains("column item_id"));
    assertTrue(page, page.contains("column item_label"));
  }
}
