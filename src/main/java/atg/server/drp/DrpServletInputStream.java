package atg.server.drp;

import java.io.IOException;

import javax.servlet.ServletInputStream;

/**
 * The input stream of the body of a DRP request. The initial data the
 * client sent with the request is read from a buffer; what follows is
 * asked from the client (DrpServerConnection.sendReadDataStream) until the
 * content length is read.
 */
public class DrpServletInputStream
  extends ServletInputStream
{
  public static String CLASS_VERSION =
    "$Id$";

  DrpServerConnection mConnection;
  byte[] mBuf;
  /** The end of the data in mBuf */
  int mBufEnd;
  /** The next byte to read in mBuf */
  int mPos;
  /** The bytes of the body left to read, or -1 if the length is not known */
  int mRemaining;

  /**
   * Attaches the stream to a connection before the initial data is read.
   */
  public void initialize(DrpServerConnection pConnection, byte[] pBuf, int pContentLength)
  {
    initialize(pConnection, pBuf, 0, 0, pContentLength);
  }

  /**
   * Attaches the stream to a connection with pLength bytes of initial data
   * in pBuf from pOffset.
   * @param pContentLength the length of the whole body, -1 if not known
   */
  public void initialize(DrpServerConnection pConnection, byte[] pBuf, int pLength,
                         int pOffset, int pContentLength)
  {
    mConnection = pConnection;
    mBuf = pBuf;
    mPos = pOffset;
    mBufEnd = pOffset + pLength;
    mRemaining = pContentLength;
  }

  /** Detaches the stream from its connection */
  public void detach()
  {
    mConnection = null;
    mBuf = null;
    mPos = mBufEnd = 0;
    mRemaining = 0;
  }

  public int read() throws IOException
  {
    byte[] one = new byte[1];
    int n = read(one, 0, 1);
    // The byte is masked so that 0xff returns 255; returned as -1 it would read as the end of the
    // stream.
    return (n <= 0) ? -1 : (one[0] & 0xff);
  }

  public int read(byte[] pBuf, int pOffset, int pLength) throws IOException
  {
    if (pLength == 0)
      return 0;
    // Zero means the body was fully read or the stream was detached. -1 (length unknown) keeps
    // reading until the client has nothing more.
    if (mRemaining == 0)
      return -1;
    // The request is trimmed so the client is never asked for bytes beyond the content length.
    if (mRemaining > 0 && pLength > mRemaining)
      pLength = mRemaining;
    int n;
    // The buffered initial data is used up first. One call never mixes buffer and client data, so
    // it may return fewer bytes than asked.
    if (mPos < mBufEnd) {
      n = Math.min(pLength, mBufEnd - mPos);
      System.arraycopy(mBuf, mPos, pBuf, pOffset, n);
      mPos += n;
    }
    else {
      if (mConnection == null)
        throw new IOException("Connection terminated");
      n = mConnection.sendReadDataStream(pBuf, pOffset, pLength);
      if (n <= 0) {
        // Once the client sends nothing, the stream stays at its end even if the content length
        // was not reached.
        mRemaining = 0;
        return -1;
      }
    }
    if (mRemaining > 0)
      mRemaining -= n;
    return n;
  }

  public int available()
  {
    // Only the buffered bytes are counted; data the client could still send is not included.
    return mBufEnd - mPos;
  }
}
