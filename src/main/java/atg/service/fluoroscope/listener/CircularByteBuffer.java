/*
 * Holds bytes in a fixed-size ring array and passes them on in chunks of at most flushSize bytes
 * through the abstract flush method. mReadPosition marks the oldest byte not yet flushed, and
 * mWritePosition marks the next slot to fill. put calls doFlush when the write cursor is about to
 * run into the read cursor. StreamWritingCircularByteBuffer writes those chunks to an
 * OutputStream. The two nested stream classes route single-byte writes through put, and on flush
 * or close they drain the whole ring before flushing the stream underneath.
 */
package atg.service.fluoroscope.listener;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletOutputStream;

//--------------------------------------------------------------------------
/**
 * This writes some number of bytes to a buffer.
 * The contents of the buffer are written to the output
 * stream when available()==0 or when flushAll is called
 */
public abstract class CircularByteBuffer
{
  //-------------------------------------
  /** Class version string **/
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/listener/CircularByteBuffer.java#2 $$Change: 878943 $";

  //-----------------------------------
  static final boolean DEBUG = false;

  //-----------------------------------
  protected int mMaxSize;
  /**
   * The constructor keeps this within 1..mMaxSize.
   */
  protected int mFlushSize;

  //-----------------------------------
  protected byte[] mArray;

  //-----------------------------------
  protected int mReadPosition;
  /**
   * Both cursors stay within 0..mMaxSize. mWritePosition may equal mMaxSize until the next put
   * wraps it to 0.
   */
  protected int mWritePosition;

  //-----------------------------------
  public CircularByteBuffer (int pMaxSize,
                                int pFlushSize)
  {
    // Invalid sizes throw IllegalArgumentException. For example, (10, 11) fails as pFlushSize >
    // pMaxSize, and (10, 0) fails as pFlushSize < 1.
    mMaxSize = pMaxSize;
    mFlushSize = pFlushSize;

    if (pMaxSize <= 0)
    {
      throw new IllegalArgumentException ("pMaxSize <= 0");
    }

    if (mFlushSize > mMaxSize)
    {
      throw new IllegalArgumentException ("pFlushSize > pMaxSize");
    }

    if (mFlushSize < 1)
    {
      throw new IllegalArgumentException ("pFlushSize < 1");
    }

    mArray = new byte[mMaxSize];
  }

  //-----------------------------------
  public void put (byte pByte)
    throws IOException
  {
    // At the end of the array the write cursor wraps to 0. If the read cursor is still at 0, a
    // chunk is flushed first, so the slot at index 0 is no longer pending when it is overwritten.
    if (mWritePosition == mMaxSize)
    {
      // flush if the read has not moved yet.
      if (mReadPosition == 0)
      {
        doFlush ();
      }

      mWritePosition = 0;
    }

    // The write cursor is one slot behind the read cursor, so one chunk is flushed to make room
    // before the next byte is stored.
    if (mReadPosition == (mWritePosition + 1))
    {
      doFlush ();
    }
    
    mArray[mWritePosition++] = pByte;
  }

  //-----------------------------------
  public int size ()
  {
    // When the cursors have wrapped, the count crosses the end of the array. For example, with max
    // 10, read 8 and write 2, the size is 10 - (8 - 2) = 4.
    if (mReadPosition <= mWritePosition)
    {
      return mWritePosition - mReadPosition;
    }

    return mMaxSize - (mReadPosition - mWritePosition);
  }
  
  //-----------------------------------
  public int available ()
  {
    return mMaxSize - size ();
  }

  //-----------------------------------
  public void flushAll ()
    throws IOException
  {
    while (size () > 0)
    {
      doFlush ();
    }
  }

  //-----------------------------------
  public void  doFlush ()
    throws IOException
  {
    // Each call moves at most one chunk, so flushAll loops until size() reaches 0.
    int sizeFlush = Math.min (size (), mFlushSize);

    if (sizeFlush == 0)
    {
      return;
    }
    else
    {
       //--------------------------------
      // flush from the readPosition to the write position.
      // if this would wrap flush just do mMaxSize - mReadPosition.
      // and try again.
      int idxTarget = mReadPosition + sizeFlush;


      // if this would wrap
      // write what's left at the and
      // then reset the position and
      // write the remaining.
      if (idxTarget > mMaxSize)
      {
        // The chunk is split at the end of the array. For example, with max 10, flush size 3, read
        // 8 and write 2, the chunk is 3, idxTarget is 11, bytes 8..9 go out, read becomes 0, then
        // byte 0 goes out and read ends at 1.
        final int size = mMaxSize - mReadPosition;

        if (size > 0)
        {
          flush (mArray, mReadPosition, size);
        }

        mReadPosition = 0;

        sizeFlush -=  size;
        
        idxTarget = mReadPosition + sizeFlush;
      }

      if (sizeFlush > 0)
      {
        flush (mArray, mReadPosition, sizeFlush);
        // Advancing the read cursor marks these bytes as delivered and frees their slots.
        mReadPosition += sizeFlush;
      }
    }
  }

