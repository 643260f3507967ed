package atg.adapter.gsa;

import atg.adapter.gsa.query.Builder;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemImpl;
import atg.repository.RepositoryPropertyDescriptor;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An item type of a SQL repository: its tables (one primary, any number
 * of auxiliary and multi tables), the properties stored in their columns,
 * the id space its new ids come from, and the cache of its items. It
 * reads, inserts, updates and deletes the rows of its items on a
 * connection the repository hands it, inside the repository's
 * transaction.
 */
public class GSAItemDescriptor
  extends atg.repository.ItemDescriptorImpl
  implements atg.repository.content.ContentPropertyItemDescriptor, atg.repository.RepositoryItemDescriptorContainer
{
  static final long serialVersionUID = 6121385063185923416L;

  List mTables = new ArrayList();
  Table mPrimaryTable;
  ItemCache mItemCache;
  String mIdSpaceName;
  GSAPropertyDescriptor mIdProperty;
  GSAView mView;

  //-------------------------------------
  /** An item descriptor of pRepository named pName */
  public GSAItemDescriptor(GSARepository pRepository, String pName)
  {
    super(pRepository);
    setItemDescriptorName(pName);
    mItemCacheSize = pRepository.getItemCacheSize();
    // Starts as a local cache of the repository's size. Setting the cache mode or locality
    // replaces it.
    mItemCache = new ItemCacheLocal(this, mItemCacheSize);
    mView = new GSAView(this);
    setRepositoryView(mView);
  }

  //-------------------------------------
  // Properties

  /** Returns the repository of the item descriptor */
  public GSARepository getGSARepository() { return (GSARepository) getRepository(); }

  /** Adds a table; a primary one becomes the primary table */
  public void addTable(Table pTable)
  {
    pTable.setItemDescriptor(this);
    mTables.add(pTable);
    if (pTable.isPrimaryTable()) mPrimaryTable = pTable;
  }
  /** Returns the tables of the item descriptor */
  public Table[] getTables() { return (Table[]) mTables.toArray(new Table[mTables.size()]); }
  /** Returns the primary table */
  public Table getPrimaryTable() { return mPrimaryTable; }

  /** Returns the cache of the items */
  public ItemCache getItemCache() { return mItemCache; }

  /** Sets the largest number of items of the local cache (0: none kept but those in use) */
  public void setItemCacheSize(int pSize)
  {
    mItemCacheSize = pSize;
    // With the external cache alone, the local cache must hold no item, so the size goes to the
    // external cache. getItemCacheSize reads it from the same place.
    if (isExternalOnly()) mItemCache.getExternalItemCache().setItemCacheSize(pSize);
    else mItemCache.setItemCacheSize(pSize);
  }
  public int getItemCacheSize()
  {
    return isExternalOnly() ? mItemCache.getExternalItemCacheSize() : mItemCache.getItemCacheSize();
  }

  int mItemCacheSize;

  /** Returns true if the items are cached in the external cache alone */
  boolean isExternalOnly() { return "external".equals(getCacheLocality()); }

  /**
   * Makes the item cache the cache mode and locality ask for: a local
   * one (ItemCacheLocal), a local and an external one (ItemCacheMixed,
   * locality "mixed"), or an external one alone (locality "external", the
   * default of cache-mode distributedExternal: its local cache holds no
   * item). The items cached so far are dropped.
   */
  void createItemCache()
  {
    int size = mItemCacheSize;
    // The old cache is emptied before it is replaced, so items cached under the old settings are
    // dropped.
    mItemCache.invalidate();
    String locality = getCacheLocality();
    // Any locality but "local" gets a mixed cache, an unknown value included. External alone is a
    // mixed cache whose local size is 0.
    mItemCache = "local".equals(locality) ? (ItemCache) new ItemCacheLocal(this, size) : new ItemCacheMixed(this, size);
    if ("external".equals(locality)) mItemCache.setItemCacheSize(0);
  }

  /** Sets the name of the id space of new ids (default: that of the super-type, else the descriptor name) */
  public void setIdSpaceName(String pIdSpaceName) { mIdSpaceName = pIdSpaceName; }
  public String getIdSpaceName() {
    // The name is this descriptor's own if set, else the super type's (itself resolved up its
    // chain), else the descriptor name.
    return (mIdSpaceName != null) ? mIdSpaceName : (mSuperTypeDescriptor != null) ? mSuperTypeDescriptor.getIdSpaceName() : getItemDescriptorName();
  }

  /**
   * Sets the property whose value is the item id (the one stored in the
   * primary table's id column), if the definition declares one.
   */
  public void setIdProperty(GSAPropertyDescriptor pIdProperty) { mIdProperty = pIdProperty; }
  public GSAPropertyDescriptor getIdProperty() { return mIdProperty; }
  /** Returns the id property's value for id pId: a long id property holds it as a Long */
  Object getIdPropertyValue(String pId) { return (mIdProperty.getPropertyType() == Long.class) ? (Object) Long.valueOf(pId) : pId; }

  /** Returns the class of each id value: ids are held as strings */
  public Class[] getIdTypes()
  {
    // At least one id type, even with no primary table or no id columns.
    int n = (mPrimaryTable == null) ? 1 : Math.max(1, mPrimaryTable.getIdColumnCount());
    Class[] types = new Class[n];
    for (int i = 0; i < n; i++) types[i] = String.class;
    return types;
  }

  /** Returns the id of an item of this descriptor for its string form */
  public GSAId createGSAId(String pId)
  {
    SingleValueGSAId id = new SingleValueGSAId(pId);
    id.setGSAItemDescriptor(this);
    return id;
  }

  String mLoadingStrategy = "eager";
  /** Sets when properties are read by default: "eager" (with the item) or "lazy" */
  public void setLoadingStrategy(String pStrategy) { mLoadingStrategy = pStrategy; }
  public String getLoadingStrategy() { return mLoadingStrategy; }

  /**
   * Returns the properties of the item descriptor pProperty refers to whose
   * values are items of this item descriptor (they refer back).
   */
  public GSAPropertyDescriptor[] getReciprocalProperties(GSAPropertyDescriptor pProperty)
  {
    List found = new ArrayList();
    GSAItemDescriptor ref = pProperty.getReferenceItemDescriptor();
    String[] names = (ref == null) ? new String[0] : ref.getPropertyNames();
    for (int i = 0; i < names.length; i++) {
      Object pd = ref.getRepositoryPropertyDescriptor(names[i]);
      // pd != pProperty keeps a self-referring property from counting as its own reciprocal when
      // ref is this descriptor.
      if (pd instanceof GSAPropertyDescriptor && pd != pProperty && ((GSAPropertyDescriptor) pd).getReferenceItemDescriptor() == this)
        found.add(pd);
    }
    return (GSAPropertyDescriptor[]) found.toArray(new GSAPropertyDescriptor[found.size()]);
  }

  char mIdSeparator = ':';
  /** Sets the character between the values of a composite id in its string form (default ':') */
  public void setIdSeparator(char pIdSeparator) { mIdSeparator = pIdSeparator; }
  public char getIdSeparator() { return mIdSeparator; }

  GSAPropertyDescriptor[] mDefaultTextSearchProperties;
  /**
   * Sets the properties a text search without a property searches (a
   * query "MATCHES" of the item descriptor); default: none.
   */
  public void setDefaultTextSearchProperties(GSAPropertyDescriptor[] pProperties) { mDefaultTextSearchProperties = pProperties; }
  public GSAPropertyDescriptor[] getDefaultTextSearchProperties() { return mDefaultTextSearchProperties; }

  /** Returns the view that queries the items */
  public GSAView getGSAView() { return mView; }

  /** Returns the query builder of the items */
  public Builder getQueryBuilder() { return (Builder) mView.getQueryBuilder(); }

  //-------------------------------------
  // Reading

  /**
   * Reads the item of id pId from its rows, or returns null if its
   * primary table has no row for it.
   */
  public GSAItem loadItem(Connection pConnection, String pId)
    throws SQLException
  {
    GSAId id = createGSAId(pId);
    GSAItem item = newItem(pId);
    // The id property is filled from the id string, not from a column. The read loop below skips
    // id properties for that reason.
    if (mIdProperty != null)
      item.setPropertyValueInCache(mIdProperty, getIdPropertyValue(pId));
    for (int t = 0; t < mTables.size(); t++) {
      Table table = (Table) mTables.get(t);
      GSAPropertyDescriptor[] props = table.getPropertyDescriptors();
      // An auxiliary table with no properties is skipped. The primary table is still queried so
      // that a missing primary row makes the item null.
      if (props.length == 0 && !table.isPrimaryTable()) continue;
      // A multi table holds one property, props[0], whose elements are its rows. loadProperties
      // fills the map entry for it.
      if (table.isMultiTable()) {
        java.util.Map values = new java.util.HashMap();
        values.put(props[0], null);
        table.loadProperties(item, values, pConnection, false);
        Object v = values.get(props[0]);
        // No element rows leave a null value. It becomes an empty value of the property's type: an
        // array of the component type, a HashMap, a HashSet, or else an ArrayList. A multi-valued
        // property read here is thus never null.
        if (v == null) v = props[0].getPropertyType().isArray() ? java.lang.reflect.Array.newInstance(props[0].getComponentPropertyType(), 0)
          : java.util.Map.class.isAssignableFrom(props[0].getPropertyType()) ? new java.util.HashMap()
          : Set.class.isAssignableFrom(props[0].getPropertyType()) ? (Object) new HashSet() : new ArrayList();
        item.setPropertyValueInCache(props[0], v);
        continue;
      }
      SQLSelect select = new SQLSelect(table);
      if (props.length == 0)
        select.addColumn(table.getIdColumnNames()[0]);
      for (int i = 0; i < props.length; i++)
        select.addColumn(props[i].getColumnName());
      select.setIdValue(id);
      try {
        ResultSet rs = select.executeQuery(pConnection);
        // Only the first row is read. An auxiliary table with no row leaves its properties unset
        // rather than null.
        if (rs.next()) {
          for (int i = 0; i < props.length; i++)
            if (!props[i].isIdProperty())
              item.setPropertyValueInCache(props[i], readColumn(rs, i + 1, props[i]));
        }
        else if (table.isPrimaryTable())
          return null;
        rs.close();
      }
      finally {
        select.close();
      }
    }
    return item;
  }

  /** Reads a column value of pProperty and turns it into its property value */
  Object readColumn(ResultSet pResultSet, int pIndex, GSAPropertyDescriptor pProperty)
    throws SQLException
  {
    Object raw = pResultSet.getObject(pIndex);
    if (raw == null) return null;
    // Read again as bytes, so the value kept is a byte array rather than a Blob handle into the
    // result set.
    if (raw instanceof java.sql.Blob) raw = pResultSet.getBytes(pIndex);
    if (pProperty.isGSAId())
      return pProperty.getReferenceItemDescriptor().createGSAId(raw.toString());
    int type = pProperty.getDataType();
    String typeName = GSAPropertyDescriptor.DATA_TYPE_NAMES[type];
    if (typeName.equals("enumerated"))
      raw = Integer.valueOf(((Number) raw).intValue());
    else
      raw = coerce(raw, GSAPropertyDescriptor.DATA_TYPE_CLASSES[type]);
    return pProperty.rawToReal(raw);
  }

  /** Turns a value the driver returned into one of class pClass */
  static Object coerce(Object pValue, Class pClass)
  {
    if (pClass.isInstance(pValue)) {
      // A Timestamp passes isInstance for Date, but Timestamp.equals never matches a plain Date.
      // It is copied into a plain Date holding its milliseconds.
      if (pClass == java.util.Date.class && pValue instanceof java.sql.Timestamp)
        return new java.util.Date(((java.util.Date) pValue).getTime());
      return pValue;
    }
    if (pValue instanceof Number) {
      Number n = (Number) pValue;
      // Narrowing truncates like a Java cast. Double 2.9 gives Integer 2, and Long 3000000000
      // gives Integer -1294967296.
      if (pClass == Integer.class) return Integer.valueOf(n.intValue());
      if (pClass == Long.class) return Long.valueOf(n.longValue());
      if (pClass == Short.class) return Short.valueOf(n.shortValue());
      if (pClass == Byte.class) return Byte.valueOf(n.byteValue());
      if (pClass == Double.class) return Double.valueOf(n.doubleValue());
      if (pClass == Float.class) return Float.valueOf(n.floatValue());
      // Built from the string form, so Double 0.1 gives BigDecimal 0.1, not the long binary
      // expansion new BigDecimal(double) would give.
      if (pClass == BigDecimal.class) return new BigDecimal(n.toString());
      // Any number whose int value is not 0 is true. 2 gives true, and 0 or 0.5 give false.
      if (pClass == Boolean.class) return Boolean.valueOf(n.intValue() != 0);
    }
    if (pClass == String.class) return pValue.toString();
    if (pValue instanceof java.util.Date) {
      long t = ((java.util.Date) pValue).getTime();
      if (pClass == java.sql.Timestamp.class) return new java.sql.Timestamp(t);
      if (pClass == java.util.Date.class) return new java.util.Date(t);
    }
    // A value no rule fits is returned unchanged, in the driver's class.
    return pValue;
  }

  /** Turns a property value into the value written to its column */
  static Object toColumnValue(GSAPropertyDescriptor pProperty, Object pValue)
  {
    // NULL_OBJECT, the marker of a property explicitly set to null, is written as SQL NULL like
    // null itself.
    if (pValue == null || pValue == RepositoryItemImpl.NULL_OBJECT) return null;
    // A reference is written as its GSAId, without realToRaw.
    if (pProperty.isGSAId()) return pValue;
    Object raw = pProperty.realToRaw(pValue);
    // A plain java.util.Date becomes a Timestamp of the same milliseconds for the driver.
    // java.sql.Date and Timestamp values keep their class, so a DATE column keeps getting a date.
    if (raw instanceof java.util.Date && !(raw instanceof java.sql.Timestamp) && !(raw instanceof java.sql.Date))
      raw = new java.sql.Timestamp(((java.util.Date) raw).getTime());
    return raw;
  }

  /**
   * Returns the ids of the items matching pClause, sorted by
   * pSortDirectives (a List of SortDirective of stored properties; null:
   * unsorted), from pStart up to pEnd (-1: to the end).
   */
  public List executeSingleQuery(atg.adapter.gsa.query.Clause pClause, List pSortDirectives, int pStart, int pEnd,
                                 Connection pConnection)
    throws SQLException
  {
    SQLQuery query = new SQLQuery(this, pClause);
    for (int i = 0; pSortDirectives != null && i < pSortDirectives.size(); i++) {
      atg.repository.SortDirective d = (atg.repository.SortDirective) pSortDirectives.get(i);
      query.addOrderBy((GSAPropertyDescriptor) getRepositoryPropertyDescriptor(d.getDirective()),
                       d.getSortDirection() != atg.repository.SortDirective.DIR_DESCENDING, d.isSortCaseSensitive());
    }
    return query.selectIds(pConnection, pStart, pEnd);
  }

  /**
   * Returns the items of the ids pIds (from the cache, else read on
   * pConnection and cached), skipping ids with no item.
   */
  public atg.repository.RepositoryItem[] getItemsForExport(List pIds, Connection pConnection)
    throws SQLException
  {
    List items = new ArrayList(pIds.size());
    for (int i = 0; i < pIds.size(); i++) {
      String id = pIds.get(i).toString();
      GSAItem item = mItemCache.getItem(id, true);
      if (item == null) {
        item = loadItem(pConnection, id);
        // If another thread cached an item of this id meanwhile, that one is kept and returned, so
        // the cache holds one instance per id.
        if (item != null) item = mItemCache.putOrGetItem(id, item);
      }
      if (item != null) items.add(item);
    }
    return (atg.repository.RepositoryItem[]) items.toArray(new atg.repository.RepositoryItem[items.size()]);
  }

  //-------------------------------------
  // Transactions

  /** Returns the repository's state in the current transaction, or null if there is none */
  public GSATransaction getGSATransaction()
  {
    try {
      // A failure is logged and taken as no transaction, so callers see null either way.
      return getGSARepository().getGSATransaction(true);
    }
    catch (RepositoryException e) {
      if (isLoggingError()) logError(e);
      return null;
    }
  }

  /** Returns a connection in pTransaction (or, with none, of the data source) */
  public Connection getConnection(GSATransaction pTransaction)
    throws SQLException
  {
    return (pTransaction != null) ? pTransaction.getConnection() : getGSARepository().getDataSource().getConnection();
  }

  /** Gives back a connection got from getConnection */
  public void close(GSATransaction pTransaction, Connection pConnection)
  {
    if (pConnection == null) return;
    try {
      pConnection.close();
    }
    catch (SQLException e) {
      if (getGSARepository().isLoggingError()) getGSARepository().logError(e);
    }
  }

  /** Logs a debug message of the repository */
  public void logDebug(String pMessage)
  {
    getGSARepository().logDebug(pMessage);
  }

  //-------------------------------------
  // Writing

  /**
   * Inserts the rows of a new item: the primary row, an auxiliary row for
   * each auxiliary table with a value, and the elements of its
   * multi-valued properties.
   * @exception RepositoryException if a required property has no value
   */
  public void insertItem(Connection pConnection, GSAItem pItem)
    throws SQLException, RepositoryException
  {
    GSAId id = createGSAId(pItem.getRepositoryId());
    for (int t = 0; t < mTables.size(); t++) {
      Table table = (Table) mTables.get(t);
      GSAPropertyDescriptor[] props = table.getPropertyDescriptors();
      if (table.isMultiTable()) {
        // A multi table takes every element of the property at once through Table.insert, not
        // through an SQLInsert.
        table.insert(id, java.util.Collections.singletonMap(props[0], pItem.getRawValue(props[0].getName())), pConnection);
        continue;
      }
      SQLInsert insert = new SQLInsert(table, id);
      // The primary row is always inserted, even with every value null. An auxiliary row is
      // inserted only if one of its values is non-null, so an item may lack it. loadItem then
      // leaves those properties unset, and updateItem inserts the row when first written.
      boolean any = table.isPrimaryTable();
      for (int i = 0; i < props.length; i++) {
        if (props[i].isIdProperty()) continue;
        // An unset property takes its default value, which also counts toward inserting an
        // auxiliary row.
        Object v = pItem.hasValue(props[i].getName()) ? pItem.getRawValue(props[i].getName()) : props[i].getDefaultValue();
        // The check runs table by table, so rows of tables earlier in mTables may already be
        // inserted when this throws.
        if (v == null && props[i].isRequired())
          throw new RepositoryException("required property " + props[i].getName() + " of " + pItem + " has no value");
        if (v != null) any = true;
        insert.addValue(props[i], toColumnValue(props[i], v));
      }
      if (any) insert.executeUpdate(pConnection);
    }
  }

  /**
   * Writes the properties set in pItem since it was read: an UPDATE per
   * auxiliary or primary table (an INSERT for an auxiliary row not yet
   * there), and the elements of a changed multi-valued property anew.
   * @exception RepositoryException if the primary row is gone
   */
  public void updateItem(Connection pConnection, GSAItem pItem)
    throws SQLException, RepositoryException
  {
    GSAId id = createGSAId(pItem.getRepositoryId());
    String[] changed = pItem.getChangedPropertyNames();
    for (int t = 0; t < mTables.size(); t++) {
      Table table = (Table) mTables.get(t);
      // Read-only tables are never written, even when a changed property maps to them.
      if (table.isReadOnly()) continue;
      SQLUpdate update = new SQLUpdate(table, id);
      for (int c = 0; c < changed.length; c++) {
        GSAPropertyDescriptor pd = table.getPropertyDescriptor(changed[c]);
        // Properties of other tables, the id property (it is the WHERE key), and references unless
        // the item's update-references flag is set are left alone.
        if (pd == null || pd.isIdProperty() || (pd.isGSAId() && !pItem.getUpdateReferencesFlag())) continue;
        Object v = pItem.getRawValue(pd.getName());
        if (table.isMultiTable())
          table.update(id, java.util.Collections.singletonMap(pd, v), pConnection);
        else {
          if (v == null && pd.isRequired())
            throw new RepositoryException("required property " + pd.getName() + " of " + pItem + " has no value");
          update.addValue(pd, toColumnValue(pd, v));
        }
      }
      if (update.isEmpty()) continue;
      int rows = update.executeUpdate(pConnection);
      // No primary row matched, so the item was deleted since it was read.
      if (rows == 0 && table.isPrimaryTable())
        throw new RepositoryException("item " + pItem + " no longer exists");
      // An auxiliary row that was never inserted (all its values were null) is inserted now with
      // the current values of all its properties, not only the changed ones.
      if (rows == 0) {
        SQLInsert insert = new SQLInsert(table, id);
        GSAPropertyDescriptor[] props = table.getPropertyDescriptors();
        for (int i = 0; i < props.length; i++)
          insert.addValue(props[i], toColumnValue(props[i], pItem.getRawValue(props[i].getName())));
        insert.executeUpdate(pConnection);
      }
    }
  }

  /**
   * Deletes the rows of the item of id pId, the multi and auxiliary ones
   * first; returns false if it had no primary row.
   */
  public boolean deleteItem(Connection pConnection, String pId)
    throws SQLException
  {
    GSAId id = createGSAId(pId);
    int rows = 0;
    // Tables are walked last to first, and the multi and auxiliary rows go before the primary row
    // they key on. Tables read-only for deletes keep their rows.
    for (int t = mTables.size() - 1; t >= 0; t--) {
      Table table = (Table) mTables.get(t);
      if (!table.isPrimaryTable() && !table.isReadOnlyForDeletes()) table.delete(id, pConnection);
    }
    SQLDelete delete = new SQLDelete(mPrimaryTable);
    delete.setIdValue(id);
    rows = delete.executeUpdate(pConnection);
    // False when no primary row matched, that is, the item did not exist.
    return rows > 0;
  }

  /** Drops every cached item; if pGlobal, on the other servers too (cache-mode distributed) */
  public void invalidateItemCache(boolean pGlobal)
  {
    super.invalidateItemCache(pGlobal);
    mItemCache.invalidate();
    // Ids remembered as having no item are forgotten too, so they are looked up again.
    mNullItems.clear();
    // A null id in the event stands for every item of the descriptor.
    if (pGlobal) getGSARepository().sendCacheEvent(this, atg.adapter.gsa.event.GSAEvent.INVALIDATE_ITEM, null);
  }

  /** Drops the cached item of id pId; if pGlobal, on the other servers too (cache-mode distributed) */
  public void removeItemFromCache(String pId, boolean pGlobal, boolean pRemoveTransientProperties)
  {
    super.removeItemFromCache(pId, pGlobal, pRemoveTransientProperties);
    mItemCache.removeItem(pId);
    // The id is no longer remembered as having no item, so the next lookup reads the database.
    mNullItems.remove(pId);
    if (pGlobal) getGSARepository().sendCacheEvent(this, atg.adapter.gsa.event.GSAEvent.REMOVE_ITEM, pId);
  }

  /** Drops the cached item of id pId on this server */
  public void invalidateCachedItem(String pId)
  {
    removeItemFromCache(pId);
  }

  /** The items handed out, weakly held by id, so that a commit can give them the values it wrote */
  final Map<String, List<ItemReference>> mHandedOut = new HashMap<String, List<ItemReference>>();
  final java.lang.ref.ReferenceQueue<GSAItem> mHandedOutQueue = new java.lang.ref.ReferenceQueue<GSAItem>();

  static class ItemReference extends java.lang.ref.WeakReference<GSAItem>
  {
    final String mId;
    ItemReference(GSAItem pItem, java.lang.ref.ReferenceQueue<GSAItem> pQueue)
    {
      super(pItem, pQueue);
      mId = pItem.getRepositoryId();
    }
  }

  /** Remembers an item handed out to callers; returns it */
  GSAItem handOut(GSAItem pItem)
  {
    // A transient item without an id is returned untracked, since tracking is keyed by id.
    if (pItem == null || pItem.getRepositoryId() == null) return pItem;
    synchronized (mHandedOut) {
      // The queue holds references whose items were garbage-collected. Removing them first keeps
      // the lists from growing, and an emptied list takes its id out of the map.
      for (java.lang.ref.Reference r; (r = mHandedOutQueue.poll()) != null;) {
        List<ItemReference> refs = mHandedOut.get(((ItemReference) r).mId);
        if (refs != null && refs.remove(r) && refs.isEmpty()) mHandedOut.remove(((ItemReference) r).mId);
      }
      List<ItemReference> refs = mHandedOut.get(pItem.getRepositoryId());
      if (refs == null) mHandedOut.put(pItem.getRepositoryId(), refs = new ArrayList<ItemReference>());
      // Compared by identity, so handing out the same instance again adds no second reference.
      for (ItemReference r : refs)
        if (r.get() == pItem) return pItem;
      // A weak reference, so being tracked here does not keep an item from being collected.
      refs.add(new ItemReference(pItem, mHandedOutQueue));
    }
    return pItem;
  }

  /** Gives the values of pWritten, just committed, to the other items of its id that hold no changes */
  void refreshHandedOut(GSAItem pWritten)
  {
    List<GSAItem> items = new ArrayList<GSAItem>();
    // The live items are gathered under the lock and updated after it, so copyValuesFrom runs
    // without holding mHandedOut.
    synchronized (mHandedOut) {
      List<ItemReference> refs = mHandedOut.get(pWritten.getRepositoryId());
      for (int i = 0; refs != null && i < refs.size(); i++)
        if (refs.get(i).get() != null) items.add(refs.get(i).get());
    }
    for (GSAItem item : items)
      if (item != pWritten && item.getChangedPropertyNames().length == 0)
        item.copyValuesFrom(pWritten);
  }

  //-------------------------------------
  // Cache across servers

  String mCacheMode = "simple";
  /**
   * Sets the cache mode: "simple" (this server's cache only),
   * "distributed" (changes committed here drop the items from the caches
   * of the other servers, through the repository's event server),
   * "distributedHybrid" (the same through the repository's cache client
   * manager and its lock/cache server) or "disabled".
   */
  public void setCacheMode(String pCacheMode)
  {
    mCacheMode = pCacheMode;
    // The cache is made anew because the default locality depends on the mode. Items cached so far
    // are dropped.
    createItemCache();
  }
  public String getCacheMode() { return mCacheMode; }
  public boolean isDistributedCacheMode() { return "distributed".equals(mCacheMode); }
  public boolean isDistributedHybridCacheMode() { return "distributedHybrid".equals(mCacheMode); }
  public boolean isDistributedExternalCacheMode() { return "distributedExternal".equals(mCacheMode); }
  public boolean isDisabledCacheMode() { return "disabled".equals(mCacheMode); }
  public boolean isSimpleCacheMode() { return "simple".equals(mCacheMode); }
  public boolean isLockedCacheMode() { return "locked".equals(mCacheMode); }

  /** Returns the lock manager of the repository, which locks items of cache-mode locked */
  public atg.service.lockmanager.ClientLockManager getLockManager() { return getGSARepository().getLockManager(); }

  long mLockTimeout = -1;
  /** Sets how long (ms) a lock of an item is waited for; -1: the lock manager's timeout */
  public void setLockTimeout(long pLockTimeout) { mLockTimeout = pLockTimeout; }
  public long getLockTimeout()
  {
    // A timeout of 0 or more set here wins. Otherwise the lock manager's applies, and with no lock
    // manager -1 is returned.
    return (mLockTimeout >= 0 || getLockManager() == null) ? mLockTimeout : getLockManager().getLockTimeout();
  }

  int mIsolationLevel = 1;
  /**
   * Sets the isolation of items of cache-mode locked: 1 keeps the read
   * lock of an item read in a transaction until it ends (a later change
   * converts it to a write lock); others release it after the read.
   */
  public void setIsolationLevel(int pIsolationLevel) { mIsolationLevel = pIsolationLevel; }
  public int getIsolationLevel() { return mIsolationLevel; }

  GSAItemDescriptor mSuperTypeDescriptor;
  /** Sets the item descriptor this one is a subtype of */
  public void setSuperTypeDescriptor(GSAItemDescriptor pSuperType) { mSuperTypeDescriptor = pSuperType; }
  public GSAItemDescriptor getSuperTypeDescriptor() { return mSuperTypeDescriptor; }

  /** Returns the item descriptor at the root of the subtype chain (this one if it has no super type) */
  public GSAItemDescriptor getRootDescriptor() { return getBaseDescriptor(); }

  /**
   * Returns true if items of this descriptor refer to items of pDesc:
   * through a stored property whose item type is pDesc or a super type of
   * it (a required one only if pRequired, one of the primary table only if
   * pPrimaryTableOnly), or as a subtype of pDesc.
   */
  public boolean dependsOn(GSAItemDescriptor pDesc, boolean pRequired, boolean pPrimaryTableOnly)
  {
    // Being a subtype of pDesc counts whatever pRequired and pPrimaryTableOnly say.
    for (GSAItemDescriptor s = getSuperTypeDescriptor(); s != null; s = s.getSuperTypeDescriptor())
      if (s == pDesc) return true;
    for (int t = 0; t < mTables.size(); t++) {
      Table table = (Table) mTables.get(t);
      if (pPrimaryTableOnly && !table.isPrimaryTable()) continue;
      GSAPropertyDescriptor[] props = table.getPropertyDescriptors();
      for (int i = 0; i < props.length; i++) {
        GSAItemDescriptor ref = props[i].getReferenceItemDescriptor();
        if (ref == null || (pRequired && !props[i].isRequired())) continue;
        // pDesc's super types count too, since a property of a super type can hold pDesc's items.
        for (GSAItemDescriptor d = pDesc; d != null; d = d.getSuperTypeDescriptor())
          if (ref == d) return true;
      }
    }
    return false;
  }

  public GSAItemDescriptor getBaseDescriptor()
  {
    return (mSuperTypeDescriptor == null) ? this : mSuperTypeDescriptor.getBaseDescriptor();
  }

  /**
   * Returns the adapter of the external cache of the item descriptor (made
   * by the repository's externalCacheManager), or null if its items are
   * not kept in an external cache.
   */
  public atg.adapter.gsa.externalcache.GSAExternalCacheAdapter getExternalCacheAdapter()
  {
    GSAExternalItemCache c = mItemCache.getExternalItemCache();
    return (c == null) ? null : c.getExternalCacheAdapter();
  }

  /** Returns the item of pId holding the values of pData, an external cache entry; null if they do not fit */
  GSAItem createItemFromData(String pId, GSAItemData pData)
  {
    GSAItem item = newItem(pId);
    for (java.util.Map.Entry<String, Object> e : pData.getCurrentProperties().entrySet()) {
      GSAPropertyDescriptor pd = (GSAPropertyDescriptor) getRepositoryPropertyDescriptor(e.getKey());
      // A name this descriptor has no property for makes the whole entry unusable. Null is
      // returned rather than a partial item.
      if (pd == null) return null;
      Object v = e.getValue();
      // Ids stored as strings become GSAIds of the referenced type again.
      if (v != null && pd.isGSAId()) v = pd.getReferenceItemDescriptor().createGSAId(v.toString());
      item.setPropertyValueInCache(pd, v);
    }
    return item;
  }

  /**
   * Returns the stored property values of pItem as an external cache entry
   * (item references as their ids), or null if it holds values that
   * cannot be shared.
   */
  GSAItemData createItemData(GSAItem pItem)
  {
    java.util.HashMap<String, Object> values = new java.util.HashMap<String, Object>();
    String[] names = getPropertyNames();
    for (int i = 0; i < names.length; i++) {
      // Unset properties are left out, so an item rebuilt from the entry leaves them unset too.
      if (!pItem.hasValue(names[i])) continue;
      Object v = pItem.getRawValue(names[i]);
      // A reference goes in as its string form, which createItemFromData turns back into a GSAId.
      // One value that is not Serializable makes the whole item unshareable, and the removed flag
      // is always false.
      if (v instanceof GSAId) v = v.toString();
      else if (v != null && !(v instanceof java.io.Serializable)) return null;
      values.put(names[i], v);
    }
    return new GSAItemData(pItem.getRepositoryId(), false, values);
  }

  //-------------------------------------
  // Tables shared with other item descriptors

  java.util.List mTableInvalidationListeners = new ArrayList();

  /**
   * Makes the other item descriptors of the repository that read a table
   * of this one drop their items when this one writes them: a
   * TableInvalidationListener per shared table, listening to this item
   * descriptor's changes (rows of items of the same ids when the table's id
   * column is the same in both; properties mapped by column name).
   */
  public void addTableInvalidationListeners()
  {
    // Earlier listeners are removed first, so calling this again does not register each one twice.
    removeTableInvalidationListeners();
    String[] names = getGSARepository().getItemDescriptorNames();
    for (int n = 0; names != null && n < names.length; n++) {
      GSAItemDescriptor other = getGSARepository().getGSAItemDescriptor(names[n]);
      if (other == null || other == this) continue;
      for (int i = 0; i < mTables.size(); i++) {
        Table src = (Table) mTables.get(i);
        Table[] dsts = other.getTables();
        for (int j = 0; j < dsts.length; j++) {
          // Tables are matched by name, ignoring case. Every matching pair of tables gets a
          // listener of its own.
          if (!src.getName().equalsIgnoreCase(dsts[j].getName())) continue;
          java.util.Map mappings = new java.util.HashMap();
          GSAPropertyDescriptor[] props = src.getPropertyDescriptors();
          GSAPropertyDescriptor[] dstProps = dsts[j].getPropertyDescriptors();
          // A property maps to the other descriptor's property stored in the column of the same
          // name, ignoring case.
          for (int k = 0; k < props.length; k++)
            for (int c = 0; c < dstProps.length; c++)
              if (dstProps[c].getColumnName().equalsIgnoreCase(props[k].getColumnName()))
                mappings.put(props[k].getName(), dstProps[c].getName());
          // Only the first id column of each table is compared.
          boolean sameIds = src.getIdColumnNames()[0].equalsIgnoreCase(dsts[j].getIdColumnNames()[0]);
          TableInvalidationListener l = new TableInvalidationListener(sameIds ? TableInvalidationListener.SAME_IDS
            : TableInvalidationListener.OTHER, src, dsts[j], mappings.isEmpty() ? null : mappings);
          // A multi table's single property is props[0]; the same holds for the other side.
          if (src.isMultiTable()) l.setSrcMultiProperty(props[0]);
          if (dsts[j].isMultiTable()) l.setDstMultiProperty(dstProps[0]);
          mTableInvalidationListeners.add(l);
          addPropertiesChangedListener(l);
        }
      }
    }
  }

  /** Stops the listeners made by addTableInvalidationListeners */
  public void removeTableInvalidationListeners()
  {
    for (int i = 0; i < mTableInvalidationListeners.size(); i++)
      removePropertiesChangedListener((atg.repository.PropertiesChangedListener) mTableInvalidationListeners.get(i));
    mTableInvalidationListeners.clear();
  }

  //-------------------------------------
  // DDL

  /**
   * Writes the CREATE TABLE statements of the tables of this item
   * descriptor not written yet in pSQLContext, with the column types of pDTI.
   */
  public void generateSQL(OutputSQLContext pSQLContext, DatabaseTableInfo pDTI)
  {
    for (int t = 0; t < mTables.size(); t++) ((Table) mTables.get(t)).generateSQL(pSQLContext, pDTI);
  }

  /** Writes the CREATE TABLE statements for a database named pDatabaseName, with generic column types */
  public void generateSQL(OutputSQLContext pSQLContext, String pDatabaseName)
  {
    generateSQL(pSQLContext, new DatabaseTableInfo());
  }

  /** Writes the DROP TABLE statements of the tables of this item descriptor not written yet in pSQLContext */
  public void generateDropSQL(OutputSQLContext pSQLContext, DatabaseTableInfo pDTI)
  {
    // Tables are dropped in the reverse of the order they are created in.
    for (int t = mTables.size() - 1; t >= 0; t--) ((Table) mTables.get(t)).generateDropCommand(pSQLContext, pDTI);
  }

  /** Returns whether the repository logs errors */
  public boolean isLoggingError() { return getGSARepository().isLoggingError(); }

  /** Logs an error of the repository */
  public void logError(String pMessage, Throwable pError) { getGSARepository().logError(pMessage, pError); }
  public void logError(String pMessage) { getGSARepository().logError(pMessage); }

  /** Returns the message of key pKey of the repository's messages, with this item descriptor's name as {0} */
  public String format(String pKey)
  {
    return format(pKey, new Object[] { getItemDescriptorName() });
  }

  public String format(String pKey, Object pArg1) { return format(pKey, new Object[] { pArg1 }); }
  public String format(String pKey, Object pArg1, Object pArg2) { return format(pKey, new Object[] { pArg1, pArg2 }); }

  /** Returns the message of key pKey of the repository's messages (GSAResources) with pArgs */
  public String format(String pKey, Object[] pArgs)
  {
    try {
      return java.text.MessageFormat.format(java.util.ResourceBundle.getBundle("atg.adapter.gsa.GSAResources").getString(pKey), pArgs);
    }
    catch (java.util.MissingResourceException e) {
      // A missing bundle or key gives the key followed by the arguments, for example "key [a, b]".
      return pKey + " " + java.util.Arrays.asList(pArgs);
    }
  }

  /** Returns true if this item descriptor (loggingDebug) or its repository logs debug messages */
  public boolean isLoggingDebug() { return super.isLoggingDebug() || getGSARepository().isLoggingDebug(); }
  public boolean isLoggingWarning() { return getGSARepository().isLoggingWarning(); }
  public void logWarning(String pMessage) { getGSARepository().logWarning(pMessage); }
  public void logWarning(String pMessage, Throwable pError) { getGSARepository().logWarning(pMessage, pError); }
  public void logWarning(Throwable pError) { getGSARepository().logWarning(pError); }
  public void logError(Throwable pError) { getGSARepository().logError(pError); }
  public void logDebug(Throwable pError) { getGSARepository().logDebug(pError); }

  /** Logs pMessage, of debug level pLevel, when debug logging is on */
  public void debug(String pMessage, int pLevel)
  {
    if (isLoggingDebug()) getGSARepository().logDebug(getItemDescriptorName() + ": " + pMessage);
  }

  String mCacheLocality;
  /**
   * Sets where the items are cached: "local" (this server's memory),
   * "external" (the external cache shared by servers) or "mixed" (both);
   * the item cache is made anew.
   */
  public void setCacheLocality(String pCacheLocality)
  {
    mCacheLocality = pCacheLocality;
    createItemCache();
  }
  public String getCacheLocality()
  {
    // Unset, the locality is "external" for cache-mode distributedExternal and "local" for every
    // other mode.
    return (mCacheLocality != null) ? mCacheLocality : isDistributedExternalCacheMode() ? "external" : "local";
  }

  /** Drops every cached item of this server only */
  public void invalidateLocalCaches()
  {
    mItemCache.invalidate();
  }

  /**
   * Sends pEvent to the event server of each other server of the
   * repository (remoteEventServers, "host:port"); a server that cannot be
   * reached is logged and skipped.
   */
  public void sendGSAEvent(atg.adapter.gsa.event.GSAEvent pEvent)
  {
    GSARepository repository = getGSARepository();
    String[] peers = repository.getRemoteEventServers();
    for (int i = 0; repository.getEventServer() != null && peers != null && i < peers.length; i++) {
      // Each entry must be "host:port". The port is what follows the last colon and must parse as
      // an int, for example "host:8810".
      int colon = peers[i].lastIndexOf(':');
      try {
        repository.getEventServer().sendRemoteEvent(pEvent, peers[i].substring(0, colon).trim(),
                                                    Integer.parseInt(peers[i].substring(colon + 1).trim()));
      }
      catch (java.io.IOException e) {
        if (repository.isLoggingWarning())
          repository.logWarning("cannot send " + pEvent + " to " + peers[i] + ": " + e);
      }
    }
  }

  //-------------------------------------
  // Versioned repositories and dependencies

  atg.adapter.version.VersionItemDescriptor mVersionDescriptorWrapper;
  /**
   * Sets the item descriptor of a versioned repository whose version rows this item descriptor
   * reads and writes.
   */
  public void setVersionDescriptorWrapper(atg.adapter.version.VersionItemDescriptor pWrapper) { mVersionDescriptorWrapper = pWrapper; }
  /** Returns the versioned item descriptor over these rows, or null */
  public atg.adapter.version.VersionItemDescriptor getVersionDescriptorWrapper() { return mVersionDescriptorWrapper; }

  /** Returns the id of an item of this descriptor for its string form */
  public GSAId stringToRawId(String pId) { return (pId == null) ? null : createGSAId(pId); }

  /** Returns the stored or transient property named pName, or null */
  public GSAPropertyDescriptor getGSAPropertyDescriptor(String pName)
  {
    Object pd = getRepositoryPropertyDescriptor(pName);
    return (pd instanceof GSAPropertyDescriptor) ? (GSAPropertyDescriptor) pd : null;
  }

  /** Returns the item descriptor this one is a subtype of, or null */
  public GSAItemDescriptor getParentDescriptor() { return getSuperTypeDescriptor(); }

  /** Returns the item descriptors of the repository that are direct subtypes of this one */
  public GSAItemDescriptor[] getSubTypeDescriptors()
  {
    List subs = new ArrayList();
    String[] names = getGSARepository().getItemDescriptorNames();
    for (int i = 0; names != null && i < names.length; i++) {
      GSAItemDescriptor d = getGSARepository().getGSAItemDescriptor(names[i]);
      // Only direct subtypes; subtypes of subtypes are not listed.
      if (d != null && d.getSuperTypeDescriptor() == this) subs.add(d);
    }
    return (GSAItemDescriptor[]) subs.toArray(new GSAItemDescriptor[subs.size()]);
  }

  //-------------------------------------
  // version property

  RepositoryPropertyDescriptor mVersionProperty;
  /** The property counting the writes of an item, or null */
  public void setVersionProperty(RepositoryPropertyDescriptor pVersionProperty) { mVersionProperty = pVersionProperty; }
  public RepositoryPropertyDescriptor getVersionProperty() { return mVersionProperty; }

  //-------------------------------------
  // Settings of the item descriptor

  int mId;
  /** Sets the number of the item descriptor among those of its repository */
  public void setId(int pId) { mId = pId; }
  public int getId() { return mId; }

  String[] mIdSpaceNames;
  /** Sets the id spaces of the values of a composite id (one per id column) */
  public void setIdSpaceNames(String[] pNames) { mIdSpaceNames = pNames; }
  /**
   * Unset, this is the single id space of getIdSpaceName.
   */
  public String[] getIdSpaceNames() { return (mIdSpaceNames != null) ? mIdSpaceNames : new String[] { getIdSpaceName() }; }

  boolean mWritable = true;
  /** Sets whether items may be added, changed and removed (false: a read-only item descriptor) */
  public void setWritable(boolean pWritable) { mWritable = pWritable; }
  public boolean isWritable() { return mWritable; }

  boolean mCacheNullItems;
  /** Sets whether an id with no item is remembered, so that it is not looked up again until an item of it is added */
  public void setCacheNullItems(boolean pCache) { mCacheNullItems = pCache; }
  public boolean getCacheNullItems() { return mCacheNullItems; }
  java.util.Set mNullItems = java.util.Collections.synchronizedSet(new java.util.HashSet());
  /** Forgets that id pId has no item */
  void removeNullItem(String pId) { mNullItems.remove(pId); }
  void removeNullItem(GSAId pId) { mNullItems.remove(pId.toString()); }

  /**
   * Caches pItem under pId unless an item of pId is cached already;
   * returns the cached item. pGiveUpLockOwnershipList collects the lock
   * keys given up for items pushed out of the cache; pItemInCache tells
   * whether the item was cached before (null: unknown).
   */
  public GSAItem putItemInCache(String pId, GSAItem pItem, List pGiveUpLockOwnershipList, Boolean pItemInCache)
  {
    GSAItem item = pItem;
    if (item.isMutable()) {
      // the cache holds a read-only copy of an item that may still be changed
      item = newItem(pId);
      item.copyValuesFrom(pItem);
    }
    // The cached instance is returned, which may be neither pItem nor its copy when an item of pId
    // was cached already.
    return mItemCache.putOrGetItem(pId, item, pGiveUpLockOwnershipList, pItemInCache);
  }

  /** Tells the other servers (cache-mode distributedHybrid) that item pId was added and cached here */
  public void sendLoadIntoCacheEvent(String pId)
  {
    getGSARepository().sendCacheEvent(this, atg.adapter.gsa.event.GSAEvent.INVALIDATE_ITEM, pId);
  }

  long mItemCacheTimeout;
  /** Sets how long (ms) a cached item stays cached without being used (0: no limit) */
  public void setItemCacheTimeout(long pTimeout) { mItemCacheTimeout = pTimeout; }
  public long getItemCacheTimeout() { return mItemCacheTimeout; }

  long mItemExpireTimeout;
  /** Sets how long (ms) after it was read a cached item is read again (0: no limit) */
  public void setItemExpireTimeout(long pTimeout) { mItemExpireTimeout = pTimeout; }
  public long getItemExpireTimeout() { return mItemExpireTimeout; }

  int mLoadItemBatchSize = 100;
  /** Sets how many items getItems reads in one transaction */
  public void setLoadItemBatchSize(int pSize) { mLoadItemBatchSize = pSize; }
  public int getLoadItemBatchSize() { return mLoadItemBatchSize; }

  boolean mDefaultUncachedItemQueries;
  /** Sets whether the items a query reads are left out of the item cache */
  public void setDefaultUncachedItemQueries(boolean pUncached) { mDefaultUncachedItemQueries = pUncached; }
  public boolean getDefaultUncachedItemQueries() { return mDefaultUncachedItemQueries; }

  boolean mCacheSwitchLoadQueries = true;
  /** Sets whether items read while a data source switch is prepared go into the item cache */
  public void setCacheSwitchLoadQueries(boolean pCache) { mCacheSwitchLoadQueries = pCache; }
  public boolean getCacheSwitchLoadQueries() { return mCacheSwitchLoadQueries; }
  public boolean isCacheSwitchLoadQueries() { return mCacheSwitchLoadQueries; }

  boolean mUseCacheForDelete = true;
  /** Sets whether removeItem marks the cached item removed (else it only deletes the rows) */
  public void setUseCacheForDelete(boolean pUse) { mUseCacheForDelete = pUse; }
  public boolean getUseCacheForDelete() { return mUseCacheForDelete; }
  public boolean isUseCacheForDelete() { return mUseCacheForDelete; }

  boolean mSplitQueries;
  /** Sets whether OR queries over several tables are run as one query per part */
  public void setSplitQueries(boolean pSplit) { mSplitQueries = pSplit; }
  public boolean getSplitQueries() { return mSplitQueries; }

  boolean mStoreTransientItemsOnCommit;
  /** Sets whether transient items made in a transaction are kept (transientItems) until it commits */
  public void setStoreTransientItemsOnCommit(boolean pStore) { mStoreTransientItemsOnCommit = pStore; }
  public boolean getStoreTransientItemsOnCommit() { return mStoreTransientItemsOnCommit; }
  java.util.Map mTransientItems = java.util.Collections.synchronizedMap(new java.util.HashMap());
  /** Returns the transient items of this item descriptor made with an id and not yet added, by id */
  public java.util.Map getTransientItems() { return mTransientItems; }
  void storeTransientItem(GSAItem pItem) { if (pItem.getRepositoryId() != null) mTransientItems.put(pItem.getRepositoryId(), pItem); }
  void removeTransientItem(String pId) { mTransientItems.remove(pId); }

  boolean mUpdateTransactionWarningForNotMethodCalled;
  /** Sets whether an item changed in a transaction without updateItem logs a warning when it is written at commit */
  public void setUpdateTransactionWarningForNotMethodCalled(boolean pWarn) { mUpdateTransactionWarningForNotMethodCalled = pWarn; }
  public boolean isUpdateTransactionWarningForNotMethodCalled() { return mUpdateTransactionWarningForNotMethodCalled; }

  boolean mHasCacheReferencesById = true;
  /** Sets whether items referred to by properties are held as their ids (looked up in their cache when read) */
  public void setHasCacheReferencesById(boolean pById) { mHasCacheReferencesById = pById; }
  public boolean getHasCacheReferencesById() { return mHasCacheReferencesById; }

  GSAPropertyDescriptor mLastModifiedUpdateProperty;
  /** Sets the timestamp property the repository sets to the time of each update of an item */
  public void setLastModifiedUpdateProperty(GSAPropertyDescriptor pProperty) { mLastModifiedUpdateProperty = pProperty; }
  public GSAPropertyDescriptor getLastModifiedUpdateProperty() { return mLastModifiedUpdateProperty; }

  /** Sets the primary table */
  public void setPrimaryTable(Table pTable) { mPrimaryTable = pTable; }

  String mErrorCode;
  /** Returns the code of a problem of the definition, or of the first table whose check failed; null if none */
  public String getErrorCode()
  {
    // The descriptor's own error code wins. Otherwise the first table in mTables with one gives
    // its code.
    for (int i = 0; mErrorCode == null && i < mTables.size(); i++) if (((Table) mTables.get(i)).getErrorCode() != null) return ((Table) mTables.get(i)).getErrorCode();
    return mErrorCode;
  }

  /** Turns the item cache off: no item is kept but those in use */
  public void disableItemCache() { setItemCacheSize(0); mItemCache.invalidate(); }
  /** The repository keeps no query results, so there is no query cache to turn off */
  public void disableQueryCache() { }

  /** Returns the dumps of the caches */
  public String dumpCaches() { return mItemCache.dump(); }
  /** Returns the ids of the items of the local cache */
  public List getCachedItemIds() { return mItemCache.getItemIds(); }

  public boolean isDistributedJMSCacheMode() { return "distributedJMS".equals(mCacheMode); }
  /** Returns true if a super type of this item descriptor has cache-mode distributed */
  public boolean isSuperTypeDistributedCacheMode()
  {
    // Starts at the super type, so this descriptor's own mode does not count.
    for (GSAItemDescriptor s = mSuperTypeDescriptor; s != null; s = s.mSuperTypeDescriptor) if (s.isDistributedCacheMode()) return true;
    return false;
  }

  /** Returns true if this is the item descriptor of the repository's default view */
  public boolean isDefaultItemDescriptor()
  {
    try {
      return getItemDescriptorName().equals(getGSARepository().defaultDescriptorName());
    }
    catch (RepositoryException e) {
      return false;
    }
  }
  public boolean getDefaultItemDescriptor() { return isDefaultItemDescriptor(); }

  /** Returns the item descriptor of the repository named pName, or null */
  public GSAItemDescriptor getItemDescriptor(String pName) { return getGSARepository().getGSAItemDescriptor(pName); }
  /** Returns the names of this item descriptor and its subtypes */
  public String[] getItemDescriptorNames()
  {
    List names = new ArrayList();
    String[] all = getGSARepository().getItemDescriptorNames();
    for (int i = 0; all != null && i < all.length; i++) {
      GSAItemDescriptor d = getGSARepository().getGSAItemDescriptor(all[i]);
      // This descriptor is an instance of itself, so its own name is included.
      if (d != null && isInstance((atg.repository.RepositoryItemDescriptor) d)) names.add(all[i]);
    }
    return (String[]) names.toArray(new String[names.size()]);
  }

  /** Returns the super type, as a repository item descriptor */
  public atg.repository.RepositoryItemDescriptor getParentItemDescriptor() { return mSuperTypeDescriptor; }
  /** Sets the super type */
  public void setParentDescriptor(GSAItemDescriptor pParent) { setSuperTypeDescriptor(pParent); }

  /** Returns true if pDescriptor is this item descriptor or a subtype of it */
  public boolean isInstance(atg.repository.RepositoryItemDescriptor pDescriptor)
  {
    // Walks pDescriptor's super-type chain. A descriptor that is not a GSAItemDescriptor, or null,
    // is never an instance.
    for (Object d = pDescriptor; d instanceof GSAItemDescriptor; d = ((GSAItemDescriptor) d).mSuperTypeDescriptor)
      if (d == this) return true;
    return false;
  }
  /** Returns true if the items of pDescriptor are items of this item descriptor */
  public boolean areInstances(GSAItemDescriptor pDescriptor) { return isInstance((atg.repository.RepositoryItemDescriptor) pDescriptor); }
  /** The same for any bean info, so that isInstance(item) takes an item of a subtype */
  public boolean areInstances(atg.beans.DynamicBeanInfo pBeanInfo) {
    return pBeanInfo instanceof atg.repository.RepositoryItemDescriptor && isInstance((atg.repository.RepositoryItemDescriptor) pBeanInfo);
  }

  /** Orders item descriptors by name */
  public int compareTo(GSAItemDescriptor pOther) { return getItemDescriptorName().compareTo(pOther.getItemDescriptorName()); }
  public int compareTo(Object pOther) { return compareTo((GSAItemDescriptor) pOther); }

  /** Makes the repository take the current definition of this item descriptor */
  public void updateItemDescriptor() throws RepositoryException { getGSARepository().addItemDescriptor(this); }

  /** Returns true if every value of pValues (property name to value) is null */
  public boolean isAllPropertyValuesNull(java.util.Map pValues)
  {
    // NULL_OBJECT counts as null. An empty map gives true.
    for (Object v : pValues.values()) if (v != null && v != RepositoryItemImpl.NULL_OBJECT) return false;
    return true;
  }

  //-------------------------------------
  // Subtypes

  GSAPropertyDescriptor mSubTypeProperty;
  /** Sets the enumerated property whose value says which subtype an item is of */
  public void setSubTypeProperty(GSAPropertyDescriptor pProperty) { mSubTypeProperty = pProperty; }
  public GSAPropertyDescriptor getSubTypeProperty()
  {
    // Unset, the super type's subtype property applies, up the chain.
    return (mSubTypeProperty == null && mSuperTypeDescriptor != null) ? mSuperTypeDescriptor.getSubTypeProperty() : mSubTypeProperty;
  }

  Object mSubTypeValue;
  /** Sets the value of the subtype property of the items of this item descriptor */
  public void setSubTypeValue(Object pValue) { mSubTypeValue = pValue; }
  public Object getSubTypeValue() { return mSubTypeValue; }
  public void setSubTypeValueString(String pValue) { mSubTypeValue = pValue; }
  public String getSubTypeValueString() { return (mSubTypeValue == null) ? null : mSubTypeValue.toString(); }

  java.util.Map mTypeDescriptorMap;
  /** Sets the item descriptor of each value of the subtype property */
  public void setTypeDescriptorMap(java.util.Map pMap) { mTypeDescriptorMap = pMap; }
  public java.util.Map getTypeDescriptorMap()
  {
    return (mTypeDescriptorMap == null && mSuperTypeDescriptor != null) ? mSuperTypeDescriptor.getTypeDescriptorMap() : mTypeDescriptorMap;
  }
  /** Records that items whose subtype value is pValue are of pDescriptor */
  public void addTypeDescriptorEntry(Object pValue, GSAItemDescriptor pDescriptor)
  {
    // Kept in insertion order, so the entries read back in the order they were added.
    if (mTypeDescriptorMap == null) mTypeDescriptorMap = new java.util.LinkedHashMap();
    mTypeDescriptorMap.put(pValue, pDescriptor);
  }
  /** Returns the key of the type descriptor map of pRawType, the subtype value as the column holds it */
  public Object getTypeDescriptorMapKey(Object pRawType)
  {
    GSAPropertyDescriptor p = getSubTypeProperty();
    // The raw column value passes through rawToReal, so it matches the keys of the type descriptor
    // map.
    return (p == null || pRawType == null) ? pRawType : p.rawToReal(pRawType);
  }
  /** Returns the subtype values of this item descriptor and of its subtypes */
  public java.util.Set getSubTypeValues()
  {
    java.util.Set values = new java.util.HashSet();
    java.util.Map map = getTypeDescriptorMap();
    if (map != null)
      for (Object o : map.entrySet())
        if (isInstance((atg.repository.RepositoryItemDescriptor) ((java.util.Map.Entry) o).getValue())) values.add(((java.util.Map.Entry) o).getKey());
    if (mSubTypeValue != null) values.add(mSubTypeValue);
    return values;
  }

  /** Makes the item of pGSAId an item of the subtype of value pType (writes its subtype property) */
  public void setItemDescriptorType(GSAId pGSAId, Object pType) throws RepositoryException
  {
    GSAPropertyDescriptor p = getSubTypeProperty();
    if (p == null) throw new RepositoryException("item descriptor " + getItemDescriptorName() + " has no subtype property");
    atg.repository.MutableRepositoryItem item = getGSARepository().getItemForUpdate(pGSAId.toString(), getItemDescriptorName());
    if (item == null) throw new RepositoryException("no " + getItemDescriptorName() + " item " + pGSAId);
    item.setPropertyValue(p.getName(), pType);
    getGSARepository().updateItem(item);
  }

  //-------------------------------------
  // Cascades and relations

  List mCascadeInsertProperties = new ArrayList();
  List mCascadeUpdateProperties = new ArrayList();
  List mCascadeDeleteProperties = new ArrayList();
  List mManyToOneProperties = new ArrayList();
  /** Adds a property whose transient items are added with the item */
  public void addCascadeInsertProperty(atg.repository.RepositoryPropertyDescriptor pProperty) { mCascadeInsertProperties.add(pProperty); }
  /** Adds a property whose items, when changed, are written with the item */
  public void addCascadeUpdateProperty(atg.repository.RepositoryPropertyDescriptor pProperty) { mCascadeUpdateProperties.add(pProperty); }
  /** Adds a property whose items are removed with the item */
  public void addCascadeDeleteProperty(atg.repository.RepositoryPropertyDescriptor pProperty) { mCascadeDeleteProperties.add(pProperty); }
  /** Adds a property that refers back to the item holding a collection of these items */
  public void addManyToOneProperty(atg.repository.RepositoryPropertyDescriptor pProperty) { mManyToOneProperties.add(pProperty); }
  public atg.repository.RepositoryPropertyDescriptor[] getCascadeInsertProperties() { return props(mCascadeInsertProperties); }
  public atg.repository.RepositoryPropertyDescriptor[] getCascadeUpdateProperties() { return props(mCascadeUpdateProperties); }
  public atg.repository.RepositoryPropertyDescriptor[] getCascadeDeleteProperties() { return props(mCascadeDeleteProperties); }
  public atg.repository.RepositoryPropertyDescriptor[] getManyToOneProperties() { return props(mManyToOneProperties); }
  static atg.repository.RepositoryPropertyDescriptor[] props(List pList)
  {
    return (atg.repository.RepositoryPropertyDescriptor[]) pList.toArray(new atg.repository.RepositoryPropertyDescriptor[pList.size()]);
  }

  /** Items of cascade delete properties are removed before the item (CASCADE_DELETE_FIRST) or after it */
  public static final int CASCADE_DELETE_FIRST = 0;
  public static final int CASCADE_DELETE_LAST = 1;
  int mCascadeDeleteOrder = CASCADE_DELETE_LAST;
  public void setCascadeDeleteOrder(int pOrder) { mCascadeDeleteOrder = pOrder; }
  public int getCascadeDeleteOrder() { return mCascadeDeleteOrder; }

  /** Records that pMany (a collection of items) and pOne (the property of those items referring back) belong together */
  public void addReciprocalPropertyRelation(GSAPropertyDescriptor pMany, GSAPropertyDescriptor pOne)
  {
    pMany.setManyToOneIdProperty(pOne);
    if (pOne.getGSAItemDescriptor() != null) pOne.getGSAItemDescriptor().addManyToOneProperty(pOne);
  }

  /** Returns the property of pDescriptor that refers back to this item descriptor's items through pProperty, or null */
  public GSAPropertyDescriptor getReciprocalPropertyForItemDescriptor(GSAPropertyDescriptor pProperty, GSAItemDescriptor pDescriptor)
  {
    GSAPropertyDescriptor[] back = getReciprocalProperties(pProperty);
    for (int i = 0; i < back.length; i++) if (back[i].getGSAItemDescriptor() == pDescriptor) return back[i];
    return null;
  }

  /** Returns the items of the item of pId that the properties pDescs refer to */
  List referencedItems(GSAId pId, atg.repository.RepositoryPropertyDescriptor[] pDescs) throws RepositoryException
  {
    List items = new ArrayList();
    atg.repository.RepositoryItem item = getGSARepository().getItem(pId.toString(), getItemDescriptorName());
    for (int i = 0; item != null && pDescs != null && i < pDescs.length; i++) {
      Object v = item.getPropertyValue(pDescs[i].getName());
      if (v instanceof atg.repository.RepositoryItem) items.add(v);
      else if (v instanceof Collection) items.addAll((Collection) v);
      else if (v instanceof Object[]) items.addAll(java.util.Arrays.asList((Object[]) v));
      else if (v instanceof java.util.Map) items.addAll(((java.util.Map) v).values());
    }
    return items;
  }

  /** Removes the items that the properties pDescs of the item of pId refer to */
  public void removeReferencedItems(GSAId pId, atg.repository.RepositoryPropertyDescriptor[] pDescs) throws RepositoryException
  {
    List items = referencedItems(pId, pDescs);
    for (int i = 0; i < items.size(); i++) {
      atg.repository.RepositoryItem r = (atg.repository.RepositoryItem) items.get(i);
      if (r != null) ((atg.repository.MutableRepository) r.getRepository()).removeItem(r.getRepositoryId(), r.getItemDescriptor().getItemDescriptorName());
    }
  }

  /**
   * Takes the item of pId out of the values of the properties pDescs (of
   * this item descriptor, referring to that item's type) of the items that
   * hold it.
   */
  public void clearReferencesToItem(GSAId pId, atg.repository.RepositoryPropertyDescriptor[] pDescs) throws RepositoryException
  {
    for (int i = 0; pDescs != null && i < pDescs.length; i++) {
      atg.repository.RepositoryView view = getGSAView();
      atg.repository.QueryBuilder qb = view.getQueryBuilder();
      atg.repository.RepositoryPropertyDescriptor pd = pDescs[i];
      // A multi-valued property is searched with INCLUDES and a single one with EQUALS, both
      // against the id's string form.
      atg.repository.Query q = pd.isMultiValued()
        ? qb.createIncludesQuery(qb.createPropertyQueryExpression(pd.getName()), qb.createConstantQueryExpression(pId.toString()))
        : qb.createComparisonQuery(qb.createPropertyQueryExpression(pd.getName()), qb.createConstantQueryExpression(pId.toString()),
                                   atg.repository.QueryBuilder.EQUALS);
      atg.repository.RepositoryItem[] holders = view.executeQuery(q);
      for (int h = 0; holders != null && h < holders.length; h++) {
        atg.repository.MutableRepositoryItem m = getGSARepository().getItemForUpdate(holders[h].getRepositoryId(), getItemDescriptorName());
        Object v = m.getPropertyValue(pd.getName());
        if (v instanceof Collection) {
          // A new collection is built rather than changing the one read. A Set stays a HashSet;
          // any other collection becomes an ArrayList in the same order.
          Collection c = (v instanceof java.util.Set) ? (Collection) new java.util.HashSet() : new ArrayList();
          for (Object o : (Collection) v)
            if (!(o instanceof atg.repository.RepositoryItem && ((atg.repository.RepositoryItem) o).getRepositoryId().equals(pId.toString()))) c.add(o);
          m.setPropertyValue(pd.getName(), c);
        }
        else m.setPropertyValue(pd.getName(), null);
        getGSARepository().updateItem(m);
      }
    }
  }

  /** Returns true if the item of pId has a row in the primary table */
  public boolean checkForPersistentItem(final GSAId pId) throws RepositoryException
  {
    return ((Boolean) getGSARepository().inTransaction(new GSARepository.SQLWork() {
      public Object run(Connection pConnection) throws SQLException {
        // Existence is tested by reading the whole item through loadItem.
        return Boolean.valueOf(loadItem(pConnection, pId.toString()) != null);
      }
    })).booleanValue();
  }

  /** Marks the cached item of pId removed and drops it; with pSendDelete the listeners hear of the removal */
  public void markItemAsRemoved(GSAId pId, boolean pSendDelete)
  {
    GSAItem item = mItemCache.getItem(pId.toString(), false);
    // The cached item is flagged before it is dropped, so anyone still holding it sees it is
    // removed.
    if (item != null) item.setRemoved(true);
    removeItemFromCache(pId.toString());
    if (pSendDelete) sendPropertiesChangedEvent(pId.toString(), atg.repository.PropertiesChangedEvent.DELETE, null);
  }
  public void markItemAsRemoved(GSAId pId) { markItemAsRemoved(pId, false); }

  /** Removes the item of pId; with pRemoveReferences it is first taken out of the items of this type that hold it */
  public void removeItem(GSAId pId, boolean pRemoveReferences) throws RepositoryException
  {
    if (pRemoveReferences) {
      List refs = new ArrayList();
      String[] names = getPropertyNames();
      for (int i = 0; i < names.length; i++) {
        Object pd = getRepositoryPropertyDescriptor(names[i]);
        // Only stored properties (with a table) of this descriptor whose type is this descriptor
        // are cleared.
        if (pd instanceof GSAPropertyDescriptor && ((GSAPropertyDescriptor) pd).getReferenceItemDescriptor() == this
            && ((GSAPropertyDescriptor) pd).getTable() != null) refs.add(pd);
      }
      clearReferencesToItem(pId, props(refs));
    }
    getGSARepository().removeItem(pId.toString(), getItemDescriptorName());
  }

  //-------------------------------------
  // Items

  /** Returns a new id of the item descriptor's id space */
  public GSAId getNewId() throws RepositoryException { return createGSAId(getGSARepository().generateId(this)); }

  /** Returns the id of the values pValues (one per id column) */
  public GSAId generateGSAId(Object[] pValues) { return generateGSAId(pValues, false); }
  /** Returns the id of the values pValues, as read from the id columns when pFromDatabase */
  public GSAId generateGSAId(Object[] pValues, boolean pFromDatabase)
  {
    StringBuffer sb = new StringBuffer();
    // Values are joined with the id separator, for example {"a", 7} with ':' gives "a:7". A null
    // value appears as "null".
    for (int i = 0; i < pValues.length; i++) sb.append(i > 0 ? String.valueOf(getIdSeparator()) : "").append(pValues[i]);
    return createGSAId(sb.toString());
  }
  public GSAId generateGSAId(Object pValue) { return createGSAId(String.valueOf(pValue)); }
  public GSAId generateGSAId(atg.repository.CompositeKey pKey) { return generateGSAId(pKey.getValues()); }

  /** Returns the getters that read the id columns from a result set */
  public atg.core.jdbc.ResultSetGetter[] getIdGetters()
  {
    Class[] types = getIdTypes();
    atg.core.jdbc.ResultSetGetter[] getters = new atg.core.jdbc.ResultSetGetter[types.length];
    for (int i = 0; i < types.length; i++) getters[i] = atg.core.jdbc.ResultSetGetter.getGetter(types[i]);
    return getters;
  }

  /** Returns the item of pId (a mutable one when pReadWrite), or null */
  public GSAItem getItem(GSAId pId, boolean pReadWrite) throws RepositoryException
  {
    return (GSAItem) (pReadWrite ? getGSARepository().getItemForUpdate(pId.toString(), getItemDescriptorName())
                      : getGSARepository().getItem(pId.toString(), getItemDescriptorName()));
  }

  public GSAItem[] getItems(Collection pIds, boolean pReadWrite) throws RepositoryException
  {
    return getItems(pIds, pReadWrite, false);
  }

  /**
   * Returns the items of pIds (null where there is none), read in
   * transactions of loadItemBatchSize items; with pGetTransientItems the
   * transient items of those ids count too.
   */
  public GSAItem[] getItems(Collection pIds, boolean pReadWrite, boolean pGetTransientItems) throws RepositoryException
  {
    List ids = new ArrayList(pIds);
    GSAItem[] items = new GSAItem[ids.size()];
    // At least 1, so a loadItemBatchSize of 0 or less cannot leave start stuck at 0 forever. For
    // example, 250 ids with batch 100 give the ranges 0-99, 100-199 and 200-249.
    int batch = Math.max(1, mLoadItemBatchSize);
    for (int start = 0; start < items.length; start += batch) {
      atg.dtm.TransactionDemarcation td = new atg.dtm.TransactionDemarcation();
      try {
        // REQUIRED joins a transaction already running. Only when none is running does each batch
        // get a transaction of its own.
        td.begin(getGSARepository().getTransactionManager(), atg.dtm.TransactionDemarcation.REQUIRED);
        for (int i = start; i < Math.min(items.length, start + batch); i++) {
          String id = ids.get(i).toString();
          // A transient item of the id, when asked for, wins over the stored one. Ids with neither
          // leave null in their slot.
          items[i] = pGetTransientItems ? (GSAItem) mTransientItems.get(id) : null;
          if (items[i] == null) items[i] = getItem(createGSAId(id), pReadWrite);
        }
      }
      catch (atg.dtm.TransactionDemarcationException e) {
        throw new RepositoryException(e);
      }
      finally {
        try {
          td.end();
        }
        catch (atg.dtm.TransactionDemarcationException e) {
          // A failure to end is logged, not thrown, so it cannot hide an exception already leaving
          // the try block.
          logError(e);
        }
      }
    }
    return items;
  }

  /** Returns the items of pIds, read in pTransaction (the current one) */
  public Collection createLazyLoadedItems(Collection pIds, javax.transaction.Transaction pTransaction) throws RepositoryException
  {
    return java.util.Arrays.asList(getItems(pIds, false, false));
  }

  /** Sets the values of pValues (property name to value, as read) in pItem */
  public void setPropertiesOnItem(GSAItem pItem, java.util.Map pValues)
  {
    for (Object o : pValues.entrySet()) {
      java.util.Map.Entry e = (java.util.Map.Entry) o;
      Object pd = (e.getKey() instanceof atg.repository.RepositoryPropertyDescriptor) ? e.getKey() : getRepositoryPropertyDescriptor(e.getKey().toString());
      if (pd != null) pItem.setPropertyValueInCache((atg.repository.RepositoryPropertyDescriptor) pd, e.getValue());
    }
  }
  /** Sets the value of pProperty, as read, in pItem */
  public void putCurrentProperty(GSAItem pItem, atg.repository.RepositoryPropertyDescriptor pProperty, Object pValue)
  {
    pItem.setPropertyValueInCache(pProperty, pValue);
  }

  /** Writes the changes of pItem (an item taken for update) */
  public void updateItem(GSAItem pItem) throws RepositoryException { getGSARepository().updateItem(pItem); }
  /** Adds pItem (a transient item) */
  public void addItem(GSAItem pItem) throws RepositoryException { getGSARepository().addItem(pItem); }
  /** Adds pItem, a transient item, when the current transaction commits */
  public void addItemOnCommit(GSAItem pItem) throws RepositoryException
  {
    GSATransaction tr = getGSATransaction();
    // With no transaction the item is added now.
    if (tr == null) addItem(pItem);
    else tr.addItemOnCommit(pItem);
  }

  /** Returns true if a null element may be removed from the collections of pItem when it is updated */
  public boolean allowRemoveNullsUpdate(RepositoryItemImpl pItem)
  {
    String[] names = getPropertyNames();
    for (int i = 0; i < names.length; i++) {
      Object pd = getRepositoryPropertyDescriptor(names[i]);
      if (pd instanceof GSAPropertyDescriptor && ((GSAPropertyDescriptor) pd).getRemoveNullValues()) return true;
    }
    return false;
  }

  /** Marks the current transaction to be rolled back */
  public void rollback() throws RepositoryException
  {
    try {
      // Without a transaction nothing is marked, since setRollbackOnly would throw
      // IllegalStateException.
      if (getGSARepository().getTransactionManager().getTransaction() != null)
        getGSARepository().getTransactionManager().setRollbackOnly();
    }
    catch (javax.transaction.SystemException e) {
      throw new RepositoryException(e);
    }
  }

  /** Returns the repository's state in the current transaction, made when pCreate */
  public GSATransaction getGSATransaction(boolean pCreate) throws RepositoryException { return getGSARepository().getGSATransaction(pCreate); }

  /** Closes pStatement, logging a failure */
  public void close(java.sql.Statement pStatement)
  {
    try {
      if (pStatement != null) pStatement.close();
    }
    catch (SQLException e) {
      logError(e);
    }
  }

  //-------------------------------------
  // Lazy loading and default properties

  GSAPropertyDescriptor[] mDefaultProperties;
  /** Sets the properties read with every item (the others as the loading strategy says) */
  public void setDefaultProperties(GSAPropertyDescriptor[] pProperties) { mDefaultProperties = pProperties; }
  public GSAPropertyDescriptor[] getDefaultProperties()
  {
    // Computed on first use and kept. setDefaultProperties replaces it, and changing loading
    // strategies later does not recompute it.
    if (mDefaultProperties == null) computeDefaultProperties();
    return mDefaultProperties;
  }
  /** Makes the default properties: the stored properties that are not loaded lazily */
  public void computeDefaultProperties()
  {
    List found = new ArrayList();
    for (int t = 0; t < mTables.size(); t++) {
      GSAPropertyDescriptor[] props = ((Table) mTables.get(t)).getPropertyDescriptors();
      for (int i = 0; i < props.length; i++) if (!isPropertyLazyLoading(props[i].getName())) found.add(props[i]);
    }
    mDefaultProperties = (GSAPropertyDescriptor[]) found.toArray(new GSAPropertyDescriptor[found.size()]);
  }
  /** Returns true if property pName is read only when asked for (loadingStrategy lazy) */
  public boolean isPropertyLazyLoading(String pName)
  {
    Object pd = getRepositoryPropertyDescriptor(pName);
    return pd instanceof GSAPropertyDescriptor && "lazy".equals(((GSAPropertyDescriptor) pd).getLoadingStrategy());
  }
  /** Returns true if the items are read lazily (loadingStrategy lazy) */
  public boolean isItemLazyLoading() { return "lazy".equals(mLoadingStrategy); }
  public boolean isItemLazyLoading(boolean pReadWrite) { return !pReadWrite && isItemLazyLoading(); }
  /** Marks the properties pOptions asks to precache as precached in pItems; the items hold all their stored values already */
  public GSAItem[] loadPrecachedProperties(GSAItem[] pItems, atg.repository.QueryOptions pOptions)
  {
    String[] names = (pOptions == null || pItems == null) ? null : pOptions.getPrecachedPropertyNames();
    if (names == null) return pItems;
    for (int n = 0; n < names.length; n++) {
      RepositoryPropertyDescriptor pd = getRepositoryPropertyDescriptor(names[n]);
      // Names of no property are skipped.
      if (pd == null) continue;
      for (int i = 0; i < pItems.length; i++) if (pItems[i] != null) pItems[i].addPrecachedProperty(pd);
    }
    return pItems;
  }

  //-------------------------------------
  // Content repositories

  public boolean getUseIdForPath() { return mUseIdForPath; }

  /** Returns the query of the item of path pPath */
  public atg.repository.Query getContentPathQuery(String pPath) throws RepositoryException
  {
    Builder b = getQueryBuilder();
    // With useIdForPath, or without a path property, the path is matched as an id.
    if (mUseIdForPath || mContentPathProperty == null) return b.createIdMatchingQuery(new String[] { pPath });
    return b.createComparisonQuery(b.createPropertyQueryExpression(mContentPathProperty.getName()), b.createConstantQueryExpression(pPath),
                                   atg.repository.QueryBuilder.EQUALS);
  }
  /** Returns the item of path pPath, or null */
  public atg.repository.RepositoryItem getItemByPath(String pPath) throws RepositoryException
  {
    if (mUseIdForPath) return getGSARepository().getItem(pPath, getItemDescriptorName());
    atg.repository.RepositoryItem[] items = mView.executeQuery(getContentPathQuery(pPath));
    return (items == null) ? null : items[0];
  }

  //-------------------------------------
  // Filters of every query

  String mRqlFilterString;
  Object[] mRqlFilterParameters;
  atg.adapter.gsa.query.Clause mFilterQuery;
  /** Sets an RQL condition every query of the item descriptor must meet too (?0... are rqlFilterParameters) */
  public void setRqlFilterString(String pFilter) { mRqlFilterString = pFilter; mFilterQuery = null; }
  public String getRqlFilterString() { return mRqlFilterString; }
  /** Sets the parameters of rqlFilterString; a string starting with '/' is the Nucleus component of that name */
  public void setRqlFilterParameters(Object[] pParameters) { mRqlFilterParameters = pParameters; mFilterQuery = null; }
  public Object[] getRqlFilterParameters() { return mRqlFilterParameters; }
  /** Sets the condition every query must meet (made from rqlFilterString when unset) */
  public void setFilterQuery(atg.adapter.gsa.query.Clause pFilter) { mFilterQuery = pFilter; }
  public atg.adapter.gsa.query.Clause getFilterQuery() throws RepositoryException
  {
    // Parsed once and kept. Setting the filter string or its parameters clears it, so the next
    // call parses again.
    if (mFilterQuery == null && mRqlFilterString != null)
      mFilterQuery = (atg.adapter.gsa.query.Clause) atg.repository.rql.RqlStatement.parseRqlStatement(mRqlFilterString)
        .getQuery(getQueryBuilder(), evaluateRqlFilterParams());
    return mFilterQuery;
  }
  /** Returns the values of the rqlFilterParameters (Nucleus components for names starting with '/') */
  public Object[] evaluateRqlFilterParams()
  {
    if (mRqlFilterParameters == null) return null;
    Object[] values = new Object[mRqlFilterParameters.length];
    for (int i = 0; i < values.length; i++) {
      Object p = mRqlFilterParameters[i];
      // A string starting with '/' is resolved as a Nucleus component name. Every other parameter
      // is passed as it is.
      values[i] = (p instanceof String && ((String) p).startsWith("/")) ? getGSARepository().resolveName((String) p) : p;
    }
    return values;
  }
  /**
   * Returns pClause and the filter of the item descriptor, and for a
   * subtype the test of the subtype property (pClause itself when there is
   * neither).
   */
  public atg.adapter.gsa.query.Clause applyContextFilters(atg.adapter.gsa.query.Clause pClause) throws RepositoryException
  {
    List parts = new ArrayList();
    parts.add(pClause);
    if (getFilterQuery() != null) parts.add(getFilterQuery());
    // Only a subtype adds the subtype test. The root descriptor matches items of every subtype.
    if (mSuperTypeDescriptor != null && getSubTypeProperty() != null) {
      // made by the builder of pClause: the view of a versioned item type has a builder of its own
      Builder b = pClause.getBuilder();
      parts.add(b.createIncludesQuery(b.createConstantQueryExpression(new ArrayList(getSubTypeValues())),
                                      b.createPropertyQueryExpression(getSubTypeProperty().getName())));
    }
    // With no filter and no subtype test, pClause is returned as it is, not wrapped in a one-part
    // AND.
    if (parts.size() == 1) return pClause;
    return (atg.adapter.gsa.query.Clause) pClause.getBuilder().createAndQuery((atg.repository.Query[]) parts.toArray(new atg.repository.Query[parts.size()]));
  }

  /**
   * Returns pItem read by this item descriptor as an item of the subtype
   * its subtype property names (read again by that one), or pItem itself;
   * null when that is a type neither this one nor a subtype of it.
   */
  GSAItem resolveSubType(Connection pConnection, GSAItem pItem) throws SQLException
  {
    GSAPropertyDescriptor p = getSubTypeProperty();
    java.util.Map map = getTypeDescriptorMap();
    Object d = (p == null || map == null || pItem == null) ? null : map.get(pItem.getRawValue(p.getName()));
    // No subtype property, no map entry, or this descriptor's own value: pItem is the answer.
    if (!(d instanceof GSAItemDescriptor) || d == this) return pItem;
    // A value naming a type outside this descriptor's subtypes gives null, so no item of a foreign
    // type is returned.
    if (!isInstance((atg.repository.RepositoryItemDescriptor) d)) return null;
    GSAItem sub = ((GSAItemDescriptor) d).loadItem(pConnection, pItem.getRepositoryId());
    // If the subtype finds no primary row, the item read by this descriptor is kept.
    return (sub == null) ? pItem : sub;
  }

  //-------------------------------------
  // Selective invalidation at a data source switch

  java.util.Set mOnDeckItemCacheFilter = new java.util.HashSet();
  java.util.Set mItemCacheFilter;
  /** Adds the ids of items a prepared data source switch makes stale */
  public synchronized void prepareItemCacheFilter(java.util.Set pIds) { mOnDeckItemCacheFilter.addAll(pIds); }
  /** Makes the prepared ids the ones the next switch drops */
  public synchronized void applyItemCacheFilterReady() { mItemCacheFilter = new java.util.HashSet(mOnDeckItemCacheFilter); }
  /** Drops the items of the ready ids from the caches (at the switch) */
  public void applyItemCacheFilter()
  {
    java.util.Set ids;
    // The ready ids are taken and both sets cleared under the lock. The cache removals run after
    // it is released.
    synchronized (this) {
      ids = mItemCacheFilter;
      mItemCacheFilter = null;
      mOnDeckItemCacheFilter.clear();
    }
    for (Object id : (ids == null) ? java.util.Collections.EMPTY_SET : ids) removeItemFromCache(id.toString());
  }
  /** Forgets the ready ids; with pInvalidate the whole cache is dropped instead */
  public synchronized void resetItemCacheFilter(boolean pInvalidate) { mItemCacheFilter = null; if (pInvalidate) invalidateItemCache(false); }
  /** Forgets the prepared ids; with pInvalidate the whole cache is dropped instead */
  public synchronized void resetOnDeckItemCacheFilter(boolean pInvalidate) { mOnDeckItemCacheFilter.clear(); if (pInvalidate) invalidateItemCache(false); }
  /** Puts the ready ids back among the prepared ones (a switch that was called off) */
  public synchronized void revertItemCacheFiler()
  {
    // Ready ids go back among the prepared ones, so the next switch drops them too.
    if (mItemCacheFilter != null) mOnDeckItemCacheFilter.addAll(mItemCacheFilter);
    mItemCacheFilter = null;
  }
  public synchronized String dumpItemCacheFilter() { return "prepared " + mOnDeckItemCacheFilter + ", ready " + mItemCacheFilter; }

  //-------------------------------------
  // Caches across servers

  /** Drops the cached item of pId; if pGlobal, on the other servers too */
  public void invalidateItem(String pId, boolean pGlobal) { removeItemFromCache(pId, pGlobal, false); }
  /** Drops the items of the external cache */
  public void invalidateExternalItemCache() { mItemCache.invalidateExternalCache(); }
  /** Drops the items of this server's caches, leaving the external cache */
  public void invalidateLocalItemCache()
  {
    ItemCache.setInvalidatingExternalCacheOnly(false);
    mItemCache.invalidateHook(false);
    mItemCache.clearWeakReferenceItems();
  }

  /** Registers the item descriptor with the cache server of cache-mode distributedHybrid */
  public void subscribe()
  {
    if (isDistributedHybridCacheMode() && getGSARepository().getCacheClientManager() != null)
      getGSARepository().getCacheClientManager().addItemDescriptor(this);
  }
  /** Stops hearing the cache events of the item descriptor from other servers */
  public void unsubscribe()
  {
    if (getGSARepository().getCacheClientManager() != null) getGSARepository().getCacheClientManager().removeItemDescriptor(this);
  }
  /** Returns the subscription of the item descriptor to the cache server as XML */
  public String getSubscriberXML()
  {
    return "<item-descriptor repository=\"" + getGSARepository().getAbsoluteName() + "\" name=\"" + getItemDescriptorName()
      + "\" cache-mode=\"" + mCacheMode + "\"/>";
  }

  //-------------------------------------
  // Queries

  /** Returns the query builder */
  public Builder getBuilder() { return getQueryBuilder(); }
  /** Returns the view of the items */
  public GSAView getGSARepositoryView() { return mView; }

  public atg.repository.RepositoryItem[] executeQuery(atg.repository.Query pQuery, int pStart, int pEnd, atg.repository.SortDirectives pSort)
    throws RepositoryException
  {
    return mView.executeQuery(pQuery, pStart, pEnd, pSort);
  }
  public atg.repository.RepositoryItem[] executeQuery(atg.repository.Query pQuery, int pStart, int pEnd, atg.repository.SortDirectives pSort,
                                                      Object[] pParameterValues, atg.repository.QueryOptions pOptions)
    throws RepositoryException
  {
    return mView.executeQuery(pQuery, pStart, pEnd, pSort, pParameterValues);
  }
  /** Returns the items of the ids pClause selects on pConnection (in pTransaction) */
  public atg.repository.RepositoryItem[] executeQuery(atg.adapter.gsa.query.Clause pClause, atg.repository.SortDirectives pSort, int pStart,
                                                      int pEnd, Connection pConnection, Object[] pParameterValues,
                                                      GSATransaction pTransaction, atg.repository.QueryOptions pOptions)
    throws SQLException, RepositoryException
  {
    List ids = executeSingleQuery(pClause, pSort, pStart, pEnd, pConnection, pParameterValues, pTransaction, pOptions);
    List items = new ArrayList();
    for (int i = 0; i < ids.size(); i++) {
      atg.repository.RepositoryItem item = getGSARepository().getItem(ids.get(i).toString(), getItemDescriptorName());
      if (item != null) items.add(item);
    }
    // No item gives null, not an empty array. Ids whose item is gone are dropped.
    return items.isEmpty() ? null : (atg.repository.RepositoryItem[]) items.toArray(new atg.repository.RepositoryItem[items.size()]);
  }
  public int executeCountQuery(atg.repository.Query pQuery) throws RepositoryException { return mView.executeCountQuery(pQuery); }
  public int executeCountQuery(atg.repository.Query pQuery, Object[] pParameterValues) throws RepositoryException
  {
    return mView.executeCountQuery(pQuery, pParameterValues);
  }

  /** Returns the ids of the items pClause selects, sorted by pSort, from pStart to pEnd (-1: to the end) */
  public List executeSingleQuery(final atg.adapter.gsa.query.Clause pClause, final atg.repository.SortDirectives pSort,
                                 final int pStart, final int pEnd)
    throws RepositoryException
  {
    return (List) getGSARepository().inTransaction(new GSARepository.SQLWork() {
      public Object run(Connection pConnection) throws SQLException, RepositoryException {
        return executeSingleQuery(pClause, pSort, pStart, pEnd, pConnection);
      }
    });
  }
  public List executeSingleQuery(atg.adapter.gsa.query.Clause pClause, atg.repository.SortDirectives pSort, int pStart, int pEnd,
                                 atg.repository.QueryOptions pOptions)
    throws RepositoryException
  {
    return executeSingleQuery(pClause, pSort, pStart, pEnd);
  }
  public List executeSingleQuery(atg.adapter.gsa.query.Clause pClause, atg.repository.SortDirectives pSort, int pStart, int pEnd,
                                 Connection pConnection)
    throws SQLException, RepositoryException
  {
    return executeSingleQuery(pClause, pSort, pStart, pEnd, pConnection, null, null, null);
  }
  public List executeSingleQuery(atg.adapter.gsa.query.Clause pClause, atg.repository.SortDirectives pSort, int pStart, int pEnd,
                                 Connection pConnection, Object[] pParameterValues, GSATransaction pTransaction,
                                 atg.repository.QueryOptions pOptions)
    throws SQLException, RepositoryException
  {
    SQLQuery query = new SQLQuery(this, applyContextFilters(pClause));
    query.setParameterValues(pParameterValues);
    atg.repository.SortDirective[] dirs = (pSort == null) ? new atg.repository.SortDirective[0] : pSort.getDirectives();
    for (int i = 0; i < dirs.length; i++)
      query.addOrderBy((GSAPropertyDescriptor) getRepositoryPropertyDescriptor(dirs[i].getDirective()),
                       dirs[i].getSortDirection() != atg.repository.SortDirective.DIR_DESCENDING, dirs[i].isSortCaseSensitive());
    return query.selectIds(pConnection, pStart, pEnd);
  }

  /** Returns the items of the ids the SQL of pQuery selects (with pParameterValues), from pStart to pEnd */
  public atg.repository.RepositoryItem[] executeDirectSqlQuery(atg.adapter.gsa.query.DirectSqlQuery pQuery, int pStartingIndex,
                                                               int pEndingIndex, atg.repository.SortDirectives pSortDirectives,
                                                               Object[] pParameterValues, atg.repository.QueryOptions pOptions)
    throws RepositoryException
  {
    return mView.executeQuery(pQuery, pStartingIndex, pEndingIndex, pSortDirectives, pParameterValues);
  }

  /** Returns true if a directive of pSort sorts strings without regard to case */
  public boolean containsCaseInsensitiveSort(atg.repository.SortDirectives pSort)
  {
    atg.repository.SortDirective[] dirs = (pSort == null) ? new atg.repository.SortDirective[0] : pSort.getDirectives();
    for (int i = 0; i < dirs.length; i++) if (!dirs[i].isSortCaseSensitive()) return true;
    return false;
  }
  /** Returns true if a directive of pSort names a property that is not stored (sorted in memory) */
  public boolean containsDerivedSortProperties(atg.repository.SortDirectives pSort)
  {
    atg.repository.SortDirective[] dirs = (pSort == null) ? new atg.repository.SortDirective[0] : pSort.getDirectives();
    for (int i = 0; i < dirs.length; i++) {
      Object pd = getRepositoryPropertyDescriptor(dirs[i].getDirective());
      // A property that is not a GSAPropertyDescriptor, has no table, or lives in a multi table
      // counts as derived.
      if (!(pd instanceof GSAPropertyDescriptor) || ((GSAPropertyDescriptor) pd).getTable() == null
          || ((GSAPropertyDescriptor) pd).getTable().isMultiTable()) return true;
    }
    return false;
  }

  /** Returns the dependency of the results of pQuery on the items of pContext (on their ids) */
  public atg.repository.query.QueryDependency getIdQueryDependency(atg.repository.Query pQuery, GSAItemDescriptor pContext)
  {
    return new atg.repository.query.IdQueryDependency(pContext);
  }

  //-------------------------------------
  // content and folder items

  boolean mFolder;
  /** Whether the items are the folders of a content repository */
  public void setFolder(boolean pFolder) { mFolder = pFolder; }
  public boolean isFolder() { return mFolder; }

  boolean mContent;
  /** Whether the items are the content items of a content repository */
  public void setContent(boolean pContent) { mContent = pContent; }
  public boolean isContent() { return mContent; }

  boolean mUseIdForPath;
  /** Whether the id of an item is its path */
  public void setUseIdForPath(boolean pUseIdForPath) { mUseIdForPath = pUseIdForPath; }
  public boolean isUseIdForPath() { return mUseIdForPath; }
  public boolean isIdEqualsPath() { return mUseIdForPath; }

  RepositoryPropertyDescriptor mContentPathProperty, mContentNameProperty, mFolderIdProperty,
    mContentProperty, mContentLengthProperty, mContentChecksumProperty, mLastModifiedProperty;
  public void setContentPathProperty(RepositoryPropertyDescriptor pProperty) { mContentPathProperty = pProperty; }
  public RepositoryPropertyDescriptor getContentPathProperty() { return mContentPathProperty; }
  public void setContentNameProperty(RepositoryPropertyDescriptor pProperty) { mContentNameProperty = pProperty; }
  public RepositoryPropertyDescriptor getContentNameProperty() { return mContentNameProperty; }
  public void setFolderIdProperty(RepositoryPropertyDescriptor pProperty) { mFolderIdProperty = pProperty; }
  public RepositoryPropertyDescriptor getFolderIdProperty() { return mFolderIdProperty; }
  public void setContentProperty(RepositoryPropertyDescriptor pProperty) { mContentProperty = pProperty; }
  public RepositoryPropertyDescriptor getContentProperty() { return mContentProperty; }
  public void setContentLengthProperty(RepositoryPropertyDescriptor pProperty) { mContentLengthProperty = pProperty; }
  public RepositoryPropertyDescriptor getContentLengthProperty() { return mContentLengthProperty; }
  public void setContentChecksumProperty(RepositoryPropertyDescriptor pProperty) { mContentChecksumProperty = pProperty; }
  public RepositoryPropertyDescriptor getContentChecksumProperty() { return mContentChecksumProperty; }
  public void setLastModifiedProperty(RepositoryPropertyDescriptor pProperty) { mLastModifiedProperty = pProperty; }
  public RepositoryPropertyDescriptor getLastModifiedProperty() { return mLastModifiedProperty; }

  /** A new item of this descriptor: a GSAFolder, a GSAContentItem or a GSAItem */
  GSAItem newItem(String pId)
  {
    // A folder descriptor makes folders even if it is also marked content.
    if (mFolder) return new GSAFolder(this, pId);
    if (mContent) return new GSAContentItem(this, pId);
    return new GSAItem(this, pId);
  }
}
