package atg.droplet.sql;

import atg.droplet.DropletException;
import atg.droplet.DropletFormException;
import atg.droplet.GenericFormHandler;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.sql.DataSource;
import javax.transaction.TransactionManager;

/**
 * A form handler that edits the rows of one SQL table: a form sets the
 * column values in the "value" dictionary (value.NAME) and presses
 * lookup (reads the row of the key columns' values), insert, update,
 * delete or reset. The columns and their types come from the database's
 * meta data; values are converted to the column types and passed as
 * statement parameters. Form errors go to the error URL of the
 * operation, database errors to DBErrorURL.
 */
public class SimpleSQLFormHandler extends GenericFormHandler
{
  /** state: no row */
  public static final int STATE_INITIAL = 0;
  /** state: a row was looked up */
  public static final int STATE_LOOKED_UP = 1;
  /** state: the row was inserted */
  public static final int STATE_INSERTED = 2;
  /** state: the row was updated */
  public static final int STATE_UPDATED = 3;
  /** state: the row was deleted */
  public static final int STATE_DELETED = 4;

  String mTableName, mTablePrefix;
  String[] mKeyColumns, mColumns;
  /**
   * Keys are column names as the form spells them. This may differ in case from the table's
   * spelling, which is why formValue compares ignoring case.
   */
  Hashtable mValue = new Hashtable();
  int mState = STATE_INITIAL;
  boolean mAutoLookup;
  Properties mInitKeyColumnMap;
  boolean mUseDataSource = true;
  DataSource mDataSource;
  String mConnectionURL;
  TransactionManager mTransactionManager;
  String mMetaDataCatalogName, mMetaDataSchemaPattern;
  String mLookupSuccessURL, mLookupErrorURL, mInsertSuccessURL, mInsertErrorURL;
  String mUpdateSuccessURL, mUpdateErrorURL, mDeleteSuccessURL, mDeleteErrorURL, mDBErrorURL;
  /** The columns of the table, read on first use */
  TableDescriptor mTableDescriptor;

  /**
   * Changing the table name or prefix drops the cached columns so they are read again. Key and
   * edited columns do not affect the cache.
   */
  public void setTableName(String pName) { mTableName = pName; mTableDescriptor = null; }
  public String getTableName() { return mTableName; }
  /** A prefix put before the table name (a schema, say "app.") */
  public void setTablePrefix(String pPrefix) { mTablePrefix = pPrefix; mTableDescriptor = null; }
  public String getTablePrefix() { return mTablePrefix; }
  public void setKeyColumns(String[] pColumns) { mKeyColumns = pColumns; }
  public String[] getKeyColumns() { return mKeyColumns; }
  /** The columns the form edits; all columns if not set */
  public void setColumns(String[] pColumns) { mColumns = pColumns; }
  /**
   * With no columns set, all table columns are returned. A failure to read them gives null instead
   * of an exception, so a page reading this property does not fail.
   */
  public String[] getColumns() {
    if (mColumns != null)
      return mColumns;
    try {
      return getAllColumns();
    }
    catch (DropletException exc) {
      return null;
    }
  }
  /** The column values of the form, by column name */
  public Dictionary getValue() { return mValue; }
  public void setState(int pState) { mState = pState; }
  public int getState() { return mState; }
  /** Returns true if the values are those of a row of the table */
  public boolean getValid() {
    // STATE_INITIAL and STATE_DELETED are the two states with no row behind the values.
    return mState == STATE_LOOKED_UP || mState == STATE_INSERTED || mState == STATE_UPDATED;
  }
  /** If true, beforeGet looks the row up from the key values the request gives (initKeyColumnMap) */
  public void setAutoLookup(boolean pAuto) { mAutoLookup = pAuto; }
  public boolean getAutoLookup() { return mAutoLookup; }
  /** Key column to the request parameter that gives its value */
  public void setInitKeyColumnMap(Properties pMap) { mInitKeyColumnMap = pMap; }
  public Properties getInitKeyColumnMap() { return mInitKeyColumnMap; }
  public void setUseDataSource(boolean pUse) { mUseDataSource = pUse; }
  public boolean getUseDataSource() { return mUseDataSource; }
  public void setDataSource(DataSource pSource) { mDataSource = pSource; }
  public DataSource getDataSource() { return mDataSource; }
  /** The JDBC URL used when useDataSource is false */
  public void setConnectionURL(String pURL) { mConnectionURL = pURL; }
  public String getConnectionURL() { return mConnectionURL; }
  public void setTransactionManager(TransactionManager pManager) { mTransactionManager = pManager; }
  public TransactionManager getTransactionManager() { return mTransactionManager; }
  public void setMetaDataCatalogName(String pName) { mMetaDataCatalogName = pName; }
  public String getMetaDataCatalogName() { return mMetaDataCatalogName; }
  public void setMetaDataSchemaPattern(String pPattern) { mMetaDataSchemaPattern = pPattern; }
  public String getMetaDataSchemaPattern() { return mMetaDataSchemaPattern; }
  public void setLookupSuccessURL(String p) { mLookupSuccessURL = p; }
  public String getLookupSuccessURL() { return mLookupSuccessURL; }
  public void setLookupErrorURL(String p) { mLookupErrorURL = p; }
  public String getLookupErrorURL() { return mLookupErrorURL; }
  public void setInsertSuccessURL(String p) { mInsertSuccessURL = p; }
  public String getInsertSuccessURL() { return mInsertSuccessURL; }
  public void setInsertErrorURL(String p) { mInsertErrorURL = p; }
  public String getInsertErrorURL() { return mInsertErrorURL; }
  public void setUpdateSuccessURL(String p) { mUpdateSuccessURL = p; }
  public String getUpdateSuccessURL() { return mUpdateSuccessURL; }
  public void setUpdateErrorURL(String p) { mUpdateErrorURL = p; }
  public String getUpdateErrorURL() { return mUpdateErrorURL; }
  public void setDeleteSuccessURL(String p) { mDeleteSuccessURL = p; }
  public String getDeleteSuccessURL() { return mDeleteSuccessURL; }
  public void setDeleteErrorURL(String p) { mDeleteErrorURL = p; }
  public String getDeleteErrorURL() { return mDeleteErrorURL; }
  /** Where database errors go */
  public void setDBErrorURL(String p) { mDBErrorURL = p; }
  public String getDBErrorURL() { return mDBErrorURL; }

