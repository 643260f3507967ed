package atg.repository.loader;

import java.util.EventListener;

/**
 * Receives the life-cycle events of loader jobs.
 */
public interface JobEventListener extends EventListener
{
  /**
   * One event class serves all five callbacks; the method called tells which change happened.
   */
  public void jobCreated(JobEvent pEvent);
  public void jobStarted(JobEvent pEvent);
  public void jobCancelled(JobEvent pEvent);
  public void jobCompleted(JobEvent pEvent);
  public void jobSuspended(JobEvent pEvent);
}
