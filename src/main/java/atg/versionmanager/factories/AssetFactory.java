package atg.versionmanager.factories;

import atg.repository.RepositoryItem;
import atg.versionmanager.Asset;
import atg.versionmanager.ManagedElement;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;
import atg.vfs.repository.RepositoryVirtualFile;

import java.util.Map;
import java.util.Set;

/**
 * Finds assets.
 */
public interface AssetFactory {

  VersionManager getVersionManager();

  /** Called by the version manager when it starts. */
  void setVersionManager(VersionManager pVersionManager);

  /**
   * Declares no checked exception, unlike the other lookups here.
   */
  Asset getAsset(VersionManagerURI pAssetURI);

  /**
   * The asset of the given item, whichever version the item is.
   */
  Asset getAsset(RepositoryItem pItem) throws VersionException;

  Asset getAsset(RepositoryVirtualFile pFile) throws VersionException;

  /** The assets of the development line with the given URI, of the type code given (0 all). */
  Set getAssets(VersionManagerURI pLineURI) throws VersionException;

  Set getAssets(VersionManagerURI pLineURI, int pWhichOnes) throws VersionException;

  /** The workspace that has the asset checked out, or null. */
  Workspace lockedBy(VersionManagerURI pAssetURI) throws VersionException;

  /**
   * Only assets that are checked out get an entry. Unlocked assets are left out of the map.
   */
  Map<ManagedElement,Workspace> lockedBy(Set<ManagedElement> pAssets) throws VersionException;
}
