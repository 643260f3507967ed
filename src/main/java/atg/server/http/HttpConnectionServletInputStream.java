package atg.server.http;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletInputStream;

/**
 * The input stream of the body of an HTTP request: it reads from the
 * connection's input and ends after the request's content length.
 */
public class HttpConnectionServletInputStream
  extends ServletInputStream
{
  public static String CLASS_VERSION =
    "$Id$";

  InputStream mIn;

  /** The bytes left to read, or -1 if the length is not known */
  int mRemaining = -1;

  public HttpConnectionServletInputStream(InputStream pIn)
  {
    mIn = pIn;
  }

  /** Sets the stream the body is read from */
  public void setInputStream(InputStream pIn)
  {
    mIn = pIn;
  }

  /**
   * Sets the content length of the request; -1 if it is not known, in
   * which case the body is read to the end of the input.
   */
  public void setRequestContentLength(int pLength)
  {
    mRemaining = pLength;
  }

  public int read() throws IOException
  {
    // A used-up body reads as end of stream without touching the connection, so the bytes of the
    // next request on it stay unread.
    if (mRemaining == 0 || mIn == null)
      return -1;
    int c = mIn.read();
    // With -1 (length unknown) the count never moves, so reading goes on to the end of the input.
    if (c >= 0 && mRemaining > 0)
      mRemaining--;
    return c;
  }

  public int read(byte[] pBuf, int pOffset, int pLength) throws IOException
  {
    if (mRemaining == 0 || mIn == null)
      return -1;
    // The read is cut to what the body has left. With 10 bytes left, a 4096-byte read asks the
    // input for 10.
    if (mRemaining > 0 && pLength > mRemaining)
      pLength = mRemaining;
    int n = mIn.read(pBuf, pOffset, pLength);
    if (n > 0 && mRemaining > 0)
      mRemaining -= n;
    return n;
  }

  public int available() throws IOException
  {
    if (mRemaining == 0 || mIn == null)
      return 0;
    int n = mIn.available();
    return (mRemaining > 0 && n > mRemaining) ? mRemaining : n;
  }
}