  //-------------------------------------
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

  String getFullTableName() {
    // The prefix is joined as is, so it carries its own separator: "app." and "orders" give
    // "app.orders".
    return (mTablePrefix == null ? "" : mTablePrefix) + mTableName;
  }

  /** Reads the columns of the table from the database's meta data */
  TableDescriptor getTableDescriptor() throws DropletException {
    // Only a successful read is cached, so a failed one is retried on the next call.
    if (mTableDescriptor != null)
      return mTableDescriptor;
    if (mTableName == null)
      throw new DropletException("No tableName configured", "noTable");
    try (Connection c = getConnection()) {
      DatabaseMetaData md = c.getMetaData();
      List<String> names = new ArrayList<String>();
      Hashtable types = new Hashtable();
      Hashtable required = new Hashtable();
      // The three spellings are tried in turn, and the first one that returns any columns is used.
      // A column name met twice, for example from several schemas when no schema pattern is set,
      // is kept once with the type of its first row.
      for (String table : new String[] { mTableName, mTableName.toLowerCase(), mTableName.toUpperCase() }) {
        try (ResultSet rs = md.getColumns(mMetaDataCatalogName, mMetaDataSchemaPattern, table, null)) {
          while (rs.next()) {
            String col = rs.getString("COLUMN_NAME");
            if (names.contains(col))
              continue;
            names.add(col);
            types.put(col, Integer.valueOf(rs.getInt("DATA_TYPE")));
            // Only columnNoNulls makes a column required. columnNullableUnknown counts as
            // optional.
            required.put(col, Boolean.valueOf(rs.getInt("NULLABLE") == DatabaseMetaData.columnNoNulls));
          }
        }
        if (!names.isEmpty())
          break;
      }
      if (names.isEmpty())
        throw new DropletException("The table " + mTableName + " has no columns, or does not exist", "noTable");
      // Columns keep the meta data order, which getAllColumns and the default column list return.
      mTableDescriptor = new TableDescriptor(names.toArray(new String[names.size()]), types, required);
      return mTableDescriptor;
    }
    catch (SQLException exc) {
      throw new DropletException("Can't read the columns of " + mTableName + ": " + exc.getMessage(), exc, "dbError");
    }
  }

  /** All columns of the table */
  public String[] getAllColumns() throws DropletException {
    return getTableDescriptor().columnNames;
  }

  /** Returns the table's own spelling of the column, or null if it has no such column */
  String column(String pName) throws DropletException {
    // The comparison ignores case and returns the table's spelling. Callers use that spelling for
    // SQL text and for the type lookup.
    for (String c : getTableDescriptor().columnNames)
      if (c.equalsIgnoreCase(pName))
        return c;
    return null;
  }

