package atg.deployment.manifest;

/**
 * A failure reading or writing a deployment manifest or one of its object
 * stores. Like ManifestRuntimeException, it may carry an error code.
 */
public class ManifestException
  extends Exception
{
  String mErrorCode;

  public ManifestException()
  {
    super();
  }

  public ManifestException(String pMessage)
  {
    super(pMessage);
  }

  public ManifestException(Throwable pRootException)
  {
    super(pRootException);
  }

  public ManifestException(String pMessage, Throwable pRootException)
  {
    super(pMessage, pRootException);
  }

  /**
   * No constructor sets the code; it stays null until setErrorCode is called.
   */
  public void setErrorCode(String pErrorCode) { mErrorCode = pErrorCode; }

  public String getErrorCode() { return mErrorCode; }
}
