package atg.service.fluoroscope.listener;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

//-----------------------------------
/**
 * This class represents a circular buffer of characters with a single
 * reader and single writer.  When constructing the buffer, you provide
 * values for its maximum size and the flush size.  The flush size is the
 * maximum number of characters that is provided to the flush() method in
 * successive calls.<p>
 * During operation, the size() method will return the number of characters
 * buffered.  The available() method will return the number of characters
 * left in the buffer before it becomes full.<p>
 */

//-----------------------------------
public abstract class
CircularCharBuffer
{
  //-----------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/listener/CircularCharBuffer.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Class constants
  //-------------------------------------

  static final boolean DEBUG = false;

  //-------------------------------------
  // Properties
  //-------------------------------------

  /** Maximum size to buffer */
  protected int mMaxSize;

  /** Maximum number of characters handed to flush() in one call. */
  protected int mFlushSize;

  /** Read (flush) position in the array */
  protected int mReadPosition;

  /** Write position in the array */
  protected int mWritePosition;

  /** The fixed-size array. */
  protected char[] mArray;

  //-------------------------
  /**
   * Constructor
   */

  public
  CircularCharBuffer
  (int pMaxSize, int pFlushSize)
  {
      mMaxSize = pMaxSize;
      mFlushSize = pFlushSize;

      if (pMaxSize <= 0)
        throw new IllegalArgumentException("pMaxSize <= 0");

      if (mFlushSize > mMaxSize)
        throw new IllegalArgumentException("pFlushSize > pMaxSize");

      if (mFlushSize < 1)
        throw new IllegalArgumentException("pFlushSize < 1");

      mArray = new char[mMaxSize];
  }

  //-------------------------
  /**
   * Put one char into the pipe.
   */

  public void
  put(char pChar)
    throws IOException
  {
    // Reaching the end of the array is where writing wraps. If reading also still sits at 0, the
    // array holds mMaxSize characters, so one flush-size must be written out before index 0 can be
    // reused.
    if (mWritePosition == mMaxSize)
    {
      // if read position is not 0, set write position to 0 and write at 0.
      if (mReadPosition != 0)
      {
        mWritePosition = 0;
      }
      // else, we need to flush one flush-size
      else
      {
        doFlush();
        mWritePosition = 0;
      }
    }

    // if read position in lagging write position, we need to flush one flush-size
    if (mReadPosition == mWritePosition + 1)
    {
      doFlush();
    }

    // The position is advanced after the store, so mWritePosition may equal mMaxSize here. The
    // wrap check at the top of the next put() handles that.
    mArray[mWritePosition++] = pChar;
  }

  //-------------------------
  /**
   * Returns the number of characters buffered.
   */

  public int
  size()
  {
    // Equal positions mean the buffer is empty. When unwrapped, size is the plain distance between
    // the positions.
    if (mReadPosition <= mWritePosition)
    {
      return mWritePosition - mReadPosition;
    }
    else
    {
      // Wrapped case. For example, mMaxSize 10, read 8, write 2 gives 10 - (8 - 2) = 4, which is
      // indices 8, 9, 0 and 1.
      return mMaxSize - (mReadPosition - mWritePosition);
    }
  }

  //-------------------------
  /**
   * Returns the number of characters left in the buffer.
   */

  public int
  available()
  {
    return mMaxSize - size();
  }

  //-------------------------
  /**
   * Empties all contents in the buffer.
   */

  public void
  flushAll()
    throws IOException
  {
    // Each doFlush() writes at least one character while size() > 0, so this loop always ends.
    while (size() > 0)
    {
      doFlush();
    }
  }

  //-------------------------
  /**
   * Flushes up to one flush-size of buffered characters.
   */

  public void
  doFlush()
    throws IOException
  {
    // At most mFlushSize characters are written per call. On an empty buffer nothing is written
    // and no flush() call is made.
    int sizeFlush = Math.min(size(), mFlushSize);
    if (sizeFlush == 0)
      return;

    // The target can pass the array end only when the data wraps. In that case the run is split
    // into two contiguous flush() calls.
    int idxTarget = mReadPosition + sizeFlush;

    // If we need to write beyond the end of the array, we must
    // flush in two attempts; otherwise, we just do the one flush.

    // First, flush to the end of the array and reposition read pointer to top
    if (idxTarget > mMaxSize)
    {
      // For example, mMaxSize 10, mFlushSize 3, read 8, write 2: 2 characters (indices 8 and 9)
      // are written here, the read position wraps to 0, and 1 character (index 0) remains for the
      // second call.
      int size = mMaxSize - mReadPosition;
      if (size > 0)
        flush(mArray, mReadPosition, size);
      mReadPosition = 0;
      sizeFlush -= size;
      idxTarget = mReadPosition + sizeFlush;
    }

    // Second, if there's more to write, do it.
    if (sizeFlush > 0)
    {
      flush(mArray, mReadPosition, sizeFlush);
      // This can leave mReadPosition equal to mMaxSize. size() still reads as 0 if the writer is
      // also at mMaxSize.
      mReadPosition += sizeFlush;
    }
  }

  //-------------------------
  /**
   * Flushes the buffered data to the output stream.
   */

  protected abstract void
  flush(char[] pChars, int pOffset, int pLength)
    throws IOException;

  //-------------------------------------
  /**
   * This class can be used to automatically flush a circular
   * buffer to a stream.
   */

  public static class
  StreamWritingCircularCharBuffer extends CircularCharBuffer
  {
    Writer mWriter;

    //-------------------------
    /**
     * Constructor
     */

    StreamWritingCircularCharBuffer(Writer pOut, int pMaxSize, int pFlushSize)
    {
      super(pMaxSize, pFlushSize);
      mWriter = pOut;
    }

    //-------------------------
    /**
     * Returns the Writer to which the buffer is flushed.
     */

    public Writer
    getWriter()
    {
      return mWriter;
    }

    //-------------------------
    /**
     * Writes the given characters to the output stream.
     */

    @Override
    protected void
    flush(char[] pChars, int pOffset, int pLength)
      throws IOException
    {
      // A single character goes through write(int). Longer runs use the array form.
      if (pLength == 1)
      {
        mWriter.write(pChars[pOffset]);
      }
      else
      {
        mWriter.write(pChars, pOffset, pLength);
      }
    }
  } // StreamWritingCircularCharBuffer

  //-------------------------------------
  /**
   * Class used when flushing a CircularCharBuffer to a stream.
   */

  public static class
  CircularBufferingWriter
  extends Writer
  {
    //-------------------------------------
    // Properties
    //-------------------------------------

    StreamWritingCircularCharBuffer mBuffer;

    //-------------------------
    /**
     * Constructor
     */

    CircularBufferingWriter(Writer pOut, int pMaxBuffer, int pFlushSize)
    {
      // Characters reach pOut only in chunks of at most pFlushSize, and only when the buffer needs
      // room or is flushed.
      mBuffer = new StreamWritingCircularCharBuffer(pOut, pMaxBuffer, pFlushSize);
    }

    //-------------------------
    /**
     * Puts a single character into the buffer.
     */

    public void
    write(char pChar) throws IOException
    {
      mBuffer.put(pChar);
    }

    //-------------------------
    /**
     * Overriding method
     * @see java.io.Writer#write(char[], int, int)
     */

    @Override
    public void
    write(char[] pChars, int pOffset, int pLen) throws IOException
    {
      // Each character passes through put() one at a time, so writes that wrap or fill the buffer
      // are handled by put().
      int idxMax = pOffset + pLen;
      for (int i = pOffset; i < idxMax; i++)
        mBuffer.put(pChars[i]);
    }

    //-------------------------
    /**
     * Overriding method
     * @see java.io.Writer#flush()
     */

    @Override
    public void
    flush() throws IOException
    {
      // All buffered characters are emptied into the underlying writer before that writer is
      // flushed. Reversing the order would leave buffered data unwritten.
      mBuffer.flushAll();
      mBuffer.getWriter().flush();
    }

    //-------------------------
    /**
     * Overriding method
     * @see java.io.Writer#close()
     */

    @Override
    public void
    close() throws IOException
    {
      // The buffer is drained before the underlying writer is closed, so pending characters are
      // not lost.
      flush();
      mBuffer.getWriter().close();
    }
  } // CircularBufferingWriter


  //-------------------------
  /**
   * Test method.
   */

  public static final void
  main(String[] pArgs)
    throws IOException
  {
    // The test message is longer than the 10-character buffer, so it drives both the wrap and the
    // flush-on-full paths in 3-character flushes.
    Writer writer = new CircularCharBuffer.CircularBufferingWriter(new OutputStreamWriter(System.out),
    10, 3);

    writer.write("This is a test, this is only a test of the emergency test system.\n".toCharArray());

    writer.close();
  } // main()
} // CircularCharBuffer
