package atg.droplet;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletException;

/**
 * The caching droplet: the page's droplet tag keeps the content the
 * "output" open parameter renders under the droplet's "key" parameter,
 * and writes the kept content instead of rendering it again until it is
 * older than the "cacheCheckSeconds" parameter (or the
 * defaultCacheCheckSeconds property). Session ids and session
 * confirmation numbers are taken out of the content before it is kept,
 * since every user gets it.
 */
public class Cache extends DynamoServlet
{
  /** The parameter whose value is the key of the content */
  public static final String KEY = "key";
  /** The parameter that gives the seconds content stays valid */
  public static final String CACHE_CHECK_SECONDS = "cacheCheckSeconds";

  static class Entry {
    final char[] mContent;
    final long mTime;
    Entry(char[] pContent, long pTime) { mContent = pContent; mTime = pTime; }
  }

  boolean mEnabled = true;
  /** If false, the droplet renders "output" every time */
  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }
  public boolean getEnabled() { return mEnabled; }

  long mDefaultCacheCheckSeconds = 60;
  public void setDefaultCacheCheckSeconds(long pSeconds) { mDefaultCacheCheckSeconds = pSeconds; }
  public long getDefaultCacheCheckSeconds() { return mDefaultCacheCheckSeconds; }

  int mMaximumCacheEntries = 500;
  /** The most entries kept; the least recently used goes first */
  public void setMaximumCacheEntries(int pMax) { mMaximumCacheEntries = pMax; }
  public int getMaximumCacheEntries() { return mMaximumCacheEntries; }

  /** The content by key, in least recently used order */
  Map<String, Entry> mEntries = new LinkedHashMap<String, Entry>(16, 0.75f, true) {
    // With access order, each get moves an entry to the end, so the eldest is the least recently
    // used. This runs once per put and removes at most one entry, so lowering the maximum shrinks
    // the map by one entry per later put.
    protected boolean removeEldestEntry(Map.Entry<String, Entry> pEldest) {
      return size() > mMaximumCacheEntries;
    }
  };

  /** Returns the number of entries kept */
  public synchronized int getCacheEntryCount() { return mEntries.size(); }

  /** Forgets all kept content */
  public synchronized void flushCache() { mEntries.clear(); }

  String getKey(DynamoHttpServletRequest pRequest) {
    Object key = pRequest.getObjectParameter(KEY);
    return key == null ? null : key.toString();
  }

  long getCacheCheckMillis(DynamoHttpServletRequest pRequest) {
    String s = pRequest.getParameter(CACHE_CHECK_SECONDS);
    if (s != null) {
      try {
        // The value is in seconds, for example "30" gives 30000 ms, and surrounding spaces are
        // allowed. A value of 0 makes almost every entry stale.
        return Long.parseLong(s.trim()) * 1000L;
      }
      catch (NumberFormatException exc) {
        // A value that is not a number falls back to the default.
        if (isLoggingWarning())
          logWarning("Bad cacheCheckSeconds " + s + "; using " + mDefaultCacheCheckSeconds);
      }
    }
    return mDefaultCacheCheckSeconds * 1000L;
  }

  /**
   * Returns the content kept under the request's key, or null if there
   * is none, it is too old, or the request gives no key.
   */
  public synchronized char[] getCachedContent(DynamoHttpServletRequest pRequest) {
    String key = getKey(pRequest);
    if (key == null)
      return null;
    // The methods are synchronized because get on an access-ordered map changes its order.
    Entry e = mEntries.get(key);
    if (e == null)
      return null;
    // Age is judged by this request's cacheCheckSeconds, so pages using one key with different
    // values expire it differently. A stale entry is removed.
    if (System.currentTimeMillis() - e.mTime > getCacheCheckMillis(pRequest)) {
      mEntries.remove(key);
      return null;
    }
    return e.mContent;
  }

  /** Keeps the content under the request's key (nothing is kept without a key) */
  public synchronized void setCachedContent(DynamoHttpServletRequest pRequest, char[] pContent) {
    String key = getKey(pRequest);
    if (key != null)
      mEntries.put(key, new Entry(pContent, System.currentTimeMillis()));
  }

  /**
   * Returns the content without the session id (";jsessionid=...") and
   * session confirmation number ("_dynSessConf=...") of the request's
   * session in its URLs.
   */
  public String ensureNoIds(DynamoHttpServletRequest pRequest, String pContent) {
    // The session id runs until ?, #, a quote, &, < or > or whitespace, so
    // "a.jsp;jsessionid=X1?b=2" becomes "a.jsp?b=2".
    String s = pContent.replaceAll(";jsessionid=[^?#\"'&<>\\s]*", "");
    // The first pass drops a number that other parameters follow, keeping its separator:
    // "p.jsp?_dynSessConf=-12&b=2" becomes "p.jsp?b=2". The second drops a last one with its
    // separator: "p.jsp?b=2&amp;_dynSessConf=5" becomes "p.jsp?b=2".
    return s.replaceAll("([?&](?:amp;)?)_dynSessConf=-?[0-9]*&(?:amp;)?", "$1")
            .replaceAll("[?&](?:amp;)?_dynSessConf=-?[0-9]*", "");
  }

  /**
   * Called directly (not through a droplet tag) the droplet renders its
   * "output" parameter; the droplet tag does the caching.
   */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws ServletException, IOException
  {
    pRequest.serviceLocalParameter("output", pRequest, pResponse);
  }
}
