package atg.dms.sql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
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
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * A session of the SQL JMS provider.  Its database work joins the JTA
 * transaction of the thread through the provider's data source, so the
 * session itself is not transacted and its XAResource takes part in a
 * transaction as a read-only resource.  It makes the messages of every
 * JMS type, and the producers and consumers of topics and queues.
 */
class SqlSession
  implements XATopicSession, TopicSession, XAQueueSession, QueueSession
{
  SqlXATopicConnection mConnection;
  List mProducers = new ArrayList();
  List mConsumers = new ArrayList();
  MessageListener mMessageListener;
  boolean mClosed;

  /**
   * This resource does no work of its own, because the session's rows go through the data source.
   */
  XAResource mXAResource = new XAResource() {
      int mTimeout;
      public void start(Xid pXid, int pFlags) {}
      public void end(Xid pXid, int pFlags) {}
      // Voting read-only means the transaction manager does not call commit or rollback on this
      // resource.
      public int prepare(Xid pXid) { return XA_RDONLY; }
      public void commit(Xid pXid, boolean pOnePhase) {}
      public void rollback(Xid pXid) {}
      public void forget(Xid pXid) {}
      public Xid[] recover(int pFlag) { return new Xid[0]; }
      // Only this same object counts as the same resource manager, so each session is enlisted
      // apart.
      public boolean isSameRM(XAResource pResource) { return pResource == this; }
      public int getTransactionTimeout() { return mTimeout; }
      public boolean setTransactionTimeout(int pSeconds) { mTimeout = pSeconds; return true; }
    };

  SqlSession(SqlXATopicConnection pConnection)
  {
    mConnection = pConnection;
  }

  SqlXATopicConnection connection() { return mConnection; }

  /**
   * Every call that makes something checks this first, so a closed session throws
   * IllegalStateException.
   */
  void isOpen()
    throws JMSException
  {
    if (mClosed)
      throw new IllegalStateException(ResourceConstants.CLOSED_SESSION);
  }

  SqlJmsManager manager() { return mConnection.mManager; }

  //-------------------------------------
  // Messages
  //-------------------------------------

  /** Returns the message as a message of this provider, copying a foreign one */
  SqlMessage insureMessageClass(Message pMessage)
    throws JMSException
  {
    // A message of this provider is used as it is, not copied; it is only set up if it has no
    // manager yet.
    if (pMessage instanceof SqlMessage) {
      SqlMessage m = (SqlMessage) pMessage;
      if (m.mManager == null)
        m.initializeForTX(manager());
      return m;
    }
    SqlMessage m;
    // The first matching interface picks the class, so a message that implements several is copied
    // as the first match.
    if (pMessage instanceof ObjectMessage)
      m = new SqlObjectMessage();
    else if (pMessage instanceof TextMessage)
      m = new SqlTextMessage();
    else if (pMessage instanceof BytesMessage)
      m = new SqlBytesMessage();
    else if (pMessage instanceof MapMessage)
      m = new SqlMapMessage();
    else if (pMessage instanceof StreamMessage)
      m = new SqlStreamMessage();
    else
      m = new SqlMessage();
    // The message is set up for the manager before the foreign headers, properties and body are
    // copied into it.
    m.initializeForTX(manager());
    m.initialize(pMessage);
    return m;
  }

  public ObjectMessage createObjectMessage() throws JMSException
  {
    isOpen();
    SqlObjectMessage m = new SqlObjectMessage();
    m.initializeForTX(manager());
    return m;
  }

  public ObjectMessage createObjectMessage(Serializable pObject) throws JMSException
  {
    ObjectMessage m = createObjectMessage();
    m.setObject(pObject);
    return m;
  }

  public TextMessage createTextMessage() throws JMSException
  {
    isOpen();
    SqlTextMessage m = new SqlTextMessage();
    m.initializeForTX(manager());
    return m;
  }

  public TextMessage createTextMessage(String pText) throws JMSException
  {
    TextMessage m = createTextMessage();
    m.setText(pText);
    return m;
  }

  /** A new message of this provider, ready to be written */
  SqlMessage newMessage(SqlMessage pMessage)
    throws JMSException
  {
    isOpen();
    pMessage.initializeForTX(manager());
    return pMessage;
  }

  public BytesMessage createBytesMessage() throws JMSException { return (BytesMessage) newMessage(new SqlBytesMessage()); }
  public MapMessage createMapMessage() throws JMSException { return (MapMessage) newMessage(new SqlMapMessage()); }
  public StreamMessage createStreamMessage() throws JMSException { return (StreamMessage) newMessage(new SqlStreamMessage()); }
  public Message createMessage() throws JMSException { return newMessage(new SqlMessage()); }

  //-------------------------------------
  // Transactions: the work joins the JTA transaction of the thread
  //-------------------------------------

  public boolean getTransacted() { return false; }
  public int getAcknowledgeMode() { return Session.AUTO_ACKNOWLEDGE; }

  public void commit() throws JMSException
  {
    // JMS commit and rollback of the session are refused, because its work commits or rolls back
    // with the JTA transaction.
    throw new IllegalStateException("SQL JMS sessions take part in JTA transactions; commit the transaction");
  }

  public void rollback() throws JMSException
  {
    throw new IllegalStateException("SQL JMS sessions take part in JTA transactions; roll back the transaction");
  }

  /** Received messages are acknowledged by their transaction, so there is nothing to recover */
  public void recover() throws JMSException
  {
    isOpen();
  }

  public Session getSession() { return this; }
  public TopicSession getTopicSession() { return this; }
  public QueueSession getQueueSession() { return this; }
  public XAResource getXAResource() { return mXAResource; }

  public MessageListener getMessageListener() { return mMessageListener; }
  public void setMessageListener(MessageListener pListener) { mMessageListener = pListener; }

  /** Consumers with listeners receive in their own threads, so there is nothing to run */
  public void run()
  {
  }

  //-------------------------------------
  // Closing
  //-------------------------------------

  public void close() throws JMSException
  {
    if (mClosed)
      return;
    // The lists are copied under the lock, and the copies are closed outside it, so the lists can
    // change while the closes run.
    Object[] consumers;
    Object[] producers;
    synchronized (this) {
      consumers = mConsumers.toArray();
      producers = mProducers.toArray();
    }
    for (int i = 0; i < consumers.length; i++)
      ((SqlMessageConsumer) consumers[i]).close();
    for (int i = 0; i < producers.length; i++)
      ((SqlMessageProducer) producers[i]).close();
    // The session is marked closed only after its consumers and producers are closed.
    mClosed = true;
    mConnection.removeSession(this);
  }

  synchronized void removeConsumer(SqlMessageConsumer pConsumer) { mConsumers.remove(pConsumer); }
  synchronized void removeProducer(SqlMessageProducer pProducer) { mProducers.remove(pProducer); }

  //-------------------------------------
  // Destinations
  //-------------------------------------

  /** The topic of the name, created if it does not exist */
  public Topic createTopic(String pName) throws JMSException
  {
    isOpen();
    SqlTopicManager tm = manager().mTopicManager;
    // Creation must return a topic, and the lookup by name must then find it; otherwise the name
    // is reported as missing.
    if (tm.createTopic(pName) == null || tm.getTopic(pName) == null)
      throw new JMSException(ResourceConstants.fillInArgs(ResourceConstants.NO_SUCH_DESTINATION_NAME,
                                                          new Object[] { pName }));
    return tm.getTopic(pName);
  }

  public TemporaryTopic createTemporaryTopic() throws JMSException
  {
    isOpen();
    long id = manager().mTopicManager.createTemporaryTopicID();
    // A negative id means no temporary topic was made; the instanceof check also rejects a null
    // lookup.
    SqlTopic t = (id < 0) ? null : manager().mTopicManager.getTopic(Long.valueOf(id));
    if (!(t instanceof TemporaryTopic))
      throw new JMSException(ResourceConstants.fillInArgs(ResourceConstants.NO_SUCH_DESTINATION_ID,
                                                          new Object[] { "" + id }));
    return (TemporaryTopic) t;
  }

  /** The queue of the name, created if it does not exist */
  public Queue createQueue(String pName) throws JMSException
  {
    isOpen();
    SqlQueue q = manager().mQueueManager.createQueue(pName);
    if (q == null)
      throw new JMSException(ResourceConstants.fillInArgs(ResourceConstants.NO_SUCH_DESTINATION_NAME,
                                                          new Object[] { pName }));
    return q;
  }

  public TemporaryQueue createTemporaryQueue() throws JMSException
  {
    isOpen();
    SqlQueue q = manager().mQueueManager.createTemporaryQueue();
    // The instanceof check also rejects a null queue.
    if (!(q instanceof TemporaryQueue))
      throw new JMSException(ResourceConstants.fillInArgs(ResourceConstants.NO_SUCH_DESTINATION_NAME,
                                                          new Object[] { "temporary" }));
    return (TemporaryQueue) q;
  }

  public QueueBrowser createBrowser(Queue pQueue) throws JMSException
  {
    return createBrowser(pQueue, null);
  }

  public QueueBrowser createBrowser(Queue pQueue, String pSelector) throws JMSException
  {
    isOpen();
    return new SqlQueueBrowser(this, sqlQueue(pQueue), selector(pSelector));
  }

  static SqlQueue sqlQueue(Destination pDestination)
    throws JMSException
  {
    if (!(pDestination instanceof SqlQueue))
      throw new InvalidDestinationException(ResourceConstants.fillInArgs(ResourceConstants.NOT_SQL_DESTINATION,
                                                                         new Object[] { "" + pDestination }));
    return (SqlQueue) pDestination;
  }

  static SqlTopic sqlTopic(Destination pDestination)
    throws JMSException
  {
    if (!(pDestination instanceof SqlTopic))
      throw new InvalidDestinationException(ResourceConstants.fillInArgs(ResourceConstants.NOT_SQL_DESTINATION,
                                                                         new Object[] { "" + pDestination }));
    return (SqlTopic) pDestination;
  }

  //-------------------------------------
  // Producers
  //-------------------------------------

  public TopicPublisher createPublisher(Topic pTopic) throws JMSException
  {
    isOpen();
    // A null topic gives a publisher with no destination of its own, which must then be named on
    // each send.
    SqlTopicPublisher p = new SqlTopicPublisher(this, (pTopic == null) ? null : sqlTopic(pTopic));
    synchronized (this) {
      mProducers.add(p);
    }
    return p;
  }

  public QueueSender createSender(Queue pQueue) throws JMSException
  {
    isOpen();
    SqlQueueSender p = new SqlQueueSender(this, (pQueue == null) ? null : sqlQueue(pQueue));
    synchronized (this) {
      mProducers.add(p);
    }
    return p;
  }

  public MessageProducer createProducer(Destination pDestination) throws JMSException
  {
    // Anything not a Queue, null included, is made into a publisher.
    if (pDestination instanceof Queue)
      return createSender((Queue) pDestination);
    return createPublisher((Topic) pDestination);
  }

  //-------------------------------------
  // Consumers
  //-------------------------------------

  /** The selector of the text, null for none */
  SqlMessageSelector selector(String pSelector)
    throws JMSException
  {
    // A null, empty or all-blank selector means no selector, so every message matches.
    return (pSelector == null || pSelector.trim().length() == 0) ? null : new SqlMessageSelector(this, pSelector);
  }

  SqlTopicSubscriber addSubscriber(Topic pTopic, String pName, String pSelector, boolean pNoLocal)
    throws JMSException
  {
    isOpen();
    SqlTopic topic = sqlTopic(pTopic);
    SqlMessageSelector selector = selector(pSelector);
    SqlTopicManager tm = manager().mTopicManager;
    // Only a named subscriber is durable; a negative id means the subscriber was not created.
    long id = tm.createSubscriber(topic, pName, pName != null);
    if (id < 0)
      throw new JMSException(ResourceConstants.fillInArgs(ResourceConstants.FAILED_SUBSCRIBER_CREATION,
                                                          new Object[] { topic.topicName() }));
    // A non-durable subscriber is named from its id, as "ND-42" for id 42.
    SqlTopicSubscriber s = (pName == null)
      ? new SqlNonDurableTopicSubscriber(this, topic, selector, pNoLocal, "ND-" + id, id)
      : new SqlTopicSubscriber(this, topic, selector, pNoLocal, pName, id);
    // The subscriber is listed in the session before its entries are reset and it is activated.
    synchronized (this) {
      mConsumers.add(s);
    }
    tm.resetEntries(id);
    tm.activateSubscriber(id);
    return s;
  }

  public TopicSubscriber createSubscriber(Topic pTopic) throws JMSException
  {
    return addSubscriber(pTopic, null, null, false);
  }

  public TopicSubscriber createSubscriber(Topic pTopic, String pSelector, boolean pNoLocal)
    throws JMSException
  {
    return addSubscriber(pTopic, null, pSelector, pNoLocal);
  }

  public TopicSubscriber createDurableSubscriber(Topic pTopic, String pName) throws JMSException
  {
    return addSubscriber(pTopic, pName, null, false);
  }

  public TopicSubscriber createDurableSubscriber(Topic pTopic, String pName, String pSelector,
                                                 boolean pNoLocal)
    throws JMSException
  {
    return addSubscriber(pTopic, pName, pSelector, pNoLocal);
  }

  public MessageConsumer createConsumer(Destination pDestination) throws JMSException
  {
    return createConsumer(pDestination, null, false);
  }

  public MessageConsumer createConsumer(Destination pDestination, String pSelector) throws JMSException
  {
    return createConsumer(pDestination, pSelector, false);
  }

  public MessageConsumer createConsumer(Destination pDestination, String pSelector, boolean pNoLocal)
    throws JMSException
  {
    // For a queue the no-local flag is not used.
    if (pDestination instanceof Queue)
      return createReceiver((Queue) pDestination, pSelector);
    return addSubscriber((Topic) pDestination, null, pSelector, pNoLocal);
  }

  public QueueReceiver createReceiver(Queue pQueue) throws JMSException
  {
    return createReceiver(pQueue, null);
  }

  /** A receiver of the queue, registered for this client in dms_queue_recv */
  public QueueReceiver createReceiver(Queue pQueue, String pSelector) throws JMSException
  {
    isOpen();
    SqlQueue queue = sqlQueue(pQueue);
    SqlMessageSelector selector = selector(pSelector);
    // A negative id means no receiver row was made.
    long id = manager().mQueueManager.addReceiver(queue);
    if (id < 0)
      throw new JMSException(ResourceConstants.fillInArgs(ResourceConstants.FAILED_RECEIVER_CREATION,
                                                          new Object[] { queue.getQueueName() }));
    SqlQueueReceiver r = new SqlQueueReceiver(this, queue, selector, id);
    synchronized (this) {
      mConsumers.add(r);
    }
    return r;
  }

  /** Removes the durable subscription of the name and its waiting messages */
  public void unsubscribe(String pName) throws JMSException
  {
    isOpen();
    SqlTopicManager tm = manager().mTopicManager;
    // A negative id means no durable subscription has that name, which is reported as an invalid
    // destination.
    long id = tm.fetchSubscriberID(pName, true);
    if (id < 0)
      throw new InvalidDestinationException(ResourceConstants.fillInArgs(ResourceConstants.NO_SUCH_DESTINATION_NAME,
                                                                         new Object[] { pName }));
    // The subscriber is deleted under the topic it belongs to, as looked up by its id.
    tm.deleteSubscriber(tm.fetchSubscriberTopicID(id), id);
  }
}
