package atg.core.util;

/**
 * Number formatting helpers.
 */
public class NumberFormat
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * Returns the decimal form of the value, left-padded with zeros to at
   * least pWidth digits (after a minus sign, if any). For example
   * fixedWidth(7, 2) is "07".
   */
  public static String fixedWidth(int pValue, int pWidth)
  {
    // Widened to long before abs, so Integer.MIN_VALUE gives the digits 2147483648 and not a
    // negative number.
    String digits = String.valueOf(Math.abs((long) pValue));
    StringBuilder sb = new StringBuilder(Math.max(pWidth, digits.length()) + 1);
    if (pValue < 0)
      sb.append('-');
    // Adds no zeros once the digits reach pWidth, and the minus sign does not count toward the
    // width: fixedWidth(-7, 3) is "-007".
    for (int i = digits.length(); i < pWidth; i++)
      sb.append('0');
    return sb.append(digits).toString();
  }
}
