package atg.core.io;

import java.io.OutputStream;

/**
 * An output stream that throws its bytes away and counts them, so that
 * the size of an encoding can be known before it is written.
 */
public class CountOutputStream extends OutputStream
{
  public static String CLASS_VERSION = "$Id$";

  /** The number of bytes written */
  int mWritten;

  public void write(int pByte)
  {
    mWritten++;
  }

  public void write(byte[] pBytes, int pOffset, int pLength)
  {
    // Only pLength is counted; the array is never read. The count is an int and overflows past
    // Integer.MAX_VALUE bytes.
    mWritten += pLength;
  }

  /** Returns the number of bytes written so far. */
  public int written()
  {
    return mWritten;
  }
}
