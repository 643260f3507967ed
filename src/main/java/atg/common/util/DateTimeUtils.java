package atg.common.util;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Instant;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.ReadableInstant;

/**
 * This class provides date time functionality by wrapping utilities from 
 * http://joda-time.sourceforge.net/index.html.
 */
public class DateTimeUtils {

  /**
   * Version stamp only; the class never reads it.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/common/util/DateTimeUtils.java#2 $$Change: 878943 $";

  public DateTimeUtils() {
  }

  /**
   * All no-argument methods below take their zone from here, so their results follow the JVM
   * default zone.
   */
  public static DateTimeZone getDefaultDateTimeZone() {
    return DateTimeZone.getDefault();
  }

  /**
   * Today's date in the JVM default zone.
   */
  public static LocalDate currentLocalDate() {
    return new LocalDate();
  }

  public static DateTime currentDateTime(DateTimeZone pZone) {
    return new DateTime(pZone);
  }

  public static DateTime currentDateTime() {
    return currentDateTime(getDefaultDateTimeZone());
  }

  public static Instant toInstant(ReadableInstant pInstant) {
    return pInstant.toInstant();
  }

  /**
   * Keeps the zone of the argument, so the result shows the same wall time as the input.
   */
  public static DateTime toDateTime(ReadableInstant pInstant) {
    return toInstant(pInstant).toDateTime(pInstant.getZone());
  }

  /**
   * Midnight at the start of the day of the argument, in the argument's own zone.
   */
  public static DateMidnight toDateMidnight(ReadableInstant pInstant) {
    return toDateTime(pInstant).toDateMidnight();
  }

  public static LocalDate firstDayOfYear(int pYear) {
    return new LocalDate(pYear, 1, 1);
  }

  /**
   * Works from the day before the given date, so a January 1 input gives the first day of the
   * previous year. For example, 2008-01-01 gives 2007-01-01.
   */
  public static LocalDate firstDayOfYear(LocalDate pLocalDate) {
    return firstDayOfYear(pLocalDate.minusDays(1).getYear());
  }

  public static LocalDate firstDayOfYear() {
    return firstDayOfYear(currentLocalDate());
  }

  public static LocalDate firstDayOfMonth(int pYear, int pMonthOfYear) {
    return new LocalDate(pYear, pMonthOfYear, 1);
  }

  /**
   * Works from the day before the given date. For example, 2008-02-01 gives 2008-01-01, and
   * 2007-11-07 gives 2007-11-01.
   */
  public static LocalDate firstDayOfMonth(LocalDate pLocalDate) {
    return firstDayOfMonth(pLocalDate.minusDays(1).getYear(),
                           pLocalDate.minusDays(1).getMonthOfYear());
  }

  public static LocalDate firstDayOfMonth() {
    return firstDayOfMonth(currentLocalDate());
  }

  /**
   * The third argument is passed to LocalDate as the day of the month. Joda numbers Monday as 1,
   * so the week starts on Monday. For example, Tuesday 2007-11-06 has day of week 2, so 1 day is
   * subtracted, giving 2007-11-05.
   */
  public static LocalDate firstDayOfWeek(int pYear, int pMonthOfYear, int pDayOfYear) {
    LocalDate d = new LocalDate(pYear, pMonthOfYear, pDayOfYear);
    return d.minusDays(d.getDayOfWeek() - 1);
  }

  /**
   * Works from the day before the given date, so a Monday input gives the Monday of the previous
   * week. For example, 2007-11-07 goes to 2007-11-06, which gives 2007-11-05.
   */
  public static LocalDate firstDayOfWeek(LocalDate pLocalDate) {
    return firstDayOfWeek(pLocalDate.minusDays(1).getYear(),
                           pLocalDate.minusDays(1).getMonthOfYear(),
                           pLocalDate.minusDays(1).getDayOfMonth());
  }

  public static LocalDate firstDayOfWeek() {
    return firstDayOfWeek(currentLocalDate());
  }

