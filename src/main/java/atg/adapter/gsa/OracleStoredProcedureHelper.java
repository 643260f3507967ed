/*
 * Runs stored procedures that return their result as a cursor in the first output parameter, and
 * hands that cursor back as a ResultSet. initialize must run before executeQuery, because it fills
 * in the cursor type code that executeQuery registers; until then that code is 0.
 */
package atg.adapter.gsa;

import atg.repository.RepositoryException;

import java.lang.reflect.Field;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OracleStoredProcedureHelper extends StoredProcedureHelper
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/OracleStoredProcedureHelper.java#2 $$Change: 878943 $";
  public static final String ORACLE_TYPE_CLASS_NAME = "oracle.jdbc.driver.OracleTypes";
  public static final String ORACLE_CURSOR_FIELD_NAME = "CURSOR";
  public static StoredProcedureHelper SINGLETON = new OracleStoredProcedureHelper();
  
  public int mCursorType = 0;
  
  @Override
  public ResultSet executeQuery(CallableStatement pStatement)
    throws SQLException
  {
    // Binds parameter 1 as the cursor output, so the statement's SQL must place the cursor at
    // index 1.
    pStatement.registerOutParameter(1, this.mCursorType);
    pStatement.execute();
    return (ResultSet)pStatement.getObject(1);
  }
  
  @Override
  public void initialize()
    throws RepositoryException
  {
    try
    {
      // Look up OracleTypes.CURSOR reflectively so the Oracle driver is not a compile-time dependency
      Class oracleTypeClass = Class.forName("oracle.jdbc.driver.OracleTypes");
      
      Field cursorField = oracleTypeClass.getField("CURSOR");
      
      this.mCursorType = ((Integer)cursorField.get(null)).intValue();
    }
    catch (Exception exc)
    {
      // Any lookup failure, such as the driver class not being on the class path, surfaces as a
      // RepositoryException.
      throw new RepositoryException(exc);
    }
  }
}