  //-----------------------------------  
  protected abstract void flush (byte[] pBytes, int pOffset, int pLength)
    throws IOException;

  //-----------------------------------
  public static class StreamWritingCircularByteBuffer
    extends CircularByteBuffer
  {
    //-----------------------------------
    OutputStream mOut;

    //-----------------------------------
    StreamWritingCircularByteBuffer (OutputStream pOut,
                                     int pSize,
                                     int pFlushSize)
    {
      super (pSize, pFlushSize);
      mOut = pOut;
    }
        
    //-----------------------------------
    public OutputStream getOutputStream ()
    {
      return mOut;
    }
    
    //-----------------------------------
    protected void flush (byte[] pBytes, int pOffset, int pLength)
      throws IOException
    {
      if (pLength == 1)
      {
	// A one-byte chunk uses the single-byte write. Masking with 0xff gives the 0..255 value that
	// write(int) expects, not a negative byte.
	mOut.write (0xff & pBytes[pOffset]);
      }
      else
      {
	mOut.write (pBytes, pOffset, pLength);
      }
    }
  }

  //-----------------------------------
  /**
   * A simple circular buffer output stream.
   */
  static class CircularBufferingOutputStream
    extends OutputStream
  {
    //-----------------------------------
    StreamWritingCircularByteBuffer  mBuffer;

    //-----------------------------------
    CircularBufferingOutputStream (OutputStream pOut,
                                   int pMaxBuffer,
                                   int pFlushSize)
    {
      mBuffer = new StreamWritingCircularByteBuffer (pOut,
                                                     pMaxBuffer,
                                                     pFlushSize);
    }
    
    //-----------------------------------
    public void write (byte pByte)
      throws IOException 
    {
      // Keeps the low eight bits, so write(int) and the inherited write(byte[]) both end up
      // storing one byte per call in the ring.
      mBuffer.put (pByte);
    }

    //-----------------------------------
    public void write (int pByte)
      throws IOException
    {
      mBuffer.put ((byte)(0xff & pByte));
    }

    //-----------------------------------
    public void flush ()
      throws IOException 
    {
      // Drains every buffered byte through the ring before flushing the stream underneath.
      mBuffer.flushAll ();
      mBuffer.getOutputStream().flush ();
    }

    //-----------------------------------
    public void close ()
      throws IOException 
    {
      // Flushing first makes sure buffered bytes reach the stream before it is closed.
      flush ();
      mBuffer.getOutputStream().close ();
    }
  }

  //-----------------------------------
  /**
   * A simple circular buffer servlet output stream.
   */
  static class CircularBufferingServletOutputStream
    extends ServletOutputStream
  {
    //-----------------------------------
    StreamWritingCircularByteBuffer  mBuffer;

    //-----------------------------------
    CircularBufferingServletOutputStream (OutputStream pOut,
                                   int pMaxBuffer,
                                   int pFlushSize)
    {
      mBuffer = new StreamWritingCircularByteBuffer (pOut,
                                                     pMaxBuffer,
                                                     pFlushSize);
    }
    
    //-----------------------------------
    public void write (byte pByte)
      throws IOException 
    {
      mBuffer.put (pByte);
    }

    //-----------------------------------
    public void write (int pByte)
      throws IOException
    {
      mBuffer.put ((byte)(0xff & pByte));
    }

    //-----------------------------------
    public void flush ()
      throws IOException 
    {
      mBuffer.flushAll ();
      mBuffer.getOutputStream().flush ();
    }

    //-----------------------------------
    public void close ()
      throws IOException 
    {
      flush ();
      mBuffer.getOutputStream().close ();
    }
  }

  //-----------------------------------
  public static final void main (String[] pArgs)
    throws IOException
  {
    OutputStream ostrm =
      new CircularBufferingOutputStream (System.out,
                                         10,
                                         3);


    // The inherited write(byte[]) feeds each byte through write(int) into a 10-byte ring that
    // flushes in 3-byte chunks. close then writes out whatever remains.
    ostrm.write ("This is a test, this is only a test of the emergency test system.\n".getBytes ());
    ostrm.close ();
  }
}
