package atg.dms.sql;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import javax.jms.Destination;
import javax.jms.InvalidDestinationException;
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
    boolean stored = false;
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      td.begin(manager.getTransactionManager(), TransactionDemarcation.REQUIRED);
      try {
        stored = manager.mQueueManager.insertEntry(pMessage);
      }
      finally {
        td.end(!stored);
      }
    }
    catch (TransactionDemarcationException exc) {
      if (manager.isLoggingError())
        manager.logError(exc);
      stored = false;
    }
    if (!stored)
      throw new JMSException(ResourceConstants.fillInArgs(ResourceConstants.FAILED_PUBLISH,
        new Object[] { "" + pMessage.getDBMessageID(), "" + pMessage.getDBDestination() }));
  }

  static SqlDestination sqlDestination(Destination pDestination)
    throws JMSException
  {
    if (!(pDestination instanceof SqlQueue))
      throw new InvalidDestinationException(ResourceConstants.fillInArgs(ResourceConstants.NOT_SQL_DESTINATION,
                                                                         new Object[] { "" + pDestination }));
    return (SqlDestination) pDestination;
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

  public void send(Destination pDestination, Message pMessage) throws JMSException
  {
    store(produceMessage(sqlDestination(pDestination), pMessage));
  }

  public void send(Destination pDestination, Message pMessage, int pDeliveryMode,
                   int pPriority, long pTimeToLive)
    throws JMSException
  {
    store(produceMessage(sqlDestination(pDestination), pMessage, pDeliveryMode, pPriority, pTimeToLive));
  }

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
