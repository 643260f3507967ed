package atg.repository;

import atg.beans.DynamicBeanDescriptor;
import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicPropertyDescriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The base item descriptor: it names a type of repository item, belongs to
 * a repository, and holds the property descriptors of that type by name,
 * in the order they were added.
 */
public class ItemDescriptorImpl
  implements RepositoryItemDescriptor, Serializable
{
  /**
   * Changing this makes descriptors serialized earlier unreadable.
   */
  static final long serialVersionUID = 3186372437112345678L;

  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  // properties

  /** The repository this descriptor belongs to */
  transient Repository mRepository;

  /** The name of the item type */
  String mItemDescriptorName;

  /** The bean descriptor: display name, description and attributes */
  DynamicBeanDescriptor mBeanDescriptor;

  /** The property descriptors by name, in the order they were added */
  Map mPropertyDescriptors = new LinkedHashMap();

  /** The descriptors as an array; rebuilt when the map changes */
  transient DynamicPropertyDescriptor[] mPropertyDescriptorArray;

  /** The view of the items of this type */
  transient RepositoryView mRepositoryView;

  /** The name of the property that gives an item's display name */
  String mItemDisplayNameProperty;

  /** The property that tells an item's context (site) membership */
  RepositoryPropertyDescriptor mContextMembershipProperty;

  /**
   * Serialized with the descriptor; it turns on the debug logs of the cache methods.
   */
  boolean mLoggingDebug;

  /** The listeners told of changed items; replaced, never changed */
  transient volatile List mPropertiesChangedListeners = Collections.EMPTY_LIST;

  //-------------------------------------
  /**
   * Constructs an item descriptor with no repository.
   */
  public ItemDescriptorImpl()
  {
  }

  //-------------------------------------
  /**
   * Constructs an item descriptor of the given repository.
   */
  public ItemDescriptorImpl(Repository pRepository)
  {
    // No item descriptor name or bean descriptor is set here.
    mRepository = pRepository;
  }

  //-------------------------------------
  public void setRepository(Repository pRepository) { mRepository = pRepository; }
  public Repository getRepository() { return mRepository; }

  /** Returns the repository as a RepositoryImpl, or null if it is another kind */
  public RepositoryImpl getRepositoryImpl()
  {
    // The debug logging below needs a RepositoryImpl; with any other kind of repository it is
    // skipped.
    return (mRepository instanceof RepositoryImpl) ? (RepositoryImpl) mRepository : null;
  }

  //-------------------------------------
  /**
   * Sets the item descriptor name. The bean descriptor, if none is set yet,
   * is created with this name.
   */
  public void setItemDescriptorName(String pItemDescriptorName)
  {
    mItemDescriptorName = pItemDescriptorName;
    // An existing bean descriptor keeps its name, so renaming the item descriptor later does not
    // rename it.
    if (mBeanDescriptor == null) {
      mBeanDescriptor = new DynamicBeanDescriptor();
      mBeanDescriptor.setName(pItemDescriptorName);
    }
  }
  public String getItemDescriptorName() { return mItemDescriptorName; }

  public void setBeanDescriptor(DynamicBeanDescriptor pBeanDescriptor) { mBeanDescriptor = pBeanDescriptor; }
  public DynamicBeanDescriptor getBeanDescriptor() { return mBeanDescriptor; }

  public void setRepositoryView(RepositoryView pRepositoryView) { mRepositoryView = pRepositoryView; }
  public RepositoryView getRepositoryView() { return mRepositoryView; }
  /**
   * Returns the same view as getRepositoryView.
   */
  public RepositoryView getRepositoryViewImpl() { return mRepositoryView; }

  public void setItemDisplayNameProperty(String pPropertyName) { mItemDisplayNameProperty = pPropertyName; }
  public String getItemDisplayNameProperty() { return mItemDisplayNameProperty; }

  /** Returns the descriptor of the display name property, or null */
  public RepositoryPropertyDescriptor getDisplayNameProperty()
  {
    // Null both when no name property is set and when it names no property descriptor.
    return (mItemDisplayNameProperty == null) ? null : getRepositoryPropertyDescriptor(mItemDisplayNameProperty);
  }

  public void setContextMembershipProperty(RepositoryPropertyDescriptor pProperty)
  {
    mContextMembershipProperty = pProperty;
  }
  public RepositoryPropertyDescriptor getContextMembershipProperty() { return mContextMembershipProperty; }

  /** Context membership is enabled when a membership property is set */
  public boolean isContextMembershipEnabled() { return mContextMembershipProperty != null; }

  /** Returns the item descriptor this one is a sub-type of; none here */
  public RepositoryItemDescriptor getParentItemDescriptor() { return null; }

  public void setLoggingDebug(boolean pLoggingDebug) { mLoggingDebug = pLoggingDebug; }
  public boolean isLoggingDebug() { return mLoggingDebug; }

  //-------------------------------------
  // names of the item type in editors, made from its display name

  public String getPluralDisplayName() { return RepositoryUtils.getItemDescriptorDisplayName(this) + "s"; }
  /**
   * These names use fixed English words and a plain "s" plural, e.g. "Order" gives "Orders", "New
   * Order", "Move Order to".
   */
  public String getNewDisplayName() { return "New " + RepositoryUtils.getItemDescriptorDisplayName(this); }
  public String getCreateDisplayName() { return "Create " + RepositoryUtils.getItemDescriptorDisplayName(this); }
  public String getSelectDisplayName() { return "Select " + RepositoryUtils.getItemDescriptorDisplayName(this); }
  /**
   * Reuses the plural, so it gets the same "s" suffix.
   */
  public String getSelectPluralDisplayName() { return "Select " + getPluralDisplayName(); }
  public String getMoveToDisplayName() { return "Move " + RepositoryUtils.getItemDescriptorDisplayName(this) + " to"; }

  //-------------------------------------
  // attributes

  /** Sets an attribute of the bean descriptor */
  public void setValue(String pAttributeName, Object pValue)
  {
    // Created on first use, as in setItemDescriptorName, and named with the current name, which
    // may still be null.
    if (mBeanDescriptor == null) {
      mBeanDescriptor = new DynamicBeanDescriptor();
      mBeanDescriptor.setName(mItemDescriptorName);
    }
    mBeanDescriptor.setValue(pAttributeName, pValue);
  }

  /** Returns an attribute of the bean descriptor, or null */
  public Object getValue(String pAttributeName)
  {
    // Also null when no attribute was ever set, since no bean descriptor exists then.
    return (mBeanDescriptor == null) ? null : mBeanDescriptor.getValue(pAttributeName);
  }

  //-------------------------------------
  // property descriptors

  /**
   * Adds a property descriptor and makes this its item descriptor.
   *
   * @exception RepositoryException if a property of that name exists
   */
  public void addPropertyDescriptor(RepositoryPropertyDescriptor pPropertyDescriptor)
    throws RepositoryException
  {
    // The map's own lock guards both the map and the cached array; every reader below takes the
    // same lock.
    synchronized (mPropertyDescriptors) {
      // Names must be unique; replacing a descriptor goes through updatePropertyDescriptor.
      if (mPropertyDescriptors.containsKey(pPropertyDescriptor.getName()))
        throw new RepositoryException("Property " + pPropertyDescriptor.getName() +
                                      " already exists in item descriptor " + mItemDescriptorName);
      putPropertyDescriptor(pPropertyDescriptor);
    }
  }

  /**
   * Replaces the property descriptor of the same name.
   *
   * @exception RepositoryException if no property of that name exists
   */
  public void updatePropertyDescriptor(RepositoryPropertyDescriptor pPropertyDescriptor)
    throws RepositoryException
  {
    synchronized (mPropertyDescriptors) {
      // Only an existing name can be replaced; adding goes through addPropertyDescriptor.
      if (!mPropertyDescriptors.containsKey(pPropertyDescriptor.getName()))
        throw new RepositoryException("Property " + pPropertyDescriptor.getName() +
                                      " does not exist in item descriptor " + mItemDescriptorName);
      putPropertyDescriptor(pPropertyDescriptor);
    }
  }

  /**
   * Removes the named property descriptor.
   *
   * @exception RepositoryException if no property of that name exists
   */
  public void removePropertyDescriptor(String pPropertyName)
    throws RepositoryException
  {
    synchronized (mPropertyDescriptors) {
      // A null result from remove is the only sign the name was absent; every stored value is a
      // descriptor, never null.
      if (mPropertyDescriptors.remove(pPropertyName) == null)
        throw new RepositoryException("Property " + pPropertyName +
                                      " does not exist in item descriptor " + mItemDescriptorName);
      // Drops the cached array so the next getPropertyDescriptors rebuilds it without this
      // property.
      mPropertyDescriptorArray = null;
    }
  }

  /**
   * Callers must hold the lock on mPropertyDescriptors.
   */
  void putPropertyDescriptor(RepositoryPropertyDescriptor pPropertyDescriptor)
  {
    // Makes this the descriptor's item descriptor before it becomes visible in the map.
    pPropertyDescriptor.setItemDescriptor(this);
    mPropertyDescriptors.put(pPropertyDescriptor.getName(), pPropertyDescriptor);
    // Any change to the map must clear the cached array, or getPropertyDescriptors returns stale
    // entries.
    mPropertyDescriptorArray = null;
  }

  /** Returns the named property descriptor, or null */
  public RepositoryPropertyDescriptor getRepositoryPropertyDescriptor(String pPropertyName)
  {
    synchronized (mPropertyDescriptors) {
      return (RepositoryPropertyDescriptor) mPropertyDescriptors.get(pPropertyName);
    }
  }

  public DynamicPropertyDescriptor getPropertyDescriptor(String pPropertyName)
  {
    return getRepositoryPropertyDescriptor(pPropertyName);
  }

  public DynamicPropertyDescriptor[] getPropertyDescriptors()
  {
    synchronized (mPropertyDescriptors) {
      // Built lazily and shared: every caller gets the same array until the map changes, so it
      // must not be changed. Its element type is RepositoryPropertyDescriptor, so storing any
      // other DynamicPropertyDescriptor in it throws ArrayStoreException.
      if (mPropertyDescriptorArray == null)
        mPropertyDescriptorArray = (DynamicPropertyDescriptor[])
          mPropertyDescriptors.values().toArray(new RepositoryPropertyDescriptor[mPropertyDescriptors.size()]);
      return mPropertyDescriptorArray;
    }
  }

  public boolean hasProperty(String pPropertyName)
  {
    synchronized (mPropertyDescriptors) {
      return mPropertyDescriptors.containsKey(pPropertyName);
    }
  }

  public String[] getPropertyNames()
  {
    synchronized (mPropertyDescriptors) {
      // A fresh array on each call, in the order the descriptors were added.
      return (String[]) mPropertyDescriptors.keySet().toArray(new String[mPropertyDescriptors.size()]);
    }
  }

  //-------------------------------------
  // instances

  /** True if pObj is a repository item of this type */
  public boolean isInstance(Object pObj)
  {
    if (!(pObj instanceof RepositoryItem))
      return false;
    // An item whose descriptor cannot be read counts as not an instance.
    try {
      return areInstances(((RepositoryItem) pObj).getItemDescriptor());
    }
    catch (RepositoryException exc) {
      return false;
    }
  }

  /** True if instances of pDynamicBeanInfo are instances of this type: here, only of this one */
  public boolean areInstances(DynamicBeanInfo pDynamicBeanInfo)
  {
    // Identity only: another descriptor with the same name does not match.
    return pDynamicBeanInfo == this;
  }

  //-------------------------------------
  // change events

  /** Adds a listener told of changed, removed and added items of this type */
  public synchronized void addPropertiesChangedListener(PropertiesChangedListener pListener)
  {
    // Null and already-registered listeners are ignored, so each listener hears each event once.
    if (pListener == null || getPropertiesChangedListeners().contains(pListener))
      return;
    // Copy-on-write: firing reads the current list without a lock, so a change made during a fire
    // does not disturb it.
    List list = new ArrayList(getPropertiesChangedListeners());
    list.add(pListener);
    mPropertiesChangedListeners = Collections.unmodifiableList(list);
  }

  public synchronized void removePropertiesChangedListener(PropertiesChangedListener pListener)
  {
    List list = new ArrayList(getPropertiesChangedListeners());
    // The list is replaced only if the listener was present.
    if (list.remove(pListener))
      mPropertiesChangedListeners = Collections.unmodifiableList(list);
  }

  /** Returns the listeners, as an unmodifiable list */
  public List getPropertiesChangedListeners()
  {
    // null in a deserialized descriptor: listeners are not serialized
    List listeners = mPropertiesChangedListeners;
    return (listeners == null) ? Collections.EMPTY_LIST : listeners;
  }

  /**
   * Tells the listeners that pItem was changed (type 0), removed (1) or
   * added (2); pProperties holds the changed properties, or is null.
   */
  public void sendPropertiesChangedEvent(RepositoryChangedItem pItem, int pType, Map pProperties)
  {
    // pItem must not be null, because the id is taken from it.
    firePropertiesChangedEvent(pItem.getRepositoryId(), pItem, pType, pProperties);
  }

  /**
   * Like sendPropertiesChangedEvent(RepositoryChangedItem, int, Map), for
   * an item known only by its id.
   */
  public void sendPropertiesChangedEvent(String pRepositoryId, int pType, Map pProperties)
  {
    // The event carries no item, only the id.
    firePropertiesChangedEvent(pRepositoryId, null, pType, pProperties);
  }

  /**
   * Tells what rests on the queries of this type (the query caches of its
   * views, which listen for changed items) that pItem was changed (type 0),
   * removed (1) or added (2).
   */
  public void sendQueryDependencyPropertiesChangedEvent(RepositoryChangedItem pItem, int pType, Map pProperties)
  {
    // Here this is the same as sendPropertiesChangedEvent; query caches hear of changes as
    // ordinary listeners.
    sendPropertiesChangedEvent(pItem, pType, pProperties);
  }

  /** Like sendQueryDependencyPropertiesChangedEvent(RepositoryChangedItem, int, Map), for an item known by its id */
  public void sendQueryDependencyPropertiesChangedEvent(String pRepositoryId, int pType, Map pProperties)
  {
    sendPropertiesChangedEvent(pRepositoryId, pType, pProperties);
  }

  /** Returns what the cached results of pQuery rest on: the items of this type */
  public List getDependencies(Query pQuery)
  {
    List answer = new ArrayList();
    // One dependency on the whole type, so a change to any item of this type counts as touching
    // the query.
    answer.add(new atg.repository.query.QueryDependency(this));
    return answer;
  }

  void firePropertiesChangedEvent(String pRepositoryId, RepositoryChangedItem pItem, int pType, Map pProperties)
  {
    List listeners = getPropertiesChangedListeners();
    // No event object is made when nobody is listening.
    if (listeners.isEmpty())
      return;
    PropertiesChangedEvent event =
      new PropertiesChangedEvent(this, pType, pRepositoryId, mItemDescriptorName, pItem, pProperties);
    // Walks the snapshot taken above, so a listener added meanwhile misses this event. A listener
    // that throws stops the ones after it.
    for (int i = 0; i < listeners.size(); i++)
      ((PropertiesChangedListener) listeners.get(i)).propertiesChanged(event);
  }

  //-------------------------------------
  // caches
  //
  // This descriptor keeps no items, so it has nothing to drop; descriptors
  // that cache items override invalidateItemCache(boolean) and
  // removeItemFromCache(String, boolean, boolean).

  /** Invalidates the caches of this type on this server */
  public void invalidateCaches()
  {
    // Local only; pass true to reach every server.
    invalidateCaches(false);
  }

  /** Invalidates the caches of this type; on every server if pGlobal */
  public void invalidateCaches(boolean pGlobal)
  {
    // Only the item cache here; subclasses with other caches override this.
    invalidateItemCache(pGlobal);
  }

  /** Invalidates the item cache of this type on this server */
  public void invalidateItemCache()
  {
    invalidateItemCache(false);
  }

  /** Invalidates the item cache of this type; on every server if pGlobal */
  public void invalidateItemCache(boolean pGlobal)
  {
    // Only logs, since this class caches no items.
    if (mLoggingDebug && getRepositoryImpl() != null)
      getRepositoryImpl().logDebug("invalidateItemCache(" + pGlobal + ") on " + mItemDescriptorName);
  }

  /** Removes the item of the given id from the cache on this server */
  public void removeItemFromCache(String pId)
  {
    // Local, and transient properties are kept.
    removeItemFromCache(pId, false, false);
  }

  /** Removes the item of the given id from the cache; on every server if pGlobal */
  public void removeItemFromCache(String pId, boolean pGlobal)
  {
    removeItemFromCache(pId, pGlobal, false);
  }

  /**
   * Removes the item of the given id from the cache; on every server if
   * pGlobal; with its transient properties if pRemoveTransientProperties.
   */
  public void removeItemFromCache(String pId, boolean pGlobal, boolean pRemoveTransientProperties)
  {
    // Only logs, since this class caches no items.
    if (mLoggingDebug && getRepositoryImpl() != null)
      getRepositoryImpl().logDebug("removeItemFromCache(" + pId + ", " + pGlobal + ", " +
                                   pRemoveTransientProperties + ") on " + mItemDescriptorName);
  }

  //-------------------------------------
  // keys

  /** The base item descriptor has single-column ids */
  public boolean hasCompositeKey()
  {
    return false;
  }

  /**
   * Returns the id made of the given id values: with a single-column id,
   * the one value.
   *
   * @exception RepositoryException if there is not exactly one value
   */
  public String encodeCompositeKey(String[] pIdValues)
    throws RepositoryException
  {
    // Takes exactly one value: {"42"} gives "42", while {} or {"1", "2"} throws.
    if (pIdValues == null || pIdValues.length != 1)
      throw new RepositoryException("Item descriptor " + mItemDescriptorName + " takes a single id value");
    return pIdValues[0];
  }

  //-------------------------------------
  public String toString()
  {
    // E.g. "atg.repository.ItemDescriptorImpl:order".
    return getClass().getName() + ":" + mItemDescriptorName;
  }
}
