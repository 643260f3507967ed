/*
 * Holds the error messages used by the schema classes, each read from the resource bundle through
 * Util.getStringResource when this class initializes. Schema's static initializer creates an RC,
 * so the lookups run when Schema is first loaded. A missing key rethrows MissingResourceException,
 * so initialization fails.
 */
package atg.schema.sql;

//--------------------------------------------------------------------------------------
/**
 * Resource code index constants.
 */
public class RC
{
  //-----------------------------------------------------------------------------

  public static final String ERR_COL_VARCHAR_LENGTH = 
      Util.getStringResource("ERR_COL_VARCHAR_LENGTH");

  /**
   * The message pattern is filled with the column's fully qualified name and the type's display
   * name, which is null for codes that getTypeDisplayName does not list.
   */
  public static final String ERR_COL_INVALID_TYPE = 
      Util.getStringResource("ERR_COL_INVALID_TYPE");


  //-----------------------------------------------------------------------------

  public static final String ERR_NO_PK_COLS = 
      Util.getStringResource("ERR_NO_PK_COLS");

  //=============================================================================
  /**
   * Package-private; instantiated by {@link Schema} to force the
   * resource constants to load.
   **/
  RC() { } // RC()

  //=============================================================================

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/schema/sql/RC.java#2 $$Change: 878943 $";
}
