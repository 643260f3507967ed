package atg.repository.loader;

/**
 * Decides whether a failure spoils the transaction batch it happened in.
 */
public interface ErrorPolicy
{
  /**
   * @param pException a failure recorded by a job
   * @return true if the batch in which it happened must be rolled back
   */
  public boolean checkIsExceptionFatal(Throwable pException);
}
