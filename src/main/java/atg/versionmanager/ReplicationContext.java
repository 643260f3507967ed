package atg.versionmanager;

import atg.adapter.version.RepositoryVersionContainer;
import atg.versionmanager.impl.VersionContainerIncludeChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * What a replication copies: the versions of the to-snapshot (the changes since the from-snapshot
 * when one is given) of the version containers the include checker takes, into the tables their
 * table name translators name.
 */
public class ReplicationContext {

  /**
   * Null when the whole to-snapshot is to be copied rather than its changes.
   */
  Snapshot mFromSnapshot;
  Snapshot mToSnapshot;
  /**
   * Keyed by container, one translator each.
   */
  Map<RepositoryVersionContainer,TableNameTranslator> mTranslators =
    new HashMap<RepositoryVersionContainer,TableNameTranslator>();
  VersionContainerIncludeChecker mIncludeChecker;

  public ReplicationContext(Snapshot pFromSnapshot, Snapshot pToSnapshot) {
    mFromSnapshot = pFromSnapshot;
    mToSnapshot = pToSnapshot;
  }

  public Snapshot getFromSnapshot() {
    return mFromSnapshot;
  }

  public Snapshot getToSnapshot() {
    return mToSnapshot;
  }

  public void setTableNameTranslator(RepositoryVersionContainer pContainer,
                                     TableNameTranslator pTranslator) {
    // A second call for the same container replaces the first translator.
    mTranslators.put(pContainer, pTranslator);
  }

  /**
   * Null when no translator was set for the container.
   */
  public TableNameTranslator getTableNameTranslator(RepositoryVersionContainer pContainer) {
    return mTranslators.get(pContainer);
  }

  public void setVersionContainerIncludeChecker(VersionContainerIncludeChecker pChecker) {
    mIncludeChecker = pChecker;
  }

  /** The checker of the containers to replicate: those that have a translator by default. */
  public VersionContainerIncludeChecker getVersionContainerIncludeChecker() {
    // The default checker reads the translator map when asked, so translators set after this call
    // still count.
    if (mIncludeChecker == null)
      return new VersionContainerIncludeChecker() {
        public boolean shouldInclude(RepositoryVersionContainer pContainer) {
          return mTranslators.containsKey(pContainer);
        }
      };
    return mIncludeChecker;
  }
}
