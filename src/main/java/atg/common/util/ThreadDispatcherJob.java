package atg.common.util;

/**
 * A job submitted to a ThreadDispatcher. A worker thread calls
 * {@link #invoke}, which runs {@link #execute} and keeps its result, or
 * whatever it threw, for whoever takes the job from the dispatcher's
 * result queue.
 */
public abstract class ThreadDispatcherJob
{
  //-------------------------------------
  /** The result of execute */
  Object mResult;

  /** What execute threw, or null */
  Throwable mThrowable;

  /** True once invoke has run */
  boolean mDone;

  //-------------------------------------
  /**
   * Does the work of the job.
   *
   * @return the result of the job, or null
   */
  protected abstract Object execute()
    throws Exception;

  //-------------------------------------
  /**
   * Runs the job, keeping its result or what it threw.
   */
  public void invoke()
  {
    // Any Throwable, Errors included, is kept in the job rather than thrown into the worker
    // thread.
    try {
      mResult = execute();
    }
    catch (Throwable t) {
      mThrowable = t;
    }
    finally {
      // Set even when execute threw, so isDone means the job ran, not that it succeeded; check
      // getThrowable.
      mDone = true;
    }
  }

  /** Returns the result of the job, or null. */
  public Object getResult() { return mResult; }

  /** Returns what the job threw, or null. */
  public Throwable getThrowable() { return mThrowable; }

  /** Returns true once the job has run. */
  public boolean isDone() { return mDone; }
}
