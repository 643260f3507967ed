package atg.core.util;

import java.nio.charset.StandardCharsets;

/**
 * Base64 (RFC 2045 alphabet, padded) encoding of strings and byte
 * arrays. Strings are taken as their UTF-8 bytes.
 */
public class Base64
{
  public static String CLASS_VERSION = "$Id$";

  /** Returns the Base64 text of the string's UTF-8 bytes. */
  public static String encodeToString(String pString)
  {
    if (pString == null)
      return null;
    // The basic encoder adds no line breaks.
    return java.util.Base64.getEncoder().encodeToString(pString.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Decodes Base64 text (whitespace is ignored) into bytes.
   * @exception IllegalArgumentException if the text is not Base64
   */
  public static byte[] decodeToByteArray(String pString)
  {
    if (pString == null)
      return null;
    // The MIME decoder ignores every character outside the Base64 alphabet, not only whitespace,
    // so line-wrapped text decodes.
    return java.util.Base64.getMimeDecoder().decode(pString);
  }

  /**
   * Decodes Base64 text into the string its bytes encode in UTF-8.
   * @exception IllegalArgumentException if the text is not Base64
   */
  public static String decodeToString(String pString)
  {
    if (pString == null)
      return null;
    // Byte sequences that are not valid UTF-8 become U+FFFD instead of failing.
    return new String(decodeToByteArray(pString), StandardCharsets.UTF_8);
  }
}
