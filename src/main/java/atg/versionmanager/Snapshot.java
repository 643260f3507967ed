package atg.versionmanager;

import atg.versionmanager.exceptions.VersionException;
import atg.versionmanager.impl.VersionContainerIncludeChecker;

/**
 * The versions a branch had at one time, kept unchanged.
 */
public interface Snapshot extends DevelopmentLine {

  /** The changes from the given earlier snapshot to this one. */
  SnapshotDiff createSnapshotDiff(Snapshot pBaseline) throws VersionException;

  /**
   * Only the version containers the checker includes are compared.
   */
  SnapshotDiff createSnapshotDiff(Snapshot pBaseline, VersionContainerIncludeChecker pChecker)
    throws VersionException;
}
