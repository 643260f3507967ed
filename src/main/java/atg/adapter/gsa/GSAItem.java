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
  extends RepositoryItemImpl
{
  static final long serialVersionUID = -2938440158376412069L;

  String mRepositoryId;
  Map mValues = new HashMap();
  Map mOldValues = new HashMap();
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
  protected void setRemoved(boolean pRemoved) { mRemoved = pRemoved; }

  public boolean isTransient() { return mTransient; }
  protected void setTransient(boolean pTransient) { mTransient = pTransient; }

  /** When the item was made (read) and when it was last found in the cache */
  long mLoadTime = System.currentTimeMillis();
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
    // a collection handed out by an item taken for update may be changed in place: it is kept
    // and written with the item
    if (mMutable && (value instanceof Collection || value instanceof Map)) {
      if (value != mValues.get(pDesc.getName()))
        setPropertyValue(pDesc, value);
      else
        mChangedPropertyNames.add(pDesc.getName());
    }
    return pDesc.getPropertyValue(this, value);
  }

  /** Turns held ids of items into the items of the referenced descriptor */
  Object resolveItems(GSAPropertyDescriptor pDesc, Object pValue)
  {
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
            o = ref.getGSARepository().getItem(o.toString(), ref.getItemDescriptorName());
          }
          if (o != null) c.add(o);
        }
        return anyId ? c : pValue;
      }
      if (pValue instanceof Object[]) {
        Object[] ids = (Object[]) pValue;
        List items = new ArrayList(ids.length);
        for (int i = 0; i < ids.length; i++) {
          Object o = (ids[i] instanceof GSAId) ? ref.getGSARepository().getItem(ids[i].toString(), ref.getItemDescriptorName()) : ids[i];
          if (o != null) items.add(o);
        }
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
    if (!mMutable)
      throw new IllegalStateException("item " + this + " is read-only; get it with getItemForUpdate to change it");
    if (mRemoved)
      throw new IllegalStateException("item " + this + " has been removed");
    String name = pDesc.getName();
    if (!mOldValues.containsKey(name))
      mOldValues.put(name, mValues.containsKey(name) ? mValues.get(name) : NULL_OBJECT);
    mValues.put(name, (pValue == null) ? NULL_OBJECT : pValue);
    mChangedPropertyNames.add(name);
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
    mChangedPropertyNames.clear();
    mOldValues.clear();
  }

  /** Returns a mutable copy of this item holding the same values */
  GSAItem copyForUpdate()
  {
    GSAItem copy = getGSAItemDescriptor().newItem(mRepositoryId);
    copy.copyValuesFrom(this);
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
      if (v instanceof List) v = new ArrayList((List) v);
      else if (v instanceof Set) v = new HashSet((Set) v);
      else if (v instanceof Map) v = new HashMap((Map) v);
      else if (v instanceof Object[]) v = ((Object[]) v).clone();
      values.put(e.getKey(), v);
    }
    mValues = values;
  }

  public String toString()
  {
    return getGSAItemDescriptor().getItemDescriptorName() + ":" + mRepositoryId;
  }
}
