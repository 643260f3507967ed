package atg.tbs;

/**
 * One segment of the data file held in memory: the bytes of its data
 * blocks, starting with the block at <em>getStartingBlock</em>.
 */
class DataFileCacheEntry
{
  /** The segment number */
  int mSegment;

  /** The address of the first block in the bytes */
  long mStartingBlock;

  /** The data blocks of the segment */
  byte[] mBytes;

  //-------------------------------------
  DataFileCacheEntry(int pSegment, long pStartingBlock, byte[] pBytes) {
    mSegment = pSegment;
    mStartingBlock = pStartingBlock;
    // The array is kept by reference, and DataFileCache.writeBlock updates it in place.
    mBytes = pBytes;
  }

  /**
   * Return the bytes of the segment's data blocks.
   */
  public byte[] getBytes() {
    return (mBytes);
  }

  /**
   * Return the address of the block at offset 0 of the bytes.
   */
  public long getStartingBlock() {
    // The block at address a starts at (a - getStartingBlock()) * block size in getBytes.
    return (mStartingBlock);
  }
}