  /** The value of a column in the form (looked up by its name in any case) */
  Object formValue(String pColumn) {
    // If the form set both "ID" and "id", whichever the enumeration gives first is returned.
    for (Enumeration e = mValue.keys(); e.hasMoreElements(); ) {
      Object k = e.nextElement();
      if (k.toString().equalsIgnoreCase(pColumn))
        return mValue.get(k);
    }
    return null;
  }

  /**
   * A blank field counts as empty, so toColumnValue turns it into SQL NULL.
   */
  static boolean isEmpty(Object pValue) {
    return pValue == null || pValue.toString().trim().length() == 0;
  }

  /** Converts a form value to the Java type of the column's SQL type */
  Object toColumnValue(String pColumn, Object pValue) throws DropletFormException, DropletException {
    if (isEmpty(pValue))
      return null;
    // Non-String values, such as those lookup read back from the database, are passed through
    // without conversion.
    if (!(pValue instanceof String))
      return pValue;
    String s = ((String)pValue).trim();
    // pColumn must be the table's spelling, from column(), because the type table is keyed by it
    // exactly.
    int type = ((Integer)getTableDescriptor().columnTypes.get(pColumn)).intValue();
    try {
      switch (type) {
        // SMALLINT and TINYINT are read as Integer. A value like "12.5" here throws
        // NumberFormatException, an IllegalArgumentException, and becomes "invalidValue".
        case Types.INTEGER: case Types.SMALLINT: case Types.TINYINT: return Integer.valueOf(s);
        case Types.BIGINT: return Long.valueOf(s);
        case Types.DECIMAL: case Types.NUMERIC: return new BigDecimal(s);
        case Types.REAL: case Types.FLOAT: case Types.DOUBLE: return Double.valueOf(s);
        // Boolean.valueOf never fails: anything other than "true" in any case, such as "1" or
        // "yes", becomes false.
        case Types.BIT: case Types.BOOLEAN: return Boolean.valueOf(s);
        // The value must be in yyyy-[m]m-[d]d form, and TIMESTAMP in yyyy-mm-dd hh:mm:ss[.f...]
        // form. Other text is rejected as invalidValue.
        case Types.DATE: return java.sql.Date.valueOf(s);
        case Types.TIMESTAMP: return java.sql.Timestamp.valueOf(s);
        default: return s;
      }
    }
    catch (IllegalArgumentException exc) {
      // The exception names the property path value.COLUMN, which ties the error to that form
      // field.
      throw new DropletFormException("\"" + s + "\" is not a valid value for " + pColumn,
                                     exc, getAbsoluteName() + ".value." + pColumn, "invalidValue");
    }
  }

  /** Checks that the key columns are configured and given; returns their table names */
  String[] keys() throws DropletException {
    // Configuration errors throw, but missing key values only add form exceptions. All missing
    // keys are reported together, and callers must check getFormError afterwards.
    if (mKeyColumns == null || mKeyColumns.length == 0)
      throw new DropletException("No keyColumns configured", "noKeyColumns");
    String[] keys = new String[mKeyColumns.length];
    for (int i = 0; i < keys.length; i++) {
      keys[i] = column(mKeyColumns[i]);
      if (keys[i] == null)
        throw new DropletException("The table has no key column " + mKeyColumns[i], "noKeyColumns");
      if (isEmpty(formValue(keys[i])))
        addFormException(new DropletFormException("A value for " + keys[i] + " is required",
                                                  getAbsoluteName() + ".value." + keys[i], "missingRequiredValue"));
    }
    return keys;
  }

  /** The edited columns that are not keys, in the table's spelling */
  List<String> dataColumns(String[] pKeys) throws DropletException {
    List<String> l = new ArrayList<String>();
    for (String c : getColumns()) {
      String col = column(c);
      if (col == null)
        throw new DropletException("The table has no column " + c, "noColumn");
      boolean key = false;
      for (String k : pKeys)
        key |= k.equals(col);
      if (!key)
        l.add(col);
    }
    return l;
  }

  /**
   * Keys are joined with AND: {"a", "b"} gives " WHERE a = ? AND b = ?". The parameters must
   * follow the same key order.
   */
  static String where(String[] pKeys) {
    StringBuilder sb = new StringBuilder(" WHERE ");
    for (int i = 0; i < pKeys.length; i++)
      sb.append(i == 0 ? "" : " AND ").append(pKeys[i]).append(" = ?");
    return sb.toString();
  }

