package atg.core.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that writes every byte to two other streams.
 */
public class TeeOutputStream extends OutputStream
{
  public static String CLASS_VERSION = "$Id$";

  OutputStream mStream1;
  OutputStream mStream2;

  public TeeOutputStream(OutputStream pStream1, OutputStream pStream2)
  {
    mStream1 = pStream1;
    mStream2 = pStream2;
  }

  public void write(int pByte) throws IOException
  {
    // If the first stream throws, the second does not get the byte, so after a failure the two can
    // differ.
    mStream1.write(pByte);
    mStream2.write(pByte);
  }

  public void write(byte[] pBytes, int pOffset, int pLength) throws IOException
  {
    mStream1.write(pBytes, pOffset, pLength);
    mStream2.write(pBytes, pOffset, pLength);
  }

  public void flush() throws IOException
  {
    // A failing first flush leaves the second stream unflushed.
    mStream1.flush();
    mStream2.flush();
  }

  /** Closes both streams. */
  public void close() throws IOException
  {
    try {
      mStream1.close();
    }
    finally {
      // The second stream is closed even when closing the first throws; if both throw, the second
      // exception is the one that propagates.
      mStream2.close();
    }
  }
}