  public static LocalDate firstDayOfQuarter(int pYear, int pMonthOfYear) {
    // Stays null when the month is outside 1 to 12, so callers then get null instead of an
    // exception.
    LocalDate l = null;

    if (pMonthOfYear == 1 || pMonthOfYear == 2 || pMonthOfYear == 3) {
      l = new LocalDate(pYear, 1, 1);

    } else if (pMonthOfYear == 4 || pMonthOfYear == 5 || pMonthOfYear == 6) {
      l = new LocalDate(pYear, 4, 1);

    } else if (pMonthOfYear == 7 || pMonthOfYear == 8 || pMonthOfYear == 9) {
      l = new LocalDate(pYear, 7, 1);

    } else if (pMonthOfYear == 10 || pMonthOfYear == 11 || pMonthOfYear == 12) {
      l = new LocalDate(pYear, 10, 1);
    }

    return l;
  }

  /**
   * Works from the day before the given date. For example, 2008-04-01 gives 2008-01-01, and
   * 2007-11-07 gives 2007-10-01.
   */
  public static LocalDate firstDayOfQuarter(LocalDate pLocalDate) {
    return firstDayOfQuarter(pLocalDate.minusDays(1).getYear(),
                           pLocalDate.minusDays(1).getMonthOfYear());
  }

  public static LocalDate firstDayOfQuarter() {
    return firstDayOfQuarter(currentLocalDate());
  }

  // Interval = [interval from X at midnight (inclusive) to Y at midnight (exclusive)]

  // Interval runs from the first day of the year of the day before the passed in date
  // until the passed in date minus one day, at midnight in the specified DateTimeZone.
  // The default values [i.e. no args] take the current date in the JVM's current time zone,
  // and adjust the start/end to the midnight of the JVM's time zone.
  public static Interval yearToDate(LocalDate pLocalDate, DateTimeZone pZone) {
    // For 2007-11-07, start is 2007-01-01 at midnight and end is 2007-11-06 at midnight, so the
    // exclusive end leaves November 6 itself out.
    ReadableInstant start = firstDayOfYear(pLocalDate).toDateMidnight(pZone);
    ReadableInstant end   = pLocalDate.minusDays(1).toDateMidnight(pZone);
    // Start is never after end, because both are derived from the same day before the input.
    // Interval would throw if end preceded start.
    return new Interval(start, end);
  }

  public static Interval yearToDate() {
    return yearToDate(currentLocalDate(), getDefaultDateTimeZone());
  }

  // Interval runs from the first day of the month of the day before the passed in date
  // until the passed in date minus one day, at midnight in the specified DateTimeZone.
  // The default values [i.e. no args] take the current date in the JVM's current time zone,
  // and adjust the start/end to the midnight of the JVM's time zone.
  public static Interval monthToDate(LocalDate pLocalDate, DateTimeZone pZone) {
    ReadableInstant start = firstDayOfMonth(pLocalDate).toDateMidnight(pZone);
    ReadableInstant end   = pLocalDate.minusDays(1).toDateMidnight(pZone);
    return new Interval(start, end);
  }

  public static Interval monthToDate() {
    return monthToDate(currentLocalDate(), getDefaultDateTimeZone());
  }

  // Interval runs from the first day of the week of the day before the passed in date
  // until the passed in date minus one day, at midnight in the specified DateTimeZone.
  // The default values [i.e. no args] take the current date in the JVM's current time zone,
  // and adjust the start/end to the midnight of the JVM's time zone.
  public static Interval weekToDate(LocalDate pLocalDate, DateTimeZone pZone) {
    // For 2007-11-07, start is Monday 2007-11-05 and end is 2007-11-06. On a Monday input, the
    // interval covers the whole previous week.
    ReadableInstant start = firstDayOfWeek(pLocalDate).toDateMidnight(pZone);
    ReadableInstant end   = pLocalDate.minusDays(1).toDateMidnight(pZone);
    return new Interval(start, end);
  }

  public static Interval weekToDate() {
    return weekToDate(currentLocalDate(), getDefaultDateTimeZone());
  }

