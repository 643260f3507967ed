package atg.deployment.file;

/**
 * The answer read back for a deployment header or command: success, a
 * simple error (no details) or a complex error with its details.
 */
public class FileDeploymentResult
{
  boolean mSuccess;
  FileDeploymentError mError;

  /** Success if pSuccess, else a simple error */
  public FileDeploymentResult(boolean pSuccess)
  {
    mSuccess = pSuccess;
  }

  /** A complex error */
  public FileDeploymentResult(FileDeploymentError pError)
  {
    mError = pError;
  }

  /**
   * A result built from a null error also counts as a simple error, since mSuccess stays false.
   */
  public boolean isSimpleError() { return !mSuccess && mError == null; }

  public boolean isComplexError() { return mError != null; }

  public FileDeploymentError getError() { return mError; }
}
