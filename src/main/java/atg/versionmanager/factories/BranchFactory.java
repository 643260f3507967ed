package atg.versionmanager.factories;

import atg.versionmanager.Branch;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.exceptions.VersionException;

import java.util.Set;

/**
 * Creates and finds branches.
 */
public interface BranchFactory {

  VersionManager getVersionManager();

  /** Called by the version manager when it starts. */
  void setVersionManager(VersionManager pVersionManager);

  /**
   * Only the name part of the URI is used. A name already taken is an error.
   */
  Branch createBranch(VersionManagerURI pBranchURI, Branch pParent) throws VersionException;

  /**
   * A null parent is allowed, as for the main branch.
   */
  Branch createBranch(String pName, Branch pParent) throws VersionException;

  /**
   * The branch with the fixed name main.
   */
  Branch getMainBranch() throws VersionException;

  Branch getBranch(VersionManagerURI pBranchURI) throws VersionException;

  Branch getBranchByName(String pName) throws VersionException;

  Branch getBranchByID(String pID) throws VersionException;

  Set getBranches();

  Set getBranchesByParent(Branch pParent) throws VersionException;
}
