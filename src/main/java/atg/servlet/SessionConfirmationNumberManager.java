package atg.servlet;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * Keeps the session confirmation number of a session: a random number
 * that forms and links send back, so that a request can prove it came
 * from a page of the session. When the session ends, its number is kept
 * in a small cache for a while, so that a new session made for the same
 * session id (a restored session) gets the same number back.
 */
public class SessionConfirmationNumberManager
{
  public static String CLASS_VERSION =
    "$Id$";

  /** How many numbers of ended sessions are kept */
  static final int CACHE_SIZE = 1000;

  /** Numbers of ended sessions, by session id */
  static final Map<String, Long> sCache = new LinkedHashMap<String, Long>(16, 0.75f, true) {
    // With access order, this makes the map an LRU cache: inserting the 1001st number drops the
    // one least recently used.
    protected boolean removeEldestEntry(Map.Entry<String, Long> pEldest) {
      return size() > CACHE_SIZE;
    }
  };

  static final SecureRandom sRandom = new SecureRandom();

  HttpSession mSession;
  long mNumber;

  public SessionConfirmationNumberManager(HttpSession pSession) {
    mSession = pSession;
  }

  /**
   * Returns the number of the session, making it on first use. If
   * pUseRequestedSessionIdIfNeeded is true, a number kept for the session
   * id is taken back first.
   */
  public synchronized long getSessionConfirmationNumber(boolean pUseRequestedSessionIdIfNeeded,
                                                        String pSessionId)
  {
    // Zero means no number has been made yet, so the cache is consulted only before the first
    // number exists.
    if (mNumber == 0 && pUseRequestedSessionIdIfNeeded && pSessionId != null) {
      synchronized (sCache) {
        // The number is removed, not just read, so a kept number is handed back to one session
        // only.
        Long kept = sCache.remove(pSessionId);
        if (kept != null)
          mNumber = kept.longValue();
      }
    }
    // Zero is kept to mean "none", so it is drawn again; the mask clears the sign bit, leaving
    // numbers from 1 to 2^63-1.
    while (mNumber == 0)
      mNumber = sRandom.nextLong() & Long.MAX_VALUE;
    return mNumber;
  }

  /**
   * Keeps the number of the session that ends.
   */
  public synchronized void moveToCache(String pSessionId) {
    if (mNumber == 0 || pSessionId == null)
      return;
    // Both methods take the instance lock before the cache lock, always in this order.
    synchronized (sCache) {
      sCache.put(pSessionId, Long.valueOf(mNumber));
    }
    // After a number is kept, the next call takes it back or makes a new one.
    mNumber = 0;
  }
}
