package atg.tbs;

import java.io.IOException;

/**
 * This class represents a block of the data file, which is one unit of I/O.
 * This keeps track of all transactions that are referring to it.
 */
class BlockMaster
{
  /**
   * This version string describes the specific version of this file.
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/tbs/BlockMaster.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * This is a reference to the associated TBSManager.
   */
  TBSManager mManager;

  /**
   * This is the address of this block -- permanent information.
   */
  long mAddress;

  /**
   * This is the byte array holding the block's data.
   */
  byte[] mBytes;

  /**
   * This is the starting offset of the information in the array.
   */
  int mOffset;
  
  /**
   * This is the flag telling whether the bytes have been updated
   */
  boolean mUpdated;
  
  /**
   * This tells whether the block has been freed.
   */
  boolean mFreed;
  
  /**
   * This is the associated block which has a write lock.  If this
   * object has a write lock associated with it, then this variable
   * is set to that block.  If this if null, then this block does not
   * have a write lock.
   */
  BlockImpl mWriteLockOwner;
  
  /**
   * This is the list of blocks that have read locks.
   */
  BlockImplVector mReadLockOwners;
  
  /**
   * These are lists of <em>BlockImpl</em> objects waiting for a
   * lock on this block.
   */
  BlockImplVector mReadLockWaiters;
  BlockImplVector mWriteLockWaiters;

  /**
   * The number of <em>BlockImpl</em> objects referring to this block,
   * counted by the <em>BlockManager</em>.
   */
  int mBlockCount;

  //-------------------------------------
  /**
   * Constructor of the BlockMaster.
   */
  public BlockMaster(TBSManager pManager) {
    // The address is set later by initialize; the manager stays the same for this object's whole
    // life.
    mManager = pManager;
  }

  /**
   * This initializes the address of this BlockMaster.  This
   * information never changes except when the object is in the pool.
   */
  public void initialize(long pAddress) {
    mAddress = pAddress;
  }

  //-------------------------------------
  /**
   * This clears the internal data of this object.  This is called
   * when the BlockMaster is added to the pool.
   */
  void clear() {
    // The address is left unchanged; initialize sets it again at checkout.
    mBytes = null;
    mUpdated = false;
    mFreed = false;
    mWriteLockOwner = null;
    mBlockCount = 0;

    // Lock vectors go back to their pool and are checked out again only when a lock is first
    // added.
    BlockImplVectorPool bivp = mManager.getBlockImplVectorPool();
    if (mReadLockOwners != null) {
      bivp.checkIn(mReadLockOwners);
      mReadLockOwners = null;
    }
    if (mReadLockWaiters != null) {
      bivp.checkIn(mReadLockWaiters);
      mReadLockWaiters = null;
    }
    if (mWriteLockWaiters != null) {
      bivp.checkIn(mWriteLockWaiters);
      mWriteLockWaiters = null;
    }
  }

  //-------------------------------------
  /**
   * Loads the bytes from the data file cache if they are not loaded
   * yet, and computes the offset of this block within them.
   */
  void checkBytes()
    throws IOException
  {
    // Loading happens once: later calls reuse the bytes, including an update array that replaced
    // them.
    synchronized (this) {
      if (mBytes == null) {
        DataFileCacheEntry entry = 
          mManager.getDataFileCache().getEntry(getAddress(), true);
        byte[] bytes = entry.getBytes();
        // The cache entry holds several blocks starting at its first block; with block size 8192
        // and entry start 100, address 103 gives offset 3 * 8192 = 24576.
        int blockOffset = (int) (getAddress() - entry.getStartingBlock());
        mOffset = getLength() * blockOffset;
        mBytes = bytes;
      }
    }
  }

  //-------------------------------------
  // implementing the Block interface for use by BlockImpl
  /**
   * This returns the block number.
   */
  public long getAddress() {
    return (mAddress);
  }
  
  /**
   * This returns the raw byte array from the data file.
   * It also initializes the offset.
   */
  public byte[] getBytes()
    throws IOException
  {
    checkBytes();
    return (mBytes);
  }

