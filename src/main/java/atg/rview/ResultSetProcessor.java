package atg.rview;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A resultset processor maps the rows of any result set to objects: the
 * n-th column of a row is stored in the n-th declared property (a skipped
 * column is not stored), and a switch property can choose the class of
 * each object.
 */
public interface ResultSetProcessor {

  /** Returns the class objects are made of when no switch case applies */
  public Class getBeanClass();

  /** Creates the object for the current row of the result set */
  public Object processResultSetRow(ResultSet pResultSet) throws SQLException;

  /**
   * Creates the objects for all remaining rows of the result set, in an
   * array of the bean class.
   */
  public Object[] processResultSet(ResultSet pResultSet) throws SQLException;
}