  // Interval runs from the first day of the quarter of the day before the passed in date
  // until the passed in date minus one day, at midnight in the specified DateTimeZone.
  // The default values [i.e. no args] take the current date in the JVM's current time zone,
  // and adjust the start/end to the midnight of the JVM's time zone.
  public static Interval quarterToDate(LocalDate pLocalDate, DateTimeZone pZone) {
    // For 2007-11-07, start is 2007-10-01 and end is 2007-11-06, both at midnight.
    ReadableInstant start = firstDayOfQuarter(pLocalDate).toDateMidnight(pZone);
    ReadableInstant end   = pLocalDate.minusDays(1).toDateMidnight(pZone);
    return new Interval(start, end);
  }

  public static Interval quarterToDate() {
    return quarterToDate(currentLocalDate(), getDefaultDateTimeZone());
  }

  // Interval both starts and ends at the passed in date, at midnight in the
  // specified DateTimeZone.
  // The default values [i.e. no args] take the current date in the JVM's current time zone, 
  // and adjust the start/end to the midnight of the JVM's time zone.
  public static Interval todayAsInterval(LocalDate pLocalDate, DateTimeZone pZone) {
    // Start equals end, so this interval has zero length.
    ReadableInstant start = pLocalDate.toDateMidnight(pZone);
    ReadableInstant end   = pLocalDate.toDateMidnight(pZone);
    return new Interval(start, end);
  }

  public static Interval todayAsInterval() {
    return todayAsInterval(currentLocalDate(), getDefaultDateTimeZone());
  }

  // Interval both starts and ends one day prior to the date selected, at midnight
  // in the specified DateTimeZone.
  // The default values [i.e. no args] take the current date in the JVM's current time zone, 
  // and adjust the start/end to the midnight of the JVM's time zone.
  public static Interval yesterdayAsInterval(LocalDate pLocalDate, DateTimeZone pZone) {
    // Start equals end, so this interval has zero length, placed at midnight of the previous day.
    ReadableInstant start = pLocalDate.minusDays(1).toDateMidnight(pZone);
    ReadableInstant end   = pLocalDate.minusDays(1).toDateMidnight(pZone);
    return new Interval(start, end);
  }

  public static Interval yesterdayAsInterval() {
    return yesterdayAsInterval(currentLocalDate(), getDefaultDateTimeZone());
  }

  // Interval runs from fourteen days prior to one day prior to the date selected,
  // at midnight in the specified DateTimeZone.
  public static Interval last14Days(LocalDate pLocalDate, DateTimeZone pZone) {
    // For 2007-11-15, start is 2007-11-01 and end is 2007-11-14. That is 13 days between the
    // instants, since the end is exclusive.
    ReadableInstant start = pLocalDate.minusDays(14).toDateMidnight(pZone);
    ReadableInstant end   = pLocalDate.minusDays(1).toDateMidnight(pZone);
    return new Interval(start, end);
  }

  public static Interval last14Days() {
    return last14Days(currentLocalDate(), getDefaultDateTimeZone());
  }

  // Interval is the year to date of the same date one year earlier, at midnight
  // in the specified DateTimeZone.  The default values [i.e. no args] take the
  // current date in the JVM's current time zone, and adjust the start/end to the
  // midnight of the JVM's time zone.
  public static Interval priorYearToDate(LocalDate pLocalDate, DateTimeZone pZone) {
    // minusYears clamps February 29 to February 28 in a non-leap year.
    return yearToDate(pLocalDate.minusYears(1), pZone);
  }

  public static Interval priorYearToDate() {
    return priorYearToDate(currentLocalDate(), getDefaultDateTimeZone());
  }

  // Interval is the month to date of the same date one month earlier, at midnight
  // in the specified DateTimeZone.  The default values [i.e. no args] take the
  // current date in the JVM's current time zone, and adjust the start/end to the
  // midnight of the JVM's time zone.
  public static Interval priorMonthToDate(LocalDate pLocalDate, DateTimeZone pZone) {
    // minusMonths clamps to the month's last day. For example, 2008-03-31 becomes 2008-02-29,
    // giving 2008-02-01 to 2008-02-28.
    return monthToDate(pLocalDate.minusMonths(1), pZone);
  }

