package atg.servlet.sessiontracking;

import atg.naming.NameContext;
import atg.nucleus.ScopeManager;
import atg.nucleus.ServiceException;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.HttpSessionRequest;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The session manager as the ScopeManager of the "session" scope: each
 * session is a SessionDataService, a name context that holds the
 * session-scoped components. It also decides whether a request may get a
 * new session (acceptingNewSessions, maxSessionCount, noSessionMimeTypes,
 * the sessionFilters) and ends idle sessions on its invalidation
 * schedule.
 *
 * @beaninfo
 *   description: Manages sessions and their session-scoped components
 */
public class SessionManagerService extends SessionManager implements ScopeManager, Schedulable
{
  public static String CLASS_VERSION =
    "$Id$";

  boolean mAcceptingNewSessions = true;
  /**
   * -1 means no limit.
   */
  int mMaxSessionCount = -1;
  String[] mNoSessionMimeTypes;
  SessionFilter[] mSessionFilters;
  Scheduler mScheduler;
  Schedule mInvalidationCheckSchedule;
  int mVerifyRemoteAddr;
  boolean mChildInvalidatesParent;
  boolean mNameContextManagerDebug;
  /**
   * -1 while no invalidation job is scheduled.
   */
  int mJobId = -1;

  //-------------------------------------
  // properties

  public void setAcceptingNewSessions(boolean pAccepting) { mAcceptingNewSessions = pAccepting; }
  public boolean getAcceptingNewSessions() { return mAcceptingNewSessions; }
  /** The most sessions at once; -1 for no limit */
  public void setMaxSessionCount(int pCount) { mMaxSessionCount = pCount; }
  public int getMaxSessionCount() { return mMaxSessionCount; }
  /** MIME types of requests that never get a new session */
  public void setNoSessionMimeTypes(String[] pTypes) { mNoSessionMimeTypes = pTypes; }
  public String[] getNoSessionMimeTypes() { return mNoSessionMimeTypes; }
  /** Filters that may refuse a new session to a request */
  public void setSessionFilters(SessionFilter[] pFilters) { mSessionFilters = pFilters; }
  public SessionFilter[] getSessionFilters() { return mSessionFilters; }
  public void setScheduler(Scheduler pScheduler) { mScheduler = pScheduler; }
  public Scheduler getScheduler() { return mScheduler; }
  /** When idle sessions are looked for */
  public void setInvalidationCheckSchedule(Schedule pSchedule) { mInvalidationCheckSchedule = pSchedule; }
  public Schedule getInvalidationCheckSchedule() { return mInvalidationCheckSchedule; }
  /** How many leading bytes of the remote address must match the session's (0 = none) */
  public void setVerifyRemoteAddr(int pBytes) { mVerifyRemoteAddr = pBytes; }
  public int getVerifyRemoteAddr() { return mVerifyRemoteAddr; }
  public void setChildInvalidatesParent(boolean pInvalidates) { mChildInvalidatesParent = pInvalidates; }
  public boolean getChildInvalidatesParent() { return mChildInvalidatesParent; }
  public void setNameContextManagerDebug(boolean pDebug) { mNameContextManagerDebug = pDebug; }
  public boolean isNameContextManagerDebug() { return mNameContextManagerDebug; }

  //-------------------------------------
  // ScopeManager

  public String getManagedScopeName() {
    return "session";
  }

  /**
   * Returns the session of the request (made if needed), which is the
   * root context of its session-scoped components.
   */
  public NameContext getRootContextForRequest(DynamoHttpServletRequest pRequest) {
    if (pRequest == null)
      return null;
    // Makes the session if needed; a session that is not a NameContext gives null.
    HttpSession session = pRequest.getSession(true);
    return session instanceof NameContext ? (NameContext)session : null;
  }

  public boolean canReferenceOtherScope(ScopeManager pScopeManager) {
    String scope = pScopeManager.getManagedScopeName();
    // Session-scoped components may refer only to global and session scoped ones.
    return "global".equals(scope) || "session".equals(scope);
  }

  public boolean isInheritsEffectiveScope() {
    return false;
  }

  //-------------------------------------
  // sessions

  protected SessionData createSessionData(String pSessionId) {
    // childInvalidatesParent is read when a session is made, so changing it affects only later
    // sessions.
    return new SessionDataService(this, this, pSessionId, false, mChildInvalidatesParent);
  }

