package atg.dms.local;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueSender;
import javax.jms.Topic;
import javax.jms.TopicPublisher;

/**
 * Sends messages to a local destination.  Delivery is synchronous: the
 * receivers have been called when send returns.
 */
class MessageProducerImpl
  implements TopicPublisher, QueueSender
{
  LocalDMSManager mManager;
  SessionImpl mSession;
  DestinationImpl mDestination;
  boolean mDisableMessageID;
  boolean mDisableMessageTimestamp;
  int mDeliveryMode = DeliveryMode.PERSISTENT;
  int mPriority = Message.DEFAULT_PRIORITY;
  long mTimeToLive;

  public MessageProducerImpl(LocalDMSManager pManager, SessionImpl pSession,
                             DestinationImpl pDestination)
  {
    mManager = pManager;
    mSession = pSession;
    mDestination = pDestination;
    // A producer with no destination is not registered with any destination.
    if (mDestination != null)
      mDestination.addProducer(this);
  }

  public void setDisableMessageID(boolean pValue) { mDisableMessageID = pValue; }
  public boolean getDisableMessageID() { return mDisableMessageID; }
  public void setDisableMessageTimestamp(boolean pValue) { mDisableMessageTimestamp = pValue; }
  public boolean getDisableMessageTimestamp() { return mDisableMessageTimestamp; }
  public void setDeliveryMode(int pDeliveryMode) { mDeliveryMode = pDeliveryMode; }
  public int getDeliveryMode() { return mDeliveryMode; }
  public void setPriority(int pPriority) { mPriority = pPriority; }
  public int getPriority() { return mPriority; }
  public void setTimeToLive(long pTimeToLive) { mTimeToLive = pTimeToLive; }
  public long getTimeToLive() { return mTimeToLive; }

  public Destination getDestination() { return mDestination; }
  public Topic getTopic() { return (Topic) mDestination; }
  public Queue getQueue() { return (Queue) mDestination; }

  public void close()
    throws JMSException
  {
    if (mDestination != null)
      mDestination.removeProducer(this);
    if (mSession != null)
      mSession.removeProducer(this);
    // The destination is kept, so send still works after close.
    mSession = null;
  }

  //-------------------------------------
  /**
   * Sends the message to the destination with the given headers.
   */
  void doSend(Destination pDestination, Message pMessage, int pDeliveryMode,
              int pPriority, long pTimeToLive)
    throws JMSException
  {
    // Checked before any header is set, so a foreign or null destination leaves the message
    // unchanged. A producer made with no destination must name one on each send.
    if (!(pDestination instanceof DestinationImpl))
      throw new InvalidDestinationException("" + pDestination);
    // The headers are written into the caller's message object and overwritten on every send.
    pMessage.setJMSDeliveryMode(pDeliveryMode);
    pMessage.setJMSPriority(pPriority);
    // A time to live of 0 or less gives expiration 0, which means it never expires. Example: now
    // 1000 with a time to live of 500 gives 1500.
    pMessage.setJMSExpiration((pTimeToLive > 0) ? System.currentTimeMillis() + pTimeToLive : 0);
    // After close the session is null, so later sends pass no source connection.
    ConnectionImpl connection = (mSession == null) ? null : mSession.getConnection();
    ((DestinationImpl) pDestination).deliverMessage(pMessage, connection);
  }

  public void send(Message pMessage) throws JMSException
  {
    doSend(mDestination, pMessage, mDeliveryMode, mPriority, mTimeToLive);
  }

  public void send(Message pMessage, int pDeliveryMode, int pPriority, long pTimeToLive)
    throws JMSException
  {
    doSend(mDestination, pMessage, pDeliveryMode, pPriority, pTimeToLive);
  }

  public void send(Destination pDestination, Message pMessage) throws JMSException
  {
    doSend(pDestination, pMessage, mDeliveryMode, mPriority, mTimeToLive);
  }

  public void send(Destination pDestination, Message pMessage, int pDeliveryMode,
                   int pPriority, long pTimeToLive)
    throws JMSException
  {
    doSend(pDestination, pMessage, pDeliveryMode, pPriority, pTimeToLive);
  }

  public void send(Queue pQueue, Message pMessage) throws JMSException
  {
    doSend(pQueue, pMessage, mDeliveryMode, mPriority, mTimeToLive);
  }

  public void send(Queue pQueue, Message pMessage, int pDeliveryMode, int pPriority,
                   long pTimeToLive)
    throws JMSException
  {
    doSend(pQueue, pMessage, pDeliveryMode, pPriority, pTimeToLive);
  }

  public void publish(Message pMessage) throws JMSException
  {
    send(pMessage);
  }

  public void publish(Message pMessage, int pDeliveryMode, int pPriority, long pTimeToLive)
    throws JMSException
  {
    send(pMessage, pDeliveryMode, pPriority, pTimeToLive);
  }

  public void publish(Topic pTopic, Message pMessage) throws JMSException
  {
    doSend(pTopic, pMessage, mDeliveryMode, mPriority, mTimeToLive);
  }

  public void publish(Topic pTopic, Message pMessage, int pDeliveryMode, int pPriority,
                      long pTimeToLive)
    throws JMSException
  {
    doSend(pTopic, pMessage, pDeliveryMode, pPriority, pTimeToLive);
  }

  public String toString()
  {
    return "MessageProducer(" + mDestination + ")";
  }
}
