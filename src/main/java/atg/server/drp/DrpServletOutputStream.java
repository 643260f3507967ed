package atg.server.drp;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

//--------------------------------------------------------------------------------
/**
 * ServletOutputStream that communicates with the ServletRequestHandler
 * sending data as it is generated.  Data is sent in one of two ways:
 * - if no buffering is in use, a call to write() causes writing data.
 * - if buffering is in use, the data is buffered until the buffer is full
 *   or flush() or close() is called.
 *
 * <p> All data is sent by calling <code>DrpServerConnection.sendReply()</code> with
 * the data buffer.
 */
public class DrpServletOutputStream  extends    ServletOutputStream
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/drp/DrpServletOutputStream.java#2 $$Change: 878943 $";

  /** Owning connection - also used as as "attached" flag */
  protected DrpServerConnection mConnection;
  /** Byte buffer ready for writing when full or flush() or close() is called */
  protected byte[] mBuf;
  /** The buffer size */
  protected int mBufferSize;

  /** Two-element buffer used by println() - allocated once */
  protected byte[] tmpBuf = new byte[2];
  /** The number of used bytes in mBuf[] */
  protected int mNumUsed;

  /** Array into which the reply header is put as it is accumulated */
  byte[] mHeaderBuf = null;
  /** The number of bytes currently in mHeaderBuf[] */
  int mHeaderBufPos;

  /** True once the initial headers have been detected and sent */
  boolean mHeadersSent;
  /** True once the response has been committed */
  boolean mCommitted;

  /**
   * Called at setup to initialize the stream.
   */
  public void initialize(DrpServerConnection pConnection,
                         byte[]              pBuf,
                         int                 pInitialBufferSize)
  {
    mConnection = pConnection;
    mBuf        = pBuf;
    mNumUsed    = 0;
    mHeadersSent = false;
    mCommitted   = false;
    mHeaderBufPos = 0;
    mBufferSize  = pInitialBufferSize;
  }

  /**
   * After the response is completed, this is called to "detach" from the connection object.
   * @return the byte buffer associated with this stream.
   */
  public byte[] detach()
  {
    // Clearing mConnection makes every later write, print or flush fail with "Connection
    // terminated"; the buffer is given back to the caller for reuse.
    mConnection = null;
    byte[] result = mBuf;
    mBuf = null;
    mBufferSize = 0;
    return result;
  }

  /**
   * Called internally to write buffered data to the connection.
   * After calling, mNumUsed is always zero.
   */
  void writeBuffer(boolean pFlush,
                   boolean pClose,
                   boolean pEndRequest)
    throws IOException
  {
    if (pClose && !mHeadersSent && mHeaderBufPos > 0) {
      // An unterminated line still held for header parsing is sent as body
      mHeadersSent = true;
      write(mHeaderBuf, 0, mHeaderBufPos);
      mHeaderBufPos = 0;
    }
    try {
      // An empty buffer is still sent when flushing, closing or ending the request, so the
      // connection sees those signals.
      if (mNumUsed > 0 || pFlush || pClose || pEndRequest) {
        if (mConnection == null) {
          throw new IOException("Connection terminated");
        }
        if (!mConnection.sendReply(pFlush, pClose, pEndRequest,
                                   mBuf, 0, mNumUsed))
        {
          throw new IOException("writing to stream");
        }
      }
    } finally {
      // Cleared even when sending fails, so a failed send drops the buffered bytes instead of
      // sending them again.
      mNumUsed = 0;
    }
  }

  public void write(int pByte) throws IOException
  {
    if (mConnection == null || mBuf == null) {
      throw new IOException("Connection terminated.");
    }

    // While the connection is not writing headers itself, leading output is parsed as "Name:
    // value" lines and turned into reply headers instead of body bytes.
    if (!mHeadersSent && mConnection != null && !mConnection.mWriteHeaders) {
      writeHeaderByte(pByte);
      return;
    }

    // Send the buffer if needed
    if (mNumUsed >= mBufferSize) {
      writeBuffer(false, false, false);
    }
    // Stuff this byte in the buffer
    mBuf[mNumUsed++] = (byte)pByte;

    // If not buffering, send it now
    if (mBufferSize <= 0) {
      writeBuffer(false, false, false);
    }
  }

  public void write(byte[] pBuf)
    throws IOException
  {
    write(pBuf, 0, pBuf.length);
  }

  public void write(byte[] pBuf, int pOffset, int pLength)
    throws IOException
  {
    if (mConnection == null || mBuf == null) {
      throw new IOException("Connection terminated.");
    }

    // Header bytes are fed one at a time until the blank line or a non-header line ends the header
    // block; anything left in pBuf after that point is written as body.
    if (!mHeadersSent && mConnection != null && !mConnection.mWriteHeaders) {
      while (pLength > 0) {
        writeHeaderByte(pBuf[pOffset++]);
        pLength--;
        if (mHeadersSent) {
          break;
        }
      }
      if (pLength == 0) {
        return;
      }
    }

    // With buffering off (size zero or less) the whole backing array is used as scratch space, and
    // the data is sent straight afterwards.
    int bufferSize = ((mBufferSize <= 0) ? mBuf.length : mBufferSize);
    // Send any full buffers
    while (pLength > (bufferSize - mNumUsed)) {
      int numToWrite = bufferSize - mNumUsed;
      System.arraycopy(pBuf, pOffset, mBuf, mNumUsed, numToWrite);
      mNumUsed += numToWrite;

      pOffset += numToWrite;
      pLength -= numToWrite;

      writeBuffer(false, false, false);
    }
    
    // Stuff remaining stuff in buffer
    System.arraycopy(pBuf, pOffset, mBuf, mNumUsed, pLength);
    mNumUsed += pLength;

    // If not buffering, send out any remaining
    if (mBufferSize <= 0 && mNumUsed > 0) {
      writeBuffer(false, false, false);
    }
  }

  /**
   * Called when writing the initial part of the reply to accumulate
   * the reply header.
   */
  void writeHeaderByte(int pByte)
    throws IOException
  {
    if (pByte == '\n') {
      if (mHeaderBufPos == 0) {
        // An empty line ends the header block; the blank line itself is consumed and never reaches
        // the body.
        mHeadersSent = true;
      } else {
        // Uses the deprecated String(byte[], hibyte, offset, count) constructor with hibyte 0, so
        // each byte maps straight to a char with no charset decoding.
        String str = new String(mHeaderBuf, 0, 0, mHeaderBufPos);
        int ix = str.indexOf(':');
        // A colon at position 0 or no colon at all means the line is body content rather than a
        // header, so it falls to the pass-through branch.
        if (ix != -1 && ix > 0) {
          String name = str.substring(0, ix);
          // The scan starts one past the colon and stops at the first non-space byte; it reads the
          // whole array, not just the mHeaderBufPos bytes in use, so stale bytes past the line can
          // be examined.
          while (ix < mHeaderBuf.length && mHeaderBuf[++ix] == ' ')
            continue;
          if (ix != mHeaderBuf.length) {
            if (name.equalsIgnoreCase("Location")) {
              // A Location header means a redirect, so set the
              // status to 302
              mConnection.setStatus(HttpServletResponse.SC_MOVED_TEMPORARILY,
                                    null, true);
            }
            mConnection.addHeader(name, str.substring(ix));
          }
        } else {
          // Not a header - send it through
          mHeadersSent = true;
          // The newline is appended before passing the line on so the body keeps its line break;
          // mHeadersSent is set first so the write() below does not loop back into header parsing.
          mHeaderBuf[mHeaderBufPos++] = (byte)pByte;
          write(mHeaderBuf, 0, mHeaderBufPos);
        }
        mHeaderBufPos = 0;
      }
    } else {
      if (mHeaderBuf == null) {
        mHeaderBuf = new byte[128];
      }
      if (mHeaderBufPos == mHeaderBuf.length) {
        byte[] newbuf = new byte[mHeaderBuf.length << 1];
        System.arraycopy(mHeaderBuf, 0, newbuf, 0, mHeaderBufPos);
        mHeaderBuf = newbuf;
      }
      mHeaderBuf[mHeaderBufPos++] = (byte)pByte;
    }
  }

  public void flush() throws IOException
  {
    // With flushing disabled, a flush() from servlet code sends nothing; flushBuffer() and close()
    // still send.
    if (mFlushEnabled) {
      writeBuffer(true, false, false);
    }
  }

  public void close() throws IOException
  {
    writeBuffer(true, true, false);
  }

  //-------------------------------------
  /**
   * Note: this does not encode the string with the servlet encoding.
   */
  public void print(String pVal) throws IOException
  {
    if (mConnection == null || mBuf == null) {
      throw new IOException("Connection terminated");
    }

    if (pVal == null) {
      pVal = "null";
    }
    int len = pVal.length();

    int offset = 0;
    // Characters go through the same header parsing as write(); each char is passed as an int byte
    // value.
    if (!mHeadersSent && !mConnection.mWriteHeaders) {
      while (len > 0) {
        writeHeaderByte(pVal.charAt(offset++));
        len--;
        if (mHeadersSent) {
          break;
        }
      }
      if (len == 0) {
        return;
      }
    }

    int bufferSize = ((mBufferSize <= 0) ? mBuf.length : mBufferSize);
    // Send any full buffers
    while (len > (bufferSize - mNumUsed)) {
      int numToWrite = bufferSize - mNumUsed;
      // Uses the deprecated String.getBytes(srcBegin, srcEnd, dst, dstBegin), which keeps only the
      // low 8 bits of each char, so characters above 0xFF are truncated and no response encoding
      // is applied.
      pVal.getBytes(offset, offset + numToWrite, mBuf, mNumUsed);
      mNumUsed += numToWrite;

      offset += numToWrite;
      len -= numToWrite;

      writeBuffer(false, false, false);
    }
    
    // Stuff remaining stuff in buffer
    pVal.getBytes(offset, offset + len, mBuf, mNumUsed);
    mNumUsed += len;

    // If not buffering, send out any remaining
    if (mBufferSize <= 0 && mNumUsed > 0) {
      writeBuffer(false, false, false);
    }
  }

  public void print(boolean pVal) throws IOException
  {
    print(String.valueOf(pVal));
  }
  public void print(char pVal) throws IOException
  {
    print(String.valueOf(pVal));
  }
  public void print(double pVal) throws IOException
  {
    print(String.valueOf(pVal));
  }
  public void print(float pVal) throws IOException
  {
    print(String.valueOf(pVal));
  }
  public void print(int pVal) throws IOException
  {
    print(String.valueOf(pVal));
  }
  public void print(long pVal) throws IOException
  {
    print(String.valueOf(pVal));
  }

  /**
   * Sends the string followed by \r\n
   */
  public void println(String pVal) throws IOException
  {
    print(pVal);
    write('\r');
    write('\n');
  }

  public void println(boolean pVal) throws IOException
  { 
    println(String.valueOf(pVal)); 
  }

  public void println(char pVal) throws IOException 
  { 
    println(String.valueOf(pVal)); 
  }

  public void println(double pVal) throws IOException 
  { 
    println(String.valueOf(pVal)); 
  }

  public void println(float pVal) throws IOException 
  { 
    println(String.valueOf(pVal)); 
  }

  public void println(int pVal) throws IOException 
  { 
    println(String.valueOf(pVal)); 
  }

  public void println(long pVal) throws IOException 
  { 
    println(String.valueOf(pVal)); 
  }

  /**
   * Sends just \r\n
   */
  public void println() throws IOException
  {
    // Reuses the shared two-byte array, so this is not safe to call from several threads at once.
    tmpBuf[0] = '\r';
    tmpBuf[1] = '\n';
    write(tmpBuf, 0, tmpBuf.length);
  }

  //-------------------------------------
  // When false, flush() does not send anything.
  boolean mFlushEnabled = true;

  public void setFlushEnabled(boolean pFlushEnabled)
  {
    mFlushEnabled = pFlushEnabled;
  }

  public boolean getFlushEnabled()
  {
    return mFlushEnabled;
  }

  //-------------------------------------
  public int getBufferSize()
  {
    return mBufferSize;
  }

  public void setBufferSize(int pBufferSize)
  {
    if (isCommitted()) {
      throw new IllegalStateException("Buffer resize attempted when response "
                                      + "has already been committed");
    }
    // A resize is refused once content is buffered, so the check for a smaller size further down
    // can never find mNumUsed above the new size.
    if (mNumUsed > 0) {
      throw new IllegalStateException("Buffer resize attempted but content "
                                      + "has already been written");
    }

    // If we're increasing the buffer size, make sure that we
    // have a buffer that's at least that big.
    if (pBufferSize > mBuf.length) {
      byte[] newBuf = new byte[pBufferSize];
      System.arraycopy(mBuf, 0, newBuf, 0, mBuf.length);
      mBuf = newBuf;
    }

    mBufferSize = pBufferSize;

    // If we suddenly adjusted the buffer size smaller, go ahead
    // and flush out the old one.
    if (mNumUsed > mBufferSize) {
      try {
        writeBuffer(false, false, false);
      } catch (IOException e) {}
    }
  }

  public boolean isCommitted()
  {
    return mCommitted;
  }

  public void reset()
  {
    if (isCommitted()) {
      throw new IllegalStateException("Buffer reset called when response"
                                      + " has already been committed");
    }
    // Drops buffered body bytes only; headers already parsed and added to the connection stay in
    // place.
    mNumUsed = 0;
  }

  public void flushBuffer()  throws IOException
  {
    writeBuffer(true, false, false);
  }

}
