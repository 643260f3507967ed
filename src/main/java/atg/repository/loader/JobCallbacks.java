package atg.repository.loader;

import atg.dtm.TransactionDemarcationException;

/**
 * Told by a job when it starts, ends and cleans up; the owner of the job
 * (e.g. the loader that queued it) implements this.
 */
public interface JobCallbacks
{
  public void jobStarting(InternalJob pJob) throws TransactionDemarcationException;

  /**
   * Called after the files were processed and before jobCleanup.
   */
  public void jobEnded(InternalJob pJob) throws TransactionDemarcationException;

  /** Always called last, even when the job failed. */
  public void jobCleanup(InternalJob pJob);
}
