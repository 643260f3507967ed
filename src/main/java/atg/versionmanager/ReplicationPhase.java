package atg.versionmanager;

/**
 * A phase of a replication. Phase one copies the rows of every version container, phase two
 * completes what needs all of them copied first (references between repositories).
 */
public class ReplicationPhase {

  /**
   * The constructor is private, so these two are the only phases and can be compared by identity.
   */
  public static final ReplicationPhase REPLICATION_PHASE_ONE = new ReplicationPhase(1);
  public static final ReplicationPhase REPLICATION_PHASE_TWO = new ReplicationPhase(2);

  private final int mNumber;

  private ReplicationPhase(int pNumber) {
    mNumber = pNumber;
  }

  public int getNumber() {
    return mNumber;
  }

  public String toString() {
    return "ReplicationPhase" + mNumber;
  }
}
