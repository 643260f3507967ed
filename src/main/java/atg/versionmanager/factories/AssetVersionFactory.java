package atg.versionmanager.factories;

import atg.versionmanager.Asset;
import atg.versionmanager.AssetVersion;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.exceptions.VersionException;

import java.util.Set;

/**
 * Finds asset versions.
 */
public interface AssetVersionFactory {

  VersionManager getVersionManager();

  /** Called by the version manager when it starts. */
  void setVersionManager(VersionManager pVersionManager);

  /**
   * The version the line holds, or null when it holds none. An unknown line is an error, not null.
   */
  AssetVersion getAssetVersion(VersionManagerURI pAssetURI, VersionManagerURI pLineURI)
    throws VersionException;

  AssetVersion getAssetVersion(Asset pAsset, VersionManagerURI pLineURI) throws VersionException;

  AssetVersion getAssetVersion(Asset pAsset, DevelopmentLine pLine) throws VersionException;

  /** The version the URI names, or the main branch's head version of a versionless URI. */
  AssetVersion getAssetVersion(VersionManagerURI pAssetURI) throws VersionException;

  AssetVersion getAssetVersion(Asset pAsset) throws VersionException;

  /**
   * The versions the line holds now. The two-argument form filters by type code, with 0 meaning
   * all.
   */
  Set getCurrentAssetVersions(VersionManagerURI pLineURI) throws VersionException;

  Set getCurrentAssetVersions(VersionManagerURI pLineURI, int pWhichOnes) throws VersionException;
}
