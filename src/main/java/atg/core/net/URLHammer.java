package atg.core.net;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An HTTP load generator: numThreads threads each request the URLs
 * numRequests times and the results are gathered in a URLHammerStats.
 * <p>
 * The URLs are the one URL of the configuration or, in script mode,
 * those of the script file: one request per line, written
 * <code>[METHOD] URL [pauseMillis]</code> (RecordingServlet records
 * <code>GET /uri</code>); blank lines and lines starting with
 * '#' are skipped. A URL starting with '/' is sent to the configured
 * serverName (host:port, default localhost).
 * <p>
 * Subclasses choose the thread and statistics classes through
 * createThread and createStats.
 */
public class URLHammer
{
  public static String CLASS_VERSION = "$Id$";

  protected URLHammerConfig mConfig;
  protected URLInfo[] mURLs;
  protected URLHammerThread[] mThreads;
  protected URLHammerStats mStats;

  public URLHammer()
  {
    this(new URLHammerConfig());
  }

  public URLHammer(URLHammerConfig pConfig)
  {
    mConfig = pConfig;
  }

  /**
   * Called once for each thread index, after run() has set mStats and mURLs.
   */
  public URLHammerThread createThread(int i)
  {
    return new URLHammerThread(mConfig, mStats, i, mURLs);
  }

  public URLHammerStats createStats()
  {
    return new URLHammerStats();
  }

  /** Returns the URLs to request, from the script or the configured URL. */
  protected URLInfo[] loadURLs() throws IOException
  {
    if (!mConfig.script) {
      if (mConfig.url == null)
        throw new IOException("No URL to request: give a URL or a script");
      // -1 means the URL has no pause of its own, so the configured pauseMillis applies.
      return new URLInfo[] { new URLInfo(absoluteURL(mConfig.url), -1) };
    }
    List<URLInfo> urls = new ArrayList<URLInfo>();
    BufferedReader in = new BufferedReader(new FileReader(mConfig.scriptPath));
    try {
      String line;
      while ((line = in.readLine()) != null) {
        line = line.trim();
        if (line.length() == 0 || line.startsWith("#"))
          continue;
        String[] words = line.split("\\s+");
        // Example: "POST /a 500" gives /a with a 500 ms pause; the method word is not passed on. A
        // line with the single word "GET" is taken as the URL.
        int w = words.length > 1 && words[0].matches("[A-Z]+") ? 1 : 0; // "GET /uri" as RecordingServlet records
        // A pause word that is not a number throws NumberFormatException out of loadURLs.
        long pause = words.length > w + 1 ? Long.parseLong(words[w + 1]) : -1;
        urls.add(new URLInfo(absoluteURL(words[w]), pause));
      }
    }
    finally {
      // Closed in finally, so a read error does not leave the file open.
      in.close();
    }
    return urls.toArray(new URLInfo[urls.size()]);
  }

  /** Puts "http://" and the server in front of a URL starting with '/'. */
  String absoluteURL(String pURL)
  {
    if (pURL != null && pURL.startsWith("/"))
      return "http://" + (mConfig.serverName == null ? "localhost" : mConfig.serverName) + pURL;
    return pURL;
  }

  /**
   * Runs the threads to their end. If there are no URLs (the script
   * cannot be read, or no URL is given), says so on stderr and makes no
   * request.
   */
  public void run()
  {
    mStats = createStats();
    try {
      mURLs = loadURLs();
    }
    catch (IOException exc) {
      System.err.println(mConfig.script ? "Cannot read " + mConfig.scriptPath + ": " + exc
                         : exc.getMessage());
      // With no URLs, the threads still run their passes but make no request.
      mURLs = new URLInfo[0];
    }
    // At least one thread, even if numThreads is 0 or negative.
    mThreads = new URLHammerThread[Math.max(mConfig.numThreads, 1)];
    // The run time starts before the threads are created, so it includes their setup.
    mStats.startRun();
    // All threads are created before any starts.
    for (int i = 0; i < mThreads.length; i++)
      mThreads[i] = createThread(i);
    for (int i = 0; i < mThreads.length; i++)
      mThreads[i].start();
    for (int i = 0; i < mThreads.length; i++) {
      try {
        mThreads[i].join();
      }
      catch (InterruptedException exc) {
        // Keeps the interrupt flag set and stops waiting. endRun still runs, so threads still
        // working may add requests after the run time is fixed.
        Thread.currentThread().interrupt();
        break;
      }
    }
    mStats.endRun();
  }

  /** Prints the statistics to stdout. */
  public void reportStats()
  {
    mStats.report(System.out);
  }
}
