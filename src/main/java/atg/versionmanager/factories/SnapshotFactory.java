package atg.versionmanager.factories;

import atg.versionmanager.Branch;
import atg.versionmanager.Snapshot;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.exceptions.VersionException;

import java.sql.Timestamp;
import java.util.Set;

/**
 * Creates and finds snapshots of branches.
 */
public interface SnapshotFactory {

  VersionManager getVersionManager();

  /** Called by the version manager when it starts. */
  void setVersionManager(VersionManager pVersionManager);

  /** A snapshot of the main branch. */
  Snapshot createSnapshot(VersionManagerURI pSnapshotURI) throws VersionException;

  /**
   * A null parent is an error. A snapshot always needs a branch.
   */
  Snapshot createSnapshot(VersionManagerURI pSnapshotURI, Branch pParent) throws VersionException;

  /**
   * Takes the main branch as parent, as the single-URI form does.
   */
  Snapshot createSnapshot(String pName) throws VersionException;

  Snapshot createSnapshot(String pName, Branch pParent) throws VersionException;

  /**
   * pTime is stored as the creation date. The other forms pass the current time.
   */
  Snapshot createSnapshot(String pName, Branch pParent, Timestamp pTime) throws VersionException;

  Set getSnapshots();

  Snapshot getSnapshot(VersionManagerURI pSnapshotURI) throws VersionException;

  Snapshot getSnapshotByName(String pName) throws VersionException;

  Snapshot getSnapshotByID(String pID) throws VersionException;

  Set getSnapshotsByParent(Branch pParent) throws VersionException;
}
