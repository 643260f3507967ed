package atg.tbs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.transaction.xa.Xid;

/**
 * The transactional block store: a data file of fixed-size blocks and a
 * transaction log, created by <em>TBSFileManager.createDatabase</em>.
 * Transactions allocate, update and free blocks under write locks.  The
 * changes of a transaction are forced to the transaction log when it is
 * prepared or committed in one phase, and then written to the data file,
 * which is forced only at a checkpoint, when the log grows beyond its
 * maximum size and is cut down to the records of the transactions still
 * prepared.
 * <P>
 * Opening a store recovers it: the committed changes in the log are
 * written again to the data file, and the transactions that were
 * prepared but not committed or rolled back come back in doubt, with
 * their blocks locked, until <em>findOrCreateTransaction</em> with one of
 * the ids of <em>listTransactionIds</em> commits or rolls them back.
 */
public class TBSManager
{
  //-------------------------------------
  /** The data file */
  File mDataFile;

  /** The transaction log file */
  File mTransactionLogFile;

  /** The number of bytes in a block */
  int mBlockSize;

  /** The number of blocks in a segment */
  int mSegmentSize;

  /** The size of the transaction log that starts a checkpoint */
  long mMaxTransactionLogSize;

  /** The data file and its cache */
  DataFileCache mDataFileCache;

  /** The transaction log */
  TransactionLog mTransactionLog;

  /** The manager of the blocks in use */
  BlockManager mBlockManager;

  /** The pools */
  BlockMasterPool mBlockMasterPool;
  BlockImplPool mBlockImplPool;
  BlockImplVectorPool mBlockImplVectorPool;
  ByteArrayPool mByteArrayPool;

  /** The allocated blocks, as in the segment maps; the bit is the address */
  BitSet mCommittedBlocks;

  /** The committed blocks and the blocks allocated by live transactions */
  BitSet mBlocksInUse;

  /** The lowest address that may be free */
  int mAllocationHint = 1;

  /** Guards the allocation state and the segment maps */
  final Object mAllocationLock = new Object();

  /** The live transactions, active or prepared, by id */
  Map<TBSXid, TBSTransactionImpl> mTransactions =
    new LinkedHashMap<TBSXid, TBSTransactionImpl>();

  /** The number of the next transaction */
  long mNextTransactionNumber = 1;

  /** A random part of the ids of the transactions of this manager */
  byte[] mInstanceId = new byte[8];

  /**
   * Held for reading while a record is logged and applied, and for
   * writing by a checkpoint.
   */
  ReentrantReadWriteLock mLogLock = new ReentrantReadWriteLock();

  /** Statistics */
  long mCommitCount;
  long mRollbackCount;
  long mCheckpointCount;
  int mRecoveredCount;

  //-------------------------------------
  /**
   * Open a store and recover it.
   *
   * @param pDataFile the data file
   * @param pTransactionLogFile the transaction log file
   * @param pCacheSize the number of segments of the data file kept in memory
   * @param pMaxTransactionLogSize the size in bytes of the transaction log
   *                               beyond which a checkpoint cuts it down
   * @exception TBSException if a file is missing or is not a file of a store
   */
  public TBSManager(File pDataFile,
                    File pTransactionLogFile,
                    int pCacheSize,
                    int pMaxTransactionLogSize)
    throws IOException, TBSException
  {
    mDataFile = pDataFile;
    mTransactionLogFile = pTransactionLogFile;
    mMaxTransactionLogSize = pMaxTransactionLogSize;

    int[] sizes = new int[2];
    RandomAccessFile data = TBSFileManager.openDataFile(pDataFile, sizes);
    mBlockSize = sizes[0];
    mSegmentSize = sizes[1];
    try {
      mDataFileCache = new DataFileCache(data, mBlockSize, mSegmentSize, pCacheSize);
      mTransactionLog = new TransactionLog(pTransactionLogFile, mBlockSize);
    }
    catch (IOException | TBSException exc) {
      data.close();
      throw exc;
    }
    // A random prefix keeps the ids of this run distinct from those of other runs, even when
    // transaction numbers repeat.
    new SecureRandom().nextBytes(mInstanceId);

    mBlockMasterPool = new BlockMasterPool(100, this);
    mBlockImplPool = new BlockImplPool(100);
    mBlockImplVectorPool = new BlockImplVectorPool(50, 4);
    mByteArrayPool = new ByteArrayPool(20, mBlockSize);
    mBlockManager = new BlockManager(this);

    // The maps must be loaded before recover, because applyChanges sets their bits and writes them
    // back.
    loadSegmentMaps();
    recover();
  }

