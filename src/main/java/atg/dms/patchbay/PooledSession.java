package atg.dms.patchbay;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

/**
 * A JMS session of a provider as the session pools hand it out.  Within a
 * transaction the session is tied to the transaction: its XAResource is
 * enlisted once, it is shared by all sends of the transaction, and it goes
 * back to the pool when the transaction completes.
 */
class PooledSession
  implements Synchronization
{
  /** Type of a session of queues */
  static final int QUEUE = 1;
  /** Type of a session of topics */
  static final int TOPIC = 2;

  Session mSession;
  XAResource mXAResource;
  SessionManager mSessionManager;
  int mType;
  boolean mLocal;
  Transaction mTransaction;
  boolean mEnlisted;

  public PooledSession(Session pSession, XAResource pXAResource,
                       SessionManager pSessionManager, int pType, boolean pLocal)
  {
    mSession = pSession;
    mXAResource = pXAResource;
    mSessionManager = pSessionManager;
    mType = pType;
    mLocal = pLocal;
  }

  public Session getSession()
  {
    return mSession;
  }

  public XAResource getXAResource()
  {
    return mXAResource;
  }

  /** True if the session belongs to the local (in-VM) provider */
  public boolean getLocal()
  {
    return mLocal;
  }

  public int getType()
  {
    return mType;
  }

  public Transaction getTransaction()
  {
    return mTransaction;
  }

  public void setTransaction(Transaction pTransaction)
  {
    mTransaction = pTransaction;
    // Clearing the transaction also clears the enlisted flag, so the session is enlisted afresh in
    // the next transaction it joins.
    if (pTransaction == null)
      mEnlisted = false;
  }

  //-------------------------------------
  /**
   * Enlists the session's XAResource in its transaction, once.
   */
  public void enlistXAResource()
    throws JMSException
  {
    // Does nothing without an XAResource or a transaction, or once enlisted, so repeated sends in
    // one transaction enlist the resource a single time.
    if (mXAResource == null || mTransaction == null || mEnlisted)
      return;
    try {
      // If enlistResource returns false, the flag stays false and the next call tries again.
      mEnlisted = mTransaction.enlistResource(mXAResource);
    }
    catch (Exception exc) {
      // Any failure, checked or not, reaches the caller as a JMSException with the cause linked.
      JMSException jmse = new JMSException("" + exc);
      jmse.setLinkedException(exc);
      throw jmse;
    }
  }

  //-------------------------------------
  /**
   * Called when one use of the session is over.  In a transaction the
   * session stays enlisted and becomes available to the next use in the
   * same transaction; without pooling the session is closed.
   */
  public void delistXAResource()
  {
    if (mSessionManager == null)
      return;
    // A session in a transaction is not checked in here; it stays with the transaction until
    // afterCompletion returns it.
    if (mTransaction != null)
      mSessionManager.makeSessionAvailable(this);
    else if (!mSessionManager.mManager.mUsePatchBaySessionPooling)
      mSessionManager.checkInSession(this, false);
  }

  public void close()
    throws JMSException
  {
    mSession.close();
  }

  //-------------------------------------
  // Synchronization
  //-------------------------------------

  public void beforeCompletion()
  {
  }

  /** Returns the session to its pool, committing or rolling back a transacted session */
  public void afterCompletion(int pStatus)
  {
    if (mSessionManager != null)
      mSessionManager.checkInSession(this, pStatus != Status.STATUS_COMMITTED);
  }

  public String toString()
  {
    return "PooledSession(" + ((mType == TOPIC) ? "topic" : "queue") + (mLocal ? ",local" : "") + ")";
  }
}
