package atg.versionmanager;

import atg.adapter.version.RepositoryWorkingVersionItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.versionmanager.exceptions.VersionException;
import atg.versionmanager.impl.VersionContainerIncludeChecker;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * A development line off a branch in which assets are checked out, edited, and checked in
 * together onto the branch.
 */
public interface Workspace extends DevelopmentLine {

  Set getWorkingVersions();

  Set getWorkingVersions(Collection pRepositories, Collection pVFSRepositories);

  List<WorkingVersion> getFilteredWorkingVersions(int pFilterCode);

  List<WorkingVersion> getWorkingVersions(int pSortCode);

  WorkingVersion getWorkingVersion(Asset pAsset);

  WorkingVersion getWorkingVersion(VersionManagerURI pAssetURI);

  WorkingVersion getWorkingVersion(AssetVersion pAssetVersion);

  WorkingVersion checkOut(Asset pAsset) throws RepositoryException, VersionException;

  WorkingVersion checkOut(VersionManagerURI pAssetURI) throws RepositoryException, VersionException;

  WorkingVersion checkOut(AssetVersion pVersion) throws RepositoryException, VersionException;

  /** Gives up every checked out version of the workspace. */
  void revertAll() throws VersionException;

  void revert(Collection pAssets) throws VersionException;

  void revert(WorkingVersion pVersion) throws VersionException;

  void revert(WorkingVersion pVersion, boolean pCheckReferences) throws VersionException;

  Collection findWorkingReferencesToAsset(AssetVersion pAssetVersion) throws VersionException;

  Collection findWorkingVersionsWithReferencesToItem(RepositoryItem pItem) throws VersionException;

  void resetParentVersionForAll() throws VersionException;

  /** Checks in every working version; the new versions become the heads of the parent branch. */
  void checkInAll(String pUserName, String pComment) throws VersionException;

  void checkInAll(String pUserName, String pComment, int pAssetVersionCount)
    throws VersionException;

  void sendRevertEvent(AssetVersion pAssetVersion, String pAssetType, String pRepositoryName)
    throws VersionException;

  void sendRevertEvent(RepositoryWorkingVersionItem pItem) throws VersionException;

  /** Removes the workspace. */
  void delete() throws VersionException;

  boolean isCheckedIn();

  String getComment();

  void setComment(String pComment);

  /** The user who checked the workspace in. */
  String getUser();

  long getCheckInTime();

  Set getAssetsChanged() throws VersionException;

  Set getAssetsChanged(int pWhichOnes) throws VersionException;

  Set getAssetsChanged(VersionContainerIncludeChecker pChecker) throws VersionException;

  Set getAssetsChanged(int pWhichOnes, VersionContainerIncludeChecker pChecker)
    throws VersionException;

  Set getPreloadedAssetsChanged(int pWhichOnes, boolean pFilterDeleted, boolean pPreloadItems)
    throws VersionException;

  void addNewAsset(int pType, RepositoryWorkingVersionItem pItem, String pRepositoryName,
                   String pItemDescriptor, Integer pVersion) throws VersionException;

  boolean lockAllAssets() throws VersionException;

  void unlockAllAssets() throws VersionException;

  boolean isLocked() throws VersionException;

  void setLocked(boolean pLocked) throws VersionException;

  boolean isEditable();

  void setEditable(boolean pEditable) throws VersionException;

  void setEditable(boolean pEditable, boolean pNewTransaction) throws VersionException;

  boolean isUpToDate() throws VersionException;

  int resolveAllNonConflicting() throws VersionException;

  int getCountOfOutOfDateVersions() throws VersionException;

  Set getOutOfDateVersions() throws VersionException;

  boolean isCheckedOut(Asset pAsset) throws VersionException;

  boolean isCheckedOut(Asset pAsset, boolean pCheckCache) throws VersionException;

  boolean isCheckedOut(VersionManagerURI pAssetURI) throws VersionException;

  boolean isCheckedOut(VersionManagerURI pAssetURI, boolean pCheckCache) throws VersionException;
}
