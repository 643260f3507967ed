package atg.service.util;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;
import javax.transaction.TransactionManager;

/**
 * A query component: querySQL names its arguments as :name, or :name:TYPE
 * with a java.sql.Types name (e.g. :id:INTEGER; VARCHAR when left out).
 * executeQuery takes the argument values from a Dictionary and returns the
 * rows, each a Map from column label to value. Connections come from the
 * data source, or else from the JDBC URL connectionURL; with a transaction
 * manager the query runs in a transaction (joining one already begun).
 */
public class SQLQuery
  extends GenericService
{
  String mQuerySQL;
  String mProcessedQuerySQL;
  String[] mArgumentList = new String[0];
  /**
   * The names and types are parallel: index i describes the i-th ? mark. A name used twice yields
   * two entries.
   */
  int[] mArgumentTypes = new int[0];

  /** Sets the SQL, with its arguments as :name or :name:TYPE */
  public synchronized void setQuerySQL(String pQuerySQL)
  {
    List<String> names = new ArrayList<String>();
    List<Integer> types = new ArrayList<Integer>();
    StringBuilder sql = new StringBuilder();
    int len = (pQuerySQL == null) ? 0 : pQuerySQL.length();
    // quote is 0 outside a quoted literal. A colon inside quotes, as in '10:30', is copied and is
    // not taken as an argument.
    char quote = 0;
    for (int i = 0; i < len; i++) {
      char c = pQuerySQL.charAt(i);
      if (quote != 0) {
        // A doubled quote closes and reopens the literal, so the state stays correct across
        // escaped quotes.
        if (c == quote) quote = 0;
      }
      else if (c == '\'' || c == '"') {
        quote = c;
      }
      else if (c == ':' && i + 1 < len && pQuerySQL.charAt(i + 1) == ':') {
        // Copying "::" whole keeps a cast such as x::text from being read as the argument "text".
        sql.append("::");                                      // a cast, e.g. in PostgreSQL
        i++;
        continue;
      }
      else if (c == ':' && i + 1 < len && Character.isJavaIdentifierStart(pQuerySQL.charAt(i + 1))) {
        int end = word(pQuerySQL, i + 1);
        names.add(pQuerySQL.substring(i + 1, end));
        int type = Types.VARCHAR;
        // For example, ":id:INTEGER" becomes "?" with name id and type INTEGER, while ":id" alone
        // is VARCHAR.
        if (end + 1 < len && pQuerySQL.charAt(end) == ':' && Character.isJavaIdentifierStart(pQuerySQL.charAt(end + 1))) {
          int typeEnd = word(pQuerySQL, end + 1);
          // An unknown type name throws IllegalArgumentException. The fields are assigned only
          // after the loop, so the previous query stays in effect.
          type = convertNameToSQLType(pQuerySQL.substring(end + 1, typeEnd));
          end = typeEnd;
        }
        types.add(type);
        sql.append('?');
        // This is end - 1 because the loop increments i.
        i = end - 1;
        continue;
      }
      sql.append(c);
    }
    // The fields are assigned together under the lock, so executeQuery always snapshots a
    // consistent set.
    mQuerySQL = pQuerySQL;
    mProcessedQuerySQL = sql.toString();
    mArgumentList = names.toArray(new String[names.size()]);
    mArgumentTypes = new int[types.size()];
    for (int i = 0; i < mArgumentTypes.length; i++) mArgumentTypes[i] = types.get(i);
  }

  /**
   * Returns the index just after the identifier starting at pStart.
   */
  static int word(String pText, int pStart)
  {
    int end = pStart;
    while (end < pText.length() && Character.isJavaIdentifierPart(pText.charAt(end))) end++;
    return end;
  }

  public String getQuerySQL() { return mQuerySQL; }
  /** Returns the SQL given to JDBC: the arguments replaced by ? */
  public String getProcessedQuerySQL() { return mProcessedQuerySQL; }
  /** Returns the argument names, in the order of their ? marks */
  public String[] getArgumentList() { return mArgumentList; }
  /** Returns the java.sql.Types of the arguments */
  public int[] getArgumentTypes() { return mArgumentTypes; }

  DataSource mDataSource;
  public void setDataSource(DataSource pDataSource) { mDataSource = pDataSource; }
  public DataSource getDataSource() { return mDataSource; }

  String mConnectionURL;
  /** Sets the JDBC URL used when there is no data source */
  public void setConnectionURL(String pConnectionURL) { mConnectionURL = pConnectionURL; }
  public String getConnectionURL() { return mConnectionURL; }

  TransactionManager mTransactionManager;
  public void setTransactionManager(TransactionManager pTransactionManager) { mTransactionManager = pTransactionManager; }
  public TransactionManager getTransactionManager() { return mTransactionManager; }

  int mBufferSize = 0;
  /** Sets how many rows JDBC fetches at a time; 0 leaves the driver's default */
  public void setBufferSize(int pBufferSize) { mBufferSize = pBufferSize; }
  public int getBufferSize() { return mBufferSize; }

  /** Returns the java.sql.Types constant of a type name, e.g. INTEGER */
  public static int convertNameToSQLType(String pName)
  {
    try {
      // Names are trimmed and upper-cased, so "integer" works. A name that is not a Types int
      // field throws.
      Field f = Types.class.getField(pName.trim().toUpperCase());
      return f.getInt(null);
    }
    catch (Exception e) {
      throw new IllegalArgumentException("Unknown SQL type " + pName);
    }
  }

  /** Converts an argument value to the Java type JDBC takes for the SQL type */
  public static Object convertToSQLType(Object pValue, int pType)
  {
    // Non-string values go to JDBC unchanged. Strings are parsed, and a parse failure, such as
    // NumberFormatException, propagates. Boolean gives false for anything but "true" in any case.
    // Dates must be yyyy-mm-dd.
    if (pValue == null || !(pValue instanceof String)) return pValue;
    String s = ((String) pValue).trim();
    switch (pType) {
      case Types.INTEGER: case Types.SMALLINT: case Types.TINYINT: return Integer.valueOf(s);
      case Types.BIGINT: return Long.valueOf(s);
      case Types.DECIMAL: case Types.NUMERIC: return new java.math.BigDecimal(s);
      case Types.DOUBLE: case Types.FLOAT: return Double.valueOf(s);
      case Types.REAL: return Float.valueOf(s);
      case Types.BIT: case Types.BOOLEAN: return Boolean.valueOf(s);
      case Types.DATE: return java.sql.Date.valueOf(s);
      case Types.TIME: return java.sql.Time.valueOf(s);
      case Types.TIMESTAMP: return java.sql.Timestamp.valueOf(s);
      default: return pValue;
    }
  }

  /**
   * Runs the query with the argument values named in pArguments and returns
   * its rows.
   */
  public List<Map<String, Object>> executeQuery(Dictionary pArguments) throws SQLException
  {
    String sql;
    String[] names;
    int[] types;
    // A snapshot is taken so a concurrent setQuerySQL cannot mix the old SQL with the new
    // arguments.
    synchronized (this) {
      sql = mProcessedQuerySQL;
      names = mArgumentList;
      types = mArgumentTypes;
    }
    if (sql == null) throw new SQLException("No querySQL set");
    TransactionDemarcation td = null;
    try {
      if (getTransactionManager() != null) {
        td = new TransactionDemarcation();
        // REQUIRED joins a transaction already begun, or else begins one that td.end completes.
        td.begin(getTransactionManager(), TransactionDemarcation.REQUIRED);
      }
      Connection c = (getDataSource() != null) ? getDataSource().getConnection()
                                               : DriverManager.getConnection(getConnectionURL());
      try {
        PreparedStatement ps = c.prepareStatement(sql);
        try {
          // The fetch size is set only when it is positive; otherwise the driver default is kept.
          if (getBufferSize() > 0) ps.setFetchSize(getBufferSize());
          for (int i = 0; i < names.length; i++) {
            // Missing arguments, or no dictionary at all, bind SQL NULL with the declared type.
            Object value = (pArguments == null) ? null : pArguments.get(names[i]);
            if (value == null) ps.setNull(i + 1, types[i]);
            else ps.setObject(i + 1, convertToSQLType(value, types[i]), types[i]);
          }
          List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
          ResultSet rs = ps.executeQuery();
          ResultSetMetaData md = rs.getMetaData();
          while (rs.next()) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            // Rows keep column order. Columns with the same label collapse, and the later one
            // wins.
            for (int i = 1; i <= md.getColumnCount(); i++) row.put(md.getColumnLabel(i), rs.getObject(i));
            rows.add(row);
          }
          rs.close();
          if (isLoggingDebug()) logDebug(rows.size() + " rows from " + sql);
          return rows;
        }
        finally {
          // The statement and the connection are closed in reverse order of opening, even when the
          // query throws.
          ps.close();
        }
      }
      finally {
        c.close();
      }
    }
    catch (TransactionDemarcationException e) {
      // The failure is wrapped so callers handle only SQLException.
      throw new SQLException("Cannot begin a transaction: " + e.getMessage(), e);
    }
    finally {
      if (td != null) {
        try {
          // The transaction ends after the connection is closed. A failure to end it is logged
          // rather than thrown, so it does not replace the result or the query's exception.
          td.end();
        }
        catch (TransactionDemarcationException e) {
          if (isLoggingError()) logError("Cannot end the transaction of " + sql, e);
        }
      }
    }
  }
}
