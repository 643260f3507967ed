package atg.core.util;

/**
 * Hex forms of characters, for unicode escapes.
 */
public class UnicodeFormatter
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/UnicodeFormatter.java#2 $$Change: 878943 $";

  /** Returns the four lower-case hex digits of the character, e.g. "00e9". */
  public static String charToHex(char pChar)
  {
    String hex = Integer.toHexString(pChar);
    return "0000".substring(hex.length()) + hex;
  }
}
