package atg.core.net;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of resolvers of IP addresses to host names, with a cache of
 * recent results: each entry lives ttlMillis, and at most cacheSize
 * entries are kept (the least recently used goes first). Subclasses do
 * the lookup in resolveAddress(String, long). start() begins a daemon
 * thread that drops expired entries every ttlMillis.
 * <p>
 * Logging is off; subclasses may turn it on by overriding the
 * isLogging methods.
 */
public abstract class IPResolver
{
  public static String CLASS_VERSION = "$Id$";

  /** How long a cache entry lives, in milliseconds */
  protected long mTtlMillis = 60 * 60 * 1000L;
  /** How long resolveAddress(String) waits for a lookup, in milliseconds */
  protected long mTimeout = 1000L;
  /** The most entries the cache holds */
  protected int mCacheSize = 1000;
  /** The cache: address to entry, least recently used first */
  protected Map<String, AddressCacheEntry> mCache =
    new LinkedHashMap<String, AddressCacheEntry>(16, 0.75f, true) {
      // Runs after each put. Returning true drops the least recently used entry. mCacheSize is
      // read live, so setCacheSize takes effect on the next put.
      protected boolean removeEldestEntry(Map.Entry<String, AddressCacheEntry> pEldest) {
        return size() > mCacheSize;
      }
    };
  /** The thread that drops expired entries, once started */
  Thread mSweeper;

  public IPResolver()
  {
  }

  /**
   * Nothing is checked. With a cache size of 0, each put removes the entry it just added, so
   * nothing is kept.
   */
  public IPResolver(long pTtlMillis, long pTimeout, int pCacheSize)
  {
    mTtlMillis = pTtlMillis;
    mTimeout = pTimeout;
    mCacheSize = pCacheSize;
  }

  public void setTtlMillis(long pTtlMillis) { mTtlMillis = pTtlMillis; }
  public long getTtlMillis() { return mTtlMillis; }
  public void setTimeout(long pTimeout) { mTimeout = pTimeout; }
  public long getTimeout() { return mTimeout; }
  public void setCacheSize(int pCacheSize) { mCacheSize = pCacheSize; }
  public int getCacheSize() { return mCacheSize; }

  /** Starts the daemon thread that drops expired cache entries. */
  public synchronized void start()
  {
    // A second start() returns here, so only one sweeper runs.
    if (mSweeper != null)
      return;
    mSweeper = new Thread("IPResolver cache sweeper") {
        public void run() {
          while (true) {
            try {
              // Sleeps at least a second, so a ttl of 0 or a few milliseconds does not spin the
              // loop. Example: ttl 200 gives a sweep every 1000 ms.
              Thread.sleep(Math.max(mTtlMillis, 1000L));
            }
            catch (InterruptedException exc) {
              // An interrupt is the only way the sweeper ends.
              return;
            }
            // Same monitor as getCacheEntry and putCacheEntry; iterating without it could throw
            // ConcurrentModificationException.
            synchronized (mCache) {
              for (Iterator<AddressCacheEntry> i = mCache.values().iterator(); i.hasNext();) {
                if (i.next().getAge() > mTtlMillis)
                  i.remove();
              }
            }
          }
        }
      };
    // A daemon thread does not keep the VM alive.
    mSweeper.setDaemon(true);
    mSweeper.start();
  }

  /**
   * Returns the host name of the address, waiting at most the timeout
   * for a lookup; null if there is none (yet).
   */
  public String resolveAddress(String pAddress)
  {
    return resolveAddress(pAddress, mTimeout);
  }

  /**
   * Returns the host name of the address, waiting at most pTimeout
   * milliseconds for a lookup; null if there is none (yet).
   */
  public abstract String resolveAddress(String pAddress, long pTimeout);

  /**
   * Returns the live cache entry of the address, or null; an expired
   * entry is removed.
   */
  protected AddressCacheEntry getCacheEntry(String pAddress)
  {
    // The lock is needed even to read, because get() on an access-ordered map moves the entry.
    synchronized (mCache) {
      AddressCacheEntry e = mCache.get(pAddress);
      // Expiry is checked here too, since the sweeper may not be started and sweeps at most once
      // per ttl. Example: with the default ttl of 3600000, an entry 3600001 ms old is dropped.
      if (e != null && e.getAge() > mTtlMillis) {
        if (isLoggingDebug())
          logDebug("Cache entry for " + pAddress + " expired");
        mCache.remove(pAddress);
        return null;
      }
      return e;
    }
  }

  /** Caches the host name (null: none) of the address. */
  protected void putCacheEntry(String pAddress, String pHost)
  {
    synchronized (mCache) {
      mCache.put(pAddress, new AddressCacheEntry(pHost));
    }
  }

  //-------------------------------------
  // Logging

  public boolean isLoggingDebug() { return false; }
  /**
   * These defaults print to stdout and stderr, but are never called while the isLogging methods
   * return false.
   */
  public void logDebug(String pMessage) { System.out.println(pMessage); }
  public boolean isLoggingWarning() { return false; }
  public void logWarning(String pMessage) { System.err.println(pMessage); }
}
