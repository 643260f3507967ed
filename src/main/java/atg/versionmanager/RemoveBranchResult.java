package atg.versionmanager;

import java.util.Map;

/**
 * What the removal of a branch removed (or, on a dry run, would remove).
 */
public interface RemoveBranchResult {

  String getBranchID();

  String getBranchName();

  /**
   * When true nothing was removed; the counts tell what would have been.
   */
  boolean isDryRun();

  /** Map of version container to a map of item type name to count of removed versions. */
  Map getRemoveBranchCounts();
}
