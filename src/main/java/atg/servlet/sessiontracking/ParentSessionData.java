package atg.servlet.sessiontracking;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

/**
 * A session shared by the sessions of several web applications (its
 * children, by web application name). When it ends its children end;
 * if childInvalidatesParent is set, a child that ends ends it too.
 */
public class ParentSessionData extends SessionData implements SessionDataContainer
{
  static final long serialVersionUID = 1L;
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * Keyed by web application name. Hashtable takes no null names or sessions.
   */
  final Hashtable<String, HttpSession> mChildSessions = new Hashtable<String, HttpSession>();
  /**
   * Neither this flag nor the children are written by writeExternal. A session read back has no
   * children and the flag false.
   */
  boolean mChildInvalidatesParent;

  /** Makes an empty session, to be read in by readExternal. */
  public ParentSessionData() {
  }

  public ParentSessionData(SessionDataContainer pContainer, HttpSessionContext pContext,
                           String pSessionId, boolean pSwapped, boolean pChildInvalidatesParent)
  {
    super(pContainer, pContext, pSessionId, pSwapped);
    mChildInvalidatesParent = pChildInvalidatesParent;
  }

  /** The child sessions, by web application name */
  public Hashtable getChildSessions() { return mChildSessions; }

  /** The child sessions that can move between servers */
  public Hashtable getDistributableChildSessions() {
    Hashtable<String, HttpSession> result = new Hashtable<String, HttpSession>();
    for (String name : mChildSessions.keySet()) {
      HttpSession child = mChildSessions.get(name);
      if (child instanceof SessionData && ((SessionData)child).isDistributable())
        result.put(name, child);
    }
    return result;
  }

  /** The ids of the child sessions */
  public java.util.Enumeration getIds() {
    java.util.Vector<String> ids = new java.util.Vector<String>();
    for (HttpSession child : mChildSessions.values())
      ids.add(child.getId());
    return ids.elements();
  }

  /** Sets the child sessions that can move between servers. */
  public void setDistributableChildSessions(Hashtable pSessions) {
    // Merged in: children under other names are kept. A value that is not an HttpSession throws
    // ClassCastException.
    for (Object key : pSessions.keySet())
      mChildSessions.put(key.toString(), (HttpSession)pSessions.get(key));
  }

  /** Sets the session of a web application; its container becomes this session. */
  public void setChildSession(String pWebApplicationName, SessionData pChild) {
    // The container is set first, so the child's access and invalidation notices come to this
    // session.
    pChild.setSessionDataContainer(this);
    mChildSessions.put(pWebApplicationName, pChild);
  }

  /** Returns the session of a web application, or null. */
  public HttpSession getSession(String pWebApplicationName) {
    return getChildSession(pWebApplicationName);
  }

  /**
   * Called after the session was restored (failed over): the values and
   * the children that listen for activation are told.
   */
  public void sessionRestored() {
    // This session's own values are told first, then each child's.
    notifyActivationListeners();
    for (HttpSession child : mChildSessions.values())
      if (child instanceof SessionData)
        ((SessionData)child).notifyActivationListeners();
  }

  //-------------------------------------
  // SessionDataContainer, for the child sessions: the calls go on to this
  // session's own container

  public void notifySessionSwappedOut(SessionData pSession) {
    if (mContainer != null)
      mContainer.notifySessionSwappedOut(pSession);
  }
  public void notifySessionSwappedIn(SessionData pSession) {
    if (mContainer != null)
      mContainer.notifySessionSwappedIn(pSession);
  }
  public void notifySessionInvalidated(SessionData pSession) {
    notifySessionInvalidated(pSession, true);
  }
  /** A child ended; if pNotifyParent and childInvalidatesParent, this session ends too. */
  public void notifySessionInvalidated(SessionData pSession, boolean pNotifyParent) {
    // Removes the entry holding this very session.
    mChildSessions.values().remove(pSession);
    // The isValid test stops repeats: once this session has ended, further child ends do nothing.
    if (pNotifyParent && mChildInvalidatesParent && isValid())
      invalidate(false);
  }
  /** A child was used: this session counts as used too. */
  public void notifySessionAccessed(SessionData pSession) {
    // access() also passes the notice on to this session's own container.
    access();
  }
  public void notifyAllSessionsUnbound() {
    // Walks a copy, so the loop is not disturbed if the table changes during the calls.
    for (HttpSession child : new ArrayList<HttpSession>(mChildSessions.values()))
      if (child instanceof SessionData)
        ((SessionData)child).sessionUnbound(getSessionContext());
  }
  public void sessionBound(SessionData pSession) {
    // A session with no web application name is not added.
    if (pSession.getWebApplicationName() != null)
      mChildSessions.put(pSession.getWebApplicationName(), pSession);
  }
  public void reportSessionDataError(SessionData pSessionData, Throwable pThrowable) {
    if (mContainer != null)
      mContainer.reportSessionDataError(pSessionData, pThrowable);
  }
  public void reportSessionDataError(SessionData pSessionData, String pMessage) {
    if (mContainer != null)
      mContainer.reportSessionDataError(pSessionData, pMessage);
  }

  /** Adds the session of a web application. */
  public void addChildSession(String pWebApplicationName, HttpSession pChild) {
    mChildSessions.put(pWebApplicationName, pChild);
  }

  /** Returns the session of a web application, or null. */
  public HttpSession getChildSession(String pWebApplicationName) {
    return mChildSessions.get(pWebApplicationName);
  }

  /**
   * Called when a child session ends: it is dropped, and ends this
   * session too if childInvalidatesParent is set.
   */
  public void sessionUnbound(SessionData pSession) {
    mChildSessions.values().remove(pSession);
    if (mChildInvalidatesParent && isValid())
      invalidate(false);
  }

  /** The children's longest interval, if longer than this session's own */
  public int getMaxInactiveInterval() {
    // A negative interval means never timing out, so any negative child wins and then stays. Own
    // 1800 with children 600 and 3600 gives 3600; a child of -1 gives -1.
    int max = super.getMaxInactiveInterval();
    for (HttpSession child : mChildSessions.values()) {
      try {
        int i = child.getMaxInactiveInterval();
        if (i < 0 || (max >= 0 && i > max))
          max = i;
      }
      catch (IllegalStateException exc) {
        // an ended child does not count
      }
    }
    return max;
  }

  /** Ends the child sessions, then this one. */
  public void invalidate(boolean pNotifyParent) {
    List<HttpSession> children = new ArrayList<HttpSession>(mChildSessions.values());
    // Cleared before the children end, so their invalidation notices find nothing to remove. If
    // childInvalidatesParent ends this session during the loop, that inner invalidate sees no
    // children.
    mChildSessions.clear();
    for (HttpSession child : children) {
      try {
        if (child instanceof SessionData)
          ((SessionData)child).invalidate(false);
        else
          child.invalidate();
      }
      catch (IllegalStateException exc) {
        // already ended
      }
    }
    // This session's own values are unbound only after every child has ended.
    super.invalidate(pNotifyParent);
  }

  /** Returns true if this session uses URL rewriting or any child does. */
  public boolean isUsingURL() {
    // Only children that are SessionData are asked.
    if (isUsingUrlRewriting())
      return true;
    for (HttpSession child : mChildSessions.values())
      if (child instanceof SessionData && ((SessionData)child).isUsingUrlRewriting())
        return true;
    return false;
  }
}
