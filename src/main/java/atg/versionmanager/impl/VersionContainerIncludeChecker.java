package atg.versionmanager.impl;

import atg.adapter.version.RepositoryVersionContainer;
import atg.versionmanager.exceptions.VersionException;

/**
 * Allows filtering of version containers in createSnapshotDiff
 */
public interface VersionContainerIncludeChecker {

  /**
   * Version string
   */
  public String CLASS_VERSION = "$Id121$$Change: 878943 $";
  
  /**
   * Checks to see if a container should be included in the snapshot diff
   * @param container RepositoryVersionContainer
   * @return boolean True if the container should be included, False otherwise
   */
  public boolean shouldInclude(RepositoryVersionContainer container) throws VersionException;
  
}//VersionContainerIncludeChecker
