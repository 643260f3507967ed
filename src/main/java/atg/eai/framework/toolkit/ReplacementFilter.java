package atg.eai.framework.toolkit;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

/**
 *  A passthru string filter, which replaces tokens found in the source input
 *  with the tokens specified in the tokenMap property.
 * 
 *  Every occurrence of each input token is replaced, and it is expected that
 *  tokens would be specified in the exact form that they should be found, with
 *  appropriate delimiters and a sufficient length to prevent ambiguity.
 *  
 *  May be very slow.
 */
public class ReplacementFilter extends ByteArrayFilter {
  //-------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/ReplacementFilter.java#2 $$Change: 878943 $";

  //-------------------------------------

  public ReplacementFilter() {
  }

  //-------------------------------------
  /**
   * Token map to use for replacements
   */

  private Properties mTokenMap;

  /**
   * Token map to use for replacements
   */

  public void setTokenMap(Properties map) {
    mTokenMap = map;
  }

  /**
   * Token map to use for replacements
   */

  public Properties getTokenMap() {
    return mTokenMap;
  }

  //-------------------------------------
  /**
   * See ByteArrayFilter. In this case, the tokens found in the input buffer
   * are replaced before it is written to the output stream.
   */
  public void process(byte[] buffer, OutputStream output, Map parameters)
       throws IOException {
    // A missing or empty map passes the bytes through unchanged, with no charset round trip.
    if (mTokenMap == null || mTokenMap.isEmpty())
      output.write(buffer);
    else { 
      // Bytes are decoded and later encoded with the platform default charset.
      String string = new String(buffer);
      StringBuffer buf = new StringBuffer(string);
      // Keys are visited in the map's enumeration order, which is not defined. Text inserted for
      // one key can therefore still be matched by a key visited later.
      for (Enumeration keys=mTokenMap.keys(); keys.hasMoreElements(); )
      {
        String key = (String) keys.nextElement();
        int len = key.length();
        String token = mTokenMap.getProperty(key);
        //----------------------------
        // Replace all matches, searching after each inserted replacement
        int idx = -1;
        int from = 0;
        while ((idx = string.indexOf(key, from)) != -1)
        {
          buf.replace(idx, idx+len, token);
          string = buf.toString();
          // The search resumes after the inserted text, so a replacement that contains its own key
          // is not matched again. Example: key "a", token "aa", input "xa": the replacement gives
          // "xaa", from becomes 1 + 2 = 3, and the loop ends.
          from = idx + token.length();
        }
      }
      output.write(string.getBytes());
    }
  }
}
