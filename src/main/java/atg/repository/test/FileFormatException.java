package atg.repository.test;

import atg.core.exception.ContainerException;

/**
 * A validated test file that cannot be read or has an element or value the
 * tests do not know.
 */
public class FileFormatException extends ContainerException
{
  public FileFormatException(String pMsg) {
    super(pMsg);
  }

  /**
   * Keeps pErr as the cause, for a file that cannot be read.
   */
  public FileFormatException(String pMsg, Throwable pErr) {
    super(pMsg, pErr);
  }
}
