package atg.core.net;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * One thread of a {@link URLHammer} run: numRequests times it requests
 * each URL in turn. Subclasses hook into the run through
 * enteringThread, beforeRequest, processResponseBytes, afterRequest (after
 * a request got its response), cleanupRequest (after a request that
 * failed), exitingThread (after a normal end) and cleanupThread (after an
 * abnormal end).
 */
public class URLHammerThread implements Runnable
{
  public static String CLASS_VERSION = "$Id$";

  protected URLHammerConfig mConfig;
  protected URLHammerStats mStats;
  protected int mIndex;
  protected URLInfo[] mURLs;
  /** The thread this runs in */
  protected Thread mThread;
  /** The request being made */
  protected URLHammerRequest mRequest;
  /** The index in mURLs of the request being made */
  protected int mRequestIndex;
  /** The buffer responses are read into */
  protected byte[] mBuf = new byte[8192];
  /** The cookies of this thread (name to value), when cookies are on */
  protected Map<String, String> mCookies = new LinkedHashMap<String, String>();
  /** Requests completed by this thread */
  protected int mNumDone;

  /**
   * Each thread has its own Random, so threads do not share one.
   */
  Random mRandom = new Random();

  public URLHammerThread(URLHammerConfig pConfig, URLHammerStats pStats, int pIndex, URLInfo[] pURLs)
  {
    mConfig = pConfig;
    mStats = pStats;
    mIndex = pIndex;
    mURLs = pURLs;
    // The Thread is made here, so start() works only once per object.
    mThread = new Thread(this, "URLHammer-" + pIndex);
  }

  /** Makes the request object; subclasses may return a subclass. */
  public URLHammerRequest createRequest()
  {
    return new URLHammerRequest();
  }

  public void start()
  {
    mThread.start();
  }

  public void join() throws InterruptedException
  {
    mThread.join();
  }

  //-------------------------------------
  // Hooks

  /** Called in the thread before the first request. */
  public void enteringThread()
  {
  }

  /** Called in the thread after the last request, when all went well. */
  public void exitingThread()
  {
  }

  /** Called in the thread when it ends because of an exception. */
  public void cleanupThread()
  {
  }

  /** Called before each request is sent; mRequest.url is set. */
  public void beforeRequest() throws Exception
  {
    if (mConfig.verbose)
      System.out.println(mThread.getName() + ": GET " + mRequest.url);
  }

  /** Called with each chunk of the response body. */
  public void processResponseBytes(byte[] pBuf, int pLength)
  {
    mRequest.numBytes += pLength;
    if (mConfig.verbose)
      System.out.print(new String(pBuf, 0, pLength, java.nio.charset.StandardCharsets.ISO_8859_1));
  }

  /** Called after a request got its response. */
  public void afterRequest()
  {
  }

  /** Called after a request that ended with an exception. */
  public void cleanupRequest()
  {
  }

  //-------------------------------------

  public void run()
  {
    try {
      enteringThread();
      // A numRequests of 0 or less, such as the default -1, makes no pass; only enteringThread and
      // exitingThread run.
      for (int r = 0; r < mConfig.numRequests; r++) {
        // mRequestIndex is a field, so hooks can see which URL is being requested.
        for (mRequestIndex = 0; mRequestIndex < mURLs.length; mRequestIndex++) {
          pause(mURLs[mRequestIndex]);
          doRequest(mURLs[mRequestIndex]);
        }
        if (mConfig.runningStats)
          System.out.println(mThread.getName() + ": pass " + (r + 1) + " of "
                             + mConfig.numRequests + " done, " + mNumDone + " requests");
      }
      exitingThread();
    }
    catch (Throwable t) {
      // Any Throwable ends the thread, including an interrupt during pause(). Requests already
      // made stay in the statistics.
      System.err.println(mThread.getName() + ": " + t);
      cleanupThread();
    }
  }

