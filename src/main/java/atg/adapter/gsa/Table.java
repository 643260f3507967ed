package atg.adapter.gsa;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A table of an item descriptor, as the repository definition declares
 * it. The primary table holds one row per item; an auxiliary table holds
 * at most one row per item, joined on its id columns; a multi table holds
 * the elements of one multi-valued property, one row per element, ordered
 * by its multi column (the index of a list) when it has one.
 * <p>
 * The rows of the properties of a multi table are read, inserted,
 * updated and deleted by the subclass of its kind (ListTable, ArrayTable,
 * SetTable, MapTable) through <code>loadProperties</code>,
 * <code>insert</code>, <code>update</code> and <code>delete</code>; each
 * takes a map of property descriptor to value.
 */
public class Table
  implements Cloneable, Comparable
{
  //-------------------------------------
  // Properties

  String mName;
  /** Sets the name of the table */
  public void setName(String pName) { mName = pName; }
  /** Returns the name of the table */
  public String getName() { return mName; }

  GSAItemDescriptor mItemDescriptor;
  /** Sets the item descriptor the table belongs to */
  public void setItemDescriptor(GSAItemDescriptor pItemDescriptor) { mItemDescriptor = pItemDescriptor; }
  /** Returns the item descriptor the table belongs to */
  public GSAItemDescriptor getItemDescriptor() { return mItemDescriptor; }

  String[] mIdColumnNames;
  /** Sets the names of the columns holding the item id */
  public void setIdColumnNames(String[] pIdColumnNames) { mIdColumnNames = pIdColumnNames; }
  /** Returns the names of the columns holding the item id */
  public String[] getIdColumnNames() { return mIdColumnNames; }
  /** Returns how many columns hold the item id */
  public int getIdColumnCount() { return (mIdColumnNames == null) ? 0 : mIdColumnNames.length; }

  GSAPropertyDescriptor mIdProperty;
  /**
   * Sets the property whose value is the item id, when one is stored in
   * this table's id columns.
   */
  public void setIdProperty(GSAPropertyDescriptor pIdProperty) { mIdProperty = pIdProperty; }
  /** Returns the property stored in the id columns, or null */
  public GSAPropertyDescriptor getIdProperty() { return mIdProperty; }

  boolean mPrimaryTable;
  /** Sets whether this is the primary table */
  public void setPrimaryTable(boolean pPrimaryTable) { mPrimaryTable = pPrimaryTable; }
  /** Returns true if this is the primary table */
  public boolean isPrimaryTable() { return mPrimaryTable; }

  boolean mMultiTable;
  /** Sets whether this is a multi table */
  public void setMultiTable(boolean pMultiTable) { mMultiTable = pMultiTable; }
  /** Returns true if this is a multi table */
  public boolean isMultiTable() { return mMultiTable; }

  /** Returns true if this is an auxiliary table */
  public boolean isAuxiliaryTable() { return !mPrimaryTable && !mMultiTable; }

  String mMultiColumnName;
  /** Sets the column holding the index of an element in a multi table */
  public void setMultiColumnName(String pMultiColumnName) { mMultiColumnName = pMultiColumnName; }
  /** Returns the column holding the index of an element, or null */
  public String getMultiColumnName() { return mMultiColumnName; }

  boolean mReadOnly;
  /** Sets whether the repository never writes this table */
  public void setReadOnly(boolean pReadOnly) { mReadOnly = pReadOnly; }
  /** Returns true if the repository never writes this table */
  public boolean isReadOnly() { return mReadOnly; }

  List mPropertyDescriptors = new ArrayList();
  /** The properties stored in this table, as an array */
  GSAPropertyDescriptor[] mProperties = new GSAPropertyDescriptor[0];
  /** Adds a property stored in this table */
  public void addPropertyDescriptor(GSAPropertyDescriptor pProperty)
  {
    mPropertyDescriptors.add(pProperty);
    // The array is rebuilt on every add, so the loops over mProperties always see every property
    // added so far.
    mProperties = getPropertyDescriptors();
    // The property keeps a back-reference to its table, set here and not by the caller.
    pProperty.setTable(this);
  }
  /** Returns the properties stored in this table */
  public GSAPropertyDescriptor[] getPropertyDescriptors()
  {
    return (GSAPropertyDescriptor[]) mPropertyDescriptors.toArray(new GSAPropertyDescriptor[mPropertyDescriptors.size()]);
  }

  /** Returns the property of the table named pName, or null */
  public GSAPropertyDescriptor getPropertyDescriptor(String pName)
  {
    for (int i = 0; i < mPropertyDescriptors.size(); i++) {
      GSAPropertyDescriptor pd = (GSAPropertyDescriptor) mPropertyDescriptors.get(i);
      if (pd.getName().equals(pName)) return pd;
    }
    return null;
  }

  /** Returns the names of all columns of the table's properties */
  public String[] getColumnNames()
  {
    List names = new ArrayList();
    for (int i = 0; i < mPropertyDescriptors.size(); i++) {
      String[] c = ((GSAPropertyDescriptor) mPropertyDescriptors.get(i)).getColumnNames();
      for (int j = 0; c != null && j < c.length; j++) names.add(c[j]);
    }
    return (String[]) names.toArray(new String[names.size()]);
  }

  int mId;
  /** Sets the number of the table among the tables of the repository */
  public void setId(int pId) { mId = pId; }
  public int getId() { return mId; }

  String mTablePrefix;
  /** Sets the prefix of the table's name (a schema, say); the name is the prefix and the base name */
  public void setTablePrefix(String pTablePrefix) { mTablePrefix = pTablePrefix; }
  public String getTablePrefix() { return mTablePrefix; }
  /** Returns the name of the table without its prefix */
  public String getBaseName()
  {
    // The prefix is stripped only when the name starts with it. With prefix "cat." the name
    // "cat.item" gives "item"; any other name is returned whole.
    return (mTablePrefix != null && mName != null && mName.startsWith(mTablePrefix)) ? mName.substring(mTablePrefix.length()) : mName;
  }

  boolean mInherited;
  /** Sets whether the table is one an item descriptor has from its super type */
  public void setInherited(boolean pInherited) { mInherited = pInherited; }
  public boolean isInherited() { return mInherited; }

  boolean mReadOnlyForDeletes;
  /** Sets whether the rows of an item are left in this table when the item is removed */
  public void setReadOnlyForDeletes(boolean pReadOnly) { mReadOnlyForDeletes = pReadOnly; }
  public boolean isReadOnlyForDeletes() { return mReadOnlyForDeletes; }

  boolean mTruncatable = true;
  /** Sets whether all rows of the table may be removed with TRUNCATE */
  public void setTruncatable(boolean pTruncatable) { mTruncatable = pTruncatable; }
  public boolean isTruncatable() { return mTruncatable; }

  String mAssetVersionColumnName;
  /**
   * Sets the id column holding the asset version of a versioned table's
   * rows (an id column that is not part of the item id)
   */
  public void setAssetVersionColumnName(String pName) { mAssetVersionColumnName = pName; }
  public String getAssetVersionColumnName() { return mAssetVersionColumnName; }
  /** Returns the id columns without the asset version column */
  public String[] getIdColumnNamesNoVersion()
  {
    // Without a version column, the id column array itself is returned rather than a copy. Version
    // columns are matched ignoring case.
    if (mAssetVersionColumnName == null || mIdColumnNames == null) return mIdColumnNames;
    List names = new ArrayList();
    for (int i = 0; i < mIdColumnNames.length; i++)
      if (!mIdColumnNames[i].equalsIgnoreCase(mAssetVersionColumnName)) names.add(mIdColumnNames[i]);
    return (String[]) names.toArray(new String[names.size()]);
  }

  java.util.Set mItemDescriptors;
  /** Sets the item descriptors whose items have rows in this table (a shared table has several) */
  public void setItemDescriptors(java.util.Set pItemDescriptors) { mItemDescriptors = pItemDescriptors; }
  public java.util.Set getItemDescriptors()
  {
    // A table not shared by several item descriptors reports just its own item descriptor.
    if (mItemDescriptors == null && mItemDescriptor != null) return java.util.Collections.singleton(mItemDescriptor);
    return mItemDescriptors;
  }

  /** Returns the kind of value of the property of a multi table (List, Set, Map or an array class), or null */
  public Class getMultiType()
  {
    // A multi table holds a single property, so the type of the first property is the type of the
    // table.
    return (!mMultiTable || mProperties.length == 0) ? null : mProperties[0].getPropertyType();
  }

  /** Returns true if no property of the table may be written */
  public boolean isAllPropertiesReadOnly()
  {
    // A table with no properties counts as all read-only.
    for (int i = 0; i < mProperties.length; i++) if (mProperties[i].isWritable()) return false;
    return true;
  }

  /** Returns true if every property of the table is marked not to be deployed (attribute deployable false) */
  public boolean isAllPropertiesNonDeployable()
  {
    // Only a deployable attribute whose text is "false" counts. A missing attribute gives "null",
    // which counts as deployable.
    for (int i = 0; i < mProperties.length; i++) if (!"false".equals(String.valueOf(mProperties[i].getValue("deployable")))) return false;
    // A table with no properties is not reported as all non-deployable.
    return mProperties.length > 0;
  }

  String mErrorCode;
  /** Returns the code of the problem the last check found (e.g. ERR_TABLE_CHECK), or null */
  public String getErrorCode() { return mErrorCode; }

  //-------------------------------------
  // Database metadata

  String mMetaDataCatalogName;
  String mMetaDataSchemaPattern;
  String mMetaDataSynonymTableName;
  /** Sets the catalog the table's columns are looked up in (the database's metadata) */
  public void setMetaDataCatalogName(String pName) { mMetaDataCatalogName = pName; }
  public String getMetaDataCatalogName() { return mMetaDataCatalogName; }
  /** Sets the schema pattern the table's columns are looked up with */
  public void setMetaDataSchemaPattern(String pPattern) { mMetaDataSchemaPattern = pPattern; }
  public String getMetaDataSchemaPattern() { return mMetaDataSchemaPattern; }
  /** Sets the name the table's columns are looked up under, when the table name is a synonym of it */
  public void setMetaDataSynonymTableName(String pName) { mMetaDataSynonymTableName = pName; }
  public String getMetaDataSynonymTableName() { return mMetaDataSynonymTableName; }

  /** Returns the database's type name of column pColumnName of the table, or null if it has none */
  public String getColumnDatabaseTypeName(String pColumnName)
  {
    java.util.Map types = columnTypes();
    // Keys are lower case, so the lookup is case-insensitive. Null means the metadata could not be
    // read.
    return (types == null) ? null : (String) types.get(pColumnName.toLowerCase());
  }

  /** Returns true if a column of the table is of the database type pTypeName */
  public boolean hasColumnWithDatabaseType(String pTypeName)
  {
    java.util.Map types = columnTypes();
    if (types != null)
      for (Object t : types.values()) if (pTypeName.equalsIgnoreCase((String) t)) return true;
    return false;
  }

  /** Reads the type names of the columns from the database's metadata (column name in lower case to type) */
  java.util.Map columnTypes()
  {
    Connection c = null;
    try {
      // Each call opens its own connection and queries the metadata again; nothing is cached
      // between calls.
      c = mItemDescriptor.getGSARepository().getDataSource().getConnection();
      java.sql.DatabaseMetaData md = c.getMetaData();
      // Metadata lists columns under the real table, so a synonym's columns are looked up under
      // the name it stands for.
      String table = (mMetaDataSynonymTableName != null) ? mMetaDataSynonymTableName : mName;
      java.util.Map types = new java.util.HashMap();
      // Databases store identifiers in different cases, so the name is tried as given, then in
      // lower case, then in upper case. The first form that yields columns wins; if none does, the
      // result is an empty map.
      for (String t : new String[] { table, table.toLowerCase(), table.toUpperCase() }) {
        ResultSet rs = md.getColumns(mMetaDataCatalogName, mMetaDataSchemaPattern, t, null);
        while (rs.next()) types.put(rs.getString("COLUMN_NAME").toLowerCase(), rs.getString("TYPE_NAME"));
        rs.close();
        if (!types.isEmpty()) break;
      }
      return types;
    }
    catch (SQLException e) {
      // A metadata failure is logged and yields null, which callers treat as no type found.
      error(e);
      return null;
    }
    finally {
      try {
        // The connection is closed on every path; a failure to close is logged, not thrown.
        if (c != null) c.close();
      }
      catch (SQLException e) {
        error(e);
      }
    }
  }

  //-------------------------------------
  // DDL

  /** Adds the columns of this table to pColumns, if they are the columns of a table of its name */
  public void collectColumnsForName(TableColumns pColumns)
  {
    // Table names are compared ignoring case, as the shared-table columns are collected under one
    // name.
    if (!pColumns.getTableName().equalsIgnoreCase(mName)) return;
    // Order matters for TableColumns, which keeps the first table to add a column: id columns
    // first, then the multi column, then property columns.
    for (int i = 0; i < mIdColumnNames.length; i++) pColumns.addColumn(mIdColumnNames[i], this);
    if (mMultiColumnName != null) pColumns.addColumn(mMultiColumnName, this);
    String[] cols = getColumnNames();
    for (int i = 0; i < cols.length; i++) pColumns.addColumn(cols[i], this);
  }

  /**
   * Writes the CREATE TABLE statement of this table with the column types
   * of pDTI, unless pSQLContext has one of its name already.
   */
  public void generateSQL(OutputSQLContext pSQLContext, DatabaseTableInfo pDTI)
  {
    // The context records lower-case names, so a table shared by several item descriptors gets one
    // CREATE, from the first of them written.
    if (!pSQLContext.add(mName.toLowerCase())) return;
    java.io.PrintWriter out = pSQLContext.getOutWriter();
    out.println(pDTI.getCommentSyntax() + " " + mItemDescriptor.getItemDescriptorName() + " ("
                + mItemDescriptor.getGSARepository().getRepositoryName() + ")");
    out.println("CREATE TABLE " + mName + " (");
    List keys = new ArrayList();
    for (int i = 0; i < mIdColumnNames.length; i++) {
      out.println("\t" + mIdColumnNames[i] + "\t" + pDTI.getColumnType(pDTI.getDefaultIDColumnType()) + "\tNOT NULL,");
      keys.add(mIdColumnNames[i]);
    }
    if (mMultiColumnName != null) {
      // A map's keys are strings and a list's or array's indexes are integers, hence the type of
      // the multi column.
      int type = (this instanceof MapTable) ? java.sql.Types.VARCHAR : java.sql.Types.INTEGER;
      out.println("\t" + mMultiColumnName + "\t" + pDTI.getColumnType(type) + "\tNOT NULL,");
      keys.add(mMultiColumnName);
    }
    for (int i = 0; i < mProperties.length; i++) {
      // On the primary table the id property's value already lives in the id columns written
      // above.
      if (mProperties[i].isIdProperty() && mPrimaryTable) continue;
      int[] types = mProperties[i].getJDBCTypes();
      String[] cols = mProperties[i].getColumnNames();
      for (int c = 0; c < cols.length; c++) {
        out.println("\t" + cols[c] + "\t" + pDTI.getColumnType(types[c]) + "\t"
                    + (mProperties[i].isRequired() ? "NOT NULL" : pDTI.getCanBeNullSyntax()) + ",");
        // A multi table without a multi column (a set) keys on its element columns too, so an
        // element occurs at most once per item.
        if (mMultiTable && mMultiColumnName == null) keys.add(cols[c]);
      }
    }
    out.print("\tPRIMARY KEY (");
    for (int i = 0; i < keys.size(); i++) out.print((i > 0 ? ", " : "") + keys.get(i));
    out.println(")");
    out.println(")" + pDTI.getSeparator());
    out.println();
    out.flush();
  }

  /** Writes the CREATE TABLE statement with generic column types for the database named pDatabaseName */
  public void generateSQL(OutputSQLContext pSQLContext, String pDatabaseName)
  {
    generateSQL(pSQLContext, new DatabaseTableInfo());
  }

  /** Writes the DROP TABLE statement of this table, unless pSQLContext has one of its name already */
  public void generateDropCommand(OutputSQLContext pSQLContext, DatabaseTableInfo pDTI)
  {
    // The DROP is recorded under "drop " plus the name, apart from the CREATE key, so the same
    // context can hold both statements for one table.
    if (pSQLContext.add("drop " + mName.toLowerCase()))
      pSQLContext.getOutWriter().println("DROP TABLE " + mName + pDTI.getSeparator());
    pSQLContext.getOutWriter().flush();
  }

  TableSQLInsertExtension mTableSQLInsertExtension;
  /** Sets the hook that adds columns of its own to the rows this multi table inserts */
  public void setTableSQLInsertExtension(TableSQLInsertExtension pExtension) { mTableSQLInsertExtension = pExtension; }
  public TableSQLInsertExtension getTableSQLInsertExtension() { return mTableSQLInsertExtension; }

  TableSQLUpdateExtension mTableSQLUpdateExtension;
  /** Sets the hook that adds columns of its own to the rows this table updates */
  public void setTableSQLUpdateExtension(TableSQLUpdateExtension pExtension) { mTableSQLUpdateExtension = pExtension; }
  public TableSQLUpdateExtension getTableSQLUpdateExtension() { return mTableSQLUpdateExtension; }

  /** Returns true if the table holds the version rows of a versioned repository */
  public boolean isVersioned() { return mItemDescriptor != null && mItemDescriptor.getVersionDescriptorWrapper() != null; }

  //-------------------------------------
  // Rows of multi tables

  /**
   * Reads the values of the properties that are the keys of pProperties
   * for pItem into the map; returns how many values were read. Here (a
   * single-row table) nothing is read: the item descriptor reads those.
   */
  int loadProperties(GSAItem pItem, Map pProperties, Connection pConnection, boolean pResolveReferences)
    throws SQLException
  {
    // A single-row table reads nothing here and reports zero values.
    return 0;
  }

  /**
   * Inserts the row of item pId holding the values of pValues (property
   * descriptor to value); returns the row count. A multi table inserts the
   * rows of its property's elements.
   */
  public int insert(GSAId pId, Map pValues, Connection pConnection)
    throws SQLException
  {
    SQLInsert insert = new SQLInsert(this, pId);
    try {
      // Null values insert a row holding only the item id.
      for (Object o : (pValues == null) ? java.util.Collections.emptySet() : pValues.entrySet()) {
        Map.Entry e = (Map.Entry) o;
        GSAPropertyDescriptor pd = (GSAPropertyDescriptor) e.getKey();
        // The id property is skipped because its value is written through the id given to
        // SQLInsert.
        if (!pd.isIdProperty()) insert.addValue(pd, GSAItemDescriptor.toColumnValue(pd, e.getValue()));
      }
      return insert.executeUpdate(pConnection);
    }
    finally {
      insert.close();
    }
  }

  /**
   * Writes the values of pValues for item pId: an UPDATE of its row (an
   * INSERT of an auxiliary row not there yet); a multi table writes the
   * elements in place of the rows it had. Returns the row count.
   */
  public int update(GSAId pId, Map pValues, Connection pConnection)
    throws SQLException
  {
    // A multi table is rewritten whole: all rows of the item are deleted, then the current
    // elements inserted. The count returned is the sum of both.
    if (isMultiTable()) return delete(pId, pConnection) + insert(pId, pValues, pConnection);
    // No values means no statement and a count of zero.
    if (pValues == null || pValues.isEmpty()) return 0;
    SQLUpdate update = new SQLUpdate(this, pId);
    int rows;
    try {
      for (Object o : pValues.entrySet()) {
        Map.Entry e = (Map.Entry) o;
        GSAPropertyDescriptor pd = (GSAPropertyDescriptor) e.getKey();
        if (!pd.isIdProperty()) update.addValue(pd, GSAItemDescriptor.toColumnValue(pd, e.getValue()));
      }
      // The extension adds its columns after the property values and sees the same map.
      if (mTableSQLUpdateExtension != null) mTableSQLUpdateExtension.addColumns(update, pId, pValues);
      // No statement runs when nothing was set, for example when only id properties were given.
      rows = update.isEmpty() ? 0 : update.executeUpdate(pConnection);
    }
    finally {
      update.close();
    }
    // A non-primary table with no row updated gets its row inserted; a missing primary row just
    // returns zero.
    return (rows == 0 && !isPrimaryTable()) ? insert(pId, pValues, pConnection) : rows;
  }

  /** Deletes the rows of item pId; returns the row count */
  public int delete(GSAId pId, Connection pConnection)
    throws SQLException
  {
    SQLDelete delete = new SQLDelete(this);
    try {
      delete.setIdValue(pId);
      return delete.executeUpdate(pConnection);
    }
    finally {
      delete.close();
    }
  }

  /** Returns the item of the id pId, a value of pProperty (null if there is none) */
  Object resolve(GSAPropertyDescriptor pProperty, Object pId)
    throws SQLException
  {
    GSAItemDescriptor ref = pProperty.getReferenceItemDescriptor();
    try {
      // The id is passed as its string form.
      return ref.getGSARepository().getItem(pId.toString(), ref.getItemDescriptorName());
    }
    catch (atg.repository.RepositoryException e) {
      // The repository failure is rethrown as an SQLException, so callers in the SQL paths handle
      // a single kind of error.
      throw new SQLException("cannot read item " + pId + " of " + pProperty.getName() + ": " + e.getMessage(), e);
    }
  }

  /** Returns true if the table and the columns of its properties can be selected on pConnection */
  boolean check(Connection pConnection)
  {
    SQLSelect select = new SQLSelect(this);
    ResultSet rs = null;
    try {
      for (int i = 0; i < getIdColumnCount(); i++) select.addColumn(getIdColumnNames()[i]);
      String[] cols = getColumnNames();
      for (int i = 0; i < cols.length; i++) select.addColumn(cols[i]);
      select.setIdValue(new SingleValueGSAId(""));
      // Only whether the query runs matters; its rows are never read.
      rs = select.executeQuery(pConnection);
      return true;
    }
    catch (SQLException e) {
      // The error code is kept so callers can ask what the last check found.
      mErrorCode = "ERR_TABLE_CHECK";
      logWarning(format("ERR_TABLE_CHECK", new Object[] { mName, e.getMessage() }));
      return false;
    }
    finally {
      close(rs, select);
    }
  }

  /** Closes pResultSet and pStatement, either of which may be null, logging a failure */
  void close(ResultSet pResultSet, SQLStatement pStatement)
  {
    try {
      if (pResultSet != null) pResultSet.close();
      // The result set is closed before its statement.
      if (pStatement != null) pStatement.close();
    }
    catch (SQLException e) {
      if (mItemDescriptor != null && mItemDescriptor.isLoggingError()) mItemDescriptor.logError("cannot close: " + e);
    }
  }

  /** Returns the repository message of key pKey with argument pArgument */
  public String format(String pKey, Object pArgument) { return mItemDescriptor.format(pKey, pArgument); }
  /**
   * The single-argument form passes the table name as the message argument.
   */
  public String format(String pKey) { return mItemDescriptor.format(pKey, new Object[] { mName }); }
  public String format(String pKey, Object[] pArguments) { return mItemDescriptor.format(pKey, pArguments); }

  /** Returns the bundle of the repository's messages */
  public java.util.ResourceBundle getResourceBundle() { return java.util.ResourceBundle.getBundle("atg.adapter.gsa.GSAResources"); }
  /** Returns the bundle of the repository's messages in the default locale */
  public java.util.ResourceBundle getLocalizedResourceBundle()
  {
    return java.util.ResourceBundle.getBundle("atg.adapter.gsa.GSAResources", java.util.Locale.getDefault());
  }

  public boolean isLoggingDebug() { return mItemDescriptor != null && mItemDescriptor.isLoggingDebug(); }
  public boolean isLoggingError() { return mItemDescriptor != null && mItemDescriptor.isLoggingError(); }
  public boolean isLoggingWarning() { return mItemDescriptor != null && mItemDescriptor.isLoggingWarning(); }
  public void debug(String pMessage, int pLevel) { if (mItemDescriptor != null) mItemDescriptor.debug(pMessage, pLevel); }
  public void logDebug(String pMessage) { if (mItemDescriptor != null) mItemDescriptor.logDebug(pMessage); }
  /**
   * Messages are prefixed with the table's toString and sent through the item descriptor's logger;
   * without an item descriptor they are dropped.
   */
  public void logError(String pMessage) { if (isLoggingError()) mItemDescriptor.logError(this + ": " + pMessage); }
  public void logError(String pMessage, Throwable pError) { if (isLoggingError()) mItemDescriptor.logError(this + ": " + pMessage, pError); }
  public void logError(Throwable pError) { if (isLoggingError()) mItemDescriptor.logError(this + ": " + pError, pError); }
  public void logWarning(String pMessage) { if (isLoggingWarning()) mItemDescriptor.logWarning(this + ": " + pMessage); }
  public void logWarning(String pMessage, Throwable pError) { if (isLoggingWarning()) mItemDescriptor.logWarning(this + ": " + pMessage, pError); }
  public void logWarning(Throwable pError) { if (isLoggingWarning()) mItemDescriptor.logWarning(this + ": " + pError, pError); }
  /** Logs pError as an error of the table */
  public void error(Throwable pError) { logError(pError); }

  /** Returns a copy of the table holding the same properties (for a subtype's inherited table) */
  public Object clone()
  {
    try {
      Table t = (Table) super.clone();
      // The property list is copied, so adding a property to the clone leaves the original's list
      // alone. The array is shared only until the next add replaces it.
      t.mPropertyDescriptors = new ArrayList(mPropertyDescriptors);
      return t;
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Orders tables by name */
  public int compareTo(Table pOther) { return String.valueOf(mName).compareTo(String.valueOf(pOther.mName)); }
  /**
   * A non-Table argument throws ClassCastException.
   */
  public int compareTo(Object pOther) { return compareTo((Table) pOther); }

  public String toString()
  {
    return "Table(" + mName + (mPrimaryTable ? ",primary" : mMultiTable ? ",multi" : ",auxiliary") + ")";
  }
}
