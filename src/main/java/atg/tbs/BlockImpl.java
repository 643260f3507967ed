package atg.tbs;

import java.io.IOException;

/**
 * This class represents a block.  An object of this class only exists
 * within a transaction.  Different transactions have different
 * <em>BlockImpl</em> objects for the same block.  This class also
 * manages read and write locks for a block.
 */
class BlockImpl
  implements Block
{
  /**
   * This version string describes the specific version of this file.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/tbs/BlockImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * This is the transaction this block belongs to.
   */
  TBSTransactionImpl mTransaction;

  /**
   * BlockMaster represents one physical block in the data file.
   * If more than one transaction accesses the same block, then
   * each of those transactions has its own <em>BlockImpl</em> object
   * pointing to the same <em>BlockMaster</em> object.
   */
  BlockMaster mBlockMaster;

  /**
   * This indicates whether the associated <em>BlockMaster</em>
   * contains a read lock for this transaction.
   */
  boolean mReadLockAcquired;

  /**
   * This indicates that this block is waiting for a read lock
   * from the associated <em>BlockMaster</em>.
   */
  boolean mWaitingForReadLock;

  /**
   * This indicates whether the associated <em>BlockMaster</em>
   * contains a write lock for this transaction.
   */
  boolean mWriteLockAcquired;

  /**
   * This indicates that this block is waiting for a write lock
   * from the associated <em>BlockMaster</em>.
   */
  boolean mWaitingForWriteLock;

  //-------------------------------------
  /**
   * Construct an empty BlockImpl.  All variables are null until
   * this block gets initialized with the initialize method.
   */
  public BlockImpl() {
  }

  //-------------------------------------
  /**
   * Initialize the BlockImpl.
   */
  public void initialize(TBSTransactionImpl pTransaction,
                         BlockMaster pBlockMaster)
  {
    // The transaction and master are set together; every other method dereferences both, so a
    // BlockImpl must be initialized before any use after checkout.
    mTransaction = pTransaction;
    mBlockMaster = pBlockMaster;
  }

  //-------------------------------------
  /**
   * Test if this block has been freed.
   */
  boolean isFreed() {
    return (mBlockMaster.isFreed());
  }

  /**
   * Return the associated BlockMaster.
   */
  BlockMaster getBlockMaster() {
    return (mBlockMaster);
  }

  //-------------------------------------
  /**
   * Clear elements for re-use.
   */
  void clear() {
    mTransaction = null;
    mBlockMaster = null;
    mReadLockAcquired = false;
    mWaitingForReadLock = false;
    mWriteLockAcquired = false;
    mWaitingForWriteLock = false;
  }

  //-------------------------------------
  /**
   * Acquire a read lock for this block.
   */
  synchronized void acquireReadLock() {
    // A second call from the same transaction returns at once, so the block is added to the
    // transaction's read list only once.
    if (mReadLockAcquired) {
      return;
    }
    // If a request is already queued with the master, it is not queued a second time; the caller
    // just waits for the grant.
    if (! mWaitingForReadLock) {
      if (mBlockMaster.acquireReadLock(this)) {
        mReadLockAcquired = true;
        mTransaction.addReadBlock(this);
        return;
      }
    }
    mWaitingForReadLock = true;
    // The loop re-checks the flag because wait can return on interrupt or spuriously; interrupts
    // are swallowed, so this waits until the master grants the lock.
    while (! mReadLockAcquired) {
      try {
        wait();
      }
      catch(InterruptedException exc) {
      }
    }
  }

  /**
   * Notify this block that the read lock has been acquired.
   * The BlockMaster calls this method.
   */
  synchronized void notifyReadLockAcquired() {
    // Called by the master from grantLock while it holds its own monitor; the flag is set before
    // notifyAll so the waiting thread exits its loop.
    mReadLockAcquired = true;
    mWaitingForReadLock = false;
    mTransaction.addReadBlock(this);
    notifyAll();
  }

  //-------------------------------------
  /**
   * Acquire a write lock for this block.
   */
  synchronized void acquireWriteLock() {
    // The same rule as for the read lock: a held write lock returns at once and a pending request
    // is not queued twice.
    if (mWriteLockAcquired) {
      return;
    }
    if (! mWaitingForWriteLock) {
      if (mBlockMaster.acquireWriteLock(this)) {
        mWriteLockAcquired = true;
        mTransaction.addWriteBlock(this);
        return;
      }
    }
    mWaitingForWriteLock = true;
    while (! mWriteLockAcquired) {
      try {
        wait();
      }
      catch(InterruptedException exc) {
      }
    }
  }

  /**
   * Notify this block that the write lock has been acquired.
   * The BlockMaster calls this method.
   */
  synchronized void notifyWriteLockAcquired() {
    // The grantee is registered with its transaction here, so a lock granted later still lands in
    // the transaction's write list.
    mWriteLockAcquired = true;
    mWaitingForWriteLock = false;
    mTransaction.addWriteBlock(this);
    notifyAll();
  }

  //-------------------------------------
  // TBS API
  //-------------------------------------
  /**
   * @see atg.tbs.Block#getAddress
   */
  public long getAddress() {
    return (mBlockMaster.getAddress());
  }

  /**
   * @see atg.tbs.Block#getBytes
   */
  public byte[] getBytes()
    throws IOException
  {
    return (mBlockMaster.getBytes());
  }

  /**
   * @see atg.tbs.Block#getOffset
   */
  public int getOffset()
    throws IOException
  {
    return (mBlockMaster.getOffset());
  }

  /**
   * @see atg.tbs.Block#getLength
   */
  public int getLength() {
    return (mBlockMaster.getLength());
  }

  /**
   * @see atg.tbs.Block#createBytesForUpdate
   */
  public byte[] createBytesForUpdate()
    throws InvalidTransactionStateException
  {
    // Every update path takes the write lock first, because the master reads its write lock owner
    // to find the transaction.
    acquireWriteLock();
    return (mBlockMaster.createBytesForUpdate());
  }

  /**
   * @see atg.tbs.Block#getBytesForUpdate
   */
  public byte[] getBytesForUpdate()
    throws IOException, InvalidTransactionStateException
  {
    acquireWriteLock();
    return (mBlockMaster.getBytesForUpdate());
  }

  /**
   * @see atg.tbs.Block#freeBlock
   */
  public void freeBlock()
    throws InvalidTransactionStateException
  {
    // Freeing also needs the write lock, since the master marks the shared block as freed for
    // every transaction.
    acquireWriteLock();
    mBlockMaster.freeBlock();
  }

  /**
   * @see atg.tbs.Block#getTransaction
   */
  public TBSTransaction getTransaction() {
    return (mTransaction);
  }

  /**
   * @see atg.tbs.Block#isLockedForWriting
   */
  public boolean isLockedForWriting() {
    // This reports only this transaction's flag; a write request still waiting returns false.
    return (mWriteLockAcquired);
  }

}