  //-------------------------------------
  // pools and parts used by the blocks
  //-------------------------------------
  public BlockMasterPool getBlockMasterPool() { return (mBlockMasterPool); }

  public BlockImplPool getBlockImplPool() { return (mBlockImplPool); }

  public BlockImplVectorPool getBlockImplVectorPool() { return (mBlockImplVectorPool); }

  public ByteArrayPool getByteArrayPool() { return (mByteArrayPool); }

  public DataFileCache getDataFileCache() { return (mDataFileCache); }

  BlockManager getBlockManager() { return (mBlockManager); }

  /**
   * Return the number of bytes in a block.
   */
  public int getBlockSize() {
    return (mBlockSize);
  }

  //-------------------------------------
  // transactions
  //-------------------------------------
  /**
   * Create a new active transaction with an id of this manager.
   */
  public TBSTransaction createTransaction() {
    synchronized (mTransactions) {
      // gtrid is the 8-byte instance id followed by the big-endian number; bqual is the number
      // alone.
      long number = mNextTransactionNumber++;
      byte[] gtrid = new byte[16];
      System.arraycopy(mInstanceId, 0, gtrid, 0, 8);
      putLong(gtrid, 8, number);
      byte[] bqual = new byte[8];
      putLong(bqual, 0, number);
      TBSXid xid = new TBSXid(TBSXid.FORMAT_ID, gtrid, bqual);
      TBSTransactionImpl ret = new TBSTransactionImpl(this, number, xid);
      mTransactions.put(xid, ret);
      return (ret);
    }
  }

  /**
   * Return the live transaction with the id, such as a transaction in
   * doubt after a restart, or else a new active transaction with that
   * id.
   */
  public TBSTransaction findOrCreateTransaction(Xid pXid) {
    synchronized (mTransactions) {
      TBSXid xid = new TBSXid(pXid);
      TBSTransactionImpl ret = mTransactions.get(xid);
      if (ret == null) {
        // A transaction with an outside id still takes a local number, which its log records
        // carry.
        ret = new TBSTransactionImpl(this, mNextTransactionNumber++, xid);
        mTransactions.put(xid, ret);
      }
      return (ret);
    }
  }

  /**
   * Return the ids of the prepared transactions, which are waiting to be
   * committed or rolled back.
   */
  public Xid[] listTransactionIds() {
    synchronized (mTransactions) {
      List<Xid> ret = new ArrayList<Xid>();
      for (TBSTransactionImpl t : mTransactions.values()) {
        // Only prepared transactions are listed; active ones have nothing in the log to resolve.
        if (t.mState == Constants.TX_STATE_PREPARED) {
          ret.add(t.mXid);
        }
      }
      return (ret.toArray(new Xid[ret.size()]));
    }
  }

