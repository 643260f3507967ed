package atg.versionmanager;

import atg.versionmanager.exceptions.VersionException;

import java.util.Collection;

/**
 * A development line whose head versions move forward as workspaces check in.
 */
public interface Branch extends DevelopmentLine {

  /**
   * Brings the changes checked in on the workspace's branch into the given workspace of this
   * branch, checking out the assets they touch.
   */
  Workspace merge(Workspace pWorkspace) throws VersionException;

  /**
   * Checks out, into the given workspace of this branch, every asset that changed since that
   * workspace's check-in, with the versions it checked in.
   */
  Workspace revertToWorkspace(Workspace pWorkspace) throws VersionException;

  Workspace revertToWorkspaceUnoptimized(Workspace pWorkspace) throws VersionException;

  /** Removes versions that no line needs any more, checked in before the given time. */
  PurgeResult purge(long pExpirationTime, boolean pDryRun, Collection pIgnorableChildBranches)
    throws VersionException;
}
