package atg.core.util;

/**
 * Hex forms of characters, for unicode escapes.
 */
public class UnicodeFormatter
{
  public static String CLASS_VERSION = "$Id$";

  /** Returns the four lower-case hex digits of the character, e.g. "00e9". */
  public static String charToHex(char pChar)
  {
    String hex = Integer.toHexString(pChar);
    // A char needs at most four hex digits, so the padding index stays in range: 'A' gives "0041".
    return "0000".substring(hex.length()) + hex;
  }
}
