package atg.adapter.gsa;

import atg.repository.RepositoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SQL run directly on the tables of an item descriptor, on a connection of its repository's data
 * source (the one of the current transaction). Statement parameters are given as a map of
 * property name to value, in the order of the statement's '?'.
 */
public class Utils {

  /** Runs an INSERT, UPDATE or DELETE; returns the count of rows changed. */
  public static int executeDML(GSAItemDescriptor pDesc, String pSQL, LinkedHashMap pValues)
    throws RepositoryException {
    Connection c = null;
    try {
      c = pDesc.getGSARepository().getDataSource().getConnection();
      PreparedStatement ps = prepare(pDesc, c, pSQL, pValues);
      try {
        return ps.executeUpdate();
      }
      finally {
        // The statement is closed even when executeUpdate throws.
        ps.close();
      }
    }
    catch (SQLException e) {
      throw new RepositoryException(e);
    }
    finally {
      // The connection is closed on success and on failure. close() swallows its own error, so it
      // cannot hide the result or the RepositoryException.
      close(c);
    }
  }

  /**
   * Runs a query; returns a map holding the result set under "resultset" and its connection under
   * "connection", both to be given back to closeResultSet.
   */
  public static Map executeDMLQuery(GSAItemDescriptor pDesc, String pSQL, LinkedHashMap pValues)
    throws RepositoryException {
    Connection c = null;
    try {
      c = pDesc.getGSARepository().getDataSource().getConnection();
      // The connection stays open for the caller. Both it and the result set must go back through
      // closeResultSet.
      Map result = new HashMap();
      result.put("connection", c);
      result.put("resultset", prepare(pDesc, c, pSQL, pValues).executeQuery());
      return result;
    }
    catch (SQLException e) {
      // The connection is closed here only on failure; on success the caller owns it.
      close(c);
      throw new RepositoryException(e);
    }
  }

  /** Closes a result set of executeDMLQuery, its statement and its connection. */
  public static void closeResultSet(GSAItemDescriptor pDesc, ResultSet pResultSet, Connection pConnection)
    throws SQLException {
    try {
      if (pResultSet != null) {
        // Closing the statement also closes its result set under JDBC.
        pResultSet.getStatement().close();
      }
    }
    finally {
      // The connection is closed even if closing the statement throws.
      close(pConnection);
    }
  }

  /** Deletes every item of the item descriptor from its tables and its cache. */
  public static void deleteAllItems(GSAItemDescriptor pDesc, List pRepositories, boolean pGlobal)
    throws RepositoryException {
    Table[] tables = pDesc.getTables();
    // The other tables are emptied from last to first and the primary table last, so rows keyed by
    // the primary table's ids go before the rows they refer to.
    for (int t = tables.length - 1; t >= 0; t--)
      if (tables[t] != pDesc.getPrimaryTable())
        executeDML(pDesc, "DELETE FROM " + tables[t].getName(), new LinkedHashMap());
    executeDML(pDesc, "DELETE FROM " + pDesc.getPrimaryTable().getName(), new LinkedHashMap());
    // The cache is dropped only after the rows are gone; pGlobal is passed on as it stands.
    pDesc.invalidateItemCache(pGlobal);
  }

  /** Returns true if pProperty is not kept in a table (a transient property) */
  public static boolean isTransientProperty(atg.repository.RepositoryPropertyDescriptor pProperty) {
    // A descriptor that is not a GSAPropertyDescriptor counts as transient.
    return !(pProperty instanceof GSAPropertyDescriptor) || ((GSAPropertyDescriptor)pProperty).getTable() == null;
  }

  /** Returns pItem if it may be changed, else the item of its id got for update */
  static atg.repository.MutableRepositoryItem forUpdate(atg.repository.RepositoryItem pItem)
    throws atg.repository.RepositoryException {
    // An item that is already mutable is returned as it is, so its pending changes are kept.
    // Otherwise a mutable item is fetched by id and descriptor name.
    if (pItem instanceof atg.repository.MutableRepositoryItem && ((atg.repository.RepositoryItemImpl)pItem).isMutable())
      return (atg.repository.MutableRepositoryItem)pItem;
    return ((atg.repository.MutableRepository)pItem.getRepository()).getItemForUpdate(pItem.getRepositoryId(),
      pItem.getItemDescriptor().getItemDescriptorName());
  }

  /** Adds pItem if it is transient, else writes its changes */
  public static void addOrUpdateItem(atg.repository.MutableRepositoryItem pItem) throws atg.repository.RepositoryException {
    atg.repository.MutableRepository repository = (atg.repository.MutableRepository)pItem.getRepository();
    // Only a transient GSAItem is added; every other item is updated.
    if (pItem instanceof GSAItem && ((GSAItem)pItem).isTransient())
      repository.addItem(pItem);
    else
      repository.updateItem(pItem);
  }

  /** Removes pItem from its repository, unless it was removed already */
  public static void removeItem(atg.repository.RepositoryItem pItem) throws atg.repository.RepositoryException {
    // An item already removed is skipped, so removing twice is not an error.
    if (pItem instanceof GSAItem && ((GSAItem)pItem).isRemoved())
      return;
    ((atg.repository.MutableRepository)pItem.getRepository()).removeItem(pItem.getRepositoryId(),
      pItem.getItemDescriptor().getItemDescriptorName());
  }

