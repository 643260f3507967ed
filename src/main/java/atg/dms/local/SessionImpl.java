package atg.dms.local;

import atg.core.util.EmptyEnumeration;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;
import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.IllegalStateException;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.jms.XAQueueSession;
import javax.jms.XATopicSession;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * A session of the local provider: makes messages, producers and
 * consumers.  Local delivery happens at once in the sender's thread and is
 * never held back, so the session is not transacted; its XAResource takes
 * part in a transaction as a read-only resource.
 */
class SessionImpl
  implements XATopicSession, XAQueueSession, TopicSession, QueueSession
{
  LocalDMSManager mManager;
  ConnectionImpl mConnection;
  MessageListener mMessageListener;
  Vector mConsumers = new Vector();
  Vector mProducers = new Vector();
  int mTemporaryCount;

  /** Read-only XA participant: local sends are not held for the transaction */
  XAResource mXAResource = new XAResource() {
      int mTimeout;
      public void start(Xid pXid, int pFlags) {}
      public void end(Xid pXid, int pFlags) {}
      // XA_RDONLY tells the transaction manager that this resource needs no commit or rollback.
      public int prepare(Xid pXid) { return XA_RDONLY; }
      public void commit(Xid pXid, boolean pOnePhase) {}
      public void rollback(Xid pXid) {}
      public void forget(Xid pXid) {}
      // Nothing is held for a transaction, so there is never anything to recover.
      public Xid[] recover(int pFlag) { return new Xid[0]; }
      // Only this very resource counts as the same resource manager, so each session's resource is
      // enlisted on its own.
      public boolean isSameRM(XAResource pResource) { return pResource == this; }
      public int getTransactionTimeout() { return mTimeout; }
      public boolean setTransactionTimeout(int pSeconds) { mTimeout = pSeconds; return true; }
    };

  public SessionImpl(LocalDMSManager pManager, ConnectionImpl pConnection)
  {
    mManager = pManager;
    mConnection = pConnection;
  }

  public ConnectionImpl getConnection()
  {
    return mConnection;
  }

  //-------------------------------------
  // Messages
  //-------------------------------------

  public BytesMessage createBytesMessage() throws JMSException
  {
    return new BytesMessageImpl(mManager);
  }

  public MapMessage createMapMessage() throws JMSException
  {
    return new MapMessageImpl(mManager);
  }

  public Message createMessage() throws JMSException
  {
    return new MessageImpl(mManager);
  }

  public ObjectMessage createObjectMessage() throws JMSException
  {
    return new ObjectMessageImpl(mManager);
  }

  public ObjectMessage createObjectMessage(Serializable pObject) throws JMSException
  {
    ObjectMessage ret = createObjectMessage();
    // A new message is writable, so setObject does not fail on read-only.
    ret.setObject(pObject);
    return ret;
  }

  public StreamMessage createStreamMessage() throws JMSException
  {
    return new StreamMessageImpl(mManager);
  }

  public TextMessage createTextMessage() throws JMSException
  {
    return new TextMessageImpl(mManager);
  }

  public TextMessage createTextMessage(String pText) throws JMSException
  {
    TextMessage ret = createTextMessage();
    ret.setText(pText);
    return ret;
  }

  //-------------------------------------
  // Transactions
  //-------------------------------------

  public boolean getTransacted() throws JMSException
  {
    return false;
  }

  public int getAcknowledgeMode() throws JMSException
  {
    // Always AUTO_ACKNOWLEDGE, whatever mode the session was asked for.
    return Session.AUTO_ACKNOWLEDGE;
  }

  public void commit() throws JMSException
  {
    // The session is not transacted, so commit and rollback are refused.
    throw new IllegalStateException(MessageFormat.format(Constants.COMMIT_NOT_SUPPORTED, new Object[] {}));
  }

  public void rollback() throws JMSException
  {
    throw new IllegalStateException(MessageFormat.format(Constants.ROLLBACK_NOT_SUPPORTED, new Object[] {}));
  }

  /** Delivered messages are already acknowledged, so there is nothing to recover */
  public void recover() throws JMSException
  {
  }

  public Session getSession() throws JMSException
  {
    return this;
  }

  public TopicSession getTopicSession() throws JMSException
  {
    return this;
  }

  public QueueSession getQueueSession() throws JMSException
  {
    return this;
  }

  public XAResource getXAResource()
  {
    return mXAResource;
  }

  //-------------------------------------
  // Listener
  //-------------------------------------

  public MessageListener getMessageListener()
  {
    return mMessageListener;
  }

  public void setMessageListener(MessageListener pListener)
  {
    mMessageListener = pListener;
  }

  /**
   * Messages for a server session are handed to the listener by the
   * connection consumer as they arrive, so there is nothing left to run.
   */
  public void run()
  {
  }

  //-------------------------------------
  // Closing
  //-------------------------------------

  public void close() throws JMSException
  {
    // Copied to an array first, because each close calls removeConsumer or removeProducer and
    // changes the Vector while it is walked.
    Object[] consumers = mConsumers.toArray();
    for (int i = 0; i < consumers.length; i++)
      ((MessageConsumerImpl) consumers[i]).close();
    Object[] producers = mProducers.toArray();
    for (int i = 0; i < producers.length; i++)
      ((MessageProducerImpl) producers[i]).close();
    // Removed from the connection only after its consumers and producers are closed.
    mConnection.removeSession(this);
  }

  void removeConsumer(MessageConsumerImpl pConsumer)
  {
    mConsumers.removeElement(pConsumer);
  }

  void removeProducer(MessageProducerImpl pProducer)
  {
    mProducers.removeElement(pProducer);
  }

  //-------------------------------------
  // Destinations
  //-------------------------------------

  /** Finds a destination of this provider by its JNDI name */
  Destination lookupDestination(String pName)
  {
    // Tries the name as given first, then with the manager's prefix. "foo" is looked up as
    // JNDI_PREFIX + "foo", then as JNDI_PREFIX + the manager's prefix + "foo".
    Object ret = LocalDMSRegistry.REGISTRY.mDestinations.get(LocalDMSRegistry.JNDI_PREFIX + pName);
    if (ret == null)
      ret = LocalDMSRegistry.REGISTRY.mDestinations.get(LocalDMSRegistry.JNDI_PREFIX + mManager.getJNDIPrefix() + pName);
    return (Destination) ret;
  }

  public Topic createTopic(String pTopicName) throws JMSException
  {
    Destination d = lookupDestination(pTopicName);
    // A topic is never created: an unknown name, or a name that belongs to a queue, throws.
    if (d instanceof Topic)
      return (Topic) d;
    throw new JMSException(MessageFormat.format(Constants.CREATE_TOPIC_NOT_SUPPORTED, pTopicName));
  }

  public Queue createQueue(String pQueueName) throws JMSException
  {
    Destination d = lookupDestination(pQueueName);
    if (d instanceof Queue)
      return (Queue) d;
    throw new JMSException(MessageFormat.format(Constants.CREATE_QUEUE_NOT_SUPPORTED, pQueueName));
  }

  synchronized String nextTemporaryName(String pKind)
  {
    // Synchronized so the counter gives each name once per session. The connection's identity hash
    // keeps names of different connections apart, as in "temporary-queue-<hash>-0".
    return "temporary-" + pKind + "-" + System.identityHashCode(mConnection) + "-" + (mTemporaryCount++);
  }

  public TemporaryTopic createTemporaryTopic() throws JMSException
  {
    TemporaryTopicImpl ret = new TemporaryTopicImpl(mManager, mConnection, nextTemporaryName("topic"));
    // The connection keeps track of the temporary topic.
    mConnection.addTemporaryTopic(ret);
    return ret;
  }

  public TemporaryQueue createTemporaryQueue() throws JMSException
  {
    TemporaryQueueImpl ret = new TemporaryQueueImpl(mManager, mConnection, nextTemporaryName("queue"));
    mConnection.addTemporaryQueue(ret);
    return ret;
  }

  //-------------------------------------
  // Producers
  //-------------------------------------

  MessageProducerImpl addProducer(Destination pDestination) throws JMSException
  {
    // Null is allowed and gives a producer that must name a destination on each send.
    if (pDestination != null && !(pDestination instanceof DestinationImpl))
      throw new InvalidDestinationException("" + pDestination);
    MessageProducerImpl ret = new MessageProducerImpl(mManager, this, (DestinationImpl) pDestination);
    // Tracked so that close also closes the producer; its constructor has already registered it
    // with the destination.
    mProducers.addElement(ret);
    return ret;
  }

  public MessageProducer createProducer(Destination pDestination) throws JMSException
  {
    return addProducer(pDestination);
  }

  public TopicPublisher createPublisher(Topic pTopic) throws JMSException
  {
    return addProducer(pTopic);
  }

  public QueueSender createSender(Queue pQueue) throws JMSException
  {
    return addProducer(pQueue);
  }

  //-------------------------------------
  // Consumers
  //-------------------------------------

  public TopicSubscriber createSubscriber(Topic pTopic) throws JMSException
  {
    return createSubscriber(pTopic, null, false);
  }

  public TopicSubscriber createSubscriber(Topic pTopic, String pMessageSelector, boolean pNoLocal)
    throws JMSException
  {
    if (!(pTopic instanceof TopicImpl))
      throw new InvalidDestinationException("" + pTopic);
    TopicSubscriberImpl ret = new TopicSubscriberImpl(mManager, mConnection, this, (TopicImpl) pTopic,
                                                      pMessageSelector, pNoLocal);
    // Added only after the constructor succeeds, so a consumer whose constructor throws is never
    // tracked.
    mConsumers.addElement(ret);
    return ret;
  }

  /**
   * Local topics keep no messages for absent subscribers, so a durable
   * subscriber is an ordinary one that lives while the session does.
   */
  public TopicSubscriber createDurableSubscriber(Topic pTopic, String pName) throws JMSException
  {
    // The name is not recorded, so unsubscribe cannot find the subscription and always throws.
    return createSubscriber(pTopic, null, false);
  }

  public TopicSubscriber createDurableSubscriber(Topic pTopic, String pName,
                                                 String pMessageSelector, boolean pNoLocal)
    throws JMSException
  {
    return createSubscriber(pTopic, pMessageSelector, pNoLocal);
  }

  public void unsubscribe(String pName) throws JMSException
  {
    throw new JMSException(MessageFormat.format(Constants.DURABLE_SUBSCRIBER_NOT_SUPPORTED, pName));
  }

  public QueueReceiver createReceiver(Queue pQueue) throws JMSException
  {
    return createReceiver(pQueue, null);
  }

  public QueueReceiver createReceiver(Queue pQueue, String pMessageSelector) throws JMSException
  {
    if (!(pQueue instanceof QueueImpl))
      throw new InvalidDestinationException("" + pQueue);
    QueueReceiverImpl ret = new QueueReceiverImpl(mManager, mConnection, this, (QueueImpl) pQueue,
                                                  pMessageSelector);
    mConsumers.addElement(ret);
    return ret;
  }

  public MessageConsumer createConsumer(Destination pDestination) throws JMSException
  {
    return createConsumer(pDestination, null, false);
  }

  public MessageConsumer createConsumer(Destination pDestination, String pMessageSelector)
    throws JMSException
  {
    return createConsumer(pDestination, pMessageSelector, false);
  }

  public MessageConsumer createConsumer(Destination pDestination, String pMessageSelector,
                                        boolean pNoLocal)
    throws JMSException
  {
    // Topic is tested first, so a destination that is both a Topic and a Queue is subscribed to as
    // a topic.
    if (pDestination instanceof Topic)
      return createSubscriber((Topic) pDestination, pMessageSelector, pNoLocal);
    if (pDestination instanceof Queue)
      return createReceiver((Queue) pDestination, pMessageSelector);
    throw new InvalidDestinationException("" + pDestination);
  }

  /** Local queues hold no messages, so a browser sees none */
  public QueueBrowser createBrowser(final Queue pQueue, final String pMessageSelector)
    throws JMSException
  {
    return new QueueBrowser() {
        public Queue getQueue() { return pQueue; }
        public String getMessageSelector() { return pMessageSelector; }
        // Always empty, whatever is sent to the queue.
        public Enumeration getEnumeration() { return new EmptyEnumeration(); }
        public void close() {}
      };
  }

  public QueueBrowser createBrowser(Queue pQueue) throws JMSException
  {
    return createBrowser(pQueue, null);
  }

  public String toString()
  {
    return "Session(" + mConsumers.size() + " consumers)";
  }
}
