package atg.service.profiler;

import atg.core.util.Interval;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Collects the time spent in named intervals of the code, by category and
 * name: how many times each interval ran and for how many milliseconds in
 * all. Recording is off until enabled.
 */
public class ProfilingService
{
  /**
   * volatile so setEnabled takes effect on other threads without locking. Off until enabled.
   */
  static volatile boolean sEnabled;
  static final Map<String, AtomicLong[]> sIntervals = new ConcurrentHashMap<String, AtomicLong[]>();

  /** Turns recording on or off */
  public static void setEnabled(boolean pEnabled) { sEnabled = pEnabled; }
  public static boolean isEnabled() { return sEnabled; }

  /** Records one run of an interval */
  public static void recordInterval(String pCategory, String pName, Interval pInterval)
  {
    if (!sEnabled || pInterval == null) return;
    // The key joins category and name with ':', so "a:b" with "c" and "a" with "b:c" share one
    // entry. computeIfAbsent creates the counters once per key.
    AtomicLong[] stats = sIntervals.computeIfAbsent(pCategory + ":" + pName,
                                                     k -> new AtomicLong[] { new AtomicLong(), new AtomicLong() });
    // Count and total are updated one after the other, so a reader can see one updated without the
    // other.
    stats[0].incrementAndGet();
    stats[1].addAndGet(pInterval.getElapsedMillis());
  }

  /** Returns the number of runs and the total ms of an interval, or null */
  public static long[] getInterval(String pCategory, String pName)
  {
    AtomicLong[] stats = sIntervals.get(pCategory + ":" + pName);
    // A copy of the two counters at this moment: runs, then total ms.
    return (stats == null) ? null : new long[] { stats[0].get(), stats[1].get() };
  }

  /** Forgets all recorded intervals */
  public static void reset() { sIntervals.clear(); }
}
