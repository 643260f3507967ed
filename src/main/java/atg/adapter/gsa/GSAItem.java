package atg.adapter.gsa;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemImpl;
import atg.repository.RepositoryPropertyDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An item of a SQL repository. It holds the values of its properties as
 * read from its rows; a property whose values are items holds their ids
 * (GSAId) and looks the items up in the repository when read. Items
 * handed out by getItem are shared through the item cache and may not be
 * changed; createItem and getItemForUpdate give a private, mutable item
 * that records which properties were set, so that addItem and updateItem
 * write only those.
 */
public class GSAItem
  extends RepositoryItemImpl implements LoadBatchItem
{
  static final long serialVersionUID = -2938440158376412069L;

  String mRepositoryId;
  /**
   * Null is held as NULL_OBJECT, so "read as null" differs from "not held" (absent key).
   */
  Map mValues = new HashMap();
  /**
   * For each property, the value it held before its first set in this copy; NULL_OBJECT if it held
   * none.
   */
  Map mOldValues = new HashMap();
  /**
   * Keeps the order properties were first set in, which is the order getChangedPropertyNames
   * returns.
   */
  Set mChangedPropertyNames = new LinkedHashSet();
  boolean mTransient;
  boolean mRemoved;
  boolean mMutable;

  //-------------------------------------
  /**
   * An item of pDesc with id pId (null for a transient item whose id is
   * given when it is added).
   */
  public GSAItem(GSAItemDescriptor pDesc, String pId)
  {
    super(pDesc);
    mRepositoryId = pId;
  }

  //-------------------------------------
  /** Returns the item descriptor of the item */
  public GSAItemDescriptor getGSAItemDescriptor()
  {
    return (GSAItemDescriptor) getItemDescriptorImpl();
  }

  /** Returns the repository of the item */
  public GSARepository getGSARepository() { return getGSAItemDescriptor().getGSARepository(); }

  public String getRepositoryId() { return mRepositoryId; }
  public void setRepositoryId(String pRepositoryId) { mRepositoryId = pRepositoryId; }

  /** The path of a content item (a GSAContentItem); other items have none but their id */
  public String getItemPath() { return mRepositoryId; }

  /** Returns the id of the item as held in the id columns of its tables */
  public GSAId getRawRepositoryId() { return getGSAItemDescriptor().createGSAId(mRepositoryId); }

  public boolean isRemoved() { return mRemoved; }
  public void setRemoved(boolean pRemoved) { mRemoved = pRemoved; }

  public boolean isTransient() { return mTransient; }
  public void setTransient(boolean pTransient) { mTransient = pTransient; }

  /** When the item was made (read) and when it was last found in the cache */
  long mLoadTime = System.currentTimeMillis();
  /**
   * Starts equal to the load time until the item is found in the cache.
   */
  long mAccessTime = mLoadTime;

  boolean mInCache;
  /** Returns true if the item is in the local cache of its item descriptor */
  public boolean isInCache() { return mInCache; }
  public void setInCache(boolean pInCache) { mInCache = pInCache; }

  boolean mInExternalCache;
  /** Returns true if the item's data was put into (or read from) the external cache */
  public boolean isInExternalCache() { return mInExternalCache; }
  public void setInExternalCache(boolean pInExternalCache) { mInExternalCache = pInExternalCache; }

  /** Returns true if the item was removed from the repository */
  boolean isRemovedInternal() { return mRemoved; }

  boolean mUpdateReferencesFlag = true;
  /**
   * Sets whether writing the item writes the properties that hold other
   * items (false: only its other properties are written).
   */
  public void setUpdateReferencesFlag(boolean pUpdateReferencesFlag) { mUpdateReferencesFlag = pUpdateReferencesFlag; }
  public boolean getUpdateReferencesFlag() { return mUpdateReferencesFlag; }

  /** Returns true if the item's properties may be set */
  public boolean isMutable() { return mMutable; }
  void setMutable(boolean pMutable) { mMutable = pMutable; }

  //-------------------------------------
  /**
   * Returns the value of a property: the held value, with the ids held
   * for an item property turned into the items.
   */
  public Object getPropertyValue(RepositoryPropertyDescriptor pDesc)
  {
    Object value = mValues.get(pDesc.getName());
    if (pDesc instanceof GSAPropertyDescriptor && ((GSAPropertyDescriptor) pDesc).isGSAId())
      value = resolveItems((GSAPropertyDescriptor) pDesc, value);
    // A map of a shared, read-only item is handed out wrapped in a new ChangeAwareMap on every
    // call and is not held; a missing map gives an empty one.
    if (!mTransient && !mMutable && java.util.Map.class.isAssignableFrom(pDesc.getPropertyType()) && !(value instanceof ChangeAwareMap))
      return pDesc.getPropertyValue(this, new ChangeAwareMap((value == null || value == NULL_OBJECT) ? new HashMap() : (Map) value, this, pDesc.getName()));
    // a multi-valued property of an item being made or changed that has no element yet gives an
    // empty value, changed in place and written with the item like any other
    if (mMutable && (value == null || value == NULL_OBJECT) && pDesc instanceof GSAPropertyDescriptor
        && ((GSAPropertyDescriptor) pDesc).getTable() != null && ((GSAPropertyDescriptor) pDesc).getTable().isMultiTable()) {
      // A zero-length array is returned but not held (it is not a Collection), so each read gives
      // a new one.
      Class type = pDesc.getPropertyType();
      value = Map.class.isAssignableFrom(type) ? new HashMap() : Set.class.isAssignableFrom(type) ? new HashSet()
        : type.isArray() ? java.lang.reflect.Array.newInstance(type.getComponentType(), 0) : (Object) new ArrayList();
    }
    // a collection handed out by an item taken for update may be changed in place: it is held
    // as a change-aware value, which sets itself as the property's value when it is changed
    if (mMutable && !(value instanceof ChangeAwareValue) && (value instanceof Collection || value instanceof Map)) {
      // Held, so later reads return the same object and in-place changes reach the item; the
      // property is recorded as changed only when the value reports a change.
      value = changeAware(pDesc, value);
      mValues.put(pDesc.getName(), value);
    }
    return pDesc.getPropertyValue(this, value);
  }

  /** Returns a change-aware value over pValue (a list, set or map) that tells this item of its changes */
  ChangeAwareValue changeAware(RepositoryPropertyDescriptor pDesc, Object pValue)
  {
    if (pValue instanceof Map) return new ChangeAwareMap((Map) pValue, this, pDesc.getName());
    if (pValue instanceof Set) return new ChangeAwareSet((Set) pValue, this, pDesc.getName());
    // A list is copied before wrapping; maps and sets are wrapped as they are.
    return new ChangeAwareList(new ArrayList((Collection) pValue), this, pDesc.getName(), getGSARepository());
  }

  /**
   * Returns pValue, set as the value of the collection property pDesc, as
   * a change-aware value whose changes are those from the value the
   * property had when the item was read (or last written).
   */
  ChangeAwareValue changeAwareReplacement(RepositoryPropertyDescriptor pDesc, Object pValue)
  {
    String name = pDesc.getName();
    // The base is the value before the first set in this copy, so repeated sets are compared with
    // the value read, not with each other.
    Object base = mOldValues.containsKey(name) ? mOldValues.get(name) : mValues.get(name);
    if (base instanceof ChangeAwareList) base = ((ChangeAwareList) base).getBaseList();
    else if (base instanceof ChangeAwareSet) base = ((ChangeAwareSet) base).getBaseSet();
    else if (base instanceof ChangeAwareMap) base = ((ChangeAwareMap) base).getBaseMap();
    // Held ids become items, so the base compares with given items like for like.
    if (pDesc instanceof GSAPropertyDescriptor && ((GSAPropertyDescriptor) pDesc).isGSAId())
      base = resolveItems((GSAPropertyDescriptor) pDesc, base);
    boolean map = Map.class.isAssignableFrom(pDesc.getPropertyType());
    boolean set = Set.class.isAssignableFrom(pDesc.getPropertyType());
    // A missing or non-collection base starts empty, so every given value counts as added.
    if (!(base instanceof Map || base instanceof Collection))
      base = map ? (Object) new HashMap() : set ? new HashSet() : new ArrayList();
    if (map) {
      // The item is null while the value is built, so these edits are not reported to it; the item
      // is attached afterwards.
      ChangeAwareMap value = new ChangeAwareMap((Map) base, null, name);
      Map given = (pValue instanceof Map) ? (Map) pValue : new HashMap();
      // Keys missing from the given map are removed first, then all given entries are put; a
      // pValue that is not a Map removes every key.
      for (Object key : ((Map) base).keySet())
        if (!given.containsKey(key)) value.remove(key);
      value.putAll(given);
      value.mItem = this;
      return value;
    }
    Collection value = set ? (Collection) new ChangeAwareSet(new HashSet((Collection) base), null, name)
      : new ChangeAwareList(new ArrayList((Collection) base), null, name, getGSARepository());
    // Cleared and refilled so the changes run from the base to pValue; a pValue that is neither a
    // collection nor an array leaves the value empty.
    value.clear();
    if (pValue instanceof Collection) value.addAll((Collection) pValue);
    else if (pValue instanceof Object[]) value.addAll(java.util.Arrays.asList((Object[]) pValue));
    if (set) ((ChangeAwareSet) value).mItem = this;
    else ((ChangeAwareList) value).mItem = this;
    return (ChangeAwareValue) value;
  }

  /** Turns held ids of items into the items of the referenced descriptor */
  Object resolveItems(GSAPropertyDescriptor pDesc, Object pValue)
  {
    // Null and NULL_OBJECT pass through unresolved.
    if (pValue == null || pValue == NULL_OBJECT) return pValue;
    GSAItemDescriptor ref = pDesc.getReferenceItemDescriptor();
    try {
      if (pValue instanceof GSAId)
        return ref.getGSARepository().getItem(pValue.toString(), ref.getItemDescriptorName());
      if (pValue instanceof Collection) {
        Collection c = (Set.class.isAssignableFrom(pDesc.getPropertyType())) ? (Collection) new HashSet() : new ArrayList();
        boolean anyId = false;
        for (Object o : (Collection) pValue) {
          if (o instanceof GSAId) {
            anyId = true;
            // Ids whose item is not found are dropped (a null element is never added), so the
            // result can be shorter than the ids; a Set property also loses order.
            o = ref.getGSARepository().getItem(o.toString(), ref.getItemDescriptorName());
          }
          if (o != null) c.add(o);
        }
        // If no element was an id, the original value is returned as it is.
        return anyId ? c : pValue;
      }
      if (pValue instanceof Object[]) {
        Object[] ids = (Object[]) pValue;
        List items = new ArrayList(ids.length);
        for (int i = 0; i < ids.length; i++) {
          Object o = (ids[i] instanceof GSAId) ? ref.getGSARepository().getItem(ids[i].toString(), ref.getItemDescriptorName()) : ids[i];
          if (o != null) items.add(o);
        }
        // The array has the property's component type and the length of the items found, not of
        // the ids.
        return items.toArray((Object[]) java.lang.reflect.Array.newInstance(pDesc.getComponentPropertyType(), items.size()));
      }
      if (pValue instanceof Map) {
        Map m = new HashMap();
        for (Object o : ((Map) pValue).entrySet()) {
          Map.Entry e = (Map.Entry) o;
          Object v = (e.getValue() instanceof GSAId) ? ref.getGSARepository().getItem(e.getValue().toString(), ref.getItemDescriptorName())
            : e.getValue();
          if (v != null) m.put(e.getKey(), v);
        }
        return m;
      }
    }
    catch (RepositoryException e) {
      // Wrapped unchecked because property getters cannot throw RepositoryException.
      throw new IllegalStateException("cannot read " + pDesc.getName() + " of " + this + ": " + e.getMessage(), e);
    }
    return pValue;
  }

  /**
   * Returns the value the property had before it was set in this item,
   * or the current value if it was not set.
   */
  public Object getOldPropertyValue(RepositoryPropertyDescriptor pDesc)
  {
    // NULL_OBJECT, meaning "had no value", is returned as null.
    if (mOldValues.containsKey(pDesc.getName())) {
      Object v = mOldValues.get(pDesc.getName());
      return (v == NULL_OBJECT) ? null : v;
    }
    return getPropertyValue(pDesc);
  }

  /**
   * Sets a property of a mutable item and records it as changed.
   * @exception IllegalStateException if the item is a shared, read-only
   *   one or has been removed
   */
  public void setPropertyValue(RepositoryPropertyDescriptor pDesc, Object pValue)
  {
    // A shared item that has not been removed is not changed here: the set goes to the
    // repository's writeThrough.
    if (!mMutable && !mRemoved) {
      getGSAItemDescriptor().getGSARepository().writeThrough(this, pDesc, pValue);
      return;
    }
    if (mRemoved)
      throw new IllegalStateException("item " + this + " has been removed");
    String name = pDesc.getName();
    // in a transaction the item's state records the change; a collection is recorded with the
    // values it gained and lost
    ItemTransactionState state = getItemTransactionStateUnchecked(false);
    // Only in a transaction: a plain collection or map becomes a change-aware value, so the
    // transaction sees what was gained and lost.
    if (state != null && pDesc.isCollectionOrMap() && !(pValue instanceof ChangeAwareValue))
      pValue = changeAwareReplacement(pDesc, pValue);
    // Only the first old value is kept: read "a", set "b", set "c" leaves "a" as the old value.
    if (!mOldValues.containsKey(name))
      mOldValues.put(name, mValues.containsKey(name) ? mValues.get(name) : NULL_OBJECT);
    // Null is held as NULL_OBJECT so the property counts as set to null rather than as never read.
    mValues.put(name, (pValue == null) ? NULL_OBJECT : pValue);
    mChangedPropertyNames.add(name);
    // The transaction state gets the same held form as mValues.
    if (state != null) state.setPropertyValue(pDesc, (pValue == null) ? NULL_OBJECT : pValue);
  }

  /** Sets a value as read from the database, without marking a change */
  public void setPropertyValueInCache(RepositoryPropertyDescriptor pDesc, Object pValue)
  {
    mValues.put(pDesc.getName(), (pValue == null) ? NULL_OBJECT : pValue);
  }

  /** Drops the held value of a property */
  public void removePropertyValueFromCache(RepositoryPropertyDescriptor pDesc)
  {
    mValues.remove(pDesc.getName());
  }

  /**
   * Returns the names of the contexts (sites) the item belongs to: the
   * values of the item descriptor's context membership property, or null
   * if it has none.
   */
  public Collection<String> getContextMemberships()
  {
    RepositoryPropertyDescriptor pd = getGSAItemDescriptor().getContextMembershipProperty();
    if (pd == null) return null;
    // A single item gives its id; a collection gives its items' ids, with other elements as
    // String.valueOf (null becomes "null").
    Object v = getPropertyValue(pd);
    if (v == null) return null;
    List<String> answer = new ArrayList<String>();
    if (v instanceof Collection) {
      for (Object o : (Collection) v)
        answer.add((o instanceof RepositoryItem) ? ((RepositoryItem) o).getRepositoryId() : String.valueOf(o));
    }
    else
      answer.add((v instanceof RepositoryItem) ? ((RepositoryItem) v).getRepositoryId() : String.valueOf(v));
    return answer;
  }

  //-------------------------------------
  /** Returns the held value of the named property (ids, not items) */
  Object getRawValue(String pName)
  {
    Object v = mValues.get(pName);
    return (v == NULL_OBJECT) ? null : v;
  }

  /** Returns true if the named property holds a value */
  boolean hasValue(String pName)
  {
    return mValues.containsKey(pName);
  }

  /** Returns the names of the properties set since the item was read */
  public String[] getChangedPropertyNames()
  {
    return (String[]) mChangedPropertyNames.toArray(new String[mChangedPropertyNames.size()]);
  }

  /** Forgets the recorded changes, after they were written */
  void clearChanges()
  {
    for (Object name : mChangedPropertyNames) {
      Object v = mValues.get(name);
      // The values are reached through the changed names, so this runs before the names are
      // cleared.
      if (v instanceof ChangeAwareValue) ((ChangeAwareValue) v).getUpdatedValue();
    }
    mChangedPropertyNames.clear();
    mOldValues.clear();
  }

  /** Returns a mutable copy of this item holding the same values */
  GSAItem copyForUpdate()
  {
    // Old values and changed names are not copied, so the copy starts with no recorded changes.
    GSAItem copy = getGSAItemDescriptor().newItem(mRepositoryId);
    copy.copyValuesFrom(this);
    // Only the copy is mutable; the item it was made from stays as it was.
    copy.mMutable = true;
    return copy;
  }

  /** Holds copies of the values of pOther in place of this item's own */
  void copyValuesFrom(GSAItem pOther)
  {
    Map values = new HashMap();
    for (Object o : pOther.mValues.entrySet()) {
      Map.Entry e = (Map.Entry) o;
      Object v = e.getValue();
      // Collections and arrays are copied one level deep, so edits to the copy do not reach the
      // shared item; their elements are still shared.
      if (v instanceof List) v = new ArrayList((List) v);
      else if (v instanceof Set) v = new HashSet((Set) v);
      else if (v instanceof Map) v = new HashMap((Map) v);
      else if (v instanceof Object[]) v = ((Object[]) v).clone();
      values.put(e.getKey(), v);
    }
    mValues = values;
  }

  //-------------------------------------
  // The state of the item in each transaction (ItemTransactionState)

  /** The state of the item in each transaction it was taken for update in */
  final Map<javax.transaction.Transaction, ItemTransactionState> mItemTransactionStates =
    new HashMap<javax.transaction.Transaction, ItemTransactionState>();

  /** Returns the state of the item in the current transaction, made if pCreate; null outside a transaction */
  public ItemTransactionState getItemTransactionState(boolean pCreate) throws RepositoryException
  {
    return getItemTransactionState(pCreate, currentTransaction());
  }

  public ItemTransactionState getItemTransactionState(boolean pCreate, javax.transaction.Transaction pTransaction)
    throws RepositoryException
  {
    return getItemTransactionState(pCreate, pTransaction, mTransient);
  }

  /**
   * Returns the state of the item in pTransaction (the current one), made
   * if pCreate, as the state of a transient item if pTransient.
   */
  public ItemTransactionState getItemTransactionState(boolean pCreate, javax.transaction.Transaction pTransaction,
                                                      boolean pTransient)
    throws RepositoryException
  {
    // Outside a transaction there is never a state.
    if (pTransaction == null) return null;
    ItemTransactionState state;
    // Only the lookup is under the lock; a new state is made outside it.
    synchronized (mItemTransactionStates) {
      state = mItemTransactionStates.get(pTransaction);
    }
    if (state != null || !pCreate) return state;
    GSATransaction tr = getGSARepository().getGSATransaction(true);
    // A state is made only for the repository's current transaction; it is not held here, but by
    // putItemTransactionState.
    if (tr == null || !pTransaction.equals(tr.getTransaction())) return null;
    return new ItemTransactionState(this, tr, getGSAItemDescriptor(), pTransient, mMutable);
  }

  /** As getItemTransactionState, with a failure thrown as an IllegalStateException */
  public ItemTransactionState getItemTransactionStateUnchecked(boolean pCreate)
  {
    return getItemTransactionStateUnchecked(pCreate, currentTransaction());
  }

  public ItemTransactionState getItemTransactionStateUnchecked(boolean pCreate, javax.transaction.Transaction pTransaction)
  {
    return getItemTransactionStateUnchecked(pCreate, pTransaction, mTransient);
  }

  public ItemTransactionState getItemTransactionStateUnchecked(boolean pCreate, javax.transaction.Transaction pTransaction,
                                                               boolean pTransient)
  {
    try {
      return getItemTransactionState(pCreate, pTransaction, pTransient);
    }
    catch (RepositoryException e) {
      throw new IllegalStateException(e.toString(), e);
    }
  }

  /** Returns the current transaction of the repository's transaction manager, or null */
  javax.transaction.Transaction currentTransaction()
  {
    try {
      javax.transaction.TransactionManager tm = getGSARepository().getTransactionManager();
      return (tm == null) ? null : tm.getTransaction();
    }
    catch (javax.transaction.SystemException e) {
      // A transaction manager failure reads as "no transaction".
      return null;
    }
  }

  void putItemTransactionState(javax.transaction.Transaction pTransaction, ItemTransactionState pState)
  {
    synchronized (mItemTransactionStates) {
      mItemTransactionStates.put(pTransaction, pState);
    }
  }

  /** Forgets the state of the item in pTransaction; returns false if it had none */
  public boolean removeItemTransactionState(javax.transaction.Transaction pTransaction)
  {
    synchronized (mItemTransactionStates) {
      return mItemTransactionStates.remove(pTransaction) != null;
    }
  }

  void clearItemTransactionStates()
  {
    synchronized (mItemTransactionStates) {
      mItemTransactionStates.clear();
    }
  }

  /** Returns the number of transactions the item has a state in */
  public int getNumTransactions()
  {
    synchronized (mItemTransactionStates) {
      return mItemTransactionStates.size();
    }
  }

  /** Writes, before its transaction commits, the changes of pState not written yet */
  public void beforeTransactionCompletion(ItemTransactionState pState) throws RepositoryException
  {
    pState.updateItemState();
  }

  /**
   * Sets a value read for pState's transaction: one of a property that
   * is not cached is kept for that transaction alone.
   */
  public void setPropertyValueInCache(ItemTransactionState pState, RepositoryPropertyDescriptor pDesc, Object pValue)
  {
    // In a transaction, a value of a property that is not cacheable is held by the state only, so
    // other transactions never see it.
    if (pState != null && !pDesc.isCacheable()) pState.setUncacheablePropertyValue(pDesc, pValue);
    else setPropertyValueInCache(pDesc, pValue);
  }

  /**
   * Records in the current transaction that pDesc was written with pValue
   * (with null if not pAdd), and holds that value.
   */
  public void modifyUpdatedSingleValue(RepositoryPropertyDescriptor pDesc, Object pValue, boolean pAdd)
    throws RepositoryException
  {
    ItemTransactionState state = getItemTransactionState(true);
    if (state != null) state.modifyUpdatedSingleValue(pDesc, pValue, pAdd);
    // When pAdd is false, null is held (as NULL_OBJECT).
    setPropertyValueInCache(pDesc, pAdd ? pValue : null);
  }

  public Object getOldPropertyValueUnchecked(RepositoryPropertyDescriptor pDesc) { return getOldPropertyValue(pDesc); }

  /** Returns the value pDesc had when the item was read (ITS: its persistent value) */
  Object getPersistentPropertyValue(ItemTransactionState pState, RepositoryPropertyDescriptor pDesc)
  {
    return getOldPropertyValue(pDesc);
  }

  /**
   * Returns the values the item held when it was read (before the changes
   * made to this copy), by property descriptor.
   */
  public Map getCurrentProperties()
  {
    Map current = new HashMap();
    for (Object o : mValues.entrySet()) {
      Map.Entry e = (Map.Entry) o;
      RepositoryPropertyDescriptor pd = getGSAItemDescriptor().getRepositoryPropertyDescriptor((String) e.getKey());
      // Names with no descriptor are left out; an old value wins over the held one, and
      // NULL_OBJECT is passed on as is.
      if (pd != null)
        current.put(pd, mOldValues.containsKey(e.getKey()) ? mOldValues.get(e.getKey()) : e.getValue());
    }
    return current;
  }

  /** Returns the held values by property name */
  public HashMap getCurrentPropertiesByString()
  {
    // A shallow copy: held collections are shared with the item.
    HashMap values = new HashMap(mValues);
    return values;
  }

  /** Holds the values of pValues (by property name), in place of all held ones if pReplace */
  public void setCurrentPropertiesByString(Map pValues, boolean pReplace)
  {
    if (pReplace) mValues.clear();
    mValues.putAll(pValues);
    // Set even when pValues is empty.
    mCurrentPropertiesStringSet = true;
  }

  /** true when the held values were given by name (setCurrentPropertiesByString) rather than read */
  boolean mCurrentPropertiesStringSet;

  /** Holds the values of pValues (by property descriptor) as read */
  public void setCurrentProperties(Map pValues)
  {
    for (Object o : pValues.entrySet()) {
      Map.Entry e = (Map.Entry) o;
      setCurrentProperty((RepositoryPropertyDescriptor) e.getKey(), e.getValue());
    }
  }

  public void setCurrentProperty(RepositoryPropertyDescriptor pDesc, Object pValue)
  {
    setCurrentProperty(pDesc, pValue, true);
  }

  /** Holds pValue as the read value of pDesc; also in the external cache if pExternal and the item is there */
  public void setCurrentProperty(RepositoryPropertyDescriptor pDesc, Object pValue, boolean pExternal)
  {
    mValues.put(pDesc.getName(), cvtSetCurrentProperty(pDesc, pValue));
    // Each call puts the whole item into the external cache, so setCurrentProperties with 5
    // properties puts it 5 times.
    if (pExternal && mInExternalCache) copyCurrentPropertiesToExternalCache();
  }

  /** Drops the held values; from the external cache too if pExternal */
  public void removeCurrentProperties(boolean pExternal)
  {
    mValues.clear();
    if (pExternal && mInExternalCache) getGSAItemDescriptor().removeItemFromCache(mRepositoryId);
  }

  /** Puts the item's values into the external cache of its item descriptor */
  void copyCurrentPropertiesToExternalCache()
  {
    GSAItemDescriptor desc = getGSAItemDescriptor();
    // Only an ItemCacheMixed has an external cache; with any other cache nothing is put.
    GSAExternalItemCache external = (desc.getItemCache() instanceof ItemCacheMixed)
      ? ((ItemCacheMixed) desc.getItemCache()).getExternalItemCache() : null;
    if (external != null) external.putItemInternal(mRepositoryId, this, Boolean.TRUE);
  }

  /** Returns the form a value is held in (null as NULL_OBJECT) */
  Object cvtSetCurrentProperty(RepositoryPropertyDescriptor pDesc, Object pValue)
  {
    return (pValue == null) ? NULL_OBJECT : pValue;
  }

  /** Returns the value of a held one: ids of items become the items */
  Object cvtGetCurrentProperty(RepositoryPropertyDescriptor pDesc, Object pValue)
  {
    if (pDesc instanceof GSAPropertyDescriptor && ((GSAPropertyDescriptor) pDesc).isGSAId())
      return resolveItems((GSAPropertyDescriptor) pDesc, pValue);
    return pValue;
  }

  /** Makes the item one of pDesc (its type property changed) */
  void setCurrentItemDescriptor(GSAItemDescriptor pDesc)
  {
    // Changed only when the descriptor differs, so setting the same one does nothing.
    if (pDesc != getGSAItemDescriptor()) setItemDescriptor(pDesc);
  }

  public void setGSAItemDescriptor(GSAItemDescriptor pDesc) { setItemDescriptor(pDesc); }

  /** Returns the id of the item as the repository keys it */
  public String getInternalId() { return mRepositoryId; }

  public void setRepositoryId(GSAId pId) { mRepositoryId = (pId == null) ? null : pId.toString(); }


  //-------------------------------------
  // Batches of items read together

  final List<LoadBatchSelector> mLoadBatchSelectors = new ArrayList<LoadBatchSelector>(1);
  public synchronized boolean hasLoadBatchSelectors() { return !mLoadBatchSelectors.isEmpty(); }
  public synchronized LoadBatchSelector[] getLoadBatchSelectors()
  {
    return mLoadBatchSelectors.toArray(new LoadBatchSelector[mLoadBatchSelectors.size()]);
  }
  /** Returns the batch the current thread read the item in, or null */
  public synchronized LoadBatchSelector getLoadBatchSelectorForThread()
  {
    // Matched by thread identity; the first selector of this thread wins.
    for (LoadBatchSelector s : mLoadBatchSelectors)
      if (s.getThread() == Thread.currentThread()) return s;
    return null;
  }
  public synchronized void addLoadBatchSelector(LoadBatchSelector pSelector) { mLoadBatchSelectors.add(pSelector); }
  public synchronized void removeLoadBatchSelector(LoadBatchSelector pSelector) { mLoadBatchSelectors.remove(pSelector); }
  public synchronized void clearLoadBatchSelectors() { mLoadBatchSelectors.clear(); }

  /** The properties read for the item beyond those read by default (precached by a query) */
  final Set mPrecachedProperties = new HashSet();
  public synchronized void addPrecachedProperty(RepositoryPropertyDescriptor pProperty) { mPrecachedProperties.add(pProperty); }
  public synchronized void clearPrecachedProperties() { mPrecachedProperties.clear(); }
  /** Returns true if the item holds the values read by default alone (none precached) */
  public synchronized boolean hasDefaultData() { return mPrecachedProperties.isEmpty(); }
  /** Returns true if the item holds no precached value that batch pSelector did not read */
  public synchronized boolean hasDefaultData(LoadBatchSelector pSelector)
  {
    // A null selector means no precached property is allowed. Precached {a, b} against a selector
    // reading {a, b, c} gives true; against {a} it gives false.
    return pSelector == null ? hasDefaultData() : pSelector.getProperties().containsAll(mPrecachedProperties);
  }

  boolean mAmbiguousExistence;
  /** Sets whether it is not known if the item is stored (made from an id without reading its row) */
  public void setAmbiguousExistence(boolean pAmbiguous) { mAmbiguousExistence = pAmbiguous; }
  public boolean isAmbiguousExistence() { return mAmbiguousExistence; }

  /** Returns true if pOther is this item, or the item this one wraps or is wrapped by */
  public boolean shadowEquals(Object pOther)
  {
    if (equals(pOther)) return true;
    if (mWrappedItem != null && mWrappedItem.equals(pOther)) return true;
    // Checks both directions: pOther wrapping this item, and this item wrapping pOther (line
    // above).
    return pOther instanceof RepositoryItemImpl && equals(((RepositoryItemImpl) pOther).getWrappedItem());
  }

  /** Sets the item this one wraps, without the check for loops of setWrappedItem */
  public void setWrappedItemInternal(RepositoryItemImpl pWrappedItem) { mWrappedItem = pWrappedItem; }

  /** Returns a number naming this object (not the item) in logs */
  public int getObjectIdentifier() { return System.identityHashCode(this); }

  public boolean isLoggingDebug() { return getGSAItemDescriptor().isLoggingDebug(); }
  public void debug(String pMessage, int pLevel) { getGSAItemDescriptor().debug(this + ": " + pMessage, pLevel); }

  //-------------------------------------
  // Content repositories: an item that is neither a folder (GSAFolder) nor
  // a content item (GSAContentItem) has no folder, children or content

  public String getFolderId() { return null; }
  public String[] getAncestorFolderPaths() { return new String[0]; }
  public String[] getAncestorFolderIds() { return new String[0]; }
  public RepositoryItem[] getChildFolders() { return new RepositoryItem[0]; }
  public atg.repository.content.ContentRepositoryItem[] getChildContentItems() { return new atg.repository.content.ContentRepositoryItem[0]; }
  public String[] getChildFolderPaths() { return new String[0]; }
  public String[] getChildFolderIds() { return new String[0]; }
  public String[] getChildContentPaths() { return new String[0]; }
  public String[] getChildContentIds() { return new String[0]; }
  public String[] getContentKeys() { return new String[0]; }
  public java.io.InputStream getContentByKey(String pKey) throws RepositoryException
  {
    throw new RepositoryException("item " + this + " has no content");
  }
  public long getContentLastModified(String pKey) throws RepositoryException
  {
    throw new RepositoryException("item " + this + " has no content");
  }
  public long getContentLength(String pKey) throws RepositoryException
  {
    throw new RepositoryException("item " + this + " has no content");
  }

  public String toString()
  {
    // Used in exception messages; a transient item with no id prints as "descriptor:null".
    return getGSAItemDescriptor().getItemDescriptorName() + ":" + mRepositoryId;
  }
}
