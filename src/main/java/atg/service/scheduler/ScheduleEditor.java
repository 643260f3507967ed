package atg.service.scheduler;

import java.beans.PropertyEditorSupport;

/**
 * The property editor of Schedule properties. It reads the text forms
 * <pre>
 *   every 30 seconds [in 10 seconds] [with catch up | without catch up]
 *   in 5 minutes
 *   calendar MONTHS DATES DAYS_OF_WEEK OCCURRENCES HOURS MINUTES
 * </pre>
 * into a PeriodicSchedule, a RelativeSchedule or a CalendarSchedule.
 * A duration is one or more pairs of a number and a unit (msec, sec,
 * min, hour, day, week, singular or plural), e.g. <code>1 hour 30 minutes</code>.
 */
public class ScheduleEditor
  extends PropertyEditorSupport
{
  public void setAsText(String pText)
  {
    setValue(parseSchedule(pText));
  }

  public String getAsText()
  {
    Object value = getValue();
    return (value == null) ? null : value.toString();
  }

  //-------------------------------------
  /**
   * Parses a schedule from its text form.
   *
   * @exception IllegalArgumentException if the text is not a schedule
   */
  public static Schedule parseSchedule(String pText)
  {
    String text = pText.trim();
    String lower = text.toLowerCase();
    // The calendar form keeps its case. The other forms are matched in lower case.
    if (lower.startsWith("calendar"))
      return new CalendarSchedule(text);
    String[] w = lower.split("\\s+");
    // A one-element array, so parseDuration can advance the shared word position. Word 0 is in or
    // every.
    int[] pos = { 1 };
    if (w[0].equals("in")) {
      long delay = parseDuration(w, pos, pText);
      // Words left over after the duration make the text invalid.
      if (pos[0] != w.length) throw bad(pText);
      return new RelativeSchedule(delay);
    }
    if (w[0].equals("every")) {
      long period = parseDuration(w, pos, pText);
      // Without in, the first run is one period after scheduling.
      long delay = period;
      boolean catchUp = false;
      // The delay is read only after the period and before the catch-up words, so the order of the
      // parts is fixed.
      if (pos[0] < w.length && w[pos[0]].equals("in")) {
        pos[0]++;
        delay = parseDuration(w, pos, pText);
      }
      if (pos[0] < w.length) {
        String rest = String.join(" ", java.util.Arrays.copyOfRange(w, pos[0], w.length));
        if (rest.equals("with catch up")) catchUp = true;
        else if (!rest.equals("without catch up")) throw bad(pText);
      }
      // A period of zero or less is rejected here. It is checked only after the whole text has
      // been read.
      if (period <= 0) throw bad(pText);
      return new PeriodicSchedule(period, delay, catchUp);
    }
    throw bad(pText);
  }

  static IllegalArgumentException bad(String pText)
  {
    return new IllegalArgumentException("Not a schedule: \"" + pText + "\"");
  }

  /** Reads number/unit pairs from pWords at pPos[0], advancing it */
  static long parseDuration(String[] pWords, int[] pPos, String pText)
  {
    long total = 0;
    int pairs = 0;
    // Each pair needs a number and a unit word. Reading stops at the first word that is not a
    // number, such as in or with.
    while (pPos[0] + 1 < pWords.length) {
      long n;
      try {
        n = Long.parseLong(pWords[pPos[0]]);
      }
      catch (NumberFormatException exc) {
        break;
      }
      long unit = unitMillis(pWords[pPos[0] + 1]);
      if (unit < 0) throw bad(pText);
      total += n * unit;
      pPos[0] += 2;
      pairs++;
    }
    if (pairs == 0) throw bad(pText);
    return total;
  }

  static long unitMillis(String pUnit)
  {
    // Drops a trailing s so that plurals are accepted. ms is kept as it is, since dropping its s
    // would leave m.
    String u = pUnit.endsWith("s") && !pUnit.equals("ms") ? pUnit.substring(0, pUnit.length() - 1) : pUnit;
    switch (u) {
      case "ms": case "msec": case "millisecond": return 1L;
      case "sec": case "second": return 1000L;
      case "min": case "minute": return 60000L;
      case "hour": case "hr": return 3600000L;
      case "day": return 86400000L;
      case "week": return 7 * 86400000L;
      default: return -1;
    }
  }

  /** Formats a duration in the largest unit that divides it */
  static String formatDuration(long pMillis)
  {
    long[] units = { 7 * 86400000L, 86400000L, 3600000L, 60000L, 1000L };
    String[] names = { "week", "day", "hour", "minute", "second" };
    for (int i = 0; i < units.length; i++) {
      // Zero divides by no unit and prints as 0 msec. 90 minutes divides by minute but not by
      // hour, so it prints as 90 minutes.
      if (pMillis != 0 && pMillis % units[i] == 0) {
        long n = pMillis / units[i];
        return n + " " + names[i] + (n == 1 ? "" : "s");
      }
    }
    return pMillis + " msec";
  }
}
