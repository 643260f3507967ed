package atg.versionmanager;

import java.util.Set;

/**
 * The asset versions added, deleted and changed between two snapshots.
 */
public interface SnapshotDiff {

  Set getAdded();

  Set getDeleted();

  Set getChanged();
}
