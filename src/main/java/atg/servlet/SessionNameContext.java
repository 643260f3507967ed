package atg.servlet;

import atg.nucleus.GenericContext;
import atg.nucleus.ServiceException;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * The name context of an HTTP session: it holds the session-scoped
 * components. It is kept in the session (attribute
 * ServletUtil.SESSION_NAME_CONTEXT_NAME); when the session ends, or the
 * context is invalidated, its components are stopped. The sessions of
 * other web applications that share this one as their parent session are
 * its child sessions.
 */
public class SessionNameContext extends GenericContext implements HttpSessionBindingListener
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The id this context is known by (the parent session id) */
  String mNameContextId;
  /** The sessions that share this context */
  final List<HttpSession> mChildSessions = new ArrayList<HttpSession>();
  boolean mInvalidated;

  public SessionNameContext(String pNameContextId) {
    super(false);
    mNameContextId = pNameContextId;
  }

  /** Returns the id this context is known by. */
  public String getNameContextId() {
    return mNameContextId;
  }

  /** Adds a session that uses this context. */
  public synchronized void addChildSession(HttpSession pSession) {
    // A session is listed once, however many attributes hold the context, so unbinding any one of
    // them removes it.
    if (!mChildSessions.contains(pSession))
      mChildSessions.add(pSession);
  }

  /** Returns the sessions that use this context. */
  public synchronized HttpSession[] getChildSessions() {
    // A copy is returned, so callers can iterate without holding the lock.
    return mChildSessions.toArray(new HttpSession[mChildSessions.size()]);
  }

  /** Returns true once the context was invalidated. */
  public boolean isInvalidated() {
    return mInvalidated;
  }

  /**
   * Stops the components of the session and forgets the context.
   */
  public void invalidate() {
    // Only the first caller gets past this check; the forgetting and stopping run outside the
    // lock.
    synchronized (this) {
      if (mInvalidated)
        return;
      mInvalidated = true;
    }
    // The context is forgotten before its components are stopped.
    NameContextManager.forgetSessionNameContext(this);
    try {
      stopService();
    }
    catch (ServiceException exc) {
      // A stop failure is logged, not thrown, and the context stays marked invalidated.
      if (isLoggingError())
        logError(exc);
    }
  }

  public void valueBound(HttpSessionBindingEvent pEvent) {
    // Called when the context is put into a session attribute.
    addChildSession(pEvent.getSession());
  }

  /**
   * When the last session using the context lets it go (the session
   * ended), the context is invalidated.
   */
  public void valueUnbound(HttpSessionBindingEvent pEvent) {
    boolean last;
    synchronized (this) {
      mChildSessions.remove(pEvent.getSession());
      // Whether this was the last session is decided under the lock, but invalidate runs outside
      // it.
      last = mChildSessions.isEmpty();
    }
    if (last)
      invalidate();
  }
}
