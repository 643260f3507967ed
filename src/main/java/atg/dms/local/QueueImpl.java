package atg.dms.local;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;

/**
 * A local queue: each message goes to exactly one receiver that accepts
 * it, the receivers taking turns.  Local queues hold no messages, so a
 * message that no receiver accepts is dropped.
 */
class QueueImpl
  extends DestinationImpl
  implements Queue
{
  String mQueueName;
  int mNextConsumer;

  public QueueImpl(LocalDMSManager pManager, String pJNDIName, String pQueueName)
  {
    super(pManager, pJNDIName);
    mQueueName = pQueueName;
  }

  public String getQueueName()
  {
    return mQueueName;
  }

  protected void deliverToRecipients(Message pMessage, ConnectionImpl pSourceConnection)
    throws JMSException
  {
    // Works on this array, so receivers added during the delivery get no part of this message.
    MessageConsumerImpl[] consumers = getMessageConsumers();
    if (consumers == null || consumers.length == 0)
      return;
    int start;
    synchronized (this) {
      // Taken under the lock so that concurrent sends start at different receivers and the turns
      // rotate.
      start = mNextConsumer++;
    }
    for (int i = 0; i < consumers.length; i++) {
      // Keeps the index in range after mNextConsumer overflows to negative values: start -7 with 3
      // consumers gives -7 % 3 = -1, then (-1 + 3 + 0) % 3 = 2.
      MessageConsumerImpl consumer = consumers[((start % consumers.length) + consumers.length + i) % consumers.length];
      // The first receiver that accepts ends the delivery; if none accepts, the message is
      // dropped.
      if (consumer.deliverMessage(pMessage))
        return;
    }
  }

  public String toString()
  {
    return "Queue(" + mJNDIName + ")";
  }
}
