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
import java.util.HashSet;
import java.util.List;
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
    mItemCache.invalidate();
    String locality = getCacheLocality();
    mItemCache = "local".equals(locality) ? (ItemCache) new ItemCacheLocal(this, size) : new ItemCacheMixed(this, size);
    if ("external".equals(locality)) mItemCache.setItemCacheSize(0);
  }

  /** Sets the name of the id space of new ids (default: the descriptor name) */
  public void setIdSpaceName(String pIdSpaceName) { mIdSpaceName = pIdSpaceName; }
  public String getIdSpaceName() { return (mIdSpaceName == null) ? getItemDescriptorName() : mIdSpaceName; }

  /**
   * Sets the property whose value is the item id (the one stored in the
   * primary table's id column), if the definition declares one.
   */
  public void setIdProperty(GSAPropertyDescriptor pIdProperty) { mIdProperty = pIdProperty; }
  public GSAPropertyDescriptor getIdProperty() { return mIdProperty; }

  /** Returns the class of each id value: ids are held as strings */
  public Class[] getIdTypes()
  {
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
    GSAItem item = new GSAItem(this, pId);
    if (mIdProperty != null)
      item.setPropertyValueInCache(mIdProperty, pId);
    for (int t = 0; t < mTables.size(); t++) {
      Table table = (Table) mTables.get(t);
      GSAPropertyDescriptor[] props = table.getPropertyDescriptors();
      if (props.length == 0 && !table.isPrimaryTable()) continue;
      if (table.isMultiTable()) {
        java.util.Map values = new java.util.HashMap();
        values.put(props[0], null);
        table.loadProperties(item, values, pConnection, false);
        Object v = values.get(props[0]);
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
      if (pClass == java.util.Date.class && pValue instanceof java.sql.Timestamp)
        return new java.util.Date(((java.util.Date) pValue).getTime());
      return pValue;
    }
    if (pValue instanceof Number) {
      Number n = (Number) pValue;
      if (pClass == Integer.class) return Integer.valueOf(n.intValue());
      if (pClass == Long.class) return Long.valueOf(n.longValue());
      if (pClass == Short.class) return Short.valueOf(n.shortValue());
      if (pClass == Byte.class) return Byte.valueOf(n.byteValue());
      if (pClass == Double.class) return Double.valueOf(n.doubleValue());
      if (pClass == Float.class) return Float.valueOf(n.floatValue());
      if (pClass == BigDecimal.class) return new BigDecimal(n.toString());
      if (pClass == Boolean.class) return Boolean.valueOf(n.intValue() != 0);
    }
    if (pClass == String.class) return pValue.toString();
    if (pValue instanceof java.util.Date) {
      long t = ((java.util.Date) pValue).getTime();
      if (pClass == java.sql.Timestamp.class) return new java.sql.Timestamp(t);
      if (pClass == java.util.Date.class) return new java.util.Date(t);
    }
    return pValue;
  }

  /** Turns a property value into the value written to its column */
  static Object toColumnValue(GSAPropertyDescriptor pProperty, Object pValue)
  {
    if (pValue == null || pValue == RepositoryItemImpl.NULL_OBJECT) return null;
    if (pProperty.isGSAId()) return pValue;
    Object raw = pProperty.realToRaw(pValue);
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
    throws RepositoryException
  {
    return getGSARepository().getGSATransaction(true);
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
        table.insert(id, java.util.Collections.singletonMap(props[0], pItem.getRawValue(props[0].getName())), pConnection);
        continue;
      }
      SQLInsert insert = new SQLInsert(table, id);
      boolean any = table.isPrimaryTable();
      for (int i = 0; i < props.length; i++) {
        if (props[i].isIdProperty()) continue;
        Object v = pItem.hasValue(props[i].getName()) ? pItem.getRawValue(props[i].getName()) : props[i].getDefaultValue();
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
      if (table.isReadOnly()) continue;
      SQLUpdate update = new SQLUpdate(table, id);
      for (int c = 0; c < changed.length; c++) {
        GSAPropertyDescriptor pd = table.getPropertyDescriptor(changed[c]);
        if (pd == null || pd.isIdProperty()) continue;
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
      if (rows == 0 && table.isPrimaryTable())
        throw new RepositoryException("item " + pItem + " no longer exists");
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
    for (int t = mTables.size() - 1; t >= 0; t--) {
      Table table = (Table) mTables.get(t);
      if (!table.isPrimaryTable() && !table.isReadOnlyForDeletes()) table.delete(id, pConnection);
    }
    SQLDelete delete = new SQLDelete(mPrimaryTable);
    delete.setIdValue(id);
    rows = delete.executeUpdate(pConnection);
    return rows > 0;
  }

  /** Drops every cached item; if pGlobal, on the other servers too (cache-mode distributed) */
  public void invalidateItemCache(boolean pGlobal)
  {
    super.invalidateItemCache(pGlobal);
    mItemCache.invalidate();
    if (pGlobal) getGSARepository().sendCacheEvent(this, atg.adapter.gsa.event.GSAEvent.INVALIDATE_ITEM, null);
  }

  /** Drops the cached item of id pId; if pGlobal, on the other servers too (cache-mode distributed) */
  public void removeItemFromCache(String pId, boolean pGlobal, boolean pRemoveTransientProperties)
  {
    super.removeItemFromCache(pId, pGlobal, pRemoveTransientProperties);
    mItemCache.removeItem(pId);
    if (pGlobal) getGSARepository().sendCacheEvent(this, atg.adapter.gsa.event.GSAEvent.REMOVE_ITEM, pId);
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
    for (GSAItemDescriptor s = getSuperTypeDescriptor(); s != null; s = s.getSuperTypeDescriptor())
      if (s == pDesc) return true;
    for (int t = 0; t < mTables.size(); t++) {
      Table table = (Table) mTables.get(t);
      if (pPrimaryTableOnly && !table.isPrimaryTable()) continue;
      GSAPropertyDescriptor[] props = table.getPropertyDescriptors();
      for (int i = 0; i < props.length; i++) {
        GSAItemDescriptor ref = props[i].getReferenceItemDescriptor();
        if (ref == null || (pRequired && !props[i].isRequired())) continue;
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
    GSAItem item = new GSAItem(this, pId);
    for (java.util.Map.Entry<String, Object> e : pData.getCurrentProperties().entrySet()) {
      GSAPropertyDescriptor pd = (GSAPropertyDescriptor) getRepositoryPropertyDescriptor(e.getKey());
      if (pd == null) return null;
      Object v = e.getValue();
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
      if (!pItem.hasValue(names[i])) continue;
      Object v = pItem.getRawValue(names[i]);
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
    removeTableInvalidationListeners();
    String[] names = getGSARepository().getItemDescriptorNames();
    for (int n = 0; names != null && n < names.length; n++) {
      GSAItemDescriptor other = getGSARepository().getGSAItemDescriptor(names[n]);
      if (other == null || other == this) continue;
      for (int i = 0; i < mTables.size(); i++) {
        Table src = (Table) mTables.get(i);
        Table[] dsts = other.getTables();
        for (int j = 0; j < dsts.length; j++) {
          if (!src.getName().equalsIgnoreCase(dsts[j].getName())) continue;
          java.util.Map mappings = new java.util.HashMap();
          GSAPropertyDescriptor[] props = src.getPropertyDescriptors();
          GSAPropertyDescriptor[] dstProps = dsts[j].getPropertyDescriptors();
          for (int k = 0; k < props.length; k++)
            for (int c = 0; c < dstProps.length; c++)
              if (dstProps[c].getColumnName().equalsIgnoreCase(props[k].getColumnName()))
                mappings.put(props[k].getName(), dstProps[c].getName());
          boolean sameIds = src.getIdColumnNames()[0].equalsIgnoreCase(dsts[j].getIdColumnNames()[0]);
          TableInvalidationListener l = new TableInvalidationListener(sameIds ? TableInvalidationListener.SAME_IDS
            : TableInvalidationListener.OTHER, src, dsts[j], mappings.isEmpty() ? null : mappings);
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
  // version property

  RepositoryPropertyDescriptor mVersionProperty;
  /** The property counting the writes of an item, or null */
  public void setVersionProperty(RepositoryPropertyDescriptor pVersionProperty) { mVersionProperty = pVersionProperty; }
  public RepositoryPropertyDescriptor getVersionProperty() { return mVersionProperty; }
}
