package atg.adapter.version;

import atg.adapter.gsa.ChangeAwareModificationListener;
import atg.adapter.gsa.ChangeAwareValue;
import atg.adapter.gsa.GSAItem;
import atg.adapter.gsa.LoadBatchItem;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.versionmanager.DevelopmentLine;

import java.util.Arrays;
import java.util.Collection;

/**
 * An item of a versioned repository named by its id alone: each call reads the version that the
 * development line current at that time has, and a change goes to the working version of the
 * current workspace.
 */
public class CurrentVersionItem implements MutableRepositoryItem, LoadBatchItem, Comparable,
  ChangeAwareModificationListener {

  final VersionRepository mRepository;
  final String mDescriptorName;
  final String mId;
  /**
   * On by default.
   */
  boolean mUpdateReferencesFlag = true;

  public CurrentVersionItem(VersionRepository pRepository, String pDescriptorName, String pId) {
    mRepository = pRepository;
    mDescriptorName = pDescriptorName;
    mId = pId;
  }

  /** The version of the current line, or null. */
  RepositoryVersionItem current() {
    // The line is read outside the lock. A kept version is reused only for the same line object,
    // so switching lines forces a fresh read.
    DevelopmentLine line = mRepository.getCurrentDevelopmentLine();
    synchronized (this) {
      if (mKept != null && mKeptLine == line && System.currentTimeMillis() < mKeptUntil)
        return mKept;
    }
    // The read runs outside the lock; two threads may both read, and the last keep wins.
    try {
      RepositoryVersionItem item = mRepository.getVersionItem(mId, mDescriptorName, line);
      keep(item, line);
      return item;
    }
    catch (RepositoryException e) {
      // RepositoryException is wrapped unchecked, since the item getters calling this do not
      // declare it.
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  /** Whether the current line has no version of the item, or a deleted one. */
  public boolean isRemoved() throws RepositoryException {
    RepositoryVersionItem item = current();
    // A missing version counts as removed.
    return item == null || item.isDeleted();
  }

  /** Whether a change of the item also changes the items referring to it (deployment sets it). */
  public boolean getUpdateReferencesFlag() {
    return mUpdateReferencesFlag;
  }

  public void setUpdateReferencesFlag(boolean pUpdateReferencesFlag) {
    mUpdateReferencesFlag = pUpdateReferencesFlag;
  }

  public RepositoryItemDescriptor getItemDescriptor(DevelopmentLine pLine) throws RepositoryException {
    RepositoryVersionItem item = mRepository.getVersionItem(mId, mDescriptorName, pLine);
    // With no version in that line, the descriptor of the current line's version is used.
    return (item == null) ? getItemDescriptor() : item.getItemDescriptor();
  }

  public String getRepositoryId() {
    return mId;
  }

  public Object getPropertyValue(String pPropertyName) {
    RepositoryVersionItem item = current();
    // With no version in the current line, every property reads as null.
    Object value = (item == null) ? null : item.getPropertyValue(pPropertyName);
    // a collection or map changed in place is a change of the item (valueAdded, valueRemoved)
    if (value instanceof ChangeAwareValue) {
      Object[] listeners = ((ChangeAwareValue)value).getChangeAwareModificationListeners();
      // Registers this object only once, so one change of the value does not cause several
      // updates.
      if (listeners == null || !Arrays.asList(listeners).contains(this))
        ((ChangeAwareValue)value).addChangeAwareModificationListener(this);
    }
    return value;
  }

  /** Sets the property of the working version in the current workspace (checked out there). */
  public void setPropertyValue(String pPropertyName, Object pValue) {
    try {
      // Taken only on the first change and before getItemForUpdate, so it is the row as it was
      // before the checkout.
      if (mOldItem == null)
        mOldItem = getVersionItem();
      MutableRepositoryItem item = mRepository.getItemForUpdate(mId, mDescriptorName);
      if (item == null)
        throw new IllegalStateException(VersionRepository.formatMsg("itemNotExists", mDescriptorName, mId));
      item.setPropertyValue(pPropertyName, pValue);
      mRepository.updateItem(item);
      // The kept version is stale after the update and is dropped.
      keep(null, null);
    }
    catch (RepositoryException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  public Repository getRepository() {
    return mRepository;
  }

  /** The item type of the version of the current line (a sub-type of the one asked for), else the one asked for. */
  public RepositoryItemDescriptor getItemDescriptor() throws RepositoryException {
    RepositoryVersionItem item = current();
    return (item == null) ? mRepository.getItemDescriptor(mDescriptorName) : item.getItemDescriptor();
  }

  public boolean isTransient() {
    return false;
  }

  public String getItemDisplayName() {
    RepositoryVersionItem item = current();
    return (item == null) ? toString() : item.getItemDisplayName();
  }

  public Collection<String> getContextMemberships() throws RepositoryException {
    RepositoryVersionItem item = current();
    return (item == null) ? null : item.getContextMemberships();
  }

  /** Prints the current version of the item, its item references as links of pLinkGenerator */
  public String printItem(boolean pEscapeHtml, atg.repository.RepositoryItemImpl.LinkGenerator pLinkGenerator) {
    Object item = current();
    return (item instanceof atg.repository.RepositoryItemImpl)
      ? ((atg.repository.RepositoryItemImpl) item).printItem(pEscapeHtml, pLinkGenerator) : toString();
  }

  public boolean equals(Object pOther) {
    // Equal by id and by the same repository object, whatever the item type; hashCode uses the id
    // alone to match.
    return (pOther instanceof RepositoryItem) && mId.equals(((RepositoryItem)pOther).getRepositoryId()) &&
      ((RepositoryItem)pOther).getRepository() == mRepository;
  }

  public int hashCode() {
    return mId.hashCode();
  }

  public String toString() {
    return mRepository.getRepositoryName() + ":" + mDescriptorName + ":" + mId;
  }

  //-------------------------------------
  // The version rows behind the item

  RepositoryVersionItem mKept;
  DevelopmentLine mKeptLine;
  long mKeptUntil;

  /** Keeps the version the line has of the item, for maxCurrentVersionItemCacheTimeout (null: drops the kept one). */
  synchronized void keep(RepositoryVersionItem pItem, DevelopmentLine pLine) {
    // A timeout of zero or less keeps nothing, so current() reads every time. For example, a 500
    // ms timeout kept at t=1000 is reused while now < 1500.
    long timeout = mRepository.getMaxCurrentVersionItemCacheTimeout();
    mKept = (timeout > 0) ? pItem : null;
    mKeptLine = pLine;
    mKeptUntil = System.currentTimeMillis() + timeout;
  }

  GSAItem mOldItem;

  /**
   * The version row the item had before it was first changed through this object (a branch head
   * when the change checked it out), or null when it has not been changed.
   */
  public GSAItem getOldItem() {
    return mOldItem;
  }

  public void setOldItem(GSAItem pOldItem) {
    mOldItem = pOldItem;
  }

  /** The value the property had before the item was changed: in the old row, else the current value. */
  public Object getOldPropertyValue(RepositoryPropertyDescriptor pPropertyDescriptor) {
    if (mOldItem == null)
      return getPropertyValue(pPropertyDescriptor.getName());
    // The raw id is "id:version"; the number after the last colon is the version, e.g. "a:b:7"
    // gives 7. A non-numeric suffix throws NumberFormatException.
    String raw = mOldItem.getRepositoryId();
    RepositoryVersionItem old;
    try {
      old = mRepository.getVersionItem(mId, mDescriptorName,
                                       Integer.parseInt(raw.substring(raw.lastIndexOf(':') + 1)));
    }
    catch (RepositoryException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
    return (old == null) ? null : old.getPropertyValue(pPropertyDescriptor.getName());
  }

  public void setPropertyValue(RepositoryPropertyDescriptor pPropertyDescriptor, Object pValue) {
    setPropertyValue(pPropertyDescriptor.getName(), pValue);
  }

  /** The version row of the current line, or null. */
  public GSAItem getVersionItem() {
    RepositoryVersionItem item = current();
    return (item instanceof RepositoryVersionItemImpl) ? ((RepositoryVersionItemImpl)item).getVersionItem() : null;
  }

  /**
   * The version row of the item: to change (the working version of the current workspace, checked
   * out there when it is not), or of the current line; null when there is none, or a deleted one and
   * deleted ones are filtered.
   */
  public GSAItem getVersionItem(boolean pReadWrite, boolean pFilterDeleted) throws RepositoryException {
    RepositoryVersionItem item;
    if (pReadWrite) {
      // The filter setting is saved and restored in finally, so an exception from the checkout
      // still leaves the earlier setting.
      boolean filter = VersionRepository.getFilterDeleted();
      VersionRepository.setFilterDeleted(pFilterDeleted);
      try {
        item = (RepositoryVersionItem)mRepository.getItemForUpdate(mId, mDescriptorName);
      }
      finally {
        VersionRepository.setFilterDeleted(filter);
      }
    }
    else
      item = current();
    // A deleted version is dropped only when the caller asks for filtering.
    if (item == null || (pFilterDeleted && item.isDeleted()))
      return null;
    return (item instanceof RepositoryVersionItemImpl) ? ((RepositoryVersionItemImpl)item).getVersionItem() : null;
  }

  /** The raw id ("id:version") of the version of the current line, or null. */
  public String getVersionId() {
    GSAItem row = getVersionItem();
    return (row == null) ? null : row.getRepositoryId();
  }

  /** The row that a batch load reads for this item: the version row of the current line. */
  public LoadBatchItem getWrappedLoadBatchItem() {
    return getVersionItem();
  }

  /** The name of the item type at the root of the item's type hierarchy. */
  public String getBaseItemDescriptorName() {
    try {
      return mRepository.getVersionDescriptor(mDescriptorName).getBaseDescriptor().getItemDescriptorName();
    }
    catch (RepositoryException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  /** Drops the version kept, the cached version row of the current line and the old row, so they are read again. */
  public void invalidateLocalCache() {
    // Read before the kept version is dropped, to know which row to evict from the cache.
    GSAItem row = getVersionItem();
    keep(null, null);
    if (row != null)
      row.getGSAItemDescriptor().removeItemFromCache(row.getRepositoryId(), false, true);
    mOldItem = null;
  }

  /** Takes the state of another object of the same item: its old row and update-references flag. */
  public void copyFromOtherCurrentVersionItem(CurrentVersionItem pOtherCurrentVersionItem) {
    // The row object itself is shared, not copied.
    mOldItem = pOtherCurrentVersionItem.mOldItem;
    mUpdateReferencesFlag = pOtherCurrentVersionItem.mUpdateReferencesFlag;
  }

  /** Orders items by item type, then id. */
  public int compareTo(Object pOther) {
    // Any other type of argument throws ClassCastException.
    CurrentVersionItem other = (CurrentVersionItem)pOther;
    int c = mDescriptorName.compareTo(other.mDescriptorName);
    return (c != 0) ? c : mId.compareTo(other.mId);
  }

  /** A value was added to a collection or map of the item: the working version takes the changed value. */
  public void valueAdded(Object pValue, ChangeAwareValue pChangeAwareValue) {
    // The whole changed value is copied and set, which checks the item out in the current
    // workspace.
    setPropertyValue(pChangeAwareValue.getPropertyName(), copy(pChangeAwareValue));
  }

  /** A value was removed from a collection or map of the item: the working version takes the changed value. */
  public void valueRemoved(Object pValue, ChangeAwareValue pChangeAwareValue) {
    setPropertyValue(pChangeAwareValue.getPropertyName(), copy(pChangeAwareValue));
  }

  /** A copy of the changed value as it is now (its changes stay pending in the value itself). */
  static Object copy(ChangeAwareValue pValue) {
    // Map first, and Set before Collection, because a Set is also a Collection. LinkedHashSet
    // keeps the set's order. The copy is not the listened-to value itself.
    if (pValue instanceof java.util.Map)
      return new java.util.HashMap((java.util.Map)pValue);
    if (pValue instanceof java.util.Set)
      return new java.util.LinkedHashSet((java.util.Set)pValue);
    if (pValue instanceof Collection)
      return new java.util.ArrayList((Collection)pValue);
    // A value of any other kind is passed on as it is.
    return pValue;
  }
}
