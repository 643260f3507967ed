package atg.droplet.sql;

import java.util.Enumeration;
import java.util.Properties;

/**
 * The definition of one table an SQLTableManager creates and drops: its
 * name, the CREATE statement (one per database product if they differ,
 * keyed by a word of the product name such as "postgresql" or "mysql")
 * and the DROP statement (DROP TABLE name if not given).
 */
public class SQLTableConfig
{
  String mTableName;
  String mCreateSQL;
  Properties mCreateSQLByDatabase;
  String mDropSQL;

  public void setTableName(String pName) { mTableName = pName; }
  public String getTableName() { return mTableName; }
  /** The CREATE statement used when no database-specific one matches */
  public void setCreateSQL(String pSQL) { mCreateSQL = pSQL; }
  public String getCreateSQL() { return mCreateSQL; }
  /** CREATE statements by a word of the database product name */
  public void setCreateSQLByDatabase(Properties pSQL) { mCreateSQLByDatabase = pSQL; }
  public Properties getCreateSQLByDatabase() { return mCreateSQLByDatabase; }
  public void setDropSQL(String pSQL) { mDropSQL = pSQL; }
  /**
   * With no dropSQL set, a table named "orders" gives "DROP TABLE orders".
   */
  public String getDropSQL() { return mDropSQL != null ? mDropSQL : "DROP TABLE " + mTableName; }

  /** Returns the CREATE statement for the database product pDatabaseName */
  public String getCreateSQL(String pDatabaseName) {
    if (mCreateSQLByDatabase != null && pDatabaseName != null) {
      // The match is a case-insensitive substring test: key "mysql" matches the product name
      // "MySQL". The keys come in Properties enumeration order, which is not fixed, so if two keys
      // match one product, either may win.
      String db = pDatabaseName.toLowerCase();
      for (Enumeration e = mCreateSQLByDatabase.propertyNames(); e.hasMoreElements(); ) {
        String key = (String)e.nextElement();
        if (db.contains(key.toLowerCase()))
          return mCreateSQLByDatabase.getProperty(key);
      }
    }
    // Reached when the product name is null or no key matches. This may be null if no generic
    // createSQL was set.
    return mCreateSQL;
  }

  public String toString() { return "SQLTableConfig(" + mTableName + ")"; }
}
