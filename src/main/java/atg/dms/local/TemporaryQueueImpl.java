package atg.dms.local;

import java.text.MessageFormat;
import javax.jms.JMSException;
import javax.jms.TemporaryQueue;

/**
 * A queue that lives as long as the connection that made it.
 */
class TemporaryQueueImpl
  extends QueueImpl
  implements TemporaryQueue
{
  ConnectionImpl mConnection;

  public TemporaryQueueImpl(LocalDMSManager pManager, ConnectionImpl pConnection, String pName)
  {
    // The given name serves as both the JNDI name and the queue name.
    super(pManager, pName, pName);
    mConnection = pConnection;
  }

  /** Deletes the queue; refused while it still has receivers */
  public void delete()
    throws JMSException
  {
    // Deletion is refused while any consumer is registered; otherwise the owning connection drops
    // the queue.
    MessageConsumerImpl[] consumers = getMessageConsumers();
    if (consumers != null && consumers.length > 0)
      throw new JMSException(MessageFormat.format(Constants.CANT_DELETE_TEMPORARY_QUEUE, mQueueName));
    mConnection.removeTemporaryQueue(this);
  }
}
