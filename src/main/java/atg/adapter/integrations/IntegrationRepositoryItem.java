package atg.adapter.integrations;

import atg.repository.ItemDescriptorImpl;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryChangedItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An item of an integration repository: a wrapper of the local item that
 * holds its data. Values read are wrapped (items become items of the
 * integration repository); values set go to a copy of the local item got for
 * update, and are remembered as changed until the item is updated.
 */
public class IntegrationRepositoryItem implements RepositoryChangedItem
{
  final IntegrationRepository mRepository;
  final ItemDescriptorImpl mItemDescriptor;
  RepositoryItem mLocalItem;
  MutableRepositoryItem mMutableLocalItem;
  final Map mChangedProperties = new LinkedHashMap();

  public IntegrationRepositoryItem(IntegrationRepository pRepository, ItemDescriptorImpl pItemDescriptor,
                                   RepositoryItem pLocalItem) {
    mRepository = pRepository;
    mItemDescriptor = pItemDescriptor;
    mLocalItem = pLocalItem;
    // A transient local item is not yet in the local repository, so it is changed directly rather
    // than through a copy got for update.
    if (pLocalItem.isTransient())
      mMutableLocalItem = (MutableRepositoryItem) pLocalItem;
  }

  /**
   * The local item, as changed so far; once a new item has been added to
   * the local repository, the item added there.
   */
  public RepositoryItem getLocalRepositoryItem() {
    // Once the local repository holds an item with the transient item's id, that item replaces it.
    // The next set then gets a fresh copy for update.
    if (mMutableLocalItem != null && mMutableLocalItem.isTransient() && mMutableLocalItem.getRepositoryId() != null) {
      try {
        RepositoryItem added = mRepository.getLocalRepository().getItem(mMutableLocalItem.getRepositoryId(),
                                                                        mItemDescriptor.getItemDescriptorName());
        // A failed lookup keeps the transient item; the check runs again on the next call.
        if (added != null) {
          mLocalItem = added;
          mMutableLocalItem = null;
        }
      }
      catch (RepositoryException exc) {
        // still the transient item
      }
    }
    return (mMutableLocalItem != null) ? mMutableLocalItem : mLocalItem;
  }

  /** The local item to change: a copy got for update, made once */
  public MutableRepositoryItem getLocalMutableRepositoryItem() throws RepositoryException {
    // This runs first, so a transient item that has since been added is replaced before a copy is
    // made from it.
    getLocalRepositoryItem();
    if (mMutableLocalItem == null) {
      mMutableLocalItem = mRepository.getLocalMutableRepository()
        .getItemForUpdate(mLocalItem.getRepositoryId(), mLocalItem.getItemDescriptor().getItemDescriptorName());
      // getItemForUpdate gives null when the local repository has no such item.
      if (mMutableLocalItem == null)
        throw new RepositoryException("No local item " + mLocalItem.getRepositoryId());
    }
    return mMutableLocalItem;
  }

  /** The properties set since the last update, with their values */
  public Map getChangedProperties() { return mChangedProperties; }

  public void clearChangedProperties() { mChangedProperties.clear(); }

  public String getRepositoryId() { return getLocalRepositoryItem().getRepositoryId(); }

  public Object getPropertyValue(String pPropertyName) {
    return mRepository.wrapValue(getLocalRepositoryItem().getPropertyValue(pPropertyName));
  }

  public void setPropertyValue(String pPropertyName, Object pPropertyValue) {
    try {
      // Integration items are unwrapped to their local items before they are set.
      getLocalMutableRepositoryItem().setPropertyValue(pPropertyName, mRepository.unwrapValue(pPropertyValue));
    }
    catch (RepositoryException exc) {
      // setPropertyValue cannot throw a checked exception, so the failure is rethrown unchecked.
      throw new IllegalStateException(exc.getMessage(), exc);
    }
    // The property is recorded only after the set succeeds, with the value as given. A second set
    // overwrites it and keeps its first position.
    mChangedProperties.put(pPropertyName, pPropertyValue);
  }

  public Object getOldPropertyValue(RepositoryPropertyDescriptor pPropertyDesc) {
    RepositoryItem local = getLocalRepositoryItem();
    // The old value is null when the local item does not keep old values.
    return (local instanceof RepositoryChangedItem)
      ? mRepository.wrapValue(((RepositoryChangedItem) local).getOldPropertyValue(pPropertyDesc)) : null;
  }

  public Repository getRepository() { return mRepository; }

  public RepositoryItemDescriptor getItemDescriptor() { return mItemDescriptor; }

  public boolean isTransient() { return getLocalRepositoryItem().isTransient(); }

  public String getItemDisplayName() { return getLocalRepositoryItem().getItemDisplayName(); }

  public Collection<String> getContextMemberships() throws RepositoryException {
    return getLocalRepositoryItem().getContextMemberships();
  }

  public boolean equals(Object pOther) {
    // Only items of this same integration repository can be equal, by descriptor name and id.
    // String.valueOf lets a null id compare.
    if (!(pOther instanceof RepositoryItem) || ((RepositoryItem) pOther).getRepository() != mRepository)
      return false;
    RepositoryItem other = (RepositoryItem) pOther;
    try {
      return other.getItemDescriptor().getItemDescriptorName().equals(mItemDescriptor.getItemDescriptorName())
        && String.valueOf(other.getRepositoryId()).equals(String.valueOf(getRepositoryId()));
    }
    catch (RepositoryException exc) {
      return false;
    }
  }

  /**
   * The hash uses only the id, which is consistent with equals.
   */
  public int hashCode() { return String.valueOf(getRepositoryId()).hashCode(); }

  public String toString() { return mItemDescriptor.getItemDescriptorName() + ":" + getRepositoryId(); }
}
