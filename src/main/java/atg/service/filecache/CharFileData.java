package atg.service.filecache;

import java.io.IOException;
import java.io.Writer;

/**
 * The characters of a file from the FileCache, decoded with an encoding.
 */
public interface CharFileData
  extends FileData
{
  /** Returns the number of characters */
  public long getLength();

  /** Returns the modification time of the file the characters were read from */
  public long getLastModified();

  /** Writes pLength characters from pStart to the writer */
  public void writeChars(int pStart, int pLength, Writer pOut) throws IOException;

  /**
   * Writes pLength characters from pStart to a sink, which takes them
   * straight from this data (pages write their content to their buffered
   * writer this way).
   */
  public default void writeChars(int pStart, int pLength, CharFileDataSink pSink) throws IOException
  {
    // The sink receives this data and the range; no characters are copied here.
    pSink.writeChars(pStart, pLength, this);
  }

  /** Copies pLength characters from pStart into pDest at pDestStart */
  public void getChars(int pStart, int pLength, char[] pDest, int pDestStart);
}
