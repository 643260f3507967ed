package atg.dms.local;

import atg.core.util.EmptyEnumeration;

import java.util.Enumeration;
import java.util.Vector;

import javax.jms.ConnectionConsumer;
import javax.jms.ConnectionMetaData;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicSession;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueSession;
import javax.jms.XASession;
import javax.jms.XATopicConnection;
import javax.jms.XATopicSession;

//--------------------------------------------------------------------------
// Class
//--------------------------------------------------------------------------

/**
 * Implementation of an active provider connection for topics and queues.
 */

public class ConnectionImpl implements XAQueueConnection, XATopicConnection, ConnectionMetaData, LocalConnection {
  //--------------------------------------------------------------------------
  /** Class version string **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/dms/local/ConnectionImpl.java#2 $$Change: 878943 $";

  //--------------------------------------------------------------------------
  // Properties
  //--------------------------------------------------------------------------

  /** DMSManager that created this connection **/

  LocalDMSManager mManager;

  /** Connection is started **/

  boolean mStarted;

  /** Client identifier for JMS clients **/

  String mClientID;

  /** Exception listener **/

  ExceptionListener mExceptionListener;

  /** Vector of temporary topics associated with this connection **/

  Vector mTemporaryTopics = new Vector();

  /** Vector of temporary queues associated with this connection **/

  Vector mTemporaryQueues = new Vector();

  /** Sessions associated with this connection **/

  Vector mSessions = new Vector();

  /** Connection consumer session **/

  SessionImpl mConnectionConsumerSession;

  //--------------------------------------------------------------------------
  // Constructors
  //--------------------------------------------------------------------------

  /**
   * Constructs a connection implementation object.
   *
   * @param pManager the DMSManager that is creating this connection.
   */

  public ConnectionImpl(LocalDMSManager pManager) {
    mManager = pManager;
    // Every connection owns one session that all of its connection consumers create their
    // subscribers and receivers on.
    mConnectionConsumerSession = this.createSession();
  } // end of ConnectionImpl()

  //--------------------------------------------------------------------------
  // Methods
  //--------------------------------------------------------------------------

  /**
   * Creates a session implementation object.
   */

  SessionImpl createSession() {
    SessionImpl ret = new SessionImpl(mManager, this);
    // A session is only tracked when the manager caches sessions, and close() only closes tracked
    // sessions; untracked ones must be closed by their owners.
    if (mManager.getCacheSessions()) mSessions.addElement(ret);
    return ret;
  } // end of createSession()

  /**
   * Removes a session.
   */

  public void removeSession(SessionImpl pSession) {
    // Removing a session that is not tracked does nothing.
    mSessions.removeElement(pSession);
  } // end of removeSession()

  /**
   * Adds a temporary topic.
   */

  public void addTemporaryTopic(TemporaryTopicImpl pTopic) {
    mTemporaryTopics.addElement(pTopic);
  } // end of addTemporaryTopic()

  /**
   * Removes a temporary topic,
   */

  public void removeTemporaryTopic(TemporaryTopicImpl pTopic) {
    mTemporaryTopics.removeElement(pTopic);
  } // end of removeTemporaryTopic()

  /**
   * Adds a temporary queue.
   */

  public void addTemporaryQueue(TemporaryQueueImpl pQueue) {
    mTemporaryQueues.addElement(pQueue);
  } // end of addTemporaryQueue()

  /**
   * Removes a temporary queue,
   */

  public void removeTemporaryQueue(TemporaryQueueImpl pQueue) {
    mTemporaryQueues.removeElement(pQueue);
  } // end of removeTemporaryQueue()

  /**
   * Indicates whether the connection is started.
   */

  public boolean isStarted() {
    return mStarted;
  } // end of isStarted()

  /**
   * Gets the exception listener for this connection.
   *
   * @return the exception listener 
   */

  public ExceptionListener getExceptionListener() {
    return mExceptionListener;
  } // end of getExceptionListener()

  /**
   * Returns the client identifier for this connection.
   *
   * @return the unique client identifier
   */

  public String getClientID() {
    return mClientID;
  } // end of getClientID()

  /**
   * Sets the client identifier for this connection.
   *
   * @param pClientID the unique client identifier
   */

  public void setClientID(String pClientID) {
    // The client ID is stored as given; it is not checked for uniqueness or null.
    mClientID = pClientID;
  } // end of setClientID()

