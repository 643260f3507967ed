package atg.repository.loader;

/**
 * Thrown when a job cannot set itself up, e.g. when the list of files it
 * should process cannot be read.
 */
public class JobException
  extends LoaderException
{
  public JobException(String pMsg) {
    super(pMsg);
  }

  /**
   * Keeps the underlying failure as the cause along with the message.
   */
  public JobException(String pMsg, Throwable pSourceException) {
    super(pMsg, pSourceException);
  }
}