  /** Sets property pName of pItem to pValue, writing the item if pUpdate */
  public static void setNewPropertyValue(atg.repository.MutableRepositoryItem pItem, String pName, Object pValue,
                                         boolean pUpdate) throws atg.repository.RepositoryException {
    atg.repository.MutableRepositoryItem item = forUpdate(pItem);
    item.setPropertyValue(pName, pValue);
    if (pUpdate)
      addOrUpdateItem(item);
  }

  /**
   * Sets pProperty of pItem to pValue, given as an item where the property
   * holds an id (and the reverse); writes the item if pUpdate.
   */
  public static void convertAndSetNewPropertyValue(atg.repository.RepositoryItem pItem, GSAPropertyDescriptor pProperty,
                                                   Object pValue, boolean pUpdate) throws atg.repository.RepositoryException {
    if (pProperty == null || pItem == null)
      return;
    Object value = pValue;
    Class type = pProperty.getPropertyType();
    // An item is reduced to its id for a property that is not item-typed, and a string id is
    // looked up as an item for one that is. With no property type, the value is set as it is.
    if (value instanceof atg.repository.RepositoryItem && type != null && !atg.repository.RepositoryItem.class.isAssignableFrom(type))
      value = ((atg.repository.RepositoryItem)value).getRepositoryId();
    else if (value instanceof String && type != null && atg.repository.RepositoryItem.class.isAssignableFrom(type))
      value = pItem.getRepository().getItem((String)value, pProperty.getReferenceItemDescriptor().getItemDescriptorName());
    setNewPropertyValue(forUpdate(pItem), pProperty.getName(), value, pUpdate);
  }

  /**
   * Takes pValue out of pProperty of pItem: a single value equal to it
   * becomes null, a collection, array or map loses it; writes the item if
   * pUpdate and it changed.
   */
  public static void clearReferenceToValue(atg.repository.RepositoryItem pItem, GSAPropertyDescriptor pProperty,
                                           Object pValue, boolean pUpdate) throws atg.repository.RepositoryException {
    if (pProperty == null || pItem == null || pValue == null)
      return;
    Object old = pItem.getPropertyValue(pProperty.getName());
    Object value = old;
    // Copies are changed, never the item's own value; a Set stays a Set and any other collection
    // becomes a list.
    if (old instanceof java.util.Collection) {
      java.util.Collection c = (old instanceof java.util.Set) ? (java.util.Collection)new java.util.HashSet((java.util.Collection)old)
        : new java.util.ArrayList((java.util.Collection)old);
      // When nothing was removed, value stays identical to old, so the check before the write
      // skips it.
      value = c.removeAll(java.util.Collections.singleton(pValue)) ? c : old;
    }
    else if (old instanceof java.util.Map) {
      java.util.Map m = new HashMap((java.util.Map)old);
      // Every entry whose value equals pValue goes; keys play no part.
      value = m.values().removeAll(java.util.Collections.singleton(pValue)) ? m : old;
    }
    else if (old instanceof Object[]) {
      java.util.List l = new java.util.ArrayList(java.util.Arrays.asList((Object[])old));
      // The new array has the old component type: [a, b, a] without a gives [b].
      if (l.removeAll(java.util.Collections.singleton(pValue)))
        value = l.toArray((Object[])java.lang.reflect.Array.newInstance(old.getClass().getComponentType(), l.size()));
    }
    else if (pValue.equals(old) || (old instanceof atg.repository.RepositoryItem
                                    && pValue.equals(((atg.repository.RepositoryItem)old).getRepositoryId())))
      value = null;
    // Identity, not equality, decides whether the item is written.
    if (value != old)
      setNewPropertyValue(forUpdate(pItem), pProperty.getName(), value, pUpdate);
  }

  /** Returns "[descriptor:id, ...]" for pItems (or "null") */
  public static String printItemArray(atg.repository.RepositoryItem[] pItems) {
    if (pItems == null)
      return "null";
    StringBuilder sb = new StringBuilder("[");
    for (int i = 0; i < pItems.length; i++)
      sb.append(i > 0 ? ", " : "").append(pItems[i]);
    return sb.append(']').toString();
  }

  static PreparedStatement prepare(GSAItemDescriptor pDesc, Connection pConnection, String pSQL,
                                   LinkedHashMap pValues) throws SQLException {
    PreparedStatement ps = pConnection.prepareStatement(pSQL);
    int i = 1;
    // Parameters are numbered from 1 in the map's insertion order, which is why a LinkedHashMap is
    // taken.
    for (Iterator it = pValues.entrySet().iterator(); it.hasNext(); i++) {
      Map.Entry e = (Map.Entry)it.next();
      Object value = e.getValue();
      if (value instanceof atg.repository.RepositoryItem)
        value = ((atg.repository.RepositoryItem)value).getRepositoryId();
      // Keys are looked up as property names. Id properties and unknown names are bound
      // unconverted.
      GSAPropertyDescriptor pd = pDesc.getGSAPropertyDescriptor(String.valueOf(e.getKey()));
      if (pd != null && !pd.isGSAId())
        value = GSAItemDescriptor.toColumnValue(pd, value);
      ps.setObject(i, value);
    }
    return ps;
  }

  /**
   * Errors on close are ignored.
   */
  static void close(Connection pConnection) {
    try {
      if (pConnection != null)
        pConnection.close();
    }
    catch (SQLException e) {
    }
  }
}