  /**
   * Gets the metadata for this connection.
   *
   * @return the connection metadata
   *
   * @exception JMSException if there an error occurs.
   */

  public ConnectionMetaData getMetaData() throws JMSException {
    // The connection also implements ConnectionMetaData, so the metadata is the connection itself;
    // the values returned are fixed constants.
    return this;
  } // end of getMetaData()

  /**
   * Sets an exception listener for this connection.
   *
   * @param pExceptionListener the exception listener
   *
   * @exception JMSException if an error occurs.
   */

  public void setExceptionListener(ExceptionListener pExceptionListener) throws JMSException {
    mExceptionListener = pExceptionListener;
  } // end of setExceptionListener()

  /**
   * Starts (or restarts) delivery of incoming messages.
   *
   * @exception JMSException if an error occurs.
   */

  public void start() throws JMSException {
    // Start and stop only toggle a flag that other code reads through isStarted(); they do not
    // deliver or hold messages themselves.
    mStarted = true;
  } // end of start()

  /**
   * Temporarily stops delivery of incoming messages.
   *
   * @exception JMSException if an error occurs.
   */

  public void stop() throws JMSException {
    mStarted = false;
  } // end of stop()

  /**
   * Closes the connection and all of its cached session objects.
   *
   * @exception JMSException if the connection could not be closed
   * due to an internal error
   * 
   */

  public void close() throws JMSException {
    // Closing a session may call removeSession and shrink mSessions while this loop is indexing
    // it.
    for (int i = 0; i < mSessions.size(); i++) {
      SessionImpl session = (SessionImpl)mSessions.elementAt(i);
      session.close();
    }
    // Stopping only clears the started flag; temporary topics and queues are not touched here.
    this.stop();
  } // end of close()


  //--------------------------------------------------------------------------
  // ConnectionMetaData  methods 
  //--------------------------------------------------------------------------

  /**
   * Gets the JMS API version.
   *
   * @return the JMS API version
   */

  public String getJMSVersion() { 
    return "1.0.2";
  } // end of getJMSVersion()

  /**
   * Gets the JMS major version number.
   *
   * @return the JMS API major version number
   */

  public int getJMSMajorVersion() { 
    return 1;
  } // end of getJMSMajorVersion()

  /**
   * Gets the JMS minor version number.
   *
   * @return the JMS API minor version number
   */

  public int getJMSMinorVersion() { 
    return 2;
  } // end of getJMSMinorVersion()


  /**
   * Gets the JMS provider name.
   *
   * @return the JMS provider name
   */

  public String getJMSProviderName() { 
    return "DynamoLocalMessagingService";
  } // end of getJMSProviderName()

  /**
   * Gets the JMS provider version.
   *
   * @return the JMS provider version
   */

  public String getProviderVersion() { 
    return "1.0";
  } // end of getProviderVersion()

  /**
   * Gets the JMS provider major version number.
   *
   * @return the JMS provider major version number
   */

  public int getProviderMajorVersion() { 
    return 1;
  } // end of getProviderMajorVersion()


  /**
   * Gets the JMS provider minor version number.
   *
   * @return the JMS provider minor version number
   */

  public int getProviderMinorVersion() { 
    return 0;
  } // end of getProviderMinorVersion()


  /**
   * Gets an enumeration of the JMSX property names.
   *
   * @return an enumeration of JMSX property names
   *
   * @exception JMSException if an internal error occurs
   */

  public Enumeration getJMSXPropertyNames() throws JMSException {
    // No JMSX properties are supported, so the enumeration is always empty.
    return new EmptyEnumeration();
  } // end of getJMSXPropertyNames()

  //--------------------------------------------------------------------------
  // TopicSession  methods 
  //--------------------------------------------------------------------------

  /**
   *  Creates a <CODE>TopicSession</CODE> object.
   *
   * @param pTransacted indicates whether the session is transacted
   * @param pAcknowledgeMode indicates whether the consumer or the 
   * client will acknowledge any messages it receives; ignored if the
   * session is transacted. Legal values are 
   * <code>Session.AUTO_ACKNOWLEDGE</code>,
   * <code>Session.CLIENT_ACKNOWLEDGE</code>,
   * and<code>Session.DUPS_OK_ACKNOWLEDGE</code>.
   * @return a Session object
   *
   * @exception JMSException if a JMS error occurs
   *
   **/

