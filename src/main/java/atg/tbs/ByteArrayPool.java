package atg.tbs;

/**
 * This pool contains byte arrays of a specified length.
 */
class ByteArrayPool
  extends Pool
{
  /**
   * This version string describes the specific version of this file.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/tbs/ByteArrayPool.java#2 $$Change: 878943 $";

  /**
   * This is the number of bytes in the arrays to allocate.
   */
  int mByteArraySize;
  
  /**
   * Constructor of the ByteArrayPool class.
   * Calls super, then initialize.
   *
   * @param pBatchSize the number of byte arrays to allocate at a time
   *                   when the pool is empty.
   * @param pByteArraySize the number of bytes to allocate in the byte
   *                   array that is created.
   */
  ByteArrayPool(int pBatchSize,
                int pByteArraySize) {
    super(pBatchSize);
    mByteArraySize = pByteArraySize;
    // The size is set before initialize so arrays made while filling the pool have the right
    // length.
    initialize();
  }

  /**
   * Returns an byte array from the pool.  If the pool is empty, then
   * it creates a new byte array.
   *
   * @return a new byte array.
   */
  public byte[] checkOutByteArray() {
    // A reused array keeps its old contents, so callers must copy into it or overwrite it fully.
    return ((byte[]) checkOut());
  }
  
  /**
   * Overrides the Pool.createObject to create a new byte array.
   *
   * @return new byte[]
   */
  protected Object createObject() {
    // Every array has the same length, which the update code treats as the block length.
    return (new byte[mByteArraySize]);
  }

  /**
   * Overrides the Pool.clearObject method for a byte array.
   * The contents do not need clearing.
   */
  protected void clearObject(Object pObject) {
  }

}