  /**
   * This returns the offset of the block's data in the byte array.
   */
  public int getOffset()
    throws IOException
  {
    checkBytes();
    return (mOffset);
  }

  /**
   * Return the block length from the manager.
   */
  public int getLength() {
    return (mManager.getBlockSize());
  }
  
  /**
   * Return whether this block has been freed.
   */
  public boolean isFreed() {
    return (mFreed);
  }
  //-------------------------------------
  // implementing the TBS API for use by BlockImpl
  /**
   * This method synchronizes on the BlockMaster and, on the first
   * call, replaces the bytes with an uninitialized array from the pool.
   * 
   * @return the internal array that is to be used for updating.
   */
  public synchronized byte[] createBytesForUpdate()
    throws InvalidTransactionStateException
  {
    // The caller must hold the write lock; the owner's transaction checks that it is active.
    BlockImpl block = mWriteLockOwner;
    TBSTransactionImpl trans = (TBSTransactionImpl) block.getTransaction();
    trans.checkForActiveState();

    // Only the first call swaps in a fresh array and registers the block as updated; later calls
    // return the same array.
    if (! mUpdated) {
      byte[] bytes = mManager.getByteArrayPool().checkOutByteArray();
      mBytes = null;
      // Update arrays hold just this block, so the data begins at offset zero.
      mOffset = 0;
      mBytes = bytes;
      trans.addUpdatedBlock(block);
      mUpdated = true;
    }
    
    return (mBytes);
  }
  
  /**
   * This method synchronizes on the BlockMaster and, on the first
   * call, replaces the bytes with a copy from the pool.
   * 
   * @return the internal array that is to be used for updating.
   */
  public synchronized byte[] getBytesForUpdate()
    throws IOException, InvalidTransactionStateException
  {
    BlockImpl block = mWriteLockOwner;
    TBSTransactionImpl trans = (TBSTransactionImpl) block.getTransaction();
    trans.checkForActiveState();

    // The current data is copied before mBytes is replaced, because getBytes and getOffset read
    // the old array.
    if (! mUpdated) {
      byte[] bytes = mManager.getByteArrayPool().checkOutByteArray();
      System.arraycopy(getBytes(), getOffset(),
                       bytes, 0,
                       getLength());
      mBytes = null;
      mOffset = 0;
      mBytes = bytes;
      trans.addUpdatedBlock(block);
      mUpdated = true;
    }
    
    return (mBytes);
  }
  
  /**
   * This method synchronizes on the BlockMaster to mark the block
   * as freed and registers it with the write lock owner's
   * transaction.
   */
  public synchronized void freeBlock()
    throws InvalidTransactionStateException
  {
    BlockImpl block = mWriteLockOwner;
    TBSTransactionImpl trans = (TBSTransactionImpl) block.getTransaction();
    trans.checkForActiveState();

    // The block is added to the freed list only once however many times it is freed.
    if (! mFreed) {
      trans.addFreedBlock(block);
      mFreed = true;
    }
  }

  /**
   * Acquire a read lock for this block.
   * A read lock can be obtained if no other block has the write lock.
   */
  synchronized boolean acquireReadLock(BlockImpl pBlock) {
    // A transaction that holds the write lock can also take a read lock on the same block.
    if (mWriteLockOwner == null ||
        mWriteLockOwner == pBlock)
    {
      addReadLockOwner(pBlock);
      return (true);
    }
    else {
      addReadLockWaiter(pBlock);
      return (false);
    }
  }
  
  /**
   * Acquire a write lock for this block.
   * A write lock can be obtained if this block has no locks
   * of any kind, or if the requesting block has the only
   * read lock.
   */
  synchronized boolean acquireWriteLock(BlockImpl pBlock) {
    // Upgrading is allowed only if the caller is the sole reader; any other reader or writer makes
    // the request queue.
    if (mWriteLockOwner == null &&
        (getReadLockOwnerCount() == 0 ||
         (getReadLockOwnerCount() == 1 &&
          getReadLockOwners()[0] == pBlock)))
    {
      mWriteLockOwner = pBlock;
      return (true);
    }
    else {
      addWriteLockWaiter(pBlock);
      return (false);
    }
  }

