package atg.versionmanager;

import java.util.Map;

/**
 * What a purge of a branch removed (or, on a dry run, would remove).
 */
public interface PurgeResult {

  /** Epoch time before which versions were purged. */
  long getExpirationTime();

  /** Map of version container to a map of item type name to count of purged versions. */
  Map getPurgeCounts();

  int getCountOfWorkspacesRemoved();

  int getCountOfSnapshotsRemoved();
}
