package atg.rview;

/**
 * Describes one table of a rowmap and owns its columns; the constructor points each column back at
 * this entry.
 */
class RowmapTableEntry {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/RowmapTableEntry.java#2 $$Change: 878943 $";

  //----------------------------------------
  /**
   * A short-cut for getting a table name.
   */
  public String getTableAliasName () {
    return mTableAliasName;
  }
  String mTableAliasName;
  //----------------------------------------
  /**
   * The name of the table.
   */
  public String getTableName () {
    return mTableName;
  }
  String mTableName;
  //----------------------------------------
  /**
   * The name used to refer to the table in generated select
   * statements.
   */
  public String getFromTableName () {
    return mFromTableName;
  }
  String mFromTableName;
  //----------------------------------------
  /**
   * <code>true</code> if we should use the table alias name instead of
   * the table name in SQL statements.
   */
  public boolean getUseTableAliasName () {
    return mUseTableAliasName;
  }
  boolean mUseTableAliasName;
  //----------------------------------------
  /**
   * The columns that are defined in this table.
   */
  public RowmapTableColumn[] getColumns () {
    return mColumns;
  }
  RowmapTableColumn[] mColumns;
  //----------------------------------------
  /**
   * <code>true</code> if there are any properties that we can insert
   * into this table.
   */
  public boolean getHasInsertableProperty () {
    return mHasInsertableProperty;
  }
  boolean mHasInsertableProperty;
  //----------------------------------------
  /**
   * The SQL to insert a row into this table.
   */
  public String getInsertStatement () {
    // Built lazily and at most once per entry; the second null check inside the lock keeps two
    // threads from both building it.
    if(mInsertStatement == null) {
      synchronized(this) {
	if(mInsertStatement == null)
	  mInsertStatement = createInsertStatement();
      } // synchronized
    } // if

    return mInsertStatement;
  }
  String mInsertStatement;

  //----------------------------------------
  public RowmapTableEntry (String pTableAliasName, 
			   String pTableName, 
			   boolean pUseTableAliasName,
			   RowmapTableColumn[] pColumns) {

    mTableAliasName = pTableAliasName;
    mTableName = pTableName;
    mUseTableAliasName = pUseTableAliasName;
    mColumns = pColumns;

    // This null check does not cover the loop below, so a null column array still fails in the
    // constructor.
    if(mColumns != null) {
      for(int i = 0; i < mColumns.length; ++i) 
	mColumns[i].setRowmapTable(this);
    } // if

    // True when at least one column is not marked no-insert; false for an empty column array.
    mHasInsertableProperty = false;
    for(int i = 0; i < mColumns.length; ++i) {
      if(mColumns[i].isNoInsert() == false) {
	mHasInsertableProperty = true;
	break;
      }//if
    }//for

    // With aliasing on, table "emp" and alias "e" give "emp e" for the FROM clause; otherwise just
    // "emp".
    mFromTableName = (pUseTableAliasName) ? (pTableName + " " + pTableAliasName)
                                          : (pTableName);
  }
  //----------------------------------------
  String createInsertStatement () {
    // Uses the real table name, never the alias, and skips no-insert columns; both loops must
    // apply the same filter so names and values line up.
    StringBuffer buf = new StringBuffer("INSERT INTO ");
    buf.append(getTableName());
    buf.append(" (");
    int numcols = 0;
    for(int i = 0; i < mColumns.length; ++i) {
      RowmapTableColumn column = mColumns[i];
      if (column.isNoInsert() == false) {
	if(numcols > 0)
	  buf.append(",");
	buf.append(column.getFullColumnName());
	++numcols;
      }
    }
    buf.append(") VALUES (");
    numcols = 0;
    for(int i = 0; i < mColumns.length; ++i) {
      RowmapTableColumn column = mColumns[i];
      if (column.isNoInsert() == false) {
	if(numcols > 0)
	  buf.append(",");
        
        // A column's own insert SQL is emitted verbatim and takes no JDBC parameter; other columns
        // get a '?' marker.
        if (column.getInsertSQL() != null){
	  buf.append(column.getInsertSQL());
        } else {
	  buf.append('?');
        }
	++numcols;
      }
    }
    buf.append(")");

    return buf.toString();
  }
  //----------------------------------------
  public String toString () {
    StringBuffer buf = new StringBuffer("RowmapTableEntry[");
    buf.append("tableName: " + mTableName + ",");
    // Each column is followed by a comma, so the output ends with ",]".
    for(int i = 0; i < mColumns.length; ++i) {
      buf.append(mColumns[i]);
      buf.append(',');
    }
    buf.append("]");
    return buf.toString();
  }
}
