package atg.common.text;

import static org.junit.Assert.*;

import atg.common.util.DateTimeUtils;

import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.Test;

/** The Joda-based fast date formatters and DateTimeUtils. */
public class FastDateFormattersTest {

  @Test
  public void iso8601FormattersFormatAndParseBack() throws Exception {
    FastISO8601DateFormatters formatters = new FastISO8601DateFormatters();
    Date date = new Date(1195000000123L); // 2007-11-14T00:26:40.123Z
    // Formatting in UTC gives the Z suffix and keeps the milliseconds.
    String text = formatters.getDateTimeFormatter().formatDate(date, null, TimeZone.getTimeZone("UTC"));
    assertEquals("2007-11-14T00:26:40.123Z", text);
    assertEquals(date, formatters.parseDate(text));
    // The same instant written with a +01:00 offset must parse equal. Only seconds are compared
    // because this text has no milliseconds.
    assertEquals(date.getTime() / 1000,
                 formatters.parseDate("2007-11-14T01:26:40+01:00").getTime() / 1000);
  }

  @Test
  public void dateTimeUtilsPeriodsToDate() {
    LocalDate day = new LocalDate(2007, 11, 7);
    // The 7th of November falls in the quarter that starts on the 1st of October.
    assertEquals(new LocalDate(2007, 10, 1), DateTimeUtils.firstDayOfQuarter(day));
    assertEquals(new LocalDate(2007, 11, 5), DateTimeUtils.firstDayOfWeek(day));
    assertEquals("P10M5D", DateTimeUtils.yearToDate(day, DateTimeZone.UTC).toPeriod().toString());
  }
}
