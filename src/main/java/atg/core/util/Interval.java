package atg.core.util;

/**
 * A measured span of time: started with start(), ended with stop().
 */
public class Interval
{
  public static String CLASS_VERSION = "$Id$";

  final long mStartNanos;
  long mStopNanos = -1;

  Interval()
  {
    // nanoTime only measures differences; its value alone is not a clock time.
    mStartNanos = System.nanoTime();
  }

  /** Returns a new interval starting now. */
  public static Interval start()
  {
    return new Interval();
  }

  /** Ends the interval (once) and returns it. */
  public Interval stop()
  {
    // A second stop() keeps the first stop time.
    if (mStopNanos < 0)
      mStopNanos = System.nanoTime();
    return this;
  }

  /** Returns the length in nanoseconds, up to now if not stopped. */
  public long getElapsedNanos()
  {
    return (mStopNanos < 0 ? System.nanoTime() : mStopNanos) - mStartNanos;
  }

  /** Returns the length in milliseconds. */
  public long getElapsedMillis()
  {
    // Integer division truncates, so 1,999,999 ns gives 1 ms.
    return getElapsedNanos() / 1000000L;
  }

  public String toString()
  {
    return getElapsedMillis() + " ms";
  }
}
