package atg.dms.sql;

import atg.dms.patchbay.ConnectionFactoryShutdownSender;
import atg.dms.patchbay.PatchBayManager;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.idgen.IdGenerator;
import atg.service.idgen.IdGeneratorException;
import atg.service.idgen.IdSpace;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.TopicConnection;
import javax.jms.XAConnection;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;
import javax.sql.DataSource;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * The SQL JMS provider: JMS topics and queues kept in a database (the
 * dms_* tables of sqljms_ddl.sql).  Publishing stores a message and an
 * entry per subscriber in the publisher's transaction; a poll thread
 * flags the entries of this client's active subscribers every
 * pollInterval ms, reads their messages and hands them to the
 * subscribers; receiving deletes the entry in the receiver's transaction,
 * so a message is delivered once per subscriber, and again if the
 * receiving transaction rolls back.  Each server is a client known by
 * clientName; its durable subscriptions keep their messages while it is
 * down.  Queues deliver each message to one
 * receiver of any client (see SqlQueueManager).  Destinations are named
 * "sqldms:" plus the topic or queue name (a topic before a queue of the
 * same name); the topics listed in topicNames and the queues in
 * queueNames are created at start.
 */
public class SqlJmsManager
  extends GenericService
  implements XATopicConnectionFactory, XAQueueConnectionFactory, ConnectionFactoryShutdownSender
{
  /** The id space of message ids */
  static final String MSG_ID_SPACE = "jms_msg_ids";
  /** The id space of clients, topics, subscribers and poll locks */
  static final String ID_SPACE = "jms_ids";

  //-------------------------------------
  // Properties
  //-------------------------------------

  DataSource mDataSource;
  /** A data source whose connections join the JTA transaction of the thread */
  public void setDataSource(DataSource pDataSource) { mDataSource = pDataSource; }
  public DataSource getDataSource() { return mDataSource; }

  TransactionManager mTransactionManager;
  public void setTransactionManager(TransactionManager pTM) { mTransactionManager = pTM; }
  public TransactionManager getTransactionManager() { return mTransactionManager; }

  IdGenerator mIdGenerator;
  public void setIdGenerator(IdGenerator pIdGenerator) { mIdGenerator = pIdGenerator; }
  public IdGenerator getIdGenerator() { return mIdGenerator; }

  String mClientName;
  /** The name of this server as a client of the database (default: host and component name) */
  public void setClientName(String pClientName) { mClientName = pClientName; }
  public String getClientName() { return mClientName; }

  String[] mTopicNames;
  /** Topics created at start if they do not exist */
  public void setTopicNames(String[] pTopicNames) { mTopicNames = pTopicNames; }
  public String[] getTopicNames() { return mTopicNames; }

  String[] mQueueNames;
  /** Queues created at start if they do not exist */
  public void setQueueNames(String[] pQueueNames) { mQueueNames = pQueueNames; }
  public String[] getQueueNames() { return mQueueNames; }

  long mPollInterval = 1000;
  /** Time between two polls for new messages, in ms */
  public void setPollInterval(long pPollInterval) { mPollInterval = pPollInterval; }
  public long getPollInterval() { return mPollInterval; }

  int mMsgPollBatchSize;
  /** More than 0 to flag at most this many entries per subscriber and poll (with the dms_topic_flag procedure) */
  public void setMsgPollBatchSize(int pSize) { mMsgPollBatchSize = pSize; }
  public int getMsgPollBatchSize() { return mMsgPollBatchSize; }

  int mSmallMsgBodySize = 2000;
  /** Bodies up to this many bytes go to small_body, larger ones to large_body */
  public void setSmallMsgBodySize(int pSize) { mSmallMsgBodySize = pSize; }
  public int getSmallMsgBodySize() { return mSmallMsgBodySize; }

  boolean mParameterizedSelect = true;
  /** True to pass values of entry inserts as statement parameters */
  public void setParameterizedSelect(boolean pValue) { mParameterizedSelect = pValue; }
  public boolean isParameterizedSelect() { return mParameterizedSelect; }

  //-------------------------------------
  // State
  //-------------------------------------

  ManagerSql mSql;
  SqlTopicManager mTopicManager;
  SqlQueueManager mQueueManager;
  /**
   * Stays -1 until registerClient succeeds.
   */
  long mClientID = -1;
  long mLastTopicPollTimestamp;
  Thread mPollThread;
  /**
   * Volatile, so the poll thread sees the false set by doStopService.
   */
  volatile boolean mPolling;
  List mShutdownListeners = new ArrayList();

  /** The database id of this client */
  public long getClientID() { return mClientID; }

  //-------------------------------------
  // Service
  //-------------------------------------

  public void doStartService()
    throws ServiceException
  {
    if (mDataSource == null || mTransactionManager == null || mIdGenerator == null)
      throw new ServiceException("dataSource, transactionManager and idGenerator must be set");
    // The client row, and with it this server's durable subscriptions, is found by this name, so
    // it has to stay the same across restarts.
    if (mClientName == null) {
      String host;
      try {
        host = InetAddress.getLocalHost().getHostName();
      }
      catch (Exception exc) {
        host = "localhost";
      }
      mClientName = host + ":" + getAbsoluteName();
    }
    try {
      // The id spaces must exist before registerClient draws an id from ID_SPACE.
      mIdGenerator.addIdSpace(new IdSpace(MSG_ID_SPACE, 1, 1000, null, null));
      mIdGenerator.addIdSpace(new IdSpace(ID_SPACE, 1, 100, null, null));
    }
    catch (IdGeneratorException exc) {
      throw new ServiceException(exc);
    }
    // mSql must exist before registerClient, which builds its statements from it.
    mSql = new ManagerSql(this);
    mQueueManager = new SqlQueueManager(this);
    mTopicManager = new SqlTopicManager(this);
    mClientID = registerClient();
    if (mClientID < 0)
      throw new ServiceException("Cannot register SQL JMS client " + mClientName);
    // These all run before the poll thread starts, so no poll overlaps them.
    mTopicManager.resetSubscribers();
    mTopicManager.deleteNonDurableSubscribers();
    mTopicManager.deleteTemporaryTopics();
    mQueueManager.resetReceivers();
    mQueueManager.deleteTemporaryQueues();
    // Names are trimmed, so " orders" and "orders" are one topic. A failure aborts start before
    // the manager is registered or polling begins.
    for (int i = 0; mTopicNames != null && i < mTopicNames.length; i++)
      if (mTopicManager.createTopic(mTopicNames[i].trim()) == null)
        throw new ServiceException("Cannot create SQL JMS topic " + mTopicNames[i]);
    for (int i = 0; mQueueNames != null && i < mQueueNames.length; i++)
      if (mQueueManager.createQueue(mQueueNames[i].trim()) == null)
        throw new ServiceException("Cannot create SQL JMS queue " + mQueueNames[i]);
    // Registered before polling starts, so destinations read back from then on resolve to this
    // manager's instances.
    SqlJmsRegistry.REGISTRY.setManager(this);
    mPolling = true;
    mPollThread = new Thread("SqlJmsPoll-" + getAbsoluteName()) {
        public void run() { pollLoop(); }
      };
    // As a daemon, the thread does not keep the VM alive if stop is never called.
    mPollThread.setDaemon(true);
    mPollThread.start();
  }

  /**
   * Tells the listeners (the Patch Bay) first, then stops polling and
   * closes all connections.
   */
  public void doStopService()
    throws ServiceException
  {
    Object[] listeners;
    // The listeners are copied under the lock and called outside it, so a listener can remove
    // itself during its callback.
    synchronized (mShutdownListeners) {
      listeners = mShutdownListeners.toArray();
    }
    for (int i = 0; i < listeners.length; i++)
      ((PatchBayManager) listeners[i]).connectionFactoryShutdown(this);
    // Listeners are told while polling and connections still work.
    mPolling = false;
    if (mPollThread != null) {
      // The interrupt cuts the sleep short. The join waits at most 5 s; if a poll is still
      // running, stop goes on without it.
      mPollThread.interrupt();
      try {
        mPollThread.join(5000);
      }
      catch (InterruptedException exc) {
      }
      mPollThread = null;
    }
    if (mTopicManager != null)
      mTopicManager.closeAllConnections();
    SqlJmsRegistry.REGISTRY.clearManager(this);
  }

  void pollLoop()
  {
    while (mPolling) {
      try {
        mTopicManager.pollForNewEntries();
        mQueueManager.pollForNewEntries();
      }
      catch (Throwable exc) {
        if (isLoggingError())
          logError(exc);
      }
      mLastTopicPollTimestamp = System.currentTimeMillis();
      try {
        Thread.sleep(mPollInterval);
      }
      catch (InterruptedException exc) {
      }
    }
  }

  /** Finds or inserts the client row of clientName, in a transaction of its own */
  long registerClient()
  {
    TransactionDemarcation td = new TransactionDemarcation();
    long id = -1;
    try {
      // REQUIRES_NEW commits the client row apart from any transaction of the calling thread.
      td.begin(mTransactionManager, TransactionDemarcation.REQUIRES_NEW);
      Connection c = null;
      PreparedStatement ps = null;
      ResultSet r = null;
      try {
        c = mDataSource.getConnection();
        ps = c.prepareStatement(mSql.clientIDSelect());
        ps.setString(1, mClientName);
        r = ps.executeQuery();
        if (r.next())
          id = r.getLong(1);
        // The query is closed before ps is reused for the insert. The returned nulls stop the
        // finally block from closing them twice.
        r = closeResultSet(r);
        ps = closeStatement(ps);
        if (id < 0) {
          id = generateID();
          ps = c.prepareStatement(mSql.clientIDInsert());
          ps.setString(1, mClientName);
          ps.setLong(2, id);
          ps.executeUpdate();
        }
      }
      catch (SQLException exc) {
        // -1 makes doStartService fail. rollback marks the new transaction, so td.end rolls back
        // any insert.
        id = -1;
        rollback();
        if (isLoggingError())
          logError(exc);
      }
      finally {
        closeResultSet(r);
        closeStatement(ps);
        closeConnection(c);
        td.end();
      }
    }
    catch (TransactionDemarcationException exc) {
      if (isLoggingError())
        logError(exc);
      return -1;
    }
    return id;
  }

  //-------------------------------------
  // Helpers of the topic manager
  //-------------------------------------

  /** A new id of the jms_ids space, or -1 if none can be had */
  long generateID()
  {
    try {
      return mIdGenerator.generateLongId(ID_SPACE);
    }
    catch (IdGeneratorException exc) {
      if (isLoggingError())
        logError(exc);
      return -1;
    }
  }

  /** A new lock id marking the entries flagged by one poll */
  long generateLockID()
  {
    return generateID();
  }

  /** The destination of the name (with or without "sqldms:"), or null */
  SqlDestination getDestination(String pName)
  {
    if (pName == null || mTopicManager == null)
      return null;
    // "sqldms:orders" and "orders" find the same destination.
    String name = pName.startsWith(SqlJmsRegistry.JNDI_PREFIX)
      ? pName.substring(SqlJmsRegistry.JNDI_PREFIX.length()) : pName;
    // A topic wins over a queue of the same name.
    SqlDestination d = mTopicManager.getTopic(name);
    return (d != null) ? d : mQueueManager.getQueue(name);
  }

  /** The destination of the database id, or null */
  SqlDestination getDestination(Long pID)
  {
    if (pID == null || mTopicManager == null)
      return null;
    SqlDestination d = mTopicManager.getTopic(pID);
    return (d != null) ? d : mQueueManager.getQueue(pID);
  }

  /** Marks the current transaction for rollback after a database error */
  void rollback()
  {
    try {
      Transaction t = mTransactionManager.getTransaction();
      // There is no transaction to mark when none is active. The transaction is only marked, so
      // that its owner ends it.
      if (t != null)
        t.setRollbackOnly();
    }
    catch (Exception exc) {
      if (isLoggingError())
        logError(exc);
    }
  }

  Connection closeConnection(Connection pConnection)
  {
    try {
      if (pConnection != null)
        pConnection.close();
    }
    catch (SQLException exc) {
      if (isLoggingError())
        logError(exc);
    }
    // The returned null lets callers write "ps = closeStatement(ps)", so a later finally block
    // does not close the same object again.
    return null;
  }

  <T extends Statement> T closeStatement(T pStatement)
  {
    try {
      if (pStatement != null)
        pStatement.close();
    }
    catch (SQLException exc) {
      if (isLoggingError())
        logError(exc);
    }
    return null;
  }

  ResultSet closeResultSet(ResultSet pResultSet)
  {
    try {
      if (pResultSet != null)
        pResultSet.close();
    }
    catch (SQLException exc) {
      if (isLoggingError())
        logError(exc);
    }
    return null;
  }

  /**
   * How many entries to flag for a subscriber in one poll: the batch size
   * less what it still has waiting, at least 1.
   */
  int calculatePollBatchSize(long pLastPollTimestamp, int pHandledDelta, int pWaiting,
                             long pProcessingTimestamp)
  {
    // Only the waiting count matters. With a batch size of 50, 20 waiting gives 30, and 60 waiting
    // gives 1.
    return Math.max(1, mMsgPollBatchSize - pWaiting);
  }

  /** Stores the message and its properties; reference_count is its number of entries */
  void insertMessage(Connection pConnection, SqlMessage pMessage)
    throws SQLException
  {
    PreparedStatement ps = pConnection.prepareStatement(mSql.msgInsert());
    try {
      // newMessage rebuilds the message from this stored class name, so renaming a message class
      // orphans the messages already stored.
      ps.setString(1, pMessage.getClass().getName());
      ps.setInt(2, pMessage.hasProperties() ? 1 : 0);
      // This is the reference_count: one for each entry stored for the message.
      ps.setInt(3, pMessage.getListeningConsumerCount());
      ps.setLong(4, pMessage.getDBMessageID());
      ps.setLong(5, pMessage.getDBTimestamp());
      ps.setString(6, pMessage.getDBCorrelationID());
      ps.setLong(7, pMessage.getDBReplyTo().longValue());
      ps.setLong(8, pMessage.getDBDestination().longValue());
      ps.setInt(9, pMessage.getDBDeliveryMode());
      ps.setInt(10, pMessage.getDBRedelivered());
      ps.setString(11, pMessage.getDBType());
      ps.setLong(12, pMessage.getDBExpiration());
      ps.setInt(13, pMessage.getDBPriority());
      // A missing body part is stored as SQL NULL; processMessageResultSet relies on a null
      // small_body to fall back to large_body.
      if (pMessage.getDBSmallBody() == null) ps.setNull(14, Types.BINARY);
      else ps.setBytes(14, pMessage.getDBSmallBody());
      if (pMessage.getDBLargeBody() == null) ps.setNull(15, Types.BINARY);
      else ps.setBytes(15, pMessage.getDBLargeBody());
      ps.executeUpdate();
    }
    finally {
      closeStatement(ps);
    }
    if (!pMessage.hasProperties())
      return;
    ps = pConnection.prepareStatement(mSql.msgPropertiesInsert());
    try {
      // The names are copied before iterating; each property becomes one row under the message id.
      Iterator i = new ArrayList(pMessage.propertyNames()).iterator();
      while (i.hasNext()) {
        String name = (String) i.next();
        ps.setLong(1, pMessage.getDBMessageID());
        ps.setInt(2, pMessage.getDBPropertyDataType(name));
        ps.setString(3, name);
        ps.setString(4, pMessage.getDBPropertyValue(name));
        ps.executeUpdate();
      }
    }
    finally {
      closeStatement(ps);
    }
  }

  /** A new message of the stored message class; null for an unknown one */
  SqlMessage newMessage(String pMsgClass)
  {
    SqlMessage m;
    if (SqlObjectMessage.class.getName().equals(pMsgClass))
      m = new SqlObjectMessage();
    else if (SqlTextMessage.class.getName().equals(pMsgClass))
      m = new SqlTextMessage();
    else if (SqlBytesMessage.class.getName().equals(pMsgClass))
      m = new SqlBytesMessage();
    else if (SqlMapMessage.class.getName().equals(pMsgClass))
      m = new SqlMapMessage();
    else if (SqlStreamMessage.class.getName().equals(pMsgClass))
      m = new SqlStreamMessage();
    else if (SqlMessage.class.getName().equals(pMsgClass))
      m = new SqlMessage();
    else {
      if (isLoggingError())
        logError("Unknown SQL JMS message class " + pMsgClass);
      return null;
    }
    m.initializeForRX(this);
    return m;
  }

  /**
   * A received message of its own, with the headers, properties and body
   * of the given one, so that each subscriber reads a body of its own.
   */
  SqlMessage copyMessage(SqlMessage pMessage)
  {
    SqlMessage m = newMessage(pMessage.getClass().getName());
    m.setDBMessageID(pMessage.getDBMessageID());
    m.setDBTimestamp(pMessage.getDBTimestamp());
    m.setDBCorrelationID(pMessage.getDBCorrelationID());
    m.setDBReplyTo(pMessage.mDBReplyTo);
    m.setDBDestination(pMessage.mDBDestination);
    m.setDBDeliveryMode(pMessage.getDBDeliveryMode());
    m.setDBRedelivered(pMessage.getDBRedelivered());
    m.setDBType(pMessage.getDBType());
    m.setDBExpiration(pMessage.getDBExpiration());
    m.setDBPriority(pMessage.getDBPriority());
    m.setDBHasProperties(pMessage.getDBHasProperties());
    m.properties().putAll(pMessage.properties());
    m.setDBBody(pMessage.mDBBody);
    return m;
  }

  /** Builds a received message from a row of dms_msg; null for an unknown message class */
  SqlMessage processMessageResultSet(ResultSet pResult)
    throws SQLException
  {
    SqlMessage m = newMessage(pResult.getString("msg_class"));
    if (m == null)
      return null;
    m.setDBMessageID(pResult.getLong("msg_id"));
    m.setDBTimestamp(pResult.getLong("timestamp"));
    m.setDBCorrelationID(pResult.getString("correlation_id"));
    long replyTo = pResult.getLong("reply_to");
    // getLong returns 0 for SQL NULL, so wasNull is what tells a missing reply-to or destination
    // from id 0.
    m.setDBReplyTo(pResult.wasNull() ? null : Long.valueOf(replyTo));
    long destination = pResult.getLong("destination");
    m.setDBDestination(pResult.wasNull() ? null : Long.valueOf(destination));
    m.setDBDeliveryMode(pResult.getInt("delivery_mode"));
    m.setDBRedelivered(pResult.getInt("redelivered"));
    m.setDBType(pResult.getString("type"));
    m.setDBExpiration(pResult.getLong("expiration"));
    m.setDBPriority(pResult.getInt("priority"));
    m.setDBHasProperties(pResult.getInt("has_properties"));
    // A null small_body falls back to large_body; if both are null, the body is null.
    byte[] body = pResult.getBytes("small_body");
    if (body == null)
      body = pResult.getBytes("large_body");
    m.setDBBody(body);
    return m;
  }

  //-------------------------------------
  // Connection factory
  //-------------------------------------

  public XATopicConnection createXATopicConnection() throws JMSException
  {
    if (!isRunning())
      throw new javax.jms.IllegalStateException("SQL JMS provider " + getAbsoluteName() + " is not running");
    return new SqlXATopicConnection(this);
  }

  /**
   * The user and password are ignored.
   */
  public XATopicConnection createXATopicConnection(String pUser, String pPassword) throws JMSException
  {
    return createXATopicConnection();
  }

  public TopicConnection createTopicConnection() throws JMSException { return createXATopicConnection(); }
  public TopicConnection createTopicConnection(String pUser, String pPassword) throws JMSException { return createXATopicConnection(); }
  /**
   * These casts need the object from createXATopicConnection to implement the queue interfaces
   * too, or they throw ClassCastException.
   */
  public XAQueueConnection createXAQueueConnection() throws JMSException { return (XAQueueConnection) createXATopicConnection(); }
  public XAQueueConnection createXAQueueConnection(String pUser, String pPassword) throws JMSException { return (XAQueueConnection) createXATopicConnection(); }
  public QueueConnection createQueueConnection() throws JMSException { return (QueueConnection) createXATopicConnection(); }
  public QueueConnection createQueueConnection(String pUser, String pPassword) throws JMSException { return (QueueConnection) createXATopicConnection(); }
  public XAConnection createXAConnection() throws JMSException { return createXATopicConnection(); }
  public XAConnection createXAConnection(String pUser, String pPassword) throws JMSException { return createXATopicConnection(); }
  public javax.jms.Connection createConnection() throws JMSException { return createXATopicConnection(); }
  public javax.jms.Connection createConnection(String pUser, String pPassword) throws JMSException { return createXATopicConnection(); }

  public void addConnectionFactoryShutdownListener(PatchBayManager pListener)
  {
    synchronized (mShutdownListeners) {
      // Duplicates are ignored, so each listener is told of a shutdown once.
      if (!mShutdownListeners.contains(pListener))
        mShutdownListeners.add(pListener);
    }
  }

  public void removeConnectionFactoryShutdownListener(PatchBayManager pListener)
  {
    synchronized (mShutdownListeners) {
      mShutdownListeners.remove(pListener);
    }
  }
}
