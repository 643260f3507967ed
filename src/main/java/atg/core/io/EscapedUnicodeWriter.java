package atg.core.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * This is a Unicode escape filtering writer
 */

public class EscapedUnicodeWriter
  extends Writer
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/EscapedUnicodeWriter.java#2 $$Change: 878943 $";
    
  // -------------------------------------
  // Member variables
  // -------------------------------------

  private OutputStream mOut = null;
  /**
   * Bytes are used because the target is a raw OutputStream, so every emitted char must be a
   * single ASCII byte.
   */
  private byte[] mTempArray = new byte[6];

  // -------------------------------------
  // Member methods
  // -------------------------------------

  public EscapedUnicodeWriter(OutputStream pOut)
  {
    super();
    mOut = pOut;
  }

  /**
   * Write part of a char buffer to the output stream.
   */
  public void write(char[] cbuf, int off, int len)
    throws IOException
  {
    if (this.mOut == null)
      throw new IOException("Stream closed");

    int lenEscape, ch;
    int end = off + len;

    for (int ci = off; ci < end; ci++)  {
      ch = cbuf[ci];
      // A subclass hook that returns a positive count takes priority, and that many bytes are
      // sent.
      if (0 < (lenEscape = fillWithEscape(ch, mTempArray)))
        mOut.write(mTempArray, 0, lenEscape);
      else if (shouldEscape(ch)) {
        mTempArray[0] = '\\';
        mTempArray[1] = 'u';
        mTempArray[2] = (byte) Character.forDigit((ch & 0xF000) >> 12, 16);
        mTempArray[3] = (byte) Character.forDigit((ch & 0x0F00) >>  8, 16);
        mTempArray[4] = (byte) Character.forDigit((ch & 0x00F0) >>  4, 16);
        mTempArray[5] = (byte) Character.forDigit((ch & 0x000F) >>  0, 16);
        mOut.write(mTempArray);
      } else
        mOut.write((byte) ch);
    }
  }

  /**
   * A function that exists specifically for subclassers to override.
   */

  protected int fillWithEscape(int pChar, byte[] pTempArray)
  {
    return 0;
  }

  /**
   * A function that exists specifically for subclassers to override.  This method
   * says which characters should be escaped; all others are sent through
   * unmolested.
   */

  protected boolean shouldEscape(int pChar)
  {
    return ((pChar < 0x20) || (pChar > 0x7e)) &&
           (pChar != '\n') && (pChar != '\r') && (pChar != '\t');
  }

  /**
   * Passes the flush method on to the underlying stream
   */
  public void flush()
    throws IOException
  {
    mOut.flush();
  }

  /**
   * Passes the close method on to the underlying stream
   */
  public void close()
    throws IOException
  {
    if (this.mOut == null)
      return;
    mOut.close();
    // Nulling the stream makes close idempotent and makes later writes fail.
    mOut = null;
  }

}

/* EscapedUnicodeWriter */
