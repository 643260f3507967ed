package atg.cortex;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Dictionary;
import java.util.Hashtable;

/**
 * Map of type info objects (one per JDBC type)
 */
public class TypeInfoMap {
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/cortex/TypeInfoMap.java#2 $$Change: 878943 $";
  
  Dictionary mMap = new Hashtable();
  String mDatabaseProductName;
  
  /**
   * Builds the map from the type info of the given connection
   *
   * @param pConnection database connection.
   */
  public TypeInfoMap(Connection pConnection) throws SQLException {
    TypeInfo[] tis = TypeInfo.getTypeInfoList(pConnection);
    for (int i = 0; i < tis.length; i++){
      TypeInfo ti = tis[i];
        // The map key is the JDBC type code from java.sql.Types.
        Integer key = new Integer(ti.getDATA_TYPE());
      // The first entry for a type code wins and later duplicates are ignored, so the order the
      // driver reports types in decides which name is used.
      if (mMap.get(key) == null) {
        // the first one for a given data type is the best
        mMap.put(key, ti);
      }
    }

    DatabaseMetaData dmd = pConnection.getMetaData();
    setDatabaseProductName(dmd.getDatabaseProductName());
  }

  /**
   * Returns the first TypeInfo object that matches the given JDBC type
   * @param pJDBCType jdbc type
   */
  public TypeInfo getTypeInfo(int pJDBCType) {
    // Returns null when the database reported no type for this code.
    return (TypeInfo) mMap.get(new Integer(pJDBCType));
  }

  /**
   * Sets the database product name
   *
   * @param pDatabaseProductName type of database product
   */
  public void setDatabaseProductName(String pDatabaseProductName) {
    mDatabaseProductName = pDatabaseProductName;
  }

  /**
   * Returns the database product name
   *
   */
  public String getDatabaseProductName() {
    return mDatabaseProductName;
  }
}
