package atg.tbs;

/**
 * This pool contains BlockImpl objects to be used as temporary objects
 * within the TBSTransactionImpl.  The <em>checkOutBlockImpl</em> method
 * creates a new BlockImpl if the pool is empty.  This pool is
 * self-expanding.
 */
class BlockImplPool
  extends Pool
{
  /**
   * This version string describes the specific version of this file.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/tbs/BlockImplPool.java#2 $$Change: 878943 $";

  /**
   * Constructor of the BlockImplPool.  Calls super, then initialize.
   *
   * @param pBatchSize the number of items to allocate at a time when
   *                   the pool is empty.
   */
  BlockImplPool(int pBatchSize) {
    // initialize runs after super so the pool is set up before any object is created.
    super(pBatchSize);
    initialize();
  }

  /**
   * Returns an object from the pool.<P>
   * <STRONG>NOTE!!!</STRONG>  This object may contain garbage data.  Make
   * sure you overwrite <b>all</b> elements of this object before
   * using it.
   *
   * @return a new BlockImpl.  If the pool is empty, then it
   *         creates a new BlockImpl.
   */
  public BlockImpl checkOutBlockImpl() {
    // The object may hold data from its last use; initialize must be called before use.
    return ((BlockImpl) checkOut());
  }

  /**
   * Overrides the base class method to create a new BlockImpl.
   *
   * @return new BlockImpl
   */
  protected Object createObject() {
    // The returned object is empty; initialize fills in its transaction and master.
    return (new BlockImpl());
  }

  /**
   * Overrides the base class method to clear the contents of a
   * BlockImpl before adding it back into the pool.
   *
   * @param pObject the BlockImpl to be cleared
   */
  protected void clearObject(Object pObject) {
    ((BlockImpl) pObject).clear();
  }

}