  /**
   * Write the record of a transaction that is being prepared to the log.
   */
  void prepareTransaction(TBSTransactionImpl pTransaction)
    throws IOException, TBSException
  {
    TransactionRecord rec = pTransaction.buildRecord(Constants.TX_STATE_PREPARED);
    // The read lock lets transactions log concurrently, but keeps a checkpoint from cutting the
    // log between the append and the setting of mPreparedRecord, which the checkpoint copies.
    mLogLock.readLock().lock();
    try {
      mTransactionLog.append(rec.encode(mBlockSize));
      // Set only after the append succeeds, so a failed append leaves the transaction active and
      // out of the checkpoint's records.
      pTransaction.mPreparedRecord = rec;
      pTransaction.mState = Constants.TX_STATE_PREPARED;
    }
    finally {
      mLogLock.readLock().unlock();
    }
  }

  /**
   * Log and apply the changes of a transaction: all of them for a one
   * phase commit, or the outcome of a prepared transaction.  Then release
   * the transaction's blocks.
   */
  void commitTransaction(TBSTransactionImpl pTransaction, boolean pOnePhase)
    throws IOException, TBSException
  {
    TransactionRecord changes = pOnePhase ?
      pTransaction.buildRecord(Constants.TX_STATE_COMMITTING) :
      pTransaction.mPreparedRecord;
    mLogLock.readLock().lock();
    try {
      // A prepared transaction's changes are already in the log, so only the COMMITTED outcome is
      // appended. Recovery then applies the PREPARED record.
      if (!pOnePhase) {
        TransactionRecord outcome = new TransactionRecord(Constants.TX_STATE_COMMITTED,
                                                          pTransaction.mTransactionNumber, null);
        mTransactionLog.append(outcome.encode(mBlockSize));
        // applyChanges runs under the same read lock, so a checkpoint that skips this record waits
        // until the changes are in the data file.
        pTransaction.mOutcomeLogged = true;
      }
      else if (!changes.isEmpty()) {
        // Logged as COMMITTING, which recovery applies directly without an outcome record.
        mTransactionLog.append(changes.encode(mBlockSize));
      }
      pTransaction.mState = Constants.TX_STATE_COMMITTING;
      applyChanges(changes);
    }
    finally {
      mLogLock.readLock().unlock();
    }
    // Called after unlocking, because it may checkpoint, which takes the write lock. A
    // ReentrantReadWriteLock cannot upgrade a held read lock.
    endTransaction(pTransaction, Constants.TX_STATE_COMMITTED);
  }

  /**
   * Drop the changes of a transaction, logging the outcome if it was
   * prepared, and release its blocks and allocations.
   */
  void rollbackTransaction(TBSTransactionImpl pTransaction, boolean pPrepared)
    throws IOException
  {
    if (pPrepared) {
      mLogLock.readLock().lock();
      try {
        TransactionRecord outcome = new TransactionRecord(Constants.TX_STATE_ABORTED,
                                                          pTransaction.mTransactionNumber, null);
        mTransactionLog.append(outcome.encode(mBlockSize));
        pTransaction.mOutcomeLogged = true;
      }
      finally {
        mLogLock.readLock().unlock();
      }
    }
    // The transaction's allocations go back to the free pool unless already committed. The hint is
    // lowered so the next allocation finds them.
    synchronized (mAllocationLock) {
      for (long addr : pTransaction.getAllocatedAddresses()) {
        if (!mCommittedBlocks.get((int) addr)) {
          mBlocksInUse.clear((int) addr);
          mAllocationHint = Math.min(mAllocationHint, (int) addr);
        }
      }
    }
    endTransaction(pTransaction, Constants.TX_STATE_ABORTED);
  }

  void endTransaction(TBSTransactionImpl pTransaction, int pState)
    throws IOException
  {
    pTransaction.release();
    pTransaction.mState = pState;
    synchronized (mTransactions) {
      mTransactions.remove(pTransaction.mXid);
      if (pState == Constants.TX_STATE_COMMITTED) mCommitCount++;
      else mRollbackCount++;
    }
    // Checked without the write lock. checkpoint checks again under it, so of several callers in a
    // race only one cuts the log.
    if (mTransactionLog.getSize() > mMaxTransactionLogSize) {
      checkpoint();
    }
  }

