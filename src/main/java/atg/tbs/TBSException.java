package atg.tbs;

/**
 * The exception thrown by the transactional block store for a bad file,
 * a bad block address or a transaction in the wrong state.
 */
public class TBSException
  extends Exception
{
  public TBSException(String pMessage) {
    super(pMessage);
  }

  /**
   * Keeps the underlying exception, such as the FileNotFoundException from opening a file.
   */
  public TBSException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
