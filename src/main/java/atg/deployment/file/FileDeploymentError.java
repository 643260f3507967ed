package atg.deployment.file;

import atg.core.exception.StackTraceUtils;

/**
 * An error of one side of a file deployment as it crosses the connection:
 * its level (below 4 a warning, 4 and above fatal to the command, 5 fatal
 * to the connection), code, message and the text of its stack trace.
 */
public class FileDeploymentError
{
  /**
   * Defaults to 4, fatal to the command, so an error built without a level is never taken as a
   * warning.
   */
  int mErrorLevel = 4;
  String mErrorCode;
  String mErrorMessage;
  String mStackTrace;

  /**
   * An error of level 4 with no code, message or trace; the setters fill them in.
   */
  public FileDeploymentError()
  {
  }

  /** The error of an exception of the receiving side */
  public FileDeploymentError(DeploymentTargetException pException)
  {
    mErrorLevel = pException.getErrorLevel();
    mErrorCode = pException.getErrorCode();
    mErrorMessage = pException.getMessage();
    // A printed trace already carried by the exception wins, so an error passed on keeps the trace
    // from where it was first thrown.
    mStackTrace = (pException.getStackTracePrint() != null) ? pException.getStackTracePrint()
      : StackTraceUtils.getStackTrace(pException);
  }

  /** The error of an exception of the sending side */
  public FileDeploymentError(DeploymentSourceException pException)
  {
    mErrorLevel = pException.getErrorLevel();
    mErrorCode = pException.getErrorCode();
    mErrorMessage = pException.getMessage();
    mStackTrace = (pException.getStackTracePrint() != null) ? pException.getStackTracePrint()
      : StackTraceUtils.getStackTrace(pException);
  }

  public int getErrorLevel() { return mErrorLevel; }
  public void setErrorLevel(int pErrorLevel) { mErrorLevel = pErrorLevel; }

  public String getErrorCode() { return mErrorCode; }
  public void setErrorCode(String pErrorCode) { mErrorCode = pErrorCode; }

  public String getErrorMessage() { return mErrorMessage; }
  public void setErrorMessage(String pErrorMessage) { mErrorMessage = pErrorMessage; }

  public String getStackTrace() { return mStackTrace; }
  public void setStackTrace(String pStackTrace) { mStackTrace = pStackTrace; }

  public String toString()
  {
    return mErrorCode + ": level " + mErrorLevel + ": " + mErrorMessage;
  }
}
