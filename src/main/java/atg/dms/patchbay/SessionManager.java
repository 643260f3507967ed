package atg.dms.patchbay;

import atg.dms.patchbay.definitionfile.ProviderElem;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * Manages the xa and local jms sessions for a provider.
 *
 */
class SessionManager
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/patchbay/SessionManager.java#2 $$Change: 878943 $";

  //-----------------------------------
  /**
   * Set up the session manager for the specified provider.
   **/
  public SessionManager(PatchBayManager pManager,
                        Provider pProvider,
                        ProviderElem pProviderElem,
                        boolean pSupportsTransactions,
                        SessionPool pSessionPool)
  {
    mManager = pManager;

    mProvider = pProvider;
    mProviderElem = pProviderElem;
    mSupportsTransactions = pSupportsTransactions;
    mSessionPool = pSessionPool;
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

  //-----------------------------------
  /**
   * Provider elem.
   **/
  ProviderElem mProviderElem;

  //-----------------------------------
  /**
   * True if the provider supports transactions.
   **/
  boolean mSupportsTransactions;

  //-----------------------------------
  /**
   * Session pool manager.
   **/
  SessionPool mSessionPool;

  //-----------------------------------
  /**
   * Map so that we can find the session(s) associated with a transaction.
   * A transaction maps either to a single pooled session or to a list of
   * pooled sessions.
   **/
  Map mSessionsByTransaction = new HashMap();

  //-----------------------------------
  /**
   * Get a pooled session for this provider.
   **/
  public PooledSession getSession()
    throws
      JMSException
  {
    // Both transaction exceptions are rethrown as JMSException so callers only deal with one
    // checked type; the message carries the provider name and the cause's text.
    try
    {
      //
      // If we're not pooling then simply create a brand new session
      //
      if(!mManager.mUsePatchBaySessionPooling)
        return createNewSession();

      // Reached only when pooling is on. The current transaction is the map key, so sessions
      // handed back within one transaction are reused by that same transaction before the pool is
      // touched.
      Transaction t = mManager.getTransactionManager().getTransaction();
      //
      // When pooling we must be in a transaction.
      //
      if(t == null)
        throw new JMSException(MessageFormat.format(Constants.GET_SESSION_NO_TRANSACTION,
                                                    "" + mProviderElem.getProviderName()));

      //
      // If there is already a session associated with the transaction then
      // return it.  Remove it from the transaction->session mapping when
      // we return it.
      //
      synchronized(mSessionsByTransaction)
      {
        Object sessions = mSessionsByTransaction.get(t);
        //
        // If there is an entry in the map then either it is a pooled session
        // that was associated with the transaction or it's a list of
        // pooled sessions that were associated with the transaction.
        //
        if(sessions != null)
        {
          // A single session is stored directly rather than in a one-element list. Removing the
          // key hands that session out exclusively until it is made available again.
          if(sessions instanceof PooledSession)
          {
            mSessionsByTransaction.remove(t);
            return (PooledSession) sessions; // Found one
          }
          // Anything that is not a PooledSession is treated as a List; the map holds only these
          // two shapes.
          List lsessions = (List) sessions;
          if(lsessions.size() > 0)
          {
            // Sessions are taken from the front of the list. An emptied list is removed so that an
            // empty list never remains as a map value.
            PooledSession ret = (PooledSession) lsessions.get(0);
            if(ret != null)
            {
              lsessions.remove(ret);
              if(lsessions.size() == 0)
                mSessionsByTransaction.remove(t);
              return ret; // Found one
            }
          }
        }
      }

      //
      // If there wasn't a session associated with the transaction then we need
      // to get one out of the pool.
      //
      PooledSession ps = checkOutSession();
      boolean registered = false;
      try
      {
        //
        // Associate the session with the transaction and enlist its XA resource.
        //
        associatePooledSessionWithTransaction(t, ps);
        // The session is enlisted and registered only when it is new to this transaction; a session
        // reused from the map is already enlisted and registered.
        ps.enlistXAResource();
        //
        // Register the session so it is notified when the transaction completes.
        //
        t.registerSynchronization(ps);
        registered = true;
      }
      finally
      {
        if(!registered)
          checkInSession(ps, true);
      }

      return ps;
    }
    catch(SystemException exc)
    {
      throw new JMSException(MessageFormat.format(Constants.SESSION_TRANSACTION_EXCEPTION,
                                                  "" + mProviderElem.getProviderName(),
                                                  "" + exc.toString()));
    }
    catch(RollbackException exc)
    {
      throw new JMSException(MessageFormat.format(Constants.SESSION_TRANSACTION_EXCEPTION,
                                                  "" + mProviderElem.getProviderName(),
                                                  "" + exc.toString()));
    }
  } // getSession()

  //-----------------------------------
  /**
   * Check a session out from the pool.  If none are available create a
   * new one.
   **/
  PooledSession checkOutSession()
    throws JMSException
  {
    //
    // If we're not pooling then simply create a brand new session
    //
    if(!mManager.mUsePatchBaySessionPooling)
      return createNewSession();
    // The pool itself creates a session when it has none idle, so this call never returns
    // empty-handed unless creation throws.
    return mSessionPool.checkOutSession(this);
  } // checkOutSession()

  //-----------------------------------
  /**
   * Create a new session.
   **/
  PooledSession createNewSession()
    throws JMSException
  {
    // The concrete pool chooses the session kind, such as topic sessions in TopicSessionPool.
    return mSessionPool.createNewSession(this);
  } // createNewSession()

  //-----------------------------------
  /**
   * Check the session in.  If rollback is true then the transaction is rolled back, otherwise it is
   * committed.
   **/
  void checkInSession(PooledSession pPooledSession, boolean pRollback)
  {
    //
    // If we're not pooling then just close the session as it was created
    // by us earlier.
    //
    if(!mManager.mUsePatchBaySessionPooling)
    {
      // Without pooling the session was created for one caller, so it is closed rather than kept.
      // A close failure is only logged and not rethrown.
      try
      {
        pPooledSession.close();
      }
      catch(JMSException e)
      {
        if(mManager.isLoggingError())
          mManager.logError(e);
      }
      return;
    }

    //
    // If the session has no XAResource and is not local then we need to
    // end the transaction ourselves before returning the session to the pool.
    //

    //
    // First thing to do is remove the session from the transaction.  Once
    // it's available it needs to be available for other transactions.
    //
    dissociatePooledSessionFromTransaction(pPooledSession);
    // At this point the session has already been removed from the transaction map and its
    // transaction cleared, so no caller in that transaction can pick it up again.
    Session session = pPooledSession.getSession();
    try
    {
      // Local sessions and sessions with an XA resource are never committed or rolled back here.
      // Only a non-local session with no XA resource is ended directly, and only when the provider
      // supports transactions.
      if(!pPooledSession.getLocal())
      {
        if(pPooledSession.getXAResource() == null)
          if(mSupportsTransactions)
          {
          if(pRollback)
            session.rollback();
          else
            session.commit();
        }
      }
    } // try
    catch(JMSException exc)
    {
      // A failed commit or rollback is logged but does not stop the check-in; the finally block
      // still returns the session to the pool.
      if(mManager.isLoggingError())
        mManager.logError(MessageFormat.format(Constants.SESSION_CANT_END_TRANSACTION,
                                               "" + mProviderElem.getProviderName()),
                          exc);
    } // catch
    finally
    {
      try
      {
        // The session goes back to the pool even if ending its transaction failed.
        mSessionPool.checkInSession(pPooledSession);
      }
      catch(JMSException exc)
      {
        if(mManager.isLoggingError())
          mManager.logError(MessageFormat.format(Constants.SESSION_CANT_END_TRANSACTION,
                                                 "" + mProviderElem.getProviderName()),
                            exc);
      }
    } // finally
  } // checkInSession()

  //-----------------------------------
  /**
   * Associate the specified session with the specified transaction.
   **/
  public void associatePooledSessionWithTransaction(Transaction pTransaction,
                                                   PooledSession pSession)
  {
    //
    // Transaction management is only applicable if we're pooling.  If we're not then
    // the session is just closed.
    //
    if(!mManager.mUsePatchBaySessionPooling)
      return;

    // Only the session's own field is set here; the map entry is added later by
    // makeSessionAvailable.
    pSession.setTransaction(pTransaction);
  } // associatePooledSessionWithTransaction()

  //-----------------------------------
  /**
   * The session referred to by pSession was in a transaction but the transaction has ended so
   * we no longer want to associate the session with the transaction.
   **/
  public void dissociatePooledSessionFromTransaction(PooledSession pSession)
  {
    //
    // Transaction management is only applicable if we're pooling.  If we're not then
    // the session is just closed.
    //
    if(!mManager.mUsePatchBaySessionPooling)
      return;

    // The session is removed from the map whether it is stored as the single value or inside a
    // list, and its transaction is always cleared at the end.
    Transaction t = pSession.getTransaction();
    if(t != null)
    {
      synchronized(mSessionsByTransaction)
      {
        Object sessions = mSessionsByTransaction.get(t);
        //
        // If there is an entry in the map then either it is a pooled session
        // that was associated with the transaction or it's a list of
        // pooled sessions that were associated with the transaction.
        //
        if(sessions != null)
        {
          // This is an identity comparison, so only this exact session object is removed when it
          // is the single value.
          if(sessions == pSession)
            mSessionsByTransaction.remove(t);
          else if(sessions instanceof List)
          {
            List vsessions = (List) sessions;
            vsessions.remove(pSession);
            if(vsessions.size() == 0)
              mSessionsByTransaction.remove(t);
          }
        }
      }
    } // if transaction != null

    pSession.setTransaction(null);
  } // dissociatePooledSessionFromTransaction()

  //-----------------------------------
  /**
   * Return the specified session to this session manager so that it can be reused within its transaction.
   **/
  public void makeSessionAvailable(PooledSession pSession)
  {
    //
    // Transaction management is only applicable if we're pooling.  If we're not then
    // the session is just closed.
    //
    if(!mManager.mUsePatchBaySessionPooling)
      return;

    // A session with no transaction cannot be made available, so it is dropped here without being
    // added to any map entry.
    Transaction t = pSession.getTransaction();
    if(t == null)
      return;

    //
    // Add the session to the transaction->session map
    //
    synchronized(mSessionsByTransaction)
    {
      Object sessions = mSessionsByTransaction.get(t);
      //
      // If the transaction maps to a session then add this new session to
      // it, otherwise we need to create a new entry for this session.
      //
      if(sessions == null)
        sessions = pSession; // The first one
      else if(sessions instanceof PooledSession)
      {
        // The first entry is the bare session. Once a second session arrives it becomes a list
        // such as [old, new]; any later session is appended.
        Object oldSession = sessions;
        List lsessions = new ArrayList(3);
        sessions = lsessions;
        //
        // First add the existing session
        //
        lsessions.add(oldSession);
        //
        // Then add the new session.
        //
        lsessions.add(pSession);
      }
      else // If (sessions instanceof List)
        ((List) sessions).add(pSession);

      // The entry is always put back, which covers the new single-session and list cases; for an
      // existing list the put is harmless.
      mSessionsByTransaction.put(t, sessions);
    }
  } // makeSessionAvailable()

} // end of class
