package atg.repository.loader;

/**
 * Decides whether a job goes on after a file failed.
 */
public interface LoaderExceptionHandler
{
  /**
   * @param pJob the job in which the failure happened
   * @param pException the failure
   * @return true to stop processing the job's remaining files
   */
  public boolean handleException(Job pJob, Throwable pException);
}
