package atg.adapter.gsa.sqlimport;

import atg.versionmanager.Workspace;

import java.io.InputStream;
import java.util.concurrent.BlockingQueue;

/**
 * Reads an import document (add-item, update-item and remove-item
 * elements with set-property children) in two passes: the first lists its
 * items in a manifest, the second queues a unit of SQL work per item.
 */
public interface ImportParser
{
  /**
   * Whether ids made for items that give none are recorded through ImportManifest.reserveId; the
   * flag is read by the parser.
   */
  public void setReserveIdsFlag(boolean pReserveIdsFlag);
  public boolean getReserveIdsFlag();

  /**
   * Returns the manifest of the items of pIn, those without a repository
   * attribute being of the repository at pDefaultRepositoryPath.
   */
  public ImportManifest parseFirsPass(InputStream pIn, ImportStatus pStatus, String pDefaultRepositoryPath,
                                      Workspace pWorkspace)
    throws ImportException;

  /** Puts a unit of work for each item of pIn into pOperationQueue, in document order */
  public void parseSecondPass(InputStream pIn, ImportStatus pStatus, BlockingQueue<IndependentImportUnit> pOperationQueue,
                              ImportManifest pManifest)
    throws ImportException;
}
