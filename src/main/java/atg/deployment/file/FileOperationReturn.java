package atg.deployment.file;

/**
 * What the receiving side answers to a file operation: the id under which
 * the file's data is then transferred (add and update), and an error or
 * warning, or null.
 */
public class FileOperationReturn
{
  String mOperationId;
  FileDeploymentError mMessage;

  /**
   * Either argument may be null; nothing is checked here.
   */
  public FileOperationReturn(String pOperationId, FileDeploymentError pMessage)
  {
    mOperationId = pOperationId;
    mMessage = pMessage;
  }

  public String getOperationId() { return mOperationId; }

  public FileDeploymentError getMessage() { return mMessage; }
}
