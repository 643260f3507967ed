package atg.core.i18n;

import atg.core.text.DateFormatter;
import atg.core.text.StyleDateFormatters;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * An I18NDateService for a particular locale.
 */
public class SimpleI18NDateService
    implements I18NDateService
{

  //-------------------------------------
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/i18n/SimpleI18NDateService.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Members
  //-------------------------------------

  private static final HashMap I18NMap = new HashMap(3);

  /**
   * Returns SimpleI18NDateService for a particular locale.
   * Instances are cached in the I18NMap hash map.
   *
   * @param pLocale - locale
   * @return SimpleI18NDateService of a particular locale
   */
  public static synchronized I18NDateService getInstance(Locale pLocale) {
    // Synchronized on the class, because the cache is a plain HashMap; there is one service per
    // locale, kept forever.
    I18NDateService i18nService = (I18NDateService) I18NMap.get(pLocale);
    if (i18nService == null) {
      i18nService = new SimpleI18NDateService(pLocale);
      I18NMap.put(pLocale, i18nService);
    }
    return i18nService;
  }

  /**
   * The formatter that provides the actual formatting functionality.
   */
  private final DateFormatter mDateFormatter;

  /**
   * The symbols for formatting, cached here.
   */
  private final DateFormatSymbols mDateFormatSymbols;

  /**
   * The locale we're formatting for.
   */
  private final Locale mLocale;

  /**
   * The JDK short date pattern of mLocale, fixed for the locale.
   */
  private final String mDatePattern;

  private SimpleI18NDateService(Locale pLocale) {
    // The formatter is shared and gets the locale on each call, while the symbols are specific to
    // pLocale.
    mDateFormatter = StyleDateFormatters.getInstance().getShortDateFormatter();
    // Assumes the JDK short date instance is a SimpleDateFormat; any other type would cause a
    // ClassCastException.
    mDateFormatSymbols = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, pLocale)).getDateFormatSymbols();
    mLocale = pLocale;
    mDatePattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, pLocale)).toPattern();
  }

  /**
   * Returns a date formatted with the short date format, or null for a null date.
   */
  public String formatDate(Date pDate) {
    if (pDate == null) {
      return null;
    }
    return mDateFormatter.formatDate(pDate, mLocale, null);
  }

  /**
   * Returns a date parsed from the short date format.
   */
  public Date parseDate(String pDate)
    throws ParseException
  {
    return mDateFormatter.parseDate(pDate, mLocale, null);
  }

  /**
   * Returns today's date formatted with the short date format.
   */
  public String getToday() {
    return formatDate(new Date());
  }

  /**
   * Return the pattern.
   * @return A string of the pattern that will be parsed by inputted locale.
   */
  public String getDatePattern() {
    return mDatePattern;
  }

  public String[] getMonths() {
    // DateFormatSymbols is not thread-safe, and one instance is shared by all callers of this
    // locale's service.
    synchronized(mDateFormatSymbols) {
      return mDateFormatSymbols.getMonths();
     }
  }

  public String[] getShortMonths() {
    synchronized(mDateFormatSymbols) {
      return mDateFormatSymbols.getShortMonths();
    }
  }

  public String[] getWeekdays() {
    synchronized(mDateFormatSymbols) {
      return mDateFormatSymbols.getWeekdays();
    }
  }

  public String[] getShortWeekdays() {
    synchronized(mDateFormatSymbols) {
      return mDateFormatSymbols.getShortWeekdays();
    }
  }

}
