package atg.dms.sql;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import java.util.function.Predicate;
import javax.jms.Destination;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Topic;
import javax.jms.TopicPublisher;

/**
 * Publishes messages to a SQL JMS topic: the message is stored in dms_msg
 * with an entry in dms_topic_entry for each subscriber of the topic, in
 * the publisher's transaction (or one of its own if none is active).  A
 * message for a topic without subscribers is not stored.
 */
class SqlTopicPublisher
  extends SqlMessageProducer
  implements TopicPublisher
{
  SqlTopicPublisher(SqlSession pSession, SqlDestination pDestination)
  {
    super(pSession, pDestination);
  }

  public Topic getTopic() throws JMSException
  {
    return (Topic) mDestination;
  }

  /** Stores a produced message for its topic */
  void store(SqlMessage pMessage)
    throws JMSException
  {
    SqlJmsManager manager = mSession.mConnection.mManager;
    store(manager, pMessage, manager.mTopicManager::insertEntry);
    // The connection is told of the message, and the send count grows, only once storing did not
    // throw.
    mSession.mConnection.published(pMessage.getDBMessageID());
    SqlDestination d = manager.getDestination(pMessage.getDBDestination());
    if (d instanceof SqlTopic)
      ((SqlTopic) d).incrementSendCount();
  }

  /**
   * Stores a produced message by the insert of its topic's or queue's
   * manager, in the producer's transaction (or one of its own if none is
   * active); throws if it was not stored.
   */
  static void store(SqlJmsManager pManager, SqlMessage pMessage, Predicate<SqlMessage> pInsert)
    throws JMSException
  {
    // The stored flag stays false if the insert throws, so the finally asks for a rollback in that
    // case too.
    boolean stored = false;
    TransactionDemarcation td = new TransactionDemarcation();
    try {
      // REQUIRED joins the caller's transaction, or begins one if none is active.
      td.begin(pManager.getTransactionManager(), TransactionDemarcation.REQUIRED);
      try {
        stored = pInsert.test(pMessage);
      }
      finally {
        // end(true) asks for a rollback whenever the insert did not report success.
        td.end(!stored);
      }
    }
    catch (TransactionDemarcationException exc) {
      // A demarcation failure is logged and then reported as the same failed-publish JMSException
      // as a failed insert.
      if (pManager.isLoggingError())
        pManager.logError(exc);
      stored = false;
    }
    if (!stored)
      throw new JMSException(ResourceConstants.fillInArgs(ResourceConstants.FAILED_PUBLISH,
        new Object[] { "" + pMessage.getDBMessageID(), "" + pMessage.getDBDestination() }));
  }

  static SqlDestination sqlDestination(Destination pDestination)
    throws JMSException
  {
    // Only a SqlTopic is accepted, so a queue given to a publisher throws
    // InvalidDestinationException.
    if (!(pDestination instanceof SqlTopic))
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

  public void publish(Message pMessage) throws JMSException
  {
    // publish is the same as send; each form stores the message in the same way.
    send(pMessage);
  }

  public void publish(Message pMessage, int pDeliveryMode, int pPriority, long pTimeToLive)
    throws JMSException
  {
    send(pMessage, pDeliveryMode, pPriority, pTimeToLive);
  }

  public void publish(Topic pTopic, Message pMessage) throws JMSException
  {
    send(pTopic, pMessage);
  }

  public void publish(Topic pTopic, Message pMessage, int pDeliveryMode, int pPriority,
                      long pTimeToLive)
    throws JMSException
  {
    send(pTopic, pMessage, pDeliveryMode, pPriority, pTimeToLive);
  }
}
