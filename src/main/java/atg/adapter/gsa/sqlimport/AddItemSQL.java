package atg.adapter.gsa.sqlimport;

import atg.adapter.gsa.GSAId;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.GSATransaction;
import atg.adapter.gsa.Table;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.transaction.Transaction;

/**
 * Adds an item of an import document: inserts its primary row (with the
 * defaults of the properties it does not set and its subtype value), an
 * auxiliary row for each auxiliary table it sets a value of, and the rows
 * of its multi-valued properties.
 */
public class AddItemSQL
  extends UpdateItemSQL
{
  public AddItemSQL(ParsedRepositoryItem pParsedItem, GSAId pGSAId)
  {
    super(pParsedItem, pGSAId);
  }

  public int execute() throws ImportException
  {
    // Only a null tra leads to the commit in the finally below.
    Transaction tra = getRepository().ensureTransaction();
    try {
      GSAItemDescriptor desc = getWrappedItemDescriptor();
      Table[] tables = desc.getTables();
      Map<Table, Map<GSAPropertyDescriptor, Object>> rows = new LinkedHashMap<Table, Map<GSAPropertyDescriptor, Object>>();
      // One row map per table, kept in the order getTables returns them, which is the order of the
      // inserts.
      for (int t = 0; t < tables.length; t++) rows.put(tables[t], new LinkedHashMap<GSAPropertyDescriptor, Object>());
      for (Map.Entry<String, Object> e : mParsedItem.getPropertyValues().entrySet()) {
        GSAPropertyDescriptor pd = desc.getGSAPropertyDescriptor(e.getKey());
        Table table = null;
        for (int t = 0; pd != null && pd.getTable() != null && t < tables.length; t++)   // a subtype holds copies of its super-type's tables
          if (tables[t].getName().equals(pd.getTable().getName())) table = tables[t];
        // An unknown property, or one without a table, ends the add before any row is written.
        if (table == null)
          throw new ImportException("item descriptor " + desc.getItemDescriptorName() + " stores no property " + e.getKey());
        rows.get(table).put(pd, e.getValue());
      }
      Map<GSAPropertyDescriptor, Object> primary = rows.get(getPrimaryTable());
      // The subtype value is filled in unless the document set the subtype property itself.
      if (desc.getSubTypeProperty() instanceof GSAPropertyDescriptor && desc.getSubTypeValue() != null
          && !primary.containsKey(desc.getSubTypeProperty()))
        primary.put(desc.getSubTypeProperty(), desc.getSubTypeValue());
      GSAPropertyDescriptor[] props = getPrimaryTable().getPropertyDescriptors();
      // Defaults go only into the primary row, never into auxiliary tables. The id is left out
      // because insert takes it separately.
      for (int i = 0; i < props.length; i++)
        if (!props[i].isIdProperty() && !primary.containsKey(props[i]) && props[i].getDefaultValue() != null)
          primary.put(props[i], props[i].getDefaultValue());
      GSATransaction tr = getGSATransaction();
      Connection c = null;
      try {
        c = getConnection(tr);
        // The primary row is inserted even when empty. An auxiliary row is inserted only if the
        // item sets one of its properties.
        for (Map.Entry<Table, Map<GSAPropertyDescriptor, Object>> e : rows.entrySet()) {
          Table table = e.getKey();
          // A multi table gets one insert call per property, each given only that property's
          // value.
          if (table.isMultiTable()) {
            for (Map.Entry<GSAPropertyDescriptor, Object> v : e.getValue().entrySet())
              table.insert(getRawRepositoryId(), Collections.singletonMap(v.getKey(), v.getValue()), c);
          }
          else if (table == getPrimaryTable() || !e.getValue().isEmpty())
            table.insert(getRawRepositoryId(), e.getValue(), c);
        }
      }
      catch (SQLException e) {
        throw new ImportException(e);
      }
      finally {
        // Runs whether or not the inserts failed.
        close(tr, c);
      }
    }
    finally {
      if (tra == null) getRepository().commitTransaction();
    }
    // One item written.
    return 1;
  }

  /** Deletes the rows of the item (a remove in a repository that is not versioned) */
  int delete() throws ImportException
  {
    // The same commit rule as in execute applies.
    Transaction tra = getRepository().ensureTransaction();
    GSATransaction tr = getGSATransaction();
    Connection c = null;
    try {
      c = getConnection(tr);
      // A false result from deleteItem fails the import unit rather than passing silently.
      if (!getWrappedItemDescriptor().deleteItem(c, getRawRepositoryId().toString()))
        throw new ImportException("no " + mParsedItem.getItemDescriptorName() + " item " + mParsedItem.getRepositoryId() + " to remove");
    }
    catch (SQLException e) {
      throw new ImportException(e);
    }
    finally {
      close(tr, c);
      if (tra == null) getRepository().commitTransaction();
    }
    return 1;
  }
}
