package atg.versionmanager.factories;

import atg.versionmanager.Branch;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.Workspace;
import atg.versionmanager.exceptions.VersionException;

import java.util.Set;

/**
 * Creates and finds workspaces.
 */
public interface WorkspaceFactory {

  VersionManager getVersionManager();

  /** Called by the version manager when it starts. */
  void setVersionManager(VersionManager pVersionManager);

  /**
   * Only the name part of the URI is used. A name already taken is an error.
   */
  Workspace createWorkspace(VersionManagerURI pWorkspaceURI, Branch pParent) throws VersionException;

  /**
   * A null parent means the main branch. The new workspace starts open, editable and unlocked.
   */
  Workspace createWorkspace(String pName, Branch pParent) throws VersionException;

  Set getWorkspaces();

  Workspace getWorkspace(VersionManagerURI pWorkspaceURI) throws VersionException;

  Workspace getWorkspaceByName(String pName) throws VersionException;

  Workspace getWorkspaceByID(String pID) throws VersionException;

  /** Workspaces checked in at or after the given time. */
  Set getWorkspacesCheckedInSince(long pTime) throws VersionException;

  Set getWorkspacesByParent(Branch pParent) throws VersionException;

  /** Workspaces not checked in yet. */
  Set getActiveWorkspaces() throws VersionException;
}
