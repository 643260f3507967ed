package atg.tbs;

/**
 * This pool contains BlockMaster objects tied to the TBSManager.
 */
class BlockMasterPool
  extends Pool
{
  /**
   * This version string describes the specific version of this file.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/tbs/BlockMasterPool.java#2 $$Change: 878943 $";

  /**
   * This is the associated TBSManager.
   */
  TBSManager mManager;
  
  /**
   * Constructor of the BlockMasterPool.  Calls super, then initialize.
   *
   * @param pBatchSize the number of items to allocate at a time when
   *                   the pool is empty.
   */
  BlockMasterPool(int pBatchSize,
                  TBSManager pManager) {
    // The manager is stored before initialize because createObject passes it to each new
    // BlockMaster.
    super(pBatchSize);
    mManager = pManager;
    initialize();
  }
  
  /**
   * Returns an object from the pool.<P>
   * <STRONG>NOTE!!!</STRONG>  This object may contain garbage data.  Make
   * sure you overwrite <b>all</b> elements of this object before
   * using it.
   *
   * @return a new BlockMaster.  If the pool is empty, then it
   *         creates a new BlockMaster.
   */
  public BlockMaster checkOutBlockMaster() {
    // The master may keep its old address until initialize sets the new one.
    return ((BlockMaster) checkOut());
  }
  
  /**
   * Overrides the base class method to create a new BlockMaster.
   *
   * @return new BlockMaster
   */
  protected Object createObject() {
    // Each master is tied to this pool's manager for its whole life.
    return (new BlockMaster(mManager));
  }

  /**
   * Overrides the base class method to clear the contents of a
   * BlockMaster before adding it back into the pool.
   *
   * @param pObject the BlockMaster to be cleared
   */
  protected void clearObject(Object pObject) {
    ((BlockMaster) pObject).clear();
  }

}
