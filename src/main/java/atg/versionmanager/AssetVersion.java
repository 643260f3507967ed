package atg.versionmanager;

import atg.repository.RepositoryItem;
import atg.versionmanager.exceptions.VersionException;
import atg.vfs.VirtualFileSystem;
import atg.vfs.repository.RepositoryVirtualFile;

import java.util.Set;

/**
 * One version of an {@link Asset}.
 */
public interface AssetVersion extends ManagedElement {

  Asset getAsset() throws VersionException;

  /**
   * Compare versions with equals, which goes by the text of the version: "01" and "1" are
   * different versions though both read as 1.
   */
  VersionID getVersion() throws VersionException;

  /** The repository item of this version. */
  RepositoryItem getRepositoryItem() throws VersionException;

  /** The file of this version, for a file asset; null otherwise. */
  RepositoryVirtualFile getVirtualFile() throws VersionException;

  VirtualFileSystem getVirtualFileSystem() throws VersionException;

  /** RepositoryItem.class or VirtualFile.class. */
  Class getResourceType() throws VersionException;

  DevelopmentLine getDevelopmentLine() throws VersionException;

  Workspace getCreatedInWorkspace() throws VersionException;

  boolean isDeleted() throws VersionException;

  boolean isCheckedOut() throws VersionException;

  Set getWorkingVersions() throws VersionException;

  AssetVersion getParentVersion() throws VersionException;

  Set getAllParentVersions() throws VersionException;

  boolean hasParentVersion(AssetVersion pVersion) throws VersionException;

  Set getLaterVersions() throws VersionException;

  boolean hasLaterVersion(AssetVersion pVersion) throws VersionException;

  /** The working version of this asset in the current workspace, or null. */
  WorkingVersion getWorkingVersion();

  boolean isHeadOfLine(DevelopmentLine pLine) throws VersionException;

  int getStatusCode() throws VersionException;

  String getStatus() throws VersionException;
}
