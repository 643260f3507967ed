package atg.adapter.gsa;

import atg.repository.RepositoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SQL run directly on the tables of an item descriptor, on a connection of its repository's data
 * source (the one of the current transaction). Statement parameters are given as a map of
 * property name to value, in the order of the statement's '?'.
 */
public class Utils {

  /** Runs an INSERT, UPDATE or DELETE; returns the count of rows changed. */
  public static int executeDML(GSAItemDescriptor pDesc, String pSQL, LinkedHashMap pValues)
    throws RepositoryException {
    Connection c = null;
    try {
      c = pDesc.getGSARepository().getDataSource().getConnection();
      PreparedStatement ps = prepare(pDesc, c, pSQL, pValues);
      try {
        return ps.executeUpdate();
      }
      finally {
        ps.close();
      }
    }
    catch (SQLException e) {
      throw new RepositoryException(e);
    }
    finally {
      close(c);
    }
  }

  /**
   * Runs a query; returns a map holding the result set under "resultset" and its connection under
   * "connection", both to be given back to closeResultSet.
   */
  public static Map executeDMLQuery(GSAItemDescriptor pDesc, String pSQL, LinkedHashMap pValues)
    throws RepositoryException {
    Connection c = null;
    try {
      c = pDesc.getGSARepository().getDataSource().getConnection();
      Map result = new HashMap();
      result.put("connection", c);
      result.put("resultset", prepare(pDesc, c, pSQL, pValues).executeQuery());
      return result;
    }
    catch (SQLException e) {
      close(c);
      throw new RepositoryException(e);
    }
  }

  /** Closes a result set of executeDMLQuery, its statement and its connection. */
  public static void closeResultSet(GSAItemDescriptor pDesc, ResultSet pResultSet, Connection pConnection)
    throws SQLException {
    try {
      if (pResultSet != null) {
        pResultSet.getStatement().close();
      }
    }
    finally {
      close(pConnection);
    }
  }

  /** Deletes every item of the item descriptor from its tables and its cache. */
  public static void deleteAllItems(GSAItemDescriptor pDesc, List pRepositories, boolean pGlobal)
    throws RepositoryException {
    Table[] tables = pDesc.getTables();
    for (int t = tables.length - 1; t >= 0; t--)
      if (tables[t] != pDesc.getPrimaryTable())
        executeDML(pDesc, "DELETE FROM " + tables[t].getName(), new LinkedHashMap());
    executeDML(pDesc, "DELETE FROM " + pDesc.getPrimaryTable().getName(), new LinkedHashMap());
    pDesc.invalidateItemCache(pGlobal);
  }

  static PreparedStatement prepare(GSAItemDescriptor pDesc, Connection pConnection, String pSQL,
                                   LinkedHashMap pValues) throws SQLException {
    PreparedStatement ps = pConnection.prepareStatement(pSQL);
    int i = 1;
    for (Iterator it = pValues.entrySet().iterator(); it.hasNext(); i++) {
      Map.Entry e = (Map.Entry)it.next();
      Object value = e.getValue();
      if (value instanceof atg.repository.RepositoryItem)
        value = ((atg.repository.RepositoryItem)value).getRepositoryId();
      GSAPropertyDescriptor pd = pDesc.getGSAPropertyDescriptor(String.valueOf(e.getKey()));
      if (pd != null && !pd.isGSAId())
        value = GSAItemDescriptor.toColumnValue(pd, value);
      ps.setObject(i, value);
    }
    return ps;
  }

  static void close(Connection pConnection) {
    try {
      if (pConnection != null)
        pConnection.close();
    }
    catch (SQLException e) {
    }
  }
}
