package atg.adapter.gsa;

import java.util.Map;

/**
 * A hook of a table (Table.setTableSQLUpdateExtension) that adds columns
 * of its own to the row the table updates, as a TableSQLInsertExtension
 * does to the rows it inserts.
 */
public interface TableSQLUpdateExtension
{
  /** Adds the extension's columns to pUpdate of the row of item pId, written with pValues (property descriptor to value) */
  public void addColumns(SQLUpdate pUpdate, GSAId pId, Map pValues);
}
