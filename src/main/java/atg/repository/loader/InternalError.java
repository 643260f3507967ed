package atg.repository.loader;

/**
 * An error a job recorded while processing: what went wrong, for which
 * source file, during which operation and the exception behind it.
 */
public interface InternalError
{
  public String getMessage();
  /** @return the source path of the file that failed, or null for job-level errors */
  public String getSourcePath();
  /**
   * May be null when there is no underlying exception; ErrorImpl.toString allows that.
   */
  public Throwable getException();
  /** @return the operation that failed, or null for job-level errors */
  public OperationType getOperationType();
}