  public static Interval priorMonthToDate() {
    return priorMonthToDate(currentLocalDate(), getDefaultDateTimeZone());
  }

  // Interval is the week to date of the same date one week earlier, at midnight
  // in the specified DateTimeZone.  The default values [i.e. no args] take the
  // current date in the JVM's current time zone, and adjust the start/end to the
  // midnight of the JVM's time zone.
  public static Interval priorWeekToDate(LocalDate pLocalDate, DateTimeZone pZone) {
    // Shifts the input by exactly 7 days, so the interval keeps the same weekday pattern one week
    // earlier.
    return weekToDate(pLocalDate.minusWeeks(1), pZone);
  }

  public static Interval priorWeekToDate() {
    return priorWeekToDate(currentLocalDate(), getDefaultDateTimeZone());
  }

  // Interval is the quarter to date of the same date three months earlier, at
  // midnight in the specified DateTimeZone.  The default values [i.e. no args]
  // take the current date in the JVM's current time zone, and adjust the start/end
  // to the midnight of the JVM's time zone.
  public static Interval priorQuarterToDate(LocalDate pLocalDate, DateTimeZone pZone) {
    // For example, 2008-01-31 becomes 2007-10-31, giving 2007-10-01 to 2007-10-30.
    return quarterToDate(pLocalDate.minusMonths(3), pZone);
  }

  public static Interval priorQuarterToDate() {
    return priorQuarterToDate(currentLocalDate(), getDefaultDateTimeZone());
  }

  // Interval is the two weeks preceding the last 14 days of the date selected,
  // at midnight in the specified DateTimeZone.
  // The default values [i.e. no args] take the current date in the JVM's current 
  // time zone, and adjust the start/end to the midnight of the JVM's time zone.
  public static Interval priorLast14Days(LocalDate pLocalDate, DateTimeZone pZone) {
    // The end falls on the start of last14Days for the same input. For 2007-11-29, the interval
    // runs from 2007-11-01 to 2007-11-14.
    return last14Days(pLocalDate.minusDays(14), pZone);
  }

  public static Interval priorLast14Days() {
    return priorLast14Days(currentLocalDate(), getDefaultDateTimeZone());
  }


  // Interval covers the previous year, ending on the last day of that year,
  // at midnight in the specified DateTimeZone.
  public static Interval priorYearEnd(LocalDate pLocalDate, DateTimeZone pZone) {
    // Because firstDayOfYear uses the day before, the interval runs two years back on January 1.
    // For 2007-11-07, it runs from 2006-01-01 to 2006-12-31; for 2008-01-01, it also runs from
    // 2006-01-01 to 2006-12-31.
    ReadableInstant start = firstDayOfYear(pLocalDate).minusYears(1).toDateMidnight(pZone);
    ReadableInstant end   = firstDayOfYear(pLocalDate).minusDays(1).toDateMidnight(pZone);
    return new Interval(start, end);
  }

  public static Interval priorYearEnd() {
    return priorYearEnd(currentLocalDate(), getDefaultDateTimeZone());
  }

