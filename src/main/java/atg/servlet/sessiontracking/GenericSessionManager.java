package atg.servlet.sessiontracking;

import atg.naming.NameContext;
import atg.nucleus.GenericContext;
import atg.nucleus.GenericService;
import atg.nucleus.ScopeManager;
import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;
import atg.servlet.DynamoHttpServletRequest;

import java.io.Serializable;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * The ScopeManager of the "session" scope: each HTTP session gets its own
 * root context, kept in the session (attribute
 * "atg.dynamo.SessionNameContext"), that holds the session-scoped
 * components. When the container ends the session, the context is
 * stopped, and its components with it.
 *
 * @beaninfo
 *   description: Manages the components of session scope
 */
public class GenericSessionManager extends GenericService implements ScopeManager
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessiontracking/GenericSessionManager.java#1 $";

  /** The session attribute that holds the session's context (ServletUtil.SESSION_NAME_CONTEXT_NAME) */
  public static final String SESSION_NAME_CONTEXT_ATTRIBUTE = "atg.dynamo.SessionNameContext";

  int mSessionCount;

  public String getManagedScopeName() {
    return "session";
  }

  /** Returns the number of session contexts made since start. */
  public synchronized int getSessionCount() {
    return mSessionCount;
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
    return getSessionContext(session);
  }

  /**
   * Returns the context of the session, making it if needed.
   */
  public NameContext getSessionContext(HttpSession pSession) {
    synchronized (pSession) {
      Object holder = pSession.getAttribute(SESSION_NAME_CONTEXT_ATTRIBUTE);
      if (holder instanceof SessionContextHolder)
        return ((SessionContextHolder)holder).mContext;
      GenericContext context = new GenericContext(false);
      try {
        context.startService(new ServiceEvent(this, context, getNucleus(), null));
      }
      catch (ServiceException exc) {
        if (isLoggingError())
          logError(exc);
      }
      pSession.setAttribute(SESSION_NAME_CONTEXT_ATTRIBUTE, new SessionContextHolder(context, this));
      synchronized (this) {
        mSessionCount++;
      }
      if (isLoggingDebug())
        logDebug("made the context of session " + pSession.getId());
      return context;
    }
  }

  /** Session components may refer to session and global components. */
  public boolean canReferenceOtherScope(ScopeManager pScopeManager) {
    String scope = pScopeManager.getManagedScopeName();
    return "global".equals(scope) || "session".equals(scope);
  }

  public boolean isInheritsEffectiveScope() {
    return false;
  }

  /**
   * Holds a session's context in the session, and stops it when the
   * session ends.
   */
  static class SessionContextHolder implements HttpSessionBindingListener, Serializable
  {
    transient GenericContext mContext;
    transient GenericSessionManager mManager;

    SessionContextHolder(GenericContext pContext, GenericSessionManager pManager) {
      mContext = pContext;
      mManager = pManager;
    }

    public void valueBound(HttpSessionBindingEvent pEvent) {
    }

    public void valueUnbound(HttpSessionBindingEvent pEvent) {
      if (mContext == null)
        return;
      try {
        mContext.stopService();
      }
      catch (ServiceException exc) {
        if (mManager != null && mManager.isLoggingError())
          mManager.logError(exc);
      }
    }
  }
}