  /**
   * Force the data file to disk and cut the transaction log down to the
   * records of the prepared transactions whose outcome is not logged yet.
   */
  void checkpoint()
    throws IOException
  {
    mLogLock.writeLock().lock();
    try {
      if (mTransactionLog.getSize() <= mMaxTransactionLogSize) {
        return;
      }
      // Forced before the log is cut, because afterwards the log no longer holds the committed
      // changes needed to redo them.
      mDataFileCache.force();
      mTransactionLog.rewrite(getPreparedRecords());
      synchronized (mTransactions) {
        mCheckpointCount++;
      }
    }
    finally {
      mLogLock.writeLock().unlock();
    }
  }

  List<byte[]> getPreparedRecords()
    throws IOException
  {
    List<byte[]> ret = new ArrayList<byte[]>();
    synchronized (mTransactions) {
      for (TBSTransactionImpl t : mTransactions.values()) {
        // An outcome is logged under the read lock together with its apply, so under the write
        // lock such a record is already reflected in the forced data file.
        if (t.mPreparedRecord != null && !t.mOutcomeLogged) {
          ret.add(t.mPreparedRecord.encode(mBlockSize));
        }
      }
    }
    return (ret);
  }

  //-------------------------------------
  // blocks and their allocation
  //-------------------------------------
  /**
   * Return the number of blocks in the data file.
   */
  long getBlockCount() {
    // The product is taken in long so a large file does not overflow int.
    return ((long) mDataFileCache.getSegmentCount() * mSegmentSize);
  }

  /**
   * Check that an address is a block of the data file.
   */
  void checkAddress(long pAddress)
    throws TBSException
  {
    // Address 0 is never a block; addresses count from 1.
    if (pAddress == 0) {
      throw new TBSException(Constants.ZERO_BLOCK_ADDRESS);
    }
    if (pAddress < 0) {
      throw new TBSException(TBSFileManager.format(Constants.NEGATIVE_BLOCK_ADDRESS,
                                                   String.valueOf(pAddress)));
    }
    long count = getBlockCount();
    if (pAddress > count) {
      throw new TBSException(TBSFileManager.format(Constants.BLOCK_ADDRESS_TOO_LARGE,
                                                   String.valueOf(pAddress),
                                                   String.valueOf(count)));
    }
  }

  /**
   * Take the lowest free block for a transaction, adding a segment to the
   * data file if every block is in use.
   */
  long allocateAddress()
    throws IOException
  {
    synchronized (mAllocationLock) {
      // The scan starts at the hint and never below 1. Freeing lowers the hint, so the scan never
      // skips a free block.
      int addr = mBlocksInUse.nextClearBit(Math.max(1, mAllocationHint));
      // If the first clear bit lies past the end, the data file grows by whole segments to hold
      // it.
      ensureBlockCount(addr);
      mBlocksInUse.set(addr);
      mAllocationHint = addr + 1;
      return (addr);
    }
  }

  /**
   * Mark an address allocated by a transaction in doubt.
   */
  void reserveAddress(long pAddress)
    throws IOException
  {
    synchronized (mAllocationLock) {
      // A block of a transaction in doubt stays in use, though not committed, until the
      // transaction ends.
      ensureBlockCount(pAddress);
      mBlocksInUse.set((int) pAddress);
    }
  }

  /**
   * Check that the blocks a transaction frees are allocated.
   */
  void checkFreedAddresses(long[] pAddresses)
    throws TBSException
  {
    synchronized (mAllocationLock) {
      for (long addr : pAddresses) {
        // The range is checked first so the BitSet is never read at a negative or out-of-file
        // index.
        if (addr < 1 || addr > getBlockCount()) {
          throw new TBSException(TBSFileManager.format(Constants.CANT_FREE_BAD_ADDRESS,
                                                       String.valueOf(addr)));
        }
        // Tested against mBlocksInUse, so a block allocated by a live transaction but not yet
        // committed also passes.
        if (!mBlocksInUse.get((int) addr)) {
          throw new TBSException(TBSFileManager.format(Constants.CANT_FREE_NOT_ALLOCATED,
                                                       String.valueOf(addr)));
        }
      }
    }
  }

