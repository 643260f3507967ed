package atg.adapter.gsa;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * A multi table holding the entries of one map property, a row per
 * entry: its multi column holds the key, the property's column the value
 * (an item's id for a map of items).
 */
public class MapTable
  extends Table
{
  /** Reads the map of the one property of pProperties (null when it has no entry) */
  int loadProperties(GSAItem pItem, Map pProperties, Connection pConnection, boolean pResolveReferences)
    throws SQLException
  {
    // Only the first key of pProperties is read; the table holds exactly one map property.
    GSAPropertyDescriptor pd = (GSAPropertyDescriptor) pProperties.keySet().iterator().next();
    SQLSelect select = new SQLSelect(this);
    ResultSet rs = null;
    Map map = null;
    try {
      select.addColumn(getMultiColumnName());
      select.addColumn(pd.getColumnName());
      select.setIdValue(pItem.getRawRepositoryId());
      rs = select.executeQuery(pConnection);
      while (rs.next()) {
        // The map is made on the first row only, so an item with no rows gets null rather than an
        // empty map, and 0 is returned.
        if (map == null) map = new HashMap();
        // Column 2 is the value column, since the key column was added to the select first.
        Object v = getItemDescriptor().readColumn(rs, 2, pd);
        if (v instanceof GSAId && pResolveReferences)
          v = resolve(pd, v);
        // Keys come back as strings, and a key that repeats keeps the value of the last row read.
        map.put(rs.getString(1), v);
      }
    }
    finally {
      // Closed in finally so the result set and statement are released even when a read throws.
      close(rs, select);
    }
    pProperties.put(pd, map);
    return (map == null) ? 0 : map.size();
  }

  /** Inserts a row per entry of the one value of pValues (a map) */
  public int insert(GSAId pId, Map pValues, Connection pConnection)
    throws SQLException
  {
    if (pValues == null || pValues.isEmpty()) return 0;
    Map.Entry e = (Map.Entry) pValues.entrySet().iterator().next();
    GSAPropertyDescriptor pd = (GSAPropertyDescriptor) e.getKey();
    // A null map, or the NULL_OBJECT marker, writes no rows.
    if (e.getValue() == null || e.getValue() == GSAItem.NULL_OBJECT) return 0;
    int rows = 0;
    // the table's insert extension (a versioned repository's) adds columns of its own to each row
    Map opposing = (mTableSQLInsertExtension == null) ? null : mTableSQLInsertExtension.getOpposingValues(pd, e.getValue());
    for (Object o : ((Map) e.getValue()).entrySet()) {
      Map.Entry entry = (Map.Entry) o;
      SQLInsert insert = new SQLInsert(this, pId);
      try {
        // Keys are stored as String.valueOf, so an Integer key 5 is stored as "5" and
        // loadProperties returns it as the string "5".
        insert.addValue(getMultiColumnName(), String.valueOf(entry.getKey()), java.sql.Types.VARCHAR);
        Object value = GSAItemDescriptor.toColumnValue(pd, entry.getValue());
        insert.addValue(pd, value);
        if (mTableSQLInsertExtension != null) {
          mTableSQLInsertExtension.addColumns(insert, pd);
          // -1: the row is not inserted, or the extension wrote it itself
          if (mTableSQLInsertExtension.addParameters(pId, pd, insert, value, opposing) == -1
              || mTableSQLInsertExtension.execute(insert, pConnection) == -1)
            continue;
        }
        // Counts only rows inserted here, not rows the extension wrote itself.
        rows += insert.executeUpdate(pConnection);
      }
      finally {
        insert.close();
      }
    }
    return rows;
  }
}
