package atg.deployment.file;

import java.io.InputStream;

/**
 * A file command run with another operation code, such as a checksum
 * comparison (400) of the file of an add or update.
 */
public class FileDeploymentCommandOperationWrapper
  implements FileDeploymentCommand
{
  int mOperationCode;
  FileDeploymentCommand mCommand;

  /**
   * Only the operation code is replaced; every other value is read from pCommand at each call,
   * e.g. 400 over an add.
   */
  public FileDeploymentCommandOperationWrapper(int pOperationCode, FileDeploymentCommand pCommand)
  {
    mOperationCode = pOperationCode;
    mCommand = pCommand;
  }

  public int getOperationCode() { return mOperationCode; }

  public String getFilePath() throws DeploymentSourceException { return mCommand.getFilePath(); }

  public String getComponentPath() { return mCommand.getComponentPath(); }

  public long getLastModified() throws DeploymentSourceException { return mCommand.getLastModified(); }

  public long getChecksum() throws DeploymentSourceException { return mCommand.getChecksum(); }

  public long getFileSize() throws DeploymentSourceException { return mCommand.getFileSize(); }

  public int getCompressionCode() throws DeploymentSourceException { return mCommand.getCompressionCode(); }

  public InputStream getInputStream() throws DeploymentSourceException { return mCommand.getInputStream(); }

  /**
   * The wrapper's code comes first, since the wrapped command prints its own.
   */
  public String toString() { return mOperationCode + " " + mCommand; }
}
