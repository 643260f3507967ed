package atg.droplet.sql;

import atg.droplet.DropletException;
import atg.droplet.GenericFormHandler;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.sql.DataSource;
import javax.transaction.TransactionManager;

/**
 * The admin form that creates and drops the SQL tables of its
 * configuration (tables), in the dialect of the database it is connected
 * to, and tells which of them exist. Creating skips tables that exist;
 * dropping skips those that do not. Database errors are form exceptions
 * and go to DBErrorURL.
 */
public class SQLTableManager extends GenericFormHandler
{
  SQLTableConfig[] mTables;
  boolean mUseDataSource = true;
  DataSource mDataSource;
  String mConnectionURL;
  TransactionManager mTransactionManager;
  String mDBErrorURL;

  public void setTables(SQLTableConfig[] pTables) { mTables = pTables; }
  public SQLTableConfig[] getTables() { return mTables; }
  public void setUseDataSource(boolean pUse) { mUseDataSource = pUse; }
  public boolean getUseDataSource() { return mUseDataSource; }
  public void setDataSource(DataSource pSource) { mDataSource = pSource; }
  public DataSource getDataSource() { return mDataSource; }
  /** The JDBC URL used when useDataSource is false */
  public void setConnectionURL(String pURL) { mConnectionURL = pURL; }
  public String getConnectionURL() { return mConnectionURL; }
  public void setTransactionManager(TransactionManager pManager) { mTransactionManager = pManager; }
  public TransactionManager getTransactionManager() { return mTransactionManager; }
  public void setDBErrorURL(String pURL) { mDBErrorURL = pURL; }
  public String getDBErrorURL() { return mDBErrorURL; }

  /**
   * A missing dataSource or connectionURL is raised as an SQLException, so callers report it like
   * any database error.
   */
  Connection getConnection() throws SQLException {
    if (mUseDataSource) {
      if (mDataSource == null)
        throw new SQLException("No dataSource configured");
      return mDataSource.getConnection();
    }
    if (mConnectionURL == null)
      throw new SQLException("No connectionURL configured");
    return DriverManager.getConnection(mConnectionURL);
  }

  /** Returns the product name of the database of the connection */
  public String getDatabaseName(Connection pConnection) throws SQLException {
    return pConnection.getMetaData().getDatabaseProductName();
  }

  static boolean exists(DatabaseMetaData pMetaData, String pTable) throws SQLException {
    // Tries the name as configured, in lower case and in upper case, because databases store
    // unquoted identifiers in different cases. getTables takes a name pattern, so "_" and "%" in a
    // name act as wildcards.
    for (String name : new String[] { pTable, pTable.toLowerCase(), pTable.toUpperCase() }) {
      try (ResultSet rs = pMetaData.getTables(null, null, name, null)) {
        if (rs.next())
          return true;
      }
    }
    return false;
  }

  /**
   * Returns the names of the configured tables that exist (pExist true) or
   * that do not (false); an empty array if the database can't be reached.
   */
  public String[] getTableStatus(boolean pExist) {
    List<String> l = new ArrayList<String>();
    if (mTables != null) {
      // Each call opens its own connection. getAllTablesExist and getNoTablesExist each open one.
      try (Connection c = getConnection()) {
        DatabaseMetaData md = c.getMetaData();
        for (SQLTableConfig t : mTables)
          if (exists(md, t.getTableName()) == pExist)
            l.add(t.getTableName());
      }
      catch (SQLException exc) {
        if (isLoggingError())
          logError("Can't read the tables", exc);
        // Any database error yields an empty array. With three tables configured, both
        // getAllTablesExist and getNoTablesExist are then false.
        return new String[0];
      }
    }
    return l.toArray(new String[l.size()]);
  }

  public boolean getAllTablesExist() {
    // Null tables give false. With three tables, this is true only when all three are found.
    return mTables != null && getTableStatus(true).length == mTables.length;
  }

  public boolean getNoTablesExist() {
    // Null or empty tables count as none existing.
    return mTables == null || getTableStatus(false).length == mTables.length;
  }

  /** The CREATE statements of the tables for the connected database, one per line */
  public String getCreateSQL() {
    StringBuilder sb = new StringBuilder();
    String db = null;
    // If the database cannot be reached, db stays null, and every table falls back to its generic
    // CREATE statement.
    try (Connection c = getConnection()) {
      db = getDatabaseName(c);
    }
    catch (SQLException exc) {
      // the generic statements are shown
    }
    if (mTables != null)
      for (SQLTableConfig t : mTables)
        sb.append(t.getCreateSQL(db)).append(";\n");
    return sb.toString();
  }

  /** The DROP statements of the tables, one per line */
  public String getDropSQL() {
    StringBuilder sb = new StringBuilder();
    if (mTables != null)
      for (SQLTableConfig t : mTables)
        sb.append(t.getDropSQL()).append(";\n");
    return sb.toString();
  }

  /** Creates the tables that do not exist */
  public void createTables() throws SQLException {
    try (Connection c = getConnection(); Statement st = c.createStatement()) {
      String db = getDatabaseName(c);
      DatabaseMetaData md = c.getMetaData();
      // Tables are created in configuration order. dropTables walks the same list backwards.
      for (SQLTableConfig t : mTables) {
        // Existing tables are skipped before their statement is looked up, so a missing CREATE
        // only matters for tables that do not exist yet.
        if (exists(md, t.getTableName()))
          continue;
        String sql = t.getCreateSQL(db);
        // The CREATE statements executed earlier in this loop have already run when this is
        // thrown.
        if (sql == null)
          throw new SQLException("No CREATE statement for " + t.getTableName() + " on " + db);
        if (isLoggingDebug())
          logDebug(sql);
        st.execute(sql);
      }
    }
  }

  /** Drops the tables that exist, in reverse order */
  public void dropTables() throws SQLException {
    try (Connection c = getConnection(); Statement st = c.createStatement()) {
      DatabaseMetaData md = c.getMetaData();
      // This is the reverse of creation order, so a table created after another is dropped before
      // it.
      for (int i = mTables.length - 1; i >= 0; i--) {
        if (!exists(md, mTables[i].getTableName()))
          continue;
        if (isLoggingDebug())
          logDebug(mTables[i].getDropSQL());
        st.execute(mTables[i].getDropSQL());
      }
    }
  }

  boolean run(boolean pCreate, DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    // An empty list is a form error, not a no-op. It also keeps createTables and dropTables from
    // reading a null mTables.
    if (mTables == null || mTables.length == 0)
      addFormException(new DropletException("No tables configured", "noTables"));
    else {
      try {
        if (pCreate)
          createTables();
        else
          dropTables();
      }
      catch (SQLException exc) {
        // The SQLException message becomes the form error text, with code "dbError".
        addFormException(new DropletException(exc.getMessage(), exc, "dbError"));
      }
    }
    return checkFormRedirect(null, mDBErrorURL, pRequest, pResponse);
  }

  /** The create button */
  public boolean handleCreateTables(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    return run(true, pRequest, pResponse);
  }

  /** The drop button */
  public boolean handleDropTables(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    return run(false, pRequest, pResponse);
  }
}
