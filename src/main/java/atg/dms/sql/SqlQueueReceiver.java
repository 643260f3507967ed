package atg.dms.sql;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * A receiver of a SQL JMS queue (a row of dms_queue_recv).  It takes the
 * messages its queue was handed by the manager's poll; receiving one
 * deletes it in the receiver's transaction.  If that transaction rolls
 * back, the message is kept and received again, marked redelivered.
 */
class SqlQueueReceiver
  extends SqlMessageConsumer
  implements QueueReceiver
{
  /**
   * The receiver id is the row id returned by the queue manager's addReceiver, which is always
   * zero or more.
   */
  SqlQueueReceiver(SqlSession pSession, SqlQueue pQueue, SqlMessageSelector pMessageSelector,
                   long pReceiverID)
  {
    super(pSession, pQueue, pMessageSelector, pReceiverID);
  }

  public Queue getQueue() { return (Queue) mDestination; }

  /**
   * Receives the next message, deleting it in the current transaction
   * (or a transaction of its own if none is active).
   */
  public Message receiveNoWait()
    throws JMSException
  {
    isOpen();
    final SqlQueue queue = (SqlQueue) mDestination;
    final SqlMessage m = queue.takeMessage(mMessageSelector);
    if (m == null)
      return null;
    TransactionManager tm = mManager.getTransactionManager();
    try {
      Transaction t = tm.getTransaction();
      // With an active transaction, the delete joins it, and the message stays out of the queue
      // until that transaction ends.
      if (t != null && t.getStatus() == Status.STATUS_ACTIVE) {
        if (!mManager.mQueueManager.deleteEntry(m)) {
          queue.requeue(m);
          return null;
        }
        // Any outcome but commit puts the message back, so a rolled-back receive is received
        // again.
        t.registerSynchronization(new Synchronization() {
            public void beforeCompletion() {}
            public void afterCompletion(int pStatus) {
              if (pStatus != Status.STATUS_COMMITTED)
                queue.requeue(m);
            }
          });
      }
      else {
        // Without an active transaction, the delete commits in its own transaction before the
        // message is returned.
        TransactionDemarcation td = new TransactionDemarcation();
        td.begin(tm, TransactionDemarcation.REQUIRES_NEW);
        boolean deleted;
        try {
          deleted = mManager.mQueueManager.deleteEntry(m);
        }
        finally {
          td.end();
        }
        // A delete that finds no entry gives no message, and the taken message goes back to the
        // queue.
        if (!deleted) {
          queue.requeue(m);
          return null;
        }
      }
    }
    catch (Exception exc) {
      queue.requeue(m);
      throw SqlTopicSubscriber.jmsException(exc);
    }
    return m;
  }

  /** Closes the receiver; once a queue has none left here, its claimed messages go back to the queue */
  public void close()
    throws JMSException
  {
    if (mClosed)
      return;
    // The receiver's row is removed before the consumer itself is closed.
    mManager.mQueueManager.removeReceiver(mConsumerID);
    super.close();
  }

  public String toString()
  {
    return "SqlQueueReceiver(" + mDestination + "," + mConsumerID + ")";
  }
}
