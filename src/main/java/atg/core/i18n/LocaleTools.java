package atg.core.i18n;

import java.util.Locale;

/**
 * Locale helpers.
 */
public class LocaleTools
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * Returns the locale of a code such as "fr", "fr_CA", "fr-CA" or
   * "fr_CA_variant", or null if the code is null, empty or has no
   * two or three letter language.
   */
  public static Locale getLocale(String pCode)
  {
    if (pCode == null)
      return null;
    // With a limit of 3, everything after the second separator is the variant: "fr_CA_x_y" gives
    // variant "x_y".
    String[] parts = pCode.trim().split("[_-]", 3);
    // A blank code fails here, since the split leaves one empty part.
    if (!parts[0].matches("[A-Za-z]{2,3}"))
      return null;
    if (parts.length == 1)
      return new Locale(parts[0]);
    if (parts.length == 2)
      return new Locale(parts[0], parts[1]);
    return new Locale(parts[0], parts[1], parts[2]);
  }
}
