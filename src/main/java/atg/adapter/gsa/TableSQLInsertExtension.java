package atg.adapter.gsa;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

/**
 * A hook of a multi table (Table.setTableSQLInsertExtension) that adds
 * columns and values of its own to the rows the table inserts for a
 * multi-valued property, as a versioned repository does with the
 * versions of the referenced items.
 */
public interface TableSQLInsertExtension
{
  /**
   * Returns the values the extension needs for the rows of pValue, the
   * value of pPropertyDescriptor written (given to addParameters), or
   * null.
   */
  public Map getOpposingValues(GSAPropertyDescriptor pPropertyDescriptor, Object pValue)
    throws SQLException;

  /** Adds the extension's columns to pInsert; returns their count */
  public int addColumns(SQLInsert pInsert, GSAPropertyDescriptor pPropertyDescriptor);

  /**
   * Sets the parameters of the extension's columns for the row of pValue
   * of item pItemId; returns -1 if the row is not to be inserted.
   */
  public int addParameters(GSAId pItemId, GSAPropertyDescriptor pPropertyDescriptor, SQLInsert pInsert,
                           Object pValue, Map pOpposingValues)
    throws SQLException;

  /** Runs pInsert itself if it must; returns -1 if the table is not to run it */
  public int execute(SQLInsert pInsert, Connection pConnection)
    throws SQLException;
}
