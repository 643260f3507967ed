package atg.versionmanager;

/**
 * The threads of one replication; they share its status.
 */
public class ReplicationThreadGroup extends ThreadGroup {

  final ReplicationStatus mStatus;

  public ReplicationThreadGroup(String pName, ReplicationStatus pStatus) {
    // As with any ThreadGroup made by name, its parent is the group of the creating thread.
    super(pName);
    mStatus = pStatus;
  }

  public ReplicationStatus getReplicationStatus() {
    return mStatus;
  }
}
