package atg.service.filecache;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * The bytes of a file from the FileCache.
 */
public interface ByteFileData
  extends FileData
{
  /** Returns the number of bytes */
  public long getLength();

  /** Returns the modification time of the file the bytes were read from */
  public long getLastModified();

  /** Writes pLength bytes from pStart to the stream */
  public void writeBytes(int pStart, int pLength, OutputStream pOut) throws IOException;

  /**
   * Writes pLength bytes from pStart to a writer, one character per byte
   * (pages in single-byte encodings write their content to their writer
   * this way).
   */
  public default void writeBytes(int pStart, int pLength, Writer pOut) throws IOException
  {
    // A temporary copy of pLength bytes; pLength must fit in the data from pStart.
    byte[] bytes = new byte[pLength];
    getBytes(pStart, pLength, bytes, 0);
    char[] chars = new char[pLength];
    for (int i = 0; i < pLength; i++)
      chars[i] = (char) (bytes[i] & 0xff);
    pOut.write(chars, 0, pLength);
  }

  /** Copies pLength bytes from pStart into pDest at pDestStart */
  public void getBytes(int pStart, int pLength, byte[] pDest, int pDestStart);
}
