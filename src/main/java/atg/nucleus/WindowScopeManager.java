package atg.nucleus;

import atg.naming.NameContext;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

/**
 * The ScopeManager of the "window" scope: the root context of a request is
 * the one of its browser window, kept by the session's WindowScopeSession
 * under the window id the request names in the parameter
 * {@link #getWindowIdParameterName}. A request that names no window has no
 * window scope.
 */
public class WindowScopeManager extends GenericService implements ScopeManager {
  /** Set while this thread looks up its WindowScopeSession */
  static final ThreadLocal<Boolean> sFindingSession = new ThreadLocal<Boolean>();

  /**
   * This is the default parameter name; a request without it gets no window scope.
   */
  String mWindowIdParameterName = "_windowid";

  /** Sets the name of the request parameter holding the window id. */
  public void setWindowIdParameterName(String pWindowIdParameterName) {
    mWindowIdParameterName = pWindowIdParameterName;
  }

  public String getWindowIdParameterName() {
    return mWindowIdParameterName;
  }

  public String getManagedScopeName() {
    return "window";
  }

  public NameContext getRootContextForRequest(DynamoHttpServletRequest pRequest) {
    // A null request, or a missing or empty id, means no window scope.
    String windowId = pRequest == null ? null : pRequest.getParameter(mWindowIdParameterName);
    // the request's resolver, which the session component is looked up
    // through, asks again for the roots: that inner lookup has no window scope
    if (windowId == null || windowId.length() == 0 || sFindingSession.get() != null)
      return null;
    Object session;
    sFindingSession.set(Boolean.TRUE);
    try {
      session = pRequest.resolveName(ServletUtil.WINDOW_SESSION_NAME);
    }
    finally {
      // The flag is removed in finally, so a failing lookup never leaves this thread without
      // window scope for good.
      sFindingSession.remove();
    }
    // This also covers a null result, which instanceof rejects.
    if (!(session instanceof WindowScopeSession)) {
      if (isLoggingError())
        logError("No WindowScopeSession at " + ServletUtil.WINDOW_SESSION_NAME);
      return null;
    }
    try {
      return ((WindowScopeSession) session).getWindowContext(windowId);
    }
    catch (ServiceException exc) {
      if (isLoggingError())
        logError(exc);
      // A context that cannot start is logged and treated as no window scope.
      return null;
    }
  }

  /** Window components may refer to global, session and window components. */
  public boolean canReferenceOtherScope(ScopeManager pScopeManager) {
    String scope = pScopeManager.getManagedScopeName();
    // Any other scope, such as request, is refused.
    return "global".equals(scope) || "session".equals(scope) || "window".equals(scope);
  }

  public boolean isInheritsEffectiveScope() {
    return false;
  }
}
