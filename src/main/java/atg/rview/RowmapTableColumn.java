package atg.rview;

/**
 * One column of one table of a rowmap, holding the value of a property.
 * A property mapped to a column that is joined to columns of other tables
 * has one RowmapTableColumn per table; only the one the definition names
 * has a declared column name.
 */
class RowmapTableColumn {

  String mDeclaredColumnName;
  String mColumnName;
  PropertyColumn mPropertyColumn;
  SwitchColumn mSwitchColumn;
  boolean mNoInsert;
  boolean mNoUpdate;
  boolean mNoSelect;
  String mInsertSQL;
  String mUpdateSQL;
  boolean mUnique;
  RowmapTableEntry mRowmapTable;

  /**
   * @param pDeclaredColumnName the column name if this is the column the
   *   definition maps the property to, null for a joined copy
   * @param pColumnName the name of the column in its table
   * @param pPropertyColumn the property the column holds
   * @param pSwitchColumn the switch deciding the bean class, if this
   *   column is (or is joined to) the rowmap's switch column
   * @param pInsertSQL custom SQL giving the inserted value, or null
   * @param pUpdateSQL custom SQL giving the updated value, or null
   * @param pUnique true if the column's value identifies a row
   */
  public RowmapTableColumn(String pDeclaredColumnName, String pColumnName,
                           PropertyColumn pPropertyColumn, SwitchColumn pSwitchColumn,
                           boolean pNoInsert, boolean pNoUpdate, boolean pNoSelect,
                           String pInsertSQL, String pUpdateSQL, boolean pUnique) {
    // The table is not a constructor argument. setRowmapTable links it, and until then
    // getSelectColumnName returns the bare column name.
    mDeclaredColumnName = pDeclaredColumnName;
    mColumnName = pColumnName;
    mPropertyColumn = pPropertyColumn;
    mSwitchColumn = pSwitchColumn;
    mNoInsert = pNoInsert;
    mNoUpdate = pNoUpdate;
    mNoSelect = pNoSelect;
    mInsertSQL = pInsertSQL;
    mUpdateSQL = pUpdateSQL;
    mUnique = pUnique;
  }

  /** Returns the column name if the definition names this column, else null */
  public String getDeclaredColumnName() { return mDeclaredColumnName; }

  /** Returns true if the definition maps the property to this column */
  public boolean isDeclared() { return mDeclaredColumnName != null; }

  /** Returns the name of the column in its table */
  public String getColumnName() { return mColumnName; }

  /**
   * Returns the column name as used in statements on the column's own
   * table (insert column lists, delete conditions).  It is not qualified:
   * a statement on one table needs no qualifier, and some databases reject
   * one in an insert column list.
   */
  public String getFullColumnName() { return mColumnName; }

  /**
   * Returns the column name as used in selects over the rowmap's tables,
   * qualified by the table alias (for a self-join) or the table name.
   */
  public String getSelectColumnName() {
    if (mRowmapTable == null)
      return mColumnName;
    // The alias is used when the table entry asks for it, as a self-join needs. For example, alias
    // "o" and column "id" give "o.id".
    String qualifier = mRowmapTable.getUseTableAliasName()
      ? mRowmapTable.getTableAliasName() : mRowmapTable.getTableName();
    return qualifier + "." + mColumnName;
  }

  public PropertyColumn getPropertyColumn() { return mPropertyColumn; }
  public SwitchColumn getSwitchColumn() { return mSwitchColumn; }

  public boolean isNoInsert() { return mNoInsert; }
  public boolean isNoUpdate() { return mNoUpdate; }
  public boolean isNoSelect() { return mNoSelect; }
  public boolean isUnique() { return mUnique; }

  public String getInsertSQL() { return mInsertSQL; }
  public void setInsertSQL(String pInsertSQL) { mInsertSQL = pInsertSQL; }
  public String getUpdateSQL() { return mUpdateSQL; }
  public void setUpdateSQL(String pUpdateSQL) { mUpdateSQL = pUpdateSQL; }

  /** Returns the table the column belongs to */
  public RowmapTableEntry getRowmapTable() { return mRowmapTable; }
  public void setRowmapTable(RowmapTableEntry pRowmapTable) { mRowmapTable = pRowmapTable; }

  public String toString() {
    // A column without a property column prints "null" after the equals sign instead of failing.
    return "RowmapTableColumn[" + getSelectColumnName() + "=" +
      (mPropertyColumn == null ? null : mPropertyColumn.getPropertyName()) + "]";
  }
}
