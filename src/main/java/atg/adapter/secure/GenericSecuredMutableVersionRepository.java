package atg.adapter.secure;

import atg.adapter.version.RepositoryVersionContainer;
import atg.adapter.version.RepositoryVersionItem;
import atg.adapter.version.RepositoryWorkingVersionItem;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.versionmanager.Branch;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.ReplicationContext;
import atg.versionmanager.ReplicationPhase;
import atg.versionmanager.ReplicationStatus;
import atg.versionmanager.Snapshot;
import atg.versionmanager.Workspace;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A secured repository over a versioned repository: items are checked against the access control
 * lists as by any secured repository (while the secured version repository check of
 * {@link SecuredVersionRepositoryUtils} is on), and the version operations are those of the
 * wrapped version container. Single version items it hands out are secured version items.
 */
public class GenericSecuredMutableVersionRepository extends GenericSecuredMutableRepository
  implements RepositoryVersionContainer {

  /** The versioned repository this one secures. */
  public RepositoryVersionContainer getVersionRepository() {
    // The cast means the wrapped repository must be a RepositoryVersionContainer, or every version
    // call throws ClassCastException.
    return (RepositoryVersionContainer)getRepository();
  }

  /** Version items are wrapped in secured version items. */
  GenericSecuredRepositoryItem getSecuredItem(RepositoryItem pItem) throws RepositoryException {
    // Items that are not version items take the ordinary secured path and cache.
    if (!(pItem instanceof RepositoryVersionItem))
      return super.getSecuredItem(pItem);
    // Lookup and insert happen under one lock, so two threads cannot create two wrappers for the
    // same item.
    synchronized (mItemCache) {
      GenericSecuredRepositoryItem item = mItemCache.getItem(pItem);
      if (item == null) {
        // Working versions are built through createSecuredWorkingVersionItem, so a subclass can
        // supply its own kind, such as content items.
        item = (pItem instanceof RepositoryWorkingVersionItem)
          ? createSecuredWorkingVersionItem((MutableRepositoryItem)pItem)
          : new GenericSecuredRepositoryVersionItem(this, pItem);
        mItemCache.putItem(item);
      }
      else
        item.updateItem(pItem);
      return item;
    }
  }

  GenericSecuredMutableRepositoryItem getSecuredMutableItem(MutableRepositoryItem pItem)
    throws RepositoryException {
    // Only working versions use this override; other mutable items take the base path.
    if (!(pItem instanceof RepositoryWorkingVersionItem))
      return super.getSecuredMutableItem(pItem);
    // This cache is separate from mItemCache. A working version reached through getSecuredItem
    // gets its own wrapper there, distinct from the one held here.
    synchronized (mMutableItemCache) {
      GenericSecuredMutableRepositoryItem item =
        (GenericSecuredMutableRepositoryItem)mMutableItemCache.getItem(pItem);
      if (item == null) {
        item = createSecuredWorkingVersionItem(pItem);
        mMutableItemCache.putItem(item);
      }
      else
        item.updateItem(pItem);
      return item;
    }
  }

  /** The secured item of a working version. */
  GenericSecuredMutableRepositoryItem createSecuredWorkingVersionItem(MutableRepositoryItem pItem)
    throws RepositoryException {
    // Overridden by the content subclass for content items.
    return new GenericSecuredMutableRepositoryVersionItem(this, pItem);
  }

  RepositoryVersionItem secured(RepositoryVersionItem pItem) throws RepositoryException {
    // Null passes through as null, so a version item that is not found stays not found.
    return (pItem == null) ? null : (RepositoryVersionItem)getSecuredItem(pItem);
  }

  RepositoryWorkingVersionItem secured(RepositoryWorkingVersionItem pItem) throws RepositoryException {
    return (pItem == null) ? null : (RepositoryWorkingVersionItem)getSecuredMutableItem(pItem);
  }

  /** The version item of a secured version item; any other as it is. */
  static RepositoryVersionItem unwrap(RepositoryVersionItem pItem) {
    // Items handed out by this class are wrappers, so they are unwrapped before going back to the
    // versioned repository.
    if (pItem instanceof GenericSecuredRepositoryItem)
      return (RepositoryVersionItem)((GenericSecuredRepositoryItem)pItem).getRepositoryItem();
    return pItem;
  }

  //-------------------------------------
  // RepositoryVersionContainer, handed on to the versioned repository

  public RepositoryVersionItem getVersionItem(String pRepositoryId, String pDescriptor,
                                              DevelopmentLine pLine) throws RepositoryException {
    // Calls that return a single item wrap it. Calls that return collections, lists, maps or
    // iterators hand back the versioned repository's objects as they are.
    return secured(getVersionRepository().getVersionItem(pRepositoryId, pDescriptor, pLine));
  }

  public RepositoryVersionItem getVersionItem(String pRepositoryId, String pDescriptor, int pVersion)
    throws RepositoryException {
    return secured(getVersionRepository().getVersionItem(pRepositoryId, pDescriptor, pVersion));
  }

  public RepositoryWorkingVersionItem getWorkingVersionItem(String pRepositoryId, String pDescriptor,
                                                            Workspace pWorkspace)
    throws RepositoryException {
    return secured(getVersionRepository().getWorkingVersionItem(pRepositoryId, pDescriptor, pWorkspace));
  }

  public RepositoryWorkingVersionItem checkOut(String pId, String pType, Workspace pWorkspace)
    throws RepositoryException {
    return secured(getVersionRepository().checkOut(pId, pType, pWorkspace));
  }

  public RepositoryWorkingVersionItem checkOut(String pId, String pType, int pVersion,
                                              Workspace pWorkspace) throws RepositoryException {
    return secured(getVersionRepository().checkOut(pId, pType, pVersion, pWorkspace));
  }

  public RepositoryWorkingVersionItem checkOut(RepositoryVersionItem pVersionItem, Workspace pWorkspace)
    throws RepositoryException {
    // The argument may be a secured wrapper from this class, so it is unwrapped before the
    // checkout is passed on.
    return secured(getVersionRepository().checkOut(unwrap(pVersionItem), pWorkspace));
  }

  public boolean isCheckedOut(String pId, String pType, Workspace pWorkspace, boolean pCheckOutOnly)
    throws RepositoryException {
    return getVersionRepository().isCheckedOut(pId, pType, pWorkspace, pCheckOutOnly);
  }

  public void checkIn(Workspace pWorkspace) throws RepositoryException {
    getVersionRepository().checkIn(pWorkspace);
  }

  public void checkIn(Workspace pWorkspace, int pOptions) throws RepositoryException {
    getVersionRepository().checkIn(pWorkspace, pOptions);
  }

  public RepositoryWorkingVersionItem resolve(String pRepositoryId, String pDescriptor,
                                              Workspace pWorkspace) throws RepositoryException {
    return secured(getVersionRepository().resolve(pRepositoryId, pDescriptor, pWorkspace));
  }

  public boolean revert(Workspace pWorkspace, String pRepositoryId, String pDescriptor)
    throws RepositoryException {
    return getVersionRepository().revert(pWorkspace, pRepositoryId, pDescriptor);
  }

  public void revertToWorkspace(Workspace pWorkspace, Workspace pTargetWorkspace)
    throws RepositoryException {
    getVersionRepository().revertToWorkspace(pWorkspace, pTargetWorkspace);
  }

  public void createSnapshot(Snapshot pSnapshot, Branch pBranch) throws RepositoryException {
    getVersionRepository().createSnapshot(pSnapshot, pBranch);
  }

  public void createBranch(Branch pBranch, Branch pParent) throws RepositoryException {
    getVersionRepository().createBranch(pBranch, pParent);
  }

  public Collection[] getSnapshotDiff(Snapshot pFrom, Snapshot pTo) throws RepositoryException {
    return getVersionRepository().getSnapshotDiff(pFrom, pTo);
  }

  public List getVersionHistory(String pRepositoryId, String pType) throws RepositoryException {
    return getVersionRepository().getVersionHistory(pRepositoryId, pType);
  }

  public void removeSnapshot(Snapshot pSnapshot) throws RepositoryException {
    getVersionRepository().removeSnapshot(pSnapshot);
  }

  public Map removeBranch(Branch pBranch, boolean pDryRun) throws RepositoryException {
    return getVersionRepository().removeBranch(pBranch, pDryRun);
  }

  public Iterator getWorkingVersions(Workspace pWorkspace) throws RepositoryException {
    return getVersionRepository().getWorkingVersions(pWorkspace);
  }

  public List getWorkingVersions(Workspace pWorkspace, int pMaxCount) throws RepositoryException {
    return getVersionRepository().getWorkingVersions(pWorkspace, pMaxCount);
  }

  public int getVersionItemCountInLine(DevelopmentLine pLine, boolean pFilterDeleted)
    throws RepositoryException {
    return getVersionRepository().getVersionItemCountInLine(pLine, pFilterDeleted);
  }

  public Iterator getVersionItemsInLine(DevelopmentLine pLine) throws RepositoryException {
    return getVersionRepository().getVersionItemsInLine(pLine);
  }

  public Iterator getVersionItemsInLine(DevelopmentLine pLine, boolean pAdded, boolean pDeleted,
                                        boolean pModified) throws RepositoryException {
    return getVersionRepository().getVersionItemsInLine(pLine, pAdded, pDeleted, pModified);
  }

  public Iterator getOutOfDateVersionItems(Workspace pWorkspace) throws RepositoryException {
    return getVersionRepository().getOutOfDateVersionItems(pWorkspace);
  }

  public int getCountOfOutOfDateVersionItems(Workspace pWorkspace) throws RepositoryException {
    return getVersionRepository().getCountOfOutOfDateVersionItems(pWorkspace);
  }

  public Iterator getCurrentVersionItemsInLine(DevelopmentLine pLine) throws RepositoryException {
    return getVersionRepository().getCurrentVersionItemsInLine(pLine);
  }

  public void merge(RepositoryVersionItem pSource, Workspace pTarget, int pPass)
    throws RepositoryException {
    // The source may be a secured wrapper, so it is unwrapped before the merge is passed on.
    getVersionRepository().merge(unwrap(pSource), pTarget, pPass);
  }

  public void merge(Workspace pSource, Workspace pTarget) throws RepositoryException {
    getVersionRepository().merge(pSource, pTarget);
  }

  public List getVersionTypeNames() {
    return getVersionRepository().getVersionTypeNames();
  }

  public List getDeployableTypeNames() {
    return getVersionRepository().getDeployableTypeNames();
  }

  public boolean isUpToDate(Workspace pWorkspace) throws RepositoryException {
    return getVersionRepository().isUpToDate(pWorkspace);
  }

  public Map purge(Branch pLine, long pTime, boolean pRetainHeadSuccessor, Collection pItemDescriptors)
    throws RepositoryException {
    return getVersionRepository().purge(pLine, pTime, pRetainHeadSuccessor, pItemDescriptors);
  }

  public boolean supportsOptimizedAssetReplication() throws RepositoryException {
    return getVersionRepository().supportsOptimizedAssetReplication();
  }

  public boolean isPurgeSupported() {
    return getVersionRepository().isPurgeSupported();
  }

  public int getCountOfAllAssetVersions() throws RepositoryException {
    return getVersionRepository().getCountOfAllAssetVersions();
  }

  public int getCountOfAllAssets() throws RepositoryException {
    return getVersionRepository().getCountOfAllAssets();
  }

  public void replicateData(ReplicationContext pContext, ReplicationPhase pPhase,
                            ReplicationStatus pStatus) throws RepositoryException {
    getVersionRepository().replicateData(pContext, pPhase, pStatus);
  }
}
