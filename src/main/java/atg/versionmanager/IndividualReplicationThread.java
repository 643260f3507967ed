package atg.versionmanager;

import atg.adapter.version.RepositoryVersionContainer;

/**
 * Runs one phase of a replication on one version container; a failure is kept in the status of
 * its group.
 */
public class IndividualReplicationThread extends Thread {

  final RepositoryVersionContainer mContainer;
  final ReplicationContext mContext;
  final ReplicationPhase mPhase;

  public IndividualReplicationThread(RepositoryVersionContainer pContainer,
                                     ReplicationContext pContext, ReplicationPhase pPhase,
                                     String pName, ReplicationThreadGroup pGroup) {
    super(pGroup, pName);
    mContainer = pContainer;
    mContext = pContext;
    mPhase = pPhase;
  }

  public void run() {
    // The cast holds only when the thread was built in a ReplicationThreadGroup; the constructor
    // demands one, and its status is shared by every thread of the replication.
    ReplicationStatus status = ((ReplicationThreadGroup)getThreadGroup()).getReplicationStatus();
    try {
      // Once any thread of the group has failed, later threads skip their copy.
      if (!status.isFailed())
        mContainer.replicateData(mContext, mPhase, status);
    }
    catch (Throwable t) {
      // Catches errors as well as exceptions so every failure reaches the shared status; only the
      // first one is kept.
      status.setError(t);
    }
  }
}
