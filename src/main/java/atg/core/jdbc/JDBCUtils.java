package atg.core.jdbc;

/**
 * JDBC helpers that tell databases apart by their product name
 * (DatabaseMetaData.getDatabaseProductName()).
 */
public class JDBCUtils
{
  public static String CLASS_VERSION = "$Id$";

  static boolean contains(String pProductName, String pPart)
  {
    // Case-insensitive substring match; a null product name matches nothing.
    return pProductName != null && pProductName.toLowerCase().indexOf(pPart) >= 0;
  }

  /** True for Sybase (Adaptive Server Enterprise / "SQL Server" of Sybase). */
  public static boolean isSybase(String pProductName)
  {
    return contains(pProductName, "sybase") || contains(pProductName, "adaptive server");
  }

  /** True for Microsoft SQL Server. */
  public static boolean isMssql(String pProductName)
  {
    // Both parts are required, since "SQL Server" alone can also name Sybase.
    return contains(pProductName, "microsoft") && contains(pProductName, "sql server");
  }
}
