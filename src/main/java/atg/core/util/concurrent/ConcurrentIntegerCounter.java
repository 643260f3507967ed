package atg.core.util.concurrent;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A counter for many threads: increments are spread over several
 * AtomicIntegers (chosen by thread) so that threads seldom contend,
 * and get() adds them up.
 */
public class ConcurrentIntegerCounter
{
  public static String CLASS_VERSION = "$Id$";

  volatile AtomicInteger[] mCounters = newCounters(4);

  static AtomicInteger[] newCounters(int pNumber)
  {
    // Zero or a negative count still gives one counter, so increment never takes a modulo by zero.
    AtomicInteger[] counters = new AtomicInteger[Math.max(pNumber, 1)];
    for (int i = 0; i < counters.length; i++)
      counters[i] = new AtomicInteger();
    return counters;
  }

  /** Adds one. */
  public void increment()
  {
    // One read of the volatile array, so the length and the indexed array stay the same if it is
    // replaced meanwhile.
    AtomicInteger[] counters = mCounters;
    counters[(int) (Thread.currentThread().getId() % counters.length)].incrementAndGet();
  }

  /** Returns the count. */
  public int get()
  {
    int sum = 0;
    for (AtomicInteger c : mCounters)
      sum += c.get();
    return sum;
  }

  /**
   * Sets how many AtomicIntegers the count is spread over; the count so
   * far is kept.
   */
  public synchronized void setNumberAtomicIntegers(int pNumber)
  {
    AtomicInteger[] counters = newCounters(pNumber);
    counters[0].set(get());
    mCounters = counters;
  }

  public int getNumberAtomicIntegers()
  {
    return mCounters.length;
  }
}
