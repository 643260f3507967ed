package atg.core.text;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Contract for a single date pattern that can parse and format, optionally overriding locale and
 * time zone per call; long overloads take epoch milliseconds.
 */
public interface DateFormatter
{
  public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/text/DateFormatter.java#2 $$Change: 878943 $";

  public Date parseDate(String pText) throws ParseException;

  public Date parseDate(String pText, Locale pLocale) throws ParseException;

  /**
   * A null locale or time zone means the formatter falls back to its own configured value, or to
   * the platform default when that is also null.
   */
  public Date parseDate(String pText, Locale pLocale, TimeZone pTimeZone) throws ParseException;

  public String formatDate(Date pDate);

  public String formatDate(long pDate);

  public String formatDate(Date pDate, Locale pLocale);

  public String formatDate(long pDate, Locale pLocale);

  public String formatDate(Date pDate, Locale pLocale, TimeZone pTimeZone);

  public String formatDate(long pDate, Locale pLocale, TimeZone pTimeZone);


  /**
   * Returns a String describing this formatter as a pattern.  One possible format is that of
   * java.text.SimpleDateFormat, which can be passed to java.text.SimpleDateFormat's constructor
   * and returned by java.text.SimpleDateFormat.toPattern().
   *
   * @return a String describing this formatter as a pattern.
   */
  public String toPattern();

}
