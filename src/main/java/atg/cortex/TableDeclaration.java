package atg.cortex;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * A class capable of doing the following to a database table:
 * create, drop, test for existence.  This class is used for appending
 * declared table information along with column types and constraints to a list.
 * @see java.sql.DriverManager
 */

public class TableDeclaration {
  public final static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/cortex/TableDeclaration.java#2 $$Change: 878943 $";

  String mName;
  /**
   * Starts with room for 4 columns and doubles when full (4, 8, 16, ...). Only the first
   * mColumnCount slots are filled.
   */
  ColumnDeclaration[] mColumns = new ColumnDeclaration[4];
  int mColumnCount;
  Dictionary mColumnMap;
  
  /**
   * Instantiates a new TableDeclaration for a given table
   * with the given table name.
   * @see createTable
   *
   * @param pName a String representing the name of the table
   */
  public TableDeclaration(String pName) {
    mName = pName;
  }

  /**
   * Adds a ColumnDeclaration to this TableDeclaration.  You would use this
   * method to configure a particular TableDeclaration with it's supporting
   * breakdown of columns.
   *
   * @param pColumn a ColumnDeclaration, presumably prepared ahead of time.
   */
  public void addColumn(ColumnDeclaration pColumn) {
    if (mColumnCount >= mColumns.length) {
      ColumnDeclaration[] newColumns =
        new ColumnDeclaration[mColumns.length * 2];
      System.arraycopy(mColumns, 0, newColumns, 0, mColumns.length);
      mColumns = newColumns;
    }
    mColumns[mColumnCount++] = pColumn;
  }

  /** Get name
   *  @return the name of the table.
   */
  public String getName() {
    return mName;
  }
  
  /**
   * Returns the number of columns for this TableDeclaration.
   */
  public int getColumnCount() {
    return mColumnCount;
  }
  
  /**
   * Returns the nth ColumnDeclaration.  This method is primarily useful for a data iterator.
   *
   * @param pIndex int.
   */
  public ColumnDeclaration getColumn(int pIndex) {
    // Indexes the backing array directly. An index from mColumnCount up to the capacity returns
    // null, and only larger ones throw.
    return mColumns[pIndex];
  }

  /**
   * Returns the ColumnDeclaration named pColumnName 
   *
   * @param pColumnName String representing the name of a column in this table
   */
  public ColumnDeclaration getColumn(String pColumnName) {

    // lazy instantiation and thread safety for Dictionary mColumnMap
    synchronized (this) {
      // The name map is built once, on first lookup. Columns added after that are never found by
      // name.
      if (mColumnMap == null) {
	mColumnMap = new Hashtable();
	for (int i = 0; i < getColumnCount(); i++) {
	  ColumnDeclaration cd = getColumn(i);
	  mColumnMap.put(cd.getName(), cd);
	}
      }
    }
    
    // A name that is not in the table returns null. A duplicate column name keeps the last column
    // added under that name.
    return (ColumnDeclaration) mColumnMap.get(pColumnName);
  }

  /**
   * Creates a table associated with the TableDeclaration, given a database
   * connection and typeinfo map.
   *
   * @param pConnection database connection.
   * @param pTypeInfoMap a TypeInfoMap for found datatypes
   */
  public void createTable(Connection pConnection, TypeInfoMap pTypeInfoMap)
    throws SQLException
  {
    String sql = getCreateTableStatement(pConnection, pTypeInfoMap);
    Statement stmt = null;
    try {
      stmt = pConnection.createStatement();
      stmt.executeUpdate(sql);
    } finally {
      if (stmt != null) {
        stmt.close();
      }
    }
  }

  /**
   * Returns SQL string used to create the table.
   *
   * @param pConnection database connection.
   * @param pTypeInfoMap a TypeInfoMap for found datatypes
   */
  public String getCreateTableStatement(Connection pConnection, TypeInfoMap pTypeInfoMap)
    throws SQLException {

    StringBuffer buf = new StringBuffer();
    buf.append("CREATE TABLE ");
    buf.append(getName());
    buf.append(" (\n");
    int len = getColumnCount();
    // Joins the columns with commas, one per line, so "X" with columns a and b gives "CREATE TABLE
    // X (\n  a,\n  b\n)".
    for( int i = 0; i < len; i++ ) {
      buf.append("  ");
      buf.append(getColumn(i).getDeclaration(pTypeInfoMap));
      if (i < len - 1) {
        buf.append(',');
      }
      buf.append("\n");
    }
    buf.append(')');
    return buf.toString();
  }
  
  /**
   * Drops the corresponding database table.
   *
   * @param pConnection database connection.
   */
  public void dropTable(Connection pConnection)
    throws SQLException
  {
    StringBuffer buf = new StringBuffer();
    buf.append("DROP TABLE ");
    buf.append(getName());
    Statement stmt = null;
    try {
      stmt = pConnection.createStatement();
      stmt.executeUpdate(buf.toString());
    } finally{
      if (stmt != null) {
        stmt.close();
      }
    }
  }
  
  /**returns true if the corresponding database table is found to exist.
   *
   * @throws SQLException
   * @param pConnection database connection.
   */
  public boolean isCreated(Connection pConnection)
    throws SQLException
  {
    DatabaseMetaData dmd = pConnection.getMetaData();
    ResultSet rs = null;
    
    try{
      // Matches the table name as a metadata pattern with no catalog or schema filter, so a
      // same-named table in any schema counts as existing.
      rs = dmd.getTables(null, null, getName(), null);
      // True as soon as one matching row exists.
      return rs.next();
    } finally {
      if (rs != null) {
        rs.close();
      }
    }
  }

}