  void ensureBlockCount(long pAddress)
    throws IOException
  {
    if (pAddress > getBlockCount()) {
      // Rounds up to whole segments. With 64-block segments, address 65 needs 2 segments.
      mDataFileCache.setSegmentCount((int) ((pAddress - 1) / mSegmentSize) + 1);
    }
  }

  /**
   * Write the changes of a committed transaction to the data file: the
   * updated blocks that it did not free, and the segment maps of the
   * blocks it allocated and freed.
   */
  void applyChanges(TransactionRecord pChanges)
    throws IOException
  {
    synchronized (mAllocationLock) {
      // A block freed by the same transaction is not written, since it becomes free.
      TreeSet<Long> freed = new TreeSet<Long>();
      for (long addr : pChanges.mFreedAddresses) {
        freed.add(addr);
      }
      for (int i = 0; i < pChanges.mUpdatedAddresses.length; i++) {
        long addr = pChanges.mUpdatedAddresses[i];
        if (!freed.contains(addr)) {
          // An updated block may lie past the current end, as when recovery replays the log, so
          // the file grows first.
          ensureBlockCount(addr);
          mDataFileCache.writeBlock(addr, pChanges.mUpdatedBytes[i], 0);
        }
      }
      // Segments are collected so each map is written once, after all its bits are set.
      TreeSet<Integer> segments = new TreeSet<Integer>();
      for (long addr : pChanges.mAllocatedAddresses) {
        ensureBlockCount(addr);
        mCommittedBlocks.set((int) addr);
        mBlocksInUse.set((int) addr);
        segments.add(mDataFileCache.segmentOf(addr));
      }
      // Frees come after allocations, so a block allocated and freed in one transaction ends up
      // free.
      for (long addr : freed) {
        ensureBlockCount(addr);
        mCommittedBlocks.clear((int) addr);
        mBlocksInUse.clear((int) addr);
        mAllocationHint = Math.min(mAllocationHint, (int) addr);
        segments.add(mDataFileCache.segmentOf(addr));
      }
      for (int segment : segments) {
        writeSegmentMap(segment);
      }
    }
  }

  /**
   * Read the segment maps of the data file.
   */
  void loadSegmentMaps()
    throws IOException
  {
    mCommittedBlocks = new BitSet();
    for (int segment = 0; segment < mDataFileCache.getSegmentCount(); segment++) {
      byte[] map = mDataFileCache.readMap(segment);
      long first = (long) segment * mSegmentSize + 1;
      for (int i = 0; i < mSegmentSize; i++) {
        // Bit i of the map is bit i&7 of byte i>>3, lowest bit first. Block index 10 is bit 2 of
        // byte 1.
        if ((map[i >> 3] & (1 << (i & 7))) != 0) {
          mCommittedBlocks.set((int) (first + i));
        }
      }
    }
    // A separate copy, because the two sets diverge as live transactions allocate.
    mBlocksInUse = (BitSet) mCommittedBlocks.clone();
  }

  void writeSegmentMap(int pSegment)
    throws IOException
  {
    // The rest of the map block stays zero.
    byte[] map = new byte[mBlockSize];
    long first = (long) pSegment * mSegmentSize + 1;
    for (int i = 0; i < mSegmentSize; i++) {
      if (mCommittedBlocks.get((int) (first + i))) {
        map[i >> 3] |= (1 << (i & 7));
      }
    }
    mDataFileCache.writeMap(pSegment, map);
  }

