package atg.server.http;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletOutputStream;

/**
 * The buffered output stream of an HTTP response. Before the first bytes
 * go to the socket the connection is told (HttpConnection.notifyWrite),
 * and it writes the status line and headers into this stream ahead of
 * the buffered body.
 */
public class HttpConnectionServletOutputStream
  extends ServletOutputStream
{
  public static String CLASS_VERSION =
    "$Id$";

  OutputStream mOut;
  HttpConnection mConnection;
  byte[] mBuf;
  int mCount;

  /** True once the connection was told of the first write (headers are out) */
  boolean mConnectionNotified;

  /** True once bytes went to the socket */
  boolean mCommitted;

  /** True after a 100 Continue: the next headers are the final ones */
  boolean mSentHttpContinue;

  /** The number of header bytes at the start of the last flush */
  int mHeaderOffset;

  /**
   * @param pOut the socket output, or null until setOutputStream
   * @param pConnection the connection that writes the headers
   * @param pBuf the buffer to use
   * @param pBufSize the size of the buffer used
   */
  public HttpConnectionServletOutputStream(OutputStream pOut, HttpConnection pConnection,
                                           byte[] pBuf, int pBufSize)
  {
    mOut = pOut;
    mConnection = pConnection;
    // The given buffer is reused only if it holds pBufSize bytes. At least one byte is kept,
    // because with none write(int) would index past the end and write(byte[]) would loop forever.
    mBuf = (pBuf != null && pBuf.length >= pBufSize) ? pBuf : new byte[Math.max(pBufSize, 1)];
  }

  public void setOutputStream(OutputStream pOut) { mOut = pOut; }
  public OutputStream getOutputStream() { return mOut; }

  /** Marks that a 100 Continue is being sent, so the real headers follow later */
  public void setSentHttpContinue(boolean pSent) { mSentHttpContinue = pSent; }

  /** Notes that the headers written so far end here */
  public void setHeaderOffset() { mHeaderOffset = mCount; }

  /**
   * Clears the stream for the next request on the connection.
   */
  public void detach()
  {
    // Only per-request state is cleared; the buffer and the socket output stay for the next
    // request.
    mCount = 0;
    mConnectionNotified = false;
    mCommitted = false;
    mSentHttpContinue = false;
    mHeaderOffset = 0;
  }

  //-------------------------------------

  public void write(int pByte) throws IOException
  {
    if (mCount >= mBuf.length)
      flushBuffer();
    mBuf[mCount++] = (byte) pByte;
  }

  public void write(byte[] pBuf, int pOffset, int pLength) throws IOException
  {
    while (pLength > 0) {
      if (mCount >= mBuf.length)
        flushBuffer();
      // This copies as much as fits. With 96 bytes free, a 200-byte write copies 96, flushes, then
      // copies 104.
      int n = Math.min(pLength, mBuf.length - mCount);
      System.arraycopy(pBuf, pOffset, mBuf, mCount, n);
      mCount += n;
      pOffset += n;
      pLength -= n;
    }
  }

  /**
   * Writes the buffer to the socket, after the headers if they have not
   * been written yet.
   */
  public void flushBuffer() throws IOException
  {
    // The buffered body is set aside so the headers that notifyWrite writes land at the start of
    // the buffer, with the body appended after them. The flag is set before the call, so a flush
    // caused by headers overflowing the buffer goes straight to the socket instead of notifying
    // again.
    if (!mConnectionNotified && mConnection != null) {
      byte[] body = new byte[mCount];
      System.arraycopy(mBuf, 0, body, 0, mCount);
      mCount = 0;
      mConnectionNotified = true;
      mConnection.notifyWrite();
      write(body, 0, body.length);
      // The headers just written were the interim 100 Continue ones, so the next flush notifies
      // again to get the final headers written.
      if (mSentHttpContinue) {
        mSentHttpContinue = false;
        mConnectionNotified = false;
      }
    }
    if (mCount > 0) {
      if (mOut == null)
        throw new IOException("Connection closed");
      mOut.write(mBuf, 0, mCount);
      mCount = 0;
      // Committed only once bytes have reached the socket; buffered headers do not count.
      mCommitted = true;
    }
  }

  public void flush() throws IOException
  {
    flushBuffer();
    if (mOut != null)
      mOut.flush();
  }

  public void close() throws IOException
  {
    flush();
  }

  //-------------------------------------
  // buffer control of the response

  public int getBufferSize() { return mBuf.length; }

  public void setBufferSize(int pSize)
  {
    if (mCount > 0)
      throw new IllegalStateException("Content already written");
    // The buffer only grows; asking for a smaller size keeps the current one.
    if (pSize > mBuf.length)
      mBuf = new byte[pSize];
  }

  public boolean isCommitted() { return mCommitted; }

  /**
   * Discards the buffered content.
   * @exception IllegalStateException if the response is committed
   */
  public void reset()
  {
    if (mCommitted)
      throw new IllegalStateException("Response already committed");
    mCount = 0;
    // The discarded buffer held any headers already written, so the next flush must have them
    // written again.
    mConnectionNotified = false;
  }
}
