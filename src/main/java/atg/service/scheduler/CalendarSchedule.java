package atg.service.scheduler;

import java.util.BitSet;
import java.util.Calendar;

/**
 * A Schedule that runs a job at given minutes of given hours on given days,
 * in the text form
 * <pre>
 *   calendar MONTHS DATES DAYS_OF_WEEK OCCURRENCES HOURS MINUTES
 * </pre>
 * Each field is <code>*</code> (all values), <code>.</code> (no value), or a
 * comma-separated list of values and ranges (<code>1-5</code>). Months are
 * 0 (January) to 11, dates 1 to 31, days of week 1 (Sunday) to 7,
 * occurrences 1 to 5 (the first to fifth such day of week in the month, or
 * <code>last</code>), hours 0 to 23, minutes 0 to 59. A day matches if its
 * month matches and either its date matches or its day of week and the
 * occurrence of that day of week in the month both match. So
 * <code>calendar * * * * 1 0</code> is every day at 1:00 and
 * <code>calendar * . 2 1 9 30</code> is the first Monday of each month at 9:30.
 */
public class CalendarSchedule
  implements Schedule
{
  /**
   * The occurrence value for last. Occurrences are parsed in the range 1 to LAST, so a plain 6
   * also means last.
   */
  static final int LAST = 6;

  String mScheduleString;
  BitSet mMonths, mDates, mDaysOfWeek, mOccurrences, mHours, mMinutes;

  //-------------------------------------
  /**
   * @param pScheduleString the schedule in text form, with or without the
   * leading word <code>calendar</code>
   * @exception IllegalArgumentException if the text is not a calendar schedule
   */
  public CalendarSchedule(String pScheduleString)
  {
    setScheduleString(pScheduleString);
  }

  public void setScheduleString(String pScheduleString)
  {
    // An empty string gives a single empty field and fails the field count below.
    String[] f = pScheduleString.trim().split("\\s+");
    int start = (f.length > 0 && f[0].equalsIgnoreCase("calendar")) ? 1 : 0;
    if (f.length - start != 6)
      throw new IllegalArgumentException("A calendar schedule has six fields: " + pScheduleString);
    mMonths = parseField(f[start], 0, 11, pScheduleString);
    mDates = parseField(f[start + 1], 1, 31, pScheduleString);
    mDaysOfWeek = parseField(f[start + 2], 1, 7, pScheduleString);
    mOccurrences = parseField(f[start + 3], 1, LAST, pScheduleString);
    mHours = parseField(f[start + 4], 0, 23, pScheduleString);
    mMinutes = parseField(f[start + 5], 0, 59, pScheduleString);
    // Rejects schedules that can never fire. Dates may be empty only if both days of week and
    // occurrences give some value.
    if (mMinutes.isEmpty() || mHours.isEmpty() || mMonths.isEmpty() ||
        (mDates.isEmpty() && (mDaysOfWeek.isEmpty() || mOccurrences.isEmpty())))
      throw new IllegalArgumentException("The calendar schedule gives no time: " + pScheduleString);
    // Stored in a normal form: always with the calendar prefix and single spaces.
    mScheduleString = "calendar " + String.join(" ", java.util.Arrays.copyOfRange(f, start, f.length));
  }

  static BitSet parseField(String pField, int pMin, int pMax, String pWhole)
  {
    BitSet bits = new BitSet();
    if (pField.equals(".")) return bits;
    if (pField.equals("*")) {
      bits.set(pMin, pMax + 1);
      return bits;
    }
    try {
      for (String part : pField.split(",")) {
        int dash = part.indexOf('-');
        int lo = parseValue(dash < 0 ? part : part.substring(0, dash));
        int hi = dash < 0 ? lo : parseValue(part.substring(dash + 1));
        // Rejects reversed ranges such as 5-1 and values out of range. A non-number fails the same
        // way, through the catch below.
        if (lo < pMin || hi > pMax || lo > hi) throw new NumberFormatException(part);
        bits.set(lo, hi + 1);
      }
    }
    catch (NumberFormatException exc) {
      throw new IllegalArgumentException("Bad field \"" + pField + "\" in calendar schedule: " + pWhole);
    }
    return bits;
  }

  static int parseValue(String pValue)
  {
    return pValue.equalsIgnoreCase("last") ? LAST : Integer.parseInt(pValue);
  }

  //-------------------------------------
  /** Returns true if the day of the calendar matches the schedule */
  boolean dayMatches(Calendar pDay)
  {
    if (!mMonths.get(pDay.get(Calendar.MONTH))) return false;
    int date = pDay.get(Calendar.DAY_OF_MONTH);
    if (mDates.get(date)) return true;
    if (!mDaysOfWeek.get(pDay.get(Calendar.DAY_OF_WEEK))) return false;
    // The week of the month the date falls in: dates 1-7 give 1, 8-14 give 2, and 29-31 give 5.
    int occurrence = (date - 1) / 7 + 1;
    if (mOccurrences.get(occurrence)) return true;
    // The date is the last such day of week in its month when a week later passes the month's end.
    // In a 30-day month, dates 24 to 30 qualify.
    return mOccurrences.get(LAST) && date + 7 > pDay.getActualMaximum(Calendar.DAY_OF_MONTH);
  }

  public long getNextJobTime(long pLastJobTime, long pCurrentTime)
  {
    long after = Math.max(pLastJobTime, pCurrentTime);
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(after);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    // The next run is on a whole minute, strictly after both times: from 9:30:15 the search starts
    // at 9:31:00.
    cal.add(Calendar.MINUTE, 1);
    int hour = cal.get(Calendar.HOUR_OF_DAY);
    int minute = cal.get(Calendar.MINUTE);
    // Look up to eight years ahead (a 29 February can be that far away)
    for (int day = 0; day < 366 * 8; day++) {
      if (dayMatches(cal)) {
        // On the first day only hours from the starting hour on are tried, and in that hour only
        // minutes from the starting minute. Later days start at 0:00.
        for (int h = mHours.nextSetBit(hour); h >= 0; h = mHours.nextSetBit(h + 1)) {
          int m = mMinutes.nextSetBit(h == hour ? minute : 0);
          if (m >= 0) {
            cal.set(Calendar.HOUR_OF_DAY, h);
            cal.set(Calendar.MINUTE, m);
            return cal.getTimeInMillis();
          }
        }
      }
      // Resets to midnight before adding a day, so each later day is searched from its start.
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.set(Calendar.MINUTE, 0);
      cal.add(Calendar.DAY_OF_MONTH, 1);
      hour = 0;
      minute = 0;
    }
    return NO_MORE_TIMES;
  }

  public boolean isRepeating() { return true; }

  public String toString() { return mScheduleString; }
}
