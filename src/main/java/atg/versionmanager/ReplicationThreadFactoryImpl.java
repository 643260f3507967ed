package atg.versionmanager;

import atg.adapter.version.RepositoryVersionContainer;

/**
 * Makes the plain replication threads.
 */
public class ReplicationThreadFactoryImpl implements ReplicationThreadFactory {

  public MainReplicationThread createMainReplicationThread(ReplicationContext pContext,
                                                           VersionManager pVersionManager) {
    return new MainReplicationThread(pContext, pVersionManager);
  }

  public IndividualReplicationThread createIndividualReplicationThread(
    RepositoryVersionContainer pContainer, ReplicationContext pContext, ReplicationPhase pPhase,
    String pName, ReplicationThreadGroup pGroup) {
    // Passing the group makes the new thread a member of it, which its run method relies on.
    return new IndividualReplicationThread(pContainer, pContext, pPhase, pName, pGroup);
  }
}
