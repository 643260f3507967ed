/*
 * Holds one row of the database's type catalog, a type name and its java.sql.Types code, and reads
 * the full catalog for a connection into an array.
 */
package atg.rview;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class TypeInfo {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/TypeInfo.java#2 $$Change: 878943 $";
  String mTYPE_NAME;
  int mDATA_TYPE;
  
  public String getTYPE_NAME () {
    return mTYPE_NAME;
  }
  public int getDATA_TYPE () {
    return mDATA_TYPE;
  }
  public void setTYPE_NAME (String val) {
    mTYPE_NAME = val;
  }
  public void setDATA_TYPE (int val) {
    mDATA_TYPE = val;
  }

  //----------
  public static TypeInfo[] getTypeInfoList (Connection pConnection) 
    throws SQLException 
  {
    DatabaseMetaData dmd = pConnection.getMetaData();
    // DatabaseMetaData.getTypeInfo puts TYPE_NAME in column 1 and DATA_TYPE in column 2, and the
    // loop copies both in row order.
    ResultSet rs = dmd.getTypeInfo();
    
    Vector v = new Vector();
    while(rs.next()) {
      TypeInfo ti = new TypeInfo();
      ti.setTYPE_NAME(rs.getString(1));
      ti.setDATA_TYPE(rs.getInt(2));
      v.addElement(ti);
    }

    // The rows are copied into an array of exactly the collected size, so a catalog with no rows
    // gives a zero-length array.
    TypeInfo[] ret = new TypeInfo[v.size()];
    v.copyInto(ret);

    return ret;
  }
  //----------
  public String toString () {
    StringBuffer buf = new StringBuffer();
    buf.append("TypeInfo");
    buf.append('(');
    buf.append("TYPE_NAME: "); buf.append(mTYPE_NAME); buf.append("  ");
    buf.append("DATA_TYPE: "); buf.append(mDATA_TYPE); buf.append("  ");
    buf.append(')');

    return buf.toString();
  }
};
