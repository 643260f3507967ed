package atg.servlet.jsp;

import atg.nucleus.logging.ApplicationLogging;
import atg.service.filecache.FileData;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * A buffer of page content kept in blocks of mBlockSize units. Subclasses
 * hold the blocks (of characters, say) and copy in and out of them; this
 * class keeps the count of units written (mCurOffset) and writes across
 * block boundaries.
 * <p>
 * The content is divided by bookmarks. Bookmark -1 is the buffer's own
 * content, from the start up to the first bookmark pushed; each pushed
 * bookmark owns the content from its offset up to the next bookmark. The
 * owner of the buffer is asked to flush (doAutoflush) when content written
 * with no bookmark pushed would pass mMaxContentSize.
 */
public abstract class ContentBuffer
{
  /** The size of a block */
  protected int mBlockSize = 1024;

  /** The number of blocks allocated */
  protected int mBlockCount;

  /** The number of units written */
  protected long mCurOffset;

  /** The most content written before the owner is asked to flush, or -1 for no limit */
  protected long mMaxContentSize = -1;

  /** The number of bookmarks pushed */
  protected int mBookmarkCount;

  /** The owner, asked to flush when the content passes its maximum */
  protected ContentBufferOwner mOwner;

  /** Where problems are logged; may be null */
  protected ApplicationLogging mLogger;

  public ContentBuffer(ContentBufferOwner pOwner, ApplicationLogging pLogger)
  {
    init(pOwner, pLogger);
  }

  /** Sets the owner and the logger of a new or reused buffer */
  public void init(ContentBufferOwner pOwner, ApplicationLogging pLogger)
  {
    mOwner = pOwner;
    mLogger = pLogger;
  }

  /** Sets the most content written before the owner is asked to flush; -1 for no limit */
  public void setMaxContentSize(long pMaxContentSize)
  {
    mMaxContentSize = pMaxContentSize;
  }

  /** Returns the number of units written */
  public long getContentSize()
  {
    return mCurOffset;
  }

  //-------------------------------------
  // Blocks, held by the subclass

  /** Allocates pBlockCount more blocks */
  protected abstract void addBlocks(int pBlockCount);

  /** Copies characters into the current block at the current offset; they fit */
  protected abstract void writeCharsToCurrentBlock(char[] pChars, int pStart, int pLength)
    throws IOException;

  /** Copies characters of a string into the current block; they fit */
  protected abstract void writeStringToCurrentBlock(String pString, int pStart, int pLength);

  /** Copies bytes into the current block; they fit */
  protected abstract void writeBytesToCurrentBlock(byte[] pBytes, int pStart, int pLength)
    throws IOException;

  /** Copies file data into the current block; it fits */
  protected abstract void writeFileDataToCurrentBlock(FileData pData, int pStart, int pLength)
    throws IOException;

  /** Appends the units pStart to pEnd of a block to another buffer */
  protected abstract void appendFromBlock(ContentBuffer pDstBuffer, int pBlockIndex, int pStart, int pEnd)
    throws IOException;

  /** Appends the units pStart to pEnd of a block to a string buffer */
  protected abstract void appendFromBlock(StringBuffer pDstBuffer, int pBlockIndex, int pStart, int pEnd);

  /** Writes the units pStart to pEnd of a block to a writer */
  protected abstract void appendFromBlock(Writer pWriter, int pBlockIndex, int pStart, int pEnd)
    throws IOException;

  /** Writes the units pStart to pEnd of a block to a stream */
  protected abstract void appendFromBlock(OutputStream pOut, int pBlockIndex, int pStart, int pEnd)
    throws IOException;

  /** Moves the content from pSrcOffset to the end down to pDstOffset */
  protected abstract void shiftContentLeftInternal(long pSrcOffset, long pDstOffset);

  /** Makes a new empty buffer of the same kind */
  public abstract ContentBuffer createNewBuffer(ContentBufferOwner pOwner, ApplicationLogging pLogger);

  //-------------------------------------
  // Sizes

  /** Returns the room left in the block of the current offset */
  protected int getRemainingInCurrentBlock()
  {
    return getRemainingInBlockOfOffset(mCurOffset);
  }

  /** Returns the room left in the block of pOffset after it */
  protected int getRemainingInBlockOfOffset(long pOffset)
  {
    // For example, with 1024-unit blocks, offset 2050 leaves 1022 in its block. At offset 2048, a
    // block boundary, the whole next block of 1024 is left.
    return mBlockSize - (int) (pOffset % mBlockSize);
  }

