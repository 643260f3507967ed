package atg.versionmanager.impl;

import atg.adapter.version.RepositoryVersionContainer;
import atg.versionmanager.PurgeResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The counts of a purge of a branch, gathered from each version container.
 */
public class PurgeResultImpl implements PurgeResult, java.io.Serializable {

  long mExpirationTime;
  /**
   * Keyed by version container; each value is that container's map of item type name to count. The
   * map is not synchronized.
   */
  Map mPurgeCounts = new HashMap();
  /**
   * Both removal counts stay 0 until they are set.
   */
  int mCountOfWorkspacesRemoved;
  int mCountOfSnapshotsRemoved;

  public PurgeResultImpl(long pExpirationTime) {
    mExpirationTime = pExpirationTime;
  }

  /** Records the map of item type name to count purged by one container. */
  public void addPurgeCount(RepositoryVersionContainer pContainer, Map pTypeToCount) {
    // A second call for the same container replaces its earlier map rather than adding to it.
    mPurgeCounts.put(pContainer, pTypeToCount);
  }

  public long getExpirationTime() {
    return mExpirationTime;
  }

  public Map getPurgeCounts() {
    // Returns the live map, so later addPurgeCount calls show through it.
    return mPurgeCounts;
  }

  public int getCountOfWorkspacesRemoved() {
    return mCountOfWorkspacesRemoved;
  }

  public void setCountOfWorkspacesRemoved(int pCount) {
    mCountOfWorkspacesRemoved = pCount;
  }

  public int getCountOfSnapshotsRemoved() {
    return mCountOfSnapshotsRemoved;
  }

  public void setCountOfSnapshotsRemoved(int pCount) {
    mCountOfSnapshotsRemoved = pCount;
  }

  public String toString() {
    return "PurgeResult[versions=" + mPurgeCounts + ", workspaces=" + mCountOfWorkspacesRemoved +
      ", snapshots=" + mCountOfSnapshotsRemoved + "]";
  }
}
