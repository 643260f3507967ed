package atg.repository.loader;

import java.util.EventObject;

/**
 * Sent to LoaderEventListeners for each repository item a job adds, updates
 * or removes.
 */
public class LoaderEvent extends EventObject
{
  JobId mJobId;
  Result mResult;

  /**
   * @param pSource the job that processed the file
   * @param pJobId the id of that job
   * @param pResult what was done: source path, item id, item type and operation
   */
  public LoaderEvent(Object pSource, JobId pJobId, Result pResult) {
    // EventObject refuses a null source, so the job must be passed.
    super(pSource);
    mJobId = pJobId;
    mResult = pResult;
  }

  public JobId getJobId() { return mJobId; }

  public Result getResult() { return mResult; }

  /**
   * Throws NullPointerException when the event was built with a null result.
   */
  public OperationType getOperationType() { return mResult.getOperationType(); }

  public String toString() {
    return "LoaderEvent[job=" + mJobId + ", " + mResult + "]";
  }
}
