package atg.core.util;

/**
 * Shared boxed numbers and decimal strings for small values, so that
 * frequently used Integer, Long and String objects are made once.
 * Values outside the cached range are created on each call.
 */
public class NumberTable
{
  public static String CLASS_VERSION = "$Id$";

  /** Lowest cached value */
  static final int MIN = -128;
  /** Highest cached value */
  static final int MAX = 1023;

  /**
   * One slot per value from MIN to MAX, 1023 - (-128) + 1 = 1152 entries, indexed by value - MIN.
   */
  static final Integer[] sIntegers = new Integer[MAX - MIN + 1];
  static final Long[] sLongs = new Long[MAX - MIN + 1];
  static final String[] sStrings = new String[MAX - MIN + 1];

  static {
    for (int i = MIN; i <= MAX; i++) {
      sIntegers[i - MIN] = Integer.valueOf(i);
      sLongs[i - MIN] = Long.valueOf(i);
      sStrings[i - MIN] = String.valueOf(i);
    }
  }

  /** Returns an Integer for the value, shared for small values. */
  public static Integer getInteger(int pValue)
  {
    // Integer.valueOf itself shares only -128 to 127; this table also shares 128 to MAX.
    if (pValue >= MIN && pValue <= MAX)
      return sIntegers[pValue - MIN];
    return Integer.valueOf(pValue);
  }

  /** Returns a Long for the value, shared for small values. */
  public static Long getLong(long pValue)
  {
    // The range is tested on the long before the int cast, so a large long never wraps into the
    // table.
    if (pValue >= MIN && pValue <= MAX)
      return sLongs[(int) pValue - MIN];
    return Long.valueOf(pValue);
  }

  /** Returns the decimal string of the value, shared for small values. */
  public static String getStringForInteger(int pValue)
  {
    if (pValue >= MIN && pValue <= MAX)
      return sStrings[pValue - MIN];
    return String.valueOf(pValue);
  }
}
