package atg.rview;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Interface that takes a parameter source object and pulls SQL parameters out of it.
 */
interface
ParameterSource
{
  //=========================================================
  /**
   * The class version string
   */
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/rview/ParameterSource.java#2 $$Change: 878943 $";
  
  //=========================================================
  //
  // Methods
  //
  //=========================================================
  
  //---------------------------------------------------------
  /**
   * Given the PreparedStatement, sets the parameter(s) on the statement,
   * returning the number of parameters set.
   */
  //---------------------------------------------------------
  public int
  setPreparedStatementParameters (PreparedStatement pStatement,
                                  int               pIndex,
                                  Object            pSource)
       throws SQLException;

  //---------------------------------------------------------
  /**
   * Returns the SQL (JDBC) typed parameters for the given object.
   */
  //---------------------------------------------------------
  public SqlTypedValue[]
  getPreparedStatementParameters (Object pSource)
       throws SQLException;
  
  // end of interface ParameterSource
}
