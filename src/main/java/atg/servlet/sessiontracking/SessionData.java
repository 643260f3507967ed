package atg.servlet.sessiontracking;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionActivationListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpSessionContext;
import javax.servlet.http.HttpSessionEvent;

/**
 * A session of the server's own session tracking (SessionManager): its
 * values, times and state. Values that are HttpSessionBindingListeners
 * are told when they are bound and unbound; the session's container is
 * told when it is accessed and invalidated. A session whose
 * maxInactiveInterval is negative never times out (it is immortal).
 */
public class SessionData implements HttpSession, Externalizable
{
  static final long serialVersionUID = 1L;
  public static String CLASS_VERSION =
    "$Id$";

  protected String mSessionId;
  /**
   * writeExternal never writes these. After readExternal they are null until set, so access and
   * invalidate notify nobody.
   */
  transient SessionDataContainer mContainer;
  transient HttpSessionContext mSessionContext;
  transient ServletContext mServletContext;
  final Hashtable<String, Object> mValues = new Hashtable<String, Object>();
  long mCreationTime = System.currentTimeMillis();
  long mLastAccessedTime = mCreationTime;
  /**
   * In seconds: 30 * 60 = 1800, half an hour.
   */
  int mMaxInactiveInterval = 30 * 60;
  boolean mValid = true;
  boolean mNew = true;
  boolean mSwapped;
  boolean mDistributable;
  boolean mUsingCookies;
  boolean mUsingUrlRewriting;
  boolean mCookieSupported;
  boolean mCookieSupportDetermined;
  boolean mNewSessionEventFired;
  String mLastNonCookieRequestScheme;
  String mWebApplicationName;
  String mTestProperty;
  /** This session's nodes in its container's lists */
  transient SessionDataList mResidentList;
  transient SessionDataList mValidList;

  /** Makes an empty session, to be read in by readExternal. */
  public SessionData() {
  }

  public SessionData(SessionDataContainer pContainer, HttpSessionContext pContext,
                     String pSessionId, boolean pSwapped)
  {
    mContainer = pContainer;
    mSessionContext = pContext;
    mSessionId = pSessionId;
    mSwapped = pSwapped;
  }

  //-------------------------------------
  // properties

  public String getId() { return mSessionId; }
  public long getCreationTime() { checkValid(); return mCreationTime; }
  public long getLastAccessedTime() { return mLastAccessedTime; }
  public void setMaxInactiveInterval(int pSeconds) { mMaxInactiveInterval = pSeconds; }
  public int getMaxInactiveInterval() { return mMaxInactiveInterval; }
  /** Returns true if the session never times out. */
  public boolean isImmortal() { return mMaxInactiveInterval < 0; }
  public boolean isNew() { checkValid(); return mNew; }
  public boolean isValid() { return mValid; }
  public boolean isSwapped() { return mSwapped; }
  public boolean isDistributable() { return mDistributable; }
  public void setDistributable(boolean pDistributable) { mDistributable = pDistributable; }
  public ServletContext getServletContext() { return mServletContext; }
  public void setServletContext(ServletContext pContext) { mServletContext = pContext; }
  public HttpSessionContext getSessionContext() { return mSessionContext; }
  public SessionDataContainer getSessionDataContainer() { return mContainer; }
  public void setSessionDataContainer(SessionDataContainer pContainer) { mContainer = pContainer; }
  public void setNew(boolean pNew) { mNew = pNew; }
  /** An immortal session never times out (its interval becomes -1) */
  public void setImmortal(boolean pImmortal) {
    // Turning immortality off restores 1800 only when the interval is negative; a positive
    // interval that was set is kept.
    if (pImmortal)
      mMaxInactiveInterval = -1;
    else if (mMaxInactiveInterval < 0)
      mMaxInactiveInterval = 30 * 60;
  }
  public boolean isUsingCookies() { return mUsingCookies; }
  public void setUsingCookies(boolean pUsing) { mUsingCookies = pUsing; }
  /** True if the session id travels in the URLs */
  public boolean isUsingUrlRewriting() { return mUsingUrlRewriting; }
  public void setUsingUrlRewriting(boolean pUsing) { mUsingUrlRewriting = pUsing; }
  public boolean isCookieSupported() { return mCookieSupported; }
  public void setCookieSupported(boolean pSupported) { mCookieSupported = pSupported; }
  public boolean isCookieSupportDetermined() { return mCookieSupportDetermined; }
  public void setCookieSupportDetermined(boolean pDetermined) { mCookieSupportDetermined = pDetermined; }
  public boolean isNewSessionEventFired() { return mNewSessionEventFired; }
  public void setNewSessionEventFired(boolean pFired) { mNewSessionEventFired = pFired; }
  public String getLastNonCookieRequestScheme() { return mLastNonCookieRequestScheme; }
  public void setLastNonCookieRequestScheme(String pScheme) { mLastNonCookieRequestScheme = pScheme; }
  public String getWebApplicationName() { return mWebApplicationName; }
  public void setWebApplicationName(String pName) { mWebApplicationName = pName; }
  public String getTestProperty() { return mTestProperty; }
  public void setTestProperty(String pValue) { mTestProperty = pValue; }
  public SessionDataList getResidentList() { return mResidentList; }
  public SessionDataList getValidList() { return mValidList; }

