package atg.adapter.gsa;

import atg.repository.RepositoryException;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Runs a query given as a call of a stored procedure and returns its
 * result set. This helper suits drivers that return the result set of a
 * callable statement from <code>executeQuery</code>; subclasses handle
 * databases that hand it back in an out parameter.
 */
public class StoredProcedureHelper
{
  /** The helper of the repository when none is configured */
  public static StoredProcedureHelper DEFAULT = new StoredProcedureHelper();

  /**
   * Prepares the helper before its first use.
   * @exception RepositoryException if the helper cannot work here
   */
  public void initialize()
    throws RepositoryException
  {
  }

  /**
   * Runs the call and returns the result set it produces.
   */
  public ResultSet executeQuery(CallableStatement pStatement)
    throws SQLException
  {
    // The result set comes straight from executeQuery. Subclasses whose driver returns it in an
    // out parameter override this method instead.
    return pStatement.executeQuery();
  }
}