  /**
   * Prints sample results. The special cases cover month ends, a leap February, and quarter
   * boundaries.
   */
  public static void main(String[] pArgs) {

    Interval i      = null;
    LocalDate d   = null;

    d = firstDayOfYear();
    System.out.println("firstOfYear: " + d);
    d = firstDayOfYear(new LocalDate(2007,11,7));
    System.out.println("firstOfYear: " + d);
    d = firstDayOfMonth();
    System.out.println("firstOfMonth: " + d);
    d = firstDayOfMonth(new LocalDate(2007,11,7));
    System.out.println("firstOfMonth: " + d);
    d = firstDayOfWeek();
    System.out.println("firstOfWeek: " + d);
    d = firstDayOfWeek(new LocalDate(2007,11,7));
    System.out.println("firstOfWeek: " + d);
    d = firstDayOfQuarter();
    System.out.println("firstOfQuarter: " + d);
    d = firstDayOfQuarter(new LocalDate(2007,11,7));
    System.out.println("firstOfQuarter: " + d);

    i = yearToDate();
    System.out.println("YTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = yearToDate(new LocalDate(2007,11,7), getDefaultDateTimeZone());
    System.out.println("YTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = yearToDate(new LocalDate(2007,11,7), DateTimeZone.UTC);
    System.out.println("YTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());

    i = monthToDate();
    System.out.println("MTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = monthToDate(new LocalDate(2007,11,7), getDefaultDateTimeZone());
    System.out.println("MTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = monthToDate(new LocalDate(2007,11,7), DateTimeZone.UTC);
    System.out.println("MTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());

    i = weekToDate();
    System.out.println("WTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = weekToDate(new LocalDate(2007,11,7), getDefaultDateTimeZone());
    System.out.println("WTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = weekToDate(new LocalDate(2007,11,7), DateTimeZone.UTC);
    System.out.println("WTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());

    i = quarterToDate();
    System.out.println("QTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = quarterToDate(new LocalDate(2007,11,7), getDefaultDateTimeZone());
    System.out.println("QTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = quarterToDate(new LocalDate(2007,11,7), DateTimeZone.UTC);
    System.out.println("QTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());

    i = todayAsInterval();
    System.out.println("today: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());

    i = yesterdayAsInterval();
    System.out.println("yesterday: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());

    i = last14Days();
    System.out.println("last14Days: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());


    i = priorYearToDate();
    System.out.println("PYTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = priorYearToDate(new LocalDate(2007,11,7), getDefaultDateTimeZone());
    System.out.println("PYTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = priorYearToDate(new LocalDate(2007,11,7), DateTimeZone.UTC);
    System.out.println("PYTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());

    i = priorMonthToDate();
    System.out.println("PMTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = priorMonthToDate(new LocalDate(2007,11,7), getDefaultDateTimeZone());
    System.out.println("PMTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = priorMonthToDate(new LocalDate(2007,11,7), DateTimeZone.UTC);
    System.out.println("PMTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());

    i = priorWeekToDate();
    System.out.println("PWTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = priorWeekToDate(new LocalDate(2007,11,7), getDefaultDateTimeZone());
    System.out.println("PWTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = priorWeekToDate(new LocalDate(2007,11,7), DateTimeZone.UTC);
    System.out.println("PWTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());

    i = priorQuarterToDate();
    System.out.println("PQTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = priorQuarterToDate(new LocalDate(2007,11,7), getDefaultDateTimeZone());
    System.out.println("PQTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = priorQuarterToDate(new LocalDate(2007,11,7), DateTimeZone.UTC);
    System.out.println("PQTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());


    System.out.println("special cases");

    i = monthToDate(new LocalDate(2008,1,31), DateTimeZone.UTC);
    System.out.println("MTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = priorMonthToDate(new LocalDate(2008,1,31), DateTimeZone.UTC);
    System.out.println("PMTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());

    i = monthToDate(new LocalDate(2008,2,1), DateTimeZone.UTC);
    System.out.println("MTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = priorMonthToDate(new LocalDate(2008,2,1), DateTimeZone.UTC);
    System.out.println("PMTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());

    i = monthToDate(new LocalDate(2008,3,31), DateTimeZone.UTC);
    System.out.println("MTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = priorMonthToDate(new LocalDate(2008,3,31), DateTimeZone.UTC);
    System.out.println("PMTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());


    i = quarterToDate(new LocalDate(2008,1,31), DateTimeZone.UTC);
    System.out.println("QTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = priorQuarterToDate(new LocalDate(2008,1,31), DateTimeZone.UTC);
    System.out.println("PQTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());

    i = quarterToDate(new LocalDate(2008,2,1), DateTimeZone.UTC);
    System.out.println("QTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = priorQuarterToDate(new LocalDate(2008,2,1), DateTimeZone.UTC);
    System.out.println("PQTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());

    i = quarterToDate(new LocalDate(2008,3,31), DateTimeZone.UTC);
    System.out.println("QTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
    i = priorQuarterToDate(new LocalDate(2008,3,31), DateTimeZone.UTC);
    System.out.println("PQTD: " + i + " period: " + i.toPeriod() + " " + i.getStart().getZone() + " " + i.getEnd().getZone());
  }

}
