package atg.droplet;

import javax.servlet.ServletException;

/**
 * An error met while a droplet or form handler did its work: a value that
 * could not be converted, a required field left empty, a handler that
 * failed. It carries an error code, so that pages can tell the kinds of
 * errors apart, and the exception that caused it, if any.
 */
public class DropletException extends ServletException
{
  /** The code of the error, or null */
  String mErrorCode;

  /**
   * The error code stays null with this constructor and with the one taking only a root cause.
   */
  public DropletException(String pMessage) {
    super(pMessage);
  }

  public DropletException(String pMessage, String pErrorCode) {
    super(pMessage);
    mErrorCode = pErrorCode;
  }

  public DropletException(String pMessage, Throwable pRootCause) {
    super(pMessage, pRootCause);
  }

  public DropletException(String pMessage, Throwable pRootCause, String pErrorCode) {
    super(pMessage, pRootCause);
    mErrorCode = pErrorCode;
  }

  /** Returns the code of the error, or null if none was given */
  public String getErrorCode() { return mErrorCode; }

  public String toString() {
    // Unlike Throwable.toString, the message is printed even when null, and the error code follows
    // in brackets only when set, e.g. "...: bad date [invalidDate]".
    String s = getClass().getName() + ": " + getMessage();
    if (mErrorCode != null)
      s += " [" + mErrorCode + "]";
    return s;
  }
}
