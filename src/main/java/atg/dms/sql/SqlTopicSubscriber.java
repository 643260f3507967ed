package atg.dms.sql;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import java.util.LinkedList;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * A durable subscriber of a SQL JMS topic (a row of dms_topic_sub).  The
 * manager's poll hands it the messages with an entry for it; receiving one
 * deletes the entry in the receiver's transaction.  If that transaction
 * rolls back, the message is kept and received again, marked redelivered.
 */
class SqlTopicSubscriber
  extends SqlMessageConsumer
  implements TopicSubscriber
{
  String mSubscriberName;
  boolean mNoLocal;
  /** Messages polled for this subscriber and not yet received */
  LinkedList mRXList = new LinkedList();
  int mHandledCount;
  int mHandledCountMark;
  long mProcessingTimestamp = System.currentTimeMillis();

  SqlTopicSubscriber(SqlSession pSession, SqlDestination pDestination,
                     SqlMessageSelector pMessageSelector, boolean pNoLocal,
                     String pSubscriberName, long pSubscriberID)
  {
    super(pSession, pDestination, pMessageSelector, pSubscriberID);
    mNoLocal = pNoLocal;
    mSubscriberName = pSubscriberName;
  }

  SqlSession session() { return mSession; }

  public Topic getTopic() { return (Topic) mDestination; }
  public boolean getNoLocal() { return mNoLocal; }

  /** Received messages since the last call */
  synchronized int getHandledCountDelta()
  {
    // The delta is counted from the previous call. For example, with a count of 10 and a mark of 7
    // it returns 3 and moves the mark to 10, so a second call right after returns 0.
    int d = mHandledCount - mHandledCountMark;
    mHandledCountMark = mHandledCount;
    return d;
  }

  /** Returns the time of the last reset and starts a new processing period */
  synchronized long resetProcessingTimestamp()
  {
    long ret = mProcessingTimestamp;
    mProcessingTimestamp = System.currentTimeMillis();
    return ret;
  }

  //-------------------------------------
  /**
   * Takes a polled message: one this subscriber does not want (its own
   * with noLocal, or one its selector refuses) is removed from the
   * database at once, the others wait to be received.
   */
  void deliver(SqlMessage pMessage)
  {
    boolean wanted = true;
    try {
      if (mNoLocal && mSession.mConnection.publishedHere(pMessage.getDBMessageID()))
        wanted = false;
      else if (mMessageSelector != null && !pMessage.evaluateSelector(mMessageSelector))
        wanted = false;
    }
    catch (JMSException exc) {
      // A selector that throws counts as a refusal, so the entry is deleted and the message is
      // never offered to this subscriber again.
      wanted = false;
      if (mManager.isLoggingWarning())
        mManager.logWarning("Selector " + mMessageSelector + " failed on message " +
                            pMessage.getDBMessageID() + ": " + exc);
    }
    if (!wanted) {
      // Refused messages never reach mRXList, so receivers only see wanted ones.
      removeEntry(pMessage);
      return;
    }
    // The poll adds messages while receivers take them on other threads, so every access to
    // mRXList goes through mRXLock.
    synchronized (mRXLock) {
      mRXList.add(pMessage);
    }
    wakeup();
  }

  /** Deletes the entry of an unwanted message in a transaction of its own */
  void removeEntry(SqlMessage pMessage)
  {
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(mManager.getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
      try {
        mManager.mTopicManager.deleteEntry(this, pMessage);
      }
      finally {
        // The demarcation ends even when deleteEntry throws. Only demarcation failures are caught
        // and logged, so delivery goes on.
        td.end();
      }
    }
    catch (TransactionDemarcationException exc) {
      if (mManager.isLoggingError())
        mManager.logError(exc);
    }
  }

  //-------------------------------------
  /**
   * Receives the next message, deleting its entry in the current
   * transaction (or a transaction of its own if none is active).
   */
  public Message receiveNoWait()
    throws JMSException
  {
    isOpen();
    final SqlMessage m;
    synchronized (mRXLock) {
      if (mRXList.isEmpty())
        return null;
      m = (SqlMessage) mRXList.removeFirst();
    }
    TransactionManager tm = mManager.getTransactionManager();
    try {
      Transaction t = tm.getTransaction();
      if (t != null && t.getStatus() == Status.STATUS_ACTIVE) {
        // If the entry cannot be deleted here, the message goes back first in line and this call
        // returns nothing.
        if (!mManager.mTopicManager.deleteEntry(this, m)) {
          requeue(m);
          return null;
        }
        // The receipt counts as handled only once the transaction commits. Any other outcome puts
        // a redelivered copy back first in line.
        t.registerSynchronization(new Synchronization() {
            public void beforeCompletion() {}
            public void afterCompletion(int pStatus) {
              if (pStatus == Status.STATUS_COMMITTED)
                handled();
              else
                requeue(m);
            }
          });
      }
      else {
        // With no active transaction, the entry is deleted at once in a transaction of its own, so
        // a later failure cannot bring the message back.
        removeEntry(m);
        handled();
      }
    }
    catch (Exception exc) {
      // Any failure puts the message back before the exception leaves, so it is not dropped from
      // the list.
      requeue(m);
      throw jmsException(exc);
    }
    return m;
  }

  /** The failure of a receipt as a JMSException, linked to it if it is of another kind */
  static JMSException jmsException(Exception pExc)
  {
    if (pExc instanceof JMSException)
      return (JMSException) pExc;
    // The string concatenation gives text even when the exception has no message.
    JMSException jmse = new JMSException("" + pExc);
    jmse.setLinkedException(pExc);
    return jmse;
  }

  synchronized void handled()
  {
    mHandledCount++;
    ((SqlTopic) mDestination).incrementHandledCount();
  }

  /**
   * Puts a message whose receipt rolled back first in line, marked
   * redelivered, as a copy whose body is read from its start.
   */
  void requeue(SqlMessage pMessage)
  {
    SqlMessage m = mManager.copyMessage(pMessage);
    // Only the copy is marked redelivered; the message already handed out keeps its flag.
    m.setDBRedelivered(1);
    ((SqlTopic) mDestination).incrementRollbackCount();
    synchronized (mRXLock) {
      mRXList.addFirst(m);
    }
    wakeup();
  }

  /**
   * Closes the subscriber; messages polled but not received are marked
   * unread in the database, for the next subscriber of this name.
   */
  public void close()
    throws JMSException
  {
    if (mClosed)
      return;
    // Order matters: the list is cleared first, then the subscriber is deactivated, and only then
    // are its entries reset to unread for the next subscriber of this name.
    super.close();
    synchronized (mRXLock) {
      mRXList.clear();
    }
    mManager.mTopicManager.deactivateSubscriber(mConsumerID);
    mManager.mTopicManager.resetEntries(mConsumerID);
  }

  public String toString()
  {
    return "SqlTopicSubscriber(" + mDestination + "," + mSubscriberName + "," + mConsumerID + ")";
  }
}