  /** Returns the number of values bound. */
  public int getBindingCount() { return mValues.size(); }

  /** Returns the number of bound values that can be written out (swapped). */
  public int getSwappableBindingCount() {
    int n = 0;
    for (Object v : mValues.values())
      if (v instanceof Serializable)
        n++;
    return n;
  }

  /** Returns the number of bound values that cannot be written out. */
  public int getNonswappableBindingCount() {
    return getBindingCount() - getSwappableBindingCount();
  }

  void checkValid() {
    if (!mValid)
      throw new IllegalStateException("session " + mSessionId + " was invalidated");
  }

  //-------------------------------------
  // access

  /**
   * Records an access of the session by a request.
   */
  public void access() {
    mLastAccessedTime = System.currentTimeMillis();
    if (mContainer != null)
      mContainer.notifySessionAccessed(this);
  }

  /** Records an access (the name its container's calls use). */
  public void accessSessionData() {
    access();
  }

  /** Marks the session as no longer new (the client sent its id back). */
  public void setNotNew() {
    mNew = false;
  }

  /** Returns true if the session has been idle longer than its interval. */
  public boolean isExpired(long pNow) {
    // 1000L keeps the product a long. The default 1800 gives 1,800,000 ms, and idling exactly that
    // long is not yet expired (strict >).
    return !isImmortal() && pNow - mLastAccessedTime > mMaxInactiveInterval * 1000L;
  }

  //-------------------------------------
  // values

  public Object getAttribute(String pName) { checkValid(); return mValues.get(pName); }
  public Object getValue(String pName) { return getAttribute(pName); }
  /**
   * isBound and getNames do not check validity. After invalidate, mValues is empty, so they report
   * nothing.
   */
  public boolean isBound(String pName) { return mValues.containsKey(pName); }
  public Enumeration getAttributeNames() { checkValid(); return listSessionValueNames(); }
  public Enumeration getNames() { return listSessionValueNames(); }
  public Enumeration listSessionValueNames() {
    return new Vector<String>(mValues.keySet()).elements();
  }
  public String[] getValueNames() {
    checkValid();
    return mValues.keySet().toArray(new String[mValues.size()]);
  }

  public void setAttribute(String pName, Object pValue) {
    checkValid();
    // A null value acts as a removal.
    if (pValue == null) {
      removeAttribute(pName);
      return;
    }
    Object old = mValues.put(pName, pValue);
    // Rebinding the same object sends no events. When the object differs, the old value is unbound
    // before the new one is bound.
    if (old != null && old != pValue)
      notifyUnboundValue(old, pName);
    if (old != pValue)
      notifyBoundValue(pValue, pName);
  }
  public void putValue(String pName, Object pValue) { setAttribute(pName, pValue); }

  public void removeAttribute(String pName) {
    checkValid();
    Object old = mValues.remove(pName);
    if (old != null)
      notifyUnboundValue(old, pName);
  }
  public void removeValue(String pName) { removeAttribute(pName); }
  /** Removes a value; returns it. */
  public Object remove(String pName) {
    // Read before removing so the value can be returned. Null if unbound; it throws on an ended
    // session through removeAttribute.
    Object old = mValues.get(pName);
    removeAttribute(pName);
    return old;
  }

  /**
   * Tells a value that it was bound into this session.
   */
  protected void notifyBoundValue(Object pValue, String pName) {
    if (pValue instanceof HttpSessionBindingListener)
      ((HttpSessionBindingListener)pValue).valueBound(new HttpSessionBindingEvent(this, pName));
  }

  /**
   * Tells a value that it was unbound from this session; returns the
   * event sent (null if none was).
   */
  protected HttpSessionBindingEvent notifyUnboundValue(Object pValue, String pName) {
    // A null return tells the caller that no event was sent.
    if (!(pValue instanceof HttpSessionBindingListener))
      return null;
    HttpSessionBindingEvent event = new HttpSessionBindingEvent(this, pName);
    ((HttpSessionBindingListener)pValue).valueUnbound(event);
    return event;
  }

