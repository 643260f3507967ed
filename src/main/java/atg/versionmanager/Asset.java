package atg.versionmanager;

import atg.versionmanager.exceptions.VersionException;

import java.util.List;

/**
 * A versioned thing (a repository item or a file) over all its versions and development lines.
 */
public interface Asset extends ManagedElement {

  /** Returns every version of this asset, oldest first. */
  List getAllVersions() throws VersionException;

  /** Returns the version of this asset at the head of the given branch, or null. */
  AssetVersion getVersion(Branch pBranch) throws VersionException;

  /** True when the line has no version of this asset, or a deleted one. */
  boolean isDeleted(DevelopmentLine pLine) throws VersionException;

  /** Returns the workspace that has this asset checked out, or null. */
  Workspace lockedBy() throws VersionException;
}
