package atg.deployment.file;

import atg.deployment.DeploymentOptions;
import atg.deployment.Marker;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.RepositoryItem;
import atg.versionmanager.VersionManager;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;

import java.io.IOException;
import java.io.InputStream;

/**
 * The file command of a file marker: the add, update or delete of the
 * marker's file. The file is read from the source virtual file system of
 * the marker's deployment data and written, on the target, into the file
 * system of its destination (the source's Nucleus path when it has none).
 */
public class FileDeploymentCommandImpl
  implements FileDeploymentCommand, DeploymentConstants
{
  RepositoryItem mMarker;
  VirtualFile mFile;
  String mFilePath;
  String mComponentPath;
  int mOperationCode;

  /**
   * The command of pMarker.
   * The version manager, configuration, buffer, logger and options of the
   * sending thread are those of its deployment; reading a plain file system
   * needs none of them.
   * @exception DeploymentSourceException if the source file system of the
   *   marker cannot be found
   */
  public FileDeploymentCommandImpl(VersionManager pVersionManager, RepositoryItem pMarker,
                                   DeploymentConfiguration pConfiguration, byte[] pBuffer,
                                   ApplicationLogging pLogger, DeploymentOptions pOptions)
    throws DeploymentSourceException
  {
    mMarker = pMarker;
    RepositoryItem data = (RepositoryItem) pMarker.getPropertyValue("deploymentData");
    String source = (String) data.getPropertyValue("source");
    String destination = (String) data.getPropertyValue("destination");
    // A blank destination means the same Nucleus path as the source, e.g. source /atg/x/VFS and
    // destination " " give /atg/x/VFS.
    mComponentPath = (destination == null || destination.trim().length() == 0) ? source : destination;
    mFilePath = (String) pMarker.getPropertyValue("filePath");
    String action = (String) pMarker.getPropertyValue("action");
    // Any action but Add or Update, null included, becomes a delete.
    mOperationCode = Marker.ADD.equals(action) ? OPERATION_ADD : Marker.UPDATE.equals(action) ? OPERATION_UPDATE
      : OPERATION_DELETE;
    // A null source skips the lookup and fails below as having no file system.
    Object vfs = (source == null) ? null : Nucleus.getGlobalNucleus().resolveName(source);
    // resolveName may return any component or null; anything but a VirtualFileSystem fails at
    // level 4, fatal to the command.
    if (!(vfs instanceof VirtualFileSystem))
      throw new DeploymentSourceException("deploymentCommandNoFileSystem",
        MessageUtils.getResourceString("deploymentCommandNoFileSystem", source, pMarker.getRepositoryId()), 4);
    // The file is only looked up here; its time, size, checksum and data are read when the getters
    // are called.
    mFile = ((VirtualFileSystem) vfs).getFile(mFilePath);
  }

  /** The file of the source */
  public VirtualFile getFile() { return mFile; }

  public int getOperationCode() { return mOperationCode; }

  public String getFilePath() { return mFilePath; }

  public String getComponentPath() { return mComponentPath; }

  /**
   * Read on every call, not at construction.
   */
  public long getLastModified() { return mFile.lastModified(); }

  public long getChecksum() throws DeploymentSourceException
  {
    try {
      return mFile.getChecksum();
    }
    catch (IOException e) {
      throw new DeploymentSourceException("deploymentCommandCannotRead",
        MessageUtils.getResourceString("deploymentCommandCannotRead", mFile.getAbsolutePath()), 4, e);
    }
  }

  public long getFileSize() throws DeploymentSourceException
  {
    // A folder or a missing file fails the command at level 4.
    if (!mFile.isFile())
      throw new DeploymentSourceException("deploymentCommandNoFile",
        MessageUtils.getResourceString("deploymentCommandNoFile", mFile.getAbsolutePath()), 4);
    return mFile.length();
  }

  /**
   * Data is always sent uncompressed; the handler refuses any other code.
   */
  public int getCompressionCode() { return COMPRESSION_NONE; }

  public InputStream getInputStream() throws DeploymentSourceException
  {
    try {
      return mFile.getInputStream();
    }
    catch (IOException e) {
      throw new DeploymentSourceException("deploymentCommandCannotRead",
        MessageUtils.getResourceString("deploymentCommandCannotRead", mFile.getAbsolutePath()), 4, e);
    }
  }

  public String toString()
  {
    return "FileDeploymentCommand[" + mOperationCode + " " + mComponentPath + " " + mFilePath
      + ", marker " + mMarker.getRepositoryId() + "]";
  }
}
