package atg.versionmanager;

import atg.adapter.version.RepositoryVersionContainer;
import atg.versionmanager.exceptions.VersionException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs a replication: each phase in turn over the version containers that the context includes,
 * concurrently when the version manager replicates concurrently (at most its
 * maxReplicationThreadCount threads at once), else one after the other.
 */
public class MainReplicationThread extends Thread implements ReplicationController {

  final ReplicationContext mContext;
  final VersionManager mVersionManager;
  final ReplicationStatus mStatus = new ReplicationStatus();
  /**
   * Volatile because isFinished reads it without taking the monitor.
   */
  volatile boolean mFinished;

  public MainReplicationThread(ReplicationContext pContext, VersionManager pVersionManager) {
    // Every thread of this replication is named from this: "Replication-" plus the version
    // manager's name.
    super("Replication-" + pVersionManager.getName());
    mContext = pContext;
    mVersionManager = pVersionManager;
  }

  public void run() {
    try {
      ReplicationThreadGroup group = new ReplicationThreadGroup(getName(), mStatus);
      List<RepositoryVersionContainer> containers = new ArrayList<RepositoryVersionContainer>();
      // Only the containers the context's checker takes; by default those that have a table name
      // translator.
      Iterator it = mVersionManager.getVersionedRepositoriesOnlySet().iterator();
      while (it.hasNext()) {
        RepositoryVersionContainer container = (RepositoryVersionContainer)it.next();
        if (mContext.getVersionContainerIncludeChecker().shouldInclude(container))
          containers.add(container);
      }
      // With concurrency off only one container is copied at a time; a configured count of zero or
      // less puts no limit on threads.
      int max = mVersionManager.isReplicateConcurrently() ?
        mVersionManager.getMaxReplicationThreadCount() : 1;
      ReplicationPhase[] phases = VersionManager.getReplicationPhases();
      // Phases run strictly in order: every thread of a phase is joined before the next starts,
      // since phase two needs all of phase one copied. A failure stops the remaining phases.
      for (int p = 0; p < phases.length && !mStatus.isFailed(); p++) {
        List<Thread> running = new ArrayList<Thread>();
        for (int i = 0; i < containers.size(); i++) {
          // Names read "Replication-VM-phase-container", e.g. "Replication-pub-1-3" for the second
          // phase of the fourth container of manager "pub".
          Thread t = mVersionManager.createIndividualReplicationThread(
            containers.get(i), mContext, phases[p], getName() + "-" + p + "-" + i, group);
          t.start();
          running.add(t);
          // At the limit, waits for the oldest thread to end before starting another, so no more
          // than max threads of a phase are alive at once.
          if (max > 0 && running.size() >= max) {
            running.remove(0).join();
          }
        }
        for (Thread t : running)
          t.join();
      }
    }
    catch (InterruptedException e) {
      // On interruption the threads already started are not waited for; they keep running and may
      // still write to the status.
      mStatus.setError(e);
    }
    catch (VersionException e) {
      mStatus.setError(e);
    }
    finally {
      // Set in finally under the monitor so waitForCompletion wakes however run ends.
      synchronized (this) {
        mFinished = true;
        notifyAll();
      }
    }
  }

  public ReplicationStatus getReplicationStatus() {
    return mStatus;
  }

  public boolean isFinished() {
    return mFinished;
  }

  /**
   * The loop guards against wakeups before the replication has finished.
   */
  public synchronized ReplicationStatus waitForCompletion() throws InterruptedException {
    while (!mFinished)
      wait();
    return mStatus;
  }
}
