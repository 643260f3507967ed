package atg.core.net;

import java.util.Map;

/**
 * An implementation of URLEscaper.
 * This implementation escapes according to the Latin 1 (ISO-8859-1)
 * character encoding scheme.
 */
public class URLEscaperISO88591
  extends AbstractURLEscaper
  implements URLEscaper
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/net/URLEscaperISO88591.java#3 $$Change: 883241 $";

  //-------------------------------------
  /**
   * Constructs with default settings.
   */
  public URLEscaperISO88591()
  {
  }

  //-------------------------------------
  /**
   * Constructs with specified properties/characters to escape.
   * The pUnencodedCharacters parameter should be setup so that
   * unencoded[char] is true if the character can be used unescaped
   * and should be false if the character should be escaped.
   */
  public URLEscaperISO88591(boolean[] pUnencodedCharacters)
  {
    super(pUnencodedCharacters);
  }

  public String getEncoding(){
    return "ISO-8859-1";
  }

  /**
   * Implements abstract method in AbstractURLEscaper to unescape URL.
   * Returns -1 if nothing in the array needs unescaping.
   */
  public int unescapeUrl (char [] str, int length)
  {
    // A null array counts as zero characters decoded, not as -1.
    if(str == null)
       return 0;

    // simple chekcing for quick processing
    boolean decodeURI = false;

    char hexPrefix = mHexPrefix;

    int ii;
    for (ii = 0; ii < length; ii++)
    {
      char cc = str[ii];

      if (cc == '+' || cc == hexPrefix)
      {
        decodeURI = true;

        break;
      }
    }  //endfor
    // -1 tells the caller nothing changed, so the original string can be reused without copying.
    if (!decodeURI)
      return -1;

    // Chars before the first '+' or prefix are already in place; decoding writes at jj, which
    // never passes ii, so it works in place.
    int jj = ii;

    while (ii < length)
    {
      char cc = str[ii];

      if (cc == '+')
        str[jj] = ' ';

      else if (cc == hexPrefix)
      {
        ii += 2;

        // A truncated escape at the end, such as "%4", is dropped without writing anything.
        if (ii >= length)
          continue;

        str[jj] = URLUtils.hex2Char (str[ii - 1], str[ii]);

        // A decoded NUL ends decoding; jj counts only the chars before it.
        if (str[jj] == '\000')
        {
          return jj;
        }
      }

      else
        str[jj] = cc;

      ++ii;
      ++jj;
    }  //endwhile

    return jj;
  }


  /**
   * Escapes the given characters and appends them to the builder.
   * Unencoded characters are copied (space becomes '+'), all others
   * are written as the hex prefix followed by two hex digits.
   */

  public void escapeAndAppendUrl(StringBuilder dest, char[] data) {
      if(data == null)
          return;

      char hexPrefix = mHexPrefix;
      for (int i = 0; i < data.length; i++) {
          char currentChar = data[i];
          // Chars at 0x80 or above are always escaped, with the lookup table covering only the low
          // 128 chars. Only the low byte is written, so chars above 0xFF lose their high bits.
          if (currentChar < 0x80 && mUnencodedCharacters[currentChar]) {
              char encodedTempChar = (currentChar == ' ') ? '+' : currentChar;
              dest.append(encodedTempChar);
          } // end if
          else {
              dest.append(hexPrefix);
              dest.append(sDigitCharacters[(currentChar >> 4) & 0xf]);
              dest.append(sDigitCharacters[currentChar & 0xf]);
          } // end else
      } // end for
  }
  public String[] splitParams (char[] pQueryString) 
  {
    return splitParams(new String(pQueryString));
  }

  /**
   * Split a request string into individual parameter pairs on '&amp;'.
   *
   * @param pQueryString The query string to split.
   * @return The split parameters, or null for a null or empty string.
   *
   */
  public String[] splitParams (String pQueryString) 
  {
    String[] parameterStrings = null;

    if (pQueryString != null) 
    {
      if (pQueryString.length() > 0) 
      {
	// String.split drops trailing empty pieces, so "a=1&&" gives just ["a=1"].
	parameterStrings = pQueryString.split("&");
      }
    }

    return parameterStrings;
  }

   /**
   * Parses a raw query and stores the result in a Map, where each key maps to 
   * <code>String[]</code>. This version of the parser treats request 
   * parameters as being potentially multivalued.
   *
   * @param pQueryString Query string
   * @param pQueryArgs Map for results
   */
  public void parseQuery(String pQueryString, Map<String, String[]> pQueryArgs) {
      if (pQueryString != null) {
      char[] queryChars = pQueryString.toCharArray();
      int len = queryChars.length;
      int idxPostLastSep = 0;
      for (int i = 0; i < len; i++) {
        if (queryChars[i] == '&') {
          // non zero-length
          if (i > idxPostLastSep) {
              parseParam (queryChars, idxPostLastSep, i , pQueryArgs);
          }
          idxPostLastSep=i+1;
        }
      }
      if (idxPostLastSep < len) {
        parseParam (queryChars, idxPostLastSep, len, pQueryArgs);
      }
    }
  }

  // -------------------------------------
  /**
   * Implements abstract method to parse request parameter in the URL. 
   * It is called from parseQuery().
   *
   * A parameter and its value(s) looks like the following character array:
   *   [ .. <key> '=' ... '=' <value> ...]
   */
  protected void parseParam (char[] pChars, int pStartIndex, int pEndIndex, 
                                       Map<String, String[]> pParams) 
  {
    // Decodes in place: index only trails or equals y, so decoded chars overwrite pChars from slot
    // 0.
    String key = null;
    String val = null;
    int index = 0;
    char currentChar;
    String[] valArray;
    String[] oldVals;

    char hexPrefix = mHexPrefix;

    for (int y = pStartIndex; y < pEndIndex; y++) 
    {
      currentChar = pChars[y];

      if (currentChar == hexPrefix) 
      {
        y += 2;

        if (y >= pEndIndex)
        {  
          continue;
        }

        // An escaped '=' becomes literal text here and never splits the key from the value.
        pChars[index] = URLUtils.hex2Char (pChars[y - 1], pChars[y]);
        index++;
        continue;
      }

      switch (currentChar) 
      { 
      case '+':

        pChars[index] = ' ';
        index++;
        break;

      case '=':

        // Don't enter something that starts with '='
        if (index == 0)
        {
          // A leading '=' is dropped, so "=a=b" parses as key "a" with value "b".
          break;
        }

        if (key == null) 
        {
          key = new String(pChars, 0, index);
          index = 0;
        }

        else
        {
          // Only the first '=' splits the pair; later ones stay in the value, so "a=b=c" gives key
          // "a", value "b=c".
          pChars[index] = currentChar;
          index++;
        }
        break;

      default:

        pChars[index] = currentChar;
        index++;
        break;
      } // end switch
    } // end for

    // A segment with no '=' is ignored entirely.
    if (key != null) 
    {
      val = new String(pChars, 0, index);
 
      if ((oldVals = pParams.get(key)) != null) 
      {
        // Repeated keys grow the array by one copy each, keeping values in query order.
        valArray = new String[oldVals.length + 1];
        System.arraycopy(oldVals, 0, valArray, 0, oldVals.length);
        valArray[oldVals.length] = val;
      } 

      else 
      {
        valArray = new String[1];
        valArray[0] = val;
      }

      pParams.put(key, valArray);
    }
  } // end of method 

}
