package atg.tbs;

/**
 * Installed into TBSManager, this controls access to <em>Block</em>
 * objects.  The manager contains a cache of <em>BlockMaster</em>
 * objects and <em>BlockImpl</em> objects.
 */
class BlockManager
{
  /**
   * This version string describes the specific version of this file.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/tbs/BlockManager.java#2 $$Change: 878943 $";

  //-------------------------------------
  /**
   * The associated TBSManager
   */
  TBSManager mManager;

  /**
   * A hashtable of the current BlockMasters -- blocks that are
   * being used.  This can get large if there is high concurrency.
   * This maps one long to a <em>BlockMaster</em> object -- the
   * transaction number is irrelevent here.
   */
  LongMap mBlockMasters;

  /**
   * A hashtable of the current BlockImpls -- blocks that are being
   * used.  Again, this can get large with high concurrency.  This
   * maps two longs to one <em>BlockImpl</em> object -- the transaction
   * number and the address of the block.
   */
  TwoLongMap mBlockImpls;

  //-------------------------------------
  /**
   * Constructor of the BlockManager.
   */
  public BlockManager(TBSManager pManager) {
    mManager = pManager;
    // Both maps start with a capacity of 4001 and hold one entry per block in use.
    mBlockMasters = new LongMap(4001);
    mBlockImpls = new TwoLongMap(4001);
  }

  //-------------------------------------
  /**
   * This is the method invoked to get a data block for a
   * transaction.<P>
   * The blocks are identified with unique numbers called addresses.
   * This method checks to see if the block has been retrieved by a
   * previous request from the same transaction.  If so, it returns it.
   * Otherwise, it creates a new BlockImpl for the transaction, sharing
   * the BlockMaster of the address (creating one if needed), and adds
   * it to the transaction.
   *
   * @param pAddress the block number to retrieve.
   * @param pTransaction the TBSTransactionImpl calling this method.
   * @return a BlockImpl
   */
  public BlockImpl getBlock(long pAddress,
                            TBSTransactionImpl pTransaction)
  {
    BlockImpl ret = null;
    // Lookup and insertion are under one lock, so two transactions asking for the same address
    // share one BlockMaster.
    synchronized (this) {
      ret = (BlockImpl)
        mBlockImpls.get(pTransaction.getTransactionNumber(), pAddress);
      // A repeat request from the same transaction for the same address returns the same
      // BlockImpl.
      if (ret != null) {
        return (ret);
      }

      BlockMaster master = 
        (BlockMaster) mBlockMasters.get(pAddress);
      if (master == null) {
        master = mManager.getBlockMasterPool().checkOutBlockMaster();
        master.initialize(pAddress);
        mBlockMasters.put(pAddress, master);
      }
      master.mBlockCount++;

      ret = mManager.getBlockImplPool().checkOutBlockImpl();
      ret.initialize(pTransaction, master);
      mBlockImpls.put(pTransaction.getTransactionNumber(), 
                      pAddress, ret);
    }

    // The block is added to the transaction outside the manager lock.
    pTransaction.addBlock(ret);
    return (ret);
  }

  //-------------------------------------
  /**
   * This removes the block from the lists and returns it to the
   * pool.  The BlockMaster is returned to its pool too once no
   * other block uses it.
   * <P>
   * @param pBlock the BlockImpl to be removed
   */
  public void removeBlock(BlockImpl pBlock) {
    TBSTransactionImpl trans = (TBSTransactionImpl) pBlock.getTransaction();
    BlockMaster master = pBlock.getBlockMaster();
    // When no BlockImpl refers to the master any more (counting one whose transaction has not
    // asked for a lock yet), it leaves the map and goes back to the pool, so a later request
    // creates a new master. This runs under the same lock as getBlock.
    synchronized (this) {
      master.removeBlock(pBlock);
      if (--master.mBlockCount == 0) {
        mBlockMasters.remove(master.getAddress());
        mManager.getBlockMasterPool().checkIn(master);
      }

      // The BlockImpl is removed from the map before it is returned to the pool, because clearing
      // it drops its transaction.
      mBlockImpls.remove(trans.getTransactionNumber(), pBlock.getAddress());
    }
    mManager.getBlockImplPool().checkIn(pBlock);
  }

}