  /** Sleeps for the pause the URL or the configuration asks for. */
  void pause(URLInfo pInfo) throws InterruptedException
  {
    long millis = mConfig.pauseMillis;
    // A URL's own pause of 0 or more replaces the configured one, unless the configuration is
    // NO_PAUSE. Example: config 100 with script pause 0 means no sleep. NO_PAUSE is negative, so
    // it sleeps only through a script pause.
    if (millis != URLHammerConfig.NO_PAUSE && pInfo.pauseMillis >= 0)
      millis = pInfo.pauseMillis;
    if (millis > 0)
      Thread.sleep(millis);
  }

  /** Makes one request and records it. */
  void doRequest(URLInfo pInfo)
  {
    // When every request is recorded, the statistics keep each object, so a new one is made;
    // otherwise one object is reused.
    if (mRequest == null || mConfig.recordAllRequests)
      mRequest = createRequest();
    else
      mRequest.reset();
    mRequest.url = pInfo.url;
    HttpURLConnection conn = null;
    try {
      // The start time is taken before beforeRequest, so the time spent in the hook counts in the
      // elapsed time.
      mRequest.startTime = System.currentTimeMillis();
      beforeRequest();
      conn = (HttpURLConnection) new URL(pInfo.url).openConnection();
      // Redirects are not followed, so a 3xx is counted as a response of its own.
      conn.setInstanceFollowRedirects(false);
      if (mConfig.cookies && !mCookies.isEmpty()) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : mCookies.entrySet()) {
          if (sb.length() > 0)
            sb.append("; ");
          sb.append(e.getKey()).append('=').append(e.getValue());
        }
        conn.setRequestProperty("Cookie", sb.toString());
      }
      // This sends the request. An exception from here on is recorded as an error, even if a
      // status was already set.
      mRequest.statusCode = conn.getResponseCode();
      // Cookies are saved from every response, errors included, before the body is read.
      if (mConfig.cookies)
        saveCookies(conn);
      // getInputStream throws for status 400 and above, so the error stream is read; it may be
      // null.
      InputStream in = mRequest.statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
      if (in != null) {
        // Decided once per request. With stopPercentage 10, about 1 request in 10 reads only its
        // first chunk.
        boolean stop = mConfig.randomStop && mRandom.nextInt(100) < mConfig.stopPercentage;
        int len;
        // read returns -1 at the end of the body; mBuf is not empty, so 0 does not occur.
        while ((len = in.read(mBuf)) > 0) {
          processResponseBytes(mBuf, len);
          if (stop) {
            mRequest.stopped = true;
            break;
          }
        }
        // Reached only when no exception was thrown while reading.
        in.close();
      }
      mRequest.endTime = System.currentTimeMillis();
      afterRequest();
    }
    catch (Exception exc) {
      mRequest.endTime = System.currentTimeMillis();
      mRequest.error = exc;
      System.err.println(mThread.getName() + ": " + pInfo.url + ": " + exc);
      cleanupRequest();
    }
    finally {
      // Only a stopped request, whose body is left partly unread, drops its connection.
      if (conn != null && mRequest.stopped)
        conn.disconnect();
      mNumDone++;
      // In finally, so failed requests are counted and passed to the statistics too.
      mStats.requestCompleted(mRequest, mConfig.recordAllRequests);
    }
  }

  /** Keeps the name=value part of each Set-Cookie header. */
  void saveCookies(HttpURLConnection pConn)
  {
    List<String> headers = pConn.getHeaderFields().get("Set-Cookie");
    if (headers == null)
      return;
    for (String header : new ArrayList<String>(headers)) {
      // Example: "id=42; Path=/" keeps id=42. A pair with no '=', or with '=' first, is skipped,
      // and a later cookie of the same name replaces the earlier value.
      String pair = header.split(";", 2)[0];
      int eq = pair.indexOf('=');
      if (eq > 0)
        mCookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
    }
  }
}
