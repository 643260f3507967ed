package atg.core.net;

import java.io.File;

/**
 * The settings of a {@link URLHammer} run. The fields are public so
 * that command-line front ends can set them directly.
 */
public class URLHammerConfig
{
  public static String CLASS_VERSION = "$Id$";

  /** Pause value meaning "ignore the pauses of the script" */
  public static final long NO_PAUSE = -123456L;

  /** The URL to hammer, when not in script mode */
  public String url;
  /** True if scriptPath names a script file of URLs */
  public boolean script;
  /** The script file */
  public String scriptPath;
  /** host:port that script paths starting with '/' are sent to */
  public String serverName;
  /** Number of threads */
  public int numThreads = 1;
  /** Number of passes each thread makes over the URLs */
  public int numRequests = -1;
  /**
   * Milliseconds to pause between requests: 0 or less for none, or
   * NO_PAUSE to also ignore the pauses given in a script
   */
  public long pauseMillis;
  /** Print each response */
  public boolean verbose;
  /** Keep and send cookies, per thread */
  public boolean cookies;
  /** Print each thread's progress as it goes */
  public boolean runningStats;
  /** Stop reading some responses early, as a browser's stop button does */
  public boolean randomStop;
  /** The percentage of responses stopped early when randomStop is on */
  public int stopPercentage = 10;
  /** Keep every request in the statistics, not only the totals */
  public boolean recordAllRequests;
  /** File to write HTML statistics to, or null */
  public String htmlStats;
  /** Print debugging information */
  public boolean debug;

  /**
   * Defaults: one thread, no pause, and numRequests -1, which makes URLHammerThread run no passes.
   */
  public URLHammerConfig()
  {
  }

  public URLHammerConfig(String pURL, int pNumThreads, int pNumRequests, int pPauseMillis,
                         boolean pVerbose, boolean pCookies, boolean pIsScript)
  {
    // In script mode the one string is also the script path. Unlike setScriptPath, it is not
    // passed through localizePath.
    if (pIsScript)
      scriptPath = pURL;
    // url is set in both modes.
    url = pURL;
    numThreads = pNumThreads;
    numRequests = pNumRequests;
    // The int pause is widened to long.
    pauseMillis = pPauseMillis;
    verbose = pVerbose;
    cookies = pCookies;
    script = pIsScript;
  }

  /**
   * Returns the path with '/' and '\' turned into this platform's
   * separator (null stays null).
   */
  public String localizePath(String pPath)
  {
    if (pPath == null)
      return null;
    // Backslashes become '/' first, so both kinds end up as the separator. Example: "a\b/c"
    // becomes "a/b/c" on Unix and "a\b\c" on Windows.
    return pPath.replace('\\', '/').replace('/', File.separatorChar);
  }

  public String getUrl() { return url; }
  public void setUrl(String pUrl) { url = pUrl; }
  public boolean getScript() { return script; }
  public void setScript(boolean pScript) { script = pScript; }
  public String getScriptPath() { return scriptPath; }
  /**
   * Only this setter localizes; assigning the field directly keeps the path as given.
   */
  public void setScriptPath(String pScriptPath) { scriptPath = localizePath(pScriptPath); }
  public String getServerName() { return serverName; }
  public void setServerName(String pServerName) { serverName = pServerName; }
  public int getNumThreads() { return numThreads; }
  public void setNumThreads(int pNumThreads) { numThreads = pNumThreads; }
  public int getNumRequests() { return numRequests; }
  public void setNumRequests(int pNumRequests) { numRequests = pNumRequests; }
  public long getPauseMillis() { return pauseMillis; }
  public void setPauseMillis(long pPauseMillis) { pauseMillis = pPauseMillis; }
  public boolean getVerbose() { return verbose; }
  public void setVerbose(boolean pVerbose) { verbose = pVerbose; }
  public boolean getCookies() { return cookies; }
  public void setCookies(boolean pCookies) { cookies = pCookies; }
  public boolean getRunningStats() { return runningStats; }
  public void setRunningStats(boolean pRunningStats) { runningStats = pRunningStats; }
  public boolean getRandomStop() { return randomStop; }
  public void setRandomStop(boolean pRandomStop) { randomStop = pRandomStop; }
  public int getStopPercentage() { return stopPercentage; }
  /**
   * Compared with Random.nextInt(100): 0 never stops a response, and 100 or more stops every one.
   */
  public void setStopPercentage(int pStopPercentage) { stopPercentage = pStopPercentage; }
  public boolean getRecordAllRequests() { return recordAllRequests; }
  public void setRecordAllRequests(boolean pRecord) { recordAllRequests = pRecord; }
  public String getHtmlStats() { return htmlStats; }
  public void setHtmlStats(String pHtmlStats) { htmlStats = pHtmlStats; }
  public boolean getDebug() { return debug; }
  public void setDebug(boolean pDebug) { debug = pDebug; }
}
