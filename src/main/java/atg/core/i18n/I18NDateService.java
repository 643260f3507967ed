package atg.core.i18n;

import java.text.ParseException;
import java.util.Date;

/**
 * Date formatting and parsing, and date names, for one locale.
 */
public interface I18NDateService
{
  /** Returns the date in the locale's short date format. */
  public String formatDate(Date pDate);

  /** Parses a date written in the locale's short date format. */
  public Date parseDate(String pDate) throws ParseException;

  /** Returns today's date in the short date format. */
  public String getToday();

  /** Returns the pattern of the short date format. */
  public String getDatePattern();

  /**
   * The four name arrays belong to the same locale as the date format above.
   */
  public String[] getMonths();

  public String[] getShortMonths();

  public String[] getWeekdays();

  public String[] getShortWeekdays();
}
