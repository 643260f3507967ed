package atg.versionmanager;

/**
 * Follows a running replication.
 */
public interface ReplicationController {

  /**
   * Can be read while the replication runs; the item count grows and the error is set at most
   * once.
   */
  ReplicationStatus getReplicationStatus();

  boolean isFinished();

  /** Waits until the replication ends; returns its status. */
  ReplicationStatus waitForCompletion() throws InterruptedException;
}
