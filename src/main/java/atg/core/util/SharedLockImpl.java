/*
 * Serves as a readers/writers lock on this object's monitor: acquires wait in a loop until their
 * counts allow, and releases wake every waiter to recheck. Waiting writers block new readers, so
 * writers go first.
 */
package atg.core.util;

/**
 *  Implementation of a readers/writers lock.
 */
public class SharedLockImpl {
    
  static public String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/SharedLockImpl.java#2 $$Change: 878943 $";
    
  private int mReaders = 0;
  private int mWriters = 0;
  private int mWaitingWriters = 0;
  // used to enforce non-reentrant properties on write locks.
  private Object mCurrentWriter = null;
    
  public synchronized void acquireReadLock(Object locker) {
    while (mWriters > 0 || mWaitingWriters > 0) {
      try {
        // Interrupts are ignored, so the loop keeps waiting.
        wait();
      } catch (InterruptedException ex) {
        // Ignore
      }
    }
    mReaders++;
  }
    
  public synchronized void releaseReadLock(Object locker) {
    mReaders--;
    notifyAll();
  }
  
  public synchronized void acquireWriteLock(Object locker) {
    // Counted before waiting so readers arriving now hold off.
    mWaitingWriters++;
    while (mReaders > 0 || mWriters > 0) {
      try {
        wait();
      } catch (InterruptedException ex) {
        // Ignore
      }
    }
    mWriters++;
    mWaitingWriters--;
    mCurrentWriter = locker;
  }
  
  public synchronized void releaseWriteLock(Object locker) {
    // Identity check: only the locker given to acquireWriteLock may release.
    if (mCurrentWriter != locker)
      throw new IllegalArgumentException("Attempt to release write lock by a non-writer.");

    mWriters--;
    mCurrentWriter = null;
    notifyAll();
  }
}
