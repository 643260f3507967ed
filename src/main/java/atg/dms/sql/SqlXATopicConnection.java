package atg.dms.sql;

import atg.core.util.EmptyEnumeration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.jms.ConnectionConsumer;
import javax.jms.ConnectionMetaData;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.IllegalStateException;
import javax.jms.JMSException;
import javax.jms.MessageListener;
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

/**
 * A connection to the SQL JMS provider, for topics and queues: makes
 * sessions and runs the listener threads of its consumers.  It remembers
 * the ids of the last messages it published, for no-local subscribers.
 */
class SqlXATopicConnection
  implements XATopicConnection, XAQueueConnection, ConnectionMetaData
{
  /**
   * Only this many published ids are remembered. An older message of this connection is no longer
   * recognised as local, and it reaches noLocal subscribers.
   */
  static final int PUBLISHED_MEMORY = 1000;

  SqlJmsManager mManager;
  String mClientID;
  ExceptionListener mExceptionListener;
  boolean mStarted;
  boolean mClosed;
  List mSessions = new ArrayList();
  List mListeners = new ArrayList();
  /**
   * Insertion order lets removeEldestEntry drop the oldest id once there are 1001. The map is
   * wrapped because publishing and delivery call it from different threads.
   */
  Map mPublished = Collections.synchronizedMap(new LinkedHashMap() {
      protected boolean removeEldestEntry(Map.Entry pEldest) { return size() > PUBLISHED_MEMORY; }
    });

  SqlXATopicConnection(SqlJmsManager pManager)
  {
    mManager = pManager;
    // Each connection is registered with the topic manager while it lives; close removes it.
    mManager.mTopicManager.addConnection(this);
  }

  SqlXATopicConnection connection() { return this; }

  void isOpen()
    throws JMSException
  {
    if (mClosed)
      throw new IllegalStateException(ResourceConstants.CLOSED_CONNECTION);
  }

  /**
   * The value is unused; only the presence of the key matters.
   */
  void published(long pDBMessageID) { mPublished.put(Long.valueOf(pDBMessageID), Boolean.TRUE); }
  boolean publishedHere(long pDBMessageID) { return mPublished.containsKey(Long.valueOf(pDBMessageID)); }

  //-------------------------------------
  // Sessions
  //-------------------------------------

  SqlSession newSession()
    throws JMSException
  {
    isOpen();
    SqlSession s = new SqlSession(this);
    synchronized (mSessions) {
      mSessions.add(s);
    }
    return s;
  }

  /**
   * This holds both the connection's monitor and mSessions' monitor, while newSession takes only
   * the latter.
   */
  synchronized void removeSession(SqlSession pSession)
  {
    synchronized (mSessions) {
      mSessions.remove(pSession);
    }
  }

  /**
   * Every kind of session is the same SqlSession. The transacted and acknowledge-mode arguments
   * are ignored.
   */
  public XATopicSession createXATopicSession() throws JMSException { return newSession(); }
  public XASession createXASession() throws JMSException { return newSession(); }
  public TopicSession createTopicSession(boolean pTransacted, int pAcknowledgeMode) throws JMSException { return newSession(); }
  public Session createSession(boolean pTransacted, int pAcknowledgeMode) throws JMSException { return newSession(); }
  public XAQueueSession createXAQueueSession() throws JMSException { return newSession(); }
  public QueueSession createQueueSession(boolean pTransacted, int pAcknowledgeMode) throws JMSException { return newSession(); }

  /** Starts the thread that receives for a consumer with a listener */
  SqlMessageListener createMessageListener(SqlMessageConsumer pConsumer, MessageListener pListener)
  {
    // The thread is named after the consumer id so it can be told apart. As a daemon thread, it
    // does not keep the JVM running.
    SqlMessageListener l = new SqlMessageListener(Thread.currentThread().getThreadGroup(),
                                                  "SqlJmsListener-" + pConsumer.consumerID(), pConsumer, pListener);
    l.setDaemon(true);
    synchronized (mListeners) {
      mListeners.add(l);
    }
    l.start();
    return l;
  }

  /** Connection consumers are an application server facility this provider does not offer */
  JMSException noConnectionConsumers()
  {
    // All four createConnectionConsumer variants fail with this exception.
    return new IllegalStateException("SQL JMS connections have no connection consumers; use a message listener");
  }

  public ConnectionConsumer createConnectionConsumer(Topic pTopic, String pSelector,
                                                     ServerSessionPool pPool, int pMaxMessages)
    throws JMSException
  {
    throw noConnectionConsumers();
  }

  public ConnectionConsumer createDurableConnectionConsumer(Topic pTopic, String pName, String pSelector,
                                                            ServerSessionPool pPool, int pMaxMessages)
    throws JMSException
  {
    throw noConnectionConsumers();
  }

  public ConnectionConsumer createConnectionConsumer(Queue pQueue, String pSelector,
                                                     ServerSessionPool pPool, int pMaxMessages)
    throws JMSException
  {
    throw noConnectionConsumers();
  }

  public ConnectionConsumer createConnectionConsumer(Destination pDestination, String pSelector,
                                                     ServerSessionPool pPool, int pMaxMessages)
    throws JMSException
  {
    throw noConnectionConsumers();
  }

  //-------------------------------------
  // Connection
  //-------------------------------------

  public String getClientID() { return mClientID; }
  public void setClientID(String pClientID) { mClientID = pClientID; }
  public ConnectionMetaData getMetaData() { return this; }
  public ExceptionListener getExceptionListener() { return mExceptionListener; }
  public void setExceptionListener(ExceptionListener pListener) { mExceptionListener = pListener; }
  /**
   * start and stop only set the flag. Unlike start, stop does not check that the connection is
   * open.
   */
  public void start() throws JMSException { isOpen(); mStarted = true; }
  public void stop() throws JMSException { mStarted = false; }

  /** Closes the sessions (and so the consumers) and the listener threads */
  public void close() throws JMSException
  {
    if (mClosed)
      return;
    // The sessions are copied under the lock and closed outside it, so the list may change while
    // they close.
    Object[] sessions;
    synchronized (mSessions) {
      sessions = mSessions.toArray();
    }
    for (int i = 0; i < sessions.length; i++)
      ((SqlSession) sessions[i]).close();
    synchronized (mListeners) {
      for (int i = 0; i < mListeners.size(); i++)
        ((SqlMessageListener) mListeners.get(i)).close();
      mListeners.clear();
    }
    mStarted = false;
    // A second close returns at once.
    mClosed = true;
    mManager.mTopicManager.removeConnection(this);
  }

  //-------------------------------------
  // ConnectionMetaData
  //-------------------------------------

  public String getJMSVersion() { return "1.1"; }
  public int getJMSMajorVersion() { return 1; }
  public int getJMSMinorVersion() { return 1; }
  public String getJMSProviderName() { return "SQL JMS"; }
  public String getProviderVersion() { return "1.0"; }
  public int getProviderMajorVersion() { return 1; }
  public int getProviderMinorVersion() { return 0; }
  public Enumeration getJMSXPropertyNames() { return new EmptyEnumeration(); }
}
