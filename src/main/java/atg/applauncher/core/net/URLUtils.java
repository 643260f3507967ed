package atg.applauncher.core.net;

import java.nio.charset.StandardCharsets;

/**
 * URL helpers of the launcher, which runs without the rest of the platform.
 */
public class URLUtils
{
  public static String CLASS_VERSION =
    "$Id$";

  static final char[] HEX = "0123456789ABCDEF".toCharArray();

  /**
   * Escapes pString for use in a URL: letters, digits and "-_.!~*'()/"
   * are kept, every other byte of its UTF-8 form becomes %XX.
   */
  public static String escapeUrlString (String pString)
  {
    // Room for a few escapes without regrowing.
    StringBuilder b = new StringBuilder(pString.length() + 16);
    for (byte c : pString.getBytes(StandardCharsets.UTF_8)) {
      // Bytes are signed in Java; masking gives 0..255. "é" gives "%C3%A9".
      int ch = c & 0xff;
      if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') ||
          "-_.!~*'()/".indexOf(ch) >= 0)
        b.append((char) ch);
      else
        b.append('%').append(HEX[ch >> 4]).append(HEX[ch & 0xf]);
    }
    return b.toString();
  }
}
