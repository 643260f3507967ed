package atg.adapter.gsa;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The columns of the tables of one name across the item descriptors that
 * declare them (a table shared by several item descriptors lists only some
 * of its columns in each): the column names, in order, with the table that
 * declared each.
 */
public class TableColumns
{
  String mTableName;
  Map<String, Table> mColumns = new LinkedHashMap<String, Table>();

  /** The columns of the tables named pTableName */
  public TableColumns(String pTableName)
  {
    mTableName = pTableName;
  }

  public String getTableName() { return mTableName; }

  /** Adds column pColumnName declared by pTable, unless it is known already */
  public void addColumn(String pColumnName, Table pTable)
  {
    // Keys are lower-cased, so a column named in different cases by two tables counts once. The
    // first table to add a column keeps it, and insertion order is preserved.
    if (!mColumns.containsKey(pColumnName.toLowerCase())) mColumns.put(pColumnName.toLowerCase(), pTable);
  }

  /** Returns the column names (in lower case) and the tables declaring them */
  public Map<String, Table> getColumns() { return mColumns; }
}
