package atg.tbs;

import atg.core.util.LRUMap;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedHashMap;

/**
 * The data file of a block store, with the most recently used segments
 * held in memory as <em>DataFileCacheEntry</em> objects.  Block writes go
 * to the cached segment and to the file; the file is forced to disk
 * only by <em>force</em>, since the transaction log holds the committed
 * changes until then.
 */
class DataFileCache
{
  /** The open data file */
  RandomAccessFile mFile;

  /** The number of bytes in a block */
  int mBlockSize;

  /** The number of data blocks in a segment */
  int mSegmentSize;

  /** The number of segments in the file */
  int mSegmentCount;

  /** The number of segments kept in memory */
  int mCapacity;

  /** The cached segments by segment number, least recently used first */
  LinkedHashMap<Integer, DataFileCacheEntry> mEntries;

  /** Counts of cache hits and segment loads */
  long mHitCount;
  long mLoadCount;

  //-------------------------------------
  DataFileCache(RandomAccessFile pFile, int pBlockSize, int pSegmentSize, int pCapacity)
    throws IOException
  {
    mFile = pFile;
    mBlockSize = pBlockSize;
    mSegmentSize = pSegmentSize;
    // At least one segment is cached, even for a zero or negative capacity.
    mCapacity = Math.max(1, pCapacity);
    // Counts whole segments after the first block, each taking mSegmentSize + 1 blocks; a partial
    // segment at the end is not counted. Example: block 512, segment 63, length 512 + 2*64*512 =
    // 66048 gives 2.
    mSegmentCount = (int) ((mFile.length() - pBlockSize) /
                           ((pSegmentSize + 1L) * pBlockSize));
    mEntries = new LRUMap<Integer, DataFileCacheEntry>(mCapacity);
  }

  int segmentOf(long pAddress) {
    // Block addresses start at 1, so with segment size 63, blocks 1..63 are segment 0 and block 64
    // is segment 1.
    return ((int) ((pAddress - 1) / mSegmentSize));
  }

  //-------------------------------------
  /**
   * Return the cached segment holding the block at the address.
   *
   * @param pAddress a block address
   * @param pLoad whether to read the segment from the file if it is not
   *              in memory; if false, null is returned for such a segment
   */
  public synchronized DataFileCacheEntry getEntry(long pAddress, boolean pLoad)
    throws IOException
  {
    int segment = segmentOf(pAddress);
    DataFileCacheEntry entry = mEntries.get(segment);
    if (entry != null) {
      mHitCount++;
    }
    else if (pLoad) {
      // All data blocks of the segment are read in one go. The long multiply keeps large segment
      // numbers from overflowing int.
      byte[] bytes = new byte[mSegmentSize * mBlockSize];
      mFile.seek(TBSFileManager.blockOffset(mBlockSize, mSegmentSize,
                                            (long) segment * mSegmentSize + 1));
      mFile.readFully(bytes);
      entry = new DataFileCacheEntry(segment, (long) segment * mSegmentSize + 1, bytes);
      mEntries.put(segment, entry);
      mLoadCount++;
    }
    // Returns null when the segment is not cached and pLoad is false.
    return (entry);
  }

  /**
   * Write a block to the cached segment, if it is in memory, and to the
   * file.
   */
  public synchronized void writeBlock(long pAddress, byte[] pBytes, int pOffset)
    throws IOException
  {
    DataFileCacheEntry entry = mEntries.get(segmentOf(pAddress));
    if (entry != null) {
      // The block's offset in the segment is its distance from the starting block. Example:
      // address 70 in a segment starting at 64 lands at 6 * mBlockSize.
      System.arraycopy(pBytes, pOffset, entry.getBytes(),
                       (int) (pAddress - entry.getStartingBlock()) * mBlockSize, mBlockSize);
    }
    // The file is written whether or not the segment is cached, but not forced. Seek and write
    // share the file pointer, which is why every file access here is synchronized.
    mFile.seek(TBSFileManager.blockOffset(mBlockSize, mSegmentSize, pAddress));
    mFile.write(pBytes, pOffset, mBlockSize);
  }

  /**
   * Read the map block of a segment.
   */
  public synchronized byte[] readMap(int pSegment)
    throws IOException
  {
    byte[] bytes = new byte[mBlockSize];
    mFile.seek(TBSFileManager.segmentOffset(mBlockSize, mSegmentSize, pSegment));
    mFile.readFully(bytes);
    return (bytes);
  }

  /**
   * Write the map block of a segment.
   */
  public synchronized void writeMap(int pSegment, byte[] pBytes)
    throws IOException
  {
    mFile.seek(TBSFileManager.segmentOffset(mBlockSize, mSegmentSize, pSegment));
    mFile.write(pBytes, 0, mBlockSize);
  }

  //-------------------------------------
  /**
   * Return the number of segments in the file.
   */
  public synchronized int getSegmentCount() {
    return (mSegmentCount);
  }

  /**
   * Extend the file to the given number of segments.  New segments are
   * zero, so their maps show no block allocated.
   */
  public synchronized void setSegmentCount(int pCount)
    throws IOException
  {
    // The file only ever grows; a smaller count is ignored.
    if (pCount > mSegmentCount) {
      mFile.setLength(TBSFileManager.segmentOffset(mBlockSize, mSegmentSize, pCount));
      mSegmentCount = pCount;
    }
  }

  /**
   * Force the writes so far to disk.
   */
  public synchronized void force()
    throws IOException
  {
    // force(true) also writes file metadata, such as the length set by setSegmentCount.
    mFile.getChannel().force(true);
  }

  public synchronized String toString() {
    return ("DataFileCache[segments=" + mSegmentCount + ", cachedSegments=" + mEntries.size() +
            "/" + mCapacity + ", hits=" + mHitCount + ", loads=" + mLoadCount + "]");
  }
}
