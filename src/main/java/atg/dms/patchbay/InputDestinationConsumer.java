package atg.dms.patchbay;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.transaction.Status;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

/**
 * Receives the messages of one input destination of a transactional
 * provider in its own thread.  Each message is received and handed to the
 * input port in one transaction; if delivery fails the transaction rolls
 * back and the provider delivers the message again.
 */
class InputDestinationConsumer
  implements Runnable
{
  PatchBayManager mManager;
  InputDestination mInputDestination;
  InputPort mInputPort;
  PooledSession mPooledSession;
  Session mSession;
  XAResource mXAResource;
  MessageConsumer mConsumer;
  ConsumerInitializer mConsumerInitializer;
  Provider mProvider;
  /**
   * This is volatile so that a stop set from another thread is seen by the receive loop without
   * locking.
   */
  volatile boolean mReceiveMessages = true;

  /** Receives on a session and consumer that are already made */
  public InputDestinationConsumer(PatchBayManager pManager, InputDestination pInputDestination,
                                  InputPort pInputPort, PooledSession pPooledSession,
                                  Session pSession, XAResource pXAResource,
                                  MessageConsumer pConsumer, Provider pProvider)
  {
    mManager = pManager;
    mInputDestination = pInputDestination;
    mInputPort = pInputPort;
    mPooledSession = pPooledSession;
    mSession = pSession;
    mXAResource = pXAResource;
    mConsumer = pConsumer;
    mProvider = pProvider;
  }

  /** Makes its own session and consumer in its thread */
  public InputDestinationConsumer(PatchBayManager pManager, InputDestination pInputDestination,
                                  InputPort pInputPort, ConsumerInitializer pConsumerInitializer,
                                  Provider pProvider)
  {
    mManager = pManager;
    mInputDestination = pInputDestination;
    mInputPort = pInputPort;
    mConsumerInitializer = pConsumerInitializer;
    mProvider = pProvider;
  }

  /** False makes the thread stop after the current receive */
  public void setReceiveMessages(boolean pReceiveMessages)
  {
    mReceiveMessages = pReceiveMessages;
  }

  public boolean getReceiveMessages()
  {
    return mReceiveMessages;
  }

  public void run()
  {
    try {
      // The second constructor leaves mConsumer null. The session and consumer are then made here,
      // on the receiving thread.
      if (mConsumer == null) {
        mConsumer = mConsumerInitializer.getInitializedConsumer();
        mPooledSession = mConsumerInitializer.getPooledSession();
        mSession = mPooledSession.getSession();
        mXAResource = mPooledSession.getXAResource();
      }
      while (mReceiveMessages)
        receiveOne();
    }
    catch (Throwable exc) {
      // Once receiving has been switched off, exceptions from the closing consumer are expected
      // and are not logged.
      if (mReceiveMessages && mManager.isLoggingError())
        mManager.logError("Input destination " + mInputDestination.getDestinationName() +
                          " stopped receiving", exc);
    }
    finally {
      try {
        // Only a session this thread made itself is closed. A session given to the first
        // constructor stays with whoever made it.
        if (mConsumerInitializer != null && mPooledSession != null)
          mPooledSession.close();
      }
      catch (JMSException exc) {
        if (mManager.isLoggingDebug())
          mManager.logDebug(exc);
      }
    }
  }

  //-------------------------------------
  /**
   * Receives and delivers one message in a transaction, waiting at most
   * the manager's receive timeout.
   */
  void receiveOne()
    throws Exception
  {
    TransactionManager tm = mManager.getTransactionManager();
    tm.begin();
    Transaction t = tm.getTransaction();
    boolean ok = false;
    boolean enlisted = false;
    try {
      if (mXAResource != null)
        enlisted = t.enlistResource(mXAResource);
      // The timeout lets the loop recheck mReceiveMessages; with the 1000 ms default, a stop takes
      // up to about a second. JMS treats a timeout of 0 as waiting without limit.
      Message message = mConsumer.receive(mManager.getReceiveTimeout());
      // An empty receive counts as success, so the empty transaction commits.
      ok = (message == null) || mInputPort.deliverInTransaction(mInputDestination, message);
    }
    catch (Throwable exc) {
      // The exception is not rethrown, so the finally block ends the transaction. Since ok stays
      // false, it rolls back and the provider delivers the message again.
      if (mReceiveMessages && mManager.isLoggingError())
        mManager.logError(exc);
    }
    finally {
      // Delisting comes before commit or rollback. TMFAIL marks the resource's work for rollback.
      if (enlisted)
        t.delistResource(mXAResource, ok ? XAResource.TMSUCCESS : XAResource.TMFAIL);
      // Commit only while the transaction is still active; one marked rollback-only is rolled
      // back.
      if (ok && tm.getStatus() == Status.STATUS_ACTIVE)
        tm.commit();
      else
        tm.rollback();
      // Without an XA resource, a transacted JMS session is ended on its own, after the JTA
      // transaction, following the same ok result.
      if (mXAResource == null && mProvider.getSupportsTransactions() && mSession.getTransacted()) {
        if (ok) mSession.commit();
        else mSession.rollback();
      }
    }
  }
}
