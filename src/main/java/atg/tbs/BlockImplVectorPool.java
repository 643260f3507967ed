package atg.tbs;

/**
 * This pool contains BlockImplVector objects.
 */
class BlockImplVectorPool
  extends Pool
{
  /**
   * This version string describes the specific version of this file.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/tbs/BlockImplVectorPool.java#2 $$Change: 878943 $";

  /**
   * This is the number of elements in the vectors to allocate.
   */
  int mVectorSize;
  
  /**
   * Constructor of the BlockImplVectorPool.
   * Calls super, then initialize.
   *
   * @param pBatchSize the number of BlockImplVectors to allocate at a time
   *                   when the pool is empty.
   * @param pVectorSize the number of elements to allocate in the vector
   *                   when it is first created.
   */
  BlockImplVectorPool(int pBatchSize,
                      int pVectorSize) {
    // The vector size is stored before initialize so objects created during initialize get the
    // right capacity.
    super(pBatchSize);
    mVectorSize = pVectorSize;
    initialize();
  }

  /**
   * Returns an object from the pool.
   *
   * @return a BlockImplVector.  If the pool is empty, then it
   *         creates a new BlockImplVector.
   */
  public BlockImplVector checkOutBlockImplVector() {
    // A checked-out vector has a count of zero, since clear runs on check-in.
    return ((BlockImplVector) checkOut());
  }

  /**
   * Overrides the Pool.createObject to create a new
   * BlockImplVector.
   *
   * @return new BlockImplVector
   */
  protected Object createObject() {
    // Every vector starts at the same capacity and doubles as it fills.
    return (new BlockImplVector(mVectorSize));
  }

  /**
   * Overrides the Pool.clearObject method to clear the
   * contents of a BlockImplVector before adding it back into
   * the pool.
   */
  protected void clearObject(Object pObject) {
    ((BlockImplVector) pObject).clear();
  }

}