  public TopicSession createTopicSession(boolean pTransacted, int pAcknowledgeMode) throws JMSException {
    // The transacted flag and acknowledge mode are not used; every session type is the same
    // SessionImpl, which implements all of the session interfaces.
    return this.createSession();
  } // end of createTopicSession()

  /**
   * Creates a connection consumer for this connection.
   *
   * @param pTopic the topic to access
   *
   * @param pMessageSelector only messages with properties matching the
   * message selector expression are delivered
   *
   * @param pSessionPool the server session pool to associate with this
   * connection consumer
   *
   * @param pMaxMessages the maximum number of messages that can be
   * assigned to a server session at one time
   *
   * @exception JMSException if a <CODE>javax.jms.ConnectionConsumer</CODE>
   * could not be created due to some internal error or invalid
   * arguments for <CODE>sessionPool</CODE> and <CODE>messageSelector</CODE>
   *
   **/

  public ConnectionConsumer createConnectionConsumer(Topic pTopic, String pMessageSelector, ServerSessionPool pSessionPool, int pMaxMessages) throws JMSException {
    // The subscriber is created as non-local-excluding (noLocal false) on the shared consumer
    // session; pMaxMessages is not used.
    TopicSubscriberImpl sub = (TopicSubscriberImpl)mConnectionConsumerSession.createSubscriber(pTopic, pMessageSelector, false);
    return new ConnectionConsumerImpl(mManager, this, pSessionPool, sub);
  } // end of createConnectionConsumer()

  /**
   * Creates a durable connection consumer for this connection.
   *
   * @param pTopic the topic to access
   *
   * @param pSubscriptionName durable subscription name
   *
   * @param pMessageSelector only messages with properties matching the
   * message selector expression are delivered
   *
   * @param pSessionPool the server session pool to associate with this
   * durable connection consumer
   *
   * @param pMaxMessages the maximum number of messages that can be
   * assigned to a server session at one time
   *
   * @exception JMSException if a <CODE>javax.jms.ConnectionConsumer</CODE>
   * could not be created due to some internal error or invalid
   * arguments for <CODE>sessionPool</CODE> and <CODE>messageSelector</CODE>
   *
   **/

  public ConnectionConsumer createDurableConnectionConsumer(Topic pTopic, String pSubscriptionName, String pMessageSelector, ServerSessionPool pSessionPool, int pMaxMessages) throws JMSException {
    // The subscription name is not used, so the result behaves the same as a non-durable
    // connection consumer.
    return this.createConnectionConsumer(pTopic, pMessageSelector, pSessionPool, pMaxMessages);
  } // end of createDurableConnectionConsumer()

  //--------------------------------------------------------------------------
  // XATopicSession  methods 
  //--------------------------------------------------------------------------

  /**
   *  Creates an <CODE>XATopicSession</CODE> object.
   *
   * @return a Session object
   *
   * @exception JMSException if a JMS error occurs
   *
   **/

  public XATopicSession createXATopicSession() throws JMSException {
    return this.createSession();
  } // end of createXATopicSession()


  //--------------------------------------------------------------------------
  // QueueSession  methods 
  //--------------------------------------------------------------------------

  /**
   *  Creates a <CODE>QueueSession</CODE> object.
   *
   * @param pTransacted indicates whether the session is transacted
   * @param pAcknowledgeMode indicates whether the consumer or the 
   * client will acknowledge any messages it receives; ignored if the
   * session is transacted. Legal values are 
   * <code>Session.AUTO_ACKNOWLEDGE</code>,
   * <code>Session.CLIENT_ACKNOWLEDGE</code>,
   * and<code>Session.DUPS_OK_ACKNOWLEDGE</code>.
   * @return a new QueueSession
   *
   * @exception JMSException if a JMS error occurs
   *
   **/

  public QueueSession createQueueSession(boolean pTransacted, int pAcknowledgeMode) throws JMSException {
    return this.createSession();
  } // end of createQueueSession()

  /**
   * Creates a connection consumer for this connection.
   *
   * @param pQueue the queue to access
   *
   * @param pMessageSelector only messages with properties matching the
   * message selector expression are delivered
   *
   * @param pSessionPool the server session pool to associate with this
   * connection consumer
   *
   * @param pMaxMessages the maximum number of messages that can be
   * assigned to a server session at one time
   *
   * @exception JMSException if a javax.jms.ConnectionConsumer could not
   * be created due to some internal error or invalid
   * arguments for <CODE>sessionPool</CODE> and <CODE>messageSelector</CODE>
   *
   **/

