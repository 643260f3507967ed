/*
 * Stores character content in fixed-size char blocks, addressed by the single long offset
 * mCurOffset: offset / mBlockSize picks the block and offset % mBlockSize the position inside it.
 * Writes go into the block returned by getCurrentBlock, which grows the block table on demand.
 * Content is read back a block range at a time through the appendFromBlock overloads, into another
 * buffer, a StringBuffer, a Writer, an OutputStream or a char array. Blocks come from and go back
 * to the shared sBlockPool, and new buffers are checked out of CharBufferedBodyContent's buffer
 * pool.
 */
package atg.servlet.jsp;

import atg.nucleus.logging.ApplicationLogging;
import atg.service.filecache.CharFileData;
import atg.service.filecache.CharFileDataSink;
import atg.service.filecache.FileData;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * CharContentBuffer implements a deletable bookmark buffer of characters.
 * Bookmarks are indices which ONLY go away when content between them is
 * removed and copied to another stream (usually for output).
 *
 * Note that bookmark are pushed at creation time so pushing/removal operations
 * must be made with this in mind.  The base ContentBuffer bookmark
 * functionality is similar to ByteContentBuffer.
 */
public class CharContentBuffer extends BookmarkedContentBuffer
  implements CharFileDataSink
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/jsp/CharContentBuffer.java#2 $$Change: 878943 $";


  //-------------------------------------
  // member variables
  /** Blocks used to allocate character chunks. */
  char[][] mBlocks;

  /**
   * Shared by every instance; blocks are checked out of it only when its block size equals
   * mBlockSize, and release hands blocks back under the same condition.
   */
  public static CharBufferBlockPool sBlockPool = new CharBufferBlockPool(1024);

  static final boolean kDebug = false;
  static final boolean kSafeChars = false;

  /**
   * Owner and logger start as null; createNewBuffer supplies them through init after checking an
   * instance out of the pool.
   */
  public CharContentBuffer()
  {
    super(null,null);
  }

  public CharContentBuffer(ContentBufferOwner pOwner, ApplicationLogging pLogger)
  {
    super(pOwner,pLogger);
  }

  
  //-------------------------------------
  // methods
  //-------------------------------------

  /**
   * Adds blocks of memory.
   **/
  protected void addBlocks(int pBlockCount)
  {
    // The table is sized in multiples of 30 slots: growing to 5 blocks gives 30 slots, and growing
    // to 30 blocks gives (30 / 30 + 1) * 30 = 60 slots, so most calls only fill empty slots.
    int pNewCount = mBlockCount + pBlockCount;
    
    if(null == mBlocks || mBlocks.length < pNewCount)
    {
      int allocMult = (pNewCount / 30) + 1;
      
      char[][] rgNew = new char[30 * allocMult][];
      
      if(mBlocks != null)
        System.arraycopy(mBlocks, 0, rgNew, 0, mBlockCount);

      mBlocks = rgNew;
    }
    
    // Each pass fills one slot and advances mBlockCount, so exactly pBlockCount blocks are
    // appended after the existing ones.
    for(int i = mBlockCount; i < pNewCount; i++)
    {
      char[] rgchar;
      
      if(sBlockPool.getBlockSize() == mBlockSize)
        rgchar = sBlockPool.checkOut();
      else
        rgchar = new char[mBlockSize];

      mBlocks[mBlockCount++] = rgchar;
    }

    mBlockCount = pNewCount;
  }

  /**
   * Return the specified block.
   **/
  protected final char[] getBlock(int pBlockIndex)
  {return mBlocks[pBlockIndex];}

  /**
   * Returns the current block.
   **/
  protected final char[] getCurrentBlock()
  {
    if(mBlocks == null)
      addBlocks(1);
      
    // With mBlockSize 1024 and mCurOffset 2500 this is block 2, and writes land at position 452.
    // Only one block is appended when the offset has reached the end of the allocated blocks, so
    // the offset must not run further ahead than that.
    int idxCur = (int) (mCurOffset / mBlockSize);
    if(idxCur >= mBlockCount ||
       mBlocks[idxCur] == null)
      addBlocks(1);

    return mBlocks[idxCur];
  }
  
  /**
   * The whole range must fit in the rest of the current block, because the copy never crosses a
   * block boundary. mCurOffset is not advanced here.
   */
  protected void writeCharsToCurrentBlock(char[] pSrcChars, int pStart, int pLength)
    throws IOException
  {
    System.arraycopy(pSrcChars, pStart,
                     getCurrentBlock(), (int) (mCurOffset % mBlockSize),
                     pLength);
  }

  protected void writeStringToCurrentBlock(String pString, int pStart, int pLength)
  {
    pString.getChars(pStart, pStart + pLength,
                     getCurrentBlock(), (int) (mCurOffset % mBlockSize));
  }
  
  protected void writeBytesToCurrentBlock(byte[] pSrcChars, int pStart, int pLength)
    throws IOException
  {
    byteToCharArrayCopy(pSrcChars, pStart,
                        getCurrentBlock(), (int) (mCurOffset % mBlockSize),
                        pLength);
  }
  
  /**
   * The data must be CharFileData; any other FileData fails the cast.
   */
  protected void writeFileDataToCurrentBlock
    (FileData pData, int pStart, int pLength)
    throws IOException
  {
    char[] rgcharDst = getCurrentBlock();
    ((CharFileData) pData).
      getChars(pStart, pLength, rgcharDst, (int) (mCurOffset % mBlockSize));
  }


  protected void appendFromBlock(ContentBuffer pDstBuffer,
                              int pBlockIndex, int pStart, int pEnd)
    throws IOException
  {
    // The destination must also be a CharContentBuffer. The chars copied are [pStart, pEnd) of the
    // source block.
    CharContentBuffer dstBuffer = (CharContentBuffer) pDstBuffer;
    char[] rgcharSrc = getBlock(pBlockIndex);

    dstBuffer.writeChars(rgcharSrc, pStart, pEnd - pStart);
  }

  protected void appendFromBlock(StringBuffer pDstBuffer,
				 int pBlockIndex, int pStart, int pEnd)
  {
    char[] rgcharSrc = getBlock(pBlockIndex);
    pDstBuffer.append(rgcharSrc, pStart, pEnd - pStart);
  }
  
  protected void appendFromBlock(Writer pWriter,
                                 int pBlockIndex, int pStart, int pEnd)
    throws IOException
  {
    char[] rgcharSrc = getBlock(pBlockIndex);
    pWriter.write(rgcharSrc, pStart, pEnd - pStart);
  }

  protected void appendFromBlock(OutputStream pOut,
                                 int pBlockIndex, int pStart, int pEnd)
    throws IOException
  {
    char[] rgcharSrc = getBlock(pBlockIndex);

    for(int i = pStart; i < pEnd; i++)
      pOut.write((byte)rgcharSrc[i]);
  }

  /**
   * The caller must leave room for pEnd - pStart chars at pDstStart.
   */
  void appendFromBlock(char[] pDstBuffer, int pDstStart,
                       int pBlockIndex, int pStart, int pEnd)
  {
    char[] rgcharSrc = getBlock(pBlockIndex);
    System.arraycopy(rgcharSrc, pStart, pDstBuffer, pDstStart, pEnd - pStart);
  }



  /**
   * Offset 2500 with block size 1024 maps to block 2.
   */
  protected final char[] getBlockForOffset(long mOffset)
  {return mBlocks[(int) (mOffset / mBlockSize)];}

  /**
   * Copy between the source offset and current offset, to the destination
   * offset, for character content.
   **/
  protected void shiftContentLeftInternal(long pSrcOffset, long pDstOffset)
  {
    // Moves the content in [pSrcOffset, mCurOffset) so that it starts at pDstOffset. The copy runs
    // forward, which is correct only for a leftward shift, where dstDiff is negative. mCurOffset
    // is left for the caller to adjust.
    final long sourceOffsetMax = mCurOffset;
    final long dstDiff = pDstOffset - pSrcOffset;
    
    for(long sourceCur = pSrcOffset; sourceCur < sourceOffsetMax;)
    {
      final int srcOffset = (int) (sourceCur % mBlockSize);
      final int dstOffset = (int) ((sourceCur + dstDiff) % mBlockSize);

      // Take smaller block count possible to avoid getting beyond block
      // boundaries.
      final int sizeSrc = getRemainingInBlockOfOffset(sourceCur);
      final int sizeDst = getRemainingInBlockOfOffset(sourceCur + dstDiff);

      // Each chunk is bounded by whichever of the two blocks ends first. With block size 1024,
      // source 1500 and destination 1000, the first chunk is the 24 chars left in destination
      // block 0. The next chunk starts at source 1524, which maps to destination 1024, the start
      // of block 1.
      final int sizeCopy = (sizeSrc < sizeDst) ? sizeSrc : sizeDst;

      System.arraycopy(getBlockForOffset(sourceCur), srcOffset,
                       getBlockForOffset(sourceCur + dstDiff), dstOffset,
                       sizeCopy);

      sourceCur += sizeCopy;
    }
  }

  /**
   * The bookmark may resolve to a buffer other than this one, and the chars are written there.
   */
  public void writeCharsToBookmark(int pBookmarkIndex, CharFileData pData,
                                   int pStart, int pLength)
    throws IOException
  {
    ((CharContentBuffer) getWriteableContentBufferForBookmark(pBookmarkIndex)).
      writeChars(pStart, pLength, pData);
  }
  
  /**
   * Writes chars from the given char data, auto-flushing first when the
   * content would pass the max content size.
   **/
  public void writeChars(int pStart, int pLength,
                         CharFileData pSourceData)
    throws IOException
  {
    // The limit is checked only when there are no bookmarks and a maximum is set, with -1 meaning
    // no limit.
    if(mBookmarkCount == 0 && -1 != mMaxContentSize)
    {
      long lRemains = getRemainingBeforeMax();
      if(pLength > lRemains)
      {
        // Have to do a couple of steps
        while(pLength > lRemains)
        {
          // With 100 chars left before the maximum and pLength 250, the recursive call writes 100
          // chars, which fits so it skips this loop. autoFlush then runs, and the remaining 150
          // chars are checked again against the new room.
          if(lRemains > 0)
          {
            writeChars(pStart, (int)lRemains, pSourceData);
            pStart += lRemains;
            pLength -= lRemains;
          }
          autoFlush();
          lRemains = getRemainingBeforeMax();
        }
      }
    }
    
    // The test is strict, so a write that exactly fills the block takes the chunked path below.
    if(getRemainingInCurrentBlock() > pLength)
    {
      // Already enough room for this guy
      pSourceData.getChars(pStart, pLength,
                           getCurrentBlock(), (int) (mCurOffset % mBlockSize));
      mCurOffset += pLength;
    }
    else
    {
      assureSize(pLength);
      
      // The chunks never exceed the room left in the current block. mCurOffset advances after each
      // chunk, so the next getCurrentBlock call lands in the following block. At offset 1000 with
      // block size 1024, a 50-char write goes in as 24 chars and then 26.
      while(pLength > 0)
      {
        int remaining = getRemainingInCurrentBlock();

        if(remaining > pLength)
          remaining = pLength;
        
	pSourceData.getChars(pStart, remaining,
                             getCurrentBlock(),
                             (int) (mCurOffset % mBlockSize));
        pLength -= remaining;
        pStart += remaining;

        mCurOffset += remaining;
      }
    }
  }

  
  /**
   * Create a new CharContentBuffer instance so that the super class can
   * forward the call.
   **/
  public ContentBuffer createNewBuffer(ContentBufferOwner pOwner,
                                      ApplicationLogging pLogger)
  {
    // Uses the same pool as CharBufferedBodyContent.createContentBuffer. init attaches the owner
    // and logger to the checked-out instance. The reflective-instantiation exceptions are rethrown
    // as RuntimeException.
    try
    {
      ContentBuffer cbuffer = CharBufferedBodyContent.sCharContentBufferPool.checkOut();
      cbuffer.init(pOwner, pLogger);
      return cbuffer;
    }
    catch(InstantiationException ie)
    {throw new RuntimeException("Failed to instantiate: " + ie);}
    catch(IllegalAccessException ie)
    {throw new RuntimeException("Illegal access: " + ie);}
  }

  //-------------------------------------
  // Test methods
  //-------------------------------------
  public static void dumpContent(CharContentBuffer buff)
    throws IOException
  {
    System.out.print(">>");
    buff.writeToOutputStream(System.out);
    System.out.println("<<");
  }
  
  /**
   * Manual exercise: it writes text, pushes bookmarks, moves bookmarked content into buff2 and
   * removes it from buff, then dumps each state. It repeats the sequence on the released buff,
   * this time through char-array writes.
   */
  public static void main(String[] pArgs)
    throws IOException
  {
    System.out.println("\nTest via string writes:");
    System.out.println("-----------------------");
    CharContentBuffer buff = new CharContentBuffer(null,null);
    CharContentBuffer buff2 = new CharContentBuffer(null, null);
    
    buff.writeString("This is a test, this is only a test.");
    dumpContent(buff);

    int idxBookmark = buff.pushBookmark(null);
    buff.writeString("This is bookmarked.");
    
    int idxBookmark2 = buff.pushBookmark(null);
    buff.writeString("And so is this.");
    buff.pushBookmark(null);
    buff.writeString("This is after the bookmark.");
    
    System.out.println("Before removing bookmarked content:");
    dumpContent(buff);
    buff.appendBookmarkedContent(buff2, idxBookmark2);
    System.out.println("After transferring bookmark 2:");
    dumpContent(buff);
    buff.removeBookmarkedContent(idxBookmark, true);
    System.out.println("After removing bookmark:");
    dumpContent(buff);
    buff.writeString("The end.");
    System.out.println("After final add:");
    dumpContent(buff);

    buff.release(); 
    System.out.println("Removed content:");
    dumpContent(buff2);



    // Try via char array writes
    System.out.println("\nTest via byte writes:");
    System.out.println("-----------------------");
    buff.writeChars("This is a test, this is only a test.".toCharArray());
    dumpContent(buff);

    idxBookmark = buff.pushBookmark(null);
    buff.writeChars("This is bookmarked.".toCharArray());
    
    idxBookmark2 = buff.pushBookmark(null);
    buff.writeChars("And so is this.".toCharArray());
    buff.pushBookmark(null);
    buff.writeChars("This is after the bookmark.".toCharArray());
    
    System.out.println("Before removing bookmarked content:");
    dumpContent(buff);
    buff.appendBookmarkedContent(buff2, idxBookmark2);
    System.out.println("After removing bookmark 2:");
    dumpContent(buff);
    buff.removeBookmarkedContent(idxBookmark, true);
    System.out.println("After removing bookmark:");
    dumpContent(buff);
    buff.writeChars("The end.".toCharArray());
    System.out.println("After final add:");
    dumpContent(buff);

    System.out.println("Removed content:");
    dumpContent(buff2);

    char[] rgch = "A test of char content.".toCharArray();
    buff2.writeChars(rgch, 0, rgch.length);
    System.out.println("Append to removed:");
    dumpContent(buff2);
  }

  
  /**
   * Returns blocks to the pool if using size that is supported,
   * and removes them altogether if the buffers were used way out of the
   * ordinary.
   **/
  public void release()
  {
    boolean bCheckInAll;

    bCheckInAll = false;

    // A buffer that never allocated a table only resets its count before the base release.
    if(mBlocks == null)
    {
      mBlockCount = 0;
      super.release();
      return;
    }
    
    // Tables grow in steps of 30, so more than 120 slots means at least 150. Such a buffer returns
    // all of its blocks and drops its table instead of keeping them.
    if(mBlocks.length > 120)
      bCheckInAll = true;
    
    if(sBlockPool.getBlockSize() == mBlockSize)
    {
      if(!bCheckInAll)
      {
        // The first 4 blocks stay for reuse. With 10 blocks, blocks 9 down to 4 go back to the
        // pool, and each slot is nulled.
        while(mBlockCount > 4)
        {
          sBlockPool.checkIn(mBlocks[--mBlockCount]);
          mBlocks[mBlockCount] = null;
        }
      }
      else
      {
        while(mBlockCount > 0)
        {
          sBlockPool.checkIn(mBlocks[--mBlockCount]);
          mBlocks[mBlockCount] = null;
        }
      }
    }
    else
      System.out.println("Warning, blocks not being returned to buffer.");

    // The table is dropped whenever it is oversized, even if the size mismatch above kept its
    // blocks out of the pool.
    if(bCheckInAll)
    {
      mBlocks = null;
      mBlockCount = 0;
    }

    super.release();
  }
  
  //-------------------------------------
  // Methods from Object
  //-------------------------------------
  void appendMemberVars(StringBuffer strbuf)
  {
    super.appendMemberVars(strbuf);
    strbuf.append(", ");
    // String concatenation of an array shows its type and identity hash, not its contents.
    strbuf.append("mBlocks=" + mBlocks);
  }
}
