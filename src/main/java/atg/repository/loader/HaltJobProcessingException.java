package atg.repository.loader;

/**
 * Thrown from inside a job's file walk to stop processing the remaining
 * files; the job still ends and cleans up.
 */
public class HaltJobProcessingException
  extends RuntimeException
{
  /**
   * Unchecked, so it passes through handler methods that declare only LoaderException.
   */
  public HaltJobProcessingException() {
    super();
  }

  public HaltJobProcessingException(String pMsg) {
    super(pMsg);
  }
}
