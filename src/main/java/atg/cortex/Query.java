package atg.cortex;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A select over the columns of one table, mapped to the properties of
 * a bean class by a list of ColumnProperties.  The select statement
 * lists the columns in the order the ColumnProperties were added, and
 * each row of its result becomes one bean.  Cortex builds its insert,
 * update and delete statements on the same list.
 *
 * @see atg.cortex.Cortex
 * @see atg.cortex.ColumnProperty
 */

public class Query
  extends ResultSetProcessor
{
  //-------------------------------------
  // Class version string
  public static String CLASS_VERSION = "$Id$";

  //-------------------------------------
  /**
   * Adds a column property; its column is selected after those of the
   * column properties added before it.
   */
  public void addColumnProperty (ColumnProperty pColumnProperty)
  {
    addProperty(pColumnProperty);
  }

  /**
   * Returns the number of column properties
   */
  public int getColumnPropertyCount ()
  {
    return getPropertyCount();
  }

  /**
   * Returns the column property at the given index
   */
  public ColumnProperty getColumnProperty (int pIndex)
  {
    return (ColumnProperty) getProperty(pIndex);
  }

  //-------------------------------------
  /**
   * Returns the table of the query: the table of the first column
   * property, or null if there is none.
   */
  public String getTableName ()
  {
    // Null entries are skipped; every column is taken to belong to this one table.
    for (int i = 0; i < getColumnPropertyCount(); i++) {
      ColumnProperty cp = getColumnProperty(i);
      if (cp != null) return cp.getTableName();
    }
    return null;
  }

  /**
   * Returns the statement "SELECT table.col1,table.col2,... FROM table"
   * listing the columns of the column properties in order.
   */
  public String getSelectStatement ()
  {
    StringBuffer buf = new StringBuffer("SELECT ");
    int numcols = 0;
    for (int i = 0; i < getColumnPropertyCount(); i++) {
      ColumnProperty cp = getColumnProperty(i);
      if (cp == null) continue;
      // Commas go only between non-null columns, matching the numbering in processResultSetRow.
      if (numcols++ > 0) buf.append(',');
      buf.append(cp.getFullColumnName());
    }
    // FROM names only the first column property's table; no join is built for columns of any
    // other.
    buf.append(" FROM ").append(getTableName());
    return buf.toString();
  }

  /**
   * Writes the current row of a result of the select statement into
   * the bean.  Null column properties have no column in the select, so
   * the columns are taken in turn by the non-null ones.
   * @param pResultSet the result set, positioned on a row
   * @param pBean the bean to fill in, or null to fill in a new one
   * @return the bean
   */
  @Override
  public Object processResultSetRow (ResultSet pResultSet, Object pBean)
       throws SQLException
  {
    if (pBean == null) pBean = createBean();
    // Columns are counted over non-null properties only, unlike ResultSetProcessor: properties A,
    // null, B read columns 1 and 2, not 1 and 3.
    int col = 1;
    for (int i = 0; i < getColumnPropertyCount(); i++) {
      ColumnProperty cp = getColumnProperty(i);
      if (cp != null)
        cp.writePropertyValue(pBean, pResultSet.getObject(col++));
    }
    return pBean;
  }
}
