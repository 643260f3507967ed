package atg.servlet;

import atg.naming.NameContext;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;
import atg.servlet.sessiontracking.DynamoSessionManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Finds the name contexts of sessions. A session's context is kept in the
 * session; the sessions of several web applications may share one
 * context, that of their parent session, named by the parent session id
 * (attribute "atg.parent.session.id" of the request or the session).
 */
public class NameContextManager
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The session attribute of the session's name context */
  public static final String SESSION_NAME_CONTEXT_ATTRIBUTE = "atg.dynamo.SessionNameContext";
  /** The request and session attribute of the parent session id */
  public static final String PARENT_SESSION_ID_ATTRIBUTE = "atg.parent.session.id";
  /** The session attribute that marks a session whose state is to be restored */
  public static final String SESSION_NEEDS_RESTORE_ATTRIBUTE = "atg.dynamo.sessionNeedsRestore";
  /** The session attribute that tells the session was restored */
  public static final String SESSION_RESTORED_ATTRIBUTE = "atg.dynamo.SessionRestoredMarker";
  /** The cookie that carries the parent session id between web applications */
  public static final String SESSION_TRACKING_COOKIE = "ATG_SESSION_ID";
  /** Where the session manager is */
  public static final String SESSION_MANAGER_PATH = "/atg/dynamo/servlet/sessiontracking/GenericSessionManager";

  /** The live contexts, by name context id */
  static final Map<String, SessionNameContext> sContexts = new ConcurrentHashMap<String, SessionNameContext>();
  /** The sessions that own a context, by session id */
  static final Map<String, HttpSession> sSessions = new ConcurrentHashMap<String, HttpSession>();

  /**
   * Returns the session manager of the global Nucleus, or null.
   */
  public static DynamoSessionManager getSessionManager() {
    Nucleus nucleus = Nucleus.getGlobalNucleus();
    if (nucleus == null)
      return null;
    Object manager = nucleus.resolveName(SESSION_MANAGER_PATH);
    return manager instanceof DynamoSessionManager ? (DynamoSessionManager)manager : null;
  }

  /**
   * Returns the id of the name context of the request's session: the
   * parent session id if there is one, else the session id.
   */
  public static String getNameContextId(HttpServletRequest pRequest)
    throws NameContextNotInitializedException
  {
    // getSession(false) keeps this lookup from creating a session. A parent id set on the request
    // wins over the one stored in the session.
    HttpSession session = pRequest.getSession(false);
    String parentId = (String)pRequest.getAttribute(PARENT_SESSION_ID_ATTRIBUTE);
    if (parentId == null && session != null)
      parentId = (String)session.getAttribute(PARENT_SESSION_ID_ATTRIBUTE);
    if (parentId != null)
      return parentId;
    // With neither a parent id nor a session there is no id to give, so this throws rather than
    // returning null.
    if (session == null)
      throw new NameContextNotInitializedException("the request has no session yet");
    return session.getId();
  }

  /**
   * Returns the name context of the session, making it if needed: the
   * context of its parent session if it has one, else its own.
   */
  public static NameContext getSessionNameContext(HttpServletRequest pRequest,
                                                  HttpSession pSession, Nucleus pNucleus)
  {
    if (pSession == null)
      return null;
    // Locking the session keeps two requests of one session from each building a context and
    // overwriting the attribute.
    synchronized (pSession) {
      Object current = pSession.getAttribute(SESSION_NAME_CONTEXT_ATTRIBUTE);
      // A stored context that was invalidated is replaced below, not returned.
      if (current instanceof SessionNameContext && !((SessionNameContext)current).isInvalidated())
        return (SessionNameContext)current;
      // Here the session's parent id is read before the request's, the reverse of
      // getNameContextId.
      String id = (String)pSession.getAttribute(PARENT_SESSION_ID_ATTRIBUTE);
      if (id == null && pRequest != null)
        id = (String)pRequest.getAttribute(PARENT_SESSION_ID_ATTRIBUTE);
      if (id == null)
        id = pSession.getId();
      SessionNameContext context;
      // One global lock makes the get-then-put atomic, so sessions of several web applications
      // sharing one parent id end up with the same context.
      synchronized (sContexts) {
      context = sContexts.get(id);
      if (context == null || context.isInvalidated()) {
        context = new SessionNameContext(id);
        if (pNucleus != null) {
          try {
            // A failing start is only logged. The context is still stored and returned.
            context.startService(new ServiceEvent(pNucleus, context, pNucleus, null));
          }
          catch (ServiceException exc) {
            if (pNucleus.isLoggingError())
              pNucleus.logError(exc);
          }
        }
        sContexts.put(id, context);
      }
      }
      // Registers the session so that getParentSession can find it by its id.
      sSessions.put(pSession.getId(), pSession);
      pSession.setAttribute(SESSION_NAME_CONTEXT_ATTRIBUTE, context);
      return context;
    }
  }

  /**
   * Drops a context that was invalidated.
   */
  static void forgetSessionNameContext(SessionNameContext pContext) {
    // The two-argument remove drops the entry only while it still maps to this context, so a newer
    // context made under the same id stays.
    sContexts.remove(pContext.getNameContextId(), pContext);
    for (HttpSession s : pContext.getChildSessions())
      sSessions.remove(s.getId());
  }

  /**
   * Returns the parent session of the session: the session whose id is
   * its parent session id, if it is another live session; else null.
   */
  public static HttpSession getParentSession(HttpServletRequest pRequest, HttpSession pSession) {
    if (pSession == null)
      return null;
    String parentId;
    try {
      parentId = (String)pSession.getAttribute(PARENT_SESSION_ID_ATTRIBUTE);
    }
    catch (IllegalStateException exc) {
      return null;
    }
    if (parentId == null && pRequest != null)
      parentId = (String)pRequest.getAttribute(PARENT_SESSION_ID_ATTRIBUTE);
    // A session whose parent id is its own id has no other parent.
    if (parentId == null || parentId.equals(pSession.getId()))
      return null;
    // Only sessions registered by getSessionNameContext, and not since forgotten, are found.
    return sSessions.get(parentId);
  }

  /**
   * Removes the session tracking attributes from the request and session.
   */
  public static void clearTrackingAttributes(HttpServletRequest pRequest, HttpSession pSession) {
    if (pRequest != null)
      pRequest.removeAttribute(PARENT_SESSION_ID_ATTRIBUTE);
    if (pSession != null) {
      try {
        pSession.removeAttribute(PARENT_SESSION_ID_ATTRIBUTE);
        pSession.removeAttribute(SESSION_NAME_CONTEXT_ATTRIBUTE);
      }
      catch (IllegalStateException exc) {
        // the session is already invalid
      }
    }
  }

  /**
   * Returns true if the session was marked as one whose state must be
   * restored (it came over from another server, or was saved).
   */
  public static boolean isPendingFailoverSession(HttpSession pSession) {
    // A missing attribute gives null, which makes this false.
    return Boolean.TRUE.equals(pSession.getAttribute(SESSION_NEEDS_RESTORE_ATTRIBUTE));
  }

  /**
   * Marks the session as one whose state must be restored.
   */
  public static void setPendingFailoverSession(HttpSession pSession) {
    pSession.setAttribute(SESSION_NEEDS_RESTORE_ATTRIBUTE, Boolean.TRUE);
  }

  /**
   * Clears the pending mark and gives the session a fresh name context,
   * into which the saved state is then restored.
   */
  public static void resetAfterFailover(HttpSession pSession) {
    pSession.removeAttribute(SESSION_NEEDS_RESTORE_ATTRIBUTE);
    Object old = pSession.getAttribute(SESSION_NAME_CONTEXT_ATTRIBUTE);
    if (old instanceof SessionNameContext)
      sContexts.remove(((SessionNameContext)old).getNameContextId(), old);
    // With the attribute and map entry gone, the next getSessionNameContext builds a new context
    // under the same id.
    pSession.removeAttribute(SESSION_NAME_CONTEXT_ATTRIBUTE);
    pSession.setAttribute(SESSION_RESTORED_ATTRIBUTE, Boolean.TRUE);
  }

  /**
   * Writes the cookie that carries the parent session id.
   */
  public static void writeSessionTrackingCookie(HttpServletResponse pResponse, String pParentId) {
    // Without a parent id no cookie is written.
    if (pParentId == null)
      return;
    Cookie cookie = new Cookie(SESSION_TRACKING_COOKIE, pParentId);
    // Path "/" sends the cookie to every web application on the host, which is how they share the
    // parent id.
    cookie.setPath("/");
    pResponse.addCookie(cookie);
  }
}