  public ConnectionConsumer createConnectionConsumer(Queue pQueue, String pMessageSelector, ServerSessionPool pSessionPool, int pMaxMessages) throws JMSException {
    QueueReceiverImpl sub = (QueueReceiverImpl)mConnectionConsumerSession.createReceiver(pQueue, pMessageSelector);
    return new ConnectionConsumerImpl(mManager, this, pSessionPool, sub);
  } // end of createConnectionConsumer()

  /**
   * Creates a durable connection consumer for this connection.
   * 
   * @param pQueue the queue to access
   *
   * @param pMessageSelector only messages with properties matching the
   * message selector expression are delivered
   *
   * @param pSessionPool the server session pool to associate with this
   * durable connection consumer
   *
   * @param pMaxMessages the maximum number of messages that can be
   * assigned to a server session at one time
   *
   * @exception JMSException if a <CODE>javax.jms.ConnectionConsumer</CODE>
   * could not be created due to some internal error or invalid
   * arguments for <CODE>sessionPool</CODE> and <CODE>messageSelector</CODE>
   **/

  public ConnectionConsumer createDurableConnectionConsumer(Queue pQueue, String pMessageSelector, ServerSessionPool pSessionPool, int pMaxMessages) throws JMSException {
    // The same as the non-durable queue consumer; no durable state is kept.
    return this.createConnectionConsumer(pQueue, pMessageSelector, pSessionPool, pMaxMessages);
  } // end of createDurableConnectionConsumer()

  //--------------------------------------------------------------------------
  // XAQueueSession  methods 
  //--------------------------------------------------------------------------

  /**
   *  Creates an <CODE>XAQueueSession</CODE> object.
   *
   * @return a Session object
   *
   * @exception JMSException if a JMS error occurs
   *
   **/

  public XAQueueSession createXAQueueSession() throws JMSException {
    return this.createSession();
  } // end of createXAQueueSession()



  //--------------------------------------------------------------------------
  // Connection  methods 
  //--------------------------------------------------------------------------

  /**
   *  Creates a <CODE>SessionImpl</CODE> object.
   *
   * @param pTransacted indicates whether the session is transacted
   * @param pAcknowledgeMode indicates whether the consumer or the 
   * client will acknowledge any messages it receives; ignored if the
   * session is transacted. Legal values are 
   * <code>Session.AUTO_ACKNOWLEDGE</code>,
   * <code>Session.CLIENT_ACKNOWLEDGE</code>,
   * and<code>Session.DUPS_OK_ACKNOWLEDGE</code>.
   * @return a Session object
   *
   * @exception JMSException if a JMS error occurs
   *
   **/

  public Session createSession(boolean pTransacted, int pAcknowledgeMode) throws JMSException {
    return this.createSession();
  } // end of createSession()

  /**
   *  Creates an <CODE>XASession</CODE> object.
   *
   * @return a Session object
   *
   * @exception JMSException if a JMS error occurs
   *
   **/

  public XASession createXASession()
      throws JMSException {
    return this.createSession();
  } // end of createXASession()

  /**
   * Creates a connection consumer for this connection. The destination
   * is treated as a queue.
   *
   * @param pDestination the destination to access
   *
   * @param pMessageSelector only messages with properties matching the
   * message selector expression are delivered
   *
   * @param pSessionPool the server session pool to associate with this
   * connection consumer
   *
   * @param pMaxMessages the maximum number of messages that can be
   * assigned to a server session at one time
   *
   * @exception JMSException if a javax.jms.ConnectionConsumer could not
   * be created due to some internal error or invalid
   * arguments for <CODE>sessionPool</CODE> and <CODE>messageSelector</CODE>
   *
   **/

  public ConnectionConsumer createConnectionConsumer(Destination pDestination, String pMessageSelector, ServerSessionPool pSessionPool, int pMaxMessages) throws JMSException {
    // The destination must be a Queue; any other destination type, such as a Topic, fails here
    // with a ClassCastException.
    Queue que = (Queue)pDestination;
    QueueReceiverImpl sub = (QueueReceiverImpl)mConnectionConsumerSession.createReceiver(que, pMessageSelector);
    return new ConnectionConsumerImpl(mManager, this, pSessionPool, sub);
  } // end of createConnectionConsumer()

  /**
   * Returns a string representation of this connection.
   **/

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("ConnectionImpl(");
    buf.append(")");
    return buf.toString();
  } // end of toString()


} // end of class