  /**
   * Tells the values that listen for activation that the session was
   * read back in.
   */
  public void notifyActivationListeners() {
    HttpSessionEvent event = new HttpSessionEvent(this);
    for (Object v : mValues.values())
      if (v instanceof HttpSessionActivationListener)
        ((HttpSessionActivationListener)v).sessionDidActivate(event);
  }

  //-------------------------------------
  // binding and invalidation

  /** Called when the session is added to its context. */
  public void sessionBound(HttpSessionContext pContext) {
    mSessionContext = pContext;
  }

  /** Called when the session is removed from its context. */
  public void sessionUnbound(HttpSessionContext pContext) {
  }

  public void invalidate() {
    invalidate(true);
  }

  /**
   * Ends the session of the session request, if it is this one.
   */
  public void invalidateSession(atg.servlet.HttpSessionRequest pRequest) {
    // A null request ends the session unconditionally.
    if (pRequest == null || pRequest.getSession(false) == this)
      invalidate();
  }

  //-------------------------------------
  // swapping

  /**
   * Marks the session written out (its container may drop it from
   * memory); values that listen for activation are told.
   */
  public void swapOut() {
    // Listeners are told before the session is marked swapped and its container told.
    javax.servlet.http.HttpSessionEvent event = new javax.servlet.http.HttpSessionEvent(this);
    for (Object v : mValues.values())
      if (v instanceof HttpSessionActivationListener)
        ((HttpSessionActivationListener)v).sessionWillPassivate(event);
    mSwapped = true;
    if (mContainer != null)
      mContainer.notifySessionSwappedOut(this);
  }

  /** Marks the session read back in. */
  public void swapIn() {
    mSwapped = false;
    if (mContainer != null)
      mContainer.notifySessionSwappedIn(this);
  }

  /** Writes the id, times, settings and the serializable values. */
  public void writeExternal(ObjectOutput pOut) throws IOException {
    // The order of writes must match readExternal exactly. writeUTF needs a non-null id.
    pOut.writeUTF(mSessionId);
    pOut.writeLong(mCreationTime);
    pOut.writeLong(mLastAccessedTime);
    pOut.writeInt(mMaxInactiveInterval);
    pOut.writeBoolean(mNew);
    pOut.writeBoolean(mUsingCookies);
    pOut.writeBoolean(mUsingUrlRewriting);
    // Only Serializable values are written; the others are gone after reading back. A copy is
    // written so the set is fixed while it is written.
    Hashtable<String, Object> values = new Hashtable<String, Object>();
    for (String name : mValues.keySet()) {
      Object v = mValues.get(name);
      if (v instanceof Serializable)
        values.put(name, v);
    }
    pOut.writeObject(values);
  }

  /** Reads what writeExternal wrote. */
  public void readExternal(ObjectInput pIn) throws IOException, ClassNotFoundException {
    mSessionId = pIn.readUTF();
    mCreationTime = pIn.readLong();
    mLastAccessedTime = pIn.readLong();
    mMaxInactiveInterval = pIn.readInt();
    mNew = pIn.readBoolean();
    mUsingCookies = pIn.readBoolean();
    mUsingUrlRewriting = pIn.readBoolean();
    // Cleared first, so no value from before survives. Fields not written (distributable, swapped,
    // web application name) keep their values.
    mValues.clear();
    mValues.putAll((Hashtable<String, Object>)pIn.readObject());
    mValid = true;
  }

  /**
   * Ends the session: its values are unbound and its container told.
   * @param pNotifyParent if true, a parent session is told too
   */
  public void invalidate(boolean pNotifyParent) {
    // Only the flag test is locked: a second caller returns at once, so values are unbound and the
    // container told once. Listener calls run outside the lock.
    synchronized (this) {
      if (!mValid)
        return;
      mValid = false;
    }
    // A copy of the names, since entries are removed during the loop. Each value is removed before
    // its listener hears of it.
    for (String name : new Vector<String>(mValues.keySet())) {
      Object old = mValues.remove(name);
      if (old != null)
        notifyUnboundValue(old, name);
    }
    if (mContainer != null)
      mContainer.notifySessionInvalidated(this);
  }

  /**
   * Ends the session if it has been idle at pNow longer than allowed;
   * returns true if it did.
   */
  public boolean invalidate(long pNow) {
    // An ended session or one still in time returns false without change.
    if (!mValid || !isExpired(pNow))
      return false;
    invalidate(true);
    return true;
  }

  public String toString() {
    return "SessionData " + mSessionId;
  }
}
