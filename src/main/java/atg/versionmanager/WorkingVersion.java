package atg.versionmanager;

import atg.versionmanager.exceptions.VersionException;

/**
 * The checked out, editable version of an asset in a workspace.
 */
public interface WorkingVersion extends AssetVersion {

  Workspace getWorkspace() throws VersionException;

  /** True when the asset was created in the workspace. */
  boolean isAdded() throws VersionException;

  /** True when no later version was checked in on the parent branch since the checkout. */
  boolean isUpToDate() throws VersionException;

  /**
   * Makes an out of date working version up to date when the branch's changes do not conflict
   * with the workspace's; returns true when it did.
   */
  boolean resolveNonConflicting() throws VersionException;
}
