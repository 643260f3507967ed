package atg.service.configuration.group;

import java.io.File;
import java.io.IOException;

/**
 * The instance directories of the clients of a configuration server: one
 * directory per client, named by the client's short name, under the
 * directory "instance" of the server's base configuration directory. The
 * directory holds the configuration of that one client.
 */
public class ClientInstanceDirectoryManager
{
  File mBaseDirectory;
  ConfigurationNode mNode;

  public ClientInstanceDirectoryManager(File pBaseDirectory, ConfigurationNode pNode)
  {
    mBaseDirectory = pBaseDirectory;
    mNode = pNode;
  }

  /** The directory that holds the instance directories. */
  public File getInstanceDirectory()
  {
    return new File(mBaseDirectory, ConfigurationNode.DIRECTORY_NAME_INSTANCE);
  }

  /**
   * The instance directory of pClient; made if pCreate, else null if it does not exist.
   * @exception IOException if it cannot be made
   */
  public File getDirectoryForClient(ClientAtgInstance pClient, boolean pCreate) throws IOException
  {
    // The short name is the directory name, so clients with the same short name share one
    // directory.
    File dir = new File(getInstanceDirectory(), pClient.getShortName());
    // An existing directory is returned whatever pCreate is.
    if (dir.isDirectory())
      return dir;
    if (!pCreate)
      return null;
    // mkdirs also returns false when a plain file of that name exists, so that case throws as
    // well.
    if (!dir.mkdirs())
      throw new IOException("Could not make directory " + dir.getAbsolutePath());
    return dir;
  }
}