  /** Returns how much may be written before the maximum content size is passed */
  protected long getRemainingBeforeMax()
  {
    // This is negative once the content has grown past the maximum because the owner could not
    // flush.
    return (mMaxContentSize == -1) ? Long.MAX_VALUE : mMaxContentSize - mCurOffset;
  }

  /** Allocates the blocks that pLength more units need */
  protected void assureSize(int pLength)
  {
    // Ceiling division. For example, 1000 written plus 100 more, in 1024-unit blocks, needs (1100
    // + 1023) / 1024 = 2 blocks.
    long needed = (mCurOffset + pLength + mBlockSize - 1) / mBlockSize;
    if (needed > mBlockCount)
      addBlocks((int) (needed - mBlockCount));
  }

  /** Asks the owner to flush the content */
  protected void autoFlush() throws IOException
  {
    if (mOwner != null)
      mOwner.doAutoflush();
  }

  /**
   * Makes room for pLength more units: with no bookmark pushed and a
   * maximum set, the owner flushes when they would pass it. Returns how
   * many may be written now, at least one.
   */
  int roomFor(int pLength) throws IOException
  {
    // A pushed bookmark's content must stay until its tag writes it out, so no limit applies while
    // one exists.
    if (mBookmarkCount != 0 || mMaxContentSize == -1 || pLength <= getRemainingBeforeMax())
      return pLength;
    // The owner is asked only once the buffer is full; before that, the part that fits is written
    // first. For example, with a maximum of 8192, 8000 written and 300 to write, 192 go in first
    // and the next pass asks for the flush.
    if (getRemainingBeforeMax() <= 0) {
      autoFlush();
      // an owner that cannot flush lets the content grow
      if (getRemainingBeforeMax() <= 0)
        return pLength;
    }
    // Positive here, so each write loop always makes progress.
    return (int) Math.min(pLength, getRemainingBeforeMax());
  }

  //-------------------------------------
  // Appending at the end

  /** Appends a string */
  public void writeString(String pString) throws IOException
  {
    writeString(pString, 0, pString.length());
  }

  /** Appends pLength characters of a string from pStart */
  public void writeString(String pString, int pStart, int pLength) throws IOException
  {
    while (pLength > 0) {
      // Each pass is limited by both the maximum content size and the end of the current block.
      int n = Math.min(roomFor(pLength), getRemainingInCurrentBlock());
      writeStringToCurrentBlock(pString, pStart, n);
      // The block writers copy at mCurOffset, so it must advance after each copy.
      mCurOffset += n;
      pStart += n;
      pLength -= n;
    }
  }

  /** Appends characters */
  public void writeChars(char[] pChars) throws IOException
  {
    writeChars(pChars, 0, pChars.length);
  }

  /** Appends pLength characters from pStart */
  public void writeChars(char[] pChars, int pStart, int pLength) throws IOException
  {
    while (pLength > 0) {
      int n = Math.min(roomFor(pLength), getRemainingInCurrentBlock());
      writeCharsToCurrentBlock(pChars, pStart, n);
      mCurOffset += n;
      pStart += n;
      pLength -= n;
    }
  }

  /** Appends pLength bytes from pStart */
  public void writeBytes(byte[] pBytes, int pStart, int pLength) throws IOException
  {
    while (pLength > 0) {
      int n = Math.min(roomFor(pLength), getRemainingInCurrentBlock());
      writeBytesToCurrentBlock(pBytes, pStart, n);
      mCurOffset += n;
      pStart += n;
      pLength -= n;
    }
  }

  /** Appends pLength units of file data from pStart */
  public void writeFileData(FileData pData, int pStart, int pLength) throws IOException
  {
    while (pLength > 0) {
      int n = Math.min(roomFor(pLength), getRemainingInCurrentBlock());
      writeFileDataToCurrentBlock(pData, pStart, n);
      mCurOffset += n;
      pStart += n;
      pLength -= n;
    }
  }

  //-------------------------------------
  // Copying out

  /**
   * Copies the content from pStart to pEnd to pTarget: a ContentBuffer,
   * StringBuffer, Writer or OutputStream.
   */
  void copyRange(long pStart, long pEnd, Object pTarget) throws IOException
  {
    for (long cur = pStart; cur < pEnd; ) {
      // For example, with 1024-unit blocks, cur 2050 and pEnd 3000 give block 2, start 2 and end
      // min(1024, 952) = 952.
      int block = (int) (cur / mBlockSize);
      int start = (int) (cur % mBlockSize);
      int end = (int) Math.min(mBlockSize, start + (pEnd - cur));
      if (pTarget instanceof ContentBuffer)
        appendFromBlock((ContentBuffer) pTarget, block, start, end);
      else if (pTarget instanceof StringBuffer)
        appendFromBlock((StringBuffer) pTarget, block, start, end);
      else if (pTarget instanceof Writer)
        appendFromBlock((Writer) pTarget, block, start, end);
      else
        appendFromBlock((OutputStream) pTarget, block, start, end);
      cur += end - start;
    }
  }

