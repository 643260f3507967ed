package atg.adapter.gsa;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A multi table holding the elements of one list property, a row per
 * element, in the order of its multi column (the index of the element).
 * Elements that are items are held as their ids (GSAId) unless references
 * are resolved on loading. A table with no multi column keeps no order
 * and holds each element once; it serves a set property this way.
 */
public class ListTable
  extends Table
{
  /**
   * Reads the list (a set for a set property) of the one property that is
   * the key of pProperties into the map (null when it has no element);
   * returns the element count.
   */
  int loadProperties(GSAItem pItem, Map pProperties, Connection pConnection, boolean pResolveReferences)
    throws SQLException
  {
    // The map holds exactly one property. Only its first key is read.
    GSAPropertyDescriptor pd = (GSAPropertyDescriptor) pProperties.keySet().iterator().next();
    if (isLoggingDebug()) debug("loadList(" + pd.getName() + ")", 2);
    List list = loadHelper(pItem.getRawRepositoryId(), pItem, pProperties, pConnection, pResolveReferences);
    // With pLoaded, duplicates read back from the table are logged rather than refused, so the
    // item still loads.
    checkDuplicates(pItem.getRawRepositoryId(), pd, list, true);
    Collection value = list;
    // A set property gets a HashSet, which drops repeats and order. A null list stays null, so the
    // property has no element.
    if (list != null && Set.class.isAssignableFrom(pd.getPropertyType())) value = new HashSet(list);
    pProperties.put(pd, value);
    // This counts the rows read, before a set drops repeats. For example, rows [a, b, a] give 3.
    return (list == null) ? 0 : list.size();
  }

  /**
   * Selects the elements of the one property of pProperties of item pId,
   * in index order; elements that are items become their ids, or the
   * items when pResolveReferences. Returns null if there is none.
   */
  List loadHelper(GSAId pId, GSAItem pItem, Map pProperties, Connection pConnection, boolean pResolveReferences)
    throws SQLException
  {
    GSAPropertyDescriptor pd = (GSAPropertyDescriptor) pProperties.keySet().iterator().next();
    SQLSelect select = new SQLSelect(this);
    ResultSet rs = null;
    List list = null;
    try {
      select.addColumn(pd.getColumnName());
      select.setIdValue(pId);
      rs = select.executeQuery(pConnection);
      while (rs.next()) {
        // The list is made on the first row only, so an item with no rows yields null rather than
        // an empty list.
        if (list == null) list = new ArrayList();
        // Column 1 is the only column added to the select.
        Object v = getItemDescriptor().readColumn(rs, 1, pd);
        if (v instanceof GSAId && pResolveReferences)
          v = resolve(pd, v);
        list.add(v);
      }
    }
    finally {
      // The result set and statement are closed even when reading fails.
      close(rs, select);
    }
    return list;
  }

  /**
   * Checks that an unordered table (no multi column, so no index in its
   * key) is given no element twice: on insert a duplicate is refused, on
   * loading (pLoaded) it is logged.
   */
  void checkDuplicates(GSAId pId, GSAPropertyDescriptor pProperty, List pValues, boolean pLoaded)
    throws SQLException
  {
    // With a multi column, each row's index keeps its key distinct, so repeated elements are
    // allowed.
    if (pValues == null || getMultiColumnName() != null) return;
    // This compares by equals. For example, [a, b, a] gives a set of 2 against a list of 3, which
    // is a duplicate.
    if (new LinkedHashSet(pValues).size() == pValues.size()) return;
    String msg = "duplicate elements in " + pProperty.getName() + " of item " + pId + " in table " + getName() + ": " + pValues;
    if (!pLoaded) throw new SQLException(msg);
    if (getItemDescriptor().isLoggingWarning()) getItemDescriptor().logWarning(msg);
  }

  void checkDuplicates(GSAId pId, GSAPropertyDescriptor pProperty, List pValues)
    throws SQLException
  {
    checkDuplicates(pId, pProperty, pValues, false);
  }

  /** Inserts a row per element of pValues, with its index in the multi column; returns the row count */
  int insertHelper(GSAId pId, GSAPropertyDescriptor pProperty, List pValues, Connection pConnection)
    throws SQLException
  {
    int rows = 0;
    // the table's insert extension (a versioned repository's) adds columns of its own to each row
    Map opposing = (mTableSQLInsertExtension == null) ? null : mTableSQLInsertExtension.getOpposingValues(pProperty, pValues);
    for (int i = 0; i < pValues.size(); i++) {
      SQLInsert insert = new SQLInsert(this, pId);
      try {
        // The index counts from 0, so a three-element list writes 0, 1 and 2.
        if (getMultiColumnName() != null) insert.addValue(getMultiColumnName(), Integer.valueOf(i), java.sql.Types.INTEGER);
        Object value = GSAItemDescriptor.toColumnValue(pProperty, pValues.get(i));
        insert.addValue(pProperty, value);
        if (mTableSQLInsertExtension != null) {
          mTableSQLInsertExtension.addColumns(insert, pProperty);
          // -1: the row is not inserted, or the extension wrote it itself
          if (mTableSQLInsertExtension.addParameters(pId, pProperty, insert, value, opposing) == -1
              || mTableSQLInsertExtension.execute(insert, pConnection) == -1)
            continue;
        }
        // Only rows this statement wrote are counted. A skipped row (continue) adds nothing, and
        // the finally still closes its statement.
        rows += insert.executeUpdate(pConnection);
      }
      finally {
        insert.close();
      }
    }
    return rows;
  }

  /** Inserts the elements of the one value of pValues (a list or set) */
  public int insert(GSAId pId, Map pValues, Connection pConnection)
    throws SQLException
  {
    // There is nothing to insert for a null or empty map, or for a null or NULL_OBJECT value.
    if (pValues == null || pValues.isEmpty()) return 0;
    Map.Entry e = (Map.Entry) pValues.entrySet().iterator().next();
    Object v = e.getValue();
    if (v == null || v == GSAItem.NULL_OBJECT) return 0;
    // A set value is copied into a list so that its elements get indexes in iteration order.
    List list = new ArrayList((Collection) v);
    // A duplicate is refused with an SQLException before any row is written.
    checkDuplicates(pId, (GSAPropertyDescriptor) e.getKey(), list);
    return insertHelper(pId, (GSAPropertyDescriptor) e.getKey(), list, pConnection);
  }
}