  /** Runs an update statement with the parameters */
  int execute(String pSQL, List<Object> pParams) throws SQLException {
    // Each statement opens and closes its own connection.
    try (Connection c = getConnection(); PreparedStatement ps = c.prepareStatement(pSQL)) {
      for (int i = 0; i < pParams.size(); i++)
        ps.setObject(i + 1, pParams.get(i));
      if (isLoggingDebug())
        logDebug(pSQL + " " + pParams);
      return ps.executeUpdate();
    }
  }

  /** Ends an operation: a database error goes to DBErrorURL, form errors to pError, else pSuccess */
  boolean done(SQLException pDBError, String pSuccess, String pError,
               DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    if (pDBError != null) {
      addFormException(new DropletException(pDBError.getMessage(), pDBError, "dbError"));
      // With no DBErrorURL set, database errors go to the operation's own error URL.
      return checkFormRedirect(null, mDBErrorURL != null ? mDBErrorURL : pError, pRequest, pResponse);
    }
    return checkFormRedirect(pSuccess, pError, pRequest, pResponse);
  }

  //-------------------------------------
  /** Reads the row of the key values into value */
  public boolean handleLookup(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    SQLException dbError = null;
    try {
      lookup();
    }
    catch (SQLException exc) {
      dbError = exc;
    }
    catch (DropletException exc) {
      addFormException(exc);
    }
    return done(dbError, mLookupSuccessURL, mLookupErrorURL, pRequest, pResponse);
  }

  void lookup() throws SQLException, DropletException {
    String[] keys = keys();
    // The query is not run while any key value is missing.
    if (getFormError())
      return;
    List<Object> params = new ArrayList<Object>();
    for (String k : keys)
      params.add(toColumnValue(k, formValue(k)));
    List<String> cols = dataColumns(keys);
    StringBuilder sql = new StringBuilder("SELECT ");
    // Keys come first, then the data columns. The read-back below depends on this order: with two
    // keys and three data columns, the keys are columns 1–2 and the data 3–5.
    for (int i = 0; i < keys.length; i++)
      sql.append(i == 0 ? "" : ", ").append(keys[i]);
    for (String c : cols)
      sql.append(", ").append(c);
    sql.append(" FROM ").append(getFullTableName()).append(where(keys));
    try (Connection c = getConnection(); PreparedStatement ps = c.prepareStatement(sql.toString())) {
      for (int i = 0; i < params.size(); i++)
        ps.setObject(i + 1, params.get(i));
      try (ResultSet rs = ps.executeQuery()) {
        if (!rs.next()) {
          // The form values are left as they were; they are cleared only once a row is found.
          mState = STATE_INITIAL;
          addFormException(new DropletException("No row of " + mTableName + " has these keys", "noSuchRow"));
          return;
        }
        // Cleared before filling so that form keys in another case do not linger beside the
        // table's spelling.
        mValue.clear();
        int i = 1;
        for (String k : keys)
          put(k, rs.getObject(i++));
        for (String col : cols)
          put(col, rs.getObject(i++));
        mState = STATE_LOOKED_UP;
      }
    }
  }

  void put(String pColumn, Object pValue) {
    // A null column is removed rather than stored, because Hashtable does not accept null values.
    if (pValue == null)
      mValue.remove(pColumn);
    else
      mValue.put(pColumn, pValue);
  }

  /** Inserts a row of the values */
  public boolean handleInsert(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    SQLException dbError = null;
    try {
      String[] keys = keys();
      // Keys first, then data columns. The parameters, the column list and the placeholders all
      // follow this one order.
      List<String> cols = new ArrayList<String>(java.util.Arrays.asList(keys));
      cols.addAll(dataColumns(keys));
      List<Object> params = new ArrayList<Object>();
      for (String c : cols) {
        Object v = toColumnValue(c, formValue(c));
        // The check runs after conversion, so a blank field that became null is reported. Every
        // missing column is reported before anything is inserted.
        if (v == null && Boolean.TRUE.equals(getTableDescriptor().columnRequired.get(c)))
          addFormException(new DropletFormException("A value for " + c + " is required",
                                                    getAbsoluteName() + ".value." + c, "missingRequiredValue"));
        params.add(v);
      }
      if (!getFormError()) {
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(getFullTableName()).append(" (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < cols.size(); i++) {
          sql.append(i == 0 ? "" : ", ").append(cols.get(i));
          marks.append(i == 0 ? "?" : ", ?");
        }
        sql.append(") VALUES (").append(marks).append(")");
        execute(sql.toString(), params);
        mState = STATE_INSERTED;
      }
    }
    catch (SQLException exc) {
      dbError = exc;
    }
    catch (DropletException exc) {
      addFormException(exc);
    }
    return done(dbError, mInsertSuccessURL, mInsertErrorURL, pRequest, pResponse);
  }

