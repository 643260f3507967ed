package atg.service.scheduler;

import atg.service.lockmanager.ClientLockManager;
import atg.service.lockmanager.DeadlockException;
import atg.service.lockmanager.LockManagerException;

/**
 * A SchedulableService whose task runs on only one server at a time. Each
 * run first takes the global write lock lockName from the lock manager; a
 * server that does not get it within lockTimeOut skips the run. Without a
 * lock manager the task just runs. Subclasses implement doScheduledTask.
 */
public abstract class SingletonSchedulableService
  extends SchedulableService
{
  ClientLockManager mClientLockManager;
  /** Sets the lock manager that serializes the runs across servers */
  public void setClientLockManager(ClientLockManager pClientLockManager) { mClientLockManager = pClientLockManager; }
  public ClientLockManager getClientLockManager() { return mClientLockManager; }

  String mLockName;
  /** Sets the name of the lock; by default the job name */
  public void setLockName(String pLockName) { mLockName = pLockName; }
  public String getLockName() { return (mLockName != null) ? mLockName : getJobName(); }

  long mLockTimeOut = 2000;
  /** Sets how long (milliseconds) a run waits for the lock */
  public void setLockTimeOut(long pLockTimeOut) { mLockTimeOut = pLockTimeOut; }
  public long getLockTimeOut() { return mLockTimeOut; }

  //-------------------------------------
  /**
   * Runs doScheduledTask while holding the lock.
   */
  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob)
  {
    ClientLockManager lm = getClientLockManager();
    // With no lock manager there is nothing to serialize on, so every server runs the task.
    if (lm == null) {
      doScheduledTask(pScheduler, pJob);
      return;
    }
    // The same owner object must be passed to releaseWriteLock, so both calls use this one
    // reference to the running thread.
    Object owner = Thread.currentThread();
    try {
      lm.acquireWriteLock(getLockName(), owner, getLockTimeOut());
    }
    catch (LockManagerException | DeadlockException exc) {
      // If the lock is not granted within lockTimeOut, or granting it would deadlock, this server
      // skips the run and does not run the task.
      if (isLoggingDebug())
        logDebug("Lock " + getLockName() + " not acquired, skipping this run: " + exc);
      return;
    }
    // The lock is released in the finally block even when doScheduledTask throws.
    try {
      doScheduledTask(pScheduler, pJob);
    }
    finally {
      // A failed release is logged and not thrown, so it cannot replace an exception thrown by the
      // task.
      try {
        lm.releaseWriteLock(getLockName(), owner);
      }
      catch (LockManagerException exc) {
        if (isLoggingError()) logError(exc);
      }
    }
  }

  /**
   * The task, run on one server at a time.
   */
  public abstract void doScheduledTask(Scheduler pScheduler, ScheduledJob pJob);
}
