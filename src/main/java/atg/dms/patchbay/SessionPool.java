package atg.dms.patchbay;

import javax.jms.JMSException;

/**
 * Abstract base class for different types of session pools.  Depending on the type of
 * session pool (topic or queue) the actual pooler object is different.
 */
abstract class SessionPool
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/SessionPool.java#2 $$Change: 878943 $";

  //-----------------------------------
  /**
   * Set up the session pool.
   **/
  public SessionPool(PatchBayManager pManager,
                     Provider pProvider)
  {
    mManager = pManager;
    mProvider = pProvider;
    mSessions = new PooledSession[16];

    mAvailableSessionCount = 0;
  }

  //-----------------------------------
  /**
   * PatchBayManager.
   **/
  PatchBayManager mManager;

  //-----------------------------------
  /**
   * Provider.
   **/
  Provider mProvider;

  /**
   * Number of available sessions.
   **/
  int mAvailableSessionCount;

  /**
   * Number of checkouts.
   **/
  int mCheckOutCount = 0;

  /**
   * Check-in counter.
   **/
  int mCheckInCount = 0;

  /**
   * Number of sessions created during the lifetime of this pooler.
   **/
  int mCreatedCount = 0;

  /**
   * Session pool.
   **/
  PooledSession[] mSessions;

  //-----------------------------------
  /**
   * Check a session out from the pool.  If none are available create a
   * new one.
   **/
  public PooledSession checkOutSession(SessionManager pSessionManager)
    throws JMSException
  {
    // The idle stack is a LIFO held in mSessions[0..mAvailableSessionCount). The top slot is
    // cleared when taken so the array does not hold a reference to a checked-out session.
    synchronized(this)
    {
      if(mManager.isLoggingDebug())
        mManager.logDebug("checkOut: available sessions=" + mAvailableSessionCount +
                          " pool size=" + mSessions.length + " check out count=" + mCheckOutCount);
      if(mAvailableSessionCount > 0)
      {
        PooledSession ret = mSessions[mAvailableSessionCount - 1];
        mSessions[mAvailableSessionCount - 1] = null;
        mAvailableSessionCount--;
        mCheckOutCount++;
        return ret;
      }
    }

    // The new session is created outside the lock so that slow provider calls do not block other
    // checkouts and check-ins. Only the counters are updated under the lock afterwards.
    PooledSession ret = createNewSession(pSessionManager);
    synchronized(this)
    {
      if(mManager.isLoggingDebug())
        mManager.logDebug("checkOutSession: creating new session " + ret +
                          " checkOutCount=" + mCheckOutCount +
                          " createdCount=" + mCreatedCount);

      mCheckOutCount++;
      //
      // Count the newly created session
      //
      mCreatedCount++;
    }

    return ret;
  } // checkOutSession()

  //-----------------------------------
  /**
  * Create a new session.
  **/
  protected abstract PooledSession createNewSession(SessionManager pSessionManager) throws JMSException;

  //-----------------------------------
  /**
   * Check a session in to the pool.
  **/
  public void checkInSession(PooledSession pSession)
    throws JMSException
  {
    synchronized(this)
    {
      // The array doubles when full, for example 16 to 32. Only the live prefix is copied, and the
      // capacity never shrinks.
      if(mAvailableSessionCount >= mSessions.length)
      {
        PooledSession[] tmp = new PooledSession[mSessions.length * 2];
        System.arraycopy(mSessions, 0, tmp, 0, mAvailableSessionCount);
        mSessions = tmp;
      }
      // Nothing prevents the same session from being checked in twice; a duplicate check-in
      // occupies two slots.
      mSessions[mAvailableSessionCount] = pSession;
      mAvailableSessionCount++;

      if(mManager.isLoggingDebug())
        mManager.logDebug("checkInSession: "+pSession+" availableSessions="+mAvailableSessionCount+
                          " pool size="+mSessions.length);
    }
  } // checkInSession


} // end of class
