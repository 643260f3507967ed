package atg.service.lockmanager;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Synchronization;
import javax.transaction.Transaction;

/**
 * Releases locks when a transaction completes. Locks added are released
 * for the owner (thread) that added them.
 */
public class LockReleaser
  implements Synchronization
{
  ClientLockManager mLockManager;
  List<Object[]> mWriteLocks = new ArrayList<Object[]>();
  List<Object[]> mReadLocks = new ArrayList<Object[]>();

  /**
   * Registers with the transaction.
   *
   * @exception LockManagerException if there is no transaction or it does
   * not take the registration
   */
  public LockReleaser(ClientLockManager pLockManager, Transaction pTransaction)
    throws LockManagerException
  {
    mLockManager = pLockManager;
    if (pTransaction == null)
      throw new LockManagerException("No transaction to release the locks with");
    try {
      pTransaction.registerSynchronization(this);
    }
    catch (Exception exc) {
      // Any failure to register, for example an inactive or rollback-only transaction, is reported
      // as a LockManagerException.
      throw new LockManagerException("Cannot register with the transaction: " + exc);
    }
  }

  /** Releases the write lock of the key, for the calling thread, when the transaction ends */
  public synchronized void addWriteLock(Object pKey)
  {
    // The adding thread is kept as the owner, because the release must name the owner that took
    // the lock, not the thread that runs afterCompletion.
    mWriteLocks.add(new Object[] { pKey, Thread.currentThread() });
  }

  /** Releases the read lock of the key, for the calling thread, when the transaction ends */
  public synchronized void addReadLock(Object pKey)
  {
    mReadLocks.add(new Object[] { pKey, Thread.currentThread() });
  }

  public void beforeCompletion() {}

  public synchronized void afterCompletion(int pStatus)
  {
    for (Object[] lock : mWriteLocks) {
      try {
        // A failed release is logged and the loop goes on, so one bad lock does not leave the
        // others held.
        mLockManager.releaseWriteLock(lock[0], lock[1]);
      }
      catch (LockManagerException exc) {
        if (mLockManager.isLoggingError()) mLockManager.logError(exc);
      }
    }
    for (Object[] lock : mReadLocks) {
      try {
        mLockManager.releaseReadLock(lock[0], lock[1]);
      }
      catch (LockManagerException exc) {
        if (mLockManager.isLoggingError()) mLockManager.logError(exc);
      }
    }
    // Clearing the lists means a second afterCompletion call releases nothing twice.
    mWriteLocks.clear();
    mReadLocks.clear();
  }
}