  //-------------------------------------
  /**
   * Recover the store from the transaction log: write the committed
   * changes again, force the data file, cut the log down to the prepared
   * transactions and bring those back in doubt.
   */
  void recover()
    throws IOException, TBSException
  {
    LinkedHashMap<Long, TransactionRecord> pending = new LinkedHashMap<Long, TransactionRecord>();
    long maxNumber = 0;
    // Records are replayed in log order. A PREPARED record waits for its outcome; one without an
    // outcome stays in doubt.
    for (TransactionRecord rec : mTransactionLog.readRecords()) {
      maxNumber = Math.max(maxNumber, rec.mTransactionNumber);
      switch (rec.mState) {
        case Constants.TX_STATE_PREPARED:
          pending.put(rec.mTransactionNumber, rec);
          break;
        case Constants.TX_STATE_COMMITTING:
          applyChanges(rec);
          break;
        case Constants.TX_STATE_COMMITTED:
          TransactionRecord prepared = pending.remove(rec.mTransactionNumber);
          // An outcome whose PREPARED record a checkpoint already dropped is ignored, since its
          // changes are in the forced data file.
          if (prepared != null) {
            applyChanges(prepared);
          }
          break;
        case Constants.TX_STATE_ABORTED:
          pending.remove(rec.mTransactionNumber);
          break;
      }
    }
    // Numbering continues past every number in the log, so a recovered transaction's number is not
    // handed out again.
    mNextTransactionNumber = maxNumber + 1;
    // Forced before the log is rewritten, so the replayed changes are on disk once their records
    // are gone.
    mDataFileCache.force();

    List<byte[]> keep = new ArrayList<byte[]>();
    for (TransactionRecord rec : pending.values()) {
      keep.add(rec.encode(mBlockSize));
    }
    mTransactionLog.rewrite(keep);

    // The records of the transactions in doubt are already in the new log when they come back.
    for (TransactionRecord rec : pending.values()) {
      TBSTransactionImpl trans = new TBSTransactionImpl(this, rec.mTransactionNumber, rec.mXid);
      synchronized (mTransactions) {
        mTransactions.put(rec.mXid, trans);
      }
      trans.recover(rec);
    }
    mRecoveredCount = pending.size();
  }

  static void putLong(byte[] pBytes, int pOffset, long pValue) {
    // Big-endian: the lowest byte goes to the last position.
    for (int i = 7; i >= 0; i--) {
      pBytes[pOffset + i] = (byte) pValue;
      pValue >>>= 8;
    }
  }

  //-------------------------------------
  public String toString() {
    int active = 0;
    int prepared = 0;
    long commits;
    long rollbacks;
    long checkpoints;
    // The counts are taken under the same locks that guard their updates, so each group is a
    // consistent snapshot.
    synchronized (mTransactions) {
      for (TBSTransactionImpl t : mTransactions.values()) {
        if (t.mState == Constants.TX_STATE_PREPARED) prepared++;
        else active++;
      }
      commits = mCommitCount;
      rollbacks = mRollbackCount;
      checkpoints = mCheckpointCount;
    }
    int allocated;
    int inUse;
    synchronized (mAllocationLock) {
      allocated = mCommittedBlocks.cardinality();
      inUse = mBlocksInUse.cardinality();
    }
    return ("TBSManager[dataFile=" + mDataFile +
            ", transactionLogFile=" + mTransactionLogFile +
            ", blockSize=" + mBlockSize +
            ", segmentSize=" + mSegmentSize +
            ", blocks=" + getBlockCount() +
            ", allocatedBlocks=" + allocated +
            ", blocksInUse=" + inUse +
            ", transactions=[active=" + active + ", prepared=" + prepared +
            ", recovered=" + mRecoveredCount + "]" +
            ", commits=" + commits +
            ", rollbacks=" + rollbacks +
            ", checkpoints=" + checkpoints +
            ", transactionLogSize=" + mTransactionLog.getSize() +
            ", lockedBlocks=" + mBlockManager.mBlockMasters.size() +
            ", " + mDataFileCache + "]");
  }
}
