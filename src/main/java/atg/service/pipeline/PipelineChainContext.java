package atg.service.pipeline;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * What a PipelineManager keeps for one chain: the chain, the class of the
 * results of its runs, whether it is enabled, and the lock that keeps the
 * chain from being changed while it runs (runs share the lock; a change
 * takes it alone).
 */
public class PipelineChainContext
{
  /**
   * Same PipelineManager that the chain's logging is taken from in setChain.
   */
  PipelineManager mPipelineManager;
  PipelineChain mChain;
  String mPipelineResultClassname = PipelineResultImpl.class.getName();
  /**
   * volatile so that enableChain and disableChain take effect in runs on other threads without
   * taking the lock.
   */
  volatile boolean mEnabled = true;
  ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

  PipelineChainContext(PipelineManager pManager, PipelineChain pChain)
  {
    mPipelineManager = pManager;
    setChain(pChain);
  }

  public PipelineManager getPipelineManager() { return mPipelineManager; }

  public PipelineChain getChain() { return mChain; }
  void setChain(PipelineChain pChain)
  {
    mChain = pChain;
    // Every chain set here is tied to this context and logs through the manager, whether it comes
    // from the constructor or from replaceChain.
    pChain.setParentChainContext(this);
    pChain.setLogging(mPipelineManager);
  }

  public String getPipelineResultClassname() { return mPipelineResultClassname; }
  public void setPipelineResultClassname(String pName) { mPipelineResultClassname = pName; }

  public boolean isEnabled() { return mEnabled; }
  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }

  /** Returns true if the calling thread holds the lock that allows changing the chain */
  public boolean isChainLockedByThread() { return mLock.isWriteLockedByCurrentThread(); }

  /** Takes the change lock, waiting at most pTimeout ms (0 = forever) */
  boolean lock(long pTimeout) throws InterruptedException
  {
    if (pTimeout <= 0) {
      // A thread that holds the run lock never gets this lock, because a read lock cannot be
      // upgraded; it waits until the timeout, or forever with 0.
      mLock.writeLock().lockInterruptibly();
      return true;
    }
    return mLock.writeLock().tryLock(pTimeout, TimeUnit.MILLISECONDS);
  }

  void unlock()
  {
    // Does nothing when the calling thread holds no write lock. Each lock call adds one hold, so
    // nested locks need as many unlocks.
    if (mLock.isWriteLockedByCurrentThread()) mLock.writeLock().unlock();
  }

  /** Takes the run lock, waiting at most pTimeout ms (0 = forever) */
  boolean lockForRun(long pTimeout) throws InterruptedException
  {
    if (pTimeout <= 0) {
      mLock.readLock().lockInterruptibly();
      return true;
    }
    return mLock.readLock().tryLock(pTimeout, TimeUnit.MILLISECONDS);
  }

  void unlockForRun()
  {
    // Throws IllegalMonitorStateException if the thread holds no read lock, so call it only after
    // lockForRun returned true.
    mLock.readLock().unlock();
  }
}
