package atg.core.text;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

/** The standard date formatters format and parse their named formats. */
public class DateFormattersTest {
  @Test
  public void mainRoundTripsEveryFormatter() throws Exception {
    // There is no assertion: the test passes as long as main throws nothing.
    StandardDateFormatters.main(new String[0]);
  }

  @Test
  public void namedFormatParsesWhatItFormats() throws Exception {
    StandardDateFormatters formatters = StandardDateFormatters.getInstance();
    Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.US);
    // clear() zeroes the time fields, so the date is exactly midnight and parses back equal. 2024
    // is a leap year, so February 29 exists.
    cal.clear();
    cal.set(2024, Calendar.FEBRUARY, 29);
    Date date = cal.getTime();
    String text = formatters.formatNamedDateFormat(StandardDateFormatters.DATE_ONLY_FORMATTER_NAME, date);
    assertEquals("02/29/2024", text);
    assertEquals(date, formatters.parseNamedDateFormat(StandardDateFormatters.DATE_ONLY_FORMATTER_NAME, text, Locale.US));
  }
}
