package atg.servlet.pipeline;

import atg.nucleus.ServiceException;
import atg.server.dictionary.DictionaryBinding;
import atg.service.BlockIPService;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.sessionsaver.SessionSaverServlet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;

/**
 * A pipeline servlet that tells session attacks from normal traffic: a
 * client that sends many requests with session ids the server does not
 * know (guessing ids), or many requests with no session at all (a flood
 * that makes sessions), within a time window, has its IP address blocked
 * for attackBlockTime seconds through the BlockIPService. An unknown
 * session id that the session saver still holds (a session failing over
 * from another server) does not count.
 *
 * @beaninfo
 *   description: Blocks clients that attack sessions
 */
public class AttackDiscriminator extends InsertableServletImpl implements Schedulable
{
  public static String CLASS_VERSION =
    "$Id$";

  boolean mEnabled = true;
  int mAttackBlockTime = 600;
  BlockIPService mBlockIPService;
  int mCleanupInterval = 600;
  Schedule mCleanupSchedule;
  Scheduler mScheduler;
  String[] mIgnoreIPAddresses;
  int mInvalidSessionThreshold = 20;
  int mInvalidSessionWindow = 60;
  int mMissingSessionThreshold = 200;
  int mMissingSessionWindow = 60;
  SessionSaverServlet mSessionSaverServlet;
  int mJobId = -1;

  /** Times of requests with unknown session ids, by IP address */
  final Map<String, Deque<Long>> mInvalidSessions = new ConcurrentHashMap<String, Deque<Long>>();
  /** Times of requests without a session, by IP address */
  final Map<String, Deque<Long>> mMissingSessions = new ConcurrentHashMap<String, Deque<Long>>();

  //-------------------------------------
  // properties

  public void setEnabled(boolean pEnabled) { mEnabled = pEnabled; }
  public boolean isEnabled() { return mEnabled; }
  /** Seconds an attacking address stays blocked */
  public void setAttackBlockTime(int pSeconds) { mAttackBlockTime = pSeconds; }
  public int getAttackBlockTime() { return mAttackBlockTime; }
  public void setBlockIPService(BlockIPService pService) { mBlockIPService = pService; }
  public BlockIPService getBlockIPService() { return mBlockIPService; }
  /** Seconds after which the counts of a quiet address are dropped */
  public void setCleanupInterval(int pSeconds) { mCleanupInterval = pSeconds; }
  public int getCleanupInterval() { return mCleanupInterval; }
  public void setCleanupSchedule(Schedule pSchedule) { mCleanupSchedule = pSchedule; }
  public Schedule getCleanupSchedule() { return mCleanupSchedule; }
  public void setScheduler(Scheduler pScheduler) { mScheduler = pScheduler; }
  public Scheduler getScheduler() { return mScheduler; }
  /** Addresses never blocked (proxies, monitors) */
  public void setIgnoreIPAddresses(String[] pAddresses) { mIgnoreIPAddresses = pAddresses; }
  public String[] getIgnoreIPAddresses() { return mIgnoreIPAddresses; }
  public void setInvalidSessionThreshold(int pCount) { mInvalidSessionThreshold = pCount; }
  public int getInvalidSessionThreshold() { return mInvalidSessionThreshold; }
  /** Seconds over which unknown session ids are counted */
  public void setInvalidSessionWindow(int pSeconds) { mInvalidSessionWindow = pSeconds; }
  public int getInvalidSessionWindow() { return mInvalidSessionWindow; }
  public void setMissingSessionThreshold(int pCount) { mMissingSessionThreshold = pCount; }
  public int getMissingSessionThreshold() { return mMissingSessionThreshold; }
  /** Seconds over which requests without a session are counted */
  public void setMissingSessionWindow(int pSeconds) { mMissingSessionWindow = pSeconds; }
  public int getMissingSessionWindow() { return mMissingSessionWindow; }
  /** Tells if an unknown session id is a saved session failing over */
  public void setSessionSaverServlet(SessionSaverServlet pServlet) { mSessionSaverServlet = pServlet; }
  public SessionSaverServlet getSessionSaverServlet() { return mSessionSaverServlet; }

  //-------------------------------------

