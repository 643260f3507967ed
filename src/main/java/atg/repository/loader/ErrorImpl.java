package atg.repository.loader;

import java.io.Serializable;

/**
 * Plain holder implementation of InternalError.
 */
public class ErrorImpl implements InternalError, Serializable
{
  String mMessage;
  String mSourcePath;
  Throwable mException;
  OperationType mOperationType;

  /**
   * Any argument may be null; toString leaves out the null ones except the message.
   */
  public ErrorImpl(String pMessage, String pSourcePath, Throwable pException, OperationType pOpType) {
    mMessage = pMessage;
    mSourcePath = pSourcePath;
    mException = pException;
    mOperationType = pOpType;
  }

  public String getMessage() { return mMessage; }
  public String getSourcePath() { return mSourcePath; }
  public Throwable getException() { return mException; }
  public OperationType getOperationType() { return mOperationType; }

  /**
   * A job-level error prints without operation and path, e.g. "ADD /a.html: bad
   * (java.io.IOException)" for a file error.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    if (mOperationType != null) sb.append(mOperationType).append(' ');
    if (mSourcePath != null) sb.append(mSourcePath).append(": ");
    sb.append(mMessage);
    if (mException != null) sb.append(" (").append(mException).append(')');
    return sb.toString();
  }
}
