/*
 * Describes a table as a name plus an ordered list of column declarations, and uses that list to
 * create, drop or check for the table through JDBC. Columns are appended with addColumn and read
 * back by position or by name. getCreateTableStatement writes one line per column from each
 * column's own declaration text, and createTable executes that statement. Lookup by name builds
 * its map the first time it is called.
 */
package atg.rview;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Dictionary;
import java.util.Hashtable;

public class TableDeclaration {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/TableDeclaration.java#2 $$Change: 878943 $";

  public TableDeclaration (String pName) {
    mName = pName;
  }

  //----------------------------------------
  public void addColumn (ColumnDeclaration pColumn) {
    // The array doubles when full, e.g. adding a fifth column grows 4 slots to 8 and copies the
    // first four; mColumnCount, not the array length, says how many slots are in use.
    if (mColumnCount >= mColumns.length) {
      ColumnDeclaration[] newa = new ColumnDeclaration[2*mColumns.length];
      System.arraycopy(mColumns,0,newa,0,mColumns.length);
      mColumns = newa;
    }
    mColumns[mColumnCount++] = pColumn;
  }

  //----------------------------------------
  public String getName () {
    return mName;
  }
  String mName;
  
  //----------------------------------------
  public int getColumnCount () {
    return mColumnCount;
  }
  int mColumnCount;
  
  //----------------------------------------
  public ColumnDeclaration getColumn (int pIndex) {
    return mColumns[pIndex];
  }
  ColumnDeclaration[] mColumns = new ColumnDeclaration[4];
  
  //----------------------------------------
  public ColumnDeclaration getColumn (String pColumnName) {
    synchronized(this) {
      // The map is filled once from the columns present at the first lookup by name; if two
      // columns share a name, the later one wins.
      if(mColumnMap == null) {
	mColumnMap = new Hashtable();
	for(int i = 0; i < getColumnCount(); ++i) {
	  ColumnDeclaration cd = getColumn(i);
	  mColumnMap.put(cd.getName(), cd);
	}
      } 
    }

    return (ColumnDeclaration)mColumnMap.get(pColumnName);
  }
  Dictionary mColumnMap;
  
  //----------------------------------------
  public void createTable(Connection pConnection, TypeInfoMap pTypeInfoMap) 
    throws SQLException 
  {
    String sql = getCreateTableStatement(pConnection, pTypeInfoMap);
    
    Statement stmt = null;
    try {
      stmt = pConnection.createStatement();
      stmt.executeUpdate(sql);
      
    } finally {
      // Closing in finally releases the statement even when executeUpdate throws.
      if(stmt != null) stmt.close();
    }
  }
  //----------------------------------------
  public String getCreateTableStatement(Connection pConnection, TypeInfoMap pTypeInfoMap) 
    throws SQLException 
  {
    StringBuffer buf = new StringBuffer();
    buf.append("CREATE TABLE ");
    buf.append(getName());
    buf.append(" (\n");
    int len = getColumnCount();
    for(int i = 0; i < len; ++i) {
      buf.append("  ");
      buf.append(getColumn(i).getDeclaration(pTypeInfoMap));
      // A comma follows every column but the last, e.g. two columns give "CREATE TABLE t (\n  a
      // ...,\n  b ...\n)".
      if(i < len - 1) buf.append(',');
      buf.append("\n");
    }
    buf.append(')');

    return buf.toString();
  }
  //----------------------------------------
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
	  
    } finally {
      if(stmt != null) stmt.close();
    }
  }
  //----------------------------------------
  public boolean isCreated(Connection pConnection) throws SQLException {
    DatabaseMetaData dmd = pConnection.getMetaData();
    ResultSet rs = null;
    try {
      // The name is matched as a table name pattern across all catalogs, schemas and table types,
      // and any returned row counts as the table existing.
      rs = dmd.getTables(null, null, getName(), null);
      return rs.next();
      
    } finally {
      if(rs != null) rs.close();
    }
  }
  //----------------------------------------
}