  /**
   * Counts the request against its address, blocks the address if it
   * went over a threshold, and passes the request on unless it did.
   */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    if (mEnabled) {
      String ip = pRequest.getRemoteAddr();
      // A null id means the client sent no session id, which counts towards the missing-session
      // threshold.
      String id = pRequest.getRequestedSessionId();
      boolean blocked = false;
      if (id == null)
        blocked = record(ip, false, System.currentTimeMillis());
      else if (!pRequest.isRequestedSessionIdValid() && !isSavedSession(id))
        blocked = record(ip, true, System.currentTimeMillis());
      // A request is refused only when it tripped the threshold and the block service confirms the
      // block. Without a BlockIPService nothing is refused here.
      if (blocked && mBlockIPService != null && mBlockIPService.isBlockedIP(ip)) {
        pResponse.sendError(javax.servlet.http.HttpServletResponse.SC_FORBIDDEN);
        return;
      }
    }
    // Reached when disabled, or when no block was made for this request.
    passRequest(pRequest, pResponse);
  }

  boolean isSavedSession(String pSessionId) {
    // Without a session saver, or with it disabled, every unknown id counts.
    if (mSessionSaverServlet == null || !mSessionSaverServlet.getEnabled())
      return false;
    DictionaryBinding[] bindings = mSessionSaverServlet.getSessionBindings(pSessionId);
    return bindings != null && bindings.length > 0;
  }

  boolean isIgnored(String pIP) {
    // Exact string match only, with no ranges or masks.
    if (mIgnoreIPAddresses != null)
      for (String ip : mIgnoreIPAddresses)
        if (ip.equals(pIP))
          return true;
    return false;
  }

  /**
   * Records one suspect request of the address at pNow; returns true if
   * the address was blocked for it.
   */
  boolean record(String pIP, boolean pInvalid, long pNow) {
    // A null address cannot be tracked and is never blocked.
    if (pIP == null || isIgnored(pIP))
      return false;
    Map<String, Deque<Long>> table = pInvalid ? mInvalidSessions : mMissingSessions;
    // Seconds are turned into milliseconds; 1000L keeps the product from overflowing int. Example:
    // 60 gives 60000.
    long window = (pInvalid ? mInvalidSessionWindow : mMissingSessionWindow) * 1000L;
    int threshold = pInvalid ? mInvalidSessionThreshold : mMissingSessionThreshold;
    // computeIfAbsent on the ConcurrentHashMap gives each address a single deque even when first
    // requests race. The ArrayDeque itself is not thread-safe, hence the lock on it.
    Deque<Long> times = table.computeIfAbsent(pIP, k -> new ArrayDeque<Long>());
    synchronized (times) {
      times.addLast(Long.valueOf(pNow));
      // Drops entries from the front while the oldest is outside the window, so only recent times
      // are counted.
      while (!times.isEmpty() && pNow - times.peekFirst().longValue() > window)
        times.removeFirst();
      // Example: with threshold 20 and window 60 s, the 21st unknown id within 60 s blocks the
      // address, and 20 never do.
      if (times.size() <= threshold)
        return false;
      // Cleared so the address is blocked once for this burst and counting starts over.
      times.clear();
    }
    // Logging and blocking happen outside the lock, so other requests of the address do not wait
    // on the block service.
    String why = (pInvalid ? "more than " + threshold + " unknown session ids" :
                  "more than " + threshold + " requests without a session") +
      " in " + (window / 1000) + " seconds";
    if (isLoggingWarning())
      logWarning("blocking " + pIP + ": " + why);
    if (mBlockIPService != null)
      mBlockIPService.blockIP(pIP, mAttackBlockTime, why);
    return true;
  }

  /**
   * Drops the counts of addresses that were quiet for cleanupInterval.
   */
  public void clean() {
    // Example: now at 1,000,000 ms with an interval of 600 s gives a limit of 400,000. An address
    // last seen at 399,999 is dropped.
    long limit = System.currentTimeMillis() - mCleanupInterval * 1000L;
    for (Map<String, Deque<Long>> table : new Map[] { mInvalidSessions, mMissingSessions }) {
      // The iterators of ConcurrentHashMap allow remove while other threads keep recording.
      for (Iterator<Map.Entry<String, Deque<Long>>> i = table.entrySet().iterator(); i.hasNext(); ) {
        Deque<Long> times = i.next().getValue();
        synchronized (times) {
          // An empty deque is left after a block cleared it.
          if (times.isEmpty() || times.peekLast().longValue() < limit)
            i.remove();
        }
      }
    }
  }

  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob) {
    clean();
  }

  public void doStartService() throws ServiceException {
    super.doStartService();
    if (mScheduler != null && mCleanupSchedule != null) {
      // Entries are removed only by this job, so without a scheduler and a schedule the maps keep
      // every address seen.
      ScheduledJob job = new ScheduledJob("AttackDiscriminator", "Cleanup", getAbsoluteName(),
                                          mCleanupSchedule, this, ScheduledJob.SCHEDULER_THREAD);
      mJobId = mScheduler.addScheduledJob(job);
    }
  }

  public void doStopService() throws ServiceException {
    // A job id of -1 means no job was added, or it was already removed.
    if (mScheduler != null && mJobId != -1) {
      mScheduler.removeScheduledJob(mJobId);
      mJobId = -1;
    }
  }

  /**
   * Runs the discriminator on request records read from standard input,
   * one per line: "&lt;ip&gt; missing" or "&lt;ip&gt; invalid" (a request
   * without a session, or with an unknown session id), and prints each
   * address it would block. The arguments, if given, are the invalid and
   * missing thresholds.
   */
  public static void main(String[] pArgs) throws IOException {
    AttackDiscriminator discriminator = new AttackDiscriminator();
    // The first argument is the invalid threshold, the second the missing threshold.
    if (pArgs.length > 0)
      discriminator.setInvalidSessionThreshold(Integer.parseInt(pArgs[0]));
    if (pArgs.length > 1)
      discriminator.setMissingSessionThreshold(Integer.parseInt(pArgs[1]));
    // No BlockIPService is set, so nothing is really blocked, and blocks show only through the
    // println below.
    discriminator.setLoggingWarning(false);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    while ((line = in.readLine()) != null) {
      // Any second word other than "invalid" counts as missing. Lines with fewer than two words
      // are skipped.
      String[] parts = line.trim().split("\\s+");
      if (parts.length < 2)
        continue;
      // Times come from the clock as lines are read, so input fed quickly falls within one window.
      if (discriminator.record(parts[0], "invalid".equals(parts[1]), System.currentTimeMillis()))
        System.out.println("block " + parts[0]);
    }
  }
}
