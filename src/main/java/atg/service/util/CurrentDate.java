package atg.service.util;

import atg.nucleus.GenericService;

import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

/**
 * The current date and time as a component (/atg/dynamo/service/CurrentDate),
 * with its parts (year, month, day, hour...), their names, the time cut
 * down to the day, hour, minute or second, and the start of the next ones.
 * Setting time fixes "now" at that time (e.g. to test code that depends on
 * the date); otherwise every read uses the system clock.
 */
public class CurrentDate
  extends GenericService
{
  long mTime;
  /**
   * A separate flag is needed because any long, including 0, is a valid fixed time.
   */
  boolean mTimeSet;

  /** Fixes the current time (ms since the epoch) */
  public void setTime(long pTime)
  {
    mTime = pTime;
    mTimeSet = true;
  }

  /** Returns the current time: the fixed time if set, else the system clock */
  public long getTime() { return mTimeSet ? mTime : System.currentTimeMillis(); }

  /** Returns true if the time was fixed with setTime */
  public boolean isTimeSet() { return mTimeSet; }

  public void setTimeAsDate(Date pDate) { setTime(pDate.getTime()); }
  public Date getTimeAsDate() { return new Date(getTime()); }
  public Timestamp getTimeAsTimestamp() { return new Timestamp(getTime()); }

  /** Returns the time as decimal milliseconds since the epoch */
  public String getEpochTime() { return String.valueOf(getTime()); }

  boolean mMinimizeDateConstruction;
  /** Sets whether the cut-down dates are kept and reused while they stay current */
  public void setMinimizeDateConstruction(boolean pValue) { mMinimizeDateConstruction = pValue; }
  public boolean isMinimizeDateConstruction() { return mMinimizeDateConstruction; }

  /**
   * Each read builds a fresh Calendar in the default zone and locale, so reads share no mutable
   * state.
   */
  Calendar calendar()
  {
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(getTime());
    return c;
  }

  public int getYear() { return calendar().get(Calendar.YEAR); }
  /** The month, 0 (January) to 11 */
  public int getMonth() { return calendar().get(Calendar.MONTH); }
  /** The day of the month, from 1 */
  public int getDate() { return calendar().get(Calendar.DAY_OF_MONTH); }
  /** The day of the week, 1 (Sunday) to 7 */
  public int getDayOfWeek() { return calendar().get(Calendar.DAY_OF_WEEK); }
  /** Which occurrence of its day of the week in the month this day is */
  public int getDayOfWeekInMonth() { return calendar().get(Calendar.DAY_OF_WEEK_IN_MONTH); }
  public int getWeekOfMonth() { return calendar().get(Calendar.WEEK_OF_MONTH); }
  public int getHour() { return calendar().get(Calendar.HOUR_OF_DAY); }
  public int getMinute() { return calendar().get(Calendar.MINUTE); }
  public int getSecond() { return calendar().get(Calendar.SECOND); }

  /**
   * Months are indexed 0 to 11, matching getMonth. getWeekdays and getShortWeekdays are indexed 1
   * to 7 and their entry 0 is unused, which matches getDayOfWeek.
   */
  public String getMonthName() { return DateFormatSymbols.getInstance().getMonths()[getMonth()]; }
  public String getShortMonthName() { return DateFormatSymbols.getInstance().getShortMonths()[getMonth()]; }
  public String getDayOfWeekName() { return DateFormatSymbols.getInstance().getWeekdays()[getDayOfWeek()]; }
  public String getShortDayOfWeekName() { return DateFormatSymbols.getInstance().getShortWeekdays()[getDayOfWeek()]; }

  /** The cut-down dates kept when minimizeDateConstruction is on, by field */
  Date[] mCutDates = new Date[4];
  /**
   * The order matters: index 0 to 3 is day, hour, minute, second. start clears every field finer
   * than the one at the index.
   */
  static final int[] CUT_FIELDS = { Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND };

  /** Returns the start of the current day, hour, minute or second (index into CUT_FIELDS) */
  synchronized Date cut(int pIndex)
  {
    long now = getTime();
    Date kept = mCutDates[pIndex];
    // A kept date is reused only while now is in [its start, the next start). Moving the fixed
    // time in either direction forces a new one. While it is reused, callers get the same Date
    // object.
    if (mMinimizeDateConstruction && kept != null && now >= kept.getTime() && now < next(pIndex, kept.getTime()))
      return kept;
    Date d = new Date(start(pIndex, now));
    if (mMinimizeDateConstruction) mCutDates[pIndex] = d;
    return d;
  }

  /**
   * For example, 14:37:12.345 at index 1 (hour) gives 14:00:00.000, and at index 0 (day) gives
   * 00:00:00.000 of the same day.
   */
  static long start(int pIndex, long pTime)
  {
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(pTime);
    c.set(Calendar.MILLISECOND, 0);
    if (pIndex < 3) c.set(Calendar.SECOND, 0);
    if (pIndex < 2) c.set(Calendar.MINUTE, 0);
    if (pIndex < 1) c.set(Calendar.HOUR_OF_DAY, 0);
    return c.getTimeInMillis();
  }

  static long next(int pIndex, long pTime)
  {
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(start(pIndex, pTime));
    // Calendar.add carries over month and year ends and daylight-saving changes. For example,
    // index 0 on Jan 31 gives Feb 1 00:00.
    c.add(CUT_FIELDS[pIndex], 1);
    return c.getTimeInMillis();
  }

  /** The start of the current day */
  public Date getDateAsDate() { return cut(0); }
  public Date getHourAsDate() { return cut(1); }
  public Date getMinuteAsDate() { return cut(2); }
  public Date getSecondAsDate() { return cut(3); }

  /** The start of the next day (ms) */
  public long getNextDate() { return next(0, getTime()); }
  public long getNextHour() { return next(1, getTime()); }
  public long getNextMinute() { return next(2, getTime()); }
  public long getNextSecond() { return next(3, getTime()); }
}
