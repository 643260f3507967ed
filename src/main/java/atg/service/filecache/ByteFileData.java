package atg.service.filecache;

import java.io.IOException;
import java.io.OutputStream;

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

  /** Copies pLength bytes from pStart into pDest at pDestStart */
  public void getBytes(int pStart, int pLength, byte[] pDest, int pDestStart);
}
