package atg.deployment.manifest;

import atg.repository.Repository;
import atg.vfs.VirtualFileSystem;

/**
 * Finds, on the side that applies a manifest, the repository and the
 * virtual file system that the names recorded in the manifest stand for.
 * Returning null skips the content of that name.
 */
public interface DestinationResolver
{
  /**
   * pServicePath is a name as recorded in the manifest, resolved on the applying side.
   */
  public Repository resolveRepository(String pServicePath)
    throws ManifestException;

  public VirtualFileSystem resolveVFS(String pServicePath)
    throws ManifestException;
}
