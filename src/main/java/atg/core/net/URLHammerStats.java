package atg.core.net;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * The statistics of a {@link URLHammer} run: counts, times and bytes of
 * the requests, and the URLs behind each error status (status -1 for
 * requests that got no response).
 */
public class URLHammerStats
{
  public static String CLASS_VERSION = "$Id$";

  protected int mNumRequests;
  protected int mNumErrors;
  protected int mNumStopped;
  protected long mTotalMillis;
  /**
   * Starts at Long.MAX_VALUE so the first request sets it; getMinMillis reports 0 until then.
   */
  protected long mMinMillis = Long.MAX_VALUE;
  protected long mMaxMillis;
  protected long mTotalBytes;
  protected long mStartTime;
  protected long mEndTime;
  /** Status code (Integer) to ErrorStats */
  protected Hashtable mErrors = new Hashtable();
  /** Every request, when the run records them all */
  protected List<URLHammerRequest> mRequests = new ArrayList<URLHammerRequest>();

  /** Marks the start of the run. */
  public synchronized void startRun()
  {
    mStartTime = System.currentTimeMillis();
  }

  /** Marks the end of the run. */
  public synchronized void endRun()
  {
    mEndTime = System.currentTimeMillis();
  }

  /**
   * Adds a finished request. A request is an error if it ended with an
   * exception or a status of 400 or more.
   * @param pRecord true to keep the request itself (it must then not
   *  be reused)
   */
  public synchronized void requestCompleted(URLHammerRequest pRequest, boolean pRecord)
  {
    mNumRequests++;
    long millis = pRequest.getElapsedMillis();
    mTotalMillis += millis;
    mMinMillis = Math.min(mMinMillis, millis);
    mMaxMillis = Math.max(mMaxMillis, millis);
    mTotalBytes += pRequest.numBytes;
    if (pRequest.stopped)
      mNumStopped++;
    if (pRequest.error != null || pRequest.statusCode >= 400) {
      mNumErrors++;
      // A request that ended with an exception is filed under -1, even if a status was received.
      Integer code = Integer.valueOf(pRequest.error != null ? -1 : pRequest.statusCode);
      ErrorStats es = (ErrorStats) mErrors.get(code);
      if (es == null) {
        es = new ErrorStats();
        es.statusCode = code.intValue();
        mErrors.put(code, es);
      }
      // String.valueOf turns a null url into "null", since Hashtable rejects null keys.
      String url = String.valueOf(pRequest.url);
      Integer count = (Integer) es.urls.get(url);
      // Counts per URL within the status. Example: two 404s on /a print "/a (2)".
      es.urls.put(url, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
    }
    // The object itself is kept, so the caller must pass a new request each time.
    if (pRecord)
      mRequests.add(pRequest);
  }

  public synchronized int getNumRequests() { return mNumRequests; }
  public synchronized int getNumErrors() { return mNumErrors; }
  public synchronized int getNumStopped() { return mNumStopped; }
  public synchronized long getTotalMillis() { return mTotalMillis; }
  /**
   * Hides the Long.MAX_VALUE start value when no request has completed.
   */
  public synchronized long getMinMillis() { return mNumRequests == 0 ? 0 : mMinMillis; }
  public synchronized long getMaxMillis() { return mMaxMillis; }
  public synchronized long getTotalBytes() { return mTotalBytes; }
  /** Returns the recorded requests (empty unless requests were recorded). */
  public synchronized List<URLHammerRequest> getRequests() { return new ArrayList<URLHammerRequest>(mRequests); }

  /** Returns the mean milliseconds per request. */
  public synchronized long getAverageMillis()
  {
    // Integer division: 10 ms over 3 requests gives 3.
    return mNumRequests == 0 ? 0 : mTotalMillis / mNumRequests;
  }

  /** Returns the milliseconds from startRun to endRun (or now). */
  public synchronized long getRunMillis()
  {
    // Before endRun the time runs up to now, so a report during the run still works.
    return (mEndTime == 0 ? System.currentTimeMillis() : mEndTime) - mStartTime;
  }

  /** Prints the statistics. */
  public synchronized void report(PrintStream pOut)
  {
    long run = getRunMillis();
    pOut.println(mNumRequests + " requests in " + run + " msec ("
                 + (run > 0 ? (mNumRequests * 1000L / run) : mNumRequests) + " requests/sec)");
    pOut.println("msec/request: average " + getAverageMillis() + ", min " + getMinMillis()
                 + ", max " + mMaxMillis);
    pOut.println(mTotalBytes + " bytes read");
    if (mNumStopped > 0)
      pOut.println(mNumStopped + " requests stopped early");
    pOut.println(mNumErrors + " error" + (mNumErrors == 1 ? "" : "s"));
    // Hashtable enumeration order is unspecified, so statuses and URLs print in no fixed order.
    for (Enumeration e = mErrors.elements(); e.hasMoreElements();) {
      ErrorStats es = (ErrorStats) e.nextElement();
      pOut.println("  status " + (es.statusCode == -1 ? "(no response)" : String.valueOf(es.statusCode)) + ":");
      for (Enumeration u = es.urls.keys(); u.hasMoreElements();) {
        Object url = u.nextElement();
        pOut.println("    " + url + " (" + es.urls.get(url) + ")");
      }
    }
  }
}
