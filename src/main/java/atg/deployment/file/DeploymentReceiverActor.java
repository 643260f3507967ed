package atg.deployment.file;

import atg.nucleus.logging.ApplicationLogging;

import java.io.OutputStream;
import java.util.Map;

import javax.transaction.TransactionManager;

/**
 * The receiving side of the file deployment protocol: it applies the
 * commands of one connection to the files of the target. Add and update
 * first reserve an id, then the data is written to the stream of that id,
 * then the transfer is committed.
 */
public interface DeploymentReceiverActor
{
  /**
   * The limits of the receiving side; the sender's DeploymentConfiguration holds its own.
   */
  public int getMaximumStringLength();

  public long getMaximumFileSize();

  /** The transaction manager each file command runs in a transaction of */
  public TransactionManager getTransactionManager();

  public ApplicationLogging getLogger();

  /** A buffer for the data of a file; the size is a hint only */
  public byte[] getBuffer(long pFileSize);

  public void addDeploymentId(String pId);

  /**
   * Takes the deployment's options as a map; a failure ends as a DeploymentTargetException.
   */
  public void addDeploymentInfo(Map pInfo)
    throws DeploymentTargetException;

  /**
   * Add and update reserve a transfer id; the data then goes through getTransferStream and ends
   * with commitTransfer.
   */
  public FileOperationReturn fileOperationAdd(String pFilePath, String pComponentPath, long pLastModified,
                                              long pFileSize, long pChecksum, int pCompressionCode);

  public FileOperationReturn fileOperationUpdate(String pFilePath, String pComponentPath, long pLastModified,
                                                 long pFileSize, long pChecksum, int pCompressionCode);

  /**
   * A delete carries no file data, so no transfer follows it.
   */
  public FileOperationReturn fileOperationDelete(String pFilePath, String pComponentPath, long pLastModified);

  /**
   * A checksum sends no data; it only compares the target file with the announced size and
   * checksum.
   */
  public FileOperationReturn fileOperationChecksum(String pFilePath, String pComponentPath, long pLastModified,
                                                   long pFileSize, long pChecksum);

  /** Runs an operation on a component; returns its error, or null */
  public FileDeploymentError componentOperation(String pOperation, String pComponentPath);

  /** The stream the data of an add or update of id pId is written to */
  public OutputStream getTransferStream(String pId)
    throws DeploymentTargetException;

  /** Ends the transfer of id pId, keeping the data if pSuccess; returns an error, or null */
  public FileDeploymentError commitTransfer(String pId, boolean pSuccess);

  /** Called once the connection has ended */
  public void connectionClosed();
}
