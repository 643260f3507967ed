package atg.repository.loader;

import java.util.EventObject;

/**
 * Sent to JobEventListeners when a job is created, started, suspended,
 * cancelled or completed.
 */
public class JobEvent extends EventObject
{
  JobId mJobId;

  /**
   * @param pSource the object sending the event (the job or its owner)
   * @param pJobId the job the event is about
   */
  public JobEvent(Object pSource, JobId pJobId) {
    // EventObject throws IllegalArgumentException for a null pSource; the job id is not checked.
    super(pSource);
    mJobId = pJobId;
  }

  public JobId getJobId() {
    return mJobId;
  }

  public String toString() {
    return "JobEvent[job=" + mJobId + ", source=" + getSource() + "]";
  }
}
