package atg.core.io;

import java.io.IOException;
import java.io.Writer;

/**
 * This is a Unicode escape filtering writer
 */
public class EscapedUnicodeFilterWriter
  extends Writer
{
  //-------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/EscapedUnicodeFilterWriter.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------

  // -------------------------------------
  // Member variables
  // -------------------------------------

  private Writer mOut = null;
  private char[] mTempArray = new char[6];

  //---------------------------------------------------------------------------
  
  // -------------------------------------
  // Member methods
  // -------------------------------------

  public EscapedUnicodeFilterWriter(Writer pOut)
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
      // A positive return from the subclass hook wins over the default escape, and only that many
      // leading chars are written.
      if (0 < (lenEscape = fillWithEscape(ch, mTempArray)))
        mOut.write(mTempArray, 0, lenEscape);
      else if (shouldEscape(ch)) {
        mTempArray[0] = '\\';
        mTempArray[1] = 'u';
        mTempArray[2] = Character.forDigit((ch & 0xF000) >> 12, 16);
        mTempArray[3] = Character.forDigit((ch & 0x0F00) >> 8,  16);
        mTempArray[4] = Character.forDigit((ch & 0x00F0) >> 4,  16);
        mTempArray[5] = Character.forDigit((ch & 0x000F) >> 0,  16);
        mOut.write(mTempArray);
      } else
        mOut.write((char) ch);
    }
  }

  /**
   * A function that exists specifically for subclassers to override.
   */
  protected int fillWithEscape(int pChar, char[] pTempArray)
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
    // Printable ASCII 0x20 to 0x7e and the newline, carriage return and tab controls pass through;
    // all other chars are escaped.
    return ((pChar < 0x20) || (pChar > 0x7e)) &&
           (pChar != '\n') && (pChar != '\r') && (pChar != '\t');
  }

  /**
   * Passes the flush method on to the underlying stream
   */
  public void flush()
    throws IOException
  {
    // Unlike write, this does not check for a closed stream, so flushing after close throws
    // NullPointerException.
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
    // Clearing the target makes a second close a no-op and makes later writes throw "Stream
    // closed".
    mOut = null;
  }

}

/* EscapedUnicodeFilterWriter */