  int getReadLockOwnerCount() {
    return (mReadLockOwners == null ? 0 :
            mReadLockOwners.getCount());
  }
  BlockImpl[] getReadLockOwners() {
    return (mReadLockOwners == null ? null :
            mReadLockOwners.getElements());
  }
  synchronized void addReadLockOwner(BlockImpl pBlock) {
    if (mReadLockOwners == null) {
      mReadLockOwners = 
        mManager.getBlockImplVectorPool().checkOutBlockImplVector();
    }
    mReadLockOwners.addElement(pBlock);
  }

  int getReadLockWaiterCount() {
    return (mReadLockWaiters == null ? 0 :
            mReadLockWaiters.getCount());
  }
  BlockImpl[] getReadLockWaiters() {
    return (mReadLockWaiters == null ? null :
            mReadLockWaiters.getElements());
  }
  synchronized void addReadLockWaiter(BlockImpl pBlock) {
    if (mReadLockWaiters == null) {
      mReadLockWaiters = 
        mManager.getBlockImplVectorPool().checkOutBlockImplVector();
    }
    mReadLockWaiters.addElement(pBlock);
  }

  int getWriteLockWaiterCount() {
    return (mWriteLockWaiters == null ? 0 :
            mWriteLockWaiters.getCount());
  }
  BlockImpl[] getWriteLockWaiters() {
    return (mWriteLockWaiters == null ? null :
            mWriteLockWaiters.getElements());
  }
  synchronized void addWriteLockWaiter(BlockImpl pBlock) {
    if (mWriteLockWaiters == null) {
      mWriteLockWaiters = 
        mManager.getBlockImplVectorPool().checkOutBlockImplVector();
    }
    mWriteLockWaiters.addElement(pBlock);
  }
  
  /**
   * This removes the passed block's locks and waits, then grants
   * pending locks.
   * <P>
   * @param pBlock the BlockImpl to be removed
   * @return true if this BlockMaster is still used by any block.
   */
  synchronized boolean removeBlock(BlockImpl pBlock) {
    // Removing the writer drops its updated bytes, so the next access reloads from the data file
    // cache.
    if (mWriteLockOwner == pBlock) {
      mBytes = null;
      mUpdated = false;
      mFreed = false;
      mWriteLockOwner = null;
    }
    if (mReadLockOwners != null) {
      mReadLockOwners.removeElement(pBlock);
    }
    if (mReadLockWaiters != null) {
      mReadLockWaiters.removeElement(pBlock);
    }
    if (mWriteLockWaiters != null) {
      mWriteLockWaiters.removeElement(pBlock);
    }

    // Locks are granted after all of this block's entries are removed, so its own locks do not
    // block the waiters.
    grantLock();
    return (mWriteLockOwner != null ||
            getReadLockOwnerCount() > 0 ||
            getReadLockWaiterCount() > 0 ||
            getWriteLockWaiterCount() > 0);
  }

  /**
   * Grants the write lock to the first write waiter if the block is
   * unlocked or that waiter is its sole reader, then a read lock to the
   * first read waiter if there is still no write lock owner.
   */
  synchronized void grantLock() {
    // Writers are served first, but only once no other readers remain.
    if (mWriteLockOwner == null &&
        getWriteLockWaiterCount() > 0 &&
        (getReadLockOwnerCount() == 0 ||
         (getReadLockOwnerCount() == 1 &&
          getReadLockOwners()[0] == getWriteLockWaiters()[0])))
    {
      BlockImpl grantee = getWriteLockWaiters()[0];
      mWriteLockWaiters.removeElementAt(0);
      mWriteLockOwner = grantee;
      grantee.notifyWriteLockAcquired();
    }
    // Only one read waiter is granted per call, even if several could share the lock.
    if (mWriteLockOwner == null &&
        getReadLockWaiterCount() > 0)
    {
      BlockImpl grantee = getReadLockWaiters()[0];
      mReadLockWaiters.removeElementAt(0);
      addReadLockOwner(grantee);
      grantee.notifyReadLockAcquired();
    }
  }

}
