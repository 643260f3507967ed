package atg.dms.local;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueReceiver;

/**
 * A consumer of a local queue.
 */
class QueueReceiverImpl
  extends MessageConsumerImpl
  implements QueueReceiver
{
  QueueImpl mQueue;

  public QueueReceiverImpl(LocalDMSManager pManager, ConnectionImpl pConnection,
                           SessionImpl pSession, QueueImpl pQueue, String pMessageSelector)
    throws JMSException
  {
    super(pManager, pConnection, pSession, pMessageSelector);
    mQueue = pQueue;
    // Registered only after the superclass constructor returns, so a constructor that throws
    // leaves the queue untouched.
    mQueue.addConsumer(this);
  }

  public Queue getQueue()
  {
    return mQueue;
  }

  public void close()
    throws JMSException
  {
    // Taken off the queue first, so no new message reaches the receiver while it closes.
    mQueue.removeConsumer(this);
    super.close();
  }
}
