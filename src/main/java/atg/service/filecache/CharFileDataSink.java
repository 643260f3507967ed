package atg.service.filecache;

import java.io.IOException;

/**
 * A writer of page content that can take characters straight from
 * CharFileData, without copying them first.
 */
public interface CharFileDataSink
{
  /** Writes pLength characters of the data from pStart */
  public void writeChars(int pStart, int pLength, CharFileData pSourceData) throws IOException;
}
