package atg.rview;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A rowmap maps the rows of one or more joined tables to objects of a
 * bean class: each declared property is read from, and written to, a
 * column of one of the tables.
 */
public interface Rowmap {

  /** Returns the class of the objects rows are mapped to */
  public Class getBeanClass();

  /** Returns the names of the mapped properties */
  public String[] getPropertyNames();

  /** Returns the names of the tables the rowmap reads */
  public String[] getTableNames();

  /**
   * Creates the object for the current row of a result set whose columns
   * are the rowmap's select columns, in order.
   */
  public Object processResultSetRow(ResultSet pResultSet) throws SQLException;
}
