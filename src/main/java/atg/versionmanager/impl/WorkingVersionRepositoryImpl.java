package atg.versionmanager.impl;

import atg.adapter.version.RepositoryVersionItem;
import atg.adapter.version.RepositoryWorkingVersionItem;
import atg.repository.MutableRepository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.WorkingVersion;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;

/**
 * The repository backed implementation of WorkingVersion: the working version item that a
 * workspace checked out. The added and deleted flags may be given when known, else they are read
 * from the item.
 */
public class WorkingVersionRepositoryImpl extends AssetVersionRepositoryImpl
  implements WorkingVersion {

  RepositoryWorkingVersionItem mItem;
  Workspace mWorkspace;
  /**
   * Null means not given, and isAdded and isDeleted then read the item on each call.
   */
  Boolean mAdded;
  Boolean mDeleted;
  String mDisplayName;

  public WorkingVersionRepositoryImpl(VersionManagerURI pURI, RepositoryWorkingVersionItem pItem,
                                      VersionManager pVersionManager,
                                      MutableRepository pRepository, Workspace pWorkspace) {
    // pWorkspace must not be null, since its URI is read here before any field is set.
    super(pVersionManager, pRepository, pURI, pItem, pWorkspace.getURI());
    mItem = pItem;
    mWorkspace = pWorkspace;
  }

  /** A working version whose item's display name is known. */
  public WorkingVersionRepositoryImpl(VersionManagerURI pURI, RepositoryWorkingVersionItem pItem,
                                      VersionManager pVersionManager,
                                      MutableRepository pRepository, Workspace pWorkspace,
                                      String pDisplayName) {
    this(pURI, pItem, pVersionManager, pRepository, pWorkspace);
    mDisplayName = pDisplayName;
  }

  public String getDisplayName() {
    // A null display name given to the second constructor falls back to the superclass name, as if
    // none were given.
    return (mDisplayName != null) ? mDisplayName : super.getDisplayName();
  }

  public RepositoryItem getRepositoryItem() throws VersionException {
    return mItem;
  }

  public DevelopmentLine getDevelopmentLine() {
    return mWorkspace;
  }

  public Workspace getWorkspace() {
    return mWorkspace;
  }

  public void setAddedFlag(boolean pAdded) {
    mAdded = Boolean.valueOf(pAdded);
  }

  public void setDeletedFlag(boolean pDeleted) {
    mDeleted = Boolean.valueOf(pDeleted);
  }

  public boolean isAdded() {
    return (mAdded != null) ? mAdded.booleanValue() : mItem.isAdded();
  }

  public boolean isDeleted() throws VersionException {
    // A flag that was set takes precedence over the item, and the item is not read to check it.
    if (mDeleted != null)
      return mDeleted.booleanValue();
    try {
      return mItem.isDeleted();
    }
    catch (RepositoryException e) {
      throw new VersionException(e);
    }
  }

  public boolean isCheckedOut() {
    // Always true, because this object only stands for a version held in a workspace.
    return true;
  }

  /** True when the head of the parent branch is still the version this one was checked out from. */
  public boolean isUpToDate() throws VersionException {
    try {
      RepositoryVersionItem head = mItem.getContainer().getVersionItem(
        mItem.getRepositoryId(), mItem.getItemDescriptor().getItemDescriptorName(),
        mWorkspace.getParentBranch());
      // If the parent branch has no version of the item, e.g. one added in this workspace, it
      // counts as up to date.
      if (head == null)
        return true;
      // Compares the parent head's version with the one this was checked out from, so any newer
      // check-in on the parent makes this false.
      return head.getVersion().equals(mItem.getPredecessorVersion());
    }
    catch (RepositoryException e) {
      throw new VersionException(e);
    }
  }

  /**
   * Brings an out of date version up to date with the head of the parent branch, when the head
   * changed no property that this version changed; returns true when the version is up to date.
   */
  public boolean resolveNonConflicting() throws VersionException {
    // An up-to-date version returns without asking the container to resolve.
    if (isUpToDate())
      return true;
    try {
      // A null result from resolve is reported as false.
      return mItem.getContainer().resolve(mItem.getRepositoryId(),
        mItem.getItemDescriptor().getItemDescriptorName(), mWorkspace) != null;
    }
    catch (RepositoryException e) {
      throw new VersionException(e);
    }
  }

  public String getStatus() throws VersionException {
    // Deleted is checked first, so a version that is both added and deleted reports "deleted".
    if (isDeleted())
      return "deleted";
    return isAdded() ? "added" : "modified";
  }

  public int getStatusCode() throws VersionException {
    // Same order as getStatus: 30 for deleted, 10 for added, 20 for modified.
    if (isDeleted())
      return 30;
    return isAdded() ? 10 : 20;
  }
}