  /**
   * Makes a new session for the request unless it may not have one.
   */
  SessionData newSessionFor(HttpServletRequest pRequest, HttpServletResponse pResponse) {
    // A refusal gives the request no session at all.
    if (!mayCreateSession(pRequest, pResponse))
      return null;
    return super.newSessionFor(pRequest, pResponse);
  }

  /**
   * Returns true if a new session may be made for the request.
   */
  boolean mayCreateSession(HttpServletRequest pRequest, HttpServletResponse pResponse) {
    if (!mAcceptingNewSessions)
      return false;
    // The limit is checked against the number of valid sessions; 0 lets no new session be made.
    if (mMaxSessionCount >= 0 && getValidSessionCount() >= mMaxSessionCount) {
      if (isLoggingWarning())
        logWarning("maxSessionCount " + mMaxSessionCount + " reached; no new session");
      return false;
    }
    // Only Dynamo requests are checked; types must match exactly and case-sensitively, and a null
    // type matches nothing.
    if (mNoSessionMimeTypes != null && pRequest instanceof DynamoHttpServletRequest) {
      String type = ((DynamoHttpServletRequest)pRequest).getMimeType();
      for (String t : mNoSessionMimeTypes)
        if (t.equals(type))
          return false;
    }
    // Filters run in order and the first refusal wins; they apply only when both request and
    // response are Dynamo ones.
    if (mSessionFilters != null && pRequest instanceof DynamoHttpServletRequest &&
        pResponse instanceof DynamoHttpServletResponse) {
      for (SessionFilter filter : mSessionFilters) {
        try {
          if (!filter.allowCreateSession((DynamoHttpServletRequest)pRequest,
                                         (DynamoHttpServletResponse)pResponse,
                                         (HttpSessionRequest)null, this))
            return false;
        }
        catch (IOException | ServletException exc) {
          if (isLoggingError())
            logError("session filter failed", exc);
          // A filter that throws counts as a refusal.
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Finds (or, if pCreate, makes) the session of a Dynamo request, given
   * the builder that will hand it out; returns the builder's request.
   */
  public HttpServletRequest serviceSessionRequest(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse,
                                                  SessionRequestBuilderImpl pBuilder, boolean pCreate)
  {
    analyzeSessionRequest(pRequest, pResponse, pBuilder, pCreate);
    if (pCreate)
      pBuilder.getSession(true);
    return pBuilder;
  }

  /** Analyzes a Dynamo request (see SessionManager.analyzeSessionRequest). */
  public void analyzeSessionRequest(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse,
                                    SessionRequestBuilder pBuilder, boolean pCreate)
  {
    super.analyzeSessionRequest(pRequest, pResponse, pBuilder, pCreate);
  }

  /** Returns the session id of the request's URL, or null. */
  public String extractURLSessionId(DynamoHttpServletRequest pRequest) {
    return extractURLSessionId(pRequest, null);
  }

  /** Returns the session id of the request's cookie, or null. */
  public String extractCookieSessionId(DynamoHttpServletRequest pRequest) {
    return extractCookieSessionId(pRequest, null, null);
  }

  /** Lowers maxSessionCount to pCount, if that is lower. */
  public synchronized void lowerMaxSessionCount(int pCount) {
    // Only lowers the limit; a value given while there is no limit (-1) always becomes the limit.
    if (mMaxSessionCount < 0 || pCount < mMaxSessionCount)
      mMaxSessionCount = pCount;
  }

  //-------------------------------------
  // invalidation schedule

  public void doStartService() throws ServiceException {
    // Without both a scheduler and a schedule no job is added and this class ends no idle sessions
    // on a schedule.
    if (mScheduler != null && mInvalidationCheckSchedule != null) {
      ScheduledJob job = new ScheduledJob("SessionManager", "Ends idle sessions", getAbsoluteName(),
                                          mInvalidationCheckSchedule, this, ScheduledJob.SCHEDULER_THREAD);
      // The job id is kept so doStopService can remove the job.
      mJobId = mScheduler.addScheduledJob(job);
    }
  }

  public void doStopService() throws ServiceException {
    // The job is removed before the sessions are ended in the superclass.
    if (mScheduler != null && mJobId != -1) {
      mScheduler.removeScheduledJob(mJobId);
      // Reset so a second stop does not remove the job again.
      mJobId = -1;
    }
    super.doStopService();
  }

  /**
   * Runs on the scheduler thread, as the job was added with SCHEDULER_THREAD.
   */
  public void performScheduledTask(Scheduler pScheduler, ScheduledJob pJob) {
    performInvalidation();
  }
}
