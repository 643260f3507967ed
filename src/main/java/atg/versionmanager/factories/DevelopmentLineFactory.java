package atg.versionmanager.factories;

import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.VersionManager;
import atg.versionmanager.VersionManagerURI;
import atg.versionmanager.exceptions.VersionException;

import java.util.Set;

/**
 * Finds development lines of any kind.
 */
public interface DevelopmentLineFactory {

  VersionManager getVersionManager();

  /** Called by the version manager when it starts. */
  void setVersionManager(VersionManager pVersionManager);

  /**
   * Branches, snapshots and workspaces together.
   */
  Set getAllLines();

  /**
   * Looks up by id when the URI carries one, else by name. A null URI gives null.
   */
  DevelopmentLine getLine(VersionManagerURI pLineURI) throws VersionException;

  DevelopmentLine getLineByName(String pName) throws VersionException;

  DevelopmentLine getLineByID(String pID) throws VersionException;
}
