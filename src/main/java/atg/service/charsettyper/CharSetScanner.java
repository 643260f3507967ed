package atg.service.charsettyper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Finds the character set a file declares (e.g. in an HTML meta tag, a JSP
 * page directive or an XML declaration).
 */
public interface CharSetScanner
{
  /**
   * Returns the character set declared at the start of the content, or null.
   *
   * @param pInputStream the content
   * @param pMimeType the MIME type of the content
   * @param pPath the path of the file, for messages
   */
  public String getCharSet(InputStream pInputStream, String pMimeType, String pPath) throws IOException;
}
