package atg.dms.sql;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueSender;

/**
 * Sends messages to a SQL JMS queue: the message is stored in dms_msg
 * with an entry in dms_queue_entry, in the sender's transaction (or one
 * of its own if none is active).
 */
class SqlQueueSender
  extends SqlMessageProducer
  implements QueueSender
{
  SqlQueueSender(SqlSession pSession, SqlDestination pDestination)
  {
    super(pSession, pDestination);
  }

  public Queue getQueue() throws JMSException
  {
    return (Queue) mDestination;
  }

  /** Stores a produced message for its queue */
  void store(SqlMessage pMessage)
    throws JMSException
  {
    SqlJmsManager manager = mSession.mConnection.mManager;
    // Throws a JMSException if the entry was not stored, so a send that returns has stored its
    // message.
    SqlTopicPublisher.store(manager, pMessage, manager.mQueueManager::insertEntry);
  }

  public void send(Message pMessage) throws JMSException
  {
    store(produceMessage(pMessage));
  }

  public void send(Message pMessage, int pDeliveryMode, int pPriority, long pTimeToLive)
    throws JMSException
  {
    store(produceMessage(pMessage, pDeliveryMode, pPriority, pTimeToLive));
  }

  /**
   * Only a SqlQueue is accepted; any other destination throws InvalidDestinationException.
   */
  public void send(Destination pDestination, Message pMessage) throws JMSException
  {
    store(produceMessage(SqlSession.sqlQueue(pDestination), pMessage));
  }

  public void send(Destination pDestination, Message pMessage, int pDeliveryMode,
                   int pPriority, long pTimeToLive)
    throws JMSException
  {
    store(produceMessage(SqlSession.sqlQueue(pDestination), pMessage, pDeliveryMode, pPriority, pTimeToLive));
  }

  /**
   * The Queue forms only cast and pass on to the Destination forms, so both check the queue alike.
   */
  public void send(Queue pQueue, Message pMessage) throws JMSException
  {
    send((Destination) pQueue, pMessage);
  }

  public void send(Queue pQueue, Message pMessage, int pDeliveryMode, int pPriority, long pTimeToLive)
    throws JMSException
  {
    send((Destination) pQueue, pMessage, pDeliveryMode, pPriority, pTimeToLive);
  }
}
