package atg.adapter.version;

import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.versionmanager.DevelopmentLine;

import java.util.Collection;

/**
 * An item of a versioned repository named by its id alone: each call reads the version that the
 * development line current at that time has, and a change goes to the working version of the
 * current workspace.
 */
public class CurrentVersionItem implements MutableRepositoryItem {

  final VersionRepository mRepository;
  final String mDescriptorName;
  final String mId;
  boolean mUpdateReferencesFlag = true;

  public CurrentVersionItem(VersionRepository pRepository, String pDescriptorName, String pId) {
    mRepository = pRepository;
    mDescriptorName = pDescriptorName;
    mId = pId;
  }

  /** The version of the current line, or null. */
  RepositoryVersionItem current() {
    try {
      return mRepository.getVersionItem(mId, mDescriptorName, mRepository.getCurrentDevelopmentLine());
    }
    catch (RepositoryException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  /** Whether the current line has no version of the item, or a deleted one. */
  public boolean isRemoved() throws RepositoryException {
    RepositoryVersionItem item = current();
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
    return (item == null) ? getItemDescriptor() : item.getItemDescriptor();
  }

  public String getRepositoryId() {
    return mId;
  }

  public Object getPropertyValue(String pPropertyName) {
    RepositoryVersionItem item = current();
    return (item == null) ? null : item.getPropertyValue(pPropertyName);
  }

  /** Sets the property of the working version in the current workspace (checked out there). */
  public void setPropertyValue(String pPropertyName, Object pValue) {
    try {
      MutableRepositoryItem item = mRepository.getItemForUpdate(mId, mDescriptorName);
      if (item == null)
        throw new IllegalStateException(VersionRepository.formatMsg("itemNotExists", mDescriptorName, mId));
      item.setPropertyValue(pPropertyName, pValue);
      mRepository.updateItem(item);
    }
    catch (RepositoryException e) {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  public Repository getRepository() {
    return mRepository;
  }

  public RepositoryItemDescriptor getItemDescriptor() throws RepositoryException {
    return mRepository.getItemDescriptor(mDescriptorName);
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
    return (pOther instanceof RepositoryItem) && mId.equals(((RepositoryItem)pOther).getRepositoryId()) &&
      ((RepositoryItem)pOther).getRepository() == mRepository;
  }

  public int hashCode() {
    return mId.hashCode();
  }

  public String toString() {
    return mRepository.getRepositoryName() + ":" + mDescriptorName + ":" + mId;
  }
}
