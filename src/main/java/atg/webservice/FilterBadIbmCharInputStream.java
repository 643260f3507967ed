package atg.webservice;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Drops the bytes some application servers write into generated
 * descriptors that an XML parser refuses: the C0 control characters other
 * than tab, line feed and carriage return, and the byte 0x1A (end of file
 * mark).
 */
public class FilterBadIbmCharInputStream
  extends FilterInputStream
{
  /**
   * Filters a stream.
   * @param pIn the stream read
   */
  public FilterBadIbmCharInputStream(InputStream pIn)
  {
    super(pIn);
  }

  /** True if the byte is dropped */
  static boolean isBad(int pByte)
  {
    // Bytes read into an array are signed, so 0x80-0xFF arrive negative and pass. This keeps
    // multi-byte characters whole; 0x1A is below 0x20 and dropped.
    return pByte >= 0 && pByte < 0x20 && pByte != '\t' && pByte != '\n' && pByte != '\r';
  }

  public int read()
    throws IOException
  {
    int b;
    do {
      b = super.read();
    } while (b != -1 && isBad(b));
    return b;
  }

  public int read(byte[] pBuf, int pOff, int pLen)
    throws IOException
  {
    while (true) {
      int n = super.read(pBuf, pOff, pLen);
      // -1 at end of stream; 0 only when pLen is 0.
      if (n <= 0)
        return n;
      int out = pOff;
      for (int i = pOff; i < pOff + n; i++) {
        if (!isBad(pBuf[i]))
          pBuf[out++] = pBuf[i];
      }
      // If every byte read was dropped, it reads again rather than return 0.
      if (out > pOff)
        return out - pOff;
    }
  }

  public long skip(long pCount)
    throws IOException
  {
    long skipped = 0;
    // Skipping goes one byte at a time through read(), so dropped bytes do not count toward
    // pCount.
    while (skipped < pCount && read() != -1)
      skipped++;
    return skipped;
  }

  public boolean markSupported()
  {
    return false;
  }
}
