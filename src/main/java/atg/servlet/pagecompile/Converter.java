package atg.servlet.pagecompile;

import java.io.IOException;
import java.util.Dictionary;

/**
 * Converts HTML data in a given encoding to Unicode strings.
 * Implementations leave the method parameters untouched and return
 * the converted data.
 */
public interface Converter
{
  /**
   * Source-control identifier string.
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/Converter.java#2 $$Change: 878943 $"; //$NON-NLS-1$

  //A Fallback encoding if one is not provided.
  public void setFallbackEncoding (String pPreferedEncoding);
  /**
   * Used when no encoding is given to convert.
   */
  public String getFallbackEncoding();

  /**
   * Return the Unicode String version of the byte data
   * in the given encoding.
   */
  public String convert (byte[] pStrArray, String pHTMLEncoding)
    throws IOException;

  /**
   * Return the Unicode String version of the converted data.
   *
   */
  public String convert (String pStringData,
                         String pSuggestedEncoding) throws IOException;

  /**
   * Return the Unicode String version of the converted data.
   */
  public Dictionary convert (Dictionary pHTMLData, String pHTMLEncoding)
    throws IOException;

}
