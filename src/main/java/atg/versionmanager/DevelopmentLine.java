package atg.versionmanager;

import atg.repository.RepositoryItem;
import atg.versionmanager.exceptions.VersionException;
import atg.versionmanager.impl.VersionContainerIncludeChecker;

import java.util.Collection;
import java.util.Set;

/**
 * A line of development: a branch, a snapshot of a branch, or a workspace off a branch. Each line
 * sees one version of every asset. The type codes ("whichOnes") are 0 for every asset, 1 for
 * repository assets and 2 for file assets.
 */
public interface DevelopmentLine extends ManagedElement {

  /** The persistent id of this line. */
  String getID();

  /** Creation time in milliseconds. */
  long getDateCreated();

  Branch getParentBranch() throws VersionException;

  DevelopmentLine getParentLine() throws VersionException;

  Collection getChildLines();

  int getCountOfChildLines();

  Asset getAsset(VersionManagerURI pAssetURI) throws VersionException;

  AssetVersion getAssetVersion(Asset pAsset) throws VersionException;

  Set getAssets() throws VersionException;

  Set getAssets(int pWhichOnes) throws VersionException;

  Set getCurrentAssetVersions() throws VersionException;

  Set getCurrentAssetVersions(int pWhichOnes) throws VersionException;

  Set getCurrentAssetVersions(VersionContainerIncludeChecker pChecker) throws VersionException;

  Set getCurrentAssetVersions(int pWhichOnes, VersionContainerIncludeChecker pChecker)
    throws VersionException;

  int getCurrentAssetVersionsCount();

  Set getAllAssetVersions() throws VersionException;

  Set getAllAssetVersions(int pWhichOnes) throws VersionException;

  Set getAllAssetVersions(VersionContainerIncludeChecker pChecker) throws VersionException;

  Set getAllAssetVersions(int pWhichOnes, VersionContainerIncludeChecker pChecker,
                          boolean pPreLoadStatus) throws VersionException;

  int getAllAssetVersionsCount();

  Set getDeletedAssetVersions() throws VersionException;

  Set getDeletedAssetVersions(int pWhichOnes) throws VersionException;

  Set getDeletedAssetVersions(VersionContainerIncludeChecker pChecker) throws VersionException;

  Set getDeletedAssetVersions(int pWhichOnes, VersionContainerIncludeChecker pChecker)
    throws VersionException;

  int getDeletedAssetVersionsCount();

  /** The version manager repository item that keeps this line. */
  RepositoryItem getRepositoryItem();
}