  /** Returns the content from pStart to pEnd */
  String getContent(long pStart, long pEnd)
  {
    // A StringBuffer never throws an IOException from copyRange.
    StringBuffer buf = new StringBuffer((int) (pEnd - pStart));
    try {
      copyRange(pStart, pEnd, buf);
    }
    catch (IOException exc) {
      // a string buffer does not fail
    }
    return buf.toString();
  }

  /** Writes the whole content to a stream */
  public void writeToOutputStream(OutputStream pOut) throws IOException
  {
    // All content is written, whatever bookmarks it belongs to.
    copyRange(0, mCurOffset, pOut);
  }

  //-------------------------------------
  // Bookmarks

  /** Pushes a bookmark at the end of the content; returns its index */
  public abstract int pushBookmark(BookmarkOwner pOwner);

  /** Returns the index of the oldest bookmark still in the buffer */
  public abstract int getFirstValidBookmarkIndex();

  /**
   * Returns the buffer that content for the bookmark is to be appended
   * to: this buffer if the bookmark's content is at the end.
   */
  public abstract ContentBuffer getWriteableContentBufferForBookmark(int pBookmarkIndex);

  /** Writes the content of a bookmark to a writer */
  public abstract void writeBookmarkedToWriter(Writer pWriter, int pBookmarkIndex) throws IOException;

  /** Appends the content of a bookmark to another buffer */
  public abstract void appendBookmarkedContent(ContentBuffer pDstBuffer, int pBookmarkIndex)
    throws IOException;

  /** Returns the content of a bookmark */
  public abstract String getBookmarkedContent(int pBookmarkIndex);

  /** Returns the size of the content of a bookmark */
  public abstract long getBookmarkedContentSize(int pBookmarkIndex);

  /**
   * Removes the content of a bookmark; with pRemoveBookmark the bookmark
   * goes too, else it stays for more content.
   */
  public abstract void removeBookmarkedContent(int pBookmarkIndex, boolean pRemoveBookmark)
    throws IOException;

  /** Appends characters to the content of a bookmark */
  public void writeCharsToBookmark(int pBookmarkIndex, char[] pChars, int pStart, int pLength)
    throws IOException
  {
    // The returned buffer may be another buffer than this one.
    getWriteableContentBufferForBookmark(pBookmarkIndex).writeChars(pChars, pStart, pLength);
  }

  /** Appends characters of a string to the content of a bookmark */
  public void writeStringToBookmark(int pBookmarkIndex, String pString, int pStart, int pLength)
    throws IOException
  {
    getWriteableContentBufferForBookmark(pBookmarkIndex).writeString(pString, pStart, pLength);
  }

  /** Appends bytes to the content of a bookmark */
  public void writeBytesToBookmark(int pBookmarkIndex, byte[] pBytes, int pStart, int pLength)
    throws IOException
  {
    getWriteableContentBufferForBookmark(pBookmarkIndex).writeBytes(pBytes, pStart, pLength);
  }

  //-------------------------------------
  /** Empties the buffer for reuse; its blocks may stay */
  public void release()
  {
    // The blocks are kept for reuse. The owner is cleared so that a reused buffer never calls back
    // an old owner, and the limit is removed until it is set again.
    mCurOffset = 0;
    mBookmarkCount = 0;
    mMaxContentSize = -1;
    mOwner = null;
    mLogger = null;
  }

  /** Copies characters from bytes, one character per byte */
  protected static void byteToCharArrayCopy(byte[] pSrc, int pSrcStart, char[] pDst, int pDstStart, int pLength)
  {
    for (int i = 0; i < pLength; i++)
      pDst[pDstStart + i] = (char) (pSrc[pSrcStart + i] & 0xff);
  }

  void appendMemberVars(StringBuffer strbuf)
  {
    strbuf.append("mBlockSize=").append(mBlockSize)
      .append(", mBlockCount=").append(mBlockCount)
      .append(", mCurOffset=").append(mCurOffset)
      .append(", mBookmarkCount=").append(mBookmarkCount)
      .append(", mMaxContentSize=").append(mMaxContentSize);
  }

  public String toString()
  {
    StringBuffer strbuf = new StringBuffer(getClass().getName()).append("[");
    appendMemberVars(strbuf);
    return strbuf.append("]").toString();
  }
}
