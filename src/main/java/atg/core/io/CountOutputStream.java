package atg.core.io;

import java.io.OutputStream;

/**
 * An output stream that throws its bytes away and counts them, so that
 * the size of an encoding can be known before it is written.
 */
public class CountOutputStream extends OutputStream
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/CountOutputStream.java#2 $$Change: 878943 $";

  /** The number of bytes written */
  int mWritten;

  public void write(int pByte)
  {
    mWritten++;
  }

  public void write(byte[] pBytes, int pOffset, int pLength)
  {
    mWritten += pLength;
  }

  /** Returns the number of bytes written so far. */
  public int written()
  {
    return mWritten;
  }
}
