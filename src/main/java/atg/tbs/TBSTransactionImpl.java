package atg.tbs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A transaction of a <em>TBSManager</em>.  The transaction keeps the
 * blocks it uses, with the lists of those it locked, updated and freed,
 * and the addresses it allocated.  When it ends, its blocks are handed
 * back to the <em>BlockManager</em>, which releases their locks.
 */
class TBSTransactionImpl
  implements TBSTransaction
{
  /** The manager */
  TBSManager mManager;

  /** The number of the transaction, unique in the manager */
  long mTransactionNumber;

  /** The id of the transaction */
  TBSXid mXid;

  /** The state, one of the TX_STATE constants */
  volatile int mState = Constants.TX_STATE_ACTIVE;

  /** The record written to the log when the transaction was prepared */
  TransactionRecord mPreparedRecord;

  /** Whether the commit or rollback of the prepared transaction is logged */
  volatile boolean mOutcomeLogged;

  /** The blocks the transaction uses */
  List<BlockImpl> mBlocks = new ArrayList<BlockImpl>();

  /** The blocks it holds a read lock on */
  List<BlockImpl> mReadBlocks = new ArrayList<BlockImpl>();

  /** The blocks it holds a write lock on */
  List<BlockImpl> mWriteBlocks = new ArrayList<BlockImpl>();

  /** The blocks it updated */
  List<BlockImpl> mUpdatedBlocks = new ArrayList<BlockImpl>();

  /** The blocks it freed */
  List<BlockImpl> mFreedBlocks = new ArrayList<BlockImpl>();

  /** The addresses it allocated */
  List<Long> mAllocatedAddresses = new ArrayList<Long>();

  //-------------------------------------
  TBSTransactionImpl(TBSManager pManager, long pTransactionNumber, TBSXid pXid) {
    mManager = pManager;
    mTransactionNumber = pTransactionNumber;
    mXid = pXid;
  }

  /**
   * Return the number of the transaction.
   */
  public long getTransactionNumber() {
    return (mTransactionNumber);
  }

  //-------------------------------------
  // called by the blocks
  //-------------------------------------
  synchronized void addBlock(BlockImpl pBlock) { mBlocks.add(pBlock); }

  synchronized void addReadBlock(BlockImpl pBlock) { mReadBlocks.add(pBlock); }

  synchronized void addWriteBlock(BlockImpl pBlock) { mWriteBlocks.add(pBlock); }

  synchronized void addUpdatedBlock(BlockImpl pBlock) { mUpdatedBlocks.add(pBlock); }

  synchronized void addFreedBlock(BlockImpl pBlock) { mFreedBlocks.add(pBlock); }

  /**
   * Throw if the transaction is not active.
   */
  void checkForActiveState()
    throws InvalidTransactionStateException
  {
    if (mState != Constants.TX_STATE_ACTIVE) {
      throw new InvalidTransactionStateException(
        TBSFileManager.format(Constants.TRANSACTION_NOT_ACTIVE, toString()));
    }
  }

  //-------------------------------------
  // TBS API
  //-------------------------------------
  public Block allocateBlock()
    throws IOException, TBSException
  {
    // The state is checked before an address is taken, so an inactive transaction never allocates.
    checkForActiveState();
    long addr = mManager.allocateAddress();
    // The address joins the allocations before the block is fetched and locked, so it belongs to
    // the transaction even if either step throws.
    synchronized (this) {
      mAllocatedAddresses.add(addr);
    }
    BlockImpl ret = mManager.getBlockManager().getBlock(addr, this);
    // This may wait while another transaction holds a lock on the block.
    ret.acquireWriteLock();
    return (ret);
  }

  public Block getBlockForUpdate(long pAddress)
    throws IOException, TBSException
  {
    checkForActiveState();
    // Throws TBSException for an address that is not a block of the data file, before any block is
    // fetched.
    mManager.checkAddress(pAddress);
    BlockImpl ret = mManager.getBlockManager().getBlock(pAddress, this);
    ret.acquireWriteLock();
    return (ret);
  }

  public void prepare()
    throws IOException, TBSException
  {
    // The state moves to PREPARING under the monitor, so a concurrent prepare, commit or rollback
    // sees a state it refuses and throws.
    synchronized (this) {
      checkForActiveState();
      mState = Constants.TX_STATE_PREPARING;
    }
    boolean done = false;
    try {
      mManager.prepareTransaction(this);
      done = true;
    }
    finally {
      // A failed prepare returns to ACTIVE, so the transaction can still be rolled back or
      // prepared again.
      if (!done) mState = Constants.TX_STATE_ACTIVE;
    }
  }

  public void commit()
    throws IOException, TBSException
  {
    boolean onePhase;
    synchronized (this) {
      if (mState == Constants.TX_STATE_ACTIVE) {
        onePhase = true;
        // A one-phase commit also runs in PREPARING, so rollback and a second commit are refused
        // while the manager works.
        mState = Constants.TX_STATE_PREPARING;
      }
      else if (mState == Constants.TX_STATE_PREPARED) {
        onePhase = false;
        mState = Constants.TX_STATE_COMMITTING;
      }
      else {
        throw new InvalidTransactionStateException(
          TBSFileManager.format(Constants.BAD_STATE_FOR_COMMIT, toString(), stateName(mState)));
      }
    }
    boolean done = false;
    try {
      mManager.commitTransaction(this, onePhase);
      done = true;
    }
    finally {
      // A failed one-phase commit leaves the transaction active, to be rolled back; a
      // prepared one stays prepared unless its outcome reached the log.
      if (!done && !mOutcomeLogged) {
        mState = onePhase ? Constants.TX_STATE_ACTIVE : Constants.TX_STATE_PREPARED;
      }
    }
  }

  public void rollback()
    throws IOException, TBSException
  {
    boolean prepared;
    synchronized (this) {
      if (mState != Constants.TX_STATE_ACTIVE && mState != Constants.TX_STATE_PREPARED) {
        throw new InvalidTransactionStateException(
          TBSFileManager.format(Constants.BAD_STATE_FOR_ROLLBACK, toString(), stateName(mState)));
      }
      prepared = (mState == Constants.TX_STATE_PREPARED);
      // Both kinds of rollback run in PREPARING; the prepared flag keeps which state to return to.
      mState = Constants.TX_STATE_PREPARING;
    }
    boolean done = false;
    try {
      mManager.rollbackTransaction(this, prepared);
      done = true;
    }
    finally {
      // The old state comes back only while it is still PREPARING; a state the manager has already
      // set stands.
      if (!done && !mOutcomeLogged && mState == Constants.TX_STATE_PREPARING) {
        mState = prepared ? Constants.TX_STATE_PREPARED : Constants.TX_STATE_ACTIVE;
      }
    }
  }

  //-------------------------------------
  /**
   * Return the addresses this transaction allocated.
   */
  synchronized long[] getAllocatedAddresses() {
    // A copy taken under the monitor, so the caller's array does not change with later
    // allocations.
    long[] ret = new long[mAllocatedAddresses.size()];
    for (int i = 0; i < ret.length; i++) {
      ret[i] = mAllocatedAddresses.get(i);
    }
    return (ret);
  }

  /**
   * Collect the changes of this transaction into a log record, checking
   * that the blocks it frees are allocated.
   */
  TransactionRecord buildRecord(int pState)
    throws TBSException
  {
    TransactionRecord rec = new TransactionRecord(pState, mTransactionNumber, mXid);
    synchronized (this) {
      // Both arrays are sized and filled under the monitor, so blocks added meanwhile cannot make
      // them disagree.
      rec.mUpdatedAddresses = new long[mUpdatedBlocks.size()];
      rec.mUpdatedBytes = new byte[mUpdatedBlocks.size()][];
      for (int i = 0; i < rec.mUpdatedAddresses.length; i++) {
        BlockMaster master = mUpdatedBlocks.get(i).getBlockMaster();
        rec.mUpdatedAddresses[i] = master.getAddress();
        // An updated block holds the transaction's copy from offset 0.
        rec.mUpdatedBytes[i] = master.mBytes;
      }
      rec.mFreedAddresses = new long[mFreedBlocks.size()];
      for (int i = 0; i < rec.mFreedAddresses.length; i++) {
        rec.mFreedAddresses[i] = mFreedBlocks.get(i).getAddress();
      }
    }
    rec.mAllocatedAddresses = getAllocatedAddresses();
    // Throws TBSException if a freed block is not allocated, before the record is returned.
    mManager.checkFreedAddresses(rec.mFreedAddresses);
    return (rec);
  }

  /**
   * Hand the blocks back to the BlockManager, which releases the locks,
   * and return the update arrays to their pool.
   */
  void release() {
    List<BlockImpl> blocks;
    synchronized (this) {
      // The lists are copied and cleared under the monitor; the blocks are handed back outside it.
      blocks = new ArrayList<BlockImpl>(mBlocks);
      mBlocks.clear();
      mReadBlocks.clear();
      mWriteBlocks.clear();
      mUpdatedBlocks.clear();
      mFreedBlocks.clear();
    }
    for (BlockImpl block : blocks) {
      BlockMaster master = block.getBlockMaster();
      // The update array is taken before removeBlock, which releases the locks; it is checked in
      // only once the block is gone.
      byte[] updated = (master.mWriteLockOwner == block && master.mUpdated) ? master.mBytes : null;
      mManager.getBlockManager().removeBlock(block);
      if (updated != null) {
        mManager.getByteArrayPool().checkIn(updated);
      }
    }
  }

  /**
   * Bring back a transaction that was prepared before a restart: lock
   * its blocks again and hold its allocations.
   */
  void recover(TransactionRecord pRecord)
    throws IOException
  {
    BlockManager blocks = mManager.getBlockManager();
    for (long addr : pRecord.mAllocatedAddresses) {
      // Reserved so that the allocator does not hand the address out again while the transaction
      // is prepared.
      mManager.reserveAddress(addr);
      mAllocatedAddresses.add(addr);
      blocks.getBlock(addr, this).acquireWriteLock();
    }
    for (long addr : pRecord.mUpdatedAddresses) {
      blocks.getBlock(addr, this).acquireWriteLock();
    }
    for (long addr : pRecord.mFreedAddresses) {
      blocks.getBlock(addr, this).acquireWriteLock();
    }
    mPreparedRecord = pRecord;
    // PREPARED is set only after every block is locked again.
    mState = Constants.TX_STATE_PREPARED;
  }

  //-------------------------------------
  static String stateName(int pState) {
    switch (pState) {
      case Constants.TX_STATE_ACTIVE: return ("active");
      case Constants.TX_STATE_PREPARING: return ("preparing");
      case Constants.TX_STATE_PREPARED: return ("prepared");
      case Constants.TX_STATE_COMMITTING: return ("committing");
      case Constants.TX_STATE_COMMITTED: return ("committed");
      case Constants.TX_STATE_ABORTED: return ("rolled back");
      // An unknown state is shown as its number.
      default: return (String.valueOf(pState));
    }
  }

  public String toString() {
    return ("TBSTransaction(" + mTransactionNumber + ", " + stateName(mState) + ")");
  }
}
