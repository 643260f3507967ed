package atg.versionmanager.impl;

import atg.adapter.version.RepositoryVersionContainer;
import atg.versionmanager.RemoveBranchResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The counts of the removal of a branch, gathered from each version container.
 */
public class RemoveBranchResultImpl implements RemoveBranchResult, java.io.Serializable {

  String mBranchID;
  String mBranchName;
  boolean mDryRun;
  /**
   * Keyed by version container; each value is that container's map of item type name to count. Not
   * synchronized.
   */
  Map mCounts = new HashMap();

  public RemoveBranchResultImpl(String pBranchID, String pBranchName, boolean pDryRun) {
    mBranchID = pBranchID;
    mBranchName = pBranchName;
    mDryRun = pDryRun;
  }

  /** Records the map of item type name to count removed by one container. */
  public void addRemoveBranchCount(RepositoryVersionContainer pContainer, Map pTypeToCount) {
    // A second call for the same container replaces its earlier map.
    mCounts.put(pContainer, pTypeToCount);
  }

  public String getBranchID() {
    return mBranchID;
  }

  public String getBranchName() {
    return mBranchName;
  }

  public boolean isDryRun() {
    return mDryRun;
  }

  public Map getRemoveBranchCounts() {
    return mCounts;
  }

  public String toString() {
    // The dry run marker appears only when the flag is set, e.g. "RemoveBranchResult[b1, dry run,
    // {...}]".
    return "RemoveBranchResult[" + mBranchName + (mDryRun ? ", dry run" : "") + ", " + mCounts + "]";
  }
}
