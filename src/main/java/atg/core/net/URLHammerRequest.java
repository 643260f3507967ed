package atg.core.net;

/**
 * The state and result of one request made by a {@link URLHammerThread}.
 * Request objects are reused: reset() clears them.
 */
public class URLHammerRequest
{
  /**
   * A recorded request is kept by URLHammerStats, so it must not be reset afterwards.
   */
  public static String CLASS_VERSION = "$Id$";

  /** The URL requested */
  public String url;
  /** The HTTP status code, or -1 if no response came */
  public int statusCode = -1;
  /** When the request started and ended (System.currentTimeMillis) */
  public long startTime;
  public long endTime;
  /** The number of response body bytes read */
  public long numBytes;
  /** True if the reading was stopped early on purpose (randomStop) */
  public boolean stopped;
  /** The exception that ended the request, or null */
  public Exception error;

  /** Returns the milliseconds the request took. */
  public long getElapsedMillis()
  {
    // 0 after reset(); both times are System.currentTimeMillis, so a clock change can skew the
    // result.
    return endTime - startTime;
  }

  /** Clears the request for reuse. */
  public void reset()
  {
    url = null;
    statusCode = -1;
    startTime = endTime = numBytes = 0;
    stopped = false;
    error = null;
  }
}