  /** Updates the row of the key values with the other values */
  public boolean handleUpdate(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    SQLException dbError = null;
    try {
      String[] keys = keys();
      List<String> cols = dataColumns(keys);
      List<Object> params = new ArrayList<Object>();
      for (String c : cols)
        params.add(toColumnValue(c, formValue(c)));
      for (String k : keys)
        params.add(toColumnValue(k, formValue(k)));
      // With no non-key columns, nothing runs and the state is unchanged. The parameters are the
      // SET values followed by the keys, matching SET then WHERE.
      if (!getFormError() && !cols.isEmpty()) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(getFullTableName()).append(" SET ");
        for (int i = 0; i < cols.size(); i++)
          sql.append(i == 0 ? "" : ", ").append(cols.get(i)).append(" = ?");
        sql.append(where(keys));
        // Zero rows changed means no row has these keys. The state is then left as it was.
        if (execute(sql.toString(), params) == 0)
          addFormException(new DropletException("No row of " + mTableName + " has these keys", "noSuchRow"));
        else
          mState = STATE_UPDATED;
      }
    }
    catch (SQLException exc) {
      dbError = exc;
    }
    catch (DropletException exc) {
      addFormException(exc);
    }
    return done(dbError, mUpdateSuccessURL, mUpdateErrorURL, pRequest, pResponse);
  }

  /** Deletes the row of the key values */
  public boolean handleDelete(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    SQLException dbError = null;
    try {
      String[] keys = keys();
      List<Object> params = new ArrayList<Object>();
      for (String k : keys)
        params.add(toColumnValue(k, formValue(k)));
      if (!getFormError()) {
        if (execute("DELETE FROM " + getFullTableName() + where(keys), params) == 0)
          addFormException(new DropletException("No row of " + mTableName + " has these keys", "noSuchRow"));
        else {
          // Values are cleared only after a row was actually deleted.
          mValue.clear();
          mState = STATE_DELETED;
        }
      }
    }
    catch (SQLException exc) {
      dbError = exc;
    }
    catch (DropletException exc) {
      addFormException(exc);
    }
    return done(dbError, mDeleteSuccessURL, mDeleteErrorURL, pRequest, pResponse);
  }

  /** Clears the values */
  public boolean handleReset(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) {
    mValue.clear();
    mState = STATE_INITIAL;
    // No redirect is made, and earlier form errors are dropped along with the values.
    resetFormExceptions();
    return true;
  }

  //-------------------------------------
  /** Before the fields of a submission are set: the values of the previous one are dropped */
  public boolean beforeSet(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws DropletFormException
  {
    // Fields missing from this submission do not keep old values. A form must post every value it
    // needs, keys included.
    mValue.clear();
    return super.beforeSet(pRequest, pResponse);
  }

  /**
   * Before a page shows the values: with autoLookup, the key values the
   * request gives (by initKeyColumnMap) are looked up.
   */
  public boolean beforeGet(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) {
    // Nothing happens unless autoLookup is on and both the key list and the parameter map are set.
    if (!mAutoLookup || mInitKeyColumnMap == null || mKeyColumns == null)
      return true;
    boolean all = true;
    for (String k : mKeyColumns) {
      String param = mInitKeyColumnMap.getProperty(k);
      String v = (param == null) ? null : pRequest.getParameter(param);
      if (isEmpty(v))
        all = false;
      else {
        // Every spelling of the key in another case is removed, so formValue cannot return a stale
        // one.
        for (Object o : new ArrayList<Object>(mValue.keySet()))
          if (o.toString().equalsIgnoreCase(k))
            mValue.remove(o);
        mValue.put(k, v);
      }
    }
    if (all) {
      // Earlier errors are cleared so that lookup's getFormError check sees only this lookup's
      // problems.
      resetFormExceptions();
      try {
        // Runs on every get while all key parameters are present. If any is missing there is no
        // lookup, though the keys given are still set.
        lookup();
      }
      catch (SQLException exc) {
        addFormException(new DropletException(exc.getMessage(), exc, "dbError"));
      }
      catch (DropletException exc) {
        addFormException(exc);
      }
    }
    // Always true. Errors are only recorded as form exceptions.
    return true;
  }
}
