package atg.servlet.jsp;

import java.util.ArrayList;

/**
 * A pool of character blocks of one size, shared by the character content
 * buffers so that blocks are reused between requests.
 */
public class CharBufferBlockPool
{
  /** The size of the blocks */
  int mBlockSize;

  /** The blocks available */
  ArrayList<char[]> mBlocks = new ArrayList<char[]>();

  /** The most blocks kept */
  int mMaxBlockCount = 1024;

  public CharBufferBlockPool(int pBlockSize)
  {
    mBlockSize = pBlockSize;
  }

  /** Returns the size of the blocks */
  public int getBlockSize()
  {
    return mBlockSize;
  }

  /** Returns a block from the pool, or a new one if the pool is empty */
  public synchronized char[] checkOut()
  {
    int n = mBlocks.size();
    // Taking the last block makes the removal constant time.
    return (n == 0) ? new char[mBlockSize] : mBlocks.remove(n - 1);
  }

  /** Returns a block to the pool; blocks of another size are dropped */
  public synchronized void checkIn(char[] pBlock)
  {
    // Only blocks of the pool's size are kept, and at most mMaxBlockCount of them; other blocks
    // are simply dropped.
    if (pBlock != null && pBlock.length == mBlockSize && mBlocks.size() < mMaxBlockCount)
      mBlocks.add(pBlock);
  }
}
