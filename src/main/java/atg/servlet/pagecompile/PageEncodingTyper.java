package atg.servlet.pagecompile;

import atg.nucleus.GenericService;
import atg.servlet.FileEncodingTyper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Tells the character encoding of pages and converts the parameters of a
 * request into it. The servers decode query and form bytes as ISO-8859-1;
 * when the page that posted them is in another encoding, the values are
 * turned back into bytes and decoded with that encoding.
 * <p>
 * The encoding of a page is found in <code>encodingMap</code>, whose keys
 * are path prefixes (such as <code>/ja/</code>) or file extensions (such as
 * <code>.sjis</code>), longest prefix first; otherwise it is
 * <code>defaultEncoding</code>.
 */
public class PageEncodingTyper
  extends GenericService
  implements FileEncodingTyper
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The encoding the servers decode parameters with */
  static final String PARAMETER_ENCODING = "ISO-8859-1";

  //-------------------------------------
  // property: defaultEncoding
  String mDefaultEncoding;

  /** Sets the encoding of pages not found in the encoding map */
  public void setDefaultEncoding(String pDefaultEncoding) {
    mDefaultEncoding = pDefaultEncoding;
  }

  /** Returns the encoding of pages not found in the encoding map */
  public String getDefaultEncoding() {
    return mDefaultEncoding;
  }

  //-------------------------------------
  // property: encodingMap
  Properties mEncodingMap = new Properties();

  /** Sets the encodings by path prefix or file extension */
  public void setEncodingMap(Properties pEncodingMap) {
    mEncodingMap = (pEncodingMap == null) ? new Properties() : pEncodingMap;
  }

  /** Returns the encodings by path prefix or file extension */
  public Properties getEncodingMap() {
    return mEncodingMap;
  }

  //-------------------------------------
  /**
   * Returns the encoding of the page pFileName.
   */
  public String getEncodingType(String pFileName)
  {
    // With no file name or an empty map the default is returned, which may itself be null.
    if (pFileName != null && !mEncodingMap.isEmpty()) {
      String best = null;
      int bestLength = -1;
      for (Enumeration e = mEncodingMap.propertyNames(); e.hasMoreElements(); ) {
        String key = (String) e.nextElement();
        // Keys starting with "." match the end of the name; other keys match its start. Both kinds
        // compete on length: for "/ja/a.sjis", ".sjis" (5 characters) beats "/ja/" (4).
        boolean matches = key.startsWith(".") ? pFileName.endsWith(key) : pFileName.startsWith(key);
        // The comparison is strict, so on equal lengths the key enumerated first is kept.
        if (matches && key.length() > bestLength) {
          best = mEncodingMap.getProperty(key);
          bestLength = key.length();
        }
      }
      if (best != null)
        return best;
    }
    return mDefaultEncoding;
  }

  //-------------------------------------
  /**
   * Returns true if values in pEncodingType need no conversion: no
   * encoding, or the one parameters are decoded with.
   */
  public boolean isNullEncoding(String pEncodingType)
  {
    if (pEncodingType == null || pEncodingType.trim().length() == 0)
      return true;
    String enc = pEncodingType.trim();
    // Only these three spellings skip conversion. The comparison ignores case and surrounding
    // spaces.
    return enc.equalsIgnoreCase(PARAMETER_ENCODING) || enc.equalsIgnoreCase("ISO8859_1")
      || enc.equalsIgnoreCase("8859_1");
  }

  //-------------------------------------
  /**
   * Converts the query parameters of pRequest into the encoding of the
   * requested page.
   * @param pParameters String[] values (or Strings) by name
   * @return the converted parameters
   */
  public Dictionary convertQueryParameters(HttpServletRequest pRequest, Dictionary pParameters)
    throws IOException
  {
    return convertParameters(pParameters, getRequestEncoding(pRequest, null));
  }

  /**
   * Converts the posted parameters of pRequest into pCharset, or when that
   * is null, into the encoding of the requested page.
   */
  public Dictionary convertPostParameters(HttpServletRequest pRequest, Dictionary pParameters,
                                          String pCharset)
    throws IOException
  {
    return convertParameters(pParameters, getRequestEncoding(pRequest, pCharset));
  }

  /** The encoding to convert a request's parameters into */
  String getRequestEncoding(HttpServletRequest pRequest, String pCharset)
  {
    // A given charset, such as the one a posted form declares, wins over the page's path.
    if (pCharset != null)
      return pCharset;
    // The URI is used only when there is no path info. It includes the context path, so prefix
    // keys are matched against that.
    String path = pRequest.getPathInfo();
    if (path == null)
      path = pRequest.getRequestURI();
    return getEncodingType(path);
  }

  /** Converts each value of pParameters into pEncoding, in place */
  Dictionary convertParameters(Dictionary pParameters, String pEncoding)
    throws UnsupportedEncodingException
  {
    // The dictionary is returned untouched here; otherwise it is changed in place.
    if (pParameters == null || isNullEncoding(pEncoding))
      return pParameters;
    for (Enumeration e = pParameters.keys(); e.hasMoreElements(); ) {
      Object key = e.nextElement();
      Object value = pParameters.get(key);
      if (value instanceof String[]) {
        String[] values = (String[]) value;
        String[] converted = new String[values.length];
        for (int i = 0; i < values.length; i++)
          converted[i] = convert(values[i], pEncoding);
        // Only existing keys are replaced, so the keys being enumerated stay the same.
        pParameters.put(key, converted);
      }
      else if (value instanceof String) {
        pParameters.put(key, convert((String) value, pEncoding));
      }
    }
    return pParameters;
  }

  static String convert(String pValue, String pEncoding)
    throws UnsupportedEncodingException
  {
    if (pValue == null)
      return null;
    // Each char up to 0xff gives back its original byte. For example, "Ã©" (0xC3 0xA9) read as
    // UTF-8 becomes "é".
    return new String(pValue.getBytes(PARAMETER_ENCODING), pEncoding);
  }
}
