package atg.versionmanager;

import atg.adapter.version.RepositoryVersionContainer;

/**
 * Makes the threads of a replication.
 */
public interface ReplicationThreadFactory {

  MainReplicationThread createMainReplicationThread(ReplicationContext pContext,
                                                    VersionManager pVersionManager);

  /**
   * The thread must be created in pGroup: IndividualReplicationThread finds the shared status by
   * casting its thread group.
   */
  IndividualReplicationThread createIndividualReplicationThread(
    RepositoryVersionContainer pContainer, ReplicationContext pContext, ReplicationPhase pPhase,
    String pName, ReplicationThreadGroup pGroup);
}
