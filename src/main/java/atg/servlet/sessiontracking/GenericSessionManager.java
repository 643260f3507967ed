package atg.servlet.sessiontracking;

import atg.naming.NameContext;
import atg.nucleus.GenericService;
import atg.nucleus.ScopeManager;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.NameContextManager;
import atg.servlet.NameContextNotInitializedException;
import atg.servlet.SessionNameContext;
import atg.servlet.sessionsaver.SessionSaverTools;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

/**
 * The session manager under a servlet container: the ScopeManager of the
 * "session" scope. Each HTTP session (or each parent session shared by
 * several web applications) gets a SessionNameContext, kept in the
 * session, that holds the session-scoped components; it is stopped when
 * the session ends.
 * <p>
 * If backingUpSessions is on, the properties named by
 * sessionBackupPropertyList ("/component/path.property") are copied at
 * the end of each request; restoreSessionData puts them back into the
 * components of a session that was marked for restore.
 *
 * @beaninfo
 *   description: Manages the components of session scope
 */
public class GenericSessionManager extends GenericService
  implements ScopeManager, DynamoSessionManager
{
  public static String CLASS_VERSION =
    "$Id$";

  int mSessionCount;
  int mMaxSessionCount = -1;
  boolean mAttributeSerializationBug;
  boolean mBackingUpSessions;
  String mErrorURL;
  String[] mLicenseChecklist;
  boolean mNameContextManagerDebug;
  String[] mNoSessionMimeTypes;
  long mPingParentWebAppMillis;
  String[] mSessionBackupPropertyList;
  boolean mSingleSessionIdPerUser;
  boolean mUseSessionTrackingCookie;
  SessionSaverTools mSessionSaverTools = new SessionSaverTools();
  /** The backed up property values, by name context id, then by "component.property" */
  final Map<String, Map<String, Object>> mBackups = new ConcurrentHashMap<String, Map<String, Object>>();
  /** The sessions seen, by id */
  final Map<String, HttpSession> mSessions = new ConcurrentHashMap<String, HttpSession>();

  //-------------------------------------
  // properties

  public void setMaxSessionCount(int pCount) { mMaxSessionCount = pCount; }
  /** The largest number of sessions; -1 for no limit */
  public int getMaxSessionCount() { return mMaxSessionCount; }
  public void setAttributeSerializationBug(boolean pBug) { mAttributeSerializationBug = pBug; }
  public boolean getAttributeSerializationBug() { return mAttributeSerializationBug; }
  public void setBackingUpSessions(boolean pBackingUp) { mBackingUpSessions = pBackingUp; }
  public boolean isBackingUpSessions() { return mBackingUpSessions; }
  /** The page a request goes to when no session can be made for it */
  public void setErrorURL(String pURL) { mErrorURL = pURL; }
  public String getErrorURL() { return mErrorURL; }
  public void setLicenseChecklist(String[] pList) { mLicenseChecklist = pList; }
  public String[] getLicenseChecklist() { return mLicenseChecklist; }
  public void setNameContextManagerDebug(boolean pDebug) { mNameContextManagerDebug = pDebug; }
  public boolean isNameContextManagerDebug() { return mNameContextManagerDebug; }
  /** MIME types of requests that never make a session */
  public void setNoSessionMimeTypes(String[] pTypes) { mNoSessionMimeTypes = pTypes; }
  public String[] getNoSessionMimeTypes() { return mNoSessionMimeTypes; }
  public void setPingParentWebAppMillis(long pMillis) { mPingParentWebAppMillis = pMillis; }
  public long getPingParentWebAppMillis() { return mPingParentWebAppMillis; }
  /** Properties backed up per session, as "/component/path.property" */
  public void setSessionBackupPropertyList(String[] pList) { mSessionBackupPropertyList = pList; }
  public String[] getSessionBackupPropertyList() { return mSessionBackupPropertyList; }
  /** Copies the backed up properties out of the components and back */
  public void setSessionSaverTools(SessionSaverTools pTools) { mSessionSaverTools = pTools; }
  public SessionSaverTools getSessionSaverTools() { return mSessionSaverTools; }
  /** If true, all web applications of a user share one session id */
  public void setSingleSessionIdPerUser(boolean pSingle) { mSingleSessionIdPerUser = pSingle; }
  public boolean getSingleSessionIdPerUser() { return mSingleSessionIdPerUser; }
  public void setUseSessionTrackingCookie(boolean pUse) { mUseSessionTrackingCookie = pUse; }
  public boolean isUseSessionTrackingCookie() { return mUseSessionTrackingCookie; }

  /** Returns the number of session contexts made since start. */
  public synchronized int getSessionCount() { return mSessionCount; }

  //-------------------------------------
  // ScopeManager

  public String getManagedScopeName() {
    return "session";
  }

  /**
   * Returns the context of the request's session, making the session and
   * the context if needed.
   */
  public NameContext getRootContextForRequest(DynamoHttpServletRequest pRequest) {
    if (pRequest == null)
      return null;
    HttpSession session = pRequest.getSession(true);
    if (session == null)
      return null;
    Object before = session.getAttribute(NameContextManager.SESSION_NAME_CONTEXT_ATTRIBUTE);
    NameContext context = NameContextManager.getSessionNameContext(pRequest, session, getNucleus());
    if (before != context) {
      countSession(session);
      handOnFailedOverSession(pRequest, session, context);
    }
    return context;
  }

  /**
   * If the request asked for a session the container no longer has, and
   * that session's properties were backed up, moves the backup to the new
   * context and marks the session pending failover, so that the
   * SessionRestorerServlet restores it.
   */
  void handOnFailedOverSession(DynamoHttpServletRequest pRequest, HttpSession pSession, NameContext pContext) {
    String old = pRequest.getRequestedSessionId();
    if (old == null || !(pContext instanceof SessionNameContext) ||
        pSession.getAttribute(NameContextManager.SESSION_RESTORED_ATTRIBUTE) != null)
      return;
    // a session that ended (invalidated or timed out) is not restored; getSession drops its backup
    if (mSessions.containsKey(old) && getSession(old) == null)
      return;
    Map<String, Object> values = mBackups.remove(old);
    if (values == null)
      return;
    mBackups.put(((SessionNameContext)pContext).getNameContextId(), values);
    NameContextManager.setPendingFailoverSession(pSession);
  }

  /**
   * Returns the context of the session, making it if needed.
   */
  public NameContext getSessionContext(HttpSession pSession) {
    Object before = pSession.getAttribute(NameContextManager.SESSION_NAME_CONTEXT_ATTRIBUTE);
    NameContext context = NameContextManager.getSessionNameContext(null, pSession, getNucleus());
    if (before != context)
      countSession(pSession);
    return context;
  }

  void countSession(HttpSession pSession) {
    synchronized (this) {
      mSessionCount++;
    }
    putSession(pSession.getId(), pSession);
    if (isLoggingDebug() || mNameContextManagerDebug)
      logDebug("made the name context of session " + pSession.getId());
  }

  //-------------------------------------
  // the sessions seen

  /** Records a session under its id. */
  public void putSession(String pSessionId, Object pSession) {
    if (pSession instanceof HttpSession)
      mSessions.put(pSessionId, (HttpSession)pSession);
  }

  /** Returns the session of the id, if it was seen and is still valid. */
  public HttpSession getSession(String pSessionId) {
    HttpSession session = pSessionId == null ? null : mSessions.get(pSessionId);
    if (session == null)
      return null;
    try {
      // throws for an invalidated session (a container may answer getCreationTime all the same)
      session.getLastAccessedTime();
      return session;
    }
    catch (IllegalStateException exc) {
      mSessions.remove(pSessionId);
      mBackups.remove(pSessionId);
      return null;
    }
  }

  /** Forgets the session of the id. */
  public void removeSession(String pSessionId) {
    mSessions.remove(pSessionId);
    mBackups.remove(pSessionId);
  }

  /** Returns a copy of the table of valid sessions. */
  public Map<String, HttpSession> createValidSessionMapSnapshot() {
    Map<String, HttpSession> snapshot = new HashMap<String, HttpSession>();
    for (String id : mSessions.keySet()) {
      HttpSession session = getSession(id);
      if (session != null)
        snapshot.put(id, session);
    }
    return snapshot;
  }

  /** Returns the valid sessions. */
  public Enumeration listValidSessions() {
    return new Vector<HttpSession>(createValidSessionMapSnapshot().values()).elements();
  }

  /** Lowers maxSessionCount to pCount, if that is lower. */
  public synchronized void lowerMaxSessionCount(int pCount) {
    if (mMaxSessionCount < 0 || pCount < mMaxSessionCount)
      mMaxSessionCount = pCount;
  }

  /**
   * Returns true if the request may have a session: its MIME type is not
   * one of noSessionMimeTypes.
   */
  public boolean needsSession(DynamoHttpServletRequest pRequest) {
    if (mNoSessionMimeTypes == null)
      return true;
    String type = pRequest.getMimeType();
    for (String t : mNoSessionMimeTypes)
      if (t.equals(type))
        return false;
    return true;
  }

  /** Makes a name context for a session not yet known by id. */
  public NameContext createChildNameContext() {
    return new SessionNameContext(null);
  }

  /** Returns the restored marker of the session (TRUE if it was restored), or null. */
  public Object getSessionRestoredMarker(String pSessionId) {
    HttpSession session = getSession(pSessionId);
    return session == null ? null : session.getAttribute(NameContextManager.SESSION_RESTORED_ATTRIBUTE);
  }

  /** Clears the restored marker of the session. */
  public void clearSessionRestoredMarker(String pSessionId) {
    HttpSession session = getSession(pSessionId);
    if (session != null)
      session.removeAttribute(NameContextManager.SESSION_RESTORED_ATTRIBUTE);
  }

  /** Session components may refer to session and global components. */
  public boolean canReferenceOtherScope(ScopeManager pScopeManager) {
    String scope = pScopeManager.getManagedScopeName();
    return "global".equals(scope) || "session".equals(scope);
  }

  public boolean isInheritsEffectiveScope() {
    return false;
  }

  //-------------------------------------
  // backup and restore

  /**
   * Copies the backed up properties of the request's session components.
   */
  public void saveSessionData(DynamoHttpServletRequest pRequest) {
    if (!mBackingUpSessions || mSessionBackupPropertyList == null || pRequest.getSession(false) == null)
      return;
    String id;
    try {
      id = NameContextManager.getNameContextId(pRequest);
    }
    catch (NameContextNotInitializedException exc) {
      return;
    }
    // components that did not need a backup this time keep the values of their last one
    mBackups.merge(id, mSessionSaverTools.backUp(pRequest, mSessionBackupPropertyList, this),
                   (old, now) -> { Map<String, Object> all = new HashMap<String, Object>(old); all.putAll(now); return all; });
  }

  /**
   * Puts the backed up properties back into the components of the
   * request's session.
   */
  public void restoreSessionData(DynamoHttpServletRequest pRequest) {
    String id;
    try {
      id = NameContextManager.getNameContextId(pRequest);
    }
    catch (NameContextNotInitializedException exc) {
      if (isLoggingError())
        logError(exc);
      return;
    }
    Map<String, Object> values = mBackups.get(id);
    if (values == null) {
      if (isLoggingDebug())
        logDebug("no backup for session " + id);
      return;
    }
    mSessionSaverTools.restore(pRequest, values, this);
  }
}
